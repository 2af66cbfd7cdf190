/*
 * Handles team-plan results during cloud sharing, and only the external-info callback acts. It
 * hides the share channel's progress and then takes one of two paths. If the user's team does not
 * allow external sharing, it shows a warning toast. Otherwise it starts an email attachment
 * through the POShareMgr singleton, detaches this listener from the PoLinkTeamOperator singleton
 * and dismisses the share channel.
 */
package com.privenex.service.share.impl;

import android.content.Context;
import android.widget.Toast;

import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.office.link.R;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.fragment.FmtPOCloudShareBase;

import java.util.ArrayList;

public class SMTeamPlanResultListenerImpl implements ITeamPlanResultListener {
	
	private Context mContext;
	/**
	 * May be null; each use is guarded.
	 */
	private FmtPOCloudShareBase.IFmtShareChannel mShareChannel;
	
	public SMTeamPlanResultListenerImpl(Context context, FmtPOCloudShareBase.IFmtShareChannel channel) {
		mContext = context;
		mShareChannel = channel;
	}
	
	@Override
	public void OnTeamPlanHttpFail(PoHttpRequestData oRequestData, int type) {
		
	}

	@Override
	public void OnTeamPlanGetTeamInfo(PoResultTeamPlanData result) {
		
	}

	@Override
	public void OnTeamPlanGetExternalInfo(PoResultTeamPlanData result) {
		
		if(mShareChannel != null){
			mShareChannel.requestHideProgress();
		}
		
		// result, externalInfo and mMyTeam must all be non-null here. On this warning path the
		// listener stays registered and the channel is not dismissed.
		if( result.externalInfo.mMyTeam.isExternalShared == false){
			Toast.makeText(mContext, mContext.getString(R.string.string_team_normal_file_warning), Toast.LENGTH_SHORT).show();
			return;
		}
		
		ArrayList<Object> Fl = new ArrayList<>();
		Fl.add( POShareMgr.getInstance().getFileItem() );
		
		POShareMgr.getInstance().requestEmailAttach();
		
		// Clearing the listener after starting the attachment stops later team-plan results from
		// reaching this instance.
		PoLinkTeamOperator.getInstance().setTeamPlanResultListener(null);
		
		if(mShareChannel != null){
			mShareChannel.requestDismiss();
		}
	}

	@Override
	public void OnTeamPlanSSOConnectionID(String connectionID) {
		
	}

	@Override
	public void OnTeamPlanGetMyAuthInfoResult(int result) {
		
	}

	@Override
	public void OnTeamPlanGetFileShareLevel(int level) {
		
	}

}
