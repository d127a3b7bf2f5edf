package com.telnorio.t3platform.registry;

/**
 * An implementation of a registry entry with an internal implementation.
 * Instances of this class contain each internal server.
 */
public class InternalEntry implements RegistryEntryInterface {
	private final String name;
	private final InternalServerInterface server;
	
	/**
	 * Construct an internal registry entry item with name of the server and the en actual server.
	 * @param name - The name of this registry entry.
	 * @param server - The internal server instance.
	 */
	 InternalEntry(String name, InternalServerInterface server) {
		this.name = name;
		this.server = server;
	}
	
	/**
	 * Returns the internal server instance.
	 * @return An instance of the internal server.
	 */
	public InternalServerInterface getInternalEntry() {
		return server;
	}
	
	/**
	 * Indicates whether this registry entry is internal or not.
	 * @return Indicates this entry is an internal server(true).
	 */
	@Override
	public boolean isInternal() {
		return true;
	}

	/**
	 * Matches input token with this registry entry as a registration code.
	 * @param token - The requested registration code.
	 * @return True if the token is accepted.
	 */
	@Override
	public boolean match(String token) {
		if (server == null || token == null) return false;
		
		// Delegate the license checking task to the internal server.//
		return server.match(token);
	}
	
	/**
	 * Returns the name of this entry.
	 * @return - A string representation of the the name of the registry entry.
	 */
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * Adds a registration code attribute to this registry entry.
	 * @param code - The registration code(or the password)
	 */
	@Override
	public void setRegistrationCode(String code) {
		if (server != null) {
			server.setRegistrationCode(code);
		}
	}
	/**
	 * Returns an array of attributes information which would be used for the registration.
	 * @return The array of attribute information.
	 */
	@Override
	public Object[] getRegistrationAttributes() {
		return server.getServerAttributes();
	}

	/**
	 * Delegates this information transferring to each internal server.
	 * @param entry - The entry from which information will be imported.
	 * @return True if the entry information is acceptable.
	 */
	@Override
	public boolean importEntryInformation(RegistryEntryInterface entry) {
		if (server != null) {
			return server.importInformation(((InternalEntry) entry).getInternalEntry());
		}
		return false;
	}
	
	/**
	 * Does something when this entry is no more needed.
	 * - Delegate to the actual internal server.
	 */
	@Override
	public void stop() {
		server.stop();
	}
	
	/**
	 * Indicate whether this entry and the one given have the same type or not.
	 * - In case of an internal entry, we need to check their internal server's identity.
	 * @param entry - An another registry entry to be compared with this one.
	 * @return True if they have the same type.
	 */
	@Override
	public boolean isTypeOf(RegistryEntryInterface entry) {
		// Check the type of the whole entry structure itself.//
		if (!(entry instanceof InternalEntry)) return false;
		
		return server.getClass().equals(((InternalEntry) entry).getInternalEntry().getClass());
	}
}
