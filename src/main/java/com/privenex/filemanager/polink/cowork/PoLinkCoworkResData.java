/*
 * Wraps one result object and hands it back either untyped or cast to one of twelve cowork result
 * classes. No getter checks the type, so the caller must know which call produced the result. A
 * getter that does not match throws ClassCastException, and a null result comes back as null from
 * every getter. Nothing can change the result once the object is built.
 */
package com.privenex.filemanager.polink.cowork;

import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkAddAttendee;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkCreate;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeClear;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeList;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeReadMark;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkNoticeUnreadCount;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkReShare;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentInvite;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRecentInviteDelete;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkRefusePush;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkWebLink;

/**
 * The answer to one PoLinkCoworkReqData: the parsed server result (or, after a failure, an empty
 * result that holds only the request). Each typed getter casts it to the class of the call that
 * was made, so callers pick the getter that matches the request's category pair.
 */
public class PoLinkCoworkResData {

	/**
	 * Set once by the constructor. It may be any IPoResultData, including the empty result used
	 * after a failure, so getResult is the only getter that never casts it.
	 */
	private final IPoResultData mResult;

	public PoLinkCoworkResData(IPoResultData result) {
		mResult = result;
	}

	/**
	 * Returns the stored object without a cast, so it can be tested with instanceof before a typed
	 * getter is chosen.
	 */
	public IPoResultData getResult() {
		return mResult;
	}

	/**
	 * For example, the result of a cowork get call comes back from here, while passing that same
	 * object to getCoworkWebLink would throw instead.
	 */
	public PoResultCoworkGet getCoworkGet() {
		return (PoResultCoworkGet) mResult;
	}

	public PoResultCoworkWebLink getCoworkWebLink() {
		return (PoResultCoworkWebLink) mResult;
	}

	public PoResultCoworkCreate getCoworkCreate() {
		return (PoResultCoworkCreate) mResult;
	}

	public PoResultCoworkAddAttendee getCoworkAddAttendee() {
		return (PoResultCoworkAddAttendee) mResult;
	}

	public PoResultCoworkReShare getCoworkReShare() {
		return (PoResultCoworkReShare) mResult;
	}

	public PoResultCoworkNoticeList getCoworkNoticeList() {
		return (PoResultCoworkNoticeList) mResult;
	}

	public PoResultCoworkNoticeClear getCoworkNoticeClear() {
		return (PoResultCoworkNoticeClear) mResult;
	}

	public PoResultCoworkNoticeReadMark getCoworkNoticeReadMark() {
		return (PoResultCoworkNoticeReadMark) mResult;
	}

	public PoResultCoworkNoticeUnreadCount getCoworkNoticeUnreadCount() {
		return (PoResultCoworkNoticeUnreadCount) mResult;
	}

	public PoResultCoworkRefusePush getCoworkRefusePush() {
		return (PoResultCoworkRefusePush) mResult;
	}

	public PoResultCoworkRecentInvite getCoworkRecentInvite() {
		return (PoResultCoworkRecentInvite) mResult;
	}

	public PoResultCoworkRecentInviteDelete getCoworkRecentInviteDelete() {
		return (PoResultCoworkRecentInviteDelete) mResult;
	}
}
