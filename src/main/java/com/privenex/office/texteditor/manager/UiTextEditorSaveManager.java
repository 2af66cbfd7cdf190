/*
 * Saves a text editor document in four ways: in place, through a save-as picker, from a
 * save-on-close prompt, and by a periodic auto-save into a restore folder. Each route ends in
 * startSaveProgress. The SaveProgress constructor checks that the target can be written and shows
 * a progress dialog on the calling thread, then its run method writes through the listener on a
 * worker thread and posts onSaveComplete or onSaveError back to mHandler. mSavingType records what
 * should follow the write, and mIsAutoSaveMode picks the completion branch. setListener must come
 * first, because most paths dereference mListener and mServiceInterface without null checks.
 */
package com.privenex.office.texteditor.manager;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceExecutor;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceInterface.PoServiceStorageData;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.database.FmAutoRestoreDataBase;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.office.common.EvAutoSaveProc;
import com.privenex.office.common.EvAutoSaveProc.OnAutoSaveFiredListener;
import com.privenex.office.common.EvAutoSaveProc.OnModifiedListener;
import com.privenex.office.common.UxOfficeBaseActivity.SAVETYPE;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.texteditor.listener.UiTextEditorSaveListener;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment.OnSavePathDialogListener;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment.SaveMode;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitStyle;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;
import java.io.IOException;

public class UiTextEditorSaveManager implements OnAutoSaveFiredListener, OnModifiedListener, OnSavePathDialogListener
{
	private static final String SCREEN_CROP_FILE_PATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.capture_crop_temp.jpeg";

	/**
	 * What should follow the current save. It is None when idle, is passed to the listener's
	 * completion callbacks, and is reset to None after a manual save completes.
	 */
	private SAVETYPE mSavingType = SAVETYPE.None;
	private UiTextEditorSaveListener mListener;
	private PoDocInfoInterface mDocSyncInterface;
	/**
	 * Created on first use and reused, with its texts reset on each later call.
	 */
	private UiMessageDialog mSaveConfirmDialog = null;
	private UiFileSaveDialogFragment mFileSaveDialog = null;
	/**
	 * A Handler made with no arguments binds to the Looper of the constructing thread, so
	 * auto-save work and save results run on that thread.
	 */
	private Handler mHandler;
	private AppCompatActivity mActivity;

	private boolean mIsPreviewTempFile = false;
	private boolean mIsRestoreFile = false;
	private boolean mIsRestoreNewFile = false;
	private boolean mIsNewFile = false;
	private boolean mIsWebFile = false;
	/**
	 * Set just before an auto-save write and cleared in onSaveComplete or onSaveError. It skips
	 * checkEmptyString and selects the restore-database branch in onSaveComplete.
	 */
	private boolean mIsAutoSaveMode = false;
	/**
	 * Set when a folder is chosen in the save picker, reported to the completion callback, then
	 * cleared.
	 */
	private boolean mIsSaveAs = false;

	private PoServiceExecutor mServiceInterface;
	private PoServiceStorageType mOpenStorageType;

	/**
	 * Sent unchanged to UiFileSaveActivity as the "docextensionType" extra.
	 */
	private int mDocExtensionType = 12;
	private Toast mToast = null;
	/**
	 * Recreated by each save request so the USB check sees the current mount state. It stays null
	 * until the first request, and then isPathExternalOnKitKat skips its API 23+ check.
	 */
	private USBStorageScanner mUsbStorageScanner = null;

	/**
	 * Path of the latest auto-saved copy, which deleteAutoSavedFile removes together with its
	 * database entry.
	 */
	private String mRestoreFilePath;
	/**
	 * Shared by SaveProgress and saveFile(String), which dismisses it before showing a storage
	 * permission prompt.
	 */
	ProgressDialog mProgressDialog = null;
	/**
	 * Used as a folder: the restore save appends "/" and the document's file name to it.
	 */
	private String mRestoreOriginalFilePath;

	public UiTextEditorSaveManager( AppCompatActivity activity )
	{
		mActivity = activity;
		mHandler = new Handler();
	}

	public void setListener( UiTextEditorSaveListener listener, PoDocInfoInterface docSyncInterface, PoServiceInterface serviceInterface )
	{
		mListener = listener;
		mDocSyncInterface = docSyncInterface;
		// The cast requires the service object to be a PoServiceExecutor, otherwise it throws
		// ClassCastException.
		mServiceInterface = (PoServiceExecutor)serviceInterface;
	}

	/**
	 * These flags decide which route saveFile(SAVETYPE) takes and which branch onSaveComplete
	 * records.
	 */
	public void setFileInfo( boolean isNewFile, boolean isWebFile, boolean isTempFile, boolean isRestoreFile, boolean isRestoreNewFile, String restoreOriginalFilePath )
	{
		mIsPreviewTempFile = isTempFile;
		mIsRestoreFile = isRestoreFile;
		mIsRestoreNewFile = isRestoreNewFile;
		mIsNewFile = isNewFile;
		mIsWebFile = isWebFile;
		mRestoreOriginalFilePath = restoreOriginalFilePath;
	}

	public void setOpenStorageType( PoServiceStorageType open )
	{
		mOpenStorageType = open;
	}

	public boolean isRestoreFile()
	{
		return mIsRestoreFile;
	}

	public boolean isNewFile()
	{
		return mIsNewFile;
	}

	public boolean isWebFile()
	{
		return mIsWebFile;
	}

	public boolean isTempFile()
	{
		return mIsPreviewTempFile;
	}

/************************************************************************************
 * AutoSaveTimer
 ************************************************************************************/
	public void setAutoSave()
	{
		// Registers this manager as the shared EvAutoSaveProc's fire callback and modification
		// source, then initialises that singleton.
		EvAutoSaveProc.getInstance().addOnAutoSaveFiredListener( this );
		EvAutoSaveProc.getInstance().setIsModifiedListener( this );
		EvAutoSaveProc.getInstance().init();
	}

	public void onStopAutoSave()
	{
		// Only the fire listener is removed; the modified listener stays registered.
		EvAutoSaveProc.getInstance().removeAutoSaveFiredListener( this );
		EvAutoSaveProc.getInstance().TimerOff();
	}

	@Override
	public boolean isTempFileModified()
	{
		return mListener.getTempFileModified();
	}

	@Override
	public boolean OnAutoSaveFired()
	{
		// Returns false without doing any work when nothing changed since the last auto-save or
		// saving is disabled.
		if( isTempFileModified() == false )
			return false;

		if( mListener.isEnableSave() == false )
			return false;

		// The write is posted to the handler thread, so true is returned before the save has
		// actually happened.
		mHandler.post( new Runnable()
		{
			@Override
			public void run()
			{
				File file = new File( FmFileDefine.AUTO_RESTORE_PATH );
				// mkdir creates only the last folder level, so the parent of the restore folder
				// must already exist.
				if( file.exists() == false )
					file.mkdir();

				// The copy is named after the document plus ".txt", for example "notes" becomes
				// AUTO_RESTORE_PATH + "notes.txt". Creating it first makes saveFile(String) test
				// this file's own writability rather than its folder's. A failure here is only
				// printed and the save still goes ahead.
				file = new File( FmFileDefine.AUTO_RESTORE_PATH + mListener.getFileName() + ".txt" );
				if( file.exists() == false )
				{
					try
					{
						file.createNewFile();
					}
					catch (IOException e) { e.printStackTrace(); }
				}
				// Must be set before startSaveProgress, which reads it to skip checkEmptyString.
				mIsAutoSaveMode = true;
				startSaveProgress( FmFileDefine.AUTO_RESTORE_PATH + mListener.getFileName() + ".txt", false );
			}
		} );
		return true;
	}

/************************************************************************************
 * SAVE FILE
 ************************************************************************************/
	public void saveFile( SAVETYPE saveType )
	{
		mSavingType = saveType;
		mUsbStorageScanner = new USBStorageScanner( CommonContext.getApplicationContext() );
		// save as 의 경우.
		if( mIsNewFile || mIsWebFile || mIsRestoreNewFile || mServiceInterface.isEnableDirectSaving() == false )
			showSaveAsDialog();
		else
		{
			if( mIsRestoreFile )
				onRestoreFileSave();
			else
			{
				// A premium cloud document with no network is not saved: a toast is shown and the
				// saving type goes back to None.
				if( mServiceInterface.isPremiumService() && mServiceInterface.getOpenServiceStorageType().isCloudStorage() && DeviceUtil.isNetworkEnable( mActivity ) == false )
				{
					showToast( mActivity.getResources().getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT );
					mSavingType = SAVETYPE.None;
				}
				else if( isPathExternalOnKitKat( mListener.getFilePath() ) == false )
				{
					mSavingType = SAVETYPE.SavingThenUpload;
					startSaveProgress( mListener.getFilePath(), false );
				}
			}
		}
	}

	/**
	 * Chooses where a restored document goes. With a file id it switches to the saved-for-restore
	 * path and writes to the cache file derived from id, revision and that path. A premium
	 * document whose original folder still exists is written there under its own name, so folder
	 * "/a/b" and file ".../x.txt" give "/a/b/x.txt". Anything else opens the picker. Only the
	 * first branch changes mSavingType.
	 */
	private void onRestoreFileSave()
	{
		if( mServiceInterface.getFileId() != null )
		{
			mSavingType = SAVETYPE.SavingThenUpload;
			String savePath = mListener.getSavePathForRestoredFile();
			mListener.onChangeFilePath( savePath );
			// The cache path is computed after onChangeFilePath, so getFilePath already returns
			// the new path.
			startSaveProgress( PoLinkFileCacheUtil.getCacheFilePath( mServiceInterface.getFileId(), mServiceInterface.getFileRevision(), mListener.getFilePath() ), false );
		}
		else if( mServiceInterface.isPremiumService() && FmFileUtil.isExist( mRestoreOriginalFilePath ) == true )
		{
			if( isPathExternalOnKitKat( mRestoreOriginalFilePath ) == false )
			{
				// change save path to orginal folder
				String fullPath = mRestoreOriginalFilePath + "/" + FmFileUtil.getFullName( mListener.getFilePath() );
				mListener.onChangeFilePath( fullPath );
				startSaveProgress( fullPath, false );
			}
		}
		else
			showSaveDialog( SaveMode.SAVE );
	}

	/**
	 * Checks writability only; the write happens elsewhere. For SD card or USB paths that need SAF
	 * it may switch to a temporary path and store it in the activity's mEngineSavePath, which
	 * SaveProgress.run and onSaveComplete read. Returns false after showing a permission prompt or
	 * reporting an error.
	 */
	private boolean saveFile( String savePath )
	{
		if( SafHelper.isNeedSafOnSd( savePath ) == true )
		{
			boolean canWriteOnSd = ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();
			boolean canNormalSaveOnSd = ExtStorageUtils.isWritableNormalOrSaf( FmFileDefine.SD_CARD_PATH() );

			// Write access can still be granted but is not held yet, so the progress dialog is
			// closed, the grant prompt is shown, and the save is aborted.
			if( canWriteOnSd == true && canNormalSaveOnSd == false )
			{
				if( mProgressDialog != null && mProgressDialog.isShowing() == true )
					mProgressDialog.dismiss();

				SafHelper.showNeedToExtSDCardWritePermission( (UxTextEditorActivity)mActivity, false );
				return false;
			}

			if( mActivity instanceof UxTextEditorActivity)
			{
				// From here on the writability check below tests the temporary SAF path instead of
				// the original one.
				savePath = ((UxTextEditorActivity)mActivity).getTempSavePathForSAF( savePath );
				((UxTextEditorActivity)mActivity).mEngineSavePath = savePath;
			}
		}
		else if( SafHelper.isNeedSafOnUsb( savePath ) == true )
		{

			boolean canWriteOnUsb = ExtStorageUtils.isAvailableGrantUSBWritePermission();
			boolean canNormalSaveOnUsb = ExtStorageUtils.isWritableNormalOrSaf( FmFileDefine.USB_PATH() );

			if( canWriteOnUsb == true && canNormalSaveOnUsb == false )
			{
				if( mProgressDialog != null && mProgressDialog.isShowing() == true )
					mProgressDialog.dismiss();

				SafHelper.showNeedToUSBWritePermission( (UxTextEditorActivity)mActivity, false );

				return false;
			}

			if( mActivity instanceof UxTextEditorActivity)
			{
				savePath = ((UxTextEditorActivity)mActivity).getTempSavePathForSAF( savePath );
				((UxTextEditorActivity)mActivity).mEngineSavePath = savePath;
			}
		}

		try
		{
			File checkFile = new File( savePath );
			// An existing file must itself be writable, while a new file needs a writable parent
			// folder.
			if( (( checkFile.exists() == true && checkFile.canWrite() == false ) || ( checkFile.exists() == false && checkFile.getParentFile().canWrite() == false )))
			{
				int hResult = 1;
				// paths outside the file manager root report error 2
				hResult = (savePath.indexOf( FmFileDefine.ROOT_FILE_MANAGER_PATH ) == 0) ? hResult : 2;
				mListener.requestFocus();
				onSaveError(hResult);
				return false;
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
			// Any exception during the check, such as a path with no parent folder, is reported as
			// code 4.
			int hResult = 4;
			onSaveError( hResult );
			return false;
		}

		mListener.requestFocus();

		return true;
	}

	/**
	 * Returns true after showing a notice whose button reopens the picker, and callers then skip
	 * their save. On API 23 and above this happens only while USB storage is mounted and the path
	 * lies inside the app's files or cache folder. On API 19 it happens for any path on the SD
	 * card. API levels 20 to 22 and those below 19 always return false.
	 */
	private boolean isPathExternalOnKitKat( String path )
    {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if( currentapiVersion >= 23 /*Build.VERSION_CODES.M*/ )
        {
            if( mUsbStorageScanner != null && mUsbStorageScanner.isMountedUSBStorage() == true )
            {
                if( path.contains( mActivity.getFilesDir().getPath() ) || path.contains( mActivity.getCacheDir().getPath() ) )
                {

                    PoLinkServiceUtil.showKitkatLimitationInformDialog( mActivity, new DialogListener(){
                        @Override
                        public void onClickDialogItem(boolean okPressed, boolean cancelPressed, boolean neutralPressed, int dismissCommand)
                        {
                            showSaveDialog( SaveMode.SAVE );
                        }} );
                    return true;
                }
            }
        }
        else if( currentapiVersion == 19/*Build.VERSION_CODES.KITKAT*/ )
        {
            if( path.startsWith( FmFileDefine.SD_CARD_PATH() ) ) // SDCARD
            {
                PoLinkServiceUtil.showKitkatLimitationInformDialog( mActivity, new DialogListener(){
                    @Override
                    public void onClickDialogItem(boolean okPressed, boolean cancelPressed, boolean neutralPressed, int dismissCommand)
                    {
                        showSaveDialog( SaveMode.SAVE );
                    }} );
                return true;
            }
        }
        return false;
	}
/************************************************************************************
 * SAVE CONFIRM DIALOG
 ************************************************************************************/
	public boolean saveAsConfirm()
	{
		if( mListener.isChanged() == false && mIsRestoreFile == false )
			return false;

		if( mSaveConfirmDialog == null )
		{
			if( mIsRestoreFile == true )
			{
				mSaveConfirmDialog = new UiMessageDialog( mActivity, mActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title), mActivity.getResources().getString(R.string.string_slideshow_save), EUnitStyle.eUS_Dialog3Button );
				mSaveConfirmDialog.createView();
			}
			else
			{
				mSaveConfirmDialog = new UiMessageDialog( mActivity, mActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title), mActivity.getResources().getString(R.string.string_doc_close_save_confirm_message), EUnitStyle.eUS_Dialog3Button );
				mSaveConfirmDialog.createView();
			}
		}
		else
		{
			if( mIsRestoreFile == true )
			{
				mSaveConfirmDialog.setTitle( mActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title) );
				mSaveConfirmDialog.setTextMessage( mActivity.getResources().getString(R.string.string_slideshow_save) );
			}
			else
			{
				mSaveConfirmDialog.setTitle( mActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title) );
				mSaveConfirmDialog.setTextMessage( mActivity.getResources().getString(R.string.string_doc_close_save_confirm_message) );
			}
		}

		mSaveConfirmDialog.setPositiveText( R.string.string_filesave_save );
		mSaveConfirmDialog.setNeutralText( R.string.string_common_button_cancel );
		mSaveConfirmDialog.setNegativeText( R.string.string_filesave_nosave );

		mSaveConfirmDialog.setPositiveDismissCommand( EUnitCommand.eUC_Doc_Close_Save_Confirm, 0 );
		mSaveConfirmDialog.setNeutralDismissCommand( EUnitCommand.eUC_Doc_Close_Save_Cancel, 0 );
		mSaveConfirmDialog.setNegativeDismissCommand( EUnitCommand.eUC_Doc_Close_Save_No, 0 );
		mSaveConfirmDialog.setCancelDismissCommand( EUnitCommand.eUC_Doc_Close_Save_Cancel, 0 );
		mSaveConfirmDialog.registerCommandListener( new UiUnitView.OnCommandListener() {
 			public void onCommand( UiUnitView view, EUnitCommand command, Object... params ) {
				switch( command )
				{
					case eUC_Doc_Close_Save_Confirm:
						// The picker is shown first, and mSavingType is set afterwards. The choice
						// comes back later through OnFilePathSelected, which upgrades
						// SavingThenClose to SavingUploadAndClose.
						if( mIsNewFile || mIsPreviewTempFile || mServiceInterface.isEnableDirectSaving() == false )
						{
							if( mListener.isChanged() == true )
							{
								showSaveAsDialog();
								mSavingType = SAVETYPE.SavingThenClose;
							}
							else
							{
								showToast(mActivity.getString(R.string.string_caution_not_modified), Toast.LENGTH_LONG);
							}
						}
						else
						{
							// saveFile(SavingThenClose) may switch the type to SavingThenUpload on
							// an in-place route; that is then upgraded to SavingUploadAndClose. If
							// the picker opened instead, the type stays SavingThenClose until a
							// path is chosen.
							if( mIsRestoreFile == true )
							{
								mSavingType = SAVETYPE.SavingThenClose;
								saveFile( mSavingType );

								if( mSavingType == SAVETYPE.SavingThenUpload )
								mSavingType = SAVETYPE.SavingUploadAndClose;
							}
							else
							{
								mUsbStorageScanner = new USBStorageScanner( CommonContext.getApplicationContext() );
								boolean kitkatVersion = DeviceUtil.checkEnableVersion( Build.VERSION_CODES.LOLLIPOP );

								// When DeviceUtil.checkEnableVersion(LOLLIPOP) passes and USB
								// storage is mounted, the user picks a path; otherwise the file is
								// saved in place.
								if( kitkatVersion == true && mUsbStorageScanner.isMountedUSBStorage() == true )
									showSaveAsDialog();
								else
								{
									mListener.setSaveMode( 1 );
									startSaveProgress( mListener.getFilePath(), false );
									// Set after startSaveProgress, yet still read by
									// onSaveComplete, because that call is posted to mHandler and
									// runs only after this callback returns when both share one
									// thread.
									mSavingType = SAVETYPE.SavingUploadAndClose;
								}
							}
						}
						break;

					case eUC_Doc_Close_Save_Cancel:
						mSavingType = SAVETYPE.None;
						break;

					case eUC_Doc_Close_Save_No:
						// Discarding also removes the auto-saved copy and its restore database
						// entry before closing.
						deleteAutoSavedFile();
						mListener.finishActivity();
						break;

					default:
						break;
				}
		 	};
		} );
		mSaveConfirmDialog.show( true );

		return true;
	}

/************************************************************************************
 * SAVE AS DIALOG
 ************************************************************************************/
	public void showSaveAsDialog()
	{
		showSaveDialog( SaveMode.SAVE );
	}

	/**
	 * Tablets get a dialog fragment, and it is not reopened while one is visible. Phones get
	 * UiFileSaveActivity, started with request code 71. Both read mOpenStorageType.ordinal(), so
	 * setOpenStorageType must be called first.
	 */
	protected void showSaveDialog( SaveMode mode )
	{
        if( DeviceUtil.isTablet( mActivity ) == true )
        {
            if( mFileSaveDialog == null || mFileSaveDialog.isVisible() == false )
            {
                mFileSaveDialog = UiFileSaveDialogFragment.newInstance( mode );

                mFileSaveDialog.setFileName( mListener.getFilePath() );
                mFileSaveDialog.setUserLevel( PoLinkUserInfo.getInstance().getUserData().level );
                mFileSaveDialog.setNewDoc( isNewFile() );

                if( isRestoreFile() == true )
                    mFileSaveDialog.setCurrentPath( mRestoreOriginalFilePath );

                mFileSaveDialog.show( mActivity.getSupportFragmentManager(), "file_save" );

                // Routes the fragment's path, dismiss and cancel callbacks to this manager.
                mFileSaveDialog.setOnSaveListener( mDocSyncInterface, this );
                mFileSaveDialog.setServiceInterface( mServiceInterface );
                mFileSaveDialog.setOpenStorageType( mOpenStorageType.ordinal() );
            }
        }
        else
        {
            Intent intent = new Intent( mActivity, UiFileSaveActivity.class );
            intent.putExtra( "PoServiceStorageData", mServiceInterface.getTargetStorageData() );
            intent.putExtra( "SaveMode", mode.ordinal() );

            intent.putExtra( "Filepath", mListener.getFilePath() );
            intent.putExtra( "FileId", mListener.getFileId() );
            intent.putExtra( "UserLevel", PoLinkUserInfo.getInstance().getUserData().level );
            intent.putExtra( "docextensionType", mDocExtensionType );
            intent.putExtra( "docextensionType", mDocExtensionType );
            intent.putExtra( "isNewDoc", isNewFile() );
            intent.putExtra( "openStorage", mOpenStorageType.ordinal() );

            if( isRestoreFile() == true )
                intent.putExtra( "currentPath", mRestoreOriginalFilePath );

            mActivity.startActivityForResult( intent, 71 );
        }
    }

	@Override
	public void OnFilePathSelected( SaveMode mode, final String path, final String fileName, PoServiceStorageData serviceData, int position )
	{
		// Only SAVE mode acts; any other mode is ignored.
		if( mode == SaveMode.SAVE )
		{
			mIsSaveAs = true;

			mListener.setSelectPath( path );

			if( mSavingType == SAVETYPE.SavingThenClose )
			{
				mSavingType = SAVETYPE.SavingUploadAndClose;
 			}
			else
			{
				mSavingType = SAVETYPE.SavingThenUpload;
			}
			// A non-empty name replaces the document path, so the save below writes to the new
			// name.
			if( fileName != null && fileName.length() > 0 )
			mListener.onChangeFilePath( fileName );
			mServiceInterface.setTargetStorageData( serviceData );
			startSaveProgress( mListener.getFilePath(), false );
		}
	}

	public void onLocale()
	{
		// Refreshes only a visible dialog, and always with the non-restore message.
		if( mSaveConfirmDialog != null && mSaveConfirmDialog.isVisiable() == true )
		{
			mSaveConfirmDialog.setTitle( mActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title) );
			mSaveConfirmDialog.setTextMessage( mActivity.getResources().getString(R.string.string_doc_close_save_confirm_message) );
			mSaveConfirmDialog.setPositiveText( R.string.string_filesave_save );
			mSaveConfirmDialog.setNeutralText( R.string.string_common_button_cancel );
			mSaveConfirmDialog.setNegativeText( R.string.string_filesave_nosave );
		}
	}

	private void onSaveError(int iResult)
	{
		mListener.onSaveError( iResult );

		switch (iResult)
		{
			case 4:
				break;

			default:
				break;
		}
		// The toast shows the code, for example "(4)" for a failed write.
		showToast(mActivity.getString(R.string.string_common_filesave_resultmsg_error) + "(" + iResult +")", Toast.LENGTH_LONG);
		// Cleared so the next manual save is not handled as an auto-save.
		mIsAutoSaveMode = false;
	}

	private void onSaveComplete()
	{
		if( mIsAutoSaveMode == true )
		{
			String savePath = FmFileDefine.AUTO_RESTORE_PATH + mListener.getFileName() + ".txt";

			DocumentLogManager.getInstance().recordAutoSaveEventLog( savePath );


			if( mIsNewFile == false && mIsRestoreNewFile == false )
			{
				if( mServiceInterface.getTargetStorageData().getServiceStorageType() == PoServiceStorageType.PoLink )
				{
					if( mIsRestoreFile == true )
						FmAutoRestoreDataBase.getInstance().addAutoRestoreDB( mActivity, savePath, mListener.getFileId(), mRestoreOriginalFilePath, false );
					else
					{
						String path = mListener.getCurrentPath();
						FmAutoRestoreDataBase.getInstance().addAutoRestoreDB( mActivity, savePath, mListener.getFileId(), path, false );
					}
				}
				else if( mServiceInterface.isPremiumService() == true && mServiceInterface.getTargetStorageData().getServiceStorageType() == PoServiceStorageType.LocalStorage )
				{
					FmAutoRestoreDataBase.getInstance().addAutoRestoreDB( mActivity, savePath, null, FmFileUtil.getFilePath( mListener.getFilePath() ), false );
				}
				else
					FmAutoRestoreDataBase.getInstance().addAutoRestoreDB( mActivity, savePath, null, "PATH://drive/", false );
			}
			else
			{
				FmAutoRestoreDataBase.getInstance().addAutoRestoreDB( mActivity, savePath, null, "PATH://drive/", true );
			}

			// Remembered so a later manual save or discard can delete this copy.
			mRestoreFilePath = savePath;
			mListener.onResetTempFileChanged();
			mIsAutoSaveMode = false;
        }
		else
		{
			// After a manual save the document counts as neither new nor web, so the next saveFile
			// can write in place.
			mIsNewFile = false;
			mIsWebFile = false;

			if( mActivity instanceof UxTextEditorActivity)
			{
				// A non-null engine path means the write went to a SAF temporary path, so the
				// temporary-save completion is reported.
				if( ((UxTextEditorActivity)mActivity).mEngineSavePath != null )
					mListener.onTempSaveComplete( mIsAutoSaveMode, mIsSaveAs, mSavingType );
				else
					mListener.onSaveComplete( mIsAutoSaveMode, mIsSaveAs, mSavingType );
			}
			else 
				mListener.onSaveComplete( mIsAutoSaveMode, mIsSaveAs, mSavingType );

			mIsRestoreFile = false;
			mSavingType = SAVETYPE.None;
			mIsSaveAs = false;
			// The auto-saved copy and its database entry are removed once the real file is
			// written.
			deleteAutoSavedFile();
		}
	}

	/**
	 * Saves synchronously, with no progress dialog or worker thread. onStartSaveProcess and
	 * onSaveComplete run only when saveFile returns true, and onSaveComplete only when the write
	 * succeeds (else error 4 is reported). A new file is targeted at PoLink drive and
	 * written to an engine temporary path.
	 */
	public void saveAndClose( SAVETYPE type )
	{
		mSavingType = type;
		boolean isSaved;
		if( isNewFile() == true )
		{
			mListener.setSelectPath( "PATH://drive/" );
			mServiceInterface.setTargetStorageData( new PoServiceStorageData( PoServiceStorageType.PoLink ) );
			// The temporary path is built from the document's file name and becomes the document
			// path only when non-empty.
			String saveEnginePath = PoLinkFileUtil.makeEngineSaveTempPath( FmFileUtil.getFileName( mListener.getFilePath() ) );
			if( saveEnginePath != null && saveEnginePath.length() > 0 )
				mListener.onChangeFilePath( saveEnginePath );
			isSaved = saveFile( saveEnginePath );
		}
		else
		{
			isSaved = saveFile( mListener.getFilePath() );
		}

		if( isSaved == false )
			return;

		// Runs on the calling thread and reads the path after any change above.
		if( mListener.onStartSaveProcess( mListener.getFilePath(), true, false, false ) )
			onSaveComplete();
		else
			onSaveError( 4 );
	}

	/**
	 * Saves the text information for the current path. It re-applies that path through
	 * onChangeFilePath only when it lies outside the auto-restore folder, then reports the name
	 * taken from the path.
	 */
	public void upLoadTextInfo()
	{
		final String path = mListener.getFilePath();
		mListener.saveTextInfo( path );

		if( path.contains( FmFileDefine.AUTO_RESTORE_PATH ) == false )
		{
			mListener.onChangeFilePath( path );
		}

		mListener.onChangeFielName( mListener.getFilePath() );
	}

	@Override
	public void OnSaveDialogDismiss()
	{

	}

	@Override
	public void OnSaveDialogCancelDismiss()
	{
		mListener.OnSaveDialogCancleDismiss();

	}

	/**
	 * Splits a save across two threads. The constructor runs on the caller's thread, showing the
	 * dialog and running the writability check. run does the write on the worker. When saving is
	 * disabled the constructor returns early with no dialog, and run returns too.
	 */
	private class SaveProgress extends Thread
	{
		private String mPath;
		private boolean mDelete = false;
		private boolean mIsFail = false;

		SaveProgress( String path, boolean delete )
		{
			if( mListener == null || mListener.isEnableSave() == false )
				return;

			mPath = path;
			mDelete = delete;

			// Each save replaces the shared mProgressDialog field.
			mProgressDialog = new ProgressDialog( mActivity );
			mProgressDialog.setCancelable( false );
			mProgressDialog.setCanceledOnTouchOutside( false );
			mProgressDialog.setTitle( R.string.string_progress_app_name_version );
			mProgressDialog.setMessage( mActivity.getResources().getString( R.string.string_progress_saving ) );

			mProgressDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss( DialogInterface dialog )
				{
					// Tells the listener the save has ended whenever the dialog closes, whether
					// through success, failure or a permission prompt.
					mListener.onSaveProgress(false);
				}
			} );
			mProgressDialog.show();

			// A false check has already shown a prompt or reported an error, so run only closes
			// the dialog.
			mIsFail = !saveFile(mPath);
			mListener.onSaveProgress(true);
		}

		public void run ()
		{
			if( mListener == null || mListener.isEnableSave() == false )
				return;

			if( mIsFail == true )
			{
				mHandler.post(new Runnable() {
					public void run()
					{
						if( mProgressDialog != null && mProgressDialog.isShowing() == true )
							mProgressDialog.dismiss();
					}
				});
				return;
			}

			// SAF paths are written to the temporary path that saveFile(String) stored on the
			// activity.
			if( SafHelper.isNeedSafOnSd( mPath ) == true )
			{
				if( mActivity instanceof UxTextEditorActivity)
					mIsFail = !mListener.onStartSaveProcess( ((UxTextEditorActivity)mActivity).mEngineSavePath, true, mDelete, mIsAutoSaveMode );
			}
			else if( SafHelper.isNeedSafOnUsb( mPath ) == true )
			{
				if( mActivity instanceof UxTextEditorActivity)
					mIsFail = !mListener.onStartSaveProcess( ((UxTextEditorActivity)mActivity).mEngineSavePath, true, mDelete, mIsAutoSaveMode );
			}
			else
				mIsFail = !mListener.onStartSaveProcess( mPath, true, mDelete, mIsAutoSaveMode );

			// Dismissing the dialog and completion bookkeeping (or the error of a failed write)
			// are posted back to mHandler's thread instead of running on this worker.
			mHandler.post(new Runnable() {
				public void run()
				{
					// Closed before the result so an error toast or completion callback is not
					// hidden under it.
					mProgressDialog.dismiss();
					if( mIsFail == true )
						onSaveError( 4 );
					else
						onSaveComplete();
				}
			});
		}
	}

	/**
	 * checkEmptyString runs only for manual saves. Constructing SaveProgress does the check and
	 * shows the dialog right away, and start runs the write on a new thread.
	 */
	public void startSaveProgress( String path, boolean delete )
	{
		if( mListener != null )
		{
			if( mIsAutoSaveMode == false )
			mListener.checkEmptyString();
		}
		new SaveProgress( path, delete ).start();
	}

	public void deleteAutoSavedFile()
	{
		// Does nothing when no copy is recorded. The path is kept afterwards, so a repeat call
		// only retries the database delete, because the exists check skips the missing file.
		if( mRestoreFilePath != null && mRestoreFilePath.length() > 0 )
		{
			CMLog.f( "RestoreFile", "UiTextEditorSaveManager - deleteAutoSavedFile() - mRestoreFilePath : [" + mRestoreFilePath + "]" );
			File file = new File( mRestoreFilePath );
			if( file.exists() == true )
				file.delete();

			FmAutoRestoreDataBase.getInstance().deleteAutoRestoreDoc( mActivity, mRestoreFilePath );
		}
	}

	public void showToast( String toastMsg, int toastDuration )
	{
		// One Toast is reused. If it is on screen it is cancelled and given the new text, so
		// messages replace each other instead of queueing.
		if( mToast == null )
			mToast = Toast.makeText( mActivity, toastMsg, toastDuration );
		else
		{
			if( mToast.getView().isShown() )
				mToast.cancel();

			mToast.setText( toastMsg );
			mToast.setDuration( toastDuration );
		}
		mToast.show();
	}

	/**
	 * Lets a caller register an existing auto-saved copy, so a later manual save or discard
	 * deletes it.
	 */
	public void setRestoreFilePath( String restoreFilePath )
	{
		mRestoreFilePath = restoreFilePath;
	}

	public void notifyRestoreSaveDialog(UiFileSaveDialogFragment dialog )
	{
		// Adopts a dialog fragment made elsewhere and routes its callbacks to this manager.
		mFileSaveDialog = dialog;
		mFileSaveDialog.setOnSaveListener( mDocSyncInterface, this );
	}

	public UiFileSaveDialogFragment getFileSaveDialog()
	{
		return mFileSaveDialog;
	}

	public void refreshPODriveFolderList()
	{
		if ( mFileSaveDialog != null )
			mFileSaveDialog.refreshPODriveFolderList();
	}

	public void onPropertiesResult( boolean isNewFolder, boolean isNewFile, int mFolderItemPosition )
	{
		// Requires a save dialog to exist; there is no null check here.
		mFileSaveDialog.onPropertiesResult( isNewFolder, isNewFile, mFolderItemPosition );
	}
}
