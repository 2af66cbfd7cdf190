/*
 * Last notify time as an int plus an enable flag; the parse runs the base class first, then
 * readFields.
 */
package com.privenex.httpmodule.resultdata.inappmedia;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultLastNotify extends IPoResultData {
	public int lastNotifyTime;
	public boolean enableNotify;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
