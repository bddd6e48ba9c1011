// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.collection.list;

/**
 * A read-only list.
 */
public interface RList<T> extends Iterable<T> {
}
