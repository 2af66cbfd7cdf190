/*
 * A parse result holding a status code and start and end times. parseJSONString runs the base
 * parser and then readFields on the same JSON text.
 */
package com.privenex.httpmodule.resultdata.status;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultStatusData extends IPoResultData {
	public int statusCode;
	public long startTime;
	public long endTime;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
