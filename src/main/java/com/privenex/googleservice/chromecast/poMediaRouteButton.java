/*
 * Keeps the media route button visible exactly while it is enabled and gone while it is disabled,
 * by sending every visibility request through isEnabled. The two-argument constructor applies the
 * poMediaRouteButtonStyle theme attribute.
 */
package com.privenex.googleservice.chromecast;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.util.AttributeSet;
import android.view.View;

import com.privenex.office.link.R;

public class poMediaRouteButton extends MediaRouteButton {

    public poMediaRouteButton(Context context) {
        this(context, null);
    }

    public poMediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.poMediaRouteButtonStyle);
    }

    public poMediaRouteButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Same effect as setEnabled: setVisibility then derives VISIBLE or GONE from the new enabled
     * state.
     */
    public void showMediaRouteButton(boolean flag) {
        super.setEnabled(flag);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        setVisibility(View.VISIBLE);
    }

    // the button is visible only while enabled
    @Override
    public void setVisibility(int visibility) {
        // The argument is ignored; for example, setVisibility(View.VISIBLE) on a disabled button
        // still yields GONE.
        super.setVisibility(isEnabled() ? View.VISIBLE : View.GONE);
    }
}
