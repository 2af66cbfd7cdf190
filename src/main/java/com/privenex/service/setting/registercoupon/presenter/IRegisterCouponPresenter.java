package com.privenex.service.setting.registercoupon.presenter;

public interface IRegisterCouponPresenter {
    void registerCouponButtonConfirm(String couponCode);

    interface RegisterCouponView {
        void showErrorPopup(int errorCode);

        /** registerHistory is the server's history text of the registered coupon, e.g. "SMART_12M". */
        void showRegisterSuccessPage(String registerHistory);
    }
}
