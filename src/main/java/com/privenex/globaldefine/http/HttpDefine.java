package com.privenex.globaldefine.http;

/**
 * Definitions shared by the HTTP layer: the cloud server types the app can talk to. The order of
 * PoHttpServerType is the order the server change dialog lists them in.
 */
public class HttpDefine {

    public enum PoHttpServerType {
        PRODUCTION_SERVER,
        PRE_PRODUCTION_SERVER,
        STAGING_SERVER,
        DEV_SERVER,
        VERIFY_SERVER,
        NEW_VERIFY_SERVER,
        TESTBED_SERVER,
        CUSTOM_SERVER,
        PRODUCTION_CHINA_SERVER,
        VERIFY_CHINA_SERVER,
        PRODUCTION_KT_SERVER,
        VERIFY_KT_SERVER,
        STAGING_KT_SERVER,
        INHOUSE_SERVER
    }
}
