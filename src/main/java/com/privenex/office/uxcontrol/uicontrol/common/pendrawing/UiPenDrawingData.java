package com.privenex.office.uxcontrol.uicontrol.common.pendrawing;

import android.content.Context;
import android.content.SharedPreferences;

/** The colour and size kept for each pen mode (pen 1, highlighter 2, 5, 8 ...), in the preferences. */
public class UiPenDrawingData
{
	private static final String PREF_NAME = "pen_drawing_data";
	private static final int[] PEN_MODES = { 1, 2, 5, 8 };
	private static final int DEFAULT_COLOR = 0xFF000000;
	private static final int DEFAULT_HIGHLIGHT_COLOR = 0xFFFFFF00;
	private static final int DEFAULT_SIZE = 125;

	public static class PenData
	{
		public int penColor;
		public int penSize;

		PenData(int color, int size)
		{
			penColor = color;
			penSize = size;
		}
	}

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** Stores the default colour and size of every pen mode that has none yet. */
	public static void init(Context context)
	{
		SharedPreferences pref = prefs(context);
		SharedPreferences.Editor editor = pref.edit();
		for(int mode : PEN_MODES)
		{
			if(!pref.contains("color" + mode))
				editor.putInt("color" + mode, mode == 2 ? DEFAULT_HIGHLIGHT_COLOR : DEFAULT_COLOR);
			if(!pref.contains("size" + mode))
				editor.putInt("size" + mode, DEFAULT_SIZE);
		}
		editor.apply();
	}

	/** The stored data of the pen mode, or null when nothing is stored for it. */
	public static PenData getPenData(Context context, int mode)
	{
		SharedPreferences pref = prefs(context);
		if(!pref.contains("color" + mode) || !pref.contains("size" + mode))
			return null;
		return new PenData(pref.getInt("color" + mode, DEFAULT_COLOR), pref.getInt("size" + mode, DEFAULT_SIZE));
	}

	public static void setPenData(Context context, int mode, int color, int size)
	{
		prefs(context).edit().putInt("color" + mode, color).putInt("size" + mode, size).apply();
	}
}
