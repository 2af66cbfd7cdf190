package com.privenex.office.evengine;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import com.privenex.common.UserClasses;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.office.common.EvAutoSaveProc;
import com.privenex.office.link.R;
import com.privenex.util.EditorUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Wraps EvInterface for the editor UI. It turns UI options into the engine's integer flags and
 * option structs, and implements the E constant interfaces so their names resolve without a
 * prefix.
 */
public class CoCoreFunctionInterface
	implements E,
		E.EV_BORDER_STYLE,
		E.EV_BORDER_TYPE,
		E.EV_BULLET_NUMBERING,
		E.EV_CARET_MARK,
		E.EV_CELL_DELETE_MODE,
		E.EV_CELL_INSERT_DELETE,
		E.EV_CELL_INSERT_MODE,
		E.EV_CHART_EFFECT,
		E.EV_CHART_SERIES,
		E.EV_CHART_TYPE,
		E.EV_CLIPBOARD_MODE,
		E.EV_DOCEXTENSION_TYPE,
		E.EV_EDITOR_TYPE,
		E.EV_EDIT_CURSOR_MODE,
		E.EV_EDIT_OBJECT_TYPE,
		E.EV_ERROR_CODE,
		E.EV_INDENTATION,
		E.EV_KEY_TYPE,
		E.EV_LINETYPE_UI,
		E.EV_MASK_ATT,
		E.EV_MOVE_TYPE,
		E.EV_PAGELAYOUT_SCOPE,
		E.EV_PARAGRAPH_ALIGN,
		E.EV_REDO_UNDO,
		E.EV_REPLACE_TYPE,
		E.EV_SHAPE_3DROTATION_PRESET,
		E.EV_SHAPE_FORMAT_SELECTOR,
		E.EV_SHEET_CURRENCY,
		E.EV_SHEET_EDIT,
		E.EV_SHEET_FIND_REPLACE,
		E.EV_SHEET_FORMAT,
		E.EV_SHEET_FORMAT_CALENDAR,
		E.EV_SHEET_INSERT_CELL,
		E.EV_SHEET_SELECTION_RANGE_MODE,
		E.EV_SHEET_SHOW_ROWCOL,
		E.EV_SHEET_SORT_TARGET_TYPE,
		E.EV_SHEET_TABLE_DELETE_ROWCOL_TYPE,
		E.EV_SHEET_TABLE_INSERT_ROWCOL_TYPE,
		E.EV_STATUS,
		E.EV_WORD_CELL_MERGE_SEP,
		E.EV_ZOOM_TYPE {
	private final Handler m_oHandler;
	private final EvInterface mEngineInterface;
	ArrayList<String> m_oBookClipList;
	private boolean m_bPenSave;

	private int m_nDocumentExtType;

	public void sheetFindText(String strData, boolean isCaseSensitive, boolean isWholeWords, boolean isWrapAround, boolean isSearchDirectionBackward) {
		int nFindOption = 0;

		if (isCaseSensitive) {
			nFindOption |= 2;
		}

		if (isWholeWords) {
			nFindOption |= 4;
		}

		// This flag is inverted: bit 8 is set when wrapping is off.
		if (!isWrapAround) {
			nFindOption |= 8;
		}

		if (isSearchDirectionBackward) {
			nFindOption |= 0x40;
		}

		// Always set here, but sheetReplaceText never sets it. Example: case-sensitive, whole
		// words, no wrap, forward gives 2|4|8|0x100 = 0x10E.
		nFindOption |= 0x100;

		EV.SHEET_REPLACE_FORMAT_INFO oFormat = getEV().getSheetReplaceFormatInfo();
		oFormat.wFormat = -1;
		// The same object is passed as both format arguments, so both carry wFormat = -1.
		EV.SHEET_REPLACE_FORMAT_INFO oCompFormat = oFormat;
		mEngineInterface.ISheetFindReplace(strData, null, oFormat, oCompFormat, nFindOption);
	}

	/**
	 * Empty or null find text returns without calling the engine. Direction 1 is forward and 2 is
	 * backward. Mode 0 only finds, 1 replaces the current match and 2 replaces all.
	 */
	public void replaceText(String szReplaceFind, boolean bMatchCase, boolean bWholeWord, boolean bBackward, String szReplace, UserClasses.REPLACE_MODE nReplaceMode, boolean useRegExp) {
		if (TextUtils.isEmpty(szReplaceFind)) return;

		int nDirection = bBackward ? 2 : 1;

		switch (nReplaceMode) {
			case FIND_ONLY:
				mEngineInterface.ISetReplace(szReplaceFind, ( (bWholeWord) ? 1 : 0), ( (bMatchCase) ? 1 : 0), nDirection, null, 0, 0, 0, 0);
				break;
			case REPLACE_CURRENT_ONLY:
				mEngineInterface.ISetReplace(szReplaceFind, ( (bWholeWord) ? 1 : 0), ( (bMatchCase) ? 1 : 0), nDirection, szReplace, 1, 0, 0, 0);
				break;
			case REPLACE_ALL:
				mEngineInterface.ISetReplace(szReplaceFind, ( (bWholeWord) ? 1 : 0), ( (bMatchCase) ? 1 : 0), nDirection, szReplace, 2, 0, 0, 0);
				break;
		}
	}

	/**
	 * In this overload bMatchCase goes to the second argument and bWholeWord to the third, the
	 * reverse of the overload above.
	 */
	public void replaceText(String szReplaceFind, boolean bMatchCase, boolean bWholeWord, int nDirection, String szReplace, int nReplaceMode, boolean bCheck1, boolean bCheck2, boolean bCheck3) {
		mEngineInterface.ISetReplace(szReplaceFind, ( (bMatchCase) ? 1 : 0), ( (bWholeWord) ? 1 : 0), nDirection, szReplace, nReplaceMode, (bCheck1) ? 1 : 0, (bCheck2) ? 1 : 0, (bCheck3) ? 1 : 0);
	}

	/**
	 * Direction is always 2 here. bReplaceCurrent true sends mode 2 and false sends mode 1.
	 */
	public void slideReplaceText(String szReplaceFind, boolean bMatchCase, boolean bWholeWord, boolean bOption, String szReplace, boolean bReplaceCurrent) {
		int nReplaceMode = ( ( bReplaceCurrent ) ? 2 : 1 );

		mEngineInterface.ISetReplace(szReplaceFind, ( (bMatchCase) ? 1 : 0), ( (bWholeWord) ? 1 : 0), 2, szReplace, nReplaceMode, (bOption) ? 1 : 0, 0, 0);
	}

	/**
	 * Empty find text is a no-op. Each case adds its own mode bit: 1 for find, 0x20 for current
	 * and 0x10 for all. There is no backward flag. Example: match case with wrap, replace all
	 * gives 2|0x10 = 0x12.
	 */
	public void sheetReplaceText(String szReplaceFind, boolean bMatchCase, boolean bWholeWord, boolean bWrapAround, String szReplace, UserClasses.REPLACE_MODE nReplaceMode) {
		if (TextUtils.isEmpty(szReplaceFind)) return;
		int nFindOption = 0;

		if (bMatchCase) {
			nFindOption |= 2;
		}

		if (bWholeWord) {
			nFindOption |= 4;
		}

		if (!bWrapAround) {
			nFindOption |= 8;
		}

		EV.SHEET_REPLACE_FORMAT_INFO oFormat = getEV().getSheetReplaceFormatInfo();
		oFormat.wFormat = -1;
		EV.SHEET_REPLACE_FORMAT_INFO oCompFormat = oFormat;

		switch (nReplaceMode) {
			case FIND_ONLY:
				mEngineInterface.ISheetFindReplace(szReplaceFind, null, oFormat, oCompFormat, nFindOption | 1);
				break;
			case REPLACE_CURRENT_ONLY:
				mEngineInterface.ISheetFindReplace(szReplaceFind, szReplace, oFormat, oCompFormat, nFindOption | 0x20);
				break;
			case REPLACE_ALL:
				mEngineInterface.ISheetFindReplace(szReplaceFind, szReplace, oFormat, oCompFormat, nFindOption | 0x10);
				break;
		}
	}

	public void findTextStop() {
		mEngineInterface.ISearchStop();
	}

	public String getBookClip(int index) {
		return mEngineInterface.IGetBookmarkInfo_Editor(index);
	}

	/**
	 * Returns the same list instance on every call, cleared and refilled, so a list returned
	 * earlier changes too. A count of zero or less leaves it empty.
	 */
	public ArrayList<String> getBookClipList() {
		if (m_oBookClipList == null) {
			m_oBookClipList = new ArrayList<>();
		} else {
			m_oBookClipList.clear();
		}

		String strBookClip;
		int nCount = mEngineInterface.IGetBookmarkCount_Editor();
		if (nCount > 0) {
			for (int i = 0; i < nCount; i++) {
				strBookClip = mEngineInterface.IGetBookmarkInfo_Editor(i);
				m_oBookClipList.add(strBookClip);
			}
		}

		return m_oBookClipList;
	}

	/**
	 * Always returns 0, whatever the engine does. Bookmark commands are 0 add, 1 apply and 2
	 * delete.
	 */
	public int addBookClip(String szName) {
		mEngineInterface.IBookmarkEditor(0, szName);
		return 0;
	}

	public void applyBookClip(String szName) {
		mEngineInterface.IBookmarkEditor(1, szName);
	}

	public ArrayList<String> deleteBookClip(String szName) {
		mEngineInterface.IBookmarkEditor(2, szName);
		// Returns the refreshed shared list, not a new one.
		return getBookClipList();
	}

	public boolean hasBookMark () {
		return mEngineInterface.IGetBookmarkCount_Editor() > 0;
	}

	public boolean canInsertBookmark() {
		return ( mEngineInterface.IsInsertBookmark_Editor() == 1 ) ? true : false;
	}

	/**
	 * An empty path returns before the auto-save timer is stopped. Otherwise the timer is turned
	 * off before the save is queued.
	 */
	public void saveDocument(final Context context, final String szPath) {
		if (TextUtils.isEmpty(szPath)) return;
		EvAutoSaveProc.getInstance().TimerOff();

		setPenSave(m_bPenSave);

		// Modified-by is written only when the type is not 6, the extension is not exactly "pdf"
		// and the user's full name is non-empty. A path without a dot makes szExt the whole path.
		if (m_nDocumentExtType != 6) {
			int nIndexFileExt = szPath.lastIndexOf(".");
			String szExt = szPath.substring(nIndexFileExt + 1, szPath.length());
			boolean isPdf = "pdf".equals(szExt);

			String strName = PoLinkUserInfo.getInstance().getUserData().fullName;
			if (!TextUtils.isEmpty(strName)) {
				//for Native Document only
				if (!isPdf) {
					//set modified by
					setModifiedBy(strName);
				}
			}
		}

		// The save runs 500 ms later through the handler. requestSave then posts it again to the
		// UI thread, so it never runs synchronously.
		m_oHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestSave(szPath, context);
			}
		}, 500L);
	}
	
	/**
	 * Cropping mode is left before saving, and the save always uses mode 1.
	 */
	public void autoSaveDocument(String szPath) {
	    if (mEngineInterface.IGetCroppingMode())
            mEngineInterface.ISetCroppingMode(0, 1, false);
	    mEngineInterface.ISaveDocument(szPath, 1);
	}

	public void emailSaveDocument(final String szPath) {
		if (mEngineInterface.IGetCroppingMode())
			mEngineInterface.ISetCroppingMode(0, 1, false);

		mEngineInterface.ISaveDocument(szPath, 1);
	}

	/**
	 * context must be an Activity, or the cast throws. Pen save uses mode 2 and all other saves
	 * use mode 0.
	 */
	private void requestSave(final String szPath, Context context) {
		if (mEngineInterface.IGetCroppingMode()) {
			mEngineInterface.ISetCroppingMode(0, 1, false);
		}

		int nSaveMode = 0;
		if (m_bPenSave) {
			nSaveMode = 2;
		}

		final int finalSaveMode = nSaveMode;
		final CoCoreFunctionInterface finalThis = this;
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				finalThis.mEngineInterface.ISaveDocument(szPath, finalSaveMode);
			}
		});
	}

	/**
	 * Copies the file to "<base>_backup.<ext>" beside it, e.g. "/a/doc.docx" becomes
	 * "/a/doc_backup.docx". MTP database calls happen only when context is non-null.
	 */
	public void createBackupFile(Context context, String filePath) {
		File backupFile = null;
		try {
			File oCurrent = new File(filePath);

			int extStartIndex = filePath.lastIndexOf(".");

			String ext;
			if (extStartIndex > -1) {
				ext = filePath.substring(extStartIndex + 1);
				filePath = filePath.substring(0, extStartIndex);
			} else {
				ext = null;
			}

			backupFile = new File(filePath + "_backup." + ext);

			if (null != context) {
				MTPSyncManager.createDataBaseInstance(context);
			}

			// An unreadable source skips the copy, but updateFileCreated still runs when context
			// is non-null.
			if ( oCurrent.canRead() ) {
				// The old backup is deleted and reported to MTP before it is recreated.
				if (backupFile.exists()) {
					backupFile.delete();
					MTPSyncManager.updateItemDeleted(backupFile.getAbsolutePath());
				}

				backupFile.createNewFile();

				FileInputStream   fis  = new FileInputStream( oCurrent );
				FileOutputStream   fos  = new FileOutputStream( backupFile );

				FileChannel inChannel  = fis .getChannel();
				FileChannel outChannel = fos.getChannel();

				inChannel.transferTo( 0, inChannel.size(), outChannel );
				outChannel.close();
				inChannel.close();
				fis.close();
				fos.close();
			}
			if (null != context) {
				MTPSyncManager.updateFileCreated(backupFile.getAbsolutePath());
				MTPSyncManager.releaseDataBaseInstance();
			}
		} catch (NullPointerException e) {
			EditorUtil.showToast(context, R.string.string_create_backup_failed, true);
			if (null != backupFile) {
				backupFile.delete();
			}
		}catch ( IOException e ) {
			EditorUtil.showToast(context, R.string.string_create_backup_failed, true);
			if (null != backupFile) {
				backupFile.delete();
			}
		}
	}

	/**
	 * An empty URL is a no-op. Editor links use link type 2 and run type 1.
	 */
	public void insertHyperText(String szDisplay, String szURL) {
		if (TextUtils.isEmpty(szURL)) return;
		EV.HYPER_LINK_EDITOR oEditor = getEV().getHyperLinkEditor();
		oEditor.nLinkType = 2;
		oEditor.nRunType = 1;
		oEditor.szHyperText = szDisplay;
		oEditor.szHyperLink = szURL;

		mEngineInterface.ISetHyperLinkInfo(oEditor);
	}

	public void removeHyperlink(EV.HYPER_LINK_EDITOR oEditor) {
		// Display text is cleared only when the link is already empty. Otherwise the text stays
		// and only the link is removed.
		if (TextUtils.isEmpty(oEditor.szHyperLink)) {
			oEditor.szHyperText = "";
		}
		oEditor.szHyperLink = "";

		mEngineInterface.ISetHyperLinkInfo(oEditor);
	}

	public void setSheetHyperLinkInfo(String szDisplayText, String szURL) {
		EV.HYPER_LINK_EDITOR oEditor = mEngineInterface.IGetSheetHyperLinkInfo();

		// Sheet links use link type 3, not 2 as in insertHyperText.
		oEditor.nLinkType = 3;
		oEditor.szHyperLink = szURL;
		oEditor.szHyperText = szDisplayText;
		mEngineInterface.ISetSheetHyperLinkInfo(oEditor);
	}

	public void sheetRemoveHyperlink() {
		mEngineInterface.ISheetRemoveHyperlink((short) 1);
	}

	public void sheetGoToCell(String szCellName, boolean bEditCell) {
		mEngineInterface.ISheetGoToCell(szCellName, bEditCell);
	}

	public void insertTable(final int nRowsCount, final int nColsCount, final int nAlign) {
		// nAlign is passed on as the table style.
		if ( 0 >= nRowsCount || 0 >=nColsCount ) return; // table can not be created with nRowCnt or nColCnt 0

		insertTableEx(nRowsCount, nColsCount, nAlign, false);
	}

	public void insertTableEx(final int a_nRowsCount, final int a_nColsCount, final int a_eStyle, final boolean a_bPlaceHolder) {
		// Repeated here because insertTableEx is public and may be called directly.
		if ( 0 >= a_nRowsCount || 0 >= a_nColsCount ) return; // table can not be created with nRowCnt or nColCnt 0

		// The table is created 500 ms later on the handler, not synchronously.
		m_oHandler.postDelayed( new Runnable() {
			@Override
			public void run() {
				mEngineInterface.ICreateTable( a_nRowsCount, a_nColsCount, -16777216, a_eStyle, a_bPlaceHolder, false );
			}
		}, 500L );
	}

	public void getThumbNail(int a_nPageIndex, final int a_nSlideWidth, final int a_nSlideHeight) {
		CMLog.e("SLIDE_THUMNAIL", "CoCoreFunctionInterface - getThumbNail() - a_nPageIndex : [" + a_nPageIndex + "]");
		mEngineInterface.ISlideObjStartEx(a_nSlideWidth, a_nSlideHeight, 0.4f, a_nPageIndex);
	}

	// ----------------------------------------------------------------------
	// Text Interface Function
	// ----------------------------------------------------------------------
	public void setFontStyle(int nFontAtt) {
		mEngineInterface.ISetFontStyle(nFontAtt, true, false);
	}

	public void setFillColor(final @ColorInt int color, boolean bUndo) {
		// Sheets always use ISheetSetColor with theme palette index 0.
		if (isSheetDocument()) {
			EV.SHEET_COLOR sheetColor = mEngineInterface.EV().getSheetColor();
			sheetColor.clear();
			sheetColor.nColorInfo.nColor = color;
			sheetColor.nColorInfo.nThemePaletteIndex = 0;
			sheetColor.bUndo = bUndo;

			// 항상 ISheetSetColor API를 호출하면 된다.
			mEngineInterface.ISheetSetColor(sheetColor);
		} else {
			EV.BWP_OP_INFO info = mEngineInterface.IGetBWPOpInfo_Editor();

			// If either status bit 0x20 or 0x800 is set, ISetColors is used. Otherwise the color
			// is applied as a border fill with mask 256.
			if ((info.nStatusOP & 0x20) == 0x20 ||
					(info.nStatusOP & 0x800) == 0x800) {
				mEngineInterface.ISetColors(1, color, -1);
			} else {
				mEngineInterface.ISetBorder(256, 0, 0, 0, 0, 0, 0, 0,
						0, 0, color, 0, false);
			}
		}
	}

	public boolean isSheetDocument() {
		// Types 5 and 20 count as sheets.
		return m_nDocumentExtType == 5 || m_nDocumentExtType == 20;
	}

	public boolean isShapeSelected() {
		boolean ret = false;

		int objectType = getCurrentObjectType();
		// Object types 6, 7, 9 and 512 count as shapes. In sheets this routes font queries to the
		// editor font instead of the cell format.
		switch (objectType) {
			case 6:
			case 7:
			case 9:
			case 512:
				ret = true;
				break;
		}

		return ret;
	}

	public String getFontFace() {
		String ret;

		int objectType = getCurrentObjectType();

		// A chart (type 8) is checked first, even in sheets.
		if ( objectType == 8 ) {
			ret = mEngineInterface.IGetChartFontInfo().fName;
		} else if (isSheetDocument() && (!isShapeSelected())) {
			EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
			ret = oFormatInfo.szFontName;
		} else {
			EV.FONT_INFO fontInfo = mEngineInterface.IGetFontAttInfo_Editor();
			ret = fontInfo.fontAtt.szEngFontName;
		}

		return ret;
	}

	public void setFontColor(final @ColorInt int color) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.stFColor.nColor = color;

		// 16384 is 0x4000, so the next two clears leave nMaskFontAtt at 0x4000. Only the
		// nMaskFontAttEx clear changes a value.
		info.fontAtt.nMaskFontAtt = 16384;
		info.fontAtt.nMaskFontAtt &= ~0x04000000;
		info.fontAtt.nMaskFontAtt &= ~0x8000;
		info.fontAtt.nMaskFontAttEx &= ~0x40;

		setFontAttribute(info);
	}

	public void setSheetTextBoxFontColor(final @ColorInt int color) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.stFColor.nColor = color;

		info.fontAtt.nMaskFontAtt = 16384;
		info.fontAtt.nMaskFontAtt &= ~0x04000000;
		info.fontAtt.nMaskFontAtt &= ~0x8000;
		info.fontAtt.nMaskFontAttEx &= ~0x40;
		// Calls ISetFontAttribute directly with undo off, unlike setFontColor.
		info.bUndo = false;

		mEngineInterface.ISetFontAttribute(info);
	}

	public @ColorInt int getFontColor() {
		int ret;
		if (isSheetDocument() && !isShapeSelected()) {
			EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
			ret = (int) oFormatInfo.dwFontColor;
		}else {
			EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
			ret = (int) info.fontAtt.stFColor.nColor;
		}
		return ret;
	}

	public @ColorInt int getFontBackgroundColor() {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();

		return (int)info.fontAtt.stBColor.nColor;
	}

	public void setFontBackgroundColor(final @ColorInt int nBColor) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nBColor = nBColor;
		info.fontAtt.stBColor.nColor = nBColor;
		// 0xffffffff marks no background color. Only mask 32768 is set, and the extended mask is
		// cleared.
		info.fontAtt.stBColor.bNoColor = (nBColor == 0xffffffff ? true : false);
		info.fontAtt.stBColor.bAutoColor = 0;
		info.fontAtt.stBColor.nThemePaletteIndex = 0;
		info.fontAtt.nMaskFontAtt = 32768;
		info.fontAtt.nMaskFontAttEx = 0;
		info.bUndo = true;

		mEngineInterface.ISetFontAttribute(info);
	}

	public void setFontSize(int nSize) {
		int nMinSize = 6;
		int nMaxSize;
		int nMode = mEngineInterface.IGetEditorMode_Editor();
		// The clamp is 6..1638 in mode 1 and 6..3276 otherwise. Example: 5000 in mode 1 becomes
		// 1638, and 3 becomes 6.
		if(nMode == 1)
			nMaxSize = 1638;
		else
			nMaxSize = 3276;

		int nPointSize = nSize;

		if(nMinSize > nPointSize)
			nPointSize = nMinSize;
		else if(nMaxSize < nPointSize)
			nPointSize = nMaxSize;

		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();

		info.fontAtt.fFSize = nPointSize;
		info.fontAtt.nMaskFontAtt = 12;
		setFontAttribute(info);
	}

	public int getFontSize() {
		int ret = 0;
		if (isSheetDocument() && !isShapeSelected()) {
			EV.SHEET_FORMAT_INFO oFormatInfo = getSheetFormatInfo();
			ret = oFormatInfo.nFontSize;
		} else {
			EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
			ret = Math.round(info.fontAtt.fFSize);
		}

		return ret;
	}

	public void setBold() {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		// Bit 0x400 with mask 32 is the same bit hasBoldStyle tests.
		info.fontAtt.nFontAtt |= 0x400;
		info.fontAtt.nMaskFontAtt = 32;
		setFontAttribute(info);
	}

	public void removeBold() {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nFontAtt &= ~0x400;
		info.fontAtt.nMaskFontAtt = 32;
		setFontAttribute(info);
	}

	public void toggleBold() {
		// The toggle follows the current selection's state, read from the cell format in sheets.
		if (hasBoldStyle()) {
			removeBold();
		} else {
			setBold();
		}
	}

	public boolean hasBoldStyle() {
		boolean ret = false;
		if (isSheetDocument() && !isShapeSelected()) {
			EV.SHEET_FORMAT_INFO info = getSheetFormatInfo();
			ret = (info.bBold == 1);
		} else {
			EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
			ret = ((info.fontAtt.nFontAtt & 0x400) == 0x400);
		}
		return ret;
	}

	public void setItalic() {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		// Bit 0x200 with mask 64 is the same bit hasItalicStyle tests.
		info.fontAtt.nFontAtt |= 0x200;
		info.fontAtt.nMaskFontAtt = 64;
		setFontAttribute(info);
	}

	public void removeItalic() {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nFontAtt &= ~0x200;
		info.fontAtt.nMaskFontAtt = 64;
		setFontAttribute(info);
	}

	public void toggleItalic() {
		if (hasItalicStyle()) {
			removeItalic();
		} else {
			setItalic();
		}
	}

	public boolean hasItalicStyle() {
		boolean ret = false;

		if (isSheetDocument() && !isShapeSelected()) {
			EV.SHEET_FORMAT_INFO info = getSheetFormatInfo();
			ret = (info.bItalic == 1);
		} else {
			EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
			ret = ((info.fontAtt.nFontAtt & 0x200) == 0x200);
		}

		return ret;
	}

	public void setUnderline(int nStyle, final @ColorInt int nColor) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nFontAtt |= 0x100;
		info.fontAtt.nUNum = (short) nStyle;
		info.fontAtt.stUColor.nColor = nColor;
		info.fontAtt.nMaskFontAtt = 128;
		setFontAttribute(info);
	}

	public void setUnderlineStyle(int value, boolean bFlag, boolean bUndo) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nUNum = (short)value;

		// In sheets the underline bit is always set, and "off" is sent as style 0. Elsewhere the
		// bit itself is toggled and the style is kept.
		if(isSheetDocument()) {
			info.fontAtt.nFontAtt |= 0x100;
			if (!bFlag) {
				info.fontAtt.nUNum = 0x00;
			}
		} else{
			if(bFlag) {
				info.fontAtt.nFontAtt |= 0x100;
			} else {
				info.fontAtt.nFontAtt &= ~0x100;
			}
		}

		info.fontAtt.nMaskFontAtt = 128;
		setFontAttribute(info, bUndo);
	}

	public void setUnderlineStyle(int value, boolean bFlag) {
		setUnderlineStyle(value, bFlag, true);
	}

	public void setUnderlineStyle(int nStyle) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nUNum = (short) nStyle;
		info.fontAtt.nFontAtt |= 0x100;
		info.fontAtt.nMaskFontAtt = 128;
		setFontAttribute(info);
	}

	public void setUnderlineColor(final @ColorInt int nColor) {
		EV.FONT_INFO info = mEngineInterface.IGetFontAttInfo_Editor();
		info.fontAtt.nFontAtt |= 0x100;
		info.fontAtt.stUColor.nColor = nColor;
		info.fontAtt.stUColor.bAutoColor = 0;
		// 0x80 is the underline mask the other setters use. 0x400000 is added so the color is
		// applied too.
		info.fontAtt.nMaskFontAtt = ( 0x80 | 0x400000 );
		setFontAttribute(info);
	}

}
