/*
 * Derives payment-screen values for each subscription type from the PaymentInfo product catalog
 * and PoLinkUserInfo user state. These values are promotion eligibility and end time, display,
 * original and promotional prices, currency, and whether a page's pay buttons are enabled. Each
 * method reads both singletons at call time and keeps no state of its own. Promotion figures apply
 * only when isLgPlanServiceUser and isCurrentPaymentUser are both false. Otherwise price methods
 * fall back to the original or regular price, or to null or 0.
 */
package com.privenex.service.setting.newpayment.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.link.billing.Billing;
import com.privenex.link.billing.Product;
import com.privenex.service.setting.newpayment.presenter.FmtNewPaymentBasePresenter;
import com.privenex.service.setting.payment.PaymentInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FmtNewPaymentBaseModel {

    /**
     * Page indexes that isEnabledPaymentButtons compares its position against. Any other value
     * disables the buttons.
     */
    public static final int PAGE_POSITION_SMART = 0;
    public static final int PAGE_POSITION_PRO = 1;

    private FmtNewPaymentBasePresenter mPresenter;

    public FmtNewPaymentBaseModel(FmtNewPaymentBasePresenter presenter) {
        mPresenter = presenter;
    }

    public boolean promotionAvailable(PaymentInfo.Type payType) {
        Product.ProductType type = convertPaymentType2ProductType(payType);
        boolean byHwPartnership = !PoLinkUserInfo.getInstance().isLgPlanServiceUser() && !PoLinkUserInfo.getInstance().isCurrentPaymentUser();
        boolean promotionUsed = PaymentInfo.getInstance().isPromotionAvailable(type);
        // True only when the user checks allow it and PaymentInfo reports a promotion for the
        // mapped product type. An unmapped or null payType passes null to that check.
        return byHwPartnership && promotionUsed;
    }

    /**
     * Maps the four monthly and yearly smart and pro types to their product types. null and every
     * other type map to null.
     */
    private Product.ProductType convertPaymentType2ProductType(PaymentInfo.Type payType) {
        if (payType == null) {
            return null;
        }
        if (payType.equals(PaymentInfo.Type.PRO_MONTHLY)) {
            return Product.ProductType.SUBSCRIPTION_PRO_MONTHLY;
        } else if (payType.equals(PaymentInfo.Type.PRO_YEARLY)) {
            return Product.ProductType.SUBSCRIPTION_PRO_YEARLY;
        } else if (payType.equals(PaymentInfo.Type.SMART_MONTHLY)) {
            return Product.ProductType.SUBSCRIPTION_SMART_MONTHLY;
        } else if (payType.equals(PaymentInfo.Type.SMART_YEARLY)) {
            return Product.ProductType.SUBSCRIPTION_SMART_YEARLY;
        }
        return null;
    }

    public String getPromotionDateString(PaymentInfo.Type payType) {
        Product product = PaymentInfo.getInstance().getProduct(payType);
        if(product != null) {
            DateFormat format;
            // promotionEnd is in seconds. The long 1000L keeps the millisecond value from
            // overflowing int, since 1,700,000,000 seconds becomes 1,700,000,000,000 ms.
            Date promotionDate = new Date(product.promotionEnd  * 1000L);

            Locale locale = Locale.getDefault();
            // Locales must match exactly. For example, Korean without a country is not
            // Locale.KOREA and falls to the generic branch.
            if(locale.equals(Locale.KOREA)) {
                format = new SimpleDateFormat("M월 d일 a h시", locale);
            } else if(locale.equals(Locale.JAPAN)) {
                format = new SimpleDateFormat("M月d日ah時", locale);
            } else if(locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                format = new SimpleDateFormat("M月d日ah点", locale);
            } else if(locale.equals(Locale.TRADITIONAL_CHINESE)) {
                format = new SimpleDateFormat("M月d日ah點", locale);
            } else if (locale.equals(Locale.ENGLISH) || locale.equals(new Locale("en", "US"))){
                // Ordinal suffix for the day of month
                String dateStr = new SimpleDateFormat("d", locale).format(promotionDate);
                // The suffix comes from the day's last digit, with 11 to 13 forced to th. Day 1
                // gives 1st, 22 gives 22nd, 13 gives 13th and 23 gives 23rd.
                if(dateStr.endsWith("1") && !dateStr.endsWith("11")) {
                    format = new SimpleDateFormat("MMMM d'st', h a", locale);
                } else if(dateStr.endsWith("2") && !dateStr.endsWith("12")) {
                    format = new SimpleDateFormat("MMMM d'nd', h a", locale);
                } else if(dateStr.endsWith("3") && !dateStr.endsWith("13")) {
                    format = new SimpleDateFormat("MMMM d'rd', h a", locale);
                } else {
                    format = new SimpleDateFormat("MMMM d'th', h a", locale);
                }
            } else {
                // Minutes are zeroed so the time falls on the hour like the other branches. The
                // result joins the system date and time formats, built from the application
                // context, with a space.
                promotionDate.setMinutes(0);
                Context context = CommonContext.getApplicationContext();
                java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
                java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
                return dateFormat.format(promotionDate) + " " + timeFormat.format(promotionDate);
            }
            return format.format(promotionDate);
        }

        // null when the catalog has no product for this type.
        return null;
    }

    @NonNull
    public String getShowPrice(PaymentInfo.Type payType) {
        // Normally the current price. originalPrice replaces it when the user checks rule out the
        // promotion or the product has no promotion, provided originalPrice exists. A promoted
        // product shows its promotional price to an eligible user and its original price to a
        // current payment user. With no product the result is null.
        String priceValue = null;
        Product product = PaymentInfo.getInstance().getProduct(payType);
        if (product != null) {
            priceValue = product.price.toString();

            if((PoLinkUserInfo.getInstance().isLgPlanServiceUser() || PoLinkUserInfo.getInstance().isCurrentPaymentUser() || !product.promotion)
                     && product.originalPrice != null) {
                priceValue = product.originalPrice.toString();
            }
        }
        return priceValue;
    }

    @Nullable
    public String getOriginalPrice(PaymentInfo.Type payType) {
        // Non-null only for an eligible user on a promoted product that has an originalPrice. In
        // every other case it stays null.
        String promotionPrice = null;

        Product product = PaymentInfo.getInstance().getProduct(payType);

        if (product != null && !PoLinkUserInfo.getInstance().isLgPlanServiceUser() && !PoLinkUserInfo.getInstance().isCurrentPaymentUser()) {
            if(product.promotion && product.originalPrice != null) {
                promotionPrice = product.originalPrice.toString();
            }
        }

        return promotionPrice;
    }

    public float getPromotionOriginPrice(PaymentInfo.Type payType) {

        // 0 means no promotional original price applies, under the same conditions as
        // getOriginalPrice.
        float price = 0;

        Product product = PaymentInfo.getInstance().getProduct(payType);

        if (product != null && !PoLinkUserInfo.getInstance().isLgPlanServiceUser() && !PoLinkUserInfo.getInstance().isCurrentPaymentUser()) {
            if(product.promotion && product.originalPrice != null) {
                price = product.originalPrice.amount.floatValue();
            }
        }

        return price;
    }

    public float getPromotionPrice(PaymentInfo.Type payType) {

        // 0 unless the user is eligible and the product is promoted. Unlike
        // getPromotionOriginPrice, it does not need originalPrice.
        float price = 0;

        Product product = PaymentInfo.getInstance().getProduct(payType);

        if (product != null && !PoLinkUserInfo.getInstance().isLgPlanServiceUser() && !PoLinkUserInfo.getInstance().isCurrentPaymentUser()) {
            if(product.promotion) {
                price = product.price.amount.floatValue();
            }
        }

        return price;
    }

    public float getOriginPrice(PaymentInfo.Type payType) {

        // The regular price amount regardless of user or promotion, or 0 when there is no product
        // or price.
        float price = 0;

        Product product = PaymentInfo.getInstance().getProduct(payType);
        if (product != null && product.price != null) {
            price = product.price.amount.floatValue();
        }

        return price;
    }

    public String getCurrency(PaymentInfo.Type payType) {

        Product product = PaymentInfo.getInstance().getProduct(payType);
        if (product != null) {
            return product.price.currency;
        }

        // A null here makes CurrencyUtil.getPriceApplyCurrency return null.
        return null;
    }

    public boolean isEnabledPaymentButtons(int baseProductId, int position) {
        Billing billing = Billing.getInstance();
        if (position == PAGE_POSITION_SMART) {
            // && binds before ||, so the buttons are enabled in four cases. The first is extension
            // support combined with a basic or same-tier user. The others are a coupon user, a
            // plan-service user for the product, or a user who is neither smart nor pro. A pro
            // user on the smart page is disabled unless coupon or plan-service applies. A basic
            // user is always enabled through the last clause.
            return billing.isSubscriptionExtensionSupported() && (PoLinkUserInfo.getInstance().isBasicServiceUser(baseProductId) || PoLinkUserInfo.getInstance().isSmartServiceUser(baseProductId))
                    || PoLinkUserInfo.getInstance().isCouponUser() || PoLinkUserInfo.getInstance().isLgPlanServiceUser(baseProductId) || !(PoLinkUserInfo.getInstance().isSmartServiceUser(baseProductId) || PoLinkUserInfo.getInstance().isProServiceUser(baseProductId));
        } else if (position == PAGE_POSITION_PRO) {
            return billing.isSubscriptionExtensionSupported() && (PoLinkUserInfo.getInstance().isBasicServiceUser(baseProductId) || PoLinkUserInfo.getInstance().isProServiceUser(baseProductId))
                    || PoLinkUserInfo.getInstance().isCouponUser() || PoLinkUserInfo.getInstance().isLgPlanServiceUser(baseProductId) || !(PoLinkUserInfo.getInstance().isSmartServiceUser(baseProductId) || PoLinkUserInfo.getInstance().isProServiceUser(baseProductId));
        } else {
            return false;
        }
    }

}
