/*
 * Controls the home screen of an Android activity. It finds the toolbar, the left navigator
 * drawer, the right info panel, the content frame and a sliding message panel, and swaps the home
 * screen, file browser and navigator fragments into them. Callbacks from pushes, network changes,
 * account, payment, announcement and team-plan HTTP results, drive messages and permission results
 * all arrive on this one object. Each is routed to the fragments bound through mFragmentBinder, to
 * the action bar manager, or to a dialog. Most paths share mStatus, which holds the current and
 * target storage types, their folder stacks, the pending file command and the message-open and
 * resumed flags. The constructor registers listeners and calls initialize, which rebuilds state
 * from a Bundle marked KEY_RECREATE or starts fresh; dialogs that would collide with a tutorial
 * are queued in mHomeDialogQueue and shown later by showQueuedDialogs.
 */
package com.privenex.service.controller;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.UxSdCardListener;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.constants.UIDefine;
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
import android.graphics.Point;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.drive.PODriveHelper;
import com.privenex.util.DeviceUtil;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.FmMemoryStatus;
import com.privenex.filemanager.polink.autosync.AutoSyncPreferenceUtil;
import com.privenex.filemanager.polink.autosync.AutoSyncService;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.data.UINewDocData;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;
import com.privenex.usage.IPoUsageManager;
import com.privenex.util.PoInappMediaReqDataUtil;
import com.privenex.util.PreferencesUtil;
import java.util.concurrent.TimeUnit;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import android.view.Menu;
import android.view.MenuItem;
import com.privenex.common.PermissionInfo;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.util.PoLinkServiceUtil;
import android.accounts.AccountManager;
import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.filemanager.porting.DeviceConfig;
import com.privenex.ppl.sendanywhere.PplSendAnywhere;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.service.setting.paymentpopup.fragment.FmtPaymentDialog;
import java.io.File;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.Toast;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.httpmodule.requestdata.announce.PoRequestAnnounceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.service.fragment.FmtFileInfo;
import com.privenex.service.fragment.FmtHomeFolderChooser;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.content.Context;
import com.privenex.common.constants.ESortType;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.service.dialog.DlgReqAuthority;
import com.privenex.service.drive.POCloudNewShareDrive;
import com.privenex.service.setting.ActPOSetting;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.wrapper.ActPOWrapper;
import android.Manifest;
import android.content.DialogInterface;
import android.view.WindowManager;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentHistoryData;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.search.ActFileSearch;
import com.privenex.service.setting.ActPOSettingADOption;
import com.privenex.service.setting.ActPOSettingAccountChangePw;
import com.privenex.service.setting.ActPoSettingAccountInfo;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import java.text.ParseException;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.filemanager.polink.announce.UIAnnounceList;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.globaldefine.annotation.FixFixFixFixFix;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserActionData;
import com.privenex.httpmodule.resultdata.announce.PoAnnounceResultData;
import com.privenex.httpmodule.resultdata.sendmail.PoResultSendMailData;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.adapter.FileListSectionListAdapter;
import com.privenex.service.card.data.IPOCardData;
import com.privenex.service.setting.ActPOSettingWebView;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncErrorReportingData;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.httpmodule.resultdata.payment.PoPaymentPreloadInfoData;
import com.privenex.httpmodule.resultdata.payment.PoResultPaymentData;
import com.privenex.service.data.UIHomeDialog;
import java.util.Iterator;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.privenex.DefaultServiceConstants;
import com.privenex.ServiceConstants;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.service.dialog.DlgAgreePushReceive;
import com.privenex.util.StringUtil;
import java.util.List;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.operator.ShareProperty;
import com.privenex.filemanager.polink.friend.PoFriendPref;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;
import com.privenex.httpmodule.resultdata.team.PoResultTeamInfoVo;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.office.banner.internal.usage.UsageDialog;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.service.setting.ActPOSettingGeneralSync;
import java.util.StringTokenizer;
import android.view.ViewGroup;
import com.privenex.common.CoLog;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultGetInvitePcOffice;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultLastNotify;
import com.privenex.httpmodule.resultdata.inappmedia.PoResultSendAnywhere;
import com.privenex.httpmodule.resultdata.payment.PoPaymentNonConsumableInfoData;

/**
 * Implements every listener interface itself, so the same instance is handed to the user info,
 * user action, preload, message manager, HTTP and team singletons and to each bound fragment. The
 * registrations made in the constructors are removed in onDestroy, and those made in onStart are
 * removed in onStop.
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
	/**
	 * Content frame used for the home or file-browser fragment when no drawer manager exists;
	 * getContentId falls back to its id in that case.
	 */
	private FrameLayout mContent;
	/**
	 * Left drawer container for the navigator fragment; onDrawerSlide multiplies its width by the
	 * slide offset to move mContent.
	 */
	protected FrameLayout mNavigator;
	/**
	 * Container of the message fragment. Its visibility is what isMessageShow reports, and its tag
	 * string decides full-panel mode in isMessagePanelFullMode.
	 */
	private FrameLayout mMessage;
	/**
	 * Overlay shown by dimFileBrowser while the message panel is in a mode other than NORMAL; an
	 * empty click listener makes it absorb touches.
	 */
	private FrameLayout mDimLayout;
	/**
	 * Created on first use in showADLoading and reused afterwards; the end of its loading arrives
	 * in doneADLoading.
	 */
	private InterstitialProgress mInterProgress;

    /**
     * Computed only in onSaveInstanceState from mReviewDialog and written as KEY_RECREATE_REVIEW,
     * which initialize reads to call showReviewDialog again.
     */
    private boolean mIsReviewShowing = false;
	/**
	 * True from the start to the end of the close animation begun in closeMessage. onBackPressed
	 * returns true while it is set, so a back press cannot act on a panel that is being removed.
	 */
	private boolean mIsMessageClosing = false;

    /**
     * One-shot guard set when the notification settings screen (request 4120) returns.
     * showBackForeShowInterstitial clears it and skips that one foreground interstitial, but only
     * after its ad-free and reward-time checks pass, so the flag can outlive several foreground
     * events.
     */
    private boolean mIsLockBecomeForegroundAd = false;

	/**
	 * Pending reward popup kind, one of the PoAccountUserActionClickSet names. It is set from
	 * user-action and payment-history results, saved across recreation together with
	 * mStrRewardContent, and cleared after the reward dialog is answered.
	 */
	private String mStrClickType = null;
	/**
	 * Text of that pending reward popup; OnPaymentResult shows the dialog only when this ends up
	 * non-empty.
	 */
	private String mStrRewardContent = null;
    /**
     * Landing id of the push or notification that started the announcement request.
     * OnHttpAnnounceResult treats 23 specially, opening the first announcement in a web view
     * instead of the notice dialog.
     */
    private int mPushType = 0;

    /**
     * Payment page index chosen by openUpgradePage. It is read later in onPaymentProductInfo,
     * because the payment screen opens only after product info arrives.
     */
    private int mPage = 0;

	/**
	 * Offers ad removal for a reward. It is created in initialize and shown after an interstitial
	 * closes, on resume when PoEditorAd asks for it, and after recreation when it was showing.
	 */
	private RewardedAdFreeController mRewardedADFreeController;
	/**
	 * Exit dialog built by createADCloseDlg; choosing exit there finishes the activity.
	 */
	private DlgNativeADClose mDlgADClose;
	/**
	 * Announcement dialog fragment; onSaveInstanceState looks it up by DlgPOAnnounce.TAG to decide
	 * whether it must be shown again.
	 */
	private DlgPOAnnounce mDlgAnnounce;
	/**
	 * Last announcement shown, or held back while a permission dialog is up. It is saved as
	 * KEY_RECREATE_ANNOUNCE_DATA and replayed by onPermissionsResult and by initialize.
	 */
	private UIAnnounceData mAnnounceData;

	/**
	 * Dialog references kept so onSaveInstanceState can test isShowing and initialize can show the
	 * same dialog after recreation. isTutorialShow also consults several of them to defer other
	 * popups.
	 */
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

	/**
	 * Item waiting for the first-download confirmation (drive message 1004). It is saved as
	 * KEY_SHARE_FILEINFO so the confirmation can be rebuilt after recreation.
	 */
	private FmFileItem mFileItemForConfirm = null;
	/**
	 * Set after a share or cowork item is opened and after a login. onResume clears it and asks
	 * the CoworkShare drive to refresh once.
	 */
	private boolean mNeedToRefresh = false;
	/**
	 * Notice flag from OnHttpLastNotify, passed to the settings screen as EXTRA_ENABLE_NOTIFY; it
	 * is reset to false when the request fails.
	 */
	private boolean misEnableNotify = false;

	/**
	 * Holds dialogs deferred while a tutorial or a blocking dialog is visible. Each entry records
	 * its dialog type and the data needed to show it again.
	 */
	private UIHomeDialogQueue mHomeDialogQueue = new UIHomeDialogQueue();

	/**
	 * Set-password dialog. Its current text is saved as KEY_RECREATE_PASSWORD_SET_DATA and handed
	 * back to setPassword after recreation.
	 */
	private DlgPasswordSet mDlgPwSet;

	/**
	 * Server time of the latest notice in seconds, stored by OnHttpLastNotify and sent to the
	 * settings screen as EXTRA_NOTIFY_TIME.
	 */
	private int mLastNotifyTime;
	/**
	 * Only one auto-restore dialog is shown at a time: checkAutoRestore returns while it is
	 * showing, and onStop dismisses it.
	 */
	private Dialog mAutoRestoreDialog;

    /**
     * Created on the first USB access, either in doSAF or when the storage-access result arrives.
     * It is reused to turn the chosen URI into a file path.
     */
    private USBStorageScanner mUSBStorageScanner = null;

	/**
	 * Lets showUCloudNoti show at most one of its notices per controller; it is set only after a
	 * dialog is actually shown.
	 */
	private boolean mIsShowUCloudPopup = false;

	/**
	 * Callbacks from the message container fragment; addMessageFragment attaches this channel to
	 * each fragment before committing it.
	 */
	private final PoMessagingContainerChannel mMessageChannel = new PoMessagingContainerChannel() {
		@Override
		public void onSwapGuestLogin() {

		}

		// A change in the message scene can add or remove shared items. While NewShare is the
		// current storage, the list is therefore refreshed from the server and any open file-info
		// panel reloads its share data.
		@Override
		public void onMessageSceneUpdated(PoMessagingContainerFragment _message) {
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
			// Any mode other than NORMAL dims the file browser and locks the left panel; returning
			// to NORMAL removes the dim.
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
			// Badge count for the action bar: group message count plus unread cowork notices,
			// except that isOrangeProUser() users see only the message count. For example, 3 new
			// messages and 2 cowork notices give 5, or 3 for such users; the if below recomputes
			// the first sum in both cases.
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
			// Only system messages of the shared-file kind open anything; every other chat item is
			// ignored here.
			if(_chatItem != null){

				// type 2: system message
				if(_chatItem.getType() == 2) {
					UISystemMessageData sysMsg = (UISystemMessageData) _chatItem;
					// system message type 3: shared file
					if(sysMsg.getSystemMessageType() == 3) {
						// The message is turned into a file item and opened through the NewShare
						// drive; the result code of requestExcute picks the next step.
						FmFileItem item = FileUtil.convertSystemMessageDataToFileItem(sysMsg);

						// Stops on null, on a ZIP item, and on a file not yet downloaded while the
						// server reports management status; the last two also show a toast.
						if (!checkShareItemEnable(item)) return;

						PODrive drive = mHelper.getDrive(EStorageType.NewShare);

						int result = drive.requestExcute(mActivity, item);

						// Result 0 means the drive already has the list. The list is pushed to the
						// UI, a CoworkShare refresh is scheduled for the next onResume, and the
						// message panel is closed.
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
							// Result 3 only shows the loading indicator; the list arrives later
							// through sendFileList.
							getFileBrowser().showLoading();
						}
						else if(result == 20 || result == 18)
						{
							// Results 20 and 18 start a download of this single item; when the
							// download request returns 13, the transfer progress for the drive is
							// shown.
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
							// Any other code goes to errorResult, which can move the view back to
							// the FileBrowser root or hide the loading view.
							errorResult(result);
						}
					}
				}
			}
		}

		@Override
		public void onMessageShareItemClick(PoMessagingContainerFragment _message, UIShareData _shareItem) {
			// Follows the same path as a shared-file system message, starting from share data
			// instead of a chat item.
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

			// Same badge rule as a group click: messages plus cowork notices, or messages only for
			// isOrangeProUser() users.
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
			// Three notice types are handled by looking the file up in the local drive database.
			// Every other notice opens the shared item through the CoworkShare drive.
			FmFileItem item = FileUtil.convertShareDataToFileItem(_noticeItem);

			if (_noticeItem.getType().equals("CREATETEAMFOLDER")) {
				// A team-folder notice navigates only when the folder is shared or inside a shared
				// folder. In that case the FileBrowser storage opens and moveToTargetPath opens
				// each folder on the path in turn. A missing local item ends the click silently.
				FmFileItem fileItem = PoLinkDriveUtil.getPoLFileItemByFileId(mActivity, item.getFileId());
				if (fileItem == null)
					return;

				if(fileItem.isSharedFolder() || fileItem.isSharedFolderChildItem()) {
					onClickStorage(EStorageType.FileBrowser, null, false);
					moveToTargetPath(fileItem.getAbsolutePath());
					closeMessage();
				}
				return;
			}
			else if (_noticeItem.getType().equals("ENDVMEMOCONVERT")) {
				// A finished voice-memo conversion opens the converted file directly, with no
				// drive given.
				FmFileItem fileItem = PoLinkDriveUtil.getPoLFileItemByFileId(mActivity, item.getFileId());
				if (fileItem == null)
					return;

				excuteFileItem(null, fileItem);
				return;
			}
			else if (_noticeItem.getType().equals("ENDPDFCONVERT")) {
				// For a PDF conversion the file id comes from the conversion info rather than the
				// notice. A hidden result shows the already-deleted popup instead of opening.
				FmFileItem fileItem = PoLinkDriveUtil.getPoLFileItemByFileId(mActivity, _noticeItem.getPdfConvertInfo().getFileId());
				if (fileItem == null)
					return;

				if (fileItem.hide) {
					showAlreadyDeletedPopup();
				}
				else {
					excuteFileItem(null, fileItem);
				}
				return;
			}

			// Copies the starred state from the stored cowork record so that opening the item
			// keeps it.
			FmFileItem coworkItem = PoLinkCoworkManager.getInstance().getCoworkFileInfo(CommonContext.getApplicationContext(), item.getFileId());

			if (coworkItem != null) {
				item.starredTime = coworkItem.starredTime;
				item.shouldSyncStarredTime = coworkItem.shouldSyncStarredTime;
			}

			if (!checkShareItemEnable(item))
				return;

			// The same flag is set in OnTeamPlanGetExternalInfo before a share item that passed
			// validation is executed.
			item.isValidatedShareFile = true;

			// Unlike the message and share clicks, success here does not close the message panel.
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
		
		// Handles each push. It logs the push type to analytics, updates badge counts, requests
		// fresh group or cowork lists, and shows a dialog for finished PDF conversions. Every push
		// except VOICEMEMO_ENDCONVERT, and a PDF result received while paused, is then forwarded
		// to the bound fragments and the action bar.
		@Override
		public void onPoLinkPushReceived(PoLinkHttpPushData data) {


			if(data.pushType != null) {
				Bundle firebaseParams = new Bundle();
				firebaseParams.putString("PushType", data.pushType);
				FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "PUSH_RECEIVE_EVENT", firebaseParams);
			}
			// Message pushes update the badge only while the message fragment is not attached;
			// when it is attached, the push still reaches the fragments at the end.
			if(getMessage() == null  && data.pushType.equals("MESSAGE")) {
				if( mActionBarMgr != null ) {
					// A non-empty BadgeCount from the server is used, except for isOrangeProUser()
					// users, whose count comes from newMsgCount alone.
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

				// Requests page 1 with up to 100 groups. The window runs from the last group
				// update time to now in seconds, where now is milliseconds divided by 1000 and
				// cast to int.
				int lastGroupUpdatedTime = PoLinkMessagePref.getLastGroupUpdatedTime();
				PoLinkMessageReqData param = new PoLinkMessageReqData(18, 5);
				param.addParam("p", 1);
				param.addParam("c", 100);
				param.addParam("maxt", (int)(System.currentTimeMillis()/1000));
				param.addParam("mint", lastGroupUpdatedTime);
				param.addParam("i", true);
				PoLinkMessageManager.getInstance().requestGroupAPI(param);

				// A sync flag refreshes the visible list when it shows shared or recent files; on
				// Home it tells the home screen that share data changed.
				if(data.sync) {
					if( mStatus.getStorageType() == EStorageType.NewShare || mStatus.getStorageType() == EStorageType.CoworkShare || mStatus.getStorageType() == EStorageType.Recent) {
						refreshCurrentStorage(true);
					} else if( mStatus.getStorageType() == EStorageType.Home && getHomeScreen() != null ) {
						getHomeScreen().shareUpdated();
					}
				}
			} else if ( data.pushType.startsWith("COWORK") ||
					data.pushType.equalsIgnoreCase(PushServiceDefine.PushType.CREATE_TEAMFOLDER.toString())) {

				// The cowork unread count is stored in the manager before the badge is computed,
				// so later badge updates read the same value. In this branch isOrangeProUser()
				// users see the cowork count alone.
				if(mActionBarMgr != null ){
					int msgCount = data.newMsgCount;
					int coworkCount = data.unreadNoticeCount;

					PoLinkCoworkManager.getInstance().getData().setUnreadCount(coworkCount);

					if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
						mActionBarMgr.setNewMessageCount(coworkCount);
					} else {
						mActionBarMgr.setNewMessageCount(msgCount + coworkCount);
					}

				}

				// With the message fragment attached, the first 100 cowork notices are fetched
				// again with both time bounds set to 0.
				if(getMessage() != null  ) {
					PoLinkCoworkReqData param = new PoLinkCoworkReqData(33, 13);
					param.addParam("page", 1);
					param.addParam("count", 100);
					param.addParam("earlyTime", 0);
					param.addParam("lateTime", 0);
					PoLinkCoworkManager.getInstance().requestCoworkAPI(param);
				}

			} else if(data.pushType.equals("ENDPDFCONVERT")) {
				// A finished PDF conversion received while paused returns here, so it is neither
				// shown nor forwarded.
				if (!mStatus.IsResumed())
					return;

				// A missing result defaults to an empty string, which counts as failure.
				String result 	= data.extras.getString("result", "");
				String pdfName 	= data.extras.getString("pdfName");
				String fromType = data.extras.getString("ext");// pdfExtToFormat
				boolean isSuccess = result.equals("SUCCESS");

				String strFromType = PoLinkConvertUtils.pdfExtToFormat(mActivity, fromType);

				String text = isSuccess ?
						mActivity.getString(R.string.noticeCompletePDFtoOffice, pdfName, strFromType)
						: mActivity.getString(R.string.noticeCompletePDFtoOfficeFailed, pdfName, strFromType);

				// Confirm opens the message panel. Both buttons are logged as complete-popup or
				// failed-popup clicks, and dismissal records a page event.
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
				// Returns before the forwarding below, so the fragments never see this push type.
				return;
			}

			// Message, cowork, successful PDF and all other push types reach the fragment binder
			// and then the action bar.
			if(mFragmentBinder != null) {
				mFragmentBinder.onPushReceived(data);
			}
			if(mActionBarMgr != null) {
				mActionBarMgr.onPushReceived(data);
			}
		}
	};

    /**
     * Runs on every network change. It refreshes the navigator's sync area, tells the file browser
     * (except in ZIP view) and the home screen, and then asks the server for the new-message
     * count. initialize registers it and onDestroy removes it.
     */
    private final NetworkStatusReceiver.NetworkStatusListener mNetworkStatusListener = (status, prevStatus, wifiSignalStrength) -> {
        if(getNavigator() != null) {
            getNavigator().checkSyncStatusArea();
        }
        if (getFileBrowser() != null && mStatus != null && mStatus.getStorageType() != EStorageType.Zip) {
            getFileBrowser().checkNetworkConnect(status);
        }

        if (getHomeScreen() != null) {
            getHomeScreen().networkStatusUpdated();
        }

        PoLinkMessageManager.getInstance().requestNewMessageCount();
    };
	/**
	 * Created in each constructor before initialize, because initDefaultStorageType may hand it
	 * the cloud account of the start storage.
	 */
	private final CloudLoginManager mCloudLoginManager;
	/**
	 * Created anew in every onStart and removed in onStop, so it is registered only while the
	 * activity is started.
	 */
	private PoLinkNetworkStatusListener mNetworkStatusReceiver;
	private UIOuterAppData mOuterAppData;
	/**
	 * Replaced in initialize after the previous one is unregistered, so a second initialize
	 * through setOuterAppData leaves a single registration; onDestroy unregisters it.
	 */
	private UxSdCardListener mSDCardStatusListner;

	/**
	 * Downloader for external files. It is parcelled into the saved state and, after recreation,
	 * resumed only if it was still downloading.
	 */
	private FmExternalFileExecutor mFmExternalFileExcutor;

    /**
     * Order matters: the cloud login manager and the listeners exist before initialize runs, since
     * initialize can set a cloud account and fire requests whose results arrive on these
     * listeners. This constructor leaves mOuterAppData null.
     */
    public UIHomeController(AppCompatActivity activity, Bundle savedInstanceState) {
        super(activity);

        mCloudLoginManager = new CloudLoginManager(mActivity);
        mCloudLoginManager.setOnLoginNotifyListener(this);

        // The returned drive is not kept; the call only makes sure the FileBrowser drive has been
        // requested before initialization.
        mHelper.getDrive(EStorageType.FileBrowser);

        PushNotificationManager.getInstance().getPushReceiverObservable().addListener(mPushListener);

        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
        PoLinkUserInfo.getInstance().addPaymentListener(this);
        PoLinkUserAction.getInstance().addLinkUserActionListener(this);
        PoLinkPreloadInfo.getInstance().addLinkPreloadInfoListener(this);
        PoLinkMessageManager.getInstance().addPoLinkNewMsgCountCallback(this);

        initialize(savedInstanceState, null);
    }

    /**
     * Same as the other constructor, but it stores the outer launch data first, so
     * inItCheckPermission, landing handling and the user-action check in initialize all see it.
     */
    public UIHomeController(AppCompatActivity activity, Bundle savedInstanceState, UIOuterAppData outer) {
        super(activity);

        mCloudLoginManager = new CloudLoginManager(mActivity);
        mCloudLoginManager.setOnLoginNotifyListener(this);

        mHelper.getDrive(EStorageType.FileBrowser);

        mOuterAppData = outer;

        PushNotificationManager.getInstance().getPushReceiverObservable().addListener(mPushListener);

        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
        PoLinkUserInfo.getInstance().addPaymentListener(this);
        PoLinkUserAction.getInstance().addLinkUserActionListener(this);
        PoLinkPreloadInfo.getInstance().addLinkPreloadInfoListener(this);
        PoLinkMessageManager.getInstance().addPoLinkNewMsgCountCallback(this);

        initialize(savedInstanceState, mOuterAppData);
    }

    /**
     * Re-initialises the controller for a new launch. A fresh drive helper replaces the old one
     * and all drives are cleared, then initialize runs with a null Bundle and so takes the
     * fresh-start path.
     */
    public void setOuterAppData(UIOuterAppData outer) {
        mOuterAppData = outer;
        mHelper = new PODriveHelper(this, this);
        PODriveHelper.clearDrive();

        // Removing the push listener before adding it keeps one registration.
        PushNotificationManager.getInstance().getPushReceiverObservable().removeListener(mPushListener);
        PushNotificationManager.getInstance().getPushReceiverObservable().addListener(mPushListener);

        // Only these three listeners are added again here; the payment and preload listeners from
        // the constructor are left as they were.
        PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
        PoLinkUserAction.getInstance().addLinkUserActionListener(this);
        PoLinkMessageManager.getInstance().addPoLinkNewMsgCountCallback(this);

        initialize(null, mOuterAppData);
    }

    @Override
    protected void setupLayout() {
        // The base layout is set up first; the view lookups below expect the activity content to
        // contain these ids.
        super.setupLayout();

        mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        mContent = (FrameLayout) mActivity.findViewById(R.id.contentFrame);
        mNavigator = (FrameLayout) mActivity.findViewById(R.id.navigator);
        mRightPanel = (FrameLayout) mActivity.findViewById(R.id.rightPanel);
        mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout);
        mMessage = (FrameLayout) mActivity.findViewById(R.id.messageFrame);
        mDimLayout = (FrameLayout) mActivity.findViewById(R.id.dimlayout);

        mActivity.findViewById(R.id.toolbarShadow).setVisibility(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP) ? View.GONE : View.VISIBLE);

        // One listener serves both drawers and forwards slides and opens. The right panel is
        // unlocked while open; once closed, its content is closed, it is locked again, and the
        // scrim is cleared when touch is enabled.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                UIHomeController.this.onDrawerSlide(slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                UIHomeController.this.onDrawerOpened(drawerView);
                if (drawerView.equals(mRightPanel)) lockRightPanel(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                UIHomeController.this.onDrawerClosed(drawerView);
                if (drawerView.equals(mRightPanel)) {
                    closeRightPanel();
                    lockRightPanel(true);
                    if(mDrawerLayout.isEnableTouch()) {
                        mDrawerLayout.setScrimColor(0);
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // On narrow screens the right panel takes the whole screen width
        Point screenSize = DeviceUtil.getScreenSize(mActivity, true);
        // For example, a screen 320 wide is at or below 360, so the right panel gets a width of
        // convertDpToPixel(320) with END gravity; wider screens keep the layout width.
        if (screenSize.x <= 360) {
            DrawerLayout.LayoutParams param = new DrawerLayout.LayoutParams((int) DeviceUtil.convertDpToPixel(screenSize.x), DrawerLayout.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.END;
            mRightPanel.setLayoutParams(param);
        }

        // The right panel starts locked closed and is unlocked only while open.
        lockRightPanel(true);

        // Created last because it needs the toolbar found above.
        mActionBarMgr = new ActNHomeActionBarMgr(mActivity, mToolbar, this, this);
    }

    /**
     * Runs once per construction or per setOuterAppData. With KEY_RECREATE in the Bundle it
     * restores mStatus and reopens the dialogs that were showing. Otherwise it builds a fresh
     * status, picks the start storage, handles the outer launch action and starts background
     * requests. Both paths then build the drawer layout, register SD-card and network listeners,
     * prepare progress and exit dialogs, and load the interstitial.
     */
    protected void initialize(Bundle savedInstanceState, UIOuterAppData outerAppData) {
        boolean isRecreate = false;
        if(savedInstanceState != null) {
            isRecreate = savedInstanceState.getBoolean("KEY_RECREATE", false);
        }
        if(isRecreate)
        {
            // A permission dialog that survived recreation is pointed at this activity and
            // controller again.
            if( PermissionManager.getInstance().isShowing() ) {
                PermissionManager.getInstance().setListener( mActivity, this );
            }

            // The restored status object replaces any other from here on, and its status listener
            // is set on it again.
            mStatus = savedInstanceState.getParcelable("KEY_HOME_STATUS");
            mStatus.setUIHomeStatusListener(this);
            // A file command in progress (anything but NONE, ZIPEXTRACT or FILE_VERSION) is issued
            // again through onClickCmd with a copy of the saved selection.
            if(mStatus.getCmdType().equals(EFileCommand.NONE)== false &&
                    mStatus.getCmdType().equals(EFileCommand.ZIPEXTRACT)== false &&
                    mStatus.getCmdType().equals(EFileCommand.FILE_VERSION)== false) {
                ArrayList<FmFileItem> arrItem = new ArrayList<FmFileItem>(mStatus.getSelectedFileList());
                onClickCmd(arrItem, mStatus.getCmdType());
            }

            // FmExternalFileExecutor 와 Sharedlglistener 등에 대한 상태를 recreate 했을 때
            boolean isRecreateAnnounce = savedInstanceState.getBoolean("KEY_RECREATE_ANNOUNCE");
            boolean isRecreateReviewDlg = savedInstanceState.getBoolean("KEY_RECREATE_REVIEW");
            boolean isRecreateShareDlg = savedInstanceState.getBoolean("KEY_RECREATE_SHARE");
            boolean isRecreateFileOpenconfirm = savedInstanceState.getBoolean("KEY_RECREATE_FILEOPEN_CONFIRM");
            boolean isRecreateRewardDlg = savedInstanceState.getBoolean("KEY_RECREATE_REWARD");
            boolean isRecreateCoponExpiredDlg = savedInstanceState.getBoolean("KEY_RECREATE_COUPON_EXPIRE");
            boolean isRecreateLocalUploadNetworkDlg = savedInstanceState.getBoolean("KEY_RECREATE_LOCAL_UPLOAD_NETWORK");
            boolean isRecreateNotVerifyDlg = savedInstanceState.getBoolean("KEY_RECREATE_VERIFY_MAIL");
            boolean isRecreateSetPwDlg = savedInstanceState.getBoolean("KEY_RECREATE_PASSWORD_SET");
            boolean isRecreatedNotSupportDlg = savedInstanceState.getBoolean("KEY_RECREATE_NOT_SUPPORT_FORMAT");

            mSharefileList = savedInstanceState.getParcelableArrayList("KEY_SHARE_FILELIST"); // share dialog
            mFileItemForConfirm = savedInstanceState.getParcelable("KEY_SHARE_FILEINFO");// openconfirm
            mAnnounceData = savedInstanceState.getParcelable("KEY_RECREATE_ANNOUNCE_DATA");// notice
            // A one-element list for showAppNotice; it is used only when the announce flag is set
            // and the data is non-null.
            ArrayList<UIAnnounceData> array = new ArrayList<>();
            array.add(mAnnounceData);
            mFmExternalFileExcutor = savedInstanceState.getParcelable("KEY_RECREATE_FM_EXTERNAL_FILE_EXCUTOR"); // executor 복원

            if(isRecreateAnnounce && mAnnounceData != null) {
                showAppNotice(array);
            }
            if(isRecreateReviewDlg){
                showReviewDialog();
            }
            if(isRecreateShareDlg && mSharefileList != null){
                showSelectShareDlg(mSharefileList);
            }
            if(isRecreateRewardDlg){
                mStrClickType = savedInstanceState.getString("KEY_RECREATE_CLICKTYPE");
                mStrRewardContent = savedInstanceState.getString("KEY_RECREATE_REWARD_CONTENT");
                if( TextUtils.isEmpty(mStrClickType) == false &&  TextUtils.isEmpty(mStrRewardContent) == false) {
                    showRewardDialog(mStrClickType, mStrRewardContent);
                }
            }
            // The coupon dialog is not rebuilt from saved data. The last payment info is requested
            // again, and OnAccountResultRecentPremiumExpiryInfo shows the dialog.
            if(isRecreateCoponExpiredDlg)
                requestLastPaymentInfo();
            if(isRecreateLocalUploadNetworkDlg)
                showCheckNetworkDialog();
            if(isRecreateNotVerifyDlg)
                showNotVerifyDialog();
            // Rebuilt with the drive of the restored storage type and the item saved under
            // KEY_SHARE_FILEINFO.
            if(isRecreateFileOpenconfirm && mFileItemForConfirm != null)
                showFileOpenConfirmDialog(mHelper.getDrive(mStatus.getStorageType()),mFileItemForConfirm);
            if( isRecreatedNotSupportDlg ) {
                showNotSupportFormatDialog();
            }
            // An open message panel is recreated without the slide animation; the left panel lock
            // then follows the rules of lockLeftPanel.
            if(mStatus.isMessageOpened()) {
                PoMessagingContainerFragment.Builder builder = new PoMessagingContainerFragment.Builder();
                builder.setOption(1000);
                addMessageFragment(builder.create());
                mMessage.setVisibility(View.VISIBLE);
                if(isMessagePanelFullMode())
                    lockLeftPanel(true);
                else
                    lockLeftPanel(false);
            }

            // The saved password text is passed back, so the reopened dialog keeps what the user
            // typed.
            if(isRecreateSetPwDlg)
                showSetPwDlg(savedInstanceState.getString("KEY_RECREATE_PASSWORD_SET_DATA"));

            if(mFmExternalFileExcutor != null && mFmExternalFileExcutor.mIsDownloading)
                mFmExternalFileExcutor.onCreate(mActivity);


        }
        else
        {
            // Fresh start: a new status, the start storage from initDefaultStorageType, no pending
            // command and a closed message panel.
            mStatus = new UIHomeStatus();
            mStatus.setUIHomeStatusListener(this);
            boolean bRecorderNotificationClick = false;
            if(savedInstanceState != null) {
                bRecorderNotificationClick = savedInstanceState.getBoolean("KEY_RECORDER_NOTIFICATION_CLICK", false);
            }

            initDefaultStorageType(outerAppData);
            // The target storage used by move and copy choosers defaults to LinkFolderChooser.
            mStatus.setTargetStorageType(EStorageType.LinkFolderChooser);
            mStatus.setCmdType(EFileCommand.NONE);
            mStatus.setMessageClosed();

            // Drives for the three main storages are requested up front; the results are not kept.
            mHelper.getDrive(EStorageType.FileBrowser);
            mHelper.getDrive(EStorageType.Recent);
            mHelper.getDrive(EStorageType.CoworkShare);

            // Message and cowork-notice launches open the message panel only for users whose
            // status is not temporary; a cast launch is passed to the cast helper.
            if (null != outerAppData && outerAppData.getAction() == UIOuterAppData.ACTION_MESSAGE_VIEW && PoLinkUserInfo.getInstance().isUserStatusTemporary() == false) {
                openMessageTarget(outerAppData.getGroupId(), outerAppData.getMessageId());
            } else if (null != outerAppData && outerAppData.getAction() == UIOuterAppData.ACTION_COWORK_NOTICE_VIEW && PoLinkUserInfo.getInstance().isUserStatusTemporary() == false) {
                openMessageNotice(0);
            } else if (null != outerAppData && outerAppData.getAction() == UIOuterAppData.ACTION_LAUNCH_CHOMRE_CAST) {
                PoChromeCastReflectionAPI.launchChromeCast(outerAppData.getCastData());
            }

            // Deferred by one second: push id registration or the device-info check, the RSS
            // notice check, and the one-time autosync option upload.
            new Handler().postDelayed(() -> {
                restorePushId();
                checkNewNoticeInEachBlog();
                checkAutoSyncOptionSended();
            }, 1000);

            // 104857600 bytes is 100 × 1024 × 1024, so a warning dialog appears when less than 100
            // MiB of external storage is free.
            if (FmMemoryStatus.getAvailableExternalMemorySize() < 104857600L) {
                DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.app_name), 0, mActivity.getString(R.string.string_storage_not_enough2), mActivity.getString(R.string.confirm), null, null, true, null).show();
            }

            // Reads the field, not the parameter. With the first constructor the field is null, so
            // the user action is always requested; it is skipped only for a payment deep-link
            // launch.
            if (mOuterAppData == null || mOuterAppData != null && mOuterAppData.getAction() != UIOuterAppData.ACTION_DEEP_LINK_VIEW_PAYMENT) {
                PoLinkUserAction.getInstance().requestUserAction();
            }

            if (AutoSyncPreferenceUtil.getAppPreferencesBool(mActivity, "KeyUseAutoLocalSynchronize")) {
                mActivity.startService(new Intent(mActivity, AutoSyncService.class));
            }

            // checkLandingData routes a push landing. Landing ids 5 and 23 are also kept in
            // mPushType for the announcement result, and the click is logged with the landing id
            // and peId.
            if (outerAppData != null && outerAppData.getAction() == UIOuterAppData.ACTION_PUSH_NOTICE_LANDING_VIEW) {
                checkLandingData(outerAppData.getLandingId(), outerAppData.getTypeID());
                if (outerAppData.getLandingId() == 5 || outerAppData.getLandingId() == 23) {
                    mPushType = outerAppData.getLandingId();
                }

                Bundle pushBundle = new Bundle();
                pushBundle.putString("push_land_id", String.valueOf(outerAppData.getLandingId()));
                pushBundle.putString("peId", outerAppData.getPeId());
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "push_click_event", pushBundle);
            } else if (outerAppData != null && outerAppData.getAction() == UIOuterAppData.ACTION_EXTERNAL_URL_DOWNLOAD_VIEW) {
                // External URL launches start a download of that document; this executor is not
                // stored in mFmExternalFileExcutor, so it is not part of the saved state.
                new FmExternalFileExecutor(mActivity, outerAppData.getDocDownloadUrl()).start();
            } else if (outerAppData != null && outerAppData.getAction() == UIOuterAppData.ACTION_AUTOUPLOAD_COMPLETE_VIEW) {
                // After an auto-upload completes, moveToTargetPath opens the configured upload
                // folder.
                moveToTargetPath(AutoSyncPreferenceUtil.getAppPreferencesString(mActivity, "KeyAutoLocalUploadPath"));
            }

            PoLinkOrangeAMEAOperator.getInstance().needCheckOrangeStatus = true;
            // The first drive sync is delayed and runs at most once; see requestPoDriveData.
            requestPoDriveData();

            // The two account kinds checked here get EXP_COUNT 2 in the PDF_TO_OFFICE_PREF
            // preferences.
            if (PoLinkUserInfo.getInstance().isRoyalFamily() || PoLinkUserInfo.getInstance().isKTServiceUser()) {
                PreferencesUtil.setAppPreferencesInt(mActivity, "PDF_TO_OFFICE_PREF", "EXP_COUNT", 2);
            }

            if(PoLinkUserInfo.getInstance().isB2BUser()) {
                PoLinkTeamOperator.getInstance().requestGetTeamInfo(true);
                PoLinkTeamOperator.getInstance().requestTeamPaymentInfo();
            }

            PoLinkHttpInterface.getInstance().setOnHttpInAppMediaLastNotifyListener(this);
            // The result arrives in OnHttpLastNotify, which stores the notice time and flag used
            // by the settings screen.
            PoLinkHttpInterface.getInstance().IHttpInAppMediaLastNotify(PoInappMediaReqDataUtil.getDeviceType(mActivity), PoInappMediaReqDataUtil.getServerLanguageType(mActivity));

            // A recorder notification starts a type 6 document with the NeedToCreateNewFile
            // template marker, the same marker onClickNewDocument uses.
            if (bRecorderNotificationClick) {
                UINewDocData newDocData = new UINewDocData();
                newDocData.setType(6);
                newDocData.setTemplateFilePath("NeedToCreateNewFile");
                FileUtil.startNewDocument(mActivity, newDocData);
            }

            showAgreePushReceiveDialog();
       }

        // The drawer manager is used when the message panel is not in full mode on Jelly Bean or
        // later. It owns the content layout, so getContentId and the drawer helpers switch to it.
        // Otherwise createLayout fills mContent and mNavigator directly.
        if(!isMessagePanelFullMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            mDrawerHelper = new ActNHomeDrawerMgr(mActivity, this);
            mDrawerHelper.createLayout(mContent, savedInstanceState, outerAppData, isRecreate);
            mDrawerHelper.setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerStateChanged(int newState) {}
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    UIHomeController.this.onDrawerSlide(slideOffset);
                }
                @Override
                public void onDrawerOpened(View drawerView) {
                    UIHomeController.this.onDrawerOpened(drawerView);
                }
                @Override
                public void onDrawerClosed(View drawerView) {
                    UIHomeController.this.onDrawerClosed(drawerView);
                }
            });

            // The left drawer is locked. One second later the drawer is closed and the navigator
            // layout hidden, on the main thread.
            lockLeftPanel(true);
            // 잠시 후 드로어를 닫고 네비게이터 레이아웃을 숨긴다.
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        closeDrawer();
                        mDrawerHelper.hideNavigatorLayout();
                    });

            // Offline guests get the start-up permission check here; other users get it from
            // OnAccountResultUserInfo or from OnHttpFail.
            if (PoLinkUserInfo.getInstance().isOfflineGuestUser()) {
                inItCheckPermission();
            }
        }
        else
        {
            createLayout(savedInstanceState, outerAppData, isRecreate);
            lockLeftPanel(false);
        }

        int visibleCount = 0;

        // Only on a fresh start, and only without a drawer manager, a hint opens the drawer on the
        // first three starts. For example, a stored count of 2 is written as 3 and the drawer
        // opens; the next start reads 3 and skips the hint.
        if(!isRecreate) {
            visibleCount = PreferencesUtil.getAppPreferencesInt(mActivity, "POLink_DocOpen_pref", "OPEN_INIT_DRAWER_COUNT");

            if(visibleCount < 3 && mDrawerHelper == null ) {
                PreferencesUtil.setAppPreferencesInt(mActivity, "POLink_DocOpen_pref", "OPEN_INIT_DRAWER_COUNT", visibleCount + 1);
                openDrawer();
                // 2000 ms later, the drawer is closed if it is still open.
                new Handler().postDelayed(() -> {
                    if(mDrawerLayout != null) {
                        if (isDrawerOpened()) {
                            closeDrawer();
                        }
                    }
                },2000);
            }

            PoLinkMessageManager.getInstance().requestNewMessageCount();
        }

        // The previous SD-card listener is unregistered first, so a second initialize does not
        // leave two registrations.
        if(mSDCardStatusListner != null)
            mSDCardStatusListner.unRegisterListener();
        mSDCardStatusListner = new UxSdCardListener(mActivity, this);
        mSDCardStatusListner.registerListener();
        // onDestroy removes both the network and the background-state listeners.
        CommonContext.addNetworkStatusListener(mNetworkStatusListener);
        CommonContext.getLifecycleListener().addApplicationBackgroundStateListener(this);

        // If the current drive has a transfer running, its progress is shown right away.
        PODrive drive = mHelper.getDrive(getUIStatus().getStorageType());
        createProgressDialog();
        showDownloadProgress(drive);

        createADCloseDlg();

        loadInterstitialAd();

        // Ad group changes rebuild the exit dialog and reload the interstitial in
        // onAccountAdGroupInfoModified.
        PoLinkUserInfo.getInstance().addAdGroupChangedListener(this);

        // Ad 제거 보상형 컨트롤러
        mRewardedADFreeController = new RewardedAdFreeController(mActivity);
        mRewardedADFreeController.setRewardedAdFreeListener(this);

        if (savedInstanceState != null) {
            // The reward ad-free dialog is reopened only after recreation, and only if it was
            // showing when state was saved.
            if (isRecreate && savedInstanceState.getBoolean("KEY_RECREATE_REWARDED_ADFREE", false)) {
                mRewardedADFreeController.showRewardAdRemoveDialog(mActivity, true);
            }
        }
    }
    /**
     * Builds the layout without a drawer manager. The content fragment is the home screen when the
     * storage is Home and the file browser otherwise, and the navigator goes into mNavigator. On
     * recreation the fragment reads the saved Bundle. On a fresh start it gets a new Bundle with
     * KEY_INITIAL_FRAGMENT, KEY_REGIST_FROM_APP and, for any action other than ACTION_NONE, the
     * outer launch data.
     */
    protected void createLayout(Bundle savedInstanceState, UIOuterAppData outerAppData, boolean isRecreate) {

        FmtHomeNavigator navigator = new FmtHomeNavigator();
        navigator.OnRestoreActivitySavedInstanceState(savedInstanceState);

        FmtPOCloudBase contentFragment = null;
        String strTag = null;

        if (mStatus.getStorageType() == EStorageType.Home) {
            contentFragment = new FmtHomeScreen();
            strTag = FmtHomeScreen.TAG;
        } else {
            contentFragment = new FmtHomeFileBrowser();
            strTag = FmtHomeFileBrowser.TAG;
        }

        if (isRecreate) {
            contentFragment.OnRestoreActivitySavedInstanceState(savedInstanceState);
        } else {
            boolean fromApp = (savedInstanceState != null && savedInstanceState.getBoolean("KEY_REGIST_FROM_APP"));

            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_REGIST_FROM_APP", fromApp);
            bundle.putBoolean("KEY_INITIAL_FRAGMENT", true);
            if (null != outerAppData && outerAppData.getAction() != UIOuterAppData.ACTION_NONE) {
                bundle.putParcelable("KEY_OUTER_APP_DATA", outerAppData);
            }
            contentFragment.OnRestoreActivitySavedInstanceState(bundle);
        }

        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(getContentId(), contentFragment, strTag);
        transaction.replace(mNavigator.getId(), navigator, FmtHomeNavigator.TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Rebuilt whenever ad groups change, so it follows the current exit-location group. Choosing
     * exit finishes the activity; any other choice logs a page event and requests a new ad view.
     * Dismissal unlocks orientation 500 ms later, undoing the lock taken in showADCloseDlg.
     */
    private void createADCloseDlg() {
        mDlgADClose = new DlgNativeADClose(mActivity);
        mDlgADClose.setDialogListener((isExit, isClickPositive, isClickAdFree, detailMotd) -> {
            if (isExit) {
                mActivity.finish();
            } else {
                // 광고보기 페이지 뷰 통계 입력
                PoHomeLogMgr.getInstance().recordPageEvent();
                mDlgADClose.requestADView();
            }
        });
        mDlgADClose.setDismissListener(dialogInterface -> {
            mHandler.postDelayed(() -> DeviceUtil.unlockOrientation(mActivity),
                    500);
        });
        // 종료 위치 광고 그룹이 있으면 광고 조회 하기
        if (POAdvertisementGroupUtil.hasADGroupByLocation(PoAdvertisementGroupInfo.PoAdShowLocation.EXIT)) {
            mDlgADClose.requestADView();
        }
    }

    /**
     * Returns whether the exit dialog took the back press. It returns false for users who see no
     * ads, for users inside either of the two reward windows checked here, and when no dialog
     * exists. Otherwise it returns the result of show() and locks orientation until dismissal.
     */
    private boolean showADCloseDlg() {
        // 광고보지 않기 사용자 일때 처리
        if (PoLinkUserInfo.getInstance().isAdDoNotShowUser()) {
            return false;
        }
        // 광고 종료 보상에 대한 처리
        if (RewardedAdData.remainRemoveAdTime(mActivity, 200)|| RewardedAdData.remainRemoveAdTime(mActivity,300)) {
            return false;
        }
        if (mDlgADClose != null) {
            boolean showDialog = mDlgADClose.show();
            // 다이얼로그 표시 후 Orientation lock 처리
            DeviceUtil.lockOrientation(mActivity);

            return showDialog;
        }
        return false;
    }

    /**
     * Starts the first full drive sync at most once, two seconds after the call. Drive, recent,
     * cowork and favorites are synchronized, usage data is uploaded and the initialized flag is
     * set, so later calls return early. Without a network nothing happens.
     */
    protected void requestPoDriveData()
    {
        if(DeviceUtil.isNetworkEnable(mActivity) == false || PoLinkDriveUtil.isInitailizedDriveData() == true)
            return;

        mHandler.postDelayed(() -> {
            PoLinkDriveUtil.synchronizePoDrive(mActivity);
            PoLinkDriveUtil.syncronizeRecent(mActivity);
            PoLinkDriveUtil.syncronizeCowork(mActivity);
            PoLinkDriveUtil.syncronizeFavorite(mActivity);

            IPoUsageManager.getInstance().requestUploadUsageData();

            PoLinkDriveUtil.setInitailizedDriveData(true);
        }, 2000);
    }
    //region lifecycle
	@Override
	protected void initDefaultStorageType(final UIOuterAppData data) {
		// Chooses the start storage in this order: the last used storage; SDCard when the
		// DeviceUtil installed-app check passes; Home on the very first use of the home screen;
		// then any override from the outer launch action. A NewShare result becomes CoworkShare, a
		// Home result refreshes the FileBrowser operator status, and a cloud start storage hands
		// its account to the login manager.
		EStorageType storageType = EStorageType.getLastAccessStorage();
		boolean used = PreferencesUtil.getAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_HOME_USED", false);

		// MegaStudy용 처리
		if(DeviceUtil.isExistMegaStudyApp(mActivity)) {
			storageType = EStorageType.SDCard;
		}

		// 홈을 처음 사용하는 경우 홈으로 시작한다.
		if(!used) {
			storageType = EStorageType.Home;
			PreferencesUtil.setAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_HOME_USED", true);
		}


		// Shared-document launches start in CoworkShare, and cowork shared-document launches start
		// in Recent.
		if(data != null && (data.getAction() == UIOuterAppData.ACTION_SHARE_DOCUMENT_VIEW || data.getAction() == UIOuterAppData.ACTION_SHARE_GROUP_DOCUMENT_VIEW)) {
			storageType = EStorageType.CoworkShare;
		} else if(data != null && data.getAction() == UIOuterAppData.ACTION_COWORK_SHARE_DOCUMENT_VIEW) {
			storageType = EStorageType.Recent;
		} else if(data != null && (data.getAction() == 14 || data.getAction() == 15 || data.getAction() == 13)) {

			// 마지막 선택 저장장소가 없거나 휴지통 진입, 또는 해당 사용자 유형인 경우 홈
			if(storageType == null || data.getAction() == 13
					|| PoLinkUserInfo.getInstance().isB2BUser() || PoLinkUserInfo.getInstance().isKTServiceUser() ||
					PoLinkUserInfo.getInstance().isOrangePremiumUser() || PoLinkUserInfo.getInstance().isOrangeProUser())
				storageType = EStorageType.Home;

		} else if (data != null && data.getAction() == UIOuterAppData.ACTION_WEB_APP_VIEW_HOME || (data != null && data.getAction() == UIOuterAppData.ACTION_LAUNCH_NEW_DOCUMENT)){
			// Web home-view and new-document launches always start at Home. Just before this,
			// actions 14, 15 and 13 keep the last storage unless it is null, the action is 13, or
			// the account is one of the listed kinds; those cases use Home.
			storageType = EStorageType.Home;
		} else if(data != null && data.getAction() != UIOuterAppData.ACTION_NONE) {
			// Any other outer action opens the file browser.
			storageType = EStorageType.FileBrowser;
		} else {
			// Without an outer action, a remembered external SD card or USB storage falls back to
			// Home when that medium is no longer present; the comparison uses the enum names.
			if(storageType == null) {
				storageType = EStorageType.Home;
			} else {
				if(storageType.toString().equals(EStorageType.ExtSdcard.toString())) {
					if (!FmFileUtil.isExistSDCard()) {
						storageType = EStorageType.Home;
					}
				}
				else if(storageType.toString().equals(EStorageType.USB.toString())) {
					if (!FmFileUtil.isExistUSB()) {
						storageType = EStorageType.Home;
					}
				}
			}
		}
		// NewShare is never used as a start storage; it is replaced by CoworkShare.
		if (storageType == EStorageType.NewShare) {
			storageType = EStorageType.CoworkShare;
		}
		if (storageType == EStorageType.Home) {
			mHelper.getDrive(EStorageType.FileBrowser).updateOperatorStatus();
		}

		mStatus.setStorageType(storageType);

		if(mStatus.getStorageType().isCloudDriveType() && mStatus.getStorageType().getCloudAccount() != null)
			mCloudLoginManager.setCloudAccount(mStatus.getStorageType().getCloudAccount());

		// Initialize the file browser document title for logging
		PoHomeLogMgr.getInstance().initFileBrowserDocTitle(storageType);
	}

	// Lock modes: 2 = locked open, 1 = locked closed, 0 = unlocked
    private void lockRightPanel(boolean isAction) {
    	// Passing true sets mode 2 first and ends in mode 1, locked closed; false sets mode 0, so
    	// the right panel can be dragged.
    	if (isAction) {
			mDrawerLayout.setDrawerLockMode(2, Gravity.END);
			mDrawerLayout.setDrawerLockMode(1, Gravity.END);
    	} else {
			mDrawerLayout.setDrawerLockMode(0, Gravity.END);
    	}
	}

    /**
     * true locks the left drawer closed. false unlocks it only in full message-panel mode or below
     * Jelly Bean. On Jelly Bean and later without full mode it calls itself with true, so the
     * drawer stays locked.
     */
    private void lockLeftPanel(boolean isAction) {
    	if (isAction) {
			mDrawerLayout.setDrawerLockMode(2, Gravity.START);
			mDrawerLayout.setDrawerLockMode(1, Gravity.START);
    	} else {

    		if(isMessagePanelFullMode()) {
				mDrawerLayout.setDrawerLockMode(0, Gravity.START);
    		} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					lockLeftPanel(true);
				}else{
					mDrawerLayout.setDrawerLockMode(0, Gravity.START);
				}
			}
    	}
	}

	/**
	 * Only clears the drives; listener removal happens in onDestroy.
	 */
	@Override
	public void finish() {
		PODriveHelper.clearDrive();
	}


	@Override
	public void onResume() {
		// Marks the controller resumed early, since push handling and ad display check IsResumed.
		mHelper.onResumed();
		mStatus.setIsResume(true);

		createProgressDialog();

		// Consumes the refresh request left by share opens and logins; the CoworkShare drive
		// refreshes once.
		if(mNeedToRefresh) {
			mNeedToRefresh = false;
			mHelper.getDrive(EStorageType.CoworkShare).requestRefresh(mActivity);
		}

		// Sends the current drive's list again when requestFileList(null) returns 0.
		PODrive	cDrive		= mHelper.getDrive(mStatus.getStorageType());

		if(cDrive.requestFileList(null) == 0)
			sendFileList(cDrive, cDrive.getFileList());
		
		if(mActionBarMgr != null) {
			mActionBarMgr.onResume();
			updateToolbar();
		}

		// Check for requesting launch Chromecast
		FmFileItem willLaunchCasItem = PoChromeCastReflectionAPI.getWillLaunchCastItem();
		if(willLaunchCasItem != null)
		PoChromeCastReflectionAPI.launchChromeCast(willLaunchCasItem);
		PoChromeCastReflectionAPI.setWillLaunchCastItem(null);

		// Update the navigator's new notice flag
		if (getNavigator() != null && getNavigator().isVisible()) {
			getNavigator().updateNewNoticeFlag();
		}

		//AutoSync 동작에서 SD카드 권한이 없거나 삭제 되었을때 AutoSync설정도 없어지게 함.
		if(mStatus != null && checkStoragePermission(mStatus.getStorageType())) {
			PermissionInfo pInfo = new PermissionInfo();
			pInfo.what = 3;
			pInfo.bUseCustomDlg = false;
			pInfo.storageType = mStatus.getStorageType();
			checkPermission(pInfo);
		}

		// Without the storage permission, local auto-sync is turned off.
		if(!PermissionManager.getInstance().hasStoragePermission(mActivity))
			AutoSyncPreferenceUtil.setAppPreferencesBool(mActivity, "KeyUseAutoLocalSynchronize", false);

        // 광고제거 팝업 노출
		if(PoEditorAd.isShouldAdRewardedDialog()) {
			 Observable.timer(100, TimeUnit.MILLISECONDS)
					 .observeOn(AndroidSchedulers.mainThread())
					 .subscribe(result ->
					 {
						 mRewardedADFreeController.showRewardAdRemoveDialog(mActivity,true);
						 PoEditorAd.setShouldAdRewardedDialog(false);
					 });
		}

		// Cancel the silent sync notification
		PoLinkServiceUtil.cancelSilenceNotification(mActivity);
	}

	@Override
	public void onPause() {

		mStatus.setIsResume(false);
		if(mActionBarMgr != null)
			mActionBarMgr.onPause();
	}

	@Override
	public void onStart() {

		/**
		 * Sync up starred info to database
		 */
		syncStarredTime();
		
		// A notification can leave an announcement request pending in preferences, and
		// requestAnnounceList resets all three values. Landing 5 or 23 asks for a push notice, and
		// the landing id is kept in mPushType.
		boolean isRequestAnounce	= PreferencesUtil.getAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT", false);
		int isRequestLanding		= PreferencesUtil.getAppPreferencesInt(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT_LANDING", 0);
		int isRequestAnounceId		= PreferencesUtil.getAppPreferencesInt(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT_ID", 0);

		if(isRequestAnounce) {
			boolean isClear			= (isRequestLanding == 5 || isRequestLanding == 23)?true:false;
			mPushType				= isRequestLanding;		// pushtype 저장.
			requestAnnounceList(isClear, isRequestAnounceId);
		}

		if(mStatus.getStorageType().isCloudDriveType() && mStatus.getStorageType().getCloudAccount() != null)
			mCloudLoginManager.setCloudAccount(mStatus.getStorageType().getCloudAccount());

		int     checkCount  = PreferencesUtil.getAppPreferencesInt(mActivity, "POLink_DocOpen_pref", "OPEN_CHECK_COUNT");
		boolean isCheck 	= PreferencesUtil.getAppPreferencesBool(mActivity, "POLink_DocOpen_pref", "OPEN_CHECK_DOC");
		boolean isReview 	= PreferencesUtil.getAppPreferencesBool(mActivity, "POLink_NOREVIEW_pref", "KEY_REVIEW");
		boolean isNoCrashWithinMonth 	= PreferencesUtil.getAppPreferencesBool(mActivity, "POLink_NOREVIEW_pref", "KEY_NO_CRASH_WITHIN_MONTH");
		int    reviewCheckCount 	= PreferencesUtil.getAppPreferencesInt(mActivity, "POLink_REVIEW_pref", "REVIEW_CHECK_COUNT");

		// KEY_REVIEW is written before the dialog is shown, so this prompt runs once after
		// REVIEW_CHECK_COUNT reaches 2. The no-crash prompt below uses its own one-time flag the
		// same way.
		if(!isReview && reviewCheckCount >= 2) {
			PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_NOREVIEW_pref", "KEY_REVIEW", true);
			showReviewDialog();
		}
		if(!isNoCrashWithinMonth && PoLinkServiceUtil.needsNoCrashWithinMonthPopUpRequired()){
			PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_NOREVIEW_pref", "KEY_NO_CRASH_WITHIN_MONTH", true);
			showReviewDialog();
		}

		// 파일 자동 저장 플래그 초기화.
		PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_DOCSAVE_pref", "DOCSAVE_CHECK", false);

		// Show the banner about the restored file(crash file).
		this.checkCrashFile();

		// Show the banner if a document was opened from outside the app
		if(!getUIStatus().getStorageType().isCloudDriveType() && isCheck && checkCount <= 2) {
			if(getFileBrowser() != null) {
				getFileBrowser().showSnackBar();
			} else if(getHomeScreen() != null) {
				getHomeScreen().showSnackBar();
			}
			PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_DocOpen_pref", "OPEN_CHECK_DOC", false);
		}

		// Record the page event of the visible screen
		if(getFileInfo() !=null && getFileInfo().isVisible())
			getFileInfo().recordPageEvent();
		else if(getFolderChooser() !=null && getFolderChooser().isVisible())
			getFolderChooser().recordPageEvent();
		else
			PoHomeLogMgr.getInstance().recordPageEvent();

		// Auto-restore is checked before the large-document guide; that guide and several other
		// popups return early while restore files exist.
		checkAutoRestore();

		showLargeDocGuideDialog();

		// onStop undoes these three registrations.
		PoLinkUserInfo.getInstance().addLinkUserInfoListener(this);
		PoNotificationReceiver.setNotificationClickListener(this);
		mNetworkStatusReceiver = new PoLinkNetworkStatusListener();
		CommonContext.addNetworkStatusListener(mNetworkStatusReceiver);
	}

	/**
	 * Mirrors onStart: it syncs starred state, closes the auto-restore dialog, and removes the
	 * user-info, notification-click and network listeners added there.
	 */
	@Override
	public void onStop() {
		/**
		 * Sync up starred info to database
		 */
		syncStarredTime();

		if (mAutoRestoreDialog != null && mAutoRestoreDialog.isShowing()) {
			mAutoRestoreDialog.dismiss();
		}

		PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
		PoNotificationReceiver.setNotificationClickListener(null);

		CommonContext.removeNetworkStatusListener(mNetworkStatusReceiver);
	}

	/**
	 * Starred times are sent to the server only when a network is available; offline nothing is
	 * sent.
	 */
	private void syncStarredTime() {
		/**
		 * Sync up starred info to database
		 */
		if (DeviceUtil.isNetworkEnable(mActivity)) {
			// Update Shared Star Time Background
			PoLinkDriveUtil.syncStarredTime(mActivity);
		}
	}

	/**
	 * These home-screen helpers do nothing when no home screen is bound.
	 */
	private void updateHomeUserData() {
		if(getHomeScreen() != null)
			getHomeScreen().userDataUpdated();
	}

	private void updateHomeInAppData() {
		if(getHomeScreen() != null)
			getHomeScreen().updateInAppMediaCard();
	}

	private void updateHomeFileData(PODrive drive) {
		if(getHomeScreen() != null)
			getHomeScreen().fileDataUpdated(drive);
	}

	private void updateFileInfoData(ArrayList<FmFileItem> list) {
		if(getFileInfo() != null) {
			// Close the info panel when there is nothing to show
			if(list != null && list.size() != 0)
				getFileInfo().fileListUpdated(list);
			else
				closeRightPanel();
		}
	}

	/**
	 * Undoes the constructor registrations, stops transfer progress, removes every bound fragment
	 * and clears the containers. mActionBarMgr is used without a null check, so setupLayout must
	 * have run.
	 */
	@Override
	public void onDestroy() {
		PoLinkUserInfo.getInstance().removeLinkUserInfoListener(this);
		PoLinkUserInfo.getInstance().removePaymentListener(this);
		PoLinkUserInfo.getInstance().removeAdGroupChangedListener(this);
		PoLinkUserAction.getInstance().removeLinkUserActionListener(this);
		PoLinkPreloadInfo.getInstance().removeLinkPreloadInfoListener(this);
		PoLinkMessageManager.getInstance().removePoLinkNewMsgCountCallback(this);
		PoLinkHttpInterface.getInstance().setOnHttpSendMailResultListener(null);

		mActionBarMgr.onDestroy();
		mCloudLoginManager.onDestroy();
		FmFileProgress.stopTransferProgress();
		PushNotificationManager.getInstance().getPushReceiverObservable().removeListener(mPushListener);
		
		if(mSDCardStatusListner != null)
			mSDCardStatusListner.unRegisterListener();
		
		// The pending return item is cleared before the fragments are removed, so an unbind of the
		// folder chooser finds no file-info item to reopen.
		mStatus.setReturnToFileInfoItem(null);
		removeAllBindingFragments();
		mContent.removeAllViews();
		mNavigator.removeAllViews();
		mRightPanel.removeAllViews();
		
		CommonContext.removeNetworkStatusListener(mNetworkStatusListener);
		CommonContext.getLifecycleListener().removeApplicationBackgroundStateListener(this);
		if (mInterProgress != null) {
			mInterProgress.removeInterfaceCallback();
		}
	}
	//endregion
	@Override
	public void onCreateOptionsMenu(Menu menu) {
		mActionBarMgr.onCreateOptionsMenu(menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		mActionBarMgr.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button acts as back inside a ZIP view and otherwise toggles the left drawer; it
		// is always reported as consumed.
		if(item.getItemId() == android.R.id.home) {
			if(mStatus.getStorageType().equals(EStorageType.Zip)) {				
				onBackPressed();
			}
			else {
				if(isNavigationShow())
					closeDrawer();
				else
					openDrawer();
			}
			return true;
		}

		return mActionBarMgr.onOptionsItemSelected(item);
	}

	@Override
	public void toggleDrawer(){
		if(isNavigationShow())
			closeDrawer();
		else
			openDrawer();
	}

    /**
     * Writes KEY_RECREATE so initialize takes the restore path. It then saves one flag per dialog
     * that says whether it is showing, plus the data to rebuild them: reward type and text,
     * password text, confirm item, status, announcement and external downloader.
     */
    public void onSaveInstanceState(Bundle outState) {
        // recrateFlag
        outState.putBoolean("KEY_RECREATE", true);

        // fragment
        mFragmentBinder.onSaveInstanceState(outState);

        // drawer
        if(mDrawerHelper != null) {
            mDrawerHelper.onSaveInstanceState(outState);
        }

        // dialog - review
        mIsReviewShowing = (mReviewDialog != null && mReviewDialog.isShowing());
        // The announcement is a dialog fragment, so it is detected by its tag in the fragment
        // manager rather than by isShowing.
        boolean isAnouncePopupShowing = (mDlgAnnounce != null && mActivity.getSupportFragmentManager().findFragmentByTag(DlgPOAnnounce.TAG) != null);
        boolean isLocalUploadNetworkShowing = (mLocalUploadNetworkSetDialog!=null && mLocalUploadNetworkSetDialog.isShowing());
        boolean isFileOpenConfirmShowing = (mFileOpenConfirmDialog!=null && mFileOpenConfirmDialog.isShowing());
        boolean isRewardShowing = (mRewardDialog!=null && mRewardDialog.isShowing());
        boolean isPasswordSetShowing = (mDlgPwSet != null && mDlgPwSet.isShowing());
        boolean isCouponExpireShowing = (mCouponExpireDialog!=null && mCouponExpireDialog.isShowing());
        boolean isNotSupportFormatShowing = (mNotSupportFormatDialog!=null && mNotSupportFormatDialog.isShowing());

        boolean rewardedADFreeShowing = false;

        if ((mRewardedADFreeController != null) && (mRewardedADFreeController.isShowing())) {
            rewardedADFreeShowing = true;
        }

        outState.putBoolean("KEY_RECREATE_REVIEW", mIsReviewShowing);
        outState.putBoolean("KEY_RECREATE_LOCAL_UPLOAD_NETWORK", isLocalUploadNetworkShowing);
        outState.putBoolean("KEY_RECREATE_FILEOPEN_CONFIRM", isFileOpenConfirmShowing);
        outState.putBoolean("KEY_RECREATE_COUPON_EXPIRE", isCouponExpireShowing);
        outState.putBoolean("KEY_RECREATE_ANNOUNCE", isAnouncePopupShowing);
        outState.putBoolean("KEY_RECREATE_PASSWORD_SET", isPasswordSetShowing);
        outState.putBoolean("KEY_RECREATE_NOT_SUPPORT_FORMAT", isNotSupportFormatShowing);

        // navigator banner
        if(getNavigator() != null) {
            outState.putString("KEY_RECREATE_NAVI_TITLE", getNavigator().getmStrNaviBannerTitle());
            outState.putBoolean("KEY_RECREATE_NAVI_BADGE", getNavigator().ismIsNaviBadge());
        }

        if (isRewardShowing)
        {
            outState.putBoolean("KEY_RECREATE_REWARD", isRewardShowing);
            outState.putString("KEY_RECREATE_CLICKTYPE", mStrClickType);
            outState.putString("KEY_RECREATE_REWARD_CONTENT", mStrRewardContent);
        }

        if(isPasswordSetShowing && mDlgPwSet != null) {
            outState.putString("KEY_RECREATE_PASSWORD_SET_DATA", mDlgPwSet.getEtPassword());
        }

        outState.putParcelable("KEY_SHARE_FILEINFO", mFileItemForConfirm);
        outState.putParcelable("KEY_HOME_STATUS", mStatus);

        // mAnnounceData is also stored under KEY_LOCAL_UPLOAD_DATA; initialize reads the
        // announcement back only from KEY_RECREATE_ANNOUNCE_DATA.
        outState.putParcelable("KEY_LOCAL_UPLOAD_DATA", mAnnounceData);

        if (mAnnounceData != null) {
            outState.putParcelable("KEY_RECREATE_ANNOUNCE_DATA", mAnnounceData);
        }

        if(mFmExternalFileExcutor != null) {
            outState.putParcelable("KEY_RECREATE_FM_EXTERNAL_FILE_EXCUTOR", mFmExternalFileExcutor);
        }

        if (mInterProgress != null) {
            /** Interstitial AD의 로딩창을 닫는다. */
            mInterProgress.hideADLoading();
        }

        outState.putBoolean("KEY_RECREATE_REWARDED_ADFREE", rewardedADFreeShowing);
    }

    /**
     * The navigator, mini navigator and home screen come from the fragment binder; the message
     * panel below is looked up in the fragment manager instead.
     */
    public FmtHomeNavigator getNavigator() {
        return (FmtHomeNavigator)mFragmentBinder.getBindingFragment(FmtHomeNavigator.TAG);
    }

    public FmtHomeNavigatorMini getNavigatorMini() {
        return (FmtHomeNavigatorMini)mFragmentBinder.getBindingFragment(FmtHomeNavigatorMini.TAG);
    }

    public FmtHomeScreen getHomeScreen()
    {
        return (FmtHomeScreen)mFragmentBinder.getBindingFragment(FmtHomeScreen.TAG);
    }

    public PoMessagingContainerFragment getMessage()
    {
        return (PoMessagingContainerFragment)mActivity.getSupportFragmentManager().findFragmentByTag(PoMessagingContainerFragment.TAG);
    }

    /**
     * Offers back in this order: home screen, file browser, navigator, open left drawer, right
     * panel, ZIP view, message panel, then the folder stacks. true means the press was handled
     * here; the last fallback shows the exit dialog.
     */
    public boolean onBackPressed()
    {
        // 클로징 진행중일 경우는 모두 무시하고 true를 반환한다.
        if(mIsMessageClosing)
            return true;

        if(getHomeScreen() != null && getHomeScreen().onBackPressed())
            return true;

        if(getFileBrowser() != null && getFileBrowser().onBackPressed())
            return true;

        if(getNavigator() != null && getNavigator().onBackPressed())
            return true;

        // drawer가 열려 있으면 닫고,
        if(isNavigationShow())
        {
            closeDrawer();
            return true;
        }

        // 우측 패널이 열려 있으면 닫는다.
        if(isRightPanelShow())
        {
            closeRightPanel();
            return true;
        }

        // 압축보기 상태일때 압축보기를 해제해 준다.
        if(getFileBrowser() != null && getFileBrowser().isZipMode() == true)
        {
            getFileBrowser().setZipMode(false);
            onZipModeFinished();
            return true;
        }

        // 메신저가 열려 있으면 닫는다.
        if(isMessageShow() && getMessage() != null)
        {
            // The message panel first pops its own back stack and is closed only when nothing was
            // popped.
            if(getMessage().popBackStack() == false)
                closeMessage();
            return true;
        }

        // 복사나 이동 중이면 타겟 스택에서 뒤로 간다.
        if(getUIStatus().getCmdType().equals(EFileCommand.MOVE)
                || getUIStatus().getCmdType().equals(EFileCommand.COPY))
        {
            // During move or copy, back walks the target stack. If a level was left, the upper
            // target folder opens and true is returned; otherwise false is returned.
            boolean isBlock = getUIStatus().onBackTargetStorageStack();
            if(isBlock)
            {
                onClickFileItem(getUIStatus().getUpperTargetStorage());
            }
            return isBlock;
        }
        else
        {
            // 즐겨찾기에서 PO 드라이브로 전환된 상태면 즐겨찾기로 돌아간다.
            if(getUIStatus().isSwichedStarredToPoDrive())
            {
                onClickStorage(EStorageType.Favorite, null, false);
                return true;
            }

            // Otherwise back walks the storage stack; once the stack gives no upper level, the
            // exit dialog decides the result.
            boolean isBlock = getUIStatus().onBackStorageStack();
            if(isBlock)
            {
                onClickFileItem(getUIStatus().getUpperStorage());
            }
        if(isBlock)
            return true;

        else
            return showADCloseDlg();    // 광고 & 앱 종료 Dialog 를 띄워주기 위해 사용한다.
        }
    }

    /**
     * Dispatches on request code; a code without a branch here is handled only by the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == UIDefine.REQ_PO_SETTING) // 설정 화면
        {
            getNavigator().updateNewNoticeFlag();

            // From settings, result 1112 requests account info again and 1113 opens the login
            // screen and finishes. 1114 refreshes the message scene and the navigator's profile,
            // device and sync info after a login that is not a guest.
            if(resultCode == 1112)
            {
                requestPoAccountInfo();
            }
            else if(resultCode == 1113)
            {
                Intent commonGuide = new Intent(mActivity, ActNLoginMain.class);
                mActivity.startActivity(commonGuide);
                mActivity.finish();
            }
            // 회원가입 및 로그인
            else if(resultCode == 1114)
            {
                // Guest는 로그인한 것이 아니다.
                if (PoLinkUserInfo.getInstance().isGuestUser())
                    return;

                mNeedToRefresh = true;

                PoMessagingContainerFragment messagef = getMessage();
                if(messagef != null)
                    messagef.updateCurrentScene();

                // 자주하는작업 모듈화
                if(getNavigator() != null) {
                    getNavigator().setUserInfoProfile();
                    getNavigator().setDeviceInfo();
                    getNavigator().setSyncInfo();
                }
            }
        }
        else if(requestCode == 200) // 스타일 변경
        {
            if(resultCode == 200)
               mActivity.recreate();
        }
        else if(requestCode == 234)  // 크롬캐스트
        {
            // The cast screen returns a file id, which the FileBrowser drive looks up; a confirm
            // dialog then opens the file. An unknown id ends silently.
            if(resultCode == Activity.RESULT_OK) {
                String fileId = data.getExtras().getString("fileId");
                final PODrive drive = mHelper.getDrive(EStorageType.FileBrowser);
                final FmFileItem file = drive.requestFileItemWithFileId(fileId);
                if (file == null) {
                    return;
                }

                Dialog myDialog = DlgFactory.createDefaultDialog(mActivity, mActivity.getResources().getString(R.string.string_chrome_cast), 0, mActivity.getResources().getString(R.string.string_cast_continue), mActivity.getResources().getString(R.string.confirm), mActivity.getResources().getString(R.string.cancel), null, true, (which, which2, isPopupVisible, keyboardVisible) -> {
                    if (which == true)
                        excuteFileItem(drive, file);
                });
                myDialog.show();
            }
        }
        else if(requestCode == UIDefine.REQ_PO_SEARCH) // 검색
        {

            if(resultCode == Activity.RESULT_OK) {
                FmFileItem item = data.getParcelableExtra("fileItem");
                if(item != null) {
                    // Search hits with extension type 23 open in the ZIP viewer. Shared hits use
                    // the NewShare drive, others FileBrowser.
                    if(item.getFileExtType() == 23) { // zip
                        executeZipPreview(item.getAbsolutePath());
                    } else {
                        PODrive drive = item.shared ? mHelper.getDrive(EStorageType.NewShare) :  mHelper.getDrive(EStorageType.FileBrowser);
                        onClickSearchItem(drive, item);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED ) {
                // A cancelled search restores the action bar.
                mActionBarMgr.updateActionBar();
            }

        }
        else if(requestCode == 4000) // 메시지
        {
            if(resultCode == Activity.RESULT_OK) {
                if(isMessageShow())
                    closeMessage();
            }
        }
        else if(requestCode == 5000) // 링크
        {
            if(resultCode == Activity.RESULT_OK) {
                if(getFileInfo() != null)
                    getFileInfo().refreshShareInfo();
            }
        }
        else if(requestCode == 6000) // 다른 앱으로 열기
        {
            // 결과를 처리하지 않는다.
        }
        // share file select - selected item
        else if(requestCode == 7000)
        {
            // 공유하려는 아이템 정리
            mStatus.clearEmailFileList();
            // After the share screen, the email list and share type are reset and the list is
            // refreshed; an interstitial is shown if one is ready.
            mStatus.setShareTypeStatus(DialogShareSelectListener.SHARETYPE.NONE);

            refreshCurrentStorage(false);

            // 공유 후 전면 광고 노출
            if(mInterstitialAdLoader != null && mInterstitialAdLoader.isAvailableAdShow())
            {
                mInterstitialAdLoader.showAd();
                ADLogRecorder.recordShowAD(ADLogRecorder.AdCategory.INTERSTITIAL, ADLogRecorder.AdCategoryDetail.SHARE_DOC);
            }
        }
        // Cowork에서 홈 파일브라우저로 돌아왔을때
        else if(requestCode == 8000)
        {
            if(getHomeScreen() != null)
                getHomeScreen().setNeedRefresh(false);
        }
        else if(requestCode == 9000) // Cowork 경로
        {
            if(resultCode == Activity.RESULT_CANCELED || data == null)
                return;
            // The id returned under fileId is passed to the cowork manager in a new cowork
            // request.
            String path = data.getStringExtra("fileId");
            PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 4);
            reqData.addParam("fileId", path);
            PoLinkCoworkManager.getInstance().requestCoworkAPI(reqData);
        }
        else if(requestCode == USBStorageScanner.REQUEST_SAF) // USB
        {
            if(resultCode != Activity.RESULT_OK)
                return;

            if(mUSBStorageScanner == null)
                mUSBStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());

            // The scanner resolves the path first. For content URIs, ExtStorageUtils resolves it
            // again and the extension is taken from that path. For example, a chosen report.docx
            // gives docx, so the USB drive executes it as a local file; an extension equal to the
            // ZIP storage name goes to the ZIP viewer instead.
            Uri uri = data.getData();
            String scheme = uri.getScheme();
            String chosenFileFullPath = mUSBStorageScanner.getFilePathFromUri(mActivity, uri);
            String fileExt = FmFileUtil.getFileExtFromPath(uri.getPath());
            if(scheme.equalsIgnoreCase("content"))
            {
                chosenFileFullPath = ExtStorageUtils.getPathFromContentUri(mActivity, uri);
                fileExt = FmFileUtil.getFileExtFromPath(chosenFileFullPath);
            }

            if(fileExt == null)
                return;

            PODrive drive = null;
            if(fileExt.equals(EStorageType.Zip.toString()))
                drive = mHelper.getDrive(EStorageType.Zip);
            else
                drive = mHelper.getDrive(EStorageType.USB);


            if(mUSBStorageScanner == null)
                return;

            if(fileExt.equalsIgnoreCase(EStorageType.Zip.toString()))
            {
                executeZipPreview(chosenFileFullPath);
            }
            else
            {
                FmFileItem item = FmFileUtil.makeFileItem(new File(chosenFileFullPath));
                item.mStorageType = FmStorageType.LOCAL;
                drive.requestExcute(mActivity, item);
            }
        }
        else if(requestCode == 13000) // 팀 플랜
        {
            // Guest는 로그인한 것이 아니다.
            if (PoLinkUserInfo.getInstance().isGuestUser())
                return;

            // Returning from the team-plan login refreshes like a settings login. In the
            // FileBrowser storage the folder stack is also cleared.
            mNeedToRefresh = true;  // 로그인 창으로 갔다오면 새로고침 하는 부분

            if(getUIStatus().getStorageType() == EStorageType.FileBrowser){
                getUIStatus().clearStorageStack();
            }

            PoMessagingContainerFragment messagef = getMessage();
            if(messagef != null)
                messagef.updateCurrentScene();

            // 자주하는작업 모듈화
            if(getNavigator() != null) {
                getNavigator().setUserInfoProfile();
                getNavigator().setDeviceInfo();
                getNavigator().setSyncInfo();
            }
        }
        // g-drive
        else if(requestCode == UIDefine.REQUEST_CODE_PICK_ACCOUNT) {
            if(resultCode == Activity.RESULT_OK) {
                // The chosen account name is added as a Google Drive account.
                String selectedAccount = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                DeviceConfig.GoogleDrive.addGoogleDrive(selectedAccount);
            }
        }
        // send anywhere
        else if(requestCode == UIDefine.REQ_SENDANYWHERE_RECEIVE) {

            if(resultCode == Activity.RESULT_OK) {
                // The inbox upload is posted to this thread's queue; analytics record completion
                // or stop in either case.
                Handler mSvcHandler = new Handler();
                mSvcHandler.post(() -> {
                    PplSendAnywhere.uploadToInbox(mActivity);
                });

                Bundle params = new Bundle();
                params.putString("type_result", "receive_complete");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "sendanywhere", params);
            } else {
                Bundle params = new Bundle();
                params.putString("type_result", "receive_stop");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "sendanywhere", params);
            }
        } else if(requestCode == UIDefine.REQ_SENDANYWHERE_SEND) {
            if(resultCode == Activity.RESULT_OK) {
                Bundle params = new Bundle();
                params.putString("type_result", "send_complete");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "sendanywhere", params);
            } else {
                Bundle params = new Bundle();
                params.putString("type_result", "send_stop");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "sendanywhere", params);
            }
        } else if(requestCode == 3130) {
            if(resultCode == Activity.RESULT_OK) {
                Bundle params = new Bundle();
                params.putString("TEXT", "OKAY");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "check_notification", params);
            }
        } else if(requestCode == 4120) {
            // Coming back from notification settings sets the one-shot lock, so the next
            // foreground interstitial is skipped; enabled notifications are logged.
            mIsLockBecomeForegroundAd = true;
            NotificationManagerCompat notifyManager = NotificationManagerCompat.from(mActivity);
            if(notifyManager.areNotificationsEnabled()) {
                Bundle params = new Bundle();
                params.putString("TEXT", "OKAY");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "check_notification", params);
            }
        } else if(requestCode == 1010) { // 결제
            // The payment dialog fragment, found by its tag, receives the result.
            Fragment f = mActivity.getSupportFragmentManager().findFragmentByTag("FmtPaymentDialog");
            if(f != null)
                ((FmtPaymentDialog)f).onActivityResultCB(requestCode, resultCode, data);
        }
    }

    /**
     * Fragment commits are not allowed after 'onSaveInstanceState',
     * so the file browser is committed with 'AllowingStateLoss'.
     */
    private void openFileBrowser(boolean isHome)
    {
        // Returns early while the activity is finishing. A new browser always replaces the
        // content, and KEY_CLOUDLOGIN carries the argument. If the view was switched from
        // favorites to the drive, that switch and the drive root are reset here, which is why
        // switchPoDriveTargetFolder sets its root after calling this.
        if(mActivity.isFinishing())
            return;

        FmtHomeFileBrowser obs = new FmtHomeFileBrowser();
        obs.setFmtHomeFileBrowserListener(this);

        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putBoolean("KEY_CLOUDLOGIN", isHome);
        obs.setArguments(args);
        transaction.replace(getContentId(), obs, FmtHomeFileBrowser.TAG);
        transaction.commitAllowingStateLoss();

        if(mStatus.isSwichedStarredToPoDrive()) {   // 즐겨찾기에서 전환된 상태를 해제하고 루트를 초기화한다.
            mStatus.setIsSwichedStarredToPoDrive(false);
            (mHelper.getDrive(EStorageType.FileBrowser)).setRootItem(null);
        }
    }

    /**
     * Opening the ZIP-viewing browser is an exception to opening a new browser.
     * Start the browsing screen if it is not open
     */
    private void openZipFileBrowser()
    {
        // A browser that is missing or not visible is replaced; setZipMode is applied to the
        // instance found before the call.
        FmtHomeFileBrowser obs = getFileBrowser();
        if(!(obs != null && obs.isVisible()))
            openFileBrowser(false);

        if(obs != null)
            obs.setZipMode(true);
    }

    /**
     * Refreshes the Recent drive's operator status before a new home screen replaces the content.
     */
    private void openHomeScreen()
    {
        (mHelper.getDrive(EStorageType.Recent)).updateOperatorStatus();
        FmtHomeScreen fmtHomeScreen = new FmtHomeScreen();
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(getContentId(), fmtHomeScreen, FmtHomeScreen.TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds a container with option 1000 and marks the panel open in mStatus before the slide-in
     * animation starts.
     */
    private void openMessage()
    {
        // 메시지 열기
        PoMessagingContainerFragment.Builder builder = new PoMessagingContainerFragment.Builder();
        builder.setOption(1000);

        // 애니메이션 준비세팅
        PoMessagingContainerFragment f = builder.create();
        addMessageFragment(f);
        mMessage.setVisibility(View.VISIBLE);
        getUIStatus().setMessageOpened();

        // 열기 애니메이션
        AnimationSet set = (AnimationSet)AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.message_enter_slide_left);
        mMessage.startAnimation(set);

        // Use the full mode panel
        if(isMessagePanelFullMode())
            lockLeftPanel(true);
    }


    /**
     * Opens a specific group with option 1001, using mode 0 for isOrangeProUser() users and 1
     * otherwise; the group id is passed only for users in normal status.
     */
    private void openMessageTarget(long targetGroupId, int mode) {
        PoMessagingContainerFragment.Builder builder = new PoMessagingContainerFragment.Builder();
        builder.setOption(1001);

        Bundle bundle = new Bundle();
        if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
            bundle.putInt("KEY_MODE", 0);
        } else {
            bundle.putInt("KEY_MODE", 1);
        }

        if (PoLinkUserInfo.getInstance().getUserData().userStatus == PoAccountResultUserInfoData.PoAccountUserStatus.USERSTATUS_NORMAL)
            bundle.putLong("KEY_OPEN_GROUP_ID", targetGroupId);
        builder.addMessage(100, bundle);

        addMessageFragment(builder.create());
        mMessage.setVisibility(View.VISIBLE);
        getUIStatus().setMessageOpened();

        AnimationSet navSlide = (AnimationSet)AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.message_enter_slide_left);
        mMessage.startAnimation(navSlide);

        if (isMessagePanelFullMode()) {
            lockLeftPanel(true);
        }
    }

    /**
     * Opens the notice list with the given mode. Announcement and landing handlers pass 3, and the
     * cowork-notice launch passes 0.
     */
    private void openMessageNotice(int mode) {
        PoMessagingContainerFragment.Builder builder = new PoMessagingContainerFragment.Builder();
        builder.setOption(1001);

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_MODE", mode);
        builder.addMessage(100, bundle);

        addMessageFragment(builder.create());
        mMessage.setVisibility(View.VISIBLE);
        getUIStatus().setMessageOpened();

        AnimationSet navSlide = (AnimationSet)AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.message_enter_slide_left);
        mMessage.startAnimation(navSlide);

        if (isMessagePanelFullMode()) {
            lockLeftPanel(true);
        }
    }

    /**
     * The fragment is removed only when the slide-out ends; until then mIsMessageClosing blocks
     * back presses. The page event is recorded even when no message fragment exists.
     */
    @Override
    protected void closeMessage() {
        if (getMessage() != null) {
            AnimationSet navSlide = (AnimationSet)AnimationUtils.loadAnimation(mActivity.getApplicationContext(), R.anim.message_close_slide_right);
            navSlide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIsMessageClosing = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    removeMessageFragment();
                    mMessage.setVisibility(View.GONE);
                    getUIStatus().setMessageClosed();
                    mIsMessageClosing = false;
                }
            });
            mMessage.startAnimation(navSlide);

            isMessagePanelFullMode();
            lockLeftPanel(false);
        }
        PoHomeLogMgr.getInstance().recordPageEvent();
    }

    /**
     * The channel is set before the commit, so callbacks from the new fragment reach this
     * controller. The binder is told the panel is shown 300 ms later on the main thread.
     */
    private void addMessageFragment(PoMessagingContainerFragment fragment) {
        fragment.setMessageContainerChannel(mMessageChannel);
        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.replace(mMessage.getId(), fragment, PoMessagingContainerFragment.TAG);
        transaction.commitAllowingStateLoss();

        // notify the binder 0.3 seconds after the panel is attached
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mFragmentBinder.onMessagePanelShow());
    }

    /**
     * Mirrors addMessageFragment: the binder hears that the panel is hidden 300 ms after the
     * removal is committed.
     */
    private void removeMessageFragment() {
        if (getMessage() != null) {
            PoMessagingContainerFragment messageFragment = getMessage();

            FragmentManager manager = mActivity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.remove(messageFragment);
            transaction.commitAllowingStateLoss();

            new Handler().postDelayed(() -> mFragmentBinder.onMessagePanelHide(), 300);
        }
    }

    /**
     * Removes every bound fragment in one transaction, which is committed with state loss allowed.
     */
    private void removeAllBindingFragments() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        if (getFileBrowser() != null)
            transaction.remove(getFileBrowser());

        if (getNavigator() != null)
            transaction.remove(getNavigator());

        if (getNavigatorMini() != null)
            transaction.remove(getNavigatorMini());

        if (getFileInfo() != null)
            transaction.remove(getFileInfo());

        if (getFolderChooser() != null)
            transaction.remove(getFolderChooser());

        if (getHomeScreen() != null)
            transaction.remove(getHomeScreen());
        if (getHomeScreen() != null)
            transaction.remove(getHomeScreen());

        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns false for null, for ZIP (extension type 23, with a toast), and for files not yet
     * downloaded while the server reports management status. Folders and downloaded files pass.
     */
    private boolean checkShareItemEnable(FmFileItem selected) {
        if (selected == null)
            return false;

        if (selected.getFileExtType() == 23) {
            Toast.makeText(mActivity, mActivity.getString(R.string.notSupportZipFile), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (! selected.isFolder()) {
            if (! selected.isDownload) {
                if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The drawer manager owns the content layout when present; every fragment replace uses this
     * id.
     */
    public int getContentId() {
        if (mDrawerHelper != null)
            return mDrawerHelper.getContentLayoutId();
        else
            return mContent.getId();
    }

    /**
     * These drawer helpers go through the drawer manager when it exists and straight to the START
     * side of mDrawerLayout otherwise.
     */
    protected boolean isDrawerOpened() {
        if (mDrawerHelper != null)
            return mDrawerHelper.isDrawerOpened();
        else
            return mDrawerLayout.isDrawerOpen(Gravity.START);
    }

    protected boolean isRightDrawerOpened() {
        return mDrawerLayout.isDrawerOpen(Gravity.END);
    }

    protected void openDrawer() {
        if (mDrawerHelper != null)
            mDrawerHelper.openDrawer();
        else
            mDrawerLayout.openDrawer(Gravity.START);
    }

    protected void closeDrawer() {
        if (mDrawerHelper != null)
            mDrawerHelper.closeDrawer();
        else
            mDrawerLayout.closeDrawer(Gravity.START);
    }

    protected void closeRightDrawer() {
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Moves the content with the left drawer when touch is enabled. For example, a 300 px
     * navigator at offset 0.5 shifts the content 150 px. The binder is told the offset in every
     * case.
     */
    protected void onDrawerSlide(float slideOffset) {
        if (mDrawerLayout.isEnableTouch() && mDrawerLayout.isDrawerVisible(Gravity.START)) {
            float xPosition = mNavigator.getWidth() * slideOffset;
            mContent.setTranslationX(xPosition);
        }

        mFragmentBinder.onNavigatorSlide(slideOffset);
    }

    /**
     * Only the left drawer hides the keyboard and notifies the action bar and fragments on open.
     */
    protected void onDrawerOpened(View v) {
        if (! v.equals(mRightPanel)) {
            DeviceUtil.hideSoftKeyboard(mActivity);
            mActionBarMgr.onNavigatorOpened();
            mFragmentBinder.onNavigatorOpened();
        }
    }

    protected void onDrawerClosed(View v) {
        // Closing either drawer hides the keyboard and notifies, but only the left one resets the
        // content translation.
        if (! v.equals(mRightPanel)) mContent.setTranslationX(0);
        DeviceUtil.hideSoftKeyboard(mActivity);
        mActionBarMgr.onNavigatorClosed();
        mFragmentBinder.onNavigatorClosed();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Fragment Channel
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
        // Every fragment registers here. The tag selects which listener this controller installs
        // on the fragment, and a home screen also refreshes the toolbar; the returned channel is
        // this controller.
        mFragmentBinder.bindFragment(tag, fragment);

        if (tag.equals(FmtHomeNavigator.TAG)) {
            FmtHomeNavigator navigator = (FmtHomeNavigator) fragment;
            navigator.setFmtHomeNavigatorListener(this);

        } else if (tag.equals(FmtHomeNavigatorMini.TAG)) {
            FmtHomeNavigatorMini mini = (FmtHomeNavigatorMini) fragment;
            mini.setFmtHomeNavigatorMiniListener(this);
        } else if (tag.equals(FmtHomeFileBrowser.TAG)) {
            FmtHomeFileBrowser browser = (FmtHomeFileBrowser) fragment;
            browser.setFmtHomeFileBrowserListener(this);

        } else if (tag.equals(FmtHomeFolderChooser.TAG)) {
            FmtHomeFolderChooser chooser = (FmtHomeFolderChooser) fragment;
            chooser.setFmtHomeFolderChooserListener(this);

        } else if (tag.equals(FmtFileInfo.TAG)) {
            FmtFileInfo info = (FmtFileInfo) fragment;
            info.setFmtFileInfoListener(this);

        } else if (tag.equals(FmtHomeScreen.TAG)) {
            FmtHomeScreen home = (FmtHomeScreen) fragment;
            home.setFmtHomeScreenListener(this);
            updateToolbar();
        }
        return this;
    }

    @Override
    public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
        // When the folder chooser goes away and a file-info item was kept to return to, the info
        // panel reopens on that item once.
        mFragmentBinder.unbindFragment(tag, fragment);

        if (tag.equals(FmtHomeFolderChooser.TAG) && mStatus.getReturnToFileInfoItem() != null) {
            openFileInfo(mStatus.getReturnToFileInfoItem());
            mStatus.setReturnToFileInfoItem(null);
        }
    }

    @Override
    public UIHomeStatus getUIStatus() {
        return mStatus;
    }

    @Override
    public boolean isNavigationShow() {
        return isDrawerOpened();
    }

    @Override
    public boolean isRightPanelShow() {
        return isRightDrawerOpened();
    }

    @Override
    public boolean isActionMode() {
        return getFileBrowser() != null ? getFileBrowser().isActionMode() : false;
    }

    @Override
    public void onActionModeAttached() {
        mActionBarMgr.onActionModeAttached();
    }

    @Override
    public void onActionModeDetached() {
        mActionBarMgr.onActionModeDetached();
    }

    @Override
    public boolean isMessageShow() {
        return mMessage.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isMessagePanelFullMode() {
        // Reads the tag of the message frame. The tag must be set, and full mode means the string
        // FULL.
        return mMessage.getTag().toString().equals("FULL");
    }

    @Override
    public boolean isTutorialShow() {
        // A permission dialog, or any reward, review or coupon dialog that is showing, counts as a
        // tutorial; other popups are queued instead of stacking on top.
        if (PermissionManager.getInstance().isShowing()) return true;
        if (mRewardDialog != null && mRewardDialog.isShowing()) return true;
        if (mReviewDialog != null && mReviewDialog.isShowing()) return true;
        if (mCouponExpireDialog != null && mCouponExpireDialog.isShowing()) return true;
        return getFileBrowser() != null? getFileBrowser().isTutorialShow() : false;
    }

    @Override
    public boolean willTutorialShow() {
        if (getFileBrowser() == null) return false;
        else return getFileBrowser().willTutorialShow();
    }

    @Override
    public boolean isChromeCastActivated() {
        return mActionBarMgr.isChromeCastActivated();
    }

    @Override
    public PoLinkFileProperty getDriveProperty() {
        return mHelper.getDrive(EStorageType.FileBrowser).getDriveProperty();
    }

    @Override
    public void refreshCurrentStorage(boolean isForce) {
        // 스토리지 타입이 없으면 refresh를 할 수 없다.
        if (mStatus == null || mStatus.getStorageType().equals(EStorageType.Unknown)) {
            return;
        }

        // Picks how to load. A forced call, or a drive with no data yet, refreshes from the server
        // after syncing starred times. Otherwise the cached list of the top folder in the storage
        // stack is requested, or the root when the stack is empty; with stack [Docs, Work], for
        // example, requestFileList(Work) is used.
        PODrive poDrive = mHelper.getDrive(getUIStatus().getStorageType());
        if (poDrive == null) {
            Log.w("KJS", "[UIHomeController] refresh storage fail, current storage is " + mStatus.getStorageType());
            return;
        }
        ArrayList<FmFileItem> files = null;
        ArrayList<FmFileItem> storageStack = getUIStatus().getStorageStack();
        int errCode;

        if (isForce || !poDrive.isFileDataLoaded()) {
            syncStarredTime();
            errCode = poDrive.requestRefresh(mActivity);
        } else {
            if (storageStack.isEmpty())
                errCode = poDrive.requestFileList(null);
            else
                errCode = poDrive.requestFileList(storageStack.get(storageStack.size() - 1));
        }

        // 0 sends the list. 3 falls back to the cached root list with a toast when offline, or to
        // the cached list under management, and otherwise shows loading if nothing is loaded yet.
        // Other codes go to errorResult.
        if (errCode == 0) {
            files = poDrive.getFileList();
            sendFileList(poDrive, files);
        } else if (errCode == 3) {
            if (!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
                poDrive.requestFileList(null);
                files = poDrive.getFileList();
                sendFileList(poDrive, files);

                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            } else {
                if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                    poDrive.requestFileList(null);
                    files = poDrive.getFileList();
                    sendFileList(poDrive, files);
                } else {
                    if (getFileBrowser() != null && !poDrive.isFileDataLoaded())
                        getFileBrowser().showLoading();
                }
            }
        } else {
            errorResult(errCode);
        }
    }

    @Override
    public PODrive getDrive(EStorageType storageType) {
        return mHelper.getDrive(storageType);
    }

    @Override
    public void requestPoAccountInfo() {
        // Skipped entirely under management; non-consumable info is requested only for users who
        // can see ads.
        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            return;
        }

        PoLinkUserInfo.getInstance().requestUserInfo();
        PoLinkUserInfo.getInstance().requestUserPortrait();
        PoLinkUserInfo.getInstance().requestLandingType();

        if (!PoLinkUserInfo.getInstance().isAdDoNotShowUser()) {
            PoLinkUserInfo.getInstance().requestNonConsumableInfo();
        }
    }

    private void requestLastPaymentInfo() {
        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            return;
        }

        PoLinkUserInfo.getInstance().requestRecentPremiumExpiryInfo();
    }

    /**
     * Offline or under management nothing is sent. Otherwise a pending push id is registered, or
     * the current device info is requested and then checked in OnAccountResultCurrentDeviceInfo.
     */
    private void restorePushId() {
        if (!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()))
            return;

        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement())
            return;

        // push id check
        if (PushNotificationManager.getInstance().isNeedToRegisterPushId(mActivity)) {
            PoLinkHttpInterface.getInstance().IHttpAccountUpdatePushId(PushNotificationManager.getInstance().getRegistrationPushId(CommonContext.getApplicationContext()));
        } else {
            PoLinkHttpInterface.getInstance().IHttpAccountCurrentDeviceInfo();
        }
    }

    private void checkNewNoticeInEachBlog() {
        // The object is created with this controller as its result listener and is not kept.
        PoRssNewNotice mPoRssNewNotice = new PoRssNewNotice(mActivity, this);
    }

    private void checkAutoSyncOptionSended() {
        // The autosync setting is uploaded once: the sent flag is written only after a request
        // goes out while online and outside management.
        if (!PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "COMMON_PREF_KEY_AUTOSYNC_OPTION_SENDED")) {
            if (DeviceUtil.isNetworkEnable(mActivity) && ! PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                boolean isOn = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext()).getBoolean("KeyUseAutoInBoxSynchronize", false);
                PoLinkHttpInterface.getInstance().IHttpAccountSettingAutoSync(isOn);
                PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "COMMON_PREF_KEY_AUTOSYNC_OPTION_SENDED", true);
            }
        }
    }

    private void requestAnnounceList(boolean isPushNoti, int noticeId) {
        // Builds and sends the announcement request; nothing is sent when the DeviceUtil
        // installed-app check passes.
        if (DeviceUtil.isExistMegaStudyApp(mActivity)) {
            return;
        }

        // Request date in the device time zone with US digits: an eight-digit date, a literal T,
        // then four digits of hour and minute.
        String strDate = new SimpleDateFormat("yyyyMMdd'T'HHmm", Locale.US).format(new Date());
        String strlanguage = "";

        // The language code comes from the locale; Chinese is decided by the China checks,
        // traditional Chinese by the server language type, and any unlisted language sends its own
        // code.
        Locale loc = mActivity.getResources().getConfiguration().locale;
        if ( loc.equals(Locale.KOREA) || loc.equals(Locale.KOREAN)) {
            strlanguage = "ko";
        } else if ( loc.equals(Locale.JAPAN) || loc.equals(Locale.JAPANESE)) {
            strlanguage = "ja";
        } else if (loc.equals(Locale.PRC) || DeviceUtil.isLocaleChina(mActivity)) {
            strlanguage = "zhCN";
        } else if ("zhTW".equals(PoInappMediaReqDataUtil.getServerLanguageType(mActivity))) {
            strlanguage = "zhTW";
        } else if (loc.equals(Locale.GERMAN) || loc.equals(Locale.GERMANY)) {
            strlanguage = "de";
        } else if (loc.getLanguage().equals("es")) {
            strlanguage = "es";
        } else if (loc.equals(Locale.FRANCE) || loc.equals(Locale.FRENCH)) {
            strlanguage = "fr";
        } else if (loc.getLanguage().equals("ru")) {
            strlanguage = "ru";
        } else if (loc.equals(Locale.ITALIAN) || loc.equals(Locale.ITALY)) {
            strlanguage = "it";
        } else if (loc.getLanguage().equals("iw")) {
            strlanguage = "iw";
        } else if (loc.getLanguage().equals("ar")) {
            strlanguage = "ar";
        } else if (loc.getLanguage().equals("pt")) {
            strlanguage = "pt";
        } else if (loc.getLanguage().equals("en")) {
            strlanguage = "en";
        } else {
            strlanguage = loc.getLanguage();
        }

        int appVersion = 0;
        try {
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            // Packs major.minor.patch as major × 1000000 + minor × 1000 + patch, so 7.3.12 becomes
            // 7003012. Only NameNotFoundException is caught, so the version name must have three
            // numeric parts.
            String[] AppVersionText = pInfo.versionName.split("\\.");
            appVersion = (Integer.parseInt(AppVersionText[0]) * 1000000) + (Integer.parseInt(AppVersionText[1]) * 1000) + (Integer.parseInt(AppVersionText[2]));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PoRequestAnnounceData param = new PoRequestAnnounceData();
        param.date = strDate;
        param.language = strlanguage;
        param.version = appVersion;
        param.clientType = "PO5";
        param.osType = "android";
        param.isPush = isPushNoti;
        param.announceId = noticeId;

        PoLinkHttpInterface.getInstance().setOnHttpAnnounceResultListener(this);
        // A single announcement is fetched only for a push with an id above 0; otherwise the whole
        // list is requested.
        if (isPushNoti && noticeId > 0) {
            PoLinkHttpInterface.getInstance().IHttpAnnouncementGet(param);
        } else {
            PoLinkHttpInterface.getInstance().IHttpAnnouncementList(param);
        }

        // noti flag reset
        PreferencesUtil.setAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT", false);
        PreferencesUtil.setAppPreferencesInt(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT_LANDING", 0);
        PreferencesUtil.setAppPreferencesInt(mActivity, "PoLink_COMMON_pref", "COMMON_NEED_REQUEST_ANNOUNCEMENT_ID", 0);
    }

    /**
     * Keeps the selected storage in both navigators in step with mStatus.
     */
    @Override
    public void onCurrentStorageChanged(UIHomeStatus homeStatus) {
        if(getNavigator() != null)
            getNavigator().updateStorageSelectState();
        if(getNavigatorMini() != null)
            getNavigatorMini().updateSelectState();
    }

    @Override
    public void onClickHomeScreen() {
        // Blocked with a toast when the installed-app check passes. Otherwise both drawers close,
        // Home becomes the last used storage, the folder stack is cleared and a new home screen
        // replaces the content.
        if (DeviceUtil.isExistMegaStudyApp(mActivity)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.mega_study_add_cloud_toast), Toast.LENGTH_SHORT).show();
            return;
        }

        closeDrawer();
        closeRightDrawer();

        PreferencesUtil.setAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_HOME_USED", true);

        EStorageType.setLastAccessStorage(EStorageType.Home);
        mStatus.setStorageType(EStorageType.Home);
        mStatus.clearStorageStack();
        openHomeScreen();

        PoHomeLogMgr.getInstance().recordPageEvent("Home");
    }

    @Override
    public void onClickStorage(EStorageType storageType, Account account, boolean isImport) {
        // The permission info carries everything needed to repeat this call. While the request is
        // pending, false returns here, and onPermissionResultSuccess later repeats the click with
        // the same storage, account and import flag.
        PermissionInfo permInfo = new PermissionInfo();
        permInfo.what = 2;
        permInfo.storageType = storageType;
        permInfo.obj1 = account;
        permInfo.bArg1 = isImport;
        permInfo.bUseCustomDlg = false;
        if(!checkPermission(permInfo, storageType))
            return;

        // Only SDCard stays reachable when the installed-app check passes.
        if (DeviceUtil.isExistMegaStudyApp(mActivity) && !storageType.equals(EStorageType.SDCard)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.mega_study_add_cloud_toast), Toast.LENGTH_SHORT).show();
            return;
        }

        // A cloud storage cannot be opened while the browser is still loading.
        if (storageType.isCloudDriveType() && getFileBrowser() != null && getFileBrowser().isLoading()) {
            Toast.makeText(mActivity, mActivity.getString(R.string.string_progress_pleasewait), Toast.LENGTH_SHORT).show();
            return;
        }

        //ucloud
        if (storageType.equals(EStorageType.ucloud)) {
            // ucloud shows its notice instead of opening; with isStartDate true, the notice
            // appears only on or after the fixed end date.
            showUCloudNoti(true);
            return;
        }

        recordStoragePageEvent(storageType, isImport);

        boolean needToLogin = false;
        if (storageType.isCloudDriveType()) {
            // The account is stored on the enum constant, so every user of that storage type
            // shares it until it is set again. needToLogin is true when the login manager has no
            // valid account, and the browser then opens later from OnLoginNotify.
            needToLogin = !mCloudLoginManager.checkAccount(storageType.toString(), account, isImport);
            storageType.setCloudAccount(account);
        }

        // Imports do not change the remembered start storage.
        if (!isImport)
            EStorageType.setLastAccessStorage(storageType);

        // From API 23, USB goes through the storage access framework. The guide dialog comes first
        // until its confirm sets KEY_SHOW_OTG.
        if (storageType.equals(EStorageType.USB) && DeviceUtil.checkEnableVersion(23)) {
            if (PreferencesUtil.getAppPreferencesBool(mActivity, "PO_OTG_PREF", "KEY_SHOW_OTG", false))
                doSAF();
            else
                showOTGGuideDialog();


            return;
        }

        if(!needToLogin) {
            mStatus.setStorageType(storageType);
            loadDrive(storageType);
            openFileBrowser(needToLogin);
        }

    }

    private void doSAF(){
        // The scanner is kept for handling the REQUEST_SAF result in onActivityResult.
        if (mUSBStorageScanner == null) {
            Context context = CommonContext.getApplicationContext();
            mUSBStorageScanner = new USBStorageScanner(context);
        }

        mUSBStorageScanner.startSAF(mActivity);
    }

    private void recordStoragePageEvent(EStorageType storageType, boolean isImport) {
        // Maps each storage to its page-event name. Cloud storages log a click when importing and
        // a page view otherwise; storages not listed log nothing.
        switch(storageType) {
            case FileBrowser:
                PoHomeLogMgr.getInstance().recordPageEvent("MyPolarisDrive");
                break;
            case Recent:
                PoHomeLogMgr.getInstance().recordPageEvent("RecentDocument");
                break;
            case NewShare:
            case CoworkShare:
                PoHomeLogMgr.getInstance().recordPageEvent("ShareDocument");
                break;
            case SDCard:
                PoHomeLogMgr.getInstance().recordPageEvent("InternalStorage");
                break;
            case ExtSdcard:
                PoHomeLogMgr.getInstance().recordPageEvent("ExternalSDCard");
                break;
            case USB:
                PoHomeLogMgr.getInstance().recordPageEvent("USB");
                break;
            case Favorite:
                PoHomeLogMgr.getInstance().recordPageEvent("ImportantDocument");
                break;
            case GoogleDrive:
            case DropBox:
            case Box:
            case ucloud:
            case WebDAV:
            case OneDrive:
            case SugarSync:
            case Frontia:
            case Vdisk:
            case AmazonCloud:
                String logName = PoHomeLogMgr.getInstance().getCloudStorageLogName(storageType);
                if(isImport)
                    PoHomeLogMgr.getInstance().recordClickEvent("CloudImport", logName);
                else
                    PoHomeLogMgr.getInstance().recordPageEvent(logName);
                break;
        }
    }

    /**
     * The drive comes from the argument's storage type, and the status is then set to it.
     */
    private void loadDrive(EStorageType storageType) {
        // Also resets the drive to its initial path, refreshes its operator status, closes both
        // drawers and clears the folder stack, so the browser opened afterwards starts at the
        // root.
        PODrive drive = mHelper.getDrive(storageType);
        drive.requestInitPath();
        drive.updateOperatorStatus();

        closeDrawer();
        closeRightDrawer();

        mStatus.setStorageType(storageType);
        mStatus.clearStorageStack();
    }

    private boolean checkSupportVmemo(FmFileItem fileItem) {
        // Voice memo files open only in the Korean locale; elsewhere a notice is shown and false
        // is returned.
        if(!DeviceUtil.isLocaleKorea(mActivity) && fileItem.isVMemoFileType()) {
            DlgFactory.createDefaultDialog(mActivity, null, 0,
                    mActivity.getString(R.string.voice_memo_support_korea), mActivity.getString(R.string.confirm), null, null, true, null).show();
            return false;
        }

        return true;
    }

    @Override
    public void onClickSynchronize() {
        // Under management or offline, the cached list is sent and the user is told why. Otherwise
        // a full sync starts, and the usage warning appears when content usage is exceeded and a
        // reminder is due.
        PODrive drive = mHelper.getDrive(mStatus.getStorageType());
        if (PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            drive.requestFileList(null);
            sendFileList(drive, drive.getFileList());

            DlgFactory.createServiceOnManagementDialog(mActivity, true).show();
        } else if(!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
            drive.requestFileList(null);
            sendFileList(drive, drive.getFileList());

            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect),
                    Toast.LENGTH_SHORT).show();
        } else {
            PoLinkDriveUtil.syncPoDriveAllData(mActivity);

            //Check Usage alert. onClickSysnchronize
            if(PoLinkUserInfo.getInstance().isContentUsageExceed()
                    && PoLinkDriveUtil.isSyncEventRemind(mActivity)) {
                showUsageExceedWarningDialog(true);
            }
        }
    }

    @Override
    public void onClickFileItem(FmFileItem file) {
        // Guards run in order: null (management toast), closing the message panel for files,
        // blocking undownloaded files under management, offering cast, checking voice memo
        // support. The file is then executed with no drive given.
        if(file == null){
            Toast.makeText(mActivity, mActivity.getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (!file.isFolder() && isMessageShow()) {
            closeMessage();
        }

        if(!file.isFolder() && !file.isDownload && PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            Toast.makeText(mActivity, mActivity.getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
            return;
        }

        if(PoChromeCastReflectionAPI.askExecuteChromeCast(file))
            return;

        if(!checkSupportVmemo(file))
            return;

        excuteFileItem(null, file);
    }

    @Override
    public void onShareFileItemEvent(PoResultCoworkGet coworkGet) {
        // Handles the answer to a share lookup. Code 0 continues with validation, 500 and 209 show
        // a no-authority dialog, 200 shows a no-such-file toast, and any other code is ignored.
        int getResult = coworkGet.resultCode;
        if (getResult == 0) {
            // Unverified users who pass isShareValidUser on a share with public authority 0 must
            // verify their email first; the dialog can send the verification mail.
            if(PoLinkUserInfo.getInstance().getUserData().userStatus == PoAccountResultUserInfoData.PoAccountUserStatus.USERSTATUS_UNVERIFIED
                    && isShareValidUser(coworkGet)
                    && coworkGet.work.publicAuthority == 0) {//only public authority, verify mail is need
                mNotVerifyDialog = DlgFactory.createNotVerifyDialog(mActivity, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isSendMail, boolean isCheckItem1, boolean isCheckItem2, int selectedMenuIndex) {
                        if(isSendMail) {
                            PoLinkServiceUtil.sendVerifyMail(mActivity, UIHomeController.this);
                        }
                        mNotVerifyDialog.hide();
                    }
                });
                mNotVerifyDialog.show();
                return;
            }

            if(POShareMgr.getInstance().isValidCoworkInfo(coworkGet)) {
                // A non-zero setShareDeniedReason sends the share to a team check; the stored
                // coworkGet is read back in OnTeamPlanGetExternalInfo.
                if(coworkGet.work.setShareDeniedReason != 0) {
                    // share access is restricted: ask the team info before opening
                    PoLinkTeamOperator.getInstance().setTeamPlanResultListener(this, coworkGet);
                    PoLinkTeamOperator.getInstance().requestGetTeamExternalInfo(coworkGet.work.fileInfo.id, false);
                    return;
                }
            }

            // A user who fails isShareValidUser gets a request-authority dialog instead of the
            // file.
            if(!isShareValidUser(coworkGet)) {
                //sharing user is not valid
                DlgFactory.createRequestShareAuthorityDialog(mActivity, convertCoworkGetToFmFileItem(coworkGet),
                        new DlgReqAuthority.ReqAtuhorListener() {
                            @Override
                            public void onReqAuthorityDlgShow(DlgReqAuthority.ReqAtuhorState state, boolean isContinue) {
                                PoHomeLogMgr.getInstance().recordReqAuthorityDlgShow(state, isContinue);
                            }

                            @Override
                            public void onReqAuthorityDlgClick(DlgReqAuthority.ReqAtuhorState state, boolean isSend, boolean isContinue, boolean isChange) {
                                PoHomeLogMgr.getInstance().recordReqAuthorityDlgClick(state, isSend, isContinue, isChange);
                            }
                        }).show(mActivity.getSupportFragmentManager(), null);
                return;
            }

            //excute file after 'Get SharedInfo'
            FmFileItem valid = convertCoworkGetToFmFileItem(coworkGet);
            onClickFileItem(valid);

            //Fake Opened Record
            PODrive poDrive = mHelper.getDrive(EStorageType.CoworkShare);
            // A read link is requested after opening, and the cowork list refreshes on the next
            // resume.
            poDrive.requestCoworkReadLink(valid);

            mNeedToRefresh = true;
        } else if (getResult == 500
                || getResult == 209) {
            DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.noAuthority), 0, mActivity.getString(R.string.failCancelShareOrDeletedDoc),
                    mActivity.getString(android.R.string.ok), null, null, false, null).show();
        } else if (getResult == 200) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_nosuchfile),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickHomeFileItem(FmFileItem file) {
        // The drive follows the item's storage kind: drive files use FileBrowser, recent and local
        // use Recent, new shares use CoworkShare. Any other kind leaves the drive null.
        PODrive drive = null;
        switch (file.getStorageFileType()) {
            case POLINK:
                drive = mHelper.getDrive(EStorageType.FileBrowser);
                break;
            case RECENT:
            case LOCAL:
                drive = mHelper.getDrive(EStorageType.Recent);
                break;
            case NEW_SHARE:
                drive = mHelper.getDrive(EStorageType.CoworkShare);
                break;
        }

        if(PoChromeCastReflectionAPI.askExecuteChromeCast(file))
            return;

        if(!checkSupportVmemo(file))
            return;

        excuteFileItem(drive, file);
    }

    @Override
    public void onClickHomeFileItemInfo(FmFileItem file) {
        // The command is reset to NONE and the selection cleared before INFO is set, so no earlier
        // selection survives.
        ArrayList<FmFileItem> selected = new ArrayList<FmFileItem>();
        selected.add(file);
        getUIStatus().setCmdType(EFileCommand.NONE);
        getUIStatus().clearSelectedFileList();
        getUIStatus().setCmdType(EFileCommand.INFO);
        getUIStatus().addSelectedFileList(selected);
        openFileInfo(file);
    }

    @Override
    public void onClickNetworkOffline() {
        Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        mActivity.startActivity(intent);
    }

    @Override
    public void onClickEmailValidationDetail() {
        showEmailValidationDialog();
    }

    @Override
    public void onClickACDConnect() {
        onClickStorage(EStorageType.AmazonCloud, null, false);
    }

    @Override
    public void onClickACDRegist() {
        startACDRegist();
    }

    @Override
    public void onClickUpgradeSmart(boolean isPro) {
        // A pro upgrade for a smart user who is not a coupon user goes to the external payment web
        // page; every other case goes to the upgrade page with the pro flag.
        if(isPro) {
            if (PoLinkUserInfo.getInstance().isSmartServiceUser() && !PoLinkUserInfo.getInstance().isCouponUser()) {
                moveExternalPaymentWebPage();
            } else {
                moveUpgradePage(true);
            }
        } else {
            moveUpgradePage(false);
        }
    }

    @Override
    public void onClickUpgradePro() {
        moveUpgradePage(true);
    }

    @Override
    public void onClickInquiry() {
        sendInquiry();
    }

    @Override
    public void onZipModeFinished() {
        // Returns to the storage saved by executeZipPreview and opens a fresh browser.
        mStatus.setStorageType(mStatus.getPreStorageType());
        closeDrawer();
        closeRightDrawer();
        openFileBrowser(false);
    }

    private void executeZipPreview(String filePath){
        // The storage from before the first ZIP view is saved only when not already in ZIP view,
        // so nested previews still return to the original storage. A result of 18 from
        // requestZipPreviewMode shows the loading progress.
        PODrive drive = mHelper.getDrive(EStorageType.Zip);
        drive.requestInitPath();

        openZipFileBrowser();

        if(mStatus.getStorageType() != EStorageType.Zip) {
            mStatus.setPreStorageType(mStatus.getStorageType());
        }
        mStatus.setStorageType(drive.getStorageType());

        closeDrawer();
        closeRightDrawer();

        if (drive.requestZipPreviewMode(filePath) == 18) {
            showLoadingProgress();
        }
    }

    @Override
    public void onClickFileBrowser() {
        onClickStorage(EStorageType.FileBrowser, null, false);
    }

    @Override
    public void onClickAddCowork(ArrayList<FmFileItem> fileList, int t) {

        // Opens the share screen for the given files with mode 2 and the caller's t value.
        showShareActivity(fileList, 2, t);
    }

    @Override
    public void showProgress() {
        EStorageType storageType = getUIStatus().getStorageType();
        PODrive poDrive = mHelper.getDrive(storageType);
        showDownloadProgress(poDrive);
    }

    @Override
    public void onClickNewDocument(int action) {
        // types 0-2 open the new document screen, types 3-6 create a blank document directly
        switch (action) {
            case 0:
            case 1:
            case 2:
                Bundle fragmentArgs = new Bundle();
                fragmentArgs.putInt("KEY_DOC_TYPE", action);

                ActPOWrapper.Builder wrapperBuilder = new ActPOWrapper.Builder(mActivity, ActPOWrapper.FRAGMENT_NEW_DOC);
                wrapperBuilder.setMode(ActPOWrapper.MODE_FULL_SCREEN)
                              .setFragmentBundle(fragmentArgs);
                Intent intent = wrapperBuilder.createIntent();
                mActivity.startActivityForResult(intent, UIDefine.REQ_PO_NEW_DOC);
                break;

            case 3:
            case 4:
            case 5:
            case 6:
                // Blank documents are created only when checkUsage allows it; otherwise checkUsage
                // shows the usage dialog.
                if (checkUsage()) {
                    UINewDocData data = new UINewDocData();
                    data.setType(action);
                    data.setTemplateFilePath("NeedToCreateNewFile");

                    FileUtil.startNewDocument(mActivity, data);
                }
                break;
        }
    }

    @Override
    public void onClickverifyMail() {
        PoLinkServiceUtil.sendVerifyMail(mActivity, this);
    }

    @Override
    public void onClickSetEmail() {
        Intent i = new Intent(mActivity, ActPOSettingAccountChangeEmail.class);
        mActivity.startActivity(i);
    }

    @Override
    public void onClickMoveToStarred() {
        onClickStorage(EStorageType.Favorite, null, false);
    }

    @Override
    public void onClickMoveToInbox() {
        // Opens the drive storage first, then walks to the inbox folder.
        onClickStorage(EStorageType.FileBrowser, null, false);
        moveToTargetPath("PATH://drive/Inbox/");
    }


    @Override
    public void onSwipeRefresh() {
        //Check Usage alert. onSwipeRefresh
        if(mStatus.getStorageType() == EStorageType.FileBrowser
                && PoLinkUserInfo.getInstance().isContentUsageExceed()
                && PoLinkDriveUtil.isSyncEventRemind(mActivity)) {
            // Example: a warning last shown 2 hours ago gives a gap of 7200000 ms. On production
            // that is below 86400000, so no warning appears. On a verify server it is above
            // 1800000, so the warning shows and the new time is stored.
            long lastShowTime = PreferencesUtil.getAppPreferencesLong(mActivity, "PoLink_COMMON_pref", "KEY_WARMING_USAGE_EXCEED_POPUP_SHOW_TIME", 0L);
            long gap = System.currentTimeMillis() - lastShowTime;

            // once a day, or every thirty minutes on the verify servers
            if(gap > (POCloudConfig.getServerType(CommonContext.getApplicationContext()) != HttpDefine.PoHttpServerType.VERIFY_SERVER
                    && POCloudConfig.getServerType(CommonContext.getApplicationContext()) != HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER ? 86400000 : 1800000)) {
                PreferencesUtil.setAppPreferencesLong(mActivity, "PoLink_COMMON_pref", "KEY_WARMING_USAGE_EXCEED_POPUP_SHOW_TIME", System.currentTimeMillis());
                showUsageExceedWarningDialog(true);
            }
        }

        // The refresh is forced in every case, after any warning.
        refreshCurrentStorage(true);
    }

    public void HideHomeProgressLoding() {
        if(getNavigator() != null && isNavigationShow()) {
            getNavigator().StopSyncProgressArea();
        }
    }

    @Override
    public void onClickSetting() {
        Intent settingIntent = new Intent(mActivity, ActPOSetting.class);
        settingIntent.putExtra("EXTRA_NOTIFY_TIME", mLastNotifyTime);
        settingIntent.putExtra("EXTRA_ENABLE_NOTIFY", misEnableNotify);
        settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mActivity.startActivityForResult(settingIntent, UIDefine.REQ_PO_SETTING);
    }

    private void showSetting(int reservedView) {
        Intent settingIntent = new Intent(mActivity, ActPOSetting.class);
        // The reserved view tells settings which page to open; landing and announcement handlers
        // pass 1000 or 3000.
        settingIntent.putExtra("EXTRA_RESERVED_VIEW", reservedView);
        settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mActivity.startActivityForResult(settingIntent, UIDefine.REQ_PO_SETTING);
    }

    @Override
    public void onClickSortType(ESortType currentSort) {
        // Choosing the current sort does nothing. For NewShare the sort needs a network, is passed
        // to the drive as 1 for Group and 0 otherwise, and forces a server refresh; other storages
        // refresh without forcing.
        if(mStatus.getSortType().equals(currentSort))
            return;

        if(mStatus.getStorageType().equals(EStorageType.NewShare) && !DeviceUtil.isNetworkEnable(mActivity)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.string_err_network_connect), 0).show();
            return;
        }

        mStatus.setSortType(currentSort);

        boolean isReqNet = false;
        if(mStatus.getStorageType() == EStorageType.NewShare) {
            isReqNet = true;
            POCloudNewShareDrive drive = (POCloudNewShareDrive)mHelper.getDrive(EStorageType.NewShare);
            drive.setSortType(currentSort.equals(ESortType.Group) ? 1 : 0);
        }

        refreshCurrentStorage(isReqNet);
    }

    @Override
    public void onClickFolder(FmFileItem cowork) {
        onClickFileItem(cowork);
    }

    /**
     * On click search item.
     *
     * @param drive    the drive
     * @param fileItem the file item
     */
    public void onClickSearchItem(PODrive drive, FmFileItem fileItem) {
        // Handles a search hit like a message share click, except that only result 20 starts a
        // download and no refresh is scheduled.
        int result = drive.requestExcute(mActivity, fileItem);
        if (result == 0) {
            sendFileList(drive, drive.getFileList());
            if (isMessageShow()) {
                closeMessage();
            }
        } else if (result == 3) {
            getFileBrowser().showLoading();
        } else if (result == 20) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            fileList.add(fileItem);

            if (drive.requestDownload(fileList, null) == 13) {
                showDownloadProgress(drive);
            }
        } else {
            errorResult(result);
        }
    }


    @Override
    public void onClickSearch() {
        EStorageType storageType = getUIStatus().getStorageType();
        Intent intent = new Intent(mActivity, ActFileSearch.class);
        intent.putExtra("kEY_STORAGE_TYPE", storageType.toString());
        mActivity.startActivityForResult(intent, UIDefine.REQ_PO_SEARCH);
    }

    @Override
    public void onClickSearchDescription() {
        EStorageType.setLastAccessStorage(EStorageType.FileBrowser);
        mStatus.setStorageType(EStorageType.FileBrowser);
        loadDrive(EStorageType.FileBrowser);
        openFileBrowser(false);
    }

    @Override
    public void onClickOrganizeDoc() {
        mStatus.setStorageType(EStorageType.FileBrowser);
        loadDrive(EStorageType.FileBrowser);
        openFileBrowser(false);
    }

    /**
     * 프리미엄 업그레이드
     *
     * @param path
     * @param logData
     */
    @Override
    public void onClickUpgradeAccount(PoDataMiningEnum.PoUpgradeAccountPath path, String logData) {
        // Opens the payment screen with 200, 2 and the FileBrowser origin, and logs the given
        // data.
        PaymentActivityLauncher.startPaymentActivity(mActivity, 200, 2, "FileBrowser");
        PoHomeLogMgr.getInstance().recordPaymentEventLog(logData);
    }

    @Override
    public void onClickRegistPassword() {
        Intent intent = new Intent(mActivity, ActPOSettingAccountChangePw.class);
        mActivity.startActivityForResult(intent, UIDefine.REQ_PO_SETTING);
    }

    @Override
    public void onClickChangeEmail() {
        Intent intent = new Intent(mActivity, ActPOSettingAccountChangeEmail.class);
        mActivity.startActivityForResult(intent, UIDefine.REQ_PO_SETTING);
    }

    @Override
    public void onClickMoreRecent() {
        EStorageType.setLastAccessStorage(EStorageType.Recent);
        mStatus.setStorageType(EStorageType.Recent);
        loadDrive(EStorageType.Recent);
        openFileBrowser(false);
    }

    @Override
    public void onClickMoreShare() {
        EStorageType.setLastAccessStorage(EStorageType.CoworkShare);
        mStatus.setStorageType(EStorageType.CoworkShare);
        loadDrive(EStorageType.CoworkShare);
        openFileBrowser(false);
    }

    @Override
    public void onClickUserInfo() {
        // Offline guests get a warning, and without a service connection nothing opens.
        if (PoLinkUserInfo.getInstance().isOfflineGuestUser()) {
            Toast.makeText( mActivity, mActivity.getString(R.string.offline_guest_warning), Toast.LENGTH_SHORT ).show();
            return;
        }
        if(!PoLinkServiceUtil.checkServiceConnection(mActivity, true, true))
            return;

        Intent i = new Intent(mActivity, ActPoSettingAccountInfo.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(i);
    }

    @Override
    public void onClickPcInstallPage(String entryPath) {
        // Production and development builds use different install page bases; the entry path is
        // added as the var1 query parameter.
        final String Installpage = PoLinkServiceUtil.isProductionServer() ? "https://www.docs.example/install" : "https://dev.docs.example/install";
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Installpage + "?var1=" + entryPath));
        mActivity.startActivity(intent);
    }

    @Override
    public void onClickPcConnect(String entryPath) {
        if(!PoLinkServiceUtil.checkServiceConnection(mActivity, true, true))
            return;
        if(!PoLinkServiceUtil.checkServiceConnection(mActivity, true, true))
            return;

        // 임시계정은 연동할수 없다
        if(PoLinkUserInfo.getInstance().isUserStatusTemporary()){
            Intent intent = new Intent(mActivity, ActPOSettingAccountChangeEmail.class);
            mActivity.startActivity(intent);
            return;
        }
        // Other users reach the PC connection screen with the entry path in the bundle.
        Intent intent = new Intent(mActivity, ActPOSInduce.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ENTRY_PATH", entryPath);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    public void onClickCategory() {
        // Premium users get a close-only notice; others get an upgrade prompt whose first button
        // opens the payment screen. Show, button clicks and cancel are all logged.
        int upgrade_title = R.drawable.pop_special_ico_star;
        String premiumTitle = "";
        String premiumMessage = "";
        String premiumMessage3 = null;
        String poPremiumMessage = "";

        if( PoLinkUserInfo.getInstance().isPremiumServiceUser() ) {
            premiumTitle = mActivity.getString(R.string.importcloud_premium_title);
            premiumMessage = mActivity.getString(R.string.importcloud_premium_message);
            premiumMessage3 = null;
            poPremiumMessage = mActivity.getString(R.string.close);
        } else {
            premiumTitle = mActivity.getString(R.string.string_premium_update_dialog_title);
            premiumMessage = mActivity.getString(R.string.importcloud_message);
            premiumMessage3 = mActivity.getString(R.string.string_info_account_upgrade);
            poPremiumMessage = mActivity.getString(R.string.string_doc_close_save_confirm_Title);
        }

        PoHomeLogMgr.getInstance().recordPopUpShowLog("UpgradeInfo", "CloudImportHelp");
        Dialog dialog = DlgFactory.createCustomDialog(mActivity, premiumTitle, upgrade_title, premiumMessage, premiumMessage3,
                poPremiumMessage, null, true, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean btn1, boolean btn2, boolean btn3, int listItem) {
                        if(btn1) {// 확인
                            PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo", "Menu", "Payment");
                            PaymentActivityLauncher.startPaymentActivity(mActivity, 0, 2, "FileBrowser");
                            PoHomeLogMgr.getInstance().recordPaymentEventLog("Menu", null, "CloudImportHelp");
                        } else if(btn2) {// 닫기
                            PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo", "Menu", "Close");
                        }

                    }
                });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                PoHomeLogMgr.getInstance().recordPageEvent();
            }
        });
        dialog.show();
    }

    @Override
    public void onClickAddCloud() {
        // Adding a cloud is refused when the installed-app check passes or when there is no
        // network.
        if(DeviceUtil.isExistMegaStudyApp(mActivity)) {
            Toast.makeText(mActivity, mActivity.getString(R.string.mega_study_add_cloud_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        if(DeviceUtil.isNetworkEnable(mActivity) == false) {
            Toast.makeText(mActivity,
                    mActivity.getResources().getString(R.string.err_network_connect),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        showCloudDialog();
    }

    @Override
    public void onClickLoginInduce() {
        PoLinkGuestLoginOperator.getInstance().startSwitchLogin(mActivity, 13000);
    }

    /**
     * 오늘 날짜가 UCloud 종료일(2018-04-15) 이후인지 확인
     *
     * @return
     */
    private boolean isEndDateUCloud() {
        // Compares today and the fixed end date at day precision through the same format; a parse
        // failure counts as not ended.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate;
        Date today;
        try {
            String todayString = format.format(new Date());
            endDate = format.parse("2018-04-15");
            today = format.parse(todayString);
        } catch (ParseException e) {
            Log.e("ParseException", "" + e);
            return false;
        }
        return today.compareTo(endDate) >= 0;
    }

    @Override
    public void showUCloudNoti(boolean isStartDate) {
        // Shows at most one notice per controller. Before the end date with isStartDate false, the
        // first notice appears unless dismissed for good. On or after it with isStartDate true,
        // the second notice appears and its confirm goes home. Other combinations return without
        // setting the flag.
        boolean isEndDate = isEndDateUCloud();

        if(mIsShowUCloudPopup == true) {
            return;
        }
        if(isStartDate == false && isEndDate == false) {
            boolean doNotShowAgain = PreferencesUtil.getAppPreferencesBool( mActivity, "POLink_UCLOID_NOTI1_pref", "DO_NOT_SHOW_AGAIN", false );
            if( doNotShowAgain ) return;

            mUCloudNotiDialog = DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.string_ucloud_noti_title), R.drawable.popup_ico_warning,
                    mActivity.getString(R.string.string_ucloud_noti_desc), mActivity.getString(R.string.string_gyeonggi_edu_dlg_confirm),
                    mActivity.getString(R.string.string_do_not_show_again), null, false, (btn1, btn2, btn3, listItem) -> {
                        if (btn2) {// 다시보지않기
                            PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_UCLOID_NOTI1_pref", "DO_NOT_SHOW_AGAIN", true);
                        }
                    });
            mUCloudNotiDialog.show();

        } else if(isStartDate == true && isEndDate == true) {
            boolean doNotShowAgain = PreferencesUtil.getAppPreferencesBool( mActivity, "POLink_UCLOID_NOTI2_pref", "DO_NOT_SHOW_AGAIN", false );
            if( doNotShowAgain ) return;

            mUCloudNotiDialog = DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.string_ucloud_noti_title), R.drawable.popup_ico_warning,
                    mActivity.getString(R.string.string_ucloud_noti2_desc), mActivity.getString(R.string.string_gyeonggi_edu_dlg_confirm),
                    mActivity.getString(R.string.string_do_not_show_again), null, false, (btn1, btn2, btn3, listItem) -> {
                        if (btn1) {// 확인
                            onClickHomeScreen();
                        } else if (btn2) {// 다시보지않기
                            PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_UCLOID_NOTI2_pref", "DO_NOT_SHOW_AGAIN", true);
                        }

                    });
            mUCloudNotiDialog.show();
        } else {
            return;
        }
        mIsShowUCloudPopup = true;
    }

    @Override
    public void onClickPremium() {
        if(!PoLinkServiceUtil.checkServiceConnection(mActivity, true, true))
            return;

        PaymentActivityLauncher.startPaymentActivity(mActivity, 0, 2, "FileBrowser");
        PoHomeLogMgr.getInstance().recordPaymentEventLog("RightMenu.Payment");
    }

    /**
     * 스토리지 권한 체크를 해야되는 스토리지 확인
     *
     * @param type
     * @return
     */
    private boolean checkStoragePermission(EStorageType type){
        // Google Drive, internal and external SD card, the SD-card folder chooser and USB need a
        // permission check; all other storages skip it.
        boolean check = (EStorageType.GoogleDrive == type
                || EStorageType.SDCard == type
                || EStorageType.ExtSdcard == type
                || EStorageType.SdcardFolderChooser == type
                || EStorageType.USB == type);

        return check;
    }


    /**
     * 스토리지 권한 체크
     *
     * @param pi
     * @param type
     * @return
     */
    private boolean checkPermission(PermissionInfo pi, EStorageType type) {
        if(!checkStoragePermission(type)) {
            return true;
        }

        return checkPermission(pi);
    }

    /**
     * 권한체크
     *
     * @param pi
     * @return
     */
    private boolean checkPermission(PermissionInfo pi) {
        // 복원 가능한 파일이 있으면 권한요청은 하지 않음
        if(AutoRestoreUtil.hasRestoreFiles(mActivity))
            return false;

        // Returns false, meaning not granted yet, while restore files exist, without asking.
        // Google Drive asks for GET_ACCOUNTS and everything else for external storage write, with
        // this controller as the result listener.
        String permissionKey = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if(pi.storageType != null) {
            if( pi.storageType == EStorageType.GoogleDrive ) {
                permissionKey = Manifest.permission.GET_ACCOUNTS;
            }
        }
        return (PermissionManager.getInstance().requestPermission(pi, mActivity, permissionKey, this));
    }

    /**
     * set password dialog
     *
     * @param where the where
     */
    private void showSetPwDlg(String where)	{
        // 복원 가능한 파일이 있으면 비밀번호 설정 팝업은 띄우지 않음
        if(hasAutoRestoreFile())
            return;

        // The dialog is created and shown inside a try, so a BadTokenException from a window that
        // is already gone is only logged.
        try {
            mDlgPwSet = new DlgPasswordSet( mActivity );
            mDlgPwSet.setPassword(where);
            mDlgPwSet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PoHomeLogMgr.getInstance().recordPageEvent();
                }
            });
            // 로그
            PoHomeLogMgr.getInstance().recordPopUpShowLog("SetPassword", "SetPasswordPopup");
            mDlgPwSet.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    private void inItCheckPermission() {

        // Runs the start-up check (what = 0) unless the app was launched to view a document.
        if (mOuterAppData == null) {
            PermissionInfo pi = new PermissionInfo();
            pi.what = 0;
            checkPermission(pi);

        } else if (mOuterAppData != null
                && (mOuterAppData.getAction() != UIOuterAppData.ACTION_COWORK_SHARE_DOCUMENT_VIEW
                && mOuterAppData.getAction() != UIOuterAppData.ACTION_DOCUMENT_VIEW
                && mOuterAppData.getAction() != UIOuterAppData.ACTION_SHARE_DOCUMENT_VIEW
                && mOuterAppData.getAction() != UIOuterAppData.ACTION_WEBLINK_DOCUMENT_VIEW
                && mOuterAppData.getAction() != UIOuterAppData.ACTION_COWORK_SHARE_DOCUMENT_VIEW)) {
            PermissionInfo pi = new PermissionInfo();
            pi.what = 0;
            checkPermission(pi);
        }
    }

    /**
     * 압축 해제
     */
    @Override
    public void onClickZipExtract() {
        // The command is reset and the selection cleared before ZIPEXTRACT is set; the folder
        // chooser then picks the destination.
        getUIStatus().setCmdType(EFileCommand.NONE);
        getUIStatus().clearSelectedFileList();
        getUIStatus().setCmdType(EFileCommand.ZIPEXTRACT);
        openFolderChooser(null, EFileCommand.ZIPEXTRACT);
    }
    @Override
    public void onZipEncodingChanged(int enc) {
        // A changed encoding reloads the ZIP, so loading progress is shown when the drive accepts
        // the change.
        if(mHelper.getDrive(EStorageType.Zip).changeZipEncodingType(enc))	{
            showLoadingProgress();
        }
    }

    @Override
    public void onClickChromcast() {
        PoHomeLogMgr.getInstance().recordChromcast();
    }

    @Override
    public void onClickPartialUploadSetting() {
        showPartialUploadDialog();
    }

    /**
     * Ad 제거 광고 옵션
     */
    @Override
    public void onClickAdOptionSetting() {
        Intent intent = new Intent(mActivity, ActPOSettingADOption.class);
        mActivity.startActivity(intent);
    }


    @Override
    public void onClickHome() {
        onBackPressed();
    }

    @Override
    public void onChromecastExcuteFileItem(FmFileItem fileItem) {
        if (getFileBrowser() != null) {
            excuteFileItem(null, fileItem);
        }
    }

    @Override
    public void onChromecastStatusChanged(boolean isAvailable) {
        if (isAvailable) {
            if (getFileBrowser() != null) {
                getFileBrowser().showChromeCastGuide();
            }
        }
    }

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData) {
        // The first successful result runs the start-up flow once. androidStart accounts get a
        // set-password dialog. Others get the permission check, the announcement request and, for
        // levels 1 and 3, the last payment info. All of this is skipped while restore files exist.
        // The navigator and home data update on every result, success or not.
        if (resultData.resultCode == 0) {
            if( getUIStatus().isUserinfoCheck() == false ) {
                getUIStatus().setUserinfocheck( true );

                // 복원 가능한 파일이 있으면 권한요청은 하지 않음
                if(!hasAutoRestoreFile()) {
                    // android start
                    if( resultData.androidStart == true ) {
                        showSetPwDlg(null);
                    } else {
                        // 초기 권한 체크에 대한 처리는 어떤 실행을 한 상태 값에 따라서 처리가 달라진다.
                        inItCheckPermission();

                        boolean push = false;
                        int adId = 0;
                        if(mOuterAppData != null) {
                            // Landing 5 or 23 requests push notices; the landing and announcement
                            // ids come from the outer launch data.
                            push = mOuterAppData.getLandingId() == 5 || mOuterAppData.getLandingId() == 23;
                            mPushType = mOuterAppData.getLandingId();
                            adId = mOuterAppData.getAnnounceId();
                        }

                        requestAnnounceList(push, adId);

                        // 결제 관련 Notice 요청
                        if(resultData.level == 1 || resultData.level == 3) requestLastPaymentInfo();
                    }
                }

                updateHomeInAppData();


                // For accounts that are not guests, the email is remembered and the last login is
                // marked as not a guest.
                if( ! PoLinkUserInfo.getInstance().isGuestUser() ) {
                    PreferencesUtil.setAppPreferencesString( mActivity, "POLink_EMAILSAVE_pref", "EMAIL_SAVE_CHECK", PoLinkUserInfo.getInstance().getUserData().getEmail() );
                }
                if( ! PoLinkUserInfo.getInstance().isGuestUser() ) {
                    PreferencesUtil.setAppPreferencesBool( mActivity, "GUEST_LOGIN_PREF", "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", false);
                }
            }
        }
        if (getNavigator() != null) {
            getNavigator().setUserInfoProfile();
            getNavigator().setDeviceInfo();
            getNavigator().setSyncInfo();

            PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), resultData.resultCode);
        }

        updateHomeUserData();
    }

    @Override
    public void OnAccountResult( PoAccountResultData resultData ) {
        // Once the server accepts the push id, the manager stops asking for it to be registered
        // again.
        if( resultData.requestSubCategory.equals("updatepushid") ) {
            // push id 등록이 끝나면 다음에는 PushId를 다시 등록하지 않도록 한다.
            if(resultData.resultCode == 0)
                PushNotificationManager.getInstance().setIsNeedToRegisterPushId(CommonContext.getApplicationContext(), false);
        }
    }

    @Override
    public void OnAccountResultDeviceList( PoAccountResultDeviceListData resultData ) {
        if( resultData.deviceList == null ) return;
    }

    @Override
    public void OnAccountResultDownLoadComplete() {
        if (getNavigator() != null) {
            getNavigator().setUserInfoPortrait();
        }
    }

    @Override
    public void OnAccountCreateOneTimeLogin( String url ) {
        super.OnAccountCreateOneTimeLogin(url);
    }

    /**
     * Refreshes everything tied to ads: the file browser ad, the home data, the exit dialog and
     * the interstitial.
     */
    private static void onCheckGdprDialogResult(UIHomeController controller, boolean btn1, boolean btn2, boolean btn3, int listItem) {
        FmtHomeFileBrowser fragment = controller.getFileBrowser();
        if (fragment != null) {
            fragment.requestAd(); // 광고호출
        }
        FmtHomeScreen homeScreen = controller.getHomeScreen();
        if (homeScreen != null) {
            homeScreen.HomeScreenDataRefresh();
        }
        controller.createADCloseDlg();

        controller.loadInterstitialAd();
    }

    /**
     * 만료된 쿠폰 정보 가져오기(Home 화면 안내팝업)
     *
     * @param resultData
     */
    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData resultData) {
        // Only subcategory 36 results are used; the dialog appears when the notice is not hidden
        // and the plan has expired.
        if(resultData.resultCode == 0 && resultData.requestData.subCategoryCode == 36) {
            PoPaymentHistoryData payHistory = resultData.PaymentHistoryData;

            // hide가 설정되어 있으면 팝업을 노출하지 않는다
            if( !resultData.hide ) {
                // 만료가 되었는지 확인
                if( resultData.expired ) {
                    // 결제 만료 팝업 노출
                    showCouponExpireDialog(resultData);
                }
            }
        }
    }

    @Override
    public void OnHttpFail( PoHttpRequestData requestData, int resultCode, String resultMsg ) {
        // When the user-info request (subcategory 14) fails, the one-time flag is still set and
        // the start-up permission check still runs.
        if( requestData.subCategoryCode == 14 ) {
            if( getUIStatus().isUserinfoCheck() == false ) {
                getUIStatus().setUserinfocheck( true );

                // 초기 권한 체크에 대한 처리는 어떤 실행을 한 상태 값에 따라서 처리가 달라진다.
                inItCheckPermission();
            }
        }
    }

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData) {
		// Repairs server-side device data. An empty or literal null push id is registered again,
		// and an empty or default device name is replaced with the model name.
		if(resultData == null) {
			return;
		}

		if(TextUtils.isEmpty(resultData.pushId) || resultData.pushId.equals("null")){
			String strCurrentPushID = PushNotificationManager.getInstance().getRegistrationPushId(CommonContext.getApplicationContext());
			PoLinkHttpInterface.getInstance().IHttpAccountUpdatePushId(strCurrentPushID);
		}

		if(TextUtils.isEmpty(resultData.deviceName) || resultData.deviceName.equalsIgnoreCase("POLARIS for androidphone") || resultData.deviceName.equalsIgnoreCase("POLARIS for androidpad")){
			PoLinkHttpInterface.getInstance().IHttpAccountUpdateDeviceName(Build.MODEL);
		}

		// Device id migration happens only when the old id hashes to one of the default serial
		// values. If the server still has the old hash, it is switched to the new hash and the
		// method returns; if the server has neither hash, it is switched as well.
		if(!TextUtils.isEmpty(resultData.deviceId)) {
			String strOldDeviceId = PoLinkServiceUtil.getOldDeviceId();
			String strOldDeviceIdMD5 = PoEncoder.makeMD5(strOldDeviceId);
			String strNewDeviceId = PoLinkServiceUtil.getDeviceId(mActivity);
			String strNewDeviceIdMD5 = PoEncoder.makeMD5(strNewDeviceId);

			String strSerialIdMD5 = PoEncoder.makeMD5(PoLinkServiceUtil.ANDROID_DEFAULT_SERIAL);
			String strSerialIdUnknownMD5 = PoEncoder.makeMD5(PoLinkServiceUtil.ANDROID_DEFAULT_SERIAL_UNKNOWN);

			if(strOldDeviceIdMD5.equals(strSerialIdMD5) || strOldDeviceIdMD5.equals(strSerialIdUnknownMD5)){
				if(resultData.deviceId.equalsIgnoreCase(strOldDeviceIdMD5)){
					PoLinkHttpInterface.getInstance().IHttpAccountChangeDeviceId(strNewDeviceIdMD5);
					return;
				} else if(!resultData.deviceId.equalsIgnoreCase(strNewDeviceIdMD5)) {
					PoLinkHttpInterface.getInstance().IHttpAccountChangeDeviceId(strNewDeviceIdMD5);
				}
			}
		}
	}

	@Override
	public void OnAccountResultUserAction(PoAccountResultUserActionData actionData) {
		// For a successful user-action list (subcategory 1), the first upgrade-by-payment or
		// upgrade-by-coupon entry triggers a payment history request and is kept in mStrClickType;
		// OnPaymentResult then decides on the reward popup.
		if(actionData.requestData.subCategoryCode == 1) {
			if(actionData.resultCode == 0) {
				if(actionData.clickSetList != null) {
					for(String clickSet : actionData.clickSetList) {
						if( clickSet.equalsIgnoreCase(PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PAYMENT.toString()) ||
							clickSet.equalsIgnoreCase(PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_COUPON.toString())) {
							PoLinkHttpInterface.getInstance().setOnPaymentResultListener(this);
							PoLinkHttpInterface.getInstance().IHttpPaymentHistory();
							mStrClickType = clickSet;
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public void onAccountUserInfoModified(PoLinkUserInfoData newUserInfo, PoLinkUserInfoData oldUserInfo) {
		// When the account status changes while a share storage is shown, that drive is reloaded
		// and a new browser is opened.
		if( (getUIStatus().getStorageType().equals(EStorageType.NewShare) ||
				getUIStatus().getStorageType().equals(EStorageType.CoworkShare)) &&

		    !newUserInfo.userStatus.equals(oldUserInfo.userStatus)) {
			loadDrive(getUIStatus().getStorageType());
			openFileBrowser(false);
		}
	}



	@Override
	public void OnHttpSendMailResult(PoResultSendMailData resultData) {
		// Only the PC-office mail result is handled: success shows a toast with the account email,
		// and failure goes to the error handler.
		if("pcoffice".equals(resultData.requestSubCategory))
		{
			if (resultData.resultCode == 0) {

				String tempStr = String.format(mActivity.getString(R.string.pc_office_send_mail_success), PoLinkUserInfo.getInstance().getUserEmail());
				Toast.makeText(mActivity,tempStr , Toast.LENGTH_LONG).show();

			} else {
				PoLinkResponseErrorHandler.getInstance().handleResponseError(mActivity, resultData.resultCode);
			}
		}
	}





	@Override
	public void OnHttpAnnounceResult(PoAnnounceResultData resultData) {
		// On success, landing 23 opens the first announcement's content in a web view. Any other
		// landing turns the results into UIAnnounceData for showAppNotice, which shows the last
		// one. Failures of subcategory 3 show the coupon-expired dialog for 1800 or a message for
		// 1003.
		if (resultData.resultCode == 0) {
			if ( resultData.list == null ) {
				return;
			}

			UIAnnounceList uiAnnounceList = new UIAnnounceList();
			if( mPushType == 23 ) {
				if (resultData.list.isEmpty()) {
					return;
				}
				String strAnnouncement = resultData.list.get(0).announcement;


				if(!TextUtils.isEmpty(strAnnouncement)) {
					Intent intent = new Intent(mActivity, ActPOSettingWebView.class);
					intent.putExtra(ActPOSettingWebView.KEY_URLTYPE, ActPOSettingWebView.URLTYPE.URLTYPE_NOTICE.toString());
					intent.putExtra(ActPOSettingWebView.KEY_SPECIFIC_ANNOUNCEMEN, strAnnouncement);
					mActivity.startActivity(intent);
				}
			} else {
				for (PoAnnounceResultData.AnnouncementDTO announceData : resultData.list) {
					UIAnnounceData data = new UIAnnounceData();

					data.setType(announceData.type);
					data.setId(announceData.id);
					data.setStartDate(announceData.startDate);
					data.setStartTime(announceData.startTime);

					data.setEndDate(announceData.endDate);
					data.setEndTime(announceData.endTime);
					data.setAnnouncement(announceData.announcement);
					data.setTitle(announceData.title);
					data.setLaddingPage(announceData.landingPage);
					data.setLandingPageUrl(announceData.landingPageUrl);

					uiAnnounceList.addAnnounce(data);
				}
				showAppNotice(uiAnnounceList.getList());
			}
		} else if(resultData.requestData.subCategoryCode == 3) {
			if(resultData.resultCode == 1800) {
				showAnnounceCouponExpired();
			} else if(resultData.resultCode == 1003) {
				String exceptMessage = mActivity.getResources().getString(R.string.announce_web_result_1003);
				String exceptButton = mActivity.getResources().getString(R.string.confirm);
				DlgFactory.createDefaultDialog(mActivity, null, 0, exceptMessage, exceptButton, null, null, true, null).show();
			}
		}
	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
		// Failures of subcategory 1 are ignored, subcategory 3 turns notices off, and everything
		// else goes to the HTTP error handler.
		if( requestData.subCategoryCode == 1 ) {
			// failures of this request are ignored
		} else if( requestData.subCategoryCode == 3 ) {
			misEnableNotify = false;
		} else {
			PoLinkResponseErrorHandler.getInstance().handleHttpError(CommonContext.getFmActivity(), errorCode);
		}
	}

	@Override
	public void sendDriveMsg(PODrive drive, int type, Object object) {
		// Message 1002 for the current drive sends the view back to FileBrowser; the browser is
		// replaced only when one is already bound.
		if(drive.getStorageType().equals(getUIStatus().getStorageType())) {
			if(type == 1002) {
				mStatus.setStorageType(EStorageType.FileBrowser);
				mStatus.clearStorageStack();

				if(getFileBrowser() != null) {
					openFileBrowser(false);
				}
			}
		}

		// 1000, 1001 and 1003 refresh home user data, and 1004 asks before a first download and
		// returns. 1005 and 1006 report a canceled or missing share and cancel the pending
		// refresh. 1007 to 1011 and 1022 handle ZIP password, extraction and encryption results.
		// Any other type goes to the base class.
		switch(type) {
			case 1000:
			case 1001:
			case 1003:
				updateHomeUserData();
				break;

			case 1004:
				mFileItemForConfirm = (FmFileItem)object;
				showFileOpenConfirmDialog(drive, mFileItemForConfirm);
				return;
			case 1005:
				Log.i("KJS", "sendDriveMsg : MSG_SHARE_CANCELED");
				if(getFileInfo() != null) {
					closeDrawer();
					closeRightDrawer();
				} else {
					String title = mActivity.getString(R.string.noAuthority);
					String msg = mActivity.getString(R.string.failCancelShareOrDeletedDoc);
					DlgFactory.createDefaultDialog(mActivity, title, 0, msg, mActivity.getString(android.R.string.ok), null, null, false, null).show();
					hideProgress();
				}
				mNeedToRefresh = false;
				break;
			case 1006:
				Log.i("KJS", "sendDriveMsg : MSG_FILE_NOT_EXIST");
				String title = mActivity.getString(R.string.noAuthority);
				String msg = mActivity.getString(R.string.failCancelShareOrDeletedDoc);
				DlgFactory.createDefaultDialog(mActivity, title, 0, msg,  mActivity.getString(android.R.string.ok), null, null, false, null).show();
				mNeedToRefresh = false;
				break;

			case 1007:
				String strErrMsg = mActivity.getString(R.string.bc_err_different_password);
				Toast.makeText(mActivity, strErrMsg, Toast.LENGTH_SHORT).show();
				if (mExtractProgressDialog != null && mExtractProgressDialog.isShowing()) {
					mExtractProgressDialog.dismiss();
				}
				break;

			case 1008:
				executeZipPreview(((FmFileItem)object).getAbsolutePath());
				break;
			case 1009:
				if (mExtractProgressDialog != null && mExtractProgressDialog.isShowing()) {
					mExtractProgressDialog.dismiss();
				}
				// After extraction, the sync lock is released and the drive is synced two seconds
				// later.
				mHandler.postDelayed(new Runnable() {
					public void run() {
						PoLinkDriveUtil.setDriveSyncLock(CommonContext.getApplicationContext(),false);
						PoLinkDriveUtil.synchronizePoDrive(mActivity);
					}
				}, 2000);
				break;
			case 1010:
				showPasswordDialog();
				break;
			case 1011:
				if (mExtractProgressDialog != null && mExtractProgressDialog.isShowing()) {
					mExtractProgressDialog.dismiss();
				}
				Toast.makeText(mActivity, mActivity.getString(R.string.string_errmsg_unsupported_encryption), Toast.LENGTH_SHORT).show();
				break;
			case 1022:
				// zip operation failed
				if(mExtractProgressDialog != null && mExtractProgressDialog.isShowing()) {
					mExtractProgressDialog.dismiss();
				}
				Toast.makeText(mActivity, mActivity.getString(R.string.string_common_msg_dialog_message_error), Toast.LENGTH_SHORT).show();
				// A failed ZIP operation also leaves ZIP view.
				onZipModeFinished();
				break;
			default:
				super.sendDriveMsg(drive, type, object);
				break;
		}
	}

	@Override
	public void sendFileList(PODrive drive, ArrayList<FmFileItem> itemList) {
		// For the current drive, the info panel, browser sections and toolbar update. An open
		// folder chooser also executes the top of the target stack on the target drive and shows
		// its list when the result is 0.
		if(drive.getStorageType().equals(getUIStatus().getStorageType())) {
			updateFileInfoData(itemList);

			if(getFileBrowser() != null) {
				final FileListSectionListAdapter.HeaderSection[] sections = FileUtil.getHeaderSections(itemList, getUIStatus().getStorageType(), true);
				getFileBrowser().updateFileList(itemList, sections);
				updateToolbar();
			}
			if(getFolderChooser() != null && mStatus.getTargetStorageStack().size() > 0) {
				PODrive targetDrive = mHelper.getDrive(getUIStatus().getTargetStorageType());
				if(targetDrive == null) {
					return;
				}

				int RequestResult = targetDrive.requestExcute(mActivity, mStatus.getTargetStorageStack().get(mStatus.getTargetStorageStack().size()-1));
				if(RequestResult == 0) {
					ArrayList<FmFileItem> chooseItemList = targetDrive.getFileList();
					FileUtil.getHeaderSections(chooseItemList, getUIStatus().getTargetStorageType(), true);
					getFolderChooser().updateFileList(chooseItemList, targetDrive.getCurrentPath());
				}
			}
		}
		// On Home, every drive's list updates the home screen, so its cards refresh as each list
		// arrives.
		if(getUIStatus().getStorageType() == EStorageType.Home) {
			updateFileInfoData(itemList);
			updateHomeUserData();
			updateHomeFileData(drive);
		}
		// The navigator's sync progress stops after every list.
		HideHomeProgressLoding();
	}

	@Override
	public void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> itemList) {
		if (mActionBarMgr != null){
			mActionBarMgr.onWebSearchResult(itemList);
		}
	}

	@Override
	public void sendShareCanceled(PODrive drive, ArrayList<FmFileItem> itemList) {
		// A canceled share reloads the message scene. An info panel on the user's own file reloads
		// its share data; one on another user's file closes if that file was among those canceled.
		if(isMessageShow()) {
			getMessage().updateCurrentScene();
		}
		if ( getFileInfo() != null ) {
			FmFileItem viewItem = getFileInfo().getFileItem();
			if ( viewItem.isMyFile ) {
				getFileInfo().refreshShareInfo();
			} else {
				for (FmFileItem item : itemList) {
					if ( viewItem.m_strFileId.equals( item.m_strFileId ) )
					{
						closeRightPanel();
					}
				}
			}
		}
	}

	@Override
	public void sendShareLoadMore(PODrive drive, int cntMore) {
		FmtHomeFileBrowser fileBrowser = getFileBrowser();
		if (fileBrowser != null) {
			fileBrowser.onShareLoadMore();
		}
	}

	@Override
	public void sendShareLoadComplete(PODrive drive, int cntMore) {
		FmtHomeFileBrowser fileBrowser = getFileBrowser();
		if (fileBrowser != null) {
			fileBrowser.onShareLoadComplete();
		}
	}

	@Override
	public void sendNeedUpdate(PODrive drive, boolean isSuccess) {
		if(isSuccess) refreshCurrentStorage(true);
	}

	@Override
	public void onChooserFolderCreated(String currentChooserPath) {
		PODrive drive = mHelper.getDrive(getUIStatus().getStorageType());
		// A folder created in the chooser during move or copy refreshes the list when the chooser
		// path is the current folder.
		if((getUIStatus().getCmdType().equals(EFileCommand.MOVE) ||
				getUIStatus().getCmdType().equals(EFileCommand.COPY)) && drive.getCurrentPath().equals(currentChooserPath)) {
			refreshCurrentStorage(false);
		}
	}

	@Override
	public boolean OnLoginNotify(String name, int id, String webHdd) {
		// Matches the login display name to a storage, checks the account, opens that storage and
		// logs the login; an interstitial is then shown when one is ready. The method returns
		// false on every path.
		if(getNavigator() != null) {
			getNavigator().updateStorageList();
			if(getNavigatorMini() != null) {
				getNavigatorMini().updateUI();
			}
			EStorageType storageType = null;
			if(name.equals("Dropbox"))				storageType = EStorageType.DropBox;
			else	if(name.equals("Box"))			storageType = EStorageType.Box;
			else	if(name.equals("OneDrive"))		storageType = EStorageType.OneDrive;
			else	if(name.equals("ucloud"))		storageType = EStorageType.ucloud;
			else	if(name.equals("WebDAV"))		storageType = EStorageType.WebDAV;
			else	if(name.equals("SugarSync"))	storageType = EStorageType.SugarSync;
			else	if(name.equals("百度云盘"))		storageType = EStorageType.Frontia;
			else	if(name.equals("微盘"))			storageType = EStorageType.Vdisk;
			else	if(name.equals("Amazon Drive"))	storageType = EStorageType.AmazonCloud;

			if(storageType != null ) {
				Account account = new Account(id, webHdd, null);
				if (mCloudLoginManager.checkAccount(name, account, false) == false) {
					return false;
				}
				if (name.equals("Dropbox"))
					storageType = EStorageType.DropBox;
				else if (name.equals("Box"))
					storageType = EStorageType.Box;
				else if (name.equals("ucloud"))
					storageType = EStorageType.ucloud;
				else if (name.equals("OneDrive"))
					storageType = EStorageType.OneDrive;
				else if (name.equals("WebDAV"))
					storageType = EStorageType.WebDAV;
				else if (name.equals("SugarSync"))
					storageType = EStorageType.SugarSync;
				else if (name.equals("百度云盘"))
					storageType = EStorageType.Frontia;
				else if (name.equals("微盘"))
					storageType = EStorageType.Vdisk;
				else if (name.equals("Amazon Drive")) {
					storageType = EStorageType.AmazonCloud;
					String key = IPOCardData.CardViewType.AMAZONCLOUD_GUIDE.toString();
					PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", key, true);
				}

				if (storageType != null) {
					storageType.setCloudAccount(account);
					loadDrive(storageType);
					recordCloudStorageLoginEvent(storageType);
					EStorageType.setLastAccessStorage(storageType);
				}
				openFileBrowser(false);
				getNavigator().updateStorageSelectState();
			}
		}
		if( mInterstitialAdLoader.isAvailableAdShow() ) {
			mInterstitialAdLoader.showAd();
			ADLogRecorder.recordShowAD(ADLogRecorder.AdCategory.INTERSTITIAL, ADLogRecorder.AdCategoryDetail.ADD_OTHER_STORAGE);
		}
		return false;
	}

	@Override
	public boolean OnGoogleLoginNotify(String id) {
		if(getNavigator() != null) {
			getNavigator().updateStorageList();
			if(getNavigatorMini() != null) {
				getNavigatorMini().updateUI();
			}

			// the web storage id is the position of "Google Drive" in the name list
			int webHddId = -1;
			ArrayList<String> nameList = WebStorageAPI.getInstance().WSNameList;
			int nameCount = nameList.size();
			// The id is the index of the Google Drive entry: with names Dropbox and Google Drive,
			// for example, the id is 1. A missing entry returns false.
			for ( int index = 0; index < nameCount; index++ ) {
				if ( nameList.get(index).equals("Google Drive") )
				{
					webHddId = index;
					break;
				}
			}

			if(webHddId < 0 )
			{
				return false;
			}

			final Account account = new Account(webHddId, id, null);

			if (mCloudLoginManager.checkAccount("Google Drive", account, false) == false) {
				return false;
			}

			EStorageType.GoogleDrive.setCloudAccount( account );

			// The switch waits one second; the account is already set on the enum constant by
			// then.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					mStatus.setStorageType(EStorageType.GoogleDrive);
					loadDrive(EStorageType.GoogleDrive);
					openFileBrowser(false);
					getNavigator().updateStorageSelectState();
				}
			}, 1000);
			recordCloudStorageLoginEvent(EStorageType.GoogleDrive);
		}
		return false;
	}

	private void recordCloudStorageLoginEvent(EStorageType storageType) {
		String cloudType = PoHomeLogMgr.getInstance().getCloudStorageLogName(storageType);
		PoHomeLogMgr.getInstance().recordClickEvent("ImportExternalStorage","",cloudType);
	}

	@FixFixFixFixFix
	@Override
	public void onLoginFail() {
		// Falls back to the last storage, or to FileBrowser when that is Home or unknown. If
		// opening the browser throws, the current activity is cast to ActNHome and told that the
		// login failed.
		EStorageType storageType = EStorageType.getLastAccessStorage();
		if(storageType != null) {
			if(storageType.equals(EStorageType.Home)) {
				storageType = EStorageType.FileBrowser;
			}
		} else {
			storageType = EStorageType.FileBrowser;
		}
		loadDrive(storageType);
		try {
			openFileBrowser(false);
		} catch(Exception e) {
			ActNHome actWebStorage = (ActNHome) CommonContext.getLifecycleListener().getCurrentActivity();
			actWebStorage.onWebDavLoginFail();
		}
	}

    public void checkAutoRestore() {
        if (mAutoRestoreDialog != null && mAutoRestoreDialog.isShowing()) {
            return;
        }

        // When a restore file exists, the dialog is built with this controller handling its
        // restore and save choices.
        File recoverFile = AutoRestoreUtil.getRestoreFile(mActivity);
        if (recoverFile != null) {
            mAutoRestoreDialog = AutoRestoreUtil.createAutoRestoreDlg(recoverFile, mActivity, this);
            mAutoRestoreDialog.show();
        }
    }

    private boolean hasAutoRestoreFile() {
        return AutoRestoreUtil.hasRestoreFiles(mActivity);
    }

    private boolean hasCrashFileToUserConfirm() {
        // An entry without a file name is stored as not confirmed; the result is true for a crash
        // that is not yet marked for upload.
        SyncErrorReportingData data = SyncErrorReportingManager.getInstance().getShoudUserConfirmReportData();
        if (data == null) {
            return false;
        }

        if (TextUtils.isEmpty(data.fileName)) {
            data.userConfirmed = false;
            SyncErrorReportingManager.getInstance().setUserConfirm(data);
        }

        return (data.crashed && !data.shouldUpload);
    }

    private void checkCrashFile() {
        SyncErrorReportingData data = SyncErrorReportingManager.getInstance().getShoudUserConfirmReportData();
        if (data == null) {
            return;
        }

        if (TextUtils.isEmpty(data.fileName)) {
            data.userConfirmed = false;
            SyncErrorReportingManager.getInstance().setUserConfirm(data);
        }

        // Any answer marks the report for upload, so the dialog does not come back; OK marks it
        // confirmed and cancel marks it not confirmed. Back cannot cancel the dialog.
        if (data.crashed && !data.shouldUpload) {
            final SyncErrorReportingData errorData = data;
            final String documentName = data.fileName;
            Dialog dlg = DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.string_filemanager_crash_doc_confirm_title), R.drawable.popup_ico_warning, mActivity.getString(R.string.string_filemanager_crash_doc_confirm_message, documentName), mActivity.getString(R.string.string_filemanager_context_sendfiles), mActivity.getString(R.string.cancel),
                    null, false, new DialogListener() {
                @Override
                public void onClickDialogItem(boolean isOK, boolean isCancel, boolean isInputAlphabet, int ext) {
                    errorData.shouldUpload = true;

                    if (isOK) {
                        errorData.userConfirmed = true;
                        SyncErrorReportingManager.getInstance().setUserConfirm(errorData);
                    } else if (isCancel) {
                        errorData.userConfirmed = false;
                        SyncErrorReportingManager.getInstance().setUserConfirm(errorData);
                    }
                }
            });

            dlg.setCancelable(false);
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            dlg.show();
        }

    }

    @Override
    public void OnRestore(final FmFileItem item) {
        // Restored files open through the SDCard drive.
        PODrive sdcardDrive = mHelper.getDrive(EStorageType.SDCard);
        sdcardDrive.requestExcute(mActivity, item);
    }

    @Override
    public void OnSaveRestoreFile(FmFileItem item) {
        ArrayList<FmFileItem> list = new ArrayList<>();
        list.add(item);

        String recoveryPath = null;
        // Guests copy to the guest recovery path through the SD-card folder chooser; other users
        // copy to the drive's Recovery folder through the link chooser.
        if (PoLinkUserInfo.getInstance().isGuestUser()) {
            recoveryPath = FmFileDefine.PO_LINK_GUEST_RECOVERY_PATH;
        } else {
            recoveryPath = "PATH://drive/Recovery/";
        }

        PODrive sdCardDrive = mHelper.getDrive(EStorageType.SDCard);
        if (!PoLinkUserInfo.getInstance().isGuestUser()) {
            sdCardDrive.requestCopyFile(EStorageType.LinkFolderChooser, list, recoveryPath);
        } else {
            sdCardDrive.requestCopyFile(EStorageType.SdcardFolderChooser, list, recoveryPath);
        }
    }

    @Override
    public void onNotificationClick(int pushType, int noticeId) {
        // Push types 5 and 23 request a push notice with the given id; the type is kept for the
        // announcement result.
        boolean isPush = pushType == 5 || pushType == 23;

        mPushType = pushType;
        requestAnnounceList(isPush, noticeId);

        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "push_click_event", null);
    }

    @Override
    public void onSdCardStatusChanged(boolean isAttached) {
        // When the flag is true and the view shows external SD or USB, it moves to Recent for
        // isOrangeProUser() users and to Home for others. The storage list is reloaded two seconds
        // later in every case.
        if (isAttached) {
            if (getUIStatus().getStorageType() == EStorageType.ExtSdcard || getUIStatus().getStorageType() == EStorageType.USB) {
                if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
                    onClickStorage(EStorageType.Recent, null, false );
                } else {
                    onClickHomeScreen();
                    updateToolbar();
                }
            }
        }

        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (getNavigator() != null) {
                getNavigator().updateStorageList();
            }
        }, 2000);
    }

    @Override
    public void OnPaymentResult(PoResultPaymentData dlData) {
        // Continues only for a successful subcategory 5 history whose first entry is VALID, and
        // only for users for whom isOrangeUser() is false.
        if (dlData.resultCode != 0) {
            return;
        }

        if (dlData.requestData.subCategoryCode != 5 ) {
            return;
        }

        if (dlData.paymentHistoryList.size() < 1) {
            return;
        }

        PoPaymentHistoryData data = dlData.paymentHistoryList.get(0);
        if (!data.status.equals("VALID")) {
            return;
        }

        if (PoLinkUserInfo.getInstance().isOrangeUser()) {
            return;
        }

        // Orders whose id contains the plan marker, with a non-payment click type, become a
        // preload reward and the coupon action is deleted. A non-coupon payment records a payment
        // reward without a dialog. A coupon with a non-payment click type builds a duration text.
        // Anything else records a payment reward without a dialog.
        if (data.orderId.contains("LGPLAN") && mStrClickType != null && !TextUtils.isEmpty(mStrClickType) && !mStrClickType.equals(PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PAYMENT.toString())) {
            mStrRewardContent = mActivity.getString(R.string.upgrade_preload_by_reward);
            mStrClickType = PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PRELOAD.toString();
            PoLinkHttpInterface.getInstance().IHttpUserActionDelete(PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_COUPON.toString());

        } else if (!data.currency.equals("CPN") || !data.gateType.equals("COUPON")) {
            mStrRewardContent = mActivity.getString(R.string.upgrade_reward);
            mStrClickType = PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PAYMENT.toString();
            return;
        } else  if (mStrClickType != null && !TextUtils.isEmpty(mStrClickType) && !mStrClickType.equals(PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PAYMENT.toString())) {
            String productType = data.productType;
            if (productType == null) {
                return;
            }

            // Month plans of whole years use the year text: 24 months gives 2 years, while 18
            // months stays 18 months. Products that are not month plans pass the period as years.
            // A period of 0 or less uses the generic coupon text. Users who are neither pro nor
            // smart get no text and so no dialog.
            boolean isMonthPlan = PoLinkServiceUtil.isPaymentHistoryMonth(productType);
            int paymentPeriod = PoLinkServiceUtil.getPaymentHistoryPeriod(productType);
            if (paymentPeriod > 0) {
                if (isMonthPlan) {
                    if (paymentPeriod >= 12 && (paymentPeriod % 12 == 0)) {
                        if (PoLinkUserInfo.getInstance().isProServiceUser()) {
                            mStrRewardContent = mActivity.getString(R.string.pro_coupon_user_reward_year, paymentPeriod / 12);
                        } else if (PoLinkUserInfo.getInstance().isSmartServiceUser()) {
                            mStrRewardContent = mActivity.getString(R.string.smart_coupon_user_reward_year, paymentPeriod / 12);
                        }

                    } else {
                        if (PoLinkUserInfo.getInstance().isProServiceUser()) {
                            mStrRewardContent = mActivity.getString(R.string.pro_coupon_user_reward_month, paymentPeriod);
                        } else if (PoLinkUserInfo.getInstance().isSmartServiceUser()) {
                            mStrRewardContent = mActivity.getString(R.string.smart_coupon_user_reward_month, paymentPeriod);
                        }

                    }

                } else {
                    if (PoLinkUserInfo.getInstance().isProServiceUser()) {
                        mStrRewardContent = mActivity.getString(R.string.pro_coupon_user_reward_year, paymentPeriod);
                    } else if (PoLinkUserInfo.getInstance().isSmartServiceUser()) {
                        mStrRewardContent = mActivity.getString(R.string.smart_coupon_user_reward_year, paymentPeriod);
                    }
                }

            } else {
                if (PoLinkUserInfo.getInstance().isProServiceUser()) {
                    mStrRewardContent = mActivity.getString(R.string.pro_coupon_reward);
                } else if (PoLinkUserInfo.getInstance().isSmartServiceUser()) {
                    mStrRewardContent = mActivity.getString(R.string.smart_coupon_reward);
                }
            }
            mStrClickType = PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_COUPON.toString();
        } else {
            mStrRewardContent = mActivity.getString(R.string.upgrade_reward);
            mStrClickType = PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PAYMENT.toString();
            return;
        }

        if (mStrRewardContent == null || TextUtils.isEmpty(mStrRewardContent)) {
            return;
        }

        showRewardDialog(mStrClickType, mStrRewardContent, true);
    }

    @Override
    public void OnPaymentPreloadInfo(PoPaymentPreloadInfoData dlData) {
        if (dlData.resultCode != 0) {
            return;
        }

        // Preload info only refreshes the navigator banner, and only while the drawer is open.
        if (isNavigationShow()) {
            getNavigator().updateInduceLevelBanner();
        }
    }

    private void showAnnounceCouponExpired() {
        // The show, both buttons and cancel are logged; the payment choice also needs a service
        // connection.
        PoHomeLogMgr.getInstance().recordPopUpShowLog("UpgradeInfo", "EventExpire");
        Dialog dialog = DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.premiumServiceEventExpiredTitle), R.drawable.popup_ico_warning, mActivity.getString(R.string.premiumServiceEventExpiredDescription), mActivity.getString(R.string.showPremiumService), mActivity.getString(R.string.close), null, true, new DialogListener() {
            @Override
            public void onClickDialogItem(boolean isOK, boolean isCancel, boolean isInputAlphabet, int ext) {
                if (isOK) {
                    if (!PoLinkServiceUtil.checkServiceConnection(mActivity, true, true)) {
                        return;
                    }

                    PaymentActivityLauncher.startPaymentActivity(mActivity, 200, 2, "UpgradeInfo");
                    PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo", "EventExpire", "Payment");
                } else {
                    PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo", "EventExpire", "Close");
                }
            }
        });

        dialog.setOnCancelListener(dialog1 -> PoHomeLogMgr.getInstance().recordPageEvent());
        dialog.show();
    }

    public void showAppNotice(final ArrayList<UIAnnounceData> list) {
        // Shows the last announcement in the list. It is held in mAnnounceData while a permission
        // dialog is up and queued as a whole while a tutorial shows or will show. It is skipped
        // when marked do-not-show-again or while restore files exist.
        if (hasAutoRestoreFile()) {
            return;
        }

        if (list == null || list.size() <= 0) {
            return;
        }

        UIAnnounceData mInfo = list.get(list.size() - 1);
        if (PermissionManager.getInstance().isShowing()) {
            mAnnounceData = mInfo;
            return;
        }

        if (isTutorialShow() || willTutorialShow()) {
            Log.d("HOMEDEV", "showAppNotice exit");
            Log.d("HOMEDEV", "isTutorialShow = " + isTutorialShow());
            Log.d("HOMEDEV", "willTutorialShow = " + willTutorialShow());
            mHomeDialogQueue.offer(new UIHomeDialog(list));
            return;
        }

        try {
            if (mInfo == null || mInfo.isDoNotShowAgain()) {
                return;
            }

            mAnnounceData = mInfo;

            mDlgAnnounce = (DlgPOAnnounce) DlgFactory.createAnnounceDialog(mActivity, mInfo, new DlgPOAnnounce.DlgPoAnnounceListener() {

                @Override
                public void onDismiss() {
                    PoHomeLogMgr.getInstance().recordPageEvent();
                }

                @Override
                public void onClickPCInstall(String mFtpUrl) {
                    onClickPcConnect(mFtpUrl);
                }

                @Override
                public void onClickNoticePage() {
                    openMessageNotice(3);
                }

                @Override
                public void onClickNoticeCTA() {
                    UIAnnounceData data = mDlgAnnounce.getAnnounceData();
                    if (data != null) {
                        // route by the announcement's landing page type
                        switch (data.getLandingPage()) {
                            // Landings 7, 27 and 35 open payment page 2, 26 page 1 and 39 page 0.
                            // 9 and 21 open PC connect, 10 opens the URL in a browser, 30 and 37
                            // open settings view 1000, and 31 the notice list. The dialog is
                            // dismissed after any CTA.
                            case 7:
                            case 27: {
                                openUpgradePage(2);
                            }
                            break;

                            case 9:
                            case 21: {
                                onClickPcConnect("PATH_PUSH");
                            }
                            break;

                            case 10:
                                PoLinkServiceUtil.openUrlInExternalBrowser(data.getLandingPageUrl(), true);
                                break;

                            case 26:
                                openUpgradePage(1);
                                break;

                            case 30:
                            case 37: {
                                showSetting(1000);
                            }
                            break;

                            case 31: {
                                openMessageNotice(3);
                            }
                            break;

                            case 35:
                                openUpgradePage(2);
                                String userLocale = DeviceUtil.isLocaleKorea(mActivity) ? "backtoschool.kr" : DeviceUtil.isLocaleJapan(mActivity) ? "backtoschool.jp" : DeviceUtil.isLocaleChina(mActivity) ? "backtoschool.cn" : "backtoschool.en";
                                new PoKinesisLogData().recordPromotionEvent("popup", null, userLocale);
                                break;

                            case 39:
                                openUpgradePage(0);
                                break;

                            default:
                                break;
                        }
                    }
                    mDlgAnnounce.dismiss();
                }
            });
            mDlgAnnounce.show(mActivity.getSupportFragmentManager(), DlgPOAnnounce.TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showQueuedDialogs() {
        // Does nothing while a tutorial shows or is about to. Otherwise each queued entry goes to
        // its show method, which queues it again if it is still blocked.
        if (isTutorialShow() || willTutorialShow()) {
            Log.d("HOMEDEV", "showQueuedDialogs exit");
            Log.d("HOMEDEV", "isTutorialShow = " + isTutorialShow());
            Log.d("HOMEDEV", "isTutorialShow = " + willTutorialShow());
            return;
        }

        if (mHomeDialogQueue.size() < 1) {
            return;
        }

        Iterator iterator = mHomeDialogQueue.getCloneIterator();
        while (iterator.hasNext()) {
            UIHomeDialog dialog = (UIHomeDialog) iterator.next();
            switch (dialog.mDialogType) {
                case COUPON_EXPIRED: {
                    showCouponExpireDialog(dialog.mAccountResultPremiumExpireData);
                }
                break;

                case REVIEW: {
                    showReviewDialog();
                }
                break;

                case REWARD: {
                    showRewardDialog(dialog.mClickType, dialog.mRewardContent);
                }
                break;

                case CRASH: {
                    checkCrashFile();
                }
                break;

                case ANNOUNCEMENT: {
                    showAppNotice(dialog.mAnnounceList);
                }
                break;

                default:
                    break;
            }
        }

    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void updateToolbar() {
        mActionBarMgr.updateActionBar();
    }

    @Override
    protected void errorResult(int error) {
        // The base class handles the error first; then -42 and 2 reopen the FileBrowser root, and
        // 12 hides the loading view.
        super.errorResult(error);
        switch (error) {
            case -42:
            case 2: {
                loadDrive(EStorageType.FileBrowser);
                openFileBrowser(false);
            }
            break;
            case 12: {
                if (getFileBrowser() != null) {
                    getFileBrowser().hideLoading();
                }
            }
            break;
            default: {
            }
            break;
        }
    }

    private void showZipExtractProgress() {
        // The extraction progress dialog is created once and reused.
        if (mExtractProgressDialog == null) {
            mExtractProgressDialog = new AppCompatProgressDialog(mActivity, DlgFactory.getDefaultAlertDialogStyle(mActivity));
            mExtractProgressDialog.setTitle(mActivity.getText(R.string.string_progress_app_name_version));
            mExtractProgressDialog.setMessage(mActivity.getText(R.string.string_filemanager_context_extract_with_filename));
        }

        mExtractProgressDialog.show();
    }

    @Override
    protected void showSaveDriveSnackBar(boolean isStarred) {
        // The snackbar goes to the home screen when one is bound, else to the file browser.
        if (isStarred) {
            if (getHomeScreen() != null) {
                getHomeScreen().showMoveToStarredSnackBar();
            } else if (getFileBrowser() != null) {
                getFileBrowser().showMoveToStarredSnackBar();
            }
        } else {
            if (getHomeScreen() != null) {
                getHomeScreen().showMoveToInboxSnackBar();
            } else if (getFileBrowser() != null) {
                getFileBrowser().showMoveToInboxSnackBar();
            }
        }
    }

    private void showPasswordDialog() {
        // Extraction progress is dismissed before asking; an OK whose password request returns 18
        // shows it again.
        if (mExtractProgressDialog != null) {
            mExtractProgressDialog.dismiss();
        }

        DlgFactory.createPasswordInputDialog(mActivity, mActivity.getResources().getString(R.string.bc_msg_input_password), mActivity.getResources().getString(R.string.confirm),
                mActivity.getResources().getString(R.string.cancel), (isOK, isCancel, strInput) -> {

                    if ( isOK ) {
                        int ret = mHelper.getDrive(mStatus.getStorageType()).requestZipFileByPassword(strInput);
                        // 18: extraction has started
                        if(ret== 18){
                            showZipExtractProgress();
                        }
                    }
                }).show();
    }

    private void showFileOpenConfirmDialog(final PODrive drive, final FmFileItem fileItem) {
        // Skipped while a permission dialog shows or when there is no item. Either button opens
        // the file; do-not-show-again also stores fm_setting_first_open as false in FmSetting.
        if (PermissionManager.getInstance().isShowing()) return;

        if (fileItem == null)
            return;

        mFileOpenConfirmDialog = DlgFactory.createDefaultDialog(mActivity,
                CommonContext.getApplicationContext().getString(com.igaworks.ssp.R.string.app_name),
                0,
                CommonContext.getApplicationContext().getString(R.string.string_message_first_download),
                CommonContext.getApplicationContext().getString(R.string.string_common_msg_dialog_title_confirm),
                CommonContext.getApplicationContext().getString(R.string.doNotShowAgain),
                null,
                false,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean isPositive, boolean isDoNotShowAgain, boolean isNeutral, int clickPosition) {
                        if (isDoNotShowAgain) {
                            SharedPreferences prefSetting = CommonContext.getApplicationContext().getSharedPreferences("FmSetting", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefSetting.edit();
                            editor.putBoolean("fm_setting_first_open", false);
                            editor.apply();
                        }
                        excuteFileItem(drive, fileItem);
                    }
                }
        );
        mFileOpenConfirmDialog.show();
    }

    private void showRewardDialog(final String eType, final String strContent, boolean canCancel) {
        // Blocked by a permission dialog, by isOrangeUser() accounts and by restore files, and
        // queued instead while a tutorial shows or will. A preload upgrade shows the
        // congratulation icon without review buttons, and the title appears only when canCancel is
        // false. Every click deletes the user action and clears the pending reward.
        if (PermissionManager.getInstance().isShowing()) {
            return;
        }
        if (PoLinkUserInfo.getInstance().isOrangeUser()) {
            return;
        }
        if (hasAutoRestoreFile()) {
            return;
        }

        if (!isTutorialShow() && !willTutorialShow()) {
            boolean isPreloadUpgrade = eType.equals(PoAccountResultUserActionData.PoAccountUserActionClickSet.UPGRADE_BY_PRELOAD.toString());
            String strPositive = mActivity.getString(R.string.review_ok);
            String strNegative = mActivity.getString(R.string.review_no);

            if (ServiceConstants.type.equals(DefaultServiceConstants.Type.CHINA)) {
                // 중국향: 리뷰 사용하지 않음.
                strPositive = null;
                strNegative = null;
            }

            String title = canCancel? null : mActivity.getString(R.string.reward_title);

            try {
                mRewardDialog = DlgFactory.createCustomDialog(
                        mActivity,
                        title,
                        isPreloadUpgrade?R.drawable.img_congratulation:R.drawable.popup_ico_reward,
                        strContent,
                        isPreloadUpgrade?null:strPositive,
                        mActivity.getString(R.string.close),
                        isPreloadUpgrade?null:strNegative,
                        true,
                        (isPositive, isNegative, isNeutral, clickPosition) -> {
                            if (isPositive) {
                                this.goWriteReview();

                                PoHomeLogMgr.getInstance().recordPopUpActionLog("Review",
                                        "CouponUser",
                                        "Review");
                            }
                            if (isNegative) {
                                PoHomeLogMgr.getInstance().recordPopUpActionLog("Review",
                                        "CouponUser",
                                        "Close");
                            }
                            if (isNeutral) {
                                PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);

                                PoHomeLogMgr.getInstance().recordPopUpActionLog("Review",
                                        "CouponUser",
                                        "Suggest");
                            }
                            PoLinkUserAction.getInstance().requestDeleteUserAction(eType);

                            if (!TextUtils.isEmpty(mStrClickType)) {
                                mStrClickType = null;
                                mStrRewardContent = null;
                            }
                        });
                mRewardDialog.setOnDismissListener(dialog -> PoHomeLogMgr.getInstance().recordPageEvent());
                mRewardDialog.show();

                PoHomeLogMgr.getInstance().recordPopUpShowLog("Review",
                        "CouponUser");
            }

            catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("HOMEDLG", "showRewardDialog exit");
            Log.d("HOMEDLG", "isTutorialShow = " + isTutorialShow());
            Log.d("HOMEDLG", "isTutorialShow = " + willTutorialShow());
            mHomeDialogQueue.offer(new UIHomeDialog(eType, strContent));
        }
    }

    private void showRewardDialog(final String eType, final String strContent) {
        showRewardDialog(eType, strContent, false);
    }

    private void showEmailValidationDialog(){

        // Positive sends the verification mail again, and neutral opens the email change screen.
        DlgFactory.createCustomDialog(
                mActivity,
                null,
                R.drawable.popup_ico_notice,
                mActivity.getString(R.string.home_user_status_email_validate_for_dialog),
                mActivity.getString(R.string.home_user_status_email_validate_for_dialog_resend_email),
                mActivity.getString(R.string.close),
                mActivity.getString(R.string.home_user_status_email_validate_for_dialog_change_email),
                false,
                (isPositive, isNegative, isNeutral, clickPosition) -> {
                    if(isPositive){
                        PoLinkServiceUtil.sendVerifyMail(mActivity, this);
                    } else if (isNeutral){
                        Intent intent = new Intent(mActivity, ActPOSettingAccountChangeEmail.class);
                        mActivity.startActivityForResult(intent, UIDefine.REQ_PO_SETTING);
                    }
                }).show();
    }

    private void showPartialUploadDialog() {
        // Each radio choice sends its upload socket count, 1 to 4, at once; the dialog has no
        // buttons.
        View view = ((LayoutInflater) mActivity.getSystemService (Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_partialupload_radio, null);
        RadioGroup group = (RadioGroup)view.findViewById(R.id.rgPartialUploadGroup);
        group.setOnCheckedChangeListener((radioGroup, id) -> {
            switch(id) {
                case R.id.rbThreadPool1:
                    PoLinkHttpInterface.getInstance().IHttpDriveFilePartialUploadCount(1);
                    break;
                case R.id.rbThreadPool2:
                    PoLinkHttpInterface.getInstance().IHttpDriveFilePartialUploadCount(2);
                    break;
                case R.id.rbThreadPool3:
                    PoLinkHttpInterface.getInstance().IHttpDriveFilePartialUploadCount(3);
                    break;
                case R.id.rbThreadPool4:
                    PoLinkHttpInterface.getInstance().IHttpDriveFilePartialUploadCount(4);
                    break;
            }
        });

        Dialog dialog = DlgFactory.createCustomDialogWithView(mActivity,
                "분할 업로드 socket count 설정", 0, null,
                null, null, null, view, true, null);
        dialog.show();
    }

    private void showCheckNetworkDialog() {
        // Blocked while a permission dialog shows.
        if (PermissionManager.getInstance().isShowing()) return;

        View view = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_checknetwork_radio, null);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.rgNetworkGroup);
        RadioButton wifiButton = (RadioButton) view.findViewById(R.id.rbWifiMode);
        RadioButton alwaysButton = (RadioButton) view.findViewById(R.id.rbAllNetworkMode);
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CommonContext.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        String KEY_DOC_LOCAL_UPLOAD_WIFI_ONLY = "KeyDocLocalUploadWifiOnly";
        // Reading with defaults false and true tells an absent key from a stored false. An absent
        // key gives false and true, so Wi-Fi is checked. A stored false gives false and false, so
        // all networks is checked. A stored true checks Wi-Fi.
        boolean isWifiOnly = prefs.getBoolean(KEY_DOC_LOCAL_UPLOAD_WIFI_ONLY, false);
        boolean isWifiOnlyInitial = prefs.getBoolean(KEY_DOC_LOCAL_UPLOAD_WIFI_ONLY, true);
        
        // "All networks" only when the Wi-Fi-only key is explicitly stored as false
        if (!isWifiOnly && !isWifiOnlyInitial){
            alwaysButton.setChecked(true);
        } else {
            wifiButton.setChecked(true);
        }

        group.setOnCheckedChangeListener((radioGroup, id) -> {
        });

        mLocalUploadNetworkSetDialog = DlgFactory.createCustomDialogWithView(mActivity,
                mActivity.getString(R.string.autosync_network_set_popup_title),
                0, null,
                mActivity.getString(R.string.string_common_button_ok),
                null, null, view, false,
                (isPositive, isNegative, isNeutral, clickPosition) -> {
            // Under management only the notice shows. Otherwise both upload keys are written to
            // match the radio, auto upload is enabled, and the sync service starts with
            // isStartUpload.
            if (isPositive) {
                if(PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
                    DlgFactory.createServiceOnManagementDialog(mActivity, true).show();
                } else {
                    if (wifiButton.isChecked()) {
                        editor.putBoolean(KEY_DOC_LOCAL_UPLOAD_WIFI_ONLY, true);
                        editor.putBoolean("KeyDocLocalUploadAlways", false);
                    } else {
                        editor.putBoolean(KEY_DOC_LOCAL_UPLOAD_WIFI_ONLY, false);
                        editor.putBoolean("KeyDocLocalUploadAlways", true);
                    }
                    editor.apply();

                    AutoSyncPreferenceUtil.setAppPreferencesBool(mActivity, "KeyFirstUseAutoUpload", true);
                    AutoSyncPreferenceUtil.setAppPreferencesBool(mActivity, "KeyUseAutoLocalSynchronize", true);

                    Intent intent = new Intent(mActivity, AutoSyncService.class);
                    intent.putExtra("isStartUpload", true);
                    mActivity.startService(intent);
                }
            }
        });
        mLocalUploadNetworkSetDialog.setOnCancelListener(dialog -> {
            Toast.makeText(mActivity, mActivity.getString(R.string.autosync_upload_cancel), Toast.LENGTH_SHORT).show();
        });
        mLocalUploadNetworkSetDialog.show();
    }

    private void showCouponExpireDialog(PoAccountResultPremiumExpiryData premiumExpiryInfoData) {
        // The message depends on the product: SMART, PROFESSIONAL or PAID1, the plan marker in the
        // order id, or TEAM/BUSINESS; any other product shows nothing and is not queued. The
        // expiry time is in seconds, so it is multiplied by 1000 before formatting.
        if (hasAutoRestoreFile()) {
            return;
        }

        if (!isTutorialShow() && !willTutorialShow()) {
            final String productType = premiumExpiryInfoData.PaymentHistoryData.productType;
            final String orderId = premiumExpiryInfoData.PaymentHistoryData.orderId;
            String strTitle   = null;
            String strMessage = null;
            String strBtnPayment = null;
            String strBtnNegative = null;

            if (productType.contains("SMART")) {
                strMessage = String.format(mActivity.getString(R.string.smart_coupon_expire_message),
                        StringUtil.convertSystemDateFormat(premiumExpiryInfoData.lastPaymentExpiredTime*1000L));

            } else if (productType.contains("PROFESSIONAL") || productType.contains("PAID1")) {
                strMessage = String.format(mActivity.getString(R.string.pro_coupon_expire_message),
                        StringUtil.convertSystemDateFormat(premiumExpiryInfoData.lastPaymentExpiredTime*1000L));

            } else if (orderId.contains("LGPLAN")) {
                strMessage = String.format(mActivity.getString(R.string.lg_plan_expire_message),
                        StringUtil.convertSystemDateFormat(premiumExpiryInfoData.lastPaymentExpiredTime*1000L));

            } else if (productType.contains("TEAM") || productType.contains("BUSINESS")) {
                strTitle  = null;
                strMessage = mActivity.getString(R.string.home_user_status_team_ended_detail)
                        + "\n"
                        +mActivity.getString(R.string.home_user_status_team_ended_expand_detail);

            } else {
                return;
            }

            // Team and business plans get only a close button; others get upgrade and close.
            if (productType.contains("TEAM") || productType.contains("BUSINESS")) {
                strBtnPayment  = mActivity.getString(R.string.close);
                strBtnNegative = null;
            } else {
                strBtnPayment = mActivity.getString(R.string.string_info_account_upgrade);
                strBtnNegative = mActivity.getString(R.string.close);
            }
            mCouponExpireDialog = DlgFactory.createCustomDialog(mActivity,
                    strTitle,
                    R.drawable.popup_ico_notice,
                    strMessage,
                    strBtnPayment,
                    strBtnNegative,
                    null,
                    true,
                    (isPositive, isNegative, isNeutral, clickPosition) ->
                    {
                        if (isPositive) {
                            // Upgrade opens payment type 1 for SMART or plan-marker orders and 2
                            // otherwise; closing asks the server to hide this notice.
                            int upgradeType = productType.contains("SMART") || orderId.contains("LGPLAN")? 1 : 2;
                            PaymentActivityLauncher.startPaymentActivity(mActivity, 200, upgradeType, "UpgradeInfo");
                            PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo",
                                    "CouponExpire",
                                    "Payment");

                        } else {
                            PoLinkHttpInterface.getInstance().IHttpAccountRecentPremiumPayInfoHide(
                                    premiumExpiryInfoData.functionId,
                                    premiumExpiryInfoData.type);
                            PoHomeLogMgr.getInstance().recordPopUpActionLog("UpgradeInfo",
                                    "CouponExpire",
                                    "Close");
                        }
                        mCouponExpireDialog.dismiss();
                    });
            mCouponExpireDialog.setOnCancelListener(dialog -> PoHomeLogMgr.getInstance().recordPageEvent());
            mCouponExpireDialog.show();
            PoHomeLogMgr.getInstance().recordPopUpShowLog("UpgradeInfo",
                    "CouponExpire");
        } else {
            Log.d("HOMEDLG", "showCouponExpireDialog exit");
            Log.d("HOMEDLG", "isTutorialShow = " + isTutorialShow());
            Log.d("HOMEDLG", "isTutorialShow = " + willTutorialShow());
            mHomeDialogQueue.offer(new UIHomeDialog(premiumExpiryInfoData));
        }
    }

    @Override
    protected void showLoading() {
        // Requires a bound file browser.
        getFileBrowser().showLoading();
    }

    @Override
    protected void hideLoading() {
        getFileBrowser().hideLoading();
    }

    private boolean showACDRegistDialog() {
        // Returns true when restore files block it, and false after the dialog is shown.
        if (hasAutoRestoreFile()) {
            return true;
        }

        Dialog d = DlgFactory.createCustomDialog(mActivity,
                mActivity.getString(R.string.pop_amazon_titie),
                R.drawable.popup_ico_notice,
                mActivity.getString(R.string.pop_amazon_content),
                mActivity.getString(R.string.pop_amazon_regist),
                mActivity.getString(R.string.string_doc_close_save_confirm_Title),
                null,
                true,
                (isPositive, isNegative, isNeutral, clickPosition) ->
                {
                    if (isPositive) {
                        this.startACDRegist();
                        PoHomeLogMgr.getInstance().recordPopUpActionLog("AmazonCloudInfo",
                                null, "Regist");
                    } else if (isNegative){
                        PoHomeLogMgr.getInstance().recordPopUpActionLog("AmazonCloudInfo",
                                null, "Close");
                    }
        });
        d.setOnDismissListener(dialog -> PoHomeLogMgr.getInstance().recordPageEvent());
        d.show();
        PoHomeLogMgr.getInstance().recordPopUpShowLog("AmazonCloudInfo", null);
        return false;
    }

    private boolean showOTGGuideDialog(){
        // Returns true when blocked. Confirm stores KEY_SHOW_OTG, so later USB clicks go straight
        // to the storage access picker.
        if (PermissionManager.getInstance().isShowing()) return true;
        if (hasAutoRestoreFile()) {
            return true;
        }
        DlgFactory.createCustomDialog(
                mActivity,
                null,
                R.drawable.popup_ico_notice,
                mActivity.getString(R.string.otg_guide_popup_content),
                mActivity.getString(R.string.confirm),
                null,
                null,
                true,
                (isPositive, isNegative, isNeutral, clickPosition) -> {
                    if (isPositive) {
                        PreferencesUtil.setAppPreferencesBool(mActivity, "PO_OTG_PREF", "KEY_SHOW_OTG", true);
                        doSAF();
                    }
                }).show();
        return false;
    }

    // Cloud Add Dialog
    private void showCloudDialog(){

        // The clicked position indexes WSCloudType, whose value is an EStorageType ordinal; a
        // value of 5, for example, gives EStorageType.values()[5]. Unknown is rejected, and a type
        // that already has a saved account gets a toast. A new type opens as an import.
        Dialog dlg = DlgFactory.createAddCloudDialog(mActivity, (isPositive, isNegative, isNeutral, clickPosition) -> {
            if (DeviceUtil.isNetworkEnable(mActivity) == false) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            EStorageType eType = EStorageType.values()[WebStorageAPI.getInstance().WSCloudType.get(clickPosition)];

            if (eType == EStorageType.Unknown) {
                android.util.Log.w("", "Unknown StorageType, see position : " + clickPosition);
                return;
            }

            boolean isIncluded = false;
            List<Account> listAccount = loadAccount();
            for(Account account : listAccount)
            {
                if(account.getType() == WSDefine.ServiceType.WS_DROPBOX && eType == EStorageType.DropBox || // DropBox
                        account.getType() == WSDefine.ServiceType.WS_BOXNET && eType == EStorageType.Box ||
                        account.getType() == WSDefine.ServiceType.WS_UCLOUD && eType == EStorageType.ucloud ||
                        account.getType() == WSDefine.ServiceType.WS_ONEDRIVE && eType == EStorageType.OneDrive ||
                        account.getType() == WSDefine.ServiceType.WS_SUGARSYNC && eType == EStorageType.SugarSync ||
                        account.getType() == WSDefine.ServiceType.WS_FRONTIA && eType == EStorageType.Frontia ||
                        account.getType() == WSDefine.ServiceType.WS_VDISK && eType == EStorageType.Vdisk ||
                        account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && eType == EStorageType.AmazonCloud)
                    isIncluded = true;
            }

            if (!isIncluded) {
                onClickStorage(eType, null, true);
            } else {
                Toast.makeText(mActivity, mActivity.getString(R.string.err_overlap_cloud_connect), Toast.LENGTH_SHORT).show();
            }
        });
        dlg.show();
    }

    private void showAgreePushReceiveDialog() {
        DlgAgreePushReceive dlgAgreePushReceive = new DlgAgreePushReceive(mActivity);
        dlgAgreePushReceive.createDialog();
        if (dlgAgreePushReceive.isShouldShowDlg()) {
            dlgAgreePushReceive.show();
        }
    }

    private void showLargeDocGuideDialog() {
        // The guide appears only when there are no restore files, it is not already up, sync is
        // not Wi-Fi only, the device is not on Wi-Fi, large uploads are not yet allowed, and a
        // large file is waiting. Left opens sync settings, center the skip dialog, and right
        // allows large uploads and syncs.
        if (hasAutoRestoreFile()) {
            return;
        }

        if (mLargeDocDialog != null && mLargeDocDialog.isShowing()) {
            return;
        }

        // sync is limited to Wi-Fi
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        boolean isOnlyWIFI = mPreferences.getBoolean("KeyautoSynchronizeWifiOnly", false);
        if (isOnlyWIFI) {
            return;
        }
        // already on Wi-Fi
        if (DeviceUtil.isNetworkWIFIEnable(mActivity)) {
            return;
        }
        // large uploads are already allowed
        if (PoLinkDriveUtil.isAllowUploadBigSize(mActivity)) {
            return;
        }
        // no large file waiting for upload
        if (!PoLinkDriveUtil.hasUploadBigSizeFile(mActivity)) {
            return;
        }
        mLargeDocDialog = DlgFactory.createCustomDialog(
                mActivity,
                mActivity.getString(R.string.large_capacity_title),
                R.drawable.popup_ico_warning,
                mActivity.getString(R.string.large_capacity_content),
                mActivity.getString(R.string.wifi_setting),
                mActivity.getString(R.string.login_page_jump),
                mActivity.getString(R.string.another_account_login_continue),
                true,
                (isClickLeftbtn, isClickCenterbtn, isClickRightbtn, dialog) -> {

                    if (isClickLeftbtn) {
                        mActivity.startActivity(new Intent(mActivity, ActPOSettingGeneralSync.class));
                    } else if (isClickCenterbtn) {
                        showSynDocJumpDialog();

                    } else {
                        PoLinkDriveUtil.setIsAllowUploadBigSize(mActivity, true);
                        PoLinkDriveUtil.synchronizePoDrive(mActivity);
                    }
                    mLargeDocDialog.dismiss();
                });

        mLargeDocDialog.show();
    }

    private void showSynDocJumpDialog() {
        // Any answer starts a sync; only the center button allows large uploads first.
        if (hasAutoRestoreFile()) {
            return;
        }

        if (mSyncDocjumpDialog != null && mSyncDocjumpDialog.isShowing()) {
            return;
        }
        mSyncDocjumpDialog = DlgFactory.createCustomDialog(mActivity,
                mActivity.getString(R.string.sync_jump_title), R.drawable.popup_ico_warning,
                mActivity.getString(R.string.sync_jump_content), mActivity.getString(R.string.confirm),
                mActivity.getString(R.string.cancel), null, true,
                (isLeftbtn, isCenterbtn, isRightbtn, dlg) -> {

                    if (isCenterbtn) {
                        PoLinkDriveUtil.setIsAllowUploadBigSize(mActivity, true);
                    }
                    PoLinkDriveUtil.synchronizePoDrive(mActivity);
                    mSyncDocjumpDialog.dismiss();
                });

        mSyncDocjumpDialog.show();
    }

    private List<Account> loadAccount() {
        // Accounts are regenerated before they are read, so the duplicate check in showCloudDialog
        // sees current data.
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
        return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
    }

    private void goWriteReview() {
        // Opens the app's market page.
        String url = PoLinkServiceUtil.getMarketUrl(mActivity.getApplicationContext());
        Intent myIntent = new Intent();
        myIntent.setData(Uri.parse(url));
        mActivity.startActivity(myIntent);
    }

    /**
     * Dims the file browser and keeps the left panel locked while it is dimmed.
     */
    private void dimFileBrowser(boolean bDim) {
        if (mDimLayout != null) {
            // Dimming always locks the left panel; undimming unlocks it except in full message
            // mode.
            if (bDim) {
                mDimLayout.setVisibility(View.VISIBLE);
                // swallow clicks on the dim layer
                mDimLayout.setOnClickListener(v -> {
                });

            } else {
                mDimLayout.setVisibility(View.GONE);
                mDimLayout.setOnClickListener(null);
            }
        }

        if (bDim) {
            lockLeftPanel(true);
        } else {
            if (isMessagePanelFullMode()) {
                lockLeftPanel(true);
            } else {
                lockLeftPanel(false);
            }
        }
    }

    @Override
    public void onClickCommunication() {
        // Blocked when the installed-app check passes, and temporary users are sent to set an
        // email. Otherwise the friend search state is removed and the message panel toggled.
        if (DeviceUtil.isExistMegaStudyApp(mActivity)) {
            Toast.makeText(mActivity, R.string.megastudy_not_support, Toast.LENGTH_LONG).show();

        } else if(PoLinkUserInfo.getInstance().isUserStatusTemporary()) {

            Intent intent = new Intent(mActivity, ActPOSettingAccountChangeEmail.class);
            mActivity.startActivity(intent);

        } else {
            PoFriendPref.removeSearchAddFriend(mActivity);
            if (this.isMessageShow() == true) {
                closeMessage();
            } else {
                openMessage();
            }
        }
    }

    private void moveToTargetPath(String path) {

        PODrive drive = getDrive(EStorageType.FileBrowser);
        FmFileItem targetItem = drive.requestGetFolderItem(FmFileUtil.addPathDelemeter(path));

        if (targetItem == null || targetItem.hide) {
            return;
        }

        // 1. strip the drive prefix
        if (path.contains("PATH://drive/")) {
            path = path.replace("PATH://drive/", "/");
        }

        // 2. build every folder path from the root down to the target
        StringTokenizer stringTokenizer = new StringTokenizer(path, "/");
        String addPath = "PATH://drive/";

        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(addPath);

        while (stringTokenizer.hasMoreElements()) {
            addPath = addPath + stringTokenizer.nextElement().toString() + "/";
            pathList.add(addPath);
        }

        // 3. open each folder in order
        boolean isEmptyPath = false;
        for (String eachPath : pathList) {
            if (TextUtils.isEmpty(eachPath)) {
                isEmptyPath = true;
            }
        }

        if (!isEmptyPath) {
            for (String eachPath : pathList) {
                targetItem = drive.requestGetFolderItem(eachPath);
                if (targetItem != null && drive.requestExcute(mActivity, targetItem) == 0) {
                    sendFileList(drive, drive.getFileList());
                }
            }
        }
    }

    @Override
    protected void switchPoDriveTargetFolder(EStorageType type, FmFileItem item) {
        //please, move to target item.
        loadDrive(type);
        openFileBrowser(false);
        // The root is set after openFileBrowser, which resets it when the switched flag was set.
        // The flag is raised afterwards so that back returns to favorites.
        mHelper.getDrive(type).setRootItem(item);
        mStatus.setIsSwichedStarredToPoDrive(true);
    }

    private FmFileItem convertCoworkGetToFmFileItem(PoResultCoworkGet result) {
        FmFileItem tempItem;
        PoCoworkWork work = result.work;

        // A file already in the local drive database keeps its data and gets the share fields.
        // Otherwise an item is built from the share result, with the modified time converted from
        // seconds to milliseconds.
        PoLinkDBManager db = PoLinkDBManager.getInstance(mActivity);
        tempItem = db.getPoDriveFile(work.fileInfo.id);

        if (tempItem != null) {
            tempItem.shared = true;
            tempItem.isMyFile = work.owner.email.equals(PoLinkUserInfo.getInstance().getUserEmail());
            tempItem.shareId = Long.parseLong(work.id);
            tempItem.ownerName = work.owner.name;
        } else {
            tempItem = new FmFileItem();

            tempItem.m_bIsFolder = false;
            tempItem.shared = true;
            tempItem.m_strFileId = work.fileInfo.id;
            tempItem.m_strName = FmFileUtil.getFilenameWithoutExt(work.fileInfo.name);
            tempItem.m_strExt = FmFileUtil.getFileExtString(work.fileInfo.name);
            tempItem.m_nSize = work.fileInfo.size;
            tempItem.lastRevision = work.fileInfo.revision;
            tempItem.m_nUpdateTime = work.fileInfo.lastModified * 1000L;
            tempItem.setExtType(tempItem.m_strExt);
            if (work.id != null && !TextUtils.isEmpty(work.id)) {
                tempItem.shareId = Long.parseLong(work.id);
            }

            if (work.owner != null) {
                tempItem.isMyFile = work.owner.email.equals(PoLinkUserInfo.getInstance().getUserEmail());
                tempItem.m_strAccountId = work.owner.id;
                tempItem.ownerName = work.owner.name;
            } else {
                tempItem.isMyFile = false;
                tempItem.ownerName="";
                tempItem.m_strAccountId="";
            }
        }
        return tempItem;
    }

    private boolean isShareValidUser(PoResultCoworkGet result) {
        // Without a work id the user is not valid. With public authority 0 and attendees, only an
        // attendee email equal to the user's, ignoring case, passes; every other case passes,
        // including authority 0 with no attendees.
        String userEmail = PoLinkUserInfo.getInstance().getUserEmail();

        if(result.work == null || TextUtils.isEmpty(result.work.id)) {
            return false;
        }

        PoCoworkWork work = result.work;
        if(work.publicAuthority == 0 && result.attendanceList.size() > 0) {
            for(PoCoworkAttendee attendee : result.attendanceList) {
                if(userEmail.equalsIgnoreCase(attendee.email)) {
                    return true;
                }
            }

            return false;
        } else if (work.publicAuthority == 1 || work.publicAuthority == 2) {
            return true;
        }
        return true;
    }

    @Override
    public void onGroupNewMsgCount(int groupNewMsgCount, int contactNewMsgCount) {

        // A new notice adds one to the group count; isOrangeProUser() users see only the group
        // count.
        if (PoLinkServiceUtil.isNewNotice(mActivity)) {
            groupNewMsgCount += 1;
        }

        if (mActionBarMgr != null) {
            if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
                mActionBarMgr.setNewMessageCount(groupNewMsgCount);
            } else {
                mActionBarMgr.setNewMessageCount(groupNewMsgCount + contactNewMsgCount);
            }
        }
    }

    private void checkLandingData(int inLandingId, String inLandingData) {
        Log.d("UIHomeController", "LandingId = " + inLandingId);

        // Landing is skipped while a permission dialog shows; the settings and login jumps also
        // need no restore file to exist.
        if (PermissionManager.getInstance().isShowing()) {
            return;
        }

        Intent intent = null;
        File restoreFile = AutoRestoreUtil.getRestoreFile(mActivity);

        switch (inLandingId) {
            // 1 opens PC induce, and 2 and 3 open upgrade or payment for non-B2B users. 7, 22 and
            // 27 open payment page 2, 26 page 1 and 39 page 0. 8 shows the cloud register dialog,
            // 9 opens PC connect, 30 and 32 settings views, 31 notices, and 33 the login screen.
            case 1:
                intent = new Intent(mActivity, ActPOSInduce.class);
                break;
            case 2:
                if (!PoLinkUserInfo.getInstance().isB2BUser()) {
                    openUpgradePage(1);
                }
                break;
            case 3:
                if (!PoLinkUserInfo.getInstance().isB2BUser()) {
                    PaymentActivityLauncher.startPaymentActivity(mActivity, 0, 2, "FileBrowser");
                }
                break;
            case 7:
                openUpgradePage(2);
                break;
            case 8:
                showACDRegistDialog();
                break;
            case 9:
                onClickPcConnect("PATH_PUSH");
                break;
            case 22:
                openUpgradePage(2);
                break;
            case 26:
                openUpgradePage(1);
                break;
            case 27:
                openUpgradePage(2);
                break;

            case 30:
                if(restoreFile == null) {
                    showSetting(1000);
                }
                break;

            case 31:
                openMessageNotice(3);
                break;

            case 32:
                if(restoreFile == null) {
                    showSetting(3000);
                }
                break;

            case 33:
                if(!CommonContext.isEditViewerRunning()) {
                    if(restoreFile == null) {
                        // The login screen starts on the main thread after a 1 ms timer, only when
                        // no editor or viewer is running, and this activity then finishes.
                        Observable.timer(1, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(timerTick -> {
                                    mActivity.startActivity(new Intent(mActivity, ActNLoginMain.class));
                                    mActivity.finish();
                                });
                    }
                }
                break;

            case 39:
                openUpgradePage(0);
                break;

            default:
                break;
        }

        if (intent != null) {
            mActivity.startActivity(intent);
        }
    }

    private void openUpgradePage(int page) {
        // The page is kept until product info arrives; both product callbacks remove this
        // listener.
        mPage = page;

        PoLinkProductInfo.getInstance().addLinkPromotionInfoListener(this);
        PoLinkProductInfo.getInstance().requestProductInfo();

        showLoadingProgress();
    }

    private void startACDRegist() {
        // Opens the cloud account registration page in a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/ap/register?_encoding=UTF8&accountStatusPolicy=P1&openid.assoc_handle=amzn_photos_us&openid.claimed_id=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.identity=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.mode=checkid_setup&openid.ns=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0&openid.ns.pape=http%3A%2F%2Fspecs.openid.net%2Fextensions%2Fpape%2F1.0&openid.pape.max_auth_age=0&openid.return_to=https%3A%2F%2Fwww.amazon.com%2Fclouddrive%3F_encoding%3DUTF8%26ref_%3Dcd_auth_home&pageId=photos_authportal_us&ref_=cd_home_newuser"));
        mActivity.startActivity(intent);
    }

    /**
     * Same team when both teams exist with equal ids. For a pending share lookup, the
     * request-authority dialog appears. For a pending share property, the validated item opens and
     * the info panel gets the property; otherwise message 1006 is sent. Different teams send 1029,
     * and the operator's pending object and listener are always cleared.
     */
    @Override
    public void OnTeamPlanGetExternalInfo(PoResultTeamPlanData teamPlanData) {

        PoResultTeamInfoVo orgData = teamPlanData.externalInfo.mMyTeam;
        PoResultTeamInfoVo targetData = teamPlanData.externalInfo.mFileOwnerTeam;
        boolean IsSameTeam = (orgData != null && targetData != null && orgData.teamId == targetData.teamId);

        if (IsSameTeam) {
            if (PoLinkTeamOperator.getInstance().object instanceof PoResultCoworkGet) {
                PoResultCoworkGet tempResult = (PoResultCoworkGet) PoLinkTeamOperator.getInstance().object;
                DlgFactory.createRequestShareAuthorityDialog(
                        mActivity,
                        convertCoworkGetToFmFileItem(tempResult),
                        new DlgReqAuthority.ReqAtuhorListener() {

                            @Override
                            public void onReqAuthorityDlgShow(DlgReqAuthority.ReqAtuhorState state, boolean isChecked) {
                                PoHomeLogMgr.getInstance().recordReqAuthorityDlgShow(state, isChecked);
                            }

                            @Override
                            public void onReqAuthorityDlgClick(DlgReqAuthority.ReqAtuhorState state, boolean isCheck1, boolean isCheck2, boolean isCheck3) {
                                PoHomeLogMgr.getInstance().recordReqAuthorityDlgClick(state, isCheck1, isCheck2, isCheck3);
                            }
                        }).show(mActivity.getSupportFragmentManager(), null);

            }  else if (PoLinkTeamOperator.getInstance().object instanceof ShareProperty) {
                FmFileItem item = mStatus.getShareVaildateItem();
                if (item != null) {
                    //Click Item Case
                    item.isValidatedShareFile = true;
                    excuteFileItem(null, item);

                } else {
                    sendDriveMsg(mHelper.getDrive(mStatus.getStorageType()), 1006, null);
                }

                if (getFileInfo() != null) {
                    ShareProperty tempResult = (ShareProperty) PoLinkTeamOperator.getInstance().object;
                    getFileInfo().setShareProperty(tempResult);
                }
                mStatus.setShareVaildateItem(null);

            } else {
                sendDriveMsg(mHelper.getDrive(mStatus.getStorageType()), 1006, null);
                mStatus.setShareVaildateItem(null);
            }
        } else {
            sendDriveMsg(mHelper.getDrive(mStatus.getStorageType()), 1029, null);
            mStatus.setShareVaildateItem(null);
        }

        PoLinkTeamOperator.getInstance().object = null;
        PoLinkTeamOperator.getInstance().setTeamPlanResultListener(null);
    }

    @Override
    public void OnTeamPlanHttpFail(PoHttpRequestData requestData, int nStatusCode) {
        PoLinkTeamOperator.getInstance().object = null;
        PoLinkTeamOperator.getInstance().setTeamPlanResultListener(null);
    }

    private boolean checkUsage() {
        // Levels 1, 3, 6 and 8 with exceeded usage get the usage dialog and false; everyone else
        // passes.
        CMLog.f("BANNER");

        if (PoLinkUserInfo.getInstance().isContentUsageExceed()) {
            int userLevel = PoLinkUserInfo.getInstance().getUserData().level;
            if (userLevel == 1
                    || userLevel == 3
                    || userLevel == 8
                    || userLevel == 6) {

                UsageDialog.show(mActivity, false);
                return false;
            }
        }
        return true;
    }

    public void toggleNewDoc() {

        if (this.getHomeScreen() != null) {
            this.getHomeScreen().toggleNewDoc();
        }else if(this.getFileBrowser() != null) {
            this.getFileBrowser().toggleNewDoc();
        }
    }



    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    public void onPermissionsResult(PermissionInfo info) {
        // The start-up check (what 0) first shows any announcement held back during the dialog,
        // then falls back to the snackbar when denied. Other checks go to success for result 0 and
        // to failure for result 1.
        if (info.what == 0) {
            if (!PermissionManager.getInstance().isShowing() && mAnnounceData != null) {
                showAppNotice(new ArrayList<>(java.util.Collections.singletonList(mAnnounceData)));
            }

            if (info.result == 1) {
                onPermissionResultFail(info);
            }
        } else if (info.result == 0) {
            onPermissionResultSuccess(info);
        } else if (info.result == 1) {
            onPermissionResultFail(info);
        }
    }

    private void onPermissionResultSuccess(PermissionInfo info) {
        hidePermissionSnackBar();
        // Only storage clicks (what 2) are repeated after a grant.
        if (info.what == 2) {
            onClickStorage(info.storageType, (Account) info.obj1, info.bArg1);
        }
    }

    private void onPermissionResultFail(PermissionInfo info) {
        // what 3 falls back to FileBrowser, 2 shows a toast per storage, 1 a toast and the
        // snackbar, and any other value the snackbar.
        if (info.what == 3) {
            onClickStorage(EStorageType.FileBrowser, null, false);
        } else if (info.what == 2) {
            showStoragePermissionFailToast(info);
        } else if (info.what == 1) {
            Toast.makeText(mActivity, R.string.permission_reauest_storage_redemand_toast, Toast.LENGTH_LONG).show();
            showPermissionSnackBar();
        } else {
            showPermissionSnackBar();
        }
    }

    private void showStoragePermissionFailToast(PermissionInfo info) {
        if (info.storageType == null)
            return;

        if (info.storageType == EStorageType.GoogleDrive) {
            int infoStringId = R.string.permission_request_acounts_cacel_toast;
            Toast.makeText(mActivity, infoStringId, Toast.LENGTH_LONG).show();
        } else {
            int infoStringId = R.string.permission_reauest_storage_redemand_toast;
            Toast.makeText(mActivity, infoStringId, Toast.LENGTH_LONG).show();

            showPermissionSnackBar();
        }
    }

    private void hidePermissionSnackBar() {
        if (getFileBrowser() != null)
            getFileBrowser().hideSnackBar();
        else if (getHomeScreen() != null)
            getHomeScreen().hideSnackBar();
    }

    private void showPermissionSnackBar() {
        // Needs the snackbar layout in the activity; the snackbar action runs
        // clickPermissionSnackBar.
        ViewGroup snackBarLayout = mActivity.findViewById(R.id.snackbar_layout);
        if (snackBarLayout == null)
            return;

        View.OnClickListener listener = view -> clickPermissionSnackBar();

        PoHomeLogMgr.getInstance().recordSnackBarLog("FileBrowser", "SavePermission5");

        if (getFileBrowser() != null)
            getFileBrowser().showPermissionSnackBar(R.string.permission_reauest_storage_snackbar, listener);
        else if (getHomeScreen() != null)
            getHomeScreen().showPermissionSnackBar(R.string.permission_reauest_storage_snackbar, listener);
    }

    @Override
    public void onPermissionDlgShow(PermissionInfo info, int type) {
        String pageName;

        // Types 0 to 3 map to permission pages 1, 3, 2 and 4, with Contact names for Google Drive
        // and Save names otherwise; other types log nothing.
        switch (type) {
            case 0:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission1";
                } else {
                    pageName = "SavePermission1";
                }
                break;

            case 1:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission3";
                } else {
                    pageName = "SavePermission3";
                }
                break;

            case 2:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission2";
                } else {
                    pageName = "SavePermission2";
                }
                break;

            case 3:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission4";
                } else {
                    pageName = "SavePermission4";
                }
                break;

            default:
                return;
        }

        PoHomeLogMgr.getInstance().recordPopUpShowLog("FileBrowser", pageName);
    }

    @Override
    public void onPermissionDlgHide(PermissionInfo info, int type, boolean isAllow) {
        // Storage-click checks are not logged. Types 0 and 1 log Access or Denly with Setting, and
        // types 2 and 3 log Access or Later.
        if (info.what == 2)
            return;

        String pageName = null;
        String action = null;

        switch (type) {
            case 0:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission1";
                } else {
                    pageName = "SavePermission1";
                }

                action = isAllow ? "Access" : "Denly";

                PoHomeLogMgr.getInstance().recordPopUpActionLog("FileBrowser", pageName, action, "Setting", false);

                break;

            case 1:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission3";
                } else {
                    pageName = "SavePermission3";
                }
                action = isAllow ? "Access" : "Denly";

                PoHomeLogMgr.getInstance().recordPopUpActionLog("FileBrowser", pageName, action, "Setting", false);

                break;

            case 2:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission2";
                } else {
                    pageName = "SavePermission2";
                }
                action = isAllow ? "Access" : "Later";

                PoHomeLogMgr.getInstance().recordPopUpActionLog("FileBrowser", pageName, action);

                break;

            case 3:
                if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                    pageName = "ContactPermission4";
                } else {
                    pageName = "SavePermission4";
                }
                action = isAllow ? "Access" : "Later";

                PoHomeLogMgr.getInstance().recordPopUpActionLog("FileBrowser", pageName, action);

                break;

            default:
                return;
        }

        PoHomeLogMgr.getInstance().recordPageEvent();
    }

    @Override
    public void onDontRedmand(PermissionInfo info, int type) {
        if (info.what == 2)
            return;

        String pageName = "";
        String action = "";

        // Types 0 and 1 give page names; any other type logs empty names.
        if (type == 0) {
            if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                pageName = "ContactPermission1";
            } else {
                pageName = "SavePermission1";
            }

            action = "Denly";

        } else if (type == 1) {
            if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
                pageName = "ContactPermission3";
            } else {
                pageName = "SavePermission3";
            }

            action = "Denly";
        }

        PoHomeLogMgr.getInstance().recordPopUpActionLog("FileBrowser", pageName, action, "Setting", true);
        PoHomeLogMgr.getInstance().recordPageEvent();
    }

    @Override
    public void onShowSettingMenu(PermissionInfo info) {
        int toastId = R.string.permission_reauest_storage_toast;
        Toast.makeText(mActivity, toastId, Toast.LENGTH_LONG).show();
    }

    @Override
    public String getPermissionCustomDlgStr(PermissionInfo info, boolean isRedemand) {
        int resId;

        if (info.storageType != null && info.storageType == EStorageType.GoogleDrive) {
            resId = R.string.permission_request_acounts_redemand;
        } else {
            if (isRedemand) {
                resId = (info.what == 0) ? R.string.permission_request_storage_redemand : R.string.permission_request_storage_action_redemand;
            } else {
                resId = R.string.permission_request_storage;
            }
        }

        return mActivity.getString(resId);
    }

    @Override
    public void OnHttpLastNotify(PoResultLastNotify result) {
        // Stores the server notice time and flag and sets the new-notice count. It is 1 when
        // notices are off or the request failed. When notices are on and the server time is not
        // older than the stored one, it is 1 only for a notice within a week. The stored time is
        // read before it is overwritten.
        if (result.resultCode == 0) {
            mLastNotifyTime = result.lastNotifyTime;
            misEnableNotify = result.enableNotify;

            PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(),
                    "POLink_NEW_NOTICE_PREF", "PREF_NEW_ENABLE_NOTICE", misEnableNotify);

            int lastNotifyTime = PreferencesUtil.getAppPreferencesInt(mActivity.getApplicationContext(),
                    "POLink_NEW_NOTICE_PREF", "PREF_LAST_NOTICE_TIME", 0);
            PreferencesUtil.setAppPreferencesInt(mActivity.getApplicationContext(),
                    "POLink_NEW_NOTICE_PREF", "PREF_LAST_NOTICE_TIME", mLastNotifyTime);

            if (!misEnableNotify) {
                PreferencesUtil.setAppPreferencesInt(mActivity.getApplicationContext(),
                        "POLink_NEW_NOTICE_PREF", "PREF_NEW_NOTICE_COUNT", 1);
            }
            else {
                if (mLastNotifyTime - lastNotifyTime >= 0) {
                    boolean isNewNotice = PoLinkServiceUtil.checkWithinWeekNewNotify((long) mLastNotifyTime * 1000);

                    PreferencesUtil.setAppPreferencesInt(mActivity.getApplicationContext(),
                            "POLink_NEW_NOTICE_PREF", "PREF_NEW_NOTICE_COUNT", isNewNotice ? 1 : 0);
                }
            }
        }
        else {
            misEnableNotify = false;

            PreferencesUtil.setAppPreferencesInt(mActivity.getApplicationContext(),
                    "POLink_NEW_NOTICE_PREF", "PREF_NEW_NOTICE_COUNT", 1);
        }
    }

    public void clickPermissionSnackBar() {
        PoHomeLogMgr.getInstance().recordSnackBarActionLog("FileBrowser", "SavePermission5", "OK SankBar.SavePermission5");

        // If the system dialog can still be shown, a new check (what 4) runs; otherwise the
        // settings menu opens.
        if (PermissionManager.getInstance().enableStorageSystemDlg(mActivity)) {
            PermissionInfo info = new PermissionInfo();
            info.what = 4;
            info.bUseCustomDlg = false;
            checkPermission(info);
        } else {
            PermissionManager.getInstance().showSettingMenu();
        }
    }

    @Override
    public void onClickFolderChooserItem(FmFileItem item) {
        EStorageType type = getUIStatus().getTargetStorageType();

        // The target cloud account is set before the base class handles the click.
        if (type.isCloudDriveType()) {
            mCloudLoginManager.setCloudAccount(type.getCloudAccount());
        }

        super.onClickFolderChooserItem(item);
    }

    private void initMopubSDKforGDPR() {
    }

    @Override
    public void onGetHttpAdFree(boolean isAdFree) {
        CoLog.d(TAG, "[x1210x] onGetHttpAdFree(mIsAdFree = " + isAdFree + ")");
        initMopubSDKforGDPR();
    }

    @Override
    public void onAccountAdGroupInfoModified() {
        createADCloseDlg();
        loadInterstitialAd();
    }

    @Override
    public void onClickSendAnyWhereInstall() {
        // The result arrives in OnHttpGetSendAnywhere.
        int mDeviceType = PoInappMediaReqDataUtil.getDeviceType(mActivity);
        String mLanguageCode = PoInappMediaReqDataUtil.getServerLanguageType(mActivity);
        String mAppVersion = PoInappMediaReqDataUtil.getappVersion(mActivity);

        PoLinkHttpInterface.getInstance().setOnHttpInAppMediaSendAnywehreListener(this);
        PoLinkHttpInterface.getInstance().IHttpGetInAppMediaSendAnywhere(mLanguageCode, mDeviceType, mAppVersion);
    }

    @Override
    public void OnHttpGetSendAnywhere(PoResultSendAnywhere result) {
        // Opens the guide file in the inbox when its md5 equals the server value. Otherwise, or
        // when the file is missing or hidden, the landing URL is downloaded and the executor kept
        // for recreation.
        String INBOX_PATH = "PATH://drive/Inbox/";
        String fileName = "Send+Anywhere+Guide";
        String fileExt = FmFileUtil.getExtString(17);

        // 기기에 파일이 있을 경우 체크
        FmFileItem drmFileItem = PoLinkDriveUtil.getPoDriveFileByPath(mActivity, INBOX_PATH, fileName, fileExt);

        PODrive drive = mHelper.getDrive(EStorageType.FileBrowser);

        if (drmFileItem != null && !drmFileItem.hide && result.mMd5 != null) {
            String fileMd5 = drmFileItem.md5;

            if (fileMd5.contentEquals(result.mMd5)) { // 새 버전이 없음
                excuteFileItem(drive, drmFileItem);
            } else { // 새버전이 있음
                if (result.mLandingUrl != null && !result.mLandingUrl.isEmpty()) {
                    mFmExternalFileExcutor = new FmExternalFileExecutor(mActivity, result.mLandingUrl);
                    mFmExternalFileExcutor.start();
                }
            }
        } else { // 기기에 파일이 없음
            if (result.mLandingUrl != null && !result.mLandingUrl.isEmpty()) {
                mFmExternalFileExcutor = new FmExternalFileExecutor(mActivity, result.mLandingUrl);
                mFmExternalFileExcutor.start();
            }
        }
    }

    @Override
    public void onBecameForeground(Activity activity) {
        // A foreground interstitial is considered only when the passcode setting check returns
        // false.
        if(!CommonContext.getAppPassManager().checkPoPasscodeSetting()) {
            showBackForeShowInterstitial();
        }
    }

    @Override
    public void onBecameBackground(Activity activity) { }

    private void showBackForeShowInterstitial() {
        // Guards run in order: ad-free user, two reward windows, then the one-shot lock, which is
        // cleared here. The ad shows only when no editor or viewer runs, the controller is
        // resumed, the app is not sleeping, an ad is ready, and the interstitial group design is
        // RELAUNCH_EXPOSE.
        boolean isEditViewerRunning = CommonContext.isEditViewerRunning();
        if (PoLinkUserInfo.getInstance().isAdDoNotShowUser())
            return;

        if (RewardedAdData.remainRemoveAdTime(mActivity, 100))
            return;
        if (RewardedAdData.remainRemoveAdTime(mActivity, 300))
            return;

        PoAdvertisementGroupInfo intersititalData = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
        boolean intersititalTypeDesign = false;
        if (intersititalData != null && intersititalData.typeDesign != null)
            intersititalTypeDesign = intersititalData.typeDesign.toString().equals(PoAdvertisementGroupInfo.PoAdTypeDesign.RELAUNCH_EXPOSE.toString());

        if (mIsLockBecomeForegroundAd) {
            mIsLockBecomeForegroundAd = false;
            return;
        }

        if (!isEditViewerRunning && mInterstitialAdLoader != null && mStatus.IsResumed()) {
            if (!CommonContext.getLifecycleListener().isAppSleeping
                    && mInterstitialAdLoader.isAvailableAdShow() && intersititalTypeDesign) {
                showADLoading();

                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "show_backfore_interstitial", null);
            }
        }
    }

    private void showADLoading() {
        if (mInterProgress == null)
            mInterProgress = new InterstitialProgress(mActivity, DlgFactory.getDefaultAlertDialogStyle(mActivity),
                    mActivity.getString(R.string.string_ad_showing), this, true);

        mInterProgress.showADLoading();
    }

    @Override
    public void doneADLoading() {
        // The ad shows only if the controller is still resumed when loading ends.
        if (mStatus.IsResumed()) {
            mInterstitialAdLoader.showAd();
            ADLogRecorder.recordShowAD(ADLogRecorder.AdCategory.INTERSTITIAL, ADLogRecorder.AdCategoryDetail.RETURN_FOREGROUND);
        }
    }

    @Override
    protected void onNotifyInterstitialAdClosed() {
        // Closing an interstitial offers the reward ad-free dialog.
        mRewardedADFreeController.showRewardAdRemoveDialog(mActivity, true);
    }

    public static void initMopubSDKforGDPRLambda(UIHomeController controller) {
    }

    @Override
    public void onPaymentProductInfo() {
        // Runs on the main thread after a 1 ms timer: hides the progress, opens payment with mPage
        // and removes this listener.
        Observable.timer(1, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(along -> {
                    hideProgress();
                    PaymentActivityLauncher.startPaymentActivity(mActivity, 200, mPage, "Push");
                    PoLinkProductInfo.getInstance().removeLinkProductInfoListener(this);
                });
    }

    @Override
    public void OnFailPaymentProductInfo() {
        hideProgress();
        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.failed_restore_2), Toast.LENGTH_SHORT).show();
        PoLinkProductInfo.getInstance().removeLinkProductInfoListener(this);
    }

    @Override
    public void onRewardedSuccess() {
        // Success is shown on the home screen when one is bound, else on the file browser.
        if (getHomeScreen() != null) {
            getHomeScreen().showSuccessRewardAdFree();
        } else if (getFileBrowser() != null) {
            getFileBrowser().showSuccessRewardAdFree();
        }
    }

    private void showReviewDialog() {
    }

    /**
     * These listener methods have empty bodies, so those results are ignored by this screen.
     */
    @Override
    public void OnTeamPlanSSOConnectionID(String connectionID) { }

    @Override
    public void OnTeamPlanGetFileShareLevel(int nLevel) { }

    @Override
    public void OnTeamPlanGetTeamInfo(PoResultTeamPlanData teamInfo) { }

    @Override
    public void OnTeamPlanGetMyAuthInfoResult(int status) { }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList deviceList) { }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist deviceList) { }

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData data) { }

    @Override
    public void OnPaymentNonConsumableInfoResult(PoPaymentNonConsumableInfoData info) { }

    @Override
    public void OnHttpGetInvitePcOfficeText(PoResultGetInvitePcOffice result) { }

    @Override
    public void sendShareDownload(PODrive drive) { }

    @Override
    public void onClickAddCapacity() { }

    @Override
    public void OnPoRssNoticeResult(boolean result) { }
}
