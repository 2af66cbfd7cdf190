/*
 * Each test signs in before and, afterwards, closes the screens and stops the server. Most tests
 * open a settings sub-screen through its settings row, change something and check it where it is
 * used: a preference read by the drive utility, a flag or record in the server's state, a stored
 * preference string, shown text, the friend list, an ad group or a sent mail. Checks that depend
 * on a server answer or a friend callback are waited for.
 */
package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.SwitchPreference;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.friend.PoFriendOperator;
import com.privenex.filemanager.polink.friend.PoFriendPref;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.activity.ActPOSInduce;
import com.privenex.service.messaging.SignedIn;
import com.privenex.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cloudservice.CloudServer;

/** The settings screens, signed in on the stand-in: a changed setting is kept and read back by the code that uses it. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * Shared by signIn and stop; several tests read its state directly to see what reached the
     * server.
     */
    private CloudServer mServer;

    @Before
    public void signIn() throws Exception {
        mServer = SignedIn.as("ann@example.com");
    }

    @After
    public void stop() {
        // Screens close first; aMailThatCannotBeSentIsReportedAsFailed stops the server itself, so
        // stop runs a second time for it here.
        Settings.closeAll();
        mServer.stop();
    }

    @Test
    public void syncOverWifiOnlyIsReadByTheSync() {
        ActPOSettingGeneralSync sync = Settings.fromSettings("keySync", ActPOSettingGeneralSync.class);
        assertFalse(PoLinkDriveUtil.isAutoSynchronizeWiFiOnly(sync));
        ((SwitchPreference) sync.mFragment.findPreference("KeyautoSynchronizeWifiOnly")).setChecked(true);
        assertTrue(PoLinkDriveUtil.isAutoSynchronizeWiFiOnly(sync));
    }

    @Test
    public void noticesTurnedOffAreRefusedAtTheServerAndKeptForTheSignIn() {
        ActPOSettingNoticeSetting notice = Settings.fromSettings("keyNoticeSetting", ActPOSettingNoticeSetting.class);
        SwitchPreference push = (SwitchPreference) notice.mFragment.findPreference("keyNoticeAnnounce");
        assertTrue(push.isChecked());
        // As a tap does it: the listener is asked first and the switch is set only if it accepts.
        if (push.getOnPreferenceChangeListener().onPreferenceChange(push, false))
            push.setChecked(false);
        StandIn.waitFor(() -> mServer.state.findByEmail("ann@example.com").refusePush);
        // what the sign-in sends again
        assertEquals("ANNOUNCE_OFF", PreferencesUtil.getAppPreferencesString(notice, "POLink_NOTICE_ANNOUNCE_pref", "CHECK_NOTICE_ANNOUNCE"));
        // A fresh settings and notice screen, so the switch shows what was stored, not the old
        // screen's state.
        notice = Settings.fromSettings("keyNoticeSetting", ActPOSettingNoticeSetting.class);
        assertFalse(((SwitchPreference) notice.mFragment.findPreference("keyNoticeAnnounce")).isChecked());
    }

    @Test
    public void theCopyrightRowShowsTheCopyrightPage() {
        ActPOSettingWebView page = Settings.fromSettings("keyCopyright", ActPOSettingWebView.class);
        // The web view is taken as the first child of the content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.getString(R.string.copyright_notice_settings), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aChangedEmailIsKeptAndShownInTheAccountInfo() {
        ActPOSettingAccountSetting account = Settings.accountSettings();
        Settings.tap(account.findPreference("keyChangeEmail"));
        ActPOSettingAccountChangeEmail change = Settings.next(account, ActPOSettingAccountChangeEmail.class);
        ((EditText) change.findViewById(R.id.etAccountField1)).setText("anna@example.com");
        // a wrong password is refused with the service's reason, as the user reads it
        ((EditText) change.findViewById(R.id.etAccountField2)).setText("wrong");
        change.findViewById(R.id.btnAccountChangeConfirm).performClick();
        // The toast text waited for is the server's refusal reason as the user reads it.
        StandIn.waitFor(() -> "The password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.etAccountField2)).setText("secret1");
        // Same new email, now with the right password.
        change.findViewById(R.id.btnAccountChangeConfirm).performClick();
        StandIn.waitFor(() -> "anna@example.com".equals(PoLinkUserInfo.getInstance().getUserEmail()));
        // the password stays as it was
        assertEquals("secret1", mServer.state.findByEmail("anna@example.com").password);

        ActPoSettingAccountInfo info = Settings.accountInfo();
        assertEquals("anna@example.com", ((TextView) info.findViewById(R.id.tvAccountInfoEmail)).getText().toString());
        // The plan shows the basic string because the account was never raised.
        assertEquals(info.getString(R.string.string_use_basic), ((TextView) info.findViewById(R.id.tvAccountInfoPlan)).getText().toString());
    }

    @Test
    public void aHiddenContactIsShownAgainFromTheHiddenList() {
        PoFriendOperator friends = PoFriendOperator.getInstance();
        // Clears friend state left by an earlier test so the counts below start from zero.
        friends.accountLogout();
        // A one-element array lets the anonymous callback count; each finished friend event adds
        // one, so the waits for 1 to 4 follow the address book's first load, the add, the hide and
        // the showing again.
        int[] done = {0};
        PoFriendOperator.PoFriendOperatorCallback finished = new PoFriendOperator.PoFriendOperatorCallback() {
            public void onFriendEventStart(int event) { }
            public void onFriendEventFinish() { done[0]++; }
            public void onFriendAdd() { }
        };
        friends.addPoFriendOperatorCallback(finished);
        ActPOSettingAddressBook book = Settings.fromSettings("keyAddressBook", ActPOSettingAddressBook.class);
        StandIn.waitFor(() -> done[0] == 1);
        assertEquals(PoFriendOperator.REQ_RESULT_OK, friends.requestAddFriendByEmail("bob@example.com"));
        StandIn.waitFor(() -> done[0] == 2);
        // Hides every loaded friend, here only the one just added.
        assertEquals(PoFriendOperator.REQ_RESULT_OK, friends.requestHideFriendList(friends.loadFriendList()));
        StandIn.waitFor(() -> done[0] == 3);

        Settings.tap(book.findPreference("keyAddressBookHiddenList"));
        ActPOSettingAddressHiddenList hidden = Settings.next(book, ActPOSettingAddressHiddenList.class);
        ListView list = hidden.findViewById(R.id.lvHiddenContacts);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the single row shows the contact again; after the fourth finish the list is
        // empty and the friend is shown.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        StandIn.waitFor(() -> done[0] == 4);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(friends.loadFriendList().get(0).mFriendData.isShow);
        // The operator is a singleton, so the callback is removed to keep it from counting in
        // later tests.
        friends.removePoFriendOperatorCallback(finished);
    }

    @Test
    public void theAddressBookShowsTheLastSyncTime() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Marking the first sync complete and recording a sync time makes the add-people row's
        // summary show the last-synced text.
        PoFriendPref.setInitialSyncComplete(app, true);
        PoFriendPref.updateAddressSyncTime(app);
        ActPOSettingAddressBook book = Settings.fromSettings("keyAddressBook", ActPOSettingAddressBook.class);
        assertTrue(String.valueOf(book.findPreference("keyAddressBookAddPeople").getSummary()).startsWith("Last synced: "));
    }

    @Test
    public void aCheckedAdScenarioBecomesTheAdGroupOfItsPlace() {
        ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.ad_info);
        ActivityController<ActPOSettingADOption> screen = Robolectric.buildActivity(ActPOSettingADOption.class,
                shadowOf(home).getNextStartedActivity()).setup();
        CheckBoxPreference top = (CheckBoxPreference) screen.get().findPreference("Home_Card_TOP");
        // Only the listener is called, no checkbox set; the screen is then paused, stopped and
        // destroyed before the group is read.
        top.getOnPreferenceChangeListener().onPreferenceChange(top, true);
        screen.pause().stop().destroy();
        PoAdvertisementGroupInfo group = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE);
        assertEquals(PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_TOP, group.scenarioId);
        // no ads for the next test's drive list
        POAdvertisementGroupUtil.resetAdGroupInfoList();
    }

    @Test
    public void thePcAppsLinkIsMailedToTheAccount() {
        ActPOSInduce induce = Settings.fromSettings("keyPcConnect", ActPOSInduce.class);
        induce.findViewById(R.id.btnInduceSendMail).performClick();
        StandIn.waitFor(() -> induce.getString(R.string.induce_mail_sent_settings, "ann@example.com").equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one mail is recorded for the account on the server.
        assertEquals(1, mServer.state.findByEmail("ann@example.com").mails.size());
    }

    @Test
    public void aMailThatCannotBeSentIsReportedAsFailed() {
        ActPOSInduce induce = Settings.fromSettings("keyPcConnect", ActPOSInduce.class);
        // Stopped before the click so the mail request gets no answer and the failure toast is
        // shown.
        mServer.stop();
        induce.findViewById(R.id.btnInduceSendMail).performClick();
        StandIn.waitFor(() -> induce.getString(R.string.induce_mail_failed_settings).equals(ShadowToast.getTextOfLatestToast()));
    }
}
