package com.privenex.service.setting.payment.view.benefit;

import android.content.Context;

/**
 * The passcode-lock benefit; it is drawn like every plain benefit.
 */
public class PaymentBenefitPassCodeView extends PaymentBenefitBaseView {
    public PaymentBenefitPassCodeView(Context context) {
        super(context);
    }
}
