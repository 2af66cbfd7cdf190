/*
 * The Builder collects texts, an icon id, an extra view, and up to three button labels with their
 * listeners. create() then builds the layout in code: a vertical column with the icon, a bold
 * title, a scrolling message, the extra view, the promotion line and a right-aligned row of
 * borderless buttons. Parts left empty are left out: empty text, an icon id of 0 or less, or a
 * null view. Each button calls its listener with the dialog and the matching DialogInterface
 * constant, then dismisses the dialog.
 */
package com.privenex.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The app's own dialog: an icon on top, a title, a message (links in it can be tapped), an
 * optional view and promotion line below it, and up to three buttons. A button closes the dialog
 * after its listener ran.
 */
public class PODialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create(); the title feature must be removed here,
     * before create() sets the content view.
     */
    private PODialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPromotionText;
        private int mIconId;
        private View mBottomView;
        /**
         * Slot 0 is positive, 1 negative and 2 neutral; the order and which tables in create() use
         * the same indexing.
         */
        private final CharSequence[] mButtonTexts = new CharSequence[3];
        private final DialogInterface.OnClickListener[] mButtonListeners = new DialogInterface.OnClickListener[3];

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setIcon(int iconId) {
            mIconId = iconId;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setPromotionText(CharSequence text) {
            mPromotionText = text;
            return this;
        }

        public Builder setBottomView(View view) {
            mBottomView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(0, text, listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(1, text, listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(2, text, listener);
        }

        /**
         * Setting the same button again replaces its earlier label and listener.
         */
        private Builder button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
            mButtonTexts[index] = text;
            mButtonListeners[index] = listener;
            return this;
        }

        public PODialog create() {
            final PODialog dialog = new PODialog(mContext);
            // Padding is 20 dp on the top and sides and 8 dp at the bottom, which is 60 px and 24
            // px at density 3.
            int pad = dp(20);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, dp(8));

            if (mIconId > 0) {
                ImageView icon = new ImageView(mContext);
                icon.setImageResource(mIconId);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(48), dp(48));
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lp.bottomMargin = dp(12);
                root.addView(icon, lp);
            }
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = text(mTitle, 18);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                root.addView(title);
            }
            if (!TextUtils.isEmpty(mMessage)) {
                TextView message = text(mMessage, 15);
                // Lets links held as spans in the message text respond to taps.
                message.setMovementMethod(LinkMovementMethod.getInstance());
                ScrollView scroll = new ScrollView(mContext);
                scroll.addView(message);
                // A height of 0 with weight 1 lets the message take the remaining space and scroll
                // inside it.
                root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            // The view is added as given, so it must not already have a parent, or addView()
            // throws; this also means create() can use a given view only once.
            if (mBottomView != null)
                root.addView(mBottomView);
            if (!TextUtils.isEmpty(mPromotionText))
                root.addView(text(mPromotionText, 13));

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            // Neutral on the left, then negative, then positive.
            int[] order = {2, 1, 0};
            // Indexed by slot, not by place in the row: for i = 2 the neutral button is added
            // first and reports BUTTON_NEUTRAL.
            int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
            for (final int i : order) {
                // A slot with an empty label gets no button, even if it has a listener.
                if (TextUtils.isEmpty(mButtonTexts[i]))
                    continue;
                Button button = new Button(mContext, null, android.R.attr.borderlessButtonStyle);
                button.setText(mButtonTexts[i]);
                final DialogInterface.OnClickListener listener = mButtonListeners[i];
                final int buttonWhich = which[i];
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A button without a listener only closes the dialog.
                        if (listener != null)
                            listener.onClick(dialog, buttonWhich);
                        dialog.dismiss();
                    }
                });
                buttons.addView(button);
            }
            root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(root);
            // as wide as the screen allows (the window would otherwise wrap its text to a narrow column)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        /**
         * Shared by the title, message and promotion line: the size is in sp, with 8 dp of space
         * below each.
         */
        private TextView text(CharSequence value, int sp) {
            TextView tv = new TextView(mContext);
            tv.setText(value);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            tv.setPadding(0, 0, 0, dp(8));
            return tv;
        }

        /**
         * Converts dp to pixels for this context and truncates; 20 dp at density 2.625 gives 52.5,
         * which becomes 52 px.
         */
        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
        }
    }
}
