package com.privenex.office.ribbon.command;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.function.RibbonPdfSingleFunctionManager;
import com.privenex.office.ribbon.function.RibbonSheetSingleFunctionManager;
import com.privenex.office.ribbon.function.RibbonSingleFunctionManager;
import com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager;
import com.privenex.office.ribbon.function.RibbonTextSingleFunctionManager;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;

import java.util.HashMap;

/**
 * The command that carries out each ribbon event of the open document: the single function
 * manager of the editor's kind (sheet, slide, text, or the common one), kept per event until the
 * document closes.
 */
public class CommandTableManager {

	private static CommandTableManager sInstance;

	private final HashMap<RibbonCommandEvent, RibbonCommand> mCommands = new HashMap<>();
	private Activity mActivity;
	private RibbonSingleFunctionManager mFunctionManager;

	private CommandTableManager() {
	}

	public static synchronized CommandTableManager getInstance(Activity activity) {
		if (sInstance == null)
			sInstance = new CommandTableManager();
		if (sInstance.mActivity != activity) {
			sInstance.clearCommandHashMap();
			sInstance.mActivity = activity;
		}
		return sInstance;
	}

	public RibbonCommand getCommand(RibbonCommandEvent event) {
		RibbonCommand command = mCommands.get(event);
		if (command == null) {
			if (mFunctionManager == null)
				mFunctionManager = createFunctionManager();
			command = mFunctionManager;
			mCommands.put(event, command);
		}
		return command;
	}

	private RibbonSingleFunctionManager createFunctionManager() {
		if (mActivity instanceof UxSheetEditorActivity)
			return new RibbonSheetSingleFunctionManager(mActivity);
		if (mActivity instanceof UxSlideEditorActivity)
			return new RibbonSlideSingleFunctionManager(mActivity);
		if (mActivity instanceof UxPdfViewerActivity)
			return new RibbonPdfSingleFunctionManager(mActivity);
		if (mActivity instanceof UxTextEditorActivity)
			return new RibbonTextSingleFunctionManager(mActivity);
		return new RibbonSingleFunctionManager(mActivity);
	}

	public void clearCommandHashMap() {
		mCommands.clear();
		mFunctionManager = null;
	}
}
