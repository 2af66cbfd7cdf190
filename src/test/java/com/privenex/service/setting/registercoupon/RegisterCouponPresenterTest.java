package com.privenex.service.setting.registercoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.account.PoRequestAccountLoginData;
import com.privenex.service.setting.registercoupon.presenter.IRegisterCouponPresenter;
import com.privenex.service.setting.registercoupon.presenter.RegisterCouponPresenter;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cloudservice.CloudServer;

/** Registering a coupon, signed in, through the cloud-service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterCouponPresenterTest {
    private CloudServer mServer;
    private Integer mError;
    private String mRegistered;

    @Before
    public void setUp() throws Exception {
        mServer = StandIn.start();
        mServer.state.addUser("ann@example.com", "secret1");
        PoRequestAccountLoginData login = new PoRequestAccountLoginData();
        login.email = "ann@example.com";
        login.password = "secret1";
        login.deviceId = "dev-1";
        boolean[] signedIn = {false};
        PoLinkHttpInterface.getInstance().setOnAccountResultListener((PoLinkHttpInterface.OnHttpAccountResultListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{PoLinkHttpInterface.OnHttpAccountResultListener.class},
                (proxy, method, args) -> {
                    signedIn[0] |= method.getName().equals("OnAccountResult");
                    return method.getName().equals("hashCode") ? 0 : method.getName().equals("equals") ? proxy == args[0] : null;
                }));
        PoLinkHttpInterface.getInstance().IHttpAccountLogin(login);
        StandIn.waitFor(() -> signedIn[0]);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void anUnknownCouponIsRefused() {
        RegisterCouponPresenter presenter = new RegisterCouponPresenter(new IRegisterCouponPresenter.RegisterCouponView() {
            @Override
            public void showErrorPopup(int errorCode) {
                mError = errorCode;
            }

            @Override
            public void showRegisterSuccessPage(String registerHistory) {
                mRegistered = registerHistory;
            }
        });
        presenter.registerCouponButtonConfirm("NO-SUCH-COUPON");
        StandIn.waitFor(() -> mError != null || mRegistered != null);
        // 1000: the screen's "wrong coupon number" message
        assertEquals(Integer.valueOf(1000), mError);
        assertNull(mRegistered);
    }
}
