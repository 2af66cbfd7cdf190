/*
 * Stand-in for the app's cloud service: the search in the text of the drive's documents
 * ("drive/search/keyword"). A document matches when its text holds the keyword and every word of
 * operatorAND (any case); the answer lists a page of them with a piece of text around the match.
 * Result codes: 0 success, 110 not signed in.
 */
package cloudservice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriveSearchRoutes {

	static void register(CloudServer server) {
		server.route("drive/search/keyword", call -> {
			if (call.session == null)
				return SyncRoutes.result(SyncRoutes.NOT_SIGNED_IN);
			SyncRoutes.Drive d = SyncRoutes.of(server).drive(call.session.user.userId);
			String keyword = call.body.optString("keyword", "").toLowerCase(Locale.ROOT);
			List<String> words = new ArrayList<String>();
			if (!keyword.isEmpty())
				words.add(keyword);
			for (String w : call.body.optString("operatorAND", "").toLowerCase(Locale.ROOT).trim().split("\\s+"))
				if (!w.isEmpty())
					words.add(w);
			int length = call.body.optInt("contentsLength", 128);
			int count = Math.max(1, call.body.optInt("resultCount", 20));
			int page = Math.max(1, call.body.optInt("startPage", 1));
			synchronized (d) {
				List<SyncRoutes.Node> found = new ArrayList<SyncRoutes.Node>();
				for (SyncRoutes.Node n : d.nodes.values()) {
					if (n.dir || n.hide || words.isEmpty())
						continue;
					String text = new String(n.content, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
					boolean all = true;
					for (String w : words)
						all &= text.contains(w);
					if (all)
						found.add(n);
				}
				JSONArray list = new JSONArray();
				for (int i = (page - 1) * count; i < found.size() && i < page * count; i++)
					list.put(item(d, found.get(i), keyword, length));
				return SyncRoutes.result(SyncRoutes.OK).put("totalSearchCount", found.size()).put("serverSearchResultList", list);
			}
		});
	}

	private static JSONObject item(SyncRoutes.Drive d, SyncRoutes.Node n, String keyword, int length) throws JSONException {
		String text = new String(n.content, StandardCharsets.UTF_8);
		int at = Math.max(0, text.toLowerCase(Locale.ROOT).indexOf(keyword));
		int from = Math.max(0, Math.min(at, text.length() - length));
		String contents = text.substring(from, Math.min(text.length(), from + length));
		return new JSONObject().put("isShared", false).put("fileId", n.fileId).put("contents", contents)
				.put("path", new JSONArray().put(d.path(n))).put("lastRevision", String.valueOf(n.revision))
				.put("fileName", n.name).put("ownerName", "").put("lastModified", n.lastModified).put("size", n.content.length);
	}
}
