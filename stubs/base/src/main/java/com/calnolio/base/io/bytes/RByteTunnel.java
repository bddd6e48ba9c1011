// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.io.bytes;

/**
 * A read-only byte tunnel.
 */
public interface RByteTunnel {
}
