/*
 * Carries the server's answer to a session creation request as a serializable value: a session id
 * on success, or an error message plus a flag telling whether an existing session blocked the
 * creation. Instances reach ClientSessionHandler through handle, which completes its pending login
 * future. The stream constructor and $write mirror each other field by field, and _ScottysAgent
 * registers the same field layout. Equality and hashing cover all three fields plus the superclass
 * state.
 */
package com.calnolio.http_actor._internal._session;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Response to an {@link CreateSessionRequestImpl} with the session information, or the error information
 */
@EnhancedBySuperJava
public abstract class AbstractCreateSessionResponse extends AbstractSessionHandlerResponse {
    /** the session id (when the creation was successful) */
    final @Nullable String sessionID;

    /** the error information (when the creation was unsuccessful) */
    final @Nullable String errorMessage;

    /** flag if the session creation failed, because a session already exists */
    final boolean sessionAlreadyExists;

    /**
     * Subclasses build a response through this constructor. In the client's login logic a non-null
     * sessionID means success; otherwise sessionAlreadyExists decides between failing with
     * errorMessage and offering to kill the old session.
     */
    @EnhancedBySuperJava
    protected AbstractCreateSessionResponse(@Nullable String sessionID, @Nullable String errorMessage, boolean sessionAlreadyExists) {
        this.sessionID = sessionID;
        this.errorMessage = errorMessage;
        this.sessionAlreadyExists = sessionAlreadyExists;
        // Runs last, so the instance handed to validate has all three fields assigned.
        BEAM_INFO.validate(this);
    }

    @Override
    void handle(@NotNull ClientSessionHandler clientSessionHandler) {
        // ClientSessionHandler.handleMessage only knows the base response type, and this override
        // routes the message to the create-specific callback.
        clientSessionHandler.onCreateSessionResponse(this);
    }

    @GeneratedBySuperJava
    protected AbstractCreateSessionResponse(BeamableObjectReader reader) throws IOException {
        super(reader);
        // Fields are read in the same order $write emits them and the agent declares them, so
        // reordering any one of the three breaks decoding.
        ValueReader values = reader.position("sessionID");
        sessionID = values.readNullable(ValueReader::readString);
        errorMessage = values.readNullable(ValueReader::readString);
        sessionAlreadyExists = values.readBoolean();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(AbstractCreateSessionResponse response, ValueWriter writer) throws IOException {
        AbstractSessionHandlerResponse.$write(response, writer);
        // Superclass values are written first, matching the super(reader) call that consumes them
        // before this class's fields.
        writer.writeString(response.sessionID).writeString(response.errorMessage).writeBoolean(response.sessionAlreadyExists);
    }

    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so two different subclasses with equal fields never
        // compare equal.
        if (o != null && getClass() == o.getClass()) {
            AbstractCreateSessionResponse response = (AbstractCreateSessionResponse) o;
            return Objects.equals(sessionID, response.sessionID) && Objects.equals(errorMessage, response.errorMessage)
                    && sessionAlreadyExists == response.sessionAlreadyExists && super.equals(o);
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // The result is Objects.hash of the three fields times 31 plus the parent's hash, with int
        // overflow wrapping silently.
        return Objects.hash(sessionID, errorMessage, sessionAlreadyExists) * 31 + super.hashCode();
    }

    public final static BeamInfo<AbstractCreateSessionResponse> BEAM_INFO = BeamInfo.ofAbstract(AbstractCreateSessionResponse.class, 779, 4318);
}
