/*
 * Server contract with setters for the handler and configuration, start and stop, and a map of
 * registration info.
 */
package com.telnorio.t3platform;

import java.util.Map;

public interface ServerInterface {

	/**
	 * Configuration key names for the port and the thread counts.
	 */
	public static final String PORT = "PORT"; // NOI18N
	public static final String ACCEPT_THREAD_COUNT = "ACCEPT-THREAD-CNT"; // NOI18N
	public static final String WORKER_THREAD_COUNT = "WORKER-THREAD-CNT"; // NOI18N
	
	/**
	 * Fallback thread counts: 200 workers and 1 acceptor.
	 */
	public static final int DEFAULT_WORKER_COUNT = 200;
	public static final int DEFAULT_ACCEPT_COUNT = 1;

	public void setHandler(ServerHandlerInterface serviceHandler);

	public void configure(Map<String, Object> securityContext);

	public void start();
	
	public void stop();
	
	public Map<String, Object> getRegistrationInfo();

}
