/*
 * Activity base that keeps a per-editor id across recreation and forwards usage-log events to the
 * DocumentLogManager singleton. mIsStartActivity is set when another activity is started for
 * result; on the next resume, if create-log data exists and the resume is not from background, one
 * page log is recorded and the flag cleared. finish() resets the document log data, while
 * finish(false) keeps it.
 */
package com.privenex.office.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.kinesis.IPoActLogRecord;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.uxcontrol.accessory.AccessoryActivity;
import com.privenex.usage.IPoUsageManager;

public class UxOfficeLogBase extends AccessoryActivity implements IPoActLogRecord
{
	protected boolean mIsStartActivity;
	protected String mEditorId;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);

		// A saved non-empty editorId is reused so a recreated activity keeps its id; otherwise, or
		// on first creation, a new id is generated.
		if ( savedInstanceState != null )
		{
			String editorId = savedInstanceState.getString("editorId", null);
			if ( !TextUtils.isEmpty(editorId) )
			{
				mEditorId = editorId;
			}
		}

		if ( TextUtils.isEmpty(mEditorId) )
		{
			mEditorId = IPoUsageManager.getInstance().generateEditorId(this);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if ( this.existCreateLogData() ) {
			recordActResumeLog();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// The keys are written before the super call; onCreate in this class reads back only
		// editorId.
		outState.putBoolean("KEY_RECREATE", true);
		outState.putBoolean("KEY_START_ACTIVITY", mIsStartActivity);
		outState.putString("editorId", mEditorId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		mIsStartActivity = true;
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish() {
		DocumentLogManager.getInstance().resetDocLogData();
		super.finish();
	}

	/**
	 * Passing false closes the activity while keeping the current document log data.
	 */
	public void finish(boolean isResetLogData) {
		if (isResetLogData) {
			DocumentLogManager.getInstance().resetDocLogData();
		}
		super.finish();
	}

	protected void recordLoadCompleteLog(String docTitle, String docUrl, String docType, String loadTime)
	{
		DocumentLogManager.getInstance().recordLoadCompleteLog(docTitle, docUrl, docType, loadTime);
	}

	@Override
	public void updateActCreateLog(String from, String docTitle) {
		DocumentLogManager.getInstance().updateActCreateLog(from, docTitle);
	}

	@Override
	public void recordActResumeLog() {

		// The page log is recorded at most once per started activity, and not when the resume is a
		// background resume.
		if ( !PoLinkLifecycleListener.isBackgroundResume && mIsStartActivity ) {
			DocumentLogManager.getInstance().recordPageLog();
			mIsStartActivity = false;
		}
	}

	@Override
	public void recordClickEvent(String elementId) {
		DocumentLogManager.getInstance().recordClickEvent(elementId);
	}

	@Override
	public void recordPageEvent(String pageName) {
		DocumentLogManager.getInstance().recordPageEvent(pageName);
	}

	@Override
	public void recordPageEvent() {
		DocumentLogManager.getInstance().recordPageLog();
	}

	@Override
	public PoKinesisLogData recordDlgPopUpEvent(String dialogName, String buttons) {
		return DocumentLogManager.getInstance().recordDlgPopUpEvent(dialogName, buttons);
	}

	@Override
	public void recordDlgActionEvent(String dialogName, String elementId, String userAction) {
		DocumentLogManager.getInstance().recordDlgActionEvent(dialogName, elementId, userAction);

		// A Close action also records a page log; userAction must be non-null since equals is
		// called on it.
		if ( userAction.equals("Close")) {
			DocumentLogManager.getInstance().recordPageLog();
		}
	}

	@Override
	public void recordPaymentEvent(String billing, String buyProduct, String priceGroup) {
		DocumentLogManager.getInstance().recordPaymentEvent(billing, buyProduct, priceGroup);
	}

	@Override
	public boolean existCreateLogData() {
		// Create-log data exists only when the log's document title is non-empty.
		return !TextUtils.isEmpty(DocumentLogManager.getInstance().getLogData().getDocTitle());
	}

	public void recordChromCastLog()
	{
		DocumentLogManager.getInstance().recordChromCastLog();
	}

	public void recordViewModeChange(int from, boolean isCurrent)
	{
		DocumentLogManager.getInstance().recordViewModeChange(from, isCurrent);
	}

	public void recordUsageDlgClickEvent(PoKinesisLogData popupLog, boolean isConfirm) {
		DocumentLogManager.getInstance().recordUsageDlgClickEvent(popupLog, isConfirm);
	}

	public String getEditorId() {
		return mEditorId;
	}
}
