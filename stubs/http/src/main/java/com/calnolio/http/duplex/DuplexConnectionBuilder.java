// Stand-in for the maker's module com.calnolio.http (see README).
package com.calnolio.http.duplex;

import com.calnolio.base.misc.ProxySettings;
import com.calnolio.http.authentication.ServerAuthenticator;
import com.calnolio.http.client.ClientException;
import com.calnolio.http.websocket.ExceptionHandler;

import java.net.URI;

/**
 * Collects the settings of a duplex connection to a listening server, then connects.
 */
public final class DuplexConnectionBuilder {
	final URI uri;
	ServerAuthenticator authenticator;
	ProxySettings proxySettings;
	ExceptionHandler exceptionHandler;
	DuplexConnection.ConnectionType connectionType = DuplexConnection.ConnectionType.HTTP_STREAMING;

	DuplexConnectionBuilder(URI uri) {
		this.uri = uri;
	}

	public DuplexConnectionBuilder authenticate(ServerAuthenticator authenticator) {
		this.authenticator = authenticator;
		return this;
	}

	public DuplexConnectionBuilder proxySettings(ProxySettings proxySettings) {
		this.proxySettings = proxySettings;
		return this;
	}

	public DuplexConnectionBuilder exceptionHandler(ExceptionHandler exceptionHandler) {
		this.exceptionHandler = exceptionHandler;
		return this;
	}

	public DuplexConnectionBuilder connectionType(DuplexConnection.ConnectionType connectionType) {
		this.connectionType = connectionType;
		return this;
	}

	public DuplexConnection connect(DuplexConnectionHandler handler) throws ClientException {
		return new DuplexConnection(this, handler);
	}
}
