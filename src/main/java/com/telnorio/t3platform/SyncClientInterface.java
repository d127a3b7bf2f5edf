/*
 * Client configured with server info, whose doService returns a result map for each message map.
 */
package com.telnorio.t3platform;

import java.util.Map;

public interface SyncClientInterface {

	public void configure(Map<String, Object> serverInfo);

	public Map<java.lang.String,java.lang.Object> doService(Map<String, Object> message);

}
