/*
 * Tracks a rewarded-ad grant that suppresses one kind of ad for a period, stored in the
 * REWARDED_AD_FREE_PREF preferences. Before remote config is activated, the kind and duration come
 * from the values saved by the last grant; afterwards they come from remote config.
 * setRemoveAdTime records a grant and its end time, remainRemoveAdTime checks that grant against
 * the clock, and showRemainRemoveAdTime reports it in a toast. Separate keys hold a never-again
 * flag and a dismissed-today timestamp, and resetRewardedAdData clears all of this state except
 * the never-again flag.
 */
package com.privenex.service.data;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;
import com.privenex.office.link.R;
import com.privenex.util.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RewardedAdData {
    static final String TAG = RewardedAdData.class.getSimpleName();

    /**
     * Kind codes; REMOVE_AD_ALL also satisfies a check for any single kind in remainRemoveAdTime.
     */
    public static final int REMOVE_AD_NONE = 0;
    public static final int REMOVE_AD_INTER = 100;
    public static final int REMOVE_AD_NATIVE = 200;
    public static final int REMOVE_AD_ALL = 300;

    /**
     * Before remote config is activated, returns the kind saved by the last grant. Afterwards it
     * maps the config string ignoring case, so "Native" gives REMOVE_AD_NATIVE, and any other text
     * gives REMOVE_AD_NONE.
     */
    public static int getRemoveAdKind(Context context) {
        if (FirebaseRemoteConfigModule.getInstance().isActivateFeched == false) {
            return PreferencesUtil.getAppPreferencesInt(context
                    , "REWARDED_AD_FREE_PREF"
                    , "PREF_AD_FREE_KIND"
                    , RewardedAdData.REMOVE_AD_NONE);
        } else {
            String test = FirebaseRemoteConfigModule.getInstance().getConfigValue("reward_ad_kind");
            if (test.equalsIgnoreCase("inter")) {
                return RewardedAdData.REMOVE_AD_INTER;
            } else if (test.equalsIgnoreCase("native")) {
                return RewardedAdData.REMOVE_AD_NATIVE;
            } else if (test.equalsIgnoreCase("all")) {
                return RewardedAdData.REMOVE_AD_ALL;
            }
        }
        return RewardedAdData.REMOVE_AD_NONE;
    }

    /**
     * Returns the ad-free duration in seconds, which setRemoveAdTime multiplies by 1000. A remote
     * value that is not an integer, such as "1h", is logged and yields 0.
     */
    public static int getRemoveAdTime(Context context) {
        if (FirebaseRemoteConfigModule.getInstance().isActivateFeched == false) {
            return PreferencesUtil.getAppPreferencesInt(context
                    , "REWARDED_AD_FREE_PREF"
                    , "PREF_AD_FREE_TIME"
                    , 0);
        } else {
            int result = 0;
            try {
                String remove_ad_time = FirebaseRemoteConfigModule.getInstance().getConfigValue("remove_ad_time");
                result = Integer.parseInt(remove_ad_time);
            } catch (NumberFormatException e) {
                Log.d(TAG, "RemoteConfig getRemoveAdTime : " + e);
            }
            return result;
        }
    }

    /**
     * Saves the grant as three values: the kind passed in, the current duration and the end time
     * in epoch milliseconds. Only the kind comes from the argument; the duration is read from
     * getRemoveAdTime. Example: a duration of 3600 at time T stores T + 3,600,000.
     */
    public static void setRemoveAdTime(Context context, int kind) {
        long current_time = System.currentTimeMillis();

        int add_time = getRemoveAdTime(context);

        PreferencesUtil.setAppPreferencesInt(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_KIND"
                , kind);

        PreferencesUtil.setAppPreferencesInt(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_TIME"
                , add_time);

        // The 1000L makes the multiplication long, so a large second count cannot overflow int
        // arithmetic.
        PreferencesUtil.setAppPreferencesLong(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_END_TIME"
                , current_time + add_time * 1000L);
    }

    /**
     * True only while the effective kind from getRemoveAdKind equals the requested kind or is
     * REMOVE_AD_ALL, and the saved end time is still in the future. Example: effective kind ALL, a
     * request for NATIVE and an end time one minute ahead give true. An end time of 0, from no
     * grant or a reset, always gives false.
     */
    public static boolean remainRemoveAdTime(Context context, int kind) {
        long current_time = System.currentTimeMillis();

        int target_kind = getRemoveAdKind(context);

        if (target_kind == kind || target_kind == REMOVE_AD_ALL) {
            long end_time = 0;

            end_time = PreferencesUtil.getAppPreferencesLong(context
                    , "REWARDED_AD_FREE_PREF"
                    , "PREF_AD_FREE_END_TIME"
                    , 0);

            if (end_time > 0 && end_time > current_time) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns 0 when no grant has been saved or after a reset.
     */
    public static long getRemoveAdEndTime(Context context) {
        long end_time = 0;

        end_time = PreferencesUtil.getAppPreferencesLong(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_END_TIME"
                , 0);

        return end_time;
    }

    /**
     * Shows the end time as wall-clock hours, minutes and seconds in the default time zone, not
     * the time left.
     */
    public static void showRemainRemoveAdTime(Context context) {
        long end_time = getRemoveAdEndTime(context);

        Date date = new Date(end_time);
        SimpleDateFormat hour_format = new SimpleDateFormat("HH");
        SimpleDateFormat minute_format = new SimpleDateFormat("mm");
        SimpleDateFormat second_format = new SimpleDateFormat("ss");

        String hour = hour_format.format(date);
        String minute = minute_format.format(date);
        String second = second_format.format(date);

        int kind = getRemoveAdKind(context);
        String ads_kind = null;
        if (kind == REMOVE_AD_INTER) {
            ads_kind = context.getResources().getString(R.string.rewarded_ads_interstitial);
        } else if (kind == REMOVE_AD_NATIVE) {
            ads_kind = context.getResources().getString(R.string.rewarded_ads_topdown);
        } else {
            ads_kind = context.getResources().getString(R.string.rewarded_ads_all);
        }

        // The format string receives hour, minute, second and kind label in that order, so its
        // placeholders must follow the same order.
        String time = String.format(context.getResources().getString(R.string.rewarded_ads_until_time)
                , hour
                , minute
                , second
                , ads_kind);
        Toast.makeText(context, time, Toast.LENGTH_LONG).show();
    }

    public static void setDoNotShowAgain(Context context) {
        PreferencesUtil.setAppPreferencesBool(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_DO_NOT_SHOW_AGAIN"
                , true);

    }

    public static boolean isDoNotShowAgain(Context context) {
        boolean do_not_show_again = false;

        do_not_show_again = PreferencesUtil.getAppPreferencesBool(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_DO_NOT_SHOW_AGAIN"
                , false);

        return do_not_show_again;
    }

    /**
     * Stores the current moment; isDoNotShowToday later compares its calendar day with today's.
     */
    public static void setDoNotShowToday(Context context) {
        long current_time = System.currentTimeMillis();

        PreferencesUtil.setAppPreferencesLong(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_DO_NOT_SHOW_TODAY"
                , current_time);

    }

    /**
     * Compares only the month and day fields of the saved stamp and the current time, both
     * formatted in the default time zone. A stamp of 0 means it was never set and gives false.
     */
    public static boolean isDoNotShowToday(Context context) {
        boolean do_not_show_today = false;

        Date current_date = new Date(System.currentTimeMillis());
        SimpleDateFormat month_format = new SimpleDateFormat("MM");
        SimpleDateFormat day_format = new SimpleDateFormat("dd");

        String current_month = month_format.format(current_date);
        String current_day = day_format.format(current_date);

        long do_not_show_time = PreferencesUtil.getAppPreferencesLong(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_DO_NOT_SHOW_TODAY"
                , 0);

        if (do_not_show_time > 0) {
            Date do_not_show_date = new Date(do_not_show_time);

            String do_not_show_month = month_format.format(do_not_show_date);
            String do_not_show_day = day_format.format(do_not_show_date);

            if (current_month.equals(do_not_show_month) && current_day.equals(do_not_show_day)) {
                do_not_show_today = true;
            }
        }

        return do_not_show_today;
    }

    /**
     * Zeroes the dismissed-today stamp, kind, duration and end time. The never-again flag set by
     * setDoNotShowAgain is left unchanged.
     */
    public static void resetRewardedAdData(Context context) {
        PreferencesUtil.setAppPreferencesLong(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_DO_NOT_SHOW_TODAY"
                , 0);

        PreferencesUtil.setAppPreferencesInt(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_KIND"
                , RewardedAdData.REMOVE_AD_NONE);

        PreferencesUtil.setAppPreferencesInt(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_TIME"
                , 0);

        PreferencesUtil.setAppPreferencesLong(context
                , "REWARDED_AD_FREE_PREF"
                , "PREF_AD_FREE_END_TIME"
                , 0);
    }
}
