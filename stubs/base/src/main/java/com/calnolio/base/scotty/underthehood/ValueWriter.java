// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.Beamable;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes values to a byte stream, each behind a byte that tells its kind.
 */
public final class ValueWriter {
	static final int NULL = 0;
	static final int STRING = 1;
	static final int BOOLEAN = 2;
	static final int BEAMABLE = 3;

	private final DataOutputStream out;

	public ValueWriter(OutputStream out) {
		this.out = new DataOutputStream(out);
	}

	public ValueWriter writeString(String value) throws IOException {
		if (value == null) {
			out.writeByte(NULL);
		} else {
			out.writeByte(STRING);
			out.writeUTF(value);
		}
		return this;
	}

	public ValueWriter writeBoolean(boolean value) throws IOException {
		out.writeByte(BOOLEAN);
		out.writeBoolean(value);
		return this;
	}

	/**
	 * Writes the beam id of the given value, then the value through its registered writer.
	 */
	@SuppressWarnings("unchecked")
	public ValueWriter writeBeamable(Beamable value) throws IOException {
		if (value == null) {
			out.writeByte(NULL);
			return this;
		}
		long beamId = value.beamId().id();
		BeamableDef<Beamable> def = (BeamableDef<Beamable>) BeamableDef.find(beamId);
		if (def == null || def.writer == null) {
			throw new IOException("No writer for " + value.getClass().getName() + " (beam id " + beamId + ")");
		}
		out.writeByte(BEAMABLE);
		out.writeLong(beamId);
		def.writer.write(value, this);
		return this;
	}
}
