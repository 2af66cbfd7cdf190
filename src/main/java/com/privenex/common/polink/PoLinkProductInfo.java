/*
 * Holds the app's product list from the payment server and answers whether a subscription or
 * ad-free promotion is running, and until when. One instance, built when the class loads, owns an
 * operator that sends the product-info request. The anonymous payment listener takes the reply: on
 * result code 0 with sub category 4 it replaces the stored list and notifies every registered
 * listener. The promotion checks and getPromotionDate read only that stored list, so they return
 * false or null until a successful reply has arrived.
 */
package com.privenex.common.polink;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.payment.PoPaymentNonConsumableInfoData;
import com.privenex.httpmodule.resultdata.payment.PoProductInfoData;
import com.privenex.httpmodule.resultdata.payment.PoResultPaymentData;
import com.privenex.link.billing.Product;
import com.privenex.office.link.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class PoLinkProductInfo {
    private static final String TAG = PoLinkProductInfo.class.getSimpleName();

    /**
     * Static fields are set in the order written, so mSyncObject is still null while this
     * constructor runs; the constructor must not use it.
     */
    private static PoLinkProductInfo mPoLinkProductInfo = new PoLinkProductInfo();
    private static final Object mSyncObject = new Object();

    private PoLinkProductInfoOperator mOperator = null;
    /**
     * Null until the first successful product-info reply, then replaced as a whole by each later
     * one.
     */
    private ArrayList<PoProductInfoData> mProductInfoList;

    /**
     * Built by a field initializer, which runs before the constructor body, so the operator
     * created there gets this listener rather than null.
     */
    private PoLinkHttpInterface.OnHttpPaymentResultListener mListener = new PoLinkHttpInterface.OnHttpPaymentResultListener() {
        @Override
        public void OnPaymentResult(PoResultPaymentData payResultData) {
            synchronized ( mSyncObject ) {
                if (payResultData.resultCode == 0) {
                    // 4: 상품 정보 요청
                    if (payResultData.requestData.subCategoryCode == 4) {
                        mProductInfoList = payResultData.productList;
                        for  (PoProductInfoData data : mProductInfoList) {
                            CoLog.d(TAG,"[x1210x] OnPaymentResult()  productType = " + data.productType + ", mid = " + data.mid + ", locale = " + data.locales);
                        }

                        // Loops over a copy so a listener may add or remove itself from inside the
                        // callback without breaking the iteration; the lock is reentrant, so add
                        // and remove can take it again here.
                        for (PoLinkProductInfoListener listener : new ArrayList<PoLinkProductInfoListener>(mListeners)) {
                            listener.onPaymentProductInfo();
                        }
                    }
                }
            }
        }

        @Override
        public void OnPaymentNonConsumableInfoResult(PoPaymentNonConsumableInfoData payNonConsumableData) {
        }

        @Override
        public void OnHttpFail(PoHttpRequestData httpRequestData, int resultCode) {
            CoLog.d(TAG, "PoLinkProductInfo - OnHttpFail : " + resultCode);
            // Every registered listener is told of a failure, whatever request failed.
            for ( PoLinkProductInfoListener listener : new ArrayList<PoLinkProductInfoListener>(mListeners) ) {
                listener.OnFailPaymentProductInfo();
            }
        }
    };

    private Vector<PoLinkProductInfoListener> mListeners;
    public interface PoLinkProductInfoListener {
        public void onPaymentProductInfo();
        public void OnFailPaymentProductInfo();
    }

    /**
     * The listener collection starts empty; callers register through addLinkPromotionInfoListener
     * before calling requestProductInfo so that they hear the reply.
     */
    private PoLinkProductInfo() {
        mOperator = new PoLinkProductInfoOperator(mListener);
        mListeners = new Vector<PoLinkProductInfo.PoLinkProductInfoListener>();
    }

    public static PoLinkProductInfo getInstance() {
        return mPoLinkProductInfo;
    }

    private PoProductInfoData makeTest(Product.ProductType productType) {
        PoProductInfoData testData = new PoProductInfoData();
        testData.mid = "com.privenex.office.link.remove.ads";
        testData.price = 2000;
        testData.promotion = true;
        testData.timeStart = System.currentTimeMillis()/1000 - 100000000;
        testData.timeEnd = System.currentTimeMillis()/1000 + 100000000;

        if (productType.equals(Product.ProductType.SUBSCRIPTION_SMART_MONTHLY)) {
            testData.level = "SMART";
            testData.productType = "SMART_1MONTH";
        } else if (productType.equals(Product.ProductType.SUBSCRIPTION_SMART_YEARLY)) {
            testData.level = "SMART";
            testData.productType = "SMART_1YEAR";
        } else if (productType.equals(Product.ProductType.SUBSCRIPTION_PRO_MONTHLY)) {
            testData.level = "PRO";
            testData.productType = "PROFESSIONAL_1MONTH";
        } else if (productType.equals(Product.ProductType.SUBSCRIPTION_PRO_YEARLY)) {
            testData.level = "PRO";
            testData.productType = "PROFESSIONAL_1YEAR";
        }

        return testData;
    }
    public void requestProductInfo() {
        if (mOperator != null) {
            mOperator.requestProductInfo();
        }
    }

    /**
     * Rejects a listener already present, returning false, so one object is never notified twice
     * for the same reply.
     */
    public boolean addLinkPromotionInfoListener(PoLinkProductInfoListener listener) {
        synchronized ( mSyncObject ) {
            if (mListeners == null) {
                return false;
            }
            if (mListeners.contains(listener)) {
                return false;
            }
            return mListeners.add(listener);
        }
    }

    /**
     * Returns false for null or for a listener that was never added, true once it has been
     * removed.
     */
    public boolean removeLinkProductInfoListener(PoLinkProductInfoListener listener) {
        synchronized ( mSyncObject ) {
            if (listener == null) {
                return false;
            }
            if (!mListeners.contains(listener)) {
                return false;
            }
            mListeners.remove(listener);
            return true;
        }
    }

    /**
     * Keeps the list object but empties it, so both promotion checks then return false until the
     * next reply replaces it.
     */
    public void clearProductInfoList() {
        if (mProductInfoList != null) {
            mProductInfoList.clear();
        }
    }

    /**
     * True when any product other than the two ad-removal discount ids has its promotion flag set,
     * a window containing the current time and a matching or absent locale list.
     */
    public boolean isSubscribePromotionAvailable() {
        if (mProductInfoList == null) {
            return false;
        }

        for (PoProductInfoData data : mProductInfoList) {
            if (data.mid.equals("com.privenex.office.link.remove.ads.discount") || data.mid.equals("com.privenex.office.link.lg.remove.ads.discount")) {
                continue;
            }

            boolean promotion = data.promotion;
            boolean enableTime = enableTime(data.timeStart, data.timeEnd);
            boolean isSupportedLocale = isSupportedLocale(data.locales);

            if (promotion && enableTime && isSupportedLocale) {
                return true;
            }
        }

        return false;
    }

    /**
     * Mirror of isSubscribePromotionAvailable: only the two ad-removal discount ids count here,
     * under the same three conditions.
     */
    public boolean isAdFreePromotionAvailable() {
        if (mProductInfoList == null) {
            return false;
        }

        for (PoProductInfoData data : mProductInfoList) {
            if (!data.mid.equals("com.privenex.office.link.remove.ads.discount") && !data.mid.equals("com.privenex.office.link.lg.remove.ads.discount")) {
                continue;
            }

            boolean promotion = data.promotion;
            boolean enableTime = enableTime(data.timeStart, data.timeEnd);
            boolean isSupportedLocale = isSupportedLocale(data.locales);

            if (promotion && enableTime && isSupportedLocale) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches the default locale's toString form, for example "ko_KR", exactly against each entry;
     * "ko" alone would not match "ko_KR".
     */
    private boolean isSupportedLocale(String[] locales) {
        // locales에 specific locale이 없는 경우
        // locale이 없다는 것은 모든 locale에 대해서 promotion이 적용되는 것이므로 true
        if (locales == null || locales.length == 0) {
            return true;
        }

        if (locales.length <= 0) {
            return false;
        }

        String locale = Locale.getDefault().toString();
        for (String s : locales) {
            if (s.equals(locale)) {
               return true;
            }
        }

        return false;
    }

    /**
     * Both bounds are epoch seconds and inclusive: with start 1000 and end 2000, a current time of
     * 2000 gives true and 2001 gives false.
     */
    private boolean enableTime(long startTime, long endTime) {
        long nowTime = System.currentTimeMillis()/1000;
        if (nowTime >= startTime && nowTime <= endTime) {
            return true;
        }
        return false;
    }

    /**
     * Returns null unless a subscription promotion is active; otherwise it formats the end time of
     * the first product whose promotion flag is set and whose window contains the current time.
     */
    public String getPromotionDate() {
        if (mProductInfoList == null) {
            return null;
        }

        if (!isSubscribePromotionAvailable()) {
            return null;
        }

        Context appContext = CommonContext.getApplicationContext();
        for (PoProductInfoData data : mProductInfoList) {
            boolean promotion = data.promotion;
            boolean enableTime = enableTime(data.timeStart, data.timeEnd);
            if (promotion && enableTime) {
                // timeEnd is in seconds, so it is scaled to the milliseconds that Date expects.
                Date promotionDate = new Date(data.timeEnd * 1000);
                Locale locale = Locale.getDefault();
                SimpleDateFormat simpleDateFormat = null;
                if (locale.equals(Locale.KOREA)) {
                    simpleDateFormat = new SimpleDateFormat("M월 d일 a h시", locale);
                } else if (locale.equals(Locale.JAPAN)) {
                    simpleDateFormat = new SimpleDateFormat("M月d日ah時", locale);
                } else if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                    simpleDateFormat = new SimpleDateFormat("M月d日ah点", locale);
                } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
                    simpleDateFormat = new SimpleDateFormat("M月d日ah點", locale);
                } else if (locale.equals(Locale.ENGLISH) || locale.equals(new Locale("en","US"))) {
                    SimpleDateFormat dayFormat = new SimpleDateFormat("d", locale);
                    String day = dayFormat.format(promotionDate);

                    // The suffix follows from the day's last digit, with 11 to 13 taking "th": 1
                    // and 21 give "st", 22 gives "nd", 12 gives "th".
                    if (day.endsWith("1") && !day.endsWith("11")) {
                        simpleDateFormat = new SimpleDateFormat("MMMM d'st', h a", locale);
                    } else if (day.endsWith("2") && !day.endsWith("12")) {
                        simpleDateFormat = new SimpleDateFormat("MMMM d'nd', h a", locale);
                    } else if (day.endsWith("3") && !day.endsWith("13")) {
                        simpleDateFormat = new SimpleDateFormat("MMMM d'rd', h a", locale);
                    } else {
                        simpleDateFormat = new SimpleDateFormat("MMMM d'th', h a", locale);
                    }
                } else {
                    // Minutes are zeroed so the time reads on the hour, as the hour-only patterns
                    // above do, and the system's own date and time formats are used.
                    promotionDate.setMinutes(0);
                    java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(appContext);
                    java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(appContext);
                    return appContext.getString(R.string.promotion_date_until, dateFormat.format(promotionDate) + " " + timeFormat.format(promotionDate));
                }

                return appContext.getString(R.string.promotion_date_until, simpleDateFormat.format(promotionDate));
            }
        }

        return null;
    }
}
