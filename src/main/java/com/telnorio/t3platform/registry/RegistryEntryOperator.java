package com.telnorio.t3platform.registry;

import com.telnorio.t3platform.servicebus.ServiceBus;
import com.telnorio.t3platform.servicebus.internalserver.OnewayInternalServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * An operator for registry entry creation.
 */
public class RegistryEntryOperator {
	
	// Fields.//
	
	private ServiceBus serviceBus; // For messaging servers.
	private final Logger logger;
	
	/**
	 * Construct a registry entry op with a service bus instance.
     * @param serviceBus - The serviceBus instance.
	 */
	public RegistryEntryOperator(ServiceBus serviceBus) {
		logger = Logger.getLogger(labels[8]);
		this.serviceBus = serviceBus;
	}
	
	/**
	 * Construct a simple entry op.
	 */
	public RegistryEntryOperator() {
		logger = Logger.getLogger(labels[9]);
	}
	

	/**
	 * Creates a registry entry from a map which containes related attributes.
	 * @param attrs - A map containing related attributes.
	 * @return The instance containg related internal server or connection information. 
	 */
	public RegistryEntryInterface create(Map<String, ? extends Object> attrs) {
        
        Object[] attributeValues = getAttributeValues(attrs);   
        return create((String) attrs.get(labels[10]), (String) attrs.get(labels[11]), attributeValues);
    }

	/**
	 * Returns a InternalEntry which contains given internal server.
	 * @param name - The name of the new internal entry.
	 * @param server - The internal server instance to be contained.
	 * @return The instance containg a given internal server.
	 */
	public RegistryEntryInterface create(String name, InternalServerInterface server) {
		return new InternalEntry(name, server);
	}
	
	/**
	 * A generic factory method for entry creation.
	 * @param entryType - One of the entry types accepted by the registry.
	 * @param name - The name of the entry.
	 * @param attributes - Attributes of the new entry. The first of them should be the host address.
	 * @return An instance of a entry according to the given type.
	 */
	public RegistryEntryInterface create(String entryType, String name, Object... attributes) {
		// Instantiate the entry with a type. 
		if (RegistryEntryInterface.EntryType.External.name().equals(entryType)) {
			logger.info(new StringBuilder(labels[5]).append(name).toString());
			return new RemoteEntry(name, attributes);
		} else if (RegistryEntryInterface.EntryType.Oneway.name().equals(entryType)) {
			// The serviceBus should be set.
			if (this.serviceBus == null) {
				logger.warning(new StringBuilder(labels[7]).append(name).append(labels[4]).toString());
				return null;
			}
			OnewayInternalServer server = new OnewayInternalServer(labels[3], serviceBus, name, null, attributes);
			 
			// Configure the first time using the given attributes. 
			server.configure();
			// Make a new deployment on the service bus.(An one-way server)
			server.initialize();
			
			// Return an instance with the created internal server.
			return create(name, server);
		}
		else {
			logger.warning(new StringBuilder(labels[6]).append(entryType).append(labels[2]).append(name).append("").toString());
			return null;
		}
	}
	
	/**
	 * Extracts a collection of attribute values from input map specified by a parameter attribute.
	 * 
	 * @param attrs - A map containing the parameter attribute and the attribute values.
	 * @return The values of the attributes named by the parameter attribute.
	 */
	@SuppressWarnings("unchecked")
	public static Object[] getAttributeValues(Map<String, ? extends Object> attrs) {
        boolean allow_nulls = RegistryWorker.includeNulls;
        
		if (!attrs.containsKey(labels[1])) return new Object[] {};
		
        Object attrValue = attrs.get(labels[0]);        
		if (attrValue == null) return new Object[] {}; 
		
		// The client system's attributes.
		List<Object> paramList = new ArrayList<>();          
		// For the parameter 'cpAttributes', this class searchs for a value corresponding to each its item. 
		for (String paramAttr : getArrayFrom(attrValue)) { 
            if (allow_nulls || paramAttr != null) {
                paramList.add(attrs.get(paramAttr));            
            }
		}
		return paramList.toArray(new Object[0]);
	}
	
	/**
	 * A helper method for the method above.
	 * 
	 * @param attrValue - A string array or a list of attribute names.
	 * @return The attribute names as an array, empty for any other input.
	 */
	private static String[] getArrayFrom(Object attrValue) {
		if (attrValue instanceof String[]) return (String[]) attrValue;
		else if (attrValue instanceof List) return ((List<String>) attrValue).toArray(new String[0]);
		
		return new String[0];
	}
	
	/**
	 * Returns whether the connection check for the given entry is necessary or not.
	 * @param entry - The entry to be scrutinized.
	 * @return True if the connection check of the given entry is necessary.
	 */
	public static boolean needConnectionCheck(RegistryEntryInterface entry) {
		return !entry.isInternal();
	}

    // XORs every character with a key cycling over five values.
    private static String unmaskToString(char[] array) {
        for (int index = 0, length = array.length; length > index; index++) {
            array[index] ^= (char) (index % 5 == 0? 0x20 : 
                                    index % 5 == 1? 0x69 : 
                                    index % 5 == 2? 0x46 : 
                                    index % 5 == 3? 0x72 : 0x01);
        }    
        return new String(array).intern();
    }
    private static char[] toMaskedChars(String s) {
        char[] result = s.toCharArray();
        if(result.length < 2) {
            result[0] ^= (char)0x01;
        }
        return result;
    }
    // Strings
	private static final String[] labels = {
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars("")),
	    unmaskToString(toMaskedChars(""))
	};
}
