// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.collection.map;

import java.util.Map;

/**
 * An immutable map.
 */
public interface IMap<K, V> extends RMap<K, V> {
	static <K, V> IMap<K, V> of(K key, V value) {
		return Map.of(key, value).entrySet()::iterator;
	}
}
