/*
 * Connects the upgrade fragment to its model. The fragment calls updateDesc and updateButtons with
 * its monthly and yearly types; the presenter asks FmtPaymentBaseModel for promotion and price
 * data and answers through the FmtPaymentBaseView callbacks. The hide methods pass straight
 * through to the view.
 */
package com.privenex.service.setting.payment.fragment;

import com.privenex.common.CoLog;
import com.privenex.service.setting.payment.PaymentInfo;

public class FmtPaymentBasePresenterImpl implements FmtPaymentBasePresenter {

    private static final String TAG = "FmtPaymentBasePresenterImpl";

    private FmtPaymentBaseModel mModel = null;
    private FmtPaymentBaseView mView = null;

    public FmtPaymentBasePresenterImpl(FmtPaymentBaseView view) {
        mView = view;
        mModel = new FmtPaymentBaseModel(this);
    }

    @Override
    public void updateDesc(PaymentInfo.Type monthlyType, PaymentInfo.Type yearlyType) {
        CoLog.d(TAG, "[x1210x] updateDesc()");
        mView.onUpdateTitle();
        mView.onUpdateImage();

        // Yearly is checked first. When it has a promotion and an end date, the view gets
        // monthlyType with the yearly end date; otherwise the monthly check passes yearlyType with
        // the monthly date. If neither applies, the default text is used, and the date string is
        // computed twice in each branch.
        if(mModel.promotionAvailable(yearlyType) && mModel.getPromotionDateString(yearlyType) != null) {
            mView.onUpdatePromotionDesc(monthlyType, mModel.getPromotionDateString(yearlyType));
        } else if(mModel.promotionAvailable(monthlyType) && mModel.getPromotionDateString(monthlyType) != null) {
            mView.onUpdatePromotionDesc(yearlyType, mModel.getPromotionDateString(monthlyType));
        } else {
            mView.onUpdateDefaultDesc();
        }
    }

    @Override
    public void updateButtons(PaymentInfo.Type monthlyType, PaymentInfo.Type yearlyType) {
        CoLog.d(TAG, "[x1210x] updateButtons()");
        // All four values are computed before the single view call, so both buttons refresh
        // together.
        String monthlyPrice = mModel.getShowPrice(monthlyType);
        String monthlyOriginalPrice = mModel.getOriginalPrice(monthlyType);
        String yearlyPrice = mModel.getShowPrice(yearlyType);
        String yearlyOriginalPrice = mModel.getOriginalPrice(yearlyType);

        mView.onUpdateButtons(monthlyPrice, monthlyOriginalPrice, yearlyPrice, yearlyOriginalPrice);
    }

    @Override
    public void hideProductInfo() {
        mView.onHideProductInfo();
    }

    @Override
    public void hidePaymentButton() {
        mView.onHidePaymentButton();
    }

    @Override
    public void onHideGlobalCNPaymentButton() {
        mView.onHideGlobalCNPaymentButton();
    }


}
