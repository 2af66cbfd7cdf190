/*
 * Stand-in for IconPagerAdapter of the ViewPagerIndicator library (no registry serves it): a pager
 * adapter that gives each page an indicator icon.
 */
package com.viewpagerindicator;

public interface IconPagerAdapter {
    /** The drawable (a selector with a selected state) shown for the page at index. */
    int getIconResId(int index);

    int getCount();
}
