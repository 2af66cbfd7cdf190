/*
 * Stand-in for the app's cloud service: the ad groups of an account ("account/getAdvertiseinfo").
 * The service's ad configuration has one group for each place where the app shows an ad: its
 * scenario (the service's scenario ids), the ad networks in priority order and the place's
 * settings. Every network named is one whose SDK has a stand-in in stubs/ (DFP and AdMob, whose
 * ads are placeholders). The answer lists the groups of the scenarios that the app asks for
 * ("advertises", names split by ';'); an account on a paid plan gets none, since its plan shows
 * no ads. Result codes: 0 success, 110 not signed in.
 */
package cloudservice;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRoutes {

	static final int OK = 0, NOT_SIGNED_IN = 110;
	/** The plans that show ads: guest, free, basic, and the partner's free plan. */
	private static final List<Integer> PLANS_WITH_ADS = Arrays.asList(CloudState.LEVEL_GUEST, CloudState.LEVEL_FREE, 6, 9);

	private static final Map<CloudServer, Map<String, JSONObject>> CONFIGS = new WeakHashMap<CloudServer, Map<String, JSONObject>>();

	/** The ad configuration of a server: scenario name to its group (its networks may be changed). */
	public static synchronized Map<String, JSONObject> of(CloudServer server) {
		return CONFIGS.get(server);
	}

	static void register(CloudServer server) {
		final Map<String, JSONObject> config = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
		// the home's card and the file browser's list
		config.put("Home_Card_TOP", group(4, "{vendorTypes: 'DFP', sceneType: 'LIST', position: 1}"));
		config.put("Exit_Application_Dialog", group(7, "{vendorTypes: 'DFP', sceneType: 'EXIT'}"));
		config.put("Editor", group(8, "{vendorTypes: 'DFP', typeDesign: 'EDIT_BANNER_STYLE_A_FIX'}"));
		config.put("Interstitial", group(33, "{vendorTypes: 'DFP', condition: 'ONCE_PER_DAY', count: 1}"));
		// rewarded ads: AdMob's first, DFP's on a no-fill; the export's count is its daily limit
		config.put("PdfExportRewarded", group(34, "{vendorTypes: 'ADMOB;DFP', count: 3}"));
		config.put("PasscordSettingRewarded", group(36, "{vendorTypes: 'ADMOB;DFP'}"));
		config.put("RemoveAdRewarded", group(37, "{vendorTypes: 'ADMOB;DFP'}"));
		config.put("SettingNativeAd", group(38, "{vendorTypes: 'DFP'}"));
		config.put("DocMenuNativeAd", group(39, "{vendorTypes: 'DFP'}"));
		synchronized (AdRoutes.class) {
			CONFIGS.put(server, config);
		}
		server.route("account/getAdvertiseinfo", call -> {
			if (call.session == null)
				return AccountRoutes.result(NOT_SIGNED_IN);
			JSONArray groups = new JSONArray();
			if (PLANS_WITH_ADS.contains(call.session.user.level)) {
				List<String> asked = Arrays.asList(call.body.optString("advertises").split(";"));
				synchronized (config) {
					for (Map.Entry<String, JSONObject> g : config.entrySet())
						if (asked.contains(g.getKey()))
							groups.put(g.getValue());
				}
			}
			return AccountRoutes.result(OK).put("adGroupList", groups);
		});
	}

	private static JSONObject group(int scenarioId, String settings) {
		try {
			return new JSONObject(settings).put("adScenarioId", scenarioId);
		} catch (JSONException e) {
			throw new IllegalArgumentException(settings, e);
		}
	}
}
