package com.privenex.service.setting.newpayment;

/**
 * The look of the subscribe buttons on the product pages.
 */
public enum PaymentButtonStyle {
    ButtonStyleA,
    ButtonStyleB,
    ButtonStyleC
}
