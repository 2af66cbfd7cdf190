/*
 * Single long serverTime value; the base class parse runs before readFields on the same string.
 */
package com.privenex.httpmodule.resultdata.logcollect;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoLogCollectGetServerTimeData extends IPoResultData {
	public long serverTime;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
