/*
 * Builds SQL statement strings for a local message store, and the caller executes them: groups,
 * messages, attendees, shared files and a per-group input cache each get insert, select and delete
 * builders, plus a few updates on groups. Every method is a stateless static concatenation, so
 * values go into the text directly rather than as bound parameters. Text values pass through the
 * quote-doubling helpers at the bottom. The INSERT OR REPLACE form follows SQLite syntax, and
 * every insert lists its values by position, so their order must match the table's column order.
 */
package com.privenex.filemanager.polink.message;

public class PoLinkMessageDBQuery implements IMessageTable {
	

	/**
	 * Writes five positional values: id, nmc, the escaped gn, mid and ac. A group name such as
	 * O'Brien becomes 'O''Brien'. A null gn comes back from the helper as null, which Java
	 * concatenation renders as the text null inside the quotes.
	 */
	public static String insertGroupQuery(TGroupInfo groupInfo) {
		String sql = "INSERT OR REPLACE INTO " + "GROUP_LIST " + "VALUES ("

				+ groupInfo.id + "," + groupInfo.nmc + ","

				+ "'" + escapeSingleQuotes(groupInfo.gn) + "'" + ","

				+ groupInfo.mid + "," + groupInfo.ac + " );";

		return sql;
	}

	/**
	 * The inner join pairs each group with the MESSAGE row named by its LAST_MSG_ID, so a group
	 * whose last message ID has no matching row is left out; the newest message comes first.
	 */
	public static String selectGroupListQuery() {
		String sql = "SELECT * "

		+ "FROM GROUP_LIST,MESSAGE "

		+ "WHERE GROUP_LIST.GROUP_ID = MESSAGE.GROUP_ID "

		+ "and GROUP_LIST.LAST_MSG_ID = MESSAGE.MESSAGE_ID "

		+ "order by TIME DESC";

		return sql;
	}

	/**
	 * Same join and ordering as the full group list, cut to the single group with the most recent
	 * last message.
	 */
	public static String selectlastGroupQuery() {
		String sql = "SELECT * "

		+ "FROM GROUP_LIST,MESSAGE "

		+ "WHERE GROUP_LIST.GROUP_ID = MESSAGE.GROUP_ID "

		+ "and GROUP_LIST.LAST_MSG_ID = MESSAGE.MESSAGE_ID "

		+ "order by TIME DESC limit 1";

		return sql;
	}

	public static String selectGroupInfoQuery(long groupID) {

		// The extra condition is appended after the two join conditions, so it must begin with
		// "and".
		String WHERE = "and GROUP_LIST.GROUP_ID = " + groupID;
		String sql = "SELECT * FROM GROUP_LIST,MESSAGE "
				+ "WHERE GROUP_LIST.GROUP_ID = MESSAGE.GROUP_ID "
				+ "and GROUP_LIST.LAST_MSG_ID = MESSAGE.MESSAGE_ID " + WHERE;
		return sql;
	}

	/**
	 * The ATTENDEE_COUNT = 2 condition keeps only groups with exactly two attendees in which the
	 * given attendee ID takes part.
	 */
	public static String selectGroupWithAttendeeIdQuery(long id) {
		String WHERE = "WHERE ATTENDEE.ATTENDEE_ID = " + id + " ";

		String sql = "SELECT * FROM GROUP_LIST,ATTENDEE " + WHERE
				+ "and ATTENDEE.GROUP_ID = GROUP_LIST.GROUP_ID "
				+ "and GROUP_LIST.ATTENDEE_COUNT = 2 ";
		return sql;
	}

	/**
	 * Same two-attendee lookup as the ID variant, matched on the escaped email text instead.
	 */
	public static String selectGroupWithAttendeeEmailQuery(String email) {
		String WHERE = "WHERE ATTENDEE.EMAIL = '" + escapeSingleQuotes(email) + "' ";

		String sql = "SELECT * FROM GROUP_LIST,ATTENDEE " + WHERE
				+ "and ATTENDEE.GROUP_ID = GROUP_LIST.GROUP_ID "
				+ "and GROUP_LIST.ATTENDEE_COUNT = 2 ";

		return sql;

	}

	public static String updateGroupNameQuery(long groupid, String gName) {

		StringBuilder query = new StringBuilder();
		gName = "'" + escapeSingleQuotes(gName) + "'";
		query.append("UPDATE GROUP_LIST SET ");
		query.append("GROUP_NAME = " + gName);
		query.append("WHERE " + "GROUP_ID = " + groupid);
		return query.toString();
	}

	/**
	 * Points the group at a new last message; the group list queries join on this value, so it
	 * should name an existing MESSAGE row.
	 */
	public static String updateGroupLastMessageIdQuery(long groupid, int mid) {
		StringBuilder query = new StringBuilder();
		query.append("UPDATE GROUP_LIST SET ");
		query.append("LAST_MSG_ID = " + mid + " ");
		query.append("WHERE " + "GROUP_ID = " + groupid);
		return query.toString();
	}

	/**
	 * Stores the given int as the group's NEW_MESSAGE_COUNT, which is the value that
	 * GroupNewMessageSumQuery adds up.
	 */
	public static String updateGroupNewMessageIdQuery(long groupid, int mid) {
		StringBuilder query = new StringBuilder();
		query.append("UPDATE GROUP_LIST SET ");
		query.append("NEW_MESSAGE_COUNT = " + mid + " ");
		query.append("WHERE " + "GROUP_ID = " + groupid);
		return query.toString();
	}

	public static String deleteGroupQuery(long groupId) {
		String sql;
		sql = "DELETE FROM GROUP_LIST" + " WHERE GROUP_ID = " + groupId;
		return sql;
	}

	public static String deleteGroupListQuery() {
		String sql;

		sql = "DELETE FROM GROUP_LIST";

		return sql;
	}

	/**
	 * Writes 22 positional values. The first eight are id, gid, t, d, eid, en, ti and status,
	 * followed by sm_t, sm_aid, sm_an, sm_ae and sm_data1 to sm_data10. The d field goes through
	 * convertSingleQuotes, which throws NullPointerException on null. The sm_ text fields are
	 * wrapped in double quotes, so their escaping doubles " rather than '.
	 */
	public static String insertMessageQuery(TMessageInfo messageInfo) {
		String sql = "INSERT OR REPLACE INTO " + "MESSAGE " + "VALUES ("

				+ messageInfo.id + "," + messageInfo.gid + ","

				+ messageInfo.t + "," + "'"
				+ convertSingleQuotes(messageInfo.d) + "'" + ","

				+ "'" + escapeSingleQuotes(messageInfo.eid) + "'" + "," + "'" + escapeSingleQuotes(messageInfo.en)
				+ "'" + "," + messageInfo.ti + ","

				+ "'" + messageInfo.status.toString() + "'" + ","

				+ messageInfo.sm_t + ","

				+ "\"" + escapeDoubleQuotes(messageInfo.sm_aid) + "\"" + "," + "\""
				+ escapeDoubleQuotes(messageInfo.sm_an) + "\"" + "," + "\"" + escapeDoubleQuotes(messageInfo.sm_ae)
				+ "\"" + "," + "\"" + escapeDoubleQuotes(messageInfo.sm_data1) + "\"" + ","
				+ "\"" + escapeDoubleQuotes(messageInfo.sm_data2) + "\"" + "," + "\""
				+ escapeDoubleQuotes(messageInfo.sm_data3) + "\"" + "," + "\""
				+ escapeDoubleQuotes(messageInfo.sm_data4) + "\"" + "," + "\""
				+ escapeDoubleQuotes(messageInfo.sm_data5) + "\"" + "," + "\""
				+ escapeDoubleQuotes(messageInfo.sm_data6) + "\"" + "," + "\""
				+ escapeDoubleQuotes(messageInfo.sm_data7) + "\"" + "," + "\""
				+ escapeDoubleQuotes(messageInfo.sm_data8) + "\"" + "," + "\""
				+ escapeDoubleQuotes(messageInfo.sm_data9) + "\"" + "," + "\""
				+ escapeDoubleQuotes(messageInfo.sm_data10) + "\"" + ");";

		return sql;
	}

	public static String selectMessageInfoQuery(int mid) {
		String WHERE = "WHERE MESSAGE_ID = " + "'" + mid + "'";

		String sql = "SELECT * FROM MESSAGE " + WHERE;

		return sql;
	}

	/**
	 * Returns every message of the group, oldest first by TIME.
	 */
	public static String GroupMessageListQuery(long gid) {
		String WHERE = "WHERE GROUP_ID = " + "'" + gid + "' ";

		String sql = "SELECT * FROM MESSAGE " + WHERE + "order by TIME ASC";
		return sql;
	}

	/**
	 * Selects the half-open ID range (low, maxid]: with low 10 and maxid 30, IDs 11 through 30
	 * match. Rows come back in TIME order, not ID order.
	 */
	public static String GroupMessageListQuery(long gid, int maxid, int low) {
		String WHERE = "WHERE GROUP_ID = '" + gid + "' ";
		String WHERE_AND_MAX = "AND MESSAGE_ID <= " + maxid + " ";
		String WHERE_AND_LOW = "AND MESSAGE_ID > " + low + " ";

		String sql = "SELECT * FROM MESSAGE " + WHERE + WHERE_AND_MAX
				+ WHERE_AND_LOW + "order by TIME ASC";

		return sql;
	}

	/**
	 * Returns only rows whose MESSAGE_ID is negative.
	 */
	public static String GroupMessageInvalidListQuery(long gid) {
		String WHERE = "WHERE GROUP_ID = " + "'" + gid + "' ";

		String sql = "SELECT * FROM MESSAGE " + WHERE
				+ "AND MESSAGE_ID < 0 order by TIME ASC";

		return sql;
	}

	/**
	 * Takes the highest MESSAGE_ID rather than the latest TIME, so it can differ from the group
	 * list's notion of the last message.
	 */
	public static String GroupLastMessageQuery(long gid) {
		String WHERE = "WHERE GROUP_ID = " + "'" + gid + "' ";

		String sql = "SELECT * FROM MESSAGE " + WHERE
				+ "order by MESSAGE_ID DESC limit 1";

		return sql;
	}

	public static String GroupMessageQuery(long groupId, int id) {
		String WHERE = "WHERE GROUP_ID = " + "'" + groupId + "' ";
		String WHERE2 = "AND MESSAGE_ID = " + "'" + id + "' ";

		String sql = "SELECT * FROM MESSAGE " + WHERE + WHERE2;

		return sql;
	}

	public static String GroupMessageCountQuery(long gId) {
		String WHERE = "WHERE GROUP_ID = " + "'" + gId + "' ";

		String sql = "SELECT count(*) FROM MESSAGE " + WHERE;

		return sql;
	}

	/**
	 * Sums the new-message counts of all groups with no filter; under standard SQL this sum yields
	 * NULL rather than 0 when GROUP_LIST is empty.
	 */
	public static String GroupNewMessageSumQuery() {
		StringBuilder query = new StringBuilder();
		query.append("SELECT sum(NEW_MESSAGE_COUNT) ");
		query.append("FROM GROUP_LIST ");
		return query.toString();
	}

	public static String deleteMessage() {
		String sql;
		sql = "DELETE FROM MESSAGE";

		return sql;
	}

	/**
	 * Removes one message by group and ID; the overload below clears the whole group.
	 */
	public static String deleteGroupMessage(long groupid, int mid) {
		String sql;
		sql = "DELETE FROM MESSAGE" + " WHERE GROUP_ID = " + groupid
				+ " AND MESSAGE_ID = " + mid;

		return sql;
	}

	public static String deleteGroupMessage(long groupid) {
		String sql;
		sql = "DELETE FROM MESSAGE" + " WHERE GROUP_ID = " + groupid;

		return sql;
	}

	public static String selectGroupAttendeeListQuery(long gId) {
		String WHERE = "WHERE GROUP_ID = " + "'" + gId + "' ";
		String sql = "SELECT * FROM ATTENDEE " + WHERE
				+ "order by ATTENDEE_NAME DESC";

		return sql;
	}

	/**
	 * Keeps attendees with a positive ID; the next query takes negative IDs, so an ID of 0 matches
	 * neither of them.
	 */
	public static String selectGroupAttendeeListLinkUserQuery(long gId) {
		String WHERE = "WHERE GROUP_ID = " + "'" + gId + "' ";
		String sql = "SELECT * FROM ATTENDEE " + WHERE
				+ "and ATTENDEE_ID > 0 order by ATTENDEE_NAME ASC";

		return sql;
	}

	/**
	 * Orders by EMAIL rather than name, unlike the positive-ID list.
	 */
	public static String selectGroupAttendeeListNotLinkUserQuery(long gId) {
		String WHERE = "WHERE GROUP_ID = " + "'" + gId + "' ";
		String sql = "SELECT * FROM ATTENDEE " + WHERE
				+ "and ATTENDEE_ID < 0 order by EMAIL ASC";

		return sql;
	}

	public static String selectGroupAttendeeQuery(long gId, long aId) {
		String WHERE = "WHERE GROUP_ID=" + gId + " ";
		String WHERE2 = "AND ATTENDEE_ID=" + aId;

		String sql = "SELECT * FROM ATTENDEE " + WHERE + WHERE2;

		return sql;
	}

	public static String deleteGroupAttendee(long groupId) {
		String sql;
		sql = "DELETE FROM ATTENDEE" + " WHERE GROUP_ID = " + groupId;
		return sql;
	}

	/**
	 * Writes six positional values: id, escaped an, escaped e, it, the boolean af stored as 1 or
	 * 0, and gid.
	 */
	public static String insertAttendeeQuery(TAttendeeInfo attendeeInfo) {
		String sql = "INSERT OR REPLACE INTO " + "ATTENDEE " + "VALUES ("

		+ attendeeInfo.id + "," + "'" + escapeSingleQuotes(attendeeInfo.an) + "'" + "," + "'"
				+ escapeSingleQuotes(attendeeInfo.e) + "'" + "," + attendeeInfo.it + ","
				+ (attendeeInfo.af ? "1" : "0") + "," + attendeeInfo.gid
				+ " );";

		return sql;
	}

	public static String deleteAttendee() {
		String sql;
		sql = "DELETE FROM ATTENDEE";
		return sql;
	}

	/**
	 * Writes 11 positional values, from shareId through fileSize. Only fileName goes through
	 * convertSingleQuotes, so a null file name throws while the other null text fields are written
	 * as null.
	 */
	public static String insertGroupShareQuery(TShareInfo shareInfo) {
		String sql = "INSERT OR REPLACE INTO " + "SHARE_LIST "

		+ "VALUES ("

		+ shareInfo.shareId + "," + "'" + escapeSingleQuotes(shareInfo.ownerId) + "'" + "," + "'"
				+ escapeSingleQuotes(shareInfo.ownerName) + "'" + "," + "'" + escapeSingleQuotes(shareInfo.ownerEmail)
				+ "'" + "," + shareInfo.groupId + "," + shareInfo.shareCreateTime
				+ "," + "'" + escapeSingleQuotes(shareInfo.fileId) + "'" + "," + "'"
				+ convertSingleQuotes(shareInfo.fileName) + "'" + ","
				+ shareInfo.fileLastRevision + "," + shareInfo.fileLastModifiedTime
				+ "," + shareInfo.fileSize + " );";

		return sql;
	}

	/**
	 * Newest shares first; shares created at the same time are ordered by FILE_NAME.
	 */
	public static String selectGroupShareListQuery(long sgid) {
		String WHERE = "WHERE SHARE_GROUP_ID = " + "'" + sgid + "' ";
		String sql = "SELECT * FROM SHARE_LIST " + WHERE
				+ "order by SHARE_CREATE_TIME DESC, FILE_NAME";

		return sql;
	}

	public static String deleteGroupShareList(long groupId) {
		String sql;
		sql = "DELETE FROM SHARE_LIST " + "WHERE SHARE_GROUP_ID = " + "'"
				+ groupId + "'";
		return sql;
	}
	
	public static String deleteGroupShareList() {
		String sql;
		sql = "DELETE FROM SHARE_LIST";
		return sql;
	}

	/**
	 * With INSERT OR REPLACE, a row that conflicts on a unique key is replaced, so writing again
	 * for a group overwrites its cached input text.
	 */
	public static String insertMessageCacheQuery(TGroupCacheInfo messageInfo) {
		String sql = "INSERT OR REPLACE INTO " + "LOCAL_CACHE " + "VALUES ("

		+ messageInfo.groupId + "," + "'" + escapeSingleQuotes(messageInfo.lastInputMessage) + "'"
				+ ");";

		return sql;
	}

	/**
	 * The argument is compared against GROUP_ID.
	 */
	public static String selectMessageCacheQuery(long messageId) {
		String WHERE = "WHERE GROUP_ID = " + "'" + messageId + "' ";

		String sql = "SELECT * FROM LOCAL_CACHE " + WHERE;

		return sql;
	}

	public static String deleteMessageCache(long groupId) {
		String sql;
		sql = "DELETE FROM LOCAL_CACHE " + "WHERE GROUP_ID = " + "'" + groupId
				+ "'";
		return sql;
	}
	
	public static String deleteMessageCache() {
		String sql;
		sql = "DELETE FROM LOCAL_CACHE";
		return sql;
	}

	/**
	 * Doubles single quotes in the same way as escapeSingleQuotes, but dereferences the argument,
	 * so a null message throws NullPointerException.
	 */
	private static String convertSingleQuotes(String message) {
		return message.replaceAll("'", "''");
	}

	// Doubles single quotes for use inside a '...' SQL literal; null is passed through.
	private static String escapeSingleQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// Doubles double quotes for use inside a "..." SQL literal; null is passed through.
	private static String escapeDoubleQuotes(String value) {
		return value == null ? null : value.replace("\"", "\"\"");
	}

}
