/*
 * Follows the route a user takes to log out: the home activity is built, its navigator fragment
 * starts the settings for a result, the logout button in the settings list is clicked and the yes
 * answer confirmed. When the settings finish, their result code is handed back to the home by
 * hand, as Robolectric does not deliver it between activities, and the home must then start the
 * login screen.
 */
package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.activity.ActNLoginMain;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.messaging.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cloudservice.CloudServer;

/** Logout from the settings that the home's menu opens: the client is signed out and the login screen comes. */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {

    @org.junit.After
    public void closeScreens() {
        Settings.closeAll();
    }

    @Test
    public void logoutFromTheSettingsReturnsToTheLoginScreen() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
        ((FmtHomeNavigator) home.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG)).onClickSetting();
        // The same recorded intent builds the settings screen and is later matched when their
        // result is handed back.
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        ActPOSetting setting = Settings.open(open.intent);
        String logout = setting.getString(R.string.logout);
        // Searched inside the list that Settings.open laid out at 480 by 100000 pixels, so the
        // logout row has views to click.
        Settings.find(setting.findViewById(android.R.id.list), t -> t instanceof Button && logout.contentEquals(t.getText())).performClick();
        Settings.find(ShadowDialog.getLatestDialog(), setting.getString(R.string.cm_btn_yes)).performClick();
        StandIn.waitFor(setting::isFinishing);
        // Client sign-out is checked before the home gets the result.
        assertFalse(PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
        shadowOf(home).receiveResult(open.intent, shadowOf(setting).getResultCode(), null);
        assertEquals(ActNLoginMain.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        server.stop();
    }

}
