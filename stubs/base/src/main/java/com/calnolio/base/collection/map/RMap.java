// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.collection.map;

import java.util.Map;

/**
 * A read-only map, iterated as its entries.
 */
public interface RMap<K, V> extends Iterable<Map.Entry<K, V>> {
}
