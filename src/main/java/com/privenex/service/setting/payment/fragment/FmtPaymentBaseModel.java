/*
 * Derives the upgrade screen's display values from the PaymentInfo singleton and the user state in
 * PoLinkUserInfo. These are whether a promotion should be shown, the promotion end as
 * locale-formatted text, and the price to show with an optional original price. The presenter
 * calls these per payment type and hands the results to its view. A user for whom either
 * PoLinkUserInfo payment check is true never gets promotional pricing.
 */
package com.privenex.service.setting.payment.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.link.billing.Product;
import com.privenex.service.setting.payment.PaymentInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FmtPaymentBaseModel {

    private static final String TAG = "FmtPaymentBaseModel";

    private FmtPaymentBasePresenter mPresenter = null;

    public FmtPaymentBaseModel(FmtPaymentBasePresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 프로모션 적용 가능 여부를 판단함.
     * Payment User는 프로모션 적용이 되어도 보여주지 않음
     */
    public boolean promotionAvailable(PaymentInfo.Type paymentType) {
        CoLog.d(TAG, "[x1210x] promotionAvailable()");
        // Types without a subscription product, AD_FREE and null, map to null, which makes
        // isPromotionAvailable return false.
        Product.ProductType productType = convertPaymentType2ProductType(paymentType);
        // Both user checks must be false, so a paying user never gets the promotion even while one
        // is active.
        boolean isNotPayment = !PoLinkUserInfo.getInstance().isLgPlanServiceUser() && !PoLinkUserInfo.getInstance().isCurrentPaymentUser();
        boolean isPromotion = PaymentInfo.getInstance().isPromotionAvailable(productType);
        return isNotPayment && isPromotion;
    }

    private Product.ProductType convertPaymentType2ProductType(PaymentInfo.Type paymentType) {
        if(paymentType == null) {
            CoLog.d(TAG, "[x1210x] convertPaymentType2ProductType(paymentType == null)");
            return null;
        }

        CoLog.d(TAG, "[x1210x] convertPaymentType2ProductType(paymentType != null)");
        if(paymentType.equals(PaymentInfo.Type.PRO_MONTHLY)) {
            return Product.ProductType.SUBSCRIPTION_PRO_MONTHLY;
        } else if(paymentType.equals(PaymentInfo.Type.PRO_YEARLY)) {
            return Product.ProductType.SUBSCRIPTION_PRO_YEARLY;
        } else if(paymentType.equals(PaymentInfo.Type.SMART_MONTHLY)) {
            return Product.ProductType.SUBSCRIPTION_SMART_MONTHLY;
        } else if(paymentType.equals(PaymentInfo.Type.SMART_YEARLY)) {
            return Product.ProductType.SUBSCRIPTION_SMART_YEARLY;
        }
        return null;
    }

    public String getPromotionDateString(PaymentInfo.Type paymentType) {
        CoLog.d(TAG, "[x1210x] getPromotionDateString()");
        Product product = PaymentInfo.getInstance().getProduct(paymentType);
        if(product == null) return null;
        // promotionEnd is in seconds. Multiplying by the long literal 1000L gives the milliseconds
        // Date expects, in long arithmetic.
        Date date = new Date(product.promotionEnd * 1000L);

        Locale locale = Locale.getDefault();
        DateFormat format;

        // The locale must match exactly, language and country. Korean without a country, for
        // example, falls through to the generic branch.
        if(locale.equals(Locale.KOREA)) {
            format = new SimpleDateFormat("M월 d일 a h시", locale);
        } else if(locale.equals(Locale.JAPAN)) {
            format = new SimpleDateFormat("M月d日ah時", locale);
        } else if(locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            format = new SimpleDateFormat("M月d日ah点", locale);
        } else if(locale.equals(Locale.TRADITIONAL_CHINESE)) {
            format = new SimpleDateFormat("M月d日ah點", locale);
        } else if(locale.equals(Locale.ENGLISH) || locale.equals(new Locale("en", "US"))) {
            // English adds an ordinal suffix from the day's last digits. Days 1, 21 and 31 take
            // st; 2 and 22 take nd; 3 and 23 take rd. Days 11, 12 and 13 take th, like every other
            // day.
            String currentDay = new SimpleDateFormat("d", locale).format(date);
            if(currentDay.endsWith("1") && !currentDay.endsWith("11")) {
                format = new SimpleDateFormat("MMMM d'st', h a", locale);
            } else if(currentDay.endsWith("2") && !currentDay.endsWith("12")) {
                format = new SimpleDateFormat("MMMM d'nd', h a", locale);
            } else if(currentDay.endsWith("3") && !currentDay.endsWith("13")) {
                format = new SimpleDateFormat("MMMM d'rd', h a", locale);
            } else {
                format = new SimpleDateFormat("MMMM d'th', h a", locale);
            }
        } else {
            // 프로모션 종료 시간에서 몇시 @ 몇일만 표시
            date.setMinutes(0);
            Context context = CommonContext.getApplicationContext();
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
            // The minutes were zeroed above, so an end of 14:45 prints as 14:00, using the
            // system's own date and time patterns joined by a space.
            return dateFormat.format(date) + " " + timeFormat.format(date);
        }
        return format.format(date);
    }


    public @NonNull String getShowPrice(PaymentInfo.Type paymentType) {
        CoLog.d(TAG, "[x1210x] getShowPrice()");
        String price = null;
        Product product = PaymentInfo.getInstance().getProduct(paymentType);
        if(product != null) {
            // The default is the current price. It is replaced by originalPrice unless the user is
            // a non-payer and the product has the promotion flag set. Only the flag is checked
            // here, not the time window or locale that promotionAvailable uses. For example, a
            // non-payer with the flag set sees price, while a payer sees originalPrice, or price
            // when originalPrice is null. The result is null when no product is stored.
            price = product.price.toString();
            if(!PoLinkUserInfo.getInstance().isLgPlanServiceUser() && !PoLinkUserInfo.getInstance().isCurrentPaymentUser()
                    && product.promotion) {
                // 결제하지 않았고 프로모션 기간인 사용자에게는 프로모션 가격을 보여준다.
            } else {
                if(product.originalPrice != null) {
                    price = product.originalPrice.toString();
                }
            }
        }
        return price;
    }

    public @Nullable String	getOriginalPrice(PaymentInfo.Type paymentType) {
        CoLog.d(TAG, "[x1210x] getOriginalPrice()");
        String originalPrice = null;
        Product product = PaymentInfo.getInstance().getProduct(paymentType);
        if(product != null) {
            // This is non-null only under the same non-payer and promotion-flag condition as
            // getShowPrice. The button therefore shows the original price exactly when it shows
            // the promotional one.
            if(!PoLinkUserInfo.getInstance().isLgPlanServiceUser() && !PoLinkUserInfo.getInstance().isCurrentPaymentUser()
                    && product.promotion) {
                if(product.originalPrice != null) {
                    originalPrice = product.originalPrice.toString();
                }
            }
        }
        return originalPrice;
    }


}
