/*
 * Stand-in for the app's cloud service: the usage calls (the app's record of document actions:
 * which editor, which action, which file; the analysis/ calls of documents viewed, edited and saved
 * and of transfer times) and the log-collect calls that set up the app's event log. "usage/add"
 * keeps each action it is sent, and each analysis/ call is kept with its path; "logcollect/config"
 * names the event-log streams (one for guests, one for signed-in users), "logcollect/cognitoid"
 * gives a signed-in user the identity of the signed-in log (one per user, kept) with a new token,
 * and "logcollect/time" tells the server's clock.
 * Result codes: 0 success, 110 not signed in.
 */
package cloudservice;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsageRoutes {

	static final int OK = 0, NOT_SIGNED_IN = 110;
	static final String REGION = "us-east-1";

	/** What the usage calls keep, one per server. */
	public static class State {
		/** Every usage action received, in order of arrival. */
		public final List<JSONObject> actions = new ArrayList<JSONObject>();
		/** Every usage call of documents and transfers received (its fields and its "path"), in order of arrival. */
		public final List<JSONObject> analyses = new ArrayList<JSONObject>();
		/** The event-log identity of each user (by user id) that asked for one. */
		public final Map<String, String> identities = new HashMap<String, String>();
	}

	private static final Map<CloudServer, State> STATES = new WeakHashMap<CloudServer, State>();

	public static synchronized State of(CloudServer server) {
		return STATES.get(server);
	}

	static void register(CloudServer server) {
		final State us = new State();
		synchronized (UsageRoutes.class) {
			STATES.put(server, us);
		}
		server.route("usage/add", call -> {
			if (call.session == null)
				return AccountRoutes.result(NOT_SIGNED_IN);
			JSONArray list = call.body.optJSONArray("actions");
			synchronized (us) {
				for (int i = 0; list != null && i < list.length(); i++)
					us.actions.add(list.getJSONObject(i));
			}
			return AccountRoutes.result(OK);
		});
		// documents viewed (from the drive's cache, from the device), edited and saved to the device,
		// and the time each drive download or upload took: each kept
		for (String path : new String[] {"analysis/documentview", "analysis/localdocumentview", "analysis/localdocumentedit",
				"analysis/localsaveas", "analysis/enduserresponsetime"})
			server.route(path, call -> {
				synchronized (us) {
					us.analyses.add(new JSONObject(call.body.toString()).put("path", call.path));
				}
				return AccountRoutes.result(OK);
			});
		server.route("logcollect/config", call -> AccountRoutes.result(OK)
				.put("kinesisGuestRegion", REGION).put("kinesisGuestStreamName", "guest-log")
				.put("kinesisDeveloperAuthRegion", REGION).put("kinesisDeveloperAuthStreamName", "user-log")
				.put("cognitoRegion", REGION).put("cognitoPoolID", REGION + ":log-pool"));
		server.route("logcollect/cognitoid", call -> {
			if (call.session == null)
				return AccountRoutes.result(NOT_SIGNED_IN);
			String userId = call.session.user.userId;
			String identity;
			synchronized (us) {
				identity = us.identities.computeIfAbsent(userId, id -> REGION + ":" + UUID.randomUUID());
			}
			return AccountRoutes.result(OK).put("idenityId", identity).put("token", UUID.randomUUID().toString())
					.put("devProviderId", userId);
		});
		server.route("logcollect/time", call -> AccountRoutes.result(OK).put("serverTime", System.currentTimeMillis()));
	}
}
