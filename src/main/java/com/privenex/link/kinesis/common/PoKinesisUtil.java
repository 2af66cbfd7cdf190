/*
 * Answers whether the device has a usable network, using the per-type NetworkInfo lookups of
 * ConnectivityManager. isNetworkEnable looks at mobile, Wi-Fi, Bluetooth, WiMAX and Ethernet,
 * while isNetworkWIFIEnable looks at Wi-Fi alone. The log record task calls isNetworkEnable after
 * saving a record, to decide whether to submit right away.
 */
package com.privenex.link.kinesis.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 공통 Util 함수
 * 
 */
public class PoKinesisUtil {

    /**
     * Needs a Context whose CONNECTIVITY_SERVICE is a ConnectivityManager. A type the device does
     * not report comes back null and counts as neither available nor connected.
     */
    public static boolean isNetworkEnable(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo well = manager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
        NetworkInfo dunm = manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
        NetworkInfo etnet = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        // The availability test and the connection test are separate, so different types may meet
        // them. For example, Wi-Fi available but not connected, plus mobile connected but not
        // available, still returns true.
        if ((mobile != null && (mobile == null || mobile.isAvailable()))
                || (wifi != null && (wifi == null || wifi.isAvailable()))
                || (well != null && (well == null || well.isAvailable()))
                || (dunm != null && (dunm == null || dunm.isAvailable()))
                || (etnet != null && (etnet == null || etnet.isAvailable()))) {
            if ((mobile != null && (mobile == null || mobile.isConnected()))
                    || (wifi != null && (wifi == null || wifi.isConnected()))
                    || (well != null && (well == null || well.isConnected()))
                    || (dunm != null && (dunm == null || dunm.isConnected()))
                    || (etnet != null && (etnet == null || etnet.isConnected()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isNetworkEnable, both conditions must hold for the same Wi-Fi entry.
     */
    public static boolean isNetworkWIFIEnable(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected() && wifi.isAvailable()) {
            return true;
        }
        return false;
    }
}
