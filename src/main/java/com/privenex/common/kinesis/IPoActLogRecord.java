package com.privenex.common.kinesis;

import com.privenex.common.kinesis.data.PoKinesisLogData;

/**
 * What an activity records to kinesis: its page, resumes, clicks, page events, dialogs and
 * payment events.
 */
public interface IPoActLogRecord {
	void updateActCreateLog(String curPage, String docTitle);

	void recordActResumeLog();

	void recordClickEvent(String clickTxt);

	void recordPageEvent(String eventName);

	void recordPageEvent();

	PoKinesisLogData recordDlgPopUpEvent(String curPage, String dlgTitle);

	void recordDlgActionEvent(String curPage, String dlgTitle, String btnText);

	void recordPaymentEvent(String curPage, String eventCategory, String eventLabel);

	boolean existCreateLogData();
}
