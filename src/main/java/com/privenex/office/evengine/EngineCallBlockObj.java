package com.privenex.office.evengine;

/**
 * Marks a gesture (zoom) in progress: pressed with callBlocking, ended with callRelease. While it
 * is blocked, calls that would disturb the gesture are held back by their callers.
 */
class EngineCallBlockObj {
	private boolean mBlocked = false;

	synchronized void callBlocking() {
		mBlocked = true;
	}

	synchronized void callRelease() {
		mBlocked = false;
		notifyAll();
	}

	synchronized boolean isCallRelease() {
		return !mBlocked;
	}
}
