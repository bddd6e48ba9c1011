// Stand-in for the maker's module com.calnolio.http (see README).
package com.calnolio.http;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.RList;

import java.net.http.HttpHeaders;

/**
 * The status code and the headers of an HTTP response.
 */
public final class RHttpHeader {
	private final int statusCode;
	private final HttpHeaders headers;

	public RHttpHeader(int statusCode, HttpHeaders headers) {
		this.statusCode = statusCode;
		this.headers = headers;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public RList<String> getHeaderValues(String name) {
		return IList.of(headers.allValues(name).toArray(new String[0]));
	}
}
