/*
 * Builds a synchronous client from a registry and string parameters.
 */
package com.telnorio.t3platform;

import com.telnorio.t3platform.registry.Registry;

import java.util.Map;

public interface SyncClientFactoryInterface {
	
	public SyncClientInterface create(Registry registry, Map<String, String> params);
	
}
