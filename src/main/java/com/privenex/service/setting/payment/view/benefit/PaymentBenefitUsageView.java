/*
 * Usage benefit row whose image, title and description come from the presenter instead of XML
 * attributes. updateUI sends mProductType to the presenter, and the result comes back through
 * onUpdateUI.
 */
package com.privenex.service.setting.payment.view.benefit;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Html;
import android.util.AttributeSet;

public class PaymentBenefitUsageView extends PaymentBenefitBaseView implements PaymentBenefitUsagePresenter.IPaymentBenefitUsageView {

    private PaymentBenefitUsagePresenter mPresenter;

    public PaymentBenefitUsageView(Context context) {
        super(context);
    }

    public PaymentBenefitUsageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentBenefitUsageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // Must be set before super.init, which calls updateUI during construction and would
        // otherwise reach a null presenter.
        mPresenter = new PaymentBenefitUsagePresenterImpl(this);
        super.init(context, attrs);
    }

    @Override
    public void updateUI() {
        if(mProductType != null) {
            mPresenter.updateUI(mProductType);
        }
    }

    @Override
    public void onUpdateUI(@DrawableRes int resId, @StringRes int resIdTitle, String usageAmount, @StringRes int resIdDesc) {
        String hexColor = String.format("%06X", (0xFFFFFF & mColorEmphasis));
        mIvImage.setImageResource(resId);

        if(usageAmount != null) {
            // This title resource gets the colour hex and the amount, such as "1GB"; the unlimited
            // title below gets only the hex.
            mTvTitle.setText(Html.fromHtml(getResources().getString(resIdTitle, hexColor, usageAmount)));
        } else {
            mTvTitle.setText(Html.fromHtml(getResources().getString(resIdTitle, hexColor)));
        }

        mTvDesc.setText(resIdDesc);
    }
}
