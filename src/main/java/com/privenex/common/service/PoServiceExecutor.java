/*
 * Acts as the document service layer for an editor Activity. initServiceInfo reads the launching
 * Intent's extras (file id, share flags, drive path, account id, open storage type), builds the
 * progress handler and drive API, and fixes the target storage. Saves go through startUpload,
 * which sends the file to a cloud upload, a drive upload or update, or local-only bookkeeping.
 * mServiceStorage (current target) and mPreServiceStorage (previous target) are swapped by save-as
 * and export. Transfer, web-link, read-position, cowork, error-report and team-property replies
 * come back here and are passed to the listener set by setOnServiceResultListener as numbered
 * results. initServiceInfo must run before uploads, copies or drive requests, because those use
 * the handler and drive API it creates.
 */
package com.privenex.common.service;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.igaworks.ssp.R;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkProductInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.driveapi.vmemo.PoVMemoDriveAPI;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.filemanager.operator.FmUploadStatusData;
import com.privenex.filemanager.operator.FmWebLinkFileAPI;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.docerror.PoRequestDocErrorData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.uxcontrol.uicontrol.TransferProgressDialog;
import com.privenex.service.share.POShareMgr;
import com.privenex.usage.IPoUsageManager;
import com.privenex.usage.data.PoUsageEnum;
import com.privenex.usage.data.PoUsageInputParam;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PoServiceExecutor implements IPoServiceData, PoServiceInterface, PoServiceProgressHandler.OnServiceResultListener, PoDriveSyncAPI.OnReadPositionResultListener, PoDriveSyncAPI.OnUploadStatusChangeListener,
                                                    FmWebLinkFileAPI.OnWebLinkResultListner, PoLinkCoworkManager.PoLinkCoworkCallback, PoLinkHttpInterface.OnHttpDocErrorReportListener , PoLinkHttpInterface.OnHttpTeamResultListener {

    /**
     * Hosting Activity. It supplies the Intent extras, the preferences, the fragment manager for
     * dialogs, and the context passed to every drive, cloud and DB helper call.
     */
    private Activity                mContext;

    /**
     * Together with m_isMyFile this drives isMyFile: a file counts as the user's own unless it is
     * shared and also flagged as not mine.
     */
    private boolean					m_isShared = false;
    /**
     * Read from the "shareId" extra; 0 when the extra is absent.
     */
    private long                    m_shareId = 0;
    private long                    m_nShareCreateTime = 0;
    private boolean					m_isMyFile = true;
    private boolean mIsFileCached;
    /**
     * Set to true by service result 41. Cleared by results 30, 39 and 40 and by the local and
     * drive branches of startUpload. IsCloudUploadFail reports it.
     */
    private boolean mIsForeGroundUploadFail;
    private boolean mIsVersionPreviewFile;
    /**
     * Drive file id kept as text; an empty extra is normalised to null. A numeric id above zero
     * marks a synced drive file (see isPoLinkSyncFile).
     */
    protected String                m_strFileId;
    private String                  m_strTaskId;
    private String                  m_strPoDrivePath = null;
    /**
     * Upload destination folder. The export branches of the upload methods reset it to null or to
     * the document's current path, depending on the previous storage.
     */
    private String                  m_strUploadSavePath;
    /**
     * Account id taken from "key_sync_storage_id"; initServiceInfo stores it in the target storage
     * only when the storage is a cloud type.
     */
    protected String                m_strAccountId;
    private boolean                 m_isSharedFolderChildItem;
    /**
     * Created on first use by showProgressDialog and reused afterwards; OnDocErrorReportResult
     * dismisses it.
     */
    protected AppCompatProgressDialog   mProgressDialog;
    /**
     * Replaced on each showTranferProgressDialog call, so progress updates and dismissals in
     * onServiceResult reach only the most recent dialog.
     */
    private TransferProgressDialog      m_oTranferProgress;

    /**
     * Created in initServiceInfo. Drive uploads, cloud uploads, file updates and error reports all
     * report to it, and it calls back into onServiceResult.
     */
    private PoServiceProgressHandler    m_oPoServiceProgressHandler;
    /**
     * Downstream listener; onServiceResult passes every message on to it after any local handling.
     */
    private PoServiceProgressHandler.OnServiceResultListener     m_oOnServiceResultListener;
    private FmWebLinkFileAPI            m_oFmWebLinkFileAPI;
    private PoDriveSyncAPI              mPoDriveAPI;
    private PoVMemoDriveAPI             mPoVMemoDriveAPI;
    private boolean                     mIsPoFormatFile = false;
    private String                      mPoFormatFilePath = null;

    private String                      mStrOwnerName = null;
    private long                        mStarredTime = 0;
    /**
     * Both storages start as None, so isEnableDirectSaving returns false until initServiceInfo or
     * a setter assigns a real storage.
     */
    private PoServiceStorageData        mServiceStorage     = new PoServiceStorageData(PoServiceStorageType.None);
    private PoServiceStorageData        mPreServiceStorage  = new PoServiceStorageData(PoServiceStorageType.None);
    /**
     * Taken from the "openCategoryType" extra as an ordinal. makeUsageParam dereferences it, so it
     * must be set by initServiceInfo first.
     */
    private FmStorageType               mOpenStorageType;

    private PoDocInfoInterface          mPoDocInfoInterface = null;

    /**
     * Copied onto each file item passed to startPoLinkUpload, and onto the existing drive record
     * when a save updates it.
     */
    private boolean                     m_bNeedUpdatePush = false;
    /**
     * NONE means "leave the item's route alone" in startPoLinkUpload, whereas
     * SyncFileLocalToPoLink copies this value onto the item whatever it is.
     */
    private PoDataMiningEnum.PoInflowRoute               mPoInflowRoute = PoDataMiningEnum.PoInflowRoute.NONE;

    private FmFileOperator.OnUploadStatusListener        mUploadStatusListener;

    /**
     * Remembers the command type between requestGetTeamProperties and its reply, so both the
     * success and the failure callback can echo it back.
     */
    private int mTeamPropertiesCmdType;

    private POShareMgr.ICoworkResultListener mCoworkResultListener;
    /**
     * Filled only by a cowork reply for the "editor" role; getCommentCount reads the comment count
     * from it.
     */
    private PoResultCoworkGet                mCoworkInfo;

    /**
     * Only stores references. The progress handler, drive API and storage data are built later by
     * initServiceInfo.
     */
    public PoServiceExecutor(Activity context, PoDocInfoInterface poDocInfoInterface)
    {
        mContext = context;
        mPoDocInfoInterface = poDocInfoInterface;
    }

    public void setTargetStorageData( PoServiceStorageData storage ){
        mServiceStorage = storage;
    }

    public void setPrevStorageData( PoServiceStorageData storage ){
        mPreServiceStorage = storage;
    }

    public PoServiceStorageData getTargetStorageData(){
        return mServiceStorage;
    }

    /**
     * The first Long.valueOf acts as a parse check: a null or non-numeric id throws
     * NumberFormatException and yields false, e.g. "abc" gives false.
     */
    public boolean isPoLinkSyncFile()
    {
        try
        {
            Long.valueOf( m_strFileId );
        }
        catch( NumberFormatException e )
        {
            return false;
        }

        // A parseable id counts only when strictly positive, so "123" gives true while "0" or "-5"
        // give false.
        return !TextUtils.isEmpty( m_strFileId ) && Long.valueOf( m_strFileId ) > 0;
    }

    public String getTaskId()
    {
        return m_strTaskId;
    }

    public String getFileId()
    {
        return m_strFileId;
    }

    /**
     * Looks up the id in the local drive database and returns that record's last revision, or -1
     * when there is no id or no matching row.
     */
    public int getFileRevision()
    {
        if( !TextUtils.isEmpty( m_strFileId ) )
        {
            PoLinkDBManager dbmanager = PoLinkDBManager.getInstance( mContext );
            FmFileItem item = dbmanager.getPoDriveFile( m_strFileId );
            if( item != null )
                return item.lastFileRevision;
        }

        return -1;
    }

    public void setFileId( String fileId )
    {
        this.m_strFileId = fileId;
    }

    /**
     * True when the file is not shared at all, or is shared and owned. For example, shared=true
     * with myFile=false gives false.
     */
    public boolean	isMyFile()					{ return ( ! m_isShared || m_isMyFile ); }
    public void		setMyFile(boolean isMyFile)	{ this.m_isMyFile = isMyFile;      }

    public long 	getShareId()			{ return this.m_shareId;   }
    public boolean	isShared()				{ return this.m_isShared;  }
    public void		setShared(boolean val)	{ this.m_isShared = val;   }
	public boolean	isSharedMyFile()		{ return (this.m_isShared && this.m_isMyFile); }

    public long getShareCreateTime()
    {
        return m_nShareCreateTime;
    }

    public boolean isPoFormatFile(){
        return mIsPoFormatFile;
    }

    public void setIsPoForamtFile( boolean isPoFormat ){
        mIsPoFormatFile = isPoFormat;
    }

    public String getPoFormatPath(){
        return mPoFormatFilePath;
    }

    public String getOwnerName(){
        return mStrOwnerName;
    }

    public long getStarredDataTime(){
        return mStarredTime;
    }

    public void setStarredDataTime( long starredTime ){
       mStarredTime = starredTime;
    }

    public String getPoDrivePath()
    {
        return m_strPoDrivePath;
    }

    public String getUploadPath()
    {
        return m_strUploadSavePath;
    }

    public void setUploadPath(String path)
    {
        m_strUploadSavePath = path;
    }

    public boolean isSharedFolderChildItem()
    {
        return m_isSharedFolderChildItem;
    }

    /**
     * Resolves the path of the given id rather than of m_strFileId. Returns null unless the target
     * storage is PoLink and the database holds a record for that id.
     */
    public String getFilePath( String fileid ){

        if( getTargetStorageData().getServiceStorageType() != PoServiceStorageType.PoLink ){
            return null;
        }

        FmFileItem item = PoLinkDBManager.getInstance(mContext).getPoDriveFile(fileid);
        if( item == null )
            return null;

        return item.m_strPath;
    }

    public boolean IsFileCached()
    {
        return mIsFileCached;
    }

    public boolean IsCloudUploadFail() {
        return mIsForeGroundUploadFail;
    }

    /**
     * Chooses the usage position in a fixed order. New files and new templates give NEWDOCUMENT;
     * otherwise another-app opens give OTHERAPP before the storage type is looked at. A drive open
     * splits into SHAREDDOCUMENT when shared and not mine, else MYPOLARISDRIVE. A cloud open gives
     * OTHERCLOUD, and anything else gives LOCALSTORAGE.
     */
    public PoUsageInputParam makeUsageParam( String filePath )
    {
        PoUsageInputParam params;
        PoUsageEnum.DocumentPosition position = PoUsageEnum.DocumentPosition.LOCALSTORAGE;

        if( !mPoDocInfoInterface.isNewFile() && !mPoDocInfoInterface.isNewTemplateFile() )
        {
            if( mPoDocInfoInterface.isExcuteByOtherApp() ) {
                position = PoUsageEnum.DocumentPosition.OTHERAPP;
            }else if( mOpenStorageType.isPoDriveType() ){
                if( isShared() && !isMyFile() ){
                    position = PoUsageEnum.DocumentPosition.SHAREDDOCUMENT;
                }
                else{
                    position = PoUsageEnum.DocumentPosition.MYPOLARISDRIVE;
                }
            }else if( mOpenStorageType.isCloudType() ){
                position = PoUsageEnum.DocumentPosition.OTHERCLOUD;
            }
            else
            {
                position = PoUsageEnum.DocumentPosition.LOCALSTORAGE;
            }
        }else{
            position = PoUsageEnum.DocumentPosition.NEWDOCUMENT;
        }


        // The offline flag reflects the network state at the moment the parameters are built, not
        // when the document was opened.
        boolean isOffLine = !DeviceUtil.isNetworkEnable( mContext );
        String userId = PoLinkUserInfo.getInstance().getUserData().userId;

        // New documents report size 0 instead of reading the size of the file at filePath.
        params = new PoUsageInputParam( position, m_strFileId, FmFileUtil.getFileExtString(filePath),
                position == PoUsageEnum.DocumentPosition.NEWDOCUMENT ? 0 : FmFileUtil.getFileSize(filePath),
                FmFileUtil.getFileNameFromPath(filePath), mServiceStorage.getServiceStorageType(), System.currentTimeMillis(),
                isOffLine, userId);
        return params;
    }

    public FmStorageType getOpenStorageType()
    {
        return mOpenStorageType;
    }

    /**
     * Maps storage types to file-manager categories: PoLink to POLINK, the three local kinds to
     * LOCAL, and the listed cloud services to WEBSTORAGE. Types not listed, such as None, return
     * null.
     */
    public FmStorageType convertServiceStorageToFmStorageType( PoServiceStorageType serviceType ) {

        FmStorageType storageType = null;

        switch ( serviceType )
        {
            case PoLink :
                storageType = FmStorageType.POLINK;
                break;
            case SDCard :
            case LocalStorage :
            case USB :
                storageType = FmStorageType.LOCAL;
                break;
            case DropBox :
            case Google :
            case BoxNet :
            case OneDrive :
            case SugarSync :
            case WebDav :
            case UCloud :
            case Frontia :
            case Vdisk :
            case Amazon_Cloud :
                storageType = FmStorageType.WEBSTORAGE;
                break;
            // There is no break here, but the default case only breaks, so the OTHER value
            // assigned here is what gets returned.
            case Other :
                storageType = FmStorageType.OTHER;
            default :
                break;
        }
        return storageType;
    }

    /**
     * Usage at or above capacity counts as exceeded; for example 100 used of 100 returns true.
     */
    public boolean isDriveUsageExceed()
    {
        PoLinkUserInfoData data = PoLinkUserInfo.getInstance().getUserData();
        if( data.localDriveUsage >= data.userCapacity )
            return true;

        return false;
    }

    private boolean misAvailableRewardedAd;
    public boolean isAvailableRewardedAd(){
        return misAvailableRewardedAd;
    }

    public void setIsAvailableRewardedAd(boolean available){
        misAvailableRewardedAd = available;
    }

    public boolean isVersionPreviewFile()
    {
        return mIsVersionPreviewFile;
    }

    public boolean isPremiumService()
    {
        return PoLinkUserInfo.getInstance().isPremiumServiceUser();
    }

    public void setNeedUpdatePush( boolean update )
    {
        m_bNeedUpdatePush = update;
    }

    public void setDocInflowRoute( PoDataMiningEnum.PoInflowRoute route )
    {
        mPoInflowRoute = route;
    }

    /**
     * The preference counters are updated first, and then the Intent extras are copied into the
     * document interface and into the fields. This method dereferences the extras Bundle directly,
     * so the launching Intent must carry extras.
     */
    public void initServiceInfo()
    {
        checkReviewCount();
        checkDocOpenCount();

        Bundle oBundle = mContext.getIntent().getExtras();

        mPoDocInfoInterface.setFileId( oBundle.getString("file_id") );
        mPoDocInfoInterface.setFilePath( oBundle.getString( "key_filename" ) );
        mPoDocInfoInterface.setExcuteByOtherApp( oBundle.getBoolean( "by_other_app", false ) );
        mPoDocInfoInterface.setExternalDownloadDoc( oBundle.getBoolean( "by_external_download", false ) );
        mPoDocInfoInterface.setCurrentPath( oBundle.getString("current_path") );

        m_strTaskId = oBundle.getString( "task_id" );
        // Empty strings become null, so later null and TextUtils checks treat a missing task id
        // and an empty one the same way.
        if(m_strTaskId != null && m_strTaskId.length() == 0)
        {
            m_strTaskId = null;
        }

        setFileId( oBundle.getString( "file_id" ) );
        if(m_strFileId != null && m_strFileId.length() == 0)
        {
            m_strFileId = null;
        }

        m_isMyFile = oBundle.getBoolean("myFile", true);
        m_shareId = oBundle.getLong("shareId", 0);
        m_isShared = oBundle.getBoolean("shared", false);
        // getLong without a default returns 0 when the share creation time is absent.
        m_nShareCreateTime = oBundle.getLong("shareCreateTime");
        m_isSharedFolderChildItem = oBundle.getBoolean("isTeamFolder", false);
        m_strPoDrivePath = oBundle.getString("key_PoDrivePath");
        m_strAccountId = oBundle.getString("key_sync_storage_id");
        mIsPoFormatFile = oBundle.getBoolean( "isPoFormatFile" );
        mPoFormatFilePath = oBundle.getString("poFormatShortCutFilePath");
        mStrOwnerName = oBundle.getString( "ownerName" );
        mStarredTime = oBundle.getLong( "starredTime" );
        mIsFileCached = oBundle.getBoolean("IsFileCached");
        // The extra is used as an index into FmStorageType.values(). A missing key yields 0, the
        // first constant, and an index out of range throws ArrayIndexOutOfBoundsException.
        mOpenStorageType = FmStorageType.values()[oBundle.getInt("openCategoryType")];
        mIsVersionPreviewFile = oBundle.getBoolean("versionPreviewFile");

        // The handler takes the PO-format flag, so this has to come after mIsPoFormatFile is read
        // from the extras.
        m_oPoServiceProgressHandler = new PoServiceProgressHandler(mContext, mPoDocInfoInterface, mIsPoFormatFile);
        m_oPoServiceProgressHandler.setOnServiceResultListener( this );

        // Registers the handler for drive sync callbacks, so results of drive uploads started
        // elsewhere also reach onServiceResult.
        PoLinkDriveUtil.registSyncCallbackHandler(m_oPoServiceProgressHandler);
        m_oFmWebLinkFileAPI = new FmWebLinkFileAPI( mContext );

        // The factory result is cast to PoDriveSyncAPI for the PoLink type. Upload status changes
        // from it arrive in onUploadStatusChanged.
        mPoDriveAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(mContext, FmOperationApiType.PoLink);
        mPoDriveAPI.setOnUploadStatusChangeListener( this );

        mPoVMemoDriveAPI = PoVMemoDriveAPI.getInstance();

        // getOpenServiceStorageType reads the file path, the other-app flags, the current path and
        // m_strFileId, all set above, so it must run last. Both storage fields then point to the
        // same object.
        PoServiceStorageType serviceStorage = getOpenServiceStorageType();
        mPreServiceStorage = mServiceStorage = new PoServiceStorageData( serviceStorage, (serviceStorage.isCloudStorage()) ? m_strAccountId : "");
    }

    /**
     * Returns true after starting a cloud upload or finishing the local bookkeeping. It returns
     * false for a drive upload (the result arrives later through the handler), for unknown
     * storage, and when the file is missing. Per sendUsageDocSaved, operation 1 is a save, 2 a
     * save-as, and 5 and 7 exports.
     */
    public boolean startUpload( String path, String currentPath, int operation)
    {
        // When the saved file does not exist, an error dialog is shown only if the Activity is
        // still alive. A sync error marked "save path not exist" is then reported, built from the
        // document's own path and id.
        if( path == null || !FmFileUtil.isExist( path ) )
        {
            if( mContext != null && !mContext.isFinishing() )
            {
                DlgFactory.createDefaultDialog( mContext,
                                                        mContext.getString( R.string.app_name),
                                                        0,
                                                        mContext.getString( com.privenex.office.link.R.string.string_common_filesave_resultmsg_error),
                                                        mContext.getString( com.privenex.office.link.R.string.cm_btn_ok),
                                                        null,
                                                        null,
                                                        true,
                                                        null).show();
            }

            FmFileItem docFile = FmFileUtil.makeFileItem(new File(mPoDocInfoInterface.getFilePath()), m_strFileId , null);
            SyncStatusData data = ErrorReportingUtil.makeSyncStatusDataInEditor(mPoDocInfoInterface.getEditorId(), docFile);
            data.isSavePathNotExist = true;

            SyncErrorReportingManager.getInstance().onDocSaveEnded(data);

            return false;
        }

        // The save event is logged against the current target storage before any upload starts.
        DocumentLogManager.getInstance().recordSaveEventLog( operation, mServiceStorage.getServiceStorageType(), path );

        switch( mServiceStorage.getServiceStorageType() )
        {
            case DropBox:
            case Google:
            case BoxNet:
            case OneDrive:
            case SugarSync:
            case WebDav:
            case UCloud:
            case Frontia:
            case Vdisk:
            case Amazon_Cloud:
                // A cloud upload starts first, then the server is told about the local edit or
                // save-as.
                startCloudUpload(path, currentPath, mServiceStorage, operation);
                sendDocActionAPI(path, operation);
                return true;

            case SDCard:
            case LocalStorage:
            case USB:
                sendDocActionAPI(path, operation);

                mIsForeGroundUploadFail = false;

                // Save-as (2) records the current target as the previous one. Export (5) restores
                // the previous target, and if that target was the drive it clears the upload path.
                // startCloudUpload applies the same swap.
                if ( operation == 2 ) {
                    mPreServiceStorage = mServiceStorage;
                }else if ( operation == 5 ) {
                    mServiceStorage = mPreServiceStorage;

                    if ( mPreServiceStorage.getServiceStorageType().equals(PoServiceStorageType.PoLink) )
                        setUploadPath( null );
                }

                return true;

            case PoLink:
                startPoLinkUpload( path, currentPath, operation);
                mIsForeGroundUploadFail = false;
                // Drive saves return false even though an upload has started; completion arrives
                // as a service result.
                return false;

                default:
                return false;

        }
    }

    /**
     * For a LocalStorage target, the last access time is first recorded together with a freshly
     * computed MD5. Then the server is notified with extension and size, for operation 1 as a
     * local edit and for 2 as a save-as; other operations send nothing.
     */
    private void sendDocActionAPI(String path, int operation) {
        FmFileItem file = FmFileUtil.makeFileItem(new File(path));

        if( getTargetStorageData().getServiceStorageType().equals(PoServiceStorageType.LocalStorage) )
            setLastAccessTime( file, FmOperationMode.LocalStorage );

        if(operation == 1) {
            PoLinkHttpInterface.getInstance().IHttpDriveLocalDocumentEdit(file.getFileExtName(), file.getSize());
        }else if(operation == 2) {
            PoLinkHttpInterface.getInstance().IHttpDriveLocalSaveAs(file.getFileExtName(), file.getSize());
        }
    }

    public void sendUsageDocSaved( int operation, String path )
    {
        if( operation == 1 ) {
            IPoUsageManager.getInstance().sendDocSaved(makeUsageParam(path));
        }else if( operation == 2 ) {
            IPoUsageManager.getInstance().sendDocSaveAs(makeUsageParam(path));
        }else if( operation == 5 || operation == 7 ) {
            IPoUsageManager.getInstance().sendDocExported(makeUsageParam(path));
        }
    }

    /**
     * A missing file returns at once with no dialog and no storage swap. The method updates in
     * place only when the operation is a save (1), the storage is unchanged, the folder equals the
     * document's current folder and the file name is unchanged. For example, re-saving "a.docx" in
     * the same folder updates it, while saving into another folder uploads a new file.
     */
    public void startCloudUpload(String filePath, String currentPath, PoServiceStorageData targetStorage, int operation) {

        File viewfile = new File( filePath );
        if (!viewfile.exists()) {
            return;
        }

        FmFileItem file = FmFileUtil.makeFileItem(viewfile);

        String oldfilePath = mPoDocInfoInterface.getFilePath();

        // An empty target folder falls back to the document's current folder, which makes the
        // folder comparison below match.
        if (currentPath == null || currentPath.length() < 1) {
            currentPath = mPoDocInfoInterface.getCurrentPath();
        }

        if (operation == 1 && mPreServiceStorage != null && mPreServiceStorage.equals(mServiceStorage)
                && currentPath.equals(mPoDocInfoInterface.getCurrentPath())
                && file.getFullFileName().equals(FmFileUtil.getFileName(oldfilePath))
        ) {
            CloudFileUtil.cloudFileUpdate(mContext, file, currentPath, targetStorage, m_oPoServiceProgressHandler);
        } else {
            CloudFileUtil.cloudFileUpload(mContext, file, currentPath, targetStorage, m_oPoServiceProgressHandler);
        }

        if ( operation == 2 ) {
            mPreServiceStorage = mServiceStorage;
        }else if ( operation == 5 ) {
            mServiceStorage = mPreServiceStorage;

            if ( mPreServiceStorage.getServiceStorageType().equals(PoServiceStorageType.PoLink) )
                setUploadPath( null );
        }

        // Passing size 0 selects the newInstance variant without a size.
        showTranferProgressDialog( mContext.getString(com.privenex.office.link.R.string.string_filemanager_web_uploading_files), file.getFileName(), 0 );
    }

    @Override
    public void startPoLinkUpload(String fileName, String currentPath, int nOperate ) {

        if( fileName == null )
            return;

        File viewfile = new File( fileName );
        if( !viewfile.exists() )
            return;

        FmFileItem file = FmFileUtil.makeFileItem( viewfile );
        file.lastAccessTime = System.currentTimeMillis();
        file.needUpdatePush = m_bNeedUpdatePush;

        if( mPoInflowRoute != null && !mPoInflowRoute.equals( PoDataMiningEnum.PoInflowRoute.NONE ) )
            file.inflowRoute = mPoInflowRoute;

        PoLinkDBManager dbmanager = PoLinkDBManager.getInstance( mContext );

        if( !TextUtils.isEmpty( m_strFileId ) && dbmanager.getPoDriveFile( m_strFileId ) != null )
        {
            FmFileItem drivefile = dbmanager.getPoDriveFile( m_strFileId );

            // Without a target folder, the drive record's own folder is used, so the file stays
            // where it already is.
            if(TextUtils.isEmpty(currentPath))
                currentPath = drivefile.getPath();

            if( nOperate == 1 ){

                drivefile.m_nSize = viewfile.length();
                drivefile.setAbsolutePath( file.getAbsolutePath() );
                drivefile.needUpdatePush = m_bNeedUpdatePush;
                drivefile.m_nUpdateTime = file.m_nUpdateTime;

                file.m_strFileId = m_strFileId;

                if( isPoLinkSyncFile() )
                {
                    PoLinkDriveUtil.poLinkFileupdate( mContext, drivefile, currentPath, m_oPoServiceProgressHandler );
                }
                else
                {
                    PoLinkDriveUtil.poLinkupload(mContext, file, currentPath, m_oPoServiceProgressHandler);
                }
            }else {
                // Save-as and export upload a separate item, so the original's file id and starred
                // time are not carried onto it.
                file.starredTime = 0;
                file.m_strFileId = null;

                PoLinkDriveUtil.poLinkupload(mContext, file, currentPath, m_oPoServiceProgressHandler);
            }

        }
        else
        {
            PoLinkDriveUtil.poLinkupload(mContext, file, currentPath, m_oPoServiceProgressHandler);
        }

        // Same save-as bookkeeping as startUpload. On export, if the previous storage was a cloud
        // one, the upload path becomes the document's current folder rather than null.
        if ( nOperate == 2 ) {
            mPreServiceStorage = mServiceStorage;
        }else if ( nOperate == 5 ) {
            mServiceStorage = mPreServiceStorage;
            if ( mPreServiceStorage.getServiceStorageType().isCloudStorage() )
                setUploadPath( mPoDocInfoInterface.getCurrentPath() );
        }
    }

    /**
     * Returns 1 for a null name and 10 for a missing file; otherwise it returns the code from
     * poLinkFileCopy. The copied item carries the current file id and the new name.
     */
    public int startPoLinkCopy(String fileName, String targetPath, String newName)
    {
        if( fileName == null )
            return 1;

        File file = new File( fileName );
        if( !file.exists() )
            return 10;

        FmFileItem item = FmFileUtil.makeFileItem(file);
        item.m_strFileId = getFileId();
        item.m_strName = newName;

        return PoLinkDriveUtil.poLinkFileCopy(mContext, item, targetPath);
    }


    /**
     * Applies only when the open storage is Other, that is a document opened from another app or
     * an external download. It returns the inbox path when a match was found or an upload began,
     * and "" in every skipped case.
     */
    public String SyncFileLocalToPoLink()
    {
        if( getOpenServiceStorageType() != PoServiceStorageType.Other )
            return "";

        String filePath = isPoFormatFile() ? getPoFormatPath() : mPoDocInfoInterface.getFilePath();

        File file = new File( filePath );
        if( !file.exists() )
            return "";

        FmFileItem item = FmFileUtil.makeFileItem( file );
        // Names longer than 80 characters are not synced.
        if( item.getFileName().length() > 80 )
             return "";

        item.lastAccessTime = System.currentTimeMillis();
        item.inflowRoute = mPoInflowRoute;

        // Guest users and users with inbox auto-sync turned off get only a local last-access
        // record, and "" is returned.
        if( !PoLinkUserInfo.getInstance().isGuestUser() && getAutoSyncOption() )
        {
            String savePath = "PATH://drive/Inbox/";
            FmFileItem sameMD5fileitem = null;

            if( !TextUtils.isEmpty(savePath) ){
                sameMD5fileitem = mPoDriveAPI.getSameMD5FileInPath(item, savePath);
            }

            // A file with the same MD5 already in the inbox switches the document to that drive
            // copy. The id, the cached path, the star time and POLINK as open type are set, result
            // 53 is sent, and the cache is filled asynchronously. PO-format files skip the match
            // and are uploaded instead.
            if( sameMD5fileitem != null && !isPoFormatFile() )
            {
                String sameFilePath = PoLinkFileCacheUtil.getCacheFilePath( sameMD5fileitem );

                mPoDocInfoInterface.setFileId( sameMD5fileitem.m_strFileId );
                mPoDocInfoInterface.setFilePath( sameFilePath );
                mPoDocInfoInterface.setStarredTime( sameMD5fileitem.starredTime );
                mOpenStorageType = FmStorageType.POLINK;

                if( m_oOnServiceResultListener != null ) {
                    m_oOnServiceResultListener.onServiceResult(53);
                }

                PoLinkFileUtil.storePoLinkFileCacheByAsyncTask( sameMD5fileitem.m_strFileId, sameMD5fileitem.lastFileRevision,
                        item.getAbsolutePath(), sameMD5fileitem.getAbsolutePath() );
            }
            else{
                String uploadPath = "PATH://drive/Inbox/";
                PoLinkDriveUtil.poLinkupload(mContext, item, uploadPath, m_oPoServiceProgressHandler);
            }
        }
        else
        {
            setLastAccessTime( item, FmOperationMode.LocalStorage );
            return "";
        }

        return "PATH://drive/Inbox/";
    }

    public PoServiceStorageType getOpenServiceStorageType()
    {
        Bundle oBundle = mContext.getIntent().getExtras();
        int sscType = (oBundle != null) ? oBundle.getInt("key_sync_service_type", -1) : -1;
        if( sscType != -1 ){
            return CloudFileUtil.convertPoServiceStorageType( sscType );
        }
        else
        if (!mPoDocInfoInterface.isExcuteByOtherApp() && !mPoDocInfoInterface.isExternalDownlaodDoc() ) {
            if( FmFileDefine.SD_CARD_PATH() != null && mPoDocInfoInterface.getFilePath() != null && mPoDocInfoInterface.getFilePath().contains(FmFileDefine.SD_CARD_PATH()) ){
                return PoServiceStorageType.SDCard;
            }else if( FmFileDefine.USB_PATH() != null && mPoDocInfoInterface.getFilePath() != null && mPoDocInfoInterface.getFilePath().contains(FmFileDefine.USB_PATH()) ) {
                return PoServiceStorageType.USB;
            }else if( !TextUtils.isEmpty(mPoDocInfoInterface.getCurrentPath()) && mPoDocInfoInterface.getCurrentPath().contains("PATH://") ){
                return PoServiceStorageType.PoLink;
            }else if( !TextUtils.isEmpty(mPoDocInfoInterface.getCurrentPath()) && mPoDocInfoInterface.getFilePath() != null && mPoDocInfoInterface.getFilePath().contains(FmFileDefine.AUTO_RESTORE_PATH) ){
                return PoServiceStorageType.PoLink;
            } else if( !TextUtils.isEmpty(m_strFileId) ){
                return PoServiceStorageType.PoLink;
            } else {
                return PoServiceStorageType.LocalStorage;
            }
        } else {
            return PoServiceStorageType.Other;
        }
    }

    /**
     * Counts up to 2 and then stops writing; commit() writes synchronously.
     */
    public void checkReviewCount() {
        SharedPreferences check = mContext.getSharedPreferences( "POLink_REVIEW_pref", Activity.MODE_PRIVATE);
        int nReviewCheckCount = check.getInt( "REVIEW_CHECK_COUNT", 0);
        if (nReviewCheckCount < 2) {
            SharedPreferences.Editor editor = check.edit();
            nReviewCheckCount++;
            editor.putInt( "REVIEW_CHECK_COUNT", nReviewCheckCount );
            editor.commit();
        }
    }

    /**
     * Skipped for cloud storage and other-app opens. When the extra is absent, -1 is passed to the
     * storage conversion. Below 2 opens, the counter is increased and the OPEN_CHECK_DOC flag is
     * set each time.
     */
    public void checkDocOpenCount(){
        Bundle oBundle = mContext.getIntent().getExtras();
        int sscType = (oBundle != null) ? oBundle.getInt("key_sync_service_type", -1) : -1;
        boolean isCloudStorage = CloudFileUtil.convertPoServiceStorageType( sscType ).isCloudStorage();
        if( isCloudStorage || mPoDocInfoInterface.isExcuteByOtherApp() ) {
            return;
        }

        SharedPreferences preferences = mContext.getSharedPreferences("POLink_DocOpen_pref", Activity.MODE_PRIVATE);
        int nDocOpenCount = preferences.getInt( "OPEN_CHECK_COUNT", 0);

        if (nDocOpenCount < 2) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt( "OPEN_CHECK_COUNT", nDocOpenCount+1);
            editor.putBoolean("OPEN_CHECK_DOC", true);
            editor.commit();
        }
    }

    public boolean isSubscriptionProductPromotion() {
        return PoLinkProductInfo.getInstance().isSubscribePromotionAvailable();
    }

    /**
     * A positive size selects the sized dialog. commitAllowingStateLoss lets the dialog be added
     * even after the Activity state has been saved. Cancelling stops both drive and cloud uploads,
     * whichever one started.
     */
    public void showTranferProgressDialog( String title, String message, long docSize )
    {
        m_oTranferProgress = ( docSize > 0 ) ? TransferProgressDialog.newInstance(title, message, docSize): TransferProgressDialog.newInstance(title, message);

        FragmentTransaction ft = mContext.getFragmentManager().beginTransaction();
        ft.add(m_oTranferProgress, "transfer progress");
        ft.commitAllowingStateLoss();

        m_oTranferProgress.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                PoLinkDriveUtil.cancelUpload( mContext );
                CloudFileUtil.cloudFileCancel( mContext );
            }
        });
    }

    /**
     * The cancel listener does nothing, so cancelling only closes the dialog and leaves the
     * request running.
     */
    public void showProgressDialog(String title, String message)
    {
        if( mProgressDialog == null )
            mProgressDialog = new AppCompatProgressDialog( mContext, DlgFactory.getDefaultAlertDialogStyle(mContext) );

        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        mProgressDialog.show();
    }


    /**
     * The result arrives in OnWebLinkResult, which forwards it as 50 only on success.
     */
    public void createWebLink( String path )
    {
        m_oFmWebLinkFileAPI.requestCreateWebLink(path);
        m_oFmWebLinkFileAPI.setOnWebLinkResultListner( this );
    }

    public boolean getAutoSyncOption()
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        return pref.getBoolean( "KeyUseAutoInBoxSynchronize", false );
    }

    public boolean getWifiOnlySyncOption()
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        return pref.getBoolean( "KeyautoSynchronizeWifiOnly", false );
    }

    /**
     * Direct saving is refused for shared files not owned by the user, while the target storage is
     * None, and for documents in the external-open temp folder.
     */
    public boolean isEnableDirectSaving() {
        if ( this.m_isShared && ! this.m_isMyFile ) {
            return false;
        }

        if(mServiceStorage.getServiceStorageType().equals(PoServiceStorageType.None)) {
            return false;
        }

        if( mPoDocInfoInterface.getFilePath().contains(FmFileDefine.EXTERNAL_FILEOPEN_TEMP_PATH)) {
            return false;
        }

        return true;
    }

    /**
     * The stored flag is inverted: the popup is due until recordShownSyncInfoPopup writes true.
     */
    public boolean isShowSyncInfoPopup()
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        return !pref.getBoolean( "KeyisShowSyncInfoPopup", false );
    }

    public void recordShownSyncInfoPopup()
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean( "KeyisShowSyncInfoPopup", true);
        editor.commit();
    }

    public boolean isShowPoFormatInfoPopup()
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        return !pref.getBoolean( "KeyisShowPoFormatPopup", false );
    }

    public void recordShownPoFormatInfoPopup()
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean( "KeyisShowPoFormatPopup", true);
        editor.commit();
    }

    /**
     * True only for a synced drive id whose document is unmodified and has a database record whose
     * size equals the document size. For example, a 2048-byte record against a 2048-byte document
     * gives true.
     */
    public boolean compareDocToPoLink() {
        if ( !this.isPoLinkSyncFile() ) {
            return false;
        }
        if ( this.mPoDocInfoInterface.isDocModified() ) {
            return false;
        }
        PoLinkDBManager manager = PoLinkDBManager.getInstance(this.mContext);
        FmFileItem item = manager.getPoDriveFile(this.m_strFileId);

        if (item == null) {
            return false;
        }

        return (item.m_nSize == this.mPoDocInfoInterface.getDocSize());
    }

    public FmFileItem getFileItemById( String fileId ){
        return PoLinkDriveUtil.getPoLFileItemByFileId(mContext, fileId);
    }

    /**
     * 드라이브 파일의 readposition 값을 요청한다.
     */
    public void requestReadPosition( String fileId ) {
        // Ids that are null, the literal "null" or not positive are ignored; a non-numeric id
        // throws NumberFormatException from Long.valueOf. The result comes back through
        // OnReadPosition as 52.
        if( ( fileId == null) || ( fileId.equalsIgnoreCase("null") ) || (Long.valueOf(fileId) <= 0 ) ) {
            return;
        }

        mPoDriveAPI.setOnReadPositionResultListener( this );
        mPoDriveAPI.requestReadPosition( fileId );
    }

    public void requestShareCreateTime( String fileId ) {
        if( ( fileId == null) || ( fileId.equalsIgnoreCase("null") ) || ( Long.valueOf(fileId) <= 0 ) ) {
            return;
        }

        // Category 33 with sub-category 4 is what onCoworkAPIRequestSuccess matches to send the
        // creation time as result 54.
        PoLinkCoworkReqData reqData = new PoLinkCoworkReqData(33, 4);
        reqData.addParam("fileId", fileId);
        PoLinkCoworkManager.getInstance().addCallback( this );
        PoLinkCoworkManager.getInstance().requestCoworkAPI( reqData );
    }

    /**
     * poDrive 의 readposition 값을 set해줌
     */
    public void setReadPosition( String fileId, int nPosition )
    {
        // Skipped when the id is empty or converts to 0.
        if( TextUtils.isEmpty( fileId ) || PoLinkConvertUtils.convertStringToLong( fileId ) == 0 ){
            return;
        }
        PoLinkDriveUtil.setReadPosition(mContext, fileId, nPosition );
    }

    /**
     * Returns 1 when there is no file id; otherwise it returns the code from PoLinkDriveUtil. The
     * item carries the ownership and share flags along with the star time.
     */
    public int setStarredTime( long starredTime ){
        int result = 1;
        if( !TextUtils.isEmpty( getFileId() ) ){
            FmFileItem fileItem = new FmFileItem();
            fileItem.m_strFileId = getFileId();
            fileItem.starredTime = starredTime;
            fileItem.isMyFile = isMyFile();
            fileItem.shared = isShared();
            result= PoLinkDriveUtil.setStarredTime(mContext, fileItem);
        }
        return result;
    }

    @Override
    public void requestDocErrorReport( PoRequestDocErrorData docErrorReportingData ) {
        // A report with the document attached shows a sized transfer dialog; a report without it
        // shows the plain progress dialog. OnDocErrorReportResult dismisses either one.
        if(docErrorReportingData.isDocumentUpload()){
            showTranferProgressDialog(mContext.getString(com.privenex.office.link.R.string.doc_error_reporting), FmFileUtil.getFileName(mPoDocInfoInterface.getFilePath()) , mPoDocInfoInterface.getDocSize());
        }else{
            showProgressDialog(mContext.getString(com.privenex.office.link.R.string.doc_error_reporting), FmFileUtil.getFileName(mPoDocInfoInterface.getFilePath()));
        }
        PoLinkHttpInterface.getInstance().setOnDocErrorReportResultListener( this );
        PoLinkHttpInterface.getInstance().IHttpReportDocError(docErrorReportingData, m_oPoServiceProgressHandler);
    }

    public void setDocSettingData( String fileId, DocSettingData sData){
        if( TextUtils.isEmpty( fileId ) || sData == null || PoLinkConvertUtils.convertStringToLong( fileId ) == 0 ){
            return;
        }
        mPoDriveAPI.setDocSettingData( fileId, sData );
    }

    public DocSettingData getDocSettingData( String fileId ){
        return mPoDriveAPI.getDocSettingData( fileId );
    }

    public FmFileItem getSameMD5FileInPath(FmFileItem item, String path) {
        return mPoDriveAPI.getSameMD5FileInPath(item, path);
    }

    /**
     * Only local mode computes an MD5 of the file before recording the access; other modes pass
     * the item unchanged.
     */
    public void setLastAccessTime(FmFileItem item, FmOperationMode mode) {
        if( mode == FmOperationMode.LocalStorage ) {
            item.md5 = PoEncoder.fileToMD5Hash(item.getAbsolutePath());
        }

        PoLinkDriveUtil.setLastAccessTime( mContext, item, mode );
    }

    public boolean isOrangeDMFI() {
        return PoLinkUserInfo.getInstance().isOrangeProUser();
    }

    public void excuteFileItem( FmFileItem item )
    {
        int nret = PoLinkDriveUtil.excuteFileItem(mContext, item);

        // Return code 13 routes file-operator status to the handler and shows a transfer dialog
        // sized to the item.
        if(nret == 13)
        {
            FmFileOperatorStatus.setHandler(m_oPoServiceProgressHandler);
            showTranferProgressDialog(mContext.getString(com.privenex.office.link.R.string.doc_error_reporting), item.getFileName() , item.getSize());
        }
    }

    @Override
    public void setOnServiceResultListener( PoServiceProgressHandler.OnServiceResultListener l )
    {
        m_oOnServiceResultListener = l;
    }

    @Override
    public void onServiceResult( int msg , Object... objs)
    {
        // Results 18 and 120 carry a path and an Integer progress, and only values above 0 move
        // the bar. Results 30, 39 and 40 clear the upload-failure flag, while 41 sets it. All four
        // close the transfer dialog.
        switch( msg )
        {
            case 18:
            case 120:
            {
                if( m_oTranferProgress != null ) {
                    String path = (String)objs[0];
                    int nProgress = (Integer)objs[1];
                    if ( nProgress > 0 )
                        m_oTranferProgress.setPrgress( nProgress );
                }
            }
            break;
            case 30:
            case 39:
            case 40:
            {
                mIsForeGroundUploadFail = false;
                if( m_oTranferProgress != null )
                    m_oTranferProgress.dismissAllowingStateLoss();
            }
            break;
            case 41:
            {
                mIsForeGroundUploadFail = true;
                if( m_oTranferProgress != null )
                    m_oTranferProgress.dismissAllowingStateLoss();
            }
            break;
            default:
                break;
        }

        // Every message, handled above or not, is forwarded with its arguments unchanged.
        if( m_oOnServiceResultListener != null )
        {
            m_oOnServiceResultListener.onServiceResult(msg , objs);
        }
    }

    /** FmWebLinkFileAPI.OnWebLinkResultListner */
    public void OnWebLinkResult( int nResultCode, List< String > listLink )
    {
        // Only result code 0 is forwarded, as 50 with the link list; failures are dropped.
        if( m_oOnServiceResultListener != null && nResultCode == 0  ) {
            m_oOnServiceResultListener.onServiceResult( 50, listLink );
        }
    }

    @Override
    public void OnOneTimeLinkResult(int resultCode, String link) {}

    @Override
    public void OnReadPosition( String zPoDriveFileId, int nReadPosition )
    {
        if( m_oOnServiceResultListener != null ){
            // Forwarded as 52 with the position only; the file id is not passed on.
            m_oOnServiceResultListener.onServiceResult(52, nReadPosition );
        }
    }

    @Override
    public void onCoworkAPIRequestStart(PoLinkCoworkReqData reqData) {

    }

    @Override
    public void onCoworkAPIRequestSuccess(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {

        // Only successful replies to the category 33/4 request are used. A missing cowork body or
        // work entry sends nothing.
        if( resData.getResult().resultCode == 0 && reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 4 )
        {
            PoResultCoworkGet coworkGet = resData.getCoworkGet();

            if( m_oOnServiceResultListener != null && coworkGet != null && coworkGet.work != null )
                m_oOnServiceResultListener.onServiceResult(54 , coworkGet.work.createTime );
        }
    }

    @Override
    public void onCoworkAPIRequestFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {

    }

    @Override
    public void onCoworkAPIRequestCanceled(PoLinkCoworkReqData reqData) {

    }

    @Override
    public void OnDocErrorReportResult( boolean isSuccess, int reason) {
        // When the Activity is finishing, neither the dialogs nor the listener are touched.
        if ( mContext.isFinishing() ) {
            return;
        }

        if( m_oTranferProgress != null && m_oTranferProgress.isVisible() ) {
            m_oTranferProgress.dismiss();
        }
        if ( mProgressDialog != null && mProgressDialog.isShowing() ) {
            mProgressDialog.dismiss();
        }

        if( m_oOnServiceResultListener != null ){
            // Forwarded as 56 with the success flag and the reason code.
            m_oOnServiceResultListener.onServiceResult(56, isSuccess, reason);
        }
    }

    public void requestGetTeamProperties(int cmdType) {
        // The command type must be stored before the request, because both reply callbacks read
        // it.
        this.mTeamPropertiesCmdType = cmdType;
        PoLinkHttpInterface.getInstance().setOnHttpTeamResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpTeamGetProperties();
    }

    @Override
    public void OnHttpTeamProperties(PoResultTeamPlanData data) {
        // Both permissions are cached so that OnHttpFail can answer with the last known values.
        PreferencesUtil.setAppPreferencesBool( mContext, "TEAM_PROPERTIES", "PREF_KEY_EXTERNAL_SHARE_PERMISSION", data.teamProperties.externalShared );
        PreferencesUtil.setAppPreferencesBool( mContext, "TEAM_PROPERTIES", "PREF_KEY_EXTERNAL_FILE_PERMISSION", data.teamProperties.externalFilePermission );

        mPoDocInfoInterface.OnTeamPropertiesResult( data.teamProperties.externalFilePermission,
                                                    data.teamProperties.externalShared,
                                                    mTeamPropertiesCmdType                      );
    }

    @Override
    public void OnHttpFail(PoHttpRequestData data, int errCode) {
        // On failure the cached permissions are used, which read as false if they were never
        // stored.
        mPoDocInfoInterface.OnTeamPropertiesResult( getCacheExternalFilePermission(),
                getCacheExternalSharePermission(),
                mTeamPropertiesCmdType                      );
    }

    @Override
    public boolean getCacheExternalFilePermission() {
        boolean result = PreferencesUtil.getAppPreferencesBool( mContext,
                                                                "TEAM_PROPERTIES",
                                                                "PREF_KEY_EXTERNAL_FILE_PERMISSION",
                                                                false);
        return result;
    }

    @Override
    public boolean getCacheExternalSharePermission() {
        boolean result = PreferencesUtil.getAppPreferencesBool( mContext,
                                                                "TEAM_PROPERTIES",
                                                                "PREF_KEY_EXTERNAL_SHARE_PERMISSION",
                                                                false);
        return result;
    }

    @Override
    public void onUploadStatusChanged(FmUploadStatusData uploadStatus) {
        // The status is passed to the listener set through setUploadStatusListener before the
        // switch below runs.
        if ( mUploadStatusListener != null ) {
            mUploadStatusListener.onUploadStatusChanged(uploadStatus);
        }

        if ( uploadStatus.isVMemoVoiceUpload() ) {
            switch (uploadStatus.getStatus()) {
                default:
                    break;
            }
        } else {
            switch (uploadStatus.getStatus()) {
                default:
                    break;
            }
        }
    }

    @Override
    public void setUploadStatusListener(FmFileOperator.OnUploadStatusListener listener) {
        mUploadStatusListener = listener;
    }

    /**
     * Acts only when the path is the open document and the file exists. A database record for
     * m_strFileId is then required, since it is dereferenced. The record is updated in its own
     * folder with the inflow route reset to NONE.
     */
    public void requestVMemoTextUpdate(String filePath) {
        if(!filePath.equals(mPoDocInfoInterface.getFilePath())) {
            return;
        }

        File viewfile = new File( filePath );
        if( !viewfile.exists() )
            return;

        PoLinkDBManager dbmanager = PoLinkDBManager.getInstance( mContext );
        FmFileItem drivefile = dbmanager.getPoDriveFile( m_strFileId );
        drivefile.lastAccessTime = System.currentTimeMillis();
        drivefile.inflowRoute = PoDataMiningEnum.PoInflowRoute.NONE;
        PoLinkDriveUtil.poLinkFileupdate( mContext, drivefile, drivefile.getPath(), m_oPoServiceProgressHandler );
    }

    public void requestCoworkInfo(String fileId, String role) {
        // Passes the listener built by setCoworkResultListener, so that method has to be called
        // first to receive results.
        POShareMgr.getInstance().setCoworkListener(mCoworkResultListener);
        POShareMgr.getInstance().requestGetCoworkInfo(fileId, role);
    }

    public void setCoworkResultListener() {
        mCoworkResultListener = new POShareMgr.ICoworkResultListener() {
            @Override
            public void onResultCreateWebLink(int errCode, ArrayList<PoCoworkAttendee> attendeesList, ArrayList<PoCoworkAttendee> otherAttendees) {

            }

            @Override
            public void onResultMultiWebLink(ArrayList<FmFileItem> successItems, ArrayList<FmFileItem> failItems, int errCode) {

            }

            @Override
            public void onResultCoworkInfo(PoResultCoworkGet coworkInfo, String role) {
                // Only the "editor" role keeps the info and refreshes the document navigation
                // adapter when the host is a UxOfficeBaseActivity.
                if("editor".equals(role)) {
                    mCoworkInfo = coworkInfo;
                    if(mContext instanceof UxOfficeBaseActivity){
                        ((UxOfficeBaseActivity)mContext).docNaviAdapterNotify();
                    }
                }
            }

            @Override
            public void onResultReShare(ArrayList<PoCoworkAttendee> attendees, ArrayList<PoCoworkAttendee> failedAttendees) {

            }

            @Override
            public void onResultFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {

            }

            @Override
            public void onHttpFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {

            }
        };
    }

    public int getCommentCount() {
        // Returns 0 until an editor-role cowork reply has arrived.
        if(mCoworkInfo == null){
         return 0;
        }
        return mCoworkInfo.work.fileInfo.countComments;
    }

    @Override
    public void OnHttpTeamPlanExternalInfo(PoResultTeamPlanData data) {}

    @Override
    public void OnHttpTeamPlanFileShareLevel(PoResultTeamPlanData data) {}

    @Override
    public void OnHttpTeamPlanMyAuthInfo(PoResultTeamPlanData data) {}

    @Override
    public void OnHttpTeamPlanTeamInfo(PoResultTeamPlanData data) {}

    @Override
    public void OnHttpTeamSSOConnectionID(String connectionId) {}

}
