/*
 * Defines the SQLite schema for message data and builds it on a database's first creation, when
 * the helper calls onCreate and each CREATE TABLE statement in CREATE_TABLE_SQL runs in array
 * order. The single-argument constructor fixes the file name and schema version 1, while the
 * four-argument one lets the caller pick the name, cursor factory and version. onUpgrade is empty,
 * so a higher version leaves existing tables and rows unchanged.
 */
package com.privenex.filemanager.polink.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * MessageTable을 생성한다.
 */
public class PoLinkMessageDBHelper extends SQLiteOpenHelper implements IMessageTable {

    /**
     * Table names in the same order as the statements in CREATE_TABLE_SQL, so index i names the
     * table that CREATE_TABLE_SQL[i] creates.
     */
    public static final String[] TABLES = {
            "GROUP_LIST",
            "ATTENDEE",
            "MESSAGE",
            "SHARE_LIST",
            "LOCAL_CACHE"
    };

    /**
     * GROUP_LIST and LOCAL_CACHE hold one row per GROUP_ID; ATTENDEE rejects a repeated (EMAIL,
     * GROUP_ID) pair, MESSAGE a repeated (MESSAGE_ID, GROUP_ID, TIME) and SHARE_LIST a repeated
     * (SHARE_ID, SHARE_GROUP_ID), so a plain insert of such a duplicate fails. Columns declared
     * LONG get NUMERIC affinity under SQLite's type rules.
     */
    public static final String[] CREATE_TABLE_SQL = {
            "CREATE TABLE GROUP_LIST("
            + "GROUP_ID LONG PRIMARY KEY,"
            + "NEW_MESSAGE_COUNT INTEGER,"
            + "GROUP_NAME TEXT,"
            + "LAST_MSG_ID INTEGER,"
            + "ATTENDEE_COUNT INTEGER"
            + ")",

            "CREATE TABLE ATTENDEE("
            + "ATTENDEE_ID LONG,"
            + "ATTENDEE_NAME TEXT,"
            + "EMAIL TEXT,"
            + "LAST_INVITE_SEND_TIME INTEGER DEFAULT 0,"
            + "ADD_FRIEND INTEGER DEFAULT 0,"
            + "GROUP_ID INTEGER,"
            + "UNIQUE (EMAIL,GROUP_ID)"
            + ")",

            "CREATE TABLE MESSAGE("
            + "MESSAGE_ID INTEGER,"
            + "GROUP_ID INTEGER,"
            + "MESSAGE_TYPE INTEGER,"
            + "DATA TEXT,"
            + "EDITOR_ID TEXT,"
            + "EDITOR_NAME TEXT,"
            + "TIME INTEGER,"
            + "STATUS TEXT ,"
            + " SYSTEM_MESSAGE_TYPE INTEGER,"
            + "SYSTEM_MESSAGE_ACTOR_ID TEXT,"
            + "SYSTEM_MESSAGE_ACTOR_NAME TEXT,"
            + "SYSTEM_MESSAGE_ACTOR_EMAIL TEXT,"
            + "SYSTEM_MESSAGE_DATA_1 TEXT,"
            + "SYSTEM_MESSAGE_DATA_2 TEXT,"
            + "SYSTEM_MESSAGE_DATA_3 TEXT,"
            + "SYSTEM_MESSAGE_DATA_4 TEXT,"
            + "SYSTEM_MESSAGE_DATA_5 TEXT,"
            + "SYSTEM_MESSAGE_DATA_6 TEXT,"
            + "SYSTEM_MESSAGE_DATA_7 TEXT,"
            + "SYSTEM_MESSAGE_DATA_8 TEXT,"
            + "SYSTEM_MESSAGE_DATA_9 TEXT,"
            + "SYSTEM_MESSAGE_DATA_10 TEXT,"
            + "UNIQUE (MESSAGE_ID,GROUP_ID,TIME)"
            + ")",

            "CREATE TABLE SHARE_LIST("
            + "SHARE_ID LONG,"
            + "SHARE_OWNER_ID TEXT,"
            + "SHARE_OWNER_NAME TEXT,"
            + "SHARE_OWNER_EMAIL TEXT,"
            + "SHARE_GROUP_ID LONG,"
            + "SHARE_CREATE_TIME INTEGER,"
            + "FILE_ID TEXT,"
            + "FILE_NAME TEXT,"
            + "FILE_LAST_REVISION INTEGER,"
            + "FILE_LAST_MODIFIED_TIME INTEGER,"
            + "FILE_SIZE LONG,"

            + "UNIQUE (SHARE_ID,SHARE_GROUP_ID)"
            + ")",

            "CREATE TABLE LOCAL_CACHE("
            + "GROUP_ID LONG PRIMARY KEY,"
            + "LAST_INPUT_MESSAGE_DATA TEXT"
            + ")"
    };

    /**
     * Uses a fixed database file name and schema version 1.
     */
    public PoLinkMessageDBHelper( Context context ) {
        super( context, "PrivenexPoLinkMessages.db", null, 1 );
    }

    public PoLinkMessageDBHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version ) {
        // Opens the database file with the given name, factory and version.
        super(context, databaseName, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Statements run one by one in array order; SQLite executes a single statement per
            // execSQL call.
            int tableCount = CREATE_TABLE_SQL.length;
            for (int i = 0; i < tableCount; i++) {
                db.execSQL(CREATE_TABLE_SQL[i]);
            }
        } catch (Exception e){
            // An exception from any statement ends the loop, so later tables in the array are not
            // created and the error is only printed.
            e.printStackTrace();
        }

    }

    /**
     * The single-argument constructor passes version 1, so this runs only if a larger version is
     * passed to the four-argument constructor.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
