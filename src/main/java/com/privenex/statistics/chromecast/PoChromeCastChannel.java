package com.privenex.statistics.chromecast;

import com.privenex.filemanager.FmFileItem;

/**
 * A screen that hears the cast launcher's events: cast availability, a device connected or gone,
 * the cast button pressed, and a file to open once casting is neutral again.
 */
public interface PoChromeCastChannel {
    void onCastAvailabilityChanged(boolean availability);

    void onCastDeviceConnected();

    void onCastDeviceDisConnected(String fileId, String fileName);

    void onClickChromCast();

    void excuteFileItem(Object target, FmFileItem fileItem);
}
