/*
 * Dialog that splits the selected table cells into a typed number of rows and columns, then passes
 * both values to separateCell. Both fields share SplitTextWatcher, which clamps each typed value
 * to n_MaxData. updateMaxData derives n_MaxData from the selected cell count and the other field
 * so that cells × rows × columns stays within SPLIT_MAX_CELL. updatePositiveButton enables OK only
 * while that product lies between 1 and 50. On phone UI the fields use the system number keyboard;
 * otherwise the cursor is hidden, input type is null, and the in-dialog keypad types into
 * whichever field has focus.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.privenex.common.UiKeyPadView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.util.EditorUtil;

public class UiTableCellSplitFragment extends UiCommonBaseDialogFragment implements View.OnFocusChangeListener {

	public static final String Tag                                = "UiTableCellSplitFragment";
	
	private RelativeLayout  m_oKeyPadHolder;
	private EditText m_oEditRow;
	private EditText m_oEditColumn;
	private EditText m_oCurrentEdit;
	
	private UiKeyPadView    m_oKeyPad;
	protected  UxDocEditorBase       m_oEditorBase;
	private  CoCoreFunctionInterface m_oCoreInterface;
	private int m_nMaxEditTextLength = 0;
	private int m_nselectCell = 0;
	/**
	 * Upper limit for the value in the field being edited, recomputed by updateMaxData.
	 */
	private int n_MaxData = 50;
	/**
	 * Cap on the total number of cells the split may produce.
	 */
	private final int SPLIT_MAX_CELL = 50;
	private final int m_nMinEditTextLength = 1;
	
	public static UiTableCellSplitFragment newInstance() {
		return new UiTableCellSplitFragment();
	}

	@Override
	protected void onOKButtonClick() {
		int nMaxRow ;
		int nmaxColumn ;
		// An empty field is sent as 0.
		if(m_oEditRow.getText().length() != 0){
			nMaxRow = Integer.parseInt(m_oEditRow.getText().toString());
		}else{
			nMaxRow = 0 ;
		}
		if(m_oEditColumn.getText().length() != 0){
			nmaxColumn = Integer.parseInt(m_oEditColumn.getText().toString());
		}else{
			nmaxColumn = 0;
		}
		m_oCoreInterface.separateCell(nMaxRow, nmaxColumn);
		dismiss();
	}
	
	

	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}

	@Override
	protected String getTitleString(Context context) {
		return context.getString(R.string.string_word_cellsplit);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.p7_dialog_split;
	}
	@Override
	protected void initLayout(Dialog dialog) {

		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oEditorBase = (UxDocEditorBase) UiNavigationController.getInstance().getActivity();
		// Count of cells the split applies to, used as the multiplier in every limit check.
		m_nselectCell = m_oCoreInterface.getApplyCellCount();
		
		m_oEditColumn = (EditText)mView.findViewById(R.id.edittext_column);
		m_oEditRow = (EditText)mView.findViewById(R.id.edittext_row);

		if (RibbonProvider.isUiTypePhone()) {
			m_oEditColumn.setCursorVisible(true);
			m_oEditRow.setCursorVisible(true);
			m_oEditColumn.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_oEditRow.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			m_oEditColumn.setCursorVisible(false);
			m_oEditRow.setCursorVisible(false);
			m_oEditColumn.setInputType(InputType.TYPE_NULL);
			m_oEditRow.setInputType(InputType.TYPE_NULL);
		}
		m_oEditColumn.addTextChangedListener(new SplitTextWatcher());
		m_oEditColumn.setOnFocusChangeListener(this);
		m_oEditRow.addTextChangedListener(new SplitTextWatcher());
		m_oEditRow.setOnFocusChangeListener(this);

		// The column text is selected so the first key replaces it. The column field starts as the
		// current field and the keypad target.
		m_oEditColumn.setSelection(0,m_oEditColumn.getText().length());
		m_oCurrentEdit =  m_oEditColumn;
		m_oKeyPadHolder = (RelativeLayout)mView.findViewById(R.id.ui_keypad_view_holder);
		// The keypad holder is hidden when an accessory keyboard is in use.
		if(EditorUtil.isAccessoryKeyboardState(getActivity())){
			m_oKeyPadHolder.setVisibility(View.GONE);
		}
		m_oKeyPad = (UiKeyPadView)mView.findViewById(R.id.ui_keypad_view);
		if(RibbonProvider.isUiTypePhone()){
			m_oKeyPad.setVisibility(View.GONE);
		}
		else{
			m_oKeyPad.setEditText(m_oEditColumn);
			m_oKeyPad.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		}
		// Sets the initial OK state from any text the layout already holds.
		updatePositiveButton();

	}
	class SplitTextWatcher implements TextWatcher {
		
		public SplitTextWatcher() {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// An empty field only refreshes the OK state and the limit. The empty field makes the
			// product 0, which disables OK.
			if (s == null || s.length() == 0) {
				updatePositiveButton();
				updateMaxData();
				return;
			}

			if (m_nMaxEditTextLength == 0){
				m_nMaxEditTextLength = getActivity().getResources().getInteger(R.integer.max_edit_length_split_object_size);
			}
			String text = s.toString();
			try { 
				int nMax = Integer.parseInt(text);
				
				updateMaxData();
				// With 2 cells selected the limit starts at 25, so typing 30 shows a 1–25 toast
				// and replaces the text with 25.
				if(nMax > n_MaxData ){
					EditorUtil.popupInputLimitationToast(getActivity(), 1, n_MaxData);
					editTextUpdate(s,n_MaxData);
				}
				// A value below 1 or one with a leading zero, such as "05", is replaced with 1.
				// Replacing the Editable fires this watcher again with the new text.
				if (nMax < m_nMinEditTextLength || s.toString().charAt(0)== '0') {
					editTextUpdate(s,1);
					EditorUtil.popupInputLimitationToast(getActivity(), m_nMinEditTextLength, n_MaxData);
				} 
			}catch(NumberFormatException e) {
				// Text that fails to parse, such as digits beyond int range, is reset to "0",
				// which the next pass turns into 1.
				s.clear();
				s.append("0");
				// Select-all is posted so it runs after the current text change finishes.
				m_oCurrentEdit.post(new Runnable(){
					public void run(){
						m_oCurrentEdit.selectAll();
					}
				});
			}
			updatePositiveButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (m_nMaxEditTextLength == 0){
				m_nMaxEditTextLength = getActivity().getResources().getInteger(R.integer.max_edit_length_split_object_size);
			}
			String str = m_oCurrentEdit.getText().toString();
			
			if(str != null && str.length() != 0){
				return;
			}
			return;
		}
		
	}
	
	private void editTextUpdate(Editable s, int nMax){

        // Either branch replaces the whole text with nMax.
        if(Integer.parseInt(s.toString()) == 0) {
        	s.replace(0, s.length(), Integer.toString(nMax));
        }else s.replace(0, s.length(), Integer.toString(nMax));
        
		m_oCurrentEdit.post(new Runnable(){
			public void run(){
				m_oCurrentEdit.selectAll();
			}
		});
	}

	private void updatePositiveButton() {
		int nRow = 0;
		int nCol = 0;
		int nAllcell = 0;

		if(m_oEditRow.getText().length() != 0){
			nRow = Integer.parseInt(m_oEditRow.getText().toString());
		}if(m_oEditColumn.getText().length() != 0){
			nCol = Integer.parseInt(m_oEditColumn.getText().toString());
		}
		
		// With 2 cells, 5 rows and 5 columns give 50 and OK is enabled. 6 columns give 60 and OK
		// is disabled. An empty field gives 0 and OK is disabled.
		nAllcell = m_nselectCell * nRow * nCol;
		
		if(nAllcell > SPLIT_MAX_CELL || nAllcell == 0){
			setPositiveButtonEnable(false);
		}else {
			setPositiveButtonEnable(true);
		}
	}
	
	private void updateMaxData()
	{
		// With no selected cells the limit is 1, which also avoids dividing by zero below.
		if(m_nselectCell == 0){
			n_MaxData = 1;
			return;
		}else{
			n_MaxData = SPLIT_MAX_CELL / m_nselectCell;
		}
		// More than 50 selected cells would give a base of 0 by integer division, so the limit is
		// raised to 1.
		if(m_nselectCell > SPLIT_MAX_CELL) {
			n_MaxData = 1;
			return;
		}
		if(!(m_oEditColumn.getText().toString().equals("") && m_oEditRow.getText().toString().equals(""))){
			if(!(m_oEditColumn.getText().toString().equals("")) && !(m_oEditRow.getText().toString().equals(""))){
				int nRow;
				int nCol;
				int nValue;
				
				nRow = Integer.parseInt(m_oEditRow.getText().toString());
				nCol = Integer.parseInt(m_oEditColumn.getText().toString());
				nValue = Integer.parseInt(m_oCurrentEdit.getText().toString());
				// A zero product is replaced by 1 × 1 before dividing.
				if(nRow * nCol == 0){
					if(nRow == 0){
						nRow = 1;
					}
					nCol = 1;
				}
				
				if(nValue == 0){
					nValue = 1;
				}

				// Dividing the product by the current value leaves the other field, so the limit
				// is the base divided by it. With 2 cells, 5 rows and 3 in the current column
				// field, the result is 25 / (15 / 3) = 5.
				n_MaxData = n_MaxData / ((nRow * nCol) / nValue);
				
			}else if(m_oCurrentEdit.getText().toString().equals("")){
				if(m_oEditColumn.getText().toString().equals("")){
					n_MaxData = n_MaxData / Integer.parseInt(m_oEditRow.getText().toString());
				}else{
					n_MaxData = n_MaxData / Integer.parseInt(m_oEditColumn.getText().toString());
				}
			}
		}
		return;
	}
	
	private void changeCurrentEdit(EditText currentEdit) {
		if ( m_oCurrentEdit != currentEdit ) {
			// Entering a different field selects its text so that typing replaces it.
			currentEdit.selectAll();
		} 
		m_oCurrentEdit = currentEdit;
		// The keypad is retargeted even on phone UI, where it is hidden.
		m_oKeyPad.setEditText(m_oCurrentEdit);
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		changeCurrentEdit((EditText)v);
	}
	@Override
	protected int getDialogWidth() {
		return 360;
	}
	@Override
	protected boolean isShowAsActivityOnPhoneUI() {
		return true;
	}
}
