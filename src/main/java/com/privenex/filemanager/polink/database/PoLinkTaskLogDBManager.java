/*
 * Keeps task log entries in a local SQLite table and reads them back by task id, through one
 * shared manager instance. Writes go through checkDuplicateTaskLog, which looks for a row with the
 * same task id, user id, type, file name and time. A miss inserts a new row, a hit overwrites that
 * row by its _id, and a lookup error skips the entry. Each public instance method is synchronized,
 * and each database call closes the shared helper in its finally block, so the next call opens the
 * database again. Reads rebuild PoResultTaskLogData objects from fixed column positions that must
 * follow the column order in onCreate.
 */
package com.privenex.filemanager.polink.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privenex.CommonContext;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.resultdata.task.PoResultTaskListData;
import com.privenex.httpmodule.resultdata.task.PoResultTaskLogData;

import java.util.ArrayList;
import java.util.List;

public class PoLinkTaskLogDBManager
{
	/**
	 * Volatile, so a thread passing the unlocked null check in getInstance sees a fully
	 * constructed manager.
	 */
	private static volatile PoLinkTaskLogDBManager		mPoLinkSYNCManager	= null;
	/**
	 * Static and assigned by the private constructor, so every method shares one helper.
	 * Operations close it when they finish, and getReadableDatabase or getWritableDatabase reopens
	 * it on the next call.
	 */
	private static PoLinkTaskLogDBHelper				mPoLinkTaskLogDBHelper = null;
	
	/**
	 * Returned by checkDuplicateTaskLog when no row matches, which sends the entry down the insert
	 * path.
	 */
	public static final int DUPLICATE_CHECK_NOTDUP = -1;
	/**
	 * Returned when the lookup throws. Callers then neither insert nor update that entry. Any
	 * non-negative result is instead the _id of the matching row.
	 */
	public static final int DUPLICATE_CHECK_ERROR = -2;

	private PoLinkTaskLogDBManager(Context context) {
		mPoLinkTaskLogDBHelper = new PoLinkTaskLogDBHelper(context);
	}

	/**
	 * The helper is built from CommonContext's application context, not from the argument. The
	 * second null check inside the lock stops two threads that both saw null from creating two
	 * managers.
	 */
	public static PoLinkTaskLogDBManager getInstance(Context context) 
	{
		if (mPoLinkSYNCManager == null)
		{
			synchronized (PoLinkTaskLogDBManager.class)
			{
				if (mPoLinkSYNCManager == null)
					mPoLinkSYNCManager = new PoLinkTaskLogDBManager(CommonContext.getApplicationContext());
			}
		}

		return mPoLinkSYNCManager;
	}
	
	public synchronized void insertTaskLogs(List<PoResultTaskLogData> logList)
	{
		// A null or empty list does nothing.
		if(logList != null && logList.size()>0){
			int logCount = logList.size();
			if(logCount==0) return;
			for(int i=0; i<logCount; i++){
				long writetime = System.currentTimeMillis();
				
				PoResultTaskLogData log = logList.get(i);
				// For example, -1 inserts a new row, 5 rewrites the row whose _id is 5, and -2
				// leaves the entry out.
				int checkVal = checkDuplicateTaskLog(log);
				if(checkVal == DUPLICATE_CHECK_NOTDUP){
					insertTaskLog(log, writetime);
				}else if(checkVal >= 0){
					updateTaskLog(log, checkVal, writetime);
				}
			}
		}
	}
	
	/**
	 * Single-entry form of the same insert-or-update step. The duplicate check closes the helper
	 * before the write reopens it for writing.
	 */
	public synchronized void insertTaskLog(PoResultTaskLogData eventItem)
	{
		long writetime = System.currentTimeMillis();
		int checkVal = checkDuplicateTaskLog(eventItem);
		if(checkVal == DUPLICATE_CHECK_NOTDUP){
			insertTaskLog(eventItem, writetime);
		}else if(checkVal >= 0){
			updateTaskLog(eventItem, checkVal, writetime);
		}
	}
	
	/**
	 * An insert that returns -1 is turned into an exception, which is printed and swallowed, so
	 * callers get no sign that the write failed.
	 */
	private void insertTaskLog(PoResultTaskLogData eventItem, long writeTime)
	{
        try
        {
        	SQLiteDatabase db = mPoLinkTaskLogDBHelper.getWritableDatabase();
        	long cnt = 0;
        	
        	ContentValues cv = getCVFromEventItem(eventItem);
        	// A null _id lets SQLite assign the next AUTOINCREMENT key.
        	cv.putNull(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_PKEY);
        	cnt = db.insert(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_TABLE_NAME, null, cv);
        	if(cnt == -1){
        		throw new Exception();
        	}
        } 
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        finally
        {
        	if (mPoLinkTaskLogDBHelper != null) mPoLinkTaskLogDBHelper.close();
        }
	}
	
	/**
	 * Rewrites every mapped column of the row whose _id equals index.
	 */
	private void updateTaskLog(PoResultTaskLogData eventItem, int index, long writeTime)
	{
        try
        {
        	ContentValues cv = getCVFromEventItem(eventItem);
        	// Replaces the null _id put by getCVFromEventItem, so the update keeps the row's own
        	// key instead of writing NULL into it.
        	cv.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_PKEY, index);
        	SQLiteDatabase db = mPoLinkTaskLogDBHelper.getWritableDatabase();
        	// The key is quoted as text, but SQLite applies the column's integer affinity to the
        	// literal, so '5' matches _id 5. The affected-row count is ignored.
        	db.update(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_TABLE_NAME, cv, PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_PKEY+"='"+index+"'", null);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        finally
        {
        	if (mPoLinkTaskLogDBHelper != null) mPoLinkTaskLogDBHelper.close();
        }
	}
	
	/**
	 * Only the first matching row's _id is returned if several match. A null editor, info or type
	 * throws a NullPointerException while the arguments are built, and that yields
	 * DUPLICATE_CHECK_ERROR.
	 */
	public synchronized int checkDuplicateTaskLog(PoResultTaskLogData taskLog){
		int retIndex = DUPLICATE_CHECK_NOTDUP;
		Cursor c = null;
		try
		{
			String queryText = "SELECT * ";
			queryText += "  FROM " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_TABLE_NAME;
			queryText += " WHERE " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TASK_ID +" = ? ";
			queryText +=   "   AND " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_USER_ID +" = ? ";
			queryText +=   "   AND " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TYPE +" = ? ";
			queryText +=   "   AND " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_FILE_NAME +" = ? ";
			queryText +=   "   AND " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TIME +" = ? ";
			// The arguments are bound as text. The time text is compared numerically against the
			// INTEGER time column. A null file name becomes the text null through String.valueOf,
			// so it never matches a SQL NULL.
			String[] queryArgs = new String[] {
					String.valueOf(taskLog.taskId),
					String.valueOf(taskLog.editor.userId),
					taskLog.type.toString(),
					String.valueOf(taskLog.info.fileName),
					String.valueOf(taskLog.time)
			};
			
			SQLiteDatabase db = mPoLinkTaskLogDBHelper.getReadableDatabase();
			c = db.rawQuery(queryText, queryArgs);
			
			if (c.getCount() > 0) {
				c.moveToFirst();
				// SELECT * puts _id at position 0, which is the index read here.
				retIndex = c.getInt(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_PKEY);
			}
		}
		catch (Exception e)
		{
			retIndex = DUPLICATE_CHECK_ERROR;
		}
		finally
		{
			// The cursor is closed before the helper that owns its database.
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (mPoLinkTaskLogDBHelper != null) mPoLinkTaskLogDBHelper.close();
		}
		
		return retIndex; 
	}

	/**
	 * Maps every column but _id, which is set to null and adjusted by each caller. It dereferences
	 * editor and info, so both must be non-null. Otherwise the callers' catch blocks handle the
	 * NullPointerException.
	 */
	private ContentValues getCVFromEventItem(PoResultTaskLogData eventItem){
		ContentValues values = new ContentValues();
		
		values.putNull(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_PKEY);
		
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TYPE, eventItem.type.toString());
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TIME, eventItem.time);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_DATA, eventItem.data);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_NAME, eventItem.editor.name);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_EMAIL, eventItem.editor.email);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_USER_ID, eventItem.editor.userId);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TASK_ID, eventItem.taskId);
		
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_FILE_NAME, eventItem.info.fileName);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_NEW_FILE_NAME, eventItem.info.newFileName);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_FILE_COUNT, eventItem.info.fileCount);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_ATTENDEE_NAME, eventItem.info.attendeeName);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_ATTENDEE_COUNT, eventItem.info.attendeeCount);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TOTAL_FILE_COUNT, eventItem.info.totalFileCount);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TOTAL_ATTENDEE_COUNT, eventItem.info.totalAttendeeCount);
		values.put(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_COMMENT, eventItem.info.comment);

		return values;
	}

	/**
	 * Removes every row for the task. Failures are printed and swallowed. A null taskId is bound
	 * as the text null.
	 */
	public synchronized void deleteTaskLog(String taskId) 
	{
        try
        {
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append("DELETE ");
			strBuilder.append("  FROM " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_TABLE_NAME);
			strBuilder.append("  WHERE " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TASK_ID + " = ? ");

			SQLiteDatabase db = mPoLinkTaskLogDBHelper.getWritableDatabase();
			db.execSQL(strBuilder.toString(), new Object[] { String.valueOf(taskId) }); 
        } 
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        finally
        {
        	if (mPoLinkTaskLogDBHelper != null) mPoLinkTaskLogDBHelper.close();
        }
	}

	/**
	 * Returns the task's rows in cursor order, since there is no ORDER BY, or an empty list when
	 * none match. Any exception returns null, so a single row whose stored type is not a
	 * TaskLogType constant, which makes valueOf throw, loses the whole list.
	 */
	public synchronized ArrayList<PoResultTaskLogData> getTaskLogDataList(String taskId) 
	{
		Cursor c = null;
        try
        {
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append("SELECT * ");
			strBuilder.append("  FROM " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_TABLE_NAME);
			strBuilder.append("  WHERE " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TASK_ID + " = ? ");

			SQLiteDatabase db = mPoLinkTaskLogDBHelper.getReadableDatabase();
			c = db.rawQuery(strBuilder.toString(), new String[] { String.valueOf(taskId) });

			ArrayList<PoResultTaskLogData> logList = new ArrayList<PoResultTaskLogData>(); 
			// Creates fresh editor and info objects for every row, because the read code writes
			// into their fields directly.
			while(c.moveToNext()) 
			{ 
				PoResultTaskLogData data = new PoResultTaskLogData();
				data.editor = new PoResultTaskListData.TaskListDataUser();
				data.info = new PoResultTaskLogData.TaskListDataLogInfo();
				
				// The positional INDEX constants depend on SELECT * returning columns in
				// onCreate's order.
				data.type = PoHttpEnum.TaskLogType.valueOf(c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_TYPE));
				data.time = c.getInt(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_TIME);
				data.data = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_DATA);
				data.editor.email = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_EMAIL);
				data.editor.userId = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_USER_ID);
				data.editor.name = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_NAME);
				data.taskId = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_TASK_ID);
				
				data.info.fileName = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_FILE_NAME);
				data.info.newFileName = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_NEW_FILE_NAME);
				data.info.fileCount = c.getInt(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_FILE_COUNT);
				data.info.attendeeName = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_ATTENDEE_NAME);
				data.info.attendeeCount = c.getInt(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_ATTENDEE_COUNT);
				data.info.totalFileCount = c.getInt(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_TOTAL_FILE_COUNT);
				data.info.totalAttendeeCount = c.getInt(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_TOTAL_ATTENDEE_COUNT);
				data.info.comment = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_COMMENT);
				
				logList.add(data); 
			}
			// The list is fully built before the finally block closes the cursor and helper.
			return logList;
        } 
        catch (Exception e)
        {
        	e.printStackTrace();
    		return null;
        }
		finally
		{
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (mPoLinkTaskLogDBHelper != null) mPoLinkTaskLogDBHelper.close();
		}

	}
	
	/**
	 * Empties the table but keeps its schema. SQLite keeps the AUTOINCREMENT counter, so new rows
	 * continue above the old highest _id.
	 */
	public synchronized void deleteAll(){
        try
        {
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append("DELETE FROM " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_TABLE_NAME);
			SQLiteDatabase db = mPoLinkTaskLogDBHelper.getWritableDatabase();
			db.execSQL(strBuilder.toString()); 
        } 
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        finally
        {
        	if (mPoLinkTaskLogDBHelper != null) mPoLinkTaskLogDBHelper.close();
        }
	}
	
	/**
	 * Returns the task's row with the greatest time, or null when the task has no rows or the read
	 * fails. Rows that tie on time leave the pick to SQLite.
	 */
	public synchronized PoResultTaskLogData getLatestLogData(String taskId)
	{
		Cursor c = null;
        try
        {
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append("SELECT * ");
			strBuilder.append("  FROM " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_TABLE_NAME);
			strBuilder.append("  WHERE " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TASK_ID + " = ? ");
			strBuilder.append(" Order By  " + 
							PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TIME + " DESC ");
			strBuilder.append(" limit 1 ");

			SQLiteDatabase db = mPoLinkTaskLogDBHelper.getReadableDatabase();
			// The cursor is opened here because the read needs it. The finally block closes it
			// and the helper.
			c = db.rawQuery(strBuilder.toString(), new String[] { String.valueOf(taskId) });
			
			// With limit 1, at most one row can be read here.
			if(c.moveToNext()) 
			{ 
				PoResultTaskLogData data = new PoResultTaskLogData();
				data.editor = new PoResultTaskListData.TaskListDataUser();
				data.info = new PoResultTaskLogData.TaskListDataLogInfo();
				
				data.type = PoHttpEnum.TaskLogType.valueOf(c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_TYPE));
				data.time = c.getInt(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_TIME);
				data.data = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_DATA);
				data.editor.email = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_EMAIL);
				data.editor.userId = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_USER_ID);
				data.editor.name = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_NAME);
				data.taskId = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_TASK_ID);
				
				data.info.fileName = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_FILE_NAME);
				data.info.newFileName = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_NEW_FILE_NAME);
				data.info.fileCount = c.getInt(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_FILE_COUNT);
				data.info.attendeeName = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_ATTENDEE_NAME);
				data.info.attendeeCount = c.getInt(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_ATTENDEE_COUNT);
				data.info.totalFileCount = c.getInt(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_TOTAL_FILE_COUNT);
				data.info.totalAttendeeCount = c.getInt(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_TOTAL_ATTENDEE_COUNT);
				data.info.comment = c.getString(PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_INDEX_COMMENT);
				
				return data;
			}
			return null;
        } 
        catch (Exception e)
        {
        	e.printStackTrace();
        	return null;
        }
        finally
        {
        	if (c != null && !c.isClosed()) {
        		c.close();
        	}
        	if (mPoLinkTaskLogDBHelper != null) mPoLinkTaskLogDBHelper.close();
        }
	}
	
	/**
	 * Counts rows by fetching them all and taking the cursor's row count. It returns 0 when none
	 * match and -1 on any exception.
	 */
	public synchronized int getTaskLogCount(String taskId)
	{
		Cursor c = null;
		try
		{
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append("SELECT * ");
			strBuilder.append("  FROM " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_TABLE_NAME);
			strBuilder.append(" WHERE " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_DB_FIELD_TASK_ID + " = ? ");

			SQLiteDatabase db = mPoLinkTaskLogDBHelper.getReadableDatabase();
			c = db.rawQuery(strBuilder.toString(), new String[] { String.valueOf(taskId) });
			return c.getCount();
		} 
		catch (Exception e)
		{
			return -1;
		}
		finally
		{
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (mPoLinkTaskLogDBHelper != null) mPoLinkTaskLogDBHelper.close();
		}
	}
	
	/**
	 * Holds the schema names and the column positions that the manager's queries and reads depend
	 * on.
	 */
	public class PoLinkTaskLogDBHelper extends SQLiteOpenHelper
	{
		/**
		 * Changing this number makes onUpgrade drop every stored log.
		 */
		public static final int		PO_LINK_TASK_LOG_DB_VERSION				= 1;
		public static final String	PO_LINK_TASK_LOG_DB_NAME				= "PrivenexPoLinkTaskLogs.db";
		public static final String	PO_LINK_TASK_LOG_TABLE_NAME				= "PoLinkTaskLogs";
		
		// Field
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_PKEY			= "_id";

		/**
		 * Column names are used both in onCreate and in the manager's queries and value maps, so
		 * renaming one changes both.
		 */
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_TYPE			= "type";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_TIME			= "time";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_DATA			= "data";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_NAME			= "name";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_EMAIL			= "email";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_USER_ID		= "user_id";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_TASK_ID		= "task_id";
		
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_FILE_NAME		= "file_name";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_NEW_FILE_NAME	= "new_file_name";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_FILE_COUNT	= "file_count";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_ATTENDEE_NAME	= "attendee_name";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_ATTENDEE_COUNT= "attendee_count";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_TOTAL_FILE_COUNT= "total_file_count";
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_TOTAL_ATTENDEE_COUNT= "total_attendee_count";
		
		public static final String	PO_LINK_TASK_LOG_DB_FIELD_COMMENT		= "comment";
		

		// Index
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_PKEY			= 0;

		/**
		 * Positions 0 to 15 follow the column order built in onCreate. Inserting or reordering a
		 * column there needs these renumbered, or reads will take values from the wrong columns.
		 */
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_TYPE			= 1;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_TIME			= 2;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_DATA			= 3;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_NAME			= 4;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_EMAIL			= 5;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_USER_ID		= 6;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_TASK_ID		= 7;

		public static final int		PO_LINK_TASK_LOG_DB_INDEX_FILE_NAME		= 8;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_NEW_FILE_NAME	= 9;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_FILE_COUNT	= 10;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_ATTENDEE_NAME	= 11;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_ATTENDEE_COUNT= 12;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_TOTAL_FILE_COUNT= 13;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_TOTAL_ATTENDEE_COUNT= 14;
		public static final int		PO_LINK_TASK_LOG_DB_INDEX_COMMENT		= 15;
		

		/**
		 * Opens or creates the database file under the fixed name and version, using the default
		 * cursor factory.
		 */
		public PoLinkTaskLogDBHelper(Context context)
		{
			super(context, PO_LINK_TASK_LOG_DB_NAME, null, PO_LINK_TASK_LOG_DB_VERSION);
		}

		/**
		 * Runs only when the database file has no table yet. It creates sixteen columns in the
		 * order the INDEX constants expect.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder strBuilder = new StringBuilder();

			strBuilder.append("CREATE TABLE ");
			strBuilder.append(PO_LINK_TASK_LOG_TABLE_NAME);
			strBuilder.append("(");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_PKEY);
			// AUTOINCREMENT keeps SQLite from reusing keys of deleted rows, so a stale _id never
			// points at a newer entry.
			strBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_TYPE);
			strBuilder.append(" TEXT");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_TIME);
			strBuilder.append(" INTEGER");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_DATA);
			strBuilder.append(" TEXT");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_NAME);
			strBuilder.append(" TEXT");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_EMAIL);
			strBuilder.append(" TEXT");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_USER_ID);
			strBuilder.append(" TEXT");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_TASK_ID);
			strBuilder.append(" TEXT");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_FILE_NAME);
			strBuilder.append(" TEXT");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_NEW_FILE_NAME);
			strBuilder.append(" TEXT");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_FILE_COUNT);
			strBuilder.append(" INTEGER");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_ATTENDEE_NAME);
			strBuilder.append(" TEXT");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_ATTENDEE_COUNT);
			strBuilder.append(" INTEGER");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_TOTAL_FILE_COUNT);
			strBuilder.append(" INTEGER");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_TOTAL_ATTENDEE_COUNT);
			strBuilder.append(" INTEGER");
			strBuilder.append(",");
			strBuilder.append(PO_LINK_TASK_LOG_DB_FIELD_COMMENT);
			strBuilder.append(" TEXT");
			strBuilder.append(");");
			db.execSQL(strBuilder.toString());
		}

		/**
		 * Runs on any version change. It discards all stored logs and rebuilds the empty table
		 * rather than migrating rows.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + PoLinkTaskLogDBHelper.PO_LINK_TASK_LOG_TABLE_NAME);
			onCreate(db);
		}

	}
}
