package com.telnorio.t3platform.registry;

import java.util.Map;

/**
 * Default implementation of the 'RegistryWorker'.
 */
class DefaultRegistryWorker extends RegistryWorker {
	/**
	 * Construct a simple registry worker.
	 * @param registry - The instance of the registry.
	 */
	public DefaultRegistryWorker(Registry registry) {
		super(registry);
	}
	
	/**
	 * Do nothing.
	 * @param rs - The registry data structure to be processed.
	 */
	@Override
	public void work(Map<String, Object> rs) {
		// Leave the worker processing to be done manually by an user.
	}
}
