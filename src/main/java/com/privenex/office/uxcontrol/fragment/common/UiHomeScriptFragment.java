/*
 * Offers superscript and subscript as a two-cell checkable grid for the current text. Whenever the
 * view is created or started, init clears both cells and then checks the one matching the engine's
 * current style, preferring subscript when both styles report true. Clicking a cell toggles that
 * style in the engine, refreshes the ribbon's unit states and dismisses the navigation popup.
 * isChecked reports the ribbon button as checked when either style is present.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;

public class UiHomeScriptFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	/**
	 * Grid positions of the two cells; they must match the order of the drawables in
	 * R.array.script_list, because the adapter draws cells by the same positions.
	 */
	public static final int SUPERSCRIPT = 0;
	public static final int SUBSCRIPT = 1;

	private GridView m_oGridview;
	private View mRootView = null;

	public static UiHomeScriptFragment newInstance()
	{
		UiHomeScriptFragment fragment = new UiHomeScriptFragment();
		return fragment;
	}

	//**********************************************************************
	// Create
	//**********************************************************************
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.frame_page_sheet_slide_property_font_script, container, false);

		ScriptGridAdapter gridAdapter = new ScriptGridAdapter( getActivity(), R.array.script_list );
		m_oGridview = (GridView) mRootView.findViewById(R.id.script_gridview);
		m_oGridview.setAdapter(gridAdapter);
		m_oGridview.setOnItemClickListener(this);
		init();

		return mRootView;
	}

	public void init()
	{
		// Clearing first means neither cell stays checked when the text has no script style.
		initFontEffect();

		// A failing engine query is only logged, leaving both cells cleared.
		try
		{
			if(CoCoreFunctionInterface.getInstance().hasSubscriptStyle())
			{
				m_oGridview.setItemChecked(SUPERSCRIPT, false);
				m_oGridview.setItemChecked(SUBSCRIPT, true);
			}
			else if(CoCoreFunctionInterface.getInstance().hasSuperscriptStyle())
			{
				m_oGridview.setItemChecked(SUPERSCRIPT, true);
				m_oGridview.setItemChecked(SUBSCRIPT, false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initFontEffect()
	{
		m_oGridview.setItemChecked(SUPERSCRIPT, false);
		m_oGridview.setItemChecked(SUBSCRIPT, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(position == SUBSCRIPT)
		{
			try
			{
				CoCoreFunctionInterface.getInstance().toggleSubscript();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if(position == SUPERSCRIPT)
		{
			try
			{
				CoCoreFunctionInterface.getInstance().toggleSuperscript();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getRibbonProvider().updateRibbonUnitState();
		// Every click dismisses the popup, whichever cell was hit, and the ribbon refresh just
		// above runs first so the ribbon button matches the toggled style.
		UiNavigationController.getInstance().dismiss();
	}


	@Override
	public boolean isChecked(RibbonCommandEvent key) {
		try {
			// Subscript is queried first; if either query throws, the exception is logged and
			// false is returned.
			return CoCoreFunctionInterface.getInstance().hasSubscriptStyle() || CoCoreFunctionInterface.getInstance().hasSuperscriptStyle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Re-syncs the checked cells on each start, so they follow the style of the current text
		// when the popup is shown again.
		init();
	}

	@Override
	public boolean doNotAddScrollView() {
		return true;
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return 136;
	}

	@Override
	public String getTitleString(Activity activity)
	{
		return "";
	}

	/**
	 * Builds each grid cell from the drawable at the same position of the resource array, reusing
	 * convertView when the grid supplies one and inflating a new cell only when it is null.
	 */
	private class ScriptGridAdapter extends RadioGridImageArrayAdaptor
	{
		public ScriptGridAdapter( Activity activity, int ResIDArray ) {
			super( activity, ResIDArray, 2 );

		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			CheckableLinearLayout layout = (CheckableLinearLayout)convertView;

			if( layout == null )
			{
				LayoutInflater inflater = LayoutInflater.from( UiHomeScriptFragment.this.getActivity() );
				layout = (CheckableLinearLayout) inflater.inflate( R.layout.common_gridview_item, parent, false );
			}

	        ImageView img = (ImageView) layout.findViewById( android.support.design.R.id.image );
	        int ResourceID = m_ResIDArray.getResourceId( position , 0 );
	        img.setImageDrawable( CommonControl.getEnableStateDrawable( UiHomeScriptFragment.this.getActivity(), ResourceID ) );

	        UiHomeScriptFragment.this.setViewBackground( layout, CommonControl.getCommonCheckBackground() );


	        return layout;
		}
	}
}
