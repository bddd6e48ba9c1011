// Stand-in for the maker's module com.calnolio.http (see README).
package com.calnolio.http.duplex;

/**
 * Told when a duplex connection is made and when it ends, on either side.
 */
public interface DuplexConnectionHandler {
	/**
	 * @return the receiver of what the other side sends on this connection
	 */
	MessageReceiver onConnect(MessageSender messageSender, String connectionClientId);

	void onDisconnect(String connectionClientId);
}
