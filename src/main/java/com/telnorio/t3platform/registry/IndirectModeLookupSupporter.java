package com.telnorio.t3platform.registry;

/**
 * An sample implementation of a 'LookupSupporter' which returns a external entry of the local host.
 */
public class IndirectModeLookupSupporter extends LookupSupporter {
	private RegistryEntryInterface entry;
	
	/**
	 * Construct a 'IndirectLookupSupporter' instance with a special host and port.
	 * @param host - The host where the indirect querable server runs.
	 * @param port - The port number of the server.
	 */
	public IndirectModeLookupSupporter(String host, int port) {
		super(null);
		entry = new RegistryEntryOperator().create(RegistryEntryInterface.EntryType.External.name(), entryName, host, port);
	}

	/**
	 * Returns the entry of the indirectly querable server regardless of any paremters set at construction time.
	 * @param ignored - Ingored registry entyr.
	 * @param requestor - The requestor of this method invocation. 
	 * @return The newly made entry of the querable server.
	 */
	@Override
	public RegistryEntryInterface lookup(final RegistryEntryInterface ignored, final String requestor) {
		return entry;
	}

    // XORs every character with a key cycling over five values.
    private static String unmaskToString(char[] array) {
        for (int index = 0, length = array.length; length > index; index++) {
            array[index] ^= (char) (index % 5 == 0? 0x1F : 
                                    index % 5 == 1? 0x01 : 
                                    index % 5 == 2? 0x11 : 
                                    index % 5 == 3? 0x4F : 0x60);
        }    
        return new String(array).intern();
    }
    private static char[] toMaskedChars(String s) {
        char[] result = s.toCharArray();
        if(result.length < 2) {
            result[0] ^= (char)0x60;
        }
        return result;
    }
    // Strings
	private static final String
	entryName                                        	=	unmaskToString(toMaskedChars(""))
	;

}
