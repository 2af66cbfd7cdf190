/*
 * Drives the home screen toolbar: it builds the navigation icon, the title views and the Zip
 * encoding bar once, then shows, hides and checks the options menu items to match the current
 * storage, panel and user state read from the controller. User actions on the menu, the title
 * popup and the encoding spinner are turned into listener calls, and Chromecast channel events are
 * passed to the same listener. The menu item fields stay null until setupMenu runs from
 * onCreateOptionsMenu or onPrepareOptionsMenu. The mIsSetup flag gates updateActionBar and its
 * helpers until then. The host must call onResume, onPause and onDestroy so the cast channel and
 * media route button are registered and released in pairs.
 */
package com.privenex.service.mgr;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.privenex.ServiceMenuUtil;
import com.privenex.akaribbon.rule.ui.CheckableRelativeLayout;
import com.privenex.common.CustomMenuItem;
import com.privenex.common.PermissionManager;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.firebase.analytics.FirebaseAnalyticsUtil;
import com.privenex.office.link.R;
import com.privenex.ppl.sendanywhere.PplSendAnywhere;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.service.component.FolderPathPopupWindow;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.statistics.chromecast.PoChromeCastChannel;
import com.privenex.statistics.chromecast.PoChromeCastReflectionAPI;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.util.ArrayList;

/**
 * Implements PoChromeCastChannel so the Chromecast reflection layer can report file playback,
 * availability changes and cast clicks back through this object.
 */
public class ActNHomeActionBarMgr implements PoChromeCastChannel {

    /**
     * The host activity, used for inflating menus and views, for resources and to deliver back
     * presses from the folder popup.
     */
    private final AppCompatActivity mActivity;
    private final Toolbar mToolbar;
    private final ActNHomeActionBarListener mListener;

    private final ActionBar mActionBar;
    /**
     * Source of all UI state read here: action mode, panel visibility, storage type, storage stack
     * and sort type.
     */
    private final UIHomeControllerChannel mUIController;

    /**
     * Kept so updateNavigateIcon can animate between the burger and arrow states on the same
     * drawable that is installed as the home indicator.
     */
    private MaterialMenuDrawable mNaviIcon;

    /**
     * Title views swapped into the action bar custom slot: the logo while a side panel is open,
     * the button for folder paths, and the Zip view with the encoding spinner.
     */
    private ImageView mIvLogoTitle;
    private Button mBtnTitle;
    private Spinner mZipSpinner;
    private View mZipCustomView;

    /**
     * Menu item handles are looked up once in setupMenu and reused, so they refer to the menu
     * passed in at that time.
     */
    private Menu mMenu;
    private MenuItem mZipExtract;
    private MenuItem mTextSearch;
    private MenuItem mSort;
    private MenuItem mSortByFavoriteDate;
    private MenuItem mSortByName;
    private MenuItem mSortByType;
    private MenuItem mSortBySize;
    private MenuItem mSortByDate;
    private MenuItem mSortByShareOwner;
    private MenuItem mSortByGroup;
    private MenuItem mPartialUpload;
    private MenuItem mAddFolder;
    private MenuItem mPremium;
    private MenuItem mCast;
    private MenuItem mSetting;
    private MenuItem mReceiveSendAnywhere;
    private MenuItem mPcConnect;
    /**
     * Wraps the share item so it can carry a badge count for new messages.
     */
    private CustomMenuItem mShare;
    private MenuItem mSetAdInfo;
    /**
     * False until setupMenu has filled the menu item fields; updateActionBar returns early while
     * it is false, because every menu field would still be null.
     */
    private boolean mIsSetup = false;

    /**
     * Callbacks the host implements; this manager only changes toolbar state and leaves
     * navigation, sorting, extraction and settings to the listener.
     */
    public interface ActNHomeActionBarListener {
        void onClickHome();
        void onClickFolder(FmFileItem item);

        void onClickSearch();
        void onClickAddFolder();
        void onClickCommunication();
        void onClickSetting();
        void onClickPremium();
        void onClickPcConnect(String from);

        void onClickSortType(ESortType type);

        void onClickZipExtract();
        void onZipEncodingChanged(int index);

        void onClickPartialUploadSetting();

        void onClickAdOptionSetting();

        void onClickChromcast();
        void onChromecastExcuteFileItem(FmFileItem fileItem);
        void onChromecastStatusChanged(boolean bStatus);
    }

    /**
     * setSupportActionBar must run before getSupportActionBar, otherwise mActionBar would not be
     * the toolbar's action bar; initialize then builds the views that later updates swap in.
     */
    public ActNHomeActionBarMgr(AppCompatActivity activity, Toolbar toolbar, UIHomeControllerChannel controller, ActNHomeActionBarListener listener) {
        mActivity = activity;
        mToolbar = toolbar;
        mActivity.setSupportActionBar(mToolbar);
        mActionBar = activity.getSupportActionBar();
        mUIController = controller;
        mListener = listener;
        initialize();
    }

    /**
     * Builds views that never change between updates; nothing is attached to the bar here except
     * the home indicator, since updateActionBar decides which custom view is shown.
     */
    public void initialize() {
       // Starts as a white burger icon; updateNavigateIcon later animates it to an arrow only for
       // Zip storage.
       mNaviIcon = new MaterialMenuDrawable(mActivity, Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);
        mNaviIcon.setIconState(MaterialMenuDrawable.IconState.BURGER);
        mActionBar.setHomeAsUpIndicator(mNaviIcon);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        mIvLogoTitle = new ImageView(mActivity);
        mIvLogoTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mIvLogoTitle.setImageResource(R.drawable.cmd_navi_ico_logo);
        mIvLogoTitle.setBackgroundResource(R.drawable.translucent);

        // Single line with end ellipsis so long folder names are cut with trailing dots instead of
        // wrapping the toolbar; text size comes from a pixel dimension, so COMPLEX_UNIT_PX keeps
        // it unscaled.
        mBtnTitle = new Button(mActivity);
        mBtnTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mBtnTitle.setBackgroundResource(R.drawable.btn_action_bg);
        mBtnTitle.setSingleLine();
        mBtnTitle.setEllipsize(TextUtils.TruncateAt.END);
        mBtnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.titleTextSize));
        mBtnTitle.setTextColor(Color.WHITE);
        mBtnTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps on the title are ignored during action mode so the path popup cannot open
                // over a selection.
                if(mUIController.isActionMode()) return;

                EStorageType currentType = mUIController.getUIStatus().getStorageType();
                ArrayList<FmFileItem> stack = mUIController.getUIStatus().getStorageStack();
                // The popup's back button is enabled only when at least two entries are on the
                // storage stack; with one or zero entries there is no parent folder to go to.
                boolean isBackEnabled = stack.size() >= 2;
                FolderPathPopupWindow popupWindow = new FolderPathPopupWindow(view);
                popupWindow.makeFolderList(currentType, stack);
                popupWindow.setBackButtonEnable(isBackEnabled);
                popupWindow.setFolderPathClickListener(new FolderPathPopupWindow.FolderPathPopupWindowListener() {
                    @Override
                    public void onClickFolder(FmFileItem fileItem) {
                        mListener.onClickFolder(fileItem);
                    }

                    @Override
                    public void onClickBack() {
                        // Back goes through the activity's own back handling rather than a
                        // listener call, so it follows whatever the activity does on a hardware
                        // back press.
                        mActivity.onBackPressed();
                    }
                });
                popupWindow.show();
            }
        });

        // Must run before registMediaRouteButton in onCreateOptionsMenu, which attaches the media
        // route button to the cast menu item.
        PoChromeCastReflectionAPI.initMediaRouterObject(mActivity);

        // Zip 보기 일때 나오는 ActionBar
        mZipCustomView = LayoutInflater.from(mActivity).inflate(R.layout.fmt_zip_custom_actionmode, null);
        mZipSpinner = (Spinner) mZipCustomView.findViewById(R.id.encoding_spinner);
        // Each entry of the encoding array becomes one spinner row; the row position, not its
        // text, is what onZipEncodingChanged receives.
        String[] encodingTypeArray = mActivity.getResources().getStringArray(R.array.zip_encoding_type_array);
        ArrayList<CharSequence> arraySpinner = new ArrayList<CharSequence>();
        for (String type : encodingTypeArray) {
            arraySpinner.add(type);
        }
        mZipSpinner.setAdapter(new ZipExtractAdapter(mActivity, arraySpinner));
        // Preselects the eighth entry, so the encoding array must hold at least eight items.
        mZipSpinner.setSelection(7);
        mZipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is forwarded as is; for example picking the third row reports index
                // 2.
                if (mListener != null) {
                    mListener.onZipEncodingChanged(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Caches every menu item by id and wraps the share item; mMenu is also kept because
     * onOptionsItemSelected reads check states back from it.
     */
    private void setupMenu(Menu menu) {
        mMenu = menu;
        mZipExtract = menu.findItem(R.id.zipExtract);
        mTextSearch = menu.findItem(R.id.text_search);
        mSort = menu.findItem(R.id.sort);
        mSortByFavoriteDate = menu.findItem(R.id.sortByFavoriteDate);
        mSortByName = menu.findItem(R.id.sortByName);
        mSortByType = menu.findItem(R.id.sortByType);
        mSortBySize = menu.findItem(R.id.sortBySize);
        mSortByDate = menu.findItem(R.id.sortByDate);
        mSortByShareOwner = menu.findItem(R.id.sortByShareOwner);
        mSortByGroup = menu.findItem(R.id.sortByGroup);
        mAddFolder = menu.findItem(R.id.addFolder);
        mPremium = menu.findItem(R.id.premium);
        mCast = menu.findItem(R.id.media_route_menu_item);
        mSetting = menu.findItem(R.id.setting);

        mReceiveSendAnywhere = menu.findItem(R.id.send_anywhere);
        mPcConnect = menu.findItem(R.id.pc_connect);
        mPartialUpload = menu.findItem(R.id.partialUpload);

        mSetAdInfo = menu.findItem(R.id.ad_info);

        MenuItem shareItem = menu.findItem(R.id.share);
        mShare = new CustomMenuItem(mActivity, shareItem);
    }

    /**
     * Registers this object as the cast channel while the activity is in the foreground; onPause
     * must undo it.
     */
    public void onResume() {
        PoChromeCastReflectionAPI.registChromeCastChannel(mActivity, this);
    }

    public void onPause() {
        PoChromeCastReflectionAPI.unregistChromeCastChannel(this);
    }

    /**
     * Releases the media route button that onCreateOptionsMenu registered.
     */
    public void onDestroy() {
        PoChromeCastReflectionAPI.unregistMediaRouteButton();
    }

    /**
     * Opening or closing the navigation drawer changes which items and title view apply, so both
     * events rebuild the whole bar.
     */
    public void onNavigatorOpened() {
        updateActionBar();
    }

    public void onNavigatorClosed() {
        updateActionBar();
    }

    /**
     * Zip storage gets its own layout; every other storage goes through the menu, title and icon
     * updates in that order.
     */
    public void updateActionBar() {
        if (!mIsSetup) return;

        if (mUIController.getUIStatus().getStorageType().equals(EStorageType.Zip)) {
            mZipExtract.setVisible(true);

            // Guest users still see the extract item but it is disabled; this branch only disables
            // it and does not enable it again.
            if (PoLinkUserInfo.getInstance().isGuestUser()) {
                mZipExtract.setEnabled(false);
            }

            // In Zip view the only visible action is extract, so every other item is hidden here.
            mTextSearch.setVisible(false);
            mSort.setVisible(false);
            mAddFolder.setVisible(false);
            mPremium.setVisible(false);
            mCast.setVisible(false);
            mSetting.setVisible(false);

            mReceiveSendAnywhere.setVisible(false);
            mPcConnect.setVisible(false);
            mShare.setVisible(false);

            mPartialUpload.setVisible(false);

            mSetAdInfo.setVisible(false);

            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
            // Shows the inflated Zip view with the encoding spinner in place of any title.
            mActionBar.setCustomView(mZipCustomView, lp);
            updateNavigateIcon();
        }
        else {
            updateActionBarMenu();
            updateActionBarTitle();
            updateNavigateIcon();
        }
    }

    /**
     * Order matters: items are inflated and the cast item adjusted, then cached, then the flag is
     * set so updateActionBar can run, and only after that is the media route button registered on
     * the cached menu.
     */
    public void onCreateOptionsMenu(Menu menu) {
        mActivity.getMenuInflater().inflate(R.menu.act_n_home, menu);
        ServiceMenuUtil.updateMenuItemForMediaRouteByTarget(mActivity, menu, R.id.media_route_menu_item);
        setupMenu(menu);
        mIsSetup = true;
        updateActionBar();
        PoChromeCastReflectionAPI.registMediaRouteButton(menu, R.id.media_route_menu_item);
    }

    /**
     * Falls back to setting up the menu here if onCreateOptionsMenu has not already done it, so
     * the fields are filled before the sort checks below use them.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        if (!mIsSetup) {
            setupMenu(menu);
            mIsSetup = true;
            updateActionBar();
        }

        // Update Sorting Menu Status
        final ESortType currentSortType = mUIController.getUIStatus().getSortType();
        // Exactly one sort item ends checked, the one equal to the controller's sort type; if it
        // matches none, all are unchecked.
        mSortByName.setChecked(currentSortType.equals(ESortType.Name));
        mSortByType.setChecked(currentSortType.equals(ESortType.DocType));
        mSortBySize.setChecked(currentSortType.equals(ESortType.Size));
        mSortByDate.setChecked(currentSortType.equals(ESortType.Date));
        mSortByFavoriteDate.setChecked(currentSortType.equals(ESortType.FavoriteDate));
        mSortByShareOwner.setChecked(currentSortType.equals(ESortType.ShareOwner));
        mSortByGroup.setChecked(currentSortType.equals(ESortType.Group));

        // Update Noticicaion Count
        int cowork = PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount();
        int orange = PoLinkCoworkManager.getInstance().getData().getUnreadCount();
        if (PoLinkServiceUtil.isNewNotice(mActivity)) {
            cowork++;
        }
        if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
            setNewMessageCount(cowork);
        }
        else {
            setNewMessageCount(cowork + orange);
        }
    }

    /**
     * Always returns true, so the activity treats every item as handled; during action mode the
     * tap is swallowed with no listener call and no log.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mUIController.isActionMode()) {
            return true;
        } else {
            // Logging happens before dispatch and covers only the five ids in
            // recordOptionsItemEvent, whichever branch follows.
            recordOptionsItemEvent(item.getItemId());
            if (item.getItemId() == R.id.sortByName || item.getItemId() == R.id.sortByType || item.getItemId() == R.id.sortBySize || item.getItemId() == R.id.sortByDate || item.getItemId() == R.id.sortByShareOwner || item.getItemId() == R.id.sortByGroup || item.getItemId() == R.id.sortByFavoriteDate) {
                // Checks only the tapped sort item and unchecks the rest, then reads the states
                // back from the menu to pick the sort type. Tapping sortBySize, for example,
                // leaves only size checked, so Size is sent to the listener.
                mSortByName.setChecked(R.id.sortByName == item.getItemId());
                mSortByType.setChecked(R.id.sortByType == item.getItemId());
                mSortBySize.setChecked(R.id.sortBySize == item.getItemId());
                mSortByDate.setChecked(R.id.sortByDate == item.getItemId());
                mSortByFavoriteDate.setChecked(R.id.sortByFavoriteDate == item.getItemId());
                mSortByShareOwner.setChecked(R.id.sortByShareOwner == item.getItemId());
                mSortByGroup.setChecked(R.id.sortByGroup == item.getItemId());

                ESortType sortType = ESortType.Unknown;
                if (mMenu.findItem(R.id.sortByName).isChecked()) {
                    sortType = ESortType.Name;
                } else if (mMenu.findItem(R.id.sortByType).isChecked()) {
                    sortType = ESortType.DocType;
                } else if (mMenu.findItem(R.id.sortBySize).isChecked()) {
                    sortType = ESortType.Size;
                } else if (mMenu.findItem(R.id.sortByDate).isChecked()) {
                    sortType = ESortType.Date;
                } else if (mMenu.findItem(R.id.sortByFavoriteDate).isChecked()) {
                    sortType = ESortType.FavoriteDate;
                } else if (mMenu.findItem(R.id.sortByShareOwner).isChecked()) {
                    sortType = ESortType.ShareOwner;
                } else if (mMenu.findItem(R.id.sortByGroup).isChecked()) {
                    sortType = ESortType.Group;
                }

                // Unknown stays only if no sort item reads as checked, and in that case the
                // listener is not called.
                if (!sortType.equals(ESortType.Unknown)) {
                    mListener.onClickSortType(sortType);
                }
            } else if (item.getItemId() == R.id.premium) {
                mListener.onClickPremium();
            } else if (item.getItemId() == R.id.setting) {
               mListener.onClickSetting();
            }
            else if(item.getItemId() == R.id.send_anywhere) {
                // The last argument is true only when the user is not flagged ad-do-not-show and
                // has no ad-free time left. The event is then reported to Firebase under
                // sendanywhere with its source.
                PplSendAnywhere.receive(mActivity, 21000, !PoLinkUserInfo.getInstance().isAdDoNotShowUser() && !PoLinkServiceUtil.isRemainAdFreeTime(mActivity));
                Bundle bundle = new Bundle();
                bundle.putString("execute_from", "receive_fb_menulist");
                FirebaseAnalyticsUtil.addFirebaseAnlyticsEvent(mActivity, "sendanywhere", bundle);
            }
            else if (item.getItemId() == R.id.addFolder) {
                mListener.onClickAddFolder();
            } else if (item.getItemId() == R.id.share) {
                mListener.onClickCommunication();
            } else if (item.getItemId() == R.id.text_search) {
                mListener.onClickSearch();
            } else if(item.getItemId() == R.id.pc_connect) {
                // The string tells the listener the PC connect request came from the overflow
                // menu.
                mListener.onClickPcConnect("PATH_OVER_FLOW_MENU");
            }
            else if (item.getItemId() == android.R.id.home) {
                mListener.onClickHome();
            }
            else if (item.getItemId() == R.id.zipExtract) {
                mListener.onClickZipExtract();
            }
            else if (item.getItemId() == R.id.partialUpload) {
                mListener.onClickPartialUploadSetting();
            }
            else if (item.getItemId() == R.id.ad_info) {
                mListener.onClickAdOptionSetting();
            }
            return true;
        }
    }
    /**
     * Records a click for the new folder, PC connect, receive, sort and setting items; any other
     * id is not logged.
     */
    private void recordOptionsItemEvent(final int menuId) {
        switch (menuId) {
            case R.id.addFolder:
                PoHomeLogMgr.getInstance().recordClickEvent("OverFlowMenu", "NewFoler"); break;
            case R.id.pc_connect:
                PoHomeLogMgr.getInstance().recordClickEvent("OverFlowMenu", "InstallPCOffice"); break;
            case R.id.send_anywhere:
                PoHomeLogMgr.getInstance().recordClickEvent("OverFlowMenu", "sendanywhere.overflowmenu.receive"); break;
            case R.id.sort:
                PoHomeLogMgr.getInstance().recordClickEvent("OverFlowMenu", "Sort"); break;
            case R.id.setting:
                PoHomeLogMgr.getInstance().recordClickEvent("OverFlowMenu", "Setting"); break;
        }
    }

    /**
     * Sets menu visibility for non-Zip storage; sort items are handled separately in
     * updateActionBarMenuSort at the end.
     */
    private void updateActionBarMenu() {
        UIHomeStatus uiHomeStatus = mUIController.getUIStatus();

        // Extract belongs only to the Zip layout, so it is hidden whenever this path runs.
        mZipExtract.setVisible(false);

        // While the navigation drawer or the right panel is open, search and new folder are
        // hidden.
        if (mUIController.isNavigationShow()) {
            mTextSearch.setVisible(false);
            mAddFolder.setVisible(false);
            mPremium.setVisible(true);
        } else if (mUIController.isRightPanelShow()) {
            mTextSearch.setVisible(false);
            mAddFolder.setVisible(false);
            mPremium.setVisible(true);
        } else {
            // Search shows only for storage that is neither external nor a cloud drive.
            mTextSearch.setVisible(!uiHomeStatus.getStorageType().isExtStorageType() && !uiHomeStatus.getStorageType().isCloudDriveType());
            // True for premium users on a cloud drive. Otherwise, on KitKat with ExtSdcard it is
            // false, else true for cloud, local or FileBrowser storage. For example a non-premium
            // user on KitKat viewing ExtSdcard gets no new folder item.
            boolean isAddFolder = PoLinkUserInfo.getInstance().isPremiumServiceUser() && uiHomeStatus.getStorageType().isCloudDriveType() || ((DeviceUtil.isKitkat() && uiHomeStatus.getStorageType() == EStorageType.ExtSdcard) ? false : (uiHomeStatus.getStorageType().isCloudDriveType() || uiHomeStatus.getStorageType().isLocalStorageType() || uiHomeStatus.getStorageType().equals(EStorageType.FileBrowser) || PoLinkUserInfo.getInstance().isGuestUser() && uiHomeStatus.getStorageType().isLocalStorageType()));
            mAddFolder.setVisible(isAddFolder);
            mPremium.setVisible(true);
        }

        PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext()).getBoolean("KeyUseAutoLocalSynchronize", false);
        PermissionManager.getInstance().hasStoragePermission(mActivity);

        mActionBar.setDisplayHomeAsUpEnabled(true);
        // The cast item appears only when the Chromecast library is present in the build.
        mCast.setVisible(PoChromeCastReflectionAPI.isImportChromeCastLibrary());
        mShare.getMenuItem().setVisible(true);
        mSetting.setVisible(false);

        mReceiveSendAnywhere.setVisible(false);
        // Premium ends hidden on every path, since these steps hide it after the branch above set
        // it.
        mPremium.setVisible(false);
        mPcConnect.setVisible(false);
        if(PoLinkUserInfo.getInstance().isBasicServiceUser() || PoLinkUserInfo.getInstance().isOrangeFreeUser()) {
            mPremium.setVisible(false);
        } else {
            mPremium.setVisible(false);
        }
        // The PC connect item gets its install title even though it stays hidden here.
        mPcConnect.setTitle(R.string.pc_office_install_title);

        mPartialUpload.setVisible(false);

        mSetAdInfo.setVisible(false);

        updateActionBarMenuSort();
    }

    /**
     * Sort items are hidden with any panel open and on Home; elsewhere each item is shown by its
     * bit in the storage type's supported options mask.
     */
    private void updateActionBarMenuSort() {
        if (mUIController.isNavigationShow() || mUIController.isRightPanelShow()) {
            mSort.setVisible(false);
            mSortByName.setVisible(false);
            mSortByType.setVisible(false);
            mSortBySize.setVisible(false);
            mSortByDate.setVisible(false);
            mSortByFavoriteDate.setVisible(false);
            mSortByShareOwner.setVisible(false);
            mSortByGroup.setVisible(false);
        } else {
            final EStorageType currentStorageType = mUIController.getUIStatus().getStorageType();
            // The checks here follow the sort type stored on the storage type, not the
            // controller's UI status that onPrepareOptionsMenu uses.
            final ESortType currentSortType = currentStorageType.getCurrentSortType();

            int nSupportedSortOption = currentStorageType.getSupportSortOption();
            if(currentStorageType.equals(EStorageType.Home)) {
                mSort.setVisible(false);
                mSortByName.setVisible(false);
                mSortByType.setVisible(false);
                mSortBySize.setVisible(false);
                mSortByDate.setVisible(false);
                mSortByFavoriteDate.setVisible(false);
                mSortByShareOwner.setVisible(false);
                mSortByGroup.setVisible(false);
            } else {
                mSort.setVisible(true);
                // Bits map as name 0x1, type 0x2, size 0x4, date 0x8, share owner 0x10, group 0x20
                // and favorite date 0x40. A mask of 0x0B, for example, shows name, type and date
                // and hides the rest.
                mSortByName.setVisible((nSupportedSortOption & 0x1) > 0);
                mSortByType.setVisible((nSupportedSortOption & 0x2) > 0);
                mSortBySize.setVisible((nSupportedSortOption & 0x4) > 0);
                mSortByDate.setVisible((nSupportedSortOption & 0x8) > 0);
                mSortByFavoriteDate.setVisible((nSupportedSortOption & 0x40) > 0);
                mSortByShareOwner.setVisible((nSupportedSortOption & 0x10) > 0);
                mSortByGroup.setVisible((nSupportedSortOption & 0x20) > 0);

                mSortByName.setChecked(currentSortType.equals(ESortType.Name));
                mSortByType.setChecked(currentSortType.equals(ESortType.DocType));
                mSortBySize.setChecked(currentSortType.equals(ESortType.Size));
                mSortByDate.setChecked(currentSortType.equals(ESortType.Date));
                mSortByFavoriteDate.setChecked(currentSortType.equals(ESortType.FavoriteDate));
                mSortByShareOwner.setChecked(currentSortType.equals(ESortType.ShareOwner));
                mSortByGroup.setChecked(currentSortType.equals(ESortType.Group));
            }

            // For guests the whole sort menu is hidden in FileBrowser, Favorite, CoworkShare and
            // NewShare, overriding the mask result above.
            if(PoLinkUserInfo.getInstance().isGuestUser()) {
                final UIHomeStatus uiHomeStatus = mUIController.getUIStatus();
                if(uiHomeStatus.getStorageType().equals(EStorageType.FileBrowser)
                        || uiHomeStatus.getStorageType().equals(EStorageType.Favorite)
                        || uiHomeStatus.getStorageType().equals(EStorageType.CoworkShare)
                        || uiHomeStatus.getStorageType().equals(EStorageType.NewShare)) {
                    mSort.setVisible(false);
                }
            }
        }
    }

    /**
     * Chooses the custom title view: the logo while a panel is open, a disabled Home label on Home
     * storage, and the path button everywhere else.
     */
    private void updateActionBarTitle() {
        if (mUIController.isNavigationShow()) {
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mIvLogoTitle, lp);
        } else if (mUIController.isRightPanelShow()) {
            // The right panel case is the only one that disables the home button.
            mActionBar.setHomeButtonEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mIvLogoTitle, lp);
        } else if(mUIController.getUIStatus().getStorageType().equals(EStorageType.Home)) {
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mBtnTitle, lp);

            // On Home the title is a plain label, so it is disabled and the path popup cannot
            // open.
            mBtnTitle.setEnabled(false);
            mBtnTitle.setText(EStorageType.Home.getResId());
        } else {
            mActionBar.setHomeButtonEnabled(true);
            updateActionBarTitleButton();
        }
    }

    /**
     * The title button opens the path popup only outside Recent, NewShare, CoworkShare and
     * Favorite.
     */
    private void updateActionBarTitleButton() {

        final EStorageType currentType = mUIController.getUIStatus().getStorageType();
        final ArrayList<FmFileItem> stack = mUIController.getUIStatus().getStorageStack();
        boolean isBtnEnabled = !currentType.equals(EStorageType.Recent) &&
                !currentType.equals(EStorageType.NewShare) &&
                !currentType.equals(EStorageType.CoworkShare) &&
                !currentType.equals(EStorageType.Favorite);
        mBtnTitle.setEnabled(isBtnEnabled);

        // With two or more stack entries the current folder's name is shown; with a stack [root,
        // Docs] the title reads Docs. With fewer entries the storage type's label is shown.
        if (stack.size() >= 2) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mBtnTitle, lp);

            FmFileItem fileItem = mUIController.getUIStatus().getCurrentStorage();
            // If there is no current storage item the button keeps whatever text it had before.
            if (fileItem != null) {
                mBtnTitle.setText(fileItem.getFileName());
            }

        } else {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
            mActionBar.setCustomView(mBtnTitle, lp);
            mBtnTitle.setText(currentType.getResId());
        }
    }

    /**
     * Burger for every storage except Zip, which gets an arrow.
     */
    private void updateNavigateIcon() {
        MaterialMenuDrawable.IconState iconState = MaterialMenuDrawable.IconState.BURGER;

        if (mUIController.getUIStatus().getStorageType().equals(EStorageType.Zip)) {
            iconState = MaterialMenuDrawable.IconState.ARROW;
        }

        MaterialMenuDrawable.IconState currentIconState = mNaviIcon.getIconState();
        if (!mNaviIcon.isRunning()) {
            mNaviIcon.animateIconState(iconState, false);
        } else {
            mNaviIcon.stop();
            mNaviIcon.animateIconState(iconState, false);
        }
    }

    /**
     * Inner, not static, because the dropdown rows read mZipSpinner's current selection.
     */
    public class ZipExtractAdapter extends ArrayAdapter<CharSequence> {
        private LayoutInflater mInflater;
        private int mLayoutId;

        public ZipExtractAdapter(Context context, ArrayList<CharSequence> arrayList) {
            super(context, android.R.layout.simple_spinner_item, arrayList);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayoutId = R.layout.zip_spinner_dropdown_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(android.support.design.R.drawable.abc_spinner_mtrl_am_alpha);
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Read on every row build so the check mark follows the spinner's current selection
            // rather than the row's own state.
            int selectedIndex = mZipSpinner.getSelectedItemPosition();

            View view;
            // Inflates a new row only when there is none to reuse; a recycled row keeps its layout
            // and just gets new text and check state.
            if (convertView == null) {
                view = mInflater.inflate(mLayoutId, parent, false);
            } else {
                view = convertView;
            }

            // The dropdown layout's root must be a CheckableRelativeLayout with an
            // android.R.id.text1 child, or the cast and lookup here fail.
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setText(getItem(position));
            ((CheckableRelativeLayout) view).setChecked(selectedIndex == position);

            return view;
        }
    }

    /**
     * mShare exists only after setupMenu, so counts set before the menu is built are dropped.
     */
    public void setNewMessageCount(int count) {
        if (mShare != null)
            mShare.setBadgeCount(count);
    }

    public void onWebSearchResult(ArrayList<FmFileItem> list) {
        if (!mIsSetup) return;
    }

    /**
     * True when the cast layer reports the media route button as shown.
     */
    public boolean isChromeCastActivated() {
        return PoChromeCastReflectionAPI.isShowMediaRouteButton();
    }

    @Override
    public void excuteFileItem(Object player, FmFileItem fileItem) {
        mListener.onChromecastExcuteFileItem(fileItem);
    }

    @Override
    public void onCastAvailabilityChanged(boolean availability) {
        mListener.onChromecastStatusChanged(availability);
    }

    @Override
    public void onCastDeviceConnected() {

    }

    @Override
    public void onCastDeviceDisConnected(String deviceName, String deviceID) {

    }

    /**
     * A cast button tap is handed to the listener, which decides what to show.
     */
    @Override
    public void onClickChromCast() {
        mListener.onClickChromcast();
    }

    /**
     * Hides the main actions while a selection action mode is up; partial upload and ad info are
     * left as they are. Must be called after setupMenu, since it uses the menu fields without
     * checking mIsSetup.
     */
    public void onActionModeAttached() {
        mZipExtract.setVisible(false);
        mTextSearch.setVisible(false);
        mSort.setVisible(false);
        mAddFolder.setVisible(false);
        mPremium.setVisible(false);
        mCast.setVisible(false);
        mSetting.setVisible(false);
        mReceiveSendAnywhere.setVisible(false);
        mPcConnect.setVisible(false);
        mShare.setVisible(false);
    }

    /**
     * Rebuilds the full bar from current state, which restores whatever onActionModeAttached hid.
     */
    public void onActionModeDetached() {
        updateActionBar();
    }

    public void onPushReceived(PoLinkHttpPushData data) {


    }
}
