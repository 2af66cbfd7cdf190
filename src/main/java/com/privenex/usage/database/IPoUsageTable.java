/*
 * Names the single usage table and its column names, shared by the helper that creates the table,
 * the query builder that writes SQL text and the manager that reads rows back by column name.
 */
package com.privenex.usage.database;

import android.support.annotation.NonNull;

public interface IPoUsageTable {

    class T_PO_USAGE_TABLES {
        public static final String USAGE_TABLE  = "PoLinkUsage";
    }

    class COV_PO_USAGE {
        public static final String PKEY          = "_id";

        public static final String EDITORID      = "editorId";

        public static final String FILEID        = "fileId";
        public static final String FILENAME      = "fileName";
        public static final String EXT           = "ext";
        public static final String SIZE          = "size";

        /**
         * The user action is stored in a column named "fileType", so SQL and cursor lookups must
         * use this constant rather than the field name.
         */
        public static final String ACTIONTYPE    = "fileType";
        public static final String DOCUMENTPOSITION
                                              = "documentPosition";
        public static final String OTHERCLOUD    = "otherCloud";
        public static final String TIME          = "time";
        public static final String OFFLINE       = "offline";

        public static final String USERID        = "userID";

        /**
         * Lists the columns in the same order as the CREATE TABLE statement, which is also the
         * positional order that the insert query's VALUES list relies on.
         */
        @NonNull
        public static String[] getColumns() {
            return new String[] {PKEY, EDITORID, FILEID, EXT, SIZE, FILENAME, ACTIONTYPE,
                    DOCUMENTPOSITION, OTHERCLOUD, TIME, OFFLINE, USERID};
        }
    }

}
