package com.privenex.office.uxcontrol.uicontrol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in web storage accounts. Its callers use only the account store below.
 */
public class UiCloudAccountListDialogFragment {

	/**
	 * The web storage accounts kept in a database (service type, id, password). An account that a
	 * cloud storage type holds after its sign-in is stored by regenerateAccounts(); getAccounts()
	 * gives the stored accounts in the order they were added.
	 */
	public static class WebStorageAccountDatabaseAdapter extends SQLiteOpenHelper {

		private static final String DB_NAME = "webstorage_account.db";
		private static final int DB_VERSION = 1;
		private static final String TABLE = "accounts";
		private static final String COL_TYPE = "type";
		private static final String COL_ID = "account_id";
		private static final String COL_PASSWORD = "password";

		private static WebStorageAccountDatabaseAdapter sInstance;

		private List<Account> mAccounts;

		private WebStorageAccountDatabaseAdapter(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		public static synchronized WebStorageAccountDatabaseAdapter getInstance(Context context) {
			if (sInstance == null)
				sInstance = new WebStorageAccountDatabaseAdapter(context.getApplicationContext());
			return sInstance;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COL_TYPE + " INTEGER NOT NULL, " + COL_ID + " TEXT NOT NULL, " + COL_PASSWORD + " TEXT, "
					+ "UNIQUE (" + COL_TYPE + ", " + COL_ID + "))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		public synchronized List<Account> getAccounts() {
			if (mAccounts == null)
				mAccounts = load();
			return new ArrayList<Account>(mAccounts);
		}

		/** Stores the accounts that the cloud storage types hold now, then reloads the list. */
		public synchronized void regenerateAccounts() {
			SQLiteDatabase db = getWritableDatabase();
			for (EStorageType storage : EStorageType.values()) {
				Account account = storage.getCloudAccount();
				if (!storage.isCloudDriveType() || account == null || account.getId() == null || account.getId().length() == 0)
					continue;
				ContentValues values = new ContentValues();
				values.put(COL_TYPE, account.getType());
				values.put(COL_ID, account.getId());
				values.put(COL_PASSWORD, account.getPassword());
				if (db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1)
					db.update(TABLE, values, COL_TYPE + " = ? AND " + COL_ID + " = ?",
							new String[] { String.valueOf(account.getType()), account.getId() });
			}
			mAccounts = load();
		}

		/** Removes the account (same service type and id), also from the storage type holding it. */
		public synchronized void deleteAccount(Account account) {
			if (account == null || account.getId() == null)
				return;
			getWritableDatabase().delete(TABLE, COL_TYPE + " = ? AND " + COL_ID + " = ?",
					new String[] { String.valueOf(account.getType()), account.getId() });
			for (EStorageType storage : EStorageType.values()) {
				Account held = storage.getCloudAccount();
				if (held != null && held.getType() == account.getType() && account.getId().equals(held.getId()))
					storage.setCloudAccount(null);
			}
			mAccounts = load();
		}

		private List<Account> load() {
			List<Account> accounts = new ArrayList<Account>();
			Cursor cursor = getReadableDatabase().query(TABLE, new String[] { COL_TYPE, COL_ID, COL_PASSWORD },
					null, null, null, null, "_id");
			try {
				while (cursor.moveToNext())
					accounts.add(new Account(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
			} finally {
				cursor.close();
			}
			return accounts;
		}
	}
}
