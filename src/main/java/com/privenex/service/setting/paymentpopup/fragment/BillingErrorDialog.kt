/*
 * Maps a billing result's response code to a user-facing message and, when there is one, shows it
 * in a default dialog labelled with OK. showErrorPopup depends on makeErrorMessage returning null
 * for unlisted codes, and skips the dialog entirely in that case.
 */
package com.privenex.service.setting.paymentpopup.fragment

import android.content.Context
import com.privenex.common.dialog.DialogListener
import com.privenex.common.dialog.DlgFactory
import com.privenex.link.billing.BillingResult
import com.privenex.office.link.R

/**
 * purpose   : 구매/구독 실패시 표출되는 다이얼로그.
 */
public class BillingErrorDialog {
    fun showErrorPopup(context: Context, error: BillingResult, listener: DialogListener?) {
        val message: String? = makeErrorMessage(context, error)
        if (message != null) {
            // Only the message and the OK label are supplied as text, and clicks are reported to
            // the listener, which may be null.
            val errorPopup = DlgFactory.createDefaultDialog(
                    context,
                    null,
                    0,
                    message,
                    context.getText(R.string.cm_btn_ok).toString(),
                    null,
                    null,
                    false,
                    listener
            )
            errorPopup.show()
        }
    }

    // Response codes without a mapping produce no message, so no popup is shown
    private fun makeErrorMessage(context: Context, error: BillingResult): String? {
        var message: String? = null
        // Some codes use fixed string resources. The listed negative codes and 3, 4, 5, 6 and 8
        // show the message carried in the result itself, so if that message is null no popup
        // appears.
        when (error.response) {
            16, 18 -> message = context.getString(R.string.string_billing_restore_failed)
            800 -> message = context.getString(R.string.string_billing_error_800)
            -1010, -1009, -1008, -1007, -1006, -1004, -1003, -1002, -1001, -1000, 3, 4, 5, 6, 8 -> message = error.message
            // The early returns give the same result as falling through to the final return.
            7 -> {
                message = context.getString(R.string.string_billing_error_already_paid)
                return message
            }
            10 -> {
                message = context.getString(R.string.string_billing_error_801)
                return message
            }
            11 -> {
                message = context.getString(R.string.string_billing_error_802)
                return message
            }
            12 -> {
                message = context.getString(R.string.string_billing_error_804)
                return message
            }
            14 -> {
                message = context.getString(R.string.string_billing_error_806)
                return message
            }
        }
        return message
    }
}
