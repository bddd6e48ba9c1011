// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BeamableObjectReader;

import java.io.IOException;

/**
 * Base class of beamable values.
 */
public abstract class FacelessBeamableValue implements Beamable {
	public static final BeamInfo<FacelessBeamableValue> BEAM_INFO = BeamInfo.ofAbstract(FacelessBeamableValue.class, 1, 1);

	protected FacelessBeamableValue() {
	}

	protected FacelessBeamableValue(BeamableObjectReader reader) throws IOException {
		reader.validate(this, BEAM_INFO);
	}
}
