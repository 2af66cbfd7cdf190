package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.messaging.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudservice.CloudServer;
import cloudservice.CloudState;

/** My devices: the account's devices are listed, and a checked one (not this phone) is signed out of the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeviceTest {

    @org.junit.After
    public void closeScreens() {
        Settings.closeAll();
    }

    @Test
    public void aCheckedDeviceIsDisconnected() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        CloudState.User ann = server.state.findByEmail("ann@example.com");
        server.state.signIn(ann, "dev-2", "Tablet", null);
        PoLinkUserInfo.getInstance().requestUserInfo();
        StandIn.waitFor(() -> PoLinkUserInfo.getInstance().getUserData().deviceCount == 2);
        ActPoSettingAccountInfo info = Settings.accountInfo();
        info.findViewById(R.id.btnAccountDevice).performClick();
        ActPOSettingAccountDevice screen = Settings.next(info, ActPOSettingAccountDevice.class);
        LinearLayout list = screen.findViewById(R.id.llDeviceList);
        StandIn.waitFor(() -> list.getChildCount() == 2);
        // the user taps both rows: this phone's own cannot be picked
        for (int i = 0; i < list.getChildCount(); i++)
            list.getChildAt(i).findViewById(R.id.rlContainer).performClick();
        View disconnect = screen.findViewById(R.id.btnDisconnect);
        assertEquals(screen.getString(R.string.btn_disconnect, 1), ((TextView) disconnect).getText().toString());
        disconnect.performClick();
        StandIn.waitFor(() -> !ann.devices.containsKey("dev-2"));
        assertEquals(1, ann.devices.size());
        // back on the account info, the count is the account's as it is now
        screen.finish();
        Settings.resume(info);
        TextView count = info.findViewById(R.id.tvAccountInfoDevices);
        StandIn.waitFor(() -> info.getString(R.string.account_devices_count_settings, 1).contentEquals(count.getText()));
        server.stop();
    }
}
