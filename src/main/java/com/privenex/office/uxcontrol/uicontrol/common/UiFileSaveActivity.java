/*
 * Wraps the save-location dialog fragment in an activity. onCreate copies the caller's extras into
 * fields and into the fragment. The fragment then reports back through the listener methods, which
 * set the activity result, and the dismiss callback closes the activity. The fields also answer
 * the PoDocInfoInterface getters. onActivityResult passes the outcome of the storage permission
 * screens back to the fragment.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceExecutor;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.office.saf.SafHelper;

import java.io.File;

/**
 * The save screen of phones: it hosts UiFileSaveDialogFragment for the document that the caller
 * describes in its extras, and returns the place that the user picked (request code 71 of its
 * callers): SaveMode (ordinal), uploadPath, localPath, storageData and PageAreaMode. A cancel
 * returns RESULT_CANCELED.
 */
public class UiFileSaveActivity extends AppCompatActivity implements PoDocInfoInterface, UiFileSaveDialogFragment.OnSavePathDialogListener
{
    /**
     * Set in every onCreate, either to a fragment restored by tag or to a new one; the result,
     * permission and team-rule callbacks all call into it.
     */
    private UiFileSaveDialogFragment m_oFileSaveDialog;
    private PoServiceExecutor mServiceInterface;

    private int mDocExtensionType;
    private String mFilePath;
    private String mCurrentPath;
    private String mFileId;
    private boolean mIsNewDoc;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mDocExtensionType = intent.getIntExtra("docextensionType", -1);
        mFilePath = intent.getStringExtra("Filepath");
        mCurrentPath = intent.getStringExtra("currentPath");
        mFileId = intent.getStringExtra("FileId");
        mIsNewDoc = intent.getBooleanExtra("isNewDoc", false);
        // Built with this activity for both arguments, and before either branch, so that
        // setUpDialog can hand it to a restored fragment as well as to a new one.
        mServiceInterface = new PoServiceExecutor(this, this);

        // After a recreation the fragment manager brings the dialog back by tag, so creating and
        // showing a new one would stack a second dialog. Only the listener, executor and storage
        // type are attached again, since they point at this new activity instance.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(UiFileSaveDialogFragment.TAG);
        if (restored instanceof UiFileSaveDialogFragment)
        {
            m_oFileSaveDialog = (UiFileSaveDialogFragment) restored;
            setUpDialog(intent);
            return;
        }

        // The extra carries the enum's ordinal. A missing extra gives 0, the first SaveMode, and a
        // value past the last ordinal throws ArrayIndexOutOfBoundsException.
        UiFileSaveDialogFragment.SaveMode mode = UiFileSaveDialogFragment.SaveMode.values()[intent.getIntExtra("SaveMode", 0)];
        m_oFileSaveDialog = UiFileSaveDialogFragment.newInstance(mode);
        m_oFileSaveDialog.setSaveMode(mode);
        m_oFileSaveDialog.setFileName(mFilePath);
        m_oFileSaveDialog.setNewDoc(mIsNewDoc);
        // A missing UserLevel extra defaults to 1.
        m_oFileSaveDialog.setUserLevel(intent.getIntExtra("UserLevel", 1));
        m_oFileSaveDialog.setPoFormatPath(intent.getStringExtra("POFormatPath"));
        PoServiceInterface.PoServiceStorageData storage = intent.getParcelableExtra("PoServiceStorageData");
        if (storage != null)
            m_oFileSaveDialog.setPoServiceStorageData(storage);
        if (mCurrentPath != null)
            m_oFileSaveDialog.setCurrentPath(mCurrentPath);
        if (intent.getBooleanExtra("hideStorageSpinner", false))
            m_oFileSaveDialog.setHideStorageSpinner();
        // setUpDialog runs before show so that the listener and executor are in place before the
        // fragment is shown.
        setUpDialog(intent);
        m_oFileSaveDialog.show(getSupportFragmentManager(), UiFileSaveDialogFragment.TAG);
    }

    private void setUpDialog(Intent intent)
    {
        m_oFileSaveDialog.setOnSaveListener(this, this);
        m_oFileSaveDialog.setServiceInterface(mServiceInterface);
        m_oFileSaveDialog.setOpenStorageType(intent.getIntExtra("openStorage", 0));
    }

    @Override
    public void OnFilePathSelected(UiFileSaveDialogFragment.SaveMode oSaveMode, String currentPath, String szFileName,
                                   PoServiceInterface.PoServiceStorageData oStorageType, int pageAreaMode)
    {
        // Callers read these keys: SaveMode as an ordinal int, the chosen folder as uploadPath and
        // the file name as localPath. The activity does not finish here; OnSaveDialogDismiss
        // closes it once the dialog goes away.
        Intent result = new Intent();
        result.putExtra("SaveMode", oSaveMode.ordinal());
        result.putExtra("uploadPath", currentPath);
        result.putExtra("localPath", szFileName);
        result.putExtra("storageData", oStorageType);
        result.putExtra("PageAreaMode", pageAreaMode);
        setResult(RESULT_OK, result);
    }

    @Override
    public void OnSaveDialogCancelDismiss()
    {
        // Only sets the result. A later setResult call replaces an earlier one, and finishing is
        // left to the dismiss callback.
        setResult(RESULT_CANCELED);
    }

    /** The dialog closed (picked, cancelled or backed out of): the screen closes with it. */
    @Override
    public void OnSaveDialogDismiss()
    {
        finish();
    }

    /** 300 and 400: the SD card and USB write permission screens that the dialog opened. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // If the permission is not taken, the user is asked again for write access. If it is
        // taken, the folder list is reloaded so the storage can be written to.
        if (requestCode == 300)
        {
            if (!ExtStorageUtils.takeExtSDcardUriPersistPermission(this, resultCode, data))
                SafHelper.showNeedToExtSDCardWritePermission(this, true);
            else
                m_oFileSaveDialog.refreshFolderList();
        }
        else if (requestCode == 400)
        {
            if (!ExtStorageUtils.takeUSBUriPersistPermission(this, resultCode, data))
                SafHelper.showNeedToUSBWritePermission(this, true);
            else
                m_oFileSaveDialog.refreshFolderListForUSB();
        }
    }

    /** Request type 1 is the save dialog's check of the team's rules for another storage. */
    @Override
    public void OnTeamPropertiesResult(boolean isFileEditable, boolean isFileShareable, int commandType)
    {
        // Results for any other command type are ignored here.
        if (commandType == UiFileSaveDialogFragment.REQUEST_SAVEAS_UPGRADEACCOUNT)
            m_oFileSaveDialog.onPropertiesResult(isFileEditable, isFileShareable, commandType);
    }

    @Override
    public int getDocExtensionType() { return mDocExtensionType; }

    @Override
    public String getFilePath() { return mFilePath; }

    @Override
    public void setFilePath(String path) { mFilePath = path; }

    @Override
    public String getCurrentPath() { return mCurrentPath; }

    @Override
    public void setCurrentPath(String path) { mCurrentPath = path; }

    @Override
    public String getFileId() { return mFileId; }

    @Override
    public void setFileId(String fileId) { mFileId = fileId; }

    /**
     * Fixed answers: this screen does not keep the starred time or the other-app and
     * external-download flags, and those getters always return false.
     */
    @Override
    public void setStarredTime(long starredTime) {}

    @Override
    public boolean isExcuteByOtherApp() { return false; }

    @Override
    public void setExcuteByOtherApp(boolean byOtherApp) {}

    @Override
    public boolean isExternalDownlaodDoc() { return false; }

    @Override
    public void setExternalDownloadDoc(boolean externalDownload) {}

    @Override
    public boolean isNewFile() { return mIsNewDoc; }

    @Override
    public boolean isNewTemplateFile() { return false; }

    @Override
    public boolean isDocModified() { return false; }

    /**
     * The size is read from disk on each call. A missing file gives 0, as File.length does, and a
     * null path gives 0 without touching the file system.
     */
    @Override
    public long getDocSize() { return mFilePath == null ? 0 : new File(mFilePath).length(); }

    @Override
    public String getEditorId() { return null; }
}
