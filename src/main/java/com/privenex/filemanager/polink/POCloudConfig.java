/*
 * Reads and writes app-wide settings in one named preferences store: the selected server type, a
 * custom server URL, a launch counter and a UI mode string. setServerType stores the server type
 * as the enum's toString() text, and getServerType maps it back by comparing strings.
 * isKtServerType and isTestServerType then classify that stored type. isGDServerTypeTest
 * classifies the build's default type instead and ignores the stored value. Every method is
 * static, and all but isGDServerTypeTest pass their Context on to PreferencesUtil.
 */
package com.privenex.filemanager.polink;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.office.link.BuildConfig;
import com.privenex.util.PreferencesUtil;

public class POCloudConfig {
    /**
     * Every key below lives in this store, so values saved under another store name are not read
     * back here.
     */
    private static final String PREF_NAME = "POLink_AppConfig_pref";
    private static final String SERVER_TYPE = "SERVER_TYPE";
    private static final String TEST_SERVER_TYPE = "TEST_SERVER_TYPE";
    private static final String CUSTOM_SERVER_URL = "CUSTOM_SERVER_URL";
    private static final String LAUNCH_COUNT = "LAUNCH_COUNT";
    private static final String APP_UI_MODE = "APP_UI_MODE";

    /**
     * Maps the stored text back to an enum constant by comparing it with each constant's
     * toString(). A missing or empty value yields the build default. Text that matches none of the
     * listed constants, for example "abc", yields TESTBED_SERVER.
     */
    public static HttpDefine.PoHttpServerType getServerType(Context context) {
        String serverType = PreferencesUtil.getAppPreferencesString(context, PREF_NAME, SERVER_TYPE);

        if (serverType == null || serverType.equals("")) {
            return BuildConfig.DEFAULT_SERVER_TYPE;

        } else {
            if (serverType.equals(HttpDefine.PoHttpServerType.DEV_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.DEV_SERVER;

            } else if (serverType.equals(HttpDefine.PoHttpServerType.STAGING_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.STAGING_SERVER;

            } else if (serverType.equals(HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER;

            } else if (serverType.equals(HttpDefine.PoHttpServerType.VERIFY_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.VERIFY_SERVER;

            } else if (serverType.equals(HttpDefine.PoHttpServerType.VERIFY_CHINA_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.VERIFY_CHINA_SERVER;

            } else if (serverType.equals(HttpDefine.PoHttpServerType.PRODUCTION_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.PRODUCTION_SERVER;

            } else if (serverType.equals(HttpDefine.PoHttpServerType.PRE_PRODUCTION_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.PRE_PRODUCTION_SERVER;

            } else if (serverType.equals(HttpDefine.PoHttpServerType.PRODUCTION_CHINA_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.PRODUCTION_CHINA_SERVER;

            } else if (serverType.equals(HttpDefine.PoHttpServerType.CUSTOM_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.CUSTOM_SERVER;
            } else if (serverType.equals(HttpDefine.PoHttpServerType.INHOUSE_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.INHOUSE_SERVER;
            } else if (serverType.equals(HttpDefine.PoHttpServerType.VERIFY_KT_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.VERIFY_KT_SERVER;
            } else if (serverType.equals(HttpDefine.PoHttpServerType.STAGING_KT_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.STAGING_KT_SERVER;
            } else if (serverType.equals(HttpDefine.PoHttpServerType.PRODUCTION_KT_SERVER.toString())) {
                return HttpDefine.PoHttpServerType.PRODUCTION_KT_SERVER;
            } else {
                return HttpDefine.PoHttpServerType.TESTBED_SERVER;
            }
        }
    }

    /**
     * True only for the three KT constants. The preference is read on each call, so the answer
     * follows the most recent setServerType.
     */
    public static boolean isKtServerType(Context context) {
        HttpDefine.PoHttpServerType serverType = POCloudConfig.getServerType(context);
        if (serverType.equals(HttpDefine.PoHttpServerType.VERIFY_KT_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.STAGING_KT_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.PRODUCTION_KT_SERVER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for the ten listed non-production types. PRODUCTION_SERVER, PRE_PRODUCTION_SERVER,
     * PRODUCTION_CHINA_SERVER, PRODUCTION_KT_SERVER and any constant not listed here return false.
     */
    public static boolean isTestServerType(Context context) {
        HttpDefine.PoHttpServerType serverType = POCloudConfig.getServerType(context);
        if (serverType.equals(HttpDefine.PoHttpServerType.DEV_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.STAGING_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.VERIFY_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.VERIFY_CHINA_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.CUSTOM_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.INHOUSE_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.TESTBED_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.STAGING_KT_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.VERIFY_KT_SERVER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the same ten-type test as isTestServerType but on the build's compiled-in default, so a
     * server chosen at runtime through setServerType does not change the result. It needs no
     * Context.
     */
    public static boolean isGDServerTypeTest() {
        HttpDefine.PoHttpServerType serverType = BuildConfig.DEFAULT_SERVER_TYPE;
        if (serverType.equals(HttpDefine.PoHttpServerType.DEV_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.STAGING_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.VERIFY_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.VERIFY_CHINA_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.CUSTOM_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.INHOUSE_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.TESTBED_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.STAGING_KT_SERVER)) {
            return true;
        } else if (serverType.equals(HttpDefine.PoHttpServerType.VERIFY_KT_SERVER)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Stores type.toString(), the same text getServerType compares against. A null type throws
     * NullPointerException before anything is written.
     */
    public static void setServerType(Context context, HttpDefine.PoHttpServerType type) {
        PreferencesUtil.setAppPreferencesString(context, PREF_NAME, SERVER_TYPE, type.toString());
    }

    /**
     * Returns whatever PreferencesUtil yields for this key, including when it was never set.
     * Nothing here checks the URL's form.
     */
    public static String getCustomServerUrl(Context context) {
        return PreferencesUtil.getAppPreferencesString(context, PREF_NAME, CUSTOM_SERVER_URL);
    }

    public static void setCustomServerUrl(Context context, String url) {
        PreferencesUtil.setAppPreferencesString(context, PREF_NAME, CUSTOM_SERVER_URL, url);
    }

    /**
     * Returns 0 when the counter has never been written.
     */
    public static int getLaunchCount(Context context) {
        return PreferencesUtil.getAppPreferencesInt(context, PREF_NAME, LAUNCH_COUNT, 0);
    }

    /**
     * Increments by reading and then writing: the first call stores 1, and a call after four
     * launches stores 5. The pre-increment makes the written value the new count.
     */
    public static void addLaunchCount(Context context) {
        int launchCount = getLaunchCount(context);
        PreferencesUtil.setAppPreferencesInt(context, PREF_NAME, LAUNCH_COUNT, ++launchCount);
    }

    /**
     * An unset or empty mode, or "MODE_DEFAULT" in any letter case, counts as default. Any other
     * stored text, including the "MODE_MATERIAL" written by setAppUIModeMaterial, returns false.
     */
    public static boolean isAppUIModeDefault(Context context) {
        String appUIMode = PreferencesUtil.getAppPreferencesString(context, PREF_NAME, APP_UI_MODE);
        if(TextUtils.isEmpty(appUIMode) || appUIMode.toString().equalsIgnoreCase("MODE_DEFAULT")) {
            return true;
        }
        return false;
    }

    /**
     * Writes the exact string that isAppUIModeDefault matches, so a later check returns true.
     */
    public static void setAppUIModeDefault(Context context) {
        PreferencesUtil.setAppPreferencesString(context, PREF_NAME, APP_UI_MODE, "MODE_DEFAULT");
    }

    public static void setAppUIModeMaterial(Context context) {
        PreferencesUtil.setAppPreferencesString(context, PREF_NAME, APP_UI_MODE, "MODE_MATERIAL");
    }
}
