package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreChartProperty;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;

/**
 * The data sheet of a chart on a phone: the chart's series names, item names and values in a grid
 * (the tablet shows the same grid in a dialog, UiChartDataSheetDialogFragment).
 */
public class UiDataSheetActivity extends AppCompatActivity
{
	/**
	 * Builds the grid of a chart data sheet and names its cells: row 0 holds the column headers
	 * (A, B ...), column 0 the row numbers; row 1 the series names, column 1 the item names.
	 */
	public static class DataSheetLayoutInflater
	{
		private static final int ID_BASE = 0x00F10000;
		private static final int ROW_STRIDE = 1000;
		private static final int DEFAULT_ROW_COUNT = 20;
		private static final int DEFAULT_COLUMN_COUNT = 10;

		public int getCellViewId(int row, int column)
		{
			return ID_BASE + row * ROW_STRIDE + column;
		}

		public int getColumnHeaderViewId(int column)
		{
			return getCellViewId(0, column);
		}

		public int getRowNum(int viewId)
		{
			return (viewId - ID_BASE) / ROW_STRIDE;
		}

		public int getColumnNum(int viewId)
		{
			return (viewId - ID_BASE) % ROW_STRIDE;
		}

		public int getBelowCellViewId(int viewId)
		{
			return viewId + ROW_STRIDE;
		}

		public int getAboveCellViewId(int viewId)
		{
			return viewId - ROW_STRIDE;
		}

		public int getDefaultRowCount()
		{
			return DEFAULT_ROW_COUNT;
		}

		public int getDefaultColumnCount()
		{
			return DEFAULT_COLUMN_COUNT;
		}

		public int getHeaderBgColor()
		{
			return 0xFFE0E0E0;
		}

		public int getSelectedHeaderBgColor()
		{
			return 0xFF90CAF9;
		}

		public int getCellBgColor(Context context)
		{
			return Color.WHITE;
		}

		public int getSelectedCellBgColor()
		{
			return 0xFFE3F2FD;
		}

		private TextView newCell(Context context, int id, String text, int bgColor)
		{
			TextView cell = new TextView(context);
			cell.setId(id);
			cell.setText(text);
			cell.setGravity(Gravity.CENTER);
			cell.setMinWidth((int)(72 * context.getResources().getDisplayMetrics().density));
			cell.setPadding(8, 8, 8, 8);
			cell.setBackgroundColor(bgColor);
			return cell;
		}

		/** The header row: an empty corner, then A, B, C ... */
		public void initHeaderInTable(Context context, TableLayout table)
		{
			TableRow row = new TableRow(context);
			row.addView(newCell(context, getCellViewId(0, 0), "", getHeaderBgColor()));
			for(int column = 1; column <= DEFAULT_COLUMN_COUNT; column++)
				row.addView(newCell(context, getColumnHeaderViewId(column), String.valueOf((char)('A' + column - 1)), getHeaderBgColor()));
			table.addView(row);
		}

		/** The numbered rows of empty cells, each cell answering the click and key listeners. */
		public void initRowColumnInTable(Context context, TableLayout table, View.OnClickListener clickListener, View.OnKeyListener keyListener)
		{
			for(int r = 1; r <= DEFAULT_ROW_COUNT; r++)
			{
				TableRow row = new TableRow(context);
				row.addView(newCell(context, getCellViewId(r, 0), String.valueOf(r), getHeaderBgColor()));
				for(int column = 1; column <= DEFAULT_COLUMN_COUNT; column++)
				{
					TextView cell = newCell(context, getCellViewId(r, column), "", getCellBgColor(context));
					cell.setFocusable(true);
					cell.setClickable(true);
					cell.setOnClickListener(clickListener);
					cell.setOnKeyListener(keyListener);
					row.addView(cell);
				}
				table.addView(row);
			}
		}

		/** Writes the chart's names and values into the grid (series across, items down; the values come series by series). */
		public void initData(TableLayout table, CoCoreChartProperty.WordSlideChartProperty chart)
		{
			for(int c = 0; chart.strArrName != null && c < chart.strArrName.length && c + 2 <= DEFAULT_COLUMN_COUNT; c++)
				setText(table, 1, c + 2, chart.strArrName[c]);
			for(int r = 0; chart.strArrItemName != null && r < chart.strArrItemName.length && r + 2 <= DEFAULT_ROW_COUNT; r++)
				setText(table, r + 2, 1, chart.strArrItemName[r]);
			for(int r = 0; r < chart.itemCount && r + 2 <= DEFAULT_ROW_COUNT; r++)
				for(int c = 0; c < chart.serialCount && c + 2 <= DEFAULT_COLUMN_COUNT; c++)
				{
					int index = c * chart.itemCount + r;
					if(chart.strArrData != null && index < chart.strArrData.length)
						setText(table, r + 2, c + 2, chart.strArrData[index]);
				}
		}

		private void setText(TableLayout table, int row, int column, String text)
		{
			TextView cell = (TextView)table.findViewById(getCellViewId(row, column));
			if(cell != null)
				cell.setText(text);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.string_datasheet_title);
		TableLayout table = new TableLayout(this);
		DataSheetLayoutInflater inflater = new DataSheetLayoutInflater();
		inflater.initHeaderInTable(this, table);
		inflater.initRowColumnInTable(this, table, null, null);
		CoCoreChartProperty.WordSlideChartProperty chart = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();
		if(chart != null && chart.strArrName != null)
			inflater.initData(table, chart);
		HorizontalScrollView horizontal = new HorizontalScrollView(this);
		horizontal.addView(table);
		ScrollView vertical = new ScrollView(this);
		vertical.addView(horizontal);
		setContentView(vertical);
	}
}
