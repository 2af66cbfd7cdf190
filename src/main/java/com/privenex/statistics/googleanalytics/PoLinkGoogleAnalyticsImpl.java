/*
 * Sends Google Analytics hits and keeps marketing-campaign data for the app, all through static
 * state. A single tracker is built lazily with an ID chosen by installer and build flavour, and
 * screen, event and e-commerce hits go through it. Activity class names are mapped to fixed
 * labels, and only activities found in that map are reported as screens. Campaign data arrives
 * either as a URI or as a referrer string: it is parsed into one shared GACampaignParams object
 * and saved in private preferences. This lets getCampaignParams rebuild the object after the
 * in-memory copy is lost.
 */
package com.privenex.statistics.googleanalytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privenex.CommonContext;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountRegistData;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.slide.UxSlideShowActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.activity.ActNHomePOSInduce;
import com.privenex.service.activity.ActNLoginLogin;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.service.activity.ActNLoginPOSInduce;
import com.privenex.service.activity.ActNLoginRegist;
import com.privenex.service.activity.ActNLoginSNS;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.search.ActFileSearch;
import com.privenex.service.setting.ActPOSetting;
import com.privenex.service.setting.ActPOSettingAccountChangeName;
import com.privenex.service.setting.ActPOSettingAccountChangePw;
import com.privenex.service.setting.ActPOSettingAccountDevice;
import com.privenex.service.setting.ActPOSettingAccountSetting;
import com.privenex.service.setting.ActPOSettingAddressBook;
import com.privenex.service.setting.ActPOSettingAppPasscode;
import com.privenex.service.setting.ActPOSettingGeneralDoc;
import com.privenex.service.setting.ActPOSettingGeneralSync;
import com.privenex.service.setting.ActPOSettingSyncDocAutoUpload;
import com.privenex.service.setting.ActPOSettingWebView;
import com.privenex.util.PoLinkServiceUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, so the tracker, screen map and campaign data are shared by every
 * caller in the process.
 */
public class PoLinkGoogleAnalyticsImpl {

    /**
     * Created on first use by getGATracker and reused for every hit after that.
     */
    private static Tracker mTracker;

    /**
     * getTrackingId picks one of these four IDs; none of them is changed at runtime.
     */
    private static String GOOGLE_ANALYTICS_KEY_DEV         = "UA-00000000-1";
    private static String GOOGLE_ANALYTICS_KEY_DEV_LG      = "UA-00000000-4";
    private static String GOOGLE_ANALYTICS_KEY_PRODUCTION    = "UA-11111111-1";
    private static String GOOGLE_ANALYTICS_KEY_PRODUCTION_LG = "UA-11111111-3";//LG

    /**
     * Keys are fully qualified activity class names and values are the labels sent as screen
     * names; null until convertScreenName first needs it.
     */
    private static HashMap<String, String> mScreenNameMap;

    public static final String PO_GOOGLE_ANALYTICS_REFERRER_KEY = "POLink_GOOGLE_ANALYTICS_REFERRER";
    /**
     * The preferences file name is the key plus "_pref"; the file holds one entry, under
     * PO_GOOGLE_ANALYTICS_REFERRER_KEY.
     */
    public static final String PO_GOOGLE_ANALYTICS_REFERRER_PREF = PO_GOOGLE_ANALYTICS_REFERRER_KEY + "_pref";

    /**
     * Filled by getReferrerMapFromUri or setCampaignParamsFromReferrer, and reset to null by
     * clearCampaignParams.
     */
    private static PoRequestAccountRegistData.GACampaignParams mCampaignParams;

    /**
     * The package manager returns null when no installer is recorded, for example after an adb
     * install, so callers must handle null.
     */
    private static String getAppInstaller (Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    /**
     * The production IDs are used only when the installer is "com.android.vending" (Play Store);
     * the flavour check then picks between the two IDs of that group. An adb install has a null
     * installer, so it gets the matching dev ID.
     */
    private static String getTrackingId(Context context) {
        String installerString = getAppInstaller(context);
        if (installerString != null && installerString.equals("com.android.vending")) {
            if (PoLinkServiceUtil.isFlavourLGE()) {
                return GOOGLE_ANALYTICS_KEY_PRODUCTION_LG;
            } else {
                return GOOGLE_ANALYTICS_KEY_PRODUCTION;
            }
        } else {
            if (PoLinkServiceUtil.isFlavourLGE()) {
                return GOOGLE_ANALYTICS_KEY_DEV_LG;
            } else {
                return GOOGLE_ANALYTICS_KEY_DEV;
            }
        }
    }


    /**
     * Synchronized so that concurrent first calls cannot create two trackers. Automatic activity
     * tracking is turned off because screens are reported by hand through trackActivityStart.
     */
    private static synchronized Tracker getGATracker() {
        if (mTracker == null) {
            Context applicationContext = CommonContext.getApplicationContext();
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(applicationContext);
            String gaTrackingID = getTrackingId(applicationContext);
            mTracker = analytics.newTracker(gaTrackingID);
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.enableAutoActivityTracking(false);
            mTracker.setAppInstallerId(getAppInstaller(applicationContext));
        }
        return mTracker;
    }

    /**
     * Any activity missing from this map yields null from convertScreenName, and both activity
     * tracking methods then skip it.
     */
    private static void initScreenName() {
        mScreenNameMap = new HashMap<String, String>();

        /**
         * Open Activity
         */
        mScreenNameMap.put(ActNHome.class.getName()                , "파일 브라우저");
        mScreenNameMap.put(ActNHomePOSInduce.class.getName()       , "POS 설치 유도 (파일브라우저-자동)");
        mScreenNameMap.put(ActPOSInduce.class.getName()            , "POS 설치 유도 (파일브라우저/설정-수동)");
        mScreenNameMap.put(ActFileSearch.class.getName()           , "파일 브라우저 > 검색");
        /**
         * Login Activity
         */
        mScreenNameMap.put(ActNLoginMain.class.getName()            , "로그인 대기");
        mScreenNameMap.put(ActNLoginLogin.class.getName()           , "일반 로그인");
        mScreenNameMap.put(ActNLoginRegist.class.getName()          , "일반 회원가입");
        mScreenNameMap.put(ActNLoginSNS.class.getName()             , "SNS 로그인");
        mScreenNameMap.put(ActNLoginPOSInduce.class.getName()       , "POS 설치 유도 (로그인)");

        /**
         * Editor Activity
         */
        mScreenNameMap.put(UxWordEditorActivity.class.getName()     , "워드 에디터");
        mScreenNameMap.put(UxPdfViewerActivity.class.getName()      , "PDF 뷰어");
        mScreenNameMap.put(UxSheetEditorActivity.class.getName()    , "시트 에디터");
        mScreenNameMap.put(UxSlideEditorActivity.class.getName()    , "슬라이드 에디터");
        mScreenNameMap.put(UxSlideShowActivity.class.getName()      , "슬라이드 쇼");
        mScreenNameMap.put(UxTextEditorActivity.class.getName()     , "텍스트 에디터");

        /**
         * Etc
         */
        mScreenNameMap.put(ActPOSetting.class.getName()             , "앱 설정");
        mScreenNameMap.put(UxHwpEditorActivity.class.getName()      , "HWP 에디터");

        /**
         * Setting Activity
         */
        mScreenNameMap.put(ActPOSettingWebView.class.getName()      	, "앱 설정 > 공지사항/Copyright");
        mScreenNameMap.put(ActPOSettingAccountDevice.class.getName()    , "앱 설정 > 내 장치");
        mScreenNameMap.put(ActPOSettingGeneralDoc.class.getName()       , "앱 설정 > 문서");
        mScreenNameMap.put(ActPOSettingAccountSetting.class.getName()   , "앱 설정 > 계정");
        mScreenNameMap.put(ActPOSettingAccountChangeName.class.getName(), "앱 설정 > 계정 > 이름 변경");
        mScreenNameMap.put(ActPOSettingAccountChangePw.class.getName()  , "앱 설정 > 계정 > 비밀번호 변경");
        mScreenNameMap.put(ActPOSettingAppPasscode.class.getName()      , "앱 설정 > 앱 잠금");
        mScreenNameMap.put(ActPOSettingAddressBook.class.getName()      , "앱 설정 > 주소록 관리");
        mScreenNameMap.put(ActPOSettingSyncDocAutoUpload.class.getName(), "앱 설정 > 문서 자동 업로드");
        mScreenNameMap.put(ActPOSettingGeneralSync.class.getName()      , "앱 설정 > 동기화");

      }

    /**
     * Builds the map on first call, then returns the label for the class name, or null if the
     * class is not mapped.
     */
    private static String convertScreenName(String className){
        if(mScreenNameMap == null){
            initScreenName();
        }
        String screenName = mScreenNameMap.get(className);
        return screenName;
    }

    /**
     * Returns hit parameters only when the "referrer" query value contains "utm" and the URI has
     * its own utm_source. The referrer is saved, and mCampaignParams is filled, even when
     * utm_source is missing, so a caller can update campaign data without a hit being built.
     */
    private static Map<String, String> getReferrerMapFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        try {

            String referrer = uri.getQueryParameter("referrer");

            if (referrer != null && referrer.contains("utm")) {

                setReferrerPreference ( referrer);

                // These values come from the URI's own query string, not from inside the referrer
                // value.
                String utmCampaign = uri.getQueryParameter ("utm_campaign");
                String utmSource = uri.getQueryParameter ("utm_source");
                String utmMedium = uri.getQueryParameter ("utm_medium");
                String utmTerm = uri.getQueryParameter ("utm_term");
                String utmContent = uri.getQueryParameter ("utm_content");
                String gclid = uri.getQueryParameter ("gclid");
                String po = uri.getQueryParameter ("po");

                // The object is reused if it already exists, so every field is overwritten, and
                // parameters missing from this URI become null.
                if( mCampaignParams == null )
                    mCampaignParams = new PoRequestAccountRegistData.GACampaignParams ();

                mCampaignParams.setReferrer(referrer);
                mCampaignParams.setUtmCampaign(utmCampaign);
                mCampaignParams.setUtmSource(utmSource);
                mCampaignParams.setUtmMedium(utmMedium);
                mCampaignParams.setUtmTerm(utmTerm);
                mCampaignParams.setUtmContent(utmContent);
                mCampaignParams.setGclid(gclid);

                String referrerUri = uri.toString();

                if (utmSource != null) {
                    // The campaign fields are parsed again from the full URI string, which is why
                    // the original URI is passed rather than the separate values above.
                    Map<String, String> data = new HitBuilders.EventBuilder ().setCampaignParamsFromUrl (referrerUri).build ();
                    return data;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace ();
        }

        return null;
    }

    /**
     * Returns "" when nothing is saved; that value has no "utm", so setCampaignParamsFromReferrer
     * ignores it.
     */
    private static String getReferrerPreference() {
        SharedPreferences mSharedPreferences = CommonContext.getApplicationContext().getSharedPreferences(PO_GOOGLE_ANALYTICS_REFERRER_PREF, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(PO_GOOGLE_ANALYTICS_REFERRER_KEY, "");
    }

    private static void setReferrerPreference( String referrer) {
        SharedPreferences mSharedPreferences = CommonContext.getApplicationContext().getSharedPreferences(PO_GOOGLE_ANALYTICS_REFERRER_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = mSharedPreferences.edit();
        prefsPrivateEditor.putString(PO_GOOGLE_ANALYTICS_REFERRER_KEY, referrer);
        // commit writes synchronously, so the value is on disk before the method returns.
        prefsPrivateEditor.commit();
    }

    /**
     * When the in-memory object is null, for example in a new process, it is rebuilt from the
     * saved referrer. The result can still be null if no usable referrer was ever saved.
     */
    public static PoRequestAccountRegistData.GACampaignParams getCampaignParams() {
        if( mCampaignParams == null )  {
            String referrerPref = getReferrerPreference();
            setCampaignParamsFromReferrer(referrerPref);
        }

        return mCampaignParams;
    }

    /**
     * Clears the whole preferences file and the in-memory copy, so a later getCampaignParams
     * returns null until new campaign data arrives.
     */
    public static void clearCampaignParams () {
        SharedPreferences mSharedPreferences = CommonContext.getApplicationContext().getSharedPreferences(PO_GOOGLE_ANALYTICS_REFERRER_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = mSharedPreferences.edit();
        prefsPrivateEditor.clear ().commit ();

        mCampaignParams = null;
    }

    /**
     * Used only for its side effects: the referrer is saved and mCampaignParams is filled. No hit
     * is sent, unlike trackCampaign.
     */
    public static void setCampaignParamsFromUri(Uri uri) {
        Map<String, String> referrerMap = getReferrerMapFromUri (uri);
    }

    public static void setCampaignParamsFromReferrer(String referrerString) {
        // Null input, or text without "utm" such as "foo=bar", is dropped before anything is
        // saved.
        if ( referrerString == null ||(referrerString != null && ! referrerString.contains("utm") ) ) {
            return;
        }

        referrerString = referrerString.trim();
        // The trimmed string is saved before parsing, so it stays saved even if decoding fails
        // below.
        setReferrerPreference( referrerString );

        Map<String, String> params = new HashMap<String, String>();
        try {
            // A whole string that is still encoded (no raw "=") is decoded once, and then each key
            // and value is decoded after splitting. For example, "utm_source=google&utm_medium=cpc" gives {utm_source=google,
            // utm_medium=cpc}. A part with no "=" maps to "", and in "a=b=c" only "b" is kept as
            // the value.
            if (!referrerString.contains("=")) {
                referrerString = URLDecoder.decode (referrerString, "UTF-8");
            }

            for (String param : referrerString.split ("&")) {
                String pair[] = param.split ("=");
                String key = URLDecoder.decode (pair[0], "UTF-8");
                String value = "";
                if (pair.length > 1) {
                    value = URLDecoder.decode (pair[1], "UTF-8");
                }
                // If a key repeats, the last value wins: "utm_source=a&utm_source=b" leaves "b".
                params.put (key, value);
            }

            // Keys that are absent give null, and the setters below store that null.
            String utmCampaign = params.get("utm_campaign");
            String utmSource = params.get("utm_source");
            String utmMedium = params.get("utm_medium");
            String utmTerm = params.get("utm_term");
            String utmContent = params.get("utm_content");
            String gclid = params.get("gclid");

            Log.d("POLINK_GA", "Found referrer : " + referrerString );
            Log.d("POLINK_GA", "receive utm_campaign : " + utmCampaign );
            Log.d("POLINK_GA", "receive utm_source : " + utmSource );
            Log.d("POLINK_GA", "receive utm_medium : " + utmMedium );
            Log.d("POLINK_GA", "receive utm_term : " + utmTerm );
            Log.d("POLINK_GA", "receive utm_content : " + utmContent );
            Log.d("POLINK_GA", "receive gclid : " + gclid );

            if( mCampaignParams == null )
                mCampaignParams = new PoRequestAccountRegistData.GACampaignParams ();

            mCampaignParams.setReferrer(referrerString);
            mCampaignParams.setUtmCampaign(utmCampaign);
            mCampaignParams.setUtmSource(utmSource);
            mCampaignParams.setUtmMedium(utmMedium);
            mCampaignParams.setUtmTerm(utmTerm);
            mCampaignParams.setUtmContent(utmContent);
            mCampaignParams.setGclid(gclid);
        } catch (Exception e) {
            e.printStackTrace ();
        }

    }

    /**
     * Does nothing unless the intent carries a data URI. A hit is sent only when
     * getReferrerMapFromUri returns campaign parameters.
     */
    public static void trackCampaign(Intent intent) {
        if( intent == null)
            return;

        Uri uri = intent.getData();
        if (uri == null)
            return;

        Map<String, String> referrerMap = getReferrerMapFromUri(uri);
        if (referrerMap != null) {
            Tracker tracker = getGATracker();
            tracker.send(referrerMap);
        }
    }

    /**
     * Call from the activity's start path and pair it with trackActivityStop. Unmapped activities
     * are logged and send nothing.
     */
    public static void trackActivityStart(Activity activity) {
        String className = activity.getClass().getName();
        String screenName = convertScreenName(className);

        if(TextUtils.isEmpty(screenName)){
            Log.d("GA", "ignore tracking IN = className ["+className+"]");
            return;
        }

        Log.d("GA", "tracking IN = screenName ["+screenName+"]");

        // The screen name is set on the shared tracker before sending, because the screen-view hit
        // reads the tracker's current screen name. The name also stays attached to later hits
        // until it is cleared.
        getGATracker().setScreenName(screenName);
        getGATracker().send(new HitBuilders.AppViewBuilder().build());

    }

    /**
     * Sends no hit; it only clears the tracker's screen name. For unmapped activities the current
     * screen name is left as it is.
     */
    public static void trackActivityStop(Activity activity) {
        String className = activity.getClass().getName();
        String screenName = convertScreenName(className);

        if(TextUtils.isEmpty(screenName)){
            Log.d("GA", "ignore tracking OUT = className ["+className+"]");
            return;
        }

        Log.d("GA", "tracking OUT = screenName ["+screenName+"]");

        getGATracker().setScreenName(null);
    }

    /**
     * A null value is sent as 0, so the event always carries a numeric value.
     */
    public static void trackEvent (String category, String action, String label, Long value) {
        Map<String,String> event = new HitBuilders.EventBuilder ()
                .setCategory (category)
                .setAction (action)
                .setLabel (label)
                .setValue ( ( value == null ) ? 0 : value )
                .build ();

        Tracker tracker = getGATracker ();
        tracker.send(event);
    }

    /**
     * Sends a transaction hit; its items are sent separately through trackEcommerceItem under the
     * same transaction ID.
     */
    public static void trackEcommerceTransaction (String transactionId, String affiliation, double revenue, double tax, double shipping, String currencyCode) {
        Map<String, String> transaction = new HitBuilders.TransactionBuilder()
                .setTransactionId(transactionId)
                .setAffiliation(affiliation)
                .setRevenue(revenue)
                .setTax(tax)
                .setShipping(shipping)
                .setCurrencyCode(currencyCode)
                .build();

        Tracker tracker = getGATracker ();
        tracker.send(transaction);
    }

    /**
     * Sends one item hit, which is linked to its transaction only through the transactionId shared
     * with trackEcommerceTransaction.
     */
    public static void trackEcommerceItem (String transactionId, String name, String sku, String category, double price, long quantity, String currencyCode) {
        Map<String, String> item = new HitBuilders.ItemBuilder()
                .setTransactionId(transactionId)
                .setName(name)
                .setSku(sku)
                .setCategory(category)
                .setPrice(price)
                .setQuantity(quantity)
                .setCurrencyCode(currencyCode)
                .build();

        Tracker tracker = getGATracker ();
        tracker.send(item);
    }

}
