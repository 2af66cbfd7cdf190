/*
 * Data binding converts a Boolean to an Int wherever one is expected: true gives VISIBLE, false
 * gives GONE.
 */
package com.privenex.util

import android.databinding.BindingConversion
import android.view.View

object BindingConverters {

    @JvmStatic
    @BindingConversion
    fun booleanToVisibility(isVisible: Boolean): Int {
        return if (isVisible) View.VISIBLE else View.GONE
    }
}
