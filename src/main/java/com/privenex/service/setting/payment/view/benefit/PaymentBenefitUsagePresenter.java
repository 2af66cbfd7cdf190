/*
 * Contract for the usage benefit: updateUI takes a product type, and the view receives an icon, a
 * title, the amount text and a description.
 */
package com.privenex.service.setting.payment.view.benefit;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public interface PaymentBenefitUsagePresenter {
    void updateUI(String productType);

    /** usageAmount null means unlimited. */
    void onUpdateUI(String usageAmount);

    interface IPaymentBenefitUsageView {
        void onUpdateUI(@DrawableRes int resId, @StringRes int resIdTitle, String usageAmount, @StringRes int resIdDesc);
    }
}
