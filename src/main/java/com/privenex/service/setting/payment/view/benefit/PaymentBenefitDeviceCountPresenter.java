/*
 * Contract for the device-count benefit: the view gets a description string and either separate PC
 * and mobile limits or a single limit, through two onUpdateUI overloads.
 */
package com.privenex.service.setting.payment.view.benefit;

import android.support.annotation.StringRes;

public interface PaymentBenefitDeviceCountPresenter {
    void updateUI(String productType);

    void onUpdateUI(int pcLimitCount, int mobileLimitCount);

    void onUpdateUI(int limitCount);

    interface IPaymentBenefitDeviceCountView {
        void onUpdateUI(@StringRes int resIdDesc, int pcLimitCount, int mobileLimitCount);

        void onUpdateUI(@StringRes int resIdDesc, int limitCount);
    }
}
