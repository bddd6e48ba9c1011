// Stand-in for the maker's module com.calnolio.actor_stage (see README).
package com.calnolio.actor_stage.remote;

import com.calnolio.actor_stage.message.Message;

import java.util.function.Consumer;

/**
 * Joins a stage to a remote stage.
 */
public interface StageConnector {
	/**
	 * Sends a message to the remote stage.
	 */
	void post(Message message);

	/**
	 * Sets who takes the messages that the remote stage sends.
	 */
	void setRemoteListener(Consumer<Message> listener);
}
