/*
 * Shows a shared file's link-sharing state and its attendee list, and lets the user change the
 * public link level, change or remove single attendees, or remove all attendees. onCreate takes
 * the file item and cowork info from the POShareMgr singleton. onActivityCreated registers this
 * fragment as POShareMgr's cowork and attendee listener, and onDestroyView removes it.
 * onFragmentResume either requests fresh info or reuses the cached copy. Each user action shows
 * progress and sends a POShareMgr request tagged with TAG. The matching onResult callback rebuilds
 * a sorted list of UICoworkAttendee into ExAttendeeListAdapter, sets activity result 100 and
 * raises needUpdateCoworkInfo so the caller reloads. For B2B users whose share was made by team
 * ID, team info is fetched first to mark attendees outside the team as limited.
 */
package com.privenex.service.share.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.office.link.R;
import com.privenex.service.share.LinkSpinner;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.ShareFmtSpec;
import com.privenex.service.share.adapter.ExAttendeeListAdapter;
import com.privenex.service.share.adapter.ShareTypeSpinnerAdapter;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Serves as the cowork, attendee, team-plan and per-row authority listener at once, so every
 * server result for this screen comes back through methods of this class.
 */
public class FmtPOShareInfo extends FmtPOCloudShareBase implements ITeamPlanResultListener, POShareMgr.ICoworkAttendeeResultListener, POShareMgr.ICoworkResultListener, ExAttendeeListAdapter.IAuthChangeListener
{
    /**
     * Also passed as the request ID on every POShareMgr call made here, and as the tag in
     * getFragmentSpec.
     */
    public final static String TAG = "FmtPOShareInfo";

    /**
     * Link-level spinner whose entries come from mMenuItems; the position chosen is read in
     * itemSelectedListener.
     */
    private LinkSpinner         spType;

    private RelativeLayout      rlAttendeeContainer;
    private TextView            attendee;
    private ExpandableListView  mList;
    /**
     * Its mViewList and mEditList are read back as the current list when an attendee is removed or
     * a role changes, and its showSpinner flag decides whether tapping the link status row opens
     * spType.
     */
    private ExAttendeeListAdapter         mAdapter;

    /**
     * Both are taken from POShareMgr in onCreate; mCoworkInfo is replaced whenever
     * onResultCoworkInfo or onFragmentResume runs.
     */
    private FmFileItem          mFileItem;
    private PoResultCoworkGet   mCoworkInfo;

    // 전체 수신자 크기
    private int                 attendeeCount                   = 0;

    /**
     * Holds two entries (view, disconnect) or three (view, edit, disconnect); itemSelectedListener
     * checks its length of 3 to decide what position 1 means.
     */
    private String[]            mMenuItems;

    // 최초 spinner setAdapter시 onItemSelected가 호출되면서 Server에 쓸데없는 호출을 하는 문제가 있음.
    private boolean             isFirstExecute                  = true;

    /**
     * Value of the "caller" argument; onFragmentResume compares it with the simple name of
     * FmtPOShareMain.
     */
    private String              mCaller;

    private RelativeLayout      mRlLinkStatus;
    /**
     * Team-ID sharing notice, shown only once team info has arrived in OnTeamPlanGetTeamInfo.
     */
    private RelativeLayout      mTeamDesc;

    private ImageView           shareIco;
    private TextView            shareStatusDesc;
    private TextView            shareStatusSubDesc;
    private RelativeLayout      rlShareLink;
    /**
     * Delete-all bar, shown only for the user's own file once the list holds more than two
     * entries.
     */
    private LinearLayout        llDeleteAll;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read before any view exists because onCreateView and makeLinkType both depend on
        // mFileItem and mCoworkInfo.
        mFileItem = POShareMgr.getInstance().getFileItem();
        mCoworkInfo = POShareMgr.getInstance().getShareInfo();
        Bundle bundle = getArguments();
        if(bundle != null){
            mCaller = bundle.getString("caller", "");
        }

        // true : 이 화면에서 Spinner 조작이 있는 경우.
        POShareMgr.getInstance().needUpdateCoworkInfo = false;

        // Make Link Type
        makeLinkType();
        // mRecreate comes from the base class, so the page logs are written only on a fresh
        // creation, not on a re-creation.
        if(mRecreate == false) {
            updatePageCreateLog("ShareSetting", "ShareInfo");
            recordPageEvent();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDestroyView, so results reach this fragment only while
        // its views exist.
        POShareMgr.getInstance().setCoworkListener(this);
        POShareMgr.getInstance().setCoworkAttendeeListener( this );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState)
    {
        // Every view field used by the update methods is bound below, so callbacks must not arrive
        // before this method has run.
        View view = inflater.inflate(R.layout.act_po_share_attendee, container, false);

        // link share layout
        rlShareLink = (RelativeLayout) view.findViewById(R.id.rlShareInfo);
        shareIco = (ImageView) view.findViewById(R.id.ivShareIcon);
        shareStatusDesc = (TextView) view.findViewById(R.id.tvShareStatusDesc);
        shareStatusSubDesc = (TextView)view.findViewById(R.id.tvShareStatusSubDesc);

        // Setting Share Link Type
        ShareTypeSpinnerAdapter adapter = new ShareTypeSpinnerAdapter(getActivity(), R.layout.list_item_file_share_spinner_mode, mMenuItems);
        spType = (LinkSpinner) view.findViewById(R.id.spShareType);
        // Setting the adapter fires one onItemSelected on its own; isFirstExecute makes
        // itemSelectedListener ignore that call.
        spType.setAdapter(adapter);
        spType.setOnItemSelectedListener(itemSelectedListener);

        // 본인 파일 일때 toggle layout이 노출되는, attendee delete all
        llDeleteAll = (LinearLayout) view.findViewById(R.id.llButtonContainer);
        // Confirming the dialog opened by this button removes every attendee through the "ALL"
        // request.
        Button delButton = (Button) view.findViewById(R.id.btnDelete);
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAllDlg();
            }
        });

        // 팀아이디로 공유 설명
        mTeamDesc = (RelativeLayout) view.findViewById(R.id.rlInvitationReshareContainer);

        // 공유 레이아웃
        rlAttendeeContainer = (RelativeLayout) view.findViewById(R.id.rlAttendeeInfo);
        attendee = (TextView) view.findViewById(R.id.tvAttendeeInfoDesc);

        // Child List
        mAdapter = new ExAttendeeListAdapter(getActivity(), this, mFileItem);
        mList = (ExpandableListView) view.findViewById(R.id.elAttendeeList);
        mList.setAdapter(mAdapter);
        // Returning true consumes the click, so the groups that updateCoworkShareInfoData expands
        // cannot be collapsed by the user.
        mList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // disable the group click event
                return true;
            }
        });

        mRlLinkStatus = (RelativeLayout)view.findViewById(R.id.rlShareDescContainer);
        mRlLinkStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showSpinner is turned off in updateShareStatusInfo when a non-owner holds view
                // rights, and then the row does nothing.
                if(mAdapter.showSpinner == false) return;
                spType.performClick();
            }
        });


        // share info가 유효하지 않으면 link layout 숨김
        if(isValidCoworkInfo(mCoworkInfo)) {
            // publicAuthority is the link level: 0 means no public link, 1 view, 2 edit.
            updateShareStatusInfo(mCoworkInfo.work.publicAuthority);
        }else{
            rlShareLink.setVisibility(View.GONE);
        }

        // Cached so that onFragmentResume can build the list without a request when this screen is
        // opened from FmtPOShareMain.
        attendeeCount = getAttendeeCount(mCoworkInfo);

        return view;
    }

    private void showDeleteAllDlg() {
       // Recomputed from mCoworkInfo instead of using the field, because the field changes as
       // single attendees are removed.
       int attendeeCount = getAttendeeCount(mCoworkInfo);
        DlgFactory.createDefaultDialog(getActivity(), "", 0,
                getString(R.string.share_info_attendee_delete_all_dlg_description, attendeeCount),
                getString(R.string.sharePreset_disconnect), getString(R.string.cancel), "", true,
                new DialogListener()
                {
                    @Override
                    public void onClickDialogItem(boolean bLeftButton, boolean bCheckBox, boolean bNeverDisplayCheckBox, int nResourceCmd)
                    {
                        if (bLeftButton) {
                            showProgress( null ); // Delete All
                            ArrayList<PoCoworkAttendee> allList = new ArrayList<PoCoworkAttendee>();
                            // The whole attendance list goes into a new list; passing "ALL" as the
                            // request email makes onResultRemoveAttendee route the result to
                            // removeAll.
                            allList.addAll( mCoworkInfo.attendanceList );
                            POShareMgr.getInstance().requestRemoveAttendee( TAG, allList, "ALL" );
                        }
                    }
                }).show();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        POShareMgr.getInstance().removeListener();
    }

    /** 링크 공유 상태 및 파일 소유 여부에 따른 공유 메뉴 표시 갱신
     */
    private void updateShareStatusInfo( int linkType )
    {
        // For example, linkType 2 shows the blue link icon with the edit label. linkType 0 hides
        // the whole link section instead, while the attendee-authority check below runs in every
        // case.
        if (linkType == 0) {
            // set presharing
            rlShareLink.setVisibility(View.GONE);
        } else {
            // link shared
            shareIco.setImageDrawable(getResources().getDrawable(R.drawable.share_ico_link_blue));
            shareStatusDesc.setText(getString(R.string.share_main_info_desc));
            shareStatusSubDesc.setText(getShareStatusDescString(linkType));
            mRlLinkStatus.setEnabled(true);

            // A non-owner of a shared file cannot change the link level, so the spinner is hidden
            // and the row is disabled.
            if (mFileItem.isMyFile == false && mFileItem.shared) {
                spType.setVisibility(View.GONE);
                mRlLinkStatus.setEnabled(false);
            }
        }

        // When a non-owner's own authority is 1 (view), the per-attendee role spinners are turned
        // off as well.
        if (mFileItem.isMyFile == false && mFileItem.shared) {
            int attendeeType = getMyAuthority(mCoworkInfo);
            if (attendeeType == 1) {
                mAdapter.showSpinner = false;
            }
        }
    }

    /** get ShareInfo
    */
    @Override
    public void onFragmentResume()
    {
        // When the caller is FmtPOShareMain, that screen has already loaded the info, so the
        // cached copy is used. Otherwise the request's answer arrives in onResultCoworkInfo.
        if(mCaller.equals(FmtPOShareMain.class.getSimpleName()) == false) {
            // 최초 진입시 Response
            POShareMgr.getInstance().requestGetCoworkInfo(TAG);
        }else{
            mCoworkInfo = POShareMgr.getInstance().getShareInfo();
            // With no attendees the list is left untouched; the link section was already set up in
            // onCreateView.
            if(attendeeCount > 0) {
                initAttendeeInfo(attendeeCount);
            }
        }
    }

    private String getAttendeeDescString(int size)
    {
        // Fills the attendee count into the title string.
        return getString( R.string.shareUserAttendeeTitle, size );
    }

    private void makeLinkType() {
        // Spinner positions follow this order. Non-PO format: 0 view, 1 disconnect. PO format: 0
        // view, 1 edit, 2 disconnect.
        if (mFileItem.isPOFormatFileType() == false) {
            mMenuItems = new String[]{
                    getString(R.string.enableView),
                    getString(R.string.share_info_disconnect_link)
            };
        } else {
            mMenuItems = new String[]{
                    getActivity().getString( R.string.enableView ),
                    getActivity().getString( R.string.enableEdit ),
                    getString(R.string.share_info_disconnect_link)
            };
        }
    }

    private void initAttendeeInfo(int attSize)
    {
        // The adapter's role entries depend on the current user's own authority, so this runs
        // before any list is built.
        mAdapter.makeModeItem(getMyAuthority(mCoworkInfo));

        // 팀아이디로 공유된 경우 팀 정보 요청
        if (PoLinkUserInfo.getInstance().isB2BUser() && mCoworkInfo.work.setShareDeniedReason == 2 ) {
            // The listener must be set before the request. Success arrives in
            // OnTeamPlanGetTeamInfo, which builds the list and hides this progress; failure
            // arrives in OnTeamPlanHttpFail.
            PoLinkTeamOperator.getInstance().setTeamPlanResultListener(this);
            PoLinkTeamOperator.getInstance().requestGetTeamInfo(true);

            if(mShareChannel != null)
                mShareChannel.requestShowProgress();
        } else {
            // 공유 레이아웃
            rlAttendeeContainer.setVisibility(View.VISIBLE);

            // Non-team path: the title shows attSize and the list is built straight from
            // mCoworkInfo.
            attendee.setText(getAttendeeDescString(attSize));
            updateCoworkShareInfoData();
        }
    }


    /**
     * 1 maps to the view label, 2 to the edit label, and any other value to an empty string.
     */
    private String getShareStatusDescString(int linkType) {
        String shareString = "";
        if (linkType == 1) {
            shareString = getString(R.string.enableView);
        } else if (linkType == 2) {
            shareString = getString(R.string.enableEdit);
        }

        return shareString;
    }

    private void updateCoworkShareInfoData( ArrayList<UICoworkAttendee> uiList )
    {
        // Sorted before it reaches the adapter, so the owner always heads the list the adapter
        // receives.
        sortAttendeeList( uiList );

        // The bar is hidden first and then shown only above two entries: 3 entries show it, 2 keep
        // it hidden. For someone else's file its visibility is not changed here.
        if (mFileItem.isMyFile) {
            llDeleteAll.setVisibility(View.GONE);
            if( uiList.size() > 2) {
                llDeleteAll.setVisibility(View.VISIBLE);
            }
        }
        // The old rows are cleared and the change announced before the new list is set. Groups are
        // expanded afterwards because the group count may have changed.
        mAdapter.clearList();
        mAdapter.notifyDataSetChanged();
        mAdapter.updateAttendeeList(uiList);
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mList.expandGroup(i);
        }
    }

    private void updateCoworkShareInfoData()
    {
        ArrayList<UICoworkAttendee> uiList = new ArrayList< UICoworkAttendee >();
        for ( PoCoworkAttendee attendee: mCoworkInfo.attendanceList )
        {
            // Attendees with authority 0 are left out of the normal list; OnTeamPlanGetTeamInfo
            // does not filter them.
            if(attendee.authority == 0) continue;
            uiList.add( convertToUICoworkAttendee( attendee ) );
        }

        updateCoworkShareInfoData( uiList );
    }


    private void sortAttendeeList( ArrayList< UICoworkAttendee > list )
    {
        // An empty list returns at once with nothing to sort.
        if( list.size() == 0 )
            return;

        // owner 우선, 이후 이름(없으면 이메일 아이디) 순
        Collections.sort( list, new Comparator<UICoworkAttendee>()
        {
            @Override
            public int compare( UICoworkAttendee att1, UICoworkAttendee att2 )
            {
                // Whichever side matches the owner's email sorts first, without looking at the
                // other side.
                if( att1.attendee.email.equals( mCoworkInfo.work.owner.email ) )
                    return -1;
                else
                if( att2.attendee.email.equals( mCoworkInfo.work.owner.email ) )
                    return 1;

                String name1 = att1.attendee.name;
                if( TextUtils.isEmpty( att1.attendee.name ) )
                    name1 = att1.attendee.email.split( "@" )[0];

                String name2 = att2.attendee.name;
                if( TextUtils.isEmpty( att2.attendee.name ) )
                    name2 = att2.attendee.email.split( "@" )[0];

                return name1.toLowerCase().compareTo( name2.toLowerCase() );
            }
        } );
    }

    // return value : True(Continued), false(Stop)
    private boolean updateListForAuthChange()
    {
        // Child List 업데이트
        ArrayList<UICoworkAttendee> uiList = new ArrayList< UICoworkAttendee >();
        // The roles here already hold the new value, because requestModifyAuthority wrote it onto
        // the attendee object before sending the request.
        uiList.addAll(mAdapter.mViewList);
        uiList.addAll(mAdapter.mEditList);
        for (UICoworkAttendee attendee : uiList)
        {
            // Only the current user's entry is checked, and the loop stops at the first match. A
            // non-owner whose role is now 1 (view) can no longer manage sharing, so the screen
            // closes with result 100 and false is returned, which makes onResultModifyAuthority
            // skip its own progress handling.
            if(attendee.attendee.email.equals(PoLinkUserInfo.getInstance().getUserEmail()))
            {
                if(!mFileItem.isMyFile && attendee.attendee.authority == 1 && mShareChannel != null){ // 내 권한이 View 로 변경된 경우 화면을 닫음
                    if(mShareChannel.isProgressShown()) {
                        mShareChannel.requestHideProgress();
                    }

                    POShareMgr.getInstance().needUpdateCoworkInfo = true;
                    getActivity().setResult(100);
                    mShareChannel.requestBackPressed();
                    return false;
                }
                break;
            }
        }
        // The list keeps view entries first and edit entries second until sortAttendeeList
        // reorders it.
        updateCoworkShareInfoData( uiList );
        return true;
    }

    // return value : True(Continued), false(Stop)
    private boolean removeAttendee( String delUserEmail )
    {
        // The refresh flag and result are set before any early return, so even a closed screen
        // tells the caller to reload.
        POShareMgr.getInstance().needUpdateCoworkInfo = true;
        getActivity().setResult( 100 );
        // Removing oneself dismisses the whole share UI and returns false, but only when a share
        // channel exists; without one the code goes on to update the list.
        if( delUserEmail.equals( PoLinkUserInfo.getInstance().getUserEmail() ) )
        {
            if(mShareChannel != null) {
                if (mShareChannel.isProgressShown()) {
                    mShareChannel.requestHideProgress();
                }
                mShareChannel.requestDismiss();
                return false;
            }
        }

        ArrayList<UICoworkAttendee> uiList = new ArrayList< UICoworkAttendee >();
        uiList.addAll(mAdapter.mViewList);
        uiList.addAll(mAdapter.mEditList);

        // Finds the index of the removed email; when nothing matches, the existing rule removes
        // the first entry.
        int i, iSize = uiList.size();
        for(i = 0; i < iSize; i++)
        {
            if( uiList.get(i).attendee.email.equals(delUserEmail))
                break;
        }
        // 찾지 못하면 첫 항목 제거
        if(i >= iSize)
            i = 0;
        uiList.remove(i);

        updateCoworkShareInfoData(uiList);

        // 모두 사라지면 Unshared 타입으로 변경
        if(mAdapter.getChildCount() == 0) {
            // With no attendees left but a public link still on, only the attendee section is
            // hidden and the screen stays. Without a link, nothing is shared any more, so a toast
            // is shown and the screen goes back.
            if (mCoworkInfo.work.publicAuthority != 0) {
                rlAttendeeContainer.setVisibility(View.GONE);
                hideProgress(null);
                return false;
            }

            Toast.makeText(getActivity(), getString(R.string.shareDisconnected), Toast.LENGTH_SHORT).show();
            if (mShareChannel != null) {
                if (mShareChannel.isProgressShown()) {
                    mShareChannel.requestHideProgress();
                }
                mShareChannel.requestBackPressed();
                return false;
            }
        }else {
            // For example, 4 attendees become 3, and the title is redrawn with 3.
            --attendeeCount;
            attendee.setText(getAttendeeDescString(attendeeCount));
        }

        return true;
    }

    private void removeAll( ArrayList< PoCoworkAttendee > allList )
    {
        // Same refresh flag and result as a single removal, so the caller reloads after a bulk
        // removal.
        POShareMgr.getInstance().needUpdateCoworkInfo = true;
        getActivity().setResult( 100 );

        // The list is emptied with an empty list, not by editing the adapter's lists.
        ArrayList< UICoworkAttendee > uiList = new ArrayList<UICoworkAttendee>();
        updateCoworkShareInfoData( uiList );

        // With no public link left, nothing is shared, so the screen goes back. Otherwise the
        // toast reports how many were removed, as counted by POShareMgr.getAttendeeCount over
        // allList.
        if( mCoworkInfo.work.publicAuthority == 0 )
        {
            Toast.makeText(getActivity(), getString(R.string.shareDisconnected), Toast.LENGTH_SHORT).show();
            if(mShareChannel != null) {
                if(mShareChannel.isProgressShown()) {
                    mShareChannel.requestHideProgress();
                }
                mShareChannel.requestBackPressed();
            }
        }
        else
        {
            Toast.makeText(getActivity(), getString(R.string.share_info_attendee_toast_remove_all, POShareMgr.getInstance().getAttendeeCount( allList )), Toast.LENGTH_SHORT).show();
            rlAttendeeContainer.setVisibility(View.GONE);
            hideProgress(null);
        }
    }

    /**
     * The role is written onto the attendee object before the request; updateListForAuthChange
     * later reads it from the adapter's lists.
     */
    private void requestModifyAuthority(final ExAttendeeListAdapter.ShareAttendeeChildHolder holder, int role){
        ArrayList<PoCoworkAttendee> selectedList = new ArrayList< PoCoworkAttendee >();
        holder.attendeeInfo.attendee.authority = role;
        selectedList.add(holder.attendeeInfo.attendee);
        POShareMgr.getInstance().requestModifyAttendeeAuthority( TAG, selectedList );
        showProgress( null );
    }

    /**
     * The attendee's email is passed as the request ID and comes back as requestEmail in
     * onResultRemoveAttendee, where it picks the entry to remove.
     */
    public void requestCoworkDelete(final ExAttendeeListAdapter.ShareAttendeeChildHolder holder){
        ArrayList< PoCoworkAttendee > selectedList = new ArrayList< PoCoworkAttendee >();
        selectedList.add( holder.attendeeInfo.attendee );
        POShareMgr.getInstance().requestRemoveAttendee( TAG, selectedList, holder.attendeeInfo.attendee.email );
        showProgress( null );
    }

    /**
     * Does nothing without a share channel. Otherwise the given view, if any, is hidden with an
     * animation and the channel's progress is shown.
     */
    private void showProgress( View v )
    {
        if(mShareChannel != null) {
            if (v != null) {
                Animation fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
                v.setVisibility(View.GONE);
                v.startAnimation(fadein);
            }

            mShareChannel.requestShowProgress();
        }
    }

    /**
     * The view is restored with a fade-in only when progress was actually on screen, so calling
     * this twice is harmless.
     */
    private void hideProgress( View v )
    {
        if(mShareChannel != null) {
            if (mShareChannel.isProgressShown()) {
                mShareChannel.requestHideProgress();
                if(v != null) {
                    Animation fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
                    v.setVisibility(View.VISIBLE);
                    v.startAnimation(fadein);
                }
            }
        }
    }

    @Override
    public void onAuthChanged(int action, final ExAttendeeListAdapter.ShareAttendeeChildHolder holder) {
        // Without a network the row's spinner goes back to the current role (authority 1 to
        // position 0, anything else to position 1) and nothing is sent.
        if(!DeviceUtil.isNetworkEnable(mActivity)){
            Toast.makeText(mActivity, mActivity.getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            if(holder.attendeeInfo.attendee.authority == 1)
                holder.mSpMode.setSelection(0);
            else
                holder.mSpMode.setSelection(1);
            return;
        }
        switch(action) {
            // Action 0 asks for view rights; nothing happens if the attendee already has them, and
            // lowering one's own role needs confirmation first.
            case 0:
                if (holder.attendeeInfo.attendee.authority != 1) {
                    if (holder.attendeeInfo.attendee.email.equals(PoLinkUserInfo.getInstance().getUserEmail())) {
                        showChangeAuthDlg(holder);
                        return;
                    }
                    requestModifyAuthority(holder, 1);
                    recordClickEvent("ChangeSetting");
                }
                break;
            // Action 1 means edit for PO-format files and remove for other files, matching the
            // role entries the adapter offers.
            case 1:
                if( mFileItem.isPOFormatFileType() == true) {
                    if (holder.attendeeInfo.attendee.authority != 2) {
                        Toast.makeText(mActivity, getString(R.string.share_main_po_format_desc), Toast.LENGTH_SHORT).show();
                        requestModifyAuthority(holder, 2);
                    }
                }else{
                    // delete attendee
                    requestCoworkDelete(holder);
                }

                recordClickEvent("ChangeSetting");
                break;
            // Action 2 removes the attendee; removing oneself is confirmed first in
            // showDisconnectDlg.
            case 2:
                if (holder.attendeeInfo.attendee.email.equals(PoLinkUserInfo.getInstance().getUserEmail())) {
                    showDisconnectDlg(holder);
                    return;
                }

                requestCoworkDelete(holder);
                recordClickEvent("DisconnectShare");
                break;
        }
    }

    private void showChangeAuthDlg(final ExAttendeeListAdapter.ShareAttendeeChildHolder holder) {
        // Confirming lowers one's own role to view. Cancelling or dismissing puts the spinner back
        // to position 1, the edit entry the user was on.
        Dialog dialog = DlgFactory.createDefaultDialog(mActivity,
            mActivity.getString(R.string.shareChangeMyAuthDlgTitle), 0,
            mActivity.getString(R.string.shareChangeMyAuthDlgDescription),
            mActivity.getString(R.string.confirm), mActivity.getString(R.string.cancel), "", false,
            new DialogListener() {
                @Override
                public void onClickDialogItem(boolean bLeftButton, boolean bCheckBox,
                        boolean bNeverDisplayCheckBox, int nResourceCmd) {
                    if (bLeftButton)
                        requestModifyAuthority(holder, 1);
                    else
                        holder.mSpMode.setSelection(1);
                }
            });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                holder.mSpMode.setSelection(1);
            }
        });
        dialog.show();
    }

    private void showDisconnectDlg(final ExAttendeeListAdapter.ShareAttendeeChildHolder holder){
        // Confirming removes oneself. Any other outcome resets the spinner to the current role,
        // using the same mapping as the offline case in onAuthChanged.
        Dialog dialog = DlgFactory.createDefaultDialog(mActivity,
            mActivity.getString(R.string.shareRemoveMyAuthDlgTitle), 0,
            mActivity.getString(R.string.shareRemoveMyAuthDlgDescription),
            mActivity.getString(R.string.confirm), mActivity.getString(R.string.cancel), "", false,
            new DialogListener() {
                @Override
                public void onClickDialogItem(boolean bLeftButton, boolean bCheckBox,
                        boolean bNeverDisplayCheckBox, int nResourceCmd) {
                    if (bLeftButton) {
                        requestCoworkDelete(holder);
                    } else {
                        if(holder.attendeeInfo.attendee.authority == 1)
                            holder.mSpMode.setSelection(0);
                        else
                            holder.mSpMode.setSelection(1);
                    }
                }
            });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(holder.attendeeInfo.attendee.authority == 1)
                    holder.mSpMode.setSelection(0);
                else
                    holder.mSpMode.setSelection(1);
            }
        });
        dialog.show();
    }

    private void showLinkDisconnectDlg(){
        // Confirming sends link level 0, which turns the public link off; the answer arrives in
        // onResultCreateWebLink.
        Dialog dialog = DlgFactory.createDefaultDialog(mActivity, "", 0,
            mActivity.getString(R.string.share_info_dlg_disconnect_link),
            mActivity.getString(R.string.share_info_disconnect_link),
            mActivity.getString(R.string.cancel), "", false, new DialogListener() {
                @Override
                public void onClickDialogItem(boolean bLeftButton, boolean bCheckBox,
                        boolean bNeverDisplayCheckBox, int nResourceCmd) {
                    if (bLeftButton) {
                        showProgress(null);
                        POShareMgr.getInstance().requestCoworkWebLink(TAG, mFileItem.getFileId(), 0, true, false);
                    }
                }
            });
        dialog.show();
    }

    /**
     * link share type selection
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
        {
            // Selections are ignored while the share info is invalid, and the first real call,
            // fired by setAdapter, is swallowed.
            if(isValidCoworkInfo(mCoworkInfo) == false){
                return;
            }
            if( isFirstExecute == true )
            {
                isFirstExecute = false;
                return;
            }

            // Positions map as described in makeLinkType. A request is sent only when the chosen
            // level differs from publicAuthority, but the click event is recorded either way.
            if( position == 0)
            {
                // 보기 모드로 변경
                if(mCoworkInfo.work.publicAuthority != 1) {
                    showProgress( null );
                    POShareMgr.getInstance().requestCoworkWebLink( TAG, mFileItem.getFileId(), 1, true, false );
                }

                recordClickEvent("ChangeSetting");
            }
            else if(position == 1)
            {
                // A length of 3 means a PO-format file, where position 1 is edit; otherwise
                // position 1 is disconnect.
                if( mMenuItems.length == 3 )
                {
                    // 편집모드로 변경
                    if(mCoworkInfo.work.publicAuthority != 2) {
                        showProgress( null );
                        Toast.makeText(getActivity(), getString(R.string.share_main_po_format_desc), Toast.LENGTH_SHORT).show();
                        POShareMgr.getInstance().requestCoworkWebLink( TAG, mFileItem.getFileId(), 2, true, false );
                    }

                    recordClickEvent("ChangeSetting");
                }
                else
                {
                    showLinkDisconnectDlg();
                    recordClickEvent("DisconnectShare");
                }
            }
            else if(position == 2)
            {
                showLinkDisconnectDlg();
                recordClickEvent("DisconnectShare");
            }
        }

        @Override
        public void onNothingSelected( AdapterView<?> parent )
        {

        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Inherence Abstract
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public ShareFmtSpec getFragmentSpec() {
        // The ordinal of SHARE_INFO identifies this screen in the spec, together with its
        // arguments.
        return new ShareFmtSpec( TAG, FmtPOShare.ShareFragmentType.SHARE_INFO.ordinal(), getArguments() );
    }

    @Override
    public void onResultCoworkInfo( PoResultCoworkGet res, String reqID )
    {
        // When there is no public link (publicAuthority 0) and no attendees, nothing is shared any
        // more, so the screen returns result 100 and goes back instead of drawing an empty state.
        mCoworkInfo = res;
        attendeeCount = getAttendeeCount(mCoworkInfo);
        // Remove Case Check
        if( mCoworkInfo.work.publicAuthority == 0 && attendeeCount == 0 && mShareChannel != null)
        {
            POShareMgr.getInstance().needUpdateCoworkInfo = true;
            getActivity().setResult(100);
            mShareChannel.requestBackPressed();
        }else {
            // The list is rebuilt only when there are attendees, and then the link section is
            // refreshed and shareStatusSubDesc fades back in.
            if(attendeeCount > 0) {
                initAttendeeInfo(attendeeCount);
            }

            updateShareStatusInfo(mCoworkInfo.work.publicAuthority);
            hideProgress(shareStatusSubDesc);
        }
    }

    @Override
    public void onResultCreateWebLink( final int response, final ArrayList<PoCoworkAttendee> delList, final ArrayList<PoCoworkAttendee> json )
    {
        // A response of 0 gets the disconnect toast. The info is always requested again, so
        // onResultCoworkInfo redraws the screen or closes it if nothing is left shared.
        if( response == 0 ){ Toast.makeText(getActivity(), getString(R.string.share_disconnect_link), Toast.LENGTH_SHORT ).show(); }
        POShareMgr.getInstance().requestGetCoworkInfo(TAG);
        POShareMgr.getInstance().needUpdateCoworkInfo = true;
        getActivity().setResult(100);
    }

    @Override
    public void onResultMultiWebLink( final ArrayList<FmFileItem> fileItemList, final ArrayList<FmFileItem> result, final int linkType ) { }

    @Override
    public void onResultReShare(ArrayList<PoCoworkAttendee> attendanceList, ArrayList<PoCoworkAttendee> denieds) { }

    @Override
    public void onResultRemoveAttendee(final ArrayList<PoCoworkAttendee> delUserList, String requestEmail )
    {
        // "ALL" is the request ID set by showDeleteAllDlg; any other value is the email of a
        // single removed attendee.
        if( "ALL".equals( requestEmail ) )
            removeAll(delUserList);
        else
        {
            // Progress is hidden only when removeAttendee kept the screen open.
            if(removeAttendee( requestEmail ) ) {
                hideProgress(rlAttendeeContainer);
                getActivity().setResult( 100 );
            }
        }
    }

    @Override
    public void onResultModifyAuthority()
    {
        // When the current user lost edit rights, the screen has already closed, so no progress or
        // result is handled here.
        if(updateListForAuthChange()) {
            hideProgress(rlAttendeeContainer);
            getActivity().setResult(100);
        }
    }

    @Override
    public void onResultAddAttendee(final ArrayList<PoCoworkAttendee> json, final ArrayList<PoCoworkAttendee> badUserList) { }

    @Override
    public void onResultRecentInvite() { }

    @Override
    public void onResultRecentInviteDelete() { }

    @Override
    public void onResultFail(PoLinkCoworkReqData request, PoLinkCoworkResData response)
    {
        // Codes 2105 and 162 get the team-permission message and every other code the generic
        // connection message; the share UI is dismissed in both cases.
        if( response.getResult().resultCode == 2105 ||
                response.getResult().resultCode == 162)
        {
            Toast.makeText(getActivity(), getString(R.string.team_plan_not_external_file_permission), Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText( getActivity(), getString(R.string.string_alertnotconnectedtointernet), Toast.LENGTH_SHORT ).show();
        }

        mShareChannel.requestDismiss();
    }

    @Override
    public void onHttpFail(PoLinkCoworkReqData request, PoLinkCoworkResData response)
    {
        // Any HTTP-level failure shows the wait message and dismisses the share UI.
        Toast.makeText( getActivity(), getString(R.string.string_filemanager_webstorage_wait), Toast.LENGTH_SHORT ).show();

        mShareChannel.requestDismiss();
    }

    @Override
    public void OnTeamPlanGetTeamInfo(PoResultTeamPlanData result)
    {
        // Every attendee is converted here, including those with authority 0. Each is marked
        // limited when the team's member email info does not contain its email.
        ArrayList<UICoworkAttendee> uiList = new ArrayList< UICoworkAttendee >();
        for (PoCoworkAttendee attendee : mCoworkInfo.attendanceList)
        {
            UICoworkAttendee uiAttendee = convertToUICoworkAttendee(attendee);
            if(result.teamInfo.strMemberEmailInfo.contains(attendee.email) == true)
                uiAttendee.isLimited = false;
            else
                uiAttendee.isLimited = true;
            uiList.add(uiAttendee);
        }

        // The team notice fades in only here, once team info has arrived.
        Animation fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        mTeamDesc.setVisibility(View.VISIBLE);
        mTeamDesc.startAnimation(fadein);

        // Uses the attendee count cached from the last cowork info, not the size of uiList.
        attendee.setText(getAttendeeDescString(attendeeCount));
        updateCoworkShareInfoData(uiList);
        hideProgress(rlAttendeeContainer);
    }

    @Override
    public void OnTeamPlanGetExternalInfo(PoResultTeamPlanData result)
    {

    }


    @Override
    public void OnTeamPlanHttpFail(PoHttpRequestData request, int reason) {
        // Without team info the list cannot be built, so the screen goes back.
        Toast.makeText( getActivity(), getString(R.string.string_alertnotconnectedtointernet), Toast.LENGTH_SHORT ).show();
        if(mShareChannel != null)
            mShareChannel.requestBackPressed();
    }

    @Override
    public void OnTeamPlanGetMyAuthInfoResult(int result) { }

    @Override
    public void OnTeamPlanSSOConnectionID( String connID )
    {
    }
    /**
     * Wraps one attendee with isLimited false; only OnTeamPlanGetTeamInfo sets it to true.
     */
    public UICoworkAttendee convertToUICoworkAttendee(PoCoworkAttendee attendee)
    {
        UICoworkAttendee uiAttendee = new UICoworkAttendee();
        uiAttendee.isLimited = false;
        uiAttendee.attendee = attendee;
        return uiAttendee;
    }

    /**
     * Row model for ExAttendeeListAdapter: the server's attendee record plus a flag for attendees
     * outside the team.
     */
    public static class UICoworkAttendee {
        public PoCoworkAttendee attendee;
        public boolean isLimited;
    }

    @Override
    public void OnTeamPlanGetFileShareLevel(int level) {

    }
}
