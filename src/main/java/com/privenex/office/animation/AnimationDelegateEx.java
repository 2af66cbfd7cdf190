package com.privenex.office.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides a bottom bar (the sheet bar) up into view or down out of it. The listener is told before
 * the first and after the last animation; the view it returns on begin slides along with the bar.
 * Running animations can be asked for and cancelled (the document view does so before it lays
 * itself out again).
 */
public class AnimationDelegateEx {

	public enum ANIMATE_DURATION {
		SHORT(150), MEDIUM(250), LONG(400);

		final long mMillis;

		ANIMATE_DURATION(long millis) {
			mMillis = millis;
		}
	}

	public interface AnimationDelegateListener extends Animation.AnimationListener {
		/** Called before the animations start; a returned view slides along. */
		View onAllAnimationBegin();

		/** Called once every animation of this call has ended. */
		void onAllAnimationEnd();
	}

	private static final List<View> sRunning = new ArrayList<>();

	public static boolean isAnimationRunning() {
		return !sRunning.isEmpty();
	}

	/** Stops every running animation; each one still ends (its listener is told). */
	public static void animationCancel() {
		for (View view : new ArrayList<>(sRunning)) {
			Animation animation = view.getAnimation();
			if (animation != null) {
				animation.cancel();
			}
			view.clearAnimation();
		}
		sRunning.clear();
	}

	public static void animationUpShow(View view, ANIMATE_DURATION duration, AnimationDelegateListener listener) {
		start(view, 1f, 0f, duration, listener);
	}

	public static void animationDownHide(View view, ANIMATE_DURATION duration, AnimationDelegateListener listener) {
		start(view, 0f, 1f, duration, listener);
	}

	private static void start(final View view, float fromY, float toY, ANIMATE_DURATION duration, final AnimationDelegateListener listener) {
		final View along = listener.onAllAnimationBegin();
		final View[] views = along != null && along != view ? new View[] { view, along } : new View[] { view };
		final int[] remaining = { views.length };
		for (final View target : views) {
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.ABSOLUTE, fromY * view.getHeight(), Animation.ABSOLUTE, toY * view.getHeight());
			animation.setDuration(duration.mMillis);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation a) {
					listener.onAnimationStart(a);
				}

				@Override
				public void onAnimationRepeat(Animation a) {
					listener.onAnimationRepeat(a);
				}

				@Override
				public void onAnimationEnd(Animation a) {
					sRunning.remove(target);
					listener.onAnimationEnd(a);
					if (--remaining[0] == 0)
						listener.onAllAnimationEnd();
				}
			});
			sRunning.add(target);
			target.startAnimation(animation);
		}
	}
}
