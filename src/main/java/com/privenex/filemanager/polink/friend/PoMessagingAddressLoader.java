/*
 * Supplies the address list to the UI. Once contacts are marked as saved it reads them from the
 * local contact database; before that it asks the shared PoMessagingAddressOperator for a full
 * sync. The constructor registers this loader as the operator's update listener. On an INIT update
 * it marks contacts as saved, stores the sync time and inserts the results into the database on a
 * background thread; on an UPDATE it requests a new query. After every update it resets the cached
 * list and notifies OnAddressLoadedListener. The static helpers share the "Pref_address_summit"
 * sync_time value with PoFriendPref.
 */
package com.privenex.filemanager.polink.friend;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.filemanager.polink.database.PoLinkContactDBManager;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendData;

import java.util.ArrayList;
import java.util.Comparator;

public class PoMessagingAddressLoader implements PoMessagingAddressOperator.OnAddressUpdateListener {
    private final static String PREF_NAME_FRIEND_SYNC = "Pref_address_summit";

    protected Context m_oContext;
    private OnAddressLoadedListener m_oOnAddressLoadedListener;
    private PoMessagingAddressOperator m_oAddressOperator;

    private ArrayList<UiPoLinkContactItem> m_oResultFriendList;

    public PoMessagingAddressLoader(Context context ) {
        this.m_oContext = context;

        // Uses the operator's shared instance, so all loaders work through the same operator.
        m_oAddressOperator = PoMessagingAddressOperator.getIntance();
        m_oAddressOperator.setOnAddressUpdateListener(this);

    }

    public void refreshListData() {
        m_oAddressOperator.requestQueryAddress();
    }

    public void syncAllAddressListData() {
        m_oAddressOperator.requestSyncronizeAllAddress();
    }

    public boolean isSynchronizingAddress() {
        return m_oAddressOperator.isSynchronizingAddress();
    }

    /**
     * get address list data.
     */
    public ArrayList<?> getListData() {

        // Until the "save" flag is set, this starts a full sync and returns null. Callers must
        // handle null and wait for OnAddressLoaded.
        if (!isSaveContactInDb(m_oContext)) {
            m_oAddressOperator.requestSyncronizeAllAddress();
            return null;
        }

        // The database is read only while no list is cached. After that the cached list is
        // returned without another read.
        if (m_oResultFriendList == null) {
            PoLinkContactDBManager m_dbManager = PoLinkContactDBManager.getInstance(m_oContext);
            ArrayList<PoResultFriendData.ResultFriendObject> mArrList = m_dbManager.getContactDataList();

            makeAddressListData(mArrList);
        }

        return m_oResultFriendList;
    }

    public void setOnAddressLoadedListener(OnAddressLoadedListener listener) {
        m_oOnAddressLoadedListener = listener;
    }

    private void makeAddressListData(ArrayList<PoResultFriendData.ResultFriendObject> oResultFriendList) {
        // The same list object is reused and cleared in place, so a list handed out earlier
        // changes when the next update arrives.
        if (m_oResultFriendList == null)
            m_oResultFriendList = new ArrayList<UiPoLinkContactItem>();

        m_oResultFriendList.clear();

        int iCount = oResultFriendList.size();

        for (int i = 0; i < iCount; i++) {
            PoResultFriendData.ResultFriendObject data = oResultFriendList.get(i);
        }

        // The listener receives the cached list object itself, not a copy.
        if (m_oOnAddressLoadedListener != null) {
            m_oOnAddressLoadedListener.OnAddressLoaded(m_oResultFriendList);
        }
    }

    @Override
    public void OnAddressUpdate(PoMessagingAddressOperator.AddressOperatorStatus eStatus, final ArrayList<PoResultFriendData.ResultFriendObject> oResultFriendList) {
        if (eStatus == PoMessagingAddressOperator.AddressOperatorStatus.INIT) {
            // Casts the context to Activity, so a loader built with a non-Activity Context throws
            // ClassCastException on an INIT update.
            saveContactInDb((Activity) m_oContext, true);
            commitAddressSyncTime((Activity) m_oContext);

            // The database insert runs on a new thread, so this callback returns and notifies the
            // listener without waiting for the write to finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PoLinkContactDBManager m_dbManager = PoLinkContactDBManager.getInstance(m_oContext);
                    m_dbManager.insertContactsToDB(oResultFriendList);
                }
            }).start();
        } else if (eStatus == PoMessagingAddressOperator.AddressOperatorStatus.UPDATE) {
            refreshListData();
        }
        // Runs for every status, including INIT and UPDATE, after the branch-specific work above.
        makeAddressListData(oResultFriendList);
    }

    /**
     * Interface class
     */
    public interface OnAddressLoadedListener {
        public void OnAddressLoaded(ArrayList<UiPoLinkContactItem> oResultFriendList);
    }


    /**
     * Writes the same "sync_time" key in the same file as PoFriendPref.updateAddressSyncTime.
     */
    public static void commitAddressSyncTime(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences(PREF_NAME_FRIEND_SYNC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putLong("sync_time", System.currentTimeMillis());
        editor.commit();
    }

    public static void clearAddressSyncTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_FRIEND_SYNC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putLong("sync_time", 0);
        editor.commit();
    }

    public static long getAddressSyncTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_FRIEND_SYNC, Context.MODE_PRIVATE);

        return pref.getLong("sync_time", 0);
    }
    private final static String PREF_NAME_SAVE_CONTACT = "Pref_save_contact";

    public static boolean isSaveContactInDb(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE);
        // Defaults to false, so getListData requests a full sync until an INIT update has set the
        // flag.
        return pref.getBoolean("save", false);
    }

    public static void saveContactInDb( Context context, boolean save ) {

        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor editor = pref.edit() ;

        editor.putBoolean("save" , save);
        editor.commit();
    }

    /**
     * Orders items by friend name, ignoring case. Both items need a non-null mFriendData and name.
     */
    public static class NameCompare implements Comparator<UiPoLinkContactItem> {
        @Override
        public int compare( UiPoLinkContactItem lhs, UiPoLinkContactItem rhs) {
            return lhs.mFriendData.name.compareToIgnoreCase(rhs.mFriendData.name);
        }
    }
}
