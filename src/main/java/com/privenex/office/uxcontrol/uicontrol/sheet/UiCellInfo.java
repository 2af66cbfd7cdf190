package com.privenex.office.uxcontrol.uicontrol.sheet;

/** The border settings that the sheet border panels apply to cells: colour and line style. */
public class UiCellInfo
{
	/** The engine's border style for each entry of the line style list. */
	private static final int[] SHEET_BORDER_STYLES = { 1, 3, 4, 9, 11, 2, 5, 6 };

	private static UiCellInfo sInstance;

	private int mBorderColor = 0xFF000000;
	private int mSheetBorderStyleIndex = 0;

	public static synchronized UiCellInfo getInstance()
	{
		if(sInstance == null)
			sInstance = new UiCellInfo();
		return sInstance;
	}

	public int getBorderColor()
	{
		return mBorderColor;
	}

	public void setBorderColor(int color)
	{
		mBorderColor = color;
	}

	public int getSheetBorderStyleIndex()
	{
		return mSheetBorderStyleIndex;
	}

	public void setSheetBorderStyle(int index)
	{
		if(index >= 0 && index < SHEET_BORDER_STYLES.length)
			mSheetBorderStyleIndex = index;
	}

	public int getSheetBorderStyle()
	{
		return SHEET_BORDER_STYLES[mSheetBorderStyleIndex];
	}
}
