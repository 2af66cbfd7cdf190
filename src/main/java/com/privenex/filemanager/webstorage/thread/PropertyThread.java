package com.privenex.filemanager.webstorage.thread;

/**
 * Gathering the properties (counts and size) of files.
 */
public class PropertyThread {
    /**
     * Receives the result: folder count, file count, total size.
     */
    public interface OnPropertyDataListener {
        void setData(int folderCount, int fileCount, long totalSize);
    }
}
