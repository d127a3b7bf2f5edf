/*
 * Holds public string constants named for configuration elements and attributes, each decoded at
 * class load. The private helpers follow the same scheme as ApplicationConstants but use their own
 * keys. A char array encoded for one of these classes therefore decodes differently in another. No
 * constant depends on another, so their order does not matter.
 */
package com.telnorio.t3platform.common;

public class ConfigurationConstants {
	
	public static final String ELEMENT_CONNECTOR_FACTORY = decodeString(prepareChars(""));
	public static final String ELEMENT_MESSAGE_BUFFER_FACTORY = decodeString(prepareChars(""));
	public static final String ELEMENT_SERVER_FACTORY = decodeString(prepareChars(""));
 	public static final String ELEMENT_CLIENT_SYNC_FACTORY = decodeString(prepareChars(""));
	public static final String ELEMENT_CLIENT_ASYNC_FACTORY = decodeString(prepareChars(""));
	
	/**
	 * Attribute naming the factory class of the internal engine.
	 */
	public static final String ATTRIBUTE_INTERNAL_ENGINE_FACTORYCLASS = decodeString(prepareChars(""));

	public static final String ELEMENT_CONNECTION = decodeString(prepareChars(""));
	public static final String ELEMENT_SERVER = decodeString(prepareChars(""));
	public static final String ELEMENT_CLIENT = decodeString(prepareChars(""));
	public static final String ELEMENT_INTERNAL_SERVERS = decodeString(prepareChars(""));
	public static final String ELEMENT_SERVER_ID = decodeString(prepareChars(""));
	public static final String ELEMENT_ADAPTOR = decodeString(prepareChars(""));
	public static final String ELEMENT_SERVICE_ID = decodeString(prepareChars(""));
	public static final String ELEMENT_SERVER_ALIASES = decodeString(prepareChars(""));
	public static final String ELEMENT_SERVER_ALIAS = decodeString(prepareChars(""));
	public static final String ELEMENT_FACTORY = decodeString(prepareChars(""));
	public static final String ELEMENT_ATTRIBUTES = decodeString(prepareChars(""));
	public static final String ELEMENT_CONNECTIONS = decodeString(prepareChars(""));
	public static final String ELEMENT_TYPE = decodeString(prepareChars(""));
	public static final String ELEMENT_ID = decodeString(prepareChars(""));
	public static final String ELEMENT_COMMUNICATION_MODE = decodeString(prepareChars(""));
	public static final String ELEMENT_MESSAGE_SERIALIZATION = decodeString(prepareChars(""));
	public static final String ELEMENT_MESSAGE_SERIALIZATIONS = decodeString(prepareChars(""));
	public static final String ELEMENT_HOST = decodeString(prepareChars(""));
	public static final String ELEMENT_PORT = decodeString(prepareChars(""));
	public static final String ELEMENT_ACCEPT_THREAD_COUNT = decodeString(prepareChars(""));
	public static final String ELEMENT_WORKER_THREAD_COUNT = decodeString(prepareChars(""));
	
	/**
	 * Attribute names, as opposed to the element names above.
	 */
	public static final String ATTRIBUTE_ID = decodeString(prepareChars(""));
	public static final String ATTRIBUTE_CLASS = decodeString(prepareChars(""));
	public static final String ATTRIBUTE_SERIVEBUS = decodeString(prepareChars(""));
	public static final String ATTRIBUTE_SERVER_FROM = decodeString(prepareChars(""));
	public static final String ATTRIBUTE_SERVER_TO = decodeString(prepareChars(""));
	public static final String ATTRIBUTE_AUTH_SERVER = decodeString(prepareChars(""));
	public static final String ATTRIBUTE_LICENSE_SERVER = decodeString(prepareChars(""));
	public static final String ATTRIBUTE_METHOD = decodeString(prepareChars(""));
	
	
	/**
	 * Works like ApplicationConstants' version, but the pre-XOR key is 0x3D, the same key
	 * decodeString applies at index 4. A single char c ends as c ^ 0x3D ^ 0x1F = c ^ 0x22, so 0x41
	 * gives 0x63.
	 */
	private static char[] prepareChars(String code) {
		char[] selfChars = code.toCharArray();
		if(selfChars.length < 2) {
			selfChars[0] = (char) (0x3D ^ selfChars[0]);
		}
		return selfChars;
	}

	/**
	 * The keys by index mod 5 are 0x1F, 0x2F, 0x27, 0x71 and 0x3D, so indexes 3 and 8 both use
	 * 0x71. The array is mutated in place, and the interned result lets equal constants compare
	 * equal by reference.
	 */
	private static String decodeString(char[] selfChars) {
		for(int i=0,len=selfChars.length; i<len; i++) {
			char selfChar = selfChars[i];
			switch(i % 5){
			case 0:
				selfChar ^= 0x1F;
				break;
			case 1:
				selfChar ^= 0x2F;
				break;
			case 2:
				selfChar ^= 0x27;
				break;
			case 3:
				selfChar ^= 0x71;
				break;
			case 4:
			// The index is non-negative, so default adds no case beyond case 4.
			default:
				selfChar ^= 0x3D;
				break;
			}
			selfChars[i] = selfChar;
		}
		
		return new String(selfChars).intern();
	}
}
