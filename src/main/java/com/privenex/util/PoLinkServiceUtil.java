/*
 * A grab bag of static helpers for the app's account and service layer. They build support,
 * notice, feed, help and terms URLs from the locale, the build flavour and the configured server
 * type. They decode purchase-history codes and derive device and install facts from
 * PackageManager, Build and stored preferences. They gate features on stored login, consent and
 * partner-ad flags, and they show the consent dialogs, the storage-limitation dialog and a
 * minimal-priority notification. Most helpers read the application-wide context from
 * CommonContext, so that context must be set before they are called.
 */
package com.privenex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.DefaultServiceConstants;
import com.privenex.ServiceConstants;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.PoKinesisManager;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.service.PoLinkAccountHttpOperator;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.ActLauncher;
import com.privenex.service.data.RewardedAdData;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class PoLinkServiceUtil {

    /**
     * Placeholder serial value. getDeviceId treats a matching Build.SERIAL as absent and falls
     * back to other identifiers.
     */
    public static String ANDROID_DEFAULT_SERIAL = "0123456789ABCDEF";
    /**
     * Compared case-insensitively in getDeviceId, so "UNKNOWN" and "unknown" both count as a
     * missing serial.
     */
    public static String ANDROID_DEFAULT_SERIAL_UNKNOWN = "unknown";

    // Launcher Badge Constants.
    public static final String ACTION_INTENT_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    /**
     * The three extras below travel with ACTION_INTENT_BADGE_COUNT_UPDATE and tell the launcher
     * which app and which activity the count belongs to.
     */
    public static final String EXTRA_BADGE_COUNT = "badge_count";
    public static final String EXTRA_BADGE_COUNT_PACKAGE_NAME = "badge_count_package_name";
    public static final String EXTRA_BADGE_COUNT_CLASS_NAME = "badge_count_class_name";
    /**
     * Launcher activity class named in the badge broadcast. It must match the activity the
     * launcher shows, or the badge lands nowhere.
     */
    public static final String CLASS_NAME = "com.privenex.service.ActLauncher";

    /**
     * 24 * 60 * 60 * 1000 ms. Because it is a long, TIME_1_MONTH (30 days = 2,592,000,000 ms) is
     * computed in long arithmetic and does not overflow int.
     */
    public static final long TIME_1_DAYS    = 86400000;
    public static final long TIME_1_MONTH   = TIME_1_DAYS * 30;
    public static final long TIME_1_MIN     = 60 * 1000;

    /**
     * Returns true only when every requested check passes. If the network check fails, it shows a
     * toast and returns false before the maintenance check runs. Both the toast and the dialog are
     * posted through runOnUiThread, so the method can be called from a worker thread.
     */
    public static boolean checkServiceConnection(final Activity activity, boolean checkNetwork, boolean checkManagement) {

        if (checkNetwork == true && DeviceUtil.isNetworkEnable(activity.getApplicationContext()) == false) {

            activity.runOnUiThread(new Runnable() { @Override
                public void run() {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show(); }});
            return false;
        }

        // Skipping the management check, or finding the server not in maintenance, ends the method
        // with success.
        if (checkManagement == false || PoLinkHttpInterface.getInstance().IHttpStatusIsOnManagement() == false) {
            return true;
        }

        // 점검중이면, false를 return하고 UI로 점검공사 중이라고 띄워준다.
        activity.runOnUiThread(new Runnable() { @Override
            public void run() { // 서버 점검메세지
                DlgFactory.createServiceOnManagementDialog(activity).show(); }});
        return false;
    }

    /**
     * Case-sensitive substring test, so "PAID1_1MONTH" gives true and "PAID1_1month" gives false.
     */
    public static boolean isPaymentHistoryMonth(String paymentHistory) {
        if (paymentHistory.contains("MONTH")) {
            return true;
        }
        return false;
    }

    /**
     * Drops the prefix, strips every non-digit and parses the rest. For example, "PAID1_12MONTH"
     * becomes "12MONTH", then "12", then 12. Codes with no digits throw NumberFormatException,
     * which is caught, and the method falls through to -1. Unknown prefixes also return -1.
     */
    public static int getPaymentHistoryPeriod(String paymentHistory) {
        // Both prefixes are six characters long, so cutting "PAID1_".length() characters removes
        // either one.
        if (paymentHistory.startsWith("PAID1_") || paymentHistory.startsWith("PAID2_")) {
            try {
                return Integer.valueOf(paymentHistory.substring("PAID1_".length()).replaceAll("\\D+",""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (paymentHistory.startsWith("SMART_")) {
            try {
                return Integer.valueOf(paymentHistory.substring("SMART_".length()).replaceAll("\\D+",""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (paymentHistory.startsWith("PROFESSIONAL_")) {
            try {
                return Integer.valueOf(paymentHistory.substring("PAID1_".length()).replaceAll("\\D+",""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * Prefix match without the underscore. "SMART_12" gives "SMART", and any other prefix gives an
     * empty string rather than null.
     */
    public static String getPaymentHistoryProduct(String paymentHistory) {
        if (paymentHistory.startsWith("SMART")) {
            return "SMART";
        } else if (paymentHistory.startsWith("PROFESSIONAL")) {
            return "PROFESSIONAL";
        }
        return "";
    }

    /**
     * Broadcasts the badge count to launchers that listen for this action. It throws
     * NullPointerException when CommonContext has no application context yet.
     */
    public static void setLauncherBadgeUpdate(int badgeCount) {
        Context context = CommonContext.getApplicationContext();
        if (context == null) {
            throw new NullPointerException("ApplicationContext is NULL");
        }
        Intent intent = new Intent(ACTION_INTENT_BADGE_COUNT_UPDATE);
        intent.putExtra(EXTRA_BADGE_COUNT_PACKAGE_NAME, context.getPackageName());
        intent.putExtra(EXTRA_BADGE_COUNT_CLASS_NAME, CLASS_NAME); //"com.privenex.service.ActLauncher"
        intent.putExtra(EXTRA_BADGE_COUNT, badgeCount);
        context.sendBroadcast(intent);
    }

    public static String getMarketUrl(Context ctx){
        String subUrl = "market://details?id=" + ctx.getApplicationContext().getPackageName();
        return subUrl;
    }

    /**
     * versionName of the running package. A lookup failure is logged and turned into an empty
     * string.
     */
    public static String getPackageVersion(Context context) {
        String ver = null;
        try {
            ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ver = "";
        }
        return ver;
    }

    public static String getApplicationScheme(Context context){
        return context.getString(R.string.polarisoffice_app_scheme);
    }

    /**
     * Returns an unfilled String.format template whose placeholders are %d, %s, %s, %d, %d in that
     * order. Only the host changes with the configured server type, and any type other than the
     * two verify servers gets the default host.
     */
    public static String getNoticeUrl(){

        String szUrl = "http://notice.vendor.example/ponotify/?page_id=%d&dev=%s&lang=%s&lv=%d&time=%d";

        if (POCloudConfig.getServerType(CommonContext.getApplicationContext()).equals(HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER)) {
            szUrl = "http://vf-notice.vendor.example/ponotify/?page_id=%d&dev=%s&lang=%s&lv=%d&time=%d";
        } else if (POCloudConfig.getServerType(CommonContext.getApplicationContext()).equals(HttpDefine.PoHttpServerType.VERIFY_SERVER)) {
            szUrl = "http://verify-notice.vendor.example/ponotify/?page_id=%d&dev=%s&lang=%s&lv=%d&time=%d";
        }

        return szUrl;
    }

    /**
     * A custom server type wins over everything, even the China flavour, and is served from the
     * configured server's /rss path. Otherwise the China flavour gets its own feed. For other
     * flavours "ko" picks a production or development feed by server type, "jp" has its own feed,
     * and anything else gets the English feed. The comparisons are case-sensitive.
     */
    public static String getRssUrl(String country) {
        String szRss;
        if (POCloudConfig.getServerType(CommonContext.getApplicationContext()).equals(HttpDefine.PoHttpServerType.CUSTOM_SERVER))
            return PoLinkHttpInterface.getInstance().getServerUrl() + "/rss";
        if (ServiceConstants.type.equals(DefaultServiceConstants.Type.CHINA)) {
            szRss = "http://blog-cn.vendor.example/rss/feed.xml";
            return szRss;
        } else {
            if (country.equals("ko")) {
                if (POCloudConfig.getServerType(CommonContext.getApplicationContext()).equals(HttpDefine.PoHttpServerType.PRODUCTION_SERVER)) {
                    szRss = "http://blog.vendor.example/rss";
                } else {
                    szRss = "http://dev-blog.vendor.example/rss.xml";
                }
                return szRss;
            } else {
                if (country.equals("jp")) {
                    szRss = "http://jp.vendor.example/?feed=rss2";
                    return szRss;
                } else {
                    szRss = "http://blog-en.vendor.example/feed/";
                }
            }
        }
        return szRss;
    }

    /**
     * An empty or null type returns 0, meaning no drawable. Unrecognised non-empty types fall
     * through to the Android phone icon, which is also the ANDROID_PHONE result.
     */
    public static int getDeviceImage(String deviceType) {
        int imagId = R.drawable.pop_device_ico_android_phone;
        if (TextUtils.isEmpty(deviceType)) {
            return 0;
        }
        if (deviceType.equals("ANDROID_TABLET")) {
            imagId = R.drawable.pop_device_ico_android_tablet;
            return imagId;
        } else if (deviceType.equals("ANDROID_PHONE")) {
            return imagId;
        }
        if (deviceType.equals("FIRE_TABLET")) {
            imagId = R.drawable.pop_device_ico_fire_tablet;
            return imagId;
        } else {
            if (deviceType.equals("FIRE_PHONE")) {
                imagId = R.drawable.pop_device_ico_fire_phone;
                return imagId;
            } else {
                if (deviceType.equals("APPLE_IPAD")) {
                    imagId = R.drawable.pop_device_ico_ipad;
                    return imagId;
                } else {
                    if (deviceType.equals("APPLE_IPHONE")) {
                        imagId = R.drawable.pop_device_ico_iphone;
                        return imagId;
                    } else {
                        // Four desktop and web client types share the Windows PC icon.
                        if (deviceType.equals("PC_AGENT") || deviceType.equals("WEB") || deviceType.equals("MOBILE_WEB") || deviceType.equals("PC_OFFICE")) {
                            imagId = R.drawable.pop_device_ico_pc_window;
                            return imagId;
                        } else {
                            if (deviceType.equals("MAC")) {
                                imagId = R.drawable.pop_device_ico_pc_mac;
                                return imagId;
                            }
                        }
                    }
                }
            }
        }
        return imagId;
    }


    //============================================================================================//
    // CUSTOMER SUPPORT URL
    //============================================================================================//

    public enum CUSTOMER_SUPPORT_URL_TYPE {
        // 공통
        CS_URL_DEFAULT,
        // FAQ
        CS_URL_FAQ,
        // 신고 및 신고당한 경우
        CS_URL_REPORT_BLAME
    }

    /**
     * Builds the URL for the foreground activity's context and hands it to
     * openUrlInExternalBrowser, which tries the stock browser first.
     */
    public static void openCustomerSupport(CUSTOMER_SUPPORT_URL_TYPE urlType) {
        final Activity cur = CommonContext.getLifecycleListener().getCurrentActivity();
        String url = PoLinkServiceUtil.getCustomerSupportUrl(cur, urlType);
        openUrlInExternalBrowser(url, true);
    }

    /**
     * Builds a support FAQ link whose 13 format placeholders are filled in order: page, product
     * code, language, name, email, path, device type ("2" tablet, "1" otherwise), model, OS ("1"),
     * OS release, manufacturer, version and FAQ id.
     */
    public static void openUndergroundFAQDocImport(Context context) {
        final String URL_UNDERGROUND_DOC_IMPORT_FAQ_ID = "812";

        Locale cur = Locale.getDefault();
        String lang = cur.getLanguage().toLowerCase();
        String sGP = "";
        String sCode = "POLA"; // 사용하는 product 코드
        // Installs not made from the Play Store get a suffix appended to the reported model, so
        // support can see the install source.
        if(PoLinkServiceUtil.isInstalledByGooglePlay() == false) {
            sGP = " (No GooglePlay)";
        }

        // This flavour overrides both the product code and the suffix set just above.
        if(PoLinkServiceUtil.isFlavourAmazon()) {
            sCode = "POAM";
            sGP = " (Amazon Kindle)";
        }

        String faqId = URL_UNDERGROUND_DOC_IMPORT_FAQ_ID;
        // Locale.equals needs an exact match. Language-only KOREAN ("ko") matches, but "ko_KR"
        // does not and keeps the default id. SIMPLIFIED_CHINESE is "zh_CN".
        if(cur.equals(Locale.KOREAN)){
            faqId = "813";
        } else if(cur.equals(Locale.JAPANESE)){
            faqId = "814";
        } else if(cur.equals(Locale.SIMPLIFIED_CHINESE)){
            faqId = "815";
        }

        String url = "http://mcs.vendor.example/%s?code=%s&lang=%s&name=%s&email=%s&path=%s"
                + "&devicetype=%s&devicemodel=%s&os=%s&osVersion=%s&deviceManufacturer=%s"
                + "&version=%s&idx=%s&search_txt=underground";

        // path : NA(Notice, 일반 질문), CP01(FaQ), CP02(앱 사용중 문제(오류) 신고)
        url = String.format(url, "FaQ", sCode, lang,
                Uri.encode(PoLinkUserInfo.getInstance().getUserData().fullName),
                Uri.encode(PoLinkUserInfo.getInstance().getUserEmail()),
                "CP01",
                (DeviceUtil.isTablet(context)) ? "2" : "1", URLEncoder.encode(Build.MODEL + sGP), "1",
                Build.VERSION.RELEASE, Build.MANUFACTURER,
                context.getString(R.string.app_build_version_number) + "(" + PoLinkServiceUtil.getPackageVersion(context) + ")",
                faqId);

        // Opened with the stock-browser preference, falling back to any browser if that fails.
        openUrlInExternalBrowser(url, true);
    }

    /**
     * Returns either a page on the configured server or a support-form URL, depending on the type
     * and whether the user is an Orange Pro user. For a non-pro user, CS_URL_FAQ with locale ko_KR
     * and server S gives "S/ko/help/faq-android". For a pro user the FAQ and default types fall
     * through to the form with category "Report" or "QnA".
     */
    public static String getCustomerSupportUrl(Context context, CUSTOMER_SUPPORT_URL_TYPE type) {
        Locale cur = Locale.getDefault();
        String lang = cur.getLanguage().toLowerCase();
        if (cur.equals(Locale.KOREA) || cur.equals(Locale.KOREAN)) {
            lang = "ko";
        } else if (cur.equals(Locale.JAPAN) || cur.equals(Locale.JAPANESE)) {
            lang = "ja";
        } else if (cur.getLanguage().equals("iw")) { // 히브리어
            lang = "he";
        } else if (cur.getLanguage().equals("in")) { // 인도네시아어
            lang = "id";
        }
        String sGP = "";
        String sCode = "POLA"; // 사용하는 product 코드
        if(PoLinkServiceUtil.isInstalledByGooglePlay() == false) {
            sGP = " (No GooglePlay)";
        }

        // Flavour takes precedence over the pro-user product code, so a pro user on this flavour
        // still reports "POAM".
        if(PoLinkServiceUtil.isFlavourAmazon()) {
            sCode = "POAM";
            sGP = " (Amazon Kindle)";
        } else if(PoLinkUserInfo.getInstance().isOrangeProUser()) {
            sCode = "PORD";
        }

        String url;
        String category;
        String urlHeader = PoLinkHttpInterface.getInstance().getServerUrl();
        // Branches that return build a server-page URL directly. Branches that break only set
        // category and go on to the support-form URL below.
        switch(type) {
            case CS_URL_FAQ:
                if (PoLinkUserInfo.getInstance().isOrangeProUser()) {
                    category = "Report";
                    break;
                }
                url = "%s/%s/help/faq-android";
                return String.format(url, urlHeader, lang);
            case CS_URL_REPORT_BLAME:
                category = "Report";
                break;
            default: //Default
                // Orange Pro 유저일 경우 문의하기 페이지만 표시
                if(PoLinkUserInfo.getInstance().isOrangeProUser()) {
                    category = "QnA";
                    break;
                }
                url = "%s/%s/help/request/detail?OS=ANDROID&prod=%s";
                return String.format(url, urlHeader, lang, sCode);
        }

        String userEmail = PoLinkUserInfo.getInstance().getUserEmail();
        String userId = "";
        // Guests are identified by user id instead of email, so the form gets an empty email and a
        // filled user_id. Logged-in members send their email and an empty user_id.
        if(PoLinkUserInfo.getInstance().isGuestUser()) {
            userEmail = "";
            userId = PoLinkUserInfo.getInstance().getUserData().userId;
        }

        // Thirteen %s placeholders matched in order by the arguments below. The trailing country
        // parameter is left empty.
        url = "http://mcs.vendor.example/%s?code=%s&lang=%s&name=%s&email=%s&path=%s"
                + "&devicetype=%s&devicemodel=%s&os=%s&osVersion=%s&deviceManufacturer=%s"
                + "&version=%s&user_id=%s&country=";

        // path : NA(Notice, 일반 질문), CP01(FaQ), CP02(앱 사용중 문제(오류) 신고)
        url = String.format(url, category,
                sCode,
                lang,
                Uri.encode(PoLinkUserInfo.getInstance().getUserData().fullName),
                Uri.encode(userEmail),
                "CP01",  // 앱 사용후 오류 신고 : CP02, 일반: CP01
                (DeviceUtil.isTablet(context))?"2":"1", URLEncoder.encode(Build.MODEL + sGP), "1",
                Build.VERSION.RELEASE, Build.MANUFACTURER,
                context.getString(R.string.app_build_version_number) + "("+PoLinkServiceUtil.getPackageVersion(context)+")",
                userId);

        return url;
    }

    //============================================================================================//
    // APK INFO
    //============================================================================================//

    private static PackageManager getPackageManager() {
        // Throws NullPointerException if CommonContext has no application context, so every APK
        // helper below needs it set.
        return CommonContext.getApplicationContext().getPackageManager();
    }

    /**
     * The installer package name is null for installs whose source is unknown, so the null check
     * must stay in front of equals.
     */
    public static boolean isInstalledByGooglePlay() {
        String installerPName = getPackageManager().getInstallerPackageName(CommonContext.getApplicationContext().getPackageName());
        return installerPName != null && installerPName.equals("com.android.vending");
    }

    /**
     * Null only when PackageManager cannot find this package. Callers below check for null before
     * reading install times.
     */
    private static PackageInfo getPackageInfo() {

        try {
            return getPackageManager().getPackageInfo(CommonContext.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        return null;
    }

    public static String getOldDeviceId() {
        return Build.SERIAL;
    }

    /**
     * Falls through three sources. It uses Build.SERIAL unless that is a placeholder or "unknown",
     * then ANDROID_ID, then the stored advertisement id. The result can still be null or empty if
     * nothing was stored.
     */
    public static String getDeviceId(Context ctx) {

        String deviceId = Build.SERIAL;

        if(deviceId.equals(ANDROID_DEFAULT_SERIAL) || deviceId.equalsIgnoreCase(ANDROID_DEFAULT_SERIAL_UNKNOWN)) {
            deviceId = Settings.Secure.getString(ctx.getContentResolver(),Settings.Secure.ANDROID_ID);

            // An empty ANDROID_ID or either of the two fixed values listed here is treated as
            // unusable, which moves the lookup to the stored advertisement id.
            if(TextUtils.isEmpty(deviceId) || "9774d56d682e549c".equals(deviceId) || "2d524e306c1020936c325e2cfdd50220".equals(deviceId)) {
                deviceId = getAdvertisementID(ctx);
            }
         }
        return deviceId;
    }

    /**
     * Creates a random UUID on first call and persists it, so later calls return the same value
     * until the preference is cleared.
     */
    private static String getDeviceUUId(Context context) {
        String deviceUId = PreferencesUtil.getAppPreferencesString(context, "PoLink_COMMON_pref", "COMMON_DEVICE_UUID");
        if(TextUtils.isEmpty(deviceUId)) {
            UUID deviceUUID = UUID.randomUUID();
            deviceUId = deviceUUID.toString();
            PreferencesUtil.setAppPreferencesString(context, "PoLink_COMMON_pref", "COMMON_DEVICE_UUID", deviceUId);
        }
        return deviceUId;
    }

    /**
     * Only reads the preference. Nothing here fetches the id, so the result is whatever other code
     * last stored, or empty.
     */
    private static String getAdvertisementID(Context context) {
        String szAdver = PreferencesUtil.getAppPreferencesString(context, "PoLink_COMMON_pref", "COMMON_DEVICE_ADVERTISEMENT_ID");
        return szAdver;
    }

    /**
     * True only when the install was never updated, because an update moves lastUpdateTime past
     * firstInstallTime. Missing package info counts as not first.
     */
    public static boolean isFirstUser() {
        PackageInfo info = PoLinkServiceUtil.getPackageInfo();
        if(info == null) {
            return false;
        }
        return info.firstInstallTime == info.lastUpdateTime ? true : false;
    }

    /**
     * Returns the cached start time if one is stored, treating 0 as unset. Otherwise it takes the
     * last update time (which equals the install time when never updated), stores it and returns
     * it. It returns -1 only when package info is unavailable.
     */
    private static long getStartDatetimeOfNoCrashWithinMonth() {

        long startDate = PreferencesUtil.getAppPreferencesLong(CommonContext.getApplicationContext(),
                "POLink_NOREVIEW_pref", "KEY_NO_CRASH_WITHIN_MONTH_STARTTIME", 0L);
        if(startDate > 0) {
            return startDate;
        }

        PackageInfo info = PoLinkServiceUtil.getPackageInfo();
        if(info == null) {
            return -1;
        }

        long installDate = info.firstInstallTime;
        long updateDate = info.lastUpdateTime;

        if(installDate != updateDate) {
            installDate = updateDate;
        }
        PreferencesUtil.setAppPreferencesLong(CommonContext.getApplicationContext(),
                "POLink_NOREVIEW_pref", "KEY_NO_CRASH_WITHIN_MONTH_STARTTIME", installDate);
        return installDate;
    }

    /**
     * True when the observation window has passed since the start time and the crash counter is
     * zero. The window is 30 days on production servers and 30 minutes on others. For example, a
     * start of day 1 00:00 on production unlocks at day 31 00:00. A start time of -1 gives false.
     */
    public static boolean needsNoCrashWithinMonthPopUpRequired(){

        long baseTime = getStartDatetimeOfNoCrashWithinMonth();
        long targetTime = System.currentTimeMillis();
        if(baseTime < 0)
            return false;

        Calendar baseCal = Calendar.getInstance();
        baseCal.setTimeInMillis(baseTime);

        if(PoLinkServiceUtil.isProductionServer()){
            baseCal.add(Calendar.DATE, 30);
        } else {
            // for DEBUG. 30 minute
            baseCal.add(Calendar.MINUTE, 30);
        }

        if(targetTime >= baseCal.getTimeInMillis()){
            // Read only after the window has elapsed, so any crash recorded so far blocks the
            // popup.
            int crashCount = ErrorReportingUtil.getCrashCount(CommonContext.getApplicationContext(), 0);

            if(/*크래시가 발생했는가.*/crashCount > 0){
                return false;
            }
            else
                return true;
        }
        return false;
    }

    /**
     * True once at least seven calendar days have passed since receivedTime, including the exact
     * boundary. Negative times give false.
     */
    public static boolean checkWithinWeekNewNotify(long receivedTime) {
        long baseTime = receivedTime;
        long targetTime = System.currentTimeMillis();
        if(baseTime < 0)
            return false;

        Calendar baseCal = Calendar.getInstance();
        baseCal.setTimeInMillis(baseTime);

        // Calendar.add shifts by calendar days in the default time zone, so a daylight-saving
        // change moves the boundary by an hour rather than a fixed 7 × 24 h.
        baseCal.add(Calendar.DATE, 7);

        if(targetTime >= baseCal.getTimeInMillis()){
            return true;
        }

        return false;
    }

    /**
     * Both the regular and the China production server types count as production.
     * needsNoCrashWithinMonthPopUpRequired uses this to pick its window length.
     */
    public static boolean isProductionServer() {
        return (POCloudConfig.getServerType(CommonContext.getApplicationContext()).equals(HttpDefine.PoHttpServerType.PRODUCTION_SERVER))
                || (POCloudConfig.getServerType(CommonContext.getApplicationContext()).equals(HttpDefine.PoHttpServerType.PRODUCTION_CHINA_SERVER));
    }

    /**
     * Flavour helpers compare the build-time ServiceConstants.type, so their answers are fixed for
     * a given build.
     */
    public static boolean isFlavourGlobalOrLG() {
        return ( ServiceConstants.type.equals(DefaultServiceConstants.Type.GLOBAL) || ServiceConstants.type.equals(DefaultServiceConstants.Type.LGE) );
    }

    public static boolean isFlavourGlobal() {
        return ( ServiceConstants.type.equals(DefaultServiceConstants.Type.GLOBAL) );
    }

    public static boolean isFlavourLGE() {
        return ( ServiceConstants.type.equals(DefaultServiceConstants.Type.LGE) );
    }

    public static boolean isFlavourAmazon() {
        return ( ServiceConstants.type.equals(DefaultServiceConstants.Type.AMAZON) );
    }

    public static boolean isFlavourAcer() {
        return ( ServiceConstants.type.equals(DefaultServiceConstants.Type.ACER) );
    }


    /**
     * Needs a current activity from the lifecycle listener. A null activity throws inside the try
     * and is handled like a launch failure. When the stock-browser attempt fails, the method calls
     * itself once with isDefaultBrowser false, so it recurses at most one level. A second failure
     * is only logged.
     */
    public static void openUrlInExternalBrowser(String url, boolean isDefaultBrowser) {

        final Activity cur = CommonContext.getLifecycleListener().getCurrentActivity();

        try {// Link 지우지 말것.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // CATEGORY_BROWSABLE limits resolution to activities that accept browsable links.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);

            intent.setData(Uri.parse(url));
            if(isDefaultBrowser) {
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            }

            cur.startActivity(intent);
        } catch (Exception ex) {
            // 기본 브라우저 실행 실패 시 브라우저 지정 없이 재시도
            if(isDefaultBrowser) {
                openUrlInExternalBrowser(url, false);
            } else {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Locales other than exact ko_KR, ja_JP and zh_CN fall back to en_US. For example, fr_FR gives
     * "<server>/terms?locale=en_US". The terms_m path is used when the DeviceUtil check for a
     * specific installed app reports it present.
     */
    public static String getPORuleUrl(Context context) {
        Locale country = context.getResources().getConfiguration().locale;
        if (!country.equals(Locale.KOREA) && !country.equals(Locale.JAPAN) && !country.equals(Locale.CHINA)) {
            country = Locale.US;
        }

        if (!DeviceUtil.isExistMegaStudyApp(context)) {
            return PoLinkHttpInterface.getInstance().getServerUrl() + "/terms?locale=" + country.toString();
        } else {
            return PoLinkHttpInterface.getInstance().getServerUrl() + "/terms_m?locale=" + country.toString();
        }
    }

    /**
     * Reads the stored flag, defaulting to false when the key was never written.
     */
    public static boolean needDataUsageConfirm(Context context) {
        return PreferencesUtil.getAppPreferencesBool(context, "PoLink_COMMON_pref",
                "COMMON_CHINA_CTA_DATA_USAGE_CONFIRM", false);
    }

    public static void setDataUsageConfirm(Context context) {
        PreferencesUtil.setAppPreferencesBool(context, "PoLink_COMMON_pref",
                "COMMON_CHINA_CTA_DATA_USAGE_CONFIRM", false);
    }


    /**
     * Picks the message by OS version. Devices that are neither KitKat nor exactly Marshmallow get
     * an empty message. The dialog has only the OK button, and the listener receives its result.
     */
    public static void showKitkatLimitationInformDialog(final Context context,DialogListener listener){

        String strMsg = "";
        if(DeviceUtil.isKitkat()){
            strMsg = context.getString(R.string.external_sd_save_limitation_on_kitkat_new);
        }
        else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
            strMsg = context.getString(R.string.otg_usb_save_limitation_over_marshmallow);
        }

        DlgFactory.createDefaultDialog(context, null, 0, strMsg, context.getString(R.string.cm_btn_ok), null, null, true, listener).show();
    }

    /**
     * Both payment URLs below are fixed paths appended to the configured server base URL.
     */
    public static String getChinaAlipayWebPaymentUrl() {
        String szWebAlipayUrl = PoLinkHttpInterface.getInstance().getServerUrl() + "/view/alipay";
        return szWebAlipayUrl;
    }

    public static String getChinaAlipayWebPaymentCompleteUrl() {
        String szWebAlipayComplete = PoLinkHttpInterface.getInstance().getServerUrl() + "/view/paycomplete";
        return szWebAlipayComplete;
    }

    /**
     * Maps the display language to a localized help article. Several aliases share each case, and
     * any other language gets the English article.
     */
    public static String getHelpGrantExtSdcardUrl() {

        String country = CommonContext.getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        String url = "http://m.cs.vendor.example/FaQ_View?idx=2050&lang=en";
        switch (country) {
            case "ko":
            case "kr":
                url = "http://m.cs.vendor.example/FaQ_View?idx=2049&lang=ko";
                break;
            case "ja":
            case "jp":
                url = "http://m.cs.vendor.example/FaQ_View?idx=2051&lang=jp";
                break;
            case "cn":
            case "ch":
            case "zh":
                url = "http://m.cs.vendor.example/FaQ_View?idx=2052&lang=cn";
                break;
        }
        return url;
    }

    /**
     * Only Korean and Japanese aliases have their own article. Every other language, Chinese
     * included, gets the English one.
     */
    public static String getShareTipExtUrl() {

        String country = CommonContext.getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        String url = "https://www.vendor.example/en/help/faq-android/How-do-I-share-my-document-with-others??category=8&id=32";
        switch (country) {
            case "ko":
            case "kr":
                url = "https://www.vendor.example/ko/help/faq-android/%EB%AC%B8%EC%84%9C-%EA%B3%B5%EC%9C%A0%EB%8A%94-%EC%96%B4%EB%96%BB%EA%B2%8C-%ED%95%98%EB%82%98%EC%9A%94??category=&id=31";
                break;
            case "ja":
            case "jp":
                url = "https://www.vendor.example/ja/help/faq-android/%E3%83%89%E3%82%AD%E3%83%A5%E3%83%A1%E3%83%B3%E3%83%88%E3%81%AE%E5%85%B1%E6%9C%89%E3%81%AF%E3%80%81%E3%81%A9%E3%81%86%E3%81%99%E3%82%8C%E3%81%B0%E3%81%84%E3%81%84%EF%BC%9F?category=8&id=585";
                break;
        }
        return url;
    }

    /**
     * Same language mapping as getShareTipExtUrl: Korean and Japanese articles, English for the
     * rest.
     */
    public static String getShareSendanywhereHelpUrl() {
        String country = CommonContext.getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        String url = "https://www.vendor.example/en/help/faq-android/how-to-share-documents-with-sendanywhere?category=&id=942";
        switch (country) {
            case "ko":
            case "kr":
                url = "https://www.vendor.example/ko/help/faq-android/%EC%84%BC%EB%93%9C%EC%95%A0%EB%8B%88%EC%9B%A8%EC%96%B4%EB%A1%9C-%EB%AC%B8%EC%84%9C-%EA%B3%B5%EC%9C%A0%ED%95%98%EB%8A%94-%EB%B0%A9%EB%B2%95?category=&id=938";
                break;

            case "ja":
            case "jp":
                url = "https://www.vendor.example/ja/help/faq-android/%E3%82%BB%E3%83%B3%E3%83%89%E3%82%A8%E3%83%8B%E3%82%A6%E3%82%A7%E3%82%A2%E3%81%A7%E3%83%89%E3%82%AD%E3%83%A5%E3%83%A1%E3%83%B3%E3%83%88%E3%82%92%E5%85%B1%E6%9C%89%E3%81%99%E3%82%8B%E6%96%B9%E6%B3%95?category=&id=940";
                break;
        }
        return url;
    }
    //============================================================================================//
    // E-MAIL VERIFY MAIL
    //============================================================================================//

    public static void sendVerifyMail(Activity activity, PoLinkAccountHttpOperator.PoLinkAccountHttpOperatorListener httpListener) {

        // Network and maintenance checks both run first. On failure the user has already been
        // told, and no request is sent.
        if (checkServiceConnection(activity, true, true) == false) {
            return;
        }

        // The operator is a singleton with one listener slot. Setting the listener before the
        // request routes this request's callback to httpListener and replaces any earlier
        // listener.
        PoLinkAccountHttpOperator.getInstance().setPoLinkAccountHttpListener(httpListener);
        PoLinkAccountHttpOperator.getInstance().requestSendVerifyMail(activity);
    }

    /**
     * Clears every notification of this app, including the silence notification, then resets the
     * cached user level and switches PoKinesisManager's mode off.
     */
    public static void resetLoginData() {
        NotificationManager notiManager = (NotificationManager) CommonContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notiManager.cancelAll();

        PoLinkUserInfo.getInstance().resetUserLevel();

        PoKinesisManager.getInstance().changeMode(false);
    }

    /**
     * True if login was ever used, which is recorded by saveUseLoginPref, or if a saved email
     * remains from the email-save preference.
     */
    public static boolean isUseLogin(Context context) {
        boolean bResult = PreferencesUtil.getAppPreferencesBool(context, "POLink_USELOGIN_pref",
                "PREF_KEY_USE_LOGIN", false);
        if (bResult) {
            return true;
        }

        String strEmail = PreferencesUtil.getAppPreferencesString(context, "POLink_EMAILSAVE_pref", "EMAIL_SAVE_CHECK");
        if (!TextUtils.isEmpty(strEmail)) {
            return true;
        }
        return false;
    }

    /**
     * Auto guest registration is needed only when nobody is logged in and neither login marker
     * from isUseLogin is present.
     */
    public static boolean needAutoGuestRegist(Context context) {
        if (PoLinkUserInfo.getInstance().isLogin()) {
            return false;
        }
        return !isUseLogin(context);
    }

    /**
     * Does nothing unless a user is logged in. Non-guest logins set only the use-login flag and
     * leave the last-guest flag as it was.
     */
    public static void saveUseLoginPref(Context context) {

        if (PoLinkUserInfo.getInstance().isLogin()) {

            PreferencesUtil.setAppPreferencesBool(context, "POLink_USELOGIN_pref", "PREF_KEY_USE_LOGIN", true);

            // Online guests mark the last login as a guest. Offline-created guests write back the
            // value already stored, leaving it unchanged.
            if (PoLinkUserInfo.getInstance().isGuestUser()) {
                if (PoLinkUserInfo.getInstance().isOfflineGuestUser()) {
                    // 오프라인 생성된 guest user면 기존 값 그대로
                    boolean isLastLoginUserGuest = PreferencesUtil.getAppPreferencesBool(context, "GUEST_LOGIN_PREF",
                            "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", false);
                    PreferencesUtil.setAppPreferencesBool(context, "GUEST_LOGIN_PREF",
                            "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", isLastLoginUserGuest);
                } else {
                    PreferencesUtil.setAppPreferencesBool(context, "GUEST_LOGIN_PREF",
                            "PREF_KEY_IS_LAST_LOGIN_USER_GUEST", true);
                }
            }
        }
    }

    /**
     * Syncing is automatic only when the account has more than one device. A count of 0 or 1 gives
     * false.
     */
    public static boolean isAutoInBoxSync() {
        if (PoLinkUserInfo.getInstance().getUserData().deviceCount > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A new notice needs three things: the enable flag is set, the unread count is zero or below,
     * and the last-notice time is strictly later than the stored new-notice time.
     */
    public static boolean isNewNotice(Context context){
        int cValue = PreferencesUtil.getAppPreferencesInt(context,"POLink_NEW_NOTICE_PREF","PREF_NEW_NOTICE_COUNT",0);
        boolean nValue = PreferencesUtil.getAppPreferencesBool(context,"POLink_NEW_NOTICE_PREF","PREF_NEW_ENABLE_NOTICE", false);
        long nTime = PreferencesUtil.getAppPreferencesInt(context,"POLink_NEW_NOTICE_PREF","PREF_LAST_NOTICE_TIME", 0);
        int cTime = PreferencesUtil.getAppPreferencesInt(context,"POLink_NEW_NOTICE_PREF","PREF_NEW_NOTICE_TIME", 0);

        if(nValue && cValue <= 0 && nTime - cTime > 0){
            return true;
        } else return false;
    }

    /**
     * The default pattern needs 8–20 ASCII characters with at least one ASCII letter and no
     * spaces. Under exact ko_KR or ko locales, a letter, a digit and a listed symbol are each
     * required. "abcdefgh" passes the default but fails the Korean rule, and "abc1!xyz" passes
     * both. A null context uses the default pattern.
     */
    public static boolean isValidPassword(Context context, String inputPassword) {

        String szPassValue = "^(?=.*\\p{Alpha})(?=.*[\\p{Alpha}\\p{Digit}!\"#$%&'\\(\\)\\*+,-./:;<=>\\?@\\[\\\\\\]^_`{|}~])(?!.* )(?!.*[^\\p{ASCII}]).{8,20}$";

        if (context!= null) {
            Locale country = context.getResources().getConfiguration().locale;
            // validate check...
            if (Locale.KOREA.equals(country) || Locale.KOREAN.equals(country)) {
                // 한국은 문자, 숫자, 특수문자 모두 필요
                szPassValue = "^(?=.*\\p{Alpha})(?=.*\\p{Digit})(?=.*[!\"#$%&'\\(\\)\\*+,-./:;<=>\\?@\\[\\\\\\]^_`{|}~])(?!.* )(?!.*[^\\p{ASCII}]).{8,20}$";
            }
        }

        Pattern passwordPattern = Pattern.compile(szPassValue);
        // Both patterns are anchored with ^ and $, so find() here checks the whole input, like
        // matches().
        return passwordPattern.matcher(inputPassword).find() ? true : false;
    }

    /**
     * Accepts one or more characters drawn only from ASCII letters, digits and the listed symbols,
     * with no length limit. An empty string fails, and "pass word" fails on the space.
     */
    public static boolean isValidPassword(String inputPassword) {

        String szPassValue = "^[a-zA-Z\\p{Digit}!\"#$%&'\\(\\)\\*+,-./:;<=>\\?@\\[\\\\\\]^_`{|}~]+$";
        Pattern passwordPattern = Pattern.compile(szPassValue);

        if (passwordPattern.matcher(inputPassword).find()) {
            return true;
        }
        return false;
    }

    /**
     * Strictly after base + nDay calendar days. A target exactly on the boundary gives false.
     * Calendar.add follows daylight-saving shifts in the default zone.
     */
    public static boolean isAfterTime(long baseTime, long targetTime, int nDay) {

        // base 시간에 n일 후 시간 설정
        Calendar baseCal = new GregorianCalendar();
        baseCal.setTimeInMillis(baseTime);
        baseCal.add(Calendar.DATE, nDay);

        // target 시간 설정
        Calendar targetCal = new GregorianCalendar();
        targetCal.setTimeInMillis(targetTime);

        // target 시간이 base에 n일 더한 시간 이후인지 여부
        return (targetCal.after(baseCal)) ? true : false;
    }

    public static boolean isPast3DaysInstall() {
        PackageInfo info = PoLinkServiceUtil.getPackageInfo();
        if(info == null)
            return false;

        // True once more than three calendar days have passed since first install. Updates do not
        // reset this, since lastUpdateTime is ignored.
        if(isAfterTime(info.firstInstallTime, System.currentTimeMillis(), 3))
            return true;
        return false;
    }

    /**
     * 6개월 이내 신규 유저 확인
     */
    public static boolean isInstallWithin6Month() {

        // Negating isAfterTime makes the exact 180-day boundary count as within. Missing package
        // info counts as not new.
        PackageInfo info = PoLinkServiceUtil.getPackageInfo();
        if(info == null)
            return false;

        return isAfterTime(info.firstInstallTime, System.currentTimeMillis(), 180) == false;
    }


    public static boolean isExistUserinfoFinekeyboard() {
        // partnersAds is a semicolon-separated list. The method returns true if any entry equals
        // the fixed token ignoring case, so the upper-case form also matches.
        String strPartnersAds = PoLinkUserInfo.getInstance().getUserData().partnersAds;
        if (TextUtils.isEmpty(strPartnersAds)) {
            return false;
        }

        String[] adsName = strPartnersAds.split(";");
        try {
            for(String szName : adsName) {
                if(szName.equalsIgnoreCase("fine_keyboard")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shown only under exact ko_KR or ko locales, when the user is not flagged as an
     * ad-do-not-show user and the DeviceUtil check for a specific installed app finds it absent.
     */
    public static boolean isShowFineKeyboard(Context context) {
        if (DeviceUtil.isExistMegaStudyApp(context)) {
            return false;
        }

        Locale country = context.getResources().getConfiguration().locale;
        return (((Locale.KOREA.equals(country) || (Locale.KOREAN.equals(country)))
                && PoLinkUserInfo.getInstance().isAdDoNotShowUser() == false));
    }

    /**
     * Adds the locale, user-flag and ad-free-time gates in front of the same partner-list scan
     * that isExistUserinfoFinekeyboard does. Any failing gate returns false before the list is
     * read.
     */
    public static boolean isAvailableFineKeyboard(Context context) {
        String strPartnersAds = PoLinkUserInfo.getInstance().getUserData().partnersAds;
        if (TextUtils.isEmpty(strPartnersAds) || isShowFineKeyboard(context) == false || isRemainAdFreeTime(context)) {
            return false;
        }

        String[] adsName = strPartnersAds.split(";");
        try {
            for(String szName : adsName) {
                if(szName.equalsIgnoreCase("fine_keyboard")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when RewardedAdData reports remaining ad-removal time under either of the two ids
     * passed.
     */
    public static boolean isRemainAdFreeTime(Context context){
        return RewardedAdData.remainRemoveAdTime(context, 200) || RewardedAdData.remainRemoveAdTime(context, 300);
    }

    /**
     * Scans the partner list only, without the locale, user-flag or ad-free gates used by
     * isAvailableFineKeyboard.
     */
    public static boolean isAvailableFineKeyboardNotUserInfo(Context context) {
        String strPartnersAds = PoLinkUserInfo.getInstance().getUserData().partnersAds;
        if (TextUtils.isEmpty(strPartnersAds)){
            return false;
        }

        String[] adsName = strPartnersAds.split(";");
        try{
            for(String szName : adsName){
                if (szName.equalsIgnoreCase("fine_keyboard")){
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A process declared with a ":remote" suffix runs as "<package>:remote". For example, package
     * com.x matches the process name "com.x:remote".
     */
    public static boolean isFineKeyboardProcess(String processName) {

        String packageName = getPackageInfo().packageName;

        if (processName.contains(packageName + ":remote")) {
            return true;
        }

        return false;
    }

    /**
     * Scans running processes for this pid and returns its name, or an empty string when the pid
     * is not listed.
     */
    public static String getCurrentProcessName(Context context){
        String currentProcessName = "";

        int pid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {

            if (processInfo.pid == pid) {
                currentProcessName = processInfo.processName;
                break;
            }
        }

        return currentProcessName;
    }

    /**
     * The main process is named exactly after the package. A null name from getProcessName makes
     * equals return false.
     */
    public static boolean isMainProcess(Context context){
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * Unlike getCurrentProcessName, this one checks for a null process list and null entries and
     * returns null when no name is found.
     */
    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = manager.getRunningAppProcesses();
        if (runningAppProcessInfos == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos)
            if (processInfo != null && processInfo.pid == pid)
                return processInfo.processName;

        return null;
    }

    public static int getPageId() {
        return 4;
    }

    public static String getScannerMarketUrl(Context ctx){
        return "market://details?id=" + PoLinkServiceUtil.PACKAGE_NAME_POLARIS_SCANNER;
    }

    public static final String PACKAGE_NAME_POLARIS_SCANNER = "com.privenex.polarisscanner";


    /**
     * The stored consent is -1 when unanswered, 1 for agree and 0 for decline (written by
     * showGDPRDialog). Only 1 counts as agreed.
     */
    public static boolean IsAgreeGDPR(Context context) {
        int val = PreferencesUtil.getAppPreferencesInt(context,
                "GDPR_AGREE_PREF", "PREF_KEY_GDPR_AGREE", -1);

        return val == 1;


    }
    /**
     * True once any answer has been stored, because only the -1 default gives false.
     */
    public static boolean isShowGDPRDialog(Context context) {
        return (PreferencesUtil.getAppPreferencesInt(context,
               "GDPR_AGREE_PREF", "PREF_KEY_GDPR_AGREE", -1) != -1);
    }

    public static boolean isGDPRApplies() {
        return false;
    }

    /**
     * Holds the open consent dialog so the clickable span inside it can dismiss it before opening
     * the partners dialog.
     */
    public static Dialog mDlgGDPR;

    /**
     * Styles fixed character ranges of the localized description: 85–140 bold at 18dp, and 373–436
     * coloured and clickable. The string must be at least 436 characters long, or setSpan throws
     * IndexOutOfBoundsException. Yes sends the relevant-ads choice to the server and stores 1, No
     * stores 0, and then the caller's listener runs.
     */
    public static void showGDPRDialog(Context context, boolean canceledonTouchOutside, DialogListener listener){
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Dismissed and cleared before the partners dialog opens, so only one consent
                // dialog is on screen at a time.
                mDlgGDPR.dismiss();
                mDlgGDPR = null;
                showGDPRPartnersDialog(context, canceledonTouchOutside);
            }
        };
        String description = context.getString(R.string.gdpr_dlg_desc1);

        SpannableString span = new SpannableString(description);
        span.setSpan(new AbsoluteSizeSpan(18,true), 85, 140, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 85, 140, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.actionbar_bg_blue)), 373, 436, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(cs, 373, 436, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mDlgGDPR = DlgFactory.createCustomDialog(context, null, R.drawable.pop_bi, span,
                context.getString(R.string.gdpr_dlg_yes),
                context.getString(R.string.gdpr_dlg_no), null, false,  (yes, checked, extra, which) -> {
                    if(yes){
                        // 동의 버튼
                        PoLinkHttpInterface.getInstance().IHttpAccountAddRelevantAds(true);
                        PreferencesUtil.setAppPreferencesInt(context, "GDPR_AGREE_PREF", "PREF_KEY_GDPR_AGREE", 1);
                    }
                    else {
                        PoLinkHttpInterface.getInstance().IHttpAccountAddRelevantAds(false);
                        PreferencesUtil.setAppPreferencesInt(context, "GDPR_AGREE_PREF", "PREF_KEY_GDPR_AGREE", 0);
                    }
                    listener.onClickDialogItem(yes, checked, extra, which);
                });
        // Returning true consumes every key event, including Back, so when canceledonTouchOutside
        // is false no key can dismiss the dialog.
        mDlgGDPR.setOnKeyListener((dialog, keyCode, event) -> {
            if(!canceledonTouchOutside){
                return true;
            }
            return false;
        });
        mDlgGDPR.show();
    }

    /**
     * Appends one clickable link per partner to the description, then offers a button that reopens
     * the consent dialog. The reopened dialog gets a listener that does nothing, although its own
     * Yes/No handler still stores and sends the choice.
     */
    private static void showGDPRPartnersDialog(Context context, boolean canceledonTouchOutside){
        CharSequence description = context.getString(R.string.gdpr_dlg_desc2);

        // LinkedHashMap keeps insertion order, so the links appear in the order they are put here.
        LinkedHashMap<String, String> mapLinks = new LinkedHashMap<>();
        mapLinks.put("Google", "https://policies.google.com/technologies/partner-sites");
        mapLinks.put("Facebook", "https://www.facebook.com/about/privacy/update");
        mapLinks.put("MoPub", "https://www.mopub.com/legal/privacy/#mopub-privacy-policy-2018-01-20");
        mapLinks.put("InMobi", "https://www.inmobi.com/privacy-policy/");
        mapLinks.put("Unity", "https://unity3d.com/legal/privacy-policy");
        mapLinks.put("ironSource", "http://www.ironsrc.com/wp-content/uploads/2017/01/ironSource-Privacy-Policy.pdf");
        mapLinks.put("Ad technology providers", "https://support.google.com/admob/answer/9012903");
        mapLinks.put("How Example Suite uses your data", "https://www.vendor.example/en/privacy");
        Iterator<String> iter = mapLinks.keySet().iterator();
        int i=0;
        while(iter.hasNext()){
            String key = iter.next();
            SpannableString link = new SpannableString(key);
            link.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens with isDefaultBrowser false, so any browser can handle the link.
                    PoLinkServiceUtil.openUrlInExternalBrowser(mapLinks.get(key), false);
                }
            }, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 한 줄에 3개씩, 마지막 항목은 빈 줄 뒤에 표시
            if(i%3 == 0 || i == 0) {
                // With eight entries (i = 0..7), items 0, 3 and 6 start a new line and items 1, 2,
                // 4 and 5 follow on the same line after tabs. Item 7 is the last and 7 % 3 ≠ 0, so
                // it goes after a blank line. A last item whose index is a multiple of 3 would
                // take this first branch instead.
                description = TextUtils.concat(description, "\n", link);
            } else if(!iter.hasNext()){
                description = TextUtils.concat(description, "\n\n", link);
            } else {
                description = TextUtils.concat(description, DeviceUtil.isTablet(context)?"\t\t\t\t":"\t\t\t\t\t\t", link);
            }
            i++;
        }

        DlgFactory.createCustomDialog(context, null, R.drawable.pop_bi, description,
                context.getString(R.string.string_tts_backward),
                null, null, false, (yes, checked, extra, which) -> {
                    if(yes) {
                        showGDPRDialog(context, canceledonTouchOutside, new DialogListener() {
                            @Override
                            public void onClickDialogItem(boolean isPositive, boolean isChecked, boolean isNeutral, int anyData) {

                            }
                        });
                    }
                }).show();
    }


    /**
     * The channel id is what ties each notification to its channel. It is used both for the
     * builder and for the channel created on Android O and later.
     */
    public static final String SILENCE_CHANNEL_ID                                          = "com.privenex.office.link.SILENCE";
    public static final String SILENCE_CHANNEL_NAME                                        = "SILENCE";
    public static final int SILENCE_NOTIFICATION_ID = 3347;
    /**
     * Posts a minimum-priority notification that reopens the launcher activity when tapped. It
     * always uses the same id, so repeated calls replace the earlier notification rather than
     * stacking.
     */
    public static void sendSilenceNotification(Context context){
        Intent notificationIntent = new Intent(context, ActLauncher.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent with request code
        // 0 for this intent.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, SILENCE_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ico_indicator_logo);
        builder.setContentTitle(context.getString(com.igaworks.ssp.R.string.app_name)).setContentText("Notice")
                .setPriority(NotificationCompat.PRIORITY_MIN).setContentIntent(intent);
        Notification notification = builder.build();

        if(notification != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                // From Android O a notification needs an existing channel, so the channel is
                // created before notify. Creating it again with the same id does not make a second
                // channel.
                NotificationChannel notificationChannel = new NotificationChannel(SILENCE_CHANNEL_ID, SILENCE_CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
                notificationChannel.setDescription("NOTICE");
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(SILENCE_NOTIFICATION_ID, notification);
        }
    }

    /**
     * Cancels by the same fixed id that sendSilenceNotification posts with.
     */
    public static void cancelSilenceNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(SILENCE_NOTIFICATION_ID);
    }
}
