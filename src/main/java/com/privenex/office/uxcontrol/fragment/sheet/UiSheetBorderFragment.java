/*
 * Shows a sheet cell-border panel made of two parts: a six-column multi-choice grid of border
 * buttons, and a two-row list that opens the border colour and border style sub-panels. Grid
 * positions are used as BorderType ordinals. A tap sends a border mask to the engine through
 * SheetBorderStyle, and update then re-reads the engine's current mask and rechecks the grid, so
 * after each tap and on start the grid shows the engine's state. When the colour row is drawn, it
 * stores the border colour in UiCellInfo, where SheetBorderStyle.on reads it. It also keeps its
 * colour-bar view in a static field for onColorBarBackground.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiCellInfo;

import java.util.ArrayList;

public class UiSheetBorderFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener,  E.EV_BORDER_TYPE, E.EV_LINE_THICK {

	   // 그리드뷰의 열 개수를 상수로 정의한다.
    private static final int NUMBER_OF_COLUMNS = 6;

    private ListView mListView;
    private View mView;
    private ArrayList<BorderListItem> listItems;

    private GridView mGridView1;
    /**
     * Static so that onColorBarBackground can reach it without an instance. It holds the colour
     * bar of the most recently drawn colour row and stays null until that row is drawn.
     */
    private static View mColorbar;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// inflate fragment layout
        mView = inflater.inflate(R.layout.frame_page_word_property_format_border, container, false);
        // get reference of view
        mGridView1 = (GridView)mView.findViewById(R.id.border_1);
        mListView = (ListView)mView.findViewById(R.id.border_option_listview);
        // Rows are added in display order, and the list position indexes this array in
        // onItemClick.
        listItems = new ArrayList<BorderListItem>();

        // 테두리 목록을 어댑터에 설정한다.
        BorderArrayAdaptor adaptor = new BorderArrayAdaptor(getActivity(), R.array.sheet_format_border_1, NUMBER_OF_COLUMNS);
        // The drawable array must list its images in BorderType declaration order, because update
        // and onItemClick treat grid positions and enum ordinals as the same numbers.
        mGridView1.setAdapter(adaptor);
        // Multiple choice lets several buttons, such as TOP and LEFT, show as checked at once.
        // update overwrites these flags after every tap.
        mGridView1.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);

        // grid view의 클릭 리스너
        mGridView1.setOnItemClickListener(this);
        
        // Each target fragment is created once here and shown again on every click of its row.
        // CustomAdapter.getView recognises the colour row by this fragment's type.
        listItems.add(new BorderListItem(R.string.slide_ani_emphasis_12, R.drawable.p7_rb_ico_linecolor, UiCellBorderColorPaletteFragment.newInstance()));
        listItems.add(new BorderListItem(R.string.string_border_style, R.drawable.p7_rb_ico_dash, UiCellBorderStyleFragment.newInstance()));
        
        CustomAdapter adapter = new CustomAdapter();        
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        
        return mView;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Syncs the grid with the current selection's borders each time the panel starts.
        update();
    }
    
	/**
	 * Checks each grid item whose whole mask is present in the engine's border mask, so a
	 * composite button is checked only when all its bits are set. Example: a mask of 15 checks
	 * CONTOUR, LEFT, TOP, RIGHT and BOTTOM, but not ALL (63 & 15 = 15, not 63) and not INSIDE.
	 * NONE never passes isEnable, so it is checked separately, and only when the mask is 0.
	 */
	private void update() {
		final int nBorderMask = CoCoreFunctionInterface.getInstance().getFillBorderStyles().nBorderMask;
		
		for (BorderType i : BorderType.values()) {	
			if (i.isEnable(nBorderMask)) {
				mGridView1.setItemChecked(i.ordinal(), true);
			} else {
				mGridView1.setItemChecked(i.ordinal(), false);
			}
		}
		
		if (nBorderMask == 0) {
			mGridView1.setItemChecked(BorderType.NONE.ordinal(), true);
		}
	}

	private void updateBorderStyle() {
		final UserClasses.FillBorderInfo sizeInfo = CoCoreFunctionInterface.getInstance().getFillBorderStyles();
		
		int nBorderMask = 0;
		
		// Same rechecking loop as update, except that an engine mask of 47 is treated as 63 before
		// the grid is checked.
		if (sizeInfo.nBorderMask == 47) {
			nBorderMask = 63;
		} else {
			nBorderMask = sizeInfo.nBorderMask;
		}
		
		for(int i=0; i<BorderType.values().length; i++) {
			if (BorderType.values()[i].isEnable(nBorderMask)) {
				mGridView1.setItemChecked(BorderType.values()[i].ordinal(), true);
			} else {
				mGridView1.setItemChecked(BorderType.values()[i].ordinal(), false);
			}
		}
		
		if (nBorderMask == 0) {
			mGridView1.setItemChecked(BorderType.NONE.ordinal(), true);
		}
	}
    
	/**
	 * Turns a grid position into a setCellProperty call. The position's BorderType mask is ORed
	 * with 0xe00, then sent either with the stored style and colour to draw the border or with
	 * zeros to remove it.
	 */
	private class SheetBorderStyle implements BorderStyle{
		
		@Override
		public void on(int position) {
			// The position must be a valid BorderType ordinal. For example, LEFT gives 1 | 0xe00 =
			// 0xe01.
			final int changeBorderMask = BorderType.values()[position].getMask() | 0xe00;
			// The colour comes from UiCellInfo, which the colour list row sets when it is drawn; a
			// zero engine colour is replaced there with opaque black.
			CoCoreFunctionInterface.getInstance().setCellProperty(changeBorderMask, UiCellInfo.getInstance().getSheetBorderStyle(), 5,
					UiCellInfo.getInstance().getBorderColor(), 0);
		}
		
		@Override
		public void off(int position) {
			final int changeBorderMask = BorderType.values()[position].getMask() | 0xe00;
			// Removal passes zero for every argument after the mask.
			CoCoreFunctionInterface.getInstance().setCellProperty(changeBorderMask, 0, 0, 0, 0);
		}
	}
	
	/**
	 * Callers pass a grid position here, which on and off use as an index into
	 * BorderType.values().
	 */
	private interface BorderStyle {
		void on(int thick);
		void off(int thick);
	}
	
	/**
	 * Declaration order is the grid order. Single edges are one bit each: LEFT 1, TOP 2, RIGHT 4,
	 * BOTTOM 8, VERTICAL_INSIDE 16 and HORIZONTAL_INSIDE 32. CONTOUR 15 = 1|2|4|8, INSIDE 48 =
	 * 16|32, and ALL 63 covers both groups. The diagonals, 64 and 128, lie outside ALL.
	 */
	private enum BorderType {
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
		
		BorderType(int mask) {
			this.mask = mask;
		}
		
		public int getMask() {
			return mask;
		}

		/**
		 * True only when every bit of this type is set in the given mask, so a partial match such
		 * as 47 against ALL is false. NONE has no bits and is never enabled here.
		 */
		public boolean isEnable(int mask) {
			if (this.mask == 0) {
				 return false;
			} else {
				return (mask&this.mask) == this.mask;
			}
		}
	}
		
	private class BorderArrayAdaptor extends RadioGridImageArrayAdaptor {
		
		public BorderArrayAdaptor(Activity context, int tableResource, int numColumns) {
			super(context, tableResource, numColumns);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when one is given. The cast assumes every recycled view was
			// inflated from common_gridview_item.
			CheckableLinearLayout theView = (CheckableLinearLayout)convertView;
            if (theView == null) {
                LayoutInflater layoutInflater = null;
                layoutInflater = LayoutInflater.from(mContext);
                theView = (CheckableLinearLayout)layoutInflater.inflate(R.layout.common_gridview_item, parent, false);
            }
            
            ImageView imageView = (ImageView) theView.findViewById(android.support.design.R.id.image);
            imageView.setImageDrawable((Drawable) getItem(position));
            // The cell's enabled state follows the base adaptor's isEnabled for the same position.
            theView.setEnabled(isEnabled(position));
            
            setViewBackground(theView, CommonControl.getCommonCheckBackground());
            
            return theView;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {		
		// The list and the grid share this listener, so the parent's id tells the two apart.
		if (parent.getId() == R.id.border_option_listview) { // list view
			UiCommonBaseFragment targetFragment = listItems.get(position).targetFragment;
			// A row with a null target does nothing.
			if (targetFragment != null) {
				UiNavigationController.getInstance().show(targetFragment);
			}
	    } else { // grid view	    	
	    	BorderStyle style = new SheetBorderStyle();
			// In multiple-choice mode the grid has already toggled the tapped item, so
			// isItemChecked below reads the state after the tap.
			GridView gv = (GridView) parent;
			// NONE has no bits of its own. Instead it removes ALL and both diagonals, which
			// together cover every bit the enum defines (63, 64 and 128).
			if (position == BorderType.NONE.ordinal()) {
				style.off(BorderType.ALL.ordinal());
				style.off(BorderType.DOWN_DIAGONAL.ordinal());
				style.off(BorderType.UP_DIAGONAL.ordinal());
			} else {
				if (gv.isItemChecked(position)) {
					style.on(position);
				} else {
					style.off(position);
				}
			}
			// Re-reading the engine replaces the tapped states. For example, NONE stays checked
			// only if the engine's mask is now 0.
			update();
	    }
	}
	
    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_common_toolbar_border);
    }

	@Override
	protected int getPopupFragmentWidthFromChild() {
		// The popup takes the full width, giving room for the six-column grid.
		return FrameLayout.LayoutParams.MATCH_PARENT;
	}
	
	/**
	 * Builds the two option rows. Rows may be recycled, so title, icon and arrow are set again on
	 * every call.
	 */
	private class CustomAdapter extends BaseAdapter {
	    @Override
	    public int getCount() {
	        return listItems.size();
	    }

	    @Override
	    public BorderListItem getItem(int position) {
	        return listItems.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	if (convertView == null) {
	            LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = vi.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
	            convertView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,ListView.LayoutParams.WRAP_CONTENT));
	            convertView.setTag("item");
	            convertView.setPadding(0, 0, 0, 0);
	        }

	        RelativeLayout iconArea = (RelativeLayout) convertView.findViewWithTag("icon_layout");
	        
	        if (iconArea != null) {
	        	iconArea.setVisibility(View.VISIBLE);
	        }
	        
	        final TextView tvTitle = (TextView) convertView.findViewWithTag("name");
	        final ImageView tvImage = (ImageView) convertView.findViewWithTag("image");
	        final ImageView tvOptionImage = (ImageView) convertView.findViewWithTag("option");
	        
	        if (getItem(position) != null) {
	        	tvTitle.setText(getActivity().getResources().getText(getItem(position).stringId));
	        	tvImage.setImageResource(getItem(position).imageId);
	        }
	        
	        // The colour row is found by its target's type. Each time it is drawn, it reads the
	        // engine's border colour, replaces 0 with opaque black 0xff000000, stores the result
	        // in UiCellInfo for SheetBorderStyle.on, and paints the colour bar with it.
	        if (listItems.get(position).targetFragment instanceof UiCellBorderColorPaletteFragment) {
        		mColorbar = convertView.findViewWithTag("colorbar");
           		mColorbar.setVisibility(View.VISIBLE); 

           		final UserClasses.FillBorderInfo sizeInfo = CoCoreFunctionInterface.getInstance().getFillBorderStyles();
				final int nBdColor = (sizeInfo.nBColor == 0) ? 0xff000000 : sizeInfo.nBColor;        	
	        	UiCellInfo.getInstance().setBorderColor(nBdColor);
	        	
	        	mColorbar.setBackgroundColor(nBdColor);
        	} 
	        
	        tvOptionImage.setVisibility(View.VISIBLE);
	        tvOptionImage.setImageResource(R.drawable.p7_pop_ico_listarrow);
	        return convertView;
	    }
	}
	
	protected class BorderListItem {
		public final int stringId;
		public final int imageId;
		public final UiCommonBaseFragment targetFragment;
		
		public BorderListItem(int stringId, int imageId, UiCommonBaseFragment targetFragment) {
			this.stringId = stringId;
			this.imageId = imageId;
			this.targetFragment = targetFragment;
		}
	}

	/**
	 * Lets another panel repaint the current colour bar. It does nothing until a colour row has
	 * been drawn, and it does not change the colour stored in UiCellInfo.
	 */
	public static void onColorBarBackground(int color) {
		if (mColorbar != null) {
			mColorbar.setBackgroundColor(color);
		}
	}	

}
