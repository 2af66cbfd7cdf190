package com.privenex.office.evengine;

/**
 * The chart settings as the chart screens see them, built from the engine's chart blocks
 * (EV.CHART_DATA, CHART_TITLE, CHART_AXES, CHART_DATALABEL, CHART_FONT) by CoCoreFunctionInterface.
 */
public class CoCoreChartProperty {

	/** Index into the per-axis arrays of CommonChartProperty. */
	public enum ChartAxis { X, Y }

	/** Where the legend stands; the order is the engine's legend code. */
	public enum ChartLegend { None, Bottom, Top, Left, Right }

	/** The axis parts a chart can show or hide. */
	public enum ChartAxisShow {
		X_Axis_Line, X_Major_tick, X_Gridline, X_MinorGridline, X_Axis_Label, X_Axis_Title,
		Y_Axis_Line, Y_Major_tick, Y_Gridline, Y_MinorGridline, Y_Axis_Label, Y_Axis_Title, Y_log
	}

	/** The effects of the chart frame (engine codes 1, 2, 3 in CHART_DATA's frame flags). */
	public enum ChartStyleBorder { Style_Border, Style_Bevel, Style_Darkbg }

	/**
	 * The kinds of chart the screens tell apart. The engine's main type picks the kind (1 column,
	 * 2 bar, 3 line, 4 pie, 5 doughnut, 6 scatter, 7 radar, 8 stock); its sub type picks the
	 * variant: stacked (1) for column and bar, 3D (1) for pie, and for stock 0 high-low-close,
	 * 1 volume-high-low-close, 2 open-high-low-close, 3 volume-open-high-low-close.
	 */
	public enum ChartTypeList {
		Verticalbar, Stacked_Verticalbar, Horizontalbar, Stacked_Horizontalbar, Line, Pie, Pie_3d, Doughnut,
		Scatter, Radar, Hle_Stock, Vhle_Stock, Mhle_Stock, VMhle_Stock;

		static ChartTypeList of(int mainType, int subType) {
			switch (mainType) {
				case 1: return subType == 1 ? Stacked_Verticalbar : Verticalbar;
				case 2: return subType == 1 ? Stacked_Horizontalbar : Horizontalbar;
				case 3: return Line;
				case 4: return subType == 1 ? Pie_3d : Pie;
				case 5: return Doughnut;
				case 6: return Scatter;
				case 7: return Radar;
				case 8: return subType == 1 ? Vhle_Stock : subType == 2 ? Mhle_Stock : subType == 3 ? VMhle_Stock : Hle_Stock;
				default: return Verticalbar;
			}
		}
	}

	/** A sheet chart: its type, data range, titles and legend. */
	public static class ChartProperty {
		public int nMainType;
		public int nSubType;
		public EV.RANGE oRange;
		public int nSeriesIn;
		public String szTitle;
		public String szXAxis;
		public String szYAxis;
		public ChartLegend eLegend = ChartLegend.None;
		public int nChartStyle;
		public boolean bExternData;
		public int bPlotVisOnly;
		public boolean bShowTitle;
		public boolean bShowChartBorder;

		public ChartTypeList getChartTypeList() {
			return ChartTypeList.of(nMainType, nSubType);
		}
	}

	/** A chart in a Word or Slide document, which carries its own data table. */
	public static class WordSlideChartProperty {
		public int mainType;
		public int subType;
		public String[] strArrData;
		public String[] strArrName;
		public String[] strArrItemName;
		public int itemCount;
		public int serialCount;
		public int serialIn;
		public String strTitle;
		public String strXAxis;
		public String strYAxis;
		public ChartLegend legend = ChartLegend.None;
		public int styleID;

		public ChartTypeList getChartTypeList() {
			return ChartTypeList.of(mainType, subType);
		}
	}

	/** Axes, data labels, titles and font of the selected chart; per-axis values are indexed by ChartAxis. */
	public static class CommonChartProperty {
		public int nChart;
		public int[] bExistAxes = new int[ChartAxis.values().length];
		public int[] bAxesInfo = new int[ChartAxis.values().length];
		public int[] nAlignment = new int[ChartAxis.values().length];
		public int[] bScaleInfo = new int[ChartAxis.values().length];
		public double[] dLogBase = new double[ChartAxis.values().length];
		public int[] nUnitIndex = new int[ChartAxis.values().length];
		public boolean bHasMinusValue;
		public int nFlag;
		public int nLabelPos;
		public int bEnableNumFmt;
		public int nDecPlaces;
		public int nNegativeType;
		public int nShowOption;
		public int nSeperatePos;
		public String szFontName;
		public float nFontSize;
		public String szTitle;
		public String szXAxis;
		public String szYAxis;
	}

	/** The chart styles the engine offers, by position in its list. */
	public static class ChartStyleListInfo {
		private final int[] mStyleIds;

		public ChartStyleListInfo(EV.CHART_STYLE_LIST_INFO info) {
			int n = info == null || info.nStyleID == null ? 0 : Math.min(info.nCount, info.nStyleID.length);
			mStyleIds = new int[n];
			for (int i = 0; i < n; i++)
				mStyleIds[i] = info.nStyleID[i];
		}

		public int getChartStyleListCount() {
			return mStyleIds.length;
		}

		public int getChartStyleIdPosition(int position) {
			return position >= 0 && position < mStyleIds.length ? mStyleIds[position] : -1;
		}

		/** The position of the style in the list, or -1 when the list lacks it. */
		public int getIndexChartStyle(int styleId) {
			for (int i = 0; i < mStyleIds.length; i++)
				if (mStyleIds[i] == styleId)
					return i;
			return -1;
		}
	}
}
