package com.privenex.common.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.common.kinesis.IPoFragLogRecord;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;

/**
 * Base fragment that holds one page record, mLogData, across recreation. Every event method builds
 * its own record and leaves mLogData unchanged.
 */
public class FmtPoCloudLogBase extends FmtPOCloudBase implements IPoFragLogRecord {

	/**
	 * Docs APP 공용 로그 Flag
	 * Template용 Fragment
	 */
	protected PoKinesisLogData mLogData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// super.onCreate must run first, because this class does not set mRecreate or
		// mActivitySavedInstanceState. The record is read under getLogDataKey(); if nothing was
		// stored there, mLogData ends up null.
		if (mRecreate == true) {
			// 복구 인경우 객체를 복구한다.
			mLogData = mActivitySavedInstanceState.getParcelable(getLogDataKey());
		} else
			// 신규 생성인 경우 새로운 객체를 생성
			mLogData = new PoKinesisLogData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("KEY_RECREATE", true);
		writeLogData(outState);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 페이지 이동 경로 정보를 로그 데이터에 저장하는 함수<br>
	 * - 전송은 하지 않으며 recordPageEvent() 호출 시 전송된다.<br>
	 *
	 * @param pageName
	 * @param title
	 */
	@Override
	public void updatePageCreateLog( String pageName, String title) {
		mLogData.setTrackingType( "p");
		mLogData.setDocPage( pageName);
		mLogData.setDocTitle( title);
	}

	/**
	 * Click Event log 기록 함수<br>
	 * - 현재 페이지 정보로 독립적인 log data 객체를 만들어 바로 전송한다.<br>
	 *
	 * @param eventName
	 */
	@Override
	public void recordClickEvent( String eventName) {
		PoKinesisLogData logData = new PoKinesisLogData();
		logData.setTrackingType( "e");
		logData.setDocPage( mLogData.getDocPage());
		logData.setDocTitle( mLogData.getDocTitle());
		logData.setDocCodeID( mLogData.getDocCodeID());
		logData.setDocID( mLogData.getDocID());
		logData.updateClickEvent( eventName);

		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
	}

	/**
	 * Click Event 로그 기록 함수<br>
	 * - 공통으로 팝업에서 호출 가능한 click event log 전송 함수<br>
	 * - 독립적인 log data 객체를 이용해서 Kinesis log 전송 및 현재 사용하고 있는 log 객체에는 전혀 영향을 주지 않는다<br>
	 *  
	 * @param layer
	 * @param page
	 * @param eventName
	 */
	public void recordClickEvent( String layer, String page, String eventName) {
		// This overload sets no tracking type and copies nothing from mLogData. The layer goes
		// into the page field and the page goes into the title.
		PoKinesisLogData logData = new PoKinesisLogData();
		logData.setDocPage( layer);
		logData.setDocTitle( page);
		logData.updateClickEvent( eventName);
		
		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
	}

	/**
	 * Click Event log 기록 함수<br>
	 * 마지막 인자로 int 값을 복사하여 customvalue 에 적용함.<br>
	 *
	 * @param eventName
	 * @param customKey
	 * @param customValue
	 */
	public void recordClickEvent( String eventName, String customKey, int customValue) {
		PoKinesisLogData logData = new PoKinesisLogData();
		logData.setTrackingType( "e");
		logData.setDocPage( mLogData.getDocPage());
		logData.setDocTitle( mLogData.getDocTitle());
		logData.setDocCodeID( mLogData.getDocCodeID());
		logData.setDocID( mLogData.getDocID());
		logData.updateClickEvent( eventName);
		logData.recordCustomIntObj( customKey, customValue);

		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
	}

	/**
	 * Page create 이벤트 정보를 업데이트하고 전송함수<br>
	 * ( updatePageCreateLog() 먼저 호출되어 있어야 함 )<br>
	 *
	 * @param title
	 */
	@Override
	public void recordPageEvent( String title) {
		// Only the page name comes from mLogData. The title comes from the argument, and
		// mLogData's own title is not changed. If updatePageCreateLog has not run, the page is
		// sent empty.
		PoKinesisLogData logData = new PoKinesisLogData();
		logData.updatePageCreateLog( mLogData.getDocPage(), title);

		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
	}

	/**
	 * 일반적으로 onResume에서 레이아웃이 갱신 되었을 때
	 * layout 구분을 위한 페이지 이벤트를 실시간으로 전송할 때 사용
	 */
	@Override
	public void recordPageEvent() {
		// Sends mLogData itself, so it carries whatever updatePageCreateLog last set.
		PoKinesisManager.getInstance().recordKinesisLog( mLogData.makeKinesisLogJson());
	}

	/**
	 * Payment 이벤트 로그 전송
	 * @param paymentCategory
	 * @param paymentAction
	 * @param paymentLabel
	 */
	@Override
	public void recordPaymentEvent(String paymentCategory,String paymentAction,String paymentLabel) {
		PoKinesisLogData logData = new PoKinesisLogData();
		logData.setDocCodeID( mLogData.getDocCodeID());
		logData.makePaymentEvent(paymentCategory, paymentAction, paymentLabel);
		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
	}

	/**
	 * Popup 이벤트 로그 전송
	 * @param popupCategory
	 * @param popupAction
	 * @param popupLabel
	 */
	@Override
	public void recordPopupEvent(String popupCategory,String popupAction,String popupLabel){
		PoKinesisLogData logData = new PoKinesisLogData();
		logData.makePopupEvent(popupCategory, popupAction, popupLabel);
		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
	}

	/**
	 * Custom 로그를 포함한 Popup 이벤트 로그 전송
	 * @param popupCategory
	 * @param popupAction
	 * @param popupLabel
	 * @param customKey
	 * @param customValue
	 */
	public void recordPopupEvent(String popupCategory,String popupAction,String popupLabel, String customKey, boolean customValue) {
		PoKinesisLogData logData = new PoKinesisLogData();
		logData.makePopupEvent(popupCategory, popupAction, popupLabel);
		logData.makeCustomLog(customKey, customValue);
		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
	}

	/**
	 * Popup 표시 로그 전송
	 * @param popupCategory
	 * @param popupAction
	 * @return PopUp type 로그 객체 리턴 (필요시 사용)
	 */
	public PoKinesisLogData recordDlgPopUpEvent(String popupCategory,String popupAction) {
		PoKinesisLogData logData = new PoKinesisLogData();
		logData.makePopUpShowLog(popupCategory, popupAction);
		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
		// The returned record has already been sent once.
		return logData;
	}

	@Override
	public boolean existCreateLogData() {
		// A null or empty page name counts as no page record.
		if (TextUtils.isEmpty(mLogData.getDocPage()))
			return false;
		else
			return true;
	}

	@Override
	public void onActivitySavedInstanceState( Bundle savedInstanceState) {
		super.onActivitySavedInstanceState(savedInstanceState);
		// Stores the record in the given bundle under the same key that onCreate later reads from
		// mActivitySavedInstanceState.
		writeLogData( savedInstanceState);
	}

	protected void writeLogData( Bundle savedInstanceState) {
		// 복구 플래그를 설정한다.
		savedInstanceState.putBoolean("KEY_RECREATE", true);
		// Log정보를 저장한다.
		savedInstanceState.putParcelable( getLogDataKey(), mLogData);
	}

	protected String getLogDataKey() {
		// The key includes the runtime class name, so two subclasses saving into one activity
		// bundle do not overwrite each other. For example, a subclass FmtHome gets
		// "KEY_FmtHome_KENISIS_LOG_DATA".
		return "KEY_" + this.getClass().getSimpleName() + "_KENISIS_LOG_DATA";
	}
}
