/*
 * Keeps a local friend database in step with a server friend list, running one operation at a time
 * through a shared static PoFriendOperatorStatus. Each public request method refuses to start
 * while another operation is active. Otherwise it records the operation kind, sets this object as
 * the API callback, sends the first request and notifies registered callbacks with an event code.
 * Result callbacks store server data in the status caches and call requestNext, which picks the
 * next request from the operation kind, cached revision, page and batch counters. Once collected,
 * friends are written to the database on a worker thread, and a Handler message ends the operation
 * and notifies callbacks on the handler's thread. A stored revision of -1 means not initialized;
 * contact sync reads device emails in the background and uploads them in batches.
 */
package com.privenex.filemanager.polink.friend;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.filemanager.polink.database.PoLinkContactDBManager;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.requestdata.friend.PoFriendData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAddByNumberData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAddData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAttributeData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendChangedListData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendDeleteLastSendTimeData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendHideData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendListData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendRevisionData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendShowData;
import com.privenex.util.StringUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Lazily created singleton that is also the receiver of every PoFriendOperatorAPI result, so all
 * request methods and result callbacks share one state machine.
 */
public class PoFriendOperator implements PoFriendOperatorAPI.PoFriendOperatorAPICallback {

	/**
	 * Event codes passed to onFriendEventStart so listeners can tell initialization, change update
	 * and contact upload apart.
	 */
	public static final int EVENT_INITIALIZE	= 10;
	public static final int EVENT_UPDATE	= 11;
	public static final int EVENT_SYNCHRONIZE = 12;
	
	public static final int RESULT_OK				= 100;
	public static final int RESULT_FAIL_HTTP_ERROR	= 101;
			
	/**
	 * 현재 작업하는 request가 동시에 실행 안되게, 
	 * enable 상태이면 실행하고 disable 이면 실행안되도록 하기 위해서 만들어 놓는 변수
	 */
	public static final int REQ_FAIL_OPERATING = -1;
	/**
	 * Return codes of the public request methods: negative values are refusals that change no
	 * state, and REQ_RESULT_OK means a request was sent. REQ_FAIL_NOT_SYNCED means the stored
	 * revision is -1.
	 */
	public static final int REQ_FAIL_NOT_SYNCED = -2;
	public static final int REQ_FAIL = -10;
	public static final int REQ_RESULT_OK = 1;
	
	/**
	 * Friend에 대한 이벤트가 일어난 후 완료 되었다는 것을 전달 하기 위해 만든 callback
	 * Friend가 정상적으로 들어 왔는지, 초기화가 되었을 경우 Update를 할 경우에 반환이 된다.
	 * 각각의 Activity 에서 onEventFinish는 무조건 호출되기 때문에 각각의 Activity에서 
	 * 어떤 작업을 할 경우에는 이 callback을 사용하여 작업하도록 유도한다.
	 */	
	public interface PoFriendOperatorCallback {
		/**
		 * Called after the first request of an operation has been sent, with one of the EVENT_
		 * codes.
		 */
		public abstract void onFriendEventStart(int event);
		/**
		 * Called when an operation ends, whether it succeeded, failed or hit an HTTP error.
		 */
		public abstract void onFriendEventFinish();
		/**
		 * Called from the failure branch of OnFriendAddResult, just before onFriendEventFinish.
		 */
		public abstract void onFriendAdd();
    }

	public interface PoFriendOperatorListener {
		public abstract void onFriendlistLoaded();
	}
	
	/**
	 * Message codes that carry worker-thread results back to mSyncOperatorHandler, so status
	 * changes and listener calls happen on the handler's thread.
	 */
	private static final int SYNC_EVENT_FRIEND_LIST_LOADED = 1000;
	private static final int SYNC_EVENT_FRIEND_LIST_LOAD_FAIL = 1001;
	private static final int SYNC_EVENT_FINISH_CALLBACK = 1002;
	
	/**
	 * Built without an explicit Looper, so it binds to the looper of the thread that first creates
	 * the singleton. Worker threads in syncFriendList and updateFriendList post here instead of
	 * touching shared state directly.
	 */
	private Handler mSyncOperatorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case SYNC_EVENT_FRIEND_LIST_LOADED:
				ArrayList<PoFriendData> list = (ArrayList<PoFriendData>) msg.obj;
				// Device contacts become the upload queue, which requestNext's SyncFriend branch
				// slices into batches once the attribute limits arrive.
				mOperatorStatus.getReqCacheData().mFriendList.addAll(list);
				
				// The upload starts with an attribute request, as other operations do;
				// OnFriendGetAttributes then calls requestNext, which takes the SyncFriend branch.
				mFriendOperator.setPoFriendOperatorAPICallback(PoFriendOperator.this);
				mFriendOperator.requestFriendAttribute();
				// The initial-sync flag is set when the contacts are loaded, before any upload
				// batch has been answered.
				PoFriendPref.setInitialSyncComplete(mContext, true);				
				break;
			case SYNC_EVENT_FRIEND_LIST_LOAD_FAIL:
				// Reading contacts failed, so the operation ends with nothing sent to the server.
				mOperatorStatus.finishOperation();
				callbackFinishEvent();
				break;
				
			case SYNC_EVENT_FINISH_CALLBACK:
				// Posted after the database write finishes, so listeners see onFriendEventFinish
				// only once the table is up to date.
				mOperatorStatus.finishOperation();				
				callbackFinishEvent();
				break;
			}
		}
	};
	
	
	/**
	 *  Listener 는 다중으로 받아 처리하도록 하자. 
	 */
	private ArrayList<PoFriendOperatorCallback> mCallbacks;
	/**
	 * The API singleton's callback is set to this before every request, so each result comes back
	 * to the methods below.
	 */
	private PoFriendOperatorAPI mFriendOperator;
	protected Context mContext;

	private static PoFriendOperator mOperator;
	/**
	 * Static, so the operation state lives for the whole process and is created at most once.
	 */
	private static PoFriendOperatorStatus mOperatorStatus;

    /**
     * The first call must come after the application context exists, because the constructor
     * throws when it is null.
     */
    public static PoFriendOperator getInstance()    {
        
        if( mOperator == null )    {
        	synchronized (PoFriendOperator.class) {
				mOperator = new PoFriendOperator();
			}
        }
        
        return mOperator;
    }
    
    /**
     * The status object is created only if it is still missing. The context check runs last, after
     * the other fields are assigned.
     */
    private PoFriendOperator() {

    	if(mOperatorStatus == null) {
    		mOperatorStatus = new PoFriendOperatorStatus();
    	}
    	
    	mContext = CommonContext.getApplicationContext();
    	mFriendOperator = PoFriendOperatorAPI.getInstance();
    	mCallbacks = new ArrayList<PoFriendOperator.PoFriendOperatorCallback>();

    	if(mContext == null) {
    		throw new NullPointerException("PoFriendOperator create fail, Context is NULL");
    	}
    }
    
    /**
     * Adding a callback that is already registered does nothing, so a listener is never notified
     * twice per event.
     */
    public void addPoFriendOperatorCallback(PoFriendOperatorCallback callback) {
		if(!mCallbacks.contains(callback)) {
			mCallbacks.add(callback);
		}
	}
	
	public void removePoFriendOperatorCallback(PoFriendOperatorCallback callback) {
		if(mCallbacks.contains(callback)) {
			mCallbacks.remove(callback);
		}
	}
	
	// 연동된 계정의 로그아웃시 호출
	public void accountLogout() {

		PoLinkContactDBManager.getInstance(mContext).deleteAll();
		PoFriendPref.updateCurrentRevision(mContext, -1);
		PoFriendPref.setShowSyncBanner(mContext, false);
		PoFriendPref.setInitialSyncComplete(mContext, false);
		PoFriendPref.clearAddressSyncTime(mContext);
	}
	
	public boolean isInitialized() {
		// Revision -1 is the not-initialized marker; any revision of 0 or more counts as
		// initialized.
		return (PoFriendPref.getCurrentRevision(mContext) > -1);
	}
	
	private void callbackStartEvent(int event) {
		// Listeners are notified in the order they were added.
		for(PoFriendOperatorCallback callback : mCallbacks) {
			callback.onFriendEventStart(event);
		}
	}
	
	private void callbackFinishEvent() {
		for(PoFriendOperatorCallback callback : mCallbacks) {
			callback.onFriendEventFinish();
		}
	}
	
	private void callbackAddEvent() {
		for(PoFriendOperatorCallback callback : mCallbacks) {
			callback.onFriendAdd();
		}
	}
	
	/**
	 * Returns null when not initialized and an empty list when the database has no friends, so
	 * callers can tell the two apart.
	 */
	public synchronized ArrayList<UiPoLinkContactItem> loadFriendList() {
		if(!isInitialized()) {
			return null;
		}
		ArrayList<UiPoLinkContactItem> response = new ArrayList<UiPoLinkContactItem>();
		ArrayList<PoFriendData> list = PoLinkContactDBManager.getInstance(mContext).getFriendList();
		
		if(list != null) {
			for (PoFriendData item : list) {
				response.add(new UiPoLinkContactItem(item));
			}
		}
	
		return response;
	}
	
	/**
	 * 초기화 여부에 따라 친구 목록 초기화 또는 갱신을 시작한다.
	 */
	public int updateFriendList() {
		/**
		 * request가 들어 와서 동작하는 과정에서는 다른 request가 들어 오면 안된다.
		 */
		if(!mOperatorStatus.isEnableOperation()) {
			return REQ_FAIL_OPERATING;
		}
		
		// The stored revision decides the operation: initialization downloads the full list, while
		// update fetches only changes.
		int event;
		if(!isInitialized()) {
			mOperatorStatus.startInitFriendOperation();
			event = PoFriendOperator.EVENT_INITIALIZE;
		} else {
			mOperatorStatus.startUpdateFriendOperation();
			event = PoFriendOperator.EVENT_UPDATE;			
		}
		
		mFriendOperator.setPoFriendOperatorAPICallback(this);
		// Both kinds start with the attribute request; its result stores the server limits and
		// then calls requestNext, which branches on the operation kind set just above.
		mFriendOperator.requestFriendAttribute();
		callbackStartEvent(event);
		return REQ_RESULT_OK;
	}
	
	/**
	 * Uploads device contact emails as friends; this needs a completed initialization because
	 * uploads are sent against a server revision.
	 */
	public int syncFriendList() {
		if(!mOperatorStatus.isEnableOperation()) {
			return REQ_FAIL_OPERATING;
		}

		if(!isInitialized()) {
			return REQ_FAIL_NOT_SYNCED;
		}

		mOperatorStatus.startSyncFriendOperation();
		callbackStartEvent(EVENT_SYNCHRONIZE);
		
		// Reading contacts can be slow, so it runs off the caller's thread; this thread only waits
		// for the result and posts it to the handler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				Callable<ArrayList<PoFriendData>>callable = new PoFriendReqDataCallback();
				// Single-thread executor; shutdown right after submit still lets the submitted
				// task run to completion.
				ExecutorService executor = Executors.newFixedThreadPool(1);
				Future<ArrayList<PoFriendData>>future = executor.submit(callable);
				executor.shutdown();
				
				try {
					// get blocks until makeFriendData returns. Any exception it throws arrives
					// here wrapped, and the operation ends through
					// SYNC_EVENT_FRIEND_LIST_LOAD_FAIL.
					ArrayList<PoFriendData> friendList = future.get();
					Message msg = mSyncOperatorHandler.obtainMessage();
					msg.what = SYNC_EVENT_FRIEND_LIST_LOADED;
					msg.obj = friendList;
					mSyncOperatorHandler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = mSyncOperatorHandler.obtainMessage();
					msg.what = SYNC_EVENT_FRIEND_LIST_LOAD_FAIL;
					mSyncOperatorHandler.sendMessage(msg);
				}
			}
		}).start();

		return REQ_RESULT_OK;
	}
	
	/**
	 * Adds one friend by email, using the name field for the address too.
	 */
	public int requestAddFriendByEmail(String email) {
		if(!mOperatorStatus.isEnableOperation()) {
			return REQ_FAIL_OPERATING;
		}

		if(!isInitialized()) {
			return REQ_FAIL_NOT_SYNCED;
		}

		// Marked as a sync operation, so OnFriendAddResult handles the reply in its SyncFriend
		// branch, as it does an upload batch.
		mOperatorStatus.startSyncFriendOperation();
		int revision = PoFriendPref.getCurrentRevision(mContext);
		
		PoFriendData item = new PoFriendData();
		item.name = email;
		item.email = email;
		
		ArrayList<PoFriendData> list = new ArrayList<PoFriendData>();
		list.add(item);
		
		mFriendOperator.setPoFriendOperatorAPICallback(this);
		mFriendOperator.requestAddFriendList(revision, list);
		callbackStartEvent(EVENT_SYNCHRONIZE);
		return REQ_RESULT_OK;
	}

	/**
	 * 선택한 친구를 보이는 영역으로 이동
	 * @param friendList show를 요청할 컨택트 아이템 리스트
	 * @return REQ_FAIL_OPERATING : 현재 오퍼레이팅 중, REQ_FAIL_NOT_SYNCED : sync 가 되지 않은 상태, REQ_FAIL : 리스트가 비어 있음, REQ_RESULT_OK : 정상처리
	 */
	public int requestShowFriendList(ArrayList<UiPoLinkContactItem> friendList) {
		if(!mOperatorStatus.isEnableOperation()) {
			return REQ_FAIL_OPERATING;
		}
		
		if(!isInitialized()) {
			return REQ_FAIL_NOT_SYNCED;
		}

		// An empty or null list is refused before any state changes, so no operation is left open.
		if(friendList == null || friendList.size() == 0) {
			return REQ_FAIL;
		}
		
		// Show and hide use the update kind because their replies are handled in the updateFriend
		// branches of the result callbacks.
		mOperatorStatus.startUpdateFriendOperation();
		
		int revision = PoFriendPref.getCurrentRevision(mContext);
		mFriendOperator.setPoFriendOperatorAPICallback(this);
		mFriendOperator.requestShowFriendList(revision, friendList);
		callbackStartEvent(EVENT_UPDATE);
		return REQ_RESULT_OK;
	}
	
	/**
	 * 선택한 친구를 보이지 않는 영역으로 이동
	 * @param friendList hide 를 요청할 컨택트 아이템 리스트
	 * @return REQ_FAIL_OPERATING : 현재 오퍼레이팅 중, REQ_FAIL_NOT_SYNCED : sync 가 되지 않은 상태, REQ_RESULT_OK : 정상처리
	 */
	public int requestHideFriendList(ArrayList<UiPoLinkContactItem> friendList) {
		if(!mOperatorStatus.isEnableOperation()) {
			return REQ_FAIL_OPERATING;
		}
		
		if(!isInitialized()) {
			return REQ_FAIL_NOT_SYNCED;
		}
		
		// No empty-list check is made here, unlike requestShowFriendList.
		mOperatorStatus.startUpdateFriendOperation();

		int revision = PoFriendPref.getCurrentRevision(mContext);
		mFriendOperator.setPoFriendOperatorAPICallback(this);
		mFriendOperator.requestHideFriendList(revision, friendList);
		callbackStartEvent(EVENT_UPDATE);
		return REQ_RESULT_OK;
	}
	
	/**
	 * Chooses the next server request, or finishes the operation, from the current kind and the
	 * cached data. Each result callback calls it again, which turns it into a request loop.
	 */
	private void requestNext() {

		PoFriendOperatorStatus.OperatorStatus status = mOperatorStatus.getCurrentOperation();
		PoFriendOperatorStatus.PoFriendOperatorReqCacheData reqCacheData = mOperatorStatus.getReqCacheData();
		PoFriendOperatorStatus.PoFriendOperatorResCacheData resCacheData = mOperatorStatus.getResCacheData();

		switch (status) {
		case initFriend:

			// A last revision of -1 means it has not been fetched yet; OnFriendRevisionResult
			// stores it and calls back into this method.
			if(resCacheData.mLastRevision > -1) {

				int revision = resCacheData.mLastRevision;
				int totalSize = resCacheData.mLastFriendCount;
				// Friends fetched so far equal pages times page size. With page size 100, total
				// 250 and mPage at 0: 0 gives page 1, 100 gives page 2, 200 gives page 3, and 300
				// is over 250, so paging stops.
				int currentSize = (reqCacheData.mPage * PoFriendOperatorStatus.MAX_COUNT_PER_PAGE);

				if(currentSize > totalSize) {
					// Stores the server revision, then replaces the whole table, since bClearTable
					// is true.
					PoFriendPref.updateCurrentRevision(mContext, revision);
					PoFriendPref.updateAddressSyncTime(mContext);
					updateFriendList(resCacheData.mFriendList, true);
				} else {
					reqCacheData.mPage++;
					mFriendOperator.setPoFriendOperatorAPICallback(this);
					mFriendOperator.requestGetFriendList(revision, reqCacheData.mPage , PoFriendOperatorStatus.MAX_COUNT_PER_PAGE);
				}

			} else {
				mFriendOperator.setPoFriendOperatorAPICallback(this);
				mFriendOperator.requestGetLastRevision();	
			}

			break;

		case updateFriend:

			if(resCacheData.mLastRevision > -1) {
				int lastRevision = resCacheData.mLastRevision;
				int currentRevision = PoFriendPref.getCurrentRevision(mContext);
				// Too large a gap resets instead of replaying changes. With a maximum of 50,
				// current 10 and last 70, the gap of 60 triggers a reset, while last 40 would
				// request changes.
				if(lastRevision > currentRevision &&
						((lastRevision - currentRevision) > PoFriendOperatorStatus.MAX_REVISION_DIFFERENCE)) {
					// 중간에 놓친 Revision이 너무 많을 경우 그냥 리셋하고 새로 가져오는 걸로

					// 리셋 코드
					mOperatorStatus.finishOperation();
					PoFriendPref.updateCurrentRevision(mContext, -1);
					PoFriendPref.clearAddressSyncTime(mContext);
					updateFriendList();

				} else if(lastRevision > currentRevision){
					mFriendOperator.setPoFriendOperatorAPICallback(this);
					// OnFriendChangedListResult stores the returned revision and comes back here,
					// so change pages repeat until the last revision is no longer ahead.
					mFriendOperator.requestChangeList(currentRevision);	
				} else {
					// Already current: changes gathered so far are merged without clearing the
					// table; with none, the operation simply ends.
					PoFriendPref.updateAddressSyncTime(mContext);
					if(resCacheData.mFriendList != null && resCacheData.mFriendList.size() > 0) {
						updateFriendList(resCacheData.mFriendList, false);
					} else {
						mOperatorStatus.finishOperation();
						callbackFinishEvent();
					}
				}
			} else {
				mFriendOperator.setPoFriendOperatorAPICallback(this);
				mFriendOperator.requestGetLastRevision();	
			}

			break;

		case SyncFriend:

			ArrayList<PoFriendData> list = reqCacheData.mFriendList;
			ArrayList<PoFriendData> paramList = new ArrayList<PoFriendData>();
			// Each batch starts at mAddCount times the batch limit. With a limit of 20 and 45
			// contacts, the batches are 0–19, 20–39 and 40–44; then start is 60, the batch is
			// empty and the upload ends.
			int start = (reqCacheData.mAddCount * PoFriendOperatorStatus.MAX_COUNT_PER_UPDATE_REQUEST);
			int totalSize = list.size();
			for(int i=start; i < totalSize; i++) {
				if(i < 0 || i >= list.size()) {
					continue;
				}
				
				paramList.add(list.get(i));
				if(paramList.size() == PoFriendOperatorStatus.MAX_COUNT_PER_UPDATE_REQUEST) {
					break;
				}
			}

			if(paramList.size() > 0) {
				// Each batch is sent with the revision from the previous add result stored in the
				// response cache.
				int lastRevision = resCacheData.mLastRevision;
				mFriendOperator.setPoFriendOperatorAPICallback(this);
				mFriendOperator.requestAddFriendList(lastRevision, paramList);
			} else {
				// The revision is saved only if an add result supplied one.
				if(resCacheData.mLastRevision > -1) {
					PoFriendPref.updateCurrentRevision(mContext, resCacheData.mLastRevision);
				}
				
				// Friends returned by the server are merged into the table without clearing it.
				if(resCacheData.mFriendList != null && resCacheData.mFriendList.size() > 0) {
					updateFriendList(resCacheData.mFriendList, false);
				} else {
					mOperatorStatus.finishOperation();
					PoFriendPref.updateAddressSyncTime(mContext);
					PoFriendPref.setInitialSyncComplete(mContext, true);
					callbackFinishEvent();
				}
			}

			break;
		}
	}

	/**
	 * Writes to the database off the caller's thread, optionally clearing the table first. It then
	 * posts SYNC_EVENT_FINISH_CALLBACK, so the operation ends and listeners are notified on the
	 * handler's thread.
	 */
	private void updateFriendList(final ArrayList<PoFriendData> list, final boolean bClearTable) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				// A local context that shadows the field, taken again from CommonContext.
				Context mContext = CommonContext.getApplicationContext();

				if(bClearTable) {
					PoLinkContactDBManager.getInstance(mContext).deleteAll();
				}

				Log.d("KJS", "[DB][Friend] writeFriendList Start");
				PoLinkContactDBManager.getInstance(mContext).updateContactsList(list);
				Log.d("KJS", "[DB][Friend] writeFriendList Finish");

				Message msg = mSyncOperatorHandler.obtainMessage();
				msg.what = SYNC_EVENT_FINISH_CALLBACK;
				mSyncOperatorHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/*
	 *  Friend Request 결과를 받을 Operator 
	 */
	/*
	 * 1. Friend Attribute 값을 저장 해야 함
	 * 2. 이후 동작 처리는 Friend Operator 에서만 처리 하도록 함
	 * 3. Friend Request Send 함수 재실행은 Operator 내부에서 하도록 함
	 *    UI 쪽에서는 요청만 보내고 답을 기다리는 역할만 하도록 함
	 */
	
	@Override
	public void OnFriendGetAttributes(PoResultFriendAttributeData result) {
		// A resultCode of 0 is success in every result callback below; any other value ends the
		// operation.
		if(result.resultCode == 0) {
			
			int maxCountPerUpdateRequest = result.maxCountPerUpdateRequest;
			int maxRevisionDifference	 = result.maxRevisionDifference;
			int maxCountPerPage	 		 = result.maxCountPerPage;
			
			// These limits drive page size, upload batch size and the reset threshold in
			// requestNext.
			mOperatorStatus.setAttributes(maxCountPerUpdateRequest, maxRevisionDifference, maxCountPerPage);
			requestNext();
		} else {
			mOperatorStatus.finishOperation();
			callbackFinishEvent();
			// Passes the current activity and the server code to the shared error handler.
			PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), result.resultCode);
		}
	}

	@Override
	public void OnFriendResult(PoResultFriendData result) { }

	@Override
	public void OnFriendAddResult(PoResultFriendAddData result) {
		// On success only the SyncFriend kind is handled; in any other state the reply changes
		// nothing.
		if(result.resultCode == 0) {

			PoFriendOperatorStatus.OperatorStatus status = mOperatorStatus.getCurrentOperation();

			switch (status) {
			case SyncFriend:

				if(result.list != null && result.list.size() > 0) {
					mOperatorStatus.getResCacheData().mFriendList.addAll(result.list);
				}

				// Advancing the batch counter makes the next requestNext send the following slice.
				mOperatorStatus.getReqCacheData().mAddCount++;
				// This revision is sent with the next batch, or stored once the queue is empty.
				mOperatorStatus.getResCacheData().mLastRevision = result.lastRevision;

				requestNext();
				break;
			}
		} else {

			mOperatorStatus.finishOperation();
			// Listeners are notified before any 403 restart below starts a new operation.
			callbackAddEvent();
			callbackFinishEvent(); 
			if(result.resultCode == 403) {		// 403 Error 일 경우에는 처음부터 다시 시작 해야한다.
				PoFriendPref.updateCurrentRevision(mContext, -1);
				PoFriendPref.clearAddressSyncTime(mContext);
				updateFriendList();
			}

			PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), result.resultCode);
		}
	}

	@Override
	public void OnFriendAddPhoneResult(PoResultFriendAddByNumberData result) {
		// Success is not handled here, and failure ends the operation without notifying listeners.
		if(result.resultCode != 0) {

			mOperatorStatus.finishOperation();
			
			if(result.resultCode == 403) {		// 403 Error 일 경우에는 처음부터 다시 시작 해야한다.
				PoFriendPref.updateCurrentRevision(mContext, -1);
				PoFriendPref.clearAddressSyncTime(mContext);
				updateFriendList();
			}

			PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), result.resultCode);
		}
	}

	@Override
	public void OnFriendHideResult(PoResultFriendHideData result) {
		// On success the operation ends and a fresh update pass starts, so listeners see
		// onFriendEventFinish only after the changed list is written.
		if(result.resultCode == 0) {

			PoFriendOperatorStatus.OperatorStatus status = mOperatorStatus.getCurrentOperation();

			switch (status) {
			case updateFriend:
				mOperatorStatus.finishOperation();
				updateFriendList();
				break;
			}

		} else {
			mOperatorStatus.finishOperation();
			callbackFinishEvent();

			if(result.resultCode == 403) {		// 403 Error 일 경우에는 처음부터 다시 시작 해야한다.
				PoFriendPref.updateCurrentRevision(mContext, -1);
				PoFriendPref.clearAddressSyncTime(mContext);
				updateFriendList();
			}

			PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), result.resultCode);
		}
	}

	@Override
	public void OnFriendShowResult(PoResultFriendShowData result) {
		// Same flow as a successful hide: end the operation, then run an update pass.
		if(result.resultCode == 0) {

			PoFriendOperatorStatus.OperatorStatus status = mOperatorStatus.getCurrentOperation();

			switch (status) {
			case updateFriend:
				mOperatorStatus.finishOperation();
				updateFriendList();
				break;
			}
		} else {

			mOperatorStatus.finishOperation();
			callbackFinishEvent();

			if(result.resultCode == 403) {		// 403 Error 일 경우에는 처음부터 다시 시작 해야한다.
				PoFriendPref.updateCurrentRevision(mContext, -1);
				PoFriendPref.clearAddressSyncTime(mContext);
				updateFriendList();
			}

			// Show Error 가 났을 경우에는 따로 Error Handler를 지정하지 않음
		}
	}

	@Override
	public void OnFriendDeleteLastSendTimeResult(PoResultFriendDeleteLastSendTimeData result) {
		// Only failures are handled, without a listener notification.
		if(result.resultCode != 0) {
			mOperatorStatus.finishOperation();

			if(result.resultCode == 403) {		// 403 Error 일 경우에는 처음부터 다시 시작 해야한다.
				PoFriendPref.updateCurrentRevision(mContext, -1);
				PoFriendPref.clearAddressSyncTime(mContext);
				updateFriendList();
			}
			
			PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), result.resultCode);
		}
	}

	@Override
	public void OnFriendRevisionResult(PoResultFriendRevisionData result) {
		// Initialization and update both cache the server's latest revision and total count, then
		// let requestNext choose between paging, fetching changes or resetting.
		if(result.resultCode == 0) {

			PoFriendOperatorStatus.OperatorStatus status = mOperatorStatus.getCurrentOperation();

			switch (status) {
			case initFriend:
				mOperatorStatus.getResCacheData().mLastRevision = result.lastRevision;
				mOperatorStatus.getResCacheData().mLastFriendCount = result.totalCount;
				int page = result.totalCount;
				requestNext();	
				break;

			case updateFriend:
				mOperatorStatus.getResCacheData().mLastRevision = result.lastRevision;
				mOperatorStatus.getResCacheData().mLastFriendCount = result.totalCount;
				requestNext();
				break;
			}
		} else {
			mOperatorStatus.finishOperation();
			callbackFinishEvent();
			PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), result.resultCode);
		}
	}

	@Override
	public void OnFriendListResult(PoResultFriendListData result) {
		if(result.resultCode == 0) {

			if(result.list != null && result.list.size() > 0) {
				// Pages accumulate in the response cache until requestNext finds all of them
				// fetched.
				mOperatorStatus.getResCacheData().mFriendList.addAll(result.list);
			}

			requestNext();

		} else {
			mOperatorStatus.finishOperation();
			callbackFinishEvent();
			PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), result.resultCode);
		}
	}

	@Override
	public void OnFriendChangedListResult(PoResultFriendChangedListData result) {
		if(result.resultCode == 0) {

			PoFriendOperatorStatus.OperatorStatus status = mOperatorStatus.getCurrentOperation();

			switch (status) {
			case updateFriend:

				if(result.resultList != null && result.resultList.size() > 0) {
					mOperatorStatus.getResCacheData().mFriendList.addAll(result.resultList);
				}

				// The stored revision advances with each change page, so the next requestNext
				// compares against it.
				PoFriendPref.updateCurrentRevision(mContext, result.revision);
				requestNext();
				break;
			}
		} else {
			mOperatorStatus.finishOperation();
			callbackFinishEvent();
			PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), result.resultCode);
		}
	}
	
	@Override
	public void OnHttpFail(PoHttpRequestData request, int errorCode) {
		// Any transport failure ends the current operation, whatever its kind.
		mOperatorStatus.finishOperation();
		callbackFinishEvent();
	}
	
	/**
	 * Collects device contact emails for syncFriendList; it runs on the executor thread.
	 */
	public class PoFriendReqDataCallback implements Callable<ArrayList<PoFriendData>> {

		@Override
		public ArrayList<PoFriendData> call() throws Exception {
			return makeFriendData();
		}
		
		private ArrayList<PoFriendData> makeFriendData() throws Exception {
			
			ArrayList<PoFriendData> response = new ArrayList<PoFriendData>();

			Context mContext = CommonContext.getApplicationContext();
			ContentResolver cr = mContext.getContentResolver();

			/*
			 *  기기 주소록의 연락처별 이메일 중 추가 가능한 것을 Friend 형식으로 변환한다.
			 */

			String emailAddress;
			String uid = "";
			Cursor cursor  = null;

			// Queries every contact, then runs a second query per contact for its email rows.
			cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

			try {
				int idIdx = cursor.getColumnIndex(ContactsContract.Contacts._ID);

				// Starting at the first row and looping until isAfterLast also handles an empty
				// cursor, since moveToFirst then leaves it after the last row.
				cursor.moveToFirst(); // 시작위치로 이동.

				while ( cursor.isAfterLast() == false ) {

					uid = cursor.getString(idIdx);
					String username = cursor.getString( cursor.getColumnIndex(android.provider.ContactsContract.Contacts.DISPLAY_NAME));

					// Email rows are matched by the contact's id, so a contact with several
					// addresses can yield several friends under one display name.
					Cursor emailCursor = cr.query( ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { uid }, null);

					emailCursor.moveToFirst();
					while(emailCursor.isAfterLast() == false) {

						emailAddress = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

						if(isAddPossible(emailAddress)) {
							PoFriendData friend = new PoFriendData();
							friend.name = username;
							friend.email = emailAddress;
							friend.lastSendTime = 0;
							friend.isShow = true;
							response.add(friend);
						}

						emailCursor.moveToNext();
					}

					// Each email cursor is closed before moving on, so at most one is open at a
					// time.
					emailCursor.close();
					cursor.moveToNext();
				}

			} catch (Exception e) { 
				// Rethrowing makes future.get fail, which syncFriendList turns into
				// SYNC_EVENT_FRIEND_LIST_LOAD_FAIL.
				throw new Exception(e);
			} finally {
				if (cursor != null) 
					cursor.close();
			}
			
			return response;
		}
		
		/**
		 * Decides whether one contact email is added to the upload list.
		 */
		private boolean isAddPossible(String email) {
			
			// 로그인한 계정의 경우에는 넣어준다.
			if(PoLinkUserInfo.getInstance().getUserData().getEmail().equals(email)) {
				return true;
			}
			
			// Any other address must pass StringUtil.isValidEmail and must not be reported by
			// isExistLocalData on the local contact database.
			boolean isEmailAddressExistInLocal = PoLinkContactDBManager.getInstance(CommonContext.getApplicationContext()).isExistLocalData(email);
			boolean isEmailValid = StringUtil.isValidEmail(email);

			if(!isEmailAddressExistInLocal && isEmailValid) {
				return true;
			} else {
				return false;
			}
		}
	}
}
