// Stand-in for the maker's module com.calnolio.http (see README).
package com.calnolio.http.client;

/**
 * An HTTP request of the client failed.
 */
public class ClientException extends Exception {
	public ClientException(String message) {
		super(message);
	}

	public ClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
