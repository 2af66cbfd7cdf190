package com.privenex.office.uxcontrol.uicontrol.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.TableLayout;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreChartProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiDataSheetActivityTest {

    @Test
    public void chartDataFillsTheGridSeriesAcrossItemsDown() {
        Context context = RuntimeEnvironment.getApplication();
        UiDataSheetActivity.DataSheetLayoutInflater grid = new UiDataSheetActivity.DataSheetLayoutInflater();
        TableLayout table = new TableLayout(context);
        grid.initHeaderInTable(context, table);
        grid.initRowColumnInTable(context, table, null, null);
        CoCoreChartProperty.WordSlideChartProperty chart = new CoCoreChartProperty.WordSlideChartProperty();
        chart.strArrName = new String[] { "2025", "2026" };
        chart.strArrItemName = new String[] { "North", "South" };
        chart.strArrData = new String[] { "1", "2", "3", "4" };
        chart.serialCount = 2;
        chart.itemCount = 2;

        grid.initData(table, chart);

        assertEquals("2026", text(table, grid.getCellViewId(1, 3)));
        assertEquals("South", text(table, grid.getCellViewId(3, 1)));
        // item South (row 3), series 2026 (column 3): the 4th value
        assertEquals("4", text(table, grid.getCellViewId(3, 3)));
        int below = grid.getBelowCellViewId(grid.getCellViewId(2, 3));
        assertEquals(3, grid.getRowNum(below));
        assertEquals(3, grid.getColumnNum(below));
    }

    private static String text(TableLayout table, int id) {
        return ((TextView) table.findViewById(id)).getText().toString();
    }
}
