/*
 * Builds the home screen's sliding-pane layout from a full navigator pane, a narrow mini navigator
 * and a content fragment chosen by storage type, then passes pane events on as drawer callbacks.
 * createLayout sets mSlidingPaneHelper and mNavigator, so it must run before any other method
 * here, which all delegate to those two. Content state comes either from the saved bundle or from
 * a fresh bundle carrying outside-app launch data.
 */
package com.privenex.service.mgr;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.office.link.minidrawer.SlidingPane;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.fragment.FmtHomeScreen;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.util.DeviceUtil;

public class ActNHomeDrawerMgr {

    /**
     * Pane widths in dp; createLayout converts them to pixels.
     */
    private static final int MAX_DRAWER_WIDTH = 320;
    private static final int MIN_DRAWER_WIDTH = 56;

    private final AppCompatActivity mActivity;
    private final UIHomeControllerChannel mUIController;
    private FmtHomeNavigator mNavigator;

    SlidingPane mSlidingPaneHelper;
    DrawerLayout.DrawerListener mDrawerListener;

    public ActNHomeDrawerMgr(AppCompatActivity activity, UIHomeControllerChannel controller) {
        mActivity = activity;
        mUIController = controller;
    }

    /**
     * 화면 분할 레이아웃 만들기
     * @param parent 부모 뷰
     * @param savedInstanceState 저장된 상태 데이터
     */
    public void createLayout(View parent, Bundle savedInstanceState, UIOuterAppData intentData, boolean isNewInstance) {

        // Each call creates new fragments and replaces the navigator used by hideNavigatorLayout.
        mNavigator = new FmtHomeNavigator();
        FmtHomeNavigatorMini miniFragment = new FmtHomeNavigatorMini();

        FmtPOCloudBase fragment;
        String contentFragmentTag;

        // Home storage opens the home screen, and every other storage type opens the file browser,
        // each under its own tag.
        if ( mUIController.getUIStatus().getStorageType() == EStorageType.Home ) {
            fragment = new FmtHomeScreen();
            contentFragmentTag = FmtHomeScreen.TAG;
        } else {
            fragment = new FmtHomeFileBrowser();
            contentFragmentTag = FmtHomeFileBrowser.TAG;
        }

        // When isNewInstance is true, both the navigator and the content restore from
        // savedInstanceState. Otherwise only the content gets a new bundle: the app-registration
        // flag from savedInstanceState (false when that is null), an initial-fragment flag, and
        // the outside-app data only when its action is not ACTION_NONE.
        if ( isNewInstance ) {
            mNavigator.OnRestoreActivitySavedInstanceState(savedInstanceState);
            fragment.OnRestoreActivitySavedInstanceState(savedInstanceState);
        } else {
            // 외부앱 연동 데이터를 초기 Fragment에 전달한다.
            boolean isFromOuterApp = savedInstanceState != null && savedInstanceState.getBoolean("KEY_REGIST_FROM_APP");
            Bundle param = new Bundle();
            param.putBoolean("KEY_REGIST_FROM_APP", isFromOuterApp);
            param.putBoolean("KEY_INITIAL_FRAGMENT", true);
            if ( intentData != null && intentData.getAction() != UIOuterAppData.ACTION_NONE ) {
                param.putParcelable("KEY_OUTER_APP_DATA", intentData);
            }
            fragment.OnRestoreActivitySavedInstanceState(param);
        }

        // 최소/메뉴 레이아웃 너비
        final int miniPaneSize = (int) DeviceUtil.convertDpToPixel(MIN_DRAWER_WIDTH);
        // The casts drop fractions. If the conversion scales by a density of 2.0, 56 dp becomes
        // 112 px and 320 dp becomes 640 px.
        final int defaultPaneSize = (int) DeviceUtil.convertDpToPixel(MAX_DRAWER_WIDTH);

        // The saved state goes to the builder as well, so the pane can restore its own state.
        mSlidingPaneHelper = new SlidingPane.Builder().withContentFragment(fragment, parent, contentFragmentTag)
                .withDefaultFragment(mNavigator, defaultPaneSize, FmtHomeNavigator.TAG)
                .withMiniFragment(miniFragment, miniPaneSize, FmtHomeNavigatorMini.TAG)
                .withSavedInstanceState(savedInstanceState)
                .setPaneBackgroundColor(Color.rgb(245, 245, 245))
                .build(mActivity);

        // Pane slide, open and close events map to the matching DrawerListener calls. The listener
        // is read when each event fires and skipped while null, so setDrawerListener may run
        // before or after this.
        mSlidingPaneHelper.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
                if ( mDrawerListener != null ) {
                    mDrawerListener.onDrawerSlide(view, v);
                }
            }

            @Override
            public void onPanelOpened(View view) {
                if ( mDrawerListener != null  ) {
                    mDrawerListener.onDrawerOpened(view);
                }
            }

            @Override
            public void onPanelClosed(View view) {
                if ( mDrawerListener != null ) {
                    mDrawerListener.onDrawerClosed(view);
                }
            }
        });
    }

    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        mDrawerListener = listener;
    }

    /**
     * Requires createLayout to have run first, since mSlidingPaneHelper is null until then.
     */
    public void onSaveInstanceState(Bundle outState) {
        mSlidingPaneHelper.onSaveInstanceState(outState);
    }

    public int getContentLayoutId() {
        return mSlidingPaneHelper.getContentLayoutId();
    }
    public int getDefaultLayoutId() {
        return mSlidingPaneHelper.getDefaultLayoutId();
    }
    public int getMiniLayoutId() { return mSlidingPaneHelper.getMiniLayoutId();}
    public boolean isDrawerOpened() {
        return mSlidingPaneHelper.isDrawerOpened();
    }
    public void openDrawer() {
        mSlidingPaneHelper.openDrawer();
    }
    public void closeDrawer() {
        mSlidingPaneHelper.closeDrawer();
    }
    /**
     * Acts on the navigator from the latest createLayout call.
     */
    public void hideNavigatorLayout() {
        mNavigator.hideNavigatorLayout();
    }
}
