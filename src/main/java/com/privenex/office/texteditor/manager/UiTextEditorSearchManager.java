/*
 * Runs find-next, find-previous, replace and replace-all over editor text that the listener serves
 * as numbered blocks, doing the search on a worker thread while a progress dialog is shown. Each
 * search builds a window string from one block plus overlap with its neighbours, scans it with
 * indexOf or a whole-word regex, and moves block by block until it finds a match or gets back to
 * the starting block. claculateBlockOffset records the found block in m_nFindBlock and turns the
 * window offset into an editor position. Results are posted through m_Handler, which first loads
 * m_nFindBlock and then selects the match or restores the saved caret. The cached key, options,
 * begin block and begin position carry over from one call to the next.
 */
package com.privenex.office.texteditor.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.privenex.office.link.R;
import com.privenex.office.texteditor.listener.UiTextEditorSearchListener;
import com.privenex.office.uxcontrol.uicontrol.UiTextFindCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiTextEditorSearchManager {
	
	/**
	 * Replace-all stops once the callback's replace count reaches this value. The finishing
	 * runnable then stays on the block where it stopped and asks the user to run it again.
	 */
	private final static int REPLACE_ALL_MAX = 100;
	
	private Context m_context;
	
	private UiTextEditorSearchListener m_listener;
	
	private int mSearchMode;
	/**
	 * Block cursor used only by replace-all through replaceFindNextText, separate from
	 * m_nFindBlock, which claculateBlockOffset sets.
	 */
	private int mFindBlock;
	
	/**
	 * Any character other than comma, period, exclamation mark, hyphen or whitespace. The
	 * lookarounds built from it stand in for \b when the key starts or ends with a non
	 * letter-or-digit, where \b would not mark a word edge.
	 */
	private final static String ALLOWED = "[^,.!\\-\\s]";
	private final static String WORD_BOUNDARY = "\\b";
	private final static String LOOKBEHIND  = "(?<!" + ALLOWED + ")";
	private final static String LOOKAHEAD   = "(?!" + ALLOWED + ")";
	
	public final static int TYPE_FIND_NEXT_PROGRESS	= 0;
	public final static int TYPE_FIND_PREV_PROGRESS	= 1;
	
	public UiTextEditorSearchManager(Context context)
	{
		m_context		= context;
		// The no-argument Handler binds to the calling thread's Looper, so the manager must be
		// built on the UI thread for worker posts to run there.
		m_Handler		= new Handler();
		mSearchMode		= 0;
	}
	
	public void setListener(UiTextEditorSearchListener listener)
	{
		m_listener = listener;
	}

	private int m_nFindBeginBlock, m_nFindBlock;
	private int m_nFindBeginPos;
	private boolean m_bFindMatchCase, m_bFindWhole, m_bFindDirect;
	private String m_strFind = "";
	private String m_sOpenSearchKey = null;
	private Toast m_oToast = null;
	private UiTextFindCallback m_oFindReplaceCB = null;
	private Handler m_Handler = null;
	
	public int getSearchMode() {
		return mSearchMode;
	}
	public void setSearchKey(String sSearchKey) {
		this.m_sOpenSearchKey = sSearchKey;
	}

	public String getSearchKey() {
		return this.m_sOpenSearchKey;
	}

	public void setCallback(UiTextFindCallback oCallback) {
		this.m_oFindReplaceCB = oCallback;
	}
	
	public UiTextFindCallback getCallBack(){
		return m_oFindReplaceCB;
	}
	
	public void setSearchMode (int mode) {
		mSearchMode = mode;
	}
	
	public void find(boolean bForward) {
		// Clearing the cached key makes the next findNextText or findPreText see a changed key, so
		// it re-captures the options and the starting block.
		m_strFind = "";

		m_listener.hideSoftKeyboard();
		if( bForward ){
			new FindProgress(TYPE_FIND_NEXT_PROGRESS).start();
		}
		else{
			new FindProgress(TYPE_FIND_PREV_PROGRESS).start();
		}
	}
	
	
	public void replace(boolean bAll) {
		m_listener.hideSoftKeyboard();
		if(bAll){
			new ReplaceAllProgress().start();
		}
		else{
			new ReplaceProgress().start();
		}
		
	}
	
	/**
	 * Returns the first whole-word match at or after fromIndex, or -1 for an empty key or no
	 * match. For "cat" the pattern is \b, the quoted key, then \b. For "-x" it starts with the
	 * negative lookbehind and ends with \b.
	 */
	private int findWholeWordIndex(String str, String subStr, int fromIndex) 
	{
		int returnValue =-1;
		if( subStr.length() > 0 )
		{
			String regex	= null;
			if( Character.isLetterOrDigit( subStr.charAt(0) )) regex = WORD_BOUNDARY;
			else regex = LOOKBEHIND;

			regex += Pattern.quote( subStr );
			
			if( Character.isLetterOrDigit( subStr.charAt( subStr.length()-1) )) regex	+= WORD_BOUNDARY;
			else regex += LOOKAHEAD;
						
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(str);
			// Matcher.find(int) throws IndexOutOfBoundsException past the input length, so the
			// start is clamped to the text length.
			int matchLength = fromIndex;
			if(str.length() < matchLength)
				matchLength = str.length(); 
			if(matcher.find(matchLength))
				returnValue = matcher.start();
		}
		return returnValue;
	}

	/**
	 * Matches only inside str[0, rEndPos). It first tries a forward find from fromIndex, normally
	 * the lastIndexOf hit. If that fails, it moves fromIndex back by key length minus one (or by
	 * one for a single character) and retries until a match is found or fromIndex drops below -1.
	 */
	private int findWholeWordLastIndex(String str, String subStr, int fromIndex, int rEndPos)
	{
		int nRet = -1;
		if( subStr.length() > 0 && rEndPos >= 0 )
		{
			String regex	= null;
			if( Character.isLetterOrDigit( subStr.charAt(0) )) regex = WORD_BOUNDARY;
			else regex = LOOKBEHIND;

			regex += Pattern.quote( subStr );

			if( Character.isLetterOrDigit( subStr.charAt( subStr.length()-1) )) regex	+= WORD_BOUNDARY;
			else regex += LOOKAHEAD;

			int nTxtLength = str.length();
			if (nTxtLength < rEndPos)
			{
				rEndPos = nTxtLength;
			}

			int nCorrection;
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(str.substring(0, rEndPos));
			if(matcher.find(fromIndex))
			{
				nRet = matcher.start();
			}
			else
			{
				// Step backwards until a whole-word match is found
				while(fromIndex >= -1)
				{
					if (subStr.length() != 1)
					{
						nCorrection = subStr.length() - 1;
						fromIndex -= nCorrection;
					}
					else
					{
						fromIndex--;
					}

					if (fromIndex >= 0 && matcher.find(fromIndex))
					{
						nRet = matcher.start();
						break;
					}
				}
			}
		}
		return nRet;
	}

	/**
	 * Builds the search window for a block: the last nFindTextSize-1 characters of the previous
	 * block, the block itself, and the first nFindTextSize characters of the next block, so a
	 * match that crosses a block boundary is still found. A block of 0 or less means the last
	 * block, and one past the total wraps to block 1. For a 3-character key, a previous block
	 * ending "xyz" adds "yz".
	 */
	private String getTextForFindText(int nFindBlock, int nTotBlock, int nFindTextSize){
		String strFindText = "";
		if( nFindBlock == 1 ){
			if(nTotBlock == 1){
				strFindText = m_listener.getBlockTextToIndex(1);
			}
			else{
				strFindText = m_listener.getBlockTextToIndex(1) + getNextSubString(1, nTotBlock, nFindTextSize);
			}
		}
		else if( nFindBlock <= 0 ){
			if(nTotBlock == 1){
				strFindText = m_listener.getBlockTextToIndex(1);
			}
			else{
				strFindText = m_listener.getBlockTextToIndex(nTotBlock-1).substring(m_listener.getBlockTextToIndex(nTotBlock-1).length() - nFindTextSize +1) +m_listener.getBlockTextToIndex(nTotBlock);
			}
		}
		else{
			if( nFindBlock + 1 <= nTotBlock ){
				strFindText = m_listener.getBlockTextToIndex(nFindBlock - 1).substring(m_listener.getBlockTextToIndex(nFindBlock - 1).length() - nFindTextSize +1) +m_listener.getBlockTextToIndex(nFindBlock) +
						getNextSubString(nFindBlock, nTotBlock, nFindTextSize);
			}
			else if( nFindBlock == nTotBlock){
				strFindText = m_listener.getBlockTextToIndex(nTotBlock-1).substring(m_listener.getBlockTextToIndex(nTotBlock-1).length() - nFindTextSize +1) +m_listener.getBlockTextToIndex(nTotBlock);
			}
			else{
				strFindText = m_listener.getBlockTextToIndex(1) + getNextSubString(1, nTotBlock, nFindTextSize);
			}
		}			
		return strFindText;
	}
	/**
	 * Gives the head of the following block, capped at its length, or "" when nFindBlock is the
	 * last block.
	 */
	private String getNextSubString(int nFindBlock, int nTotBlock, int nFindTextSize){
		if(nFindBlock >= nTotBlock)
			return "";
		String str = m_listener.getBlockTextToIndex(nFindBlock + 1);
		return str.substring(0, str.length() < nFindTextSize ? str.length(): nFindTextSize);
	}
	/**
	 * Turns a window offset into an editor position and records the block in m_nFindBlock. A
	 * negative offset returns -1 and leaves m_nFindBlock as it was. Outside block 1 the window
	 * begins with the key length minus one characters of overlap, so for a 3-character key found
	 * at window index 9 the result is 9 + 3000 - 3 + 1 = 3007.
	 */
	private int claculateBlockOffset(int nFindBlock, int nTotBlock, int nOffset, int nFindLength){
		
		if(nOffset < 0)
			return -1;
		
		if( nFindBlock == 1 || nFindBlock > nTotBlock){
			m_nFindBlock = 1;
		}
		else{
			m_nFindBlock = nFindBlock;
			// offsets beyond the first block are shifted by the block size (3000)
			nOffset = nOffset + 3000 - nFindLength +1;
		}
		return nOffset;
	}
	
	/**
	 * Searches forward from the selection end in the current block, wrapping past the last block
	 * to block 1. It returns an editor position from claculateBlockOffset, or -1.
	 */
	synchronized public int findNextText(String strFind, boolean bMatchCase, boolean bMatchWholeWord, boolean bDirection) {
		int nBlock = m_listener.getCurrentBlock();
		int nFindBegin = m_listener.getSelectEndPosition();
		int nTotBlock = m_listener.getBlockCount();

		// A different key or option starts a new search cycle, so the current block becomes the
		// block at which wrapping stops.
		if(strFind.compareTo(m_strFind) != 0 || bMatchCase != m_bFindMatchCase || bMatchWholeWord != m_bFindWhole || m_bFindDirect != bDirection ) {
			m_bFindDirect = bDirection;
			m_strFind = strFind;
			m_bFindMatchCase = bMatchCase;
			m_bFindWhole = bMatchWholeWord;
			m_nFindBeginBlock = nBlock;
		}
	
		String strFindText = getTextForFindText(nBlock, nTotBlock, m_strFind.length());
		// The selection end is saved on every call so that a failed search can put the caret back
		// there.
		m_nFindBeginPos = nFindBegin;
			
		if(!m_bFindMatchCase) {
			m_strFind = m_strFind.toLowerCase();
			strFindText = strFindText.toLowerCase();
		}

		// Undoes the claculateBlockOffset shift to get window coordinates. For a 3-character key,
		// a selection end of 3010 becomes 10 + 2 = 12.
		if(nFindBegin >= 3000){
			nFindBegin -= 3000;
			nFindBegin = nFindBegin + m_strFind.length() -1;
		}
				
		int nOffset = strFindText.indexOf(m_strFind, nFindBegin);
		if(m_bFindWhole)
			nOffset = findWholeWordIndex(strFindText, m_strFind, nFindBegin);
			
		// For the block past the last one, getTextForFindText already returns block 1's window,
		// and nBlock is reset to match. The loop ends on a match or on returning to the begin
		// block, which is scanned again from index 0.
		while(nOffset == -1) {
			nBlock++;
			strFindText = getTextForFindText(nBlock, nTotBlock, m_strFind.length());
			if( nBlock > nTotBlock)
				nBlock = 1;
				
			if(!m_bFindMatchCase) {
				m_strFind = m_strFind.toLowerCase();
				strFindText = strFindText.toLowerCase();
			}
				
			nOffset = strFindText.indexOf(m_strFind, 0);
			if(m_bFindWhole)
				nOffset = findWholeWordIndex(strFindText, m_strFind, 0);

			if(nOffset != -1 || m_nFindBeginBlock == nBlock)
				break;
		}
		
		return claculateBlockOffset(nBlock, nTotBlock, nOffset, m_strFind.length());
	}
	
	/**
	 * Variant for replace-all that reads its start from mFindBlock and m_nFindBeginPos instead of
	 * the selection. It never wraps: once past the last block it returns -1. A match comes back as
	 * a raw window offset, and mFindBlock is left on the block that was searched last.
	 */
	synchronized public int replaceFindNextText(String strFind, boolean bMatchCase, boolean bMatchWholeWord, boolean bDirection) {
		int nBlock = mFindBlock;
		int nFindBegin = m_nFindBeginPos;
		int nTotBlock = m_listener.getBlockCount();
		
		if(strFind.compareTo(m_strFind) != 0 || bMatchCase != m_bFindMatchCase || bMatchWholeWord != m_bFindWhole || m_bFindDirect != bDirection ) {
			m_bFindDirect = bDirection;
			m_strFind = strFind;
			m_bFindMatchCase = bMatchCase;
			m_bFindWhole = bMatchWholeWord;
			m_nFindBeginBlock = nBlock;
		}
	
		String strFindText = getTextForFindText(nBlock, nTotBlock, m_strFind.length());
			
		if(!m_bFindMatchCase) {
			m_strFind = m_strFind.toLowerCase();
			strFindText = strFindText.toLowerCase();
		}
		int nOffset;
		nOffset = strFindText.indexOf(m_strFind, nFindBegin);
		if(m_bFindWhole)
			nOffset = findWholeWordIndex(strFindText, m_strFind, nFindBegin);
			
		while(nOffset == -1) {
			nBlock++;
				
			if( nBlock > nTotBlock)
				break;
				
			strFindText = getTextForFindText(nBlock, nTotBlock, m_strFind.length());
				
			if(!m_bFindMatchCase) {
				m_strFind = m_strFind.toLowerCase();
				strFindText = strFindText.toLowerCase();
			}
				
			nOffset = strFindText.indexOf(m_strFind, 0);
			if(m_bFindWhole)
				nOffset = findWholeWordIndex(strFindText, m_strFind, 0);

			if(nOffset != -1)
				break;
		}
		// On failure this leaves mFindBlock one past the total block count.
		mFindBlock = nBlock;

		return nOffset;
	}
	
	synchronized public void findNextViewProcess(String strFind, int nOffset, boolean isNeedDelay){
		findNextViewProcess(strFind, nOffset, isNeedDelay, false);
	}

	/**
	 * On -1 it disables find-next while the toast shows, then reloads the begin block and restores
	 * the caret at m_nFindBeginPos. bReplaced chooses the search-end message over the failure
	 * message. Otherwise it selects nOffset up to nOffset plus the key length.
	 */
	synchronized public void findNextViewProcess(String strFind, int nOffset, boolean isNeedDelay, boolean bReplaced)
	{
		if(nOffset == -1) {
			if(m_oFindReplaceCB != null)
				m_oFindReplaceCB.setFindNextEnable(false);
			if(bReplaced){
				showToast(m_context.getResources().getString(R.string.string_common_search_end));
			}else{ 
				showToast(m_context.getResources().getString(R.string.string_common_search_fail));
			}
			if(m_oFindReplaceCB != null)
				m_oFindReplaceCB.setFindNextEnable(true);
			if(m_listener.getCurrentBlock() != m_nFindBeginBlock) {
				m_listener.OnLoadBlockToIndex(m_nFindBeginBlock);
			}
			m_listener.setSelectTextPosition(m_nFindBeginPos);
		}
		else
		{
			m_listener.setSelectTextPosition(nOffset, nOffset+strFind.length());
		}
	}
	
	/**
	 * Searches backward from the selection start, wrapping from block 1 to the last block. Unlike
	 * findNextText, it saves the begin position only when the key or options change, clamping
	 * negative values to 0.
	 */
	synchronized public int findPreText(String strFind, boolean bMatchCase, boolean bMatchWholeWord, boolean bDirection) {
		
		int nOffset;
		int nFindBegin = m_listener.getSelectStartPosition();
		int nBlock = m_listener.getCurrentBlock();
		int nTotBlock = m_listener.getBlockCount();
		
		if(strFind.compareTo(m_strFind) != 0 || bMatchCase != m_bFindMatchCase || bMatchWholeWord != m_bFindWhole || m_bFindDirect != bDirection ) {
			m_bFindDirect = bDirection;
			m_strFind = strFind;
			m_bFindMatchCase = bMatchCase;
			m_bFindWhole = bMatchWholeWord;
			
			if(nFindBegin > 0){
				m_nFindBeginPos = nFindBegin;
			}
			else{
				m_nFindBeginPos = 0;
			}
			m_nFindBeginBlock = nBlock;
		}
			
		String strFindText = getTextForFindText(nBlock, nTotBlock, m_strFind.length());
		if(!m_bFindMatchCase) {
			m_strFind = m_strFind.toLowerCase();
			strFindText = strFindText.toLowerCase();
		}

		// Same conversion as in findNextText, and lastIndexOf below searches from one below it.
		// For "abc", a selection start of 3005 gives 7, so the search runs from 6 downwards.
		if(nFindBegin >= 3000){
			nFindBegin -= 3000;
			nFindBegin = nFindBegin + m_strFind.length() -1;
		}
		
		// A negative start means the current block is not searched, and the loop moves on at once.
		if(nFindBegin <= -1){
			nOffset = -1;
		}
		else{
			nOffset = strFindText.lastIndexOf(m_strFind, nFindBegin -1);
		}
			
		// lastIndexOf gives a candidate, and the whole-word refinement then searches only the
		// window up to nFindBegin.
		if(m_bFindWhole && (nOffset != -1))
			nOffset = findWholeWordLastIndex(strFindText, m_strFind, nOffset, nFindBegin);
			
		while(nOffset == -1) {
			nBlock--;
			// Block 0 gives the last block's window here, and nBlock is then set to nTotBlock so
			// that the block number matches the text.
			strFindText = getTextForFindText(nBlock, nTotBlock, m_strFind.length());
				
			if( nBlock <= 0)
				nBlock = nTotBlock;
				
			int nLength = strFindText.length();
				
			if(!m_bFindMatchCase) {
				m_strFind = m_strFind.toLowerCase();
				strFindText = strFindText.toLowerCase();
			}
				
			nOffset = strFindText.lastIndexOf(m_strFind, nLength -1);
			if(m_bFindWhole && (nOffset != -1) )
				nOffset = findWholeWordLastIndex(strFindText, m_strFind, nOffset, nLength);
			if(nOffset != -1 || m_nFindBeginBlock == nBlock)
				break;
		}
		
		return claculateBlockOffset(nBlock, nTotBlock, nOffset, m_strFind.length());
		
	}

	synchronized public void findPrevViewProcess(String strFind, int nOffset){
		if(nOffset == -1) {
			if(m_oFindReplaceCB != null)
				m_oFindReplaceCB.setFindPrevEnable(false);
			showToast(m_context.getResources().getString(R.string.string_common_search_fail));
			if(m_oFindReplaceCB != null)
				m_oFindReplaceCB.setFindPrevEnable(true);
			if(m_listener.getCurrentBlock() != m_nFindBeginBlock) {
				m_listener.OnLoadBlockToIndex(m_nFindBeginBlock);
			}
			m_listener.setSelectTextPosition(m_nFindBeginPos);
		}
		else
			m_listener.setSelectTextPosition(nOffset, nOffset+strFind.length());
	}
	
	/**
	 * Replaces the current selection only if its text equals the key, compared in lower case when
	 * case does not matter. It returns whether a replacement was made, which ReplaceProgress
	 * passes on as bReplaced.
	 */
	synchronized public boolean replaceText(String strFind, String strReplace, boolean bMatchCase, boolean bMatchWholeWord) {

		int selectStart = m_listener.getSelectStartPosition();
		int selectEnd = m_listener.getSelectEndPosition();
		String selectTxt = m_listener.getEditTextString().substring(selectStart, selectEnd);
		
		if( !bMatchCase )
		{
			strFind		= strFind.toLowerCase(); 
			selectTxt	= selectTxt.toLowerCase();
		}
		
		// For selected text and find text
		if( selectTxt.equals(strFind) )
		{
			m_listener.OnReplaceText(selectStart, selectEnd, strReplace);
			return true;
		}
		
		return false;
	}



	synchronized public void replaceAllText(String strFind, String strReplace, boolean bMatchCase, boolean bMatchWholeWord){
		int nOffset = 0;
		int nFindLength = 0;
		int count = 0;

		nFindLength = strFind.length();
		// When the count is below the limit, replace-all starts at block 1, position 0. Otherwise
		// it keeps the begin position where the last run stopped.
		if(m_oFindReplaceCB.getReplaceCnt() < REPLACE_ALL_MAX){
			m_nFindBlock = 1;
			m_nFindBeginPos = 0;	
		}
		
		mFindBlock = 1;
		
		m_listener.OnReplaceAllStart();
		while (true){
			// Each call reads the block text again, so every search sees the replacements already
			// made.
			nOffset = replaceFindNextText(strFind, bMatchCase, bMatchWholeWord,true);

			if( nOffset == -1 || m_oFindReplaceCB.getReplaceCnt() >= REPLACE_ALL_MAX)
				break;

			count++;
			m_oFindReplaceCB.setReplaceCnt(count);

			// The next search starts just after the inserted text, in window coordinates, so
			// replacement text is not matched again.
			m_nFindBeginPos = nOffset + strReplace.length();
			nOffset = claculateBlockOffset(mFindBlock, m_listener.getBlockCount(), nOffset, nFindLength);
			// Outside block 1, nOffset-3000 is the position inside the block, e.g. 3007 gives 7.
			int nBlockPos = (m_nFindBlock == 1) ? nOffset : nOffset - 3000;
			m_listener.OnReplaceText(m_nFindBlock, nBlockPos , nBlockPos + nFindLength ,strFind,strReplace);
		}
		
		m_listener.OnReplaceAllStop();
	}
	
	/**
	 * The constructor runs on the calling thread and shows the dialog there, so it must be created
	 * on the UI thread. run() does the search on the worker and then posts two steps: load the
	 * found block, then apply the selection and close the dialog.
	 */
	private class FindProgress extends Thread{

		private ProgressDialog pd = null;
		private int nOffset = -1;
		private final int nMode;
		private String sOpenKey = null;

		FindProgress(int mode){
			this.nMode = mode;
			pd = new ProgressDialog(m_context);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage(m_context.getResources().getString(R.string.string_wordeditor_mainmenu_find)+"...");
			pd.show();
			m_listener.showLoadingProgress(true);
		}

		public void run(){
			switch(nMode){
				case TYPE_FIND_NEXT_PROGRESS:
					// A pending open key is used only once: it is searched ignoring case and
					// without whole-word matching, kept in sOpenKey for the view step, and then
					// cleared.
					if(m_sOpenSearchKey != null){
						nOffset = findNextText(m_sOpenSearchKey, false, false, true);
						sOpenKey = m_sOpenSearchKey;
						m_sOpenSearchKey = null;
					}
					else{
						nOffset = findNextText(m_oFindReplaceCB.getFindEditText().getText().toString(),
								m_oFindReplaceCB.shouldMatchCase(), m_oFindReplaceCB.shouldMatchWholeWord(), true);
					}
					break;
				case TYPE_FIND_PREV_PROGRESS:
					nOffset = findPreText(m_oFindReplaceCB.getFindEditText().getText().toString(),
							m_oFindReplaceCB.shouldMatchCase(), m_oFindReplaceCB.shouldMatchWholeWord(), false);
					break;

			}
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					if(m_listener.getCurrentBlock() != m_nFindBlock) {
						m_listener.OnLoadBlockToIndex(m_nFindBlock);
					}
				}
			});

			// Runs 500 ms later, after the block-load runnable posted before it.
			m_Handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					switch(nMode){
						case TYPE_FIND_NEXT_PROGRESS:
							if(sOpenKey != null){
								findNextViewProcess(sOpenKey, nOffset, true);
							}
							else{
								findNextViewProcess(m_oFindReplaceCB.getFindEditText().getText().toString(), nOffset, true);
							}
							break;
						case TYPE_FIND_PREV_PROGRESS:
							findPrevViewProcess(m_oFindReplaceCB.getFindEditText().getText().toString(), nOffset);
							break;
					}

					pd.dismiss();
					m_listener.showLoadingProgress(false);				
				}
			}, 500);
		}
	}

	/**
	 * The constructor replaces the current selection on the calling thread before the worker
	 * starts, and run() then finds the next match.
	 */
	private class ReplaceProgress extends Thread{
		private ProgressDialog pd = null;
		private int nOffset = -1;
		private boolean bReplaceText = false;

		ReplaceProgress(){
			pd = new ProgressDialog(m_context);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage(m_context.getResources().getString(R.string.string_progress_replacing));
			pd.show();
			
			m_listener.hideSoftKeyboard();
			bReplaceText = replaceText(m_oFindReplaceCB.getFindEditText().getText().toString(), m_oFindReplaceCB.getReplaceEditText().getText().toString()
					, m_oFindReplaceCB.shouldMatchCase(), m_oFindReplaceCB.shouldMatchWholeWord());
			m_listener.showLoadingProgress(true);				
		}
		
		public void run(){
			
			// Looper.loop() below blocks the worker until the posted UI step calls oLooper.quit().
			Looper.prepare();
			final Looper oLooper = Looper.myLooper();
			nOffset = findNextText(m_oFindReplaceCB.getFindEditText().getText().toString(),
					m_oFindReplaceCB.shouldMatchCase(), m_oFindReplaceCB.shouldMatchWholeWord(), true);
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					if(m_listener.getCurrentBlock() != m_nFindBlock) {
						m_listener.OnLoadBlockToIndex(m_nFindBlock);
					}				
				}
			});

			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					oLooper.quit();
					findNextViewProcess(m_oFindReplaceCB.getFindEditText().getText().toString(),nOffset, false, bReplaceText);

					pd.dismiss();
					m_listener.showLoadingProgress(false);				
				}
			});
			
			Looper.loop();
		}
	}
	
	private class ReplaceAllProgress extends Thread{
		
		private ProgressDialog pd = null;

		ReplaceAllProgress(){
			pd = new ProgressDialog(m_context);
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage(m_context.getResources().getString(R.string.string_progress_replacing));
			pd.show();
			m_listener.showLoadingProgress(true);				
		}
		
		/**
		 * Runs the whole replace loop on the worker and then posts the final steps to the UI
		 * thread.
		 */
		public void run(){
			replaceAllText(m_oFindReplaceCB.getFindEditText().getText().toString(), m_oFindReplaceCB.getReplaceEditText().getText().toString()
					, m_oFindReplaceCB.shouldMatchCase(), m_oFindReplaceCB.shouldMatchWholeWord());
			m_Handler.post(new Runnable() {

				@Override
				public void run() {
					try{
						// At the limit it reloads the block where replacing stopped and puts the
						// caret at the saved position. Otherwise it loads block 1 and reports the
						// count, or a none-replaced message for 0.
						if (m_oFindReplaceCB.getReplaceCnt() >= REPLACE_ALL_MAX){
							m_listener.OnLoadBlockToIndex(m_nFindBlock);
							m_listener.setSelectTextPosition(m_nFindBeginPos);
							
							showToast(m_context.getResources().getString(R.string.string_text_editor_replace_all_again));
						}	
						else {
							m_listener.OnLoadBlockToIndex(1);
							int nReplaceCnt = m_oFindReplaceCB.getReplaceCnt();
							String szToastMsg = nReplaceCnt == 0 ? 
									m_context.getResources().getString(R.string.string_search_no_replaced) : 
										m_context.getResources().getString(R.string.string_search_replaced, nReplaceCnt);					

							showToast(szToastMsg);
						}
					}
					catch (IndexOutOfBoundsException e) { }

					pd.dismiss();
					// Resetting the count to 0 makes the next replace-all start again from block
					// 1, through the limit check in replaceAllText.
					m_oFindReplaceCB.setReplaceCnt(0);
					m_listener.showLoadingProgress(false);

				}
				
			});
		
		} 
	}
	/**
	 * Shows a toast message.
	 */
	private void showToast(String message)
	{
		// A single Toast is reused. One that is already showing is cancelled before its text
		// changes, so messages replace each other instead of queuing.
		if( m_oToast == null )
		{
			m_oToast = Toast.makeText(m_context, message, Toast.LENGTH_LONG);
		}
		else if( m_oToast.getView() != null && m_oToast.getView().isShown() )
		{
			m_oToast.cancel();
		}

		m_oToast.setText(message);
		m_oToast.show();
	}

}
