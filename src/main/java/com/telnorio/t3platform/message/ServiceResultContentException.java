/*
 * Checked exception that carries only a detail message, so callers must catch or declare it.
 */
package com.telnorio.t3platform.message;

public class ServiceResultContentException extends Exception {
	private static final long serialVersionUID = 4345522600780036127L;

	public ServiceResultContentException(String message) {
		super(message);
	}
}
