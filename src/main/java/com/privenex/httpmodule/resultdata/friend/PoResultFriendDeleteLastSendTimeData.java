/*
 * Delete-last-send-time response; its parse hands the string to the base class and then to
 * readFields, in that order.
 */
package com.privenex.httpmodule.resultdata.friend;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultFriendDeleteLastSendTimeData extends IPoResultData {
	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
