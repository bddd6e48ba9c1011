/*
 * Supplies the user name, password, optional model key and kill-existing choice used to create a
 * remote session. The two static factories return DefaultSessionCreateCallback instances that
 * differ only in that choice: false for abort and true for killExistingSession.
 */
package com.calnolio.http_actor;

import com.calnolio.base.crypto.Password;
import com.calnolio.http_actor._internal.DefaultSessionCreateCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionCreateCallback {
	static SessionCreateCallback abort(@NotNull String userName, @NotNull Password password, @Nullable String modelKey) {
		return new DefaultSessionCreateCallback(false, userName, password, modelKey);
	}

	static SessionCreateCallback killExistingSession(@NotNull String userName, @NotNull Password password, @Nullable String modelKey) {
		return new DefaultSessionCreateCallback(true, userName, password, modelKey);
	}

	boolean killExistingSession();

	@NotNull
	String getUserName();

	@NotNull
	Password getPassowrd();

	@Nullable
	String getModelKey();
}
