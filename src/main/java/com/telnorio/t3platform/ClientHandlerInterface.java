/*
 * Callback fed peer messages as maps, plus a boolean handled query.
 */
package com.telnorio.t3platform;

import java.util.Map;

public interface ClientHandlerInterface {
	
	boolean handled();
	
	void handle(Map<String, Object> peerMessage);
	
}
