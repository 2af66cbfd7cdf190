package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.messaging.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cloudservice.CloudServer;

/** Account settings: a changed name is kept by the cloud service and read back into the user info. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeNameTest {

    @org.junit.After
    public void closeScreens() {
        Settings.closeAll();
    }

    /** The screen as the app opens it: the settings, the account settings, then its row. */
    private static ActPOSettingAccountChangeName open() {
        ActPOSettingAccountSetting account = Settings.accountSettings();
        Settings.tap(account.findPreference("keyChangeName"));
        return Settings.next(account, ActPOSettingAccountChangeName.class);
    }

    @Test
    public void aChangedNameIsKeptAndReadBack() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        Settings.change(open(), "Anna", "Lee", "secret1");
        StandIn.waitFor(() -> "Anna".equals(PoLinkUserInfo.getInstance().getUserData().firstName));
        assertEquals("Lee", server.state.findByEmail("ann@example.com").lastName);
        server.stop();
    }

    @Test
    public void aChangedNameHasTheHomeReloadTheAccountInfo() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActPOSetting.setResultCode(ActPOSetting.RLT_SETTING);
        ActPOSettingAccountChangeName screen = Settings.change(open(), "Anna", "Lee", "secret1");
        StandIn.waitFor(screen::isFinishing);
        // the home asks for the account info again on this result: the settings' (and a change screen's that it opened itself)
        assertEquals(ActPOSetting.RLT_SETTING_RELOAD_ACCOUNT_INFO, shadowOf(screen).getResultCode());
        ActPOSetting setting = Settings.open();
        setting.finish();
        assertEquals(ActPOSetting.RLT_SETTING_RELOAD_ACCOUNT_INFO, shadowOf(setting).getResultCode());
        server.stop();
    }

    @Test
    public void anEmptyNameOrAWrongPasswordKeepsTheName() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActPOSettingAccountChangeName screen = Settings.change(open(), "", "", "secret1");
        // the toast says what is wrong (not the field's hint)
        assertEquals(screen.getString(R.string.account_name_empty_settings), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Settings.change(open(), "Anna", "", "wrong");
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", server.state.findByEmail("ann@example.com").firstName);
        server.stop();
    }
}
