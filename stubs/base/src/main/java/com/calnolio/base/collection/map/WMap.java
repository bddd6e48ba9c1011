// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.collection.map;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A writable map, safe to use from several threads.
 */
public final class WMap<K, V> {
	private final ConcurrentHashMap<K, V> map = new ConcurrentHashMap<>();

	public static <K, V> WMap<K, V> of() {
		return new WMap<>();
	}

	public void force(K key, V value) {
		map.put(key, value);
	}

	public boolean containsKey(K key) {
		return map.containsKey(key);
	}

	public V extractReturningValue(K key) {
		return map.remove(key);
	}
}
