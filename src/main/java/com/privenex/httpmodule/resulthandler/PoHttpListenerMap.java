package com.privenex.httpmodule.resulthandler;

import android.util.SparseArray;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;

/**
 * The listener that was set when a request was sent, kept under a key that the request carries,
 * so that its answer goes to that listener even when another one has been set since.
 */
public class PoHttpListenerMap {

	private final SparseArray<PoLinkHttpInterface.OnHttpResultListener> mMap = new SparseArray<PoLinkHttpInterface.OnHttpResultListener>();
	private int mNextKey;

	public synchronized int registHttpListener(PoLinkHttpInterface.OnHttpResultListener listener) {
		int key = mNextKey++;
		mMap.put(key, listener);
		return key;
	}

	public synchronized PoLinkHttpInterface.OnHttpResultListener getHttpResultListener(int key) {
		PoLinkHttpInterface.OnHttpResultListener listener = mMap.get(key);
		mMap.remove(key);
		return listener;
	}
}
