/*
 * Exercises the settings screen's account card against a local cloud server: the level text, the
 * Empty trash button, the notices row, and the sign-in button used by a guest. Three tests sign
 * ann in through SignedIn.as; the last starts the login screens' server instead, logs in as a
 * guest, then goes from the card through sign-in to registration. Settings helpers open screens
 * and find views, and Settings.closeAll runs after each test.
 */
package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.service.activity.ActNLoginRegist;
import com.privenex.service.activity.LoginScreens;
import com.privenex.service.login.activity.ActNLoginGuest;
import com.privenex.service.messaging.SignedIn;
import com.privenex.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cloudservice.CloudServer;
import cloudservice.CloudState;

/** The settings' account card: the user's level, Empty trash, the notices row, and a guest's sign-up from the card. */
@RunWith(RobolectricTestRunner.class)
public class AccountCardTest {

    /**
     * Runs after every test, even a failed one, so the next test does not find screens left open.
     */
    @org.junit.After
    public void closeScreens() {
        Settings.closeAll();
    }

    @Test
    public void theCardShowsTheUsersLevel() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActPOSetting setting = Settings.open();
        String basic = setting.getString(R.string.string_use_basic);
        // The level arrives from the server after the screen opens, so the test polls until the
        // tvUserLevel view in the list reads the basic level string.
        StandIn.waitFor(() -> basic.contentEquals(Settings.find(setting.findViewById(android.R.id.list), t -> t.getId() == R.id.tvUserLevel).getText()));
        server.stop();
    }

    @Test
    public void emptyTrashOpensTheDrivesTrashSignedIn() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActPOSetting setting = Settings.open();
        ((PrefAccountInfo) setting.findPreference("keyAccountInfo")).mIbClearTrash.performClick();
        // The button first gets a one-time login from the server and then starts the browser; the
        // two waits follow that order.
        StandIn.waitFor(() -> !server.state.oneTimeLogins.isEmpty());
        StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only one one-time login is created here, so the first key is its token.
        String token = server.state.oneTimeLogins.keySet().iterator().next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The target is URL-encoded: %2F is a slash and %23 a hash, so it reads /drive#trash.
        assertEquals(server.getUrl() + "/otl/" + token + "?target=%2Fdrive%23trash", browser.getDataString());
        assertEquals("ann@example.com", server.state.oneTimeLogins.get(token).email);
        server.stop();
    }

    @Test
    public void theNoticesRowShowsOnceTheHomeHeardOfTheNotices() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        // The home, once built, stores this notice time in its preferences.
        server.state.publishNotice(1700000000L);
        Robolectric.buildActivity(ActNHome.class).setup();
        // The default of 0 keeps the wait false until the home has written the published time.
        StandIn.waitFor(() -> PreferencesUtil.getAppPreferencesInt(RuntimeEnvironment.getApplication(), "POLink_NEW_NOTICE_PREF", "PREF_LAST_NOTICE_TIME", 0) == 1700000000);
        // The notices row exists only after the home has heard of the notices.
        assertNotNull(Settings.open().findPreference("keyNoticeInfo"));
        server.stop();
    }

    @Test
    public void aGuestSigningUpFromTheCardKeepsTheNameGiven() throws Exception {
        // No one is signed in here; the guest login creates the account the card starts from.
        CloudServer server = LoginScreens.start();
        Intent asGuest = new Intent(RuntimeEnvironment.getApplication(), ActNLoginGuest.class)
                .putExtra(ActNLoginGuest.KEY_GUEST_LOGIN_MODE, ActNLoginGuest.MODE_GUEST_LOGIN);
        ActNLoginGuest guest = Robolectric.buildActivity(ActNLoginGuest.class, asGuest).setup().get();
        // The guest login screen finishes once its sign-in is done.
        StandIn.waitFor(guest::isFinishing);

        ActPOSetting setting = Settings.open();
        ((PrefAccountInfo) setting.findPreference("keyAccountInfo")).mBtnLogin.performClick();
        ActNLoginMain main = Settings.next(setting, ActNLoginMain.class);
        main.findViewById(R.id.btnRegist).performClick();
        // Registration is started for a result, so its intent is read from the shadow and the
        // screen is built from it.
        ShadowActivity.IntentForResult toRegist = shadowOf(main).getNextStartedActivityForResult();
        ActNLoginRegist regist = Robolectric.buildActivity(ActNLoginRegist.class, toRegist.intent).setup().get();
        ((EditText) regist.findViewById(R.id.etName)).setText("Gail");
        ((EditText) regist.findViewById(R.id.etEmail)).setText("gail@example.com");
        ((EditText) regist.findViewById(R.id.etPw)).setText("secret12");
        ((CheckBox) regist.findViewById(R.id.cbCheck)).setChecked(true);
        regist.findViewById(R.id.btnRegistConfirm).performClick();
        // the device has had an account: the user goes on creating the new one
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
            Settings.find(ShadowDialog.getLatestDialog(), regist.getString(R.string.registAccount)).performClick();
        // The account is created asynchronously on the server, so the test polls for it before
        // reading it.
        StandIn.waitFor(() -> server.state.findByEmail("gail@example.com") != null);
        CloudState.User gail = server.state.findByEmail("gail@example.com");
        // First and last names are joined and trimmed so that the check holds however the service
        // splits "Gail" between them.
        assertEquals("Gail", (gail.firstName + " " + gail.lastName).trim());
        // A sign-up from the guest's card must yield a full account, not another guest.
        assertTrue(!gail.guest);
        server.stop();
    }
}
