/*
 * Presenter between the usage view and model. It maps the model's amount to an image, title and
 * description resource set for the view.
 */
package com.privenex.service.setting.payment.view.benefit;

import com.privenex.office.link.R;

public class PaymentBenefitUsagePresenterImpl implements PaymentBenefitUsagePresenter {

    private PaymentBenefitUsageModel mModel;
    private PaymentBenefitUsagePresenter.IPaymentBenefitUsageView mView;

    public PaymentBenefitUsagePresenterImpl(PaymentBenefitUsagePresenter.IPaymentBenefitUsageView view) {
        mView = view;
        mModel = new PaymentBenefitUsageModel(this);
    }

    @Override
    public void updateUI(String productType) {
        mModel.updateUI(productType);
    }

    @Override
    public void onUpdateUI(String usageAmount) {
        // A non-null amount selects the smart resources and passes the amount as a title argument;
        // null selects the pro resources and passes no amount.
        if(usageAmount != null) {
            mView.onUpdateUI(R.drawable.premium_img1_smart, R.string.details_amount_smart_new, usageAmount, R.string.details_amount_smart_desc_new);
        } else {
            // 무제한
            mView.onUpdateUI(R.drawable.premium_img1_pro, R.string.details_amount_pro, null, R.string.details_amount_pro_desc);
        }
    }
}
