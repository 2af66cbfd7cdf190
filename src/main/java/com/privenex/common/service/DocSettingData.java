package com.privenex.common.service;

/**
 * How a drive document was last viewed: its read position, zoom rate and zoom mode (-1 when not
 * known).
 */
public class DocSettingData {
    private int mReadPosition = -1;
    private int mZoomRate = -1;
    private int mZoomMode = -1;

    public int getReadPosition() {
        return mReadPosition;
    }

    public void setReadPosition(int readPosition) {
        mReadPosition = readPosition;
    }

    public int getZoomRate() {
        return mZoomRate;
    }

    public void setZoomRate(int zoomRate) {
        mZoomRate = zoomRate;
    }

    public int getZoomMode() {
        return mZoomMode;
    }

    public void setZoomMode(int zoomMode) {
        mZoomMode = zoomMode;
    }
}
