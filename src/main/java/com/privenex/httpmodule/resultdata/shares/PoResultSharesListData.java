/*
 * Shares and their messaging groups as two lists, of PoShareData and of PoMessagingGroupData; the
 * parse runs the base class first, then readFields with the same string, and propagates
 * JSONException.
 */
package com.privenex.httpmodule.resultdata.shares;

import com.privenex.httpmodule.requestdata.messaging.PoMessagingGroupData;

import com.privenex.httpmodule.requestdata.messaging.PoShareData;

import java.util.ArrayList;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultSharesListData extends IPoResultData {
	public ArrayList<PoShareData> shareList;
	public ArrayList<PoMessagingGroupData> groupList;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
