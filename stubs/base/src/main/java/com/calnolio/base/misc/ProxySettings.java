// Stand-in for the maker's module com.calnolio.base (see README).
package com.calnolio.base.misc;

/**
 * The HTTP proxy to connect through.
 */
public record ProxySettings(String host, int port) {
}
