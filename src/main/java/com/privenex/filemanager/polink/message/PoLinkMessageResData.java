/*
 * Carries the parsed result of one group, message or shares call, together with an update flag
 * that the caller sets after storing the result. Typed getters cast the one stored object without
 * any check, so the caller must pick the getter that matches the request's category pair. A wrong
 * getter throws ClassCastException, and a null result yields null from each of them.
 */
package com.privenex.filemanager.polink.message;

import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAllListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAttendeeAddData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAttendeeInviteData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAttendeeListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupCreateData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupLeaveData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupMessageAddData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupMessageListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupNewMessageCountData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupRenameData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupShareAddData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupShareListData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesDeleteData;

/**
 * The answer to one PoLinkMessageReqData: the parsed server result, and whether writing it into
 * the local message data changed what the screens show. Each typed getter casts the result to the
 * class of the call that was made.
 */
public class PoLinkMessageResData {

	/**
	 * Fixed by the constructor; only the update flag can change afterwards.
	 */
	private final IPoResultData mResult;
	/**
	 * False until setUpdateNeed is called, so a response that was never marked reads as needing no
	 * screen refresh.
	 */
	private boolean mUpdateNeed;

	public PoLinkMessageResData(IPoResultData result) {
		mResult = result;
	}

	/**
	 * Returns the object without a cast, so it can be tested with instanceof before a typed getter
	 * is chosen.
	 */
	public IPoResultData getResult() {
		return mResult;
	}

	public PoResultGroupCreateData getGroupCreateData() {
		return (PoResultGroupCreateData) mResult;
	}

	public PoResultGroupLeaveData getGroupLeaveData() {
		return (PoResultGroupLeaveData) mResult;
	}

	public PoResultGroupRenameData getGroupRenameData() {
		return (PoResultGroupRenameData) mResult;
	}

	public PoResultGroupAllListData getGroupAllListData() {
		return (PoResultGroupAllListData) mResult;
	}

	public PoResultGroupAttendeeListData getGroupAttendeeListData() {
		return (PoResultGroupAttendeeListData) mResult;
	}

	public PoResultGroupAttendeeAddData getGroupAttendeeAddData() {
		return (PoResultGroupAttendeeAddData) mResult;
	}

	public PoResultGroupMessageAddData getGroupMessageAddData() {
		return (PoResultGroupMessageAddData) mResult;
	}

	public PoResultGroupMessageListData getGroupMessageListData() {
		return (PoResultGroupMessageListData) mResult;
	}

	public PoResultGroupShareAddData getGroupShareAddData() {
		return (PoResultGroupShareAddData) mResult;
	}

	public PoResultGroupShareListData getGroupShareListData() {
		return (PoResultGroupShareListData) mResult;
	}

	public PoResultGroupAttendeeInviteData getGroupAttendeeInviteData() {
		return (PoResultGroupAttendeeInviteData) mResult;
	}

	public PoResultGroupNewMessageCountData getGroupNewMessageCountData() {
		return (PoResultGroupNewMessageCountData) mResult;
	}

	/**
	 * The only getter here that casts to a shares result class; all the others cast to messaging
	 * result classes.
	 */
	public PoResultSharesDeleteData getSharesDeleteData() {
		return (PoResultSharesDeleteData) mResult;
	}

	/**
	 * Can be called more than once; the last value set wins.
	 */
	public void setUpdateNeed(boolean updateNeed) {
		mUpdateNeed = updateNeed;
	}

	public boolean isUpdateNeed() {
		return mUpdateNeed;
	}
}
