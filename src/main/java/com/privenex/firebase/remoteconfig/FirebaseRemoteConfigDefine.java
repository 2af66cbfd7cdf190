/*
 * Holds remote config parameter key strings and the cache lifetime that
 * FirebaseRemoteConfigModule.fetchConfig passes to fetch.
 */
package com.privenex.firebase.remoteconfig;

public class FirebaseRemoteConfigDefine {

    public final static String STORE_BUTTON                     = "store_button";

    public final static String REWARD_AD_KIND                   = "reward_ad_kind";

    public final static String REMOVE_AD_TIME                   = "remove_ad_time";

    public final static String IS_DEV_PROJECT                   = "is_dev_project";

    public final static String IS_SHOW_ACCOUNT_PERMISSIN_POPUP  = "is_show_account_permission_popup";  //TODO: 변수 네이밍 수정 필요

    public final static String SHOW_AGREE_PUSH_POPUP            = "show_agree_push_popup";

    public final static String ONLY_CLICKABLE_CTA               = "only_clickable_cta";


    /**
     * Given in seconds, as fetch takes them, so 3600 is one hour. fetchConfig replaces it with 0
     * when developer mode is on.
     */
    public final static long CONFIG_CACHE_EXPIRATION = 3600;
}
