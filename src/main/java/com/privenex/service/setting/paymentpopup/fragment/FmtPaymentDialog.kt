/*
 * Hosts the purchase popup, a dialog with a tabbed pager of purchase buttons, a pager of product
 * descriptions with an icon indicator, a details button and a close button. It owns a
 * PurchaseViewModel that is bound into the layout, and it receives that view model's outcomes
 * through the PurchaseNavigator callbacks. It turns those outcomes into toasts, error popups or a
 * guest login prompt. The view model is built in onCreateDialog and initialized in
 * onActivityCreated, which the lifecycle runs afterward. Activity results reach the view model
 * only through onActivityResultCB.
 */
package com.privenex.service.setting.paymentpopup.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.privenex.common.dialog.DialogListener
import com.privenex.common.dialog.DlgFactory
import com.privenex.link.billing.BillingResult
import com.privenex.link.billing.Payment
import com.privenex.office.link.R
import com.privenex.office.link.databinding.FragmentDialogPaymentBinding
import com.privenex.service.login.PoLinkGuestLoginOperator
import com.privenex.service.setting.newpayment.PaymentActivityLauncher
import com.privenex.service.setting.payment.PaymentInfo
import com.privenex.service.setting.paymentpopup.adapter.PaymentProductViewPagerAdapter
import com.privenex.service.setting.paymentpopup.adapter.ProductDescriptionViewPagerAdapter
import com.privenex.service.setting.paymentpopup.navigator.PurchaseNavigator
import com.privenex.service.setting.paymentpopup.viewmodel.PurchaseViewModel
import com.privenex.util.PoLinkServiceUtil

class FmtPaymentDialog : DialogFragment(), PurchaseNavigator{

    private lateinit var binding: FragmentDialogPaymentBinding
    private lateinit var purchaseViewModel: PurchaseViewModel
    private lateinit var billingErrorDialog: BillingErrorDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Requires the host to be an AppCompatActivity; otherwise the cast throws before anything
        // is built.
        val baseActivity = activity as AppCompatActivity

        purchaseViewModel = PurchaseViewModel(baseActivity, ACTIVITY_REQUEST_CODE_MARKET_INTERFACE_FROM_DIALOG)

        binding = FragmentDialogPaymentBinding.inflate(LayoutInflater.from(context))

        binding.viewModel = purchaseViewModel

        // Both pager pages share purchaseViewModel, and setupWithViewPager turns the adapter's
        // page titles into tabs. If context is null, no adapter is set.
        binding.purchaseButtonViewPager.adapter =  context?.let { PaymentProductViewPagerAdapter(it, purchaseViewModel) }
        binding.tab.setupWithViewPager(binding.purchaseButtonViewPager)

        binding.productViewPager.adapter = context?.let{ProductDescriptionViewPagerAdapter(it)}
        binding.iconPageIndicator.setViewPager(binding.productViewPager)
        binding.iconPageIndicator.setIndicatorMargin(13)
        binding.iconPageIndicator.setCurrentItem(1)

        binding.detailProductBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PaymentActivityLauncher.startPaymentActivity(activity, 0, 2, "unknown")
            }
        })

        binding.closeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })

        return DlgFactory.createDefaultDialogWithView(activity, null, 0, null, null, null, null, binding.root, true, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The error dialog is created here rather than at construction, so onBillingError must not
        // run before onActivityCreated or the lateinit field is still unset.
        billingErrorDialog = BillingErrorDialog()
        // Passes this fragment, which implements PurchaseNavigator.
        purchaseViewModel.initialize(this)
    }

    /**
     * The framework does not call this method, so whoever receives the activity result must call
     * it for the view model to see the result.
     */
    fun onActivityResultCB(requestCode: Int, resultCode: Int, data: Intent) {
        purchaseViewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 구매 성공 메시지를 출력한다.
     *
     * @param isRestore 구매 복원 여부
     */
    private fun showPaymentSuccess(isRestore: Boolean) {
        val message: String

        message = if (isRestore) {
            getString(R.string.string_billing_restore_success)
        } else {
            getString(R.string.string_billing_success)
        }

        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onPurchase(payment: Payment) {
        showPaymentSuccess(false)
    }

    override fun onBillingError(result: BillingResult) {
        // If the fragment is detached, context is null and no popup is shown. Otherwise any button
        // click on the error popup also dismisses this payment dialog.
        context?.let{
            billingErrorDialog.showErrorPopup(it, result, object : DialogListener {
                override fun onClickDialogItem(isOK: Boolean, isCancel: Boolean, isCheck: Boolean, index: Int) {
                    dismiss()
                }
            })
        }
    }

    override fun onSelectProductOnGuestMode(type: PaymentInfo.Type) {
        showGuestLoginInduceUpgradeDialog(type)
    }

    override fun onAccountNotExist() {
        // The no-account toast appears only for installs that the utility reports as coming from
        // Google Play, and other installs get no feedback.
        if (PoLinkServiceUtil.isInstalledByGooglePlay()){
            Toast.makeText(context, R.string.string_billing_error_no_google_account, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 게스트 모드 -> 실버 사용자 유도 위한 다이얼로그를 보여준다.
     */
    private fun showGuestLoginInduceUpgradeDialog(type: PaymentInfo.Type) {
        val message: String
        val positiveButton = getString(R.string.login)
        val negativeButton = getString(R.string.guest_login_later)

        // For example, PRO_YEARLY picks the Pro text, AD_FREE picks the ad-free text, and any
        // other type falls through to the Smart text.
        when(type){
            PaymentInfo.Type.PRO_MONTHLY,  PaymentInfo.Type.PRO_YEARLY ->
                message = getString(R.string.guest_after_login_use_pro_dlg)
            PaymentInfo.Type.AD_FREE ->
                message = getString(R.string.guest_after_login_ad_free_dlg)
            else -> message = getString(R.string.guest_after_login_use_smart_dlg)
        }

        val dialog = DlgFactory.createCustomDialog(
                context,
                getString(R.string.guest_after_login_use_dlg),
                R.drawable.pop_special_ico_bell,
                message,
                positiveButton,
                negativeButton,
                null,
                false,
                object : DialogListener {
                    override fun onClickDialogItem(isOK: Boolean, isCancel: Boolean, isCheck: Boolean, index: Int) {
                        // Only the OK button calls startSwitchLogin; the other button takes no
                        // action in this listener.
                        if (isOK)
                            PoLinkGuestLoginOperator.getInstance().startSwitchLogin(activity)
                    }
                })
        dialog.show()
    }

    companion object {
        const val TAG = "FmtPaymentDialog"
        const val ACTIVITY_REQUEST_CODE_MARKET_INTERFACE_FROM_DIALOG = 1010
    }
}
