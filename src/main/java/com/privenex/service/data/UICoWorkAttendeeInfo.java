package com.privenex.service.data;

/**
 * One person of a shared work as the file info screen lists them.
 */
public class UICoWorkAttendeeInfo {
	private String mName;
	private String mEmail;
	private String mUserId;
	private String mWorkId;
	private int mAuthority;
	private boolean mMember;
	private boolean mOwner;
	/** The person's rights are limited by the owner's plan. */
	public boolean isLimited = false;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		mUserId = userId;
	}

	public String getWorkId() {
		return mWorkId;
	}

	public void setWorkId(String workId) {
		mWorkId = workId;
	}

	public int getAuthority() {
		return mAuthority;
	}

	public void setAuthority(int authority) {
		mAuthority = authority;
	}

	public boolean isMember() {
		return mMember;
	}

	public void setMember(boolean member) {
		mMember = member;
	}

	public boolean isOwner() {
		return mOwner;
	}

	public void setOwner(boolean owner) {
		mOwner = owner;
	}
}
