/*
 * Holds string constants naming the co-work tables and, in nested classes, their column names.
 * Each getColumns builds a fresh array of selected column constants in declared order, so a caller
 * may change its copy without affecting others. Nested classes in an interface are implicitly
 * public and static, so constants are reached as ICoWorkTable.COV_WORK.ID and the like.
 */
package com.privenex.filemanager.polink.cowork;

import android.support.annotation.NonNull;

public interface ICoWorkTable {

	/**
	 * Every table name carries the COWORK_ prefix. The values are the exact names any code using
	 * these constants works with.
	 */
	public class T_TABLES {
		public static final String WORK = "COWORK_WORK";
        public static final String HISTORY = "COWORK_HISTORY";
        public static final String HISTORY_ATTENDANCE = "COWORK_HISTORY_ATTENDANCE";
        public static final String HISTORY_AUTHORITY = "COWORK_HISTORY_AUTHORITY";
		public static final String USER = "COWORK_USER";
		public static final String ATTENDEE = "COWORK_ATTENDEE";
		public static final String FILE_INFO = "COWORK_FILE_INFO";
        public static final String INVITE = "COWORK_INVITE";
        public static final String PDF_CONVERT = "COWORK_PDF_CONVERT";
		public static final String STARRED = "COWORK_STARRED";
        public static final String RECENT = "COWORK_RECENT";
    }
    /**
     * getColumns returns all eight constants in declared order. A new column must be added both as
     * a constant and to the array.
     */
    public class COV_WORK {
        public static final String ID						= "ID";
        public static final String CREATED_TIME				= "CREATED_TIME";
        public static final String UPDATE_TIME				= "UPDATE_TIME";
        public static final String ATTENDEE_COUNT			= "ATTENDEE_COUNT";
        public static final String PUBLIC_AUTHORITY			= "PUBLIC_AUTHORITY";
        public static final String IS_CUSTOM_MODE			= "IS_CUSTOM_MODE";
        public static final String OWNER_ID					= "OWNER_ID";
        public static final String FILE_INFO_ID				= "FILE_INFO_ID";

        @NonNull
        public static String[] getColumns() {
            return new String[]{
                    ID
                    , CREATED_TIME
                    , UPDATE_TIME
                    , ATTENDEE_COUNT
                    , PUBLIC_AUTHORITY
                    , IS_CUSTOM_MODE
                    , OWNER_ID
                    , FILE_INFO_ID
            };
        }

    }
    /**
     * All eleven constants appear in getColumns. COUNT_WEB_VIEW has the same string value as the
     * constant of that name in COV_FILE_INFO.
     */
    public class COV_HISTORY {
        public static final String ID_NOTICE = "ID_NOTICE";
        public static final String TYPE = "TYPE";
        public static final String TIME = "TIME";
        public static final String READ_NOTICE = "READ_NOTICE";
        public static final String ID_COMMENT = "ID_COMMENT";
        public static final String COMMENT = "COMMENT";
        public static final String COUNT_WEB_VIEW = "COUNT_WEB_VIEW";
        public static final String USER_ID = "USER_ID";
        public static final String FILE_ID = "FILE_ID";
        public static final String WORK_ID = "WORK_ID";
        public static final String MESSAGE = "MESSAGE";

        @NonNull
        public static String[] getColumns() {
            return new String[] {
                    ID_NOTICE
                    , TYPE
                    , TIME
                    , READ_NOTICE
                    , ID_COMMENT
                    , COMMENT
                    , COUNT_WEB_VIEW
                    , USER_ID
                    , FILE_ID
                    , WORK_ID
                    , MESSAGE
            };
        }
    }
    /**
     * Both constants are returned by getColumns, ID_HISTORY first.
     */
    public class COV_HISTORY_ATTENDANCE {
        public static final String ID_HISTORY = "ID_HISTORY";
        public static final String EMAIL_ATTENDEE = "EMAIL_ATTENDEE";

        @NonNull
        public static String[] getColumns() {
            return new String[]{
                    ID_HISTORY,
                    EMAIL_ATTENDEE
            };
        }
    }
    /**
     * getColumns returns all three constants in declared order.
     */
    public class COV_HISTORY_AUTHORITY {
        public static final String NOTICE_ID = "NOTICE_ID";
        public static final String USER_EMAIL = "USER_EMAIL";
        public static final String AUTHORITY = "AUTHORITY";

        @NonNull
        public static String[] getColumns() {
            return new String[] {
                    NOTICE_ID
                    , USER_EMAIL
                    , AUTHORITY
            };
        }
    }
	/**
	 * getColumns returns all three constants in declared order. ID and EMAIL share their string
	 * values with constants in other nested classes.
	 */
	public class COV_USER {
		public static final String ID			= "ID";
		public static final String NAME			= "NAME";
		public static final String EMAIL		= "EMAIL";


        @NonNull
        public static String[] getColumns() {
            return new String[]{
                    ID
                    , NAME
                    , EMAIL
            };
        }
    }
    /**
     * Six constants are declared, but getColumns returns only five: WORK_ID is not in the array,
     * so a column list built from getColumns has no WORK_ID.
     */
    public class COV_ATTENDEE {
        public static final String WORK_ID		    = "WORK_ID";
        public static final String USER_ID		    = "USER_ID";
        public static final String EMAIL		    = "EMAIL";
        public static final String USERNAME		    = "USERNAME";
        public static final String IS_MEMBER		= "IS_MEMBER";
        public static final String AUTHORITY		= "AUTHORITY";

        @NonNull
        public static String[] getColumns() {
            return new String[]{
                    USER_ID
                    , EMAIL
                    , USERNAME
                    , IS_MEMBER
                    , AUTHORITY
            };
        }
    }
    /**
     * All ten constants appear in getColumns in declared order. OWNER_ID has the same value as
     * COV_WORK.OWNER_ID.
     */
    public class COV_FILE_INFO {
        public static final String ID				= "ID";
        public static final String NAME			    = "NAME";
        public static final String SIZE 			= "SIZE";
        public static final String LAST_MODIFIED	= "LAST_MODIFIED";
        public static final String REVISION		    = "REVISION";
        public static final String REVISION_FILE	= "REVISION_FILE";
        public static final String COUNT_WEB_VIEW	= "COUNT_WEB_VIEW";
        public static final String COUNT_COMMENTS	= "COUNT_COMMENTS";
        public static final String ORIGINAL_ID		= "ORIGINAL_ID";
        public static final String OWNER_ID		    = "OWNER_ID";

        @NonNull
        public static String[] getColumns() {
            return new String[]{
                    ID
                    , NAME
                    , SIZE
                    , LAST_MODIFIED
                    , REVISION
                    , REVISION_FILE
                    , COUNT_WEB_VIEW
                    , COUNT_COMMENTS
                    , ORIGINAL_ID
                    , OWNER_ID
            };
        }
    }
    /**
     * getColumns returns all ten constants. ID, USER_ID and UPDATE_TIME match constants of the
     * same name in other nested classes.
     */
    public class COV_INVITE {
        public static final String ID			    = "ID";
        public static final String INVITE_ID		= "INVITE_ID";
        public static final String COWORK_ID 		= "COWORK_ID";
        public static final String USER_ID		    = "USER_ID";
        public static final String USER_INVITER_ID	= "USER_INVITER_ID";
        public static final String USER_EMAIL		= "USER_EMAIL";
        public static final String USER_NAME		= "USER_NAME";
        public static final String MEMBER			= "MEMBER";
        public static final String UPDATE_TIME		= "UPDATE_TIME";
        public static final String CHECKED			= "CHECKED";

        @NonNull
        public static String[] getColumns() {
            return new String[]{
                    ID
                    , INVITE_ID
                    , COWORK_ID
                    , USER_ID
                    , USER_INVITER_ID
                    , USER_EMAIL
                    , USER_NAME
                    , MEMBER
                    , UPDATE_TIME
                    , CHECKED
            };
        }
    }
    /**
     * getColumns returns all seven constants in declared order, starting with HISTORY_ID.
     */
    public class COV_PDF_CONVERT {
        public static final String HISTORY_ID		= "HISTORY_ID";
        public static final String CONVERT_ID		= "CONVERT_ID";
        public static final String FILE_ID		    = "FILE_ID";
        public static final String PDF_NAME		    = "PDF_NAME";
        public static final String EXT			    = "EXT";
        public static final String RESULT			= "RESULT";
        public static final String CONVERTED_TIME	= "CONVERTED_TIME";

        @NonNull
        public static String[] getColumns() {
            return new String[]{
                    HISTORY_ID
                    , CONVERT_ID
                    , FILE_ID
                    , PDF_NAME
                    , EXT
                    , RESULT
                    , CONVERTED_TIME
            };
        }
    }
    /**
     * getColumns returns FILE_ID and STARRED_TIME only. SHOULD_SYNC_STARRED_TIME is declared but
     * is not part of that array.
     */
    public class COV_FILE_STARRED {
        public static final String FILE_ID		        = "FILE_ID";
        public static final String STARRED_TIME		    = "STARRED_TIME";
        public static final String SHOULD_SYNC_STARRED_TIME		    = "SHOULD_SYNC_STARRED_TIME";

        @NonNull
        public static String[] getColumns() {
            return new String[]{
                    FILE_ID,
                    STARRED_TIME
            };
        }
    }
    /**
     * getColumns returns both constants, FILE_ID before ACCESS_TIME.
     */
    public class COV_FILE_RECENT {
        public static final String FILE_ID		= "FILE_ID";
        public static final String ACCESS_TIME	= "ACCESS_TIME";

        @NonNull
        public static String[] getColumns() {
            return new String[]{
                    FILE_ID,
                    ACCESS_TIME
            };
        }
    }

}
