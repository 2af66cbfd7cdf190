/*
 * Decides whether the RSS notice feed has an entry newer than the last one seen, keeping the
 * answer in shared preferences. The constructor starts an RssParser for the country-specific feed
 * URL, and OnRssParseComplete compares the first item's publish time with the stored time; when it
 * is newer, it stores that time and sets the count to 1. hasNewNotice reads that count, and
 * setOnClickNotice stores the current time and zeroes it, so afterwards only items published after
 * the click count as new.
 */
package com.privenex.service.ponotice;

import android.app.Activity;
import android.content.Context;

import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.privenex.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PoRssNewNotice implements RssParser.OnRssParseResultListener {

    public static final String NOTICE_COUNT_PREF_KEY = "NOTICE_COUNT_PREF_KEY";
    public static final String NOTICE_TIME_PREF_KEY = "NOTICE_TIME_PREF_KEY";
    private final Context mContext;

    public interface OnPoRssNoticeResultListener {
        public void OnPoRssNoticeResult(boolean hasNewItem);
    }

    private final OnPoRssNoticeResultListener mOnPoRssNoticeResultListener;

    public PoRssNewNotice(Activity activity, OnPoRssNoticeResultListener onPoRssNoticeResultListener) {

        // Only the application context is kept for later preference access; the activity itself is
        // handed to RssParser.
        mContext = activity.getApplicationContext();
        mOnPoRssNoticeResultListener = onPoRssNoticeResultListener;
        String url = PoLinkServiceUtil.getRssUrl(StringUtil.getCountryCode());
        new RssParser(activity, url, this);
    }


    @Override
    public void OnRssParseComplete(List<RssParser.RssItem> rssList) {

        // An empty list, or a first item without pubDate, ends here without calling the listener.
        if (rssList == null || rssList.size() <= 0) return;
        if (rssList.get(0).pubDate != null) {
            long compareTime = getUnixTime(rssList.get(0).pubDate);

            long oldPrefTime = PreferencesUtil.getAppPreferencesLong(mContext, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_TIME_PREF_KEY
                    , 0);
            boolean newNotice = false;
            if (compareTime > oldPrefTime) {
                PreferencesUtil.setAppPreferencesLong(mContext, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_TIME_PREF_KEY
                        , compareTime);
                PreferencesUtil.setAppPreferencesInt(mContext, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_COUNT_PREF_KEY
                        , 1);

                newNotice = true;
            }

            if (mOnPoRssNoticeResultListener != null) {
                mOnPoRssNoticeResultListener.OnPoRssNoticeResult(newNotice);
            }
        }
    }


    private long getUnixTime(String parseTime) {

        try {
            // Expects RFC 822 style dates with English day and month names and returns epoch
            // milliseconds. On a parse failure it returns 0, which is never greater than the
            // stored time (0 or a real time), so the item is not counted as new.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            long unix_seconds = dateFormat.parse(parseTime).getTime();
            return unix_seconds;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static boolean hasNewNotice(Context context) {

        int count = PreferencesUtil.getAppPreferencesInt(context, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_COUNT_PREF_KEY, 0);
        if (count > 0) {
            return true;
        }
        return false;
    }

    public static void setOnClickNotice(Context context) {

        PreferencesUtil.setAppPreferencesLong(context, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_TIME_PREF_KEY, System.currentTimeMillis());
        PreferencesUtil.setAppPreferencesInt(context, "POLink_ADMINCENTER_NOTICE_NOTICE_pref", NOTICE_COUNT_PREF_KEY, 0);
    }
}
