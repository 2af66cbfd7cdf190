/*
 * Presents slide transition effects as an expandable list of icon grids and writes the chosen
 * effect to the current slide through the core engine. onViewCreated first reads the slide's
 * transition settings into the fragment's fields, then installs TransitionGridAdapter and expands
 * every group except group 0, the "none" row. Tapping a grid cell stores its effect and option ids
 * and writes them back with setSlideShowEffect, passing the duration and advance values read
 * earlier unchanged. Each category's cells come from parallel resource arrays, and the cell whose
 * effect id equals mEffectType is created with its flag set.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.fragment.common.UiBaseExpandableGridViewFragment;

import java.util.ArrayList;

public class UiTransitionFragment extends UiBaseExpandableGridViewFragment {
	/**
	 * Loaded from the engine in getSlideTransitionInfo and replaced on each grid tap; an effect id
	 * of 0 means no transition, which shows the "none" row's done mark and hides the slide's
	 * transition icon.
	 */
	private int mEffectType = 0, mOptionType = 0;
	private int mDuration = 0;
	/**
	 * Read from the engine and passed back unchanged on every write, so picking an effect does not
	 * reset the advance settings.
	 */
	private int mIsAdvClick = 0, mIsAdvTime = 0, mAdvTime = 0;
	
	/**
	 * When true, writes target page index APPLY_ALL_PAGES (0) instead of the current page number.
	 */
	private boolean m_bApplyAllPages = false;
	
	private final static int APPLY_ALL_PAGES = 0;
	/**
	 * Set in onViewCreated from a dimension resource and applied to both group rows and grid rows.
	 */
	private int paddingValue;
	private TransitionGridAdapter transitionGridAdapter;
	/**
	 * Filled lazily; its order (none, then three categories) must match the index cases in
	 * getItemArrayAtIndex.
	 */
	private ArrayList<String> mGroupList = null;
	
	@Override
	protected void onGridItemClick(int groupPosition, int childPosition, GridItem gridItem) {
		// The cast holds because makeEffectItemArray creates only TransitionEffectItem cells.
		TransitionEffectItem temp = (TransitionEffectItem) gridItem;
		mEffectType = temp.mEffectId;
		mOptionType = temp.mOptionId;
		
		// The engine is written before the preview starts, so the preview plays the newly chosen
		// effect.
		setApplyEffect();
		
		UxSlideEditorActivity context = (UxSlideEditorActivity) getActivity();
		context.startPreviewActivity();
		
		int nPage = CoCoreFunctionInterface.getInstance().getCurrentPageNumber();
		// Effect id 0 hides the page's transition icon; any other id shows it.
		context.showTransitionIcon(nPage, mEffectType != 0);
		
		new Handler().post( new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		// Option 배경 MAX : 6개
		return -1;
	}
	
	@Override
	protected ArrayList<String> getGroupTitleStringList() {
		// Built once, so later calls reuse the strings resolved on the first call.
		if (mGroupList == null) {
			mGroupList = new ArrayList<>();
			mGroupList.add(selfView.getContext().getString(R.string.common_none));
			mGroupList.add(selfView.getContext().getString(R.string.slide_show_transition_title));
			mGroupList.add(selfView.getContext().getString(R.string.slide_show_transition_title2));
			mGroupList.add(selfView.getContext().getString(R.string.slide_show_transition_title3));
		}

		return mGroupList;
	}
	
	@Override
	protected ArrayList<GridItem> getItemArrayAtIndex(int index) {
		switch (index) {
		case 0:
			// Passing -1 as the id array makes makeEffectItemArray return null, so the "none"
			// group gets no cell list.
			return makeEffectItemArray(0, -1, 0); // None
		case 1:
			return makeEffectItemArray(R.array.transition_subtle_effect_icon, R.array.transition_subtle_effect_id, 
					R.array.transition_subtle_option_id);		 // 은근한
		case 2:
			return makeEffectItemArray(R.array.transition_exciting_effect_icon, R.array.transition_exciting_effect_id,
					R.array.transition_exciting_option_id);	 // 흥미진진한
		case 3:
			return makeEffectItemArray(R.array.transition_dynamic_effect_icon, R.array.transition_dynamic_effect_id,
					R.array.transition_dynamic_option_id);// 역동적인
		default:
			return null;
		}
	}
	
	/**
	 * Icon, effect id and option id arrays are read in parallel by index, and the icon array's
	 * length drives the loop, so both id arrays must be at least as long. Example: with
	 * mEffectType 5 and ids {3, 5, 9}, only the second cell is created with its flag true.
	 */
	private ArrayList<GridItem> makeEffectItemArray(int effectIconArrayId, int effectIdArrayId, int effectOptionArrayId) {
		ArrayList<GridItem> effectItemArray = new ArrayList<>();
		// Returns null rather than the empty list already allocated.
		if (effectIdArrayId == -1) {
			return null;
		}
		
		TypedArray subEffectIcon = selfView.getContext().getResources().obtainTypedArray(effectIconArrayId);
		int[] subEffectId = selfView.getContext().getResources().getIntArray(effectIdArrayId);
		int[] subOptionId = selfView.getContext().getResources().getIntArray(effectOptionArrayId);
		
		for( int i=0; i < subEffectIcon.length(); i++) {
			// An entry with no resource falls back to the transparent color id.
			int icon = subEffectIcon.getResourceId(i, android.R.color.transparent);
			
			if (mEffectType == subEffectId[i]) {
				effectItemArray.add(new TransitionEffectItem(icon, subEffectId[i], subOptionId[i], true));
			} else {
				effectItemArray.add(new TransitionEffectItem(icon, subEffectId[i], subOptionId[i], false));
			}
		}
		// The icon ids were already copied into the cells, so the TypedArray can be recycled here.
		subEffectIcon.recycle();
		
		return effectItemArray;
	}
	
	/**
	 * Grid cell that carries the engine's effect and option ids next to the base item's drawable
	 * and flag.
	 */
	private class TransitionEffectItem extends UiBaseExpandableGridViewFragment.GridItem {

		int mEffectId;
		int mOptionId;
		
		public TransitionEffectItem(int drawable, int effectId, int optionId,
				boolean enableRotate) {
			super(drawable, enableRotate);
			
			this.mEffectId = effectId;
			this.mOptionId = optionId;
		}
	}
	
	private class TransitionGridAdapter extends ExpandableGridAdapter {

		private LayoutInflater inflater = null;
		
		public TransitionGridAdapter(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
		}
	
		/**
		 * convertView is never reused: each call inflates a new row. Group 0 becomes an empty
		 * layout when it has no children, otherwise an icon row; other groups are category
		 * headers.
		 */
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			RelativeLayout groupRow = (RelativeLayout)convertView;
			
			if( groupPosition == 0 && getChildrenCount( groupPosition ) == 0 ) {
				RelativeLayout relativeLayout = new RelativeLayout(selfView.getContext());
				return relativeLayout;
			} else {
				if (groupPosition == 0) {
					groupRow = (RelativeLayout)LayoutInflater.from(selfView.getContext()).inflate(R.layout.relative_icon_text_image_listitem, null);
					
		            // set icon
					ImageView icon = (ImageView) groupRow.findViewById(android.support.design.R.id.image);
					icon.setBackgroundResource(R.drawable.p7_rb_ico_effectnone);
					
					// set option
					ImageView option = (ImageView)groupRow.findViewById(R.id.option);
					// The done mark shows only while no effect is set.
					if (mEffectType != 0) {
						option.setVisibility(View.GONE);
					} else {
						option.setVisibility(View.VISIBLE);
						option.setBackgroundResource(R.drawable.p7_ed_btn_done);
					}
					
					// set name 
					TextView name = (TextView) groupRow.findViewById(R.id.name);
					name.setText(getGroupTitleStringList().get(groupPosition));
				} else {
					groupRow = (RelativeLayout)LayoutInflater.from(selfView.getContext()).inflate(R.layout.group_head, null);
					TextView title = (TextView)groupRow.findViewById(R.id.textview);
					title.setText(getGroupTitleStringList().get(groupPosition));
					
					groupRow.setFocusable(true);
					if( mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT_OPTION && 
							getGroupTitleStringList().size() == 1) {
						title.setVisibility( View.GONE );
					}
					// A category with no cells keeps its row but hides the title.
					if( allItemList.get( groupPosition ).size() == 0 ) {
						title.setVisibility( View.GONE );
					}
				}
			}
			groupRow.setPadding(paddingValue, 0, paddingValue, 0);
			return groupRow;
		}
	
		/**
		 * Each group has one child holding a whole GridView for the category's cells.
		 */
		public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, 
				View convertView, ViewGroup parent) {
			
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_grid_layout, null);
			}
			
			// The "none" group's child is collapsed to zero height.
			if(groupPosition == 0) {
				ViewGroup.LayoutParams lp = convertView.getLayoutParams();
				if( lp == null ) {
					lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
				}
				lp.height = 0;
				convertView.setLayoutParams(lp);
			} else {
				GridView gridview = (GridView)convertView.findViewById(com.privenex.uilibrary.R.id.gridview);
				GridImageAdapter adapter = new GridImageAdapter(inflater.getContext(), groupPosition);
				
				gridview.setNumColumns(getColumnCount());
				gridview.setAdapter(adapter);
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View clickedView, 
							int clickedPosition, long id) {
						// clickedPosition indexes the group's cell list through getChild.
						onGridItemClick( groupPosition, clickedPosition, getChild( groupPosition, clickedPosition ) );
					}
				});
				
				int itemHeight = adapter.getItemHeight();
				// Example: 14 cells in 6 columns give ceil(14 / 6.0) = 3 rows.
				int rowCount = (int) Math.ceil(allItemList.get(groupPosition).size() / (double) getColumnCount());
				int lineSpacing = (int)convertView.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing);
				// Every group but the last gets a bottom gap of two line spacings; the last gets
				// none.
				int bottomPadding = (groupPosition + 1 < getGroupTitleStringList().size()) 
						? (int) convertView.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing) * 2
						: 0;
				
				// The grid's full height is set explicitly. Example: item height 100, 3 rows,
				// spacing 8 and gap 16 give 300 + 16 + 16 = 332.
				int totalHeight = (itemHeight * (rowCount)) + (lineSpacing * (rowCount - 1)) + bottomPadding;
				
				ViewGroup.LayoutParams lp = convertView.getLayoutParams();
				if( lp == null ) {
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
				}
			    lp.height = totalHeight;
			    convertView.setLayoutParams(lp);
				 
				convertView.setPadding(paddingValue, 0, paddingValue, 0);
			}
			
			return convertView;
		}
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Reads the slide's settings before super.onViewCreated, so mEffectType is set before any
		// cell flags are computed.
		getSlideTransitionInfo();
		super.onViewCreated(view, savedInstanceState);
		
		paddingValue = (int) selfView.getContext().getResources().getDimension(R.dimen.dialog_common_content_padding_horizontal);
		
		transitionGridAdapter = new TransitionGridAdapter(selfView.getContext());
		expandableListView.setAdapter(transitionGridAdapter);
		
		int groupCount = getGroupTitleStringList().size();
		// Starts at 1 because group 0 has no grid to show.
		for( int i=1; i<groupCount; i++ ) {
			expandableListView.expandGroup( i );
		}
		expandableListView.setPadding(0, 0, 0, 0);
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if( groupPosition == 0 ) {
					mEffectType = 0;
					// With apply-all on, page 0 is passed, matching APPLY_ALL_PAGES.
					int nPage = !m_bApplyAllPages ? CoCoreFunctionInterface.getInstance().getCurrentPageNumber() : 0;
					// Clears effect and option to 0 while keeping duration and advance settings.
					CoCoreFunctionInterface.getInstance().setSlideShowEffect(nPage, 0,
							0, mDuration, mIsAdvClick, mIsAdvTime, mAdvTime);
					
					((UxSlideEditorActivity) getActivity()).showTransitionIcon(nPage, false);
					// The marks are rebuilt from mEffectType, so the "none" row shows its done mark.
					for( int i=1; i<allItemList.size(); i++ )
						allItemList.set( i, getItemArrayAtIndex( i ) );
					// Redraws rows so the done mark and cell flags follow the cleared effect.
					transitionGridAdapter.notifyDataSetChanged();
				}
				
				return true;
			}
		});
	}
	
	private void getSlideTransitionInfo() {
		
		EV.SLIDE_TRANSITION_INFO info = CoCoreFunctionInterface.getInstance().getSlideShowEffect(
				CoCoreFunctionInterface.getInstance().getCurrentPageNumber());
		mEffectType = info.nEffectType;
		mOptionType = info.nOptionType;
		mIsAdvClick = info.bAdvClick;
		mDuration = info.nDuration;
		mIsAdvTime = info.bAdvTime;
		mAdvTime = info.nAdvTime;
	}
	
	private void setApplyEffect() {
		if (m_bApplyAllPages) {
			CoCoreFunctionInterface.getInstance().setSlideShowEffect(APPLY_ALL_PAGES, mEffectType,
					mOptionType, mDuration, mIsAdvClick, mIsAdvTime, mAdvTime);
		} else {
			CoCoreFunctionInterface.getInstance().setSlideShowEffect(
					CoCoreFunctionInterface.getInstance().getCurrentPageNumber(),
					mEffectType, mOptionType, mDuration, mIsAdvClick, mIsAdvTime, mAdvTime);
		}
	}
	
	/**
	 * Returns true; onViewCreated installs its own TransitionGridAdapter on the list.
	 */
	@Override
	protected boolean hasChildClassAdapter() {
		return true;
	}

	@Override
	public String getTitleString(Activity act) {
		return act.getString(R.string.string_ribbon_unit_name_transition_effect);
	}

	@Override
	protected int getColumnCount() {
		// Used both for the grid's columns and for the row count behind each grid's height.
		return 6;
	}
}
