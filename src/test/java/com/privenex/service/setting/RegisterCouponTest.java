/*
 * Tests coupon registration from the settings: the coupon screen is reached by its settings row,
 * an unknown code is typed and confirmed, and the test waits for a dialog showing the wrong-number
 * message. The account's level is then read from the server's state to show nothing changed.
 * Screens opened through Settings are closed after each test.
 */
package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.messaging.SignedIn;
import com.privenex.service.setting.registercoupon.view.ActPOSettingRegisterCoupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cloudservice.CloudServer;
import cloudservice.CloudState;

/** Registering a coupon from the settings: the stand-in refuses an unknown code, and the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class RegisterCouponTest {

    @org.junit.After
    public void closeScreens() {
        Settings.closeAll();
    }

    @Test
    public void anUnknownCouponIsRefused() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActPOSettingRegisterCoupon screen = Settings.fromSettings("keyRegisterCoupon", ActPOSettingRegisterCoupon.class);
        ((EditText) screen.findViewById(R.id.inputCoupon)).setText("NO-SUCH-COUPON");
        screen.findViewById(R.id.btnConfirm).performClick();
        String wrong = screen.getString(R.string.register_coupon_fail_wrong_coupon_number);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && Settings.find(ShadowDialog.getLatestDialog(), wrong) != null);
        // Read on the server side, not the client, so the refusal is shown to have stored nothing.
        assertEquals(CloudState.LEVEL_FREE, server.state.findByEmail("ann@example.com").level);
        server.stop();
    }
}
