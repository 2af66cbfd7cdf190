/*
 * Runs the chat screen for one message group as an abstract fragment whose subclasses decide when
 * sending is allowed and what status to update on destroy. onCreateView wires the views and the
 * 1024-character input limit, and the lifecycle methods save the unsent draft and clear the
 * group's notification. A tap on a create-share system message starts a cowork lookup, parks the
 * tapped message in messageData and disables the list. The cowork success or failure callback, and
 * for team-restricted files the team listener, then re-enable the list and either forward the tap
 * or show an authority dialog.
 */
package com.privenex.service.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.team.ITeamPlanResultListener;
import com.privenex.common.polink.team.PoLinkTeamOperator;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkReqData;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkResData;
import com.privenex.filemanager.polink.friend.PoFriendPref;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.TMessageInfo;
import com.privenex.filemanager.polink.message.UIMessageData;
import com.privenex.filemanager.polink.message.UISystemMessageData;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.httpmodule.resultdata.team.PoResultTeamInfoVo;
import com.privenex.httpmodule.resultdata.team.PoResultTeamPlanData;
import com.privenex.office.link.R;
import com.privenex.service.adapter.FmtMessageAdapter;
import com.privenex.service.base.FmtMessageBase;
import com.privenex.service.dialog.DlgReqAuthority;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.util.FileUtil;
import com.privenex.util.ViewUtils;

import java.util.ArrayList;

/**
 * Implements TextWatcher so every edit of the message field re-evaluates the send button.
 * Implements the adapter's click listener so list taps arrive here.
 */
public abstract class FmtMessageChat extends FmtMessageBase implements TextWatcher, FmtMessageAdapter.OnMessageClickListener{

    public static final int LOAD_MESSAGE_COUNT = 100;

    protected RelativeLayout mRlChatTitle;
    protected SwipeRefreshLayout mSrlChat;
    protected ListView mLvChat;
    protected EditText mEtMsg;
    protected Button mBtnSend;
    protected FmtMessageAdapter mAdapter;
    /**
     * Rows shown by the list. updateMessageScroll uses an index into this list as the adapter
     * position, so the two must stay in the same order.
     */
    protected ArrayList<UIMessageData> mListData;
    protected Button mBtnGroupName;
    protected ImageButton mIbGroupInfo;
    protected TextView mTvCahtMsgLength;
    protected ImageButton mIbBack;
    protected RelativeLayout mRlJoin;
    protected TextView mTvJoin;
    protected ImageButton mIbClose;
    protected String mGroupName;
    /**
     * Group id used as the cache key for the draft, as the notification id to cancel, and in the
     * bundle for the group info screen. The values -1 and -2 are handled specially by onStop,
     * onDestroy and onResume.
     */
    protected long mGroupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses may set mGroupName before the view is built, because it is copied into the
        // title button further down.
        View view = inflater.inflate(R.layout.message_fragment_chat_layout, null);

        this.mRlChatTitle = (RelativeLayout)view.findViewById(R.id.rlChatTitle);
        this.mIbBack = (ImageButton)view.findViewById(R.id.ibBack);
        this.mSrlChat = (SwipeRefreshLayout)view.findViewById(R.id.srlChat);
        this.mLvChat = (ListView)view.findViewById(R.id.lv_chat_list);
        this.mEtMsg = (EditText)view.findViewById(R.id.et_chat_msg);
        this.mBtnSend = (Button)view.findViewById(R.id.bt_chat_send);
        this.mBtnGroupName = (Button)view.findViewById(R.id.btnGroupName);
        this.mIbGroupInfo = (ImageButton)view.findViewById(R.id.IbGroupInfo);
        this.mTvCahtMsgLength = (TextView)view.findViewById(R.id.tv_chat_msg_length);
        this.mRlJoin = (RelativeLayout)view.findViewById(R.id.rlJoin);
        this.mTvJoin = (TextView)view.findViewById(R.id.tvJoin);
        this.mIbClose = (ImageButton)view.findViewById(R.id.ibClose);

        // Registers this fragment as the watcher, so onTextChanged runs after each edit and
        // updates the send button.
        this.mEtMsg.addTextChangedListener(this);

        // Starts the counter at the full allowance, matching MAX_MESSAGE_LENGTH in
        // MessageInputFilter. The filter rewrites it on later edits.
        this.mTvCahtMsgLength.setText("1024");

        this.mBtnGroupName.setText(this.mGroupName);

        // Sets the initial send state from the subclass before any typing, since onTextChanged
        // only fires on edits.
        this.mBtnSend.setEnabled(isSendEnable());

        InputFilter[] filters = new InputFilter[1];

        filters[0] = new MessageInputFilter();
        this.mEtMsg.setFilters(filters);

        this.mEtMsg.requestFocus();

        // Points every directional focus move back at the field itself, so arrow or tab navigation
        // cannot move focus out of the message box.
        this.mEtMsg.setNextFocusDownId(this.mEtMsg.getId());
        this.mEtMsg.setNextFocusForwardId(this.mEtMsg.getId());
        this.mEtMsg.setNextFocusLeftId(this.mEtMsg.getId());
        this.mEtMsg.setNextFocusUpId(this.mEtMsg.getId());

        mSrlChat.setColorSchemeColors(getActivity().getResources().getColor(R.color.actionbar_bg_blue));

        MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1 , 800, 400);
        materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);
        mIbBack.setImageDrawable(materialMenu);

        resizeTitle(mRlChatTitle);
        ViewUtils.setBackgroundColor(mRlChatTitle, getBackgroundColor(getActivity()));
        ViewUtils.setBackgroundColor(mBtnGroupName, getBackgroundAccentColor(getActivity()));

        mIbGroupInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGroupInfo(v);
            }
        });

        // The join text opens the same group info screen as the info button.
        mTvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGroupInfo(v);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The page-create log and page event are recorded only when the fragment is not being
        // recreated.
        if(!mRecreate) {
            this.updatePageCreateLog("Cowork", "GroupMsg");
            this.recordPageEvent();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title is resized again on rotation or other configuration changes, because its
        // dimensions depend on the configuration.
        resizeTitle(mRlChatTitle);
    }

    @Override
    public void onStop() {
        // Saves the current draft text under the group id, but only for ids of zero or more or
        // exactly -2, and only once the view exists. Any other id, such as -1, saves nothing.
        if((this.mGroupId >= 0 || this.mGroupId == -2L) && mEtMsg != null) {
            PoLinkMessageManager.getInstance().getData()
                    .updateGroupCacheData(this.mGroupId, this.mEtMsg.getText().toString());
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels the system notification whose id is the group id narrowed to int. This is
        // skipped only when the id is -1.
        if(this.mGroupId != -1L) {
            NotificationManager notificationManager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel((int)this.mGroupId);
        }
    }

    @Override
    public void onDestroy() {
        // Lets the subclass update its status first, then saves the draft with the same id rule as
        // onStop.
        this.updateFragmentStatus();
        if((this.mGroupId >= 0 || this.mGroupId == -2L) && mEtMsg != null) {
            PoLinkMessageManager.getInstance().getData()
                    .updateGroupCacheData(this.mGroupId, this.mEtMsg.getText().toString());
        }
        super.onDestroy();
    }

    @Override
    public void OnFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.OnFragmentResult(requestCode, resultCode, data);

        // Records the page event again when a child fragment returns a result, counting a return
        // to this screen as a new view.
        recordPageEvent();
    }

    /**
     * Hides the soft keyboard for whatever view currently has focus. It returns quietly when the
     * fragment is detached, nothing is focused or there is no window token, and it swallows any
     * exception from the input manager.
     */
    public void hideKeypad() {
        if(getActivity() == null) {
            return;
        }
        try{
            InputMethodManager iManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(iManager != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                iManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch(Exception ex){
            // ignore exception.
        }
    }
    protected abstract boolean isSendEnable();

    protected abstract void updateFragmentStatus();

    /**
     * Closes the keyboard, then pushes the group info screen (id 102) with the group name and id
     * under the bundle keys the next screen reads.
     */
    public void onClickGroupInfo(View v) {
        hideKeypad();

        Bundle bundle = new Bundle();
        bundle.putString("KEY_GROUP_NAME", mGroupName);
        bundle.putLong("KEY_GROUP_ID", mGroupId);
        getMessageContainerFragment().pushBackStack(102, bundle);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-checks the send button on every text change, so it follows the field contents
        // keystroke by keystroke.
        mBtnSend.setEnabled(isSendEnable());
    }

    /**
     * Caps the message at 1024 characters and keeps the remaining-count label up to date. keep is
     * the room left once the text being replaced is taken out. For example, with 1000 characters
     * present and 30 pasted with nothing selected, keep is 24. Only the first 24 are inserted and
     * the label shows 0. Pasting 10 instead inserts them all and the label shows 14.
     */
    public class MessageInputFilter implements InputFilter {
        private int MAX_MESSAGE_LENGTH = 1024;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Deleting 5 characters from a full 1024-character message gives keep = 1024 - 1019 =
            // 5 against an empty source, so the second branch sets the label to 5.
            int keep = MAX_MESSAGE_LENGTH- (dest.length() - (dend -dstart));
            // When keep is negative, the edit is accepted unchanged and only the send button is
            // refreshed. The label keeps its previous value.
            if (keep < 0) {
                mBtnSend.setEnabled(isSendEnable());

                return null;
            }else if (keep >= source.length()) {

                mTvCahtMsgLength.setText(""+(keep - source.length()));

                // Returning null tells the framework to insert the source unchanged.
                return null; // keep original
            }else{
                mBtnSend.setEnabled(isSendEnable());

                mTvCahtMsgLength.setText("0");

                // Returning a prefix truncates the insertion to exactly the remaining room.
                return source.subSequence(0, keep);
            }
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onMessageClick(UIMessageData data) {
        // Only create-share system messages need the permission lookup first. Every other message
        // goes straight to sendMessageItemClicked.
        if(data.getType() == UIMessageData.TYPE_SYSTEM_MESSAGE) {
            if(data.getSystemMessageType() == UIMessageData.SYSTEM_MESSAGE_TYPE_CREATE_SHARE) {
                // auth check
                FmFileItem fileItem = FileUtil.convertSystemMessageDataToFileItem((UISystemMessageData)data);
                // Starts the cowork lookup for the file behind the message. The message is parked
                // in messageData, and the list is disabled to block further taps until a cowork
                // callback for category 33, sub-category 4 re-enables it.
                requestCoworkGet(fileItem.getFileId(), null);
                this.messageData = data;
                this.mLvChat.setEnabled(false);
            }else {
                sendMessageItemClicked(data);
            }
        }else {
            sendMessageItemClicked(data);
        }
    }

    @Override
    public void onMessageLongClick(final UIMessageData data) {
        // Menu type 1 is used when the current user edited the message and 0 otherwise. Only
        // default-type messages get a menu at all.
        final int menuType;
        if(data.getType() == UIMessageData.TYPE_DEFAULT) {
            if(data.getEditorId() != null && data.getEditorId().equals(PoLinkUserInfo.getInstance().getUserData().userId)) {
                menuType = 1;
            }else {
                menuType = 0;
            }

            if(menuType == -1) {
                return;
            }

            DlgFactory.createChatMenu(getActivity(), menuType, new DialogListener() {
                @Override
                public void onClickDialogItem(boolean result, boolean isCheck, boolean isPositive, int Id) {
                    // Only the dialog item with id 0 is acted on, and it copies the message text.
                    if(Id == 0) {
                        chatItemCopyToClipboard(data);
                    }
                }
            }).show();
        }
    }

    @Override
    public void onMessageResendClick(final UIMessageData data) {
        // Offers resend or delete for a failed message. When result is true the message is resent.
        // When result is false and isPositive is true it is deleted. Any other answer leaves it as
        // it is.
        DlgFactory.createDefaultDialog(getActivity(),
                null,
                0,
                getActivity().getString(R.string.chat_resend_msg),
                getActivity().getString(R.string.chat_resend_resend),
                getActivity().getString(R.string.chat_resend_cancel),
                getActivity().getString(R.string.chat_resend_delete),
                true,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean result, boolean isCheck, boolean isPositive, int Id) {
                        // 재전송 완료시 데이터 업데이트 필요..
                        // 임시로 현재 데이터 id값과 동일하게 제공한다.
                        long id = data.getId();
                        if(result) {
                            // Marks the stored message as REQUEST with the current time in whole
                            // seconds, keeping the same id, before the network send.
                            PoLinkMessageManager.getInstance().getData().updateSendMessage(mGroupId, data.getId(),data.getId(),(int)(System.currentTimeMillis() / 1000), TMessageInfo.MESSAGE_STATUS.REQUEST);
                            requestSendMessage(mGroupId, data.getId(), data.getMessage());

                            // Updates the in-memory row and redraws, so the list shows the pending
                            // state without reloading from storage.
                            data.setMessageStatus(TMessageInfo.MESSAGE_STATUS.REQUEST);
                            mAdapter.notifyDataSetChanged();
                        }else if(isPositive) {
                            // Removes the message from storage and from the displayed list, so
                            // both stay in step.
                            PoLinkMessageManager.getInstance().getData().removeMessageData(mGroupId, data.getId());

                            mListData.remove(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
        }).show();
    }

    /**
     * Copies the raw message text to the system clipboard and confirms with a short toast.
     */
    private void chatItemCopyToClipboard(UIMessageData data) {
        ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(data.getMessage());
        Toast.makeText(getActivity(), getString(R.string.paste_has_done), Toast.LENGTH_SHORT).show();
    }

    /**
     * Scrolls the list to the row that isEqual matches, and does nothing if data is null or not
     * found. The scroll is posted, so it runs after the list has handled pending layout.
     */
    protected void updateMessageScroll(UIMessageData data) {
        if(data == null) {
            return;
        }

        int position = -1;
        for(int i = 0; i < mListData.size(); i++) {
            if(mListData.get(i).isEqual(data)) {
                position = i;
                break;
            }
        }

        if(position > -1) {
            final int scrollToPosition = position;
            mLvChat.post(new Runnable() {
                @Override
                public void run() {
                    // The last row gets special handling. It is measured unconstrained with a
                    // fresh view from the adapter, so a row taller than the list can be aligned by
                    // its bottom.
                    if(scrollToPosition == mListData.size()-1) {

                        final View listItem = mAdapter.getView(scrollToPosition, null, mLvChat);
                        listItem.measure(0, 0);

                        // For example, with a list 800 px high, a 300 px row gives an offset of
                        // 500, and setSelection is used. A 1000 px row gives -200, and
                        // setSelectionFromTop receives position + 1 and -200.
                        int offset = mLvChat.getHeight() - listItem.getMeasuredHeight();
                        if(offset > 0) {
                            mLvChat.setSelection(scrollToPosition);
                        }else {
                            mLvChat.setSelectionFromTop(scrollToPosition+1, offset);
                        }
                    }else {
                        mLvChat.setSelection(scrollToPosition);
                    }
                }
            });
        }
    }


    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Clears the stored search-add-friend preference each time a page is selected.
        PoFriendPref.removeSearchAddFriend(CommonContext.getApplicationContext());
    }


    /**
     * Returns true when any attendee's user id matches the signed-in user. Attendees with a null
     * id are skipped, and an empty list yields false.
     */
    private boolean amIAttended(PoResultCoworkGet coworkInfo) {
        for(PoCoworkAttendee attendee : coworkInfo.attendanceList) {
            if(attendee.userId == null) {
                continue;
            }

            if(attendee.userId.equals(PoLinkUserInfo.getInstance().getUserData().userId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the file item the authority dialog needs. It prefers the locally stored drive entry
     * for the file id and only overlays the share fields on it.
     */
    private FmFileItem convertCoworkGetToFmFileItem(PoResultCoworkGet coworkInfo) {

        PoCoworkWork work = coworkInfo.work;

        FmFileItem item = PoLinkDBManager.getInstance(getActivity()).getPoDriveFile(work.fileInfo.id);

        if(item != null) {
            item.shared = true;
            // Ownership is a case-insensitive email comparison, and it is false when the owner or
            // their email is missing.
            item.isMyFile = work.owner != null && work.owner.email != null && work.owner.email.equalsIgnoreCase(PoLinkUserInfo.getInstance().getUserEmail());
            item.shareId = Long.parseLong(work.id);
            item.ownerName = work.owner != null ? work.owner.name : "";
        }else {
            // No local entry exists, so the item is built from the cowork response alone.
            item = new FmFileItem();

            item.m_bIsFolder = false;
            item.shared = true;
            item.m_strFileId = work.fileInfo.id;
            item.m_strName = FmFileUtil.getFilenameWithoutExt(work.fileInfo.name);
            item.m_strExt = FmFileUtil.getFileExtString(work.fileInfo.name);
            item.m_nSize = work.fileInfo.size;
            item.lastRevision = work.fileInfo.revision;
            // The response time is in seconds and the item stores milliseconds, so 60 becomes
            // 60000.
            item.m_nUpdateTime = work.fileInfo.lastModified * 1000L;
            item.setExtType(item.m_strExt);

            // shareId is only parsed when the work id is non-empty; otherwise it keeps the item's
            // default.
            if(work.id != null && !TextUtils.isEmpty(work.id)) {
                item.shareId = Long.parseLong(work.id);
            }
            if(work.owner != null) {
                item.isMyFile = work.owner.email.equalsIgnoreCase(PoLinkUserInfo.getInstance().getUserEmail());
                item.m_strAccountId = work.owner.id;
                item.ownerName = work.owner.name;
            }else {
                item.isMyFile = false;
                item.ownerName = "";
                item.m_strAccountId = "";
            }
        }
        return item;
    }

    /**
     * The message tapped while a cowork lookup is pending. onMessageClick sets it, and it is
     * cleared on failure, on a non-zero result, or once the tap has been forwarded.
     */
    private UIMessageData messageData;

    @Override
    public void onCoworkAPIRequestSuccess(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
        // A non-zero result for this request re-enables the list and drops the pending message.
        // The 209 branch below may additionally show a dialog.
        if(resData.getResult().resultCode != 0 && reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 4) {
            mLvChat.setEnabled(true);
            messageData = null;
        }
        if(resData.getResult().resultCode == 0) {
            if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 4) {
                mLvChat.setEnabled(true);
                // The pending message may already have been cleared, in which case nothing is
                // forwarded.
                if(messageData == null) {
                    return;
                }

                PoResultCoworkGet coworkGet = resData.getCoworkGet();

                // A valid cowork record with a non-zero share-denied reason goes to the team
                // check. The listener receives coworkGet as its payload, and the external team
                // info request answers through OnTeamPlanGetExternalInfo.
                if(POShareMgr.getInstance().isValidCoworkInfo(coworkGet) && coworkGet.work.setShareDeniedReason != 0) {
                    PoLinkTeamOperator.getInstance().setTeamPlanResultListener(teamPlanResultListener, coworkGet);
                    PoLinkTeamOperator.getInstance().requestGetTeamExternalInfo(coworkGet.work.fileInfo.id,false);
                } else if(POShareMgr.getInstance().isValidCoworkInfo(coworkGet) && amIAttended(coworkGet)) {
                    // The user is an attendee, so the tap goes through. A system message first
                    // gets the file name from the response, so the next screen shows the current
                    // name.
                    if(messageData instanceof UISystemMessageData) {
                        // 시스템 메시지 아이템에 파일 이름 업데이트
                        ((UISystemMessageData)messageData).setFileName(resData.getCoworkGet().work.fileInfo.name);
                    }
                    sendMessageItemClicked(messageData);
                    messageData = null;
                }else {

                    // Neither case applies, so the user is offered a request for share authority
                    // on the file.
                    DlgFactory.createRequestShareAuthorityDialog(getActivity(),
                            convertCoworkGetToFmFileItem(coworkGet), new DlgReqAuthority.ReqAtuhorListener() {
                                @Override
                                public void onReqAuthorityDlgShow(DlgReqAuthority.ReqAtuhorState state, boolean isDialog) {
                                    redordReqAuthorityDlgShow(state, isDialog);
                                }

                                @Override
                                public void onReqAuthorityDlgClick(DlgReqAuthority.ReqAtuhorState state, boolean isPositive, boolean isNegative, boolean isCancle) {
                                    redordReqAuthorityDlgClick(state, isPositive, isNegative, isCancle);
                                }
                            }).show(getFragmentManager(), null);
                }
            }
        }else if(resData.getResult().resultCode == 209) {
            // Result code 209 gets its own no-authority dialog using the cancelled-or-deleted
            // document text.
            DlgFactory.createDefaultDialog(getActivity(),
                    getActivity().getString(R.string.noAuthority),
                    0,
                    getActivity().getString(R.string.failCancelShareOrDeletedDoc),
                    getActivity().getString(android.R.string.ok),
                    null, null, false,
                    null).show();
        }
    }

    /**
     * Receives the answer to requestGetTeamExternalInfo. Only the external-info callback does
     * anything; the others are empty.
     */
    private ITeamPlanResultListener teamPlanResultListener = new ITeamPlanResultListener() {
        @Override
        public void OnTeamPlanHttpFail(PoHttpRequestData httpData, int errorCode) {

        }

        @Override
        public void OnTeamPlanGetTeamInfo(PoResultTeamPlanData data) {

        }

        @Override
        public void OnTeamPlanGetExternalInfo(PoResultTeamPlanData data) {

            PoResultTeamInfoVo myTeamInfo = data.externalInfo.mMyTeam;
            PoResultTeamInfoVo fileOwnerTeamInfo = data.externalInfo.mFileOwnerTeam;
            // No team of my own, no file owner team info, or a team other than the file owner's,
            // gets the B2B notice. Only a matching team gets the request-authority dialog.
            if(myTeamInfo == null || fileOwnerTeamInfo == null || myTeamInfo.teamId != fileOwnerTeamInfo.teamId) {
                Activity activity = getActivity();
                DlgFactory.createDefaultDialog(activity, activity.getString(R.string.noAuthority), 0,
                        activity.getString(R.string.requestAuthorityB2B), activity.getString(R.string.confirm),
                        null, null, true, null).show();
            }else {
                // Takes the cowork record from the operator's shared object field and opens the
                // authority dialog only if it is a PoResultCoworkGet.
                Object object = PoLinkTeamOperator.getInstance().object;

                if(object instanceof PoResultCoworkGet) {

                    PoResultCoworkGet coworkInfo = (PoResultCoworkGet)object;
                    DlgReqAuthority dlg = (DlgReqAuthority) DlgFactory.createRequestShareAuthorityDialog(getActivity(),
                            convertCoworkGetToFmFileItem(coworkInfo), new DlgReqAuthority.ReqAtuhorListener() {
                                @Override
                                public void onReqAuthorityDlgShow(DlgReqAuthority.ReqAtuhorState state, boolean isDialog) {
                                    redordReqAuthorityDlgShow(state, isDialog);
                                }

                                @Override
                                public void onReqAuthorityDlgClick(DlgReqAuthority.ReqAtuhorState state, boolean isPositive, boolean isNegative, boolean isCancle) {
                                    redordReqAuthorityDlgClick(state, isPositive, isNegative, isCancle);
                                }
                            });
                    dlg.show(getActivity().getSupportFragmentManager(), null);
                }

            }

            // Clears the shared object and unregisters this listener after either branch, so a
            // later team callback cannot reuse this file's record.
            PoLinkTeamOperator.getInstance().object = null;
            PoLinkTeamOperator.getInstance().setTeamPlanResultListener(null);
        }

        @Override
        public void OnTeamPlanGetFileShareLevel(int shareLevel) {

        }

        @Override
        public void OnTeamPlanGetMyAuthInfoResult(int teamShareLevel) {

        }

        @Override
        public void OnTeamPlanSSOConnectionID(String connectionID) {

        }
    };



    /**
     * Any failure of this request re-enables the list and drops the pending message, so taps work
     * again.
     */
    @Override
    public void onCoworkAPIRequestFail(PoLinkCoworkReqData reqData, PoLinkCoworkResData resData) {
        if(reqData.getAPICategory() == 33 && reqData.getSubAPICategory() == 4) {
            mLvChat.setEnabled(true);
            messageData = null;
        }
    }

    /**
     * Logs the authority prompt as a Cowork dialog pop-up when shown as a dialog, and otherwise as
     * a page event, both titled by the state.
     */
    public void redordReqAuthorityDlgShow(DlgReqAuthority.ReqAtuhorState state, boolean isDialog) {
        if(isDialog) {
            recordDlgPopUpEvent("Cowork",
                    getReqAuthorityEventTitle(state));
        } else {
            recordPageEvent(getReqAuthorityEventTitle(state));
        }
    }

    /**
     * Labels the click by the first true flag, in the order Request, Delete, Cancel. With no flag
     * set the label is null.
     */
    public void redordReqAuthorityDlgClick(DlgReqAuthority.ReqAtuhorState state, boolean isPositive, boolean isNegative, boolean isCancle) {
        recordClickEvent("Cowork",
                getReqAuthorityEventTitle(state),
                isPositive ? "Request" :
                        isNegative? "Delete" :
                                isCancle? "Cancel" : null);
    }

    /**
     * Maps the dialog state to its analytics title. Any state not listed gets null.
     */
    public String getReqAuthorityEventTitle(DlgReqAuthority.ReqAtuhorState state) {
        String eventTitle = null;
        switch (state) {
            case NOTICE_REQUEST:
                eventTitle = "NoticeRequestRole1";
                break;
            case NOTICE_REQUEST_TALK_PLUS:
                eventTitle = "NoticeRequestRole2";
                break;
            case NOTICE_REQUEST_REDEMAND:
                eventTitle = "NoticeRequestRole4";
                break;
            case NOTICE_DELETE:
                eventTitle = "NoticeDeleteDoc";
                break;
            default:
                break;
        }
        return eventTitle;
    }
}
