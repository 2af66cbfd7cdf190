// Stand-in for the cast companion library (not served by the registry): the exception of that name.
package com.google.sample.castcompanionlibrary.cast.exceptions;

public class TransientNetworkDisconnectionException extends Exception {
	public TransientNetworkDisconnectionException() {
	}

	public TransientNetworkDisconnectionException(String message) {
		super(message);
	}
}
