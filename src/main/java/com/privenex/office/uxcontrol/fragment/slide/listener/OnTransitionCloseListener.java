package com.privenex.office.uxcontrol.fragment.slide.listener;

/**
 * Told when an animation or transition panel closes to preview the slide from the animation at
 * that index.
 */
public interface OnTransitionCloseListener {
	void onTransitionClose(int nAnimationIdx);
}
