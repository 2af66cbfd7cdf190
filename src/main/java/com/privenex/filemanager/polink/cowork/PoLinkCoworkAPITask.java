/*
 * Runs one cowork or file-comment server request per task and turns its asynchronous reply into a
 * blocking wait on AsyncTask's worker thread. onPreExecute reports the start. doInBackground then
 * chooses one PoLinkHttpInterface call from the request's category pair, registers this task as
 * the matching result listener, and polls bLock every INTERVAL milliseconds. The wait ends when a
 * listener method or OnHttpFail stores mResultData and clears bLock. If the stored result names
 * both a request category and a sub-category, handleResultSuccessData updates local cowork data on
 * the worker thread, and onPostExecute applies the same test to choose between the success and
 * failure callbacks.
 */
package com.privenex.filemanager.polink.cowork;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.IPoResultData;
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
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentCreate;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentIsValidComment;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentList;
import com.privenex.httpmodule.resultdata.cowork.PoResultFileCommentUpdate;

import java.util.ArrayList;

/**
 * Implements both result-listener interfaces so a single task object can receive either a cowork
 * reply (category 33) or a file-comment reply (category 34). The dispatch registers this object
 * for the one interface its category needs.
 */
public class PoLinkCoworkAPITask extends AsyncTask<Object, Object, Object> implements PoLinkHttpInterface.OnHttpCoworkResultListener, PoLinkHttpInterface.OnHttpFileCommentResultListener {

	private static final String TAG = "PoLinkCoworkAPITask";

	/**
	 * Polling period of the wait loop, in milliseconds; a reply can be noticed up to this long
	 * after bLock is cleared, so the measured response time includes that delay.
	 */
	private static final int INTERVAL = 300;

	/**
	 * Receives the lifecycle events. AsyncTask runs onPreExecute, onPostExecute, onCancelled and
	 * onProgressUpdate on the main thread, so every call to it happens there.
	 */
	final PoLinkCoworkAPICallback mCallback;
	/**
	 * Supplies the category pair and the named parameters. It is read once to build the request
	 * and again in handleResultSuccessData, for example to read deleteType and idDelete.
	 */
	final PoLinkCoworkReqData mRequestData;
	/**
	 * Not volatile itself, but every writer assigns it before clearing bLock. The worker reads it
	 * only after seeing bLock false, so the volatile write and read make the new value visible to
	 * that thread.
	 */
	PoLinkCoworkResData mResultData;

	/**
	 * Starts true and is cleared once per task, by a result callback, by OnHttpFail, by a category
	 * pair that sends no request, or by an interrupt. Volatile because the clearing happens on a different
	 * thread from the loop that polls it.
	 */
	volatile boolean bLock = true;
	
	
	/**
	 *  PoLinkCowork 명령 결과를 받을 수 있는 콜백 정의
	 */	
	public interface PoLinkCoworkAPICallback {
        /**
         * Called from onPreExecute, before doInBackground sends anything.
         */
        void onCoworkAPITaskStart(PoLinkCoworkAPITask task, final PoLinkCoworkReqData reqData);
        /**
         * Called only from onCancelled; a cancelled task gets neither the success nor the failure
         * call from onPostExecute.
         */
        void onCoworkAPITaskCanceled(PoLinkCoworkAPITask task, final PoLinkCoworkReqData reqData);
        /**
         * Called when the stored result has non-empty category and sub-category strings; by then
         * handleResultSuccessData has already updated local data on the worker thread.
         */
        void onCoworkAPITaskSuccess(PoLinkCoworkAPITask task, final PoLinkCoworkReqData reqData, final PoLinkCoworkResData resData);
        /**
         * Called from onPostExecute when either category string of the stored result is empty, and
         * from onProgressUpdate.
         */
        void onCoworkAPITaskFail(PoLinkCoworkAPITask task, final PoLinkCoworkReqData reqData, final PoLinkCoworkResData resData);
	}
	
	/**
	 * 생성자
	 */
	public PoLinkCoworkAPITask(PoLinkCoworkReqData reqData, PoLinkCoworkAPICallback callback) { 
		mRequestData = reqData;
		mCallback = callback;
		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before the background work starts, so the start is reported
		// before any request is issued.
		mCallback.onCoworkAPITaskStart(this, mRequestData);
	}	

	@Override
	protected Object doInBackground(Object... params) {
		
		// Request API.
		long start = System.currentTimeMillis();
		// The reply is not returned from this call. It arrives later through a listener method, or
		// the dispatch clears bLock itself for pairs that send nothing, in which case the loop
		// below is skipped.
		requestCoworkAPI(mRequestData);

		// WaitForResult.
		while(bLock){
			try { Thread.sleep(INTERVAL);
			}catch (InterruptedException e) {
				e.printStackTrace();
				// Leaves the loop on interrupt; no result is stored by this path, so mResultData
				// keeps whatever a listener set earlier.
				bLock = false;
			}
		}
		
		long end = System.currentTimeMillis();
		
		CoLog.d(TAG, "[Cowork API Result] The time taken to receive response : " + (end - start));
		
		// Local data is touched only when the reply names both its category and sub-category. It
		// runs here on the worker thread, before onPostExecute, so the success callback already
		// sees the updated local state.
		if(!TextUtils.isEmpty(mResultData.getResult().requestCategory)
		   && !TextUtils.isEmpty(mResultData.getResult().requestSubCategory)){
		    handleResultSuccessData(mRequestData, mResultData);
		}
		
		return null;
	}
	
	/**
	 * Requests an API to the server.
	 * Category 33 is cowork, category 34 is file comment.
	 * @param data
	 */
	private void requestCoworkAPI(PoLinkCoworkReqData data) {
		// Each branch casts named parameters to fixed types, so the request must hold every name
		// the branch reads, with that type. A missing Integer or Boolean throws
		// NullPointerException on unboxing, and a wrong type throws ClassCastException.
		int apiCategory = data.getAPICategory();
		int subAPICategory = data.getSubAPICategory();
		
		if(apiCategory == 33 && subAPICategory == 1) {
			String fileid = (String) data.getParam("fileId");
			ArrayList attendance = (ArrayList) data.getParam("attendanceList");
			int publicauth = (Integer) data.getParam("publicAuthority");
			boolean isCusMode = (Boolean) data.getParam("isCustomMode");
			String msg = (String) data.getParam("message");
			
			// The listener is set before the request is issued, so a reply can reach this task
			// however quickly it comes back.
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkCreate(fileid, attendance, publicauth, isCusMode, msg);			
			
		}else if(apiCategory == 33 && subAPICategory == 2) {
			ArrayList idlist = (ArrayList) data.getParam("idList");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkDelete(idlist);
			
		}else if(apiCategory == 33 && subAPICategory == 3) {
			int page = (Integer) data.getParam("page");
			int count = (Integer) data.getParam("count");
			// The earlyTime and lateTime values go to the third and fourth arguments in that
			// order; notice listing reads the same two keys.
			int type = (Integer)data.getParam("earlyTime");
			int time = (Integer) data.getParam("lateTime");
			String sort = (String) data.getParam("sort");
			boolean decent = (Boolean) data.getParam("desc");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkList(page, count, type, time, sort, decent);
			
		}else if(apiCategory == 33 && subAPICategory == 4) {
			String fileid = (String) data.getParam("fileId");
			String workid = (String) data.getParam("workId");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkGet(fileid, workid);
			
		}else if(apiCategory == 33 && subAPICategory == 5) {
			String id = (String) data.getParam("id");
			ArrayList attendance = (ArrayList) data.getParam("attendanceList");
			int publicauth = (Integer) data.getParam("publicAuthority");
			String msg = (String) data.getParam("message");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkAddAttendee(id, attendance, publicauth, msg);
			
		}else if(apiCategory == 33 && subAPICategory == 6) {
			String id = (String) data.getParam("id");
			ArrayList useridlist = (ArrayList)data.getParam("attendanceList");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkDeleteAttendee(id,useridlist);	
			
		}else if(apiCategory == 33 && subAPICategory == 7) {
			// No request is sent for this command.
			mResultData = new PoLinkCoworkResData(new IPoResultData(){});
			// Clearing bLock here, before doInBackground reaches its loop, means no wait happens
			// at all for this pair.
			bLock = false;
		}else if(apiCategory == 33 && subAPICategory == 9) {
			String id = (String) data.getParam("id");
			String fileid = (String) data.getParam("fileId");
			String dir_id = (String)data.getParam("folderId");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkCopyFile(id, fileid, dir_id);				
			
		}else if(apiCategory == 33 && subAPICategory == 10) {			
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			// Reads no request parameters.
			PoLinkHttpInterface.getInstance().IHttpCoworkRecentAttendance();	
		}else if(apiCategory == 33 && subAPICategory == 11) {			
			String id = (String) data.getParam("id");
			ArrayList listAttendance = (ArrayList) data.getParam("attendanceList");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkModifyAuthority(id, listAttendance);	
			
		}else if(apiCategory == 33 && subAPICategory == 12) {			
			
			ArrayList alRequest = (ArrayList) data.getParam("idList");
			boolean bHide = (Boolean) data.getParam("hide");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkHide(alRequest, bHide);	
			
		}else if(apiCategory == 33 && subAPICategory == 13) {			
			int nPage = (Integer) data.getParam("page");
			int nCount = (Integer) data.getParam("count");
			int nStartTime = (Integer) data.getParam("earlyTime");
			int nEndTime = (Integer) data.getParam("lateTime");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkNoticeList(nPage, nCount, nStartTime, nEndTime);	
			
		}else if(apiCategory == 33 && subAPICategory == 14) {		
			// Reads the ids under listNoticeId, while read-marking reads them under idList.
			ArrayList listRequest = (ArrayList) data.getParam("listNoticeId");
			boolean isClearAll = (Boolean) data.getParam("isClearAll");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkNoticeClear(listRequest, isClearAll);	
		}else if(apiCategory == 33 && subAPICategory == 16) {	
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			// This branch comes before sub-category 15, but order in the chain does not matter
			// because every condition tests an exact pair.
			PoLinkHttpInterface.getInstance().IHttpCoworkNoticeUnreadCount();				
		}else if(apiCategory == 33 && subAPICategory == 15) {		
			ArrayList listRequest = (ArrayList) data.getParam("idList");
			boolean isReadAll = (Boolean) data.getParam("isReadAll");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkNoticeReadMark(listRequest, isReadAll);	
		}else if(apiCategory == 33 && subAPICategory == 17) {		
			boolean bInvite = (Boolean) data.getParam("invite");
			boolean bExtend = (Boolean) data.getParam("extend");
			boolean bUpdate = (Boolean) data.getParam("update");
			boolean bComment = (Boolean) data.getParam("comment");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkRefusePush(bInvite, bExtend, bUpdate, bComment);	
		}else if(apiCategory == 33 && subAPICategory == 18) {		
			String fileId = (String) data.getParam("fileId");
			int pubAuthority = (Integer) data.getParam("publicAuthority");
			boolean bIsEditable = (Boolean) data.getParam("isCustomMode");
			boolean bRemoveAllUser = (Boolean) data.getParam("removeAllUser");
			ArrayList alFolder = (ArrayList) data.getParam("fileIds");
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkWebLink(fileId, pubAuthority, bIsEditable, bRemoveAllUser, alFolder);	
		}else if(apiCategory == 33 && subAPICategory == 19) {		
			String workId = (String) data.getParam("workId");
			ArrayList alAttendance = (ArrayList) data.getParam("attendanceList");
			String msg = (String) data.getParam("message");
			String fileId = (String) data.getParam("fileId");
			// A missing fileId is sent as an empty string, so IHttpCoworkReShare never gets null
			// for it; the other three values are passed as read.
			if(fileId==null){
			    fileId = "";
			}
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkReShare(workId, alAttendance, msg, fileId);	
		}else if(apiCategory == 34 && subAPICategory == 20) {		
			String idFile = (String) data.getParam("idFile");
			String idWork = (String) data.getParam("idWork");
			// The owner id is read under the key idDocOwnedUser; comment listing reads the same
			// key.
			String idDicOwendUser = (String) data.getParam("idDocOwnedUser");
			String strComment = (String) data.getParam("comment");
			
			PoLinkHttpInterface.getInstance().setOnHttpFileCommentResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpFileCommentCreate(idFile, idWork, idDicOwendUser, strComment);	
		}else if(apiCategory == 34 && subAPICategory == 21) {		
			String idComment = (String) data.getParam("idComment");
			String idFile = (String) data.getParam("idFile");
			
			PoLinkHttpInterface.getInstance().setOnHttpFileCommentResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpFileCommentDelete(idComment, idFile);	
		}else if(apiCategory == 34 && subAPICategory == 22) {		
			String idComment = (String) data.getParam("idComment");
			String strComment = (String) data.getParam("comment");
			
			PoLinkHttpInterface.getInstance().setOnHttpFileCommentResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpFileCommentUpdate(idComment, strComment);	
		}else if(apiCategory == 34 && subAPICategory == 23) {		
			String idFile = (String) data.getParam("idFile");
			String idUser = (String) data.getParam("idUser");
			String docOwnedUser = (String) data.getParam("idDocOwnedUser");
			int fetchsize = (Integer) data.getParam("fetchSize");
			int page = (Integer) data.getParam("page");
			
			PoLinkHttpInterface.getInstance().setOnHttpFileCommentResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpFileCommentList(idFile, idUser, docOwnedUser, fetchsize, page);			
		}else if(apiCategory == 34 && subAPICategory == 24) {		
			String idComment = (String) data.getParam("idComment");
			
			PoLinkHttpInterface.getInstance().setOnHttpFileCommentResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpFileCommentIsValidComment(idComment);	
		}else if(apiCategory == 33 && subAPICategory == 31) {		
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			// Sends a fixed argument of 10 and reads no request parameters.
			PoLinkHttpInterface.getInstance().IHttpCoworkRecentInvite(10);	
		}else if(apiCategory == 33 && subAPICategory == 32) {		
			String strDeleteType = (String) data.getParam("deleteType");
			String strIdDelete = "";
			// deleteType must be non-null, because equalsIgnoreCase is called on it. Only a GROUP
			// type, in any case, reads idDelete; other types send an empty id.
			// handleResultSuccessData matches the exact strings ALL and GROUP with equals, so a
			// lower-case type still sends idDelete but skips the local update.
			if(strDeleteType.equalsIgnoreCase("GROUP")){
				strIdDelete = (String) data.getParam("idDelete");
			}
			
			PoLinkHttpInterface.getInstance().setOnHttpCoworkResultListener(this);
			PoLinkHttpInterface.getInstance().IHttpCoworkRecentInviteDelete(strDeleteType, strIdDelete);	
		}else{
			// An unrecognised category pair sends nothing and releases the wait at once, so only
			// an empty result is stored.
			mResultData = new PoLinkCoworkResData(new IPoResultData(){});
			bLock = false;
		}
	}
	
	/**
	 * Handle after successful result data. (Local DB Data Processing)
	 * @param request
	 * @param result
	 */
	private void handleResultSuccessData(PoLinkCoworkReqData request, PoLinkCoworkResData result){

		int apiCategory = request.getAPICategory();
		int subAPICategory = request.getSubAPICategory();
		
		if(result == null){
			return;
		}
		
		if((apiCategory == 33 && subAPICategory == 1)
		   || (apiCategory == 33 && subAPICategory == 2)
		   || (apiCategory == 33 && subAPICategory == 5)
		   || (apiCategory == 33 && subAPICategory == 6)
		   || (apiCategory == 33 && subAPICategory == 18) ){
			// For these five pairs the reply is not copied into local data; instead the whole
			// cowork state is resynchronised using the application context.
			PoLinkDriveUtil.syncronizeCowork(CommonContext.getApplicationContext());
		}else if((apiCategory == 33 && subAPICategory == 3)
				|| (apiCategory == 33 && subAPICategory == 4)
				|| (apiCategory == 33 && subAPICategory == 12)
				|| (apiCategory == 33 && subAPICategory == 9)
				|| (apiCategory == 33 && subAPICategory == 10)
				|| (apiCategory == 33 && subAPICategory == 11)
				|| (apiCategory == 33 && subAPICategory == 7)){
			// Nothing to store locally.
		}else if(apiCategory == 33 && subAPICategory == 13){
			
			// Times only the local storage work, separate from the network time logged in
			// doInBackground.
			long startTime = System.currentTimeMillis();
			
			PoResultCoworkNoticeList rskResultNoticeList = result.getCoworkNoticeList();
			
			CoLog.w(TAG,"-----------------------------Handle DB Start------------------------------------");
			
			// Page 1 starts a fresh listing: stored history is cleared first, and when the reply
			// has entries the idNotice of entry 0 is saved as the last-read id. Example: page 1
			// with 3 entries clears history, saves entry 0's id, then passes the 3 entries on;
			// page 2 skips the clear and passes its entries to updateHistoryList on top of them.
			if(rskResultNoticeList.page ==1)
			{
				PoLinkCoworkManager.getInstance().getData().clearHistoryData();
				if(rskResultNoticeList.historyList.size() > 0)
					PoCoWorkPref.setNoticeLastReadId(rskResultNoticeList.historyList.get(0).idNotice);
			}			
			PoLinkCoworkManager.getInstance().getData().updateHistoryList(rskResultNoticeList.historyList);
			
			long endTime = System.currentTimeMillis();
			
			CoLog.w(TAG,"-----------------------------Handle DB Finish------------------------------------");
			CoLog.e(TAG,"Handle CoworkNoticeList time : " + (endTime-startTime));
			

		}else if(apiCategory == 33 && subAPICategory == 14){
			PoResultCoworkNoticeClear rskResultNoticeClear = result.getCoworkNoticeClear();
			
		}else if(apiCategory == 33 && subAPICategory == 15){
			PoResultCoworkNoticeReadMark rskResultNoticeReadMark = result.getCoworkNoticeReadMark();
			
		}else if(apiCategory == 33 && subAPICategory == 16){
			PoResultCoworkNoticeUnreadCount rskResultUnreadCount = result.getCoworkNoticeUnreadCount();
			// The unread count is kept in cowork data, while the new-message count is forwarded to
			// the message manager rather than stored here.
			PoLinkCoworkManager.getInstance().getData().setUnreadCount(rskResultUnreadCount.unreadCount);
			PoLinkMessageManager.getInstance().sendNewMsgCount(rskResultUnreadCount.newMessageCount);
		}else if(apiCategory == 33 && subAPICategory == 17){
			PoResultCoworkRefusePush rskResultCoworkRefusePush = result.getCoworkRefusePush();
			
		}else if(apiCategory == 33 && subAPICategory == 19){
			PoResultCoworkReShare rskResultCoworkReShare = result.getCoworkReShare();
			
		}else if((apiCategory == 34 && subAPICategory == 20)
				|| (apiCategory == 34 && subAPICategory == 21)
				|| (apiCategory == 34 && subAPICategory == 22)
				|| (apiCategory == 34 && subAPICategory == 23)
				|| (apiCategory == 34 && subAPICategory == 24)){
			// Nothing to store locally.
		}else if((apiCategory == 33 && subAPICategory == 31)){
			PoResultCoworkRecentInvite rskResultCoworkRecentInvite = result.getCoworkRecentInvite();
			// Passes the whole reply to the cowork data, so local recent-invite state follows the
			// server's list.
			PoLinkCoworkManager.getInstance().getData().updateRecentInvite(rskResultCoworkRecentInvite);
		}else if((apiCategory == 33 && subAPICategory == 32)){
			// Local invite data changes only when the server reports result code 0. ALL passes an
			// empty PoResultCoworkRecentInvite to updateRecentInvite, GROUP deletes the one group
			// named by idDelete, and any other type leaves local data as it was.
			if(result.getCoworkRecentInviteDelete().resultCode == 0){
				String strDeleteType = (String) request.getParam("deleteType");
				if(strDeleteType.equals("ALL")){
					PoResultCoworkRecentInvite result_request = new PoResultCoworkRecentInvite();
					PoLinkCoworkManager.getInstance().getData().updateRecentInvite(result_request);
				}else if(strDeleteType.equals("GROUP")){
					String idDelete = (String) request.getParam("idDelete");
					PoLinkCoworkManager.getInstance().getData().deleteRecentInviteGroup(idDelete);
				}
			}
		}
	}
	
	/**
	 * Reports a failure to the callback whenever progress is published.
	 */
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
        // Passes whatever mResultData holds at the moment of the call, which may be a result set
        // before or after this point.
        mCallback.onCoworkAPITaskFail(this, mRequestData, mResultData);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Same test as in doInBackground, so success is reported exactly when local handling ran.
		// Otherwise the failure callback gets the stored result; for an OnHttpFail result it
		// carries the failing request data.
		if(!TextUtils.isEmpty(mResultData.getResult().requestCategory)
		   && !TextUtils.isEmpty(mResultData.getResult().requestSubCategory)){
		    mCallback.onCoworkAPITaskSuccess(this, mRequestData, mResultData);
		}else{
		    mCallback.onCoworkAPITaskFail(this, mRequestData, mResultData);
		}
	}
	
	@Override
	protected void onCancelled(Object result) {
		super.onCancelled(result);
		// AsyncTask calls this instead of onPostExecute for a cancelled task, so the caller hears
		// only the cancellation.
		mCallback.onCoworkAPITaskCanceled(this, mRequestData);
	}
    
    @Override
    public void OnHttpCoworkCreate(PoResultCoworkCreate result) {
        // Every listener method follows the same pattern: wrap the typed reply, then release the
        // wait.
        mResultData = new PoLinkCoworkResData(result);
        // Must come after the assignment above; if bLock were cleared first, the worker could
        // leave its loop and read mResultData before the reply is stored.
        bLock = false;
    }
    
    @Override
    public void OnHttpCoworkDelete(PoResultCoworkDelete result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }
    
    @Override
    public void OnHttpCoworkList(PoResultCoworkList result) {      
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }
    
    @Override
    public void OnHttpCoworkGet(PoResultCoworkGet result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }
    
    @Override
    public void OnHttpCoworkAddAttendee(PoResultCoworkAddAttendee result) {
     
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }
    
    @Override
    public void OnHttpCoworkDeleteAttendee(PoResultCoworkDeleteAttendee result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

	@Override
	public void OnHttpCoworkCopyFile(PoResultCoworkCopyFile result) {
		mResultData = new PoLinkCoworkResData(result);
		bLock = false;
	}

	@Override
	public void OnHttpCoworkRecentAttendee(PoResultCoworkRecentAttendee result) {
		mResultData = new PoLinkCoworkResData(result);
		bLock = false;
	}

	@Override
	public void OnHttpCoworkModifyAuthority(PoResultCoworkModifyAuthority result) {
		mResultData = new PoLinkCoworkResData(result);
		bLock = false;
	}

	@Override
	public void OnHttpCoworkHide(PoResultCoworkHide result) {
		mResultData = new PoLinkCoworkResData(result);
		bLock = false;
	}
	
	@Override
	public void OnHttpCoworkCreatePOFile(PoResultCoworkCreatePOFile result) {
		mResultData = new PoLinkCoworkResData(result);
		bLock = false;
	}

	@Override
	public void OnHttpCoworkDeletePOFile(PoResultCoworkDeletePOFile result) {
		mResultData = new PoLinkCoworkResData(result);
		bLock = false;
	}

    @Override
    public void OnHttpCoworkNoticeList(PoResultCoworkNoticeList result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpCoworkNoticeClear(PoResultCoworkNoticeClear result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpCoworkDownloadComplete(String requestUrl, PoResultCoworkDownload result) {
        // Only the result object is wrapped; the request URL passed alongside it is not kept.
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpCoworkNoticeReadMark(PoResultCoworkNoticeReadMark result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpCoworkNoticeUnreadCount(PoResultCoworkNoticeUnreadCount result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpCoworkRefusePush(PoResultCoworkRefusePush result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpCoworkWebLink(PoResultCoworkWebLink result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpCoworkReShare(PoResultCoworkReShare result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpFileCommentCreate(PoResultFileCommentCreate result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpFileCommentDelete(PoResultFileCommentDelete result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpFileCommentUpdate(PoResultFileCommentUpdate result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpFileCommentList(PoResultFileCommentList result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

    @Override
    public void OnHttpFileCommentIsValidComment(PoResultFileCommentIsValidComment result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }
    
    @Override
    public void OnHttpCoworkRecentInvite(PoResultCoworkRecentInvite result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;

    }
    
    @Override
    public void OnHttpCoworkRecentInviteDelete(PoResultCoworkRecentInviteDelete result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;

    }
    
    @Override
    public void OnHttpCoworkReadLink(PoResultCoworkReadLink result) {
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }
    
    
    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int failCode) {
        // Builds an empty placeholder result holding only the failed request data. This releases
        // the wait exactly like a normal reply, and onPostExecute then decides the outcome from
        // the placeholder's category strings.
        IPoResultData result = new IPoResultData(){};
        result.requestData = requestData;
        mResultData = new PoLinkCoworkResData(result);
        bLock = false;
    }

}
