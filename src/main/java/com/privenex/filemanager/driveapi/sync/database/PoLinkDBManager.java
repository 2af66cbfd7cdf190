/*
 * Keeps a local SQLite mirror of drive file metadata in the PoLinkFiles table, with per-document
 * viewer settings in DOC_SETTINGS, and serves lookups, counts, inserts, updates and deletes on it.
 * One process-wide instance opens a single writable database at construction and reuses it for
 * every call. Each database method locks on the class object, so all access is serialised; nested
 * calls such as insertStarredDatas into checkDuplicateFile work because Java monitors are
 * reentrant. Every method ends with freeDataBase, which closes any transaction still open, and
 * most failures are reported to SyncErrorReportingManager rather than thrown. Three
 * SharedPreferences flags record whether the file list, recent list and starred list have been
 * loaded.
 */
package com.privenex.filemanager.driveapi.sync.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.privenex.common.service.DocSettingData;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.sync.manager.PoLinkReservedSyncItem;
import com.privenex.filemanager.polink.cowork.ICoWorkTable;
import com.privenex.service.search.db.POLinkSearchDBQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Implements both table interfaces so one object serves drive file rows and cowork data;
 * STARRED_NOT_INITIALIZE is among the constants used here.
 */
public class PoLinkDBManager implements IPoDriveTable, ICoWorkTable {

    /**
     * Private so instances come only from getInstance; stores the context for SharedPreferences
     * access and builds the helper that owns the schema.
     */
    private PoLinkDBManager( Context context ) {
        m_oContext = context;

        mPoLinkFileDBHelper = new PoLinkDBHelper( context );

        // API 16 이상에서만 사용
        // SQLITE Database 동시 접근 허용
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
            // setWriteAheadLoggingEnabled exists only from API 16, hence the version guard; with
            // write-ahead logging, readers can run while a write is in progress.
            mPoLinkFileDBHelper.setWriteAheadLoggingEnabled(true);
        }

        // 최초 한번 열어놓고 계속 유지
        getDB();
    }

    /**
     * Double-checked locking on the volatile field: the unlocked null test avoids locking once the
     * instance exists, and the second test inside the lock stops two threads that both saw null
     * from building two managers. Only the context passed on the first call is kept; later
     * arguments are ignored.
     */
    public static PoLinkDBManager getInstance( Context context ) {
        if ( mPoLinkFileManager == null ) {
            synchronized ( PoLinkDBManager.class ) {
                if ( mPoLinkFileManager == null ) {
                    mPoLinkFileManager = new PoLinkDBManager( context );
                }
            }
        }

        return mPoLinkFileManager;
    }

    /**
     * Returns the cached handle without opening anything; because the constructor calls getDB,
     * this is the same object getDB returns once getInstance has completed.
     */
    public SQLiteDatabase getDataBaseObject() {
        return mDataBase;
    }

    /**
     * Opens the writable database lazily and caches it in mDataBase; the handle is never closed
     * here, so every method shares one connection.
     */
    @NonNull
    public SQLiteDatabase getDB() {

        if ( mDataBase == null ) {
            mDataBase = mPoLinkFileDBHelper.getWritableDatabase();
        }
        return mDataBase;
    }

    /**
     * Called in each finally block. If a method began a transaction and reached
     * setTransactionSuccessful, endTransaction commits it; if an exception skipped that call,
     * endTransaction rolls the whole batch back. Methods that never began a transaction pass
     * through untouched. The helper argument is not used.
     */
    public void freeDataBase( SQLiteDatabase db, PoLinkDBHelper dbHelper ) {
        try {
            if ( db != null ) {
                // Guarding with inTransaction keeps endTransaction from being called on a
                // connection with no open transaction.
                if ( db.inTransaction() )
                    db.endTransaction();         //Transaction이 실행 중이면 강제로 종료한다.
            }
        } catch (Exception e) { e.printStackTrace();
        }
    }

    private Context m_oContext = null;

    /**
     * Single-row upsert through the INSERT OR REPLACE path; returns false when the statement
     * failed and the error was reported.
     */
    public boolean insertOrReplacePoDriveFile(FmFileItem item) {
        return insertIfNotExistElseUpdateFile( item );
    }

    public void insertPoDriveFiles(ArrayList<FmFileItem> fileList) {
        if ( fileList == null || fileList.size() <= 0 ) {
            return;
        }
        if (fileList.size() == 0) {
            return;
        }

        if ( // root 경로에 대한 항목을 만들어 넣어줌
                fileList.size() > 0 && fileList.get(0).m_strPath.equals("PATH://") ) {
            FmFileItem item = new FmFileItem();
            item.m_strPath = "";
            item.m_strName = "PATH://";
            item.m_bIsFolder = true;

            insertIfNotExistElseUpdateFile(item);
        }


        // The root row was written by its own statement, so it stays even if this batch rolls
        // back.
        insertIfNotExistElseUpdateFileList( fileList );
    }


    /**
     * Ignores non-folders. Inserts a new row when no row has the item's fileId, updates the
     * matching row when one exists, and does nothing when the duplicate check failed (-2).
     */
    public void insertWebFolder(FmFileItem dstItem) {
        if ( !dstItem.m_bIsFolder ) {
            return;
        }

        // checkDuplicateFile returns the row's _id (zero or more), -1 for no match or empty id, -2
        // on error; only the first two lead to a write.
        int nDupFileId = checkDuplicateFile(dstItem);
        if ( nDupFileId == DUPLICATE_CHECK_NOTDUP ) {
            insertFile(dstItem);
        } else if ( nDupFileId >= 0 ) {
            updateFile( dstItem, nDupFileId );
        }
    }

    /**
     * Same insert-or-update choice as insertWebFolder but for any item type; null is ignored.
     */
    public void insertPoDriveFile(FmFileItem dstItem) {
        if ( dstItem == null ) {
            return;
        }

        int nDupFileId = checkDuplicateFile(dstItem);
        if ( nDupFileId == DUPLICATE_CHECK_NOTDUP ) {
            insertFile(dstItem);
        } else if ( nDupFileId >= 0 ) {
            updateFile( dstItem, nDupFileId );
        }
    }

    public void deleteHiddenFiles() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            try {
                db = getDB();
                db.execSQL("DELETE   FROM PoLinkFiles   WHERE hide = \" 1 \"");
            } catch ( Exception _e ) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    public boolean isLoadedPoLinkDB() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();

                // The finally block still closes the cursor and ends any transaction even though
                // this branch returns from inside the try.
                cursor = db.rawQuery("SELECT  _id  FROM PoLinkFiles  WHERE path = \"PATH://\"  COLLATE NOCASE", null);
                if( cursor.getCount() > 0 ) {
                    return true;
                }

            } catch (Exception _e) {

                // The standard error path in this class: a SyncStatusData tagged with the database
                // error code carries the stack trace as its reason and is handed to the sync error
                // reporter, then the method falls through to its default result.
                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                // Closing the cursor here, before freeDataBase, releases it on every path
                // including the early return.
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return false;
        }
    }

    public int getTotalFileCount(boolean isDir) {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                // The count comes from cursor.getCount on a full SELECT *, so every matching row
                // is materialised; LIKE here is case-insensitive for ASCII in SQLite.
                cursor = db.rawQuery(  "SELECT *"
                        + "   FROM PoLinkFiles  WHERE "
                        + "isMyFile = \"1\" AND "
                        + "hide = \"0\" AND "
                        + "fileType = \"" + (isDir?"DIR":"FILE") + "\" AND "
                        + "originalId = \"\" AND "
                        + "( path like \"PATH://drive/%\" OR "
                        + "path like \"PATH://team/%\" )", null
                );
                // The finally block runs after this return value is computed, so the cursor is
                // still closed.
                return cursor.getCount();
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return 0;
        }
    }

    /**
     * Counts visible FILE rows marked synchronized, excluding only rows that are both not owned
     * (isMyFile "0") and shared ("1"); a shared row owned by the user, or an unshared row owned by
     * another, is still counted.
     */
    public int getSyncFileCount() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                // Booleans are stored as the text "1" or "0", so the filters compare against
                // quoted strings.
                cursor = db.rawQuery( "SELECT *"
                        +  "   FROM PoLinkFiles  WHERE NOT (isMyFile = \"0\"  "
                        + "AND shared = \"1\") "
                        + " AND hide = \"0\" "
                        + "AND fileType = \"FILE\" "
                        + "AND isSyncronized = \"1\" ", null );
                return cursor.getCount();
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return 0;
        }
    }

    /**
     * Counts every row in PoLinkFiles with no filter, including hidden rows and any synthetic root
     * row; 0 on error.
     */
    public int getTotalFileCount() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                cursor = db.rawQuery(  "SELECT *   FROM PoLinkFiles ", null );
                return cursor.getCount();
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return 0;
        }
    }


    /**
     * Lists the direct entries of one folder: rows whose stored path equals the normalised
     * argument, case-insensitively, with a non-empty file name, each carrying its DOC_SETTINGS
     * values. Returns an empty list, not null, on error.
     */
    public ArrayList<FmFileItem> getPoDriveFiles(String path) {

        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            // Stored paths pass through the same addPathDelemeter call in getInsertFileArgs, so
            // normalising the argument here makes it compare equal to stored values.
            path = FmFileUtil.addPathDelemeter(path);
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                // LEFT OUTER JOIN keeps files with no settings row; for those, the DOC_SETTINGS
                // columns come back null.
                cursor = db.rawQuery( "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS  ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id WHERE path = "
                        + "?  COLLATE NOCASE   AND fileName <> \"\"", new String[] { String.valueOf(path) });

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem item = getFmFileItemFromCursor( cursor );
                        // read_pos, zoom_rate and zoom_mode are copied into the item's
                        // docSettingData so callers get viewer settings without a second query.
                        item.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        item.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        item.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );

                        fileList.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }
            return fileList;
        }
    }

    /**
     * Same folder listing as getPoDriveFiles but also drops hidden rows, keeping only hide = "0".
     */
    public ArrayList<FmFileItem> getWebShownFiles(String path) {

        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            path = FmFileUtil.addPathDelemeter(path);
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                cursor = db.rawQuery( "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS  ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id WHERE path = "
                        + "?  COLLATE NOCASE AND hide = \"0\" " +
                        " AND fileName <> \"\" ", new String[] { String.valueOf(path) });

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem item = getFmFileItemFromCursor( cursor );
                        item.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        item.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        item.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );

                        fileList.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }
            return fileList;
        }
    }


    public ArrayList<FmFileItem> getPoDriveFilesByContainPath(String path) {

        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            path = FmFileUtil.addPathDelemeter(path);
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                // The prefix is bound as a parameter with the % appended in Java; SQLite LIKE
                // matches ASCII letters case-insensitively.
                cursor = db.rawQuery( "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        +  " WHERE path LIKE ?", new String[] { path + "%" });

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem item = getFmFileItemFromCursor( cursor );
                        item.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        item.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        item.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );

                        fileList.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }
            return fileList;
        }
    }

    /**
     * Exact lookup by path and name. Unlike the other lookups this query has no COLLATE NOCASE, so
     * case must match. Returns the item only when exactly one row matches; zero or several give
     * null.
     */
    public FmFileItem getPoDriveFile(String path, String fileName) {

        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            path = FmFileUtil.addPathDelemeter(path);
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                // Both values are bound as parameters, so names containing quotes need no
                // escaping.
                cursor = db.rawQuery(  "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + " WHERE path = ?"
                        + "   AND fileName = ?", new String[] { String.valueOf(path), String.valueOf(fileName) });

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem item = getFmFileItemFromCursor( cursor );
                        item.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        item.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        item.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );

                        fileList.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            // Requiring exactly one row means an ambiguous match is treated the same as a miss.
            if ( fileList.size() == 1 ) {
                return fileList.get(0);
            }

            return null;
        }
    }

    /**
     * Returns rows whose referenceId is not the empty string, by excluding the _id values of rows
     * that have an empty referenceId; rows with a null referenceId do not appear in the inner list
     * and so are kept.
     */
    public ArrayList<FmFileItem> getSharedFolderList() {

        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                // The subquery form is equivalent to WHERE referenceId <> "" OR referenceId IS
                // NULL on the same table.
                String query = "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + "   WHERE _id NOT IN   (SELECT _id"
                        +  "         FROM PoLinkFiles  "
                        + "\t\t  WHERE referenceId = \"\")";

                cursor = db.rawQuery( query, null);

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem item = getFmFileItemFromCursor( cursor );
                        item.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        item.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        item.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );

                        fileList.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }
            return fileList;
        }
    }

    /**
     * Lists every row with isSyncronized = "0", ascending by fileId, so negative ids come before
     * positive ones; an empty list on error.
     */
    public ArrayList<FmFileItem> getUnSynchronizeFile() {

        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                cursor = db.rawQuery( "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + "   WHERE isSyncronized"
                        + " = \"0\" "
                        + " Order By  fileId ASC ", null);

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem item = getFmFileItemFromCursor( cursor );
                        item.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        item.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        item.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );

                        fileList.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }
            return fileList;
        }
    }

    /**
     * Picks one unsynchronised row among those with a negative fileId, the lowest id first; for
     * ids -3 and -1 it returns -3. Null when none exists or on error.
     */
    public FmFileItem getLastUnSynchronizeFile() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            FmFileItem item = null;
            try {
                db = getDB();
                cursor = db.rawQuery( "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + "   WHERE isSyncronized"
                        + " = \"0\" "
                        + "   AND PoLinkFiles.fileId < 0"
                        + "  Order By  PoLinkFiles.fileId ASC limit 1", null );

                // A fresh cursor sits before the first row, so moveToNext here moves to row one;
                // with LIMIT 1 there is at most one row.
                if ( cursor.moveToNext() ) {
                    item = getFmFileItemFromCursor( cursor );
                    item.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                    item.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                    item.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }
            return item;
        }
    }

    public long getPoLinkFileTotalSize() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            long nTotalSize = 0;

            Cursor cursor = null;
            try {
                db = getDB();
                cursor = db.rawQuery(  "SELECT *"
                        + "   FROM PoLinkFiles  WHERE hide = \"0\" "
                        + "  AND isMyFile = \"1\" "
                        + "  AND path like \"PATH://drive/%\"", null );

                if ( cursor.moveToFirst() ) {
                    do {
                        nTotalSize += cursor.getLong( cursor.getColumnIndex( "size" ) );
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
                // Overwrites any partial sum collected before the exception.
                nTotalSize = -1;
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }
            return nTotalSize;
        }
    }

    /**
     * Case-insensitive lookup by path, name and extension that returns the first matching row, or
     * null when none match, even if several rows match.
     */
    public FmFileItem getPoDriveFile(String path, String fileName, String ext) {

        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            path = FmFileUtil.addPathDelemeter(path);
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                cursor = db.rawQuery( "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + " WHERE path = ? COLLATE NOCASE "
                        +   "  AND fileName = ? COLLATE NOCASE "
                        +   "  AND fileExt = ? COLLATE NOCASE",
                        new String[] { String.valueOf(path), String.valueOf(fileName), String.valueOf(ext) } );

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem item = getFmFileItemFromCursor( cursor );
                        item.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        item.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        item.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );

                        fileList.add( item );
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            // Unlike the two-argument overload, several matches still yield a result, the first
            // row in query order.
            if ( fileList.size() > 0 ) {
                return fileList.get(0);
            }

            return null;
        }
    }

    /**
     * Case-insensitive lookup by path, name, extension and exact size; returns the item only when
     * exactly one row matches.
     */
    public FmFileItem getPoDriveFile(String path, String fileName, String ext, long size) {

        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            path = FmFileUtil.addPathDelemeter(path);
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                // size is a long concatenated as a numeric literal, so it compares as a number;
                // e.g. 2048 yields "AND size = 2048".
                cursor = db.rawQuery( "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + " WHERE path = ? COLLATE NOCASE "
                        +   "  AND fileName = ? COLLATE NOCASE "
                        +   "  AND size = " + size
                        +   "   AND fileExt = ? COLLATE NOCASE",
                        new String[] { String.valueOf(path), String.valueOf(fileName), String.valueOf(ext) } );

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem item = getFmFileItemFromCursor( cursor );
                        item.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        item.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        item.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );
                        fileList.add( item );
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            if ( fileList.size() == 1 ) {
                return fileList.get(0);
            }

            return null;
        }
    }


    /**
     * Looks up one row by fileId, returning null for an empty id, for no match, for more than one
     * match, or on error.
     */
    public FmFileItem getPoDriveFile(String strFileId) {
        if(TextUtils.isEmpty(strFileId))
            return null;

        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getDB();
                // The id is pasted into the SQL unquoted, so it is compared as a number; a
                // non-numeric id makes the query fail and the error path returns null.
                cursor = db.rawQuery( "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + " WHERE PoLinkFiles.fileId =  " + strFileId, null );

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem item = getFmFileItemFromCursor( cursor );
                        item.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        item.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        item.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );
                        fileList.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            if ( fileList.size() == 1 ) {
                return fileList.get(0);
            }

            return null;
        }
    }

    /**
     * Runs the same case-insensitive path, name and extension query as the three-argument
     * getPoDriveFile. A single match is returned directly; with several, the first whose stored
     * extension equals ext exactly, case included, wins.
     */
    public FmFileItem getPoDriveFilesbyExt(String path, String fileName, String ext) {

        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            path = FmFileUtil.addPathDelemeter(path);
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                cursor = db.rawQuery( "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + " WHERE path = ? COLLATE NOCASE "
                        +   "  AND fileName = ? COLLATE NOCASE "
                        +   "  AND fileExt = ? COLLATE NOCASE",
                        new String[] { String.valueOf(path), String.valueOf(fileName), String.valueOf(ext) } );

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem item = getFmFileItemFromCursor( cursor );
                        item.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        item.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        item.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );

                        fileList.add( item );
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            if ( fileList.size() == 1 ) {
                return fileList.get(0);
            }
            // Example: ext "docx" with rows stored as "DOCX" and "docx" returns the "docx" row; if
            // none match exactly the result is null.
            for(int i = 0; i < fileList.size(); i++) {
                FmFileItem item = fileList.get(i);
                if(ext.equals(item.m_strExt))
                    return item;
            }
            return null;
        }
    }

    /**
     * Runs the search query built by POLinkSearchDBQuery with names used both to build the SQL and
     * as its bind arguments, so the generated text must hold one placeholder per name. Locks on
     * the instance and then the class. Items lack doc settings; errors are only printed.
     */
    public synchronized ArrayList<FmFileItem> getPoDriveFilesbyName(String[] names) {
        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getDB();
                // The names array is passed unchanged as selection arguments, so its order must
                // match the placeholder order in the generated query.
                cursor = db.rawQuery(POLinkSearchDBQuery.selectLocalFileItemsQuery(names), names );

                if ( cursor.moveToFirst() ) {
                    do {
                        fileList.add( getFmFileItemFromCursor( cursor ) );
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed())
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return fileList;
        }
    }

    /**
     * Finds a folder by path and name, case-insensitively, restricted to fileType DIR; null when
     * none matches or on error.
     */
    public FmFileItem getPoDriveFolder(String path, String fileName) {

        synchronized ( PoLinkDBManager.class ) {
            FmFileItem item = null;
            path = FmFileUtil.addPathDelemeter(path);
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getDB();
                cursor = db.rawQuery( "SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + " WHERE path = ? COLLATE NOCASE "
                        +   "  AND fileName = ? COLLATE NOCASE "
                        +   "  AND fileType = \"DIR\"",
                        new String[] { String.valueOf(path), String.valueOf(fileName) } );

                // The loop overwrites item on each row, so with several matching folders the last
                // row in query order is returned.
                if ( cursor.moveToFirst() ) {
                    do {
                        item = getFmFileItemFromCursor( cursor );
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return item;
        }
    }

    /**
     * Upserts the viewer settings for one file. An existing DOC_SETTINGS row is updated only for
     * fields not equal to -1, so -1 means leave unchanged; a new row stores all three values, -1
     * included. Example: read position 5 with zoom values -1 updates read_pos alone.
     */
    public void insertDocSettingData( String fileId, DocSettingData docSettingData ) {

        synchronized ( PoLinkDBManager.class ) {
            // The handle is fetched before the try, unlike the other methods; getDB returns the
            // cached handle once the constructor has run.
            SQLiteDatabase db = getDB();
            Cursor cursor = null;

            try {
                String query = "SELECT *   FROM DOC_SETTINGS WHERE file_Id = " + fileId + " ";
                cursor = db.rawQuery(query, null);

                ContentValues insertValues = new ContentValues();
                // fileId is concatenated unquoted in the lookup, so it is matched as a numeric
                // literal.
                if ( cursor.getCount() > 0 ) {
                    if ( docSettingData.getReadPosition() != -1 ) {
                        insertValues.put("read_pos", docSettingData.getReadPosition());
                    }
                    if ( docSettingData.getZoomRate() != -1 ) {
                        insertValues.put("zoom_rate", docSettingData.getZoomRate());
                    }
                    if ( docSettingData.getZoomMode() != -1 ) {
                        insertValues.put("zoom_mode", docSettingData.getZoomMode());
                    }

                    String whereClause = "file_Id" + "=" + "'" + fileId + "'";
                    db.update("DOC_SETTINGS", insertValues, whereClause, null);
                } else {
                    // The insert path writes every column, including -1 values, so a first save
                    // always creates a complete row.
                    insertValues.put("file_Id", fileId);
                    insertValues.put("read_pos", docSettingData.getReadPosition());
                    insertValues.put("zoom_rate", docSettingData.getZoomRate());
                    insertValues.put("zoom_mode", docSettingData.getZoomMode());
                    db.insertOrThrow("DOC_SETTINGS", null, insertValues);
                }
            } catch (Exception e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )cursor.close();
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    /**
     * Reads the viewer settings for one file id, returning null for an empty id, for a missing
     * row, or on error.
     */
    public DocSettingData getDocSettingData( String fileId ) {
        if(TextUtils.isEmpty(fileId))
            return null;

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getDB();
                cursor = db.rawQuery("SELECT *   FROM DOC_SETTINGS WHERE file_Id =  " + fileId, null);

                DocSettingData docSettingData = new DocSettingData();
                // A zero count and a failed moveToFirst both mean no settings row, and both return
                // null rather than a default DocSettingData.
                if ( cursor.getCount() == 0 ) {
                    return null;
                } else {
                    if ( !cursor.moveToFirst() ) {
                        return null;
                    }
                    docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                    docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                    docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );
                }

                return docSettingData;
            } catch (Exception e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return null;
        }
    }

    /**
     * Deletes the row whose fileId matches the item by first resolving its _id through
     * checkDuplicateFile; when no row exists, the id is empty, or the check failed, nothing is
     * deleted.
     */
    public void deleteFile( FmFileItem fmFileItem ) {
        // The check runs before this method takes the lock; it locks on its own, so the _id is
        // resolved and then used in a separate locked step.
        int nDupFileId = checkDuplicateFile(fmFileItem);
        if ( nDupFileId == DUPLICATE_CHECK_NOTDUP || nDupFileId == DUPLICATE_CHECK_ERROR ) {
            return;
        }

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            try {
                db = getDB();
                // Deleting by _id targets exactly the row the duplicate check found, the first
                // with that fileId.
                String szIn = "_id" + "=" + nDupFileId;
                db.execSQL( "DELETE   FROM PoLinkFiles  WHERE " + szIn );
            } catch ( Exception _e ) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    /**
     * Deletes every row with the given fileId.
     */
    public void deleteFile( String strFileId ) {

        synchronized ( PoLinkDBManager.class ) {
            // Parsing happens before the try, so a non-numeric or null id throws
            // NumberFormatException to the caller instead of being reported.
            long nFileId = Long.valueOf(strFileId);
            SQLiteDatabase db = null;

            try {
                db = getDB();
                String szIn = "fileId" + "=" + nFileId;
                db.execSQL( "DELETE   FROM PoLinkFiles  WHERE " + szIn );
            } catch ( Exception _e ) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    /**
     * Deletes the rows for each item's fileId in one transaction, so either all deletes commit or,
     * after any failure, none do. Errors are printed, not reported.
     */
    public void deleteFileList(ArrayList<FmFileItem> fmFileItemlist) {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            String query = "";

            try {
                db = getDB();
                // Opening the transaction before the loop groups the deletes into one commit.
                db.beginTransaction();
                String szIn = "fileId" + " =  ";
                int listsize = fmFileItemlist.size();
                for ( int i = 0; i < listsize; i++ ) {
                    // Each id is appended unquoted, so it must be numeric text; an empty id
                    // produces invalid SQL and rolls back the whole batch.
                    query = "DELETE FROM PoLinkFiles WHERE " + szIn + fmFileItemlist.get(i).m_strFileId;
                    db.execSQL(query);
                }

                // Commit the transaction
                db.setTransactionSuccessful();
            } catch ( Exception e ) {
                e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    /**
     * Removes all rows from PoLinkFiles; DOC_SETTINGS is left as it is.
     */
    public void deleteAll() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            try {
                db = getDB();
                StringBuilder sb = new StringBuilder();
                sb.append("DELETE").append(" FROM ").append("PoLinkFiles");
                db.execSQL(sb.toString());
            } catch ( Exception e ) {

                e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
            // Clears the recent-loaded flag after the wipe, still inside the class lock, so the
            // recent list counts as not loaded; the file-list and starred flags are not changed
            // here.
            loadedRecentInDb(false);
        }
    }

    /**
     * Inserts one row built from the item, letting SQLite choose _id; a constraint failure from
     * insertOrThrow is caught and reported.
     */
    private void insertFile(FmFileItem dstItem) {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            try {
                db = getDB();
                ContentValues values = getCVFromFileListItem(dstItem);
                // getCVFromFileListItem already puts a null _id, so this repeats it.
                values.putNull("_id");
                db.insertOrThrow("PoLinkFiles", null, values);
            } catch ( Exception _e ) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    /**
     * Rewrites the row with the given _id from the item's fields, keeping its stored
     * lastAccessTime.
     */
    private void updateFile(FmFileItem dstItem, int _id) {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            try {
                ContentValues values = getCVFromFileListItem(dstItem);
                // Putting _id equal to its current value leaves the key unchanged while the rest
                // of the row is overwritten.
                values.put("_id", _id);
                values.remove("lastAccessTime");  // 접근시 시간 데이터는 유지해야함
                db = getDB();
                String strWhere = "_id";
                strWhere += "='"+_id+"'";
                db.update("PoLinkFiles", values, strWhere, null);
            } catch ( Exception _e ) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    /**
     * Repoints every child whose parentId equals the old id to the new id in one statement.
     */
    public void updateParentIdRef( String oldPrarentId, String newParentFileId ) {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            try {
                db = getDB();
                db.beginTransaction();
                String szIn = "parentId" + " = ";
                // Both ids are concatenated unquoted, so they must be numeric text; for old "-5"
                // and new "120" the SQL is UPDATE PoLinkFiles SET parentId = 120 WHERE parentId =
                // -5.
                String query = "UPDATE  PoLinkFiles SET parentId" +
                        " = " + newParentFileId + " WHERE " + szIn + oldPrarentId;
                db.execSQL(query);

                db.setTransactionSuccessful();
            } catch ( Exception e ) {
                e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    /**
     * Builds the positional upsert statement: one NULL for the first column, then one placeholder
     * per value from getInsertFileArgs, 27 in all, giving INSERT OR REPLACE INTO PoLinkFiles
     * VALUES (NULL,?,...,?). The value order must match the table's column order exactly.
     */
    private String getInsertFileQuery( FmFileItem item ) {
        StringBuilder builder = new StringBuilder();

        // OR REPLACE deletes any existing row that would break a uniqueness constraint and writes
        // the new one; which columns are unique is set by the table definition.
        builder.append("INSERT OR REPLACE INTO PoLinkFiles VALUES (NULL");
        int argCount = getInsertFileArgs(item).length;
        for ( int i = 0; i < argCount; i++ ) {
            builder.append(",?");
        }
        // The placeholder count is taken from the argument array itself, so the two stay in step
        // when a value is added there.
        builder.append(" );");

        return builder.toString();
    }

    /**
     * Values in table column order for the positional insert. An empty fileId is stored as 0;
     * non-numeric text throws and goes to the caller's error path. Booleans become "1" or "0", the
     * folder flag becomes DIR or FILE, and the path is normalised with addPathDelemeter.
     */
    private Object[] getInsertFileArgs( FmFileItem item ) {
        return new Object[] {
                Long.valueOf(item.m_strFileId.length() > 0 ? Long.valueOf(item.m_strFileId).longValue() : 0L),
                String.valueOf(item.m_strName),
                String.valueOf(item.m_strExt),
                item.lastRevision,
                item.m_nUpdateTime,
                item.m_bIsFolder?"DIR":"FILE",
                String.valueOf(item.m_strParentFileId),
                item.m_nSize,
                item.lastAccessTime,
                item.pinUp?"1":"0",
                item.hide?"1":"0",
                String.valueOf(FmFileUtil.addPathDelemeter(item.m_strPath)),
                item.weblinkCreated?"1":"0",
                item.shared?"1":"0",
                item.deletedTime,
                item.lastModifiedRevision,
                String.valueOf(item.taskId),
                item.isSynchronized?"1":"0",
                item.isMyFile?"1":"0",
                String.valueOf(item.md5),
                String.valueOf(item.referenceId),
                item.lastFileRevision,
                item.sharedFolderDriveResion,
                String.valueOf(item.originalId),
                String.valueOf(item.ownerName),
                item.starredTime,
                Integer.valueOf(item.shouldSyncStarredTime ? 1 : 0)
        };
    }

    /**
     * Runs the positional upsert for one item, returning true when the statement succeeded and
     * false after reporting an error.
     */
    private boolean insertIfNotExistElseUpdateFile(FmFileItem dstItem) {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            try {
                db = getDB();
                String query = getInsertFileQuery(dstItem);
                db.execSQL(query, getInsertFileArgs(dstItem));
                return true;
            } catch ( Exception _e ) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
            return false;
        }
    }

    /**
     * Upserts a whole list inside one transaction; if any item fails, the rest are skipped and the
     * batch rolls back in freeDataBase.
     */
    private void insertIfNotExistElseUpdateFileList(ArrayList<FmFileItem> fileList) {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            try {
                db = getDB();
                db.beginTransaction();
                int listsize = fileList.size();
                for ( int i = 0; i < listsize; i++ ) {
                    String query = getInsertFileQuery( fileList.get(i) );
                    db.execSQL(query, getInsertFileArgs( fileList.get(i) ));
                }

                // Only reached when every item succeeded, so the commit in freeDataBase is all or
                // nothing.
                db.setTransactionSuccessful();
            } catch ( Exception _e ) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    /**
     * Builds the named column values used by insertFile and updateFile. Unlike getInsertFileArgs,
     * the path is stored as given and fileId is parsed with Long.valueOf, which throws for empty
     * or non-numeric ids.
     */
    private ContentValues getCVFromFileListItem(FmFileItem oItem) {

        ContentValues values = new ContentValues();

        // A null _id on insert lets SQLite assign the key; updateFile overwrites it with the real
        // _id.
        values.putNull("_id");
        values.put("fileId", Long.valueOf(oItem.m_strFileId));
        values.put("parentId", oItem.m_strParentFileId);
        values.put("fileType", oItem.m_bIsFolder ? "DIR" : "FILE");
        values.put("path", oItem.m_strPath);
        values.put("fileName", oItem.m_strName);
        values.put("fileExt", oItem.m_strExt);
        values.put("size", oItem.m_nSize);
        values.put("lastAccessTime", oItem.lastAccessTime);
        values.put("lastModified", oItem.m_nUpdateTime);
        values.put("lastRevision", oItem.lastRevision);
        values.put("pinUp", oItem.pinUp?"1":"0");
        values.put("hide", oItem.hide?"1":"0");
        values.put("weblinkCreated", oItem.weblinkCreated?"1":"0");
        values.put("shared", oItem.shared?"1":"0");
        values.put("deletedTime", oItem.deletedTime);
        values.put("lastModifiedRevision", oItem.lastModifiedRevision);
        values.put("taskId", oItem.taskId);
        values.put("isSyncronized", oItem.isSynchronized?"1":"0");
        values.put("isMyFile", oItem.isMyFile?"1":"0");
        values.put("md5", oItem.md5);
        values.put("referenceId", oItem.referenceId);
        values.put("lastFileRevision", oItem.lastFileRevision);
        values.put("sharedRevision", oItem.sharedFolderDriveResion);
        values.put("originalId", oItem.originalId);
        values.put("ownerName", oItem.ownerName);
        // Starred columns are written only when the item carries a starred time other than -1, so
        // updating a row from an item without that value keeps the stored starred data.
        if (oItem.starredTime != STARRED_NOT_INITIALIZE) {
            values.put("starredTime", oItem.starredTime);
            values.put("shouldSyncStarredTime", oItem.shouldSyncStarredTime);
        }
        return values;
    }

    /**
     * Resolves an item's fileId to the row key: returns the _id of the first row with that fileId,
     * -1 when the id is empty or no row matches, and -2 if the query throws.
     */
    public int checkDuplicateFile(FmFileItem dstItem) {
        synchronized ( PoLinkDBManager.class ) {
            // Returning -1 here sends insert callers to insertFile, where getCVFromFileListItem
            // then parses the empty id.
            if(TextUtils.isEmpty(dstItem.m_strFileId))
                return DUPLICATE_CHECK_NOTDUP;
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                // fileId is appended unquoted, so "123" becomes WHERE fileId = 123, a numeric
                // comparison.
                cursor = db.rawQuery("SELECT *   FROM PoLinkFiles WHERE fileId = " + dstItem.m_strFileId + " ", null);

                if ( cursor.getCount() > 0 ) {                                                                      //같은 fileId를 가진 파일이 이미 있음
                    cursor.moveToFirst();                                                                           //Cursor 객체로부터 가져올 첫번째 데이터 있는 곳으로 이동한다.
                    return cursor.getInt( cursor.getColumnIndex("_id") );                                //해당 그 파일의 id값을 얻는다.
                }
            } catch (Exception e) {
                // A distinct error code lets callers skip writing instead of treating a failed
                // check as a missing row.
                return DUPLICATE_CHECK_ERROR;
            } finally {
                if ( cursor != null && !cursor.isClosed() )cursor.close();
                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return DUPLICATE_CHECK_NOTDUP;                                                                              //중복된 파일이 없다.
        }
    }

    private String wrapQuotes( String str ) {
        return "\"" + str + "\"";
    }

    /**
     * Doubles every double quote, e.g. a"b becomes a""b, the form a double-quoted SQL value needs.
     */
    private String escapeQuotes( String str ) {
        return str.replaceAll("\"","\"\"");
    }

    /**
     * Builds an FmFileItem from the current cursor row, tagged as POLINK storage. Boolean columns
     * are true only for the text "1", except isMyFile, which is true for anything but "0". Doc
     * settings are not read here; callers fill them from joined columns.
     */
    private FmFileItem getFmFileItemFromCursor( Cursor cursor ) {

        FmFileItem fmFileItem = new FmFileItem();
        fmFileItem.mStorageType = FmStorageType.POLINK;
        fmFileItem.m_strFileId = Long.toString(cursor.getLong(cursor.getColumnIndex("fileId")));
        fmFileItem.m_strParentFileId = cursor.getString(cursor.getColumnIndex("parentId"));
        fmFileItem.m_bIsFolder = cursor.getString(cursor.getColumnIndex("fileType")).equals("DIR");
        fmFileItem.m_strPath = cursor.getString(cursor.getColumnIndex("path"));
        fmFileItem.m_strName = cursor.getString(cursor.getColumnIndex("fileName"));
        fmFileItem.m_strExt = cursor.getString(cursor.getColumnIndex("fileExt"));
        fmFileItem.m_nSize = cursor.getLong(cursor.getColumnIndex("size"));
        fmFileItem.m_nUpdateTime = cursor.getLong(cursor.getColumnIndex("lastModified"));
        // Stored access times can be negative, which the recent queries use as a separate state;
        // the item gets the magnitude, so -1700 is read as 1700.
        fmFileItem.lastAccessTime = Math.abs(cursor.getLong(cursor.getColumnIndex("lastAccessTime")));
        fmFileItem.lastRevision = cursor.getInt(cursor.getColumnIndex("lastRevision"));
        fmFileItem.pinUp = cursor.getString(cursor.getColumnIndex("pinUp")).equals("1");
        fmFileItem.hide = cursor.getString(cursor.getColumnIndex("hide")).equals("1");
        fmFileItem.weblinkCreated = cursor.getString(cursor.getColumnIndex("weblinkCreated")).equals("1");
        fmFileItem.shared = cursor.getString(cursor.getColumnIndex("shared")).equals("1");
        fmFileItem.deletedTime = cursor.getInt(cursor.getColumnIndex("deletedTime"));
        fmFileItem.lastModifiedRevision = cursor.getInt(cursor.getColumnIndex("lastModifiedRevision"));
        fmFileItem.taskId = cursor.getString(cursor.getColumnIndex("taskId"));
        fmFileItem.isSynchronized = cursor.getString(cursor.getColumnIndex("isSyncronized")).equals("1");
        // A null isMyFile would throw here, since getString returns null for SQL NULL.
        fmFileItem.isMyFile = !cursor.getString(cursor.getColumnIndex("isMyFile")).equals("0");
        fmFileItem.md5 = cursor.getString(cursor.getColumnIndex("md5"));
        fmFileItem.referenceId = cursor.getString(cursor.getColumnIndex("referenceId"));
        fmFileItem.lastFileRevision = cursor.getInt(cursor.getColumnIndex("lastFileRevision"));
        fmFileItem.sharedFolderDriveResion = cursor.getInt(cursor.getColumnIndex("sharedRevision"));
        fmFileItem.originalId = cursor.getString(cursor.getColumnIndex("originalId"));
        fmFileItem.starredTime = cursor.getLong(cursor.getColumnIndex("starredTime"));
        fmFileItem.shouldSyncStarredTime = cursor.getInt(cursor.getColumnIndex("shouldSyncStarredTime")) == 1;
        // Called last so the extension type is derived from the extension just read.
        fmFileItem.setExtType(fmFileItem.m_strExt);
        return fmFileItem;
    }

    /**
     * For each pending event with a parent id, looks up the parent row's isSyncronized value and
     * records it on the item, then returns the same list, changed in place. Items whose parent has
     * no row keep whatever flag they had.
     */
    public ArrayList<PoLinkReservedSyncItem> isParentSyncedEvents(ArrayList<PoLinkReservedSyncItem> pollingSet) {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            PoLinkReservedSyncItem oItem = null;
            String include = "isSyncronized  FROM PoLinkFiles WHERE fileId =  ";
            Cursor cursor = null;
            try {
                db = getDB();
                for ( Iterator<PoLinkReservedSyncItem> iter = pollingSet.iterator(); iter.hasNext(); ) {
                    oItem = iter.next();
                    // Events without a parent id are skipped and left unchanged.
                    if ( TextUtils.isEmpty( oItem.oSyncEvent.parentId ) ) {
                        continue;
                    }
                    cursor = db.rawQuery("SELECT " + include +
                            oItem.oSyncEvent.parentId, null);

                    // If several rows share the parent id, the last row read decides the flag.
                    if ( cursor.moveToFirst() ) {
                        do {
                            oItem.setParentSynchronized( cursor.getString(0).equals("1") );
                        } while (cursor.moveToNext());
                    }
                    // The cursor is closed per iteration since a new one is opened for each event;
                    // the finally block closes only the last.
                    if(!cursor.isClosed())
                        cursor.close();
                }
            } catch ( Exception _e ) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return pollingSet;
        }
    }

    /**
     * Lists visible files owned by the user and marked shared that have a matching COWORK_WORK
     * row, adding the share id and times from that table. An inner join drops shared files without
     * a cowork row.
     */
    public ArrayList<FmFileItem> getSharedOwnFiles() {

        synchronized ( PoLinkDBManager.class ) {
            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            SQLiteDatabase db = null;

            Cursor cursor = null;
            try {
                db = getDB();
                // The implicit join on fileId = FILE_INFO_ID returns one row per cowork entry, so
                // a file with several entries appears several times.
                String query = "SELECT PoLinkFiles.*, COWORK_WORK.*   FROM PoLinkFiles,COWORK_WORK WHERE PoLinkFiles.fileId" +
                        " = COWORK_WORK.FILE_INFO_ID  AND shared = \"1\" "
                        +  "  AND isMyFile = \"1\" "
                        +  " AND hide = \"0\"";
                cursor = db.rawQuery( query, null);

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem item = getFmFileItemFromCursor( cursor );
                        item.shareId = Long.valueOf(cursor.getString(cursor.getColumnIndex("ID")));
                        // The int columns are multiplied by the long 1000L, so the product is
                        // computed as long and cannot overflow int; 1500 becomes 1500000.
                        item.shareCreateItem = cursor.getInt(cursor.getColumnIndex("CREATED_TIME"))*1000L;
                        item.shareUpdateItem = cursor.getInt(cursor.getColumnIndex("UPDATE_TIME"))*1000L;
                        fileList.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception _e) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }
            return fileList;
        }
    }

    /**
     * Writes each item's lastAccessTime to the row with its fileId in one transaction, then marks
     * the recent list loaded. The flag is set after the lock is released, on every call.
     */
    public void updateRecentDatas(List<FmFileItem> files) {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            try {
                db = getDB();
                db.beginTransaction();
                for ( FmFileItem item : files ) {
                    // Both values are concatenated, so the access time and file id must be
                    // numeric; any failure rolls back every update in the batch.
                    String query = "UPDATE PoLinkFiles SET lastAccessTime = " + item.lastAccessTime + " WHERE fileId = " + item.m_strFileId;
                    db.execSQL(query);
                }

                db.setTransactionSuccessful();
            } catch ( Exception e ) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }

        // Recent정보를 읽었다고 표시
        loadedRecentInDb( true );
    }

    /**
     * Returns files with a non-zero lastAccessTime, positive or negative, newest first by absolute
     * value, or null on error.
     */
    public ArrayList<FmFileItem> getRecentDataDataList() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getDB();
                // Folders are excluded, and a zero access time means not in the recent list.
                cursor = db.rawQuery("SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + "  WHERE (lastAccessTime > 0 "
                        + " OR lastAccessTime < 0 )  "
                        + " AND fileType"
                        + " =  \"FILE\" ", null);

                ArrayList<FmFileItem> dataList = new ArrayList<FmFileItem>();

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem fileItem = getFmFileItemFromCursor( cursor );
                        fileItem.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        fileItem.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        fileItem.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );
                        dataList.add(fileItem);
                    } while (cursor.moveToNext());
                }
                // Items already hold absolute access times, so stored -300 and 200 sort as 300
                // then 200.
                Collections.sort( dataList, recentComparator );
                return dataList;
            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() ) {
                    cursor.close();
                }

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return null;
        }
    }

    /**
     * Returns files whose stored lastAccessTime is below -1, so -1 itself is excluded while -2 is
     * included; null on error.
     */
    public ArrayList<FmFileItem> getUnSyncRecentDataList() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getDB();
                // Rows come back unsorted, in whatever order SQLite yields.
                cursor = db.rawQuery("SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + "  WHERE lastAccessTime < -1   "
                        + " AND fileType"
                        + " =  \"FILE\" ", null);

                ArrayList<FmFileItem> dataList = new ArrayList<FmFileItem>();

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem fileItem = getFmFileItemFromCursor( cursor );
                        fileItem.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        fileItem.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        fileItem.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );
                        dataList.add(fileItem);
                    } while (cursor.moveToNext());
                }
                return dataList;
            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() ) {
                    cursor.close();
                }

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return null;
        }
    }

    /**
     * Clears the recent list by zeroing positive access times only.
     */
    public void deleteRecentAll() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            try {
                db = getDB();
                db.beginTransaction();

                // Rows with negative access times are kept, so getRecentDataDataList and
                // getUnSyncRecentDataList still return them after this runs.
                String query = "UPDATE PoLinkFiles "
                        + " SET lastAccessTime = 0 "
                        + "  WHERE lastAccessTime > 0 ";
                db.execSQL( query );

                db.setTransactionSuccessful();

            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    /**
     * For each item, inserts a full row with starred fields when its fileId is new, or updates
     * only the starred fields of the existing row; a failed duplicate check skips the item. Marks
     * starred data loaded on every call, even for a null or empty list.
     */
    public void insertStarredDatas(List<FmFileItem> files) {

        synchronized ( PoLinkDBManager.class ) {
            if ( files != null && files.size() > 0 ) {
                if (files.size() == 0) {
                    return;
                }

                // Each item is checked and written by its own statements, so a failure on one item
                // leaves earlier writes in place.
                for ( FmFileItem item : files ) {
                    int nDupFileId = checkDuplicateFile(item);
                    if ( nDupFileId == DUPLICATE_CHECK_NOTDUP ) {
                        insertStarredData(item);
                    } else if ( nDupFileId >= 0 ) {
                        updateStarredData( item, nDupFileId );
                    }
                }
            }
        }

        // Starred정보를 읽었다고 표시
        loadedStarredInDb( true );
    }

    /**
     * Single-item version; unlike the list version, a null item returns before the starred-loaded
     * flag is set.
     */
    public void insertStarredDatas(FmFileItem item) {

        synchronized ( PoLinkDBManager.class ) {
            if ( item == null ) {
                return;
            }

            int nDupFileId = checkDuplicateFile(item);
            if ( nDupFileId == DUPLICATE_CHECK_NOTDUP ) {
                insertStarredData(item);
            } else if ( nDupFileId >= 0 ) {
                updateStarredData( item, nDupFileId );
            }
            // Starred정보를 읽었다고 표시
            loadedStarredInDb( true );
        }
    }

    /**
     * Inserts a full row with the starred fields always written, unlike getCVFromFileListItem,
     * which skips them when the starred time is -1.
     */
    private void insertStarredData(FmFileItem dstItem) {
        // An empty id would make getCVFromFileListItem throw, so the item is skipped before any
        // database work.
        if(TextUtils.isEmpty(dstItem.m_strFileId))
            return;
        synchronized ( PoLinkDBManager.class ) {

            SQLiteDatabase db = null;
            try {
                db = getDB();
                ContentValues values = getCVFromFileListItem(dstItem);
                // Putting these after getCVFromFileListItem overrides its conditional values, so
                // even -1 is stored.
                values.put("starredTime", dstItem.starredTime);
                values.put("shouldSyncStarredTime", dstItem.shouldSyncStarredTime ? 1 : 0 );
                values.putNull("_id");
                db.insertOrThrow("PoLinkFiles", null, values);
            } catch ( Exception _e ) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    /**
     * Updates only the starred time and sync flag of the row with the given _id; other columns are
     * untouched.
     */
    private void updateStarredData(FmFileItem dstItem, int _id) {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;

            try {
                ContentValues values = new ContentValues();
                values.put("_id", _id);
                values.put("starredTime", dstItem.starredTime);
                values.put("shouldSyncStarredTime", dstItem.shouldSyncStarredTime ? 1 : 0 );
                db = getDB();
                db.update("PoLinkFiles", values, "_id"+"='"+_id+"'", null);
            } catch ( Exception _e ) {

                SyncStatusData exData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                String errorTrace = ErrorReportingUtil.getExceptionTrace(_e);
                exData.reason = errorTrace;
                SyncErrorReportingManager.getInstance().onCallSyncDrive(exData);

                _e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    /**
     * Returns every row, folders included, with a positive starredTime, with doc settings
     * attached; null on error.
     */
    public ArrayList<FmFileItem> getStarredDataList() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getDB();
                cursor = db.rawQuery("SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + "  WHERE starredTime > 0 ", null);

                ArrayList<FmFileItem> dataList = new ArrayList<FmFileItem>();

                if ( cursor.moveToFirst() ) {
                    do {
                        FmFileItem fileItem = getFmFileItemFromCursor( cursor );
                        fileItem.docSettingData.setReadPosition( cursor.getInt(cursor.getColumnIndex("read_pos")) );
                        fileItem.docSettingData.setZoomRate( cursor.getInt(cursor.getColumnIndex("zoom_rate")) );
                        fileItem.docSettingData.setZoomMode( cursor.getInt(cursor.getColumnIndex("zoom_mode")) );
                        dataList.add(fileItem);
                    } while (cursor.moveToNext());
                }
                return dataList;
            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() ) {
                    cursor.close();
                }

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return null;
        }
    }

    /**
     * Returns rows whose shouldSyncStarredTime is 1, without doc settings; null on error.
     */
    public ArrayList<FmFileItem> getUnSyncStarredDataList() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getDB();
                cursor = db.rawQuery("SELECT PoLinkFiles.*, DOC_SETTINGS.*   FROM PoLinkFiles LEFT OUTER JOIN DOC_SETTINGS "
                        + " ON PoLinkFiles.fileId = DOC_SETTINGS.file_Id"
                        + "  WHERE shouldSyncStarredTime = 1 ", null);

                ArrayList<FmFileItem> dataList = new ArrayList<FmFileItem>();

                if ( cursor.moveToFirst() ) {
                    do {
                        dataList.add( getFmFileItemFromCursor( cursor ) );
                    } while (cursor.moveToNext());
                }
                return dataList;
            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() ) {
                    cursor.close();
                }

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return null;
        }
    }

    /**
     * True when any unsynchronised row has a size strictly greater than 104857600; a row of
     * exactly that size does not count. False on error.
     */
    public boolean hasUnSyncBigSizeFile() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            boolean bHas = false;

            Cursor cursor = null;
            try {
                db = getDB();
                cursor = db.rawQuery(  "SELECT *"
                        + "   FROM PoLinkFiles"
                        + "   WHERE isSyncronized"
                        + " = \"0\" "
                        + "   AND size"
                        + " > 104857600", null);
                // Only the count is used, so the full SELECT * is read just to test for presence.
                if ( cursor.getCount() > 0 ) {
                    bHas = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() )
                    cursor.close();

                freeDataBase(db, mPoLinkFileDBHelper);
            }

            return bHas;
        }
    }

    /**
     * Sets starredTime to 0 on each starred FILE row in one transaction; starred folders keep
     * their value.
     */
    public void deleteStarredAll() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = getDB();
                db.beginTransaction();

                // The cursor is read inside the same transaction as the updates, so all zeroing
                // commits together or rolls back on failure.
                cursor = db.rawQuery( "SELECT *   FROM PoLinkFiles   WHERE starredTime > 0    AND fileType =  \"FILE\" ", null);
                if ( cursor.moveToFirst() ) {
                    do {
                        ContentValues starred = new ContentValues();
                        starred.put("starredTime", 0);
                        // Each update targets the row by its fileId, formatted from the stored
                        // long, so every row sharing that id is cleared.
                        db.update("PoLinkFiles", starred, "fileId"+"='" + Long.toString(cursor.getLong(cursor.getColumnIndex("fileId"))) + "'", null);
                    } while (cursor.moveToNext());
                }

                db.setTransactionSuccessful();

            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                if ( cursor != null && !cursor.isClosed() ) {
                    cursor.close();
                }

                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    public void shrinkDataBase() {

        synchronized ( PoLinkDBManager.class ) {
            SQLiteDatabase db = null;
            try {
                db = getDB();

                String query = "DELETE   FROM PoLinkFiles "
                        + " WHERE _id NOT IN "
                        + "      (SELECT _id "
                        + "        FROM PoLinkFiles )";
                db.execSQL(query);

            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                freeDataBase(db, mPoLinkFileDBHelper);
            }
        }
    }

    public boolean isLoadedPOLinkInDb() {
        SharedPreferences loadedDB = m_oContext.getSharedPreferences("Pref_save_polink", Context.MODE_PRIVATE);
        boolean islodedPOlink = loadedDB.getBoolean("polink_file_loaded", false);
        if( islodedPOlink)
            return true;

        // preference 값이 없으면 DB에 저장된 내용으로 확인
        return isLoadedPoLinkDB();
    }

    /**
     * Sets the file-list loaded flag, which isLoadedPOLinkInDb checks before querying the
     * database.
     */
    public void loadedPOLinkInDb( boolean loaded ) {
        SharedPreferences loadedDB = m_oContext.getSharedPreferences("Pref_save_polink", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = loadedDB.edit();
        edit.putBoolean("polink_file_loaded", loaded);
        // apply writes to disk asynchronously, though the in-memory value is visible to readers at
        // once.
        edit.apply();
    }

    /**
     * Reads the recent-loaded flag alone, with no database fallback; false when never set.
     */
    public boolean isLoadedRecentInDb() {
        SharedPreferences loadedDB = m_oContext.getSharedPreferences("Pref_save_polink", Context.MODE_PRIVATE);
        boolean isLoaded = loadedDB.getBoolean("recent_loaded", false);
        if( isLoaded)
            return true;
        return  false;
    }

    /**
     * Set true by updateRecentDatas and false by deleteAll.
     */
    public void loadedRecentInDb( boolean loaded ) {
        SharedPreferences loadedDB = m_oContext.getSharedPreferences("Pref_save_polink", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = loadedDB.edit();
        edit.putBoolean("recent_loaded", loaded);
        edit.apply();
    }

    /**
     * Reads the starred-loaded flag, stored under favorite_loaded; false when never set.
     */
    public boolean isLoadedStarredInDb() {
        SharedPreferences loadedDB = m_oContext.getSharedPreferences("Pref_save_polink", Context.MODE_PRIVATE);
        boolean isLoaded = loadedDB.getBoolean("favorite_loaded", false);
        if( isLoaded)
            return true;
        return  false;
    }

    /**
     * Set true by both insertStarredDatas overloads.
     */
    public void loadedStarredInDb( boolean loaded ) {
        SharedPreferences loadedDB = m_oContext.getSharedPreferences("Pref_save_polink", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = loadedDB.edit();
        edit.putBoolean("favorite_loaded", loaded);
        edit.apply();
    }

    /**
     * Static but assigned in the constructor, which the singleton runs once.
     */
    private static PoLinkDBHelper mPoLinkFileDBHelper;
    /**
     * volatile so a thread reading it outside the lock in getInstance sees a fully built instance.
     */
    private static volatile PoLinkDBManager mPoLinkFileManager = null;
    /**
     * The one shared connection, opened in the constructor and kept for the life of the process.
     */
    private SQLiteDatabase mDataBase;

    /**
     * Orders by lastAccessTime descending using comparisons rather than subtraction, so large long
     * values cannot overflow; equal times return 0, and Collections.sort keeps their query order.
     */
    private final Comparator<FmFileItem> recentComparator = new Comparator<FmFileItem>() {
        @Override
        public int compare(FmFileItem file1, FmFileItem file2) {
            if ( file1.lastAccessTime > file2.lastAccessTime ) {
                return -1;
            } else if ( file1.lastAccessTime < file2.lastAccessTime ) {
                return 1;
            } else {
                return 0;
            }

        }
    };

    /**
     * Negative so they never collide with a row _id; callers treat any value of zero or more as a
     * real row key.
     */
    private static final int DUPLICATE_CHECK_NOTDUP = -1;
    private static final int DUPLICATE_CHECK_ERROR = -2;
    /**
     * Marks an item's starred time as unknown, so getCVFromFileListItem leaves the starred columns
     * out.
     */
    private static final int STARRED_NOT_INITIALIZE = -1;
}
