package com.telnorio.t3platform.registry;

/**
 * This interface defines a registry entry: an internal server or the connection information of another server.
 */
public interface RegistryEntryInterface {
	
	/**
	 * The entry types accepted by the registry.
	 */
	public enum EntryType {
		External, Oneway
	}
	
	/**
	 * Indicates whether this registry entry is internal or not.
	 * @return True if this entry holds an internal server.
	 */
	public boolean isInternal();
	
	/**
	 * Matches input token with this registry entry as a registration code.
	 * @param token - The requested registration code.
	 * @return True if the token is accepted.
	 */
	public boolean match(String token);
	
	/**
	 * Returns the name of this entry.
	 * @return The name of the registry entry.
	 */
	public String getName();
	
	/**
	 * Adds a registration code attribute to this registry entry.
	 * @param code - The registration code(the password)
	 */
	public void setRegistrationCode(String code);
	
	/**
	 * Returns an array of attributes information which would be used for the registration.
	 * @return The array of attribute information.
	 */
	public Object[] getRegistrationAttributes();
	
	/**
	 * Imports all the information needed from another entry instance.
	 * @param entry - The entry from which information will be imported.
	 * @return True if the entry information is acceptable.
	 */
	public boolean importEntryInformation(RegistryEntryInterface entry);
	
	/**
	 * Does something when this entry is no more needed.
	 */
	public void stop();
	
	/**
	 * Indicate whether this entry and the one given have the same type or not.
	 * @param entry - An another registry entry to be compared with this one.
	 * @return True if they have the same type.
	 */
	public boolean isTypeOf(RegistryEntryInterface entry);
}
