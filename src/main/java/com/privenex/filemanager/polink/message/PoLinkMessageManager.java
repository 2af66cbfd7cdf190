/*
 * Queues group API requests and runs them one at a time on the AsyncTask thread pool, through a
 * lazily created shared instance. Each task reports back through the PoLinkGroupAPICallback
 * methods below. Each of those ends by removing the finished task from mActiveQueue and starting
 * the next one. Requests with sub-category 14 are new-message-count queries that are handled
 * internally: the counts are stored and the count listeners are notified. All other requests are
 * forwarded to the single mCallback, and non-zero result codes go to the shared response error
 * handler.
 */
package com.privenex.filemanager.polink.message;

import android.os.AsyncTask;
import android.util.Log;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;

import java.util.ArrayList;

public class PoLinkMessageManager implements PoLinkGroupAPITask.PoLinkGroupAPICallback {

	public static final int	GROUP_NEW_ID				= -1;
	public static final int	GROUP_POT_ID				= -2;
	
	public static final int MAX_GROUP_ATTENDEE_COUNT	= 50;
	public static final int MAX_GROUP_MESSAGE_COUNT		= 100;
	public static final int MAX_GROUP_NAME_LENGTH		= 50;
	public static final int MAX_MESSAGE_LENGTH			= 1024;
	public static final int REQ_GROUP_LIST_COUNT		= 100;

	public interface PoLinkMessageCallback {
		void onGroupAPIRequestStart(PoLinkMessageReqData reqData);
		void onGroupAPIRequestSuccess(PoLinkMessageReqData reqData, PoLinkMessageResData resData);
		void onGroupAPIRequestFail(PoLinkMessageReqData reqData, PoLinkMessageResData resData);
		void onGroupAPIRequestCanceled(PoLinkMessageReqData reqData);
	}
	
	public interface PoLinkNewMsgCountResult {
		void onGroupNewMsgCount(int groupNewMsgCount, int coworkUnreadCount);
	}
	
	private static PoLinkMessageManager mInstance = null;
	private PoLinkMessageDBManager		mDBManager;
	private PoLinkMessageData			mData;
	private PoLinkMessageCallback		mCallback;
	private ArrayList<PoLinkNewMsgCountResult>	mNewMsgCountResultCallback;
	/**
	 * mRequestQueue holds tasks that are waiting; mActiveQueue holds tasks that have started and
	 * have not yet reported back, and it never exceeds MAX_CONNECTION_ACTIVE_COUNT.
	 */
	private ArrayList<PoLinkGroupAPITask>		mActiveQueue, mRequestQueue;
	
	private static final int		MAX_CONNECTION_ACTIVE_COUNT	= 1;
	
	public static PoLinkMessageManager getInstance() {
		if (mInstance == null)
			mInstance = new PoLinkMessageManager();
			
		return mInstance;
	}
	
	private PoLinkMessageManager() {
		// The DB manager is created and initialized before mData because PoLinkMessageData is
		// built on top of it.
		mDBManager = new PoLinkMessageDBManager();
		mDBManager.initialize(CommonContext.getApplicationContext());
		
		mData = new PoLinkMessageData(mDBManager);
		mActiveQueue = new ArrayList<PoLinkGroupAPITask>();
		mRequestQueue = new ArrayList<PoLinkGroupAPITask>();
		mNewMsgCountResultCallback = new ArrayList<PoLinkNewMsgCountResult>();
	}
	
	public PoLinkMessageManager setPoLinkMessageCallback(PoLinkMessageCallback callback) {
		mCallback = callback;
		return this;
	}
	
	public void removePoLinkMessageCallback() {
		mCallback = null;
	}
	
	/**
	 * A listener that is already registered is rejected with false, so each listener is notified
	 * once per count result.
	 */
	public boolean addPoLinkNewMsgCountCallback(PoLinkNewMsgCountResult callback) {
		if (mNewMsgCountResultCallback.contains(callback))
			return false;
		return mNewMsgCountResultCallback.add(callback);
	}

	public boolean removePoLinkNewMsgCountCallback(PoLinkNewMsgCountResult callback) {
		return mNewMsgCountResultCallback.remove(callback);
	}
	
	private void sendNewMsgCount(PoLinkMessageResData resData) {

		// A non-zero result only logs; the stored count and the listeners are left untouched.
		if ( resData.getResult().resultCode != 0 ) {
			Log.w("PoLinkMessageManager", "Get new message count result fail, result code : " + resData.getResult().resultCode);
			return;
		}

		int groupNewMsgCount = resData.getGroupNewMessageCountData().nmc;
		int coworkUnreadCount = resData.getGroupNewMessageCountData().unc;
		PoLinkMessagePref.setNewMsgCount(groupNewMsgCount);
		PoLinkCoworkManager.getInstance().getData().setUnreadCount(coworkUnreadCount);

		for (PoLinkNewMsgCountResult callback : mNewMsgCountResultCallback) {
			callback.onGroupNewMsgCount(groupNewMsgCount, coworkUnreadCount);
		}
	}

	/**
	 * Only stores the count; unlike the private overload, it does not notify any registered
	 * listener.
	 */
	public void sendNewMsgCount(int newMsgCount) {
		PoLinkMessagePref.setNewMsgCount(newMsgCount);
	}
    
    public PoLinkMessageData getData() {
        return mData;
    }
    
    public static void freeInstance() {
    	// The next getInstance() call then builds a fresh manager with a newly initialized DB
    	// manager.
    	mInstance.free();
    	mInstance = null;
    }
    
    public void free() {
    	mDBManager.free();
    	mDBManager = null;
    }

	public void accountLogout() {
		mData.resetMessageData();
		
		// Both values equal what PoLinkMessagePref returns when nothing is stored, so the group
		// state behaves like a fresh install.
		PoLinkMessagePref.setLastGroupUpdatedTime(0);
		PoLinkMessagePref.setGroupInitialListing(true);
	}
	
	public void requestGroupAPI(PoLinkMessageReqData reqData) {
	
		PoLinkGroupAPITask apiTask = new PoLinkGroupAPITask(reqData, this);
		// The task goes to the tail of the queue and starts at once only when no task is active;
		// otherwise it waits for apiTaskDidFinish.
		mRequestQueue.add(apiTask);
		
		if ( mActiveQueue.size() < MAX_CONNECTION_ACTIVE_COUNT ) {
			requestNext();
		}
	}

	public void requestNewMessageCount(){
		// 새 메시지 개수 요청은 큐의 맨 앞에 넣음
		PoLinkMessageReqData reqData = new PoLinkMessageReqData(18, 14);
		PoLinkGroupAPITask apiTask = new PoLinkGroupAPITask(reqData, this);
		// Insertion at index 0 lets it overtake pending work. For example, with A active and B
		// queued, the order becomes A, count, B.
		mRequestQueue.add(0, apiTask);

		if ( mActiveQueue.size() < MAX_CONNECTION_ACTIVE_COUNT ) {
			requestNext();
		}
	}
	
	private void requestNext() {
		// active queue에 넣는 작업이 필요함
		if ( mRequestQueue.isEmpty() == false ) {
			PoLinkGroupAPITask apiTask = mRequestQueue.get(0);
			mRequestQueue.remove(0);
			// The task enters mActiveQueue before it executes, so any later size check already
			// sees the slot as busy.
			mActiveQueue.add(apiTask);
			apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	private void apiTaskDidFinish(PoLinkGroupAPITask apiTask) {
		// active queue에서 삭제 작업이 필요함
		mActiveQueue.remove(apiTask);
		requestNext();
	}

	@Override
	public void onGroupAPIRequestStart(PoLinkGroupAPITask task,	PoLinkMessageReqData reqData) {
		if ( !isNewMsgCountReq(reqData) ) {
			if (mCallback != null)
				mCallback.onGroupAPIRequestStart(reqData);
		}
	}

	@Override
	public void onGroupAPIRequestSuccess(PoLinkGroupAPITask task, PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
		// Count queries never reach mCallback; their results only update the stored counts and the
		// count listeners.
		if ( isNewMsgCountReq(reqData) ) {
			sendNewMsgCount(resData);
		}
		else {
			if ( mCallback != null ) {
				mCallback.onGroupAPIRequestSuccess(reqData, resData);
			}

			if ( resData.getResult().resultCode == 0 ) {
				// After a successful request with category 18 and sub-category 5, the group
				// new-message count and the cowork unread count are also requested.
				if ( reqData.getAPICategory() == 18 
						&& reqData.getSubAPICategory() == 5 ) {
					getData().getGroupNewMessageCount();
					PoLinkCoworkManager.getInstance().getData().getUnreadCount();
				}
			} else {
				// KT 사용자의 10000 오류는 오류 처리 없이 넘어감
				if (PoLinkUserInfo.getInstance().isKTServiceUser() == true && resData.getResult().resultCode == 10000) {
					// Returns right after finishing, so the error handler is skipped and
					// apiTaskDidFinish is not run a second time.
					apiTaskDidFinish(task);
					return;
				}

				PoLinkResponseErrorHandler.getInstance().handleResponseError(
						CommonContext.getFmActivity(), reqData.getAPICategory(), reqData.getSubAPICategory(), resData.getResult().resultCode);
			}
		}
		apiTaskDidFinish(task);
	}

	@Override
	public void onGroupAPIRequestFail(PoLinkGroupAPITask task, PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
		if ( !isNewMsgCountReq(reqData) ) {
			if (mCallback != null)
				mCallback.onGroupAPIRequestFail(reqData, resData);
		}
		apiTaskDidFinish(task);
	}

	@Override
	public void onGroupAPIRequestCanceled(PoLinkGroupAPITask task, PoLinkMessageReqData reqData) {
		if ( !isNewMsgCountReq(reqData) ) {
			if (mCallback != null)
				mCallback.onGroupAPIRequestCanceled(reqData);
		}
		apiTaskDidFinish(task);
	}

	/**
	 * Only the sub-category is checked. A null request counts as a normal request, so it is passed
	 * on to mCallback.
	 */
	private boolean isNewMsgCountReq(PoLinkMessageReqData reqData) {
		if ( reqData == null ) return false;

		return reqData.getSubAPICategory() == 14;
	}
}
