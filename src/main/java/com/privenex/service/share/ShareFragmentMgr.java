package com.privenex.service.share;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.privenex.service.share.fragment.FmtPOCloudShareBase;
import com.privenex.service.share.fragment.FmtPOShare;
import com.privenex.service.share.fragment.FmtPOShareContact;
import com.privenex.service.share.fragment.FmtPOShareInfo;
import com.privenex.service.share.fragment.FmtPOShareInvitation;
import com.privenex.service.share.fragment.FmtPOShareLink;
import com.privenex.service.share.fragment.FmtPOShareMain;

/**
 * Keeps the pages of the share dialog: creates the page for a ShareFragmentType, puts it into the
 * dialog's container on the child back stack, and records its spec in mStatus so that the stack
 * survives recreation. The caller pops the child back stack itself after unBindFragment.
 */
public class ShareFragmentMgr {

    public ShareFmtStatus mStatus;

    private FmtPOShare mHost;
    private FrameLayout mContainer;

    /**
     * status is the saved stack when the dialog is recreated, null on a fresh start.
     */
    public ShareFragmentMgr(ShareFmtStatus status) {
        mStatus = status != null ? status : new ShareFmtStatus();
    }

    public void init(FmtPOShare host, FrameLayout container) {
        mHost = host;
        mContainer = container;
    }

    /**
     * Makes the page for the type with the given arguments; SEND_ANYWHERE is offered on the main
     * page, so it gets the main page.
     */
    public FmtPOCloudShareBase createShareFragment(FmtPOShare.ShareFragmentType type, Bundle args) {
        FmtPOCloudShareBase frag;
        switch (type) {
            case LINK:
                frag = new FmtPOShareLink();
                break;
            case INVITATION:
                frag = new FmtPOShareInvitation();
                break;
            case SHARE_INFO:
                frag = new FmtPOShareInfo();
                break;
            case ADD_CONTACT:
                frag = new FmtPOShareContact();
                break;
            case MAIN:
            case SEND_ANYWHERE:
            default:
                frag = new FmtPOShareMain();
                break;
        }
        frag.setArguments(args);
        frag.setFmtShareChanel(mHost);
        return frag;
    }

    /**
     * Shows the page on top of the others and records it. With allowStateLoss the transaction may
     * be committed after the host saved its state.
     */
    public void bindFragment(FmtPOCloudShareBase frag, boolean allowStateLoss) {
        ShareFmtSpec spec = frag.getFragmentSpec();
        mStatus.mFragmentList.add(spec);

        FragmentTransaction transaction = mHost.getChildFragmentManager().beginTransaction();
        transaction.replace(mContainer.getId(), frag, spec.tag);
        transaction.addToBackStack(spec.tag);
        if (allowStateLoss)
            transaction.commitAllowingStateLoss();
        else
            transaction.commit();
        mHost.updateToolbar();
    }

    /**
     * Forgets the top page; the caller pops it from the child back stack.
     */
    public void unBindFragment() {
        if (!mStatus.mFragmentList.isEmpty())
            mStatus.mFragmentList.remove(mStatus.mFragmentList.size() - 1);
    }

    public ShareFmtSpec getLastFmtSpec() {
        return mStatus.mFragmentList.get(mStatus.mFragmentList.size() - 1);
    }

    public FmtPOShare.ShareFragmentType getLastFmtType() {
        return FmtPOShare.ShareFragmentType.values()[getLastFmtSpec().fmtType];
    }
}
