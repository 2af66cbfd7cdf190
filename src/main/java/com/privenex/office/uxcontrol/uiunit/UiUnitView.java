package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.EnumMap;

/**
 * A piece of the editor's UI (list, edit field, dialog ...) around one Android view. A user event
 * on the view (UiEnum.EUnitEvent) turns into the command set for it with setEvent, which goes to
 * the registered OnCommandListener.
 */
public abstract class UiUnitView {

	/** Receives the commands of a unit; data holds what the command carries. */
	public interface OnCommandListener {
		void onCommand(UiUnitView sender, UiEnum.EUnitCommand command, Object... data);
	}

	protected final Activity mActivity;
	protected final Context mContext;
	protected View mView;
	private OnCommandListener mCommandListener;
	private Object mUserData;
	private final EnumMap<UiEnum.EUnitEvent, UiEnum.EUnitCommand> mEvents = new EnumMap<>(UiEnum.EUnitEvent.class);

	protected UiUnitView(Activity activity) {
		this((Context) activity);
	}

	/** Units shown outside an activity (e.g. from a dialog's context). */
	protected UiUnitView(Context context) {
		mContext = context;
		mActivity = context instanceof Activity ? (Activity) context : null;
	}

	/** What the owner keeps with the unit (e.g. a sheet tab's index). */
	public void setUserData(Object data) {
		mUserData = data;
	}

	public Object getUserData() {
		return mUserData;
	}

	protected OnCommandListener getCommandListener() {
		return mCommandListener;
	}

	public View getNativeView() {
		return mView;
	}

	public void registerCommandListener(OnCommandListener listener) {
		mCommandListener = listener;
	}

	/** From now on, the event sends the command. */
	public void setEvent(UiEnum.EUnitEvent event, UiEnum.EUnitCommand command) {
		mEvents.put(event, command);
	}

	protected boolean isEventSet(UiEnum.EUnitEvent event) {
		return mEvents.containsKey(event);
	}

	/** Sends the command set for the event, if any, to the listener. */
	protected boolean onEvent(UiEnum.EUnitEvent event, Object... data) {
		UiEnum.EUnitCommand command = mEvents.get(event);
		if (command == null)
			return false;
		return sendCommand(command, data);
	}

	/** Sends the command to the listener; false when none listens. */
	protected boolean sendCommand(UiEnum.EUnitCommand command, Object... data) {
		if (mCommandListener == null)
			return false;
		mCommandListener.onCommand(this, command, data);
		return true;
	}
}
