/*
 * Friends changed since a revision, as PoFriendData, plus the new revision; the parse defers to
 * the base class and then to readFields.
 */
package com.privenex.httpmodule.resultdata.friend;

import com.privenex.httpmodule.requestdata.friend.PoFriendData;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;
import org.json.JSONException;

public class PoResultFriendChangedListData extends IPoResultData {
	public ArrayList<PoFriendData> resultList;
	public int revision;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
