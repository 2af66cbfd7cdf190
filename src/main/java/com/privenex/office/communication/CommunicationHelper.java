/*
 * Converts shared-file message data into FmFileItem records and drives their download through one
 * file operator, answering its integer result codes with progress, toasts or dialogs. Each
 * download call creates the operator on first use, calls onSelect and routes the code through
 * handleExecuteResult. That method may start a follow-up download, validation or seed download.
 * Asynchronous results arrive later through onEvent and the format-result callbacks, which update
 * or hide the shared progress dialog and may feed a new onSelect result back into
 * handleExecuteResult. The progress dialog is built in the constructor and registered with
 * FmFileProgress, so its cancel command reaches onCommand.
 */
package com.privenex.office.communication;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.UiListProgressDialog;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.polink.message.UIShareData;
import com.privenex.filemanager.polink.message.UISystemMessageData;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

import java.util.ArrayList;

public class CommunicationHelper implements FmFileOperator.IEventListener, FmFileOperator.OnPoFormatResultListener, UiUnitView.OnCommandListener{

    private Context mContext;
    /**
     * Created by whichever download method runs first and reused afterwards, so its operation mode
     * is fixed by that first call.
     */
    private FmFileOperator mPolOperator;
    /**
     * Set by the caller; when onEvent reports this same file id, the message fragment is closed
     * instead of the file being selected again.
     */
    private FmFileItem mCurrentFileItem;
    private UiListProgressDialog m_oTransferProgressDialog;
    /**
     * Null when the one-argument constructor is used, in which case closing the message fragment
     * is skipped.
     */
    private CommunicationMessage mCommunicationMessage;

    /**
     * The context must be an Activity, because the progress dialog constructor casts it.
     */
    public CommunicationHelper(Context context){
        this.mContext = context;
        createProgressDialog();
    }

    public CommunicationHelper(Context context, CommunicationMessage communicationMessage){
        this(context);
        this.mCommunicationMessage = communicationMessage;
    }

    public void setCurrentFileItem(FmFileItem fileItem){
        this.mCurrentFileItem = fileItem;
    }

    /**
     * The share id arrives as a string and is parsed, so a non-numeric id throws
     * NumberFormatException. The item counts as the user's own when the actor id equals the
     * signed-in user's id, and the extension type is derived from the file name.
     */
    public FmFileItem convertSystemMessageDataToFileItem(UISystemMessageData systemMessageData){

        String myId = PoLinkUserInfo.getInstance().getUserData().userId;
        String ownerId = systemMessageData.getActorId();

        FmFileItem fileItem = new FmFileItem();
        fileItem.shared = true;
        fileItem.shareId = Long.parseLong(systemMessageData.getShareId());
        fileItem.m_strName = systemMessageData.getFileName();
        fileItem.isMyFile = myId.equals(ownerId);
        fileItem.m_strFileId = systemMessageData.getFileId();
        fileItem.m_nSize = systemMessageData.getFileSize();
        fileItem.lastRevision = systemMessageData.getLastRevision();
        fileItem.m_nUpdateTime = systemMessageData.getLastModifiedTime();
        fileItem.m_nExtType = FmFileUtil.getExtType(fileItem.m_strName);
        fileItem.m_bIsFolder = false;

        return fileItem;
    }

    /**
     * Same mapping as the system-message version, except that the share id is already numeric and
     * ownership is taken from the owner id.
     */
    public FmFileItem convertShareDataToFileItem(UIShareData shareData){
        String myId = PoLinkUserInfo.getInstance().getUserData().userId;
        String ownerId = shareData.getOwnerId();

        FmFileItem fileItem = new FmFileItem();
        fileItem.shared = true;
        fileItem.shareId = shareData.getShareId();
        fileItem.m_strName = shareData.getFileName();
        fileItem.isMyFile = myId.equals(ownerId);
        fileItem.m_strFileId = shareData.getFileId();
        fileItem.m_nSize = shareData.getFileSize();
        fileItem.lastRevision = shareData.getFileLastRevision();
        fileItem.m_nUpdateTime = shareData.getFileLastModifiedTime();
        fileItem.m_nExtType = FmFileUtil.getExtType(fileItem.m_strName);
        fileItem.m_bIsFolder = false;

        return fileItem;
    }

    /**
     * Only this path registers the format-result listener, so the validation and seed callbacks
     * are wired only when the operator was first created here.
     */
    public void fileDownload(FmFileItem fileItem) {
        if(mPolOperator == null){
            mPolOperator = FmFileDomain.instance().createOperator(mContext, FmOperationMode.NewShare);
            mPolOperator.setEventListener(this);
            mPolOperator.setPoFormatResultListener(this);
        }

        int retCode = mPolOperator.onSelect(fileItem);
        handleExecuteResult(fileItem, retCode);
    }

    /**
     * An operator created here has no format-result listener, and a previously created share-mode
     * operator is reused unchanged.
     */
    public void coWorkFileDownload(FmFileItem fileItem){
        if(mPolOperator == null){
            mPolOperator = FmFileDomain.instance().createOperator(mContext, FmOperationMode.CoworkShare);
            mPolOperator.setEventListener(this);
        }

        int retCode = mPolOperator.onSelect(fileItem);
        handleExecuteResult(fileItem, retCode);
    }

    /**
     * Dismissable by touching outside; showValidationProgress turns that off for validation.
     */
    protected void createProgressDialog(){
        m_oTransferProgressDialog = new UiListProgressDialog((Activity)mContext);
        m_oTransferProgressDialog.createView("");
        m_oTransferProgressDialog.setCanceledOnTouchOutside(true);

        FmFileProgress.setTransferProgress(m_oTransferProgressDialog);
        FmFileProgress.registerCommandListener(this);
    }

    /**
     * The size is applied only while the pending asynchronous command is a file download, and it
     * is narrowed to int.
     */
    protected void updateDownloadProgress(String localPath, long downLoadSize){
        UiEnum.EUnitCommand eUnitCommand = FmFileOperatorStatus.getAsyncOperationCommand();
        if( eUnitCommand == UiEnum.EUnitCommand.eUC_FileDownload){
            FmFileProgress.setTransferProgress((int)downLoadSize);
        }
    }

    /**
     * Opens the download dialog and seeds its count and byte progress from the operator status,
     * then re-registers this helper for cancel commands.
     */
    private void setProgress(FmFileItem fileItem){
        FmFileProgress.showTransferProgress(R.string.string_filemanager_web_downloading_files);
        FmFileProgress.addTransfer(fileItem);
        FmFileProgress.setCurrentProgressCount(FmFileOperatorStatus.getSuccessCount(),FmFileOperatorStatus.getTotalCount());
        FmFileProgress.setTransferProgress((int)FmFileOperatorStatus.getProgressSize());
        FmFileProgress.registerCommandListener(this);
    }

    /**
     * Validation has no measurable progress, so the bar is indeterminate and outside touches
     * cannot dismiss it.
     */
    private void showValidationProgress(FmFileItem fileItem){
        FmFileProgress.showTransferProgress(R.string.po_format_validation);
        FmFileProgress.addTransfer(fileItem);
        FmFileProgress.setIndeterminateProgress(true);
        FmFileProgress.setCanceledOnTouchOutside(false);
    }

    private void showNotAuthorityPopup(){
        String message = mContext.getString(R.string.failCancelShareOrDeletedDoc)
                +" "+ mContext.getString(R.string.requestAuthorityToOwner);

        // The dialog has a single confirm button and this listener does nothing, so the popup is
        // informational only.
        DialogListener listener = new DialogListener(){
            @Override
            public void onClickDialogItem( boolean bCheckboxState, boolean bApply, boolean isButtonOK, int nSelectedId ){
            }
        };

        DlgFactory.createDefaultDialog(mContext,
                        mContext.getString(R.string.noAuthority),
                        0,
                        message,
                        mContext.getString(R.string.confirm),
                        "",
                        "",
                        false,
                        listener).show();
    }

    public void showAlreadyDeletedPopup(){
        String message = mContext.getString(R.string.string_error_already_deleted);

        DialogListener listener = new DialogListener(){
            @Override
            public void onClickDialogItem( boolean bCheckboxState, boolean bApply, boolean isButtonOK, int nSelectedId ){
            }
        };

        DlgFactory.createDefaultDialog(mContext,
                        mContext.getString(com.igaworks.ssp.R.string.app_name),
                        0,
                        message,
                        mContext.getString(R.string.confirm),
                        "",
                        "",
                        false,
                        listener).show();
    }

    private void hideProgress(){
        if(m_oTransferProgressDialog != null){
            m_oTransferProgressDialog.show(false);
        }
    }

    /**
     * Cancel hides the dialog and then asks the operator to stop; every other command is ignored.
     */
    @Override
    public void onCommand(UiUnitView ctrl, UiEnum.EUnitCommand type, Object... value) {
        switch(type){
            case eUC_ProgressCancel:
                if(m_oTransferProgressDialog != null){
                    m_oTransferProgressDialog.show(false);
                }
                mPolOperator.cancelAction();
            default:
                break;
        }
    }

    /**
     * onSelect 등의 결과 코드에 따라 progress, popup, 추가 download를 처리한다.
     * @param fileItem
     * @param retCode
     */
    private void handleExecuteResult(FmFileItem fileItem, int retCode){
        // The 13/18 check stands apart from the chain below, so those codes show progress and also
        // fall through to errorResult, which has no branch for them.
        if(retCode == 13 || retCode == 18){
            setProgress(fileItem);
        }

        // Code 20 closes any dialog and downloads the single item; progress is shown only if the
        // download call itself returns 13.
        if(retCode == 20){
            hideProgress();
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            fileList.add(fileItem);
            int value = mPolOperator.download(fileList, null);
            if(value == 13){
                setProgress(fileItem);
            }
        }else if(retCode == 28){
            showValidationProgress(fileItem);
        }else if(retCode == 30){
            showNotAuthorityPopup();
        }else if(retCode == 12){
            hideProgress();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.err_network_connect) , Toast.LENGTH_SHORT).show();
        }else if(retCode == 34){
            // Codes 34 and 35 both request the memo seed file and differ only in the boolean
            // passed.
            if(mPolOperator.downloadPoVMemoSeedFile(fileItem, true) == 13){
                setProgress(fileItem);
            }
        }else if(retCode == 35){
            if(mPolOperator.downloadPoVMemoSeedFile(fileItem, false) == 13){
                setProgress(fileItem);
            }
        }else if(retCode == 36){
            int ret = mPolOperator.checkVMemoConvertText(fileItem);
            if(ret == 13){
                setProgress(fileItem);
            }
        }else{
            // Every code not handled above goes to errorResult, which shows nothing for codes it
            // does not list.
            errorResult(retCode);
        }
    }

    /**
     * Turns known failure codes into a toast or dialog; codes 1, 12 and 14 give toasts, -37, -34
     * and 8 give dialogs, and any other value is silently ignored.
     */
    public void errorResult(int result) {
        if (result == 1) {
            Toast.makeText(mContext, "Fail", Toast.LENGTH_SHORT).show();
        } else if( result == 12){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.err_network_connect) , Toast.LENGTH_SHORT).show();
        } else if(result == -18) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.filemanager_file_name_max_error) , Toast.LENGTH_SHORT).show();
        } else if(result == 14) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.err_needs_synchronize) , Toast.LENGTH_SHORT).show();
        } else if(result == -37){
            // A single-OK dialog with no listener; -34 and 8 share the same layout but use a
            // different message.
            DlgFactory.createCustomDialog(mContext,
                    mContext.getString(R.string.notSupportFormat),
                    R.drawable.popup_ico_warning,
                    mContext.getString(R.string.notSupportSelectPoFormat),
                    mContext.getString(R.string.cm_btn_ok),
                    null, 
                    null,
                    true, 
                    null).show();
        }else if(result == -34 || result == 8){
            DlgFactory.createCustomDialog(mContext,
                    mContext.getString(R.string.notSupportFormat),
                    R.drawable.popup_ico_warning,
                    mContext.getString(R.string.notSupportSelectFormat_noti),
                    mContext.getString(R.string.cm_btn_ok),
                    null, 
                    null,
                    true, 
                    null).show();
        }
    }

    /**
     * Code -39 continues with a seed download; 30, -9 and -38 close progress and report the
     * failure; other codes leave the validation dialog as it is.
     */
    @Override
    public void onPoFormatValidateResult( int errorCode, FmFileItem fileItem ) {
        if(errorCode == -39){
            int ret = mPolOperator.downloadPoFormatSeedFile(fileItem);
            if(ret == 13){
                setProgress(fileItem);
            }
        }else if(errorCode == 30){
            hideProgress();
            showNotAuthorityPopup();
        }else if(errorCode == -9){
            hideProgress();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.cm_err_network_fail) , Toast.LENGTH_SHORT).show();
        }else if(errorCode == -38){
            hideProgress();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.failRequestAuthority) , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only -41 acts: progress closes and the downloaded seed file is handed to the operator; other
     * codes are ignored.
     */
    @Override
    public void onPoFormatSeedDownloadResult( int errorCode, FmFileItem fileItem, String downloadedFilePath ) {
        if(errorCode == -41){
            hideProgress();
            mPolOperator.executePoFormatSeedFile(fileItem);
        }
    }

    @Override
    public void onPoFormatSeedDownloadProgress( FmFileItem fileItem, String downloadedFilePath, long size ) {
        // Sizes are applied only while a download command is pending, as updateDownloadProgress
        // checks.
        updateDownloadProgress(downloadedFilePath, size);
    }

    @Override
    public void onEvent(FmOperationMode type, int event, int errorCode, Object arg) {
        // Event 2097186 carries the byte count in the errorCode argument and the path in arg.
        switch(event){
            case 2097186:
                updateDownloadProgress((String)arg, errorCode);
                break;
            case 8:
            case 10:
                hideProgress();
                DlgFactory.createDefaultDialog(mContext,
                        mContext.getString(R.string.noAuthority),
                        0,
                        mContext.getString(R.string.failCancelShareOrDeletedDoc),
                        mContext.getString(android.R.string.ok),
                        null,
                        null,
                        false,
                        null).show();
                break;
            // Closes progress and selects the item from arg again, passing the new result code
            // through handleExecuteResult.
            case 2097193:
                hideProgress();
                FmFileItem fileItem = (FmFileItem)arg;
                handleExecuteResult(fileItem, mPolOperator.onSelect(fileItem));
                break;
            // Shows the same dialog as events 8 and 10 but also stops the transfer progress.
            case 17:
                hideProgress();
                DlgFactory.createDefaultDialog(mContext,
                        mContext.getString(R.string.noAuthority),
                        0,
                        mContext.getString(R.string.failCancelShareOrDeletedDoc),
                        mContext.getString(android.R.string.ok),
                        null,
                        null,
                        false,
                        null).show();

                FmFileProgress.stopTransferProgress();

                break;
            case 2228224:
                // arg is the affected item; if it matches the current file by id, the message view
                // is closed, otherwise the item is selected again when an operator exists.
                fileItem = (FmFileItem)arg;
                if(mCurrentFileItem != null && mCurrentFileItem.getFileId() != null && mCurrentFileItem.getFileId().equals(fileItem.getFileId())){
                    if(mCommunicationMessage != null){
                        mCommunicationMessage.closeMessageFragment();
                    }
                    hideProgress();
                }else{
                    if(mPolOperator != null) {
                        int ret = mPolOperator.onSelect(fileItem);
                        handleExecuteResult(fileItem, ret);
                    }
                }

                // PO format 파일이 아니면 progress를 닫는다
                if(!fileItem.isPOFormatFileType()){
                    hideProgress();
                }
                break;
            default:
                break;
        }
    }
}
