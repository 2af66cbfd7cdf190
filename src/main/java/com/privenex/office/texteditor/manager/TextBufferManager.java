/*
 * Keeps a text document as a UTF-8 buffer file split into 3000-character blocks, and holds a
 * window of up to seven neighbouring blocks in memory for editing. initBufferFromFile converts the
 * source from the loading encoding into the buffer file and builds the block list. The read and
 * edit methods then work on the window, and call loadBuffer to reload it when a block lies outside
 * it or the edits have changed its size enough. loadBuffer first writes a changed window back
 * through replaceFileBuffer, which rebuilds the file and the block list. processSave flushes
 * pending edits and writes the buffer file back in the loading encoding; the buffer paths are
 * static, so all instances share them.
 */
package com.privenex.office.texteditor.manager;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmSettingData;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.office.common.EvAutoSaveProc;
import com.privenex.office.link.R;
import com.privenex.util.EditorUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class TextBufferManager {
	
	private static final String SR_DEFAULT_EDIT_CHARSET = "UTF-8";
	
	/**
	 * One entry per block of the buffer file, in file order: m_nOffset is the block's start in
	 * characters and m_nCharCount its length. Public methods take 1-based block indexes, so block
	 * n is entry n-1.
	 */
	private CopyOnWriteArrayList<TextBlock> m_BlockOffsetList = null;
	
	private String m_strLoadingEncoding = "";
	/**
	 * Text of blocks m_nBufferBlockStart through m_nBufferBlockEnd joined together, so block n
	 * starts at (n - m_nBufferBlockStart) * 3000 in it.
	 */
	private StringBuffer m_Buffer = new StringBuffer();
	/**
	 * Number of blocks read into the window; replaceMemBuffer compares the window's current size
	 * in blocks against it.
	 */
	private int m_nBufferBlockCount = 1;
	private int m_nBufferBlockStart = 1;
	private int m_nBufferBlockEnd = 1;
	/**
	 * Window length right after the last load; getBufferChangedLen measures edits against it.
	 */
	private int m_nLoadingBufLen;
	/**
	 * Block the window was last loaded around; processSave, getTextLen and getLastBlockLen reload
	 * around it to flush edits.
	 */
	private int m_nLoadingBlock = 1;
	private boolean m_bBufferChanged = false;
	/**
	 * Set at the start of replaceFileBuffer and cleared only when it finishes, so after an
	 * IOException loadBuffer keeps the unsaved window and processSave refuses to save.
	 */
	private boolean m_bFlushFailed = false;
	private AtomicBoolean m_stopReading = null;
	
	// Replaced by paths in the app's private directory when it exists
	private static String TEXT_BUF_FILE = "/sdcard/textbuf";
	private static String TEMP_TEXT_BUF_FILE = "/sdcard/temptextbuf";	
	/**
	 * The window spans this many blocks on each side of the requested one, at most seven in total.
	 */
	private static final int BUFFER_HALF_SIZE = 3;
	
	public AtomicBoolean getStopFlag()
	{
		return m_stopReading;
	}
	
	public void setStopFlag(boolean bStop)
	{
		m_stopReading.set(bStop);
	}
	
	/**
	 * Close failures are only printed, so cleanup in finally blocks never replaces the method's
	 * result.
	 */
	private static void closeQuietly(Closeable c)
	{
		if(c == null) return;
		try
		{
			c.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Makes two passes: first it converts the source from m_strLoadingEncoding into the UTF-8
	 * buffer file in 3000-character chunks, then it reads the buffer file back in 3000-character
	 * chunks to rebuild the block list. A stop request also deletes the partial buffer file.
	 */
	public boolean initBufferFromFile(String strFilePath)
	{		
		FileInputStream fis = null;
		FileInputStream fis2 = null;
		FileOutputStream fos = null;
		try
		{   				
			File file = new File(strFilePath);
			File bufFile = new File(TEXT_BUF_FILE);
			
			fis = new FileInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis, m_strLoadingEncoding));
			
			fos = new FileOutputStream(bufFile);
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos, SR_DEFAULT_EDIT_CHARSET));
			
			char[] cbuf = new char[3000];
			char[] cOverlapbuf = new char[3000];
			int nBufReadSize = 0, j = 0;
			
			while((nBufReadSize = br.read(cbuf)) != -1)
			{
				// Checked once per chunk so a large file can be abandoned part way through.
				if(getStopFlag().get())
				{
					bufFile.delete();
					fis.close();
					fos.close();
					return false;
				}
				
				// Drop NUL characters
				j = 0;
				// Copies only non-NUL characters forward, so j ends as the count kept; a
				// 3000-character chunk with 10 NULs writes 2990.
				for(int i = 0; i < nBufReadSize; i++)
				{
					if(cbuf[i] != 0x0000)
					{
						cOverlapbuf[j] = cbuf[i];
						j++;
					}
				}
				
				bw.write(cOverlapbuf, 0, j);
				bw.flush();
				
				cbuf = new char[3000];
				cOverlapbuf = new char[3000];
			}
			
			fis.close();
			fos.close();
			
			fis2 = new FileInputStream(bufFile);
			BufferedReader br2 = new BufferedReader(new InputStreamReader(fis2, SR_DEFAULT_EDIT_CHARSET));
			
			// Cleared only after the conversion has finished, so a stop or failure in the first
			// pass leaves the old block list as it was.
			m_BlockOffsetList.clear();
			
			int nBlockIndex = 0;
			int nBufferLen = 0;
			char[] buf = new char[3000];
			
			while ((nBufferLen = br2.read(buf)) != -1)
			{				
				if(getStopFlag().get())
				{
					bufFile.delete();
					fis2.close();
					return false;
				}
				
				TextBlock textBlock = new TextBlock();
				
				// Each chunk becomes one block whose offset assumes all earlier blocks are full;
				// the third chunk gets offset 6000.
				textBlock.m_nOffset = nBlockIndex * 3000;
				textBlock.m_nCharCount = nBufferLen;
				m_BlockOffsetList.add(textBlock);
				
				buf = new char[3000];
				nBlockIndex++;
			}
		
			// An empty source still gets one zero-length block, so block 1 exists.
			if(nBlockIndex == 0)
			{
				TextBlock textBlock = new TextBlock();
				
				textBlock.m_nOffset = nBlockIndex * 3000;
				textBlock.m_nCharCount = 0;
				m_BlockOffsetList.add(textBlock);
			}
			
			fis2.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			closeQuietly(fis);
			closeQuietly(fos);
			closeQuietly(fis2);
		}
		
		// A stop request or an IOException returns false.
		return true;
	}
	
	/**
	 * Starts the block list with one default block and the stop flag cleared. When the app-private
	 * directory exists, the shared static buffer paths are moved into it.
	 */
	public TextBufferManager(String strEncoding)
	{
		CMLog.w("ENCODING", "TextBufferManager - TextBufferManager() - strEncoding : [" + strEncoding + "]");
		m_strLoadingEncoding = strEncoding;
		m_BlockOffsetList = new CopyOnWriteArrayList<TextBlock>();
		m_BlockOffsetList.add(new TextBlock());
		m_stopReading = new AtomicBoolean(false);
		
		File cacheDirectory = CommonContext.getApplicationContext().getDir(new File("polarisTextTmp").getName(), Context.MODE_PRIVATE);
		if(cacheDirectory.exists()) {
			String strDirPath = cacheDirectory.getPath();
			TEXT_BUF_FILE = strDirPath + "/textbuf";
			TEMP_TEXT_BUF_FILE = strDirPath + "/temptextbuf";
		}
	}

	/**
	 * With bSave, first flushes unsaved window edits by reloading around m_nLoadingBlock, limited
	 * to the block count, then copies the buffer file into strBufPath in m_strLoadingEncoding.
	 * Returns false if that flush failed, leaving the target untouched, or on an IOException.
	 */
	public synchronized boolean processSave(Context context, String strBufPath, boolean bSave, boolean bDelTempFile)
	{
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try
		{
			if (bSave) 
			{
				if(m_bBufferChanged) loadBuffer(Math.min(m_nLoadingBlock, m_BlockOffsetList.size()));
				if(m_bFlushFailed) return false;
					File bufFile = new File(TEXT_BUF_FILE);
					File targetFile = new File(strBufPath);
					fis = new FileInputStream(bufFile);
					BufferedReader br = new BufferedReader(new InputStreamReader(fis, SR_DEFAULT_EDIT_CHARSET));
					fos = new FileOutputStream(targetFile);
					BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos, m_strLoadingEncoding));
					
					fos.getChannel().truncate(0);
					fos.getChannel().position(0);
					
					char[] cRdBuf = new char[3000];
					int nRead = 0;
					while((nRead = (br.read(cRdBuf))) != -1)
					{
						bw.write(cRdBuf, 0, nRead);
						bw.flush();
						
						cRdBuf = new char[3000];
					}
					
					fis.close();
					fos.close();
				
					// 현재 새 문서가 아니면 백업 파일을 생성.
					if (Boolean.valueOf(FmSettingData.getFmSetting_BackupFile(context)) && !isNewFile())
						createBackupFile(context, strBufPath);
			}
			
			// Runs even when bSave is false, so a caller can just discard the buffer file.
			if(bDelTempFile)
			{
				File bufFile = new File(TEXT_BUF_FILE);
				bufFile.delete();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			closeQuietly(fis);
			closeQuietly(fos);
		}
		return true;
	}
	
	/**
	 * Copies the saved file to a sibling named with "_backup" before the last dot, e.g.
	 * /docs/note.txt becomes /docs/note_backup.txt and /docs/note becomes /docs/note_backup. An
	 * old backup is deleted first and reported to MTPSyncManager. On failure a toast is shown and
	 * the partial backup is deleted.
	 */
	public void createBackupFile(Context context, String strBufPath) {
		String strParent = "";
		String strExtension = null;
		File backupFile = null;
		FileChannel src = null;
		FileChannel dst = null;
		
		try {
			File saveFile = new File(strBufPath);
			int dotIdx = strBufPath.lastIndexOf(".");
			
			if (dotIdx > -1)
			{
				strParent = strBufPath.substring(0, dotIdx);
				strExtension = strBufPath.substring(dotIdx+1);
			}
			else
			{
				strParent = strBufPath;
			}
	
			backupFile = new File(strParent + "_backup" + (strExtension != null ? "." + strExtension : ""));
			if (context != null) {
				MTPSyncManager.createDataBaseInstance(context);
			}
			// Only a readable saved file is copied; otherwise no backup content is written.
			if (saveFile.canRead())
			{
				if (backupFile.exists())
				{
					backupFile.delete();
					MTPSyncManager.updateItemDeleted(backupFile.getAbsolutePath());
				}
				
				backupFile.createNewFile();
				
				src = new FileInputStream(saveFile).getChannel();
				dst = new FileOutputStream(backupFile).getChannel();
				
				src.transferTo(0, src.size(), dst);
				
				dst.close();
				src.close();
			}
			if (context != null) {
				MTPSyncManager.updateFileCreated(backupFile.getAbsolutePath());
				MTPSyncManager.releaseDataBaseInstance();
			}
		}catch (NullPointerException e) {
			EditorUtil.showToast(context, R.string.string_create_backup_failed, true);
			if (backupFile != null) {
				backupFile.delete();
			}
		} catch (IOException e) {
			EditorUtil.showToast(context, R.string.string_create_backup_failed, true);
			if (backupFile != null) {
				backupFile.delete();
			}
			if (context != null) {
				MTPSyncManager.releaseDataBaseInstance();
			}
		} finally {
			closeQuietly(src);
			closeQuietly(dst);
		}
	}
	
	/**
	 * Returns block nIndex from the window, loading the window around it first if the window is
	 * empty or does not cover it. Example: with the window starting at block 2, block 4 is
	 * characters 6000 to 9000, cut short at the window's end.
	 */
	public synchronized String getBlockText(int nIndex)
	{
		if(	m_Buffer.length() == 0 || 
			m_nBufferBlockStart > nIndex || 
			m_nBufferBlockEnd < nIndex)
			loadBuffer(nIndex);
		
		String strBlock = "";
		
		// loadBuffer(0) leaves the start at 0 while filling the window from block 1; with a single
		// block this resets the start to 1, so block 1 maps to offset 0.
		if(nIndex == 1 && m_nBufferBlockStart == 0 && getBlockCount() == 1)
			m_nBufferBlockStart = 1;
		
		int nTopOffset = (nIndex-m_nBufferBlockStart) * 
				3000;
		
		if(nTopOffset >= 0 && nTopOffset <= m_Buffer.length())
		{
			int nEndOffset = (nIndex-m_nBufferBlockStart+1) * 
					3000; 
			
			if(nEndOffset > m_Buffer.length())
				nEndOffset = m_Buffer.length();
			
			int nLength = nEndOffset - nTopOffset;
			if(nLength > 0)
				strBlock = m_Buffer.substring(nTopOffset, nEndOffset);
		}
		
		return strBlock;
	}
	
	/**
	 * Skips to the block's stored character offset in the buffer file and reads up to 3000
	 * characters. An exception before the read, or a read at end of file, gives an empty string.
	 */
	public synchronized String getBlockTextFromFile(int nIndex)
	{
		char[] cCurrentBlock = new char[3000];
		int nRead = 0;
		
		try
		{
			File bufFile = new File(TEXT_BUF_FILE);
			FileInputStream fis = new FileInputStream(bufFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			br.skip(m_BlockOffsetList.get(nIndex-1).m_nOffset);
			nRead = br.read(cCurrentBlock);
			
			fis.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return new String(cCurrentBlock, 0, 
				(nRead == -1)? 0 : nRead);
	}
	
	/**
	 * Does nothing when nBlockStart is past the block count. Otherwise it pauses the autosave
	 * timer, writes a changed window back, and refills the window with the existing blocks from
	 * nBlockStart-3 to nBlockStart+3. With 10 blocks, loadBuffer(5) loads blocks 2 to 8 and
	 * loadBuffer(1) loads blocks 1 to 4.
	 */
	public synchronized void loadBuffer(int nBlockStart)
	{
		if(nBlockStart <= m_BlockOffsetList.size())
		{
			EvAutoSaveProc.getInstance().TimerOff();
			
			if(m_bBufferChanged)
			{
				replaceFileBuffer(m_Buffer.toString(), m_nBufferBlockStart, m_nBufferBlockEnd);
				// A failed write-back keeps the old window and its changed flag, so the edits are
				// kept and a later load tries again.
				if(m_bFlushFailed)
				{
					EvAutoSaveProc.getInstance().initializeTimer();
					return;
				}
			}
			
			m_Buffer.delete(0, m_Buffer.length());
			// Start and end begin at the requested block and are widened by the loop to the first
			// and last blocks actually read.
			m_nBufferBlockCount = 0;
			m_nBufferBlockStart = nBlockStart;
			m_nBufferBlockEnd = nBlockStart;
			
			for(int i = nBlockStart-BUFFER_HALF_SIZE; i <= nBlockStart+BUFFER_HALF_SIZE; i++)
			{
				if(	i >= 1 && 
					i <= m_BlockOffsetList.size())
				{
					
					m_Buffer.append(getBlockTextFromFile(i));
					
					m_nBufferBlockStart = (i < m_nBufferBlockStart)? i : m_nBufferBlockStart;
					m_nBufferBlockEnd = (i > m_nBufferBlockEnd)? i : m_nBufferBlockEnd; 
					
					m_nBufferBlockCount++;
				}
			}
			
			m_nLoadingBlock = nBlockStart;
			m_nLoadingBufLen = m_Buffer.length();
			m_bBufferChanged = false;
			
			EvAutoSaveProc.getInstance().initializeTimer();
		}
	}
	
	/**
	 * Converts block-relative offsets to window offsets and clamps the end to the window's length.
	 * For block 4 in a window starting at block 2, 10..20 becomes 6010..6020; a start past the
	 * window gives an empty string.
	 */
	public synchronized String getSubBufferText(int nBlockIndex, int nStartOffset, int nEndOffset) 
	{
		String strSubBuffer = "";
		
		if(	m_Buffer.length() == 0 || 
			m_nBufferBlockStart > nBlockIndex || 
			m_nBufferBlockEnd < nBlockIndex)
			loadBuffer(nBlockIndex);
		
		nStartOffset += (nBlockIndex-m_nBufferBlockStart) * 
				3000;
		
		if(nStartOffset <= m_Buffer.length())
		{
			nEndOffset += (nBlockIndex-m_nBufferBlockStart) * 
					3000; 
			
			if(nEndOffset > m_Buffer.length())
				nEndOffset = m_Buffer.length();
			
			strSubBuffer = m_Buffer.substring(nStartOffset, nEndOffset);
		}
		
		return strSubBuffer;
	}
	
	/**
	 * Inserts at nOffset within block nBlockIndex of the window, and appends when that position is
	 * past the window's end. The window is written back and reloaded if the net change since the
	 * last load reaches 3000, or if the insert runs past the block's end, e.g. 200 characters at
	 * offset 2900.
	 */
	public synchronized void insertMemBuffer(String strText, int nBlockIndex, int nOffset)
	{
		m_bBufferChanged = true;
		
		int nInsertOffset = (nBlockIndex-m_nBufferBlockStart) * 
				3000 + nOffset;
		
		if(m_Buffer.length() >= nInsertOffset)
			m_Buffer.insert(nInsertOffset, strText);
		else
			m_Buffer.append(strText);
		
		if(	getBufferChangedLen() >= 3000 ||
			strText.length()+nOffset > 3000)
			loadBuffer(nBlockIndex);
	}
	
	/**
	 * After the replacement it compares the window's size in 3000-character blocks with the count
	 * it was loaded with. A net deletion reloads when the rounded-up count falls below it, e.g.
	 * seven blocks shrinking to 18000 characters count six. A net insertion reloads when the full
	 * blocks exceed it, e.g. 24001 characters give eight.
	 */
	public synchronized void replaceMemBuffer(String strText, int nBlockIndex, int nStartOffset, int nEndOffset)
	{
		m_bBufferChanged = true;
		
		try 
		{
			m_Buffer.replace((nBlockIndex-m_nBufferBlockStart) * 
					3000 + nStartOffset, 
					(nBlockIndex-m_nBufferBlockStart) * 
					3000 + nEndOffset, strText);
		}
		catch(IndexOutOfBoundsException e)
		{
			// The range runs past the buffer: the text goes in at the buffer's end, as an insert
			// there is appended
			int nBufEnd = m_Buffer.length();
			int nEndIndex = (nBlockIndex - m_nBufferBlockStart) * 
					3000 + nEndOffset;
			if( nEndIndex < 0 )
				nEndIndex  = nBufEnd;
			m_Buffer.replace(nBufEnd, nEndIndex, strText);
		}
		
		int nBufLen = m_Buffer.length()/3000;
		
		int nAdd = 0;
		
		int nOffsetDiff = nEndOffset - nStartOffset;
		
		if(nOffsetDiff > strText.length())
		{
			nAdd = (m_Buffer.length()%3000 == 0)? 0 : 1;
			if(nBufLen + nAdd < m_nBufferBlockCount)
				loadBuffer(nBlockIndex);
		}
		else if(nOffsetDiff < strText.length())
		{
			if(nBufLen > m_nBufferBlockCount)
				loadBuffer(nBlockIndex);
		}
	}
	
	/**
	 * Writes the window into the buffer file by way of the temp file. It copies the text before
	 * block nStartBlockIndex, writes strBuffer, skips the old window text and copies the rest. It
	 * then copies the temp file back and rebuilds the block list, with lengths taken from the
	 * block list as it stood before the write.
	 */
	public synchronized void replaceFileBuffer(String strBuffer, int nStartBlockIndex, int nEndBlockIndex)
	{
		m_bFlushFailed = true;
		FileInputStream fis = null;
		FileInputStream fis2 = null;
		FileOutputStream fos = null;
		FileOutputStream fos2 = null;
		try
		{
			File bufFile = new File(TEXT_BUF_FILE);
			File tempFile = new File(TEMP_TEXT_BUF_FILE);
			
			int nTempCharLen = 0;
			
			int nTextLen = getTextLen(false);
			
			TextBlock beforeBlockStartOffset;
			TextBlock afterBlockEndOffset;
			
			try
			{
				// If the lookup throws ArrayIndexOutOfBoundsException, the first block is used as
				// the start.
				beforeBlockStartOffset = m_BlockOffsetList.get(nStartBlockIndex-1);
			}
			catch(ArrayIndexOutOfBoundsException e)
			{
				beforeBlockStartOffset = m_BlockOffsetList.get(0);
			}
			
			
			try
			{
				afterBlockEndOffset = m_BlockOffsetList.get(nEndBlockIndex-1);
			}
			catch(ArrayIndexOutOfBoundsException e)
			{
				afterBlockEndOffset = m_BlockOffsetList.get(m_BlockOffsetList.size()-1);
			}
			
			// Example: 10 blocks with a last block of 1000 characters give a length of 28000. For
			// a window of blocks 2 to 8, the tail after block 8 is 28000 - 24000 = 4000 characters
			// and the old window is 24000 - 3000 = 21000.
			int nAfterBlocksLen = nTextLen - (afterBlockEndOffset.m_nOffset + afterBlockEndOffset.m_nCharCount);
			
			int nMemLen = (afterBlockEndOffset.m_nOffset + 
					afterBlockEndOffset.m_nCharCount) - 
					beforeBlockStartOffset.m_nOffset;
			
			BufferedReader br;
			
			BufferedWriter bw;
			
			char[] cRdBuf = new char[3000];
			int nRead = 0;
			
			// Read before
			{
				fis = new FileInputStream(bufFile);
				br = new BufferedReader(new InputStreamReader(fis, SR_DEFAULT_EDIT_CHARSET));
				
				fos = new FileOutputStream(tempFile);
				bw = new BufferedWriter(new OutputStreamWriter(fos, SR_DEFAULT_EDIT_CHARSET));
				
				// Zero when the window starts at block 1; the loop then asks for zero characters
				// once and ends.
				nTempCharLen = beforeBlockStartOffset.m_nOffset - 0;
				
				do
				{
					nRead = br.read(cRdBuf, 0, Math.min(3000, nTempCharLen));
					bw.write(cRdBuf, 0, nRead);
					
					bw.flush();
					nTempCharLen -= nRead;
				}while(nTempCharLen > 0);
				
				bw.write(strBuffer);
				bw.flush();
			}
			
			// Read after
			{
				// Skips the old window by its old length, since strBuffer has already taken its
				// place.
				br.skip(nMemLen);
				nTempCharLen = nAfterBlocksLen;
				do
				{
					nRead = br.read(cRdBuf, 0, Math.min(3000, nTempCharLen));
					bw.write(cRdBuf, 0, nRead);
					bw.flush();
					nTempCharLen -= nRead;
				}while(nTempCharLen > 0);
			}
			
			fis.close();
			fos.close();
			
			// Write back to the Target file
			{
				fis2 = new FileInputStream(tempFile);
				BufferedReader br2 = new BufferedReader(new InputStreamReader(fis2, SR_DEFAULT_EDIT_CHARSET));
				
				fos2 = new FileOutputStream(bufFile);
				BufferedWriter bw2 = new BufferedWriter(new OutputStreamWriter(fos2, SR_DEFAULT_EDIT_CHARSET));
				
				fos2.getChannel().truncate(0);
				fos2.getChannel().position(0);
				
				// All offsets are computed again, because the edit can shift every block after the
				// window.
				m_BlockOffsetList.clear();
				
				int nBlockIndex = 0;
				
				char[] buf = new char[3000];

				while((nRead = (br2.read(buf))) != -1)
				{
					bw2.write(buf, 0, nRead);
					bw2.flush();
					
					TextBlock textBlock = new TextBlock();
					
					textBlock.m_nOffset = nBlockIndex * 3000;
					textBlock.m_nCharCount = nRead;
					m_BlockOffsetList.add(textBlock);
					
					nBlockIndex++;
					buf = new char[3000];
				}
				
				// Keeps block 1 present when the text has become empty.
				if(m_BlockOffsetList.size() == 0)
				{
					TextBlock textBlock = new TextBlock();
					m_BlockOffsetList.add(textBlock);
				}
				
				fis2.close();
				fos2.close();
				
				File tFile = new File(TEMP_TEXT_BUF_FILE);
				tFile.delete();
				m_bFlushFailed = false;
				return;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(fis);
			closeQuietly(fos);
			closeQuietly(fis2);
			closeQuietly(fos2);
		}
	}
	
	/**
	 * Deletes a block-relative range after converting it to window offsets, as in
	 * getSubBufferText. A range past the window's end is ignored, though the buffer is still
	 * marked changed. The window is reloaded once the net change reaches 3000.
	 */
	public synchronized void deleteMemBuffer(int nBlockIndex, int nStartOffset, int nEndOffset)
	{
		m_bBufferChanged = true;
		
		nStartOffset += (nBlockIndex-m_nBufferBlockStart) * 
				3000;
		
		nEndOffset += (nBlockIndex-m_nBufferBlockStart) * 
				3000;
		
		if(	nStartOffset > m_Buffer.length() ||
			m_Buffer.length() < nEndOffset)
			return;
		
		m_Buffer.delete(nStartOffset, nEndOffset);
		
		if(getBufferChangedLen() >= 3000)
			loadBuffer(nBlockIndex);
	}
	
	public synchronized int getBlockCount()
	{
		return m_BlockOffsetList.size();
	}
	
	public void setLoadingEncoding(String strEncoding)
	{
		CMLog.f("ENCODING");
		CMLog.e("ENCODING", "TextBufferManager - setLoadingEncoding() - strEncoding : [" + strEncoding + "]");
		m_strLoadingEncoding = strEncoding;
	}
	
	public String getLoadingEncoding()
	{
		CMLog.d("ENCODING", "TextBufferManager - getLoadingEncoding() - m_strLoadingEncoding : [" + m_strLoadingEncoding + "]");
		return m_strLoadingEncoding;
	}
	
	/**
	 * With bReload, pending edits are flushed first so the last block's length includes them.
	 */
	public synchronized int getLastBlockLen(boolean bReload)
	{
		if(m_bBufferChanged && bReload)
			loadBuffer(m_nLoadingBlock);
		if(m_BlockOffsetList.size() > 0)
			return m_BlockOffsetList.get(m_BlockOffsetList.size()-1).m_nCharCount;
		else
			return 0;
	}
	/**
	 *  @return the text length, counting every block but the last as full
	 */
	public synchronized int getTextLen(boolean bReload)
	{
		if(m_BlockOffsetList.size() == 0)
			return 0;
		
		// Flushing first makes the block list current. Example: 10 blocks with 1000 in the last
		// give 9 * 3000 + 1000 = 28000.
		if(m_bBufferChanged && bReload)
			loadBuffer(m_nLoadingBlock);
		
		return ((m_BlockOffsetList.size()-1) * 3000) + 
			   (m_BlockOffsetList.get(m_BlockOffsetList.size()-1).m_nCharCount);
	}
	
	private boolean m_bSetUnicode = false;
	
	public void setUnicodeCharset(boolean bSet)
	{
		m_bSetUnicode = bSet;
	}
	
	public boolean getBufferChanged()
	{
		return m_bBufferChanged;
	}
	
	/**
	 * Counts only the net change: inserting 2000 characters and then deleting 2000 gives 0, so
	 * edits that cancel out never force a reload.
	 */
	public int getBufferChangedLen()
	{
		return Math.abs(m_Buffer.length() - m_nLoadingBufLen);
	}
	
	/**
	 * 현재 새 문서일 경우 true , 아닐 경우 false 저장.
	 */
	private boolean m_bIsNewFile = false;
	
	/**
	 * 새 문서 세팅
	 * @param isNew : 새 문서 일 경우 true
	 */
	public void setIsNewFile(boolean isNew) {
		m_bIsNewFile = isNew;
	}
	
	public boolean isNewFile() {
		return m_bIsNewFile;
	}
	
	/**
	 * Adds up block lengths and returns the first 1-based block whose end is at or after aOffset,
	 * so an offset on a boundary belongs to the earlier block. With blocks of 3000, 3000 and 500,
	 * offset 3000 gives block 1, 3001 gives block 2, and anything past 6500 gives block 3.
	 */
	public int getBlockIndexFromOffset(int aOffset)
	{
		int nLength = 0;
		int nBlockIndex = 1;
		
		for(int i = 0; i < m_BlockOffsetList.size(); i++)
		{
			nLength += m_BlockOffsetList.get(i).m_nCharCount;
			
			if(aOffset <= nLength)
			{
				nBlockIndex = i + 1;
				break;
			}
			else if(i == m_BlockOffsetList.size()-1)
				nBlockIndex =  i + 1;
		}
		
		return nBlockIndex;
	}
	
	/**
	 * Subtracts whole block lengths until aOffset fits in a block and returns what is left: 3001
	 * with full blocks gives 1, and 3000 gives 3000. An offset beyond the total comes back
	 * unchanged.
	 */
	public int getBlockOffsetFromOffset(int aOffset)
	{
		int nBlockOffset = aOffset;
		for(int i = 0; i < m_BlockOffsetList.size(); i++)
		{
			TextBlock block = m_BlockOffsetList.get(i);
			
			if(aOffset <= block.m_nCharCount)
			{
				nBlockOffset = aOffset;
				break;
			}
			else
				aOffset -= block.m_nCharCount;
		}
		
		return nBlockOffset;
	}
	
	public int getBlockOffset(int nBlockIndex)
	{
		return m_BlockOffsetList.get(nBlockIndex-1).m_nOffset;
	}
	
	/**
	 * Sums the lengths of the first aBlockIndex blocks, which is where 1-based block aBlockIndex+1
	 * starts; 2 with two full blocks gives 6000.
	 */
	public int getBlockOffsetInFile(int aBlockIndex)
	{
		int nOffset = 0;
		for(int i = 0; i < aBlockIndex; i++)
		{
			nOffset += m_BlockOffsetList.get(i).m_nCharCount;
		}
		
		return nOffset;
	}
	
	public final static int SIZE_PRINT_STANDARDWIDTH = 595;
	public final static int SIZE_PRINT_STANDARDHEIGHT = 842;
}
