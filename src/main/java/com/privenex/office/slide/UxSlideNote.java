package com.privenex.office.slide;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * The note of the current slide, shown below the slide: showing it reads the slide's note from
 * the engine, closing it writes the edited note back.
 */
public class UxSlideNote {
	private final EditText mNoteEdit;
	private int mSlideNumber;

	public UxSlideNote(Context context) {
		mNoteEdit = new EditText(context);
		mNoteEdit.setMinLines(3);
		mNoteEdit.setVisibility(View.GONE);
	}

	public View getView() {
		return mNoteEdit;
	}

	public boolean isNoteVisible() {
		return mNoteEdit.getVisibility() == View.VISIBLE;
	}

	public void showSlideNote() {
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		mSlideNumber = core.getCurrentPageNumber();
		String note = core.getSlideNote(mSlideNumber);
		mNoteEdit.setText(note == null ? "" : note);
		mNoteEdit.setVisibility(View.VISIBLE);
	}

	public void closeSlideNote() {
		if (!isNoteVisible())
			return;
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		String note = mNoteEdit.getText().toString();
		String old = core.getSlideNote(mSlideNumber);
		if (!note.equals(old == null ? "" : old))
			core.setSlideNote(mSlideNumber, note);
		mNoteEdit.setVisibility(View.GONE);
	}
}
