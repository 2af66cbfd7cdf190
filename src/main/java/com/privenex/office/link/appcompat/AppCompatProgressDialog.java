package com.privenex.office.link.appcompat;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog (spinner or horizontal bar with a message) in the app's dialog theme.
 */
public class AppCompatProgressDialog extends ProgressDialog {

    public AppCompatProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }
}
