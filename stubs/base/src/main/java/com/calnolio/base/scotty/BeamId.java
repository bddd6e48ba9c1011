// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.scotty;

/**
 * The id of a beamable type: the outer context id in the high 32 bits, the type id in the low 32 bits.
 */
public record BeamId(long id) {
}
