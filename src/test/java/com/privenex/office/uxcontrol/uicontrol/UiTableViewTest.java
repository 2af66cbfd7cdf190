/*
 * Checks that touching a UiTableView reports the touched cell as column and row counts through its
 * change listener. It also checks that setTableSize clamps out-of-range sizes into the grid.
 */
package com.privenex.office.uxcontrol.uicontrol;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiTableViewTest {

    @Test
    public void touchedCellSetsTheTableSizeAndTellsTheDialog() {
        UiTableView view = new UiTableView(RuntimeEnvironment.getApplication());
        // Layout gives the view a 100 by 100 size. Over the 10 by 10 grid each cell is 10 pixels,
        // so x 25 falls in cell index 2 and is reported as 3, counting from 1.
        view.layout(0, 0, 100, 100);
        final int[] size = new int[2];
        view.setOnTableChangeListener(new UiTableView.OnTableChangeListener() {
            @Override public void onRowChanged(int row) { size[1] = row; }
            @Override public void onColumnChanged(int column) { size[0] = column; }
        });

        // the grid is 10 x 10: x 25 lies in the 3rd column, y 15 in the 2nd row
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 25, 15, 0));

        assertEquals(3, size[0]);
        assertEquals(2, size[1]);
        // sizes from the number pickers are kept within the grid
        view.setTableSize(14, 0, false);
        assertEquals(10, view.getSelectedColumn());
        assertEquals(1, view.getSelectedRow());
    }
}
