/*
 * Sends a coupon code through the shared HTTP interface and turns its callbacks into three
 * listener events: success, a server result error, or an HTTP failure.
 */
package com.privenex.service.setting.registercoupon.model;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.coupon.PoCouponApplyResultData;
import com.privenex.httpmodule.resultdata.coupon.PoCouponInfoResultData;
import com.privenex.httpmodule.resultdata.payment.PoPaymentHistoryData;

public class RegisterCouponAPI implements PoLinkHttpInterface.OnHttpCouponResultListener {

    /**
     * With no listener set, every result is dropped.
     */
    private OnRegisterCouponListener mOnRegisterCouponListener;

    public void setOnRegisterCouponListener(OnRegisterCouponListener listener) {
        mOnRegisterCouponListener = listener;
    }

    /**
     * This object registers itself as the coupon result listener just before each request, so the
     * results come back to it.
     */
    public void requestRegisterCoupon(String couponCode) {
        PoLinkHttpInterface.getInstance().setOnHttpCouponResultLIstener(this);
        PoLinkHttpInterface.getInstance().IHttpCouponApply(couponCode);
    }

    @Override
    public void OnCouponApplyResult(PoCouponApplyResultData resultData) {
        if (mOnRegisterCouponListener == null) {
            return;
        }

        // Result code 0 means success and forwards the payment history string. Any other code is
        // passed on unchanged.
        if (resultData.resultCode == 0) {
            mOnRegisterCouponListener.onRegisterCouponSuccess(resultData.paymentHistory);
        } else {
            mOnRegisterCouponListener.onRegisterCouponResultError(resultData.resultCode);
        }
    }

    @Override
    public void OnHttpFail(PoHttpRequestData poHttpRequestData, int hErrorCode) {
        if (mOnRegisterCouponListener == null) {
            return;
        }

        mOnRegisterCouponListener.onRegisterCouponHttpFail();
    }

    /**
     * Does nothing, since this class issues only apply requests.
     */
    @Override
    public void OnCouponGetInfoResult(PoCouponInfoResultData poCouponInfoResultData) {

    }

    public interface OnRegisterCouponListener {
        void onRegisterCouponSuccess(String paymentHistory);
        void onRegisterCouponHttpFail();
        void onRegisterCouponResultError(int resultCode);
    }
}
