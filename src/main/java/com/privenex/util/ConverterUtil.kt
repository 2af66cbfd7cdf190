/*
 * Data binding converts a Boolean bound to any Float attribute: 1.0 when true, 0.7 when false.
 */
package com.privenex.util

import android.databinding.BindingConversion

object ConverterUtil {

    @JvmStatic
    @BindingConversion
    fun booleanToEnableAlpha(isEnable: Boolean): Float {
        return when (isEnable) {
            true -> 1.0f
            false -> 0.7f
        }
    }
}
