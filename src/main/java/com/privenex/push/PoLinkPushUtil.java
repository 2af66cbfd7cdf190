/*
 * Converts a flat push payload bundle into PoLinkHttpPushData, and builds such a bundle from a
 * string-to-string map. Conversion first fills the fields every push carries (type, badge count,
 * message, network details, event id). It then branches on the push type to parse the keys that
 * type uses, and an empty or unrecognised type keeps only the common fields. All values arrive as
 * strings, and the numeric ones are parsed with Integer.valueOf or Long.valueOf.
 */
package com.privenex.push;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.privenex.push.PushServiceDefine.MessageAttr;
import com.privenex.push.PushServiceDefine.PushType;

import java.util.Map;

public class PoLinkPushUtil {

	/**
	 * extras must be non-null, since getString is called on it with no check. A key that is
	 * present with non-numeric text makes a parse throw NumberFormatException out of this method,
	 * while an absent key leaves the field at 0.
	 */
	public static PoLinkHttpPushData convertPushDataToPoPushData(Bundle extras) {
		
		PoLinkHttpPushData rtn = null;
		
		String pushType = extras.getString(MessageAttr.MESSAGE_PUSH_TYPE);
		String badgeCnt = extras.getString(MessageAttr.MESSAGE_BADGE_COUNT);
		String msg = extras.getString(MessageAttr.MESSAGE_MSG);
		
		rtn = new PoLinkHttpPushData(extras , pushType, badgeCnt, msg);
		
		String crtSSID = extras.getString("ssid");
		String crtBSSID = extras.getString("bssid");
		String crtIP = extras.getString("ip");
		String peId = extras.getString(MessageAttr.MESSAGE_PUSH_EVENT_ID);
		
		rtn.bssid = crtBSSID;
		rtn.ssid = crtSSID;
		rtn.ip = crtIP;
		// Only peId is normalised to an empty string when absent; ssid, bssid and ip may stay
		// null.
		rtn.peId = peId == null ? "": peId;
		
		if (TextUtils.isEmpty(pushType)) {
			// PushType이 Null일경우 처리중지함.
			return rtn;
		}
		
		// Enum branches compare the payload text with the constant's name, exactly and
		// case-sensitively. The group and check-notice branches compare string literals instead.
		if (pushType.equals(PushType.MESSAGE.toString())) {
			String objID = extras.getString(MessageAttr.MESSAGE_ID);
			String msgId = extras.getString(MessageAttr.MESSAGE_MID);
			String sync = extras.getString(MessageAttr.MESSAGE_SYNC);
			String nmc = extras.getString(MessageAttr.MESSAGE_GROUP_NMC);
			String unc = extras.getString(MessageAttr.MESSAGE_UNREAD_NOTICE_COUNT);

			long id = 0;
			int m_id = 0;
			boolean m_sync = false;
			int m_nmc = 0;
			int m_unc = 0;
			
			// For MESSAGE pushes the id key holds the group id as a long, so "1234567890123"
			// becomes 1234567890123L. The values of mid, nmc and unc must fit an int, or parsing
			// throws.
			if (objID != null) {
				id = Long.valueOf(objID);
			}
			if (msgId != null) {
				m_id = Integer.valueOf(msgId);
			}
			// Boolean.valueOf yields true only for "true" in any letter case, and the extra check
			// also accepts "1". For example, "1" gives false from valueOf and is then set to true,
			// while "0" or "yes" stay false.
			if (sync != null) {
				m_sync = Boolean.valueOf(sync);
				if (sync.equals("1")) {
					m_sync = true;
				}
			}
			if (nmc != null) {
				m_nmc = Integer.valueOf(nmc);
			}
			if (unc != null) {
				m_unc = Integer.valueOf(unc);
			}

			rtn.groupid	= id;
			rtn.msgid = m_id;
			rtn.sync = m_sync;
			rtn.newMsgCount = m_nmc;
			rtn.unreadNoticeCount = m_unc;
		} else if (pushType.equals("GROUPRENAME") ) {
			String gn = extras.getString("gn");
			String objID = extras.getString("id");
			long id = 0;
			if (objID != null) {
				id = Long.valueOf(objID);
			}
			rtn.GroupName = gn;
			rtn.groupid = id;
		} else if (pushType.equals("GROUPLEAVE") ) {
			String objID = extras.getString("id");
			long id = 0;
			if (objID != null) {
				id = Long.valueOf(objID);
			}
			rtn.groupid = id;
		} else if (pushType.equals(PushType.COWORK_CREATE.toString())) {
			// cowork push
			String workId = extras.getString("id");
			String unc = extras.getString("unreadNotice");
			String newMsg = extras.getString("newMessage");

			// In these cowork branches the id key holds the work id. In the two comment branches
			// below, the same key holds the comment id instead.
			rtn.workId = workId;
			if (unc != null) {
				rtn.unreadNoticeCount = Integer.valueOf(unc);
			}
			if (newMsg != null) {
				rtn.newMsgCount = Integer.valueOf(newMsg);
			}
		} else if (pushType.equals(PushType.COWORK_DELETE.toString())) {
			// cowork push
			String workId = extras.getString("id");
			String unc = extras.getString("unreadNotice");
			String newMsg = extras.getString("newMessage");

			rtn.workId = workId;
			if (unc != null) {
				rtn.unreadNoticeCount = Integer.valueOf(unc);
			}
			if (newMsg != null) {
				rtn.newMsgCount = Integer.valueOf(newMsg);
			}
		} else if (pushType.equals(PushType.COWORK_ADD_ATTENDEE.toString())) {
			// cowork push
			String workId = extras.getString("id");
			String unc = extras.getString("unreadNotice");
			String newMsg = extras.getString("newMessage");

			rtn.workId = workId;
			if (unc != null) {
				rtn.unreadNoticeCount = Integer.valueOf(unc);
			}
			if (newMsg != null) {
				rtn.newMsgCount = Integer.valueOf(newMsg);
			}
		} else if (pushType.equals(PushType.COWORK_REMOVE_ATTENDEE.toString())) {
			// cowork push
			String workId = extras.getString("id");
			String unc = extras.getString("unreadNotice");
			String newMsg = extras.getString("newMessage");

			rtn.workId = workId;
			if (unc != null) {
				rtn.unreadNoticeCount = Integer.valueOf(unc);
			}
			if (newMsg != null) {
				rtn.newMsgCount = Integer.valueOf(newMsg);
			}
		} else if (pushType.equals(PushType.COWORK_MODIFY_AUTHORITY.toString())) {
			// cowork push
			String workId = extras.getString("id");
			String unc = extras.getString("unreadNotice");
			String newMsg = extras.getString("newMessage");

			rtn.workId = workId;
			if (unc != null) {
				rtn.unreadNoticeCount = Integer.valueOf(unc);
			}
			if (newMsg != null) {
				rtn.newMsgCount = Integer.valueOf(newMsg);
			}
		} else if (pushType.equals(PushType.COWORK_ADD_COMMENT.toString())) {
			// cowork push
			String commentId = extras.getString("id");
			String fileId = extras.getString("idFile");
			String unc = extras.getString("unreadNotice");
			String newMsg = extras.getString("newMessage");

			// Here id is a comment id and idFile names the file; workId stays null.
			rtn.commentId = commentId;
			rtn.fileId = fileId;
			if (unc != null) {
				rtn.unreadNoticeCount = Integer.valueOf(unc);
			}
			if (newMsg != null) {
				rtn.newMsgCount = Integer.valueOf(newMsg);
			}
		} else if (pushType.equals(PushType.COWORK_DELETE_COMMENT.toString())) {
			// cowork push
			String commentId = extras.getString("id");
			String fileId = extras.getString("idFile");
			String unc = extras.getString("unreadNotice");
			String newMsg = extras.getString("newMessage");

			rtn.commentId = commentId;
			rtn.fileId = fileId;
			if (unc != null) {
				rtn.unreadNoticeCount = Integer.valueOf(unc);
			}
			if (newMsg != null) {
				rtn.newMsgCount = Integer.valueOf(newMsg);
			}
		} else if (pushType.equals(PushType.COWORK_ACHIVE_VIEWCOUNT.toString())) {
			// cowork push
			String fileId = extras.getString("idFile");
			String unc = extras.getString("unreadNotice");
			String newMsg = extras.getString("newMessage");

			// View-count pushes carry only a file id and the two counts; workId and commentId stay
			// null.
			rtn.fileId = fileId;
			if (unc != null) {
				rtn.unreadNoticeCount = Integer.valueOf(unc);
			}
			if (newMsg != null) {
				rtn.newMsgCount = Integer.valueOf(newMsg);
			}
		} else if (pushType.equals(PushType.COWORK_REQUEST_RESHARE.toString())) {
			// cowork push
			String workId = extras.getString("id");
			String unc = extras.getString("unreadNotice");
			String newMsg = extras.getString("newMessage");

			rtn.workId = workId;
			if (unc != null) {
				rtn.unreadNoticeCount = Integer.valueOf(unc);
			}
			if (newMsg != null) {
				rtn.newMsgCount = Integer.valueOf(newMsg);
			}
		} else if (pushType.equals("COWORKCHECKNOTICE")
				|| pushType.equals(PushType.CREATE_TEAMFOLDER.toString())
				|| pushType.equals(PushType.COWORK_NOTIFY_SYNC.toString())
				) {
			// These three types update only the unread notice and new message counts; no id is
			// read.
			String unc = extras.getString("unreadNotice");
			String newMsg = extras.getString("newMessage");

			if (unc != null) {
				rtn.unreadNoticeCount = Integer.valueOf(unc);
			}
			if (newMsg != null) {
				rtn.newMsgCount = Integer.valueOf(newMsg);
			}
		} else if (pushType.equals("VOICEMEMO_ENDCONVERT")) {
			// Voice memo conversion pushes carry the converted file under idFile.
			String fileId = extras.getString("idFile");
			String unc = extras.getString("unreadNotice");
			String newMsg = extras.getString("newMessage");

			rtn.fileId = fileId;
			if (unc != null) {
				rtn.unreadNoticeCount = Integer.valueOf(unc);
			}
			if (newMsg != null) {
				rtn.newMsgCount = Integer.valueOf(newMsg);
			}
		}
		// Every path returns the same object, so even an unrecognised type yields non-null data
		// with the common fields set.
		return rtn;
	}

	/**
	 * Copies each map entry into a new bundle as a string under the same key, giving the flat
	 * shape that convertPushDataToPoPushData reads. An empty map gives an empty bundle.
	 */
	@NonNull
	public static Bundle convertFcmMessageToBundle(Map<String, String> data) {
		Bundle extras = new Bundle();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			extras.putString(entry.getKey(), entry.getValue());
		}
		return extras;
	}

}
