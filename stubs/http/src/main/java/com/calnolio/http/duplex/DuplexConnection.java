// Stand-in for the maker's module com.calnolio.http (see README).
package com.calnolio.http.duplex;

import com.calnolio.base.collection.list.RList;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.http.HttpMethod;
import com.calnolio.http.RHttpHeader;
import com.calnolio.http.client.ClientException;
import com.calnolio.http.websocket.ExceptionHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The connecting side of an HTTP streaming duplex connection: one long GET streams the listening side's messages,
 * one POST carries each message to it, a DELETE ends the connection.
 */
public final class DuplexConnection {
	public enum ConnectionType {
		HTTP_STREAMING
	}

	public enum ConnectionState {
		CONNECTED, DISCONNECTED;

		public boolean isConnected() {
			return this == CONNECTED;
		}
	}

	/** the header that carries the connection id */
	static final String CONNECTION_ID = "Connection-Id";

	private final DuplexConnectionBuilder settings;
	private final HttpClient client;
	private final DuplexConnectionHandler handler;
	private final AtomicBoolean closed = new AtomicBoolean();
	private final String connectionId;
	private final MessageSender sender = new MessageSender() {
		@Override
		public void sendMessage(Beamable message) {
			post(message);
		}

		@Override
		public void sendMessageInOrder(Beamable message, String orderGroupId) {
			// each POST is answered once the other side has taken its message
			post(message);
		}
	};

	DuplexConnection(DuplexConnectionBuilder settings, DuplexConnectionHandler handler) throws ClientException {
		this.settings = settings;
		this.handler = handler;
		HttpClient.Builder client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1);
		if (settings.proxySettings != null) {
			client.proxy(ProxySelector.of(new InetSocketAddress(settings.proxySettings.host(), settings.proxySettings.port())));
		}
		this.client = client.build();
		HttpResponse<InputStream> stream = send(HttpMethod.GET, null, null);
		connectionId = stream.headers().firstValue(CONNECTION_ID).orElseThrow();
		MessageReceiver receiver = handler.onConnect(sender, connectionId);
		Thread reader = new Thread(() -> read(stream.body(), receiver), "duplex reader " + connectionId);
		reader.setDaemon(true);
		reader.start();
	}

	public static DuplexConnectionBuilder create(String host, int port, String servletPath, boolean useSSL) {
		return new DuplexConnectionBuilder(URI.create((useSSL ? "https://" : "http://") + host + ":" + port + servletPath));
	}

	public static DuplexConnectionFactory listen(DuplexConnectionHandler handler) {
		return new DuplexConnectionFactory(handler);
	}

	static byte[] beam(Beamable message) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ValueWriter(bytes).writeBeamable(message);
		return bytes.toByteArray();
	}

	private void read(InputStream stream, MessageReceiver receiver) {
		try (DataInputStream frames = new DataInputStream(stream)) {
			while (true) {
				byte[] frame = new byte[frames.readInt()];
				frames.readFully(frame);
				receiver.beamableReceived(new ValueReader(new ByteArrayInputStream(frame)).readBeamable(Beamable.class));
			}
		} catch (Exception e) {
			if (closed.compareAndSet(false, true)) {
				if (settings.exceptionHandler != null) {
					settings.exceptionHandler.handleException(e);
				}
				handler.onDisconnect(connectionId);
			}
		}
	}

	private void post(Beamable message) {
		try {
			send(HttpMethod.POST, connectionId, beam(message)).body().close();
		} catch (ClientException | IOException e) {
			throw new IllegalStateException("Sending " + message.getClass().getName() + " failed", e);
		}
	}

	/**
	 * Sends a request with the authenticator's headers; on 401 tries once more when the authenticator says so.
	 */
	private HttpResponse<InputStream> send(HttpMethod method, String id, byte[] body) throws ClientException {
		try {
			HttpResponse<InputStream> response = client.send(request(method, id, body), HttpResponse.BodyHandlers.ofInputStream());
			if (response.statusCode() == 401 && settings.authenticator != null
					&& settings.authenticator.startAuthentication(new RHttpHeader(response.statusCode(), response.headers()))) {
				response.body().close();
				response = client.send(request(method, id, body), HttpResponse.BodyHandlers.ofInputStream());
			}
			if (response.statusCode() / 100 != 2) {
				response.body().close();
				throw new ClientException(method + " " + settings.uri + " answered " + response.statusCode());
			}
			return response;
		} catch (IOException e) {
			throw new ClientException(method + " " + settings.uri + " failed", e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new ClientException(method + " " + settings.uri + " interrupted", e);
		}
	}

	private HttpRequest request(HttpMethod method, String id, byte[] body) throws ClientException {
		HttpRequest.Builder request = HttpRequest.newBuilder(settings.uri).method(method.name(),
				body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
		if (id != null) {
			request.header(CONNECTION_ID, id);
		}
		if (settings.authenticator != null) {
			for (Map.Entry<String, RList<String>> header : settings.authenticator.getAuthHeaders(method, settings.uri)) {
				for (String value : header.getValue()) {
					request.header(header.getKey(), value);
				}
			}
		}
		return request.build();
	}

	public MessageSender getMessageSender() {
		return sender;
	}

	/**
	 * Ends the connection on both sides.
	 */
	public void disconnect() {
		if (closed.compareAndSet(false, true)) {
			try {
				send(HttpMethod.DELETE, connectionId, null).body().close();
			} catch (ClientException | IOException e) {
				// the listening side has ended it already
			}
			handler.onDisconnect(connectionId);
		}
	}

	public ConnectionState getConnectionState() {
		return closed.get() ? ConnectionState.DISCONNECTED : ConnectionState.CONNECTED;
	}

	public ConnectionType getConnectionType() {
		return settings.connectionType;
	}
}
