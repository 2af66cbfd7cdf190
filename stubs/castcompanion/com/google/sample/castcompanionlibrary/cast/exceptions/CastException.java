// Stand-in for the cast companion library (not served by the registry): the exception of that name.
package com.google.sample.castcompanionlibrary.cast.exceptions;

public class CastException extends Exception {
	public CastException() {
	}

	public CastException(String message) {
		super(message);
	}
}
