/*
 * Registers the serialization layout of the six session message types with the framework.
 * getManagedBeamIds lists the ids this agent answers for, and load turns one id into its
 * definition. It splits the id into a group and a local part and, for a matching pair, registers
 * the type's name, its parent type and its fields in stream order. For concrete types it also
 * registers the reader constructor and the writer. Ids it does not know yield null.
 */
package com.calnolio.http_actor._internal._session;

import com.calnolio.base.crypto.Password;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
	@Override
	public long[] getManagedBeamIds() {
		// Six entries, one for each case in load.
		return new long[] {
      3345779527901L, // CreateSessionRequestImpl
      3345779527902L, // AbstractCreateSessionResponse
      3345779527903L, // KillSessionRequest
      3345779527904L, // KillSessionResponse
      3345779528544L, // AbstractSessionHandlerResponse
      3345779528545L  // AbstractSessionHandlerRequest
    };
	}

	@Override
	public BeamableDef<?> load(long beamId) {
		// The group and local parts are compared with the two numbers each BEAM_INFO was created
		// with.
		int[] parts = ScottysAgent.splitBeamId(beamId);

		int group = parts[0];
		int local = parts[1];

		if (group == 779) {
			switch (local) {
        case 4317: // CreateSessionRequestImpl
          // Field names and their order here must match the position call and read sequence in the
          // class's stream constructor and the writes in $write.
          return ScottysAgent.register(CreateSessionRequestImpl.BEAM_INFO, "CreateSessionRequestImpl")
            .superClass(AbstractSessionHandlerRequest.BEAM_INFO.beamId())
            .field(0, "userName", Types.STRING)
            .field(0, "password", Password.BEAM_INFO.type)
            .field(0, "modelKey", Types.nullable(Types.STRING))
            .field(0, "killExistingSession", Types.BOOLEAN)
            .read(CreateSessionRequestImpl::new)
            .write((value, writer) -> CreateSessionRequestImpl.$write(value, writer));

        // An abstract entry registers only its parent and field layout; no reader or writer is
        // given because the class is abstract and cannot be instantiated.
        case 4318: // AbstractCreateSessionResponse
          return ScottysAgent.register(AbstractCreateSessionResponse.BEAM_INFO, "AbstractCreateSessionResponse")
            .superClass(AbstractSessionHandlerResponse.BEAM_INFO.beamId())
            .field(0, "sessionID", Types.nullable(Types.STRING))
            .field(0, "errorMessage", Types.nullable(Types.STRING))
            .field(0, "sessionAlreadyExists", Types.BOOLEAN);

        case 4319: // KillSessionRequest
          return ScottysAgent.register(KillSessionRequest.BEAM_INFO, "KillSessionRequest")
            .superClass(AbstractSessionHandlerRequest.BEAM_INFO.beamId())
            .field(0, "sessionID", Types.STRING)
            .read(KillSessionRequest::new)
            .write((value, writer) -> KillSessionRequest.$write(value, writer));

        case 4320: // KillSessionResponse
          return ScottysAgent.register(KillSessionResponse.BEAM_INFO, "KillSessionResponse")
            .superClass(AbstractSessionHandlerResponse.BEAM_INFO.beamId())
            .field(0, "sessionKilled", Types.BOOLEAN)
            .read(KillSessionResponse::new)
            .write((value, writer) -> KillSessionResponse.$write(value, writer));

        // These two base types have no fields and link straight to FacelessBeamableValue.
        case 4960: // AbstractSessionHandlerResponse
          return ScottysAgent.register(AbstractSessionHandlerResponse.BEAM_INFO, "AbstractSessionHandlerResponse")
            .superClass(FacelessBeamableValue.BEAM_INFO.beamId());

        case 4961: // AbstractSessionHandlerRequest
          return ScottysAgent.register(AbstractSessionHandlerRequest.BEAM_INFO, "AbstractSessionHandlerRequest")
            .superClass(FacelessBeamableValue.BEAM_INFO.beamId());
			}
		}

		// Reached for any other group, or for a local number in group 779 outside the six cases.
		return null;
	}
}
