/*
 * Lists the current slide's animations in a recycler list whose rows can be dragged to reorder and
 * swiped to reveal a delete button. The data provider copies each animation's preset and type from
 * the engine once, when it is built. Every remove or move then updates both its own list and the
 * engine, and the engine's indexes are the list positions plus one. Each row's icon and name are
 * looked up in resource arrays by turning the animation type into an array position.
 */
package com.privenex.office.uxcontrol.fragment.slide;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableItemAdapter;
import com.privenex.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableViewItemHolder;
import com.privenex.office.uxcontrol.customwidget.recyclerview.RecyclerListViewFragment;
import com.privenex.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;
import com.privenex.office.uxcontrol.fragment.NavigationRightButtonStyle;

import java.util.ArrayList;

public class UiAnimationListFragment extends RecyclerListViewFragment implements E.EV_SLIDESHOW_ANIMATION_TYPE {
	/**
	 * Preset values as stored by the engine. They match getPresetType in UiAnimationFragment:
	 * emphasis 1, entrance 2, exit 3.
	 */
	private final int ANIMATION_EMPHASIS_EFFECT =  1;
	private final int ANIMATION_ENTRANCE_EFFECT =  2;
	private final int ANIMATION_EXIT_EFFECT =  3;
	private CoCoreFunctionInterface mCoreInterface;
	private UiAnimationListDataProvider dataProvider;
	private UiAnimationListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The engine interface must be set before the data provider is built, because the
		// provider's constructor reads the animation list from it.
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		dataProvider = new UiAnimationListDataProvider();
		adapter = new UiAnimationListAdapter(dataProvider);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public NavigationRightButtonStyle getNavigationRightButtonStyle() {
		return NavigationRightButtonStyle.NavigationRightButtonStyle_Close;
	}

	@Override
	protected AbstractDataProvider getDataProvider() {
		return dataProvider;
	}

	@Override
	protected BaseDraggableSwipeableItemAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Worked mapping: emphasis type 15 gives index 1 and type 12 gives index 3; entrance type n
	 * gives n-1; exit types 33, 34, 35 and 36 give 0, 2, 3 and 9, and any other exit type gives
	 * n-1.
	 */
	private int getAniamtionIconId(int nPresetType, int nAnimationType){
		int nIdx = 0;
		TypedArray typedArray = null;
		switch(nPresetType){
			case ANIMATION_EMPHASIS_EFFECT:
				typedArray = getActivity().getResources().obtainTypedArray(R.array.animation_empha_effect_icon);

				nIdx = nAnimationType != 12 ? nAnimationType - 14 : 3;
				break;

			case ANIMATION_ENTRANCE_EFFECT:
				typedArray = getActivity().getResources().obtainTypedArray(R.array.animation_entrance_effect_icon);

				nIdx = nAnimationType  - 1;
				break;

			case ANIMATION_EXIT_EFFECT:
				typedArray = getActivity().getResources().obtainTypedArray(R.array.animation_exit_effect_icon);

				switch(nAnimationType){
					case 33:
						nIdx = 0;
						break;
					case 34:
						nIdx = 2;
						break;
					case 35:
						nIdx = 3;
						break;
					case 36:
						nIdx = 9;
						break;
					default :
						nIdx = nAnimationType - 1;
				}
				break;

		}

		// The resource id is copied out before the TypedArray is recycled.
		int resId = typedArray.getResourceId(nIdx  , android.R.color.transparent);
		typedArray.recycle();
		return resId;
	}

	/**
	 * Uses the same type-to-index mapping as getAniamtionIconId, so a row's icon and name come
	 * from the same position in their arrays.
	 */
	private String getAniamtionName(int nPresetType, int nAnimationType){
		int nIdx = 0;
		String[] arrTitle = null;
		switch(nPresetType){
			case ANIMATION_EMPHASIS_EFFECT:
				arrTitle = getActivity().getResources().getStringArray(R.array.animation_empha_name);

				nIdx = nAnimationType != 12 ? nAnimationType - 14 : 3;
				break;

			case ANIMATION_ENTRANCE_EFFECT:
				arrTitle = getActivity().getResources().getStringArray(R.array.animation_entrance_name);

				nIdx = nAnimationType  - 1;
				break;

			case ANIMATION_EXIT_EFFECT:
				arrTitle = getActivity().getResources().getStringArray(R.array.animation_exit_name);

				switch(nAnimationType){
					case 33:
						nIdx = 0;
						break;
					case 34:
						nIdx = 2;
						break;
					case 35:
						nIdx = 3;
						break;
					case 36:
						nIdx = 9;
						break;
					default :
						nIdx = nAnimationType - 1;
				}
				break;

		}

		return arrTitle[nIdx];
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void onItemViewClicked(View v, int position) {

	}

	@Override
	public void onBackgroundRightButtonClicked(View v, int position) {

		// The provider deletes the item from both its list and the engine, and only then is the
		// adapter told, so the row disappears after the data has changed.
		getDataProvider().removeItem(position);
		adapter.notifyItemRemoved(position);
	}

	@Override
	public void onBackgroundLeftButtonClicked(View v, int position) {
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_ribbon_unit_name_animation_list);
	}

	@Override
	protected boolean useSwipeFeature() {
		return true;
	}

	@Override
	protected boolean useDragFeature() {
		return true;
	}

	@Override
	public void onItemRemoved(int position) {
	}

	@Override
	public void onItemPinned(int position) {
	}

	// UiAnimationListDataProvider 클래스의 데이터 정보를 확인 하는 클래스
	private class UiAnimationListDataProvider extends AbstractDataProvider {
		private ArrayList<UiAnimationListConcreteData> mItemArray = null;
		private UiAnimationListConcreteData mConcreteData = null;
		/**
		 * This is only ever reset to -1, in moveItem.
		 */
		private int mLastRemovedPosition = -1;

		public class UiAnimationListConcreteData extends Data {
			private long id;
			private int presetType;
			private int animationType;

			/**
			 * Keeps a snapshot of preset and type. The id is the item's list position when the
			 * provider was built and stays with the item after moves, so ids remain stable.
			 */
			public UiAnimationListConcreteData(long id, EV.SLIDE_ANIMATION_INFO animationInfo) {
				this.id = id;
				this.presetType = animationInfo.nPresetType;
				this.animationType = animationInfo.nAnimationType;

			}

			@Override
			public long getId() {
				return id;
			}

		}

		/**
		 * Engine indexes here run from 1 to the count, so list item i comes from engine entry i+1.
		 */
		public UiAnimationListDataProvider(){
			mItemArray = new ArrayList<UiAnimationListConcreteData>();

			for (int i=0; i<mCoreInterface.getSlideAnimationList_Count(); i++) {
				mItemArray.add(new UiAnimationListConcreteData(i, mCoreInterface.getAnimationInfo(i+1)));
			}
		}
		@Override
		public int getCount() {
			return mItemArray.size();
		}

		@Override
		public Data getItem(int index) {
			return mItemArray.get(index);
		}

		/**
		 * Example: removing list position 0 deletes engine entry 1. The later entries then shift
		 * down in both the list and the engine.
		 */
		@Override
		public void removeItem(int position) {
			mItemArray.remove(position);

			mCoreInterface.setAnimationDelete(position+1);
		}

		/**
		 * Example: moving position 0 to 2 removes the item, inserts it at index 2 of the shortened
		 * list, and asks the engine to move entry 1 to entry 3.
		 */
		@Override
		public void moveItem(int fromPosition, int toPosition) {
			if (fromPosition == toPosition) {
				return;
			}

			final UiAnimationListConcreteData item = mItemArray.remove(fromPosition);

			mItemArray.add(toPosition, item);
			mLastRemovedPosition = -1;
			mCoreInterface.setAnimationMove(fromPosition + 1, toPosition + 1);
		}

	}

	// UiAnimationListAdapter  아이템을 그려줄 때 Layout을 정의하는 클래스
	private class UiAnimationListAdapter extends BaseDraggableSwipeableItemAdapter {

		public UiAnimationListAdapter(AbstractDataProvider dataProvider) {
			super(dataProvider);
		}

		/**
		 * The icon and name are computed from the item's preset and type each time a row is bound,
		 * not kept in the holder.
		 */
		@Override
		protected void setupLayout(final BaseDraggableSwipeableViewItemHolder vh, final int position, AbstractDataProvider.Data item) {

			UiAnimationListItemHolder holder = (UiAnimationListItemHolder)vh;
			UiAnimationListDataProvider.UiAnimationListConcreteData data = (UiAnimationListDataProvider.UiAnimationListConcreteData) item;

			holder.oAnimationIcon.setImageResource(getAniamtionIconId(data.presetType, data.animationType));
			holder.oAnimationName.setText(getAniamtionName(data.presetType, data.animationType));
		}

		@Override
		protected int getViewHolderLayoutId() {
			return R.layout.recycler_left_drag_image_text_list_item;
		}

		@Override
		protected BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View v) {
			return new UiAnimationListItemHolder(v);
		}
	}

	// UiAnimationListItemHolder  slideAnimation list add 하는 ViewHolder 클래스
	private class UiAnimationListItemHolder extends BaseDraggableSwipeableViewItemHolder {

		public ImageView oAnimationIcon;
		public TextView oAnimationName;


		public UiAnimationListItemHolder(View v) {
			super(v);

			oAnimationIcon = v.findViewById(R.id.image_icon);
			oAnimationName = v.findViewById(R.id.list_name);
		}

		@Override
		protected View getDragHandle(View itemView) {
			return itemView.findViewById(R.id.drag_left_handle);
		}

		/**
		 * A single background button is used: the right one, which shows the delete icon and
		 * triggers onBackgroundRightButtonClicked.
		 */
		@Override
		protected int getBackgroundButtonCount() {
			return 1;
		}

		@Override
		protected int getBackgroundLeftButtonResId() {
			return 0;
		}

		@Override
		protected int getBackgroundRightButtonResId() {
			return R.drawable.p7_pop_ico_title_delete;
		}
	}
}
