package com.privenex.httpmodule.resultdata.team;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultTeamPlanData extends IPoResultData {
	public PoResultTeamProperties teamProperties;
	public String teamInfo;
	public int teamAuthLevel;
	public int shareLevel;
	public String metadataId;
	public String externalInfo;

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
