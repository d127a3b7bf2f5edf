// Stand-in for the maker's t3series library, which no registry serves.
package com.telnorio.t3series.util;

public class ObjectUtil {

	/**
	 * Returns a number or a numeric string as an int, else the default value.
	 */
	public static int toInteger(Object value, int defaultValue) {
		if (value instanceof Number) return ((Number) value).intValue();
		try {
			return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
