/*
 * Logging hook whose d method has an empty body, so every call discards its tag and message.
 */
package com.privenex.push;

public class PushLog {

	public static void d(String tag, String message) {
	}
}
