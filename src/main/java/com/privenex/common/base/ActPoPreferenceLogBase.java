/*
 * Gives a PreferenceActivity the same logging lifecycle as the app-compat base. mLogData is
 * created or restored in onCreate, resent in onResume once a page is set, and parceled with the
 * recreate and start flags in onSaveInstanceState. Resume logging has no ActPOSInduce exclusion,
 * and click records also copy the code ID. Among the payment, mail and login helpers, only
 * recordPaymentEvent is present.
 */
package com.privenex.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.text.TextUtils;

import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.kinesis.IPoActLogRecord;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.polink.PoLinkUserInfo;

public class ActPoPreferenceLogBase extends PreferenceActivity implements IPoActLogRecord
{
	/**
	 * The page record, built at creation or restored from saved state, is shared by resume logging
	 * and page-event sends.
	 */
	protected PoKinesisLogData mLogData;
	/**
	 * ActRecreate인지 여부
	 */
	protected boolean mRecreate;

	/**
	 * startActivity 혹은 startActivityForResult로 시작한 Activity인지 여부
	 */
	protected boolean mIsStartActivity;

	private static final String KEY_RECREATE = "KEY_RECREATE";
	private static final String KEY_KINESIS_LOG_DATA = "KEY_KINESIS_LOG_DATA";
	private static final String KEY_START_ACTIVITY = "KEY_START_ACTIVITY";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PoLinkUserInfo.getInstance().setApplicationContext(getApplicationContext());

		// True only when the restored bundle was written by onSaveInstanceState here, which always
		// stores true.
		mRecreate = savedInstanceState != null && savedInstanceState.getBoolean(KEY_RECREATE, false);
		if ( mRecreate ) {
			mLogData = savedInstanceState.getParcelable(KEY_KINESIS_LOG_DATA);
			mIsStartActivity = savedInstanceState.getBoolean(KEY_START_ACTIVITY, false);
		} else {
			// A new empty record means no resume log is sent until a page is set.
			mLogData = new PoKinesisLogData();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if( existCreateLogData() ){
			recordActResumeLog();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		outState.putBoolean(KEY_RECREATE, true);

		outState.putParcelable(KEY_KINESIS_LOG_DATA, mLogData);
		outState.putBoolean(KEY_START_ACTIVITY, mIsStartActivity);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// Marks that the next resume follows a launched activity, which allows one resume log even
		// after recreation.
		mIsStartActivity = true;
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void updateActCreateLog(String curPage, String docTitle)
	{
		// Skipped after recreation, so the restored page data is kept.
		if (mRecreate == false) {
			mLogData.updatePageCreateLog(curPage, docTitle);
		}
	}

	@Override
	public void recordActResumeLog()
	{
		// Logging depends on the app-wide background flag, then on the recreate state and the
		// start flag. mIsStartActivity is cleared after each send, so one launch yields at most
		// one extra log.
		if ( PoLinkLifecycleListener.isBackgroundResume == false ) {
			if (mRecreate == false || mIsStartActivity == true) {
				PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
				mIsStartActivity = false;
			}
		}
	}

	@Override
	public void recordClickEvent(String clickTxt)
	{
		PoKinesisLogData clickLogData = new PoKinesisLogData();
		// The click record is built field by field, with tracking type "e" and the page, title and
		// code ID copied from mLogData, so mLogData stays unchanged.
		clickLogData.setTrackingType("e");
		clickLogData.setDocPage(mLogData.getDocPage());
		clickLogData.setDocTitle(mLogData.getDocTitle());
		clickLogData.setDocCodeID(mLogData.getDocCodeID());
		clickLogData.updateClickEvent(clickTxt);

		PoKinesisManager.getInstance().recordKinesisLog(clickLogData.makeKinesisLogJson());
	}

	@Override
	public void recordPageEvent(String eventName)
	{
		// This changes mLogData in place, so later sends of it, including resume logs, are built
		// from the updated record.
		mLogData.updatePageEvent(eventName);
		PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
	}

	@Override
	public void recordPageEvent()
	{
		PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
	}

	@Override
	public PoKinesisLogData recordDlgPopUpEvent(String curPage, String dlgTitle)
	{
		PoKinesisLogData popLogData = new PoKinesisLogData();
		popLogData.makePopUpShowLog(curPage, dlgTitle);
		PoKinesisManager.getInstance().recordKinesisLog(popLogData.makeKinesisLogJson());
		// The sent record is returned to the caller.
		return popLogData;
	}

	@Override
	public void recordDlgActionEvent(String curPage, String dlgTitle, String btnText)
	{
		PoKinesisLogData dlgActionLogData = new PoKinesisLogData();
		dlgActionLogData.makePopupEvent(curPage, dlgTitle, btnText);
		PoKinesisManager.getInstance().recordKinesisLog(dlgActionLogData.makeKinesisLogJson());
	}

	public void recordDlgActionEvent(String curPage, String dlgTitle, String btnText, String customName, boolean customValue)
	{
		PoKinesisLogData dlgActionLogData = new PoKinesisLogData();
		dlgActionLogData.makePopupEvent(curPage, dlgTitle, btnText);
		dlgActionLogData.makeCustomLog(customName, customValue);
		PoKinesisManager.getInstance().recordKinesisLog(dlgActionLogData.makeKinesisLogJson());
	}

	@Override
	public void recordPaymentEvent(String curPage, String eventCategory, String eventLabel)
	{
		PoKinesisLogData dlgActionLogData = new PoKinesisLogData();
		dlgActionLogData.makePaymentEvent(curPage, eventCategory, eventLabel);
		PoKinesisManager.getInstance().recordKinesisLog(dlgActionLogData.makeKinesisLogJson());
	}

	@Override
	public boolean existCreateLogData()
	{
		// onResume uses this to skip logging until a page is set.
		return TextUtils.isEmpty(mLogData.getDocPage()) == false;
	}
}
