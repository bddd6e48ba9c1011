package com.calnolio.http_actor._internal._session;

import com.calnolio.http.duplex.MessageSender;

import org.jetbrains.annotations.NotNull;

/**
 * Interface representing the Session Handler concept.
 * <p>
 * A session handler consumes the {@link SessionHandlerMessage}s to handle logins, logouts, etc.
 */
public interface SessionHandler
{
    /**
     * Distributes the given message to the corresponding functions.
     *
     * @param message the message to be consumed
     * @param messageSender the sender of messages controlled by this class
     */
    void handleMessage(@NotNull SessionHandlerMessage message, @NotNull MessageSender messageSender);
}
