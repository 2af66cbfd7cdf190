package com.privenex.office.uxcontrol.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * A panel of the editor (font, paragraph, table, chart ... settings) that UiNavigationController
 * shows over the document. Each panel names its title and its popup width. As a ribbon command,
 * the panel opens itself for the event.
 */
public abstract class UiCommonBaseFragment extends Fragment implements RibbonCommand {

	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();

	/** The ribbon command that opened the panel (panels shared by several commands read it). */
	protected RibbonCommandEvent mRibbonCommandEvent;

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

	/** True when the popup must not pad the panel at its bottom. */
	public boolean needRemoveBottomPadding() {
		return false;
	}

	/** True when the popup must not pad the panel at its top and bottom. */
	public boolean needRemoveTopBottomPadding() {
		return false;
	}

	/** The document's selection changed to another object of the same type: refresh the panel. */
	public void onDocumentObjectChangedToSameType() {
	}

	/** Whether a phone shows this panel as a screen of its own. */
	protected boolean isShowAsActivityOnPhoneUI() {
		return false;
	}

	/** The panel is being closed (UiNavigationController.dismiss). */
	protected void onDismiss() {
	}

	/** For UiNavigationController, which closes the panel. */
	void dispatchDismiss() {
		onDismiss();
	}

	/** Opens the panel for the event, in place of the open ones. */
	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... params) {
		mRibbonCommandEvent = event;
		UiNavigationController.getInstance().show(this, true);
		return true;
	}

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event) {
		return RibbonCommandCategory.FUNCTION;
	}

	@Override
	public String getDescription(RibbonCommandEvent event) {
		return null;
	}

	@Override
	public String getTitle(RibbonCommandEvent event) {
		Activity activity = UiNavigationController.getInstance().getActivity();
		return activity == null ? null : getTitleString(activity);
	}

	@Override
	public void registerExecuteStatusListener(RibbonExecuteStatusListener executeStatusListener) {
	}

	@Override
	public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener executeStatusListener) {
	}

	/** Whether the panel's command may run now. */
	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		return true;
	}

	/** Whether the panel's command shows as checked on the ribbon. */
	@Override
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
