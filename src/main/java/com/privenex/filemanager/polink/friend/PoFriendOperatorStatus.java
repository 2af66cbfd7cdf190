/*
 * Tracks which friend operation is running, the limits that apply to it, and cached request and
 * response data. Start an operation with one of the start methods. isEnableOperation returns true
 * only while the status is None, and finishOperation sets the status back to None and clears both
 * caches. The three limits are static, so calling setAttributes or resetAttributes on any instance
 * changes them for every instance.
 */
package com.privenex.filemanager.polink.friend;

import com.privenex.httpmodule.requestdata.friend.PoFriendData;

import java.util.ArrayList;

public class PoFriendOperatorStatus {
    /**
     * -1 means the limit has not been set yet, both at class load and after resetAttributes.
     */
    public static int MAX_REVISION_DIFFERENCE   = -1;
    public static int MAX_COUNT_PER_PAGE        = -1;
    public static int MAX_COUNT_PER_UPDATE_REQUEST   = -1;

    private OperatorStatus mStatus              = OperatorStatus.None;

    private PoFriendOperatorReqCacheData mReqCacheData = new PoFriendOperatorReqCacheData();
    private PoFriendOperatorResCacheData mResCacheData = new PoFriendOperatorResCacheData();

    public PoFriendOperatorStatus() {
        resetAttributes();
        resetCacheData();
    }

    /**
     * Sets the status back to None and clears the limits, but leaves both caches untouched.
     */
    public void resetAttributes() {
        mStatus                 = OperatorStatus.None;
        MAX_COUNT_PER_PAGE      = -1;
        MAX_REVISION_DIFFERENCE = -1;
        MAX_COUNT_PER_UPDATE_REQUEST = -1;
    }

    public void resetCacheData() {
        mReqCacheData.reset();
        mResCacheData.reset();
    }

    /**
     * The parameter order (update count, revision difference, page size) differs from the order in
     * which the fields are assigned, so match arguments by name.
     */
    public void setAttributes(int iMaxUpdateCount, int iMaxRevisionDifference, int iMaxPageSize) {
        MAX_COUNT_PER_PAGE      = iMaxPageSize;
        MAX_REVISION_DIFFERENCE = iMaxRevisionDifference;
        MAX_COUNT_PER_UPDATE_REQUEST = iMaxUpdateCount;
    }

    public boolean isEnableOperation() {
        return  ( mStatus == OperatorStatus.None ) ? true : false;
    }

    public OperatorStatus getCurrentOperation() {
        return  mStatus;
    }

    /**
     * Clears the cached data together with the status, so nothing cached by one operation carries
     * over into the next.
     */
    public void finishOperation() {
        mStatus = OperatorStatus.None;
        resetCacheData();
    }

    public void startInitFriendOperation() {
        mStatus = OperatorStatus.initFriend;
    }

    public void startSyncFriendOperation() {
        mStatus = OperatorStatus.SyncFriend;
    }

    public void startUpdateFriendOperation() {
        mStatus = OperatorStatus.updateFriend;
    }

    public PoFriendOperatorReqCacheData getReqCacheData() {
        return mReqCacheData;
    }

    public PoFriendOperatorResCacheData getResCacheData() {
        return mResCacheData;
    }

    /**
     * Holds the paging position, an added-item count and pending friends while a request is being
     * built. The fields are package-private.
     */
    public class PoFriendOperatorReqCacheData {
        int mPage;
        int mAddCount;
        ArrayList<PoFriendData> mFriendList = new ArrayList<PoFriendData>();

        public void reset() {
            mPage     = 0;
            mAddCount = 0;
            mFriendList.clear();
        }
    };

    public class PoFriendOperatorResCacheData {
        public int mLastRevision;
        public int mLastFriendCount;
        public ArrayList<PoFriendData> mFriendList = new ArrayList<PoFriendData>();

        public void reset() {
            // -1 means no response data has been cached since the last reset.
            mLastRevision    = -1;
            mLastFriendCount = -1;
            mFriendList.clear();
        }
    };

    public enum OperatorStatus {
        None,
        initFriend,
        updateFriend,
        SyncFriend;
    }
}
