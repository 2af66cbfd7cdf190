package com.privenex.httpmodule;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.privenex.filemanager.polink.POCloudConfig;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.common.HttpCommonContext;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.useragent.POLinkUserAgent;
import com.privenex.util.PoServerDomainUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import cloudservice.CloudServer;

/** For the tests: starts the cloud-service stand-in and points the app's client at it. */
public final class StandIn {

	private StandIn() {
	}

	/** Starts the stand-in and sets it as the app's custom server, read the way the Application reads it. */
	public static CloudServer start() throws IOException, ReflectiveOperationException {
		CloudServer server = new CloudServer();
		String url = server.start(0);
		Context ctx = RuntimeEnvironment.getApplication();
		POCloudConfig.setServerType(ctx, HttpDefine.PoHttpServerType.CUSTOM_SERVER);
		POCloudConfig.setCustomServerUrl(ctx, url);
		HttpCommonContext.setup(HttpCommonContext.Options.create().setApplicationContext(ctx)
				.setServerType(POCloudConfig.getServerType(ctx)).setCustomServerUrl(POCloudConfig.getCustomServerUrl(ctx)));
		// A fresh client per test: the last one's handlers belong to the last test's looper.
		Field f = PoLinkHttpInterface.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
		// The fresh client gets the Application's whole set-up (AppPOCloudBase/AppPOCloud_Global.onCreate),
		// for the custom server: its Kinesis and voice-memo hosts fall back to the stand-in.
		HttpDefine.PoHttpServerType type = HttpCommonContext.getServerType();
		String s = HttpCommonContext.getCustomServerUrl();
		PoLinkHttpInterface http = PoLinkHttpInterface.getInstance();
		http.setUserAgent(new POLinkUserAgent(ctx));
		http.setServerUrl(s, s, s, s, s, s);
		http.setKinesisUrl(PoServerDomainUtil.getKinesisDeveloperServerUrl(type), PoServerDomainUtil.getKinesisConfigServerUrl(type));
		http.setVMemoServerUrl(PoServerDomainUtil.getTargetVMemoUploadServerUrl(type), PoServerDomainUtil.getTargetVMemoDownloadServerUrl(type));
		http.setGateType(PoAccountResultUserInfoData.PoAccountPaymentGateType.ANDROID);
		return server;
	}

	/** Runs the main looper until the condition holds (answers arrive on other threads). */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no answer from the stand-in");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
