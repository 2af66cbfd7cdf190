package com.privenex.service.setting.newpayment.data;

import android.support.annotation.DrawableRes;

/**
 * One entry of a product page: an icon, an HTML title and a plain description.
 */
public class FmtNewPaymentProductItem {
    @DrawableRes
    public int resId;
    public String title;
    public String desc;

    public FmtNewPaymentProductItem(@DrawableRes int resId, String title, String desc) {
        this.resId = resId;
        this.title = title;
        this.desc = desc;
    }
}
