package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.messaging.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cloudservice.CloudServer;
import cloudservice.CloudState;

/** Change e-mail from the account settings: a wrong password is refused with its reason; the right one changes the e-mail and keeps the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeEmailTest {

    @org.junit.After
    public void closeScreens() {
        Settings.closeAll();
    }

    @Test
    public void theEmailChangesWithThePasswordAndKeepsIt() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActPOSettingAccountSetting account = Settings.accountSettings();
        Settings.tap(account.findPreference("keyChangeEmail"));
        ActPOSettingAccountChangeEmail screen = Settings.next(account, ActPOSettingAccountChangeEmail.class);
        ((EditText) screen.findViewById(R.id.etAccountField1)).setText("anna@example.com");
        ((EditText) screen.findViewById(R.id.etAccountField2)).setText("wrong");
        screen.findViewById(R.id.btnAccountChangeConfirm).performClick();
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The password is incorrect.", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.etAccountField2)).setText("secret1");
        screen.findViewById(R.id.btnAccountChangeConfirm).performClick();
        StandIn.waitFor(screen::isFinishing);
        CloudState.User ann = server.state.findByEmail("anna@example.com");
        assertEquals("secret1", ann.password);
        server.stop();
    }
}
