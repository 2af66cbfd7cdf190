/*
 * Constant strings for a Kakao SDK style request: a header key, slash-terminated field prefixes
 * for building its value, the app key manifest property name, platform, URL scheme and SDK
 * version.
 */
package com.privenex.common.polink.sns.kakao.helper;

public final class CommonProtocol {

    public static final String KA_HEADER_KEY = "KA";
    public static final String KA_SDK_KEY = "sdk/";
    public static final String KA_OS_KEY = "os/";
    public static final String KA_RES_KEY = "res/";
    public static final String KA_DEVICE_KEY = "device/";
    public static final String KA_LANG_KEY = "lang/";
	
	public static final String APP_KEY_PROPERTY = "com.kakao.sdk.AppKey";
	
	public static final String OS_ANDROID = "android";
	public static final String URL_SCHEME = "https";
	public static final String SDK_VERSION = "1.0.44";
}
