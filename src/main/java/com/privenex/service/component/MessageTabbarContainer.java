/*
 * A horizontal tab bar whose equally weighted TabButton children live in an inner LinearLayout,
 * each added by addTab with an index, an icon and a background chosen by the hosting activity.
 * Clicks and long clicks go through shared listeners that compare the previously selected index
 * with the button's index, update the selection through setCurrentItem, and report to an
 * OnTabbarListener. On API 16 and later, the selected tab's icon gets alpha 255 and the others get
 * 77. setCurrentPosition blends these alphas between neighbouring tabs while paging. A nonzero
 * mState, set through setPageScrollState, stops selection refreshes. TabButton also shows a count
 * badge, capped at "99+", with scale animations.
 */
package com.privenex.service.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.link.R;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;

public class MessageTabbarContainer extends LinearLayout
{
	public interface OnTabbarListener
	{
		void onTabChanged(int aTabIndex);
		void onTabReselected(int aTabIndex);
		void onTabLongPressed(int aTabIndex);
	}

	public void setOnTabbarListener(OnTabbarListener aListener) {

		mListener = aListener;

	}

	private void initialize() {

		setHorizontalScrollBarEnabled(false);
		// -1 means no tab is selected yet, so the first click on any tab, index 0 included, is
		// reported as a change rather than a reselect.
		mSelectedTabIndex = -1;
		
		mTabLayout = new LinearLayout(getContext());
		// Tab buttons go into this inner layout, not the container itself; every child lookup
		// below uses it and casts each child to TabButton.
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

	}

	/**
	 * Selection compares child positions with the index stored here, so tabs should be added in
	 * order with matching indices for highlighting to line up.
	 */
	public void addTab(int aIndex, int aIconID) {

		TabButton tabButton = new TabButton(getContext());
		tabButton.setIndex( aIndex);
		tabButton.setFocusable(true);
		tabButton.setOnClickListener(mTabClickListener);
		tabButton.setOnLongClickListener(mTabLongClickListener);
		tabButton.setIcon(aIconID);
		tabButton.setBackground(getBackgroundRes(getContext()));

		
		// Zero width with weight 1 splits the bar's width equally among all tabs.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		mTabLayout.addView(tabButton, params);

	}

	/**
	 * Sheet editor gives green, slide editor orange, PDF viewer red, and any other context blue.
	 */
	protected int getBackgroundRes(Context context) {
		int iResId = R.drawable.talk_plus_blue;
		if( context instanceof UxSheetEditorActivity)	{
			iResId = R.drawable.talk_plus_green;
		}
		else if( context instanceof UxSlideEditorActivity)	{
			iResId = R.drawable.talk_plus_orange;
		}
		else if( context instanceof UxPdfViewerActivity)	{
			iResId = R.drawable.talk_plus_red;
		}
		return iResId;
	}
	
	public void setTabItemEnabled(boolean aEnabled)
	{
		int nTabCount = mTabLayout.getChildCount();
		for ( int i = 0 ; i < nTabCount  ; i++ )
		{
			mTabLayout.getChildAt(i).setEnabled(aEnabled);
		}
	}
	
	public void notifyDataSetChanged() {
		requestLayout();
	}

	public void setCurrentItem(int aIndex) {
		// The index is stored even when mState is nonzero and the visual update is skipped, so the
		// next click still compares against it.
		mSelectedTabIndex = aIndex;
		
		// ImageView.setImageAlpha needs API 16; older devices get the selected state only.
		if (Build.VERSION.SDK_INT >= 16) {
			setSelectedAlpha(aIndex);
		} else {
			setSelected(aIndex);
		}

	}

	private void setSelected(int aIndex) {
		// Any nonzero scroll state leaves every button as it is.
		if(mState != 0){
			return;
		}
		
		int nTabCount = mTabLayout.getChildCount();
		for(int i = 0; i < nTabCount; ++i)
		{
			TabButton tabButton = (TabButton)mTabLayout.getChildAt( i);
			tabButton.setSelected(i == aIndex);
		}
	}
	
	/**
	 * 선택된 탭 아이콘은 MAX_ALPHA, 나머지는 MIN_ALPHA 로 설정
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setSelectedAlpha(int aIndex) {
		if(mState != 0)
			return;
		int childCount = mTabLayout.getChildCount();
		for(int i = 0; i < childCount; i++) {
			TabButton btnChild = (TabButton)mTabLayout.getChildAt(i);
			boolean isSelected = i == aIndex;
			btnChild.setSelected(isSelected);
			// With three tabs and aIndex 1, the icons get alpha 77, 255 and 77; an index matching
			// no child leaves every icon dim.
			btnChild.setIconAlpha(isSelected ? MAX_ALPHA : MIN_ALPHA);
		}
	}
	
	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();
		// The runnable is posted only when it is set, and detaching removes it so it cannot run
		// after the view leaves the window.
		if (mTabSelector != null) {
			post(mTabSelector);
		}

	}

	
	@Override
	public void onDetachedFromWindow() {

		super.onDetachedFromWindow();
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}

	}

	
	OnTabbarListener	mListener;
	OnClickListener		mTabClickListener = new OnClickListener()
	{
		public void onClick(View view)
		{
			TabButton tabButton = (TabButton)view;
			// This is read before setCurrentItem overwrites it, and comparing it with the button's
			// index decides between reselect and change.
			int nBeforeIndex	= mSelectedTabIndex;
			int nAfterIndex		= tabButton.getIndex();
			setCurrentItem(nAfterIndex);

			if(mListener != null)
			{
				if( nBeforeIndex == nAfterIndex)
				{
					mListener.onTabReselected(nAfterIndex);
				}
				else
				{
					// By now mSelectedTabIndex already equals nAfterIndex.
					mListener.onTabChanged(mSelectedTabIndex);
				}
			}
		}
	};

	OnLongClickListener	mTabLongClickListener = new OnLongClickListener()
	{
		public boolean onLongClick(View view)
		{
			TabButton tabButton = (TabButton)view;
			int nBeforeIndex	= mSelectedTabIndex;
			int nAfterIndex		= tabButton.getIndex();
			setCurrentItem(nAfterIndex);

			if(mListener != null)
			{
				// A long press on another tab reports a change first and then the long press; on
				// the current tab, only the long press is reported.
				if( nBeforeIndex != nAfterIndex) {
					mListener.onTabChanged(nAfterIndex);
				}
				mListener.onTabLongPressed(mSelectedTabIndex);
			}

			// Returning true consumes the event, so no click follows the long press.
			return true;
		}
	};

	private Runnable	mTabSelector;
	private LinearLayout mTabLayout;

	private int				mSelectedTabIndex;
	private int				mMaxTabWidth;
	private static int BACKGROUND_RES = R.drawable.tab_indicator_ab;
	static final int MAX_ALPHA = 255;
	static final int MIN_ALPHA = 77;
	/**
	 * Page scroll state: 0 lets selection updates through, and any other value blocks them.
	 */
	int mState = 0;
	public MessageTabbarContainer( Context aContext) {
		super(aContext);
		initialize();
	}

	public MessageTabbarContainer( Context aContext, AttributeSet aAttr) {
		super(aContext, aAttr);
		initialize();
	}

	public MessageTabbarContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initialize();

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MessageTabbarContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initialize();

	}

	/**
	 * 스크롤 오프셋에 따라 현재 탭과 다음 탭의 아이콘 알파를 보간
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setCurrentPosition(int aIndex, float aAlpha) {
		int nextIndex = aIndex + 1;
		// The last tab and an offset of 0 are skipped. For example, aAlpha 0.5 gives i = (int)(0.5
		// * 178) = 89, so the current icon gets 166 and the next icon gets 77 + 89 = 166.
		if (nextIndex < mTabLayout.getChildCount() && aAlpha != 0) {
			TabButton tabButton = (TabButton) mTabLayout.getChildAt(aIndex);
			TabButton tabButtonNext = (TabButton) mTabLayout.getChildAt(nextIndex);
			int i = (int)(aAlpha * (float) (MAX_ALPHA - MIN_ALPHA));
			tabButton.setIconAlpha(MAX_ALPHA - i);
			tabButtonNext.setIconAlpha(MIN_ALPHA + i);
		}
	}
	
	public void setPageScrollState(int aState) {
		mState = aState;
	}

	public class TabButton extends RelativeLayout
	{
		private ImageView mIvIcon;
		private TextView mTvCount;
		/**
		 * Stays -1 until setIndex is called.
		 */
		private int mIndex = -1;
		/**
		 * The earlier count picks the animation: scale up only when going from none to some, and
		 * scale down only when going from some to none.
		 */
		private int mPrevCount = 0;
		private int mIconRes = 0;
		private int mBackRes = 0;
		public TabButton(Context context) {
			super(context);
			LayoutInflater.from(getContext()).inflate(R.layout.tab_button, this, true);
			mIvIcon = (ImageView) findViewById( R.id.ivIcon);
			mTvCount = (TextView) findViewById( R.id.tvCount);
		}

		public void onMeasure( int widthMeasureSpec, int heightMeasureSpec)
		{
			super.onMeasure( widthMeasureSpec, heightMeasureSpec);
		}

		public void setIndex(int aIndex) {
			mIndex = aIndex;
		}

		public int getIndex() {
			return mIndex;
		}

		public void setIcon(int aResId) {
			// A resource id of 0 is ignored, so the existing icon is kept.
			if (aResId != 0) {
				mIconRes = aResId;
				mIvIcon.setImageResource(mIconRes);
			}
		}

		public int getIcon() {
			return mIconRes;
		}

		public void setBackground(int aResId) {
			if (aResId != 0) {
				mBackRes = aResId;
				setBackgroundResource(mBackRes);
			}
		}
		
		
		public int getBackgroundRes() {
			return mBackRes;
		}
		
		
		/**
		 * 탭버튼 아이콘 알파 변경
		 */
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void setIconAlpha(int aAlpha) {
			mIvIcon.setImageAlpha(aAlpha);
		}

		public void setCount(int aCount) {
			if( aCount > 0) {				
				mTvCount.setVisibility( View.VISIBLE);
				// For example, 150 shows "99+" and 5 shows "5".
				if( aCount > 99)	mTvCount.setText( "99+");
				else				mTvCount.setText( "" + aCount);
				
				if( mPrevCount <= 0) {
					Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up);
					mTvCount.startAnimation(anim);						
				}
			} 
			else {
				// The badge is hidden only when the scale-down ends; a count at or below zero with
				// no earlier count leaves the visibility untouched.
				if( mPrevCount > 0) {
					Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_down);
					anim.setAnimationListener(new Animation.AnimationListener() {						
						@Override
						public void onAnimationStart( Animation animation) {
						}
						@Override
						public void onAnimationRepeat( Animation animation) {
						}
						@Override
						public void onAnimationEnd( Animation animation) {
							mTvCount.setVisibility( View.GONE);
						}
					});
					mTvCount.startAnimation(anim);	
				}
			}
			
			mPrevCount = aCount;
		}
		
		public void setVisibleNewBadge(boolean newbadge) {
			// This reuses the count view but leaves mPrevCount alone, so a later setCount picks
			// its animation from the earlier count.
			mTvCount.setVisibility( newbadge ? View.VISIBLE : View.GONE);
			mTvCount.setText( "N");
		}
	}
	
	public void setCount(int pos, int count) {
		// pos is the child position in the bar, not the index given to addTab.
		TabButton btn = (TabButton) mTabLayout.getChildAt(pos);
		btn.setCount(count);
	}
	
	public void setVisibleNewBadge(int pos, boolean newbadge) {
		TabButton btn = (TabButton) mTabLayout.getChildAt(pos);
		if (btn != null) {
			btn.setVisibleNewBadge(newbadge);
		}
	}
	
	public int getTabCount() {
		return mTabLayout.getChildCount();
	}
	
	public void setNextFocusDownTabButton(int id) {
		// An id of 0 leaves the existing focus targets in place.
		if ( id == 0)
			return;

		int nCount = mTabLayout.getChildCount();
		for (int i=0 ; i<nCount ; i++) {
			TabButton btn = (TabButton) mTabLayout.getChildAt(i);
			btn.setNextFocusDownId(id);
		}
	}

	public View getTabButton(int pos) {
		if (mTabLayout == null)
			return null;
		return mTabLayout.getChildAt(pos);
	}
}
