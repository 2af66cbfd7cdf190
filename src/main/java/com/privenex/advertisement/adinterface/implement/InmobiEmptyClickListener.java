/*
 * Click listener whose onClick ignores the clicked view and takes no action.
 */
package com.privenex.advertisement.adinterface.implement;

import android.view.View;

public final class InmobiEmptyClickListener implements View.OnClickListener {
    public final void onClick(View view) {
    }
}
