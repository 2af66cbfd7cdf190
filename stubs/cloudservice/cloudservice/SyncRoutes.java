/*
 * Stand-in for the app's cloud service: the drive (file list, sync events, uploads whole or in
 * chunks, downloads, recent and starred lists, web links, PO-format documents), the error and
 * file-open reports, the error reports of documents that could not be opened (/api/pc/errorreport),
 * and the auto-upload list. Each account has one drive whose revision grows with every change; a
 * sync answers with the changes other devices made since the revision the caller holds. Result
 * codes: 0 success, 110 not signed in, 208 no such file, 209 no auto-upload list yet. A folder can
 * be shared with another user: that user's drive gets a folder of its own that names the shared
 * one (referenceId), and the shared-folder calls list the shared folder's files and report its
 * changes under that folder's place in the user's drive.
 */
package cloudservice;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncRoutes {

	static final int OK = 0, NOT_SIGNED_IN = 110, NO_FILE = 208, NO_AUTO_SYNC_LIST = 209;
	/** Files above this size are uploaded in chunks (the upload answer names an upload id). */
	static final long CHUNKED_UPLOAD_SIZE = 10L * 1024 * 1024;
	static final String ROOT_ID = "1";

	/** One file or folder of a drive. */
	public static class Node {
		public String fileId;
		public String parentId;
		public String name;
		public boolean dir;
		public boolean hide;
		public byte[] content = new byte[0];
		public String md5 = "";
		public long revision;
		public long fileRevision;
		public long lastModified;
		public long lastAccessTime;
		public long starredTime;
		/** A folder shared with this drive's user: the shared folder's id in its owner's drive. */
		public String referenceId = "";
		Drive reference;
	}

	/** The drive of one account. */
	public static class Drive {
		long revision = 1;
		/** File ids are unique over all drives, as a shared folder's files sit in two drives' lists. */
		static final java.util.concurrent.atomic.AtomicLong NEXT_ID = new java.util.concurrent.atomic.AtomicLong(100);
		final Map<String, Node> nodes = new LinkedHashMap<String, Node>();
		/** Changes by revision, each with the device that made it. */
		final List<JSONObject> events = new ArrayList<JSONObject>();
		final List<String> eventDevices = new ArrayList<String>();

		Drive() {
			Node root = new Node();
			root.fileId = ROOT_ID;
			root.parentId = "";
			root.name = "drive";
			root.dir = true;
			root.revision = 1;
			nodes.put(ROOT_ID, root);
		}

		public synchronized Node node(String fileId) {
			return fileId == null ? null : nodes.get(fileId);
		}

		String path(Node n) {
			if (ROOT_ID.equals(n.fileId))
				return "PATH://";
			Node parent = nodes.get(n.parentId);
			String parentPath = parent == null ? "PATH://drive/" : path(parent) + parent.name + "/";
			return parentPath;
		}

		Node add(String parentId, String name, boolean dir) {
			Node n = new Node();
			n.fileId = String.valueOf(NEXT_ID.getAndIncrement());
			n.parentId = parentId;
			n.name = name;
			n.dir = dir;
			n.lastModified = System.currentTimeMillis() / 1000;
			nodes.put(n.fileId, n);
			return n;
		}

		/** Records a change under a new drive revision. */
		JSONObject change(String type, Node n, String deviceId) throws JSONException {
			n.revision = ++revision;
			JSONObject e = eventOf(type, n);
			events.add(e);
			eventDevices.add(deviceId);
			return e;
		}

		JSONObject eventOf(String type, Node n) throws JSONException {
			return new JSONObject().put("eventType", type).put("fileType", n.dir ? "DIR" : "FILE").put("fileId", n.fileId)
					.put("parentId", n.parentId).put("path", path(n)).put("name", n.name).put("size", n.content.length)
					.put("revision", n.revision).put("fileRevision", n.fileRevision).put("lastModified", n.lastModified)
					.put("hide", n.hide ? "SET" : "NONE").put("share", "NONE").put("pinup", "NONE").put("webLink", "NONE")
					.put("md5", n.md5).put("lastAccessTime", n.lastAccessTime).put("taskId", "").put("referenceId", n.referenceId)
					.put("modified", "true");
		}

		JSONObject fileData(Node n) throws JSONException {
			return new JSONObject().put("fileId", n.fileId).put("fileType", n.dir ? "DIR" : "FILE").put("fileName", n.name)
					.put("lastRevision", n.revision).put("lastModified", n.lastModified).put("parentId", n.parentId)
					.put("size", n.content.length).put("lastAccessTime", n.lastAccessTime).put("pinUp", false).put("hide", n.hide)
					.put("path", path(n)).put("weblinkCreated", false).put("shared", false).put("ownerName", "")
					.put("isMyFile", true).put("deletedTime", 0).put("lastModifiedRevision", n.revision).put("taskId", "")
					.put("starredTime", n.starredTime).put("referenceId", n.referenceId).put("lastFileRevision", n.fileRevision)
					.put("md5", n.md5);
		}

		JSONObject resultOf(String type, Node n) throws JSONException {
			return new JSONObject().put("resultCode", OK).put("eventType", type).put("fileId", n.fileId)
					.put("targetName", n.name).put("parentId", n.parentId).put("fileType", n.dir ? "DIR" : "FILE")
					.put("revision", n.revision).put("fileRevision", n.fileRevision).put("size", n.content.length)
					.put("md5", n.md5).put("lastModified", n.lastModified).put("revisionLastModified", n.revision)
					.put("referenceId", "");
		}

		long usage() {
			long sum = 0;
			for (Node n : nodes.values())
				if (!n.hide)
					sum += n.content.length;
			return sum;
		}

		/** Stores new content of a file as its next file revision. */
		void store(Node n, byte[] content) {
			n.content = content;
			n.md5 = md5(content);
			n.fileRevision++;
			n.lastModified = System.currentTimeMillis() / 1000;
		}

		/**
		 * Another device (the web) changes a file: its content becomes the given bytes, and the next
		 * sync of every device reports it.
		 */
		public synchronized void changeFile(String fileId, byte[] content) throws JSONException {
			Node n = nodes.get(fileId);
			store(n, content);
			change("UPDATE", n, "web");
		}

		/** Another device (the web) adds a file to a folder. */
		public synchronized Node addFile(String parentId, String name, byte[] content) throws JSONException {
			Node n = add(parentId, name, false);
			store(n, content);
			change("FILEADD", n, "web");
			return n;
		}

		/** Another device (the web) adds a folder. */
		public synchronized Node addFolder(String parentId, String name) throws JSONException {
			Node n = add(parentId, name, true);
			change("DIRADD", n, "web");
			return n;
		}

		/** Whether a node lies in the given folder or below it. */
		boolean under(Node n, String folderId) {
			for (Node p = n == null ? null : nodes.get(n.parentId); p != null; p = nodes.get(p.parentId))
				if (p.fileId.equals(folderId))
					return true;
			return false;
		}

		/** The file at a drive path ("PATH://drive/a/b.vmemo"), or null. */
		public synchronized Node byPath(String drivePath) {
			for (Node n : nodes.values())
				if (!n.hide && (path(n) + n.name).equals(drivePath))
					return n;
			return null;
		}

		/** The file of a folder with the given name, or null. */
		public synchronized Node find(String parentId, String name) {
			for (Node n : nodes.values())
				if (!n.hide && n.parentId.equals(parentId) && n.name.equals(name))
					return n;
			return null;
		}
	}

	/** A document's error report: its fields (error type, document name) and the document, when sent along. */
	public static class DocErrorReport {
		public final JSONObject fields;
		public final byte[] document;

		DocErrorReport(JSONObject fields, byte[] document) {
			this.fields = fields;
			this.document = document;
		}
	}

	/** What the drive and report calls keep, one per server. */
	public static class State {
		final Map<String, Drive> drives = new LinkedHashMap<String, Drive>();
		/** Chunks of uploads in progress: upload id, chunk index, bytes. */
		final Map<String, TreeMap<Integer, byte[]>> chunks = new LinkedHashMap<String, TreeMap<Integer, byte[]>>();
		final Map<String, String> chunkFiles = new LinkedHashMap<String, String>();
		/** The error reports and file-open reports received, in order. */
		public final List<JSONObject> errorReports = new ArrayList<JSONObject>();
		public final List<JSONObject> fileOpenReports = new ArrayList<JSONObject>();
		/** The error reports of documents that could not be opened, in order. */
		public final List<DocErrorReport> docErrorReports = new ArrayList<DocErrorReport>();
		/** Voice memo recordings by voice id. */
		public final Map<String, byte[]> voices = new LinkedHashMap<String, byte[]>();
		/** The auto-upload list of each user. */
		final Map<String, byte[]> autoSyncLists = new LinkedHashMap<String, byte[]>();
		long nextVoiceId = 1;

		public synchronized Drive drive(String userId) {
			Drive d = drives.get(userId);
			if (d == null) {
				d = new Drive();
				drives.put(userId, d);
			}
			return d;
		}
	}

	/**
	 * The owner shares a folder of the owner's drive with a user: the user's drive gets a folder of
	 * the same name at its top that names the shared one.
	 */
	public static Node shareFolder(State sy, String ownerId, String folderId, String userId) throws JSONException {
		Drive owner = sy.drive(ownerId), d = sy.drive(userId);
		synchronized (d) {
			Node entry = d.add(ROOT_ID, owner.node(folderId).name, true);
			entry.referenceId = folderId;
			entry.reference = owner;
			d.change("DIRADD", entry, "web");
			return entry;
		}
	}

	/** A node of the owner's drive as the user sees it: under the user's folder that names the shared one. */
	private static JSONObject seenFrom(Drive d, Node entry, JSONObject data) throws JSONException {
		Drive owner = entry.reference;
		Node shared = owner.node(entry.referenceId);
		String ownerPlace = owner.path(shared) + shared.name + "/", place = d.path(entry) + entry.name + "/";
		String path = data.optString("path");
		if (path.startsWith(ownerPlace))
			data.put("path", place + path.substring(ownerPlace.length()));
		return data.put("isMyFile", false);
	}

	private static final Map<CloudServer, State> STATES = new WeakHashMap<CloudServer, State>();

	public static synchronized State of(CloudServer server) {
		return STATES.get(server);
	}

	static void register(CloudServer server) {
		final State sy = new State();
		synchronized (SyncRoutes.class) {
			STATES.put(server, sy);
		}

		server.route("analysis/errorreport", call -> {
			synchronized (sy) {
				sy.errorReports.add(call.body);
			}
			return result(OK);
		});
		server.route("analysis/fileopenreport", call -> {
			synchronized (sy) {
				sy.fileOpenReports.add(call.body);
			}
			return result(OK);
		});
		// a document that could not be opened, reported from its viewer (the document itself comes as the body)
		server.route("/api/pc/errorreport", call -> {
			synchronized (sy) {
				sy.docErrorReports.add(new DocErrorReport(call.body, call.content));
			}
			return result(OK);
		});

		server.route("drive/lastrevision", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				return result(OK).put("lastRevision", d.revision);
			}
		});
		server.route("drive/list", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				boolean all = call.body.optBoolean("recursive");
				Node parent = d.nodes.get(call.body.optString("parentId", ROOT_ID));
				if (parent == null)
					parent = d.nodes.get(ROOT_ID);
				JSONArray list = new JSONArray();
				for (Node n : d.nodes.values())
					if (!n.hide && (all || parent.fileId.equals(n.parentId)))
						list.put(d.fileData(n));
				return usage(d, result(OK).put("list", list).put("directoryInfo", d.fileData(parent)).put("isDriveAll", all)
						.put("revision", d.revision));
			}
		});
		server.route("drive/fileinfo", call -> fileInfo(sy, call));
		server.route("drive/fileinfo/checksum", call -> fileInfo(sy, call));
		// the versions of a file: its add and each change, as the drive recorded them
		server.route("drive/filehistory", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				Node n = d.nodes.get(call.body.optString("fileId"));
				if (n == null)
					return result(NO_FILE);
				JSONArray history = new JSONArray();
				for (int i = 0; i < d.events.size(); i++) {
					JSONObject e = d.events.get(i);
					if (n.fileId.equals(e.optString("fileId")))
						history.put(new JSONObject().put("name", e.optString("name")).put("eventType", e.optString("eventType"))
								.put("revision", e.optLong("revision")).put("fileRevision", e.optLong("fileRevision"))
								.put("size", e.optLong("size")).put("lastModifiedTime", e.optLong("lastModified")).put("hide", false)
								.put("isRestored", false).put("isModified", true).put("firstName", call.session.user.firstName)
								.put("lastName", call.session.user.lastName).put("deviceName", d.eventDevices.get(i)));
				}
				return result(OK).put("name", n.name).put("fileId", n.fileId).put("history", history);
			}
		});

		// folders shared with the user: the files of each (the shared folder itself stands at the
		// user's folder's place, hidden, as that folder shows it) and their changes since a revision
		// of the owner's drive
		server.route("drive/sharedfolder/list", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			JSONArray asked = call.body.optJSONArray("folderList"), list = new JSONArray();
			for (int i = 0; asked != null && i < asked.length(); i++) {
				Node entry = d.node(asked.getJSONObject(i).optString("folderId"));
				if (entry == null || entry.reference == null)
					return result(NO_FILE);
				Drive owner = entry.reference;
				synchronized (owner) {
					Node shared = owner.node(entry.referenceId);
					JSONArray files = new JSONArray();
					for (Node n : owner.nodes.values())
						if (!n.hide && owner.under(n, shared.fileId))
							files.put(seenFrom(d, entry, owner.fileData(n)));
					list.put(new JSONObject().put("sharedFolderInfo", d.fileData(entry)).put("revision", owner.revision)
							.put("referenceFolderInfo", owner.fileData(shared).put("path", d.path(entry)).put("fileName", entry.name)
									.put("hide", true).put("isMyFile", false))
							.put("fileList", files));
				}
			}
			return result(OK).put("list", list);
		});
		server.route("drive/sharedfolder/eventlist", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			JSONArray asked = call.body.optJSONArray("folderList"), list = new JSONArray();
			for (int i = 0; asked != null && i < asked.length(); i++) {
				Node entry = d.node(asked.getJSONObject(i).optString("folderId"));
				if (entry == null || entry.reference == null)
					return result(NO_FILE);
				long since = asked.getJSONObject(i).optLong("revision");
				Drive owner = entry.reference;
				synchronized (owner) {
					JSONArray changes = new JSONArray();
					for (JSONObject e : owner.events)
						if (e.getLong("revision") > since && owner.under(owner.node(e.optString("fileId")), entry.referenceId))
							changes.put(seenFrom(d, entry, new JSONObject(e.toString())));
					list.put(new JSONObject().put("folderId", entry.fileId).put("revision", owner.revision).put("eventList", changes));
				}
			}
			return result(OK).put("list", list);
		});

		server.route("drive/sync", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			String device = call.session.device.deviceId;
			synchronized (d) {
				long since = call.body.optLong("revision");
				JSONArray results = new JSONArray();
				JSONArray sent = call.body.optJSONArray("eventList");
				for (int i = 0; sent != null && i < sent.length(); i++)
					results.put(apply(sy, d, sent.getJSONObject(i), device));
				JSONArray changes = new JSONArray();
				for (int i = 0; i < d.events.size(); i++) {
					JSONObject e = d.events.get(i);
					if (e.getLong("revision") > since && !device.equals(d.eventDevices.get(i)))
						changes.put(e);
				}
				return usage(d, result(OK).put("revision", d.revision).put("eventList", changes).put("resultList", results));
			}
		});

		server.route("drive/upload", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				Node n = d.nodes.get(call.body.optString("fileId"));
				if (n == null || call.content == null)
					return result(NO_FILE);
				String type = n.fileRevision == 0 ? "FILEADD" : "UPDATE";
				d.store(n, call.content);
				d.change(type, n, call.session.device.deviceId);
				return result(OK).put("lastRevision", d.revision).put("result", d.resultOf(type, n));
			}
		});
		server.route("drive/uploadchunk", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			String uploadId = call.body.optString("uploadId");
			int index = call.body.optInt("chunkIndex");
			synchronized (sy) {
				TreeMap<Integer, byte[]> parts = sy.chunks.get(uploadId);
				if (parts == null || call.content == null)
					return result(NO_FILE);
				parts.put(index, call.content);
			}
			return result(OK).put("uploadId", uploadId).put("chunkIndex", index).put("eTag", md5(call.content));
		});
		server.route("drive/finalizeupload", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			String uploadId = call.body.optString("uploadId");
			TreeMap<Integer, byte[]> parts;
			String fileId;
			synchronized (sy) {
				parts = sy.chunks.remove(uploadId);
				fileId = sy.chunkFiles.remove(uploadId);
			}
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				Node n = d.node(fileId);
				if (parts == null || n == null)
					return result(NO_FILE);
				ByteArrayOutputStream whole = new ByteArrayOutputStream();
				for (byte[] part : parts.values())
					whole.write(part, 0, part.length);
				String type = n.fileRevision == 0 ? "FILEADD" : "UPDATE";
				d.store(n, whole.toByteArray());
				d.change(type, n, call.session.device.deviceId);
				return result(OK).put("lastRevision", d.revision).put("result", d.resultOf(type, n));
			}
		});

		// voice memos: the recording is kept under a voice id, and the memo file in the drive
		// (a .vmemo file) points at it; the stand-in transcribes nothing, so a transcript is empty
		server.route("vmemo/voice/upload", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			String memoPath = call.body.optString("parentPath");
			if (memoPath.endsWith("/"))
				memoPath = memoPath.substring(0, memoPath.length() - 1);
			Drive d = sy.drive(call.session.user.userId);
			Node memo = d.byPath(memoPath);
			if (memo == null || call.content == null)
				return result(NO_FILE);
			String voiceId;
			synchronized (sy) {
				voiceId = "v" + sy.nextVoiceId++;
				sy.voices.put(voiceId, call.content);
			}
			synchronized (d) {
				d.store(memo, new JSONObject().put("voiceId", voiceId).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
				d.change("UPDATE", memo, call.session.device.deviceId);
				return result(OK).put("voiceId", voiceId).put("result", d.resultOf("UPDATE", memo).put("voiceId", voiceId));
			}
		});
		// the later calls name the memo file; its content names the recording
		server.route("vmemo/status", call -> {
			// 2: transcription complete
			return voiceOf(sy, call) != null ? result(OK).put("status", 2) : result(NO_FILE);
		});
		server.route("vmemo/voice/download", call -> {
			byte[] voice = voiceOf(sy, call);
			if (voice == null)
				return result(NO_FILE);
			call.fileAnswer = voice;
			return result(OK);
		});
		server.route("vmemo/text/download", call -> {
			if (voiceOf(sy, call) == null)
				return result(NO_FILE);
			call.fileAnswer = new byte[0];
			return result(OK);
		});

		// auto-upload: the list of files a user's devices have uploaded (a JSON file), kept whole;
		// 209: no list yet
		server.route("account/autosync/regist", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			if (call.content == null)
				return result(NO_FILE);
			synchronized (sy) {
				sy.autoSyncLists.put(call.session.user.userId, call.content);
			}
			return result(OK);
		});
		server.route("account/autosync/receive", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sy) {
				byte[] list = sy.autoSyncLists.get(call.session.user.userId);
				if (list == null)
					return result(NO_AUTO_SYNC_LIST);
				call.fileAnswer = list;
				return result(OK);
			}
		});
		server.route("account/autosync/delete", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			synchronized (sy) {
				sy.autoSyncLists.remove(call.session.user.userId);
			}
			return result(OK);
		});

		// PO-format documents (a PDF made into an office document): the stand-in converts nothing,
		// so a document id names a drive file, its seed is that file's content and the seed id is
		// its file revision
		server.route("drive/podocument/lastseedid", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				Node n = d.node(call.body.optString("poFormatId"));
				if (n == null || n.dir || n.hide)
					return result(NO_FILE);
				return result(OK).put("seedId", n.fileRevision);
			}
		});
		server.route("drive/podocument/revisionhistory", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				Node n = d.node(call.body.optString("poFormatId"));
				if (n == null || n.dir || n.hide)
					return result(NO_FILE);
				JSONArray list = new JSONArray();
				for (long seed = 1; seed <= n.fileRevision; seed++)
					list.put(new JSONObject().put("seedId", seed));
				return result(OK).put("list", list);
			}
		});
		server.route("drive/podocument/download", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				Node n = d.node(call.body.optString("poFormatId"));
				if (n == null || n.dir || n.hide)
					return result(NO_FILE);
				call.fileAnswer = n.content;
				return result(OK).put("polarisDocumentId", n.fileId).put("seedId", n.fileRevision);
			}
		});
		server.route("drive/podocument/download/seed", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				Node n = d.node(call.body.optString("poFormatId"));
				// only the latest seed is kept
				if (n == null || n.dir || n.hide || call.body.optLong("seedId") != n.fileRevision)
					return result(NO_FILE);
				call.fileAnswer = n.content;
				return result(OK).put("polarisDocumentId", n.fileId).put("seedId", n.fileRevision);
			}
		});

		// web links of drive files, as paths on this server
		server.route("weblink/create", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				JSONArray ids = call.body.optJSONArray("fileIds");
				JSONArray list = new JSONArray();
				for (int i = 0; ids != null && i < ids.length(); i++) {
					Node n = d.node(ids.getString(i));
					if (n == null || n.hide)
						return result(NO_FILE);
					list.put(new JSONObject().put("fileId", n.fileId).put("url", "/link/" + n.fileId));
				}
				return result(OK).put("list", list);
			}
		});

		server.route("drive/download", call -> download(sy, call));
		server.route("drive/download/v2", call -> download(sy, call));

		server.route("drive/recentlistv2", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				List<Node> recent = new ArrayList<Node>();
				for (Node n : d.nodes.values())
					if (!n.hide && !n.dir && n.lastAccessTime > 0)
						recent.add(n);
				recent.sort((a, b) -> Long.compare(b.lastAccessTime, a.lastAccessTime));
				JSONArray list = new JSONArray();
				for (Node n : recent)
					list.put(d.fileData(n));
				return result(OK).put("list", list);
			}
		});
		server.route("drive/setlastaccess", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				Node n = d.nodes.get(call.body.optString("fileId"));
				if (n == null)
					return result(NO_FILE);
				n.lastAccessTime = call.body.optLong("lastAccessTime");
				return result(OK);
			}
		});
		server.route("drive/star/list", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				JSONArray list = new JSONArray();
				for (Node n : d.nodes.values())
					if (!n.hide && n.starredTime > 0)
						list.put(d.fileData(n));
				return result(OK).put("list", list);
			}
		});
		server.route("drive/star/update", call -> {
			if (call.session == null)
				return result(NOT_SIGNED_IN);
			Drive d = sy.drive(call.session.user.userId);
			synchronized (d) {
				Node n = d.nodes.get(call.body.optString("fileId"));
				if (n == null)
					return result(NO_FILE);
				n.starredTime = call.body.optLong("starredTime");
				return result(OK).put("fileId", n.fileId).put("starredTime", n.starredTime);
			}
		});
	}

	/** One event sent by a device: applied to the drive, answered with its result. */
	private static JSONObject apply(State sy, Drive d, JSONObject e, String device) throws JSONException {
		String type = e.optString("eventType");
		Node n = d.nodes.get(e.optString("fileId"));
		switch (type) {
			case "DIRADD": {
				Node parent = d.nodes.get(e.optString("parentId"));
				if (parent == null)
					return fail(type, e, NO_FILE);
				Node folder = d.add(parent.fileId, e.optString("name"), true);
				d.change(type, folder, device);
				return d.resultOf(type, folder);
			}
			case "FILEADD": {
				Node parent = d.nodes.get(e.optString("parentId"));
				if (parent == null)
					return fail(type, e, NO_FILE);
				// the content follows with drive/upload (or in chunks for a big file)
				Node file = d.add(parent.fileId, e.optString("name"), false);
				return uploadAnswer(sy, d, type, file, e);
			}
			case "UPDATE": {
				if (n == null)
					return fail(type, e, NO_FILE);
				if ("SET".equals(e.optString("hide"))) {
					n.hide = true;
					d.change(type, n, device);
					return d.resultOf(type, n);
				}
				return uploadAnswer(sy, d, type, n, e);
			}
			case "RENAME":
				if (n == null)
					return fail(type, e, NO_FILE);
				n.name = e.optString("name");
				d.change(type, n, device);
				return d.resultOf(type, n);
			case "FILEMOVE":
			case "DIRMOVE":
				if (n == null || d.nodes.get(e.optString("parentId")) == null)
					return fail(type, e, NO_FILE);
				n.parentId = e.optString("parentId");
				d.change(type, n, device);
				return d.resultOf(type, n);
			case "FILECOPY": {
				if (n == null || d.nodes.get(e.optString("parentId")) == null)
					return fail(type, e, NO_FILE);
				Node copy = d.add(e.optString("parentId"), e.optString("name", n.name), false);
				d.store(copy, n.content);
				// the other devices take the copy's id from copiedFileId, as the copying one does
				d.change(type, copy, device).put("copiedFileId", copy.fileId);
				return d.resultOf(type, copy).put("fileId", n.fileId).put("copiedFileId", copy.fileId);
			}
			default:
				return fail(type, e, NO_FILE);
		}
	}

	private static JSONObject uploadAnswer(State sy, Drive d, String type, Node n, JSONObject e) throws JSONException {
		JSONObject answer = d.resultOf(type, n);
		if (e.optLong("size") > CHUNKED_UPLOAD_SIZE) {
			String uploadId = "up-" + n.fileId + "-" + System.nanoTime();
			synchronized (sy) {
				sy.chunks.put(uploadId, new TreeMap<Integer, byte[]>());
				sy.chunkFiles.put(uploadId, n.fileId);
			}
			answer.put("uploadId", uploadId);
		}
		return answer;
	}

	private static JSONObject fail(String type, JSONObject e, int code) throws JSONException {
		return new JSONObject().put("resultCode", code).put("eventType", type).put("fileId", e.optString("fileId"))
				.put("parentId", e.optString("parentId")).put("targetName", e.optString("name"));
	}

	private static JSONObject fileInfo(State sy, CloudServer.Call call) throws JSONException {
		if (call.session == null)
			return result(NOT_SIGNED_IN);
		Drive d = sy.drive(call.session.user.userId);
		synchronized (d) {
			Node n = d.nodes.get(call.body.optString("fileId"));
			if (n == null)
				return result(NO_FILE);
			return result(OK).put("file", d.fileData(n)).put("lastRevision", d.revision);
		}
	}

	private static JSONObject download(State sy, CloudServer.Call call) throws JSONException {
		if (call.session == null)
			return result(NOT_SIGNED_IN);
		Drive d = sy.drive(call.session.user.userId);
		// the path ends in the file id, then the revision (drive/download[/v2]/<fileId>/<revision>)
		String[] parts = call.path.split("/");
		synchronized (d) {
			Node n = d.nodes.get(parts[parts.length - 2]);
			if (n == null || n.dir || n.hide)
				return result(NO_FILE);
			call.fileAnswer = n.content;
			return result(OK);
		}
	}

	/** The recording of the memo file named by the call's fileId, or null. */
	private static byte[] voiceOf(State sy, CloudServer.Call call) throws JSONException {
		if (call.session == null)
			return null;
		Drive d = sy.drive(call.session.user.userId);
		String voiceId;
		synchronized (d) {
			Node memo = d.node(call.body.optString("fileId"));
			if (memo == null || memo.dir || memo.hide)
				return null;
			try {
				voiceId = new JSONObject(new String(memo.content, java.nio.charset.StandardCharsets.UTF_8)).optString("voiceId");
			} catch (JSONException e) {
				return null;
			}
		}
		synchronized (sy) {
			return sy.voices.get(voiceId);
		}
	}

	static JSONObject usage(Drive d, JSONObject answer) throws JSONException {
		return answer.put("driveUsage", d.usage()).put("userCapacity", 1024L * 1024 * 1024).put("scannerUsage", 0)
				.put("trashcanUsage", 0).put("teamUsage", 0);
	}

	static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject result(int code) throws JSONException {
		return new JSONObject().put("resultCode", code).put("resultMsg", code == OK ? "success" : "fail");
	}
}
