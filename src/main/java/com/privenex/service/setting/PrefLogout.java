/*
 * Settings row that puts a sign-out button in its widget frame and passes taps on it to a
 * listener. Each bind builds a new button whose click reads mListener at tap time, so a listener
 * set after the row is shown still gets clicks.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.privenex.office.link.R;

/**
 * Sign-out row with a sign-out button; a tap on the button goes to the PrefLogOutListener.
 */
public class PrefLogout extends Preference {

    public interface PrefLogOutListener {
        void onClickLogout(View v);
    }

    private PrefLogOutListener mListener;

    public PrefLogout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrefLogOutListener(PrefLogOutListener listener) {
        mListener = listener;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (widgetFrame == null) return;
        // A row view can be bound more than once, and without this clear the buttons would pile up
        // in the frame.
        widgetFrame.removeAllViews();
        Button logout = new Button(getContext());
        logout.setText(R.string.logout);
        logout.setOnClickListener(v -> {
            // A tap before any listener is set is dropped.
            if (mListener != null) mListener.onClickLogout(v);
        });
        widgetFrame.addView(logout);
        // Preference hides the widget frame when no widget layout is set, so the button would not
        // show without this.
        widgetFrame.setVisibility(View.VISIBLE);
    }
}
