/*
 * Device-count benefit row whose text depends on the product type. updateUI passes mProductType to
 * the presenter, which answers through one of the two onUpdateUI overloads with a description
 * resource and the limits to format into it.
 */
package com.privenex.service.setting.payment.view.benefit;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.Html;
import android.util.AttributeSet;

public class PaymentBenefitDeviceCountView extends PaymentBenefitBaseView implements PaymentBenefitDeviceCountPresenter.IPaymentBenefitDeviceCountView {
    private PaymentBenefitDeviceCountPresenter mPresenter;

    public PaymentBenefitDeviceCountView(Context context) {
        super(context);
    }

    public PaymentBenefitDeviceCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentBenefitDeviceCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // The presenter is assigned before super.init because super.init ends by calling this
        // class's updateUI, which uses it while the superclass constructor is still running.
        mPresenter = new PaymentBenefitDeviceCountPresenterImpl(this);
        super.init(context, attrs);
    }

    @Override
    public void updateUI() {
        // With no product type nothing is drawn, and the inflated defaults stay in place.
        if(mProductType != null) {
            mPresenter.updateUI(mProductType);
        }
    }

    @Override
    public void onUpdateUI(@StringRes int resIdDesc, int pcLimitCount, int mobileLimitCount) {
        if(mResIdImage != 0) {
            mIvImage.setImageResource(mResIdImage);
        }

        if(mResIdTitle != 0) {
            String hexColor = String.format("%06X", (0xFFFFFF & mColorEmphasis));
            // The title gets the colour hex and the total device count; for example, PRO's
            // fallback of 5 PC and 10 mobile gives 15.
            mTvTitle.setText(Html.fromHtml(getResources().getString(mResIdTitle, hexColor, (pcLimitCount + mobileLimitCount))));
        }

        if(mResIdDesc != 0) {
            // The text comes from the presenter's resource; mResIdDesc only decides whether it is
            // shown.
            mTvDesc.setText(getResources().getString(resIdDesc, pcLimitCount, mobileLimitCount));
        }
    }

    @Override
    public void onUpdateUI(@StringRes int resIdDesc, int limitCount) {
        // Single-limit path, reached for the orange products. The title gets the colour hex and
        // the limit, and the description gets the limit alone.
        String hexColor = String.format("%06X", (0xFFFFFF & mColorEmphasis));
        mIvImage.setImageResource(mResIdImage);
        mTvTitle.setText(Html.fromHtml(getResources().getString(mResIdTitle, hexColor, limitCount)));
        mTvDesc.setText(getResources().getString(resIdDesc, limitCount));
    }
}
