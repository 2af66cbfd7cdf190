// Stand-in for the cast companion library (not served by the registry): the exception of that name.
package com.google.sample.castcompanionlibrary.cast.exceptions;

public class NoConnectionException extends Exception {
	public NoConnectionException() {
	}

	public NoConnectionException(String message) {
		super(message);
	}
}
