package com.privenex.service.device.data;

/**
 * The user's device limits: how many devices may stay connected in all, and of each kind.
 */
public class PoUserDeviceInfo {
    public int totalLimit;
    public int mobileLimit;
    public int pcLimit;
}
