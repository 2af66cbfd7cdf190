package com.privenex.office.hwp;

import android.os.Bundle;
import android.view.View;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.word.UxWordEditBaseActivity;

/**
 * The editor of HWP documents. It works as the word editor does; the engine's editor callbacks
 * reach the HWP callback, which also switches the header/footer edit mode.
 */
public class UxHwpEditorActivity extends UxWordEditBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setDocType(6);
		super.onCreate(savedInstanceState);
		m_oCoreStatusHelper = new UxHwpCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
	}

	/** Editing and viewing go through the document's own gestures, drawing through the pen's. */
	@Override
	public void setGestureDetector(UxDocViewerBase.GestureStatus a_eStatus) {
		switch (a_eStatus) {
			case Editor:
				m_oGestureDetector = new UxHwpGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
				break;
			case Viewer:
				m_oGestureDetector = new UxHwpViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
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
		ICoHwpEditorCB editorCB = new ICoHwpEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
		m_oEditorCB = editorCB;
		m_oCoreInterface.setListener(m_oViewerCB, editorCB, editorCB, null, null, null);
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
