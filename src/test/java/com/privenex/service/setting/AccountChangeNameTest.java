package com.privenex.service.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.httpmodule.StandIn;
import com.privenex.office.link.R;
import com.privenex.service.messaging.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cloudservice.CloudServer;

/** Account settings: a changed name is kept by the cloud service and read back into the user info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountChangeNameTest {

    @Test
    public void aChangedNameIsKeptAndReadBack() throws Exception {
        CloudServer server = SignedIn.as("ann@example.com");
        ActPOSettingAccountChangeName screen = Robolectric.setupActivity(ActPOSettingAccountChangeName.class);
        ((EditText) screen.findViewById(R.id.etAccountField1)).setText("Anna");
        ((EditText) screen.findViewById(R.id.etAccountField2)).setText("Lee");
        ((EditText) screen.findViewById(R.id.etAccountField3)).setText("secret1");
        screen.findViewById(R.id.btnAccountChangeConfirm).performClick();
        StandIn.waitFor(() -> "Anna".equals(PoLinkUserInfo.getInstance().getUserData().firstName));
        assertEquals("Lee", server.state.findByEmail("ann@example.com").lastName);
        server.stop();
    }
}
