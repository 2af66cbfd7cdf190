/*
 * Hosts the product container fragment for buying. Its arguments are the launching intent's extras
 * with KEY_PAYMENT set to false. It applies the same fixed tablet box as the ad-free screen. When
 * a purchase finishes, the base handling runs first and then the fragment rebuilds its payment
 * layout.
 */
package com.privenex.service.setting.newpayment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privenex.link.billing.Payment;
import com.privenex.office.link.R;
import com.privenex.service.setting.newpayment.fragment.FmtNewPaymentProductContainer;
import com.privenex.util.DeviceUtil;

public class ActPoNewPaymentProduct extends ActPoNewPaymentBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        mPaymentContainer = new FmtNewPaymentProductContainer();
        // With no extras, the fragment gets no arguments at all, so KEY_PAYMENT is not set to
        // false in that case.
        if (bundle != null) {
            bundle.putBoolean("KEY_PAYMENT", false);
            mPaymentContainer.setArguments(bundle);
        }

        if (DeviceUtil.isTablet(this)) {
            ViewGroup containerView = (ViewGroup) findViewById(R.id.rlContainer);
            FrameLayout.LayoutParams filteredParam = new FrameLayout.LayoutParams((int) DeviceUtil.convertDpToPixel(410), (int) DeviceUtil.convertDpToPixel(616));
            filteredParam.gravity = Gravity.CENTER;
            containerView.setLayoutParams(filteredParam);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rlContainer, mPaymentContainer, FmtNewPaymentProductContainer.class.getSimpleName())
                .commit();
    }

    @Override
    public void onPurchase(Payment result) {
        super.onPurchase(result);

        // The container is created in onCreate, so this refresh only happens for purchases
        // reported to an activity that has been created.
        if (mPaymentContainer != null) {
            mPaymentContainer.updatePayLayout();
        }
    }

}
