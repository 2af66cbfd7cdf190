/*
 * Tests for the app passcode, driven through the passcode screen ActPOPasscode under Robolectric.
 * Two tests reach the passcode settings from the settings row: one as a paid account, whose level
 * is raised on the server's state, and one as a free account after the rewarded-ad dialog. Both
 * then share setAndAskedAtTheNextStart, which switches the lock on and enters the code twice. It
 * then builds ActLauncher and checks that the passcode screen it starts refuses a wrong code and
 * accepts the right one. A third test opens the passcode screen directly in its init state.
 * Screens built through Settings are torn down after every test, and user level and ad groups
 * changed by a test are reset.
 */
package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.EditText;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.httpmodule.StandIn;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.privenex.office.link.R;
import com.privenex.service.ActLauncher;
import com.privenex.service.activity.ActPOPasscode;
import com.privenex.service.messaging.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cloudservice.CloudServer;

/** The app passcode: set it, the next start asks for it, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class AppPasscodeTest {

    /**
     * Runs after every test, failed ones included, so each screen built by Settings.open or
     * Settings.next is paused, stopped and destroyed before the next test.
     */
    @org.junit.After
    public void closeScreens() {
        Settings.closeAll();
    }

    /**
     * Builds the passcode screen directly, not through the settings; the state goes in as its
     * ordinal under "STATE_ACTION", so the screen reads an int, not the enum.
     */
    private static ActPOPasscode open(PoPasscodeState state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPOPasscode.class)
                .putExtra("STATE_ACTION", state.ordinal());
        return Robolectric.buildActivity(ActPOPasscode.class, intent).setup().get();
    }

    @Test
    public void aPasscodeSetInTheSettingsIsAskedAtTheNextStartAndAWrongOneIsRefused() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        // a paid account (set here, by the test): the passcode row opens without a rewarded ad
        server.state.findByEmail("ann@example.com").level = PoLinkUserInfo.LEVEL_PRO;
        // The level was changed only on the server, so the client asks for its user info again and
        // the premium check is waited for before the settings open.
        PoLinkUserInfo.getInstance().requestUserInfo();
        StandIn.waitFor(() -> PoLinkUserInfo.getInstance().isPremiumServiceUser());
        ActPOSetting setting = Settings.open();
        // Settings.tap calls the row's click listener directly; with the paid level this starts
        // the passcode settings with no dialog shown.
        Settings.tap(setting.findPreference("keyAppPassword"));
        setAndAskedAtTheNextStart(setting);
        // the next test's user starts unpaid
        PoLinkUserInfo.getInstance().resetUserLevel();
        server.stop();
    }

    @Test
    public void aFreeUserSetsThePasscodeAfterTheRewardedAd() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        // the rewarded ad's group, in the account's answer
        StandIn.waitFor(() -> POAdvertisementGroupUtil.hasADGroupByLocation(PoAdShowLocation.REWARDED_PASSWORD_SETTING));
        ActPOSetting setting = Settings.open();
        Settings.tap(setting.findPreference("keyAppPassword"));
        // If no view in the latest dialog shows the watch label, find returns null and the test
        // fails here.
        Settings.find(ShadowDialog.getLatestDialog(), setting.getString(R.string.passcode_rewarded_ad_watch)).performClick();
        // the ad played through: the passcode settings open
        StandIn.waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        setAndAskedAtTheNextStart(setting);
        // Clears the ad groups taken from this account's answer so a later test does not find the
        // rewarded group.
        POAdvertisementGroupUtil.resetAdGroupInfoList();
        server.stop();
    }

    /** From the settings' passcode row opened: the lock set, then the next start asks for it and refuses a wrong one. */
    private static void setAndAskedAtTheNextStart(ActPOSetting setting) throws Exception {
        // Settings.next checks that the last started intent names this class, builds the screen
        // and registers it for closeAll.
        ActPOSettingAppPasscode screen = Settings.next(setting, ActPOSettingAppPasscode.class);
        SwitchPreference lock = (SwitchPreference) screen.findPreference("keyPasscode");
        // Done as a tap does it: the change listener is asked first, which starts the code entry
        // screen read next, and the switch is set only if it accepts.
        if (lock.getOnPreferenceChangeListener().onPreferenceChange(lock, true))
            lock.setChecked(true);
        ActPOPasscode set = Settings.next(screen, ActPOPasscode.class);
        EditText input = (EditText) set.findViewById(R.id.etPasscode);
        // The screen acts on the text changes alone, with no button; the first four digits are the
        // new code, the same four again are the confirmation, after which it finishes.
        input.setText("1234");
        input.setText("1234");
        assertTrue(set.isFinishing());
        // The result code is compared with the enum's ordinal, the same form as the state extra.
        assertEquals(PoPasscodeResult.RESULT_PASS_SETTING.ordinal(), shadowOf(set).getResultCode());

        // the next start: the launcher asks for the passcode
        ActLauncher launcher = Robolectric.buildActivity(ActLauncher.class).setup().get();
        // Each poll advances the paused main looper by 100 ms so the launcher's delayed work runs,
        // until a started activity is recorded.
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(launcher).peekNextStartedActivity() != null;
        });
        ActPOPasscode asked = Settings.next(launcher, ActPOPasscode.class);
        EditText code = (EditText) asked.findViewById(R.id.etPasscode);
        // A wrong code keeps the screen open and shows the error label.
        code.setText("4321");
        assertFalse(asked.isFinishing());
        assertEquals(View.VISIBLE, asked.findViewById(R.id.tvPasscodeError).getVisibility());
        code.setText("1234");
        assertTrue(asked.isFinishing());
        assertEquals(PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal(), shadowOf(asked).getResultCode());
    }

    @Test
    public void aConfirmationThatDiffersSetsNothing() {
        // In the init state the first entry is the new code and the second its confirmation.
        ActPOPasscode set = open(PoPasscodeState.STATE_PASS_INIT);
        EditText input = (EditText) set.findViewById(R.id.etPasscode);
        input.setText("1234");
        input.setText("5678");
        assertFalse(set.isFinishing());
        assertEquals(View.VISIBLE, set.findViewById(R.id.tvPasscodeError).getVisibility());
        // A confirmation that differs leaves no passcode stored.
        assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(set));
    }
}
