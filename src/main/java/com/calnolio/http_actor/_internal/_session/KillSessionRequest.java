/*
 * Asks the server to end one session, identified by its id. ClientSessionHandler.killSession sends
 * it and waits for the reply. On the server, handle asks ServerSessionHandler to kill the session
 * and answers with a KillSessionResponse carrying the outcome. Serialization carries only the
 * session id.
 */
package com.calnolio.http_actor._internal._session;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.http.duplex.MessageSender;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Class representing a kill session request.
 * <p>
 * The {@link #sessionID} will be killed when received by the server side.
 */
@EnhancedBySuperJava
public final class KillSessionRequest extends AbstractSessionHandlerRequest
{
    public static final BeamInfo<KillSessionRequest> BEAM_INFO = BeamInfo.of(KillSessionRequest.class, 779, 4319);

    /** the session to be killed */
    private final @NotNull String sessionID;

    /**
     * Constructor
     * @param sessionID the id of the session to be killed
     */
    @EnhancedBySuperJava
    public KillSessionRequest(@NotNull String sessionID)
    {
        this.sessionID = sessionID;
        BEAM_INFO.validate(this);
    }

    @Override
    void handle(@NotNull ServerSessionHandler serverSessionHandler, @NotNull MessageSender messageSender)
    {
        boolean killed = serverSessionHandler.killSession(sessionID);
        // A response is sent whether or not a session was killed, because the client blocks up to
        // 30 seconds on it and throws "Logout failed" if none arrives.
        messageSender.sendMessage(new KillSessionResponse(killed));
    }

    @GeneratedBySuperJava
    public BeamId beamId()
    {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected KillSessionRequest(BeamableObjectReader reader) throws IOException
    {
        super(reader);
        // With a single field, positioning at sessionID and reading once consumes this class's
        // whole payload.
        sessionID = reader.position("sessionID").readString();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(KillSessionRequest request, ValueWriter writer) throws IOException
    {
        AbstractSessionHandlerRequest.$write(request, writer);
        writer.writeString(request.sessionID);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o != null && getClass() == o.getClass())
        {
            KillSessionRequest request = (KillSessionRequest) o;
            // super.equals only re-checks the class, so equality comes down to the session id.
            return Objects.equals(sessionID, request.sessionID) && super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode()
    {
        // With the parent hash fixed at 0, an id of "a" gives (31 + 97) * 31 = 3968.
        return Objects.hash(sessionID) * 31 + super.hashCode();
    }
}
