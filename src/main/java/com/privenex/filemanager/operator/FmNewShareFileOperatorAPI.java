/*
 * Wraps the shared-document requests of the PoLinkHttpInterface singleton and turns its share
 * callbacks into events for registered operation listeners. Each request method first registers
 * this object as the singleton's shares result listener and then issues the request, so responses
 * come back to the OnHttp* methods. A successful list response replaces the time-share and
 * group-share lists, sets the loaded flag and then calls onUpdate on each listener. Info and
 * failure responses reach listeners through onResult, and download completions through onDownload.
 * The getters return the live lists and the last info result, whose contents change when responses
 * arrive.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.IFmFileOperationAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingGroupData;
import com.privenex.httpmodule.requestdata.messaging.PoShareData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesDeleteData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesDownloadData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesHideData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesInfoData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesListData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FmNewShareFileOperatorAPI implements IFmFileOperationAPI, PoLinkHttpInterface.OnHttpSharesResultListener  {
	Context mContext;
	private final FmOperationApiType API_TYPE = FmOperationApiType.Share;
	
	/**
	 * HashSet semantics apply, so a listener added twice gets only one callback. Callbacks iterate
	 * a copy of this set.
	 */
	private final Set<FmOperationAPIFactory.IOperationEventListener> mEventListeners = Collections.synchronizedSet(new HashSet<FmOperationAPIFactory.IOperationEventListener>());
	
	/**
	 * The context is used only for the database lookup in getFileItemWithFileId.
	 */
	public FmNewShareFileOperatorAPI(Context context) {
		mContext = context;
	}
	
	@Override
	public FmOperationApiType getOperationAPIType() {
		// Every listener callback below passes this value, so listeners see NewShare as the source
		// type.
		return FmOperationApiType.NewShare;
	}

	@Override
	public void addEventListener(FmOperationAPIFactory.IOperationEventListener eventListener) {
		mEventListeners.add(eventListener);
	}

	@Override
	public void removeEventListener(FmOperationAPIFactory.IOperationEventListener eventListener) {
		mEventListeners.remove(eventListener);
	}

	/***************************************************************
	* 
	* Share Operation
	* 
	***************************************************************/

	int mOrderType;
	/**
	 * refresh asks only for page 1 with at most this many entries.
	 */
	private final static int MAX_SHARELIST_COUNT = 100; 
	/**
	 * Filled by OnHttpSharesList; the contents are replaced only when a successful response
	 * carries a non-null share list.
	 */
	private final ArrayList<PoShareData> mTimeShares = new ArrayList<PoShareData>();
	private final ArrayList<PoMessagingGroupData> mGroupShares = new ArrayList<PoMessagingGroupData>();
	/**
	 * Holds the last info response, stored whatever its result code; null until the first one
	 * arrives.
	 */
	private PoResultSharesInfoData mShareInfo;
	/**
	 * Set to true by the first successful list response; nothing in this class sets it back to
	 * false.
	 */
	private boolean mIsShareListLoaded = false;

	/**
	 * Returns the live list, not a copy, so its contents change when the next successful list
	 * response arrives.
	 */
	public ArrayList<PoShareData> getTimeShareList() {
		return mTimeShares;
	}
	
	public ArrayList<PoMessagingGroupData> getGroupShareList() {
		return mGroupShares;
	}
	
	public PoResultSharesInfoData getSharesFileInfo() {
		return mShareInfo;
	}
	
	public boolean isShareListLoaded() {
		return mIsShareListLoaded;
	}

	/**
	 * Only stored; the new order applies on the next refresh and no request is sent here.
	 */
	public void setOrderType(int orderType) {
		mOrderType = orderType;
	}
	
	/**
	 * 공유문서 설정목록 새로고침
	 */
	@Override
	public boolean refresh() {

		int orderType = mOrderType;
		PoLinkHttpInterface.getInstance().setOnHttpSharesResultListener(this);
		// Returns true without waiting; the outcome arrives later through the listener callbacks.
		PoLinkHttpInterface.getInstance().IHttpShareList(orderType, 1, MAX_SHARELIST_COUNT);
		return true;
	}
	
	public boolean downloadShareFile(FmFileItem fileItem, String strTargetPath) {
		// When a handler is available, message 19 carrying the file's absolute path is posted
		// before the request, and the same handler is passed to the download call.
		Handler handler = FmFileOperatorStatus.getHandler();
		
		if( handler != null ) {
			Message msg = Message.obtain();
			msg.what = 19;
			msg.obj = fileItem.getAbsolutePath();
			handler.sendMessage(msg);
		}
		
		long shareId = 0; 
		String strFileId = fileItem.m_strFileId;
		// The file id wins when present; otherwise the share id is sent with "0" as the file id.
		// Example: file id "abc" gives (0, "abc"); an empty file id with shareId 42 gives (42,
		// "0").
		if (TextUtils.isEmpty(strFileId)) {
			shareId = fileItem.shareId;
			strFileId = "0";
		}
		PoLinkHttpInterface.getInstance().setOnHttpSharesResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpShareDownload(shareId, strFileId, 0L, 0L, strTargetPath, handler);
		return true;
	}
	
	/**
	 * 공유문서 취소
	 */
	@Override
	public void cancel() {
		PoLinkHttpInterface.getInstance().IHttpCancel();
	}

	/**
	 * 공유문서 속성 요청
	 */
	public void getShareProperty(FmFileItem fileItem) {
		long shareId = fileItem.shareId; 
		String strFileId = fileItem.m_strFileId;
		// This is the reverse of the download rule: a non-zero share id wins. Example: shareId 42
		// with file id "abc" sends (42, ""); shareId 0 sends (0, "abc").
		if (shareId != 0) {
			strFileId = "";		//shareId 값이 설정되어 있다면 strFileId값을 제거함
		}
		PoLinkHttpInterface.getInstance().setOnHttpSharesResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpShareInfo(shareId, strFileId);
	}

	/**
	 * 공유문서에 대한 유형 정보 업데이트
	 * @param editable 편집 가능 여부
	 */
	public void setSharePropertyUpdate(FmFileItem fileItem, boolean editable) {
		String strFileId = fileItem.m_strFileId;
		PoLinkHttpInterface.getInstance().setOnHttpSharesResultListener(this);
		// Updates always go by file id, with the share id fixed at 0.
		PoLinkHttpInterface.getInstance().IHttpShareUpdate(0, strFileId, editable);
	}
	
	/**
	 * 공유문서 숨기기
	 */
	public void setSharedDocumentHide(FmFileItem fileItem, boolean isHide) {
		String strFileId = fileItem.m_strFileId;
		// The hide request takes a list of ids, so the single file id is wrapped in a one-element
		// list.
		ArrayList<String> listFileId = new ArrayList<String>();
		listFileId.add(strFileId);
		PoLinkHttpInterface.getInstance().setOnHttpSharesResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpShareListHide(listFileId, isHide);
	}
	
	@Override
	public int delete(List<FmFileItem> deleteFileList) {
		return 0;
	}
	
	
	/***************************************************************
	* 
	* Response
	* 
	***************************************************************/
	@Override
	public void OnHttpSharesList(PoResultSharesListData resultSharesListData) {
		// A non-zero result code leaves the lists and the loaded flag unchanged and sends no
		// event.
		if (resultSharesListData.resultCode == 0) {
			// A null list keeps the previous contents, so a response carrying only groups leaves
			// the old time shares in place.
			if (resultSharesListData.shareList != null) {
				mTimeShares.clear();
				mTimeShares.addAll(resultSharesListData.shareList);
			}

			if (resultSharesListData.groupList != null) {
				mGroupShares.clear();
				mGroupShares.addAll(resultSharesListData.groupList);
			}
		
			mIsShareListLoaded = true;
			// Iterating a copy lets a listener add or remove listeners during its callback without
			// a ConcurrentModificationException from the set.
			for (FmOperationAPIFactory.IOperationEventListener listener : new ArrayList<FmOperationAPIFactory.IOperationEventListener>(mEventListeners)) {
				listener.onUpdate(getOperationAPIType());
			}
		}
	}

	@Override
	public void OnHttpSharesInfo(PoResultSharesInfoData resultSharesInfoData) {
		mShareInfo = resultSharesInfoData;
		for (FmOperationAPIFactory.IOperationEventListener listener : new ArrayList<FmOperationAPIFactory.IOperationEventListener>(mEventListeners)) {
			// Success uses 1 as the second argument, and OnHttpFail sends 2 with the same 7.
			// Listeners tell the two apart by that argument and read the data through
			// getSharesFileInfo.
			listener.onResult(getOperationAPIType(), 1, 7, 0);
		}
	}

	@Override
	public void OnHttpSharesDownloadComplete(String filePath, PoResultSharesDownloadData resultSharesDownloadData) {
		for (FmOperationAPIFactory.IOperationEventListener listener : new ArrayList<FmOperationAPIFactory.IOperationEventListener>(mEventListeners)) {
			listener.onDownload(getOperationAPIType(), filePath, resultSharesDownloadData);
		}
	}

	/**
	 * Delete and hide responses raise no listener event.
	 */
	@Override
	public void OnHttpSharesDelete(PoResultSharesDeleteData resultSharesDeleteData) {
	}

	@Override
	public void OnHttpSharesHide(PoResultSharesHideData resultSharesHideData) {
	}

	@Override
	public void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
		for (FmOperationAPIFactory.IOperationEventListener listener : new ArrayList<FmOperationAPIFactory.IOperationEventListener>(mEventListeners)) {
			// Passes the HTTP error code as the last argument so listeners can tell which failure
			// occurred.
			listener.onResult(getOperationAPIType(), 2, 7, errorCode);
		}
	}
	
	
	/***************************************************************
	 * 
	 * 공통 Operation 
	 * 
	 ***************************************************************/
	
	@Override
	public boolean getFileList(String strPath, boolean recursive) {
		return false;
	}

	/******************************************************************
	 * 
	 *	FileId 로 PoDrive DB 의 파일 아이템을 조회
	 *
	 *****************************************************************/
	public FmFileItem getFileItemWithFileId( String fileId ) {
		// A null id returns null without opening the database.
		if(fileId == null)
			return null;
		
		PoLinkDBManager dbManager = PoLinkDBManager.getInstance(mContext);
		FmFileItem fileItem = dbManager.getPoDriveFile(fileId);
		return fileItem;
	}
}
