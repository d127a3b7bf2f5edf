// Stand-in for the maker's t3series library, which no registry serves.
package com.telnorio.t3series.util.json;

public class SerializationException extends Exception {
	private static final long serialVersionUID = 1L;

	public SerializationException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
