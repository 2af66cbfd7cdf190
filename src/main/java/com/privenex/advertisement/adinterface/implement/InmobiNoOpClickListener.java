/*
 * A click listener whose onClick does nothing, so clicks are consumed.
 */
package com.privenex.advertisement.adinterface.implement;

import android.view.View;

public final class InmobiNoOpClickListener implements View.OnClickListener {
    public final void onClick(View view) {
    }
}
