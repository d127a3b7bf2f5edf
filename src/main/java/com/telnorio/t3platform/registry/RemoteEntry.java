package com.telnorio.t3platform.registry;

import com.telnorio.t3series.util.ObjectUtil;

import java.util.logging.Logger;

/**
 * Represent anothter server and its information. The information includes its IP and port.
 */
public class RemoteEntry implements RegistryEntryInterface {
	private final String name;
	private String registrationCode;
	private String host;
	private int port;
	
	private final Logger logger;
	
	/**
	 * Construct a remote registry entry item.
	 * @param name - The name of this registry entry.
	 * @param args - Attributes of the new entry. The first of them should be the host address.
	 */
	public RemoteEntry(String name, Object... args) {
		logger = Logger.getLogger(messages[1]);
		
		this.name = name;
		if (args == null || args.length < 2) {
			logger.warning(new StringBuilder(messages[0]).append(args).toString());
			return;
		}
		host = (String) args[0];
		port = ObjectUtil.toInteger(args[1], -1);
		
		// Log the entry information.//
		logger.fine(toString());
	}
	
	/**
	 * Returns the IP address of this entry.
	 * @return - A string representation of the IP the the entry.
	 */
	public String getHost() {
		return host;
	}
	
	/**
	 * Returns the port number.
	 * @return - Port number of the registry entry.
	 */
	public int getPort() {
		return port;
	}
	
	/**
	 * Returns a string representation of this entry.
	 * @return - String expr of this entry.
	 */
	@Override
	public String toString() {
		return new StringBuilder(messages[3]) .append(host).append(messages[2]).append(port).append("").toString();
	}
	
	/**
	 * Indicates whether this registry entry is internal or not.
	 * @return False, indicates this entry is an external server.
	 */
	@Override
	public boolean isInternal() {
		return false;
	}

	/**
	 * Matches input token with this registry entry as a registration code.
	 * @param token - The trying registration code.
	 * @return True if the token is accepted.
	 */
	@Override
	public boolean match(String token) {
		if (registrationCode == null || token == null) return false;
		
		return registrationCode.equals(token);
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
	 * @param code - The registration code(the password)
	 */
	@Override
	public void setRegistrationCode(String code) {
		this.registrationCode = code;
	}
	/**
	 * Returns an array of attributes information which would be used for the registration.
	 * @return The array of attribute information.
	 */
	@Override
	public Object[] getRegistrationAttributes() {
		return new Object[] {host, port};
	}

	/**
	 * Imports all the information needed from another entry instance.
	 * All the information needed from another entry.
	 * @param entry - The entry from which information will be imported.
	 * @return True if the entry information is acceptable.
	 */
	@Override
	public boolean importEntryInformation(RegistryEntryInterface entry) {
		if (entry == null) return false;
		
		host = ((RemoteEntry) entry).getHost();
		port = ((RemoteEntry) entry).getPort();
		
		String password = ((RemoteEntry) entry).registrationCode;
		if (password != null) registrationCode = password;
		
		return true;
	}
	
	/**
	 * Does something when this entry is no more needed.
	 */
	@Override
	public void stop() {
		
	}
	
	/**
	 * Indicate whether this entry and the one given have the same type or not.
	 * @param entry - An another registry entry to be compared with this one.
	 * @return True if they have the same type.
	 */
	@Override
	public boolean isTypeOf(RegistryEntryInterface entry) {
		return (entry instanceof RemoteEntry);
	}

    // XORs every character with a key cycling over five values.
    private static String unmaskToString(char[] array) {
        for (int index = 0, length = array.length; length > index; index++) {
            array[index] ^= (char) (index % 5 == 0? 0x63 : 
                                    index % 5 == 1? 0x45 : 
                                    index % 5 == 2? 0x31 : 
                                    index % 5 == 3? 0x68 : 0x57);
        }    
        return new String(array).intern();
    }
    private static char[] toMaskedChars(String s) {
        char[] result = s.toCharArray();
        if(result.length < 2) {
            result[0] ^= (char)0x57;
        }
        return result;
    }
    // Strings
	private static final String[] messages = {
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars(""))
	};
}
