/*
 * Keeps a paged list of cowork shared documents in step with the server and relays cowork actions
 * such as delete, hide, property lookup, link read and file download. Every request method first
 * registers this object as the cowork result listener on the PoLinkHttpInterface singleton and
 * then sends the request, so the reply arrives in one of the OnHttp callbacks here. The list
 * callback stores each page in the cowork database and in mShareList and updates mPage and
 * mLoadCount. Other callbacks keep the latest property result or forward the reply. Each outcome
 * is passed to every registered IOperationEventListener. Download progress reaches listeners
 * through mProgressHandler.
 */
package com.privenex.filemanager.driveapi.cowork;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory.IOperationEventListener;
import com.privenex.filemanager.driveapi.IFmFileOperationAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpCoworkResultListener;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkAddAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkCopyFile;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkCreate;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkCreatePOFile;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDeleteAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDeletePOFile;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkDownload;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkHide;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkList;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkModifyAuthority;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeClear;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeList;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeReadMark;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeUnreadCount;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkReShare;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkReadLink;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentInvite;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentInviteDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRefusePush;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkWebLink;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PoCoworkShareFileOperatorAPI implements IFmFileOperationAPI , OnHttpCoworkResultListener
{
	private static final String					TAG					= PoCoworkShareFileOperatorAPI.class.getSimpleName();
	
	/**
	 * Page size used by refresh and loadMore; requestNeedUpdate instead asks for a single item.
	 */
	private static final int 					MAX_SHARELIST_COUNT = 50;
	
	Context										mContext;
	
	private Handler								mProgressHandler;
	
	/**
	 * Both start at -1 and are set only by a successful list reply that is not a one-item probe:
	 * mPage to the page number received, mLoadCount to how many works that page held.
	 */
	private int									mPage				= -1;
	private int									mLoadCount			= -1;
	
	private PoResultCoworkGet 					mShareInfo;
	
	/**
	 * Synchronized set, so adding the same listener twice keeps only one entry and add or remove
	 * may come from other threads.
	 */
	private final Set<IOperationEventListener>	mEventListeners		= Collections
																			.synchronizedSet(new HashSet<IOperationEventListener>());
	
	/**
	 * Works received so far in page order; page 1 replaces the contents, later pages append.
	 */
	private final ArrayList<PoCoworkWork>		mShareList			= new ArrayList<PoCoworkWork>();
	
	/**
	 * Set when refresh sends a list request. Cleared by a list reply (except a successful one-item
	 * probe) or by a failed list request. While set, refresh sends nothing more.
	 */
	private boolean								mIsInRefresh		= false;
	
	
	public int getLoadCount(){
		return mLoadCount;
	}
	
	/**
	 * A null context falls back to the application context, so mContext is never null for the
	 * network check and database lookups below.
	 */
	public PoCoworkShareFileOperatorAPI(Context context)
	{
		mContext = context;
		if (mContext == null)
			mContext = CommonContext.getApplicationContext();
		
		// Handed to each download request; messages with what 18 carry the progress in arg1 and
		// the file title in obj, which are forwarded to every listener. Other message codes are
		// ignored.
		mProgressHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// file download progress event
				if (msg.what == 18)
				{
					int progress = msg.arg1;
					String title = (String) msg.obj;
					for (IOperationEventListener listener : mEventListeners)
					{
						listener.onDownloadProgress(getOperationAPIType(), title, progress);
					}
				}
			}
		};
	}
	
	@Override
	public FmOperationApiType getOperationAPIType()
	{
		return FmOperationApiType.CoWorkShare;
	}
	
	@Override
	public void addEventListener(IOperationEventListener l)
	{
		mEventListeners.add(l);
	}
	
	@Override
	public void removeEventListener(IOperationEventListener l)
	{
		mEventListeners.remove(l);
	}
	
	public PoResultCoworkGet getCoworkFileInfoResult()
	{
		return mShareInfo;
	}
	
	@Override
	public boolean getFileList(String path, boolean needUpdate)
	{
		
		return false;
	}
	
	/**
	 * Always returns true. Offline, listeners get onUpdate at once so they redraw from data
	 * already held. Online, it requests page 1 only if no refresh is pending.
	 */
	@Override
	public boolean refresh()
	{
		if (DeviceUtil.isNetworkEnable(mContext))
		{
			if (mIsInRefresh == false)
			{
				mIsInRefresh = true;
				PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
				PoLinkHttpInterface.getInstance().IHttpCoworkList(1, MAX_SHARELIST_COUNT, 0, 0, "TIME", true);
			}
			
		} else {
			// Offline path: no request is sent and mIsInRefresh is left unchanged.
			for (IOperationEventListener l : mEventListeners)
			{
				l.onUpdate(getOperationAPIType());
			}
		}
		return true;
	}
	
	@Override
	public int delete(List<FmFileItem> fileItemList)
	{

		return 0;
	}
	
	/**
	 * Takes the share id and file id from the item; the share id is converted to a String before
	 * being sent.
	 */
	public void downloadShareFile(FmFileItem cloudFile, String localFolder)
	{
		String strFileId = cloudFile.m_strFileId;
		String strShareId = String.valueOf(cloudFile.shareId);
		
		PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpCoworkDownloadFile(strShareId, strFileId, 0, 0, localFolder, mProgressHandler);
	}
	
	public void downloadShareFile(String shareId, String fileId, String localFolder)
	{
		PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpCoworkDownloadFile(shareId, fileId, 0, 0, localFolder, mProgressHandler);
	}
	
	@Override
	public void cancel()
	{
		PoLinkHttpInterface.getInstance().IHttpCancel();
	}
	
	public void getCoworkProperty(FmFileItem fmFileItem)
	{
		String strFileId = fmFileItem.m_strFileId;
		PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpCoworkGet(strFileId, "");
	}
	
	public void readLink(String strLinkId)
	{
		PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpCoworkReadLink(strLinkId);
	}
	
	/**
	 * Collects the share id of each item as a String and deletes them all in one request; the
	 * reply arrives in OnHttpCoworkDelete.
	 */
	public void setCoworkDocumentDelete(List<FmFileItem> fileList)
	{
		ArrayList<String> shares = new ArrayList<String>();
		for(FmFileItem item : fileList){
			shares.add(String.valueOf(item.shareId));
		}
		PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpCoworkDelete(shares);
	}
	
	public void setCoworkDocumentHide(List<FmFileItem> fileList, boolean isHide)
	{
		ArrayList<String> shares = new ArrayList<String>();
		for(FmFileItem item : fileList){
			shares.add(String.valueOf(item.shareId));
		}
		PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpCoworkHide(shares, isHide);
	}
	
	/**
	 * Single-item form of the hide request: the same call as the list version, with a one-element
	 * list.
	 */
	public void setCoworkDocumentHide(FmFileItem fileItem, boolean isHide)
	{
		ArrayList<String> shares = new ArrayList<String>();
		shares.add(String.valueOf(fileItem.shareId));
		PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpCoworkHide(shares, isHide);
	}
	
	/**
	 * Requests the page after the last one received, for example page 3 after page 2 has arrived.
	 * It does not check or set mIsInRefresh.
	 */
	public void loadMore()
	{
		PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpCoworkList(mPage + 1, MAX_SHARELIST_COUNT, 0, 0, "TIME", true);
	}
	
	/**
	 * Sends a one-item probe; OnHttpCoworkList recognises it by count 1 and reports whether the
	 * server holds newer data instead of storing the list.
	 */
	public void requestNeedUpdate()
	{
		PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
		PoLinkHttpInterface.getInstance().IHttpCoworkList(1, 1, 0, 0, "TIME", true);
	}
	
	@Override
	public void OnHttpCoworkAddAttendee(PoResultCoworkAddAttendee cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkCopyFile(PoResultCoworkCopyFile cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkCreate(PoResultCoworkCreate cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkCreatePOFile(PoResultCoworkCreatePOFile cowork2erpResult)
	{

	}
	
	/**
	 * Delete and hide replies are passed through unchanged; listeners inspect the result object
	 * themselves.
	 */
	@Override
	public void OnHttpCoworkDelete(PoResultCoworkDelete cowork2erpResult)
	{
		for (IOperationEventListener l : mEventListeners)
			l.onCoworkDeleteResult(cowork2erpResult);
	}
	
	@Override
	public void OnHttpCoworkDeleteAttendee(PoResultCoworkDeleteAttendee cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkDeletePOFile(PoResultCoworkDeletePOFile cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkDownloadComplete(String fileId, PoResultCoworkDownload cowork2erpResult)
	{
		for (IOperationEventListener l : mEventListeners)
			l.onDownload(getOperationAPIType(), fileId, cowork2erpResult);
	}
	
	/**
	 * Handles every list reply, whether it came from refresh, loadMore or requestNeedUpdate.
	 */
	@Override
	public void OnHttpCoworkList(PoResultCoworkList cowork2erpResult)
	{
		// result code 0: success
		if (cowork2erpResult.resultCode == 0)
		{
			if (cowork2erpResult.workList != null)
			{
				// A reply is treated as a probe when the request that produced it asked for count
				// 1, whatever the reply contains.
				int count = cowork2erpResult.requestData.JsonParam.optInt("count");
				if (count == 1)
				{
					if (cowork2erpResult.workList != null && cowork2erpResult.workList.size() == 1)
					{
						int cowokrCurrentTime = PoLinkCoworkManager.getInstance().getData().getLastUpdateTime();
						
						// The last error argument is 1 when the server's newest item is no newer
						// than the stored last update time, otherwise 0. For example, stored time
						// 100 and item time 120 gives 0; item time 100 gives 1.
						int bUpdateLatest = 1;
						if (cowork2erpResult.workList.get(0).updateTime > cowokrCurrentTime )
							bUpdateLatest = 0;
						
						// action result (1), cowork list update check (55)
						for (IOperationEventListener l : mEventListeners)
						{
							l.onResult(getOperationAPIType(), 1, 55, bUpdateLatest);
						}
					}
					// Returning here skips the store step and leaves mIsInRefresh unchanged. A
					// probe reply with zero or several items notifies no listener.
					return;
				}
				// cowork drive API 로 로딩한 데이터를 코워크의 db에 저장처리
				CoLog.d(TAG, "-----------------------------------CoWork DB START ----------------------------");
				long startTime = System.currentTimeMillis();
				// Page 1 means a fresh load, so earlier pages are dropped before this page is
				// added.
				if (cowork2erpResult.page == 1)
					mShareList.clear();

				PoLinkCoworkManager.getInstance().getData().updateCoWorkList(cowork2erpResult.page, cowork2erpResult.workList);
				PoLinkCoworkManager.getInstance().getData().shrinkCoworkStarred();
				CoLog.d(TAG, "-----------------------------------CoWork DB FINISH ----------------------------");
				long endTime = System.currentTimeMillis();
				CoLog.d(TAG, "CoWork DB TIME: :" + (endTime - startTime));
				
				mShareList.addAll(cowork2erpResult.workList);
				// getLoadCount exposes this page's size, not the running total held in mShareList.
				mLoadCount = cowork2erpResult.workList.size();
				mPage = cowork2erpResult.page;
				
				// Iterates over a copy of the listener set, so a listener that adds or removes
				// itself inside onUpdate does not disturb the loop.
				for (IOperationEventListener l : new HashSet<IOperationEventListener>(mEventListeners))
				{
					l.onUpdate(getOperationAPIType());
				}
			}
			
			// Reached after a successful non-probe reply, including one whose workList is null; in
			// that case nothing is stored or announced, but refresh can run again.
			mIsInRefresh = false;
		}
		else
		{
			mIsInRefresh = false;
		}
	}
	
	@Override
	public void OnHttpCoworkModifyAuthority(PoResultCoworkModifyAuthority cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkNoticeClear(PoResultCoworkNoticeClear cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkNoticeList(PoResultCoworkNoticeList cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkNoticeReadMark(PoResultCoworkNoticeReadMark cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkNoticeUnreadCount(PoResultCoworkNoticeUnreadCount cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkRecentAttendee(PoResultCoworkRecentAttendee cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkRecentInvite(PoResultCoworkRecentInvite cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkRecentInviteDelete(PoResultCoworkRecentInviteDelete cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkRefusePush(PoResultCoworkRefusePush cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkHide(PoResultCoworkHide cowork2erpResult)
	{
		for (IOperationEventListener l : mEventListeners){
			l.onCoworkHideResult(cowork2erpResult);
		}
	}
	
	@Override
	public void OnHttpCoworkGet(PoResultCoworkGet cowork2erpResult)
	{
		// Stored before listeners are told, so a listener can read it through
		// getCoworkFileInfoResult inside onResult.
		mShareInfo = cowork2erpResult;
		
		// action result (1), cowork property info (7)
		for (IOperationEventListener l : new HashSet<IOperationEventListener>(mEventListeners))
		{
			l.onResult(getOperationAPIType(), 1, 7, 0);
		}
	}
	
	@Override
	public void OnHttpCoworkReadLink(PoResultCoworkReadLink cowork2erpResult)
	{
		// action result (1), cowork read link (57)
		for (IOperationEventListener l : mEventListeners)
		{
			l.onResult(getOperationAPIType(), 1, 57, 0);
		}
	}
	
	@Override
	public void OnHttpCoworkReShare(PoResultCoworkReShare cowork2erpResult)
	{

	}
	
	@Override
	public void OnHttpCoworkWebLink(PoResultCoworkWebLink cowork2erpResult)
	{

	}
	
	/**
	 * Only list and property failures are handled; a failed list request clears the refresh flag
	 * so refresh works again, and a failed property lookup passes the error code to listeners.
	 * Other failed requests are ignored here.
	 */
	@Override
	public void OnHttpFail(PoHttpRequestData cowork2erpData, int nErrCode)
	{
		// category 33: cowork document, action 3: list
		if (cowork2erpData.categoryCode == 33 && cowork2erpData.subCategoryCode == 3)
			mIsInRefresh = false;
		
		// category 33: cowork document, action 4: get
		if (cowork2erpData.categoryCode == 33 && cowork2erpData.subCategoryCode == 4)
		{
			
			// error result (2), cowork property info (7)
			for (IOperationEventListener l : mEventListeners)
			{
				l.onResult(getOperationAPIType(), 2, 7, nErrCode);
			}
		}
	}
	
	/**
	 * Returns null for a null id; otherwise looks the file up in the PoLink database using the
	 * stored context.
	 */
	public FmFileItem getFileItemWithFileId(String strFileId)
	{
		if (strFileId == null)
			return null;
		return PoLinkDBManager.getInstance(mContext).getPoDriveFile(strFileId);
	}

}
