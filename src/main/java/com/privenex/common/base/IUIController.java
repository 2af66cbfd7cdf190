/*
 * Serves as the shared controller behind the home file screen. It holds the UIHomeStatus (storage
 * type, pending command, selection, share and email state), a PODriveHelper that maps storage
 * types to drives, the progress dialogs registered with FmFileProgress, and a right-side drawer
 * that hosts the file info or folder chooser fragment. A command enters through onClickCmd, which
 * stores the command and selected files in the status and then opens a dialog or the folder
 * chooser; their confirm and done handlers send the request to a drive. Drives answer through
 * sendDriveMsg, sendSeedFileDownloaded, sendShareProperty and OnDownloadComplete, whose numeric
 * result codes become progress, toasts and dialogs, with errorResult as the shared fallback. Mail
 * attach and send-anywhere sharing gather local paths across several download callbacks and send
 * once the expected count is reached.
 */
package com.privenex.common.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.CommonContext;
import com.privenex.advertisement.adinterface.base.InterstitialAdInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoInterstitialAdLoader;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.InputDialogListener;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.common.polink.team.ITeamPropertiesListener;
import com.privenex.common.polink.team.PoLinkOrangeAMEAOperator;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.common.service.PoLinkAccountHttpOperator;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.FmZipManager;
import com.privenex.filemanager.UiListProgressDialog;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.filemanager.driveapi.poforamt.POFormatObject;
import com.privenex.filemanager.driveapi.poforamt.PoFormatExecutor;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.driveapi.vmemo.format.PoVMemoStatus;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.operator.FmOperationUploadStatus;
import com.privenex.filemanager.operator.FmPoDriveFileOperator;
import com.privenex.filemanager.operator.FmUploadStatusData;
import com.privenex.filemanager.operator.ShareProperty;
import com.privenex.filemanager.polink.autosync.AutoSyncPreferenceUtil;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultEmailLoginInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.httpmodule.resultdata.team.PoResultTeamProperties;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.base.UIFragmentBinder;
import com.privenex.service.component.CustomDrawerLayout;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.drive.PODrive;
import com.privenex.service.drive.PODriveHelper;
import com.privenex.service.fragment.FmtFileInfo;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeFolderChooser;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.fragment.FmtPOShare;
import com.privenex.service.util.FileUtil;
import com.privenex.service.wrapper.ActPOWrapper;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements many listener interfaces so that one object receives drive, dialog, fragment,
 * account, team and upload callbacks. It passes itself as the listener to the helper, the status,
 * the progress dialog, fragments and dialogs. Lifecycle, menu, drawer and loading hooks are
 * abstract and left to subclasses.
 */
public abstract class IUIController implements
        UIControllerChannel,
        PoLinkUserInfo.PoLinkUserInfoListener,
        ITeamPlanResultListener,
        PoLinkAccountHttpOperator.PoLinkAccountHttpOperatorListener,
        FmFileOperator.IEventListener,
        DialogShareSelectListener,
        UiUnitView.OnCommandListener,
        UIHomeStatus.UIHomeStatusListener,
        PODriveHelper.PODriveHelperCallback,
        FmtFileInfo.FmtFileInfoListener,
        FmtHomeFolderChooser.FmtHomeFolderChooserListener,
        UIHomeControllerChannel {

    /**
     * Bundle keys for keeping dialog and share state across activity recreation. None of these
     * keys is read or written in this class.
     */
    public static final String KEY_HOME_STATUS = "KEY_HOME_STATUS";
    public static final String KEY_LOCAL_UPLOAD_DATA = "KEY_LOCAL_UPLOAD_DATA";
    public static final String KEY_RECORD_TYPEAFTER = "KEY_RECORD_TYPEAFTER";
    public static final String KEY_RECREATE_ANNOUNCE = "KEY_RECREATE_ANNOUNCE";
    public static final String KEY_RECREATE_ANNOUNCE_DATA = "KEY_RECREATE_ANNOUNCE_DATA";
    public static final String KEY_RECREATE_CLICKTYPE = "KEY_RECREATE_CLICKTYPE";
    public static final String KEY_RECREATE_COUPON_EXPIRE = "KEY_RECREATE_COUPON_EXPIRE";
    public static final String KEY_RECREATE_FILEOPEN_CONFIRM = "KEY_RECREATE_FILEOPEN_CONFIRM";
    public static final String KEY_RECREATE_FM_EXTERNAL_FILE_EXCUTOR = "KEY_RECREATE_FM_EXTERNAL_FILE_EXCUTOR";
    public static final String KEY_RECREATE_LOCAL_NETWORK = "KEY_RECREATE_LOCAL_UPLOAD_NETWORK";
    public static final String KEY_RECREATE_LOCAL_UPLOAD = "KEY_RECREATE_LOCAL_UPLOAD";
    public static final String KEY_RECREATE_NOT_SUPPORT_FORMAT = "KEY_RECREATE_NOT_SUPPORT_FORMAT";
    public static final String KEY_RECREATE_PASSWORD_SET = "KEY_RECREATE_PASSWORD_SET";
    public static final String KEY_RECREATE_PASSWORD_SET_DATA = "KEY_RECREATE_PASSWORD_SET_DATA";
    public static final String KEY_RECREATE_REVIEW = "KEY_RECREATE_REVIEW";
    public static final String KEY_RECREATE_REWARD = "KEY_RECREATE_REWARD";
    public static final String KEY_RECREATE_REWARD_CONTENT = "KEY_RECREATE_REWARD_CONTENT";
    public static final String KEY_RECREATE_SHARE = "KEY_RECREATE_SHARE";
    public static final String KEY_RECREATE_VERIFY_MAIL = "KEY_RECREATE_VERIFY_MAIL";

    /**
     * Host activity used as the context for every dialog, toast, string lookup, fragment
     * transaction and activity launch in this class.
     */
    protected AppCompatActivity                 mActivity;

    // Status
    protected UIHomeStatus mStatus;

    /**
     * Holds the fragments bound to the controller, looked up by tag. Callers here check for null
     * before use, so a null lookup is treated as that fragment being absent.
     */
    protected UIFragmentBinder       mFragmentBinder;

    /**
     * Gives the PODrive for an EStorageType. Nearly every file request in this class goes through
     * mHelper.getDrive(type). The constructor passes this object as both of its arguments.
     */
    protected PODriveHelper mHelper;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the controller. OnDownloadComplete uses it to delay a drive synchronization by 2000
     * ms.
     */
    protected Handler        mHandler;

    // Interstitial Ad
    protected boolean mIsUsageExceedSmart = false;
    /**
     * Created by loadInterstitialAd. Its close callback requests the next ad right away, so one ad
     * is kept loading after each is dismissed.
     */
    protected PoInterstitialAdLoader mInterstitialAdLoader;

    /**
     * Plain progress dialog. It is created once and reused, and it is shown and hidden through the
     * static FmFileProgress helper rather than directly.
     */
    protected AppCompatProgressDialog			 mProgressDialog;
    /**
     * List-style transfer dialog used for download, copy and validation progress, also driven
     * through FmFileProgress.
     */
    protected UiListProgressDialog              mTransferProgressDialog;

    /**
     * Container view whose id is the target for the file info and folder chooser fragment
     * transactions.
     */
    protected FrameLayout                       mRightPanel;
    /**
     * Drawer that slides the right panel in from Gravity.END. Its touch-enabled state decides
     * whether a scrim color is set before it opens.
     */
    protected CustomDrawerLayout				mDrawerLayout;

    public static final String                  LAYOUT_TAG_MESSAGE_FULL_MODE    = "FULL";
    public static final int                     MAX_RIGHT_PANEL_WIDTH           = 360;

    public static final int						PERMISSION_INITIALIZE			= 0;
    public static final int						PERMISSION_UPLOAD_DLIALOG		= 1;
    public static final int						PERMISSION_STORAGE				= 2;
    public static final int						PERMISSION_STORAGE_ENTER		= 3;
    public static final int						PERMISSION_REQUEST              = 4;

    /**
     * Last list handed to the share dialog by onClickCmdShare, after broken shortcuts have been
     * pruned from it.
     */
    protected ArrayList<FmFileItem> mSharefileList;
    /**
     * Reference to the most recent not-supported-format dialog, replaced each time
     * showNotSupportFormatDialog runs.
     */
    protected Dialog mNotSupportFormatDialog;

    /**
     * Order matters here. The helper and status must exist before setupLayout, because
     * createProgressDialog asks the helper for the drive of the current storage type. The status
     * starts on FileBrowser, with this controller as its listener.
     */
    public IUIController(AppCompatActivity act) {
        mActivity = act;
        mFragmentBinder = new UIFragmentBinder();
        mHelper 			= new PODriveHelper(this, this);
        mStatus 			= new UIHomeStatus();
        mStatus.setUIHomeStatusListener( this );
        mStatus.setStorageType( EStorageType.FileBrowser );

        mHandler            = new Handler();
        setupLayout();
    }

    /**
     * Uses findViewById, so the activity's content view must already be set before the controller
     * is built. Otherwise the panel and drawer fields stay null.
     */
    protected void setupLayout() {
        mRightPanel = (FrameLayout) mActivity.findViewById(R.id.rightPanel);
        mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout);
        createProgressDialog();
    }

    /**
     * Safe to call more than once: each dialog is built only while its field is null, but the
     * title and message are set again on every call. Both dialogs are then installed into
     * FmFileProgress, and this controller is registered for its commands, so a cancel tap reaches
     * onCommand. The drive of the current storage type is stored along with them.
     */
    protected void createProgressDialog() {
        if( mProgressDialog == null )
            mProgressDialog = new AppCompatProgressDialog( mActivity, DlgFactory.getDefaultAlertDialogStyle(mActivity ) );
        mProgressDialog.setTitle( mActivity.getText( R.string.string_progress_app_name_version ) );
        mProgressDialog.setMessage( mActivity.getText( R.string.string_progress_loading ) );

        if (mTransferProgressDialog == null)
        {
            mTransferProgressDialog = new UiListProgressDialog(mActivity);
            mTransferProgressDialog.createView("");
            mTransferProgressDialog.setCanceledOnTouchOutside(true);
        }

        FmFileProgress.setProgress(mProgressDialog);
        FmFileProgress.setTransferProgress(mTransferProgressDialog);

        FmFileProgress.registerCommandListener(this);

        FmFileProgress.setDriveObj(mHelper.getDrive(getUIStatus().getStorageType()));
    }

    /**
     * Rebuilds the transfer dialog from the shared FmFileOperatorStatus snapshot: the current
     * item, the success and total counts, and the byte progress. This lets it show a download
     * already in flight. It does nothing unless the running async command is a file download. The
     * progress size is a long cast to int, so values beyond the int range wrap.
     */
    protected void showDownloadProgress(PODrive pdDrive) {
        if( FmFileOperatorStatus.getAsyncOperationCommand() == UiEnum.EUnitCommand.eUC_FileDownload ){
            FmFileProgress.showTransferProgress(R.string.string_filemanager_web_downloading_files);
            FmFileProgress.addTransfer( FmFileOperatorStatus.getAsyncOperationFileItem() );
            FmFileProgress.setCurrentProgressCount(FmFileOperatorStatus.getSuccessCount(), FmFileOperatorStatus.getTotalCount());
            FmFileProgress.setTransferProgress( (int)FmFileOperatorStatus.getProgressSize() );
            FmFileProgress.registerCommandListener(this);
            FmFileProgress.setDriveObj(pdDrive);

            // Outside taps are disabled while a transfer runs, so the user can only leave through
            // the cancel command.
            FmFileProgress.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Same rebuild as showDownloadProgress, but for a running file copy, with the copy title. It
     * is a no-op for any other async command.
     */
    protected void showCopyProgress(PODrive pdDrive) {
        if( FmFileOperatorStatus.getAsyncOperationCommand() == UiEnum.EUnitCommand.eUC_FileCopy ){
            FmFileProgress.showTransferProgress(R.string.string_filemanager_copy_files);
            FmFileItem item = FmFileOperatorStatus.getAsyncOperationFileItem();
            FmFileProgress.setCurrentProgressCount(FmFileOperatorStatus.getSuccessCount(), FmFileOperatorStatus.getTotalCount());
            FmFileProgress.addTransfer( item);
            FmFileProgress.setTransferProgress( (int)FmFileOperatorStatus.getProgressSize() );
            FmFileProgress.registerCommandListener(this);
            FmFileProgress.setDriveObj(pdDrive);

            FmFileProgress.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Starts the plain progress dialog with the generic loading message and a starting value of 0.
     */
    protected void showLoadingProgress() {
        FmFileProgress.startProgress(0, R.string.string_progress_loading);
    }

    protected void showMoveProgress() {
        FmFileProgress.startProgress(0, R.string.string_filemanager_move_files);
    }

    /**
     * Picks the title for opening a file that needs validation. A PO-format item gets the
     * open-file text only when it is downloaded and its seed file is cached by the current drive.
     * Any other item gets it whenever it is downloaded. Otherwise the validation text is shown.
     * The bar is indeterminate because validation reports no progress.
     */
    protected void showValidationProgress(FmFileItem item) {
        if (item.isPOFormatFileType()) {
            if (item.isDownload && mHelper.getDrive(mStatus.getStorageType()).isPoFormatSeedFileCached(item)) {
                FmFileProgress.showTransferProgress(R.string.po_format_validation_file_open);
            } else {
                FmFileProgress.showTransferProgress(R.string.po_format_validation);
            }
        } else {
            if (item.isDownload) {
                FmFileProgress.showTransferProgress(R.string.po_format_validation_file_open);
            } else {
                FmFileProgress.showTransferProgress(R.string.po_format_validation);
            }
        }
        FmFileProgress.addTransfer(item);
        FmFileProgress.setIndeterminateProgress(true);
        FmFileProgress.setCanceledOnTouchOutside(false);
    }

    /**
     * Stops both the transfer and the plain progress, so callers need not know which of the two is
     * showing.
     */
    protected void hideProgress() {
        FmFileProgress.stopTransferProgress();
        FmFileProgress.stopProgress();
    }

    /**
     * Handles only eUC_ProgressCancel and ignores every other command.
     */
    @Override
    public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... args) {
        switch (command) {
            case eUC_ProgressCancel:
                try {
                    // the drive of the running operation is passed as the first argument
                    PODrive drive = (PODrive) args[0];
                    if (drive != null) {
                        // Cancellation is asked of the drive. A null drive skips this step, but
                        // the share state below is still reset.
                        drive.requestCancelAction();
                    }
                    // A mail-attach share in progress is abandoned on cancel. The collected paths
                    // and the share status are cleared, so the mail-attach branch of
                    // OnDownloadComplete stops gathering files for it.
                    if (mStatus.getShareTypeStatus() == SHARETYPE.MAILATTACH) {
                        getUIStatus().clearEmailFileList();
                        mStatus.setShareTypeStatus(SHARETYPE.NONE);
                        Log.i("IUIController", "eUC_ProgressCancel share status clear");
                    }
                } catch (ClassCastException e) {
                    Log.e("IUIControllerCmd", "onCommand, ClassCastException has occur, see : " + args);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the chooser state before the panel closes. The target drive goes back to its initial
     * path, the command and selection are cleared, and the target type returns to
     * LinkFolderChooser.
     */
    @Override
    public void closeRightPanel() {

        mHelper.getDrive(getUIStatus().getTargetStorageType()).requestInitPath();
        getUIStatus().setCmdType(EFileCommand.NONE);
        getUIStatus().clearSelectedFileList();
        getUIStatus().setTargetStorageType(EStorageType.LinkFolderChooser);

        // isRightPanelShow returns false in this class, so the drawer is closed here only when an
        // override reports the panel as shown.
        if( isRightPanelShow() ) {
            mDrawerLayout.closeDrawer(Gravity.END);
            PoHomeLogMgr.getInstance().recordPageEvent();
        }
        FmtPOCloudBase fragment = getCurrentRightPanelFragment();
        // commitAllowingStateLoss lets the fragment removal go through even after the activity has
        // saved its state, instead of throwing.
        if( fragment != null ) {
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            ft.remove( fragment );
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void closeMessage() {
    }

    public FmtFileInfo getFileInfo() {
        return (FmtFileInfo)mFragmentBinder.getBindingFragment(FmtFileInfo.TAG);
    }

    public FmtHomeFileBrowser getFileBrowser() {
        return (FmtHomeFileBrowser)mFragmentBinder.getBindingFragment( FmtHomeFileBrowser.TAG );
    }

    public FmtHomeFolderChooser getFolderChooser() {
        return (FmtHomeFolderChooser)mFragmentBinder.getBindingFragment(FmtHomeFolderChooser.TAG);
    }

    /**
     * The file info fragment takes precedence, and the folder chooser is returned only when no
     * file info is bound. The result is null when neither is bound.
     */
    public FmtPOCloudBase getCurrentRightPanelFragment() {

        FmtPOCloudBase pofragment = null;

        pofragment = getFileInfo();
        if( pofragment == null ) {
            pofragment = getFolderChooser();
        }

        return pofragment;
    }

    // Right Panel : File Info
    protected void openFileInfo(FmFileItem item) {
        FmtFileInfo fmtFileInfo = new FmtFileInfo();
        fmtFileInfo.setFmtFileInfoListener(this);

        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_FILEINFO_FILE_ITEM", item);
        fmtFileInfo.setArguments(bundle);

        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(mRightPanel.getId(), fmtFileInfo, FmtHomeFileBrowser.TAG);
        transaction.commitAllowingStateLoss();

        // The scrim color is applied only when the drawer accepts touch, before the drawer opens.
        if (mDrawerLayout.isEnableTouch()) {
            mDrawerLayout.setScrimColor(1275068416);
        }
        mDrawerLayout.openDrawer(Gravity.END);
    }

    // Right Panel : Folder Chooser
    protected void openFolderChooser(ArrayList<FmFileItem> fileList, EFileCommand commandType) {
        // When the chooser is opened from a bound file info panel, the first file is remembered so
        // that panel can be returned to. In that case fileList must not be empty.
        if( getFileInfo() != null ) {
            mStatus.setReturnToFileInfoItem(fileList.get(0));
        }

        // The target folder stack is cleared so the chooser starts browsing from its root, not
        // from the last destination.
        getUIStatus().clearTargetStorageStack();

        FmtHomeFolderChooser fragment = new FmtHomeFolderChooser();
        Bundle bundle = new Bundle();

        bundle.putString("KEY_FOLDER_CHOOSER_MODE", commandType.toString());
        fragment.setArguments(bundle);

        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(mRightPanel.getId(), fragment, FmtHomeFolderChooser.TAG);
        transaction.commitAllowingStateLoss();
        if (mDrawerLayout.isEnableTouch()) {
            mDrawerLayout.setScrimColor(1275068416);
        }

        mDrawerLayout.openDrawer( Gravity.END );
    }

    /**
     * Default for a controller without a right panel. Overrides decide whether closeRightPanel
     * closes the drawer and whether showSelectShareDlg anchors to the file info panel.
     */
    @Override
    public boolean isRightPanelShow() {
        return false;
    }

    @Override
    public boolean isActionMode() {
        return false;
    }

    protected abstract void showLoading();
    protected abstract void hideLoading();

    // The host activity hands the controller its lifecycle, menu and drawer calls.
    protected abstract void initDefaultStorageType(UIOuterAppData data);
    public abstract void finish();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStart();
    public abstract void onStop();
    public abstract void onDestroy();
    public abstract void onCreateOptionsMenu(Menu menu);
    public abstract void onPrepareOptionsMenu(Menu menu);
    public abstract boolean onOptionsItemSelected(MenuItem item);
    public abstract void toggleDrawer();

    /**
     * No-op default for the ad-free result callback.
     */
    public void onGetHttpAdFree(boolean isAdFree) {
    }

    /**
     * Chooses how the share dialog opens. With the file info panel bound and shown, the dialog is
     * tied to that fragment and the first file only. A guest user gets the list form with an extra
     * flag and code. Other users get the plain list form.
     */
    protected void showSelectShareDlg(ArrayList<FmFileItem> fileList) {
        if( getFileInfo() != null  && isRightPanelShow()) {
            POShareMgr.getInstance().requestShowShareDlg( mActivity,
                    getFileInfo(), FmtPOShare.ShareFragmentType.MAIN,
                    fileList.get(0), this, true, 5000 );
        } else {

            if(PoLinkUserInfo.getInstance().isGuestUser()){
                POShareMgr.getInstance().requestShowShareDlg( mActivity,
                        FmtPOShare.ShareFragmentType.MAIN,
                        fileList, this,
                        true, 13000 );
            } else {
                POShareMgr.getInstance().requestShowShareDlg(mActivity, FmtPOShare.ShareFragmentType.MAIN, fileList, this);
            }
        }
    }

    @Override
    public boolean isMessageShow() {
        return false;
    }

    @Override
    public boolean isNavigationShow() {

        return false;
    }

    @Override
    public boolean isMessagePanelFullMode() {
        return false;
    }

    /**
     * Central handler for drive messages. The type of data depends on the message: an Integer
     * error code for -1 and 100, an FmFileItem for the file messages, a ZipExtractInfo for 1021,
     * and a path String for 1024 and 1025. A mismatched type throws ClassCastException. Unlisted
     * messages are ignored.
     */
    @Override
    public void sendDriveMsg(PODrive pdDrive, int message, Object data) {
        switch (message) {
            case -1:
            case 100:
                hideProgress();
                errorResult( (Integer)data );
                break;
            case 1012:
                OnDownloadComplete( pdDrive, (FmFileItem)data);
                break;
            case 1013:
                hideProgress();
                break;
            case 1016:
                Toast.makeText(mActivity, mActivity.getString(R.string.string_not_access_file), Toast.LENGTH_SHORT).show();
                hideProgress();
                break;
            case 1017:
                showDownloadProgress(mHelper.getDrive(mStatus.getStorageType()));
                break;
            case 1018:
                // The seed file of a PO-format item is requested, and the transfer dialog is shown
                // only when the request returns 13. Any other result leaves the screen as it was.
                if (pdDrive.requestDownloadPoFormatSeedFile((FmFileItem)data) == 13) {
                    showDownloadProgress(mHelper.getDrive(mStatus.getStorageType()));
                }
                break;
            case 1020: {
                hideProgress();
                FmFileItem item = (FmFileItem)data;
                // The delete option is offered only for items on a drive storage type that are the
                // user's own or not shared. Other items get the plain no-authority popup.
                if( pdDrive.getStorageType().isPoDriveType() && (item.isMyFile || item.shared == false) ) {
                    showNotAuthorityAndDeletePopup(item);
                } else {
                    showNotAuthrityPopup();
                }
                break;
            }
            case 1021: {
                // Recreates one entry of an extracted zip on the drive: a folder is created at
                // info.path, or the extracted file is uploaded there. The drive sync lock is set
                // before each entry.
                PoLinkDriveUtil.setDriveSyncLock(CommonContext.getApplicationContext(), true);
                FmZipManager.ZipExtractInfo info = (FmZipManager.ZipExtractInfo)data;
                if (info.isFolder) {
                    PoLinkDriveUtil.poLinkNewFolder(CommonContext.getApplicationContext(), info.path, info.name);
                } else {
                    PoLinkDriveUtil.poLinkupload(CommonContext.getApplicationContext(), info.file, info.path, null);
                }
                break;
            }
            case 1023:
                OnCopyComplete( pdDrive, (FmFileItem)data);
                break;
            case 1024:
                hideProgress();

                // Event 3 is one of the values showCmdPathToast accepts, so the copy destination
                // toast always appears for this message.
                showCmdPathToast( EFileCommand.COPY, EStorageType.SDCard, 3, (String)data );
                break;

            case 1025:
                hideProgress();
                showCmdPathToast( EFileCommand.MOVE, EStorageType.SDCard, 3, (String)data );
                break;
            case 1026:
                hideProgress();
                // With data -4 only the not-exist dialog is shown. Any other non-null Integer ends
                // here with no further dialog.
                if(data != null && ((Integer)data).intValue() == -4)
                    showErrorDialog( mActivity.getString( R.string.not_exist_file_move ) );

                if(data != null)
                    break;

                showErrorDialog( mActivity.getString( R.string.string_filemanager_copy_fail_msg ) );
                // a missing result continues with the move failure handling below
            case 1027:
                hideProgress();
                if (data != null && ((Integer)data).intValue() == -4) {
                    showErrorDialog( mActivity.getString( R.string.not_exist_file_move ) );
                } else {
                    showErrorDialog(mActivity.getString(R.string.string_filemanager_move_fail_msg));
                }
                break;
            case 1028:
                hideProgress();
                showErrorDialog( mActivity.getString( R.string.string_filemanager_delete_fail) );
                break;
            case 1029:
                hideProgress();
                // Shows the no-authority dialog with a request-authority text. sendShareProperty
                // routes refused shares here.
                DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.noAuthority), 0,
                        mActivity.getString(R.string.requestAuthorityB2B), mActivity.getString(R.string.confirm),
                        null, null, true, null).show();
                break;
            case 1030: {
                FmFileItem item = (FmFileItem) data;
                // A voice memo whose status is still UnChecked shows an error. Otherwise the item
                // is opened again through the current storage's drive.
                if (item.poVMemoStatus == PoVMemoStatus.UnChecked) {
                    showErrorDialog(mActivity.getString(R.string.cm_error_title));
                } else {
                    excuteFileItem(null, item);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Empty here. sendEmail and sendSendAnywhere still call it after sending, so an override can
     * refresh the list at that point.
     */
    @Override
    public void refreshCurrentStorage(boolean isUploadCompleted) {

    }

    @Override
    public void sendNeedUpdate(PODrive pdDrive, boolean needupdate) {
    }

    @Override
    public void sendShareDownload(PODrive driveObj) {
    }

    @Override
    public void sendShareCanceled(PODrive driveObj, ArrayList<FmFileItem> items) {
    }

    @Override
    public void sendShareLoadComplete(PODrive driveObj, int page) {
    }

    @Override
    public void sendShareLoadMore(PODrive driveObj, int page) {
    }

    @Override
    public void sendFileList(PODrive pdDrive, ArrayList<FmFileItem> fileList) {
    }

    @Override
    public void sendDownloadProgress(PODrive pdDrive, String downloadFile, long progress) {
        updateProgressDialog(pdDrive, downloadFile, progress);
    }

    /**
     * Only download and copy transfers move the bar. Other async commands leave it untouched. The
     * long progress is cast to int before it is applied.
     */
    protected void updateProgressDialog(PODrive pdDrive, String downloadFile, long progress) {
        if( FmFileOperatorStatus.getAsyncOperationCommand() == UiEnum.EUnitCommand.eUC_FileDownload ||
            FmFileOperatorStatus.getAsyncOperationCommand() == UiEnum.EUnitCommand.eUC_FileCopy ) {
            FmFileProgress.setTransferProgress((int) progress);
        }
    }

    /**
     * The target flag chooses the stack to update: the chooser's target stack, or the main storage
     * stack. Only the main stack changes the toolbar.
     */
    @Override
    public void sendCurrentFolder(PODrive pdDrive, FmFileItem item, boolean target) {
        if( target ) {
            getUIStatus().modifyTargetStorageStack( item );
        } else {
            getUIStatus().modifyStorageStack( item );
            updateToolbar();
        }
    }

    @Override
    public void sendFolderList(PODrive pdDrive, ArrayList<FmFileItem> fileList) {
        // Lists from a drive other than the current target storage type are dropped, so a stale
        // reply cannot fill the chooser.
        if (mStatus.getTargetStorageType().equals(pdDrive.getStorageType()) == false) {
            return;
        }

        if( getFolderChooser() != null)	 {
            // Section headers are inserted into fileList in place before the list and the drive's
            // current path go to the chooser.
            FileUtil.getHeaderSections( fileList, getUIStatus().getTargetStorageType(), true );
            getFolderChooser().updateFileList( fileList, pdDrive.getCurrentPath() );
        }
    }

    @Override
    public void sendFileProperty(int dirCount, int fileCount, long fileSize, boolean canceled) {
        // Folder and file counts, total size and the cancel flag are forwarded to the file info
        // panel. They are discarded if that panel is not bound.
        FmtFileInfo infoFragment = (FmtFileInfo)mFragmentBinder.getBindingFragment(FmtFileInfo.TAG);
        if( infoFragment != null ) {
            infoFragment.setPropertyData( dirCount, fileCount, fileSize, canceled );
        }
    }

    /**
     * For mail attach, PO-format files are handled one after another. Each downloaded seed
     * replaces the item's cache path in the downloaded list, and the finished item is popped from
     * the head of the PO list. The next item is then executed. For example, with [A, B], A's seed
     * pops A and starts B; B's seed empties the list, and the mail is sent once the downloaded
     * count equals the expected count.
     */
    @Override
    public void sendSeedFileDownloaded(PODrive pdDrive, FmFileItem item, String downloadPath) {
        if (mStatus.getShareTypeStatus() == SHARETYPE.MAILATTACH) {
            String targetPath = PoLinkFileCacheUtil.getCacheFilePath(item);
            mStatus.getDownloadedEmailFileList().remove(targetPath);
            mStatus.getDownloadedEmailFileList().add(downloadPath);

            if (mStatus.getPoFormatEmailFileList().size() > 0) {
                mStatus.getPoFormatEmailFileList().remove(0);
            } else {
                // A callback that arrives after the PO list is already empty changes nothing more.
                return;
            }

            if (mStatus.getPoFormatEmailFileList().size() > 0) {
                pdDrive.requestExcute(mActivity, mStatus.getPoFormatEmailFileList().get(0));
            } else if (mStatus.getDownloadedEmailFileList().size() == mStatus.getSendEmailFileCount()) {
                hideProgress();
                sendEmail();
            }
        } else {
            // Outside mail attach, a downloaded seed closes the progress and is executed directly.
            hideProgress();
            pdDrive.requestExecutePoFormatSeedFile(item);
        }
    }

    @Override
    public void sendWebSearchList(PODrive pdDrive, ArrayList<FmFileItem> fileList) {
    }

    /**
     * Unverified users are stopped before any share action. Improved share is blocked outright,
     * and send-link is blocked unless the item passes the public-view check.
     */
    @Override
    public void onClickShareItem(DialogShareSelectListener.SHARETYPE shareType, ArrayList<FmFileItem> shareFileList) {

        if(PoLinkUserInfo.getInstance().isUserStatusUnVerified()){
            switch ( shareType ){
                case IMPROVEDSHARE:
                    showNotVerifyDialog();
                    return;
                case SENDLINK:
                    FmFileItem item = shareFileList.get( 0 );
                    // only a shared document with public view authority works without verification
                    if( item.isMyFile || !item.shared || item.publicAuthority != 1 ) {
                        showNotVerifyDialog();
                        return;
                    }
                    break;
                default:
                    break;
            }
        }

        switch ( shareType ){
            case IMPROVEDSHARE:
                // Improved share opens the share screen with tab 0, and send-link opens it with
                // tab 1. showShareActivity maps the tab to a fragment type.
                showShareActivity( shareFileList,0, 0 );
                break;
            case SENDLINK:
                showShareActivity( shareFileList,1, 0 );
                break;
            case MAILATTACH:
                shareEmailAttach( shareType, shareFileList );
                break;
            case SAVETOPODRIVE:
                if(PoLinkUserInfo.getInstance().isGuestUser()){
                    showGuestLoginInduceSendLinkDialog();
                } else {
                    // Saving to the drive is refused with a warning when the content usage is
                    // exceeded. Otherwise the first file goes to the save confirm as a normal
                    // share.
                    if(PoLinkUserInfo.getInstance().isContentUsageExceed()) showUsageExceedWarningDialog(false);
                    else showSaveToPoDriveConfirm(shareFileList.get(0), true);
                }
                break;
            case SENDANYWHERE:
                shareSendAnywhere( shareType, shareFileList );
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisMissDlg() {
        mHelper.onResumed();
    }

    /**
     * Entry point for file commands. A null list throws NullPointerException and an empty list
     * throws IllegalStateException, so callers must pass at least one item.
     */
    @Override
    public void onClickCmd(ArrayList<FmFileItem> fileList, EFileCommand eCmd ) {

        if( fileList == null ) {
            throw new NullPointerException( "file list is NULL" );
        }

        if( fileList.size() == 0 ) {
            throw new IllegalStateException( "file list size 0 " );
        }

        // save cmd
        getUIStatus().setCmdType(EFileCommand.NONE);
        // The selection is replaced, not appended. The command and files stored here are read back
        // later by onClickFolderChooserDone and the permission result handler.
        getUIStatus().clearSelectedFileList();
        getUIStatus().setCmdType(eCmd);
        getUIStatus().addSelectedFileList(fileList);

        // The operation log is recorded unless the file info panel is bound and visible.
        if (getFileInfo() == null || getFileInfo() != null && !getFileInfo().isVisible()){
            PoHomeLogMgr.getInstance().recordFileOperationLog(eCmd);
        }
        switch( eCmd ) {
            case COPY:
                // 로컬쪽 단축파일 오류 처리
                if (handleWrongShortCutFile(fileList)) return;

                // handleWrongShortCutFile may have removed broken shortcuts from fileList in
                // place. The selection is rebuilt so that it matches the pruned list.
                getUIStatus().clearSelectedFileList();
                getUIStatus().addSelectedFileList(fileList);
                openFolderChooser(fileList, eCmd);
                break;
            case MOVE:
                // A move touching the external SD card needs write access first. The permission
                // dialog is shown and the command stops here.
                if (checkGrantExtSdcardWritePermission( eCmd, fileList )) {
                    showNeedToExtSDCardWritePermission(false, false);
                    return;
                }

                openFolderChooser(fileList, eCmd);
                break;
            case INFO:
                openFileInfo(fileList.get(0));
                break;
            case DELETE:
                if (checkGrantExtSdcardWritePermission( eCmd, fileList )) {
                    showNeedToExtSDCardWritePermission(true, false);
                    return;
                }

                // Deleting a single file received by share needs the network, so offline it stops
                // with a toast before the dialog.
                if (fileList.size() == 1 && fileList.get(0).isShareReceivedFile() && !DeviceUtil.isNetworkEnable(mActivity)) {
                    Toast.makeText(mActivity, R.string.string_err_network_connect, Toast.LENGTH_SHORT).show();
                    return;
                }

                showDeleteDialog( fileList );
                break;
            case RENAME:
                if (checkGrantExtSdcardWritePermission( eCmd, fileList )) {
                    showNeedToExtSDCardWritePermission(false, false);
                    return;
                }

                showRenameDialog( fileList );
                break;
            case NONE:
            case ZIPEXTRACT:
                break;
            case SHARE:
                // Team (B2B) users go through the team permission check. Other users go straight
                // to the share flow.
                if( PoLinkUserInfo.getInstance().isB2BUser() ) {
                    onClickCmdTeamShare(fileList);
                } else {
                    onClickCmdShare( fileList );
                }
                break;
            case CANCEL_SHARE_GROUP:
                // Cancelling a share group needs a working service connection. A failed check
                // shows the network toast and stops.
                if( !PoLinkServiceUtil.checkServiceConnection(mActivity, true, true) ) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                    return;
                }
                showCancelShareGroupDialog( eCmd, fileList );
                break;
            case CANCEL_SHARE_FILE:
                showCancelShareFileDialog( eCmd, fileList );
                break;
            case COMMENT_COUNT:
                // 임시 유저의 경우 이메일 인증으로 유도
                if (PoLinkUserInfo.getInstance().isUserStatusTemporary()) {
                    Intent emailChangeIntent = new Intent( mActivity, ActPOSettingAccountChangeEmail.class );
                    mActivity.startActivity( emailChangeIntent );
                    return;
                }

                FmFileItem item = fileList.get(0);

                // 미인증 사용자의 경우 인증 메일 안내 (공개 뷰어 문서는 인증없이 동작)
                if( PoLinkUserInfo.getInstance().isUserStatusUnVerified()
                        && ( item.isMyFile || item.shared && item.publicAuthority != 1 ) ) {
                    showNotVerifyDialog();
                    break;
                }

                // The comment page is opened through a one-time login URL. The request is sent
                // only when the service connection check passes, and OnAccountCreateOneTimeLogin
                // handles the reply.
                if( PoLinkServiceUtil.checkServiceConnection(mActivity, true, true) ) {
                    PoLinkUserInfo.getInstance().requestCreateOneTimeLogin();
                }

                break;
            case FILE_VERSION:
                showFileVersionActivity( fileList );
                break;
            case SET_FAVORITE:
                if(PoLinkUserInfo.getInstance().isGuestUser()){
                    showGuestLoginInduceFavoriteDialog();
                } else {
                    // 로컬쪽 단축파일 오류 처리
                    if (handleWrongShortCutFile(fileList)) return;

                    // The item is cloned so that the starred time can change without touching the
                    // list entry. A starred time of zero or less becomes the current time, and any
                    // other value becomes 0, which toggles the favorite.
                    FmFileItem fileItem = fileList.get(0).clone();
                    fileItem.starredTime = (fileItem.starredTime <= 0) ? System.currentTimeMillis() : 0;
                    int requestResult = mHelper.getDrive(getUIStatus().getStorageType()).requestSetFavorite(fileItem);
                    // A result of 8 offers to save the file to the drive first, or warns about
                    // usage. A result of 0 completes and resets the command. Other codes go to
                    // errorResult.
                    if (requestResult == 8) {
                        if (PoLinkUserInfo.getInstance().isContentUsageExceed()) {
                            showUsageExceedWarningDialog(false);
                        } else {
                            showSaveToPoDriveConfirm(fileItem, false);
                        }
                    } else if (requestResult == 0) {
                        getUIStatus().setCmdType(EFileCommand.NONE);
                        getUIStatus().clearSelectedFileList();
                    } else {
                        errorResult(requestResult);
                    }
                }
                break;
            default:
                // Commands with no case here get a not-implemented toast, and the stored command
                // and selection are reset.
                Toast.makeText(mActivity, eCmd.toString() + " - Not implements yet", Toast.LENGTH_SHORT).show();
                getUIStatus().setCmdType(EFileCommand.NONE);
                getUIStatus().clearSelectedFileList();
                break;
        }
    }

    /**
     * Local-only selections skip the team check. If any item is on a drive storage type, the
     * team's external share permission decides whether sharing continues.
     */
    private void onClickCmdTeamShare(final ArrayList<FmFileItem> fileList) {
        boolean isAllLocalFile = true;
        for( FmFileItem item : fileList ) {
            if( item.mStorageType.isPoDriveType() ) isAllLocalFile = false;
        }
        if( isAllLocalFile ) {
            onClickCmdShare( fileList );
        } else {
            if( !DeviceUtil.isNetworkEnable( mActivity ) ) {
                // When offline, the cached team flags are used, and sharing is blocked only when
                // both the file and the share permission flags are false.
                if( !PoLinkTeamOperator.getInstance().getCacheExternalFilePermission() &&
                        !PoLinkTeamOperator.getInstance().getCacheExternalSharePermission() ) {
                    showTeamFileNotShareDialog();
                } else {
                    onClickCmdShare(fileList);
                }
            } else {
                showLoadingProgress();
                // The listener is set before the request is sent, so the reply cannot arrive
                // first. Request code 2 matches requestGetTeamProperties(2) below. The listener is
                // cleared after a handled reply, so later results do not start another share.
                PoLinkTeamOperator.getInstance().setTeamPropertiesListener( new ITeamPropertiesListener() {
                    @Override
                    public void OnTeamPropertiesResult(PoResultTeamProperties result, int requestCode) {
                        hideProgress();
                        switch( requestCode ) {
                            case 2:
                                // Online, both the external file permission and external sharing
                                // must be true for the share to continue.
                                if( result.externalFilePermission && result.externalShared ) {
                                    onClickCmdShare(fileList);
                                } else {
                                    showTeamFileNotShareDialog();
                                }
                                PoLinkTeamOperator.getInstance().setTeamPropertiesListener(null);
                                break;
                        }
                    }

                    @Override
                    public void OnTeamPlanHttpFail(PoHttpRequestData httpData, int iErrorCode, int requestCode) {
                        // Only failures of this one request category and subcategory are handled.
                        // Others return at once.
                        if( httpData.categoryCode != 27 ) return;
                        if( httpData.subCategoryCode != 52 ) return;

                        switch( requestCode ) {
                            case 2:
                                hideProgress();
                                // On that failure the cached flags decide, and here both must be
                                // true for sharing to continue.
                                if( PoLinkTeamOperator.getInstance().getCacheExternalFilePermission() &&
                                        PoLinkTeamOperator.getInstance().getCacheExternalSharePermission() ) {
                                    onClickCmdShare(fileList);
                                } else {
                                    showTeamFileNotShareDialog();
                                }
                                PoLinkTeamOperator.getInstance().setTeamPropertiesListener(null);
                                break;
                        }
                    }
                } );

                PoLinkTeamOperator.getInstance().requestGetTeamProperties( 2 );
            }
        }
    }

    /**
     * Shortcut pruning can shrink the list or end the flow. The command and selection are cleared
     * before the share dialog, because sharing does not use the folder chooser state.
     */
    private void onClickCmdShare(ArrayList<FmFileItem> FileList) {
        if (handleWrongShortCutFile(FileList)) return;

        getUIStatus().setCmdType( EFileCommand.NONE );
        getUIStatus().clearSelectedFileList();
        // More than 20 files shows the limit dialog instead of sharing. A list of 21 is refused,
        // and a list of 20 proceeds.
        if( FileList.size() > 20 ) {
            showMultiShareMaxDialog(FileList);
        } else {
            // A team user cannot share a child of a shared folder. The check looks only at the
            // first item.
            if( PoLinkUserInfo.getInstance().isB2BUser() && FileList.get( 0 ).isSharedFolderChildItem() ) {
                Toast.makeText( mActivity, mActivity.getString( R.string.string_team_file_warning ), Toast.LENGTH_SHORT ).show();
                return;
            }
            // 임시 사용자의 경우 공유하기 시도시 이메일 인증 유도
            if( PoLinkUserInfo.getInstance().isUserStatusTemporary() ) {
                Intent emailChangeIntent = new Intent( mActivity, ActPOSettingAccountChangeEmail.class );
                mActivity.startActivity( emailChangeIntent );
                return;
            }

            mSharefileList = FileList;
            showSelectShareDlg( FileList );
        }
    }

    /**
     * The message shows the selected count and the limit of 20. Dismissing the dialog records a
     * page event, and showing it records a popup log.
     */
    protected void showMultiShareMaxDialog(final ArrayList<FmFileItem> fileList) {
        Dialog mMultiShareMaxDlg = DlgFactory.createDefaultDialog(
                mActivity, mActivity.getString(
                        R.string.share_multi_description, fileList.size()),
                0, mActivity.getString(
                        R.string.share_multi_sub_description, 20),
                mActivity.getString(R.string.confirm),
                null, null, true, null);

        mMultiShareMaxDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PoHomeLogMgr.getInstance().recordPageEvent();
            }
        });

        mMultiShareMaxDlg.show();

        PoHomeLogMgr.getInstance().recordPopUpShowLog("FileBrowser", "NotiOverShareDoc");
    }

    /**
     * Clears only the command, not the selection, and shows the team-plan share-block notice.
     */
    private void showTeamFileNotShareDialog() {
        getUIStatus().setCmdType(EFileCommand.NONE);
        Dialog alertDialog = DlgFactory.createDefaultDialog(
                mActivity, null, 0, mActivity.getString(R.string.team_plan_block_share),
                mActivity.getString(R.string.confirm), null, null, false, null);
        alertDialog.show();
    }

    /**
     * The login button starts the guest-to-account switch. Both buttons log a popup action, and
     * dismissing the dialog records a page event. The send-link variant below differs only in its
     * message.
     */
    private void showGuestLoginInduceFavoriteDialog() {
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                if (bPositive) {
                    PoLinkGuestLoginOperator.getInstance().startSwitchLogin(mActivity);
                    PoHomeLogMgr.getInstance().recordPopUpActionLog("GuestLoginPopup", null, "Login");
                } else {
                    PoHomeLogMgr.getInstance().recordPopUpActionLog("GuestLoginPopup", null, "Later");
                }
            }
        };
        Dialog guestLoginDlg = DlgFactory.createCustomDialog(mActivity,
                mActivity.getString(R.string.guest_after_login_use_dlg), R.drawable.pop_special_ico_bell,
                mActivity.getString(R.string.guest_after_login_use_starred_doc_dlg),
                mActivity.getString(R.string.login), mActivity.getString(R.string.guest_login_later), null, false,
                listener);
        guestLoginDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PoHomeLogMgr.getInstance().recordPageEvent();
            }
        });
        guestLoginDlg.show();
        PoHomeLogMgr.getInstance().recordPopUpShowLog("GuestLoginPopup", null);
    }

    private void showGuestLoginInduceSendLinkDialog() {
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                if (bPositive) {
                    PoLinkGuestLoginOperator.getInstance().startSwitchLogin(mActivity);
                    PoHomeLogMgr.getInstance().recordPopUpActionLog("GuestLoginPopup", null, "Login");
                } else {
                    PoHomeLogMgr.getInstance().recordPopUpActionLog("GuestLoginPopup", null, "Later");
                }
            }
        };
        Dialog guestLoginDlg = DlgFactory.createCustomDialog(mActivity,
                mActivity.getString(R.string.guest_after_login_use_dlg), R.drawable.pop_special_ico_bell,
                mActivity.getString(R.string.guest_after_login_use_share_dlg), mActivity.getString(R.string.login),
                mActivity.getString(R.string.guest_login_later), null, false, listener);
        guestLoginDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PoHomeLogMgr.getInstance().recordPageEvent();
            }
        });
        guestLoginDlg.show();
        PoHomeLogMgr.getInstance().recordPopUpShowLog("GuestLoginPopup", null);
    }

    /**
     * Opens the version screen for the first file. Tablets get dialog mode and other devices get
     * full-screen mode.
     */
    protected void showFileVersionActivity(ArrayList<FmFileItem> itemList) {
        FmFileItem item = itemList.get(0);
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putParcelable( "KEY_FILE_ITEM", item );

        Intent intent = new ActPOWrapper.Builder(mActivity, ActPOWrapper.FRAGMENT_FILE_VERSION)
                .setMode(DeviceUtil.isTablet(mActivity) ? ActPOWrapper.MODE_DIALOG : ActPOWrapper.MODE_FULL_SCREEN)
                .setFragmentBundle(fragmentBundle)
                .createIntent();
        mActivity.startActivity(intent);
    }

    /**
     * Any tabType other than the ordinal of INVITATION opens the MAIN fragment type.
     */
    protected void showShareActivity(ArrayList<FmFileItem> fileList, int tabType, int menuPosition) {
        int mode = FmtPOShare.ShareFragmentType.MAIN.ordinal();
        if (tabType == FmtPOShare.ShareFragmentType.INVITATION.ordinal()) mode = FmtPOShare.ShareFragmentType.INVITATION.ordinal();
        POShareMgr.getInstance().requestShowShareDlg(mActivity, FmtPOShare.ShareFragmentType.values()[mode], fileList, this);
    }

    /**
     * Gathers local paths for a mail attachment. When the current type is Home and it has no
     * drive, the drive is chosen from the first file's storage type: Recent, CoworkShare, or
     * FileBrowser for all others.
     */
    protected void shareEmailAttach(SHARETYPE shareType, ArrayList<FmFileItem> fileList) {
        PODrive drive = mHelper.getDrive( mStatus.getStorageType() );
        if (drive == null && mStatus.getStorageType().equals(EStorageType.Home) ) {
            FmFileItem shareFile = fileList.get( 0 );
            if( shareFile.mStorageType == FmStorageType.RECENT ) {
                drive = mHelper.getDrive( EStorageType.Recent );
            } else if( shareFile.mStorageType == FmStorageType.NEW_SHARE ) {
                drive = mHelper.getDrive( EStorageType.CoworkShare );
            } else {
                drive = mHelper.getDrive( EStorageType.FileBrowser );
            }
        }
        mStatus.clearEmailFileList();

        ArrayList<FmFileItem> needDownloadFileList = new ArrayList<FmFileItem>();
        ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
        for (FmFileItem item : fileList) {
            // Each item falls into one group. Unsynced drive files that are not downloaded are set
            // aside. PO-format files are queued for seed execution and also downloaded. Downloaded
            // non-web files contribute their local path right away. The rest must be downloaded.
            boolean isUnSyncFile = item.mStorageType.isPoDriveType() && !item.isDownload && item.isUnSyncFileItem();
            if( isUnSyncFile ) {
                list.add( item );
            } else if( item.isPOFormatFileType() ) {
                mStatus.setPoFormatEmailFileList(item);
                needDownloadFileList.add( item );
            } else if( item.isDownload && item.mStorageType != FmStorageType.WEBSTORAGE )  {
                String downloadFile;
                if( item.mStorageType.isPoDriveType()) {
                    downloadFile = PoLinkFileCacheUtil.getCacheFilePath(item);
                } else if( item.mStorageType == FmStorageType.WEBSTORAGE) {
                    downloadFile = PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, item.getAbsolutePath());
                }  else {
                    downloadFile = item.getAbsolutePath();
                }

                mStatus.getDownloadedEmailFileList().add(downloadFile);
            } else {
                needDownloadFileList.add( item );
            }
        }

        // unsynchronized files are left out of the share
        if( list.size() > 0 ) {
            // If every file is unsynced, the share stops with a toast. Otherwise the unsynced
            // items are removed from the caller's fileList, so the reserved list excludes them.
            if( list.size() == fileList.size() ) {
                Toast.makeText( mActivity, R.string.err_needs_synchronize, Toast.LENGTH_SHORT ).show();
                return;
            }

            for( FmFileItem item : list ) {
                fileList.remove( item );
            }
        }

        int nRet;
        Log.i("IUIController", "shareEmailAttach needDownloadFileList.size() : " + needDownloadFileList.size() );
        // Downloads take priority, then the first PO-format execution. With neither, nRet is set
        // to 24, which sends at once. For example, one downloaded local file gives an empty
        // download list and an empty PO list, so the mail is sent immediately with its path.
        if (needDownloadFileList.size() > 0) {
            nRet = drive.requestDownload( needDownloadFileList, null );
        } else if (mStatus.getPoFormatEmailFileList().size() > 0) {
            nRet = drive.requestExcute(mActivity, mStatus.getPoFormatEmailFileList().get(0));
        } else {
            nRet = 24;
        }

        // A result of 13 means the downloads are running. The list and share type are kept so
        // OnDownloadComplete can finish the mail. A result of 28 keeps the same state without
        // showing progress.
        if (nRet == 13) {
            mStatus.setReservedEmailFileList( fileList );
            mStatus.setShareTypeStatus(shareType);
            showDownloadProgress(drive);
        } else if( nRet == 24 ) {
            sendEmail();
        } else if (nRet == 28) {
            mStatus.setReservedEmailFileList( fileList );
            mStatus.setShareTypeStatus(shareType);
        } else {
            errorResult(nRet);
        }
    }

    /**
     * Hands the collected paths to the mail intent, then clears the email state and share type so
     * the next share starts empty.
     */
    protected void sendEmail() {
        FmFileUtil.sendEmail(mActivity, mStatus.getDownloadedEmailFileList());

        mStatus.clearEmailFileList();
        mStatus.setShareTypeStatus(SHARETYPE.NONE);
        refreshCurrentStorage(false);
    }

    /**
     * Mirrors shareEmailAttach step for step. The only difference is that the immediate result 24
     * ends in sendSendAnywhere instead of sendEmail.
     */
    protected void shareSendAnywhere(SHARETYPE shareType, ArrayList<FmFileItem> fileList) {
        PODrive drive = mHelper.getDrive( mStatus.getStorageType() );
        if (drive == null && mStatus.getStorageType().equals(EStorageType.Home) ) {
            FmFileItem shareFile = fileList.get( 0 );
            if( shareFile.mStorageType == FmStorageType.RECENT ) {
                drive = mHelper.getDrive( EStorageType.Recent );
            } else if( shareFile.mStorageType == FmStorageType.NEW_SHARE ) {
                drive = mHelper.getDrive( EStorageType.CoworkShare );
            } else {
                drive = mHelper.getDrive( EStorageType.FileBrowser );
            }
        }
        mStatus.clearEmailFileList();

        ArrayList<FmFileItem> needDownloadFileList = new ArrayList<FmFileItem>();
        ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
        for (FmFileItem item : fileList) {
            boolean isUnSyncFile = item.mStorageType.isPoDriveType() && !item.isDownload && item.isUnSyncFileItem();
            if( isUnSyncFile ) {
                list.add( item );
            } else if( item.isPOFormatFileType() ) {
                mStatus.setPoFormatEmailFileList(item);
                needDownloadFileList.add( item );
            } else if( item.isDownload && item.mStorageType != FmStorageType.WEBSTORAGE )  {
                String downloadFile;
                if( item.mStorageType.isPoDriveType()) {
                    downloadFile = PoLinkFileCacheUtil.getCacheFilePath(item);
                } else if( item.mStorageType == FmStorageType.WEBSTORAGE) {
                    downloadFile = PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, item.getAbsolutePath());
                }  else {
                    downloadFile = item.getAbsolutePath();
                }

                mStatus.getDownloadedEmailFileList().add(downloadFile);
            } else {
                needDownloadFileList.add( item );
            }
        }

        if( list.size() > 0 ) {
            if( list.size() == fileList.size() ) {
                Toast.makeText( mActivity, R.string.err_needs_synchronize, Toast.LENGTH_SHORT ).show();
                return;
            }

            for( FmFileItem item : list ) {
                fileList.remove( item );
            }
        }
        int nRet;
        if (needDownloadFileList.size() > 0) {
            nRet = drive.requestDownload( needDownloadFileList, null );
        } else if (mStatus.getPoFormatEmailFileList().size() > 0) {
            nRet = drive.requestExcute(mActivity, mStatus.getPoFormatEmailFileList().get(0));
        } else {
            nRet = 24;
        }

        if (nRet == 13) {
            mStatus.setReservedEmailFileList( fileList );
            mStatus.setShareTypeStatus(shareType);
            showDownloadProgress(drive);
        } else if( nRet == 24 ) {
            sendSendAnywhere();
        } else if (nRet == 28) {
            mStatus.setReservedEmailFileList( fileList );
            mStatus.setShareTypeStatus(shareType);
        } else {
            errorResult(nRet);
        }
    }

    protected void sendSendAnywhere() {
        // The last argument is true only when the user is not flagged as do-not-show-ads and has
        // no ad-free time left. After sending, the email state is reset and an analytics event is
        // logged.
        FmFileUtil.toSendAnywhere(mActivity,  mStatus.getDownloadedEmailFileList(), !PoLinkUserInfo.getInstance().isAdDoNotShowUser() && !PoLinkServiceUtil.isRemainAdFreeTime(mActivity));

        mStatus.clearEmailFileList();
        mStatus.setShareTypeStatus(SHARETYPE.NONE);
        refreshCurrentStorage(false);
        Bundle bundleFirebase = new Bundle();
        bundleFirebase.putString("execute_from", "send_share_list");
        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "sendanywhere", bundleFirebase);
    }

    /**
     * Does nothing if the service connection check fails. Otherwise the default customer support
     * page opens.
     */
    protected void sendInquiry() {
        if( !PoLinkServiceUtil.checkServiceConnection(mActivity, true, false) ) return;
        PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
    }
    /**
     * Offline, only a toast is shown. Otherwise the payment screen opens with request code 200 and
     * mode 2 for an admin or 1 for others.
     */
    protected void moveUpgradePage(boolean isforAdmin) {
        if(!DeviceUtil.isNetworkEnable(mActivity)) {
            Toast.makeText( mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        if(isforAdmin) PaymentActivityLauncher.startPaymentActivity(mActivity, 200, 2, "FileBrowser");
        else PaymentActivityLauncher.startPaymentActivity(mActivity, 200, 1, "FileBrowser");

    }
    /**
     * The flag marks the next one-time-login reply as meant for the pricing page.
     * OnAccountCreateOneTimeLogin consumes it.
     */
    protected void moveExternalPaymentWebPage() {
        if(!DeviceUtil.isNetworkEnable(mActivity)) {
            Toast.makeText( mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        mIsUsageExceedSmart = true;
        PoLinkUserInfo.getInstance().requestCreateOneTimeLogin();
    }

    // with several files the broken shortcuts are dropped; a single broken shortcut asks for deletion
    private boolean handleWrongShortCutFile(ArrayList<FmFileItem> fileList) {
        List<FmFileItem> wrongShortCutFiles = getWrongShortCutFileInList(fileList);
        // With several files, broken shortcuts are removed in place and false is returned. If
        // every item is broken the list ends empty, and true is returned so the caller stops.
        if (fileList.size() > 1) {
            for (FmFileItem item : wrongShortCutFiles) {
                fileList.remove(item);
            }
            if (fileList.isEmpty()) return true;
        } else if (wrongShortCutFiles.size() == 1) {
            showWrongShortcutAndDeletePopup(wrongShortCutFiles.get(0));
            return true;
        }
        return false;
    }

    /**
     * Collects local shortcut items whose target path no longer exists on disk.
     */
    private ArrayList<FmFileItem> getWrongShortCutFileInList(ArrayList<FmFileItem> fileList) {
        ArrayList<FmFileItem> wrongList = new ArrayList<>();
        for (FmFileItem item : fileList) {
            if (item.mStorageType.isLocalShortCutType() && !FmFileUtil.isExist(item.getAbsolutePath())) {
                wrongList.add(item);
            }
        }
        return wrongList;
    }

    /**
     * Non-shortcut items are ignored. On confirm the shortcut is removed through the Recent drive,
     * regardless of the current storage type.
     */
    protected void showWrongShortcutAndDeletePopup(final FmFileItem fileItem) {
        if (!fileItem.mStorageType.isLocalShortCutType()) return;

        String message = mActivity.getString(R.string.not_exist_shortcut_file_delete);
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                if (bPositive) {
                    PODrive drive = mHelper.getDrive(EStorageType.Recent);
                    ArrayList<FmFileItem> list = new ArrayList<>();
                    list.add(fileItem);
                    drive.requestFileRemove(list);
                }
            }
        };
        DlgFactory.createDefaultDialog(mActivity, null, 0, message,
                mActivity.getString(R.string.delete), mActivity.getString(R.string.cm_btn_cancel), "", false, listener).show();
    }

    /**
     * Confirms deletion with a message built from the list. The command and selection are reset
     * after any button and again on dismiss, so no path leaves a stale DELETE behind.
     */
    protected void showDeleteDialog(final ArrayList<FmFileItem> fileList) {
        String msg = getDeleteMessage(fileList);
        String title = mActivity.getResources().getString(R.string.delete);
        String deleteStr = mActivity.getResources().getString(R.string.delete);
        String cancelStr = mActivity.getResources().getString(R.string.cancel);

        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                if (bPositive) {
                    int nRet = mHelper.getDrive( mStatus.getStorageType() ).requestFileRemove( fileList );
                    // Results 0 and 3 count as success and show the count toast. Results 12, 8 and
                    // 1 get their own toasts. Any other code is silent. The right panel closes
                    // after every confirmed delete.
                    if (nRet == 0 || nRet == 3) {
                        showDeleteToast( fileList );
                    } else if (nRet == 12) {
                        Toast.makeText(mActivity, R.string.err_network_connect, Toast.LENGTH_SHORT).show();
                    } else if( nRet == 8 ) {
                        Toast.makeText(mActivity, "Delete - Not implements yet", Toast.LENGTH_SHORT).show();
                    } else if( nRet == 1 ) {
                        Toast.makeText(mActivity, R.string.filemanager_file_delete_error_msg, Toast.LENGTH_SHORT).show();
                    }
                    closeRightPanel();
                }
                getUIStatus().setCmdType(EFileCommand.NONE);
                getUIStatus().clearSelectedFileList();
            }

        };

        Dialog mActionMenuDlg = DlgFactory.createCustomDialog(mActivity, title,
                R.drawable.popup_ico_warning, msg, deleteStr, cancelStr, null, true, listener);
        mActionMenuDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getUIStatus().setCmdType(EFileCommand.NONE);
                getUIStatus().clearSelectedFileList();
            }
        });
        mActionMenuDlg.show();
    }

    @SuppressLint("StringFormatInvalid")
    protected void showCmdPathToast( EFileCommand eCmd, EStorageType storageType, int event, String path ) {
        // Only events 3, 0 and 16 produce a toast, and only for COPY and MOVE.
        // onClickFolderChooserDone passes its request result as the event, so only those results
        // announce the destination.
        if( event != 3 && event != 0 && event != 16 ) {
            return;
        }

        String message;
        // The raw path is converted to its display form before it goes into the copy-to or move-to
        // string.
        String pathConvert = PoLinkConvertUtils.convertToPoLinkPath(mActivity, path);
        switch( eCmd ) {
            case COPY:
                message = mActivity.getString( R.string.copy_to_path, pathConvert);
                break;
            case MOVE:
                message = mActivity.getString( R.string.move_to_path, pathConvert);
                break;
            default:
                return;
        }

        Toast.makeText( mActivity, message, Toast.LENGTH_SHORT ).show();
    }

    /**
     * The count toast is skipped while offline.
     */
    protected void showDeleteToast( List<FmFileItem> fileList ) {
        if(!DeviceUtil.isNetworkEnable(mActivity))
            return;
        Toast.makeText(mActivity, mActivity.getString( R.string.message_count_delete_complete, fileList.size()), Toast.LENGTH_SHORT).show();
    }

    protected void showRenameDialog(ArrayList<FmFileItem> fileList) {

        final FmFileItem fileItemInfo = fileList.get(0);
        String title = mActivity.getResources().getString(R.string.rename);
        String btnConfirm =  mActivity.getResources().getString(R.string.confirm);
        String btnCancel =  mActivity.getResources().getString(R.string.cancel);

        InputDialogListener listener = new InputDialogListener() {
            @Override
            public void onInputResult(boolean bPositive, boolean bNegative, String newName) {
                // A rename is sent only when confirmed with a name that is non-empty and differs
                // from the current name. Otherwise only the command state is reset.
                if (bPositive && !newName.equals(fileItemInfo.getFileName()) && !TextUtils.isEmpty(newName)) {
                    int nRet = mHelper.getDrive(mStatus.getStorageType()).requestFileRename(fileItemInfo, newName);
                    if (nRet == 3) {
                        // keep the auto upload folder setting pointing at the renamed folder
                        String autoSyncPath = AutoSyncPreferenceUtil.getAppPreferencesString(mActivity, "KeyAutoLocalUploadPath");

                        if (fileItemInfo.isFolder() && fileItemInfo.getAbsolutePath().equals(autoSyncPath)) {
                            String fullPath;
                            String parentPath = fileItemInfo.m_strPath;
                            // The new folder path is joined with a slash unless the parent already
                            // ends in one. "/sdcard/Docs/" plus "New" gives "/sdcard/Docs/New",
                            // and so does "/sdcard/Docs". An empty parent path compares -1 with
                            // -1, so no slash is added.
                            if(parentPath.length()-1 == parentPath.lastIndexOf('/')) {
                                fullPath = parentPath + newName;
                            } else {
                                fullPath = parentPath + "/" + newName;
                            }

                            AutoSyncPreferenceUtil.setAppPreferencesString(mActivity, "KeyAutoLocalUploadPath", fullPath);

                            // The sync completion counter is removed only when no direct upload
                            // reminder is pending and none is in progress.
                            if (!PoLinkDriveUtil.isDirectUploadRemind(CommonContext.getApplicationContext()) && !PoLinkDriveUtil.isProcessingDirectUpload(CommonContext.getApplicationContext())) {
                                AutoSyncPreferenceUtil.removePreferences(CommonContext.getApplicationContext(), "KeySyncCompleteCount");
                            }
                        }
                    } else if(nRet == 8 || nRet == 1) {
                        Toast.makeText(mActivity, "Rename - Not implements yet", Toast.LENGTH_SHORT).show();
                    } else if (nRet == 9) {
                        Toast.makeText(mActivity, R.string.string_same_folder, Toast.LENGTH_SHORT).show();
                    } else if (nRet == 25) {
                        Toast.makeText(mActivity, R.string.teamfolder_not_name_inbox, Toast.LENGTH_SHORT).show();
                    } else if( nRet == 26 ) {
                        Toast.makeText(mActivity, R.string.filemanager_file_fine_name_error, Toast.LENGTH_SHORT).show();
                    } else if (nRet == 10) {
                        showWrongShortcutAndDeletePopup(fileItemInfo);
                    } else if (nRet != 0) {
                        showErrorDialog( mActivity.getString( R.string.changeNameFail, nRet) );
                    }
                }
                getUIStatus().setCmdType(EFileCommand.NONE);
                getUIStatus().clearSelectedFileList();
            }
        };

        Dialog mRenameDlg = DlgFactory.createFileNameDialog(mActivity, title, btnConfirm, btnCancel, fileItemInfo.getFileName(), true, listener, fileItemInfo.isFolder());
        mRenameDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getUIStatus().setCmdType(EFileCommand.NONE);
                getUIStatus().clearSelectedFileList();
            }
        });
        mRenameDlg.show();
    }

    /**
     * The title, message and button text are written in the code rather than taken from resources,
     * and the button does nothing beyond closing.
     */
    protected void showNotAvailableDialog() {
        DlgFactory.createDefaultDialog(mActivity, "알림",0,
                "문서를 열 수 있는 권한이 없는 계정입니다.\n 다른 계정으로 로그인해 주십시오.", "확인", null, null, false, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                    }
                }).show();
    }

    /**
     * Each call creates a new loader and requests an ad at once. Only the close callback acts: it
     * requests the next ad, then notifies the subclass through onNotifyInterstitialAdClosed.
     */
    protected void loadInterstitialAd() {
        mInterstitialAdLoader = new PoInterstitialAdLoader( mActivity, PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL );
        mInterstitialAdLoader.setInterstitialAdResultListener( new POAdvertisementInterface.InterstitialAdResultListener() {
            @Override
            public void onShowInterstitialAd() {

            }

            @Override
            public void onFailLoadInterstitialAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult result) {

            }

            @Override
            public void onLoadInterstitialAd(InterstitialAdInterface interstitialAd) {

            }

            @Override
            public void onInterstitialAdClick() {

            }

            @Override
            public void onInterstitialAdClosed() {
                mInterstitialAdLoader.requestAd();
                onNotifyInterstitialAdClosed();
            }
        } );

        mInterstitialAdLoader.requestAd();
    }

    protected abstract void onNotifyInterstitialAdClosed();

    /**
     * A single item names the file, cut to 15 characters plus "..." when longer.
     * "abcdefghijklmnopqrs.txt" becomes "abcdefghijklmno...".
     */
    protected String getDeleteMessage(ArrayList<FmFileItem> fileList) {
        String msg = null;
        if (fileList.size() == 1) {
            String fileName = fileList.get(0).getFullFileName();
            String shortName = fileName;
            if (fileName.length() > 15) {
                shortName = fileName.substring(0, 15) + "...";
            }
            msg = mActivity.getResources().getString(R.string.message_delete_one, shortName);
            msg += "\n";
        } else {
            // For several items, folders and files are counted to pick the folder-only, file-only
            // or mixed text.
            int nFolderCount = 0;
            int nFileCount = 0;
            boolean isShareReceivedFile = false;
            for (FmFileItem item : fileList) {
                if (item.isFolder()) {
                    nFolderCount++;
                } else {
                    nFileCount++;
                }
                if (item.isShareReceivedFile()) {
                    isShareReceivedFile = true;
                }
            }

            // A received share in the list while offline returns the network message at once,
            // without the drive suffix below.
            if (isShareReceivedFile && !DeviceUtil.isNetworkEnable(mActivity)) {
                return mActivity.getResources().getString(R.string.message_delete_network_available);
            }

            if (nFolderCount > 0 && nFileCount == 0) {
                msg = mActivity.getResources().getString(R.string.message_delete_folder, nFolderCount);
                msg += "\n";
            } else if (nFolderCount == 0 && nFileCount > 0) {
                msg = mActivity.getResources().getString(R.string.message_delete_one_more, nFileCount);
                msg += "\n";
            } else {
                msg = mActivity.getResources().getString(R.string.message_delete_folder_and_file, nFolderCount, nFileCount);
                msg += "\n";
            }
        }

        // On drive storage types, a note is appended that the deletion reaches the connected
        // devices.
        if( mStatus.getStorageType().isPoDriveType()) {
            msg = msg + mActivity.getResources().getString( R.string.message_delete_all_conect_device );
        }

        return msg;
    }

    /**
     * An item counts as shared here only when it is both shared and owned by the user. One such
     * item is enough to pick the cancel-share texts. The plural texts are used only above one
     * item.
     */
    protected String getShareCancelMessage(EFileCommand eCmd, ArrayList<FmFileItem> fileList) {
        String msg = null;
        boolean shared = false;
        for (FmFileItem item : fileList) {
            if( item.shared && item.isMyFile ) {
                shared = true;
                break;
            }
        }

        if( shared ) {
            if (eCmd.equals(EFileCommand.CANCEL_SHARE_GROUP)) {
                if( fileList.size() > 1 ) {
                    msg = mActivity.getString(R.string.cancelShareGroupMsgN, fileList.size() );
                } else {
                    msg = mActivity.getString(R.string.cancelShareGroupMsgDefault  );
                }
            } else {
                if( fileList.size() > 1 ) {
                    msg = mActivity.getString(R.string.cancelCoworkShareFileMsgN, fileList.size());
                } else {
                    msg = mActivity.getString(R.string.cancelCoworkShareFileMsgDefault  );
                }
            }
        } else {
            if (eCmd.equals(EFileCommand.CANCEL_SHARE_GROUP)) {
                msg = mActivity.getString(R.string.cancelShareFileMsg, fileList.size());
            } else {
                msg = mActivity.getString(R.string.deletemessage);
            }
        }

        return msg;
    }

    /**
     * The command is reset before the request, so a failed request does not leave
     * CANCEL_SHARE_GROUP pending. true asks the drive to cancel the whole group.
     */
    protected void showCancelShareGroupDialog( EFileCommand eCmd, ArrayList<FmFileItem> fileList  ) {
        final ArrayList<FmFileItem> shareFileList = fileList;
        String msg = getShareCancelMessage( eCmd, fileList);

        String title = mActivity.getResources().getString(R.string.delete);
        String deleteStr = mActivity.getString(R.string.cm_btn_yes);
        String cancelStr = mActivity.getString(R.string.cm_btn_no);

        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                getUIStatus().setCmdType(EFileCommand.NONE);
                getUIStatus().clearSelectedFileList();
                if (bPositive) {
                    int nRet = mHelper.getDrive(getUIStatus().getStorageType()).requestShareCancel(shareFileList, true);
                    if (nRet != 0) {
                        errorResult(nRet);
                    }
                }
            }
        };

        Dialog alertDialog = DlgFactory.createCustomDialog(mActivity, title, R.drawable.popup_ico_warning, msg, deleteStr, cancelStr, null, true, listener);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getUIStatus().setCmdType(EFileCommand.NONE);
                getUIStatus().clearSelectedFileList();
            }
        });
        alertDialog.show();
    }

    /**
     * Same as the group dialog, but false is passed to requestShareCancel so that only the file's
     * share is cancelled.
     */
    protected void showCancelShareFileDialog( EFileCommand eCmd, ArrayList<FmFileItem> fileList  ) {
        final ArrayList<FmFileItem> shareFileList = fileList;
        String msg = getShareCancelMessage( eCmd, fileList);

        String title = mActivity.getResources().getString(R.string.delete);
        String deleteStr = mActivity.getString(R.string.cm_btn_yes);
        String cancelStr = mActivity.getString(R.string.cm_btn_no);

        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                getUIStatus().setCmdType(EFileCommand.NONE);
                getUIStatus().clearSelectedFileList();
                if (bPositive) {
                    int nRet = mHelper.getDrive(getUIStatus().getStorageType()).requestShareCancel(shareFileList, false);
                    if (nRet != 0) {
                        errorResult(nRet);
                    }
                }
            }
        };

        Dialog alertDialog = DlgFactory.createCustomDialog(mActivity, title, R.drawable.popup_ico_warning, msg, deleteStr, cancelStr, null, true, listener);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getUIStatus().setCmdType(EFileCommand.NONE);
                getUIStatus().clearSelectedFileList();
            }
        });
        alertDialog.show();
    }

    /**
     * No dialog is shown once the activity is finishing. Showing a window for a finishing activity
     * can fail.
     */
    protected void showErrorDialog( String errMsg ) {
        if( mActivity.isFinishing() ) return;
        DlgFactory.createDefaultDialog(mActivity,CommonContext.getApplicationContext().getString(com.igaworks.ssp.R.string.app_name), 0,
                errMsg , mActivity.getString(R.string.string_common_msg_dialog_title_confirm), null, null, false, null).show();
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    //	Folder Chooser Interface
    //
    ///////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClickFolderChooserItem(FmFileItem item) {
        // Folder taps in the chooser are executed on the target storage's drive, not on the drive
        // of the storage being browsed.
        EStorageType targetStorage = getUIStatus().getTargetStorageType();

        PODrive pdDrive = mHelper.getDrive( targetStorage );
        int nRet = pdDrive.requestExcute(mActivity, item);
        if( nRet != 0 ) {
            errorResult( nRet );
        }
    }

    protected void switchPoDriveTargetFolder( EStorageType target, FmFileItem fileItem ) {

    }

    /**
     * Sends the pending command to the drive of the source storage, with the destination taken
     * from the chooser's current target. nRet starts at 1, so a command other than copy, move or
     * zip extract ends in the "Error" toast.
     */
    @Override
    public void onClickFolderChooserDone() {
        EStorageType storageType = getUIStatus().getStorageType();
        PODrive pdDrive = mHelper.getDrive(storageType);

        int nRet = 1;
        if (getUIStatus().getCmdType().equals(EFileCommand.COPY)) {

            ArrayList<FmFileItem> fileList = getUIStatus().getSelectedFileList();

            // The external SD card permission is checked again at confirm time. If it is missing,
            // the chooser state is dropped and the panel closes without copying.
            if (checkGrantExtSdcardWritePermission( getUIStatus().getCmdType(), fileList ) ) {
                showNeedToExtSDCardWritePermission( false, false );
                getUIStatus().clearTargetStorageStack();
                closeRightPanel();
                return;
            }

            // A destination inside a shared folder uses its reference path instead of its absolute
            // path.
            String targetPath = getUIStatus().getCurrentTargetStorage().isSharedFolderChildItem() ? getUIStatus().getCurrentTargetStorage().getReferencePath():getUIStatus().getCurrentTargetStorage().getAbsolutePath();
            nRet = pdDrive.requestCopyFile(getUIStatus().getTargetStorageType(), fileList, targetPath);
            // When copying out of a cloud drive, the files and target path are recorded as the
            // upload state. OnDownloadComplete's upload branch later uploads each downloaded file
            // from this state.
            if (storageType.isCloudDriveType()) {
                getUIStatus().clearUploadFileList();
                getUIStatus().addUploadFileList(fileList);
                String currentTargetPath = getUIStatus().getCurrentTargetStorage().isSharedFolderChildItem() ? getUIStatus().getCurrentTargetStorage().getReferencePath():getUIStatus().getCurrentTargetStorage().getAbsolutePath();
                getUIStatus().setUploadTargetPath(currentTargetPath);
            }
        } else if (getUIStatus().getCmdType().equals(EFileCommand.MOVE)) {
            nRet = pdDrive.requestMoveFile( getUIStatus().getSelectedFileList(), getUIStatus().getCurrentTargetStorage().isSharedFolderChildItem() ? getUIStatus().getCurrentTargetStorage().getReferencePath():getUIStatus().getCurrentTargetStorage().getAbsolutePath() );
        } else if (getUIStatus().getCmdType().equals(EFileCommand.ZIPEXTRACT)) {
            nRet = pdDrive.requestZipExtract( getUIStatus().getTargetStorageType(), getUIStatus().getCurrentTargetStorage().getAbsolutePath() );
        }

        if( nRet == 1 ) {
            Toast.makeText(mActivity, "Error", Toast.LENGTH_SHORT).show();
        }
        if( nRet == 9 ){
            Toast.makeText(mActivity, R.string.string_same_folder, Toast.LENGTH_SHORT).show();
        } else if( nRet == 13) {
            showDownloadProgress(pdDrive);
        } else if( nRet == 3) {
            showLoadingProgress();
        } else if (nRet == 32) {
            showCopyProgress(pdDrive);
        } else if (nRet == 33) {
            showMoveProgress();
        }
        else if( nRet == 6 ) {
            Toast.makeText( mActivity, R.string.filename_limit_not_saved, Toast.LENGTH_SHORT).show();
        } else if( nRet == 12 ) {
            Toast.makeText(mActivity, R.string.err_network_connect, Toast.LENGTH_SHORT).show();
        } else if ( nRet == 10) {
            // A result of 10 prompts to delete the first broken shortcut in the selection and
            // returns before the chooser is cleared or the panel closed. Without a shortcut it
            // shows the not-exist dialog and carries on.
            ArrayList<FmFileItem> list = getUIStatus().getSelectedFileList();
            for (FmFileItem item : list) {
                if (item.mStorageType.isLocalShortCutType()) {
                    showWrongShortcutAndDeletePopup(item);
                    return;
                }
            }
            showErrorDialog(mActivity.getString(R.string.not_exist_file_move));
        }

        showCmdPathToast( getUIStatus().getCmdType(), getUIStatus().getTargetStorageType(), nRet, getUIStatus().getCurrentTargetStorage().getAbsolutePath() );

        // The chooser state is cleared after every handled result except the early return above,
        // and the right panel then closes.
        getUIStatus().clearTargetStorageStack();
        getUIStatus().setCmdType(EFileCommand.NONE);

        closeRightPanel();
    }

    @Override
    public void onClickFolderChooserAddFolder() {
        AddFolderDialogShow(true);
    }


    ///////////////////////////////////////////////////////////////////////////////
    //
    //	File Info Interface
    //
    ///////////////////////////////////////////////////////////////////////////////
    @Override
    public void getFileInfoProperty(ArrayList<FmFileItem> fileList) {
        PODrive pdDrive = mHelper.getDrive(getUIStatus().getStorageType());
        int nRet = pdDrive.requestFileInfoProperty( fileList );
        if( nRet != 0 ) {
            errorResult(nRet);
        }
    }

    @Override
    public void getShareInfoProperty(FmFileItem item) {

        // Share info is fetched only for the listed view types. Any other storage type does
        // nothing.
        EStorageType iView = getUIStatus().getStorageType();
        if( iView.equals(EStorageType.FileBrowser) || iView.equals(EStorageType.Recent) ||
            iView.equals(EStorageType.NewShare) || iView.equals(EStorageType.CoworkShare) ||
            iView.equals(EStorageType.Home)  || iView.equals(EStorageType.Favorite) ||
            iView.equals(EStorageType.Search) ) {
            // An owned, unshared PO-format file needs its cached body before its share state can
            // be checked. A cached copy is fed straight into onEvent as if the download had just
            // ended. Otherwise the PoLink operator downloads it with this controller as listener,
            // so completion reaches onEvent.
            if( item.isMyFile && item.shared == false && item.isPOFormatFileType() ) {
                boolean isCached = PoLinkFileCacheUtil.getCacheFileInfo(item).isFileCached();
                if( isCached ) {
                    onEvent(FmOperationMode.PoLink, 2228224, 0, item);
                    return;
                }
                ArrayList<FmFileItem> list = new ArrayList<>();
                list.add(item);
                FmPoDriveFileOperator executor = (FmPoDriveFileOperator) FmFileDomain.instance().getOperator(FmOperationMode.PoLink);
                executor.setEventListener(this);
                executor.download(list, null);
                return;
            }
            executeGetShareProperty(item);
        }
    }

    /**
     * The share lookup always uses the CoworkShare drive. Errors other than 0 and 3 are reported
     * only while the file info panel is bound.
     */
    protected void executeGetShareProperty(FmFileItem item) {

        PODrive pdDrive = mHelper.getDrive(EStorageType.CoworkShare);

        int nRet = pdDrive.requestShareInfoProperty( item );
        if( getFileInfo() != null ) {
            if (nRet != 0 && nRet != 3 ) errorResult(nRet);
        }
    }

    @Override
    public void sendShareProperty(int nRet, ShareProperty shareInfo) {
        // 408 and 1024 are treated as network failures.
        if (nRet == 408 || nRet == 1024) {
            Toast.makeText(mActivity, mActivity.getString(R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
        } else if (nRet == 0) {
            FmFileItem validateItem = mStatus.getShareVaildateItem();
            // The denial reason is read only when the cowork info and its work record exist.
            // Otherwise it is 0.
            int errorCode = (shareInfo.coworkShareInfo != null && shareInfo.coworkShareInfo.work != null) ? shareInfo.coworkShareInfo.work.setShareDeniedReason : 0;
            // With valid cowork info and a denial, the share data goes to the file info panel, or
            // a team external-info request is made keyed by the file id. This return also skips
            // the stopProgress and validate-item reset at the end.
            if( isValidCoworkInfo(shareInfo.coworkShareInfo) && errorCode != 0) {
                // the denied share is handed to the file info panel or checked against the team external info
                if( getFileInfo() != null ) {
                    getFileInfo().setShareProperty( shareInfo );
                } else {
                    PoLinkTeamOperator.getInstance().setTeamPlanResultListener( this, shareInfo );
                    PoLinkTeamOperator.getInstance().requestGetTeamExternalInfo( shareInfo.coworkShareInfo.work.fileInfo.id, false );
                }
                return;
            }

            // Denial codes 2, 3 and any other non-zero value all raise drive message 1029. With no
            // denial, a pending validation item is marked validated and opened again. The progress
            // is hidden only if it was already downloaded.
            if (errorCode == 2 || errorCode == 3) {
                sendDriveMsg( mHelper.getDrive(mStatus.getStorageType()), 1029, null );
            } else if (errorCode != 0) {
                sendDriveMsg( mHelper.getDrive(mStatus.getStorageType()), 1029, null );
            } else if (validateItem != null) {
                validateItem.isValidatedShareFile = true;
                excuteFileItem(null, validateItem);

                if( validateItem.isDownload ) {
                    hideProgress();
                }
            }

            if( getFileInfo() != null ) {
                getFileInfo().setShareProperty( shareInfo );
            }
        } else if (nRet == 500) {
            sendDriveMsg( mHelper.getDrive(mStatus.getStorageType()), 1005, null );
        } else if (nRet == 200) {
            sendDriveMsg( mHelper.getDrive(mStatus.getStorageType()), 1006, null );
        }
        // Ends the validation wait and forgets the pending item on every path except the early
        // return.
        FmFileProgress.stopProgress();
        mStatus.setShareVaildateItem(null);
    }

    /**
     * Valid cowork info needs a non-null work record with a non-empty id.
     */
    private boolean isValidCoworkInfo(PoResultCoworkGet coworkShareInfo) {
        if( coworkShareInfo == null ) return false;
        if( coworkShareInfo.work == null ) return false;
        if( TextUtils.isEmpty( coworkShareInfo.work.id ) ) return false;
        return true;
    }

    /**
     * Returns true only when write access must still be requested. The steps are ordered: no files
     * (except for new folders), no SD card, the grant flow unavailable, or the card already
     * writable all mean no request. After that, ext-sdcard browsing or an ext-sdcard target, any
     * new-folder call, or any selected path containing the card path does require it.
     */
    private boolean checkGrantExtSdcardWritePermission( EFileCommand command, ArrayList<FmFileItem> fileList ) {

        if (command != EFileCommand.NEW_FOLDER && (fileList == null || fileList.size() == 0)) {
            return false;
        }

        if (!FmFileUtil.isExistSDCard()) {
            return false;
        }

        if (!ExtStorageUtils.isAvailableGrantExtSdcardWritePermission()) {
            return false;
        }

        if (ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH())) {
            return false;
        }

        if (getUIStatus().getStorageType() == EStorageType.ExtSdcard || getUIStatus().getTargetStorageType() == EStorageType.ExtSdcardFolderChooser) {
            return true;
        }

        if (command == EFileCommand.NEW_FOLDER) {
            return true;
        }

        for (FmFileItem item : fileList) {
            if (item.getAbsolutePath().contains(FmFileDefine.SD_CARD_PATH())) {
                return true;
            }
        }

        return false;
    }

    /**
     * The message depends on the flags: a reselect request wins, then a root grant, then the
     * default text. Confirm starts the storage access picker with request code 12000, which
     * onActivityResult handles. Help opens a browser. Cancel clears the command.
     */
    protected void showNeedToExtSDCardWritePermission( boolean isRootGrant, boolean isReselect ) {

        String message;
        if (isReselect) {
            message = mActivity.getString( R.string.saf_permission_reselect_dialog_msg );
        } else if (isRootGrant) {
            message = mActivity.getString( R.string.need_to_grant_sdcard_write_permission );
        } else {
            message = mActivity.getString( R.string.need_to_grant_sdcard_write_permission_2 );
        }

        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {

                if( bPositive){
                    Toast.makeText( mActivity, R.string.grant_sdcard_root_depth, Toast.LENGTH_SHORT ).show();
                    ExtStorageUtils.requestExtSDcardUriWithSAF( mActivity, 12000 );
                }
                else if( bNeutral )
                {
                    PoLinkServiceUtil.openUrlInExternalBrowser( PoLinkServiceUtil.getHelpGrantExtSdcardUrl(), true );
                }
                else
                {
                    getUIStatus().setCmdType( EFileCommand.NONE );
                    Toast.makeText( mActivity, R.string.cant_sdcard_write, Toast.LENGTH_SHORT ).show();
                }
            }
        };

        Dialog dlgWriteSDCardPermission = DlgFactory.createCustomDialog( mActivity, null, R.drawable.popup_ico_warning, message, mActivity.getString( R.string.confirm_write_permission ),
                mActivity.getString( R.string.string_common_button_cancel ), mActivity.getString( R.string.string_localfilelist_mainmenu_help ), false, listener );
        dlgWriteSDCardPermission.show();
    }

    /**
     * Only request code 12000 is handled. A failed grant asks again with the reselect text. A
     * granted one shows a toast matching the pending command and clears it, so the user must
     * repeat the command.
     */
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {

        switch( requestCode ) {
            case 12000:
                if( !ExtStorageUtils.takeExtSDcardUriPersistPermission( mActivity, resultCode, data ) ) {
                    showNeedToExtSDCardWritePermission( false, true );
                } else {

                    if( mStatus.getCmdType() == EFileCommand.DELETE )
                    {
                        Toast.makeText(mActivity, R.string.grant_sdcard_write_permission, Toast.LENGTH_SHORT).show();
                    }
                    else if( mStatus.getCmdType() == EFileCommand.MOVE )
                    {
                        Toast.makeText(mActivity, R.string.availble_sdcard_to_move, Toast.LENGTH_SHORT).show();
                    }
                    else if ( mStatus.getCmdType() == EFileCommand.RENAME )
                    {
                        Toast.makeText(mActivity, R.string.availble_sdcard_to_rename, Toast.LENGTH_SHORT).show();
                    }
                    else if ( mStatus.getCmdType() == EFileCommand.NEW_FOLDER )
                    {
                        Toast.makeText(mActivity, R.string.availble_sdcard_to_make_folder, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(mActivity, R.string.availble_sdcard_to_copy, Toast.LENGTH_SHORT).show();
                    }

                    getUIStatus().setCmdType(EFileCommand.NONE);
                }
                break;
        }
    }

    public void AddFolderDialogShow(final boolean bChooserAdd) {
        EFileCommand eCmd = EFileCommand.NEW_FOLDER;

        // The SD card check passes null files, which only NEW_FOLDER allows. The grant dialog
        // appears only when the browsed or target storage is the external card. Otherwise the name
        // dialog opens even if the check returned true.
        if( checkGrantExtSdcardWritePermission( eCmd, null ) )
        {
            if( getUIStatus().getStorageType() == EStorageType.ExtSdcard || getUIStatus().getTargetStorageType() == EStorageType.ExtSdcardFolderChooser )
            {
                getUIStatus().setCmdType( EFileCommand.NEW_FOLDER );

                showNeedToExtSDCardWritePermission( false, false );

                return;
            }
        }

        String oldName = null;
        // The dialog is pre-filled with a suggested name from the chooser in chooser mode,
        // otherwise from the file browser. It stays null if neither fragment is bound.
        if( bChooserAdd && getFolderChooser() != null ) {
            oldName = getFolderChooser().getNewFolderName();
        } else if( getFileBrowser() != null ) {
            oldName = getFileBrowser().getNewFolderName();
        }

        InputDialogListener listener = new InputDialogListener() {
            @Override
            public void onInputResult(boolean bPositive, boolean bNegative, String newFolderName) {
                if( bPositive && !TextUtils.isEmpty(newFolderName) && !TextUtils.isEmpty(newFolderName.trim()) ) {
                    // A name of only spaces is refused above; the trimmed name goes to the drive.
                    newFolderName = newFolderName.trim();

                    // In chooser mode the folder is created in the target drive's current path.
                    // Otherwise it goes in the browsed drive's current path. Results -2, 9, 26 and
                    // 1 give toasts, and other results are silent.
                    PODrive drive = mHelper.getDrive( bChooserAdd ? mStatus.getTargetStorageType() : mStatus.getStorageType() );
                    int nRet = drive.requestCreateFolder(drive.getCurrentPath(), newFolderName);

                    if(nRet == -2 )
                    {
                        Toast.makeText(mActivity, "Not implements yet", Toast.LENGTH_SHORT).show();
                    } else if (nRet == 9 ){
                        Toast.makeText(mActivity, R.string.string_same_folder, Toast.LENGTH_SHORT).show();
                    } else if( nRet == 26 ) {
                        Toast.makeText(mActivity, R.string.filemanager_file_fine_name_error, Toast.LENGTH_SHORT).show();

                    } else if( nRet == 1) {
                        Toast.makeText(mActivity, R.string.string_common_msg_dialog_message_error, Toast.LENGTH_SHORT).show();
                    }
                }
                PoHomeLogMgr.getInstance().recordPageEvent();
            }
        };

        Dialog mAddFolderDlg = DlgFactory.createFileNameDialog(mActivity, mActivity.getResources().getString(R.string.newFolder), mActivity.getResources().getString(R.string.confirm), mActivity.getResources().getString(R.string.cancel), oldName, false, listener, true);
        mAddFolderDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                PoHomeLogMgr.getInstance().recordPageEvent();
            }
        });
        mAddFolderDlg.show();

        PoHomeLogMgr.getInstance().recordPopUpShowLog("FileBrowser", "CreateFolder");
    }

    public void onClickAddFolder() {
        AddFolderDialogShow(false);
    }

    @Override
    public void OnTeamPlanGetMyAuthInfoResult(int resultCode) {

    }

    @Override
    public void OnTeamPlanGetExternalInfo(PoResultTeamPlanData data) {

    }

    @Override
    public void OnTeamPlanSSOConnectionID(String connectionID) {

    }

    @Override
    public void OnTeamPlanGetTeamInfo(PoResultTeamPlanData data) {

    }

    @Override
    public void OnTeamPlanGetFileShareLevel(int fileShareLevel) {

    }

    @Override
    public void OnTeamPlanHttpFail(PoHttpRequestData httpData, int iErrorCode) {

    }

    /**
     * Only PoLink operator events are handled. A result of -32 reports a network failure and
     * closes the panel.
     */
    @Override
    public void onEvent(FmOperationMode mode, int event, int arg, Object data) {
        if (mode == FmOperationMode.PoLink) {
            if (event == -32) {
                Toast.makeText(mActivity, mActivity.getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                closeRightPanel();
            } else if (event == 2228224) {
                FmFileItem item = (FmFileItem) data;
                // The cached PO-format file is parsed. If parsing fails, nothing happens. A status
                // of 1 shows the no-permission dialog, and any other status goes on to the share
                // lookup.
                POFormatObject formatObject = PoFormatExecutor.parsePoFormatObject(PoLinkFileCacheUtil.getCacheFilePath(item));
                if (formatObject == null) return;

                if (formatObject.getStatus() == 1L) {
                    showNoPermissionDlg();
                } else {
                    executeGetShareProperty(item);
                }
            }
        }
    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData disconnectData) {

    }

    /**
     * Confirm sends a verification mail with this controller as listener. The reply comes back
     * through OnAccountResendMailAuth.
     */
    protected void showNotVerifyDialog() {
        DlgFactory.createNotVerifyDialog(mActivity, new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                if(bPositive) PoLinkServiceUtil.sendVerifyMail(mActivity, IUIController.this);
            }
        }).show();
    }

    protected void showNoPermissionDlg() {
        String message = mActivity.getString(R.string.failCancelShareOrDeletedDoc) + " " + mActivity.getString(R.string.requestAuthorityToOwner);
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                if (bPositive) {
                    // Expects the file info panel to be bound when confirm is tapped, since
                    // getFileInfo() is dereferenced directly.
                    getFileInfo().requestHideShareMenu();
                }
            }
        };
        DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.noAuthority), 0, message,
                mActivity.getString(R.string.confirm), "", "", false, listener).show();
    }

    public void showAlreadyDeletedPopup(){
        String message = mActivity.getString(R.string.string_error_already_deleted);
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
            }
        };
        DlgFactory.createDefaultDialog(mActivity, mActivity.getString(com.igaworks.ssp.R.string.app_name), 0, message,
                mActivity.getString(R.string.confirm), "", "", false, listener).show();
    }

    @Override
    public void OnAccountResendMailAuth(PoAccountResultData poAccountResultData) {
        // Only a successful "resendverifymail" reply shows the confirmation. BadTokenException is
        // caught because the window may already be gone when the reply arrives.
        if (poAccountResultData.requestSubCategory.equals("resendverifymail")) {
            if (poAccountResultData.resultCode == 0) {
                try {
                    DlgFactory.createVerifyMailDialog(mActivity).show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void OnAccountResultDownLoadComplete() {

    }

    @Override
    public void OnAccountResult(PoAccountResultData resultData) {
    }

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData poAccountResultUserInfoData) {

    }

    @Override
    public void OnAccountResultPasswordCheck(boolean b) {

    }

    @Override
    public void OnAccountResultEmailLoginInfo(PoAccountResultEmailLoginInfoData poAccountResultEmailLoginInfoData) {

    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData poAccountResultDeviceListData) {

    }

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData currentDeviceData) {

    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType poAccountResultLandingType) {

    }

    @Override
    public void OnAccountResultSecurityKeyGenerate(PoAccountResultData poAccountResultData) {

    }

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData premiumExpiryData) {

    }

    @Override
    public void OnHttpFail(PoHttpRequestData httpData, int iErrorCode, String requestCodeKey) {

    }

    @Override
    public void onPoDriveUploadStatusChanged(FmUploadStatusData data) {
        // Only an upload conflict is acted on. Other status changes are ignored.
        if (data.getStatus() == FmOperationUploadStatus.UPLOAD_STATUS_CONFLICK) {
            showUploadConflictDialog(data.getUploadItem());
        }
    }

    protected void showUploadConflictDialog(final FmFileItem uploadFile) {
        if (mActivity.isFinishing()) return;

        DialogListener confirmListener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                if (bPositive) {
                    // The file is looked up again by path on the FileBrowser drive. A missing or
                    // hidden item is reported as deleted, and otherwise it is opened.
                    FmFileItem fileItem = mHelper.getDrive(EStorageType.FileBrowser).requestGetFileItem(uploadFile.getAbsolutePath());
                    if (fileItem == null || fileItem.hide) {
                        showAlreadyDeletedPopup();
                    } else {
                        excuteFileItem( mHelper.getDrive(EStorageType.FileBrowser), fileItem);
                    }
                }
            }
        };
        String htmlText = mActivity.getString(R.string.notifySyncConflict);
        Dialog dlg = DlgFactory.createCustomDialog(mActivity, null, R.drawable.popup_ico_notice, htmlText,
                mActivity.getString(R.string.openCopyDoc), mActivity.getString(R.string.cm_btn_ok), null, true, confirmListener);
        dlg.show();
    }

    @Override
    public void onActionModeAttached() {

    }

    @Override
    public void onActionModeDetached() {

    }

    @Override
    public void excuteFileItem(Object target, FmFileItem item) {

        PODrive pdDrive;
        // A null target means the drive of the current storage type. Otherwise the caller's
        // PODrive is used.
        if( target == null ) {
            pdDrive = mHelper.getDrive(mStatus.getStorageType());
        } else {
            pdDrive = (PODrive)target;
        }

        int nRet = pdDrive.requestExcute( mActivity, item);

        if (nRet == 0){
            hideProgress();
        } else if( nRet == 28 ) {
            showValidationProgress( item );

            pdDrive.requestShareInfoProperty(item);

            mStatus.setShareVaildateItem(item);
        } else if (nRet == 3) {
            showLoading();
        } else if (nRet == 20) {
            ArrayList<FmFileItem> downloadItemList = new ArrayList<FmFileItem>();
            downloadItemList.add(item);
            int webRet = pdDrive.requestDownload(downloadItemList, null);
            if (webRet == 13) {
                showDownloadProgress(pdDrive);
            }
        } else if (nRet == 18){
            showLoadingProgress();
        } else if (nRet == 31){
            showValidationProgress(item);
        } else if ( nRet == 10){
            // 로컬쪽 단축파일 오류 처리
            if (item.mStorageType.isLocalShortCutType()) {
                showWrongShortcutAndDeletePopup(item);
            } else {
                Toast.makeText(mActivity, mActivity.getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
            }
        } else if( nRet == 23){
            String errorMsg = mActivity.getResources().getString(R.string.error_sync_message);
            showSyncErrorPopup(errorMsg, item);
        } else if( nRet == 30 ) {
            hideProgress();
            // The same authority rule as drive message 1020: delete is offered only for the user's
            // own or unshared items on drive storage types.
            if( pdDrive.getStorageType().isPoDriveType() && (item.isMyFile || item.shared == false) ) {
                showNotAuthorityAndDeletePopup(item);
            } else {
                showNotAuthrityPopup();
            }
        } else if (nRet == 8){
            errorResult(nRet);
        } else if (nRet == -18){
            // A name over the length limit can be renamed only on drive storage types. Elsewhere a
            // toast explains the limit.
            if(mStatus.getStorageType().isPoDriveType()) showFileNameLimitConfirmDialog(item);
            else Toast.makeText(mActivity, R.string.filemanager_file_name_max_error, Toast.LENGTH_SHORT).show();
        } else if (nRet == 34){
            // Results 34 to 36 start voice memo text, voice or convert-check downloads, and each
            // shows progress only when the request returns 13.
            if( pdDrive.requestDownloadPoVMemoTextFile(item) == 13) showDownloadProgress(pdDrive);
        } else if (nRet == 35){
            if( pdDrive.requestDownloadPoVMemoVoiceFile(item) == 13) showDownloadProgress(pdDrive);
        } else if (nRet == 36){
            if( pdDrive.requestCheckVMemoConvertText(item) == 13) showDownloadProgress(pdDrive);
        } else if (nRet == 37){
            switchPoDriveTargetFolder(EStorageType.FileBrowser, item);
        } else {
            errorResult(nRet);
        }
    }

    protected void showFileNameLimitConfirmDialog(final FmFileItem selectItem){
        // Received shares can only be told about the limit. Owned files can be renamed, and when
        // the rename returns 3, the item takes the new name and is opened again.
        if(selectItem.isShareReceivedFile()){
            Dialog dlgFileNameLimit = DlgFactory.createDefaultDialog(mActivity, null, 0, mActivity.getString(R.string.share_file_name_limit), mActivity.getString(R.string.cm_btn_ok), null, null,true, null);
            dlgFileNameLimit.show();
        } else {
            DialogListener listener = new DialogListener() {
                @Override
                public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                if(bPositive) {
                    boolean isFolder = selectItem.isFolder();
                    InputDialogListener inputListener = new InputDialogListener() {
                        @Override
                        public void onInputResult(boolean bConfirm, boolean bCancel, String newName) {
                            if (bConfirm && !newName.equals(selectItem.getFileName()) && !TextUtils.isEmpty(newName)) {
                                int nRet = mHelper.getDrive(mStatus.getStorageType()).requestFileRename(selectItem, newName);
                                if (nRet == 3){
                                    selectItem.m_strName = newName;
                                    excuteFileItem( null, selectItem);
                                }
                            }
                        }
                    };
                    Dialog dlg = DlgFactory.createFileNameDialog(mActivity, mActivity.getResources().getString(R.string.rename), mActivity.getResources().getString(R.string.confirm), mActivity.getResources().getString(R.string.cancel), selectItem.getFileName(), true, inputListener, isFolder);
                    dlg.show();
                }
                }
            };
            Dialog dlgFileNameLimit = DlgFactory.createDefaultDialog(mActivity, null, 0, mActivity.getString(R.string.file_name_long_confirm), mActivity.getString(R.string.rename), mActivity.getString(R.string.cancel), null, true, listener);
            dlgFileNameLimit.show();
        }
    }


    protected void showNotAuthorityAndDeletePopup(final FmFileItem fileItem) {
        String message = mActivity.getString(R.string.po_format_not_authority_and_delete);
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                // The button order is reversed here: positive is Cancel and negative is Delete.
                // The negative button therefore removes the file through the FileBrowser drive.
                if(bNegative) {
                    PODrive drive = mHelper.getDrive(EStorageType.FileBrowser);
                    ArrayList<FmFileItem> list = new ArrayList<>();
                    list.add(fileItem);
                    drive.requestFileRemove(list);
                }
            }
        };
        DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.noAuthority), 0, message,
                mActivity.getString(R.string.cm_btn_cancel), mActivity.getString(R.string.delete), "", false, listener).show();
    }

    protected void showNotAuthrityPopup() {
        String message = mActivity.getString(R.string.failCancelShareOrDeletedDoc) + " " + mActivity.getString(R.string.requestAuthorityToOwner);
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
            }
        };
        DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.noAuthority), 0, message,
                mActivity.getString(R.string.confirm), "", "", false, listener).show();
    }

    protected void showNotSupportFormatDialog() {
        String strMessage = mActivity.getString( R.string.notSupportSelectFormat_noti );
        String strTitle = mActivity.getString( R.string.notSupportFormat );
        String strOk = mActivity.getString( R.string.cm_btn_ok );
        String strCancel = null;

        DialogListener dlgListener = null;

        // No listener is attached. The reference is stored in mNotSupportFormatDialog before it is
        // shown.
        mNotSupportFormatDialog =
                DlgFactory.createCustomDialog( mActivity, strTitle, R.drawable.popup_ico_warning, strMessage,
                        strOk, strCancel, null, true, dlgListener );

        mNotSupportFormatDialog.show();
    }

    protected void showWrongFormatPopup() {
        String title = mActivity.getString(R.string.fm_property_type_unknown);
        String message = mActivity.getString(R.string.po_format_not_validate_file);
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {

            }
        };
        DlgFactory.createDefaultDialog(mActivity, title, 0, message,
                mActivity.getString(R.string.confirm), "", "", false, listener).show();
    }

    protected void showSyncErrorPopup( String message, final FmFileItem itemInfo ) {
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                // Confirm asks the current drive to refresh the item's file info.
                if (bPositive) mHelper.getDrive(mStatus.getStorageType()).requestFileInfoUpdate( itemInfo );
            }
        };

        Dialog alertDialog = DlgFactory.createCustomDialog(
                mActivity, "", R.drawable.popup_ico_warning, message,
                CommonContext.getApplicationContext().getString(R.string.string_common_msg_dialog_title_confirm), CommonContext.getApplicationContext().getString(R.string.string_common_button_cancel),
                null, true, listener );

        alertDialog.show();
    }

    protected void showUsageExceedWarningDialog(boolean isUpload) {
        final int userLevel = PoLinkUserInfo.getInstance().getUserLevel();
        int remainDay = PoLinkUserInfo.getInstance().getRemainUsageResetDay();
        String btnUpgrade;
        String message;
        // User levels 8, 3 and the pair 1 and 6 each get their own message text, formatted with
        // the days until the usage reset. Any other level leaves the message and button null, and
        // the dialog is still shown.
        if (userLevel == 8) {
            message = mActivity.getString(isUpload ? R.string.do_not_upload_by_usage_exceed_smart
                    : R.string.do_not_share_by_usage_exceed_smart, remainDay);
            btnUpgrade = mActivity.getString(R.string.string_info_account_upgrade);
        } else if (userLevel == 3) {
            message = mActivity.getString(isUpload ? R.string.do_not_upload_by_usage_exceed_lgplan
                    : R.string.do_not_share_by_usage_exceed_lgplan, remainDay);
            btnUpgrade = mActivity.getString(R.string.string_info_account_upgrade);
        } else if (userLevel != 1 && userLevel != 6) {
            message = null;
            btnUpgrade = null;
        } else {
            message = mActivity.getString(isUpload ? R.string.do_not_upload_by_usage_exceed_basic
                    : R.string.do_not_share_by_usage_exceed_basic, remainDay);
            btnUpgrade = mActivity.getString(R.string.string_info_account_upgrade);
        }
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                if (bPositive) {
                    // On upgrade, level 8 without a coupon goes to the external payment page,
                    // level 6 to the category page, and any other level to the upgrade screen in
                    // admin mode.
                    if (userLevel == 8 && !PoLinkUserInfo.getInstance().isCouponUser()) {
                        moveExternalPaymentWebPage();
                    } else if (userLevel == 6) {
                        PoLinkOrangeAMEAOperator.getInstance().requestOrangeCategoryPage();
                    } else {
                        moveUpgradePage(true);
                    }
                }
            }
        };
        DlgFactory.createCustomDialog(mActivity, null, R.drawable.popup_ico_warning, message, btnUpgrade,
                mActivity.getString(R.string.string_doc_close_save_confirm_Title), "", false, listener).show();
    }

    /**
     * Turns a drive result code into a toast or dialog. Unlisted codes are ignored. Codes -38,
     * -32, -25 and -9 also reset pending share or upload state, so an interrupted mail or upload
     * flow does not resume later.
     */
    protected void errorResult( int nRet ) {
        switch( nRet ) {
            case -47:
            case -46:
            case -42:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.noAuthority), Toast.LENGTH_SHORT).show();
                break;
            case -38:
                showWrongFormatPopup();
                hideProgress();
                if (mStatus.getShareTypeStatus() == SHARETYPE.MAILATTACH) {
                    mStatus.clearEmailFileList();
                    mStatus.setShareTypeStatus(SHARETYPE.NONE);
                }
                break;
            case -37:
                DlgFactory.createCustomDialog(mActivity, null, R.drawable.popup_ico_warning, mActivity.getString(R.string.notSupportSelectPoFormat), mActivity.getString(R.string.cm_btn_ok), null, null, true, null).show();
                break;
            case -35:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_filemanager_web_upload_fail_invalid_path), Toast.LENGTH_SHORT).show();
                break;
            case -34:
            case 8:
                showNotSupportFormatDialog();
                break;
            case -33:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_filemanager_move_fail_msg), Toast.LENGTH_SHORT).show();
                break;
            case -32:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_filemanager_web_download_fail), Toast.LENGTH_SHORT).show();
                getUIStatus().clearEmailFileList();
                mStatus.setShareTypeStatus(SHARETYPE.NONE);
                getUIStatus().clearUploadFileList();
                getUIStatus().setUploadTargetPath(null);
                break;
            case -31:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_filemanager_web_upload_fail), Toast.LENGTH_SHORT).show();
                break;
            case -30:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_filemanager_web_login_fail), Toast.LENGTH_SHORT).show();
                break;
            case -29:
            case -28:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_filemanager_webstorage_wait), Toast.LENGTH_SHORT).show();
                break;
            case -27:
                showErrorDialog( mActivity.getResources().getString(R.string.string_storage_not_enough) );
                break;
            case -26:
                showErrorDialog( mActivity.getResources().getString(R.string.filemanager_file_create_error_msg) );
                break;
            case -25:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.filemanager_file_copy_error_msg), Toast.LENGTH_SHORT).show();
                mStatus.setShareTypeStatus(SHARETYPE.NONE);
                getUIStatus().clearEmailFileList();
                getUIStatus().clearUploadFileList();
                getUIStatus().setUploadTargetPath(null);
                break;
            case 1:
                Toast.makeText(mActivity, "Fail", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Code 2 switches both the remembered last storage and the current status back to
                // FileBrowser before showing its toast.
                EStorageType.setLastAccessStorage(EStorageType.FileBrowser);
                mStatus.setStorageType(EStorageType.FileBrowser);
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.filemanager_file_copy_error_msg), Toast.LENGTH_SHORT).show();
                break;
            case -44:
                hideProgress();
                showErrorDialog( mActivity.getString( R.string.string_unknown_error ) );
                break;
            case -22:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_filemanager_copy_fail_msg), Toast.LENGTH_SHORT).show();
                break;
            case -18:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.filemanager_file_name_max_error), Toast.LENGTH_SHORT).show();
                break;
            case -9:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.cm_err_network_fail), Toast.LENGTH_SHORT).show();
                hideProgress();
                if (mStatus.getShareTypeStatus() == SHARETYPE.MAILATTACH) {
                    mStatus.clearEmailFileList();
                    mStatus.setShareTypeStatus(SHARETYPE.NONE);
                }
                break;
            case -3:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_filemanager_web_upload_fail_duplicate), Toast.LENGTH_SHORT).show();
                break;
            case -1:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.string_errmsg_title_error), Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                break;
            case 14:
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_needs_synchronize), Toast.LENGTH_SHORT).show();
                break;
            case 22:
                String message = mActivity.getString(R.string.current_path_not_exist);
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                break;
            case 29:
                DlgFactory.createCustomDialog(mActivity, null, R.drawable.popup_ico_warning, mActivity.getString(R.string.po_fromat_invalidation_file), mActivity.getString(R.string.cm_btn_ok), null, null, true, null).show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isChromeCastActivated() {
        return false;
    }

    @Override
    public void OnAccountCreateOneTimeLogin( String url ){
        // Replies meant for another activity are ignored. This activity must be the current one.
        if (CommonContext.getLifecycleListener().getCurrentActivity() != mActivity) return;

        // A bound file info panel opens the comment page with the URL. Otherwise, a pending
        // pricing request consumes the flag and opens the URL with the path encoded, so
        // "/pro-pricing" becomes "%2Fpro-pricing". The encoding exception cannot occur for UTF-8,
        // but it would leave the target URL null.
        if(getFileInfo()!=null){

            getFileInfo().openComment(url);
        } else if( mIsUsageExceedSmart ) {
            mIsUsageExceedSmart = false;

            String targetUrl;
            try {
                targetUrl = url + "?target=" + URLEncoder.encode("/pro-pricing", "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                targetUrl = null;
            }
            PoLinkServiceUtil.openUrlInExternalBrowser(targetUrl, false);
        }
    }

    protected void showSaveToPoDriveConfirm(final FmFileItem selectFile, final boolean bNormalShare) {
        // File names longer than 80 characters are refused before the dialog opens.
        if(selectFile.getFileName().length() > 80) {
            Toast.makeText(mActivity, R.string.filename_limit_not_saved , Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isOrangeUser = PoLinkUserInfo.getInstance().isOrangeUser();
        String msg = mActivity.getString(isOrangeUser ? R.string.save_to_mydocument : R.string.save_to_po_drive);
        DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nChoiceIndex) {
                if (bPositive) {
                    PODrive drive = mHelper.getDrive(mStatus.getStorageType());
                    ArrayList<FmFileItem> list = new ArrayList<>();
                    list.add(selectFile);
                    int result = 0;
                    // A file with the same MD5 in the Inbox is looked for first. If there is none,
                    // the file is copied there. If one exists and this is a favorite request, the
                    // copy is starred instead. If one exists and this is a normal share, result
                    // stays 0, so the success snackbar shows without copying.
                    FmFileItem drvFileItem = PoLinkDriveUtil.getSameMD5FileInPath(mActivity, selectFile, "PATH://drive/Inbox/");
                    if (drvFileItem == null) {
                        result = drive.requestCopyFile(EStorageType.LinkFolderChooser, list, "PATH://drive/Inbox/");
                    } else if (!bNormalShare) {
                        drvFileItem.starredTime = System.currentTimeMillis();
                        result = mHelper.getDrive(EStorageType.FileBrowser).requestSetFavorite(drvFileItem);
                    }
                    if (result == 16 || result == 0) {
                        showSaveDriveSnackBar(!bNormalShare);
                    } else if (result == 13) {
                        getUIStatus().setShareTypeStatus(SHARETYPE.SAVETOPODRIVE);
                        showDownloadProgress(drive);
                    }
                } else {
                    getUIStatus().setCmdType(EFileCommand.NONE);
                    getUIStatus().clearSelectedFileList();
                }
            }
        };
        Dialog mConfirmSaveToPODrive = DlgFactory.createCustomDialog(mActivity, null, R.drawable.popup_ico_notice, msg, mActivity.getString(R.string.string_filesave_save), mActivity.getString(R.string.cancel), null, true, listener);
        mConfirmSaveToPODrive.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getUIStatus().setCmdType(EFileCommand.NONE);
                getUIStatus().clearSelectedFileList();
            }
        });
        mConfirmSaveToPODrive.show();
    }

    /**
     * Empty hook. The save confirm and OnDownloadComplete call it after a save, passing whether
     * the file was starred.
     */
    protected void showSaveDriveSnackBar( final boolean isFavorite ) {

    }

    @Override
    public void showQueuedDialogs() {
    }

    @Override
    public void onAccountUserInfoModified(PoLinkUserInfoData oldData, PoLinkUserInfoData newData){
    }

    @Override
    public boolean isTutorialShow() {
        return false;
    }

    @Override
    public PODrive getDrive(EStorageType storage) {
        return null;
    }

    @Override
    public PoLinkFileProperty getDriveProperty() {
        return null;
    }

    @Override
    public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
        return null;
    }

    @Override
    public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
    }

    /**
     * Completion of one download, routed by the pending share type. A null drive falls back to the
     * current storage's drive. The transfer dialog is refreshed first, so multi-file transfers
     * keep their counts.
     */
    public void OnDownloadComplete(PODrive pdDrive, FmFileItem downlodFile) {
        Log.i("IUIController", "OnDownloadComplete mStatus.getShareTypeStatus() :  "+  mStatus.getShareTypeStatus().toString() +"downloadFile : " +downlodFile.getAbsolutePath());
        if( pdDrive == null ) {
            EStorageType iView = getUIStatus().getStorageType();
            pdDrive = mHelper.getDrive(iView);
        }
        showDownloadProgress(pdDrive);

        if (mStatus.getShareTypeStatus() == SHARETYPE.MAILATTACH) {
            String targetPath;
            if( downlodFile.mStorageType.isPoDriveType()) {
                targetPath = PoLinkFileCacheUtil.getCacheFilePath(downlodFile);
            } else if( downlodFile.mStorageType == FmStorageType.WEBSTORAGE ) {
                targetPath = PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, downlodFile.getAbsolutePath());
            } else {
                targetPath = downlodFile.getAbsolutePath();
            }
            // The local path is added once for every reserved item with the same file id. The mail
            // is sent when the downloaded count reaches the expected count.
            for( FmFileItem item : mStatus.getReservedEmailFileList()) {
                if(item.m_strFileId.equals( downlodFile.m_strFileId) ) {
                    mStatus.getDownloadedEmailFileList().add(targetPath);
                }
            }
            int allDownloadFileCount = mStatus.getDownloadedEmailFileList().size();
            Log.i("IUIController", "OnDownloadComplete allDownloadFileCount : " + allDownloadFileCount);
            Log.i("IUIController", "OnDownloadComplete mStatus.getSendEmailFileCount() : " + mStatus.getSendEmailFileCount());
            if (allDownloadFileCount == mStatus.getSendEmailFileCount()) {
                // When PO-format files are pending, their shortcut is executed instead of sending.
                // A result of 30 abandons the mail with an authority popup. The method returns
                // either way, and sendSeedFileDownloaded finishes the send.
                if ( mStatus.getPoFormatEmailFileList().size() > 0) {
                    FmFileItem poFormatFileItem = mStatus.getPoFormatEmailFileList().get(0);
                    int nRet = pdDrive.requestExcutePoFormatShortcutFile(poFormatFileItem);
                    if (nRet == 30) {
                        hideProgress();
                        mStatus.clearEmailFileList();
                        mStatus.setShareTypeStatus(SHARETYPE.NONE);
                        if( pdDrive.getStorageType().isPoDriveType() && (poFormatFileItem.isMyFile || poFormatFileItem.shared == false) ) {
                            showNotAuthorityAndDeletePopup(poFormatFileItem);
                        } else {
                            showNotAuthrityPopup();
                        }
                    }
                    return;
                }
                hideProgress();
                sendEmail();
            }
        }
        else if( mStatus.getShareTypeStatus() == SHARETYPE.SAVETOPODRIVE ) {
            // The file id is cleared and the path is pointed at the cloud temp folder, so the item
            // uploads as a new local file.
            downlodFile.m_strFileId = "";
            downlodFile.m_strPath = FmFileUtil.getFilePath(PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, downlodFile.getAbsolutePath()));

            // As in the save confirm, a file with a matching MD5 in the Inbox is starred instead
            // of uploaded again. The starring happens only when the download carried a starred
            // time.
            FmFileItem drvItem = PoLinkDriveUtil.getSameMD5FileInPath(mActivity, downlodFile, "PATH://drive/Inbox/");
            if (drvItem == null) {
                PoLinkDriveUtil.poLinkupload(mActivity, downlodFile, "PATH://drive/Inbox/", null);
            } else if (downlodFile.starredTime > 0L) {
                drvItem.starredTime = downlodFile.starredTime;
                mHelper.getDrive(EStorageType.FileBrowser).requestSetFavorite(drvItem);
            }
            showSaveDriveSnackBar( (downlodFile.starredTime > 0L) ? true : false );

            mStatus.setShareTypeStatus(SHARETYPE.NONE);
            hideProgress();

            // A drive synchronization runs 2000 ms later on the controller's handler, after the
            // share state has been reset.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PoLinkDriveUtil.synchronizePoDrive( CommonContext.getApplicationContext() );
                }
            }, 2000);
        } else if( mStatus.getShareTypeStatus() == SHARETYPE.SENDANYWHERE ) {

            String targetPath;
            if( downlodFile.mStorageType.isPoDriveType()) {
                targetPath = PoLinkFileCacheUtil.getCacheFilePath(downlodFile);
            } else if( downlodFile.mStorageType == FmStorageType.WEBSTORAGE ) {
                targetPath = PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType,downlodFile.getAbsolutePath());
            } else {
                targetPath = downlodFile.getAbsolutePath();
            }

            for( FmFileItem item : mStatus.getReservedEmailFileList()) {
                if(item.m_strFileId.equals( downlodFile.m_strFileId) ) {
                    mStatus.getDownloadedEmailFileList().add(targetPath);
                }
            }

            if (mStatus.getDownloadedEmailFileList().size() == mStatus.getSendEmailFileCount()) {
                if ( mStatus.getPoFormatEmailFileList().size() > 0) {
                    FmFileItem poFormatFileItem = mStatus.getPoFormatEmailFileList().get(0);
                    int nRet = pdDrive.requestExcutePoFormatShortcutFile(poFormatFileItem);
                    if (nRet == 30) {
                        hideProgress();
                        mStatus.clearEmailFileList();
                        mStatus.setShareTypeStatus(SHARETYPE.NONE);
                        if( pdDrive.getStorageType().isPoDriveType() && (poFormatFileItem.isMyFile || poFormatFileItem.shared == false) ) {
                            showNotAuthorityAndDeletePopup(poFormatFileItem);
                        } else {
                            showNotAuthrityPopup();
                        }
                    }
                    return;
                }
                hideProgress();
                sendSendAnywhere();
            }
        } else if( mStatus.getUploadFileList() != null && mStatus.getUploadFileList().size() > 0) {
            // A file from the pending copy list is removed from it and uploaded to the recorded
            // path through the FileBrowser drive. A result of 6 means the name is too long. A
            // download not in the list clears the whole list.
            if( mStatus.getUploadFileList().contains( downlodFile ) ) {
                mStatus.getUploadFileList().remove( downlodFile );

                downlodFile.m_strFileId = "";
                downlodFile.m_strPath = FmFileUtil.getFilePath( PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, downlodFile.getAbsolutePath()));
                PODrive uploadDrive = mHelper.getDrive( EStorageType.FileBrowser );
                ArrayList<FmFileItem> uploadFileList = new ArrayList<FmFileItem>();
                uploadFileList.add(downlodFile);
                if(uploadDrive.requestUpload( uploadFileList, mStatus.getUploadPath() ) == 6 ) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.filename_limit_not_saved), Toast.LENGTH_SHORT).show();
                }
            } else {
                mStatus.getUploadFileList().clear();
            }

            // The copy-done toast shows once no files remain to upload.
            if( mStatus.getUploadFileList().size() == 0 ) {
                Toast.makeText( mActivity, mActivity.getString(R.string.copy_has_done), Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        } else {
            // PO format files and extension type 51 keep the progress while they are opened
            if( !downlodFile.isPOFormatFileType() && downlodFile.m_nExtType != 51 ) {
                hideProgress();
            }
            // A plain open: downloads with no share pending are executed on the drive that fetched
            // them.
            excuteFileItem( pdDrive, downlodFile);
        }
    }

    /**
     * A finished copy step refreshes the copy dialog from the shared operator status. A null drive
     * falls back to the current storage's drive.
     */
    public void OnCopyComplete(PODrive pdDrive, FmFileItem copyFile) {
        if( pdDrive == null ) {
            EStorageType iView = getUIStatus().getStorageType();
            pdDrive = mHelper.getDrive(iView);
        }
        showCopyProgress(pdDrive);
    }

    /**
     * Returns null in this class, while most methods here dereference the result. An override must
     * return the live status for those methods to work.
     */
    @Override
    public UIHomeStatus getUIStatus() {
        return null;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void updateToolbar() {

    }

    @Override
    public void requestPoAccountInfo() {
    }

    /**
     * The target type is set before the request, so sendFolderList's type filter accepts the
     * answer. When the list request returns 0, the list is delivered at once. Any other result
     * goes to errorResult.
     */
    @Override
    public void makeFolderChooserList(EStorageType target) {
        getUIStatus().setTargetStorageType(target);
        PODrive pdDrive = mHelper.getDrive( target);
        int result = pdDrive.requestFileList( null );

        if( result == 0 ) {
            sendFolderList( pdDrive, pdDrive.getFileList() );
        } else {
            errorResult( result );
        }
    }
}
