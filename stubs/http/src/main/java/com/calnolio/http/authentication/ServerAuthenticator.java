// Stand-in for the maker's module com.calnolio.http (see README).
package com.calnolio.http.authentication;

import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.http.HttpMethod;
import com.calnolio.http.RHttpHeader;
import com.calnolio.http.client.ClientException;

import java.net.URI;

/**
 * Authenticates the requests of a client to a server.
 */
public interface ServerAuthenticator {
	/**
	 * Called when the server answered 401.
	 *
	 * @return true when the request is to be tried once more, with fresh {@link #getAuthHeaders headers}
	 */
	boolean startAuthentication(RHttpHeader response) throws ClientException;

	/**
	 * @return the headers that every request carries
	 */
	RMap<String, RList<String>> getAuthHeaders(HttpMethod method, URI resource) throws ClientException;
}
