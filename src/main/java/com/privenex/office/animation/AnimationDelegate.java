package com.privenex.office.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bar (the ruler, a toolbar) in from above or out to the top, by its own height.
 */
public class AnimationDelegate {

	public enum ANIMATE_DURATION {
		SHORT(150), MEDIUM(250), LONG(400);

		final long mMillis;

		ANIMATE_DURATION(long millis) {
			mMillis = millis;
		}
	}

	/** Shows the view by sliding it down from above its place. */
	public static void animationDownShow(View view, ANIMATE_DURATION duration, Animation.AnimationListener listener) {
		start(view, -1f, 0f, duration, listener);
	}

	/** Hides the view by sliding it up out of its place. */
	public static void animationUpHide(View view, ANIMATE_DURATION duration, Animation.AnimationListener listener) {
		start(view, 0f, -1f, duration, listener);
	}

	static TranslateAnimation start(View view, float fromY, float toY, ANIMATE_DURATION duration, Animation.AnimationListener listener) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(duration.mMillis);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
		return animation;
	}
}
