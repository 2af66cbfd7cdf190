package com.privenex.common.kinesis;

/**
 * What a fragment or dialog fragment records to kinesis: its page, clicks, page events, popups
 * and payment events.
 */
public interface IPoFragLogRecord {
	void updatePageCreateLog(String pageName, String title);

	void recordClickEvent(String eventName);

	void recordPageEvent(String title);

	void recordPageEvent();

	void recordPaymentEvent(String paymentCategory, String paymentAction, String paymentLabel);

	void recordPopupEvent(String popupCategory, String popupAction, String popupLabel);

	boolean existCreateLogData();
}
