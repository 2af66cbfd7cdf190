/*
 * Keeps one shared instance tied to a single activity and document type, and decides whether a
 * ribbon command may run now. getInstance reuses that instance while the same activity and doc
 * type ask for it. Otherwise it replaces the instance and hooks the new activity's destroy event,
 * so the static reference is dropped when that activity goes. getActValue sorts a command by its
 * enum name into editing or not and lets every non-editing command run. It blocks editing commands
 * while a viewer activity is in viewing mode or not fully loaded, and for an editor it asks the
 * core status about font, paragraph, merge and ungroup commands.
 */
package com.privenex.office.ribbon.rule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;

/**
 * Which ribbon commands can run now: a document opened for viewing or not loaded runs no editing command, and
 * font, paragraph, cut/copy and merge commands follow what the core says of the selection.
 */
public class RibbonCommandActivationManager
{
	/**
	 * Guarded by the class lock both here and in the destroy callback; it is cleared only when its
	 * own activity is destroyed.
	 */
	private static RibbonCommandActivationManager sInstance;

	/**
	 * Compared by identity, not equals, both when reusing the instance and when the destroy
	 * callback decides whether to clear it.
	 */
	private final AppCompatActivity mActivity;
	private final int mDocType;
	private int mObjType;

	private RibbonCommandActivationManager(AppCompatActivity activity, int docType, int objType)
	{
		mActivity = activity;
		mDocType = docType;
		mObjType = objType;
	}

	/**
	 * Reuse needs the same activity object and an equal docType; objType plays no part in the
	 * match. For example, asking again with the same activity but a different objType returns the
	 * old instance with its old objType, so callers change it through setObjType.
	 */
	public static synchronized RibbonCommandActivationManager getInstance(AppCompatActivity activity, int docType, int objType)
	{
		if(sInstance == null || sInstance.mActivity != activity || sInstance.mDocType != docType)
		{
			sInstance = new RibbonCommandActivationManager(activity, docType, objType);
			// Runs only when a new instance was built, so each instance adds exactly one callback.
			// A second instance for the same activity with another doc type adds a second
			// callback, and each one removes itself on destroy.
			releaseOnDestroy(activity);
		}
		return sInstance;
	}

	private static void releaseOnDestroy(final AppCompatActivity activity)
	{
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
		{
			@Override public void onActivityDestroyed(Activity a)
			{
				// The application reports the lifecycle of every activity, so only the one
				// captured at registration is acted on.
				if(a != activity)
					return;
				// Unregistering stops the application from holding this callback, and through it
				// the captured activity, after destruction.
				a.getApplication().unregisterActivityLifecycleCallbacks(this);
				synchronized(RibbonCommandActivationManager.class)
				{
					// A different activity may have replaced the instance since this callback was
					// registered, so it is cleared only if it still belongs to the destroyed
					// activity.
					if(sInstance != null && sInstance.mActivity == a)
						sInstance = null;
				}
			}
			// The other lifecycle events need no action.
			@Override public void onActivityCreated(Activity a, Bundle b) {}
			@Override public void onActivityStarted(Activity a) {}
			@Override public void onActivityResumed(Activity a) {}
			@Override public void onActivityPaused(Activity a) {}
			@Override public void onActivityStopped(Activity a) {}
			@Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		});
	}

	/** The core's type of the selected object (0: none). */
	public int getObjType()
	{
		return mObjType;
	}

	public void setObjType(int objType)
	{
		mObjType = objType;
	}

	public boolean getActValue(RibbonCommandEvent event)
	{
		String name = event.name();
		// A prefix test on the enum constant's name: for example, SHEET_PARAGRAPH_ALIGNMENT_LEFT
		// counts as editing through SHEET_, and SLIDE_SHOW_START, or any name that begins with it,
		// does not. TEXT_FIND does not count, because TEXT_REPLACE is the only TEXT_ prefix
		// listed.
		boolean bEditing = name.startsWith("FONT_") || name.startsWith("PARAGRAPH_") || name.startsWith("INSERT_")
				|| name.startsWith("TABLE_") || name.startsWith("SHAPE_") || name.startsWith("OBJECT_")
				|| name.startsWith("PICTURE_") || name.startsWith("CELL_") || name.startsWith("SHEET_")
				|| name.startsWith("LAYOUT_") || name.startsWith("FORMULA_") || name.startsWith("DATA_")
				|| (name.startsWith("SLIDE_") && !name.startsWith("SLIDE_SHOW_START")) || name.startsWith("CHART_") || name.startsWith("TEXT_REPLACE")
				|| name.startsWith("DELETE_MEMO") || event == RibbonCommandEvent.EDIT_MEMO || event == RibbonCommandEvent.NEW_PAGE
				|| event == RibbonCommandEvent.DIVIDE_PAGE || event == RibbonCommandEvent.REVIEW_TRACK_CHANGE_ACCEPT;
		// Non-editing commands such as SHOW_MEMO or TEXT_FIND run in every mode and load state.
		if(!bEditing)
			return true;
		// a document opened for viewing, or not (yet) loaded, whose status the core has not reported, runs none
		if(mActivity instanceof UxDocViewerBase && (((UxDocViewerBase)mActivity).isViewerMode() || !((UxDocViewerBase)mActivity).isTotalLoadCompleted()))
			return false;
		// Only an editor activity supplies a status source; for any other activity, or a null
		// updater, the method falls through to true.
		UxCoreStatusHelper status = mActivity instanceof UxDocEditorBase ? ((UxDocEditorBase)mActivity).getToolBarUpdater() : null;
		if(status == null)
			return true;
		// The order matters: the FONT_ and PARAGRAPH_ prefixes are checked before the exact merge
		// and ungroup events. For example, CELL_MERGE is editing through CELL_ and gets
		// canMergeCells, while SHEET_PARAGRAPH_ALIGNMENT_LEFT matches none of these checks and
		// runs.
		if(name.startsWith("FONT_"))
			return status.canFont();
		if(name.startsWith("PARAGRAPH_"))
			return status.canParagraph();
		if(event == RibbonCommandEvent.CELL_MERGE || event == RibbonCommandEvent.TABLE_CELL_MERGE)
			return status.canMergeCells();
		if(event == RibbonCommandEvent.OBJECT_UNGROUP)
			return status.canObjectUngroup();
		// Any other editing command, such as INSERT_TABLE, runs once the viewer checks pass.
		return true;
	}
}
