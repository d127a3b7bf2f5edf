// Stand-in for the maker's t3series library, which no registry serves.
package com.telnorio.t3series.data;

public class DataHandlerException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataHandlerException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
