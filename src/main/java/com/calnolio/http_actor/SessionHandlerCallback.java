package com.calnolio.http_actor;

import org.jetbrains.annotations.NotNull;

/**
 * A callback interface for handling session control message received from HTTP streaming connection from remote side.
 */
public interface SessionHandlerCallback {
	/**
	 * Must not return null; report errors with CreateSessionResponse.failed.
	 */
	@NotNull
	CreateSessionResponse createSession(@NotNull CreateSessionRequest sessionCreateRequest);

	boolean killSession(@NotNull String sessionID);
}
