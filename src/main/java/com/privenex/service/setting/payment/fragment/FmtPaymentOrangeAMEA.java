/*
 * Payment fragment variant that shows a premium plan page with no way to pay. initUI hides the
 * payment button after the base setup, isEnabledPaymentButtons returns false, and both
 * subscription types are null. The base class reads the title, image, description, colours and
 * product type through these overrides, and makeBenefits supplies the benefit rows.
 */
package com.privenex.service.setting.payment.fragment;

import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.privenex.common.CoLog;
import com.privenex.office.link.R;
import com.privenex.service.setting.payment.PaymentInfo;
import com.privenex.service.setting.payment.view.benefit.PaymentBenefitViewFactory;

/**
 * 1. 플랜명만 (Premium)이 병기되어 기존 Orange 플랜과 차별화
 * 2. 결제 버튼 숨김
 */
public class FmtPaymentOrangeAMEA extends FmtPaymentBase {
    @Override
    protected void initUI(View rootView) {
        super.initUI(rootView);

        // 결제 버튼 숨김
        mPresenter.hidePaymentButton();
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
    @StringRes
    public int getTitle() {
        CoLog.d(tag(), "[x1210x] getTitle()");
        return R.string.orange_upgrade_to_premium;
    }

    @Override
    @DrawableRes
    public int getImage() {
        CoLog.d(tag(), "[x1210x] getImage()");
        return R.drawable.p_premium_mark_service;
    }

    @Override
    @StringRes
    public int getDefaultDesc() {
        CoLog.d(tag(), "[x1210x] getDefaultDesc()");
        return R.string.orange_paymentDescription2;
    }

    @Override
    public int getChinaDesc() {
        // No China description resource is supplied, so 0 is returned.
        return 0;
    }

    @ColorRes
    @Override
    public int getColorEmphasis() {
        return R.color.blue_color;
    }

    @Override
    public PaymentBenefitViewFactory.ProductType getProductType() {
        // In the usage and device-count models, the product string "ORANGE_AMEA" gives the
        // unlimited usage text and a single device limit of PRO_MAX_COUNT_PC, which is 5.
        return PaymentBenefitViewFactory.ProductType.ORANGE_AMEA;
    }

    @Override
    public void makeBenefits() {
        // Seven benefits are added, including DOC_SEARCH and AD_FREE, which FmtPaymentOrangeDMFI
        // does not add.
        addBenefit(PaymentBenefitViewFactory.ViewType.USAGE);
        addBenefit(PaymentBenefitViewFactory.ViewType.DEVICE_COUNT);
        addBenefit(PaymentBenefitViewFactory.ViewType.PDF_ANNOTATION);
        addBenefit(PaymentBenefitViewFactory.ViewType.PDF_EXPORT);
        addBenefit(PaymentBenefitViewFactory.ViewType.DOC_SEARCH);
        addBenefit(PaymentBenefitViewFactory.ViewType.DRAWING_PEN);
        addBenefit(PaymentBenefitViewFactory.ViewType.AD_FREE);
    }

    @Override
    public PaymentInfo.Type getMonthlyType() {
        // No monthly or yearly product is given, in line with the disabled payment buttons.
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
