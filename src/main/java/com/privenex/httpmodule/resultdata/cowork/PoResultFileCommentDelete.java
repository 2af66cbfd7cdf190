/*
 * Comment-delete response: the parse override calls the base class first and readFields second,
 * and JSONException from either reaches the caller.
 */
package com.privenex.httpmodule.resultdata.cowork;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultFileCommentDelete extends IPoResultData {
	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
