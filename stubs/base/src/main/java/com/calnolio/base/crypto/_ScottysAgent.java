// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.crypto;

import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;

/**
 * Beams the base module's own classes.
 */
public final class _ScottysAgent implements ScottysAgent {
	@Override
	public long[] getManagedBeamIds() {
		return new long[] { FacelessBeamableValue.BEAM_INFO.beamId().id(), Password.BEAM_INFO.beamId().id() };
	}

	@Override
	public BeamableDef<?> load(long beamId) {
		if (beamId == Password.BEAM_INFO.beamId().id()) {
			return ScottysAgent.register(Password.BEAM_INFO, "Password").superClass(FacelessBeamableValue.BEAM_INFO.beamId())
					.field(0, "value", Types.STRING).read(Password::new).write((value, writer) -> writer.writeString(value.value));
		}
		return ScottysAgent.register(FacelessBeamableValue.BEAM_INFO, "FacelessBeamableValue");
	}
}
