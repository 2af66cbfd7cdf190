/*
 * Opens a shared document that another app hands in as a web link, choosing a path from the link's
 * action value. The file is looked up in the local drive database first, and the cowork API is
 * asked for it when it is not the user's own file. PoDivisionDownloadHelper then downloads the
 * file and calls back here with progress, completion or failure. The file is handed to
 * FmFileExecutor and the hosting activity is finished, or an error dialog closes it. bindView must
 * run before any launch, because every launch path writes to the bound views.
 */
package com.privenex.service.launcher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.office.link.R;
import com.privenex.service.dialog.DlgReqAuthority;
import com.privenex.service.share.POShareMgr;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

/**
 * Acts as the read-link, download and cowork callback for its own helper and requests, so all
 * results come back through the override methods below.
 */
public class UIOuterDocumentLauncher implements PoDivisionDownloadHelper.CoworkReadLinkCallback, PoDivisionDownloadHelper.DownloadCallback, PoLinkCoworkCallbackImpl.PoCoworkListener {

    private FragmentActivity mActivity = null;
    /**
     * Receives this instance twice, once as the read-link callback and once as the download
     * callback.
     */
    private PoDivisionDownloadHelper mDownloadHelper;

    private TextView mProgressStatus;
    private ProgressBar mTransferProgress;
    private TextView mDocName;
    private ProgressBar mLoadingProgress;

    /**
     * Set only by startDownload; while it is null, the progress callbacks and
     * changeDocOpeningProgress do nothing.
     */
    private FmFileItem mDownloadDocument;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this launcher, which needs a looper.
     */
    private Handler mHandler;


    public UIOuterDocumentLauncher(FragmentActivity activity) {
        mActivity = activity;
        mDownloadHelper = new PoDivisionDownloadHelper(mActivity, this, this);
        mHandler = new Handler();
    }


    /**
     * Must be called before any launch method; otherwise startDownload and checkShareValidUser
     * dereference null views.
     */
    public void bindView(ViewGroup containner) {
        mProgressStatus = (TextView) containner.findViewById(R.id.tvStatus);
        mTransferProgress = (ProgressBar) containner.findViewById(R.id.pbProgressLoading);
        mDocName = (TextView) containner.findViewById(R.id.tvDocName);
        mLoadingProgress = (ProgressBar) containner.findViewById(R.id.pbLoading);
    }

    public void onDestory() {
        mDownloadHelper.release();
    }

    /**
     * Rejects offline use with a dialog that finishes the activity. Action values other than 5, 1
     * and 11 are ignored without any feedback.
     */
    public void launchWebLinkDoc(UIOuterAppData appData) {
        if (!DeviceUtil.isNetworkEnable(mActivity)) {
            showErrorDlg(R.string.string_info_Offline);
            return;
        }

        switch (appData.getAction()) {
            case 5:
                launchDocActionGroupView(appData);
                break;
            case 1:
                launchDocActionView(appData);
                break;
            case 11:
                launchDocActionCoworkView(appData);
                break;
            default:
                break;
        }
    }


    /**
     * Checks the domain first, then tries the local database. An own, non-csv file downloads
     * straight away; anything else goes to the cowork API.
     */
    private void launchDocActionView(UIOuterAppData appData) {
        String fileID = appData.getFileId();
        if (handleBusinessPlan(appData))
            return;

        FmFileItem item = PoLinkDBManager.getInstance(mActivity).getPoDriveFile(appData.getFileId());
        if (item != null) {
            if (item.m_strExt.equalsIgnoreCase("csv")) {
                showNotSupportFormatDlg();
                return;
            } else if (item.isMyFile) {
                startDownload(item);
                mDownloadHelper.requestReadLink(item.getFileId());
                return;
            }
        }

        // Reached when the file is unknown locally or belongs to someone else; the server reply
        // arrives later in onShareFileItemEvent.
        if (item != null && item.isMyFile) {
            startDownload(item);
            mDownloadHelper.requestReadLink(item.getFileId());
        } else {
            PoLinkCoworkReqData data = new PoLinkCoworkReqData(33, 4);
            data.addParam("fileId", fileID);
            // Registers a new callback wrapper on the shared manager on every call.
            PoLinkCoworkManager.getInstance().addCallback(new PoLinkCoworkCallbackImpl(this));
            PoLinkCoworkManager.getInstance().requestCoworkAPI(data);
        }
    }

    /**
     * Has no server fallback: if the database has no entry for the id, nothing is shown and no
     * download starts.
     */
    private void launchDocActionGroupView(UIOuterAppData appData) {
        String fileID = appData.getFileId();
        // An id of "0" is treated like a missing id.
        if (fileID == null || fileID.equals("0")) {
            Toast.makeText(mActivity, mActivity.getString(R.string.openShareDocumentFail), Toast.LENGTH_SHORT).show();
            return;
        }

        FmFileItem item = PoLinkDBManager.getInstance(mActivity).getPoDriveFile(fileID);
        if (item != null)
            startDownload(item);
    }

    /**
     * Same as launchDocActionView, except that a non-own local file or an unknown file always goes
     * to the server request below.
     */
    private void launchDocActionCoworkView(UIOuterAppData appData) {
        if (handleBusinessPlan(appData))
            return;

        FmFileItem item = PoLinkDBManager.getInstance(mActivity).getPoDriveFile(appData.getFileId());
        if (item != null) {
            if (item.m_strExt.equalsIgnoreCase("csv")) {
                showNotSupportFormatDlg();
                return;
            } else if (item.isMyFile) {
                startDownload(item);
                mDownloadHelper.requestReadLink(item.getFileId());
                return;
            }
        }

        String fileID = appData.getFileId();
        PoLinkCoworkReqData data = new PoLinkCoworkReqData(33, 4);
        data.addParam("fileId", fileID);
        PoLinkCoworkManager.getInstance().addCallback(new PoLinkCoworkCallbackImpl(this));
        PoLinkCoworkManager.getInstance().requestCoworkAPI(data);

    }

    /**
     * True when exactly one side is "kt": for example, a "kt" link for a user whose service flag
     * is false is refused, and so is a non-"kt" link for a user whose flag is true. Dismissing the
     * dialog finishes the activity.
     */
    private boolean handleBusinessPlan(UIOuterAppData appData) {
        if ((appData.getDomain().equals("kt") && !PoLinkUserInfo.getInstance().isKTServiceUser() ) ||
                ( !appData.getDomain().equals("kt") && PoLinkUserInfo.getInstance().isKTServiceUser())) {
            showNoAuthorityDlg(mActivity.getString(R.string.outer_access_denied), true);
            return true;
        }
        return false;
    }

    /**
     * Only result code 0 leads toward a download; the three checks short-circuit, so the first one
     * that shows a dialog or request stops the rest.
     */
    @Override
    public void onShareFileItemEvent(PoResultCoworkGet coworkResultData) {
        if (coworkResultData.resultCode == 0) {
            if (checkUnVerifiedUser(coworkResultData) || checkBusinessUser(coworkResultData) || checkShareValidUser(coworkResultData))
                return;

            FmFileItem item = POShareMgr.getInstance().convertCoworkGetToFmFileItem(mActivity, coworkResultData);
            if (item != null) {
                if (item.m_strExt.equalsIgnoreCase("csv")) {
                    showNotSupportFormatDlg();
                    return;
                }
                startDownload(item);
                // Requests the read link with the server file id from the reply, not the id from
                // the incoming link.
                mDownloadHelper.requestReadLink(coworkResultData.work.fileInfo.id);
            }
        } else if (coworkResultData.resultCode == 500 || coworkResultData.resultCode == 209) {
            showErrorDlg(R.string.failCancelShareOrDeletedDoc);
        } else if (coworkResultData.resultCode == 200) {
            showErrorDlg(R.string.string_nosuchfile);
        }
    }

    private boolean checkUnVerifiedUser(PoResultCoworkGet coworkResultData) {
        // Applies only to an unverified account on a file the user may otherwise open whose public
        // authority is 0. Cancelling the dialog finishes the activity; confirming it sends the
        // verification mail through dlgListener.
        if(PoLinkUserInfo.getInstance().getUserData().userStatus == PoAccountResultUserInfoData.PoAccountUserStatus.USERSTATUS_UNVERIFIED && POShareMgr.getInstance().isShareValidUser(coworkResultData)
                && coworkResultData.work.publicAuthority == 0) {
            Dialog dialog = DlgFactory.createNotVerifyDialog(mActivity, dlgListener);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    mActivity.finish();
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    private DialogListener dlgListener = new DialogListener() {
        @Override
        public void onClickDialogItem(final boolean ok, final boolean again, final boolean showMsg, final int which) {
            // Only the confirming button triggers the mail; the other flags are ignored.
            if (ok) {
                PoLinkServiceUtil.sendVerifyMail(mActivity, new OnAccountResultListenerImpl(mActivity));
            }
        }
    };

    private boolean checkBusinessUser(PoResultCoworkGet coworkResultData) {
        // A nonzero deny reason hands control to the team-plan request, whose result is handled by
        // TeamPlanResultListenerImpl and not by this class.
        if ( POShareMgr.getInstance().isValidCoworkInfo(coworkResultData)
                && coworkResultData.work.setShareDeniedReason != 0 ) {
            PoLinkTeamOperator.getInstance().setTeamPlanResultListener(new TeamPlanResultListenerImpl(mActivity), coworkResultData);
            PoLinkTeamOperator.getInstance().requestGetTeamExternalInfo(coworkResultData.work.fileInfo.id, false);
            return true;
        } else if ( PoLinkUserInfo.getInstance().isOrangeProUser() && POShareMgr.getInstance().isValidCoworkInfo(coworkResultData)
                && coworkResultData.work.publicAuthority == 0){
            showErrorDlg(R.string.failCancelShareOrDeletedDoc);
            return true;
        }

        return false;
    }

    private boolean checkShareValidUser(PoResultCoworkGet coworkResultData) {
        if (!POShareMgr.getInstance().isShareValidUser(coworkResultData)) {
            // Converts the reply to a file item twice, once for the dialog factory and once for
            // the arguments bundle; the arguments bundle replaces any arguments the factory may
            // have set.
            DialogFragment unauthorizeDialog = DlgFactory.createRequestShareAuthorityDialog(mActivity, POShareMgr.getInstance().convertCoworkGetToFmFileItem(mActivity, coworkResultData), listener);
            Bundle args = new Bundle();
            args.putParcelable("KEY_FILE_ITEM", POShareMgr.getInstance().convertCoworkGetToFmFileItem(mActivity, coworkResultData));
            // Asks the dialog to finish the hosting activity when it closes.
            args.putBoolean("needParentFinish", true);
            unauthorizeDialog.setArguments(args);
            unauthorizeDialog.show(mActivity.getSupportFragmentManager(), null);
            // Hides the spinner so that only the dialog remains visible.
            mLoadingProgress.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Only forwards the dialog's show and click events to the home log manager.
     */
    private DlgReqAuthority.ReqAtuhorListener listener = new DlgReqAuthority.ReqAtuhorListener() {
        @Override
        public void onReqAuthorityDlgShow(DlgReqAuthority.ReqAtuhorState viewMode, boolean isPrivateFile) {
            PoHomeLogMgr.getInstance().recordReqAuthorityDlgShow(viewMode, isPrivateFile);
        }

        @Override
        public void onReqAuthorityDlgClick(DlgReqAuthority.ReqAtuhorState viewMode, boolean isSended, boolean isPrivateFile, boolean isErrorToast) {
            PoHomeLogMgr.getInstance().recordReqAuthorityDlgClick(viewMode, isSended, isPrivateFile, isErrorToast);
        }
    };

    public void onRibbonViewPoolTaskCompleted() {
    }

    private void showNoAuthorityDlg(String message, boolean isPaidExpired) {
        // The paid-expired flag is passed through as the dialog's own boolean option.
        Dialog nonBusinessDlg = DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.noAuthority), 0, message, mActivity.getString(R.string.confirm), null, null, isPaidExpired, null);
        nonBusinessDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface paramDialogInterface) {
                mActivity.finish();
            }
        });
        nonBusinessDlg.show();
    }



    /**
     * Returns true to consume the back press and cancel the transfer. mDownloadDocument is never
     * reset in this class, so once a download has begun, every later back press is consumed.
     */
    public boolean onBackPressed() {
        if (mDownloadDocument != null) {
            mDownloadHelper.cancelDownload();
            return true;
        }
        return false;
    }


    private void startDownload(final FmFileItem targetFileItem) {
        // Stored before any view update, because the callbacks and the delayed runnable read this
        // field instead of the argument.
        mDownloadDocument = targetFileItem;

        mTransferProgress.setVisibility(View.VISIBLE);
        mLoadingProgress.setVisibility(View.GONE);
        // The bar's maximum is the file size in bytes, so onDownloadProgress can set the progress
        // directly from the loaded byte count.
        mTransferProgress.setMax((int)targetFileItem.getSize());
        mDocName.setText(PoLinkConvertUtils.removePoFormatExtension(targetFileItem.getFullFileName()));
        mProgressStatus.setText(getDownloadProgressText(0, mDownloadDocument.getSize()));

        // A result of 2 opens the cache copy at once, a result of 3 shows an error, and any other
        // value waits for the download callbacks.
        int result = mDownloadHelper.requestDownload(mDownloadDocument);
       if(result == 2){
            mTransferProgress.setProgress((int)targetFileItem.getSize());
            // Opens the original-format path derived from the cache file, not a path returned by
            // the helper.
            String parsedFilePath = PoLinkConvertUtils.convertPoFormatToOriginFormat(PoLinkFileCacheUtil.getCacheFilePath(targetFileItem));
            changeDocOpeningProgress(parsedFilePath);
       } else if(result == 3){
           showErrorDlg(R.string.cm_error_title);
       }
    }

    /**
     * Fills the bar and shows the validation status, then runs executeDocument 100 ms later
     * through mHandler, so the opening happens after this call returns.
     */
    private void changeDocOpeningProgress(final String downloadPath) {
        if (mDownloadDocument == null)
            return;

        mProgressStatus.setText(mActivity.getString(R.string.po_format_validation));
        mTransferProgress.setProgress((int)mDownloadDocument.getSize());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executeDocument(mDownloadDocument, downloadPath);
            }
        }, 100);
    }

    /**
     * Copies the item's metadata into the executor, opens it as a share-category file marked as
     * coming from outside, and uses the item's absolute path as the drive path.
     */
    private void executeDocument(FmFileItem targetFileItem, final String downloadPath) {
        String fileName = targetFileItem.getAbsolutePath();

        FmFileExecutor ex = new FmFileExecutor.Builder(mActivity, downloadPath, targetFileItem.m_nExtType)
                .setPoDrivePath( PoLinkConvertUtils.convertToPoLinkPath(mActivity, fileName) )
                .setTaskID( targetFileItem.taskId )
                .setFileId( targetFileItem.m_strFileId )
                .setShareCreateTime( targetFileItem.shareCreateItem )
                .setUpdateTime( targetFileItem.m_nUpdateTime )
                .setisMyFile( targetFileItem.isMyFile )
                .setShareId( targetFileItem.shareId )
                .setShared( targetFileItem.shared )
                .setOwnerName( targetFileItem.ownerName )
                .setStarredTime( targetFileItem.starredTime )
                .setCurrentPath( targetFileItem.m_strPath )
                .setOpenCategoryType( FmStorageType.SHARE )
                .setIsFileCached( targetFileItem.isDownload )
                .setFromOuter(true).create();
        int nResult = ex.excute();

        // The activity is finished and the last access time recorded only on RESULT_OK; any other
        // result leaves the screen showing the validation status.
        if ( nResult == FmFileExecutor.RESULT_OK ) {
            mActivity.finish();
            mDownloadHelper.setLastAccessTime(targetFileItem);
        }
    }

    /*
     *	show Error Dialog
     */
    private void showErrorDlg(int resId){
        // A finishing activity gets a toast instead, because a dialog needs a live window;
        // otherwise dismissing the dialog finishes the activity.
        if (mActivity.isFinishing()) {
            Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
        } else {
            Dialog dlg = DlgFactory.createDefaultDialog(mActivity, mActivity.getString(com.igaworks.ssp.R.string.app_name), 0, mActivity.getString(resId), mActivity.getString(android.R.string.ok), null, null, false, null);
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface paramDialogInterface) {
                    mActivity.finish();
                }
            });
            dlg.show();
        }
    }

    /*
     * 지원되지 않는 포맷
     */
    private void showNotSupportFormatDlg()
    {
        // Shows nothing if the activity is already finishing; in the dialog, only the confirming
        // button finishes the activity.
        if (mActivity.isFinishing())
            return;

        DlgFactory.createCustomDialog(mActivity,
                mActivity.getString(R.string.notSupportFormat),
                R.drawable.popup_ico_warning,
                mActivity.getString(R.string.notSupportSelectFormat_noti),
                mActivity.getString(R.string.cm_btn_ok),
                null,
                null, true, new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean ok, boolean bCheckDnotAgain, boolean bChecked, int which) {
                        if(ok) {
                            mActivity.finish();
                        }
                    }
                }).show();
    }

    private String getDownloadProgressText(long loadedSize, long maxSize){
        // The ratio is computed in float and rounded to a whole percent: 512 of 2048 bytes gives
        // 0.25 × 100 = 25, so it shows "(25%)". A maxSize of 0 gives NaN for 0/0, which Math.round
        // turns into 0.
        String progressText = mActivity.getString(R.string.string_filemanager_web_downloading_files) + " (" + Math.round(((float)loadedSize / (float)maxSize) * 100.f) + "%)";
        return progressText;
    }

    @Override
    public void onDownloadProgress(long loadedSize, String downloadPath) {
        // Ignores progress that arrives when no download has been started.
        if (mDownloadDocument == null)
            return;

        mProgressStatus.setText(getDownloadProgressText(loadedSize, mDownloadDocument.getSize()));
        mTransferProgress.setProgress((int)loadedSize);
    }

    @Override
    public void onDownloadComplete(String downloadPath) {
        // The path from the helper becomes the path handed to the executor.
        changeDocOpeningProgress(downloadPath);
    }

    @Override
    public void onDownloadFail(int errorCode) {
        // Error codes 116, 200 and 500 show their own dialogs, which finish the activity. Code 768
        // shows only a toast and leaves the activity open. Every other code shows the network
        // failure dialog.
        switch (errorCode) {
            case 116:
                showErrorDlg(R.string.string_not_access_file);
                break;
            case 200:
                showErrorDlg(R.string.string_nosuchfile);
                break;
            case 500:
                showErrorDlg(R.string.failCancelShareOrDeletedDoc);
                break;
            case 768:
                Toast.makeText(mActivity, R.string.filemanager_file_copy_error_msg, Toast.LENGTH_SHORT).show();
                break;
            default:
                showErrorDlg(R.string.cm_err_network_fail);

        }
    }

    @Override
    public void onReadLinkSuccess() {
        // After the read link succeeds, asks the helper for the cowork list; the result is handled
        // inside the helper.
        mDownloadHelper.requestCoworkList();
    }

}
