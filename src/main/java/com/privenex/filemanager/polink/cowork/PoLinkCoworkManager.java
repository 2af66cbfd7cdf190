/*
 * Queues cowork API requests and runs them one at a time, passes each request's lifecycle events
 * to registered listeners, and turns cowork database rows into FmFileItem lists for the file
 * browser. requestCoworkAPI wraps a request in a PoLinkCoworkAPITask and puts it on a waiting
 * list. The task reports back through the PoLinkCoworkAPICallback methods, which notify listeners
 * and then start the next waiting task. Listener registration goes through a single background
 * thread and the same lock that guards dispatch. The file queries read PoLinkCoWorkDBManager, and
 * for shared files also PoLinkDBManager, under a lock on the class object, and copy each row field
 * by field into a new FmFileItem.
 */
package com.privenex.filemanager.polink.cowork;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PoLinkCoworkManager implements PoLinkCoworkAPITask.PoLinkCoworkAPICallback {
	
    /**
     * Upper bound on tasks in mActiveQueue. With 1, requests run strictly one after another in the
     * order they were queued, and a new one starts only after the previous one reports success,
     * failure or cancel.
     */
    private static final int MAX_CONNECTION_ACTIVE_COUNT = 1;

    /**
     * Source of the first pass in getSharedFiles; obtained in the constructor with the application
     * context.
     */
    private PoLinkDBManager poLinkDBManager;
    /**
     * Created lazily by getInstance. free does not clear it, so getInstance keeps returning this
     * same instance after free.
     */
    private static PoLinkCoworkManager mInstance;
	/**
	 * Registered listeners, without duplicates and in registration order; read and changed only
	 * while holding mCallbackSynchronize.
	 */
	private ArrayList<PoLinkCoworkCallback> mCallback;
    private final Object mCallbackSynchronize = new Object();
    /**
     * One worker thread, so add and remove calls made from one thread are applied in call order:
     * add(X) followed by remove(X) leaves X unregistered.
     */
    private final ExecutorService mCallbackExecutor = Executors.newSingleThreadExecutor();

    /**
     * Built by the field initializer, so it already exists when the constructor body calls
     * initialize on it.
     */
    private PoLinkCoWorkDBManager coworkDbManager = new PoLinkCoWorkDBManager();
    private PoLinkCoWorkData coworkData;

    /**
     * Tasks that have been started and have not yet reported back; its size is compared with
     * MAX_CONNECTION_ACTIVE_COUNT and apiTaskDidFinish removes from it.
     */
    private ArrayList<AsyncTask> mActiveQueue;
    /**
     * Tasks waiting to start, oldest first; requestNext always takes index 0.
     */
    private ArrayList<AsyncTask> mRequestQueue;


    /**
     * The cowork database must be initialized before PoLinkCoWorkData is built on it, so these two
     * steps keep this order. Both database managers use the application context, never a caller's
     * context.
     */
    public PoLinkCoworkManager() {
        coworkDbManager.initialize(CommonContext.getApplicationContext());
        coworkData = new PoLinkCoWorkData(coworkDbManager);

        mCallback  = new ArrayList<>();
        mActiveQueue = new ArrayList<>();
        mRequestQueue = new ArrayList<>();
        
        poLinkDBManager = PoLinkDBManager.getInstance(CommonContext.getApplicationContext());
    }

    /**
     * Returns the shared instance, creating it on the first call; that first call also opens both
     * databases through the constructor.
     */
    public static PoLinkCoworkManager getInstance() {
        if(null == mInstance) {
            mInstance = new PoLinkCoworkManager();
        }
        return mInstance;
    }

    /**
     * Returns the PoLinkCoWorkData built in the constructor, the same object the print methods
     * read.
     */
    public PoLinkCoWorkData getData() {
        return coworkData;
    }

    /**
     * Releases the cowork database and drops the reference. Afterwards any method that reads
     * coworkDbManager, such as getSharedFiles or getSharedFileCount, cannot be used on this
     * instance, while coworkData still holds the manager it was built with.
     */
    public void free() {
        coworkDbManager.free();
        coworkDbManager = null;
    }

    /**
     * Each method matches one PoLinkCoworkAPICallback event and receives the request that caused
     * it; success and fail also carry the response data.
     */
    public interface PoLinkCoworkCallback {
        void onCoworkAPIRequestStart(PoLinkCoworkReqData reqData);
        void onCoworkAPIRequestSuccess(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData);
        void onCoworkAPIRequestFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData);
        void onCoworkAPIRequestCanceled(PoLinkCoworkReqData reqData);
    }

    public void addCallback(PoLinkCoworkCallback coworkCallback) {
        // Registration runs on a background thread, in call order with removals, and waits for the
        // callback lock. It may finish after
        // this method returns and miss an event being sent at that moment. Because of this, a
        // listener can call this from inside a notification; the list is not changed while the
        // send loop still holds the lock.
        mCallbackExecutor.execute(() -> {
            synchronized (mCallbackSynchronize) {
                // A null listener is ignored, and the contains check means a listener added twice
                // is still called once per event.
                if (coworkCallback != null) {
                    if (!mCallback.contains(coworkCallback)) {
                        mCallback.add(coworkCallback);
                    }
                }
            }
        });
    }

    /**
     * Like addCallback, the removal is queued on mCallbackExecutor and applied later under the
     * callback lock, so a notification already being sent can still reach this listener. Removing
     * a listener that is not registered changes nothing.
     */
    public void removeCallback(PoLinkCoworkCallback coworkCallback) {
        mCallbackExecutor.execute(() -> {
            synchronized (mCallbackSynchronize) {
                mCallback.remove(coworkCallback);
            }
        });
    }

    /**
     * Only clears message data in coworkData; running or waiting API tasks and registered
     * listeners are left as they are.
     */
    public void accountLogout() {
        coworkData.resetMessageData();
    }

    /**
     * 요청을 대기큐에 넣고, 작업중인 요청이 없으면 바로 실행한다.
     * @param reqData : API 정보
     */
    public void requestCoworkAPI(PoLinkCoworkReqData reqData) {
        // The task gets this manager as its callback, so its start, success, fail and cancel
        // events come back through the onCoworkAPITask methods below.
        PoLinkCoworkAPITask task = new PoLinkCoworkAPITask(reqData, this);
        mRequestQueue.add(task);

        // Example: A is queued while nothing runs, 0 < 1, so A starts. B is queued while A runs, 1
        // < 1 is false, so B waits until A reports back and apiTaskDidFinish starts it.
        if (mActiveQueue.size() < MAX_CONNECTION_ACTIVE_COUNT) {
            requestNext();
        }
    }

    /**
     * Called only when a slot is free: requestCoworkAPI checks the active count first, and
     * apiTaskDidFinish has just removed a task. Does nothing when nothing is waiting.
     */
    private void requestNext() {
        if (!mRequestQueue.isEmpty()) { // 대기큐에 있으면
            AsyncTask task = mRequestQueue.get(0); // 0번째 요청작업 task를 가져와서
            mRequestQueue.remove(0); // 대기큐에서 요청작업 task를 지우고
            mActiveQueue.add(task); // 작업중인 큐에 요청작업을 넣고 작업을 실행한다
            // The task is added to mActiveQueue before it is started so that apiTaskDidFinish can
            // find and remove it when it reports back.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Frees the finished task's slot, then promotes the next waiting task. If the task is not in
     * the active list the removal changes nothing, but requestNext still runs.
     */
    private void apiTaskDidFinish(AsyncTask task) {
        mActiveQueue.remove(task);
        requestNext();
    }
    
    /**
     * Counts only running tasks, not waiting ones; requestCoworkAPI starts a waiting task at once
     * whenever none is running.
     */
    public boolean isActiveOperation() {
    	return 0 < mActiveQueue.size();
    }
    
    /**
     * Calls each listener in registration order, on the calling thread and while holding the lock,
     * so a slow listener delays pending add and remove calls on the executor. The other three send
     * methods follow the same pattern.
     */
    private void sendCoworkAPIReqStart(PoLinkCoworkReqData reqData) {
    	synchronized (mCallbackSynchronize) {
    		for (PoLinkCoworkCallback coworkCallback : mCallback) {
    			if (coworkCallback != null) {
    				coworkCallback.onCoworkAPIRequestStart(reqData);
    			}
    		}
		}
    }

    private void sendCoworkAPIReqSuccess(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
    	synchronized (mCallbackSynchronize) {
    		for (PoLinkCoworkCallback coworkCallback : mCallback) {
    			if (coworkCallback != null) {
    				coworkCallback.onCoworkAPIRequestSuccess(reqData, resData);
    			}
    		}
		}
    }
    
    private void sendCoworkAPIReqFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
    	synchronized (mCallbackSynchronize) {
    		for (PoLinkCoworkCallback coworkCallback : mCallback) {
    			if (coworkCallback != null) {
    				coworkCallback.onCoworkAPIRequestFail(reqData, resData);
    			}
    		}
		}
    }
    
    private void sendCoworkAPIReqCanceled(PoLinkCoworkReqData reqData) {
    	synchronized (mCallbackSynchronize) {
    		for (PoLinkCoworkCallback coworkCallback : mCallback) {
    			if (coworkCallback != null) {
    				coworkCallback.onCoworkAPIRequestCanceled(reqData);
    			}
    		}
		}
    }

    /**
     * Builds the list in two passes: the files from PoLinkDBManager.getSharedOwnFiles, then cowork
     * works owned by other users. An item is kept only if FmFileUtil.isShownFileType accepts its
     * extension type. Returns a new list, empty when nothing qualifies.
     */
    @NonNull
    public ArrayList<FmFileItem> getSharedFiles(@NonNull Context context) {
        // Every query method here locks on the class object, so only one of them runs at a time
        // across all instances.
        synchronized(PoLinkCoworkManager.class) {
            ArrayList<FmFileItem> tempList = new ArrayList<>();
            for(FmFileItem filtFileItem : poLinkDBManager.getSharedOwnFiles()) {
                FmFileItem fileItem = filtFileItem.clone();
                // The extension type is recomputed from the full file name, and the owner name is
                // set to the current user's full name for every row of this pass.
                fileItem.m_nExtType = FmFileUtil.getExtType(filtFileItem.getFullFileName());
                fileItem.setExtType(filtFileItem.m_strExt);
                fileItem.ownerName = PoLinkUserInfo.getInstance().getUserData().fullName;
                // isDownload is true when PoLinkFileCacheUtil reports a cached local copy of the
                // file.
                fileItem.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(filtFileItem).isFileCached();

                if (TextUtils.isEmpty(fileItem.ownerName))
                    fileItem.ownerName = PoLinkUserInfo.getInstance().getUserData().fullName;

                // The type filter runs after all fields are filled, so an item of a hidden type is
                // built and then dropped.
                if (!FmFileUtil.isShownFileType(fileItem.m_nExtType))
                    continue;

                tempList.add(fileItem);
            }

            // Second pass over cowork works. A row is skipped when the user's email is empty or
            // equals the owner's email, so no entry from this pass belongs to the current user by
            // email.
            for(TGetWork getWork : coworkDbManager.getWorkList()) {
                if (TextUtils.isEmpty(PoLinkUserInfo.getInstance().getUserEmail()) || PoLinkUserInfo.getInstance().getUserEmail().equals(getWork.ownerEmail))
                    continue;

                // Rows without a usable file id are skipped; a fileId of only spaces counts as
                // blank after trim.
                if (getWork.fileId == null || getWork.fileId.trim().isEmpty())
                    continue;

                FmFileItem fileItem = new FmFileItem();
                fileItem.m_bIsFolder        = false;
                fileItem.isMyFile           = PoLinkUserInfo.getInstance().getUserEmail().equals(getWork.ownerEmail);
                fileItem.m_strFileId        = getWork.fileId;
                fileItem.m_strName          = FmFileUtil.getFilenameWithoutExt(getWork.fileName);
                fileItem.m_strExt           = FmFileUtil.getFileExtString(getWork.fileName);
                fileItem.m_nSize            = getWork.fileSize;
                fileItem.lastRevision			= getWork.fileRevision;
                fileItem.lastFileRevision	    = getWork.fileRevisionFile;
                // The cast makes the multiplication run in long, so for example 3,000,000 × 1000 =
                // 3,000,000,000 is kept instead of wrapping past int's limit of 2,147,483,647. The
                // share create and update times use the same cast.
                fileItem.m_nUpdateTime      = (long)getWork.fileLastModified * 1000;
                fileItem.m_strAccountId     = getWork.ownerId;
                fileItem.mStorageType       = FmStorageType.NEW_SHARE;
                fileItem.shared             = true;
                // Long.valueOf parses the string id and throws NumberFormatException on a
                // non-numeric value, which ends the whole query with that exception.
                fileItem.shareId            = Long.valueOf(getWork.id);
                fileItem.shareCreateItem    = (long)getWork.createdTime * 1000;
                fileItem.shareUpdateItem    = (long)getWork.updateTime * 1000;
                // Unlike the first pass, the owner name comes from the row itself.
                fileItem.ownerName          = getWork.ownerName;
                fileItem.m_nExtType 		= FmFileUtil.getExtType(fileItem.getFullFileName());
                fileItem.setExtType(fileItem.m_strExt);
                fileItem.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(fileItem).isFileCached();
                fileItem.starredTime        = getWork.starredTime;

                if (!FmFileUtil.isShownFileType(fileItem.m_nExtType))
                    continue;

                tempList.add(fileItem);
            }

            return tempList;
        }
    }

    /**
     * Returns the raw row count from coworkDbManager, without the owner, blank id and file type
     * filters or the first pass of getSharedFiles, so it need not equal that list's size.
     */
    @NonNull
    public int getSharedFileCount(@NonNull Context context) {
        synchronized(PoLinkCoworkManager.class) {
            return coworkDbManager.getWorkListCount();
        }
    }

    /**
     * Recently used cowork files, mapped like the second pass of getSharedFiles plus
     * lastAccessTime. Rows whose owner email equals the user's are dropped, there is no empty
     * email check, and isMyFile is set false outright.
     */
    @NonNull
    public ArrayList<FmFileItem> getCoworkRecentFiles(@NonNull Context context) {
        synchronized(PoLinkCoworkManager.class) {
            ArrayList<FmFileItem> tempList = new ArrayList<>();
            for(TRecent getRecent : coworkDbManager.getCoWorkRecentList()) {
                if (PoLinkUserInfo.getInstance().getUserEmail().equals(getRecent.ownerEmail))
                    continue;

                if (getRecent.fileId == null || getRecent.fileId.trim().isEmpty())
                    continue;

                FmFileItem fileItem = new FmFileItem();
                fileItem.m_bIsFolder        = false;
                fileItem.isMyFile           = false;
                fileItem.m_strFileId        = getRecent.fileId;
                fileItem.m_strName          = FmFileUtil.getFilenameWithoutExt(getRecent.fileName);
                fileItem.m_strExt           = FmFileUtil.getFileExtString(getRecent.fileName);
                fileItem.m_nSize            = getRecent.fileSize;
                fileItem.lastRevision			= getRecent.fileRevision;
                fileItem.lastFileRevision	    = getRecent.fileRevisionFile;
                fileItem.m_nUpdateTime      = (long)getRecent.fileLastModified * 1000;
                fileItem.m_strAccountId     = getRecent.ownerId;
                fileItem.mStorageType       = FmStorageType.NEW_SHARE;
                fileItem.shared             = true;
                fileItem.shareId            = Long.valueOf(getRecent.id);
                fileItem.shareCreateItem    = (long)getRecent.createdTime * 1000;
                fileItem.shareUpdateItem    = (long)getRecent.updateTime * 1000;
                fileItem.ownerName          = getRecent.ownerName;
                fileItem.m_nExtType 		= FmFileUtil.getExtType(fileItem.getFullFileName());
                fileItem.setExtType(fileItem.m_strExt);
                // lastAccessTime is copied as stored, with none of the ×1000 scaling applied to
                // the update and share times above.
                fileItem.lastAccessTime     = getRecent.lastAccessTime;
                fileItem.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(fileItem).isFileCached();
                fileItem.starredTime        = getRecent.starredTime;

                if (!FmFileUtil.isShownFileType(fileItem.m_nExtType))
                    continue;

                tempList.add(fileItem);
            }

            return tempList;
        }
    }

    /**
     * Same mapping as getCoworkRecentFiles but over the starred list and without lastAccessTime;
     * starredTime is copied as stored.
     */
    @NonNull
    public ArrayList<FmFileItem> getCoworkStarredFiles(@NonNull Context context) {
        synchronized(PoLinkCoworkManager.class) {
            ArrayList<FmFileItem> tempList = new ArrayList<>();
            for(TStarred getStarred : coworkDbManager.getCoWorkStarredList()) {
                if (PoLinkUserInfo.getInstance().getUserEmail().equals(getStarred.ownerEmail))
                    continue;

                if (getStarred.fileId == null || getStarred.fileId.trim().isEmpty())
                    continue;

                FmFileItem fileItem = new FmFileItem();
                fileItem.m_bIsFolder        = false;
                fileItem.isMyFile           = false;
                fileItem.m_strFileId        = getStarred.fileId;
                fileItem.m_strName          = FmFileUtil.getFilenameWithoutExt(getStarred.fileName);
                fileItem.m_strExt           = FmFileUtil.getFileExtString(getStarred.fileName);
                fileItem.m_nSize            = getStarred.fileSize;
                fileItem.lastRevision			= getStarred.fileRevision;
                fileItem.lastFileRevision	    = getStarred.fileRevisionFile;
                fileItem.m_nUpdateTime      = (long)getStarred.fileLastModified * 1000;
                fileItem.m_strAccountId     = getStarred.ownerId;
                fileItem.mStorageType       = FmStorageType.NEW_SHARE;
                fileItem.shared             = true;
                fileItem.shareId            = Long.valueOf(getStarred.id);
                fileItem.shareCreateItem    = (long)getStarred.createdTime * 1000;
                fileItem.shareUpdateItem    = (long)getStarred.updateTime * 1000;
                fileItem.ownerName          = getStarred.ownerName;
                fileItem.m_nExtType 		= FmFileUtil.getExtType(fileItem.getFullFileName());
                fileItem.setExtType(fileItem.m_strExt);
                fileItem.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(fileItem).isFileCached();
                fileItem.starredTime        = getStarred.starredTime;

                if (!FmFileUtil.isShownFileType(fileItem.m_nExtType))
                    continue;

                tempList.add(fileItem);
            }

            return tempList;
        }
    }

    /**
     * Starred rows from the should-sync query, mapped like getCoworkStarredFiles with
     * shouldSyncStarredTime also copied onto the item.
     */
    @NonNull
    public ArrayList<FmFileItem> getShouldSyncCoworkStarredFiles(@NonNull Context context) {
        synchronized(PoLinkCoworkManager.class) {
            ArrayList<FmFileItem> tempList = new ArrayList<>();
            for(TStarred getStarred : coworkDbManager.getShouldSyncCoWorkStarredList()) {
                if (PoLinkUserInfo.getInstance().getUserEmail().equals(getStarred.ownerEmail))
                    continue;

                if (getStarred.fileId == null || getStarred.fileId.trim().isEmpty())
                    continue;

                FmFileItem fileItem = new FmFileItem();
                fileItem.m_bIsFolder        = false;
                fileItem.isMyFile           = false;
                fileItem.m_strFileId        = getStarred.fileId;
                fileItem.m_strName          = FmFileUtil.getFilenameWithoutExt(getStarred.fileName);
                fileItem.m_strExt           = FmFileUtil.getFileExtString(getStarred.fileName);
                fileItem.m_nSize            = getStarred.fileSize;
                fileItem.lastRevision			= getStarred.fileRevision;
                fileItem.lastFileRevision	    = getStarred.fileRevisionFile;
                fileItem.m_nUpdateTime      = (long)getStarred.fileLastModified * 1000;
                fileItem.m_strAccountId     = getStarred.ownerId;
                fileItem.mStorageType       = FmStorageType.NEW_SHARE;
                fileItem.shared             = true;
                fileItem.shareId            = Long.valueOf(getStarred.id);
                fileItem.shareCreateItem    = (long)getStarred.createdTime * 1000;
                fileItem.shareUpdateItem    = (long)getStarred.updateTime * 1000;
                fileItem.ownerName          = getStarred.ownerName;
                fileItem.m_nExtType 		= FmFileUtil.getExtType(fileItem.getFullFileName());
                fileItem.setExtType(fileItem.m_strExt);
                fileItem.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(fileItem).isFileCached();
                fileItem.starredTime        = getStarred.starredTime;
                fileItem.shouldSyncStarredTime = getStarred.shouldSyncStarredTime;

                if (!FmFileUtil.isShownFileType(fileItem.m_nExtType))
                    continue;

                tempList.add(fileItem);
            }

            return tempList;
        }
    }

    /**
     * Looks up one cowork row by file id and returns null when no row exists or its fileId is
     * blank. Unlike the list queries it applies no owner or file type filter, and isMyFile is true
     * when the owner email matches the current user's.
     */
    public FmFileItem getCoworkFileInfo(@NonNull Context context, String fileId) {
        synchronized(PoLinkCoworkManager.class) {

            TGetWork getWork = coworkDbManager.getWorkFileInfo(fileId);

            if(null == getWork) {
                return null;
            }

            if (getWork.fileId == null || getWork.fileId.trim().isEmpty())
                return null;

            FmFileItem fileItem = null;

            fileItem = new FmFileItem();
            fileItem.m_bIsFolder        = false;
            fileItem.isMyFile           = PoLinkUserInfo.getInstance().getUserEmail().equals(getWork.ownerEmail);
            fileItem.m_strFileId        = getWork.fileId;
            fileItem.m_strName          = FmFileUtil.getFilenameWithoutExt(getWork.fileName);
            fileItem.m_strExt           = FmFileUtil.getFileExtString(getWork.fileName);
            fileItem.m_nSize            = getWork.fileSize;
            fileItem.lastRevision			= getWork.fileRevision;
            fileItem.lastFileRevision	    = getWork.fileRevisionFile;
            fileItem.m_nUpdateTime      = (long)getWork.fileLastModified * 1000;
            fileItem.m_strAccountId     = getWork.ownerId;
            fileItem.mStorageType       = FmStorageType.NEW_SHARE;
            fileItem.shared             = true;
            fileItem.shareId            = Long.valueOf(getWork.id);
            fileItem.shareCreateItem    = (long)getWork.createdTime * 1000;
            fileItem.shareUpdateItem    = (long)getWork.updateTime * 1000;
            fileItem.ownerName          = getWork.ownerName;
            fileItem.m_nExtType 		= FmFileUtil.getExtType(fileItem.getFullFileName());
            fileItem.setExtType(fileItem.m_strExt);
            fileItem.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(fileItem).isFileCached();
            fileItem.starredTime        = getWork.starredTime;

            return fileItem;
        }
    }

    /**
     * Maps the rows for the given ids. Returns null, not an empty list, when the database call
     * returns null; rows with a blank id are skipped and no file type filter is applied.
     */
    public ArrayList<FmFileItem> getSharedFileInfo(@NonNull Context context, String[] fileIdList) {
        synchronized(PoLinkCoworkManager.class) {

            ArrayList<FmFileItem> tempList = new ArrayList<>();

            ArrayList<TGetWork> getWorkList = coworkDbManager.getSharedInfo(fileIdList);

            if(null == getWorkList) {
                return null;
            }

            for(TGetWork getWork : getWorkList) {

                // This method checks id rather than fileId, because id is both stored as the file
                // id below and parsed by Long.valueOf; the check keeps a blank id from reaching
                // the parser.
                if (getWork.id == null || getWork.id.trim().isEmpty())
                    continue;

                FmFileItem fileItem = null;

                fileItem = new FmFileItem();
                fileItem.m_bIsFolder        = false;
                fileItem.isMyFile           = PoLinkUserInfo.getInstance().getUserEmail().equals(getWork.ownerEmail);
                // The file id is taken from the row id here, where the other mappers use fileId.
                fileItem.m_strFileId        = getWork.id;
                fileItem.m_strName          = FmFileUtil.getFilenameWithoutExt(getWork.fileName);
                fileItem.m_strExt           = FmFileUtil.getFileExtString(getWork.fileName);
                fileItem.m_nSize            = getWork.fileSize;
                fileItem.lastRevision			= getWork.fileRevision;
                fileItem.lastFileRevision	    = getWork.fileRevisionFile;
                fileItem.m_nUpdateTime      = (long)getWork.fileLastModified * 1000;
                fileItem.m_strAccountId     = getWork.ownerId;
                fileItem.mStorageType       = FmStorageType.NEW_SHARE;
                fileItem.shared             = true;
                fileItem.shareId            = Long.valueOf(getWork.id);
                fileItem.shareCreateItem    = (long)getWork.createdTime * 1000;
                fileItem.shareUpdateItem    = (long)getWork.updateTime * 1000;
                fileItem.ownerName          = getWork.ownerName;
                fileItem.m_nExtType 		= FmFileUtil.getExtType(fileItem.getFullFileName());
                fileItem.setExtType(fileItem.m_strExt);
                fileItem.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(fileItem).isFileCached();
                fileItem.starredTime        = getWork.starredTime;

                tempList.add(fileItem);
            }

            return tempList;
        }
    }

    /**
     * Returns the stored value as is, without the ×1000 scaling applied to shareCreateItem in the
     * mappers above.
     */
    public int getSharedCreateTime(String orgFileId) {
        synchronized(PoLinkCoworkManager.class) {
            return coworkDbManager.getSharedCreateTime(orgFileId);
        }
    }


    /**
     * Only forwards the event; the task is already in the active list, so no queue change is
     * needed.
     */
    @Override
    public void onCoworkAPITaskStart(PoLinkCoworkAPITask task, PoLinkCoworkReqData reqData) {
        sendCoworkAPIReqStart(reqData);
    }

    /**
     * Listeners hear the result before apiTaskDidFinish frees the slot and starts the next waiting
     * task; the fail and cancel handlers below keep the same order.
     */
    @Override
    public void onCoworkAPITaskSuccess(PoLinkCoworkAPITask task, PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
        sendCoworkAPIReqSuccess(reqData, resData);
        apiTaskDidFinish(task);
    }

    @Override
    public void onCoworkAPITaskFail(PoLinkCoworkAPITask task, PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
        sendCoworkAPIReqFail(reqData, resData);
        apiTaskDidFinish(task);
    }

    @Override
    public void onCoworkAPITaskCanceled(PoLinkCoworkAPITask task, PoLinkCoworkReqData reqData) {
        sendCoworkAPIReqCanceled(reqData);
        apiTaskDidFinish(task);
    }

    /**
     * Writes every work in coworkData to the debug log, one line each. index is incremented before
     * logging, so the first work shows index=1.
     */
    public void printWorks() {
        ArrayList<UIWork> list = coworkData.getWorkList();
        Log.d("scv", "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=- WORK START =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
        int index = 0;
        for (UIWork work : list) {
            index++;
            Log.d("scv", "[x1210x] work" +
                    " index=" + index +
                    " id=" + work.getId() +
                    ", ct=" + work.getCreateTime() +
                    ", ut=" + work.getUpdateTime() +
                    ", ac=" + work.getAttendeeCount() +
                    ", pa=" + work.getPublicAuthority() +
                    ", cm=" + work.isCustomMode() +

                    // owner
                    ", owner id=" + work.getOwner().getId() +
                    ", name=" + work.getOwner().getName() +
                    ", email=" + work.getOwner().getEmail() +

                    // file
                    ", file id=" + work.getFile().getId() +
                    ", name=" + work.getFile().getName() +
                    ", size=" + work.getFile().getSize() +
                    ", lm=" + work.getFile().getLastModified() +
                    ", rev=" + work.getFile().getRevision() +
                    ", cw=" + work.getFile().getCountWebView() +
                    ", cc=" + work.getFile().getCountComment() +
                    ", oi=" + work.getFile().getOriginalId());
        }

        Log.d("scv", "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=- WORK END =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
    }

    /**
     * Writes id, name and email of each user in coworkData to the debug log.
     */
    public void printUsers() {
        ArrayList<UIUser> list = coworkData.getUserList();
        Log.d("scv", "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=- USER START =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
        for (UIUser user : list) {
            Log.d("scv", "[x1210x] user " +
                    "id=" + user.getId() +
                    ", name=" + user.getName() +
                    ", email=" + user.getEmail());
        }

        Log.d("scv", "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=- USER END =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
    }

    /**
     * Writes each file entry in coworkData to the debug log, one line per file.
     */
    public void printFiles() {
        ArrayList<UIFileInfo> list = coworkData.getFileList();
        Log.d("scv", "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=- FILE START =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
        for (UIFileInfo file : list) {
            Log.d("scv", "[x1210x] file " +
                    "id=" + file.getId() +
                    ", name=" + file.getName() +
                    ", size=" + file.getSize() +
                    ", lastModified=" + file.getLastModified() +
                    ", rev=" + file.getRevision() +
                    ", cw=" + file.getCountWebView() +
                    ", cc=" + file.getCountComment() +
                    ", oi=" + file.getOriginalId());
        }

        Log.d("scv", "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=- FILE END =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
    }

    /**
     * Writes each history entry with its user and file fields to the debug log, then one line per
     * attendee with the attendee index counted from 0.
     */
    public void printHistories() {
        ArrayList<UIHistory> list = coworkData.getHistoryList();
        Log.d("scv", "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=- HISTORY START =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
        for (UIHistory history : list) {
            Log.d("scv", "[x1210x] history " +
                    "id=" + history.getIdNotice() +
                    ", type=" + history.getType() +
                    ", time=" + history.getTime() +
                    ", read=" + history.getReadNotice() +
                    ", comment=" + history.getComment() +

                    // user
                    ", user id=" + history.getUser().getId() +
                    ", name=" + history.getUser().getName() +
                    ", email=" + history.getUser().getEmail() +

                    // file info
                    ", file id=" + history.getFileInfo().getId() +
                    ", name=" + history.getFileInfo().getName() +
                    ", size=" + history.getFileInfo().getSize() +
                    ", lastModified=" + history.getFileInfo().getLastModified() +
                    ", rev=" + history.getFileInfo().getRevision() +
                    ", cw=" + history.getFileInfo().getCountWebView() +
                    ", cc=" + history.getFileInfo().getCountComment() +
                    ", oi=" + history.getFileInfo().getOriginalId());

            for (int i = 0; i < history.getAttendanceCount(); i++)
                Log.d("scv", "[x1210x] attendee" +
                        " index=" + i +
                        ", id=" + history.getAttendance(i).getName() +
                        ", email=" + history.getAttendance(i).getEmail());
        }

        Log.d("scv", "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=- HISTORY END =-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
    }

}
