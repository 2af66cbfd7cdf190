/*
 * Response exposing one boolean flag; its parse runs the base class first and then readFields on
 * the same string.
 */
package com.privenex.httpmodule.resultdata.crash;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultCrashReportable extends IPoResultData {
	/**
	 * Keeps Java's default false if nothing assigns it, so an unparsed object reads as false.
	 */
	public boolean m_isReportable;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
