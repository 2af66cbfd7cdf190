/*
 * Contract for a price button: the view gets a normal form with a period string and a price
 * drawable, or a promotion form that also takes a trial-period drawable.
 */
package com.privenex.service.setting.payment.view.pricebutton;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.privenex.service.setting.payment.PaymentInfo;

public interface PriceButtonPresenter {
    void updateUI(PaymentInfo.Type type, boolean showPromotion);

    interface PriceButtonView {
        void onUpdateNormalUI(@StringRes int resIdtPeriod, @DrawableRes int resIdrlPrice);

        void onUpdateUIPromotionUI(@DrawableRes int resIdtvTrialPeriod, @StringRes int resIdtPeriod, @DrawableRes int resIdrlPrice);
    }
}
