package com.privenex.common;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * Places a floating panel of the editor so that it does not cover the selected object: below the
 * object when there is room, else above it, else beside it, always inside the screen.
 */
public class UxPopupPositionHelper {
    private static UxPopupPositionHelper sInstance;
    private Rect mSelectedArea;

    public static synchronized UxPopupPositionHelper getInstance() {
        if (sInstance == null)
            sInstance = new UxPopupPositionHelper();
        return sInstance;
    }

    /** The selected object's area in screen pixels (null: nothing selected). */
    public void setSelectedObjectArea(Rect area) {
        mSelectedArea = area == null ? null : new Rect(area);
    }

    /**
     * Top-left corner for a panel of the popup's size, or null when no object is selected (the
     * panel then keeps its default place).
     */
    public Point getPosition(Activity activity, Rect popup) {
        if (mSelectedArea == null || mSelectedArea.isEmpty())
            return null;
        View content = activity.getWindow().getDecorView();
        int screenW = content.getWidth();
        int screenH = content.getHeight();
        int w = popup.width();
        int h = popup.height();
        Rect area = mSelectedArea;

        int x = area.centerX() - w / 2;
        int y;
        if (area.bottom + h <= screenH) {
            y = area.bottom;
        } else if (area.top - h >= 0) {
            y = area.top - h;
        } else {
            y = (screenH - h) / 2;
            x = area.right + w <= screenW ? area.right : area.left - w;
        }
        x = Math.max(0, Math.min(x, screenW - w));
        y = Math.max(0, Math.min(y, screenH - h));
        return new Point(x, y);
    }
}
