package com.calnolio.http_actor._internal._session;

/**
 * Interface for the messages used between a HTTP client side ({@link ClientSessionHandler}) and a server
 * side ({@link ServerSessionHandler}) to perform certain functionality like logins, logouts.
 *
 * @see ClientSessionHandler
 * @see ServerSessionHandler
 */
public interface SessionHandlerMessage
{
}
