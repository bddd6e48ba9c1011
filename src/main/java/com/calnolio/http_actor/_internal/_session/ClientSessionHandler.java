package com.calnolio.http_actor._internal._session;

import com.calnolio.http.duplex.MessageSender;
import com.calnolio.http_actor.SessionCreateCallback;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class implementing the client side of the SessionHandler.
 * <p>
 * The {@link ClientSessionHandler#createSession(SessionCreateCallback, MessageSender)} call must be called first to obtain a sessionID from the server side.
 * Subsequently {@link ClientSessionHandler#getSessionID()} can return the obtained sessionID for further use.
 * An optional associated {@link SessionIDAuthenticator} is updated with this obtained sessionID.
 * <p>
 * The method {@link ClientSessionHandler#killSession(MessageSender)} can be called to explicitly kill the obtained session.
 *
 * @see SessionIDAuthenticator
 */
public final class ClientSessionHandler implements SessionHandler
{
    /** the associated session id authenticator (to be updated with the session id) */
    private final @Nullable SessionIDAuthenticator sessionIDAuthenticator;

    /** the future completed when a login response is received */
    private CompletableFuture<AbstractCreateSessionResponse> loginFuture;

    /** the future completed when a kill session response is received */
    private CompletableFuture<Boolean> killFuture;

    /** the obtained session id from the server side */
    private String sessionID;

    /**
     * Constructor.
     *
     * @param sessionIDAuthenticator the associated session id authenticator
     */
    public ClientSessionHandler(@Nullable SessionIDAuthenticator sessionIDAuthenticator)
    {
        this.sessionIDAuthenticator = sessionIDAuthenticator;
    }

    /**
     * Creates a session for the user.
     *
     * @param callback the session create callback providing credentials
     * @param messageSender the sender of messages controlled by this class
     * @return true when the session was created, false otherwise
     */
    public boolean createSession(@NotNull SessionCreateCallback callback, @NotNull MessageSender messageSender)
    {
        // The first attempt never kills an existing session. The authenticator is updated only
        // after a successful login.
        boolean loggedIn = login(callback, messageSender, false);
        if (loggedIn && sessionIDAuthenticator != null)
        {
            sessionIDAuthenticator.setSessionID(sessionID);
        }
        return loggedIn;
    }

    /**
     * Called recursively to login with or without killing the previous session.
     *
     * @param callback the session create callback providing credentials
     * @param messageSender the sender of messages controlled by this class
     * @param killOldSession flag if the old session should be killed.
     * @return true when the session was created, false otherwise
     */
    private boolean login(@NotNull SessionCreateCallback callback, @NotNull MessageSender messageSender, boolean killOldSession)
    {
        // Only one login may be pending. onCreateSessionResponse clears this slot before
        // completing the future.
        assert loginFuture == null;
        CompletableFuture<AbstractCreateSessionResponse> future = new CompletableFuture<>();
        // The future is registered before sending, so an early response still finds it.
        loginFuture = future;

        // getPassowrd is used here as the callback names it.
        messageSender.sendMessage(new CreateSessionRequestImpl(callback.getUserName(), callback.getPassowrd(), callback.getModelKey(), killOldSession));
        try
        {
            // This blocks the calling thread for up to 30 seconds waiting for the response.
            AbstractCreateSessionResponse response = future.get(30, TimeUnit.SECONDS);
            if (response.sessionID != null)
            {
                sessionID = response.sessionID;
                return true;
            }
            else if (!response.sessionAlreadyExists)
            {
                // Any failure other than an existing session is thrown with the server's error
                // message.
                throw new IllegalStateException(response.errorMessage);
            }
            else if (!callback.killExistingSession())
            {
                // If the user declines to kill the existing session, this returns false without
                // throwing.
                return false;
            }
            else
            {
                // The retry sets killOldSession to true. The assert holds because the response
                // handler already cleared loginFuture.
                return login(callback, messageSender, true);
            }

        } catch (InterruptedException | ExecutionException | TimeoutException e)
        {
            // Interruption, timeout and a failed future all surface as IllegalStateException.
            throw new IllegalStateException("Login Failed", e);
        }
    }

    /**
     * Gets the session id.
     *
     * @return the session id.
     */
    public String getSessionID()
    {
        return sessionID;
    }

    /**
     * Closes (kills) the currently associated session.
     *
     * @param messageSender the sender of messages controlled by this class
     */
    public void killSession(@NotNull MessageSender messageSender)
    {
        // Without a session nothing is sent and nothing is awaited.
        if (sessionID != null)
        {
            CompletableFuture<Boolean> killFuture = new CompletableFuture<>();
            // The future is registered before sending, so onKillSessionResponse finds it.
            this.killFuture = killFuture;
            if (sessionIDAuthenticator != null)
            {
                // The authenticator is cleared before sending, so later requests fall back to the
                // wrapped authenticator's headers.
                sessionIDAuthenticator.setSessionID(null);
            }

            // send the message to the server side
            messageSender.sendMessage(new KillSessionRequest(sessionID));

            // wait for the kill session response
            try
            {
                // The returned flag is ignored. Only the arrival of the response matters.
                killFuture.get(30, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e)
            {
                throw new IllegalStateException("Logout failed", e);
            }
        }
    }

    @Override
    public void handleMessage(@NotNull SessionHandlerMessage message, @NotNull MessageSender messageSender)
    {
        // The client side expects only responses. With assertions disabled, a request fails at the
        // cast instead.
        assert message instanceof AbstractSessionHandlerResponse;

        // allow visits from derived classes
        ((AbstractSessionHandlerResponse) message).handle(this);
    }

    /**
     * The response to the {@link CreateSessionRequestImpl}.
     *
     * @param response the response from the server side
     */
    void onCreateSessionResponse(@NotNull AbstractCreateSessionResponse response)
    {
        CompletableFuture<AbstractCreateSessionResponse> future = loginFuture;
        // The slot is cleared before completing, so the woken login thread can start a retry and
        // pass its assert.
        loginFuture = null;
        future.complete(response);
    }

    /**
     * The response of the {@link KillSessionRequest} from the server side.
     *
     * @param killed flag indicating if the server side could actually execute the request
     */
    void onKillSessionResponse(boolean killed)
    {
        // A kill must be pending. A response without one hits a null killFuture.
        killFuture.complete(killed);
        killFuture = null;
    }
}
