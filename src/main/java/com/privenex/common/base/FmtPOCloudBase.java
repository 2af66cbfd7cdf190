package com.privenex.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.privenex.push.PoLinkHttpPushData;

/**
 * [Activity에서 Fragment 등록/해지하는 방법]
 * - Activity는 'public UIControllerChannel onFragmentBinded(String fragmentID, FmtPOCloudBase fragment)' Method를 Override해서
 *   바인딩시 Fragment에 등록할 UIControllerChannel Interface를 리턴한다.
 */

public abstract class FmtPOCloudBase extends Fragment
{
    /**
     * Set by the owning activity through onFragmentBinded, and may be null.
     */
    public UIControllerChannel mUIController;
    protected Activity mActivity;

    /**
     * 액티비티에서 저장한 state
     */
    protected Bundle mActivitySavedInstanceState;

    protected boolean mRecreate;


    /**
     * Must be called before onCreate, or mRecreate below stays false.
     */
    public void OnRestoreActivitySavedInstanceState(Bundle savedInstanceState) {
        mActivitySavedInstanceState = savedInstanceState;
    }

    /**
     * @desc : Activity의 onSaveInstanceState() 시에 호출. Fragment 기반으로 작업된 뷰들의 변화를 저장할 목적.
     * @param outState fragment에서 저장할 부분
     */
    public void onActivitySavedInstanceState(  Bundle outState )
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();

        // Uses the activity's saved state, not the fragment's, reading the same "KEY_RECREATE"
        // flag the activity base classes write.
        mRecreate = (mActivitySavedInstanceState != null && mActivitySavedInstanceState.getBoolean("KEY_RECREATE"));
    }

    protected UIControllerChannel onFragmentBinded(String fragmentID, FmtPOCloudBase fragment)
    {
        // Throws ClassCastException if the host activity does not implement UIControllerChannel.
        // Before onCreate, mActivity is null.
        return ((UIControllerChannel)mActivity).onFragmentBinded(fragmentID, fragment);
    }

    protected void onFragmentUnbinded(String fragmentID, FmtPOCloudBase fragment)
    {
        ((UIControllerChannel)mActivity).onFragmentUnbinded(fragmentID, fragment);
    }

    /**
     * Returns false, meaning back was not handled. Override to consume it.
     */
    public boolean onBackPressed()
    {
        return false;
    }

    public void onNavigatorOpened()
    {}
    public void onNavigatorClosed()
    {}

    public void onNavigatorSlide(float fSlideOffset) {}

    public void onMessagePanelShow()
    {}
    public void onMessagePanelHide()
    {}

    /**
     * @desc Push메시지 수신 콜백
     */
    public void onPushReceived( PoLinkHttpPushData pushData ) {

    }
}
