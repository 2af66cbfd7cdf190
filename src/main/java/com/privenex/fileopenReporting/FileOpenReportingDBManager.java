/*
 * Stores file-open records in a local SQLite table and reads them back for upload. The nested
 * helper defines the schema. Every public method takes a lock on the helper class, opens the
 * database, does its work and closes the helper in finally, so no connection stays open between
 * calls. Level and position are saved as enum ordinals and turned back into enums by indexing
 * values(). Rows are read by fixed column index, which must follow the column order in CREATE
 * TABLE.
 */
package com.privenex.fileopenReporting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privenex.httpmodule.define.PoHttpEnum;

import java.util.ArrayList;
import java.util.List;

public class FileOpenReportingDBManager {

	/**
	 * This is an inner (non-static) class. Its constants name the database, the table and the
	 * columns that the manager's queries build on.
	 */
	public class FileOpenReportingDBHelper extends SQLiteOpenHelper
	{
		// database info
		public static final String SYNC_FILE_OPEN_REPORTING_DB_NAME 					= "PrivenexFileOpenReporting.db";
		/**
		 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
		 * onUpgrade drops every stored row.
		 */
		public static final int SYNC_FILE_OPEN_REPORTING_DB_VERSION 					= 3;
		
		public static final String SYNC_FILE_OPEN_REPORTING_TABLE_NAME 				= "FileOpenReporting";
		public static final String SYNC_FILE_OPEN_REPORTING_FIELD_ID 					= "ID";
		public static final String SYNC_FILE_OPEN_REPORTING_FIELD_FILEID    	            = "FILEID";
		public static final String SYNC_FILE_OPEN_REPORTING_FIELD_EXT      		        = "EXT";
		public static final String SYNC_FILE_OPEN_REPORTING_FIELD_SIZE                      = "SIZE";
		public static final String SYNC_FILE_OPEN_REPORTING_FIELD_LEVEL                      = "LEVEL";
		public static final String SYNC_FILE_OPEN_REPORTING_FIELD_POSITION         = "OPENPOSITION";

		/**
		 * These indexes work only because SELECT * returns columns in table order: ID, FILEID,
		 * EXT, SIZE, LEVEL, OPENPOSITION. Adding or reordering a column in onCreate requires
		 * changing them too.
		 */
		public static final int SYNC_FILE_OPEN_REPORTING_INDEX_ID         = 0;
		public static final int SYNC_FILE_OPEN_REPORTING_INDEX_FILEID        = 1;
		public static final int SYNC_FILE_OPEN_REPORTING_INDEX_EXT        = 2;
		public static final int SYNC_FILE_OPEN_REPORTING_INDEX_SIZE          = 3;
		public static final int SYNC_FILE_OPEN_REPORTING_INDEX_LEVEL         = 4;
		public static final int SYNC_FILE_OPEN_REPORTING_INDEX_POSITION      = 5;

		public FileOpenReportingDBHelper(Context context) {
			super(context, SYNC_FILE_OPEN_REPORTING_DB_NAME, null, SYNC_FILE_OPEN_REPORTING_DB_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			String szQuery = "";
			// Under SQLite's type-affinity rules, a column declared LONG gets NUMERIC affinity.
			// FILEID is a String in Java, so text that looks like a number is stored as a number
			// and read back with getString as that number's text.
			szQuery = "CREATE TABLE " + SYNC_FILE_OPEN_REPORTING_TABLE_NAME + "("
					+ SYNC_FILE_OPEN_REPORTING_FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ SYNC_FILE_OPEN_REPORTING_FIELD_FILEID + " LONG,"
					+ SYNC_FILE_OPEN_REPORTING_FIELD_EXT + " TEXT,"
					+ SYNC_FILE_OPEN_REPORTING_FIELD_SIZE + " LONG,"
					+ SYNC_FILE_OPEN_REPORTING_FIELD_LEVEL + " INTEGER,"
					+ SYNC_FILE_OPEN_REPORTING_FIELD_POSITION + " INTEGER);";
			db.execSQL(szQuery);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int iOldVersion, int iNewVersion) {
			String szQuery = "";
			
			szQuery = "DROP TABLE IF EXISTS " + SYNC_FILE_OPEN_REPORTING_TABLE_NAME;
			db.execSQL(szQuery);
			
			onCreate(db);
		}	
	}
	
	/**
	 * A single helper is shared by every method. It is closed at the end of each call and reopened
	 * by the next getReadableDatabase or getWritableDatabase call.
	 */
	private FileOpenReportingDBHelper mFileOpenReportingDBHelper = null;
	

	public FileOpenReportingDBManager(Context context)
	{
		mFileOpenReportingDBHelper = new FileOpenReportingDBHelper(context);
	}
	
	public void insertReportData(FileOpenReportingData fileData)
	{
		// The lock is on the class object, so it covers every manager instance. This keeps one
		// call's close from running while another call is still using the database.
		synchronized (FileOpenReportingDBHelper.class) {
			try
			{
				SQLiteDatabase sqlDatabase = mFileOpenReportingDBHelper.getWritableDatabase();
				
				ContentValues contentValues = getCVFromReportData(fileData);
				// Putting NULL into the INTEGER PRIMARY KEY AUTOINCREMENT column makes SQLite
				// assign the next id.
				contentValues.putNull(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_FIELD_ID);

				long ret = sqlDatabase.insert(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_TABLE_NAME, null, contentValues);
				// insert reports failure by returning -1 rather than throwing. The failure is
				// turned into an exception here, but it is only printed, so the caller cannot tell
				// the row was not saved.
				if(ret == -1)
				{
					throw new Exception();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(mFileOpenReportingDBHelper != null) // 예외처리
				{
					mFileOpenReportingDBHelper.close();
				}
			}
		}
	}

	/**
	 * All rows go into one transaction. If any insert returns -1, the code throws before
	 * setTransactionSuccessful, and endTransaction rolls back every row in the batch. An empty
	 * list commits an empty transaction.
	 */
	public void insertReportData(List<FileOpenReportingData> fileReportDatas)
	{
		synchronized (FileOpenReportingDBHelper.class) {
			SQLiteDatabase sqlDatabase = null;
			try
			{
				sqlDatabase = mFileOpenReportingDBHelper.getWritableDatabase();
				sqlDatabase.beginTransaction();
				for (FileOpenReportingData fileData : fileReportDatas)
				{
					ContentValues contentValues = getCVFromReportData(fileData);
					contentValues.putNull(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_FIELD_ID);

					long ret = sqlDatabase.insert(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_TABLE_NAME, null, contentValues);
					if (ret == -1) {
						throw new Exception();
					}
				}
				sqlDatabase.setTransactionSuccessful();
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				// sqlDatabase is still null if getWritableDatabase threw. In that case no
				// transaction was started, so endTransaction is skipped.
				if (sqlDatabase != null) {
					sqlDatabase.endTransaction();
				}
				if (mFileOpenReportingDBHelper != null) // 예외처리
				{
					mFileOpenReportingDBHelper.close();
				}
			}
		}
	}


	/**
	 * Deleting rows does not reset the AUTOINCREMENT counter in sqlite_sequence, so new rows keep
	 * getting higher ids.
	 */
	public void deleteAll()
	{
		synchronized (FileOpenReportingDBHelper.class) {
			try
			{
				SQLiteDatabase sqlDatabase = mFileOpenReportingDBHelper.getWritableDatabase();
				String szQuery = "DELETE FROM " + FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_TABLE_NAME;
				sqlDatabase.execSQL(szQuery);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if( mFileOpenReportingDBHelper != null ) // 예외처리
					mFileOpenReportingDBHelper.close();
			}
		}		
	}
	
	/**
	 * The count comes from selecting every row and reading cursor.getCount. On any exception it
	 * returns 0, which looks the same as an empty table.
	 */
	public int getFileOpenReportingCount() {
		synchronized (FileOpenReportingDBHelper.class) {
			Cursor cursor = null;
			int count 	  = 0;
	
			try {
				SQLiteDatabase sqlDatabase = mFileOpenReportingDBHelper.getReadableDatabase();
				String szQuery = "SELECT * " + "  FROM " + FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_TABLE_NAME;

				cursor = sqlDatabase.rawQuery(szQuery, null);
				count = cursor.getCount();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (mFileOpenReportingDBHelper != null) {
					mFileOpenReportingDBHelper.close();
				}
			}
			return count;
		}
	}
	
	/**
	 * An empty table gives an empty list. Any exception gives null, including a bad stored ordinal
	 * in getFileOpenReportFromCursor, so one bad row fails the whole read. run checks for null
	 * before uploading.
	 */
	public ArrayList<FileOpenReportingData> getFileOpenReportDatas()
	{
		synchronized (FileOpenReportingDBHelper.class) {
			ArrayList<FileOpenReportingData> fileOpenReportingDatas = null;
			Cursor cursor = null;
	
			try {
				SQLiteDatabase sqlDatabase = mFileOpenReportingDBHelper.getReadableDatabase();
				String szQuery = "SELECT * " + "  FROM " + FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_TABLE_NAME;
	
				cursor = sqlDatabase.rawQuery(szQuery, null);
				if (cursor != null) {
					fileOpenReportingDatas = new ArrayList<FileOpenReportingData>();
					while (cursor.moveToNext()) {
						fileOpenReportingDatas.add(getFileOpenReportFromCursor(cursor));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (mFileOpenReportingDBHelper != null) {
					mFileOpenReportingDBHelper.close();
				}
			}
			return fileOpenReportingDatas;
		}
	}

	/**
	 * Level and position are stored as ordinals. A null level or position throws
	 * NullPointerException here, and insertReportData catches and prints it.
	 */
	private ContentValues getCVFromReportData(FileOpenReportingData fileReportData)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.putNull(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_FIELD_ID);
		contentValues.put(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_FIELD_FILEID, fileReportData.fileId);
		contentValues.put(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_FIELD_EXT, fileReportData.ext);
		contentValues.put(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_FIELD_SIZE, fileReportData.size);
		contentValues.put(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_FIELD_LEVEL, fileReportData.level.ordinal());
		contentValues.put(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_FIELD_POSITION, fileReportData.position.ordinal());
		return contentValues;
	}
	
	/**
	 * The ID column at index 0 is not read. A stored LEVEL of 2 becomes FileOpenLevel.values()[2].
	 * A value outside the enum's range throws ArrayIndexOutOfBoundsException, so reordering either
	 * enum changes the meaning of rows already saved.
	 */
	private FileOpenReportingData getFileOpenReportFromCursor(Cursor cursor) {
		FileOpenReportingData fileOpenReportingData = new FileOpenReportingData();
		fileOpenReportingData.fileId = cursor.getString(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_INDEX_FILEID);
		fileOpenReportingData.ext = cursor.getString(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_INDEX_EXT);
		fileOpenReportingData.size = cursor.getLong(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_INDEX_SIZE);
		fileOpenReportingData.level = PoHttpEnum.FileOpenLevel.values()[cursor.getInt(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_INDEX_LEVEL)];
		fileOpenReportingData.position= PoHttpEnum.FileOpenPosition.values()[(cursor.getInt(FileOpenReportingDBHelper.SYNC_FILE_OPEN_REPORTING_INDEX_POSITION))];

		return fileOpenReportingData;
	}

}
