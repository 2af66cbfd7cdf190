/*
 * Shows the main share menu for the files POShareMgr holds, offering a web link, e-mail attach,
 * user invitation and Send Anywhere. onCreate takes the manager's file list, onCreateView builds
 * the menu rows, and onFragmentResume picks which guide panel to show and asks the manager for
 * cowork info. The manager reports back through the POShareMgr.ICoworkResultListener methods,
 * which store mCoworkInfo, run at most one queued link operation, or rebuild the menu and the
 * share-status row. For B2B users, e-mail attach and invitation first go through a team-properties
 * request, whose result arrives in OnTeamPropertiesResult. Link and PC-install tooltips share one
 * popup slot and are posted with a 500 ms delay, while flags in the "PoLink_COMMON_pref"
 * preferences record whether the link tooltip has been shown and when the first link was shared.
 */
package com.privenex.service.share.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.PoLinkUserInfoDelegate;
import com.privenex.common.polink.error.PoLinkResponseErrorHandler;
import com.privenex.common.polink.team.ITeamPropertiesListener;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.filemanager.polink.thread.POShareLinkActionItemLoader;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.team.PoResultTeamProperties;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.component.PCInstollTolltip;
import com.privenex.service.component.ShareLinkTooltip;
import com.privenex.service.data.ShareWebLinkObject;
import com.privenex.service.login.PoLinkGuestLoginOperator;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.ShareFmtSpec;
import com.privenex.service.share.adapter.ShareMenuAdapter;
import com.privenex.service.share.impl.SMHttpAccountResultListenerImpl;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.privenex.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class FmtPOShareMain extends FmtPOCloudShareBase implements AdapterView.OnItemClickListener, ITeamPropertiesListener, POShareMgr.ICoworkResultListener {

    /**
     * Passed as the caller to POShareMgr requests, and used by onHttpFail to recognise responses
     * to this fragment's own requests.
     */
    public static final String TAG = "FmtPOShareMain";

    /**
     * Set only when makeShareFooterView inflates the tip row. It stays null otherwise, and
     * showShareLinkPCInstallTooltip tests for that before using it.
     */
    protected View footerView;
    protected ListView mLvPreset;

    /**
     * Snapshot of the file list size taken in onCreate. The multi-file branches test this count
     * rather than the live list size.
     */
    protected int mFileItemCount;
    protected ArrayList<FmFileItem> mFileItemList;
    /**
     * First entry of mFileItemList, or null when the list is empty. The single-file branches act
     * on this item.
     */
    protected FmFileItem mFileItem;

    /**
     * Created by makeShareItemList over shareMenuListItems and replaced on every rebuild.
     */
    protected ShareMenuAdapter adapter;
    /**
     * Single popup slot shared by the link tooltip and the PC-install tooltip. Each show path
     * dismisses whatever is already showing before it replaces the popup.
     */
    protected PopupWindow mTooltip;
    /**
     * Null until onResultCoworkInfo delivers a result. Many checks read null as "not loaded yet"
     * and either queue an operation or fall back to a default path.
     */
    protected PoResultCoworkGet mCoworkInfo;

    /**
     * Rows backing the adapter. Entries are removed by index in makeShareItemList, but each entry
     * keeps its key (0 to 3), so click handling switches on key rather than on row position.
     */
    protected ArrayList<ShareMenuListItem> shareMenuListItems = new ArrayList<>();
    /**
     * Pending link actions recorded when the user taps a link before cowork info has arrived.
     * onResultCoworkInfo polls one entry and runs the matching method.
     */
    protected Queue<String> operation = new LinkedList<>();
    /**
     * Queue tokens compared with equals in onResultCoworkInfo. Each is paired with the public
     * method of the same name.
     */
    protected final String OPERATION_GO_POFORMAT = "poformat";
    protected final String OPERATION_CREATE_LINK = "link";

    protected RelativeLayout mRlMainContainer;

    protected RelativeLayout mRlShareMenuContainer;
    protected RelativeLayout mRlShareInfo; // pocloud 파일 공유 상태 정보
    protected ImageView mIvArrow;

    protected RelativeLayout mRlGuideDescription; // 가지고 있는 파일이 여러개일 경우 안내 메세지
    protected RelativeLayout mRlPoFormat; // 가지고 있는 파일이 하나이고 pocloud 파일일 경우 - Po Format에 대한 정보를 보여줌
    protected RelativeLayout mRlSaveToPoDrive; // 가지고 있는 파일이 하나이고 pocloud 파일이 아닐때 파일을 PoCloud에 저장할 수 있도록 I/F 제공
    protected RelativeLayout mRlSyncDocument; // UnSync 문서 포함시 안내 메세지

    protected TextView mTvGuideDesc;
    protected TextView mTvPoFormatDesc;

    protected TextView mTvShareInfoDesc;
    protected ImageView mIvIcon;

    protected ImageView mIvSaveToPoDriveArrow;

    /**
     * Setting needUpdateCoworkInfo to true makes the first onFragmentResume request fresh cowork
     * info, even if the manager holds older data. The file count and first item are fixed here for
     * the fragment's life.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        POShareMgr.getInstance().needUpdateCoworkInfo = true;

        mFileItemList = POShareMgr.getInstance().getFileList();
        mFileItemCount = mFileItemList.size();
        if(0 < mFileItemCount) {
            mFileItem = mFileItemList.get(0);
        }
        this.updatePageCreateLog("ShareSetting", "Menu");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up before makeShareItemList runs, because that method needs mLvPreset
        // and reads file state to build rows and the footer.
        View rootView = inflater.inflate(R.layout.act_po_share, container, false);

        // preset
        mLvPreset = (ListView) rootView.findViewById(R.id.lvShareList);
        // On first creation adapter is still null at this point. makeShareItemList, called below,
        // creates the real adapter and sets it on the list.
        mLvPreset.setAdapter(adapter);
        mLvPreset.setOnItemClickListener(this);

        mRlMainContainer = (RelativeLayout) rootView.findViewById(R.id.rlMainView);
        mRlShareMenuContainer = (RelativeLayout) rootView.findViewById(R.id.rlMainContainer);

        mRlShareInfo = (RelativeLayout) rootView.findViewById(R.id.rlShareInfo);
        mRlShareInfo.setOnClickListener(shareInfoListener);

        mIvArrow = (ImageView) rootView.findViewById(R.id.ivGuideArrow);

        mRlGuideDescription = (RelativeLayout) rootView.findViewById(R.id.rlGuideDescription);
        mRlPoFormat = (RelativeLayout) rootView.findViewById(R.id.rlPoFormat);

        mTvGuideDesc = (TextView) rootView.findViewById(R.id.tvGuideDesc);

        mIvIcon = (ImageView) rootView.findViewById(R.id.ivIcon);
        mTvShareInfoDesc = (TextView) rootView.findViewById(R.id.tvShareInfoDesc);

        mTvPoFormatDesc = (TextView) rootView.findViewById(R.id.tvPoFormatDesc);
        // Default text for the PO format panel.
        mTvPoFormatDesc.setText(R.string.share_main_guide_desc);

        mRlSyncDocument = (RelativeLayout) rootView.findViewById(R.id.rlSyncDocument);

        mRlSaveToPoDrive = (RelativeLayout) rootView.findViewById(R.id.rlSaveToPoDrive);
        mIvSaveToPoDriveArrow = (ImageView) rootView.findViewById(R.id.ivArrow);
        mRlSaveToPoDrive.setOnClickListener(saveToPoListener);

        // mCoworkInfo is normally still null here, so for a file not owned by the user the
        // cowork-dependent removals are skipped. The menu is built again once onResultCoworkInfo
        // arrives.
        makeShareItemList();

        Bundle bundle = new Bundle();
        // Reports whether the user is verified as "yes" or "no" when the share list opens.
        bundle.putString("is_verified", PoLinkUserInfo.getInstance().isUserStatusUnVerified() ? "no" : "yes");
        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", bundle);

        return rootView;
    }

    @Override
    public void onFragmentResume() {
        // With no files, or no first item, there is nothing to share. The fragment shows an error
        // toast and dismisses the whole share channel.
        if(mFileItemList.size() == 0 || mFileItem == null) {
            Toast.makeText(getContext(), getString(R.string.string_sheet_filter_internal_error), Toast.LENGTH_SHORT).show();
            if(mShareChannel != null)
                mShareChannel.requestDismiss();
            return;
        }

        // The listener must be registered before requestGetCoworkInfo below, so that the result
        // reaches onResultCoworkInfo on this fragment.
        POShareMgr.getInstance().setCoworkListener(this);
        recordPageEvent();

        // Multi-file case. It shows a text-only guide with the count (for example, 3 files gives
        // the multi-link text with 3), or replaces it with the sync-document text when none of the
        // files is on external storage and all of them are unsynced.
        if(mFileItemCount > 1) {
            String shareMainDesc = getString(R.string.share_main_multi_link_desc, mFileItemCount);
            if(!POShareMgr.getInstance().isAllExStorageDoc(mFileItemList) && POShareMgr.getInstance().isAllUnSyncItem(mFileItemList)) {
                shareMainDesc = getString(R.string.share_link_main_sync_document);
            }
            else if(PoLinkUserInfo.getInstance().isKTServiceUser() && POShareMgr.getInstance().isAllEnableShare(mFileItemList)) {
                shareMainDesc = POShareMgr.getInstance().isAllMyFile(mFileItemList) || POShareMgr.getInstance().isAllSharedFile(mFileItemList)
						? getString(R.string.share_main_multi_link_desc, mFileItemCount) : getString(R.string.string_share_main_multi_kt_only);
            }

            showGuideContainer(shareMainDesc);
            // The link tooltip is offered only if at least one file in the list can be shared.
            if(POShareMgr.getInstance().isEnableShare(mFileItemList)) {
                showShareLinkTooltip();
            }

        } else if(mFileItem != null && !mFileItem.mStorageType.isPoDriveType()) {
            showSaveToPoContainer();
        } else if(mFileItem != null && mFileItem.isUnSyncFileItem()) {
            showSyncDocument();
        } else {
            if(mFileItem != null && mFileItem.isMyFile) {
                showShareLinkTooltip();
            }

            // Because && binds tighter than ||, this reads: network is up AND (the update flag is
            // set OR the channel was recreated OR no info has loaded yet OR (the info is valid AND
            // the share-info row is not on screen)).
            if (DeviceUtil.isNetworkEnable(getContext()) &&
                    (POShareMgr.getInstance().needUpdateCoworkInfo || mShareChannel.isRecreated() || mCoworkInfo == null ||
                            isValidCoworkInfo(mCoworkInfo) && !mRlShareInfo.isShown())) {
                POShareMgr.getInstance().requestGetCoworkInfo(TAG);
                // Clearing the recreated flag stops later resumes from requesting again for that
                // reason alone.
                mShareChannel.setRecreated(false);
            }
        }
    }

    /**
     * Pairs with setCoworkListener in onFragmentResume.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        POShareMgr.getInstance().removeListener();
    }

    /**
     * Model for one menu row. key identifies the action that onItemClick dispatches on, and
     * isLimited is set by makeShareItemList for rows it marks as restricted.
     */
    public class ShareMenuListItem {
        public Integer iconRes;
        public String text;
        public int key;		/* 공유 메뉴를 구별하기 위한 키 */
        public boolean isLimited;

        public ShareMenuListItem(Integer iconRes, String text, int key) {
            this.iconRes = iconRes;
            this.text = text;
            this.key = key;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The rows match shareMenuListItems after makeShareItemList has dropped any entry, so the
        // clicked position is used for lookup as is.
        int menuItemIndex = position;

        // Keys are 0 for link, 1 for e-mail, 2 for invite and 3 for Send Anywhere, as assigned in
        // makeShareItemList.
        switch(shareMenuListItems.get(menuItemIndex).key)
        {
            case 0:
            {
                // A guest may use the link action only when cowork info exists with a non-zero
                // publicAuthority. Otherwise the guest is shown the login prompt and nothing else
                // runs.
                if(PoLinkUserInfo.getInstance().isGuestUser() &&
                        (mCoworkInfo == null || mCoworkInfo.work.publicAuthority == 0)) {
                    showGuestLoginInduceShareDialog();
                    return;
                }
                onItemClickLink();
                break;
            }

            case 1:
            {
                onItemClickAttachEmail();
                break;
            }

            case 2:
            {
                // Guests can never invite users. They get the login prompt instead.
                if(PoLinkUserInfo.getInstance().isGuestUser()) {
                    showGuestLoginInduceShareDialog();
                    return;
                }
                onItemClickAddUser();
                break;
            }

            case 3:
            {
                onItemClickSendAnyehere();
                break;
            }
        }

        // Reached only by branches that did not return early, so the guest-login paths skip the PC
        // tooltip preference update.
        saveToPreferenceForPCToolTip();
    }

    private void onItemClickLink() {
        // An unverified user with no cowork info, or with publicAuthority 0, first has user info
        // fetched again. The status is then checked a second time against the fresh result before
        // any link is made.
        if(PoLinkUserInfo.getInstance().isUserStatusUnVerified() &&
                (mCoworkInfo == null || mCoworkInfo.work.publicAuthority == 0)) {

            if(mShareChannel != null) {
                mShareChannel.requestShowProgress();
            }

            new PoLinkUserInfoDelegate().requestUserInfoData(new PoLinkUserInfoDelegate.PoLinkUserInfoDataListener() {
                @Override
                public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultUserInfo) {
                    if(mShareChannel != null) {
                        mShareChannel.requestHideProgress();
                    }
                    // The local status is read again after the fetch. A user who has verified in
                    // the meantime goes on to the multi-link or single-link flow, and only a user
                    // still unverified sees the dialog.
                    if (PoLinkUserInfo.getInstance().isUserStatusUnVerified()) {
                        showNotVerifyDialog();
                    } else {
                        if (mFileItemCount > 1) {
                            onMultiLink();
                        } else {
                            onSingleLink();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("type_result", "share_link_click");
                        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", bundle);
                    }
                }
                @Override
                public void OnHttpFail(PoHttpRequestData reqData, int errorCode, String errMsg) {
                    if(mShareChannel != null) {
                        mShareChannel.requestHideProgress();
                    }
                    // A failed user-info fetch is treated like an unverified user. The dialog is
                    // shown and the analytics event records the flow as stopped.
                    showNotVerifyDialog();

                    Bundle bundle = new Bundle();
                    bundle.putString("type_result", "share_link_stop");
                    FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", bundle);
                }
            });
            // Returning here keeps the "share_link_click" event below from being logged twice,
            // because the callback logs its own result.
            return;

        } else if (mFileItemCount > 1) {
            onMultiLink();
        } else {
            onSingleLink();
        }

        Bundle bundle = new Bundle();
        bundle.putString("type_result", "share_link_click");
        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", bundle);
    }

    private void onMultiLink() {
        // Checks run in order: all files on external storage or none shareable gives an info
        // dialog; some not shareable gives the offer to share only the shareable subset; all
        // already shared goes straight to the app chooser with the list size; otherwise new links
        // are requested for the whole list.
        if(mFileItemList != null && mFileItemList.size() > 1) {
            if (POShareMgr.getInstance().isAllExStorageDoc(mFileItemList) || !POShareMgr.getInstance().isEnableShare(mFileItemList)) {
                showMultiExStorageDlg();

            } else if (!POShareMgr.getInstance().isAllEnableShare(mFileItemList)) {
                showMultiShareDlg();

            } else if (POShareMgr.getInstance().isAllSharedFile(mFileItemList)) {
                POShareMgr.getInstance().showShareLinkAppList(mFileItemList, callback, mFileItemList.size());

            } else {
                if (!DeviceUtil.isNetworkEnable(getContext())) {
                    Toast.makeText(getContext(), getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT).show();
                    return;
                }

                saveToPreference();
                hideShareLinkTooltip();
                recordClickEvent("LinkSend");
                if (mShareChannel != null) {
                    String strProgress = getString(R.string.share_main_create_link);
                    mShareChannel.requestShowProgress(strProgress);
                    // Links are requested for the whole list, and the result comes back in
                    // onResultMultiWebLink.
                    POShareMgr.getInstance().requestCoworkWebLink(TAG, mFileItemList, 1, false);
                }
            }
        }
    }

    private void onSingleLink() {
        if(mFileItem == null) {
            return;
        }

        // PO format files may continue without a network, since their path can open the LINK
        // fragment locally. Other file types need the network to create a link.
        if(!DeviceUtil.isNetworkEnable(getContext()) && !mFileItem.isPOFormatFileType()) {
            Toast.makeText(getContext(), getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }

        // Files not on PoDrive go through the save-to-PoDrive flow, which also dismisses the share
        // channel.
        if(!mFileItem.mStorageType.isPoDriveType()) {
            requestSaveToPoDrive();
            return;
        }

        saveToPreference();
        hideShareLinkTooltip();
        recordClickEvent("LinkSend");

        if(mFileItem.isPOFormatFileType()) {
            // Grouping is (not my file AND shared) OR publicAuthority != 0. The isValidCoworkInfo
            // check comes first, so mCoworkInfo.work is read only after it passes.
            if(isValidCoworkInfo(mCoworkInfo) &&
                    (!mFileItem.isMyFile && mFileItem.shared || mCoworkInfo.work.publicAuthority != 0)) {
                POShareMgr.getInstance().showShareLinkAppList(mFileItem, callback, mCoworkInfo.work.publicAuthority);
            } else {
                // When info has not arrived, the action is queued and a progress indicator is
                // shown. OPERATION_GO_POFORMAT then runs from onResultCoworkInfo. When info exists
                // but the test above fails, the LINK fragment opens instead.
                if(mCoworkInfo == null && mShareChannel != null) {
                    mShareChannel.requestShowProgress();
                    operation.offer(OPERATION_GO_POFORMAT);

                } else if (mShareChannel != null) {
                    mShareChannel.requestAddFragment(FmtPOShare.ShareFragmentType.LINK, getArguments(), false);
                }
            }

        } else {
            // Non-PO files skip the chooser only when shared with the user by someone else, or
            // when valid info has publicAuthority exactly 1. The chooser is then shown with
            // authority 1.
            if(!mFileItem.isMyFile && mFileItem.shared || isValidCoworkInfo(mCoworkInfo) && mCoworkInfo.work.publicAuthority == 1) {
                POShareMgr.getInstance().showShareLinkAppList(mFileItem, callback, 1);
            } else {
                // Same queueing as for PO format: with no info, OPERATION_CREATE_LINK waits for
                // onResultCoworkInfo. With info present, a web link is requested right away and
                // answered in onResultCreateWebLink.
                if(mCoworkInfo == null && mShareChannel != null) {
                    String str = getString(R.string.share_main_create_link);
                    mShareChannel.requestShowProgress(str);
                    operation.offer(OPERATION_CREATE_LINK);

                } else if (mShareChannel != null) { /* 웹링크 요청 해준다 */
                    String str = getString(R.string.share_main_create_link);
                    mShareChannel.requestShowProgress(str);
                    POShareMgr.getInstance().requestCoworkWebLink(TAG, mFileItem.getFileId(), 1, true, false);
                }
            }
        }
    }

    /**
     * Receives progress from the app-chooser loader that POShareMgr.showShareLinkAppList starts.
     */
    protected POShareLinkActionItemLoader.POShareLinkActionItemLoadCallback callback = new POShareLinkActionItemLoader.POShareLinkActionItemLoadCallback() {
        @Override
        public void onActionItemLoadStart(ArrayList<ShareWebLinkObject> docs) {
            if(mShareChannel != null) {
                mShareChannel.requestShowProgress();
            }
        }

        @Override
        public void onActionItemLoadFinish(ArrayList<ShareWebLinkObject> docs) {
            // The load can finish after the fragment has left its activity. Returning then avoids
            // calling getActivity().getString on a missing activity.
            if(getActivity() == null || isDetached()) {
                return;
            }
            if (mShareChannel != null) {
                // Success closes the whole share channel and reports how many links were prepared,
                // with the count taken from docs.size().
                mShareChannel.requestDismiss();
            }

            String msg = getActivity().getString(R.string.share_main_create_link_popup, docs.size());
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onActionItemLoadFail(ArrayList<ShareWebLinkObject> docs) {
        }
    };

    /**
     * Runs from onResultCoworkInfo once info has arrived for a queued PO format link. It hides the
     * progress shown at queue time and repeats the decision made in onSingleLink with the fresh
     * mCoworkInfo.
     */
    public void OPERATION_GO_POFORMAT() {
        if(mShareChannel != null) {
            mShareChannel.requestHideProgress();
        }
        if(isValidCoworkInfo(mCoworkInfo) &&
                (!mFileItem.isMyFile && mFileItem.shared || mCoworkInfo.work.publicAuthority != 0)) {
            POShareMgr.getInstance().showShareLinkAppList(mFileItem, callback, mCoworkInfo.work.publicAuthority);
        } else {
            if(mShareChannel != null) {
                mShareChannel.requestAddFragment(FmtPOShare.ShareFragmentType.LINK, getArguments(), false);
            }
        }
    }

    /**
     * Queued counterpart of the non-PO branch of onSingleLink. It does not hide the progress
     * itself. On the request path, onResultCreateWebLink hides it.
     */
    public void OPERATION_CREATE_LINK() {
        if(isValidCoworkInfo(mCoworkInfo) && mCoworkInfo.work.publicAuthority == 1) {
            POShareMgr.getInstance().showShareLinkAppList(mFileItem, callback, 1);
        } else {
            if(mShareChannel != null) { /* 웹링크 요청 해준다 */
                POShareMgr.getInstance().requestCoworkWebLink(TAG, mFileItem.getFileId(), 1, true, false);
            }
        }
    }


    private void saveToPreference() {
        // Marks the link tooltip as shown, so later showShareLinkTooltip calls switch to the
        // PC-install tooltip.
        PreferencesUtil.setAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_TOOLTIP_SHOWN", true);
        // The first-share time is written only while it is still unset (0). This keeps the
        // earliest link time for the one-day check in showShareLinkPCInstallTooltip.
        if (PreferencesUtil.getAppPreferencesLong(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_PC_TOOLTIP_TIME", 0) == 0) {
            PreferencesUtil.setAppPreferencesLong(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_PC_TOOLTIP_TIME", System.currentTimeMillis());
        }
    }

    private void saveToPreferenceForPCToolTip() {
        // COMMON_SHARE_LINK_PC_TOOLTIP_SHOWN is set when a PC-install tooltip is scheduled. Once
        // both flags are true, NEED_SHOW is cleared, and showShareLinkPCInstallTooltip stops
        // offering that tooltip.
        boolean isHandORCShown = PreferencesUtil.getAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_TOOLTIP_SHOWN", false);
        boolean isOfficeDlgHidden = PreferencesUtil.getAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_PC_TOOLTIP_SHOWN", false);

        if(isHandORCShown && isOfficeDlgHidden) {
            PreferencesUtil.setAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_PC_TOOLTIP_NEED_SHOW", false);
        }
    }

    private void onItemClickAttachEmail() {
        recordClickEvent("AttachTo");

        Bundle bundle = new Bundle();
        bundle.putString("type_result", "attach_to_email_click");
        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", bundle);

        // The team-permission check applies only to one synced PoDrive file outside a shared
        // folder for a B2B user. That result arrives in OnTeamPropertiesResult with sub category
        // 4. All other cases attach directly and close the share channel.
        if (mFileItemCount == 1 && mFileItem != null && mFileItem.mStorageType.isPoDriveType()
                && PoLinkUserInfo.getInstance().isB2BUser() && !mFileItem.isSharedFolderChildItem()
                && !mFileItem.isUnSyncFileItem()) {
            if(mShareChannel != null) {
                mShareChannel.requestShowProgress();
            }
            PoLinkTeamOperator.getInstance().setTeamPropertiesListener(this);
            PoLinkTeamOperator.getInstance().requestGetTeamProperties(4);

        } else {
            POShareMgr.getInstance().requestEmailAttach();
            if (mShareChannel != null) {
                mShareChannel.requestDismiss();
            }
        }
    }

    private void onItemClickSendAnyehere() {
        recordClickEvent("sendanywhere.share.send");

        Bundle bundle = new Bundle();
        bundle.putString("type_result", "sendanywhere_click");
        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", bundle);

        POShareMgr.getInstance().requestSendAnywhere();
        if (mShareChannel != null) {
            mShareChannel.requestDismiss();
        }
    }

    private void onItemClickAddUser() {
        // Inviting needs the network before anything else happens. The progress indicator shown
        // next is hidden by the user-info or team-properties callbacks.
        if(!DeviceUtil.isNetworkEnable(getContext())) {
            Toast.makeText(getContext(), getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }

        if(mShareChannel != null) {
            mShareChannel.requestShowProgress();
        }

        // Unverified users get a fresh user-info fetch first. If still unverified they see the
        // verify dialog. Once verified, non-B2B users go straight to onAddUser, and B2B users wait
        // for the team check with sub category 5.
        if (PoLinkUserInfo.getInstance().isUserStatusUnVerified()) {
            new PoLinkUserInfoDelegate().requestUserInfoData(new PoLinkUserInfoDelegate.PoLinkUserInfoDataListener() {
                @Override
                public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultUserInfo) {
                    if(mShareChannel != null) {
                        mShareChannel.requestHideProgress();
                    }
                    if (PoLinkUserInfo.getInstance().isUserStatusUnVerified()) {
                        showNotVerifyDialog();
                    } else if (!PoLinkUserInfo.getInstance().isB2BUser()) {
                        onAddUser(mFileItem);
                    } else {
                        PoLinkTeamOperator.getInstance().setTeamPropertiesListener(FmtPOShareMain.this);
                        PoLinkTeamOperator.getInstance().requestGetTeamProperties(5);
                    }
                }

                @Override
                public void OnHttpFail(PoHttpRequestData reqData, int errorCode, String errMsg) {
                    if(mShareChannel != null) {
                        mShareChannel.requestHideProgress();
                    }
                    showNotVerifyDialog();
                }
            });
            // Returning here means the "invite_people_click" event is logged only on the path
            // where the user was already verified.
            return;

        } else {
            if (!PoLinkUserInfo.getInstance().isB2BUser()) {
                onAddUser(mFileItem);
            } else {
                PoLinkTeamOperator.getInstance().setTeamPropertiesListener(this);
                PoLinkTeamOperator.getInstance().requestGetTeamProperties(5);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("type_result", "invite_people_click");
        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", bundle);
    }

    /**
     * Invitation needs a PoDrive file, so other files are sent to the save flow first. The caller
     * key is written into this fragment's own arguments bundle before that bundle is handed to the
     * INVITATION fragment.
     */
    private void onAddUser(FmFileItem fileItem) {
        if (!fileItem.mStorageType.isPoDriveType()) {
            requestSaveToPoDrive();
            return;
        }

        recordClickEvent("InviteUserMenu");
        if(mShareChannel != null) {
            Bundle arg = getArguments();
            arg.putString("caller", TAG);
            mShareChannel.requestAddFragment(FmtPOShare.ShareFragmentType.INVITATION, arg, false);
            hideShareLinkTooltip();
        }
    }

    private void makeShareItemList() {
        // Rebuilds from scratch each time, so calling it again after cowork info arrives does not
        // stack duplicate rows.
        shareMenuListItems.clear();

        shareMenuListItems.add(new ShareMenuListItem(R.drawable.share_ico_link, getActivity().getString(R.string.weblinkshare), 0));
        shareMenuListItems.add(new ShareMenuListItem(R.drawable.share_ico_email, getActivity().getString(R.string.mailshare), 1));
        shareMenuListItems.add(new ShareMenuListItem(R.drawable.share_info_invite, getActivity().getString(R.string.inviteUser), 2));
        shareMenuListItems.add(new ShareMenuListItem(R.drawable.share_ico_sendanywhere, getActivity().getString(R.string.share_send_anywhere), 3));

        // The adapter is recreated and set before the rows are trimmed. The notifyDataSetChanged
        // call at the end then redraws the trimmed list.
        adapter = new ShareMenuAdapter(getActivity(), shareMenuListItems);
        mLvPreset.setAdapter(adapter);

        // For several files, invitation (index 2 of the fresh list) is always removed. The link
        // row is marked limited when no file is on external storage and all are unsynced, or for
        // isKTServiceUser accounts when not every file is the user's own.
        if(mFileItemCount > 1) {
            if (!POShareMgr.getInstance().isAllExStorageDoc(mFileItemList) &&
                    POShareMgr.getInstance().isAllUnSyncItem(mFileItemList)) {
                shareMenuListItems.get(0).isLimited = true;
            }
            shareMenuListItems.remove(2);

            if(PoLinkUserInfo.getInstance().isKTServiceUser() && !POShareMgr.getInstance().isAllMyFile(mFileItemList)) {
                shareMenuListItems.get(0).isLimited = true;
            }
        } else {
            // Returning here skips notifyDataSetChanged and the footer. onFragmentResume dismisses
            // the channel for this state anyway.
            if (mFileItemList.size() == 0 || mFileItem == null) {
                return;
            }

            // Only files owned by someone else depend on cowork info. Without valid info and with
            // network, the adapter shows a progress state until onResultCoworkInfo rebuilds the
            // list.
            if (!mFileItem.isMyFile) {
                if(isValidCoworkInfo(mCoworkInfo)) {
                    // Invitation is removed when publicAuthority is non-zero and the user is not
                    // an attendee or is unverified. Link (index 0) is removed for isKTServiceUser
                    // attendees when publicAuthority is 0.
                    if((mCoworkInfo.work.publicAuthority != 0) &&
                            (!isExistInAttendee(mCoworkInfo.attendanceList) || PoLinkUserInfo.getInstance().isUserStatusUnVerified())) {
                        shareMenuListItems.remove(2);
                    }

                    if(PoLinkUserInfo.getInstance().isKTServiceUser() && mCoworkInfo.work.publicAuthority == 0 &&
                            isExistInAttendee(mCoworkInfo.attendanceList)) {
                        shareMenuListItems.remove(0);
                    }
                } else if(DeviceUtil.isNetworkEnable(getContext())) {
                    adapter.showProgress(true);
                }
            }

            // get(0) and get(2) address positions in the list as it stands after the removals
            // above. With nothing removed, these are the link and invite rows. The case is an
            // unsynced PoDrive file, or a non-PoDrive file while an edit viewer is open.
            if((mFileItem.mStorageType.isPoDriveType() && mFileItem.isUnSyncFileItem()) ||
                    (!mFileItem.mStorageType.isPoDriveType() && CommonContext.getEditViewer() != null)) {
                shareMenuListItems.get(0).isLimited = true;
                shareMenuListItems.get(2).isLimited = true;
            }
        }

        adapter.notifyDataSetChanged();
        makeShareFooterView();

        // A separate page log is recorded when only one row remains.
        if(shareMenuListItems.size() == 1) {
            this.updatePageCreateLog("ShareSetting", "MenuAttachFile");
        }
    }

    private View.OnClickListener shareInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guests are sent to the login prompt instead of share info.
            if(PoLinkUserInfo.getInstance().isGuestUser()) {
                showGuestLoginInduceShareDialog();
                return;
            }
            // For a file owned by someone else with non-zero publicAuthority and no attendees, the
            // tap is ignored, which matches the disabled row that updateShareInfo sets up.
            if(!POShareMgr.getInstance().getFileItem().isMyFile &&
                    isValidCoworkInfo(mCoworkInfo) && (mCoworkInfo.work.publicAuthority != 0) && getAttendeeCount(mCoworkInfo) == 0) {
                return;
            }

            saveToPreferenceForPCToolTip();
            if(mShareChannel != null) {
                Bundle arg = getArguments();
                arg.putString("caller", TAG);
                mShareChannel.requestAddFragment(FmtPOShare.ShareFragmentType.SHARE_INFO, arg, false);
                hideShareLinkTooltip();
            }
        }
    };

    private View.OnClickListener saveToPoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts unless a non-PoDrive file has an open edit viewer. That is the same case in
            // which showSaveToPoContainer hides the arrow.
            if(mFileItem == null || mFileItem.mStorageType.isPoDriveType() || CommonContext.getEditViewer() == null) {
                saveToPreferenceForPCToolTip();
                requestSaveToPoDrive();
            }
        }
    };

    private void makeShareFooterView() {
        // The PC tip footer appears only when the user has no PC office installs (pcOfficeCount 0)
        // and exactly one file is shared, and that file is the user's own, synchronized and on
        // PoDrive.
        boolean isShowAddCloudTip = PoLinkUserInfo.getInstance().getUserData().pcOfficeCount == 0 && mFileItemCount == 1 &&
                POShareMgr.getInstance().getFileItem().isMyFile && POShareMgr.getInstance().getFileItem().isSynchronized &&
                POShareMgr.getInstance().getFileItem().mStorageType.isPoDriveType();

        if(isShowAddCloudTip) {
            LayoutInflater factory = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = factory.inflate(R.layout.fmt_po_share_main_tip, null, false);
            footerView.findViewById(R.id.mainContainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the detected app is installed, only a long toast is shown. Otherwise the
                    // tip click is logged, the tooltip is hidden and the tip URL opens in the
                    // external browser.
                    if(DeviceUtil.isExistMegaStudyApp(getContext())) {
                        Toast.makeText(getContext(), getString(R.string.mega_study_add_cloud_toast).toString(), Toast.LENGTH_LONG).show();
                    } else {
                        recordClickEvent("ShareTip");
                        saveToPreferenceForPCToolTip();
                        hideShareLinkTooltip();
                        PoLinkServiceUtil.openUrlInExternalBrowser(PoLinkServiceUtil.getShareTipExtUrl(), false);
                    }
                }
            });
            // Added as non-selectable, so taps on the footer never reach onItemClick and cannot
            // shift the positions that onItemClick reads.
            mLvPreset.addFooterView(footerView, null, false);
        }
    }

    private void showMainContainer() {
        // The fade-in runs only on the first show. Repeated cowork results do not restart the
        // animation.
        if(!mRlMainContainer.isShown()) {
            Animation  anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
            mRlMainContainer.setVisibility(View.VISIBLE);
            mRlMainContainer.startAnimation(anim);
        }
    }

    private void showShareInfo() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        mRlShareInfo.setVisibility(View.VISIBLE);
        mRlShareInfo.startAnimation(anim);
    }

    /**
     * Each panel method hides the share-info row. Only one explanatory panel occupies that area at
     * a time.
     */
    private void showGuideContainer(String text) {
        mRlGuideDescription.setVisibility(View.VISIBLE);

        mRlShareInfo.setVisibility(View.GONE);

        mTvGuideDesc.setText(text);
    }

    private void showSaveToPoContainer() {
        mRlSaveToPoDrive.setVisibility(View.VISIBLE);

        // The arrow is hidden in exactly the case that saveToPoListener ignores, so the panel
        // offers no tap target when it would do nothing.
        if(mFileItem != null && !mFileItem.mStorageType.isPoDriveType() && CommonContext.getEditViewer() != null) {
            mIvSaveToPoDriveArrow.setVisibility(View.GONE);
        } else {
            mIvSaveToPoDriveArrow.setVisibility(View.VISIBLE);
        }

        mRlShareInfo.setVisibility(View.GONE);
    }

    private void showSyncDocument() {
        mRlSyncDocument.setVisibility(View.VISIBLE);

        mRlShareInfo.setVisibility(View.GONE);
    }

    private void showPoFormatContainer(String text) {
        if(!mRlPoFormat.isShown()) {
            mRlPoFormat.setVisibility(View.VISIBLE);
            mRlShareInfo.setVisibility(View.GONE);
            mTvPoFormatDesc.setText(text);
        }
    }

    private void showPCOfficePopup() {
        Dialog dlg = DlgFactory.createCustomDialog(getContext(), null, R.drawable.popup_ico_notice, getString(R.string.share_main_tip_pc_office_description),
                getString(R.string.pc_office_install_title), getString(R.string.close), getString(R.string.po_card_doc_import_detail), true, new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositiveItem, boolean bNegativeItem, boolean bNeutralItem, int requestId) {

                if (bPositiveItem) {
                    recordPopupEvent(mLogData.getDocPage(), "PCOfficeInstall", "Install");
                    Intent intent = new Intent(getActivity(), ActPOSInduce.class);
                    intent.putExtra("KEY_ENTRY_PATH", "PATH_SHARE_TOOL_TIP");
                    startActivity(intent);
                }

                if (bNeutralItem) {
                    recordPopupEvent(mLogData.getDocPage(), "PCOfficeInstall", "Detail");
                    PoLinkServiceUtil.openUrlInExternalBrowser(getString(R.string.pc_office_induce), false);
                }

                if (bNegativeItem) {
                    recordPopupEvent(mLogData.getDocPage(), "PCOfficeInstall", "Close");
                }
            }
        });
        dlg.setOnDismissListener(mDefaultDialogListener);
        dlg.show();
        recordDlgPopUpEvent(mLogData.getDocPage(), "PCOfficeInstall");
    }

    /**
     * The positive button re-sends the verification mail through mNotVerifyDialogListener. The
     * other button just closes the dialog.
     */
    private void showNotVerifyDialog() {
        Dialog dlg = DlgFactory.createCustomDialog(getContext(), getString(R.string.NotVerfiedDesc01),
                R.drawable.pop_special_ico_bell, getString(R.string.NotVerfiedDesc02),
                getString(R.string.userstate_unverified_btn), getString(R.string.NextButton),
                null, true, mNotVerifyDialogListener);
        dlg.show();
    }

    private DialogListener mNotVerifyDialogListener = new DialogListener() {

        @Override
        public void onClickDialogItem(boolean bPositiveItem, boolean bNegativeItem,
                boolean bNeutralItem, int requestId) {
            if(bPositiveItem) {
                PoLinkServiceUtil.sendVerifyMail(getActivity(), new SMHttpAccountResultListenerImpl(getContext()));
            }
        }
    };

    private void updateShareInfo() {
        // Requires a non-null mCoworkInfo. onResultCoworkInfo calls this only after
        // isValidCoworkInfo passes.
        Drawable drawable = getShareIcon(mCoworkInfo);
        String status = getShareUserStatusString(getAttendeeCount(mCoworkInfo));

        mIvIcon.setImageDrawable(drawable);
        mTvShareInfoDesc.setText(status);

        mRlShareInfo.setVisibility(View.VISIBLE);

        FmFileItem fileItem = POShareMgr.getInstance().getFileItem();
        // For a file shared with the user by someone else, the row is tappable with an arrow only
        // when publicAuthority is 0 or the user is an attendee. Rows for the user's own files keep
        // their existing enabled state.
        if(!fileItem.isMyFile && fileItem.shared) {
            if(mCoworkInfo.work.publicAuthority == 0 || isExistInAttendee(mCoworkInfo.attendanceList)) {
                mRlShareInfo.setEnabled(true);
                mIvArrow.setVisibility(View.VISIBLE);
            } else {
                mRlShareInfo.setEnabled(false);
                mIvArrow.setVisibility(View.GONE);
            }
        }
    }

    private String getShareUserStatusString(int userCount) {
        String status = "";

        boolean isMyFile = POShareMgr.getInstance().getFileItem().isMyFile;
        // For a file owned by someone else, the owner's name is shown, falling back to the part of
        // the e-mail before "@" (for example "user@host" gives "user"). The single-name text is
        // used when publicAuthority is non-zero and the user is not an attendee.
        if(!isMyFile) {
            String name = mCoworkInfo.work.owner.name;
            if(TextUtils.isEmpty(name)) {
                name = mCoworkInfo.work.owner.email.split("@")[0];
            }

            if(mCoworkInfo.work.publicAuthority != 0 && !isExistInAttendee(mCoworkInfo.attendanceList)) {
                status = getString(R.string.shareUserInvitation_reshare_DescriptionOne, name);
            } else {
                status = getString(R.string.shareUserInvitation_reshare_Description, name, userCount);
            }
        } else {
            String userName = getAttendeeName();
            // For the user's own file, the count includes the named attendee. For example,
            // userCount 3 gives the first attendee's name plus 2 others, 1 gives the name alone,
            // and 0 gives the default description.
            if(userCount > 1) {
                status = getString(R.string.shareUserInvitationDescription, userName, userCount - 1);
            } else if(userCount == 1) {
                status = getString(R.string.shareUserInvitationDescriptionOne, userName);
            } else {
                status = getString(R.string.share_main_info_desc);
            }
        }

        return status;
    }

    private String getAttendeeName() {
        String name = "";

        if(mCoworkInfo != null) {
            // Picks the first attendee whose authority is not 0. A missing name falls back to the
            // part of the e-mail before "@", and the result is cut to 15 characters with an
            // ellipsis at the end.
            for (PoCoworkAttendee attendee : mCoworkInfo.attendanceList) {
                if(attendee.authority == 0)
                    continue;

                if(TextUtils.isEmpty(attendee.name)) {
                    name = attendee.email.split("@")[0];
                } else {
                    name = attendee.name;
                }
                break;
            }
        }

        name = StringUtil.getEllipsizedString(name, 15, TextUtils.TruncateAt.END);

        return name;
    }

    private boolean isTipFormat() {
        return (POShareMgr.getInstance().getFileItem().getFileExtType() == 4 ||
                POShareMgr.getInstance().getFileItem().getFileExtType() == 19 ||
                POShareMgr.getInstance().getFileItem().getFileExtType() == 25);
    }

    /**
     * Saving to PoDrive happens outside this menu, so the share channel is closed right after the
     * request.
     */
    private void requestSaveToPoDrive() {
        POShareMgr.getInstance().requestSaveToPoDrive();
        if (mShareChannel != null) {
            mShareChannel.requestDismiss();
        }
    }

    /**
     * Fragment에서 back button 처리시 구현한다. (return : true   - Back button 동작 종료)
     * */
    @Override
    public boolean onBackPressed() {
        // Logs that the user left without choosing, then returns false so normal back handling
        // carries on.
        Bundle bundle = new Bundle();
        bundle.putString("type_result", "non_select");
        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", bundle);
        return false;
    }

    @Override
    public ShareFmtSpec getFragmentSpec() {
        // Identifies this fragment as the MAIN entry, with its arguments, to the share fragment
        // manager.
        return new ShareFmtSpec(TAG, FmtPOShare.ShareFragmentType.MAIN.ordinal(), getArguments());
    }

    private void showShareLinkPCInstallTooltip() {
        // Any tooltip in the shared slot is cleared first, so this method can be called again (for
        // example on rotation) to re-anchor the popup.
        if(mTooltip != null && mTooltip.isShowing()) {
            mTooltip.dismiss();
        }
        mTooltip = null;

        // A missing first-share time defaults to now. This makes gapTime about 0, so the tooltip
        // stays hidden until saveToPreference records a real time.
        long firstTime = PreferencesUtil.getAppPreferencesLong(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_PC_TOOLTIP_TIME", System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        // Milliseconds to whole seconds. For example, a first share two days ago gives 172800,
        // which passes the 86400 test below.
        long gapTime = (currentTime - firstTime) / 1000; // milliSeconds ->  seconds

        boolean showPCTooltip = PreferencesUtil.getAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_PC_TOOLTIP_NEED_SHOW", true);
        // 최초 링크 공유 후 하루가 지난 경우에만 노출한다.
        if(footerView != null && footerView.isShown() && (gapTime > 86400L) && showPCTooltip) {
            // The SHOWN flag is set as soon as the tooltip is scheduled, and
            // saveToPreferenceForPCToolTip later pairs it with the link flag to clear NEED_SHOW.
            PreferencesUtil.setAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_PC_TOOLTIP_SHOWN", true);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The 500 ms delay lets the footer lay out, so everything is checked again:
                    // the fragment must still be attached, MAIN must still be the top share
                    // fragment, and the footer tip must still be on screen.
                    if(getActivity() == null || isDetached()) {
                        return;
                    }

                    if(mShareChannel == null || mShareChannel.getShareFragmentMgr() == null ||
                            mShareChannel.getShareFragmentMgr().getLastFmtType() != FmtPOShare.ShareFragmentType.MAIN) {
                        return;
                    }
                    View ctrID_PcInstall = footerView.findViewById(R.id.mainContainer);
                    if(!ctrID_PcInstall.isShown()) {
                        return;
                    }
                    if(mTooltip != null && mTooltip.isShowing()) {
                        mTooltip.dismiss();
                    }

                    mTooltip = new PCInstollTolltip(ctrID_PcInstall, getString(R.string.share_main_tip_tooltip));
                    // On phones the tooltip is dismissed at the first scroll, and the scroll
                    // listener then removes itself so it fires only once.
                    if(DeviceUtil.isPhone(mActivity)) {
                        mLvPreset.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {

                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                if (mTooltip != null && mTooltip.isShowing()) {
                                    mTooltip.dismiss();
                                    mLvPreset.setOnScrollListener(null);
                                }
                            }
                        });
                    }
                    mTooltip.showAsDropDown(ctrID_PcInstall);
                }
            }, 500);
        }
    }

    /**
     * 링크 공유를 한번도 하지 않은 경우 링크 공유 tooltip을, 이후에는 PC 설치 tooltip을 보여준다.
     * */
    private void showShareLinkTooltip() {
        // The stored flag also selects the adapter's icon set. Once the link tooltip has been
        // seen, only the PC-install path is tried.
        boolean palMacable = PreferencesUtil.getAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_TOOLTIP_SHOWN", false);
        adapter.setIconResources(palMacable);

        if(palMacable) {
            showShareLinkPCInstallTooltip();
            return;
        }

        // 링크 권한 없이 참여자로 공유된 서비스 사용자에게는 tooltip을 보여주지 않는다.
        if(!(PoLinkUserInfo.getInstance().isKTServiceUser() && isValidCoworkInfo(mCoworkInfo)
                && mCoworkInfo.work.publicAuthority == 0 && isExistInAttendee(mCoworkInfo.attendanceList)) &&
                mShareChannel.getShareFragmentMgr().getLastFmtType() == FmtPOShare.ShareFragmentType.MAIN) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity() == null || isDetached()) {
                        return;
                    }

                    if(mShareChannel != null && mShareChannel.getShareFragmentMgr() != null) {

                        if(mTooltip != null && mTooltip.isShowing()) {
                            mTooltip.dismiss();
                        }

                        // The tooltip anchors to the icon of the first visible list row, which is
                        // the link row unless makeShareItemList removed it.
                        View childView = mLvPreset.getChildAt(0);
                        View viewIcon = childView.findViewById(R.id.ivIcon);
                        mTooltip = new ShareLinkTooltip(viewIcon);
                        mTooltip.showAsDropDown(viewIcon);
                    }
                }
            }, 500);
        }
    }

    private void hideShareLinkTooltip() {
        // The adapter icons are refreshed from the preference, which saveToPreference may have
        // just set to true.
        if(mTooltip != null) {
            mTooltip.dismiss();

            boolean palMacable = PreferencesUtil.getAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_TOOLTIP_SHOWN", false);
            adapter.setIconResources(palMacable);
        }
    }

    private DialogInterface.OnDismissListener mDefaultDialogListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Used by several dialogs. On dismiss, the page event is recorded again and any
            // leftover progress indicator is hidden.
            recordPageEvent();
            if(mShareChannel != null && mShareChannel.isProgressShown()) {
                mShareChannel.requestHideProgress();
            }
        }
    };

    @Override
    public void onResultCoworkInfo(PoResultCoworkGet resultCoworkGet, String caller) {
        // Results can arrive after the fragment has been detached. Nothing is touched in that
        // case.
        if(getActivity() == null || isDetached()) {
            return;
        }

        mCoworkInfo = resultCoworkGet;

        // A queued link action is run instead of the normal refresh. Only one entry is consumed,
        // and the early return skips the progress hide, menu rebuild, share-info update and
        // tooltip below.
        if(operation.size() > 0) {
            String queuedOperation = operation.poll();
            if(queuedOperation.equals(OPERATION_GO_POFORMAT)) {
                OPERATION_GO_POFORMAT();
            } else if(queuedOperation.equals(OPERATION_CREATE_LINK)) {
                OPERATION_CREATE_LINK();
            }
            return;
        }

        if(mShareChannel != null && mShareChannel.isProgressShown()) {
            mShareChannel.requestHideProgress();
        }

        if(!mFileItem.isMyFile) {
            // Reads as: info invalid OR (publicAuthority 0 AND attendees exist AND the user is not
            // among them). For someone else's file, either case means the share was cancelled or
            // the document deleted, so the channel closes.
            if(!isValidCoworkInfo(mCoworkInfo) || mCoworkInfo.work.publicAuthority == 0
                    && getAttendeeCount(mCoworkInfo) > 0 && !isExistInAttendee(mCoworkInfo.attendanceList)) {
                Toast.makeText(getActivity(), getString(R.string.failCancelShareOrDeletedDoc), Toast.LENGTH_SHORT).show();
                if(mShareChannel != null)
                    mShareChannel.requestDismiss();
                return;
            }

            // The menu is built again now that cowork info can decide which rows to remove for
            // this file.
            makeShareItemList();
        }

        // The share-status row appears only for valid, shared work with non-zero publicAuthority
        // or at least one attendee. If the main container is already visible it fades in by
        // itself; otherwise showMainContainer below fades in everything together.
        if(isValidCoworkInfo(mCoworkInfo) && mCoworkInfo.work.isShared &&
                (mCoworkInfo.work.publicAuthority != 0 || POShareMgr.getInstance().getAttendeeCount(mCoworkInfo) > 0)) {
            updateShareInfo();
            if(mRlMainContainer.isShown()) {
                showShareInfo();
            }
        } else {
            mRlShareInfo.setVisibility(View.GONE);
        }

        showMainContainer();
        // A tooltip is started only when none is showing, so repeated results do not stack popups.
        if(mTooltip == null || !mTooltip.isShowing()) {
            showShareLinkTooltip();
        }
    }

    @Override
    public void onResultCreateWebLink(int publicAuthority, ArrayList<PoCoworkAttendee> attendanceList, ArrayList<PoCoworkAttendee> eslAttendeeList) {
        if(mShareChannel != null && mShareChannel.isProgressShown()) {
            mShareChannel.requestHideProgress();
        }

        // The chooser uses the manager's current file and the publicAuthority returned by the
        // server. Result code 100 then tells the hosting activity that a link was made.
        FmFileItem fileItem = POShareMgr.getInstance().getFileItem();
        POShareMgr.getInstance().showShareLinkAppList(fileItem, callback, publicAuthority);
        getActivity().setResult(100);

        Bundle bundle = new Bundle();
        bundle.putString("type_result", "share_link_complete");
        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", bundle);
    }

    @Override
    public void onResultMultiWebLink(ArrayList<FmFileItem> successlist, ArrayList<FmFileItem> faillist, int sharedCount) {
        if(mShareChannel != null && mShareChannel.isProgressShown()) {
            mShareChannel.requestHideProgress();
        }

        // If every returned file is the user's own and sharedCount is 0, the failure dialog is
        // shown. If sharedCount equals the size of faillist, the chooser opens for successlist.
        // Otherwise the already-shared files from successlist and the failed ones are combined and
        // offered in the partial-failure dialog.
        if(POShareMgr.getInstance().isAllMyFile(successlist) && sharedCount == 0) {
            showMultiWebLinkFailDlg();

        } else if (sharedCount == faillist.size()) {
            POShareMgr.getInstance().showShareLinkAppList(successlist, callback, successlist.size());

        } else {
            ArrayList<FmFileItem> sharedfilelist = POShareMgr.getInstance().getSharedFileList(successlist);
            ArrayList<FmFileItem> totalFailList = new ArrayList<>();
            totalFailList.addAll(sharedfilelist);
            totalFailList.addAll(faillist);
            showPartialMultiWebLinkFailDlg(sharedCount, totalFailList);
        }

        getActivity().setResult(100);

        Bundle bundle = new Bundle();
        bundle.putString("type_result", "share_link_complete");
        FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "share_list_open", bundle);
    }

    @Override
    public void onResultReShare(ArrayList<PoCoworkAttendee> successlist, ArrayList<PoCoworkAttendee> faillist) {
    }

    @Override
    public void onResultFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
        // Result code 117 goes to the common response error handler on the file manager activity,
        // and nothing else runs.
        if(resData.getResult().resultCode == 117) {
            PoLinkResponseErrorHandler.getInstance().handleResponseError(CommonContext.getFmActivity(), resData.getResult().resultCode);
            return;

        } else if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 4) { // 파일 정보 받아오기 실패
            String strToast = getString(R.string.string_filemanager_webstorage_wait);
            if(resData.getResult().resultCode == 209) { // 문서 삭제되었을 경우
                strToast = getString(R.string.failCancelShareOrDeletedDoc);
            }

            if(mShareChannel != null) {
                Toast.makeText(getActivity(), strToast, Toast.LENGTH_SHORT).show();
                mShareChannel.requestHideProgress();
                mShareChannel.requestDismiss();
            }
            return;

        } else if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 18) { // weblink 만들기 실패
            String strToast = getString(R.string.string_weblink_creation_failed);

            if(resData.getResult().resultCode == 2105 ||
                    resData.getResult().resultCode == 162) { // 외부 공유 권한 없음 메시지
                strToast = getString(R.string.team_plan_not_external_file_permission);
            }

            DlgFactory.createDefaultDialog(getActivity(), null, 0, strToast, getString(R.string.confirm), null, null, false, null).show();
            if(mShareChannel != null) {
                mShareChannel.requestHideProgress();
            }
            return;
        }
    }

    @Override
    public void onHttpFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
        if(!isMyCallback(reqData, TAG) && !TAG.equalsIgnoreCase(FmtPOShareLink.TAG)) {
            return;
        }

        // On a network failure, progress is hidden, a no-connection toast is shown on the file
        // manager activity, and the share channel steps back once.
        if(mShareChannel != null) {
            if(mShareChannel.isProgressShown()) {
                mShareChannel.requestHideProgress();
            }

            Activity activity = CommonContext.getFmActivity();
            Toast.makeText(activity, activity.getString(R.string.string_alertnotconnectedtointernet), Toast.LENGTH_SHORT).show();
            mShareChannel.requestBackPressed();
        }
    }

    private void showMultiWebLinkFailDlg() {
        // No buttons act here. Dismissing the dialog only records the page event again.
        Dialog dlg = DlgFactory.createDefaultDialog(getContext(), null, 0, getString(R.string.string_weblink_creation_failed), getString(R.string.confirm), null, null, true, null);

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                recordPageEvent();
            }
        });
        dlg.show();
        recordDlgPopUpEvent(mLogData.getDocPage(), "FailCreateLink1");
    }

    private void showPartialMultiWebLinkFailDlg(int successCount, final ArrayList<FmFileItem> targetList) {
        // The message shows successCount. Confirm opens the chooser for targetList with its size
        // as the count, and cancel only logs.
        String strMessage = getString(R.string.share_main_multi_create_link_partial_fail, successCount);
        Dialog dlg = DlgFactory.createDefaultDialog(getContext(), null, 0, strMessage, getString(R.string.confirm), getString(R.string.cancel), null, true,
                new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositiveItem, boolean bNegativeItem, boolean bNeutralItem, int requestId) {
                if (bPositiveItem) {
                    POShareMgr.getInstance().showShareLinkAppList(targetList, callback, targetList.size());
                    recordPopupEvent(mLogData.getDocPage(), "FailCreateLink2", "Share");
                } else if (bNegativeItem) {
                    recordPopupEvent(mLogData.getDocPage(), "FailCreateLink2", "Cancel");
                }
            }
        });
        dlg.setOnDismissListener(mDefaultDialogListener);
        dlg.show();
        recordDlgPopUpEvent(mLogData.getDocPage(), "FailCreateLink2");
    }

    private void showMultiExStorageDlg() {
        // Shown when no file in the list can take a link. The default dismiss listener then clears
        // any progress.
        Dialog dlg = DlgFactory.createDefaultDialog(getContext(), null, 0, getString(R.string.share_main_multi_ex_storage_desc), getString(R.string.confirm), null, null, true, null);

        dlg.setOnDismissListener(mDefaultDialogListener);
        dlg.show();
        recordDlgPopUpEvent(mLogData.getDocPage(), "NotiPODDoc1");
    }

    private void showMultiShareDlg() {
        // The text shows how many files can be shared. isOrangeUser accounts get a variant string
        // with the same count.
        int sharableCount = POShareMgr.getInstance().getSharableItemCount(mFileItemList);
        String strShare = getString(R.string.share_main_multi_share_desc, sharableCount);

        if(PoLinkUserInfo.getInstance().isOrangeUser()) {
            strShare = getString(R.string.share_main_multi_share_desc_onrange, sharableCount);
        }

        Dialog dlg = DlgFactory.createDefaultDialog(getContext(), null, 0, strShare, getString(R.string.share), getString(R.string.cancel), null, false,
                multiShareDialogListener);
        dlg.setOnDismissListener(mDefaultDialogListener);
        dlg.show();
        recordDlgPopUpEvent(mLogData.getDocPage(), "NotiPODDoc2");
    }

    private DialogListener multiShareDialogListener = new DialogListener() {
        @Override
        public void onClickDialogItem(boolean bPositiveItem, boolean bNegativeItem, boolean bNeutralItem, int requestId) {
            // Confirming re-checks the network. It then requests links only for the sharable
            // subset from getSharableList, and the answer comes back in onResultMultiWebLink.
            if (bPositiveItem) {
                if (!DeviceUtil.isNetworkEnable(getContext())) {
                    Toast.makeText(getContext(), getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT).show();
                    return;
                }

                saveToPreference();
                hideShareLinkTooltip();
                recordPopupEvent(mLogData.getDocPage(), "NotiPODDoc2", "Share");
                if (mShareChannel != null) {
                    String strProgress = getString(R.string.share_main_create_link);
                    mShareChannel.requestShowProgress(strProgress);

                    ArrayList<FmFileItem> sharableItems = POShareMgr.getInstance().getSharableList(mFileItemList);
                    POShareMgr.getInstance().requestCoworkWebLink(TAG, sharableItems, 1, false);
                }

            } else if (bNegativeItem) {
                recordPopupEvent(mLogData.getDocPage(), "NotiPODDoc2", "Cancel");
            }
        }
    };

    private void showGuestLoginInduceShareDialog() {
        Dialog dlg = DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.guest_after_login_use_dlg), R.drawable.pop_special_ico_bell,
                mActivity.getString(R.string.guest_after_login_use_share_dlg), mActivity.getString(R.string.login), mActivity.getString(R.string.guest_login_later),
                null, false, new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositiveItem, boolean bNegativeItem, boolean bNeutralItem, int requestId) {
                // Login starts the switch-login flow with request code 13000. Any other button,
                // including dismissal through a button, is logged as "Later".
                if (bPositiveItem) { // login
                    PoLinkGuestLoginOperator.getInstance().startSwitchLogin(mActivity, 13000);
                    recordPopupEvent("GuestLoginPopup", null, "Login");
                } else {
                    recordPopupEvent("GuestLoginPopup", null, "Later");
                }
            }
        });

        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                recordPageEvent();
            }
        });

        dlg.show();

        recordDlgPopUpEvent("GuestLoginPopup", null);
    }

    /**
     * 변경된 Configuration 내용을 적용하기 위해 사용한다.
     * @see android.app.Activity#onConfigurationChanged(Configuration)
     * */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // On phones, a visible tooltip is re-created through the PC-install path after a
        // configuration change, but only once the link tooltip flag is set. That method dismisses
        // the old popup first.
        super.onConfigurationChanged(newConfig);

        if(DeviceUtil.isPhone(mActivity) && mTooltip != null && mTooltip.isShowing() &&
                PreferencesUtil.getAppPreferencesBool(mActivity, "PoLink_COMMON_pref", "COMMON_SHARE_LINK_TOOLTIP_SHOWN", false)) {
            showShareLinkPCInstallTooltip();
        }
    }

    @Override
    public void OnTeamPropertiesResult(PoResultTeamProperties info, int apiSubCategory) {
        // Called with the sub category passed to requestGetTeamProperties. The progress shown
        // before the request is hidden in every case.
        if(mShareChannel != null) {
            mShareChannel.requestHideProgress();
        }

        // Both external sharing and external file permission must be enabled before either action
        // goes ahead.
        if(info.externalShared && info.externalFilePermission) {
            // Sub category 5 came from inviting users and 4 from e-mail attach. This success path
            // clears the team listener too.
            if(apiSubCategory == 5) {
                onAddUser(mFileItem);
            } else if(apiSubCategory == 4) {
                ArrayList<FmFileItem> array = new ArrayList<>();
                array.add(POShareMgr.getInstance().getFileItem());
                POShareMgr.getInstance().requestEmailAttach();
                if (mShareChannel != null) {
                    mShareChannel.requestDismiss();
                }
            }
            PoLinkTeamOperator.getInstance().setTeamPropertiesListener(null);
            return;
        }

        // On refusal, the listener is cleared and a permission dialog explains why the action
        // stopped. The share channel stays open.
        PoLinkTeamOperator.getInstance().setTeamPropertiesListener(null);
        String text = mActivity.getString(R.string.team_plan_not_external_file_permission);
        DlgFactory.createDefaultDialog(getActivity(), null, 0, text, getString(R.string.confirm), null, null, false, null).show();
    }

    @Override
    public void OnTeamPlanHttpFail(PoHttpRequestData reqData, int errorCode, int cmdType) {
        // Team request failures are handled like onHttpFail: progress is hidden, a no-connection
        // toast is shown and the channel steps back once.
        if(mShareChannel != null) {
            if(mShareChannel.isProgressShown()) {
                mShareChannel.requestHideProgress();
            }

            Activity activity = CommonContext.getFmActivity();
            Toast.makeText(activity, activity.getString(R.string.string_alertnotconnectedtointernet), Toast.LENGTH_SHORT).show();
            mShareChannel.requestBackPressed();
        }
    }
}
