package com.privenex.service.setting;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The "PC office" row: a notice row whose "NEW" mark is drawn again when the screen returns.
 */
public class PrefPcNoticeInfo extends PrefNoticeInfo {

    public PrefPcNoticeInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateNewFlag() {
        notifyChanged();
    }
}
