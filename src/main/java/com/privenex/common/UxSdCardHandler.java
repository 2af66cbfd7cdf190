package com.privenex.common;

/**
 * Told when an SD card or USB storage is mounted or removed.
 */
public interface UxSdCardHandler {
    void onSdCardStatusChanged(boolean isMounted);
}
