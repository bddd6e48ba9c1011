// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.scotty;

/**
 * A value that can be beamed: written to bytes and read back through its ScottysAgent registration.
 */
public interface Beamable {
	BeamId beamId();
}
