/*
 * Base type for every request the client sends to the server's session handler.
 * ServerSessionHandler casts incoming messages to it and calls handle, which each concrete request
 * implements to perform its action and reply through the MessageSender. It has no fields of its
 * own, so its stream constructor only validates, $write writes nothing, and all instances of one
 * class are equal with hash 0.
 */
package com.calnolio.http_actor._internal._session;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.http.duplex.MessageSender;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract class representing the SessionHandlerRequest concept.
 */
@EnhancedBySuperJava
abstract class AbstractSessionHandlerRequest extends FacelessBeamableValue implements SessionHandlerMessage
{
    /**
     * Constructor
     */
    @EnhancedBySuperJava
    AbstractSessionHandlerRequest()
    {
        BEAM_INFO.validate(this);
    }

    /**
     * Visitor method to be overridden by derived classes.
     * @param serverSessionHandler the associated server side of the session handler
     * @param messageSender the sender of messages controlled by this class
     */
    abstract void handle(@NotNull ServerSessionHandler serverSessionHandler, @NotNull MessageSender messageSender);

    /**
     * Subclass stream constructors call this first, before reading their own fields.
     */
    @GeneratedBySuperJava
    protected AbstractSessionHandlerRequest(BeamableObjectReader reader) throws IOException
    {
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    /**
     * Empty because this level has no fields; subclasses still call it first so that the write
     * order mirrors the read order.
     */
    @GeneratedBySuperJava
    protected static void $write(AbstractSessionHandlerRequest request, ValueWriter writer) throws IOException
    {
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
            return true;
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode()
    {
        // A constant zero keeps hashCode consistent with equals, which ignores state here;
        // subclasses add their own field hash on top of it.
        return 0;
    }

    final static BeamInfo<AbstractSessionHandlerRequest> BEAM_INFO = BeamInfo.ofAbstract(AbstractSessionHandlerRequest.class, 779, 4961);
}
