/*
 * One shared instance serves whichever activity last called getInstance, and caches one command
 * per ribbon event for that activity. getCommand tries, in order: the cache, a new panel from
 * createPanel, a separate text function manager for TXT_ENCODING, and then one function manager
 * shared by all remaining events, picked by the activity's class. The cache is emptied when
 * getInstance is called with a different activity, when the tracked activity is destroyed (through
 * the lifecycle callback), or when clearCommandHashMap is called. A command returned once for an
 * event is returned again for that event until one of those clears it.
 */
package com.privenex.office.ribbon.command;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.function.RibbonPdfSingleFunctionManager;
import com.privenex.office.ribbon.function.RibbonSheetSingleFunctionManager;
import com.privenex.office.ribbon.function.RibbonSingleFunctionManager;
import com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager;
import com.privenex.office.ribbon.function.RibbonTextSingleFunctionManager;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.fragment.common.UiChartBorderOptionFragment;
import com.privenex.office.uxcontrol.fragment.common.UiChartStyleFragment;
import com.privenex.office.uxcontrol.fragment.common.UiHomeBulletFragment;
import com.privenex.office.uxcontrol.fragment.common.UiHomeFontFaceFragment;
import com.privenex.office.uxcontrol.fragment.common.UiHomeFontSizeFragment;
import com.privenex.office.uxcontrol.fragment.common.UiHomeIndentFragment;
import com.privenex.office.uxcontrol.fragment.common.UiHomeScriptFragment;
import com.privenex.office.uxcontrol.fragment.common.UiHomeSpacingFragment;
import com.privenex.office.uxcontrol.fragment.common.UiHomeSpeechFragment;
import com.privenex.office.uxcontrol.fragment.common.UiHomeStrikeFragment;
import com.privenex.office.uxcontrol.fragment.common.UiHomeUpperLowerFragment;
import com.privenex.office.uxcontrol.fragment.common.UiImageAdjustFragment;
import com.privenex.office.uxcontrol.fragment.common.UiImageBorderColorPaletteFragment;
import com.privenex.office.uxcontrol.fragment.common.UiImageReplaceFragment;
import com.privenex.office.uxcontrol.fragment.common.UiImageStyleFragment;
import com.privenex.office.uxcontrol.fragment.common.UiInsertShapeFragment;
import com.privenex.office.uxcontrol.fragment.common.UiInsertSymbolFragment;
import com.privenex.office.uxcontrol.fragment.common.UiInsertTableFragment;
import com.privenex.office.uxcontrol.fragment.common.UiObjectEffectListFragment;
import com.privenex.office.uxcontrol.fragment.common.UiObjectGroupFragment;
import com.privenex.office.uxcontrol.fragment.common.UiPhoneHomeSpacingOptionFragment;
import com.privenex.office.uxcontrol.fragment.common.UiShapeStyleFragment;
import com.privenex.office.uxcontrol.fragment.common.UiTableBorderColorPaletteFragment;
import com.privenex.office.uxcontrol.fragment.common.UiTableBorderFragment;
import com.privenex.office.uxcontrol.fragment.common.UiTableFillColorPaletteFragment;
import com.privenex.office.uxcontrol.fragment.common.UiTableStyleFragment;
import com.privenex.office.uxcontrol.fragment.common.UiTableStyleOptionFragment;
import com.privenex.office.uxcontrol.fragment.common.UiTableTextAlignFragment;
import com.privenex.office.uxcontrol.fragment.common.UiTextAlignFragment;
import com.privenex.office.uxcontrol.fragment.slide.UiAnimationFragment;
import com.privenex.office.uxcontrol.fragment.slide.UiAnimationListFragment;
import com.privenex.office.uxcontrol.fragment.slide.UiAnimationOptionManager;
import com.privenex.office.uxcontrol.fragment.slide.UiAnimationTimingFragment;
import com.privenex.office.uxcontrol.fragment.slide.UiSlideInsertFragment;
import com.privenex.office.uxcontrol.fragment.slide.UiTransitionFragment;
import com.privenex.office.uxcontrol.fragment.slide.UiTransitionOptionFragment;
import com.privenex.office.uxcontrol.fragment.slide.UiTransitionTimingFragment;
import com.privenex.office.uxcontrol.fragment.text.UiHomeEncodingFragment;
import com.privenex.office.uxcontrol.fragment.text.UiTextBackgroundColorFragment;
import com.privenex.office.uxcontrol.fragment.word.UiHomeTextHilightFragment;
import com.privenex.office.uxcontrol.fragment.word.UiLayoutColumnFragment;
import com.privenex.office.uxcontrol.fragment.word.UiLayoutMarginFragment;
import com.privenex.office.uxcontrol.fragment.word.UiLayoutOrientationFragment;
import com.privenex.office.uxcontrol.fragment.word.UiLayoutSizeFragment;
import com.privenex.office.uxcontrol.fragment.word.UiPenColorPaletteFragment;
import com.privenex.office.uxcontrol.fragment.word.UiReviewTraceChangeAcceptionFragment;
import com.privenex.office.viewer.UxPdfViewerActivity;

import java.util.HashMap;

/**
 * The command that carries out each ribbon event of the open document: the panel or dialog that the
 * event opens (the panels open themselves as commands), the text editor's manager for its encoding,
 * else the single function manager of the editor's kind (sheet, slide, or the common one, which the
 * text editor's find and replace take too), kept per event until the document closes.
 */
public class CommandTableManager {

	/**
	 * Created on the first getInstance call, under the class lock.
	 */
	private static CommandTableManager sInstance;

	/**
	 * Registered with the application once, when the instance is created; only onActivityDestroyed
	 * acts, handing the activity to releaseActivity.
	 */
	private static final Application.ActivityLifecycleCallbacks sLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
		@Override public void onActivityStarted(Activity activity) { }
		@Override public void onActivityResumed(Activity activity) { }
		@Override public void onActivityPaused(Activity activity) { }
		@Override public void onActivityStopped(Activity activity) { }
		@Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
		@Override public void onActivityDestroyed(Activity activity) { releaseActivity(activity); }
	};

	/**
	 * Several events may map to the same function manager object, while each panel event gets its
	 * own object.
	 */
	private final HashMap<RibbonCommandEvent, RibbonCommand> mCommands = new HashMap<>();
	/**
	 * The activity the cached commands were built for; null after it is destroyed.
	 */
	private Activity mActivity;
	/**
	 * Made on first need by createFunctionManager and shared by every event without a panel.
	 */
	private RibbonSingleFunctionManager mFunctionManager;

	private CommandTableManager() {
	}

	public static synchronized CommandTableManager getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = new CommandTableManager();
			// Needs a non-null activity the first time, to reach its application.
			activity.getApplication().registerActivityLifecycleCallbacks(sLifecycleCallbacks);
		}
		// Switching activity drops every command built for the previous one, so a slide editor's
		// manager is never returned to a sheet editor; calling again with the same activity keeps
		// the cache.
		if (sInstance.mActivity != activity) {
			sInstance.clearCommandHashMap();
			sInstance.mActivity = activity;
		}
		return sInstance;
	}

	private static synchronized void releaseActivity(Activity activity) {
		// Only the tracked activity clears the cache; an older activity that is destroyed after a
		// switch does nothing, since the switch already cleared it.
		if (sInstance != null && sInstance.mActivity == activity) {
			sInstance.clearCommandHashMap();
			sInstance.mActivity = null;
		}
	}

	public RibbonCommand getCommand(RibbonCommandEvent event) {
		RibbonCommand command = mCommands.get(event);
		if (command == null) {
			// Cached per event, so a repeated event gets the same panel object back; FONT_SIZE and
			// FONT_SIZE_PANEL each get their own UiHomeFontSizeFragment, since each call of
			// createPanel builds a new one.
			command = createPanel(event);
			if (command != null)
				mCommands.put(event, command);
		}
		// TXT_ENCODING has no panel (PANEL_TXT_ENCODING does) and gets its own text function
		// manager, apart from the shared one.
		if (command == null && event == RibbonCommandEvent.TXT_ENCODING) {
			command = new RibbonTextSingleFunctionManager(mActivity);
			mCommands.put(event, command);
		}
		// All other events fall to the shared manager; storing it under this event makes later
		// lookups hit the map directly.
		if (command == null) {
			if (mFunctionManager == null)
				mFunctionManager = createFunctionManager();
			command = mFunctionManager;
			mCommands.put(event, command);
		}
		return command;
	}

	/** The panel or dialog that the event opens; null for the events that the function manager runs. */
	private static RibbonCommand createPanel(RibbonCommandEvent event) {
		switch (event) {
		case INSERT_TABLE: return new UiInsertTableFragment();
		case INSERT_SHAPE: return new UiInsertShapeFragment();
		case INSERT_SYMBOL: return new UiInsertSymbolFragment();
		case PANEL_TXT_ENCODING: return new UiHomeEncodingFragment();
		case FONT_FACE: return new UiHomeFontFaceFragment();
		case FONT_SIZE: case FONT_SIZE_PANEL: return new UiHomeFontSizeFragment();
		case FONT_STRIKEOUT_LIST: return new UiHomeStrikeFragment();
		case FONT_SCRIPT_LIST: return new UiHomeScriptFragment();
		case FONT_CHANGE_CASE: return new UiHomeUpperLowerFragment();
		case FONT_HIGHLIGHT: return new UiHomeTextHilightFragment();
		case PARAGRAPH_BULLETING: return new UiHomeBulletFragment();
		case PARAGRAPH_INDENT_LIST: return new UiHomeIndentFragment();
		case PARAGRAPH_SPACE: return new UiHomeSpacingFragment();
		case PARAGRAPH_SPACE_PHONE: return new UiPhoneHomeSpacingOptionFragment();
		case TEXT_TO_SPEECH: return new UiHomeSpeechFragment();
		case TEXT_THEME: return new UiTextBackgroundColorFragment();
		case PEN_COLOR: return new UiPenColorPaletteFragment();
		case PICTURE_BORDER: case VIDEO_BORDER: return new UiImageBorderColorPaletteFragment();
		case PICTURE_EFFECTS: case SHAPE_EFFECT: case VIDEO_EFFECTS: return new UiObjectEffectListFragment();
		case BRIGHTNESS_AND_CONSTRAST: return new UiImageAdjustFragment();
		case REPLACE_PICTURE: return new UiImageReplaceFragment();
		case PICTURE_STYLES: return new UiImageStyleFragment();
		case SHAPE_STYLE: return new UiShapeStyleFragment();
		case OBJECT_GROUP: return new UiObjectGroupFragment();
		case OBJECT_TEXT_ALIGN: return new UiTextAlignFragment();
		case TABLE_STYLE: return new UiTableStyleFragment();
		case TABLE_STYLE_OPTION: return new UiTableStyleOptionFragment();
		case TABLE_BORDER: return new UiTableBorderFragment();
		case TABLE_BORDER_OPTION: return new UiTableBorderColorPaletteFragment();
		case TABLE_SHADE: return new UiTableFillColorPaletteFragment();
		case TABLE_TEXT_ALIGN_WORD: return new UiTableTextAlignFragment();
		case CHART_STYLE: return new UiChartStyleFragment();
		case CHART_BORDER_OPTION: return new UiChartBorderOptionFragment();
		case LAYOUT_PAGE_DIRECTION: return new UiLayoutOrientationFragment();
		case LAYOUT_SIZE: return new UiLayoutSizeFragment();
		case LAYOUT_MARGIN: return new UiLayoutMarginFragment();
		case LAYOUT_COLUMN: return new UiLayoutColumnFragment();
		case REVIEW_TRACK_CHANGE_ACCEPT: return new UiReviewTraceChangeAcceptionFragment();
		case SLIDE_NEW: case SLIDE_LAYOUT: return new UiSlideInsertFragment();
		case TRANSITION_EFFECT: return new UiTransitionFragment();
		case TRANSITION_EFFECT_OPTION: return new UiTransitionOptionFragment();
		case TRANSITION_TIMING: return new UiTransitionTimingFragment();
		case ANIMATION_LIST: return new UiAnimationListFragment();
		case ANIMATION_EFFECT: case ANIMATION_ADD: return new UiAnimationFragment();
		case ANIMATION_EFFECT_OPTION: return new UiAnimationOptionManager();
		case ANIMATION_STARTING_POINT: return new UiAnimationTimingFragment();
		default: return null;
		}
	}

	private RibbonSingleFunctionManager createFunctionManager() {
		// Sheet, slide and PDF activities get their own managers; any other activity, and a null
		// one, gets the common manager.
		if (mActivity instanceof UxSheetEditorActivity)
			return new RibbonSheetSingleFunctionManager(mActivity);
		if (mActivity instanceof UxSlideEditorActivity)
			return new RibbonSlideSingleFunctionManager(mActivity);
		if (mActivity instanceof UxPdfViewerActivity)
			return new RibbonPdfSingleFunctionManager(mActivity);
		return new RibbonSingleFunctionManager(mActivity);
	}

	/**
	 * The activity stays tracked; the next getCommand builds fresh commands and a fresh function
	 * manager.
	 */
	public void clearCommandHashMap() {
		mCommands.clear();
		mFunctionManager = null;
	}
}
