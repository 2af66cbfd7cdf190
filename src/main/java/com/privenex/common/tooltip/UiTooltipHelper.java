/*
 * Shows one arrow tooltip at a time next to an anchor view, using the simpletooltip library, and
 * tracks it in static state. showToolTipView stores the context, anchor and tutorial flag. It then
 * either removes a tooltip already stored as the anchor's tag or builds, shows and tags a new one.
 * The other methods read the tooltip back from the last anchor's tag to report visibility,
 * reposition it or remove it. setListener must be called first, because a non-tutorial click and
 * hideToolTip call the listener without a null check.
 */
package com.privenex.common.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;

import com.github.xizzhu.simpletooltip.ToolTip;
import com.github.xizzhu.simpletooltip.ToolTipView;

/**
 * 화살표 디자인이 있는 Tooltip UI 처리
 *
 * 사용법
 * 1) UiTooltipHelper.setListener() 리스너로 클릭이벤트 처리 구현
 * 2) showToolTipView() 함수 호출로 Tooltip 호출
 * 3) 리스너 클릭 이벤트가 발생하면, hideToolTip()로 해제시킴
 * 4) 임의로 해제할 필요가 있으면 hideToolTip()로 해제함
 */
public class UiTooltipHelper {
    public static final int ARROW_ALIGN_LEFT = 0;
    public static final int ARROW_ALIGN_RIGHT = 1;
    public static final int ARROW_ALIGN_CENTER = 2;
    /**
     * These static fields are shared by every call, so only the most recent anchor is tracked;
     * isShowToolTop, hideToolTip and repositionToolTip act on that anchor alone.
     */
    private static Context mContext;
    private static View mAnchorView;
    private static boolean mIsTutorial;
    private static TooltipListener mTooltipListener;

    private UiTooltipHelper() {

    }

    public static void setListener(TooltipListener listener) {
        mTooltipListener = listener;
    }

    public static void showToolTipView(final Context context, final View anchorView, final View wall,
                final ViewGroup viewGroup, final int gravity, final int arrowAlign, final CharSequence text,
                int textColor, int bgColor, boolean isTutorial, final boolean isTouchOutside, final int anchorViewMargin, final boolean isVibrate) {
        // update infomation
        mContext = context;
        // The fields are updated before the toggle check, so even a call that only removes the old
        // tooltip makes this anchor and tutorial flag the tracked ones.
        mAnchorView = anchorView;
        mIsTutorial = isTutorial;

        // 이미 보여지고 있는 툴팁이 있으면 해제만 함
        if (anchorView.getTag() != null) {
            ((ToolTipView)anchorView.getTag()).remove();
            // Clearing the tag lets the next call on this anchor show a new tooltip, so repeated
            // calls toggle it: show, remove, show.
            anchorView.setTag(null);
            return;
        }

        // create tooltip
        ToolTip toolTip = createToolTip(text, textColor, bgColor, isTutorial);
        final ToolTipView toolTipView = createToolTipView(toolTip, anchorView, wall, viewGroup, gravity, arrowAlign, isTouchOutside, anchorViewMargin, isVibrate);

        toolTipView.show();
        // The anchor's tag is the marker that a tooltip is shown; the toggle branch above and
        // isShowToolTop both read it.
        anchorView.setTag(toolTipView);

        // Tooltip dismiss listener
        toolTipView.setOnToolTipListener(new ToolTipView.OnToolTipListener() {
            @Override
            public void onToolTipRemoved() {
                // remove tag
                if (anchorView.getTag() == toolTipView) {
                    // The tag is cleared only if it still holds this tooltip, so removing an older
                    // tooltip does not drop a newer one stored on the same anchor.
                    anchorView.setTag(null);
                }
                if (mAnchorView == anchorView) {
                    // Clearing both the tag and the anchor makes isShowToolTop return false after
                    // the tracked tooltip is removed.
                    mAnchorView = null;
                }
            }

            @Override
            public void onToolTipClicked(ToolTipView tooltipView) {
                // Clicks on tutorial tooltips are swallowed; other clicks go to the listener,
                // which should then call hideToolTip.
                if (!isTutorial) {
                    mTooltipListener.onTooltipClicked();
                }
            }
        });
    }

    /**
     * 툴팁 보여짐 여부
     */
    public static boolean isShowToolTop() {
        return (mAnchorView != null && mAnchorView.getTag() != null);
    }

    /**
     * 툴팁 해제
     */
    public static void hideToolTip(int x, int y) {
        // For a non-tutorial tooltip, a touch inside its visible rect returns early, so tapping
        // the tooltip itself keeps it. With rect (100,200)-(300,260), a touch at (150,230) keeps
        // it, while (50,50) removes it and fires onToolTipClosed. Tutorial tooltips are removed on
        // any touch.
        if (mIsTutorial == false) {
            Rect rect = new Rect();
            if (mAnchorView != null) {
                ((ToolTipView)mAnchorView.getTag()).getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    return;
                }
            }
        }
        // 툴팁 삭제
        if (mAnchorView != null) {
            ((ToolTipView) mAnchorView.getTag()).remove();
        }

        // 리스너에 알림
        mTooltipListener.onToolTipClosed();
    }

    /**
     * anchor View의 위치가 변경되었을때, tooltip 위치도 같이 변경한다.
     * mAnchorView에 mToolTipView Tag가 없으면 동작하지 않는다.
     */
    public static void repositionToolTip() {
        if (mAnchorView != null && mAnchorView.getTag() != null) {
            ((ToolTipView)mAnchorView.getTag()).onPreDraw();
        }
    }

    private static ToolTip createToolTip(CharSequence text, int textColor, int bgColor, boolean isTutorial) {
        // mContext must already be set, which showToolTipView does before this call. Padding comes
        // from the design support library's dimens; text size, radius and stroke come from the
        // uilibrary module, all as whole pixels.
        final Resources res = mContext.getResources();
        int px = res.getDimensionPixelSize(R.dimen.tooltip_horizontal_padding);
        int py = res.getDimensionPixelSize(R.dimen.tooltip_vertical_padding);
        int textSize = res.getDimensionPixelSize(com.privenex.uilibrary.R.dimen.tooltip_text_size);
        int radius = res.getDimensionPixelSize(com.privenex.uilibrary.R.dimen.tooltip_radius);
        int stroke = res.getDimensionPixelSize(com.privenex.uilibrary.R.dimen.tooltip_stroke);

        // The horizontal padding is used for both left and right, and the vertical padding for
        // both top and bottom.
        return new ToolTip.Builder()
                .withText(text)
                .withTextColor(textColor)
                .withTextSize(textSize)
                .withBackgroundColor(bgColor)
                .withPadding(px, py, px, py)
                .withCornerRadius(radius)
                .withStroke(stroke)
                .withTutorial(isTutorial)
                .build();
    }

    private static ToolTipView createToolTipView(ToolTip tooltip, View anchorView, View wall,
            ViewGroup parent, int gravity, int arrowAlign, boolean isTouchOutside, int anchorViewMargin, boolean isVibrate) {

        // The view is built from mContext, so it uses the context passed to the latest
        // showToolTipView call.
        return new ToolTipView.Builder(mContext, isTouchOutside, isVibrate)
                .withAnchor(anchorView)
                .withWall(wall)
                .withArrowAlign(arrowAlign)
                .withParent(parent)
                .withToolTip(tooltip)
                .withGravity(gravity)
                .withAnchorViewMargin(anchorViewMargin)
                .build();
    }

    /**
     * onToolTipClosed fires at the end of every hideToolTip call that is not returned early;
     * onTooltipClicked fires only for clicks on non-tutorial tooltips.
     */
    public interface TooltipListener {
        public void onToolTipClosed();

        public void onTooltipClicked();
    }
}
