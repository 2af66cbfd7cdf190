/*
 * Delivers team properties with a result code, or an HTTP failure with the failed request, a
 * result type and a code.
 */
package com.privenex.common.polink.team;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.team.PoResultTeamProperties;

public interface ITeamPropertiesListener {
	public void OnTeamPropertiesResult(PoResultTeamProperties teamProperties, int resultCode);
	public void OnTeamPlanHttpFail(PoHttpRequestData requestData, int resultType, int resultCode);
}
