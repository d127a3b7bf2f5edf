// Stand-in for the maker's t3series library, which no registry serves.
package com.telnorio.t3series.framework;

public class InitializationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InitializationException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
