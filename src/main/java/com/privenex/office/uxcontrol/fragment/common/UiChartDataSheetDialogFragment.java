/*
 * Shows a chart's data as an editable grid of cells, with a single text field that edits whichever
 * cell is selected. initLayout builds the table through DataSheetLayoutInflater, fills it from the
 * core's chart property and then clicks the top-left cell. Cell clicks and editor keys go through
 * selectCell; editor text changes are copied into the selected cell by inputBtnChartData, which
 * also grows the used row and column counts. On OK, ApplyChartData trims trailing empty columns
 * and rows, builds name and data arrays and hands them to insertWordSlideChart. The dialog can
 * also be dragged by touch, kept within the editor surface view.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.privenex.common.CoLog;
import com.privenex.common.VerticalDragScrollView;
import com.privenex.common.dialog.DialogListener;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.common.UxSurfaceView.OnSurfaceChangedListener;
import com.privenex.office.evengine.CoCoreChartProperty;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.StyleableDialog;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiDataSheetActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

public class UiChartDataSheetDialogFragment extends UiCommonBaseDialogFragment implements OnFocusChangeListener, OnTouchListener, OnSurfaceChangedListener {

	private static final String LOG_CAT_TAG = "UiChartDataSheetDialogFragment";

	public static final String TAG = "Data Sheet";
	/**
	 * Shared instance built lazily by getInstance; onDismiss resets it to null, so the next
	 * getInstance call builds a fresh fragment.
	 */
	private static UiChartDataSheetDialogFragment mDataSheetFragment = null;

	private EvObjectProc mEvObjectProc;
	private VerticalDragScrollView mScrollView;

	public static final String STR_COL = "Col";
	public static final String STR_ITEM = "Item";

	private String m_strTitle;
	private EditText mEditCellName;
	public UiDataSheetActivity.DataSheetLayoutInflater dataSheetLayoutInflater;

	/**
	 * Number of data columns and data rows in use, not counting the header row and name column; -1
	 * until chart data is loaded or a cell is edited. inputBtnChartData grows them and
	 * examineChartData shrinks them.
	 */
	private int m_nColCnt;
	private int m_nRowCnt;
	/**
	 * Raw touch point of the last applied drag step, and the count of move events since the finger
	 * went down.
	 */
	private int m_nInitX = -1;
	private int m_nInitY = -1;
	private int m_nFrameCnt = -1;
	/**
	 * Status bar height, measured once in onMoveDialog; -1 means not measured yet.
	 */
	private int m_nStatusBarHeight = -1;

	private UxSurfaceView mUxSurfaceView;
	private AlertDialog mDialog;
	private CoCoreChartProperty.WordSlideChartProperty mChartPtr;

	private Button mbtnOk;
	/**
	 * The selected cell: editor text is written back into it, and its id drives navigation and the
	 * title label.
	 */
	private TextView mTvPrevSelected;

	/**
	 * Set once any cell's text changes; ApplyChartData writes to the chart only when this is true.
	 */
	private boolean mbIsFixed;

	private OnDismissListener m_oOnDismissListener;
	private OnShowListener m_oOnShowListener;

	/**
	 * Set by a cell click, so that the next left or right key only moves the caret to the end
	 * instead of leaving the cell.
	 */
	private boolean m_bIsClickedCell = false;


	public static synchronized UiChartDataSheetDialogFragment getInstance() {
		if(null == mDataSheetFragment ) {
			mDataSheetFragment = new UiChartDataSheetDialogFragment();
		}

		return mDataSheetFragment;
	}

	/**
	 * The EvObjectProc is applied only when a new instance is made; an existing instance keeps the
	 * proc it already has.
	 */
	public static synchronized UiChartDataSheetDialogFragment getInstance( EvObjectProc evObjectProc ) {
		if(null == mDataSheetFragment ) {
			mDataSheetFragment = new UiChartDataSheetDialogFragment();
			mDataSheetFragment.setEvObjectProc(evObjectProc);
		}

		return mDataSheetFragment;
	}

	public UiChartDataSheetDialogFragment() {
		super();
		m_nColCnt = -1;
		m_nRowCnt = -1;
	}

	public void setEvObjectProc( EvObjectProc proc ) {
		this.mEvObjectProc = proc;
	}

	protected int getDialogWidth() {
		// 7-inch tablets get the narrower dialog width.
		if( DeviceUtil.is7InchTablet( getActivity() ) ) {
			return 450;
		}
		return 578;
	}

	@Override
	protected int getLayoutId() {
		// 3 : slide document
		if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3)
			return R.layout.frame_fragment_datasheet_for_slide;
		else
			return R.layout.frame_fragment_datasheet_for_word;
	}

	/**
	 * Writes the grid back to the chart before closing both this dialog and the navigation
	 * controller.
	 */
	@Override
	protected void onOKButtonClick() {
		ApplyChartData();
		dismiss();
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}

	@Override
	protected String getTitleString(Context oContext) {
		return oContext.getString(R.string.string_common_data_sheet);
	}

	/**
	 * Cell (1,1) is preselected before the data loads so that mTvPrevSelected is never null in the
	 * listeners. The counts stay -1 when the chart property or its names are missing.
	 */
	@Override
	protected void initLayout(Dialog dlg) {

		mScrollView = (VerticalDragScrollView)mView.findViewById(R.id.fullscrollview);
		m_strTitle = getResources().getString(R.string.string_common_data_sheet);

		mEditCellName = (EditText)mView.findViewById(R.id.et_cell_editor);
		mEditCellName.setOnEditorActionListener(mEditorActionListener);
		mEditCellName.setOnFocusChangeListener(this);
		mEditCellName.setOnKeyListener(mKeyListener);
		mEditCellName.addTextChangedListener(new AlertTextWatcher());
		mEditCellName.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Resets the current input type and shows the IME, unless an accessory keyboard is
				// in use. Returning false lets the EditText still handle the touch itself.
				mEditCellName.setInputType(mEditCellName.getInputType());

				if(!EditorUtil.isAccessoryKeyboardState(getActivity()))
					EditorUtil.showIme(getActivity(), mEditCellName);
				else {
					mEditCellName.setInputType(mEditCellName.getInputType());
					EditorUtil.hideIme(getActivity(), mEditCellName.getWindowToken() );
					mEditCellName.requestFocus();
					mEditCellName.setFocusable(true);
				}

				return false;
			}
		});

		TableLayout table = (TableLayout)mView.findViewById(R.id.tl_tablegrid);

		dataSheetLayoutInflater = new UiDataSheetActivity.DataSheetLayoutInflater();
		dataSheetLayoutInflater.initHeaderInTable(getActivity(), table);
		dataSheetLayoutInflater.initRowColumnInTable(getActivity(), table, mCellClickListener, mCellKeyListener);

		mTvPrevSelected = (TextView)table.findViewById(dataSheetLayoutInflater.getCellViewId(1, 1));
		mTvPrevSelected.setSelected(true);

		mChartPtr = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();

		if(mChartPtr != null && mChartPtr.strArrName != null) {

			m_nColCnt = mChartPtr.serialCount;
			m_nRowCnt = mChartPtr.itemCount;
			dataSheetLayoutInflater.initData(table, mChartPtr);

		}

		TextView tvFirst = (TextView)table.findViewById(dataSheetLayoutInflater.getCellViewId(1, 1));
		final TextView tvDefault = tvFirst;

		// The click is posted so that it runs from the message queue after initLayout returns. It
		// goes through mCellClickListener into selectCell, which sets the title and the input type
		// for the top-left cell.
		tvFirst.post(new Runnable() {

			@Override
			public void run() {
				tvDefault.performClick();
			}
		});
	}

	/**
	 * Passes null instead of a dialog to the show listener, then registers for surface changes.
	 * The cast assumes the host activity is a UxDocEditorBase and throws ClassCastException
	 * otherwise.
	 */
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated(savedInstanceState);

		if ( m_oOnShowListener != null )
			m_oOnShowListener.onShow(null);

		((UxDocEditorBase)getActivity()).getSurfaceView().setOnSurfaceChangedListener(this);

	}

	/**
	 * Clears the shared instance and unregisters from the surface view, matching the registration
	 * in onActivityCreated.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if ( m_oOnDismissListener != null )
			m_oOnDismissListener.onDismiss(null);
		mDataSheetFragment = null;

		((UxDocEditorBase)getActivity()).getSurfaceView().removeOnSurfaceChangedListener(this);
	}

	/**
	 * Hides the IME and drops any queued mDelayHandler messages, so that a delayed dismiss can't
	 * run after this one.
	 */
	public void dismiss() {
		EditorUtil.hideIme(getActivity(), mEditCellName.getWindowToken() );
		mDelayHandler.removeCallbacksAndMessages(null);
		super.dismiss();
	}

	public void setOnShowListener( OnShowListener listener ) {
		m_oOnShowListener = listener;
	}

	public void setOnDismissListener( OnDismissListener listener ) {
		m_oOnDismissListener = listener;
	}

	// 셀 편집기의 포커스가 바뀌면 DelayHandler의 대기 중인 Callback을 지운다.
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if ( v.getId() == R.id.et_cell_editor ) {
			mDelayHandler.removeCallbacksAndMessages(null);
		}
	}

	private DialogListener mDialogListener = new DialogListener() {

		// OK applies the grid to the chart and closes; cancel or autoLayout only close.
		public void onClickDialogItem(boolean ok, boolean cancel, boolean autoLayout, int nIndex) {

			if(ok) {
				ApplyChartData();
				dismiss();
			} else if(cancel || autoLayout) {
				dismiss();
			}

		}
	};

	/**
	 * Any message handled here closes the dialog; pending ones are cleared when the editor's focus
	 * changes and on dismiss.
	 */
	private final Handler mDelayHandler = new Handler() {
		public void handleMessage(Message msg) {
			dismiss();
		};
	};

	private final OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			// Done commits the editor text to the current cell and re-reads the chart property. It
			// then selects the cell below, or keeps the current one if no view has the below id.
			// It moves only when the chart has names.
			if(actionId == EditorInfo.IME_ACTION_DONE) {

 				inputBtnChartData();

				mChartPtr = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();

				if(mChartPtr != null && mChartPtr.strArrName != null) {
					TextView tvForMove = null;
					TextView tvNext = (TextView)mView.findViewById(dataSheetLayoutInflater.getBelowCellViewId(mTvPrevSelected.getId()));
					if(tvNext == null)
						tvForMove = mTvPrevSelected;
					else
						tvForMove = tvNext;

					selectCell( tvForMove, false, false );
				}

				mEditCellName.requestFocus();

				return true;
			}

			return false;
		};
	};

	/**
	 * Focuses the editor and drops any composing text before selectCell replaces it with the
	 * clicked cell's text.
	 */
	private final View.OnClickListener mCellClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			mEditCellName.requestFocus();
			mEditCellName.clearComposingText();
			m_bIsClickedCell = true;

			selectCell(v, false, false);
		}
	};

	private final View.OnKeyListener mCellKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Arrow key-ups on a cell are consumed so that the cell views don't move focus
			// themselves. Tab sends focus to the negative button, and is consumed if there is
			// none.
			if(event.getAction() == KeyEvent.ACTION_UP) {

				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
					return true;
				case KeyEvent.KEYCODE_TAB:

					if ( ((StyleableDialog)getDialog()).getButtonNegative() == null) {
						return true;
					} else {
						((StyleableDialog)getDialog()).getButtonNegative().requestFocus();
					}
					break;
				}

			}

			return false;
		}
	};

	private final View.OnKeyListener mKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// TYPE_NULL is set only for the top-left corner cell (see selectCell), so letters and
			// digits are swallowed there and the corner cannot be typed into.
			if(mEditCellName.getInputType() == InputType.TYPE_NULL) {
				if(keyCode >= KeyEvent.KEYCODE_A  && keyCode <= KeyEvent.KEYCODE_Z)
					return true;
				else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
					return true;
			}

			// Runs on every key event, both down and up, so pending editor text always reaches the
			// cell before any navigation. Navigation itself happens only on ACTION_DOWN.
			inputBtnChartData();
			mChartPtr = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();

			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
				{
					if(mChartPtr != null && mChartPtr.strArrName != null) {
						v.playSoundEffect(SoundEffectConstants.CLICK);
						// Enter re-selects the current cell with bFocus true, so focus goes to the
						// cell view rather than the editor.
						nextFocusCell(mTvPrevSelected.getId(), true);
					}
					return true;
				}
				case KeyEvent.KEYCODE_DPAD_UP:
				{
					if(mChartPtr != null && mChartPtr.strArrName != null) {
						v.playSoundEffect(SoundEffectConstants.CLICK);
						nextFocusCell(dataSheetLayoutInflater.getAboveCellViewId(mTvPrevSelected.getId()), false);
					}
					return true;
				}
				case KeyEvent.KEYCODE_DPAD_DOWN:
				{
					if(mChartPtr != null && mChartPtr.strArrName != null) {
						// When the below id is past the id for column 0 of the last default row,
						// the key is not consumed and the selection stays where it is.
						if(dataSheetLayoutInflater.getBelowCellViewId(mTvPrevSelected.getId()) > dataSheetLayoutInflater.getCellViewId(dataSheetLayoutInflater.getDefaultRowCount(), 0)) {
							break;
						}
						v.playSoundEffect(SoundEffectConstants.CLICK);
						nextFocusCell(dataSheetLayoutInflater.getBelowCellViewId(mTvPrevSelected.getId()), false);
						return true;
					}
					break;
				}
				case KeyEvent.KEYCODE_DPAD_LEFT:
				{
					v.playSoundEffect(SoundEffectConstants.CLICK);

					if(m_bIsClickedCell) {
						// Puts the caret at the end of the text, capped at 2000, and consumes this
						// first arrow press after a click.
						int nSelStart = Math.min(mEditCellName.getText().length(), 2000);
						mEditCellName.setSelection(nSelStart,nSelStart);
						m_bIsClickedCell = false;
						return true;
					}else {
						mEditCellName.requestFocus();
						// With the caret at position 0, the id minus one is taken as the cell to
						// the left. nextFocusCell falls back to the current cell when that id's
						// column is below 1.
						if(mEditCellName.getSelectionEnd() == 0) {
							if(mChartPtr != null && mChartPtr.strArrName != null) {
								nextFocusCell(mTvPrevSelected.getId()-1, false);
							}
							return true;
						}
					}
					break;
				}
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				{
					v.playSoundEffect(SoundEffectConstants.CLICK);

					if(m_bIsClickedCell) {
						int nSelStart = Math.min(mEditCellName.getText().length(), 2000);
						mEditCellName.setSelection(nSelStart,nSelStart);
						m_bIsClickedCell = false;
						return true;
					} else {
						mEditCellName.requestFocus();
						// With the caret at the end of the text, the id plus one is taken as the
						// cell to the right. If no view has that id, nextFocusCell keeps the
						// current cell.
						if(mEditCellName.getText().length() == mEditCellName.getSelectionEnd()) {
							if(mChartPtr != null && mChartPtr.strArrName != null) {
								nextFocusCell(mTvPrevSelected.getId()+1, false);
							}
							return true;
						}
					}
					break;
				}
				case KeyEvent.KEYCODE_TAB:
				{
					if ( ((StyleableDialog)getDialog()).getButtonNegative() == null) {
						return true;
					} else {
						((StyleableDialog)getDialog()).getButtonNegative().requestFocus();
					}
					break;
				}
				}
			}
			return false;
		}
	};

	/**
	 * The old cell is committed and un-highlighted before mTvPrevSelected is reassigned. That
	 * reassignment must come before setText on the editor: setText fires AlertTextWatcher, which
	 * then finds equal text in the new cell and writes nothing. Swapping the order would copy the
	 * new cell's text into the old cell.
	 */
	private void selectCell(View v, boolean bFocus, boolean bTableFocus) {

		v.setSelected(true);

		if(mTvPrevSelected != null && !(v.getId() == mTvPrevSelected.getId())) {
			updateCell(false, mCellKeyListener);
			mTvPrevSelected.setSelected(false);

			inputBtnChartData();
		}

		mTvPrevSelected = (TextView)v;
		mEditCellName.setText(mTvPrevSelected.getText());

		if(bFocus) {
			mTvPrevSelected.requestFocus();
		} else {
			mEditCellName.requestFocus();
			mEditCellName.setSelection(0, mEditCellName.getText().length());
		}

		updateCell(true, mCellKeyListener);

		if(bTableFocus)
			v.requestFocus();

		int originCellId = mTvPrevSelected.getId();
		int row = dataSheetLayoutInflater.getRowNum(originCellId);
		int column = dataSheetLayoutInflater.getColumnNum(originCellId);
		// Label is the column letter at index column-1 plus the row number; for example, row 3,
		// column 2 gives "(B3)".
		String str_a_to_z = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		StringBuilder cellPositionBuilder = new StringBuilder().append("(").append(str_a_to_z.substring((column-1), column)).append(Integer.toString(row)).append(")");
		String cellPosition = cellPositionBuilder.toString();

		getDialog().setTitle(m_strTitle+ " " + cellPosition);

		mScrollView.setSelectedView(mTvPrevSelected);

		// The corner cell gets no input and no IME. Row 1 from column 2 to the default column
		// count, and column 1, hold names and get text input. All other cells get signed decimal
		// number input.
		if(v.getId() == dataSheetLayoutInflater.getCellViewId(1, 1)) {
			mEditCellName.setInputType(InputType.TYPE_NULL);
			EditorUtil.hideIme( getActivity(), mEditCellName.getWindowToken() );
		}
		else if(v.getId() >= dataSheetLayoutInflater.getCellViewId(1, 2) && v.getId() <= dataSheetLayoutInflater.getCellViewId(1, dataSheetLayoutInflater.getDefaultColumnCount())) {
			mEditCellName.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			if(!EditorUtil.isAccessoryKeyboardState(getActivity())) {
				EditorUtil.showIme(getActivity(), mEditCellName);
			} else {
				EditorUtil.hideIme( getActivity(), mEditCellName.getWindowToken() );
			}
		}
		else if(dataSheetLayoutInflater.getColumnNum(v.getId()) == 1 || dataSheetLayoutInflater.getRowNum(v.getId()) == 1) {
			mEditCellName.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			if(!EditorUtil.isAccessoryKeyboardState(getActivity())) {
				EditorUtil.showIme(getActivity(), mEditCellName);
			} else {
				EditorUtil.hideIme( getActivity(), mEditCellName.getWindowToken() );
			}
		}
		else {
			mEditCellName.setInputType(  InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			if(!EditorUtil.isAccessoryKeyboardState(getActivity())) {
				EditorUtil.showIme(getActivity(), mEditCellName);
			} else {
				EditorUtil.hideIme( getActivity(), mEditCellName.getWindowToken() );
			}
		}

	}

	/**
	 * Colours the row header (column 0 of the selected row) and the column header with the
	 * selected or idle header colour. It also sets the cell's selected state and reattaches the
	 * key listener. It reads mTvPrevSelected, so callers must set that first.
	 */
	private void updateCell(boolean bActive, View.OnKeyListener onKeyListener) {

		int cellColor = dataSheetLayoutInflater.getHeaderBgColor();
		int cellIdleColor = dataSheetLayoutInflater.getCellBgColor(getActivity());
		if(bActive ) {
			cellColor = dataSheetLayoutInflater.getSelectedHeaderBgColor();
			cellIdleColor = dataSheetLayoutInflater.getSelectedCellBgColor();
		}

		int originCellId = mTvPrevSelected.getId();
		int row = dataSheetLayoutInflater.getRowNum(originCellId);
		int column = dataSheetLayoutInflater.getColumnNum(originCellId);

		int headerViewId = dataSheetLayoutInflater.getCellViewId(row, 0);
		TextView headerTextView = (TextView)mView.findViewById(headerViewId);
		headerTextView.setBackgroundColor(cellColor);

		int headerCellId = dataSheetLayoutInflater.getColumnHeaderViewId(column);
		TextView columnHeaderTextView = (TextView)mView.findViewById(headerCellId);
		columnHeaderTextView.setBackgroundColor(cellColor);

		TextView origin = (TextView)mView.findViewById(originCellId);
		origin.setFocusable(true);
		if(bActive) {
			origin.setSelected(true);
		}
		else {
			origin.setSelected(false);
		}

		origin.setOnKeyListener(onKeyListener);
	}

	/**
	 * Each change in the editor, including the setText in selectCell, is copied into the selected
	 * cell through inputBtnChartData.
	 */
	private class AlertTextWatcher implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			inputBtnChartData();
		}
	}

	/**
	 * Row 1 holds series names from column 2 on, column 1 holds item names from row 2 on, and data
	 * starts at (2,2). Empty names become "Col" or "Item" plus a 1-based number, and empty data
	 * becomes "0".
	 */
	private void ApplyChartData() {

		String strCol[];
		String strRow[];
		String[] strSerialData;

		int nId;

		inputBtnChartData();

		if(mChartPtr != null && mbIsFixed) {

			examineChartData();

			int nCol = m_nColCnt;
			int nRow = m_nRowCnt;

			int nIndex = 0;

			strCol = new String[nCol];

			for(int col=0; col<nCol; col++) {

				TextView mTextViewResult = (TextView)mView.findViewById(dataSheetLayoutInflater.getCellViewId(1, col+2));

				if(mTextViewResult.getText().toString().length() == 0) {

					String strNoData = STR_COL;
					StringBuilder mStringBuilder = new StringBuilder().append(strNoData).append(Integer.toString(col+1));
					strNoData = mStringBuilder.toString();
					strCol[col] = strNoData;

				} else
					strCol[col] = mTextViewResult.getText().toString();
				CoLog.d(LOG_CAT_TAG, "Result Ok Col string  = " + strCol[col]);
			}

			mChartPtr.strArrName = strCol;

			strRow = new String[nRow];

			for(int row=0; row<nRow; row++) {

				nId = dataSheetLayoutInflater.getCellViewId(row+2, 1);
				TextView mTextViewResult = (TextView)mView.findViewById(nId);

				if(mTextViewResult.getText().toString().length() == 0) {

					String strNoData = STR_ITEM;
					StringBuilder mStringBuilder = new StringBuilder().append(strNoData).append(Integer.toString(row+1));
					strNoData = mStringBuilder.toString();
					strRow[row] = strNoData;

				} else
					strRow[row] = mTextViewResult.getText().toString();
				CoLog.d(LOG_CAT_TAG, "Result Ok Row string  = " + strRow[row]);
			}

			mChartPtr.strArrItemName = strRow;

			strSerialData = new String[nCol*nRow];

			// Data is flattened column by column, at index col*nRow+row. For example, with nRow 3,
			// grid cell (3,3), which is col 1 and row 1, lands at index 4.
			for(int col=0; col<nCol; col++) {
				for(int row=0; row<nRow; row++) {
					nId = dataSheetLayoutInflater.getCellViewId(row+2, col+2);
					TextView mTextViewResult = (TextView)mView.findViewById(nId);

					if(mTextViewResult.getText().toString().length() == 0) {

						String strNoData = "0";
						strSerialData[nIndex] = strNoData;

					} else
						strSerialData[nIndex] = mTextViewResult.getText().toString();
					CoLog.d(LOG_CAT_TAG, "Result Ok nIndex = "+nIndex+" serialData string  = " + strSerialData[nIndex]);
					nIndex++;
				}
			}

			mChartPtr.strArrData = strSerialData;

			int nInfo;

			// The flag passed to the core depends on whether serialIn equals 1.
			if(mChartPtr.serialIn == 1)
				nInfo = 1152;
			else
				nInfo = 128;

			CoCoreFunctionInterface.getInstance().insertWordSlideChart(mChartPtr, nInfo, false);

		}
	}

	/**
	 * Does nothing if no cell is selected or the cell already shows the editor text. Otherwise it
	 * copies the text and widens the counts to cover the cell, minus the header row or column. For
	 * example, editing grid cell (5,3) with counts of 1 column and 3 rows gives 2 columns and 4
	 * rows.
	 */
	private void inputBtnChartData() {

		if(mTvPrevSelected == null)
			return;

		String strPrev = mTvPrevSelected.getText().toString();
		String strInput = mEditCellName.getText().toString();

		int nComp = strPrev.compareTo(strInput);
		if(nComp == 0)
			return;

		mTvPrevSelected.setText(mEditCellName.getText());

		int nOriginCellId = mTvPrevSelected.getId();

		int nRow = dataSheetLayoutInflater.getRowNum(nOriginCellId);
		int nCol = dataSheetLayoutInflater.getColumnNum(nOriginCellId);

		if(m_nRowCnt < nRow-1)
			m_nRowCnt = nRow-1;

		if(m_nColCnt < nCol-1)
			m_nColCnt = nCol-1;

		CoLog.d(LOG_CAT_TAG, "Focus Input ID nRow = " + nRow + " nCol = " + nCol);
		CoLog.d(LOG_CAT_TAG, "Max Input ID nRow = " + m_nRowCnt + " nCol = " + m_nColCnt);

		mbIsFixed = true;

	}

	/**
	 * Scans only data cells, not names. It drops trailing columns whose data cells are all empty,
	 * then trailing rows across the remaining columns. For example, with 3 columns and 4 rows, an
	 * empty column 3 and a value only at data row 2 of column 2 leave 2 columns and 2 rows.
	 */
	private void examineChartData() {

	int nNumCol = m_nColCnt;
	int nNumRow = m_nRowCnt;

		boolean bEmpty = false;

		for(int col=nNumCol-1; col>=0; col--) {
			for(int row=nNumRow-1; row>=0; row--) {

				int nId = dataSheetLayoutInflater.getCellViewId(row+2, col+2);

				TextView mTextViewResult = (TextView)mView.findViewById(nId);

				if(mTextViewResult.getText().toString().length() == 0) {
					bEmpty = true;
					continue;
					}
				else {
					bEmpty = false;
					break;
				}
			}

			// col개수 보정.
			if(bEmpty) {
				nNumCol--;
			} else {
				break;
			}
		}

		for(int row=nNumRow-1; row>=0; row--) {
			for(int col=nNumCol-1; col>=0; col--) {

				int nId = dataSheetLayoutInflater.getCellViewId(row+2, col+2);

				TextView mTextViewResult = (TextView)mView.findViewById(nId);

				if(mTextViewResult.getText().toString().length() == 0) {
					bEmpty = true;
					continue;
				}
				else {
					bEmpty = false;
					break;
				}
			}

			// row개수 보정.
			if(bEmpty) {
				nNumRow--;
			} else {
				break;
			}
		}

		m_nColCnt = nNumCol;
		m_nRowCnt = nNumRow;

	}

	/**
	 * Ids whose column is below 1, or that match no view, fall back to the current cell. Focus is
	 * then requested on the chosen cell.
	 */
	private void nextFocusCell(int cellId, boolean bFocus) {

		if(dataSheetLayoutInflater.getColumnNum(cellId) < 1)
			cellId = mTvPrevSelected.getId();

		TextView tvForMove = (TextView)mView.findViewById(cellId);
		if(tvForMove == null)
			tvForMove = mTvPrevSelected;

		selectCell(tvForMove, bFocus, false);

		tvForMove.requestFocus();
	}

	/**
	 * A drag step is applied only on every third move event, and only when the finger has moved
	 * more than 3 pixels on an axis since the last applied step. The base point resets after each
	 * step, so smaller moves add up until one passes the threshold. All events are consumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		int nRawX = (int)event.getRawX();
	    int nRawY = (int)event.getRawY();

	    switch(event.getAction()) {
	        case MotionEvent.ACTION_DOWN: {
	            m_nInitX = nRawX;
	            m_nInitY = nRawY;
	            m_nFrameCnt = 0;
	            break;
	        }
	        case MotionEvent.ACTION_MOVE :
	        	int nDeltaX = nRawX - m_nInitX;
	        	int nDeltaY = nRawY - m_nInitY;

	        	if((m_nFrameCnt % 3 == 0) && ((Math.abs(nDeltaX) > 3) || (Math.abs(nDeltaY) > 3))) {
					onMoveDialog(nDeltaX ,nDeltaY);
					m_nInitX = nRawX;
					m_nInitY = nRawY;
				}
				m_nFrameCnt++;
			break;
	    }
	    return true;
	}

	/**
	 * Keeps the window's top inside the surface view's bottom edge, allowing for the status bar.
	 * The horizontal margin is half of width minus the surface view's right edge. For example,
	 * width 578 and right edge 1080 give a margin of -251, so x stays between -251 and 251.
	 */
	private void onMoveDialog(int deltaX, int deltaY) {

		int[] position = new int[2];
		UxSurfaceView uxSurfaceView = ((UxDocEditorBase)getActivity()).getSurfaceView();
		uxSurfaceView.getLocationOnScreen(position);
		Rect rect = new Rect(position[0], position[1], position[0] + uxSurfaceView.getWidth(), position[1] + uxSurfaceView.getHeight());

		Dialog dialog = getDialog();
		WindowManager.LayoutParams attribute = dialog.getWindow().getAttributes();

		attribute.x += deltaX;
		attribute.y += deltaY;

		int nHmargin = (attribute.width - rect.right) / 2;

		if ( m_nStatusBarHeight < 0 ) {
			Rect frame = new Rect();
			getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// The top of the activity's visible display frame is taken as the status bar height.
			m_nStatusBarHeight = frame.top;
		}

		if ( attribute.y < 0 )
			attribute.y = 0;
		else if ( attribute.y + attribute.height + m_nStatusBarHeight > rect.bottom )
			attribute.y = rect.bottom - attribute.height - m_nStatusBarHeight;

		if ( attribute.x < nHmargin )
			attribute.x = nHmargin;
		else if ( attribute.x + attribute.width - nHmargin > rect.right )
			attribute.x = rect.right - attribute.width + nHmargin;

		dialog.getWindow().setAttributes(attribute);
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView( inflater, container, savedInstanceState );
	}
	@Override
	public boolean doNotAddScrollView() { return true; }

	@Override
	public void onSurfaceChanged(boolean bCreated, int width, int Height) {
	}
}
