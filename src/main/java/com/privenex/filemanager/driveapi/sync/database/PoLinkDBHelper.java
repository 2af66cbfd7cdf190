/*
 * Opens and versions the SQLite database that caches drive files, per-document view settings and
 * cowork data. A fresh install runs onCreate, which builds every table and index for the current
 * version at once. An existing database runs onUpgrade, which applies, in ascending order, each
 * migration step whose guard matches the stored old version. Both paths must end with the same
 * schema, so a schema change goes into the create methods and into a new guarded upgrade step,
 * together with a version bump. Migration failures are sent to the sync error-reporting manager
 * instead of being thrown.
 */
package com.privenex.filemanager.driveapi.sync.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.define.ErrorReportingDefine;
import com.privenex.errorreporting.utils.ErrorReportingUtil;

public class PoLinkDBHelper extends SQLiteOpenHelper implements IPoDriveTable{

    public static final String PO_LINK_FILE_DB_NAME = "PrivenexPoLinkFiles.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion;
     * each new step is guarded on the previous value.
     */
    public static final int PO_LINK_FILE_DB_VERSION = 13;
    Context mContext;

    /**
     * The primary key is EMAIL; uniqueness of ID comes from the separate pUserIndex, created in
     * onCreate and in the version-11 step.
     */
    private static final String CREATE_MEMBER_TABLE = "CREATE TABLE COWORK_USER(ID TEXT, NAME TEXT, EMAIL TEXT PRIMARY KEY)";

    private static final String CREATE_COWORK_INFO_TABLE = "CREATE TABLE COWORK_FILE_INFO(ID TEXT PRIMARY KEY," +
        " NAME TEXT, SIZE LONG," +
        " LAST_MODIFIED INTEGER, REVISION INTEGER," +
        " REVISION_FILE INTEGER, COUNT_WEB_VIEW INTEGER, COUNT_COMMENTS INTEGER," +
        " ORIGINAL_ID TEXT," +
        " OWNER_ID TEXT)";

    private static final String CREATE_COWORK_HISTORY_TABLE = "CREATE TABLE COWORK_HISTORY(ID_NOTICE TEXT PRIMARY KEY," +
        " TYPE TEXT, TIME INTEGER, READ_NOTICE INTEGER, ID_COMMENT TEXT, COMMENT TEXT, COUNT_WEB_VIEW INTEGER," +
        " USER_ID TEXT, FILE_ID TEXT, WORK_ID TEXT, MESSAGE TEXT," +
        " FOREIGN KEY(USER_ID) REFERENCES COWORK_USER(ID)," +
        "FOREIGN KEY(FILE_ID) REFERENCES COWORK_FILE_INFO(ID)," +
        "UNIQUE(TYPE, TIME, USER_ID, FILE_ID))";

    private static final String CREATE_COWORK_ATTENDANCE_TABLE = "CREATE TABLE COWORK_HISTORY_ATTENDANCE(ID_HISTORY TEXT, EMAIL_ATTENDEE TEXT," +
        " FOREIGN KEY(ID_HISTORY) REFERENCES COWORK_HISTORY(ID_NOTICE)," +
        "FOREIGN KEY(EMAIL_ATTENDEE) REFERENCES COWORK_USER(ID)," +
        "UNIQUE(ID_HISTORY, EMAIL_ATTENDEE))";

    private static final String CREATE_COWORK_AUTHORITY_TABLE = "CREATE TABLE COWORK_HISTORY_AUTHORITY(NOTICE_ID TEXT," +
        " USER_EMAIL TEXT, AUTHORITY INTEGER," +
        " FOREIGN KEY(NOTICE_ID) REFERENCES COWORK_HISTORY(ID_NOTICE)," +
        "FOREIGN KEY(USER_EMAIL) REFERENCES COWORK_USER(ID))";

    private static final String CREATE_WORK_TABLE = "CREATE TABLE COWORK_WORK(ID TEXT PRIMARY KEY," +
        " CREATED_TIME INTEGER, UPDATE_TIME INTEGER," +
        " ATTENDEE_COUNT INTEGER, PUBLIC_AUTHORITY INTEGER, IS_CUSTOM_MODE INTEGER," +
        " OWNER_ID TEXT, FILE_INFO_ID TEXT," +
        "FOREIGN KEY(OWNER_ID) REFERENCES COWORK_USER(ID)," +
        "FOREIGN KEY(FILE_INFO_ID) REFERENCES COWORK_FILE_INFO(ID))";

    private static final String CREATE_COWORK_ATTENDEE = "CREATE TABLE COWORK_ATTENDEE(USER_ID TEXT PRIMARY KEY," +
        " EMAIL TEXT, USERNAME TEXT, IS_MEMBER INTEGER, AUTHORITY INTEGER," +
        " WORK_ID TEXT," +
        "FOREIGN KEY(WORK_ID) REFERENCES COWORK_WORK(ID))";
    private static final String CREATE_INVITE = "CREATE TABLE COWORK_INVITE(ID TEXT, INVITE_ID TEXT, COWORK_ID TEXT, USER_ID TEXT, USER_INVITER_ID TEXT, " +
        "USER_EMAIL TEXT, USER_NAME TEXT, MEMBER INTEGER DEFAULT 0, UPDATE_TIME INTEGER, CHECKED INTEGER DEFAULT 0)";
    private static final String CREATE_RECENT_LIST = "CREATE TABLE COWORK_RECENT(FILE_ID TEXT PRIMARY KEY," +
        " ACCESS_TIME LONG )";

    /**
     * createCoWorkDBTable runs these in array order, both at install and when upgrading from below
     * version 8. The final statement makes FILE_ID unique in COWORK_RECENT.
     */
    public static final String[] CREATE_COWORK_TABLE_SQL = {
        CREATE_MEMBER_TABLE,
        CREATE_COWORK_INFO_TABLE,
        CREATE_COWORK_HISTORY_TABLE,
        CREATE_COWORK_ATTENDANCE_TABLE,
        CREATE_COWORK_AUTHORITY_TABLE,
        CREATE_WORK_TABLE,
        CREATE_COWORK_ATTENDEE,
        CREATE_INVITE,
        CREATE_RECENT_LIST,
        "CREATE UNIQUE INDEX pUniqueIndex ON COWORK_RECENT (FILE_ID);"
    };

    /**
     * Uses the default cursor factory; SQLiteOpenHelper creates or upgrades the database on the
     * first getReadableDatabase or getWritableDatabase call, not here.
     */
    public PoLinkDBHelper(Context context) {
        super(context, PO_LINK_FILE_DB_NAME, null, PO_LINK_FILE_DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createFileDBTable(db);
        createDocSettingDBTable(db);
        createCoWorkDBTable(db);
        createCoworkStarredTable(db);
        createCoworkPdfToOfficeTable(db);

        // This index is kept out of CREATE_COWORK_TABLE_SQL to match the upgrade path, where the
        // same index is added in the version-11 step after the step-8 tables exist.
        db.execSQL("CREATE UNIQUE INDEX pUserIndex ON COWORK_USER (ID);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgradeDabaBase(db, oldVersion, newVersion);
    }

    /**
     * The TEXT NOT NULL columns (pinUp, hide, weblinkCreated, shared, isSyncronized, isMyFile)
     * have no default, so an insert that leaves any of them out fails.
     */
    private void createFileDBTable(SQLiteDatabase db) {
        String sqlStr = "CREATE TABLE " + T_PO_DRIVE_TABLES.FILE_TABLE + "(" +
            COV_PO_DRIVE_FILE.PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT," +

            COV_PO_DRIVE_FILE.FILEID + " LONG," +
            COV_PO_DRIVE_FILE.FILENAME + " TEXT," +
            COV_PO_DRIVE_FILE.FILEEXT + " TEXT," +
            COV_PO_DRIVE_FILE.LASTREVISION + " INTEGER," +
            COV_PO_DRIVE_FILE.LASTMODIFIED + " LONG," +
            COV_PO_DRIVE_FILE.FILETYPE + " TEXT," +
            COV_PO_DRIVE_FILE.PARENTID + " TEXT," +
            COV_PO_DRIVE_FILE.SIZE + " LONG," +
            COV_PO_DRIVE_FILE.LASTACCESSTIME + " LONG," +
            COV_PO_DRIVE_FILE.PINUP + " TEXT NOT NULL," +
            COV_PO_DRIVE_FILE.HIDE + " TEXT NOT NULL," +
            COV_PO_DRIVE_FILE.PATH + " TEXT," +
            COV_PO_DRIVE_FILE.WEBLINKCREADTED + " TEXT NOT NULL," +
            COV_PO_DRIVE_FILE.SHARED + " TEXT NOT NULL," +
            COV_PO_DRIVE_FILE.DELETEDTIME + " INTEGER," +
            COV_PO_DRIVE_FILE.LASTMODIFIEDREVISION + " INTEGER," +
            COV_PO_DRIVE_FILE.TASKID + " TEXT, " +
            COV_PO_DRIVE_FILE.SYNCRONIZED + " TEXT NOT NULL," +
            COV_PO_DRIVE_FILE.ISMYFILE + " TEXT NOT NULL," +
            COV_PO_DRIVE_FILE.MD5 + " TEXT," +
            COV_PO_DRIVE_FILE.REFERENCEID + " TEXT," +
            COV_PO_DRIVE_FILE.LASTFILEREVISION + " INTEGER," +
            COV_PO_DRIVE_FILE.DRIVEREVISON + " INTEGER," +
            COV_PO_DRIVE_FILE.ORIGINALID + " TEXT," +
            COV_PO_DRIVE_FILE.OWNER_NAME + " TEXT," +
            COV_PO_DRIVE_FILE.STARRED_TIME + " LONG," +
            COV_PO_DRIVE_FILE.SHOULD_SYNC_STARRED_TIME + " INTEGER " +
            "); ";
        db.execSQL(sqlStr);

        // fileId is unique, so inserting a second row with the same fileId is rejected.
        db.execSQL("CREATE UNIQUE INDEX pCloudIndex ON " + T_PO_DRIVE_TABLES.FILE_TABLE
            + " (" + COV_PO_DRIVE_FILE.FILEID + ");");
    }

    /**
     * file_Id has no default while the other three columns default to -1, so a row inserted with
     * only the file id reads -1 for position, zoom rate and zoom mode.
     */
    private void createDocSettingDBTable(SQLiteDatabase db) {
        String sqlStr = "CREATE TABLE " + T_PO_DRIVE_TABLES.DOC_SETTING_TABLE + "(" +
            COV_DOC_SETTING.FILE_ID + " LONG," +
            COV_DOC_SETTING.READ_POSITION + " INTEGER DEFAULT -1," +
            COV_DOC_SETTING.ZOOM_RATE + " INTEGER DEFAULT -1," +
            COV_DOC_SETTING.ZOOM_MODE + " INTEGER DEFAULT -1," +
            "UNIQUE (" + COV_DOC_SETTING.FILE_ID + ")" +
            "FOREIGN KEY(" + COV_DOC_SETTING.FILE_ID + ") REFERENCES PO_LINK_FILE_TABLE_NAME(" + COV_PO_DRIVE_FILE.FILEID + ")" +
            ");";
        db.execSQL(sqlStr);
    }

    private void createCoWorkDBTable(SQLiteDatabase db) {
        for (String sql: CREATE_COWORK_TABLE_SQL) {
            db.execSQL(sql);
        }
    }

    private void createCoworkPdfToOfficeTable(SQLiteDatabase db) {
        String sqlStr = "CREATE TABLE COWORK_PDF_CONVERT(HISTORY_ID TEXT PRIMARY KEY," +
            "CONVERT_ID TEXT, FILE_ID TEXT, PDF_NAME TEXT, EXT TEXT, RESULT TEXT, CONVERTED_TIME INTEGER," +
            " FOREIGN KEY(HISTORY_ID) REFERENCES COWORK_HISTORY(ID_NOTICE))";
        db.execSQL(sqlStr);
    }

    private void createCoworkStarredTable(SQLiteDatabase db) {
        String sqlStr = "CREATE TABLE COWORK_STARRED(FILE_ID TEXT PRIMARY KEY," +
            " STARRED_TIME LONG,SHOULD_SYNC_STARRED_TIME INTEGER );";
        db.execSQL(sqlStr);
    }

    /**
     * Each guard tests oldVersion rather than a running counter, so one call can run several
     * steps. Example: upgrading from 6 runs the rebuild at 7, the cowork tables at 8, the starred
     * changes at 9, the user index at 11 and the PDF table at 12. The zoom and MESSAGE steps are
     * skipped because the recreated tables already have those columns.
     */
    private void onUpgradeDabaBase(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        // Holds the PoLinkDBManager class lock for the whole migration, so code that locks that
        // class waits until the migration ends.
        synchronized (PoLinkDBManager.class) {
            try {
                // The defaults give existing rows a value in the new columns.
                if (oldVersion < 2) {
                    db.execSQL("ALTER TABLE " + T_PO_DRIVE_TABLES.FILE_TABLE + " ADD COLUMN " + COV_PO_DRIVE_FILE.MD5 + " TEXT DEFAULT \"\"");
                    db.execSQL("ALTER TABLE " + T_PO_DRIVE_TABLES.FILE_TABLE + " ADD COLUMN " + COV_PO_DRIVE_FILE.REFERENCEID + " TEXT DEFAULT \"\"");
                    db.execSQL("ALTER TABLE " + T_PO_DRIVE_TABLES.FILE_TABLE + " ADD COLUMN " + COV_PO_DRIVE_FILE.LASTFILEREVISION + " INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE " + T_PO_DRIVE_TABLES.FILE_TABLE + " ADD COLUMN " + COV_PO_DRIVE_FILE.DRIVEREVISON + " INTEGER DEFAULT 0");
                }

                if (oldVersion < 3) {
                    db.execSQL("ALTER TABLE " + T_PO_DRIVE_TABLES.FILE_TABLE + " ADD COLUMN " + COV_PO_DRIVE_FILE.ORIGINALID + " TEXT DEFAULT \"\"");
                }

                if (oldVersion < 4) {
                    createDocSettingDBTable(db);
                }

                if (oldVersion < 5) {
                    db.execSQL("ALTER TABLE " + T_PO_DRIVE_TABLES.FILE_TABLE + " ADD COLUMN " + COV_PO_DRIVE_FILE.OWNER_NAME + " TEXT DEFAULT \"\"");
                }

                // Drops and recreates the settings table, losing its rows. A database below
                // version 4 therefore creates the table at step 4 and rebuilds it here right
                // after.
                if (oldVersion < 7) {
                    db.execSQL("DROP TABLE IF EXISTS " + T_PO_DRIVE_TABLES.DOC_SETTING_TABLE);
                    createDocSettingDBTable(db);
                }

                if (oldVersion < 8) {
                    createCoWorkDBTable(db);
                }

                if (oldVersion < 9) {
                    db.execSQL("ALTER TABLE " + T_PO_DRIVE_TABLES.FILE_TABLE + " ADD COLUMN " + COV_PO_DRIVE_FILE.STARRED_TIME + " LONG DEFAULT 0");
                    db.execSQL("ALTER TABLE " + T_PO_DRIVE_TABLES.FILE_TABLE + " ADD COLUMN " + COV_PO_DRIVE_FILE.SHOULD_SYNC_STARRED_TIME + " INTEGER DEFAULT 0 " );
                    createCoworkStarredTable(db);
                }

                // The range starts at 7 because databases below 7 already got the zoom columns
                // from the rebuild above. Adding them again would fail as duplicate columns.
                if (oldVersion >= 7 && oldVersion < 10) {
                    db.execSQL("ALTER TABLE " + T_PO_DRIVE_TABLES.DOC_SETTING_TABLE + " ADD COLUMN " + COV_DOC_SETTING.ZOOM_RATE + " INTEGER DEFAULT -1 " );
                    db.execSQL("ALTER TABLE " + T_PO_DRIVE_TABLES.DOC_SETTING_TABLE + " ADD COLUMN " + COV_DOC_SETTING.ZOOM_MODE + " INTEGER DEFAULT -1 " );
                }

                // For databases below version 8, step 8 above created COWORK_USER, so the table
                // exists by this point.
                if (oldVersion < 11) {
                    db.execSQL("CREATE UNIQUE INDEX pUserIndex ON COWORK_USER (ID)");
                }

                if(oldVersion < 12) {
                    createCoworkPdfToOfficeTable(db);
                }

                // The guard starts at 8 because the tables created by step 8 already include
                // MESSAGE; adding it again would fail as a duplicate column.
                if(oldVersion >= 8 && oldVersion < 13) {
                    db.execSQL("ALTER TABLE COWORK_HISTORY ADD COLUMN MESSAGE TEXT DEFAULT \"\"");
                }
            } catch (Exception e) {
                SyncStatusData syncStatusData = ErrorReportingUtil.makeSyncStatusData(ErrorReportingDefine.ERROR_REASON_CODE_SYNC_DATABASE_ERROR, null);
                syncStatusData.reason = ErrorReportingUtil.getExceptionTrace(e);
                SyncErrorReportingManager.getInstance().onCallSyncDrive(syncStatusData);

                e.printStackTrace();
            }
        }
    }
}
