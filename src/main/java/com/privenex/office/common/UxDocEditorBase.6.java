package com.privenex.office.common;

import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.CoNotification;
import com.privenex.common.UDM;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment.SaveMode;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;

public abstract class UxDocEditorBase extends UxDocViewerBase implements UDM.UDM_CONTEXT_ID, UDM.USER_DEFINE_MESSAGE,
        PdfExportRewardedAdController.OnPdfExportRewardedAdListener, EvAutoSaveProc.OnAutoSaveFiredListener,
        EvAutoSaveProc.OnModifiedListener, OnObjectChangedListener, com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE,
        com.privenex.office.evengine.E.EV_PEN_MODE, UiFileSaveDialogFragment.OnSavePathDialogListener,
        UiUnitView.OnCommandListener {

    /** GUI 저장 Dialog */
    UiFileSaveDialogFragment m_oFileSaveDialog = null;

    /**
     * This is empty until the older-format confirmation finds an existing file to overwrite.
     */
    private String m_strOverwritePath		= "";

    @Override
    public void onCommand(UiUnitView view, EUnitCommand command, Object... args) {
        switch( command )
        {
            case eUC_Doc_Close_Save_Confirm:
                // These files cannot be written in place, so the user picks a target. The return
                // skips the SavingThenUpload promotion below.
                if( isGuideFile() || isNewFile() || isReadOnly() ||  isNewTemplateFile()
                    || isZipTempFile() || FmFileUtil.isFormatDocumentsType(m_strFilePath) || !getServiceInterface().isEnableDirectSaving() )
                {
                    showSaveDialog(SaveMode.SAVE);
                    m_eSavingType = SAVETYPE.SavingThenClose;
                    return;
                } else if (m_oCoreInterface != null) {
                    if(mProtectedDoc) {
                        doSaveAs();
                    }
                    else {
                        if(getServiceData().isSharedMyFile()) {
                            m_eSavingType = SAVETYPE.SavingUploadAndClose;
                            onSharedFileSave();
                        }else{
                            m_eSavingType = SAVETYPE.SavingThenClose;
                            requestSave();
                        }
                    }
                }

                // requestSave sets SavingThenUpload when the target storage is not local. On the
                // close path that becomes SavingUploadAndClose, so the editor still closes once
                // the upload ends.
                if( m_eSavingType == SAVETYPE.SavingThenUpload )
                    m_eSavingType = SAVETYPE.SavingUploadAndClose;
                break;
            case eUC_Doc_Close_Save_No:
                deleteAutoSavedFile();

                try
                {
                    // During ad-free time the editor closes at once. If showADCloseDlg returns
                    // true, that dialog takes over the close. Otherwise an interstitial ad is
                    // shown.
                    if( PoEditorAd.isRemainAdFreeTime() == true )
                    {
                        finish();
                        return;
                    }

                    if( PoEditorAd.showADCloseDlg(this) == true )
                    {
                        return;
                    }

                    PoEditorAd.showInterstitialAdWithProgress(this, true, false, ADLogRecorder.AdCategoryDetail.RETURN_FILE_BROWSER );
                }
                catch(WindowManager.BadTokenException e)
                {
                    CMLog.e("PO_AD", e.getMessage());
                    finish();
                }
                break;

            case eUC_Doc_Close_Save_Cancel:
                m_eSavingType = SAVETYPE.None;
                break;

            case eUC_Doc_Edit_Send_Save_Confirm:
                m_eSavingType = SAVETYPE.SavingThenSend;
                showSaveDialog(SaveMode.SAVE);
                break;

            case eUC_Doc_Edit_Print_Save_Confirm:
                m_eSavingType = SAVETYPE.SavingThenPrint;
                showSaveDialog(SaveMode.SAVE);
                break;

            case eUC_Save_to_2003_format_Confirm:
                // A four-letter extension loses its last letter to form the older format's path.
                // For example "/d/a.docx" becomes "/d/a.doc". If that file exists, the user is
                // asked to confirm the overwrite first.
                if( FmFileUtil.getFileExtString(m_strFilePath).length() == 4) {
                    String sPath = m_strFilePath.substring(0, m_strFilePath.length() - 1);
                    if(FmFileUtil.isExist(sPath)) {
                        CoNotification.Confirm(this, this, R.string.string_common_contextmenu_saveas, R.string.string_common_filesave_overwrite, EUnitCommand.eUC_File_SaveAsOverwite );
                        // This value is read back only in the eUC_File_SaveAsOverwite case below.
                        m_strOverwritePath = sPath;
                        break;
                    }
                }
                setSavePath(m_strFilePath);
                showSaveProgressBar(-272);

                saveDocument(this, m_strFilePath);
                break;

            case eUC_File_SaveAsOverwite:
                setSavePath(m_strOverwritePath);
                showSaveProgressBar(-272);

                saveDocument(this, m_strOverwritePath);
                break;

            default:
                break;
        }
    }

    /**
     * flag asks for an update push. A modified document is saved first and then uploaded and
     * closed. An unmodified one uploads the current file and closes at once.
     */
    @Override
    protected void onResultSharedFileSaveDialog( boolean flag )
    {
        if( isModified() )
        {
            if( flag )
            {
                setNeedUpdatePush();
            }

            requestSave();
            // This is set after requestSave, so it replaces any saving type requestSave assigned.
            m_eSavingType = SAVETYPE.SavingUploadAndClose;
        }
        else
        {
            deleteAutoSavedFile();

            if( flag )
            {
                setNeedUpdatePush();
                getServiceInterface().startUpload(m_strFilePath, getServiceData().getUploadPath(), getSaveMode());
            }

            finish();
        }
    }

    @Override
    public void requestSave()
    {
        CMLog.i( "SAVE", "UxDocEditorBase - requestSave()");

        // 전체 Loading이 아니면 저장하지 않는다.
        if( !isTotalLoadCompleted())
        {
            CMLog.e("SAVE", "UxDocEditorBase - requestSave() - isTotalLoadCompleted() == false");
            makeSaveErrorReport();
            showToast(getString(R.string.string_text_filesave_error), Toast.LENGTH_SHORT );
            return;
        }

        // m_strSavePath doubles as the in-progress flag. It is non-null from the moment a save is
        // handed to the engine, so a second request made during that time is ignored rather than
        // queued.
        if ( m_strSavePath != null ) return; // 저장중

        FmFileUtil.setFileOpenedByReflowTextMode( getApplicationContext(), new File(getFilePath()), isReflowTextMode());

        if(  isRestoreFile() ) {
            onRestoreFileSave();
        }
        else if( getServiceInterface().isPremiumService() && getServiceInterface().getOpenServiceStorageType().isCloudStorage() && !DeviceUtil.isNetworkEnable(this) )
        {
            showToast( getString( R.string.string_err_network_connect ), Toast.LENGTH_SHORT );
            m_eSavingType = SAVETYPE.None;
        }
        else {
            // An earlier upload failed and nothing has changed since. The file on disk is uploaded
            // again without a new engine save.
            if( getServiceData().IsCloudUploadFail() && !CoCoreFunctionInterface.getInstance().isModified() ) {
                getServiceInterface().startUpload(m_strFilePath, getServiceData().getUploadPath(), getSaveMode());
            } else {
                // The scanner must exist before isPathExternalOnKitKat. On SDK 23 and later that
                // check reads it, and with no scanner it returns false.
                mUsbStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());
                // A true result means a blocking dialog is already shown. Its click reopens the
                // save dialog, so this save simply stops here.
                if ( isPathExternalOnKitKat(m_strFilePath) ) return;

                setSaveMode( 1 );
                showSaveProgressBar(-272);

                getServiceData().setTargetStorageData(getServiceData().getTargetStorageData());
                // Any target other than local storage makes the save end in an upload.
                if( getServiceData().getTargetStorageData().getServiceStorageType() != PoServiceStorageType.LocalStorage){
                    m_eSavingType = SAVETYPE.SavingThenUpload;
                }

                // On an SD card or USB path that needs SAF, the engine writes to a temporary path
                // (mEngineSavePath), while m_strSavePath keeps the real target path.
                if (SafHelper.isNeedSafOnSd(m_strFilePath)) {
                    boolean grantAccess = ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();
                    boolean isWritable = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());
                    // Write access can still be granted but the volume is not writable yet. The
                    // progress dialogs opened above are closed and the permission request is shown
                    // instead. m_strSavePath stays null, so a later requestSave can run again.
                    if (grantAccess && !isWritable) {
                        // ProgressDialog만 dismiss하고 return
                        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                        if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) mPDFExportProgressDialog.dismiss();
                        // SAF 권한요청 Dialog
                        SafHelper.showNeedToExtSDCardWritePermission(this, false);
                        return;
                    } else {
                        mEngineSavePath = getTempSavePathForSAF( m_strFilePath );
                        FmFileItem saveFileInfo = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                        SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, saveFileInfo);
                        syncStatusData.isModified = m_oCoreInterface.isModified();
                        SyncErrorReportingManager.getInstance().onDocSaveStarted(syncStatusData);
                        saveDocument(this, mEngineSavePath );
                        m_strSavePath = m_strFilePath;
                    }
                } else if (SafHelper.isNeedSafOnUsb(m_strFilePath)) {
                    boolean grantAccess = ExtStorageUtils.isAvailableGrantUSBWritePermission();
                    boolean isWritable = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.USB_PATH());
                    if (grantAccess && !isWritable) {
                        // ProgressDialog만 dismiss하고 return
                        if (mProgressDialog != null && mProgressDialog.isShowing()) { mProgressDialog.dismiss(); }
                        if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) { mPDFExportProgressDialog.dismiss(); }
                        // SAF 권한요청 Dialog
                        SafHelper.showNeedToUSBWritePermission(this, false);
                        return;
                    } else {
                        mEngineSavePath = getTempSavePathForSAF( m_strFilePath );
                        FmFileItem saveFileInfo = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                        SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, saveFileInfo);
                        syncStatusData.isModified = m_oCoreInterface.isModified();
                        SyncErrorReportingManager.getInstance().onDocSaveStarted(syncStatusData);
                        saveDocument(this, mEngineSavePath );
                        m_strSavePath = m_strFilePath;
                    }
                } else {
                    FmFileItem saveFileInfo = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                    SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, saveFileInfo);
                    syncStatusData.isModified = m_oCoreInterface.isModified();
                    SyncErrorReportingManager.getInstance().onDocSaveStarted(syncStatusData);
                    m_strSavePath = m_strFilePath;
                    saveDocument(this, m_strFilePath );
                }

            }

        }


    }

    /**
     * If the Inbox already holds a file with the same MD5, the editor switches to that file's id
     * and cached copy and uploads it to the Inbox. No new save is made. Otherwise the document is
     * saved through a temporary engine path into the Inbox.
     */
    @Override
    protected void requestSaveToPoDriveInbox()
    {
        mShouldUpdateStarred = true;
        misSaveToPoDriveInbox = true;

        FmFileItem file = FmFileUtil.makeFileItem(new File( m_strFilePath ), getFileId(),getServiceData().getTaskId());
        FmFileItem copyInfo = getServiceInterface().getSameMD5FileInPath(file, "PATH://drive/Inbox/");

        if( copyInfo == null )
        {
            PoServiceInterface.PoServiceStorageData targetStorageData = new PoServiceInterface.PoServiceStorageData( PoServiceStorageType.PoLink );
            String filePath;

            filePath = PoLinkFileUtil.makeEngineSaveTempPath( m_strFilePath );
            OnFilePathSelected(SaveMode.SAVE, "PATH://drive/Inbox/", filePath, targetStorageData, 1);
        }
        else
        {
            final String cacheFilePath = PoLinkFileCacheUtil.getCacheFilePath(copyInfo);
            setFileId(copyInfo.m_strFileId);
            setFilePath(cacheFilePath);
            setSavethenUpload("PATH://drive/Inbox/");

            getServiceData().setTargetStorageData( new PoServiceInterface.PoServiceStorageData( PoServiceStorageType.PoLink ) );
            onServiceResult(53);

            updateStarredData();
        }
    }

    /**
     * A restored file has three outcomes. With a file id, it is saved to the cache path for its
     * revision and then uploaded. With the premium service and an existing original folder, it is
     * saved into that folder under its full file name. In all other cases the save dialog opens.
     */
    private void onRestoreFileSave()
    {
        if( getServiceData().getFileId() != null )
        {
            setSaveMode( 1 );
            showSaveProgressBar(-272);
            m_eSavingType = SAVETYPE.SavingThenUpload;
            m_strSavePath = PoLinkFileCacheUtil.getCacheFilePath(getServiceData().getFileId(), getServiceData().getFileRevision(), m_strFilePath);
            saveDocument(this, m_strSavePath );
        }
        else if( getServiceInterface().isPremiumService() && FmFileUtil.isExist(m_strRestoreOriginalFilePath) )
        {
            // Paths blocked on this OS version get the limitation dialog instead of a save.
            if( !isPathExternalOnKitKat(m_strRestoreOriginalFilePath) )
            {
                setSaveMode( 1 );
                showSaveProgressBar(-272);
                m_strSavePath = m_strRestoreOriginalFilePath + "/" + FmFileUtil.getFullName(m_strFilePath);
                saveDocument(this, m_strSavePath );
            }
        }
        else
        {
            showSaveDialog(SaveMode.SAVE);
        }
    }

    // 저장할 수 없는 경로이면 안내 Dialog를 띄우고 true를 반환한다.
    private boolean isPathExternalOnKitKat( String path )
    {
        int sdkInt = Build.VERSION.SDK_INT;
        if( sdkInt >= 23 )
        {
            if( mUsbStorageScanner != null && mUsbStorageScanner.isMountedUSBStorage()
                && ( path.contains(getFilesDir().getPath()) || path.contains(getCacheDir().getPath()) ) )
            {
                PoLinkServiceUtil.showKitkatLimitationInformDialog(this, new DialogListener()
                {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNatural, int ItemId)
                    {
                        showSaveDialog(SaveMode.SAVE);
                    }
                });
                return true;
            }
            return false;
        }
        if( sdkInt == 19 )
        {
            if( path.startsWith(FmFileDefine.SD_CARD_PATH()) )
            {
                PoLinkServiceUtil.showKitkatLimitationInformDialog(this, new DialogListener()
                {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNatural, int ItemId)
                    {
                        showSaveDialog(SaveMode.SAVE);
                    }
                });
                return true;
            }
            return false;
        }
        return false;
    }

	/**
	 * This is used for read-only documents. A confirmation is shown first, and the save dialog
	 * opens only on the positive button.
	 */
	protected void showSaveDialogPassword(final SaveMode aSaveMode)
    {
        DialogListener listener = new DialogListener()
        {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNatural, int ItemId)
            {
                if( bPositive )
                {
                    showSaveDialog( aSaveMode );
                }
            }
        };

        DlgFactory.createDefaultDialog( m_Activity,
                m_Activity.getString(R.string.string_common_contextmenu_saveas),
                0,
                m_Activity.getString(R.string.string_save_as_in_password_document),
                m_Activity.getString(R.string.confirm),
                m_Activity.getString(R.string.cancel),
                null, false, listener ).show();
    }

    @Override
    protected void showSaveDialog( SaveMode aSaveMode )
	{
        CMLog.d( "PDF_EXPORT", "UxDocEditorBase - showSaveDialog() - aSaveMode : [" + aSaveMode +"], m_strFilePath : [" + m_strFilePath +"]" );
        String filePath = m_strFilePath;
		int result = 0;
        if( (getDocType() == 1 || getDocType() == 3) && isNewFile() ) // new 문서의 경우는 저장다이얼로그 최초 파일이름을 입력된 내용으로 보여준다.
		{
			result = 1;

			String the_str = "";
			int count=' ';
			for(int i=0; i < the_str.length(); i++)
			{
				count = the_str.charAt(i);
				if( Character.isLetterOrDigit(count) )
				{
					result = 0;
				}
			}
			if(result == 0) //if the.Contents are not availiable, Don't apply file name.
			{
				if( the_str.length () > 20 )
					the_str = the_str.substring(0, 20);
				if( the_str.length () > 0 )
				{
					filePath = FmFileUtil.getFilePath(m_strFilePath)+"/"+ ("." + FmFileUtil.getFileExtFromPath( m_strFilePath ));
				}
			}
			result = 0;
		}
		if( mIsTablet )
		{
		    // A second dialog is not stacked while one is already visible.
		    if( m_oFileSaveDialog != null && m_oFileSaveDialog.isVisible() )
		    	return;
			m_oFileSaveDialog = UiFileSaveDialogFragment.newInstance( aSaveMode );
			m_oFileSaveDialog.setFileName(filePath);

			if( getServiceData().isPoFormatFile() == true )
				m_oFileSaveDialog.setPoFormatPath( getServiceData().getPoFormatPath() );

			if( isRestoreFile() ) {
                m_oFileSaveDialog.setCurrentPath(m_strRestoreOriginalFilePath);
            }
			m_oFileSaveDialog.setNewDoc( isNewFile() || isNewTemplateFile() ? true : result==1 );
			m_oFileSaveDialog.setUserLevel( PoLinkUserInfo.getInstance().getUserData().level );
            m_oFileSaveDialog.show(getSupportFragmentManager(), "file_save");

            m_oFileSaveDialog.setOpenStorageType(getServiceInterface().getOpenServiceStorageType().ordinal());
			m_oFileSaveDialog.setOnSaveListener(this, this);
			m_oFileSaveDialog.setServiceInterface(getServiceInterface());
		}
		else
		{
			Intent oIntent = new Intent(getApplicationContext(), UiFileSaveActivity.class);
			oIntent.putExtra("PoServiceStorageData", getServiceData().getTargetStorageData());
			oIntent.putExtra("POFormat", getServiceData().isPoFormatFile() );
			oIntent.putExtra("POFormatPath", getServiceData().getPoFormatPath() );


			// SaveMode and the storage type travel as ordinals. The receiver must read them back
			// with the same enum order.
			oIntent.putExtra("SaveMode", aSaveMode.ordinal());
			oIntent.putExtra("Filepath", filePath );
			oIntent.putExtra("FileId", getServiceData().getFileId());
			oIntent.putExtra("UserLevel", PoLinkUserInfo.getInstance().getUserData().level );
			oIntent.putExtra("docextensionType", m_nDocExtensionType );
			oIntent.putExtra("isNewDoc", isNewFile() || isNewTemplateFile() ? true : result==1 );
			oIntent.putExtra("openStorage", getServiceInterface().getOpenServiceStorageType().ordinal());

            if( isRestoreFile() ) {
                oIntent.putExtra("currentPath", m_strRestoreOriginalFilePath);
            }
			// The chosen path comes back through onActivityResult under request code 71.
			startActivityForResult(oIntent, 71 );
		}
	}

    public void doSaveAs()
    {
        CMLog.i("SAVE", "UxDocEditorBase - doSaveAs()");
        // This uses the same guard as requestSave, because saving is refused until the whole
        // document has loaded.
        if( !isTotalLoadCompleted())
        {
            CMLog.e("SAVE", "UxDocEditorBase - doSaveAs() - isTotalLoadCompleted() == false");
            makeSaveErrorReport();
            showToast(getString(R.string.string_text_filesave_error), Toast.LENGTH_SHORT );
            return;
        }

        if( isReadOnly() )
            showSaveDialogPassword(SaveMode.SAVE);
        else
            showSaveDialog(SaveMode.SAVE);
    }

	public void doSave()
    {
        // m_bDeletedFile is only ever set to true here and is never cleared.
        if( new File(m_strFilePath).exists() == false )
            m_bDeletedFile = true;

        // This uses the same "cannot save in place" test as the close path, with weblink files
        // added.
        if( isGuideFile() || isNewFile() || isReadOnly() || isNewTemplateFile() || isWeblinkFile()
            || isZipTempFile() || FmFileUtil.isFormatDocumentsType(m_strFilePath) || !getServiceInterface().isEnableDirectSaving() )
        {
            // An existing file that has not been modified gets a toast instead of the save dialog.
            if ((isNewFile() ||  isNewTemplateFile()) || getToolBarUpdater().isModified() || isWeblinkFile())
            {
                showSaveDialog(SaveMode.SAVE);
            }
            else
            {
                showToast(getString(R.string.string_caution_not_modified), Toast.LENGTH_SHORT );
            }
        }
        else
        {
            // The user's own shared file goes through the shared-save flow instead of a plain
            // save.
            if(getServiceData().isSharedMyFile())
                onSharedFileSave();
            else
                requestSave();
        }
    }

}
