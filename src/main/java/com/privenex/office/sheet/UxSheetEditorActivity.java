package com.privenex.office.sheet;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.office.common.UiCoreEventListener;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxSheetGestureDetector;
import com.privenex.office.gesture.UxViewerGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiSheetbar;

/**
 * The editor of Sheet documents (xls, xlsx, csv ...). On top of the common editor it keeps the
 * sheet bar, the formula bar and the inline cell editor: a cell is edited in the inline field and
 * its text reaches the engine when the edit is committed.
 */
public class UxSheetEditorActivity extends UxDocEditorBase implements UiCoreEventListener {
	/** The formula bar; the core status helper enables and clears it. */
	protected UxFormulaBar m_oFormulaBar;
	private UxFormulaEditText m_oCellInlineEditText;
	private UiSheetbar m_oSheetBar;
	private View m_oSheetbarIndicator;
	private PopupWindow m_oFormulaErrPopup;

	private boolean m_bEditCellReady;
	private boolean m_bEditingCell;
	private boolean m_bShowSheetKeypad;
	private boolean m_bInlineCellMode;
	private boolean m_bFlicking;
	private boolean m_bChartLogYAxis;
	private boolean m_bChangeChartDataRangeMode;
	private EV.SHEET_CELL_INFO m_oOldActiveCellInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setDocType(2);
		super.onCreate(savedInstanceState);
		m_oSurfaceView.setOpenDocumentListener(new com.privenex.office.common.UxSurfaceView.OpenDocumentListener() {
			@Override
			public void onReadyToOpenDocument() {
				openDocument(false);
			}
		});
		m_oCoreStatusHelper = new UxSheetCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);

		m_oFormulaBar = new UxFormulaBar(this);
		m_oCellInlineEditText = new UxFormulaEditText(this);
		m_oCellInlineEditText.setVisibility(View.GONE);
		// The keypad's Enter ends the edit and goes to the cell below (caret move 1: down).
		m_oCellInlineEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
				commitCellEditing(1);
				return true;
			}
		});
		// the formula bar goes over the sheet, under the editor's bars
		((ViewGroup) findViewById(R.id.holder_layout_word_document_view)).addView(m_oFormulaBar, 0,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addContentView(m_oCellInlineEditText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout holder = (LinearLayout) findViewById(R.id.sheetbar_holder);
		if (holder != null) {
			m_oSheetBar = new UiSheetbar(this);
			m_oSheetBar.createView(holder);
		}
	}

	@Override
	public void setEvListener() {
		m_oCoreInterface.setListener(m_oViewerCB, m_oEditorCB, null, null, null, null);
	}

	/** The sheet bar gets a tab for each sheet of the loaded workbook. */
	@Override
	public void onTotalLoadComplete() {
		super.onTotalLoadComplete();
		if (m_oSheetBar != null) {
			m_oSheetBar.constructSheetbar();
			m_oSheetBar.show(true);
		}
	}

	/** Back, once nothing is open over the sheet, asks whether to save a modified workbook as the Word editor does. */
	@Override
	public void onBackPressed() {
		if (m_bLoadComplete && !mOpenFailed && !hasContentPanelView() && !(mDocDrawerLayout != null && mDocDrawerLayout.isDrawerOpen(android.view.Gravity.START))
				&& showCloseConfirm())
			return;
		super.onBackPressed();
	}

	/** Editing goes through the sheet gestures, viewing through the viewer's, drawing through the pen's. */
	@Override
	public void setGestureDetector(UxDocViewerBase.GestureStatus a_eStatus) {
		switch (a_eStatus) {
			case Editor:
				m_oGestureDetector = new UxSheetGestureDetector(this, m_oSurfaceView, this, m_oCaretHandler, mEvEditorObjectProc, this);
				break;
			case Viewer:
				m_oGestureDetector = new UxViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
				break;
			case FreeDraw:
				m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
				break;
			default:
				super.setGestureDetector(a_eStatus);
				return;
		}
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	/** The navigation bar: undo (while the engine can undo and is idle) and find. */
	@Override
	protected void initRibbonTabNavigationBarEvent() {
		mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_undo, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_oCoreInterface.canUndo() && !isEngineInProgress()) {
					setEngineInProgress(true);
					m_oCoreInterface.unDo();
				}
			}
		}, new RibbonProvider.OnUpdateNavigationBarStatusListener() {
			@Override
			public void onUpdateNavigationBarStatus(View v) {
				v.setEnabled(m_oCoreInterface.canUndo());
			}
		}, false);
		mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_find, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFindMode(false);
			}
		}, null);
	}

	@Override
	public void insertHorizontalTextBox() {
		m_oCoreInterface.insertTextbox(false, true);
		m_oSurfaceView.requestFocus();
	}

	@Override
	public void insertVerticalTextBox() {
		m_oCoreInterface.insertTextbox(true, true);
		m_oSurfaceView.requestFocus();
	}

	@Override
	protected int getContexResID() {
		return 0;
	}

	@Override
	public void notifySheetViewTouched(MotionEvent e) {
		if (m_oFormulaErrPopup != null && m_oFormulaErrPopup.isShowing())
			m_oFormulaErrPopup.dismiss();
	}

	public Handler getHandler() {
		return m_oHandler;
	}

	public UiSheetbar getSheetBar() {
		return m_oSheetBar;
	}

	public UxFormulaEditText getFormulaEditText() {
		return m_oFormulaBar.getEditText();
	}

	public UxFormulaEditText getCellInlineEditText() {
		return m_oCellInlineEditText;
	}

	// ---- cell editing ----

	public boolean isEditingCell() {
		return m_bEditingCell;
	}

	public void setEditCellReady(boolean ready) {
		m_bEditCellReady = ready;
	}

	/** The cell, format and sheet state is read before the ribbon follows the newly selected object. */
	@Override
	public void onObjectTypeChanged(int objectType) {
		m_oCoreStatusHelper.update();
		super.onObjectTypeChanged(objectType);
		showSelectedCellText();
	}

	@Override
	public void onObjectChangedToSameType() {
		super.onObjectChangedToSameType();
		showSelectedCellText();
	}

	/** The formula bar shows the selected cell's text, as the engine gives it. */
	private void showSelectedCellText() {
		if (mEvEditorObjectProc.getObjectType() == 1)
			getFormulaEditText().setText(m_oCoreInterface.getTextBoxTextInSheet());
	}

	/** Opens the inline editor on the active cell, unless the sheet is protected or holds a pivot table. */
	public void onStartCellEditing() {
		if (m_oCoreInterface.isCurrentSheetProtected() || IsPivotTableInSheet()) {
			showToast(R.string.string_errmsg_cannot_modified_protect_sheet);
			return;
		}
		m_bEditingCell = true;
		m_bEditCellReady = true;
		m_oCellInlineEditText.setText(getFormulaEditText().getText());
		m_oCellInlineEditText.setVisibility(View.VISIBLE);
		m_oCellInlineEditText.requestFocus();
		m_oCellInlineEditText.setSelection(m_oCellInlineEditText.length());
	}

	public void hideCellEditText() {
		m_bEditingCell = false;
		m_oCellInlineEditText.setVisibility(View.GONE);
		m_oSurfaceView.requestFocus();
	}

	/**
	 * Ends the cell edit: the edited text goes to the engine, which then moves the active cell as
	 * nMoveType tells (6: stay).
	 */
	public void commitCellEditing(int nMoveType) {
		commitCellEditing(nMoveType, false);
	}

	/** As commitCellEditing(int); bKeepKeypad leaves the keypad up for the next cell (Shift+Enter). */
	public void commitCellEditing(int nMoveType, boolean bKeepKeypad) {
		if (!m_bEditingCell)
			return;
		String text = m_oCellInlineEditText.getText().toString();
		m_oCoreInterface.setTextBoxTextInSheet(text);
		m_oCoreInterface.sendSheetInputField(nMoveType);
		hideCellEditText();
		m_bEditCellReady = false;
		if (!bKeepKeypad)
			hideSheetKeypad();
	}

	/** The text that typing put in the cell starts the edit. */
	public void setInitText(CharSequence text) {
		m_oCellInlineEditText.setText(text);
		m_oCellInlineEditText.setSelection(m_oCellInlineEditText.length());
	}

	/** The cell's edit starts with prefix followed by the typed character(s). */
	public void setInitText(String prefix, CharSequence typed) {
		setInitText(prefix + typed);
	}

	/** Redraws the sheet (the formula error markers change while they are pressed). */
	public void OnDrawBitmap(int callId, int bShowAutomap, int curPage, int totalPage, int[] rect) {
		m_oViewerCB.OnDrawBitmap(callId, bShowAutomap, curPage, totalPage, rect);
	}

	/** F2 / Alt+R: switches the inline cell editor on or off; false when nothing can be edited. */
	public boolean toggleInlineCellMode() {
		int objectType = mEvEditorObjectProc.getObjectType();
		if (objectType != 0 && objectType != 1)
			return false;
		m_bInlineCellMode = !m_bEditingCell;
		if (m_bInlineCellMode)
			onStartCellEditing();
		else
			commitCellEditing(6);
		return true;
	}

	/** Puts the selected text box (object types 6 and 7) into text edit mode. */
	public void onSheetEditTextBox() {
		m_oCoreInterface.setSheetTextBoxEdit(1);
		showIme(true);
	}

	public boolean isDataValid() {
		return m_oCellInlineEditText.getVisibility() == View.VISIBLE && m_oCellInlineEditText.length() > 0;
	}

	public boolean IsSingleCell() {
		EV.SHEET_CELL_INFO info = m_oCoreInterface.getSheetCellInfo();
		if (info == null)
			return true;
		return info.tSelectedRange.nCol1 == info.tSelectedRange.nCol2 && info.tSelectedRange.nRow1 == info.tSelectedRange.nRow2;
	}

	/** Remembers the active cell before a tap moves it. */
	public void setOldActiveObjectInfo() {
		EV.SHEET_CELL_INFO info = m_oCoreInterface.getSheetCellInfo();
		m_oOldActiveCellInfo = info == null ? null : info.clone();
	}

	// ---- keypad ----

	public boolean isShowSheetKeypad() {
		return m_bShowSheetKeypad;
	}

	public void showSheetKeypad() {
		m_bShowSheetKeypad = true;
		showIme(true, m_bEditingCell ? m_oCellInlineEditText : m_oSurfaceView);
	}

	public void hideSheetKeypad() {
		m_bShowSheetKeypad = false;
		showIme(false, m_bEditingCell ? m_oCellInlineEditText : m_oSurfaceView);
	}

	// ---- flicking ----

	public boolean getFlickingStatus() {
		return m_bFlicking;
	}

	/** The sheet gestures mark a fling (flicking) and a new touch ends it. */
	public void setOnFlickingStatus(boolean bFlicking) {
		m_bFlicking = bFlicking;
	}

	public void callOnFlickingEnd() {
		m_bFlicking = false;
		onGestureRelease();
	}

	// ---- formula bar, errors ----

	/** Enables the formula bar for a cell, clears it on a protected sheet or a pivot table. */
	public void CheckFunctionBar() {
		if (m_oFormulaBar == null)
			return;
		boolean editable = !isViewMode() && !m_oCoreInterface.isCurrentSheetProtected() && !IsPivotTableInSheet();
		if (!editable)
			m_oFormulaBar.clearFxEdit();
		m_oFormulaBar.setEnable(editable);
	}

	/** Shows what the formula error marker of a cell means, next to the marker (x, y in the window). */
	public void showFormulaErrInfoPopup(UxSheetEditorActivity activity, int x, int y) {
		if (m_oFormulaErrPopup != null && m_oFormulaErrPopup.isShowing())
			m_oFormulaErrPopup.dismiss();
		TextView text = new TextView(activity);
		text.setText(R.string.sheet_formula_error_info);
		m_oFormulaErrPopup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		m_oFormulaErrPopup.setOutsideTouchable(true);
		m_oFormulaErrPopup.showAtLocation(m_oSurfaceView, android.view.Gravity.NO_GRAVITY, x, y);
	}

	/** Whether the cell's link comes from a HYPERLINK function in its formula (not an inserted link). */
	public boolean isHeyperLinkFunction() {
		String formula = getFormulaEditText().getText().toString().trim().toUpperCase(java.util.Locale.US);
		return formula.startsWith("=HYPERLINK(");
	}

	// ---- charts ----

	public boolean isChangeChartDataRangeMode() {
		return m_bChangeChartDataRangeMode;
	}

	/**
	 * The chart's data range is picked on the sheet itself: while the action mode lasts, the
	 * selected cells become the range; closing it ends the range change.
	 */
	@Override
	public void changeChartDataRangeActionMode() {
		m_bChangeChartDataRangeMode = true;
		m_oCoreInterface.changeChartDataRange(true);
		startActionMode(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				mode.setTitle(R.string.sheet_chart_data_range_title);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				m_oCoreInterface.changeChartDataRangeEnd();
				m_bChangeChartDataRangeMode = false;
			}
		});
	}

	public void setChartLogYAxis(boolean bLog) {
		m_bChartLogYAxis = bLog;
	}

	// ---- pivot tables, autofilter ----

	/** The engine reports no pivot tables: every sheet can be edited as cells. */
	public boolean IsPivotTableInSheet() {
		return false;
	}

	public boolean IsPivotTableInDoc() {
		return false;
	}

	public boolean isIncludeAutofilterInSelectedCellRange() {
		return m_oCoreInterface.getIsSheetFilterEnable();
	}

	/** The autofilter of the active sheet: the engine knows it by the sheet's index. */
	public int getAutoFilterHandleId() {
		return m_oCoreInterface.getCurrentSheetIndex();
	}

	/** Tells that a cell command (title) can't shift cells across an autofilter. */
	public void CreateCellEventDialog(int nTitleId) {
		new AlertDialog.Builder(this)
				.setTitle(nTitleId)
				.setMessage(R.string.sheet_autofilter_cell_shift_warning)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/** The editor shows no dialog when the comment search comes round: the next comment always shows. */
	public boolean isCommentSearchFinishDialogShowing() {
		return false;
	}

	// ---- sheet bar ----

	/** The engine shows sheet nPageIndex (1-based); the sheet bar selects its tab. */
	public void syncPageIndex(int nPageIndex) {
		m_oCoreInterface.setDisplaySheet(nPageIndex - 1);
		if (m_oSheetBar != null)
			m_oSheetBar.setSelectedSheet(nPageIndex - 1);
	}

	/** A page moved to (-316), such as the sheet of a tapped tab, selects the tab of the engine's current sheet; the formula bar shows that sheet's selected cell. */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == -316 && m_oSheetBar != null)
			m_oSheetBar.setSelectedSheet(m_oCoreInterface.getCurrentSheetIndex());
		if (msg.what == -316)
			showSelectedCellText();
	}

	public void showSheetbarIndicator(boolean bShow) {
		if (m_oSheetbarIndicator == null) {
			m_oSheetbarIndicator = new View(this);
			m_oSheetbarIndicator.setBackgroundColor(0xFF217346);
			addContentView(m_oSheetbarIndicator, new FrameLayout.LayoutParams(4, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		m_oSheetbarIndicator.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	public void setIndicatorX(int x) {
		if (m_oSheetbarIndicator != null)
			m_oSheetbarIndicator.setX(x);
	}

	/** The zoom of a new sheet (the sheet bar inserts sheets with it). */
	@Override
	public int getScaleForNewDoc() {
		return super.getScaleForNewDoc();
	}

	public boolean isShowProgress() {
		return isEngineInProgress();
	}

	private void showToast(int resId) {
		android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show();
	}
}
