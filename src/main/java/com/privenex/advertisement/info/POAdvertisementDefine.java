/*
 * Holds the shared constants of the advertisement layer: timing windows in milliseconds,
 * per-vendor unit, placement and app id strings, three enums and two nested groups of preference
 * names. Nothing here keeps state or does work beyond returning enum descriptions. Other code
 * reads the values directly; for example, POADInterfaceFactory switches on AdVendor, and
 * POAdvertisementInfo.Builder takes an AdType. Id strings are grouped by vendor, and most vendors
 * pair each placement with an LG_ prefixed variant; the BIDDING and SECOND groups carry extra FAN
 * placements.
 */
package com.privenex.advertisement.info;

public class POAdvertisementDefine {

    /**
     * Computed in int arithmetic and then widened to long: 1000 * 60 * 60 * 24 = 86,400,000 ms,
     * below the int limit of 2,147,483,647. A span 25 times longer written the same way would
     * overflow before widening, so larger windows need a long literal.
     */
    public final static long AD_GROUP_INFO_DELAY_TIME = 1000 * 60 * 60 * 24; //24Hours

    /**
     * 10 * 1000 = 10,000 ms. Every duration in this class is in milliseconds.
     */
    public final static long AD_NO_FILL_REQUEST_LOCK_TIME = 10 * 1000; //10 seconds

    /**
     * 10 * 1000 * 60 = 600,000 ms, one 144th of the 86,400,000 ms window on the next line. The two
     * constants share the interstitial show-count name and differ only by the VERIFY_SERVER
     * suffix.
     */
    public static final long AD_INTERSTITIAL_SHOW_COUNT_INIT_TIME_VERIFY_SERVER = 10 * 1000 * 60;  //10분
    public static final long AD_INTERSTITIAL_SHOW_COUNT_INIT_TIME = 1000 * 60 * 60 * 24; //24시간

    /**
     * The numeric suffix counts minutes except on this _30_SEC variant. For example, 240 * 1000 =
     * 240,000 ms is 4 minutes, 900,000 ms is 15 minutes and 1,800,000 ms is 30 minutes, so _30 and
     * _30_SEC differ by a factor of 60.
     */
    public static final long AD_MAX_CACHE_TIME_30_SEC = 30 * 1000;
    public static final long AD_MAX_CACHE_TIME_4 = 240 * 1000;
    public static final long AD_MAX_CACHE_TIME_15 = 900 * 1000;
    public static final long AD_MAX_CACHE_TIME_30 = 1800 * 1000;

    /**
     * Apart from the test id, every AdMob placement here has both a plain constant and an LG_
     * prefixed constant with its own value, so choosing an id means picking the variant as well as
     * the placement.
     */
    public static final String ADMOB_TEST_AD_UNIT_ID 		       = "ca-app-pub-3940256099942544/2247696110";
    public static final String ADMOB_MY_POLARIS_DRIVE_TOP          = "YOUR_ADMOB_MY_POLARIS_DRIVE_TOP_UNIT_ID";
    public static final String ADMOB_INTERSTITIAL                  = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String ADMOB_LG_MY_POLARIS_DRIVE_TOP       = "YOUR_ADMOB_LG_MY_POLARIS_DRIVE_TOP_UNIT_ID";
    public static final String ADMOB_LG_INTERSTITIAL               = "YOUR_ADMOB_LG_INTERSTITIAL_UNIT_ID";
    public static final String ADMOB_LG_SETTING                    = "YOUR_ADMOB_LG_SETTING_UNIT_ID";
    public static final String ADMOB_LG_OPEN_DOCUMENT_ALLTIME      = "YOUR_ADMOB_LG_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
    public static final String ADMOB_OPEN_DOCUMENT_ALLTIME         = "YOUR_ADMOB_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
    public static final String ADMOB_LG_DOC_MENU                   = "YOUR_ADMOB_LG_DOC_MENU_UNIT_ID";
    public static final String ADMOB_DOC_MENU                      = "YOUR_ADMOB_DOC_MENU_UNIT_ID";
    public static final String ADMOB_LG_EXIT_DIALOG                = "YOUR_ADMOB_LG_EXIT_DIALOG_UNIT_ID";
    public static final String ADMOB_EXIT_DIALOG                   = "YOUR_ADMOB_EXIT_DIALOG_UNIT_ID";
    public static final String ADMOB_REWARDED                      = "YOUR_ADMOB_REWARDED_UNIT_ID";
    public static final String ADMOB_REWARDED_ADFREE               = "YOUR_ADMOB_REWARDED_ADFREE_UNIT_ID";
    public static final String ADMOB_LG_REWARDED                   = "YOUR_ADMOB_LG_REWARDED_UNIT_ID";
    public static final String ADMOB_LG_REWARDED_ADFREE            = "YOUR_ADMOB_LG_REWARDED_ADFREE_UNIT_ID";
    public static final String ADMOB_SETTING                       = "YOUR_ADMOB_SETTING_UNIT_ID";

    /**
     * Two further AdMob units outside the plain/LG_ pairing, each with a single value.
     */
    public static final String ADMOB_SENDANYWHERE_RECEIVE          = "YOUR_ADMOB_SENDANYWHERE_RECEIVE_UNIT_ID";
    public static final String ADMOB_SENDANYWHERE_SEND             = "YOUR_ADMOB_SENDANYWHERE_SEND_UNIT_ID";

    /**
     * The only CAULY constant. AdVendor.CAULY has no case in POADInterfaceFactory, so that vendor
     * yields the dummy implementation there.
     */
    public static final String CAULY_PO_SAMPLE_APPCODE             = "CAULY";

    /**
     * Apart from FAN_APP_ID, each FAN placement listed in this block has an LG_ counterpart:
     * banner, interstitial, setting, open-document, exit dialog, doc menu and drive top.
     */
    public static final String FAN_APP_ID                          = "YOUR_FAN_APP_ID";
    public static final String FAN_BANNER                          = "YOUR_FAN_BANNER_PLACEMENT_ID";
    public static final String FAN_INTERSTITIAL                    = "YOUR_FAN_INTERSTITIAL_PLACEMENT_ID";
    public static final String FAN_SETTING                         = "YOUR_FAN_SETTING_PLACEMENT_ID";
    public static final String FAN_OPEN_DOCUMENT_ALLTIME           = "YOUR_FAN_OPEN_DOCUMENT_ALLTIME_PLACEMENT_ID";
    public static final String FAN_EXIT_DIALOG                     = "YOUR_FAN_EXIT_DIALOG_PLACEMENT_ID";
    public static final String FAN_DOC_MENU                        = "YOUR_FAN_DOC_MENU_PLACEMENT_ID";
    public static final String FAN_MY_POLARIS_DRIVE_TOP            = "YOUR_FAN_MY_POLARIS_DRIVE_TOP_PLACEMENT_ID";
    public static final String FAN_LG_BANNER                       = "YOUR_FAN_LG_BANNER_PLACEMENT_ID";
    public static final String FAN_LG_INTERSTITIAL                 = "YOUR_FAN_LG_INTERSTITIAL_PLACEMENT_ID";
    public static final String FAN_LG_SETTING                      = "YOUR_FAN_LG_SETTING_PLACEMENT_ID";
    public static final String FAN_LG_OPEN_DOCUMENT_ALLTIME        = "YOUR_FAN_LG_OPEN_DOCUMENT_ALLTIME_PLACEMENT_ID";
    public static final String FAN_LG_DOC_MENU                     = "YOUR_FAN_LG_DOC_MENU_PLACEMENT_ID";
    public static final String FAN_LG_EXIT_DIALOG                  = "YOUR_FAN_LG_EXIT_DIALOG_PLACEMENT_ID";
    public static final String FAN_LG_MY_POLARIS_DRIVE_TOP         = "YOUR_FAN_LG_MY_POLARIS_DRIVE_TOP_PLACEMENT_ID";

    /**
     * Bidding placements have no LG_ variants, and the open-document placement appears twice, as
     * the original and a _NEW id. AdVendor.FANBIDDING exists, but the factory has no case for it.
     */
    public static final String FAN_BIDDING_EXIT_DIALOG             = "YOUR_FAN_BIDDING_EXIT_DIALOG_PLACEMENT_ID";
    public static final String FAN_BIDDING_OPEN_DOCUMENT_ALLTIME   = "YOUR_FAN_BIDDING_OPEN_DOCUMENT_ALLTIME_PLACEMENT_ID";
    public static final String FAN_BIDDING_MY_POLARIS_DRIVE_TOP    = "YOUR_FAN_BIDDING_MY_POLARIS_DRIVE_TOP_PLACEMENT_ID";
    public static final String FAN_BIDDING_INTERSTITIAL            = "YOUR_FAN_BIDDING_INTERSTITIAL_PLACEMENT_ID";
    public static final String FAN_BIDDING_BANNER                  = "YOUR_FAN_BIDDING_BANNER_PLACEMENT_ID";
    public static final String FAN_BIDDING_OPEN_DOCUMENT_ALLTIME_NEW = "YOUR_FAN_BIDDING_OPEN_DOCUMENT_ALLTIME_NEW_PLACEMENT_ID";  //NEW

    /**
     * Unlike the FAN block, LG_ variants exist here only for interstitial, exit dialog,
     * open-document and drive top. DOC_MENU has no LG_ form, and there are no banner or setting
     * ids.
     */
    public static final String FAN_SECOND_EXIT_DIALOG              = "YOUR_FAN_SECOND_EXIT_DIALOG_PLACEMENT_ID";
    public static final String FAN_SECOND_INTERSTITIAL             = "YOUR_FAN_SECOND_INTERSTITIAL_PLACEMENT_ID";
    public static final String FAN_SECOND_DOC_MENU                 = "YOUR_FAN_SECOND_DOC_MENU_PLACEMENT_ID";
    public static final String FAN_SECOND_LG_INTERSTITIAL          = "YOUR_FAN_SECOND_LG_INTERSTITIAL_PLACEMENT_ID";
    public static final String FAN_SECOND_LG_EXIT_DIALOG           = "YOUR_FAN_SECOND_LG_EXIT_DIALOG_PLACEMENT_ID";
    public static final String FAN_SECOND_LG_OPEN_DOCUMENT_ALLTIME = "YOUR_FAN_SECOND_LG_OPEN_DOCUMENT_ALLTIME_PLACEMENT_ID";
    public static final String FAN_SECOND_LG_MY_POLARIS_DRIVE_TOP  = "YOUR_FAN_SECOND_LG_MY_POLARIS_DRIVE_TOP_PLACEMENT_ID";
    public static final String FAN_SECOND_MY_POLARIS_DRIVE_TOP     = "YOUR_FAN_SECOND_MY_POLARIS_DRIVE_TOP_PLACEMENT_ID";
    public static final String FAN_SECOND_OPEN_DOCUMENT_ALLTIME    = "YOUR_FAN_SECOND_OPEN_DOCUMENT_ALLTIME_PLACEMENT_ID";

    /**
     * DFP ids come without LG_ variants; the block includes a rewarded video unit that the other
     * vendors' blocks name differently.
     */
    public static final String DFP_TEST_AD_UNIT_ID                 = "YOUR_DFP_TEST_AD_UNIT_ID";
    public static final String DFP_BANNER                          = "YOUR_DFP_BANNER_UNIT_ID";
    public static final String DFP_DOC_MENU                        = "YOUR_DFP_DOC_MENU_UNIT_ID";
    public static final String DFP_EXIT_DIALOG                     = "YOUR_DFP_EXIT_DIALOG_UNIT_ID";
    public static final String DFP_INTERSTITIAL                    = "YOUR_DFP_INTERSTITIAL_UNIT_ID";
    public static final String DFP_MY_POLARIS_DRIVE_TOP            = "YOUR_DFP_MY_POLARIS_DRIVE_TOP_UNIT_ID";
    public static final String DFP_OPEN_DOCUMENT_ALLTIME           = "YOUR_DFP_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
    /**
     * STYLE_A and STYLE_B hold exactly the same string as DFP_OPEN_DOCUMENT_ALLTIME, so all three
     * constants resolve to one unit id.
     */
    public static final String DFP_OPEN_DOCUMENT_ALLTIME_STYLE_A   = "YOUR_DFP_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
    public static final String DFP_OPEN_DOCUMENT_ALLTIME_STYLE_B   = "YOUR_DFP_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
    public static final String DFP_REWARDED_VIDEO                  = "YOUR_DFP_REWARDED_VIDEO_UNIT_ID";
    /**
     * DFP_SETTING holds the same string as DFP_MY_POLARIS_DRIVE_TOP, so these two placements share
     * a unit id.
     */
    public static final String DFP_SETTING                         = "YOUR_DFP_MY_POLARIS_DRIVE_TOP_UNIT_ID";

    /**
     * Five MoPub placements (drive top, interstitial, open-document, exit dialog, banner), each
     * with a plain and an LG_ constant.
     */
    public static final String MOPUB_MY_POLARIS_DRIVE_TOP          = "YOUR_MOPUB_MY_POLARIS_DRIVE_TOP_UNIT_ID";
    public static final String MOPUB_INTERSTITIAL                  = "YOUR_MOPUB_INTERSTITIAL_UNIT_ID";
    public static final String MOPUB_LG_MY_POLARIS_DRIVE_TOP       = "YOUR_MOPUB_LG_MY_POLARIS_DRIVE_TOP_UNIT_ID";
    public static final String MOPUB_LG_INTERSTITIAL               = "YOUR_MOPUB_LG_INTERSTITIAL_UNIT_ID";
    public static final String MOPUB_OPEN_DOCUMENT_ALLTIME         = "YOUR_MOPUB_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
    public static final String MOPUB_LG_OPEN_DOCUMENT_ALLTIME      = "YOUR_MOPUB_LG_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
    public static final String MOPUB_EXIT_DIALOG                   = "YOUR_MOPUB_EXIT_DIALOG_UNIT_ID";
    public static final String MOPUB_LG_EXIT_DIALOG                = "YOUR_MOPUB_LG_EXIT_DIALOG_UNIT_ID";
    public static final String MOPUB_LG_BANNER                     = "YOUR_MOPUB_LG_BANNER_UNIT_ID";
    public static final String MOPUB_BANNER                        = "YOUR_MOPUB_BANNER_UNIT_ID";

    /**
     * IronSource names keep the INTERSITITIAL spelling as written. Only one placement name is
     * defined here, while the keys come in plain and LG_ form.
     */
    public static final String IRON_INTERSITITIAL                  = "YOUR_IRONSOURCE_APP_KEY";
    public static final String IRON_INTERSITITIAL_PLACEMENTNAME    = "DefaultInterstitial";
    public static final String IRON_LG_INTERSITITIAL               = "YOUR_IRONSOURCE_LG_APP_KEY";

    /**
     * Game ids come in plain and LG_ form.
     */
    public static final String UNITY_GAME_ID                       = "YOUR_UNITY_GAME_ID";
    public static final String UNITY_LG_GAME_ID                    = "YOUR_UNITY_LG_GAME_ID";
    /**
     * The two placement ids are fixed literals with no LG_ variant.
     */
    public static final String UNITY_INTERSTITIAL_PLACEMENT_ID     = "video";
    public static final String UNITY_REWARDED_PLACEMENT_ID         = "rewardedVideo";

    /**
     * One account id plus four placements (exit dialog, file browser, edit banner, interstitial),
     * each with an LG_ counterpart.
     */
    public static final String INMOBI_ACCOUNT_ID                   = "YOUR_INMOBI_ACCOUNT_ID";
    public static final String INMOBI_EXIT_DIALOG                  = "YOUR_INMOBI_EXIT_DIALOG_PLACEMENT_ID";
    public static final String INMOBI_FILE_BROWSER                 = "YOUR_INMOBI_FILE_BROWSER_PLACEMENT_ID";
    public static final String INMOBI_EDIT_BANNER                  = "YOUR_INMOBI_EDIT_BANNER_PLACEMENT_ID";
    public static final String INMOBI_INTERSTITIAL                 = "YOUR_INMOBI_INTERSTITIAL_PLACEMENT_ID";
    public static final String INMOBI_LG_EXIT_DIALOG               = "YOUR_INMOBI_LG_EXIT_DIALOG_PLACEMENT_ID";
    public static final String INMOBI_LG_FILE_BROWSER              = "YOUR_INMOBI_LG_FILE_BROWSER_PLACEMENT_ID";
    public static final String INMOBI_LG_EDIT_BANNER               = "YOUR_INMOBI_LG_EDIT_BANNER_PLACEMENT_ID";
    public static final String INMOBI_LG_INTERSTITIAL              = "YOUR_INMOBI_LG_INTERSTITIAL_PLACEMENT_ID";

    /**
     * One app id and two zone ids, with no LG_ variants. ADCOLONY_INTERSTITIAL_ZONE_IDS is plural
     * in name but holds a single string.
     */
    public static final String ADCOLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
    public static final String ADCOLONY_INTERSTITIAL_ZONE_IDS = "YOUR_ADCOLONY_INTERSTITIAL_ZONE_ID";
    public static final String ADCOLONY_REWARDED_ZONE_ID = "YOUR_ADCOLONY_REWARDED_ZONE_ID";

    /**
     * AdPopcorn placements have no LG_ variants.
     */
    public static final String ADPOPCORN_INTERSTITIAL    = "YOUR_ADPOPCORN_INTERSTITIAL_PLACEMENT_ID";
    public static final String ADPOPCORN_SETTING         = "YOUR_ADPOPCORN_SETTING_PLACEMENT_ID";
    public static final String ADPOPCORN_EXIT_DIALOG     = "YOUR_ADPOPCORN_EXIT_DIALOG_PLACEMENT_ID";
    public static final String ADPOPCORN_DOC_MENU        = "YOUR_ADPOPCORN_DOC_MENU_PLACEMENT_ID";
    /**
     * Holds the same string as ADPOPCORN_SETTING, so the drive-top and setting placements share
     * one id.
     */
    public static final String ADPOPCORN_MY_POLARIS_DRIVE_TOP    = "YOUR_ADPOPCORN_SETTING_PLACEMENT_ID";
    public static final String ADPOPCORN_OPEN_DOCUMENT_ALLTIME   = "YOUR_ADPOPCORN_OPEN_DOCUMENT_ALLTIME_PLACEMENT_ID";

    /**
     * POAdvertisementDefine.java
     *
     * 광고 벤더 정의
     */
    public enum AdVendor {

        /**
         * Only ADMOB, FAN, FAN_SECOND, DFP, MOPUB, IRONSOURCE, UNITY, INMOBI, ADCOL and ADPOP get
         * their own implementation in POADInterfaceFactory. DUMMY, UNKNOWN and the remaining
         * constants fall through to POAdvertisementImpDummy there.
         */
        DUMMY,
        UNKNOWN,
        ADMOB,
        CAULY,
        FAN,
        FAN_SECOND,
        DFP,
        MOPUB,
        IRONSOURCE,
        VUNGLE,
        APPLOVIN,
        SMAATO,
        UNITY,
        INMOBI,
        FANBIDDING,
        ADCOL,
        ADPOP
    }

    /**
     * POAdvertisementDefine.java
     *
     * 광고 error 타입들 정의
     */
    public enum AdErrorResult {
        /**
         * OK and NON_CHARGEABLE_AD are results rather than failures, and their labels tell a paid
         * ad from a free one. Every later constant is a failure reason. USER_CANCEL and
         * LAYOUT_ERROR carry English labels, while the rest are mostly Korean.
         */
        OK("유료 광고"),
        NON_CHARGEABLE_AD("무료 광고"),
        NO_FILLED_AD("광고 없음"),
        APP_CODE_INVAILID("app code 불일치"),
        SERVER_ERROR("서버 에러"),
        SDK_ERROR("SDK 에러"),
        NOT_ALLOWED_MINIMUM_INTERVAL("최소 요청 주기 미달"),
        INTERNAL_ERROR("광고 네트워크 내부 에러"),
        INVALID_REQUEST("잘못된 요청"),
        NETWORK_ERROR("네트워크 접속 에러"),
        UNKNOWN_ERROR("알수 없는 에러"),
        MEDIATION_ERROR("미디에이션 error"),
        NOT_IMPLEMENT_ERROR("구현 X"),
        USER_CANCEL("CANCELED"),
        LAYOUT_ERROR("LAYOUT_ERROR"),
        TIMEOUT_ERROR("서버 타임 아웃")
        ;

        /**
         * Assigned only by the constructor, and no method of the enum changes it, so each constant
         * keeps the label it was declared with.
         */
        private String mDescription;

        AdErrorResult(String description) {
            this.mDescription = description;
        }

        /**
         * Returns the declared label unchanged. It is never null, because every constant passes a
         * string literal.
         */
        public String getDescription() {
            return this.mDescription;
        }
    }

    /**
     * POAdvertisementDefine.java
     *
     * Ads Type Enum
     */
    public enum AdType {
        /**
         * Kind of placement an ad serves. POAdvertisementInfo.Builder requires one, and
         * POAdvertisementInfo.getAdType returns it. NONE is the only value that names no placement
         * or format.
         */
        NATIVE_MY_POLARIS_DRIVE,
        NATIVE_HOME_CARD,
        NATIVE_EDITOR_ALLTIME,
        NATIVE_CLOSE_DIALOG,
        INTERSTITIAL,
        REWARDED_VIDEO,
        REWARDED_VIDEO_ADFREE,
        BANNER,
        NATIVE_SETTING,
        NATIVE_DOC_MENU,
        NONE
    }

    /**
     * A non-static inner class used only as a namespace. Its members are compile-time constants,
     * so they are read as POAdvertisementDefine.PoAdPreferenceKey.X without creating any instance.
     */
    public class PoAdPreferenceKey{
        public static final String AD_INFO_KEY                                      = "ad_info_key";
        public static final String AD_INFO_LIST                                     = "ad_info_list";
        public static final String AD_IS_OBTAIN_REWARDED_PDF_EXPORT                 = "ad_is_obtain_rewarded_pdf_export";
        /**
         * The Java name says FIRST_SUCCESS_TIME, but the string is
         * ad_daily_interstitial_show_time. A lookup by this key matches on the string, so the
         * value, not the name, decides which entry is read.
         */
        public static final String AD_DAILY_INTERSTITIAL_FIRST_SUCCESS_TIME         = "ad_daily_interstitial_show_time";
        public static final String AD_DAILY_INTERSTITIAL_SHOW_COUNT                 = "ad_daily_interstitial_show_count";
        public static final String AD_REWARDED_PASSCODE                             = "ad_rewarded_passcode";
        public static final String AD_REWARDED_CURRENT_DAILY_SHOW_COUNT             = "ad_rewarded_current_daily_show_count";
        public static final String AD_REWARDED_LAST_SHOW_TIME                       = "ad_rewarded_last_show_time";
    }

    /**
     * Store names, kept apart from the entry keys above. Like PoAdPreferenceKey, this class holds
     * only constants and needs no instance.
     */
    public class PoADPreferenceName{
        public static final String AD_INTERSTITIAL_PREF                             = "ad_interstitial_pref";
        public static final String AD_REWARDED_PDF_EXPORT_PREF                      = "ad_rewarded_pdf_export_pref";
        public static final String AD_REWARDED_PASSCODE_PREF                        = "ad_rewarded_passcode_pref";
        public static final String AD_NO_FILL_DATA_PREF                             = "ad_no_fill_data_pref";
    }
}
