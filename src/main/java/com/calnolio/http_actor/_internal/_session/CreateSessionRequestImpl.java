/*
 * Holds the login data a client sends to open a session: user name, password, optional model key
 * and whether an existing session for the user should be replaced. ClientSessionHandler.login
 * builds it first with killExistingSession false. If the server reports an existing session and
 * the callback agrees, it builds it again with the flag set to true. On the server, handle passes
 * it to ServerSessionHandler.createSession and sends back one response, either the callback's or a
 * failure built from an exception.
 */
package com.calnolio.http_actor._internal._session;

import com.calnolio.base.crypto.Password;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.http.duplex.MessageSender;
import com.calnolio.http_actor.CreateSessionRequest;
import com.calnolio.http_actor.CreateSessionResponse;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of {@link CreateSessionRequest}.
 */
@EnhancedBySuperJava
public final class CreateSessionRequestImpl extends AbstractSessionHandlerRequest implements CreateSessionRequest
{
    /**
     * The load switch in _ScottysAgent matches the same two numbers to this type.
     */
    public static final BeamInfo<CreateSessionRequestImpl> BEAM_INFO = BeamInfo.of(CreateSessionRequestImpl.class, 779, 4317);

    /** the user name */
    private final @NotNull String userName;

    /** the password */
    private final @NotNull Password password;

    /** the optional model key*/
    private final @Nullable String modelKey;

    /** the flag if an already existing session for this user should be killed (and a new session created) */
    private final boolean killExistingSession;

    /**
     * Constructor.
     * @param userName the user's name
     * @param password the user's password
     * @param modelKey the model key
     * @param killExistingSession flag if an already existing session is killed
     */
    @EnhancedBySuperJava
    public CreateSessionRequestImpl(@NotNull String userName, @NotNull Password password, @Nullable String modelKey, boolean killExistingSession)
    {
        this.userName = userName;
        this.password = password;
        this.modelKey = modelKey;
        this.killExistingSession = killExistingSession;
        // Runs only after all four fields are assigned.
        BEAM_INFO.validate(this);
    }

    @Override
    public @NotNull String getUserName()
    {
        return userName;
    }

    @Override
    public @NotNull Password getPassword()
    {
        return password;
    }

    @Override
    public @Nullable String getModelKey()
    {
        return modelKey;
    }

    @Override
    public boolean isKillExistingSession()
    {
        return killExistingSession;
    }

    @Override
    void handle(@NotNull ServerSessionHandler serverSessionHandler, @NotNull MessageSender messageSender)
    {
        try
        {
            // The callback's response is forwarded unchanged to the client, where it completes the
            // pending login future.
            messageSender.sendMessage(serverSessionHandler.createSession(this));
        }
        catch (Exception e)
        {
            // Any exception becomes a failure response instead of propagating, so the client
            // waiting on its login future still gets an answer. For example, an
            // IllegalArgumentException with message "bad key" yields
            // "java.lang.IllegalArgumentException: bad key", and a null message yields a text
            // ending in ": null".
            messageSender.sendMessage(CreateSessionResponse.failed(e.getClass().getName() + ": " + e.getMessage()));
        }
    }

    @GeneratedBySuperJava
    public BeamId beamId()
    {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected CreateSessionRequestImpl(BeamableObjectReader reader) throws IOException
    {
        super(reader);
        // Reads start at userName and follow the order that $write and the agent registration use;
        // modelKey is the only nullable field.
        ValueReader values = reader.position("userName");
        userName = values.readString();
        password = values.readBeamable(Password.class);
        modelKey = values.readNullable(ValueReader::readString);
        killExistingSession = values.readBoolean();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(CreateSessionRequestImpl request, ValueWriter writer) throws IOException
    {
        // The parent writes nothing but is still called first to mirror super(reader).
        AbstractSessionHandlerRequest.$write(request, writer);
        writer.writeString(request.userName).writeBeamable(request.password).writeString(request.modelKey)
                .writeBoolean(request.killExistingSession);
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
            CreateSessionRequestImpl request = (CreateSessionRequestImpl) o;
            return Objects.equals(userName, request.userName) && Objects.equals(password, request.password)
                    && Objects.equals(modelKey, request.modelKey) && killExistingSession == request.killExistingSession
                    && super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode()
    {
        // Because the parent's hashCode is 0, the result is just Objects.hash of the four fields
        // times 31; a null modelKey contributes 0 inside Objects.hash.
        return Objects.hash(userName, password, modelKey, killExistingSession) * 31 + super.hashCode();
    }
}
