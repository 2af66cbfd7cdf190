/*
 * Validates a PO format file item and downloads its seed file. verify parses the file into
 * mPoFormatInfo and then either answers at once or starts an asynchronous request. For unsync
 * items, and for shared items the user does not own, a drive file-authority check comes before the
 * last seed id request. The callbacks store the returned seed id and report each step to the
 * listener. downloadSeedFile needs a verify on the same item and a successful seed id reply first,
 * because it reads the state those calls leave in mPoFormatInfo.
 */
package com.privenex.filemanager.driveapi.poforamt;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.drive.PoDriveFileAuthorityResultData;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODLastSeedIdResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODRevisionHistoryResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODocumentDownloadResult;
import com.privenex.util.DeviceUtil;

import java.io.IOException;

import org.json.simple.parser.ParseException;

public class PoFormatExecutor implements PoFormatAPICallback, PoDriveSyncAPI.OnDriveFileAuthorityListener{

    /**
     * optionalData carries the server result code on failures and the received byte count on
     * progress; it is empty otherwise.
     */
    public interface PoFormatEventListener {
        public void OnPoFormatResult(PoFormatResult result, FmFileItem item, Object... optionalData);
    }
    
    /**
     * Sentinel kept in PoFormatInfo until a successful last seed id reply replaces it.
     */
    private static final int NOT_VALIDATE_SEED_ID = -1;
    
    private Context         mContext;
    private PoFormatHttpAPI mPoFormatAPI;
    private PoDriveSyncAPI mSyncDriveAPI;
    private PoFormatEventListener mListener;
    /**
     * State shared by verify, the callbacks and the download and path methods; each verify call
     * that parses successfully replaces it.
     */
    private PoFormatInfo mPoFormatInfo;
    
    /**
     * Ties the parsed object to the item it was validated for, plus the seed id once the server
     * returns one.
     */
    public class PoFormatInfo {
        private POFormatObject  mPoFormatObject;
        private FmFileItem      mValidationPoFormatItem;
        private int             mSeedId = NOT_VALIDATE_SEED_ID;
        
        public PoFormatInfo(POFormatObject poFormatObject, FmFileItem validationPoFormatItem) {
            mPoFormatObject = poFormatObject;
            mValidationPoFormatItem = validationPoFormatItem;
        }
        
        public void setCurrentSeedId(int seedId) {
            mSeedId = seedId;
        }
        
        public int getSeedId() {
            return mSeedId;
        }
        
        public POFormatObject getPoFormatObject() {
            return mPoFormatObject;
        }
        
        public FmFileItem getValidationPoFormatItem() {
            return mValidationPoFormatItem;
        }
    }
    
    public PoFormatExecutor(Context applicationContext) {
        mContext = applicationContext;
        mPoFormatAPI = new PoFormatHttpAPI(mContext);
        // The PoLink operation API is cast to PoDriveSyncAPI, which provides the file-authority
        // request used by verify.
        mSyncDriveAPI = (PoDriveSyncAPI) FmOperationAPIFactory.getOperationAPI(mContext, FmOperationApiType.PoLink);
    }
    
    public void setPoFormatEventListner(PoFormatEventListener listener) {
        mListener = listener;
    }
    
    /**
     * Returns a final result for wrong type, missing file, no permission or offline cases;
     * otherwise returns PO_FORMAT_VALIDATING and the outcome arrives later through the listener.
     */
    public PoFormatResult verify(FmFileItem poFormatFileItem, String filePath){
        
        // not pofomat item
        if(!poFormatFileItem.isPOFormatFileType()) {
            return PoFormatResult.PO_FORMAT_WRONG_PO_FORMAT_TYPE;
        }
        
        try {
            // no such polaris file
            if(!FmFileUtil.isExist(filePath)) {
                return PoFormatResult.PO_FORMAT_FILE_NOT_EXIST;
            }
            
            POFormatObject poFormatObject = PoFormatDataParser.convertPoFormatObject(filePath);
            // Stored before the status and network checks so that getLastSeedCachedFilePath can
            // still find the cached seed after an offline PO_FORMAT_SEEDFILE_CACHED answer.
            mPoFormatInfo = new PoFormatInfo(poFormatObject, poFormatFileItem);
            
            // no permission document
            if(poFormatObject.getStatus() == POFormatObject.PO_FORMAT_NO_PERMISSION) {
                return PoFormatResult.PO_FORMAT_NOT_AUTHORITY;
            }
            
            // not connected network 
            if(!DeviceUtil.isNetworkEnable(mContext)) {
                // no cached last seed file
                if (PoLinkFileCacheUtil.isPoFormatLastSeedCachedFilePath(poFormatObject.getId()) == null) {
                    // Offline, and the last seed cache lookup returned no path, so there is
                    // nothing local to open.
                    return PoFormatResult.PO_FORMAT_NETWORK_NOT_AVAILABLE;
                }
                else {
                    // last seed file is cached
                    return PoFormatResult.PO_FORMAT_SEEDFILE_CACHED;
                }
            }
            
            // A synced item that is not shared, or is shared but owned by the user, goes straight
            // to the last seed id request; unsync items and shared items the user does not own
            // need the authority check below.
            if(!poFormatFileItem.isUnSyncFileItem()) { // not unsync item
                if(!poFormatFileItem.shared || poFormatFileItem.isMyFile) { // not shared or own shared file 
                    mPoFormatAPI.registPoFormatAPICallback(this);
                    mPoFormatAPI.requestPOFormatLastSeedId(poFormatObject.id);
                    return PoFormatResult.PO_FORMAT_VALIDATING;
                }
            }
            
            // The authority result arrives in OnDriveFileAuthorityResult, which then issues the
            // same last seed id request on success.
            mSyncDriveAPI.setOnDriveFileAuthorityListener(this);
            mSyncDriveAPI.requestFileAuthority(poFormatObject.getOriginId());
            return PoFormatResult.PO_FORMAT_VALIDATING;
        }
        catch(IOException ioException) {
            // A rejected file and malformed JSON are both reported as a wrong PO format type.
            return PoFormatResult.PO_FORMAT_WRONG_PO_FORMAT_TYPE;
        }
        catch(ParseException parseException) {
            return PoFormatResult.PO_FORMAT_WRONG_PO_FORMAT_TYPE;
        }
    }
    
    /**
     * Parses the file again and does not touch mPoFormatInfo; it returns null when the file is
     * missing or cannot be parsed.
     */
    public String getPoFormatDocumentId(String filePath) {
        
        if(!FmFileUtil.isExist(filePath)) {
            return null;
        }
        
        POFormatObject poFormatObject = null;;
        
        try {
        poFormatObject = PoFormatDataParser.convertPoFormatObject(filePath);
        }
        catch(IOException e) {
            e.printStackTrace();
            poFormatObject = null;
        }
        catch(ParseException e) {
            e.printStackTrace();
            poFormatObject = null;
        }
        
        if(poFormatObject == null) {
            return null;
        }
        
        return poFormatObject.id;
    }
    
    
    /**
     * Returns PO_FORMAT_NEED_TO_VALIDATION unless verify ran on this same item and a seed id has
     * been received; otherwise it starts the download and returns PO_FORMAT_DOWNLOAD_START.
     */
    public PoFormatResult downloadSeedFile(FmFileItem poFormatItem) {
        if(mPoFormatInfo == null) {
            return PoFormatResult.PO_FORMAT_UNKNOWN_ERROR;
        }
        
        POFormatObject poFormatObject = mPoFormatInfo.getPoFormatObject();
        FmFileItem poFormatValidationItem = mPoFormatInfo.getValidationPoFormatItem();
        int currentSeedId = mPoFormatInfo.getSeedId();
        
        
        // Guards against downloading with state left by a verify of a different item.
        if(!poFormatValidationItem.equals(poFormatItem)) {
            return PoFormatResult.PO_FORMAT_NEED_TO_VALIDATION;
        }
        
        if(currentSeedId == NOT_VALIDATE_SEED_ID) {
            return PoFormatResult.PO_FORMAT_NEED_TO_VALIDATION;
        }
        
                
        // The cache path is built from the document id, the seed id as text, and the item file
        // name joined to ext, e.g. "report" and "docx" give "report.docx".
        String seedFilePath = PoLinkFileCacheUtil.getPoFormatSeedFilePath(poFormatObject.getId(), String.valueOf(currentSeedId), poFormatItem.getFileName() + "." + poFormatObject.getExt());
        mPoFormatAPI.registPoFormatAPICallback(this);
        
        mPoFormatAPI.reqeustDownloadPOFormatSeed(poFormatObject.getId(), currentSeedId, seedFilePath);
        
        // The start is reported both to the listener and through the return value.
        if(mListener != null) {
            mListener.OnPoFormatResult(PoFormatResult.PO_FORMAT_DOWNLOAD_START, poFormatItem);
        }
        
        return PoFormatResult.PO_FORMAT_DOWNLOAD_START;
    }
    
    /**
     * Builds the same path as downloadSeedFile, but from the validated item's file name; the seed
     * id is not checked, so before a seed id reply the path uses "-1".
     */
    public String getSeedFilePath() {
        
        if(mPoFormatInfo == null) {
            return null;
        }
        
        POFormatObject poFormatObject = mPoFormatInfo.getPoFormatObject();
        FmFileItem poFormatValidationItem = mPoFormatInfo.getValidationPoFormatItem();
        int currentSeedId = mPoFormatInfo.getSeedId();
        
        return PoLinkFileCacheUtil.getPoFormatSeedFilePath(poFormatObject.getId(), String.valueOf(currentSeedId), poFormatValidationItem.getFileName() + "." + poFormatObject.getExt());
    }
    
    /**
     * Same key as getSeedFilePath, checked against the seed cache rather than returned as a path.
     */
    public boolean isCachedPoFormatSeedFile() {
        
        if(mPoFormatInfo == null) {
            return false;
        }
        
        POFormatObject poFormatObject = mPoFormatInfo.getPoFormatObject();
        FmFileItem poFormatValidationItem = mPoFormatInfo.getValidationPoFormatItem();
        int currentSeedId = mPoFormatInfo.getSeedId();
        
        return PoLinkFileCacheUtil.isPoFormatCachedSeedFile(poFormatObject.getId(), String.valueOf(currentSeedId), poFormatValidationItem.getFileName() + "." + poFormatObject.getExt());
    }
    
    /**
     * The helper returns the cached last seed path, or null when there is none.
     */
    public String getLastSeedCachedFilePath() {
        
        if(mPoFormatInfo == null) {
            return null;
        }
        
        return PoLinkFileCacheUtil.isPoFormatLastSeedCachedFilePath(mPoFormatInfo.getPoFormatObject().getId());
    }
    
    /**
     * Static variant that returns null for a missing file and for any read or parse failure.
     */
    public static  POFormatObject parsePoFormatObject(String filePath) {
        try {
            return PoFormatDataParser.convertPoFormatObject(filePath) ;
        }
        catch(IOException e) 
        { 
            return null;
        }
        catch(ParseException e) {
            return null;
        }
       
    }


    @Override
    public void OnPODocumentRevisionResult(PoPODRevisionHistoryResult result) {
            
    }

    @Override
    public void OnPODocumentLastSeedId(PoPODLastSeedIdResult result) {
        
        // Result code 0 is success: storing the seed id is what lets downloadSeedFile proceed.
        if(result.resultCode == 0) {
            if(mPoFormatInfo == null) {
                return;
            }
            
            mPoFormatInfo.setCurrentSeedId(result.seedId);

            if(mListener !=null) {
                mListener.OnPoFormatResult(PoFormatResult.PO_FORMAT_VALIDATION_COMPLETE, mPoFormatInfo.getValidationPoFormatItem());
            }
        }
        else if (result.resultCode == 117) {
            
            // Code 117 is passed to the shared error handler with the file manager activity, and
            // the listener gets no result for it.
            PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), result.resultCode);

        }
        else {
            // Any other code reaches the listener as PO_FORMAT_UNKNOWN_ERROR, with the code as
            // optional data.
            if(mListener !=null) {
                mListener.OnPoFormatResult(PoFormatResult.PO_FORMAT_UNKNOWN_ERROR, mPoFormatInfo.getValidationPoFormatItem(), result.resultCode);
            }
        }
    }

    @Override
    public void OnPODocumentDownloadResult(PoPODocumentDownloadResult result) {
        
        // Only code 0 is reported; a download reply with any other code produces no listener call.
        if(result.resultCode == 0) {
            
            if(mPoFormatInfo == null) {
                return;
            }

            if(mListener !=null) {
                mListener.OnPoFormatResult(PoFormatResult.PO_FORMAT_DOWNLOAD_COMPLETE, mPoFormatInfo.getValidationPoFormatItem());
            }
        }
        
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestDta, int resultCode) {
        if(mListener == null) {
            return;
        }
        
        // Code 768 is reported as a download cancel and every other failure as a network failure;
        // both pass the code along.
        if(resultCode == 768) {
            mListener.OnPoFormatResult(PoFormatResult.PO_FORMAT_DOWNLOAD_CANCEL, mPoFormatInfo.getValidationPoFormatItem(), resultCode);
        }
        else {
            mListener.OnPoFormatResult(PoFormatResult.PO_FORMAT_NETWORK_FAIL, mPoFormatInfo.getValidationPoFormatItem(), resultCode);
        }
    }

    @Override
    public void OnPoDocumentDownloadProgress(String id, long receivedByte) {
        if(mListener !=null) {
            // Forwards the byte count from the progress handler as optional data.
            mListener.OnPoFormatResult(PoFormatResult.PO_FORMAT_DOWNLOAD_PROGRESS, mPoFormatInfo.getValidationPoFormatItem(), receivedByte);
        }
    }

    @Override
    public void OnDriveFileAuthorityResult(PoDriveFileAuthorityResultData result, boolean isSuccess) {
        // An accessible file continues to the last seed id request, an inaccessible one ends as
        // PO_FORMAT_NOT_AUTHORITY, and a failed authority request ends as
        // PO_FORMAT_VALIDATION_FAIL.
        if(isSuccess == true) {
            if(result.isAccessableFile == false) {
                if(mListener != null) {
                    mListener.OnPoFormatResult(PoFormatResult.PO_FORMAT_NOT_AUTHORITY, mPoFormatInfo.getValidationPoFormatItem());
                }
                return;
            }
            
            mPoFormatAPI.registPoFormatAPICallback(this);
            mPoFormatAPI.requestPOFormatLastSeedId(mPoFormatInfo.getPoFormatObject().id);
        }
        else {
            if(mListener != null) {
                mListener.OnPoFormatResult(PoFormatResult.PO_FORMAT_VALIDATION_FAIL, mPoFormatInfo.getValidationPoFormatItem());
            }
        }
    }

}
