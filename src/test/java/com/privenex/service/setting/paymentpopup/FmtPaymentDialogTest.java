/*
 * Drives the payment popup inside a Robolectric AppCompat activity. One test shows
 * FmtPaymentDialog while signed in to the test CloudServer, waits until its smart-month price text
 * is filled, and compares that text with PaymentInfo's SMART_MONTHLY price. The other test passes
 * two result codes to BillingErrorDialog.showErrorPopup and reads whatever dialog ShadowDialog
 * last saw.
 */
package com.privenex.service.setting.paymentpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.privenex.httpmodule.StandIn;
import com.privenex.link.billing.BillingResult;
import com.privenex.office.link.R;
import com.privenex.service.messaging.SignedIn;
import com.privenex.service.setting.payment.PaymentInfo;
import com.privenex.service.setting.paymentpopup.fragment.BillingErrorDialog;
import com.privenex.service.setting.paymentpopup.fragment.FmtPaymentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cloudservice.CloudServer;

/** The payment popup: plans with the store's prices; billing errors told in a popup when the code has a message. */
@RunWith(RobolectricTestRunner.class)
public class FmtPaymentDialogTest {

    private static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup(), so onCreate already runs with a Theme.AppCompat theme,
        // which AppCompat views and dialogs need.
        controller.get().setTheme(R.style.Theme_AppCompat_Light);
        return controller.setup().get();
    }

    @Test
    public void thePopupShowsTheSmartPlanAtTheStorePrice() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        AppCompatActivity activity = activity();
        FmtPaymentDialog popup = new FmtPaymentDialog();
        popup.show(activity.getSupportFragmentManager(), FmtPaymentDialog.TAG);
        // The price is filled in only after the products arrive. So the wait needs the dialog, the
        // view and non-empty text; otherwise an empty string could be compared.
        StandIn.waitFor(() -> popup.getDialog() != null && popup.getDialog().findViewById(R.id.smart_month_price) != null
                && ((TextView) popup.getDialog().findViewById(R.id.smart_month_price)).length() > 0);
        TextView price = popup.getDialog().findViewById(R.id.smart_month_price);
        assertEquals(PaymentInfo.getInstance().getProduct(PaymentInfo.Type.SMART_MONTHLY).price.toString(), price.getText().toString());
        popup.dismiss();
        server.stop();
    }

    @Test
    public void aBillingErrorShowsItsMessageAndAnUnknownCodeShowsNothing() {
        AppCompatActivity activity = activity();
        // Code 99 produces no dialog, so the latest dialog stays null. This holds only because no
        // dialog was shown earlier in this test.
        new BillingErrorDialog().showErrorPopup(activity, new BillingResult(99, "unknown"), null);
        assertNull(ShadowDialog.getLatestDialog());

        // Code 7 with a null message still shows a dialog, and its text comes from the
        // already-paid string resource. The text is therefore chosen by the code, not by the
        // BillingResult's message.
        new BillingErrorDialog().showErrorPopup(activity, new BillingResult(7, null), null);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.string_billing_error_already_paid),
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }
}
