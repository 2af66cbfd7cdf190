package com.privenex.office.common;

import android.support.v7.app.ActionBar;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.UxUserPatternHelper;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.util.CMLog;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.googleservice.chromecast.poMediaRouteButton;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.office.communication.CommunicationMessage;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.link.R;
import com.privenex.office.renderingstate.DocState;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.uicontrol.UiPasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.UiReadOnlyRecommendDialog;
import com.privenex.office.uxcontrol.uicontrol.UiWritePasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.service.controller.RewardedAdFreeController;
import com.privenex.service.ponotice.PoNoticePopup;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;

abstract public class UxDocViewerBase extends UxOfficeBaseActivity
        implements ActionBar.OnMenuVisibilityListener, UDM.USER_DEFINE_MESSAGE, UxSdCardHandler, DialogShareSelectListener,
        poCloudPrintManager.OnPrintListener, OnGestureDetectEventListener, UxPageScroller.OnPageScrollListener,
        CommunicationMessage.CommunicationMessageListener, com.privenex.office.evengine.E.EV_EDITOR_TYPE,
        GestureStateTracer.GestureStateListener, RibbonProvider.OnRibbonContentShowHideChangeListener,
        UiUnitView.OnCommandListener, RewardedAdFreeController.RewardedAdFreeListener,
        PoNoticePopup.PoNoticePopupClickListener {

    protected CoCoreFunctionInterface m_oCoreInterface;

    private UiPasswordProtectedDialog mPasswordDialog;
    private UiWritePasswordProtectedDialog mWritePasswordDialog;
    protected UxSurfaceView m_oSurfaceView;

    private long mInterfaceHandleAddress;
    protected int m_nViewMode;
    protected int m_nStartViewMode;
    public UxUserPatternHelper m_oUserPatternHelper;
    protected boolean m_bLoadCompleted;
    protected DocState mRenderingState;
    private boolean mRetryOpenDocument;

    public boolean m_bPassword;
    private String mReadModePassword;
    private UiReadOnlyRecommendDialog mReadOnlyRecommendDialog;

    private GestureStateTracer mGestureStateTracer;

    public boolean misEngineCloseCalled;
    protected ViewSwitcher mViewSwitcher;

    protected PoLinkMessageManager.PoLinkNewMsgCountResult mPoLinkNewMsgCountCallback;
    protected PoLinkMessageManager.PoLinkMessageCallback mPoLinkMessageCallback;

    protected View.OnClickListener mActionBarMenuClickListener;
    protected View.OnLongClickListener mActionBarMenuLongClickListener;

    /**
     * The dialog and its listener are built once and reused. Later calls only re-show it with the
     * retry flag, and do nothing while it is already on screen. On entry the file is reopened with
     * the read password and a null write password.
     */
    private void onReadPasswordProcess(final boolean isWrongPassword) {
        if (mPasswordDialog == null) {
            mPasswordDialog = new UiPasswordProtectedDialog(this, isWrongPassword);
            mPasswordDialog.setOnPasswordEnterListener(new UiPasswordProtectedDialog.OnPasswordAskedDialogListener() {
                @Override
                public void onCanceled() {
                    closeEngineUi();
                }

                @Override
                public void onPasswordEntered(String password) {
                    m_bPassword = true;
                    if (m_nStartViewMode == 1) {
                        // When the start view mode is 1 the last argument is 0; otherwise
                        // mEditSymbolMask is passed. The same split is used by every reopen in the
                        // password and read-only dialogs.
                        m_oCoreInterface.openWithPassword(m_strFilePath, password, null, 1, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, password, null, 1, mEditSymbolMask);
                    }
                    // 읽기 전용 권장을 위한 Password 저장
                    mReadModePassword = password;
                    mRenderingState.onLoading();

                    // Sync Error Reporting
                    FmFileItem syncFile = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                    SyncErrorReportingManager.getInstance().onDocOpenStart(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, syncFile));
                }
            });
            mPasswordDialog.show();
        } else if (!mPasswordDialog.isShowing()) {
            mPasswordDialog.reTry(isWrongPassword);
            mPasswordDialog.show();
        }

    }

    /**
     * No retry flag here, since nothing is typed. Both choices reopen with the saved read password
     * and a null write password and differ only in the fourth argument. Only cancel closes the
     * engine UI.
     */
    private void onReadOnlyRecommendProcess() {
        if (mReadOnlyRecommendDialog == null) {
            mReadOnlyRecommendDialog = new UiReadOnlyRecommendDialog(this);
            mReadOnlyRecommendDialog.setReadOnlyRecommendListener(new UiReadOnlyRecommendDialog.OnReadOnlyRecommendDialogListener() {
                @Override
                public void onReadOnly() {
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 4, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 4, mEditSymbolMask);
                    }
                }

                @Override
                public void onNotReadOnly() {
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 5, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 5, mEditSymbolMask);
                    }
                }

                @Override
                public void onCanceled() {
                    closeEngineUi();
                }
            });
            mReadOnlyRecommendDialog.show();
        } else if (!mReadOnlyRecommendDialog.isShowing()) {
            mReadOnlyRecommendDialog.show();
        }
    }

    /**
     * The write password dialog reopens the file with the read password saved earlier and the
     * entered write password. mReadModePassword is still null if no read password was asked, and
     * it is passed as is.
     */
    private void onWritePasswordProcess(final boolean isWrongPassword) {
        if (mWritePasswordDialog == null) {
            mWritePasswordDialog = new UiWritePasswordProtectedDialog(this, isWrongPassword);
            mWritePasswordDialog.setOnWritePasswordEnterListener(new UiWritePasswordProtectedDialog.OnWritePasswordAskedDialogListener() {
                @Override
                public void onCanceled() {
                    closeEngineUi();
                }

                @Override
                public void onPasswordEntered(String password) {
                    m_bPassword = true;
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 2, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 2, mEditSymbolMask);
                    }
                    mRenderingState.onLoading();

                    // Sync Error Reporting
                    FmFileItem syncFile = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                    SyncErrorReportingManager.getInstance().onDocOpenStart(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, syncFile));
                }

                // 쓰기 비밀번호 읽기전용 열기
                @Override
                public void onPasswordEnteredReadOnly(String password) {
                    m_bPassword = true;
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 3, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 3, mEditSymbolMask);
                    }
                    mRenderingState.onLoading();

                    // Sync Error Reporting
                    FmFileItem syncFile = FmFileUtil.makeFileItem(new File(m_strFilePath), getFileId(), getServiceData().getTaskId());
                    SyncErrorReportingManager.getInstance().onDocOpenStart(ErrorReportingUtil.makeSyncStatusDataInEditor(mEditorId, syncFile));
                }
            });
            mWritePasswordDialog.show();
        } else if (!mWritePasswordDialog.isShowing()) {
            mWritePasswordDialog.reTry(isWrongPassword);
            mWritePasswordDialog.show();
        }

    }

    private void askRetryOpenDocument() {
        // The flag is set before openDocument runs, so the reopen already sees it.
        mRetryOpenDocument = true;
        openDocument(false);
    }

    public void onClosedDocument() {
        CoLog.i("UxDocViewerBase", "onClosedDocument");
        CMLog.e("LC", "UxDocViewerBase - onClosedDocument() - misEngineCloseCalled : [" + misEngineCloseCalled + "]");
        // Finishes the activity only when loading never completed and finish has not already been
        // called. This avoids a second finish(), and after a completed load a document close does
        // not end the activity here.
        if (!m_bLoadCompleted && !m_bFinishCalled) {
            finish();
        }
    }


    protected UiBaseDrawingToolbar mDrawingToolbar;


    public void setInterfaceHandleAddress(long interfaceHandle) {
        mInterfaceHandleAddress = interfaceHandle;
    }

    public long getInterfaceHandleAddress() {
        return mInterfaceHandleAddress;
    }

    public void setUserPattern(boolean bNew, int nDocType) {

        if (bNew) {
            // New documents record Create_All and opened ones Open_All, both with the given
            // document type.
            m_oUserPatternHelper.setUserPattern(UxUserPatternHelper.UserPatternMode.Create_All, nDocType);
        } else {
            m_oUserPatternHelper.setUserPattern(UxUserPatternHelper.UserPatternMode.Open_All, nDocType);
        }
    }

    /**
     * 액션 모드 시작 전에 surface view 의 레이아웃을 다시 요청한다.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // The surface view may not exist yet, so the relayout is skipped in that case.
        if (getSurfaceView() != null) {
            getSurfaceView().requestLayout();
        }
        return super.startActionMode(callback);
    }


    /**
     * actionBar menu 의 visibility 가 변경될 때 호출되며, back stack 에 남은 fragment 를 모두 닫는다.
     */
    @Override
    public void onMenuVisibilityChanged(boolean isVisible) {
        // popBackStackImmediate pops synchronously, so the count drops on every pass and the loop
        // ends once the back stack is empty. A deferred pop would leave the count unchanged and
        // never exit this loop.
        while (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate();
        }

        super.onMenuVisibilityChanged(isVisible);
    }


    public boolean isShowingDrawingToolbar() {
        return mDrawingToolbar != null && mDrawingToolbar.isShowing();
    }


    protected int mEditSymbolMask;

    protected LinearLayout mActionBarIconlay;
    protected ImageButton menuTalks;
    protected ImageButton ibFavorite;
    protected ImageButton menuShare;
    protected ImageButton menuSharee;
    protected ImageButton menuSharev;
    protected RelativeLayout mediaRouteButtonContainer;

    protected TextView tvBadgeCount;

    protected void changeActionBarMode() {
        if (mViewSwitcher == null) return;
    }

    protected void setTalkPlusListener() {
        mPoLinkNewMsgCountCallback = new PoLinkMessageManager.PoLinkNewMsgCountResult() {

            @Override
            public void onGroupNewMsgCount(int messageCount, int commentCount) {
                // The badge is the sum of both counts, e.g. 3 messages + 2 comments = 5. No notice
                // is counted here.
                setBadgeCount(messageCount + commentCount);
            }
        };
        PoLinkMessageManager.getInstance().addPoLinkNewMsgCountCallback(mPoLinkNewMsgCountCallback);

        mPoLinkMessageCallback = new PoLinkMessageManager.PoLinkMessageCallback() {

            @Override
            public void onGroupAPIRequestSuccess(PoLinkMessageReqData aReqData, PoLinkMessageResData aResData) {
                // Only a result code of 0 updates the badge. Other category pairs are ignored.
                if (aResData.getResult().resultCode == 0) {
                    // 배지 수 = 그룹 신규 메세지 수 + 읽지 않은 코멘트 수
                    if (aReqData.getAPICategory() == 18 && aReqData.getSubAPICategory() == 5) {
                        // For 18/5 the counts come from the cached manager data. For 18/14 they
                        // come from the response's nmc and unc values.
                        int messageCount = PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount();
                        int commentCount = PoLinkCoworkManager.getInstance().getData().getUnreadCount();
                        setBadgeCount(messageCount + commentCount);

                    } else if (aReqData.getAPICategory() == 18 && aReqData.getSubAPICategory() == 14) {
                        int messageCount = aResData.getGroupNewMessageCountData().nmc;
                        int commentCount = aResData.getGroupNewMessageCountData().unc;
                        setBadgeCount(messageCount + commentCount);

                    }
                }
            }

            // Start, failure and cancel leave the badge count unchanged.
            @Override
            public void onGroupAPIRequestStart(PoLinkMessageReqData aReqData) {

            }


            @Override
            public void onGroupAPIRequestFail(PoLinkMessageReqData aReqData, PoLinkMessageResData aResData) {

            }


            @Override
            public void onGroupAPIRequestCanceled(PoLinkMessageReqData aReqData) {

            }
        };

        // Callback 설정
        PoLinkMessageManager.getInstance().setPoLinkMessageCallback(mPoLinkMessageCallback);
    }

    @Override
    public void onTouchDown() {
        mGestureStateTracer.detectTouchDown();
    }

    @Override
    public void onTouchUp() {
        mGestureStateTracer.detectTouchUp();
    }

    @Override
    public void onFling() {
        mGestureStateTracer.detectFling();
    }

    @Override
    public void onScaleBegin() {
        // Indicators are hidden for the whole pinch and restored when it ends.
        m_oSurfaceView.hideIndicators();
    }

    @Override
    public void onScaleEnd() {
        m_oSurfaceView.showIndicators();
    }

    @Override
    public void onGestureDetect() {
        // The spell checker is paused while a gesture is active and resumed on release.
        mSpellChecker.pause();
    }

    @Override
    public void onGestureRelease() {
        mSpellChecker.resume();
    }

    /**
     * Returns early when the layout has no actionbar_home. After that, beta and ibShare are
     * dereferenced without a check, so the layout must contain them.
     */
    public void setViewModeActionBarIcon() {
        mActionBarView = (LinearLayout)mActionBarRootView.findViewById(R.id.actionbar_home);
        if (mActionBarView == null) {
            return;
        }

        mActionBarIconlay = (LinearLayout) mActionBarView.findViewById(R.id.actionbar_icon_lay);
        if (mIsPhone) {
            mActionBarIcon = (ImageButton) mActionBarView.findViewById(R.id.actionbar_icon);
        }
        mActionBarTitle = (TextView) mActionBarView.findViewById(R.id.actionbar_title);
        tvBadgeCount = (TextView) mActionBarView.findViewById(R.id.ivNewMessage);

        int noticeCount = PoLinkServiceUtil.isNewNotice(this) ? 1 : 0;
        int messageCount = PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount();
        int commentCount = PoLinkCoworkManager.getInstance().getData().getUnreadCount();
        String title = FmFileUtil.getFullName(m_strFilePath);
        // Unlike the message callbacks, this badge also counts one for a new notice. For example,
        // a notice plus 2 messages and 1 comment gives 4.
        setBadgeCount(noticeCount + (messageCount + commentCount));
        mActionBarIconlay.setOnClickListener(mActionBarMenuClickListener);
        mActionBarIconlay.setOnLongClickListener(mActionBarMenuLongClickListener);

        ImageButton icBack = (ImageButton) mActionBarIconlay.findViewById(R.id.actionbar_icon_back);
        if (icBack != null) {
            icBack.setImageDrawable(CommonControl.getEnableStateDrawable(this, com.privenex.uilibrary.R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        }

        // The back arrow is hidden only when a document format icon is shown, which is fetched on
        // phones only.
        if (mActionBarIcon != null) {
            mActionBarIcon.setImageDrawable(getDocumentFormatIcon());
            mActionBarIcon.setVisibility(View.VISIBLE);
            if (icBack != null) {
                icBack.setVisibility(View.GONE);
            }
        }

        // Po format files show their name without the extension before the title conversion.
        if (getServiceData().isPoFormatFile()) {
            title = FmFileUtil.getFilenameWithoutExt(title);
        }

        mActionBarTitle.setText(setConvertTitle(title));
        changeFileNameColor();

        menuTalks = (ImageButton) mActionBarView.findViewById(R.id.beta);
        menuTalks.setOnClickListener(mActionBarMenuClickListener);
        menuTalks.setOnLongClickListener(mActionBarMenuLongClickListener);

        mediaRouteButtonContainer = (RelativeLayout) mActionBarView.findViewById(R.id.rlMediaRoute);
        if (mediaRouteButtonContainer != null) {
            mediaRouteButtonContainer.setVisibility(View.VISIBLE);
        }

        PoChromeCastReflectionAPI.registMediaRouteButton((poMediaRouteButton) mActionBarView.findViewById(R.id.media_route_menu_item));

        menuShare = (ImageButton) mActionBarView.findViewById(R.id.ibShare);
        menuShare.setOnClickListener(mActionBarMenuClickListener);
        menuShare.setOnLongClickListener(mActionBarMenuLongClickListener);
        checkShareIcon(menuShare);
    }

    /**
     * The button appears only in view mode 1, for non-guest users, outside version previews and
     * when the user level is not 10. Each failed check returns with the button untouched.
     */
    protected void checkShowFavoriteButton() {
        if (m_nViewMode != 1) return;

        if (PoLinkUserInfo.getInstance().isGuestUser()) return;

        if (getServiceData().isVersionPreviewFile()) return;

        if (PoLinkUserInfo.getInstance().getUserData().level == 10) return;

        if (ibFavorite == null) {
            // For a shared file that is not the user's own, the first lookup uses the root action
            // bar view when it exists. Later calls keep that reference instead of looking it up
            // again in mActionBarView.
            View targetActionBarView = mActionBarView;
            if (!getServiceData().isMyFile() && getServiceData().isShared() && mActionBarRootView != null)
                targetActionBarView = mActionBarRootView;
            ibFavorite = (ImageButton) targetActionBarView.findViewById(R.id.ibSetFavorite);

        } else {
            if (!getServiceData().isMyFile() && getServiceData().isShared()) {
            } else {
                ibFavorite = (ImageButton) mActionBarView.findViewById(R.id.ibSetFavorite);
            }

        }
        ibFavorite.setOnClickListener(mActionBarMenuClickListener);
        ibFavorite.setOnLongClickListener(mActionBarMenuLongClickListener);
        // Restore files hide the button. Otherwise a starred time above 0 shows the selected icon.
        if (!isRestoreFile()) {
            ibFavorite.setVisibility(View.VISIBLE);
            if (getServiceData().getStarredDataTime() > 0) {
                ibFavorite.setImageResource(R.drawable.fileinfo_favorite_selected);
            } else {
                ibFavorite.setImageResource(R.drawable.fileinfo_favorite);
            }
        } else {
            ibFavorite.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the star. A starred file (time > 0) is cleared to 0, and an unstarred one gets the
     * current time. The icon is picked from the state before the toggle, so a starred file gets
     * the plain icon. Local data, icon and mShouldUpdateStarred change only when setStarredTime
     * returns 0; any other result leaves all three as they were.
     */
    protected void updateStarredData() {
        long starredDataTime = getServiceData().getStarredDataTime();
        int imagesourceId = (starredDataTime > 0) ? R.drawable.cmd_popup_t1_favorite :
                R.drawable.cmd_popup_t1_favorite_selected;

        long favoriteTime = (getServiceData().getStarredDataTime() > 0) ? 0 : System.currentTimeMillis();
        if (getServiceInterface().setStarredTime(favoriteTime) == 0) {
            getServiceData().setStarredDataTime(favoriteTime);
            ibFavorite.setImageResource(imagesourceId);
            mShouldUpdateStarred = false;
        }
    }

    /**
     * The share button is always made visible. Inside a shared folder it is disabled and
     * deselected, otherwise enabled and selected. A null view returns before docNaviAdapterNotify.
     */
    protected void checkShareIcon(View view) {
        if (view == null) return;

        if (getServiceData().isSharedFolderChildItem()) {
            view.setVisibility(View.VISIBLE);
            view.setEnabled(false);
            view.setSelected(false);

        } else {
            view.setVisibility(View.VISIBLE);
            view.setEnabled(true);
            view.setSelected(true);
        }

        docNaviAdapterNotify();
    }


    /**
     * Tablets always use menuShare. On phones, an own file that is not in the PDF viewer and not a
     * Po format file uses menuSharev in view mode 1 and menuSharee otherwise. Every other case
     * uses menuShare, and a null pick is ignored by the overload.
     */
    protected void checkShareIcon() {
        checkShareIcon(mIsTablet ? menuShare : (getServiceData().isMyFile() && !(this instanceof UxPdfViewerActivity) && !getServiceData().isPoFormatFile() ?
                (m_nViewMode == 1 ? menuSharev : menuSharee) : menuShare));
    }
}
