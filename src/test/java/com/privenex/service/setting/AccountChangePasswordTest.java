package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.messaging.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cloudservice.CloudServer;

/** Account settings: the password changes only with the current one, and the new one typed twice alike. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangePasswordTest {

    @org.junit.After
    public void closeScreens() {
        Settings.closeAll();
    }

    /** The screen as the app opens it: the settings, the account settings, then its row. */
    private static ActPOSettingAccountChangePw open() {
        ActPOSettingAccountSetting account = Settings.accountSettings();
        Settings.tap(account.findPreference("keyChangePw"));
        return Settings.next(account, ActPOSettingAccountChangePw.class);
    }

    private static ActPOSettingAccountChangePw fill(String current, String next, String again) {
        return Settings.change(open(), current, next, again);
    }

    @Test
    public void theNewPasswordIsKept() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        String pc = server.state.signIn(server.state.findByEmail("ann@example.com"), "pc-1", "PC", null).id;
        ActPOSettingAccountChangePw screen = fill("secret1", "secret2", "secret2");
        StandIn.waitFor(screen::isFinishing);
        assertEquals("secret2", server.state.findByEmail("ann@example.com").password);
        // the app asks that the other devices be signed out: the PC's session ended, this device's stays
        assertNull(server.state.session(pc));
        assertEquals(1, server.state.sessions.size());
        server.stop();
    }

    @Test
    public void aWrongCurrentPasswordOrAMismatchChangesNothing() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActPOSettingAccountChangePw screen = fill("secret1", "secret2", "secret3");
        assertEquals(screen.getString(R.string.account_password_mismatch_settings), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        screen = fill("wrong", "secret2", "secret2");
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        // the service's reason, as the user reads it
        assertEquals("The password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("secret1", server.state.findByEmail("ann@example.com").password);
        server.stop();
    }
}
