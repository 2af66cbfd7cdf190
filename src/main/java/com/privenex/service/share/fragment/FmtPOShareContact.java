/*
 * Shows a static contact page for the ADD_CONTACT step of the share dialog and describes itself so
 * the host can restore it.
 */
package com.privenex.service.share.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.privenex.office.link.R;
import com.privenex.service.share.ShareFmtSpec;

/**
 * ADD_CONTACT page. Its layout is inflated against the container without attaching, so the root's
 * layout params are applied.
 */
public class FmtPOShareContact extends FmtPOCloudShareBase {
    /**
     * The host looks up this page under this tag when the addContact menu item is tapped.
     */
    public static final String TAG = FmtPOShareContact.class.getSimpleName();
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fmt_po_share_contact, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public ShareFmtSpec getFragmentSpec() {
        // The host maps the ADD_CONTACT ordinal back to the page type when it rebuilds its stack
        // from saved state.
        return new ShareFmtSpec( TAG, FmtPOShare.ShareFragmentType.ADD_CONTACT.ordinal(), getArguments());
    }

    @Override
    public void onClickMenuItem() {
        Toast.makeText(mActivity, "Not implements yet", Toast.LENGTH_SHORT).show();
    }
}
