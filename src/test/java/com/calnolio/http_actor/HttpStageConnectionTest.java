/*
 * Drives HttpStageConnection end to end against a JDK HttpServer on a free localhost port, which
 * is rebuilt for each test. The /stage context logs the method, Cookie and Authorization of every
 * request. When askForCredentials is set, it answers 401 to anything but Alice's credentials;
 * otherwise it passes the exchange to the listen handler. sessionHandler records every session
 * request and kill and numbers sessions by the request count. This lets the tests assert the exact
 * order of HTTP requests and session calls. create() builds client connections under the alias X.
 */
package com.calnolio.http_actor;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.actor_stage.Stage;
import com.calnolio.actor_stage.message.Message;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.crypto.Password;
import com.calnolio.http.HttpMethod;
import com.calnolio.http.RHttpHeader;
import com.calnolio.http.authentication.ServerAuthenticator;
import com.calnolio.http.client.ClientException;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HttpStageConnectionTest {
	/**
	 * These are the Authorization values the test authenticator sends; when askForCredentials is
	 * set, only ALICE gets past the /stage context.
	 */
	private static final String GUEST = "Basic guest";
	private static final String ALICE = "Basic alice";

	/** each request the listening side got, and each session it killed, in order */
	private final List<String> log = new CopyOnWriteArrayList<>();
	/**
	 * Every session request is kept here, refused ones included. The size of this list numbers the
	 * session ids.
	 */
	private final List<CreateSessionRequest> sessionRequests = new CopyOnWriteArrayList<>();
	/** the open sessions: user name to session id */
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	/**
	 * These are the two stages' inboxes; tests poll them with a five-second timeout.
	 */
	private final BlockingQueue<Message> listened = new LinkedBlockingQueue<>();
	private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
	private final Stage listeningStage = new Stage(listened::add);
	private final Stage connectingStage = new Stage(received::add);
	/**
	 * When true, every request without ALICE is answered with 401 before it reaches the stage
	 * handler.
	 */
	private boolean askForCredentials;
	private HttpServer server;

	private final SessionHandlerCallback sessionHandler = new SessionHandlerCallback() {
		@Override
		public CreateSessionResponse createSession(CreateSessionRequest request) {
			sessionRequests.add(request);
			// An empty user name throws instead of returning a response.
			// refusedSessionFailsConnect expects the client to report it as
			// "java.lang.IllegalArgumentException: no user".
			if (request.getUserName().isEmpty()) {
				throw new IllegalArgumentException("no user");
			} else if (!request.getPassword().equals(Password.of("secret"))) {
				return CreateSessionResponse.failed("wrong password");
			} else if (sessions.containsKey(request.getUserName()) && !request.isKillExistingSession()) {
				return CreateSessionResponse.sessionAlreadyExists();
			}
			// The number counts all requests so far. For example, three requests reach this
			// handler in existingSessionAbortsOrIsKilled, so the session created on the third is
			// "session-3".
			String sessionID = "session-" + sessionRequests.size();
			sessions.put(request.getUserName(), sessionID);
			return CreateSessionResponse.sessionCreated(sessionID);
		}

		@Override
		public boolean killSession(String sessionID) {
			log.add("kill " + sessionID);
			// Removes whichever user's entry holds this id, and returns false when none does.
			return sessions.values().remove(sessionID);
		}
	};

	/** Gives guest credentials, and Alice's once a 401 was answered when {@code retry}. */
	private static ServerAuthenticator authenticator(boolean retry) {
		return new ServerAuthenticator() {
			// This state is changed by startAuthentication, so each connection needs a fresh
			// authenticator.
			private String credentials = GUEST;

			@Override
			public boolean startAuthentication(RHttpHeader response) {
				if (retry) {
					credentials = ALICE;
				}
				return retry;
			}

			@Override
			public RMap<String, RList<String>> getAuthHeaders(HttpMethod method, URI resource) {
				return IMap.of("Authorization", IList.of(credentials));
			}
		};
	}

	@BeforeEach
	void listen() throws IOException {
		// The listen handler is wrapped rather than mounted directly, so each request is logged
		// before it is answered.
		HttpHandler stages = HttpStageConnection.listen(sessionHandler, () -> listeningStage);
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/stage", exchange -> {
			String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			// Entries look like "POST Cookie=session-1 Authorization=null"; a header that is
			// absent prints as null.
			log.add(exchange.getRequestMethod() + " Cookie=" + exchange.getRequestHeaders().getFirst("Cookie") + " Authorization=" + authorization);
			if (askForCredentials && !ALICE.equals(authorization)) {
				// A length of -1 sends no body, and the exchange never reaches the stage handler.
				exchange.sendResponseHeaders(401, -1);
				exchange.close();
			} else {
				stages.handle(exchange);
			}
		});
		server.start();
	}

	@AfterEach
	void stop() {
		server.stop(0);
	}

	private HttpStageConnectionBuilder create() {
		// No authenticator and no session are set here; tests add them to the builder.
		return HttpStageConnection.create("localhost", server.getAddress().getPort(), "/stage", false, () -> connectingStage).remoteStageAlias("X");
	}

	@Test
	void stagesExchangeMessagesUntilDisconnected() throws Exception {
		HttpStageConnection connection = create().connect();
		assertTrue(connection.isConnectedToRemoteStage());

		connectingStage.send("X", new Message(null, "hello"));
		connectingStage.send("X", new Message("orders", "first"));
		assertEquals(new Message(null, "hello"), listened.poll(5, SECONDS));
		assertEquals(new Message("orders", "first"), listened.poll(5, SECONDS));
		listeningStage.sendToAll(new Message(null, "reply"));
		assertEquals(new Message(null, "reply"), received.poll(5, SECONDS));

		connection.disconnect();
		assertFalse(connection.isConnectedToRemoteStage());
		// After disconnect the alias X is gone, so send finds no connector for it.
		assertThrows(IllegalArgumentException.class, () -> connectingStage.send("X", new Message(null, "late")));
	}

	@Test
	void authenticationOnUnauthorized() throws Exception {
		askForCredentials = true;
		// With retry true, the first request gets 401 with GUEST, the authenticator switches to
		// ALICE and the request is retried. With retry false, the 401 ends in ClientException.
		assertTrue(create().authenticate(authenticator(true)).connect().isConnectedToRemoteStage());
		assertThrows(ClientException.class, () -> create().authenticate(authenticator(false)).connect());
	}

	@Test
	void sessionLivesFromConnectToDisconnect() throws Exception {
		HttpStageConnection connection = create().authenticate(authenticator(false))
				.createSession(SessionCreateCallback.abort("alice", Password.of("secret"), "model")).connect();
		CreateSessionRequest request = sessionRequests.get(0);
		assertEquals(List.of("alice", Password.of("secret"), "model"), List.of(request.getUserName(), request.getPassword(), request.getModelKey()));
		assertEquals("session-1", connection.getSessionID());

		connectingStage.send("X", new Message(null, "hello"));
		connection.disconnect();
		// Only the request that carries the session cookie has no Authorization header. The kill
		// of session-1 is logged before the DELETE arrives.
		assertEquals(List.of(
				"GET Cookie=null Authorization=" + GUEST,
				"POST Cookie=null Authorization=" + GUEST,
				"POST Cookie=session-1 Authorization=null",
				"POST Cookie=null Authorization=" + GUEST,
				"kill session-1",
				"DELETE Cookie=null Authorization=" + GUEST), log);
	}

	@Test
	void existingSessionAbortsOrIsKilled() throws Exception {
		sessions.put("alice", "session-0");
		// With abort, an existing session makes connect return null, and the client still sends
		// the DELETE that ends the exchange.
		assertNull(create().authenticate(authenticator(false)).createSession(SessionCreateCallback.abort("alice", Password.of("secret"), null)).connect());
		assertEquals("DELETE", log.get(log.size() - 1).split(" ")[0]);

		HttpStageConnection connection = create().authenticate(authenticator(false))
				.createSession(SessionCreateCallback.killExistingSession("alice", Password.of("secret"), null)).connect();
		assertTrue(connection.isConnectedToRemoteStage());
		// Index 2 is the third request; only this retry asks to kill alice's existing session.
		assertTrue(sessionRequests.get(2).isKillExistingSession());
		assertEquals("session-3", connection.getSessionID());
	}

	@Test
	void refusedSessionFailsConnect() {
		// The message of the exception is the text the handler passed to failed().
		assertEquals("wrong password", assertThrows(IllegalStateException.class, () -> create().authenticate(authenticator(false))
				.createSession(SessionCreateCallback.abort("alice", Password.of("guess"), null)).connect()).getMessage());
		assertEquals("java.lang.IllegalArgumentException: no user", assertThrows(IllegalStateException.class, () -> create().authenticate(authenticator(false))
				.createSession(SessionCreateCallback.abort("", Password.of("secret"), null)).connect()).getMessage());
	}
}
