package com.privenex.filemanager.driveapi;

/**
 * Counts and total size of a set of drive files.
 */
public class PoLinkFileProperty {
    public int filecount;
    public int foldercount;
    public long totalsize;
}
