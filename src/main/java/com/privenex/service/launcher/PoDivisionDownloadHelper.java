/*
 * Downloads a single drive file to its local location and relays the outcome to a
 * DownloadCallback. The constructor gets the sync, shared-file and recent-file operation APIs from
 * FmOperationAPIFactory, creates a PoFormatHttpAPI, and registers itself as listener on each, so
 * results come back asynchronously through the listener methods. requestDownload first checks for
 * an existing local copy, then routes the request to one of three APIs by file kind. onDownload,
 * OnPODocumentDownloadResult and OnHttpFail report the end result, and the two progress methods
 * report size. release removes this helper as listener from the three factory APIs.
 */
package com.privenex.service.launcher;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.cowork.PoCoworkShareFileOperatorAPI;
import com.privenex.filemanager.driveapi.poforamt.PoFormatAPICallback;
import com.privenex.filemanager.driveapi.poforamt.PoFormatHttpAPI;
import com.privenex.filemanager.driveapi.recent.PoRecentFileOperatorAPI;
import com.privenex.filemanager.driveapi.sync.PoDriveSyncAPI;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.operator.FmFolderStatusData;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkHide;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODLastSeedIdResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODRevisionHistoryResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODocumentDownloadResult;

import java.util.ArrayList;
import java.util.List;

public class PoDivisionDownloadHelper implements FmOperationAPIFactory.IOperationEventListener, PoFormatAPICallback {
	/**
	 * Return codes of requestDownload. WILL_DOWNLOAD means a result will arrive later through the
	 * callbacks. ALREADY_DOWNLOADED means a local file exists and no request was sent.
	 * WRONG_FILE_FORMAT means the item was null or unsynced.
	 */
	public static final int WILL_DOWNLOAD 		 = 1;
	public static final int ALREADY_DOWNLOADED   = 2;
	public static final int WRONG_FILE_FORMAT    = 3;

	/**
	 * Stays null if the factory returns null; release and cancelDownload check for that.
	 */
	private PoDriveSyncAPI mDriveSyncApi			= null;
	private PoCoworkShareFileOperatorAPI mCoworkFileAPI = null;
	private PoRecentFileOperatorAPI mRecentAPI = null;
	private PoFormatHttpAPI mPoFormatAPI = null;
	/**
	 * Receives results from every download route; when null, results and progress are dropped.
	 */
	private DownloadCallback mDownloadCallback;
	private CoworkReadLinkCallback mCoworkReadLinkCallback;

	private Context mContext = null;

	public interface DownloadCallback {
		public void onDownloadProgress(long currentSize, String filePath);
		public void onDownloadComplete(String filePath);
		public void onDownloadFail(int responseCode);
	}

	public interface CoworkReadLinkCallback {
		public void onReadLinkSuccess();
	}

	/**
	 * Listener registration happens inside this constructor, so events can arrive as soon as the
	 * helper is built.
	 */
	public PoDivisionDownloadHelper(Context context, DownloadCallback downloadCallback, CoworkReadLinkCallback coworkReadLinkCallback) {
		mContext = context;
		mDownloadCallback = downloadCallback;
		mCoworkReadLinkCallback = coworkReadLinkCallback;
		initializePoCloudAPI();
	}

	public void release() {
		if (mDriveSyncApi != null) {
			mDriveSyncApi.removeEventListener(this);
		}
		if (mCoworkFileAPI != null) {
			mCoworkFileAPI.removeEventListener(this);
		}
		if (mRecentAPI != null) {
			mRecentAPI.removeEventListener(this);
		}
	}

	/**
	 * 다운로드 요청 하기
	 * 요청하기 전 , 먼저 이미 다운로드 된 것이 없는지 확인 후 요청 한다.
	 * @return 요청된 상태 및 결과를 반환
	 */
	public int requestDownload(FmFileItem fileItem) {
		if (fileItem == null || fileItem.isUnSyncFileItem()) {
			return WRONG_FILE_FORMAT;
		}

		// The cache path is converted to the origin-format path, which is used both for the
		// existence check and as the target of every download route.
		String cachePath = PoLinkFileCacheUtil.getCacheFileInfo(fileItem).getAbsoluteCachePath();
		String originPath = PoLinkConvertUtils.convertPoFormatToOriginFormat(cachePath);

		// 이미 다운로드 되어 있으면, 다운로드 컴플리트 되로록 한다.
		if (FmFileUtil.isExist(originPath, fileItem.getSize())) {
			return ALREADY_DOWNLOADED;
		}

		// PO-format type is tested first, then received shared files; everything else goes through
		// drive sync.
		if (fileItem.isPOFormatFileType()) {
			mPoFormatAPI.reqeustDownloadPOFormatLastSeed(fileItem.getFileId(), originPath);
		} else if (fileItem.isShareReceivedFile()) {
			mCoworkFileAPI.downloadShareFile(fileItem, originPath);
		} else {
			mDriveSyncApi.download(fileItem, originPath);
		}
		return WILL_DOWNLOAD;
	}

	public void cancelDownload() {
		// Only the drive-sync route is cancelled; PO-format and shared-file downloads are not
		// touched here.
		if (mDriveSyncApi != null) {
			mDriveSyncApi.cancel();
		}
	}

	public void requestReadLink(String url) {
		// Null or empty URLs are ignored. Success is not returned here but reported later through
		// onResult.
		if (!TextUtils.isEmpty(url)) {
			mCoworkFileAPI.readLink(url);
		}
	}

	public void requestCoworkList() {
		mCoworkFileAPI.refresh();
	}

	/**
	 * 최근 열람 시간을 전송한다.
	 * @param fileItem
	 */
	public void setLastAccessTime(FmFileItem fileItem) {
		// Wraps the single item in a list because the recent-file API takes a list.
		List<FmFileItem> itemList = new ArrayList<>();
		itemList.add(fileItem);
		mRecentAPI.setLastAccessTime(itemList);
	}

	private void initializePoCloudAPI() {
		// Each factory result is cast to its concrete API type and registered only when non-null.
		mDriveSyncApi = (PoDriveSyncAPI) FmOperationAPIFactory.getOperationAPI(mContext, FmOperationApiType.PoLink);
		if (mDriveSyncApi != null) {
			mDriveSyncApi.addEventListener(this);
		}

		mCoworkFileAPI = (PoCoworkShareFileOperatorAPI) FmOperationAPIFactory.getOperationAPI(mContext, FmOperationApiType.CoWorkShare);
		if (mCoworkFileAPI != null) {
			mCoworkFileAPI.addEventListener(this);
		}

		mRecentAPI = (PoRecentFileOperatorAPI) FmOperationAPIFactory.getOperationAPI(mContext, FmOperationApiType.Recent);
		if (mRecentAPI != null) {
			mRecentAPI.addEventListener(this);
		}

		// PO-format downloads go through this HTTP API, whose results come back through the
		// PoFormatAPICallback methods below.
		mPoFormatAPI = new PoFormatHttpAPI(mContext);
		mPoFormatAPI.registPoFormatAPICallback(this);
	}

	@Override
	public void onInitState(FmOperationApiType type) {

	}

	@Override
	public void onUpdate(FmOperationApiType type) {

	}

	@Override
	public void onDownload(FmOperationApiType type, String path, IPoResultData result) {
		// Result code 0 passes the path to onDownloadComplete; any other code is passed unchanged
		// to onDownloadFail.
		if (mDownloadCallback != null) {
			if (result.resultCode == 0) {
				mDownloadCallback.onDownloadComplete(path);
			} else {
				mDownloadCallback.onDownloadFail(result.resultCode);
			}
		}
	}

	@Override
	public void onDownloadProgress(FmOperationApiType type, String path, long fileSize) {
		// The listener gives path before size, while the callback takes size first, so fileSize
		// becomes its currentSize argument.
		if (mDownloadCallback != null) {
			mDownloadCallback.onDownloadProgress(fileSize, path);
		}
	}

	@Override
	public void onFolderStatusChanged(FmFolderStatusData folderStatusData, FmFileItem CurrentFileItem) {

	}

	@Override
	public void onCoworkDeleteResult(PoResultCoworkDelete poResultCoworkDelete) {

	}

	@Override
	public void onCoworkHideResult(PoResultCoworkHide poResultCoworkHide) {

	}

	@Override
	public void onResult(FmOperationApiType type, int value, int refreshType, int resultCode) {
		// refresh request finished for a cowork read-link
		if (value == 1
				&& refreshType == 57
				&& mCoworkReadLinkCallback != null) {
			// Reached only for value 1 with refresh type 57; every other onResult call is ignored.
			mCoworkReadLinkCallback.onReadLinkSuccess();
		}
	}

	@Override
	public void onContentUsageChanged() {

	}

	@Override
	public void onDriveCapacityChanged() {

	}

	@Override
	public void onContentUsageExceedStatusChanged(boolean bIsExceed) {

	}

	@Override
	public void onExceedCapacityStatusChanged(boolean bIsExceed) {

	}

	@Override
	public void OnPODocumentDownloadResult(PoPODocumentDownloadResult baseResult) {
		if (mDownloadCallback != null) {
			// Same rule as onDownload: code 0 reports the result's downloadPath, and any other
			// code is reported as a failure.
			if (baseResult.resultCode == 0) {
				mDownloadCallback.onDownloadComplete(baseResult.downloadPath);
			} else {
				mDownloadCallback.onDownloadFail(baseResult.resultCode);
			}
		}
	}

	@Override
	public void OnHttpFail(PoHttpRequestData reqData, int oHttpErrorCode) {
		// PO-format HTTP failures arrive as download failures carrying the HTTP error code, so
		// onDownloadFail can receive either a result code or an HTTP code.
		if (mDownloadCallback != null) {
			mDownloadCallback.onDownloadFail(oHttpErrorCode);
		}
	}

	@Override
	public void OnPODocumentRevisionResult(PoPODRevisionHistoryResult result) {

	}

	@Override
	public void OnPODocumentLastSeedId(PoPODLastSeedIdResult baseResult) {

	}

	@Override
	public void OnPoDocumentDownloadProgress(String path, long currentSize) {
		if (mDownloadCallback != null) {
			mDownloadCallback.onDownloadProgress(currentSize, path);
		}
	}
}
