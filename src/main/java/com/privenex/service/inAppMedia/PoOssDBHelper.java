/*
 * Creates the local SQLite database holding two tables, PC_INSTALL and HOME, and builds SQL text
 * for storing and reading one PC_INSTALL record. The helper only produces query strings; callers
 * run them against the database this helper opens. getInsertQuery always writes key 0 with INSERT
 * OR REPLACE, so PC_INSTALL holds at most one row from it, and getSelectPcInstallById reads back
 * that same row. Field values are spliced into the SQL text, with string fields quoted by
 * wrapQuotes.
 */
package com.privenex.service.inAppMedia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privenex.httpmodule.resultdata.inappmedia.PoResultPcInstallList;

public class PoOssDBHelper extends SQLiteOpenHelper implements IPoOssTable {
    /**
     * onCreate runs these in array order. The column order of PC_INSTALL must match the positional
     * VALUES list in getInsertQuery, which names no columns, so adding or moving a column means
     * changing both. INDEX is quoted because it is an SQL keyword.
     */
    String[] CREATE_TABLE = {
            "CREATE TABLE IF NOT EXISTS PC_INSTALL(" +
                    "\"INDEX\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "ID LONG, " +
                    "LANGUAGE TEXT, " +
                    "ROTATION_PERIOD INTEGER, " +
                    "ROTATION_TIMES INTEGER, " +
                    "MENU_TITLE TEXT, " +
                    "TEXT_CONTENTS TEXT, " +
                    "LANDING_PAGE INTEGER, " +
                    "AUTO_CLOSE INTEGER, " +
                    "RESOURCE_URL TEXT, " +
                    "ACTIVATION_START_TIME INTEGER, " +
                    "ACTIVATION_END_TIME INTEGER, " +
                    "LAST_MODIFIED_TIME INTEGER);",
            "CREATE TABLE IF NOT EXISTS HOME(" +
                    "\"INDEX\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "ID LONG, " +
                    "LANGUAGE TEXT, " +
                    "TEXT_COLOR TEXT, " +
                    "IMAGE_COLOR TEXT, " +
                    "ROTATION_PERIOD INTEGER, " +
                    "ROTATION_TIMES INTEGER, " +
                    "LANDING_PAGE TEXT, " +
                    "LANDING_URL TEXT, " +
                    "AUTO_CLOSE INTEGER, " +
                    "TEXT_CONTENTS TEXT, " +
                    "BUTTON_CONTENTS TEXT, " +
                    "RESOURCE_URL TEXT, " +
                    "ACTIVATION_START_TIME INTEGER, " +
                    "ACTIVATION_END_TIME INTEGER, " +
                    "LAST_MODIFIED_TIME INTEGER);"
    };

    /**
     * Opens PO_INAPPMEDIA.db at schema version 1 with the default cursor factory.
     */
    public PoOssDBHelper(Context context) {
        super(context, "PO_INAPPMEDIA" + ".db", null, 1);
    }

    /**
     * Runs only when the database file is first created. An exception from any statement is
     * printed and rethrown, so the remaining statements are skipped and the helper does not treat
     * the database as created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            for (String tableQuery : CREATE_TABLE) {
                db.execSQL(tableQuery);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Values follow PC_INSTALL's column order: key 0 first, then the fields. autoClose is stored
     * as 1 or 0, and numbers are written through Java's string conversion. For example, id 5 and
     * language en start the text as INSERT OR REPLACE INTO PC_INSTALL VALUES(0, 5, 'en', ...
     */
    public String getInsertQuery(PoResultPcInstallList pcInstallList) {
        String query = "INSERT OR REPLACE INTO "
                + "PC_INSTALL" + " VALUES("
                + 0
                + ", "

                + pcInstallList.id
                + ", "

                + wrapQuotes(pcInstallList.language)
                + ", "

                + pcInstallList.rotationPeriod
                + ", "

                + pcInstallList.rotationTimes
                + ", "

                + wrapQuotes(pcInstallList.menu)
                + ", "

                + wrapQuotes(pcInstallList.text)
                + ", "

                + pcInstallList.landingPage
                + ", "

                + (pcInstallList.autoClose ? 1 : 0)
                + ", "

                + wrapQuotes(pcInstallList.resourceUrl)
                + ", "

                + pcInstallList.activationStartTime
                + ", "

                + pcInstallList.activationEndTime
                + ", "

                + pcInstallList.lastModifiedTime
                + ");";
        return query;
    }

    public String getSelectPcInstallById() {
        // The literal '0' matches the integer key because SQLite applies numeric affinity to a
        // text value compared with an INTEGER column. No id is taken, so this always targets the
        // row written by getInsertQuery.
        return "SELECT * FROM " + "PC_INSTALL" + " WHERE " + "\"INDEX\"" + "=" + wrapQuotes(Integer.toString(0)) + ";";
    }

    // Wraps a value as an SQL string literal, doubling embedded single quotes
    private static String wrapQuotes(String arg) {
        // A null argument becomes the quoted text null rather than SQL NULL. O'Brien becomes
        // 'O''Brien'.
        return "'" + (arg == null ? null : arg.replace("'", "''")) + "'";
    }

    private static String escapeQuotes(String arg) {
        return arg.replaceAll("\"", "\"\"");
    }
}
