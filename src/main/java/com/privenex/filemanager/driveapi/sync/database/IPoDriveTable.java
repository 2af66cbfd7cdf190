/*
 * Holds the table and column names of the local drive database as string constants, grouped per
 * table, so the schema builder and the queries share one spelling. Each getColumns returns a new
 * array that can serve as a query projection.
 */
package com.privenex.filemanager.driveapi.sync.database;

import android.support.annotation.NonNull;

public interface IPoDriveTable {
    /**
     * Table names used by PoLinkDBHelper when building and migrating the schema.
     */
    class T_PO_DRIVE_TABLES {
        public static final String FILE_TABLE = "PoLinkFiles";
        public static final String DOC_SETTING_TABLE = "DOC_SETTINGS";
    }

    class COV_PO_DRIVE_FILE {
        public static final String PKEY = "_id";

        public static final String FILEID = "fileId";
        public static final String FILENAME = "fileName";
        public static final String FILEEXT = "fileExt";
        public static final String LASTREVISION = "lastRevision";
        public static final String LASTMODIFIED = "lastModified";
        public static final String FILETYPE = "fileType";
        public static final String PARENTID  = "parentId";
        public static final String SIZE = "size";
        public static final String LASTACCESSTIME = "lastAccessTime";
        public static final String PINUP = "pinUp";
        public static final String HIDE = "hide";
        public static final String PATH = "path";
        public static final String WEBLINKCREADTED = "weblinkCreated";
        public static final String SHARED = "shared";
        public static final String DELETEDTIME = "deletedTime";
        public static final String LASTMODIFIEDREVISION = "lastModifiedRevision";
        public static final String TASKID = "taskId";   //sync taskId
        public static final String SYNCRONIZED = "isSyncronized";    //sync 되었는지 여부 체크
        public static final String ISMYFILE = "isMyFile";
        public static final String MD5 = "md5";
        public static final String REFERENCEID = "referenceId";
        public static final String LASTFILEREVISION = "lastFileRevision";

        /**
         * The constant's name differs from its column string, sharedRevision, so SQL must refer to
         * the column through this constant.
         */
        public static final String DRIVEREVISON = "sharedRevision";
        public static final String ORIGINALID = "originalId";
        public static final String OWNER_NAME = "ownerName";
        public static final String STARRED_TIME = "starredTime";
        public static final String SHOULD_SYNC_STARRED_TIME = "shouldSyncStarredTime";


        /**
         * Returns the columns in declaration order, starting with the key.
         * SHOULD_SYNC_STARRED_TIME is not in the list, so a query using this projection does not
         * return it.
         */
        @NonNull
        public static String[] getColumns() {
            return new String[]{
                    PKEY,
                    FILEID, FILENAME, FILEEXT, LASTREVISION, LASTMODIFIED, FILETYPE,
                    PARENTID, SIZE, LASTACCESSTIME, PINUP, HIDE, PATH,WEBLINKCREADTED,
                    SHARED,DELETEDTIME, LASTMODIFIEDREVISION, TASKID,
                    SYNCRONIZED, ISMYFILE,MD5,
                    REFERENCEID, LASTFILEREVISION,DRIVEREVISON, ORIGINALID, OWNER_NAME,
                    STARRED_TIME
            };
        }
    }

    /**
     * Columns of DOC_SETTINGS. PoLinkDBHelper makes file_Id unique there, so each file has at most
     * one settings row.
     */
    class COV_DOC_SETTING {
        public static final String FILE_ID = "file_Id";
        public static final String READ_POSITION = "read_pos";
        public static final String ZOOM_RATE = "zoom_rate";
        public static final String ZOOM_MODE = "zoom_mode";

        @NonNull
        public static String[] getColumns() {
            return new String[]{
                    FILE_ID, READ_POSITION, ZOOM_RATE, ZOOM_MODE
            };
        }
    }
}
