// Stand-in for the maker's module com.calnolio.http (see README).
package com.calnolio.http.duplex;

import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The listening side of HTTP streaming duplex connections, mounted on an HttpServer context. The server needs an
 * executor: each connection's stream holds its exchange and its thread until the connection ends.
 */
public final class DuplexConnectionFactory implements HttpHandler {
	private final DuplexConnectionHandler handler;
	private final Map<String, Stream> streams = new ConcurrentHashMap<>();

	DuplexConnectionFactory(DuplexConnectionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (exchange.getRequestMethod().equals("GET")) {
			stream(exchange);
			return;
		}
		String id = exchange.getRequestHeaders().getFirst(DuplexConnection.CONNECTION_ID);
		Stream stream = id == null ? null : streams.get(id);
		if (stream == null) {
			exchange.sendResponseHeaders(404, -1);
		} else if (exchange.getRequestMethod().equals("POST")) {
			stream.receiver.beamableReceived(new ValueReader(exchange.getRequestBody()).readBeamable(Beamable.class));
			exchange.sendResponseHeaders(204, -1);
		} else if (exchange.getRequestMethod().equals("DELETE")) {
			stream.ended.countDown();
			exchange.sendResponseHeaders(204, -1);
		} else {
			exchange.sendResponseHeaders(405, -1);
		}
		exchange.close();
	}

	/**
	 * Opens a connection and streams its messages until it ends.
	 */
	private void stream(HttpExchange exchange) throws IOException {
		Stream stream = new Stream(exchange);
		synchronized (stream) {
			stream.receiver = handler.onConnect(stream, stream.id);
			streams.put(stream.id, stream);
			exchange.getResponseHeaders().set(DuplexConnection.CONNECTION_ID, stream.id);
			exchange.sendResponseHeaders(200, 0);
			stream.out.flush();
		}
		try {
			stream.ended.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			streams.remove(stream.id);
			exchange.close();
			handler.onDisconnect(stream.id);
		}
	}

	private static final class Stream implements MessageSender {
		final String id = UUID.randomUUID().toString();
		final CountDownLatch ended = new CountDownLatch(1);
		final DataOutputStream out;
		MessageReceiver receiver;

		Stream(HttpExchange exchange) {
			out = new DataOutputStream(exchange.getResponseBody());
		}

		@Override
		public synchronized void sendMessage(Beamable message) {
			try {
				byte[] frame = DuplexConnection.beam(message);
				out.writeInt(frame.length);
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				ended.countDown();
				throw new UncheckedIOException(e);
			}
		}

		@Override
		public void sendMessageInOrder(Beamable message, String orderGroupId) {
			// one stream keeps every message in order
			sendMessage(message);
		}
	}
}
