/*
 * Answers questions about the running device through system services, display metrics and the
 * resource configuration, each in a stateless static call. Form-factor checks rest on the
 * configuration's size class or smallest width, navigation-bar checks compare the real display
 * size with the app's size, and locale checks compare country codes. Some calls change state:
 * lockOrientation and unlockOrientation set the requested orientation, setMarginWidthHeight
 * rewrites layout params, and hideSoftKeyboard closes the keyboard. Memory figures are bytes from
 * StatFs, ActivityManager and the Runtime.
 */
package com.privenex.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Facts about the device the app runs on: network, screen size and form factor, orientation,
 * locale, installed apps and memory.
 */
public class DeviceUtil {
    /** Package of the partner study app whose users get the partner flavour of some screens. */
    private static final String MEGASTUDY_PACKAGE = "net.megastudy.mobile";

    // ------------------------------------------------------------------ network

    public static boolean isNetworkEnable(Context context) {
        // False when there is no context, no connectivity service or no active network.
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkWIFIEnable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only a connected Wi-Fi network counts; any other active network type returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null)
            return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when nothing is active, which both callers treat as
        // offline.
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    // ------------------------------------------------------------------ versions

    public static boolean checkEnableVersion(int version) {
        // Takes a Build.VERSION_CODES value; e.g. checkEnableVersion(21) is true on API 21 and
        // above.
        return Build.VERSION.SDK_INT >= version;
    }

    public static boolean isKitkat() {
        // Only the two KitKat levels, 19 and 20; any later level returns false.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH;
    }

    public static boolean isOverLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Printing to the cloud through the platform's print framework (API 19+). */
    public static boolean isSupportNativeCloudPrint() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    // ------------------------------------------------------------------ form factor

    /** Screen size class (Configuration.SCREENLAYOUT_SIZE_*). */
    public static int getScreenSize(Context context) {
        // The mask keeps only the size bits of screenLayout, giving a value such as
        // SCREENLAYOUT_SIZE_NORMAL or SCREENLAYOUT_SIZE_LARGE.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** Screen size in pixels; the real size includes system bars. */
    public static Point getScreenSize(Context context, boolean real) {
        Point p = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // getRealSize includes system decorations, while getSize gives the app's area; hasNaviBar
        // compares the two.
        if (real)
            display.getRealSize(p);
        else
            display.getSize(p);
        return p;
    }

    /** Large and extra-large screens count as tablets. */
    public static boolean isTablet(Context context) {
        // Size classes rise from small through normal and large to xlarge, so this accepts large
        // and xlarge.
        return getScreenSize(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A tablet of about 7 inches: smallest width of 600dp up to 720dp. */
    public static boolean is7InchTablet(Context context) {
        int sw = context.getResources().getConfiguration().smallestScreenWidthDp;
        // Works from the smallest width alone, e.g. 600dp counts while 540dp and 720dp do not.
        return sw >= 600 && sw < 720;
    }

    public static boolean isHandSet(Context context) {
        // Same result as isPhone: both negate isTablet.
        return !isTablet(context);
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    public static boolean isChromeBook(Context context) {
        return context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    public static boolean isPortrait(Context context) {
        // An undefined orientation makes both isPortrait and isLandscapeMode false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscapeMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Fixes the activity in its current orientation. */
    public static void lockOrientation(Activity activity) {
        // Rotation is measured from the device's natural orientation; in portrait, 90 or 180 maps
        // to reverse portrait, and in landscape, 180 or 270 maps to reverse landscape.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        boolean portrait = isPortrait(activity);
        int orientation;
        if (portrait)
            orientation = (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_90)
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        else
            orientation = (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Stays in force until unlockOrientation resets it to unspecified.
        activity.setRequestedOrientation(orientation);
    }

    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    // ------------------------------------------------------------------ sizes

    public static float convertDpToPixel(float dp) {
        // Uses the system display metrics, so no Context is needed; e.g. 16dp at density 2 is
        // 32px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float convertPixelToDp(float px) {
        // Reverse of convertDpToPixel: 32px at density 2 gives 16dp.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getDeviceHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Reads heightPixels from the resources' metrics, not the real display size that
        // getRealScreenHeight reads.
        return dm.heightPixels;
    }

    public static int getRealScreenWidth(Context context) {
        return getScreenSize(context, true).x;
    }

    public static int getRealScreenHeight(Context context) {
        return getScreenSize(context, true).y;
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        // Looks up the framework's own dimension by name; 0 when no such resource exists, which
        // callers read as no bar.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /** Height of the status (indicator) bar that translucent screens draw under. */
    public static int getIndicatorHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        // The portrait or landscape dimension is picked by the current orientation; 0 when
        // hasNaviBar finds no size difference.
        return hasNaviBar(context) ? getSystemDimen(context, isPortrait(context) ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
    }

    /** The real screen is larger than the app's area, the difference being the navigation bar. */
    public static boolean hasNaviBar(Context context) {
        Point real = getScreenSize(context, true);
        Point app = getScreenSize(context, false);
        // e.g. a real size of 1080x1920 against an app size of 1080x1794 returns true; equal sizes
        // return false.
        return real.x > app.x || real.y > app.y;
    }

    /** Some tablets draw the status bar at the bottom of the screen. */
    public static boolean isStatusBarAtBottom(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBar = getStatusBarHeight(activity);
        // A frame starting at 0 leaves nothing at the top, and a bottom gap at least the status
        // bar's height holds the bar; e.g. bar 50px, real height 1280 and frame bottom 1230
        // returns true.
        return statusBar > 0 && frame.top == 0 && getRealScreenHeight(activity) - frame.bottom >= statusBar;
    }

    /** Sets a view's size in dp; a negative value keeps match_parent. */
    public static void setMarginWidthHeight(View view, int widthDp, int heightDp) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view without layout params is left unchanged.
        if (lp == null)
            return;
        // 0dp gives 0px, not wrap_content; only negative values map to MATCH_PARENT.
        lp.width = widthDp < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) convertDpToPixel(widthDp);
        lp.height = heightDp < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) convertDpToPixel(heightDp);
        // Setting the params again makes the parent lay the view out with the new size.
        view.setLayoutParams(lp);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if (focus != null && imm != null)
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    // ------------------------------------------------------------------ locale

    public static boolean isLocaleKorea(Context context) {
        // Compares the country only, e.g. ko_KR matches but ko_US does not.
        return Locale.KOREA.getCountry().equals(getLocale(context).getCountry());
    }

    public static boolean isLocaleJapan(Context context) {
        return Locale.JAPAN.getCountry().equals(getLocale(context).getCountry());
    }

    public static boolean isLocaleChina(Context context) {
        return Locale.CHINA.getCountry().equals(getLocale(context).getCountry());
    }

    private static Locale getLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // From API 24 the first locale of the list is used; before that, the configuration's
        // single locale.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    // ------------------------------------------------------------------ apps and accounts

    public static boolean isInstalledApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // flag 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isExistMegaStudyApp(Context context) {
        return isInstalledApp(context, MEGASTUDY_PACKAGE);
    }

    /** The Google account emails on the device, offered for a one-tap start. */
    public static ArrayList<String> getDirectLoginEmailList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // Reading accounts can throw SecurityException; the exception is logged and the method
            // still returns the list, which may be empty.
            for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
                // Only names containing '@' are kept.
                if (account.name != null && account.name.contains("@"))
                    list.add(account.name);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return list;
    }

    // ------------------------------------------------------------------ memory

    /** Free bytes on the internal data partition. */
    public static long getInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /** Bytes the native heap may still grow by before the device runs low. */
    public static long getAvailableNativeMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Free memory above the system's low-memory threshold, minus the native heap in use,
        // floored at 0; e.g. availMem 500MB, threshold 100MB and native 50MB give 350MB.
        return Math.max(0, info.availMem - info.threshold - Debug.getNativeHeapAllocatedSize());
    }

    /** Bytes the Java heap may still grow by. */
    public static long getAvailableRuntimeMemory() {
        Runtime rt = Runtime.getRuntime();
        // The heap limit minus the heap in use (total minus free); e.g. max 256MB, total 64MB and
        // free 16MB give 208MB.
        return rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
    }
}
