/*
 * View click listener with an empty handler, so a click does nothing.
 */
package com.privenex.advertisement.adinterface.implement;

import android.view.View;

public final class MopubEmptyClickListener implements View.OnClickListener {
    public final void onClick(View view) {
    }
}
