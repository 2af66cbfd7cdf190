// Stand-in for the cast companion library (not served by the registry): its log tag helper.
package com.google.sample.castcompanionlibrary.utils;

public class LogUtils {
	private static final int MAX_TAG_LENGTH = 23;

	/** The log tag of a class: its simple name, cut to the length Android allows. */
	public static String makeLogTag(Class<?> cls) {
		String name = cls.getSimpleName();
		return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
	}
}
