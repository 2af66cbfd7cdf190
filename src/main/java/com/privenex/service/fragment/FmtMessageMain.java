/*
 * Passes everything the message container hands to this scene on to the two tab fragments, but
 * only to tabs the pager has attached. The pager adapter creates each tab on first request, sets
 * this fragment as its listener and caches it by position; after a re-creation, instantiateItem
 * takes the restored tab instead. The tab bar and the pager are kept in step both ways: a tab tap
 * moves the pager, and a page change saves the index, updates the bar and tells the tab. Badge
 * counts from the tabs go to the bar at mGroupIndex or mNoticeIndex.
 */
package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.office.link.R;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.service.base.FmtMessageBase;
import com.privenex.service.component.MessageTabbarContainer;
import com.privenex.service.messaging.FragmentSpec;
import com.privenex.service.messaging.IMessageFragmentInterface;
import com.privenex.service.messaging.MessageStatus;

import java.util.ArrayList;

/**
 * The MAIN scene of the message panel: a tab bar over a ViewPager with the notice list and the
 * group list. The selected tab is kept as "KEY_MODE" in the MAIN scene's argument (the tabs read it
 * through getMessageCurrentIndex). For Orange Pro users the group list is tab 0 and the notices
 * tab 1, for everybody else the notices come first. "KEY_OPEN_GROUP_ID" in the argument opens that
 * group's chat once.
 */
public class FmtMessageMain extends FmtMessageBase implements MessageTabbarContainer.OnTabbarListener,
        FmtMessageMainGroup.FmtMessageMainGroupListener, FmtMessageMainNotice.FmtMessageMainNoticeListener {

    public static final String TAG = "FmtMessageMain";

    private static final String KEY_OPEN_GROUP_ID = "KEY_OPEN_GROUP_ID";

    private MessageTabbarContainer mTabbar;
    private ViewPager mVpPager;
    private MainPagerAdapter mPagerAdapter;

    /**
     * Pager positions of the two tabs, fixed in onCreate; the adapter, the tab icons and the
     * badges all depend on them.
     */
    private int mGroupIndex;
    private int mNoticeIndex;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getStatus() {
        return IMessageFragmentInterface.STATUS.MAIN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean groupFirst = PoLinkUserInfo.getInstance().isOrangeProUser();
        mGroupIndex = groupFirst ? 0 : 1;
        mNoticeIndex = groupFirst ? 1 : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment_main, null);
        mTabbar = (MessageTabbarContainer) view.findViewById(R.id.messageTabbar);
        mVpPager = (ViewPager) view.findViewById(R.id.vpPager);

        // Two tabs, matching getCount: the position equal to mGroupIndex gets the group icon, and
        // the other position gets the notice icon.
        for (int i = 0; i < 2; i++)
            mTabbar.addTab(i, i == mGroupIndex ? R.drawable.message_tab_group : R.drawable.message_tab_notice);
        mTabbar.setOnTabbarListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the child fragment manager, so the tabs belong to this fragment.
        mPagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        mVpPager.setAdapter(mPagerAdapter);
        mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Lets the bar follow the swipe while it is in progress.
                mTabbar.setCurrentPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the new tab in the scene argument first, so a later
                // getMessageCurrentIndex returns it.
                saveCurrentIndex(position);
                mTabbar.setCurrentItem(position);
                // getItem returns the cached tab, so focus and the selection call reach the
                // instance on screen.
                mTabbar.setNextFocusDownTabButton(mPagerAdapter.getItem(position).getNextFocusDownItemId());
                mPagerAdapter.getItem(position).onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mTabbar.setPageScrollState(state);
                if (state == ViewPager.SCROLL_STATE_IDLE)
                    mTabbar.setCurrentItem(mVpPager.getCurrentItem());
            }
        });

        int index = getMessageCurrentIndex();
        // An out-of-range stored index, such as 2 or -1 with two pages, falls back to the first
        // tab.
        if (index < 0 || index >= mPagerAdapter.getCount())
            index = 0;
        // Passing false jumps to the page without the scroll animation.
        mVpPager.setCurrentItem(index, false);
        mTabbar.setCurrentItem(index);

        openTargetGroup();
    }

    /** Opens the chat of the group named by "KEY_OPEN_GROUP_ID", then drops the key. */
    private void openTargetGroup() {
        FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(getStatus());
        Bundle argument = spec == null ? null : spec.getArgument();
        if (argument == null || !argument.containsKey(KEY_OPEN_GROUP_ID))
            return;

        long groupId = argument.getLong(KEY_OPEN_GROUP_ID);
        // The key is removed before the group is looked up, so it is used only once, even when the
        // group is not found or there is no container.
        argument.remove(KEY_OPEN_GROUP_ID);

        UIGroupData group = PoLinkMessageManager.getInstance().getData().getGroupData(groupId);
        if (group == null || getMessageContainerFragment() == null)
            return;

        Bundle bundle = new Bundle();
        // FmtMessageChatPOT reads these keys in onCreate; when the group has no last message, no
        // KEY_GROUP_LAST_MID is put and that chat falls back to 0.
        bundle.putLong("KEY_GROUP_ID", group.getGroupId());
        bundle.putString("KEY_GROUP_NAME", group.getGroupTitle());
        if (group.getLastMessageData() != null)
            bundle.putInt("KEY_GROUP_LAST_MID", group.getLastMessageData().getId());
        getMessageContainerFragment().pushBackStack(groupId == PoLinkMessageManager.GROUP_POT_ID
                ? IMessageFragmentInterface.STATUS.CHATTING_POT : IMessageFragmentInterface.STATUS.CHATTING, bundle);
    }

    private void saveCurrentIndex(int index) {
        FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(getStatus());
        if (spec == null)
            return;
        Bundle argument = spec.getArgument();
        // With no argument yet, a new Bundle is created and set on the spec; with no spec the
        // index is not stored.
        if (argument == null)
            argument = new Bundle();
        argument.putInt(KEY_MODE, index);
        spec.setArgument(argument);
    }

    // Tab bar
    @Override
    public void onTabChanged(int aTabIndex) {
        // Moves the pager with animation; the resulting onPageSelected saves the index and updates
        // the bar.
        mVpPager.setCurrentItem(aTabIndex);
    }

    @Override
    public void onTabReselected(int aTabIndex) {
    }

    @Override
    public void onTabLongPressed(int aTabIndex) {
    }

    // Tabs
    @Override
    public void onClickAddGroup() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MODE, 0);
        getMessageContainerFragment().pushBackStack(IMessageFragmentInterface.STATUS.CREATE_GROUP, bundle);
    }

    @Override
    public void onNewMessageCount(int count) {
        // The bar may not exist yet, or may hold fewer tabs, when a count arrives early; the count
        // is then dropped.
        if (mTabbar != null && mTabbar.getTabCount() > mGroupIndex)
            mTabbar.setCount(mGroupIndex, count);
    }

    @Override
    public void onNoticeUnreadCount(int count) {
        if (mTabbar != null && mTabbar.getTabCount() > mNoticeIndex)
            mTabbar.setCount(mNoticeIndex, count);
    }

    // What the container hands to this scene goes on to both tabs.
    @Override
    public boolean onBackPressed() {
        if (mPagerAdapter == null)
            return false;
        // Only the visible tab gets back; a tab that is not yet added returns false, so the
        // container handles it.
        FmtMessageBase tab = mPagerAdapter.getItem(mVpPager.getCurrentItem());
        return tab.isAdded() && tab.onBackPressed();
    }

    @Override
    public void OnFragmentResult(int status, int resultCode, Bundle data) {
        // The base class handles the result first, then each attached tab does.
        super.OnFragmentResult(status, resultCode, data);
        for (FmtMessageBase tab : getAttachedTabs())
            tab.OnFragmentResult(status, resultCode, data);
    }

    @Override
    public void updateCurrentScene() {
        super.updateCurrentScene();
        for (FmtMessageBase tab : getAttachedTabs())
            tab.updateCurrentScene();
    }

    /**
     * These request and push callbacks go only to the tabs and do not pass through the base class.
     */
    @Override
    public void onGroupAPIRequestStart(PoLinkMessageReqData reqData) {
        for (FmtMessageBase tab : getAttachedTabs())
            tab.onGroupAPIRequestStart(reqData);
    }

    @Override
    public void onGroupAPIRequestSuccess(PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
        for (FmtMessageBase tab : getAttachedTabs())
            tab.onGroupAPIRequestSuccess(reqData, resData);
    }

    @Override
    public void onGroupAPIRequestFail(PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
        for (FmtMessageBase tab : getAttachedTabs())
            tab.onGroupAPIRequestFail(reqData, resData);
    }

    @Override
    public void onGroupAPIRequestCanceled(PoLinkMessageReqData reqData) {
        for (FmtMessageBase tab : getAttachedTabs())
            tab.onGroupAPIRequestCanceled(reqData);
    }

    @Override
    public void onCoworkAPIRequestStart(PoLinkCoworkReqData reqData) {
        for (FmtMessageBase tab : getAttachedTabs())
            tab.onCoworkAPIRequestStart(reqData);
    }

    @Override
    public void onCoworkAPIRequestSuccess(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
        for (FmtMessageBase tab : getAttachedTabs())
            tab.onCoworkAPIRequestSuccess(reqData, resData);
    }

    @Override
    public void onCoworkAPIRequestFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
        for (FmtMessageBase tab : getAttachedTabs())
            tab.onCoworkAPIRequestFail(reqData, resData);
    }

    @Override
    public void onCoworkAPIRequestCanceled(PoLinkCoworkReqData reqData) {
        for (FmtMessageBase tab : getAttachedTabs())
            tab.onCoworkAPIRequestCanceled(reqData);
    }

    @Override
    public void onGroupPushReceived(PoLinkHttpPushData pushData) {
        for (FmtMessageBase tab : getAttachedTabs())
            tab.onGroupPushReceived(pushData);
    }

    /**
     * The tabs the pager has put on screen. A tab that the pager has not added yet has no views, so
     * callbacks are not handed to it.
     */
    private ArrayList<FmtMessageBase> getAttachedTabs() {
        // Builds a new list on each call; it is empty before the adapter exists.
        ArrayList<FmtMessageBase> tabs = new ArrayList<FmtMessageBase>();
        if (mPagerAdapter == null)
            return tabs;
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            // For a position not yet requested, getItem creates and caches a tab, so this loop can
            // create tabs; only tabs that are added and have views are returned.
            FmtMessageBase tab = mPagerAdapter.getItem(i);
            if (tab.isAdded() && tab.getView() != null)
                tabs.add(tab);
        }
        return tabs;
    }

    /**
     * Creates each tab once and keeps it by position, so the forwarding above reaches the same
     * instances that the pager shows.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Tabs by position, filled by getItem and overwritten by instantiateItem.
         */
        private final SparseArray<FmtMessageBase> mItems = new SparseArray<FmtMessageBase>();

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public FmtMessageBase getItem(int position) {
            FmtMessageBase fragment = mItems.get(position);
            if (fragment == null) {
                // The tab kind depends on the position, so mGroupIndex must match the value used
                // when the tab bar was built.
                if (position == mGroupIndex) {
                    FmtMessageMainGroup group = new FmtMessageMainGroup();
                    group.setMessageMainGroupListener(FmtMessageMain.this);
                    fragment = group;
                } else {
                    FmtMessageMainNotice notice = new FmtMessageMainNotice();
                    notice.setMessageMainNoticeListener(FmtMessageMain.this);
                    fragment = notice;
                }
                // Each tab gets this fragment's own arguments.
                fragment.setArguments(getArguments());
                mItems.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a re-creation the pager hands back the tab it restored: keep that one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof FmtMessageMainGroup)
                ((FmtMessageMainGroup) fragment).setMessageMainGroupListener(FmtMessageMain.this);
            else if (fragment instanceof FmtMessageMainNotice)
                ((FmtMessageMainNotice) fragment).setMessageMainNoticeListener(FmtMessageMain.this);
            // The cast expects every restored page to be a FmtMessageBase; after it, the cache
            // points to the page the pager shows, so forwarding reaches that page.
            mItems.put(position, (FmtMessageBase) fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages; the tab bar loop and the index check in onActivityCreated rely
            // on this count.
            return 2;
        }
    }
}
