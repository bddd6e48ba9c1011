// Stand-in for the maker's module com.calnolio.actor_stage (see README).
package com.calnolio.actor_stage;

import com.calnolio.actor_stage.message.Message;
import com.calnolio.actor_stage.remote.StageConnector;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * A local actor stage: its inbox takes the messages of the remote stages connected to it.
 */
public final class Stage {
	private final Consumer<Message> inbox;
	private final Map<String, StageConnector> clientSideRemoteStages = new ConcurrentHashMap<>();
	private final Set<StageConnector> serverSideRemoteStages = ConcurrentHashMap.newKeySet();

	public Stage(Consumer<Message> inbox) {
		this.inbox = inbox;
	}

	public void connectServerSideRemoteStage(StageConnector connector) {
		connector.setRemoteListener(inbox);
		serverSideRemoteStages.add(connector);
	}

	public void connectClientSideRemoteStage(StageConnector connector, String alias) {
		connector.setRemoteListener(inbox);
		clientSideRemoteStages.put(alias, connector);
	}

	public void disconnectRemoteStage(StageConnector connector) {
		serverSideRemoteStages.remove(connector);
		clientSideRemoteStages.values().remove(connector);
	}

	/**
	 * Sends a message to the remote stage connected under the given alias.
	 */
	public void send(String alias, Message message) {
		StageConnector connector = clientSideRemoteStages.get(alias);
		if (connector == null) {
			throw new IllegalArgumentException("No remote stage connected as " + alias);
		}
		connector.post(message);
	}

	/**
	 * Sends a message to every connected remote stage.
	 */
	public void sendToAll(Message message) {
		serverSideRemoteStages.forEach(connector -> connector.post(message));
		clientSideRemoteStages.values().forEach(connector -> connector.post(message));
	}
}
