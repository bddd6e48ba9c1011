package com.calnolio.http_actor._internal._session;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.http.HttpMethod;
import com.calnolio.http.RHttpHeader;
import com.calnolio.http.authentication.ServerAuthenticator;
import com.calnolio.http.client.ClientException;

import java.net.URI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link SessionIDAuthenticator} extends {@link ServerAuthenticator} and inserts a SessionID into a request
 * if present.
 */
public final class SessionIDAuthenticator implements ServerAuthenticator
{
    /** server authenticator that is wrapped by this class */
    private final @NotNull ServerAuthenticator authenticator;

    /** session ID that is present */
    private @Nullable String sessionID;

    /**
     * Constructor.
     *
     * @param authenticator server authenticator that is wrapped by this class
     */
    public SessionIDAuthenticator(@NotNull ServerAuthenticator authenticator)
    {
        this.authenticator = authenticator;
    }

    @Override
    public boolean startAuthentication(@NotNull RHttpHeader response) throws ClientException
    {
        // Authentication challenges always go to the wrapped authenticator, even while a session
        // id is set.
        return authenticator.startAuthentication(response);
    }

    @Override
    @NotNull
    public RMap<String, RList<String>> getAuthHeaders(@NotNull HttpMethod method, @NotNull URI resource) throws ClientException
    {
        // Without a session, the wrapped authenticator's headers are used unchanged.
        if (sessionID == null)
        {
            return authenticator.getAuthHeaders(method, resource);
        }
        else
        {
            // With a session, only a Cookie header is sent, holding the raw session id. For
            // example, "abc" gives Cookie: abc. The wrapped authenticator's headers are not sent.
            return IMap.of("Cookie", IList.of(sessionID));
        }
    }

    /**
     * Sets the session ID to be inserted.
     * @param sessionID session ID to be inserted
     */
    public void setSessionID(@Nullable String sessionID)
    {
        // Passing null switches back to the wrapped authenticator.
        this.sessionID = sessionID;
    }
}
