/*
 * Hosts the share flow as a dialog whose body is a stack of child share pages kept by
 * ShareFragmentMgr, and serves as each page's IFmtShareChannel. onCreate restores the saved
 * ShareFmtStatus, onCreateView gives the container to the manager and builds the toolbar, and
 * onActivityCreated either pushes the first page chosen by KEY_SHARE_MODE or rebuilds the saved
 * page list. onSaveInstanceState writes the status back. A back press goes first to the top page,
 * then pops the child back stack, and on the last page closes the dialog on tablets.
 */
package com.privenex.service.share.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.privenex.common.base.DialogFragmentBase;
import com.privenex.office.link.R;
import com.privenex.service.share.ShareFmtSpec;
import com.privenex.service.share.ShareFmtStatus;
import com.privenex.service.share.ShareFragmentMgr;
import com.privenex.util.DeviceUtil;

public class FmtPOShare extends DialogFragmentBase implements FmtPOCloudShareBase.IFmtShareChannel {
    public static final String TAG = FmtPOShare.class.getSimpleName();

    /**
     * Bundle key for the manager's ShareFmtStatus, written in onSaveInstanceState and read in
     * onCreate.
     */
    public static final String KEY_SHARE_STATUS = "KEY_SHARE_STATUS";

    public static final String KEY_SHARE_MODE = "KEY_SHARE_MODE";
    public static final String KEY_FILE_ITEM = "KEY_FILE_ITEM";
    public static final String KEY_INVITATION_LIST = "KEY_INVITATION_LIST";
    public static final String KEY_NEED_REFRESH = "KEY_NEED_REFRESH";

    /**
     * Values read from KEY_SHARE_MODE in init; each opens the ShareFragmentType of the same
     * ordinal, and any other value opens MAIN.
     */
    public static final int SHARE_ADD_CONTACT = 0x04;
    public static final int SHARE_INFO = 0x03;
    public static final int SHARE_INVITATION = 0x02;
    public static final int SHARE_FILE = 0x00;
    public static final int SHARE_LINK = 0x01;
    public static final int SHARE_SEND_ANYWHERE = 0x05;

    public enum ShareFragmentType {
        MAIN, LINK, INVITATION, SHARE_INFO, ADD_CONTACT, SEND_ANYWHERE
    }

    public static final int B2B_SHARE_POSSIBLE = 0;
    public static final int B2B_SHARE_DENIED_TEAM_FILE = 1;
    public static final int B2B_SHARE_DENIED_PRIVATE_FILE = 2;
    public static final int B2B_SHARE_DENIED_OTHER_TEAM_OR_USER = 3;
    public static final int B2B_SHARE_NOT_EXTERNAL_FILE_PERMISSION = 4;

    /**
     * Set to false when init builds a fresh stack and to true after a rebuild from saved state;
     * pages read it through isRecreated.
     */
    private boolean isRecreate = true;

    private ShareFragmentMgr mShareMgr;
    private Toolbar mToolbar;
    private MaterialMenuDrawable mToolbarNaviIcon;
    private Menu mMenu;

    private FrameLayout mMainContainer;
    private RelativeLayout mProgressContainer, mProgress;
    private ProgressBar mProgressBar;
    private TextView mTvAuthDescription;

    /**
     * Set when a back press throws, so the pop that could not run is done in the next onResume.
     */
    private boolean needBackStack = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first launch there is no saved state and the manager receives null.
        ShareFmtStatus status = savedInstanceState != null ? (ShareFmtStatus) savedInstanceState.getParcelable( KEY_SHARE_STATUS ) : null;
        mShareMgr = new ShareFragmentMgr( status );
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmt_po_share_main, container, false);

        mMainContainer = (FrameLayout)v.findViewById(R.id.flNewShareMain);
        mProgressContainer = (RelativeLayout) v.findViewById(R.id.rlProgressContainer);
        mProgress = (RelativeLayout) v.findViewById(R.id.rlShareProgressContainer);
        mProgressBar = (ProgressBar) v.findViewById(R.id.pbShareProgress);
        mTvAuthDescription = (TextView) v.findViewById(R.id.tvPublicAuthDesc);
        mToolbar = (Toolbar) v.findViewById(R.id.tbShareMain);

        // The manager gets the container here, before init adds pages through it in
        // onActivityCreated.
        mShareMgr.init(this, mMainContainer);
        setupToolbar();

        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The window is transparent with no title, and neither outside touches nor the system back
        // key close it; back reaches onBackPressed only through the key listener below.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Acting only on ACTION_UP keeps one press from running onBackPressed twice;
                // returning true consumes the key.
                if(keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable( KEY_SHARE_STATUS, mShareMgr.mStatus );
    }

    @Override public void onResume() {
        super.onResume();
        // Runs the pop deferred by a failed back press once, then clears the flag.
        if(needBackStack){
            getChildFragmentManager().popBackStackImmediate();
            needBackStack = false;
        }
    }

    private void init() {
        // An empty saved list means a first launch: the first page comes from KEY_SHARE_MODE, or
        // MAIN when arguments are missing or the mode is unknown; e.g. mode 0x03 opens SHARE_INFO.
        if(mShareMgr.mStatus.mFragmentList.size() == 0) {
            ShareFragmentType type = ShareFragmentType.MAIN;
            Bundle args = getArguments();
            if( args != null ) {
                int mode = getArguments().getInt(FmtPOShare.KEY_SHARE_MODE, 0x00);

                if (mode == SHARE_INVITATION) {
                    type = ShareFragmentType.INVITATION;
                } else if (mode == SHARE_LINK) {
                    type = ShareFragmentType.LINK;
                } else if( mode == SHARE_INFO ){
                    type = ShareFragmentType.SHARE_INFO;
                } else if( mode == SHARE_ADD_CONTACT ){
                    type = ShareFragmentType.ADD_CONTACT;
                } else if( mode == SHARE_SEND_ANYWHERE ){
                    type = ShareFragmentType.SEND_ANYWHERE;
                }
            }
            requestAddFragment(type, getArguments(), false);
            isRecreate = false;
        } else {
            /** 라이프 사이클에 저장된 Fragment 로 한다*/
            FragmentManager fm = getChildFragmentManager();

            // Restored child back-stack entries are popped first so the saved pages can be pushed
            // again in their saved order.
            int backstackCount = fm.getBackStackEntryCount();
            for (int i = 0; i < backstackCount; i++) {
                fm.popBackStackImmediate();
            }

            // Types are copied out before the list is cleared; fmtType holds the enum ordinal
            // written by each page's getFragmentSpec.
            int size = mShareMgr.mStatus.mFragmentList.size();
            ShareFragmentType[] types = new ShareFragmentType[size];
            for (int i = 0; i < size; i++) {
                ShareFmtSpec spec = mShareMgr.mStatus.mFragmentList.get(i);
                types[i] = ShareFragmentType.values()[spec.fmtType];
            }
            mShareMgr.mStatus.mFragmentList.clear();
            for (int i = 0; i < types.length; i++) {
                requestAddFragment(types[i], getArguments(), false);
            }
            isRecreate = true;
        }
    }

    public void setupToolbar(){
        // Tablets start with a close (X) icon and phones with an arrow; updateToolbar keeps the
        // same rule for MAIN.
        mToolbarNaviIcon = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);
        if( DeviceUtil.isTablet(getActivity()) ){
            mToolbarNaviIcon.setIconState(MaterialMenuDrawable.IconState.X);
        }else{
            mToolbarNaviIcon.setIconState(MaterialMenuDrawable.IconState.ARROW);
        }

        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(mToolbarNaviIcon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation goes through the activity's back handling; the null check covers
                // clicks after the fragment is detached.
                if( getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        mToolbar.inflateMenu(R.menu.act_n_share_create);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                FragmentManager fm = getChildFragmentManager();
                // Each item is passed to the page registered under that page's tag; returning
                // false leaves the event unconsumed.
                switch(menuItem.getItemId()) {
                    case R.id.addContact:
                        ((FmtPOCloudShareBase)fm.findFragmentByTag(FmtPOShareContact.TAG)).onClickMenuItem();
                        break;
                    case R.id.addUser:
                        ((FmtPOCloudShareBase)fm.findFragmentByTag(FmtPOShareInvitation.TAG)).onClickMenuItem();
                        break;
                }
                return false;
            }
        });
        mMenu = mToolbar.getMenu();
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager fm = getChildFragmentManager();
        // The top page, found by the tag of the last saved spec, gets the first chance to consume
        // back.
        FmtPOCloudShareBase frag = (FmtPOCloudShareBase)fm.findFragmentByTag(mShareMgr.getLastFmtSpec().tag);
        if( frag != null) {
            if( frag.onBackPressed() ){
                return true;
            }
        }
        try {
            // With two or more entries, the top page is unbound and popped and the toolbar follows
            // the new top. With one entry, a tablet dismisses the dialog and finishes the
            // activity, while a phone pops the last page and returns false so default back
            // handling goes on.
            if (fm.getBackStackEntryCount() > 1) {
                mShareMgr.unBindFragment();
                fm.popBackStackImmediate();
                updateToolbar();
                return true;
            } else {
                if( DeviceUtil.isTablet(getActivity())){
                    dismiss();
                    getActivity().finish();
                }else{
                    fm.popBackStackImmediate();
                }
                return false;
            }
        } catch (Exception e) {
            // A failed pop is deferred to onResume, and true is returned so nothing else reacts to
            // this press.
            needBackStack = true;
            return true;
        }
    }

    public void updateToolbar(){
        ShareFragmentType type = mShareMgr.getLastFmtType();
        String title = "";
        // Both menu items are hidden on every change of top page. ADD_CONTACT and SEND_ANYWHERE
        // fall to default and get an empty title with an arrow.
        mMenu.findItem(R.id.addUser).setVisible(false);
        mMenu.findItem(R.id.addContact).setVisible(false);
        switch(type){
            case INVITATION: {
                title = getString(R.string.inviteUser);
                mToolbarNaviIcon.animateIconState(MaterialMenuDrawable.IconState.ARROW, false);
            }break;
            case LINK: {
                title = getString(R.string.weblinkshare);
                mToolbarNaviIcon.animateIconState(MaterialMenuDrawable.IconState.ARROW, false);
            }break;
            case MAIN: {
                title = getString(R.string.string_common_share);
                if( DeviceUtil.isTablet(getActivity()) ){
                    mToolbarNaviIcon.animateIconState(MaterialMenuDrawable.IconState.X, false);
                }else{
                    mToolbarNaviIcon.animateIconState(MaterialMenuDrawable.IconState.ARROW, false);
                }
            }break;
            case SHARE_INFO: {
                title = getString(R.string.share_info_toolbar_title);
                mToolbarNaviIcon.animateIconState(MaterialMenuDrawable.IconState.ARROW, false);
            }break;
            default: {
                mToolbarNaviIcon.animateIconState(MaterialMenuDrawable.IconState.ARROW, false);
            }
            break;
        }
        mToolbar.setTitle(title);
    }

    /*************************************************************************************************************************************
     ***              IFmtShareChannel(FmtPOCloudShareBase.IFmtShareChannel)
     *************************************************************************************************************************************/
    @Override
    public ShareFragmentMgr getShareFragmentMgr() {
        // Null when detached from the activity or before onCreate has built the manager.
        if( getActivity() == null || mShareMgr == null )
            return null;
        return mShareMgr;
    }

    @Override
    public void requestAddFragment(ShareFragmentType type, Bundle args, boolean isReplace) {
        // With more than one page stacked, a request for the top page's own type is ignored: MAIN,
        // LINK plus LINK does nothing, but a lone MAIN plus MAIN adds a page. With isReplace the
        // top page is unbound and popped first so the new page takes its place.
        if(mShareMgr.mStatus.getFragmentSize() > 1 && mShareMgr.getLastFmtType().ordinal() == type.ordinal()){
            return;
        }
        if(isReplace){
            mShareMgr.unBindFragment();
            getChildFragmentManager().popBackStackImmediate();
        }
        FmtPOCloudShareBase frag = mShareMgr.createShareFragment(type, args);
        mShareMgr.bindFragment(frag, false);
    }

    @Override
    public void requestBackPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public void requestUpdateToolbarTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void requestEnableMenu(ShareFragmentType type, boolean enable) {
        // Only INVITATION has a menu item here (addUser); other types are ignored.
        switch(type){
            case INVITATION: {
                mMenu.findItem(R.id.addUser).setEnabled(enable);
            }break;
        }
    }

    @Override
    public void requestShowProgress() {
        // Plain variant: default spinner tint, no description and a transparent backdrop.
        mProgress.setVisibility(View.VISIBLE);
        mProgressBar.getIndeterminateDrawable().clearColorFilter();
        mTvAuthDescription.setVisibility(View.GONE);
        mProgressContainer.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void requestShowProgress( String description ) {
        // Described variant: white spinner and text over the toast background at 80% opacity.
        mProgress.setVisibility(View.VISIBLE);
        mProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        mProgressContainer.setBackgroundResource(R.drawable.toast_bg);
        mProgressContainer.setAlpha(0.8f);

        mTvAuthDescription.setVisibility(View.VISIBLE);
        mTvAuthDescription.setText( description );
        mTvAuthDescription.setTextColor( Color.WHITE );
    }

    @Override
    public void requestHideProgress() {
        // Only the spinner group is hidden; isShown also depends on the visibility of its
        // ancestors.
        if(mProgress.isShown()) {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestDismiss() {
        // dismissAllowingStateLoss lets this run even after the state has been saved; the host
        // activity is finished too.
        dismissAllowingStateLoss();
        if( getActivity() != null )
            getActivity().finish();
    }

    @Override
    public boolean isProgressShown() {
        return mProgress.isShown();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public Menu getMenu() {
        return mMenu;
    }

    @Override
    public boolean isRecreated() {
        return isRecreate;
    }

    @Override
    public void setRecreated(boolean isRecreate) {
        this.isRecreate = isRecreate;
    }
}
