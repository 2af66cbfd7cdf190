package com.privenex.service.launcher;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.office.link.R;

/**
 * Hears the team's sharing rules for a shared document opened from outside: when the team does not
 * share outside, the user is told and the launching screen closes. All other answers do nothing.
 */
public class TeamPlanResultListenerImpl implements ITeamPlanResultListener {
	private final Context mContext;

	public TeamPlanResultListenerImpl(Context context) {
		mContext = context;
	}

	@Override
	public void OnTeamPlanGetExternalInfo(PoResultTeamPlanData result) {
		PoLinkTeamOperator.getInstance().setTeamPlanResultListener(null);
		if (result.externalInfo.mMyTeam.isExternalShared)
			return;
		Toast.makeText(mContext, mContext.getString(R.string.string_team_normal_file_warning), Toast.LENGTH_SHORT).show();
		if (mContext instanceof Activity)
			((Activity) mContext).finish();
	}

	@Override public void OnTeamPlanGetTeamInfo(PoResultTeamPlanData resultData) { }
	@Override public void OnTeamPlanGetMyAuthInfoResult(int resultCode) { }
	@Override public void OnTeamPlanHttpFail(PoHttpRequestData requestData, int resultCode) { }
	@Override public void OnTeamPlanGetFileShareLevel(int level) { }
	@Override public void OnTeamPlanSSOConnectionID(String connectionId) { }
}
