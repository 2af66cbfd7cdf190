/*
 * Click listener that does nothing on click and reads nothing from the view.
 */
package com.privenex.advertisement.adinterface.implement;

import android.view.View;

public final class MopubNoActionClickListener implements View.OnClickListener {
    public final void onClick(View view) {
    }
}
