package com.calnolio.http_actor;

import com.calnolio.base.crypto.Password;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Passed to {@link SessionHandlerCallback} to deliver the session create parameters received remotely.
 */
public interface CreateSessionRequest {
	@NotNull
	String getUserName();

	@NotNull
	Password getPassword();

	/**
	 * May be null, so SessionHandlerCallback implementations must handle a missing model key.
	 */
	@Nullable
	String getModelKey();

	boolean isKillExistingSession();
}
