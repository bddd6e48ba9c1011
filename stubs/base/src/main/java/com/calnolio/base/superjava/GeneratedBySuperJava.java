// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.superjava;

/**
 * Marks code that the SuperJava processor generates.
 */
public @interface GeneratedBySuperJava {
}
