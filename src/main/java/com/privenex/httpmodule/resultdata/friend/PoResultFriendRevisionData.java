/*
 * Holds a last revision and a total count; the parse runs the base class before readFields on the
 * same string.
 */
package com.privenex.httpmodule.resultdata.friend;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultFriendRevisionData extends IPoResultData {
	public int lastRevision;
	public int totalCount;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
