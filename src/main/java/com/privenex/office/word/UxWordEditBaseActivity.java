/*
 * Base activity for the word-processor editor: it builds the Word-specific UI on top of
 * UxDocEditorBase, handles engine messages, and drives the ruler, bookmarks, text-to-speech,
 * inline popups and mobile-view page flips. onCreate wires the surface view, ruler, bookmark
 * manager and Ctrl+Tab focus groups, and it defers openDocument until the surface reports it is
 * ready. handleMessage receives numeric message codes from m_oHandler, handles the Word-specific
 * ones here and passes the rest to super. For a mobile-view page flip, getPrevPageBitmap or
 * getNextPageBitmap records mPageMoveDirection and asks the core for a page. The core then gets
 * the mBitmap buffer from GetBitmapForMobileViewMode and calls OnDrawBitmapForMobileViewMode,
 * which animates that bitmap in the chosen direction. Subclasses must supply setEvListener.
 */
package com.privenex.office.word;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.privenex.common.UDM;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.spellchecker.Words;
import com.privenex.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.office.uxcontrol.customwidget.RulerView;
import com.privenex.office.uxcontrol.fragment.common.UiChartDataSheetDialogFragment;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.uicontrol.common.UiDataSheetActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiMemoDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiViewerThumbnailPanel;
import com.privenex.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.privenex.office.uxcontrol.uicontrol.word.UiWordBookmarkManager;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.tutorial.target.TargetInfo;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.io.File;

public abstract class UxWordEditBaseActivity extends UxDocEditorBase implements View.OnFocusChangeListener, UDM.USER_DEFINE_MESSAGE, UxDocViewerBase.TutorialSessionListener, com.privenex.office.evengine.E.EV_EDIT_CURSOR_MODE, com.privenex.office.evengine.E.EV_VIEW_MODE, EvListener.MobileViewListener, UiUnitView.OnCommandListener {
    private final String LOG_CAT = "UxWordEditBaseActivity";
    /**
     * Flag with no reader or writer anywhere in this class.
     */
    boolean m_bChangeViewmodeWithRefolwText = false;
    private final UiViewerThumbnailPanel m_oThumbnailPanel = null;
    /**
     * Page layout info returned by the activity for request code 17; onActivityResult clears it
     * when that activity returns RESULT_OK.
     */
    private WordPageLayoutInfo mWordPageInfo;
    /**
     * Column count stored from the same request-17 result; it defaults to 1 when the extra is
     * absent.
     */
    private int mPageColumns;
    /**
     * The user's edit-symbol choice. openDocument receives it, and checkEditSymbol reapplies it
     * whenever the view returns to mode 0.
     */
    protected boolean mIsShowEditSymbol = false;
    protected boolean m_bIsMemoAdded;
    protected boolean m_bIsShowMemo;
    protected int mZoomCountForTutorial;
    public RulerView mRulerView = null;
    /**
     * Toggled by onNomarginMode. While it is true, onShowRulerBar will not show the ruler.
     */
    private boolean mbNoMargin = false;
    private UiWordBookmarkManager mBookmarkManager;
    /**
     * Counts IME-shown events that have not yet been consumed. showImeChangeSuccess raises it, and
     * each changeScreen call that sees it positive lowers it by one.
     */
    private int mChangeScreenViewPosCount;
    /**
     * Set only by onActivityResult for request 17 and read through isPageLayoutMoe.
     */
    private boolean mIsPageLayoutMode;
    /**
     * Direction of the pending mobile-view page request. It is read when the delayed draw task in
     * OnDrawBitmapForMobileViewMode runs.
     */
    protected int mPageMoveDirection = PageMoveDirection.CURRENT;
    /**
     * True from the start to the end of a page-flip animation. While it is set, showPrevPage and
     * showNextPage swap the image but start no new animation.
     */
    private boolean mAnimationLock = false;
    /**
     * Buffer allocated by GetBitmapForMobileViewMode and displayed by showPrevPage and
     * showNextPage. It is recycled before each reallocation, so only the latest buffer is ever
     * valid.
     */
    protected Bitmap mBitmap;
    /**
     * Zoom ratio captured when mobile view mode is switched on; setMobileViewMode is the only
     * writer.
     */
    protected int mPrevMobileViewModeZoomRate = 0;

    /**
     * Values sent to the core's getNextBitmapForMobileView, and matched again by the switch in
     * OnDrawBitmapForMobileViewMode.
     */
    protected interface PageMoveDirection {
        int CURRENT = 0;
        int NEXT = 1;
        int PREV = -1;
    }

    public enum ActionMenuType {
        SAVE,
        UNDO,
        REDO,
        INSERT,
        EDIT
    }

    /**
     * Exposes the base handler so other components can post codes that arrive in handleMessage
     * below.
     */
    public Handler getHandler() {
        return this.m_oHandler;
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        // Only logs the resource id; the theme is still applied by super.
        CMLog.d("ssy79", "onApplyThemeResource() - resid : [" + resid + "]");
        super.onApplyThemeResource(theme, resid, first);
    }

    /**
     * Sets the same defaults as the field initializers, so a fresh instance starts with no
     * symbols, no ruler, no memo and direction CURRENT.
     */
    public UxWordEditBaseActivity() {
        this.mIsShowEditSymbol = false;
        this.mRulerView = null;
        this.mbNoMargin = false;
        this.m_bIsMemoAdded = false;
        this.m_bIsShowMemo = false;
        this.mZoomCountForTutorial = 0;
        this.mPageMoveDirection = PageMoveDirection.CURRENT;
        this.mAnimationLock = false;
        this.mPrevMobileViewModeZoomRate = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CMLog.d("UxWordEditBaseActivity", "onCreate");
        // super.onCreate must run first because it creates m_oSurfaceView, m_oKeyboardHandler and
        // m_oCoreInterface, which every following line dereferences.
        super.onCreate(savedInstanceState);
        this.m_oSurfaceView.setOnFocusChangeListener(this);
        this.m_oSurfaceView.setObjectHandler(this.mEvEditorObjectProc);
        this.m_oSurfaceView.setOnCreateContextMenuListener(this);
        // The document is opened only once the surface reports it is ready, with the current
        // edit-symbol setting.
        this.m_oSurfaceView.setOpenDocumentListener(new UxSurfaceView.OpenDocumentListener() {
            @Override
            public void onReadyToOpenDocument() {
                UxWordEditBaseActivity.this.openDocument(UxWordEditBaseActivity.this.mIsShowEditSymbol);
            }
        });
        // After a ViewStub is inflated it is removed from the hierarchy, so a later lookup returns
        // null; the null check skips inflation in that case.
        ViewStub rulerStub = (ViewStub) findViewById(R.id.stub_ruler_container);
        if (rulerStub != null) {
            rulerStub.inflate();
        }
        // The ruler may be absent from the layout. Every ruler method in this class tolerates a
        // null mRulerView.
        this.mRulerView = (RulerView) findViewById(R.id.ruler_view);
        if (this.mRulerView != null) {
            this.mRulerView.Init(this, this.m_oSurfaceView);
        }
        // The bookmark manager is created on every onCreate and is given the document type before
        // any call to showBookmark.
        this.mBookmarkManager = new UiWordBookmarkManager(getFragmentManager(), this);
        this.mBookmarkManager.setDocType(getDocType());
        ViewStub rightStub = (ViewStub) findViewById(R.id.stub_holder_panel_common_right);
        if (rightStub != null) {
            rightStub.inflate();
        }
        LinearLayout oLyPanel = (LinearLayout) findViewById(R.id.holder_panel_common_right);
        // In portrait the right panel stacks its children vertically. In any other orientation
        // it lays them out horizontally. onChangeOrientation repeats this.
        if (this.m_nOrientation == Configuration.ORIENTATION_PORTRAIT) {
            oLyPanel.setOrientation(LinearLayout.VERTICAL);
        } else {
            oLyPanel.setOrientation(LinearLayout.HORIZONTAL);
        }
        // Ctrl+Tab cycles focus through the left panel, the document view and the bookmark panel
        // in this order.
        setCtrlTabGroups(new int[]{R.id.holder_panel_common_left, R.id.holder_layout_word_document_view, R.id.holder_frame_panel_word_bookmark});
        // Entering the bookmark panel focuses its name field only in view mode 0. Entering the
        // document view gives focus to the surface and repositions the caret.
        this.m_oKeyboardHandler.setOnCtrlTabFocusListener(new KeyboardHandler.OnCtrlTabFocusListener() {
            @Override
            public void onCtrlTabFocus(int id, View view) {
                if (id == R.id.holder_frame_panel_word_bookmark) {
                    View v = UxWordEditBaseActivity.this.findViewById(id);
                    if (UxWordEditBaseActivity.this.mBookmarkManager != null && UxWordEditBaseActivity.this.getViewMode() == 0) {
                        View item = v.findViewById(R.id.edit_common_bookmarkname);
                        if (item != null) {
                            item.requestFocus();
                        }
                    }
                } else if (id == R.id.holder_layout_word_document_view) {
                    UxWordEditBaseActivity.this.m_oSurfaceView.requestFocus();
                    UxWordEditBaseActivity.this.m_oCaretHandler.updateCaret();
                }
            }
        });
        // Registers this activity for the mobile-view callbacks GetBitmapForMobileViewMode and
        // OnDrawBitmapForMobileViewMode.
        this.m_oCoreInterface.setMobileViewListener(this);
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bdl = msg.getData();
        switch (msg.what) {
            case -1320:
                Words words = (Words) msg.obj;
                // The engine assigns the words their group id before the spell checker receives
                // the request.
                words.groupId = this.m_oCoreInterface.getWordsOrdinate(words);
                this.mSpellChecker.request(words);
                break;
            case -1312:
                refreshMemoData();
                break;
            case -1304:
                // Skipped once the engine close has started, so no status refresh reaches a
                // closing engine.
                if (!this.misEngineCloseCalled) {
                    onCommitAnythingToEngine();
                }
                break;
            case -1303:
                // The IME is raised for the find field only when the find bar is shown and its
                // edit text has focus; otherwise nothing happens.
                if (this.mFindCallback != null && this.mFindCallback.isShow()) {
                    if (this.mFindCallback.isEditTextFocused()) {
                        showIme(true, this.mFindCallback.getFindEditText());
                        break;
                    }
                }
                break;
            case -1302:
                super.handleMessage(msg);
                break;
            case -1301:
                // After super handles the code, a dummy event is sent, which also makes the
                // surface focusable again through toolbarDefocus.
                super.handleMessage(msg);
                if (this.m_oSurfaceView != null) {
                    sendDummyEvent();
                    break;
                }
                break;
            // These codes are consumed with no action, so super never sees them.
            case -1288:
            case -285:
                break;
            case -1048:
                showBookmark(true);
                break;
            case -1047:
                showBookmark(true);
                break;
            case -1040:
                // Speaks the string under the bundle key "TTS_String", but only while the TTS
                // panel is visible.
                if (this.m_oTTSSelectPanel != null) {
                    if (this.m_oTTSSelectPanel.isVisible()) {
                        this.m_oTTSSelectPanel.speechString(bdl.getString("TTS_String"));
                        break;
                    }
                }
                break;
            case -773:
            case -772:
            case -771:
                super.handleMessage(msg);
                break;
            case -292:
                super.handleMessage(msg);
                break;
            case -287:
                // The bookmark list is refreshed only while the panel is visible.
                if (this.mBookmarkManager != null) {
                    if (this.mBookmarkManager.isVisible()) {
                        this.mBookmarkManager.updateBookmarkItem();
                        break;
                    }
                }
                break;
            case -281:
            case -266:
            case -265:
            case -264:
            case -260:
                super.handleMessage(msg);
                break;
            case -278:
                super.handleMessage(msg);
                break;
            case -277:
                super.handleMessage(msg);
                break;
            case -276:
                super.handleMessage(msg);
                break;
            case -271:
                // A thumbnail arrives with its start page index. When the thumbnail panel is not
                // shown, the title progress is hidden instead.
                int startPageIndex = bdl.getInt("StartPageIndex");
                Bitmap tempThumnail = (Bitmap) bdl.getParcelable("Thumbnail");
                if (this.m_oThumbnailPanel != null && this.m_oThumbnailPanel.isVisible()) {
                    this.m_oThumbnailPanel.setThumbnailImage(startPageIndex, tempThumnail);
                    break;
                }
                showTitleProgress(false);
                break;
            case -268:
                super.handleMessage(msg);
                break;
            case -267:
                // Both onLoadCompleteLegacyStep and insertVerticalTextBox post this code with a
                // 500 ms delay. The IME opens only if the core reports that text can be typed at
                // that moment.
                if (this.m_oCoreInterface.isPossibleInputText()) {
                    showIme(true);
                    break;
                }
                break;
            case -2:
                // Code -2 starts the spell checker for every document type except 8, which stops
                // it. Code -1 stops it unconditionally.
                if (getDocType() == 8) {
                    this.mSpellChecker.setActive(false);
                    this.mSpellChecker.stop();
                    break;
                } else {
                    this.mSpellChecker.setActive(true);
                    this.mSpellChecker.start();
                    break;
                }
            case -1:
                this.mSpellChecker.setActive(false);
                this.mSpellChecker.stop();
                break;
            default:
                super.handleMessage(msg);
                if (msg.what > 0) {
                    showToast(msg.what, Toast.LENGTH_SHORT);
                    break;
                }
                break;
        }
    }

    /**
     * Refreshes the cached core status; code -1304 calls it while the engine is still open.
     */
    public void onCommitAnythingToEngine() {
        this.m_oCoreStatusHelper.update();
    }

    @Override
    public void onTotalLoadComplete() {
        super.onTotalLoadComplete();
        // Runs only when the document was opened with a non-empty search key, and a null key skips
        // it too.
        if (this.m_sOpenSearchKey != null && this.m_sOpenSearchKey.length() != 0) {
            startActionMode(this.mFindCallback);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    UxWordEditBaseActivity.this.mFindCallback.setFindText(UxWordEditBaseActivity.this.m_sOpenSearchKey);
                    UxWordEditBaseActivity.this.mFindCallback.findNext();
                }
            };
            // The text is set and the first match found 100 ms later, after startActionMode has
            // returned and this callback has finished.
            new Handler().postDelayed(r, 100);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onChangeOrientation(int nOrientation) {
        LinearLayout oLyPanel = (LinearLayout) findViewById(R.id.holder_panel_common_right);
        // The TTS panel is told about the rotation only when it is visible. super runs after the
        // right panel is re-oriented.
        if (this.m_oTTSSelectPanel != null && this.m_oTTSSelectPanel.isVisible()) {
            this.m_oTTSSelectPanel.changeOrientation();
        }
        if (nOrientation == Configuration.ORIENTATION_PORTRAIT) {
            oLyPanel.setOrientation(LinearLayout.VERTICAL);
        } else {
            oLyPanel.setOrientation(LinearLayout.HORIZONTAL);
        }
        super.onChangeOrientation(nOrientation);
    }

    @Override
    protected void onChangeLocale() {
        // Rebuilds the options menu and status text, then relabels any visible bookmark or TTS
        // panel before super applies its own locale changes.
        invalidateOptionsMenu();
        if (this.m_oCoreStatusHelper != null) {
            this.m_oCoreStatusHelper.update();
        }
        if (this.mBookmarkManager != null && this.mBookmarkManager.isVisible()) {
            this.mBookmarkManager.onLocale();
        }
        if (this.m_oTTSSelectPanel != null && this.m_oTTSSelectPanel.isVisible()) {
            this.m_oTTSSelectPanel.onLocale();
        }
        super.onChangeLocale();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 17, RESULT_OK clears the page layout info and leaves page layout mode.
        // Any other result that carries data stores the info, with columns defaulting to 1.
        if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                this.mWordPageInfo = null;
                this.mIsPageLayoutMode = false;
            } else if (data != null) {
                this.mWordPageInfo = (WordPageLayoutInfo) data.getParcelableExtra(UiEnum.ACTIVITY_EXTRATYPE.PAGE_LAYOUT_INFO);
                this.mPageColumns = data.getIntExtra(UiEnum.ACTIVITY_EXTRATYPE.PAGE_LAYOUT_INFO_COLUMNS, 1);
                this.mIsPageLayoutMode = true;
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false before load completes keeps the options menu from being shown.
        if (!this.m_bLoadComplete) {
            return false;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onMenuVisibilityChanged(boolean isVisible) {
        // Opening the menu closes a visible bookmark panel and hides the IME; closing the menu
        // does neither.
        if (isVisible) {
            if (this.mBookmarkManager != null && this.mBookmarkManager.isVisible()) {
                showBookmark(false);
            }
            showIme(false);
        }
        super.onMenuVisibilityChanged(isVisible);
    }

    public void startTTS() {
        // Unless reflow text mode is on, zoom mode 1 is set. A caret in state 2 is marked with
        // caretMark(4, 0), and the display page is set to 0 before the panel starts.
        if (!isReflowTextMode()) {
            this.m_oCoreInterface.setZoomMode(1);
        }
        if (2 == this.m_oCoreInterface.getCaretInfo().bCaret) {
            this.m_oCoreInterface.caretMark(4, 0);
        }
        this.m_oCoreInterface.setDisplayPage(0);
        // A new panel is created on each call, shown, and only then initialized.
        this.m_oTTSSelectPanel = new UiTextToSpeechPanel(this, false);
        this.m_oTTSSelectPanel.show(true);
        this.m_oTTSSelectPanel.initialize();
    }

    private void SetRefNote(int nRefType, int nRefIndex) {
        // After the core jumps to the reference note, the caret is redrawn, the surface's editable
        // is cleared and focus returns to the surface.
        this.m_oCoreInterface.setRefNote(nRefType, nRefIndex);
        this.m_oCaretHandler.updateCaret();
        this.m_oSurfaceView.clearEditable();
        this.m_oSurfaceView.requestFocus();
    }

    @Override
    public void onPause() {
        CMLog.d("UxWordEditBaseActivity", "onPause");
        // An open menu is closed before the activity pauses.
        if (this.m_oMenu != null) {
            this.m_oMenu.close();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (closeDocumentDrawer()) {
            return;
        }
        // A document that failed to open leaves at once, before the lock and load checks below.
        if (this.mOpenFailed) {
            super.onBackPressed();
            return;
        }
        // While the back-press lock is set, or loading has not finished, Back is swallowed.
        if (this.m_bBackpressLock) {
            return;
        }
        if (!this.m_bLoadComplete) {
            return;
        }
        if (hasContentPanelView()) {
            hideContentPanelFragment();
            return;
        }
        if (isInlinePopupShowing()) {
            dismissInlinePopup();
            // In view mode 1, closing the inline popup also applies caretMark(4, 0).
            if (this.m_nViewMode == 1) {
                this.m_oCoreInterface.caretMark(4, 0);
            }
            return;
        }
        if (isShowingDrawingToolbar()) {
            toggleDrawingOnOff();
            return;
        }
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            // Pops one fragment back-stack entry per press.
            getFragmentManager().popBackStack();
            return;
        }
        if (this.mMessage != null && this.mMessage.isVisible()) {
            super.onBackPressed();
            return;
        }
        if (this.m_oTTSSelectPanel != null && this.m_oTTSSelectPanel.isVisible()) {
            // A visible TTS panel is finalized and hidden, and the menu is rebuilt so its items
            // reflect that TTS is off.
            this.m_oTTSSelectPanel.finalize();
            this.m_oTTSSelectPanel.show(false);
            invalidateOptionsMenu();
            return;
        }
        if (this.m_oTTSSelectPanel != null && this.m_oTTSSelectPanel.isVisible()) {
            this.m_oTTSSelectPanel.show(false);
            invalidateOptionsMenu();
            return;
        }
        if (this.mBookmarkManager != null && this.mBookmarkManager.isVisible()) {
            this.mBookmarkManager.close();
            return;
        }
        if (isMemoShowing()) {
            if (this.mIsPhone) {
                onMemoBackpressedForPhone();
            } else {
                hideMemo();
            }
            return;
        }
        if (this.mRibbonProvider != null && this.mRibbonProvider.onBackPressCheck()) {
            return;
        }
        // With the action bar hidden, a phone whose panel_layout is GONE while ribbon contents
        // show leaves ribbon full mode. Other phones toggle the action bar, and larger screens
        // leave full mode and show the menu interface.
        if (!getSupportActionBar().isShowing()) {
            if (this.mIsPhone && findViewById(R.id.panel_layout).getVisibility() == View.GONE
                    && this.mRibbonProvider.isShowRibbonContents()) {
                setRibbonFullMode(false);
                notifyIntoFullMode(false);
                return;
            }
            if (this.mIsPhone) {
                actionbarShowHide();
                return;
            }
            setRibbonFullMode(false);
            showMenuInterface();
            return;
        }
        if (this.m_oCoreInterface.getIsCropMode()) {
            finishImageMaskMode();
            return;
        }
        // When showCloseConfirm returns true, its confirmation handles the exit and Back stops
        // here.
        if (showCloseConfirm()) {
            return;
        }
        // Before leaving, a new or template file option is reset to OPTION_NONE. A web file is
        // also deleted from its path unless that path contains the local link path.
        switch (this.m_nFileOption) {
            case OPTION_NEW_FILE:
            case OPTION_NEW_TEMPLATE_FILE:
                this.m_nFileOption = UxDocViewerBase.FILE_OPTION.OPTION_NONE;
                break;
            case OPTION_WEB_FILE:
                this.m_nFileOption = UxDocViewerBase.FILE_OPTION.OPTION_NONE;
                if (!this.m_strFilePath.contains(FmFileDefine.PO_LINK_LOCAL_PATH)) {
                    FmFileUtil.deleteFile(this.m_strFilePath);
                }
                break;
            default:
                break;
        }
        super.onBackPressed();
    }

    @Override
    protected void OnTextToSpeachString(String strText) {
        if (this.m_oTTSSelectPanel != null) {
            this.m_oTTSSelectPanel.speechString(strText);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (this.m_oSurfaceView != null && v == this.m_oSurfaceView) {
            if (hasFocus) {
                if (this.mEvEditorObjectProc.getObjectType() != 0) {
                    this.mEvEditorObjectProc.setCaretInfo(null);
                    this.m_oCaretHandler.TimerOff();
                    finishActionMode();
                    return;
                }
                return;
            }
            this.mEvEditorObjectProc.setCaretInfo(null);
            this.m_oCaretHandler.TimerOff();
            finishActionMode();
        }
    }

    @Override
    public void sendDummyEvent() {
        toolbarDefocus();
        super.sendDummyEvent();
    }

    @Override
    public void toolbarDefocus() {
        this.m_oSurfaceView.setFocusable(true);
    }

    public void OnWordMemoViewMode(String review, int argb) {
        // Opens a memo dialog with the review text and zero for the other four arguments; argb is
        // not used.
        new UiMemoDialog(this).create(review, 0, 0, 0, 0);
    }

    @Override
    protected int getContexResID() {
        return 0;
    }

    @Override
    protected void onLoadCompleteLegacyStep() {
        this.m_oCoreInterface.setCurrentObjectType(0);
        super.onLoadCompleteLegacyStep();
        // After a processing error nothing more is done.
        if (this.m_bProcessingError) {
            return;
        }
        // For a new or template file, any book-clip data stored for the path is deleted. A new
        // file without an accessory keyboard also queues -267 after 500 ms to raise the IME.
        if (isNewFile() || isNewTemplateFile()) {
            new BookClipHelper().DeleteFile(this.m_strFilePath);
            if (isNewFile() && !EditorUtil.isAccessoryKeyboardState(this)) {
                this.m_oHandler.sendEmptyMessageDelayed(-267, 500);
            }
        }
    }

    @Override
    public void openObjectInlinePopup(final boolean bFocusable, boolean checkGroupchild) {
        if (8 == this.mEvEditorObjectProc.getObjectType() && getViewMode() == 0) {
            Toast.makeText(this, R.string.string_slide_chart_double_tab, Toast.LENGTH_SHORT).show();
        }
        if (isTTSMode()) {
            return;
        }
        if (this.m_nViewMode == 1) {
            super.openObjectInlinePopup(bFocusable, checkGroupchild);
            return;
        }
        updateEnabledObjectInlinePopupButtons();
        // Popup button states come from the memo, hyperlink, phone-number and change-case flags
        // computed for the current selection.
        this.mInlinePopup.enableObjectState(0, this.m_bMemoText);
        this.mInlinePopup.enableObjectState(4, this.m_bAddMemoText);
        this.mInlinePopup.enableObjectState(1, this.m_bHyperLink);
        this.mInlinePopup.enableObjectState(2, this.m_bPhoneNumber);
        this.mInlinePopup.enableObjectState(5, this.m_bChangeCase);
        int nObjecSelectType = this.mEvEditorObjectProc.getObjectType();
        int nType;
        // Maps the core's object type to an InlineType ordinal, and any type not listed opens no
        // popup. For example, type 10 with a chart inside becomes GROUP_WITH_CHART, and types 6, 7
        // or 512 become TEXT_FRAME only when the caret is active and the clipboard holds text.
        switch (nObjecSelectType) {
            case 0:
                // With no selection, an active caret gives the text-cursor popup. Without a caret,
                // document type 3 gets NONE and other types return with no popup.
                if (this.m_oCaretHandler.isCaretEnable()) {
                    this.m_oCoreInterface.getCaretBeforeString(1);
                    this.m_oCoreInterface.getCaretAfterString(1);
                    nType = UiInlineFunction.InlineType.TEXT_CURSOR.ordinal();
                } else if (getDocType() == 3) {
                    nType = UiInlineFunction.InlineType.NONE.ordinal();
                } else {
                    return;
                }
                break;
            case 1:
                nType = UiInlineFunction.InlineType.SHEET_CELL.ordinal();
                break;
            case 2:
                nType = UiInlineFunction.InlineType.TABLE_CELL.ordinal();
                break;
            case 3:
                nType = UiInlineFunction.InlineType.TEXT_BLOCK.ordinal();
                break;
            case 4:
                nType = UiInlineFunction.InlineType.TABLE.ordinal();
                break;
            case 5:
                nType = UiInlineFunction.InlineType.IMAGE.ordinal();
                break;
            case 6:
            case 7:
            case 512:
                nType = this.m_oCaretHandler.isCaretEnable() && getClipboardManager().hasText() ? UiInlineFunction.InlineType.TEXT_FRAME.ordinal() : UiInlineFunction.InlineType.SHAPE.ordinal();
                break;
            case 8:
                nType = UiInlineFunction.InlineType.CHART.ordinal();
                break;
            case 9:
            case 96:
                nType = UiInlineFunction.InlineType.LINE.ordinal();
                break;
            case 10:
                nType = UiInlineFunction.InlineType.GROUP.ordinal();
                if (this.mEvEditorObjectProc.isIncludedObjectType(8)) {
                    nType = UiInlineFunction.InlineType.GROUP_WITH_CHART.ordinal();
                    break;
                }
                break;
            case 11:
                nType = UiInlineFunction.InlineType.SHEET_ROW.ordinal();
                break;
            case 12:
                nType = UiInlineFunction.InlineType.SHEET_COLUMN.ordinal();
                break;
            case 15:
            case 196:
                nType = UiInlineFunction.InlineType.SHAPE.ordinal();
                break;
            case 16:
                nType = UiInlineFunction.InlineType.VIDEO.ordinal();
                break;
            case 19:
                nType = UiInlineFunction.InlineType.PEN_DRAW.ordinal();
                break;
            case 113:
            case 121:
                nType = UiInlineFunction.InlineType.MULTI.ordinal();
                break;
            default:
                return;
        }
        // The popup is shown 100 ms after a successful create, and the indicator is told not to
        // stay permanently visible.
        if (this.mInlinePopup.create(nType)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UxWordEditBaseActivity.this.mInlinePopup.show(bFocusable);
                }
            }, 100);
            if (this.m_oIndicator != null) {
                this.m_oIndicator.alwaysShow(false);
            }
        }
    }

    @Override
    public void runHyperlink() {
        EV.HYPER_LINK_EDITOR hyperLinkInfo = getHyperLinkInfo();
        if (hyperLinkInfo != null) {
            if (hyperLinkInfo.nLinkType == 11) {
                showToast(R.string.string_office_notsupport_file_hyperlink, Toast.LENGTH_SHORT);
                return;
            }
            if (hyperLinkInfo.szHyperLink != null) {
                if (!hyperLinkInfo.szHyperLink.isEmpty()) {
                    hyperLinkInfo.szHyperLink.toLowerCase();
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(hyperLinkInfo.szHyperLink));
                    switch (hyperLinkInfo.nLinkType) {
                        case 1:
                            // Type 1 jumps to a bookmark in the document. A leading '#' is
                            // stripped first, so "#intro" applies "intro" and the cursor is shown;
                            // without '#' the whole text is used.
                            if (hyperLinkInfo.szHyperLink.startsWith("#")) {
                                this.m_oCoreInterface.applyBookClip(hyperLinkInfo.szHyperLink.substring(1, hyperLinkInfo.szHyperLink.length()));
                                showCursor();
                            } else {
                                this.m_oCoreInterface.applyBookClip(hyperLinkInfo.szHyperLink);
                            }
                            return;
                        // Types 2, 3 and 13 open the link as view, send-to or dial intents. Any
                        // other type returns without launching anything.
                        case 2:
                            intent.setAction(Intent.ACTION_VIEW);
                            break;
                        case 3:
                            intent.setAction(Intent.ACTION_SENDTO);
                            break;
                        case 13:
                            intent.setAction(Intent.ACTION_DIAL);
                            break;
                        default:
                            return;
                    }
                    // Exceptions from startActivity, such as no app handling the intent, are
                    // caught and printed rather than crashing the editor.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void showBookmark(boolean bShow) {
        this.mBookmarkManager.showBookmark(bShow);
    }

    /**
     * Toggles the ruler. It returns true only when this call shows it; hiding, a missing ruler and
     * no-margin mode all return false.
     */
    private boolean onShowRulerBar() {
        if (this.mRulerView == null) {
            return false;
        }
        if (this.mRulerView.isShown()) {
            this.mRulerView.hide();
            this.mRulerView.setRulerMode(false);
            return false;
        }
        if (!this.mbNoMargin) {
            this.mRulerView.show();
            this.mRulerView.setRulerMode(true);
            return true;
        }
        return false;
    }

    /**
     * Idempotent: it shows the ruler and turns ruler mode on only if it is not already shown.
     * hideRulerBar below mirrors this.
     */
    public void showRulerBar() {
        if (this.mRulerView != null) {
            if (!this.mRulerView.isShown()) {
                this.mRulerView.show();
                this.mRulerView.setRulerMode(true);
            }
        }
    }

    @Override
    public void hideRulerBar() {
        if (this.mRulerView != null) {
            if (this.mRulerView.isShown()) {
                this.mRulerView.hide();
                this.mRulerView.setRulerMode(false);
            }
        }
    }

    public boolean isShowRulerBar() {
        return this.mRulerView != null && this.mRulerView.isShown();
    }

    /**
     * Reports 0 when there is no ruler view.
     */
    public int getRulerBarHeight() {
        return this.mRulerView == null ? 0 : this.mRulerView.getHeight();
    }

    private void onNomarginMode() {
        // The flag flips, the ruler's visibility follows it only while ruler mode is on, and then
        // the core toggles its own no-margin view. The flag and the core must therefore flip
        // together on every call.
        this.mbNoMargin = !this.mbNoMargin;
        if (this.mRulerView != null && this.mRulerView.isRulerMode()) {
            if (this.mbNoMargin) {
                this.mRulerView.hide();
            } else {
                this.mRulerView.show();
            }
        }
        this.m_oCoreInterface.setNoMarginViewMode();
    }

    @Override
    public void onUpdateRuler() {
        // The ruler is refreshed from the engine only while it is shown.
        if (this.mRulerView != null && this.mRulerView.isShown()) {
            this.mRulerView.updateFromEngine();
        }
    }

    public Bitmap OnGetRulerbarBitmap(int nWidth, int nHeight, Bitmap.Config cfConfig) {
        // Returns null when there is no ruler; otherwise the ruler renders its bitmap at the
        // requested size and config.
        if (this.mRulerView != null) {
            return this.mRulerView.OnGetRulerbarBitmap(nWidth, nHeight, cfConfig);
        }
        return null;
    }

    @Override
    public void onChartEditMode() {
        // Phones edit chart data in a separate activity that receives the doc type. Larger screens
        // use a dialog fragment bound to the object processor.
        if (this.mIsPhone) {
            Intent intent = new Intent(this, UiDataSheetActivity.class);
            intent.putExtra("doctype", getDocType());
            startActivity(intent);
            return;
        }
        final UiChartDataSheetDialogFragment dataSheetFragment = UiChartDataSheetDialogFragment.getInstance(this.mEvEditorObjectProc);
        dataSheetFragment.show();
        dataSheetFragment.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Three seconds after the dialog shows, if the selection is no longer a chart
                // (type 8), the dialog is dismissed and a toast says no chart is selected.
                UxWordEditBaseActivity.this.m_oHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (8 != UxWordEditBaseActivity.this.mEvEditorObjectProc.getObjectType()) {
                            if (dataSheetFragment != null) {
                                dataSheetFragment.dismiss();
                            }
                            UxWordEditBaseActivity.this.showToast(R.string.string_chart_unselected, Toast.LENGTH_SHORT);
                        }
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void insertVerticalTextBox() {
        // After insertion the surface takes focus and -267 raises the IME after 500 ms, but only
        // if the core then accepts text input.
        this.m_oCoreInterface.insertTextbox(true, true);
        this.m_oSurfaceView.requestFocus();
        this.m_oHandler.sendEmptyMessageDelayed(-267, 500);
        setCurrentObjectItem();
    }

    @Override
    public void insertHorizontalTextBox() {
        this.m_oCoreInterface.insertTextbox(false, true);
        this.m_oSurfaceView.requestFocus();
        // Unlike the vertical case, the IME is shown after 500 ms without asking the core, and the
        // ribbon is told to allow the next IME.
        this.m_oHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UxWordEditBaseActivity.this.showIme(true);
            }
        }, 500);
        getRibbonProvider().setNextImeAllow(true);
        setCurrentObjectItem();
    }

    @Override
    public void changeEditViewMode(int nCurrent, int nPrevious) {
        // After super, the bookmark panel and edit symbols follow the new mode. In mode 0 the
        // caret is redrawn, with one retry after 150 ms if the first update returns false.
        super.changeEditViewMode(nCurrent, nPrevious);
        if (this.mBookmarkManager != null) {
            this.mBookmarkManager.modeChange(nCurrent);
        }
        checkEditSymbol(nCurrent);
        if (this.m_oCaretHandler != null && getViewMode() == 0) {
            if (!this.m_oCaretHandler.updateCaret()) {
                this.m_oHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UxWordEditBaseActivity.this.m_oCaretHandler.updateCaret();
                    }
                }, 150);
            }
        }
        // Any mode change leaves mobile view mode.
        if (isMobileViewMode()) {
            setMobileViewMode(false);
        }
        // isRulerMode runs first and itself shows the ruler when the preference is on. In mode 1
        // the ruler is then hidden again; in other modes it stays visible.
        if (isRulerMode() && getViewMode() == 1) {
            hideRulerBar();
        }
    }

    public void onHeaderFooterMode(boolean bIsMode) {
        // The surface's header or footer edit state is updated on every call. The ribbon's header
        // and footer tab is updated only outside action mode.
        changeBodyHeaderFooter();
        if (!isActionMode()) {
            this.mRibbonProvider.updateModalTab(RibbonProvider.MODAL_TYPE.WORD_HEADERFOOTER, bIsMode);
        }
    }

    public boolean IsHeaderFooterMode() {
        return false;
    }

    /**
     * True only after a request-17 result that carried data and was not RESULT_OK.
     */
    public boolean isPageLayoutMoe() {
        return this.mIsPageLayoutMode;
    }

    public void changeBodyHeaderFooter() {
        // The single bit 67108864 is tested before 134217728, so if both are set the surface gets
        // 67108864. The ribbon state is refreshed only when neither bit is set.
        int nStatus = this.m_oCoreInterface.getBWPInfo().nStatusOP;
        if ((67108864 & nStatus) == 67108864) {
            this.m_oSurfaceView.setHedaerFooterEditMode(67108864);
        } else if ((134217728 & nStatus) == 134217728) {
            this.m_oSurfaceView.setHedaerFooterEditMode(134217728);
        } else {
            this.m_oSurfaceView.setHedaerFooterEditMode(0);
            this.mRibbonProvider.updateRibbonUnitState();
        }
    }

    public void activateCurrentMemo() {
    }

    /**
     * actionUndo and actionRedo call this before the engine step; it has no body here.
     */
    public void memoCommitText() {
    }

    @Override
    public void onImageMaskMode() {
        super.onImageMaskMode();
    }

    @Override
    public void doneImageMaskMode() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.m_bLoadComplete && isNewTemplateFile()) {
            return;
        }
    }

    @Override
    public void showHyperLinkInViewerMode() {
        runHyperlink();
    }

    public void refreshMemoData() {
    }

    @Override
    protected void onChangeZoomMode(boolean bZoomIn) {
        if (isGuideFile() || bZoomIn) {
            // Landscape fits to width. Any other orientation
            // fits the page. Nothing changes on zoom out unless the file is a guide file.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.m_oCoreInterface.fitWidthMode();
            } else {
                this.m_oCoreInterface.fitPageMode();
            }
        }
    }

    @Override
    public void setbAddMemoText() {
        if (this.m_oCoreInterface.canMemoInsert()) {
            this.m_bAddMemoText = true;
        } else {
            this.m_bAddMemoText = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void savingCloseAfterCreateThumbnail() {
        if (this.m_eSavingType != UxOfficeBaseActivity.SAVETYPE.SavingThenClose) {
            return;
        }
        finish();
    }

    @Override
    public void onObjectTypeChanged(int nObjectType) {
        super.onObjectTypeChanged(nObjectType);
        if (nObjectType == 0) {
            if (this.m_oCaretHandler != null && getViewMode() == 0) {
                this.m_oCaretHandler.updateCaret();
            }
            showIme(getCaretTask().isCaretEnable());
        } else if (nObjectType == 3) {
            EV.BWP_OP_INFO oOverWriteInfo = this.m_oCoreInterface.getBWPInfo();
            if ((67108864 & oOverWriteInfo.nStatusOP) == 67108864 || (134217728 & oOverWriteInfo.nStatusOP) == 134217728) {
                if (this.m_oCoreInterface.getCaretInfo().bCaret == 2) {
                    showIme(true);
                }
            }
        } else if (this.m_oCoreInterface.getCaretInfo().bCaret != 1) {
            showIme(false);
        }
    }

    private boolean isRulerMode() {
        // The "word_ruler" preference in "DOC_VIEW_SETTING" is read first. Extension type 3
        // returns false without touching the ruler; otherwise a true preference also shows the
        // ruler.
        boolean bRulerMode = getSharedPreferences("DOC_VIEW_SETTING", MODE_PRIVATE).getBoolean("word_ruler", false);
        if (this.m_oCoreInterface.getDocumentExtType() == 3) {
            return false;
        }
        if (bRulerMode) {
            if (!isShowRulerBar()) {
                showRulerBar();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void actionUndo() {
        if (!isActionModeEnabled()) {
            if (this.m_oCoreInterface == null || this.m_oCoreInterface.canUndo()) {
                if (this.mBookmarkManager != null) {
                    if (this.mBookmarkManager.isVisible()) {
                        showBookmark(false);
                    }
                }
                EditorUtil.hideIme(this, this.m_oSurfaceView.getWindowToken());
                memoCommitText();
                super.actionUndo();
            }
        }
    }

    @Override
    protected void actionRedo() {
        if (!isActionModeEnabled()) {
            if (this.m_oCoreInterface == null || this.m_oCoreInterface.canRedo()) {
                if (this.mBookmarkManager != null) {
                    if (this.mBookmarkManager.isVisible()) {
                        showBookmark(false);
                    }
                }
                EditorUtil.hideIme(this, this.m_oSurfaceView.getWindowToken());
                memoCommitText();
                super.actionRedo();
            }
        }
    }

    public boolean isShowEditSymbol() {
        return this.mIsShowEditSymbol;
    }

    /**
     * Stores the choice and applies it to the core immediately.
     */
    public void showEditSymbol(boolean show) {
        this.mIsShowEditSymbol = show;
        this.m_oCoreInterface.showEditSymbol(show);
    }

    public void checkEditSymbol(int nCurrent) {
        // In mode 1 symbols are hidden in the core without clearing mIsShowEditSymbol, so a return
        // to mode 0 restores the user's choice. Other modes change nothing.
        if (nCurrent == 1) {
            if (this.mIsShowEditSymbol) {
                this.m_oCoreInterface.showEditSymbol(false);
            }
        } else if (nCurrent == 0) {
            this.m_oCoreInterface.showEditSymbol(this.mIsShowEditSymbol);
        }
    }

    @Override
    protected int getTutorialLineColor() {
        return TargetInfo.TEXT_LINE_COLOR_BLUE;
    }

    @Override
    protected int getTutorialBGColor() {
        return TargetInfo.TARGET_BG_BLUE;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected int getScaleForNewDoc() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics (API 17, hence the TargetApi annotation) measures the full display,
        // including system bars.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // Screen density along the diagonal, in pixels per inch
        double diagonalPixels = Math.sqrt(Math.pow(widthPixels, 2.0) + Math.pow(heightPixels, 2.0));
        double widthInches = widthPixels / metrics.xdpi;
        double heightInches = heightPixels / metrics.ydpi;
        // For example, 1080x1920 pixels at xdpi = ydpi = 400 gives a diagonal of about 2202.9 px
        // over 2.7 by 4.8 inches, or 5.507 inches, so diagonalDpi is 400.
        double diagonalDpi = diagonalPixels / Math.sqrt(Math.pow(widthInches, 2.0) + Math.pow(heightInches, 2.0));
        int screenSize = DeviceUtil.getScreenSize(this);
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // 10000 is the scale for every size class not matched below. XLARGE screens get 9000.
        // NORMAL screens get 11000 for 250 to 299.x dpi and 12000 from 300 dpi up. Below 250 dpi
        // they keep 10000, so the 400 dpi example on a NORMAL screen gets 12000.
        int scale = 10000;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            scale = 9000;
        } else if (screenSize != Configuration.SCREENLAYOUT_SIZE_LARGE && screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL && !(diagonalDpi < 250.0)) {
            scale = diagonalDpi < 300.0 ? 11000 : 12000;
        }
        return scale;
    }

    @Override
    protected void startFirstTutorial() {
        // The listener is registered before super starts the tutorial, so the session callbacks
        // below are delivered.
        setTutorialSessionListener(this);
        super.startFirstTutorial();
    }

    @Override
    public void willStartTutorialSession() {
        // For new files the IME is hidden while a tutorial session runs and shown again when it
        // ends; other files are left alone.
        if (isNewFile()) {
            showIme(false);
        }
    }

    @Override
    public void didEndTutorialSession() {
        if (isNewFile()) {
            showIme(true);
        }
    }

    @Override
    public void onGestureRelease() {
        EV.SCREEN_INFO sc = this.m_oCoreInterface.getScreenInfo();
        // The spell checker is rescheduled to the visible vertical range. For example, nY = 1200
        // with nHeight = 800 gives 1200 to 2000, and super runs afterwards.
        this.mSpellChecker.reschedule(sc.nY, sc.nY + sc.nHeight);
        super.onGestureRelease();
    }

    @Override
    public void onPageScrollFinished() {
        EV.SCREEN_INFO sc = this.m_oCoreInterface.getScreenInfo();
        this.mSpellChecker.reschedule(sc.nY, sc.nY + sc.nHeight);
        super.onPageScrollFinished();
    }

    @Override
    public void changeScreen(int nScale, int nPos, int nMode) {
        // bTop is 1 only when the counter is zero. After one IME show, the counter is 1: the next
        // call passes 0 and brings it back to 0, and later calls pass 1 again.
        int bTop;
        if (this.mChangeScreenViewPosCount > 0) {
            bTop = 0;
        } else {
            bTop = 1;
        }
        if (this.mChangeScreenViewPosCount > 0) {
            this.mChangeScreenViewPosCount--;
        }
        // The fourth argument is 1 in zoom mode 3 or for a new file, and 0 otherwise.
        if (this.m_oCoreInterface.getZoomMode() == 3 || isNewFile()) {
            this.m_oCoreInterface.changeScreen(nScale, nPos, nMode, 1, bTop);
        } else {
            this.m_oCoreInterface.changeScreen(nScale, nPos, nMode, 0, bTop);
        }
    }

    @Override
    protected void showImeChangeSuccess() {
        changeScreenFixedPosCountUp();
    }

    public void changeScreenFixedPosCountUp() {
        this.mChangeScreenViewPosCount++;
    }

    @Override
    protected boolean isActionModeSendRibbon() {
        // False only on a handset while a memo is showing.
        return !DeviceUtil.isHandSet(this) || !isMemoShowing();
    }

    public void getPrevPageBitmap() {
        CMLog.d("ssy79", "UxWordEditBaseActivity - getPrevPageBitmap()");
        // The direction must be set before the request, because the delayed draw in
        // OnDrawBitmapForMobileViewMode reads it to choose the animation.
        this.mPageMoveDirection = PageMoveDirection.PREV;
        this.m_oCoreInterface.getNextBitmapForMobileView(this.mPageMoveDirection);
    }

    public void getNextPageBitmap() {
        CMLog.d("ssy79", "UxWordEditBaseActivity - getNextPageBitmap()");
        this.mPageMoveDirection = PageMoveDirection.NEXT;
        this.m_oCoreInterface.getNextBitmapForMobileView(this.mPageMoveDirection);
    }

    protected void showPrevPage() {
        CMLog.i("ssy79", "UxWordEditBaseActivity - showPrevPage()");
        // A fresh ImageView holding mBitmap replaces the layout's children. The layout is visible
        // only while the animation runs, and mAnimationLock is held from start to end.
        // showNextPage follows the same steps and also applies caretMove(7, 0) when its animation
        // starts.
        final LinearLayout contentLayout = (LinearLayout) findViewById(R.id.animation_mobile_view);
        Animation pushAnim = AnimationUtils.loadAnimation(this, R.anim.mobileview_prev_page);
        pushAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                UxWordEditBaseActivity.this.m_oCoreInterface.sendEmptyPressEvent();
                contentLayout.setVisibility(View.VISIBLE);
                UxWordEditBaseActivity.this.mAnimationLock = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentLayout.setVisibility(View.GONE);
                UxWordEditBaseActivity.this.mAnimationLock = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ImageView showImgView = new ImageView(this);
        showImgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        showImgView.setImageBitmap(this.mBitmap);
        contentLayout.removeAllViews();
        contentLayout.addView(showImgView);
        // While a flip is already animating, the image is swapped but no second animation starts.
        if (!this.mAnimationLock) {
            contentLayout.startAnimation(pushAnim);
        }
    }

    protected void showNextPage() {
        CMLog.i("ssy79", "UxWordEditBaseActivity - showNextPage()");
        final LinearLayout contentLayout = (LinearLayout) findViewById(R.id.animation_mobile_view);
        Animation pushAnim = AnimationUtils.loadAnimation(this, R.anim.mobileview_next_page);
        pushAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                UxWordEditBaseActivity.this.m_oCoreInterface.sendEmptyPressEvent();
                UxWordEditBaseActivity.this.m_oCoreInterface.caretMove(7, 0);
                contentLayout.setVisibility(View.VISIBLE);
                UxWordEditBaseActivity.this.mAnimationLock = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentLayout.setVisibility(View.GONE);
                UxWordEditBaseActivity.this.mAnimationLock = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ImageView showImgView = new ImageView(this);
        showImgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        showImgView.setImageBitmap(this.mBitmap);
        contentLayout.removeAllViews();
        contentLayout.addView(showImgView);
        if (!this.mAnimationLock) {
            contentLayout.startAnimation(pushAnim);
        }
    }

    @Override
    public synchronized Bitmap GetBitmapForMobileViewMode(int nWidth, int nHeight, Bitmap.Config bitmapConfig) {
        Bitmap bitmap;
        CMLog.e("ssy79", "UxWordEditBaseActivity - GetBitmapForMobileViewMode() - nWidth : [" + nWidth + "], nHeight : [" + nHeight + "]");
        if (nWidth <= 0 || nHeight <= 0) {
            bitmap = null;
        } else {
            // The previous buffer is recycled before the new one is allocated. Any holder of the
            // old reference must therefore stop using it after this call.
            if (this.mBitmap != null) {
                this.mBitmap.recycle();
                this.mBitmap = null;
            }
            try {
                this.mBitmap = Bitmap.createBitmap(nWidth, nHeight, bitmapConfig);
            } catch (OutOfMemoryError e) {
                this.mBitmap = null;
                CMLog.e("ssy79", "UxWordEditBaseActivity - GetBitmapForMobileViewMode() - error : [" + e + "]");
            }
            bitmap = this.mBitmap;
        }
        return bitmap;
    }

    @Override
    public void OnDrawBitmapForMobileViewMode() {
        CMLog.i("ssy79", "UxWordEditBaseActivity - OnDrawBitmapForMobileViewMode()");
        // mPageMoveDirection is read when the delayed task runs, not when it is posted. Direction
        // CURRENT draws nothing.
        this.m_oHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (UxWordEditBaseActivity.this.mPageMoveDirection) {
                    case PageMoveDirection.PREV:
                        UxWordEditBaseActivity.this.showPrevPage();
                        return;
                    case PageMoveDirection.CURRENT:
                        return;
                    case PageMoveDirection.NEXT:
                        UxWordEditBaseActivity.this.showNextPage();
                        return;
                    default:
                        return;
                }
            }
        }, 100);
    }

    @Override
    public void changeEditViewMode(int changeViewMode) {
        super.changeEditViewMode(changeViewMode);
        this.m_oCoreInterface.setMemoActivated(-1);
        if (this.mRibbonProvider != null) {
            this.mRibbonProvider.updateRibbonUnitState();
        }
    }

    @Override
    protected void resumeOpenDocument() {
        CMLog.e("PERMISSION", "UxWordEditBaseActivity - resumeOpenDocument() - misAlreadyReopened : [" + this.misAlreadyReopened + "]");
        // Runs at most once, because misAlreadyReopened is set after openDocument is called.
        if (this.misAlreadyReopened) {
            return;
        }
        String autoSavePath;
        File autoRestoreFile;
        CMLog.v("PERMISSION", "UxWordEditBaseActivity - prepareReopenDocument() - m_strFilePath : [" + this.m_strFilePath + "]");
        // With saved instance state and an existing auto-save file, the document reopens from that
        // file as a restore, keeping the original path from the saved bundle. The saved state is
        // cleared either way, so a later call cannot retry the restore.
        if (this.mSavedInstanceState != null) {
            autoSavePath = getAutoSavePath();
            CMLog.v("PERMISSION", "UxWordEditBaseActivity - prepareReopenDocument() - getAutoSavePath()) : [" + autoSavePath + "]");
            autoRestoreFile = new File(autoSavePath);
            if (autoRestoreFile.exists()) {
                CMLog.v("PERMISSION", "UxWordEditBaseActivity - prepareReopenDocument() - autoRestoreFile.exists()");
                this.m_nFileOption = UxDocViewerBase.FILE_OPTION.OPTION_RESTORE_FILE;
                this.m_strFilePath = autoSavePath;
                this.m_szAutoSavePath = autoSavePath;
                this.m_strRestoreOriginalFilePath = this.mSavedInstanceState.getString("restore_original_path", null);
                CMLog.v("PERMISSION", "UxWordEditBaseActivity - prepareReopenDocument() - m_szAutoSavePath : [" + this.m_szAutoSavePath + "]");
                CMLog.v("PERMISSION", "UxWordEditBaseActivity - prepareReopenDocument() - m_strRestoreOriginalFilePath : [" + this.m_strRestoreOriginalFilePath + "]");
            }
            this.mSavedInstanceState = null;
        }
        showLoadingProgress();
        openDocument(this.mIsShowEditSymbol);
        this.misAlreadyReopened = true;
    }

    @Override
    public void setMobileViewMode(boolean bView) {
        // The zoom ratio is recorded only when entering mobile view; leaving passes straight to
        // super.
        if (bView) {
            this.mPrevMobileViewModeZoomRate = this.m_oCoreInterface.getCurrentZoomRatio();
        }
        super.setMobileViewMode(bView);
    }

    @Override
    public void showBanner() {
        // The banner is not shown while the ruler is visible.
        if (isShowRulerBar()) {
            return;
        }
        super.showBanner();
    }

    @Override
    public boolean isReadOnly() {
        // ODT and RTF documents are always read-only; other documents defer to super.
        if (this.m_oCoreInterface.isODTDocument()) {
            return true;
        }
        if (this.m_oCoreInterface.isRTFDocument()) {
            return true;
        }
        return super.isReadOnly();
    }

    /**
     * Each concrete Word activity supplies its own engine listener.
     */
    @Override
    public abstract void setEvListener();
}
