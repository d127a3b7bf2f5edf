/*
 * Provides logger-name constants and sets up java.util.logging from a properties file under the
 * config path. initLogger gets that path from ApplicationConstants and loads the file into the
 * global LogManager only if the file exists. It logs the outcome on the logger named by
 * messages[0], and load failures become warnings instead of exceptions. Strings are decoded at
 * class load with this class's own XOR keys.
 */
package com.telnorio.t3platform.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class LoggingConstants {

	public static final String LOG_UTIL = decodeString(prepareChars(""));

	public static final String	LOG_ADAPTOR = decodeString(prepareChars(""));
	public static final String LOG_MESSAGE =  decodeString(prepareChars(""));
	public static final String LOG_NETTY = decodeString(prepareChars(""));
	public static final String LOG_INTERNALENGINE = decodeString(prepareChars(""));
	public static final String LOG_SERVICEBUS = decodeString(prepareChars(""));
	public static final String LOG_REGISTRY = decodeString(prepareChars(""));
	public static final String LOG_LICENSE = decodeString(prepareChars(""));
	public static final String LOG_JOB_SCHEDULE = decodeString(prepareChars(""));
	
	private static final String[] messages = new String[] {
			decodeString(prepareChars("")),
			decodeString(prepareChars("")),
			decodeString(prepareChars(""))
			,decodeString(prepareChars(""))
	};


	/**
	 * readConfiguration resets the LogManager, so loggers configured earlier lose their settings.
	 * When the file is missing, nothing is logged and the current configuration stays.
	 */
	public static void initLogger(){
		Logger logger = Logger.getLogger(messages[0]);
		LogManager logManager = LogManager.getLogManager();
		FileInputStream in = null;
		try {
			String logPropertiesFilePath = ApplicationConstants.getLogPropertiesFilePath();
			File logFile = new File(logPropertiesFilePath);
			if(logFile.exists()) {
				in = new FileInputStream(logPropertiesFilePath);
				logManager.readConfiguration(in);

				// messages[3] prefixes the loaded path in the confirmation.
				logger.info(messages[3] + logPropertiesFilePath);
			}
		} catch (SecurityException | IOException e1) {
			// messages[1] and messages[2] surround the exception and its message; the stack trace
			// is logged only at FINER.
			logger.warning(messages[1] + e1 + messages[2] + e1.getMessage());
			logger.finer(ExceptionUtils.getStackTrace(e1));
		} finally {
			// The stream is closed whether loading succeeds or fails, and any close error is
			// ignored.
			if( in != null ) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * The pre-XOR key is 0x0E. A single char c comes out as c ^ 0x0E ^ 0x74 = c ^ 0x7A.
	 */
	private static char[] prepareChars(String code) {
		char[] selfChars = code.toCharArray();
		if(selfChars.length < 2) {
			selfChars[0] = (char) (0x0E ^ selfChars[0]);
		}
		return selfChars;
	}

	/**
	 * The keys by index mod 5 are 0x74, 0x0F, 0x09, 0x08 and 0x0E. Index 6, for example, uses
	 * 0x0F.
	 */
	private static String decodeString(char[] selfChars) {
		for(int i=0,len=selfChars.length; i<len; i++) {
			char selfChar = selfChars[i];
			switch(i % 5){
			case 0:
				selfChar ^= 0x74;
				break;
			case 1:
				selfChar ^= 0x0F;
				break;
			case 2:
				selfChar ^= 0x09;
				break;
			case 3:
				selfChar ^= 0x08;
				break;
			case 4:
			default:
				selfChar ^= 0x0E;
				break;
			}
			selfChars[i] = selfChar;
		}
		
		return new String(selfChars).intern();
	}
}
