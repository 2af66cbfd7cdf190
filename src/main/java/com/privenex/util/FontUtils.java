/*
 * Sets the font family of one TextView, or of every TextView under a ViewGroup by recursing
 * through nested groups. Each text view keeps its current style and only the family changes; views
 * of other kinds are passed over.
 */
package com.privenex.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the Roboto weight of a text view, or of every text view inside a layout.
 */
public class FontUtils {
    public enum RobotoFontType {
        THIN("sans-serif-thin"),
        LIGHT("sans-serif-light"),
        REGULAR("sans-serif");

        private final String mFamily;

        RobotoFontType(String family) {
            mFamily = family;
        }
    }

    public static void setRobotoFont(Context context, View view, RobotoFontType type) {
        if (view == null)
            return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            Typeface current = tv.getTypeface();
            // A bold view stays bold in the new family, and a view with no typeface yet gets
            // NORMAL.
            int style = current != null ? current.getStyle() : Typeface.NORMAL;
            tv.setTypeface(Typeface.create(type.mFamily, style));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                setRobotoFont(context, group.getChildAt(i), type);
        }
    }
}
