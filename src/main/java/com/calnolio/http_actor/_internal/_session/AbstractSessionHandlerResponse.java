/*
 * Abstract base for session-handler response messages serialized through the beam framework, whose
 * subclasses act on a ClientSessionHandler via handle. Both constructors check the instance
 * against BEAM_INFO, one on direct creation and one when reading from a stream.
 */
package com.calnolio.http_actor._internal._session;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
abstract class AbstractSessionHandlerResponse extends FacelessBeamableValue implements SessionHandlerMessage {

    @EnhancedBySuperJava
    AbstractSessionHandlerResponse() {
        BEAM_INFO.validate(this);
    }

    /**
     * Each concrete response applies its effect to the given non-null handler.
     */
    abstract void handle(@NotNull ClientSessionHandler handler);

    @GeneratedBySuperJava
    protected AbstractSessionHandlerResponse(BeamableObjectReader reader) throws IOException {
        // The superclass reads its state from the stream before this class validates against
        // BEAM_INFO.
        super(reader);
        reader.validate(this, BEAM_INFO);
    }

    // No fields of its own to write.
    @GeneratedBySuperJava
    protected static void $write(AbstractSessionHandlerResponse message, ValueWriter writer) throws IOException {}

    // Stateless: any two instances of the same class are equal.
    @Override
    @GeneratedBySuperJava
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            return true;
        }
        return false;
    }

    @Override
    @GeneratedBySuperJava
    public int hashCode() {
        // A constant hash keeps equal instances of one class hashing alike.
        return 0;
    }

    /**
     * Shared metadata that both constructors validate against.
     */
    static final BeamInfo<AbstractSessionHandlerResponse> BEAM_INFO = BeamInfo.ofAbstract(AbstractSessionHandlerResponse.class, 779, 4960);
}
