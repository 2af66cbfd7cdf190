/*
 * Keeps the drive's starred files in step between the local file table and the server.
 * setFavoriteUpdateTime stores each change flagged for sync and queues it; queueStar starts
 * sendNextStar only when the queue was empty, and each OnFavoriteUpdateResult takes the head off,
 * clears its flag in the table and sends the next. refresh first queues any changes still flagged
 * in the table and then asks for the starred list, which OnFavoriteListResult writes over the
 * table while putting unsent changes back. The pending queue and mIsInRefresh are guarded by this
 * object's lock, and a failed request clears both.
 */
package com.privenex.filemanager.driveapi.favorite;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory.IOperationEventListener;
import com.privenex.filemanager.driveapi.IFmFileOperationAPI;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.operator.FmOperationApiType;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFavoriteListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFavoriteUpdateData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The starred files of the drive. A star set or cleared here is stored in the file table at once,
 * marked to be synced, and sent to the server; the starred list itself comes from the server.
 */
public class PoFavoriteFileOperatorAPI implements IFmFileOperationAPI, PoLinkHttpInterface.OnHttpFavoriteResultListener {

    private final Context mContext;
    private final Set<IOperationEventListener> mEventListeners = Collections.synchronizedSet(new HashSet<IOperationEventListener>());
    /** Star changes sent one by one; the head is the one on its way. */
    private final ArrayList<FmFileItem> mPendingStarList = new ArrayList<FmFileItem>();
    /**
     * True from the moment the list request goes out until its result, a failure or cancel; a
     * refresh in that time sends no second list request.
     */
    private boolean mIsInRefresh = false;

    public PoFavoriteFileOperatorAPI(Context context) {
        mContext = context != null ? context : CommonContext.getApplicationContext();
    }

    @Override
    public FmOperationApiType getOperationAPIType() {
        return FmOperationApiType.Favorite;
    }

    @Override
    public void addEventListener(IOperationEventListener listener) {
        mEventListeners.add(listener);
    }

    @Override
    public void removeEventListener(IOperationEventListener listener) {
        mEventListeners.remove(listener);
    }

    @Override
    public boolean getFileList(String path, boolean update) {
        // Always false: the starred list is fetched by refresh instead.
        return false;
    }

    /**
     * Sends the star changes the server has not taken yet, then asks for the starred list.
     */
    @Override
    public boolean refresh() {
        // Offline, listeners are still told so they redraw from the table, and the call reports
        // true.
        if (!DeviceUtil.isNetworkEnable(mContext)) {
            notifyUpdate();
            return true;
        }
        // Unsent changes are queued before the busy check, so they go out even while a list
        // request is outstanding.
        syncStarredTime();
        synchronized (this) {
            // Check and set share one lock, so two threads calling together send only one list
            // request.
            if (mIsInRefresh) {
                return true;
            }
            mIsInRefresh = true;
        }
        PoLinkHttpInterface.getInstance().setOnFavoriteResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpDriveStarList();
        return true;
    }

    @Override
    public int delete(List<FmFileItem> listItem) {
        return 0;
    }

    @Override
    public synchronized void cancel() {
        // Queued changes are dropped but keep their sync flag in the table, so the next
        // syncStarredTime queues them again.
        mPendingStarList.clear();
        mIsInRefresh = false;
    }

    public boolean isFavoriteLoaded() {
        return PoLinkDBManager.getInstance(mContext).isLoadedStarredInDb();
    }

    /**
     * Stores the star time each file carries (0: no star; the callers set it) and sends it.
     *
     * @return 0
     */
    public int setFavoriteUpdateTime(List<FmFileItem> fileList) {
        ArrayList<FmFileItem> changed = new ArrayList<FmFileItem>();
        for (FmFileItem item : fileList) {
            item.shouldSyncStarredTime = true;
            // The table and the queue get clones, not the caller's objects.
            changed.add(item.clone());
        }
        PoLinkDBManager.getInstance(mContext).insertStarredDatas(changed);
        notifyUpdate();

        // Offline, the changes wait in the table with their flag set until a later refresh sends
        // them.
        if (DeviceUtil.isNetworkEnable(mContext)) {
            queueStar(changed);
        }
        return 0;
    }

    /**
     * Sends every star change that the server has not taken yet.
     */
    public void syncStarredTime() {
        ArrayList<FmFileItem> unSynced = PoLinkDBManager.getInstance(mContext).getUnSyncStarredDataList();
        if (unSynced != null) {
            queueStar(unSynced);
        }
    }

    private void queueStar(List<FmFileItem> items) {
        boolean idle;
        synchronized (this) {
            // Read before adding: only a caller that finds the queue empty starts sending,
            // otherwise the result of the change on its way sends the next one. If every item is
            // skipped, sendNextStar finds the queue empty and does nothing.
            idle = mPendingStarList.isEmpty();
            for (FmFileItem item : items) {
                // a file that is not on the server yet keeps its change for a later sync
                if (PoLinkConvertUtils.convertStringToLong(item.m_strFileId) > 0 && !isPending(item)) {
                    mPendingStarList.add(item);
                }
            }
        }
        if (idle) {
            sendNextStar();
        }
    }

    /**
     * True only when the latest queued change for the same file id has the same star time. With id
     * 7 queued at 1000 and then 2000, another 2000 is skipped, but 0 or 1000 is queued.
     */
    private boolean isPending(FmFileItem item) {
        FmFileItem last = null;
        for (FmFileItem pending : mPendingStarList) {
            if (item.m_strFileId.equals(pending.m_strFileId)) {
                last = pending;
            }
        }
        return last != null && item.starredTime == last.starredTime;
    }

    private void sendNextStar() {
        FmFileItem item;
        synchronized (this) {
            if (mPendingStarList.isEmpty()) {
                return;
            }
            // The head stays in the queue until its result comes, so OnFavoriteUpdateResult knows
            // which change was answered.
            item = mPendingStarList.get(0);
        }
        PoLinkHttpInterface.getInstance().setOnFavoriteResultListener(this);
        // Milliseconds become seconds by integer division, e.g. 1700000123456 gives 1700000123; 0
        // stays 0 for no star.
        PoLinkHttpInterface.getInstance().IHttpDriveStarUpdate(item.m_strFileId, item.starredTime / 1000);
    }

    @Override
    public void OnFavoriteUpdateResult(PoDriveResultFavoriteUpdateData resultData) {
        FmFileItem sent;
        synchronized (this) {
            // A result that arrives after cancel or a failure has emptied the queue is ignored.
            if (mPendingStarList.isEmpty()) {
                return;
            }
            sent = mPendingStarList.remove(0);
            // Any non-zero code drops the whole queue; the changes stay flagged in the table for a
            // later sync.
            if (resultData.resultCode != 0) {
                mPendingStarList.clear();
                return;
            }
            for (FmFileItem next : mPendingStarList) {
                if (sent.m_strFileId.equals(next.m_strFileId)) {
                    // a newer change of the same file is still to be sent; keep its stored record
                    sent = null;
                    break;
                }
            }
        }
        if (sent != null) {
            sent.shouldSyncStarredTime = false;
            // Stored again with the flag cleared, so syncStarredTime no longer picks it up.
            PoLinkDBManager.getInstance(mContext).insertStarredDatas(sent);
        }
        sendNextStar();
    }

    @Override
    public void OnFavoriteListResult(PoDriveResultFavoriteListData resultData) {
        synchronized (this) {
            mIsInRefresh = false;
        }
        if (resultData.resultCode == 0 && resultData.list != null) {
            ArrayList<FmFileItem> starredList = new ArrayList<FmFileItem>();
            for (PoDriveResultFileListData.FileDataObject object : resultData.list) {
                FmFileItem item = PoLinkConvertUtils.convertFileDataObjectToFmFileItem(object);
                item.shouldSyncStarredTime = false;
                starredList.add(item);
            }
            PoLinkDBManager dbManager = PoLinkDBManager.getInstance(mContext);
            // changes not yet sent stay; the rest is what the server says
            ArrayList<FmFileItem> unSynced = dbManager.getUnSyncStarredDataList();
            dbManager.deleteStarredAll();
            dbManager.insertStarredDatas(starredList);
            if (unSynced != null && unSynced.size() > 0) {
                dbManager.insertStarredDatas(unSynced);
            }
        }
        notifyUpdate();
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
        synchronized (this) {
            mIsInRefresh = false;
            // Any failed request, for the list or for a single star, ends the refresh and drops
            // every queued change.
            mPendingStarList.clear();
        }
        notifyUpdate();
    }

    private void notifyUpdate() {
        // Copied first, so a listener that adds or removes listeners during onUpdate does not
        // disturb the loop.
        ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
        for (IOperationEventListener listener : listeners) {
            listener.onUpdate(getOperationAPIType());
        }
    }
}
