package com.privenex.common.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.privenex.common.kinesis.IPoFragLogRecord;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;

public class PoDialogFragmentLogBase extends DialogFragment implements IPoFragLogRecord {

	/**
	 * Docs APP 공용 로그 Flag
	 * Template용 Fragment
	 */
	protected PoKinesisLogData mLogData;
	/**
	 * Set only in onCreate. It is true when the saved bundle carries KEY_RECREATE, which stops
	 * updatePageCreateLog from sending the page event again.
	 */
	protected boolean mRecreate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restore Instance State (항상 리턴값 있는 API를 사용 - 리소스 복구 실패 시 예외처리 위해)
		mRecreate = savedInstanceState != null && savedInstanceState.getBoolean( "KEY_RECREATE", false);

		// Restores under the fixed key KEY_KINESIS_LOG_DATA written by onSaveInstanceState. A null
		// bundle gives a new record.
		if (mRecreate == true)
			// 리스소 복구가 가능한 경우 복구 시도
			mLogData = savedInstanceState.getParcelable("KEY_KINESIS_LOG_DATA");
		else
			// 신규 생성인 경우 새로운 객체를 생성
			mLogData = new PoKinesisLogData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Without this flag, the next onCreate starts a fresh record and loses the page and title.
		outState.putBoolean("KEY_RECREATE", true);
		outState.putParcelable( "KEY_KINESIS_LOG_DATA", mLogData);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 페이지 이동 경로 정보를 로그 데이터에 저장하는 함수<br>
	 * - 최초 생성인 경우 페이지 이벤트를 바로 전송한다.<br>
	 *
	 * @param pageName
	 * @param title
	 */
	@Override
	public void updatePageCreateLog( String pageName, String title) {
		mLogData.setTrackingType( "p");
		mLogData.setDocPage( pageName);
		mLogData.setDocTitle( title);

		// Requires onCreate to have run. On first creation the page event is sent at once; a
		// restored fragment keeps its record without sending it again.
		if( mRecreate == false)
			// 최초 생성일 때만 사용한다.(orientation change 호출되는것 막음)
			this.recordPageEvent();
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
		// The doc ID is not copied into click records here.
		logData.updateClickEvent( eventName);

		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
	}

	/**
	 * Click Event log 기록 함수<br>
	 * 마지막 인자로 String 값을 복사하여 customvalue 에 적용함.<br>
	 *
	 * @param eventName
	 * @param customKey
	 * @param customValue
	 */
	public void recordClickEvent( String eventName, String customKey, String customValue) {
		PoKinesisLogData logData = new PoKinesisLogData();
		logData.setTrackingType( "e");
		logData.setDocPage( mLogData.getDocPage());
		logData.setDocTitle( mLogData.getDocTitle());
		logData.setDocCodeID( mLogData.getDocCodeID());
		logData.makeCustomLog( customKey, customValue);
		logData.updateClickEvent( eventName);
		
		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
	}

	/**
	 * Click Event log 기록 함수<br>
	 * 마지막 인자로 bool 값을 복사하여 customvalue 에 적용함.<br>
	 *
	 * @param eventName
	 * @param customKey
	 * @param customValue
	 */
	public void recordClickEvent( String eventName, String customKey, boolean customValue) {
		PoKinesisLogData logData = new PoKinesisLogData();
		logData.setTrackingType( "e");
		logData.setDocPage( mLogData.getDocPage());
		logData.setDocTitle( mLogData.getDocTitle());
		logData.setDocCodeID( mLogData.getDocCodeID());
		logData.makeCustomLog( customKey, customValue);
		logData.updateClickEvent( eventName);
		
		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
	}

	/**
	 * 일반적으로 onResume에서 레이아웃이 갱신 되었을 때
	 * layout 구분을 위한 페이지 이벤트를 실시간으로 전송할 때 사용
	 */
	@Override
	public void recordPageEvent() {
		PoKinesisManager.getInstance().recordKinesisLog( mLogData.makeKinesisLogJson());
	}

	@Override
	public boolean existCreateLogData() {
		// Always false, whatever page data mLogData holds.
		return false;
	}
	
	public void recordNotiSendMail() {
		PoKinesisLogData logData = new PoKinesisLogData();
		logData.setTrackingType( "e");
		logData.setDocPage( mLogData.getDocPage());
		logData.setDocTitle( mLogData.getDocTitle());
		logData.setDocCodeID( mLogData.getDocCodeID());
		// Sends a fixed System/Mail/SuccessSendMail event with the current page context.
		logData.setEventCategory( "System");
		logData.setEventAction( "Mail");
		logData.setEventLabel( "SuccessSendMail");
		
		PoKinesisManager.getInstance().recordKinesisLog( logData.makeKinesisLogJson());
	}

	/**
	 * Sends nothing. The page record is sent only through recordPageEvent(), either directly or
	 * from updatePageCreateLog.
	 */
	@Override
	public void recordPageEvent(String title) {
	}

	@Override
	public void recordPopupEvent(String popupCategory,String popupAction,String popupLabel) {
		
	}

	@Override
	public void recordPaymentEvent(String paymentCategory,String paymentAction,String paymentLabel) {
		
	}
}
