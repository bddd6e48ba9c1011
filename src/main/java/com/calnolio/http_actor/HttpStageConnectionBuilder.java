/*
 * Collects the settings for an outgoing stage-to-stage connection and opens it in connect(). Proxy
 * settings, exception handler and connection type go straight to the wrapped
 * DuplexConnectionBuilder, while the authenticator, session callback and remote stage alias are
 * kept here until connect() runs. There the authenticator is wrapped so a session ID can be
 * attached later, and the duplex connection is opened with a client-side stage handler. If a
 * session was requested, it is created over the new connection before an HttpStageConnection is
 * returned.
 */
package com.calnolio.http_actor;

import com.calnolio.actor_stage.Stage;
import com.calnolio.base.misc.ProxySettings;
import com.calnolio.http.authentication.ServerAuthenticator;
import com.calnolio.http.client.ClientException;
import com.calnolio.http.duplex.DuplexConnection;
import com.calnolio.http.duplex.DuplexConnectionBuilder;
import com.calnolio.http.websocket.ExceptionHandler;
import com.calnolio.http_actor._internal.DuplexStageConnectionHandler;
import com.calnolio.http_actor._internal._session.ClientSessionHandler;
import com.calnolio.http_actor._internal._session.SessionIDAuthenticator;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HttpStageConnectionBuilder {
	private final DuplexConnectionBuilder connectionBuilder;
	@NotNull
	private final Supplier<@NotNull Stage> stageSupplier;
	@Nullable
	private SessionCreateCallback sessionCreateCallback;
	/**
	 * Alias under which the remote stage is connected on the client side, used unless
	 * remoteStageAlias() replaces it.
	 */
	@NotNull
	private String remoteStageAlias = "LNFC";

	@Nullable
	private ServerAuthenticator serverAuthenticator;

	HttpStageConnectionBuilder(@NotNull String host, int port, @NotNull String servletPath, boolean useSSL, @NotNull Supplier<@NotNull Stage> stageSupplier) {
		this.connectionBuilder = DuplexConnection.create(host, port, servletPath, useSSL);
		this.stageSupplier = stageSupplier;
	}

	@NotNull
	public HttpStageConnectionBuilder authenticate(@Nullable ServerAuthenticator serverAuthenticator) {
		this.serverAuthenticator = serverAuthenticator;
		return this;
	}

	@NotNull
	public HttpStageConnectionBuilder createSession(@NotNull SessionCreateCallback cb) {
		this.sessionCreateCallback = cb;
		return this;
	}

	@NotNull
	public HttpStageConnectionBuilder remoteStageAlias(@NotNull String alias) {
		this.remoteStageAlias = alias;
		return this;
	}

	@NotNull
	public HttpStageConnectionBuilder proxySettings(@NotNull ProxySettings proxySettings) {
		connectionBuilder.proxySettings(proxySettings);
		return this;
	}

	@NotNull
	public HttpStageConnectionBuilder exceptionHandler(@NotNull ExceptionHandler exceptionHandler) {
		connectionBuilder.exceptionHandler(exceptionHandler);
		return this;
	}

	@NotNull
	public HttpStageConnectionBuilder connectionType(@NotNull DuplexConnection.ConnectionType connectionType) {
		connectionBuilder.connectionType(connectionType);
		return this;
	}

	/**
	 * Attempts to establish a connection the way it is already defined on this builder.
	 */
	public HttpStageConnection connect() throws ClientException {
		SessionIDAuthenticator sessionIDAuthenticator = null;

		if (serverAuthenticator != null) {
			sessionIDAuthenticator = new SessionIDAuthenticator(serverAuthenticator);
			connectionBuilder.authenticate(sessionIDAuthenticator);
		}

		try {
			ClientSessionHandler clientSessionHandler = null;
			// A session is only created when both an authenticator and a create callback were set,
			// because the session ID has to be attached to the authenticator.
			if (sessionIDAuthenticator != null && sessionCreateCallback != null) {
				clientSessionHandler = new ClientSessionHandler(sessionIDAuthenticator);
			}

			final DuplexConnection connection = connectionBuilder.connect(
					DuplexStageConnectionHandler.createForClientStage(stageSupplier, clientSessionHandler, remoteStageAlias));

			boolean proceed = true;
			if (clientSessionHandler != null) {
				proceed = clientSessionHandler.createSession(sessionCreateCallback, connection.getMessageSender());
				// This runs after the connection is open because the session is negotiated through
				// its message sender, and the resulting ID is then given to the authenticator.
				sessionIDAuthenticator.setSessionID(clientSessionHandler.getSessionID());
			}

			if (proceed) {
				return new HttpStageConnection(connection, clientSessionHandler);
			} else {
				connection.disconnect();
				return null;
			}
		} catch (ClientException e) {
			throw unwrap(e);
		}
	}

	private static ClientException unwrap(ClientException ce) {
		return ce;
	}
}
