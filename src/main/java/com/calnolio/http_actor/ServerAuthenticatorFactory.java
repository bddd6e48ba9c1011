/*
 * Builds a ServerAuthenticator from a session ID plus a user name and password, so callers can
 * plug in their own authentication for each session.
 */
package com.calnolio.http_actor;

import com.calnolio.base.crypto.Password;
import com.calnolio.http.authentication.ServerAuthenticator;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface ServerAuthenticatorFactory {
	/**
	 * @return A non-null ServerAuthenticator instance.
	 */
	@NotNull
	ServerAuthenticator createServerAuthenticator(@NotNull String sessionID, @NotNull String userName, @NotNull Password password);
}
