/*
 * A single shared instance sends team-plan, team-properties, SSO connection and team payment
 * requests through PoLinkHttpInterface and passes the replies to the registered listeners. Each
 * request method first registers this operator as the result listener. The matching callback then
 * updates cached state before notifying the plan or properties listener: team info in
 * PoLinkTeamInfoData, two permission flags in the TEAM_PROPERTIES app preferences, and the team
 * pay info in a field. It extends PoLinkSSOOperator so that an SSO launch can fall back to the
 * current file-manager activity when no Activity or fragment is set. requestKtExpireLogout runs a
 * separate logout flow that resets the app and returns to the login screen.
 */
package com.privenex.common.polink.team;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.autosync.AutoSyncService;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.team.PoRequestTeamPlanData;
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
import com.privenex.httpmodule.resultdata.payment.PoPaymentNonConsumableInfoData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentTeamPayInfo;
import com.privenex.httpmodule.resultdata.payment.PoResultPaymentData;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.service.activity.ActNLoginSSO;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;

public class PoLinkTeamOperator extends PoLinkSSOOperator implements TeamConstant, PoLinkHttpInterface.OnHttpPaymentResultListener,
		PoLinkHttpInterface.OnHttpTeamResultListener {

	/**
	 * Command codes passed to requestGetTeamProperties and returned unchanged to the properties
	 * listener with the reply or the failure.
	 */
	public static final int TEAM_PROPERTIES_CMD_SAVE = 0;
	public static final int TEAM_PROPERTIES_CMD_SAVE_AS = 1;
	public static final int TEAM_PROPERTIES_CMD_SHARE = 2;
	public static final int TEAM_PROPERTIES_CMD_SHARE_LINK = 3;
	public static final int TEAM_PROPERTIES_CMD_SEND_DOC = 4;
	public static final int TEAM_PROPERTIES_CMD_ADD_USER = 5;

	private static PoLinkTeamOperator mOperator = null;
	private ITeamPlanResultListener teamPlanListener;
	private ITeamPaymentResultListener mITeamPaymentResultListener;
	private ITeamPropertiesListener teamPropertiesListener;
	/**
	 * Hides the inherited field of the same name; the requestSSOLogin methods inherited from
	 * PoLinkSSOOperator read and set the superclass field, not this one.
	 */
	public PoAccountResultEmailLoginInfoData mLoginData = null;

	public boolean isSSOLogin;

	/**
	 * Created when the singleton is built, which loads any team data already stored in
	 * preferences.
	 */
	private PoLinkTeamInfoData mTeamInfoData = new PoLinkTeamInfoData();
	private int mTeamPropertiesCmdType;
	private PoPaymentTeamPayInfo mTeamPayInfo;

	private PoLinkTeamOperator() {
	}

	/**
	 * Created lazily on first use; building it also creates the inherited SSO Handler, so the
	 * first call must come from a thread with a Looper.
	 */
	public static PoLinkTeamOperator getInstance() {
		if (mOperator == null) {
			mOperator = new PoLinkTeamOperator();
		}
		return mOperator;
	}

	public void setTeamPlanResultListener(ITeamPlanResultListener listener) {
		teamPlanListener = listener;
	}

	/**
	 * Each overload replaces the single plan listener; the overloads with an object argument also
	 * overwrite the shared object field, and only the listener and object are stored.
	 */
	public void setTeamPlanResultListener(ITeamPlanResultListener listener, Object object) {
		teamPlanListener = listener;
		this.object = object;
	}

	public void setTeamPlanResultListener(FmtPOCloudBase mFmtPOCloudBase, ITeamPlanResultListener listener, Object object) {
		teamPlanListener = listener;
		this.object = object;
	}

	public void setTeamPlanResultListener(Activity activity, ITeamPlanResultListener listener, Object object) {
		teamPlanListener = listener;
		this.object = object;
	}

	public void setTeamPaymentResultListener(ITeamPaymentResultListener listener) {
		mITeamPaymentResultListener = listener;
	}

	public void setTeamPropertiesListener(ITeamPropertiesListener listener) {
		teamPropertiesListener = listener;
	}

	@Override
	public void onCreateSSO(String url, int type) {
		super.onCreateSSO(url, type);
		if (mActivity == null && mParentFragment == null) {
			mActivity = CommonContext.getFmActivity();
			Intent intent = new Intent(mActivity, ActNLoginSSO.class);
			intent.putExtra("URL", url);
			mActivity.startActivity(intent);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// Request API
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	public void requestGetTeamPlanMyAuthInfo() {
		// Registering before the call makes the reply arrive in the OnHttp callbacks of this
		// operator.
		PoLinkHttpInterface.getInstance().setOnHttpTeamResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpTeamGetMyAuthInfo();
	}

	public void requestGetTeamInfo(boolean sync) {
		PoLinkHttpInterface.getInstance().setOnHttpTeamResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpTeamGetTeamInfo(sync);
	}

	public void requestGetTeamExternalInfo(String strShareId, boolean sync) {
		PoLinkHttpInterface.getInstance().setOnHttpTeamResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpTeamGetExternalShareInfo(strShareId, sync);
	}

	public void requestTeamPaymentInfo() {
		PoLinkHttpInterface.getInstance().setOnPaymentResultListener(this);
		// The reply arrives in OnPaymentResult, which caches the team pay info only when the
		// request sub-category and result code match.
		PoLinkHttpInterface.getInstance().IHttpTeamPaymentInfo("");
	}

	/**
	 * File ids are sent in list order; an empty list sends an empty id list, and the answer
	 * arrives in OnHttpTeamPlanFileShareLevel.
	 */
	public void requestGetFileShareAvailable(ArrayList<FmFileItem> list) {

		ArrayList<String> idlist = new ArrayList<String>();
		for (FmFileItem item : list) {
			idlist.add(item.getFileId());
		}
		PoRequestTeamPlanData requestData = new PoRequestTeamPlanData();
		requestData.mFileIds = idlist;
		PoLinkHttpInterface.getInstance().setOnHttpTeamResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpTeamGetFileShareAvailable(requestData);
	}

	public void requestGetSSOConnectionId(String email) {
		PoLinkHttpInterface.getInstance().setOnHttpTeamResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpTeamSSOConnectionID(email);
	}

	public void resetTeamInfo() {
		mTeamInfoData.resetTeamInfo();
	}

	public void requestGetTeamProperties(int cmdType) {
		// Stored so the reply or failure can be tagged with it; a second request before the first
		// reply overwrites it, and both replies then carry the latest command.
		mTeamPropertiesCmdType = cmdType;
		PoLinkHttpInterface.getInstance().setOnHttpTeamResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpTeamGetProperties();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	// Result
	// ///////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void OnHttpTeamPlanMyAuthInfo(PoResultTeamPlanData data) {
		if (teamPlanListener != null)
			teamPlanListener.OnTeamPlanGetMyAuthInfoResult(data.teamAuthLevel);
	}

	@Override
	public void OnHttpTeamPlanTeamInfo(PoResultTeamPlanData data) {
		// Writes the reply before reloading, so mTeamInfoData's fields already hold the new team
		// data when the listener is called.
		mTeamInfoData.writePrefTeamInfo(data);
		mTeamInfoData.loadTeamInfo();
		if (teamPlanListener != null)
			teamPlanListener.OnTeamPlanGetTeamInfo(data);
	}

	@Override
	public void OnHttpTeamPlanExternalInfo(PoResultTeamPlanData data) {
		if (teamPlanListener != null)
			teamPlanListener.OnTeamPlanGetExternalInfo(data);
	}

	@Override
	public void OnHttpTeamProperties(PoResultTeamPlanData data) {
		// Caches both permission flags so getCacheExternalSharePermission and
		// getCacheExternalFilePermission can answer without a request; if the flags were never
		// fetched, those getters return false.
		PreferencesUtil.setAppPreferencesBool(CommonContext.getFmActivity(), "TEAM_PROPERTIES",
				"PREF_KEY_EXTERNAL_SHARE_PERMISSION", data.teamProperties.externalShared);
		PreferencesUtil.setAppPreferencesBool(CommonContext.getFmActivity(), "TEAM_PROPERTIES",
				"PREF_KEY_EXTERNAL_FILE_PERMISSION", data.teamProperties.externalFilePermission);

		if (teamPropertiesListener != null)
			teamPropertiesListener.OnTeamPropertiesResult(data.teamProperties, mTeamPropertiesCmdType);

	}

	@Override
	public void OnHttpTeamPlanFileShareLevel(PoResultTeamPlanData data) {
		if (teamPlanListener != null)
			teamPlanListener.OnTeamPlanGetFileShareLevel(data.shareLevel);
	}

	@Override
	public void OnHttpTeamSSOConnectionID(String strConnectionId) {

		// Normalises a missing, empty or literal "null" id in any letter case to null; for example
		// "NULL" gives null and "abc" is passed on unchanged.
		if (strConnectionId != null && !strConnectionId.equalsIgnoreCase("null") && !TextUtils.isEmpty(strConnectionId)) {
			if (teamPlanListener != null)
				teamPlanListener.OnTeamPlanSSOConnectionID(strConnectionId);
		} else {
			if (teamPlanListener != null)
				teamPlanListener.OnTeamPlanSSOConnectionID(null);
		}

	}

	@Override
	public void OnPaymentResult(PoResultPaymentData resultData) {
		// 16: team payment info request
		if (resultData.requestData.subCategoryCode == 16) {
			if (0 == resultData.resultCode) {
				// Kept until the next successful reply; getPaymentTeamPayInfo returns null before
				// any reply arrives.
				mTeamPayInfo = resultData.teamPayInfo;
			}
		}
	}

	@Override
	public void OnHttpFail(PoHttpRequestData data, int errCode) {
		// A failure goes to both listeners when both are set, and the properties listener also
		// gets the last command type.
		if (teamPlanListener != null)
			teamPlanListener.OnTeamPlanHttpFail(data, errCode);
		if (teamPropertiesListener != null)
			teamPropertiesListener.OnTeamPlanHttpFail(data, errCode, mTeamPropertiesCmdType);
	}

	public void requestKtExpireLogout() {
		// Auto sync is stopped before logout is requested, so no sync runs during the teardown.
		AutoSyncService.autoSyncServiceStop(CommonContext.getApplicationContext());
		// Replaces the account result listener so that this logout's reply reaches the handler
		// below; only a successful reply with the sub-category "logout" acts, and every other
		// callback does nothing.
		PoLinkHttpInterface.getInstance().setOnAccountResultListener(new PoLinkHttpInterface.OnHttpAccountResultListener() {

			@Override
			public void OnAccountResult(PoAccountResultData httpResult) {
				if (httpResult.requestSubCategory.equals("logout")) {
					if (0 == httpResult.resultCode) {
						Activity activity = CommonContext.getFmActivity();
						if (activity != null)
							activity.finish(); // for finish current task activity
						Intent intent = new Intent(CommonContext.getApplicationContext(), ActNLoginMain.class);
						// NEW_TASK is required because the login screen is started from the
						// application context, and CLEAR_TASK removes the rest of the app's
						// activities so the user cannot go back into them.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.putExtra("isKtUserExpire", true);
						PoLinkServiceUtil.setLauncherBadgeUpdate(0);
						PoLinkUserInfo.getInstance().resetUserLevel();
						PoLinkDriveUtil.cancelUpload(CommonContext.getApplicationContext());
						((NotificationManager) CommonContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

						//launch Intent
						CommonContext.getApplicationContext().startActivity(intent);
					}
				}
			}

			@Override
			public void OnHttpFail(PoHttpRequestData httpRequestData, int nErrorCode, String strErrorMessage) {
			}

			@Override
			public void OnAccountResultDownLoadComplete() {
			}

			@Override
			public void OnAccountResultUserInfo(PoAccountResultUserInfoData httpResult) {
			}

			@Override
			public void OnAccountResultDeviceList(PoAccountResultDeviceListData httpResult) {
			}

			@Override
			public void OnAccountResultSecurityKeyGenerate(PoAccountResultData resultData) {
			}

			@Override
			public void OnAccountResultPasswordCheck(boolean bPassWordChecked) {
			}

			@Override
			public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData arData) {
			}

			@Override
			public void OnAccountResultDisconnectDeviceInfo(final IPoResultData resultData) {
			}

			@Override
			public void OnAccountResultLandingType(PoAccountResultLandingType httpResult) {
			}

			@Override
			public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData httpResult) {
			}

			@Override
			public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList httpResult) {
			}

			@Override
			public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData httpResult) {
			}

			@Override
			public void OnAccountCreateOneTimeLogin(String url) {
			}

			@Override
			public void OnAccountResultDeviceExist(PoAccountResultDeviceExist result) {
			}
		});
		// Sent only after the listener is in place, so the logout reply cannot reach an earlier
		// listener.
		PoLinkHttpInterface.getInstance().IHttpAccountLogout();

	}

	/**
	 * Reloads from preferences on every call and returns the same shared instance, so earlier
	 * holders of the object also see the refreshed fields.
	 */
	public PoLinkTeamInfoData getTeamInfoData() {
		mTeamInfoData.loadTeamInfo();
		return mTeamInfoData;
	}

	public PoPaymentTeamPayInfo getPaymentTeamPayInfo() {
		return mTeamPayInfo;
	}

	public boolean getCacheExternalFilePermission() {
		return PreferencesUtil.getAppPreferencesBool(CommonContext.getFmActivity(), "TEAM_PROPERTIES",
				"PREF_KEY_EXTERNAL_FILE_PERMISSION", false);
	}

	public boolean getCacheExternalSharePermission() {
		return PreferencesUtil.getAppPreferencesBool(CommonContext.getFmActivity(), "TEAM_PROPERTIES",
				"PREF_KEY_EXTERNAL_SHARE_PERMISSION", false);
	}

	@Override
	public void OnPaymentNonConsumableInfoResult(PoPaymentNonConsumableInfoData result) {

	}

}
