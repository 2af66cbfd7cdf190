package com.privenex.office.link.appcompat;

import android.content.DialogInterface;

/**
 * A dialog whose button listeners decide whether a click closes it.
 */
public interface AppCompatDialogInterface extends DialogInterface {

    interface AppCompatOnClickListener {
        /**
         * @return true to keep the dialog open, false to let the click dismiss it.
         */
        boolean onClick(AppCompatDialogInterface dialog, int which);
    }
}
