package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.messaging.SignedIn;
import com.privenex.service.setting.newpayment.ActPoNewPaymentBase;
import com.privenex.service.setting.newpayment.ActPoNewPaymentProduct;
import com.privenex.service.setting.payment.PaymentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cloudservice.CloudServer;
import cloudservice.CloudState;

/** Upgrade from the settings' account card: the plans show the store's prices; a purchase does not complete and the account stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeFromSettingsTest {

    @org.junit.After
    public void closeScreens() {
        Settings.closeAll();
    }

    @Test
    public void thePlansShowThePricesAndAPurchaseDoesNotComplete() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActPOSetting setting = Settings.open();
        ((PrefAccountInfo) setting.findPreference("keyAccountInfo")).mBtnUserGuide.performClick();
        ActPoNewPaymentProduct pay = Settings.next(setting, ActPoNewPaymentProduct.class);
        View root = pay.getWindow().getDecorView();
        StandIn.waitFor(() -> PaymentInfo.getInstance().getProduct(PaymentInfo.Type.PRO_YEARLY) != null && price(root) != null);
        View button = price(root);
        while (button.getId() != R.id.rl_button)
            button = (View) button.getParent();
        // the Pro tab's label stands beside its badge, and the price is on screen: a finger's touch at its middle takes it
        View badge = Settings.find(root, t -> t.getId() == R.id.tv_badge_text && t.isShown());
        assertFalse(Rect.intersects(rect(badge), rect(((View) badge.getParent().getParent()).findViewById(R.id.tv_title))));
        Rect at = rect(button);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals(ActPoNewPaymentBase.ACTIVITY_RESULT_CODE_PAYMENT_SUCCESS, shadowOf(pay).getResultCode());
        assertEquals(CloudState.LEVEL_FREE, server.state.findByEmail("ann@example.com").level);
        assertFalse(PoLinkUserInfo.getInstance().isPremiumServiceUser());
        server.stop();
    }

    private static Rect rect(View v) {
        Rect r = new Rect();
        assertTrue(v.getGlobalVisibleRect(r));
        return r;
    }

    /** The base-price text that shows the yearly plan's price (the lower button). */
    private static View price(View root) {
        String price = PaymentInfo.getInstance().getProduct(PaymentInfo.Type.PRO_YEARLY).price.toString();
        return Settings.find(root, t -> t.getId() == R.id.tv_base_price && t.getText().toString().contains(price));
    }
}
