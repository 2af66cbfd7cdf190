/*
 * Shows a window of the group's locally stored messages between mFirstMessageId and
 * mLastMessageId. Pull-to-refresh widens the window backward, and server results that report newer
 * messages move its top. onCreate restores the window bounds from the CHATTING_POT scene's
 * argument and updateFragmentStatus writes them back, so a re-created fragment opens at the same
 * place. Every change runs updateMessageList, which rebuilds mListData in place from the store
 * plus the failed sends and then sorts it. Requests go out through requestMessageListForId and
 * requestSendMessage, and their results return through the group API callbacks.
 */
package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.filemanager.polink.message.UIGroupCacheData;
import com.privenex.filemanager.polink.message.UIMessageData;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.service.adapter.FmtMessageAdapter;
import com.privenex.service.messaging.FragmentSpec;
import com.privenex.service.messaging.IMessageFragmentInterface;
import com.privenex.service.messaging.MessageStatus;
import com.privenex.util.PoLinkServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Chat of the POT group (group id PoLinkMessageManager.GROUP_POT_ID), the CHATTING_POT scene. The
 * group always exists, so there is no group creation: it shows the stored messages of the group,
 * fetches the newest page from the server and sends typed messages.
 */
public class FmtMessageChatPOT extends FmtMessageChat {

    public static final String TAG = "FmtMessageChatPOT";

    /**
     * Newest message id in the window; it is only ever raised, by successful list or send results.
     */
    private int mLastMessageId;
    /**
     * Oldest message id in the window; each widening lowers it, and it is clamped at 0.
     */
    private int mFirstMessageId;

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getStatus() {
        return IMessageFragmentInterface.STATUS.CHATTING_POT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This default holds when the scene has no argument or the argument has no group id.
        mGroupId = PoLinkMessageManager.GROUP_POT_ID;
        FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(getStatus());
        Bundle bundle = spec == null ? null : spec.getArgument();
        if (bundle != null) {
            mGroupId = bundle.getLong("KEY_GROUP_ID", PoLinkMessageManager.GROUP_POT_ID);
            mGroupName = bundle.getString("KEY_GROUP_NAME");
            mLastMessageId = bundle.getInt("KEY_GROUP_LAST_MID", 0);
            mFirstMessageId = bundle.getInt("KEY_GROUP_FIRST_MID", -1);
        }
        // A missing first id starts the window at the last id: for example, last 500 gives first
        // 500, which onActivityCreated then moves back by LOAD_MESSAGE_COUNT. With no argument at
        // all the field keeps its default 0, and this check does not apply.
        if (mFirstMessageId == -1)
            mFirstMessageId = mLastMessageId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mSrlChat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Widens the window 100 ids back, never below 0.
                mFirstMessageId = Math.max(mFirstMessageId - LOAD_MESSAGE_COUNT, 0);
                updateMessageList();
                // The reload reads only the local store, so the spinner can be stopped right after
                // it.
                mSrlChat.setRefreshing(false);
            }
        });
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeypad();
                getMessageContainerFragment().popBackStack();
            }
        });
        mIbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlJoin.setVisibility(View.GONE);
            }
        });
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Opens the window one page below the restored first id. For example, a first id of 30
        // with a larger page count clamps to 0, which also turns refresh off.
        mFirstMessageId = Math.max(mFirstMessageId - LOAD_MESSAGE_COUNT, 0);
        updateMessageList();
        if (mListData != null && mListData.size() > 0)
            mLvChat.setSelection(mListData.size() - 1);

        UIGroupCacheData cache = PoLinkMessageManager.getInstance().getData().getGroupCacheData(mGroupId);
        if (cache != null) {
            // Restores the unsent draft kept in the group cache and places the cursor after it.
            mEtMsg.setText(cache.getLastInputText());
            mEtMsg.setSelection(mEtMsg.getText().length());
        }

        // Asks the server for the newest page; onGroupAPIRequestSuccess then moves mLastMessageId
        // and reloads the list.
        requestMessageListForId(mGroupId, 1, LOAD_MESSAGE_COUNT, 0, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the window into the scene argument before the state is saved, so onCreate can
        // read it back after a re-creation.
        updateFragmentStatus();
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isSendEnable() {
        // Text made only of spaces counts as empty, which matches the check in sendMessage.
        return mEtMsg != null && !TextUtils.isEmpty(mEtMsg.getText().toString().trim());
    }

    @Override
    protected void updateFragmentStatus() {
        FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(getStatus());
        if (spec == null)
            return;
        // A missing argument is replaced by a new Bundle, which is set on the spec; with no spec
        // nothing is stored.
        Bundle bundle = spec.getArgument();
        if (bundle == null)
            bundle = new Bundle();
        bundle.putLong("KEY_GROUP_ID", mGroupId);
        bundle.putString("KEY_GROUP_NAME", mGroupName);
        bundle.putInt("KEY_GROUP_LAST_MID", mLastMessageId);
        bundle.putInt("KEY_GROUP_FIRST_MID", mFirstMessageId);
        spec.setArgument(bundle);
    }

    /** Shows the stored messages of the window plus the ones whose sending failed, oldest first. */
    private void updateMessageList() {
        if (getActivity() == null || mLvChat == null)
            return;

        // Reads the group's stored messages for the current window bounds.
        ArrayList<UIMessageData> list = PoLinkMessageManager.getInstance().getData().getMessageListForId(mGroupId, mLastMessageId, mFirstMessageId);
        if (mListData == null)
            mListData = new ArrayList<UIMessageData>();
        // The list is cleared and refilled but never replaced once it exists, because the adapter
        // holds this same list object.
        mListData.clear();
        for (UIMessageData item : list) {
            // Plain system messages (type 2, subtype 0) are not shown.
            if (item.getType() == UIMessageData.TYPE_SYSTEM_MESSAGE && item.getSystemMessageType() == 0)
                continue;
            mListData.add(item);
        }
        // Failed sends come from a separate list and are added whatever the window bounds are.
        ArrayList<UIMessageData> invalidList = PoLinkMessageManager.getInstance().getData().getMessageInvalidList(mGroupId);
        if (invalidList != null)
            mListData.addAll(invalidList);

        // Orders by time, then by id when times are equal, so the appended failed sends take their
        // place by time. For example, times 10, 10, 12 with ids 7, 5, 9 come out as ids 5, 7, 9.
        Collections.sort(mListData, new Comparator<UIMessageData>() {
            @Override
            public int compare(UIMessageData lhs, UIMessageData rhs) {
                if (lhs.getTime() != rhs.getTime())
                    return lhs.getTime() > rhs.getTime() ? 1 : -1;
                return Integer.compare(lhs.getId(), rhs.getId());
            }
        });

        // The adapter is created once; later calls only notify it.
        if (mAdapter == null) {
            mAdapter = new FmtMessageAdapter(getActivity(), 0, mListData);
            mAdapter.setOnMessageClickListener(this);
            mAdapter.setOwnerId(PoLinkUserInfo.getInstance().getUserData().userId);
            mLvChat.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
        // Pull-to-refresh stays on only while older ids can still be added below the window's
        // first id.
        mSrlChat.setEnabled(mFirstMessageId > 0);
    }

    private void sendMessage() {
        // Without a service connection nothing is stored or sent, and the typed text stays in the
        // box.
        if (!PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true))
            return;

        String message = mEtMsg.getText().toString();
        if (TextUtils.isEmpty(message.trim()))
            return;

        // Stored locally as sending; its local id goes with the request.
        UIMessageData sending = PoLinkMessageManager.getInstance().getData().addGroupSendingMessage(mGroupId, message);
        requestSendMessage(mGroupId, sending.getId(), message);

        // Reloads so the new sending message shows at once, then scrolls to the end and clears the
        // input.
        updateMessageList();
        mLvChat.setSelection(mListData.size() - 1);
        mEtMsg.setText("");
    }

    @Override
    public void onGroupAPIRequestSuccess(PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
        super.onGroupAPIRequestSuccess(reqData, resData);
        // Only category 18 results affect the message list here.
        if (reqData.getAPICategory() != 18)
            return;

        Object id = reqData.getParam("id");
        // A request for another group is ignored; a request whose id param is not a Long is still
        // handled.
        if (id instanceof Long && ((Long) id).longValue() != mGroupId)
            return;

        // A new message list or a sent message: the newest message becomes the window's top.
        if (reqData.getSubAPICategory() == 8 || reqData.getSubAPICategory() == 9) {
            UIMessageData last = PoLinkMessageManager.getInstance().getData().getLastMessage(mGroupId);
            // Only moves the top up. For example, with a last id of 40, a newest stored id of 42
            // gives 42, but a newest of 38 keeps 40.
            if (last != null && last.getId() > mLastMessageId)
                mLastMessageId = last.getId();
            updateMessageList();
        }
    }

    @Override
    public void onGroupAPIRequestFail(PoLinkMessageReqData reqData, PoLinkMessageResData resData) {
        super.onGroupAPIRequestFail(reqData, resData);
        // A failed send is stored as failed: show it with its resend mark.
        if (reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 8)
            updateMessageList();
    }

    @Override
    public void onGroupPushReceived(PoLinkHttpPushData pushData) {
        super.onGroupPushReceived(pushData);
        // A message push for this group fetches the newest page, whose result then arrives in
        // onGroupAPIRequestSuccess.
        if ("MESSAGE".equalsIgnoreCase(pushData.pushType) && pushData.groupid == mGroupId)
            requestMessageListForId(mGroupId, 1, LOAD_MESSAGE_COUNT, 0, 0);
    }
}
