package com.privenex.httpmodule.resultdata.team;

import com.privenex.httpmodule.resultdata.IPoResultData;
import org.json.JSONException;

public class PoResultTeamPlanData extends IPoResultData {
	public PoResultTeamProperties teamProperties;
	public PoResultTeamInfoVo teamInfo;
	public int teamAuthLevel;
	public int shareLevel;
	public String metadataId;
	public ExternalInfo externalInfo;

	/** The two teams of an external share: the user's own and the file owner's. */
	public static class ExternalInfo {
		public PoResultTeamInfoVo mMyTeam;
		public PoResultTeamInfoVo mFileOwnerTeam;
	}

	@Override
	public void parseJSONString(String json_string) throws JSONException {
		super.parseJSONString(json_string);
		readFields(json_string);
	}
}
