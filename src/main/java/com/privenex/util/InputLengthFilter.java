/*
 * Builds a one-element filter array that caps a text field at mMaxLength characters through the
 * platform length filter. Whenever that filter trims or rejects an edit, it shows a short toast
 * quoting the limit.
 */
package com.privenex.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.privenex.office.link.R;

/**
 * Limits a text field to a number of characters and tells the user when typing went past it.
 */
public class InputLengthFilter {
    private final Context mContext;
    private final int mMaxLength;

    public InputLengthFilter(Context context, int maxLength) {
        mContext = context;
        mMaxLength = maxLength;
    }

    public InputFilter[] getFilters() {
        return new InputFilter[]{new InputFilter.LengthFilter(mMaxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                // LengthFilter returns null when the edit fits as typed, so the toast appears only
                // when input was cut or dropped.
                if (result != null)
                    Toast.makeText(mContext, mContext.getString(R.string.input_length_limit, mMaxLength), Toast.LENGTH_SHORT).show();
                return result;
            }
        }};
    }
}
