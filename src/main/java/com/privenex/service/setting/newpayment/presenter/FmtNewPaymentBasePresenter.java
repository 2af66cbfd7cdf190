/*
 * Contract between a new-payment product page and its presenter. The page asks the presenter to
 * hide parts, refresh its two purchase buttons and read prices and currency per plan type. The
 * view side lists what the presenter may call back.
 */
package com.privenex.service.setting.newpayment.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.service.setting.payment.PaymentInfo;

public interface FmtNewPaymentBasePresenter {
    void hidePaymentButton();

    void hideProductInfo();

    void updateButtons(PaymentInfo.Type buttonType1, PaymentInfo.Type buttonType2);

    void isEnabledPaymentButtons(int lastClickBtnId, int btnId);

    float getPromotionOriginPrice(PaymentInfo.Type type);

    float getPromotionPrice(PaymentInfo.Type type);

    float getOriginPrice(PaymentInfo.Type type);

    String getCurrency(PaymentInfo.Type type);

    interface FmtNewPaymentBaseView<T> {
        void setPresenter(T presenter);

        /**
         * The discounted prices may be null, while the regular prices must always be given.
         */
        void onUpdateButtons(@NonNull String price1, @Nullable String discountPrice1, @NonNull String price2, @Nullable String discountPrice2);

        void setEnablePaymentButtons(boolean enable);

        void updateButtons();

        void showProgressButton();

        void removeArgsUserLevel();
    }
}
