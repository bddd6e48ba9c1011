// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.scotty.underthehood;

/**
 * The field types that a registration records.
 */
public final class Types {
	public static final String STRING = "String";
	public static final String BOOLEAN = "boolean";

	private Types() {
	}

	public static String nullable(String type) {
		return type + "?";
	}
}
