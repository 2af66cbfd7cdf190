package com.privenex.service.setting;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.privenex.common.polink.sns.UIBindingSNSInfo;

/**
 * One linked social account: its provider and e-mail, with a check box whose change goes to the
 * PrefBindingSNSInfoListener. The state is not stored.
 */
public class PrefBindingSNSInfo extends CheckBoxPreference {

    public interface PrefBindingSNSInfoListener {
        void onBindingSNSCheckChanged(boolean checked, UIBindingSNSInfo snsInfo);
    }

    private UIBindingSNSInfo mInfo;
    private PrefBindingSNSInfoListener mListener;

    public PrefBindingSNSInfo(Context context) {
        super(context);
        setPersistent(false);
        setOnPreferenceChangeListener((preference, newValue) -> {
            if (mListener != null) mListener.onBindingSNSCheckChanged((Boolean) newValue, mInfo);
            return true;
        });
    }

    public void setBindingSNSInfo(UIBindingSNSInfo info) {
        mInfo = info;
        setTitle(info.getProviderId());
        setSummary(info.getEmail());
    }

    public void setBindingSNSInfoListener(PrefBindingSNSInfoListener listener) {
        mListener = listener;
    }
}
