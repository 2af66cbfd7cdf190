/*
 * Runs every read and write of usage records against the SQLite table, under one lock so that only
 * one operation uses the connection at a time. Each public operation opens the database lazily
 * through getDB, wraps its SQL in a transaction, and then calls free, which ends any open
 * transaction and closes the connection. As a result, every call reopens the file. initialize must
 * run first, because getDB relies on the helper that it creates. SQL text comes from
 * PoUsageDBQuery, and getUsage rebuilds PoUsageData objects from query rows.
 */
package com.privenex.usage.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.privenex.filemanager.polink.cowork.TCursor;
import com.privenex.usage.data.PoUsageData;
import com.privenex.usage.data.PoUsageEnum;

import java.util.ArrayList;
import java.util.List;

public class PoUsageDBManager implements IPoUsageTable {

    /**
     * A single lock guards both the cached connection and every operation. Java monitors are
     * reentrant, so the operations can call getDB and free while already holding it.
     */
    private final Object dbSyncObj = new Object();
    private PoUsageDBHelper usageDBHelper;
    private SQLiteDatabase db;

    /**
     * Must be called before any other method, or getDB dereferences a null helper.
     */
    public void initialize(@NonNull Context context) {
        usageDBHelper = new PoUsageDBHelper(context);
    }

    /**
     * endTransaction without a prior setTransactionSuccessful rolls the work back, so anything
     * left uncommitted here is discarded. Errors during close are ignored, and the field is
     * cleared regardless so that the next getDB reopens.
     */
    public void free() {
        synchronized (dbSyncObj) {
            if (db != null) {
                try {
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }

                    if (db.isOpen()) {
                        db.close();
                    }
                } catch (Exception e) {

                } finally {
                    db = null;
                }
            }
        }
    }

    @NonNull
    public SQLiteDatabase getDB() {
        synchronized (dbSyncObj) {
            if (db == null) {
                db = usageDBHelper.getWritableDatabase();
            }
        }
        return db;
    }

    /**
     * Returns rows oldest first by time. The result is null, not an empty list, when the table is
     * empty or the query fails before any row is read. If a row fails to convert, the exception is
     * caught and the rows gathered so far are returned.
     */
    public ArrayList<PoUsageData> getUsageDataList () {
        synchronized (dbSyncObj) {
            ArrayList<PoUsageData> pDatas = null;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getDB();
                // This read transaction is never marked successful. free ends it, which is
                // harmless here because nothing was written.
                db.beginTransaction();
                cursor = db.rawQuery(PoUsageDBQuery.selectUsageQuery(), null);

                if ((cursor != null) && (cursor.getCount() > 0)) {
                    pDatas = new ArrayList<>();

                    TCursor tCursor = new TCursor(cursor);
                    if(tCursor.moveFirst()) {
                        do {
                            pDatas.add(getUsage(tCursor));
                        } while (tCursor.moveNext());
                    }
                    tCursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    if (cursor.isClosed() == false) {
                        cursor.close();
                    }
                }
                free();
            }
            return pDatas;
        }
    }

    /**
     * The primary key is written as NULL, so SQLite assigns a new autoincrement key to every
     * insert.
     */
    public void insertUsageData(@NonNull PoUsageData data) {
        synchronized (dbSyncObj) {
            SQLiteDatabase db = null;
            try {
                db = getDB();
                db.beginTransaction();
                db.execSQL(PoUsageDBQuery.insertUsageQuery(data));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // free would also end the transaction. Ending it here, while still committable, is
                // what makes setTransactionSuccessful take effect.
                if (db!=null && db.isOpen() && db.inTransaction()) {
                    db.endTransaction();
                }
                free();
            }
        }
    }

    /**
     * Deleting a key that does not exist affects no rows and raises no error.
     */
    public void removeUsageData (@NonNull int key) {
        synchronized (dbSyncObj) {
            SQLiteDatabase db = null;
            try {
                db = getDB();
                db.beginTransaction();
                db.execSQL(PoUsageDBQuery.deleteUsageQuery(key));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db!=null) {
                    db.endTransaction();
                }
                free();
            }
        }
    }

    /**
     * All deletes share one transaction. If any one throws, setTransactionSuccessful is skipped,
     * endTransaction rolls every delete back, and false is returned. An empty list commits nothing
     * and returns true.
     */
    public boolean removeUsageDatas(@NonNull List<Integer> pkeyList){
        synchronized (dbSyncObj) {
            SQLiteDatabase db = null;
            try {
                db = getDB();
                db.beginTransaction();

                for(Integer key : pkeyList){
                    db.execSQL(PoUsageDBQuery.deleteUsageQuery(key.intValue()));
                }
                db.setTransactionSuccessful();
                // The finally block still runs after this return, and its endTransaction is what
                // actually commits.
                return true;
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                if (db!=null) {
                    db.endTransaction();
                }
                free();
            }
            return false;
        }
    }

    /**
     * Overwrites the user ID on every row. Passing null stores SQL NULL.
     */
    public void updateUserIdDataAll(String userID) {
        synchronized (dbSyncObj) {
            SQLiteDatabase db = null;
            try {
                db = getDB();
                db.beginTransaction();
                db.execSQL(PoUsageDBQuery.updateUserIdAllQuery(userID));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db!=null) {
                    db.endTransaction();
                }
                free();
            }
        }
    }

    /**
     * Removes all rows but keeps the table, so the autoincrement counter is not reset.
     */
    public void deleteUsageDataAll () {
        synchronized (dbSyncObj) {
            SQLiteDatabase db = null;
            try {
                db = getDB();
                db.beginTransaction();
                db.execSQL(PoUsageDBQuery.deleteTableQuery(T_PO_USAGE_TABLES.USAGE_TABLE));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db!=null) {
                    db.endTransaction();
                }
                free();
            }
        }
    }

    /**
     * Column positions are looked up by name, so the SELECT * column order does not matter here.
     * valueOf throws on any stored text that is not an enum constant name.
     */
    private PoUsageData getUsage (TCursor cursor) {
        String editorId         = cursor.getString(cursor.getColumnIndex(COV_PO_USAGE.EDITORID));

        int pkey                = cursor.getInt(cursor.getColumnIndex(COV_PO_USAGE.PKEY));
        String fileId           = cursor.getString(cursor.getColumnIndex(COV_PO_USAGE.FILEID));
        // The insert query writes a null file ID as the text 'null', so that text is turned back
        // into null here. Other text columns keep "null" as is.
        if(fileId.equals("null")) {
            fileId = null;
        }
        String ext              = cursor.getString(cursor.getColumnIndex(COV_PO_USAGE.EXT));
        long size               = cursor.getLong(cursor.getColumnIndex(COV_PO_USAGE.SIZE));
        String fileName         = cursor.getString(cursor.getColumnIndex(COV_PO_USAGE.FILENAME));

        PoUsageEnum.UserAction actionType = PoUsageEnum.UserAction.valueOf(cursor.getString(cursor.getColumnIndex(COV_PO_USAGE.ACTIONTYPE)));

        PoUsageEnum.DocumentPosition documentPosition = PoUsageEnum.DocumentPosition.valueOf(cursor.getString(cursor.getColumnIndex(COV_PO_USAGE.DOCUMENTPOSITION)));
        PoUsageEnum.OtherCloud otherCloud = PoUsageEnum.OtherCloud.valueOf(cursor.getString(cursor.getColumnIndex(COV_PO_USAGE.OTHERCLOUD)));

        long time               = cursor.getLong(cursor.getColumnIndex(COV_PO_USAGE.TIME));

        // OFFLINE is written as '1' or '0', so only a stored 1 reads back as true.
        boolean isOffline       = cursor.getString(cursor.getColumnIndex(COV_PO_USAGE.OFFLINE)).equals("1");

        String userId           = cursor.getString(cursor.getColumnIndex(COV_PO_USAGE.USERID));

        PoUsageData usageData =   new PoUsageData.Builder(editorId)
                .setPkey(pkey)
                .setFileId(fileId)
                .setExt(ext)
                .setSize(size)
                .setFileName(fileName)
                .setUserAction(actionType)
                .setDocumentPosition(documentPosition)
                .setotherCloud(otherCloud)
                .setTime(time)
                .setIsOffline(isOffline)
                .setUserId(userId)
                .create();
        return usageData;
    }
}
