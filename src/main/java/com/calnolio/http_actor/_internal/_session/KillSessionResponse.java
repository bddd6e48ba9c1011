/*
 * Carries the server's answer to a KillSessionRequest back to the client: a single flag saying
 * whether the named session existed and was killed. On arrival, handle passes the flag to
 * ClientSessionHandler, which completes and then clears its pending kill future. This releases the
 * killSession call that is blocked on that future.
 */
package com.calnolio.http_actor._internal._session;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * The response to the KillSessionRequest from the client side.
 * <p>
 * The contained flag indicate if this was actually a valid session ID.
 *
 * @see KillSessionRequest
 */
@EnhancedBySuperJava
public final class KillSessionResponse extends AbstractSessionHandlerResponse
{
    public static final BeamInfo<KillSessionResponse> BEAM_INFO = BeamInfo.of(KillSessionResponse.class, 779, 4320);

    /** flag if the corresponding request actually killed an existing session */
    private final boolean sessionKilled;

    /**
     * Constructor
     * @param sessionKilled flag if the corresponding request actually killed an existing session
     */
    @EnhancedBySuperJava
    public KillSessionResponse(boolean sessionKilled)
    {
        this.sessionKilled = sessionKilled;
        BEAM_INFO.validate(this);
    }

    @Override
    void handle(@NotNull ClientSessionHandler clientSessionHandler)
    {
        // The client's killSession waits on this future only to learn that the server answered; it
        // does not inspect the flag.
        clientSessionHandler.onKillSessionResponse(sessionKilled);
    }

    @GeneratedBySuperJava
    public BeamId beamId()
    {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected KillSessionResponse(BeamableObjectReader reader) throws IOException
    {
        super(reader);
        // This is the only field, and its name must match the one registered in _ScottysAgent.
        sessionKilled = reader.position("sessionKilled").readBoolean();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(KillSessionResponse response, ValueWriter writer) throws IOException
    {
        AbstractSessionHandlerResponse.$write(response, writer);
        // Parent values are written first, mirroring super(reader).
        writer.writeBoolean(response.sessionKilled);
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
            KillSessionResponse response = (KillSessionResponse) o;
            return sessionKilled == response.sessionKilled && super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode()
    {
        // Objects.hash(true) is 31 + 1231 = 1262, so this part is 39122 before the parent hash is
        // added; false gives (31 + 1237) * 31 = 39308.
        return Objects.hash(sessionKilled) * 31 + super.hashCode();
    }
}
