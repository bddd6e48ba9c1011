/*
 * Runs two actor stages in one process and joins them over HTTP on localhost. A JDK HttpServer on
 * a system-chosen port hands /stages exchanges to the handler from HttpStageConnection.listen. An
 * anonymous SessionHandlerCallback accepts only alice with the password secret and keeps the
 * session ids it hands out in a concurrent set. The connect helper builds a client connection that
 * sends Basic credentials and asks for a session. main connects, sends a message each way,
 * disconnects, tries a wrong password, then stops the server.
 */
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
import com.calnolio.http_actor.CreateSessionRequest;
import com.calnolio.http_actor.CreateSessionResponse;
import com.calnolio.http_actor.HttpStageConnection;
import com.calnolio.http_actor.SessionCreateCallback;
import com.calnolio.http_actor.SessionHandlerCallback;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Joins two actor stages over HTTP on this machine: a login session, a message each way, and a refused login.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// The connecting stage puts what it receives into a queue rather than printing it, so main
		// can block on the reply with take() further down.
		Stage listeningStage = new Stage(message -> System.out.println("listening stage received: " + message.text()));
		BlockingQueue<Message> replies = new LinkedBlockingQueue<>();
		Stage connectingStage = new Stage(replies::add);

		// Both createSession and killSession use this set, so it must be a concurrent set.
		Set<String> sessions = ConcurrentHashMap.newKeySet();
		SessionHandlerCallback sessionHandler = new SessionHandlerCallback() {
			@Override
			public CreateSessionResponse createSession(CreateSessionRequest request) {
				// Any other user or password gives a failed response. Its text becomes the message
				// of the IllegalStateException that connect() throws, which the catch below
				// prints.
				if (!request.getUserName().equals("alice") || !request.getPassword().equals(Password.of("secret"))) {
					return CreateSessionResponse.failed("wrong user name or password");
				}
				// A random UUID per login gives each session its own id.
				String sessionID = UUID.randomUUID().toString();
				sessions.add(sessionID);
				return CreateSessionResponse.sessionCreated(sessionID);
			}

			@Override
			public boolean killSession(String sessionID) {
				System.out.println("listening side killed session " + sessionID);
				// Returns false for an id that was never created or was already removed.
				return sessions.remove(sessionID);
			}
		};

		// Port 0 lets the system pick a free port, which is read back after start(). A backlog of
		// 0 means the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// Daemon threads keep the cached pool's idle threads from holding the JVM open after main
		// returns.
		server.setExecutor(Executors.newCachedThreadPool(task -> {
			Thread thread = new Thread(task);
			thread.setDaemon(true);
			return thread;
		}));
		// The supplier always yields listeningStage, so every accepted connection joins that one
		// stage.
		server.createContext("/stages", HttpStageConnection.listen(sessionHandler, () -> listeningStage));
		server.start();
		int port = server.getAddress().getPort();

		// The connection is registered under the alias "listener" (see connect), which is the name
		// send uses on the next line.
		HttpStageConnection connection = connect(port, connectingStage, "secret");
		System.out.println("session: " + connection.getSessionID());
		connectingStage.send("listener", new Message(null, "hello from the connecting stage"));
		listeningStage.sendToAll(new Message(null, "hello from the listening stage"));
		// take() blocks with no timeout until the listening stage's reply reaches the queue.
		System.out.println("connecting stage received: " + replies.take().text());
		connection.disconnect();

		try {
			// The handler refuses "guess", so connect throws instead of returning; this stage is
			// never used.
			connect(port, new Stage(message -> {}), "guess");
		} catch (IllegalStateException e) {
			System.out.println("login with a wrong password refused: " + e.getMessage());
		}
		// A delay of 0 stops the server without waiting for open exchanges to finish.
		server.stop(0);
	}

	private static HttpStageConnection connect(int port, Stage stage, String password) throws ClientException {
		// The same password goes both into the Basic header and into the session request.
		// killExistingSession lets an open session for alice be replaced rather than ending the
		// connect. The null is the request's model key.
		return HttpStageConnection.create("localhost", port, "/stages", false, () -> stage).remoteStageAlias("listener")
				.authenticate(basic("alice", password))
				.createSession(SessionCreateCallback.killExistingSession("alice", Password.of(password), null))
				.connect();
	}

	/** HTTP Basic authentication with fixed credentials. */
	private static ServerAuthenticator basic(String userName, String password) {
		// This is computed once, as UTF-8 "user:password" in Base64, the form HTTP Basic expects.
		String credentials = Base64.getEncoder().encodeToString((userName + ":" + password).getBytes(StandardCharsets.UTF_8));
		return new ServerAuthenticator() {
			@Override
			public boolean startAuthentication(RHttpHeader response) {
				// Returning false means a 401 answer is not retried with other credentials.
				return false; // nothing else to offer
			}

			@Override
			public RMap<String, RList<String>> getAuthHeaders(HttpMethod method, URI resource) {
				// The same header goes out on every request, whatever the method or resource.
				return IMap.of("Authorization", IList.of("Basic " + credentials));
			}
		};
	}
}
