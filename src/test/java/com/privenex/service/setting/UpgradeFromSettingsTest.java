package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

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

import java.time.Duration;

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
        ActPoNewPaymentProduct pay = openPlans();
        View root = pay.getWindow().getDecorView();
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

    @Test
    public void theBubblePricesAndFeatureTextsStandApart() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        View root = openPlans().getWindow().getDecorView();
        // the page lays out the bubble shown with the price
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the products' answer may bind the page again: the price shows once it has
        StandIn.waitFor(() -> price(root) != null);
        View price = price(root);
        View bubble = ((View) price.getParent()).findViewById(R.id.tv_bubble);
        assertTrue(bubble.isShown());
        assertFalse("the bubble stands beside the yearly price", Rect.intersects(rect(bubble), rect(price)));
        // a feature's description stands below its title, not run on after it
        View title = Settings.find(root, t -> t.getId() == R.id.tv_title && ((View) t.getParent()).findViewById(R.id.tv_desc) != null && t.getGlobalVisibleRect(new Rect()));
        int[] titleAt = new int[2], descAt = new int[2];
        title.getLocationInWindow(titleAt);
        ((View) title.getParent()).findViewById(R.id.tv_desc).getLocationInWindow(descAt);
        assertTrue(descAt[1] >= titleAt[1] + title.getHeight());
        server.stop();
    }

    /** Each of the Pro plan's seven features has its height and, scrolled to, comes onto its page above the prices. */
    @Test
    public void eachFeatureCanBeScrolledIntoView() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        View root = openPlans().getWindow().getDecorView();
        ViewGroup cells = (ViewGroup) Settings.find(root, "PDF to Office").getParent().getParent().getParent();
        ScrollView page = (ScrollView) cells.getParent();
        for (int i = 0; i < 7; i++) {
            View cell = cells.getChildAt(i);
            page.scrollTo(0, cell.getTop());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("feature " + (i + 1), cell.getHeight() > 0 && cell.getGlobalVisibleRect(new Rect()));
        }
        server.stop();
    }

    /** "Remove ads" on its purple button and "Most popular" on the selected Pro tab's blue (upgrade_btn_remove_ads, upgrade_btn_pro1) read against them. */
    @Test
    public void theRemoveAdsAndBadgeLabelsReadOnTheirGrounds() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        View root = openPlans().getWindow().getDecorView();
        TextView removeAds = Settings.find(root, t -> t.getId() == R.id.tv_removead_text && t.isShown());
        TextView badge = Settings.find(root, t -> t.getId() == R.id.tv_badge_text && t.isShown());
        assertTrue(ColorUtils.calculateContrast(removeAds.getCurrentTextColor(), 0xFF8E44AD) >= 4.5);
        assertTrue(ColorUtils.calculateContrast(badge.getCurrentTextColor(), 0xFF1E6FD9) >= 4.5);
        server.stop();
    }

    /** The upgrade page from the settings' account card, its plans' prices come. */
    private static ActPoNewPaymentProduct openPlans() throws Exception {
        ActPOSetting setting = Settings.open();
        ((PrefAccountInfo) setting.findPreference("keyAccountInfo")).mBtnUserGuide.performClick();
        ActPoNewPaymentProduct pay = Settings.next(setting, ActPoNewPaymentProduct.class);
        View root = pay.getWindow().getDecorView();
        StandIn.waitFor(() -> PaymentInfo.getInstance().getProduct(PaymentInfo.Type.PRO_YEARLY) != null && price(root) != null);
        return pay;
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
