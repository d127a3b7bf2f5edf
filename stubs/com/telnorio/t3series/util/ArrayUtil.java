// Stand-in for the maker's t3series library, which no registry serves.
package com.telnorio.t3series.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtil {

	public static boolean contains(Object[] array, Object value) {
		return Arrays.asList(array).contains(value);
	}

	public static List<List<Object>> asListOfList(Object[][] rows) {
		List<List<Object>> result = new ArrayList<>();
		for (Object[] row : rows) result.add(Arrays.asList(row));
		return result;
	}
}
