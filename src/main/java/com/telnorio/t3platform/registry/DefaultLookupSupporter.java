package com.telnorio.t3platform.registry;

/**
 * Default implementation of the 'LookupSupporter' interface.
 */
class DefaultLookupSupporter extends LookupSupporter {
	/**
	 * Construct a default lookuper.
	 */
	public DefaultLookupSupporter(Registry registry) {
		super(registry);
	}
	
	/**
	 * Do nothing.
	 * @param entry - The entry to be processed.
	 * @param requestor - The requestor for the entry.
	 * @return entry - Return the input entry as is.
	 */
	@Override
	public RegistryEntryInterface lookup(RegistryEntryInterface entry, String requestor) {
		// Leave the lookup processing to be done manually by an user.
		return entry;
	}
}
