/*
 * Shows animation effects in a six-column expandable grid with one group each for entrance,
 * emphasis and exit effects. When the ribbon command is ANIMATION_EFFECT, a leading "none" row is
 * added and a tap edits the slide's last animation, stored at the engine index equal to the
 * animation count. Otherwise a tap adds a new animation to the current page. makeEffectItemArray
 * reads that last animation to mark the matching item as selected, and onGridItemClick turns the
 * chosen type into the engine's parameters through small lookup helpers. It then starts the
 * preview activity and dismisses the popup.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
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
import com.privenex.office.link.R;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.slide.UxSlidePreViewActivity;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.common.UiBaseExpandableGridViewFragment;
import com.privenex.office.uxcontrol.fragment.slide.listener.OnTransitionCloseListener;

import java.util.ArrayList;

public class UiAnimationFragment extends UiBaseExpandableGridViewFragment {
	/**
	 * Group titles, built on the first call and then returned unchanged, so the mode seen on that
	 * first call fixes whether the list holds 3 or 4 groups.
	 */
	private ArrayList<String> mGroupList;
	private AnimationGridAdapter animationGridAdapter;
	/**
	 * Horizontal padding that the adapter puts on every header and child row, while the list
	 * itself gets zero padding.
	 */
	private int paddingValue;
	/**
	 * getGroupView reads a value of zero here as "no animation" when drawing the "none" row.
	 */
	private int mAnimationType;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The adapter is attached before any group is expanded, since expandGroup works on the
		// adapter's groups.
		animationGridAdapter = new AnimationGridAdapter(selfView.getContext());
		expandableListView.setAdapter(animationGridAdapter);

		int iGroupCnt = getGroupTitleStringList().size();
		// In ANIMATION_EFFECT mode group 0 is the "none" header with no grid, so expansion starts
		// at 1 and it stays collapsed.
		for (int i = mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT ? 1 : 0; i < iGroupCnt; i++) {
			expandableListView.expandGroup(i);
		}

		paddingValue = (int)selfView.getContext().getResources().getDimension(R.dimen.dialog_common_content_padding_horizontal);
		expandableListView.setPadding(0, 0, 0, 0);
		// Because the listener returns true for every header, taps never collapse or expand a
		// group; only the "none" header in ANIMATION_EFFECT mode acts on a tap.
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				// In ANIMATION_EFFECT mode, a tap on the group 0 ("none") header deletes the last
				// animation, if any exist, then closes the popup. The engine index passed equals
				// the count, so it points at the last entry.
				if(mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT && groupPosition == 0) {
					if(mCoreInterface.getSlideAnimationList_Count() > 0) {
						mCoreInterface.setAnimationDelete(mCoreInterface.getSlideAnimationList_Count());
					}
					UiNavigationController.getInstance().dismiss();
				}
				return true;
			}
		});
	}

	// 자식 레이아웃의 width를 가져가면 부모의 width와 일치해야 한다.
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	protected int getColumnCount() {
		return 6;
	}

	@Override
	protected ArrayList<String> getGroupTitleStringList() {
		if (mGroupList == null) {
			mGroupList = new ArrayList<String>();

			if (mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT ) {
				mGroupList.add(selfView.getContext().getString(R.string.common_none));
			}

			mGroupList.add(selfView.getContext().getString(R.string.slide_ani_title_01));
			mGroupList.add(selfView.getContext().getString(R.string.slide_ani_title_04));
			mGroupList.add(selfView.getContext().getString(R.string.slide_ani_title_02));
		}

		return mGroupList;
	}

	/**
	 * Group indexes are shifted by one in ANIMATION_EFFECT mode. An index with no case, such as 4
	 * in that mode or 3 otherwise, returns null.
	 */
	@Override
	protected ArrayList<GridItem> getItemArrayAtIndex(int index) {
		ArrayList<GridItem> listList = null;

		if(mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT){
			switch(index) {
				case 0:
					// The -1 icon array id makes makeEffectItemArray return an empty list before
					// any resource is read.
					listList = makeEffectItemArray(0, -1,0);
					break;
				case 1:
					listList = makeEffectItemArray(index, R.array.animation_entrance_effect_icon,R.array.animation_entrance_type);
					break;
				case 2:
					listList = makeEffectItemArray(index, R.array.animation_empha_effect_icon,R.array.animation_empha_type);
					break;
				case 3:
					listList = makeEffectItemArray(index, R.array.animation_exit_effect_icon,R.array.animation_exit_type);
					break;
			}
		} else {
			switch(index) {
				case 0:
					listList = makeEffectItemArray(index, R.array.animation_entrance_effect_icon, R.array.animation_entrance_type);
					break;
				case 1:
					listList = makeEffectItemArray(index, R.array.animation_empha_effect_icon, R.array.animation_empha_type);
					break;
				case 2:
					listList = makeEffectItemArray(index, R.array.animation_exit_effect_icon, R.array.animation_exit_type);
					break;
			}

		}

		return listList;

	}

	/**
	 * Carries the engine animation type for one grid cell, which onGridItemClick reads back.
	 */
	private class AnimationEffectItem extends GridItem {
		private int mAnimationType;
		public AnimationEffectItem(int imgRes, int animationType, boolean isSelected) {
			super(imgRes, isSelected);
			mAnimationType = animationType;
		}
	}

	/**
	 * Icon j and type value j come from parallel resource arrays, so the type array needs at least
	 * as many entries as the icon array.
	 */
	private ArrayList<GridItem> makeEffectItemArray(int index, int iconArray, int typeArray)
	{
		ArrayList<GridItem> listItem = new ArrayList<>();
		// The -1 id marks the "none" group (as in UiTransitionFragment): it carries no grid items.
		if (iconArray == -1)
			return listItem;

		TypedArray a = selfView.getContext().getResources().obtainTypedArray(iconArray);
		int[] animationArray = selfView.getContext().getResources().getIntArray(typeArray);

		// Reads the slide's last animation (engine index equals the count). This also refreshes
		// mAnimationType, which the "none" row's check mark reads.
		mAnimationType = mCoreInterface.getAnimationInfo(mCoreInterface.getSlideAnimationList_Count()).nAnimationType;
		// The preset is read from the same engine index as the type. Because a cell is selected
		// only when both match, a type value that appears in two groups is marked only in the
		// group whose preset matches.
		int presetType = mCoreInterface.getAnimationInfo(mCoreInterface.getSlideAnimationList_Count()).nPresetType;
		int nType = 0;
		int resId = android.R.color.transparent;

		// Group index to preset type: 0→2, 1→1, 2→3, anything else→0. getPresetType uses the same
		// mapping, and the two must stay in sync. In ANIMATION_EFFECT mode the "none" group
		// shifts the effect groups to 1..3.
		switch(mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT ? index - 1 : index){
			case 0 : nType = 2; break;
			case 1 : nType = 1; break;
			case 2 : nType = 3; break;
		}
		for (int j = 0; j < a.length(); j++) {
			resId = a.getResourceId(j, android.R.color.transparent);

			// Example: in ANIMATION_EFFECT mode index 2 switches on 1, so nType is 1. A cell is
			// checked only if the last animation has preset 1 and its type equals
			// animationArray[j].
			if (mAnimationType == animationArray[j] && presetType == nType ){
				listItem.add(new AnimationEffectItem(resId, animationArray[j], true));
			} else{
				listItem.add(new AnimationEffectItem(resId, animationArray[j], false));
			}
		}
		// Releases the TypedArray once all resource ids have been copied out.
		a.recycle();
		return listItem;

	}

	/**
	 * Example outside ANIMATION_EFFECT mode: type 7 tapped in group 0 gives preset 2, direction
	 * 21, shapes 1, and zero for spoke, vanishing point, transparency, scale, angle and color.
	 */
	@Override
	protected void onGridItemClick(int groupPosition, int childPosition, GridItem item) {

		int nPageIdx = mCoreInterface.getCurrentPageNumber();
		int nAnimationType = ((AnimationEffectItem)item).mAnimationType;
		// Applies the same one-group shift for the "none" row that makeEffectItemArray uses, so
		// presets line up with the selection marks.
		int nPresetType = getPresetType(mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT ? groupPosition - 1 : groupPosition);
		int nDirectionType = getDirectionType(nAnimationType, nPresetType);
		int nShapesType = getShapesType(nAnimationType);
		int nSpokeType = getSpokeType(nAnimationType);
		int nVanishingPointType = getVanishingPointType(nAnimationType);
		int nTransparency = getTranparency(nAnimationType);
		int nScaleX = getScaleX(nAnimationType);
		int nScaleY = getScaleY(nAnimationType);
		int nAngle = getAngle(nAnimationType, nPresetType);
		long lColor = getColor(nAnimationType);

		if (mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT) {
			// Overwrites the animation at the index equal to the count, the same entry that
			// makeEffectItemArray read, instead of adding one.
			mCoreInterface.setSlideAnimation(mCoreInterface.getSlideAnimationList_Count(), nAnimationType, nDirectionType, nShapesType,
					nSpokeType, nVanishingPointType, nPresetType, 0, 0, 0, (int)lColor, nTransparency, nScaleX, nScaleY, nAngle);

		} else {
			// Appends a new animation to the page that is current when the tap happens.
			mCoreInterface.setSlideAnimationAdd(nPageIdx, nAnimationType, nDirectionType, nShapesType,
					nSpokeType, nVanishingPointType, nPresetType, 0, 0, 0, (int)lColor, nTransparency, nScaleX, nScaleY, nAngle);
		}

		// 선택한 이펙트 미리 보여루기
		previewSlideShow();
		// The popup is dismissed after the preview activity has been started.
		UiNavigationController.getInstance().dismiss();
	}

	/**
	 * Returns -1 for types 15, 22, 24 and 25 and 0 for every other type. The caller widens it to
	 * long and casts it back to int.
	 */
	private int getColor(int nAnimationType){
		int lColor = 0;

		switch (nAnimationType){
			case 15:
			case 22:
			case 24:
			case 25:
				lColor = -1;
				break;
		}
		return lColor;
	}

	/**
	 * Sets transparency 25 only for type 21. Like the other single-value helpers below, it returns
	 * 0 for any type it does not list.
	 */
	private int getTranparency(int nAnimationType){

		int nTransparency = 0;

		switch (nAnimationType){
			case 21: //transparency(25%)
				nTransparency = 25;
				break;
		}
		return nTransparency;
	}

	/**
	 * Type 17 is the only type with a scale: 25 for X here and 100 for Y in getScaleY.
	 */
	private int getScaleX(int nAnimationType){

		int nScaleX = 0;

		switch (nAnimationType){
			case 17:
				nScaleX = 25;
				break;
		}
		return nScaleX;
	}

	private int getScaleY(int nAnimationType){

		int nScaleY = 0;
		switch (nAnimationType){
			case 17:
				nScaleY = 100;
				break;
		}
		return nScaleY;
	}

	/**
	 * Type 7 alone gets shapes type 1, and it is also the one type whose direction depends on the
	 * preset.
	 */
	private int getShapesType(int nAnimationType){

		int nShapesType = 0;

		switch (nAnimationType){
			case 7:
				nShapesType = 1;
				break;
		}
		return nShapesType;
	}

	/**
	 * Type 11 alone gets vanishing point 1.
	 */
	private int getVanishingPointType(int nAnimationType){

		int nVanishingPointType = 0;

		switch (nAnimationType){
			case 11:
				nVanishingPointType = 1;
				break;
		}
		return nVanishingPointType;
	}

	/**
	 * Type 8 alone gets spoke type 1.
	 */
	private int getSpokeType(int nAnimationType){

		int nSpokeType = 0;

		switch (nAnimationType){
			case 8:
				nSpokeType = 1;
				break;
		}
		return nSpokeType;
	}

	/**
	 * The angle depends on both inputs: type 12 with preset 1 gives 360, and type 12 with any
	 * other preset gives 0.
	 */
	private int getAngle(int nAnimationType, int nPresetType){

		int nAngle = 0;

		switch (nAnimationType){
			case 12:
				if(nPresetType == 1){
					nAngle = 360;
				}
				break;
		}
		return nAngle;
	}

	/**
	 * Example: type 7 tapped in the group that maps to preset 2 gives direction 21, while type 7
	 * in any other group gives 22.
	 */
	private int getDirectionType(int nAnimationType, int nPresetType){

		int nDirectionType = 0;

		switch (nAnimationType){
			case 3:
			case 6:
				nDirectionType = 1;
				break;
			case 4:
			case 35:
				nDirectionType = 17;
				break;
			case 5:
				nDirectionType = 25;
				break;
			case 7:
				if(nPresetType == 2 ){
					nDirectionType = 21;
				} else {
					nDirectionType = 22;
				}
				break;
			case 9:
				nDirectionType = 19;
				break;
			case 34:
				nDirectionType = 12;
				break;
		}
		return nDirectionType;
	}

	/**
	 * Any index outside 0..2 returns 0, including -1 from the "none" group.
	 */
	private int getPresetType(int index){
		int nType = 0;
		switch(index){
			case 0 : nType = 2; break;
			case 1 : nType = 1; break;
			case 2 : nType = 3; break;
		}
		return nType;
	}

	/**
	 * The 0 passed on is not read by the listener below.
	 */
	private void previewSlideShow() {
		if (m_oListener != null) {
			m_oListener.onTransitionClose(0);
		}
	}

	/**
	 * The activity is read and cast to UxSlideEditorActivity once, when this fragment object is
	 * constructed, not when the preview starts.
	 */
	private OnTransitionCloseListener m_oListener = new OnTransitionCloseListener() {
		UxSlideEditorActivity activity = (UxSlideEditorActivity)UiNavigationController.getInstance().getActivity();

		@Override
		public void onTransitionClose(int nAnimationIdx) {

			// The preview opens at the engine's current page and receives the current screen
			// orientation.
			Intent intent = new Intent(activity, UxSlidePreViewActivity.class);
			intent.putExtra("START_PAGE_NUM", CoCoreFunctionInterface.getInstance().getCurrentPageNumber());
			intent.putExtra("ORIENTATION", getResources().getConfiguration().orientation);
			// Started from the fragment, so a result for request code 13 comes back through this
			// fragment's onActivityResult.
			startActivityForResult(intent, 13);
		}
	};

	@Override
	public String getTitleString(Activity activity) {
		int strId = 0;
		if(mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT){
			strId = R.string.string_ribbon_unit_name_animation_effect;
		} else {
			strId = R.string.string_slideeditor_add_animation;
		}

		return activity.getString(strId);
	}

	@Override
	protected boolean hasChildClassAdapter() {
		return true;
	}

	/**
	 * Builds group headers and one child row per group holding a GridView, with special views for
	 * the "none" group.
	 */
	private class AnimationGridAdapter extends ExpandableGridAdapter {
		private LayoutInflater inflater = null;

		public AnimationGridAdapter(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			// The recycled convertView is not reused: every branch below returns a newly created
			// or inflated layout.
			RelativeLayout linearLayout = (RelativeLayout)convertView;

			// A group 0 that reports no children gets a bare empty layout instead of a header.
			if(groupPosition == 0 && getChildrenCount(groupPosition) == 0){
				linearLayout = new RelativeLayout(selfView.getContext());
				return linearLayout;
			}
			// The "none" header is a full list row with an icon and a title. Its check mark is
			// shown only while mAnimationType is 0.
			if(mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT && groupPosition==0) {
				RelativeLayout linearLayoutNone = (RelativeLayout)LayoutInflater.from(selfView.getContext()).inflate(R.layout.relative_icon_text_image_listitem,null);
				ImageView imageView = (ImageView)linearLayoutNone.findViewById(android.support.design.R.id.image);
				imageView.setBackgroundResource(R.drawable.p7_rb_ico_effectnone);

				ImageView optionView = (ImageView)linearLayoutNone.findViewById(R.id.option);
				if(mAnimationType != 0) {
					optionView.setVisibility(View.GONE);
				} else {
					optionView.setVisibility(View.VISIBLE);
					optionView.setBackgroundResource(R.drawable.p7_ed_btn_done);
				}
				TextView tvName = (TextView) linearLayoutNone.findViewById(R.id.name);
				tvName.setText(getGroupTitleStringList().get(groupPosition));

				linearLayoutNone.setPadding(paddingValue, 0, paddingValue, 0);
				return linearLayoutNone;
			}

			linearLayout = (RelativeLayout) LayoutInflater.from(selfView.getContext()).inflate(R.layout.group_head, null);
			TextView tv = (TextView)linearLayout.findViewById(R.id.textview);
			tv.setText(getGroupTitleStringList().get(groupPosition));

			linearLayout.setFocusable(true);

			// A group title is hidden when it is the only group in ANIMATION_EFFECT_OPTION mode,
			// or when its group has no items.
			if(mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT_OPTION) {
				if(getGroupTitleStringList().size() == 1){
					tv.setVisibility(View.GONE);
				}
			}
			if(allItemList.get(groupPosition).size() == 0){
				tv.setVisibility(View.GONE);
			}

			linearLayout.setPadding(paddingValue, 0, paddingValue, 0);
			return linearLayout;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_grid_layout, null);
			}

			// The "none" group's child is kept in the list but sized to zero height, so nothing
			// shows below that header.
			if (mRibbonCommandEvent == RibbonCommandEvent.ANIMATION_EFFECT && groupPosition==0) {
				ViewGroup.LayoutParams lp = convertView.getLayoutParams();
				if (lp == null) {
					lp = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							0);
				}

				lp.height = 0;
				convertView.setLayoutParams(lp);

			} else {
				// Each child row holds one GridView that shows all of its group's items.
				GridView gridView = (GridView) convertView.findViewById(com.privenex.uilibrary.R.id.gridview);

				final GridImageAdapter imageAdapter = new GridImageAdapter(inflater.getContext(),
						groupPosition);
				gridView.setNumColumns(getColumnCount());
				gridView.setAdapter(imageAdapter);

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent , View v , int position, long id ) {
						// position is the cell's index within the grid, so it is used directly as
						// the child index of the group.
						onGridItemClick(groupPosition, position, getChild(groupPosition, position));
					}
				});

				int childItemHeight = imageAdapter.getItemHeight();
				// Worked example: 14 items in 6 columns gives ceil(14/6) = 3 rows. With a 100 px
				// item height and 8 px spacing, the height is 300 + 2*8, plus 2*8 more if a group
				// follows, for 332 in total.
				int height = (int) ((Math.ceil(allItemList.get(groupPosition).size() / (double) getColumnCount())) * childItemHeight)
						+ (int) (((Math.ceil(allItemList.get(groupPosition).size() / (double) getColumnCount())) - 1) * (int)convertView.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing))
						+ (groupPosition + 1 < getGroupTitleStringList().size() ? (int)convertView.getContext().getResources().getDimension(R.dimen.grid_item_line_spacing)*2 : 0);

				// A row inflated with a null parent has no layout params, so new ones are created
				// before the height is set.
				ViewGroup.LayoutParams lp = convertView.getLayoutParams();
				if (lp == null) {
					lp = new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							height);
				}

				lp.height = height;
				convertView.setLayoutParams(lp);

				convertView.setPadding(paddingValue, 0, paddingValue, 0);
			}

			return convertView;
		}
	}
}
