/*
 * Stand-in for the app's cloud service: sharing and messaging calls (chat groups, the people added to them or
 * invited again, and their messages, shared documents with attendees and links, listed and brought down by the invited, the
 * attendees added, taken out or given another authority by the owner, an attendee's request to share further, a
 * user's works hidden from the list of shares ("cowork/hide"), the recent invitations and the
 * share notices, which the user may delete) and the pushes these events send to the other people's devices, the users' address books (friends, with a revision
 * per change), the app announcements and the blog's RSS feed (at /rss). Result codes: 0 success, 110 not signed in, 900 not a
 * member of the group, 404 no such work, announcement or person of the group.
 */
package cloudservice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the sharing service's state in memory, one State per server; `register` creates it, stores
 * it in a weak map that `of` reads, and binds every route to it. Most handlers answer 110 when
 * there is no session, then read or change the State while holding its lock. Group messages from
 * `addMessage` and share notices from `notice` queue a Push for each of the recipient's devices
 * that has a push id, and `takePushes` drains that queue. Friend changes each raise the user's
 * revision, and `announce` and `post` feed the announcement list and the `/rss` feed.
 */
public class SharingRoutes {

	static final int OK = 0, NOT_SIGNED_IN = 110, NO_WORK = 404, NO_ANNOUNCEMENT = 404, NO_ATTENDEE = 404, NOT_MEMBER = 900;
	static final int TYPE_TEXT = 1, TYPE_SYSTEM = 2;
	static final int SYSTEM_CREATE_GROUP = 1, SYSTEM_ADD_ATTENDEE = 2, SYSTEM_LEAVE_GROUP = 4;

	/** One push waiting for the push service: the device's push id and the data payload. */
	public static class Push {
		public final String pushId;
		public final Map<String, String> data;

		Push(String pushId, Map<String, String> data) {
			this.pushId = pushId;
			this.data = data;
		}
	}

	static class Member {
		String userId = "";
		String email;
		String name = "";
		int lastRead;
		/** When the invitation of this person (one without an account) was last sent again (seconds; 0 until then). */
		int invited;
	}

	static class Group {
		long id;
		String name = "";
		final List<Member> members = new ArrayList<Member>();
		final List<JSONObject> messages = new ArrayList<JSONObject>();
	}

	static class Work {
		String id;
		String fileId;
		CloudState.User owner;
		int publicAuthority;
		long createTime, updateTime;
		final Map<String, Integer> attendees = new LinkedHashMap<String, Integer>();
		/** The people (emails) who took the work out of their list of shares. */
		final Set<String> hiddenFrom = new HashSet<String>();
	}

	/** What the sharing calls keep, one per server. */
	public static class State {
		long nextGroupId = 1;
		int nextMessageId = 1;
		int nextWorkId = 1;
		int nextNoticeId = 1;
		int nextInviteId = 1;
		final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
		final Map<String, Work> works = new LinkedHashMap<String, Work>();
		final Map<String, List<JSONObject>> notices = new HashMap<String, List<JSONObject>>();
		final List<Push> outbox = new ArrayList<Push>();
		final List<JSONObject> announcements = new ArrayList<JSONObject>();
		final List<String> posts = new ArrayList<String>();
		/** Each user's invitations, newest first. */
		final Map<String, List<JSONObject>> invites = new HashMap<String, List<JSONObject>>();
		long nextFriendId = 1;
		/** Each user's address book: the friends, each with the revision of its last change. */
		final Map<String, List<JSONObject>> friends = new HashMap<String, List<JSONObject>>();
		final Map<String, Integer> friendRevisions = new HashMap<String, Integer>();

		/** Publishes an app announcement (title and text) for the announcement list. */
		public synchronized void announce(int id, String title, String text) throws JSONException {
			announcements.add(new JSONObject().put("type", 0).put("id", id).put("title", title).put("announcement", text)
					.put("startDate", "").put("startTime", "").put("endDate", "").put("endTime", "")
					.put("landingPage", 0).put("landingPageUrl", ""));
		}

		/** Publishes a blog post (its RFC 822 date) at the top of the RSS feed. */
		public synchronized void post(String pubDate) {
			posts.add(0, pubDate);
		}

		/** Takes the pushes sent so far (the push service's queue). */
		public synchronized List<Push> takePushes() {
			List<Push> out = new ArrayList<Push>(outbox);
			outbox.clear();
			return out;
		}
	}

	private static final Map<CloudServer, State> STATES = new WeakHashMap<CloudServer, State>();

	public static synchronized State of(CloudServer server) {
		return STATES.get(server);
	}

	static void register(CloudServer server) {
		final CloudState st = server.state;
		final State sh = new State();
		synchronized (SharingRoutes.class) {
			STATES.put(server, sh);
		}

		server.route("msg/groups/create", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Group g = new Group();
				g.id = sh.nextGroupId++;
				g.name = call.body.optString("groupName", "");
				g.members.add(member(call.session.user));
				JSONArray invited = new JSONArray();
				JSONArray list = call.body.optJSONArray("attendees");
				for (int i = 0; list != null && i < list.length(); i++) {
					Member m = member(st, list.getJSONObject(i));
					g.members.add(m);
					invited.put(attendee(m));
				}
				sh.groups.put(g.id, g);
				JSONObject system = new JSONObject().put("type", SYSTEM_CREATE_GROUP)
						.put("actorData", attendee(g.members.get(0))).put("attendeeData", invited);
				addMessage(st, sh, g, call.session.user, TYPE_SYSTEM, "", system);
				String text = call.body.optString("message", "");
				if (!text.isEmpty())
					addMessage(st, sh, g, call.session.user, TYPE_TEXT, text, null);
				return result(OK).put("groupId", g.id).put("otherServiceUserList", new JSONArray())
						.put("kt_otherteamMemberList", new JSONArray()).put("strOsu", "").put("strNst", "");
			}
		});
		server.route("msg/groups", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			JSONArray list = new JSONArray();
			synchronized (sh) {
				for (Group g : sh.groups.values()) {
					Member me = find(g, call.session.user);
					if (me == null || g.messages.isEmpty())
						continue;
					JSONArray attendees = new JSONArray();
					for (Member m : g.members)
						attendees.put(attendee(m));
					list.put(new JSONObject().put("id", g.id).put("groupName", g.name)
							.put("newMessageCount", unread(g, me)).put("attendeeCount", g.members.size())
							.put("attendeeList", attendees).put("lastMassege", g.messages.get(g.messages.size() - 1)));
				}
			}
			return result(OK).put("groupList", list).put("hasMore", false);
		});
		server.route("msg/groups/attendees", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Group g = memberGroup(sh, call);
				if (g == null)
					return result(NOT_MEMBER);
				JSONArray attendees = new JSONArray();
				for (Member m : g.members)
					attendees.put(attendee(m));
				return result(OK).put("groupId", g.id).put("attendeeList", attendees);
			}
		});
		// a member adds people to the group: the group is told, as a new group's members are
		server.route("msg/groups/attendees/add", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Group g = memberGroup(sh, call);
				if (g == null)
					return result(NOT_MEMBER);
				JSONArray added = new JSONArray();
				JSONArray list = call.body.optJSONArray("attendees");
				for (int i = 0; list != null && i < list.length(); i++) {
					if (findEmail(g, list.getJSONObject(i).optString("email")) != null)
						continue;
					Member m = member(st, list.getJSONObject(i));
					g.members.add(m);
					added.put(attendee(m));
				}
				if (added.length() > 0)
					addMessage(st, sh, g, call.session.user, TYPE_SYSTEM, "", new JSONObject().put("type", SYSTEM_ADD_ATTENDEE)
							.put("actorData", attendee(find(g, call.session.user))).put("attendeeData", added));
				return result(OK).put("groupId", g.id).put("otherServiceUserList", new JSONArray())
						.put("kt_otherteamMemberList", new JSONArray());
			}
		});
		// a member sends the invitation to a person of the group again
		server.route("msg/groups/attendees/reinvite", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Group g = memberGroup(sh, call);
				if (g == null)
					return result(NOT_MEMBER);
				JSONObject a = call.body.optJSONObject("attendee");
				Member m = findEmail(g, a == null ? null : a.optString("email"));
				if (m == null)
					return result(NO_ATTENDEE);
				m.invited = now();
				return result(OK).put("groupId", g.id).put("attendeeData", attendee(m));
			}
		});
		server.route("msg/groups/msgs/add", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Group g = memberGroup(sh, call);
				if (g == null)
					return result(NOT_MEMBER);
				JSONObject m = addMessage(st, sh, g, call.session.user, TYPE_TEXT, call.body.optString("message"), null);
				find(g, call.session.user).lastRead = m.getInt("id");
				return result(OK).put("groupId", g.id).put("localId", call.body.optInt("localId"))
						.put("messageId", m.getInt("id")).put("echoTime", m.getInt("time"));
			}
		});
		server.route("msg/groups/msgs", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Group g = sh.groups.get(call.body.optLong("groupId"));
				Member me = g == null ? null : find(g, call.session.user);
				if (me == null)
					return result(NOT_MEMBER);
				if (!g.messages.isEmpty())
					me.lastRead = g.messages.get(g.messages.size() - 1).getInt("id");
				return result(OK).put("groupId", g.id).put("messageList", new JSONArray(g.messages));
			}
		});
		server.route("msg/groups/leave", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Group g = sh.groups.get(call.body.optLong("groupId"));
				Member me = g == null ? null : find(g, call.session.user);
				if (me == null)
					return result(NOT_MEMBER);
				g.members.remove(me);
				addMessage(st, sh, g, call.session.user, TYPE_SYSTEM, "",
						new JSONObject().put("type", SYSTEM_LEAVE_GROUP).put("actorData", attendee(me)));
				return result(OK).put("groupId", g.id);
			}
		});
		server.route("msg/groups/rename", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Group g = memberGroup(sh, call);
				if (g == null)
					return result(NOT_MEMBER);
				g.name = call.body.optString("groupName", "");
				return result(OK).put("groupId", g.id);
			}
		});
		server.route("msg/groups/shares", call -> result(call.session == null ? NOT_SIGNED_IN : OK)
				.put("groupId", call.body.optLong("groupId")).put("shareList", new JSONArray()));
		server.route("msg/groups/newmessagecount", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				return result(OK).put("nmc", newMessages(sh, call.session.user)).put("unc", unreadNotices(sh, call.session.user));
			}
		});

		server.route("friend/attribute", call -> result(call.session == null ? NOT_SIGNED_IN : OK)
				.put("maxCountPerUpdateRequest", 50).put("maxRevisionDifference", 30).put("maxCountPerPage", 100));
		server.route("friend/revision", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				return result(OK).put("lastRevision", revision(sh, call.session.user))
						.put("totalCount", friends(sh, call.session.user).size());
			}
		});
		server.route("friend/list", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				List<JSONObject> all = friends(sh, call.session.user);
				int count = Math.max(1, call.body.optInt("count", 100));
				int from = Math.max(0, call.body.optInt("page", 1) - 1) * count;
				return result(OK).put("list", new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + count, all.size()))));
			}
		});
		server.route("friend/changedlist", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				int since = call.body.optInt("revision");
				JSONArray changed = new JSONArray();
				for (JSONObject f : friends(sh, call.session.user))
					if (f.getInt("revision") > since)
						changed.put(f);
				return result(OK).put("resultList", changed).put("revision", revision(sh, call.session.user));
			}
		});
		server.route("friend/add", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				List<JSONObject> mine = friends(sh, call.session.user);
				JSONArray added = new JSONArray();
				JSONArray list = call.body.optJSONArray("friends");
				for (int i = 0; list != null && i < list.length(); i++) {
					String email = list.getJSONObject(i).optString("email");
					if (email.isEmpty() || findFriend(mine, "email", email) != null)
						continue;
					CloudState.User u = st.findByEmail(email);
					String name = list.getJSONObject(i).optString("name", email);
					JSONObject f = new JSONObject().put("friendId", sh.nextFriendId++).put("email", email)
							.put("name", u == null ? name : name(u)).put("userId", u == null ? "" : u.userId)
							.put("isShow", true).put("lastSendTime", 0).put("revision", bump(sh, call.session.user));
					mine.add(f);
					added.put(f);
				}
				return result(OK).put("list", added).put("lastRevision", revision(sh, call.session.user));
			}
		});
		server.route("friend/hide", call -> showFriends(sh, call, false));
		server.route("friend/show", call -> showFriends(sh, call, true));

		server.route("announcement/list", call -> {
			synchronized (sh) {
				return result(OK).put("list", new JSONArray(sh.announcements));
			}
		});
		server.route("announcement/get", call -> {
			synchronized (sh) {
				for (JSONObject a : sh.announcements)
					if (a.getInt("id") == call.body.optInt("announceId"))
						return result(OK).put("list", new JSONArray().put(a));
				return result(NO_ANNOUNCEMENT);
			}
		});

		server.route("/rss", call -> {
			StringBuilder rss = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Blog</title>");
			synchronized (sh) {
				for (String date : sh.posts)
					rss.append("<item><title>Post</title><pubDate>").append(date).append("</pubDate></item>");
			}
			call.fileAnswer = rss.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8);
			return null;
		});

		server.route("cowork/get", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Work w = findWork(sh, call.body.optString("fileId"), call.body.optString("workId"));
				if (w == null) {
					w = new Work();
					w.id = "";
					w.fileId = call.body.optString("fileId");
					w.owner = call.session.user;
				}
				// the views of the document through its web link: the stand-in serves no page for a link, so none
				JSONObject answer = workResult(st, w);
				answer.getJSONObject("work").put("fileInfo", fileInfo(server, w).put("countWebview", 0));
				return answer;
			}
		});
		server.route("cowork/create", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Work w = workFor(sh, call.body.optString("fileId"), call.session.user);
				invite(server, sh, w, call);
				return workResult(st, w).put("deniedList", new JSONArray());
			}
		});
		// the owner invites more people to a work that exists (one shared by a link, say)
		server.route("cowork/add/attendee", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Work w = sh.works.get(call.body.optString("workId"));
				if (w == null || w.owner != call.session.user)
					return result(NO_WORK);
				invite(server, sh, w, call);
				return result(OK).put("deniedList", new JSONArray());
			}
		});
		// the owner takes people out of the work, or an attendee takes himself out
		server.route("cowork/delete/attendee", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Work w = sh.works.get(call.body.optString("workId"));
				JSONArray list = call.body.optJSONArray("attendees");
				if (w == null || list == null)
					return result(NO_WORK);
				for (int i = 0; i < list.length(); i++) {
					String email = list.getJSONObject(i).optString("email");
					if (w.owner != call.session.user && !email.equalsIgnoreCase(call.session.user.email))
						return result(NO_WORK);
				}
				for (int i = 0; i < list.length(); i++)
					w.attendees.remove(list.getJSONObject(i).optString("email"));
				w.updateTime = now();
				return result(OK);
			}
		});
		// the owner gives attendees of the work another authority (1 read, 2 edit)
		server.route("cowork/modify/authority", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Work w = sh.works.get(call.body.optString("workId"));
				JSONArray list = call.body.optJSONArray("attendees");
				if (w == null || w.owner != call.session.user || list == null)
					return result(NO_WORK);
				for (int i = 0; i < list.length(); i++) {
					JSONObject a = list.getJSONObject(i);
					if (w.attendees.containsKey(a.optString("email")))
						w.attendees.put(a.optString("email"), a.optInt("authority", 1));
				}
				w.updateTime = now();
				return result(OK);
			}
		});
		// an attendee asks the owner to share the work with more people: a notice to the owner, who invites them
		server.route("cowork/reshare", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Work w = sh.works.get(call.body.optString("workId"));
				JSONArray list = call.body.optJSONArray("attendees");
				if (w == null || !w.attendees.containsKey(call.session.user.email) || list == null)
					return result(NO_WORK);
				JSONArray asked = new JSONArray();
				for (int i = 0; i < list.length(); i++) {
					JSONObject a = list.getJSONObject(i);
					CloudState.User u = st.findByEmail(a.optString("email"));
					asked.put(new JSONObject().put("id", u == null ? null : u.userId).put("name", u == null ? a.optString("name") : name(u))
							.put("email", a.optString("email")).put("authority", a.optInt("authority", 1)));
				}
				notice(server, sh, w.owner, call.session.user, w, asked, "COWORK_REQUEST_RESHARE", "REQUESTRESHARE", "%s asked to share %s.");
				return result(OK).put("deniedList", new JSONArray());
			}
		});
		server.route("cowork/weblink", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Work w = workFor(sh, call.body.optString("fileId"), call.session.user);
				w.publicAuthority = call.body.optInt("publicAuthority", 1);
				if (call.body.optBoolean("removeAllUser"))
					w.attendees.clear();
				w.updateTime = now();
				return workResult(st, w).put("multiResultList", new JSONArray());
			}
		});
		// the works that the user owns or is invited to, less those the user hid, newest change first, a page at a time
		server.route("cowork/list", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				List<Work> mine = new ArrayList<Work>();
				for (Work w : sh.works.values())
					if ((w.owner == call.session.user || w.attendees.containsKey(call.session.user.email))
							&& !w.hiddenFrom.contains(call.session.user.email))
						mine.add(w);
				mine.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
				int count = call.body.optInt("count", 50), from = (call.body.optInt("page", 1) - 1) * count;
				JSONArray list = new JSONArray();
				for (Work w : mine.subList(Math.min(from, mine.size()), Math.min(from + count, mine.size())))
					list.put(workResult(st, w).getJSONObject("work").put("fileInfo", fileInfo(server, w)));
				return result(OK).put("workList", list);
			}
		});
		// the user takes works (named by their ids) out of the list of shares or brings them back, as shares/hide does
		server.route("cowork/hide", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			JSONArray ids = call.body.optJSONArray("workIds");
			synchronized (sh) {
				for (int i = 0; ids != null && i < ids.length(); i++) {
					Work w = sh.works.get(ids.getString(i));
					if (w == null)
						continue;
					if (call.body.optBoolean("hide"))
						w.hiddenFrom.add(call.session.user.email);
					else
						w.hiddenFrom.remove(call.session.user.email);
				}
				return result(OK);
			}
		});
		// a shared document's file, for its owner and the invited
		server.route("cowork/download/file", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				Work w = sh.works.get(call.body.optString("workId"));
				SyncRoutes.Node n = w == null ? null : SyncRoutes.of(server).drive(w.owner.userId).node(w.fileId);
				if (n == null || (w.owner != call.session.user && !w.attendees.containsKey(call.session.user.email)))
					return result(NO_WORK);
				call.fileAnswer = n.content;
				return result(OK);
			}
		});
		server.route("cowork/recentinvite", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				List<JSONObject> mine = sh.invites.get(call.session.user.userId);
				mine = mine == null ? new ArrayList<JSONObject>() : mine;
				return result(OK).put("resultList", new JSONArray(mine.subList(0, Math.min(call.body.optInt("count", 10), mine.size()))));
			}
		});
		// the user takes an invitation (by its id) or all of them out of the recent invitations
		server.route("cowork/recentinvitedelete", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				List<JSONObject> mine = sh.invites.get(call.session.user.userId);
				if (mine != null)
					mine.removeIf(i -> "ALL".equals(call.body.optString("deleteType")) || i.optString("idInvite").equals(call.body.optString("idDelete")));
				return result(OK);
			}
		});
		// Teams are not kept: the user and the file's owner are in none, so nothing limits a share.
		server.route("team/external/share/info", call -> result(call.session == null ? NOT_SIGNED_IN : OK)
				.put("externalInfo", new JSONObject()));
		server.route("cowork/notice/list", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				List<JSONObject> list = sh.notices.get(call.session.user.userId);
				return result(OK).put("page", 1).put("historyList", new JSONArray(list == null ? new ArrayList<JSONObject>() : list));
			}
		});
		server.route("cowork/notice/readmark", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				List<JSONObject> list = sh.notices.get(call.session.user.userId);
				String ids = String.valueOf(call.body.optJSONArray("noticeIds"));
				for (int i = 0; list != null && i < list.size(); i++)
					if (call.body.optBoolean("all") || ids.contains("\"" + list.get(i).getString("idNotice") + "\""))
						list.get(i).put("readNotice", true);
				return result(OK);
			}
		});
		// the user deletes notices (by their ids) or all of them
		server.route("cowork/notice/clear", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				List<JSONObject> list = sh.notices.get(call.session.user.userId);
				String ids = String.valueOf(call.body.optJSONArray("noticeIds"));
				if (list != null)
					list.removeIf(n -> call.body.optBoolean("all") || ids.contains("\"" + n.optString("idNotice") + "\""));
				return result(OK);
			}
		});
		server.route("cowork/notice/unreadcount", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sh) {
				return result(OK).put("unreadCount", unreadNotices(sh, call.session.user))
						.put("newMessageCount", newMessages(sh, call.session.user));
			}
		});
	}

	static List<JSONObject> friends(State sh, CloudState.User u) {
		List<JSONObject> list = sh.friends.get(u.userId);
		if (list == null)
			sh.friends.put(u.userId, list = new ArrayList<JSONObject>());
		return list;
	}

	static int revision(State sh, CloudState.User u) {
		Integer r = sh.friendRevisions.get(u.userId);
		return r == null ? 0 : r;
	}

	static int bump(State sh, CloudState.User u) {
		int r = revision(sh, u) + 1;
		sh.friendRevisions.put(u.userId, r);
		return r;
	}

	static JSONObject findFriend(List<JSONObject> list, String key, Object value) {
		for (JSONObject f : list)
			if (String.valueOf(value).equalsIgnoreCase(f.optString(key)))
				return f;
		return null;
	}

	/** Hides or shows the caller's friends named by id; each change is a new revision. */
	static JSONObject showFriends(State sh, CloudServer.Call call, boolean show) throws JSONException {
		if (call.session == null)
			return result(NOT_SIGNED_IN);
		synchronized (sh) {
			List<JSONObject> mine = friends(sh, call.session.user);
			JSONArray ids = call.body.optJSONArray("friendIds");
			for (int i = 0; ids != null && i < ids.length(); i++) {
				JSONObject f = findFriend(mine, "friendId", ids.get(i));
				if (f != null)
					f.put("isShow", show).put("revision", bump(sh, call.session.user));
			}
			return result(OK).put("lastRevision", revision(sh, call.session.user));
		}
	}

	static JSONObject result(int code) throws JSONException {
		return new JSONObject().put("resultCode", code).put("resultMsg", code == OK ? "success" : "fail");
	}

	static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	static String name(CloudState.User u) {
		String name = (u.firstName + " " + u.lastName).trim();
		return name.isEmpty() ? u.email : name;
	}

	static Member member(CloudState.User u) {
		Member m = new Member();
		m.userId = u.userId;
		m.email = u.email;
		m.name = name(u);
		return m;
	}

	/** The person that the call names (an e-mail and a name): the user of that address, or one without an account. */
	static Member member(CloudState st, JSONObject a) {
		CloudState.User u = st.findByEmail(a.optString("email"));
		Member m = u != null ? member(u) : new Member();
		if (u == null) {
			m.email = a.optString("email");
			m.name = a.optString("attendeeName", "");
		}
		return m;
	}

	static Member findEmail(Group g, String email) {
		for (Member m : g.members)
			if (m.email != null && m.email.equalsIgnoreCase(email))
				return m;
		return null;
	}

	/** The group that the call names (groupId), when the caller is one of its members; else null. */
	static Group memberGroup(State sh, CloudServer.Call call) {
		Group g = sh.groups.get(call.body.optLong("groupId"));
		return g == null || find(g, call.session.user) == null ? null : g;
	}

	static Member find(Group g, CloudState.User u) {
		for (Member m : g.members)
			if (u.userId.equals(m.userId))
				return m;
		return null;
	}

	static JSONObject attendee(Member m) throws JSONException {
		return new JSONObject().put("id", m.userId).put("email", m.email).put("attendeeName", m.name)
				.put("lastSendInviteEmailTime", m.invited);
	}

	static int unread(Group g, Member me) throws JSONException {
		int n = 0;
		for (JSONObject msg : g.messages)
			if (msg.getInt("id") > me.lastRead)
				n++;
		return n;
	}

	static int newMessages(State sh, CloudState.User u) throws JSONException {
		int n = 0;
		for (Group g : sh.groups.values()) {
			Member me = find(g, u);
			if (me != null)
				n += unread(g, me);
		}
		return n;
	}

	static int unreadNotices(State sh, CloudState.User u) throws JSONException {
		int n = 0;
		List<JSONObject> list = sh.notices.get(u.userId);
		for (int i = 0; list != null && i < list.size(); i++)
			if (!list.get(i).getBoolean("readNotice"))
				n++;
		return n;
	}

	/** Adds a message to the group and pushes it to the other members' devices. */
	static JSONObject addMessage(CloudState st, State sh, Group g, CloudState.User editor, int type, String text, JSONObject system)
			throws JSONException {
		JSONObject m = new JSONObject().put("id", sh.nextMessageId++).put("type", type).put("data", text)
				.put("editorId", editor.userId).put("editorName", name(editor)).put("time", now());
		if (system != null)
			m.put("systemMessage", system);
		g.messages.add(m);
		for (Member member : g.members) {
			if (member.userId.equals(editor.userId) || member.userId.isEmpty())
				continue;
			Map<String, String> data = new LinkedHashMap<String, String>();
			data.put("pushType", "MESSAGE");
			data.put("id", String.valueOf(g.id));
			data.put("mid", String.valueOf(m.getInt("id")));
			data.put("msg", type == TYPE_TEXT ? name(editor) + " : " + text : "");
			data.put("nmc", String.valueOf(unread(g, member)));
			push(st, sh, member.userId, data);
		}
		return m;
	}

	/** The operator's push: the data goes to every device that gave the service a push id. */
	public static void pushToAll(CloudServer server, Map<String, String> data) {
		State sh = of(server);
		List<String> pushIds = new ArrayList<String>();
		synchronized (server.state) {
			for (CloudState.User u : server.state.users.values())
				for (CloudState.Device d : u.devices.values())
					if (d.pushId != null && !d.pushId.isEmpty() && !pushIds.contains(d.pushId))
						pushIds.add(d.pushId);
		}
		synchronized (sh) {
			for (String pushId : pushIds)
				sh.outbox.add(new Push(pushId, data));
		}
	}

	static void push(CloudState st, State sh, String userId, Map<String, String> data) {
		CloudState.User u;
		synchronized (st) {
			u = st.users.get(userId);
		}
		if (u == null)
			return;
		for (CloudState.Device d : u.devices.values())
			if (d.pushId != null && !d.pushId.isEmpty())
				sh.outbox.add(new Push(d.pushId, data));
	}

	static Work findWork(State sh, String fileId, String workId) {
		for (Work w : sh.works.values())
			if (w.fileId.equals(fileId) || w.fileId.equals(workId) || w.id.equals(workId) || w.id.equals(fileId))
				return w;
		return null;
	}

	static Work workFor(State sh, String fileId, CloudState.User owner) {
		Work w = findWork(sh, fileId, null);
		if (w == null) {
			w = new Work();
			w.id = String.valueOf(sh.nextWorkId++);
			w.fileId = fileId;
			w.owner = owner;
			w.createTime = now();
			sh.works.put(w.id, w);
		}
		return w;
	}

	static JSONObject user(CloudState.User u) throws JSONException {
		return new JSONObject().put("id", u.userId).put("name", name(u)).put("email", u.email);
	}

	static JSONObject workResult(CloudState st, Work w) throws JSONException {
		boolean shared = !w.id.isEmpty() && (w.publicAuthority > 0 || !w.attendees.isEmpty());
		JSONObject work = new JSONObject().put("id", w.id).put("createTime", w.createTime).put("updateTime", w.updateTime)
				.put("attendeeCount", w.attendees.size()).put("publicAuthority", w.publicAuthority)
				.put("isCustomMode", !w.attendees.isEmpty()).put("isShared", shared).put("owner", user(w.owner))
				.put("fileInfo", new JSONObject().put("id", w.fileId).put("name", w.fileId).put("ownerId", w.owner.userId));
		JSONArray attendees = new JSONArray();
		for (Map.Entry<String, Integer> a : w.attendees.entrySet()) {
			CloudState.User u = st.findByEmail(a.getKey());
			attendees.put(new JSONObject().put("userId", u == null ? "" : u.userId).put("email", a.getKey())
					.put("name", u == null ? "" : name(u)).put("authority", a.getValue()).put("member", u != null));
		}
		return result(OK).put("work", work).put("attendanceList", attendees);
	}

	/** The work's file as its owner's drive holds it (only its id and name when the drive lacks it). */
	static JSONObject fileInfo(CloudServer server, Work w) throws JSONException {
		SyncRoutes.Node n = SyncRoutes.of(server).drive(w.owner.userId).node(w.fileId);
		JSONObject info = new JSONObject().put("id", w.fileId).put("name", n == null ? w.fileId : n.name).put("ownerId", w.owner.userId);
		if (n != null)
			info.put("size", n.content.length).put("revision", n.revision).put("revisionFile", n.fileRevision)
					.put("lastModified", n.lastModified);
		return info;
	}

	/**
	 * Adds the call's attendees that the work lacks, each among the caller's recent invitations (a member with his
	 * user id); a member gets a notice.
	 */
	static void invite(CloudServer server, State sh, Work w, CloudServer.Call call) throws JSONException {
		JSONArray list = call.body.optJSONArray("attendees");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject a = list.getJSONObject(i);
			String email = a.optString("email");
			if (!w.attendees.containsKey(email)) {
				w.attendees.put(email, a.optInt("authority", call.body.optInt("authority", 1)));
				CloudState.User u = server.state.findByEmail(email);
				List<JSONObject> mine = sh.invites.get(call.session.user.userId);
				if (mine == null)
					sh.invites.put(call.session.user.userId, mine = new ArrayList<JSONObject>());
				mine.add(0, new JSONObject().put("idInvite", String.valueOf(sh.nextInviteId++)).put("email", email)
						.put("name", u == null ? "" : name(u)).put("member", u != null).put("idUser", u == null ? null : u.userId)
						.put("idCoWork", w.id).put("idInviter", call.session.user.userId).put("timeUpdate", now()));
				if (u != null)
					notice(server, sh, u, call.session.user, w, new JSONArray().put(user(u).put("authority", w.attendees.get(email))),
							"COWORK_ADD_ATTENDEE", "ADDATTENDEE", "%s shared %s with you.");
			}
		}
		w.updateTime = now();
	}

	/**
	 * Records a share notice (the users it names) for the user and pushes it to the user's devices; the push's text
	 * names the sender and the document.
	 */
	static void notice(CloudServer server, State sh, CloudState.User to, CloudState.User from, Work w, JSONArray attendance,
			String pushType, String type, String text) throws JSONException {
		JSONObject file = fileInfo(server, w);
		JSONObject n = new JSONObject().put("idNotice", String.valueOf(sh.nextNoticeId++)).put("type", type).put("time", now())
				.put("readNotice", false).put("comment", "").put("workId", w.id).put("user", user(from))
				.put("attendance", attendance).put("pdfConvertFileInfo", new JSONObject()).put("fileInfo", file);
		List<JSONObject> list = sh.notices.get(to.userId);
		if (list == null)
			sh.notices.put(to.userId, list = new ArrayList<JSONObject>());
		list.add(0, n);
		Map<String, String> data = new LinkedHashMap<String, String>();
		data.put("pushType", pushType);
		data.put("id", w.id);
		data.put("msg", String.format(text, name(from), file.getString("name")));
		data.put("unreadNotice", String.valueOf(unreadNotices(sh, to)));
		data.put("newMessage", String.valueOf(newMessages(sh, to)));
		push(server.state, sh, to.userId, data);
	}
}
