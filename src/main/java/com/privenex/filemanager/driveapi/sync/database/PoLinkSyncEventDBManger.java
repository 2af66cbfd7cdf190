/*
 * Keeps a queue of pending drive sync events in SQLite so that it survives restarts. Each queued
 * event is stored with a snapshot of its target file and, for partial uploads, the chunk records
 * of the upload. Callers get the one shared instance, queue events with insertSyncEvents, read the
 * oldest with getLatestSyncEvents, and remove each handled event with deleteReserveSyncEvent. An
 * event row points to its file snapshot through selectfiledbIndex and to its chunks through
 * uploadId, and the read paths rebuild these links by hand. Nearly every method locks the manager
 * class object, and two nested helpers define the schemas, the fixed column positions and the
 * step-by-step upgrade path.
 */
package com.privenex.filemanager.driveapi.sync.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.sync.log.PoSyncLogUtils;
import com.privenex.filemanager.driveapi.sync.manager.PoChunkData;
import com.privenex.filemanager.driveapi.sync.manager.PoLinkReservedSyncItem;
import com.privenex.httpmodule.common.PoHttpUtils;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.define.PoHttpEnum.FileEventType;
import com.privenex.httpmodule.define.PoHttpEnum.FileType;
import com.privenex.httpmodule.define.PoHttpEnum.Hide;
import com.privenex.httpmodule.define.PoHttpEnum.Pinup;
import com.privenex.httpmodule.define.PoHttpEnum.Share;
import com.privenex.httpmodule.define.PoHttpEnum.WebLink;
import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;

import java.util.ArrayList;

import static com.privenex.filemanager.driveapi.sync.database.PoLinkSyncEventDBManger.PoLinkSyncEventDBHelper.*;

/**
 * The table and column constants are used here without qualification through the static import of
 * the event helper's members. Every database method wraps its work in a block on the manager class
 * object, so two callers never run statements on these databases at the same time, even though
 * some methods are also declared synchronized on the instance.
 */
public class PoLinkSyncEventDBManger {
    private static final String TAG = PoSyncLogUtils.makeLogTag(PoLinkSyncEventDBManger.class);

    /**
     * Volatile, so the double-checked read in getInstance never sees a half-built manager.
     */
    private static volatile PoLinkSyncEventDBManger mPoLinkSYNCManager = null;

    /**
     * The helpers are static but are assigned in the constructor, which getInstance runs at most
     * once. They live as long as the singleton.
     */
    private static PoLinkSyncEventDBHelper mPoLinkSyncEventDBHelper = null;
    private static PoLinkSyncTargetFileDBHelper mPoLinkSyncTargetFileDBHelper = null;

    /**
     * Writable handles are opened lazily on first use and cached for the life of the manager;
     * nothing in this class closes them.
     */
    private SQLiteDatabase mSyncEventDB;
    private SQLiteDatabase mTargetFileDB;

    /**
     * Kept only to reach PoLinkDBManager when read results are post-processed. It is the context
     * passed by the first caller of getInstance.
     */
    private Context context;

    /**
     * Private, so the only way to build the manager is getInstance. Creating the helpers does not
     * open any file; that waits for the first getSyncEventDB or getTargetFileDB call.
     */
    private PoLinkSyncEventDBManger(Context context) {
        mPoLinkSyncTargetFileDBHelper = new PoLinkSyncTargetFileDBHelper(context);
        mPoLinkSyncEventDBHelper = new PoLinkSyncEventDBHelper(context);
        this.context = context;
    }

    /**
     * The first call may run the helper's onCreate or onUpgrade. Code inside those callbacks must
     * use the db it is given, because asking the helper for its database again from within them
     * makes SQLiteOpenHelper throw.
     */
    @NonNull
    public SQLiteDatabase getSyncEventDB(){
        if (mSyncEventDB == null)
            mSyncEventDB = mPoLinkSyncEventDBHelper.getWritableDatabase();

        return mSyncEventDB;
    }

    /**
     * Opens the separate PrivenexPoLinkSyncFiles.db file. In this class it is read only by the
     * version 7 migration and cleared by deleteAll; live file snapshots go to the PoLinkFiles
     * table inside the event database instead.
     */
    @NonNull
    public SQLiteDatabase getTargetFileDB(){
        if (mTargetFileDB == null)
            mTargetFileDB = mPoLinkSyncTargetFileDBHelper.getWritableDatabase();

        return mTargetFileDB;
    }

    /**
     * Double-checked locking: the unlocked test skips the monitor once the instance exists, and
     * the second test inside the lock stops two racing first callers from each building one. A
     * context passed on later calls is ignored.
     */
    public static PoLinkSyncEventDBManger getInstance(Context context) {
        if (mPoLinkSYNCManager == null) {
            synchronized (PoLinkSyncEventDBManger.class) {
                if(mPoLinkSYNCManager == null){
                    mPoLinkSYNCManager = new PoLinkSyncEventDBManger(context);
                }
            }
        }
        return mPoLinkSYNCManager;
    }

    /**
     * For each reserved item, stores the target file snapshot first and then the event row that
     * points to it. Each event also gets an ordering key that getLatestSyncEvents sorts on. An
     * empty or null list does nothing. Each item must carry a non-null event and file item.
     */
    public synchronized void insertSyncEvents(ArrayList<PoLinkReservedSyncItem> arrReservedEvents) {
        synchronized (PoLinkSyncEventDBManger.class) {
            if (arrReservedEvents == null || arrReservedEvents.size() <= 0)
                return;

            int nCount = arrReservedEvents.size();
            SQLiteDatabase db = getSyncEventDB();

            for (int i = 0; i < nCount; i++) {
                FmFileItem item = arrReservedEvents.get(i).eventTargetFile;
                PoDriveSyncEvent event = arrReservedEvents.get(i).oSyncEvent;
                // This must run before the ordering key is chosen, because the new snapshot row id
                // is both the event's link and part of the key for direct uploads.
                long fileDBIndex = insertSyncTargetFile(db, item);
                long laseAccessTime;
                // A rename takes its key from the file item's lastAccessTime, not from the clock.
                // This can place it among older events instead of at the tail of the queue.
                if(event.eventType.equals(PoHttpEnum.FileEventType.RENAME)){
                    laseAccessTime = item.lastAccessTime;
                }
                else if(event.isDirectUpload){
                    // Direct uploads are ordered after all ordinary events
                    laseAccessTime = Long.MAX_VALUE / 2 + fileDBIndex;
                }
                else{
                    // An ordinary event is keyed by the wall clock in milliseconds, so events
                    // queue in arrival order. For example, two events queued at 1000 and 1005 ms
                    // are stored with keys 1001 and 1006.
                    laseAccessTime = System.currentTimeMillis();
                }

                // A failed snapshot insert returns -1 (row ids start at 1). The method then
                // returns at once, so this event and all later items in the list are not queued.
                if (fileDBIndex <= 0) {
                    return;
                } else {
                    // Delete a duplicate sync event.
                    if (!event.isDirectUpload())
                        if (event.isFileUploadEvent())
                            deleteDuplicateSyncEvent(db, event);

                    // Every key is stored plus one. For a direct upload whose snapshot got id 42,
                    // this gives Long.MAX_VALUE/2 + 43 = 4611686018427387946, far above any
                    // millisecond clock value. Halving MAX_VALUE leaves room for the row id and
                    // the +1 without overflow.
                    insertSyncEvent(db, event, laseAccessTime + 1, fileDBIndex);
                }
            }
        }
    }

    /**
     * Removes a handled event and everything stored with it. The order of the steps matters, and
     * failures are only logged or reported, so a partial removal is possible.
     */
    public synchronized void deleteReserveSyncEvent(PoDriveSyncEvent docResult) {
        PoSyncLogUtils.LOGD(TAG, "deleteReserveSyncEvent() sync event type : " + docResult.eventType
                + " path : " + docResult.path + "/" + docResult.name + " fileId : " + docResult.fileId);
        // The snapshot row id is read from the event row, so this lookup must come before the
        // event row is deleted. If no row matches, -1 is passed and the delete matches nothing.
        deleteSyncTargetFile(getSyncSelectFileId(docResult));

        // Chunk rows exist only for partial uploads and are keyed by uploadId, so events without
        // one have nothing to clear.
        if (!TextUtils.isEmpty(docResult.uploadId)) {
            deleteChunkInfo(docResult.uploadId);
        }

        // A pKey of -1 marks an event that did not come from this table. Such an event is removed
        // by the five-field match instead of by primary key.
        if(docResult.pKey != -1) {
            deleteSyncEvent(docResult.pKey);
        } else {
            deleteSyncEvent(docResult);
        }

    }

    /**
     * Deletes a single event row by primary key. The int is spliced straight into the SQL text.
     */
    private synchronized void deleteSyncEvent(int pKey) {
        synchronized (PoLinkSyncEventDBManger.class) {
            try {
                getSyncEventDB().execSQL("DELETE "
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.PKEY
                        + " = " + pKey);
            } catch (Exception e) {
                // A failure is turned into a sync database error status that carries the stack
                // trace and is handed to the error reporting manager. The exception is not
                // rethrown, so the caller carries on as if the delete worked.
                SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                statusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(statusData);
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every event row whose fileId, path, parentId, eventType and name all equal the
     * event's values. The values are bound as objects, so a null field binds SQL NULL, and "=
     * NULL" matches no row.
     */
    private synchronized void deleteSyncEvent(PoDriveSyncEvent parcel) {
        synchronized (PoLinkSyncEventDBManger.class) {
            try {
                getSyncEventDB().execSQL("DELETE "
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_FILEID
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_PATH
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_PARENTID
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_EVENT_TYPE
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_NAME
                        + " = ? ",
                        new Object[]{parcel.fileId, parcel.path, parcel.parentId, parcel.eventType.toString(), parcel.name});
            } catch (Exception e) {
                SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                statusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(statusData);
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the caller's database handle, because insertSyncEvents already holds it inside the same
     * loop. A newly queued non-direct file upload therefore replaces earlier queued rows with the
     * same five fields instead of adding a second one.
     */
    private void deleteDuplicateSyncEvent(SQLiteDatabase db, PoDriveSyncEvent parcel){
        synchronized (PoLinkSyncEventDBManger.class) {
            try {
                db.execSQL("DELETE "
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_FILEID
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_PATH
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_PARENTID
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_EVENT_TYPE
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_NAME
                        + " = ? ",
                        new Object[]{parcel.fileId, parcel.path, parcel.parentId, parcel.eventType.toString(), parcel.name});
            } catch (Exception e) {
                SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                statusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(statusData);
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the first queued row matching the five identifying fields and returns it fully built:
     * the event, its file snapshot and, for partial uploads, its chunks. Returns null when nothing
     * matches or on any error.
     */
    public PoLinkReservedSyncItem getDuplicateSyncEvent(PoDriveSyncEvent parcel){
        synchronized (PoLinkSyncEventDBManger.class) {
            Cursor c = null;

            try {
                SQLiteDatabase db = getSyncEventDB();
                // These arguments are bound as strings through String.valueOf, so a null fileId,
                // path or parentId is searched as the four-letter text null. A null name makes the
                // bind throw, which lands in the catch and returns null.
                c = db.rawQuery("SELECT *"
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_FILEID
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_PATH
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_PARENTID
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_EVENT_TYPE
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_NAME
                        + " = ? ",
                        new String[]{String.valueOf(parcel.fileId), String.valueOf(parcel.path), String.valueOf(parcel.parentId),
                                parcel.eventType.toString(), parcel.name});


                if(c.getCount() > 0) {
                    if (c.moveToFirst()){
                        PoLinkReservedSyncItem item = getReservedSyncItemFromCursor(c);
                        // The event row holds the snapshot's row id in selectfiledbIndex, and that
                        // id is resolved here by a second query on the same handle.
                        item.eventTargetFile = getSyncTargetFile(db, c.getLong(PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_INDEX_SELECT_FILE_DB_INDEX));

                        // Chunk rows are loaded only for partial uploads, and are found by the
                        // event's uploadId.
                        if (item.isPartialUploadEvent()) {
                            item.chunkDataList = getPartialUploadChunkData(db, item.oSyncEvent.uploadId);
                        }
                        return item;
                    }
                }
                return null;
            } catch (Exception e) {
                SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                statusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(statusData);
                e.printStackTrace();
                return null;
            } finally {
                // The finally block runs after the returned item is fully built, so closing the
                // cursor here never cuts a read short.
                if (c != null && !c.isClosed())
                    c.close();
            }
        }
    }

    /**
     * Clears every queued event that refers to the id, either as its own fileId or as its
     * unsyncfileid. Errors are only printed, not reported, and the two deletes are not wrapped in
     * one transaction.
     */
    public void deleteSyncEvent(String fileId) {
        PoSyncLogUtils.LOGD(TAG, "deleteSyncEvent() fileId : " + fileId);
        synchronized (PoLinkSyncEventDBManger.class) {
            try {
                SQLiteDatabase db = getSyncEventDB();

                db.execSQL("DELETE "
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.FILEID
                        + " = ? ", new Object[]{fileId});

                // Events that name the id as their unsynced file are removed as well, so no queued
                // event is left pointing at the id.
                db.execSQL("DELETE "
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_UNSYNCFILE_ID
                        + " = ? ", new Object[]{fileId});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every queued direct upload. The stored flag is the text "1" because the boolean is
     * bound as 1 into a TEXT-affinity column. The related snapshot and chunk rows are left in
     * place.
     */
    public synchronized void deleteDirectUploadSyncEvent() {
        synchronized (PoLinkSyncEventDBManger.class) {
            try {
                getSyncEventDB().execSQL("DELETE "
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_IS_DIRECTUPLOAD
                        + " = " + wrapQuotes("1") + " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns up to nCount of the queued events with the smallest ordering keys, so ordinary
     * events come out before direct uploads. Each event comes back with its file snapshot and, for
     * partial uploads, its chunks. The list is then passed through
     * PoLinkDBManager.isParentSyncedEvents before it is returned. Returns null on error.
     */
    public synchronized ArrayList<PoLinkReservedSyncItem> getLatestSyncEvents(int nCount) {
        synchronized (PoLinkSyncEventDBManger.class) {
            Cursor c = null;
            ArrayList<PoLinkReservedSyncItem> retList = null;
            SQLiteDatabase db = null;
            long sTime = System.currentTimeMillis();
            try {
                db = getSyncEventDB();
                // nCount goes into the SQL text as a number. For example, with keys 1001, 1006 and
                // 4611686018427387946 and nCount 2, only the first two rows are read.
                c = db.rawQuery("SELECT *"
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + "  Order By " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_DATE_ACCESSED
                        + " ASC limit " + nCount, null);
                PoLinkReservedSyncItem item;
                // An empty table still gives an empty list, not null, before the post-processing
                // step.
                retList = new ArrayList<>();
                if (c.moveToFirst()){
                    do {
                        item = getReservedSyncItemFromCursor(c);
                        item.eventTargetFile = getSyncTargetFile(db, c.getLong(PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_INDEX_SELECT_FILE_DB_INDEX));

                        if (item.isPartialUploadEvent()) {
                            item.chunkDataList = getPartialUploadChunkData(db, item.oSyncEvent.uploadId);
                        }

                        retList.add(item);
                    } while (c.moveToNext());
                }
                return  PoLinkDBManager.getInstance(context).isParentSyncedEvents(retList);
            } catch (Exception e) {
                SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                statusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(statusData);

                // The test is on the exception's text, so it also matches a wrapped
                // IllegalStateException. On a match the event table is dropped and recreated empty
                // with the current columns, so every queued event is discarded. The file snapshot
                // and chunk tables are left as they are.
                if (e.toString().contains(IllegalStateException.class.getName())) {
                    db.execSQL("DROP TABLE IF EXISTS " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME);
                    mPoLinkSyncEventDBHelper.createSyncEventTable(db);
                }
                e.printStackTrace();
                return null;
            } finally {
                if (c != null && !c.isClosed()){
                    c.close();
                }
            }
        }
    }

	/**
	 * Same row assembly as getLatestSyncEvents, but for one fileId and with no ORDER BY, so the
	 * order of the rows is whatever SQLite returns. Errors are printed, not reported, and give
	 * null.
	 */
	public synchronized ArrayList<PoLinkReservedSyncItem> getSyncEventsByFileId(String fileId){
        synchronized (PoLinkSyncEventDBManger.class){
            Cursor c = null;
            try{
                ArrayList<PoLinkReservedSyncItem> retList = new ArrayList<>();
                SQLiteDatabase db = getSyncEventDB();
                c = db.rawQuery("SELECT *"
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.FILEID + " = ?", new String[]{String.valueOf(fileId)});

                PoLinkReservedSyncItem item;

                if (c.moveToFirst()){
                    do {
                        item = getReservedSyncItemFromCursor(c);
                        item.eventTargetFile = getSyncTargetFile(db, c.getLong(PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_INDEX_SELECT_FILE_DB_INDEX));

                        if (item.isPartialUploadEvent()) {
                            item.chunkDataList = getPartialUploadChunkData(db, item.oSyncEvent.uploadId);
                        }

                        retList.add(item);
                    } while (c.moveToNext());
                }
                return PoLinkDBManager.getInstance(context).isParentSyncedEvents(retList);
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                if(c != null && !c.isClosed()) {
                    c.close();
                }
            }
            return null;
        }
    }

    /**
     * Empties all three tables in the event database and then the snapshot table in the separate
     * target file database. If one statement fails, the remaining ones are skipped.
     */
    public void deleteAll() {
        synchronized (PoLinkSyncEventDBManger.class) {
            try {
                SQLiteDatabase db = getSyncEventDB();
                db.execSQL("DELETE FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME);
                db.execSQL("DELETE FROM " + PoLinkSyncEventDBHelper.PO_LINK_FILE_TABLE_NAME);
                db.execSQL("DELETE FROM " + PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_TABLE_NAME);

                // The second handle points to a different file that also has a PoLinkFiles table,
                // so both copies are cleared.
                db = getTargetFileDB();
                db.execSQL("DELETE FROM " + PoLinkSyncEventDBHelper.PO_LINK_FILE_TABLE_NAME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // update one sync event item
    public void updateSyncEvent(PoDriveSyncEvent RseItem) {
        // Rewrites every event column from the object. accesstime, selectfiledbIndex and
        // destfiledbIndex are not among the values, so the row keeps its queue position and its
        // snapshot link.
        synchronized (PoLinkSyncEventDBManger.class) {
            try {
                SQLiteDatabase db = getSyncEventDB();

                ContentValues cv = getCVFromEventItem(RseItem);
                // getCVFromEventItem starts with a null key, and it is replaced here so the update
                // writes the row's own id back instead of a null.
                cv.put(PO_LINK_SYNC_DB_FIELD_PKEY, RseItem.pKey);
                db.update(PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        , cv
                        , PO_LINK_SYNC_DB_FIELD_PKEY + "='" + RseItem.pKey + "'"
                        , null);
            } catch (Exception e) {
                SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                statusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(statusData);
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one event row. The caller supplies the ordering key and the snapshot link, since
     * getCVFromEventItem fills neither.
     */
    private void insertSyncEvent(final SQLiteDatabase db, final PoDriveSyncEvent oSyncEvent, long dateAccessed, long targetFileDBIndex) {
        synchronized (PoLinkSyncEventDBManger.class) {
            try {
                ContentValues cv = getCVFromEventItem(oSyncEvent);
                cv.put(PO_LINK_SYNC_DB_FIELD_DATE_ACCESSED, dateAccessed);
                cv.put(PO_LINK_SYNC_DB_FIELD_SELECT_FILE_DB_INDEX, targetFileDBIndex);
                // A null key lets AUTOINCREMENT assign a fresh id, which later reads return as
                // pKey.
                cv.putNull(PO_LINK_SYNC_DB_FIELD_PKEY);
                // insertOrThrow throws where insert would return -1, so a constraint failure, such
                // as a null modified value in its NOT NULL column, reaches the error report below.
                db.insertOrThrow(PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME, null, cv);
            } catch (Exception e) {
                SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                statusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(statusData);
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces every reference to oldFileId with newFileId. In the event table this covers fileId,
     * parentId and unsyncfileid; in the snapshot table it covers parentId. For example, with old
     * id A and new id B, an event whose parentId was A and a snapshot whose parentId was A both
     * point to B afterwards.
     */
    public void updateFileIdRef(String oldFileId, String newFileId) {
        synchronized (PoLinkSyncEventDBManger.class) {
            SQLiteDatabase db = null;
            try {
                db = getSyncEventDB();

                // The three event-table updates commit or roll back together, so an event cannot
                // be left with a renamed fileId but an old parentId.
                db.beginTransaction();
                db.execSQL("UPDATE  " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " SET "
                        + PO_LINK_SYNC_DB_FIELD_FILEID + " = ? WHERE " + PO_LINK_SYNC_DB_FIELD_FILEID + " = ?",
                        new Object[]{newFileId, oldFileId});
                db.execSQL("UPDATE  " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " SET "
                        + PO_LINK_SYNC_DB_FIELD_PARENTID + " = ? WHERE " + PO_LINK_SYNC_DB_FIELD_PARENTID + " = ?",
                        new Object[]{newFileId, oldFileId});
                db.execSQL("UPDATE  " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " SET " +
                        PO_LINK_SYNC_DB_FIELD_UNSYNCFILE_ID + " = ? WHERE " + PO_LINK_SYNC_DB_FIELD_UNSYNCFILE_ID + " = ?",
                        new Object[]{newFileId, oldFileId});
                db.setTransactionSuccessful();
                db.endTransaction();

                // The snapshot update is a separate second transaction, so it can fail while the
                // event updates stay committed.
                db.beginTransaction();
                db.execSQL("UPDATE  " + PoLinkSyncEventDBHelper.PO_LINK_FILE_TABLE_NAME + " SET "
                        + PO_LINK_SYNC_DB_FIELD_PARENTID + " = ? WHERE " + PO_LINK_SYNC_DB_FIELD_PARENTID + " = ?",
                        new Object[]{newFileId, oldFileId});
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Ends whichever transaction is open. After a failure in the first batch, that
                // batch is not marked successful and is rolled back.
                db.endTransaction();
            }
        }

    }

    /**
     * Counts every queued event by loading all rows and reading the cursor count. Any error is
     * swallowed and gives -1, which callers can tell apart from an empty queue (0).
     */
    public  int getSyncEventRemindCount(){
        synchronized (PoLinkSyncEventDBManger.class) {
            Cursor c = null;

            try {
                SQLiteDatabase db = getSyncEventDB();
                c = db.rawQuery("SELECT *"
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME, null);
                return c.getCount();
            } catch (Exception e) {
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            return -1;
        }
    }

    /**
     * Takes the handle explicitly so the upgrade code can count rows on the database it was given.
     * Asking the helper for its database from inside onUpgrade would throw.
     */
    public  int getSyncEventRemindCount(SQLiteDatabase db){
        synchronized (PoLinkSyncEventDBManger.class) {
            Cursor c = null;
            try {
                c = db.rawQuery("SELECT *"
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME, null);
                return c.getCount();
            } catch (Exception e) {
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            return -1;
        }
    }

    /**
     * Counts only FILEADD events, direct uploads included. The enum's string form is spliced in as
     * a double-quoted SQL literal.
     */
    public  int getUploadSyncEventRemindCount(){
        synchronized (PoLinkSyncEventDBManger.class) {
            Cursor c = null;
            try {
                SQLiteDatabase db = getSyncEventDB();
                c = db.rawQuery("SELECT *"
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + " WHERE " + PO_LINK_SYNC_DB_FIELD_EVENT_TYPE
                        + " = \"" + FileEventType.FILEADD + "\"", null);
                return c.getCount();
            } catch (Exception e) {
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            return -1;
        }
    }

    /**
     * Adds the direct-upload filter to the FILEADD count. The char '1' concatenates to the text
     * "1", which matches the stored flag.
     */
    public  int getDirectUploadSyncEventRemindCount(){
        synchronized (PoLinkSyncEventDBManger.class) {
            Cursor c = null;
            try {
                SQLiteDatabase db = getSyncEventDB();
                c = db.rawQuery("SELECT *"
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + " WHERE " + PO_LINK_SYNC_DB_FIELD_EVENT_TYPE
                        + " = \"" + FileEventType.FILEADD + "\""
                        + " AND " + PO_LINK_SYNC_DB_FIELD_IS_DIRECTUPLOAD
                        + " = \"" + '1' + "\"", null);
                return c.getCount();
            } catch (Exception e) {
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            return -1;
        }
    }

    /**
     * Rebuilds an event from a SELECT * row by fixed column positions. Those positions hold only
     * while the physical column order of the table equals the PO_LINK_SYNC_DB_INDEX constants,
     * which onCreate and every upgrade path keep. The file snapshot and chunks are not filled in
     * here; the callers add them.
     */
    private PoLinkReservedSyncItem getReservedSyncItemFromCursor(Cursor c) {
        PoLinkReservedSyncItem reservedSyncItem = new PoLinkReservedSyncItem();

        reservedSyncItem.oSyncEvent = new PoDriveSyncEvent();
        reservedSyncItem.oSyncEvent.pKey = c.getInt(PO_LINK_SYNC_DB_INDEX_PKEY);
        reservedSyncItem.oSyncEvent.eventId = c.getString(PO_LINK_SYNC_DB_INDEX_EVENTID);
        reservedSyncItem.oSyncEvent.eventType = PoHttpUtils.convertStringToFileEventType(c.getString(PO_LINK_SYNC_DB_INDEX_EVENT_TYPE));
        reservedSyncItem.oSyncEvent.fileId = c.getString(PO_LINK_SYNC_DB_INDEX_FILEID);
        reservedSyncItem.oSyncEvent.parentId = c.getString(PO_LINK_SYNC_DB_INDEX_PARENTID);
        reservedSyncItem.oSyncEvent.name = c.getString(PO_LINK_SYNC_DB_INDEX_NAME);
        reservedSyncItem.oSyncEvent.revision = c.getInt(PO_LINK_SYNC_DB_INDEX_REVISION);
        reservedSyncItem.oSyncEvent.lastModified = c.getInt(PO_LINK_SYNC_DB_INDEX_LASTMODIFIED);
        reservedSyncItem.oSyncEvent.size = c.getLong(PO_LINK_SYNC_DB_INDEX_SIZE);
        reservedSyncItem.oSyncEvent.path = c.getString(PO_LINK_SYNC_DB_INDEX_PATH);
        reservedSyncItem.oSyncEvent.modified = c.getString(PO_LINK_SYNC_DB_INDEX_MODIFIED);
        // valueOf must find a constant whose name equals the stored text. It throws for anything
        // else, and the thrown exception fails the whole read in the caller.
        reservedSyncItem.oSyncEvent.pinup = Pinup.valueOf(c.getString(PO_LINK_SYNC_DB_INDEX_PINUP));
        reservedSyncItem.oSyncEvent.hide = Hide.valueOf(c.getString(PO_LINK_SYNC_DB_INDEX_HIDE));
        reservedSyncItem.oSyncEvent.pinuptime = c.getInt(PO_LINK_SYNC_DB_INDEX_PINUPTIME);
        reservedSyncItem.oSyncEvent.webLink = WebLink.valueOf(c.getString(PO_LINK_SYNC_DB_INDEX_WEBLINK));
        // Booleans were written as 1 or 0 into TEXT-affinity columns and read back as "1" or "0".
        // A null in these columns throws here.
        reservedSyncItem.oSyncEvent.recursive = c.getString(PO_LINK_SYNC_DB_INDEX_RECURSIVE).equals("1") ? true : false;
        reservedSyncItem.oSyncEvent.fileType = FileType.valueOf(c.getString(PO_LINK_SYNC_DB_INDEX_FILETYPE));
        reservedSyncItem.oSyncEvent.share = Share.valueOf(c.getString(PO_LINK_SYNC_DB_INDEX_SHARED));
        reservedSyncItem.oSyncEvent.updateSize = c.getLong(PO_LINK_SYNC_DB_INDEX_UPDATE_SIZE);

        reservedSyncItem.oSyncEvent.unSyncFileId = c.getString(PO_LINK_SYNC_DB_INDEX_UNSYNCFILE_ID);
        reservedSyncItem.oSyncEvent.needUpdatePush = c.getString(PO_LINK_SYNC_DB_INDEX_NEEDUPDATEPUSH).equals("1") ? true : false;
        reservedSyncItem.oSyncEvent.inflowRoute = c.getString(PO_LINK_SYNC_DB_INDEX_INFLOWROUTE);
        String directUploadVal = c.getString(PO_LINK_SYNC_DB_INDEX_IS_DIRECTUPLOAD);
        // Null-checked separately so a null flag reads as false instead of throwing.
        reservedSyncItem.oSyncEvent.isDirectUpload = (directUploadVal != null && directUploadVal.equals("1"));
        reservedSyncItem.oSyncEvent.referenceId = c.getString(PO_LINK_SYNC_DB_INDEX_REFERENCEID);
        reservedSyncItem.oSyncEvent.fileRevision = c.getInt(PO_LINK_SYNC_DB_INDEX_FILEREVISION);

        // Rows from before these columns existed hold the column default "0", so the comparison
        // works on them too.
        reservedSyncItem.oSyncEvent.partial = c.getString(PO_LINK_SYNC_DB_INDEX_PARTIAIL).equals("1") ? true : false;
        reservedSyncItem.oSyncEvent.uploadId = c.getString(PO_LINK_SYNC_DB_INDEX_UPLOAD_ID);
        reservedSyncItem.oSyncEvent.isConflictUpload = c.getString(PO_LINK_SYNC_DB_INDEX_IS_CONFLICT_UPLOAD).equals("1") ? true : false;

        return reservedSyncItem;
    }

    /**
     * Maps every persisted event field to its column. The ordering key and snapshot links are left
     * for the caller, so update keeps the stored ones and insert sets its own. Enum fields must be
     * non-null, since toString is called on each.
     */
    private ContentValues getCVFromEventItem(PoDriveSyncEvent oSyncEvent) {
        ContentValues cv = new ContentValues();
        // A null key lets an insert take a new id; updateSyncEvent overwrites it with the real
        // key.
        cv.putNull(PO_LINK_SYNC_DB_FIELD_PKEY);
        cv.put(PO_LINK_SYNC_DB_FIELD_EVENTID, oSyncEvent.eventId);
        cv.put(PO_LINK_SYNC_DB_FIELD_EVENT_TYPE, oSyncEvent.eventType.toString());
        cv.put(PO_LINK_SYNC_DB_FIELD_FILEID, oSyncEvent.fileId);
        cv.put(PO_LINK_SYNC_DB_FIELD_PARENTID, oSyncEvent.parentId);
        cv.put(PO_LINK_SYNC_DB_FIELD_NAME, oSyncEvent.name);
        cv.put(PO_LINK_SYNC_DB_FIELD_REVISION, oSyncEvent.revision);
        cv.put(PO_LINK_SYNC_DB_FIELD_LASTMODIFIED, oSyncEvent.lastModified);
        cv.put(PO_LINK_SYNC_DB_FIELD_SIZE, oSyncEvent.size);
        cv.put(PO_LINK_SYNC_DB_FIELD_PATH, oSyncEvent.path);
        cv.put(PO_LINK_SYNC_DB_FIELD_MODIFIED, oSyncEvent.modified);
        cv.put(PO_LINK_SYNC_DB_FIELD_PINUP, oSyncEvent.pinup.toString());
        cv.put(PO_LINK_SYNC_DB_FIELD_HIDE, oSyncEvent.hide.toString());
        cv.put(PO_LINK_SYNC_DB_FIELD_PINUPTIME, oSyncEvent.pinuptime);
        cv.put(PO_LINK_SYNC_DB_FIELD_WEBLINK, oSyncEvent.webLink.toString());
        // Booleans are bound as 1 or 0, and the TEXT affinity of these columns stores them as "1"
        // or "0", which is the text the readers compare against.
        cv.put(PO_LINK_SYNC_DB_FIELD_RECURSIVE, oSyncEvent.recursive);
        cv.put(PO_LINK_SYNC_DB_FIELD_FILETYPE, oSyncEvent.fileType.toString());
        cv.put(PO_LINK_SYNC_DB_FIELD_SHARED, oSyncEvent.share.toString());
        cv.put(PO_LINK_SYNC_DB_FIELD_UPDATE_SIZE, oSyncEvent.updateSize);
        cv.put(PO_LINK_SYNC_DB_FIELD_UNSYNCFILE_ID, oSyncEvent.unSyncFileId);
        cv.put(PO_LINK_SYNC_DB_FIELD_NEEDUPDATEPUSH, oSyncEvent.needUpdatePush);
        cv.put(PO_LINK_SYNC_DB_FIELD_INFLOWROUTE, oSyncEvent.inflowRoute);
        cv.put(PO_LINK_SYNC_DB_FIELD_IS_DIRECTUPLOAD, oSyncEvent.isDirectUpload);
        cv.put(PO_LINK_SYNC_DB_FIELD_REFERENCEID, oSyncEvent.referenceId);
        cv.put(PO_LINK_SYNC_DB_FIELD_FILEREVISION, oSyncEvent.fileRevision);
        cv.put(PO_LINK_SYNC_DB_FIELD_PARTIAIL, oSyncEvent.partial);
        cv.put(PO_LINK_SYNC_DB_FIELD_UPLOAD_ID, oSyncEvent.uploadId);
        cv.put(PO_LINK_SYNC_DB_FIELD_IS_CONFLICT_UPLOAD, oSyncEvent.isConflictUpload);
        return cv;
    }

    /**
     * Looks up the file snapshot row id of the first event row matching the five identifying
     * fields. Returns -1 when no row matches or on error, and deleteSyncTargetFile then matches no
     * row.
     */
    private long getSyncSelectFileId(PoDriveSyncEvent docResult) {
        synchronized (PoLinkSyncEventDBManger.class) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getSyncEventDB();
                cursor = db.rawQuery("SELECT "
                        + " *"
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_FILEID
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_PATH
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_PARENTID
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_EVENT_TYPE
                        + " = ?"
                        + "    AND " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_FIELD_NAME
                        + " = ? ",
                        new String[]{String.valueOf(docResult.fileId), String.valueOf(docResult.path), String.valueOf(docResult.parentId),
                                docResult.eventType.toString(), docResult.name});

                // Only the first match is used; the snapshot links of any further duplicates are
                // not returned.
                if (cursor.moveToNext())
                    return cursor.getLong(PoLinkSyncEventDBHelper.PO_LINK_SYNC_DB_INDEX_SELECT_FILE_DB_INDEX);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
            return -1;
        }
    }

    /**
     * Stores a file snapshot in the event database's PoLinkFiles table, not in the separate target
     * file database, and returns its new row id.
     */
    private long insertSyncTargetFile(SQLiteDatabase db, FmFileItem oPoLinkItem) {
        synchronized (PoLinkSyncEventDBManger.class) {
            try {
                ContentValues cv = getCVFromFileItem(oPoLinkItem);
                cv.putNull(PO_LINK_SYNC_DB_FIELD_PKEY);
                // insert returns -1 on failure instead of throwing, and the catch also returns -1.
                // insertSyncEvents treats either as failure.
                return db.insert(PoLinkSyncEventDBHelper.PO_LINK_FILE_TABLE_NAME, null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * The id is written as a quoted literal. Because _id is an INTEGER PRIMARY KEY, SQLite
     * compares the literal numerically, so "42" matches row 42.
     */
    private void deleteSyncTargetFile(long fileDBIndex) {
        synchronized (PoLinkSyncEventDBManger.class) {
            try {
                getSyncEventDB().execSQL("DELETE "
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_FILE_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.PKEY
                        + " = \"" + fileDBIndex + "\"");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * @param lFileIndex File Index (Primary key)
     * @return NULL if item is not available
     */
    private FmFileItem getSyncTargetFile(SQLiteDatabase db, long lFileIndex) {
        // Rebuilds a file item from its snapshot row using the PO_LINK_FILE_DB_INDEX positions,
        // md5 at position 18 included. The storage type is set to POLINK. Returns null when no row
        // has that id or on error.
        synchronized (PoLinkSyncEventDBManger.class) {
            Cursor c = null;
            try {
                c = db.rawQuery("SELECT *"
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_FILE_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.PKEY + " = \"" + lFileIndex +"\"",null);

                FmFileItem curItem = null;

                if (c.moveToNext()) {
                    curItem = new FmFileItem();

                    curItem.mStorageType = FmStorageType.POLINK;
                    curItem.m_strFileId = c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_FILEID);
                    curItem.m_strParentFileId = c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_PARENTID);
                    curItem.m_bIsFolder =  c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_FILETYPE).equals("DIR");
                    curItem.m_strPath = c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_PATH);
                    curItem.m_strName = c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_FILENAME);
                    curItem.m_strExt = c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_FILEEXT);
                    curItem.m_nSize = c.getLong(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_SIZE);
                    // Snapshots store seconds and the item holds milliseconds. Stored 1700000000
                    // becomes 1700000000000, so sub-second digits written by getCVFromFileItem are
                    // lost.
                    curItem.m_nUpdateTime = c.getInt(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_LASTMODIFIED) * 1000L;
                    curItem.lastRevision = c.getInt(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_LASTREVISION);
                    curItem.pinUp = c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_PINUP).equals("1");
                    curItem.hide = c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_HIDE).equals("1");
                    curItem.weblinkCreated = c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_WEBLINKCREADTED).equals("1");
                    curItem.shared = c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_SHARED).equals("1");
                    curItem.deletedTime = c.getInt(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_DELETEDTIME);
                    curItem.lastModifiedRevision = c.getInt(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_LASTMODIFIEDREVISION);
                    curItem.taskId = c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_TASKID);
                    curItem.md5 = c.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_MD5);
                }

                return curItem;
            } catch(Exception e) {
                SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                statusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(statusData);
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed())
                    c.close();
            }
            return null;
        }
    }

    /**
     * Maps a file item to snapshot columns. lastAccessTime is not written and stays null in the
     * row.
     */
    private ContentValues getCVFromFileItem(FmFileItem fmFileItem) {
        ContentValues cv = new ContentValues();

        cv.putNull(PO_LINK_SYNC_DB_FIELD_PKEY);
        cv.put(PoLinkSyncEventDBHelper.FILEID, fmFileItem.m_strFileId);
        cv.put(PoLinkSyncEventDBHelper.PARENTID, fmFileItem.m_strParentFileId);
        cv.put(PoLinkSyncEventDBHelper.FILETYPE, fmFileItem.m_bIsFolder? "DIR" : "FILE");
        cv.put(PoLinkSyncEventDBHelper.PATH, fmFileItem.m_strPath);
        cv.put(PoLinkSyncEventDBHelper.FILENAME, fmFileItem.m_strName);
        cv.put(PoLinkSyncEventDBHelper.FILEEXT, fmFileItem.m_strExt);
        cv.put(PoLinkSyncEventDBHelper.SIZE, fmFileItem.m_nSize);
        // Milliseconds are divided down to whole seconds and cast to int. For example,
        // 1700000000999 ms is stored as 1700000000.
        cv.put(PoLinkSyncEventDBHelper.LASTMODIFIED, (int)(fmFileItem.m_nUpdateTime / 1000L));
        cv.put(PoLinkSyncEventDBHelper.LASTREVISION, fmFileItem.lastRevision);
        // Flags are written as "1" or "0" text, which fills the NOT NULL columns and is what
        // getSyncTargetFile compares against.
        cv.put(PoLinkSyncEventDBHelper.PINUP, fmFileItem.pinUp? "1" : "0");
        cv.put(PoLinkSyncEventDBHelper.HIDE, fmFileItem.hide? "1" : "0");
        cv.put(PoLinkSyncEventDBHelper.WEBLINKCREADTED, fmFileItem.weblinkCreated? "1" : "0");
        cv.put(PoLinkSyncEventDBHelper.SHARED, fmFileItem.shared? "1" : "0");
        cv.put(PoLinkSyncEventDBHelper.DELETEDTIME, fmFileItem.deletedTime);
        cv.put(PoLinkSyncEventDBHelper.LASTMODIFIEDREVISION, fmFileItem.lastModifiedRevision);
        cv.put(PoLinkSyncEventDBHelper.TASKID, fmFileItem.taskId);
        cv.put(PoLinkSyncEventDBHelper.MD5, fmFileItem.md5);

        return cv;
    }

    //////////////////////Db chunk //////////////////////////////////////////////////////

    public void insertChunkInfo(ArrayList<PoChunkData> chunkArrayList){
        // Stores each chunk as a new row with a fresh id. The generated ids are not copied back
        // into the PoChunkData objects, so updateChunkInfo can only target chunks that were read
        // back from the table. A failed insert is skipped silently.
        synchronized (PoLinkSyncEventDBManger.class) {
            if(chunkArrayList == null || chunkArrayList.size() == 0){
                return;
            }

            SQLiteDatabase db = getSyncEventDB();
            for(PoChunkData chunkData : chunkArrayList){
                ContentValues cv = getCVFromChunkData(chunkData);
                cv.putNull(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_PKEY);
                db.insert(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_TABLE_NAME, null, cv);
            }
        }
    }

    /**
     * Returns the chunks of one upload sorted by chunkIndex. The list is empty, not null, when
     * there are none or on error.
     */
    public ArrayList<PoChunkData>  getPartialUploadChunkData(String uploadId){
        // This method locks the helper class object, not the manager class used everywhere else,
        // so it does not wait for those methods.
        synchronized (PoLinkSyncEventDBHelper.class) {
            ArrayList<PoChunkData> ret = new ArrayList<>();
            Cursor c = null;
            try {
                SQLiteDatabase db = getSyncEventDB();
                c = db.rawQuery("SELECT *"
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_UPLOADID + " = ?"
                        + "  Order By " + PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_CHUNK_INDEX + " ASC",
                        new String[]{String.valueOf(uploadId)});

                if (c.moveToFirst()){
                    do {
                        PoChunkData item = getChunkDataFromCursor(c);
                        ret.add(item);
                    } while (c.moveToNext());
                }

             } catch (Exception e) {
                    e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()){
                    c.close();
                }
            }
            return ret;
        }
    }

    /**
     * Rewrites one chunk row found by dbPKey. The key is put back into the values so the update
     * does not null it. Unlike most methods here, errors propagate to the caller.
     */
    public void updateChunkInfo(PoChunkData chunkData){
        synchronized (PoLinkSyncEventDBManger.class) {
            SQLiteDatabase db = getSyncEventDB();
            ContentValues cv = getCVFromChunkData(chunkData);
            cv.put(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_PKEY, chunkData.dbPKey);
            db.update(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_TABLE_NAME
                    , cv
                    , PO_LINK_PARTIAL_UPLOAD_DB_FIELD_PKEY + "='" + chunkData.dbPKey + "'"
                    , null);
        }
    }

    /**
     * Removes all chunk rows of one upload. deleteReserveSyncEvent calls this when it discards a
     * partial upload event.
     */
    public void deleteChunkInfo(String uploadId){
        synchronized (PoLinkSyncEventDBManger.class) {
            SQLiteDatabase db = getSyncEventDB();
            try {
                db.execSQL("DELETE "
                        + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_TABLE_NAME
                        + " WHERE " + PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_UPLOADID
                        + " = ? ", new Object[]{uploadId});
            } catch (Exception e) {
                SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                statusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(statusData);
                e.printStackTrace();
            }
        }
    }

     /**
      * Loads chunks on the caller's handle during event assembly, with no ORDER BY. Unlike the
      * public overload, it returns null on error.
      */
     private ArrayList<PoChunkData>  getPartialUploadChunkData(SQLiteDatabase db, String uploadId){
         synchronized (PoLinkSyncEventDBManger.class) {
             Cursor c = null;
             try {
                 ArrayList<PoChunkData> ret = new ArrayList<>();

                 c = db.rawQuery("SELECT *"
                         + "  FROM " + PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_TABLE_NAME
                         + " WHERE " + PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_UPLOADID
                         + " = ?", new String[]{String.valueOf(uploadId)});

                 if (c.moveToFirst()) {
                     do {
                         PoChunkData chunkItem = getChunkDataFromCursor(c);
                         ret.add(chunkItem);
                     } while (c.moveToNext());
                 }

                 return ret;
             } catch (Exception e) {
                 SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                 statusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                 SyncErrorReportingManager.getInstance().onCallSyncDrive(statusData);
                 e.printStackTrace();
             } finally {
                 if (c != null && !c.isClosed()) {
                     c.close();
                 }
             }
             return null;
         }
    }

    /**
     * Reads chunk rows by the PO_LINK_PARTIAL_UPLOAD_DB_INDEX positions, which follow the column
     * order in createPartialUploadTable.
     */
    private PoChunkData getChunkDataFromCursor(Cursor c) {
        PoChunkData chunkData = new PoChunkData();

        chunkData.dbPKey = c.getInt(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_INDEX_PKEY);
        chunkData.uploadId = c.getString(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_INDEX_UPLOADID);
        chunkData.fileId = c.getString(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_INDEX_FILEID);
        chunkData.revision = c.getInt(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_INDEX_REVISION);
        chunkData.chunkIndex = c.getInt(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_INDEX_CHUNK_INDEX);
        chunkData.chunkPath = c.getString(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_INDEX_CHUNK_PATH);
        chunkData.isChunkUploaded = c.getString(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_INDEX_IS_CHUNK_UPLOADED).equals("1") ? true : false;
        chunkData.eTag = c.getString(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_INDEX_E_TAG);

        return chunkData;
    }

    /**
     * The upload flag is stored as "1" or "0" text to match the comparison in
     * getChunkDataFromCursor.
     */
    private ContentValues getCVFromChunkData(PoChunkData chunkData) {
        ContentValues cv = new ContentValues();

        cv.putNull(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_PKEY);
        cv.put(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_UPLOADID, chunkData.uploadId);
        cv.put(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_FILEID, chunkData.fileId);
        cv.put(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_REVISION, chunkData.revision);
        cv.put(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_CHUNK_INDEX, chunkData.chunkIndex);
        cv.put(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_CHUNK_PATH, chunkData.chunkPath);
        cv.put(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_IS_CHUNK_UPLOADED, chunkData.isChunkUploaded ? "1" : "0");
        cv.put(PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_DB_FIELD_E_TAG, chunkData.eTag);

        return cv;
    }

    //////////////////////////////////////////////////////////////////////////////////

    private String wrapQuotes(String value) {
        // Builds a double-quoted SQL literal for the statement built by hand in the version 7
        // migration.
        return "\"" + value + "\"";
    }

    /**
     * Doubles each embedded double quote so the value stays a single literal after wrapQuotes; for
     * example, a"b becomes a""b and then "a""b".
     */
    private String escapeQuotes(String value) {
        return value == null ? null : value.replaceAll("\"", "\"\"");
    }

    /*
        DataBase Helper
     */
    public class PoLinkSyncTargetFileDBHelper extends SQLiteOpenHelper {

        /**
         * Describes the snapshot table in the older separate database file, 18 columns with no
         * md5. The version 7 migration copies its rows into the event database, and deleteAll
         * still clears it.
         */
        public static final String PO_LINK_FILE_TABLE_NAME = "PoLinkFiles";

        public static final String PKEY = BaseColumns._ID;
        public static final String FILEID = "fileId";
        public static final String PARENTID = "parentId";
        public static final String FILETYPE = "fileType";
        public static final String PATH = "path";
        public static final String FILENAME = "fileName";
        public static final String FILEEXT = "fileExt";
        public static final String SIZE = "size";
        public static final String LASTACCESSTIME = "lastAccessTime";
        public static final String LASTMODIFIED = "lastModified";
        public static final String LASTREVISION = "lastRevision";
        public static final String PINUP = "pinUp";
        public static final String HIDE = "hide";
        public static final String WEBLINKCREADTED = "weblinkCreated";
        public static final String SHARED = "shared";
        public static final String DELETEDTIME = "deletedTime";
        public static final String LASTMODIFIEDREVISION = "lastModifiedRevision";
        public static final String TASKID = "taskId";

        //db info
        public static final String PO_LINK_FILE_DB_NAME = "PrivenexPoLinkSyncFiles.db";
        public static final int PO_LINK_FILE_DB_VERSION = 1;

        //table index
        public static final int PO_LINK_FILE_DB_INDEX_PKEY = 0;
        /**
         * Positions match the column order of onCreate below and are the same positions the
         * migration reads with the event helper's constants.
         */
        public static final int PO_LINK_FILE_DB_INDEX_FILEID = 1;
        public static final int PO_LINK_FILE_DB_INDEX_FILENAME = 2;
        public static final int PO_LINK_FILE_DB_INDEX_FILEEXT = 3;
        public static final int PO_LINK_FILE_DB_INDEX_LASTREVISION = 4;
        public static final int PO_LINK_FILE_DB_INDEX_LASTMODIFIED = 5;
        public static final int PO_LINK_FILE_DB_INDEX_FILETYPE = 6;
        public static final int PO_LINK_FILE_DB_INDEX_PARENTID = 7;
        public static final int PO_LINK_FILE_DB_INDEX_SIZE = 8;
        public static final int PO_LINK_FILE_DB_INDEX_LASTACCESSTIME = 9;
        public static final int PO_LINK_FILE_DB_INDEX_PINUP = 10;
        public static final int PO_LINK_FILE_DB_INDEX_HIDE = 11;
        public static final int PO_LINK_FILE_DB_INDEX_PATH = 12;
        public static final int PO_LINK_FILE_DB_INDEX_WEBLINKCREADTED = 13;
        public static final int PO_LINK_FILE_DB_INDEX_SHARED = 14;
        public static final int PO_LINK_FILE_DB_INDEX_DELETEDTIME = 15;
        public static final int PO_LINK_FILE_DB_INDEX_LASTMODIFIEDREVISION = 16;
        public static final int PO_LINK_FILE_DB_INDEX_TASKID = 17;

        /**
         * Opens or creates PrivenexPoLinkSyncFiles.db at schema version 1.
         */
        public PoLinkSyncTargetFileDBHelper(Context context) {
            super(context, PO_LINK_FILE_DB_NAME, null, PO_LINK_FILE_DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + PO_LINK_FILE_TABLE_NAME + "("
                    + PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + FILEID + " TEXT,"
                    + FILENAME + " TEXT,"
                    + FILEEXT + " TEXT,"
                    + LASTREVISION + " INTEGER,"
                    + LASTMODIFIED + " INTEGER,"
                    + FILETYPE + " TEXT,"
                    + PARENTID + " TEXT,"
                    + SIZE + " LONG,"
                    + LASTACCESSTIME + " INTEGER,"
                    + PINUP + " TEXT NOT NULL,"
                    + HIDE + " TEXT NOT NULL,"
                    + PATH + " TEXT,"
                    + WEBLINKCREADTED + " TEXT NOT NULL,"
                    + SHARED + " TEXT NOT NULL,"
                    + DELETEDTIME + " INTEGER,"
                    + LASTMODIFIEDREVISION + " INTEGER,"
                    + TASKID + " TEXT"
                    + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

            db.execSQL("DROP TABLE IF EXISTS " + PO_LINK_FILE_DB_NAME);
            onCreate(db);
        }
    }

    /**
     * Defines the event database file and its three tables: the event queue, the file snapshots
     * and the partial upload chunks. It also upgrades older files to the current layout. As a
     * non-static inner class it calls the manager's getSyncEventRemindCount, getTargetFileDB,
     * wrapQuotes and escapeQuotes.
     */
    public class PoLinkSyncEventDBHelper extends SQLiteOpenHelper {


        public static final String PKEY = BaseColumns._ID;

        /**
         * Queue table of pending events. Readers sort it ascending on accesstime.
         */
        public static final String PO_LINK_SYNC_TABLE_NAME = "PoLinkSyncEvents";

        public static final String PO_LINK_SYNC_DB_FIELD_PKEY = BaseColumns._ID;
        public static final String PO_LINK_SYNC_DB_FIELD_EVENTID = "eventId";
        public static final String PO_LINK_SYNC_DB_FIELD_EVENT_TYPE = "eventType";
        public static final String PO_LINK_SYNC_DB_FIELD_FILEID = "fileId";
        public static final String PO_LINK_SYNC_DB_FIELD_PARENTID = "parentId";
        public static final String PO_LINK_SYNC_DB_FIELD_NAME 		= "name";
        public static final String PO_LINK_SYNC_DB_FIELD_REVISION = "revision";
        public static final String PO_LINK_SYNC_DB_FIELD_LASTMODIFIED = "lastModified";
        public static final String PO_LINK_SYNC_DB_FIELD_SIZE = "size";
        public static final String PO_LINK_SYNC_DB_FIELD_PATH = "path";
        public static final String PO_LINK_SYNC_DB_FIELD_MODIFIED = "modified";
        public static final String PO_LINK_SYNC_DB_FIELD_PINUP = "pinUp";
        public static final String PO_LINK_SYNC_DB_FIELD_HIDE = "hide";
        public static final String PO_LINK_SYNC_DB_FIELD_PINUPTIME = "pinuptime";
        public static final String PO_LINK_SYNC_DB_FIELD_WEBLINK = "weblink";
        public static final String PO_LINK_SYNC_DB_FIELD_RECURSIVE = "recursive";
        public static final String PO_LINK_SYNC_DB_FIELD_FILETYPE = "fileType";
        public static final String PO_LINK_SYNC_DB_FIELD_SHARED = "shared";
        /**
         * Ordering key for the queue. It holds milliseconds for ordinary events and keys above
         * Long.MAX_VALUE/2 for direct uploads.
         */
        public static final String PO_LINK_SYNC_DB_FIELD_DATE_ACCESSED = "accesstime";
        /**
         * Row id of the event's snapshot in PoLinkFiles in this same database file.
         */
        public static final String PO_LINK_SYNC_DB_FIELD_SELECT_FILE_DB_INDEX = "selectfiledbIndex";
        public static final String PO_LINK_SYNC_DB_FIELD_DEST_FILE_DB_INDEX = "destfiledbIndex";
        public static final String PO_LINK_SYNC_DB_FIELD_UPDATE_SIZE = "updatesize";
        public static final String PO_LINK_SYNC_DB_FIELD_UNSYNCFILE_ID = "unsyncfileid";
        public static final String PO_LINK_SYNC_DB_FIELD_NEEDUPDATEPUSH = "needUpdatePush";
        public static final String PO_LINK_SYNC_DB_FIELD_INFLOWROUTE = "inflowRoute";
        public static final String PO_LINK_SYNC_DB_FIELD_IS_DIRECTUPLOAD = "isDirectUpload";
        public static final String PO_LINK_SYNC_DB_FIELD_REFERENCEID = "referenceId";
        public static final String PO_LINK_SYNC_DB_FIELD_FILEREVISION = "fileRevision";
        public static final String PO_LINK_SYNC_DB_FIELD_PARTIAIL = "partial";
        public static final String PO_LINK_SYNC_DB_FIELD_UPLOAD_ID = "uploadId";
        public static final String PO_LINK_SYNC_DB_FIELD_IS_CONFLICT_UPLOAD = "isConflictUpload";

        /**
         * Positions 0 to 30 must follow the physical column order that createSyncEventTable builds
         * and that the upgrade path rebuilds by appending columns.
         */
        public static final int PO_LINK_SYNC_DB_INDEX_PKEY = 0;
        public static final int PO_LINK_SYNC_DB_INDEX_EVENTID = 1;
        public static final int PO_LINK_SYNC_DB_INDEX_EVENT_TYPE = 2;
        public static final int PO_LINK_SYNC_DB_INDEX_FILEID = 3;
        public static final int PO_LINK_SYNC_DB_INDEX_PARENTID = 4;
        public static final int PO_LINK_SYNC_DB_INDEX_NAME = 5;
        public static final int PO_LINK_SYNC_DB_INDEX_REVISION = 6;
        public static final int PO_LINK_SYNC_DB_INDEX_LASTMODIFIED = 7;
        public static final int PO_LINK_SYNC_DB_INDEX_SIZE = 8;
        public static final int PO_LINK_SYNC_DB_INDEX_PATH = 9;
        public static final int PO_LINK_SYNC_DB_INDEX_MODIFIED = 10;
        public static final int PO_LINK_SYNC_DB_INDEX_PINUP = 11;
        public static final int PO_LINK_SYNC_DB_INDEX_HIDE = 12;
        public static final int PO_LINK_SYNC_DB_INDEX_PINUPTIME = 13;
        public static final int PO_LINK_SYNC_DB_INDEX_WEBLINK = 14;
        public static final int PO_LINK_SYNC_DB_INDEX_RECURSIVE = 15;
        public static final int PO_LINK_SYNC_DB_INDEX_FILETYPE = 16;
        public static final int PO_LINK_SYNC_DB_INDEX_SHARED = 17;
        public static final int PO_LINK_SYNC_DB_INDEX_DATE_ACCESSED = 18;
        public static final int PO_LINK_SYNC_DB_INDEX_SELECT_FILE_DB_INDEX = 19;
        public static final int PO_LINK_SYNC_DB_INDEX_DEST_FILE_DB_INDEX = 20;
        public static final int PO_LINK_SYNC_DB_INDEX_UPDATE_SIZE = 21;
        public static final int PO_LINK_SYNC_DB_INDEX_UNSYNCFILE_ID = 22;
        public static final int PO_LINK_SYNC_DB_INDEX_NEEDUPDATEPUSH = 23;
        public static final int PO_LINK_SYNC_DB_INDEX_INFLOWROUTE = 24;
        public static final int PO_LINK_SYNC_DB_INDEX_IS_DIRECTUPLOAD = 25;
        public static final int PO_LINK_SYNC_DB_INDEX_REFERENCEID = 26;
        public static final int PO_LINK_SYNC_DB_INDEX_FILEREVISION = 27;
        public static final int PO_LINK_SYNC_DB_INDEX_PARTIAIL = 28;
        public static final int PO_LINK_SYNC_DB_INDEX_UPLOAD_ID = 29;
        public static final int PO_LINK_SYNC_DB_INDEX_IS_CONFLICT_UPLOAD = 30;

        public static final String PO_LINK_SYNC_DB_NAME = "PrivenexPoLinkSyncEvents.db";
        /**
         * Raising this number runs onUpgradeDabaBase on existing installs with the stored version
         * as oldVersion.
         */
        public static final int PO_LINK_SYNC_DB_VERSION = 17;

        //////Table for target files ///////
        public static final String PO_LINK_FILE_TABLE_NAME = "PoLinkFiles";

        /**
         * The snapshot table uses the same name as the one in the older file, but here it lives in
         * the event database and has a 19th column, md5.
         */
        public static final String FILEID = "fileId";
        public static final String PARENTID = "parentId";
        public static final String FILETYPE = "fileType";
        public static final String PATH = "path";
        public static final String FILENAME = "fileName";
        public static final String FILEEXT = "fileExt";
        public static final String SIZE = "size";
        public static final String LASTACCESSTIME = "lastAccessTime";
        public static final String LASTMODIFIED = "lastModified";
        public static final String LASTREVISION = "lastRevision";
        public static final String PINUP = "pinUp";
        public static final String HIDE = "hide";
        public static final String WEBLINKCREADTED = "weblinkCreated";
        public static final String SHARED = "shared";
        public static final String DELETEDTIME = "deletedTime";
        public static final String LASTMODIFIEDREVISION = "lastModifiedRevision";
        public static final String TASKID = "taskId";
        public static final String MD5 = "md5";

        /**
         * Shared by getSyncTargetFile and the migration. The first 18 positions match both
         * snapshot layouts.
         */
        public static final int PO_LINK_FILE_DB_INDEX_PKEY = 0;
        public static final int PO_LINK_FILE_DB_INDEX_FILEID = 1;
        public static final int PO_LINK_FILE_DB_INDEX_FILENAME = 2;
        public static final int PO_LINK_FILE_DB_INDEX_FILEEXT = 3;
        public static final int PO_LINK_FILE_DB_INDEX_LASTREVISION = 4;
        public static final int PO_LINK_FILE_DB_INDEX_LASTMODIFIED = 5;
        public static final int PO_LINK_FILE_DB_INDEX_FILETYPE = 6;
        public static final int PO_LINK_FILE_DB_INDEX_PARENTID = 7;
        public static final int PO_LINK_FILE_DB_INDEX_SIZE = 8;
        public static final int PO_LINK_FILE_DB_INDEX_LASTACCESSTIME = 9;
        public static final int PO_LINK_FILE_DB_INDEX_PINUP = 10;
        public static final int PO_LINK_FILE_DB_INDEX_HIDE = 11;
        public static final int PO_LINK_FILE_DB_INDEX_PATH = 12;
        public static final int PO_LINK_FILE_DB_INDEX_WEBLINKCREADTED = 13;
        public static final int PO_LINK_FILE_DB_INDEX_SHARED = 14;
        public static final int PO_LINK_FILE_DB_INDEX_DELETEDTIME = 15;
        public static final int PO_LINK_FILE_DB_INDEX_LASTMODIFIEDREVISION = 16;
        public static final int PO_LINK_FILE_DB_INDEX_TASKID = 17;
        public static final int PO_LINK_FILE_DB_INDEX_MD5 = 18;

        //////Table for chunk ///////
        public static final String PO_LINK_PARTIAL_UPLOAD_TABLE_NAME = "PoLinkPartialUpload";

        /**
         * Chunk rows of partial uploads, linked to events through uploadId.
         */
        public static final String PO_LINK_PARTIAL_UPLOAD_DB_FIELD_PKEY = BaseColumns._ID;
        public static final String PO_LINK_PARTIAL_UPLOAD_DB_FIELD_FILEID = "fileId";
        public static final String PO_LINK_PARTIAL_UPLOAD_DB_FIELD_REVISION = "revision";
        public static final String PO_LINK_PARTIAL_UPLOAD_DB_FIELD_UPLOADID = "uploadId";
        public static final String PO_LINK_PARTIAL_UPLOAD_DB_FIELD_CHUNK_INDEX = "chunkIndex";
        public static final String PO_LINK_PARTIAL_UPLOAD_DB_FIELD_CHUNK_PATH = "chunkPath";
        public static final String PO_LINK_PARTIAL_UPLOAD_DB_FIELD_IS_CHUNK_UPLOADED = "isChunkUploaded";
        public static final String PO_LINK_PARTIAL_UPLOAD_DB_FIELD_E_TAG = "eTag";

        /**
         * Positions follow the column order in createPartialUploadTable.
         */
        public static final int PO_LINK_PARTIAL_UPLOAD_DB_INDEX_PKEY = 0;
        public static final int PO_LINK_PARTIAL_UPLOAD_DB_INDEX_FILEID = 1;
        public static final int PO_LINK_PARTIAL_UPLOAD_DB_INDEX_REVISION = 2;
        public static final int PO_LINK_PARTIAL_UPLOAD_DB_INDEX_UPLOADID = 3;
        public static final int PO_LINK_PARTIAL_UPLOAD_DB_INDEX_CHUNK_INDEX = 4;
        public static final int PO_LINK_PARTIAL_UPLOAD_DB_INDEX_CHUNK_PATH = 5;
        public static final int PO_LINK_PARTIAL_UPLOAD_DB_INDEX_IS_CHUNK_UPLOADED = 6;
        public static final int PO_LINK_PARTIAL_UPLOAD_DB_INDEX_E_TAG = 7;

        /**
         * Opens or creates PrivenexPoLinkSyncEvents.db at version 17.
         */
        public PoLinkSyncEventDBHelper(Context context) {
            super(context, PO_LINK_SYNC_DB_NAME, null, PO_LINK_SYNC_DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // A fresh file gets all three tables directly in their current layout, so no upgrade
            // step runs for it.
            createSyncEventTable(db);
            createSyncEventTargetFileTable(db);
            createPartialUploadTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
            onUpgradeDabaBase(db, oldVersion, newVersion);
        }

        /**
         * If the queue is empty, the three tables are simply rebuilt. Otherwise each step runs for
         * every version after oldVersion, adding columns in the order the index constants expect.
         * For example, upgrading from 8 adds isDirectUpload, referenceId, fileRevision, partial,
         * uploadId, the chunk table, md5 and isConflictUpload, in that order. Versions 11 and 15
         * have no step.
         */
        public void onUpgradeDabaBase(SQLiteDatabase db, int oldVersion, int newVersion){

            // 0 means nothing is pending, so dropping loses no data. A count error gives -1 and
            // takes the migration branch instead.
            if (getSyncEventRemindCount(db) == 0) {
                db.execSQL("DROP TABLE IF EXISTS " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + PoLinkSyncEventDBHelper.PO_LINK_FILE_TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + PoLinkSyncEventDBHelper.PO_LINK_PARTIAL_UPLOAD_TABLE_NAME);
                onCreate(db);
            }
            else{
                if (oldVersion < 2) {
                    // Temporary columns that renameColumnForV3 later copies into updatesize and
                    // unsyncfileid.
                    db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " ADD COLUMN updateToSmallSize TEXT DEFAULT \"\"");
                }
                if (oldVersion < 3) {
                    db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " ADD COLUMN copyedId TEXT DEFAULT \"\"");
                }
                // Versions up to 3 and version 4 are exclusive cases. Each rebuild recreates the
                // table with 23 columns ending at unsyncfileid, so it has to run before the ALTER
                // steps below. A column added earlier would be dropped by the rebuild.
                if(oldVersion <= 3) {
                    renameColumnForV3(db);
                }
                else if(oldVersion == 4) {
                    renameColumnForV4(db);
                }

                if (oldVersion < 6) {
                    // Added after the rebuild so it lands at position 23. The "" default reads as
                    // false for needUpdatePush.
                    db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " ADD COLUMN needUpdatePush TEXT DEFAULT \"\"");
                }
                if (oldVersion < 7) {
                    db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " ADD COLUMN inflowRoute TEXT DEFAULT \"\"");
                }

                if(oldVersion <= 7){
                    // Up to version 7 the snapshots lived in the separate file; this creates the
                    // table here and copies them over.
                    moveFromFileDbToPoLinkSyncDB(db);
                }
                if(oldVersion < 9){
                    db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " ADD COLUMN isDirectUpload TEXT DEFAULT \"\"");
                }
                if(oldVersion < 10){
                    db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " ADD COLUMN referenceId TEXT DEFAULT \"\"");
                }
                if(oldVersion < 10){
                    db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " ADD COLUMN fileRevision INTEGER DEFAULT 0");
                }
                if(oldVersion < 12){
                    // Default "0" lets the reader's equals("1") work on rows queued before this
                    // column existed.
                    db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " ADD COLUMN partial TEXT DEFAULT \"0\"");
                }
                if(oldVersion < 13){
                    db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " ADD COLUMN uploadId TEXT DEFAULT \"\"");
                }
                if(oldVersion < 14){
                    // The chunk table starts empty because no older version had chunk rows.
                    createPartialUploadTable(db);
                }
                if (oldVersion < 16) {
                    // Goes to the snapshot table, which by this point exists in this file through
                    // onCreate or the version 7 copy.
                    db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_FILE_TABLE_NAME + " ADD COLUMN md5 TEXT DEFAULT \"\"");
                }

                if(oldVersion < 17){
                    db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " ADD COLUMN isConflictUpload TEXT DEFAULT \"0\"");
                }

            }
        }

        /**
         * Creates the event table with 31 columns in the same order as the PO_LINK_SYNC_DB_INDEX
         * constants. modified and recursive are NOT NULL, so an insert without them throws.
         */
        private void createSyncEventTable(SQLiteDatabase db){
            db.execSQL("CREATE TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + "("
                    + PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + PO_LINK_SYNC_DB_FIELD_EVENTID + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_EVENT_TYPE + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_FILEID + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_PARENTID + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_NAME + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_REVISION + " INTEGER,"
                    + PO_LINK_SYNC_DB_FIELD_LASTMODIFIED + " INTEGER,"
                    + PO_LINK_SYNC_DB_FIELD_SIZE + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_PATH + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_MODIFIED + " EXT NOT NULL,"
                    + PO_LINK_SYNC_DB_FIELD_PINUP + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_HIDE + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_PINUPTIME + " INTEGER,"
                    + PO_LINK_SYNC_DB_FIELD_WEBLINK + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_RECURSIVE + " TEXT NOT NULL,"
                    + PO_LINK_SYNC_DB_FIELD_FILETYPE + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_SHARED + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_DATE_ACCESSED + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_SELECT_FILE_DB_INDEX + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_DEST_FILE_DB_INDEX + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_UPDATE_SIZE	+ "  LONG,"
                    + PO_LINK_SYNC_DB_FIELD_UNSYNCFILE_ID + "  TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_NEEDUPDATEPUSH + "  TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_INFLOWROUTE + "  TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_IS_DIRECTUPLOAD + "  TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_REFERENCEID + "  TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_FILEREVISION + "  INTEGER,"
                    + PO_LINK_SYNC_DB_FIELD_PARTIAIL + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_UPLOAD_ID + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_IS_CONFLICT_UPLOAD + " TEXT"
                    + ");");
        }

        /**
         * Current snapshot layout: the 18 columns of the old file plus md5 last.
         */
        private void createSyncEventTargetFileTable(SQLiteDatabase db){
            db.execSQL("CREATE TABLE " + PO_LINK_FILE_TABLE_NAME + "("
                    + PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + FILEID + " TEXT,"
                    + FILENAME + " TEXT,"
                    + FILEEXT + " TEXT,"
                    + LASTREVISION + " INTEGER,"
                    + LASTMODIFIED + " INTEGER,"
                    + FILETYPE + " TEXT,"
                    + PARENTID + " TEXT,"
                    + SIZE + " LONG,"
                    + LASTACCESSTIME + " INTEGER,"
                    + PINUP + " TEXT NOT NULL,"
                    + HIDE + " TEXT NOT NULL,"
                    + PATH + " TEXT,"
                    + WEBLINKCREADTED + " TEXT NOT NULL,"
                    + SHARED + " TEXT NOT NULL,"
                    + DELETEDTIME + " INTEGER,"
                    + LASTMODIFIEDREVISION + " INTEGER,"
                    + TASKID + " TEXT,"
                    + MD5 +" TEXT"
                    + ");");
        }

        /**
         * Chunk table keyed by an autoincrement id; chunks of one upload share uploadId.
         */
        private void createPartialUploadTable(SQLiteDatabase db){
            db.execSQL("CREATE TABLE " + PO_LINK_PARTIAL_UPLOAD_TABLE_NAME + "("
                    + PO_LINK_PARTIAL_UPLOAD_DB_FIELD_PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + PO_LINK_PARTIAL_UPLOAD_DB_FIELD_FILEID + " TEXT,"
                    + PO_LINK_PARTIAL_UPLOAD_DB_FIELD_REVISION + " INTEGER,"
                    + PO_LINK_PARTIAL_UPLOAD_DB_FIELD_UPLOADID + " TEXT,"
                    + PO_LINK_PARTIAL_UPLOAD_DB_FIELD_CHUNK_INDEX + " INTEGER,"
                    + PO_LINK_PARTIAL_UPLOAD_DB_FIELD_CHUNK_PATH + " TEXT,"
                    + PO_LINK_PARTIAL_UPLOAD_DB_FIELD_IS_CHUNK_UPLOADED + " TEXT,"
                    + PO_LINK_PARTIAL_UPLOAD_DB_FIELD_E_TAG + " TEXT"
                    + ");");
        }


        /**
         * Rebuilds a version 4 table into the 23-column layout by renaming the old table, creating
         * the new one, copying the rows and dropping the old one.
         */
        private void renameColumnForV4(SQLiteDatabase db){
            db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " RENAME TO "+ PO_LINK_SYNC_TABLE_NAME+"_tmp");

            db.execSQL("CREATE TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + "("
                    + PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + PO_LINK_SYNC_DB_FIELD_EVENTID + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_EVENT_TYPE + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_FILEID + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_PARENTID + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_NAME + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_REVISION + " INTEGER,"
                    + PO_LINK_SYNC_DB_FIELD_LASTMODIFIED + " INTEGER,"
                    + PO_LINK_SYNC_DB_FIELD_SIZE + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_PATH + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_MODIFIED + " EXT NOT NULL,"
                    + PO_LINK_SYNC_DB_FIELD_PINUP + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_HIDE + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_PINUPTIME + " INTEGER,"
                    + PO_LINK_SYNC_DB_FIELD_WEBLINK + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_RECURSIVE + " TEXT NOT NULL,"
                    + PO_LINK_SYNC_DB_FIELD_FILETYPE + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_SHARED + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_DATE_ACCESSED + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_SELECT_FILE_DB_INDEX + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_DEST_FILE_DB_INDEX + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_UPDATE_SIZE	+ "  LONG,"
                    + PO_LINK_SYNC_DB_FIELD_UNSYNCFILE_ID + "  TEXT"
                    + ");");

            // Copies each row column by column, keeping _id, and fills unsyncfileid from the old
            // copyedId column.
            db.execSQL("INSERT INTO " +  PO_LINK_SYNC_TABLE_NAME + "(" +
                    PKEY + ", " + PO_LINK_SYNC_DB_FIELD_EVENTID + ", " + PO_LINK_SYNC_DB_FIELD_EVENT_TYPE + ", " +
                    PO_LINK_SYNC_DB_FIELD_FILEID + ", " + PO_LINK_SYNC_DB_FIELD_PARENTID + ", " + PO_LINK_SYNC_DB_FIELD_NAME + ", " +
                    PO_LINK_SYNC_DB_FIELD_REVISION + "," + PO_LINK_SYNC_DB_FIELD_LASTMODIFIED + ", " + PO_LINK_SYNC_DB_FIELD_SIZE + ", " +
                    PO_LINK_SYNC_DB_FIELD_PATH + ", " + PO_LINK_SYNC_DB_FIELD_MODIFIED + ", " + PO_LINK_SYNC_DB_FIELD_PINUP + ", " +
                    PO_LINK_SYNC_DB_FIELD_HIDE + ", " + PO_LINK_SYNC_DB_FIELD_PINUPTIME + ", " + PO_LINK_SYNC_DB_FIELD_WEBLINK + ", " +
                    PO_LINK_SYNC_DB_FIELD_RECURSIVE + ", " + PO_LINK_SYNC_DB_FIELD_FILETYPE + ", " + PO_LINK_SYNC_DB_FIELD_SHARED + ", " +
                    PO_LINK_SYNC_DB_FIELD_DATE_ACCESSED + ", " + PO_LINK_SYNC_DB_FIELD_SELECT_FILE_DB_INDEX + ", " + PO_LINK_SYNC_DB_FIELD_DEST_FILE_DB_INDEX + ", " +
                    PO_LINK_SYNC_DB_FIELD_UPDATE_SIZE + ", " + PO_LINK_SYNC_DB_FIELD_UNSYNCFILE_ID +
                    ") "  +
                    "SELECT " + PKEY + ", " + PO_LINK_SYNC_DB_FIELD_EVENTID + ", " + PO_LINK_SYNC_DB_FIELD_EVENT_TYPE + ", " +
                    PO_LINK_SYNC_DB_FIELD_FILEID + ", " + PO_LINK_SYNC_DB_FIELD_PARENTID + ", " + PO_LINK_SYNC_DB_FIELD_NAME + ", " +
                    PO_LINK_SYNC_DB_FIELD_REVISION + "," + PO_LINK_SYNC_DB_FIELD_LASTMODIFIED + ", " + PO_LINK_SYNC_DB_FIELD_SIZE + ", " +
                    PO_LINK_SYNC_DB_FIELD_PATH + ", " + PO_LINK_SYNC_DB_FIELD_MODIFIED + ", " + PO_LINK_SYNC_DB_FIELD_PINUP + ", " +
                    PO_LINK_SYNC_DB_FIELD_HIDE + ", " + PO_LINK_SYNC_DB_FIELD_PINUPTIME + ", " + PO_LINK_SYNC_DB_FIELD_WEBLINK + ", " +
                    PO_LINK_SYNC_DB_FIELD_RECURSIVE + ", " + PO_LINK_SYNC_DB_FIELD_FILETYPE + ", " + PO_LINK_SYNC_DB_FIELD_SHARED + ", " +
                    PO_LINK_SYNC_DB_FIELD_DATE_ACCESSED + ", " + PO_LINK_SYNC_DB_FIELD_SELECT_FILE_DB_INDEX + ", " + PO_LINK_SYNC_DB_FIELD_DEST_FILE_DB_INDEX + ", " +
                    PO_LINK_SYNC_DB_FIELD_UPDATE_SIZE + ", " + "copyedId" +
                    " FROM " + PO_LINK_SYNC_TABLE_NAME +"_tmp" + ";");

            // The temporary table is removed only after the copy has finished.
            db.execSQL("DROP TABLE " + PO_LINK_SYNC_TABLE_NAME +"_tmp");
        }

        /**
         * Same rebuild for version 3 and earlier. The updateToSmallSize and copyedId columns added
         * by the first upgrade steps supply updatesize and unsyncfileid.
         */
        private void renameColumnForV3(SQLiteDatabase db){

            db.execSQL("ALTER TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + " RENAME TO "+ PO_LINK_SYNC_TABLE_NAME+"_tmp");

            db.execSQL("CREATE TABLE " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + "("
                    + PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + PO_LINK_SYNC_DB_FIELD_EVENTID + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_EVENT_TYPE + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_FILEID + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_PARENTID + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_NAME + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_REVISION + " INTEGER,"
                    + PO_LINK_SYNC_DB_FIELD_LASTMODIFIED + " INTEGER,"
                    + PO_LINK_SYNC_DB_FIELD_SIZE + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_PATH + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_MODIFIED + " EXT NOT NULL,"
                    + PO_LINK_SYNC_DB_FIELD_PINUP + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_HIDE + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_PINUPTIME + " INTEGER,"
                    + PO_LINK_SYNC_DB_FIELD_WEBLINK + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_RECURSIVE + " TEXT NOT NULL,"
                    + PO_LINK_SYNC_DB_FIELD_FILETYPE + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_SHARED + " TEXT,"
                    + PO_LINK_SYNC_DB_FIELD_DATE_ACCESSED + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_SELECT_FILE_DB_INDEX + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_DEST_FILE_DB_INDEX + " LONG,"
                    + PO_LINK_SYNC_DB_FIELD_UPDATE_SIZE	+ "  LONG,"
                    + PO_LINK_SYNC_DB_FIELD_UNSYNCFILE_ID + "  TEXT"
                    + ");");

            // Old _id values are kept, so later readers still see the same pKey for each event.
            db.execSQL("INSERT INTO " + PoLinkSyncEventDBHelper.PO_LINK_SYNC_TABLE_NAME + "(" +
                    PKEY + ", " + PO_LINK_SYNC_DB_FIELD_EVENTID + ", " + PO_LINK_SYNC_DB_FIELD_EVENT_TYPE + ", " +
                    PO_LINK_SYNC_DB_FIELD_FILEID + ", " + PO_LINK_SYNC_DB_FIELD_PARENTID + ", " + PO_LINK_SYNC_DB_FIELD_NAME + ", " +
                    PO_LINK_SYNC_DB_FIELD_REVISION + "," + PO_LINK_SYNC_DB_FIELD_LASTMODIFIED + ", " + PO_LINK_SYNC_DB_FIELD_SIZE + ", " +
                    PO_LINK_SYNC_DB_FIELD_PATH + ", " + PO_LINK_SYNC_DB_FIELD_MODIFIED + ", " + PO_LINK_SYNC_DB_FIELD_PINUP + ", " +
                    PO_LINK_SYNC_DB_FIELD_HIDE + ", " + PO_LINK_SYNC_DB_FIELD_PINUPTIME + ", " + PO_LINK_SYNC_DB_FIELD_WEBLINK + ", " +
                    PO_LINK_SYNC_DB_FIELD_RECURSIVE + ", " + PO_LINK_SYNC_DB_FIELD_FILETYPE + ", " + PO_LINK_SYNC_DB_FIELD_SHARED + ", " +
                    PO_LINK_SYNC_DB_FIELD_DATE_ACCESSED + ", " + PO_LINK_SYNC_DB_FIELD_SELECT_FILE_DB_INDEX + ", " + PO_LINK_SYNC_DB_FIELD_DEST_FILE_DB_INDEX + ", " +
                    PO_LINK_SYNC_DB_FIELD_UPDATE_SIZE + ", " + PO_LINK_SYNC_DB_FIELD_UNSYNCFILE_ID +
                    ") "  +
                    "SELECT " + PKEY + ", " + PO_LINK_SYNC_DB_FIELD_EVENTID + ", " + PO_LINK_SYNC_DB_FIELD_EVENT_TYPE + ", " +
                    PO_LINK_SYNC_DB_FIELD_FILEID + ", " + PO_LINK_SYNC_DB_FIELD_PARENTID + ", " + PO_LINK_SYNC_DB_FIELD_NAME + ", " +
                    PO_LINK_SYNC_DB_FIELD_REVISION + "," + PO_LINK_SYNC_DB_FIELD_LASTMODIFIED + ", " + PO_LINK_SYNC_DB_FIELD_SIZE + ", " +
                    PO_LINK_SYNC_DB_FIELD_PATH + ", " + PO_LINK_SYNC_DB_FIELD_MODIFIED + ", " + PO_LINK_SYNC_DB_FIELD_PINUP + ", " +
                    PO_LINK_SYNC_DB_FIELD_HIDE + ", " + PO_LINK_SYNC_DB_FIELD_PINUPTIME + ", " + PO_LINK_SYNC_DB_FIELD_WEBLINK + ", " +
                    PO_LINK_SYNC_DB_FIELD_RECURSIVE + ", " + PO_LINK_SYNC_DB_FIELD_FILETYPE + ", " + PO_LINK_SYNC_DB_FIELD_SHARED + ", " +
                    PO_LINK_SYNC_DB_FIELD_DATE_ACCESSED + ", " + PO_LINK_SYNC_DB_FIELD_SELECT_FILE_DB_INDEX + ", " + PO_LINK_SYNC_DB_FIELD_DEST_FILE_DB_INDEX + ", " +
                    "updateToSmallSize" + ", " + "copyedId" +
                    " FROM " + PO_LINK_SYNC_TABLE_NAME +"_tmp" + ";");

            db.execSQL("DROP TABLE " + PO_LINK_SYNC_TABLE_NAME +"_tmp");
        }

        private void moveFromFileDbToPoLinkSyncDB(SQLiteDatabase db){

            // Creates the snapshot table in this file with the 18-column layout. md5 is added
            // later by the version 16 step.
            db.execSQL("CREATE TABLE " + PoLinkSyncTargetFileDBHelper.PO_LINK_FILE_TABLE_NAME + "("
                    + PoLinkSyncTargetFileDBHelper.PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + PoLinkSyncTargetFileDBHelper.FILEID + " TEXT,"
                    + PoLinkSyncTargetFileDBHelper.FILENAME + " TEXT,"
                    + PoLinkSyncTargetFileDBHelper.FILEEXT + " TEXT,"
                    + PoLinkSyncTargetFileDBHelper.LASTREVISION + " INTEGER,"
                    + PoLinkSyncTargetFileDBHelper.LASTMODIFIED + " INTEGER,"
                    + PoLinkSyncTargetFileDBHelper.FILETYPE + " TEXT,"
                    + PoLinkSyncTargetFileDBHelper.PARENTID + " TEXT,"
                    + PoLinkSyncTargetFileDBHelper.SIZE + " LONG,"
                    + PoLinkSyncTargetFileDBHelper.LASTACCESSTIME + " INTEGER,"
                    + PoLinkSyncTargetFileDBHelper.PINUP + " TEXT NOT NULL,"
                    + PoLinkSyncTargetFileDBHelper.HIDE + " TEXT NOT NULL,"
                    + PoLinkSyncTargetFileDBHelper.PATH + " TEXT,"
                    + PoLinkSyncTargetFileDBHelper.WEBLINKCREADTED + " TEXT NOT NULL,"
                    + PoLinkSyncTargetFileDBHelper.SHARED + " TEXT NOT NULL,"
                    + PoLinkSyncTargetFileDBHelper.DELETEDTIME + " INTEGER,"
                    + PoLinkSyncTargetFileDBHelper.LASTMODIFIEDREVISION + " INTEGER,"
                    + PoLinkSyncTargetFileDBHelper.TASKID + " TEXT"
                    + ");");

            ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
            Cursor cursor = null;
            boolean transactionStarted = false;
            // The source rows come from the separate file through the other helper, which avoids
            // asking this helper for the database it is upgrading.
            SQLiteDatabase dbFile = getTargetFileDB();
            try {
                cursor = dbFile.rawQuery("SELECT *"
                        + "  FROM " + PO_LINK_FILE_TABLE_NAME + " ", null);
                //fileList 생성
                if (cursor.moveToFirst()) {
                    do {
                        FmFileItem curItem = new FmFileItem();

                        // publicAuthority carries the old _id through the copy, so existing
                        // events' selectfiledbIndex values still point to the right snapshot.
                        curItem.publicAuthority = cursor.getInt(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_PKEY);
                        // fileId is read as a number and turned back into text. For example,
                        // stored 00123 becomes "123".
                        curItem.m_strFileId = Long.toString(cursor.getLong(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_FILEID));
                        curItem.m_strParentFileId = cursor.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_PARENTID);
                        curItem.m_bIsFolder =  cursor.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_FILETYPE).equals("DIR");
                        curItem.m_strPath = cursor.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_PATH);
                        curItem.m_strName = cursor.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_FILENAME);
                        curItem.m_strExt = cursor.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_FILEEXT);
                        curItem.m_nSize = cursor.getLong(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_SIZE);
                        curItem.m_nUpdateTime = cursor.getLong(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_LASTMODIFIED);
                        // Stored as its absolute value, so a negative access time becomes
                        // positive.
                        curItem.lastAccessTime = Math.abs(cursor.getLong(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_LASTACCESSTIME));
                        curItem.lastRevision = cursor.getInt(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_LASTREVISION);
                        curItem.pinUp = cursor.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_PINUP).equals("1");
                        curItem.hide = cursor.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_HIDE).equals("1");
                        curItem.weblinkCreated = cursor.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_WEBLINKCREADTED).equals("1");
                        curItem.shared = cursor.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_SHARED).equals("1");
                        curItem.deletedTime = cursor.getInt(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_DELETEDTIME);
                        curItem.lastModifiedRevision = cursor.getInt(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_LASTMODIFIEDREVISION);
                        curItem.taskId = cursor.getString(PoLinkSyncEventDBHelper.PO_LINK_FILE_DB_INDEX_TASKID);
                        curItem.setExtType(curItem.m_strExt);
                        fileList.add(curItem);
                    } while (cursor.moveToNext());
                }

                int nCount = fileList.size();
                FmFileItem item = null;
                // Only the inserts are in this transaction; the CREATE TABLE above has already
                // run. A failure ends the transaction without marking it successful, which rolls
                // back the copied rows.
                db.beginTransaction();
                transactionStarted = true;
                for (int i = 0; i < nCount; i++) {
                    item = fileList.get(i);
                    // VALUES follows the column order of the table created above. An empty fileId
                    // becomes 0. Text fields are escaped and quoted, and the path goes through
                    // FmFileUtil.addPathDelemeter first.
                    db.execSQL("INSERT OR REPLACE INTO " + PoLinkSyncTargetFileDBHelper.PO_LINK_FILE_TABLE_NAME+ " VALUES ("+"" +
                            item.publicAuthority + ", " +
                            (item.m_strFileId.length() > 0 ? Long.valueOf(item.m_strFileId) : 0) + "," +
                            wrapQuotes(escapeQuotes(item.m_strName)) + "," +
                            wrapQuotes(escapeQuotes(item.m_strExt)) + "," +
                            item.lastRevision + "," +
                            item.m_nUpdateTime + "," +
                            wrapQuotes(item.m_bIsFolder ? "DIR" : "FILE") + "," +
                            wrapQuotes(escapeQuotes(item.m_strParentFileId)) + "," +
                            item.m_nSize + "," +
                            item.lastAccessTime + "," +
                            wrapQuotes(item.pinUp ? "1" : "0") + "," +
                            wrapQuotes(item.hide ? "1" : "0") + "," +
                            wrapQuotes(escapeQuotes(FmFileUtil.addPathDelemeter(item.m_strPath))) + "," +
                            wrapQuotes(item.weblinkCreated ? "1" : "0") + "," +
                            wrapQuotes(item.shared ? "1" : "0") + "," +
                            item.deletedTime + "," +
                            item.lastModifiedRevision + "," +
                            wrapQuotes(escapeQuotes(item.taskId)) +
                            " );");
                }
                db.setTransactionSuccessful();
            } catch(Exception e){
                SyncStatusData statusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                statusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(statusData);
                e.printStackTrace();
            } finally{
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // The flag makes sure endTransaction runs only when beginTransaction did. A
                // failure while reading the source file skips it.
                if (transactionStarted) {
                    db.endTransaction();
                }
            }
        }
    }
}
