package com.privenex.httpmodule.resultdata.team;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultTeamInfoVo extends IPoResultData {
	public ArrayList<String> strMemberEmailInfo;
	public String teamId;
	public boolean isExternalShared;
}
