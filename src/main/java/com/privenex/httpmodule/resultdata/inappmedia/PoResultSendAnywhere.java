/*
 * Holds mMd5 and mLandingUrl strings; the parse calls the base class and then readFields,
 * propagating JSONException.
 */
package com.privenex.httpmodule.resultdata.inappmedia;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultSendAnywhere extends IPoResultData {
	public String mMd5;
	public String mLandingUrl;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
