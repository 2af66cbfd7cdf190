package com.privenex.filemanager.driveapi.vmemo;

/**
 * Result of reading a voice memo file (PoVMemoFormatExecutor.getVMemoFormatData).
 */
public enum PoVMemoResult {
    SUCCESS,
    WRONG_EXT_TYPE,
    NOT_EXIST,
    INCORRECT_VALUE,
    WRONG_JSON_FORMAT_TYPE
}
