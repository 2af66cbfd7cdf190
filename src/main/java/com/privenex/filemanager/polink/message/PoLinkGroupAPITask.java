/*
 * Sends one group messaging or shares request on a background thread and applies the server's
 * answer to local message data. onPreExecute reports the start. doInBackground picks the call on
 * the shared PoLinkHttpInterface from the request's category and subcategory, then polls bLock
 * until a listener method stores the wrapped response and clears it. A response that passes the
 * category checks goes to writeResponseData, which updates local data, may queue follow-up
 * requests through PoLinkMessageManager, and returns a refresh flag; otherwise
 * writeResponseFailData runs. onPostExecute repeats the check to choose the success or fail
 * callback.
 */
package com.privenex.filemanager.polink.message;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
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
import com.privenex.httpmodule.resultdata.shares.PoResultSharesDownloadData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesHideData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesInfoData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesListData;

import java.util.ArrayList;

/**
 * One object acts as both the task and the HTTP result listener, so the listener methods below
 * write straight into this task's fields while doInBackground is waiting on them.
 */
public class PoLinkGroupAPITask extends AsyncTask<Object, Object, Object> implements PoLinkHttpInterface.OnHttpMessagingResultListener, PoLinkHttpInterface.OnHttpSharesResultListener {
    /**
     * Polling period in milliseconds for the wait loop in doInBackground.
     */
    private static final int INTERVAL = 300;

    /**
     * Receives lifecycle notifications from onPreExecute, onPostExecute, onCancelled and
     * onProgressUpdate, so it must be non-null.
     */
    final PoLinkGroupAPICallback mCallback;
    /**
     * Its category pair selects both the HTTP call and the response handling, and its params are
     * read again when the response is written.
     */
    final PoLinkMessageReqData mRequestData;
    /**
     * Set by a listener method before bLock is cleared; because bLock is volatile, the background
     * thread that sees bLock false also sees this write. It stays null when no request is sent.
     */
    PoLinkMessageResData mResultData;
    /**
     * Starts true and is cleared by each storing listener method, by the no-request branches and
     * by an interrupt; nothing sets it back to true, so a task waits only once.
     */
    volatile boolean bLock = true;

    /**
     * Only stores the request and callback; nothing is sent until execute runs onPreExecute and
     * doInBackground.
     */
    public PoLinkGroupAPITask(PoLinkMessageReqData requestData, PoLinkGroupAPICallback callback) {
        mRequestData = requestData;
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground starts, so the callback sees the start
        // before any success, fail or cancel notification.
        mCallback.onGroupAPIRequestStart(this, mRequestData);
    }

    @Override
    protected Object doInBackground(Object... params) {
        long start = System.currentTimeMillis();
        // Issues the request and returns at once; the response arrives later through a listener
        // method, which is why the polling loop follows.
        requestGroupAPI(mRequestData);

        // wait until a result listener releases the lock
        while (bLock) {
            try {
                // Checking in 300 ms steps means a response that arrives 50 ms after a check is
                // noticed at the next check, about 250 ms later.
                Thread.sleep(INTERVAL);
            } catch(InterruptedException e) {
                e.printStackTrace();
                // An interrupt ends the wait even with no response, so mResultData may still be
                // null and the fail path below runs.
                bLock = false;
            }
        }

        long time = System.currentTimeMillis() - start;

        // 실제 파싱 결과에서 result 3계층 까지 내려와 정상 수신되었는지 한번 더 확인 필요.
        if (mResultData == null || TextUtils.isEmpty(mResultData.getResult().requestCategory) || TextUtils.isEmpty(mResultData.getResult().requestSubCategory) ) {
            writeResponseFailData(mRequestData); // 강제 업데이트
            return null;
        }

        // The flag is stored on the result through setUpdateNeed, and onPostExecute then hands
        // that result to onGroupAPIRequestSuccess.
        boolean bRefresh = writeResponseData(mRequestData, mResultData);
        mResultData.setUpdateNeed(bRefresh);
        return null;
    }

    @SuppressWarnings("unchecked")
    private void requestGroupAPI(PoLinkMessageReqData data) {

        // Each branch casts params read by short keys; casting a missing key, or a value of
        // another boxed type, to long, int or boolean throws, so callers must supply every key a
        // branch reads with the exact type, for example "id" as a Long rather than an Integer.
        int category = data.getAPICategory();
        int subCategory = data.getSubAPICategory();

        if(category == 18 && subCategory == 2) { // group create
            ArrayList<PoMessagingAttendeeData> attendeeList = (ArrayList<PoMessagingAttendeeData>) data.getParam("al");
            String strGroupName = (String) data.getParam("gn");
            boolean bMessage = (boolean) data.getParam("p");
            ArrayList sharedFiles = (ArrayList) data.getParam("fid");
            String strMessage = (String) data.getParam("m");

            // The listener is registered on the shared interface instance just before each call,
            // so the response to this request comes back to this task's listener methods.
            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupCreate(attendeeList, strGroupName, sharedFiles, bMessage, strMessage);

        } else if(category == 18 && subCategory == 3) { // group leave
            long groupId = (long) data.getParam("id");

            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupLeave(groupId);

        } else if(category == 18 && subCategory == 4) { // group rename
            long groupId = (long) data.getParam("id");
            String strGroupName = (String) data.getParam("gn");

            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupRename(groupId, strGroupName);

        } else if(category == 18 && subCategory == 5) { // group all list
            int page = (int) data.getParam("p");
            int count = (int) data.getParam("c");
            int maxTime = (int) data.getParam("maxt");
            int minTime = (int) data.getParam("mint");
            boolean bInitialList = (boolean) data.getParam("i");

            // 원본 mMaxTime 을 저장함. 해당 시점(request)기준으로 이후 업데이트 된 데이터(group or message or share) 는 추후 반드시 검색 대상에 포함되어야함.
            if(!PoLinkMessagePref.isGroupInitialListing())
                PoLinkMessagePref.setRequestGroupUpdateTime(maxTime);

            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupList(page, count, maxTime, minTime, bInitialList);

        } else if(category == 18 && subCategory == 6) { // group attendee list
            long groupId = (long) data.getParam("id");

            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupAttendeeList(groupId);

        } else if(category == 18 && subCategory == 7) { // group attendee add
            long groupId = (long) data.getParam("id");
            ArrayList<PoMessagingAttendeeData> attendeeList = (ArrayList<PoMessagingAttendeeData>) data.getParam("al");

            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupAttendeeAdd(groupId, attendeeList);

        } else if(category == 18 && subCategory == 8) { // group message add

            // localId names the message in local data before the server assigns an id; the
            // response handlers and writeResponseFailData use it to update that same entry.
            int localId = (int) data.getParam("localId");
            long groupId = (long) data.getParam("id");
            String strMessage = (String) data.getParam("msg");

            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupMsgAdd(groupId, strMessage, localId);

        } else if(category == 18 && subCategory == 9) { // group message list
            long groupId = (long) data.getParam("id");
            int page = (int) data.getParam("p");
            int count = (int) data.getParam("c");
            int firstLocalId = (int) data.getParam("lid");
            int firstFileId = (int) data.getParam("fid");

            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupMsgList(groupId, page, count, firstLocalId, firstFileId);

        } else if(category == 18 && subCategory == 10) { // no server request
            // No HTTP call is made. Clearing bLock ends the wait at once, and with mResultData
            // still null doInBackground takes the fail path and onPostExecute calls
            // onGroupAPIRequestFail.
            bLock = false;

        } else if(category == 18 && subCategory == 11) { // group add share
            long groupId = (long) data.getParam("id");
            // The add-share response handler also reads "localId" from this request, so the
            // request must carry that key even though this call does not pass it.
            ArrayList linkSrcIds = (ArrayList) data.getParam("fid");
            boolean bIncludeFolder = (boolean) data.getParam("p");
            String strMessage = (String) data.getParam("msg");

            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupAddShare(groupId, linkSrcIds, bIncludeFolder, strMessage);

        } else if(category == 18 && subCategory == 12) { // group share list
            long groupId = (long) data.getParam("id");

            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupShareList(groupId);

        } else if(category == 18 && subCategory == 13) { // group invitation
            long groupId = (long) data.getParam("id");
            PoMessagingAttendeeData attendeeData = (PoMessagingAttendeeData) data.getParam("a");

            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupAttendeeInvite(groupId, attendeeData);

        } else if(category == 18 && subCategory == 14) { // group new message count
            PoLinkHttpInterface.getInstance().setOnHttpMessagingResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpMessagingGroupNewMessageCount();

        } else if(category == 19 && subCategory == 4) { // shares delete
            ArrayList linkIds=  (ArrayList) data.getParam("idl");
            ArrayList deleteSrcs=  (ArrayList) data.getParam("fidl");

            // Shares delete registers the shares listener instead, so its result arrives in
            // OnHttpSharesDelete.
            PoLinkHttpInterface.getInstance().setOnHttpSharesResultListener(this);
            PoLinkHttpInterface.getInstance().IHttpShareListDelete(linkIds, deleteSrcs);
        } else {
            // Unrecognized category pairs release the wait without a request and end in the same
            // fail path as subcategory 10.
            bLock = false;
        }
    }

    /**
     * Applies a validated response to local data according to its category pair and returns the
     * flag that doInBackground stores through setUpdateNeed. A false return means either nothing
     * was applied or the server sent an error code other than 0 or the 900 case that is handled.
     * Several branches also queue follow-up requests through PoLinkMessageManager.
     */
    private boolean writeResponseData(PoLinkMessageReqData requestData, PoLinkMessageResData responseData) {

        int category = requestData.getAPICategory();
        int subCategory = requestData.getSubAPICategory();
        boolean bRefresh = false;

        if(responseData == null)
            return bRefresh;

        long start = System.currentTimeMillis();

        if(category == 18 && subCategory == 2) { // group create
            PoResultGroupCreateData data = responseData.getGroupCreateData();
            // The follow-up requests run only when resultCode is 0, yet this branch returns true
            // for any result code.
            if(data.resultCode == 0) {
                @SuppressWarnings("unchecked")
                ArrayList<PoMessagingAttendeeData> attendeeList = (ArrayList<PoMessagingAttendeeData>) requestData.getParam("al");

                // all attendees were reported as other-service users or other-team members, and the first one is among them
                if(((attendeeList.size() - data.otherServiceUserList.size()) == 0 || (attendeeList.size() - data.kt_otherteamMemberList.size()) == 0)
                        && (data.strOsu.contains(attendeeList.get(0).email) || data.strNst.contains(attendeeList.get(0).email))) {
                    return true;
                }

                // create group 이 정상 되었다면 해당 요청한 정보들과 owner 정보를 터치 요청함.
                int lastTime = PoLinkMessagePref.getLastGroupUpdatedTime();
                PoLinkMessageReqData reqAll = new PoLinkMessageReqData(18, 5);
                reqAll.addParam("p", 1);
                reqAll.addParam("c", 100);
                // maxt is the current time in seconds plus 3. A clock of 5,000,750 ms gives 5000 s
                // and a maxt of 5003, while mint starts at the stored last update time, so the new
                // group falls inside the window.
                reqAll.addParam("maxt", (int)(System.currentTimeMillis()/1000L)+3);
                reqAll.addParam("mint", lastTime);
                reqAll.addParam("i", true);
                PoLinkMessageManager.getInstance().requestGroupAPI(reqAll);

                // Then loads the first 100 messages of the new group from the response's groupId,
                // with "lid" and "fid" both 0.
                PoLinkMessageReqData reqList = new PoLinkMessageReqData(18, 9);
                reqList.addParam("id", data.groupId);
                reqList.addParam("p", 1);
                reqList.addParam("c", 100);
                reqList.addParam("lid", 0);
                reqList.addParam("fid", 0);
                PoLinkMessageManager.getInstance().requestGroupAPI(reqList);
            }
            return true;
        }

        if(category == 18 && subCategory == 3) { // group leave
            PoResultGroupLeaveData data = responseData.getGroupLeaveData();
            if(data.resultCode != 0) {
                if(data.resultCode == 900) { // 900: remove the group locally
                    long groupId = (long) requestData.getParam("id");
                    PoLinkMessageManager.getInstance().getData().updateGroupLeave(groupId); // force update.
                    return true;
                }
                // Other nonzero codes leave local data unchanged and return false.
                return bRefresh;
            } else {
                PoLinkMessageManager.getInstance().getData().updateGroupLeave((int) data.groupId);
            }
            return true;
        }

        if(category == 18 && subCategory == 4) { // group rename
            PoResultGroupRenameData data = responseData.getGroupRenameData();
            if(data.resultCode != 0) {
                if(data.resultCode == 900) { // 900: remove the group locally
                    long groupId = (long) requestData.getParam("id");
                    PoLinkMessageManager.getInstance().getData().updateGroupLeave(groupId);
                    return true;
                }
                return bRefresh;
            } else {
                // The new name is taken from the request, not from the response.
                String strGroupName = (String) requestData.getParam("gn");
                PoLinkMessageManager.getInstance().getData().updateGroupName((int) data.groupId, strGroupName);
            }
            return true;
        }

        if(category == 18 && subCategory == 5) { // group all list

            PoResultGroupAllListData data = responseData.getGroupAllListData();
            if(data.resultCode != 0) {
                return bRefresh;
            }

            // Each successful page is merged into local data before any paging decision is made.
            PoLinkMessageManager.getInstance().getData().updateGroupList(data);

            // group list 정보 처리
            if(PoLinkMessagePref.isGroupInitialListing()) {
                // first-time loading : paging request
                if(data.hasMore) {
                    PoLinkMessagePref.setGroupInitialListing(true);
                    int page = (int) requestData.getParam("p");
                    int count = (int) requestData.getParam("c");
                    int maxTime = (int) requestData.getParam("maxt");
                    int minTime = (int) requestData.getParam("mint");

                    PoLinkMessageReqData reqAll = new PoLinkMessageReqData(18, 5);
                    // The next page keeps the same count and time window; for example, page 1 with
                    // count 100 and hasMore set leads to page 2 with count 100 and the same maxt
                    // and mint.
                    reqAll.addParam("p", page+1);
                    reqAll.addParam("c", count);
                    reqAll.addParam("maxt", maxTime);
                    reqAll.addParam("mint", minTime);
                    reqAll.addParam("i", true);
                    PoLinkMessageManager.getInstance().requestGroupAPI(reqAll);

                } else {
                    // life-time updating : last paging
                    PoLinkMessagePref.setGroupInitialListing(false);
                    // Example: a saved request time of 5003 stores 5001 as the last update time.
                    PoLinkMessagePref.setLastGroupUpdatedTime(PoLinkMessagePref.getRequestGroupUpdateTime()-2); // set last response(request) time for update request.

                    // After the last page, another page-1 listing is queued with mint 0 and maxt
                    // set to the current time in seconds. Since initial listing is now false,
                    // requestGroupAPI saves that maxt as the new request update time.
                    long lastTime = (System.currentTimeMillis()/1000L);

                    PoLinkMessageReqData repeatData = new PoLinkMessageReqData(18, 5);
                    repeatData.addParam("p", 1);
                    repeatData.addParam("c", 100);
                    repeatData.addParam("maxt", (int) lastTime);
                    repeatData.addParam("mint", 0);
                    repeatData.addParam("i", true);
                    PoLinkMessageManager.getInstance().requestGroupAPI(repeatData);
                }
            }
            // Returns true for every successful page, whether or not another request was queued.
            return true;
        }

        if(category == 18 && subCategory == 6) { // group attendee list
            PoResultGroupAttendeeListData data = responseData.getGroupAttendeeListData();
            if(data.resultCode != 0) {
                if(data.resultCode == 900) { // 900: remove the group locally
                    long groupId = (long) requestData.getParam("id");
                    PoLinkMessageManager.getInstance().getData().updateGroupLeave(groupId);
                    return true;
                }
                return bRefresh;
            }

            // On success the full attendee list from the response is merged into local data.
            PoLinkMessageManager.getInstance().getData().updateGroupAttendeeList(data);
            return true;
        }

        if(category == 18 && subCategory == 7) { // group attendee add
            PoResultGroupAttendeeAddData data = responseData.getGroupAttendeeAddData();
            if(data.resultCode != 0) {
                if(data.resultCode == 900) { // 900: remove the group locally
                    long groupId = (long) requestData.getParam("id");
                    PoLinkMessageManager.getInstance().getData().updateGroupLeave(groupId); // forced update.
                    return true;
                }
                return bRefresh;
            }

            // 추가된 groupid 의 전체 attendee data 요청
            PoLinkMessageReqData repeatData = new PoLinkMessageReqData(18, 6);
            // Uses the response's groupId; the queued attendee list request is later handled by
            // the subcategory 6 branch.
            repeatData.addParam("id", data.groupId);
            PoLinkMessageManager.getInstance().requestGroupAPI(repeatData);
            return true;
        }

        if(category == 18 && subCategory == 8) { // group message add
            PoResultGroupMessageAddData data = responseData.getGroupMessageAddData();
            if(data.resultCode == 0) {
                // The server's messageId and echoTime are applied to the local entry found by
                // localId, and the entry is marked NORMAL.
                PoLinkMessageManager.getInstance().getData().updateSendMessage(data.groupId, data.localId, data.messageId, data.echoTime, TMessageInfo.MESSAGE_STATUS.NORMAL);
            } else {
                if(data.resultCode == 900) {
                    long groupId = (long) requestData.getParam("id");
                    PoLinkMessageManager.getInstance().getData().updateGroupLeave(groupId); // forced update.
                } else {
                    // For errors other than 900, the message is marked FAIL using the ids from the
                    // response and the current time in seconds.
                    PoLinkMessageManager.getInstance().getData().updateSendMessage(data.groupId, data.localId, data.messageId, (int)(System.currentTimeMillis()/1000L), TMessageInfo.MESSAGE_STATUS.FAIL);
                }
            }
            return true;
        }

        if(category == 18 && subCategory == 9) { // group message list
            PoResultGroupMessageListData data = responseData.getGroupMessageListData();

            if(data.resultCode == 0) {
                // On success the received message page is merged into local data.
                PoLinkMessageManager.getInstance().getData().updateGroupMessageList(data);
            } else {
                if(data.resultCode == 900) {
                    long groupId = (long) requestData.getParam("id");
                    PoLinkMessageManager.getInstance().getData().updateGroupLeave(groupId); // forced update.
                    return true;
                }
                return bRefresh;
            }
            return true;
        }

        if(category == 18 && subCategory == 10) {

            return bRefresh;
        }

        if(category == 18 && subCategory == 11) { // group share add
            PoResultGroupShareAddData data = responseData.getGroupShareAddData();
            if(data.resultCode == 0) {

                long groupId = (long) requestData.getParam("id");
                int localId = (int) requestData.getParam("localId");
                // A localId of 0 skips the local message update; any other value confirms that
                // entry with the server's mid and time.
                if(localId != 0) {
                    PoLinkMessageManager.getInstance().getData().updateSendMessage(data.groupId, localId, data.mid, data.time, TMessageInfo.MESSAGE_STATUS.NORMAL);
                }

                // Reloads the first 100 messages of the group, using the id from the request.
                PoLinkMessageReqData reqList = new PoLinkMessageReqData(18, 9);
                reqList.addParam("id", groupId);
                reqList.addParam("p", 1);
                reqList.addParam("c", 100);
                reqList.addParam("lid", 0);
                reqList.addParam("fid", 0);
                PoLinkMessageManager.getInstance().requestGroupAPI(reqList);

            } else {
                if(data.resultCode == 900) {
                    long groupId = (long) requestData.getParam("id");
                    PoLinkMessageManager.getInstance().getData().updateGroupLeave(groupId); // forced update.
                    return true;
                } else {
                    long groupId = (long) requestData.getParam("id");
                    int localId = (int) requestData.getParam("localId");
                    // localId is passed as both the local id and the message id, as
                    // writeResponseFailData also does.
                    PoLinkMessageManager.getInstance().getData().updateSendMessage(groupId, localId, localId, (int)(System.currentTimeMillis()/1000), TMessageInfo.MESSAGE_STATUS.FAIL);
                }
                return bRefresh;
            }

            return true;
        }

        if(category == 18 && subCategory == 12) { // group share list
            PoResultGroupShareListData data = responseData.getGroupShareListData();
            if(data.resultCode == 0) {
                long groupId = (long) requestData.getParam("id");
                // On success the group's share list is stored under the id from the request.
                PoLinkMessageManager.getInstance().getData().updateGroupShareList(groupId, data);
            } else if(data.resultCode == 900) {
                long groupId = (long) requestData.getParam("id");
                PoLinkMessageManager.getInstance().getData().updateGroupLeave(groupId); // forced update.
            } else {
                return bRefresh; // there is no effect of force refresh.
            }

            return true;
        }

        if(category == 18 && subCategory == 13) { // group invitation
            PoResultGroupAttendeeInviteData data = responseData.getGroupAttendeeInviteData();
            // Success is detected by a non-null attendeeData rather than by resultCode; code 900
            // is checked only when attendeeData is null.
            if(data.attendeeData != null) {
                long groupId = (long) requestData.getParam("id");
                PoMessagingAttendeeData attendee = data.attendeeData;
                PoLinkMessageManager.getInstance().getData().updateGroupAttendeeData(groupId, attendee);
            } else if(data.resultCode == 900) {
                long groupId = (long) requestData.getParam("id");
                PoLinkMessageManager.getInstance().getData().updateGroupLeave(groupId); // forced update.
            } else {
                return bRefresh; // there is no effect of force refresh.
            }
            return true;
        }

        if(category == 19 && subCategory == 4) { // shares delete
            PoResultSharesDeleteData data = responseData.getSharesDeleteData();
            // Only the result code is checked; a successful delete changes no local data here.
            if(data.resultCode != 0) {
                return bRefresh;
            }
            return true;
        }
        // Category pairs without a branch, such as new message count, return false.
        return bRefresh;
    }

    /**
     * Runs when the response is missing or fails the category check. Only a group message add is
     * acted on: the pending message found by "localId" is marked FAIL with the current time in
     * seconds, and localId is also passed as its message id.
     */
    private boolean writeResponseFailData(PoLinkMessageReqData requestData) {

        int category = requestData.getAPICategory();
        int subCategory = requestData.getSubAPICategory();
        boolean bRefresh = false;

        if(category == 18 && subCategory == 8) { // group message add
            // server error or transfer error.
            long groupId = (long) requestData.getParam("id");
            int localId = (int) requestData.getParam("localId");

            PoLinkMessageManager.getInstance().getData().updateSendMessage(groupId, localId, localId, (int)(System.currentTimeMillis()/1000L), TMessageInfo.MESSAGE_STATUS.FAIL);
            bRefresh = true;
        }
        return bRefresh;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // Any published progress is reported as a failure, together with whatever result is stored
        // so far.
        mCallback.onGroupAPIRequestFail(this, mRequestData, mResultData);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Same validity check as in doInBackground, so the callback choice matches whether the
        // response was written to local data.
        if (mResultData == null || TextUtils.isEmpty(mResultData.getResult().requestCategory) || TextUtils.isEmpty(mResultData.getResult().requestSubCategory) ) {
            mCallback.onGroupAPIRequestFail(this, mRequestData, mResultData);
        } else {
            mCallback.onGroupAPIRequestSuccess(this, mRequestData, mResultData);
        }
    }

    @Override
    protected void onCancelled(Object result) {
        super.onCancelled(result);
        // Cancellation is reported without the result; AsyncTask calls onCancelled instead of
        // onPostExecute for a cancelled task.
        mCallback.onGroupAPIRequestCanceled(this, mRequestData);
    }

    @Override
    public void OnHttpGroupCreated(PoResultGroupCreateData data) {
        // Each listener wraps its payload and only then clears bLock; that order lets the polling
        // thread see the result as soon as it sees the cleared flag.
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpGroupLeave(PoResultGroupLeaveData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpGroupRename(PoResultGroupRenameData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpGroupAllList(PoResultGroupAllListData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpGroupAttendeeList(PoResultGroupAttendeeListData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpGroupAttendeeAdd(PoResultGroupAttendeeAddData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpGroupMessageAdd(PoResultGroupMessageAddData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpGroupMessageList(PoResultGroupMessageListData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpGroupShareAdd(PoResultGroupShareAddData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpGroupShareList(PoResultGroupShareListData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpGroupAttendeeInvite(PoResultGroupAttendeeInviteData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpGroupNewMessageCount(PoResultGroupNewMessageCountData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpSharesDelete(PoResultSharesDeleteData data) {
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpSharesHide(PoResultSharesHideData data) {
        // requestGroupAPI never asks for a hide, but a delivered hide result is still stored and
        // ends the wait like the others.
        mResultData = new PoLinkMessageResData(data);
        bLock = false;
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
        // An empty anonymous result carries only the failed request; errorCode is not kept, so
        // mResultData holds no error code.
        IPoResultData failData = new IPoResultData() {};
        failData.requestData = requestData;
        mResultData = new PoLinkMessageResData(failData);
        bLock = false;
    }

    /**
     * This callback and the two below answer calls this task never makes; they neither store a
     * result nor clear bLock.
     */
    @Override
    public void OnHttpSharesDownloadComplete(String path, PoResultSharesDownloadData data) {

    }

    @Override
    public void OnHttpSharesInfo(PoResultSharesInfoData data) {

    }

    @Override
    public void OnHttpSharesList(PoResultSharesListData data) {

    }

    /**
     * onPreExecute calls start, onPostExecute calls success or fail, and onCancelled calls
     * canceled; AsyncTask runs all of these on the main thread.
     */
    public interface PoLinkGroupAPICallback {
        void onGroupAPIRequestStart(PoLinkGroupAPITask task, PoLinkMessageReqData reqData);
        void onGroupAPIRequestSuccess(PoLinkGroupAPITask task, PoLinkMessageReqData reqData, PoLinkMessageResData resData);
        void onGroupAPIRequestFail(PoLinkGroupAPITask task, PoLinkMessageReqData reqData, PoLinkMessageResData resData);
        void onGroupAPIRequestCanceled(PoLinkGroupAPITask task, PoLinkMessageReqData reqData);
    }
}
