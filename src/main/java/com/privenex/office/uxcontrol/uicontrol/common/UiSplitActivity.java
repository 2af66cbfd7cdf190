/*
 * Runs the cell-split screen as a full activity. The user enters a row count and a column count on
 * an on-screen UiKeyPadView, and the OK action-bar item passes them to separateCell on the core
 * interface. Each field has a SplitTextWatcher that, after every edit, recomputes that field's
 * ceiling in updateMaxData, clamps or corrects the text, and then refreshes OK through
 * updatePositiveButton. m_oCurrentEdit tracks which field the keypad writes into and changes with
 * focus. finish() asks the core to redraw the page whenever the screen closes.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.common.UiKeyPadView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.util.EditorUtil;

public class UiSplitActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private EditText	m_oEditColumn;
	private EditText	m_oEditRow;
	private EditText	m_oCurrentEdit;

	private int			m_nMaxEditTextLength = 0;

	private UiKeyPadView			m_oKeyPad;

	private CoCoreFunctionInterface	m_oCoreInterface;
	/**
	 * Number of selected cells, read once in onCreate; every limit below divides or multiplies by
	 * it.
	 */
	private int m_nselectCell = 0;
	/**
	 * Limit for the field being edited; updateMaxData rewrites it before each check, so 50 holds
	 * only until the first edit.
	 */
	private int n_MaxData = 50;

	private RelativeLayout	m_oKeyPadHolder;

	private final int SPLIT_MAX_CELL = 50;
	private final int m_nMinEditTextLength = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		setContentView(R.layout.dialog_split);
		setTitle(R.string.string_word_cellsplit);

		// 소프트 키보드를 항상 숨긴다.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		m_nselectCell = m_oCoreInterface.getApplyCellCount();

		m_oEditColumn = (EditText) findViewById(R.id.edittext_column);
		// TYPE_NULL keeps the system keyboard closed for both fields; digits come from m_oKeyPad
		// instead.
		m_oEditColumn.setInputType(InputType.TYPE_NULL);
		m_oEditColumn.addTextChangedListener(new SplitTextWatcher());
		m_oEditColumn.setOnFocusChangeListener(this);
		m_oEditColumn.setOnClickListener(this);
		m_oEditRow = (EditText) findViewById(R.id.edittext_row);
		m_oEditRow.setInputType(InputType.TYPE_NULL);
		m_oEditRow.addTextChangedListener(new SplitTextWatcher());
		m_oEditRow.setOnFocusChangeListener(this);
		m_oEditRow.setOnClickListener(this);

		m_oEditColumn.setSelection(0, m_oEditColumn.getText().length());
		m_oCurrentEdit = m_oEditColumn;

		m_oKeyPadHolder = (RelativeLayout)findViewById(R.id.ui_keypad_view_holder);
		if (EditorUtil.isAccessoryKeyboardState(this)) {
			m_oKeyPadHolder.setVisibility(View.GONE);
		}

		m_oEditColumn.selectAll();

		initKeyBoard();
		// The layout's button panel is hidden after this, because confirm and cancel come from the
		// action bar.
		initActionBar();
		
		((LinearLayout)findViewById(R.id.ui_spilt_button_panel)).setVisibility(View.GONE);
	}
	
	private void initKeyBoard() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		m_oKeyPad = (UiKeyPadView) findViewById(R.id.ui_keypad_view);
		m_oKeyPad.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		m_oKeyPad.setEditText(m_oEditColumn);
	}
	
	private void initActionBar() {
		getSupportActionBar().setTitle(R.string.string_word_cellsplit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
	}
	

	/**
	 * Sets n_MaxData to the largest value the current field may take: 50 / selected cells, divided
	 * by the other field's value when both are filled. Example with 2 selected cells: 50 / 2 = 25;
	 * with row 5 and column 2 and the column current, (5 × 2) / 2 = 5, so the column limit is 25 /
	 * 5 = 5. With both fields empty it stays 25.
	 */
	private void updateMaxData(){

		n_MaxData = SPLIT_MAX_CELL/m_nselectCell;

		// Integer division already gave 0 for more than 50 cells; the limit is raised to 1 so a
		// field can still hold the minimum.
		if(m_nselectCell > SPLIT_MAX_CELL){
			n_MaxData = 1;
			return;
		}
		else if(m_oEditColumn.getText().toString().equals( "" ) && m_oEditRow.getText().toString().equals( "" ))
			return;
		else if(m_oEditColumn.getText().toString().equals( "" ) || m_oEditRow.getText().toString().equals( "" )){
			// Divides only when the current field is the empty one; if it holds the sole value,
			// the limit stays 50 / selected cells.
			if(m_oCurrentEdit.getText().toString().equals("")){  // 둘중의 하나만 입력된 경우

				if(m_oEditColumn.getText().toString().equals("")){
					n_MaxData = n_MaxData/Integer.parseInt(m_oEditRow.getText().toString());
				}
				else{
					n_MaxData = n_MaxData/Integer.parseInt(m_oEditColumn.getText().toString());
				}
			}
		}else{

			int nRowData = Integer.parseInt(m_oEditRow.getText().toString());
			int nColData = Integer.parseInt(m_oEditColumn.getText().toString());
			int nCurrentData = Integer.parseInt(m_oCurrentEdit.getText().toString());

			// A zero in either field: row 0 becomes 1, and the column always becomes 1, so the
			// product is 1 or the row value.
			if(nRowData*nColData == 0){
				if(nRowData == 0) nRowData = 1;
				nColData = 1;
			}

			if(nCurrentData != 0){
				n_MaxData = n_MaxData/((nRowData*nColData)/nCurrentData);
			}else{
				n_MaxData = n_MaxData/(nRowData*nColData);
			}
		}
	}
	
	private Menu mMenu = null;
	/**
	 * Enables OK only when rows × columns × selected cells is from 1 to 50, with an empty field
	 * counting as 0. With 2 cells, 5 × 5 × 2 = 50 enables it and 5 × 6 × 2 = 60 disables it. Until
	 * onCreateOptionsMenu stores mMenu nothing changes; onPrepareOptionsMenu syncs the item later.
	 */
	private void updatePositiveButton() {

		int nRowData = 0;
		if (m_oEditRow.getText().length() != 0){
			nRowData= Integer.parseInt(m_oEditRow.getText().toString());
		}

		int nColData = 0;
		if (m_oEditColumn.getText().length() != 0){
			nColData= Integer.parseInt(m_oEditColumn.getText().toString());
		}

		// 지정셀과 행/열이 곱한후 실제 제한 셀보다 크면 OK버튼을 비활성화 한다.
		int nCount = (nRowData*nColData)*m_nselectCell;
		if (mMenu != null) {
			if ( nCount > SPLIT_MAX_CELL || nCount == 0 ){
				mMenu.findItem(R.id.ok).setEnabled(false);
			}
			else {
				mMenu.findItem(R.id.ok).setEnabled(true);
			}		
		}
		
	}

	private void saveState() {
		int nRowData = 0;
		if (m_oEditRow.getText().length() != 0)
			nRowData= Integer.parseInt(m_oEditRow.getText().toString());

		int nColData = 0;
		if (m_oEditColumn.getText().length() != 0)
			nColData= Integer.parseInt(m_oEditColumn.getText().toString());
		m_oCoreInterface.separateCell(nRowData, nColData);
	}	

	// 텍스트 에디트 값이 비정상이었을 경우의 처리
	private void editTextUpdate(Editable oText, int nReplaceData)
	{	
		if (Integer.parseInt(oText.toString()) == 0)
			oText.replace(0, oText.length(), Integer.toString(nReplaceData));
		else
			oText.replace(0, oText.length(), Integer.toString(nReplaceData));
		// Posted so the select-all runs after the current text-change pass and leaves the whole
		// corrected value selected.
		m_oCurrentEdit.post(new Runnable() {
			@Override
			public void run() {
				m_oCurrentEdit.selectAll();
			}
		});
	}

	class SplitTextWatcher implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable oText) {

			// An emptied field only refreshes OK and the limit; it stays empty rather than being
			// forced to 1.
			if( oText == null || oText.length() == 0 ) {
				updatePositiveButton();
				updateMaxData();
				return;
			}

			if(m_nMaxEditTextLength == 0){
				m_nMaxEditTextLength = getResources().getInteger(R.integer.max_edit_length_split_object_size);

			}

			String strValue = oText.toString();
			try {
				int nValue = Integer.parseInt(strValue);
				
				// 보정제 SPLIT_MAX_CELL의 최대값 보다 클경우
				// 동시에 열과 행을 선택한 경우 editText갱신이 수행되는 순서에 따라 checker가 정상동하하지 않기때문에 아직 갱신되지않은 값과 현재
				// 갱신된 값을 가지고 최대값을 계산해 비교함
				updateMaxData();
				
				// Too large is clamped to the limit, e.g. 30 with a limit of 25 becomes 25.
				if (nValue > n_MaxData){
		        	EditorUtil.popupInputLimitationToast(getApplicationContext(), 1, n_MaxData);
		        	editTextUpdate(oText, n_MaxData);
				}
				// 보정제 행 또는 열에 0이 입력된 경우
				if (nValue < m_nMinEditTextLength || oText.toString().charAt(0) == '0'){
					// Zero or a leading zero, such as "0" or "07", becomes 1; the test uses nValue
					// parsed before any clamp above.
					editTextUpdate(oText, m_nMinEditTextLength);
		        	EditorUtil.popupInputLimitationToast(getApplicationContext(), 1, n_MaxData);				
				}
			} catch (NumberFormatException e) { // 숫자가 아닌 값이 입력된 경우 0으로 되돌린다.
				// Non-numeric text becomes "0"; rewriting it fires this watcher again, where the
				// zero rule replaces it with 1.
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
    		if(m_nMaxEditTextLength == 0){
    			m_nMaxEditTextLength = getResources().getInteger(R.integer.max_edit_length_split_object_size);

    		}
    		
    		if(  m_oCurrentEdit.getText().toString() == null || m_oCurrentEdit.getText().toString().length() == 0  )
    			return;
		}
	}

	private void changeCurrentEdit(EditText oEdit)
	{
		if (m_oCurrentEdit != oEdit)
			oEdit.selectAll();

		m_oCurrentEdit	= oEdit;
		m_oKeyPad.setEditText( m_oCurrentEdit );
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText oEdit = (EditText)v;
		changeCurrentEdit(oEdit);
		oEdit.selectAll();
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

	@Override
	public void onClick(View oView) {
        EditText oEdit = (EditText)oView;
        oEdit.selectAll();
        oView.playSoundEffect(SoundEffectConstants.CLICK);
	}
	
	
	
		@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.btn_ok_actionbar, menu);

		if( null != menu.findItem( R.id.ok ) ) {
			menu.findItem( R.id.ok ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		// Kept so updatePositiveButton can toggle the OK item as the text changes.
		mMenu  = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		} else if (itemId == R.id.ok) {
			// saveState runs before finish(), so the redraw requested there follows the split
			// call.
			saveState();
			UiSplitActivity.this.finish();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		updatePositiveButton();
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Every close routed through finish(), including the home button, asks the core to redraw
		// the page bitmap.
		m_oCoreInterface.editPageRedrawBitmap();
	}	
}
