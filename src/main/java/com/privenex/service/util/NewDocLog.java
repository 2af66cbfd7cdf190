package com.privenex.service.util;

import android.util.Log;

/**
 * Debug log of the new-document button's layout (its margins and scaling on the home screen).
 */
public class NewDocLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
