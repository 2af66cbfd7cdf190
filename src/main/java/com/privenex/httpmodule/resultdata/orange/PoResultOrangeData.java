/*
 * Redirect url string and current level int; the parse runs the base class and then readFields.
 */
package com.privenex.httpmodule.resultdata.orange;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultOrangeData extends IPoResultData {
	public String redirectUrl;
	public int currentlevel;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
