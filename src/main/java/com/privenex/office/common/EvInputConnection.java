package com.privenex.office.common;

import android.text.Editable;
import android.view.inputmethod.BaseInputConnection;

/**
 * The keyboard's (IME's) connection to the document view: the text that it composes and commits
 * goes into the view's editable, whose changes the view hands on to the editor's gesture detector.
 */
public class EvInputConnection extends BaseInputConnection {

	private final UxSurfaceView mView;

	public EvInputConnection(UxSurfaceView view) {
		super(view, true);
		mView = view;
	}

	@Override
	public Editable getEditable() {
		return mView.getEditableText();
	}

	@Override
	public boolean beginBatchEdit() {
		mView.beginBatchEdit();
		return true;
	}

	@Override
	public boolean endBatchEdit() {
		mView.endBatchEdit();
		return true;
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		try {
			return super.commitText(text, newCursorPosition);
		} finally {
			mView.clearIfForced();
		}
	}

	@Override
	public boolean setComposingText(CharSequence text, int newCursorPosition) {
		mView.setComposing(true);
		try {
			return super.setComposingText(text, newCursorPosition);
		} finally {
			mView.setComposing(false);
		}
	}

	@Override
	public boolean finishComposingText() {
		super.finishComposingText();
		return mView.finishComposingText();
	}
}
