package com.privenex.common.kinesis;

import com.privenex.common.util.CMLog;

/**
 * Tells a developer that a kinesis log was recorded: a debug log line, written only while debug
 * logging is on (see CMLog.checkOuterLogEnabler).
 */
public class LogToast {

	public static void Toast(String message) {
		CMLog.d("LogToast", message);
	}
}
