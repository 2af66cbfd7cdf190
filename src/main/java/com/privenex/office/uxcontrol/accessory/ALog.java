package com.privenex.office.uxcontrol.accessory;

import android.util.Log;

/** The log of the keyboard and mouse (accessory) handling. */
public class ALog {
	private static final String TAG = "Accessory";

	public static void d(String message) {
		Log.d(TAG, message);
	}

	public static void e(String message) {
		Log.e(TAG, message);
	}
}
