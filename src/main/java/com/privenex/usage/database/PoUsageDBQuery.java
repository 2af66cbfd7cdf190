/*
 * Builds the raw SQL strings that PoUsageDBManager executes for the usage table, with values
 * inlined into the text instead of bound as parameters. Text values go through wrapQuotes, while
 * numbers are appended directly. Enum fields are stored by their toString names, which the manager
 * later parses with valueOf.
 */
package com.privenex.usage.database;

import android.support.annotation.NonNull;

import com.privenex.usage.data.PoUsageData;

public class PoUsageDBQuery {

    // 기본 - 전체 사용 내역
    @NonNull
    public static String selectUsageQuery() {
        return "SELECT * FROM " + IPoUsageTable.T_PO_USAGE_TABLES.USAGE_TABLE
                + " Order by time ASC ";
    }

    // Quotes a value as an SQL string literal; embedded quotes are doubled, null is kept as the text "null"
    private static String wrapQuotes(String str) {
        String escaped = (str == null) ? "null" : str.replace("'", "''");
        return '\'' + escaped + '\'';
    }

    @NonNull
    public static String insertUsageQuery(@NonNull PoUsageData usageData) {
            // VALUES is positional and must follow the CREATE TABLE column order. NULL in the key
            // slot lets SQLite assign the key, so no existing row is matched for replacement.
            String query = "INSERT OR REPLACE INTO " + IPoUsageTable.T_PO_USAGE_TABLES.USAGE_TABLE
                    + " VALUES (NULL,";

            // For example, a file name it's.doc becomes 'it''s.doc' in the SQL.
            query += wrapQuotes(usageData.getEditorId()) + ", ";
            query += wrapQuotes(usageData.getFileId()) + ", ";
            query += wrapQuotes(usageData.getExt()) + ", ";
            query += usageData.getSize() + ", ";
            query += wrapQuotes(usageData.getFileName()) + ", ";
            query += wrapQuotes(usageData.getActionType().toString()) + ", ";
            query += wrapQuotes(usageData.getDocumentPosition().toString()) + ", ";
            query += wrapQuotes(usageData.getOtherCloud().toString()) + ", ";

            query += usageData.getTime() + ", ";
            // The flag is written as quoted '1' or '0', which the LONG column converts to a number
            // on storage.
            query += wrapQuotes(usageData.getIsOffline() ? "1" : "0") + ", ";

            query += wrapQuotes(usageData.getUserId()) + ") ";
            return query;
    }

    @NonNull
    public static String deleteUsageQuery(int pkey) {
        // pkey is an int, so it is appended without quoting.
        return "DELETE FROM " + IPoUsageTable.T_PO_USAGE_TABLES.USAGE_TABLE
                + " WHERE " + IPoUsageTable.COV_PO_USAGE.PKEY + " = " + pkey;
    }

    @NonNull
    public static String deleteTableQuery (String tableName){
        String query = "DELETE FROM " + tableName;
        return query;
    }

    @NonNull
    public static String updateUserIdAllQuery(String userId){
        // A null user ID becomes an unquoted SQL NULL here, unlike wrapQuotes, which would store
        // the text 'null'.
        String value = (userId == null) ? "null" : wrapQuotes(userId);
        String query = " SET " + IPoUsageTable.COV_PO_USAGE.USERID + " = " + value;
        // The statement is assembled back to front. For "abc" the result is UPDATE PoLinkUsage SET
        // userID = 'abc', with no WHERE clause, so every row changes.
        query = IPoUsageTable.T_PO_USAGE_TABLES.USAGE_TABLE + query;
        query = "UPDATE " + query;
        return query;
    }
}
