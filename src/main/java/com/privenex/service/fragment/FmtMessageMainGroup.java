/*
 * Shows the user's message groups as a list, with a header row and banners that depend on whether
 * the account is normal, unverified or guest. The list is first loaded from the cached message
 * data by GroupUpdateTask and shown through updateGroupList, updatePOTGroupUnverified or
 * showUnverifiedView. Server requests, push messages and results from child screens then trigger
 * that task again. mListData is the one list shared with FmtGroupListAdapter; it is cleared and
 * refilled in place, so the adapter only needs notifyDataSetChanged. Group id -1 marks the
 * add-group header row and -2 marks the unverified group, so every click, long-click and layout
 * check branches on these two values.
 */
package com.privenex.service.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.InputDialogListener;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.polink.friend.PoFriendPref;
import com.privenex.filemanager.polink.message.PoLinkMessageData;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData.PoAccountUserStatus;
import com.privenex.httpmodule.resultdata.task.PoResultTaskListData;
import com.privenex.office.link.R;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.service.adapter.FmtGroupListAdapter;
import com.privenex.service.base.FmtMessageBase;
import com.privenex.service.guest.PoLinkGuestInduce;
import com.privenex.service.pref.MessagingPref;
import com.privenex.service.setting.ActPOSettingAccountChangeEmail;
import com.privenex.util.PoLinkServiceUtil;

import java.util.ArrayList;

public class FmtMessageMainGroup extends FmtMessageBase {

    public static final String TAG = "FmtMessageMainGroup";

    /**
     * Returned by getStatus and so passed to sendUpdatedStatus after group requests succeed.
     */
    public static final int REQ_GROUP_MENU = 100;

    /**
     * Callback to the hosting screen; onNewMessageCount receives the cached group new-message
     * count each time the list is reloaded.
     */
    public interface FmtMessageMainGroupListener {
        public void onClickAddGroup();
        public void onNewMessageCount(int count);
    }

    FmtMessageMainGroupListener mListener;
    View mView;

    RelativeLayout mRlGroupList;
    LinearLayout mLlAddGroup;
    LinearLayout mLlUnvefified;
    TextView mTvSummary;
    TextView mTvDesc;
    ListView mLvGroup;
    ViewStub mStubEmpty;
    RelativeLayout mRlGroupMessageEmpty;
    PoLinkGuestInduce mGuestInduce;

    RelativeLayout mRlUnverified;
    Button mBtnVerify;
    TextView mTvUnverifiedSummary;

    private FmtGroupListAdapter mListAdapter;
    /**
     * Backing list of FmtGroupListAdapter. When present, a -1 or -2 header row sits at index 0,
     * ahead of the groups from the message cache.
     */
    private ArrayList<UIGroupData> mListData;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setMessageMainGroupListener(FmtMessageMainGroupListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from whatever container later
        // adds mView.
        mView = inflater.inflate(R.layout.message_fragment_group_list_layout, null);

        mRlGroupList    = (RelativeLayout)mView.findViewById(R.id.rlGrouplist);
        mLlAddGroup     = (LinearLayout)mView.findViewById(R.id.llAddGroup);
        mLlUnvefified   = (LinearLayout)mView.findViewById(R.id.llUnverified);
        mTvSummary      = (TextView)mView.findViewById(R.id.tvSummary);
        mTvDesc         = (TextView)mView.findViewById(R.id.tvDesc);
        mLvGroup        = (ListView)mView.findViewById(R.id.lvGrouplist);
        mStubEmpty      = (ViewStub)mView.findViewById(R.id.stubEmpty);

        mRlUnverified       = (RelativeLayout)mView.findViewById(R.id.rlUnverified);
        mBtnVerify          = (Button)mView.findViewById(R.id.btnVerify_group);
        mTvUnverifiedSummary   = (TextView)mView.findViewById(R.id.tvUnverifiedSummary);

        mGuestInduce    = (PoLinkGuestInduce)mView.findViewById(R.id.guestLoginInduce);

        // The optional "color_theme" argument only recolours the verify button for four known
        // themes, compared case-insensitively. A missing or unknown theme keeps the layout's own
        // button style.
        if(getArguments() != null) {
            String colorTheme = getArguments().getString("color_theme", null);

            if (colorTheme != null && colorTheme.equalsIgnoreCase("SHEET")) {
                mBtnVerify.setBackgroundResource(R.drawable.p7_ed_btn_white);
                mBtnVerify.setTextColor(getResources().getColorStateList(R.color.btn_unverified_green));
            }else if(colorTheme != null && colorTheme.equalsIgnoreCase("SLIDE"))
            {
                mBtnVerify.setBackgroundResource(R.drawable.p7_ed_btn_white);
                mBtnVerify.setTextColor(getResources().getColorStateList(R.color.btn_unverified_yellow));
            }else if(colorTheme != null && colorTheme.equalsIgnoreCase("PDF"))
            {
                mBtnVerify.setBackgroundResource(R.drawable.p7_ed_btn_white);
                mBtnVerify.setTextColor(getResources().getColorStateList(R.color.btn_unverified_red));
            }else if(colorTheme != null && colorTheme.equalsIgnoreCase("EDITOR_DEFAULT"))
            {
                mBtnVerify.setBackgroundResource(R.drawable.p7_ed_btn_white);
                mBtnVerify.setTextColor(getResources().getColorStateList(R.color.btn_unverified_blue));
            }
        }

        mLlAddGroup.setOnClickListener(mOnClickListener);
        mLvGroup.setOnItemClickListener(mItemClickListener);
        mLvGroup.setOnItemLongClickListener(mItemLongClickListener);
        mLvGroup.setOnScrollListener(mOnScrollListener);

        mBtnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets an unverified user ask for the verification mail again; the fragment itself
                // is passed along with the activity.
                PoLinkServiceUtil.sendVerifyMail(getActivity(), FmtMessageMainGroup.this);
            }
        });
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the cached list first; the server refresh below only runs when this page is the
        // current one.
        new GroupUpdateTask().execute();

        if(mListener != null)
            mListener.onNewMessageCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount());

        // ORANGE POT 체크
        PoLinkUserInfo.getInstance().isOrangeProUser();


        // Pro Pack 사용자 인 경우 0이 Group리스트 였지만
        // Orange pot 사용자 인경우 0이 socialList 이기때문에...
        if( (!(PoLinkUserInfo.getInstance().isOrangeProUser()) && (getMessageCurrentIndex() == 1) )
        || (PoLinkUserInfo.getInstance().isOrangeProUser() && (getMessageCurrentIndex() == 0))){
            // This page sits at pager index 1 for other users and at index 0 for Orange Pro users,
            // so the server is only asked when the group page is the one on screen.
            requestGroupList();
        }

        // The page-create log is skipped when the fragment is being recreated.
        if (mRecreate == false) {
            updatePageCreateLog("Cowork", "GroupList");
        }
    }

    /**
     * Picks between the empty state and the list from the size of mListData. A size of 0 or 1
     * means the list holds at most the header row, so no real group exists.
     */
    private void updateEmptyLayout() {

        mGuestInduce.setVisibility(View.GONE);

        // For example, a normal user with no groups has mListData = [-1 header], size 1, and so
        // gets the empty layout.
        if (mListData == null || mListData.size() <= 1) {
            PoAccountResultUserInfoData.PoAccountUserStatus status = PoLinkUserInfo.getInstance().getUserData().userStatus;

            if (status == PoAccountUserStatus.USERSTATUS_NORMAL) {
                mLlAddGroup.setVisibility(View.VISIBLE);
                mLlUnvefified.setVisibility(View.GONE);
            } else if (status == PoAccountUserStatus.USERSTATUS_UNVERIFIED) {
                mLlAddGroup.setVisibility(View.GONE);

                boolean isUnverifiedList = false;
                // The unverified banner is shown only if the rebuilt list contains the -2 group.
                for (UIGroupData data : mListData) {
                    if (data.getGroupId() == -2L) {
                        isUnverifiedList = true;
                        break;
                    }
                }

                if(isUnverifiedList)
                {
                    mLlUnvefified.setVisibility(View.VISIBLE);
                }else
                {
                    mLlUnvefified.setVisibility(View.GONE);
                }

                updateUnverifiedBanner();
            }

            // The ViewStub can be inflated only once, so the first call inflates it and later
            // calls just make it visible again.
            if (mRlGroupMessageEmpty != null) {
                mRlGroupMessageEmpty.setVisibility(View.VISIBLE);
            }else {
                mRlGroupMessageEmpty = (RelativeLayout) mStubEmpty.inflate();
            }

            mLvGroup.setVisibility(View.GONE);
            mRlUnverified.setVisibility(View.GONE);

        } else {
            mLlAddGroup.setVisibility(View.GONE);
            if (mRlGroupMessageEmpty != null) {
                mRlGroupMessageEmpty.setVisibility(View.GONE);
            }
            mLvGroup.setVisibility(View.VISIBLE);

            mRlUnverified.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the unverified banner with the group count and a description followed by an underlined
     * call-to-action and an inline arrow icon.
     */
    private void updateUnverifiedBanner() {

        int GroupCount = 0;
        if (mListData != null) {
            GroupCount = mListData.size() ;
            // Example: [-2 header, -2 group] has size 2, drops to 1, and the summary reports one
            // group.
            if (GroupCount > 0 && mListData.get(0) != null
                    && (mListData.get(0).getGroupId() == -1L || mListData.get(0).getGroupId() == -2L)) {
                GroupCount--;
            }
        }
        // The count is the size of mListData, leaving out the sentinel header row.
        mTvSummary.setText(getString(R.string.unverifiedGroupExist, GroupCount));

        String ment = null;
        if(PoLinkUserInfo.getInstance().isOrangeProUser()){
            ment = getContext().getResources().getString(R.string.DMFI_orange_unverifiedDesc);
        }else{
            ment = getContext().getResources().getString(R.string.unverifiedDesc);
        }
        String desc = getResources().getString(R.string.userstate_unverified_btn);

        // Html.fromHtml asks this getter for each img tag; only the "icon" source gets a drawable,
        // and its bounds must be set or it would draw with zero size.
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                //source will be your img tag's src attribute value
                if (source.equals("icon")) {
                    drawable = getResources().getDrawable(R.drawable.btn_arrow_n);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                return drawable;
            }
        };
        // The text is built as HTML so one TextView can hold the white description, the coloured
        // underlined link text and the trailing icon.
        String first = "<font color='#ffffff'>";
        first += ment  + "</font>";

        String link = "<font color='#5ac3ff'><u>";
        link +=  desc + "</u></font>" + "<img src='icon'>";

        first += " " + link;

        Spanned span = Html.fromHtml(first, imgGetter, null);
        mTvDesc.setText(span);
    }

    /**
     * Rebuilds mListData from the cached groups, adding the header row that matches the account
     * status, and then refreshes the layout and the adapter.
     */
    public void updateGroupList(ArrayList<UIGroupData> listData) {
        PoAccountResultUserInfoData.PoAccountUserStatus status = PoLinkUserInfo.getInstance().getUserData().userStatus;
        if (status == PoAccountUserStatus.USERSTATUS_NORMAL) {
            mLlAddGroup.setVisibility(View.VISIBLE);
            mLlUnvefified.setVisibility(View.GONE);
        } else if (status == PoAccountUserStatus.USERSTATUS_UNVERIFIED) {
            mLlAddGroup.setVisibility(View.GONE);
            mLlUnvefified.setVisibility(View.VISIBLE);
            updateUnverifiedBanner();

        }
        if (mRlGroupMessageEmpty != null) {
            mRlGroupMessageEmpty.setVisibility(View.GONE);

        }
        mLvGroup.setVisibility(View.VISIBLE);
        mRlUnverified.setVisibility(View.GONE);
        mGuestInduce.setVisibility(View.GONE);

        if (mListData == null) {
            mListData = new ArrayList<UIGroupData>();
        }
        // The list is cleared rather than replaced because the adapter holds this same instance.
        mListData.clear();


        // Normal users always get the -1 add-group header. Unverified users get a -2 header only
        // when a -2 group is present, so position 0 then stands for the verify action.
        if (status == PoAccountUserStatus.USERSTATUS_NORMAL) {
            mListData.add(new UIGroupData(-1L));
        } else if (status == PoAccountUserStatus.USERSTATUS_UNVERIFIED) {
            boolean isUnverifiedList = false;
            for (UIGroupData data : listData) {
                if (data.getGroupId() == -2L) {
                    isUnverifiedList = true;
                    break;
                }
            }

            if(isUnverifiedList)
            {
                mListData.add(new UIGroupData(-2L));
            }
        }
        mListData.addAll(listData);

        // Runs after the rebuild so the empty check sees the new size, header included.
        updateEmptyLayout();

        // The adapter is created on the first load only, bound to mListData and told the current
        // user id as owner.
        if (mListAdapter == null) {
            mListAdapter = new FmtGroupListAdapter(getActivity(), R.layout.message_grouplist_layout_item, mListData);
            mListAdapter.setOwnerId(PoLinkUserInfo.getInstance().getUserData().userId);
            mLvGroup.setAdapter(mListAdapter);
        }

        mListAdapter.notifyDataSetChanged();
        // Notifies other screens that the group list changed.
        sendGroupListUpdated();
    }

    /**
     * Shows only the unverified group for an unverified account: a -2 header row followed by the
     * first -2 group found in listData.
     */
    public void updatePOTGroupUnverified(ArrayList<UIGroupData> listData) {
        if (mListData == null) {
            mListData = new ArrayList<UIGroupData>();
        }
        mListData.clear();

        mListData.add(new UIGroupData(-2L));
        UIGroupData group = null;
        // GroupUpdateTask calls this only after finding a -2 entry, so group is non-null on that
        // path.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getGroupId() == -2L) {
                group = listData.get(i);
                break;
            }
        }
        mListData.add(group);

        if (mListAdapter == null) {
            mListAdapter = new FmtGroupListAdapter(getActivity(), R.layout.message_grouplist_layout_item, mListData);
            mListAdapter.setOwnerId(PoLinkUserInfo.getInstance().getUserData().userId);
            mLvGroup.setAdapter(mListAdapter);
        }

        mListAdapter.notifyDataSetChanged();
        // With two rows, updateEmptyLayout takes the non-empty branch and leaves the list visible.
        updateEmptyLayout();
        sendGroupListUpdated();
    }

    /**
     * Replaces the list with the full unverified panel when the cache holds no unverified group;
     * the summary shows the cached group count, or a "no groups" message when listData is empty.
     */
    private void showUnverifiedView(ArrayList<UIGroupData> listData) {
        mLlAddGroup.setVisibility(View.GONE);
        mLvGroup.setVisibility(View.GONE);
        mGuestInduce.setVisibility(View.GONE);
        if (mRlGroupMessageEmpty != null) {
            mRlGroupMessageEmpty.setVisibility(View.GONE);
        }
        mRlUnverified.setVisibility(View.VISIBLE);

        if (listData.size() > 0) {
            mTvUnverifiedSummary.setText(getString(R.string.unverifiedGroupExist, listData.size()));
        } else {
            mTvUnverifiedSummary.setText(getString(R.string.unverifiedGroupNotExist));
        }
    }

    /**
     * Handler for the add-group row. It needs a service connection first; that check returns false
     * to stop the click.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true))
                return;

            {
                // Accounts with temporary status are sent to the change-email screen instead of
                // group creation.
                if (PoLinkUserInfo.getInstance().isUserStatusTemporary())
                {
                    Intent intent = new Intent(getActivity(), ActPOSettingAccountChangeEmail.class);
                    getActivity().startActivity(intent);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("KEY_MODE", 0);
                // Screen 104 with KEY_MODE 0 returns chosen users to OnFragmentResult under
                // request code 104, where a new group is assembled.
                getMessageContainerFragment().pushBackStack(104, bundle);
            }
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            UIGroupData item = mListData.get(position);

            // Position 0 is the header row: -1 opens the same add-group screen as the add-group
            // row and -2 resends the verification mail.
            if (position == 0) {
                if (!PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true))
                    return;

                if (item.getGroupId() == -1L) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_MODE", 0);
                    getMessageContainerFragment().pushBackStack(104, bundle);
                } else if (item.getGroupId() == -2L) {
                    PoLinkServiceUtil.sendVerifyMail(getActivity(), FmtMessageMainGroup.this);
                }
            } else {
                // Other rows open the group's conversation with its id, title and last message id.
                // The unverified group goes to screen 105 and all other groups to 101.
                Bundle bundle = new Bundle();
                bundle.putLong("KEY_GROUP_ID", item.getGroupId());
                bundle.putString("KEY_GROUP_NAME", item.getGroupTitle());

                bundle.putInt("KEY_GROUP_LAST_MID", item.getLastMessageData().getId());

                if (item.getGroupId() == -2L) {
                    getMessageContainerFragment().pushBackStack(105, bundle);
                } else {
                    getMessageContainerFragment().pushBackStack(101, bundle);
                }

                // Group notifications are assumed to be posted with the group id as notification
                // id, so opening the group clears its notification; the long id is narrowed to int
                // for cancel.
                NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel((int) item.getGroupId());

                sendGroupItemClicked(item);
            }
        }
    };

    /**
     * Long-press opens a per-group menu: the -2 group offers info, shared list and leave, and
     * ordinary groups offer info, rename and leave. The -1 header gets no menu.
     */
    private AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final UIGroupData item = mListData.get(position);

            if (item.getGroupId() == -2L) {
                DlgFactory.createPOTGroupMenu(getActivity(), item.getGroupTitle(), new DialogListener() {

                    @Override
                    public void onClickDialogItem(boolean actionbtn, boolean cancel, boolean isDonotShowchecked, int selectedItem) {
                        if (selectedItem == 0)
                            groupItemShowGroupInfo(item);
                        else if (selectedItem == 1)
                            groupItemShowShareList(item);
                        else if (selectedItem == 2)
                            groupItemLeave(item);
                    }
                }).show();
            } else if (item.getGroupId() != -1L && item.getGroupId() != -2L) {
                DlgFactory.createCoWorkGroupMenu(getActivity(), item.getGroupTitle(), new DialogListener() {

                    @Override
                    public void onClickDialogItem(boolean actionbtn, boolean cancel, boolean isDonotShowchecked, int selectedItem) {
                        if (selectedItem == 0)
                            groupItemShowGroupInfo(item);
                        else if (selectedItem == 1)
                            groupItemRename(item);
                        else if (selectedItem == 2)
                            groupItemLeave(item);
                    }
                }).show();
            }

            // Returning true consumes the long-press so the item click does not also fire.
            return true;
        }
    };

    private void groupItemShowGroupInfo(UIGroupData item) {

        Bundle bundle = new Bundle();
        bundle.putString("KEY_GROUP_NAME", item.getGroupTitle());
        bundle.putLong("KEY_GROUP_ID", item.getGroupId());

        getMessageContainerFragment().pushBackStack(102, bundle);
    }

    /**
     * Opens the same group-info screen as groupItemShowGroupInfo, but KEY_GROUP_INFO_MODE 1
     * switches it to the shared list.
     */
    private void groupItemShowShareList(UIGroupData item) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_GROUP_NAME", item.getGroupTitle());
        bundle.putLong("KEY_GROUP_ID", item.getGroupId());
        bundle.putInt("KEY_GROUP_INFO_MODE", 1); //1 : GroupShared
        getMessageContainerFragment().pushBackStack(102, bundle);
    }

    private void groupItemRename(UIGroupData item) {
        showGroupRenameDlg(item);
    }

    /**
     * Once the user has ticked "don't show again" in the leave dialog, leaving happens at once
     * without asking.
     */
    private void groupItemLeave(UIGroupData item) {

        if (MessagingPref.isGroupLeaveNotShowAgain(getActivity())) {
            requestGroupLeave(item.getGroupId());
        } else {
            showGroupLeaveDlg(item);
        }
    }
    /**
     * Scroll offset estimated on the previous onScroll call, used only to detect scroll direction.
     */
    private int mScrollY = 0;
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Before any row is laid out there is no child to measure, so the event is ignored.
            View firstChild = mLvGroup.getChildAt(0);
            if (firstChild == null) {
                return;
            }

            // Treats every row as the height of the first visible child. Example: first visible
            // position 3, row height 100 and top -40 give 40 + 300 = 340.
            int scrollY = -firstChild.getTop() + mLvGroup.getFirstVisiblePosition() * firstChild.getHeight();
            // Scrolling up brings back the header banner that fits the account status; scrolling
            // down hides the add-group row.
            if (scrollY < mScrollY) {
                PoAccountResultUserInfoData.PoAccountUserStatus status = PoLinkUserInfo.getInstance().getUserData().userStatus;
                if(status == PoAccountUserStatus.USERSTATUS_NORMAL)
                {
                    mLlAddGroup.setVisibility(View.VISIBLE);
                    mLlUnvefified.setVisibility(View.GONE);
                }else if(status == PoAccountUserStatus.USERSTATUS_UNVERIFIED)
                {
                    mLlAddGroup.setVisibility(View.GONE);
                    mLlUnvefified.setVisibility(View.VISIBLE);
                    updateUnverifiedBanner();
                }

            } else if (scrollY > mScrollY) {
                mLlAddGroup.setVisibility(View.GONE);
            }

            mScrollY = scrollY;
        }

    };

    @Override
    public void OnFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.OnFragmentResult(requestCode, resultCode, data);
        // Request 104 carries the users picked for a new group. Any other result just reloads the
        // cached list, refetches from the server and reports the unread count.
        if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {

                ArrayList userList = data.getParcelableArrayList("KEY_ADDRESS_RESULT_DATA");
                ArrayList<String> userIdList = new ArrayList<String>();
                ArrayList<String> userNameList = new ArrayList<String>();
                ArrayList<String> userEmailList = new ArrayList<String>();
                String groupName = "";
                // Each user adds its name to the group title, or its email when the name is empty
                // or the literal text "null". For example, names A and B give "A, B, " before the
                // trailing separator is cut.
                for (int i = 0; i < userList.size(); i++) {
                    PoResultTaskListData.TaskListDataUser userItem = (PoResultTaskListData.TaskListDataUser) userList.get(i);

                    String userId = userItem.userId;
                    String userName = userItem.name;
                    String email = userItem.email;

                    if ((userName.equals("null") == false && TextUtils.isEmpty(userName) == false)) {
                        groupName += userName + ", ";
                    } else {
                        groupName += email + ", ";
                    }

                    userIdList.add(userId);
                    userNameList.add(userName);
                    userEmailList.add(email);
                }
                if (groupName.endsWith(", ")) {
                    groupName = groupName.substring(0, groupName.length() - 2);
                }
                // The generated title is cut to 50 characters, the same limit the rename dialog
                // enforces.
                if(groupName.length() > 50){
                    groupName = groupName.substring(0, 50);
                }

                Bundle bundle = new Bundle();
                // Group id -1 with the member lists opens the conversation screen with a group
                // that does not exist yet.
                bundle.putLong("KEY_GROUP_ID", -1);
                bundle.putString("KEY_GROUP_NAME", groupName);
                bundle.putStringArrayList("KEY_GROUP_CREATE_USER_ID", userIdList);
                bundle.putStringArrayList("KEY_GROUP_CREATE_USER_EMAIL", userEmailList);
                bundle.putStringArrayList("KEY_GROUP_CREATE_USER_NAME", userNameList);
                getMessageContainerFragment().pushBackStack(101, bundle);
            }
        } else {
            new GroupUpdateTask().execute();
            requestGroupList();

            if(mListener != null)
                mListener.onNewMessageCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount());
        }
    }

    /**
     * Names longer than 50 characters only produce a toast; the rename request is sent only for
     * shorter names, and cancelling does nothing.
     */
    private void showGroupRenameDlg(final UIGroupData item) {

        DlgFactory.createGroupRenameDialog(getActivity(), getActivity().getResources().getString(R.string.string_group_rename),
                getActivity().getResources().getString(R.string.cm_btn_ok), getActivity().getResources().getString(R.string.cm_btn_cancel),
                item.getGroupTitle(), new InputDialogListener() {

                    @Override
                    public void onInputResult(boolean isOK, boolean isCanceled, String text) {
                        if (isOK) {
                            if(text.length() > 50){
                                Toast toast	= Toast.makeText(getActivity(), getActivity().getString(R.string.group_name_exceed), Toast.LENGTH_SHORT);
                                toast.show();
                            }else{
                                requestGroupRename(item.getGroupId(), text);
                            }

                        }
                    }
                }).show();
    }

    private void showGroupLeaveDlg(final UIGroupData item) {

        String title = null;
        String msg = getActivity().getString(R.string.cowork_group_leave_message);
        String btnOk = getActivity().getString(R.string.cm_btn_yes);
        String btnCancel  = getActivity().getString(R.string.cm_btn_no);
        String strCbDontShowAgainMsg = getActivity().getString(R.string.doNotShowAgain);
        boolean isShowCheckBox = true;

        DlgFactory.createDefaultDialog(getActivity(), title, 0, msg, btnOk, btnCancel, strCbDontShowAgainMsg,
                isShowCheckBox, new  DialogListener() {

                    @Override
                    public void onClickDialogItem(boolean okBtn, boolean cancelBtn, boolean isDonotShowchecked,int selectedItem) {

                        // A tick on "don't show again" also counts as confirmation, and it is
                        // stored so that groupItemLeave skips this dialog from then on.
                        if(okBtn || isDonotShowchecked) {

                            requestGroupLeave(item.getGroupId());

                            if (isDonotShowchecked) {
                                MessagingPref.setNotShowGroupLeave(getActivity(), true);
                            }
                        }
                    }
                }).show();

    }

    @Override
    public void onGroupAPIRequestSuccess(PoLinkMessageReqData reqData, PoLinkMessageResData result)
    {
        // Result code 0 is success. Category 18 holds the group calls; subcategory 3 is the leave
        // request, since its result carries the left group's id.
        if (result.getResult().resultCode == 0) {
            if ((reqData.getAPICategory() == 18)
                    && (reqData.getSubAPICategory() == 3)) {
                long groupId = result.getGroupLeaveData().groupId;

                PoAccountResultUserInfoData.PoAccountUserStatus status = PoLinkUserInfo.getInstance().getUserData().userStatus;

                // Normal users drop the left group from the shown list directly. Unverified users
                // reload from the cache, because their list is shaped by the -2 group.
                if (status == PoAccountUserStatus.USERSTATUS_NORMAL) {
                    if (mListData != null) {
                        for (UIGroupData data : mListData) {
                            if (data.getGroupId() == groupId) {
                                // The loop breaks right after the removal, so iteration never
                                // continues over the modified list.
                                mListData.remove(data);
                                mListAdapter.notifyDataSetChanged();
                                updateEmptyLayout();
                                break;
                            }
                        }
                    }
                } else if (status == PoAccountUserStatus.USERSTATUS_UNVERIFIED) {
                    new GroupUpdateTask().execute();
                }
                sendUpdatedStatus(getStatus());

                // Leaving a group can change the unread total, so the count is requested again.
                requestNewMessageCount();
            } else if ((reqData.getAPICategory() == 18)
                    && (reqData.getSubAPICategory() == 4)) {
                    // These subcategories only reload the cached list and report the unread count;
                    // subcategory 4 also sends a status update.
                    new GroupUpdateTask().execute();

                if(mListener != null)
                    mListener.onNewMessageCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount());

                sendUpdatedStatus(getStatus());
            } else if ((reqData.getAPICategory() == 18)
                    && (reqData.getSubAPICategory() == 5)) {
                new GroupUpdateTask().execute();
                if(mListener != null)
                    mListener.onNewMessageCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount());
            } else if ((reqData.getAPICategory() == 18)
                    && (reqData.getSubAPICategory() == 9)) {
                    new GroupUpdateTask().execute();

                if(mListener != null)
                    mListener.onNewMessageCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount());
            } else if ((reqData.getAPICategory() == 18)) {
                reqData.getSubAPICategory();
            }
        } else {
            if ((reqData.getAPICategory() == 18)
                    && (reqData.getSubAPICategory() == 3)) {
                // Code 900 on a leave request shows the "group does not exist" toast and reloads
                // the list. The toast and reload run only while attached to an activity, but the
                // unread count is refreshed either way.
                if (result.getResult().resultCode == 900) {
                    if (getActivity() != null) {
                        String strMessage = getActivity().getString(R.string.group_no_exist);
                        Toast toast = Toast.makeText(getActivity(), strMessage, Toast.LENGTH_SHORT);
                        toast.show();
                        new GroupUpdateTask().execute();

                        if(mListener != null)
                            mListener.onNewMessageCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount());
                    }
                    requestNewMessageCount();
                }
            }
            else if (result.getResult().resultCode == 161)
            {
                if (getActivity() != null) {
                    String strMessage = getActivity().getString(R.string.string_team_share_warning);
                    Toast toast = Toast.makeText(getActivity(), strMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
    }

    @Override
    public void onGroupPushReceived(PoLinkHttpPushData pushData) {
        // Push types are matched case-insensitively. A new message refetches from the server; a
        // rename or leave for a cached group updates the cache and redraws from it.
        if (pushData.pushType.equalsIgnoreCase("MESSAGE")) {
            requestGroupList();
        } else if (pushData.pushType.equalsIgnoreCase("GROUPRENAME")) {
            PoLinkMessageData msgData = PoLinkMessageManager.getInstance().getData();

            if (msgData.getGroupData(pushData.groupid) != null) {
                msgData.updateGroupName(pushData.groupid, pushData.GroupName);
                new GroupUpdateTask().execute();

                if(mListener != null)
                    mListener.onNewMessageCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount());
            }
        } else if (pushData.pushType.equalsIgnoreCase("GROUPLEAVE")) {
            PoLinkMessageData msgData = PoLinkMessageManager.getInstance().getData();

            if (msgData.getGroupData(pushData.groupid) != null) {
                msgData.updateGroupLeave(pushData.groupid);
                new GroupUpdateTask().execute();

                if(mListener != null)
                    mListener.onNewMessageCount(PoLinkMessageManager.getInstance().getData().getGroupNewMessageCount());
            }

            // After a leave push the server list is fetched even when the group was not in the
            // cache.
            requestGroupList();
        }
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist deviceExist) {

    }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList list) {

    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType landingType) {

    }



    @Override
    public int getStatus() {
        return REQ_GROUP_MENU;
    }

    /**
     * Runs when the pager moves to this page. It does nothing once the fragment has no activity or
     * is detached, since the steps below need both.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        if (getActivity() == null || isDetached()) {
            return;
        }

        // Leaving the friend-search flow clears its saved "search add friend" state.
        PoFriendPref.removeSearchAddFriend(CommonContext.getApplicationContext());

        if (PoLinkUserInfo.getInstance().isGuestUser()) {
            setGuestLoginInduce(true);
        } else {
            setGuestLoginInduce(false);
            requestGroupList();
        }
    }

    /**
     * Swaps the group list for the guest login prompt or back. The null checks allow it to run
     * before the views exist.
     */
    private void setGuestLoginInduce(boolean bInduce) {
        if (bInduce) {
            if (mStubEmpty != null) {
                mStubEmpty.setVisibility(View.GONE);
            }
            if (mRlGroupList != null) {
                mRlGroupList.setVisibility(View.GONE);
            }
            if (mGuestInduce != null) {
                mGuestInduce.setVisibility(View.VISIBLE);
                // The prompt's state value 102 and its login button, which starts the
                // guest-to-member login swap.
                mGuestInduce.setMessageState(102);
                mGuestInduce.setLoginButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startSwapGuestLogin();
                    }
                });
            }
        } else {
            if (mRlGroupList != null) {
                mRlGroupList.setVisibility(View.VISIBLE);
            }
            if (mGuestInduce != null) {
                mGuestInduce.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateCurrentScene() {
        super.updateCurrentScene();
        // A hidden list container means the guest prompt was showing, so the list is restored and
        // fetched again.
        if(mRlGroupList.getVisibility() == View.GONE) {
            setGuestLoginInduce(false);
            requestGroupList();
        }
    }

    /**
     * Keyboard focus moves down to the add-group row for normal users and to the verify button for
     * all other statuses.
     */
    @Override
    public int getNextFocusDownItemId() {
        PoAccountResultUserInfoData.PoAccountUserStatus status = PoLinkUserInfo.getInstance().getUserData().userStatus;
        if(status == PoAccountUserStatus.USERSTATUS_NORMAL) {
            return R.id.llAddGroup;
        } else {
            return R.id.btnVerify_group;
        }

    }

    /**
     * Reads the cached group list off the UI thread and then chooses which view to show on the UI
     * thread.
     */
    public class GroupUpdateTask extends AsyncTask<Object, Object, ArrayList<UIGroupData>> {

        @Override
        protected ArrayList<UIGroupData> doInBackground(Object... params) {

            PoLinkMessageData messageData = PoLinkMessageManager.getInstance().getData();

            ArrayList<UIGroupData> listData = messageData.getGroupList();

            return listData;
        }

        @Override
        protected void onPostExecute(ArrayList<UIGroupData> result) {

            // Results are dropped when the fragment is not visible, so no views are changed while
            // it is off screen.
            if(isVisible() == false)
                return;

            // Only normal and unverified statuses are handled; for any other status the result is
            // ignored.
            PoAccountResultUserInfoData.PoAccountUserStatus status = PoLinkUserInfo.getInstance().getUserData().userStatus;
            if(status == PoAccountUserStatus.USERSTATUS_NORMAL)
            {
                updateGroupList(result);
            }
            else if(status == PoAccountUserStatus.USERSTATUS_UNVERIFIED)
            {
                // show the unverified group list only if the result contains the unverified group
                boolean isUnverifiedList = false;

                for (UIGroupData data : result) {
                    if (data.getGroupId() == -2L) {
                        isUnverifiedList = true;
                        break;
                    }
                }

                if(isUnverifiedList)
                {
                    updatePOTGroupUnverified(result);
                }else
                {
                    showUnverifiedView(result);
                }
            }
        }
    }
}
