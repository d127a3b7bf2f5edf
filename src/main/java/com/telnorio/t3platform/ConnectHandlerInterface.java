/*
 * Callbacks for a connection that succeeds, flagged server-side or not, and for one that closes.
 */
package com.telnorio.t3platform;

public interface ConnectHandlerInterface {

	public void handleConnectionSuccess(boolean isServer);

	public void handleConnectionClose();

}
