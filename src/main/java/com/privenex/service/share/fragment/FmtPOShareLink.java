/*
 * Offers two web-link choices, view and edit, as a list. Tapping one either shows the app list for
 * a link that already has that authority or asks POShareMgr to create or change the link. onCreate
 * builds the two-item menu, reads the caller argument and registers this page as POShareMgr's
 * cowork listener, and onCreateView binds the list to this page's click handler. A pending request
 * shows the host's described progress overlay, and an opener named FmtFileInfo is answered through
 * the activity result.
 */
package com.privenex.service.share.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.filemanager.FmFileItem;
import com.privenex.office.link.R;
import com.privenex.service.fragment.FmtFileInfo;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.ShareFmtSpec;
import com.privenex.service.share.adapter.ShareMenuLinkAdapter;
import com.privenex.util.DeviceUtil;

/**
 * 웹링크 공유에 대한 처리 담당 프래그먼트
 *
 */

public class FmtPOShareLink extends FmtPOShareMain {

    /**
     * Set as the activity result when FmtFileInfo opened this page and a link request was sent.
     */
    public static final int LINK_RESULT_OK = 100;
    private ShareMenuLinkAdapter linkAdapter;	// 메뉴 리스트 어댑터

    public static final String TAG = FmtPOShareLink.class.getSimpleName();

    /**
     * Name of the opener from the caller argument; it defaults to an empty string, so the
     * comparison in onItemClick never runs on null.
     */
    private String caller;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Index 0 is the view option and 1 the edit option; onItemClick relies on this order to
        // pick public authority 1 or 2.
        String[] menuList = new String[2]; // 메뉴 텍스트 리스트
        Integer[] menuIconList = new Integer[2];

        // 메뉴 아이템 설정
        menuList[0] = getActivity().getString(R.string.enableView);
        menuList[1] = getActivity().getString(R.string.enableEdit);

        menuIconList[0] = R.drawable.share_ico_view;
        menuIconList[1] = R.drawable.share_ico_edit;

        // Arguments must be set, since they are read without a null check.
        caller = this.getArguments().getString("caller", "");

        // The update flag is cleared and this page becomes the cowork listener before any request
        // can be made from the list.
        POShareMgr.getInstance().needUpdateCoworkInfo = false;
        POShareMgr.getInstance().setCoworkListener( this );

        // List 어댑터 설정
        linkAdapter = new ShareMenuLinkAdapter(getActivity(), menuList, menuIconList);

        if( !mRecreate )
            updatePageCreateLog("ShareSetting", "LinkRoleSetting");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.act_po_share, container, false);

        mRlMainContainer = (RelativeLayout) rootView.findViewById(R.id.rlMainView);
        mRlPoFormat = (RelativeLayout) rootView.findViewById(R.id.rlPoFormat);
        TextView guideText = (TextView) rootView.findViewById(R.id.tvDescription);
        guideText.setText(getString(R.string.share_link_type));

        ListView menuListView = (ListView)rootView.findViewById(R.id.lvShareList);
        menuListView.setAdapter(linkAdapter);
        menuListView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onFragmentResume() {
        // Replaces the inherited resume handling without calling super: the PO-format notice shows
        // only for PO-format files, then the main view fades in and the page event is recorded.
        if (POShareMgr.getInstance().getFileItem().isPOFormatFileType())
            mRlPoFormat.setVisibility(View.VISIBLE);

        Animation loadAnimation = AnimationUtils.loadAnimation( getActivity(), R.anim.fadein );
        mRlMainContainer.setVisibility( View.VISIBLE );
        mRlMainContainer.startAnimation(loadAnimation);

        recordPageEvent();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {

        // [GUI] networking 확인
        if(!DeviceUtil.isNetworkEnable(getContext())) {
            // While offline, a tap only shows this toast.
            Toast.makeText(getContext(), getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }

        FmFileItem fileItem = POShareMgr.getInstance().getFileItem();
        if(fileItem != null) {
            // If the current cowork info is valid and already has the chosen authority, e.g. 1 for
            // a view tap, the app list is shown and the method returns. Otherwise progress is
            // shown and requestCoworkWebLink is sent with that authority and this page's TAG.
            switch (position) {
                // View Link (publicAuthority 1)
                case 0: {
                    //업데이트된 coworkInfo 체크, 권한이 같으면 앱 목록 표시
                    if( isValidCoworkInfo(mCoworkInfo)  && mCoworkInfo.work.publicAuthority == 1) {
                        POShareMgr.getInstance().showShareLinkAppList(fileItem, callback, 1 );
                        return;
                    }
                    //생성, 수정 요청
                    recordClickEvent(null, "setting", 2);
                    if( mShareChannel != null ) {
                        String title = getString(R.string.share_main_create_link);
                        mShareChannel.requestShowProgress( title );
                    }
                    POShareMgr.getInstance().requestCoworkWebLink( TAG, fileItem.getFileId(), 1, true, false);
                }
                break;

                // Edit Link (publicAuthority 2)
                case 1: {
                    //업데이트된 coworkInfo 체크, 권한이 같으면 앱 목록 표시
                    if( isValidCoworkInfo(mCoworkInfo) && mCoworkInfo.work.publicAuthority == 2) {
                        POShareMgr.getInstance().showShareLinkAppList(fileItem, callback, 2 );
                        return;
                    }
                    //생성, 수정 요청
                    recordClickEvent(null, "setting", 3);
                    if( mShareChannel != null ) {
                        String title = getString(R.string.share_main_create_link);
                        mShareChannel.requestShowProgress( title );
                    }
                    POShareMgr.getInstance().requestCoworkWebLink( TAG, fileItem.getFileId(), 2, true, false);;
                }
                break;
            }
            // 프래그먼트가 FmtFileInfo의 웹링크 설정이 호출된 경우
            if(caller.equals(FmtFileInfo.class.getSimpleName())) {
                // Reached only when the tap did not return early for the app list, so the result
                // is set after a link request, not after a plain app-list share.
                getActivity().setResult(LINK_RESULT_OK);
            }
        }
    }

    @Override
    public ShareFmtSpec getFragmentSpec(){
        // The LINK ordinal lets the host recreate this page from saved state.
        return new ShareFmtSpec( TAG, FmtPOShare.ShareFragmentType.LINK.ordinal(), getArguments());
    }
}
