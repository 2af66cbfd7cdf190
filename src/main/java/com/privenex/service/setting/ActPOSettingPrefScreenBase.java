package com.privenex.service.setting;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.privenex.common.base.ActPoAppCompatBase;

/**
 * A settings screen made of one preference XML, shown in a framework PreferenceFragment; changed
 * values land in the default shared preferences, where the code that uses them reads them.
 */
abstract class ActPOSettingPrefScreenBase extends ActPoAppCompatBase {

    public static class SettingFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(getArguments().getInt(KEY_XML));
        }
    }

    private static final String KEY_XML = "KEY_XML";

    protected SettingFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitleRes());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mFragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_XML, getPreferencesRes());
        mFragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitNow();
        onPreferencesCreated();
    }

    protected abstract int getTitleRes();

    protected abstract int getPreferencesRes();

    /** The preferences exist from here on. */
    protected void onPreferencesCreated() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
