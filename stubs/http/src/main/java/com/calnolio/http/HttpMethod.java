// Stand-in for the maker's module com.calnolio.http (see README).
package com.calnolio.http;

/**
 * The HTTP methods that a duplex connection sends.
 */
public enum HttpMethod {
	GET, POST, DELETE
}
