/*
 * Turns finished HTTP responses into typed result objects and hands each one to the callback
 * chosen for its request. registHttpListener runs first: findHttpResultListener picks a listener
 * field by category code, subcategory code and, for the user-pattern hosts, URL prefix, and the
 * map stores it under a key written onto the request. Responses arrive as a message with what 256
 * or through handleVolleyResult. Status 200 goes to a per-category success handler that parses the
 * body and fetches the listener by that key; any other status, or a parse error, goes to the
 * failure switch.
 */
package com.privenex.httpmodule.resulthandler;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import com.privenex.httpmodule.common.PoHttpLogger;
import com.privenex.httpmodule.common.PoHttpUtils;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.*;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnAnalysisResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAccountDeleteListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAccountRegistByEmailListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAccountResendMailAuthListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAccountResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAddUsageResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAnnounceResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpAppVersionCheckResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpBMInfoListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpBindingResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpCouponResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpCoworkResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpCrashReportableListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDMUploadResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveDownloadResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveRecentResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveSearchResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveSharedFolderResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpExternalDownloadResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpFileCommentResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpFriendResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpGetUsageResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpInAppMediaEditBannerListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpInAppMediaListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpInAppMediaPcInstallListListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpLocalUploadResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpLogCollectResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpMessagingResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpNotificationResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpOAuthResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpOrangeResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPODocumentResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPaymentResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPdfToOfficeListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPreloadInfoListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpPromotionResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpSMSGetEmailListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpSendLinkResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpSendMailResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpSharesResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpStatusResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpTaskResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpTeamResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpTemplateResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpVMemoListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpVersionUpdateintoListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpWeblinkResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnUserActionResultListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.Usage.PoResultAddUsageData;
import com.privenex.httpmodule.resultdata.Usage.PoResultUsageData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultRegistByEmail;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserActionData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.announce.PoAnnounceResultData;
import com.privenex.httpmodule.resultdata.appversion.PoResultAppVersionData;
import com.privenex.httpmodule.resultdata.autosync.PoResultAutoSyncData;
import com.privenex.httpmodule.resultdata.binding.PoBindingResultData;
import com.privenex.httpmodule.resultdata.coupon.PoCouponApplyResultData;
import com.privenex.httpmodule.resultdata.coupon.PoCouponInfoResultData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkAddAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkCopyFile;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkCreate;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDeleteAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDownload;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkHide;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkList;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkModifyAuthority;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeClear;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeList;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeReadMark;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeUnreadCount;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkReShare;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkReadLink;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentInvite;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentInviteDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRefusePush;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkWebLink;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentCreate;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentIsValidComment;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentList;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentUpdate;
import com.privenex.httpmodule.resultdata.crash.PoResultCrashReportable;
import com.privenex.httpmodule.resultdata.drive.PoDriveFileAuthorityResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultDownloadData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFavoriteListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFavoriteUpdateData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileHistoryData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultPartialUploadData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultRecentListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultRestoreRevision;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSearchListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSetLastAccessData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSyncData;
import com.privenex.httpmodule.resultdata.drive.sharedfolder.PoSharedFolderEventResult;
import com.privenex.httpmodule.resultdata.drive.sharedfolder.PoSharedFolderListResult;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAddByNumberData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAddData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAttributeData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendChangedListData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendDeleteLastSendTimeData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendHideData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendListData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendRevisionData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendShowData;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultEditBannerList;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultGetInvitePcOffice;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultLastNotify;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultPcInstallList;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultSendAnywhere;
import com.privenex.httpmodule.resultdata.logcollect.PoLogCollectGetCognitoIdResultData;
import com.privenex.httpmodule.resultdata.logcollect.PoLogCollectGetConfigResultData;
import com.privenex.httpmodule.resultdata.logcollect.PoLogCollectGetServerTimeData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAllListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAttendeeAddData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAttendeeInviteData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAttendeeListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupCreateData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupLeaveData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupMessageAddData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupMessageListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupNewMessageCountData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupRenameData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupShareAddData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupShareListData;
import com.privenex.httpmodule.resultdata.notification.PoResultNotificationData;
import com.privenex.httpmodule.resultdata.orange.PoResultOrangeData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentHistoryData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentNonConsumableInfoData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentPreloadInfoData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentTeamPayInfo;
import com.privenex.httpmodule.resultdata.payment.PoProductInfoData;
import com.privenex.httpmodule.resultdata.payment.PoResultPaymentData;
import com.privenex.httpmodule.resultdata.pdf.PoPdfToOfficeResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODLastSeedIdResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODRevisionHistoryResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODocumentDownloadResult;
import com.privenex.httpmodule.resultdata.policy.PoResultBMInfoData;
import com.privenex.httpmodule.resultdata.promotion.PoResultPromotionData;
import com.privenex.httpmodule.resultdata.sendlink.PoResultSendLinkData;
import com.privenex.httpmodule.resultdata.sendmail.PoResultSendMailData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesDeleteData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesDownloadData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesHideData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesInfoData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesListData;
import com.privenex.httpmodule.resultdata.sms.PoResultSMSEmailData;
import com.privenex.httpmodule.resultdata.status.PoResultStatusData;
import com.privenex.httpmodule.resultdata.task.PoResultTaskListData;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.httpmodule.resultdata.template.PoResultTemplateList;
import com.privenex.httpmodule.resultdata.version.PoResultVersionUdateinfo;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoStatusData;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoTextDownloadData;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoVoiceDownloadData;
import com.privenex.httpmodule.resultdata.voicememo.PoVMemoVoiceUploadData;
import com.privenex.httpmodule.resultdata.weblink.PoResultWeblinkData;
import java.io.IOException;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives HTTP responses and routes them by category to the matching JSON or Jackson handler.
 */
public class PoResultHandler extends Handler {

	/**
	 * Holds the listener chosen for each registered request, indexed by the value kept in
	 * PoHttpRequestData.listenerKey. All handlers except the DM-upload and document error-report
	 * ones get their callback back from here through getHttpListener, not from the fields below,
	 * so the listener a request sees is the one the fields held when it was registered.
	 */
	protected PoHttpListenerMap mListenerMap = new PoHttpListenerMap();
	
	/**
	 * Listener fields filled by the setters near the end of the class. findHttpResultListener
	 * copies one of them into the map when a request is registered, so a field that is still null
	 * at that moment is what gets registered for that request; every handler checks the looked-up
	 * listener for null before casting it, and skips the callback when it is null.
	 */
	protected PoLinkHttpInterface.OnHttpAccountResultListener m_oOnAccountResultListener;
	protected PoLinkHttpInterface.OnHttpDriveResultListener m_oOnDriveResultListener;
	protected PoLinkHttpInterface.OnHttpDriveSharedFolderResultListener m_oOnDriveSharedFolderResultListner;
	protected PoLinkHttpInterface.OnHttpDriveRecentResultListener m_oOnDriveRecentResultListener;
	protected PoLinkHttpInterface.OnHttpDriveSearchResultListener m_oOnDriveSearchResultListener;
	protected PoLinkHttpInterface.OnHttpDriveDownloadResultListener m_oOnDriveDownloadResultListener;
	protected PoLinkHttpInterface.OnHttpLocalUploadResultListener m_oOnLocalUploadResultListener;
	protected PoLinkHttpInterface.OnHttpBindingResultListener m_oOnOAuthBindingResultListener;
	protected PoLinkHttpInterface.OnHttpFriendResultListener m_oOnFriendResultListener;
	protected PoLinkHttpInterface.OnHttpTaskResultListener m_oOnTaskResultListener;
	protected PoLinkHttpInterface.OnHttpNotificationResultListener m_oOnHttpNotificationResultListener;
	protected PoLinkHttpInterface.OnHttpWeblinkResultListener m_oOnWeblinkResultListener;
	protected PoLinkHttpInterface.OnHttpStatusResultListener m_oOnHttpStatusResultListener;
	protected PoLinkHttpInterface.OnHttpPromotionResultListener m_oOnPromotionResultListener;
	protected PoLinkHttpInterface.OnHttpPaymentResultListener m_oOnPaymentResultListener;
	protected PoLinkHttpInterface.OnHttpAnnounceResultListener m_oOnHttpAnnounceResultListener;
	protected PoLinkHttpInterface.OnHttpSharesResultListener m_oOnHttpSharesResultListener;
	protected PoLinkHttpInterface.OnAnalysisResultListener m_oOnAnalysisResultListener;
	protected PoLinkHttpInterface.OnHttpOAuthResultListener m_oOnHttpOAuthResultListener;
	protected PoLinkHttpInterface.OnHttpFileCommentResultListener m_oOnHttpFileCommentResultListener;
	protected PoLinkHttpInterface.OnHttpAppVersionCheckResultListener m_oOnHttpAppVersionCheckResultListener;
	protected PoLinkHttpInterface.OnHttpSendMailResultListener m_oOnHttpSendMailResultListener;
	protected PoLinkHttpInterface.OnHttpPreloadInfoListener m_oOnHttpPreloadInfoListener;
	protected PoLinkHttpInterface.OnHttpTeamResultListener m_oOnHttpTeamResultListener;
    /**
     * Never handed to the listener map: findHttpResultListener has no branch that returns it.
     * handleDocErrorReportResult reads this field directly when a response arrives, so its current
     * value at response time is what counts.
     */
    protected PoLinkHttpInterface.OnHttpDocErrorReportListener m_oOnHttpDocErrorReportListener;
	protected PoLinkHttpInterface.OnHttpPODocumentResultListener m_oOnHttpPODocumentResultListener;
	protected PoLinkHttpInterface.OnHttpExternalDownloadResultListener m_oOnExternalDownloadResultListener;
	/**
	 * Registered for category 1003, whose successful results are split over subcategories 20000,
	 * 20001 and 20002 in handleLogCollectJSONresult and whose failures go to the 1003 case of the
	 * failure switch.
	 */
	protected PoLinkHttpInterface.OnHttpLogCollectResultListener m_oOnHttpPoKinesisReusltListener;
	/**
	 * Chosen for drive subcategories 37 and 38 in findHttpResultListener; the drive success
	 * handler reaches its two callbacks through the star/list and star/update URL checks, not
	 * through those codes, so a request only gets this listener if it carries one of those
	 * subcategories.
	 */
	protected PoLinkHttpInterface.OnHttpFavoriteResultListener m_oOnHttpFavoriteResultListener;
	protected PoLinkHttpInterface.OnHttpOrangeResultListener m_oOnHttpOrangeResultListener;
	/**
	 * Registered only for category 1005 subcategory 1. The success switch has no case for 1005, so
	 * in this class only the failure callback of this listener is ever invoked.
	 */
	protected PoLinkHttpInterface.OnHttpGeneralLogListener m_onHttpGeneralLogListener;

    /**
     * Read directly by handleDMUploadResult at response time, and also returned by
     * findHttpResultListener for any request whose URL starts with a user-pattern host, whatever
     * its category code says.
     */
    protected PoLinkHttpInterface.OnHttpDMUploadResultListener m_oOnHttpDMUploadResultListener;
	protected PoLinkHttpInterface.OnHttpTemplateResultListener m_oOnHttpTemplateResultListener;
	protected PoLinkHttpInterface.OnHttpAddUsageResultListener m_oOnHttpAddUsageResultListener;
	protected PoLinkHttpInterface.OnHttpGetUsageResultListener m_oOnHttpGetUsageResultListener;
	protected PoLinkHttpInterface.OnHttpSendLinkResultListener m_oOnHttpSendLinkResultListener;
	protected PoLinkHttpInterface.OnHttpBMInfoListener m_oOnHttpBMInfoListener;
	protected PoLinkHttpInterface.OnHttpInAppMediaListener m_oOnHttpInAppMediaListener;
	protected PoLinkHttpInterface.OnHttpInAppMediaEditBannerListener m_oOnHttpInAppMediaEditBannerListener;
	protected PoLinkHttpInterface.OnHttpMessagingResultListener m_oOnHttpMessagingResultListener;
	
	/**
	 * Registered for account subcategory 100040; on success it is reached through the
	 * registbyemail URL test in handleJSONSuccessResult, and on failure through the 100040 branch
	 * of the account case.
	 */
	protected PoLinkHttpInterface.OnHttpAccountRegistByEmailListener m_onHttpAccountRegistByEmailListenr;
	protected PoLinkHttpInterface.OnHttpAccountResendMailAuthListener m_onHttpAccountResendMailAuthListener;
	/**
	 * Registered for account subcategory 17. On success handleAccountJSONResultDelete is entered
	 * through the deleteaccount URL test and then also requires subcategory 17 before it calls
	 * this listener.
	 */
	protected PoLinkHttpInterface.OnHttpAccountDeleteListener m_onHttpAccountDeleteListener;
	protected PoLinkHttpInterface.OnHttpCouponResultListener m_oOnHttpCouponResultListener;
	protected PoLinkHttpInterface.OnHttpSMSGetEmailListener m_onHttpSMSGetEmailListner;
	/**
	 * Registered for OAuth category 16 subcategories 8, 9 and 14; the OAuth success handler
	 * answers 9 and 14 with OnHttpAccountModifyFacebook and 8 with OnHttpAccountModifyGoogle, and
	 * the failure switch casts to this type for the same three codes.
	 */
	protected PoLinkHttpInterface.OnHttpModifyOAuthListener m_onModifyOAuthListener;
	/**
	 * Serves category 1009; its callback runs on every successful response in that category,
	 * whether or not the body was parsed, because the parse step is limited to subcategory 1.
	 */
	protected PoLinkHttpInterface.OnHttpCrashReportableListener m_onHttpCrashReportable;
	protected PoLinkHttpInterface.OnHttpVMemoListener mOnHttpVMemoListener;
	protected PoLinkHttpInterface.OnHttpVersionUpdateintoListener mOnHttpVersionUpdateinfoListener;
	protected PoLinkHttpInterface.OnHttpPdfToOfficeListener mOnHttpPdfToOfficeListener;
	protected PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener m_onHttpInAppMediaSendAnywhereListener;
	protected PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener m_onHttpInAppMediaLastNotifyListener;
	protected PoLinkHttpInterface.OnHttpInAppMediaPcInstallListListener m_onHttpInAppMediaPcInstallListListener;
	protected PoLinkHttpInterface.OnUserActionResultListener m_oOnUserActionResultListener;
	protected PoLinkHttpInterface.OnHttpCoworkResultListener m_oOnHttpCoworkResultListener;
	
	/**
	 * Has to run before the response is dispatched: every map-based handler finds its callback
	 * through requestData.listenerKey, and this is the only place the key is assigned. The
	 * listener is chosen from the fields as they stand at this call, so later setter changes do
	 * not reach an already registered request through this path.
	 */
	public void registHttpListener(PoHttpRequestData requestData) {
		PoLinkHttpInterface.OnHttpResultListener listener = findHttpResultListener(requestData);
		requestData.listenerKey = mListenerMap.registHttpListener(listener);
	}
	
	@Override
	public void handleMessage(Message msg) {

		// Only what 256 carries a response; any other message skips all parsing and goes straight
		// to the base Handler below.
		switch(msg.what){
		case 256:
			
			// Copies the bundle entries into a fresh PoResultData. Missing keys give the Bundle
			// defaults: null for the strings and the parcelable, 0 for the int and long values. A
			// message without httpstatuscode therefore has status 0, which handleJSONresult treats
			// as a failure.
			PoResultData responsedata = new PoResultData();
			responsedata.result_json = msg.getData().getString("responsejson");
			responsedata.path = msg.getData().getString("downloadPath");
			responsedata.exceptionData = msg.getData().getString("exceptionData");
			responsedata.httpStatusCode = msg.getData().getInt("httpstatuscode");
			// endUserResponseTime is read as an int and later serves as the duration for the
			// download and upload timing calls; handleJSONSuccessResult also passes it as a boxed
			// Integer in several handlers' varargs, where it is cast back to Integer.
			responsedata.elapsedTime = msg.getData().getInt("endUserResponseTime");
			responsedata.fileSize = msg.getData().getLong("filesize");
			// requestData is needed by everything downstream: both the success and failure routes
			// read its URL, category codes and listener key before any handler runs.
			responsedata.requestData = msg.getData().getParcelable("requestData");
			responsedata.md5 = msg.getData().getString("md5");
			// A parse or IO error is printed and then reported to the listener through the
			// failure path.
			try {
				// The response is logged before any parsing, so it is recorded even when parsing
				// then throws and the request ends in notifyParseFail.
				PoHttpLogger.getInstance().logResponse(responsedata);
				handleJSONresult(responsedata);
				
			} catch (IOException | JSONException e) {
				e.printStackTrace();
				notifyParseFail(responsedata);
			}
			break;

		default:
				break;
		}
		
		// Called after dispatch for every message, including what 256; the listener callbacks
		// above have already run synchronously on this handler's thread by this point.
		super.handleMessage(msg);
	}
	
	/**
	 * Entry point for responses that arrive already packed into a PoResultData instead of a
	 * Message bundle. Apart from the logger method it calls, it follows the same route as
	 * handleMessage: status 200 to the success handlers, anything else to the failure switch, and
	 * parse or IO errors to notifyParseFail.
	 */
	public void handleVolleyResult(PoResultData data){
		try {
			PoHttpLogger.getInstance().logResponseForVolley(data);
			handleJSONresult(data);
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			notifyParseFail(data);
		}
	}

	/**
	 * Reuses the failure switch for parse or IO errors, which can hit a response that was a 200,
	 * so the listener receives OnHttpFail with the original HTTP status. Example: a 200 whose body
	 * is not valid JSON ends as OnHttpFail(request, 200). A JSONException thrown while reporting
	 * is printed and not passed on, so that request then gets no callback at all.
	 */
	private void notifyParseFail(PoResultData data) {
		try {
			handleJSONFailResult(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only status 200 counts as success; any other code, including the 0 of a bundle without a
	 * status, goes to handleJSONFailResult. A 200 with a null or empty body still goes to the
	 * success handlers, carrying that body unchanged.
	 */
	private void handleJSONresult(PoResultData result) throws JSONException, IOException {
		if(result.httpStatusCode == 200) {
			if ( !TextUtils.isEmpty( result.result_json ) ) {
				// The body is parsed here only to look at resultCode; the category handler parses
				// the same text again into its own result class.
				JSONObject jsResultData = new JSONObject( result.result_json );
				// optInt gives 0 when resultCode is missing or not numeric, so only an explicit
				// 121 takes the device-list branch.
				int resultCode = jsResultData.optInt( "resultCode" );
				// the server lists the registered devices when the device limit is reached
				if ( resultCode == 121 ) {
					JSONArray jaDeviceList = jsResultData.optJSONArray( "deviceList" );
					if ( jaDeviceList != null ) {
						// The list is stored on result.devices, which only the payment call
						// (category 13) passes on; other categories ignore it. When the body has
						// no deviceList array, devices stays as it was, null for a new
						// PoResultData.
						result.devices = new ArrayList<PoAccountResultData.Device>();
						for ( int i=0; i<jaDeviceList.length(); i++ ) {
							// Each element must be a JSON object for this cast to succeed;
							// PoHttpUtils turns it into a Device, and the devices are added in the
							// order of the array.
							JSONObject jsData = (JSONObject)jaDeviceList.get( i );
							PoAccountResultData.Device oDeviceInfo = PoHttpUtils.jsDeviceInfoToDeviceData( jsData );
							result.devices.add( oDeviceInfo );
						}
					}
				}
			}
			// Runs for every 200 whether or not the body was empty or held an error resultCode;
			// telling a server error from a real success is left to the result classes and to the
			// listeners.
			handleJSONSuccessResult(result);
		}
		else
			handleJSONFailResult(result);
	}
	
	/**
	 * 처리 성공의 경우 처리한다.
	 * @param result		- 응답 데이터이다.
	 * @throws JSONException
	 * @throws IOException
	 */
	private void handleJSONSuccessResult(PoResultData result) throws JSONException, IOException {
		// Dispatches on categoryCode to one handler per area. The handlers need different fields
		// of PoResultData, such as the download path, md5, elapsed time, file size or device list,
		// so some receive the whole object and others only the pieces they use.
		String requestUrl = result.requestData.Url;
		// Codes with no case here, such as 11 for status, fall to default; status is then covered
		// by the handleStatusJSONresult call after the switch, which acts on category 11
		// subcategory 1.
		switch(result.requestData.categoryCode){
		case 2:
			// Account responses are split by URL before subcategory: portrait download, email
			// registration and account deletion go to org.json handlers, everything else to the
			// Jackson-based handleAccountJacksonResult. The tests run in this order, so a URL
			// matching several patterns takes the first one that matches.
			if(requestUrl.contains("downloadportrait") || requestUrl.contains("download/portrait")) {
				handleAccountJSONResultDownloadPortrait(result.requestData, result.result_json);
			}else if(requestUrl.contains("registbyemail")){
				handleAccountJSONResultRegistByEmail(result.requestData, result.result_json);
			}else if(requestUrl.contains("deleteaccount")){
				handleAccountJSONResultDelete(result.requestData, result.result_json);
			}else {
				// result.path is passed as an extra, but handleAccountJacksonResult never reads
				// its varargs.
				handleAccountJacksonResult(result.requestData, result.result_json, result.path);
			}
			break;
		case 3:
			// Drive gets the whole PoResultData because its download and upload branches need the
			// path, md5, elapsed time and file size together.
			handleDriveJacksonResult(result);
			break;
		case 4:
			handleFriendJSONresult(result.requestData, result.result_json);
			break;
		case 5:
			// Varargs order matters: handleTaskJSONresult reads object[0] as the download path
			// (String), object[1] as the elapsed time (autoboxed to Integer) and object[2] as the
			// file size (autoboxed to Long). Reordering these breaks its casts with
			// ClassCastException.
			handleTaskJSONresult(result.requestData, result.result_json, result.path, result.elapsedTime, result.fileSize);
			break;
		case 8:
			// Same varargs order as the task call; handleWeblinkJSONresult casts them back in that
			// order for its download branch.
			handleWeblinkJSONresult(result.requestData, result.result_json, result.path, result.elapsedTime, result.fileSize);
			break;
		case 9:
			handlePromotionJSONresult(result.requestData, result.result_json);
			break;
		case 13: 
			// The only category that uses result.devices, filled in handleJSONresult when
			// resultCode was 121 and null otherwise.
			handlePaymentJSONresult(result.requestData, result.result_json, result.devices);
			break;
		case 20:
			handleAnnounceJSONresult(result.requestData, result.result_json);
			break;
		case 19:
			// Shares uses the same path, elapsed time and size order; its subcategory 8 branch
			// casts them back to String, Integer and Long.
			handleSharesJSONResult(result.requestData, result.result_json, result.path, result.elapsedTime, result.fileSize);
			break;
		case 17:
			handleAnalysisResult(result.requestData, result.result_json);
			break;
		case 18:
			handleMessagingJacksonResult(result.requestData, result.result_json);
			break;
		case 27:
			handleTeamJSONresult(result.requestData, result.result_json);
			break;
		case 16:
			handleOAuthJSONresult(result.requestData, result.result_json); 
			break;
		case 1002:
			// External download needs no body: the handler passes only the request to the
			// listener.
			handleExternalDownloadResult(result.requestData);
			break;
		case 21:			
			handleCouponJsonResult(result.requestData, result.result_json);
			break;
		case 34:
			// The extras are passed, but handleFileCommentJSONResult never reads them.
			handleFileCommentJSONResult(result.requestData, result.result_json, result.path, result.elapsedTime, result.fileSize);
			break;
		case 35:
			// Takes the PoResultData itself because its download branches need the path, elapsed
			// time and file size, and subcategory 25 writes fileId back onto this same object.
			handlePolarisDocumentJSONresult(result, result.result_json);
			break;
		case 1001:
			handleAppVersionCheckJSONresult(result.requestData, result.result_json);
			break;
		case 30:
			// Category 30 is a second search category, separate from drive subcategory 16 in
			// category 3; its handler answers only subcategory 2.
			handleDriveSearchJacksonResult(result.requestData, result.result_json);
			break;
		case 23:
			handleSendMailJSONresult(result.requestData, result.result_json);
			break;
		case 24:
			handleUserActionJSONresult(result.requestData, result.result_json);
			break;
		case 36:
			handleOrangeJSONResult(result.requestData, result.result_json);
			break;
		case 1000:
			handleNotificationJSONresult(result.requestData, result.result_json);
			break;
		case 1003:
			handleLogCollectJSONresult(result.requestData, result.result_json);
			break;
		case 39:
			handleTemplateJSONResult(result.requestData, result.result_json);
			break;
		case 1004:
			handleInAppMediaJSONResult(result.requestData, result.result_json);
			break;
		case 40:
			handleUsageJSONResult(result.requestData, result.result_json);
			break;
		case 41:
			handleSendLinkJSONResult(result.requestData, result.result_json);
			break;
		case 42:
			handleBMInfoJSONResult(result.requestData, result.result_json);
			break;
		case 1006:
			handleSMSJsonResult(result.requestData, result.result_json);
			break;
		case 1007:
			// The voice-memo handler takes the whole PoResultData for its path, md5, fileId and
			// body.
			handleVMemoJsonResult(result);
			break;
		case 1008:
			handlePdfToOfficeJsonResult(result);
			break;
		case 1009:
			handleCrashReportableJasonResult(result);
			break;
		case 1010:
			handleVersionUpdateinfoResult(result);
			break;
		case 33:
			// Only params[0], the download path, is read, and only by the cowork download branch
			// (subcategory 7).
			handleCoworkJacksonResult(result.requestData, result.result_json, result.path, result.elapsedTime, result.fileSize);
			break;
									
		default:
			// These responses have no category of their own, so the URL prefix selects the
			// handler (a document's error report also by the address that the server setting gives
			// it). A URL that matches none dispatches nothing here.
			if(requestUrl.startsWith("https://userpattern-testbed.storage.example/") // for test
					|| requestUrl.startsWith("https://userpattern.storage.example/")) {
					// On success the download path fills the listener's fileID argument and null
					// fills its filePath argument.
					handleDMUploadResult(true, result.path, null);
			}
			else if(requestUrl.startsWith("http://203.0.113.10:9995/api/pc/errorreport")
					|| requestUrl.startsWith("https://cs.vendor.example/api/pc/errorreport")
					|| requestUrl.equals(PoLinkHttpInterface.getInstance().getErrorReportUrl())) {
				// A successful error report is reported with feedbackID 200; on failure the same
				// argument carries the HTTP status code.
				handleDocErrorReportResult(true, 200);
			}
		}
		
		// Runs after every category, including default; it acts only for category 11 subcategory
		// 1. A case 11 added to the switch above would run in addition to this call.
		handleStatusJSONresult(result.requestData, result.result_json);
	}

	/**
	 * Reports a non-200 response, or a parse failure handed over by notifyParseFail, as OnHttpFail
	 * on the listener stored for the request. The listener type chosen for each category and
	 * subcategory mirrors findHttpResultListener; if the two tables differ, the cast here throws
	 * ClassCastException.
	 */
	private void handleJSONFailResult(PoResultData resultData) throws JSONException {

		String strUrl = resultData.requestData.Url;
		
		// The category code picks the listener interface; in categories 2, 3, 13, 16, 40, 1004 and
		// 1005 the subcategory code also picks among several interfaces.
		int rootCategoryCode = resultData.requestData.categoryCode;
		int subCategoryCode = resultData.requestData.subCategoryCode;
		PoHttpRequestData requestData = resultData.requestData;
		int nHttpStatusCode = resultData.httpStatusCode;

		// dispatch the failure to the listener type that matches the request category
		switch (rootCategoryCode) {
		case 2:
		{			
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = null;
			// The listener is fetched before the subcategory is checked. All the account
			// branches share it and cast it to different types.
			onHttpResultListener = getHttpListener(requestData);
			// local upload api
			if (subCategoryCode == 42
					|| subCategoryCode == 43
					|| subCategoryCode == 44) {
				// Subcategories 42, 43 and 44 use the local-upload interface, the same three codes
				// that findHttpResultListener maps to m_oOnLocalUploadResultListener.
				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpLocalUploadResultListener) onHttpResultListener)
							.OnHttpFail(resultData.requestData,
									resultData.httpStatusCode);
			} else if (subCategoryCode == 100040) {
				// 100040 is the email registration request, registered with
				// m_onHttpAccountRegistByEmailListenr.
				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpAccountRegistByEmailListener) onHttpResultListener)
							.OnHttpFail(resultData.requestData,
									resultData.httpStatusCode);
			} else if (subCategoryCode == 20) {
				// 20 was registered with the resend-mail listener, so its failure is cast to that
				// interface.
				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpAccountResendMailAuthListener) onHttpResultListener)
							.OnHttpFail(resultData.requestData,
									resultData.httpStatusCode);
			} else if (subCategoryCode == 17) {
				// 17 was registered with the account-deletion listener.
				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpAccountDeleteListener) onHttpResultListener)
							.OnHttpFail(resultData.requestData,
									resultData.httpStatusCode);
			} else {
				// The general account listener and the drive listeners are the only interfaces in
				// this switch whose OnHttpFail also receives exceptionData.
				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpAccountResultListener) onHttpResultListener)
							.OnHttpFail(resultData.requestData,
									resultData.httpStatusCode, resultData.exceptionData);
			}
		} break;
		case 3:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);

			// This list of drive subcategories matches the group that findHttpResultListener maps
			// to the drive listener. Subcategories 13, 14, 15, 18, 19, 35, 37 and 38 have no
			// branch in this case, so their failures produce no callback.
			if (subCategoryCode == 1
					|| subCategoryCode == 2
					|| subCategoryCode == 8
					|| subCategoryCode == 3
					|| subCategoryCode == 11
					|| subCategoryCode == 21
					|| subCategoryCode == 17
					|| subCategoryCode == 22
					|| subCategoryCode == 24
					|| subCategoryCode == 26
					|| subCategoryCode == 30
					|| subCategoryCode == 31
					|| subCategoryCode == 32
					|| subCategoryCode == 33
					|| subCategoryCode == 36) {

				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpDriveResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode, resultData.exceptionData);

			} else if (subCategoryCode == 5
					|| subCategoryCode == 7) {

				// 5 and 7 are the file and thumbnail downloads, registered with the download
				// listener.
				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpDriveDownloadResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode, resultData.exceptionData);

			} else if (subCategoryCode == 16) {

				// Drive subcategory 16 is the file-name search and uses the search listener, the
				// same one category 30 uses below.
				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpDriveSearchResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 4:
		{
			// From here most categories map to one listener interface each, the same one
			// findHttpResultListener registers for them, so a null check and a single cast are
			// enough.
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpFriendResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 5:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpTaskResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 8:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpWeblinkResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 9:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpPromotionResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 11:
		{

			// Status has no case in the success switch, but its failures are reported here like
			// those of any other category.
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpStatusResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 16:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			// Subcategories 27 to 31 use the binding listener, 8, 9 and 14 the modify listener, and
			// any other subcategory in this category falls back to the OAuth listener. A new binding subcategory must be added
			// here or its listener will be cast to the OAuth type.
			if (subCategoryCode == 27
					|| subCategoryCode == 30
					|| subCategoryCode == 31
					|| subCategoryCode == 28
					|| subCategoryCode == 29) {

				if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpBindingResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);

			} else {

				// Because the subcategory test is inside this condition, 8, 9 and 14 never reach
				// the OAuth cast on the next branch.
				if (onHttpResultListener != null && (subCategoryCode == 8 || subCategoryCode == 9 || subCategoryCode == 14))
					((PoLinkHttpInterface.OnHttpModifyOAuthListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				else if (onHttpResultListener != null)
					((PoLinkHttpInterface.OnHttpOAuthResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 18:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpMessagingResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 42:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpBMInfoListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 21:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpCouponResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 20:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpAnnounceResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 33:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpCoworkResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 19:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpSharesResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		} break;
		case 13:
		{

			// Payment subcategory 13 was registered with the preload-info listener, so its failure
			// goes to that interface; every other payment subcategory goes to the payment
			// listener.
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				if (subCategoryCode == 13) {
					((PoLinkHttpInterface.OnHttpPreloadInfoListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				} else {
					((PoLinkHttpInterface.OnHttpPaymentResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
		} break;
		case 17:
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnAnalysisResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		case 23:
			{

				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if (onHttpResultListener != null) {
					((PoLinkHttpInterface.OnHttpSendMailResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
			break;
		case 24:
			{
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if (onHttpResultListener != null) {
					((PoLinkHttpInterface.OnUserActionResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
			break;
		case 1000:
			{
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if(onHttpResultListener != null){
					((PoLinkHttpInterface.OnHttpNotificationResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
			break;
		case 1001:
			{
				
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if(onHttpResultListener != null){
					((PoLinkHttpInterface.OnHttpAppVersionCheckResultListener) onHttpResultListener)
					.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
			break;
		case 1002:
			{
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if(onHttpResultListener != null){
					((PoLinkHttpInterface.OnHttpExternalDownloadResultListener) onHttpResultListener)
					.OnHttpFail(requestData, nHttpStatusCode);
				}
			
			}
			break;
		case 1003:
			{
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				if(onHttpResultListener != null){
					((PoLinkHttpInterface.OnHttpLogCollectResultListener) onHttpResultListener)
					.OnHttpFail(requestData, nHttpStatusCode);
				}
				
			}
			break;
		case 1004:
			{
				PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
				// In-app media picks the interface by subcategory, 1 to 4. Subcategory 5 is
				// registered in findHttpResultListener but has no branch here, so its failures
				// produce no callback.
				if(onHttpResultListener != null){

					if(requestData.subCategoryCode == 1)
					{
						((PoLinkHttpInterface.OnHttpInAppMediaListener) onHttpResultListener)
								.OnHttpFail(requestData, nHttpStatusCode);
					}
					else if(requestData.subCategoryCode == 2)
					{
						((PoLinkHttpInterface.OnHttpInAppMediaEditBannerListener) onHttpResultListener)
								.OnHttpFail(requestData, nHttpStatusCode);
					}
					else if(requestData.subCategoryCode == 3)
					{
						((PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener) onHttpResultListener)
								.OnHttpFail(requestData, nHttpStatusCode);
					}
					else if(requestData.subCategoryCode == 4)
					{
						((PoLinkHttpInterface.OnHttpInAppMediaPcInstallListListener) onHttpResultListener)
								.OnHttpFail(requestData, nHttpStatusCode);
					}
				}
			}
		break;
		case 39:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpTemplateResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
			
		}
		break;
		case 27:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpTeamResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		case 30:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpDriveSearchResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		case 1010:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpVersionUpdateintoListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}

		}
		break;
		case 1005:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			// Category 1005 registers a listener only for subcategory 1, and only that one is
			// reported here; any other subcategory was registered with null.
			if(onHttpResultListener != null)
			{
				if(requestData.subCategoryCode == 1)
				{
					((PoLinkHttpInterface.OnHttpGeneralLogListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}

		}
		break;
		case 1006:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpSMSGetEmailListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;

		case 40:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){

				// Usage subcategory 1 is the get request; every other subcategory was registered
				// with the add-usage listener, and its failure is cast accordingly.
				if(requestData.subCategoryCode == 1){
					((PoLinkHttpInterface.OnHttpGetUsageResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}else{
					((PoLinkHttpInterface.OnHttpAddUsageResultListener) onHttpResultListener)
							.OnHttpFail(requestData, nHttpStatusCode);
				}
			}
		}
		break;

		case 1008:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpPdfToOfficeListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		case 1007:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpVMemoListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;

		case 35:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpPODocumentResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		case 36:
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if(onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpOrangeResultListener) onHttpResultListener)
						.OnHttpFail(requestData, nHttpStatusCode);
			}
		}
		break;
		// Requests with no known category are recognised by URL prefix, with the test and
		// production hosts listed side by side (a document's error report also by the address that
		// the server setting gives it). A URL matching none is dropped with no callback.
		default:

			// user pattern json
			if (strUrl.startsWith("https://usage-records-test.storage.example/")
					|| strUrl.startsWith("https://usage-records.storage.example/")) {

				// On failure the download path fills the fileID argument and exceptionData fills
				// the filePath argument.
				handleDMUploadResult(false, resultData.path, resultData.exceptionData);
			}

			// document error report json
			else if (strUrl.startsWith("http://203.0.113.10:9995/api/pc/errorreport")
					|| strUrl.startsWith("https://support.docsuite.example/api/pc/errorreport")
					|| strUrl.equals(PoLinkHttpInterface.getInstance().getErrorReportUrl())) {

				// feedbackID carries the HTTP status code here, where the success path passes 200.
				handleDocErrorReportResult(false, resultData.httpStatusCode);
			}
			// Categories such as 34, 41 and 1009, which do get listeners in findHttpResultListener
			// but have no case above, end up here and are only compared with the URL prefixes.
			break;
		}
	}

	/**
	 * Handles the profile-picture download by its URL. A null resultMsg after parsing is taken as
	 * a finished download and reported with no arguments; otherwise the parsed result, error
	 * message included, goes to OnAccountResult.
	 */
	private void handleAccountJSONResultDownloadPortrait(PoHttpRequestData requestData,
									String responseBody) throws JSONException {
		// The result is labelled account/downloadportrait whatever subcategory the request
		// carried, because this method is chosen by URL.
		PoAccountResultData po = new PoAccountResultData();
		po.requestData = requestData;
		po.requestCategory = "account/";
		po.requestSubCategory = "downloadportrait";

		po.parseJSONString(responseBody);
		if(po.resultMsg == null )
		{

			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null){
				((PoLinkHttpInterface.OnHttpAccountResultListener) onHttpResultListener).OnAccountResultDownLoadComplete();
			}
		}
		else
		{
			PoLinkHttpInterface.OnHttpResultListener onHttpResultListener = getHttpListener(requestData);
			if (onHttpResultListener != null) {
				((PoLinkHttpInterface.OnHttpAccountResultListener) onHttpResultListener).OnAccountResult(po);
			}
		}
	}
	/**
	 * Reached by URL, not by subcategory; the cast needs the request to have been registered with
	 * subcategory 100040, the code findHttpResultListener maps to the email-registration listener.
	 */
	private void handleAccountJSONResultRegistByEmail( PoHttpRequestData requestData, String strResultJSON ) throws JSONException 
	{
		// http register user 
		PoAccountResultRegistByEmail httpResultData =  new PoAccountResultRegistByEmail() ;
		httpResultData.requestData = requestData;
		httpResultData.requestCategory = "account/";
		httpResultData.requestSubCategory = "registbyemail";
		httpResultData.parseJSONString( strResultJSON );
		
		OnHttpResultListener listener = getHttpListener( requestData );
		if( listener != null )
			( (OnHttpAccountRegistByEmailListener)listener ).OnHttpAccountRegistByEmailReuslt( httpResultData );
	}
	
	/**
	 * Entered through the deleteaccount URL test, and does anything only when the subcategory is
	 * also 17; any other subcategory on that URL gets no success callback.
	 */
	private void handleAccountJSONResultDelete ( PoHttpRequestData requestData, String strResultJSON ) throws JSONException 
	{
		// http 계정 삭제 
		if( requestData.subCategoryCode == 17 )
		{
			PoAccountResultData httpResultData =  new PoAccountResultData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "account/";
			httpResultData.requestSubCategory = "deleteaccount";
			httpResultData.parseJSONString( strResultJSON );
			// Cookies are reset before the listener runs, so code inside the callback already sees
			// the header manager after resetCookies.
			PoLinkHttpInterface.getInstance().getHttpHeaderManager().resetCookies();
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpAccountDeleteListener)listener ).OnHttpAccountDelete( httpResultData );
		}
	}

	/**
	 * Every task subcategory builds a PoResultTaskListData labelled with its own request path and
	 * sends it to OnTaskResultTaskList; only the downloads (13 and 11) do more. The varargs come
	 * from handleJSONSuccessResult as path, elapsed time and file size.
	 */
	protected void handleTaskJSONresult( PoHttpRequestData requestData, String strResultJSON, Object...object ) throws JSONException
	{
		// The labels set in each branch are what let one OnTaskResultTaskList callback tell the
		// results apart; subcategory 1 is labelled create/share.
		if( requestData.subCategoryCode == 1 )
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "create/share";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 7 )
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "list/log";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 5 )
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "list/attendee";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 8 )
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "add/attendee";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 3 )
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "list";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 9 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "delete/attendee";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 13 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "download/thumbnail";
			httpResultData.parseJSONString( strResultJSON );
			
			// Thumbnail download: a null resultMsg means the body held no error, so the path from
			// object[0] is reported through OnTaskDownLoadComplete. Otherwise the parsed error
			// goes to the list callback. Unlike subcategory 11, this branch reports no timing.
			if( httpResultData.resultMsg == null )
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null )
					( (OnHttpTaskResultListener)listener ).OnTaskDownLoadComplete((String)object[0]);
			}
			else
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null ) 
					( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
			}
		}
		else if( requestData.subCategoryCode == 11 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "download/file";
			httpResultData.parseJSONString( strResultJSON );
			
			// Same null-resultMsg test as the thumbnail branch, but this file download then also
			// reports timing.
			if( httpResultData.resultMsg == null )
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null )
					( (OnHttpTaskResultListener)listener ).OnTaskDownLoadComplete((String)object[0]);
			}
			else
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null )
					( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
			}
			
			// nStatusCode holds object[1], the elapsed time, and nResponseTime holds object[2],
			// the file size. Example: elapsedTime 350 and fileSize 20480 give
			// IHttpAnalysisEndUserResponseTime(350, "download", 20480).
			int nStatusCode = ((Integer)object[1]).intValue();
			long nResponseTime = ((Long)object[2]).longValue();
			
			// The positive check skips the timing call when the bundle had no endUserResponseTime,
			// which arrives as 0.
			if( nStatusCode > 0 )
				PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(nStatusCode, "download", nResponseTime );					
		}
		else if( requestData.subCategoryCode == 10 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "add/comment";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 2 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "delete";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 16 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "add/filecomment";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 18 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "update";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
		else if( requestData.subCategoryCode == 4 )	
		{
			PoResultTaskListData httpResultData =  new PoResultTaskListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "task/";
			httpResultData.requestSubCategory = "get";
			httpResultData.parseJSONString( strResultJSON  );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpTaskResultListener)listener ).OnTaskResultTaskList( httpResultData );
		}
	}
	
	/**
	 * Each friend subcategory has its own result class and its own callback on
	 * OnHttpFriendResultListener. Codes absent from this chain, such as 2, 3 and 9, produce no
	 * success callback.
	 */
	protected void handleFriendJSONresult( PoHttpRequestData requestData, String strResultJSON ) throws JSONException
	{
		if( requestData.subCategoryCode == 1 )
		{
			// Subcategory 1 is the sync request and is the only friend result reported through the
			// general OnFriendResult.
			PoResultFriendData httpResultData =  new PoResultFriendData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "sync";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 4 )
		{
			PoResultFriendAttributeData httpResultData =  new PoResultFriendAttributeData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "attribute";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendGetAttributes( httpResultData );
		}
		else if( requestData.subCategoryCode == 5 )
		{
			PoResultFriendAddData httpResultData =  new PoResultFriendAddData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "add";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendAddResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 6 )
		{
			// 6 adds a friend by number and reports through OnFriendAddPhoneResult, separate from
			// the add of subcategory 5.
			PoResultFriendAddByNumberData httpResultData =  new PoResultFriendAddByNumberData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "addbynumber";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendAddPhoneResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 7 )
		{
			PoResultFriendHideData httpResultData =  new PoResultFriendHideData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "hide";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendHideResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 8 )
		{
			PoResultFriendShowData httpResultData =  new PoResultFriendShowData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "show";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendShowResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 10 )
		{
			PoResultFriendDeleteLastSendTimeData httpResultData =  new PoResultFriendDeleteLastSendTimeData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "deletelastsendtime";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendDeleteLastSendTimeResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 11 )
		{
			// 11 and 13 are the revision and changed-list requests; each has its own result class
			// and callback.
			PoResultFriendRevisionData httpResultData =  new PoResultFriendRevisionData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "revision";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendRevisionResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 12 )
		{
			PoResultFriendListData httpResultData =  new PoResultFriendListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "list";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendListResult( httpResultData );
		}
		else if( requestData.subCategoryCode == 13 )
		{
			PoResultFriendChangedListData httpResultData =  new PoResultFriendChangedListData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "friend/";
			httpResultData.requestSubCategory = "changedlist";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpFriendResultListener)listener ).OnFriendChangedListResult( httpResultData );
		}
	}
	
	/**
	 * Only subcategory 2 (info) is answered; other promotion responses are not parsed on success.
	 */
	protected void handlePromotionJSONresult( PoHttpRequestData requestData, String strResultJSON ) throws JSONException
	{
		if( requestData.subCategoryCode == 2 )
		{
			PoResultPromotionData httpResultData =  new PoResultPromotionData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "promotion/";
			httpResultData.requestSubCategory = "info";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpPromotionResultListener)listener ).OnPromotionResult( httpResultData );
		}
	}
	
	/**
	 * Subcategory 1 creates a link; 4 is a download that, like the task downloads, treats a null
	 * resultMsg as a delivered file and afterwards reports timing.
	 */
	protected void handleWeblinkJSONresult( PoHttpRequestData requestData, String strResultJSON, Object...object ) throws JSONException
	{
		if( requestData.subCategoryCode == 1 )
		{
			PoResultWeblinkData httpResultData =  new PoResultWeblinkData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "weblink/";
			httpResultData.requestSubCategory = "create";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			if( listener != null )
				( (OnHttpWeblinkResultListener)listener ).OnWeblinkResult( httpResultData );
			
		}
		else if( requestData.subCategoryCode == 4 )
		{
			PoResultWeblinkData httpResultData =  new PoResultWeblinkData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "weblink/";
			httpResultData.requestSubCategory = "download";
			httpResultData.parseJSONString( strResultJSON );
			
			// A null resultMsg sends the path from object[0] to OnWebLinkDownLoadComplete;
			// otherwise the parsed error goes to OnWeblinkResult.
			if( httpResultData.resultMsg == null )
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null )
					( (OnHttpWeblinkResultListener)listener ).OnWebLinkDownLoadComplete((String)object[0]);
			}
			else
			{
				OnHttpResultListener listener = getHttpListener( requestData );
				if( listener != null )
					( (OnHttpWeblinkResultListener)listener ).OnWeblinkResult( httpResultData );
			}
			
			// Same positions as in the task handler: nStatusCode holds object[1], the elapsed
			// time, and nResponseTime holds object[2], the file size.
			int nStatusCode = ((Integer)object[1]).intValue();
			long nResponseTime = ((Long)object[2]).longValue();
			
			if( nStatusCode > 0 )
				PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(nStatusCode, "download", nResponseTime );	
		}
	}
	
	/**
	 * Called after every successful response; the category and subcategory test turns it into a
	 * no-op for everything except status requests.
	 */
	private void handleStatusJSONresult( PoHttpRequestData requestData, String strResultJSON ) throws JSONException
	{
		if( requestData.categoryCode == 11 && requestData.subCategoryCode == 1 )
		{
			PoResultStatusData httpResultData =  new PoResultStatusData() ;
			httpResultData.requestData = requestData;
			httpResultData.requestCategory = "status/1/";
			httpResultData.requestSubCategory = "get";
			httpResultData.parseJSONString( strResultJSON );
			
			OnHttpResultListener listener = getHttpListener( requestData );
			// The instanceof test keeps this from casting a listener of another type, which
			// matters because this method runs for all categories.
			if( listener != null && listener instanceof OnHttpStatusResultListener )
				( (OnHttpStatusResultListener)listener ).OnStatusResult( httpResultData );
		}
	}
	/**
	 * Reads resultCode and resultMsg itself with org.json instead of handing the body to a result
	 * class, then fills the fields each subcategory needs on one PoResultPaymentData. With a null
	 * body the code stays -1 and the message null; with a body lacking the keys, optInt gives 0
	 * and optString an empty string.
	 */
	protected void handlePaymentJSONresult(PoHttpRequestData _RequestData, String _strJSONContent, ArrayList<PoAccountResultData.Device> _DevList) throws JSONException {
		int nResultCode = -1;
		String strResultMsg = null;
		JSONObject jsonObject = null;

		if(_strJSONContent != null) {
			jsonObject = new JSONObject(_strJSONContent);
			nResultCode = jsonObject.optInt("resultCode");
			strResultMsg = jsonObject.optString("resultMsg");			
		}

		//Create Data
		PoResultPaymentData resultData = new PoResultPaymentData();
		resultData.requestData = _RequestData;
		resultData.resultCode = nResultCode;
		resultData.resultMsg = strResultMsg;
		resultData.requestCategory = "payment/";
		// The device list collected in handleJSONresult when resultCode was 121; null otherwise.
		resultData.deviceList = _DevList;

		OnHttpResultListener resultListener = getHttpListener(_RequestData);
		// The listener is fetched once before the switch; subcategories 13 and 14 use different
		// callbacks from the rest, and 13 even a different interface.
		switch(_RequestData.subCategoryCode) {
		case 1:
			resultData.requestSubCategory = "payment"; 
			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		case 2: {
			resultData.requestSubCategory = "isregistered";

			// The server key is read as it is spelled, registerd. isNull is true both for a
			// missing key and an explicit null, so registered keeps its default in either case.
			if( ! jsonObject.isNull("registerd"))
				resultData.registered = jsonObject.getBoolean("registerd");
			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		case 3: {
			resultData.requestSubCategory = "concurrency";

			// Each concurrency field is copied only when present and non-null, leaving the
			// defaults of PoResultPaymentData for the absent ones.
			if( ! jsonObject.isNull("level"))
				resultData.level = jsonObject.getString("level");
			if( ! jsonObject.isNull("gateType"))
				resultData.gateType = jsonObject.getString("gateType");
			if( ! jsonObject.isNull("productType"))
				resultData.productType = jsonObject.getString("productType");
			if( ! jsonObject.isNull("idDevice"))
				resultData.idDevice = jsonObject.getString("idDevice");
			if( ! jsonObject.isNull("deviceName"))
				resultData.deviceName = jsonObject.getString("deviceName");
			// timeLocked uses optInt after the isNull test, so a value that is not numeric gives 0
			// instead of throwing.
			if( ! jsonObject.isNull("timeLocked"))
				resultData.timelocked = jsonObject.optInt("timeLocked");

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		case 4: {
			resultData.requestSubCategory = "productinfolist";
			// Each infoList entry is converted by PoHttpUtils and appended to productList in array
			// order; without the array, productList is left untouched.
			JSONArray infoList = jsonObject.optJSONArray("infoList");
			if(infoList != null) {
				
				for(int i = 0; i < infoList.length(); i++) {
					PoProductInfoData productInfo = PoHttpUtils.jsProductInfoToProductInfoData((JSONObject)infoList.get(i));
					resultData.productList.add(productInfo);
				}
			}

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		case 5: {
			resultData.requestSubCategory = "history/list";
			JSONArray infoList = jsonObject.optJSONArray("list");

			if(infoList != null) {
				for(int i = 0; i < infoList.length(); i++) {
					// Same pattern for the payment history under the list key: each entry is
					// converted and appended to paymentHistoryList.
					PoPaymentHistoryData historyData = PoHttpUtils.jsPaymentHistoryToPaymentHistoryData((JSONObject)infoList.get(i));
					resultData.paymentHistoryList.add(historyData);
				}
			}

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		case 6: {
			resultData.requestSubCategory = "publickey";

			// publicKey and, below, paymentParam are copied only when present; the listener
			// receives them on the same result object.
			if( ! jsonObject.isNull("publicKey"))
				resultData.publicKey = jsonObject.getString("publicKey");

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		case 7: {
			resultData.requestSubCategory = "alipay/preorder";

			if( ! jsonObject.isNull("paymentParam"))
				resultData.preorder = jsonObject.getString("paymentParam");

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		// Team pay info is parsed from the whole body by its own class and nested in the payment
		// result, so the listener still receives OnPaymentResult.
		case 16: {
			PoPaymentTeamPayInfo teamPayInfoData = new PoPaymentTeamPayInfo();
			teamPayInfoData.requestData		= _RequestData;
			teamPayInfoData.requestCategory	= "payment/";
			teamPayInfoData.requestSubCategory = "teampayinfo";

			teamPayInfoData.parseJSONString(_strJSONContent);

			resultData.teamPayInfo = teamPayInfoData;

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentResult(resultData);
			}
			break;
		}
		// Preload info goes to the OnHttpPreloadInfoListener interface, which
		// findHttpResultListener registered for payment subcategory 13; the labels set on
		// resultData here are not passed to it.
		case 13: {
			PoPaymentPreloadInfoData preloadInfoData = new PoPaymentPreloadInfoData();
			resultData.requestData			= _RequestData;
			resultData.requestCategory		= "payment/";
			resultData.requestSubCategory	= "preloadinfo";

			preloadInfoData.parseJSONString(_strJSONContent);

			if(resultListener != null) {
				((OnHttpPreloadInfoListener)resultListener).OnPaymentPreloadInfo(preloadInfoData);
			}
			break;
		}
		// Non-consumable info has its own callback on the payment listener and its own result
		// class, parsed from the whole body.
		case 14: {			
			PoPaymentNonConsumableInfoData nonConsumableInfoData = new PoPaymentNonConsumableInfoData();
			nonConsumableInfoData.requestData			=	_RequestData;
			nonConsumableInfoData.requestCategory		=	"payment/";
			nonConsumableInfoData.requestSubCategory	=	"teampayinfo";

			nonConsumableInfoData.parseJSONString(_strJSONContent);

			if(resultListener != null) {
				((OnHttpPaymentResultListener)resultListener).OnPaymentNonConsumableInfoResult(nonConsumableInfoData);
			}
			break;
		}
		}
	}

	protected void handleSharesJSONResult(PoHttpRequestData _RequestData, String _strJSONContent, Object... _ObjData) throws JSONException {
		// Subcategory 5 is accepted but does nothing. 8 is a file download that calls the
		// completion callback with the path and the parsed data, then reports timing. 2, 3, 4 and
		// 9 each have their own callback.
		if(_RequestData.subCategoryCode == 2) {
			PoResultSharesListData resultData = new PoResultSharesListData();
			resultData.requestData = _RequestData;
			resultData.requestCategory = "shares/";
			resultData.requestSubCategory = "";

			resultData.parseJSONString(_strJSONContent);

			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null) {
				((OnHttpSharesResultListener)listener).OnHttpSharesList(resultData);
			}
		} else if(_RequestData.subCategoryCode == 3) {
			PoResultSharesInfoData resultData = new PoResultSharesInfoData();
			resultData.requestData = _RequestData;
			resultData.requestCategory = "shares/";
			resultData.requestSubCategory = "get";

			resultData.parseJSONString(_strJSONContent);

			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null) {
				((OnHttpSharesResultListener)listener).OnHttpSharesInfo(resultData);
			}
		} else if(_RequestData.subCategoryCode == 4) {
			PoResultSharesDeleteData resultData = new PoResultSharesDeleteData();
			resultData.requestData = _RequestData;
			resultData.requestCategory = "shares/";
			resultData.requestSubCategory = "delete";

			resultData.parseJSONString(_strJSONContent);

			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null) {
				((OnHttpSharesResultListener)listener).OnHttpSharesDelete(resultData);
			}
		} else if(_RequestData.subCategoryCode == 5) {

		} else if(_RequestData.subCategoryCode == 8) {
			PoResultSharesDownloadData resultData = new PoResultSharesDownloadData();
			resultData.requestData = _RequestData;
			resultData.requestCategory = "shares/";
			resultData.requestSubCategory = "file";

			resultData.parseJSONString(_strJSONContent);

			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null) {
				((OnHttpSharesResultListener)listener).OnHttpSharesDownloadComplete((String) _ObjData[0], resultData);
			}

			// The unboxing casts need exactly Integer and Long, which is what the autoboxed int
			// elapsed time and long file size from handleJSONSuccessResult produce; nStorage holds
			// the elapsed time and nDownloadSize the file size.
			final int nStorage = (Integer) _ObjData[1];
			final long nDownloadSize = (Long) _ObjData[2];
			if (nStorage > 0) PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(  nStorage, "download", nDownloadSize);
		} else if(_RequestData.subCategoryCode == 9) {
			PoResultSharesHideData resultData = new PoResultSharesHideData();
			resultData.requestData = _RequestData;
			resultData.requestCategory = "shares/";
			resultData.requestSubCategory = "hide";

			resultData.parseJSONString(_strJSONContent);

			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null) {
				((OnHttpSharesResultListener)listener).OnHttpSharesHide(resultData);
			}
		}
	}

	/**
	 * Subcategories 20 to 24 map to create, delete, update, list and validity-check callbacks;
	 * every result carries the subcategory label getfilecommentlist, so the listener tells them
	 * apart by which callback is called.
	 */
	protected void handleFileCommentJSONResult(PoHttpRequestData _RequestData, String _strJSONContent, Object... _ObjData) throws JSONException {
		if(_RequestData.subCategoryCode == 20) {
			PoResultFileCommentCreate resultData = new PoResultFileCommentCreate();
			resultData.requestData		=	_RequestData;
			resultData.requestCategory	=	"filecomment/";
			resultData.requestSubCategory =	"getfilecommentlist";

			resultData.parseJSONString(_strJSONContent);
			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null)
				((OnHttpFileCommentResultListener)listener).OnHttpFileCommentCreate(resultData);

		} else if (_RequestData.subCategoryCode == 21) {
			PoResultFileCommentDelete resultData = new PoResultFileCommentDelete();
			resultData.requestData		=	_RequestData;
			resultData.requestCategory	=	"filecomment/";
			resultData.requestSubCategory =	"getfilecommentlist";

			resultData.parseJSONString(_strJSONContent);
			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null)
				((OnHttpFileCommentResultListener)listener).OnHttpFileCommentDelete(resultData);

		} else if(_RequestData.subCategoryCode == 22) {
			PoResultFileCommentUpdate resultData = new PoResultFileCommentUpdate();
			resultData.requestData		=	_RequestData;
			resultData.requestCategory	=	"filecomment/";
			resultData.requestSubCategory =	"getfilecommentlist";

			resultData.parseJSONString(_strJSONContent);
			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null)
				((OnHttpFileCommentResultListener)listener).OnHttpFileCommentUpdate(resultData);

		} else if(_RequestData.subCategoryCode == 23) {
			PoResultFileCommentList resultData = new PoResultFileCommentList();
			resultData.requestData		=	_RequestData;
			resultData.requestCategory	=	"filecomment/";
			resultData.requestSubCategory =	"getfilecommentlist";

			resultData.parseJSONString(_strJSONContent);
			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null)
				((OnHttpFileCommentResultListener)listener).OnHttpFileCommentList(resultData);

		} else if(_RequestData.subCategoryCode == 24) {
			PoResultFileCommentIsValidComment resultData = new PoResultFileCommentIsValidComment();
			resultData.requestData		=	_RequestData;
			resultData.requestCategory	=	"filecomment/";
			resultData.requestSubCategory =	"getfilecommentlist";

			resultData.parseJSONString(_strJSONContent);
			OnHttpResultListener listener = getHttpListener(_RequestData);
			if(listener != null)
				((OnHttpFileCommentResultListener)listener).OnHttpFileCommentIsValidComment(resultData);

		}

	}

	/**
	 * A null body skips parsing, so the listener gets a result that carries only the request.
	 */
	protected void handleAppVersionCheckJSONresult(PoHttpRequestData _RequestData, String _strJSONContent, Object... _ObjData) throws JSONException {

		//Create Data
		PoResultAppVersionData resultData = new PoResultAppVersionData();
		resultData.requestData = _RequestData;

		if(_strJSONContent != null)
			resultData.parseJSONString(_strJSONContent);

		OnHttpResultListener resultListener = getHttpListener(_RequestData);
		if(resultListener != null) {
			((OnHttpAppVersionCheckResultListener)resultListener).OnHttpAppVersionResult(resultData);
		}
	}

    /**
     * Handles binding results by subcategory first, then checks the URL for app-id requests and
     * the subcategory for register, login and modify callbacks. The second chain is not
     * else-linked to the first, so one response can match both.
     */
    protected void handleOAuthJSONresult(PoHttpRequestData requestData, String jsonData, Object... params) throws JSONException
    {
        String requestUrl = requestData.Url;
        int subCategoryCode = requestData.subCategoryCode;

        JSONObject jsonObject = null;
        // jsonObject stays null for a null body; only the app-id branches below read it.
        if ( jsonData != null )
        {
            jsonObject = new JSONObject(jsonData);
        }

        // binding callbacks: 27 = qq, 30 = wechat, 31 = weibo
        if (subCategoryCode == 27 ||
            subCategoryCode == 30 ||
            subCategoryCode == 31)
        {
            // 27, 30 and 31 share one branch; the provider only changes the subcategory label. 28
            // (binding list) and 29 (disconnect) use the same class and callback.
            PoBindingResultData resultData = new PoBindingResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "connect/";
            if( subCategoryCode == 27 )
                resultData.requestSubCategory = "binding/qq/callback";
            else if( subCategoryCode == 30 )
                resultData.requestSubCategory = "binding/wechat/callback";
            else if( subCategoryCode == 31 )
                resultData.requestSubCategory = "binding/weibo/callback";

            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpBindingResultListener)listener).OnOAuthBindingResult(resultData);
        }
        else if(subCategoryCode == 28)
        {
            PoBindingResultData resultData = new PoBindingResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "connect/";
            resultData.requestSubCategory = "binding/oauthlist";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpBindingResultListener)listener).OnOAuthBindingResult(resultData);
        }
        else if( subCategoryCode == 29 )
        {
            PoBindingResultData resultData = new PoBindingResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "connect/";
            resultData.requestSubCategory = "binding/disconnect";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpBindingResultListener)listener).OnOAuthBindingResult(resultData);
        }

        // App-id requests are recognised by URL; optString yields an empty string when appId is
        // missing, so the listener never receives null here.
        if(requestUrl.contains("facebook/appid") || requestUrl.contains("facebook_lg/appid") ) {
            String appId = jsonObject.optString("appId");
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpOAuthResultListener)listener).OnHttpOAuthAppIdResult(appId);
        }
        else if( requestUrl.contains("qq/appid") || requestUrl.contains("wechat/appid") || requestUrl.contains("weibo/appid") )
        {
            // The other three providers' app-id requests are handled the same way, through the
            // same callback.
            String clientId = jsonObject.optString("appId");
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null )
                ((PoLinkHttpInterface.OnHttpOAuthResultListener)listener).OnHttpOAuthAppIdResult(clientId);
        }
        else if( subCategoryCode == 7 || subCategoryCode == 13 ||
                subCategoryCode == 6 || subCategoryCode == 12 ||
                subCategoryCode == 17 || subCategoryCode == 16 ||
                subCategoryCode == 206 || subCategoryCode == 207 ||
                subCategoryCode == 306 || subCategoryCode == 307 ||
                subCategoryCode == 406 || subCategoryCode == 407 ||
                subCategoryCode == 9 || subCategoryCode == 14 ||
                subCategoryCode == 8 || subCategoryCode == 26)
        {
            // Register, login and modify callbacks share PoAccountResultData. 206, 306 and 406
            // have no label below, so their requestSubCategory keeps the class default, yet they
            // are still routed to the login callback.
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            if( subCategoryCode == 7 )
                resultData.requestSubCategory = "regist/facebook/callback";
            else if( subCategoryCode == 13 )
                resultData.requestSubCategory = "regist/facebook_lg/callback";
            else if( subCategoryCode == 6 )
                resultData.requestSubCategory = "login/facebook/callback";
            else if( subCategoryCode == 12 )
                resultData.requestSubCategory = "login/facebook_lg/callback";
            else if( subCategoryCode == 17 )
                resultData.requestSubCategory = "regist/google/callback";
            else if( subCategoryCode == 16 )
                resultData.requestSubCategory = "login/google/callback";
            else if( subCategoryCode == 207 )
                resultData.requestSubCategory = "regist/qq/callback";
            else if( subCategoryCode == 307 )
                resultData.requestSubCategory = "regist/wechat/callback";
            else if( subCategoryCode == 407 )
                resultData.requestSubCategory = "regist/weibo/callback";
            else if( subCategoryCode == 9 )
                resultData.requestSubCategory = "modify/facebook/callback";
            else if( subCategoryCode == 14 )
                resultData.requestSubCategory = "modify/facebook_lg/callback";
            else if( subCategoryCode == 8 )
                resultData.requestSubCategory = "modify/google/callback";
            else if( subCategoryCode == 26 )
                resultData.requestSubCategory = "login/azure/callback";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            // Register codes go to OnHttpOAuthRegistResult, login codes (including 26) to
            // OnHttpOAuthLoginResult, and 8, 9 and 14 to the modify listener, which
            // findHttpResultListener registered for exactly those three codes.
            if( subCategoryCode == 7 || subCategoryCode == 13
                || subCategoryCode == 17 || subCategoryCode == 207
                || subCategoryCode == 307 || subCategoryCode == 407)
            {
                if(listener != null ) ((PoLinkHttpInterface.OnHttpOAuthResultListener)listener).OnHttpOAuthRegistResult(resultData);
            }
            else if( subCategoryCode == 6 || subCategoryCode == 12
                    || subCategoryCode == 16 || subCategoryCode == 206
                    || subCategoryCode == 306 || subCategoryCode == 406
                    || subCategoryCode == 26) // 로그인
            {
                if(listener != null )
                    ((PoLinkHttpInterface.OnHttpOAuthResultListener)listener).OnHttpOAuthLoginResult(resultData);
            }
            else if( subCategoryCode == 9 || subCategoryCode == 14 ) {
                if(listener != null )
                    ((PoLinkHttpInterface.OnHttpModifyOAuthListener)listener).OnHttpAccountModifyFacebook(resultData);
            }
            else if(subCategoryCode == 8 )
            {
                if(listener != null )
                    ((PoLinkHttpInterface.OnHttpModifyOAuthListener)listener).OnHttpAccountModifyGoogle(resultData);
            }
        }

    }

    /**
     * Only list (1) and get (3) produce a result; other announcement subcategories are ignored on
     * success.
     */
    protected void handleAnnounceJSONresult(PoHttpRequestData requestData, String jsonData, Object... params) throws JSONException
    {
        int subCategoryCode = requestData.subCategoryCode;

        // 1 = list, 3 = get
        if ( subCategoryCode == 1 ||
             subCategoryCode == 3)
        {
            PoAnnounceResultData resultData = new PoAnnounceResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "announcement/";
            if ( subCategoryCode == 1 )
                resultData.requestSubCategory = "list";
            else
                resultData.requestSubCategory = "get";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

            if( listener != null )
                ((PoLinkHttpInterface.OnHttpAnnounceResultListener)listener).OnHttpAnnounceResult(resultData);
        }
    }

    protected void handleSendMailJSONresult(PoHttpRequestData requestData, String jsonData, Object... params) throws JSONException
    {
        int categoryCode = requestData.categoryCode;
        int subCategoryCode = requestData.subCategoryCode;

        // The category is checked again although the caller already switched on 23, so a call for
        // any other category returns without a callback. Subcategories 1, 4 and 6 differ only in
        // their labels.
        if ( categoryCode == 23 )
        {
            PoResultSendMailData resultSendmailData = new PoResultSendMailData();
            resultSendmailData.requestData = requestData;

            if ( subCategoryCode == 1 )
            {
                resultSendmailData.requestCategory = "sendmail/";
                resultSendmailData.requestSubCategory = "pcadownload";
                resultSendmailData.parseJSONString( jsonData );

                PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

                if( listener != null )
                    ((PoLinkHttpInterface.OnHttpSendMailResultListener)listener).OnHttpSendMailResult(resultSendmailData);
            }
            else if ( subCategoryCode == 4 )
            {
                resultSendmailData.requestCategory = "sendmail/";
                resultSendmailData.requestSubCategory = "sync";
                resultSendmailData.parseJSONString( jsonData );

                PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

                if( listener != null )
                    ((PoLinkHttpInterface.OnHttpSendMailResultListener)listener).OnHttpSendMailResult(resultSendmailData);
            }
            else if ( subCategoryCode == 6 ) {
                resultSendmailData.requestCategory = "sendmail/";
                resultSendmailData.requestSubCategory = "pcoffice";
                resultSendmailData.parseJSONString(jsonData);

                PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

                if (listener != null)
                    ((PoLinkHttpInterface.OnHttpSendMailResultListener) listener).OnHttpSendMailResult(resultSendmailData);
            }
        }
    }

    protected void handleNotificationJSONresult(PoHttpRequestData requestData, String jsonData) throws JSONException
    {
        // Every notification response is labelled as a download, whatever its subcategory.
        PoResultNotificationData resultNotificationData = new PoResultNotificationData();
        resultNotificationData.requestData = requestData;
        resultNotificationData.requestCategory = "notification/";
        resultNotificationData.requestSubCategory = "notification/download";
        resultNotificationData.parseJSONString(jsonData);

        // A null resultMsg after parsing is read as a finished download and calls
        // OnNotificationDownloadComplete with no arguments; otherwise the parsed result goes to
        // OnNotificationResult.
        if ( resultNotificationData.resultMsg == null )
        {
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

            if( listener != null )
                ((PoLinkHttpInterface.OnHttpNotificationResultListener)listener).OnNotificationDownloadComplete();
        }
        else
        {
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);

            if( listener != null )
                ((PoLinkHttpInterface.OnHttpNotificationResultListener)listener).OnNotificationResult(resultNotificationData);
        }
    }

    protected void handleUserActionJSONresult(PoHttpRequestData requestData, String jsonData, Object... params) throws JSONException
    {
        int subCategoryCode = requestData.subCategoryCode;

        PoAccountResultUserActionData resultData = new PoAccountResultUserActionData();
        resultData.requestData = requestData;
        resultData.requestCategory = "account/useraction/";
        // Subcategory 1 is labelled action and every other subcategory click; both go to the same
        // callback.
        if ( subCategoryCode == 1 )
            resultData.requestSubCategory = "action";
        else
            resultData.requestSubCategory = "click";

        resultData.parseJSONString(jsonData);

        PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
        if( listener != null )
            ((PoLinkHttpInterface.OnUserActionResultListener)listener).OnAccountResultUserAction(resultData);
    }

    /**
     * Does not use the listener map; it reads the field's current value. The arguments are
     * positional: the success path passes (true, path, null) and the failure path (false, path,
     * exceptionData).
     */
    private void handleDMUploadResult(boolean isSuccess, String fileID, String filePath)
    {
        if(m_oOnHttpDMUploadResultListener != null)
            m_oOnHttpDMUploadResultListener.OnHttpDMUploadResult(isSuccess, fileID, filePath);
    }

    /**
     * Also reads its field directly; feedbackID is 200 on success and the HTTP status code on
     * failure.
     */
    private void handleDocErrorReportResult(boolean isSuccess, int feedbackID)
    {
        if(m_oOnHttpDocErrorReportListener != null)
            m_oOnHttpDocErrorReportListener.OnDocErrorReportResult(isSuccess, feedbackID);
    }

    /**
     * resultCode is -1 for a null body and 0 when the key is missing. Subcategory 2 goes to the
     * error-report callback and every other subcategory to OnAnalysisResult, each with only the
     * request and the code.
     */
    protected void handleAnalysisResult(PoHttpRequestData requestData, String jsonData) throws JSONException {
        int resultCode = -1;
        if ( jsonData != null ) {
            JSONObject jsonObject = new JSONObject(jsonData);
            resultCode = jsonObject.optInt("resultCode");
        }

        // 2 = error report
        if (requestData.subCategoryCode == 2) {
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if (listener != null)
                ((PoLinkHttpInterface.OnAnalysisResultListener) listener).OnAnalysisErrorReportResult(requestData, resultCode);
        } else {
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if (listener != null)
                ((PoLinkHttpInterface.OnAnalysisResultListener) listener).OnAnalysisResult(requestData, resultCode);
        }
    }

    /**
     * Subcategories 14, 29, 34, 4, 51 and 52 each parse into PoResultTeamPlanData and have their
     * own callback on the team listener.
     */
    protected void handleTeamJSONresult(PoHttpRequestData requestData, String jsonData) throws JSONException
    {
        if (requestData.subCategoryCode == 14 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "myauthinfo";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamPlanMyAuthInfo(resultData);
        }
        else if (requestData.subCategoryCode == 29 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "availableshare";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamPlanFileShareLevel(resultData);
        }
        else if (requestData.subCategoryCode == 34 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "sso/metadata/id";
            resultData.parseJSONString(jsonData);

            // Subcategory 34 hands on only the parsed metadataId, not the whole result.
            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamSSOConnectionID(resultData.metadataId);
        }
        else if (requestData.subCategoryCode == 4 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "info";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamPlanTeamInfo(resultData);
        }
        else if (requestData.subCategoryCode == 51 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "external/share/info";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamPlanExternalInfo(resultData);
        }
        else if (requestData.subCategoryCode == 52 )
        {
            PoResultTeamPlanData resultData = new PoResultTeamPlanData();
            resultData.requestData = requestData;
            resultData.requestCategory = "team/";
            resultData.requestSubCategory = "getproperties";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpTeamResultListener)listener).OnHttpTeamProperties(resultData);
        }
    }

    /**
     * Subcategory 2 parses with parseJSONString and 3 with parseJsonByJackson, which is why this
     * method declares IOException as well.
     */
    protected void handleCouponJsonResult(PoHttpRequestData requestData, String jsonData) throws JSONException, IOException {
        if (requestData.subCategoryCode == 2) {
            PoCouponInfoResultData resultData = new PoCouponInfoResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "coupon/";
            resultData.requestSubCategory = "info";
            resultData.parseJSONString(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if( listener != null )
                ((PoLinkHttpInterface.OnHttpCouponResultListener)listener).OnCouponGetInfoResult(resultData);
        }
        else if (requestData.subCategoryCode == 3)
        {
            PoCouponApplyResultData resultData = new PoCouponApplyResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "coupon/";
            resultData.requestSubCategory = "apply";
            resultData.parseJsonByJackson(jsonData);

            PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null)
                ((PoLinkHttpInterface.OnHttpCouponResultListener)listener).OnCouponApplyResult(resultData);
        }
    }

    /**
     * Builds a drive result that holds only the request; the body is never read.
     */
    protected void handleExternalDownloadResult(PoHttpRequestData requestData) throws JSONException {

        PoDriveResultData resultData = new PoDriveResultData();
        resultData.requestData = requestData;

        PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
        if( listener != null )
            ((PoLinkHttpInterface.OnHttpExternalDownloadResultListener)listener).OnExternalDownloadResult(resultData);
    }

    /**
     * Called from handleAccountJacksonResult for subcategories 42 and 44, whose listener is the
     * local-upload one registered for those codes. The callback receives the request and the
     * parsed result.
     */
    protected void handleLocalUploadResult(PoHttpRequestData requestData, String jsonData) throws JSONException {
        PoResultAutoSyncData resultData = new PoResultAutoSyncData();
        resultData.requestData = requestData;
        resultData.parseJSONString(jsonData);

        PoLinkHttpInterface.OnHttpResultListener listener = getHttpListener(requestData);
        if( listener != null )
            ((PoLinkHttpInterface.OnHttpLocalUploadResultListener)listener).OnLocalUploadResult(requestData, resultData);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Polaris Document //
    //////////////////////////////////////////////////////////////////////////////////////////

    // Polaris Document JSON Result Handler
    protected void handlePolarisDocumentJSONresult(PoResultData resultData, String json) throws JSONException {
        // Subcategory 25 downloads a document. optString never returns null, so strResultMsg is
        // null only when json is null, and only then is resultCode forced to 0. Example: json null
        // gives code 0 and message null; json with resultCode 5 and no resultMsg gives code 5 and
        // an empty message.
        if(resultData.requestData.subCategoryCode == 25) {
            // 문서 다운로드
            int nResultCode = -1;
            String strResultMsg = null;
            if(json != null) {
                JSONObject reader = new JSONObject(json);
                nResultCode = reader.optInt("resultCode");
                strResultMsg = reader.optString("resultMsg");
            }

            PoHttpRequestData requestData = resultData.requestData;
            String downloadUrl = requestData.Url;
            PoPODocumentDownloadResult result = new PoPODocumentDownloadResult();
            // Without a body the response is the file itself, and the result reports code 0 with
            // the downloaded path.
            result.resultCode = (strResultMsg == null) ? 0 : nResultCode;
            result.resultMsg = strResultMsg;
            result.requestCategory = "drive/";
            result.requestSubCategory = "download";
            result.downloadPath = resultData.path;
            // The last URL segment is written to resultData.fileId, the incoming PoResultData, not
            // to the result sent to the listener; for a URL ending /x/y it is y.
            String[] splitResult = downloadUrl.split("/");
            resultData.fileId = splitResult[splitResult.length-1];
            OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null) {
                OnHttpPODocumentResultListener documentListener = (OnHttpPODocumentResultListener)listener;
                documentListener.OnPODocumentDownloadResult(result);
            }

            // 다운로드 통계 수집
            PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(resultData.elapsedTime,
                                                                                "download", resultData.fileSize);
        } else if(resultData.requestData.subCategoryCode == 28) {
            // 문서 다운로드 (URL 끝의 문서 ID, seed ID 사용)
            int nResultCode = -1;
            String strResultMsg = null;
            if(json != null) {
                JSONObject reader = new JSONObject(json);
                nResultCode = reader.optInt("resultCode");
                strResultMsg = reader.optString("resultMsg");
            }
            PoHttpRequestData requestData = resultData.requestData;
            String downloadUrl = requestData.Url;

            PoPODocumentDownloadResult result = new PoPODocumentDownloadResult();
            result.resultCode = (strResultMsg == null) ? 0 : nResultCode;
            result.resultMsg = strResultMsg;
            result.requestCategory = "drive/";
            result.requestSubCategory = "download";
            result.downloadPath = resultData.path;
            // Subcategory 28 takes the document id from the second-to-last URL segment and the
            // seed id from the last; a URL ending /D1/S9 gives D1 and S9. Unlike 25, this branch
            // reports no timing.
            String[] splitResult = downloadUrl.split("/");
            result.polarisDocumentId = splitResult[splitResult.length-2];
            result.seedId = splitResult[splitResult.length-1];
            OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null) {
                OnHttpPODocumentResultListener documentListener = (OnHttpPODocumentResultListener)listener;
                documentListener.OnPODocumentDownloadResult(result);
            }
        } else if(resultData.requestData.subCategoryCode == 26) {
            // 리비전 정보 가져오기
            PoPODRevisionHistoryResult result = new PoPODRevisionHistoryResult();
            // Revision history (26) and last seed id (27) are parsed without requestData or labels
            // set on the result.
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpPODocumentResultListener documentListener = (OnHttpPODocumentResultListener)listener;
                documentListener.OnPODocumentRevisionResult(result);
            }
        } else if(resultData.requestData.subCategoryCode == 27) {
            // 마지막 seed ID 가져오기
            PoPODLastSeedIdResult result = new PoPODLastSeedIdResult();
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpPODocumentResultListener documentListener = (OnHttpPODocumentResultListener)listener;
                documentListener.OnPODocumentLastSeedId(result);
            }
        }
    }

    // Log Collect JSON Result Handler
    protected void handleLogCollectJSONresult(PoHttpRequestData requestData, String json) throws JSONException {
        // Subcategories 20000, 20001 and 20002 each have their own result class and callback on
        // the log-collect listener registered for category 1003.
        if(requestData.subCategoryCode == 20000)	{
            PoLogCollectGetCognitoIdResultData result = new PoLogCollectGetCognitoIdResultData();
            result.requestData = requestData;
            result.requestCategory = "logcollect/";
            result.requestSubCategory = "cognitoid";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null) {
                OnHttpLogCollectResultListener logCollectListener = (OnHttpLogCollectResultListener)listener;
                logCollectListener.OnGetCognitoIdResult(result);
            }
        } else if(requestData.subCategoryCode == 20001)	{
            PoLogCollectGetConfigResultData result = new PoLogCollectGetConfigResultData();
            result.requestData = requestData;
            result.requestCategory = "logcollect/";
            result.requestSubCategory = "config";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null) {
                OnHttpLogCollectResultListener logCollectListener = (OnHttpLogCollectResultListener)listener;
                logCollectListener.OnGetConfigResult(result);
            }
        } else if(requestData.subCategoryCode == 20002) {
            PoLogCollectGetServerTimeData result = new PoLogCollectGetServerTimeData();
            result.requestData = requestData;
            result.requestCategory = "logcollect/";
            result.requestSubCategory = "time";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(requestData);
            if(listener != null) {
                OnHttpLogCollectResultListener logCollectListener = (OnHttpLogCollectResultListener)listener;
                logCollectListener.OnGetServerTimeResult(result);
            }
        }
    }

    // Orange JSON Result Handler
    protected void handleOrangeJSONResult(PoHttpRequestData data, String json) throws JSONException {
        // Subcategories 1 to 5 all build the same result class and call the same OnOrangeResult;
        // only the label differs, so the listener must read requestSubCategory or requestData to
        // tell them apart.
        if(data.subCategoryCode == 1) {
            PoResultOrangeData result = new PoResultOrangeData();
            result.requestData = data;
            result.requestCategory = "orange/";
            result.requestSubCategory = "access/status";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpOrangeResultListener orangeListener = (OnHttpOrangeResultListener)listener;
                orangeListener.OnOrangeResult(result);
            }
        } else if(data.subCategoryCode == 4) {
            PoResultOrangeData result = new PoResultOrangeData();
            result.requestData = data;
            result.requestCategory = "orange/";
            result.requestSubCategory = "access/right";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpOrangeResultListener orangeListener = (OnHttpOrangeResultListener)listener;
                orangeListener.OnOrangeResult(result);
            }
        } else if(data.subCategoryCode == 3) {
            PoResultOrangeData result = new PoResultOrangeData();
            result.requestData = data;
            result.requestCategory = "orange/";
            result.requestSubCategory = "association/registexist";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpOrangeResultListener orangeListener = (OnHttpOrangeResultListener) listener;
                orangeListener.OnOrangeResult(result);
            }
        } else if(data.subCategoryCode == 2) {
            PoResultOrangeData result = new PoResultOrangeData();
            result.requestData = data;
            result.requestCategory = "orange/";
            result.requestSubCategory = "association/registnew";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpOrangeResultListener orangeListener = (OnHttpOrangeResultListener)listener;
                orangeListener.OnOrangeResult(result);
            }
        } else if(data.subCategoryCode == 5) {
            PoResultOrangeData result = new PoResultOrangeData();
            result.requestData = data;
            result.requestCategory = "orange/";
            result.requestSubCategory = "association/nameidcheck";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpOrangeResultListener orangeListener = (OnHttpOrangeResultListener)listener;
                orangeListener.OnOrangeResult(result);
            }
        }
    }

    // Template JSON Result Handler
    protected void handleTemplateJSONResult(PoHttpRequestData data, String json) throws JSONException {
        // Only the template list (1) is handled.
        if(data.subCategoryCode == 1) {
            PoResultTemplateList result = new PoResultTemplateList();
            result.requestData = data;
            result.requestCategory = "document/template/";
            result.requestSubCategory = "list";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpTemplateResultListener templateListener = (OnHttpTemplateResultListener)listener;
                templateListener.OnTemplateListResult(result);
            }
        }
    }

    //	Usage JSON Result Handler
    protected void handleUsageJSONResult(PoHttpRequestData data, String json) throws JSONException {
        // 1 is get and 2 is add, matching the get/add split in findHttpResultListener; every
        // subcategory other than 1 is registered with the add listener, but only 2 is answered
        // here.
        if(data.subCategoryCode == 1) {
            PoResultUsageData result = new PoResultUsageData();
            result.requestData = data;
            result.requestCategory = "usage/";
            result.requestSubCategory = "get";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpGetUsageResultListener usageListener = (OnHttpGetUsageResultListener)listener;
                usageListener.OnHttpGetUsageResult(result);
            }
        } else if(data.subCategoryCode == 2) {
            PoResultAddUsageData result = new PoResultAddUsageData();
            result.requestData = data;
            result.requestCategory = "usage/";
            result.requestSubCategory = "add";
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpAddUsageResultListener addUsageListener = (OnHttpAddUsageResultListener)listener;
                addUsageListener.OnHttpAddUsageResult(result);
            }
        }
    }

    //	sendLink JSON Result Handler
    protected void handleSendLinkJSONResult(PoHttpRequestData data, String json) throws JSONException {
        if(data.subCategoryCode == 1) {
            PoResultSendLinkData result = new PoResultSendLinkData();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpSendLinkResultListener sendLinkListener = (OnHttpSendLinkResultListener)listener;
                // The request is passed on its own as well as inside the result.
                sendLinkListener.OnHttpSendLinkResult(data, result);
            }
        }
    }

    //	BM information JSON Result Handler
    protected void handleBMInfoJSONResult(PoHttpRequestData data, String json) throws JSONException {
        // Only subcategory 1 is answered.
        if(data.subCategoryCode == 1) {
            PoResultBMInfoData result = new PoResultBMInfoData();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpBMInfoListener bmInfoListener = (OnHttpBMInfoListener)listener;
                bmInfoListener.OnHttpBMInfoResult(result);
            }
        }
    }

    //	In App Media JSON Result Handler
    protected void handleInAppMediaJSONResult(PoHttpRequestData data, String json) throws JSONException {
        // Subcategories 1 to 5 each cast to the interface that findHttpResultListener registered
        // for the same code.
        if(data.subCategoryCode == 1) {
            PoResultGetInvitePcOffice result = new PoResultGetInvitePcOffice();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpInAppMediaListener inAppMediaListener = (OnHttpInAppMediaListener)listener;
                inAppMediaListener.OnHttpGetInvitePcOfficeText(result);
            }
        } else if(data.subCategoryCode == 2) {
            PoResultEditBannerList result = new PoResultEditBannerList();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpInAppMediaEditBannerListener editBannerListener = (OnHttpInAppMediaEditBannerListener)listener;
                editBannerListener.OnHttpGetEditBannerList(result);
            }
        } else if(data.subCategoryCode == 3) {
            PoResultLastNotify result = new PoResultLastNotify();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpInAppMediaLastNotifyListener lastNotifyListener = (OnHttpInAppMediaLastNotifyListener)listener;
                lastNotifyListener.OnHttpLastNotify(result);
            }
        } else if(data.subCategoryCode == 4) {
            PoResultPcInstallList result = new PoResultPcInstallList();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpInAppMediaPcInstallListListener pcInstallListListener = (OnHttpInAppMediaPcInstallListListener)listener;
                pcInstallListListener.OnHttpGetPcInstallList(result);
            }
        } else if(data.subCategoryCode == 5) {
            // Send anywhere (5) is answered on success, although the failure switch has no branch
            // for it.
            PoResultSendAnywhere result = new PoResultSendAnywhere();
            result.requestData = data;
            result.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpInAppMediaSendAnywhereListener sendAnywhereListener = (OnHttpInAppMediaSendAnywhereListener)listener;
                sendAnywhereListener.OnHttpGetSendAnywhere(result);
            }
        }
    }

    //	SMS Result Handler
    private void handleSMSJsonResult(PoHttpRequestData data, String json) throws JSONException {
        // Only subcategory 1 is answered; its listener is the one registered for category 1006.
        if(data.subCategoryCode == 1) {
            PoResultSMSEmailData resultData = new PoResultSMSEmailData();
            resultData.requestData = data;
            resultData.parseJSONString(json);
            OnHttpResultListener listener = getHttpListener(data);
            if(listener != null) {
                OnHttpSMSGetEmailListener smsEmailListener = (OnHttpSMSGetEmailListener)listener;
                smsEmailListener.OnHttpSMSGetEmailResult(resultData);
            }
        }
    }

    //	VMemo Result Handler
    private void handleVMemoJsonResult(PoResultData resultData)  throws JSONException {

        // 3 is status, 4 voice download, 5 text download, 1 upload. 4 and 5 carry the path and md5
        // from the bundle and take the voice id from the second-to-last URL segment.
        if(resultData.requestData.subCategoryCode == 3) {
            PoVMemoStatusData data = new PoVMemoStatusData();
            data.requestData = resultData.requestData;
            data.parseJSONString(resultData.result_json);

            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpVMemoListener vMemoListener = (OnHttpVMemoListener)listener;
                vMemoListener.OnHttpVMemoStatus(data);
            }

        }
        else if(resultData.requestData.subCategoryCode == 4) {
            PoVMemoVoiceDownloadData data = new PoVMemoVoiceDownloadData();
            data.requestData = resultData.requestData;
            data.downloadPath = resultData.path;
            data.md5 = resultData.md5;
            data.parseJSONString(resultData.result_json);
            // the file came as the answer, with no JSON: a success (as the drive's downloads read it)
            if (resultData.result_json == null)
                data.resultCode = 0;

            // For a URL ending /V7/file the voice id is V7.
            String[] split = resultData.requestData.Url.split("/");
            data.voiceId = split[split.length-2];
            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpVMemoListener vMemoListener = (OnHttpVMemoListener)listener;
                vMemoListener.OnHttpVMemoVoiceDownload(data);
            }
        }
        else if(resultData.requestData.subCategoryCode == 5) {
            // Unlike the voice download, the text download result gets no requestData.
            PoVMemoTextDownloadData data = new PoVMemoTextDownloadData();
            data.downloadPath = resultData.path;
            data.md5 = resultData.md5;
            // fileId is set only by the document handler's subcategory 25, and the URL segment
            // below overwrites this value anyway.
            data.voiceId = resultData.fileId;
            data.parseJSONString(resultData.result_json);
            if (resultData.result_json == null)
                data.resultCode = 0;

            String[] split = resultData.requestData.Url.split("/");
            data.voiceId = split[split.length-2];
            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpVMemoListener vMemoListener = (OnHttpVMemoListener)listener;
                vMemoListener.OnHttpVMemoTextDownload(data);
            }

        }
        else if(resultData.requestData.subCategoryCode == 1)   {
            // The upload result also gets no requestData before parsing.
            PoVMemoVoiceUploadData data = new PoVMemoVoiceUploadData();
            data.parseJSONString(resultData.result_json);
            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if(listener != null) {
                OnHttpVMemoListener vMemoListener = (OnHttpVMemoListener)listener;
                vMemoListener.OnHttpVMemoVoiceUpload(data);
            }
        }
    }

    //	Crash Reportable Handler
    private void handleCrashReportableJasonResult(PoResultData resultData)  throws JSONException {
        PoResultCrashReportable crashReportable = new PoResultCrashReportable();

        // Parses only for subcategory 1, yet the listener is notified for every subcategory, so
        // others receive an unparsed PoResultCrashReportable.
        if(resultData.requestData.subCategoryCode == 1)
            crashReportable.parseJSONString(resultData.result_json);

        OnHttpResultListener listener = getHttpListener(resultData.requestData);

        if(listener != null) {
            OnHttpCrashReportableListener crashReportableListener = (OnHttpCrashReportableListener)listener;
            crashReportableListener.onHttpCrashReportable(crashReportable);
        }
    }

    // Pdf to Office Handler
    private void handlePdfToOfficeJsonResult(PoResultData resultData)  throws JSONException {
        // Only subcategory 1 is answered; other codes in category 1008 produce no success
        // callback.
        if(resultData.requestData.subCategoryCode == 1) {
            PoPdfToOfficeResult pdfToOfficeResult = new PoPdfToOfficeResult();
            pdfToOfficeResult.requestData = resultData.requestData;
            pdfToOfficeResult.parseJSONString(resultData.result_json);

            OnHttpResultListener listener = getHttpListener(resultData.requestData);
            if (listener != null) {
                OnHttpPdfToOfficeListener pdfToOfficeListener = (OnHttpPdfToOfficeListener) listener;
                pdfToOfficeListener.OnHttpPdfConvertResult(pdfToOfficeResult);
            }
        }
    }

    private void handleVersionUpdateinfoResult( PoResultData result ) throws JSONException {

        // Only subcategory 1 is answered, through the listener registered for category 1010.
        if ( result.requestData.subCategoryCode == 1 ) {
            PoResultVersionUdateinfo resultData = new PoResultVersionUdateinfo();
            resultData.requestData = result.requestData;
            resultData.parseJSONString( result.result_json );

            OnHttpResultListener listener = getHttpListener( result.requestData );

            if ( listener != null )
                ((OnHttpVersionUpdateintoListener)listener).OnHttpVersionUpdateinfoResult( resultData );
        }

    }

    /**
     * Each account subcategory parses with Jackson into the class its callback expects. Most reuse
     * PoAccountResultData and OnAccountResult; user info, device list, current device, premium
     * expiry, email login info, landing type and the device-existence and device email-list calls
     * have their own. The varargs are never read.
     */
    protected void handleAccountJacksonResult( PoHttpRequestData requestData, String result_json, Object... subCategory) throws JSONException, IOException {

        // Codes absent from this chain, such as 17 or 100040 when their URL tests did not match,
        // produce no success callback.
        if ( requestData.subCategoryCode == 2 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "isexist";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 3 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "regist";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 8 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "registportrait";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 4 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "login";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 5 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "findpw";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 6 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "logout";
            resultData.parseJsonByJackson( result_json );

            // Logout resets cookies before notifying, the same order as the deletion path.
            PoLinkHttpInterface.getInstance().getHttpHeaderManager().resetCookies();

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 14 ) {
            // 14 and 58 share PoAccountResultUserInfoData and OnAccountResultUserInfo; the label
            // tells them apart.
            PoAccountResultUserInfoData resultData = new PoAccountResultUserInfoData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "userinfo";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultUserInfo( resultData );   
        } else if ( requestData.subCategoryCode == 58 ) {
            PoAccountResultUserInfoData resultData = new PoAccountResultUserInfoData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "getAdvertiseinfo";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultUserInfo( resultData );
        } else if ( requestData.subCategoryCode == 15 ) {
            // The device list has its own class and callback.
            PoAccountResultDeviceListData resultData = new PoAccountResultDeviceListData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "devicelist";
            resultData.parseJsonByJackson( result_json );

            OnHttpResultListener listener = getHttpListener( requestData );

            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultDeviceList( resultData );   
        } else if ( requestData.subCategoryCode == 16 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "disconnectdevice";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 13 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "createotl";
            resultData.parseJsonByJackson( result_json );
            
            // For the one-time login only the parsed linkUrl reaches the listener.
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountCreateOneTimeLogin( resultData.linkUrl );
        } else if ( requestData.subCategoryCode == 7 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "modifyinfo";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 20 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "resendverifymail";
            resultData.parseJsonByJackson( result_json );
            
            // Subcategory 20 was registered with the resend-mail listener, so this branch casts to
            // that type, not to the account listener.
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResendMailAuthListener)listener).OnAccountResendMailAuth( resultData );
        } else if ( requestData.subCategoryCode == 24 ) {
            PoAccountResultCurrentDeviceData resultData = new PoAccountResultCurrentDeviceData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "deviceinfo";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultCurrentDeviceInfo( resultData );
        } else if ( requestData.subCategoryCode == 25 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "updatedevicename";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 26 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "updatepushid";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 28 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "theyexist";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 29 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "refusepush";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 32 ) {
            // 32 goes to OnAccountResultDisconnectDeviceInfo, while 16 and 35 go to the generic
            // OnAccountResult.
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "disconnectbyexpiredpay";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultDisconnectDeviceInfo( resultData );
        } else if ( requestData.subCategoryCode == 35 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "disconnectdevices";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 36 ) {
            PoAccountResultPremiumExpiryData resultData = new PoAccountResultPremiumExpiryData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "downgrade/recent";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultRecentPremiumExpiryInfo( resultData );
        } else if ( requestData.subCategoryCode == 37 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "downgrade/recent/hide";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 10036 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "securitykey/generate";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultSecurityKeyGenerate( resultData );
        } else if ( requestData.subCategoryCode == 39 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "password/check";
            resultData.parseJsonByJackson( result_json );
            
            // The password check is reduced to a boolean: true only when resultCode is 0.
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultPasswordCheck( resultData.resultCode == 0 );
        } else if ( requestData.subCategoryCode == 42 ||
                    requestData.subCategoryCode == 44) {
            // Local upload subcategories 42 and 44 are delegated to handleLocalUploadResult; 43
            // has no branch here and produces no success callback.
            handleLocalUploadResult( requestData, result_json );
        }
       else if ( requestData.subCategoryCode == 22 ) {
            PoAccountResultData resultData = new PoAccountResultData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "changedeviceid";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResult( resultData );
        } else if ( requestData.subCategoryCode == 45 ) {
            PoAccountResultEmailLoginInfoData resultData = new PoAccountResultEmailLoginInfoData();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "login/info";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultEmailLoginInfo( resultData );
        } else if ( requestData.subCategoryCode == 52 ) {
            PoAccountResultLandingType resultData = new PoAccountResultLandingType();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "landingtype";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultLandingType( resultData );
        } else if ( requestData.subCategoryCode == 10039 ) {
            // Codes above 10000 are ordinary subcategories here; each is tested like the others.
            PoAccountResultDeviceExist resultData = new PoAccountResultDeviceExist();
            resultData.requestData = requestData;
            resultData.requestCategory = "account/";
            resultData.requestSubCategory = "device/isexist";
            resultData.parseJsonByJackson( result_json );
            
            OnHttpResultListener listener = getHttpListener( requestData );
            
            if ( listener != null )
                ((OnHttpAccountResultListener)listener).OnAccountResultDeviceExist( resultData );
        } else if ( requestData.subCategoryCode == 10041 ) {
        	PoAccountResultDeviceEmailList resultData = new PoAccountResultDeviceEmailList();
        	resultData.requestData = requestData;
        	resultData.requestCategory = "account/";
        	resultData.requestSubCategory = "device/emaillist";
        	resultData.parseJsonByJackson( result_json );
        	
        	OnHttpResultListener listener = getHttpListener( requestData );
        	
        	if( listener != null ) {
        		((OnHttpAccountResultListener) listener).OnAccountResultDeviceEmailList( resultData );
        	}
        }
    }


	/**
	 * Copies everything needed from PoResultData up front because download, upload and finalize
	 * need path, md5, elapsed time and size. Subcategory codes are tested first; the URL tests at
	 * the end run only when no code matched.
	 */
	protected void handleDriveJacksonResult(PoResultData resultData) throws JSONException, IOException {
		PoHttpRequestData 	requestData			= resultData.requestData;
		String		 		result_json			= resultData.result_json;
		String 				filePath			= resultData.path;
		String 				md5 				= resultData.md5;
		int					duration            = resultData.elapsedTime;
		long					fSize               = resultData.fileSize;

		String url = requestData.Url;

		// Subcategory 1 was registered with the drive listener, so its cast targets
		// OnHttpDriveResultListener.
		if (requestData.subCategoryCode == 1)
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "lastrevision";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if (iter != null) ((PoLinkHttpInterface.OnHttpDriveResultListener)iter).OnDriveResult(result);
		}
		else if (requestData.subCategoryCode == 2)
		{
			PoDriveResultSyncData result = new PoDriveResultSyncData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "sync";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if (iter != null) ((PoLinkHttpInterface.OnHttpDriveResultListener)iter).OnDriveSyncResult(result);
		}
		else if (requestData.subCategoryCode == 13)
		{
			// 13 is registered with the recent listener, so this cast targets
			// OnHttpDriveRecentResultListener.
			PoDriveResultRecentListData result = new PoDriveResultRecentListData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "recentlistv2";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if (iter != null)
				((PoLinkHttpInterface.OnHttpDriveRecentResultListener) iter).OnDriveRecentListResult(result);
		}
		else if (requestData.subCategoryCode == 18)
		{
			// 18 and 19 are registered with the shared-folder listener and call its event-list and
			// file-list callbacks.
			PoSharedFolderEventResult result = new PoSharedFolderEventResult();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "sharedfolder/eventlist";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if (iter != null)
				((PoLinkHttpInterface.OnHttpDriveSharedFolderResultListener) iter).OnDriveSharedFolderEventListResult(result);
		}
		else if (requestData.subCategoryCode == 19)
		{
			PoSharedFolderListResult result = new PoSharedFolderListResult();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "sharedfolder/list";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if (iter != null)
				((PoLinkHttpInterface.OnHttpDriveSharedFolderResultListener) iter).OnDriveSharedFolderFileListResult(result);

		}
		else if(requestData.subCategoryCode == 8) {
			PoDriveResultFileListData result = new PoDriveResultFileListData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "list";

            // Times the Jackson parse and logs the milliseconds under the tag time log.
            long startTime = System.currentTimeMillis();
			result.parseJsonByJackson(result_json);
            Log.i("time log", "(jackson library) file list parsing time - " + (System.currentTimeMillis()-startTime));

            // An empty parent id with a recursive request lists the whole drive
            if(result.requestData.JsonParam!=null && result.requestData.JsonParam.optString("parentId").equals("") && result.requestData.JsonParam.optBoolean("recursive")==true) {
				// optString returns an empty string when parentId is missing, so a recursive
				// request without parentId also counts as the whole drive.
				result.isDriveAll = true;
			}

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveFileListResult(result);
		}
		else if(requestData.subCategoryCode == 5)
		{
			// Subcategory 5 is the file download; the path and md5 come from the bundle, not from
			// the body.
			PoDriveResultDownloadData result = new PoDriveResultDownloadData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "download";
			result.downloadPath = filePath;
			result.md5 = md5;

            result.parseJsonByJackson(result_json);
			// the file came as the answer, with no JSON: a success (as the PO-document downloads read it)
			if (result_json == null)
				result.resultCode = 0;

			// The file id is the second-to-last segment of the download URL
			String [] paths = url.split("/");
			// For a URL ending /F42/data the file id is F42.
			result.fileId = paths[paths.length-2];

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) ( (PoLinkHttpInterface.OnHttpDriveDownloadResultListener) iter) .OnDriveDownloadResult(result);

			// Downloads always report timing, even with elapsed time 0, unlike the upload branch
			// below.
			PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(duration, "download", fSize);
		}
		else if(requestData.subCategoryCode == 3)
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "upload";

			result.parseJsonByJackson(result_json);
			// The md5 from the bundle is attached to the uploaded file entry only when the parse
			// produced one.
			if(result.result != null) result.result.md5 = md5;

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);

			// Upload timing is skipped when the elapsed time is 0 or less.
			if(duration>0)
				PoLinkHttpInterface.getInstance().IHttpAnalysisEndUserResponseTime(duration, "upload", fSize);

		}
		else if(requestData.subCategoryCode == 24)
		{
			// Chunk uploads (24) have their own result class and callback on the drive listener.
			PoDriveResultPartialUploadData result = new PoDriveResultPartialUploadData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "uploadchunk";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDrivePartialUploadResult(result);
		}
		else if(requestData.subCategoryCode == 26)
		{
			// 26 finalizes an upload; md5 is attached as in subcategory 3, but no timing is
			// reported.
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "finalizeupload";

			result.parseJsonByJackson(result_json);
			if(result.result != null) result.result.md5 = md5;

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(requestData.subCategoryCode == 30)
		{
			PoDriveResultFileHistoryData result = new PoDriveResultFileHistoryData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "filehistory";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveFileHistoryResult(result);
		}
		else if(requestData.subCategoryCode == 31)
		{
			PoDriveResultRestoreRevision result = new PoDriveResultRestoreRevision();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "restorerevision";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveFileRestoreRevisionResult(result);
		}
		else if(requestData.subCategoryCode == 7)
		{
			// Thumbnail downloads share the download class and listener, but set no md5 and no
			// fileId.
			PoDriveResultDownloadData result = new PoDriveResultDownloadData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "thumbnail";
			result.downloadPath = filePath;

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveDownloadResultListener)iter) .OnDriveDownloadResult(result);
		}
		else if(requestData.subCategoryCode == 14 ||
				requestData.subCategoryCode == 35)

		{
			// 14 and 35 share the last-access class and callback; requestData is passed too, so
			// the listener can tell them apart.
			PoDriveResultSetLastAccessData result = new PoDriveResultSetLastAccessData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "setlastaccess";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveRecentResultListener)iter) .OnDriveSetLastAccessResult(requestData, result);
		}
		else if(requestData.subCategoryCode == 15)
		{
			// 15 reuses the last-access class with the updatepinup label and the same callback.
			PoDriveResultSetLastAccessData result = new PoDriveResultSetLastAccessData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "updatepinup";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveRecentResultListener)iter) .OnDriveSetLastAccessResult(requestData, result);
		}
		else if(requestData.subCategoryCode == 16)
		{
			PoDriveResultSearchListData result = new PoDriveResultSearchListData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "search/filename";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveSearchResultListener)iter) .OnDriveSearchResult(result);
		}
		else if(requestData.subCategoryCode == 11)
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "sweephiddenfiles";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(requestData.subCategoryCode == 21)
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "updatefile";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(requestData.subCategoryCode == 17)
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "fileinfo";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(requestData.subCategoryCode == 36)
		{
			// 36 is labelled fileinfo like 17 and goes to the same callback.
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "fileinfo";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(url.contains("file/readposition"))
		{
			// From here the URL decides; these branches see only requests whose subcategory
			// matched none of the codes above.
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "file/readposition";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(url.contains("cancelupload"))
		{
			PoDriveResultData result = new PoDriveResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "cancelupload";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) (  (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveResult(result);
		}
		else if(url.contains("file/authority"))
		{
			// The file-authority result has its own class and callback on the drive listener.
			PoDriveFileAuthorityResultData result = new PoDriveFileAuthorityResultData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "file/authority";

			result.parseJsonByJackson(result_json);

			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) ( (PoLinkHttpInterface.OnHttpDriveResultListener)iter) .OnDriveFileAuthorityResult(result);
		}
		else if(url.contains("star/list"))
		{
			// Favorite list and update are found by URL; their listener is the favorite one only
			// if the request was registered with subcategory 37 or 38.
			PoDriveResultFavoriteListData result = new PoDriveResultFavoriteListData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "star/list";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) ( (PoLinkHttpInterface.OnHttpFavoriteResultListener) iter) .OnFavoriteListResult(result);
		}
		else if(url.contains("star/update"))
		{
			PoDriveResultFavoriteUpdateData result = new PoDriveResultFavoriteUpdateData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "star/update";

			result.parseJsonByJackson(result_json);
			PoLinkHttpInterface.OnHttpResultListener iter = getHttpListener(requestData);
			if(iter!=null) ( (PoLinkHttpInterface.OnHttpFavoriteResultListener) iter) .OnFavoriteUpdateResult(result);
		}

	}

	/**
	 * Each cowork subcategory has its own result class and callback. Subcategory 3 adds the page
	 * number and 7 the download path from params[0]. Codes absent from the chain, such as 8,
	 * produce no callback.
	 */
	protected void handleCoworkJacksonResult(PoHttpRequestData requestData, String jsonString, Object... params) throws JSONException, IOException {
		if(requestData.subCategoryCode == 1) {
			PoResultCoworkCreate result = new PoResultCoworkCreate();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "create";

			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkCreate(result);
			}
		} else if(requestData.subCategoryCode == 2) {
			PoResultCoworkDelete result = new PoResultCoworkDelete();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "delete";

			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkDelete(result);
			}
		} else if(requestData.subCategoryCode == 3) {
			PoResultCoworkList result = new PoResultCoworkList();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "list";

			result.parseJsonByJackson(jsonString);
			// The page comes from the request's JSON parameters; optInt gives 0 when it is absent.
			result.page = requestData.JsonParam.optInt("page");

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkList(result);
			}
		} else if(requestData.subCategoryCode == 4) {
			PoResultCoworkGet result = new PoResultCoworkGet();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "get";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkGet(result);
			}
		} else if(requestData.subCategoryCode == 5) {
			PoResultCoworkAddAttendee result = new PoResultCoworkAddAttendee();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "add/attendee";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkAddAttendee(result);
			}
		} else if(requestData.subCategoryCode == 6) {
			PoResultCoworkDeleteAttendee result = new PoResultCoworkDeleteAttendee();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "delete/attendee";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkDeleteAttendee(result);
			}
		} else if(requestData.subCategoryCode == 7) {
			PoResultCoworkDownload result = new PoResultCoworkDownload();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "download/file";

			result.parseJsonByJackson(jsonString);
			// the file came as the answer, with no JSON: a success (as the PO-document downloads read it)
			if (jsonString == null)
				result.resultCode = 0;

			// A null jsonString forces resultCode 0, so the listener reads a body-less response as
			// a success.
			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkDownloadComplete((String)params[0], result);
			}
		} else if(requestData.subCategoryCode == 9) {
			PoResultCoworkCopyFile result = new PoResultCoworkCopyFile();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "copy/file";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkCopyFile(result);
			}
		} else if(requestData.subCategoryCode == 10) {
			PoResultCoworkRecentAttendee result = new PoResultCoworkRecentAttendee();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "recent/attendance";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkRecentAttendee(result);
			}
		} else if(requestData.subCategoryCode == 11) {
			PoResultCoworkModifyAuthority result = new PoResultCoworkModifyAuthority();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "modify/authority";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkModifyAuthority(result);
			}
		} else if(requestData.subCategoryCode == 12) {
			PoResultCoworkHide result = new PoResultCoworkHide();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "hide";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkHide(result);
			}
		} else if(requestData.subCategoryCode == 13) {
			PoResultCoworkNoticeList result = new PoResultCoworkNoticeList();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "notice/list";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkNoticeList(result);
			}
		} else if(requestData.subCategoryCode == 14) {
			PoResultCoworkNoticeClear result = new PoResultCoworkNoticeClear();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "notice/clear";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkNoticeClear(result);
			}
		} else if(requestData.subCategoryCode == 15) {
			PoResultCoworkNoticeReadMark result = new PoResultCoworkNoticeReadMark();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "notice/readmark";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkNoticeReadMark(result);
			}
		} else if(requestData.subCategoryCode == 16) {
			PoResultCoworkNoticeUnreadCount result = new PoResultCoworkNoticeUnreadCount();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "notice/unreadcount";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkNoticeUnreadCount(result);
			}
		} else if(requestData.subCategoryCode == 17) {
			PoResultCoworkRefusePush result = new PoResultCoworkRefusePush();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "refusepush";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkRefusePush(result);
			}
		} else if(requestData.subCategoryCode == 18) {
			PoResultCoworkWebLink result = new PoResultCoworkWebLink();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "weblink";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkWebLink(result);
			}
		} else if(requestData.subCategoryCode == 19) {
			PoResultCoworkReShare result = new PoResultCoworkReShare();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "reshare";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkReShare(result);
			}
		} else if(requestData.subCategoryCode == 31) {
			PoResultCoworkRecentInvite result = new PoResultCoworkRecentInvite();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "recentinvite";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkRecentInvite(result);
			}
		} else if(requestData.subCategoryCode == 32) {
			PoResultCoworkRecentInviteDelete result = new PoResultCoworkRecentInviteDelete();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "recentinvitedelete";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkRecentInviteDelete(result);
			}
		} else if(requestData.subCategoryCode == 33) {
			PoResultCoworkReadLink result = new PoResultCoworkReadLink();
			result.requestData = requestData;
			result.requestCategory = "cowork/";
			result.requestSubCategory = "readlink";


			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpCoworkResultListener)listener).OnHttpCoworkReadLink(result);
			}
		}
	}

	/**
	 * Only subcategory 2 is answered, through the search listener registered for category 30.
	 */
	protected void handleDriveSearchJacksonResult(PoHttpRequestData requestData, String jsonString) throws IOException {
		if(requestData.subCategoryCode == 2) {
			PoDriveResultSearchListData result = new PoDriveResultSearchListData();
			result.requestData = requestData;
			result.requestCategory = "drive/";
			result.requestSubCategory = "keyword";

			result.parseJsonByJackson(jsonString);

			OnHttpResultListener listener = getHttpListener(requestData);
			if( listener != null) {
				((OnHttpDriveSearchResultListener)listener).OnDriveServerSearchResult(result);
			}
		}
	}

	// Parses a messaging (group) response and hands it to the matching listener callback.
	protected void handleMessagingJacksonResult(PoHttpRequestData oRequestData, String strJsonData, Object... args) throws IOException {
		
		// Each messaging subcategory has its own result class and callback; codes such as 1 and 10
		// have no branch.
		if( oRequestData.subCategoryCode == 2 )
        {
        	PoResultGroupCreateData oResultGroupCreateData = new PoResultGroupCreateData();
            oResultGroupCreateData.requestData = oRequestData;
        	oResultGroupCreateData.requestCategory = "msg/";
            oResultGroupCreateData.requestSubCategory = "groups/create";
            oResultGroupCreateData.parseJsonByJackson( strJsonData );
            // Casting null is allowed in Java, so the null check after the cast still skips a
            // missing listener.
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupCreated( oResultGroupCreateData );
        }
		else if( oRequestData.subCategoryCode == 3 )
		{
			PoResultGroupLeaveData oResultGroupLeaveData = new PoResultGroupLeaveData();
			oResultGroupLeaveData.requestData = oRequestData;
			oResultGroupLeaveData.requestCategory = "msg/";
			oResultGroupLeaveData.requestSubCategory = "groups/leave";
			oResultGroupLeaveData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupLeave( oResultGroupLeaveData );
		}
		else if( oRequestData.subCategoryCode == 4 )
		{
			PoResultGroupRenameData oResultGroupRenameData = new PoResultGroupRenameData();
			oResultGroupRenameData.requestData = oRequestData;
			oResultGroupRenameData.requestCategory = "msg/";
			oResultGroupRenameData.requestSubCategory = "groups/rename";
			oResultGroupRenameData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupRename( oResultGroupRenameData );
		}
		else if( oRequestData.subCategoryCode == 7 )
		{
			PoResultGroupAttendeeAddData oResultGroupAttendeeAddData = new PoResultGroupAttendeeAddData();
			oResultGroupAttendeeAddData.requestData = oRequestData;
			oResultGroupAttendeeAddData.requestCategory = "msg/";
			oResultGroupAttendeeAddData.requestSubCategory = "groups/attendees/add";
			oResultGroupAttendeeAddData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupAttendeeAdd( oResultGroupAttendeeAddData );
		}
		else if( oRequestData.subCategoryCode == 6 )
		{
			PoResultGroupAttendeeListData oResultGroupAttendeeListData = new PoResultGroupAttendeeListData();
			oResultGroupAttendeeListData.requestData = oRequestData;
			oResultGroupAttendeeListData.requestCategory = "msg/";
			oResultGroupAttendeeListData.requestSubCategory = "groups/attendees";
			oResultGroupAttendeeListData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupAttendeeList( oResultGroupAttendeeListData );
		}
		else if( oRequestData.subCategoryCode == 8 )
		{
			PoResultGroupMessageAddData oResultGroupMessageAddData = new PoResultGroupMessageAddData();
			oResultGroupMessageAddData.requestData = oRequestData;
			oResultGroupMessageAddData.requestCategory = "msg/";
			oResultGroupMessageAddData.requestSubCategory = "groups/msgs/add";
			oResultGroupMessageAddData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupMessageAdd( oResultGroupMessageAddData );
		}
		else if( oRequestData.subCategoryCode == 9 )
		{
			PoResultGroupMessageListData oResultGroupMessageListData = new PoResultGroupMessageListData();
			oResultGroupMessageListData.requestData = oRequestData;
			oResultGroupMessageListData.requestCategory = "msg/";
			oResultGroupMessageListData.requestSubCategory = "groups/msgs";
			oResultGroupMessageListData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupMessageList( oResultGroupMessageListData );
		}
		else if( oRequestData.subCategoryCode == 11 )
		{
			PoResultGroupShareAddData oResultGroupShareAddData = new PoResultGroupShareAddData();
			oResultGroupShareAddData.requestData = oRequestData;
			oResultGroupShareAddData.requestCategory = "msg/";
			oResultGroupShareAddData.requestSubCategory = "groups/shares/add";
			oResultGroupShareAddData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupShareAdd( oResultGroupShareAddData );
		}
		else if( oRequestData.subCategoryCode == 12 )
		{
			PoResultGroupShareListData oResultGroupShareListData = new PoResultGroupShareListData();
			oResultGroupShareListData.requestData = oRequestData;
			oResultGroupShareListData.requestCategory = "msg/";
			oResultGroupShareListData.requestSubCategory = "groups/shares";
			oResultGroupShareListData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupShareList( oResultGroupShareListData );
		}
		else if( oRequestData.subCategoryCode == 5 )
		{
			PoResultGroupAllListData oResultGroupAllListData = new PoResultGroupAllListData();
			oResultGroupAllListData.requestData = oRequestData;
			oResultGroupAllListData.requestCategory = "msg/";
			oResultGroupAllListData.requestSubCategory = "groups";
			oResultGroupAllListData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupAllList( oResultGroupAllListData );
		}
		else if( oRequestData.subCategoryCode == 13 )
		{
			PoResultGroupAttendeeInviteData oResultGroupAttendeeInviteData = new PoResultGroupAttendeeInviteData();
			oResultGroupAttendeeInviteData.requestData = oRequestData;
			oResultGroupAttendeeInviteData.requestCategory = "msg/";
			oResultGroupAttendeeInviteData.requestSubCategory = "groups/attendees/reinvite";
			oResultGroupAttendeeInviteData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupAttendeeInvite( oResultGroupAttendeeInviteData );
		}
		else if( oRequestData.subCategoryCode == 14 )
		{
			PoResultGroupNewMessageCountData oResultGroupNewMessageCountData = new PoResultGroupNewMessageCountData();
			oResultGroupNewMessageCountData.requestData = oRequestData;
			oResultGroupNewMessageCountData.requestCategory = "msg/";
			oResultGroupNewMessageCountData.requestSubCategory = "groups/newmessagecount";
			oResultGroupNewMessageCountData.parseJsonByJackson( strJsonData );
            OnHttpMessagingResultListener oResultListener = (OnHttpMessagingResultListener)getHttpListener(oRequestData);
            if( oResultListener != null )
            	oResultListener.OnHttpGroupNewMessageCount( oResultGroupNewMessageCountData );
		}
	}

	//==================================================================================================
    //				Listener
    //==================================================================================================
    public void setOnAccountResultListener( OnHttpAccountResultListener oOnAccountResultListener ){ this.m_oOnAccountResultListener = oOnAccountResultListener; }
    /**
     * The setters only store the field. A change reaches a request when registHttpListener next
     * runs for it; the DM-upload and document error-report listeners are instead read when the
     * response arrives.
     */
    public void setOnDriveResultListener( OnHttpDriveResultListener oOnDriveResultListener ){ this.m_oOnDriveResultListener = oOnDriveResultListener; }
    public void setOnDriveDownloadResultListener( OnHttpDriveDownloadResultListener oOnDriveDownloadResultListener ){ this.m_oOnDriveDownloadResultListener = oOnDriveDownloadResultListener; }
    public void setOnDriveRecentListner( OnHttpDriveRecentResultListener oOnDriveRecentResultListener ){ this.m_oOnDriveRecentResultListener = oOnDriveRecentResultListener; }
    public void setOnDriveSharedFolderResultListner( OnHttpDriveSharedFolderResultListener oSharedFolderResultListener){this.m_oOnDriveSharedFolderResultListner = oSharedFolderResultListener;}

    public void setOnTaskResultListener( OnHttpTaskResultListener oOnTaskResultListener ){ this.m_oOnTaskResultListener = oOnTaskResultListener; }
    public void setOnFriendResultListener( OnHttpFriendResultListener oOnFriendResultListener ){ this.m_oOnFriendResultListener = oOnFriendResultListener; }
    public void setOnPromotionResultListener( OnHttpPromotionResultListener oOnPromotionResultListener ){ this.m_oOnPromotionResultListener = oOnPromotionResultListener; }
    public void setOnWeblinkResultListener( OnHttpWeblinkResultListener oOnWeblinkResultListener ){ this.m_oOnWeblinkResultListener = oOnWeblinkResultListener; }
    public void setOnStatusResultListener( OnHttpStatusResultListener oOnHttpStatusResultListener ){ this.m_oOnHttpStatusResultListener = oOnHttpStatusResultListener; }
    public void setOnPaymentResultListener( OnHttpPaymentResultListener oOnPaymentResultListener ){ this.m_oOnPaymentResultListener = oOnPaymentResultListener; }
    public void setOnAppVersionCheckResultListener( OnHttpAppVersionCheckResultListener oOnHttpAppVersionCheckResultListener ){ this.m_oOnHttpAppVersionCheckResultListener = oOnHttpAppVersionCheckResultListener; }
    public void setOnHttpMessagingResultListener( OnHttpMessagingResultListener oOnHttpMessagingResultListener ){ this.m_oOnHttpMessagingResultListener = oOnHttpMessagingResultListener; }
    public void setOnHttpSharesResultListener( OnHttpSharesResultListener oOnHttpSharesResultListener ){ this.m_oOnHttpSharesResultListener = oOnHttpSharesResultListener; }
    public void setOnHttpCoworkResultListener( OnHttpCoworkResultListener oOnHttpCoworkResultListener ){ this.m_oOnHttpCoworkResultListener = oOnHttpCoworkResultListener; }
    public void setOnHttpFileCommentResultListener( OnHttpFileCommentResultListener oOnHttpFileCommentResultListener ){ this.m_oOnHttpFileCommentResultListener = oOnHttpFileCommentResultListener; }
    public void setOnHttpOAuthResultListener( OnHttpOAuthResultListener oOnHttpOAuthResultListener ){ this.m_oOnHttpOAuthResultListener = oOnHttpOAuthResultListener; }
    public void setOnHttpAnnounceResultListener( OnHttpAnnounceResultListener oOnHttpAnnounceResultListener ){this.m_oOnHttpAnnounceResultListener = oOnHttpAnnounceResultListener;}
    public void setOnHttpSendMailResultListener( OnHttpSendMailResultListener oOnHttpSendMailResultListener ){ this.m_oOnHttpSendMailResultListener = oOnHttpSendMailResultListener; }
    public void setOnHttpNotificationResultListener( OnHttpNotificationResultListener oOnHttpNotificationResultListener ){ this.m_oOnHttpNotificationResultListener = oOnHttpNotificationResultListener; }
    public void setOnUserActionResultListener(OnUserActionResultListener oOnUserActionResultListener) { this.m_oOnUserActionResultListener = oOnUserActionResultListener; }
    /**
     * Also chosen by findHttpResultListener for any request on the user-pattern hosts.
     */
    public void setOnHttpDMUploadResultListener(OnHttpDMUploadResultListener oOnHttpDMUploadResultListener){this.m_oOnHttpDMUploadResultListener = oOnHttpDMUploadResultListener;}
    public void setOnAnalysisResultListener(OnAnalysisResultListener oResultListener){this.m_oOnAnalysisResultListener = oResultListener;}
    public void setOnBindingResultListener( OnHttpBindingResultListener oOnOAuthBindingResultListener){this.m_oOnOAuthBindingResultListener = oOnOAuthBindingResultListener;}
    public void setOnHttpDriveSearchResultListener( OnHttpDriveSearchResultListener oResultListener ) { this.m_oOnDriveSearchResultListener = oResultListener; }
    public void setOnHttpTeamPlanResultListener( OnHttpTeamResultListener oResultListener ) { this.m_oOnHttpTeamResultListener = oResultListener; }
    public void setOnCouponResultListener( OnHttpCouponResultListener oResultListener ) { this.m_oOnHttpCouponResultListener = oResultListener; }
    public void setOnExternalDownloadResultListener(OnHttpExternalDownloadResultListener oResultListener){ this.m_oOnExternalDownloadResultListener = oResultListener;}
    public void setOnLocalUploadResultListener(OnHttpLocalUploadResultListener oResultListener){ this.m_oOnLocalUploadResultListener = oResultListener; }
    public void setOnPolarisDocumentResultListener(OnHttpPODocumentResultListener oResultListener){ this.m_oOnHttpPODocumentResultListener = oResultListener; }
    public void setOnLogCollectReusltListener(OnHttpLogCollectResultListener oResultListener){ this.m_oOnHttpPoKinesisReusltListener = oResultListener; }
    public void setOnOrangeResultListener( OnHttpOrangeResultListener oOnHttpOrangeResultListener ){ this.m_oOnHttpOrangeResultListener = oOnHttpOrangeResultListener; }
	
	// Setter
	public void setOnFavoriteResultListener(OnHttpFavoriteResultListener listener) {
		this.m_oOnHttpFavoriteResultListener	= listener;
	}
	
	public void setOnTemplateResultListener(OnHttpTemplateResultListener listener) {
		this.m_oOnHttpTemplateResultListener	= listener;
	}

	public void setOnGetUsageResultListener(OnHttpGetUsageResultListener listener) {
		this.m_oOnHttpGetUsageResultListener = listener;
	}
	
	public void setOnAddUsageResultListener(OnHttpAddUsageResultListener listener) {
		this.m_oOnHttpAddUsageResultListener = listener;
	}

	/**
	 * Never placed in the listener map; handleDocErrorReportResult reads it directly.
	 */
	public void setOnDocErrorReportResultListener(OnHttpDocErrorReportListener listener) {
		this.m_oOnHttpDocErrorReportListener = listener;
	}
	
	public void setOnSendLinkResultListener(OnHttpSendLinkResultListener listener) {
		this.m_oOnHttpSendLinkResultListener = listener;
	}    

	// Business Manual Bookmark Info.
	public void setOnHttpBMInfoListener(OnHttpBMInfoListener listener) {
		this.m_oOnHttpBMInfoListener = listener;
	}
	
	public void setOnHttpInAppMediaListener(OnHttpInAppMediaListener _listener) {
		this.m_oOnHttpInAppMediaListener = _listener;
	}
	
	public void setOnHttpInAppMediaEditBannerListener(OnHttpInAppMediaEditBannerListener _listener) {
		this.m_oOnHttpInAppMediaEditBannerListener = _listener;
	}

	public void setOnHttpPreloadInfoListener(OnHttpPreloadInfoListener _listener) {
		this.m_oOnHttpPreloadInfoListener = _listener;
	}
	
	public void setOnHttpInAppMediaLastNotifyListener(OnHttpInAppMediaLastNotifyListener _listener) {
		this.m_onHttpInAppMediaLastNotifyListener = _listener;
	}
	
	public void setOnHttpInAppMedaiPcInstallListListener(OnHttpInAppMediaPcInstallListListener _listener) {
		this.m_onHttpInAppMediaPcInstallListListener = _listener;
	}
	
	public void setOnHttpInAppMediaSendAnywehreListener(OnHttpInAppMediaSendAnywhereListener _listener) {
		this.m_onHttpInAppMediaSendAnywhereListener = _listener;
	}
	
	/**
	 * Registered only for category 1005 subcategory 1.
	 */
	public void setOnHttpGeneralLogListener(OnHttpGeneralLogListener _listener) {
		this.m_onHttpGeneralLogListener = _listener;
	}
	
	public void setOnHttpAccountRegistByEmailListener(OnHttpAccountRegistByEmailListener _listener) {
		this.m_onHttpAccountRegistByEmailListenr = _listener;
	}

	public void setOnHttpSMSGetEmailListener(OnHttpSMSGetEmailListener _listener) {
		this.m_onHttpSMSGetEmailListner = _listener;
	}
	public void setOnHttpAccountResendMailAuthListener(OnHttpAccountResendMailAuthListener _listener) {
		this.m_onHttpAccountResendMailAuthListener = _listener;
	}
	
	public void setOnHttpModifyOAuthListener(OnHttpModifyOAuthListener _listener) {
		this.m_onModifyOAuthListener = _listener;
	}

	public void setOnHttpAccountDeleteListener(OnHttpAccountDeleteListener _listener) {
		this.m_onHttpAccountDeleteListener = _listener;
	}

	public void setOnHttpVMemoListener(OnHttpVMemoListener listener){
		this.mOnHttpVMemoListener = listener;
	}

	public void setOnHttpCrashReportable(OnHttpCrashReportableListener _listener) {
		this.m_onHttpCrashReportable = _listener;
	}

	public void setOnHttpPdfToOfficeListener(OnHttpPdfToOfficeListener _listener) {
		this.mOnHttpPdfToOfficeListener = _listener;
	}

	public void setOnHttpVersionUpdateinfoListener(OnHttpVersionUpdateintoListener _listener) {
		this.mOnHttpVersionUpdateinfoListener = _listener;
	}
	
	/**
	 * Picks a listener from the fields by category, then subcategory; codes with no entry leave
	 * null. The URL test at the end overrides any category choice. Each choice must match the cast
	 * that the success and failure handlers use for the same codes.
	 */
	private OnHttpResultListener findHttpResultListener (PoHttpRequestData data) {
		String checkURL = data.Url;
		int nCategoryCode = data.categoryCode;
        int nSubCategoryCode = data.subCategoryCode;
		OnHttpResultListener oHttpListener = null;
		
        switch (nCategoryCode) {
            case 2:
            	// Same split as the account case of the failure switch: local upload, email
            	// registration, resend mail, deletion, otherwise account.
            	if (nSubCategoryCode == 42 || nSubCategoryCode == 43 || nSubCategoryCode == 44) {
    				oHttpListener = m_oOnLocalUploadResultListener;
    			} else if (nSubCategoryCode == 100040) {
    				oHttpListener = m_onHttpAccountRegistByEmailListenr;
    			} else if (nSubCategoryCode == 20) {
    				oHttpListener = m_onHttpAccountResendMailAuthListener;
    			} else if (nSubCategoryCode == 17) {// 계정삭제
    				oHttpListener = m_onHttpAccountDeleteListener;
    			} else {
    				oHttpListener = m_oOnAccountResultListener;
    			}
                break;
            case 3:
            	// Drive subcategories 22, 32 and 33 get the drive listener; codes with no case
            	// here leave null.
            	switch (nSubCategoryCode) {
                case 1:
                case 2:
                case 3:
                case 8:
                case 11:
                case 17:
                case 21:
                case 22:
                case 24:
                case 26:
                case 30:
                case 31:
                case 32:
                case 33:
                case 36:
                    oHttpListener = m_oOnDriveResultListener;
                    break;
               
                case 5:
                case 7:
                	oHttpListener = m_oOnDriveDownloadResultListener;
                    break;
                case 13:
                case 14:
                case 15:
                case 35:
                	oHttpListener = m_oOnDriveRecentResultListener;
                    break;
                case 18:
                case 19:
                	oHttpListener = m_oOnDriveSharedFolderResultListner;
                	break;
                case 16:
                	oHttpListener = m_oOnDriveSearchResultListener;
                	break;
                case 37:
                case 38:
                	// 37 and 38 get the favorite listener.
                	oHttpListener = this.m_oOnHttpFavoriteResultListener;
                	break;
                	
            	}
                break;
            case 27:
            	oHttpListener = m_oOnHttpTeamResultListener;
                break;
            case 4:
            	oHttpListener = m_oOnFriendResultListener;
                break;
            case 9:
            	oHttpListener = m_oOnPromotionResultListener;
            	break;
            	
            case 13:
            	// Payment 13 is preload info; every other payment subcategory gets the payment
            	// listener.
            	if (nSubCategoryCode == 13) {
            		oHttpListener = m_oOnHttpPreloadInfoListener;
            	} else {
            		oHttpListener = m_oOnPaymentResultListener;
            	}
            	break;
            case 18:
            	oHttpListener = m_oOnHttpMessagingResultListener;
                break;
            case 19:
            	    oHttpListener = m_oOnHttpSharesResultListener;
                break;
            case 20:
            	oHttpListener = m_oOnHttpAnnounceResultListener;
            	break;
            case 5:
            	    oHttpListener = m_oOnTaskResultListener;
                break;
            case 33:
		    		oHttpListener = m_oOnHttpCoworkResultListener;
            	break;
            case 34:
			oHttpListener = m_oOnHttpFileCommentResultListener;
			break;
            case 8:
                oHttpListener = m_oOnWeblinkResultListener;
            	break;
            case 11:
                oHttpListener = m_oOnHttpStatusResultListener;
            	break;
            case 30:
            	oHttpListener = m_oOnDriveSearchResultListener;
            	break;
            case 36:
            	oHttpListener = m_oOnHttpOrangeResultListener;
            	break;
            case 35:
            	oHttpListener = m_oOnHttpPODocumentResultListener;
            	break;
            case 1000:
            	oHttpListener = m_oOnHttpNotificationResultListener;
            	break;
            case 1001: 
            	oHttpListener = m_oOnHttpAppVersionCheckResultListener;
            	break;
            case 40: 
            	// Every usage subcategory other than 1 gets the add listener.
            	if (nSubCategoryCode == 1) {
            		oHttpListener = m_oOnHttpGetUsageResultListener;
            	} else {
            		oHttpListener = m_oOnHttpAddUsageResultListener;
            	}
            	break;
            case 24:
            	oHttpListener = m_oOnUserActionResultListener;
            	break;
            case 21:
            	oHttpListener = m_oOnHttpCouponResultListener;
            	break;
            case 17:
            	oHttpListener = m_oOnAnalysisResultListener;
            	break;
            	// inappmedia
            case 1004:
            	// Subcategories 1 to 5 each get their own in-app media listener; other codes leave
            	// null.
            	if(nSubCategoryCode == 1) {
            		oHttpListener = m_oOnHttpInAppMediaListener;
            	} else if(nSubCategoryCode == 2) {
            		oHttpListener = m_oOnHttpInAppMediaEditBannerListener;
            	} else if(nSubCategoryCode == 3) {
            		oHttpListener = m_onHttpInAppMediaLastNotifyListener;
            	} else if(nSubCategoryCode == 4) {
            		oHttpListener = m_onHttpInAppMediaPcInstallListListener;
            	} else if(nSubCategoryCode == 5) {
            		oHttpListener = m_onHttpInAppMediaSendAnywhereListener;
            	}
            	break;
            case 42:
            	oHttpListener = m_oOnHttpBMInfoListener;
            	break;
            case 1002:
            	oHttpListener = m_oOnExternalDownloadResultListener;
            	break;
            case 23:
            	oHttpListener = m_oOnHttpSendMailResultListener;
            	break;
            case 1003:
            	oHttpListener = m_oOnHttpPoKinesisReusltListener;
            	break;
            case 39:
            	oHttpListener = m_oOnHttpTemplateResultListener;
            	break;
            // 27 to 31 binding, 8, 9 and 14 modify, otherwise OAuth; the failure switch uses the
            // same split.
            case 16:
            	if (nSubCategoryCode == 27 || nSubCategoryCode == 28 || nSubCategoryCode == 29
            			|| nSubCategoryCode == 30 || nSubCategoryCode == 31) {
            		oHttpListener = m_oOnOAuthBindingResultListener;
            	} else if (nSubCategoryCode == 8 || nSubCategoryCode == 9 || nSubCategoryCode == 14) {
            		oHttpListener = m_onModifyOAuthListener;
            	} else {
            		oHttpListener = m_oOnHttpOAuthResultListener;
            	}
            	break;
            case 1005:
            	// Only subcategory 1 gets the general log listener.
            	if (nSubCategoryCode == 1) {
            		oHttpListener = this.m_onHttpGeneralLogListener;
            	}
            	break;
            case 1006:
				oHttpListener = this.m_onHttpSMSGetEmailListner;
            	break;
    		case 41:
    			oHttpListener = m_oOnHttpSendLinkResultListener;
    			break;
			case 1007:
				oHttpListener = mOnHttpVMemoListener;
				break;
			case 1009:
				oHttpListener =  m_onHttpCrashReportable;
            	break;
			case 1008:
				oHttpListener =  mOnHttpPdfToOfficeListener;
				break;
			case 1010:
				oHttpListener =  mOnHttpVersionUpdateinfoListener;
				break;
            default:            	
        }
        // UserPattern Upload, whatever the category
        if (checkURL.startsWith("https://userpattern-testbed.storage.example/") ||
        		checkURL.startsWith("https://userpattern.storage.example/")) {
        	// Example: a category 3 request to a user-pattern host gets the DM-upload listener
        	// instead of a drive listener.
        	oHttpListener = m_oOnHttpDMUploadResultListener;
        }
		return oHttpListener;
	}
	
	/**
	 * Looks the listener up by the key that registHttpListener stored; every map-based handler
	 * calls this at dispatch time and does not keep the result.
	 */
	private OnHttpResultListener getHttpListener(PoHttpRequestData data) {
		return mListenerMap.getHttpResultListener(data.listenerKey);
	}
}
