/*
 * Stand-in for the app's cloud service: the payment and coupon calls of the settings screens.
 * The stand-in sells nothing and has issued no coupon: every account stays unpaid. It lists the
 * products with their prices, has no public key for receipts, refuses every receipt and every
 * coupon code, and answers the account questions as for an account that has paid nothing.
 * Result codes: 0 success, 110 not signed in, 1000 no such coupon, 1200 receipt not accepted.
 */
package cloudservice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PaymentRoutes {

	static final int OK = 0, NOT_SIGNED_IN = 110, NO_SUCH_COUPON = 1000, RECEIPT_REFUSED = 1200;

	static void register(CloudServer server) {
		server.route("coupon/apply", call -> signedIn(call, NO_SUCH_COUPON));
		server.route("payment/publickey", call -> signedIn(call, OK));
		server.route("payment/productinfolist", call -> {
			JSONObject r = signedIn(call, OK);
			if (call.session != null)
				r.put("infoList", new JSONArray()
						.put(product("AD_FREE", "remove.ads", "FREE", 3))
						.put(product("SMART_1MONTH", "smart.1month", "PAID1", 4))
						.put(product("SMART_1YEAR", "smart.1year", "PAID1", 30))
						.put(product("PROFESSIONAL_1MONTH", "pro.1month", "PAID2", 7))
						.put(product("PROFESSIONAL_1YEAR", "pro.1year", "PAID2", 60)));
			return r;
		});
		server.route("payment/history/list", call -> signedIn(call, OK).put("list", new JSONArray()));
		server.route("payment/payment", call -> signedIn(call, RECEIPT_REFUSED));
		server.route("payment/alipay/preorder", call -> signedIn(call, RECEIPT_REFUSED));
		server.route("payment/isregistered", call -> signedIn(call, OK).put("registerd", false));
		server.route("payment/concurrency", call -> {
			JSONObject r = signedIn(call, OK);
			if (call.session != null)
				r.put("level", "FREE").put("gateType", "NONE").put("productType", "")
						.put("idDevice", call.session.device.deviceId).put("deviceName", String.valueOf(call.session.device.deviceName))
						.put("timeLocked", 0);
			return r;
		});
		server.route("payment/preloadinfo", call -> signedIn(call, OK).put("preloadLevel", "FREE").put("isCoupon", false)
				.put("isPreload", false).put("preloadType", "NONE"));
		server.route("payment/nonconsumableinfo", call -> signedIn(call, OK));
	}

	/** A product under the app's store item id (its package name and the item). */
	private static JSONObject product(String type, String item, String level, int price) throws JSONException {
		return new JSONObject().put("productType", type).put("mid", "com.privenex.office.link." + item).put("level", level)
				.put("price", price).put("currency", "USD").put("gateType", "GOOGLE").put("promotion", false)
				.put("calendarUnit", type.endsWith("MONTH") ? "MONTH" : type.endsWith("YEAR") ? "YEAR" : "").put("amount", 1);
	}

	private static JSONObject signedIn(CloudServer.Call call, int code) throws JSONException {
		return AccountRoutes.result(call.session == null ? NOT_SIGNED_IN : code);
	}
}
