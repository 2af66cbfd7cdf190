package com.privenex.service.login.datacontrol;

import static org.junit.Assert.assertEquals;

import com.privenex.httpmodule.StandIn;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;

/** Finding the password of an account, answered by the cloud-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindPwDataControlTest {

	private CloudServer mServer;
	/**
	 * Results are kept in arrival order; the second request goes out only after the first result
	 * is in, so index 1 belongs to it.
	 */
	private final List<PoAccountResultData> mResults = new ArrayList<PoAccountResultData>();

	@Before
	public void setUp() throws Exception {
		mServer = StandIn.start();
		// Only this address exists, so the second lookup misses.
		mServer.state.addUser("dan@example.com", "secret1");
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void findPasswordOfKnownAndUnknownAccount() {
		FindPwDataControl control = new FindPwDataControl(RuntimeEnvironment.getApplication(), new FindPwDataControl.FindPwDataCallback() {
			@Override
			public void OnFindPwResult(PoAccountResultData resultData) {
				mResults.add(resultData);
			}

			@Override
			public void OnHttpFail(PoHttpRequestData requestData, int nCode, String strMessage) {
				throw new AssertionError("failed: " + nCode);
			}
		});
		control.doFindPw("dan@example.com");
		StandIn.waitFor(() -> mResults.size() == 1);
		// 0 is the result for an existing account.
		assertEquals(0, mResults.get(0).resultCode);

		// 102: no account has this address (the screen says so with findPwResultFailNoExist).
		control.doFindPw("nobody@example.com");
		StandIn.waitFor(() -> mResults.size() == 2);
		assertEquals(102, mResults.get(1).resultCode);
	}
}
