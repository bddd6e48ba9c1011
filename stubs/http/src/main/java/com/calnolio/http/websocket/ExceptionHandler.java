// Stand-in for the maker's module com.calnolio.http (see README).
package com.calnolio.http.websocket;

/**
 * Told of a failure on the receiving side of a connection.
 */
@FunctionalInterface
public interface ExceptionHandler {
	void handleException(Throwable exception);
}
