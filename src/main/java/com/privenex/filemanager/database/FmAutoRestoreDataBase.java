/*
 * Keeps auto-restore records in their own SQLite table. Each record is keyed by a file path with
 * its trailing slash trimmed and holds a file id, an original path and a new-file flag. Callers
 * reach a lazily created singleton whose synchronized methods trim the path, open the database
 * through the shared helper, run one query or statement, and close the cursor and often the
 * database. The helper creates the table, and on a version change it reads every row, drops and
 * recreates the table, then reinserts the rows.
 */
package com.privenex.filemanager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privenex.CommonContext;
import com.privenex.common.util.CMLog;

import java.util.ArrayList;

/**
 * Privenex AutoRestore 정보를 별도 테이블로 관리하는 DB.
 */
public class FmAutoRestoreDataBase
{
	/**
	 * Volatile so the double-checked locking in getInstance sees a fully built instance.
	 */
	private static volatile FmAutoRestoreDataBase mAutoRestoreDBManager;
	/**
	 * Static but assigned by every constructor call; onUpgrade reaches onCreate through this
	 * field, so it must be set before the helper opens the database.
	 */
	private static FmAutoRestoreDataBaseDBHelper mAutoRestoreDBHelper;

	/**
	 * A non-static inner class, so it can only be built with an enclosing FmAutoRestoreDataBase,
	 * as the constructor does.
	 */
	public class FmAutoRestoreDataBaseDBHelper extends SQLiteOpenHelper {

		public static final String	AUTORESTORE_DB_NAME			= "PrivenexAutoRestore.db";	// DB name
		/**
		 * Raising this number makes the next open run onUpgrade; rows coming from versions below 4
		 * are reinserted with the new-file flag 0.
		 */
		public static final int		AUTORESTORE_DB_VERSION		= 4;			// DB version
		/**
		 * Every query and the drop in onUpgrade use this exact name, so changing it would leave
		 * rows in the old table unread.
		 */
		public static final String	AUTORESTORE_TABLE_NAME		= "AutoResotore";				// AutoRestore table name
		public FmAutoRestoreDataBaseDBHelper(Context context){
			super(context, AUTORESTORE_DB_NAME, null, AUTORESTORE_DB_VERSION);
		}
		/**
		 * The version passed here, not AUTORESTORE_DB_VERSION, decides whether onUpgrade runs.
		 */
		public FmAutoRestoreDataBaseDBHelper(Context context, SQLiteDatabase.CursorFactory factory, int version){
			super(context, AUTORESTORE_DB_NAME, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db)	{
			// Column order matters, because readers fetch by position: 0 id, 1 file path, 2 file
			// id, 3 original path, 4 new-file flag. The UNIQUE file path makes a second insert of
			// the same path fail.
			String strSQL =											"CREATE TABLE "
													+ AUTORESTORE_TABLE_NAME	+ " ("
													+ Columns.ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
													+ Columns.FILE_PATH			+ " TEXT UNIQUE, "
													+ Columns.FILE_ID			+ " TEXT, "
													+ Columns.ORIGINAL_PATH		+ " TEXT, "
													+ Columns.IS_NEW_FILE       + " INT"
													+ ");";
			db.execSQL(strSQL);
		}

		/**
		 * 기존 데이터를 임시 저장하고 Drop&Create 후 임시 데이터를 다시 삽입 시킴
		 * @param a_oDB database
		 * @param a_oldVersion oldVersion
		 * @param a_newVersion newVersion
		 */
		@Override
		public void onUpgrade(SQLiteDatabase a_oDB, int a_oldVersion, int a_newVersion)
		{
			// Uses the same class monitor as getInstance, so an upgrade and a first singleton
			// creation do not interleave.
			synchronized (FmAutoRestoreDataBase.class)
			{
				// 이전데이터 임시 저장
				ArrayList<RestoreEntry> autoList = new ArrayList<RestoreEntry>();
				Cursor cursor = null;

				try
				{
					 // Reads whatever columns the old table has and maps them by position, not by
					 // name.
					 cursor = a_oDB.rawQuery("SELECT *" + "   FROM " + AUTORESTORE_TABLE_NAME + " ", null);
					 while(cursor.moveToNext())
					 {
						 RestoreEntry entry = new RestoreEntry();
						 entry.file_path = cursor.getString(1);
						 entry.file_id = cursor.getString(2);
						 entry.original_path = cursor.getString(3);
						 // Tables older than version 4 have no column 4, so the entry keeps its
						 // default 0.
						 if (a_oldVersion >= 4) {
							 entry.is_new_file = cursor.getInt(4);
						 }
						 autoList.add(entry);
				    }
					// drop&create auto restore table
					a_oDB.execSQL("DROP TABLE IF EXISTS " + AUTORESTORE_TABLE_NAME);
					// Recreates the table through the static helper rather than this instance;
					// both carry the same schema.
					mAutoRestoreDBHelper.onCreate(a_oDB);

					// insert previous data
					a_oDB.beginTransaction();
					for (RestoreEntry entry : autoList)
					{
						ContentValues values = new ContentValues();
						values.put(Columns.FILE_PATH, entry.file_path);
						values.put(Columns.FILE_ID, entry.file_id);
						values.put(Columns.ORIGINAL_PATH, entry.original_path);
						values.put(Columns.IS_NEW_FILE, entry.is_new_file);
						a_oDB.insert(AUTORESTORE_TABLE_NAME, null, values);
					}

					a_oDB.setTransactionSuccessful();
				}
				catch (Exception e)
				{
					// upgrade errors are ignored
				}
				finally
				{
					// Closes the cursor whether the copy succeeded or threw.
					if (null != cursor && !cursor.isClosed())
					{
						cursor.close();
					}

					a_oDB.endTransaction();
				}
			}
		}
	}

	// table & column
	//////////////////////////////////////////////////////////////////////////////
	/**
	 * AutoRestore table column Interface
	 */
	public static interface Columns
	{
		public static final String ID = "_id";	// primary key
		public static final String FILE_PATH = "_file_path";
		public static final String FILE_ID = "_file_id";
		public static final String ORIGINAL_PATH = "_original_path";
		public static final String IS_NEW_FILE = "_is_new_file";
	}

	/**
	 * Each construction replaces the shared static helper, so callers are expected to use
	 * getInstance.
	 */
	public FmAutoRestoreDataBase()
	{
		mAutoRestoreDBHelper = new FmAutoRestoreDataBaseDBHelper(CommonContext.getApplicationContext());
	}
	
	/**
	 * Singleton FmAutoRestoreDataBase instance
	 * @return FmAutoRestoreDataBase instance
	 */
	public static FmAutoRestoreDataBase getInstance()
	{		
		// The first check avoids locking once the instance exists; the second, inside the lock,
		// stops two threads from each creating one.
		if ( null == mAutoRestoreDBManager)
		{
			synchronized (FmAutoRestoreDataBase.class)
			{
				if ( null == mAutoRestoreDBManager)
				{
					mAutoRestoreDBManager = new FmAutoRestoreDataBase();
				}
			}
		}

		return mAutoRestoreDBManager;
	}

	//////////////////////////////////////////////////////////////////////////////
	/**
	 * add File to Local DB
	 *
	 * @param a_strFilePath file path
	 *
	 */
	public synchronized void addAutoRestoreDB(Context a_oContext, String a_strFilePath, String a_strFileId, String a_strOriginPath, boolean a_bNewFile)
	{
		// A null path is ignored silently and nothing is stored.
		if(a_strFilePath == null) return;


		//trim slash
		String strTrimmedPath = RemoveSlush(a_strFilePath);

		SQLiteDatabase oDB = mAutoRestoreDBHelper.getWritableDatabase();

		if (oDB == null)
			return;
		ContentValues oValues = new ContentValues();

		oValues.put(Columns.FILE_PATH, strTrimmedPath);

		String query = "SELECT " + FmAutoRestoreDataBase.Columns.FILE_PATH + " FROM "
				+ FmAutoRestoreDataBaseDBHelper.AUTORESTORE_TABLE_NAME + " WHERE "
				+ FmAutoRestoreDataBase.Columns.FILE_PATH +  " = ?";

		// The lookup and the insert below both use the trimmed path, e.g. "doc/" is checked and
		// stored as "doc".
		Cursor c = oDB.rawQuery(query , new String[] { strTrimmedPath });
		// An existing row for the trimmed path ends the call without inserting, so adding "doc/"
		// after "doc" keeps the first file id and flags.
		if(null != c && c.moveToFirst())
		{
			if(c.getCount() == 1)
			{
				c.close();
				oDB.close();
				return;
			}
		}
		// the path is stored trimmed
		oValues.put(Columns.FILE_PATH, strTrimmedPath);
		oValues.put(Columns.FILE_ID, a_strFileId);
		oValues.put(Columns.ORIGINAL_PATH, a_strOriginPath);
		oValues.put(Columns.IS_NEW_FILE, a_bNewFile ? 1 : 0);

		// insert returns -1 on failure, such as a UNIQUE conflict on the file path.
		long result = oDB.insert(FmAutoRestoreDataBaseDBHelper.AUTORESTORE_TABLE_NAME, null, oValues);
		if (result < 0)	{
			oDB.close();
			if( c != null) {
				c.close();
			}
			return;
		}
		// 데이터 베이스 닫기
		if (oDB != null) {
			oDB.close();
		}
		if( c != null ) {
			c.close();
		}
	}

	/**
	 * AutoRestore 문서가 존재 여부
	 * @param a_oContext
	 * @param a_strFilePath AutoRestore 문서경로
	 * @return true : 이미 존재, false : 없음
	 */
	public synchronized boolean isExistAutoRestoreDoc(Context a_oContext, String a_strFilePath)
	{
		//trim slash
		a_strFilePath = RemoveSlush(a_strFilePath);

		SQLiteDatabase oDB = mAutoRestoreDBHelper.getWritableDatabase();

		ContentValues oValues = new ContentValues();

		oValues.put(Columns.FILE_PATH, a_strFilePath);

		String strQuery = "SELECT * FROM " 
						+ FmAutoRestoreDataBaseDBHelper.AUTORESTORE_TABLE_NAME + " WHERE "
						+ FmAutoRestoreDataBase.Columns.FILE_PATH +  " = ?";
		
		// A match on the trimmed path counts as existing, so "a/b/" and "a/b" give the same
		// answer.
		Cursor c = oDB.rawQuery(strQuery , new String[] { a_strFilePath });
		if(null != c && c.moveToFirst())
		{
			if(c.getCount() == 1)
			{
				c.close();
				return true;
			}
		}

		if(c != null){
			c.close();
		}
		return false;
	}

	/**
	 * AutoRestore 삭제
	 * @param a_oContext
	 * @param a_strPath 파일 경로
	 */
	public synchronized void deleteAutoRestoreDoc(Context a_oContext, String a_strPath)
	{
		CMLog.d("RestoreFile", "!!!!!!!!"+"FmAutoRestoreDataBase" + " - " + "deleteAutoRestoreDoc" + "() - a_strPath : ["+ a_strPath + "]");

		//trim slash
		a_strPath = RemoveSlush(a_strPath);

		SQLiteDatabase oDB = mAutoRestoreDBHelper.getWritableDatabase();

		ContentValues oValues = new ContentValues();

		oValues.put(Columns.FILE_PATH, a_strPath);

		// Removes only the row whose stored path equals the trimmed argument; a path not in the
		// table deletes nothing.
		oDB.delete(FmAutoRestoreDataBaseDBHelper.AUTORESTORE_TABLE_NAME, FmAutoRestoreDataBase.Columns.FILE_PATH
				+ " = ?", new String[] { a_strPath });

		oDB.close();
	}

	/**
	 * AutoRestore Table Data 삭제
	 * @param a_oContext
	 */
	public synchronized void clearAutoRestoreDocDB(Context a_oContext)
	{
		SQLiteDatabase oDB = mAutoRestoreDBHelper.getWritableDatabase();

		// AUTOINCREMENT ids start at 1, so the condition id > -1 matches every row.
		oDB.delete(FmAutoRestoreDataBaseDBHelper.AUTORESTORE_TABLE_NAME, FmAutoRestoreDataBase.Columns.ID
				+ " > " + "-1", null);
		oDB.close();
	}
	
	/**
	 * AutoRestore 경로를 이용하여 원본 경로 추출
	 * @param a_oContext
	 * @param a_strFilePath AutoRestore경로
	 * @return 원본파일 경로
	 */
	public synchronized String getAutoRestoreOriginalPath(Context a_oContext, String a_strFilePath)
	{
		//trim slash
		a_strFilePath = RemoveSlush(a_strFilePath);

		SQLiteDatabase oDB = mAutoRestoreDBHelper.getReadableDatabase();
		
		String strQuery = "SELECT * FROM " 
						+ FmAutoRestoreDataBaseDBHelper.AUTORESTORE_TABLE_NAME + " WHERE "
						+ FmAutoRestoreDataBase.Columns.FILE_PATH + " = ?";

		Cursor c = oDB.rawQuery(strQuery , new String[] { a_strFilePath });
		// On a fresh cursor moveToNext lands on the first row, the same as moveToFirst.
		if(null != c && c.moveToNext())
		{
			if(c.getCount() == 1)
			{
				// Column 3 is the original path, per the order in onCreate.
				String filepath = c.getString(3);
				c.close();
				oDB.close();
				return filepath;
			}
		}
	
		if(c != null){
			c.close();
		}
		oDB.close();
		
		return null;
	}

	/**
	 * get file id using file path
	 * @param a_oContext
	 * @param a_strFilePath
	 * @return file id
	 */
	public synchronized String getAutoRestoreFileId(Context a_oContext, String a_strFilePath)
	{
		//trim slash
		a_strFilePath = RemoveSlush(a_strFilePath);

		SQLiteDatabase oDB = mAutoRestoreDBHelper.getReadableDatabase();

		String strQuery = "SELECT * FROM "
						+ FmAutoRestoreDataBaseDBHelper.AUTORESTORE_TABLE_NAME + " WHERE "
						+ FmAutoRestoreDataBase.Columns.FILE_PATH + " = ?";

		Cursor c = oDB.rawQuery(strQuery , new String[] { a_strFilePath });
		if(null != c && c.moveToNext())
		{
			if(c.getCount() == 1)
			{
				// Column 2 is the file id, per the order in onCreate.
				String fileId = c.getString(2);
				c.close();
				oDB.close();
				return fileId;
			}
		}

		if(c != null){
			c.close();
		}
		oDB.close();

		return null;
	}

	/**
	 * Returns true only when exactly one row matches and its flag column holds a non-zero value; a
	 * missing row gives false.
	 */
	public synchronized boolean isAutoRestoreNewFile(Context a_oContext, String a_strFilePath)
	{
		//trim slash
		a_strFilePath = RemoveSlush(a_strFilePath);

		SQLiteDatabase oDB = mAutoRestoreDBHelper.getReadableDatabase();

		String strQuery = "SELECT * FROM "
						+ FmAutoRestoreDataBaseDBHelper.AUTORESTORE_TABLE_NAME + " WHERE "
						+ FmAutoRestoreDataBase.Columns.FILE_PATH + " = ?";


		Cursor c = oDB.rawQuery(strQuery , new String[] { a_strFilePath });
		if(null != c && c.moveToNext())
		{
			if(c.getCount() == 1)
			{
				// Stored as 1 or 0 by addAutoRestoreDB; any non-zero value reads as true.
				int nIsNewDoc = c.getInt(4);
				c.close();
				oDB.close();
				return (nIsNewDoc != 0);
			}
		}

		if(c != null){
			c.close();
		}
		oDB.close();

		return false;
	}

	/**
	 * AutoRestore 경로 List 획득
	 * @param a_oContext
	 * @return AutoRestore 경로 List
	 */
	public synchronized ArrayList<String> getAutoRestorePathList(Context a_oContext)
	{
		SQLiteDatabase oDB = mAutoRestoreDBHelper.getReadableDatabase();
		ArrayList<String> oFilePathList = new ArrayList<String>();
		
		String strQuery = "SELECT * FROM " 
						+ FmAutoRestoreDataBaseDBHelper.AUTORESTORE_TABLE_NAME;
				
		Cursor c = oDB.rawQuery(strQuery , null);
		// The do-while processes the row already reached by moveToNext before advancing, so the
		// first path is not skipped.
		if(null != c && c.moveToNext()){
			do
			{
				// Column 1 is the file path, already stored without a trailing slash.
				String filepath = c.getString(1);
				oFilePathList.add(filepath);
			}while(c.moveToNext());

			c.close();
			oDB.close();

			return oFilePathList;
		}
		
		if(c != null){
			c.close();
		}
		oDB.close();
		// An empty table yields an empty list, never null.
		return oFilePathList;
	}

    //==================================================================================================//

    public synchronized void deleteAll() {
        try {
            SQLiteDatabase db = mAutoRestoreDBHelper.getWritableDatabase();
            // Clears every row like clearAutoRestoreDocDB, but reports failures only by printing
            // the stack trace.
            db.execSQL("DELETE FROM "+ mAutoRestoreDBHelper.AUTORESTORE_TABLE_NAME);
        }
        catch( Exception e ) {
			e.printStackTrace();
		}
        finally {
            if (mAutoRestoreDBHelper != null) {
                // Closing the helper in finally means the next method reopens the database through
                // getWritableDatabase or getReadableDatabase.
                mAutoRestoreDBHelper.close();
            }
        }
    }

	/** ===========================================================================================//
	 * / 마지막 "/" 삭제
	 * @param a_strFilePath
	 * @return
	 */
	private String RemoveSlush(String a_strFilePath)
	{
		String strPath = a_strFilePath;
		int nStringLen = strPath.length();
		int nLastWordIndex = nStringLen - 1;
		// Only one trailing slash is removed: "a/b/" has its last slash at index 3, which equals
		// length minus one, giving "a/b", while "a//" becomes "a/".
		if(strPath.lastIndexOf("/") == nLastWordIndex){// if file end word is "/", remove
			strPath = strPath.substring(0, nLastWordIndex);
		}
		return strPath;
	}


    /**
     * Holds one row in memory while onUpgrade drops and recreates the table; is_new_file stays 0
     * unless the old row had that column.
     */
    class RestoreEntry {

        String file_path;
        String file_id;
        String original_path;
		int is_new_file;
    }
}
