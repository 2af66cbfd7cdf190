/*
 * Puts a single-choice ListView over an ArrayAdapter of Item rows. Each row view comes from the
 * given layout: ArrayAdapter writes the item's toString (its title) into R.id.name, then bind sets
 * the icon, the right-hand image, the check box, the title style, the enabled state and the
 * visibility from the Item's flags. Taps and long taps go to onEvent with the row's adapter
 * position. setData swaps the rows inside the same adapter. setCustomAdapter puts another adapter
 * on the list, but getAdapter still returns the item adapter.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.link.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of menu items (title, icon, a view at the right, a checked mark) in a ListView. A tap on
 * an item is the event eUE_ItemSelected, a long tap eUE_ItemLongClicked; both carry the position.
 */
public class UiUnit_ListControl extends UiUnitView {

	/** One row: a title with an optional icon and right-hand image (a resource id; 0 or -1 for none), or a separator. */
	public static class Item {
		private final String mTitle;
		private final int mIconRes;
		private final int mRightRes;
		private final Drawable mIcon;
		private final boolean mSeparator;
		/**
		 * Zero means no checked image, so a checked item with no resource falls back to the normal
		 * right-hand image.
		 */
		private int mCheckedRes = 0;
		private boolean mCheckableImage;
		/** Whether the item shows its checked mark (the image set by setCheckedResource). */
		public boolean m_bIsChecked = false;
		private boolean mSelected = false;
		private boolean mEnable = true;
		private boolean mShown = true;
		private boolean mTextBold = false;
		private boolean mTextCenter = false;

		public Item(String title) {
			this(title, 0, 0);
		}

		public Item(String title, int iconRes) {
			this(title, iconRes, 0);
		}

		public Item(String title, int iconRes, int rightRes) {
			mTitle = title;
			mIconRes = iconRes;
			mRightRes = rightRes;
			// With no drawable, bind takes the icon from mIconRes.
			mIcon = null;
			mSeparator = false;
		}

		public Item(String title, Drawable icon) {
			this(title, icon, 0);
		}

		public Item(String title, Drawable icon, int rightRes) {
			mTitle = title;
			mIconRes = 0;
			mRightRes = rightRes;
			// The drawable wins over any resource id in bind, so mIconRes stays 0 here.
			mIcon = icon;
			mSeparator = false;
		}

		/** A separator row (when separator is true) or an empty row. */
		public Item(boolean separator) {
			// The empty title makes ArrayAdapter show blank text, and isEnabled keeps separator
			// rows from being tapped.
			mTitle = "";
			mIconRes = 0;
			mRightRes = 0;
			mIcon = null;
			mSeparator = separator;
		}

		public String getTitle() { return mTitle; }
		public String getName() { return mTitle; }
		public int getIconRes() { return mIconRes; }
		public boolean isSeparator() { return mSeparator; }
		public boolean isChecked() { return m_bIsChecked; }
		public void setChecked(boolean checked) { m_bIsChecked = checked; }
		public boolean isEnable() { return mEnable; }
		/** Selected items show a ticked check box (lists with check boxes). */
		public boolean getSelected() { return mSelected; }
		public void setSelected(boolean selected) { mSelected = selected; }
		public boolean isShown() { return mShown; }
		public void setVisibility(boolean shown) { mShown = shown; }
		public void setTextBold(boolean bold) { mTextBold = bold; }
		public void setTextGravityCenter(boolean center) { mTextCenter = center; }
		public void setEnable(boolean enable) { mEnable = enable; }

		/** The image that marks the item checked, shown at the right while it is checked. */
		public void setCheckedResource(int res) { mCheckedRes = res; }
		/** The right-hand image shows only as the checked mark. */
		public void setCheckableImageView(boolean checkable) { mCheckableImage = checkable; }

		@Override
		public String toString() {
			return mTitle;
		}
	}

	private final ListView mListView;
	private ListAdapter mAdapter;
	private final ArrayAdapter<Item> mItemAdapter;

	public UiUnit_ListControl(Activity activity, final int layoutRes, List<? extends Item> items) {
		super(activity);
		mListView = new ListView(activity);
		mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		// The adapter works on this copy, so clear and addAll in setData change the copy and not
		// the caller's list.
		mItemAdapter = new ArrayAdapter<Item>(activity, layoutRes, R.id.name, new ArrayList<Item>(items)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView may hand back a recycled row, so bind must set every field again,
				// and it sets each visibility in both branches.
				View row = super.getView(position, convertView, parent);
				bind(row, getItem(position));
				return row;
			}

			@Override
			public boolean isEnabled(int position) {
				Item item = getItem(position);
				// A row that is disabled or is a separator cannot be clicked, and ListView draws
				// it as disabled.
				return item.isEnable() && !item.isSeparator();
			}
		};
		mAdapter = mItemAdapter;
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onEvent(UiEnum.EUnitEvent.eUE_ItemSelected, position);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The result of onEvent tells the ListView whether the long tap was handled.
				return onEvent(UiEnum.EUnitEvent.eUE_ItemLongClicked, position);
			}
		});
		mView = mListView;
	}

	private static void bind(View row, Item item) {
		ImageView icon = row.findViewById(R.id.image);
		if (icon != null) {
			if (item.mIcon != null) icon.setImageDrawable(item.mIcon);
			else if (item.mIconRes > 0) icon.setImageResource(item.mIconRes);
			// Only ids above 0 count as an icon, so 0 and -1 both hide the image view.
			icon.setVisibility(item.mIcon != null || item.mIconRes > 0 ? View.VISIBLE : View.GONE);
		}
		ImageView right = row.findViewById(R.id.option);
		if (right != null) {
			// For example, a checked item with a checked resource shows that resource. A
			// checkable-image item that is not checked gets 0 and is hidden. Any other item shows
			// mRightRes, and a value of -1 hides it too.
			int res = item.m_bIsChecked && item.mCheckedRes != 0 ? item.mCheckedRes : item.mCheckableImage ? 0 : item.mRightRes;
			if (res > 0) right.setImageResource(res);
			right.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
		}
		View check = row.findViewById(R.id.checkbox);
		// The instanceof test also skips layouts that have no check box, where findViewById
		// returns null.
		if (check instanceof Checkable)
			((Checkable) check).setChecked(item.mSelected);
		TextView title = row.findViewById(R.id.name);
		if (title != null) {
			title.setTypeface(null, item.mTextBold ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
			title.setGravity(item.mTextCenter ? android.view.Gravity.CENTER : android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.START);
		}
		row.setEnabled(item.mEnable);
		// A hidden row still keeps its adapter position, so the positions reported by taps do not
		// shift.
		row.setVisibility(item.mShown ? View.VISIBLE : View.GONE);
	}

	@Override
	public ListView getNativeView() {
		return mListView;
	}

	public ArrayAdapter<Item> getAdapter() {
		return mItemAdapter;
	}

	/** Shows the items given in place of the current ones. */
	public void setData(List<? extends Item> items) {
		// Positions in later tap events index the new list.
		mItemAdapter.clear();
		mItemAdapter.addAll(items);
		mItemAdapter.notifyDataSetChanged();
	}

	/** Lists with rows of their own bring their adapter. */
	public void setCustomAdapter(ListAdapter adapter) {
		// Taps still reach onEvent, but their positions now index this adapter.
		mAdapter = adapter;
		mListView.setAdapter(adapter);
	}

	public void setDividerHeight(int height) {
		mListView.setDividerHeight(height);
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = mListView.getLayoutParams();
		// A list with no parent yet has no layout params, so new ones are made with a
		// content-sized height.
		if (lp == null)
			lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.width = width;
		mListView.setLayoutParams(lp);
	}

	/** Makes the list as tall as its rows, for lists inside a scroll view. */
	public void setListViewHeightBasedOnItems(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return;
		int height = 0;
		// This spec is passed for both width and height, so each row takes its natural size.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Every row is inflated and measured, including rows hidden by their Item. For example, 3
		// rows of 48 px with a 1 px divider give 144 + 2 = 146.
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			row.measure(widthSpec, widthSpec);
			height += row.getMeasuredHeight();
		}
		// Dividers fall only between rows. max keeps an empty list at height 0 instead of minus
		// one divider.
		height += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		if (lp == null)
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		lp.height = height;
		listView.setLayoutParams(lp);
	}

	/**
	 * Returns the single checked position, or AdapterView.INVALID_POSITION when no row is checked.
	 */
	public int getCheckedItemPosition() { return mListView.getCheckedItemPosition(); }
	public void setItemChecked(int position, boolean checked) { mListView.setItemChecked(position, checked); }
	public void scrollToPosition(int position) { mListView.setSelection(position); }
	public int getFirstVisiblePosition() { return mListView.getFirstVisiblePosition(); }
	public int getLastVisiblePosition() { return mListView.getLastVisiblePosition(); }
	/**
	 * This is the adapter's count, so rows hidden by their Item are included.
	 */
	public int getCount() { return mListView.getCount(); }
	/**
	 * The index counts from the first visible row, not from the first item.
	 */
	public View getChildAt(int index) { return mListView.getChildAt(index); }
	public void setOnScrollListener(AbsListView.OnScrollListener listener) { mListView.setOnScrollListener(listener); }
}
