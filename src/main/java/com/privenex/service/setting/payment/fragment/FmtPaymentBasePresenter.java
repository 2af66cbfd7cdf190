/*
 * Contract for a payment product page and its presenter. The presenter takes the monthly and
 * yearly plan types to refresh the description and price buttons, or hides parts of the page. The
 * view both receives those updates and reports the page's fixed data: its product type, plan
 * types, texts, image and colors.
 */
package com.privenex.service.setting.payment.fragment;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.privenex.service.setting.payment.PaymentInfo;
import com.privenex.service.setting.payment.view.benefit.PaymentBenefitViewFactory;

public interface FmtPaymentBasePresenter {
    /**
     * Both calls take the monthly type first and the yearly type second, the same order as the
     * prices in onUpdateButtons.
     */
    void updateDesc(PaymentInfo.Type monthlyType, PaymentInfo.Type yearlyType);

    void updateButtons(PaymentInfo.Type monthlyType, PaymentInfo.Type yearlyType);

    void hideProductInfo();

    void hidePaymentButton();

    void onHideGlobalCNPaymentButton();

    interface FmtPaymentBaseView {
        void onHideProductInfo();

        void onUpdateTitle();

        void onUpdateImage();

        void onUpdatePromotionDesc(PaymentInfo.Type type, @NonNull String promotionDate);

        void onUpdateChinaDesc();

        void onUpdateDefaultDesc();

        void onHidePaymentButton();

        void onHideGlobalCNPaymentButton();

        /**
         * The original prices are nullable, so a price with no older value to show may be passed
         * as null.
         */
        void onUpdateButtons(@NonNull String monthlyPrice, @Nullable String monthlyOriginalPrice, @NonNull String yearlyPrice, @Nullable String yearlyOriginalPrice);

        // What each product page supplies.
        void makeBenefits();

        PaymentBenefitViewFactory.ProductType getProductType();

        PaymentInfo.Type getMonthlyType();

        PaymentInfo.Type getYearlyType();

        boolean isEnabledPaymentButtons();

        @StringRes
        int getDefaultDesc();

        @StringRes
        int getChinaDesc();

        @StringRes
        int getTitle();

        @DrawableRes
        int getImage();

        /**
         * The status bar and action bar colors are resolved color ints, while getColorEmphasis
         * returns a color resource id that still has to be resolved.
         */
        @ColorInt
        int getStatusbarColor();

        @ColorInt
        int getActionbarColor();

        @ColorRes
        int getColorEmphasis();
    }
}
