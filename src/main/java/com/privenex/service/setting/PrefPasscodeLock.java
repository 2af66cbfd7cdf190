/*
 * Preference row that adds an inflated badge next to its title while the badge flag is on. The
 * setter asks for a new bind only when the flag actually changes, and each bind first removes any
 * badge left on the reused row view before it adds a fresh one.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privenex.office.link.R;

/**
 * Passcode lock row; while the passcode can be unlocked by watching an ad, a badge shows after
 * the title.
 */
public class PrefPasscodeLock extends Preference {
    private boolean mVisibleRewardedAdBadge;

    public PrefPasscodeLock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleRewardedAdBadge(boolean visible) {
        if (mVisibleRewardedAdBadge != visible) {
            mVisibleRewardedAdBadge = visible;
            notifyChanged();
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View title = view.findViewById(android.R.id.title);
        ViewGroup parent = (ViewGroup) title.getParent();
        // The badge is found by the image id inside it, and that image's parent is what gets
        // removed, so the image must sit directly in the badge layout's root.
        View old = parent.findViewById(R.id.ivRewardAD);
        if (old != null) {
            parent.removeView((View) old.getParent());
        }
        if (mVisibleRewardedAdBadge) {
            // The parent is passed for layout params but not attached, and the view is added by
            // hand below. The cast requires the layout's root to be a RelativeLayout.
            RelativeLayout badge = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.pref_img_remove_ad_free_badge, parent, false);
            parent.addView(badge);
        }
    }
}
