package com.privenex.httpmodule.client;

import java.io.IOException;

/** Thrown into a request that was cancelled (IHttpCancel) before its answer arrived. */
public class PoLinkCancelException extends IOException {
	public PoLinkCancelException(String message) {
		super(message);
	}
}
