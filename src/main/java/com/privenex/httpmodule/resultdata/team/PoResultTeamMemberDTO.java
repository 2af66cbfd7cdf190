package com.privenex.httpmodule.resultdata.team;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;
import org.json.JSONObject;

public class PoResultTeamMemberDTO extends IPoResultData {
	public void parseJson(String json) throws JSONException {
		IPoResultData.readInto(this, new org.json.JSONObject(json));
	}

	public org.json.JSONObject toJSON() {
		return IPoResultData.writeOut(this);
	}
}
