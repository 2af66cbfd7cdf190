package com.privenex.filemanager;

public final class MopubInitializationListener
{
	/**
	 * Holds the activity passed at construction, which is the instance the callback forwards to.
	 */
	private final FmLauncherActivity activity;

	public MopubInitializationListener(FmLauncherActivity activity) {
		this.activity = activity;
	}

	/**
	 * Forwards the SDK initialization callback to the launcher activity.
	 */
	public final void onInitializationFinished()
	{
		FmLauncherActivity.onMopubInitializationFinished(activity);
	}
}
