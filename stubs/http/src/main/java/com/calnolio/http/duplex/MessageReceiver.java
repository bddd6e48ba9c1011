// Stand-in for the maker's module com.calnolio.http (see README).
package com.calnolio.http.duplex;

import com.calnolio.base.io.bytes.RByteTunnel;
import com.calnolio.base.scotty.Beamable;

/**
 * Receives what the other side of a duplex connection sends.
 */
public interface MessageReceiver {
	void beamableReceived(Beamable beamable);

	void byteArrayReceived(byte[] bytes);

	void tunnelOpened(RByteTunnel tunnel);
}
