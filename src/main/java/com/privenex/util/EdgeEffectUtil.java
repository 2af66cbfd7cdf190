package com.privenex.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

/**
 * Before Lollipop the over-scroll glow of lists is a fixed system colour; this tints it with the
 * activity's accent colour while the activity is in front. From Lollipop on the theme does this.
 */
public class EdgeEffectUtil {

    public static void setupEdgeEffect(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return;
        TypedValue accent = new TypedValue();
        if (!activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, accent, true))
            return;
        for (Drawable d : glowDrawables(activity))
            d.setColorFilter(accent.data, PorterDuff.Mode.SRC_IN);
    }

    public static void releaseEdgeEffect(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return;
        for (Drawable d : glowDrawables(activity))
            d.clearColorFilter();
    }

    private static Drawable[] glowDrawables(Activity activity) {
        Resources res = activity.getResources();
        int glow = res.getIdentifier("overscroll_glow", "drawable", "android");
        int edge = res.getIdentifier("overscroll_edge", "drawable", "android");
        java.util.ArrayList<Drawable> list = new java.util.ArrayList<>();
        if (glow != 0)
            list.add(res.getDrawable(glow));
        if (edge != 0)
            list.add(res.getDrawable(edge));
        return list.toArray(new Drawable[0]);
    }
}
