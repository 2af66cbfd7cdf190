package com.privenex.office.common;

import android.graphics.Rect;

/**
 * What was selected in the document at the last two context-menu requests: the object type and
 * either the object's rectangle or the caret's place. The editor compares the two to decide
 * whether a repeated request on the same selection reopens its popup.
 */
public class DocSelectObcjectItem {

	private static class Selection {
		int objectType = -1;
		final Rect rect = new Rect();
		int caretX = -1;
		int caretY = -1;
		int frameType = -1;
	}

	private static DocSelectObcjectItem sInstance;

	private Selection mCurrent = new Selection();
	private Selection mPrevious = new Selection();

	public static synchronized DocSelectObcjectItem getInstance() {
		if (sInstance == null)
			sInstance = new DocSelectObcjectItem();
		return sInstance;
	}

	/** Starts a new selection record of the given type; the old one becomes the previous. */
	public void setObjcetType(int objectType) {
		mPrevious = mCurrent;
		mCurrent = new Selection();
		mCurrent.objectType = objectType;
	}

	public int getCurrentObjcetType() {
		return mCurrent.objectType;
	}

	public void setObjectRectInfo(Rect rect) {
		if (rect != null)
			mCurrent.rect.set(rect);
	}

	public void setCaretInfo(int x, int y, int frameType) {
		mCurrent.caretX = x;
		mCurrent.caretY = y;
		mCurrent.frameType = frameType;
	}

	public boolean isEqualObjectType() {
		return mCurrent.objectType == mPrevious.objectType;
	}

	/** The same object (same rectangle) or the same caret place as at the previous request. */
	public boolean isEqaulObject() {
		if (!isEqualObjectType())
			return false;
		if (mCurrent.objectType != 0)
			return mCurrent.rect.equals(mPrevious.rect);
		return mCurrent.caretX == mPrevious.caretX && mCurrent.caretY == mPrevious.caretY
				&& mCurrent.frameType == mPrevious.frameType;
	}
}
