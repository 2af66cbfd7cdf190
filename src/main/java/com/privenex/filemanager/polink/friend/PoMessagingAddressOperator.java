/*
 * Hands the locally stored contact list to one listener, either on request (QUERY) or as a full
 * synchronisation (INIT). Each request reads the list fresh from PoLinkContactDBManager on the
 * calling thread. The listener is called before the request returns, so the callback runs inside
 * the request.
 */
package com.privenex.filemanager.polink.friend;

import com.privenex.CommonContext;
import com.privenex.filemanager.polink.database.PoLinkContactDBManager;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendData;

import java.util.ArrayList;

/**
 * Shared source of the messaging address list: the contacts stored by PoLinkContactDBManager. A
 * query reports them as QUERY; a full synchronisation reports them as INIT, while
 * isSynchronizingAddress is true. One listener at a time.
 */
public class PoMessagingAddressOperator {

    public enum AddressOperatorStatus {
        INIT,
        UPDATE,
        QUERY
    }

    public interface OnAddressUpdateListener {
        void OnAddressUpdate(AddressOperatorStatus eStatus, ArrayList<PoResultFriendData.ResultFriendObject> oResultFriendList);
    }

    private static PoMessagingAddressOperator mInstance;

    private OnAddressUpdateListener mListener;
    private boolean mSynchronizing;

    /**
     * Lazily creates the single instance; the method is synchronized so two threads cannot both
     * create one.
     */
    public static synchronized PoMessagingAddressOperator getIntance() {
        if (mInstance == null)
            mInstance = new PoMessagingAddressOperator();
        return mInstance;
    }

    /**
     * Replaces any earlier listener. With null, no report is delivered, but the list is still read
     * on each request.
     */
    public void setOnAddressUpdateListener(OnAddressUpdateListener listener) {
        mListener = listener;
    }

    public boolean isSynchronizingAddress() {
        return mSynchronizing;
    }

    public void requestQueryAddress() {
        report(AddressOperatorStatus.QUERY);
    }

    public void requestSyncronizeAllAddress() {
        // Raised before the report and cleared in finally. It is true only while the listener runs
        // inside this call, and it is reset even if the listener or the database read throws.
        mSynchronizing = true;
        try {
            report(AddressOperatorStatus.INIT);
        } finally {
            mSynchronizing = false;
        }
    }

    private void report(AddressOperatorStatus status) {
        ArrayList<PoResultFriendData.ResultFriendObject> list =
                PoLinkContactDBManager.getInstance(CommonContext.getApplicationContext()).getContactDataList();
        if (mListener != null)
            mListener.OnAddressUpdate(status, list);
    }
}
