package com.privenex.office.uxcontrol.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * A panel of the editor (font, paragraph, table, chart ... settings) that UiNavigationController
 * shows over the document. Each panel names its title and its popup width.
 */
public abstract class UiCommonBaseFragment extends Fragment {

	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();

	/** The title shown above the panel. */
	public abstract String getTitleString(Activity activity);

	/** The width of the popup that holds the panel: dp, or a LayoutParams constant. */
	protected int getPopupFragmentWidthFromChild() {
		return android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/** For UiNavigationController, which sizes the popup. */
	int getPopupWidth() {
		return getPopupFragmentWidthFromChild();
	}

	/** True when the panel scrolls by itself and must not be wrapped in a scroll view. */
	public boolean doNotAddScrollView() {
		return false;
	}

	/** The document's selection changed to another object of the same type: refresh the panel. */
	public void onDocumentObjectChangedToSameType() {
	}

	/** Whether the panel's command may run now. */
	public boolean isEnable(RibbonCommandEvent event) {
		return true;
	}

	/** Whether the panel's command shows as checked on the ribbon. */
	public boolean isChecked(RibbonCommandEvent event) {
		return false;
	}

	/** Gives a grid cell or row its background (e.g. CommonControl.getCommonCheckBackground()). */
	protected void setViewBackground(android.view.View view, android.graphics.drawable.Drawable background) {
		view.setBackground(background);
	}

	/** Lets the ribbon show the new state after the panel changed the document. */
	protected void updateRibbonUnitState() {
		Activity activity = getActivity();
		if (activity instanceof UxDocViewerBase && ((UxDocViewerBase) activity).getRibbonProvider() != null)
			((UxDocViewerBase) activity).getRibbonProvider().updateRibbonUnitState();
	}
}
