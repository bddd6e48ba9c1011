// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.scotty;

import com.calnolio.base.scotty.underthehood.BeamableDef;

/**
 * The beaming information of a beamable class.
 */
public final class BeamInfo<T> {
	/** the field type of a field that holds this class */
	public final String type;

	private final BeamId beamId;

	private BeamInfo(Class<T> type, int outerContextId, int typeId) {
		this.type = type.getName();
		this.beamId = new BeamId(((long) outerContextId << 32) | typeId);
	}

	public static <T> BeamInfo<T> of(Class<T> type, int outerContextId, int typeId) {
		return new BeamInfo<>(type, outerContextId, typeId);
	}

	public static <T> BeamInfo<T> ofAbstract(Class<T> type, int outerContextId, int typeId) {
		return of(type, outerContextId, typeId);
	}

	public BeamId beamId() {
		return beamId;
	}

	/**
	 * Fails when no loaded ScottysAgent manages this class.
	 */
	public void validate(T value) {
		if (BeamableDef.find(beamId.id()) == null) {
			throw new IllegalStateException("No ScottysAgent manages " + type);
		}
	}
}
