/*
 * Bridges duplex HTTP connections to an actor stage. Each time a connection opens, a
 * RemoteStageConnector is built around its message sender, attached to the stage from the supplier
 * and remembered by client id. When that connection closes, the connector is removed and detached
 * from the stage. The same class serves both ends: a null remote stage alias selects server-side
 * registration, and a non-null one selects client-side registration under that alias.
 */
package com.calnolio.http_actor._internal;

import com.calnolio.actor_stage.Stage;
import com.calnolio.actor_stage.remote.StageConnector;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.http.duplex.DuplexConnectionHandler;
import com.calnolio.http.duplex.MessageReceiver;
import com.calnolio.http.duplex.MessageSender;
import com.calnolio.http_actor._internal._session.SessionHandler;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A duplex connection handler that is responsible for creating stage connectors for remote connected. This is the
 * start-point of a stage-to-stage connection.
 */
public final class DuplexStageConnectionHandler implements DuplexConnectionHandler {
	/**
	 * Open connectors keyed by connection client id, so onDisconnect can find the one to detach.
	 */
	private final WMap<String, RemoteStageConnector> connectors = WMap.of();
	@NotNull
	private final Supplier<@NotNull Stage> stageSupplier;

	@Nullable
	private SessionHandler sessionHandler;

	@Nullable
	private String remoteStageAlias;

	private DuplexStageConnectionHandler(@NotNull Supplier<@NotNull Stage> stageSupplier, @Nullable SessionHandler sessionHandler, @Nullable String remoteStageAlias) {
		this.stageSupplier = stageSupplier;
		this.sessionHandler = sessionHandler;
		this.remoteStageAlias = remoteStageAlias;
	}

	@NotNull
	public static DuplexStageConnectionHandler createForServerStage(@NotNull Supplier<@NotNull Stage> stageSupplier, @Nullable SessionHandler sessionHandler) {
		return new DuplexStageConnectionHandler(stageSupplier, sessionHandler, null);
	}

	@NotNull
	public static DuplexStageConnectionHandler createForClientStage(@NotNull Supplier<@NotNull Stage> stageSupplier, @Nullable SessionHandler sessionHandler, @NotNull String remoteStageAlias) {
		return new DuplexStageConnectionHandler(stageSupplier, sessionHandler, remoteStageAlias);
	}

	@Override
	@NotNull
	public MessageReceiver onConnect(@NotNull MessageSender messageSender, @NotNull String connectionClientId) {
		// The stage is fetched from the supplier on each connect and disconnect rather than once,
		// and every connector of this handler shares the same session handler.
		RemoteStageConnector remoteStage = new RemoteStageConnector(messageSender, this.sessionHandler);
		connect(remoteStage);
		connectors.force(connectionClientId, remoteStage);
		return remoteStage;
	}

	@Override
	public void onDisconnect(@NotNull String connectionClientId) {
		// Ids with no recorded connector are ignored, so a disconnect for an unknown or already
		// removed id does nothing.
		if (connectors.containsKey(connectionClientId)) {
			RemoteStageConnector remoteStage = connectors.extractReturningValue(connectionClientId);
			stageSupplier.get().disconnectRemoteStage(remoteStage);
		}
	}

	private void connect(@NotNull StageConnector connector) {
		if (remoteStageAlias == null) {
			stageSupplier.get().connectServerSideRemoteStage(connector);
		} else {
			stageSupplier.get().connectClientSideRemoteStage(connector, remoteStageAlias);
		}
	}
}
