/*
 * Static helpers that read and write friend-sync settings in two SharedPreferences files, each
 * setter saving with commit. "Pref_address_summit" holds the auto-import switch and the last sync
 * time. "Pref_save_contact" holds the current revision, the initial-sync flag, the banner flags
 * and a search history of added friends. The history is kept in a string set whose entries carry
 * an index prefix, so it can be read back in the order it was added.
 */
package com.privenex.filemanager.polink.friend;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PoFriendPref {
    /**
     * PoMessagingAddressLoader uses the same file name and "sync_time" key, so the sync time
     * written here and there is a single stored value.
     */
    private static final String PREF_NAME_FRIEND_SYNC       = "Pref_address_summit";
    private static final String PREF_NAME_SAVE_CONTACT      = "Pref_save_contact";

    private static final String KEY_SEARCH_ADD_FRIEND       = "search_add_friend";
    private static final String KEY_CURRENT_REVISION        = "revision";
    private static final String KEY_SHOW_SYNC_BANNER        = "show_sync_banner";
    private static final String KEY_SHOW_JOIN_BANNER        = "show_join_banner";
    /**
     * The misspelt key string is what is actually stored, so renaming it would lose values saved
     * earlier.
     */
    private static final String KEY_INITIALIZE_SYNC         = "initiaslize_sync_complete";

    private static final String KEY_AUTO_IMPORT             = "auto_import";
    private static final String KEY_SYNC_TIME               = "sync_time";

    /**
     * auto import on/off setting value get
     *
     * @param context
     * @return true : on, false : off
     */
    public static boolean isAutoImport(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_FRIEND_SYNC, Context.MODE_PRIVATE);
        // Defaults to true when the setting has never been written.
        return pref.getBoolean(KEY_AUTO_IMPORT, true);
    }

    /**
     * Setting change auto import on/off
     * @param context
     * @param autoImport auto import on/off value
     */
    public static void setAutoImport(Context context, boolean autoImport) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_FRIEND_SYNC, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor editor = pref.edit() ;

        editor.putBoolean(KEY_AUTO_IMPORT, autoImport);
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    public static void updateAddressSyncTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_FRIEND_SYNC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Stores wall-clock time in milliseconds since the epoch.
        editor.putLong(KEY_SYNC_TIME, System.currentTimeMillis());
        editor.commit();
    }

    public static void clearAddressSyncTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_FRIEND_SYNC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // 0 is also the default returned by getAddressSyncTime, so "cleared" and "never synced"
        // look the same to readers.
        editor.putLong(KEY_SYNC_TIME, 0);
        editor.commit();
    }

    public static long getAddressSyncTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_FRIEND_SYNC, Context.MODE_PRIVATE) ;
        return pref.getLong(KEY_SYNC_TIME, 0);
    }

    public static void updateCurrentRevision(Context context, int revision) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor editor = pref.edit() ;

        editor.putInt(KEY_CURRENT_REVISION , revision);
        editor.commit();
    }

    public static int getCurrentRevision(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE);
        // Returns -1 when no revision has been stored.
        return pref.getInt(KEY_CURRENT_REVISION, -1);
    }

    public static void setInitialSyncComplete(Context context, boolean complete) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor editor = pref.edit() ;

        editor.putBoolean(KEY_INITIALIZE_SYNC , complete);
        editor.commit();
    }

    public static boolean isInitializeSync(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE) ;
        // False until setInitialSyncComplete(true) has been called.
        return pref.getBoolean(KEY_INITIALIZE_SYNC , false);
    }

    public static void setShowSyncBanner(Context context, boolean show ) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor editor = pref.edit() ;

        editor.putBoolean(KEY_SHOW_SYNC_BANNER, show );
        editor.commit();
    }

    public static boolean isShowSyncBanner(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE) ;
        return pref.getBoolean(KEY_SHOW_SYNC_BANNER, false);
    }

    // Entries are stored as "<index>@<value>" to keep insertion order
    public static void addSearchAddFriend(Context context, String strEmail ) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE);

        // Copy, since the set returned by SharedPreferences must not be modified
        Set<String> stringSet = new HashSet<String>(pref.getStringSet(KEY_SEARCH_ADD_FRIEND, new HashSet<String>()));

        // The index is the entry count before the add. For example, with "0@a" and "1@b" stored,
        // adding c stores "2@c". Adding the same address again creates a new entry with a new
        // index.
        stringSet.add(stringSet.size() + "@" + strEmail);

        SharedPreferences.Editor editor = pref.edit() ;
        editor.putStringSet(KEY_SEARCH_ADD_FRIEND, stringSet);
        editor.commit();
    }

    public static ArrayList<String> getSearchAddFriend(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE) ;
        Set<String> stringSet = pref.getStringSet(KEY_SEARCH_ADD_FRIEND, new HashSet<String>());

        ArrayList<String> returns = new ArrayList<String>();
        // Rebuilds the order by scanning the whole set once for each index from 0 to size-1, so
        // the cost grows with the square of the entry count. An empty set returns an empty list.
        for( int i = 0; i < stringSet.size(); i++ ) {
            for( String strData : stringSet ) {
                if( Integer.valueOf( strData.substring( 0, strData.indexOf( "@" ) ) ) == i ) {
                    returns.add( strData.substring( strData.indexOf( "@" )+1 ) );
                }
            }
        }
        return returns;
    }

    public static void removeSearchAddFriend(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor editor = pref.edit() ;

        // Clears the history by writing an empty set instead of removing the key. Later adds then
        // start again at index 0.
        editor.putStringSet(KEY_SEARCH_ADD_FRIEND, new HashSet<String>());
        editor.commit();
    }

    /**
     * Each friend has its own key, for example "show_join_banner_42" for friend id 42. The default
     * is true, so the banner shows until it is set to false.
     */
    public static boolean getShowJoinBanner(Context context, long iFriendID ) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE) ;
        return pref.getBoolean(KEY_SHOW_JOIN_BANNER + "_" + iFriendID, true );
    }

    public static void setShowJoinBanner(Context context, long iFriendID, boolean show ) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME_SAVE_CONTACT, Context.MODE_PRIVATE) ;
        SharedPreferences.Editor editor = pref.edit() ;

        editor.putBoolean(KEY_SHOW_JOIN_BANNER + "_" + iFriendID, show );
        editor.commit();
    }
}
