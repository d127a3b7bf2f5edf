/*
 * Holds process-wide path and name constants, each built at class load by XORing encoded
 * characters with a five-key cycle. The static block calls init, which sets PATH_HOME from a
 * system property and builds PATH_CONFIG under it. Every path getter concatenates onto those two
 * fields, so the getters reflect the latest init call. Many names are public, non-final statics,
 * so reassigning them changes what later getters return.
 */
package com.telnorio.t3platform.common;

import java.io.File;

public class ApplicationConstants {

	/** file separator ex : Win => \, Unix => / */
	public static final String FILE_SEPARATOR = System.getProperty(
			decodeString(prepareChars("")),
			"");

	public static final String VERSION = decodeString(prepareChars(""));

	public static final String SERVER_ID = decodeString(prepareChars(""));
	
	/**
	 * Assigned by init from getHomePath.
	 */
	public static String PATH_HOME;

	public static String  FOLDER_LICENSE = decodeString(prepareChars(""));

	public static final String PRODUCT = decodeString(prepareChars(""));
	public static final String FILE_LICENSE_XML = decodeString(prepareChars(""));
	public static final String FILE_LICENSE_BIN = decodeString(prepareChars(""));
	public static final String MISSING_CONFIGURATION = decodeString(prepareChars(""));
	public static boolean enabledFlag = false;
	
/**Config folder names*/
	public static String FOLDER_CONFIGS = decodeString(prepareChars(""));
	public static String FOLDER_CONFIGS_BASIC = decodeString(prepareChars(""));
	public static String FOLDER_CONFIG_JOB_SCHEDULE_SERVER = decodeString(prepareChars(""));
	public static String FOLDER_CONFIG_WORKFLOW_SERVER = decodeString(prepareChars(""));
	/** file name */
	public static String CONFIG_FILENAME = System.getProperty(
			decodeString(prepareChars("")),
			decodeString(prepareChars("")));
	public static String LOG_FILENAME = decodeString(prepareChars(""));

	public static String SERVICEBUS_CONFIG_FILENAME = System.getProperty(
			decodeString(prepareChars("")),
			decodeString(prepareChars("")));
	
	public static String WORKFLOW_CONFIG_FILENAME  = decodeString(prepareChars(""));
	
	public static String QUARTZ_FILENAME = decodeString(prepareChars(""));
	
	/**
	 * Assigned by init, and ends with a separator.
	 */
	public static String PATH_CONFIG;

	/**
	 * Index 0 is the home-path property key, index 1 its default, and index 2 the source of
	 * getMajorVersion.
	 */
	private static final String[] encodedStrings = {
			decodeString(prepareChars("")),
			decodeString(prepareChars("")),
			decodeString(prepareChars(""))
	};

	static {
		// Static initializers run in textual order, so FILE_SEPARATOR, FOLDER_CONFIGS and
		// encodedStrings are already set here. If this block sat above encodedStrings, getHomePath
		// would read a null array.
		init();
	}

	/**
	 * Calling init again recomputes both paths from the current system property and
	 * FOLDER_CONFIGS.
	 */
	public static void init() {
		PATH_HOME = getHomePath();
		PATH_CONFIG = PATH_HOME + FILE_SEPARATOR 
				+ FOLDER_CONFIGS + FILE_SEPARATOR;
	}

	/**
	 * Reads the property keyed by encodedStrings[0], with encodedStrings[1] as the default. A path
	 * that exists comes back absolute; any other value comes back as given, possibly relative.
	 */
	protected static String getHomePath() {
		String home_path = System.getProperty(encodedStrings[0], encodedStrings[1]);
		File file = new File(home_path);
		if(file.exists())
			return file.getAbsolutePath();
		return home_path;
	}

	/**
	 * 현재 제품에 설정된 base config 폴더를 리턴한다.
	 */
	public static String getConfigPath() {
		return PATH_CONFIG;
	}

	/**
	 * Adds a separator after PATH_CONFIG's trailing one, then the basic folder name.
	 */
	public static String getCommonConfigPath() {
		return PATH_CONFIG + FILE_SEPARATOR
				+ FOLDER_CONFIGS_BASIC;
	}
	
	/**
	 * Adds no separator, because PATH_CONFIG already ends with one.
	 */
	public static String getLogPropertiesFilePath() {
		return PATH_CONFIG + LOG_FILENAME;
	}
	
	public static String getQuearzPropertiesFilePath() {
		return PATH_CONFIG + FOLDER_CONFIG_JOB_SCHEDULE_SERVER + FILE_SEPARATOR + QUARTZ_FILENAME;
	}
	
	/**
	 * Built from PATH_HOME rather than PATH_CONFIG, and ends with a separator.
	 */
	public static String getLicensePath(){
		return PATH_HOME + FILE_SEPARATOR + FOLDER_LICENSE + FILE_SEPARATOR;	
	}

	public static String getWorkflowPath(){
		return PATH_CONFIG + FOLDER_CONFIG_WORKFLOW_SERVER;
	}

	/**
	 * getWorkflowPath has no trailing separator, so one is inserted before the file name.
	 */
	public static String getWorkflowEngineConfigFilePath(){
		return getWorkflowPath() + FILE_SEPARATOR + WORKFLOW_CONFIG_FILENAME;
	}
	
	/**
	 * Takes only the first character of the third encoded entry.
	 */
	public static String getMajorVersion(){
		return encodedStrings[2].substring(0,1);
	}

	/**
	 * Copies the code into a new array. When the array is shorter than two elements, element 0 is
	 * first XORed with 0x65. After decodeString, a single char c comes out as c ^ 0x65 ^ 0x06 = c
	 * ^ 0x63, so 0x41 becomes 0x22.
	 */
	private static char[] prepareChars(String code) {
		char[] selfChars = code.toCharArray();
		if(selfChars.length < 2) {
			selfChars[0] = (char) (0x65 ^ selfChars[0]);
		}
		return selfChars;
	}

	/**
	 * XORs each char in place with a key chosen by index mod 5: 0x06, 0x74, 0x4D, 0x69 and 0x65.
	 * Index 7 therefore uses 0x4D. The passed array is overwritten, and the result is interned so
	 * equal constants share one String.
	 */
	private static String decodeString(char[] selfChars) {
		for(int i=0,len=selfChars.length; i<len; i++) {
			char selfChar = selfChars[i];
			switch(i % 5){
			case 0:
				selfChar ^= 0x06;
				break;
			case 1:
				selfChar ^= 0x74;
				break;
			case 2:
				selfChar ^= 0x4D;
				break;
			case 3:
				selfChar ^= 0x69;
				break;
			case 4:
			// A non-negative index mod 5 is always 0 to 4, so default never adds a case beyond
			// case 4.
			default:
				selfChar ^= 0x65;
				break;
			}
			selfChars[i] = selfChar;
		}
		
		return new String(selfChars).intern();
	}

}
