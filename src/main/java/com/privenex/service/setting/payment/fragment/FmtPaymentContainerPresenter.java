/*
 * Contract for a pager of payment pages: the presenter reads the arguments, picks the start page
 * and is given start and end colors as pages settle or scroll. The view applies the page and the
 * bar colors.
 */
package com.privenex.service.setting.payment.fragment;

import android.os.Bundle;
import android.support.annotation.ColorInt;

public interface FmtPaymentContainerPresenter {
    void setArguments(Bundle args);

    void setStartPage();

    int getUserLevel();

    void onPageSelected(@ColorInt int statusColorStart, @ColorInt int statusColorEnd);

    void onPageScrolled(@ColorInt int statusColorStart, @ColorInt int statusColorEnd, @ColorInt int actionColorStart, @ColorInt int actionColorEnd, float positionOffset);

    void onSetStartPage(int startPage);

    interface FmtPaymentContainerView {
        void onSetStartPage(int targetPage);

        void onSetActionBarColor(@ColorInt int colorActionbar);

        void onSetStatusBarColor(@ColorInt int colorStatusbar);
    }
}
