package com.privenex.service.controller;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.UxSdCardListener;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.DlgPOAnnounce;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.filemanager.FmExternalFileExecutor;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.PoLinkNetworkStatusListener;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessagePref;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.filemanager.polink.message.UIMessageData;
import com.privenex.filemanager.polink.message.UIShareData;
import com.privenex.filemanager.polink.message.UISystemMessageData;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.push.PoLinkHttpPushReceiver;
import com.privenex.push.PushServiceDefine;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.component.CustomDrawerLayout;
import com.privenex.service.data.UIHomeDialogQueue;
import com.privenex.service.dialog.DlgNativeADClose;
import com.privenex.service.dialog.DlgPasswordSet;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.messaging.MessageStatus;
import com.privenex.service.messaging.PoMessagingContainerChannel;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.mgr.ActNHomeDrawerMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.service.util.FileUtil;
import java.util.ArrayList;

/**
 * Controller for the home screen. It links toolbar, drawer, file browser, navigator and message
 * panel, and receives the callbacks of the listed listeners.
 */
public class UIHomeController extends IUIController implements
		InterstitialProgress.InterstitialProgressInterface, PermissionManager.PermissionInterface, PoLinkLifecycleListener.ApplicationBackgroundStateListener, UxSdCardHandler, PoLinkPreloadInfo.PreloadInfoListener,
		PoLinkProductInfo.PoLinkProductInfoListener, PoLinkUserAction.PoLinkUserActionListener, PoLinkUserInfo.PoLinkAdGroupInfoListener, PoLinkUserInfo.PoLinkPaymentListener,
		ITeamPlanResultListener, PoLinkMessageManager.PoLinkNewMsgCountResult, CloudLoginManager.OnLoginNotifyListener, PoLinkHttpInterface.OnHttpAnnounceResultListener, PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener
		, PoLinkHttpInterface.OnHttpInAppMediaListener, PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener,
		PoLinkHttpInterface.OnHttpPaymentResultListener, PoLinkHttpInterface.OnHttpSendMailResultListener,
		PoNotificationReceiver.NotificationClickListener, RewardedAdFreeController.RewardedAdFreeListener, FmtHomeFileBrowser.FmtHomeFileBrowserListener, FmtHomeFileBrowser.FmtHomeZipFileListener,
		FmtHomeNavigator.FmtHomeNavigatorListener, FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener, FmtHomeScreen.FmtHomeScreenListener, ActNHomeActionBarMgr.ActNHomeActionBarListener, PoRssNewNotice.OnPoRssNoticeResultListener,
		AutoRestoreUtil.OnRestoreListener
		{
	private static final String TAG = UIHomeController.class.getSimpleName();

	private Toolbar mToolbar;
	private CustomDrawerLayout mDrawerLayout;
	private ActNHomeActionBarMgr mActionBarMgr;
	private ActNHomeDrawerMgr mDrawerHelper;
	private FrameLayout mContent;
	protected FrameLayout mNavigator;
	private FrameLayout mMessage;
	private FrameLayout mDimLayout;
	private InterstitialProgress mInterProgress;

	private boolean mIsReviewShowing = false;
	private boolean mIsMessageClosing = false;
	private boolean mIsLockBecomeForegroundAd = false;
	private String mStrClickType = null;
	private String mStrRewardContent = null;
	private int mPushType = 0;
	private int mPage = 0;

	private RewardedAdFreeController mRewardedADFreeController;
	private DlgNativeADClose mDlgADClose;
	private DlgPOAnnounce mDlgAnnounce;
	private UIAnnounceData mAnnounceData;

	private Dialog mRewardDialog;
	private Dialog mSyncDocjumpDialog;
	private Dialog mLargeDocDialog;
	private AppCompatProgressDialog mExtractProgressDialog;
	private Dialog mLocalUploadNetworkSetDialog;
	private Dialog mUCloudNotiDialog;
	private Dialog mCouponExpireDialog;
	private Dialog mReviewDialog;
	private Dialog mNotVerifyDialog;
	private Dialog mFileOpenConfirmDialog;
	private FmFileItem mFileItemForConfirm = null;
	private boolean mNeedToRefresh = false;
	private boolean misEnableNotify = false;

	/**
	 * Holds the home dialogs in a queue.
	 */
	private UIHomeDialogQueue mHomeDialogQueue = new UIHomeDialogQueue();

	private DlgPasswordSet mDlgPwSet;

	private int mLastNotifyTime;
	private Dialog mAutoRestoreDialog;
	private USBStorageScanner mUSBStorageScanner = null;

	private boolean mIsShowUCloudPopup = false;

	/**
	 * Bridges the messaging container to the home screen: badge counts, dimming, and opening
	 * shared files or notices.
	 */
	private final PoMessagingContainerChannel mMessageChannel = new PoMessagingContainerChannel() {
		@Override
		public void onSwapGuestLogin() {

		}

		@Override
		public void onMessageSceneUpdated(PoMessagingContainerFragment _message) {
			// Only the NewShare storage reloads when the message scene changes; other storages are
			// not refreshed.
			if (getUIStatus().getStorageType().equals(EStorageType.NewShare)) {
				FmtHomeFileBrowser fileFragment = getFileBrowser();
				if (null != fileFragment) {
					fileFragment.showLoading();
					refreshCurrentStorage(true);
				}
				if(null != getFileInfo()) {
					getFileInfo().refreshShareInfo();
				}
			}
		}

		@Override
		public void onMessageSceneChanged(PoMessagingContainerFragment _message, boolean refreshMessage) {

		}

		@Override
		public void onMessageModeChanged(PoMessagingContainerFragment _message) {
			// The file browser stays dimmed in every mode other than NORMAL.
			if(_message.getCurrentMode() == MessageStatus.Mode.NORMAL) {
				dimFileBrowser(false);
			} else {
				dimFileBrowser(true);
			}
		}

		@Override
		public void onMessageInitialized(PoMessagingContainerFragment _message) {

		}

		@Override
		public void onMessageGroupItemClick(PoMessagingContainerFragment _message, UIGroupData _groupItem) {
			// Orange pro users see only the group message count; others see messages plus unread
			// cowork, for example 3 + 2 = 5. The same rule is repeated in the list-updated
			// callbacks below.
			int msgNoti = PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount();
			int coworkNoti = PoLinkCoworkManager.getInstance().getData().getUnreadCount();
			int totalCount = msgNoti + coworkNoti;


			if (false == PoLinkUserInfo.getInstance().isOrangeProUser()) {
				totalCount = msgNoti + coworkNoti;
			} else {
				totalCount = msgNoti;
			}
			mActionBarMgr.setNewMessageCount(totalCount);
		}

		@Override
		public void onMessageChatItemClick(PoMessagingContainerFragment _message, UIMessageData _chatItem) {
			if(_chatItem != null){

				// type 2: system message
				if(_chatItem.getType() == 2) {
					UISystemMessageData sysMsg = (UISystemMessageData) _chatItem;
					// system message type 3: shared file
					if(sysMsg.getSystemMessageType() == 3) {
						FmFileItem item = FileUtil.convertSystemMessageDataToFileItem(sysMsg);

						if (!checkShareItemEnable(item)) return;

						PODrive drive = mHelper.getDrive(EStorageType.NewShare);

						// Result 0 shows the list and closes the message panel, 3 shows loading,
						// and 20 or 18 starts a download. Any other value goes to errorResult.
						int result = drive.requestExcute(mActivity, item);

						if ( result == 0 )
						{
							mNeedToRefresh = true;
							sendFileList(drive, drive.getFileList());
							if(isMessageShow()) {
								closeMessage();
							}
						}
						else if(result == 3)
						{
							getFileBrowser().showLoading();
						}
						else if(result == 20 || result == 18)
						{
							mNeedToRefresh = true;
							ArrayList<FmFileItem> downloadList = new ArrayList<FmFileItem>();
							downloadList.add(item);
							// Progress is shown only when the download request returns 13; any
							// other download result is ignored here.
							result = drive.requestDownload(downloadList, null);
							if(result == 13)
							{
								showDownloadProgress(drive);
							}
						}
						else
						{
							errorResult(result);
						}
					}
				}
			}
		}

		@Override
		public void onMessageShareItemClick(PoMessagingContainerFragment _message, UIShareData _shareItem) {
			FmFileItem item = FileUtil.convertShareDataToFileItem(_shareItem);

			if (!checkShareItemEnable(item)) return;

			PODrive drive = mHelper.getDrive(EStorageType.NewShare);

			int result = drive.requestExcute(mActivity, item);

			if ( result == 0 )
			{
				mNeedToRefresh = true;
				sendFileList(drive, drive.getFileList());
				if(isMessageShow()) {
					closeMessage();
				}
			}
			else if(result == 3)
			{
				getFileBrowser().showLoading();
			}
			else if(result == 20 || result == 18)
			{
				mNeedToRefresh = true;
				ArrayList<FmFileItem> downloadList = new ArrayList<FmFileItem>();
				downloadList.add(item);
				result = drive.requestDownload(downloadList, null);
				if(result == 13)
				{
					showDownloadProgress(drive);
				}
			}
			else
			{
				errorResult(result);
			}
		}

		@Override
		public void onMessageGroupListUpdated(PoMessagingContainerFragment _message) {

			int msgNoti = PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount();
			int coworkNoti = PoLinkCoworkManager.getInstance().getData().getUnreadCount();
			int totalCount = msgNoti + coworkNoti;


			if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
				totalCount = msgNoti;
			} else {
				totalCount = msgNoti + coworkNoti;
			}

			mActionBarMgr.setNewMessageCount(totalCount);
		}
		@Override
		public void onMessageNoticeListUpdated(PoMessagingContainerFragment _message) {

			int msgNoti = PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount();
			int coworkNoti = PoLinkCoworkManager.getInstance().getData().getUnreadCount();
			int totalCount = msgNoti + coworkNoti;


			if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
				totalCount = msgNoti;
			} else {
				totalCount = msgNoti + coworkNoti;
			}

			mActionBarMgr.setNewMessageCount(totalCount);
		}

		@Override
		public void onNoticeItemClick(PoMessagingContainerFragment _message, UIHistory _noticeItem) {
			FmFileItem item = FileUtil.convertShareDataToFileItem(_noticeItem);

			// Each special notice type returns before the cowork open path below. An unknown file
			// id is ignored without feedback.
			if (_noticeItem.getType().equals("CREATETEAMFOLDER")) {
				FmFileItem fileItem = PoLinkDriveUtil.getPoLFileItemByFileId(mActivity, item.getFileId());
				if (fileItem == null)
					return;

				// Only shared folders or their children lead to a jump; any other folder leaves
				// the screen unchanged.
				if(fileItem.isSharedFolder() || fileItem.isSharedFolderChildItem()) {
					onClickStorage(EStorageType.FileBrowser, null, false);
					moveToTargetPath(fileItem.getAbsolutePath());
					closeMessage();
				}
				return;
			}
			else if (_noticeItem.getType().equals("ENDVMEMOCONVERT")) {
				FmFileItem fileItem = PoLinkDriveUtil.getPoLFileItemByFileId(mActivity, item.getFileId());
				if (fileItem == null)
					return;

				excuteFileItem(null, fileItem);
				return;
			}
			else if (_noticeItem.getType().equals("ENDPDFCONVERT")) {
				// The file id comes from the conversion info, not from the notice item converted
				// above.
				FmFileItem fileItem = PoLinkDriveUtil.getPoLFileItemByFileId(mActivity, _noticeItem.getPdfConvertInfo().getFileId());
				if (fileItem == null)
					return;

				// A hidden file means it was deleted, so a popup is shown instead of opening it.
				if (fileItem.hide) {
					showAlreadyDeletedPopup();
				}
				else {
					excuteFileItem(null, fileItem);
				}
				return;
			}

			// The starred state is copied from the cowork cache so the opened item keeps it.
			FmFileItem coworkItem = PoLinkCoworkManager.getInstance().getCoworkFileInfo(CommonContext.getApplicationContext(), item.getFileId());

			if (coworkItem != null) {
				item.starredTime = coworkItem.starredTime;
				item.shouldSyncStarredTime = coworkItem.shouldSyncStarredTime;
			}

			if (!checkShareItemEnable(item))
				return;

			// This is marked only after checkShareItemEnable has passed.
			item.isValidatedShareFile = true;

			// Notices open through the CoworkShare drive. Unlike the message paths, a successful
			// open does not close the message panel.
			PODrive drive = mHelper.getDrive(EStorageType.CoworkShare);
			int result = drive.requestExcute(mActivity, item);
			if ( result == 0 )
			{
				mNeedToRefresh = true;
				sendFileList(drive, drive.getFileList());
			}
			else if(result == 3)
			{
				getFileBrowser().showLoading();
			}
			else if(result == 20 || result == 18)
			{
				mNeedToRefresh = true;
				ArrayList<FmFileItem> downloadList = new ArrayList<FmFileItem>();
				downloadList.add(item);
				result = drive.requestDownload(downloadList, null);
				if(result == 13)
				{
					showDownloadProgress(drive);
				}
			}
			else
			{
				errorResult(result);
			}

		}

	};
	/** Push Receive */
	private final PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener mPushListener = new PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener() {
		
		@Override
		public void onPoLinkPushReceived(PoLinkHttpPushData data) {


			// The analytics event is sent only when the push carries a type.
			if(data.pushType != null) {
				Bundle firebaseParams = new Bundle();
				firebaseParams.putString("PushType", data.pushType);
				FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "PUSH_RECEIVE_EVENT", firebaseParams);
			}
			if(getMessage() == null  && data.pushType.equals("MESSAGE")) {
				if( mActionBarMgr != null ) {
					// A non-empty BadgeCount is used as is, but only for users who are not Orange
					// pro. Orange pro users get newMsgCount alone. Others without a badge get
					// newMsgCount plus unreadNoticeCount, for example 4 + 2 = 6.
					if(!TextUtils.isEmpty(data.BadgeCount) && false == PoLinkUserInfo.getInstance().isOrangeProUser()) {
						// badgecount를 사용하는 경우
						mActionBarMgr.setNewMessageCount(Integer.parseInt(data.BadgeCount));
					} else {
						//Orange plan 인 경우
						if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
							mActionBarMgr.setNewMessageCount(data.newMsgCount);
						} else {
							mActionBarMgr.setNewMessageCount(data.newMsgCount + data.unreadNoticeCount);
						}
					}
				}

				int lastGroupUpdatedTime = PoLinkMessagePref.getLastGroupUpdatedTime();
				// Asks for page 1 with up to 100 groups, updated between the last stored group
				// time and now. Both bounds are in seconds, for example 1,700,000,000,000 ms
				// becomes 1,700,000,000.
				PoLinkMessageReqData param = new PoLinkMessageReqData(18, 5);
				param.addParam("p", 1);
				param.addParam("c", 100);
				param.addParam("maxt", (int)(System.currentTimeMillis()/1000));
				param.addParam("mint", lastGroupUpdatedTime);
				param.addParam("i", true);
				PoLinkMessageManager.getInstance().requestGroupAPI(param);

				if(data.sync) {
					// A sync push reloads only the share and recent lists. On Home the screen is
					// told about the share update instead, and other storages are left as they
					// are.
					if( mStatus.getStorageType() == EStorageType.NewShare || mStatus.getStorageType() == EStorageType.CoworkShare || mStatus.getStorageType() == EStorageType.Recent) {
						refreshCurrentStorage(true);
					} else if( mStatus.getStorageType() == EStorageType.Home && getHomeScreen() != null ) {
						getHomeScreen().shareUpdated();
					}
				}
			} else if ( data.pushType.startsWith("COWORK") ||
					data.pushType.equalsIgnoreCase(PushServiceDefine.PushType.CREATE_TEAMFOLDER.toString())) {

				if(mActionBarMgr != null ){
					int msgCount = data.newMsgCount;
					int coworkCount = data.unreadNoticeCount;

					// The pushed cowork count is stored before the badge is set, so later recounts
					// from the manager data use the same value.
					PoLinkCoworkManager.getInstance().getData().setUnreadCount(coworkCount);

					// In this branch Orange pro users see only the cowork count, while others see
					// messages plus cowork.
					if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
						mActionBarMgr.setNewMessageCount(coworkCount);
					} else {
						mActionBarMgr.setNewMessageCount(msgCount + coworkCount);
					}

				}

				// The cowork list is requested again only while the message panel exists;
				// otherwise only the counts are updated.
				if(getMessage() != null  ) {
					PoLinkCoworkReqData param = new PoLinkCoworkReqData(33, 13);
					param.addParam("page", 1);
					param.addParam("count", 100);
					param.addParam("earlyTime", 0);
					param.addParam("lateTime", 0);
					PoLinkCoworkManager.getInstance().requestCoworkAPI(param);
				}

			} else if(data.pushType.equals("ENDPDFCONVERT")) {
				// The conversion popup is shown only while the screen is resumed. Otherwise this
				// returns early, so the push is not forwarded to the fragments or the action bar
				// either.
				if (!mStatus.IsResumed())
					return;

				// A missing result defaults to an empty string, so it counts as a failure rather
				// than a success.
				String result 	= data.extras.getString("result", "");
				String pdfName 	= data.extras.getString("pdfName");
				String fromType = data.extras.getString("ext");// pdfExtToFormat
				boolean isSuccess = result.equals("SUCCESS");

				String strFromType = PoLinkConvertUtils.pdfExtToFormat(mActivity, fromType);

				String text = isSuccess ?
						mActivity.getString(R.string.noticeCompletePDFtoOffice, pdfName, strFromType)
						: mActivity.getString(R.string.noticeCompletePDFtoOfficeFailed, pdfName, strFromType);

				Dialog dlg = DlgFactory.createDefaultDialog(mActivity,
						mActivity.getString(R.string.notice_setting_title),
						0,
						text,
						mActivity.getString(R.string.confirm),
						mActivity.getString(R.string.cancel),
						"",
						false,
						new DialogListener() {
							@Override
							public void onClickDialogItem(boolean isOk, boolean isChecked,	boolean isPrefCheck, int prefType)
							{
								if(isOk) {
									openMessage();
								}

								if (isSuccess) {
									PoHomeLogMgr.getInstance().recordConversionComplatePopUpClick(isOk);
								}
								else {
									PoHomeLogMgr.getInstance().recordConversionFailPopUpClick(isOk);
								}
							}
						});
				// The page event is recorded on any dismiss, whichever button closed the dialog.
				dlg.setOnDismissListener(di -> {
					PoHomeLogMgr.getInstance().recordPageEvent();
				});
				dlg.show();

				if (isSuccess) {
					PoHomeLogMgr.getInstance().recordConversionComplatePopUpShow();
				}
				else {
					PoHomeLogMgr.getInstance().recordConversionFailPopUpShow();
				}
			} else if(data.pushType.equals("VOICEMEMO_ENDCONVERT")) {
				return;
			}

			// Every other push type reaches this point and is forwarded, including types that
			// match none of the branches above.
			if(mFragmentBinder != null) {
				mFragmentBinder.onPushReceived(data);
			}
			if(mActionBarMgr != null) {
				mActionBarMgr.onPushReceived(data);
			}
		}
	};

	private final NetworkStatusReceiver.NetworkStatusListener mNetworkStatusListener;
	private final CloudLoginManager mCloudLoginManager;
	private PoLinkNetworkStatusListener mNetworkStatusReceiver;
	private UIOuterAppData mOuterAppData;
	private UxSdCardListener mSDCardStatusListner;

	private FmExternalFileExecutor mFmExternalFileExcutor;


}
