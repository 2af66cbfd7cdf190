/*
 * Shows a multi-choice grid of table border icons where each grid position equals a BorderType
 * ordinal, so a click maps straight to a bit mask. A click switches that border on in the engine,
 * using the line style, width and color held in UiTableInfo, or off with zeros. After each click,
 * and on every onStart, update reads the engine's current border mask back and re-checks the grid
 * cells to match it. The static mInstance exposes the live fragment to other code.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiTableInfo;

public class UiTableBorderFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, E.EV_BORDER_TYPE {

	/**
	 * Passed to the adapter as its column count.
	 */
	private static final int NUMBER_OF_COLUMNS = 4;
	private static final int DIVIDER_HEIGHT = 3;
	/**
	 * Set in init to the most recently created view. It is null before onCreateView and after onDestroyView.
	 */
	private static UiTableBorderFragment mInstance;
	private GridView mGridView;
	private View mView;
	private CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
	
	public static UiTableBorderFragment getInstance()
	{
		return mInstance;
	}
	
	/**
	 * Both methods take a grid position, which is also a BorderType ordinal.
	 */
	private interface BorderStyle
	{
		void on(int value);
		void off(int value);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// init must run after inflation because it looks up the grid inside mView.
		mView = inflater.inflate(R.layout.p7_frame_page_word_property_format_border, container, false );
		init();
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The field is cleared only if it still points here, so destroying an older fragment does
		// not clear a newer one.
		if (mInstance == this)
			mInstance = null;
	}
	
	public void init()
	{
		mInstance = this;
		mGridView = (GridView)mView.findViewById(R.id.border_1);
		// The icon order in format_border_table must follow the BorderType declaration order,
		// because positions are used as ordinals.
		BorderArrayAdaptor adaptor = new BorderArrayAdaptor(getActivity(), R.array.format_border_table, NUMBER_OF_COLUMNS);
		
		mGridView.setAdapter(adaptor);
		// In multiple-choice mode the GridView flips an item's checked state before calling
		// onItemClick, so isItemChecked there already gives the new state.
		mGridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
		mGridView.setOnItemClickListener(this);
	}
	
	private void update()
	{
		int nBorder = mCoreInterface.getFillBorderStyles().nBorderMask;
		
		for (int i = 0; i < BorderType.values().length; i++)
		{
			// A type is checked only when all of its bits are set. With mask 15, CONTOUR, TOP,
			// BOTTOM, LEFT and RIGHT are checked, while ALL (63) and INSIDE (48) are not.
			if(BorderType.values()[i].isEnable(nBorder))
				mGridView.setItemChecked(BorderType.values()[i].ordinal(), true);
			else mGridView.setItemChecked(BorderType.values()[i].ordinal(), false);
		}
		// isEnable returns false for NONE, so NONE is checked only here, when no border bit is
		// set.
		if (nBorder == 0)
			mGridView.setItemChecked(BorderType.NONE.ordinal(), true);
	}
	
	// mask value
	private enum BorderType
	{
		/**
		 * The declaration order is the grid order. The single bits are LEFT 1, TOP 2, RIGHT 4,
		 * BOTTOM 8, VERTICAL_INSIDE 16 and HORIZONTAL_INSIDE 32, plus the diagonals 64 and 128.
		 * CONTOUR is 1+2+4+8, INSIDE is 16+32, and ALL is 63, which excludes both diagonals.
		 */
		ALL(63),
		CONTOUR(15), 
		INSIDE(48), 
		NONE(0), 
		TOP(2),
		BOTTOM(8), 
		LEFT(1), 
		RIGHT(4),
		HORIZONTAL_INSIDE(32), 
		VERTICAL_INSIDE(16),
		DOWN_DIAGONAL(64),
		UP_DIAGONAL(128);

		int mask;
		BorderType(int mask)
		{
			this.mask = mask; 
		}
		
		public int getMask()
		{
			return mask;
		}
		
		public boolean isEnable(int border)
		{
			// border & 0 is 0, so this returns false only for NONE, whose mask is 0.
			if((border & 0) == mask) return false;
			
			// Every bit of the mask must be present, so border 7 with CONTOUR (15) gives false.
			return (border & mask) == mask;
		}
	}
	
	private class CommonBorderStyle implements BorderStyle
	{
		@Override
		public void on(int value)
	    {
			UiTableInfo tableInfo = UiTableInfo.getInstance();
			// The final true applies the border, with style, width and color taken from
			// UiTableInfo at click time.
			mCoreInterface.setTableProperty(BorderType.values()[value].getMask(), tableInfo.getTableLineStyle(), tableInfo.getBorderWidth(), tableInfo.getBorderColor(), 0, true);
		}
		
		@Override
		public void off(int value)
		{
			// Zero style, width and color with false remove the border bits in the mask.
			mCoreInterface.setTableProperty(BorderType.values()[value].getMask(), 0, 0, 0, 0, false);
		}
	}
	
	private class WordBorderArrayAdaptor extends BorderArrayAdaptor
	{
		UiTableInfo mTableinfo = UiTableInfo.getInstance();
		
		public WordBorderArrayAdaptor(Activity activity, int resId, int columnCount)
		{
			super(activity, resId, columnCount);
		}
		
		@Override
		public boolean isEnabled(int position)
		{
			return super.isEnabled(position);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
		    CheckableLinearLayout v = (CheckableLinearLayout) convertView;
		    if ( v == null )
		    {
		        LayoutInflater li = LayoutInflater.from(mContext);
		        v = (CheckableLinearLayout) li.inflate(R.layout.common_gridview_item, parent, false);
		    }
		    final ImageView icon = (ImageView) v.findViewById(R.id.image);
		    final Drawable drawable = (Drawable) getItem(position);
		    icon.setImageDrawable(drawable);
		    // Unlike BorderArrayAdaptor, it greys out positions the adapter reports as disabled.
		    v.setEnabled(isEnabled(position));
		    setViewBackground(v, CommonControl.getCommonCheckBackground());
		    return v;
		}
		
	}
	
	private class BorderArrayAdaptor extends RadioGridImageArrayAdaptor
	{
		public BorderArrayAdaptor(Activity activity, int resId, int columnCount)
		{
			super(activity, resId, columnCount);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
		    // A recycled convertView is reused, and a new item is inflated only when none is
		    // given.
		    CheckableLinearLayout v = (CheckableLinearLayout) convertView;
		    if ( v == null )
		    {
		        LayoutInflater li = LayoutInflater.from(mContext);
		        v = (CheckableLinearLayout) li.inflate(R.layout.common_gridview_item, parent, false);
		    }
		    final ImageView icon = (ImageView) v.findViewById(R.id.image);
		    final Drawable drawable = (Drawable) getItem(position);
		    icon.setImageDrawable(drawable);
		    setViewBackground(v, CommonControl.getCommonCheckBackground());
		    return v;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BorderStyle settingStyle = new CommonBorderStyle();
		GridView gridView = (GridView) parent;
		
		// NONE clears ALL (63), then each diagonal separately, because ALL does not include bits
		// 64 and 128.
		if (position == BorderType.NONE.ordinal())
		{
			settingStyle.off(BorderType.ALL.ordinal());
			settingStyle.off(BorderType.DOWN_DIAGONAL.ordinal());
			settingStyle.off(BorderType.UP_DIAGONAL.ordinal());
		} else {
			if (gridView.isItemChecked(position)) settingStyle.on(position);
			else settingStyle.off(position);
		}
		
		// Resyncing from the engine fixes the composite entries. Turning TOP off after ALL was on
		// leaves ALL and CONTOUR unchecked, because their bits are no longer all set.
		update();
	}
	
	/**
	 * Redraws the icons. It needs mGridView, so it only works after init.
	 */
	public void updateAdapter()
	{
		((BaseAdapter)mGridView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_common_toolbar_border);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Syncs the checks with the engine's border mask each time the fragment becomes visible.
		update();
	}
	
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return 248;
	}

}
