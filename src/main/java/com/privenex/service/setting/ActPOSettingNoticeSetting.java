package com.privenex.service.setting;

import android.preference.SwitchPreference;

import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.util.PreferencesUtil;

/**
 * Whether the user gets notices as push messages. The choice is kept where the sign-in reads it
 * ("CHECK_NOTICE_ANNOUNCE": ANNOUNCE_ON or ANNOUNCE_OFF) and sent to the server at once.
 */
public class ActPOSettingNoticeSetting extends ActPOSettingPrefScreenBase {
    static final String PREF_NAME = "POLink_NOTICE_ANNOUNCE_pref";
    static final String KEY_CHECK = "CHECK_NOTICE_ANNOUNCE";

    @Override
    protected int getTitleRes() {
        return R.string.announcement;
    }

    @Override
    protected int getPreferencesRes() {
        return R.xml.setting_notice;
    }

    @Override
    protected void onPreferencesCreated() {
        SwitchPreference notice = (SwitchPreference) mFragment.findPreference("keyNoticeAnnounce");
        notice.setChecked(!"ANNOUNCE_OFF".equals(PreferencesUtil.getAppPreferencesString(this, PREF_NAME, KEY_CHECK)));
        notice.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean on = (Boolean) newValue;
            PreferencesUtil.setAppPreferencesString(this, PREF_NAME, KEY_CHECK, on ? "ANNOUNCE_ON" : "ANNOUNCE_OFF");
            PoLinkHttpInterface.getInstance().IHttpAccountRefusePush(!on, false);
            return true;
        });
    }
}
