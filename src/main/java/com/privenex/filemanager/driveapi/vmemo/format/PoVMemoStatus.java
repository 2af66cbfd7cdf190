package com.privenex.filemanager.driveapi.vmemo.format;

/**
 * The server's state of a voice memo's transcription; the server sends the index.
 */
public enum PoVMemoStatus {
    UnChecked,
    Converting,
    Complete,
    Fail
}
