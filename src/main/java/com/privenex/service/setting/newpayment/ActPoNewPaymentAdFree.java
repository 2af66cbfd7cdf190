/*
 * Opens the product container fragment in ad-free-only mode and places it in rlContainer. It
 * passes along where the screen was opened from. On tablets it shrinks the container to a fixed
 * centered box and removes the exit animation. The layout, the mPaymentContainer field and other
 * payment handling come from ActPoNewPaymentBase.
 */
package com.privenex.service.setting.newpayment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privenex.office.link.R;
import com.privenex.service.setting.newpayment.fragment.FmtNewPaymentProductContainer;
import com.privenex.util.DeviceUtil;

public class ActPoNewPaymentAdFree extends ActPoNewPaymentBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPaymentContainer = new FmtNewPaymentProductContainer();

        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_ONLY_ADFREE", true);

        // KEY_FROM is copied only when the launching intent has extras. A missing key becomes
        // "unknown", and with no extras at all the argument is left out.
        Bundle activityBundle = getIntent().getExtras();
        if (activityBundle != null) {
            bundle.putString("KEY_FROM", activityBundle.getString("KEY_FROM", "unknown"));
        }

        mPaymentContainer.setArguments(bundle);

        if (DeviceUtil.isTablet(this)) {
            ViewGroup containerView = (ViewGroup) findViewById(R.id.rlContainer);
            // A fixed 410 by 616 dp box, converted to pixels and truncated to int, then centered
            // through gravity. Phones keep the size given by the layout.
            FrameLayout.LayoutParams filteredParam = new FrameLayout.LayoutParams((int) DeviceUtil.convertDpToPixel(410), (int) DeviceUtil.convertDpToPixel(616));
            filteredParam.gravity = Gravity.CENTER;
            containerView.setLayoutParams(filteredParam);
        }

        // The fragment is tagged with its class's simple name, so it can be found again through
        // the fragment manager by that tag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rlContainer, mPaymentContainer, FmtNewPaymentProductContainer.class.getSimpleName())
                .commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (DeviceUtil.isTablet(this)) {
            // No close animation on tablets
            overridePendingTransition(0, 0);
        }
    }
}
