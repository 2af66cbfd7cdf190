/*
 * A parse result holding one email string; parsing runs the base parser and then readFields on the
 * same JSON text.
 */
package com.privenex.httpmodule.resultdata.sms;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultSMSEmailData extends IPoResultData {
	public String email;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
