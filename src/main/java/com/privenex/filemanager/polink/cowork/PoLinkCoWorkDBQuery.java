/*
 * Builds SQL statement strings for the local SQLite tables that cache co-work data: works, users,
 * file info, notice history with its attendees, authorities and PDF conversions, invites, and
 * recently opened and starred files. Every method is static, keeps no state and only returns text,
 * which the caller runs on its own database. Text values are spliced in as literals through
 * wrapQuotes and escapeLiteral, which quote them and double single quotes. Numbers go in bare, and
 * booleans are written as 1 or 0. Most inserts give their values by position, so they rely on each
 * table's column order, and each SELECT returns columns in a fixed order that readers of the
 * cursor must follow.
 */
package com.privenex.filemanager.polink.cowork;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.privenex.httpmodule.requestdata.cowork.PoCoworkFileInfo;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkHistory;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkInvite;

/**
 * Has no fields and is never instantiated by the code here. Table and column names are written
 * inline as text in each builder, so a renamed column has to be changed in every query that
 * mentions it.
 */
public class PoLinkCoWorkDBQuery implements ICoWorkTable {
    /**
     * Writes a whole COWORK_WORK row by position: id, created time, update time, attendee count,
     * public authority, custom mode as 1 or 0, owner id and file id. OR REPLACE means that if a
     * unique column already holds the value, SQLite deletes that row first, so writing the same
     * work again overwrites it rather than failing. A null ownerId or fileId is stored as the text
     * null, not as SQL NULL.
     */
    @NonNull
    public static String insertOrReplaceWorkQuery(@NonNull final TWork work) {
        final StringBuilder query = new StringBuilder();

        query.append("INSERT OR REPLACE INTO ")
                .append("COWORK_WORK")
                .append(" VALUES (")
                .append(wrapQuotes(work.id) + ", ")
                .append(work.createdTime + ", ")
                .append(work.updateTime + ", ")
                .append(work.attendeeCount + ", ")
                .append(work.publicAuthority + ", ")
                .append(((work.isCustomMode) ? 1 : 0) + ", ")
                .append(wrapQuotes(work.ownerId) + ", ")
                .append(wrapQuotes(work.fileId) + ")");

        return query.toString();
    }

    /**
     * Empties COWORK_WORK with no WHERE clause and touches no other table. Starred entries for the
     * removed works stay in COWORK_STARRED until shrinkCoworkStarredQuery is run.
     */
    @NonNull
    public static String deleteWorksQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM ")
                .append("COWORK_WORK");

        return query.toString();
    }

    /**
     * Builds the same three-value COWORK_USER row as the overload below, taken from a TUser. Id,
     * name and email go in that order, each quoted, and a null field becomes the text null.
     */
    @NonNull
    public static String insertUserQuery(@NonNull final TUser user) {
        final StringBuilder query = new StringBuilder();
        query.append("INSERT OR REPLACE INTO ")
                .append("COWORK_USER")
                .append(" VALUES (")
                .append(wrapQuotes(user.id) + ", ")
                .append(wrapQuotes(user.name) + ", ")
                .append(wrapQuotes(user.email) + ")");

        return query.toString();
    }

    /**
     * Overload for callers that hold the parts separately. For example, ("u1", "Dev's", email)
     * gives INSERT OR REPLACE INTO COWORK_USER VALUES ('u1', 'Dev''s', ...), with the quote
     * doubled by wrapQuotes.
     */
    @NonNull
    public static String insertUserQuery(String userId, String userName, String userEmail) {
        final StringBuilder query = new StringBuilder();
        query.append("INSERT OR REPLACE INTO ")
                .append("COWORK_USER")
                .append(" VALUES (")
                .append(wrapQuotes(userId) + ", ")
                .append(wrapQuotes(userName) + ", ")
                .append(wrapQuotes(userEmail) + ")");

        return query.toString();
    }

    /**
     * Unlike the positional inserts, this one names its ten columns, so it does not depend on the
     * table's column order. For example, a name of Q3's plan is written as 'Q3''s plan'.
     */
    @NonNull
    public static String insertOrReplaceFileInfoQuery(@NonNull final TFileInfo fileInfo) {
        final StringBuilder query = new StringBuilder();

        query.append("INSERT OR REPLACE INTO ")
                .append("COWORK_FILE_INFO")
                .append(" (")
                .append("ID" + ",")
                .append("NAME" + ",")
                .append("SIZE" + ",")
                .append("LAST_MODIFIED" + ",")
                .append("REVISION" + ",")
                .append("REVISION_FILE" + ",")
                .append("COUNT_WEB_VIEW" + ",")
                .append("COUNT_COMMENTS" + ",")
                .append("ORIGINAL_ID" + ",")
                .append("OWNER_ID" + ")")
                .append("VALUES (")
                .append(wrapQuotes(fileInfo.id) + ", ");
        // TextUtils.isEmpty is true for null as well as for "", so both are written as an empty
        // string literal instead of the text null.
        if (TextUtils.isEmpty(fileInfo.name)) {
            query.append("''" + ", ");
        } else {
            query.append("'" + fileInfo.name.replace("'", "''") + "'" + ", ");
        }

        query.append(fileInfo.size + ", ")
                .append(fileInfo.lastModified + ", ")
                .append(fileInfo.revision + ", ")
                .append(fileInfo.revisionFile + ", ")
                .append(fileInfo.countWebView + ", ")
                .append(fileInfo.countComment + ", ");
        // A null, empty or all-blank originalId is stored as SQL NULL, so ORIGINAL_ID IS NULL can
        // test for it. Any other value is quoted exactly as given, including surrounding spaces.
        if (fileInfo.originalId == null || fileInfo.originalId.trim().isEmpty()) {
            query.append("NULL" + ", ");
        } else {
            query.append(wrapQuotes(fileInfo.originalId) + ", ");
        }
        // ownerId gets no blank check, so a null owner id is stored as the text null.
        query.append(wrapQuotes(fileInfo.ownerId) + ")");

        return query.toString();
    }

    /**
     * Builds the same statement as the TFileInfo overload from a PoCoworkFileInfo, whose counter
     * fields are named countWebview and countComments. The same empty-name and blank-originalId
     * rules apply, so the two overloads must be changed together.
     */
    @NonNull
    public static String insertOrReplaceFileInfoQuery(PoCoworkFileInfo fileInfo) {
        final StringBuilder query = new StringBuilder();

        query.append("INSERT OR REPLACE INTO ")
                .append("COWORK_FILE_INFO")
                .append(" (")
                .append("ID" + ",")
                .append("NAME" + ",")
                .append("SIZE" + ",")
                .append("LAST_MODIFIED" + ",")
                .append("REVISION" + ",")
                .append("REVISION_FILE" + ",")
                .append("COUNT_WEB_VIEW" + ",")
                .append("COUNT_COMMENTS" + ",")
                .append("ORIGINAL_ID" + ",")
                .append("OWNER_ID" + ")")
                .append("VALUES (")
                .append(wrapQuotes(fileInfo.id) + ", ");
        if (TextUtils.isEmpty(fileInfo.name)) {
            query.append("''" + ", ");
        } else {
            query.append("'" + fileInfo.name.replace("'", "''") + "'" + ", ");
        }

        query.append(fileInfo.size + ", ")
                .append(fileInfo.lastModified + ", ")
                .append(fileInfo.revision + ", ")
                .append(fileInfo.revisionFile + ", ")
                .append(fileInfo.countWebview + ", ")
                .append(fileInfo.countComments + ", ");
        if (fileInfo.originalId == null || fileInfo.originalId.trim().isEmpty()) {
            query.append("NULL" + ", ");
        } else {
            query.append(wrapQuotes(fileInfo.originalId) + ", ");
        }
        query.append(wrapQuotes(fileInfo.ownerId) + ")");

        return query.toString();
    }

    /**
     * Writes a COWORK_HISTORY row of eleven values by position. comment is passed straight to
     * replace, so it must not be null or a NullPointerException is thrown. Other null string
     * fields are stored as the text null.
     */
    @NonNull
    public static String insertOrReplaceHistoryQuery(@NonNull final THistory history) {
        final StringBuilder query = new StringBuilder();

        query.append("INSERT OR REPLACE INTO ")
                .append("COWORK_HISTORY")
                .append(" VALUES (")
                .append(wrapQuotes(history.idNotice) + ", ")
                .append(wrapQuotes(history.type) + ", ")
                .append(history.time + ", ")
                .append(((history.readNotice) ? 1 : 0) + ", ")
                .append(wrapQuotes(history.idComment) + ", ")
                .append("'" + history.comment.replace("'", "''") + "'" + ", ")
                .append(history.countWebview + ", ")
                .append(wrapQuotes(history.userId) + ", ")
                .append(wrapQuotes(history.fileId) + ", ")
                .append(wrapQuotes(history.workId) + ", ")
                .append(wrapQuotes(history.message) + ")");

        return query.toString();
    }

    /**
     * Builds the same row from a PoCoworkHistory, taking the user id and file id from its nested
     * objects, so user, fileInfo and comment must all be non-null. It writes only the history row.
     * The user, file info and PDF conversion rows that selectHistoryQuery joins against need their
     * own inserts.
     */
    @NonNull
    public static String insertOrReplaceHistoryQuery(@NonNull final PoCoworkHistory coworkHistory) {
        final StringBuilder query = new StringBuilder();

        query.append("INSERT OR REPLACE INTO ")
                .append("COWORK_HISTORY")
                .append(" VALUES (")
                .append(wrapQuotes(coworkHistory.idNotice) + ", ")
                .append(wrapQuotes(coworkHistory.type) + ", ")
                .append(coworkHistory.time + ", ")
                .append(((coworkHistory.readNotice) ? 1 : 0) + ", ")
                .append(wrapQuotes(coworkHistory.idComment) + ", ")
                .append("'" + coworkHistory.comment.replace("'", "''") + "'" + ", ")
                .append(coworkHistory.countWebview + ", ")
                .append(wrapQuotes(coworkHistory.user.id) + ", ")
                .append(wrapQuotes(coworkHistory.fileInfo.id) + ", ")
                .append(wrapQuotes(coworkHistory.workId) + ", ")
                .append(wrapQuotes(coworkHistory.message) + ")");

        return query.toString();
    }

    /**
     * Writes one COWORK_PDF_CONVERT row keyed by the notice id, and pdfConvertFileInfo must be
     * non-null. selectHistoryQuery joins history to this table with an inner condition, so a
     * notice with no row here is not returned at all.
     */
    @NonNull
    public static String insertOrReplacePdfConvertQuery(@NonNull final PoCoworkHistory coworkHistory) {
        final StringBuilder query = new StringBuilder();

        query.append("INSERT OR REPLACE INTO ")
                .append("COWORK_PDF_CONVERT")
                .append(" VALUES (")
                .append(wrapQuotes(coworkHistory.idNotice) + ", ")
                .append(wrapQuotes(coworkHistory.pdfConvertFileInfo.convertId) + ", ")
                .append(wrapQuotes(coworkHistory.pdfConvertFileInfo.fileId) + ", ");

        // An empty or null PDF name becomes ''. Any other name has its single quotes doubled by
        // hand, which gives the same result as wrapQuotes for a non-empty name.
        if (TextUtils.isEmpty(coworkHistory.pdfConvertFileInfo.pdfName)) {
            query.append("''" + ", ");
        } else {
            query.append("'" + coworkHistory.pdfConvertFileInfo.pdfName.replace("'", "''") + "'" + ", ");
        }

        query.append(wrapQuotes(coworkHistory.pdfConvertFileInfo.ext) + ", ")
                .append(wrapQuotes(coworkHistory.pdfConvertFileInfo.result) + ",")
                .append(wrapQuotes(coworkHistory.pdfConvertFileInfo.convertedTime) + ")");

        return query.toString();
    }

    /**
     * Records that an email took part in a notice. selectHistoryAttendeeQuery matches this email
     * against COWORK_USER.EMAIL, so the attendee is only listed if a user row with that exact
     * email exists.
     */
    @NonNull
    public static String insertOrReplaceHistoryAttendeeQuery(@NonNull final String historyId,
                                                             @NonNull final String emailAttendee) {

        final StringBuilder query = new StringBuilder("INSERT OR REPLACE INTO ");
        query.append("COWORK_HISTORY_ATTENDANCE")
                .append(" VALUES (")
                .append(wrapQuotes(historyId) + ", ")
                .append(wrapQuotes(emailAttendee) + ") ");

        return query.toString();
    }

    /**
     * Stores the authority as a bare integer next to the notice id and email.
     * selectHistoryAttendeeQuery needs a row here with the same notice id and email as the
     * attendance row, otherwise that attendee is dropped from the result.
     */
    @NonNull
    public static String insertOrReplaceModifyAuthorityQuery(@NonNull final String historyId,
                                                             @NonNull final String emailInvitee,
                                                             int authority) {

        final StringBuilder query = new StringBuilder("INSERT OR REPLACE INTO ");
        query.append("COWORK_HISTORY_AUTHORITY")
                .append(" VALUES (")
                .append(wrapQuotes(historyId) + ", ")
                .append(wrapQuotes(emailInvitee) + ", ")
                .append(authority + ") ");

        return query.toString();
    }

    /**
     * Sets READ_NOTICE to 1 or 0 for the notice whose ID_NOTICE equals idNotice as text. An id
     * that matches nothing changes no rows and raises no error.
     */
    @NonNull
    public static String updateHistoryReadMarkQuery(@NonNull final String idNotice, boolean read) {
        final StringBuilder query = new StringBuilder();
        query.append("UPDATE ")
                .append("COWORK_HISTORY")
                .append(" SET ")
                .append("READ_NOTICE" + " = " + (read ? 1 : 0))
                .append(" WHERE ")
                .append("ID_NOTICE" + " = " + wrapQuotes(idNotice));

        return query.toString();
    }

    /**
     * Marks as read every notice whose id, read as an integer, is at most idNotice. The CAST gives
     * the left side integer affinity, so SQLite compares the quoted literal as a number too. With
     * idNotice "120", ids "95" and "120" are marked but "121" is not, whereas a text comparison
     * would rank "95" above "120".
     */
    @NonNull
    public static String updateHistoryReadMarkAllQuery(String idNotice) {
        final StringBuilder query = new StringBuilder();
        query.append("UPDATE ")
                .append("COWORK_HISTORY")
                .append(" SET ")
                .append("READ_NOTICE" + " = 1")
                .append(" WHERE ")
                .append("CAST(" + "ID_NOTICE" + " AS INTEGER)" + " <= " + wrapQuotes(idNotice));

        return query.toString();
    }

    /**
     * Returns one row with one column, which is 0 when every notice has been read or the table is
     * empty.
     */
    @NonNull
    public static String selectUnreadCountQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("SELECT COUNT(*) ")
                .append(" FROM ")
                .append("COWORK_HISTORY")
                .append(" WHERE ")
                .append("READ_NOTICE" + " = 0");

        return query.toString();
    }

    /**
     * Removes only the history row. Attendance, authority and PDF conversion rows for that notice
     * remain, and the bulk deletes below clear those.
     */
    @NonNull
    public static String deleteHistoryQuery(@NonNull final String idNotice) {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM ")
                .append("COWORK_HISTORY")
                .append(" WHERE ")
                .append("ID_NOTICE" + " = " + wrapQuotes(idNotice));

        return query.toString();
    }

    /**
     * Empties COWORK_HISTORY. Attendances and authorities have their own delete builders below,
     * and COWORK_PDF_CONVERT can be cleared with deleteTableQuery.
     */
    @NonNull
    public static String deleteHistoriesQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM ")
                .append("COWORK_HISTORY");

        return query.toString();
    }

    @NonNull
    public static String deleteHistoryAttendeesQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM ")
                .append("COWORK_HISTORY_ATTENDANCE");

        return query.toString();
    }

    @NonNull
    public static String deleteHistoryAuthoritiesQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM ")
                .append("COWORK_HISTORY_AUTHORITY");

        return query.toString();
    }

    /**
     * Returns every cached work with its owner and file details. The comma joins plus the WHERE
     * conditions act as inner joins, so a work whose owner is missing from COWORK_USER or whose
     * file is missing from COWORK_FILE_INFO is left out. The LEFT OUTER JOIN keeps unstarred
     * works, with NULL in the last column. There are 6 work, 3 user, 9 file and 1 starred column,
     * so STARRED_TIME is at index 18. Several columns share names such as ID, so readers should
     * use indexes.
     */
    @NonNull
    public static String selectWorkQuery() {
        final String coWorkColumns = "COWORK_WORK.ID,COWORK_WORK.CREATED_TIME,COWORK_WORK.UPDATE_TIME,COWORK_WORK.ATTENDEE_COUNT,COWORK_WORK.PUBLIC_AUTHORITY,COWORK_WORK.IS_CUSTOM_MODE";
        final String userColumns = "COWORK_USER.ID,COWORK_USER.NAME,COWORK_USER.EMAIL";
        final String fileInfoColumns = "COWORK_FILE_INFO.ID,COWORK_FILE_INFO.NAME,"
                + "COWORK_FILE_INFO .SIZE,COWORK_FILE_INFO.LAST_MODIFIED,COWORK_FILE_INFO.REVISION,"
                + "COWORK_FILE_INFO.REVISION_FILE,COWORK_FILE_INFO.COUNT_WEB_VIEW,"
                + "COWORK_FILE_INFO.COUNT_COMMENTS,COWORK_FILE_INFO.ORIGINAL_ID";
        final String starredTime = "COWORK_STARRED.STARRED_TIME";

        final StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append(coWorkColumns)
                .append(",")
                .append(userColumns)
                .append(",")
                .append(fileInfoColumns)
                .append(",")
                .append(starredTime)
                .append(" FROM ")
                .append("COWORK_WORK,COWORK_USER,COWORK_FILE_INFO")
                .append(" LEFT OUTER JOIN ")
                .append("COWORK_STARRED")
                .append(" ON ")
                .append("COWORK_WORK.FILE_INFO_ID")
                .append(" = ")
                .append("COWORK_STARRED.FILE_ID")
                .append(" WHERE ")
                .append("COWORK_WORK.OWNER_ID=COWORK_USER.ID AND ")
                .append("COWORK_WORK.FILE_INFO_ID=COWORK_FILE_INFO.ID");

        return query.toString();
    }

    /**
     * Returns one row holding the number of cached works, which is 0 for an empty table.
     */
    @NonNull
    public static String selectWorkCountQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("SELECT COUNT(*) ")
                .append(" FROM ")
                .append("COWORK_WORK");

        return query.toString();
    }

    /**
     * SELECT * returns the columns in table order, so readers depend on the schema's column order.
     */
    @NonNull
    public static String selectUserQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ")
                .append("COWORK_USER");

        return query.toString();
    }

    /**
     * Like selectUserQuery, returns every file info row in table column order, including rows not
     * referenced by any work.
     */
    @NonNull
    public static String selectFileQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ")
                .append("COWORK_FILE_INFO");

        return query.toString();
    }

    /**
     * Lists notices with the user, file and PDF conversion they refer to. All four tables are
     * joined with inner conditions, so a notice missing any of the three is omitted. The file
     * columns differ from the work queries: there is no REVISION_FILE, and OWNER_ID comes last.
     * That gives 9 history, 3 user, 9 file and 6 conversion columns, 27 in all. There is no ORDER
     * BY, so row order is not fixed.
     */
    @NonNull
    public static String selectHistoryQuery() {
        final String historyColumns = "COWORK_HISTORY.ID_NOTICE,COWORK_HISTORY.TYPE,"
                + "COWORK_HISTORY.TIME,COWORK_HISTORY.READ_NOTICE,COWORK_HISTORY.ID_COMMENT, "
                + "COWORK_HISTORY.COMMENT, COWORK_HISTORY.COUNT_WEB_VIEW, "
                + "COWORK_HISTORY.WORK_ID, COWORK_HISTORY.MESSAGE";
        final String userColumns = "COWORK_USER.ID,COWORK_USER.NAME,COWORK_USER.EMAIL";
        final String fileColumns = "COWORK_FILE_INFO.ID,COWORK_FILE_INFO.NAME,"
                + "COWORK_FILE_INFO.SIZE,COWORK_FILE_INFO.LAST_MODIFIED,COWORK_FILE_INFO.REVISION,"
                + "COWORK_FILE_INFO.COUNT_WEB_VIEW,COWORK_FILE_INFO.COUNT_COMMENTS,COWORK_FILE_INFO.ORIGINAL_ID,"
                + "COWORK_FILE_INFO.OWNER_ID";

        final String pdfConvertColumns = "COWORK_PDF_CONVERT.CONVERT_ID,"
                + "COWORK_PDF_CONVERT.FILE_ID,COWORK_PDF_CONVERT.PDF_NAME,"
                + "COWORK_PDF_CONVERT.EXT,COWORK_PDF_CONVERT.RESULT,"
                + "COWORK_PDF_CONVERT.CONVERTED_TIME";

        final StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append(historyColumns)
                .append(", ")
                .append(userColumns)
                .append(",")
                .append(fileColumns)
                .append(",")
                .append(pdfConvertColumns)
                .append(" FROM ")
                .append("COWORK_HISTORY, COWORK_USER, COWORK_FILE_INFO, COWORK_PDF_CONVERT")
                .append(" WHERE ")
                .append("COWORK_HISTORY.USER_ID = COWORK_USER.ID AND ")
                .append("COWORK_HISTORY.FILE_ID = COWORK_FILE_INFO.ID AND ")
                .append("COWORK_HISTORY.ID_NOTICE = COWORK_PDF_CONVERT.HISTORY_ID");

        return query.toString();
    }

    /**
     * Same 27 columns and joins as selectHistoryQuery, limited to one notice id. The cursor is
     * empty when the id is unknown or any of the joined rows is missing.
     */
    @NonNull
    public static String selectHistoryQuery(String idNotice) {
        final String historyColumns = "COWORK_HISTORY.ID_NOTICE,COWORK_HISTORY.TYPE,"
                + "COWORK_HISTORY.TIME,COWORK_HISTORY.READ_NOTICE,COWORK_HISTORY.ID_COMMENT, "
                + "COWORK_HISTORY.COMMENT, COWORK_HISTORY.COUNT_WEB_VIEW, "
                + "COWORK_HISTORY.WORK_ID, COWORK_HISTORY.MESSAGE";
        final String userColumns = "COWORK_USER.ID,COWORK_USER.NAME,COWORK_USER.EMAIL";
        final String fileColumns = "COWORK_FILE_INFO.ID,COWORK_FILE_INFO.NAME,"
                + "COWORK_FILE_INFO.SIZE,COWORK_FILE_INFO.LAST_MODIFIED,COWORK_FILE_INFO.REVISION,"
                + "COWORK_FILE_INFO.COUNT_WEB_VIEW,COWORK_FILE_INFO.COUNT_COMMENTS,COWORK_FILE_INFO.ORIGINAL_ID,"
                + "COWORK_FILE_INFO.OWNER_ID";
        final String pdfConvertColumns = "COWORK_PDF_CONVERT.CONVERT_ID,"
                + "COWORK_PDF_CONVERT.FILE_ID,COWORK_PDF_CONVERT.PDF_NAME,"
                + "COWORK_PDF_CONVERT.EXT,COWORK_PDF_CONVERT.RESULT,"
                + "COWORK_PDF_CONVERT.CONVERTED_TIME";

        final StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append(historyColumns)
                .append(", ")
                .append(userColumns)
                .append(",")
                .append(fileColumns)
                .append(",")
                .append(pdfConvertColumns)
                .append(" FROM ")
                .append("COWORK_HISTORY, COWORK_USER, COWORK_FILE_INFO, COWORK_PDF_CONVERT")
                .append(" WHERE ")
                .append("COWORK_HISTORY.USER_ID = COWORK_USER.ID AND ")
                .append("COWORK_HISTORY.FILE_ID = COWORK_FILE_INFO.ID AND ")
                .append("COWORK_HISTORY.ID_NOTICE = COWORK_PDF_CONVERT.HISTORY_ID AND ")
                .append("COWORK_HISTORY.ID_NOTICE = " + wrapQuotes(idNotice));

        return query.toString();
    }

    /**
     * Returns the id, name, email and authority of each attendee of one notice. Attendance is
     * joined to users by email, and to authorities by both notice id and email. An attendee
     * missing from COWORK_USER, or without an authority row for this notice, is omitted.
     */
    @NonNull
    public static String selectHistoryAttendeeQuery(@NonNull final String historyId) {
        final String userColumns = "COWORK_USER.ID, COWORK_USER.NAME, COWORK_USER.EMAIL, COWORK_HISTORY_AUTHORITY.AUTHORITY";

        final StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append(userColumns)
                .append(" FROM ")
                .append("COWORK_HISTORY_ATTENDANCE, COWORK_USER, COWORK_HISTORY_AUTHORITY")
                .append(" WHERE ")
                .append("COWORK_HISTORY_ATTENDANCE.EMAIL_ATTENDEE = COWORK_USER.EMAIL AND ")
                .append("COWORK_HISTORY_ATTENDANCE.ID_HISTORY = COWORK_HISTORY_AUTHORITY.NOTICE_ID AND ")
                .append("COWORK_HISTORY_ATTENDANCE.EMAIL_ATTENDEE = COWORK_HISTORY_AUTHORITY.USER_EMAIL AND ")
                .append("COWORK_HISTORY_ATTENDANCE.ID_HISTORY = " + wrapQuotes(historyId));

        return query.toString();
    }

    /**
     * MAX yields exactly one row, which holds NULL when COWORK_WORK is empty, so the reader has to
     * handle a null value before using it as a time.
     */
    public static String getLastUpdateTime() {
        final StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append("MAX(COWORK_WORK.UPDATE_TIME)")
                .append(" FROM ")
                .append("COWORK_WORK");

        return query.toString();
    }

    /**
     * Plain INSERT of ten values, not OR REPLACE, so a row that clashes with a unique constraint
     * makes the statement fail instead of overwriting. The five ids are appended without quotes,
     * in their string form. Email and name are quoted, and member and checked become 1 or 0.
     */
    public static String insertInviteQuery(PoCoworkInvite inviteGroup) {
        final StringBuilder query = new StringBuilder();
        query.append("INSERT INTO ")
                .append("COWORK_INVITE")
                .append(" VALUES (")
                .append((inviteGroup.id) + ", ")
                .append((inviteGroup.idInvite) + ", ")
                .append((inviteGroup.idCoWork) + ", ")
                .append((inviteGroup.idUser) + ", ")
                .append((inviteGroup.idInviter) + ", ")
                .append(wrapQuotes(inviteGroup.email) + ", ")
                .append(wrapQuotes(inviteGroup.name) + ", ")
                .append(((inviteGroup.member) ? 1 : 0) + ", ")
                .append(inviteGroup.timeUpdate + ", ")
                .append(((inviteGroup.checked) ? 1 : 0) + ");");
        return query.toString();
    }

    /**
     * Sorts by UPDATE_TIME ascending, the default, so the oldest update comes first. Rows with
     * equal times come in no set order.
     */
    public static String selectInviteListQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ")
                .append("COWORK_INVITE")
                .append(" order by ")
                .append("UPDATE_TIME");

        return query.toString();
    }

    /**
     * Deletes every invite row whose INVITE_ID equals the quoted id. If none match, nothing is
     * deleted.
     */
    public static String deleteInviteGroupQuery(String inviteId) {
        return "DELETE FROM COWORK_INVITE WHERE INVITE_ID=" + wrapQuotes(inviteId);
    }

    /**
     * Empties COWORK_INVITE with no WHERE clause, for example before the list is filled again with
     * insertInviteQuery.
     */
    public static String clearInviteList() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM ")
                .append("COWORK_INVITE");

        return query.toString();
    }

    /**
     * The name is placed into the statement as written, without quotes, so callers pass a literal
     * table name such as COWORK_PDF_CONVERT.
     */
    @NonNull
    public static String deleteTableQuery(String tableName) {
        return "DELETE FROM " + tableName;
    }

/***
 * Recent Table
 */

    // Table Recent INSERT 문
    @NonNull
    public static String insertCoworkRecentQuery(String fileId, long accessTime) {
        // Plain INSERT of file id and access time in table order. Unlike
        // insertOrReplaceCoworkRecentQuery, it does not remove an existing row with the same key,
        // so a key conflict makes it fail.
        final StringBuilder query = new StringBuilder();
        query.append("INSERT INTO ")
                .append("COWORK_RECENT")
                .append(" VALUES (")
                .append(wrapQuotes(fileId) + ", ")
                .append(accessTime + " );");

        return query.toString();
    }

    // Table Recent UPDATE 문
    @NonNull
    public static String updateCoworkRecentQuery(String fileId, long accessTime) {
        // Changes only the time of an existing row. If no row has that FILE_ID, nothing happens,
        // so this statement cannot add a file to the recent list.
        final StringBuilder query = new StringBuilder();
        query.append("UPDATE ")
                .append("COWORK_RECENT")
                .append(" SET ")
                .append("ACCESS_TIME" + " = " + accessTime)
                .append(" WHERE ")
                .append("FILE_ID" + " = " + wrapQuotes(fileId));

        return query.toString();
    }

    // Table Recent INSERT OR REPLACE 문
    @NonNull
    public static String insertOrReplaceCoworkRecentQuery(String fileId, long accessTime) {
        // Adds the row or, on a key conflict, replaces the old one, so the same statement serves
        // both a first access and a repeat access.
        final StringBuilder query = new StringBuilder();
        query.append("INSERT OR REPLACE INTO ")
                .append("COWORK_RECENT")
                .append(" VALUES (")
                .append(wrapQuotes(fileId) + ", ")
                .append(accessTime + ")");

        return query.toString();
    }

    // Table Recent DELETE 문
    @NonNull
    public static String deleteCoworkRecentQuery(String fileID) {
        // Removes the file from the recent list. selectCoWorkRecentQuery and selectSharedQuery
        // stop returning its work, but the COWORK_WORK row itself is kept.
        return "DELETE FROM COWORK_RECENT WHERE FILE_ID=" + wrapQuotes(fileID);
    }

    /**
     * Returns the same columns as selectWorkQuery with ACCESS_TIME inserted before STARRED_TIME,
     * 20 in all. Only works whose file has a COWORK_RECENT row are included. There is no ORDER BY,
     * so sorting by access time is left to the reader.
     */
    @NonNull
    public static String selectCoWorkRecentQuery() {
        final String coWorkColumns = "COWORK_WORK.ID,COWORK_WORK.CREATED_TIME,COWORK_WORK.UPDATE_TIME,COWORK_WORK.ATTENDEE_COUNT,COWORK_WORK.PUBLIC_AUTHORITY,COWORK_WORK.IS_CUSTOM_MODE";
        final String userColumns = "COWORK_USER.ID,COWORK_USER.NAME,COWORK_USER.EMAIL";
        final String fileInfoColumns = "COWORK_FILE_INFO.ID,COWORK_FILE_INFO.NAME,"
                + "COWORK_FILE_INFO .SIZE,COWORK_FILE_INFO.LAST_MODIFIED,COWORK_FILE_INFO.REVISION,"
                + "COWORK_FILE_INFO.REVISION_FILE,COWORK_FILE_INFO.COUNT_WEB_VIEW,"
                + "COWORK_FILE_INFO.COUNT_COMMENTS,COWORK_FILE_INFO.ORIGINAL_ID";
        final String accessTime = "COWORK_RECENT.ACCESS_TIME";
        final String starredTime = "COWORK_STARRED.STARRED_TIME";

        final StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append(coWorkColumns)
                .append(",")
                .append(userColumns)
                .append(",")
                .append(fileInfoColumns)
                .append(",")
                .append(accessTime)
                .append(",")
                .append(starredTime)
                .append(" FROM ")
                .append("COWORK_WORK,COWORK_USER,COWORK_FILE_INFO,COWORK_RECENT")
                .append(" LEFT OUTER JOIN ")
                .append("COWORK_STARRED")
                .append(" ON ")
                .append("COWORK_WORK.FILE_INFO_ID")
                .append(" = ")
                .append("COWORK_STARRED.FILE_ID")
                .append(" WHERE ")
                .append("COWORK_WORK.OWNER_ID=COWORK_USER.ID AND ")
                .append("COWORK_WORK.FILE_INFO_ID=COWORK_FILE_INFO.ID AND ")
                .append("COWORK_WORK.FILE_INFO_ID=COWORK_RECENT.FILE_ID");

        return query.toString();
    }

/***
 * STARRED Table
 */

    @NonNull
    public static String selectCoWorkStarredQuery() {
        // Inner-joins COWORK_STARRED and keeps only rows with STARRED_TIME greater than zero. Rows
        // with zero or negative time stay in the table but are not listed. STARRED_TIME and
        // SHOULD_SYNC_STARRED_TIME are the last two of 20 columns.
        final String coWorkColumns = "COWORK_WORK.ID,COWORK_WORK.CREATED_TIME,COWORK_WORK.UPDATE_TIME,COWORK_WORK.ATTENDEE_COUNT,COWORK_WORK.PUBLIC_AUTHORITY,COWORK_WORK.IS_CUSTOM_MODE";
        final String userColumns = "COWORK_USER.ID,COWORK_USER.NAME,COWORK_USER.EMAIL";
        final String fileInfoColumns = "COWORK_FILE_INFO.ID,COWORK_FILE_INFO.NAME,"
                + "COWORK_FILE_INFO .SIZE,COWORK_FILE_INFO.LAST_MODIFIED,COWORK_FILE_INFO.REVISION,"
                + "COWORK_FILE_INFO.REVISION_FILE,COWORK_FILE_INFO.COUNT_WEB_VIEW,"
                + "COWORK_FILE_INFO.COUNT_COMMENTS,COWORK_FILE_INFO.ORIGINAL_ID";
        final String starredTime = "COWORK_STARRED.STARRED_TIME,COWORK_STARRED.SHOULD_SYNC_STARRED_TIME";

        final StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append(coWorkColumns)
                .append(",")
                .append(userColumns)
                .append(",")
                .append(fileInfoColumns)
                .append(",")
                .append(starredTime)
                .append(" FROM ")
                .append("COWORK_WORK,COWORK_USER,COWORK_FILE_INFO,COWORK_STARRED")
                .append(" WHERE ")
                .append("COWORK_WORK.OWNER_ID=COWORK_USER.ID AND ")
                .append("COWORK_WORK.FILE_INFO_ID=COWORK_FILE_INFO.ID AND ")
                .append("COWORK_WORK.FILE_INFO_ID=COWORK_STARRED.FILE_ID AND ")
                .append("COWORK_STARRED.STARRED_TIME > 0 ");

        return query.toString();
    }

    // 서버로 동기화할 목록
    @NonNull
    public static String selectShouldSyncCoWorkStarredQuery() {
        // Ignores STARRED_TIME and returns every row whose sync flag is 1, including rows with
        // time zero that selectCoWorkStarredQuery hides. The columns are the same 20.
        final String coWorkColumns = "COWORK_WORK.ID,COWORK_WORK.CREATED_TIME,COWORK_WORK.UPDATE_TIME,COWORK_WORK.ATTENDEE_COUNT,COWORK_WORK.PUBLIC_AUTHORITY,COWORK_WORK.IS_CUSTOM_MODE";
        final String userColumns = "COWORK_USER.ID,COWORK_USER.NAME,COWORK_USER.EMAIL";
        final String fileInfoColumns = "COWORK_FILE_INFO.ID,COWORK_FILE_INFO.NAME,"
                + "COWORK_FILE_INFO .SIZE,COWORK_FILE_INFO.LAST_MODIFIED,COWORK_FILE_INFO.REVISION,"
                + "COWORK_FILE_INFO.REVISION_FILE,COWORK_FILE_INFO.COUNT_WEB_VIEW,"
                + "COWORK_FILE_INFO.COUNT_COMMENTS,COWORK_FILE_INFO.ORIGINAL_ID";
        final String starredTime = "COWORK_STARRED.STARRED_TIME,COWORK_STARRED.SHOULD_SYNC_STARRED_TIME";

        final StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append(coWorkColumns)
                .append(",")
                .append(userColumns)
                .append(",")
                .append(fileInfoColumns)
                .append(",")
                .append(starredTime)
                .append(" FROM ")
                .append("COWORK_WORK,COWORK_USER,COWORK_FILE_INFO,COWORK_STARRED")
                .append(" WHERE ")
                .append("COWORK_WORK.OWNER_ID=COWORK_USER.ID AND ")
                .append("COWORK_WORK.FILE_INFO_ID=COWORK_FILE_INFO.ID AND ")
                .append("COWORK_WORK.FILE_INFO_ID=COWORK_STARRED.FILE_ID AND ")
                .append("COWORK_STARRED.SHOULD_SYNC_STARRED_TIME = 1 ");

        return query.toString();
    }

    /**
     * Returns one file's work with the same 19 columns and starred left join as selectWorkQuery.
     * The cursor is empty when no work uses that file or its owner or file info row is missing.
     */
    @NonNull
    public static String selectWorkQuery(String fileId) {
        final String coWorkColumns = "COWORK_WORK.ID,COWORK_WORK.CREATED_TIME,COWORK_WORK.UPDATE_TIME,COWORK_WORK.ATTENDEE_COUNT,COWORK_WORK.PUBLIC_AUTHORITY,COWORK_WORK.IS_CUSTOM_MODE";
        final String userColumns = "COWORK_USER.ID,COWORK_USER.NAME,COWORK_USER.EMAIL";
        final String fileInfoColumns = "COWORK_FILE_INFO.ID,COWORK_FILE_INFO.NAME,"
                + "COWORK_FILE_INFO .SIZE,COWORK_FILE_INFO.LAST_MODIFIED,COWORK_FILE_INFO.REVISION,"
                + "COWORK_FILE_INFO.REVISION_FILE,COWORK_FILE_INFO.COUNT_WEB_VIEW,"
                + "COWORK_FILE_INFO.COUNT_COMMENTS,COWORK_FILE_INFO.ORIGINAL_ID";
        final String starredTime = "COWORK_STARRED.STARRED_TIME";

        final StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append(coWorkColumns)
                .append(",")
                .append(userColumns)
                .append(",")
                .append(fileInfoColumns)
                .append(",")
                .append(starredTime)
                .append(" FROM ")
                .append("COWORK_WORK,COWORK_USER,COWORK_FILE_INFO")
                .append(" LEFT OUTER JOIN ")
                .append("COWORK_STARRED")
                .append(" ON ")
                .append("COWORK_WORK.FILE_INFO_ID")
                .append(" = ")
                .append("COWORK_STARRED.FILE_ID")
                .append(" WHERE ")
                .append("COWORK_WORK.OWNER_ID=COWORK_USER.ID AND ")
                .append("COWORK_WORK.FILE_INFO_ID=COWORK_FILE_INFO.ID AND ")
                .append("COWORK_WORK.FILE_INFO_ID= " + wrapQuotes(fileId));

        return query.toString();
    }

    // Every search term must appear in the file name
    public static String selectSharedQuery(String[] fileInfoId) {
        // Needs at least one search term, because the join conditions end in AND. Each
        // term becomes one LIKE clause joined by AND: {"plan", "Q3"} gives NAME LIKE '%plan%' AND
        // NAME LIKE '%Q3%'. Quotes are doubled, but % and _ inside a term keep their wildcard
        // meaning, and SQLite's LIKE ignores ASCII case. A null term is searched as the text null.
        final StringBuilder query = new StringBuilder();
        // Because of the inner condition on COWORK_RECENT, only works that also have a
        // recent-access row are searched. The result has the same 19 columns as selectWorkQuery.
        query.append("SELECT ")
                .append("COWORK_WORK.ID,")
                .append("COWORK_WORK.CREATED_TIME,")
                .append("COWORK_WORK.UPDATE_TIME,")
                .append("COWORK_WORK.ATTENDEE_COUNT,")
                .append("COWORK_WORK.PUBLIC_AUTHORITY,")
                .append("COWORK_WORK.IS_CUSTOM_MODE,")
                .append("COWORK_USER.ID,")
                .append("COWORK_USER.NAME,")
                .append("COWORK_USER.EMAIL,")
                .append("COWORK_FILE_INFO.ID,")
                .append("COWORK_FILE_INFO.NAME,")
                .append("COWORK_FILE_INFO .SIZE,")
                .append("COWORK_FILE_INFO.LAST_MODIFIED,")
                .append("COWORK_FILE_INFO.REVISION,")
                .append("COWORK_FILE_INFO.REVISION_FILE,")
                .append("COWORK_FILE_INFO.COUNT_WEB_VIEW,")
                .append("COWORK_FILE_INFO.COUNT_COMMENTS,")
                .append("COWORK_FILE_INFO.ORIGINAL_ID,")
                .append("COWORK_STARRED.STARRED_TIME")
                .append(" FROM ")
                .append("COWORK_WORK,COWORK_USER,COWORK_FILE_INFO,COWORK_RECENT")
                .append(" LEFT OUTER JOIN ")
                .append("COWORK_STARRED")
                .append(" ON ")
                .append("COWORK_WORK.FILE_INFO_ID")
                .append(" = ")
                .append("COWORK_STARRED.FILE_ID")
                .append(" WHERE ")
                .append("COWORK_WORK.OWNER_ID=COWORK_USER.ID AND ")
                .append("COWORK_WORK.FILE_INFO_ID=COWORK_FILE_INFO.ID AND ")
                .append("COWORK_WORK.FILE_INFO_ID=COWORK_RECENT.FILE_ID AND ");
        // Appends " AND " only between terms. For three terms it writes LIKE, AND, LIKE, AND,
        // LIKE, so nothing trails after the last clause.
        for (int i = 0, size = fileInfoId.length; i < size; i++) {
            query.append("COWORK_FILE_INFO.NAME LIKE '%" + String.valueOf(fileInfoId[i]).replace("'", "''") + "%'");
            if (i < fileInfoId.length - 1)
                query.append(" AND ");
        }

        return query.toString();
    }

    /**
     * Returns CREATED_TIME for each work on that file id. The result has no rows when none exists,
     * and one row per work if several share the file.
     */
    public static String selectSharedCreateTimeQuery(String fileInfoId) {
        final StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append("COWORK_WORK.CREATED_TIME")
                .append(" FROM ")
                .append("COWORK_WORK")
                .append(" WHERE ")
                .append("COWORK_WORK.FILE_INFO_ID= " + wrapQuotes(fileInfoId));

        return query.toString();
    }

    /**
     * Plain INSERT of file id, starred time and sync flag as 1 or 0, in table order. It fails on a
     * key conflict rather than replacing the existing row.
     */
    @NonNull
    public static String insertCoworkStarredQuery(String fileId, long starredTime, boolean shouldSync) {
        final StringBuilder query = new StringBuilder();
        query.append("INSERT INTO ")
                .append("COWORK_STARRED")
                .append(" VALUES (")
                .append(wrapQuotes(fileId) + ", ")
                .append(starredTime + ", ")
                .append((shouldSync ? 1 : 0) + " );");

        return query.toString();
    }

    /**
     * Overwrites both the time and the sync flag of an existing row. It has no effect when no row
     * has that FILE_ID.
     */
    @NonNull
    public static String updateCoworkStarredQuery(String fileId, long starredTime, boolean shouldSync) {
        final StringBuilder query = new StringBuilder();
        query.append("UPDATE ")
                .append("COWORK_STARRED")
                .append(" SET ")
                .append("STARRED_TIME" + " = " + starredTime)
                .append(", " + "SHOULD_SYNC_STARRED_TIME" + " = " + (shouldSync ? 1 : 0))
                .append(" WHERE " + "FILE_ID" + " = " + wrapQuotes(fileId));

        return query.toString();
    }

    /**
     * Adds or overwrites the row. For example, ("f1", 0, true) writes VALUES ('f1', 0, 1 ), a row
     * that selectShouldSyncCoWorkStarredQuery lists but selectCoWorkStarredQuery hides.
     */
    @NonNull
    public static String insertOrReplaceCoworkStarredQuery(String fileId, long starredTime, boolean shouldSync) {
        final StringBuilder query = new StringBuilder();
        query.append("INSERT OR REPLACE INTO ")
                .append("COWORK_STARRED")
                .append(" VALUES (")
                .append(wrapQuotes(fileId) + ", ")
                .append(starredTime + ", ")
                .append((shouldSync ? 1 : 0) + " ); ");

        return query.toString();
    }

    /**
     * Removes the star entry for that file. If no row matches, nothing is deleted.
     */
    @NonNull
    public static String deleteCoworkStarredQuery(String fileId) {
        return "DELETE FROM COWORK_STARRED WHERE FILE_ID=" + wrapQuotes(fileId);
    }

    // Removes starred entries whose work no longer exists
    public static String shrinkCoworkStarredQuery() {
        // Keeps only starred rows whose FILE_ID appears as some COWORK_WORK.FILE_INFO_ID. It
        // depends on the work table having been filled first: run after deleteWorksQuery and
        // before any works are reinserted, it removes every starred row.
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM ")
                .append("COWORK_STARRED")
                .append(" WHERE ")
                .append("FILE_ID")
                .append(" NOT IN ")
                .append(" (SELECT " + "FILE_INFO_ID")
                .append(" FROM " + "COWORK_WORK" + " )");

        return query.toString();
    }

    /**
     * Quotes a string as SQL text: escapeLiteral doubles each single quote, so it's becomes
     * 'it''s'. Null becomes the four-letter text 'null', never SQL NULL. Where SQL NULL is wanted,
     * the caller writes NULL itself, as the ORIGINAL_ID branch does.
     */
    private static String wrapQuotes(String s) {
        return "'" + escapeLiteral(s) + "'";
    }

    /**
     * Used for arguments whose static type is not String. The value's toString form is quoted the
     * same way, so 42 becomes '42'.
     */
    private static String wrapQuotes(Object value) {
        return "'" + escapeLiteral(value) + "'";
    }

    /**
     * String.valueOf turns null into "null" and any other object into its toString result.
     * Doubling each single quote is how SQL writes a quote inside a string literal.
     */
    private static String escapeLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
