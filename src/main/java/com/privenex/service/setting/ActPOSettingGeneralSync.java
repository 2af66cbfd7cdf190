package com.privenex.service.setting;

import com.privenex.office.link.R;

/**
 * Sync settings: sync only over Wi-Fi ("KeyautoSynchronizeWifiOnly") and sync the inbox on its
 * own ("KeyUseAutoInBoxSynchronize"); the sync service reads both.
 */
public class ActPOSettingGeneralSync extends ActPOSettingPrefScreenBase {

    @Override
    protected int getTitleRes() {
        return R.string.autosync_setting_title;
    }

    @Override
    protected int getPreferencesRes() {
        return R.xml.setting_general_sync;
    }
}
