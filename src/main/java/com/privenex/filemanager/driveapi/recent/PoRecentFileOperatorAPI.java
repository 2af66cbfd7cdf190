package com.privenex.filemanager.driveapi.recent;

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
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultRecentListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSetLastAccessData;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The recent list of the drive: when each file was last opened. An opening is stored in the file
 * table at once; one the server has not taken yet is stored negative and sent with the next
 * refresh. The recent list itself comes from the server.
 */
public class PoRecentFileOperatorAPI implements IFmFileOperationAPI, PoLinkHttpInterface.OnHttpDriveRecentResultListener {

    private final Context mContext;
    private final Set<IOperationEventListener> mEventListeners = Collections.synchronizedSet(new HashSet<IOperationEventListener>());
    /** Openings sent one by one; the head is the one on its way. */
    private final ArrayList<FmFileItem> mPendingAccessList = new ArrayList<FmFileItem>();
    private boolean mIsInRefresh = false;
    /** Openings the server took while a recent list was on its way: that list may not hold them. */
    private final ArrayList<FmFileItem> mSyncedInRefresh = new ArrayList<FmFileItem>();

    public PoRecentFileOperatorAPI(Context context) {
        mContext = context != null ? context : CommonContext.getApplicationContext();
    }

    @Override
    public FmOperationApiType getOperationAPIType() {
        return FmOperationApiType.Recent;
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
        return false;
    }

    /**
     * Sends the openings the server has not taken yet, then asks for the recent list.
     */
    @Override
    public boolean refresh() {
        if (!DeviceUtil.isNetworkEnable(mContext)) {
            notifyUpdate();
            return true;
        }
        // read back as the time itself (the file table's reader drops the sign)
        ArrayList<FmFileItem> unSynced = PoLinkDBManager.getInstance(mContext).getUnSyncRecentDataList();
        if (unSynced != null) {
            queueLastAccess(unSynced);
        }
        synchronized (this) {
            if (mIsInRefresh) {
                return true;
            }
            mIsInRefresh = true;
        }
        PoLinkHttpInterface.getInstance().setOnDriveRecentListner(this);
        PoLinkHttpInterface.getInstance().IHttpDriveRecentList();
        return true;
    }

    @Override
    public int delete(List<FmFileItem> listItem) {
        return 0;
    }

    @Override
    public synchronized void cancel() {
        mPendingAccessList.clear();
        mIsInRefresh = false;
        mSyncedInRefresh.clear();
    }

    /**
     * The files were opened now. A file whose opening should not count as a new view (for example
     * one just uploaded) keeps the time it has.
     */
    public void setLastAccessTime(List<FmFileItem> fileList) {
        long now = System.currentTimeMillis();
        ArrayList<FmFileItem> sendList = new ArrayList<FmFileItem>();
        for (FmFileItem item : fileList) {
            if (!item.ignoreUpdatingViewCount || item.lastAccessTime <= 0) {
                item.lastAccessTime = now;
            }
            sendList.add(item.clone());
        }

        // stored as not yet sent; the server's answer makes it positive
        ArrayList<FmFileItem> storeList = new ArrayList<FmFileItem>();
        for (FmFileItem item : sendList) {
            FmFileItem stored = item.clone();
            stored.lastAccessTime = -item.lastAccessTime;
            storeList.add(stored);
        }
        PoLinkDBManager.getInstance(mContext).updateRecentDatas(storeList);
        notifyUpdate();

        if (DeviceUtil.isNetworkEnable(mContext)) {
            queueLastAccess(sendList);
        }
    }

    private void queueLastAccess(List<FmFileItem> items) {
        boolean idle;
        synchronized (this) {
            idle = mPendingAccessList.isEmpty();
            for (FmFileItem item : items) {
                // a file that is not on the server yet is sent after its upload
                if (PoLinkConvertUtils.convertStringToLong(item.m_strFileId) > 0 && !isPending(item)) {
                    mPendingAccessList.add(item);
                }
            }
        }
        if (idle) {
            sendNextLastAccess();
        }
    }

    private boolean isPending(FmFileItem item) {
        for (FmFileItem pending : mPendingAccessList) {
            if (item.m_strFileId.equals(pending.m_strFileId) && item.lastAccessTime == pending.lastAccessTime) {
                return true;
            }
        }
        return false;
    }

    private void sendNextLastAccess() {
        FmFileItem item;
        synchronized (this) {
            if (mPendingAccessList.isEmpty()) {
                return;
            }
            item = mPendingAccessList.get(0);
        }
        PoLinkHttpInterface.getInstance().setOnDriveRecentListner(this);
        PoLinkHttpInterface.getInstance().IHttpDriveSetLastAccess(item.m_strFileId, item.lastAccessTime / 1000, item.ignoreUpdatingViewCount);
    }

    @Override
    public void OnDriveSetLastAccessResult(PoHttpRequestData requestData, PoDriveResultSetLastAccessData resultData) {
        FmFileItem sent;
        synchronized (this) {
            if (mPendingAccessList.isEmpty()) {
                return;
            }
            sent = mPendingAccessList.remove(0);
            if (resultData.resultCode != 0) {
                // kept negative: sent again with the next refresh
                mPendingAccessList.clear();
                return;
            }
            for (FmFileItem next : mPendingAccessList) {
                if (sent.m_strFileId.equals(next.m_strFileId)) {
                    // a newer opening of the same file is still to be sent; keep its stored record
                    sent = null;
                    break;
                }
            }
            if (sent != null && mIsInRefresh) {
                mSyncedInRefresh.add(sent);
            }
        }
        if (sent != null) {
            ArrayList<FmFileItem> synced = new ArrayList<FmFileItem>();
            synced.add(sent);
            PoLinkDBManager.getInstance(mContext).updateRecentDatas(synced);
        }
        sendNextLastAccess();
    }

    @Override
    public void OnDriveRecentListResult(PoDriveResultRecentListData resultData) {
        ArrayList<FmFileItem> syncedMeanwhile;
        synchronized (this) {
            mIsInRefresh = false;
            syncedMeanwhile = new ArrayList<FmFileItem>(mSyncedInRefresh);
            mSyncedInRefresh.clear();
        }
        if (resultData.resultCode == 0 && resultData.list != null) {
            ArrayList<FmFileItem> recentList = new ArrayList<FmFileItem>();
            for (PoDriveResultFileListData.FileDataObject object : resultData.list) {
                recentList.add(PoLinkConvertUtils.convertFileDataObjectToFmFileItem(object));
            }
            PoLinkDBManager dbManager = PoLinkDBManager.getInstance(mContext);
            // openings not yet sent stay; the rest is what the server says
            ArrayList<FmFileItem> unSynced = dbManager.getUnSyncRecentDataList();
            dbManager.deleteRecentAll();
            dbManager.updateRecentDatas(recentList);
            dbManager.updateRecentDatas(syncedMeanwhile);
            if (unSynced != null) {
                // stored negative again: the reader gave the time without its sign
                for (FmFileItem item : unSynced) {
                    item.lastAccessTime = -item.lastAccessTime;
                }
                dbManager.updateRecentDatas(unSynced);
            }
        }
        notifyUpdate();
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
        synchronized (this) {
            mIsInRefresh = false;
            mPendingAccessList.clear();
            mSyncedInRefresh.clear();
        }
        notifyUpdate();
    }

    private void notifyUpdate() {
        ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>(mEventListeners);
        for (IOperationEventListener listener : listeners) {
            listener.onUpdate(getOperationAPIType());
        }
    }
}
