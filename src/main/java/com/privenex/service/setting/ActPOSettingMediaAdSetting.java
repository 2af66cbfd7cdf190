package com.privenex.service.setting;

import com.privenex.office.link.R;

/**
 * Media ad setting: whether video ads start muted ("KeyMediaAdMute").
 */
public class ActPOSettingMediaAdSetting extends ActPOSettingPrefScreenBase {

    @Override
    protected int getTitleRes() {
        return R.string.media_ad_setting_settings;
    }

    @Override
    protected int getPreferencesRes() {
        return R.xml.setting_media_ad;
    }
}
