/*
 * Opens or creates the on-device SQLite file for usage records through SQLiteOpenHelper. The
 * helper builds the single usage table from the shared column names. On a schema version change it
 * throws away the old table and builds a fresh one. Callers get the database through
 * getWritableDatabase, which triggers onCreate or onUpgrade as needed.
 */
package com.privenex.usage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

public class PoUsageDBHelper extends SQLiteOpenHelper implements IPoUsageTable {
    public static final String DATABASE_NAME       = "PrivenexPoLinkUsage.db";

    /**
     * Raising this number makes the framework call onUpgrade on existing installs, which deletes
     * every stored usage row.
     */
    public static final int    DATABASE_VERSION    = 2;

    /**
     * Column order here is load-bearing, because the insert query supplies values by position with
     * no column list. SIZE, TIME and OFFLINE are declared LONG, which SQLite treats as numeric
     * affinity, so the quoted '1' or '0' written for OFFLINE is stored as a number.
     */
    public static final String CREATE_TABLE_SQL    = "CREATE TABLE "       + T_PO_USAGE_TABLES.USAGE_TABLE
                                                    + "("
                                                    + COV_PO_USAGE.PKEY                 + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                                                    + COV_PO_USAGE.EDITORID             + " TEXT, "
                                                    + COV_PO_USAGE.FILEID               + " TEXT, "
                                                    + COV_PO_USAGE.EXT                  + " TEXT, "
                                                    + COV_PO_USAGE.SIZE                 + " LONG, "
                                                    + COV_PO_USAGE.FILENAME             + " TEXT, "
                                                    + COV_PO_USAGE.ACTIONTYPE           + " TEXT, "
                                                    + COV_PO_USAGE.DOCUMENTPOSITION     + " TEXT, "
                                                    + COV_PO_USAGE.OTHERCLOUD           + " TEXT, "
                                                    + COV_PO_USAGE.TIME                 + " LONG, "
                                                    + COV_PO_USAGE.OFFLINE              + " LONG, "
                                                    + COV_PO_USAGE.USERID               + " TEXT)";

    public PoUsageDBHelper(@NonNull Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        // A failure to create the table is only printed. Later queries then fail inside the
        // manager's own catch blocks rather than at open time.
        try {
            db.execSQL(CREATE_TABLE_SQL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgradeDatabase(db, oldVersion, newVersion);
    }

    /**
     * There is no per-version migration: the table is dropped, with all its rows, and recreated
     * empty whatever the old and new versions are.
     */
    private void onUpgradeDatabase(@NonNull SQLiteDatabase db, int oldVersion, int newVersion){
        db.execSQL("DROP TABLE IF EXISTS " + T_PO_USAGE_TABLES.USAGE_TABLE);
        onCreate(db);
    }
}
