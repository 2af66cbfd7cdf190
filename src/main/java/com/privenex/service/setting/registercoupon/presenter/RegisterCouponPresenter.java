package com.privenex.service.setting.registercoupon.presenter;

import com.privenex.service.setting.registercoupon.model.RegisterCouponAPI;

/**
 * Sends the typed coupon through RegisterCouponAPI and shows its outcome on the view. A failed
 * request shows the generic error (code -1).
 */
public class RegisterCouponPresenter implements IRegisterCouponPresenter, RegisterCouponAPI.OnRegisterCouponListener {
    private final RegisterCouponView mView;
    private final RegisterCouponAPI mApi = new RegisterCouponAPI();

    public RegisterCouponPresenter(RegisterCouponView view) {
        mView = view;
        mApi.setOnRegisterCouponListener(this);
    }

    @Override
    public void registerCouponButtonConfirm(String couponCode) {
        mApi.requestRegisterCoupon(couponCode);
    }

    @Override
    public void onRegisterCouponSuccess(String paymentHistory) {
        mView.showRegisterSuccessPage(paymentHistory);
    }

    @Override
    public void onRegisterCouponHttpFail() {
        mView.showErrorPopup(-1);
    }

    @Override
    public void onRegisterCouponResultError(int resultCode) {
        mView.showErrorPopup(resultCode);
    }
}
