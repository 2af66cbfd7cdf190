package com.privenex.office.link.appcompat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Alert dialog whose buttons take AppCompatOnClickListeners: a click closes the dialog only when
 * its listener returns false (or there is none).
 */
public class AppCompatAlertDialog extends AlertDialog implements AppCompatDialogInterface {

    private final SparseArray<CharSequence> mButtonTexts = new SparseArray<>();
    private final SparseArray<AppCompatOnClickListener> mButtonListeners = new SparseArray<>();
    private View mView;

    protected AppCompatAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** A null text removes the button. Applied at once before showing, by invalidate() after. */
    public void setButton(int which, CharSequence text, AppCompatOnClickListener listener) {
        mButtonTexts.put(which, text);
        mButtonListeners.put(which, listener);
        setButton(which, text, (OnClickListener) null);
    }

    @Override
    public void setView(View view) {
        mView = view;
        super.setView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindButtons();
    }

    /** Shows the view and buttons set since the dialog was shown. */
    public void invalidate() {
        FrameLayout custom = (FrameLayout) findViewById(android.support.v7.appcompat.R.id.custom);
        if (custom != null && mView != null && mView.getParent() != custom) {
            if (mView.getParent() instanceof ViewGroup)
                ((ViewGroup) mView.getParent()).removeView(mView);
            custom.removeAllViews();
            custom.addView(mView);
            ((View) custom.getParent()).setVisibility(View.VISIBLE);
        }
        bindButtons();
    }

    private void bindButtons() {
        for (int which : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL}) {
            final int button = which;
            Button view = getButton(which);
            if (view == null || mButtonTexts.indexOfKey(which) < 0)
                continue;
            CharSequence text = mButtonTexts.get(which);
            if (text == null) {
                view.setVisibility(View.GONE);
                continue;
            }
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppCompatOnClickListener listener = mButtonListeners.get(button);
                    if (listener == null || !listener.onClick(AppCompatAlertDialog.this, button))
                        dismiss();
                }
            });
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private int mIconId;
        private View mView;
        private boolean mCancelable = true;
        private final SparseArray<CharSequence> mButtonTexts = new SparseArray<>();
        private final SparseArray<AppCompatOnClickListener> mButtonListeners = new SparseArray<>();

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            mContext = context;
            mTheme = themeResId;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            mIconId = iconId;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, AppCompatOnClickListener listener) {
            return button(BUTTON_POSITIVE, text, listener);
        }

        public Builder setPositiveButton(int textId, AppCompatOnClickListener listener) {
            return button(BUTTON_POSITIVE, mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, AppCompatOnClickListener listener) {
            return button(BUTTON_NEGATIVE, text, listener);
        }

        public Builder setNegativeButton(int textId, AppCompatOnClickListener listener) {
            return button(BUTTON_NEGATIVE, mContext.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, AppCompatOnClickListener listener) {
            return button(BUTTON_NEUTRAL, text, listener);
        }

        public Builder setNeutralButton(int textId, AppCompatOnClickListener listener) {
            return button(BUTTON_NEUTRAL, mContext.getText(textId), listener);
        }

        private Builder button(int which, CharSequence text, AppCompatOnClickListener listener) {
            mButtonTexts.put(which, text);
            mButtonListeners.put(which, listener);
            return this;
        }

        public AppCompatAlertDialog create() {
            AppCompatAlertDialog dialog = new AppCompatAlertDialog(mContext, mTheme);
            if (mTitle != null) dialog.setTitle(mTitle);
            if (mMessage != null) dialog.setMessage(mMessage);
            if (mIconId != 0) dialog.setIcon(mIconId);
            if (mView != null) dialog.setView(mView);
            for (int i = 0; i < mButtonTexts.size(); i++) {
                int which = mButtonTexts.keyAt(i);
                dialog.setButton(which, mButtonTexts.valueAt(i), mButtonListeners.get(which));
            }
            dialog.setCancelable(mCancelable);
            return dialog;
        }
    }
}
