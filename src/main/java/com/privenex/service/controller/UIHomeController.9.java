package com.privenex.service.controller;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.base.IUIController;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkPreloadInfo;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserAction;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.announce.UIAnnounceList;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.globaldefine.annotation.FixFixFixFixFix;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserActionData;
import com.privenex.httpmodule.resultdata.announce.PoAnnounceResultData;
import com.privenex.httpmodule.resultdata.sendmail.PoResultSendMailData;
import com.privenex.office.link.R;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.PoNotificationReceiver;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.adapter.FileListSectionListAdapter;
import com.privenex.service.card.data.IPOCardData;
import com.privenex.service.drive.PODrive;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.setting.ActPOSettingWebView;
import com.privenex.service.util.AutoRestoreUtil;
import com.privenex.service.util.FileUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import java.util.ArrayList;

/**
 * Controller for the home screen. It receives drive, HTTP, login and fragment callbacks and
 * updates the home, file browser, navigator and chooser views from them.
 */
public class UIHomeController extends IUIController implements PoLinkProductInfo.PoLinkProductInfoListener
	, PoLinkUserAction.PoLinkUserActionListener, PoLinkPreloadInfo.PreloadInfoListener, PoLinkLifecycleListener.ApplicationBackgroundStateListener
, PoLinkUserInfo.PoLinkAdGroupInfoListener,PoLinkUserInfo.PoLinkPaymentListener
, PoNotificationReceiver.NotificationClickListener, FmtHomeScreen.FmtHomeScreenListener
, FmtHomeNavigator.FmtHomeNavigatorListener, FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener
, FmtHomeFileBrowser.FmtHomeFileBrowserListener, FmtHomeFileBrowser.FmtHomeZipFileListener
, CloudLoginManager.OnLoginNotifyListener	, PermissionManager.PermissionInterface, UxSdCardHandler
, ITeamPlanResultListener,PoLinkHttpInterface.OnHttpSendMailResultListener,PoLinkHttpInterface.OnHttpAnnounceResultListener
	, PoRssNewNotice.OnPoRssNoticeResultListener, PoLinkMessageManager.PoLinkNewMsgCountResult
	, PoLinkHttpInterface.OnHttpInAppMediaListener,PoLinkHttpInterface.OnHttpPaymentResultListener, AutoRestoreUtil.OnRestoreListener
	, PoLinkHttpInterface.OnHttpInAppMediaLastNotifyListener,ActNHomeActionBarMgr.ActNHomeActionBarListener, PoLinkHttpInterface.OnHttpInAppMediaSendAnywhereListener
	, RewardedAdFreeController.RewardedAdFreeListener, InterstitialProgress.InterstitialProgressInterface {

	/**
	 * Click set from the user action result that triggered the payment history request.
	 */
	private String mStrClickType = null;

	/**
	 * Compared with 23 to choose between opening one announcement and listing them all.
	 */
	private int mPushType = 0;

	/**
	 * File item waiting on the open-confirm dialog.
	 */
	private FmFileItem mFileItemForConfirm = null;


	private boolean mNeedToRefresh = false;
	/**
	 * Cleared when a subCategoryCode 3 request fails.
	 */
	private boolean misEnableNotify = false;
	/**
	 * Dismissed on extract end, password mismatch, unsupported encryption and zip failure, when
	 * shown.
	 */
	private AppCompatProgressDialog mExtractProgressDialog;

	private ActNHomeActionBarMgr mActionBarMgr;
	private final CloudLoginManager mCloudLoginManager;

	@Override
	public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData) {
		if(resultData == null) {
			return;
		}

		// The server may report the push id as empty or as the literal text "null". Either case
		// re-sends the id currently registered on this device.
		if(TextUtils.isEmpty(resultData.pushId) || resultData.pushId.equals("null")){
			String strCurrentPushID = PushNotificationManager.getInstance().getRegistrationPushId(CommonContext.getApplicationContext());
			PoLinkHttpInterface.getInstance().IHttpAccountUpdatePushId(strCurrentPushID);
		}

		// An empty device name or one of the two generic default names is replaced with the
		// hardware model name.
		if(TextUtils.isEmpty(resultData.deviceName) || resultData.deviceName.equalsIgnoreCase("POLARIS for androidphone") || resultData.deviceName.equalsIgnoreCase("POLARIS for androidpad")){
			PoLinkHttpInterface.getInstance().IHttpAccountUpdateDeviceName(Build.MODEL);
		}

		// Device ids are migrated only when the old id hashes to one of the two default serial
		// placeholders. If the server still holds that old hash, it is replaced by the new hash
		// and the method stops. If the server holds neither hash, it is also replaced. If it
		// already holds the new hash, nothing is sent.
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
		// Only successful responses to subCategoryCode 1 are handled. The first upgrade-by-payment
		// or upgrade-by-coupon click set wins. The listener is registered before the request so
		// the payment history result comes back here. mStrClickType keeps which click set
		// triggered it.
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
		// Only shared storages reload, and only when the user status has changed between the old
		// and new user info.
		if( (getUIStatus().getStorageType().equals(EStorageType.NewShare) ||
				getUIStatus().getStorageType().equals(EStorageType.CoworkShare)) &&

		    !newUserInfo.userStatus.equals(oldUserInfo.userStatus)) {
			loadDrive(getUIStatus().getStorageType());
			openFileBrowser(false);
		}
	}



	@Override
	public void OnHttpSendMailResult(PoResultSendMailData resultData) {
		if(resultData.requestSubCategory =="pcoffice")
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
		if (resultData.resultCode == 0) {
			if ( resultData.list == null ) {
				return;
			}

			UIAnnounceList uiAnnounceList = new UIAnnounceList();
			// For push type 23 only the first announcement is opened, in the notice web view. Any
			// other type shows the whole list as app notices.
			if( mPushType == 23 ) {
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
		// Failures are routed by request subcategory: 1 is ignored, 3 clears misEnableNotify, and
		// anything else goes to the shared HTTP error handler.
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
		// The reset to FileBrowser applies only when the message comes from the drive now shown.
		// The switch below still runs for messages from any drive.
		if(drive.getStorageType().equals(getUIStatus().getStorageType())) {
			if(type == 1002) {
				mStatus.setStorageType(EStorageType.FileBrowser);
				mStatus.clearStorageStack();

				if(getFileBrowser() != null) {
					openFileBrowser(false);
				}
			}
		}

		switch(type) {
			case 1000:
			case 1001:
			case 1003:
				updateHomeUserData();
				break;

			case 1004:
				// The item is kept in mFileItemForConfirm for the open-confirm dialog.
				mFileItemForConfirm = (FmFileItem)object;
				showFileOpenConfirmDialog(drive, mFileItemForConfirm);
				return;
			case 1005:
				Log.i("KJS", "sendDriveMsg : MSG_SHARE_CANCELED");
				// When the file info panel is open, the drawers are closed. Otherwise a
				// no-authority dialog is shown and the progress hidden.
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
				// The sync lock is cleared and the drive synced 2000 ms later on mHandler, not
				// right away.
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
				// A failed zip operation also ends zip mode, after the dialog is dismissed and the
				// error shown.
				onZipModeFinished();
				break;
			default:
				super.sendDriveMsg(drive, type, object);
				break;
		}
	}

	@Override
	public void sendFileList(PODrive drive, ArrayList<FmFileItem> itemList) {
		if(drive.getStorageType().equals(getUIStatus().getStorageType())) {
			updateFileInfoData(itemList);

			if(getFileBrowser() != null) {
				final FileListSectionListAdapter.HeaderSection[] sections = FileUtil.getHeaderSections(itemList, getUIStatus().getStorageType(), true);
				getFileBrowser().updateFileList(itemList, sections);
				updateToolbar();
			}
			// The folder chooser is refreshed only while its target stack is non-empty. The
			// request uses the last stack entry, which is the folder currently open in the
			// chooser. The list is updated only when the request returns 0.
			if(getFolderChooser() != null && mStatus.getTargetStorageStack().size() > 0) {
				PODrive targetDrive = mHelper.getDrive(getUIStatus().getTargetStorageType());
				if(targetDrive == null) {
					return;
				}

				int RequestResult = targetDrive.requestExcute(mActivity, (FmFileItem) mStatus.getTargetStorageStack().get(mStatus.getTargetStorageStack().size()-1));
				if(RequestResult == 0) {
					ArrayList<FmFileItem> chooseItemList = targetDrive.getFileList();
					FileUtil.getHeaderSections(chooseItemList, getUIStatus().getTargetStorageType(), true);
					getFolderChooser().updateFileList(chooseItemList, targetDrive.getCurrentPath());
				}
			}
		}
		// In Home storage the home cards are refreshed even when the sending drive differs from
		// the current storage type.
		if(getUIStatus().getStorageType() == EStorageType.Home) {
			updateFileInfoData(itemList);
			updateHomeUserData();
			updateHomeFileData(drive);
		}
		// The home loading progress is hidden for every file list, whichever drive sent it.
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
		if(isMessageShow()) {
			getMessage().updateCurrentScene();
		}
		if ( getFileInfo() != null ) {
			FmFileItem viewItem = getFileInfo().getFileItem();
			if ( viewItem.isMyFile ) {
				getFileInfo().refreshShareInfo();
			} else {
				// For a file shared with the user, the right panel closes if the viewed file id is
				// among the canceled items.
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
		// A failed update leaves the current storage as it is.
		if(isSuccess) refreshCurrentStorage(true);
	}

	@Override
	public void onChooserFolderCreated(String currentChooserPath) {
		PODrive drive = mHelper.getDrive(getUIStatus().getStorageType());
		// The current storage is refreshed only during a move or copy, and only when the chooser
		// created the folder in the drive's current path.
		if((getUIStatus().getCmdType().equals(EFileCommand.MOVE) ||
				getUIStatus().getCmdType().equals(EFileCommand.COPY)) && drive.getCurrentPath().equals(currentChooserPath)) {
			refreshCurrentStorage(false);
		}
	}

	@Override
	public boolean OnLoginNotify(String name, int id, String webHdd) {
		if(getNavigator() != null) {
			getNavigator().updateStorageList();
			if(getNavigatorMini() != null) {
				getNavigatorMini().updateUI();
			}
			// Names not listed here leave storageType null. Account setup is then skipped, but the
			// interstitial ad check below still runs.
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
				// A rejected account returns before the interstitial ad check. Every other path
				// returns false as well.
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
					// Logging in to Amazon Drive marks the Amazon guide card preference as true.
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
			for ( int index = 0; index < nameCount; index++ ) {
				if ( nameList.get(index).equals("Google Drive") )
				{
					webHddId = index;
					break;
				}
			}

			// Without a "Google Drive" entry in the name list no account can be built, so login
			// handling stops here.
			if(webHddId < 0 )
			{
				return false;
			}

			final Account account = new Account(webHddId, id, null);

			if (mCloudLoginManager.checkAccount("Google Drive", account, false) == false) {
				return false;
			}

			EStorageType.GoogleDrive.setCloudAccount( account );

			// The drive switch runs 1000 ms later on a Handler bound to the calling thread's
			// looper. The login event below is therefore recorded before the drive loads.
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

	/**
	 * Records the external storage import click under the log name of the given storage type.
	 */
	private void recordCloudStorageLoginEvent(EStorageType storageType) {
		String cloudType = PoHomeLogMgr.getInstance().getCloudStorageLogName(storageType);
		PoHomeLogMgr.getInstance().recordClickEvent("ImportExternalStorage","",cloudType);
	}

	@FixFixFixFixFix
	@Override
	public void onLoginFail() {
		// The last accessed storage is reused. Null or Home falls back to FileBrowser.
		EStorageType storageType = EStorageType.getLastAccessStorage();
		if(storageType != null) {
			if(storageType.equals(EStorageType.Home)) {
				storageType = EStorageType.FileBrowser;
			}
		} else {
			storageType = EStorageType.FileBrowser;
		}
		loadDrive(storageType);
		// If opening the browser throws, the current activity is treated as ActNHome and told the
		// WebDAV login failed.
		try {
			openFileBrowser(false);
		} catch(Exception e) {
			ActNHome actWebStorage = (ActNHome) CommonContext.getLifecycleListener().getCurrentActivity();
			actWebStorage.onWebDavLoginFail();
		}
	}
}
