package com.privenex.common.polink.error;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.Toast;

import java.net.HttpURLConnection;

import com.privenex.CommonContext;
import com.privenex.common.CoNotification;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.autosync.AutoSyncService;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.util.PoLinkServiceUtil;

public class PoLinkResponseErrorHandler implements PoLinkHttpInterface.OnHttpAccountResultListener, UiUnitView.OnCommandListener {

	public static int DEFAULT;

	private static PoLinkResponseErrorHandler s_PoLinkResponseErrorHandler;

	private int m_szStringId;
	
	private static final SparseArray <SparseIntArray> MAP = new SparseArray <SparseIntArray> ();
	private static final SparseIntArray ERROR_MESSAGE_MAP = new SparseIntArray();
	private static final SparseIntArray MSG_ERROR_MESSAGE_MAP = new SparseIntArray();
	
	static {
	    // Keys are server result codes, appended in ascending order so SparseIntArray.append stays
	    // on its fast path. A value is a string resource id.
	    ERROR_MESSAGE_MAP.append(100, R.string.string_login_expired);       // 로그인 오류 : 로그인 정보가 일치하지 않음..., [error 100]로그인 만료
	    ERROR_MESSAGE_MAP.append(101, R.string.string_unknown_error);       // 회원가입 오류 : 파라미터 값이 틀림.
	    ERROR_MESSAGE_MAP.append(102, R.string.string_alertLoginFail);      // 회원가입 오류 : 이메일, 닉네임, BEAD사용자일경우 Polink Pwd가 일치하지 않음... 앞의 값으로 변경해 로그인 API호출.
	    ERROR_MESSAGE_MAP.append(103, R.string.bc_err_different_password);  // 회원가입 오류 : 기존정보와 불일치
	    ERROR_MESSAGE_MAP.append(104, R.string.string_exist_id);            // 회원가입 오류 : 이메일 중복되었음
	    ERROR_MESSAGE_MAP.append(105, R.string.string_simple_error);        // 회원가입 오류 : 이메일 인증이 完了되지 않았음
	    ERROR_MESSAGE_MAP.append(106, R.string.string_simple_error);        // 회원가입 오류 : 이메일 인증 시 토큰 정보 누락
	    ERROR_MESSAGE_MAP.append(107, R.string.string_simple_error);        // 회원가입 오류 : 잘못된 DownLink
	    ERROR_MESSAGE_MAP.append(108, R.string.string_simple_error);        // 회원가입, 수신자 목록: 잘못된 이메일 형식
	    ERROR_MESSAGE_MAP.append(109, R.string.string_simple_error);        // 회원가입 오류 : 닉네임이 중복됨
	    ERROR_MESSAGE_MAP.append(110, R.string.string_simple_error);        // 회원가입 오류 : 패스워드가 너무 짧음
	    ERROR_MESSAGE_MAP.append(111, R.string.string_simple_error);        // 회원가입 오류 : 이메일 혹은 닉네임이 정책에 맞지 않음
	    ERROR_MESSAGE_MAP.append(112, R.string.string_authentication);      // 등록 오류 : Invalid session, 다른 디바이스에서 로그인되거나 토큰 만료로 세션키 만료 [포드 로그에서는 session required]
	    ERROR_MESSAGE_MAP.append(113, R.string.string_alertpreventpasswd);  // 회원가입 오류 : 패스워드에 nickname/email포함클수없음.
	    ERROR_MESSAGE_MAP.append(114, R.string.string_error_114);           // 로그아웃 오류 : 로그인되어 있지 않음
	    ERROR_MESSAGE_MAP.append(115, R.string.string_again_certificate);   // 로그인 오류 : 티켓 정보가 일치하지 않음
	    ERROR_MESSAGE_MAP.append(116, R.string.string_not_access_file);     // 파일 업로드 중 오류 : There is not a permission
	    ERROR_MESSAGE_MAP.append(117, R.string.string_error_117);           // 회원탈퇴 오류 : Parameter 오류, 회원 비밀번호 불일치, 회원 존재하지 않음, 유료결제 중이어서 탈퇴 안됨
	    ERROR_MESSAGE_MAP.append(118, R.string.string_unknown_error);       // 회원탈퇴 오류 : 예외 사항
	    ERROR_MESSAGE_MAP.append(119, R.string.string_error_119);           // 회원가입 오류 : 잘못된 만료 일자 형식
	    ERROR_MESSAGE_MAP.append(120, R.string.string_error_120);           // Invalid Token
		ERROR_MESSAGE_MAP.append(121, R.string.string_error_devicesexceeded);	   // 최대 디바이스 사용자 초과 에러코드
	    ERROR_MESSAGE_MAP.append(122, R.string.string_error_119);           // 회원가입 오류 : 잘못된 유료결제기간 시작 date형식
	    ERROR_MESSAGE_MAP.append(123, R.string.string_error_123);           // ERROR_LOGOUT_ONE_TIME_LOGIN  사용자 로그인 토큰 발급 상태(m_iLoginToken)가 일치하지 않음
	    ERROR_MESSAGE_MAP.append(126, R.string.string_error_126);           // ID LOGIN. 티켓 정보가 일치하지 않는 오류 ERROR_LOGIN_TICKET_1
	    
	    ERROR_MESSAGE_MAP.append(200, R.string.string_nosuchfile);          // 파일 삭제 중 오류 : 해당 파일 없음
	    ERROR_MESSAGE_MAP.append(201, R.string.string_unknown_error);       // 파일 삭제 중 오류 : Root Directory
	    ERROR_MESSAGE_MAP.append(202, R.string.string_unknown_error);       // 파일 생성 중 오류 : Invalid Directory
	    ERROR_MESSAGE_MAP.append(203, R.string.string_storage_clearalert);  // 파일 업로드 중 오류
	    // A value of 0 means no message. For such codes (204, 215, 220) the m_szStringId != 0
	    // branch is skipped and the user sees nothing.
	    ERROR_MESSAGE_MAP.append(204, 0);  // 파일 업로드 중 오류
	    ERROR_MESSAGE_MAP.append(205, R.string.string_unknown_error);       // 파일 업로드 중 오류 : 디렉토리 thumbnail을 이동하려는 시도,파일 이름 길이 최대 범위 초과
        ERROR_MESSAGE_MAP.append(208, R.string.string_nosuchfile);          // 파일 상세보기/파일 변환 도중 오류 : 해당 파일 없음
        ERROR_MESSAGE_MAP.append(209, R.string.string_nosuchfile);          // 파일 상세보기 도중 오류 : 해당 파일 없음
        ERROR_MESSAGE_MAP.append(210, R.string.string_unknown_error);       // 다른 디바이스에서 업로드 중 충돌
        ERROR_MESSAGE_MAP.append(211, R.string.string_simple_error);        // 파일, 디렉토리 복사/이동/정보변경 필수 정보 누락
        ERROR_MESSAGE_MAP.append(212, R.string.string_simple_error);        // 파일, 디렉토리 복사/이동/정보변경 파일명 정책 위반
        ERROR_MESSAGE_MAP.append(215, 0);                                    // 파일 다운로드 중 오류
        ERROR_MESSAGE_MAP.append(216, R.string.string_unknown_error);       // 파일 업로드/파일 다운로드 중 오류
		ERROR_MESSAGE_MAP.append(219, R.string.string_unknown_error);		// [오류 메세지 없음]
        ERROR_MESSAGE_MAP.append(220, 0);                                    // [오류 메세지 없음]
        ERROR_MESSAGE_MAP.append(221, R.string.string_simple_error);        // 업로드, 썸네일최대 사이즈 초과.
        ERROR_MESSAGE_MAP.append(222, R.string.string_simple_error);        // URL검색 실패, 썸네일 필수 파라미터 필요.
        ERROR_MESSAGE_MAP.append(223, R.string.filemanager_file_name_max_error);   // 파일명 길이 최대 범위 초과(웹스토리지).
        ERROR_MESSAGE_MAP.append(224, R.string.filemanager_file_name_max_error);	 // 파일명 길이 최대 범위 초과(그룹).
        ERROR_MESSAGE_MAP.append(225, R.string.string_simple_error);        // 업로드 중지/상태변경 실패
        ERROR_MESSAGE_MAP.append(226, R.string.string_not_access_file);    // No access permission for published file
        ERROR_MESSAGE_MAP.append(227, R.string.string_error_already_deleted); // Resource is already deleted or not existed, (PROFILE) 특정 파일 링크가 삭제됨    
        ERROR_MESSAGE_MAP.append(228, R.string.string_unknown_error);		// [오류 메세지 없음]
        ERROR_MESSAGE_MAP.append(229, R.string.string_unknown_error);		// [오류 메세지 없음]
        
        ERROR_MESSAGE_MAP.append(300, R.string.string_unknown_error);		// 리소스를 바꾸지 않고 오브젝트를 이동시키려고 함, 이동하려드는 리소스가 이미 존재함.
        ERROR_MESSAGE_MAP.append(301, R.string.string_unknown_error);		// 사용자가 채팅방을 생성하려고 하거나, 저장소 유저 정보 변경한 뒤 채팅방 업데이트가 되지 않는 시간에 파일을 업데이트하는 시도 전에 SMS를 보내려하지 않음.
        
        ERROR_MESSAGE_MAP.append(400, R.string.string_simple_error);        // 파라미터 오류
        ERROR_MESSAGE_MAP.append(401, R.string.string_unknown_error);       // 접근 권한 없음
        ERROR_MESSAGE_MAP.append(402, R.string.string_simple_error);        // SMS 인증번호 일치하지 않음.
        ERROR_MESSAGE_MAP.append(500, R.string.string_unknown_error);       // 서버 내부 오류, DB커넥션실패
        ERROR_MESSAGE_MAP.append(501, R.string.string_error_501);			 // 권한이 취소되거나 삭제된 대상자.
        ERROR_MESSAGE_MAP.append(502, R.string.string_error_502);			 // 공유보내기 시 그룹 만료날짜가 이미 지남.
        ERROR_MESSAGE_MAP.append(503, R.string.string_unknown_error);       // 예외 처리
        ERROR_MESSAGE_MAP.append(504, R.string.string_error_504);           // 썸네일을 생성할 수 없음
        ERROR_MESSAGE_MAP.append(505, R.string.string_error_505);           // 폴더 만료 상태값 잘못들어오거나 오류
        ERROR_MESSAGE_MAP.append(506, R.string.string_unknown_error);       // 요청 과부하로 처리할 수 없음
        ERROR_MESSAGE_MAP.append(507, R.string.string_unknown_error);		// 폴더 만료 상태값 잘못들어오거나 오류


        ERROR_MESSAGE_MAP.append(600, R.string.string_simple_error);        // 알 수 없는 API 호출 오류
        ERROR_MESSAGE_MAP.append(601, R.string.string_simple_error);        // 세션키 오류   	
        ERROR_MESSAGE_MAP.append(700, R.string.checkUpdateMandatoryDescNoVersion);   // 강제 UPDATE 에러. 버전 정보 조회, UpdateDesc가 없을경우(EDMS 기준)
        
        ERROR_MESSAGE_MAP.append(10000, R.string.string_simple_error);		  // 비밀번호가 틀릴경우의 처리가 필요함 10000 [ ResultCode ]
        ERROR_MESSAGE_MAP.append(10001, R.string.string_simple_error);        // Empty OneTimeToken : 반드시 PodStart 시 수행되어야 정상 처리됨.
        
        ERROR_MESSAGE_MAP.append(20001, R.string.string_error_onbbibbo);
        ERROR_MESSAGE_MAP.append(20002, R.string.string_error_ontempbbibbo);     // Sms 가  Queue 에 적재되기까지의 중간 단계
        ERROR_MESSAGE_MAP.append(20003, R.string.string_error_bbibboplanned);    // SMS log 작성 실패(BbibboProcLogErrTemp)
        ERROR_MESSAGE_MAP.append(20004, R.string.string_error_onbbibbofailed);   // 수신자 정보가 존재하지 않거나 에러인 경우(BbibboRcpictsErrTemp)
        ERROR_MESSAGE_MAP.append(20005, R.string.string_error_onbbibbofailed);   // 수신자 정보가 전송 불가능한 형식인 경우 (SmsRetCpStsErrTemp)

        
        // Used only when relatedRequest is 18. It replaces the default text for 116. Every other
        // code still comes from the default map.
        MSG_ERROR_MESSAGE_MAP.append(116, R.string.string_not_access_group);     // 메시지를 보내기에 제대로 접근 할 수 없어서, 사용자는 그저 내부 오류를 얻는다.  
	    
	}
	static {
		// The key is whatever DEFAULT holds when the class initializes. Lookups at 162 and 186
		// read DEFAULT again, so they find this map only while DEFAULT still has that value.
		MAP.append(DEFAULT, ERROR_MESSAGE_MAP);
		MAP.append(18, MSG_ERROR_MESSAGE_MAP);
	}

	
	
	private Activity m_oCurrentActivity;

	private int m_nLogoutStringId;
	
    /**
     * getInstance() 호출함수
     */
    public static PoLinkResponseErrorHandler getInstance(){
        // This lazily creates the single shared instance. The second check inside the lock stops
        // two threads that both saw null from each creating one.
        if(s_PoLinkResponseErrorHandler == null){
            synchronized (PoLinkHttpInterface.class){
                if(s_PoLinkResponseErrorHandler == null){
                	s_PoLinkResponseErrorHandler = new PoLinkResponseErrorHandler();
                }
            }
        }
        return s_PoLinkResponseErrorHandler;
    }
	
    public void handleResponseError( Activity oActivity, int resultCode ) {
    	// requestSubCategory is not used for the lookup, so passing DEFAULT there has no effect.
    	handleResponseError(oActivity, DEFAULT, DEFAULT, resultCode);
	}
	
    public void handleResponseError( Activity oActivity, final int relatedRequest, final int requestSubCategory, final int resultCode ) {

        // These early returns leave m_szStringId as set by the previous call. The codes 20001 to
        // 20003 below return only after the lookup, so they do overwrite it.
        if( resultCode == 0 ) {
            return;
        }
        if( resultCode == 216 ) {      // 업/다운시 216에러는 별도 메시지 처리
            return;
        }

        if(resultCode == 121){
            return;
        }

        if( resultCode == 221 ) {
            return;
        }
        
        SparseIntArray map = MAP.get(relatedRequest, null);
        // A category map overrides only with a positive id. A zero or missing entry there falls
        // back to the default map, so the category map cannot hide a message.
        if(map != null && map.get(resultCode, -1) > 0) {
        	m_szStringId = map.get(resultCode, -1);
        } else {
        	// SparseIntArray.get returns 0 for a code missing from the default map, so an unlisted
        	// code falls through every branch below and shows nothing unless it is a logout code.
        	m_szStringId = MAP.get(DEFAULT).get(resultCode);
        }
        if( resultCode == 20001 || resultCode == 20002 || resultCode == 20003){
            return;
        }

		if( resultCode == 117 || resultCode == 119 || resultCode == 123 || resultCode == 114 || resultCode == 100 || resultCode == 120 || resultCode == 226 ) {
            // The activity is kept only on this path. OnAccountResult later finishes it and uses
            // it to start the login screen.
            m_oCurrentActivity = oActivity;
            m_nLogoutStringId = m_szStringId;
			Log.i("POLINK_LOGOUT", "ERRORCODE : " + resultCode);
			logout();
		} else if( resultCode == 112 ) {
				// The message needs a live activity, so a null or finishing activity gets no
				// notification.
				if(oActivity == null|| oActivity.isFinishing()){
					return;
				}
				SharedPreferences pref = oActivity.getSharedPreferences("login_id", Activity.MODE_PRIVATE);
				// loginId is null when no login id was ever saved. It is passed through as is.
				String loginId = pref.getString("login_id", null);
				CoNotification.Error( oActivity, R.string.app_name, m_szStringId, loginId);
		}else if(m_szStringId != 0) {
            if (oActivity == null || oActivity.isFinishing()) {
                return;
            }
            if (m_szStringId == R.string.string_simple_error) {
                // The result code is the format argument, e.g. code 400 is shown as the
                // simple-error text filled with "400".
                CoNotification.Error(oActivity, R.string.app_name, oActivity.getString(R.string.string_simple_error, String.valueOf(resultCode)));
            }
            // 강제 업데니트 메시지 버전정보가 없을경우의 처리
			else if(m_szStringId == R.string.checkUpdateMandatoryDescNoVersion){
				// The dialog is not cancelable, so the user cannot dismiss it with back or an
				// outside tap.
				Dialog dialog = DlgFactory.createDefaultDialog(oActivity,
						String.valueOf(oActivity.getString(R.string.app_name)),
						0,
						String.valueOf(oActivity.getString(m_szStringId)),
						null, null, null, false, null);
				dialog.setCancelable(false);
				dialog.show();
			}
            else {
                CoNotification.Error( oActivity, R.string.app_name, m_szStringId);
            }
        }
	}
	
	public void handleHttpError( Activity oActivity, int statusCode ) {
		if(oActivity == null)
			return;
		// 200 and 768 count as success and produce no message.
		if(statusCode == HttpURLConnection.HTTP_OK || statusCode == 768 ){
			return;
		}
		// This is the fallback id. Below, it doubles as a marker that no specific message was
		// chosen.
		m_szStringId = R.string.string_filemanager_webstorage_wait; 
		if(statusCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT || statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
			m_szStringId = R.string.string_alertnotconnectedtointernet;
		}
		
		if(statusCode != 1024 && statusCode != 1280 && statusCode != 1281) {

            // Any status other than 1024, 1280, 1281, 504 and 408 returns here without a toast.
            if(m_szStringId == R.string.string_filemanager_webstorage_wait){
                return;
            }else {
                Toast.makeText(oActivity, oActivity.getString(m_szStringId), Toast.LENGTH_SHORT).show();
                return;
            }

		}
		if(statusCode == 1280) {
			m_szStringId = R.string.filemanager_file_create_error_msg; 
		} else if(statusCode == 1281) {
			m_szStringId = R.string.string_storage_not_enough2;
		}
		
        // For 1024 this shows the wait message. For 1280 and 1281 it shows the specific message.
        Toast.makeText(oActivity, m_szStringId, Toast.LENGTH_SHORT).show();
    }
    
    /********************************
     * Polink UserInfo Request
    *********************************/

    private void logout(){
		PoLinkUserInfo pinfo = PoLinkUserInfo.getInstance();
		// A logout code received while already logged out does nothing. No request is sent, and
		// the stored activity stays as just set.
		if(!pinfo.isLogin())
			return;
		Log.i("POLINK_LOGOUT", "Stacktrace : " + Log.getStackTraceString(new Exception()));
        AutoSyncService.autoSyncServiceStop(CommonContext.getApplicationContext());
		// The listener is registered before the request is sent so that OnAccountResult on this
		// instance receives the logout reply.
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpAccountLogout();
    }
    
    
    
	@Override
	public void OnHttpFail(PoHttpRequestData oRequestData, int requestCategory,	String requestSubCategory) {}
	@Override public void OnAccountCreateOneTimeLogin(String strBaseUrl) {}
	@Override public void OnAccountResultPasswordCheck(boolean bSame) {}
	@Override public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData premiumExpiryData) {}
	@Override public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList deviceEmailList) {}
	@Override public void OnAccountResultDownLoadComplete() {}
	@Override public void OnAccountResultDisconnectDeviceInfo(IPoResultData oResult) {}
	@Override public void OnAccountResultDeviceList(PoAccountResultDeviceListData resultDeviceListData) {}
	@Override public void OnAccountResultUserInfo(PoAccountResultUserInfoData result) {}
	@Override public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData oResult) {}
	@Override public void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultDeviceExist) {}
	@Override public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultCurrentDeviceData) {}
	@Override public void OnAccountResultLandingType(PoAccountResultLandingType result) {}
	@Override
	public void OnAccountResultSecurityKeyGenerate(PoAccountResultData result) {}
	@Override
	public void onCommand(UiUnitView currentView, UiEnum.EUnitCommand command,
			Object... params) {}

	/************************************************
	 * OnHttpAccountResultListener
	 ***********************************************/
	@Override
	public void OnAccountResult(PoAccountResultData result) {
		// Only a successful logout is acted on. Other subcategories and failed logouts are
		// ignored.
		if(result.requestSubCategory.equals("logout")){
			if( result.resultCode == 0 ) {
				// If the login screen is already current, there is no need to finish it and
				// restart it.
				if(m_oCurrentActivity != null&& m_oCurrentActivity instanceof ActNLoginMain){
					return;
				}
				if(m_oCurrentActivity == null) {
					// With no stored activity there is nothing to finish or to launch from, so
					// only a toast on the application context is shown.
					Toast.makeText(CommonContext.getApplicationContext(), R.string.string_error_114, Toast.LENGTH_SHORT).show();
					return;
				}
				// finish comes before startActivity. The finishing activity can still launch the
				// intent.
				m_oCurrentActivity.finish();
				
				Intent intent = new Intent(m_oCurrentActivity, ActNLoginMain.class);
				// CLEAR_TASK with NEW_TASK drops the whole back stack, so back from the login
				// screen cannot return to a logged-in screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// m_nLogoutStringId is saved when the logout is triggered, so the popup shows the id
				// from the handleResponseError call that triggered the logout.
				intent.putExtra("showpopupid", m_nLogoutStringId);
				intent.putExtra("logoutByError", true);
					PoLinkServiceUtil.setLauncherBadgeUpdate(0);
					PoLinkUserInfo.getInstance().resetUserLevel();		// 로그아웃 시 권한 초기화.
					PoLinkDriveUtil.cancelUpload(m_oCurrentActivity);
					NotificationManager notificationManager = (NotificationManager) CommonContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancelAll();
					m_oCurrentActivity.startActivity(intent);
			}
		}
	}
}
