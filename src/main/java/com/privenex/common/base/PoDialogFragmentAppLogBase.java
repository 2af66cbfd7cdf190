package com.privenex.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.view.WindowManager;

import com.privenex.common.kinesis.IPoFragLogRecord;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.kinesis.data.PoKinesisLogData;

/**
 * Docs APP 공용 로그 Flag
 * App 내에서 Dialog를 이용하는 경우 Template용 DialogFragment
 */
public class PoDialogFragmentAppLogBase extends DialogFragment implements IPoFragLogRecord {

	protected PoKinesisLogData mLogData;
	/**
	 * True only when onCreate found KEY_RECREATE in the saved bundle. It then stops
	 * updatePageCreateLog from sending the page event again.
	 */
	protected boolean mRecreate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restore Instance State (항상 리턴값 있는 API를 사용 - 리소스 복구 실패 시 예외처리 위해)
		mRecreate = savedInstanceState != null && savedInstanceState.getBoolean( "KEY_RECREATE", false);

		// A null bundle means first creation, so a new record is made.
		if (mRecreate == true)
			// 리스소 복구가 가능한 경우 복구 시도
			mLogData = savedInstanceState.getParcelable("KEY_KINESIS_LOG_DATA");
		else
			// 신규 생성인 경우 새로운 객체를 생성
			mLogData = new PoKinesisLogData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// This flag makes the next onCreate restore the record instead of starting a new one.
		outState.putBoolean("KEY_RECREATE", true);
		outState.putParcelable( "KEY_KINESIS_LOG_DATA", mLogData);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 페이지 이동 경로 정보를 로그 데이터에 저장하는 함수<br>
	 * - 최초 생성인 경우 페이지 이벤트를 바로 전송한다.<br>
	 *
	 * @param page
	 * @param title
	 */
	@Override
	public void updatePageCreateLog( String page, String title) {
		mLogData.setTrackingType( "p");
		mLogData.setDocPage( page);
		mLogData.setDocTitle( title);

		// Must be called after onCreate, which sets mRecreate and mLogData. After an orientation
		// change the restored record is kept but not sent again.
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
		// Unlike the click records in FmtPoCloudLogBase, the doc ID is not copied.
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

	/**
	 * Dialog Fragment의 LifeCycleCallback으로 SetupDialog() 에서
	 * 스타일별 Dialog 창 설정 시 발생하는 예외를 무시한다.
	 */
	@Override
	public void setupDialog( Dialog dialog, int style) {
		
		// Style values follow DialogFragment: 0 normal, 1 no title, 2 no frame, 3 no input. Any
		// other value leaves the dialog untouched.
		switch( style) {
			case 0 :
				// No Style
				return;
				
			case 1 :
			case 2 :
				// Dialog
				try {
					// requestWindowFeature throws once content has been set. The exception is
					// dropped and the dialog keeps its title.
					dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
				} catch (RuntimeException ignore) {
				}
				break;
				
			case 3 :
				// Dialog - No Input
				try {
					dialog.getWindow().addFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				} catch (RuntimeException ignore) {
					// If the flags cannot be set, the title is left as it is.
					return;
				}
				try {
					dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
				} catch (RuntimeException ignore) {
				}
				break;
		}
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
