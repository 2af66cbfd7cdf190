/*
 * Provides the ribbon tab bar. The constructor inflates a custom action-bar layout and keeps the
 * tab group, the scroll content view and the show/hide checkbox from it. These are handed to the
 * base RibbonTabGroupManager through the overridden getters. initRibbonTabHolder must run before
 * the bar is usable: it attaches the view to the holder, runs the base init, then wires the
 * document button and title. A locale change re-applies the title text.
 */
package com.privenex.office.ribbon;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.rule.ui.RibbonTabGroup;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.link.R;

class UiRibbonTabBar extends RibbonTabGroupManager
{
	private View mView;
	private View mHolder;
	private RibbonTabGroup m_oTabGroup;
	private HorizontalScrollView m_oContentView;
	private CheckBox mShowHideCheckBox;
	private OnRibbonShowHideListener mOnRibbonShowHideListener;
	
	public UiRibbonTabBar(Activity activity)
	{
		super(activity);
	
		// Inflated with no parent, so its layout params come only from the addView call in
		// initRibbonTabHolder.
		mView = ((LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ribbon_custom_actionbar_layout, null);
		m_oTabGroup = (RibbonTabGroup)mView.findViewById(R.id.grp_order);
		m_oContentView = (HorizontalScrollView)mView.findViewById(R.id.content);
		mShowHideCheckBox = (CheckBox)mView.findViewById(R.id.show_hide_btn);
	}

	public interface OnRibbonShowHideListener
	{
		public void onRibbonShowHide(boolean isRibbonShow);
	}
	
	@Override
	public void onChangeLocal()
	{
		updateDocumentTitle();
	}
	
	private void updateDocumentTitle()
	{
//		TODO : Document 명 변경 기능 추가.
		TextView oTitle = (TextView)mView.findViewById(com.google.firebase.R.id.title);
		oTitle.setText(R.string.string_ribbon_document_menu);
	}
	
	private void initDocumentButton()
	{
		mView.findViewById(R.id.document_item_layout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mActivity instanceof UxOfficeBaseActivity) {
					((UxOfficeBaseActivity)mActivity).showDocNavigation();
				}
			}
		});
		
		updateDocumentTitle();
		
		// Reads a color state list from the current theme's ThemeRibbon attributes. The TypedArray
		// is recycled right after reading, so it must not be used past that point.
		TypedArray taCustomAB = mActivity.getTheme().obtainStyledAttributes(R.styleable.ThemeRibbon);
		TextView oTitle = (TextView)mView.findViewById(com.google.firebase.R.id.title);
		oTitle.setTextColor(taCustomAB.getColorStateList(9));
		taCustomAB.recycle();
		// On API 16 and lower, the title is measured with unspecified constraints and its width is
		// set to that measured width plus 24 pixels.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
		{
			oTitle.measure(0, 0);
			oTitle.setWidth(oTitle.getMeasuredWidth()+24);
		}
	}

	public boolean isFocused()
	{
		View oFocused = mActivity.getCurrentFocus();
		
		if(oFocused == null)
			return false;
		
		// Only direct children of the tab group are checked, so a focused view nested deeper
		// inside a tab returns false.
		for(int i = 0; i < m_oTabGroup.getChildCount(); i++)
		{
			if(m_oTabGroup.getChildAt(i).equals(oFocused) == true)
				return true;
		}
		
		return false;
	}
	
	@Override
	public void updateRibbonTabStatus()
	{
	}

	@Override
	protected CheckBox getShowHideCheckBox()
	{
		return mShowHideCheckBox;
	}

	@Override
	protected View getRibbonTabView()
	{
		return m_oTabGroup;
	}

	@Override
	public void initRibbonTabHolder(ViewGroup oTabBar)
	{
		mHolder = oTabBar;
		// The bar fills the holder it is added to.
		oTabBar.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// init runs only after the view is attached and before the document button and title are
		// set up.
		init();
		initDocumentButton();
	}
	
	@Override
	protected View getRibbonTabHolder()
	{
		return mHolder;
	}

	public RibbonTabGroup getRibbonTabGroup()
	{
		return m_oTabGroup;
	}
}
