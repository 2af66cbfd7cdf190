/*
 * Contract for filling a product info fragment: the fragment calls getData with its level, and the
 * presenter hands back either one item or a list of items.
 */
package com.privenex.service.setting.newpayment.presenter;

import android.content.Context;

import com.privenex.service.setting.newpayment.data.FmtNewPaymentProductItem;

import java.util.ArrayList;

public interface FmtNewPaymentProductInfoPresenter {
    /** buttonType is the plan level: 1 Smart, 2 Pro. */
    void getData(Context context, int buttonType);

    interface FmtNewPaymentProductInfoView<T> {
        void setPresenter(T presenter);

        void setContentData(FmtNewPaymentProductItem itemData);

        void setContentArrayData(ArrayList<FmtNewPaymentProductItem> itemData);
    }
}
