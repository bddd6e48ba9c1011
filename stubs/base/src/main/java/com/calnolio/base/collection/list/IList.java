// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.collection.list;

import java.util.List;

/**
 * An immutable list.
 */
public interface IList<T> extends RList<T> {
	@SafeVarargs
	static <T> IList<T> of(T... elements) {
		return List.of(elements)::iterator;
	}
}
