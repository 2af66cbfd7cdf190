/*
 * The home screen's mini drawer: it puts a content fragment beside a drawer pane in a
 * SlidingPaneLayout. The drawer pane holds the full navigator (default fragment) over a narrow mini
 * navigator; the content keeps a left margin of the mini width, so the mini navigator stays visible
 * while the pane is closed, and the two cross-fade while it slides.
 */
package com.privenex.office.link.minidrawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Instances come only from Builder.build, which sets the container ids, the layout and both drawer
 * panes before returning. The methods here rely on build having run.
 */
public class SlidingPane {
    /**
     * onSaveInstanceState stores the container ids and the open state under these keys, and
     * Builder.build reads them back.
     */
    private static final String KEY_IDS = "SlidingPane.ids";
    private static final String KEY_OPEN = "SlidingPane.open";

    private SlidingPaneLayout mLayout;
    private FrameLayout mDefaultPane;
    private FrameLayout mMiniPane;
    /**
     * View ids of the content, full-navigator and mini-navigator containers. They must stay the
     * same across recreation so that the fragment manager finds the containers of its restored
     * fragments.
     */
    private int mContentId, mDefaultId, mMiniId;
    private SlidingPaneLayout.PanelSlideListener mListener;

    private SlidingPane() {
    }

    public void setPanelSlideListener(SlidingPaneLayout.PanelSlideListener listener) {
        mListener = listener;
    }

    public void onSaveInstanceState(Bundle outState) {
        // The array order is content, default, mini, which is the order build reads it back in.
        outState.putIntArray(KEY_IDS, new int[] { mContentId, mDefaultId, mMiniId });
        outState.putBoolean(KEY_OPEN, isDrawerOpened());
    }

    public int getContentLayoutId() {
        return mContentId;
    }

    public int getDefaultLayoutId() {
        return mDefaultId;
    }

    public int getMiniLayoutId() {
        return mMiniId;
    }

    public boolean isDrawerOpened() {
        return mLayout.isOpen();
    }

    public void openDrawer() {
        mLayout.openPane();
    }

    public void closeDrawer() {
        mLayout.closePane();
    }

    /** Shows the full navigator by the slide offset (0 closed, 1 open) and the mini one by the rest. */
    private void crossFade(float offset) {
        // For example, offset 0.25 gives the full navigator alpha 0.25 and the mini one 0.75, with
        // both visible. At 0 the full navigator is invisible, and at 1 the mini one is.
        mDefaultPane.setAlpha(offset);
        mDefaultPane.setVisibility(offset > 0f ? View.VISIBLE : View.INVISIBLE);
        mMiniPane.setAlpha(1f - offset);
        mMiniPane.setVisibility(offset < 1f ? View.VISIBLE : View.INVISIBLE);
    }

    public static class Builder {
        private Fragment mContent, mDefault, mMini;
        private String mContentTag, mDefaultTag, mMiniTag;
        private View mParent;
        private int mDefaultSize, mMiniSize;
        private Bundle mSaved;
        private int mBackgroundColor;

        public Builder withContentFragment(Fragment fragment, View parent, String tag) {
            mContent = fragment;
            mParent = parent;
            mContentTag = tag;
            return this;
        }

        public Builder withDefaultFragment(Fragment fragment, int size, String tag) {
            mDefault = fragment;
            mDefaultSize = size;
            mDefaultTag = tag;
            return this;
        }

        public Builder withMiniFragment(Fragment fragment, int size, String tag) {
            mMini = fragment;
            mMiniSize = size;
            mMiniTag = tag;
            return this;
        }

        public Builder withSavedInstanceState(Bundle savedInstanceState) {
            mSaved = savedInstanceState;
            return this;
        }

        public Builder setPaneBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        /** Builds the panes into the parent view group and puts the three fragments in them. */
        public SlidingPane build(AppCompatActivity activity) {
            final SlidingPane pane = new SlidingPane();
            // Ids saved by an earlier instance are reused, so fragments the fragment manager
            // restores land in containers with the same ids; without saved state, fresh ids are
            // generated. This is why withSavedInstanceState must be called before build.
            int[] ids = mSaved != null ? mSaved.getIntArray(KEY_IDS) : null;
            pane.mContentId = ids != null ? ids[0] : View.generateViewId();
            pane.mDefaultId = ids != null ? ids[1] : View.generateViewId();
            pane.mMiniId = ids != null ? ids[2] : View.generateViewId();

            pane.mLayout = new SlidingPaneLayout(activity);
            // A fade color of 0 is fully transparent, so the content is not dimmed while the
            // drawer opens.
            pane.mLayout.setSliderFadeColor(0);

            FrameLayout drawer = new FrameLayout(activity);
            drawer.setBackgroundColor(mBackgroundColor);
            pane.mMiniPane = new FrameLayout(activity);
            pane.mMiniPane.setId(pane.mMiniId);
            // The mini pane is added first and the full pane second, so within this FrameLayout
            // the full navigator is drawn over the mini one. The drawer holding both is as wide as
            // the full navigator.
            drawer.addView(pane.mMiniPane, new FrameLayout.LayoutParams(mMiniSize, ViewGroup.LayoutParams.MATCH_PARENT));
            pane.mDefaultPane = new FrameLayout(activity);
            pane.mDefaultPane.setId(pane.mDefaultId);
            drawer.addView(pane.mDefaultPane, new FrameLayout.LayoutParams(mDefaultSize, ViewGroup.LayoutParams.MATCH_PARENT));
            pane.mLayout.addView(drawer, new SlidingPaneLayout.LayoutParams(mDefaultSize, ViewGroup.LayoutParams.MATCH_PARENT));

            FrameLayout content = new FrameLayout(activity);
            content.setId(pane.mContentId);
            SlidingPaneLayout.LayoutParams lp = new SlidingPaneLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.leftMargin = mMiniSize;
            pane.mLayout.addView(content, lp);

            // The internal listener first keeps the cross-fade in step with the layout, then
            // forwards each event to the listener set through setPanelSlideListener, if there is
            // one. Callers can add behavior this way without replacing the fade.
            pane.mLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    pane.crossFade(slideOffset);
                    if (pane.mListener != null)
                        pane.mListener.onPanelSlide(panel, slideOffset);
                }

                @Override
                public void onPanelOpened(View panel) {
                    // The open and closed events set the end values explicitly, so the panes
                    // settle at alpha 1 or 0 even if the last slide offset fell short of it.
                    pane.crossFade(1f);
                    if (pane.mListener != null)
                        pane.mListener.onPanelOpened(panel);
                }

                @Override
                public void onPanelClosed(View panel) {
                    pane.crossFade(0f);
                    if (pane.mListener != null)
                        pane.mListener.onPanelClosed(panel);
                }
            });

            ((ViewGroup) mParent).addView(pane.mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // One transaction puts all three fragments into their containers. replace swaps out
            // any fragment that restored state already placed there, and commitAllowingStateLoss
            // lets build run even after the activity's state has been saved.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(pane.mContentId, mContent, mContentTag)
                    .replace(pane.mDefaultId, mDefault, mDefaultTag)
                    .replace(pane.mMiniId, mMini, mMiniTag)
                    .commitAllowingStateLoss();

            // The drawer reopens only when saved state says it was open. crossFade is then applied
            // directly, so the panes match that state from the start instead of waiting for a
            // slide event.
            boolean open = mSaved != null && mSaved.getBoolean(KEY_OPEN);
            if (open)
                pane.mLayout.openPane();
            pane.crossFade(open ? 1f : 0f);
            return pane;
        }
    }
}
