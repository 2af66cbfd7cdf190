/*
 * Offers the same cell split as a floating dialog over an AppCompatActivity. The user enters row
 * and column counts on an on-screen UiKeyPadView, and the OK button sends them to separateCell on
 * the core interface before dismissing. Each edit runs through SplitTextWatcher, which recomputes
 * the field's ceiling in updateMaxData and corrects the text. It then enables OK only while rows ×
 * columns × selected cells stays within 1 to 50. The window is sized from a dimension resource and
 * placed by UxPopupPositionHelper; the owner calls onConfigurationChanged and onLocale to re-place
 * it and reset its title.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.privenex.common.UiKeyPadView;
import com.privenex.common.UxPopupPositionHelper;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.util.EditorUtil;

public class UiSplitDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {
	private Button m_btnOk;
	private Button m_btnCancel;

	private EditText m_oEditColumn;
	private EditText m_oEditRow;
	private EditText m_oCurrentEdit;

	private int m_nMaxEditTextLength = 0;

	private UiKeyPadView m_oKeyPad;

	private final CoCoreFunctionInterface m_oCoreInterface;
	private int m_nselectCell = 0;
	private int n_MaxData = 50;

	private RelativeLayout m_oKeyPadHolder;

	private AppCompatActivity m_oActivity;

	private final int SPLIT_MAX_CELL = 50;
	private final int m_nMinEditTextLength = 1;


	public UiSplitDialog(AppCompatActivity activity) {
		super(activity);

		m_oActivity = activity;
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		// The selected-cell count is read when the dialog is built, not each time it is shown.
		m_nselectCell = m_oCoreInterface.getApplyCellCount();
	}

	@Override
	public Bundle onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_split);
		setTitle(R.string.string_word_cellsplit);

		int nWidth = m_oActivity.getResources().getDimensionPixelSize(R.dimen.common_table_setting_panel_width);
		int nHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setLayout(nWidth, nHeight);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
		);
		// Clearing the dim flag keeps the document behind the popup at full brightness.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		m_oEditColumn = (EditText) findViewById(R.id.edittext_column);
		// TYPE_NULL keeps the system keyboard closed for both fields; digits come from m_oKeyPad.
		m_oEditColumn.setInputType(InputType.TYPE_NULL);
		m_oEditColumn.addTextChangedListener(new SplitTextWatcher());
		m_oEditColumn.setOnFocusChangeListener(this);

		m_oEditRow = (EditText) findViewById(R.id.edittext_row);
		m_oEditRow.setInputType(InputType.TYPE_NULL);
		m_oEditRow.addTextChangedListener(new SplitTextWatcher());
		m_oEditRow.setOnFocusChangeListener(this);

		m_oEditColumn.setSelection(0, m_oEditColumn.getText().length());
		m_oCurrentEdit = m_oEditColumn;

		m_oKeyPadHolder = (RelativeLayout)findViewById(R.id.ui_keypad_view_holder);
		if (EditorUtil.isAccessoryKeyboardState(m_oActivity)) {
			m_oKeyPadHolder.setVisibility(View.GONE);
		}

		m_oKeyPad = (UiKeyPadView) findViewById(R.id.ui_keypad_view);
		m_oKeyPad.setEditText(m_oEditColumn);
		m_oKeyPad.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);

		m_btnOk = (Button) findViewById(R.id.button_ok);
		m_btnOk.setOnClickListener(this);
		m_btnCancel = (Button) findViewById(R.id.button_cancel);
		m_btnCancel.setOnClickListener(this);
		// Called only after both buttons are looked up, since it uses m_btnOk; it sets the initial
		// OK state from the text the layout supplies.
		updatePositiveButton();

		getWindow().setBackgroundDrawable(m_oActivity.getResources().getDrawable(R.drawable.popup_bg));

		onCalculatePosition();
	}

	public void onLocale() {
		setTitle(R.string.string_word_cellsplit);
	}

	/**
	 * Replaces the whole text with nReplaceData. Called from afterTextChanged, so the replacement
	 * fires the watcher again for the new value. The select-all is posted so it runs after that
	 * pass.
	 */
	private void editTextUpdate(Editable oText, int nReplaceData) {
		if (Integer.parseInt(oText.toString()) == 0)
			oText.replace(0, oText.length(), Integer.toString(nReplaceData));
		else
			oText.replace(0, oText.length(), Integer.toString(nReplaceData));

		m_oCurrentEdit.post(new Runnable() {
			@Override
			public void run() {
				m_oCurrentEdit.selectAll();
			}
		});
	}

	class SplitTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable oText) {

			// An emptied field only refreshes OK and the limit; it stays empty instead of becoming
			// 1.
			if (oText == null || oText.length() == 0) {
				updatePositiveButton();
				updateMaxData();
				return;
			}

			if (m_nMaxEditTextLength == 0) {
				m_nMaxEditTextLength = m_oActivity.getResources().getInteger(
						R.integer.max_edit_length_split_object_size);

			}

			String strValue = oText.toString();
			try {
				int nValue = Integer.parseInt(strValue);
				
				// 보정제 SPLIT_MAX_CELL의 최대값 보다 클경우
				// 동시에 열과 행을 선택한 경우 editText갱신이 수행되는 순서에 따라 checker가 정상동하하지 않기때문에 아직 갱신되지않은 값과 현재
				// 갱신된 값을 가지고 최대값을 계산해 비교함
				updateMaxData();
				
				// A value above the limit is clamped, e.g. 20 with a limit of 16 becomes 16.
				if (nValue > n_MaxData) {
					EditorUtil.popupInputLimitationToast(m_oActivity, 1, n_MaxData);
					editTextUpdate(oText, n_MaxData);
				}
				// 보정제 행 또는 열에 0이 입력된 경우
				if (nValue < m_nMinEditTextLength || oText.toString().charAt(0) == '0') {
					// Zero or a leading zero such as "05" is replaced with 1, judged on nValue
					// from before any clamp.
					editTextUpdate(oText, m_nMinEditTextLength);
					EditorUtil.popupInputLimitationToast(m_oActivity, 1, n_MaxData);
				}
			} catch (NumberFormatException e) { // 숫자가 아닌 값이 입력된 경우 0으로 되돌린다.
				// Non-numeric text becomes "0"; the rewrite re-enters this watcher, where the zero
				// rule turns it into 1.
				oText.clear();
				oText.append("0");
				m_oCurrentEdit.post(new Runnable() {
					@Override
					public void run() {
						m_oCurrentEdit.selectAll();
					}
				});
			}
			updatePositiveButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if (m_nMaxEditTextLength == 0) {
				m_nMaxEditTextLength = m_oActivity.getResources().getInteger(
						R.integer.max_edit_length_split_object_size);

			}

			if (m_oCurrentEdit.getText().toString() == null
					|| m_oCurrentEdit.getText().toString().length() == 0)
				return;
		}
	}

	/**
	 * Limit for m_oCurrentEdit: 50 / selected cells, divided by the other field's value when both
	 * are filled. Example with 3 selected cells: 50 / 3 = 16; with row 4 and column 2 and the
	 * column current, (4 × 2) / 2 = 4, so the column limit is 16 / 4 = 4.
	 */
	private void updateMaxData() {

		n_MaxData = SPLIT_MAX_CELL / m_nselectCell;

		// Above 50 selected cells the division gave 0; 1 is used so the minimum value still fits.
		if (m_nselectCell > SPLIT_MAX_CELL) {
			n_MaxData = 1;
			return;
		} else if (m_oEditColumn.getText().toString().equals("")
				&& m_oEditRow.getText().toString().equals(""))
			return;
		else if (m_oEditColumn.getText().toString().equals("")
				|| m_oEditRow.getText().toString().equals("")) {
			// Divides only when the edited field is the empty one; if it holds the sole value, the
			// limit is 50 / selected cells.
			if (m_oCurrentEdit.getText().toString().equals("")) { // 둘중의 하나만 입력된 경우
				if (m_oEditColumn.getText().toString().equals("")) {
					n_MaxData = n_MaxData / Integer.parseInt(m_oEditRow.getText().toString());
				} else {
					n_MaxData = n_MaxData / Integer.parseInt(m_oEditColumn.getText().toString());
				}
			}
		} else {
			int nRowData = Integer.parseInt(m_oEditRow.getText().toString());
			int nColData = Integer.parseInt(m_oEditColumn.getText().toString());
			int nCurrentData = Integer.parseInt(m_oCurrentEdit.getText().toString());

			// A zero in either field sets the column to 1, and the row too when it was 0, so the
			// divisor becomes 1 or the row value.
			if (nRowData * nColData == 0) {
				if (nRowData == 0)
					nRowData = 1;
				nColData = 1;
			}
			if (nCurrentData != 0) {
				n_MaxData = n_MaxData / ((nRowData * nColData) / nCurrentData);
			} else {
				n_MaxData = n_MaxData / (nRowData * nColData);
			}
		}
	}

	/**
	 * OK is enabled only for a count from 1 to 50, with an empty field as 0. With 3 cells, 4 × 4 ×
	 * 3 = 48 enables it and 4 × 5 × 3 = 60 disables it.
	 */
	private void updatePositiveButton() {
		int nRowData = 0;
		if (m_oEditRow.getText().length() != 0)
			nRowData = Integer.parseInt(m_oEditRow.getText().toString());

		int nColData = 0;
		if (m_oEditColumn.getText().length() != 0)
			nColData = Integer.parseInt(m_oEditColumn.getText().toString());

		// 지정셀과 행/열이 곱한후 실제 제한 셀보다 크면 OK버튼을 비활성화 한다.
		int nCount = (nRowData * nColData) * m_nselectCell;

		if (nCount > SPLIT_MAX_CELL || nCount == 0)
			m_btnOk.setEnabled(false);
		else
			m_btnOk.setEnabled(true);
	}

	/**
	 * Not an override; the owner calls it after a configuration change so the popup is placed
	 * again.
	 */
	public void onConfigurationChanged() {
		onCalculatePosition();
	}

	/**
	 * Asks UxPopupPositionHelper where to put a rect of the panel width and current decor height;
	 * before layout that height can be 0. A null answer leaves the window's default gravity and
	 * position.
	 */
	private void onCalculatePosition() {

		int nX = 0, nY = 0;
		int nWidth = m_oActivity.getResources().getDimensionPixelSize(R.dimen.common_table_setting_panel_width);
		int nHeight = getWindow().getDecorView().getHeight();
		Rect oTempRect = new Rect(nX, nY, nWidth, nHeight);

		Point oPoint = UxPopupPositionHelper.getInstance().getPosition(m_oActivity, oTempRect);
		if (oPoint != null) {
			getWindow().setGravity(Gravity.LEFT | Gravity.TOP);

			WindowManager.LayoutParams oParams = getWindow().getAttributes();
			oParams.x = oPoint.x;
			oParams.y = oPoint.y;
			getWindow().setAttributes(oParams);
		}
	}

	private void changeCurrentEdit(EditText oEdit) {
		if (m_oCurrentEdit != oEdit)
			oEdit.selectAll();

		m_oCurrentEdit = oEdit;
		m_oKeyPad.setEditText(m_oCurrentEdit);
	}

	@Override
	public void onClick(View oView) {
		// Only OK and Cancel register this listener, so the id always matches one of them.
		int id = oView.getId();
		oView.playSoundEffect(SoundEffectConstants.CLICK);

		// OK applies the counts, an empty field as 0, then dismisses; updatePositiveButton keeps
		// OK disabled while either field is empty.
		if (m_btnOk.getId() == id) {
			int nRowData = 0;
			if (m_oEditRow.getText().length() != 0)
				nRowData = Integer.parseInt(m_oEditRow.getText().toString());

			int nColData = 0;
			if (m_oEditColumn.getText().length() != 0)
				nColData = Integer.parseInt(m_oEditColumn.getText().toString());
			m_oCoreInterface.separateCell(nRowData, nColData);
			dismiss();
		} else if (m_btnCancel.getId() == id) {
			dismiss();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText oEdit = (EditText) v;
		changeCurrentEdit(oEdit);
	}

	/**
	 * Throws NumberFormatException when the field is empty or non-numeric; the row getter behaves
	 * the same.
	 */
	public int getTempObjectColumn() {
		return Integer.parseInt(m_oEditColumn.getText().toString());
	}

	public int getTempObjectRow() {
		return Integer.parseInt(m_oEditRow.getText().toString());
	}
}
