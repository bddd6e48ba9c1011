/*
 * Registers this package's serializable type with the scotty machinery. getManagedBeamIds lists
 * the single id it handles. load splits an id into a context part and a type part, and returns a
 * definition only for the pair matching CreateSessionResponse.BEAM_INFO, wiring up its superclass,
 * reading constructor and write method. Any other id yields null.
 */
package com.calnolio.http_actor;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.http_actor._internal._session.AbstractCreateSessionResponse;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
	public long[] getManagedBeamIds() {
		return new long[] { 3345779528543L };
	}

	public BeamableDef<?> load(long longBeamId) {
		int[] ids = ScottysAgent.splitBeamId(longBeamId);
		int outerContextId = ids[0];
		int typeId = ids[1];
		switch (outerContextId) {
		case 779:
			switch (typeId) {
			case 4959:
				return ScottysAgent.register(CreateSessionResponse.BEAM_INFO, "CreateSessionResponse").superClass(
						AbstractCreateSessionResponse.BEAM_INFO.beamId()
						).read(CreateSessionResponse::new).write((value, writer) -> {
							CreateSessionResponse.$write(value, writer);
						});
			default:
				break;
			}
			break;
		default:
			break;
		}

		return null;
	}
}
