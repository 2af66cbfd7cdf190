/*
 * Carries one page layout as twelve public fields: loadFrom copies them from an engine
 * EV.PAPER_INFO, exportTo copies them back, and the Parcel constructor and writeToParcel pack them
 * as an array of eight ints followed by an array of four float margins.
 */
package com.privenex.office.word;

import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.office.evengine.EV;

/**
 * The page layout of a word document as the layout panels edit it (paper, margins, orientation,
 * columns, what it applies to, text flow); it is read from and written back to the engine's
 * EV.PAPER_INFO, and travels between activities as a Parcelable.
 */
public class WordPageLayoutInfo implements Parcelable {

	public int menuType;
	public int paperType;
	public int marginType;
	public float marginTop;
	public float marginBottom;
	public float marginLeft;
	public float marginRight;
	public int direction;
	public int columns;
	public int columnType;
	public int coverage;
	public int textFlow;

	public WordPageLayoutInfo() {
	}

	public void loadFrom(EV.PAPER_INFO info) {
		menuType = info.eMenuType;
		paperType = info.nPaperSize;
		marginType = info.ePaperMargin;
		marginTop = info.nTop;
		marginBottom = info.nBottom;
		marginLeft = info.nLeft;
		marginRight = info.nRight;
		direction = info.nOrientation;
		columns = info.nColumns;
		columnType = info.nColumnType;
		coverage = info.nApplyTo;
		textFlow = info.nTextFlow;
	}

	/**
	 * The margins are floats here but ints in the engine, so the cast drops any fraction: a top
	 * margin of 12.7 is written back as 12.
	 */
	public void exportTo(EV.PAPER_INFO info) {
		info.eMenuType = menuType;
		info.nPaperSize = paperType;
		info.ePaperMargin = marginType;
		info.nTop = (int) marginTop;
		info.nBottom = (int) marginBottom;
		info.nLeft = (int) marginLeft;
		info.nRight = (int) marginRight;
		info.nOrientation = direction;
		info.nColumns = columns;
		info.nColumnType = columnType;
		info.nApplyTo = coverage;
		info.nTextFlow = textFlow;
	}

	/**
	 * Reads in the order writeToParcel writes, the int array first and then the float array, each
	 * sized exactly as written (eight and four).
	 */
	protected WordPageLayoutInfo(Parcel in) {
		int[] v = new int[8];
		in.readIntArray(v);
		float[] m = new float[4];
		in.readFloatArray(m);
		// Array order differs from field order: direction comes fourth, right after marginType,
		// because the margins travel in the float array.
		menuType = v[0]; paperType = v[1]; marginType = v[2]; direction = v[3]; columns = v[4]; columnType = v[5];
		coverage = v[6]; textFlow = v[7];
		marginTop = m[0]; marginBottom = m[1]; marginLeft = m[2]; marginRight = m[3];
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeIntArray(new int[] {menuType, paperType, marginType, direction, columns, columnType, coverage, textFlow});
		dest.writeFloatArray(new float[] {marginTop, marginBottom, marginLeft, marginRight});
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses this to rebuild the object on the receiving side through the Parcel
	 * constructor.
	 */
	public static final Creator<WordPageLayoutInfo> CREATOR = new Creator<WordPageLayoutInfo>() {
		@Override
		public WordPageLayoutInfo createFromParcel(Parcel in) {
			return new WordPageLayoutInfo(in);
		}

		@Override
		public WordPageLayoutInfo[] newArray(int size) {
			return new WordPageLayoutInfo[size];
		}
	};
}
