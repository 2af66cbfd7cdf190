/*
 * Keeps a local SQLite copy of the user's friend list in one table and hands out one shared
 * manager instance that can replace, count, list, search and check its rows. The inner helper
 * creates that table on first open; on a version change it drops three older tables and then runs
 * the same create step. Each data method gets a database from the shared helper and closes the
 * helper in its finally block, so no call keeps a connection open for the next. Errors are printed
 * and swallowed, so callers get a default result (0, false or null) instead of an exception.
 */
package com.privenex.filemanager.polink.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.httpmodule.requestdata.friend.PoFriendData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendData;

import java.util.ArrayList;

public class PoLinkContactDBManager {

	public static final int DUPLICATE_CHECK_NOTDUP = -1;
    public static final int DUPLICATE_CHECK_ERROR = -2;

    /**
     * Set by the private constructor and shared by every method. Because of the singleton guard it
     * is assigned once per process.
     */
    private static PoLinkContactDBHelper mPoLinkContactDBHelper;
    /**
     * Volatile so that the unsynchronized first check in getInstance cannot see a partly built
     * instance.
     */
    private static volatile PoLinkContactDBManager mPoLinkSYNCManager;

    private PoLinkContactDBManager(Context context) {
        mPoLinkContactDBHelper = new PoLinkContactDBHelper(context);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists. The manager is
     * always built from CommonContext's application context, not from the argument, so the helper
     * holds no shorter-lived context.
     */
    public static PoLinkContactDBManager getInstance(Context context) {
        if (mPoLinkSYNCManager == null) {
            synchronized (PoLinkContactDBManager.class) {
                if (mPoLinkSYNCManager == null) {
                    mPoLinkSYNCManager = new PoLinkContactDBManager(CommonContext.getApplicationContext());
                }
            }
        }

        return mPoLinkSYNCManager;
    }


	/**
	 * Holds the table and column names for the current friend table and for three older tables. Of
	 * the older names, only the table names are used here, and only so onUpgrade can drop those
	 * tables.
	 */
	public class PoLinkContactDBHelper extends SQLiteOpenHelper {

        // Database Info
        public static final String PO_LINK_CONTACT_DB_NAME = "PrivenexPoLinkContacts.db";

        /**
         * Existing databases stored under a lower version number go through onUpgrade on their
         * next open, so this value must rise whenever the schema changes.
         */
        public static final int PO_LINK_CONTACT_DB_VERSION = 2;

        // PoLink friend(Contact) table Info
        public static final String PO_LINK_FRIEND_TABLE_NAME = "PoLinkFriend";

        public static final String PO_LINK_FRIEND_FIELD_ID = "ID";
        public static final String PO_LINK_FRIEND_FIELD_NAME = "NAME";
        public static final String PO_LINK_FRIEND_FIELD_EMAIL = "EMAIL";
        public static final String PO_LINK_FRIEND_FIELD_USER_ID = "USER_ID";
        public static final String PO_LINK_FRIEND_FIELD_SHOW = "SHOW";
        public static final String PO_LINK_FRIEND_FIELD_LAST_SEND_TIME = "LAST_SEND_TIME";

        /**
         * These positions must match the column order in onCreate, because getFriendList and
         * searchFriendList read SELECT * results by position. Reordering the columns without
         * updating these would load the wrong fields.
         */
        public static final int PO_LINK_FRIEND_INDEX_ID = 0;
        public static final int PO_LINK_FRIEND_INDEX_NAME = 1;
        public static final int PO_LINK_FRIEND_INDEX_EMAIL = 2;
        public static final int PO_LINK_FRIEND_INDEX_USER_ID = 3;
        public static final int PO_LINK_FRIEND_INDEX_SHOW = 4;
        public static final int PO_LINK_FRIEND_INDEX_LAST_SEND_TIME = 5;

        //Deprecated name
        public static final String PO_LINK_CONTACT_TABLE_NAME = "PoLinkContacts";

        public static final String PO_LINK_CONTACT_DB_FIELD_PKEY = "friend_id";
        public static final String PO_LINK_CONTACT_DB_FIELD_FRIEND = "friend";
        public static final String PO_LINK_CONTACT_DB_FIELD_POLARIS_EMAIL = "polaris_email";
        public static final String PO_LINK_CONTACT_DB_FIELD_RECENT_LIST_SHOW = "recent_list_show";
        public static final String PO_LINK_CONTACT_DB_FIELD_USER_ID = "user_id";
        public static final String PO_LINK_CONTACT_DB_FIELD_NAME = "name";
        public static final String PO_LINK_CONTACT_DB_FIELD_LAST_SEND_TIME = "last_send_time";
        public static final String PO_LINK_CONTACT_DB_FIELD_SHOW = "show";

        public static final int PO_LINK_CONTACT_DB_INDEX_PKEY = 0;
        public static final int PO_LINK_CONTACT_DB_INDEX_NAME = 1;
        public static final int PO_LINK_CONTACT_DB_INDEX_SHOW = 2;
        public static final int PO_LINK_CONTACT_DB_INDEX_FRIEND = 3;
        public static final int PO_LINK_CONTACT_DB_INDEX_RECENT_LIST_SHOW = 4;
        public static final int PO_LINK_CONTACT_DB_INDEX_POLARIS_EMAIL = 5;
        public static final int PO_LINK_CONTACT_DB_INDEX_USER_ID = 6;
        public static final int PO_LINK_CONTACT_DB_INDEX_LAST_SEND_TIME = 7;

        //Deprecated name
        public static final String PO_LINK_CONTACT_EMAIL_TABLE_NAME = "PoLinkContactsEmail";

        public static final String PO_LINK_CONTACT_EMAIL_DB_FIELD_PKEY = "_id";
        public static final String PO_LINK_CONTACT_EMAIL_DB_FIELD_CONTACT_ID = "friend_id";
        public static final String PO_LINK_CONTACT_EMAIL_DB_FIELD_EMAIL = "email";

        public static final int PO_LINK_CONTACT_EMAIL_DB_INDEX_PKEY = 0;
        public static final int PO_LINK_CONTACT_EMAIL_DB_INDEX_CONTACT_ID = 1;
        public static final int PO_LINK_CONTACT_EMAIL_DB_INDEX_EMAIL = 2;

        //Deprecated name
        public static final String PO_LINK_CONTACT_NO_MEMBER_TABLE_NAME = "PoLinkContactsNoMember";

        public static final String PO_LINK_CONTACT_NO_MEMBER_DB_FIELD_PKEY = "_id";
        public static final String PO_LINK_CONTACT_NO_MEMBER_DB_FIELD_CONTACT_ID = "friend_id";
        public static final String PO_LINK_CONTACT_NO_MEMBER_DB_FIELD_EMAIL = "email";
        public static final String PO_LINK_CONTACT_NO_MEMBER_DB_FIELD_RECENT_LIST_SHOW = "recent_list_show";
        public static final String PO_LINK_CONTACT_NO_MEMBER_DB_FIELD_LAST_SEND_TIME = "last_send_time";

        public static final int PO_LINK_CONTACT_NO_MEMBER_DB_INDEX_PKEY = 0;
        public static final int PO_LINK_CONTACT_NO_MEMBER_DB_INDEX_CONTACT_ID = 1;
        public static final int PO_LINK_CONTACT_NO_MEMBER_DB_INDEX_EMAIL = 2;
        public static final int PO_LINK_CONTACT_NO_MEMBER_DB_INDEX_RECENT_LIST_SHOW = 3;
        public static final int PO_LINK_CONTACT_NO_MEMBER_DB_INDEX_LAST_SEND_TIME = 4;

        public PoLinkContactDBHelper(Context context) {
            super(context, PO_LINK_CONTACT_DB_NAME, null, PO_LINK_CONTACT_DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column order here also fixes the positional VALUES list in updateContactsList. The
            // primary key on ID is what lets INSERT OR REPLACE overwrite an existing row with the
            // same friend id instead of adding a second one.
            String sqlCreateTable = "CREATE TABLE " + PO_LINK_FRIEND_TABLE_NAME
                                                    + "(" + PO_LINK_FRIEND_FIELD_ID + " LONG PRIMARY KEY,"
                                                            + PO_LINK_FRIEND_FIELD_NAME + " TEXT,"
                                                            + PO_LINK_FRIEND_FIELD_EMAIL + " TEXT,"
                                                            + PO_LINK_FRIEND_FIELD_USER_ID + " TEXT,"
                                                            + PO_LINK_FRIEND_FIELD_SHOW + " INTEGER,"
                                                            + PO_LINK_FRIEND_FIELD_LAST_SEND_TIME +" INTEGER" + ");";
            db.execSQL(sqlCreateTable);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The three older tables are dropped by name with IF EXISTS, so this step does nothing
            // for tables that are already gone. It then falls through to the normal create step.
            db.execSQL("DROP TABLE IF EXISTS " + PO_LINK_CONTACT_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + PO_LINK_CONTACT_EMAIL_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + PO_LINK_CONTACT_NO_MEMBER_TABLE_NAME);

            onCreate(db);
        }
    }

    /**
     * Empties the friend table but keeps its schema. Unlike most other data methods it is not
     * synchronized, and it closes the shared helper when done.
     */
    public void deleteAll() {
        try {
            SQLiteDatabase db = mPoLinkContactDBHelper.getWritableDatabase();
            db.execSQL("DELETE FROM " + PoLinkContactDBHelper.PO_LINK_FRIEND_TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mPoLinkContactDBHelper != null) {
                mPoLinkContactDBHelper.close();
            }
        }
    }

    /**
     * Applies a batch of changes in one transaction. A friend with an empty email is deleted by
     * id; any other friend is written with insert-or-replace. A null or empty list returns before
     * the database is opened. Example: [{id 7, email ""}, {id 9, name "O'Neil", email "a@b"}]
     * deletes row 7 and stores row 9 with the name "ONeil".
     */
    public synchronized void updateContactsList(ArrayList<PoFriendData> friends) {
        if (friends == null || friends.size() <= 0) {
            return ;
        }

        SQLiteDatabase db = null;
        try {
            db = mPoLinkContactDBHelper.getWritableDatabase();

            db.beginTransaction();

            // Entries are applied in list order, so when two entries share an id the later one
            // decides the final state of that row.
            for(int i = 0, size = friends.size();i< size ;i++) {
                PoFriendData friend = friends.get(i);
                if (TextUtils.isEmpty(friend.email)) {
                    //Delete
                    String sqlDeleteTable = "DELETE FROM "
                                        + PoLinkContactDBHelper.PO_LINK_FRIEND_TABLE_NAME
                                        + " WHERE "
                                        + PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_ID
                                        + "="
                                        + Long.toString(friend.friendId);
                    db.execSQL(sqlDeleteTable);
                } else {
                    //INSERT OR REPLACE
                    String toSqlValid = "";
                    // Single quotes are stripped from the name and email rather than escaped, so
                    // stored values can differ from the input. A null name or email throws here,
                    // and the whole batch is rolled back.
                    String sqlInsertTable = "INSERT OR REPLACE INTO "
                                            + PoLinkContactDBHelper.PO_LINK_FRIEND_TABLE_NAME
                                            + " VALUES ("
                                            + Long.toString(friend.friendId) + ","
                                            + "'" + friend.name.replaceAll("'", toSqlValid) + "',"
                                            + "'" + friend.email.replaceAll("'", toSqlValid) + "',"
                                            + "?,"
                                            + (friend.isShow ? "1" : "0") + ","
                                            + friend.lastSendTime + ")";
                    // user id is bound as an argument instead of being spliced into the SQL
                    db.execSQL(sqlInsertTable, new Object[] { TextUtils.isEmpty(friend.userId) ? "" : friend.userId });
                }
            }

            // Reached only if every statement succeeded. Any exception skips this call, so
            // endTransaction rolls back the entire batch and none of it is applied.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ends the transaction before the helper closes. The changes are committed only if the
            // transaction was marked successful above.
            db.endTransaction();

            if (mPoLinkContactDBHelper != null) {
                mPoLinkContactDBHelper.close();
            }
        }
    }

    /**
     * COUNT(*) always returns exactly one row, so moveToFirst and getInt(0) are enough to read it.
     * On any error the method returns the initial 0.
     */
    public synchronized int getFriendCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase db = mPoLinkContactDBHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT COUNT(*)"
                                + "     FROM "
                                + PoLinkContactDBHelper.PO_LINK_FRIEND_TABLE_NAME,
                                null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            if (mPoLinkContactDBHelper != null) {
                mPoLinkContactDBHelper.close();
            }
        }

        return count;
    }

    /**
     * Returns every friend sorted by name. An empty table gives an empty list, while an error
     * gives null, so callers can tell the two cases apart.
     */
    public synchronized ArrayList<PoFriendData> getFriendList() {
        Cursor cursor = null;

        try {
            final String selectQuery = "SELECT *"
                                       + "   FROM "
                                       + PoLinkContactDBHelper.PO_LINK_FRIEND_TABLE_NAME
                                       + " ORDER BY "
                                       + PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_NAME;
            SQLiteDatabase db = mPoLinkContactDBHelper.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            ArrayList<PoFriendData> resultlist = new ArrayList<PoFriendData>();
            // A new cursor starts before the first row, so this first moveToNext lands on row one
            // and returns false only when there are no rows.
            if (cursor.moveToNext()) {
                do {
                    PoFriendData friendData = new PoFriendData();
                    friendData.friendId = cursor.getLong(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_ID);
                    friendData.name = cursor.getString(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_NAME);
                    friendData.email = cursor.getString(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_EMAIL);
                    friendData.userId = cursor.getString(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_USER_ID);
                    // Only a stored 1 reads as shown. Rows written by updateContactsList hold 1 or
                    // 0.
                    friendData.isShow = cursor.getInt(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_SHOW) == 1;
                    friendData.lastSendTime = cursor.getInt(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_LAST_SEND_TIME);

                    resultlist.add(friendData);

                } while (cursor.moveToNext());
            }
            return resultlist;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            if (mPoLinkContactDBHelper != null) {
                mPoLinkContactDBHelper.close();
            }
        }

        return null;
    }

    public synchronized ArrayList<PoFriendData> searchFriendList(String searchText) {
        Cursor cursor = null;
        try {
            final String selectQuery = "SELECT *"
                                       + " FROM "
                                       + PoLinkContactDBHelper.PO_LINK_FRIEND_TABLE_NAME
                                       + " WHERE "
                                       + PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_NAME
                                       + " LIKE ? OR "
                                       + PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_EMAIL
                                       + " LIKE ? ORDER BY "
                                       + PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_NAME;
            // A null searchText becomes the literal pattern "%null%" through string concatenation.
            final String likeArg = "%" + searchText + "%";

            SQLiteDatabase db = mPoLinkContactDBHelper.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[] { likeArg, likeArg });
            ArrayList<PoFriendData> resultlist = new ArrayList<PoFriendData>();
            if (cursor.moveToNext()) {
                do {
                    PoFriendData friendData = new PoFriendData();
                    friendData.friendId = cursor.getLong(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_ID);
                    friendData.name = cursor.getString(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_NAME);
                    friendData.email = cursor.getString(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_EMAIL);
                    friendData.userId = cursor.getString(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_USER_ID);
                    friendData.isShow = cursor.getInt(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_SHOW) == 1;
                    friendData.lastSendTime = cursor.getInt(PoLinkContactDBHelper.PO_LINK_FRIEND_INDEX_LAST_SEND_TIME);

                    resultlist.add(friendData);

                } while (cursor.moveToNext());
            }

            // As in getFriendList, no matches give an empty list and an error gives null.
            return resultlist;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            if (mPoLinkContactDBHelper != null) {
                mPoLinkContactDBHelper.close();
            }
        }

        return null;
    }

    /**
     * Checks for an exact email match. Quotes are stripped the same way updateContactsList strips
     * them when storing, so "o'a@b" is looked up as "oa@b". A null email throws inside the try
     * block and gives false. This method is not synchronized.
     */
    public boolean isExistLocalData(String email) {
        Cursor cursor = null;
        boolean result = false;
        try {

            final String selectQuery = "SELECT *"
                                       + "   FROM "
                                       + PoLinkContactDBHelper.PO_LINK_FRIEND_TABLE_NAME
                                       + " WHERE "
                                       + PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_EMAIL
                                       + "= "
                                       + "'" + email.replaceAll("'", "") + "'";

            SQLiteDatabase db = mPoLinkContactDBHelper.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            int contactCount = cursor.getCount();
            // getCount counts every matching row, so the result is true whether the email appears
            // once or several times.
            if (contactCount > 0) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            if (mPoLinkContactDBHelper != null) {
                mPoLinkContactDBHelper.close();
            }
        }

        return result;
    }

    /**
     * Maps each PoFriendData field to its friend-table column for insert- or update-style calls.
     * Android binds the boolean isShow as 1 or 0, which matches the INTEGER SHOW column.
     */
    private ContentValues getCVFromFriendData(PoFriendData friendData) {
        ContentValues values = new ContentValues();
        values.put(PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_ID, friendData.friendId);
        values.put(PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_NAME, friendData.name);
        values.put(PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_EMAIL, friendData.email);
        values.put(PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_USER_ID, friendData.userId);
        values.put(PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_SHOW, friendData.isShow);
        values.put(PoLinkContactDBHelper.PO_LINK_FRIEND_FIELD_LAST_SEND_TIME, friendData.lastSendTime);
        return values;
    }

    /**
     * Does nothing with its argument; kept only so existing callers still compile.
     */
    @Deprecated
    public synchronized void insertContactsToDB(ArrayList<PoResultFriendData.ResultFriendObject> contactDataList) {}

    /**
     * Always returns a new empty list rather than null, so callers can iterate over it without a
     * null check.
     */
    @Deprecated
    public synchronized ArrayList<PoResultFriendData.ResultFriendObject> getContactDataList() {
        return new ArrayList<PoResultFriendData.ResultFriendObject>();
    }

}
