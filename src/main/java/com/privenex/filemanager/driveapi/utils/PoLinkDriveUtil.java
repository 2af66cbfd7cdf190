/*
 * A static facade that lets callers work with the drive without holding file operators themselves.
 * Most methods ask the FmFileDomain singleton for the operator of an FmOperationMode, create one
 * when getOperator returns null, and delegate one call to it. Other methods fetch an API object
 * from FmOperationAPIFactory by FmOperationApiType, cast it to PoDriveSyncAPI or
 * PoFavoriteFileOperatorAPI, and pass the call through. Upload, update and copy first write
 * process-wide state in FmFileOperatorStatus: the async target operator, and for the first two the
 * callback handler. A later call that writes that state replaces the earlier value, so the most
 * recent writer decides where results are reported.
 */
package com.privenex.filemanager.driveapi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.IFmFileOperationAPI;
import com.privenex.filemanager.driveapi.favorite.PoFavoriteFileOperatorAPI;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.sync.database.PoLinkSyncEventDBManger;
import com.privenex.filemanager.operator.FmFavoriteFileOperator;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.filemanager.operator.FmPoDriveFileOperator;

import java.util.ArrayList;

public class PoLinkDriveUtil {

	// 드라이브 데이터 초기화 여부
	private static boolean isInitailizedDriveData;
	
	/**
	 * Unlike the helpers below, this calls createOperator for the target mode without first
	 * checking getOperator.
	 */
	public static void setLastAccessTime(Context context , FmFileItem targetItem, FmOperationMode targetDrive) {
		FmFileOperator fileOperator = FmFileDomain.instance().createOperator(context, targetDrive);
		fileOperator.setLastAccessTime(targetItem);
	}
	
	/**
	 * Works on the PoLinkFolder mode, which is separate from the PoLink mode that the other drive
	 * helpers use.
	 */
	public static void poLinkNewFolder(Context context, String path, String folderName) {
		FmFileOperator mFileOperator 	= FmFileDomain.instance().createOperator(context, FmOperationMode.PoLinkFolder);
		
		// The operator's list data is pointed at the target folder, and makeNewFolder then
		// receives that same path.
		mFileOperator.getFileListData().setCurrentPath(path);
		mFileOperator.makeNewFolder(path, folderName);
		
		// The global progress indicator is stopped once makeNewFolder returns, whatever the
		// outcome was.
		FmFileProgress.stopProgress();
	}

	/**
	 * The existing PoLink operator is reused when there is one, otherwise one is created; the cast
	 * throws ClassCastException if that operator is not an FmPoDriveFileOperator.
	 */
	public static FmFileItem getPoLFileItemByFileId(Context context , String fileId) {
		FmPoDriveFileOperator operator = (FmPoDriveFileOperator)FmFileDomain.instance().getOperator(FmOperationMode.PoLink);
		if(operator == null) {
			operator = (FmPoDriveFileOperator)FmFileDomain.instance().createOperator(context, FmOperationMode.PoLink);
		}
		return operator.getFileItemWithFileId(fileId);
	}

	/**
	 * Returns the int from the operator's onSelect unchanged, using the same reuse-or-create
	 * lookup as above.
	 */
	public static int excuteFileItem(Context context , FmFileItem fileItem) {
		FmPoDriveFileOperator operator = (FmPoDriveFileOperator)FmFileDomain.instance().getOperator(FmOperationMode.PoLink);
		if(operator == null) {
			operator = (FmPoDriveFileOperator)FmFileDomain.instance().createOperator(context, FmOperationMode.PoLink);
		}
		return operator.onSelect(fileItem);
	}

	/**
	 * The read position is stored against the fileId through the PoLink operator.
	 */
	public static void setReadPosition(Context context , String fileId , int readPosition) {
        FmPoDriveFileOperator operator = (FmPoDriveFileOperator)FmFileDomain.instance().getOperator(FmOperationMode.PoLink);
        if(operator == null) {
            operator = (FmPoDriveFileOperator)FmFileDomain.instance().createOperator(context, FmOperationMode.PoLink);
        }
        operator.setReadPosition(fileId , readPosition);
    }

	/**
	 * Uses the Favorite operator rather than PoLink, and returns the result of setStarredTime
	 * unchanged.
	 */
	public static int setStarredTime(Context context , FmFileItem fileItem) {
		FmFavoriteFileOperator operator = (FmFavoriteFileOperator)FmFileDomain.instance().getOperator(FmOperationMode.Favorite);
		if(operator == null) {
			operator = (FmFavoriteFileOperator)FmFileDomain.instance().createOperator(context, FmOperationMode.Favorite);
		}
		return operator.setStarredTime(fileItem);
	}

	/**
	 * The item is wrapped in a one-element list, because the operator uploads lists.
	 */
	public static void poLinkupload(Context context , FmFileItem fileItem , String uploadPath , Handler syncHandler) {
		if(uploadPath == null || 0 == uploadPath.length()) {
			uploadPath = "PATH://drive/";
		}

		ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
		fileList.add(fileItem);

		FmFileOperator operator = FmFileDomain.instance().getOperator(FmOperationMode.PoLink);
		if(operator == null) {
			operator = FmFileDomain.instance().createOperator(context, FmOperationMode.PoLink);
		}

        // The Recent operator comes from getOperator alone, with no create fallback, so the value
        // stored is whatever is registered at that moment.
        FmFileOperatorStatus.setAsyncTargetOperator(FmFileDomain.instance().getOperator(FmOperationMode.Recent));
		// The status must be set before upload runs, so the async work reports to this handler and
		// target.
		FmFileOperatorStatus.setHandler(syncHandler);
		operator.upload(fileList, uploadPath);
	}

	/**
	 * Unlike poLinkupload, uploadPath is passed on as given, with no default for null or empty.
	 */
	public static void poLinkFileupdate(Context context , FmFileItem fileItem , String uploadPath , Handler syncHandler) {
		ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
		fileList.add(fileItem);

		FmPoDriveFileOperator operator = (FmPoDriveFileOperator)FmFileDomain.instance().getOperator(FmOperationMode.PoLink);
		if(operator == null) {
			operator = (FmPoDriveFileOperator)FmFileDomain.instance().createOperator(context, FmOperationMode.PoLink);
		}

		// The caller's handler is set here, so the update reports through it.
		FmFileOperatorStatus.setAsyncTargetOperator(FmFileDomain.instance().getOperator(FmOperationMode.Recent));
		FmFileOperatorStatus.setHandler(syncHandler);
		operator.update(fileList, uploadPath);
	}

	/**
	 * Only the async target is set here, so progress goes to whichever handler was last registered
	 * through registSyncCallbackHandler, poLinkupload or poLinkFileupdate.
	 */
	public static int poLinkFileCopy(Context context, FmFileItem fileItem, String copyPath) {
		ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
		fileList.add(fileItem);

		FmPoDriveFileOperator operator = (FmPoDriveFileOperator)FmFileDomain.instance().getOperator(FmOperationMode.PoLink);
		if(operator == null) {
			operator = (FmPoDriveFileOperator)FmFileDomain.instance().createOperator(context, FmOperationMode.PoLink);		
		}
		
		FmFileOperatorStatus.setAsyncTargetOperator(FmFileDomain.instance().getOperator(FmOperationMode.Recent));
		// Returns the int result of the operator's copy without changing it.
		return operator.copy(fileList, copyPath);
	}

	/**
	 * Writes the same global handler slot that poLinkupload and poLinkFileupdate overwrite.
	 */
	public static void registSyncCallbackHandler(Handler handler) {
		FmFileOperatorStatus.setHandler(handler);
	}
	
	/**
	 * Triggers a refresh of the PoLink operator, creating that operator first if none is
	 * registered.
	 */
	public static void synchronizePoDrive(Context context) {
		FmFileOperator operator = FmFileDomain.instance().getOperator(FmOperationMode.PoLink);
		if(operator == null) {
			operator = FmFileDomain.instance().createOperator(context, FmOperationMode.PoLink);
		}
		operator.refresh();
	}

	/**
	 * Same reuse-or-create pattern, applied to the Recent mode.
	 */
	public static void syncronizeRecent(Context context) {
		FmFileOperator operator = FmFileDomain.instance().getOperator(FmOperationMode.Recent);
		if(operator == null) {
			operator = FmFileDomain.instance().createOperator(context, FmOperationMode.Recent);
		}
		operator.refresh();
	}

	/**
	 * Same reuse-or-create pattern, applied to the CoworkShare mode.
	 */
	public static void syncronizeCowork(Context context) {
		FmFileOperator operator = FmFileDomain.instance().getOperator(FmOperationMode.CoworkShare);
		if(operator == null) {
			operator = FmFileDomain.instance().createOperator(context, FmOperationMode.CoworkShare);
		}
		operator.refresh();
	}
	
	/**
	 * 동기화 잠금 변경
	 * @param context
	 * @param lock
	 */
	public static void setDriveSyncLock(Context context , boolean lock) {
		// The factory's PoLink API is cast to PoDriveSyncAPI, and the lock flag is handed straight
		// to it.
		PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
		syncAPI.setDriveSyncLock(lock);
	}
	
	/**
	 * Same reuse-or-create pattern, applied to the Share mode.
	 */
	public static void syncronizeShare(Context context) {
		FmFileOperator operator = FmFileDomain.instance().getOperator(FmOperationMode.Share);
		if(operator == null) {
			operator = FmFileDomain.instance().createOperator(context, FmOperationMode.Share);
		}
		operator.refresh();
	}

	/**
	 * The cast on creation only narrows the type; refresh is called through the FmFileOperator
	 * type.
	 */
	public static void syncronizeFavorite(Context context) {
		FmFileOperator operator = FmFileDomain.instance().getOperator(FmOperationMode.Favorite);
		if(operator == null) {
			operator = (FmFavoriteFileOperator)FmFileDomain.instance().createOperator(context, FmOperationMode.Favorite);
		}
		operator.refresh();
	}

	// 처리되지 않은 동기화 이벤트가 남아 있는지 확인
	public static boolean isSyncEventRemind(Context context) {
		// Returns true only when the pending-event count is positive; a count of zero or below
		// gives false.
		final PoLinkSyncEventDBManger dbManager = PoLinkSyncEventDBManger.getInstance(context);
		if(dbManager.getSyncEventRemindCount() > 0) {
			return true;
		}
		return false;
	}

	public static FmFileItem getPoDriveFileByPath(Context context, String path, String fileName, String md5 ) {
		// Looks up a stored drive record that matches path, file name and MD5 together.
		PoLinkDBManager manager = PoLinkDBManager.getInstance(context);
		return manager.getPoDriveFile(path, fileName, md5);
	}

	public static boolean isAutoSynchronizeWiFiOnly(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns false when the key has never been stored.
		return sharedPref.getBoolean("KeyautoSynchronizeWifiOnly", false);
	}
	
	public static boolean isDirectUploadWiFiOnly(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns true when the key is absent, so direct upload counts as Wi-Fi only until false
        // is stored.
        return sharedPref.getBoolean("KeyDocLocalUploadWifiOnly", true);
    }
	
	/**
	 * 드라이브 파일 동기화가 완료 되었는 지 확인.
	 * @param context
	 * @return true : 드라이브 동기화가 완료 되었음
	 * 		   false : 드라이브 동기화가 아직 진행중임
	 */
	public static boolean isDriveFileLoaded(Context context) {
		// Passes through to the sync API, which holds the loaded state.
		PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
		return syncAPI.isDriveFileLoaded();
	}
	
	/**
	 * The next five helpers each pass one direct-upload control call to the PoLink sync API.
	 */
	public static void cancelDirectUploadEvent(Context context) {
		PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
		syncAPI.cancelDirectUploadEvent();
	}
	
	public static boolean isDirectUploadRemind(Context context) {
		PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
		return syncAPI.isDirectUploadRemind();
	}
	
	public static boolean isProcessingDirectUpload(Context context) {
		PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
		return syncAPI.isProcessingDirectUpload();
	}
	
	public static void resumeDirectUploadEvent(Context context) {
		PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
		syncAPI.resumeDirectUploadEvent();
	}	
	
	public static void pauseDirectUploadEvent(Context context) {
		PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
		syncAPI.pauseDirectUploadEvent();
	}
	
	/**
	 * The boolean from the sync API is discarded here; this method returns nothing.
	 */
	public static void isPauseDirectUpload(Context context) {
		PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
		syncAPI.isPauseDirectUpload();
	}
	
	/**
	 * Cancels through uploadCancel on the sync API, which is a separate path from
	 * cancelDirectUploadEvent.
	 */
	public static void cancelUpload(Context context) {
		PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);		
		syncAPI.uploadCancel();
	}	
	
	public static void syncStarredTime(Context context) {
	    // Goes through the Favorite API type, not PoLink, to sync starred times.
	    PoFavoriteFileOperatorAPI favoriteAPI = (PoFavoriteFileOperatorAPI) FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.Favorite);	    
	    favoriteAPI.syncStarredTime();
	}
	
	public static FmFileItem getSameMD5FileInPath(Context context, final FmFileItem item, final String path) {
    	PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);	
    	return syncAPI.getSameMD5FileInPath(item, path);
    }

	/**
	 * Returns 0 when the factory gives no API or the user is a guest; otherwise returns the sync
	 * API's count.
	 */
	public static int getSynchronizedFileCount(Context context) {
		PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
		if(syncAPI != null) {
            if(!PoLinkUserInfo.getInstance().isGuestUser()) {
                return syncAPI.getSynchronizeFileCount();
            }
		}
		return 0;
	}

    /**
     * When the factory returns no API the flag is silently not stored.
     */
    public static void setIsAllowUploadBigSize(Context context, boolean isAllow) {
        PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
        if(syncAPI != null) {
            syncAPI.setIsAllowUploadBigSize(isAllow);
        }
    }

    /**
     * Returns false when no sync API is available.
     */
    public static boolean isAllowUploadBigSize(Context context) {
        PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
        if(syncAPI != null) {
            return syncAPI.isAllowUploadBigSize();
        }
        return false;
    }

    /**
     * Returns false when no sync API is available.
     */
    public static boolean hasUploadBigSizeFile(Context context) {
        PoDriveSyncAPI syncAPI = (PoDriveSyncAPI)FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);
        if(syncAPI != null) {
            return syncAPI.hasUploadBigSizeFile();
        }
        return false;
    }
	// 드라이브, 최근, 공유, 즐겨찾기 리스트 전체 갱신
	public static void syncPoDriveAllData(Context context) {
		// The refreshes run in this order: drive, recent, co-work share, favorite. Any type for
		// which the factory returns null is skipped, and the rest still run.
		IFmFileOperationAPI apiDrive = FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.PoLink);;
		if(apiDrive != null){
			apiDrive.refresh();
		}
		
		IFmFileOperationAPI apiRecent = FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.Recent);;
		if(apiRecent != null){
			apiRecent.refresh();
		}
		
		IFmFileOperationAPI apiCoWorkShare = FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.CoWorkShare);;
		if(apiCoWorkShare != null){
			apiCoWorkShare.refresh();
		}
		
		IFmFileOperationAPI apiFavorite = FmOperationAPIFactory.getOperationAPI(context, FmOperationApiType.Favorite);;
		if(apiFavorite != null){
			apiFavorite.refresh();
		}
	}
	
	/**
	 * The flag is a plain static field, false until setInitailizedDriveData stores true, and it is
	 * shared by every caller in the process.
	 */
	public static boolean isInitailizedDriveData() {
		return isInitailizedDriveData;
	}

	/**
	 * Only stores the value; nothing in these helpers reads the flag except the getter.
	 */
	public static void setInitailizedDriveData(boolean isInitailization) {
		PoLinkDriveUtil.isInitailizedDriveData = isInitailization;
	}


}
