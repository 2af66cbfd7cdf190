/*
 * Stores and reads co-work data (works, users, file info, notice history with attendees and
 * authorities, invites, recent and starred files) in a shared SQLite database that it gets from
 * PoLinkDBManager. Each public data method locks the PoLinkDBManager class object, gets the handle
 * through getDB, runs SQL strings built by PoLinkCoWorkDBQuery, and ends by calling free, which
 * closes out any open transaction and drops the cached handle. Most writes run in one transaction
 * that is marked successful only after every statement has run, so a failure rolls back the whole
 * batch. Reads turn each cursor row into a plain record through private mappers, some by column
 * position and some by column name. The data methods catch and print exceptions instead of
 * throwing them, and initialize must run first so that getDB has a context.
 */
package com.privenex.filemanager.polink.cowork;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.filemanager.driveapi.sync.database.PoLinkDBHelper;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkHistory;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkInvite;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkRecent;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkStarred;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkUser;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentInvite;

import java.util.ArrayList;

/**
 * Instances hold only a context and a cached database handle; all row data lives in the shared
 * database.
 */
public class PoLinkCoWorkDBManager implements ICoWorkTable {

    /**
     * Null until initialize runs; getDB passes it to PoLinkDBManager.getInstance whenever it has
     * to look up a fresh handle.
     */
    private Context context;
    private PoLinkDBHelper coWorkDBHelper;
    /**
     * Filled lazily by getDB and set back to null by free at the end of every public data method,
     * so each operation looks the handle up again.
     */
    private SQLiteDatabase db;

    /**
     * Guards only the db field inside getDB and free. Within this class the data methods already
     * hold the PoLinkDBManager class lock when they reach getDB or free, so the two locks are
     * always taken in the same order: class lock first, then this one.
     */
    private final Object dbSyncObj = new Object();

    /**
     * Must be called before any data method, because getDB needs the stored context to reach the
     * shared database. Calling it again replaces both the context and the helper.
     */
    public void initialize( @NonNull Context context ) {
        this.coWorkDBHelper = new PoLinkDBHelper( context );
        this.context = context;
    }

    /**
     * Closes out a pending transaction. If setTransactionSuccessful was called after
     * beginTransaction, endTransaction commits the work; otherwise it rolls it back, which is
     * standard SQLiteDatabase behaviour. Errors from endTransaction are ignored. Only the cached
     * reference is dropped; nothing here calls close on the database.
     */
    public void free() {
        synchronized ( dbSyncObj ) {
            if( db != null ) {
                try {
                    // Read methods that open a transaction without marking it successful also end
                    // up here, so their transaction ends without a commit. Because they only run
                    // selects, no data is lost.
                    if( db.inTransaction() )
                        db.endTransaction();
                } catch ( Exception e ) {
                } finally {
                    // Clearing the field in finally means the next getDB fetches a fresh handle,
                    // even when endTransaction threw.
                    db = null;
                }
            }
        }
    }

    /**
     * Returns the cached handle, or fetches it from the PoLinkDBManager singleton when none is
     * cached. It never returns null: a missing database becomes an IllegalStateException, and the
     * data methods call this inside their try blocks, so that exception is printed rather than
     * passed on.
     */
    public @NonNull
    SQLiteDatabase getDB() {

        synchronized ( dbSyncObj ) {
            if( db == null ) {
                db = PoLinkDBManager.getInstance( this.context ).getDataBaseObject();
            }
            // A second null check is needed because the lookup above may also yield null.
            if( db == null ) {
                throw new IllegalStateException( "database is not initialized" );
            }
        }

        return db;
    }

    /**
     * Maps the current row by position, so columns 0 to 18 must appear in exactly this order in
     * every query passed to it: selectWorkQuery with or without a file id, and selectSharedQuery.
     * Custom mode is true only when the stored value is exactly 1, so 2 or -1 read as false. File
     * size and starred time are read as long, and the other times and counters as int.
     */
    @NonNull
    private TGetWork getWork(@NonNull TCursor c) {
        TGetWork data = new TGetWork();
        data.id                   = c.getString(0);
        data.createdTime        = c.getInt( 1 );
        data.updateTime             = c.getInt( 2 );
        data.attendeeCount        = c.getInt( 3 );
        data.publicAuthority      = c.getInt( 4 );
        data.isCustomMode         = c.getInt( 5 ) == 1;
        data.ownerId              = c.getString(6);
        data.ownerName            = c.getString(7);
        data.ownerEmail           = c.getString(8);
        data.fileId               = c.getString(9);
        data.fileName             = c.getString(10);
        data.fileSize             = c.getLong( 11 );
        data.fileLastModified     = c.getInt( 12 );
        data.fileRevision         = c.getInt( 13 );
        data.fileRevisionFile     = c.getInt( 14 );
        data.fileCountWebView     = c.getInt( 15 );
        data.fileCountComments    = c.getInt( 16 );
        data.fileOriginalId       = c.getString(17);
        data.starredTime          = c.getLong( 18 );

        return data;
    }

    /**
     * Reads by column name, so a query only needs to expose ID, NAME, EMAIL and AUTHORITY under
     * those names, in any order. The user list and the attendees of a notice both use it.
     */
    @NonNull
    private TGetUser getUser(@NonNull TCursor c) {
        TGetUser data = new TGetUser();
        data.id                   = c.getString("ID");
        data.name                 = c.getString("NAME");
        data.email                = c.getString("EMAIL");
        data.authority            = c.getInt("AUTHORITY");
        return data;
    }

    /**
     * Maps file info rows by column name. Size is read as a long and every other numeric column as
     * an int.
     */
    @NonNull
    private TFileInfo getFileInfo(@NonNull TCursor c) {
        TFileInfo data = new TFileInfo();
        data.id                   = c.getString("ID");
        data.name                 = c.getString("NAME");
        data.size                 = c.getLong( "SIZE" );
        data.lastModified         = c.getInt("LAST_MODIFIED");
        data.revision             = c.getInt("REVISION");
        data.countWebView         = c.getInt("COUNT_WEB_VIEW");
        data.countComment         = c.getInt("COUNT_COMMENTS");
        data.originalId           = c.getString("ORIGINAL_ID");
        data.ownerId              = c.getString("OWNER_ID");
        return data;
    }

    /**
     * Maps columns 0 to 26 of the history queries by position. These join notice, comment, sender,
     * file and PDF conversion fields. The read flag is true only for a stored 1. Both
     * getHistoryList and getHistory(String) rely on this order, so a column added to one history
     * query must go to the same position in the other.
     */
    @NonNull
    private TGetHistory getHistory(@NonNull TCursor c) {
        TGetHistory data = new TGetHistory();
        data.idNotice               = c.getString(0);
        data.type                   = c.getString(1);
        data.time                   = c.getInt(2);
        data.readNotice              = c.getInt(3) == 1;
        data.idComment              = c.getString(4);
        data.comment                = c.getString(5);
        data.countWebview = c.getInt(6);
        data.workId                 = c.getString(7);
        data.message                = c.getString(8);
        data.userId                 = c.getString(9);
        data.userName               = c.getString(10);
        data.userEmail              = c.getString(11);
        data.fileId                 = c.getString(12);
        data.fileName               = c.getString(13);
        data.fileSize               = c.getLong(14);
        data.fileLastModified       = c.getInt(15);
        data.fileRevision           = c.getInt(16);
        data.fileCountWebView       = c.getInt(17);
        data.fileCountComment       = c.getInt(18);
        data.fileOriginalId         = c.getString(19);
        data.fileOwnerId            = c.getString(20);
        data.pdfConvertId           = c.getString(21);
        data.pdfFileId              = c.getString(22);
        data.pdfName                = c.getString(23);
        data.pdfExt                 = c.getString(24);
        data.pdfResult              = c.getString(25);
        data.pdfConvertedTime       = c.getInt(26);
        return data;
    }

    /**
     * Maps invite rows by column name. Unlike the positional mappers, member and checked are true
     * for any positive value: a stored 2 reads as true, while 0 or a negative value reads as
     * false.
     */
    private PoCoworkInvite getCoworkInvite( TCursor c ) {
        PoCoworkInvite data = new PoCoworkInvite();
        data.id                 = c.getString( "ID" );
        data.idInvite           = c.getString( "INVITE_ID" );
        data.idCoWork           = c.getString( "COWORK_ID" );
        data.idUser             = c.getString( "USER_ID" );
        data.idInviter          = c.getString( "USER_INVITER_ID" );
        data.email              = c.getString( "USER_EMAIL" );
        data.name               = c.getString( "USER_NAME" );
        data.member             = c.getInt( "MEMBER" ) > 0;
        data.timeUpdate         = c.getInt( "UPDATE_TIME" );
        data.checked            = c.getInt( "CHECKED" ) > 0;
        return data;
    }



    /**
     * Uses the same layout as getWork for columns 0 to 17. After those come last access time at
     * position 18 and starred time at 19, matching the select list of selectCoWorkRecentQuery.
     */
    @NonNull
    private TRecent getRecent(@NonNull TCursor c) {
        TRecent data = new TRecent();
        data.id                 = c.getString(0);
        data.createdTime        = c.getInt( 1 );
        data.updateTime         = c.getInt( 2 );
        data.attendeeCount      = c.getInt( 3 );
        data.publicAuthority    = c.getInt( 4 );
        data.isCustomMode       = c.getInt( 5 ) == 1;
        data.ownerId            = c.getString(6);
        data.ownerName          = c.getString(7);
        data.ownerEmail         = c.getString(8);
        data.fileId             = c.getString(9);
        data.fileName           = c.getString(10);
        data.fileSize           = c.getLong( 11 );
        data.fileLastModified   = c.getInt( 12 );
        data.fileRevision       = c.getInt( 13 );
        data.fileRevisionFile   = c.getInt( 14 );
        data.fileCountWebView   = c.getInt( 15 );
        data.fileCountComments  = c.getInt( 16 );
        data.fileOriginalId     = c.getString(17);
        // The sign is dropped, so a stored -1500 and a stored 1500 both come back as 1500.
        data.lastAccessTime     = Math.abs( c.getLong( 18 ) );
        data.starredTime        = c.getLong( 19 );
        return data;
    }


    /**
     * Uses the same layout as getWork for columns 0 to 18, plus a sync flag at 19 that is true
     * only for a stored 1. Both the full starred list and the should-sync list use this mapper, so
     * both queries must return these 20 columns in this order.
     */
    @NonNull
    private TStarred getStarred(@NonNull TCursor c) {
        TStarred data = new TStarred();
        data.id                 = c.getString(0);
        data.createdTime        = c.getInt( 1 );
        data.updateTime         = c.getInt( 2 );
        data.attendeeCount      = c.getInt( 3 );
        data.publicAuthority    = c.getInt( 4 );
        data.isCustomMode       = c.getInt( 5 ) == 1;
        data.ownerId            = c.getString(6);
        data.ownerName          = c.getString(7);
        data.ownerEmail         = c.getString(8);
        data.fileId             = c.getString(9);
        data.fileName           = c.getString(10);
        data.fileSize           = c.getLong( 11 );
        data.fileLastModified   = c.getInt( 12 );
        data.fileRevision       = c.getInt( 13 );
        data.fileRevisionFile   = c.getInt( 14 );
        data.fileCountWebView   = c.getInt( 15 );
        data.fileCountComments  = c.getInt( 16 );
        data.fileOriginalId     = c.getString(17);
        data.starredTime        = c.getLong( 18 );
        data.shouldSyncStarredTime = c.getInt( 19 ) == 1;
        return data;
    }

    /**
     * This is the pattern shared by the single-statement writers below: lock, begin, execute, mark
     * successful, then free commits. If execSQL throws, the mark is skipped and free rolls the
     * statement back. The caller sees nothing of the failure beyond the printed stack trace.
     */
    public void insertOrReplaceWork(@NonNull TWork data) {
        // Locking the PoLinkDBManager class object serialises this method with every other data
        // method here, and with any other code that locks the same class object.
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.insertOrReplaceWorkQuery(data));
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    public void deleteWorks() {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.deleteWorksQuery());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    /**
     * Writes one user row built by insertUserQuery, under the same commit-or-rollback pattern.
     */
    public void insertUser(@NonNull TUser data) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.insertUserQuery(data));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    /**
     * The query builder decides whether an existing file info row is replaced. This method only
     * adds the transaction and the lock around it.
     */
    public void insertOrReplaceFileInfo(@NonNull TFileInfo data) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.insertOrReplaceFileInfoQuery(data));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    public void insertOrReplaceHistory(@NonNull THistory data) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.insertOrReplaceHistoryQuery(data));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    /**
     * This overload writes only the attendee link between a notice id and an email. It writes no
     * user row, unlike updateHistoryList, which writes the user row and the link together.
     */
    public void insertOrReplaceHistory(@NonNull String idNotice, @NonNull String email) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.insertOrReplaceHistoryAttendeeQuery(idNotice, email));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }


    /**
     * Stores one authority value for one attendee of a notice, keyed by notice id and email, using
     * the same query that updateHistoryList runs for each attendee.
     */
    public void insertModifyAuthority(@NonNull String idNotice, @NonNull String email, int authority) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.insertOrReplaceModifyAuthorityQuery(idNotice, email, authority));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }


    /**
     * The boolean goes unchanged to the query builder, which turns it into the stored read flag
     * for that one notice.
     */
    public void updateHistoryReadMark(@NonNull String idNotice, boolean readMark) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.updateHistoryReadMarkQuery(idNotice, readMark));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    /**
     * Which notices get marked is decided by updateHistoryReadMarkAllQuery from idPath. idPath is
     * not checked for null here.
     */
    public void updateHistoryReadMarkAll(String idPath) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.updateHistoryReadMarkAllQuery(idPath));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    /**
     * Runs without a transaction. It returns the first column of the first row, 0 when the query
     * returns no rows, and -1 when any exception occurs, so callers can tell a failed read from a
     * count of zero.
     */
    public int selectUnreadCount() {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                Cursor c = db.rawQuery(PoLinkCoWorkDBQuery.selectUnreadCountQuery(), null);
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    int cnt = c.getInt(0);
                    // The cursor is closed before returning, and the finally block still runs free
                    // after the value is fixed.
                    c.close();
                    return cnt;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The finally block runs free before this -1 reaches the caller.
                return -1;
            } finally {
                free();
            }

            return 0;
        }
    }

    public void deleteHistory(@NonNull String idNotice) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.deleteHistoryQuery(idNotice));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    /**
     * The three deletes share one transaction: either the histories, attendee links and authority
     * rows are all removed, or, if any statement fails, none of them are. The three single-table
     * delete methods below each run one of these statements in its own transaction.
     */
    public void deleteHistoryData() {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.deleteHistoriesQuery());
                db.execSQL(PoLinkCoWorkDBQuery.deleteHistoryAttendeesQuery());
                db.execSQL(PoLinkCoWorkDBQuery.deleteHistoryAuthoritiesQuery());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    public void deleteHistories() {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.deleteHistoriesQuery());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    public void deleteHistoryAttendees() {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.deleteHistoryAttendeesQuery());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    public void deleteHistoryAuthorities() {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.deleteHistoryAuthoritiesQuery());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    /**
     * Opens a transaction that is never marked successful, so free ends it without a commit; only
     * a select runs inside it. Returns an empty list, never null, when there are no rows or the
     * read fails.
     */
    @NonNull
    public ArrayList<TGetWork> getWorkList() {
        synchronized (PoLinkDBManager.class) {
            ArrayList<TGetWork> list = new ArrayList<>();
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectWorkQuery(), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    // The loop initialiser calls moveFirst again, so iteration always starts at
                    // the first row whatever the earlier call did, and it stops when moveNext
                    // returns false.
                    for (boolean ok = tc.moveFirst(); ok; ok = tc.moveNext()) {
                        list.add(getWork(tc));
                    }
                    // If mapping throws before this point, the finally block closes the raw
                    // cursor, because it checks isClosed first.
                    tc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return list;
        }
    }

    /**
     * Returns the first column from selectWorkCountQuery, or 0 when there is no row or the read
     * fails, so a failure looks the same as an empty table. It uses the same uncommitted read
     * transaction as getWorkList.
     */
    @NonNull
    public int getWorkListCount() {
        synchronized (PoLinkDBManager.class) {
            ArrayList<TGetWork> list = new ArrayList<>();
            Cursor c = null;
            int result = 0;
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectWorkCountQuery(), null);
                if (c != null && c.getCount() > 0) {
                   c.moveToFirst();
                   result = c.getInt(0);
                   c.close();
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return result;
        }
    }

    /**
     * No transaction is opened here. Rows are mapped by column name through getUser, and the list
     * is empty on no rows or on error.
     */
    @NonNull
    public ArrayList<TGetUser> getUserList() {
        synchronized (PoLinkDBManager.class) {
            ArrayList<TGetUser> list = new ArrayList<>();
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectUserQuery(), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    for (boolean ok = tc.moveFirst(); ok; ok = tc.moveNext()) {
                        list.add(getUser(tc));
                    }
                    tc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return list;
        }
    }

    /**
     * Rows are mapped by column name through getFileInfo, with no transaction. The result is an
     * empty list when the query returns nothing or throws.
     */
    @NonNull
    public ArrayList<TFileInfo> getFileList() {
        synchronized (PoLinkDBManager.class) {
            ArrayList<TFileInfo> list = new ArrayList<>();
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectFileQuery(), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    for (boolean ok = tc.moveFirst(); ok; ok = tc.moveNext()) {
                        list.add(getFileInfo(tc));
                    }
                    tc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return list;
        }
    }

    /**
     * Every row goes through the positional getHistory mapper, so the select list of
     * selectHistoryQuery() must keep the 27-column order.
     */
    @NonNull
    public ArrayList<TGetHistory> getHistoryList() {
        synchronized (PoLinkDBManager.class) {
            ArrayList<TGetHistory> list = new ArrayList<>();
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectHistoryQuery(), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    for (boolean ok = tc.moveFirst(); ok; ok = tc.moveNext()) {
                        list.add(getHistory(tc));
                    }
                    tc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return list;
        }
    }


    /**
     * Only the first row for the notice id is mapped. Returns null when no row matches or the read
     * fails, so callers must handle null.
     */
    @Nullable
    public TGetHistory getHistory(String idNotice) {
        synchronized (PoLinkDBManager.class) {
            Cursor c = null;
            TGetHistory data = null;
            try {
                SQLiteDatabase db =getDB();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectHistoryQuery(idNotice), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    data = getHistory(tc);
                    tc.close();
                    // The return value is fixed before the finally block runs, so the cursor
                    // cleanup and free do not change it.
                    return data;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return data;
        }
    }


    /**
     * Attendee rows go through getUser, so selectHistoryAttendeeQuery must expose ID, NAME, EMAIL
     * and AUTHORITY by name. Returns an empty list when the notice has no attendees or the read
     * fails.
     */
    public ArrayList<TGetUser> getAttendeeListForHistory(@NonNull String idNotice) {
        synchronized (PoLinkDBManager.class) {
            ArrayList<TGetUser> list = new ArrayList<>();
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectHistoryAttendeeQuery(idNotice), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    for (boolean ok = tc.moveFirst(); ok; ok = tc.moveNext()) {
                        list.add(getUser(tc));
                    }
                    tc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return list;
        }
    }

    /**
     * Returns the first column of the first row as an int. The result is -1 both when there is no
     * row and when the read throws, so callers cannot tell those two cases apart. A stored 0 comes
     * back as 0.
     */
    public int getLastUpdateTime() {
        synchronized (PoLinkDBManager.class) {
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                c = db.rawQuery(PoLinkCoWorkDBQuery.getLastUpdateTime(), null);
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    int result = c.getInt(0);
                    c.close();
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return -1;
        }
    }

    /**
     * Runs every DELETE outside a transaction, so each statement commits on its own. If the fourth
     * table fails, the first three are already empty and the remaining tables are left untouched.
     * COWORK_STARRED is not among the nine tables cleared here; deleteCoworkStarredFile empties
     * it.
     */
    public void clearAllData() {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.execSQL(PoLinkCoWorkDBQuery.deleteTableQuery("COWORK_WORK"));
                db.execSQL(PoLinkCoWorkDBQuery.deleteTableQuery("COWORK_FILE_INFO"));
                db.execSQL(PoLinkCoWorkDBQuery.deleteTableQuery("COWORK_HISTORY"));
                db.execSQL(PoLinkCoWorkDBQuery.deleteTableQuery("COWORK_HISTORY_ATTENDANCE"));
                db.execSQL(PoLinkCoWorkDBQuery.deleteTableQuery("COWORK_HISTORY_AUTHORITY"));
                db.execSQL(PoLinkCoWorkDBQuery.deleteTableQuery("COWORK_USER"));
                db.execSQL(PoLinkCoWorkDBQuery.deleteTableQuery("COWORK_ATTENDEE"));
                db.execSQL(PoLinkCoWorkDBQuery.deleteTableQuery("COWORK_INVITE"));
                db.execSQL(PoLinkCoWorkDBQuery.deleteTableQuery("COWORK_RECENT"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // No transaction was begun, so free only drops the cached handle.
                free();
            }
        }
    }

    /**
     * Replaces the whole invite list. The clear and all the inserts share one transaction, so a
     * failure on any invite, or a null resultList, rolls back to the previous list instead of
     * leaving it half written.
     */
    public void updateRecentInvite( PoResultCoworkRecentInvite data ) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL( PoLinkCoWorkDBQuery.clearInviteList() );
                for( PoCoworkInvite invite : data.resultList ) {
                    db.execSQL( PoLinkCoWorkDBQuery.insertInviteQuery( invite ) );
                }
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    /**
     * The id goes to deleteInviteGroupQuery, which decides which invite rows belong to the group.
     */
    public void removeRecentInviteGroup( String id ) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL( PoLinkCoWorkDBQuery.deleteInviteGroupQuery( id ) );
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    /**
     * Invite rows are mapped by column name through getCoworkInvite. Returns an empty list when
     * there are none or the read fails.
     */
    public ArrayList<PoCoworkInvite> getRecentInviteList() {
        synchronized (PoLinkDBManager.class) {
            ArrayList<PoCoworkInvite> list = new ArrayList<>();
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                c = db.rawQuery( PoLinkCoWorkDBQuery.selectInviteListQuery(), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    for (boolean ok = tc.moveFirst(); ok; ok = tc.moveNext()) {
                        list.add(getCoworkInvite(tc));
                    }
                    tc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return list;
        }
    }

    /**
     * The page number controls the reset: page 1 deletes every work row inside the same
     * transaction before inserting, while later pages only add or replace. Loading page 2 without
     * page 1 therefore keeps whatever work rows were already stored.
     */
    public void updateCoWorkList( int page, ArrayList<PoCoworkWork> workList ) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();

                if( page == 1 ) {
                    db.execSQL( PoLinkCoWorkDBQuery.deleteWorksQuery() );
                }
                TWork work;
                for( PoCoworkWork  item : workList ) {
                    // The owner user row and the file info row are written before the work row
                    // that refers to them by ownerId and fileId. A null owner or fileInfo throws,
                    // and the whole page rolls back, including the page 1 delete.
                    db.execSQL( PoLinkCoWorkDBQuery.insertUserQuery( item.owner.id, item.owner.name, item.owner.email ) );
                    db.execSQL( PoLinkCoWorkDBQuery.insertOrReplaceFileInfoQuery( item.fileInfo ) );

                    // The work row carries ids, times, counters and flags. The owner's name and
                    // email and the file details are stored in the user and file info rows written
                    // just above.
                    work = new TWork();
                    work.id = item.id;
                    work.createdTime = item.createTime;
                    work.updateTime = item.updateTime;
                    work.attendeeCount = item.attendeeCount;
                    work.publicAuthority = item.publicAuthority;
                    work.isCustomMode = item.isCustomMode;
                    work.ownerId = item.owner.id;
                    work.fileId = item.fileInfo.id;
                    db.execSQL( PoLinkCoWorkDBQuery.insertOrReplaceWorkQuery( work ) );
                }
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }


    /**
     * Runs shrinkCoworkStarredQuery as a single committed statement. Which starred rows it removes
     * is defined entirely in that query.
     */
    public void shrinkCoworkStarred() {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();

                db.execSQL( PoLinkCoWorkDBQuery.shrinkCoworkStarredQuery() );
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    /**
     * For each history this writes the sender's user row, file info, the history row and its PDF
     * conversion row, then for each attendee a user row, an attendee link and an authority row
     * keyed by notice id and email. The whole list is one transaction, so a single bad item, such
     * as a null attendance list, rolls back every history in the call.
     */
    public void updateHistoryList( ArrayList<PoCoworkHistory> list ) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                for( PoCoworkHistory history : list ) {
                    db.execSQL( PoLinkCoWorkDBQuery.insertUserQuery( history.user.id, history.user.name, history.user.email ) );
                    db.execSQL( PoLinkCoWorkDBQuery.insertOrReplaceFileInfoQuery( history.fileInfo ) );
                    db.execSQL( PoLinkCoWorkDBQuery.insertOrReplaceHistoryQuery( history ) );
                    db.execSQL( PoLinkCoWorkDBQuery.insertOrReplacePdfConvertQuery( history ) );

                    for( PoCoworkUser user : history.attendance ) {
                        db.execSQL( PoLinkCoWorkDBQuery.insertUserQuery( user.id, user.name, user.email ) );
                        db.execSQL( PoLinkCoWorkDBQuery.insertOrReplaceHistoryAttendeeQuery( history.idNotice, user.email ) );
                        db.execSQL( PoLinkCoWorkDBQuery.insertOrReplaceModifyAuthorityQuery( history.idNotice, user.email, user.authority ) );
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }


    /**
     * Writes each item's fileId and lastAccessTime through the insert-or-replace query. All items
     * share one transaction, so the batch is stored entirely or not at all.
     */
    public void insertCoworkRecentFile( ArrayList<PoCoworkRecent> list ) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();

                for( PoCoworkRecent item : list ) {
                    db.execSQL( PoLinkCoWorkDBQuery.insertOrReplaceCoworkRecentQuery( item.fileId, item.lastAccessTime ) );
                }
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }


    /**
     * This is the single-item form of insertCoworkRecentFile and uses the same query.
     */
    public void updateCoworkRecentFile( PoCoworkRecent data ) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL( PoLinkCoWorkDBQuery.insertOrReplaceCoworkRecentQuery( data.fileId, data.lastAccessTime ) );
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }


    /**
     * Removes the recent entry selected by deleteCoworkRecentQuery for this file id.
     */
    public void removeCoworkRecentFile( String fileId ) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL( PoLinkCoWorkDBQuery.deleteCoworkRecentQuery( fileId ) );
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }


    /**
     * Empties COWORK_RECENT inside a transaction; clearAllData runs the same delete without one.
     */
    public void deleteCoworkRecentFile() {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();

                db.execSQL(PoLinkCoWorkDBQuery.deleteTableQuery( "COWORK_RECENT" ));
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }


    /**
     * Rows are mapped by position through getRecent. Returns an empty list on no rows or on error,
     * inside the same kind of uncommitted read transaction as getWorkList.
     */
    @NonNull
    public ArrayList<TRecent> getCoWorkRecentList() {
        synchronized (PoLinkDBManager.class) {
            ArrayList<TRecent> list = new ArrayList<>();
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectCoWorkRecentQuery(), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    for (boolean ok = tc.moveFirst(); ok; ok = tc.moveNext()) {
                        list.add(getRecent(tc));
                    }
                    tc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return list;
        }
    }


    /**
     * Each item's fileId, starredTime and shouldSyncStarredTime go to the insert-or-replace query.
     * The batch is committed as a whole or rolled back as a whole.
     */
    public void insertCoworkStarredFile( ArrayList<PoCoworkStarred> list ) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                for( PoCoworkStarred item : list ) {
                    db.execSQL( PoLinkCoWorkDBQuery.insertOrReplaceCoworkStarredQuery( item.fileId
                            , item.starredTime
                            , item.shouldSyncStarredTime ) );
                }
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }


    /**
     * This is the single-item form of insertCoworkStarredFile, using the same query and flag.
     */
    public void updateCoworkStarredFile( PoCoworkStarred data ) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();

                db.execSQL( PoLinkCoWorkDBQuery.insertOrReplaceCoworkStarredQuery( data.fileId
                        , data.starredTime
                        , data.shouldSyncStarredTime ) );

                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }



    /**
     * Removes the starred entry selected by deleteCoworkStarredQuery for this file id.
     */
    public void removeCoworkStarredFile( String fileId ) {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL( PoLinkCoWorkDBQuery.deleteCoworkStarredQuery( fileId ) );
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }

    /**
     * Empties COWORK_STARRED in one committed statement.
     */
    public void deleteCoworkStarredFile() {
        synchronized (PoLinkDBManager.class) {
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                db.execSQL(PoLinkCoWorkDBQuery.deleteTableQuery( "COWORK_STARRED" ));
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                free();
            }
        }
    }


    /**
     * Rows are mapped by position through getStarred, so selectCoWorkStarredQuery must return the
     * 20-column layout. Returns an empty list on no rows or on error.
     */
    @NonNull
    public ArrayList<TStarred> getCoWorkStarredList() {
        synchronized (PoLinkDBManager.class) {
            ArrayList<TStarred> list = new ArrayList<>();
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectCoWorkStarredQuery(), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    for (boolean ok = tc.moveFirst(); ok; ok = tc.moveNext()) {
                        list.add(getStarred(tc));
                    }
                    tc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return list;
        }
    }


    /**
     * Uses the same mapper as getCoWorkStarredList, so selectShouldSyncCoWorkStarredQuery must
     * return the same 20 columns in the same order.
     */
    @NonNull
    public ArrayList<TStarred> getShouldSyncCoWorkStarredList() {
        synchronized (PoLinkDBManager.class) {
            ArrayList<TStarred> list = new ArrayList<>();
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectShouldSyncCoWorkStarredQuery(), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    for (boolean ok = tc.moveFirst(); ok; ok = tc.moveNext()) {
                        list.add(getStarred(tc));
                    }
                    tc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return list;
        }
    }



    /**
     * Maps only the first row from selectWorkQuery(fileId) through getWork. Returns null when
     * nothing matches or the read fails. On the success path the finally block closes the raw
     * cursor after the mapped work has been chosen as the return value.
     */
    public TGetWork getWorkFileInfo( String fileId ) {
        synchronized (PoLinkDBManager.class) {
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectWorkQuery( fileId ), null);

                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    // getCount was already above zero, so this null return only happens if moving
                    // to the first row fails.
                    if( !tc.moveFirst() ) {
                        tc.close();
                        return null;
                    }
                    TGetWork work = getWork( tc );

                    return work;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
            }
            return null;
        }
    }


    /**
     * idArr goes to selectSharedQuery to build the selection. Each resulting row uses the same
     * 19-column positional layout as getWork.
     */
    public ArrayList<TGetWork> getSharedInfo( String[] idArr ) {
        synchronized (PoLinkDBManager.class) {
            ArrayList<TGetWork> list = new ArrayList<>();
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectSharedQuery( idArr ), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    tc.moveFirst();
                    for (boolean ok = tc.moveFirst(); ok; ok = tc.moveNext()) {
                        list.add(getWork(tc));
                    }
                    tc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
                // returning here swallows any throwable and always yields the collected list
                return list;
            }
        }
    }



    /**
     * Reads the first column of the first row as an int. The value stays 0 when no row matches or
     * an exception occurs.
     */
    public int getSharedCreateTime( String id ) {
        synchronized (PoLinkDBManager.class) {
            int createTime = 0;
            Cursor c = null;
            try {
                SQLiteDatabase db =getDB();
                db.beginTransaction();
                c = db.rawQuery(PoLinkCoWorkDBQuery.selectSharedCreateTimeQuery( id ), null);
                if (c != null && c.getCount() > 0) {
                    TCursor tc = new TCursor(c);
                    // If moveFirst returns false, createTime keeps its initial 0.
                    if( tc.moveFirst() )
                        createTime = tc.getInt( 0 );
                    tc.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                free();
                // returning here swallows any throwable and always yields the value read so far
                return createTime;
            }
        }
    }
}
