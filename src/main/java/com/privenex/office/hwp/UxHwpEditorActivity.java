package com.privenex.office.hwp;

import com.privenex.office.word.UxWordEditBaseActivity;

/**
 * The editor of HWP documents. It works as the word editor does; the engine's editor callbacks
 * reach the HWP callback, which also switches the header/footer edit mode.
 */
public class UxHwpEditorActivity extends UxWordEditBaseActivity {

	@Override
	public void setEvListener() {
		ICoHwpEditorCB editorCB = new ICoHwpEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
		m_oEditorCB = editorCB;
		m_oCoreInterface.setListener(m_oViewerCB, editorCB, editorCB, null, null, null);
	}
}
