package com.privenex.service.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.filemanager.polink.cowork.UIUser;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkUser;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.service.share.POShareMgr;

import java.util.ArrayList;

/**
 * Presenter of the notice list. The history list object stays the same for the fragment's life
 * (the list adapter holds it); updates replace its contents.
 */
public class FmtMessageMainNoticePresenterImpl implements FmtMessageMainNoticePresenter {

	private final FmtMessageMainNoticeView mView;
	private final ArrayList<UIHistory> mHistoryList = new ArrayList<UIHistory>();

	public FmtMessageMainNoticePresenterImpl(FmtMessageMainNoticeView view) {
		mView = view;
	}

	@Override
	public void update() {
		mView.onUpdate(PoLinkCoworkManager.getInstance().getData());
	}

	@Override
	public ArrayList<UIHistory> getHistoryList() {
		return mHistoryList;
	}

	@Override
	public void updateHistoryList(ArrayList<UIHistory> historyList) {
		mHistoryList.clear();
		if (historyList != null)
			mHistoryList.addAll(historyList);
	}

	/**
	 * A notice still leads somewhere when its share exists, sharing is not denied, and the user owns
	 * the file or is one of its attendees.
	 */
	@Override
	public boolean isValidNotice(PoResultCoworkGet cowork, UIHistory item) {
		if (!POShareMgr.getInstance().isValidCoworkInfo(cowork) || cowork.work.setShareDeniedReason != 0)
			return false;
		if (item == null)
			return false;

		String myEmail = PoLinkUserInfo.getInstance().getUserEmail();
		if (cowork.work.owner != null && cowork.work.owner.email != null && cowork.work.owner.email.equalsIgnoreCase(myEmail))
			return true;
		return cowork.attendanceList != null && POShareMgr.getInstance().isAttendee(cowork);
	}

	/** A reshare request is confirmed once every user it asks for is an attendee of the share. */
	@Override
	public boolean isReshareConfirmed(UIHistory item, ArrayList<PoCoworkAttendee> attendanceList) {
		return item != null && getReshareAttendeeList(item, attendanceList).isEmpty();
	}

	/** The users a reshare request asks for who are not attendees of the share yet. */
	@Override
	public ArrayList<PoCoworkUser> getReshareAttendeeList(UIHistory item, ArrayList<PoCoworkAttendee> attendanceList) {
		ArrayList<PoCoworkUser> userList = new ArrayList<PoCoworkUser>();
		if (item == null)
			return userList;

		for (int i = 0; i < item.getAttendanceCount(); i++) {
			UIUser requested = item.getAttendance(i);
			if (requested == null || isAttendee(requested, attendanceList))
				continue;

			PoCoworkUser user = new PoCoworkUser();
			user.id = requested.getId();
			user.name = requested.getName();
			user.email = requested.getEmail();
			user.authority = requested.getAuthority();
			userList.add(user);
		}
		return userList;
	}

	private boolean isAttendee(UIUser user, ArrayList<PoCoworkAttendee> attendanceList) {
		if (attendanceList == null)
			return false;
		for (PoCoworkAttendee attendee : attendanceList) {
			if (attendee.email != null && attendee.email.equalsIgnoreCase(user.getEmail()))
				return true;
			if (attendee.userId != null && attendee.userId.equals(user.getId()))
				return true;
		}
		return false;
	}

	/**
	 * The shared file of a cowork: the local drive entry with its sharing fields set, or, when the
	 * file is not stored locally, an entry built from the server's file info.
	 */
	@Override
	public FmFileItem convertCoworkGetToFmFileItem(Context context, PoResultCoworkGet cowork) {
		PoCoworkWork work = cowork.work;
		FmFileItem item = PoLinkDBManager.getInstance(context).getPoDriveFile(work.fileInfo.id);

		if (item != null) {
			item.shared = true;
			item.isMyFile = work.owner != null && work.owner.email != null && work.owner.email.equalsIgnoreCase(PoLinkUserInfo.getInstance().getUserEmail());
			item.shareId = Long.parseLong(work.id);
			item.ownerName = work.owner != null ? work.owner.name : "";
			return item;
		}

		item = new FmFileItem();
		item.m_bIsFolder = false;
		item.shared = true;
		item.m_strFileId = work.fileInfo.id;
		item.m_strName = FmFileUtil.getFilenameWithoutExt(work.fileInfo.name);
		item.m_strExt = FmFileUtil.getFileExtString(work.fileInfo.name);
		item.m_nSize = work.fileInfo.size;
		item.lastRevision = work.fileInfo.revision;
		// Seconds from the server, milliseconds here.
		item.m_nUpdateTime = work.fileInfo.lastModified * 1000L;
		item.setExtType(item.m_strExt);
		if (!TextUtils.isEmpty(work.id))
			item.shareId = Long.parseLong(work.id);
		if (work.owner != null) {
			item.isMyFile = work.owner.email.equalsIgnoreCase(PoLinkUserInfo.getInstance().getUserEmail());
			item.m_strAccountId = work.owner.id;
			item.ownerName = work.owner.name;
		} else {
			item.isMyFile = false;
			item.ownerName = "";
			item.m_strAccountId = "";
		}
		return item;
	}
}
