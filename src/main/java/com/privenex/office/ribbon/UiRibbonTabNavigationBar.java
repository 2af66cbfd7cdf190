/*
 * Manages a navigation-bar ribbon. The constructor inflates its layout, links the nav group's
 * spinner to the base class's content show state, and finds the show/hide checkbox, the custom
 * container and the top line. Callers configure up to three image buttons plus the play and
 * play-editor checkboxes. Each goes through setNavigationButton, which either hides it or sets its
 * background and click listener and records it with its update listener. updateRibbonTabStatus
 * later walks those records so each update listener can refresh its own button.
 */
package com.privenex.office.ribbon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.support.panelui.RibbonNavGroup;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.office.link.R;

import java.util.ArrayList;

class UiRibbonTabNavigationBar extends RibbonTabGroupManager
{
	private View mView;
	private View mHolder;
	private RibbonNavGroup navGroup;
	
	private CheckBox mShowHideCheckBox;
	private FrameLayout mCustomContainer;
	
	private View mTopLine;
	
	/**
	 * Indexes accepted by getButton; any other value makes it return null.
	 */
	public static final int ONE_BUTTON = 0;
	public static final int SECOND_BUTTON = 1;
	public static final int THIRD_BUTTON = 2;
	
	private ArrayList<NavigationBarItem> mItemArrayList;
	public UiRibbonTabNavigationBar(Activity activity) 
	{
		super(activity);
		mView = ((LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pi_panel_navigation_bar_layout, null, false);
		navGroup = (RibbonNavGroup)mView.findViewById(R.id.nav_group);
		// The spinner asks whether ribbon content is shown and can force it shown, both through
		// the base class's content-show methods.
		navGroup.setOnSpinnerClickStatusListener(new RibbonNavGroup.OnSpinnerClickStatusListener()
		{
			
			@Override
			public boolean isContentShow() {
				
				return isRibbonContentShow();
			}
			
			@Override
			public void showContentView() {
				
				setRibbonContentShow(true);
			}
		});
				
		mShowHideCheckBox = (CheckBox)mView.findViewById(R.id.show_hide_btn);
		
		mCustomContainer = (FrameLayout)mView.findViewById(R.id.custom_container);
		
		mTopLine = mView.findViewById(R.id.top_line);
		// The list starts empty, so updateRibbonTabStatus does nothing until a button has been
		// set.
		mItemArrayList = new ArrayList<UiRibbonTabNavigationBar.NavigationBarItem>();
	}
	
	@Override
	protected CheckBox getShowHideCheckBox()
	{
		return mShowHideCheckBox;
	}
	
	/**
	 * Looks up the view on every call rather than caching it, and returns null if the inflated
	 * layout has no view with that id.
	 */
	public RelativeLayout getFuckingParent()
	{
		RelativeLayout mParent = (RelativeLayout)mView.findViewById(R.id.fucking_parent);
		return mParent;
	}
	
	@Override
	protected View getRibbonTabView() {
			
		return navGroup;
	}

	@Override
	protected View getRibbonTabHolder() 
	{
		return mHolder;
	}


	@Override
	public void initRibbonTabHolder(ViewGroup oTabBar) 
	{
		mHolder = oTabBar;
			
		oTabBar.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		init();
	}
	
	@Override
	public void updateRibbonTabStatus() 
	{
		if(mItemArrayList == null)
			return;
		
		for(NavigationBarItem navItem : mItemArrayList)
		{
			// Items recorded with a null update listener are skipped, and each listener receives
			// its own button view.
			if(navItem.mListener != null)
				navItem.mListener.onUpdateNavigationBarStatus(navItem.mView);
		}
	}

	@Override
	public void onChangeLocal() 
	{
		
	}
	
	public void enableNavigationTabView(boolean enable)
	{
		// GONE removes the nav group from layout entirely instead of leaving blank space.
		if(enable)
			navGroup.setVisibility(View.VISIBLE);
		else
			navGroup.setVisibility(View.GONE);
	}

	public void setPlayButton(int resId, View.OnClickListener listener)
	{
		CheckBox playButton = (CheckBox)mView.findViewById(R.id.navi_btn_play);
		// The play button is forced enabled and recorded with a null update listener, so
		// updateRibbonTabStatus never refreshes it.
		playButton.setEnabled(true);
		setNavigationButton(playButton, resId, listener, null);
	}
	
	public CheckBox getPlayButton()
	{
		CheckBox playButton = (CheckBox)mView.findViewById(R.id.navi_btn_play);
		return playButton;
	}

	public void setPlayEditorButton(int resId, View.OnClickListener listener)
	{
		LinearLayout playEditorContainer = (LinearLayout)mView.findViewById(R.id.container_play_editor);
		// The container is made visible before its button is configured, because a visible button
		// inside a hidden container would still not show.
		playEditorContainer.setVisibility(View.VISIBLE);
		
		CheckBox playButton = (CheckBox)mView.findViewById(R.id.navi_btn_play_editor);
		playButton.setEnabled(true);
		setNavigationButton(playButton, resId, listener, null);
	}
	
	public CheckBox getPlayEditorButton()
	{
		CheckBox playButton = (CheckBox)mView.findViewById(R.id.navi_btn_play_editor);
		return playButton;
	}
	
	/**
	 * The shorter overloads default the update listener to null and enabled to true.
	 */
	public void setOneButton(int resId, View.OnClickListener listener)
	{
		setOneButton(resId, listener, null);
	}

	public void setOneButton(int resId, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener)
	{
		setOneButton(resId, listener, updateListener, true);
	}
	
    public void setOneButton(int resId, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener, boolean enabled)
	{
		ImageButton oneButton = (ImageButton)mView.findViewById(R.id.navi_btn_one);
		// The enabled state is applied before setNavigationButton, so it is set even when that
		// call then hides the button.
		oneButton.setEnabled(enabled);
		setNavigationButton(oneButton, resId, listener, updateListener);
	}

	public void setSecondButton(int resId, View.OnClickListener listener)
	{
		setSecondButton(resId, listener, null);
	}
	
	public void setSecondButton(int resId, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener)
	{
		setSecondButton(resId, listener, updateListener, true);
	}

    public void setSecondButton(int resId, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener, boolean enabled)
    {
    	ImageButton secondButton = (ImageButton)mView.findViewById(R.id.navi_btn_second);
		secondButton.setEnabled(enabled);
    	setNavigationButton(secondButton, resId, listener, updateListener);
    }

	public void setThirdButton(int resId, View.OnClickListener listener)
	{
		setThirdButton(resId, listener, null);
	}

	public void setThirdButton(int resId, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener) {
		setThirdButton(resId, listener, updateListener, true);
	}

    public void setThirdButton(int resId, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener, boolean enabled) {
        ImageButton thirdButton = (ImageButton)mView.findViewById(R.id.navi_btn_third);
        thirdButton.setEnabled(enabled);
        setNavigationButton(thirdButton, resId, listener, updateListener);
    }

	public View getButton(int index)
	{
		View res = null;
		switch (index)
        {
            case ONE_BUTTON:
                res = mView.findViewById(R.id.navi_btn_one);
                break;

            case SECOND_BUTTON:
                res = mView.findViewById(R.id.navi_btn_second);
                break;

            case THIRD_BUTTON:
                res = mView.findViewById(R.id.navi_btn_third);
                break;
        }
        return res;
	}
	
	public void addStateDrawable(View updateView, int state, int resId)
	{
		// This only acts when the current background is already a StateListDrawable and otherwise
		// does nothing. mutate gives the added drawable its own state, so changes to it do not
		// spread to other users of the same resource.
		if(updateView.getBackground() instanceof StateListDrawable)
        {
        	StateListDrawable newStateDrawable = (StateListDrawable)updateView.getBackground();
        	newStateDrawable.addState(new int[]{ state }, mActivity.getResources().getDrawable(resId).mutate());
	    	
	    	// setBackground exists only from API 16, so older versions use the deprecated
	    	// setBackgroundDrawable to set the same drawable.
	    	if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	    		updateView.setBackgroundDrawable(newStateDrawable);
	    	else
	    		updateView.setBackground(newStateDrawable);

		}
	}
	
	private void setNavigationButton(View button, int resId, View.OnClickListener listener, RibbonProvider.OnUpdateNavigationBarStatusListener updateListener)
	{
		// With no resource and no listeners the button is hidden and returns early without
		// touching the list, so any earlier record for this button stays and its old update
		// listener keeps being called.
		if(resId == 0 && listener == null && updateListener == null)
		{
			button.setVisibility(View.GONE);
			return;
		}
		
    	if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    		button.setBackgroundDrawable(RibbonUtils.getDrawableStateList(mActivity, resId));
    	else
    		button.setBackground(RibbonUtils.getDrawableStateList(mActivity, resId));
	    	
    	// A null listener here clears any earlier click handler on the button.
    	button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
		
		int findIndex = -1;
		// The search looks for an existing record for this button, so each button keeps a single
		// entry. For example, setting the first button twice adds it at index 0 and then replaces
		// index 0, leaving one entry with the newer update listener.
		for(int i = 0; i < mItemArrayList.size(); i++)
		{
			if(mItemArrayList.get(i).mView.equals(button))
				findIndex = i;
		}
		
		if(findIndex == -1)
			mItemArrayList.add(new NavigationBarItem(button, updateListener));
		else
			mItemArrayList.set(findIndex, new NavigationBarItem(button, updateListener));
    }
	
	/**
	 * Pairs a button view with its optional status listener, which may be null.
	 */
	public class NavigationBarItem
	{
		private View mView;
		private RibbonProvider.OnUpdateNavigationBarStatusListener mListener;
	
		public NavigationBarItem(View view, RibbonProvider.OnUpdateNavigationBarStatusListener listener)
		{
			mView = view;
			mListener = listener;
		}
	}

	public RibbonNavGroup getNavGroup()
	{
		return navGroup;
	}
	
	@Override
	public FrameLayout getCustomContainerView() 
	{
		return mCustomContainer;
	}
	
	@Override
	public void setTopLineBackgroundColor(int backgroundColor){
		// mTopLine is null when the layout has no view with the top_line id, so all three top-line
		// methods guard against that case.
		if(mTopLine == null)
			return;
		mTopLine.setBackgroundColor(backgroundColor);
	}
	
	@Override
	public void setTopLineVisible(int visibility){
		if(mTopLine == null)
			return;
		// Visibility is set only when it actually changes.
		if(mTopLine.getVisibility() != visibility)
			mTopLine.setVisibility(visibility);
	}
	/**
	 * The parameter is ignored. The method returns -1 when there is no top line, and otherwise the
	 * top line's current visibility.
	 */
	@Override
	public int getTopLineVisible(int visibility){
		if(mTopLine == null)
			return -1;
		return mTopLine.getVisibility();
	}
}
