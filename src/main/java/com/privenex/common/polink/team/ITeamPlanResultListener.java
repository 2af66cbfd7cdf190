/*
 * Callback contract for team plan queries: team and external info as result data, own authority
 * result code, file share level, SSO connection id, and HTTP failures with the failed request.
 */
package com.privenex.common.polink.team;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;

public interface ITeamPlanResultListener {
	public void OnTeamPlanGetTeamInfo(PoResultTeamPlanData resultData);
	public void OnTeamPlanGetMyAuthInfoResult(int resultCode);
	public void OnTeamPlanHttpFail(PoHttpRequestData requestData, int resultCode);
	public void OnTeamPlanGetFileShareLevel(int level);
	public void OnTeamPlanGetExternalInfo(PoResultTeamPlanData resultData);
	public void OnTeamPlanSSOConnectionID(String connectionId);
	
}
