package com.privenex.office.globaldefine;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.privenex.office.globaldefine";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean REMOVE_ORANGE_SIM_CHECK = false;
    public static final boolean ENABLE_ORANGE_PRO = true;
    public static final boolean ENABLE_ORANGE_GUEST = false;
    public static final boolean ENABLE_GLOBAL_CHINA = false;
    public static final boolean SUPPORT_SET_AD_OPTION = false;
    public static final boolean SUPPORT_ADVERTISEMENT = true;
}
