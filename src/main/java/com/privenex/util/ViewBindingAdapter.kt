/*
 * Adds an "alpha" layout attribute that takes a Boolean directly: true makes the view fully
 * opaque, false sets alpha to 0.7.
 */
package com.privenex.util

import android.databinding.BindingAdapter
import android.view.View

object ViewBindingAdapter {

    @JvmStatic
    @BindingAdapter("alpha")
    fun setEnableAlaph(view: View, visible: Boolean) {
        view.alpha = when (visible) {
            true -> 1.0f
            false -> 0.7f
        }
    }
}
