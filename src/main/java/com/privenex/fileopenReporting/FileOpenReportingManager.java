/*
 * Acts as a singleton entry point for file-open reporting. initialize must be called before
 * getInstance. The constructor builds one FileOpenReportingDBManager and gives that same manager
 * to a FileOpenDataUploadTask, so the task reads and clears the rows this class deletes.
 * onFileOpenReporting turns a file item into a record, working out the user level and open
 * position. It then hands the record straight to the upload task as a one-element list, without
 * writing it to the database.
 */
package com.privenex.fileopenReporting;

import android.content.Context;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoData;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.httpmodule.define.PoHttpEnum;

import java.util.ArrayList;
import java.util.List;

public class FileOpenReportingManager {

    protected Context mContext;
    private FileOpenReportingDBManager mDBManager;
    private FileOpenDataUploadTask mUploadTask;

    /**
     * Set only by initialize; getInstance reads it.
     */
    protected static FileOpenReportingManager sInstance = null;

    /**
     * Only the first call creates the instance. Later calls return the existing instance and
     * ignore the context they pass in.
     */
    public static FileOpenReportingManager initialize(Context context){
        if(sInstance == null){
            sInstance = new FileOpenReportingManager(context);
        }
        return sInstance;
    }

    protected FileOpenReportingManager(Context context){
        mContext = context;
        mDBManager = new FileOpenReportingDBManager(mContext);
        mUploadTask = new FileOpenDataUploadTask(mContext, mDBManager);
    }

    /**
     * Throws IllegalStateException if initialize has not been called yet.
     */
    public static FileOpenReportingManager getInstance() {

        if( sInstance == null )
            throw new IllegalStateException("FileOpenReportingManager object not initialized ");

        return  sInstance;
    }

    public void deleteAllFileOpenReportingData(){
        mDBManager.deleteAll();
    }

    /**
     * isOutsideApp takes priority over the storage type. A LOCAL item gives DEVICE_LOCAL when the
     * flag is false, and OUTSIDE_APP when it is true. The record is sent right away, and only if
     * the server type matches one of the five in uploadReportData.
     */
    public void onFileOpenReporting(FmFileItem fileItem, boolean isOutsideApp){
        PoHttpEnum.FileOpenLevel level = checkUserLevel();
        PoHttpEnum.FileOpenPosition position = isOutsideApp ? PoHttpEnum.FileOpenPosition.OUTSIDE_APP
                : checkFileOpenPostion(fileItem.mStorageType);

        FileOpenReportingData data = new FileOpenReportingData();
        data.fileId = fileItem.m_strFileId;
        data.ext = fileItem.m_strExt;
        data.size = fileItem.m_nSize;
        data.level = level;
        data.position = position;

        List<FileOpenReportingData> fileOpenReportingDatas = new ArrayList<FileOpenReportingData>();
        fileOpenReportingDatas.add(data);
        mUploadTask.uploadReportData(fileOpenReportingDatas);

    }

    public void uploadFileOpenSyncData(){

    }

    /**
     * User level 1 maps to FREE, 2 to PAID1 and 4 to B2B. Any other value, 3 included, stays
     * UNSIGNED.
     */
    private PoHttpEnum.FileOpenLevel checkUserLevel() {

        PoLinkUserInfoData polinkUserData = PoLinkUserInfo.getInstance().getUserData();
        PoHttpEnum.FileOpenLevel userLevel = PoHttpEnum.FileOpenLevel.UNSIGNED;

        switch (polinkUserData.level){
            case 1: userLevel = PoHttpEnum.FileOpenLevel.FREE;
                break;
            case 2: userLevel = PoHttpEnum.FileOpenLevel.PAID1;
                break;
            case 4: userLevel = PoHttpEnum.FileOpenLevel.B2B;
                break;
            default:
                break;
        }
        return userLevel;
    }

    /**
     * POLINK, WEBSTORAGE, LOCAL and SHARE each map to a position, and any other storage type gives
     * UNKNOWN. Switching on a null storage type throws NullPointerException.
     */
    private PoHttpEnum.FileOpenPosition checkFileOpenPostion(FmStorageType fmStorageType){

        PoHttpEnum.FileOpenPosition openPosition = PoHttpEnum.FileOpenPosition.UNKNOWN;
        switch (fmStorageType){
            case POLINK: openPosition = PoHttpEnum.FileOpenPosition.MYDOC;
                break;
            case WEBSTORAGE: openPosition = PoHttpEnum.FileOpenPosition.OUTSIDE_CLOUD;
                break;
            case LOCAL: openPosition = PoHttpEnum.FileOpenPosition.DEVICE_LOCAL;
                break;
            case SHARE: openPosition = PoHttpEnum.FileOpenPosition.SHARE_DOC;
                break;
            default:
                break;
        }

        return openPosition;

    }

}
