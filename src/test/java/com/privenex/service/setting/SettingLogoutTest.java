package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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

    @Test
    public void logoutFromTheSettingsReturnsToTheLoginScreen() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
        ((FmtHomeNavigator) home.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG)).onClickSetting();
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        ActPOSetting setting = Robolectric.buildActivity(ActPOSetting.class, open.intent).setup().get();
        ListView list = setting.findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        find(list, setting.getString(R.string.logout), true).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.cm_btn_yes), false).performClick();
        StandIn.waitFor(setting::isFinishing);
        assertFalse(PoLinkHttpInterface.getInstance().IHttpAccountIsLogin());
        shadowOf(home).receiveResult(open.intent, shadowOf(setting).getResultCode(), null);
        assertEquals(ActNLoginMain.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        server.stop();
    }

    /** The view that shows the text (a button one, if asked). */
    private static View find(View v, String text, boolean button) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && (!button || v instanceof android.widget.Button))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, button);
                if (f != null)
                    return f;
            }
        return null;
    }
}
