package com.calnolio.http_actor;

import com.calnolio.actor_stage.Stage;
import com.calnolio.http.duplex.DuplexConnection;
import com.calnolio.http.duplex.DuplexConnectionFactory;
import com.calnolio.http_actor._internal.DuplexStageConnectionHandler;
import com.calnolio.http_actor._internal._session.ClientSessionHandler;
import com.calnolio.http_actor._internal._session.ServerSessionHandler;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents the HTTP streaming connection between two actor stages. To create a HTTP remoted stage-to-stage connection, use
 * {@link #create} on a connecting stage, and {@link #listen(SessionHandlerCallback, java.util.function.Supplier) listen} on
 * the listening stage.
 * 
 * @see #create(String, int, String, boolean, java.util.function.Supplier)
 * @see #listen(SessionHandlerCallback, java.util.function.Supplier)
 */
public final class HttpStageConnection {
	@NotNull
	private final DuplexConnection connection;

	@Nullable
	private final ClientSessionHandler sessionHandler;

	/**
	 * Built by HttpStageConnectionBuilder.connect; sessionHandler is null unless both an
	 * authenticator and a session callback were set.
	 */
	HttpStageConnection(@NotNull DuplexConnection connection, @Nullable ClientSessionHandler sessionHandler) {
		this.connection = connection;
		this.sessionHandler = sessionHandler;
	}

	/**
	 * Creates a new {@linkplain HttpStageConnectionBuilder builder} for creating a stage-to-stage connection from the local
	 * stage to the given listening stage parameters.
	 * 
	 * @see #listen(SessionHandlerCallback, java.util.function.Supplier)
	 */
	@NotNull
	public static HttpStageConnectionBuilder create(@NotNull String host, int port, @NotNull String servletPath, boolean useSSL,
			@NotNull Supplier<@NotNull Stage> localStageSupplier) {
		return new HttpStageConnectionBuilder(host, port, servletPath, useSSL, localStageSupplier);
	}

	/**
	 * Creates a stage-to-stage connection listener that accepts messages sent by remote connecting stage, and forwards messages
	 * to a local stage supplied by the given local stage supplier.
	 * 
	 * @see #create(String, int, String, boolean, java.util.function.Supplier)
	 */
	@NotNull
	public static DuplexConnectionFactory listen(@NotNull SessionHandlerCallback sessionHandlerCallback,
			@NotNull Supplier<@NotNull Stage> localStageSupplier) {
		// No remote stage alias is given here, so each accepted connection is attached to the
		// local stage as a server-side remote stage.
		return DuplexConnection.listen(DuplexStageConnectionHandler.createForServerStage(localStageSupplier, new ServerSessionHandler(sessionHandlerCallback)));
	}

	public void disconnect() {
		// The session is killed before disconnecting because the kill request is sent through this
		// connection's message sender.
		if (sessionHandler != null) {
			sessionHandler.killSession(connection.getMessageSender());
		}

		connection.disconnect();
	}

	@Nullable
	public String getSessionID() {
		// Null when the connection was made without a session.
		return sessionHandler == null ? null : sessionHandler.getSessionID();
	}

	public boolean isConnectedToRemoteStage() {
		return connection.getConnectionState().isConnected();
	}

	@Nullable
	public DuplexConnection.ConnectionType getConnectionType() {
		return connection.getConnectionType();
	}
}
