package com.privenex.service.data;

import com.privenex.httpmodule.requestdata.cowork.PoCoworkInvite;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One recent invitation (the people invited together under one invite id).
 */
public class UIRecentData {
	private final ArrayList<PoCoworkInvite> mInvites = new ArrayList<PoCoworkInvite>();

	public void addInvite(PoCoworkInvite invite) {
		mInvites.add(invite);
	}

	public PoCoworkInvite getInviteItem(int index) {
		return mInvites.get(index);
	}

	public int getCount() {
		return mInvites.size();
	}

	public boolean isSingleData() {
		return mInvites.size() == 1;
	}

	/** The latest update time of the invites (seconds, as the server gives them). */
	public int getUpdateTime() {
		long latest = 0;
		for (PoCoworkInvite invite : mInvites)
			latest = Math.max(latest, invite.timeUpdate);
		return (int) latest;
	}

	/** True when a name or e-mail of the invited people contains the text (any case). */
	public boolean findSearch(String text) {
		String key = text == null ? "" : text.toLowerCase(Locale.getDefault());
		for (PoCoworkInvite invite : mInvites) {
			if ((invite.name != null && invite.name.toLowerCase(Locale.getDefault()).contains(key))
					|| (invite.email != null && invite.email.toLowerCase(Locale.getDefault()).contains(key)))
				return true;
		}
		return false;
	}
}
