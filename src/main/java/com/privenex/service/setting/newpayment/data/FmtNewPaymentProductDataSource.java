package com.privenex.service.setting.newpayment.data;

import android.content.Context;

import com.privenex.service.setting.payment.view.benefit.PaymentBenefitViewFactory.ViewType;

import java.util.ArrayList;

/**
 * The contents of the product pages: page 1 lists the benefits of the plan, page 2 the ad-free
 * benefit that every plan includes.
 */
public class FmtNewPaymentProductDataSource {
    public static final int LEVEL_SMART = 1;

    private static final ViewType[] SMART_BENEFITS = {
            ViewType.PDF_EXPORT, ViewType.DOC_SEARCH, ViewType.DRAWING_PEN, ViewType.APP_PASS_CODE};
    private static final ViewType[] PRO_BENEFITS = {
            ViewType.PDF_TO_OFFICE, ViewType.PDF_EXPORT, ViewType.PDF_ANNOTATION, ViewType.VOICE_MEMO,
            ViewType.DOC_SEARCH, ViewType.DRAWING_PEN, ViewType.APP_PASS_CODE};

    public interface OnLoadItemsListener {
        void onLoadItems(ArrayList<FmtNewPaymentProductItem> items);
    }

    /** level 1 is Smart, any other level Pro; page 1 or 2. */
    public void getLoadItems(Context context, int level, int page, OnLoadItemsListener listener) {
        ArrayList<FmtNewPaymentProductItem> items = new ArrayList<>();
        ViewType[] types = page == 1 ? (level == LEVEL_SMART ? SMART_BENEFITS : PRO_BENEFITS) : new ViewType[]{ViewType.AD_FREE};
        for (ViewType type : types) {
            items.add(new FmtNewPaymentProductItem(type.getResIdImage(), context.getString(type.getResIdTitle()), context.getString(type.getResIdDesc())));
        }
        listener.onLoadItems(items);
    }
}
