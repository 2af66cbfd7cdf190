/*
 * Dialog fragment base that keeps one PoKinesisLogData page record across recreation, by parceling
 * it in onSaveInstanceState and reading it back in onCreate. Unlike the activity bases, it does no
 * resume logging and has no start-activity flag. Page and code-ID state live in mLogData, while
 * click, payment and popup events are sent as separate records.
 */
package com.privenex.common.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.common.kinesis.IPoFragLogRecord;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;

public class DialogFragmentLogBase extends DialogFragmentBase implements IPoFragLogRecord
{
	protected PoKinesisLogData mLogData;
	/**
	 * Recreate인지 여부
	 */
	protected boolean mRecreate;

	private static final String KEY_RECREATE = "KEY_RECREATE";
	private static final String KEY_KINESIS_LOG_DATA = "KEY_KINESIS_LOG_DATA";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		// True only when the bundle came from this class's onSaveInstanceState, which always
		// stores true.
		mRecreate = (savedInstanceState != null && savedInstanceState.getBoolean(KEY_RECREATE, false)) ? true : false;
		if ( mRecreate ) {
			mLogData = savedInstanceState.getParcelable(KEY_KINESIS_LOG_DATA);
		}
		else {
			mLogData = new PoKinesisLogData();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putBoolean(KEY_RECREATE, true);
		outState.putParcelable(KEY_KINESIS_LOG_DATA, mLogData);
		
		super.onSaveInstanceState(outState);
	}

	@Override
	public void updatePageCreateLog(String curPage, String docTitle)
	{
		// Sets tracking type "p", page and title directly. Unlike the activity bases it does not
		// check mRecreate, so a call after recreation overwrites the restored values.
		mLogData.setTrackingType("p");
		mLogData.setDocPage(curPage);
		mLogData.setDocTitle(docTitle);
	}

	@Override
	public void recordClickEvent(String clickTxt)
	{
		PoKinesisLogData clickEventData = new PoKinesisLogData();
		// The click record copies the page, title and code ID from mLogData without altering it.
		clickEventData.updatePageCreateLog(mLogData.getDocPage(), mLogData.getDocTitle());
		clickEventData.setDocCodeID(mLogData.getDocCodeID());
		clickEventData.updateClickEvent(clickTxt);
		PoKinesisManager.getInstance().recordKinesisLog(clickEventData.makeKinesisLogJson());
	}

	@Override
	public void recordPageEvent(String eventName)
	{
		mLogData.updatePageEvent(eventName);
		PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
    }

	@Override
	public void recordPageEvent()
	{
		// The code ID on the shared record is reset before resending, so this send and later ones
		// carry the value left by resetdocCodeID.
		mLogData.resetdocCodeID();
		PoKinesisManager.getInstance().recordKinesisLog(mLogData.makeKinesisLogJson());
    }

	@Override
	public void recordPaymentEvent(String curPage, String eventCategory, String eventLabel)
	{
		PoKinesisLogData payLogData = new PoKinesisLogData();
		payLogData.makePaymentEvent(curPage, eventCategory, eventLabel);
		PoKinesisManager.getInstance().recordKinesisLog(payLogData.makeKinesisLogJson());
	}

	@Override
	public void recordPopupEvent(String curPage, String eventCategory, String eventLabel)
	{
		PoKinesisLogData popLogData = new PoKinesisLogData();
		popLogData.makePopupEvent(curPage, eventCategory, eventLabel);
		PoKinesisManager.getInstance().recordKinesisLog(popLogData.makeKinesisLogJson());
	}

    public PoKinesisLogData recordDlgPopUpEvent(String curPage, String dlgTitle)
    {
    	// For an empty or null title nothing is sent and null is returned, so callers must handle
    	// null.
    	if ( TextUtils.isEmpty(dlgTitle) ) {
    		return null;
    	}
        PoKinesisLogData dlgShowLogData = new PoKinesisLogData();
        dlgShowLogData.makePopUpShowLog(curPage, dlgTitle);
        PoKinesisManager.getInstance().recordKinesisLog(dlgShowLogData.makeKinesisLogJson());
		return dlgShowLogData;
    }

	public void recordUseageDlgPopUpEvent(String curPage)
	{
		if ( TextUtils.isEmpty(curPage) ) {
				return;
		}

		PoKinesisLogData dlgShowLogData = new PoKinesisLogData();
		// curPage becomes the popup's second argument, with the page taken from mLogData; an empty
		// curPage sends nothing.
		dlgShowLogData.makePopUpShowLog(mLogData.getDocPage(), curPage);
		PoKinesisManager.getInstance().recordKinesisLog(dlgShowLogData.makeKinesisLogJson());
	}

    public PoKinesisLogData getLogData()
    {
        // Returns the shared record itself, so changes made by the caller affect later sends.
        return mLogData;
    }

	@Override
    public boolean existCreateLogData()
    {
		return TextUtils.isEmpty(mLogData.getDocPage()) == false;
    }
}
