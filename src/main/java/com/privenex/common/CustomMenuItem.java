/*
 * Replaces the menu item's action view with a frame built in code: the item's icon in the centre
 * and a small red circular badge in the top end corner. An action view takes the item's taps
 * itself, so the frame forwards each click to onOptionsItemSelected() with the wrapped item. The
 * badge starts hidden and only setBadgeCount() shows it.
 */
package com.privenex.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An action bar item drawn as its icon with a count badge (for example new messages). A tap on it
 * goes to the activity's onOptionsItemSelected like a plain item.
 */
public class CustomMenuItem {
    private final MenuItem mMenuItem;
    private final TextView mBadge;

    public CustomMenuItem(final Activity activity, MenuItem menuItem) {
        mMenuItem = menuItem;
        // Sizes below are given in dp and scaled by this factor, then truncated to whole pixels;
        // at density 2 the frame is 96 px, the badge 32 px and its margins 12 px.
        float density = activity.getResources().getDisplayMetrics().density;

        FrameLayout frame = new FrameLayout(activity);
        int size = (int) (48 * density);
        frame.setLayoutParams(new FrameLayout.LayoutParams(size, size));

        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(menuItem.getIcon());
        // The icon is the only content of the view, so the item title serves as its accessibility
        // text.
        icon.setContentDescription(menuItem.getTitle());
        icon.setScaleType(ImageView.ScaleType.CENTER);
        frame.addView(icon, new FrameLayout.LayoutParams(size, size));

        mBadge = new TextView(activity);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mBadge.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.RED);
        mBadge.setBackground(circle);
        int badgeSize = (int) (16 * density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END);
        lp.topMargin = lp.rightMargin = (int) (6 * density);
        frame.addView(mBadge, lp);
        mBadge.setVisibility(View.GONE);

        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onOptionsItemSelected(mMenuItem);
            }
        });
        menuItem.setActionView(frame);
    }

    public MenuItem getMenuItem() {
        return mMenuItem;
    }

    public void setVisible(boolean visible) {
        mMenuItem.setVisible(visible);
    }

    /** Shows the count on the badge; 0 or less hides it, more than 99 shows "99+". */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            mBadge.setVisibility(View.GONE);
            return;
        }
        // For example, 7 shows "7", 99 shows "99", and 150 shows "99+".
        mBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        mBadge.setVisibility(View.VISIBLE);
    }
}
