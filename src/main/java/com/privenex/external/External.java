/*
 * Resolves app activity classes at run time by passing a fixed package prefix plus a relative
 * class name to Class.forName. A document-extension code, or the record and model flags, chooses
 * the name. Unknown codes and classes that fail to load give null. The cast lookup is the
 * exception: it lets ClassNotFoundException reach the caller.
 */
package com.privenex.external;

import com.privenex.CommonContext;
import com.privenex.office.evengine.E;
import com.privenex.util.DeviceUtil;

public class External implements E.EV_DOCEXTENSION_TYPE {

	private static final String mClassNamePrefix = "com.privenex.";
	
	public static final String UX_SAVE_AND_CLOSE_ACTIVITY = mClassNamePrefix + "common.UxSaveAndCloseActivity";
	
	/**
	 * Several codes share one target; for example, 4 and 24 both give the word editor. A code with
	 * no case leaves strClass null, so forName is never called. Exceptions from loading are
	 * swallowed, so null also means a class that could not be loaded.
	 */
	public static Class<?> getActivityClassByExtensionType(int type) {
		String strClass = null;
		switch (type) {
			case 4:
			case 24:
			case 37:
			case 38:
			case 45:
			case 49:
				strClass = mClassNamePrefix + "office.word.UxWordEditorActivity";
				break;
			case 20:
			case 25:
			case 41:
			case 42:
			case 46:
				strClass = mClassNamePrefix + "office.sheet.UxSheetEditorActivity";
				break;
			case 18:
			case 19:
			case 39:
			case 40:
			case 47:
				strClass = mClassNamePrefix + "office.slide.UxSlideEditorActivity";
				break;
			case 11:
			case 30:
			case 31:
				strClass = mClassNamePrefix + "office.hwp.UxHwpEditorActivity";
				break;
			case 17:
				strClass = mClassNamePrefix + "office.viewer.UxPdfViewerActivity";
				break;
				
			case 21:
			case 43:
				strClass = mClassNamePrefix + "office.texteditor.UxTextEditorActivity";
				break;
			case 26:
			case 36:
				strClass = mClassNamePrefix + "office.slide.UxSlideShowActivity";
				break;
				
			case 50:
			case 51:
				strClass = mClassNamePrefix + "office.voicememo.UxVMemoEditorActivity";
				break;
			case 23:
				strClass = mClassNamePrefix + "filemanager.FmFileTreeListActivity";
				break;
		}
		
		Class<?> _class = null;
		try {
			if (strClass != null) {
				_class = Class.forName(strClass);
			}
		} catch (Exception e) {}
		
		return _class;
	}
	
	public static Class<?> getFmLauncherClass() {
		Class<?> _class = null;
		try {
			_class = Class.forName( mClassNamePrefix + "filemanager.FmLauncherActivity");
		} catch (Exception e) {}
		
		return _class;
	}
	
	/**
	 * DeviceUtil decides from the application context: tablets get the dialog-style class, other
	 * devices the full-screen one.
	 */
	public static Class<?> getChromeCastActivtyClass() throws ClassNotFoundException {
		if ( DeviceUtil.isTablet( CommonContext.getApplicationContext() )) 
			return Class.forName( mClassNamePrefix + "googleservice.chromecast.uicontroller.ChromeCastDialogActivity");
		else
			return Class.forName( mClassNamePrefix + "googleservice.chromecast.uicontroller.ChromeCastActivity");
	}
		
	/**
	 * isRecord takes precedence over type. Otherwise 50 gives the player, 51 gives the editor only
	 * when isModleLoaded is true and the player when it is false, and any other type gives null.
	 */
	public static Class<?> getVoiceMemoActivtyClass( int type, boolean isRecord, boolean isModleLoaded) {
		String strClass = null;
		if( isRecord ) {
			strClass = "office.voicememo.UxVoiceRecorderActivity";
		} else {
			switch (type) {
				case 50:
					strClass = "office.voicememo.UxVMemoPlayerActivity";
					break;				
				case 51:
					strClass =  ( isModleLoaded ? "office.voicememo.UxVMemoEditorActivity" : "office.voicememo.UxVMemoPlayerActivity" );
					break;
					
				default:
					break;
			}
		}
		
		Class<?> _class = null;
		try {
			if (strClass != null) {
				_class = Class.forName( mClassNamePrefix + strClass );
			}
		} catch (Exception e) {}
		
		return _class;
	}
	
}
