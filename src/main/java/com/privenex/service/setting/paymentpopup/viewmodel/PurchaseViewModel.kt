/*
 * View model behind a subscription purchase popup. It exposes observable price strings and
 * enable/loading flags for data binding and sends the user's plan choices to a
 * ProductPurchaseModel that it owns. Callers must call initialize with a navigator first, because
 * that call starts the model's service. Results come back through the ProductPurchaseListener
 * callbacks: onStockList fills the prices and ends loading, while the purchase and history
 * callbacks decide which tier stays enabled. The host screen must forward onActivityResult and
 * finalize so the model sees billing results and is released.
 */
package com.privenex.service.setting.paymentpopup.viewmodel

import android.content.Intent
import android.databinding.ObservableField
import android.support.v7.app.AppCompatActivity

import com.privenex.common.polink.PoLinkUserInfo
import com.privenex.link.billing.BillingResult
import com.privenex.link.billing.Payment
import com.privenex.link.billing.Product
import com.privenex.office.link.R
import com.privenex.service.setting.payment.PaymentInfo
import com.privenex.service.setting.paymentpopup.model.ProductPurchaseModel
import com.privenex.service.setting.paymentpopup.navigator.PurchaseNavigator

class PurchaseViewModel (val activity: AppCompatActivity, val requestCode: Int): ProductPurchaseModel.ProductPurchaseListener {
    /**
     * View Model 진행시 Navigator 와 Parameter 로 받은 AppCompatActivity 를 기반으로 이뤄진다.
     */
    private lateinit var purchaseNavigator: PurchaseNavigator

    val smartMonthPrice = ObservableField<String>("") // 스마트 월 가격
    val smartYearPrice  = ObservableField<String>("") // 스마트 연 가격
    val proMonthPrice   = ObservableField<String>("") // 프로 월 가격
    val proYearPrice    = ObservableField<String>("") // 프로 연 가격
    val smartMonthOriginalPrice = ObservableField<String>("") // 스마트 월 원가격 (프로모션 진행시)
    val smartYearOriginalPrice  = ObservableField<String>("") // 스마트 연 원가격 (프로모션 진행시)
    val proMonthOriginalPrice   = ObservableField<String>("") // 프로 월 원가격 (프로모션 진행시)
    val proYearOriginalPrice    = ObservableField<String>("") // 프로 연 원가격 (프로모션 진행시)
    /**
     * Despite the name, this field and the next hold a label built from the yearly product: the
     * subscribe_year string plus the full yearly price, in parentheses.
     */
    val proMonthDivideYearPrice = ObservableField<String>("") // 프로 월 으로 환산한 연간 가격
    val smartMonthDivideYearPrice  = ObservableField<String>("") // 스마트 월 으로 환산한 연간 가격

    /**
     * Starts true, and every request method ignores taps until onStockList sets it to false.
     */
    var isProgress  = ObservableField<Boolean>(true) // 상품 연동을 시작하고 결과가 도착할때 까지 로딩 상태
    var isSmartEnable  = ObservableField<Boolean>(false) // 상품 쿼리 결과 가능한 상태인 경우 true
    var isProEnable = ObservableField<Boolean>(false) // 상품 쿼리 결과 가능한 상태인 경우 true
    var isPromotion = ObservableField<Boolean>(false) // 프로모션 진행 여부

    /**
     * Built at construction with this view model as its listener, so every billing callback below
     * arrives here.
     */
    private val mPurchaseModel = ProductPurchaseModel(activity, this, requestCode)

    fun initialize(purchaseNavigator: PurchaseNavigator) {
        this.purchaseNavigator = purchaseNavigator
        mPurchaseModel.initialize()
        mPurchaseModel.startService()

        // Resets all flags to loading, with both tiers disabled, each time initialize runs.
        isProgress.set(true)
        isSmartEnable.set(false)
        isProEnable.set(false)
        isPromotion.set(false)
    }

    fun finalize() {
        mPurchaseModel.finalize()
    }

    fun requestPurchaseSmartMonth() {
        // get() is nullable, so comparing with true treats a null value as not loading.
        if (isProgress.get() == true) return
        // Guests are handed to the navigator with the chosen plan type instead of buying, and the
        // return leaves requestPurchaseSmartMonth itself because run is inline.
        PoLinkUserInfo.getInstance().run {
            if (isGuestUser) {
                purchaseNavigator.onSelectProductOnGuestMode(PaymentInfo.Type.SMART_MONTHLY)
                return
            }
        }
        // If no product is stored for this type, the tap does nothing and gives no feedback.
        val product = PaymentInfo.getInstance().getProduct(PaymentInfo.Type.SMART_MONTHLY)
        product?.run {
            mPurchaseModel.requestPurchase(this)
        }
    }

    /**
     * Same flow as requestPurchaseSmartMonth, for the smart yearly plan.
     */
    fun requestPurchaseSmartYear() {
        if (isProgress.get() == true) return
        PoLinkUserInfo.getInstance().run {
            if (isGuestUser) {
                purchaseNavigator.onSelectProductOnGuestMode(PaymentInfo.Type.SMART_YEARLY)
                return
            }
        }
        val product = PaymentInfo.getInstance().getProduct(PaymentInfo.Type.SMART_YEARLY)
        product?.run {
            mPurchaseModel.requestPurchase(this)
        }
    }

    /**
     * Same flow as requestPurchaseSmartMonth, for the pro monthly plan.
     */
    fun requestPurchaseProMonth() {
        if (isProgress.get() == true) return
        PoLinkUserInfo.getInstance().run {
            if (isGuestUser) {
                purchaseNavigator.onSelectProductOnGuestMode(PaymentInfo.Type.PRO_MONTHLY)
                return
            }
        }
        val product = PaymentInfo.getInstance().getProduct(PaymentInfo.Type.PRO_MONTHLY)
        product?.run {
            mPurchaseModel.requestPurchase(this)
        }
    }

    /**
     * Same flow as requestPurchaseSmartMonth, for the pro yearly plan.
     */
    fun requestPurchaseProYear() {
        if (isProgress.get() == true) return
        PoLinkUserInfo.getInstance().run {
            if (isGuestUser) {
                purchaseNavigator.onSelectProductOnGuestMode(PaymentInfo.Type.PRO_YEARLY)
                return
            }
        }
        val product = PaymentInfo.getInstance().getProduct(PaymentInfo.Type.PRO_YEARLY)
        product?.run {
            mPurchaseModel.requestPurchase(this)
        }
    }

    /**
     * Disables the bought tier so it can't be bought twice, refreshes user info, then tells the
     * navigator. Product types other than the four subscriptions leave the flags unchanged.
     */
    override fun onPurchase(payment: Payment) {
        payment.productType?.run {
            when(this) {
                Product.ProductType.SUBSCRIPTION_SMART_MONTHLY, Product.ProductType.SUBSCRIPTION_SMART_YEARLY -> isSmartEnable.set(false)
                Product.ProductType.SUBSCRIPTION_PRO_MONTHLY, Product.ProductType.SUBSCRIPTION_PRO_YEARLY -> isProEnable.set(false)
                else -> {
                }
            }
        }
        mPurchaseModel.refreshUserInfo()
        purchaseNavigator.onPurchase(payment)
    }

    /**
     * Disables the same tier as onPurchase but doesn't refresh user info. A null payment changes
     * nothing and doesn't reach the navigator.
     */
    override fun onInterceptPurchase(payment: Payment?) {
        payment?.productType?.run {
            when(this) {
                Product.ProductType.SUBSCRIPTION_SMART_MONTHLY, Product.ProductType.SUBSCRIPTION_SMART_YEARLY -> isSmartEnable.set(false)
                Product.ProductType.SUBSCRIPTION_PRO_MONTHLY, Product.ProductType.SUBSCRIPTION_PRO_YEARLY -> isProEnable.set(false)
                else -> {
                }
            }
        }
        payment?.run {
            purchaseNavigator.onPurchase(this)
        }
    }

    override fun onBlockPurchase(product: Product?, deviceName: String?, timeLock: Long) {
        TODO("not implemented")
    }

    /**
     * Fills price fields for each subscription product. A type seen twice keeps its last values,
     * and isPromotion ends up as the promotion flag of the last subscription product in the list.
     */
    override fun onStockList(stockList: List<Product>) {
        isProgress.set(false)

        for (i in 0 until stockList.size) {
            val product = stockList[i]
            product.productType?.run {
                when(this) {
                    Product.ProductType.SUBSCRIPTION_SMART_MONTHLY -> {
                        // The original price is written only during a promotion, so without one
                        // the field keeps whatever it held before.
                        if (product.promotion) {
                            smartMonthOriginalPrice.set("${product.originalPrice}")
                        }
                        smartMonthPrice.set("${product.price}")
                        // The second argument selects the tier: true for smart, false for pro,
                        // with the current user level deciding availability.
                        isSmartEnable.set(mPurchaseModel.isEnabledPayment(PoLinkUserInfo.getInstance().userLevel, true))
                        isPromotion.set(product.promotion)
                    }
                    Product.ProductType.SUBSCRIPTION_SMART_YEARLY  -> {
                        if (product.promotion) {
                            // Yearly prices are shown per month. For example, an amount of 120
                            // gives 10.0, which getPriceApplyCurrency formats using this product's
                            // currency.
                            smartYearOriginalPrice.set(mPurchaseModel.getPriceApplyCurrency((product.originalPrice.amount.toFloat())/12, product))
                        }
                        smartYearPrice.set(mPurchaseModel.getPriceApplyCurrency((product.price.amount.toFloat())/12, product))
                        // Shows the undivided yearly price next to the per-month figure.
                        smartMonthDivideYearPrice.set( "(${activity.getString(R.string.subscribe_year)} ${product.price})" )
                        isSmartEnable.set(mPurchaseModel.isEnabledPayment(PoLinkUserInfo.getInstance().userLevel, true))
                        isPromotion.set(product.promotion)
                    }
                    Product.ProductType.SUBSCRIPTION_PRO_MONTHLY  -> {
                        if (product.promotion) {
                            proMonthOriginalPrice.set("${product.originalPrice}")
                        }
                        proMonthPrice.set("${product.price}")
                        isProEnable.set(mPurchaseModel.isEnabledPayment(PoLinkUserInfo.getInstance().userLevel, false))
                        isPromotion.set(product.promotion)
                    }
                    Product.ProductType.SUBSCRIPTION_PRO_YEARLY  -> {
                        if (product.promotion) {
                            proYearOriginalPrice.set(mPurchaseModel.getPriceApplyCurrency((product.originalPrice.amount.toFloat() / 12), product))
                        }
                        proYearPrice.set(mPurchaseModel.getPriceApplyCurrency((product.price.amount.toFloat()/12), product))
                        proMonthDivideYearPrice.set( "(${activity.getString(R.string.subscribe_year)} ${product.price})" )
                        isProEnable.set(mPurchaseModel.isEnabledPayment(PoLinkUserInfo.getInstance().userLevel, false))
                        isPromotion.set(product.promotion)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The restore and missing-payment callbacks below are required by the listener interface and
     * are deliberately ignored by this popup.
     */
    override fun onRestore(paymentList: List<Payment>) {
        // Do nothing
    }

    override fun onRestoreMissingPayment(payment: Payment) {
        // Do nothing
    }

    override fun onInterceptRestoreMissingPayment(payment: Payment?) {
        // Do nothing
    }

    override fun onMissingPaymentListFailed(result: BillingResult?) {
        // Do nothing
    }

    override fun onBlockRestore(payment: Payment?, deviceName: String?, timeLock: Long) {
        // Do nothing
    }

    override fun onNoPayment() {
        // Do nothing
    }

    override fun onCantRestore() {
        // Do nothing
    }

    /**
     * For each tier found in the purchase history, recomputes its enable flag. The result depends
     * only on user level and tier, not on the payment's details.
     */
    override fun onHistoryList(historyList: List<Payment>) {
        for (i in 0 until historyList.size) {
            val payment = historyList[i]
            payment.productType?.run {
                when(this) {
                    Product.ProductType.SUBSCRIPTION_SMART_MONTHLY, Product.ProductType.SUBSCRIPTION_SMART_YEARLY -> {
                        isSmartEnable.set(mPurchaseModel.isEnabledPayment(PoLinkUserInfo.getInstance().userLevel, true))
                    }
                    Product.ProductType.SUBSCRIPTION_PRO_MONTHLY, Product.ProductType.SUBSCRIPTION_PRO_YEARLY -> {
                        isProEnable.set(mPurchaseModel.isEnabledPayment(PoLinkUserInfo.getInstance().userLevel, false))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Billing failures are passed to the navigator unchanged, and the flags are left as they are.
     */
    override fun onError(result: BillingResult) {
        purchaseNavigator.onBillingError(result)
    }

    /**
     * The navigator is notified before user info is refreshed.
     */
    override fun onAccountNotExist() {
        purchaseNavigator.onAccountNotExist()
        mPurchaseModel.refreshUserInfo()
    }

    /**
     * The requestCode parameter shadows the constructor property, and it is the parameter that is
     * passed to the model.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        mPurchaseModel.onActivityResult(requestCode, resultCode, data)
    }
}
