/*
 * Payment fragment variant that hides product information instead of the payment button, and still
 * offers no payment: the buttons are disabled and both subscription types are null. Title, image
 * and both descriptions return 0, so no string or drawable resource is supplied for them. Colours,
 * the product type and a five-item benefit list are provided.
 */
package com.privenex.service.setting.payment.fragment;

import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.view.View;

import com.privenex.office.link.R;
import com.privenex.service.setting.payment.PaymentInfo;
import com.privenex.service.setting.payment.view.benefit.PaymentBenefitViewFactory;

/**
 * 1. 광고제거 벤네핏 제거
 * 2. 상품 정보 숨김
 */
public class FmtPaymentOrangeDMFI extends FmtPaymentBase {
    @Override
    protected void initUI(View rootView) {
        super.initUI(rootView);

        // 상품 정보 숨김
        mPresenter.hideProductInfo();
    }

    @Override
    public int getActionbarColor() {
        return Color.parseColor("#1d7ff9");
    }

    @Override
    public int getStatusbarColor() {
        return Color.parseColor("#0f69d7");
    }

    @Override
    public int getTitle() {
        // The four text and image getters all return 0 instead of a resource id.
        return 0;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getDefaultDesc() {
        return 0;
    }

    @Override
    public int getChinaDesc() {
        return 0;
    }

    @ColorRes
    @Override
    public int getColorEmphasis() {
        return R.color.blue_color;
    }

    @Override
    public PaymentBenefitViewFactory.ProductType getProductType() {
        // The benefit models match this by string the same way as ORANGE_AMEA: unlimited usage
        // text and a single device limit of 5.
        return PaymentBenefitViewFactory.ProductType.ORANGE_DMFI;
    }

    @Override
    public void makeBenefits() {
        // Same list as the AMEA variant, without DOC_SEARCH and AD_FREE.
        addBenefit(PaymentBenefitViewFactory.ViewType.USAGE);
        addBenefit(PaymentBenefitViewFactory.ViewType.DEVICE_COUNT);
        addBenefit(PaymentBenefitViewFactory.ViewType.PDF_ANNOTATION);
        addBenefit(PaymentBenefitViewFactory.ViewType.PDF_EXPORT);
        addBenefit(PaymentBenefitViewFactory.ViewType.DRAWING_PEN);
    }

    @Override
    public PaymentInfo.Type getMonthlyType() {
        return null;
    }

    @Override
    public PaymentInfo.Type getYearlyType() {
        return null;
    }

    @Override
    public boolean isEnabledPaymentButtons() {
        return false;
    }
}
