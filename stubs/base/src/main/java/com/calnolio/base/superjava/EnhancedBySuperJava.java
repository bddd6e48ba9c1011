// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.superjava;

/**
 * Marks code that the SuperJava processor enhances.
 */
public @interface EnhancedBySuperJava {
}
