package com.privenex.service.setting;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Settings row that can show a "NEW" mark after its title. Each time the row is bound it asks its
 * OnBindViewListener, which may show or hide the mark.
 */
public class PrefNoticeInfo extends Preference {
    private static final String NEW_FLAG_TAG = "PrefNoticeInfo.NEW";

    public interface OnBindViewListener {
        void onBind();
    }

    private boolean mShowNewFlag;
    private OnBindViewListener mOnBindViewListener;

    public PrefNoticeInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBindViewListener(OnBindViewListener listener) {
        mOnBindViewListener = listener;
    }

    public void showNewFlag() {
        setNewFlag(true);
    }

    public void hideNewFlag() {
        setNewFlag(false);
    }

    /** The row is redrawn only when the mark changes. */
    private void setNewFlag(boolean show) {
        if (mShowNewFlag != show) {
            mShowNewFlag = show;
            notifyChanged();
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (mOnBindViewListener != null) {
            mOnBindViewListener.onBind();
        }
        View title = view.findViewById(android.R.id.title);
        ViewGroup parent = (ViewGroup) title.getParent();
        View flag = parent.findViewWithTag(NEW_FLAG_TAG);
        if (flag != null) {
            parent.removeView(flag);
        }
        if (mShowNewFlag) {
            TextView newFlag = new TextView(getContext());
            newFlag.setTag(NEW_FLAG_TAG);
            newFlag.setText("NEW");
            newFlag.setTextColor(Color.WHITE);
            newFlag.setBackgroundColor(Color.RED);
            parent.addView(newFlag);
        }
    }
}
