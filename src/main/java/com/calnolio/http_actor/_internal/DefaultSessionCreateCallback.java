/*
 * Immutable SessionCreateCallback that holds the values passed to its constructor and returns them
 * unchanged from each getter. SessionCreateCallback.abort and killExistingSession construct it
 * with killExisting set to false and true respectively.
 */
package com.calnolio.http_actor._internal;

import com.calnolio.base.crypto.Password;
import com.calnolio.http_actor.SessionCreateCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultSessionCreateCallback implements SessionCreateCallback {
	private final boolean killExisting;
	@NotNull
	private final String userName;
	@NotNull
	private final Password password;
	@Nullable
	private final String modelKey;

	/**
	 * Stores the arguments as given, without checking or copying them.
	 */
	public DefaultSessionCreateCallback(boolean killExisting, @NotNull String userName, @NotNull Password password, @Nullable String modelKey) {
		this.killExisting = killExisting;
		this.userName = userName;
		this.password = password;
		this.modelKey = modelKey;
	}

	@Override
	public boolean killExistingSession() {
		return killExisting;
	}

	@NotNull
	@Override
	public String getUserName() {
		return userName;
	}

	@NotNull
	@Override
	public Password getPassowrd() {
		return password;
	}

	@Override
	@Nullable
	public String getModelKey() {
		return modelKey;
	}
}
