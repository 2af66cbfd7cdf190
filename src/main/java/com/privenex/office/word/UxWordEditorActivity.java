package com.privenex.office.word;

import android.os.Bundle;
import android.view.View;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxWordGestureDetector;
import com.privenex.office.gesture.UxWordViewerGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;

/**
 * The editor of Word documents (doc, docx, rtf, odt ...). The engine's callbacks for the open
 * document reach the viewer callback and the word editor callback.
 */
public class UxWordEditorActivity extends UxWordEditBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setDocType(1);
		super.onCreate(savedInstanceState);
		m_oCoreStatusHelper = new UxWordCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
	}

	/** The caret's state is read as the load ends, before the ribbon follows it (on a tablet, as a new document's first tutorial hides the keyboard). */
	@Override
	protected void onLoadCompleteFinalStep() {
		m_oCoreStatusHelper.update();
		super.onLoadCompleteFinalStep();
	}

	/** Editing and viewing go through the document's own gestures, drawing through the pen's. */
	@Override
	public void setGestureDetector(UxDocViewerBase.GestureStatus a_eStatus) {
		switch (a_eStatus) {
			case Editor:
				m_oGestureDetector = new UxWordGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
				break;
			case Viewer:
				m_oGestureDetector = new UxWordViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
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
