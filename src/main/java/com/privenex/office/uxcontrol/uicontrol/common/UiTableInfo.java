package com.privenex.office.uxcontrol.uicontrol.common;

/** The border settings that the table border panels apply to a table: colour, width, line style. */
public class UiTableInfo
{
	private static UiTableInfo sInstance;

	private int mBorderColor = 0xFF000000;
	/** In the engine's unit (twentieths of a point): 20 is 1 pt. */
	private int mBorderWidth = 20;
	private int mTableLineStyle = 1;

	public static synchronized UiTableInfo getInstance()
	{
		if(sInstance == null)
			sInstance = new UiTableInfo();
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

	public int getBorderWidth()
	{
		return mBorderWidth;
	}

	public void setBorderWidth(int width)
	{
		mBorderWidth = width;
	}

	public int getTableLineStyle()
	{
		return mTableLineStyle;
	}

	public void setTableLineStyle(int style)
	{
		mTableLineStyle = style;
	}
}
