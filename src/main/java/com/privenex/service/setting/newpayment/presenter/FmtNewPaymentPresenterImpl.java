/*
 * Presenter between a payment screen view and FmtNewPaymentBaseModel. It asks the model for
 * prices, currency and button state per PaymentInfo.Type, then either returns the values to the
 * caller or pushes them to the view. The constructor creates the model with this presenter, so the
 * two hold references to each other for as long as the presenter lives.
 */
package com.privenex.service.setting.newpayment.presenter;

import com.privenex.service.setting.newpayment.data.FmtNewPaymentBaseModel;
import com.privenex.service.setting.payment.PaymentInfo;

public class FmtNewPaymentPresenterImpl implements FmtNewPaymentBasePresenter {

    private FmtNewPaymentBaseView mView;
    private FmtNewPaymentBaseModel mModel;

    public FmtNewPaymentPresenterImpl(FmtNewPaymentBaseView view) {
        mView = view;
        mModel = new FmtNewPaymentBaseModel(this);
    }

    public void hidePaymentButton() {

    }

    public void hideProductInfo() {

    }

    /**
     * Asks the model for each type's display price and original price. It then sends all four
     * strings to the view in one call, in this order: first type shown, first type original,
     * second type shown, second type original.
     */
    public void updateButtons(PaymentInfo.Type buttonType1, PaymentInfo.Type buttonType2) {
        String produce1Price = mModel.getShowPrice(buttonType1);
        String promotion1Price = mModel.getOriginalPrice(buttonType1);

        String produce2Price = mModel.getShowPrice(buttonType2);
        String promotion2Price = mModel.getOriginalPrice(buttonType2);

        mView.onUpdateButtons(produce1Price, promotion1Price, produce2Price, promotion2Price);
    }

    /**
     * The model decides the enabled state from the id of the button clicked last and the given id,
     * and the view gets that result unchanged.
     */
    public void isEnabledPaymentButtons(int lastClickBtnId, int btnId) {
        Boolean isClickBtnVisible = mModel.isEnabledPaymentButtons(lastClickBtnId, btnId);
        mView.setEnablePaymentButtons(isClickBtnVisible);
    }

    @Override
    public float getPromotionOriginPrice(PaymentInfo.Type type) {
        return mModel.getPromotionOriginPrice(type);
    }

    @Override
    public float getPromotionPrice(PaymentInfo.Type type) {
        return mModel.getPromotionPrice(type);
    }

    @Override
    public float getOriginPrice(PaymentInfo.Type type) {
        return mModel.getOriginPrice(type);
    }

    @Override
    public String getCurrency(PaymentInfo.Type type) {
        return mModel.getCurrency(type);
    }

}
