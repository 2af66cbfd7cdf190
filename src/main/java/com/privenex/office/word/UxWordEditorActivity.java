package com.privenex.office.word;

import android.view.View;

import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;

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
}
