/*
 * Shows the info screen of one messaging group: a title bar with the group name, an exit button,
 * and a ViewPager of attendee and shared-document child fragments. Its arguments come from the
 * FragmentSpec that MessageStatus holds for status 102. onSaveInstanceState writes the current
 * page, name and renamed flag back into that spec, so onCreate and updateLayout can restore them.
 * Group API callbacks and pushes are first forwarded to the child pages, then handled here for
 * rename, leave and missing-group outcomes, which update the name or set result -100 and pop back.
 * Group id -2 enables both tabs and the rename button, while id -1 keeps name edits local and
 * hands them back on back press.
 */
package com.privenex.service.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.task.PoResultTaskListData;
import com.privenex.office.link.R;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.service.base.FmtMessageBase;
import com.privenex.service.messaging.FragmentSpec;
import com.privenex.service.messaging.MessageStatus;
import com.privenex.service.pref.MessagingPref;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.ViewUtils;

import java.util.ArrayList;

/**
 * Receives group API results from PoLinkMessageManager, plus count and creator-list updates from
 * the two child pages through their listener interfaces.
 */
public class FmtMessageGroupInfo extends FmtMessageBase
        implements View.OnClickListener, PoLinkMessageManager.PoLinkMessageCallback
        , FmtMessageGroupInfoAttendee.FmtMessageGroupInfoAttendeeListener
        , FmtMessageGroupInfoShareDoc.FmtMessageGroupInfoShareDocListener{
    public static final String TAG = "FmtMessageGroupInfo";
    
    private View mView;

    private RelativeLayout mRlTitle;
    private ImageButton mIbBack;
    private Button mBtnGroupName;
    private LinearLayout mLlBottom;
    private Button mBtnGroupExit;
    
    private RelativeLayout mRlContainer;
    
    private LinearLayout mLlGroupInfoTitle;
    private Button mBtnAttendee;
    private Button mBtnShareDoc;
    private ViewPager mVpPager;
    
    /**
     * Compared against the sentinels -1 and -2. With -2 the screen shows the tab bar, two pages
     * and a clickable name. With -1 renames stay local, the address-result add is skipped, and the
     * creator lists are returned on back press.
     */
    private long mGroupId;
    private String mGroupName;
    /**
     * Once true, onCreateUserListUpdated stops overwriting mGroupName with a name built from the
     * creator list. It is saved and returned under KEY_CHAT_CREATE_GROUP_RENAMED.
     */
    private boolean mGroupNameModified = false;
    /**
     * Parallel lists that onCreateUserListUpdated walks with one shared index. They are handed
     * back as they stand on back press when the group id is -1.
     */
    private ArrayList<String> mCreateUserIdList;
    private ArrayList<String> mCreateUserNameList;
    private ArrayList<String> mCreateUserEmailList;
    
    // Back Button Animation Duration Setting
    public  static final int DEFAULT_SCALE = 1;
    /**
     * Passed, with DEFAULT_SCALE, to the MaterialMenuDrawable that draws the back arrow in
     * onCreateView.
     */
    public static final int DEFAULT_TRANSFORM_DURATION = 800;
    public static final int DEFAULT_PRESSED_DURATION = 400;
    
    public FmtMessageGroupInfo() {
        
    }
    
    @Override
    public String getFragmentTag() {
        return TAG;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle argument = null;
        // Arguments are read from the shared MessageStatus entry keyed by getStatus(), not from
        // getArguments(), so values written by updateFragmentStatus survive recreation. With no
        // entry or no bundle, the fields keep their defaults: id 0, a null name and null lists.
        FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(getStatus());
        if(spec != null) {
            argument = spec.getArgument();
        }
        
        if(argument != null) {
            this.mGroupId = argument.getLong("KEY_GROUP_ID");
            this.mGroupName = argument.getString("KEY_GROUP_NAME");
            this.mGroupNameModified = argument.getBoolean("KEY_CHAT_CREATE_GROUP_RENAMED", false);
            this.mCreateUserIdList = argument.getStringArrayList("KEY_GROUP_CREATE_USER_ID");
            this.mCreateUserNameList = argument.getStringArrayList("KEY_GROUP_CREATE_USER_NAME");
            this.mCreateUserEmailList = argument.getStringArrayList("KEY_GROUP_CREATE_USER_EMAIL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.message_fragment_group_info_layout, null);
        
        this.mRlTitle = (RelativeLayout) this.mView.findViewById(R.id.rlTitle);
        this.mIbBack = (ImageButton) this.mView.findViewById(R.id.ibBack);
        this.mBtnGroupName = (Button) this.mView.findViewById(R.id.btnGroupName);
        this.mLlBottom = (LinearLayout) this.mView.findViewById(R.id.llBottom);
        this.mBtnGroupExit = (Button) this.mView.findViewById(R.id.btnExit);
        this.mRlContainer = (RelativeLayout) this.mView.findViewById(R.id.rlContent);
        this.mLlGroupInfoTitle = (LinearLayout) this.mView.findViewById(R.id.llGroupInfoTitle);
        this.mBtnAttendee = (Button) this.mView.findViewById(R.id.btnAttendee);
        this.mBtnShareDoc = (Button) this.mView.findViewById(R.id.btnShareDoc);
        this.mVpPager = (ViewPager) this.mView.findViewById(R.id.vpPager);

        // For menu(back) animation.
        MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN, DEFAULT_SCALE, DEFAULT_TRANSFORM_DURATION, DEFAULT_PRESSED_DURATION);
        materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);
        this.mIbBack.setImageDrawable(materialMenu);

        // Applied here and again in onConfigurationChanged, so the title bar is resized after
        // every configuration change.
        resizeTitle(this.mRlTitle);

        ViewUtils.setBackgroundColor(this.mRlTitle, getBackgroundColor(getActivity()));
        ViewUtils.setBackgroundColor(this.mBtnGroupName, getBackgroundAccentColor(getActivity()));

        return this.mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // init
        initLayout();
        
        // set data
        updateLayout();
        
        // initLayout runs before updateLayout because it installs the pager adapter that
        // updateLayout's setCurrentItem needs. The page-create log and page event go out only on a
        // fresh creation, not when mRecreate marks a rebuilt fragment.
        if(this.mRecreate == false) {
            this.updatePageCreateLog("Cowork", "GroupAttendee");
            // 페이지 발생 이벤트 전송.
            recordPageEvent();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeTitle(this.mRlTitle);
    }
    
    private void initLayout() {
        // init groupName
        this.mBtnGroupName.setText(this.mGroupName);

        // init top button
        this.mBtnAttendee.setSelected(true);
        this.mBtnShareDoc.setSelected(false);
        
        // init groupinfo button
        if(this.mGroupId != -2L) {
            // Any id other than -2 hides the tab bar; in that case the adapter also reports a
            // single page.
            this.mLlGroupInfoTitle.setVisibility(View.GONE);
        }
        
        // init vpPager
        this.mVpPager.setAdapter(new GroupInfoPagerAdapter(getChildFragmentManager()));
        this.mVpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            
            @SuppressWarnings("deprecation")
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab buttons in step with swipes, then tells the now-current child page
                // that it was selected. getItem returns the cached instance here rather than
                // building a new fragment.
                mBtnAttendee.setSelected((position == 0));
                mBtnShareDoc.setSelected((position == 1));
                ((FmtMessageBase)((FragmentPagerAdapter)mVpPager.getAdapter()).getItem(mVpPager.getCurrentItem())).onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        
        // add listener
        this.mIbBack.setOnClickListener(this);
        // The name button opens the rename dialog only when the id is -2; otherwise it stays a
        // plain label.
        if(this.mGroupId != -2L) {
            this.mBtnGroupName.setOnClickListener(this);
        }
        this.mBtnAttendee.setOnClickListener(this);
        this.mBtnShareDoc.setOnClickListener(this);
        this.mBtnGroupExit.setOnClickListener(this);
    }
    
    private void updateLayout() {
        FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(getStatus());
        if(spec != null) {
            Bundle argument = spec.getArgument();
            // Mode 0 is the attendee page and mode 1 the shared-document page, matching the pager
            // positions. A missing bundle or key selects the attendee page.
            int groupInfoMode = 0;
            if(argument != null) {
                groupInfoMode = argument.getInt("KEY_GROUP_INFO_MODE",0);
            }
            
            this.mBtnAttendee.setSelected((groupInfoMode == 0));
            this.mBtnShareDoc.setSelected((groupInfoMode == 1));
            this.mVpPager.setCurrentItem(groupInfoMode);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Runs before the superclass saves, so the spec already holds the current page, name and
        // renamed flag when state is stored.
        updateFragmentStatus();
        
        super.onSaveInstanceState(outState);
    }

    private void updateFragmentStatus() {
        FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(getStatus());
        if(spec != null) {
            Bundle argument = spec.getArgument();
            // When the spec has no bundle, a fresh one is created and attached with setArgument so
            // the values below are kept. Nothing is written if no spec exists.
            if(argument == null) {
                argument = new Bundle();
            }
            // GroupInfoMode - Attendee, ShareDoc
            argument.putInt("KEY_GROUP_INFO_MODE", this.mVpPager==null? 0 : this.mVpPager.getCurrentItem());
            // Groupname
            argument.putString("KEY_GROUP_NAME", this.mGroupName);
            argument.putBoolean("KEY_CHAT_CREATE_GROUP_RENAMED", this.mGroupNameModified);
            spec.setArgument(argument);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.equals(this.mIbBack)) {
            // For id -1 the screen returns its local edits: the creator lists, the name and the
            // renamed flag go back with result code -2 before the back stack is popped.
            if(this.mGroupId == -1L) {
                Bundle inputData = new Bundle();
                inputData.putStringArrayList("KEY_GROUP_CREATE_USER_EMAIL", this.mCreateUserEmailList);
                inputData.putStringArrayList("KEY_GROUP_CREATE_USER_ID", this.mCreateUserIdList);
                inputData.putStringArrayList("KEY_GROUP_CREATE_USER_NAME", this.mCreateUserNameList);
                inputData.putString("KEY_GROUP_NAME", this.mGroupName);
                inputData.putBoolean("KEY_CHAT_CREATE_GROUP_RENAMED", this.mGroupNameModified);
                setResult(-2, inputData);
            }
            getMessageContainerFragment().popBackStack();
        }
        else if(v.equals(this.mBtnGroupName)) {
            // The dialog starts from the text currently shown, which may be a locally edited or
            // generated name.
            showGroupRenameDlg(this.mGroupId, this.mBtnGroupName.getText().toString());
        }
        else if(v.equals(this.mBtnGroupExit)) {
            // Messaging 서비스 사용 여부 체크
            if(PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true) == false) {
                // The leave flow stops here when the service connection check returns false.
                return;
            }
            
            // With the do-not-show-again preference set, the leave request is sent at once. The
            // button stays disabled until onGroupAPIRequestSuccess or onGroupAPIRequestFail sees a
            // leave request (API category 18, sub-category 3) and enables it again.
            if(MessagingPref.isGroupLeaveNotShowAgain(getActivity())) {
                this.mBtnGroupExit.setEnabled(false);
                requestGroupLeave(this.mGroupId);
            }
            else {
                showGroupLeaveDlg(this.mGroupId);
            }
        }
        else if(v.equals(this.mBtnAttendee)) {
            // Tab clicks set the selection directly and move the pager; onPageSelected then
            // applies the same selection again.
            this.mBtnAttendee.setSelected(true);
            this.mBtnShareDoc.setSelected(false);
            this.mVpPager.setCurrentItem(0);
        }
        else if(v.equals(this.mBtnShareDoc)) {
            this.mBtnAttendee.setSelected(false);
            this.mBtnShareDoc.setSelected(true);
            this.mVpPager.setCurrentItem(1);
        }
    }

    private void showGroupRenameDlg(final long groupId, String group_name) {
        // The callback's third parameter holds the entered name and shadows the field of the same
        // name, which is why the field is always reached through FmtMessageGroupInfo.this.
        Context context = getContext();
        String title = context.getResources().getString(R.string.string_group_rename);
        String okStr = context.getResources().getString(R.string.cm_btn_ok);
        String cancelStr = context.getResources().getString(R.string.cm_btn_cancel);
        
        DlgFactory.createGroupRenameDialog(context, title, okStr, cancelStr, group_name, (confirmed, checked, mGroupName) -> {
            if(confirmed) {
                // A name longer than 50 characters is rejected with a toast and nothing is
                // applied. The same 50-character cap applies to generated names in
                // onCreateUserListUpdated.
                if(mGroupName.length() > 50) {
                    Toast.makeText(context, context.getString(R.string.group_name_exceed), Toast.LENGTH_SHORT).show();
                    return;
                }
                
                // With id -1 the rename stays local: the field, the renamed flag and the button
                // change without a server call. Otherwise a rename request is sent, and the name
                // changes only when onGroupAPIRequestSuccess reports success.
                if(FmtMessageGroupInfo.this.mGroupId == -1L) {
                    FmtMessageGroupInfo.this.mGroupName = mGroupName;
                    FmtMessageGroupInfo.this.mGroupNameModified = true;
                    FmtMessageGroupInfo.this.mBtnGroupName.setText(FmtMessageGroupInfo.this.mGroupName);
                }
                else {
                    requestGroupRename(groupId, mGroupName);
                }
            }
        }).show();
    }
    
    private void showGroupLeaveDlg(final long groupId) {
        Context context = getContext();
        
        DlgFactory.createDefaultDialog(context
                , null
                , 0
                , context.getString(R.string.cowork_group_leave_message)
                , context.getString(R.string.cm_btn_yes)
                , context.getString(R.string.cm_btn_no)
                , context.getString(R.string.doNotShowAgain)
                , true, (okPressed, cancelPressed, checked, which) -> {
            // Either confirming or ticking the do-not-show-again box sends the leave request.
            // Ticking the box also stores the preference, so later exit clicks skip this dialog.
            if(okPressed || checked) {
                FmtMessageGroupInfo.this.mBtnGroupExit.setEnabled(false);
                requestGroupLeave(groupId);
                if(checked) {
                    MessagingPref.setNotShowGroupLeave(context, true);
                }
            }
        }).show();
    }
    
    @Override
    public void OnFragmentResult(int reqType, int resType, Bundle data) {
        super.OnFragmentResult(reqType, resType, data);
        
        // Only the attendee page (position 0) receives fragment results.
        if(this.mVpPager != null)
            ((FmtMessageBase)((FragmentPagerAdapter)this.mVpPager.getAdapter()).getItem(0)).OnFragmentResult(reqType, resType, data);

        // Address Result 처리
        if(reqType == 104 && resType == Activity.RESULT_OK && this.mGroupId != -1L) {
            // Request 104 with RESULT_OK carries the picked users under KEY_ADDRESS_RESULT_DATA.
            // Each user is converted to attendee data, and all of them are added in one request.
            // This is skipped when the id is -1.
            ArrayList<PoResultTaskListData.TaskListDataUser> userList = data.getParcelableArrayList("KEY_ADDRESS_RESULT_DATA");
            
            // Get Address UserData.
            ArrayList<PoMessagingAttendeeData> addUserList = new ArrayList<PoMessagingAttendeeData>();
            for(PoResultTaskListData.TaskListDataUser user : userList) {
                addUserList.add(PoLinkConvertUtils.convertTaskUserDatatoMessageAttendeeData(user));
            }
           
            // requestAddUser
            this.requestGroupAttendeeAdd(this.mGroupId, addUserList);
        }
    }
    
    @Override
    public void updateCurrentScene() {
        super.updateCurrentScene();
        
        // Both pages are refreshed. getItem creates and caches a page on its first call, so this
        // may build the shared-document fragment.
        if(this.mVpPager != null) {
            FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter)this.mVpPager.getAdapter();
            ((FmtMessageBase)pagerAdapter.getItem(0)).updateCurrentScene();
            ((FmtMessageBase)pagerAdapter.getItem(1)).updateCurrentScene();
        }
    }
    
    // Attendee/ShareDoc Listener.
    @Override
    public void onAttendeeListUpdated(int attendeeCnt) {
        // Counts from a child page update the tab label only while this fragment is visible.
        if(isVisible()) {
            updateTabButtonText(this.mBtnAttendee, R.string.group_info_attendee, attendeeCnt);
        }
    }

    @Override
    public void onShareDocListUpdated(int shareDocCnt) {
        if(isVisible()) {
            updateTabButtonText(this.mBtnShareDoc, R.string.shareList, shareDocCnt);
        }
    }
    
    private void updateTabButtonText(Button btnTab, int stringId, int titleCnt) {
        // A positive count is appended and colored from its first occurrence to the end. For a
        // label such as "Attendees" with count 12, the text becomes "Attendees 12"; indexOf("12")
        // is 10 and the length is 12, so characters 10 to 12 are colored. A zero or negative count
        // shows the bare label.
        if(titleCnt > 0) {
            String title = getActivity().getString(stringId)+" "+titleCnt;
            SpannableString span = new SpannableString(title);
            
            span.setSpan(new ForegroundColorSpan(Color.rgb(29, 127, 249))
                    , title.indexOf(""+titleCnt)
                    , title.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnTab.setText(span);
        }
        else {
            btnTab.setText(getActivity().getString(stringId));
        }
    }
    
    @Override
    public void onGroupAPIRequestStart(PoLinkMessageReqData reqData) {
        // Each group API callback is first passed to both child pages, so they update their own
        // lists before this fragment reacts.
        if(this.mVpPager != null) {
            FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) this.mVpPager.getAdapter();
            ((FmtMessageBase) pagerAdapter.getItem(0)).onGroupAPIRequestStart(reqData);
            ((FmtMessageBase) pagerAdapter.getItem(1)).onGroupAPIRequestStart(reqData);
        }
    }

    @Override
    public void onGroupAPIRequestSuccess(PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
        if(this.mVpPager != null) {
            FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter)this.mVpPager.getAdapter();
            ((FmtMessageBase)pagerAdapter.getItem(0)).onGroupAPIRequestSuccess(reqData, resData);
            ((FmtMessageBase)pagerAdapter.getItem(1)).onGroupAPIRequestSuccess(reqData, resData);
        }
        
        // Any finished leave request (category 18, sub-category 3) re-enables the exit button,
        // whatever its result code.
        if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 3) {
            this.mBtnGroupExit.setEnabled(true);
        }
        if(resData.getResult().resultCode == 0) {
            // Rename
            if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 4) {
                // On a successful rename, the new name is taken from the request's gn parameter
                // and applied only if the renamed group is this one. The status update is sent in
                // either case.
                long groupid = resData.getGroupRenameData().groupId;
                if(groupid == this.mGroupId) {
                    this.mGroupName = (String) reqData.getParam("gn");
                    this.mGroupId = resData.getGroupRenameData().groupId;
                    this.mBtnGroupName.setText(this.mGroupName);
                }

                // update status
                sendUpdatedStatus(getStatus());
            }
            // Leave
            else if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 3) {
                this.mBtnGroupExit.setEnabled(true);
                // A successful leave of this group sets result -100 and pops back to the previous
                // screen.
                if(resData.getGroupLeaveData().groupId == this.mGroupId) {
                    setResult(-100);
                    
                    // GroupInfo > GroupList 로 이동.
                    getMessageContainerFragment().popBackStack();
                }
            }
        }
        else if(resData.getResult().resultCode == 900) {
            // For result 900, the request's id parameter is read as a Long. If it matches this
            // group, a group_no_exist toast is shown, result -100 is set and the screen pops.
            long groupid = ((Long) reqData.getParam("id")).longValue();
            if(groupid == this.mGroupId) {
                String message = getActivity().getString(R.string.group_no_exist);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                
                setResult(-100);
                // GroupInfo > GroupList 로 이동.
                getMessageContainerFragment().popBackStack();
            }
        }
        else if(resData.getResult().resultCode == 161) {
            // Result 161 only shows the team-share warning toast.
            String message = getActivity().getString(R.string.string_team_share_warning);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGroupAPIRequestFail(PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
        if(this.mVpPager != null) {
            FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) this.mVpPager.getAdapter();
            ((FmtMessageBase) pagerAdapter.getItem(0)).onGroupAPIRequestFail(reqData, resData);
            ((FmtMessageBase) pagerAdapter.getItem(1)).onGroupAPIRequestFail(reqData, resData);
        }
        
        // Leave
        if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 3) {
            // A failed leave re-enables the exit button so the user can try again.
            this.mBtnGroupExit.setEnabled(true);
        }
    }

    @Override
    public void onGroupAPIRequestCanceled(PoLinkMessageReqData reqData) {
        if(this.mVpPager != null) {
            FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) this.mVpPager.getAdapter();
            ((FmtMessageBase) pagerAdapter.getItem(0)).onGroupAPIRequestCanceled(reqData);
            ((FmtMessageBase) pagerAdapter.getItem(1)).onGroupAPIRequestCanceled(reqData);
        }
    }

    @Override
    public void onGroupPushReceived(PoLinkHttpPushData pushData) {
        if(this.mVpPager != null) {
            FragmentPagerAdapter pagerAdapter = (FragmentPagerAdapter) this.mVpPager.getAdapter();
            ((FmtMessageBase) pagerAdapter.getItem(0)).onGroupPushReceived(pushData);
            ((FmtMessageBase) pagerAdapter.getItem(1)).onGroupPushReceived(pushData);
        }
        
        // After forwarding, a MESSAGE push refreshes the group list. GROUPRENAME and GROUPLEAVE
        // act only when the push's group id equals this group's id.
        if(pushData.pushType.equalsIgnoreCase("MESSAGE")) {
            // update group list.
            requestGroupList();
        }
        else if(pushData.pushType.equalsIgnoreCase("GROUPRENAME")) {
            if(pushData.groupid == this.mGroupId) {
                // The new title is read from PoLinkMessageManager's group data, not from the push
                // itself.
                this.mGroupName = PoLinkMessageManager.getInstance().getData().getGroupData(pushData.groupid).getGroupTitle();
                this.mGroupId = pushData.groupid;
                this.mBtnGroupName.setText(this.mGroupName);
            }
        }
        else if(pushData.pushType.equalsIgnoreCase("GROUPLEAVE")) {
            // The getActivity() check keeps the toast and result from running without an activity.
            // A matching leave shows a toast, sets result -100 and pops back.
            if(pushData.groupid == this.mGroupId && getActivity() != null) {
                String message = getActivity().getString(R.string.group_no_exist_exit);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                
                setResult(-100);
                
                // GroupInfo > GroupList 로 이동.
                getMessageContainerFragment().popBackStack();
            }
        }
    }
    
    /**
     * Account result callbacks are declared by an implemented type; this screen leaves them empty.
     */
    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType poLinkResultData) {
        
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist poLinkResultData) {
        
    }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList poLinkResultData) {
        
    }
    
    /**
     * Caches its pages in mItems by position, so the forwarding methods above reach the same
     * instances the pager shows.
     */
    public class GroupInfoPagerAdapter extends FragmentPagerAdapter {
        private final static int MAX_GROUP_INFO_COUNT = 2;
        SparseArray<Fragment> mItems = new SparseArray<Fragment>();
        
        public GroupInfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Pages are created on first request: position 0 is the attendee page and position 1
            // the shared-document page. The listener is set on every call, including for cached
            // and restored pages, so callbacks always reach this outer fragment.
            Fragment fragment = this.mItems.get(pos);
            if(fragment == null) {
                if(pos == 0) {
                    fragment = new FmtMessageGroupInfoAttendee();
                }
                else if(pos == 1){
                    fragment = new FmtMessageGroupInfoShareDoc();
                }

                this.mItems.put(pos, fragment);
            }
            
            if(pos == 0) {
                ((FmtMessageGroupInfoAttendee) fragment).setFmtMessageGroupInfoAttendeeListener(FmtMessageGroupInfo.this);
            }
            else {
                ((FmtMessageGroupInfoShareDoc) fragment).setFmtMessageGroupInfoShareDocListener(FmtMessageGroupInfo.this);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Reports one page unless the id is -2, in which case both tabs are paged.
            return (FmtMessageGroupInfo.this.mGroupId != -2L) ? 1 : MAX_GROUP_INFO_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the FragmentManager can return a restored fragment without calling
            // getItem. Storing that fragment in mItems makes later getItem calls return the
            // instance actually shown, and the getItem call below attaches the listener to it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            this.mItems.put(position, fragment);
            return getItem(position);
        }
    }

    @Override
    public void onCreateUserListUpdated(ArrayList<String> createUserIdList, ArrayList<String> createUserNameList, ArrayList<String> createUserEmailList) {
        // The lists are stored even when the name is kept, so a back press with id -1 returns the
        // latest creator data.
        this.mCreateUserIdList = createUserIdList;
        this.mCreateUserNameList = createUserNameList;
        this.mCreateUserEmailList = createUserEmailList;
        
        if(this.mGroupNameModified == false) {
            String tempGroupName = "";
            // Each entry uses the name, or the email when the name is empty or the literal string
            // "null". For example, names [Ann, null] with emails [e1, e2] give "Ann, e2, ", and
            // the trailing separator is then cut to "Ann, e2".
            for(int i =0; i < mCreateUserIdList.size(); i++) {
                String name = mCreateUserNameList.get(i);
                String email = mCreateUserEmailList.get(i);
                
                if(name.equals("null") || TextUtils.isEmpty(name)) {
                    tempGroupName += email +", ";
                }
                else {
                    tempGroupName += name +", ";
                }
            }

            if(tempGroupName.endsWith(", ")) {
                tempGroupName = tempGroupName.substring(0, tempGroupName.length()-2);
            }
            
            // The generated name is cut to its first 50 characters, the same limit the rename
            // dialog enforces.
            if(tempGroupName.length() > 50) {
                tempGroupName = tempGroupName.substring(0, 50);
            }
            this.mGroupName = tempGroupName;
            this.mBtnGroupName.setText(this.mGroupName);
        }
    }

    @Override
    public int getStatus() {
        // This value keys the screen's MessageStatus entry, which is used for reading arguments,
        // saving state and sendUpdatedStatus.
        return 102;
    }

}
