/*
 * Constants for a local SQLite store: the database file name and version, two table names, and,
 * for each table, its column names and the column positions used to read cursor rows. The nested
 * interfaces share the base column names, while each table interface assigns its own positions.
 */
package com.privenex.service.inAppMedia;

public interface IPoOssTable {

	String DATABASE_NAME = "PO_INAPPMEDIA.db";
	/***********************************************************************
	 * [1] DB version, Table명 선언
	 ***********************************************************************/
	int DATABASE_VERSION = 1;
	String TABLE_PC_INSTALL = "PC_INSTALL";
	String TABLE_HOME = "HOME";

	interface IPoOssBase {
		// Base Table Columns
		int KEY_INDEX = 0;
		String _INDEX = "INDEX";

		// Base Table Columns
		int KEY_ID = 1;
		String _ID = "ID";

		int KEY_LANGUAGE = 2;
		String LANGUAGE = "LANGUAGE";

		/**
		 * IHome redeclares KEY_ROTATION_PERIOD and KEY_ROTATION_TIMES as 5 and 6, hiding these
		 * base values when they are reached through IHome.
		 */
		int KEY_ROTATION_PERIOD = 3;
		String ROTATION_PERIOD = "ROTATION_PERIOD";

		int KEY_ROTATION_TIMES = 4;
		String ROTATION_TIMES = "ROTATION_TIMES";

		String TEXT_CONTENTS = "TEXT_CONTENTS";

		String LANDING_PAGE = "LANDING_PAGE";

		String AUTO_CLOSE = "AUTO_CLOSE";

		String RESOURCE_URL = "RESOURCE_URL";

		String ACTIVATION_START_TIME = "ACTIVATION_START_TIME";
		String ACTIVATION_END_TIME = "ACTIVATION_END_TIME";

		String LAST_MODIFIED_TIME = "LAST_MODIFIED_TIME";
	}

	interface IPcInstall extends IPoOssBase {
		/**
		 * Positions 5 to 12 continue after the base's 0 to 4. PoInAppMedia reads PC_INSTALL rows
		 * by these indexes, so they must match the column order of the query.
		 */
		int KEY_MENU_TITLE = 5;
		int KEY_TEXT_CONTENTS = 6;
		int KEY_LANDING_PAGE = 7;
		int KEY_AUTO_CLOSE = 8;
		int KEY_RESOURCE_URL = 9;
		int KEY_ACTIVATION_START_TIME = 10;
		int KEY_ACTIVATION_END_TIME = 11;
		int KEY_LAST_MODIFIED_TIME = 12;

		String MENU_TITLE	= "MENU_TITLE";
	}

	interface IHome extends IPoOssBase {
		/**
		 * Through IHome, position 3 is TEXT_COLOR, the same index the base gives to
		 * ROTATION_PERIOD.
		 */
		int KEY_TEXT_COLOR = 3;
		int KEY_IMG_COLOR = 4;
		int KEY_ROTATION_PERIOD = 5;
		int KEY_ROTATION_TIMES = 6;
		int KEY_LANDING_PAGE = 7;
		int KEY_LANDING_URL = 8;
		int KEY_AUTO_CLOSE = 9;
		int KEY_TEXT_CONTENTS = 10;
		int KEY_BUTTON_CONTENTS = 11;
		int KEY_RESOURCE_URL = 12;
		int KEY_ACTIVATION_START_TIME = 13;
		int KEY_ACTIVATION_END_TIME = 14;
		int KEY_LAST_MODIFIED_TIME = 15;

		String TEXT_COLOR	   = "TEXT_COLOR";
		String IMG_COLOR		= "IMAGE_COLOR";
		String LANDING_URL	  = "LANDING_URL";
		String BUTTON_CONTENTS  = "BUTTON_CONTENTS";

	}
}
