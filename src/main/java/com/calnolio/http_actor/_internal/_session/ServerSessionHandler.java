package com.calnolio.http_actor._internal._session;

import com.calnolio.http.duplex.MessageSender;
import com.calnolio.http_actor.SessionHandlerCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Class implementing the server side of the SessionHandler concept.
 *
 * @see ClientSessionHandler
 */
public final class ServerSessionHandler implements SessionHandler
{
    /** the callback for session handling actions */
    private final @NotNull SessionHandlerCallback callback;

    /**
     * Constructor
     *
     * @param callback the callback for session handling actions
     */
    public ServerSessionHandler(@NotNull SessionHandlerCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void handleMessage(@NotNull SessionHandlerMessage message, @NotNull MessageSender messageSender)
    {
        // The server side expects only requests. With assertions disabled, a response fails at the
        // cast instead.
        assert message instanceof AbstractSessionHandlerRequest;

        // allow callbacks from derived classes
        ((AbstractSessionHandlerRequest) message).handle(this, messageSender);
    }

    /**
     * Creates a session and returns the corresponding response.
     * <p>
     * This method provides the credentials provided by the client side to the {@link #callback}.
     *
     * @param request the create session request received from the client side
     * @return response from the callback to be transferred to the client side
     */
    AbstractCreateSessionResponse createSession(CreateSessionRequestImpl request)
    {
        // The callback's response is returned unchanged. Exceptions propagate to
        // CreateSessionRequestImpl.handle, which turns them into a failed response.
        return callback.createSession(request);
    }

    /**
     * Kills the session with the given session ID.
     *
     * @param sessionID the ID of the session to be killed
     * @return true if this was a existing session, false otherwise
     */
    boolean killSession(@NotNull String sessionID)
    {
        // KillSessionRequest.handle does not catch exceptions from here, so no response is sent
        // and the client waits up to 30 seconds.
        return callback.killSession(sessionID);
    }
}
