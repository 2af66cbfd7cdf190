/*
 * Holds store product IDs and prefixes, the market link prefix, the build Type and the OS name
 * prefix, on top of DefaultServiceConstants.
 */
package com.privenex;

public class ServiceConstants extends DefaultServiceConstants {

    public static final String SKU_PREFIX_PRO = "com.privenex.office.link.pro.";
    public static final String SKU_PREFIX_SMART = "com.privenex.office.link.smart.";
    public static final String SKU_PREFIX_REMOVE_ADS = "com.privenex.office.link.remove.ads";

    public static final String SKU_REMOVE_ADS_DISCOUNT = "com.privenex.office.link.remove.ads.discount";
    public static final String SKU_LG_REMOVE_ADS_DISCOUNT = "com.privenex.office.link.lg.remove.ads.discount";

    /**
     * A package name is appended to this prefix to form a store details link.
     */
    public static final String MARKET_BASE_URL = "market://details?id=";

    /**
     * Fixed to GLOBAL for this build.
     */
    public static final Type type = Type.GLOBAL;
    private static final String OSNAME_PREFIX = "android";

    public static String getOsNamePrefix() {
        return OSNAME_PREFIX;
    }

}
