package com.telnorio.t3platform.registry;

/**
 * A base class to intercept a registry item lookup operation and modifying the returned item regardless of lookup results.
 */
public abstract class LookupSupporter {
	protected final Registry registry;
	
	/**
	 * Construct a lookup support with a registry instance.
	 * @param registry - The instance of the registry which uses this supporter.
	 */
	public LookupSupporter(Registry registry) {
		this.registry = registry;
	}
	
    /**
     * Does some action on the registry entry standing for given name and returns it.
     * Ignoring the given name is essential for some cases.
     * @param entry - The entry to be processed.
     * @param requestor - The requestor for the entry. 
     * @return entry - The modified entry instance.
     * @note Override this method in order to manipulate an entry when it is found by a lookup operation.
     */

    public abstract RegistryEntryInterface lookup(RegistryEntryInterface entry, final String requestor);
}
