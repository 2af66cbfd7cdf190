package com.privenex.office.common;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

/**
 * The selected object of the open document, as the engine reports it (OnObjectPoints): its type,
 * its rect and handles, the selected text range, a multi selection, the caret and the touch
 * positions that the popups are placed at. The gesture detectors hit-test the handles through it,
 * and the sheet's formula error mark lives here too.
 */
public class EvObjectProc {

	/** The handle of the selected object (or range) that a touch is on. */
	public enum IndicatorType {
		None, leftTop, top, rightTop, left, right, leftBottom, bottom, rightBottom, rotate;

		public boolean isEqual(IndicatorType type) {
			return this == type;
		}
	}

	public static class OBJECT_INFO {
		public int nObjectType;
		public int nObjectBaseType;
		public int eEditing;
		public int nEditInfo;
		public int nAngle;
		public int bRotationEnabled;
		public int bGroupEnabled;
		public final Point startRangePoint = new Point();
		public final Point endRangePoint = new Point();
		public final Rect objectRect = new Rect();
		public final Rect editingRect = new Rect();
		public final Rect videoPlayBtnRect = new Rect();
		public Rect[] placeHolderIcons = new Rect[0];
		public IndicatorType mSelectedImage = IndicatorType.None;
	}

	public static class OBJECT_RECT_INFO {
		public int bRotationEnabled;
		public final Rect rect = new Rect();
	}

	public static class OBJECT_MULTI_ITEM_INFO {
		public int mObjectType;
		public final Rect mObjectRect = new Rect();
		public int mAngle;
		public boolean mRotationEnabled;
	}

	public static class OBJECT_MULTI_INFO {
		public int nObjectCount;
		public OBJECT_MULTI_ITEM_INFO[] mMultiItems = new OBJECT_MULTI_ITEM_INFO[0];
	}

	public static class GRAP_ATT_INFO {
		public boolean b2007DocxVML;
		public boolean bSupport3DBevel;
	}

	/** How far (px) from a handle a touch still takes it. */
	protected static final int HANDLE_TOLERANCE = 40;


	protected final OBJECT_INFO m_oObjectInfo = new OBJECT_INFO();
	protected final OBJECT_MULTI_INFO m_oMultiInfo = new OBJECT_MULTI_INFO();
	protected final GRAP_ATT_INFO m_oGrapAttInfo = new GRAP_ATT_INFO();
	protected EV.CARET_INFO m_oCaretInfo = null;
	protected boolean m_bMultiSelectionMode = false;
	protected int m_nCurrentAction = 0;
	protected final Point m_oTouchPosition = new Point(-1, -1);
	protected final Point m_oTouchDownPosition = new Point(-1, -1);

	private int m_nFormulaErrInfoType = 0;
	private int[] m_nFormulaErrInfoRect = null;
	private boolean m_bPressedFormulaErrInfo = false;

	/** For the activity of the document, its document view and its type (the selection comes from the engine alone). */
	public EvObjectProc(Context activity, View surfaceView, int docType) {
	}

	/** Forgets the selection, the caret and the touches (a new document or mode). */
	public void initialize() {
		setInfo(null);
		m_oCaretInfo = null;
		m_bMultiSelectionMode = false;
		m_nCurrentAction = 0;
		m_oTouchPosition.set(-1, -1);
		m_oTouchDownPosition.set(-1, -1);
		m_nFormulaErrInfoType = 0;
		m_nFormulaErrInfoRect = null;
		m_bPressedFormulaErrInfo = false;
	}

	// ---- the selected object, from the engine ----

	/** The engine reports the selected object (type 0: none). */
	public void setObjectInfo(EV.EDITOR_OBJECT_POINTARRAY points) {
		int nOldType = m_oObjectInfo.nObjectType;
		setInfo(points);
		onObjectInfoChanged(nOldType, m_oObjectInfo.nObjectType);
	}

	/** Another object or none is now selected: for the subclasses. */
	protected void onObjectInfoChanged(int oldType, int newType) {
	}

	private void setInfo(EV.EDITOR_OBJECT_POINTARRAY p) {
		OBJECT_INFO info = m_oObjectInfo;
		info.nObjectType = p != null ? p.nObjectType : 0;
		info.nObjectBaseType = p != null ? p.nObjectBaseType : 0;
		info.eEditing = p != null ? p.eEditing : 0;
		info.nEditInfo = p != null ? p.nEditInfo : 0;
		info.nAngle = p != null ? p.nAngle : 0;
		info.bRotationEnabled = p != null ? p.bRotationEnabled : 0;
		info.bGroupEnabled = p != null ? p.bGroupEnabled : 0;
		setPoint(info.startRangePoint, p != null ? p.startRangePoint : null);
		setPoint(info.endRangePoint, p != null ? p.endRangePoint : null);
		setRect(info.objectRect, p != null ? p.rcObject : null, 0);
		setRect(info.editingRect, p != null ? p.rcEditing : null, 0);
		setRect(info.videoPlayBtnRect, p != null ? p.rcVideoPlayBtn : null, 0);
		int[] icons = p != null ? p.rcPlaceHolderIcons : null;
		info.placeHolderIcons = new Rect[icons != null ? icons.length / 4 : 0];
		for (int i = 0; i < info.placeHolderIcons.length; i++) {
			info.placeHolderIcons[i] = new Rect();
			setRect(info.placeHolderIcons[i], icons, i * 4);
		}
		if (info.nObjectType == 0)
			info.mSelectedImage = IndicatorType.None;

		m_oGrapAttInfo.b2007DocxVML = p != null && p.b2007DocxVML != 0;
		m_oGrapAttInfo.bSupport3DBevel = p != null && p.bSupport3DBevel != 0;

		int[] types = p != null ? p.nMultiObjectTypes : null;
		int count = types != null ? types.length : 0;
		m_oMultiInfo.nObjectCount = count;
		m_oMultiInfo.mMultiItems = new OBJECT_MULTI_ITEM_INFO[count];
		for (int i = 0; i < count; i++) {
			OBJECT_MULTI_ITEM_INFO item = new OBJECT_MULTI_ITEM_INFO();
			item.mObjectType = types[i];
			setRect(item.mObjectRect, p.rcMultiObjects, i * 4);
			item.mAngle = p.nMultiAngles != null && i < p.nMultiAngles.length ? p.nMultiAngles[i] : 0;
			item.mRotationEnabled = p.bMultiRotationEnabled != null && i < p.bMultiRotationEnabled.length
					&& p.bMultiRotationEnabled[i] != 0;
			m_oMultiInfo.mMultiItems[i] = item;
		}
	}

	private static void setPoint(Point point, int[] xy) {
		if (xy != null && xy.length >= 2)
			point.set(xy[0], xy[1]);
		else
			point.set(0, 0);
	}

	private static void setRect(Rect rect, int[] ltrb, int offset) {
		if (ltrb != null && ltrb.length >= offset + 4)
			rect.set(ltrb[offset], ltrb[offset + 1], ltrb[offset + 2], ltrb[offset + 3]);
		else
			rect.setEmpty();
		rect.sort();
	}

	public OBJECT_INFO getObjectInfo() {
		return m_oObjectInfo;
	}

	public int getObjectType() {
		return m_oObjectInfo.nObjectType;
	}

	public int getObjectBaseType() {
		return m_oObjectInfo.nObjectBaseType;
	}

	public int getObjEditingMode() {
		return m_oObjectInfo.eEditing;
	}

	/** The edit flags of the selected object (bit 1: its text direction can change). */
	public int getObjectEditInfo() {
		return m_oObjectInfo.nEditInfo;
	}

	/** Whether the selected object, or one object of the multi selection, is of the type. */
	public boolean isIncludedObjectType(int type) {
		if (m_oObjectInfo.nObjectType == type)
			return true;
		for (int i = 0; i < m_oMultiInfo.nObjectCount; i++)
			if (m_oMultiInfo.mMultiItems[i].mObjectType == type)
				return true;
		return false;
	}

	public OBJECT_RECT_INFO getRectInfo() {
		OBJECT_RECT_INFO info = new OBJECT_RECT_INFO();
		info.bRotationEnabled = m_oObjectInfo.bRotationEnabled;
		info.rect.set(getActuallObjectRect());
		return info;
	}

	public int getRotateAngle() {
		return m_oObjectInfo.nAngle;
	}

	/** The rect of the selection on the screen: the object's, or the one of the selected range. */
	public Rect getActuallObjectRect() {
		if (!m_oObjectInfo.objectRect.isEmpty())
			return new Rect(m_oObjectInfo.objectRect);
		Rect rect = new Rect(m_oObjectInfo.startRangePoint.x, m_oObjectInfo.startRangePoint.y,
				m_oObjectInfo.endRangePoint.x, m_oObjectInfo.endRangePoint.y);
		rect.sort();
		return rect;
	}

	public Point getObjectSize() {
		return new Point(m_oObjectInfo.objectRect.width(), m_oObjectInfo.objectRect.height());
	}

	/** The size of the object while it is resized, else its own size. */
	public Point getEditingObjectSize() {
		Rect rect = m_oObjectInfo.editingRect.isEmpty() ? m_oObjectInfo.objectRect : m_oObjectInfo.editingRect;
		return new Point(rect.width(), rect.height());
	}

	public Rect getVideoPlayBtnRc() {
		return new Rect(m_oObjectInfo.videoPlayBtnRect);
	}

	/** The icon of an empty placeholder at the point: 1, 2, ... in the engine's order; 0 for none. */
	public int getPlaceHolderIcon(int x, int y) {
		Rect[] icons = m_oObjectInfo.placeHolderIcons;
		for (int i = 0; i < icons.length; i++)
			if (icons[i].contains(x, y))
				return i + 1;
		return 0;
	}

	public GRAP_ATT_INFO getGrapAttInfo() {
		return m_oGrapAttInfo;
	}

	// ---- multi selection ----

	public void setMultiSelectionMode(boolean on) {
		m_bMultiSelectionMode = on;
	}

	public boolean isMultiselectionMode() {
		return m_bMultiSelectionMode;
	}

	public OBJECT_MULTI_INFO getMultiInfo() {
		return m_oMultiInfo;
	}

	public boolean isEveryObjectsWidthEqual() {
		for (int i = 1; i < m_oMultiInfo.nObjectCount; i++)
			if (m_oMultiInfo.mMultiItems[i].mObjectRect.width() != m_oMultiInfo.mMultiItems[0].mObjectRect.width())
				return false;
		return true;
	}

	public boolean isEveryObjectsHeightEqual() {
		for (int i = 1; i < m_oMultiInfo.nObjectCount; i++)
			if (m_oMultiInfo.mMultiItems[i].mObjectRect.height() != m_oMultiInfo.mMultiItems[0].mObjectRect.height())
				return false;
		return true;
	}

	public boolean isEveryObjectsAngleEqual() {
		for (int i = 1; i < m_oMultiInfo.nObjectCount; i++)
			if (m_oMultiInfo.mMultiItems[i].mAngle != m_oMultiInfo.mMultiItems[0].mAngle)
				return false;
		return true;
	}

	// ---- handles and touches ----

	/**
	 * Finds the handle of the selection at the point and, when bSelect, takes it as the selected
	 * handle. Returns the handle (its ordinal in IndicatorType), 0 when the point is on none.
	 */
	public int checkObjectPoint(int x, int y, boolean bSelect) {
		IndicatorType hit = findHandle(x, y);
		if (bSelect || hit != IndicatorType.None)
			m_oObjectInfo.mSelectedImage = hit;
		if (hit != IndicatorType.None)
			m_nCurrentAction = hit == IndicatorType.rotate ? 2 : 1;
		return hit.ordinal();
	}

	private IndicatorType findHandle(int x, int y) {
		OBJECT_INFO info = m_oObjectInfo;
		// a cell (type 1) has no handle that a touch takes: the touch goes to the engine, which selects the cell under it
		if (info.nObjectType == 0 || info.nObjectType == 1)
			return IndicatorType.None;
		if (info.objectRect.isEmpty()) {
			// a text range: its start and its end
			if (near(x, y, info.startRangePoint.x, info.startRangePoint.y))
				return IndicatorType.leftTop;
			if (near(x, y, info.endRangePoint.x, info.endRangePoint.y))
				return IndicatorType.rightBottom;
			return IndicatorType.None;
		}
		Rect r = info.objectRect;
		int cx = r.centerX(), cy = r.centerY();
		if (info.bRotationEnabled != 0 && near(x, y, cx, r.top - HANDLE_TOLERANCE * 2))
			return IndicatorType.rotate;
		int[][] handles = { { r.left, r.top }, { cx, r.top }, { r.right, r.top }, { r.left, cy }, { r.right, cy },
				{ r.left, r.bottom }, { cx, r.bottom }, { r.right, r.bottom } };
		IndicatorType[] types = { IndicatorType.leftTop, IndicatorType.top, IndicatorType.rightTop, IndicatorType.left,
				IndicatorType.right, IndicatorType.leftBottom, IndicatorType.bottom, IndicatorType.rightBottom };
		for (int i = 0; i < handles.length; i++)
			if (near(x, y, handles[i][0], handles[i][1]))
				return types[i];
		return IndicatorType.None;
	}

	private static boolean near(int x, int y, int hx, int hy) {
		return Math.abs(x - hx) <= HANDLE_TOLERANCE && Math.abs(y - hy) <= HANDLE_TOLERANCE;
	}

	/** Whether the point lies on the selection (object rect or selected range). */
	public boolean isContainsRect(int x, int y) {
		return m_oObjectInfo.nObjectType != 0 && getActuallObjectRect().contains(x, y);
	}

	/** 1 while a handle of the object is dragged, 2 while it is rotated, 0 otherwise. */
	public int getCurrentAction() {
		return m_nCurrentAction;
	}

	/** A fling belongs to the object while one of its handles is dragged. */
	public boolean FlingObjCtrl() {
		return m_nCurrentAction != 0;
	}

	/** A long press on the selected object works on the object. */
	public boolean isLongPressObjCtrl(int x, int y) {
		return isContainsRect(x, y) || findHandle(x, y) != IndicatorType.None;
	}

	/** Whether the popup of the selection may show after a tap: something is selected and no handle is dragged. */
	public boolean checkPopupShow() {
		return m_nCurrentAction == 0 && (m_oObjectInfo.nObjectType != 0 || isCaretDisplay());
	}

	/** Drops the selected handle and the selection. */
	public void objectNone() {
		m_oObjectInfo.mSelectedImage = IndicatorType.None;
		m_nCurrentAction = 0;
	}

	public void setTouchPosition(int x, int y) {
		m_oTouchPosition.set(x, y);
	}

	public Point getTouchPosition() {
		return m_oTouchPosition;
	}

	/** The point a touch went down at; (-1, -1) when it is up, which ends a handle drag. */
	public void setTouchDownPosition(int x, int y) {
		m_oTouchDownPosition.set(x, y);
		if (x < 0 && y < 0)
			m_nCurrentAction = 0;
	}

	// ---- caret ----

	public void setCaretInfo(EV.CARET_INFO info) {
		m_oCaretInfo = info != null ? info.clone() : null;
	}

	public boolean isCaretDisplay() {
		return m_oCaretInfo != null && m_oCaretInfo.bCaret != 0;
	}

	/** Drags the caret (the start of the range) to the point. */
	public void moveCaret(int x, int y) {
		CoCoreFunctionInterface.getInstance().sendCommonHIDEvent(1, x, y, 0, 0, 0);
		if (m_oCaretInfo != null) {
			m_oCaretInfo.nX = x;
			m_oCaretInfo.nY = y;
		}
	}

	// ---- the sheet's formula error mark ----

	public void setSheetFormulaErrInfoType(int type) {
		m_nFormulaErrInfoType = type;
	}

	/** The mark's rect {left, top, right, bottom}, or null. */
	public void setSheetFormulaErrInfoRect(int[] rect) {
		m_nFormulaErrInfoRect = rect;
	}

	public int[] getSheetFormulaErrInfoRect() {
		return m_nFormulaErrInfoRect;
	}

	public void setPressedFormulaErrInfo(boolean pressed) {
		m_bPressedFormulaErrInfo = pressed;
	}

	public boolean isPointInErrInfo(int x, int y) {
		int[] r = m_nFormulaErrInfoRect;
		return m_nFormulaErrInfoType != 0 && r != null && r.length >= 4
				&& x >= r[0] && x <= r[2] && y >= r[1] && y <= r[3];
	}
}
