package com.telnorio.t3platform.registry;

import java.util.Map;

/**
 * An abstract class to apply a transformation on the registry internal data structure before feeding it to each lookup methods.
 */
public abstract class RegistryWorker {
	
	/**
	 * Whether null attribute names are kept when attribute values are extracted.
	 */
	public static boolean includeNulls;	
	
	protected final Registry registry;
	
	/**
	 * Construct a RWI with a registry.
	 */
	public RegistryWorker(Registry registry) {
		this.registry = registry;
	}
	
	/*
	 * Do some action on the parameter object and return the modified object.
	 * @param rs - A data structure needs any modification.
	 * @note This method will be invoked immediately after getting into a registry lookup operation.
	 */
	public abstract void work(Map<String, Object> rs);
}
