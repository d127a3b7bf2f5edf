// Stand-in for the maker's t3series library, which no registry serves.
package com.telnorio.t3series.util.time;

import java.util.Date;

/**
 * A point in time, taken when it is made.
 */
public class TimeStamp {
	private final long millis = System.currentTimeMillis();

	public Date toDate() {
		return new Date(millis);
	}
}
