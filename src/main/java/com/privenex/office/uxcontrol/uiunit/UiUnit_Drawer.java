package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A panel that opens and closes (the thumbnail drawer). Its components go into the layout's
 * holders; the commands of the components and the open/close commands go to the drawer's
 * listener, and so do the rows moved in a list of the drawer.
 */
public class UiUnit_Drawer extends UiUnitView implements UiUnitView.OnCommandListener, UiUnit_DndListControlBase.DropListener {

	public UiUnit_Drawer(Activity activity, int layoutRes) {
		super(activity);
		mView = activity.getLayoutInflater().inflate(layoutRes, null);
	}

	/** Puts the component's view into the holder with that id (or at the end of the layout). */
	public void addComponent(int holderId, UiUnitView component) {
		View holder = mView.findViewById(holderId);
		ViewGroup parent = holder instanceof ViewGroup ? (ViewGroup) holder : (ViewGroup) mView;
		parent.addView(component.getNativeView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		component.registerCommandListener(this);
	}

	public boolean isVisible() {
		return mView.getVisibility() == View.VISIBLE;
	}

	public void show(boolean show) {
		mView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** Hands a command (of a component, or open/close) on to the drawer's listener. */
	@Override
	public void onCommand(UiUnitView sender, UiEnum.EUnitCommand command, Object... data) {
		OnCommandListener listener = getCommandListener();
		if (listener == null)
			return;
		listener.onCommand(sender, command, data);
	}

	@Override
	public void drop(int from, int to) {
		OnCommandListener listener = getCommandListener();
		if (listener instanceof UiUnit_DndListControlBase.DropListener)
			((UiUnit_DndListControlBase.DropListener) listener).drop(from, to);
	}
}
