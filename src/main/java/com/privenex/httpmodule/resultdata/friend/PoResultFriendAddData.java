/*
 * Friend add result holding the added PoFriendData entries and a last revision; its parse calls
 * the base class first, then readFields on the same string.
 */
package com.privenex.httpmodule.resultdata.friend;

import com.privenex.httpmodule.requestdata.friend.PoFriendData;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;
import org.json.JSONException;

public class PoResultFriendAddData extends IPoResultData {
	public ArrayList<PoFriendData> list;
	public int lastRevision;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
