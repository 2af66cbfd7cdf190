// Stands in for jp.wasabeef:recyclerview-animators (its internal ViewHelper), which the registry
// refuses in the version the app names: puts an animated item view back to its resting state.
package jp.wasabeef.recyclerview.internal;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {
    }

    /** Resets alpha, scale, translation, rotation and pivot left by an item animation. */
    public static void clear(View v) {
        v.setAlpha(1);
        v.setScaleY(1);
        v.setScaleX(1);
        v.setTranslationY(0);
        v.setTranslationX(0);
        v.setRotation(0);
        v.setRotationY(0);
        v.setRotationX(0);
        v.setPivotY(v.getMeasuredHeight() / 2f);
        v.setPivotX(v.getMeasuredWidth() / 2f);
        v.animate().setInterpolator(null).setStartDelay(0);
    }
}
