package com.privenex.common.dialog;

/**
 * Result of a text input dialog built by DlgFactory: which button was pressed and the text typed.
 */
public interface InputDialogListener {
    void onInputResult(boolean positive, boolean negative, String text);
}
