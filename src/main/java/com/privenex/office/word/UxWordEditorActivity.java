package com.privenex.office.word;

/**
 * The editor of Word documents (doc, docx, rtf, odt ...). The engine's callbacks for the open
 * document reach the viewer callback and the word editor callback.
 */
public class UxWordEditorActivity extends UxWordEditBaseActivity {

	@Override
	public void setEvListener() {
		ICoWordEditorCB editorCB = new ICoWordEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
		m_oEditorCB = editorCB;
		m_oCoreInterface.setListener(m_oViewerCB, editorCB, editorCB, null, null, null);
	}

	/** The engine reported the document's review mode: the ribbon shows it again. */
	public void setTrackingReviewMode(int type) {
		if (getRibbonProvider() != null)
			getRibbonProvider().updateRibbonUnitState();
	}
}
