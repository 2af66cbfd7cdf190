package com.privenex.common.dialog;

/**
 * Result of a dialog built by DlgFactory: which button was pressed (positive, negative, neutral or
 * check box, by the dialog's own meaning) and the chosen list item or id.
 */
public interface DialogListener {
    void onClickDialogItem(boolean button1, boolean button2, boolean button3, int id);
}
