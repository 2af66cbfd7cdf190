/*
 * Holds one recorded edit to a single text block of an EditCtrl and replays it on execute, either
 * inserting m_strText at m_nStart or deleting m_nLength characters from there. Blocks hold at most
 * 3000 characters and are numbered from 1, so execute returns the document offset (block - 1) *
 * 3000 plus the offset in the block.
 */
package com.privenex.office.texteditor.manager;

import com.privenex.office.texteditor.control.EditCtrl;

public class UndoCommand {
	
	private String m_strText = "";
	private int m_nStart = 0;
	private int m_nLength = 0;
	private boolean m_bInsert = true;
	private int m_nNum = 0;
	private EditCtrl m_EditCtrl = null;
	private int m_nBlock = 0;
	
	public UndoCommand(	EditCtrl editCtrl, int nBlock, 
						String strText, int nStart, int nLength, 
						boolean bIsInsert, int nNum) 
	{
		m_nBlock = nBlock;
		m_EditCtrl = editCtrl;
		m_strText = strText;
		m_nStart = nStart;
		m_nLength = nLength;
		m_bInsert = bIsInsert;
		m_nNum = nNum;
	}
	
	public void setInsert(boolean bInsert) 
	{
		m_bInsert = bInsert;
	}
	
	public boolean isInsert(){
		return m_bInsert;
	}
	
	public int execute() 
	{
		String oTmp = null;
		oTmp = m_EditCtrl.getBlockBufferText( m_nBlock);	
		int oReturnOffset = 0 ;
		if( m_bInsert == true )
		{
			m_EditCtrl.insertSubBuffer( m_nBlock, m_nStart, m_strText);
			// Offset just after the inserted text, e.g. block 2, start 100, length 5 gives 3000 +
			// 100 + 5 = 3105.
			oReturnOffset = (m_nBlock-1)*3000 + m_nStart+ m_nLength;
			
		}
		else
		{
			
			int length = m_nLength;
			int nTempBlock = m_nBlock;
			// a block holds at most 3000 characters
			while(( m_nStart + length ) > 3000)
			{
				length = length - (3000 - m_nStart);	
				m_EditCtrl.deleteSubBuffer(nTempBlock, m_nStart, 3000);
				
				oTmp = m_EditCtrl.getBlockBufferText(nTempBlock);
					
			}
			
			m_EditCtrl.deleteSubBuffer(nTempBlock, m_nStart, m_nStart+length);
			// A delete returns the offset where the removed text began.
			oReturnOffset = (m_nBlock-1)*3000 + m_nStart;
		}
		return oReturnOffset;
	}
	
	public String getText() 
	{
		return m_strText;
	}
	
	public void setText( String strText ) 
	{
		m_strText = strText;
	}
	
	public int getStart() 
	{
		return m_nStart;
	}
	
	public void setStart( int nStart ) 
	{
		m_nStart = nStart;
	}
	
	public int getLength() 
	{
		return m_nLength;
	}
	
	public void setLength( int nLength ) 
	{
		m_nLength = nLength;
	}
	
	public int getBlock() 
	{
		return m_nBlock;
	}
	
	public int getNum() 
	{
		return m_nNum;
	}
}
