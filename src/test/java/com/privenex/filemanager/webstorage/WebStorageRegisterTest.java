/*
 * Covers sign-in to and sign-out from a web storage service through the app's broadcasts. For a
 * Dropbox account with no id yet, checkAccount answers false and starts the service's sign-in
 * screen. A login-result broadcast then reaches the login manager's listener with the service
 * name, type and account id, and from then on the account with that id passes the check. Signing
 * out sends a broadcast limited to the app's own package.
 */
package com.privenex.filemanager.webstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;

import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.CommonContext;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.filemanager.webstorage.login.FmLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebStorageRegisterTest {

    /** The sign-in managers of earlier tests' screens (never destroyed) would hear this test's sign-in too. */
    @Before
    public void noManagerLeftByAnEarlierScreen() throws Exception {
        // The list is private and static, so reflection reaches it; it is emptied in place rather
        // than replaced.
        Field managers = CloudLoginManager.class.getDeclaredField("sManagers");
        managers.setAccessible(true);
        ((List<?>) managers.get(null)).clear();
    }

    @Test
    public void signInToAWebStorageComesBackToTheScreenThatStartedIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Kept registered until the end of the test, where it is released.
        WebStorageRegister register = new WebStorageRegister(app);
        // A second registration is made and released at once; the shared API's list still holds 10
        // services afterwards.
        new WebStorageRegister(app).release();
        assertEquals(10, WebStorageAPI.getInstance().WSNameList.size());

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        CloudLoginManager loginManager = new CloudLoginManager(activity);
        // Slots for the name, the service type and the account id, as an array so the anonymous
        // listener can write them.
        final Object[] notified = new Object[3];
        loginManager.setOnLoginNotifyListener(new CloudLoginManager.OnLoginNotifyListener() {
            @Override
            public boolean OnLoginNotify(String name, int serviceType, String accountId) {
                notified[0] = name;
                notified[1] = serviceType;
                notified[2] = accountId;
                return false;
            }

            @Override
            public boolean OnGoogleLoginNotify(String accountId) {
                return false;
            }

            @Override
            public void onLoginFail() {
            }
        });

        // No account id yet, so the check fails and starts the service's sign-in screen instead.
        assertFalse(loginManager.checkAccount("Dropbox", new Account(WSDefine.ServiceType.WS_DROPBOX, null, null), false));
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the action that WSActionList maps to Dropbox.
        assertEquals(WebStorageAPI.getInstance().WSActionList.get(WSDefine.ServiceType.WS_DROPBOX), signIn.getAction());

        // The broadcast that a finished sign-in sends, naming the service and the account.
        app.sendBroadcast(new Intent(WebStorageDataReceiver.ACTION_LOGIN_RESULT)
                .putExtra(WebStorageDataReceiver.EXTRA_WS_NAME, "Dropbox")
                .putExtra(WebStorageDataReceiver.EXTRA_ACCOUNT_ID, "me@example.com"));
        // Broadcasts are delivered on the main looper; until it is idled, the listener has heard
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Dropbox", notified[0]);
        assertEquals(WSDefine.ServiceType.WS_DROPBOX, notified[1]);
        assertEquals("me@example.com", notified[2]);
        // The same check now passes for the account id that the sign-in reported.
        assertTrue(loginManager.checkAccount("Dropbox", new Account(WSDefine.ServiceType.WS_DROPBOX, "me@example.com", null), false));

        // Ends both registrations that this test made.
        loginManager.onDestroy();
        register.release();
    }

    /** The sign-out of a web storage account carries its password: it stays within the app. */
    @Test
    public void signOutOfAWebStorageGoesToThisAppOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets up the common context before the login manager singleton is used.
        CommonContext.initialize(app);
        WebStorageRegister register = new WebStorageRegister(app);

        FmLoginManager.getInstance().logOut(WSDefine.ServiceType.WS_DROPBOX, "me@example.com", "secret12");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The logout is the last broadcast sent.
        Intent logout = sent.get(sent.size() - 1);
        assertEquals(FmLoginManager.ACTION_LOGOUT, logout.getAction());
        // The intent names the app's package, so only the app's own receivers get it.
        assertEquals(app.getPackageName(), logout.getPackage());
        register.release();
    }
}
