/*
 * A preference screen whose folder entry opens ActPOSettingAutoSyncFolderSelect and shows the
 * stored sync path as its summary.
 */
package com.privenex.service.setting;

import android.content.Intent;
import android.preference.Preference;

import com.privenex.filemanager.polink.autosync.AutoSyncPreferenceUtil;
import com.privenex.office.link.R;

/**
 * Automatic upload of the documents of one folder: on or off, over Wi-Fi only, and the folder
 * (chosen in ActPOSettingAutoSyncFolderSelect).
 */
public class ActPOSettingSyncDocAutoUpload extends ActPOSettingPrefScreenBase {
    /**
     * Set in onPreferencesCreated, which the base class calls from onCreate, so it is ready before
     * onResume reads it.
     */
    private Preference mFolder;

    @Override
    protected int getTitleRes() {
        return R.string.autosync_folder_select;
    }

    @Override
    protected int getPreferencesRes() {
        return R.xml.setting_doc_auto_upload;
    }

    @Override
    protected void onPreferencesCreated() {
        mFolder = mFragment.findPreference(AutoSyncPreferenceUtil.AUTOSYNC_KEY.AUTO_SYNC_SET_SYNC_PATH);
        mFolder.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(this, ActPOSettingAutoSyncFolderSelect.class));
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a folder just chosen in the select screen shows on return.
        mFolder.setSummary(AutoSyncPreferenceUtil.getAppPreferencesString(this, AutoSyncPreferenceUtil.AUTOSYNC_KEY.AUTO_SYNC_SET_SYNC_PATH));
    }
}
