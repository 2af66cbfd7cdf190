/*
 * Shows groups of image tiles in an ExpandableListView, one titled header per group, with a
 * fixed-column GridView as the single child under each header. Subclasses supply the group titles,
 * each group's items, the column count and the click handling. onViewCreated builds allItemList by
 * asking for one item list per title, so the list positions and the title positions stay aligned.
 * Unless a subclass brings its own adapter, ExpandableGridAdapter binds each group to a
 * GridImageAdapter over allItemList and expands every group. Each child's height is worked out
 * from the row count so the whole grid shows without scrolling inside the list.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;

import java.util.ArrayList;

abstract public class UiBaseExpandableGridViewFragment extends UiCommonBaseFragment {

	protected ExpandableListView expandableListView;
	protected ArrayList<ArrayList<GridItem>> allItemList;
	protected View selfView;
	protected CoCoreFunctionInterface mCoreInterface =  CoCoreFunctionInterface.getInstance();
	/**
	 * Smallest tile height in pixels, read from resources in onCreateView; tiles and row height
	 * calculations never use less than this.
	 */
	protected int mItemMinimumHeight;
	protected ExpandableGridAdapter expandableGridAdapter;
	/**
	 * Set by the event constructor and replaced by getActivity() when that is non-null, so
	 * resource lookups and drawable state still have an activity.
	 */
	protected FragmentActivity mActivity; //축소모드인 Frag에는 getActivity가 Null인 경우가 있다.

	
	public UiBaseExpandableGridViewFragment() {}
	
	public UiBaseExpandableGridViewFragment(RibbonCommandEvent event, FragmentActivity activity) {
		this.mRibbonCommandEvent = event;
		this.mActivity = activity;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		selfView = inflater.inflate(R.layout.fragment_frame_expandable_gridview, container, false);
		
		if(getActivity() != null) {
			mActivity = getActivity();
		}
		
		// Needs mActivity, so a fragment built with the no-argument constructor must already be
		// attached.
		mItemMinimumHeight = (int) mActivity.getResources().getDimension(R.dimen.common_gridview_item_minimun_height);
		return selfView;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		//get ListView
		expandableListView = (ExpandableListView) selfView.findViewById(R.id.expandableListView);
		expandableListView.setItemsCanFocus(true);
		
		allItemList = new ArrayList<>();
		
		if(mCoreInterface == null) {
			mCoreInterface =  CoCoreFunctionInterface.getInstance();
		}
		
		// Item lists are added in title order, and both adapters index allItemList by group
		// position. getItemArrayAtIndex must therefore answer for every index from 0 to titles
		// size minus one.
		for (int i = 0; i < getGroupTitleStringList().size(); i++) {
			allItemList.add(getItemArrayAtIndex(i));
		}
		
		//기본 어댑터 사용 시 Selector 를 투명하게 설정
		if(!hasChildClassAdapter()) {
			// Each group has a single child row holding the whole grid, so the list's own row
			// highlight would cover the entire grid.
			expandableListView.setSelector(android.R.color.transparent);
			
			expandableGridAdapter = new ExpandableGridAdapter(selfView.getContext());
			expandableListView.setAdapter(expandableGridAdapter);
		
			/*set Group Exapanded*/
			int mSize = getGroupTitleStringList().size();
			
			// Every group starts expanded so the grids are visible without tapping the headers.
			for(int i=0; i<mSize; i++) {
				expandableListView.expandGroup(i);
			}
		}
		// Runs for the default adapter and for subclass adapters alike.
		expandableListView.setDividerHeight(0);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	protected abstract ArrayList<String> getGroupTitleStringList();
	protected abstract ArrayList<GridItem> getItemArrayAtIndex(int index);
	protected abstract int getColumnCount();
	protected abstract void onGridItemClick(int groupPosition, int position, GridItem clickedItem);
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}

    /**
     * Grid item top-bottom padding 제거 flag return 함수
     * @return top-bottom padding 제거 여부
     */
    @Override
    public boolean needRemoveTopBottomPadding() {
    	return true;
    }


	/**
	 * 자식 클래스가 slideFragment등을 위해 별도의 어답터를 사용해야 할 경우 overriding해야 함.
	 */
	protected boolean hasChildClassAdapter() {
		return false;
	}

	/**
	 * One tile: the drawable resource to show and whether it is drawn with the selected
	 * background.
	 */
	public class GridItem {
		protected int imageResourceId;
		protected boolean mbChecked = false;
		
		public GridItem(int imageResourceId, boolean isChecked) {
			this.imageResourceId = imageResourceId;
			this.mbChecked = isChecked;
		}
		
	}
	
	/**
	 * Feeds the GridView of a single group; index is that group's position in allItemList.
	 */
	public class GridImageAdapter extends BaseAdapter {
		protected Context mContext;
		protected int index;
		
		public GridImageAdapter(Context c, int index) {
			mContext = c;
			this.index = index;
		}

		@Override
		public int getCount() {
			return allItemList.get(index).size();
		}
		
		/**
		 * Row height comes from the first item's drawable, raised to mItemMinimumHeight when
		 * smaller. For example, a 36px icon with a 48px minimum gives 48, and a 60px icon gives
		 * 60. An empty group gives 0.
		 */
		public int getItemHeight(){
			
			if(getCount() == 0) {
				return 0;
			}
			
			Drawable mDrawable = null;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mDrawable = mContext.getDrawable(getItem(0).imageResourceId);
			} else {
				mDrawable = mContext.getResources().getDrawable(getItem(0).imageResourceId);
			}
			
			int originalItemHeight = mDrawable.getIntrinsicHeight();
			
			if(mItemMinimumHeight > originalItemHeight) {
				return mItemMinimumHeight;
			} else {
				return originalItemHeight;
			}
		}

		@Override
		public GridItem getItem(int position) {
			return allItemList.get(index).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout linearLayout = null;
			// A recycled view is always one this method built, a LinearLayout whose child 0 is the
			// ImageView.
			if (convertView == null) {
				linearLayout = new LinearLayout(mContext);
				ImageView imageView = new ImageView(mContext);
				linearLayout.addView(imageView);
			} else {
				linearLayout = (LinearLayout) convertView;
			}
			((ImageView) linearLayout.getChildAt(0)).setImageDrawable(CommonControl.getEnableStateDrawable(UiBaseExpandableGridViewFragment.this.mActivity, getItem(position).imageResourceId));
			linearLayout.setMinimumHeight(mItemMinimumHeight);
			linearLayout.setGravity(Gravity.CENTER);
			
			//클릭된 것은 색을 진하게 처리.
			if (allItemList.get(index).get(position).mbChecked) {
				linearLayout.setBackgroundResource(R.color.gridview_item_selected_color);
			} else {
				// Clearing the background matters because a recycled tile may still show the
				// selected colour from an earlier position.
				linearLayout.setBackgroundResource(0);
			}

			return linearLayout;
		}
	}

	public class ExpandableGridAdapter extends BaseExpandableListAdapter {
		
		private LayoutInflater inflater=null;

		public ExpandableGridAdapter(Context context)
		{
			inflater=LayoutInflater.from(context);
		}

		@Override
		public GridItem getChild(int groupPosition, int childPosition)
		{
			return allItemList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}

		/**
		 * Builds the one child of a group: a GridView given a fresh adapter and click listener on
		 * every bind, so a recycled view never keeps a previous group's items.
		 */
		@Override
		public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_grid_layout, null);
			}
			GridView gridView = (GridView) convertView.findViewById(com.privenex.uilibrary.R.id.gridview);
			GridImageAdapter gridImageAdapter = new GridImageAdapter(inflater.getContext(), groupPosition);
			gridView.setNumColumns(getColumnCount());
			gridView.setAdapter(gridImageAdapter);
			
			//클릭 이벤트 처리
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int gridViewPosition, long id) {
					// Grid positions map straight onto the group's item list, so the grid position
					// doubles as the child index.
					onGridItemClick(groupPosition, gridViewPosition, getChild(groupPosition, gridViewPosition));
				}
			});

			int gridItemHeight = gridImageAdapter.getItemHeight();
			int itemCount = allItemList.get(groupPosition).size();
			// Example: 7 items in 3 columns gives ceil(7 / 3.0) = 3 rows.
			int lineCount = (int)Math.ceil(itemCount / ((double)getColumnCount()));
			int itemLineSize = (int)convertView.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing);
			int groupSpacing = 0;
	
			if(groupPosition + 1 < getGroupTitleStringList().size()){
				groupSpacing	= (int)convertView.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing) * 2;
			}
			
			// With a 48px tile, an 8px line spacing and 3 rows, the result is 48*3 + 8*2 = 160. A
			// group that is not last adds 16 for a height of 176. The last group gets no group
			// spacing and instead adds 8 below, for 168.
			int cHeight = (gridItemHeight * lineCount) + (itemLineSize * (lineCount - 1)) +  groupSpacing;

			if(groupPosition == getGroupTitleStringList().size() - 1
			   && gridView != null){
				cHeight += (int)convertView.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing);
			}
			
			ViewGroup.LayoutParams lp = convertView.getLayoutParams();
			
			if(lp == null) {
				// Rows inside a ListView-based container take AbsListView.LayoutParams; a freshly
				// inflated view has none yet.
				lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cHeight);
			}
			
			lp.height = cHeight;
			convertView.setLayoutParams(lp);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			// Always one child per group, the grid that holds all of that group's items.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			return getGroupTitleStringList().get(groupPosition);
		}

		@Override
		public int getGroupCount()
		{
			return getGroupTitleStringList().size();
		}

		@Override
		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			
			RelativeLayout groupView = (RelativeLayout) convertView;

			if(groupPosition == 0 && getChildrenCount(groupPosition) == 0) {
				return new RelativeLayout(selfView.getContext());
			}

			// A new header is inflated on each call and convertView is not reused.
			groupView =(RelativeLayout) LayoutInflater.from(selfView.getContext()).inflate(R.layout.group_head, null);

			TextView textView = (TextView) groupView.findViewById(R.id.textview);
			textView.setText(getGroupTitleStringList().get(groupPosition));
			groupView.setFocusable(true);

			// 애니메이션 Option 에서 그룹이 하나뿐이면 제목을 숨긴다.
			if(mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT_OPTION &&
					getGroupTitleStringList().size() == 1) {
				textView.setVisibility(View.GONE);
			}

			// 항목이 없는 그룹은 제목을 숨긴다.
			if(allItemList != null && allItemList.get(groupPosition) != null) {
				if(allItemList.get(groupPosition).size() == 0) {
					textView.setVisibility(View.GONE);
				}
			}

			// Only a first group whose title is shown gets top padding. Hidden titles and later
			// groups sit flush.
			if( groupPosition == 0 && textView.getVisibility() != View.GONE ) {

				groupView.setPadding(0, (int)groupView.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing), 0, 0);
			} else {
				groupView.setPadding(0, 0, 0, 0);
			}
			return groupView;
		}

		@Override
		public boolean hasStableIds()
		{
			// Ids are plain positions, which stay stable because the group and item layout is
			// fixed once onViewCreated has run.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return true;
		}
	}
}
