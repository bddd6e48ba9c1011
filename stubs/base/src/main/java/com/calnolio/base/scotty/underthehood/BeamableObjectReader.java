// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;

import java.io.IOException;

/**
 * Handed to a registered reader to read the fields of one beamed object.
 */
public final class BeamableObjectReader {
	private final ValueReader values;
	private final BeamableDef<?> def;

	BeamableObjectReader(ValueReader values, BeamableDef<?> def) {
		this.values = values;
		this.def = def;
	}

	/**
	 * @return the reader of the given field's value, the fields that follow it next
	 */
	public ValueReader position(String fieldName) throws IOException {
		for (BeamableDef<?> d = def; d != null; d = d.superDef()) {
			if (d.fields.contains(fieldName)) {
				return values;
			}
		}
		throw new IOException(def.name + " has no field " + fieldName);
	}

	/**
	 * Fails when the given info is neither of the class being read nor of one of its super classes.
	 */
	public void validate(Object value, BeamInfo<?> info) throws IOException {
		for (BeamableDef<?> d = def; d != null; d = d.superDef()) {
			if (d.info.beamId().equals(info.beamId())) {
				return;
			}
		}
		throw new IOException(def.name + " is no " + info.type);
	}
}
