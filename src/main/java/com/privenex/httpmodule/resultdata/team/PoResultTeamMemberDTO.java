/*
 * A team member record that converts to and from JSON through IPoResultData's static readInto and
 * writeOut; malformed text throws JSONException.
 */
package com.privenex.httpmodule.resultdata.team;

import com.privenex.httpmodule.resultdata.IPoResultData;

import org.json.JSONException;
import org.json.JSONObject;

public class PoResultTeamMemberDTO extends IPoResultData {
	public void parseJson(String json) throws JSONException {
		IPoResultData.readInto(this, new JSONObject(json));
	}

	public JSONObject toJSON() throws JSONException {
		return IPoResultData.writeOut(this);
	}
}
