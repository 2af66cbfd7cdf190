package com.privenex.common.helpers;

/**
 * The state of a video that plays inside a slide (UxDocViewerBase.getPlayVideoStatus): the slide
 * gestures, the thumbnail panel and the ribbon's play button read it.
 */
public class EvVideoPlayerHelper {
    public enum VideoStatus {
        VIDEO_NOT_PLAYING, VIDEO_PLAYING, VIDEO_PAUSE
    }
}
