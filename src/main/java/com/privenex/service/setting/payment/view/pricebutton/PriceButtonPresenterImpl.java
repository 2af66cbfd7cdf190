/*
 * Maps a plan type and promotion flag to a period label and background drawables for a price
 * button, then calls the matching view callback. Monthly plans use paymentMonth and yearly plans
 * use paymentYear. Smart and pro plans differ only in their drawables.
 */
package com.privenex.service.setting.payment.view.pricebutton;

import com.privenex.office.link.R;
import com.privenex.service.setting.payment.PaymentInfo;

public class PriceButtonPresenterImpl implements PriceButtonPresenter {

    /**
     * The callback target, fixed at construction.
     */
    private PriceButtonPresenter.PriceButtonView mView;

    public PriceButtonPresenterImpl(PriceButtonPresenter.PriceButtonView view) {
        mView = view;
    }

    /**
     * A null type returns before any callback. A type other than the four plan constants also
     * triggers no callback, so the view keeps its current look. For example, PRO_YEARLY with
     * showPromotion true passes the pro02 free and price drawables along with paymentYear.
     */
    @Override
    public void updateUI(PaymentInfo.Type type, boolean showPromotion) {
        if (type == null) {
            return;
        }

        if (showPromotion) {
            if (type.equals(PaymentInfo.Type.SMART_MONTHLY)) {
                mView.onUpdateUIPromotionUI(R.drawable.p_premium_btn_smart01_free, R.string.paymentMonth, R.drawable.p_premium_btn_smart01_price);
            } else if (type.equals(PaymentInfo.Type.SMART_YEARLY)) {
                mView.onUpdateUIPromotionUI(R.drawable.p_premium_btn_smart02_free, R.string.paymentYear, R.drawable.p_premium_btn_smart02_price);
            } else if (type.equals(PaymentInfo.Type.PRO_MONTHLY)) {
                mView.onUpdateUIPromotionUI(R.drawable.p_premium_btn_pro01_free, R.string.paymentMonth, R.drawable.p_premium_btn_pro01_price);
            } else if (type.equals(PaymentInfo.Type.PRO_YEARLY)) {
                mView.onUpdateUIPromotionUI(R.drawable.p_premium_btn_pro02_free, R.string.paymentYear, R.drawable.p_premium_btn_pro02_price);
            }
        } else {
            if (type.equals(PaymentInfo.Type.SMART_MONTHLY)) {
                mView.onUpdateNormalUI(R.string.paymentMonth, R.drawable.p_premium_btn_smart01);
            } else if (type.equals(PaymentInfo.Type.SMART_YEARLY)) {
                mView.onUpdateNormalUI(R.string.paymentYear, R.drawable.p_premium_btn_smart02);
            } else if (type.equals(PaymentInfo.Type.PRO_MONTHLY)) {
                mView.onUpdateNormalUI(R.string.paymentMonth, R.drawable.p_premium_btn_pro01);
            } else if (type.equals(PaymentInfo.Type.PRO_YEARLY)) {
                mView.onUpdateNormalUI(R.string.paymentYear, R.drawable.p_premium_btn_pro02);
            }
        }
    }

}
