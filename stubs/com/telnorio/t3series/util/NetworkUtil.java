// Stand-in for the maker's t3series library, which no registry serves.
package com.telnorio.t3series.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtil {

	/**
	 * Returns the address of this host, or the loopback address when the host name does not resolve.
	 */
	public static String getLocalhostAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}
}
