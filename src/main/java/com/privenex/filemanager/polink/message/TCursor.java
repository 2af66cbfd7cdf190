/*
 * Thin wrapper that delegates each call to an Android Cursor. The name-based getters resolve the
 * column through getColumnIndex on every call and then read by that index. getCount is the only
 * method that checks for a null cursor.
 */
package com.privenex.filemanager.polink.message;

import android.database.Cursor;

public class TCursor {
    
    final Cursor mc;
    
    public TCursor( Cursor cursor ) {
        
        mc = cursor;
    }
    
    public void close() {
        mc.close();
    }
    
    public int getCount() {
        
        // -1 marks a missing cursor, which keeps it apart from an empty result of 0.
        if ( null == mc )
            return -1;
        
        return mc.getCount();
    }
    
    public boolean moveFirst() {
        // Returns false when the cursor has no rows.
        return mc.moveToFirst();
    }
    
    public void moveLast() {
        mc.moveToLast();
    }
    
    /**
     * 현재 위치에서 offset 만큼의 아이템의 위치로 이동한다.
     * @param offset
     */
    public void moveFromThis( int offset ) {
        mc.move( offset );
    }
    
    /**
     * Moves relative to the first row. For example, offset 3 goes from row 0 to row 3, which is
     * the fourth row.
     */
    public void moveFromFirst( int offset ) {
        
        this.moveFirst();
        mc.move( offset );
    }
    
    public boolean moveNext() {
        
        return mc.moveToNext();
    }
    
    public void movePrevious() {
        
        mc.moveToPrevious();
    }
    
    /**
     * The primitive long from the cursor is autoboxed into a Long.
     */
    public Long getLong( int index ) {
        return mc.getLong( index );
    }
    
    public Long getLong( String columnName ) {
        int index = getColumnIndex( columnName );
        return mc.getLong( index );
    }
    
    public int getInt( int index ) {
        return mc.getInt( index );
    }
    
    public int getInt( String columnName ) {
        int index = getColumnIndex( columnName );
        return mc.getInt( index );
    }
    
    public String getString( int index ) {
        return mc.getString( index );
    }
    
    public String getString( String columnName ) {
        int index = getColumnIndex( columnName );
        return mc.getString( index );
    }
    
    public byte[] getByte( int index ) {
        // Reads the column as a blob.
        return mc.getBlob( index );
    }
    
    public byte[] getByte( String columnName ) {
        int index = getColumnIndex( columnName );
        return mc.getBlob( index );
    }
    
    public String getColumnName( int index ) {
        return mc.getColumnName( index );
    }
    
    public int getColumnIndex( String columnName ) {
        return mc.getColumnIndex( columnName );
    }
    
    public int getColumnCount() {
        return mc.getColumnCount();
    }
}
