/*
 * Builder packs the type, mode and optional bundle into an Intent. onCreate reads them, creates
 * the fragment only if none with its tag exists yet, and ties the fragment's dismissal to
 * finishing the screen. A fragment restored after recreation is found by the same tag
 * ("ActPOWrapper:" + type), so it is not created twice.
 */
package com.privenex.service.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.privenex.common.base.ActPOCloudBase;
import com.privenex.common.base.DialogFragmentBase;
import com.privenex.material.fragment.FmtPOMFileVersion;
import com.privenex.material.fragment.FmtPOMNewDoc;
import com.privenex.service.share.fragment.FmtPOShare;

/**
 * Hosts one dialog fragment on its own screen: the share pages (type 1), the new-document page
 * (type 2) or the file versions (type 3). Mode 1 (tablets) shows the fragment as a dialog, mode 3
 * (phones) fills the screen with it. The fragment gets the bundle given to the builder as its
 * arguments; the screen ends when the fragment's dialog is dismissed or the fragment finishes it.
 */
public class ActPOWrapper extends ActPOCloudBase
{
    public static final int FRAGMENT_SHARE = 1;
    public static final int FRAGMENT_NEW_DOC = 2;
    public static final int FRAGMENT_FILE_VERSION = 3;

    public static final int MODE_DIALOG = 1;
    public static final int MODE_FULL_SCREEN = 3;

    private static final String KEY_FRAGMENT_TYPE = "KEY_WRAPPER_FRAGMENT_TYPE";
    private static final String KEY_MODE = "KEY_WRAPPER_MODE";
    private static final String KEY_FRAGMENT_BUNDLE = "KEY_WRAPPER_FRAGMENT_BUNDLE";

    public static class Builder
    {
        private final Activity mActivity;
        private final int mFragmentType;
        /**
         * Without setMode, the fragment fills the screen.
         */
        private int mMode = MODE_FULL_SCREEN;
        private Bundle mFragmentBundle;

        public Builder(Activity activity, int fragmentType)
        {
            mActivity = activity;
            mFragmentType = fragmentType;
        }

        public Builder setMode(int mode)
        {
            mMode = mode;
            return this;
        }

        public Builder setFragmentBundle(Bundle bundle)
        {
            mFragmentBundle = bundle;
            return this;
        }

        public Intent createIntent()
        {
            Intent intent = new Intent(mActivity, ActPOWrapper.class);
            intent.putExtra(KEY_FRAGMENT_TYPE, mFragmentType);
            intent.putExtra(KEY_MODE, mMode);
            // Without a bundle, getBundleExtra returns null in onCreate and the fragment gets null
            // arguments.
            if (mFragmentBundle != null)
                intent.putExtra(KEY_FRAGMENT_BUNDLE, mFragmentBundle);
            return intent;
        }
    }

    private int mFragmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing type means the share page, and a missing mode means full screen.
        mFragmentType = intent.getIntExtra(KEY_FRAGMENT_TYPE, FRAGMENT_SHARE);
        int mode = intent.getIntExtra(KEY_MODE, MODE_FULL_SCREEN);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tagOf(mFragmentType));
        // The fragment is created only on the first start; after recreation the fragment manager
        // has already restored it.
        if (fragment == null)
        {
            DialogFragment created = createFragment(mFragmentType);
            if (created == null)
            {
                // An unknown type, e.g. 4, ends the screen without showing anything.
                finish();
                return;
            }
            created.setArguments(intent.getBundleExtra(KEY_FRAGMENT_BUNDLE));
            if (mode == MODE_DIALOG)
                created.show(fm, tagOf(mFragmentType));
            else
                fm.beginTransaction().add(android.R.id.content, created, tagOf(mFragmentType)).commit();
            fragment = created;
        }
        // The dismiss listener is set again on every onCreate, restored fragments included, so it
        // refers to the current activity.
        if (fragment instanceof DialogFragmentBase)
        {
            ((DialogFragmentBase) fragment).setDialogDismissListener(new DialogFragmentBase.DialogFragmentDismissListener()
            {
                @Override
                public void onDismiss(DialogFragmentBase dlgFragment)
                {
                    // A dismissal caused by rotation or by the screen already closing does not
                    // call finish again.
                    if (!isChangingConfigurations() && !isFinishing())
                        finish();
                }
            });
        }
    }

    private static DialogFragment createFragment(int type)
    {
        switch (type)
        {
            case FRAGMENT_SHARE:
                return new FmtPOShare();
            case FRAGMENT_NEW_DOC:
                return new FmtPOMNewDoc();
            case FRAGMENT_FILE_VERSION:
                return new FmtPOMFileVersion();
        }
        return null;
    }

    private static String tagOf(int type)
    {
        return "ActPOWrapper:" + type;
    }

    /**
     * The hosted fragment of the given type, or null when another type is hosted.
     */
    public Fragment getFragment(int type)
    {
        return getSupportFragmentManager().findFragmentByTag(tagOf(type));
    }

    @Override
    public void onBackPressed()
    {
        Fragment fragment = getFragment(mFragmentType);
        // The hosted fragment handles back first; only if it returns false does the activity go
        // back as usual.
        if (fragment instanceof DialogFragmentBase && ((DialogFragmentBase) fragment).onBackPressed())
            return;
        super.onBackPressed();
    }
}
