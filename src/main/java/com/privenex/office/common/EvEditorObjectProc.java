package com.privenex.office.common;

import android.content.Context;
import android.view.View;

import com.privenex.office.uxcontrol.uicontrol.common.UiPopupIndicator;

import java.util.ArrayList;

/**
 * The object processor of a document opened for editing: besides the selection it tells the
 * editor when another object is selected, keeps the popup indicator at the selected object and
 * answers the group and rotate questions of the object menus.
 */
public class EvEditorObjectProc extends EvObjectProc {

	private final ArrayList<OnObjectChangedListener> mListeners = new ArrayList<>();
	private UiPopupIndicator mIndicator;

	public EvEditorObjectProc(Context editor, View surfaceView, int docType) {
		super(editor, surfaceView, docType);
	}

	public void setIndicator(UiPopupIndicator indicator) {
		mIndicator = indicator;
	}

	public void addOnObjectChangedListener(OnObjectChangedListener listener) {
		if (!mListeners.contains(listener))
			mListeners.add(listener);
	}

	public void removeOnObjectChangedListener(OnObjectChangedListener listener) {
		mListeners.remove(listener);
	}

	@Override
	protected void onObjectInfoChanged(int oldType, int newType) {
		if (mIndicator != null) {
			if (newType != 0) {
				mIndicator.setObjectRect(getActuallObjectRect());
				mIndicator.alwaysShow(true);
			} else {
				mIndicator.alwaysShow(false);
			}
		}
		for (OnObjectChangedListener listener : new ArrayList<>(mListeners)) {
			if (oldType != newType)
				listener.onObjectTypeChanged(newType);
			else if (newType != 0)
				listener.onObjectChangedToSameType();
		}
	}

	/** Whether the point lies on the selected object or on one of its handles. */
	public boolean isPointInObject(int x, int y) {
		return isLongPressObjCtrl(x, y);
	}

	public boolean getIsRotateEnable() {
		return m_oObjectInfo.bRotationEnabled != 0;
	}

	/** Whether every object of the multi selection can rotate. */
	public boolean isMultiRotatable() {
		if (m_oMultiInfo.nObjectCount == 0)
			return false;
		for (int i = 0; i < m_oMultiInfo.nObjectCount; i++)
			if (!m_oMultiInfo.mMultiItems[i].mRotationEnabled)
				return false;
		return true;
	}

	/** Whether the selected objects can be grouped (the engine says so). */
	public boolean isGroupEnable() {
		return m_oObjectInfo.bGroupEnabled != 0;
	}

	/** Whether the selected object is a group (type 10). */
	public boolean isGrouped() {
		return m_oObjectInfo.nObjectType == 10;
	}

	/** Whether a group is among the objects of the multi selection. */
	public boolean isGroupInMulti() {
		for (int i = 0; i < m_oMultiInfo.nObjectCount; i++)
			if (m_oMultiInfo.mMultiItems[i].mObjectType == 10)
				return true;
		return false;
	}
}
