/*
 * Wraps an Android Cursor and forwards row movement and column reads to it. The lookups by column
 * name first resolve the index, then read by that index. Callers position the row with the move
 * methods before reading values, and call close when finished.
 */
package com.privenex.filemanager.polink.cowork;

import android.database.Cursor;
import android.support.annotation.NonNull;

public class TCursor
{
	final Cursor cursor;
	
	public TCursor(@NonNull Cursor cursor)
	{
		this.cursor = cursor;
	}
	
	public void close()
	{
		cursor.close();
	}
	
	public int getCount()
	{
		// A null cursor yields -1 here rather than a row count.
		if(cursor == null)
			return -1;
		
		return cursor.getCount();
	}
	
	public boolean moveFirst()
	{
		return cursor.moveToFirst();
	}
	
	public void moveLast()
	{
		cursor.moveToLast();
	}
	
	public void moveFromThis(int move)
	{
		cursor.move(move);
	}
	
	public void moveFromFirst(int move)
	{
		// The move is counted from the first row, so moveFromFirst(2) lands on the third row; the
		// result of moveFirst is ignored.
		moveFirst();
		cursor.move(move);
	}
	
	public boolean moveNext()
	{
		return cursor.moveToNext();
	}
	
	public void movePrevious()
	{
		cursor.moveToPrevious();
	}
	
	// get cursor value
	public Long getLong(int columnIndex)
	{
		// The primitive long read from the cursor is autoboxed into a Long.
		return cursor.getLong(columnIndex);
	}
	
	public Long getLong(String columnName)
	{
		// Cursor.getColumnIndex gives -1 for a name the cursor lacks, and that index is passed
		// straight to the read.
		int columnIndex = getColumnIndex(columnName);
		return cursor.getLong(columnIndex);
	}
	
	public int getInt(int columnIndex)
	{
		return cursor.getInt(columnIndex);
	}
	
	public int getInt(String columnName)
	{
		int columnIndex = getColumnIndex(columnName);
		return cursor.getInt(columnIndex);
	}
	
	public String getString(int columnIndex)
	{
		return cursor.getString(columnIndex);
	}
	
	public String getString(String columnName)
	{
		int columnIndex = getColumnIndex(columnName);
		return cursor.getString(columnIndex);
	}

	public byte[] getByte(int columnIndex)
	{
		return cursor.getBlob(columnIndex);
	}

	public byte[] getByte(String columnName)
	{
		int columnIndex = getColumnIndex(columnName);
		return cursor.getBlob(columnIndex);
	}
	
	public String getColumnName(int columnIndex)
	{
		return cursor.getColumnName(columnIndex);
	}
	
	public int getColumnIndex(String columnName)
	{
		return cursor.getColumnIndex(columnName);
	}
	
	public int getColumnCount()
	{
		return cursor.getColumnCount();
	}
}
