/*
 * Keeps the HTTP layer's app-wide settings in static fields, written by setup from a chained
 * Options builder and read through the getters. PoLinkHttpInterface takes the application context
 * from here when it first builds its Volley operator, so setup must run before the first request.
 */
package com.privenex.httpmodule.common;

import android.content.Context;

import com.privenex.globaldefine.http.HttpDefine.PoHttpServerType;

/** What the HTTP layer knows of the app: its context, the server type and the custom server URL. */
public class HttpCommonContext {

	private static Context sContext;
	private static PoHttpServerType sServerType = PoHttpServerType.PRODUCTION_SERVER;
	private static String sCustomServerUrl;

	/**
	 * A null context or server type keeps the current value, but the custom URL is copied as is,
	 * so leaving it unset clears an earlier one.
	 */
	public static void setup(Options options) {
		if (options.context != null)
			sContext = options.context;
		if (options.serverType != null)
			sServerType = options.serverType;
		sCustomServerUrl = options.customServerUrl;
	}

	public static Context getApplicationContext() {
		return sContext;
	}

	public static PoHttpServerType getServerType() {
		return sServerType;
	}

	public static String getCustomServerUrl() {
		return sCustomServerUrl;
	}

	public static class Options {
		private Context context;
		private PoHttpServerType serverType;
		private String customServerUrl;

		public static Options create() {
			return new Options();
		}

		public Options setApplicationContext(Context context) {
			this.context = context;
			return this;
		}

		public Options setServerType(PoHttpServerType serverType) {
			this.serverType = serverType;
			return this;
		}

		public Options setCustomServerUrl(String customServerUrl) {
			this.customServerUrl = customServerUrl;
			return this;
		}
	}
}
