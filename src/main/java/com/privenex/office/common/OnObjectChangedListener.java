package com.privenex.office.common;

/** Told by the object processor when the selected object in the document changes. */
public interface OnObjectChangedListener {
	/** Another kind of object (or none) is now selected. */
	void onObjectTypeChanged(int objectType);

	/** Another object of the same kind is now selected. */
	void onObjectChangedToSameType();
}
