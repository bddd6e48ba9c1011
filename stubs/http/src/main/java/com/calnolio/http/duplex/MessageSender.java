// Stand-in for the maker's module com.calnolio.http (see README).
package com.calnolio.http.duplex;

import com.calnolio.base.scotty.Beamable;

/**
 * Sends messages to the other side of a duplex connection.
 */
public interface MessageSender {
	void sendMessage(Beamable message);

	/**
	 * Sends a message that arrives after the messages sent before it in the same order group.
	 */
	void sendMessageInOrder(Beamable message, String orderGroupId);
}
