/*
 * Saves the document held by the current edit viewer, then closes and reports RESULT_OK or
 * RESULT_CANCELED to its caller. onCreate takes the viewer from CommonContext and reads its save
 * info. It then either saves straight to the known path, or asks for a target through a dialog
 * fragment on tablets or through UiFileSaveActivity on other devices. Both routes register an
 * onSaveListener on the core interface before calling saveDocument, so the engine's OnSaveDoc
 * callback decides how the activity ends: success shows the save path, starts the upload and
 * finishes, while failure asks whether to close anyway. Document-info queries from the service
 * executor are forwarded to the viewer.
 */
package com.privenex.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceExecutor;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.link.R;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.DeviceUtil;

public class UxSaveAndCloseActivity extends AppCompatActivity implements PoDocInfoInterface, com.privenex.office.evengine.E.EV_ERROR_CODE, UiFileSaveDialogFragment.OnSavePathDialogListener
{
    /**
     * The viewer being saved. onCreate finishes at once when it stays null, so every later method
     * can assume it is set.
     */
    private UxDocViewerBase m_oViewer 				= null;
    private CoCoreFunctionInterface m_oCoreInterface= null;

    private LinearLayout			m_oMainLayout		= null;
    /**
     * Save info taken from the viewer. szOpenPath is overwritten with the engine temp path or with
     * the user's chosen path before saving, and onSaveSuccess passes it to startUpload as the
     * saved file.
     */
    private UDM.SaveDocInfo			m_oDocumentInfo		= null;
    private UiFileSaveDialogFragment	m_oFileSaveDialog	= null;
    private PoServiceInterface		mServiceInterface;

    private UiMessageDialog			m_oMessageDialog	= null;


    /**
     * Starting folder chosen in initSaveDocInfo: the file manager root for external or web files,
     * otherwise the folder of the open path.
     */
    private String					m_szInitDir			= null;

    private Toast m_oToast = null;
    //save를 진행하는 도중 화면 터치시 진행중 다역할 보여주기 위해.
    private ProgressDialog mProgressDlg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // An empty full-screen layout gives the activity a content view while the progress and
        // message dialogs run over it.
        m_oMainLayout = new LinearLayout( this );
        m_oMainLayout.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(m_oMainLayout);

        // Only a UxDocViewerBase can be saved here. Any other activity, or none, leaves m_oViewer
        // null and ends the activity cancelled.
        Activity oViewer = CommonContext.getEditViewer();
        if( oViewer instanceof UxDocViewerBase )
            m_oViewer = (UxDocViewerBase)oViewer;

        if( m_oViewer == null )
        {
            this.setResult( RESULT_CANCELED );
            finish();
            return;
        }

        m_oCoreInterface = CoCoreFunctionInterface.getInstance();

        // A null save info also cancels, before the service executor or any listener is set up.
        m_oDocumentInfo = initSaveDocInfo();
        if( m_oDocumentInfo == null )
        {
            this.setResult( RESULT_CANCELED );
            finish();
            return;
        }

        // The executor gets this activity as both context and PoDocInfoInterface, so its document
        // queries reach the forwarding getters at the end of this class.
        mServiceInterface = new PoServiceExecutor(this, this);

        doSave();
    }

    /**
     * Returns the viewer's save info unchanged, or null when the viewer has none. Its only side
     * effect is choosing m_szInitDir from nFileOption.
     */
    private UDM.SaveDocInfo initSaveDocInfo()
    {
        UDM.SaveDocInfo xInfo = m_oViewer.getSaveDocInfo();
        if( xInfo == null )
            return  null;

        if( xInfo.nFileOption == UxDocViewerBase.FILE_OPTION.OPTION_EXTERNAL_FILE.ordinal() || xInfo.nFileOption == UxDocViewerBase.FILE_OPTION.OPTION_WEB_FILE.ordinal() )
            m_szInitDir = FmFileDefine.ROOT_FILE_MANAGER_PATH;
        else
            m_szInitDir = FmFileUtil.getPath(xInfo.szOpenPath );

        return xInfo;
    }

    private void doSave()
    {
        // Direct saving writes to szOpenPath with no prompt. Otherwise the user picks a location,
        // and saving resumes in OnFilePathSelected.
        if( m_oDocumentInfo.isEnableDirectSaving )
            requestSave();
        else
            showSaveDialog( m_oDocumentInfo.szOpenPath );
    }

    private void requestSave()
    {
        // Save mode 1 marks this direct route, while OnFilePathSelected sets 2. onSaveSuccess
        // passes the viewer's save mode to startUpload.
        m_oViewer.setSaveMode(1);
        showSavingProgress();

        // The listener must be registered before saveDocument so the engine's OnSaveDoc result
        // reaches this activity. The other five listener slots are passed null.
        m_oCoreInterface.setListener( null, new onSaveListener(), null, null, null, null );

        if (m_oViewer.isRestoreFile() || m_oViewer.getCurrentPath() == null || m_oViewer.getCurrentPath().contains("PATH://"))
        {
            m_oDocumentInfo.szOpenPath = PoLinkFileUtil.makeEngineSaveTempPath(FmFileUtil.getFileNameWithPathFromPath(m_oDocumentInfo.szOpenPath));
            m_oViewer.saveDocument(this, m_oDocumentInfo.szOpenPath);
        }
        else
        {
            m_oViewer.saveDocument(this, m_oDocumentInfo.szOpenPath);
        }
    }

    /**
     * A null path shows nothing. Otherwise the path is converted to its PoLink form and prefixed
     * with the target storage's name, except when the target is PoLink itself, which gets no
     * prefix. A trailing separator is then stripped before formatting the message.
     */
    protected void showSavePathToast(String filePath)
    {
        if(filePath == null)
            return;

        filePath = PoLinkConvertUtils.convertToPoLinkPath(this, filePath);

        StringBuffer fullPath;
        PoServiceInterface.PoServiceStorageData targetStorageData = m_oViewer.getServiceData().getTargetStorageData();
        fullPath = new StringBuffer((targetStorageData.getServiceStorageType() == PoServiceStorageType.PoLink) ? "" : targetStorageData.getServiceStorageType().getStorageName());
        fullPath.append(filePath);
        filePath = FmFileUtil.getRidOfLastPathSeperator(fullPath.toString());

        String save_path = getString(R.string.string_save_path, filePath);

        // Cloud storage targets get no toast. Only local-type storage shows the path.
        if (targetStorageData.getServiceStorageType().isCloudStorage() == false)
        {
            m_oToast = Toast.makeText(this, save_path, Toast.LENGTH_SHORT);
            m_oToast.show();
        }
    }


    /**
     * Any earlier dialog is dismissed first so two spinners never stack. setCancelable(false)
     * keeps the user from closing it while the engine saves. Only the OnSaveDoc paths dismiss it.
     */
    private void showSavingProgress()
    {
        // 이미 활성화 중인 프로그레스 다이얼로그는 삭제한다.
        if(mProgressDlg != null)
        {
            mProgressDlg.dismiss();
            mProgressDlg = null;
        }
        mProgressDlg = new ProgressDialog(this);
        String title = getString(R.string.string_progress_app_name_version);
        mProgressDlg.setTitle(title);
        mProgressDlg.setMessage(getString(R.string.string_progress_saving));
        mProgressDlg.setCancelable(false);
        mProgressDlg.show();
    }

    /**
     * On tablets the fragment runs inside this activity and reports back through
     * OnFilePathSelected or OnSaveDialogCancelDismiss. On other devices UiFileSaveActivity is
     * started with request code 71, and onActivityResult turns its result into the same two calls.
     * Both routes start on PoLink storage with the storage spinner hidden.
     */
    protected void showSaveDialog(String szFileName)
    {
        PoServiceInterface.PoServiceStorageData storage = new PoServiceInterface.PoServiceStorageData( PoServiceStorageType.PoLink );
        if( DeviceUtil.isTablet( this ) )
        {
            m_oFileSaveDialog = UiFileSaveDialogFragment.newInstance(UiFileSaveDialogFragment.SaveMode.SAVE);
            m_oFileSaveDialog.setHideStorageSpinner();
            m_oFileSaveDialog.setUserLevel(PoLinkUserInfo.getInstance().getUserData().level);
            m_oFileSaveDialog.setPoServiceStorageData( storage );
            m_oFileSaveDialog.setFileName(szFileName);
            m_oFileSaveDialog.show( getSupportFragmentManager(), "file_save");
            // The fragment gets the viewer and this activity as its save listeners, then the
            // service interface and document flags it needs to list folders.
            m_oFileSaveDialog.setOnSaveListener(m_oViewer, this);

            m_oFileSaveDialog.setServiceInterface(mServiceInterface);
            m_oFileSaveDialog.setOpenStorageType(mServiceInterface.getOpenServiceStorageType().ordinal());
            m_oFileSaveDialog.setNewDoc(m_oViewer.isNewFile());
            m_oFileSaveDialog.setPoFormatPath(m_oViewer.getServiceData().getPoFormatPath());
        }
        else
        {
            Intent intent = new Intent(getApplicationContext(),UiFileSaveActivity.class);
            // The result of this activity comes back to onActivityResult under case 71, which
            // reads the chosen paths and storage data from its extras.
            intent.putExtra("PoServiceStorageData",storage);
            intent.putExtra("SaveMode",UiFileSaveDialogFragment.SaveMode.SAVE.ordinal());
            intent.putExtra("Filepath",szFileName);
            intent.putExtra("FileId", m_oViewer.getServiceData().getFileId());
            intent.putExtra("UserLevel", PoLinkUserInfo.getInstance().getUserData().level);

            intent.putExtra("docextensionType", m_oViewer.getDocExtensionType());
            intent.putExtra("hideStorageSpinner",true);
            intent.putExtra("isNewDoc",m_oViewer.isNewFile());
            intent.putExtra("POFormatPath", m_oViewer.getServiceData().getPoFormatPath());

            intent.putExtra("openStorage",mServiceInterface.getOpenServiceStorageType().ordinal());

            startActivityForResult(intent, 71);
        }
    }

    /**
     * Picks the path to show. It uses the service upload path when one is set, otherwise the path
     * stored for the viewer's file id. When neither exists, on Lollipop or later with an SD card
     * present, a save path under the SD card gives its folder; every other case falls back to the
     * viewer's current path.
     */
    private void onSaveSuccess()
    {
        String upload_path;
        if (m_oViewer.getServiceData().getUploadPath() != null)
        {
            // Save, Save&Upload
            upload_path = m_oViewer.getServiceData().getUploadPath();
        }
        else
        {
            // Upload(ex. no change, no save, no modified..) or New file
            String file_path = m_oViewer.getServiceData().getFilePath(m_oViewer.getFileId());
            if (file_path != null)
            {
                upload_path = file_path;
            }
            else
            {
                // 외부에서 받은 문서의 경우
                if((DeviceUtil.isOverLollipop()) && ( FmFileDefine.SD_CARD_PATH() != null ) )    //external storage
                {
                    if( ( m_oViewer.getSavePath() != null ) && ( m_oViewer.getSavePath().startsWith(FmFileDefine.SD_CARD_PATH()) ) )
                        upload_path = FmFileUtil.getPath(m_oViewer.getSavePath());
                    else
                        upload_path = m_oViewer.getCurrentPath();
                }
                else
                {
                    upload_path = m_oViewer.getCurrentPath();
                }
            }
        }

        //show the save path in a toast.
        showSavePathToast(upload_path);

        // startUpload receives the service data's raw upload path, which can be null, not the
        // display path chosen above, together with the saved file in szOpenPath.
        m_oViewer.getServiceInterface().startUpload(m_oDocumentInfo.szOpenPath, m_oViewer.getServiceData().getUploadPath(), m_oViewer.getSaveMode());

        // The progress dialog is dismissed before finish so it does not outlive the activity.
        mProgressDlg.dismiss();

        this.setResult( RESULT_OK );
        finish();
    }


    /**
     * Engine listener for the save result. Only OnSaveDoc acts; the other callbacks are empty
     * bodies required by EditorListener.
     */
    public class onSaveListener implements EvListener.EditorListener
    {

        @Override
        public void OnSaveDoc(final int ret_code)
        {
            // The result is handled through runOnUiThread because it dismisses dialogs, shows a
            // new one, and may call finish.
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // Only ret_code 1 counts as success. Any other value, such as 0 or a negative
                    // code, shows the error dialog.
                    if( ret_code != 1 )
                    {
                        mProgressDlg.dismiss();
                        String retCode = getString(R.string.string_common_filesave_resultmsg_error) + "( " + ret_code + ")";
                        m_oMessageDialog = new UiMessageDialog(UxSaveAndCloseActivity.this,
                                getString(com.igaworks.ssp.R.string.app_name),
                                getString(R.string.string_common_filesave_resultmsg_error)+getString(R.string.string_error_continue_anyway) ,
                                UiEnum.EUnitStyle.eUS_Dialog2Button);
                        m_oMessageDialog.createView();
                        // Close ends with RESULT_OK even though the save failed, so the caller can
                        // go on closing. Cancel returns RESULT_CANCELED.
                        m_oMessageDialog.setPositiveDismissCommand(UiEnum.EUnitCommand.eUC_Multiple_Close, 0);
                        m_oMessageDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_Multiple_Cancel, 0);
                        m_oMessageDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
                            @Override
                            public void onCommand(UiUnitView v, UiEnum.EUnitCommand command, Object... data) {
                                if(command == UiEnum.EUnitCommand.eUC_Multiple_Close)
                                {
                                    UxSaveAndCloseActivity.this.setResult( RESULT_OK);
                                    finish();
                                }
                                else if (command == UiEnum.EUnitCommand.eUC_Multiple_Cancel)
                                {
                                    UxSaveAndCloseActivity.this.setResult(RESULT_CANCELED);
                                    finish();
                                }
                            }
                        });

                        m_oMessageDialog.show(true);
                    }
                    else
                    {
                        onSaveSuccess();
                    }
                }
            });
        }

        @Override
        public void OnEditCopyCut(int type,int page,int startpoint,String szSelectTextStart,String szSelectTextEnd,
                                  String szChainNext,int nPureContentsLength,String szPureContents ) {}
        @Override
        public void OnUndoOrRedo( boolean isUndo, int opCode, int[] result ) {}
        @Override
        public void OnInsertTableMode() {}
        @Override
        public void OnInsertFreeformShapes()	{}
        @Override
        public void OnIMEInsertMode() {}
        @Override
        public Bitmap OnGetThumbnailPreviewBitmap(int width, int height, int sliceIndex, int totalCount, Bitmap.Config bitmapConfig, int nQuality) { return null;		}
        @Override
        public void OnGetThumbnailPreview() {}
        @Override
        public void OnFlickingEnd(){}
        @Override
        public void OnNewDoc(int nDocType){}
        @Override
        public void OnModifiedDoc() {}
        @Override
        public void OnHidAction(int keyCode) {}
        @Override
        public void OnEditOrViewMode(int nMode, int nLoadExitCode) {}
        @Override
        public void OnCoreNotify(int nArgument)	{}
        @Override
        public void OnCoreNotify2(int nArgument1, int nArgument2) {}
        @Override
        public void OnChangeScreenEnd()	{}
        @Override
        public void OnBookMarkEditorMode() {}
        @Override
        public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pointarray) {}

    }

    /**
     * Called by the tablet fragment or from onActivityResult case 71. It records the upload folder
     * and target storage on the viewer and registers the listener before saving. szOpenPath is
     * stored so onSaveSuccess uploads the chosen file. mode and nAreaMode are not read.
     */
    @Override
    public void OnFilePathSelected(UiFileSaveDialogFragment.SaveMode mode, String szUploadDir, String szOpenPath, PoServiceInterface.PoServiceStorageData storageData, int nAreaMode)
    {
        m_oViewer.setSaveMode(2);
        showSavingProgress();

        m_oViewer.setSavethenUpload(szUploadDir);
        m_oViewer.getServiceData().setTargetStorageData(storageData);

        m_oCoreInterface.setListener( null, new onSaveListener(), null, null, null, null );
        m_oDocumentInfo.szOpenPath = szOpenPath;
        m_oViewer.saveDocument( this, szOpenPath );
    }

    @Override
    public void OnSaveDialogDismiss() {}

    /**
     * finish is called without setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    @Override
    public void OnSaveDialogCancelDismiss()
    {
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 71 is the save-path activity. 300 and 400 carry SD-card and USB URI grants. A failed
        // grant shows the permission prompt again, while a granted one reloads the tablet
        // fragment's folder list when that fragment exists.
        switch(requestCode)
        {
            case 71:
                Bundle bundle;
                if(resultCode == RESULT_OK)
                {
                    // On RESULT_OK the returned Intent is expected to carry these extras. SaveMode
                    // is an ordinal turned back into the enum.
                    bundle = data.getExtras();
                    OnFilePathSelected(UiFileSaveDialogFragment.SaveMode.values()[bundle.getInt("SaveMode")],bundle.getString("uploadPath"),bundle.getString("localPath"),
                            (PoServiceInterface.PoServiceStorageData) bundle.getParcelable("storageData"),bundle.getInt("PageAreaMode"));
                }
                else if(resultCode == RESULT_CANCELED)
                    OnSaveDialogCancelDismiss();
                break;
            case 300:
                if (!ExtStorageUtils.takeExtSDcardUriPersistPermission(this, resultCode, data))
                {
                    SafHelper.showNeedToExtSDCardWritePermission(this, true);
                }
                else
                {
                    if( m_oFileSaveDialog != null )
                        m_oFileSaveDialog.refreshFolderList();
                }
                break;
            case 400:
                if (!ExtStorageUtils.takeUSBUriPersistPermission(this, resultCode, data))
                {
                    SafHelper.showNeedToUSBWritePermission(this, true);
                }
                else
                {
                    if( m_oFileSaveDialog != null )
                        m_oFileSaveDialog.refreshFolderListForUSB();
                }
                break;
        }
    }

    /**
     * The PoDocInfoInterface getters delegate to the viewer, so PoServiceExecutor sees the
     * document being saved. The setters are empty and leave the viewer's state untouched.
     */
    @Override
    public int getDocExtensionType()
    {
        return m_oViewer.getDocExtensionType();
    }

    @Override
    public String getFilePath()
    {
        return m_oViewer.getFilePath();
    }

    @Override
    public void setFilePath(String filePath) {}

    @Override
    public String getFileId()
    {
        return m_oViewer.getServiceData().getFileId();
    }

    @Override
    public void setFileId(String fileId){}
    @Override
    public boolean isExternalDownlaodDoc()
    {
        return m_oViewer.isExternalDownlaodDoc();
    }
    @Override
    public void setExternalDownloadDoc(boolean externalDownloadDoc){}
    @Override
    public boolean isExcuteByOtherApp()
    {
        return m_oViewer.isExcuteByOtherApp();
    }
    @Override
    public void setExcuteByOtherApp(boolean excuteByOtherApp){}
    @Override
    public String getCurrentPath()
    {
        return m_oViewer.getCurrentPath();
    }
    @Override
    public void setCurrentPath(String currentPath){}
    @Override
    public boolean isDocModified()
    {
        return m_oViewer.isDocModified();
    }

    @Override
    public long getDocSize()
    {
        return m_oViewer.getDocSize();
    }
    @Override
    public boolean isNewFile()
    {
        return m_oViewer.isNewFile();
    }
    @Override
    public boolean isNewTemplateFile()
    {
        return m_oViewer.isNewTemplateFile();
    }
    @Override
    public String getEditorId()
    {
        return m_oViewer.getEditorId();
    }
    @Override
    public void setStarredTime(long starrendTime){} // no Used
    /**
     * Properties results only reach the tablet fragment. On other devices m_oFileSaveDialog stays
     * null and the result is dropped.
     */
    @Override
    public void OnTeamPropertiesResult(boolean isDocModified, boolean isLockedFile, int nResultCode)
    {
        if (m_oFileSaveDialog != null)
        {
            m_oFileSaveDialog.onPropertiesResult(isDocModified, isLockedFile, nResultCode);
        }
    }

    /**
     * Like OnTeamPropertiesResult, this only acts when the tablet save fragment was created.
     */
    public void refreshPODriveFolderList()
    {
        if (m_oFileSaveDialog != null)
        {
            m_oFileSaveDialog.refreshPODriveFolderList();
        }
    }
}
