package com.privenex.filemanager.driveapi.vmemo;

/**
 * A voice memo as found in the cache: its voice id, whether a transcript was made, and the cached
 * recording and transcript (null when not cached).
 */
public class PoVMemoFormatData {
    public String voiceId;
    public boolean isConvertText;
    public String voiceCacheFilePath;
    public String textCacheFilePath;
}
