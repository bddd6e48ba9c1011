// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.scotty.underthehood;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the values that a {@link ValueWriter} wrote.
 */
public final class ValueReader {
	public interface Read<T> {
		T read(ValueReader reader) throws IOException;
	}

	private final DataInputStream in;

	/** the kind read ahead by readNullable, or -1 */
	private int pendingKind = -1;

	public ValueReader(InputStream in) {
		this.in = new DataInputStream(in);
	}

	private void expect(int kind) throws IOException {
		int read = pendingKind >= 0 ? pendingKind : in.readUnsignedByte();
		pendingKind = -1;
		if (read == ValueWriter.NULL) {
			throw new IOException("Read null where a value must be");
		} else if (read != kind) {
			throw new IOException("Read a value of kind " + read + " where kind " + kind + " must be");
		}
	}

	public String readString() throws IOException {
		expect(ValueWriter.STRING);
		return in.readUTF();
	}

	public boolean readBoolean() throws IOException {
		expect(ValueWriter.BOOLEAN);
		return in.readBoolean();
	}

	/**
	 * Reads a beam id, then the value through the reader registered for it.
	 */
	public <T> T readBeamable(Class<T> type) throws IOException {
		expect(ValueWriter.BEAMABLE);
		long beamId = in.readLong();
		BeamableDef<?> def = BeamableDef.find(beamId);
		if (def == null || def.reader == null) {
			throw new IOException("No reader for beam id " + beamId);
		}
		Object value = def.reader.read(new BeamableObjectReader(this, def));
		if (!type.isInstance(value)) {
			throw new IOException("Read " + def.name + " where " + type.getName() + " must be");
		}
		return type.cast(value);
	}

	/**
	 * @return null when a null was written, else what the given read gives
	 */
	public <T> T readNullable(Read<T> read) throws IOException {
		int kind = in.readUnsignedByte();
		if (kind == ValueWriter.NULL) {
			return null;
		}
		pendingKind = kind;
		return read.read(this);
	}
}
