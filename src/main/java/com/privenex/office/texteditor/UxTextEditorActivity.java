/*
 * Runs the plain-text editor screen. It reads a document path and flags from the launching intent,
 * samples up to 1024 bytes of the file to pick a charset, and loads the text block by block into
 * the EditCtrl view on a single-thread executor; the UI work is then posted back through
 * mUiHandler. Anonymous listener fields for preferences, search, saving, the edit control, the
 * keypad and push messages are handed to helper managers, so saving, find/replace, TTS, bookmarks
 * and preferences all call back into this activity. The activity holds the shared state in
 * mEditText, m_strFilePath and mSaveManager. init must run after setContentView and before
 * setCustomActionBar, because it looks up views, builds the save manager the action bar code
 * dereferences, and opens the file. Temporary saves are copied by SafCopyThread and come back to
 * onSaveComplete as a message on mUiHandler; every close goes through finish, which stores the
 * read position and detaches the message and push listeners.
 */
package com.privenex.office.texteditor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.CommonContext;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.common.EvShareHalper;
import com.privenex.common.TargetScreenDpi;
import com.privenex.common.UDM;
import com.privenex.common.UxUserPatternHelper;
import com.privenex.common.constants.ETutorialType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.data.PoKinesisLogData;
import com.privenex.common.kinesis.log.ADLogRecorder;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.tooltip.UiTooltipHelper;
import com.privenex.common.util.CMLog;
import com.privenex.datamining.PoDataMiningEnum;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.polink.announce.UIAnnounceData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessagePref;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.common.EvAutoSaveProc;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.define.POSFeatureWrapper;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.saf.SafCopyThread;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.texteditor.control.EditCtrl;
import com.privenex.office.texteditor.control.EditGestureDetector;
import com.privenex.office.texteditor.listener.UiTextEditorPreferenceListener;
import com.privenex.office.texteditor.listener.UiTextEditorQuickScrollListener;
import com.privenex.office.texteditor.listener.UiTextEditorSaveListener;
import com.privenex.office.texteditor.listener.UiTextEditorSearchListener;
import com.privenex.office.texteditor.listener.UiTextEditorTTSListener;
import com.privenex.office.texteditor.manager.TTSManager;
import com.privenex.office.texteditor.manager.UiTextEditorBookmarkFragment;
import com.privenex.office.texteditor.manager.UiTextEditorPreference;
import com.privenex.office.texteditor.manager.UiTextEditorQuickScroll;
import com.privenex.office.texteditor.manager.UiTextEditorSaveManager;
import com.privenex.office.texteditor.manager.UiTextEditorSearchManager;
import com.privenex.office.texteditor.manager.UiTextEditorTTS;
import com.privenex.office.uxcontrol.accessory.ALog;
import com.privenex.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.office.uxcontrol.accessory.MouseHandler;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.progress.DocumentOpenProgress;
import com.privenex.office.uxcontrol.uicontrol.UiFileInfoFragment;
import com.privenex.office.uxcontrol.uicontrol.UiTextFindCallback;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileInfoActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.ppl.sendanywhere.PplSendAnywhere;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.push.PoLinkHttpPushReceiver;
import com.privenex.push.PushNotificationManager;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.service.setting.ActPOSetting;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.service.setting.newpayment.PaymentActivityLauncher;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.fragment.FmtPOShare;
import com.privenex.service.wrapper.ActPOWrapper;
import com.privenex.usage.IPoUsageManager;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.privenex.util.text.CharsetDetector;
import com.privenex.util.text.CharsetMatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the callback interfaces of the action bar menu, the share dialog, the messaging
 * panel, the TTS list popup, EditCtrl errors and pre-IME keys, quick scroll, TTS and the rewarded
 * ad-free controller, so each helper created in init and onCreate can be given this activity as
 * its listener.
 */
public class UxTextEditorActivity extends UxOfficeBaseActivity implements ActionBar.OnMenuVisibilityListener, UDM.USER_DEFINE_MESSAGE, DialogShareSelectListener,
                                                                          CommunicationMessage.CommunicationMessageListener, TTSListPopupWindow.TTSExecutionListener, EditCtrl.OnErrorListener, EditCtrl.OnKeyPreImeListener,
                                                                          UiTextEditorQuickScrollListener, UiTextEditorTTSListener, RewardedAdFreeController.RewardedAdFreeListener
{	
	private final String DEFAULT_PATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/";
	public static final int SIZE_EDIT_LIMIT = 30;
	/*
	 * Key Pad의 상태 전환 message.what 값
	 */
	public interface SHOW_KEYPAD
	{
		/**
		 * Message.what values handled by mKeypadHandler: OPEN shows the soft keyboard, but only
		 * while the document is editable; CLOSE hides it.
		 */
		int OPEN  = 0x04;
		int CLOSE = 0x05;
	}
	/*
	 * 화면 캡쳐 Temp File Path
	 */
	private static final String SCREEN_FILE_PATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.capture_temp.jpeg";
	/**
	 * removeScreenTempFile deletes both capture paths, and only when existFile finds the file
	 * readable and writable.
	 */
	private static final String SCREEN_CROP_FILE_PATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.capture_crop_temp.jpeg";
	/*
	 * Text Buf File Path
	 */
	private static String TEXT_BUF_FILE  = "/sdcard/textbuf";
	/**
	 * These defaults point at /sdcard. initFile rewrites both to the app-private polarisTextTmp
	 * directory when getDir returns an existing folder, then recreates textbuf as an empty file
	 * and deletes the line list.
	 */
	private static String PATH_LINELIST  = "/sdcard/Print_lineList";
	/*
	 *  검색 Mode
	 */
	public static final int SHOW_FIND_MODE = 0x01;
	/**
	 * Search modes stored in the search manager. 0 means no search is active, which is why
	 * getSearchMode tests for a value above 0.
	 */
	public static final int SHOW_REPLACE_MODE = 0x02;
	public static final int SHOW_TTS_MODE = 0x03;
	/*
	 * Save Error Code
	 */
	public interface SAVE_ERROR_CODE
	{
		public static final int SDCARD_NOT_FOUND  = 0x01;
		public static final int WRITE_NOT_ALLOWED = 0x02;
		public static final int IOEXCEPTION       = 0x03;
		public static final int INTERNAL_ERROR    = 0x04;
	}
	public static final int FLAG_KEYPAD_SHOW_BEFORE_RESUME = 0x01;
	public static final int FLAG_ACTIONBAR_SAVE_EVENT = 0x00;
	public static final int FLAG_ACTIONBAR_SAVEAS_EVENT = 0x01;
	public static final int FLAG_ACTIONBAR_TTS_EVENT = 0x02;
	public static final int FLAG_ACTIONBAR_PRINT_EVENT = 0x03;
	
	/**
	 * Selectors for onSearch: a platform web-search intent, a Wikipedia article URL or a Baidu
	 * query URL. SEARCH_BY_DICTIONARY has no case there, so it reaches default and starts nothing.
	 */
	private final static int SEARCH_BY_GOOGLE = 0;
	private final static int SEARCH_BY_WIKI = 1;
	private final static int SEARCH_BY_BAIDU = 2;
	private final static int SEARCH_BY_DICTIONARY = 3;
	
	/**
	 * Set to this in onCreate before init runs; the inner classes and the executor tasks reach the
	 * activity's dialogs, resources and fragment manager through it.
	 */
	private Activity mContext;
	protected View mActionBarView;
	protected LinearLayout actionBarIconlay;  
	protected ImageButton actionBarIcon;		
	protected TextView actionBarTitle;	
	protected RibbonProvider mRibbonProvider;
	
	private ViewGroup mRootView;
	/**
	 * Built in init before anything reads it. setCustomActionBar, onPostCreate and mKeypadHandler
	 * all dereference it without a null check, so init must run first in onCreate.
	 */
	private UiTextEditorSaveManager mSaveManager;
    protected PoLinkMessageManager.PoLinkNewMsgCountResult mPoLinkNewMsgCountCallback;
	private PoNoticePopup.PoNoticePopupClickListener mPoNoticePopListener;
	private RewardedAdFreeController mRewardAdFreeController;
	/**
	 * Shared by two users: OpenProgress replaces it with a cancelable dialog when a reload
	 * re-reads the charset, and showLoading creates it lazily. hideLoading therefore dismisses
	 * whichever dialog was stored last.
	 */
	private AppCompatProgressDialog m_progressDialog;
	/**
	 * Progress shown for the first open (bRefreshCharset false); OpenProgress dismisses it on
	 * success or on a buffer failure, and the success path also requests the notice list when the
	 * file came from another app.
	 */
	private DocumentOpenProgress mDocumentOpenProgress;
	private CommunicationMessage mMessage;
	
	private UxTextEditorActivity m_oTextEditorActivity;
	/**
	 * Filled from the intent only when open_restore_file is set; onSaveComplete shows it as the
	 * save location for a plain save of a restored file.
	 */
	private String m_strRestoreOriginalFilePath;	
	private String mFileName = ""; // 파일이름
	private String mPrintDir = null;
	/**
	 * Server update time from the intent. showAbout uses it when it is above 0 and otherwise falls
	 * back to the file's lastModified time.
	 */
	private long m_nUpdateTime;
	/**
	 * These three fields hold the flags from onTempSaveComplete until the copy-finished message
	 * reaches mUiHandler, which replays them into onSaveComplete.
	 */
	private boolean misSaveAs; //다른이름 저장
	private boolean mIsAutoSaveMode;	
	private UxOfficeBaseActivity.SAVETYPE mSaveType;
	/**
	 * Encoding 관련
	 */	
	private ArrayList<String> m_AvailableCharsetList;
	private UiTextEditorSearchManager mSearchManager;
	/**
	 * getEncodingText shows the auto-detect label while this is null.
	 */
	private String mCurrentEncoding;
	private Dialog m_oShareDialog;
	/**
	 * Set by the EditCtrl error callback onError.
	 */
	private boolean m_bProcessingError = false;
	/**
	 * Set in beforeTextChanged when a deletion inside the current block has already been reported
	 * to EditCtrl. The next onTextChanged then passes 0 as the removed count, so the deletion is
	 * not counted twice.
	 */
	private boolean m_bBeforeChange = false;
	/**
	 * Remembers in onPause that the input method was showing, so that onResume can reopen the
	 * keyboard 700 ms later.
	 */
	private boolean m_bKeyboard = false;	
	/**
	 * True between onResume and onPause. showSoftKeyboard refuses to act while it is false, and
	 * the bookmark panel is shown and auto-hidden only while it is true.
	 */
	private boolean m_bResumed = false;
	protected String m_sPoDrivePath = null;
	protected String m_sOwnerName = null;
	protected String m_sFileId = null;

	/**
	 * Scroll view whose touches are all consumed; it is moved only by adjustEditScroll, which
	 * keeps it in step with the edit control's position in the whole document.
	 */
	private ScrollView m_svEdit;
	/**
	 * Spacer inside m_svEdit. Its height is set to EditCtrl's scroll height, so the scroll range
	 * of m_svEdit matches the full document rather than the loaded block.
	 */
	private View m_viewInScroll;
	private EditCtrl mEditText;
	private UiTextEditorPreference mPreference;
	private UiTextEditorTTS mTTS;
	private ExecutorService m_openProgressService;	
	private Toast m_oToast = null;
	private Locale m_oLocaleType = null;
	private UiInlinePopup mInlinePopup;
	private UiTextFindCallback mCallback;
	private UiTextEditorQuickScroll mQuickScroll;
	private BroadcastReceiver m_screenBroadcastReceiver;
	private UiFileInfoFragment m_oFileInfoFragmentDialog;
	/**
	 * Changed only through setEditable, which also enables or disables the edit control and the
	 * writing helper, so the three stay in step.
	 */
	private boolean mEditable = false;
	private UiTextEditorBookmarkFragment mTextBookMark;
	private UxUserPatternHelper m_oUserPatternHelper = null;
	/**
	 * Created in initControls on the UI thread. Worker threads (OpenProgress, MoveBookMark,
	 * BufferProgress, UndoRedoProgress) post their view updates here, and SafCopyThread sends it
	 * the -1555 save-finished message.
	 */
	private Handler mUiHandler = null;

    /**
     * The action bar buttons stay null until onPrepareOptionsMenu first looks them up and binds
     * their listeners, so every user checks for null.
     */
    private ImageButton menuUndo = null;
	private ImageButton menuRedo = null;
	private ImageButton menuTalk = null;
	private ImageButton menuFavorite = null;
	private ImageButton menuShare = null;

	/**
	 * Starred time read from the intent and updated by updateStarredData; checkShowFavoriteButton
	 * shows the filled icon while it is above 0.
	 */
	private long mStarredTime;

	protected PoLinkMessageManager.PoLinkMessageCallback mPoLinkMessageCallback = null;
	protected TextView tvBadgeCount = null;
	private AppCompatProgressDialog m_oWebProgressDialog;

	/**
	 * Set while the messaging panel is opening, so onBackPressed ignores Back until
	 * OnOpenedMessageFragment clears it. openMessageFragment clears it at once when it redirects a
	 * temporary user.
	 */
	private boolean m_bBackpressLock = false;
	
	private boolean mIsActionMode = false;	
	/**
	 * Callbacks through which EditCtrl reads preferences and keyboard state and reports scrolling,
	 * font changes and undo/redo changes back to the activity.
	 */
	EditCtrl.EditControllLitener mEditCtrlLitener = new EditCtrl.EditControllLitener() {
		
		@Override
		public void onRefreshOptionsMenu() {
		}
		
		@Override
		public void onUpdateUndoRedoOptionMenu() {			
			
			// Posted to mUiHandler, so the undo/redo buttons are updated on the thread that owns
			// that handler, whichever thread EditCtrl reports from.
			mUiHandler.post( new Runnable() {				
				@Override
				public void run() {
					updateUndoRedoOptionMenu();
				}
			});
		}
		
		@Override
		public boolean isShowSoftKeyBoard() {
			return m_bShowSoftKeyboard;
		}
		
		@Override
		public void setShowSoftKeyBoard( boolean bShow) {
			m_bShowSoftKeyboard = bShow;
		}
		
		@Override
		public void setShowImmKeyboardSatate( boolean isShow) {
			m_bIsShowImm = isShow;
		}
		
		// Stores the new size in the preference helper, then refreshes the ribbon so its font-size
		// controls show the value just set.
		@Override
		public void setPrefFontSize( int nSize) {
			mPreference.setPrefFontSize( nSize);

            if ( mRibbonProvider != null) {
                mRibbonProvider.updateRibbonUnitState();
            }
		}
		
		@Override
		public int getTTSStartingPosition() {
			return mTTS.getTTSStartingPosition();
		}
		
		// Returns the status bar height when TargetScreenDpi.isStatusBar reports a positive value,
		// and -1 otherwise, e.g. 0 becomes -1.
		@Override
		public int getPaddingTop() {
			if(TargetScreenDpi.isStatusBar(m_oTextEditorActivity) > 0){
				return TargetScreenDpi.isStatusBar(m_oTextEditorActivity);
			}else{
				return -1;
			}	
		}

		@Override
		public int getPrefTheme() {
			return mPreference.getPrefTheme();
		}

		@Override
		public int getPrefFontSize() {
			return mPreference.getPrefFontSize();
		}

		@Override
		public int getPrefEncoding() {
			return mPreference.getPrefEncoding();
		}
		
		// The vertical offset t drives adjustEditScroll, which resizes the spacer and moves
		// m_svEdit and the thumb; the thumb timer is then restarted.
		@Override
		public void onScrollChanged( int l, int t, int oldl, int oldt) {
			adjustEditScroll( t);			
			setScrollThumbTimer();
		}
		
		@Override
		public void showToast(String msg) {			
			m_oTextEditorActivity.showToast(msg, Toast.LENGTH_LONG);
		}
				
		// Stores 0 for an editable document and 2 for a read-only one; getToastPopupState hands
		// the value back to callers.
		@Override
		public void showScrollingPopup() {
			if( getEditable()) {
				setToastPopupState( 0);
			} else {
				setToastPopupState( 2);
			}
		}
		
		// getDir("polarisTextTmp", 0) returns the app-private folder of that name and creates it
		// when missing; the File wrapper only yields the same name back. The path is returned
		// while the folder exists, and null otherwise.
		@Override
		public String getTempFilePath() {
			String tempDir = (new File("polarisTextTmp")).getName();
			File file = getDir(tempDir, 0);
			if ( file.exists())
			{
				String path = file.getPath();
				return path;
			}
			
			return null;
		}

	};
	
	// ShortcutKey Variables.
	private final static int SHOW_KEYBOARD = 0x00;
	private boolean m_bShowSoftKeyboard = true;
	
	private boolean m_bIsShowImm = false;
    private EditGestureDetector m_EditGestureDetector = null;
	
	private int  m_nToastPopupState = 0;
	
	private static final String URL_PREFIX_WIKI = "http://";
	private static final String URL_INFIX_WIKI = ".wikipedia.org/wiki/";
	private static final String BAIDU_SEARCH_QUERY = "http://baidu.mobi/s?vit=union&from=124l&word=";

	/**
	 * Handed to the preference helper in init, so font, theme and encoding choices made there
	 * reach EditCtrl and the file reload logic.
	 */
	public UiTextEditorPreferenceListener mPreferenceListener = new UiTextEditorPreferenceListener()
	{	
		
		@Override
		public void onSetEditorPreference(int fontSize, int theme, int einfo)
		{
			setEditorPreference(fontSize, theme, einfo);
		}

		//방금 생성된 파일인가?
		@Override
		public boolean isNewFile() 
		{
			return mSaveManager.isNewFile();
		}
		
		// The key given to the preference helper is the current file path, so it changes once a
		// save-as rewrites m_strFilePath through onChangeFilePath.
		@Override
		public String getKey()
		{
			return m_strFilePath;
		}

		@Override
		public int getCurBlock()
		{
			return mEditText.getCurBlock();
		}

		// The top caret reported to preferences is the start of the current selection.
		@Override
		public int getTopCaret() 
		{
			return mEditText.getSelectBegin();
		}

		@Override
		public boolean isModified()
		{
			return mEditText.isChanged();
		}

		@Override
		public void onDirectChangeEncoding( int position)
		{
			directChangeEncoding( position);			
		}
		
		@Override
		public void hideKeyBoard() {
			hideSoftKeyboard();			
		}
	};

	/**
	 * Handed to the search manager in initSeaerch. It exposes the edit control's text, selection
	 * and blocks so that find and replace can walk a document loaded one block at a time.
	 */
	UiTextEditorSearchListener  m_searchListener = new UiTextEditorSearchListener() 
	{	
		    @Override
			public boolean isEditorMode() 
			{				
				return m_oTextEditorActivity.isEditorMode();
			}

			@Override
			public String getEditTextString()
			{
				return mEditText.getText().toString();
			}

			@Override
			public int getSelectStartPosition()
			{
				return mEditText.getSelectBegin();
			}

			@Override
			public int getSelectEndPosition()
			{
				return mEditText.getSelectEnd();
			}

			@Override
			public void setSelectTextPosition(int start, int end)
			{
				mEditText.setSelection(start, end);
			}

			@Override
			public void setSelectTextPosition(int nPos)
			{
				mEditText.setSelection(nPos);
			}

			@Override
			public int getCurrentBlock()
			{
				return mEditText.getCurBlock();
			}

			@Override
			public String getBlockTextToIndex(int nIndex)
			{
				return mEditText.getBlockText(nIndex);
			}

			@Override
			public int getBlockCount()
			{
				return mEditText.getBlockCount();
			}

			// A document held in a single block is already fully loaded, so no block reload is
			// requested.
			@Override
			public void OnLoadBlockToIndex(int nIndex)
			{
				if(getBlockCount() == 1)
					return;
				mEditText.loadBlock(nIndex);
			}

			@Override
			public void OnReplaceText(int i, int start, int end, String before,
					String after) 
			{
				mEditText.replaceSubBuffer(i, start, end, before, after);
			}

			// Delete and insert are wrapped in one undo action, so a single undo restores the
			// replaced text. The changed flag is set explicitly afterwards.
			@Override
			public void OnReplaceText(int start, int end, String str)
			{
				mEditText.setUndoOneAction(true);
				mEditText.getText().delete(start, end); // 기존 문자열을 삭제하고
				mEditText.getText().insert(start, str); // 문자열을 삽입한다. 
				mEditText.setUndoOneAction(false);
				
				mEditText.setChanged(true);					
			}

			@Override
			public void OnReplaceAllStart()
			{
				//ReplaceAll 동작시 한번의 Undo로 작업할 수 있어야 한다.
				mEditText.setUndoOneAction(true);
			}

			// Closes the undo group opened by OnReplaceAllStart. A single-block document is then
			// reloaded on the UI thread, so the view shows the replaced text.
			@Override
			public void OnReplaceAllStop()
			{
				mEditText.setUndoOneAction(false);
				
				if(getBlockCount() == 1)
					mUiHandler.post(new Runnable() 
				    {					
					    @Override
						public void run() 
					    {
						    mEditText.loadBlock(getCurrentBlock());
					    }
				    });
			}

			@Override
			public int getBlockStartOffset()
			{
				return mEditText.getBlockStartOffset();
			}

			// The keyboard is hidden whenever the loading spinner is turned on for a long search.
			@Override
			public void showLoadingProgress(boolean bShow)
			{
				mEditText.setLoadingProgress(bShow);
				if(bShow)
					hideSoftKeyboard();
			}

			@Override
			public void hideSoftKeyboard()
			{
				m_oTextEditorActivity.hideSoftKeyboard();
			}
	 };

	 /**
	  * Handed to the save manager in init. Every save path (manual, automatic, save-as, upload,
	  * close, email) reports back here, and this listener decides what happens after the file is
	  * written.
	  */
	 public UiTextEditorSaveListener mSaveListener = new UiTextEditorSaveListener()
	 {
	     // The autosave timer is stopped while EditCtrl writes the file and restarted afterwards,
	     // so an autosave cannot begin in the middle of this save; the result of saveProcess is
	     // returned unchanged.
	     @Override
	     public boolean onStartSaveProcess(String path, boolean auto, boolean saveas, boolean close) 
	     {
		     EvAutoSaveProc.getInstance().TimerOff();
		     boolean bSaved = mEditText.saveProcess(CommonContext.getApplicationContext(), path, auto, saveas, close);		     
		     EvAutoSaveProc.getInstance().initializeTimer();
		     return bSaved;
	     }

	     @Override
	     public void onChangeFilePath(String path) 
	     {
		     m_strFilePath = path;
	     }

	     @Override
	     public String getFileId() 
	     {
	    	 
		     return getServiceData().getFileId();
	     }

	     // The extension is appended here, so the save manager passes a name without it; e.g.
	     // "memo" becomes "memo.txt".
	     @Override
	     public void onChangeFielName(String FileName)
	     {
		     mFileName = FileName + ".txt";		 
	     }

	     // Restored files are saved under the cache path derived from the server file id, its
	     // revision and the current path.
	     @Override
	     public String getSavePathForRestoredFile()
	     {
		     return PoLinkFileCacheUtil.getCacheFilePath(
				     getServiceData().getFileId(),
				     getServiceData().getFileRevision(),
				     m_strFilePath);
	     }

	     // Completes a save according to saveType: it uploads and stays open, uploads and closes,
	     // closes, or sends an email. Save-as always ends with the document owned and editable,
	     // and the save mode reset to 0.
	     @Override
	     public void onSaveComplete( boolean bAuto, boolean saveas, UxOfficeBaseActivity.SAVETYPE saveType)
	     {
	    	 // The bookmark and text info are uploaded on every completion, autosaves included.
	    	 uploadBookMark ();
	    	 
		     // Only a manual save clears the changed flag and shows where the file went; an
		     // autosave leaves both alone.
		     if ( bAuto == false)
		     {			    
			     mEditText.setChanged( false);
			     
			     String strPath = null;
			     // Each condition both assigns and tests strPath, so the first non-null source
			     // wins: the restore original path for a plain save of a restored file, then the
			     // upload path, then the current folder, and finally the folder of the file path.
			     // E.g. with no upload path and no current path, "/x/a.txt" is shown as the folder
			     // from FmFileUtil.getPath.
			     if ( mSaveManager.isRestoreFile() && saveas == false )
			    	 strPath = m_strRestoreOriginalFilePath ;
				else if ( ( strPath = getServiceData().getUploadPath() ) != null ){
				}
				else if ( ( strPath = getCurrentPath() ) != null ){
				}
				else if ( ( strPath = getFilePath() ) != null)
				{
					strPath = FmFileUtil.getPath( getFilePath());
				}
			     
			     showSavePathToast( strPath);
		     }			 
		     
		     // Records a successful save in the user-pattern helper with the same 12 used for
		     // every pattern in this class.
		     if ( m_oUserPatternHelper != null)
			 {				 				 				 				
					m_oUserPatternHelper.setUserPattern( UxUserPatternHelper.UserPatternMode.Save_All, 12);				
			 }
			    
		      updateUndoRedoOptionMenu();
		      // The title is refreshed from m_strFilePath, because a save-as may have changed it;
		      // phones also update the separate file-name view.
		      actionBarTitle.setText(FmFileUtil.getFileName(m_strFilePath));
		      if(mIsPhone){
		    	  setTitleAfterSave(FmFileUtil.getFullName(m_strFilePath));
		      }
			     
		      // The keyboard is closed 300 ms later through mKeypadHandler.
		      mKeypadHandler.sendEmptyMessageDelayed( SHOW_KEYPAD.CLOSE, 300);
			  
			
			  if ( mEditText.hasAnyUndoRedo() == true && !isTTSMode() && !getSearchMode()){
			  		updateUndoRedoOptionMenu();
		      }
		    	
              // Reports the save to the usage service with the save mode chosen by the caller (1
              // for doSave, 2 for save-as from the navigation menu).
              mServiceInterface.sendUsageDocSaved(mSaveMode, m_strFilePath);

              // Upload-and-stay: a shared file owned by this user is marked as saved. When
              // startUpload does not return true, the follow-up runs here: a save-as clears the
              // starred time, the favorite button is redrawn, and the saving type returns to None.
              if (saveType == UxOfficeBaseActivity.SAVETYPE.SavingThenUpload) {
                  if(getServiceData().isSharedMyFile()) {
                      m_isSharedFileSaved = true;
                  }
		        if ( getServiceInterface().startUpload(
						m_strFilePath,
						getServiceData().getUploadPath(),
						getSaveMode() ) != true )
				{
			        if ( saveas) { // saveas인 경우
		        		getServiceData().setStarredDataTime(0);
					}
			        checkShowFavoriteButton();
			        // The favorite tooltip is shown once, after a save to the drive inbox while
			        // the button is visible. It needs a user level other than 5, a stored click
			        // count of 0 or less and pcOfficeCount of 0 or less; the count is then raised
			        // so the tooltip does not return.
			        if(misSaveToPoDriveInbox && menuFavorite != null && menuFavorite.getVisibility() == View.VISIBLE){
						if(PoLinkUserInfo.getInstance().getUserData().level != 5){
							int count = PreferencesUtil.getAppPreferencesInt(UxTextEditorActivity.this, getPackageName() + "_preferences", "FavoriteIconClicCount", 0);
							if(count <= 0 && PoLinkUserInfo.getInstance().getUserData().pcOfficeCount <= 0){
								showToolTip(menuFavorite, null, 2, false);
								PreferencesUtil.setAppPreferencesInt(UxTextEditorActivity.this, getPackageName() + "_preferences", "FavoriteIconClicCount", count + 1);
							}
						}
						misSaveToPoDriveInbox = false;
					}
					m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
				}
		     }else if(saveType == UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose){
			        if(getServiceInterface().startUpload(m_strFilePath
			        		, getServiceData().getUploadPath()
			        		, getSaveMode()) != true){
			        	if ( saveas) // saveas인 경우
							getServiceData().setStarredDataTime(0);
			        	checkShowFavoriteButton();
			        	m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
			        	// The read position is stored only for server files: the id is present, is
			        	// not the literal "null", parses to a number above 0, and the file is
			        	// either not shared or owned by this user. onPostCreate and finish use the
			        	// same test.
			        	if ( getServiceData().getFileId() != null
				             && (!getServiceData().getFileId().equalsIgnoreCase("null") )
				             && Long.valueOf( getServiceData().getFileId()) > 0
			        		 && (getServiceData().isShared() == false || getServiceData().isMyFile() ==  true )){
			        		getServiceInterface().setReadPosition( getServiceData().getFileId(), getReadPosition() );
			        	}	
			        	
			        	mSaveManager.deleteAutoSavedFile();
			        }
			        else
			        	m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose;

			        if( !showEditorFinishAd() ) {
						finish();
					}
	
		     }else if(saveType == UxOfficeBaseActivity.SAVETYPE.SavingThenClose){	
			     if ( getServiceData().getFileId() != null
				             && (!getServiceData().getFileId().equalsIgnoreCase("null") )
				             && Long.valueOf( getServiceData().getFileId()) > 0
			        		 && (getServiceData().isShared() == false || getServiceData().isMyFile() ==  true )){
			        		getServiceInterface().setReadPosition( getServiceData().getFileId(), getReadPosition() );
			        	}	
			     if ( getServiceData().getTargetStorageData().getServiceStorageType() == PoServiceStorageType.LocalStorage){
			    	File currentItemfile = new File( m_strFilePath );
					FmFileItem currentItem = FmFileUtil.makeFileItem(currentItemfile);
					getServiceInterface().setLastAccessTime(currentItem, FmOperationMode.LocalStorage);
 		      }
				
				mSaveManager.deleteAutoSavedFile();
				
	        	if( !showEditorFinishAd() ) {
	        		finish();
	        	}

		     }else if(saveType == UxOfficeBaseActivity.SAVETYPE.SavingThenEmail){
		    	 if(getServiceData().isSharedMyFile()) {
		    		 m_isSharedFileSaved = true;
				 }
		    	sendEmail();
		     }
                // After a save-as the copy belongs to the user, so it is marked as theirs and made
                // editable even if it was read-only.
                if (saveas) {
                    getServiceData().setMyFile(true);
                    setEditable(true);
                }

                checkShareIcon();

				setSaveMode(0);
		}
		
		// The engine wrote to mEngineSavePath. SafCopyThread copies that file to m_strFilePath on
		// the AsyncTask thread pool and sends its result to mUiHandler, whose -1555 case replays
		// the flags stored below into onSaveComplete.
		@Override
		public void onTempSaveComplete(boolean bAuto, boolean saveas, UxOfficeBaseActivity.SAVETYPE savetype)
		{			
			SafCopyThread safThread = new SafCopyThread(mEngineSavePath, m_strFilePath, m_strFilePath, mUiHandler);
			safThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			
			mIsAutoSaveMode = bAuto;
			misSaveAs = saveas;
			mSaveType = savetype;
		}
	    
		@Override
		public void onSaveError(int nErrCode)
		{
			if ( m_oUserPatternHelper != null)
			{				 				 				 				
				m_oUserPatternHelper.setUserPattern( UxUserPatternHelper.UserPatternMode.Save_Failed, 12);				
			}
		}
		 
	     // When the progress turns off, EditCtrl is told to prepare the document for closing with
	     // false.
	     @Override
	     public void onSaveProgress(boolean bShow) 
	     {
		    mEditText.setLoadingProgress(bShow);
			if ( !bShow){
				mEditText.prepareDocumentClose(false);
		    }	
	     }

	     @Override
	     public boolean isChanged() 
	     {
		     return mEditText.isChanged();
	     }

	     @Override
	     public void setSelectPath( String strPath)
	     {
		     setSavethenUpload(strPath);
	     }

	     // Saving is refused once the activity is finishing.
	     @Override
	     public boolean isEnableSave() 
	     {
		    if ( isFinishing() )
			    return false;
		    else
			    return true;
		}

	     @Override
	     public void finishActivity() 
	     {
	    	 if( !showEditorFinishAd() ) {
	    		 finish();
	    	 }
	     }

	     @Override
	     public void OnSaveDialogCancleDismiss() 
	     {
			mKeypadHandler.sendEmptyMessageDelayed( SHOW_KEYPAD.CLOSE, 300);
		}

	     @Override
	     public void requestFocus()
	     {
	    	 mEditText.requestFocus();		 
	     }

	     @Override
	     public boolean getTempFileModified() 
	     {
		     return isTempFileModified();
	     }

	     @Override
	     public void onResetTempFileChanged() 
	     {
		    getEditCtrl().onTempSave();
		}

	     @Override
	     public void saveTextInfo(String path) 
	     {
	    	  mEditText.saveTextInfo(path);
	     }

	     @Override
	     public String getFilePath() 
	     {
		     return m_strFilePath;
		 }

	     @Override
	     public String getCurrentPath() 
	     {
		     return m_strCurrentPath;
		 }

	     @Override
	     public String getFileName()
	     {
		     return EditorUtil.getFileNameWithoutExtension(m_strFilePath);
	     }

	     @Override
	     public void setSaveMode( int mode)
	     {
		     mSaveMode = mode;
	     }
	     
	     @Override
	     public boolean isSharedMyFile() 
	     {
		     return m_oTextEditorActivity.getServiceData().isSharedMyFile();
	     }
	     
	     @Override
	     public void checkEmptyString()
	     {
		    // 문자열이 없으면 공백 한 칸을 넣는다.
		    if( mEditText.length() <= 0){
	    		mEditText.setText(" "); 
		    }
		     
	     }
	 };

	/**
	 * Keypad requests: OPEN shows the keyboard on an editable document. Any other message hides it
	 * when it is CLOSE or when the file is not new. E.g. OpenProgress sends SHOW_KEYBOARD (0): an
	 * opened existing file hides the keyboard, and a new file is left untouched.
	 */
	Handler mKeypadHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// OPEN on a read-only document falls through to the second test; if that file is not
			// new it is hidden rather than ignored.
			if(msg.what == SHOW_KEYPAD.OPEN && getEditable() == true)
				showSoftKeyboard();
			else if(msg.what == SHOW_KEYPAD.CLOSE || !mSaveManager.isNewFile())
				hideSoftKeyboard();
		}		
	};
	/**
	 * Reacts to two push types. MESSAGE updates the badge and asks for fresh group data;
	 * ENDPDFCONVERT shows a dialog with the conversion result and logs both its display and the
	 * button pressed.
	 */
	protected final PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener mPushListener =
			new PoLinkHttpPushReceiver.PoLinkHttpPushReceiverListener()
	{
		@Override
		public void onPoLinkPushReceived(PoLinkHttpPushData data) {
			// The message branch needs the messaging panel built in init; the badge count from the
			// push is used when present.
			if(mMessage != null && data.pushType.equals("MESSAGE")){
				if(!TextUtils.isEmpty(data.BadgeCount)) {
					setBadgeCount(Integer.parseInt(data.BadgeCount));
				}
				int groupUpdateTime = PoLinkMessagePref.getLastGroupUpdatedTime();
				// The request covers page 1 with up to 100 groups, from the last group update time
				// up to now in epoch seconds. Category 18 with sub-category 5 is the pair that
				// mPoLinkMessageCallback answers by recomputing the badge from cached counts.
				PoLinkMessageReqData req = new PoLinkMessageReqData(18, 5);
				req.addParam("p", 1);
				req.addParam("c", 100);
				req.addParam("maxt", (int)(System.currentTimeMillis() / 1000));
				req.addParam("mint", groupUpdateTime);
				req.addParam("i", true);
			    PoLinkMessageManager.getInstance().requestGroupAPI(req);

			} else if (data.pushType.equals("ENDPDFCONVERT"))   {
				// The result extra decides between the success and failure message. A missing
				// result counts as failure, because the default "" does not equal "SUCCESS".
				final boolean isSuccess = data.extras.getString("result", "").equals("SUCCESS");
				String pdfName = data.extras.getString("pdfName");
				String toType = data.extras.getString("ext");

				String toastPopupMessage = isSuccess ?
						getString(R.string.noticeCompletePDFtoOffice, pdfName, toType) :
						getString(R.string.noticeCompletePDFtoOfficeFailed, pdfName, toType);

				// The dialog's OK opens the messaging panel at index 0. Dismissing it records a
				// page log, and the click is logged under the success or failure event.
				final Dialog popup = DlgFactory.createDefaultDialog(UxTextEditorActivity.this,
						UxTextEditorActivity.this.getString(R.string.pdfToOfficeAlert),
						0,
						toastPopupMessage,
						UxTextEditorActivity.this.getString(R.string.confirm),
						UxTextEditorActivity.this.getString(R.string.cancel),
						"",
						false,
						new DialogListener() {
							@Override
							public void onClickDialogItem(boolean isOK, boolean isCheck, boolean isCanceled, int which)
							{
								if (isOK)
									openMessageFragment(0);

								if (isSuccess)
									DocumentLogManager.getInstance().recordConversionComplatePopUpClick(isOK);
								else
									DocumentLogManager.getInstance().recordConversionFailPopUpClick(isOK);
							}
						} );
				popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						DocumentLogManager.getInstance().recordPageLog();
					}
				});
				popup.show();

				if (isSuccess)
					DocumentLogManager.getInstance().recordConversionComplatePopUpShow();
				else
					DocumentLogManager.getInstance().recordConversionFailPopUpShow();
			}
		}
	};

	/**
	 * Order matters here: the layout is set before init, because init looks up views and opens the
	 * file. init comes before setCustomActionBar, because that method uses mSaveManager. The
	 * ribbon is built last, once the file's new/restore state is known.
	 */
	@Override
	public void onCreate( Bundle savedInstanceState)
	{
		CMLog.i("RestoreFile", "UxTextEditorActivity - onCreate()");
		// The document type 8 is set before super.onCreate; the ribbon and the bookmark fragment
		// use the same 8.
		setDocType( 8 );
		super.onCreate( savedInstanceState);		
		setContentView( R.layout.main_texteditor);
        mContext = this;
        // Creates the managers, reads the intent and starts opening the file; it returns early
        // when the intent has no extras.
        init();
        
        mRootView = ( ViewGroup )findViewById( R.id.frame_activity_word_editor);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setCtrlTabGroups( new int[] { R.id.frame_activity_word_editor});
        
        m_oTextEditorActivity = this;
		
		// The starting orientation is stored, so that onConfigurationChanged reacts only when the
		// orientation really changes.
		if(DeviceUtil.isPortrait( this))
			m_nOrientation = Configuration.ORIENTATION_PORTRAIT;
		else
			m_nOrientation = Configuration.ORIENTATION_LANDSCAPE;
				
		// The starting locale is stored for the same comparison in onConfigurationChanged.
		m_oLocaleType = getResources().getConfiguration().locale;
				
		setCustomActionBar();
		// setCustomActionBar finishes the activity when the intent has no extras, and this return
		// skips the rest of the setup in that case.
		if ( isFinishing())
			return;
		
		// The path is read again here, although setValueFromIntent already set it from the same
		// key during init.
		Bundle bundle = getIntent().getExtras();
		if( bundle != null)
			m_strFilePath = bundle.getString( "key_filename");
		
		invalidateOptionsMenu();
		setTalkPlusListener();
		// The ribbon is created with the new-file flag that setValueFromIntent passed to the save
		// manager, then initialised with document type 8 and refreshed.
		mRibbonProvider = new RibbonProvider( this, null, isNewFile() );
		UiNavigationController.getInstance().setActivity( this );
		mRibbonProvider.initialize( 8);
        mRibbonProvider.updateRibbonUnitState();

		if ( mIsPhone){
			initRibbonTabNavigationBarEvent();
		}

		// The tutorial waits 500 ms, so the action bar icons it points at can be laid out first.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startTutorial();
			}
		}, 500);

		// Created once; OpenProgress hands it to the notice popup when the file was opened by
		// another app.
		if (null == mPoNoticePopListener) {
			mPoNoticePopListener = new PoNoticePopup.PoNoticePopupClickListener() {
				@Override
				public void onClickPCInstall(String category) {
					// The PC-install action needs a service connection. A temporary account is
					// sent to the change-email screen instead of the install guide.
					if (!PoLinkServiceUtil.checkServiceConnection(mContext, true, true))
						return;

					if( PoLinkUserInfo.getInstance().isUserStatusTemporary() ) {

						Intent intent = new Intent(mContext, ActPOSettingAccountChangeEmail.class);
						mContext.startActivity(intent);
						return;
					}

					Intent intent = new Intent( mContext, ActPOSInduce.class);

					Bundle bundle = new Bundle();
					bundle.putString("KEY_ENTRY_PATH", category);
					intent.putExtras( bundle);

					mContext.startActivity( intent);
				}

				@Override
				public void onClickNoticePage() {
					openMessageFragment(3);
				}

				@Override
				public void onClickNoticeCTA(UIAnnounceData data) {
					if(data == null)
						return;

					// Each landing-page value selects one action: payment screens with different
					// arguments, the PC install guide, an external browser, settings or the notice
					// page. Any other value does nothing.
					switch (data.getLandingPage()) {
						case 7:
						case 27:
							PaymentActivityLauncher.startPaymentActivity(UxTextEditorActivity.this, 0, 2, "Announce");
							break;
						case 9:
							onClickPCInstall("PATH_PUSH");
							break;
						case 10:
							PoLinkServiceUtil.openUrlInExternalBrowser(data.getLandingPageUrl(), true);
							break;
						case 26:
							PaymentActivityLauncher.startPaymentActivity(UxTextEditorActivity.this, 0, 1, "Announce");
							break;
						case 30:
						case 37:
							showSetting(1000);
							break;
						case 31:
							openMessageFragment(3);
							break;
						case 35:
						{
							PaymentActivityLauncher.startPaymentActivity(UxTextEditorActivity.this, 0, 2, "Announce");
							// The referrer defaults to the English form and is replaced for
							// Korean, Japanese or Chinese locales, in that order of checks.
							String refferDomain = "backtoschool.en";
							if(DeviceUtil.isLocaleKorea(UxTextEditorActivity.this)){
								refferDomain = "backtoschool.kr";
							} else if(DeviceUtil.isLocaleJapan(UxTextEditorActivity.this)){
								refferDomain = "backtoschool.jp";
							} else if(DeviceUtil.isLocaleChina(UxTextEditorActivity.this)){
								refferDomain = "backtoschool.cn";
							}
							new PoKinesisLogData().recordPromotionEvent("popup", null, refferDomain);
							break;
						}
						case 39:
							PaymentActivityLauncher.startPaymentActivity(UxTextEditorActivity.this, 0, 0, "Announce");
							break;
						default:
							break;
					}
				}
			};
		}
		// When the activity is recreated while the rewarded ad-free dialog was showing,
		// onSaveInstanceState stored a flag that makes it show again here.
		mRewardAdFreeController = new RewardedAdFreeController(this);
		mRewardAdFreeController.setRewardedAdFreeListener(this);
		if(savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE_REWARDED_ADFREE", false)){
			mRewardAdFreeController.showRewardAdRemoveDialog(this,false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved before super, so the recreated activity reopens the ad-free dialog in onCreate.
		outState.putBoolean("KEY_RECREATE_REWARDED_ADFREE", mRewardAdFreeController != null && mRewardAdFreeController.isShowing());
		super.onSaveInstanceState(outState);
	}

	/**
	 * Settings opens with the requested view as an extra, clearing activities above it, for
	 * request code 1000.
	 */
	private void showSetting(int reservedView) {
		Intent intent = new Intent( mContext, ActPOSetting.class);
		intent.putExtra("EXTRA_RESERVED_VIEW", reservedView);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivityForResult( intent, 1000);
	}

	/**
	 * At most one tutorial per call: the document-function tip first, and the favorite tip only
	 * after the first one has been marked as shown.
	 */
	private void startTutorial() {
		if (!ETutorialType.EDITOR_DOCUMENT_FUNCTION.isTutorialShown()) {
			showTutorialDocumentFunction();
		} else if(!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) {
			showTutorialForFavorite();
		}
	}

	/**
	 * A new file opens the keyboard after 300 ms unless an accessory keyboard is active. The badge
	 * starts at the group message count plus unread count, plus one when a new notice exists, and
	 * server files ask for their stored read position.
	 */
	@Override
	protected void onPostCreate( Bundle savedInstanceState){
		super.onPostCreate(savedInstanceState);
		
		if ( !EditorUtil.isAccessoryKeyboardState(this) && mSaveManager.isNewFile() ) {
			Message msg = new Message();
			msg.what = SHOW_KEYPAD.OPEN;
			msg.arg1 = 1;
			mKeypadHandler.sendMessageDelayed( msg, 300);
		}
		
		// 알림개수 및 파일이름 설정 
		setBadgeCount( ( PoLinkServiceUtil.isNewNotice( this)?1:0 ) 
				+ (PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount() 
				+ PoLinkCoworkManager.getInstance().getData().getUnreadCount()));
		setTitle();
		
		// Same server-file test as onSaveComplete and finish; the answer arrives later through the
		// service interface.
		if ( getServiceData().getFileId() != null
		        && (!getServiceData().getFileId().equalsIgnoreCase("null") )
				&& Long.valueOf( getServiceData().getFileId()) > 0
				&& (getServiceData().isShared() == false || getServiceData().isMyFile() ==  true ) )
        		getServiceInterface().requestReadPosition( getServiceData().getFileId());
	}

	/**
	 * Order matters here: the save manager and preferences are created first, because the
	 * listeners and openFile use them. The charset list is loaded before setValueFromIntent opens
	 * the file. Without intent extras the method stops after the workspace files are prepared.
	 */
	private void init() {
		m_oUserPatternHelper = new UxUserPatternHelper(this);
		
		// The save manager gets the save listener, this activity and the service interface, and it
		// reports every save back through mSaveListener.
		mSaveManager = new UiTextEditorSaveManager(this);
		mSaveManager.setListener(mSaveListener, this, getServiceInterface());
		
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.holder_layout_word_document_view);
		// The banner is built into the document holder before the edit controls are set up.
		BannerManager banner = BannerManager.getInstance();
		banner.build(this, viewGroup);
		mPreference = new UiTextEditorPreference(this);
		mPreference.setListener(mPreferenceListener);
		
		mTextBookMark = new UiTextEditorBookmarkFragment();
		Bundle bundle = new Bundle();
        bundle.putInt("docType", 8 );
        mTextBookMark.setArguments(bundle);
		
		initControls();
		initQuickScroll();
		loadAvailableCharsetList();
		initFile();
		
		if ( getIntent().getExtras() == null)
			return;
		setValueFromIntent();
		
		// Autosave is armed only after the file info and path have been set from the intent.
		mSaveManager.setAutoSave();
		createProgressDialog();
		initSeaerch();
		initTTS();
		
		mPreference.setPreference();

		// Screen on/off broadcasts go to ScreenReceiver; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		m_screenBroadcastReceiver = new ScreenReceiver();
		registerReceiver(m_screenBroadcastReceiver, filter);
		
		mMessage = new CommunicationMessage((FrameLayout) findViewById(R.id.fl_message_fragment)
                , getSupportFragmentManager(), (FrameLayout) findViewById(R.id.dimlayout), this);
        mMessage.setListener(this);
        
        // The messaging panel is given the current file with its id, task id, storage type and
        // sharing flags.
        FmFileItem item = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId() );
		item.mStorageType =  getServiceData().getOpenStorageType();
		item.isMyFile = getServiceData().isMyFile();
		item.shared = getServiceData().isShared();
		mMessage.setCurrentFileItem(item);

	}

	/**
	 * Guests and level-10 users get no favorite button. Restored files hide it; otherwise the
	 * filled or empty icon follows mStarredTime. The click and long-click listeners are rebound on
	 * every call.
	 */
	private void checkShowFavoriteButton(){
		if(PoLinkUserInfo.getInstance().isGuestUser()) { return; }
		if(PoLinkUserInfo.getInstance().getUserData().level == 10) { return; }
		// The button is looked up lazily from the custom action bar view, which setCustomActionBar
		// has already inflated.
		if ( menuFavorite == null ) menuFavorite = (ImageButton) mActionBarView.findViewById(R.id.ibSetFavorite);
		if(!mSaveManager.isRestoreFile()){
			int starredImageResourceId;
			starredImageResourceId = ((mStarredTime > 0) ? R.drawable.p7_ab_ico_favorites_s : R.drawable.p7_ab_ico_favorites_n );
			menuFavorite.setVisibility(View.VISIBLE);
			menuFavorite.setImageResource(starredImageResourceId);
		}else{
			menuFavorite.setVisibility(View.GONE);
		}
		menuFavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				// Tapping the button also marks the favorite tutorial as seen, so startTutorial
				// will not show it later.
				if (!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) {
					ETutorialType.EDITOR_FAVORITE_GUIDE.setTutorialIsShown(true);
				}
				// An existing file opened from the PoLink storage type is starred or unstarred in
				// place. Any other file must be saved to the drive first, unless the usage limit
				// is exceeded, in which case a warning is shown instead.
				if ((getServiceData().getTargetStorageData().getServiceStorageType() == PoServiceStorageType.PoLink) && ((isNewFile()==false)&&(isNewTemplateFile()==false))) {

					// On the first tap the star tooltip may be shown. If another tooltip is
					// already visible it waits 1000 ms; the stored click count is raised in both
					// branches so the tooltip is shown once.
					if(PoLinkUserInfo.getInstance().getUserData().level != 5
							&& getServiceData().getStarredDataTime() <= 0 ){
						final int count = PreferencesUtil.getAppPreferencesInt(UxTextEditorActivity.this, getPackageName() + "_preferences", "FavoriteIconClicCount", 0);
							if(count <= 0 && PoLinkUserInfo.getInstance().getUserData().pcOfficeCount <= 0){
								if(UiTooltipHelper.isShowToolTop()){
									new Handler().postDelayed(new Runnable() {

										@Override
										public void run() {
											showToolTip(view, null, 2, false);
											PreferencesUtil.setAppPreferencesInt(UxTextEditorActivity.this, getPackageName() + "_preferences", "FavoriteIconClicCount", count + 1);
										}
									}, 1000);
								}else {
									showToolTip(view, null, 2, false);
									PreferencesUtil.setAppPreferencesInt(UxTextEditorActivity.this, getPackageName() + "_preferences", "FavoriteIconClicCount", count + 1);
								}
							}
					}
					updateStarredData();
					return;
				}

				if(isUsageExceeded()){
					showUsageExceedWarningDialog();
					return;
				}

				showSaveToPoDriveConfirm();
			}			
		});
		
		// A long press shows the starred-list label as a tooltip.
		menuFavorite.setOnLongClickListener( new View.OnLongClickListener() {

		      @Override
		      public boolean onLongClick(View v) {
		    	  EditorUtil.showToolTip( UxTextEditorActivity.this, v, getString(R.string.starredlist) );
		    	  
		          return true;
		      }
		} ); 
		
	}
	
	/**
	 * Toggles the star. A positive starred time becomes 0 with the empty icon, and 0 becomes the
	 * current time with the filled icon, e.g. 0 becomes now. The change is applied only when
	 * setStarredTime returns 0, and then mShouldUpdateStarred is cleared.
	 */
	private void updateStarredData() {
		int starredImageResourceId;
		long setStarredTime;
		setStarredTime = (getServiceData().getStarredDataTime() > 0 ? 0 : System.currentTimeMillis());
		starredImageResourceId = (getServiceData().getStarredDataTime() > 0 ? R.drawable.p7_ab_ico_favorites_n : R.drawable.p7_ab_ico_favorites_s );
		if(getServiceInterface().setStarredTime(setStarredTime) == 0){
			mStarredTime = setStarredTime;
			getServiceData().setStarredDataTime(setStarredTime);
			menuFavorite.setImageResource(starredImageResourceId);
			mShouldUpdateStarred = false;
		}
	}

	@Override
	public boolean isDocModified() {
		return mEditText.isChanged();
	}
	
	/**
	 * The size comes from a file item built from the current path, so it is the size of the file
	 * on disk, not of unsaved text.
	 */
	@Override
	public long getDocSize() {
		FmFileItem item = FmFileUtil.makeFileItem(new File(m_strFilePath));
		long nSize = item.m_nSize;
		return nSize;
	}
	
	@Override
	public boolean isNewFile()
	{
		return mSaveManager.isNewFile();
	}
	
	/**
	 * When the activity is destroyed without finishing, e.g. on recreation, autosave and the
	 * message and push listeners are stopped here; finish does the same on the closing path.
	 */
	@Override
	protected void onDestroy()
	{
		CMLog.i("RestoreFile", "UxTextEditorActivity - onDestroy()");
		if(m_screenBroadcastReceiver != null)
		{
			unregisterReceiver(m_screenBroadcastReceiver);
		}
		
		if ( !this.isFinishing() )
		{
		   mSaveManager.onStopAutoSave();
		   if (mPoLinkNewMsgCountCallback != null)
			   PoLinkMessageManager.getInstance().removePoLinkNewMsgCountCallback(mPoLinkNewMsgCountCallback);
		   PushNotificationManager.getInstance().getPushReceiverObservable().removeListener(mPushListener);
		} 
		
		// On tablets the navigation controller is cleared, so it does not keep this activity after
		// it is destroyed.
		if(mIsTablet)
			UiNavigationController.getInstance().setActivity( null );
		if (mRibbonProvider != null) {
            mRibbonProvider.release();
        }

		super.onDestroy();
	}	
	
	/**
	 * The read position is stored only when nothing is unsaved, under the same server-file test
	 * used elsewhere. The listeners are detached, the close is reported to usage, autosave is
	 * stopped and the ribbon released before super.finish.
	 */
	@Override
	public void finish()
	{
		CMLog.i("RestoreFile", "UxTextEditorActivity - finish()");

		if (!isDocModified()) {
			if ((getServiceData().getFileId() != null)
					&& (!getServiceData().getFileId().equalsIgnoreCase("null"))
					&& (Long.valueOf(getServiceData().getFileId()) > 0)
					&& (!getServiceData().isShared() || getServiceData().isMyFile())) {
				getServiceInterface().setReadPosition(getServiceData().getFileId(), getReadPosition());
			}
		}

		if (mPoLinkNewMsgCountCallback != null) {
			PoLinkMessageManager.getInstance().removePoLinkNewMsgCountCallback(mPoLinkNewMsgCountCallback);
		}

		if (mPushListener != null) {
			PushNotificationManager.getInstance().getPushReceiverObservable().removeListener(mPushListener);
		}

		IPoUsageManager.getInstance().sendDocClosed(getServiceData().makeUsageParam(m_strFilePath));
		mSaveManager.onStopAutoSave();
		if (mRibbonProvider != null) {
			mRibbonProvider.release();
		}

		super.finish();
	}
	
	/**
	 * Builds the custom action bar. An intent without extras deletes the autosave copy and
	 * finishes. The layout is inflated once: the version-preview bar, the phone bar or the tablet
	 * bar.
	 */
	@Override
	protected void setCustomActionBar()
	{		
		super.setCustomActionBar();

		// init also returned early without extras, so nothing else is ready and the activity is
		// closed here.
		if ( getIntent().getExtras() == null)
		{
			mSaveManager.deleteAutoSavedFile();
			finish();
			return;
		}
		int 		defaultBackColor = getResources().getColor( R.color.actionbar_bg_blue);
		ActionBar 	actionBar = getSupportActionBar();
		
		if ( mActionBarView == null)
		{
			if ( mServiceInterface.isVersionPreviewFile())
			{
				mActionBarView = getLayoutInflater().inflate( R.layout.actionbar_version_preview, null);
			}
			else if ( mIsPhone )
			{
				mActionBarView = getLayoutInflater().inflate( R.layout.actionbar_home, null);
			}
			else
				mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_tablet, null);
		}
		
		actionBarIconlay = (LinearLayout) mActionBarView.findViewById(R.id.actionbar_icon_lay);
		// Phones use the document icon; tablets instead get the enabled-state back arrow on the
		// icon layout.
		if ( mIsPhone ) 
		actionBarIcon = (ImageButton) mActionBarView.findViewById(R.id.actionbar_icon);
		else
		{
			ImageButton menuBack = (ImageButton) actionBarIconlay.findViewById(R.id.actionbar_icon_back);
			if ( menuBack != null )
			menuBack.setImageDrawable(CommonControl.getEnableStateDrawable(this, com.privenex.uilibrary.R.drawable.abc_ic_ab_back_mtrl_am_alpha ));				
		}
		
		actionBarTitle = (TextView) mActionBarView.findViewById(R.id.actionbar_title);
		actionBarTitle.setText(FmFileUtil.getFullName( m_strFilePath));
		changeFileNameColor();
        tvBadgeCount = (TextView) mActionBarView.findViewById( R.id.ivNewMessage);

		actionBar.addOnMenuVisibilityListener(this);
		
		// On phones the icon opens document navigation. On tablets it acts like Back: an editable
		// document first asks the save manager, and a pending save-as confirmation leaves
		// SavingThenClose set so the save completion closes the activity.
		actionBarIconlay.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				if ( mIsPhone )
				{
					showDocNavigation();
				}
				else
				{
					if( mEditText != null 
							&& getEditable()==true) 
			        {
						mEditText.moveToScroll();
			        
				        // When the confirm dialog is shown, the close waits for the save;
				        // otherwise the bookmark is uploaded, the autosave copy deleted, and the
				        // activity finished unless the finish ad appears.
				        if ( mSaveManager.saveAsConfirm())
						{
							m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenClose;
							return;
						}
				        
				        uploadBookMark ();
			        }
				     
					mSaveManager.deleteAutoSavedFile();
					if( !showEditorFinishAd() ) {
						finish();
					}
					
				}					
		     }
		});	
		
		actionBarIconlay.setOnLongClickListener( new View.OnLongClickListener() {
		      
		      @Override
		      public boolean onLongClick(View v) {
		    	  EditorUtil.showToolTip( UxTextEditorActivity.this, v, R.string.string_ribbon_document_menu);
		    	  
		          return true;
		      }
		} ); 
		// Only the phone layout sets actionBarIcon, so tablets skip the document-format icon.
		if ( actionBarIcon != null)
		{
			actionBarIcon.setVisibility(View.VISIBLE);
			actionBarIcon.setImageDrawable( getDocumentFormatIcon());
		}
		
		actionBar.setBackgroundDrawable(new ColorDrawable( defaultBackColor));				
		actionBar.setCustomView( mActionBarView, new ActionBar.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL ) );
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	}
	
	/**
	 * The scroll view holds an 8-pixel-wide spacer whose height tracks the document. The edit
	 * control is initialised with its gesture detector, inline popup and right-click handler, and
	 * mUiHandler is created here on the UI thread.
	 */
	private void initControls() {
		FrameLayout.LayoutParams nowParams = null;
		nowParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layLayout = new LinearLayout( this);
		layLayout.setLayoutParams( nowParams);
		
		// The spacer is 8 pixels wide; adjustEditScroll changes its height.
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams( 8, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_viewInScroll = new View( this);
		// The alpha byte is 0x00, so the spacer is fully transparent.
		m_viewInScroll.setBackgroundColor( 0x00f3f3f3);
		m_viewInScroll.setLayoutParams( scrollParams);		
		layLayout.addView( m_viewInScroll);

		m_svEdit = (ScrollView)findViewById(R.id.svEdit);
		m_svEdit.addView(layLayout);		
		// Returning true consumes every touch on the scroll view, so only adjustEditScroll moves
		// it.
		m_svEdit.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch( View v, MotionEvent event) 
			{
				// ScrollView 의 터치 이벤트는 모두 소비한다.
				return true;
			}
		});
		
		mEditText = (EditCtrl)findViewById(R.id.et_main);
		mEditText.setEditControllLitener(mEditCtrlLitener);
		m_EditGestureDetector = new EditGestureDetector(this, mEditText);
		// IME_FLAG_NO_EXTRACT_UI keeps the input method from replacing the editor with its
		// full-screen extract view in landscape.
		mEditText.setImeOptions( EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		mEditText.initialize(this, m_EditGestureDetector);
		mEditText.newInfo();
		mEditText.setOnKeyPreImeListener( this);		
		
		mInlinePopup = new UiInlinePopup( this, mEditText);
		setOnMouseRightButtonClickListener(mEditText, new MouseHandler.OnMouseRightButtonClickListener() {

			@Override
			public boolean onMouseRightButtonClick(View v, float x, float y, MotionEvent event) {
				mEditText.onMouseRightButtonClick( x, y);
				return true;
			}
		});
		
		// Receives the SafCopyThread result for the temporary save started in onTempSaveComplete.
		// Success replays the stored flags into onSaveComplete; failure shows an error toast,
		// deletes the engine temp file and clears its path.
		mUiHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				// 엔진 저장 작업 완료
				if( msg.what == -1555)
				{		
					if ( msg.arg1 == 0 ) // msg.arg1 result 는 error 가 있을때만 정의되어 있기 때문에 0 보다 큰 값이면 error 이다.
					{
						mSaveListener.onSaveComplete(mIsAutoSaveMode, misSaveAs, mSaveType);
					}	
					else
					{
						// The save is reported as failed, and the engine output is removed so a
						// stale temp file is not reused.
						showToast(getString(R.string.string_common_filesave_resultmsg_error), Toast.LENGTH_SHORT);
						// 결과가 false 일때 임시 파일 삭제됨.
						File file = new File( mEngineSavePath);
						if(file.exists() == true)
						{
							file.delete();
						}	
						mEngineSavePath = null;
					}
				} 
			}
		};
	}
	
	/**
	 * Reads the intent extras into the service data and the save manager, decides whether the
	 * document may be edited, attaches the text watcher and finally opens the file.
	 */
	private void setValueFromIntent()
	{
		Bundle bundle = getIntent().getExtras();
		
		m_nUpdateTime = bundle.getLong( "key_updatetime");
		setFileId( bundle.getString( "file_id"));
		setFilePath( bundle.getString("key_filename"));
		m_nDocExtensionType = bundle.getInt("file_type");
		m_bExcuteByOtherApp = bundle.getBoolean("by_other_app", false);
		m_sPoDrivePath = bundle.getString("key_PoDrivePath");
		m_sOwnerName = bundle.getString("ownerName");
		m_sFileId = bundle.getString("file_id");
		mStarredTime = bundle.getLong("starredTime");

		// A restored file takes its server id from restore_file_id; the save manager remembers the
		// current path as the restore path.
		if(bundle.getBoolean("open_restore_file", false) == true)
		{
			setFileId( bundle.getString("restore_file_id",null) );
			m_strRestoreOriginalFilePath = bundle.getString("restore_original_path",null);
			mSaveManager.setRestoreFilePath( m_strFilePath);
		}
			
		// Editing is allowed only for the user's own file that is not a version preview and while
		// the usage limit is not exceeded; every other case is read-only.
		if ( getServiceData().isMyFile() && ( getServiceData().isVersionPreviewFile() == false ) )
		{
			if ( isUsageExceeded() == true )
			{
				setEditable(false);
			}
			else
				setEditable( true);
		}
		else
		{
			setEditable( false);
		}
		// The text watcher is attached before openFile places any text, so the first block load
		// already goes through changedText.
		setEditTextChangedListener();
		
		// mSearchManager is created by initSeaerch, which init calls after this method.
		if( mSearchManager != null)
			mSearchManager.setSearchKey(bundle.getString("search-key"));
		
		// The save manager learns whether the file is new, from the web, a preview temp file, a
		// restored file or a restored new file, together with the original path of a restored
		// file.
		mSaveManager.setFileInfo(bundle.getBoolean( "new_file", false),
				                 bundle.getBoolean( "web_file", false),
				                 bundle.getBoolean( "preview_temp_file", false),
				                 bundle.getBoolean( "open_restore_file", false),
				                 bundle.getBoolean( "restore_new_file", false),
				                 m_strRestoreOriginalFilePath);	
		
	    PoServiceStorageType nOpenStorageType = getServiceInterface().getOpenServiceStorageType();
	    mSaveManager.setOpenStorageType(nOpenStorageType);
		
		// Opening runs last, after permissions, the file id and the encoding state are in place.
		openFile(m_strFilePath, false);
	}
	
	/* 작업공간 Open */
	private void initFile()
	{
		// getDir returns the app-private polarisTextTmp folder and creates it if needed. The two
		// work files are moved there from their /sdcard defaults.
		String tempDir = (new File("polarisTextTmp")).getName();
		File file = mContext.getDir(tempDir, 0);
		if ( file.exists())
		{
			String filePath = file.getPath();
			
			TEXT_BUF_FILE = filePath + "/textbuf";
			PATH_LINELIST = filePath + "/Print_lineList";
		}		
		// textbuf is recreated empty on every start; a failed createNewFile is only printed.
		file = new File(TEXT_BUF_FILE);
		if(file.exists() == true)
			file.delete();
		try
		{
			file.createNewFile();
		}
		catch (IOException e)
		{			
			e.printStackTrace();
		}

		// The line list is deleted and not recreated.
		file = new File(PATH_LINELIST);
		if(file.exists() == true)
			file.delete();
	}

	/**
	 * Registers the badge callbacks with the message manager and the push listener with the
	 * notification manager. finish and onDestroy remove the count callback and the push listener.
	 */
	protected void setTalkPlusListener()
	{
		mPoLinkNewMsgCountCallback = new PoLinkMessageManager.PoLinkNewMsgCountResult() {
			@Override
			public void onGroupNewMsgCount(int nNewMsgCount, int nUnreadCount) {
				setBadgeCount(nNewMsgCount + nUnreadCount);
			}
		};
		// Group message counts refresh the badge as nNewMsgCount + nUnreadCount.
		PoLinkMessageManager.getInstance().addPoLinkNewMsgCountCallback(mPoLinkNewMsgCountCallback);

		mPoLinkMessageCallback = new PoLinkMessageManager.PoLinkMessageCallback() {
			@Override
			public void onGroupAPIRequestSuccess(PoLinkMessageReqData requestData, PoLinkMessageResData resultData) {
				// Responses with a non-zero result code are ignored.
				if (resultData.getResult().resultCode != 0)
					return;

				// Category 18/5 answers the request made by the push listener, and the badge is
				// rebuilt from the cached counts. For 18/14 it is taken from the response as nmc +
				// unc.
				if (requestData.getAPICategory() == 18 && requestData.getSubAPICategory() == 5) {
					int groupNewMessageCount = PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount();
					int unreadCount = PoLinkCoworkManager.getInstance().getData().getUnreadCount();
					setBadgeCount(groupNewMessageCount + unreadCount);
				} else if (requestData.getAPICategory() == 18 && requestData.getSubAPICategory() == 14) {
					int nmc = resultData.getGroupNewMessageCountData().nmc;
					int unc = resultData.getGroupNewMessageCountData().unc;
					setBadgeCount(nmc + unc);
				}
			}

			@Override
			public void onGroupAPIRequestCanceled(PoLinkMessageReqData requestData) {
			}

			@Override
			public void onGroupAPIRequestFail(PoLinkMessageReqData requestData, PoLinkMessageResData resultData) {
			}

			@Override
			public void onGroupAPIRequestStart(PoLinkMessageReqData requestData) {
			}
		};
		PoLinkMessageManager.getInstance().setPoLinkMessageCallback(mPoLinkMessageCallback);
		// The push listener is added here and removed in finish or, when not finishing, in
		// onDestroy.
		PushNotificationManager.getInstance().getPushReceiverObservable().addListener(mPushListener);
	}

	/**
	 * Reacts to orientation and locale changes only when they differ from the stored values. It
	 * refreshes the menu, messaging panel and title, hides the inline popup and reapplies the
	 * search mode.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		if ( m_nOrientation != newConfig.orientation)
		{
			m_nOrientation = newConfig.orientation;
			onChangeOrientation( m_nOrientation);
		}

		// The first locale seen is stored without treating it as a change.
		if ( m_oLocaleType == null)
			m_oLocaleType = newConfig.locale;
		else if ( !newConfig.locale.equals( m_oLocaleType))
		{
			m_oLocaleType = newConfig.locale;
			onChangeLocale();
		}

		invalidateOptionsMenu();

		if ( mMessage != null)
			mMessage.onConfigurationChanged( newConfig);

		if ( mEditText != null)
			hideInlinePopup();

		// With replace mode on an editable document, replace mode is applied again. With find
		// mode, or replace mode on a read-only document, find mode is applied, which also
		// refreshes the menu and title.
		int nSearchMode = mSearchManager.getSearchMode();
		if ( nSearchMode != SHOW_FIND_MODE && getEditable())
		{
			if ( nSearchMode == SHOW_REPLACE_MODE)
				setModeChange( true);
		}
		else
		{
			setModeChange( false);
		}

		changeFileNameColor();
		setTitle();
		super.onConfigurationChanged( newConfig);
	}

	/**
	 * Forwards the new orientation to the search callback, the ribbon and the ad-free controller
	 * before the base class handles it.
	 */
	@Override
	protected void onChangeOrientation( int nOrientation)
	{
		setTitle();
		if ( mCallback != null)
			mCallback.onOrientationChanged( m_nOrientation);
		if ( mRibbonProvider != null)
			mRibbonProvider.onOrientationChanged( nOrientation);
		if ( mRewardAdFreeController != null)
			mRewardAdFreeController.onConfigurationChanged();
		super.onChangeOrientation( nOrientation);
	}

	/**
	 * A visible search bar is finished and restarted, so it is rebuilt with the new locale's
	 * strings; the save manager and ribbon are told about the locale too.
	 */
	@Override
	protected void onChangeLocale()
	{
		if ( mSearchManager != null && mSearchManager.getCallBack() != null && mSearchManager.getCallBack().isShow())
		{
			mSearchManager.getCallBack().onLocale();
			mSearchManager.getCallBack().finish();
			startActionMode( mSearchManager.getCallBack());
		}
		mSaveManager.onLocale();
		if ( mRibbonProvider != null)
			mRibbonProvider.onChangeLocal( getResources().getConfiguration().locale);
		super.onChangeLocale();
	}

	/**
	 * Whenever the overflow menu opens or closes, every entry on the framework fragment back stack
	 * is popped at once.
	 */
	@Override
	public void onMenuVisibilityChanged( boolean isVisible)
	{
		while ( getFragmentManager().getBackStackEntryCount() > 0)
		{
			getFragmentManager().popBackStackImmediate();
		}
	}
	
	/**
	 * Mirrors every edit into EditCtrl's block buffer. E.g. deleting 3 characters inside the block
	 * reports (start, 3, 0) from beforeTextChanged and then (start, 0, 0) from onTextChanged;
	 * replacing 3 characters with 1 reports the removal of 3 first and then an insertion of 1.
	 */
	private void setEditTextChangedListener() // editable interface을 구현하여 텍스트가 변경될때마다 처리해줌.
	{
		mEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// After beforeTextChanged has already reported the removal, only the inserted
				// count is passed on, and the flag is cleared.
				if(m_bBeforeChange == true)
				{
					mEditText.changedText(s, start, 0, count);
					m_bBeforeChange = false;
				}
				else
				{
					mEditText.changedText(s, start, before, count);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// A removal is reported early only when insertion is enabled, the edit removes
				// more than it adds, and the whole removed range lies within the current block's
				// offsets.
				if( mEditText.getEnableInsert()
						&& count > after // 텍스트 제거
						&& mEditText.getBlockStartOffset() <= start
						&& start + count <= mEditText.getBlockEndOffset())
				{
					m_bBeforeChange = true;					
					mEditText.changedText(s, start, count, 0);
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Tablets show the undo and redo buttons once the document has changed, and the
				// autosave countdown is restarted on every change.
				if (mEditText.isChanged())
				{
					if ( mIsTablet ) {
						if ( menuUndo != null )
							menuUndo.setVisibility(View.VISIBLE);
						if ( menuRedo != null )
							menuRedo.setVisibility(View.VISIBLE);
					}
					EvAutoSaveProc.getInstance().resetTimer();
				}
				updateUndoRedoOptionMenu();
			}
		
		});
	}
	
	/**
	 * Escape closes, in order: a framework fragment, the messaging panel, then a ribbon state; the
	 * base class handles it only when none of these applies.
	 */
	@Override
	public boolean onEscPressed()
	{
		if ( getFragmentManager().getBackStackEntryCount() > 0) {
	    	getFragmentManager().popBackStack();
            return true;
        }
		
		if ( mMessage != null && mMessage.isVisible() )
		{
			backStackMessageFragment();
			return true;
		}
		
		if ( this.mRibbonProvider != null &&  this.mRibbonProvider.onBackPressCheck() ){
			return true;
		}
		return super.onEscPressed();
	}
	
	
	/**
	 * Back is handled in a fixed order: the document drawer, the message-opening lock, framework
	 * fragments, the messaging panel, the ribbon, and then the unsaved-changes check before
	 * closing.
	 */
	@Override
	public void onBackPressed() 
	{
		if ( closeDocumentDrawer()){
			return;
		}
		
		// While the messaging panel is still opening, Back does nothing.
		if ( m_bBackpressLock )
			return;
		
	    if ( getFragmentManager().getBackStackEntryCount() > 0 ) {
	    	getFragmentManager().popBackStack();
	    	return;
	    }

		if ( mMessage != null && mMessage.isVisible() ) {
			backStackMessageFragment();
			return;
		}

		if ( this.mRibbonProvider != null &&  this.mRibbonProvider.onBackPressCheck() ){
			return;
		}

		// An editable document may show a save confirmation. In that case SavingThenClose is left
		// pending, and the save completion finishes the activity.
		if ( mEditText != null && getEditable() == true) 
		{
			mEditText.moveToScroll();
		
			if ( mSaveManager.saveAsConfirm())
			{
				m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenClose;
				return;
			}
			uploadBookMark ();
		}

		// When the finish ad is shown, the autosave copy is kept here, and closedAdDlg deletes it
		// after the ad is dismissed.
		if ( !showEditorFinishAd() ) {
			mSaveManager.deleteAutoSavedFile();
			super.onBackPressed();
		}
	}
	
	/**
	 * Runs onPrepareOptionsMenu directly when a menu exists, so the custom action bar buttons are
	 * refreshed along with the framework menu.
	 */
	@Override
	public void invalidateOptionsMenu() 
	{	
		// m_oMenu is null until the base class has built the options menu.
		if ( m_oMenu != null )
			onPrepareOptionsMenu( m_oMenu);

		updateToolbarMenu();
		super.invalidateOptionsMenu();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		// Each button is looked up and bound once; later calls skip it because the field is no
		// longer null.
		if ( menuUndo == null ) {
			menuUndo = (ImageButton) mActionBarView.findViewById(R.id.undo);
			menuUndo.setOnClickListener(new View.OnClickListener(){					
				
				@Override
				public void onClick(View v) {
					// Undo runs on a worker thread behind a progress dialog, because EditCtrl may
					// need to reload text to apply it.
					new UndoRedoProgress( true).start();
				}					
			});
			menuUndo.setOnLongClickListener( new View.OnLongClickListener() {
			      
			      @Override
			      public boolean onLongClick(View v) {
			    	  EditorUtil.showToolTip( UxTextEditorActivity.this, v, R.string.string_contextmenu_object_undo);
			          return true;
			      }
			} );
		}
		if ( menuRedo == null ) {
			menuRedo = (ImageButton) mActionBarView.findViewById(R.id.redo);
			menuRedo.setOnClickListener(new View.OnClickListener(){					
				
				@Override
				public void onClick(View v) {
					new UndoRedoProgress( false).start();			
				}					
			});
			menuRedo.setOnLongClickListener( new View.OnLongClickListener() {
			      
			      @Override
			      public boolean onLongClick(View v) {
			    	  EditorUtil.showToolTip( UxTextEditorActivity.this, v, R.string.string_contextmenu_object_redo);
			          return true;
			      }
			} );
		}
		
		if ( menuTalk == null ) {
			menuTalk = (ImageButton) mActionBarView.findViewById(R.id.beta);
			menuTalk.setOnClickListener(new View.OnClickListener()
			{					
				@Override
				public void onClick(View v) 
				{
					// The talk button toggles the messaging panel, opening it at index 0.
					if ( mMessage.isVisible())
						closeMessageFragment();
					else
						openMessageFragment(0);
					
				}					
			});
			menuTalk.setOnLongClickListener( new View.OnLongClickListener() {
			      
			      @Override
			      public boolean onLongClick(View v) {
			    	  EditorUtil.showToolTip( UxTextEditorActivity.this, v, R.string.string_common_communication);
			    	  
			          return true;
			      }
			} );
		}
		
		// Called on every prepare, so the favorite icon follows starring and save changes.
		checkShowFavoriteButton();
		if ( menuShare == null ) {
			menuShare = (ImageButton) mActionBarView.findViewById(R.id.ibShare);
			menuShare.setOnClickListener( new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Team files first fetch their permissions with reason 2, which
					// OnTeamPropertiesResult turns back into showShareDialog.
					if(isConstraintTeamFile()){
						requestTeamFileProperties(2);
					}else{
						showShareDialog();
					}
				}
			} );
			menuShare.setOnLongClickListener( new View.OnLongClickListener() {
			      
			      @Override
			      public boolean onLongClick(View v) {
			    	  EditorUtil.showToolTip( UxTextEditorActivity.this, v, R.string.string_common_share);
			          return true;
			      }
			} );
			checkShareIcon();
		}


		return super.onPrepareOptionsMenu(m_oMenu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	public void startTTS(boolean bStart)
	{
		if ( mTTS != null)
			mTTS.onTTS( bStart);
	}

	/**
	 * An interstitial ad is shown on return only for a read-only document, and the flag is cleared
	 * either way. The keyboard is reopened after 700 ms if onPause saw it showing, and the message
	 * count is requested while the panel is hidden.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		if ( misNeedShowInterAd && !getEditable())
			PoEditorAd.showInterstitialAdWithProgress( this, false, true, ADLogRecorder.AdCategoryDetail.RETURN_FOREGROUND);
		misNeedShowInterAd = false;

		invalidateOptionsMenu();

		// The flag is consumed at once, so the keyboard is restored only for the pause that
		// recorded it.
		if ( m_bKeyboard)
			mKeypadHandler.sendEmptyMessageDelayed( SHOW_KEYPAD.OPEN, 700);
		m_bKeyboard = false;
		m_bResumed = true;

		if ( mMessage != null && !mMessage.isVisible())
			PoLinkMessageManager.getInstance().requestNewMessageCount();
	}

	/**
	 * Clears the resumed flag first, closes the menu, pauses TTS, records the keyboard state, and
	 * fires autosave after super.onPause.
	 */
	@Override
	public void onPause()
	{
		m_bResumed = false;

		if ( m_oMenu != null)
			m_oMenu.close();

		// TTS is paused only while TTS mode is active.
		if ( mTTS != null && mTTS.isTTSMode())
			mTTS.onPause();

		if ( isShowImmKeyboard())
			m_bKeyboard = true;

		super.onPause();
		// Pausing always triggers an autosave attempt through the save manager.
		mSaveManager.OnAutoSaveFired();
	}

	@Override
	public void onError( int nErrorCode)
	{
		m_bProcessingError = true;
	}
	
	/**
	 * Every returned result first restores the cursor and drawing-cache state changed for
	 * printing, then is handled by request code.
	 */
	@Override 
	protected void onActivityResult(int requstCode, int resultCode, Intent data)
	{
		super.onActivityResult(requstCode, resultCode, data);
		setScreenSetting(false);
		switch(requstCode)
		{			
			// Request 50 applies the returned font size and encoding, keeping the current values
			// for missing extras; theme 0 is passed and a cancelled result changes nothing.
			case 50:
				if(resultCode == Activity.RESULT_CANCELED)
					return;
				mPreference.setPreference( data.getIntExtra( "font_size", mPreference.getPrefFontSize()),
						                   0,
						                   data.getIntExtra( "encoding", mPreference.getPrefEncoding()));
				break;
			// Request 71 brings the chosen save destination. The save mode is stored as an ordinal
			// of UiFileSaveDialogFragment.SaveMode and mapped back with values(); a cancel closes
			// the file browser dialog through the save manager.
			case 71:
				if ( resultCode == Activity.RESULT_OK )
				{
					Bundle extras = data.getExtras();
					PoServiceInterface.PoServiceStorageData eStorageData
							= ( PoServiceInterface.PoServiceStorageData )extras.getParcelable( "storageData");

					mSaveManager.OnFilePathSelected(UiFileSaveDialogFragment.SaveMode.values()[extras.getInt("SaveMode")],
															extras.getString("uploadPath"),
															extras.getString("localPath"),
															eStorageData,
															extras.getInt("PageAreaMode"));

					if ( eStorageData.getServiceStorageType() == PoServiceStorageType.PoLink )
					{
						checkShareIcon();
					}
					else
					{
						checkShareIcon();
					}
				}
				else if ( resultCode == Activity.RESULT_CANCELED )
				{
					//close filebrowser dialog
					mSaveManager.OnSaveDialogCancelDismiss();
				}

				break;
            // Request 111 carries text from a platform text-processing activity in
            // EXTRA_PROCESS_TEXT; it is handed to EditCtrl as the translation result and pasted.
            case 111:
				if(resultCode == Activity.RESULT_OK && data != null)
				{
					CharSequence extraResult = data.getCharSequenceExtra( Intent.EXTRA_PROCESS_TEXT );
					if ( extraResult != null )
					{
						mEditText.setTranselateResult(extraResult.toString());
						mEditText.startPasteProgress();
					}
				}
				break;
			// If taking the persisted permission fails, the USB write-permission prompt is shown
			// again.
			case 400:
				/* USB Storage에 대한 쓰기권한의 Uri를 PERSIST 해준다 */
				if(ExtStorageUtils.takeUSBUriPersistPermission(UxTextEditorActivity.this, resultCode, data) == true)
				{
					/* 쓰기권한확인시 지정한 폴더리스트를 갱신해주고 리스트를 보여준다 */
					if(mSaveManager.getFileSaveDialog() != null)
						mSaveManager.getFileSaveDialog().refreshFolderListForUSB();
					
					Toast.makeText(UxTextEditorActivity.this, UxTextEditorActivity.this.getString(R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
				}
				else
					SafHelper.showNeedToUSBWritePermission(UxTextEditorActivity.this, true);
				break;
				
			// If taking the persisted permission fails, the external SD card write-permission
			// prompt is shown again.
			case 300:
				/* 외부 SD 카드에 대한 쓰기권한의 Uri를 PERSIST 해준다 */
				if(ExtStorageUtils.takeExtSDcardUriPersistPermission(UxTextEditorActivity.this, resultCode, data) == true)
				{
					/* 쓰기권한확인시 지정한 폴더리스트를 갱신해주고 리스트를 보여준다 */
					if(mSaveManager.getFileSaveDialog() != null)
						mSaveManager.getFileSaveDialog().refreshFolderList();
					
					Toast.makeText(UxTextEditorActivity.this, UxTextEditorActivity.this.getString(R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
				}
				else
					SafHelper.showNeedToExtSDCardWritePermission(UxTextEditorActivity.this, true);
				break;
            // 13000 is the request code showShareDialog passes for guests. Afterwards the favorite
            // button is redrawn and, for a user who has now signed in, drive sync is unlocked and
            // started and the messaging scene refreshed.
            case 13000:
            	checkShowFavoriteButton();
            	if(!PoLinkUserInfo.getInstance().isGuestUser()) {
            		PoLinkDriveUtil.setDriveSyncLock(this, false);
            		PoLinkDriveUtil.synchronizePoDrive(this);

            		PoMessagingContainerFragment frag = getMessage();
            		if(frag != null) {
            			frag.updateCurrentScene();
            		}
            	}

            	break;
		}

	}
	
	/**
	 * Clears the shown flag and hides the cursor before asking the input method manager, and
	 * returns that manager's answer; any exception is printed and false returned.
	 */
	public boolean hideSoftKeyboard() 
	{
		try
		{		
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); // close keypad			
			if (imm != null) // system에 IME가 등록되어 있는 상태
			{			
				// The flag is cleared even if the input method manager then reports that nothing
				// was hidden.
				m_bShowSoftKeyboard = false;
				mEditText.setCursorState(false);
				return imm.hideSoftInputFromWindow( mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, null);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Refuses while the activity is not resumed or the document is read-only. With an accessory
	 * keyboard it reports success without showing the soft keyboard.
	 */
	public boolean showSoftKeyboard()
	{
		if( !checkResumed())
		{
			return false;							
		}
			
		if(!getEditable())
			return false;
			
		if( EditorUtil.isAccessoryKeyboardState( mContext))
			return true;
			
		try
		{		
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
			{
				m_bShowSoftKeyboard = true;
				mEditText.setCursorState( true);
				return imm.showSoftInput( mEditText, 0, null);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

    public boolean isShowSoftKey() {
		return m_bShowSoftKeyboard;
	}
    
    public boolean isShowImmKeyboard() {
        
        return m_bIsShowImm;
    }
	
	/**
	 * Hides the inline popup only when it exists and is showing.
	 */
	public void hideInlinePopup() 
	{
		if( mInlinePopup != null && mInlinePopup.isShow() ) mInlinePopup.hide();
	}
	
    /**
     * Chooses the popup type: read-only for a locked document, block when the selection is
     * non-empty, and cursor otherwise. E.g. a selection from 5 to 9 gives block. The popup is
     * shown only when create succeeds.
     */
    public void showToastPopup(boolean bPosition) 
    {	
    	int type;
    	if( getEditable() == false)
    		type = UiInlineFunction.InlineType.TEXT_READONLY.ordinal();    	
    	else
    	{
    		type = UiInlineFunction.InlineType.TEXT_CURSOR.ordinal();
    		if(mEditText.getSelectEnd() - mEditText.getSelectBegin() > 0)
    			type = UiInlineFunction.InlineType.TEXT_BLOCK.ordinal();
    	}
    	
    	if( mInlinePopup.create(type) == true) mInlinePopup.show( bPosition);
    }
	
	/**
	 * One Toast object is reused: a visible toast is cancelled and its text and duration replaced,
	 * so messages do not queue up.
	 */
	@Override
	public void showToast(String msg, int duration) 
	{
		if( m_oToast == null)
		{
			m_oToast = Toast.makeText( this, msg, duration);
		}
		else
		{
			if( m_oToast.getView().isShown())
				m_oToast.cancel();
			
			m_oToast.setText( msg);
			m_oToast.setDuration( duration);
		}
		
		m_oToast.show();
	}
	
    public int getToastPopupState() {
        
        return m_nToastPopupState;
    }


    public void setToastPopupState(int state) {

        m_nToastPopupState = state;
    }

	/**
	 * Select All selects 0 to the text length of the loaded block and reopens the popup for the
	 * new selection; the other items go straight to EditCtrl.
	 */
	public void onInlineMenuClick(int menuID) {
		
        if (menuID == UiInlineFunction.FunctionType.SELECT_ALL.getTextId())
        {
            mEditText.setSelection( 0, mEditText.getText().length());
            setToastPopupState( 0);
            showToastPopup( false);                
        }   
        else if (menuID == UiInlineFunction.FunctionType.CUT.getTextId()) 
        {
            mEditText.onCut();
        }
        else if (menuID == UiInlineFunction.FunctionType.COPY.getTextId())
        {
            mEditText.onCopy();
        }
        else if (menuID == UiInlineFunction.FunctionType.PASTE.getTextId())
        {
            mEditText.startPasteProgress();                                       
        } 
        else if (menuID == UiInlineFunction.FunctionType.TRANSLATE.getTextId())
        {
            mEditText.onTranslate();
        }
        
    }
	
	/**
	 * Starts an external search for the selected query using one of the SEARCH_BY selectors.
	 */
	private void onSearch( String query, int type) 
	{
		switch( type)
		{
			case SEARCH_BY_GOOGLE:
			{
				Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
				intent.putExtra(SearchManager.QUERY, query);
				startActivity(intent);
				break;
			}

			case SEARCH_BY_WIKI: 
			{
				// A null language falls back to English.
				String lang = getResources().getConfiguration().locale.getLanguage();
				
				Uri u = Uri.parse( buildLookupUrl( query, lang == null ? "en" : lang));
				startActivity(new Intent(Intent.ACTION_VIEW, u));
				break;
			}

			case SEARCH_BY_BAIDU:
			{
				// An empty or null query starts nothing.
				if( query == null || query.length() < 1)
					return;
				
				String strQuery = BAIDU_SEARCH_QUERY + query;
				
				// When the platform's default charset is not UTF-8, the query bytes in that
				// charset are decoded again as UTF-8 before the URL is parsed.
				if(!Charset.defaultCharset().displayName().equals("UTF-8")) {
					try { strQuery = new String(strQuery.getBytes(Charset.defaultCharset()), "UTF-8");} 
					catch (UnsupportedEncodingException e) { e.printStackTrace(); strQuery = null;}
				}				

				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strQuery)));
				break;
			}

			default:
				break;
		}		
	}

    private String buildLookupUrl( String keyword, String language)
    { 
        String urlSource;
        try
        {
            urlSource = URL_PREFIX_WIKI + language + URL_INFIX_WIKI + URLEncoder.encode( keyword, "UTF-8").replace("+", "%20");
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
            urlSource = null;
        }
        
        return urlSource;
    }

    /**
     * Shares the selected text as text/plain through the chooser; with no selection the intent
     * carries no text extra.
     */
    private void onShare()
    {        
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");        
        
        String selectStr = mEditText.getSelectString();
        
        if( selectStr != null && selectStr.length() > 0) intent.putExtra( Intent.EXTRA_TEXT, selectStr);
        
        startActivity(Intent.createChooser( intent, getString( R.string.string_contextmenu_object_share)) );     
    }
    
    /**
     * Back is forwarded to a visible search bar, and the event still reaches super. Every key
     * event restarts the autosave countdown.
     */
    @Override
    public boolean dispatchKeyEvent( KeyEvent event) 
    {
		if(mSearchManager != null)
		{
			UiTextFindCallback callback = mSearchManager.getCallBack();
		
			if(callback != null && callback.isShow() && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			{
				callback.dispatchKeyEvent();				
			}
		}
		EvAutoSaveProc.getInstance().resetTimer();
    	return super.dispatchKeyEvent( event); 
    	    	
    }
    
    /**
     * Each finger lift restarts the autosave countdown. A touch-down while a tooltip is visible
     * hides it at the touch point before normal dispatch.
     */
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
    	if ( ev.getAction() == MotionEvent.ACTION_UP )
    		EvAutoSaveProc.getInstance().resetTimer();
		if ( ev.getAction() == MotionEvent.ACTION_DOWN && UiTooltipHelper.isShowToolTop() ){
			CMLog.d("UiTooltipHelper", "dispatchTouchEvent ShowToolTop");
			UiTooltipHelper.hideToolTip((int)ev.getX(), (int)ev.getY());
		}
		return super.dispatchTouchEvent(ev);
	}
    
    /**
     * The document shortcuts take priority; unhandled keys go to the base class.
     */
    @Override
    public boolean onShortcutKeyClick( int mode, int key, int shortMode ){
        ALog.d(">> processSonShortcutKeyClickhortcutKey " +KeyboardHandler.KeycodeToChar(shortMode) );
        if ( processShortcutKey(null, mode, key, shortMode) )
            return true;
        return super.onShortcutKeyClick(mode, key, shortMode);
    }
	
    /**
     * Handles Ctrl+F find, Ctrl+H replace, Ctrl+S save, Ctrl+Y redo, Ctrl+Z undo, Shift+F10 popup
     * and F12 save-as. Returning true marks a key as consumed; everything returns false while TTS
     * is running.
     */
    public boolean processShortcutKey(View view, int mode, int key, int shortMode)
    {
		if (isTTSMode() == true) {
			return false;
		}

		// Ctrl is read from the META_CTRL_ON bit of the meta state passed as shortMode.
		boolean bCtrl = (shortMode & KeyEvent.META_CTRL_ON) != 0;
		
       switch( key )
       {
			case KeyEvent.KEYCODE_F: // Search Popup
				if( bCtrl ){
					startFindMode(false);
					return true;
				}
				break;
				
			case KeyEvent.KEYCODE_H: //Replace Popup
				// Ctrl+H is consumed even on a read-only document, where it opens nothing.
				if( bCtrl ){
					if ( getEditable())
						startFindMode(true);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_S: // Save
				if( bCtrl ){
					doSave();
					return true;
				}
				break;

			// F1 is consumed without any action.
			case KeyEvent.KEYCODE_F1:
				return true;

			// F10 opens the popup only with Shift held, but it is consumed either way.
			case KeyEvent.KEYCODE_F10:
				if( (shortMode & KeyEvent.META_SHIFT_ON) != 0 )
					showToastPopup(true);
				return true;

			// F12 opens save-as without any modifier check.
			case KeyEvent.KEYCODE_F12: // Save As
				mSaveManager.showSaveAsDialog();
				return true;
			
			case KeyEvent.KEYCODE_Y:  // Redo
				if( bCtrl ){
					new UndoRedoProgress(false).start();
					return true;
				}
				break;

			case KeyEvent.KEYCODE_Z: // Undo
				if( bCtrl ){
					new UndoRedoProgress( true).start();
					return true;
				}
				break;

			default:
				break;
       }        
       
       return false;
    }
    
	/**
	 * Keys reach the shortcut handler before the input method sees them, with the key action as
	 * mode and the meta state as shortMode.
	 */
	@Override
	public boolean onKeyEventPreIme(KeyEvent event) {
		boolean bCtrl = event.isCtrlPressed();
        boolean bShift = event.isShiftPressed();
        boolean bAlt = event.isAltPressed();
        
		if( this.processShortcutKey( null, event.getAction(), event.getKeyCode(), event.getMetaState() ) == true ){
			return true;
		}
		
		return false;
	}

	/**
	 * Binds the quick-scroll thumb inside its frame and makes this activity its listener, so thumb
	 * drags come back through OnScrollByThumb and OnStartBufferProgress.
	 */
	private void initQuickScroll()
	{
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.flScrollPos);
		ImageButton scrollThumb = (ImageButton) findViewById(R.id.file_scroll_button);
		// API 15 and below use setBackgroundDrawable; newer versions use setBackground, added in
		// API 16.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			scrollThumb.setBackgroundDrawable(RibbonUtils.getDrawableStateList(this, R.drawable.p7_ed_quick_scroll));
		}else{
			scrollThumb.setBackground(RibbonUtils.getDrawableStateList(this, R.drawable.p7_ed_quick_scroll));
		}
		
		mQuickScroll = new UiTextEditorQuickScroll(this);
		mQuickScroll.initQuickScroll(frameLayout, scrollThumb);
		mQuickScroll.setListener(this);
	}
	
	public void setScrollThumbTimer()
	{
		mQuickScroll.setScrollThumbTimer();		
	}

	@Override
	public int getHeight() {
		return mEditText.getHeight();
	}

	@Override
	public int getViewPosition() {
		return mEditText.getVerticalScrollThumbSize(); 
	}

	@Override
	public int getScrollViewPosition() {
		return mEditText.getScrollPos(); 
	}

	@Override
	public int getScrollHeight() {
		return mEditText.getScrollHeight();
	}

	@Override
	public boolean isEditTextChanged()
	{
		return mEditText.getBufferChanged();
	}

	/**
	 * The thumb position and scroll range are passed straight to EditCtrl, which loads and scrolls
	 * to the matching place.
	 */
	@Override
	public void OnScrollByThumb(int nPosision, int nScrollRagnge)
	{
		mEditText.scrollByThumb(nPosision, nScrollRagnge);
	}

	/**
	 * A buffer load starts only when none is running, so repeated thumb moves do not start
	 * overlapping loads.
	 */
	@Override
	public void OnStartBufferProgress()
	{
		if( !mEditText.getLoadingProgress())
			new BufferProgress().start();
	}
	
	/**
	 * TTS gets its own manager and reports back through this activity's TTS listener methods.
	 */
	private void initTTS()
	{
		mTTS = new UiTextEditorTTS(this, new TTSManager(this));
		
		mTTS.setListener(this);
	}
	
	public boolean isTTSMode() 
	{
		return mTTS.isTTSMode();
	}
	
	public boolean IsDestroyTTS()
	{
		return mTTS.IsDestroyTTS();
	}
	
	public void setDestroyTTS(boolean bDestroyTTS)
	{
		mTTS.setDestroyTTS(bDestroyTTS);
	}
	
	@Override
	public void setTTSSelection(int nStart, int nEnd)
	{
		mEditText.setTTSSelection(nStart, nEnd);
	}
	
	@Override
	public void setTTSMode(boolean bIsOn)
	{
		mEditText.setTTSMode(bIsOn);
	}
	
	@Override
	public void setCursorVisible(boolean bIsVisible)
	{
		mEditText.setCursorVisible(bIsVisible);
	}
	
	@Override
	public void OnStartTTS(ActionMode.Callback callback) 
	{
		hideInlinePopup();
		mEditText.startActionMode(callback);
	}
	
	@Override
	public boolean isEditorMode() 
	{
		return getEditable();
	}

	@Override
	public void setTypeface(Typeface tf, int style)
	{
		mEditText.setTypeface(tf, style);			
	}

	private boolean checkEnable( int type)
	{
		switch ( type)
		{
			case 0:
				if (mSaveManager.isTempFile())
					return false;
				
				if (mEditText.isChanged() == false)
					return false;
				break;
			case 2:
			case 3:
				if ( mEditText.getText().toString().equals("") )
					return false;
				break;
			default:
				break;
		}
		return true;	
	}

	/**
	 * Resets to block 1 and caret 0 and stores the display position before reloading. Encoding 0
	 * re-runs detection through openFile; any other value reloads with that encoding and loads the
	 * text on a new single-thread executor.
	 */
	private void directChangeEncoding( int nEncoding)
	{					
		mEditText.setCurBlock( 0x01);
		mEditText.setSelection( 0x00);
		mEditText.invalidate();
		mPreference.setLastDisplayPosition();
		
		// Value 0 means automatic detection, so openFile samples the file again with the
		// charset-refresh dialog.
		if(nEncoding == 0)
			openFile(m_strFilePath, true);
		else
		{
			mEditText.directReload(m_strFilePath, nEncoding);
			
			// A fixed pool of one thread runs the single OpenProgress task; shutdown lets that
			// task finish and then ends the thread. The cancel handler of the reload dialog calls
			// shutdownNow on this same field.
			m_openProgressService = Executors.newFixedThreadPool( 1);
			m_openProgressService.execute( new OpenProgress(0, m_strFilePath, true));
			m_openProgressService.shutdown();
		}
		
	}

	public void setEditorPreference(int fontSize, int theme, int einfo)
	{
		mEditText.setEditPreference(fontSize, theme, einfo);
	}

	/**
	 * The theme is stored in preferences and applied to the edit control at once.
	 */
	public void setThemePreference(int theme)
	{
		mPreference.setPrefTheme(theme);
		mEditText.setTheme(theme);
	}

	public int getPrefTheme()
	{
		return mPreference.getPrefTheme();
	}

	public boolean isModified()
	{
		return mEditText.isChanged();
	}

	public boolean isTempFileModified()
	{
		return mEditText.isTempFileChanged();
	}

	/**
	 * Storing the size alone is not enough; setPreference applies the stored values to the editor.
	 */
	public void setPrefFontSize(int nSize)
	{
		mPreference.setPrefFontSize(nSize);
		mPreference.setPreference();
	}

	public int getPrefFontSize()
	{
		return mPreference.getPrefFontSize();
	}

	private void initSeaerch()
	{
		mSearchManager = new UiTextEditorSearchManager(this);
		mSearchManager.setListener(m_searchListener);
	}

	/**
	 * Opens the search bar in find mode; the ribbon's find button calls it.
	 */
	private void startFindMode()
	{
		DocumentLogManager.getInstance().recordClickEvent("Search");

		if(mCallback == null)
			mCallback = new UiTextFindCallback(this);

		mSearchManager.setCallback(mCallback);
		mSearchManager.setCallback(mCallback);
		mSearchManager.setSearchMode(SHOW_FIND_MODE);
		startActionMode(mCallback);
	}

	/**
	 * True for both find and replace, because any non-zero mode counts.
	 */
	public boolean getSearchMode()
	{
		return mSearchManager.getSearchMode() > 0;
	}

	/**
	 * The menu is invalidated first, so it is rebuilt for the new mode before the title is
	 * refreshed.
	 */
	public void setModeChange(boolean bReplaceMode)
	{
		invalidateOptionsMenu();
		if(bReplaceMode)
			mSearchManager.setSearchMode(SHOW_REPLACE_MODE);
		else
			mSearchManager.setSearchMode(SHOW_FIND_MODE);
		setTitle();
	}

	/**
	 * Turning search off sets mode 0 and pops one framework fragment if any is on the back stack;
	 * the keyboard is hidden both ways.
	 */
	public void setSearchMode(boolean bSearchMode)
	{
		mEditText.setFindMode(bSearchMode);
		hideSoftKeyboard();
		// On puts find mode, off puts 0, which getSearchMode treats as no search.
		mSearchManager.setSearchMode(bSearchMode ? SHOW_FIND_MODE : 0);
		if(!bSearchMode && getFragmentManager().getBackStackEntryCount() > 0)
			getFragmentManager().popBackStack();
	}

	public void find(boolean bNext)
	{
		mSearchManager.find(bNext);
	}

	public void replace(boolean bAll)
	{
		mSearchManager.replace(bAll);
	}
	
	/**
	 * Builds the file-info item from the current path and service data, and shows it as an
	 * activity on phones or as a dialog fragment on tablets.
	 */
	private void showAbout()
	{
		File file = new File(getTextFilePath());		
		FmFileItem item = new FmFileItem(file);
		item.m_strFileId = m_sFileId;
		item.isMyFile = getServiceData().isMyFile();
		item.shared = getServiceData().isShared();
		// The share creation time is multiplied by 1000, e.g. 1500000000 becomes 1500000000000, to
		// match the other times on the item.
		item.shareCreateItem = (PoLinkCoworkManager.getInstance().getSharedCreateTime(m_sFileId)*1000l);
		// Without an owner name from the intent, the current user's full name is shown.
		item.ownerName = (m_sOwnerName == null) ? PoLinkUserInfo.getInstance().getUserData().fullName : m_sOwnerName;
		item.m_nSize = getDocSize();
		item.m_strSize = null;
		// The drive path from the last upload wins over the path from the intent.
		item.m_strPoDrivePath = getServiceData().getUploadPath() == null ? m_sPoDrivePath : getServiceData().getUploadPath();

		if(m_nUpdateTime > 0)
			item.m_nUpdateTime = m_nUpdateTime;
		else 
			item.m_nUpdateTime = file.lastModified();
		
		if(mIsPhone){			
			Intent intent = new Intent(getApplicationContext(), UiFileInfoActivity.class);
			intent.putExtra("fileItem", item);
			intent.putExtra("isPoFormatFile", false);
			intent.putExtra("PoFormatPath", "");
			intent.putExtra("isNewFile", mSaveManager.isNewFile());
			intent.putExtra("isRestoreFile", mSaveManager.isRestoreFile());
			intent.putExtra("docExtensionType", getDocExtensionType());
			startActivity(intent);
		}else{
			m_oFileInfoFragmentDialog = UiFileInfoFragment.newInstance( item, true, false, "");
			m_oFileInfoFragmentDialog.setNewDocument(mSaveManager.isNewFile());
			m_oFileInfoFragmentDialog.setRestoredDocument(mSaveManager.isRestoreFile());
			m_oFileInfoFragmentDialog.show( getFragmentManager(), "UiFileInfoFragment");
		}
	}

    /**
     * Sets the spacer to the edit control's full scroll height, asks EditCtrl for the scroll
     * position for position, and moves m_svEdit and the thumb there, unless EditCtrl returns -1.
     */
    public void adjustEditScroll(int position)
    {
		LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams)m_viewInScroll.getLayoutParams();
		
		// The height must be recomputed before it is read, because a block load may have changed
		// it.
		mEditText.calcScrollHeight();
		params.height = mEditText.getScrollHeight();
		m_viewInScroll.setLayoutParams( params);		

		mEditText.calcScrollPos(position);
		int nPosition = mEditText.getScrollPos();
		
		if( nPosition != -1) {
			m_svEdit.scrollTo(0, nPosition);
			mQuickScroll.moveThumbByScroll();
		}
		
    }
    
    public String getTextFilePath() {    	
    	
    	return m_strFilePath;
    }
    
	public EditCtrl getEditCtrl() {
		return mEditText;
	}

	/**
	 * Unsaved changes block sending, because the attachment is the file on disk.
	 */
	private void sendFile() {
		if(isModified()) {
			Toast.makeText(this, getString(R.string.string_share_via_modified) , Toast.LENGTH_SHORT ).show();
			return;
		}

		FmFileUtil.onAttachFile(this, getTextFilePath());
		
	}

	/**
	 * After 500 ms the file is sent only if it exists, is a regular file and can be read; the last
	 * argument is true unless the user is marked ad-do-not-show.
	 */
	public void toSendAnywhere(){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				File file = new File( m_strFilePath);
				Uri uri = null;
				if(file.exists() && file.isFile() && file.canRead()){
					uri = Uri.fromFile(file);
				}

				if(uri != null) {
					PplSendAnywhere.send(UxTextEditorActivity.this, new Uri[]{uri}, 20000, !PoLinkUserInfo.getInstance().isAdDoNotShowUser());
				}
			}
		}, 500);
	} 

	/**
	 * The email is sent only when getDocumentUri returns a URI, i.e. the file exists, is a regular
	 * file and can be read.
	 */
	public void sendEmail() 
	{
		Uri uri = getDocumentUri();

		if(uri != null)
		{
			ArrayList<Uri> uris = new ArrayList<Uri>();
			uris.add(uri);
			EvShareHalper.shareEmail(this, uris);
		}
	}

	/**
	 * SAVE is off for temp files, on for new or restored files and after a failed cloud upload,
	 * and otherwise follows the changed flag. PRINT needs non-empty text with no unsaved changes.
	 * SHARE is off inside a shared folder.
	 */
	@Override
	protected boolean isEnableFunctionItem( UxOfficeBaseActivity.FUNCTION function)
	{
		switch( function)
		{
			case SAVE:
				if(mSaveManager.isTempFile())
					return false;
				if(mSaveManager.isNewFile() || mSaveManager.isRestoreFile())
					return true;
				if(getServiceData().IsCloudUploadFail())
					return true;
				return isDocModified();
			case PRINT:
				if(mEditText.getText().toString().isEmpty())
					return false;

				return !isDocModified();
			case SHARE:
				if(getServiceData().isSharedFolderChildItem())
					return false;
				else
					return true;
			default:
				break;
		}
		
		return super.isEnableFunctionItem( function);
	}

	/**
	 * SHARE is always visible. For non-guests MAKE_DUPLICATE falls through to the default case, so
	 * the base class decides.
	 */
	@Override
	protected boolean isVisibleFunctionItem( UxOfficeBaseActivity.FUNCTION function) {
		switch ( function)
		{
		    case SHARE:
		    	return true;
		    case MAKE_DUPLICATE:
		        if ( PoLinkUserInfo.getInstance().isGuestUser())
		        	return false;
		default:
			return super.isVisibleFunctionItem(function);
		}
	}

	/**
	 * For printing, the cursor is hidden and a drawing cache built; afterwards the cursor returns
	 * only for an editable document and the cache is disabled again.
	 */
	private void setScreenSetting(boolean bForPrint)
	{
		if(bForPrint)
		{
			mEditText.setCursorVisible( false);		  
			
			if ( !mEditText.isDrawingCacheEnabled() )
				mEditText.setDrawingCacheEnabled(true);
			
			mEditText.buildDrawingCache(false);
		}
		else
		{
			if(getEditable())
				mEditText.setCursorVisible( true);
			if ( mEditText.isDrawingCacheEnabled() )
				mEditText.setDrawingCacheEnabled(false);
			mEditText.buildDrawingCache(true);
		}
	}
	
	/**
	 * A path counts as existing only if it can be both read and written; null counts as missing.
	 */
	private boolean existFile( String strPath) {

		if ( strPath == null )
		{
			return false;
		}

		File file = new File( strPath);
		
		if ( file.exists() && file.canRead() && file.canWrite() )
			return true;
		else
			return false;
	}

	/***
	 * 화면캡쳐에 사용한 임시 파일 삭제용
	 */
	private void removeScreenTempFile()
	{
		if(existFile( SCREEN_FILE_PATH))
			new File( SCREEN_FILE_PATH).delete();
		
		if(existFile( SCREEN_CROP_FILE_PATH))
			new File(SCREEN_CROP_FILE_PATH).delete();
	}
	
	/**
	 * A null or empty path, or a path that is not a readable regular file, gives null; otherwise
	 * FmFileUtil turns the file into a URI.
	 */
	public Uri getDocumentUri() {

        if ( this.m_strFilePath == null || m_strFilePath.isEmpty())
            return null;
        
        File file = new File(m_strFilePath);
        if (!file.exists() || !file.isFile() || !file.canRead())
            return null;

        Uri uri = null;
        uri = FmFileUtil.getUriFromFile( this, file);
        return uri;
    }
	
	/**
	 * True when the path starts with the external storage root. The test is a regex match of root
	 * followed by ".*".
	 */
	protected boolean IsExternalStorageDirectory() 
	{
        String externalStorage = Environment.getExternalStorageDirectory().toString();
        

        String regEx = externalStorage + ".*";
        
        if (m_strFilePath.matches(regEx) == true)
              return true;
        else
              return false;
	}
	
	/**
	 * The upload progress dialog is created once and reused.
	 */
	protected void createProgressDialog() {
	    
	    if ( m_oWebProgressDialog == null ) {
	        m_oWebProgressDialog = new AppCompatProgressDialog( mContext, DlgFactory.getDefaultAlertDialogStyle(mContext) );                
	        m_oWebProgressDialog.setTitle( getText( R.string.string_progress_app_name_version ));
	        m_oWebProgressDialog.setMessage( getText( R.string.string_filemanager_web_uploading_files));
	    }      
	}

    
	/**
	 * Opens the file again after a permission grant; openFile returns at once while
	 * WRITE_EXTERNAL_STORAGE is still denied.
	 */
	@Override
	protected void resumeOpenDocument() {
		CMLog.e("PERMISSION", "UxTextEditorActivity - resumeOpenDocument()");

		openFile(m_strFilePath, false);
	}

	public boolean checkResumed() {
    
        return m_bResumed;
    }
    
	public void showReplaceOptionMenu() 
	{
		if(mSearchManager != null)
		{
			UiTextFindCallback callback = mSearchManager.getCallBack();
		
			if(callback != null && callback.isShow() == true)
				callback.showOptionMenu();
		}
	}
	
	/**
	 * Saves with the upload-and-close type, so onSaveComplete uploads and then finishes.
	 */
	public void saveAndClose() 
	{
		mSaveManager.saveAndClose( UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose);
	}

	public void uploadBookMark () {
		mSaveManager.upLoadTextInfo();		
	}
	
	private class ScreenReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
		}		
	}
	
	/**
	 * The constructor runs on the caller's thread, which shows the dialog and sets the loading
	 * flag; run loads the buffer on the worker thread and then posts the dismissal to mUiHandler.
	 */
	private class BufferProgress extends Thread 
	{	
		private ProgressDialog m_progressDialog = null;
		
		BufferProgress()
		{
			m_progressDialog = new ProgressDialog( UxTextEditorActivity.this);
			
			m_progressDialog.setCancelable(false);
			m_progressDialog.setCanceledOnTouchOutside(false);
			m_progressDialog.setMessage( UxTextEditorActivity.this.getResources().getString( R.string.string_progress_loading));
			m_progressDialog.show();
			mEditText.setLoadingProgress(true);
		}
			
		@Override
		public void run() 
		{
			mEditText.loadBuffer();
			
			mUiHandler.post( new Runnable() 
			{					
				@Override
				public void run() 
				{
					m_progressDialog.dismiss();
					mEditText.setLoadingProgress(false);
				}
			});
		}		
	}
	
	/**
	 * Loads the opened file into the text buffer on the executor thread and posts the rest to the
	 * UI thread. That covers placing the first block, closing the progress, syncing to the drive,
	 * reporting usage, the search key and the post-open dialogs.
	 */
	private class OpenProgress implements Runnable 
	{
		private final int nCurCaretPos;
		private final String strFilePath;
		private boolean isLoadingCanceled = false;

		/**
		 * The constructor runs on the UI thread, which calls openFile or directChangeEncoding, so
		 * it may create and show dialogs before the task is queued.
		 */
		OpenProgress( int caretPos, String path, boolean bRefreshCharset )
		{
			nCurCaretPos = caretPos;
			this.strFilePath = path;
			
			// The title is the part after the last "/", e.g. "/a/b/note.txt" gives "note.txt"; a
			// path with no slash is kept whole, since -1 + 1 = 0.
			String title = strFilePath.substring( strFilePath.lastIndexOf( "/") + 1);

			// A reload shows a cancelable dialog. Cancelling it stops the executor and finishes
			// the activity, while any other dismissal lets EditCtrl prepare the document for
			// closing.
			if(bRefreshCharset){
				m_progressDialog = new AppCompatProgressDialog(mContext, DlgFactory.getDefaultAlertDialogStyle(mContext) );
				m_progressDialog.setTitle(title);
				m_progressDialog.setMessage(mContext.getString(R.string.string_progress_loading));
				m_progressDialog.setCanceledOnTouchOutside(false);
				m_progressDialog.setCancelable(true);
				// The flag set by onCancel lets this listener skip prepareDocumentClose when the
				// dismissal comes from a cancel.
				m_progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if(!isLoadingCanceled) {
							mEditText.prepareDocumentClose(true);
						}
					}
				});
				m_progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						m_openProgressService.shutdownNow();
						isLoadingCanceled = true;
						((UxTextEditorActivity)mContext).finish();
					}
				});
				m_progressDialog.show();
			}
			else{
				// The first open uses the document-open progress, which cannot be cancelled from
				// here.
				mDocumentOpenProgress = new DocumentOpenProgress(UxTextEditorActivity.this);
				mDocumentOpenProgress.show();
			}

			// The loading flag stays on until the UI-thread part of run, or the failure branch,
			// clears it.
			mEditText.setLoadingProgress( true);
		}

		/**
		 * Puts the current block's text into the view and places the caret. Insertion mode is
		 * enabled only when the caret is 0 and the current block is the last one and empty, as in
		 * an empty file.
		 */
		private void setTextToBlock() {
			String text = mEditText.getTextBufferManager().getBlockText( mEditText.getCurBlock());
			
			if(nCurCaretPos == 0 && mEditText.getCurBlock() == mEditText.getTextBufferManager().getBlockCount() && text.equals("")) {
				mEditText.setEnableInsert(true);
			} else {
				mEditText.setEnableInsert(false);
			}
			mEditText.setText( text);
			if(getEditable()) {
				// The caret moves to the requested position, falling back to 0 when it is outside
				// the loaded text.
				if( nCurCaretPos == 0)
					mEditText.setSelection( 0);	
				try{
					mEditText.setSelection(nCurCaretPos);
				}catch(IndexOutOfBoundsException e){
					mEditText.setSelection(0);
				}			
			} else
			{			
				// Read-only documents drop focus after 500 ms, so no caret stays active.
				mKeypadHandler.postDelayed( new Runnable() {					
					@Override
					public void run() 
					{ 
						mEditText.clearFocus();						
					}
				}, 500);	
				
			}
			
			// The loaded block's text and bounds are registered with EditCtrl after the view holds
			// it.
			mEditText.addBoundBlockText( mEditText.getCurBlock());
			mEditText.setCurBlockBound();	
		
		}
		
		/**
		 * A search key passed in the intent opens the search bar, fills in the key and searches
		 * forward at once.
		 */
		private void startFindMode() 
		{
			if(mSearchManager.getSearchKey() != null)
			{
				if(mSearchManager.getCallBack() == null)
					mSearchManager.setCallback(new UiTextFindCallback( UxTextEditorActivity.this));

				UiTextFindCallback callback= mSearchManager.getCallBack();

				startActionMode( callback);
				callback.setFindText( mSearchManager.getSearchKey());
				callback.find( mSearchManager.getSearchKey(), true);
			}			
		}

		/**
		 * Runs on the UI thread after opening. A file from another app is copied to the drive when
		 * auto sync is on, its last access time is recorded when it is off, and the route by which
		 * the document arrived is reported.
		 */
		private void syncFileLocalToPoLink () {
			mUiHandler.post( new Runnable() {					
				@Override
				public void run() {
					
					// The copy is attempted only for files from another app with auto sync
					// enabled. The file name must be valid and, in the following check, no longer
					// than 80 characters.
					if ( getServiceInterface().getAutoSyncOption() && m_bExcuteByOtherApp ){
						
						UiFileSaveDialogFragment.INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.PoLink;
					    FmFileDomain.instance().createOperator( UxTextEditorActivity.this, FmOperationMode.PoLink).initializePath();
						
						if(!FmFileUtil.isAvailableFilename(FmFileUtil.getFileName(m_strFilePath)))
						{
							showNotAvailableFileNameDialog();
						}
						else if(FmFileUtil.getFileNameFromPath(m_strFilePath).length() > 80 ){
							showFileLimitSaveConfirm();
						}
						else
						{
							// An empty result path means nothing was synced, and the storage
							// target stays unchanged.
							String strPath = getServiceInterface().SyncFileLocalToPoLink();
							if ( TextUtils.isEmpty(strPath) == false )
							{
								if ( PoLinkUserInfo.getInstance().isGuestUser() == false )
								{
									// Only signed-in users switch the target storage to PoLink
									// with the returned upload path; the share and favorite
									// buttons are refreshed in both cases.
									getServiceData().setTargetStorageData(
											new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.PoLink));
									getServiceData().setUploadPath(strPath);
								}
								checkShareIcon();
								checkShowFavoriteButton();

								// The sync info dialog appears when auto sync is on and the
								// Wi-Fi-only option is off.
								if ( PoLinkUserInfo.getInstance().isGuestUser() == false
										&& getServiceInterface().getAutoSyncOption()
										&& !getServiceInterface().getWifiOnlySyncOption()){
									showSyncInfoDialog();
								}
							}
						}						
					}
					else {
						if ( !getServiceInterface().getAutoSyncOption() && m_bExcuteByOtherApp ) {
							File currentItemfile = new File( m_strFilePath );
							FmFileItem currentItem = FmFileUtil.makeFileItem(currentItemfile);
							getServiceInterface().setLastAccessTime(currentItem, FmOperationMode.LocalStorage);
						}
					}
					// The route is chosen in this order: opened from another app, new file,
					// someone else's file, and otherwise the user's own file.
					if(m_bExcuteByOtherApp) {
						getServiceInterface().setDocInflowRoute(PoDataMiningEnum.PoInflowRoute.OPENEDEMAIL);
					} else if(mSaveManager.isNewFile()) {
						getServiceInterface().setDocInflowRoute(PoDataMiningEnum.PoInflowRoute.NEW);
					} else if (!getServiceData().isMyFile()){
						getServiceInterface().setDocInflowRoute(PoDataMiningEnum.PoInflowRoute.SAVEASOTHERS);
					} else {
						getServiceInterface().setDocInflowRoute(PoDataMiningEnum.PoInflowRoute.SAVEASMINE);
					}
					invalidateOptionsMenu();
				}
			});			
		}

		/**
		 * Reads the file into the buffer manager and loads the current block off the UI thread.
		 */
		@Override
		public void run() 
		{
			// If the buffer initialisation throws NegativeArraySizeException, only the progress
			// is cleared on the UI thread before the method returns.
			try
			{
				mEditText.getTextBufferManager().initBufferFromFile( strFilePath);
				mEditText.getTextBufferManager().loadBuffer( mEditText.getCurBlock());
			}
			catch (NegativeArraySizeException e)
			{
				mUiHandler.post( new Runnable() {
					@Override
					public void run() {
						if(m_progressDialog != null && m_progressDialog.isShowing())
							m_progressDialog.dismiss();
						if (mDocumentOpenProgress != null && mDocumentOpenProgress.isShowing())
							mDocumentOpenProgress.dismiss();
						mEditText.setLoadingProgress( false);
					}
				});
				return;
			}
			
			// The steps after the load run on the UI thread in order: the block is placed, the
			// progress is dismissed, the changed flag is cleared, sync runs, loading ends, the
			// keyboard message is sent and search starts.
			mUiHandler.post( new Runnable() 
			{					
				@Override
				public void run()
				{						
					setTextToBlock(); 
					
					if(m_progressDialog != null && m_progressDialog.isShowing())
						m_progressDialog.dismiss();

					if (mDocumentOpenProgress != null && mDocumentOpenProgress.isShowing()) {
						mDocumentOpenProgress.dismiss();

						if (m_bExcuteByOtherApp) {
							new PoNoticePopup(mContext,mPoNoticePopListener).requestAnnounceList();
						}
					}

					// Records 1 or 0 depending on whether content usage was already exceeded when
					// the document opened.
					misExceedWhenDocumentIsOpened = PoLinkUserInfo.getInstance().isContentUsageExceed()?1:0;
					// Cleared after the block text is placed, so the session starts unchanged
					// whatever the load did to the flag.
					mEditText.setChanged( false);
	 				syncFileLocalToPoLink();
				    mEditText.setLoadingProgress( false);	
				    // Sends what value 0 to mKeypadHandler, which hides the keyboard for an
				    // existing file and leaves a new file as it is.
				    mKeypadHandler.sendEmptyMessageDelayed(SHOW_KEYBOARD, 300);
				    startFindMode();

					IPoUsageManager.getInstance().sendDocOpened(
							mEditorId,
							getServiceData().makeUsageParam(m_strFilePath) );


					//Mega study 권유
					if (m_bExcuteByOtherApp && !PoEditorAd.isAdDoNotShowUser() && DeviceUtil.isExistMegaStudyApp(mContext)
							&& !getIntent().getBooleanExtra("fromPolarisViewer", false)) {
						// Offered only for files opened from another app, to users shown ads, when
						// the installed-app check in DeviceUtil passes and the intent did not come
						// from the viewer.
						showRewardAdFreeDialog(true);
					}

					// Files opened from another app also ask for consent to push notifications.
					if (m_bExcuteByOtherApp) {
						showAgreePushReceiveDialog();
					}
				 }
			});			
		}	
	}
	
	/**
	 * The constructor runs on the UI thread and shows a non-cancelable dialog; run performs undo
	 * or redo on the worker thread and posts the view update to mUiHandler.
	 */
	private class UndoRedoProgress extends Thread 
	{
		private ProgressDialog pd = null;
		private final boolean undo;
		private int pos;
		
		UndoRedoProgress( boolean bUndo ) 
		{
			undo = bUndo;
			
			pd  = new ProgressDialog( UxTextEditorActivity.this);
			
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			if( undo)
				pd.setMessage( UxTextEditorActivity.this.getResources().getString( R.string.string_contextmenu_object_undo));
			else
				pd.setMessage( UxTextEditorActivity.this.getResources().getString( R.string.string_contextmenu_object_redo));
					
			// Clearing FLAG_DIM_BEHIND keeps the document visible under the progress dialog.
			pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			pd.show();
			mEditText.setLoadingProgress(true);
		}
						
		@Override
		public void run() 
		{
			if( undo)
				pos = mEditText.undo();		
			else
				pos = mEditText.redo();
	  		
			mUiHandler.post( new Runnable() 
			{					
				@Override
				public void run() 
				{
					// A position of -1 means EditCtrl returned no location, so the view is left as
					// it is.
					if ( pos != -1 )
					{
						mEditText.undoRedoViewProcess( pos);
					}
					
					pd.dismiss();
					mEditText.setLoadingProgress(false);
					// The buttons are refreshed only while undo or redo history exists and neither
					// TTS nor search mode is active.
					if ( mEditText.hasAnyUndoRedo() == true && !isTTSMode() && !getSearchMode()){
						updateUndoRedoOptionMenu();
					}
				}
			});
		}
	}
	
	/**
	 * Detects UTF-16 without a byte-order mark. If every even-index byte is zero the result is
	 * UTF-16BE; otherwise, if every odd-index byte is zero, it is UTF-16LE; otherwise "". E.g.
	 * "AB" as 00 41 00 42 gives UTF-16BE, and as 41 42 gives "".
	 */
	private String getNoPrefixUnicodeCharset(byte[] Samplebyte) {
		boolean isUTF16BE = true;
		boolean isUTF16LE = true;
		String strCharset = "";
		for (int index = 0; index < Samplebyte.length; index += 2) 
		{
			if (Samplebyte[index] != 0) 
			{
				isUTF16BE = false;
				break;
			}
		}
		if (isUTF16BE) 
		{
			return "UTF-16BE";
		}

		// The little-endian scan starts at index 1, so only the high bytes of little-endian pairs
		// are tested.
		for (int index = 1; index < Samplebyte.length; index += 2) 
		{
			if (Samplebyte[index] != 0) 
			{
				isUTF16LE = false;
				break;
			}
		}
		if (isUTF16LE) 
		{
			return "UTF-16LE";
		}

		return strCharset;
	}
	
	/**
	 * Returns the charset used to read the file. A non-zero preference picks the list entry at
	 * nEncoding - 1, e.g. 3 selects index 2. Automatic mode tries BOM-less UTF-16 first, then the
	 * detector with the locale language as a hint, and uses UTF-8 for anything empty or
	 * unsupported.
	 */
	private String getCharset(byte[] SampleBytes, int nEncoding) 
	{
		String strCharset = null;
		if( nEncoding != 0)
		{
			// The list holds only charsets this runtime supports, in detector order, so preference
			// indices refer to that filtered order.
			strCharset = m_AvailableCharsetList.get(nEncoding - 1);
			CMLog.e("ENCODING", "UxTextEditorActivity - getCharset() - nEncoding : [" + nEncoding + "], strCharset : [" + strCharset + "]");
		}
		else
		{						
			// The UTF-16 test needs at least one full pair.
			if ( SampleBytes.length >= 2 ) 
			{
				strCharset = getNoPrefixUnicodeCharset(SampleBytes);
				if (TextUtils.isEmpty(strCharset) == false) 
				{
					CMLog.e("ENCODING", "UxTextEditorActivity - getCharset() - nEncoding : [" + nEncoding + "], strCharset : [" + strCharset + "]");
				}
			}
			
			if (TextUtils.isEmpty(strCharset)) 
			{
				CharsetDetector detector = new CharsetDetector();
				detector.setText( SampleBytes);
				// The UI language is given as the detector's default language hint for ambiguous
				// samples.
				detector.setDefaultLanguage( getResources().getConfiguration().locale.getLanguage());
				CharsetMatch match = detector.detect();

				if (match != null) 
				{
					strCharset = match.getName();
					CMLog.e("ENCODING", "UxTextEditorActivity - getCharset() - nEncoding : [" + nEncoding + "], strCharset : [" + strCharset + "]");
				}
			}
			else
			{
				// EditCtrl is told that the file is Unicode only when the UTF-16 check matched.
				mEditText.setUnicodeCharset(true);
			}

			// An empty or unsupported name falls back to UTF-8, so the returned charset can always
			// be used by Charset.
			if (strCharset == null || !(strCharset.length() > 0 && Charset.isSupported(strCharset))) 
			{
				strCharset = "UTF-8";
				CMLog.e("ENCODING", "UxTextEditorActivity - getCharset() - nEncoding : [" + nEncoding + "], strCharset : [FORCE UTF-8]");
			}
		}
		
		return strCharset;
	}
	
	/**
	 * The stream-based counterpart used for samples shorter than 1024 bytes. An explicit
	 * preference still picks nEncoding - 1, the detector reads the stream with the locale hint,
	 * and empty or unsupported results fall back to UTF-8.
	 */
	private String getCharset2( InputStream in, int nEncoding)
	{
		
		String strCharset = null;
		if( nEncoding != 0)
		{
			strCharset = m_AvailableCharsetList.get(nEncoding - 1);
			CMLog.e("ENCODING", "UxTextEditorActivity - getCharset2() - nEncoding : [" + nEncoding + "], strCharset : [" + strCharset + "]");
		}
		else
		{			
			if (TextUtils.isEmpty(strCharset)) 
			{
				CharsetDetector detector = new CharsetDetector();
				try {
					// A read failure during detection is ignored, and the detector works with
					// whatever it received.
					detector.setText( in);
				} catch (IOException e) { }
				
				detector.setDefaultLanguage( getResources().getConfiguration().locale.getLanguage());
				CharsetMatch match = detector.detect();

				if (match != null) 
				{
					strCharset = match.getName();
					CMLog.e("ENCODING", "UxTextEditorActivity - getCharset2() - nEncoding : [" + nEncoding + "], strCharset : [" + strCharset + "]");

				}
			}
			else
			{
				mEditText.setUnicodeCharset(true);
			}

			if (strCharset == null || !(strCharset.length() > 0 && Charset.isSupported(strCharset))) 
			{
				strCharset = "UTF-8";
				CMLog.e("ENCODING", "UxTextEditorActivity - getCharset2() - nEncoding : [" + nEncoding + "], strCharset : [FORCE UTF-8]");
			}
		}
		
		return strCharset;
	}
	
	/**
	 * Keeps the detector's charsets that Charset.isSupported accepts, in the detector's order;
	 * getCharset and getCharset2 index into this list.
	 */
	private void loadAvailableCharsetList() 
	{		
		m_AvailableCharsetList = new ArrayList<String>();
		
		String[] Charsets = CharsetDetector.getAllDetectableCharsets();
		for (int index = 0; index < Charsets.length; index++) 
		{
			if (Charset.isSupported(Charsets[index])) 
			{
				m_AvailableCharsetList.add(Charsets[index]);
			}
		}
	}
	
	/**
	 * Gate, logging and load. The method stops when storage write permission is denied, and logs
	 * the view. A new file is only marked new; any other file gets a charset from a sample of up
	 * to 1024 bytes, and the full load is queued on a single-thread executor.
	 */
	private void openFile(String strPath, boolean bRefreshCharset){

		String strCharset = null;
		FileInputStream inFileStream = null;
		
		// Nothing is opened until the permission is granted; resumeOpenDocument calls this again
		// afterwards.
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
			return;
		}

		File inFile = new File(m_strFilePath);
		FmFileItem item = FmFileUtil.makeFileItem(inFile, getFileId(), getServiceData().getTaskId());
		item.mStorageType =  getServiceData().getOpenStorageType();
		item.isMyFile = getServiceData().isMyFile();

		// The file's modification time followed by ":" is given to EditCtrl together with the path
		// and charset.
		String timeStampWithFileName = inFile.lastModified() + ":";
		String viewMode = mSaveManager.isNewFile() ? "NewEdit" : "Edit";
		recordLoadCompleteLog("FileView", item.m_strExt, viewMode, getFileId());
		DocumentLogManager.getInstance().recordDocADPageViewLog(isNewFile(), item.m_strExt, getFileId(), m_bExcuteByOtherApp);

		// A cached, non-PoFormat file of this user from PoLink storage is reported as a drive
		// document view. Local, SD card, USB and other cloud sources report a local document view
		// instead.
		if (getServiceInterface().getOpenServiceStorageType() == PoServiceStorageType.PoLink) {

			if( getServiceData().IsFileCached() == true && getServiceData().isPoFormatFile() ==  false
					&& !TextUtils.isEmpty(getFileId()) && getServiceData().isMyFile()) {
				PoLinkHttpInterface.getInstance().IHttpDriveDocumentView(getFileId(), item.m_strExt, item.getSize());
			}
		} else {

			if ( ( getServiceInterface().getOpenServiceStorageType().isCloudStorage() == true
                    || getServiceInterface().getOpenServiceStorageType() == PoServiceStorageType.LocalStorage
                    || getServiceInterface().getOpenServiceStorageType() == PoServiceStorageType.SDCard
                    || getServiceInterface().getOpenServiceStorageType() == PoServiceStorageType.USB)
					&& getServiceData().isPoFormatFile() == false) {
				PoLinkHttpInterface.getInstance().IHttpDriveLocalDocumentView( item.m_strExt, item.getSize());
			}
		}

		// A new file has nothing to read, so the edit control is only marked new and the creation
		// is recorded.
		if(mSaveManager.isNewFile())
		{

			mEditText.setIsNewFile(true);
			m_oUserPatternHelper.setUserPattern( UxUserPatternHelper.UserPatternMode.Create_All, 12);
					
			return;
		}
		
		try
		{
			if(m_oUserPatternHelper != null)
				m_oUserPatternHelper.setUserPattern( UxUserPatternHelper.UserPatternMode.Open_All, 12);
			
            File inputFile = new File(strPath);
			inFileStream = new FileInputStream(inputFile);
			
			if (inputFile.isDirectory())
	        {
	            throw new IOException();
	        }
	
	        // Files longer than Integer.MAX_VALUE are rejected with a generic exception, which
	        // ends in the encoding toast below.
	        long fileSize = inputFile.length();
	
	        if (fileSize > Integer.MAX_VALUE)
	        {
	            throw new Exception();
	        }
	
	        // The sample never exceeds 1024 bytes, however large the file is.
	        final int MAX_SAMPLE_LENGTH = 1024;
	
	        // File I/O
	        byte[] Samplebytes = new byte[MAX_SAMPLE_LENGTH];
	        byte[] inbuf = new byte[MAX_SAMPLE_LENGTH];
	
	        int countLength = 0;
	        int overLength = 0;
	        boolean bSampleFull = false;
	
	        // Reads in chunks until end of file or 1024 bytes collected. E.g. a 300-byte file
	        // gives one read of 300, then -1, with bSampleFull false; a 5000-byte file fills the
	        // sample in its first read, with bSampleFull true.
	        while ((countLength = inFileStream.read(inbuf)) != -1
	                && overLength < MAX_SAMPLE_LENGTH)
	        {
	            for (int index = 0; index < countLength; index++)
	            {
	                Samplebytes[overLength] = inbuf[index];
	                overLength++;
	                if (overLength == MAX_SAMPLE_LENGTH) {
	                	bSampleFull = true;
	                    break;
	                }	                    
	            }
	        }
	        
			inFileStream.close();

			// The stored encoding preference: 0 asks for detection, any other value selects a list
			// entry.
			int nEncoding = mPreference.getPrefEncoding();
			   
			if ( Samplebytes.length != 0 )
			{
				// Samples from files of 1024 bytes or more go to the byte-array detector. Shorter
				// files take the stream-based detector, on the bytes read.
				if ( bSampleFull )
				{
					strCharset = getCharset(Samplebytes, nEncoding);
				}
				else
				{
					strCharset = getCharset2(new java.io.ByteArrayInputStream(Samplebytes, 0, overLength), nEncoding);
				}		
				// EditCtrl gets the path, the chosen charset and the timestamp prefix before the
				// background load reads the file.
				mEditText.setReadInfo( strPath, strCharset, timeStampWithFileName);
			}
			else
				mEditText.setFilePath( strPath);
			
			// The load runs on its own one-thread executor; OpenProgress's constructor shows the
			// progress before the task is queued.
			m_openProgressService = Executors.newFixedThreadPool( 1);
			m_openProgressService.execute( new OpenProgress(0, mEditText.m_strFilePath, bRefreshCharset));
			m_openProgressService.shutdown();
			mEditText.requestFocus();
			
			// The path and display name are updated after the load has been queued.
			m_strFilePath = strPath;
			mFileName = inputFile.getName();
			
			mEditText.setChanged(false);
		}
		catch (FileNotFoundException e)
		{
	        if(m_oUserPatternHelper != null)
	        	m_oUserPatternHelper.setUserPattern( UxUserPatternHelper.UserPatternMode.Open_Failed, 12);			
			// mFileName may still hold the previous or empty name at this point, since it is
			// assigned only after a successful open.
			Toast.makeText(this, String.format("%s%s", mFileName, "cannot found."), Toast.LENGTH_SHORT).show();
		}
		catch (IOException e)
		{
	        if(m_oUserPatternHelper != null)
	        	m_oUserPatternHelper.setUserPattern( UxUserPatternHelper.UserPatternMode.Open_Failed, 12);
					
			// Any read failure is reported with the change-encoding message.
			Toast.makeText(this, String.format("%s%s", mFileName, getResources().getString(R.string.string_need_to_change_encoding)), Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
	        if(m_oUserPatternHelper != null)
	        	m_oUserPatternHelper.setUserPattern( UxUserPatternHelper.UserPatternMode.Open_Failed, 12);
			Toast.makeText(this, String.format("%s%s", mFileName, getResources().getString(R.string.string_need_to_change_encoding)), Toast.LENGTH_SHORT).show();
		}
		finally
		{
			// The stream is closed again here, and a second close error is ignored.
			if (inFileStream != null)
			{
				try { inFileStream.close(); } catch (IOException e) { }
			}
		}
	}
	
	/**
	 * Temporary accounts are sent to the change-email screen and the Back lock is released.
	 * Otherwise Back is locked until OnOpenedMessageFragment, and the panel opens at nIndex.
	 */
	public void openMessageFragment( int nIndex) {

		if ( PoLinkUserInfo.getInstance().isUserStatusTemporary() ) {
			Intent intent = new Intent(this, ActPOSettingAccountChangeEmail.class );
			this.startActivity( intent );
			m_bBackpressLock = false;
			return;
		}
		m_bBackpressLock = true;
		
		if ( mMessage != null )
			mMessage.openMessageFragment(false, nIndex);
	
	}
	
	public void closeMessageFragment() {
		if ( mMessage != null )
			mMessage.closeMessageFragment();
	}
	
	public void backStackMessageFragment() {
		
		if ( mMessage != null )
			mMessage.backStackMessageFragment();
	}


	public PoMessagingContainerFragment getMessage(){

		return (PoMessagingContainerFragment) getSupportFragmentManager().findFragmentByTag(PoMessagingContainerFragment.TAG);
	}
	
	/**
	 * Once the panel is open, the Back lock is released, an active search bar is closed, the
	 * drawer is locked in full-screen mode and the keyboard is hidden.
	 */
	@Override
	public void OnOpenedMessageFragment() {

		m_bBackpressLock = false;
		if(mCallback != null && mCallback.isShow())
			mCallback.finish();
		if ( mMessage != null && mMessage.isFullMode() ) {
			DrawerLayout mDrawerLayout = (DrawerLayout)findViewById(R.id.doc_drawer_layout);
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
		hideSoftKeyboard();
		
	}
	

	/**
	 * Closing the panel recomputes the badge from group messages and unread items and unlocks the
	 * drawer.
	 */
	@Override
	public void OnClosedMessageFragment() {
		
		setBadgeCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount() 
										+PoLinkCoworkManager.getInstance().getData().getUnreadCount());
		DrawerLayout mDrawerLayout = (DrawerLayout)findViewById(R.id.doc_drawer_layout);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}
	


    /**
     * Only the first item of the list is shared; the wrapper activity gets mode 3 on phones and 1
     * on tablets.
     */
    private void showShareActivity(ArrayList<FmFileItem> arrayListFmFileItem, int nShareMode)
    {
    	FmFileItem fileItem = arrayListFmFileItem.get( 0 );

    	Bundle shareBundle = new Bundle();
        shareBundle.putParcelable( "KEY_FILE_ITEM", fileItem);
        shareBundle.putInt("KEY_SHARE_MODE", nShareMode);

        startActivity(new ActPOWrapper.Builder( this, 1)
                            .setMode( !mIsTablet ? 3 : 1)
                            .setFragmentBundle(shareBundle)
                            .createIntent());
    }

	/**
	 * The drawer stays locked closed while the panel is full-screen and unlocked otherwise.
	 */
	@Override
	public void OnChangedMessageScreen() {
		
		DrawerLayout mDrawerLayout = (DrawerLayout)findViewById(R.id.doc_drawer_layout);
		if ( mMessage != null && mMessage.isFullMode() ) {
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
		else {
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

		}
	}

	@Override
	public void OnUpdateMessageBtn() {
		setBadgeCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount() 
				+PoLinkCoworkManager.getInstance().getData().getUnreadCount());
	}
	
	/**
	 * Reflects the last value passed to setEditable.
	 */
	public boolean getEditable() {
		return mEditable;
	}

	/**
	 * Enables or disables the edit control and the writing helper together with the flag.
	 */
	public void setEditable(boolean bEditable) {
		if( bEditable ) {
			mEditText.setEnabled(true);
			POSFeatureWrapper.getInstance().turnOnWritingBuddy(this.getEditCtrl());
		}
		else {
			mEditText.setEnabled(false);
			POSFeatureWrapper.getInstance().turnOffWritingBuddy(this.getEditCtrl());
		}
		mEditable = bEditable;
	}

	public int getOrientation() {
		return m_nOrientation;
	}

	/**
	 * Builds the title from the file name and adds the read-only prefix for someone else's file.
	 * Tablets set it on the action bar; phones also need the file-name view and hide that view in
	 * landscape.
	 */
	public void setTitle()
	{
		String strFileName = FmFileUtil.getFullName(m_strFilePath);
		// An invalid name containing ":" keeps only the part after the first colon, e.g.
		// "x:memo.txt" becomes "memo.txt".
		if( !FmFileUtil.isAvailableFilename(strFileName) && strFileName.contains(":")){
			strFileName = strFileName.substring(strFileName.indexOf(":") + 1, strFileName.length());
		}
		if(!getServiceData().isMyFile()){
			strFileName = getResources().getString(R.string.string_common_title_readonly) + " " + strFileName;	
		}
		if(mIsTablet){
			actionBarTitle.setText(strFileName);
		}else{
			TextView titleTextView = (TextView)findViewById(R.id.tv_file_name);
			if( titleTextView == null) return;
			
			if( actionBarTitle != null )
			{
				actionBarTitle.setVisibility( View.VISIBLE);
				actionBarTitle.setText(strFileName);
			}
			
			int nOrientation = getResources().getConfiguration().orientation;
			
			if( nOrientation == Configuration.ORIENTATION_LANDSCAPE )
			{
				titleTextView.setVisibility( View.GONE);
			}
			else
			{
				nOrientation = getResources().getConfiguration().orientation;
			}
				
		}
	}

    /**
     * Hides the badge for counts below 1 and shows "999+" above 999, e.g. 1500 shows "999+" and 42
     * shows "42".
     */
    public void setBadgeCount(int count) {

        if (tvBadgeCount != null) {
            if (count < 1)
                tvBadgeCount.setVisibility(View.GONE);
            else if (count > 999){
                tvBadgeCount.setVisibility(View.VISIBLE);
                tvBadgeCount.setText("999+");
            } else {
                tvBadgeCount.setVisibility(View.VISIBLE);
                tvBadgeCount.setText(String.valueOf(count));
            }
        }
    }

	/**
	 * The read position saved to the server is the caret position EditCtrl keeps for saving.
	 */
	@Override
	public int getReadPosition() {
		return mEditText.getSaveCaretPos();
	}
	
	/**
	 * Result 43 applies a pending star change, result 53 refreshes the title after a path change,
	 * and result 52 shows the bookmark panel for the position in params[0].
	 */
	@Override
	public void onServiceResult( int nResultCode, Object... params) {
	   
		super.onServiceResult( nResultCode, params);
		if(nResultCode == 43)
		{
			if ( mShouldUpdateStarred ) updateStarredData();
		    
		}
		else if( nResultCode == 53)
		{
			if(mIsTablet)
				actionBarTitle.setText(FmFileUtil.getFullName( m_strFilePath));		
			else
				setTitleAfterSave(FmFileUtil.getFullName( m_strFilePath));
		}
		else if ( nResultCode == 52 ){
			showBookMarkPosition( (Integer)params[0] );
		}
	}

	private void setTitleAfterSave(String fileName) {
		TextView titleTextView = (TextView)findViewById(R.id.tv_file_name);
		if( titleTextView == null) return;

		titleTextView.setText(fileName);
	}

	/**
	 * Dispatches the document navigation menu by item type ordinal. Every handled type returns
	 * true, except the auto-restore checkbox, which returns false after toggling.
	 */
	@Override
	public boolean onNavigationItemSelected(View view, int parentPosition) {

		// The item's type ordinal selects the case, so reordering that enum changes which action
		// runs.
		int nType = mCurrentItemArray.get( parentPosition).getType().ordinal();
		switch ( nType)
		{
			case 2:
				if ( checkUsage() == true ){
					doSave();
				}
				break;
			case 3:
				if ( checkUsage() == true ){
					m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
					setSaveMode(2);
					mSaveManager.showSaveAsDialog();
				}
				break;
			case 5:
				if(isConstraintTeamFile()){
					requestTeamFileProperties(2);
				}else {
					showShareDialog();
				}
				break;
			case 6:
				if(isConstraintTeamFile()){
					requestTeamFileProperties(4);
				}else {
					sendFile();
				}
				break;
			// Flips the checkbox and stores the new state as the auto-restore preference.
			case 8:
			{
				View checkBoxView = view.findViewById(R.id.check);
				boolean bShowAggreeRestoreService = !((CheckBox)checkBoxView).isChecked();
				((CheckBox)checkBoxView).setChecked(bShowAggreeRestoreService);
				PreferencesUtil.setAppPreferencesBool(getApplicationContext(), getDefaultSharedPreferencesName(getApplicationContext()), "keyAutoRestore", bShowAggreeRestoreService);
				return false;
			}
			case 9:
				showAbout();
				break;
			case 11:
				if(isConstraintTeamFile()){
					requestTeamFileProperties(3);
				}else {
					sendShareLink();
				}
				break;
			// Email is sent after a save when needed. New or web files with changes go through
			// save-as, and unchanged ones get a not-modified toast. Other files are saved first
			// when changed, so onSaveComplete sends the email; otherwise it is sent at once.
			case 13:
				m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenEmail;
				if( mSaveManager.isNewFile() || mSaveManager.isWebFile() ){
					if (mEditText.isChanged())				
						mSaveManager.showSaveAsDialog();
					else
						Toast.makeText(this, getString(R.string.string_caution_not_modified), Toast.LENGTH_SHORT).show();
				}else{			
					if ( mEditText.isChanged() ){
						mSaveManager.startSaveProgress(m_strFilePath , false);
					}else{
						sendEmail();
					}
				}
				break;
			case 18:
				if(DeviceUtil.isExistMegaStudyApp(this)){
					Toast.makeText(this, getString(R.string.mega_study_add_cloud_toast).toString(), Toast.LENGTH_LONG).show();
				}else {
					showComment();
				}
				break;
			case 19:
				addToShortcut();
				break;
			case 21:
				showRewardAdFreeDialog(false);
				break;
			default:
				break;
		}

		return true;
	}


    /**
     * Sharing needs a saved, unmodified file on an available server. New files get a save prompt,
     * modified files a toast, and a maintenance status a toast; otherwise the share dialog or mail
     * attachment is offered.
     */
    private void showShareDialog() {

        // Guests see a different save caution; both kinds of user are then taken to the save
        // dialog.
        if (isNewFile() || isNewTemplateFile()) {
			String strSaveCaution = getString( R.string.save_to_podrive_share_editor);
			if( PoLinkUserInfo.getInstance().isGuestUser() )
				strSaveCaution = getString( R.string.save_to_podrive_share_editor_guest);
            showToast( strSaveCaution, Toast.LENGTH_LONG);
            showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
            return;
        } else if (isModified()) {
            showToast( getString( R.string.string_share_via_modified), Toast.LENGTH_LONG);
            return;
        }

        // While the server reports the management status, sharing stops with a toast.
        if ( PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement()) {
            Toast.makeText(this, getString(R.string.string_error_onbbibbo_notime), Toast.LENGTH_SHORT).show();
            return;
        }

		FmtPOShare.ShareFragmentType eShareType = FmtPOShare.ShareFragmentType.MAIN;
		ArrayList<FmFileItem> arrayListFmFileItem = new ArrayList<FmFileItem>();
		// PoFormat documents are shared from their PoFormat path instead of the text path.
		String strPath = getServiceData().isPoFormatFile() ? getServiceData().getPoFormatPath() : m_strFilePath;
		File file = new File(strPath);
		 FmFileItem item = FmFileUtil.makeFileItem(file, getFileId(), getServiceData().getTaskId());
		 item.shared = mServiceInterface.isShared();
		 item.isMyFile = mServiceInterface.isMyFile();
		 item.mStorageType = getServiceData().convertServiceStorageToFmStorageType(getServiceData().getTargetStorageData().getServiceStorageType());
		 arrayListFmFileItem.add(item);

        // When that service-interface check returns true, sharing skips the dialog and attaches
        // the file to mail. Guests get the dialog with request code 13000, handled in
        // onActivityResult.
        if (getServiceInterface().isOrangeDMFI()) {
            onClickShareItem( DialogShareSelectListener.SHARETYPE.MAILATTACH, arrayListFmFileItem);
        }
        else if (PoLinkUserInfo.getInstance().isGuestUser() == false)
            POShareMgr.getInstance().requestShowShareDlg(this, eShareType, arrayListFmFileItem, this);
        else {
            POShareMgr.getInstance().requestShowShareDlg(this, eShareType, arrayListFmFileItem, this, true, 13000 );
        }
    }

    @Override
    public void onClickShareItem(DialogShareSelectListener.SHARETYPE eShareType, ArrayList<FmFileItem> arrayListFmFileItem) {

        // Unverified users cannot use improved share. Send-link is blocked only for someone else's
        // shared file whose public authority is 1; in every other case the code falls through to
        // normal handling.
        if (PoLinkUserInfo.getInstance().isUserStatusUnVerified()) {
            switch (eShareType) {
                case IMPROVEDSHARE:
                    Dialog dialog = DlgFactory.createNotVerifyDialog(this, mNotVerifyDialogListener);
					dialog.show();
					return;
                case SENDLINK:
                    FmFileItem shareLinkItem = arrayListFmFileItem.get(0);
                    if ((shareLinkItem.isMyFile == false) && (shareLinkItem.shared) && (shareLinkItem.publicAuthority == 1)) {
                        Dialog oDialog = DlgFactory.createNotVerifyDialog(this, mNotVerifyDialogListener);
						oDialog.show();
						return;
					}
				// An allowed send-link falls through to default and continues to the normal
				// switch.
				default:
					break;
            }
        }

        switch (eShareType) {
            case IMPROVEDSHARE:
                showShareActivity(arrayListFmFileItem, 0);
				break;

			case SENDLINK:
                showShareActivity(arrayListFmFileItem, 1);
                break;

            case SENDANYWHERE:
                toSendAnywhere();
                break;

            case MAILATTACH:
				sendEmail();
                break;
            case SAVETOPODRIVE:
                showSaveToPoDriveConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Confirming the not-verified dialog sends the verification mail.
     */
    private final DialogListener mNotVerifyDialogListener = new DialogListener() {

        @Override
        public void onClickDialogItem(boolean isOK, boolean isCheck, boolean isCanceled, int which) {
            if ( isOK) sendVerifyMail();
        }
    };

    @Override
    protected void changeFileNameColor() {
        if(mIsTablet) return;
        if( actionBarTitle == null) return;

        actionBarTitle.setTextColor( Color.WHITE );

    }

    public void sendShareLink() {
		FmFileItem item = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
		item.shared = mServiceInterface.isShared();
		item.isMyFile = mServiceInterface.isMyFile();
		ArrayList<FmFileItem> arrayListFmFileItem = new ArrayList<FmFileItem>();
		arrayListFmFileItem.add(item);
		showShareActivity(arrayListFmFileItem, 1);
    }

    /**
     * The search callback is created once and reused. Replace mode is switched on only after the
     * action mode has started, since the callback needs to be showing.
     */
    public void startFindMode(boolean bIsReplaceMode ) {
		DocumentLogManager.getInstance().recordClickEvent("Search");

		if(mCallback == null )
			mCallback = new UiTextFindCallback(this);

		mSearchManager.setCallback( mCallback);

		startActionMode(mSearchManager.getCallBack());

		if ( bIsReplaceMode ){
			mCallback.onFindModeChanged( bIsReplaceMode );
		}
	}

	/**
	 * The share button is always visible; inside a shared folder it is disabled and not selected.
	 * The navigation adapter is refreshed to match.
	 */
	private void checkShareIcon()
	{
		if ( menuShare == null)
			return;

		if ( getServiceData().isSharedFolderChildItem())
		{
			menuShare.setVisibility( View.VISIBLE);
			menuShare.setEnabled( false);
			menuShare.setSelected( false);
		}
		else
		{
			menuShare.setVisibility( View.VISIBLE);
			menuShare.setEnabled( true);
			menuShare.setSelected( true);
		}
		docNaviAdapterNotify();
	}

	/**
	 * Starts a plain save and clears any pending save type; save mode 1 is what onSaveComplete
	 * passes on to usage reporting.
	 */
	private void doSave()
	{
		mSaveManager.saveFile( UxOfficeBaseActivity.SAVETYPE.None );
		
		m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
		setSaveMode(1);
	}
	
	public void showPreferenceActivity()
	{
		if(mPreference != null) mPreference.showPreference();
	}
	
	/**
	 * Shows the bookmark prompt only when the caret is not at 0 and the activity is resumed. The
	 * panel stub is inflated on first use, the fragment added once with a back-stack entry, and
	 * the panel hidden again after 5 seconds.
	 */
	public void showBookMarkPosition( final int nCurPos )
	{
		if ( mEditText.m_nCurCaretPos != 0  && m_bResumed == true)
		{
			// A ViewStub replaces itself with its layout when inflated, so a later lookup returns
			// null and the inflate is skipped.
			ViewStub vs = (ViewStub) mContext.findViewById(R.id.stub_panel_holder);
			if(vs!=null)
				vs.inflate();
			String BookMarkFragTag = "TexteditorBookmark";
	    	Fragment fragment = mContext.getFragmentManager().findFragmentByTag(BookMarkFragTag);
	        mContext.findViewById(com.privenex.akaribbon.R.id.panel).setVisibility(View.VISIBLE);
			if(fragment == null)     				        			
	        {
				mTextBookMark.setOnTextBookmarkListener( new UiTextEditorBookmarkFragment.OnTextBookmarkListener() {
					
					@Override
					public void moveToCursor() {
						if ( mEditText.m_strFilePath != null ) {
							// The block index is caret block / 3000 + 1, e.g. 7500 / 3000 = 2
							// gives block 3. MoveBookMark then loads it on a one-thread executor.
							mEditText.setCurBlock(mEditText.m_nCaretBlock/3000 + 1);							
							m_openProgressService = Executors.newFixedThreadPool( 1);
							m_openProgressService.execute( new MoveBookMark( nCurPos, mEditText.m_strFilePath));
							m_openProgressService.shutdown();
						} else {
							hideTextBookMark();
						}
					}
				});
				mContext.getFragmentManager().beginTransaction().add(com.privenex.akaribbon.R.id.panel, mTextBookMark, BookMarkFragTag)
																				 .addToBackStack(null)
																				 .commit();				        				
	        }			
			
			// The auto-hide runs only if the activity is still resumed after the 5 seconds.
			new Handler().postDelayed( new Runnable() { public void run() { if ( m_bResumed ) hideTextBookMark(); } }, 5000);
		}
	}

	/**
	 * The panel is removed by popping the back-stack entry added in showBookMarkPosition.
	 */
	public void hideTextBookMark()
	{
		if (mTextBookMark != null && mTextBookMark.isAdded() ){
			mContext.getFragmentManager().popBackStack();
		}
	}
	
	public String getEncodingText() {
		if(mCurrentEncoding == null) {
			return getString(R.string.string_text_editor_encoding_auto_detect);
		}
		else {
			return mCurrentEncoding;
		}
	}
	
	public UiTextEditorPreference getTextPreference() {
		return mPreference;
	}

	/**
	 * When the replace-options fragment attaches, the search callback updates its layout.
	 */
	@Override
	public void onAttachFragment(Fragment fragment)
	{
		if(fragment.getTag().equals("UiReplaceOptionFragment"))
		{
			mCallback.updateLayout();
		}
		
	}

	/**
	 * The ribbon is told when an action mode starts or finishes, and the flag tracks whether one
	 * is active.
	 */
	@Override
	public void onActionModeStarted(ActionMode mode) {
		mIsActionMode = true;
		if ( mRibbonProvider != null )
			mRibbonProvider.onActionModeStart();
		super.onActionModeStarted(mode);
	}
	
	@Override
	public void onActionModeFinished(ActionMode mode) {
		mIsActionMode = false;
		if ( mRibbonProvider != null )
			mRibbonProvider.onActionModeFinish();
		super.onActionModeFinished(mode);
	}

	@Override
	public void onTTsExecute(boolean isStart) {
		startTTS(isStart);
	}

	/**
	 * Reloads the text around the bookmarked caret, like OpenProgress but without a dialog. The
	 * bookmark spinner runs meanwhile, and the panel is hidden after success or failure.
	 */
	private class MoveBookMark implements Runnable 
	{
		private final int nCurCaretPos;
		private final String strFilePath;
		
		/**
		 * The constructor runs on the UI thread and turns on both loading indicators before the
		 * task is queued.
		 */
		MoveBookMark( int caretPos, String strFilePath) 
		{
			nCurCaretPos = caretPos;
			this.strFilePath = strFilePath;
			mEditText.setLoadingProgress( true);
			mTextBookMark.setLodingIcon(true);
		}
		
		private void setTextToBlock() {
			String text = mEditText.getTextBufferManager().getBlockText( mEditText.getCurBlock());
			
			if(nCurCaretPos == 0 && mEditText.getCurBlock() == mEditText.getTextBufferManager().getBlockCount() && text.equals("")) {
				mEditText.setEnableInsert(true);
			} else {
				mEditText.setEnableInsert(false);
			}
			mEditText.setText( text);
			if(getEditable()) {
				if( nCurCaretPos == 0)
					mEditText.setSelection( 0);	
				try{
					mEditText.setSelection(nCurCaretPos);
				}catch(IndexOutOfBoundsException e){
					mEditText.setSelection(0);
				}			
			} else
			{			
				mKeypadHandler.postDelayed( new Runnable() {					
					@Override
					public void run() 
					{ 
						mEditText.clearFocus();						
					}
				}, 500);	
				
			}
			
			mEditText.addBoundBlockText( mEditText.getCurBlock());
			mEditText.setCurBlockBound();		
		}

		/**
		 * Initialises the buffer from the file and loads the current block on the executor thread;
		 * the view work is posted to mUiHandler.
		 */
		@Override
		public void run() 
		{
			try{
				mEditText.getTextBufferManager().initBufferFromFile( strFilePath);
				mEditText.getTextBufferManager().loadBuffer( mEditText.getCurBlock());
			}
			catch (NegativeArraySizeException e)
			{
				// If the buffer cannot be sized, the indicators are cleared and the panel hidden
				// without moving the caret.
				mUiHandler.post( new Runnable() {
					@Override
					public void run() {
						mEditText.setLoadingProgress(false);
						mTextBookMark.setLodingIcon(false);
						hideTextBookMark();
					}
				});
				return;
			}
			
			mUiHandler.post( new Runnable() 
			{					
				@Override
				public void run() 
				{						
					setTextToBlock(); 
					mEditText.setLoadingProgress(false);
					mTextBookMark.setLodingIcon(false);
					hideTextBookMark();
				 }
			});		
		}		
	}

	/**
	 * Handsets show undo and redo in the ribbon, so only the ribbon state is refreshed there;
	 * other devices enable their action bar buttons from EditCtrl's history.
	 */
	public void updateUndoRedoOptionMenu() {

		if ( DeviceUtil.isHandSet( this)){
            if ( mRibbonProvider != null){
                mRibbonProvider.updateRibbonUnitState();
            }
			return;
		}

        if (menuUndo != null)
            menuUndo.setEnabled(mEditText.hasMoreUndo());
        if (menuRedo != null)
            menuRedo.setEnabled(mEditText.hasMoreRedo());
	}

    public void refreshPODriveFolderList() {

        if (mSaveManager != null)
            mSaveManager.refreshPODriveFolderList();
	}

	/**
	 * Saves to the drive inbox and stars the file. mShouldUpdateStarred makes result 43 apply the
	 * star after the upload. If an identical file (same MD5) is already in the inbox, the editor
	 * switches to its cached copy instead of uploading again.
	 */
	@Override
	protected void requestSaveToPoDriveInbox()
	{
		mShouldUpdateStarred = true;
		misSaveToPoDriveInbox = true;
		FmFileItem item = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
		// The inbox is searched for a file with the same MD5 as the current one.
		FmFileItem drivefileItem = getServiceInterface().getSameMD5FileInPath(item, "PATH://drive/Inbox/");
		// With no match, a temp engine path is built and the save manager saves to the inbox as a
		// new file.
		if (drivefileItem == null) {
			PoServiceInterface.PoServiceStorageData storageData = new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.PoLink);
			String strPath = PoLinkFileUtil.makeEngineSaveTempPath(m_strFilePath);

			mSaveManager.OnFilePathSelected(UiFileSaveDialogFragment.SaveMode.SAVE, "PATH://drive/Inbox/", strPath, storageData, 1);
		} else
		{
			// With a match, the file id and path switch to the cached server copy, the upload
			// target becomes the inbox, the title is refreshed through result 53 and the star is
			// applied.
			String cacheFilePath = PoLinkFileCacheUtil.getCacheFilePath(drivefileItem);
			setFileId(drivefileItem.m_strFileId);
			setFilePath(cacheFilePath);
			setSavethenUpload("PATH://drive/Inbox/");
			getServiceData().setTargetStorageData(new PoServiceInterface.PoServiceStorageData(PoServiceStorageType.PoLink));
			onServiceResult(53);
			updateStarredData();
		}
	}

	@Override
	protected void showSaveDialog(UiFileSaveDialogFragment.SaveMode eMode)
	{
		mSaveManager.showSaveAsDialog();
	}

	/**
	 * For a shared file: changes are saved, uploaded and the activity closed. Without changes, a
	 * file saved as the user's own is uploaded as it stands; the autosave copy is then deleted and
	 * the activity finishes.
	 */
	@Override
	protected void onResultSharedFileSaveDialog(boolean saveAsMyFile) {

            if ( mSaveListener.isChanged()) {
                if ( saveAsMyFile )
                    setNeedUpdatePush();
                mSaveManager.saveAndClose( UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose);
            }
            else {
                if ( saveAsMyFile ) {
                    setNeedUpdatePush();
                    getServiceInterface().startUpload( mSaveListener.getFilePath() ,
                            getServiceData().getUploadPath(), getSaveMode());
                }
                mSaveManager.deleteAutoSavedFile();
                finish();
            }
        }

	/**
	 * After the finish ad closes, the autosave copy deleted in other close paths is removed here,
	 * the close is logged, and the activity finishes.
	 */
	@Override
	public void closedAdDlg() {
		mSaveManager.deleteAutoSavedFile();
		DocumentLogManager.getInstance().recordDocCloseLog();
		finish();
	}

	/**
	 * Handsets do not restore the save dialog; on other devices the save manager takes it back.
	 */
	@Override
	public void notifyRestoreSaveDialog(UiFileSaveDialogFragment as) {

		if ( DeviceUtil.isHandSet( this))
			return;

		if ( mSaveManager != null ){
			mSaveManager.notifyRestoreSaveDialog(as);
		}
	}

	public RibbonProvider getRibbonProvider() {
		return mRibbonProvider;
	}

	public void deleteAutoSavedFile(){
		mSaveManager.deleteAutoSavedFile();
	}

	/**
	 * On phones the ribbon's navigation tabs are turned off. The second button becomes undo,
	 * enabled from hasMoreUndo; the third opens find.
	 */
	private void initRibbonTabNavigationBarEvent()
	{
		mRibbonProvider.enableNavigationTabView(false);
		mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_undo, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new UndoRedoProgress( true).start();
			}
		}, new RibbonProvider.OnUpdateNavigationBarStatusListener() {
			@Override
			public void onUpdateNavigationBarStatus(View v) {
				v.setEnabled(mEditText.hasMoreUndo());
			}
		}, false);
		mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_find, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFindMode();
			}
		}, null);
	}

	////////////////
	// Tutorial //
	////////////////
	protected boolean showTutorialDocumentFunction() {
		// Phones point at the document icon; if it is not shown, the favorite tutorial is tried
		// instead. Tablets point at the icon layout with a 48 dp offset.
		View funcIcon;
		if (mIsPhone) {
			funcIcon = actionBarIcon;
			if(actionBarIcon != null && !actionBarIcon.isShown()) {
				CMLog.e("tutorial", "showTutorialDocumentFunction() - actionbarIcon.isShown() : [" + actionBarIcon.isShown() + "]");
				exceptionDocumentFunctionTutorial();
				return false;
			}
		} else {
			funcIcon = actionBarIconlay;
		}

		final View finalDocFunctionIcon = funcIcon;
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				int bgColor = ContextCompat.getColor(UxTextEditorActivity.this, R.color.white);
				int textColor = ContextCompat.getColor(UxTextEditorActivity.this, R.color.black);
				ViewGroup viewGroup = (ViewGroup) findViewById(R.id.toolbar_area_parent);
				// Tablets offset the tooltip by 48 dp converted to pixels; phones use 0.
				int progressHeight = (mIsPhone) ? 0 :
						EditorUtil.dipToPixel(UxTextEditorActivity.this, 48.0f);

				String strDocFunction = getResources().getString(R.string.document_fucntion_tooltip_msg);

				UiTooltipHelper.showToolTipView(
						UxTextEditorActivity.this,
						finalDocFunctionIcon,
						null,
						viewGroup,
						Gravity.BOTTOM,
						Gravity.NO_GRAVITY,
						strDocFunction,
						bgColor,
						textColor,
						true,
						mIsPhone,
						progressHeight,
						false);
				// The tutorial is marked as shown as soon as the tooltip appears.
				ETutorialType.EDITOR_DOCUMENT_FUNCTION.setTutorialIsShown(true);
				UiTooltipHelper.setListener(new UiTooltipHelper.TooltipListener() {
					@Override
					public void onToolTipClosed() { }

					@Override
					public void onTooltipClicked() { }
				});
			}
		});
		return true;
	}

	protected boolean showTutorialForFavorite() {

		// The favorite tip needs a visible favorite button; restored files and guests have none,
		// so it is skipped for them.
		final ImageButton favoriteButton = (ImageButton) mActionBarView.findViewById(R.id.ibSetFavorite);
		if(favoriteButton == null || !favoriteButton.isShown()) {
			CMLog.e("tutorial", "showTutorialForFavorite() - favoriteButton null : [" + (favoriteButton == null) + "]");
			return false;
		}

		new Handler().post(new Runnable() {
			@Override
			public void run() {
				int bgColor = ContextCompat.getColor(UxTextEditorActivity.this, R.color.white);
				int textColor = ContextCompat.getColor(UxTextEditorActivity.this, R.color.black);
				ViewGroup viewGroup = (ViewGroup) findViewById(R.id.toolbar_area_parent);

				String strDocFunction = getResources().getString(R.string.starred_tutorial);
				UiTooltipHelper.showToolTipView(
						UxTextEditorActivity.this,
						favoriteButton,
						null,
						viewGroup,
						Gravity.BOTTOM,
						2,
						strDocFunction,
						bgColor,
						textColor,
						true,
						mIsPhone,
						0,
						false);
				ETutorialType.EDITOR_FAVORITE_GUIDE.setTutorialIsShown(true);
				UiTooltipHelper.setListener(new UiTooltipHelper.TooltipListener() {
					@Override
					public void onToolTipClosed() { }

					@Override
					public void onTooltipClicked() { }
				});
			}
		});
		return true;
	}

	/**
	 * Runs when the document icon is hidden and shows the favorite tip only if it has not been
	 * seen yet.
	 */
	private void exceptionDocumentFunctionTutorial() {

		CMLog.d("tutorial", "exceptionDocumentFunction()");

		if (!ETutorialType.EDITOR_FAVORITE_GUIDE.isTutorialShown()) {
			showTutorialForFavorite();
		}
	}

	/**
	 * The banner is not shown while the input method is visible.
	 */
	@Override
	public void showBanner() {

		if(EditorUtil.isIMEShowing(this)){
			CMLog.e("BANNER_ADV", "UxTextEditorActivity - showBanner() - isIMEShowing : [TRUE]");
		}else{
			super.showBanner();
		}
	}


	/**
	 * Reuses one dialog and replaces its title, message and cancelability on each call.
	 */
	public void showLoading(String title, String message, boolean bCancelable) {
		if(m_progressDialog == null){
			m_progressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
		}
		m_progressDialog.setTitle(title);
		m_progressDialog.setMessage(message);
		m_progressDialog.setCancelable(bCancelable);
		m_progressDialog.show();
	}

	public void hideLoading() {

		if(m_progressDialog != null)
			m_progressDialog.dismiss();
	}

	/**
	 * Only business users opening an existing file from the PoLink storage type must check team
	 * permissions before sharing.
	 */
	public boolean isConstraintTeamFile(){
			if (PoLinkUserInfo.getInstance().isB2BUser() == false){
				return false;
			}

			if (isNewFile() || isNewTemplateFile()){
				return false;
			}

			if (getServiceInterface().getOpenServiceStorageType().equals(PoServiceStorageType.PoLink) == false){
				return false;
			}

		return true;
	}

	/**
	 * Offline, the cached file and share permissions are used at once. Online, a loading dialog is
	 * shown and the answer arrives in OnTeamPropertiesResult with the same reason.
	 */
	public void requestTeamFileProperties(int reason ){

		if (DeviceUtil.isNetworkEnable( this ) == false ){
			OnTeamPropertiesResult(
					getServiceInterface().getCacheExternalFilePermission(),
					getServiceInterface().getCacheExternalSharePermission(),
					reason );
			return ;
		}

		showLoading("", getString( R.string.string_progress_loading ), false);
		mServiceInterface.requestGetTeamProperties( reason );
	}

	/**
	 * Reason 1 belongs to the save manager. For the others, a missing file or share permission
	 * shows the block dialog. Otherwise reason 2 opens sharing, 3 sends the link and 4 sends the
	 * file, as requested by the share button and navigation items 11 and 6.
	 */
	@Override
	public void OnTeamPropertiesResult(
			boolean hasFilePermission,
			boolean hasSharePermission,
			int reason) {

		hideLoading();

		if (reason == 1){
			mSaveManager.onPropertiesResult(hasFilePermission, hasSharePermission, reason);
			return;
		}

		if (hasFilePermission == false || hasSharePermission == false){
			showTeamFileNotShareDialog();
			return;
		}

		switch (reason){
			case 2:
				showShareDialog();
				break;
			case 3:
				sendShareLink();
				break;
			case 4:
				sendFile();
				break;
			default:
				break;
		}

	}

	private void showTeamFileNotShareDialog(){
		final Dialog dialog = DlgFactory.createDefaultDialog(
				this,
				null,
				0,
				getString(R.string.team_plan_block_share),
				getString(R.string.confirm),
				null,
				null,
				false,
				null);

		dialog.show();
	}

    @Override
    protected void onInterstitialAdClosed() {
        showRewardAdFreeDialog(true);
    }

    @Override
    protected void showRewardAdFreeDialog(boolean isAutoDialog) {
        mRewardAdFreeController.showRewardAdRemoveDialog(this, false);
    }

    /**
     * The banner is closed only while ad-free time remains. The toast shows the reward time
     * divided by 60 as minutes, e.g. 1800 gives 30.
     */
    @Override
    public void onRewardedSuccess() {
        if(PoLinkServiceUtil.isRemainAdFreeTime(getApplicationContext())) {
            BannerManager.getInstance().close();
            super.onRewardedSuccess();
        }
        int minutes = RewardedAdData.getRemoveAdTime(mContext) / 60;
        String message = mContext.getString(R.string.success_reward_adfree, minutes );
        Toast.makeText(mContext, message, Toast.LENGTH_LONG ).show();
    }

	private void updateToolbarMenu() {
	}

	@Override
	public boolean isNewTemplateFile(){
		return false;
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    }

    @Override
    public void removeFocusFromDocument() {
    }

    @Override
    public void onDisMissDlg() {
    }

	@Override
	public void onSwapGuestLogin() {

	}

    @Override
    public void OnShowOpenAnimationStart() {

    }

    @Override
    public void OnShowOpenAnimationFinish() {

    }
}
