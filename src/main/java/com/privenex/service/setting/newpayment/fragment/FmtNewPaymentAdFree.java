/*
 * Shows the ad-free purchase screen: a price row and a promotion block, both of which send the
 * AD_FREE product type to the listener when tapped, plus a row that either closes the screen or
 * asks the listener to launch the product list. onCreateView binds these views, and the base
 * class's onViewCreated then calls this class's updateUI. updateUI first enables or dims the
 * purchase controls from the user's level and account flags. It then fills in the price once
 * PaymentInfo holds an AD_FREE product. showProgressButton and updateUI toggle the same spinner
 * and price text.
 */
package com.privenex.service.setting.newpayment.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.CoLog;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.link.billing.Billing;
import com.privenex.link.billing.Product;
import com.privenex.office.link.R;
import com.privenex.service.setting.payment.PaymentInfo;
import com.privenex.service.setting.payment.view.benefit.PaymentBenefitViewFactory;
import com.privenex.util.DeviceUtil;

public class FmtNewPaymentAdFree extends FmtNewPaymentBase {

    private static final String TAG = FmtNewPaymentAdFree.class.getSimpleName();

    /**
     * Tapping this row either finishes the host activity or asks the listener to launch the
     * product list, depending on the KEY_FROM argument.
     */
    private RelativeLayout mRemoveAllDevice = null;

    private ProgressBar mPbLoading = null;
    private TextView mTvPrice = null;
    private View mRlPrice;
    private View mPricePromotionContainer;
    private TextView mTvPromotionOriginalPrice;
    private TextView mTvPromotionDiscountPrice;
    private View mBtnPurchasePromotionPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CoLog.d(tag(), "[x1210x] onCreateView()");

        // Only this fragment's own layout is inflated and initUI is not called, so every view
        // field declared in FmtNewPaymentBase stays null here.
        View view = inflater.inflate(R.layout.fmt_new_payment_ad_free, null, false);

        mRlPrice = view.findViewById(R.id.rlPrice);
        mTvPrice = (TextView) view.findViewById(R.id.tvPrice);

        mPbLoading = (ProgressBar) view.findViewById(R.id.pbPaymentLoading);

        mRemoveAllDevice = (RelativeLayout) view.findViewById(R.id.removeAdAllDevice);

        mPricePromotionContainer =  view.findViewById(R.id.rlPricePromotion);
        mBtnPurchasePromotionPrice = view.findViewById(R.id.purchase_adfree_promotion_btn);
        mTvPromotionOriginalPrice = (TextView) view.findViewById(R.id.ad_free_original_price);
        mTvPromotionDiscountPrice = (TextView) view.findViewById(R.id.ad_free_discount_price);

        // The cast assumes the price row's parent is a LinearLayout; on tablets the row gets a
        // fixed 330dp width instead of its layout width.
        if (DeviceUtil.isTablet(getContext())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlPrice.getLayoutParams();
            params.width = (int) DeviceUtil.convertDpToPixel(330);
            mRlPrice.setLayoutParams(params);
        }
        mRlPrice.setOnClickListener(v -> {
            if(mListener != null) {
                mListener.onSelectProductType(PaymentInfo.Type.AD_FREE);
            }
        });
        mBtnPurchasePromotionPrice.setOnClickListener(v -> {
            if(mListener != null) {
                mListener.onSelectProductType(PaymentInfo.Type.AD_FREE);
            }
        });
        mRemoveAllDevice.setOnClickListener(v -> {
            // The "" default makes a missing or null KEY_FROM compare unequal to "Purchase" rather
            // than calling equals on null.
            if(getArguments() != null &&
               getArguments().getString("KEY_FROM", "").equals("Purchase")){
                    getActivity().finish();

                    if(DeviceUtil.isTablet(getActivity())){
                        getActivity().overridePendingTransition(0, 0);
                    }
            } else {
                if(mListener != null)
                    mListener.onSelectLaunchProduct();
            }
        });

        return view;
    }

    @Override
    public void makeBenefits() {}

    /**
     * These getters return null, 0 or false; the base class's title, image and description
     * callbacks skip a resource id of 0.
     */
    @Override
    public PaymentInfo.Type getMonthlyType() {
        return null;
    }

    @Override
    public PaymentInfo.Type getYearlyType() {
        return null;
    }

    @Override
    public int getDefaultDesc() {
        return 0;
    }

    @Override
    public int getChinaDesc() {
        return 0;
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public PaymentBenefitViewFactory.ProductType getProductType() {
        return null;
    }

    @Override
    public boolean isEnabledPaymentButtons() {
        return false;
    }

    @Override
    public int getStatusbarColor() {
        CoLog.d(tag(), "[x1210x] getStatusbarColor()");

        return Color.parseColor("#26b0f8");
    }

    @Override
    public int getActionbarColor() {
        CoLog.d(tag(), "[x1210x] getActionbarColor()");

        return Color.parseColor("#41beff");
    }

    @Override
    public int getColorEmphasis() {
        return 0;
    }

    /**
     * Shows the spinner and blanks the price while a price is awaited; updateUI hides the spinner
     * again only once an AD_FREE product is available.
     */
    @Override
    public void showProgressButton() {
        if(mPbLoading != null)
            mPbLoading.setVisibility(View.VISIBLE);

        if(mTvPrice != null)
            mTvPrice.setText("");
    }


    @Override
    public void updateUI() {

        // Before onCreateView has run, the view fields are still null, so nothing can be updated
        // yet.
        if (getView() == null) {
            CoLog.d(tag(), "[x1210x] updateUI() NOT Create");
            return;
        }

        CoLog.d(tag(), "[x1210x] updateUI() VISIBLE");

        // Runs the base class's description, button and benefit updates before the ad-free
        // controls are set.
        super.updateUI();

        int userLevel = getCurrentUserLevel();
        boolean isEnableButton = false;

        // Controls are enabled if subscription extension is supported and the user is a basic or
        // pro service user. Otherwise they are enabled if the user is not ad-free and holds none
        // of the smart, pro or LG plan levels, or is a coupon user who is neither ad-free nor on
        // the LG plan. Example: a non-ad-free coupon user without the LG plan is enabled by the
        // second test.
        if(Billing.getInstance().isSubscriptionExtensionSupported() && ( PoLinkUserInfo.getInstance().isBasicServiceUser(userLevel) || PoLinkUserInfo.getInstance().isProServiceUser(userLevel)) ) {
            isEnableButton = true;
        }else if ((!PoLinkUserInfo.getInstance().isAdFree() &&
                  !PoLinkUserInfo.getInstance().isSmartServiceUser(userLevel) &&
                  !PoLinkUserInfo.getInstance().isProServiceUser(userLevel) &&
                  !PoLinkUserInfo.getInstance().isLgPlanServiceUser(userLevel)) ||
                  ( !PoLinkUserInfo.getInstance().isAdFree() && PoLinkUserInfo.getInstance().isCouponUser() && !PoLinkUserInfo.getInstance().isLgPlanServiceUser(userLevel)) ) {
            isEnableButton = true;
        }

        mRlPrice.setAlpha(isEnableButton ? 1f : 0.5f);
        mRlPrice.setEnabled(isEnableButton);
        mBtnPurchasePromotionPrice.setAlpha(isEnableButton ? 1f : 0.5f);
        mBtnPurchasePromotionPrice.setEnabled(isEnableButton);

        // With no product loaded, the spinner and any previous price text are left as they are.
        Product adFreeProduct = PaymentInfo.getInstance().getProduct(PaymentInfo.Type.AD_FREE);
        if(adFreeProduct != null) {
            CoLog.d(TAG, "[x1210x] updateUI() product.price = " + adFreeProduct.price + ", sku = " + adFreeProduct.sku);
            String price = adFreeProduct.price.toString();
            // The struck-through original price and the discounted price replace the normal price
            // row only for a promoted product shown to a non-ad-free coupon or basic service user.
            if(adFreeProduct.promotion && !PoLinkUserInfo.getInstance().isAdFree() && (PoLinkUserInfo.getInstance().isCouponUser() || PoLinkUserInfo.getInstance().isBasicServiceUser())) {
                mPricePromotionContainer.setVisibility(View.VISIBLE);
                mRlPrice.setVisibility(View.GONE);
                mTvPromotionOriginalPrice.setText(adFreeProduct.originalPrice.toString());
                mTvPromotionDiscountPrice.setText(adFreeProduct.price.toString());
            }else {
                mPricePromotionContainer.setVisibility(View.GONE);
                mTvPrice.setVisibility(View.VISIBLE);
                mTvPrice.setText(getString(R.string.purchase_ad_free_price, price));
            }

            mPbLoading.setVisibility(View.GONE);

            // This check runs after the level-based rule and can only disable. An ad-free user, or
            // one who is neither a coupon nor a basic service user, ends up with dimmed, disabled
            // controls even if they were enabled above.
            if(PoLinkUserInfo.getInstance().isAdFree() || !(PoLinkUserInfo.getInstance().isCouponUser() || PoLinkUserInfo.getInstance().isBasicServiceUser())) {
                mRlPrice.setAlpha(0.5f);
                mRlPrice.setEnabled(false);
                mBtnPurchasePromotionPrice.setAlpha(0.5f);
                mBtnPurchasePromotionPrice.setEnabled(false);
            }
        }
    }
}
