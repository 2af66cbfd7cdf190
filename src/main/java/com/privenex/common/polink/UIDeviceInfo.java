package com.privenex.common.polink;

/**
 * One device signed in to the account, as the device lists show it. Mobile devices and PCs are
 * counted against separate limits.
 */
public class UIDeviceInfo {
    private final String mDeviceId;
    private final String mDeviceName;
    private final long mLastAccessTime;
    private final boolean mRequester;
    private final String mDeviceType;
    private boolean mChecked;

    /**
     * @param deviceId       the server's id of the device (number or text)
     * @param lastAccessTime seconds since the epoch
     * @param requester      whether this is the device asking (true, "true", "Y" or "1")
     * @param deviceType     ANDROID_PHONE, ANDROID_TABLET, FIRE_PHONE, FIRE_TABLET, APPLE_IPHONE,
     *                       APPLE_IPAD, PC_AGENT, PC_OFFICE, MAC, WEB, MOBILE_WEB
     */
    public UIDeviceInfo(Object deviceId, String deviceName, long lastAccessTime, Object requester, String deviceType) {
        mDeviceId = deviceId == null ? "" : String.valueOf(deviceId);
        mDeviceName = deviceName;
        mLastAccessTime = lastAccessTime;
        String r = String.valueOf(requester);
        mRequester = r.equalsIgnoreCase("true") || r.equalsIgnoreCase("Y") || r.equals("1");
        mDeviceType = deviceType == null ? "" : deviceType;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public long getLastAccessTime() {
        return mLastAccessTime;
    }

    public boolean isRequester() {
        return mRequester;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    /** Phones and tablets (including the mobile web); PCs, Macs and the web are not. */
    public boolean isMobileType() {
        return mDeviceType.startsWith("ANDROID") || mDeviceType.startsWith("FIRE") || mDeviceType.startsWith("APPLE")
                || mDeviceType.equalsIgnoreCase("MOBILE_WEB");
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
