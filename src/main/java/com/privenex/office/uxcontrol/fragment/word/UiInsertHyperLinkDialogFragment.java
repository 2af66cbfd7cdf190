/*
 * Runs the dialog that inserts, edits or removes a hyperlink in a text document or a spreadsheet.
 * initLayout uses the document type and the selected object to decide whether the display-text
 * field is shown, wires both fields, and then calls initData to pre-fill them from the engine's
 * current link or selection. Each edit goes through EditTextWatcher, which first lets
 * predictiveText add a missing scheme and then re-runs validateCheck to enable or disable OK.
 * onOKButtonClick normalizes the scheme and sends text and address to CoCoreFunctionInterface,
 * choosing the sheet call or the text call by document type.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiInsertHyperLinkDialogFragment extends UiCommonBaseDialogFragment {
	
	static public String TAG = "UiInsertHyperLinkDialogFragment";
	
	/**
	 * Every read and write of link data in this dialog goes through this one engine interface.
	 */
	private CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	
	private EditText m_oHyperLinkTextEdit;
	private EditText m_oHyperLinkUrlEdit;
	private UxDocViewerBase m_oActivity;
	
	/**
	 * m_oObjType and mObjectType get the same getObjectType value in initLayout; initData reads
	 * m_oObjType and the field-visibility decision reads mObjectType.
	 */
	private int m_oObjType;
	private boolean misInsert;
	private EV.SHEET_FORMAT_INFO sheetInfo;
    private int mObjectType;
	
	/**
	 * Decided once in initLayout; when false the text field is hidden and m_oHyperLinkTextEdit
	 * stays null, so each use of it checks both.
	 */
	private boolean m_bShowHyperlinkText = true;
	
	@Override
	protected int getLayoutId() {
		return R.layout.frame_dialog_word_hyperlinkinsert;
	}
	
	@Override
	protected boolean isShowAsActivityOnPhoneUI() {
		return true;
	}
	
	@Override
	protected void onOKButtonClick() {
		// The display text stays empty when the text field is hidden; for sheets the cell text is
		// used below instead.
		String strHyperText = "";
		if(m_oHyperLinkTextEdit != null && m_bShowHyperlinkText)
			strHyperText = m_oHyperLinkTextEdit.getText().toString();
		
		String strHyperLink = m_oHyperLinkUrlEdit.getText().toString();
		String strMailto = m_oHyperLinkUrlEdit.getText().toString().toLowerCase();
		
		// A scheme followed by one or two slashes is rewritten to the lowercase form with exactly
		// two.
		if(strMailto.startsWith("http:/")) {
			int nr = strMailto.startsWith("http://") ? 7:6;
			strHyperLink = "http://" + strHyperLink.substring(nr);
		}
		else if(strMailto.startsWith("https:/")) {
			int nr = strMailto.startsWith("https://") ? 8:7;
			strHyperLink = "https://" + strHyperLink.substring(nr);
		}
		else if(strMailto.startsWith("mailto:")) {
			int nr = 0;
			if(strMailto.startsWith("mailto:/")) {
				nr = strMailto.startsWith("mailto://") ? 9:8;
			}
			else {
				nr = 7;
			}

			strHyperLink = "mailto:" + strHyperLink.substring(nr);
		}
		else if(strMailto.startsWith("tel:")) {
			// tel: links are kept as entered
		}
		else {
			strHyperLink = "http://" + strHyperLink;
		}
		
		
		// doc type 2: sheet
		if (m_oActivity.getDocType() == 2) {
			// With the text field hidden, the link text comes from the cell's inline edit box,
			// which requires the activity to be a UxSheetEditorActivity.
			String szText = (m_bShowHyperlinkText?m_oHyperLinkTextEdit.getText().toString():((UxSheetEditorActivity)m_oActivity).getCellInlineEditText().getText().toString());
			m_oCoreInterface.setSheetHyperLinkInfo(szText, strHyperLink);
		}
		else {
			m_oCoreInterface.insertHyperText(strHyperText, strHyperLink);
		}
	}

	
	@Override
	protected void onCancelButtonClick() {

	}

	
	@Override
	protected void onNeutralButtonClick() {
		// The neutral button deletes the link: in sheets for the current selection, otherwise by
		// passing back the link info just read from the engine.
		if (m_oActivity.getDocType() == 2) {
			m_oCoreInterface.sheetRemoveHyperlink();
		}else{
			EV.HYPER_LINK_EDITOR info = m_oCoreInterface.getHyperLinkInfo();
			m_oCoreInterface.removeHyperlink(info);			
		}
	}
	
	/**
	 * Forces the insert title even when the dialog was not opened by the INSERT_HYPERLINK ribbon
	 * command.
	 */
	public void setInsertType(boolean isInsert) {
		misInsert = isInsert;
	}	
	
	@Override
	protected String getTitleString(Context context) {
		if(mRibbonCommandEvent == RibbonCommandEvent.INSERT_HYPERLINK || misInsert)
			return context.getResources().getString(R.string.string_word_hyperlinkinsert); 
		else
			return context.getResources().getString(R.string.string_contextmenu_object_edit_hyperlink); 
	}

	@Override
	protected void initLayout(Dialog dialog) {
									
		
		// The current activity is cast, so the dialog requires a UxDocViewerBase to be on screen.
		m_oActivity = (UxDocViewerBase)UiNavigationController.getInstance().getActivity();
		m_oObjType = m_oActivity.getObjectHandler().getObjectType();
		
		// One watcher is shared by both fields, so any edit re-runs the same prefix and validation
		// logic.
		EditTextWatcher editTextWathcer = new EditTextWatcher();
		mObjectType = m_oActivity.getObjectHandler().getObjectType();
		sheetInfo = CoCoreFunctionInterface.getInstance().getSheetFormatInfo();
		
		if(m_oActivity.getDocType()==2){
			
			// For sheets the text field is hidden for these object types and for type-1 cells
			// whose dwCellType has bit 1, 4, 8 or 0x10 set; all other sheet objects show it.
			if ((mObjectType == 5) ||
					(mObjectType == 7) ||
					(mObjectType == 6) ||
					(mObjectType == 18) ||
					(mObjectType == 8) ||
					(mObjectType == 10))
			{
				m_bShowHyperlinkText = false;
			}
			else
			{
				if(	mObjectType == 1)
				{
					// cells of these types get no hyperlink text field
					if(((sheetInfo.dwCellType & 1L) == 1L) || 
							((sheetInfo.dwCellType & 4L) == 4L) || 
							((sheetInfo.dwCellType & 8L) == 8L) ||
							((sheetInfo.dwCellType & 0x10L) == 16L))
					{
						m_bShowHyperlinkText = false;
					}
					else
					{
						m_bShowHyperlinkText = true;
					}
				}
				else
				{
					m_bShowHyperlinkText = true;
				}
			}
		}
		else
		{
			// Outside sheets the text field is shown only for object types 0, 3 and 2.
			if ((mObjectType == 0) || (mObjectType == 3) || (mObjectType == 2))
			{
				m_bShowHyperlinkText = true;
			}
			else
			{
				m_bShowHyperlinkText = false;
			}
		}
		
		if(m_bShowHyperlinkText)
		{
			m_oHyperLinkTextEdit = (EditText)mView.findViewById(R.id.hyperlink_text_edit);
			m_oHyperLinkTextEdit.setSelection(m_oHyperLinkTextEdit.getText().length()); //cursor set to last
			
			int max_length = m_oActivity.getResources().getInteger(R.integer.max_edit_length_hyperlink_text); // 입력 제한글자수
			// setFilters replaces any filters from the layout with this single length limit, which
			// also applies to text later put in by setText in initData.
			InputFilter filter = new InputFilter.LengthFilter(max_length);
			InputFilter[] myFilters = new InputFilter[1];
			myFilters[0] = filter;
			m_oHyperLinkTextEdit.setFilters(myFilters);
			
			
			// Returning true marks every drag event as handled, so the EditText's own drop
			// handling never runs and dragged content is not inserted.
			m_oHyperLinkTextEdit.setOnDragListener(new View.OnDragListener() {
				
				@Override
				public boolean onDrag(View v, DragEvent dragEvent) {
					return true;
				}
			});
			
			m_oHyperLinkTextEdit.addTextChangedListener(editTextWathcer);
		}
		else
		{
			LinearLayout hyperlinkText = (LinearLayout)mView.findViewById(R.id.holder_edit_word_hyperlinkinsert_text_linearview);
			hyperlinkText.setVisibility(View.GONE);
		}
		
		m_oHyperLinkUrlEdit = (EditText)mView.findViewById(R.id.hyperlink_url_edit);
		m_oHyperLinkUrlEdit.setText("http://");
		m_oHyperLinkUrlEdit.setSelection(m_oHyperLinkUrlEdit.getText().length()); //cursor set to last
		
		int max_length = m_oActivity.getResources().getInteger(R.integer.max_edit_length_hyperlink_url); // 입력 제한글자수		
		InputFilter filter = new InputFilter.LengthFilter(max_length);
		InputFilter[] myFilters = new InputFilter[1];
		myFilters[0] = filter;
		m_oHyperLinkUrlEdit.setFilters(myFilters);		
		
		
		m_oHyperLinkUrlEdit.setOnDragListener(new View.OnDragListener() {
			
			@Override
			public boolean onDrag(View v, DragEvent dragEvent) {
				return true;
			}
		});
		
		m_oHyperLinkUrlEdit.addTextChangedListener(editTextWathcer);
				
		// initData writes into both fields, so it must run after they are found; its setText calls
		// do fire the watcher.
		initData(dialog);
	}
			
	public void initData(Dialog dialog) {
		String strHyperText = null;
		String strHyperLink = null;
		EV.HYPER_LINK_EDITOR info = null;
		
		// For sheets a link counts as present when nLinkType is nonzero, while the text path below
		// uses info.bUse.
		if (m_oActivity.getDocType() == 2) {
			info		= m_oCoreInterface.getSheetHyperLinkInfo();
			
			boolean	bUse = (info != null && info.nLinkType != 0);
			
			// For these object types only the address is loaded and the display text stays null.
			if(5 == m_oObjType ||
					7 == m_oObjType ||
					6 == m_oObjType ||
					18 == m_oObjType ||
					8 == m_oObjType ||
					25 == m_oObjType ||
					26 == m_oObjType ||
					96 == m_oObjType ||
					9 == m_oObjType) {
				if (bUse) {
					strHyperLink 		= info.szHyperLink;
				}
			}
			else if(1 == m_oObjType){ 

				//	Hyperlink 적용된 셀 선택
				if (bUse) { 
					strHyperText  		= info.szHyperText;
					strHyperLink 		= info.szHyperLink;
				}
				//	셀 아웃라인 위에 셀 선택
				else if (m_oActivity instanceof UxSheetEditorActivity) {
					strHyperText  = ((UxSheetEditorActivity)m_oActivity).getCellInlineEditText().getText().toString();
				}
				
			}
		}
		else{
			info = m_oCoreInterface.getHyperLinkInfo();
			// bCaret 1 and 2 are treated as a character selection below; any other caret state
			// leaves both values null.
			int bCaret = m_oCoreInterface.getCaretInfo().bCaret;
			
			if(5 == m_oObjType ||
					7 == m_oObjType ||
					6 == m_oObjType ||
					18 == m_oObjType ||
					8 == m_oObjType ||
					25 == m_oObjType ||
					26 == m_oObjType ||
					96 == m_oObjType ||
					9 == m_oObjType) {
				if(info != null && info.bUse){
					strHyperLink = info.szHyperLink;
				}
			}
			else if((0 == m_oObjType || 3 == m_oObjType) &&
					(bCaret == 1 || bCaret == 2)){ //Character selected
				
				//	Hyperlink 적용된 Text 선택
				if(info != null && info.bUse) {
					strHyperLink 		= info.szHyperLink;
					if(strHyperLink != null && strHyperLink.length() > 0 && !strHyperLink.startsWith("tel:"))
						strHyperText  		= info.szHyperText;
					else
						strHyperLink = null;
				}
				// Hyperlink 내용이 없는 Text 선택
				else {
					strHyperText = m_oCoreInterface.getSelectedString();
				}
			}
		}
		
		// setText(null) leaves the field empty, and selecting all lets typing replace prefilled
		// text.
		if(m_oHyperLinkTextEdit != null && m_bShowHyperlinkText)
		{
			m_oHyperLinkTextEdit.setText(strHyperText);
			m_oHyperLinkTextEdit.selectAll(); //Text를 select상태로 
		}
		
		// With a text field shown, the cursor goes to the end of the address; with only the
		// address shown, it is fully selected so typing replaces it.
		if (strHyperLink != null)
		{
			m_oHyperLinkUrlEdit.setText(strHyperLink);
			if(m_bShowHyperlinkText)
				m_oHyperLinkUrlEdit.setSelection(m_oHyperLinkUrlEdit.getText().length()); //cursor set to last
			else
				m_oHyperLinkUrlEdit.selectAll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The watcher fires only on edits, so the OK state for the prefilled contents is set here.
		setPositiveButtonEnable(validateCheck());
	}
	
	@Override
	public int getWindowSoftInputMode()
	{
		// set keyboard state
		return WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
	}
	
	private boolean validateCheck() {
		if(m_oHyperLinkTextEdit != null)
			m_oHyperLinkTextEdit.getText().length();
		
		String strHyperLink = m_oHyperLinkUrlEdit.getText().toString().toLowerCase();
		// an empty or too short address is not accepted
		if (strHyperLink == null || strHyperLink.length() == 0 || strHyperLink.startsWith(" ") || strHyperLink.replaceFirst("http://", "").length() < 3 || strHyperLink.replaceFirst("https://", "").length() < 3 ) {
			return false;
		}
		
		if (strHyperLink.startsWith("http://") || strHyperLink.startsWith("https://") || 
				strHyperLink.contains("www.") || strHyperLink.startsWith("mailto:") || strHyperLink.startsWith("tel:")) {
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Runs on every keystroke; the setText it calls fires the watcher again, and that nested call
	 * finds the new prefix in the first branch and stops, so the prefix is added only once.
	 */
	private void predictiveText() {
		String strHyperLink = m_oHyperLinkUrlEdit.getText().toString();
		String strMailto = m_oHyperLinkUrlEdit.getText().toString().toLowerCase();
		
		if (strMailto.startsWith("http:")	||
			strMailto.startsWith("https:")	||
			strMailto.startsWith("mailto:")) {
			// already has a scheme
		}
		else if (strMailto.startsWith("www.")) {
			strHyperLink = "http://" + strHyperLink;
			m_oHyperLinkUrlEdit.setText(strHyperLink);
			m_oHyperLinkUrlEdit.setSelection(m_oHyperLinkUrlEdit.getText().length()); //cursor set to last
		}
		else if (strMailto.contains("@")) {
			if (strMailto.contains(":")) {
				int nIdxHasTag = strMailto.indexOf(":");
				int nIdxHasAt = strMailto.indexOf("@");
				
				if (nIdxHasTag > nIdxHasAt) {
					strHyperLink = "mailto:" + strHyperLink;
					m_oHyperLinkUrlEdit.setText(strHyperLink);
					m_oHyperLinkUrlEdit.setSelection(m_oHyperLinkUrlEdit.getText().length()); //cursor set to last
				}
			}
			else {
				strHyperLink = "mailto:" + strHyperLink;
				m_oHyperLinkUrlEdit.setText(strHyperLink);
				m_oHyperLinkUrlEdit.setSelection(m_oHyperLinkUrlEdit.getText().length()); //cursor set to last
			}
		}
	}
	
	/**
	 * predictiveText must run before validateCheck so validation sees the completed prefix.
	 */
	private class EditTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			predictiveText();
			setPositiveButtonEnable(validateCheck());
		}
		@Override
		public void afterTextChanged(Editable arg0) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
	}
	
	/**
	 * The command is off when the selected object is type 197, or in a sheet while
	 * isHeyperLinkFunction is true or a cell is being edited; otherwise the base class decides.
	 */
	@Override
	public boolean isEnable(RibbonCommandEvent ribbonCmd) {
		
		UxOfficeBaseActivity baseActivity = UiNavigationController.getInstance().getActivity();
		if(baseActivity instanceof UxDocViewerBase) {
			EvObjectProc objectHandler = ((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getObjectHandler();
			
			if (objectHandler != null) {
				if (objectHandler.getObjectType() == 197) {
					return false;
				}
			}
			
			if (baseActivity instanceof UxSheetEditorActivity) {
				UxSheetEditorActivity cellActivity = (UxSheetEditorActivity)baseActivity;
				if (cellActivity.isHeyperLinkFunction() ||
					cellActivity.isEditingCell()) {			//	셀 아웃라인 위에 편집
					return false;
				}
			}
		}
		
		return super.isEnable(ribbonCmd);
	}
	
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}
	
	@Override
	 protected int getDialogWidth() {
	  return 360;
	 }
	
}
