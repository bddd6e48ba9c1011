// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.crypto;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;

import java.io.IOException;

/**
 * A beamable password.
 */
public final class Password extends FacelessBeamableValue {
	public static final BeamInfo<Password> BEAM_INFO = BeamInfo.of(Password.class, 1, 2);

	final String value;

	private Password(String value) {
		this.value = value;
	}

	Password(BeamableObjectReader reader) throws IOException {
		super(reader);
		value = reader.position("value").readString();
	}

	public static Password of(String value) {
		return new Password(value);
	}

	@Override
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Password && value.equals(((Password) o).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}
}
