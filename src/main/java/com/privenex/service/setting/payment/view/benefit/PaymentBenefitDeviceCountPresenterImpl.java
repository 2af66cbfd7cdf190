/*
 * Presenter between the device-count view and model. It forwards the product type to the model and
 * turns the model's one-count or two-count callback into a description string resource plus those
 * counts for the view.
 */
package com.privenex.service.setting.payment.view.benefit;

import com.privenex.office.link.R;

public class PaymentBenefitDeviceCountPresenterImpl implements PaymentBenefitDeviceCountPresenter {

    private PaymentBenefitDeviceCountModel mModel;
    private IPaymentBenefitDeviceCountView mView;

    public PaymentBenefitDeviceCountPresenterImpl(IPaymentBenefitDeviceCountView view) {
        mView = view;
        mModel = new PaymentBenefitDeviceCountModel(this);
    }

    @Override
    public void updateUI(String productType) {
        mModel.updateUI(productType);
    }

    @Override
    public void onUpdateUI(int pcLimitCount, int mobileLimitCount) {
        // Two counts go with a description that takes both limits; the single-count overload below
        // uses a description that takes one limit.
        mView.onUpdateUI(R.string.payment_max_device_new, pcLimitCount, mobileLimitCount);
    }

    @Override
    public void onUpdateUI(int limitCount) {
        mView.onUpdateUI(R.string.paymentBenefit2Description, limitCount);
    }
}
