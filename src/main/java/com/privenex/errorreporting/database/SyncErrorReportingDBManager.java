/*
 * Stores sync error reports in a local SQLite table and reads them back for upload, for user
 * confirmation and for counting. Each public method takes a lock on the helper class, opens the
 * database through the inner helper, runs one statement, and closes the helper in finally, so no
 * connection stays open between calls. The update and delete paths first turn a report into a row
 * id with getDuplicateLastestReportData: a known dbId wins, otherwise the newest row with the same
 * editorId and ext is used. Reports become rows through getCVFromReportData, which works by column
 * name, and come back through getSyncReportFromCursor, which works by fixed column position. For
 * that reason the index constants must follow the column order in onCreate. Failures are printed
 * and swallowed, so callers see only null, 0 or a negative sentinel.
 */
package com.privenex.errorreporting.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privenex.errorreporting.data.SyncErrorReportingData;
import com.privenex.errorreporting.status.SyncCycleInterface;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.httpmodule.define.PoHttpEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * SyncErrorReportingDBManager
 * Error Report Sync Data 접근 Manager
 */
public class SyncErrorReportingDBManager {
    
    /**
     * The one helper this manager uses. Every method closes it in finally, so the next call
     * reopens the database file.
     */
    private SyncErrorReportingDBHelper mSyncErrorReportingDBHelper = null;
    
    public SyncErrorReportingDBManager( Context context) {
        mSyncErrorReportingDBHelper = new SyncErrorReportingDBHelper(context);
    }
    
    /**
     * 
     * insert one sync error data.
     * 
     * @param data one SyncErrorReportingData to be inserted
     */
    public void insertSyncErrorData(SyncErrorReportingData data) {
        
        // A null report is ignored and nothing is written.
        if(data == null)
            return;
        
        // There is no duplicate check here. Each successful call adds a new row with a fresh
        // autoincrement id, even when rows with the same editorId and ext already exist.
        insertReportData(data);
    }
    
    /**
     * 
     * insert array of sync errors.
     * 
     * @param listData list of SyncErrorReportingData to be inserted
     */
    public void insertSyncErrorDatas(List<SyncErrorReportingData> listData) {
        
        // A null list is ignored. Null elements are not filtered: they fail inside
        // insertReportData's try block, are printed there, and the loop goes on.
        if(listData == null)
            return;
        
        // Each element is inserted under its own lock and its own open/close cycle, not in one
        // transaction. If the third of five inserts fails, the other four rows are still stored.
        for( SyncErrorReportingData data : listData ) {
            insertReportData(data);
        }
    }
    
    
    /**
     * 
     * update one sync error if needed.
     * 
     * @param data SyncErrorReportingData to be updated
     */
    public void updateSyncErrorData(SyncErrorReportingData data) {
        
        if(data == null)
            return;
        
        // Resolves the target row: the report's own dbId when set, otherwise the newest matching
        // row, or -1 (no match) or -2 (query failed).
        int nId = getDuplicateLastestReportData(data);
        
        // Both sentinels are negative, so this test rejects "no match" and "error" alike. When no
        // row is found the report is dropped; nothing is inserted in its place.
        if( nId >= 0)
            updateReportData(data, nId);

    }
    

    /**
     * 
     * update modified one .
     * 
     * @param data SyncErrorReportingData to be updated
     */
    public void updateModifiedSyncErrorData(SyncErrorReportingData data) {

        if(data == null)
            return;

        // The target row is resolved the same way as in updateSyncErrorData; only the write that
        // follows differs.
        int nId = getDuplicateLastestReportData(data);

        // Only the MODIFIED flag of the found row changes. The other stored columns keep their
        // values even if the report's fields differ.
        if( nId >= 0)
            updateModifiedReportData(data, nId);

    }
    
    /**
     * 
     * delete one sync error.
     * 
     * @param data SyncErrorReportingData to be deleted
     */
    public void deleteSyncErrorData(SyncErrorReportingData data) {
        
        if(data == null)
            return;
        
        // The row is resolved as in the update paths, by dbId or by the newest editorId/ext match.
        int nId = getDuplicateLastestReportData(data);
        // The id is passed on without a sign check. A sentinel of -1 or -2 yields a DELETE whose
        // WHERE clause matches no row created by insert, because SQLite autoincrement keys start
        // at 1.
        deleteReportData(nId);
    }
    
    /**
     * 
     * 중복 체크 에러 , 중복 아님.
     */
    public static final int DUPLICATE_CHECK_ERROR = -2;
    /**
     * Both sentinels lie below any autoincrement id, which is why callers can split results with
     * nId >= 0.
     */
    public static final int DUPLICATE_CHECK_NOTDUP = -1;

    /**
     * 
     * 중복된 최신 파일의 ID를 반환한다. 
     * 
     * @param rData result data
     * @return -2 : check SQL Exception.<br>
     *               -1 : Not Duplicate.<br>
     *                 else : ID of the Duplicate(Latest) file.
     */
    public int getDuplicateLastestReportData(SyncErrorReportingData rData) {
        
        // A dbId other than -1 is returned without a query. A report read back by
        // getSyncReportFromCursor carries its row id, so it always resolves to its own row, never
        // to a newer one.
        if( rData.dbId != -1 )
            return rData.dbId;
        
        // The lock is on the class object, not the instance. It serializes this work across all
        // manager instances, so one call cannot close the helper while another is still using the
        // database.
        synchronized ( SyncErrorReportingDBHelper.class ) {

            SQLiteDatabase db = null;
            Cursor cursor = null;

            try {
                db = mSyncErrorReportingDBHelper.getReadableDatabase();
                String sql = "SELECT * " +
                              "  FROM " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME +
                              "   WHERE " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_EDITORID + " = ? " +
                              "    AND " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_EXT + " = ? "   +
                              " Order By "+ SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_TIME + " DESC " +
                              " limit 1 ";

                // Both values pass through String.valueOf, so a null editorId or ext is bound as
                // the four-letter text "null" rather than SQL NULL. Only rows holding that literal
                // text would match.
                cursor = db.rawQuery(sql, new String[] { String.valueOf(rData.editorId), String.valueOf(rData.ext) });
                // TIME DESC with limit 1 leaves at most the newest match. For example, rows ID 3
                // at TIME 100 and ID 7 at TIME 250, both with the same editorId and ext, give 7.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    
                    // Returning from inside try still runs finally, so the cursor and helper are
                    // closed before the id reaches the caller.
                    return cursor.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_ID);
                } else {
                    return DUPLICATE_CHECK_NOTDUP;
                }
                
            } catch ( Exception e ) { 
                e.printStackTrace();
            } finally {

                if ( cursor != null && !cursor.isClosed() ) cursor.close();
                if ( mSyncErrorReportingDBHelper != null ) mSyncErrorReportingDBHelper.close();
            }

            // This line is reached only after an exception was caught, so -2 always means the
            // lookup itself failed.
            return DUPLICATE_CHECK_ERROR;
        }
    }

    /**
     * Writes one report as a new row. On failure it prints the error and gives the caller no
     * signal.
     */
    private void insertReportData(SyncErrorReportingData rData) {

        synchronized(SyncErrorReportingDBHelper.class) {

            SQLiteDatabase db = null;

            try {
                db = mSyncErrorReportingDBHelper.getWritableDatabase();

                ContentValues cv = getCVFromReportData(rData);
                // ID is set to null so SQLite assigns the next autoincrement key; any dbId on the
                // report is ignored for the insert.
                cv.putNull(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_ID);
                // MODIFIED is set only here and in updateModifiedReportData. getCVFromReportData
                // leaves it out, so a full update keeps the stored flag.
                cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_MODIFIED, rData.isModified ? 1 : 0 );
                long result = db.insert(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME, null, cv);

                // SQLiteDatabase.insert returns -1 instead of throwing on failure. Throwing here
                // sends that case to the same catch that prints errors.
                if (result == -1) {
                    throw new Exception();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mSyncErrorReportingDBHelper != null) mSyncErrorReportingDBHelper.close();
            }
        }
    }
    

    /**
     * Rewrites every mapped column of row nId with the report's values; the MODIFIED column is
     * left unchanged.
     */
    private void updateReportData(SyncErrorReportingData rData, int nId) {

        synchronized(SyncErrorReportingDBHelper.class) {

            SQLiteDatabase db = null;
            try {
                ContentValues cv = getCVFromReportData(rData);
                // Replaces the null ID from getCVFromReportData with the row's own id, so the key
                // is written back unchanged.
                cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_ID, nId);
                db = mSyncErrorReportingDBHelper.getWritableDatabase();
                // The id is compared as a quoted literal, for example ID='7'. The column's integer
                // affinity turns the text into the number 7 before comparing.
                db.update(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME,
                          cv, SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_ID + "='" + nId + "'", null);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mSyncErrorReportingDBHelper != null) mSyncErrorReportingDBHelper.close();
            }

        }
    }


    /**
     * Touches only the MODIFIED column of row nId. ID is written back with its existing value.
     */
    private void updateModifiedReportData(SyncErrorReportingData rData, int nId) {

        synchronized(SyncErrorReportingDBHelper.class) {

            SQLiteDatabase db = null;
            try {
                ContentValues cv = new ContentValues();
                cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_ID, nId);
                cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_MODIFIED, rData.isModified ? 1 : 0 );

                db = mSyncErrorReportingDBHelper.getWritableDatabase();
                db.update(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME,
                        cv, SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_ID + "='" + nId + "'", null);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mSyncErrorReportingDBHelper != null) mSyncErrorReportingDBHelper.close();
            }

        }
    }
    
    /**
     * Deletes exactly the row whose ID equals nId; any other value deletes nothing.
     */
    private void deleteReportData(int nId) {

        synchronized(SyncErrorReportingDBHelper.class) {

            SQLiteDatabase db = null;
            try {
                db = mSyncErrorReportingDBHelper.getReadableDatabase();
                // nId is an int concatenated into the statement, so the WHERE clause is always a
                // bare number such as ID = 7.
                String sql = " DELETE " +
                              "  FROM " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME + 
                              " WHERE " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_ID + " = " + nId;
                db.execSQL(sql);
                
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mSyncErrorReportingDBHelper != null) mSyncErrorReportingDBHelper.close();
            }

        }
    }

    /**
     * 
     * delete all
     */
    public void deleteAll() {
        // Removes every row but keeps the table and its autoincrement counter, so new ids do not
        // restart at 1.
        synchronized(SyncErrorReportingDBHelper.class) {
            SQLiteDatabase db = null;

            try {
                db = mSyncErrorReportingDBHelper.getWritableDatabase();
                db.execSQL("DELETE FROM " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME );
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mSyncErrorReportingDBHelper != null)
                    mSyncErrorReportingDBHelper.close();
            }
        }
    }

    public void deleteAllUploadErrorReportDatas() {
        synchronized(SyncErrorReportingDBHelper.class) {

            SQLiteDatabase db = null;
            try {
                db = mSyncErrorReportingDBHelper.getWritableDatabase();
                // Only rows flagged for upload are removed. Rows with SHOULD_UPLOAD = 0 stay, for
                // example those waiting only for user confirmation.
                db.execSQL("DELETE FROM " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME
                            + " WHERE " +SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_SHOULD_UPLOAD
                            + " = 1 ");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mSyncErrorReportingDBHelper != null) mSyncErrorReportingDBHelper.close();
            }
        }
    }

    
    /**
     * upload 대상에 해당하는 에러 정보들을 반환한다.
     * @return Array of SyncErrorReportingData to upload.<br>
     *                null indicate SQL Exception
     */
    public ArrayList<SyncErrorReportingData> getUploadErrorReportDatas(int nLimit) {
        
        // Returns the oldest upload-flagged rows first, at most nLimit of them. With 25 flagged
        // rows and nLimit 10, the 10 earliest by TIME come back. SQLite treats a negative limit as
        // no limit.
        ArrayList<SyncErrorReportingData> listData = null;
        synchronized(SyncErrorReportingDBHelper.class) {
            
            SQLiteDatabase db = null;
            Cursor c = null;
            
            try {
                db = mSyncErrorReportingDBHelper.getReadableDatabase();
                String sql = "SELECT * " +
                            "  FROM " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME + 
                            " WHERE " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_SHOULD_UPLOAD + " = 1 " + 
                            " Order By " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_TIME + " ASC " + 
                            "limit " + nLimit;
                
                c = db.rawQuery( sql, null );
                
                // The list is created only after the query succeeds, so no matching rows gives an
                // empty list. Null means only that an exception occurred.
                listData = new ArrayList<SyncErrorReportingData>();
                
                while (c.moveToNext()) {
                    SyncErrorReportingData data = getSyncReportFromCursor(c);
                    listData.add(data);
                }
                
            } catch (Exception e) {
                // This also covers a stored enum ordinal that is out of range in
                // getSyncReportFromCursor; one bad row makes the whole call return null.
                listData = null;
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) c.close();
                if (mSyncErrorReportingDBHelper != null) mSyncErrorReportingDBHelper.close();
            }
            
            return listData;
        }
    }

    /**
     * upload 대상에 해당하는 에러 정보들을 반환한다.
     * @return Array of SyncErrorReportingData to upload.<br>
     *                null indicate SQL Exception
     */
    public ArrayList<SyncErrorReportingData> getUploadErrorReportDatas() {

        // Same as the limited overload, but every upload-flagged row is returned, oldest first.
        ArrayList<SyncErrorReportingData> listData = null;
        synchronized(SyncErrorReportingDBHelper.class) {

            SQLiteDatabase db = null;
            Cursor c = null;

            try {
                db = mSyncErrorReportingDBHelper.getReadableDatabase();
                String sql = "SELECT * " +
                        "  FROM " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME +
                        " WHERE " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_SHOULD_UPLOAD + " = 1 " +
                        " Order By " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_TIME + " ASC ";

                c = db.rawQuery( sql, null );

                listData = new ArrayList<SyncErrorReportingData>();

                while (c.moveToNext()) {
                    SyncErrorReportingData data = getSyncReportFromCursor(c);
                    listData.add(data);
                }

            } catch (Exception e) {
                listData = null;
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) c.close();
                if (mSyncErrorReportingDBHelper != null) mSyncErrorReportingDBHelper.close();
            }

            return listData;
        }
    }
    
    /**
     * 가장 최근의 문서 에러 정보를 반환한다.
     * @return SyncErrorReportingData of the lastest doc error. null indicate no doc error info.
     */
    public SyncErrorReportingData getLastestDocErrorReportData() {
        // Returns null both when no row qualifies and when the query or row mapping throws; the
        // caller cannot tell these apart.
        SyncErrorReportingData data = null;
        synchronized(SyncErrorReportingDBHelper.class) {
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = mSyncErrorReportingDBHelper.getReadableDatabase();
                // Rows whose stored position ordinal is at most DOC_SAVE_END's ordinal count as
                // document errors. Of these, only the newest by TIME is read.
                String sql = "SELECT * " +
                            "  FROM " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME + 
                            " WHERE " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_ERRORPOSITION + " <= " + SyncCycleInterface.SyncStatus.DOC_SAVE_END.ordinal() +  // 문서 에러
                            " Order By " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_TIME + " DESC " + 
                            "limit 1"; // 가장 최근
                c = db.rawQuery( sql, null );
                // On a new cursor, moveToNext moves to the first row. On an empty result it
                // returns false and data stays null.
                if (c.moveToNext()) {
                    data = getSyncReportFromCursor(c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) c.close();
                if (mSyncErrorReportingDBHelper != null) mSyncErrorReportingDBHelper.close();
            }
            return data;
        }
    }
    

    /**
     * 사용자 확인이 필요한 에러 정보 중에 가장 최근의 에러 정보를 반환한다.
     * @return SyncErrorReportingData that needs user confirm. null indicate no error info.
     */
    public SyncErrorReportingData getShoudUserConfirmReportData() {
        // Returns the newest row flagged SHOULD_USER_CONFIRM = 1. USER_CONFIRMED is not checked,
        // so a row already confirmed but still flagged is still returned.
        SyncErrorReportingData data = null;
        synchronized(SyncErrorReportingDBHelper.class) {
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = mSyncErrorReportingDBHelper.getReadableDatabase();
                String sql = "SELECT * " +
                            "  FROM " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME + 
                            " WHERE " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_SHOULD_USER_CONFIRM + " = " + " 1 " +
                            " Order By " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_TIME + " DESC " + 
                            " limit 1"; // 가장 최근
                c = db.rawQuery( sql, null );
                if (c.moveToNext()) {
                    data = getSyncReportFromCursor(c);
                }
                
            } catch (Exception e) {
                
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) 
                    c.close();
                if (mSyncErrorReportingDBHelper != null) 
                    mSyncErrorReportingDBHelper.close();
            }
            return data;
        }
    }
    
    /**
     * 에러 정보 개수
     * @return 저장된 에러 정보 개수
     */
    public int getErrorReportingCount() {
        // Counts every stored row by fetching all of them and reading the cursor count. The ORDER
        // BY has no effect on the number.
        synchronized(SyncErrorReportingDBHelper.class) {
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = mSyncErrorReportingDBHelper.getReadableDatabase();
                String sql = "SELECT * " +
                            " FROM " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_TABLE_NAME + 
                            " Order By " + SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_TIME;
                c = db.rawQuery( sql, null );
                return c.getCount();
            } catch (Exception e) {
                
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) 
                    c.close();
                if (mSyncErrorReportingDBHelper != null) 
                    mSyncErrorReportingDBHelper.close();
            }
            // Reached only after an exception, so 0 can mean either an empty table or a failed
            // query.
            return 0;
        }
    }

    /**
     * Reads columns by fixed position, which relies on SELECT * returning them in the order
     * onCreate declares. Adding a column anywhere but the end would shift these indexes.
     */
    private SyncErrorReportingData getSyncReportFromCursor(Cursor c) {
        
        SyncErrorReportingData data = new SyncErrorReportingData();
        data.dbId = c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_ID);
        // The stored ordinal is mapped back with values()[...]. An ordinal outside the enum's
        // range throws, and the calling method's catch handles it.
        data.position = PoHttpEnum.ErrorReportPosition.values()[c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_ERRORPOSITION)];
        data.time = c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_TIME);
        data.revision = c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_REVISION);
        data.fileName = c.getString(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_FILENAME);
        data.fileId = c.getString(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_FILEID);
        data.fileRevision = c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX__FILEREVISION);
        data.ext = c.getString(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_EXT);
        data.size = c.getLong(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_SIZE);
        data.reason = c.getString(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_REASON);
        data.response = c.getString(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_RESPONSE);
        // Flags are stored as 1 or 0 by getCVFromReportData; any nonzero value reads back as true.
        data.crashed = c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_CRASHED) != 0;
        // Same ordinal round trip as position. Reordering either enum would change what old rows
        // decode to.
        data.networkType = FmFileDefine.NetworkType.values()[c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_NETWORKTYPE)];
        data.networkOperator = c.getString(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_NETWORKOPERATOR);
        data.isDocClosed = c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_DOC_CLOSEED) != 0;
        data.isSaveFinished = c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_DOC_SAVE_FINISHED) != 0;
        data.detailReason = c.getString(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_DETAIL_REASON);
        data.shouldUpload = c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_SHOULD_UPLOAD) != 0;
        data.userConfirmed = c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_USER_CONFIRMED) != 0;
        data.shouldUserConfirm = c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_SHOULD_USER_CONFIRM) != 0;
        // MODIFIED sits at index 20, after SHOULD_USER_CONFIRM, because onCreate appends it near
        // the end.
        data.isModified = c.getInt(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_FIELD_MODIFIED) != 0;
        data.editorId = c.getString(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_INDEX_EDITORID);
        
        return data;

    }
    
    /**
     * Maps a report to column values by name: booleans become 1 or 0 and enums become their
     * ordinal. A null position or networkType throws here, inside the caller's try block.
     */
    private ContentValues getCVFromReportData(SyncErrorReportingData rData) {
        
        ContentValues cv = new ContentValues();

        // ID starts as null. Insert relies on that for autoincrement, and updateReportData
        // overwrites it with the row id.
        cv.putNull(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_ID);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_ERRORPOSITION, rData.position.ordinal());
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_TIME, rData.time);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_REVISION, rData.revision);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_FILENAME, rData.fileName);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_FILEID, rData.fileId);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_FILEREVISION, rData.fileRevision);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_EXT, rData.ext);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_SIZE, rData.size);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_REASON, rData.reason);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_RESPONSE, rData.response);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_CRASHED, rData.crashed ? 1 : 0 );
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_NETWORKTYPE, rData.networkType.ordinal());
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_NETWORKOPERATOR, rData.networkOperator);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_DOC_CLOSEED, rData.isDocClosed ? 1 : 0 );
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_DOC_SAVE_FINISHED, rData.isSaveFinished ? 1 : 0 );
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_DETAIL_REASON, rData.detailReason);
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_SHOULD_UPLOAD, rData.shouldUpload ? 1 : 0 );
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_USER_CONFIRMED, rData.userConfirmed ? 1 : 0 );
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_SHOULD_USER_CONFIRM, rData.shouldUserConfirm ? 1 : 0 );
        // MODIFIED is not in this map on purpose. insertReportData and updateModifiedReportData
        // add it themselves, and updateReportData leaves it untouched.
        cv.put(SyncErrorReportingDBHelper.SYNC_ERROR_REPORTING_FIELD_EDITORID, rData.editorId );

        return cv;
    }
    
    
    /**
     * Creates and versions the single table that every query in the outer class uses.
     */
    public class SyncErrorReportingDBHelper extends SQLiteOpenHelper {

        public static final String SYNC_ERROR_REPORTING_DB_NAME = "PrivenexSyncErrorReporting.db";
        /**
         * Any change to this number runs onUpgrade, which drops the table, so every stored report
         * is lost on a version bump.
         */
        public static final int SYNC_ERROR_REPORTING_DB_VERSION = 7;

        public static final String SYNC_ERROR_REPORTING_TABLE_NAME = "SyncErrorReporting";
        public static final String SYNC_ERROR_REPORTING_FIELD_ID = "ID";
        public static final String SYNC_ERROR_REPORTING_FIELD_MODIFIED = "MODIFIED"; // 수정되었는지 여부
        public static final String SYNC_ERROR_REPORTING_FIELD_ERRORPOSITION = "ERRORPOSITION";
        public static final String SYNC_ERROR_REPORTING_FIELD_TIME = "TIME";
        public static final String SYNC_ERROR_REPORTING_FIELD_REVISION = "REVISION";
        public static final String SYNC_ERROR_REPORTING_FIELD_FILENAME = "FILENAME";
        public static final String SYNC_ERROR_REPORTING_FIELD_FILEID = "FILEID";
        public static final String SYNC_ERROR_REPORTING_FIELD_FILEREVISION = "FILEREVISION";
        public static final String SYNC_ERROR_REPORTING_FIELD_EXT = "EXT";
        public static final String SYNC_ERROR_REPORTING_FIELD_SIZE = "SIZE";
        public static final String SYNC_ERROR_REPORTING_FIELD_REASON = "REASON";
        public static final String SYNC_ERROR_REPORTING_FIELD_RESPONSE = "RESPONSE";
        public static final String SYNC_ERROR_REPORTING_FIELD_CRASHED = "CRASHED";
        public static final String SYNC_ERROR_REPORTING_FIELD_NETWORKTYPE = "NETWORKTYPE";
        public static final String SYNC_ERROR_REPORTING_FIELD_NETWORKOPERATOR = "NETWORKOPERATOR";
        public static final String SYNC_ERROR_REPORTING_FIELD_DOC_CLOSEED = "DOC_CLOSEED";
        public static final String SYNC_ERROR_REPORTING_FIELD_DOC_SAVE_FINISHED = "DOC_SAVE_FINISHED";
        public static final String SYNC_ERROR_REPORTING_FIELD_DETAIL_REASON = "DETAIL_REASON";
        public static final String SYNC_ERROR_REPORTING_FIELD_SHOULD_UPLOAD = "SHOULD_UPLOAD";
        public static final String SYNC_ERROR_REPORTING_FIELD_USER_CONFIRMED = "USER_CONFIRMED";
        public static final String SYNC_ERROR_REPORTING_FIELD_SHOULD_USER_CONFIRM = "SHOULD_USER_CONFIRM";
        public static final String SYNC_ERROR_REPORTING_FIELD_EDITORID = "EDITORID";

        /**
         * Each index must equal the column's position in the CREATE TABLE statement in onCreate.
         * For example, ID is first (0) and EDITORID last (21).
         */
        public static final int SYNC_ERROR_REPORTING_INDEX_ID = 0;
        /**
         * Index 20 matches MODIFIED's place in onCreate, after SHOULD_USER_CONFIRM (19) and before
         * EDITORID (21), not its place in this list.
         */
        public static final int SYNC_ERROR_REPORTING_INDEX_FIELD_MODIFIED = 20; // 수정되었는지 여부
        public static final int SYNC_ERROR_REPORTING_INDEX_ERRORPOSITION = 1;
        public static final int SYNC_ERROR_REPORTING_INDEX_TIME = 2;
        public static final int SYNC_ERROR_REPORTING_INDEX_REVISION = 3;
        public static final int SYNC_ERROR_REPORTING_INDEX_FILENAME = 4;
        public static final int SYNC_ERROR_REPORTING_INDEX_FILEID = 5;
        public static final int SYNC_ERROR_REPORTING_INDEX__FILEREVISION = 6;
        public static final int SYNC_ERROR_REPORTING_INDEX_EXT = 7;
        public static final int SYNC_ERROR_REPORTING_INDEX_SIZE = 8;
        public static final int SYNC_ERROR_REPORTING_INDEX_REASON = 9;
        public static final int SYNC_ERROR_REPORTING_INDEX_RESPONSE = 10;
        public static final int SYNC_ERROR_REPORTING_INDEX_CRASHED = 11;
        public static final int SYNC_ERROR_REPORTING_INDEX_NETWORKTYPE = 12;
        public static final int SYNC_ERROR_REPORTING_INDEX_NETWORKOPERATOR = 13;
        public static final int SYNC_ERROR_REPORTING_INDEX_DOC_CLOSEED = 14;
        public static final int SYNC_ERROR_REPORTING_INDEX_DOC_SAVE_FINISHED = 15;
        public static final int SYNC_ERROR_REPORTING_INDEX_DETAIL_REASON = 16;
        public static final int SYNC_ERROR_REPORTING_INDEX_SHOULD_UPLOAD = 17;
        public static final int SYNC_ERROR_REPORTING_INDEX_USER_CONFIRMED = 18;
        public static final int SYNC_ERROR_REPORTING_INDEX_SHOULD_USER_CONFIRM = 19;
        public static final int SYNC_ERROR_REPORTING_INDEX_EDITORID = 21;
        
        public SyncErrorReportingDBHelper(Context context) {
            // The null factory gives the default cursor. The version passed here decides whether
            // onCreate or onUpgrade runs on first open.
            super(context, SYNC_ERROR_REPORTING_DB_NAME, null, SYNC_ERROR_REPORTING_DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE ").append(SYNC_ERROR_REPORTING_TABLE_NAME);
            // AUTOINCREMENT keys start at 1 and are not reused after deletes, so the negative
            // sentinels can never collide with a real id.
            builder.append("(").append(SYNC_ERROR_REPORTING_FIELD_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_ERRORPOSITION).append(" INTEGER,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_TIME).append(" INTEGER,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_REVISION).append(" INTEGER,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_FILENAME).append(" TEXT,");
            // LONG is not a native SQLite type name, so by SQLite's affinity rules this column,
            // like SIZE, gets NUMERIC affinity.
            builder.append(SYNC_ERROR_REPORTING_FIELD_FILEID).append(" LONG,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_FILEREVISION).append(" INTEGER,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_EXT).append(" TEXT,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_SIZE).append(" LONG,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_REASON).append(" TEXT,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_RESPONSE).append(" TEXT,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_CRASHED).append(" INTEGER,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_NETWORKTYPE).append(" INTEGER,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_NETWORKOPERATOR).append(" TEXT,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_DOC_CLOSEED).append(" INTEGER,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_DOC_SAVE_FINISHED).append(" INTEGER,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_DETAIL_REASON).append(" TEXT,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_SHOULD_UPLOAD).append(" INTEGER,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_USER_CONFIRMED).append(" INTEGER,");
            builder.append(SYNC_ERROR_REPORTING_FIELD_SHOULD_USER_CONFIRM).append(" INTEGER,");
            // MODIFIED is declared before EDITORID here, which puts it at position 20 and EDITORID
            // at 21, matching the index constants.
            builder.append(SYNC_ERROR_REPORTING_FIELD_MODIFIED).append(" INTEGER,"); // 수정되었는지 여부
            builder.append(SYNC_ERROR_REPORTING_FIELD_EDITORID).append(" TEXT");
            
            builder.append(")");
            db.execSQL(builder.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Stored rows are not migrated. The table is dropped and recreated empty with the
            // current columns.
            db.execSQL("DROP TABLE IF EXISTS " + SYNC_ERROR_REPORTING_TABLE_NAME);
            onCreate(db);
        }
    }
}
