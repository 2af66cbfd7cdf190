package com.privenex.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * The device facts that in-app media, banner and user-info requests send to the server: the kind
 * of device, the server's code for the display language and the app version.
 */
public class PoInappMediaReqDataUtil {
    public static final int DEVICE_TYPE_ANDROID_PHONE = 1;
    public static final int DEVICE_TYPE_ANDROID_TABLET = 2;

    public static int getDeviceType(Context context) {
        return DeviceUtil.isTablet(context) ? DEVICE_TYPE_ANDROID_TABLET : DEVICE_TYPE_ANDROID_PHONE;
    }

    /** "ko", "ja", "zhCN", "zhTW" for those locales, otherwise the locale's language code. */
    public static String getServerLanguageType(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.getLanguage().equals(Locale.KOREAN.getLanguage()))
            return "ko";
        if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage()))
            return "ja";
        if (locale.getLanguage().equals(Locale.CHINESE.getLanguage())
                && ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()) || "Hant".equals(locale.getScript())))
            return "zhTW";
        if (locale.getLanguage().equals(Locale.CHINESE.getLanguage()))
            return "zhCN";
        return locale.getLanguage();
    }

    public static String getappVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
