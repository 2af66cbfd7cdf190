/*
 * Runs one group's chat screen: it loads a window of messages from the local message store, shows
 * them in the chat list, and sends new text. A group id of -1 stands for a chat whose group is not
 * created yet; the first send creates it, and the create-success callback stores the real id and
 * resends. Screen state moves through the Bundle of the FragmentSpec that MessageStatus keeps for
 * status 101: onCreate reads it, and updateFragmentStatus writes it back. Server work goes out
 * through requestMessageListForId and the other request helpers. The answers come back in
 * onGroupAPIRequestSuccess, which dispatches on API category 18 and a sub-category, and push
 * events arrive in onGroupPushReceived.
 */
package com.privenex.service.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.InputDialogListener;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.polink.friend.PoFriendPref;
import com.privenex.filemanager.polink.message.PoLinkMessageData;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.filemanager.polink.message.UIAttendeeData;
import com.privenex.filemanager.polink.message.UIGroupCacheData;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.filemanager.polink.message.UIMessageData;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingMessageData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupCreateData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupMessageAddData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupMessageListData;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupShareAddData;
import com.privenex.office.link.R;
import com.privenex.push.PoLinkHttpPushData;
import com.privenex.service.adapter.FmtMessageAdapter;
import com.privenex.service.messaging.FragmentSpec;
import com.privenex.service.messaging.MessageStatus;
import com.privenex.service.messaging.PoMessagingContainerFragment;
import com.privenex.util.PoLinkServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Group id, name, list data, adapter and views come from FmtMessageChat; this subclass fills them
 * and reacts to the request and push callbacks.
 */
public class FmtMessageChatNormal extends FmtMessageChat
{
	private ArrayList<PoMessagingMessageData>	mChatList 				= new ArrayList<>();
	/**
	 * Attendee ids kept as strings; updateGroupInfoAttendee rebuilds it, and an entry that is
	 * null, "null" or -1 counts as an invited member who has not joined.
	 */
	private ArrayList<String> 					mAttendeeIdList 		= new ArrayList<>();
	/**
	 * The three create-user lists are parallel, with one index per pending member; createGroup and
	 * OnFragmentResult index all three by one counter, so they must have equal length.
	 */
	private ArrayList<String>					mCreateUserIdList;
	private ArrayList<String> 					mCreateUserEmailList;
	private ArrayList<String> 					mCreateUserNameList;

	/**
	 * Stays false until the user picks a name; while false, createGroup sends an empty title and
	 * OnFragmentResult builds the shown title from member names.
	 */
	private boolean								mGroupNameModified;
	/**
	 * Upper and lower message ids of the window passed to getMessageListForId; pull-to-refresh
	 * lowers the lower bound in steps of 100.
	 */
	private int 								mLastMessageId;
	private int 								mFirstMessageId;

	/**
	 * First visible row saved by updateFragmentStatus; onActivityCreated uses it once to restore
	 * the scroll.
	 */
	private int									mLastScrollToPosition;

	/**
	 * Value returned by requestCreateGroup; the create-success handler acts only when the
	 * response's "localGroupCreateId" matches it.
	 */
	private long 								mLocalCreateGroupId 	= 0;

	private ArrayList<FmFileItem>				mShareList;

	public final static String TAG = "FmtMessageChatNormal";
	@Override
	public String getFragmentTag()
	{
		return TAG;
	}
	
	/**
	 * 101 is the key used to look up this screen's FragmentSpec in MessageStatus, for reading and
	 * for saving.
	 */
	@Override
	public int getStatus()
	{
		return 101;
	}

	/**
	 * Restores state from the spec's argument Bundle. If the spec or its Bundle is missing, every
	 * field keeps its default.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(getStatus());
		Bundle bundle = null;

		if(spec != null)
		{
			bundle = spec.getArgument();
		}

		if(bundle != null)
		{
			mGroupId = bundle.getLong("KEY_GROUP_ID");
			mGroupName = bundle.getString("KEY_GROUP_NAME");
			mLastMessageId = bundle.getInt("KEY_GROUP_LAST_MID", 0);
			mFirstMessageId = bundle.getInt("KEY_GROUP_FIRST_MID", -1);
			mLastScrollToPosition = bundle.getInt("KEY_CHAT_LAST_SELECTION", -1);
			mAttendeeIdList = bundle.getStringArrayList("KEY_GROUP_ATTENDEE");
			mCreateUserIdList = bundle.getStringArrayList("KEY_GROUP_CREATE_USER_ID");
			mCreateUserEmailList = bundle.getStringArrayList("KEY_GROUP_CREATE_USER_EMAIL");
			mCreateUserNameList = bundle.getStringArrayList("KEY_GROUP_CREATE_USER_NAME");
			mGroupNameModified = bundle.getBoolean("KEY_CHAT_CREATE_GROUP_RENAMED");

			// With no saved lower bound the window starts empty at the last id: for example last
			// 250 gives first 250, and onActivityCreated then widens it to 150.
			if(mFirstMessageId == -1)
			{
				mFirstMessageId = mLastMessageId;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		mSrlChat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			
			// Widens the window by 100 older ids, clamped at 0: first 230 becomes 130, first 60
			// becomes 0. The top item is captured before the rebuild so the view can stay on it
			// once older rows are put above it.
			@Override
			public void onRefresh()
			{
				// move the lower bound 100 messages back to load older messages
				if(mFirstMessageId > 0)
				{
					mFirstMessageId = (mFirstMessageId - 100) > 0 ? mFirstMessageId - 100 : 0;
				}
				UIMessageData data = null;
				if(mListData != null && mListData.size() > 0)
					data = mListData.get(0);

				updateMessageList(mGroupId, mLastMessageId, mFirstMessageId);

				if(data != null)
					updateMessageScroll(data);
			}
		});
		
		mIbBack.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onClickBack(v);
			}
		});

		mIbClose.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onClickCloseJoin(v);
			}
		});

		mBtnSend.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				onClickSendMessage(v);
			}
		});
		mBtnGroupName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onClickGroupName(v);
			}
		});		

		return view;
	}

	/**
	 * A new group (-1) has nothing to load, so pull-to-refresh is disabled. Otherwise this widens
	 * the window, builds the list from the store, restores the scroll, restores the draft text,
	 * and then asks the server for the newest messages.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if(mGroupId == -1)
		{
			mSrlChat.setEnabled(false);
		}
		else
		{
			mFirstMessageId = (mFirstMessageId - 100) > 0 ? mFirstMessageId - 100 : 0;

			updateMessageList(mGroupId, mLastMessageId, mFirstMessageId);		//Fragment 다 띄운 이후 처리.

			if(mListData != null)
			{
				if(mLastScrollToPosition > 0)
				{
					// Clamps a stale saved position to the current list: saved 40 with 30 rows
					// gives 29.
					if(mLastScrollToPosition >= mListData.size())
						mLastScrollToPosition = mListData.size() - 1;

					updateMessageScroll(mListData.get(mLastScrollToPosition));
				}
				else
				{
					if(mListData.size() > 0)
						updateMessageScroll(mListData.get(mListData.size() - 1));
				}
			}

			UIGroupCacheData data = PoLinkMessageManager.getInstance().getData().getGroupCacheData(mGroupId);
			if(data != null)
			{
				mEtMsg.setText(data.getLastInputText());
				// set cursor at last
				mEtMsg.setSelection(mEtMsg.getText().length());
			}

			requestMessageListForId(mGroupId, 1, 100, 0, 0);

		}

	}

	@Override
	public boolean onBackPressed()
	{
		return super.onBackPressed();
	}

	/**
	 * Handles results from the group-info screen (status 102). fromStatus -100 closes this chat
	 * too. For an unsaved group it takes the edited members and name; for a real group it reloads
	 * the title and messages.
	 */
	@Override
	public void OnFragmentResult(int toStatus, int fromStatus, Bundle bundle)
	{
		super.OnFragmentResult(toStatus, fromStatus, bundle);

		if(toStatus == 102) //호출한 대상으로 부터 결과 받음.
		{
			if(fromStatus == -100)
			{
				PoMessagingContainerFragment parent = getMessageContainerFragment();
				if(parent != null)
					parent.popBackStack();
			}
			else
			{
				if(mGroupId == -1)
				{
					if(bundle != null)
					{
						mCreateUserEmailList = bundle.getStringArrayList("KEY_GROUP_CREATE_USER_EMAIL");
						mCreateUserIdList = bundle.getStringArrayList("KEY_GROUP_CREATE_USER_ID");
						mCreateUserNameList = bundle.getStringArrayList("KEY_GROUP_CREATE_USER_NAME");
						mGroupName = bundle.getString("KEY_GROUP_NAME", mGroupName);
						mGroupNameModified = bundle.getBoolean("KEY_CHAT_CREATE_GROUP_RENAMED", mGroupNameModified);
						if(mGroupNameModified == true)
						{
							mBtnGroupName.setText(mGroupName);
						}
						else
						{
							String name = "";
							// Joins display names, falling back to the email when the name is
							// empty or "null": names ["n1","null"] with emails ["e1","e2"] give
							// "n1, e2". The trailing ", " is then cut and the result capped at 50
							// chars.
							for(int i = 0; i < mCreateUserIdList.size(); i++)
							{
								String user_name = mCreateUserNameList.get(i);
								String user_email = mCreateUserEmailList.get(i);
								if( ! user_name.equals("null") && ! TextUtils.isEmpty(user_name))
								{
									name += user_name + ", ";
								}
								else
								{
									name += user_email + ", ";
								}
							}
							if(name.endsWith(", "))
								name = name.substring(0, name.length() - 2);
							if(name.length() > 50)
								name = name.substring(0, 50);
							mGroupName = name;
							mBtnGroupName.setText(name);
						}

					}
				}
				if(mGroupId != -1)
				{
					UIGroupData group = PoLinkMessageManager.getInstance().getData().getGroupData(mGroupId);
					if(group != null)
					{
						mGroupName = group.getGroupTitle();
						mBtnGroupName.setText(mGroupName);
					}

					updateMessageList(mGroupId, mLastMessageId, mFirstMessageId);
					if(mListData != null)
					{
						if(mListData.size() > 0)
							updateMessageScroll(mListData.get(mListData.size() - 1));
					}

					requestMessageListForId(mGroupId, 1, 100, 0, 0);
				}
			}
		}

	}
	
	/**
	 * The state is written to the spec before super runs, so a recreated fragment can read it back
	 * in onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		updateFragmentStatus();
		super.onSaveInstanceState(savedInstanceState);
	}
	
	/**
	 * Reuses the spec's existing Bundle or makes a new one. Without a spec nothing is stored.
	 */
	@Override
	protected void updateFragmentStatus()
	{
		FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(getStatus());
		Bundle bundle = null;

		if(spec != null)
		{
			bundle = spec.getArgument();

			if(bundle == null)
			{
				bundle = new Bundle();

			}
			bundle.putLong("KEY_GROUP_ID", mGroupId);
			bundle.putString("KEY_GROUP_NAME", mGroupName);
			bundle.putInt("KEY_GROUP_LAST_MID", mLastMessageId);
			bundle.putInt("KEY_GROUP_FIRST_MID", mFirstMessageId);
			bundle.putStringArrayList("KEY_GROUP_CREATE_USER_ID", mCreateUserIdList);
			bundle.putStringArrayList("KEY_GROUP_CREATE_USER_EMAIL", mCreateUserEmailList);
			bundle.putStringArrayList("KEY_GROUP_CREATE_USER_NAME", mCreateUserNameList);
			bundle.putBoolean("KEY_CHAT_CREATE_GROUP_RENAMED", mGroupNameModified);
			bundle.putInt("KEY_CHAT_LAST_SELECTION", mLvChat != null ? mLvChat.getFirstVisiblePosition() : -1);
			bundle.putStringArrayList("KEY_GROUP_ATTENDEE", mAttendeeIdList);
			spec.setArgument(bundle);
		}
	}

	/**
	 * Rebuilds mListData from the store for ids firstMessageId..lastMessageId. It drops system
	 * messages of subtype 0, appends the group's invalid messages, and sorts everything. The
	 * adapter is built on the first call over the same list object, so later clear and add calls
	 * show after notifyDataSetChanged.
	 */
	public void updateMessageList(long gid, int lastMessageId, int firstMessageId)
	{
		if(gid != -1)
		{
			PoLinkMessageData data = PoLinkMessageManager.getInstance().getData();
			ArrayList<UIMessageData> currentDataList = data.getMessageListForId(gid, lastMessageId, firstMessageId);
			if(mListData == null)
				mListData = new ArrayList<>();

			mListData.clear();			// 항상 Last, first 로 array를 만듦. 추가 조정 없이 DB의 정보 자체를 모두 가져오고 화면으로 표시할 것을 조정함.
			for(UIMessageData item : currentDataList)
			{
				// skip normal system messages
				if(item.getType() == UIMessageData.TYPE_SYSTEM_MESSAGE)
				{
					if(item.getSystemMessageType() == 0)
					{
						continue;
					}
				}
				mListData.add(item);
			}
			ArrayList<UIMessageData> invalidList = data.getMessageInvalidList(gid); 		//<- 여기는 gid가 필요.
			if(invalidList != null)
			{
				if(invalidList.size() > 0)
				{
					mListData.addAll(invalidList);
				}
			}

			Comparator<UIMessageData> Comparator = new Comparator<UIMessageData>()
			{
				@Override
				public int compare(UIMessageData lhs, UIMessageData rhs)
				{
					// Orders by time ascending; when times are equal the higher id goes later.
					return (lhs.getTime() == rhs.getTime() ? (lhs.getId() > rhs.getId() ? 1 : -1) : (lhs.getTime() > rhs.getTime() ? 1 : -1));
				}
			};
			Collections.sort(mListData, Comparator);

			if(mAdapter == null)
			{
				mAdapter = new FmtMessageAdapter(getActivity(), 0, mListData);
				mAdapter.setOnMessageClickListener(this);
				mAdapter.setOwnerId(PoLinkUserInfo.getInstance().getUserData().userId);		//나인지 아닌지를 판단하기 위해서.
				mLvChat.setAdapter(mAdapter);
			}
			mAdapter.notifyDataSetChanged();

			// Pull-to-refresh stays enabled only while older ids remain below the window.
			if(mFirstMessageId > 0)
			{
				mSrlChat.setEnabled(true);
			}
			else
			{
				mSrlChat.setEnabled(false);
			}

			Log.d("KJS", "[FmtMessageChat] updateMessageList, currentDataSize : " + currentDataList.size() + ", lastMessageId : " + lastMessageId + ", firstMessageId : " + firstMessageId);
			int firstVisiblePosition = mLvChat.getFirstVisiblePosition();
			int lastVisiblePosition = mLvChat.getLastVisiblePosition();
			Log.d("KJS", "[FmtMessageChat] updateMessageList, firstVisiblePosition : " + firstVisiblePosition + " , lastVisiblePosition : " + lastVisiblePosition);
			// If the store holds fewer rows than the window spans, the missing range is fetched.
			// For example last 250 and first 150 need 100; with 80 stored it requests using 250
			// and 150. Otherwise the refresh spinner is stopped after 200 ms.
			int needLoadCount = lastMessageId - firstMessageId;
			if(currentDataList.size() < needLoadCount)
			{
				requestMessageListForId(mGroupId, 1, 100, firstMessageId+100, firstMessageId);
			}
			else
			{
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						mSrlChat.setRefreshing(false);
					}
				}, 200);
			}
		}
	}
	
	public void onClickBack(View v)
	{
		PoMessagingContainerFragment parent = getMessageContainerFragment();
		parent.popBackStack();
	}

	public void onClickCloseJoin(View v)
	{
		mRlJoin.setVisibility(View.GONE);
		PoFriendPref.setShowJoinBanner(CommonContext.getApplicationContext(), mGroupId, false);
	}

	/**
	 * Stops if the service connection check fails. It then creates the group, sends plain text in
	 * NORMAL mode, or sends in SHARE mode; in any other mode nothing happens.
	 */
	public void onClickSendMessage(View v)
	{
		Context context = getActivity();
		if(PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true) == false)
			return;

		if(mGroupId == -1)
		{
			createGroup();
		}
		else if (MessageStatus.getInstance().getMessageMode() == MessageStatus.Mode.NORMAL)
		{
			sendMessage();
		}
		else if (MessageStatus.getInstance().getMessageMode() == MessageStatus.Mode.SHARE)
		{
			sendShareMessage();
		}
	}

	/**
	 * The title is sent empty unless the user renamed the chat. Empty ids and emails are turned
	 * into null before the attendee list is built. Input stays disabled until the matching create
	 * success turns it back on.
	 */
	private void createGroup()
	{
		String groupTitle = mBtnGroupName.getText().toString();
		if( ! mGroupNameModified)
		{
			groupTitle = "";
		}
		String memberStr = null;
		String thumb = null;

		ArrayList<PoMessagingAttendeeData> attendeeList = new ArrayList<>();
		for(int i = 0; i < mCreateUserEmailList.size(); i++)
		{
			String userId = mCreateUserIdList.get(i);
			String userName = mCreateUserNameList.get(i);
			String userEmail = mCreateUserEmailList.get(i);
			PoMessagingAttendeeData create = new PoMessagingAttendeeData();

			if (TextUtils.isEmpty(userId))
				userId = null;

			create.id = userId;
			create.attendeeName = userName;

			if (TextUtils.isEmpty(userEmail))
				userEmail = null;

			create.email = userEmail;

			attendeeList.add(create);
		}

		mLocalCreateGroupId = super.requestCreateGroup(attendeeList, groupTitle, memberStr, false, thumb);

		mEtMsg.setEnabled(false);
		mBtnSend.setEnabled(false);
	}

	/**
	 * Empty text is ignored. The message goes into the store first so its local id can go with the
	 * send request, and it is shown at once, before the server answers.
	 */
	private void sendMessage()
	{
		String strMessage = mEtMsg.getText().toString();
		if(TextUtils.isEmpty(strMessage))
			return;

		UIMessageData sendingMessage = PoLinkMessageManager.getInstance().getData().addGroupSendingMessage(mGroupId, strMessage);

		super.requestSendMessage(mGroupId, sendingMessage.getId(), strMessage);

		addMessageList(sendingMessage, null);

		mEtMsg.setText("");
	}

	/**
	 * Stores the text as a sending message, shows it and clears the input.
	 */
	private void sendShareMessage()
	{
		String strMessage = mEtMsg.getText().toString();
		if(TextUtils.isEmpty(strMessage))
			return;
		UIMessageData sendingMessage = PoLinkMessageManager.getInstance().getData().addGroupSendingMessage(mGroupId, strMessage);

		long localMessageId = sendingMessage.getId();

		addMessageList(sendingMessage, null);

		mEtMsg.setText("");
	}

	/**
	 * Appends without sorting and jumps to the last row; the next updateMessageList call re-sorts
	 * against the store.
	 */
	private void addMessageList(UIMessageData chat, UIMessageData chat2)
	{
		if(mListData == null)
			mListData = new ArrayList<>();
		mListData.add(chat);

		if(chat2 != null)
			mListData.add(chat2);

		if(mAdapter == null)
		{
			mAdapter = new FmtMessageAdapter(getActivity(), 0, mListData);
			mAdapter.setOnMessageClickListener(this);
			mAdapter.setOwnerId(PoLinkUserInfo.getInstance().getUserData().userId);		//나인지 아닌지를 판단하기 위해서.
			mLvChat.setAdapter(mAdapter);
		}
		mAdapter.notifyDataSetChanged();

		int listCount = mListData.size();

		mLvChat.setSelection(listCount - 1);
	}

	/**
	 * For an unsaved group it opens screen 102 with the pending members; the edits come back
	 * through OnFragmentResult with toStatus 102. Existing groups use the superclass behaviour.
	 */
	@Override
	public void onClickGroupInfo(View v)
	{
		if(mGroupId == -1)
		{
			hideKeypad();

			Bundle bundle = new Bundle();
			bundle.putString("KEY_GROUP_NAME", mGroupName);
			bundle.putLong("KEY_GROUP_ID", mGroupId);
			bundle.putBoolean("KEY_CHAT_CREATE_GROUP_RENAMED", mGroupNameModified);
			bundle.putStringArrayList("KEY_GROUP_CREATE_USER_EMAIL", mCreateUserEmailList);
			bundle.putStringArrayList("KEY_GROUP_CREATE_USER_ID", mCreateUserIdList);
			bundle.putStringArrayList("KEY_GROUP_CREATE_USER_NAME", mCreateUserNameList);

			PoMessagingContainerFragment parent = getMessageContainerFragment();
			parent.pushBackStack(102, bundle);
		}
		else
		{
			super.onClickGroupInfo(v);
		}
	}

	@Override
	public void onGroupAPIRequestStart(PoLinkMessageReqData reqData)
	{
		super.onGroupAPIRequestStart(reqData);
	}

	/**
	 * When resultCode is 0 it branches on sub-category: 2 group create, 5 title refresh, 8 message
	 * add, 9 message list, 4 rename, 11 share add, 6 attendee list. Code 900 means the group is
	 * gone and 161 shows a warning. For any other code on sub-category 8 the list is rebuilt from
	 * the store.
	 */
	@Override
	public void onGroupAPIRequestSuccess(PoLinkMessageReqData reqData, PoLinkMessageResData resData)
	{
		if(resData.getResult().resultCode == 0)
		{
			if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 2)
			{
				int localGroupCreateId = ((Integer)reqData.getParam("localGroupCreateId")).intValue();

				if(mGroupId == -1 && mLocalCreateGroupId == localGroupCreateId)
				{
					mEtMsg.setEnabled(true);
					mBtnSend.setEnabled(true);
					PoResultGroupCreateData result = resData.getGroupCreateData();

					ArrayList<String> userIdList = (ArrayList<String>) reqData.getParam("al");
					// When the user-info service check is false, attendees of another service are
					// rejected and listed in a toast. If they make up every requested id, for
					// example 3 of 3, the group id is not stored and the handler returns.
					if( ! PoLinkUserInfo.getInstance().isKTServiceUser() && result.otherServiceUserList.size() > 0)
					{
						String invalidUserGoogleTalkList = result.strOsu;
						Toast.makeText(getContext(), getString(R.string.talk_group_add_attendee_denied_global_desc, invalidUserGoogleTalkList), Toast.LENGTH_SHORT).show();
						if(userIdList.size() - result.otherServiceUserList.size() == 0)
						{
							return;
						}
					}
					else if(PoLinkUserInfo.getInstance().isKTServiceUser() && (result.kt_otherteamMemberList.size() > 0 || result.otherServiceUserList.size() > 0))						//그룹 생성 시 KT, Google 계정이 같이 있을때 에러 메시지 출력.
					{
						StringBuilder inValidUsers = new StringBuilder();
						if(result.kt_otherteamMemberList.size() > 0)
						{
							inValidUsers.append(result.strNst);
						}
						if(result.otherServiceUserList.size() > 0)
						{
							inValidUsers.append(", ").append(result.strOsu);
						}

						Toast.makeText(getContext(), getString(R.string.talk_group_create_denied_desc_kt_only, inValidUsers.toString()), Toast.LENGTH_SHORT).show();

						// Both the other-team count and the other-service count are subtracted
						// here.
						if(userIdList.size() - result.kt_otherteamMemberList.size() - result.otherServiceUserList.size() == 0)
						{
							return;
						}
					}

					// Once the id is stored, calling onClickSendMessage again takes the send
					// branch and delivers the text typed before the group existed.
					mGroupId = result.groupId;
					onClickSendMessage(mBtnSend);
					mIbGroupInfo.setEnabled(true);
					this.requestGroupList();
				}
			}
			else if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 5)
			{
				if(mGroupId != -1)
				{
					UIGroupData group = PoLinkMessageManager.getInstance().getData().getGroupData(mGroupId);
					if(group != null)
					{
						mGroupName = group.getGroupTitle();
						mBtnGroupName.setText(mGroupName);
					}
				}
			}
			else if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 8)
			{
				PoResultGroupMessageAddData result = resData.getGroupMessageAddData();
				if(mGroupId == result.groupId)
				{
					// A jump of more than one id means messages arrived in between: from 40 to 43
					// triggers a fetch, from 40 to 41 does not.
					int beforeLastId = mLastMessageId;

					mLastMessageId = result.messageId;
					if(beforeLastId < mLastMessageId -1)
					{
						requestMessageListForId(mGroupId, 1, 100, 0, 0);
					}

					updateMessageList(mGroupId, mLastMessageId, mFirstMessageId);

					if(mListData != null)
					{
						if(mListData.size() > 0)
							updateMessageScroll(mListData.get(mListData.size() - 1));
					}
				}
			}
			else if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 9)
			{
				PoResultGroupMessageListData listData = resData.getGroupMessageListData();

				if(mGroupId == listData.groupId)
				{
					UIMessageData lastMessageData = PoLinkMessageManager.getInstance().getData().getLastMessage(mGroupId);
					if(lastMessageData != null)
					{
						mLastMessageId = lastMessageData.getId();
						// The current top item is kept only when the user is not at the bottom, so
						// new messages do not pull a reader away; at the bottom it scrolls to the
						// newest row instead.
						int lastCompleteViewPosition = mLvChat.getLastVisiblePosition() - 1;
						UIMessageData topViewItemData = null;
						if(mListData != null)
						{
							if(mLvChat.getFirstVisiblePosition() >= 0 && mLvChat.getFirstVisiblePosition() < mListData.size() )
							{
								if(lastCompleteViewPosition < mListData.size() - 1 )
									topViewItemData = mListData.get(mLvChat.getFirstVisiblePosition());
							}
						}

						updateMessageList(mGroupId, mLastMessageId, mFirstMessageId);

						if(topViewItemData != null)
							updateMessageScroll(topViewItemData);
						else
						{
							if(mListData.size() > 0)
								updateMessageScroll(mListData.get(mListData.size() - 1));
						}
					}

					// The attendee request answers in sub-category 6, which feeds
					// updateGroupInfoAttendee and may show the join banner.
					boolean showJoinBanner = PoFriendPref.getShowJoinBanner(CommonContext.getApplicationContext(), mGroupId);
					if(showJoinBanner)
						requestGroupAttendeeList(mGroupId);

					requestNewMessageCount();
				}
			}
			else if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 4)
			{
				if(resData.getGroupRenameData().groupId == mGroupId)
				{
					// The new name is taken from the request's "gn" parameter. sendUpdatedStatus
					// runs even when the rename was for another group.
					mGroupName = (String) reqData.getParam("gn");
					mBtnGroupName.setText(mGroupName);
				}
				
				sendUpdatedStatus(getStatus());
			}
			else if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 11)
			{
				PoResultGroupShareAddData result = resData.getGroupShareAddData();
				if(mGroupId == result.groupId)
				{
					mLastMessageId = PoLinkMessageManager.getInstance().getData().getLastMessage(mGroupId).getId();
					updateMessageList(mGroupId, mLastMessageId, mFirstMessageId);
					if(mListData != null)
						updateMessageScroll(mListData.get(mListData.size() - 1));
				}
			}
			else if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 6)
			{
				if(resData.getGroupAttendeeListData().groupId == mGroupId)
				{
					ArrayList<UIAttendeeData> attendeeList = PoLinkMessageManager.getInstance().getData().getGroupAttendeeList((int)mGroupId);
					updateGroupInfoAttendee(attendeeList);
				}
			}
		}
		else if(resData.getResult().resultCode == 900)
		{
			String strMsg = getActivity().getString(R.string.group_no_exist);
			Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
			PoMessagingContainerFragment parent = getMessageContainerFragment();
			if(parent != null)
				parent.popBackStack();
		}
		else if(resData.getResult().resultCode == 161)
		{
			String strMsg = getActivity().getString(R.string.string_team_share_warning);
			Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
		}
		else if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 8)
		{
			updateMessageList(mGroupId, mLastMessageId, mFirstMessageId);
			if(mListData != null)
				updateMessageScroll(mListData.get(mListData.size() - 1));
		}
	}
	
	/**
	 * A failed list fetch stops the refresh spinner; a failed send scrolls to the last row.
	 */
	@Override
	public void onGroupAPIRequestFail(PoLinkMessageReqData reqData, PoLinkMessageResData resData)
	{
		if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 9)
		{
			if(mLvChat != null)
			{
				mSrlChat.setRefreshing(false);
			}
		}
		else if(reqData.getAPICategory() == 18 && reqData.getSubAPICategory() == 8)
		{
			if(mListData != null)
				if(mListData.size() > 0)
					updateMessageScroll(mListData.get(mListData.size() - 1));
		}
	}

	@Override
	public void onGroupAPIRequestCanceled(PoLinkMessageReqData reqData)
	{
		super.onGroupAPIRequestCanceled(reqData);
	}
	
	/**
	 * MESSAGE for this group fetches the newest messages, and for another group refreshes the
	 * group list. GROUPRENAME updates the store, and the title only when the group is in the
	 * store. GROUPLEAVE for this group reports -100 to the caller and closes the screen.
	 */
	@Override
	public void onGroupPushReceived(PoLinkHttpPushData pushData)
	{
		String pushType = pushData.pushType;

		if(pushType.equalsIgnoreCase("MESSAGE"))
		{
			if(mGroupId == pushData.groupid)
			{
				requestMessageListForId(mGroupId, 1, 100, 0, 0);
			}
			else
			{
				this.requestGroupList();
			}
		}
		else if (pushType.equalsIgnoreCase("GROUPRENAME"))
		{
			PoLinkMessageData data = PoLinkMessageManager.getInstance().getData();
			data.updateGroupName(pushData.groupid, pushData.GroupName);
			UIGroupData group = data.getGroupData(pushData.groupid);

			if(mGroupId == pushData.groupid)
			{
				if(group != null)
					mBtnGroupName.setText(pushData.GroupName);
			}
		}
		else if(pushType.equalsIgnoreCase("GROUPLEAVE"))
		{
			PoLinkMessageData data = PoLinkMessageManager.getInstance().getData();
			data.updateGroupLeave(pushData.groupid);

			if(mGroupId == pushData.groupid)
			{
				String strMsg = getActivity().getString(R.string.group_no_exist_exit);
				Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
				setResult(-100);

				PoMessagingContainerFragment parent = getMessageContainerFragment();
				parent.popBackStack();
			}
		}
	}

	/**
	 * Names over 50 chars are rejected with a toast and nothing changes. For an unsaved group the
	 * rename stays local and is sent later as the title in createGroup.
	 */
	public void onClickGroupName(View v)
	{
		DlgFactory.createGroupRenameDialog(getActivity(), getActivity().getResources().getString(R.string.string_group_rename), getActivity().getResources().getString(R.string.cm_btn_ok), getActivity().getResources().getString(R.string.cm_btn_cancel), mGroupName, new InputDialogListener()
		{
			@Override
			public void onInputResult(boolean ok, boolean check, String inputText)
			{
				if(ok)
				{
					if(inputText.length() > 50)
					{
						String strMsg = getActivity().getString(R.string.group_name_exceed);
						Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
					}
					else
					{
						mGroupName = inputText;
						mBtnGroupName.setText(mGroupName);
						mGroupNameModified = true;

						if(mGroupId != -1)
						{
							requestGroupRename(mGroupId, inputText);
						}
					}
				}
			}
		}).show();
	}

	/**
	 * guid is used as a list position, not a message id; out of range or no list gives null.
	 */
	private UIMessageData findMessageData(int guid)
	{
		if(mListData != null)
		{
			if (mListData.size() > guid)
				return mListData.get(guid);
		}
		return null;
	}

	/**
	 * SHARE mode may always send; other modes need text that is not blank once trimmed.
	 */
	@Override
	protected boolean isSendEnable()
	{
		String msg = mEtMsg.getText().toString().trim();
		boolean isMessageEmpty = TextUtils.isEmpty(msg);

		return MessageStatus.getInstance().getMessageMode() == MessageStatus.Mode.SHARE ? true : !isMessageEmpty;
	}

	/**
	 * Rebuilds the attendee id list. The join banner is then shown only for a saved group with the
	 * banner preference on and at least one invited member.
	 */
	private void updateGroupInfoAttendee(ArrayList<UIAttendeeData> attendeeList)
	{
		if(mAttendeeIdList == null)
		{
			mAttendeeIdList = new ArrayList<>();
		}
		else
			mAttendeeIdList.clear();

		for(UIAttendeeData data : attendeeList)
		{
			mAttendeeIdList.add(Long.toString(data.getId()));
		}

		boolean showJoinBanner = PoFriendPref.getShowJoinBanner(CommonContext.getApplicationContext(), mGroupId);
		if(mGroupId > 0 && showJoinBanner)
		{
			int countInvited = 0;
			if(mAttendeeIdList != null)
			{
				if(mAttendeeIdList.size() > 0)
				{
					for(String userId : mAttendeeIdList)
					{
						if(userId == null || userId.equals("null"))
						{
							countInvited ++;
						}
						else
						{
							long id = Long.valueOf(userId);
							if(id == -1)
							{
								countInvited ++;
							}
						}
					}
				}
			}

			if(countInvited > 0)
			{
				int dotPosition1;
				String invitedMemberJoin = getActivity().getResources().getString(R.string.string_group_join, countInvited);

				//1차에서 보여지는 친구초대 관련 배너 Start
				dotPosition1 = invitedMemberJoin.indexOf(".") + 2;
				// text up to the dot in white, the rest underlined in blue
				String dot = "<font color='#ffffff'>" + invitedMemberJoin.substring(0, dotPosition1) + "</font>";
				String nonDot = "<font color='#5ac3ff'><u>" + invitedMemberJoin.substring(dotPosition1) + "</u></font>";

				// Returns the arrow drawable only for the "icon" source named in the img tag
				// appended below; any other source gives null.
				Html.ImageGetter imageGetter = new Html.ImageGetter()
				{
					@Override
					public Drawable getDrawable(String source)
					{
						if(source.equals("icon"))
						{
							Drawable d = getResources().getDrawable(R.drawable.btn_arrow_n);
							d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
							return d;
						}
						else
							return null;
					}
				};
				Spanned spanned = Html.fromHtml(dot + nonDot + "<img src='icon'>", imageGetter, null);
				mTvJoin.setText(spanned);
				//1차에서 보여지는 친구초대 관련 배너 End.

				mRlJoin.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * This screen takes no action on account results.
	 */
	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList list)
	{
	}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist exist)
	{
	}

	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType type)
	{
	}
}
