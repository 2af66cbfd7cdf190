/*
 * Stand-in for the app's cloud service: the search in the text of the drive's documents
 * ("drive/search/keyword"). A document matches when its text holds the keyword and every word of
 * operatorAND (any case); the answer lists a page of them with a piece of text around the match.
 * The shares list ("shares/list"): the documents that the user shares or that are shared with the
 * user (the sharing calls' works), newest change first, a page at a time, and the same shares in
 * groups, one for each set of people (owner and invited) that shares them, less those the user hid
 * ("shares/hide"); one share ("shares/get") and its file ("shares/download/file"). Result codes:
 * 0 success, 110 not signed in, 404 no such share.
 */
package cloudservice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriveSearchRoutes {

	static final int NO_SHARE = 404;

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
		server.route("shares/list", call -> {
			if (call.session == null)
				return SyncRoutes.result(SyncRoutes.NOT_SIGNED_IN);
			SharingRoutes.State sh = SharingRoutes.of(server);
			synchronized (sh) {
				List<SharingRoutes.Work> mine = new ArrayList<SharingRoutes.Work>();
				for (SharingRoutes.Work w : sh.works.values())
					if ((w.owner == call.session.user || w.attendees.containsKey(call.session.user.email))
							&& !w.hiddenFrom.contains(call.session.user.email))
						mine.add(w);
				mine.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
				int count = Math.max(1, call.body.optInt("count", 100)), from = Math.max(0, call.body.optInt("page", 1) - 1) * count;
				JSONArray list = new JSONArray();
				Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
				for (SharingRoutes.Work w : mine.subList(Math.min(from, mine.size()), Math.min(from + count, mine.size()))) {
					JSONObject share = share(server, w);
					list.put(share);
					Set<String> people = new TreeSet<String>(w.attendees.keySet());
					people.add(w.owner.email);
					JSONObject group = groups.get(people.toString());
					if (group == null)
						groups.put(people.toString(), group = group(server.state, groups.size() + 1, people));
					group.getJSONArray("shareList").put(share);
				}
				return SyncRoutes.result(SyncRoutes.OK).put("shareList", list).put("groupList", new JSONArray(groups.values()));
			}
		});
		// one of the user's shares (by its id, else by its file): what the list tells of it, and its file brought down
		server.route("shares/get", call -> {
			if (call.session == null)
				return SyncRoutes.result(SyncRoutes.NOT_SIGNED_IN);
			synchronized (SharingRoutes.of(server)) {
				SharingRoutes.Work w = find(server, call);
				return w == null ? SyncRoutes.result(NO_SHARE) : SyncRoutes.result(SyncRoutes.OK).put("shareData", share(server, w));
			}
		});
		server.route("shares/download/file", call -> {
			if (call.session == null)
				return SyncRoutes.result(SyncRoutes.NOT_SIGNED_IN);
			synchronized (SharingRoutes.of(server)) {
				SharingRoutes.Work w = find(server, call);
				SyncRoutes.Node n = w == null ? null : SyncRoutes.of(server).drive(w.owner.userId).node(w.fileId);
				if (n == null)
					return SyncRoutes.result(NO_SHARE);
				call.fileAnswer = n.content;
				return SyncRoutes.result(SyncRoutes.OK);
			}
		});
		// the user takes shares out of the list or brings them back (the app names them by their files)
		server.route("shares/hide", call -> {
			if (call.session == null)
				return SyncRoutes.result(SyncRoutes.NOT_SIGNED_IN);
			JSONArray ids = call.body.optJSONArray("shareIds");
			synchronized (SharingRoutes.of(server)) {
				String email = call.session.user.email;
				for (int i = 0; ids != null && i < ids.length(); i++)
					for (SharingRoutes.Work w : SharingRoutes.of(server).works.values()) {
						if (!w.fileId.equals(ids.getString(i)))
							continue;
						if (call.body.optBoolean("hide"))
							w.hiddenFrom.add(email);
						else
							w.hiddenFrom.remove(email);
					}
				return SyncRoutes.result(SyncRoutes.OK);
			}
		});
	}

	/** The caller's share (owned or invited to) named by the call's shareId, or by its fileId when that is 0. */
	private static SharingRoutes.Work find(CloudServer server, CloudServer.Call call) {
		long shareId = call.body.optLong("shareId");
		for (SharingRoutes.Work w : SharingRoutes.of(server).works.values())
			if ((shareId != 0 ? Long.parseLong(w.id) == shareId : w.fileId.equals(call.body.optString("fileId")))
					&& (w.owner == call.session.user || w.attendees.containsKey(call.session.user.email)))
				return w;
		return null;
	}

	/** A group of people (their emails) with no shares yet; each one known to the service with its user id and name. */
	private static JSONObject group(CloudState st, long id, Set<String> people) throws JSONException {
		JSONArray attendees = new JSONArray();
		for (String email : people) {
			CloudState.User u = st.findByEmail(email);
			attendees.put(new JSONObject().put("id", u == null ? "" : u.userId).put("attendeeName", u == null ? "" : SharingRoutes.name(u))
					.put("email", email));
		}
		return new JSONObject().put("id", id).put("groupName", "").put("attendeeCount", people.size())
				.put("attendeeList", attendees).put("shareList", new JSONArray());
	}

	/** A work as a share: its owner, the time of its last change and its file as the owner's drive holds it. */
	private static JSONObject share(CloudServer server, SharingRoutes.Work w) throws JSONException {
		SyncRoutes.Node n = SyncRoutes.of(server).drive(w.owner.userId).node(w.fileId);
		JSONObject file = new JSONObject().put("fileId", w.fileId).put("fileName", n == null ? w.fileId : n.name)
				.put("shareId", Long.parseLong(w.id));
		if (n != null)
			file.put("lastRevision", n.revision).put("lastModifiedTime", n.lastModified).put("fileSize", n.content.length);
		JSONObject owner = new JSONObject().put("id", w.owner.userId).put("attendeeName", SharingRoutes.name(w.owner))
				.put("email", w.owner.email);
		return new JSONObject().put("shareId", Long.parseLong(w.id)).put("shareTime", w.updateTime).put("owner", owner).put("fileData", file);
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
