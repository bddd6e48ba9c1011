// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.BeamInfo;

/**
 * Knows how to beam the classes of one module. Modules provide it as a service; it is found through ServiceLoader.
 */
public interface ScottysAgent {
	long[] getManagedBeamIds();

	BeamableDef<?> load(long beamId);

	/**
	 * @return the outer context id and the type id of the given beam id
	 */
	static int[] splitBeamId(long beamId) {
		return new int[] { (int) (beamId >>> 32), (int) beamId };
	}

	static <T> BeamableDef<T> register(BeamInfo<T> info, String name) {
		return BeamableDef.register(info, name);
	}
}
