/*
 * Shows a group's attendees in a pull-to-refresh list, with the signed-in user sorted first, and
 * lets the user add people, resend an invite email or add an attendee as a friend. onCreate reads
 * the group id and three parallel creator lists (id, name, email) from the FragmentSpec stored
 * under this fragment's status. When the group id is -1, the list is built locally from those
 * creator lists, and the add-people result extends them. For any other id, the cached attendee
 * list from PoLinkMessageManager is shown at once and a server request refreshes it;
 * onGroupAPIRequestSuccess redraws the list when the reply belongs to this group.
 */
package com.privenex.service.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.polink.friend.PoFriendOperator;
import com.privenex.filemanager.polink.friend.PoFriendPref;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.PoLinkMessageReqData;
import com.privenex.filemanager.polink.message.PoLinkMessageResData;
import com.privenex.filemanager.polink.message.UIAttendeeData;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.messaging.PoResultGroupAttendeeAddData;
import com.privenex.httpmodule.resultdata.task.PoResultTaskListData;
import com.privenex.office.link.R;
import com.privenex.service.base.FmtMessageBase;
import com.privenex.service.messaging.FragmentSpec;
import com.privenex.service.messaging.MessageStatus;
import com.privenex.service.messaging.address.AttendeeListViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FmtMessageGroupInfoAttendee
		extends FmtMessageBase
		implements View.OnClickListener, PoFriendOperator.PoFriendOperatorCallback,
			AttendeeListViewAdapter.OnAttendeeListListener {

	public static final String TAG = "FmtMessageGroupInfoAttendee";
	
	/**
	 * Parent callback; it may stay null, so the call made to it is null-checked.
	 */
	private FmtMessageGroupInfoAttendeeListener mListener;
	private View mView;
	private RelativeLayout mRlTop;
	private TextView mTvAttendeeCount;
	private LinearLayout mLlAddPeople;
	private SwipeRefreshLayout mSrlAttendee;
	private ListView mPtrLvAttendee;
	/**
	 * Backing list for the adapter; updateGroupInfoAttendeeUpdate clears and refills it in place
	 * instead of replacing it.
	 */
	protected ArrayList<UIAttendeeData> mAttendeeList = new ArrayList<UIAttendeeData>();
	/**
	 * Stays 0 when no argument bundle is found. -1 selects the local build path and sends no
	 * requests, -2 hides the top row, and only values above 0 allow resending an invite.
	 */
	private long mGroupId;
	/**
	 * Parallel lists: index i of the id, name and email lists describe one person, so they must
	 * grow in step, as OnFragmentResult does. An id entry may be null or empty.
	 */
	private ArrayList<String> mCreateUserIdList;
	private ArrayList<String> mCreateUserNameList;
	private ArrayList<String> mCreateUserEmailList;
	private AttendeeListViewAdapter mAttendeeListAdapter;
	
	/**
	 * Set Listener
	 * @param l
	 */
	public void setFmtMessageGroupInfoAttendeeListener(FmtMessageGroupInfoAttendeeListener l) {
		this.mListener = l;
	}
	
	/*****************************************************
	 * LifeCycle
	 ******************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Arguments arrive through MessageStatus, keyed by getStatus() (102), not through
		// getArguments(). Either lookup can yield null, which leaves every field at its default.
		FragmentSpec spec = MessageStatus.getInstance().findMessageStatus(getStatus());
		Bundle b = null;
		if (spec != null) {
			b = spec.getArgument();
		}
		if (b != null) {
			mGroupId = b.getLong("KEY_GROUP_ID");
			mCreateUserIdList = b.getStringArrayList("KEY_GROUP_CREATE_USER_ID");
			mCreateUserNameList = b.getStringArrayList("KEY_GROUP_CREATE_USER_NAME");
			mCreateUserEmailList = b.getStringArrayList("KEY_GROUP_CREATE_USER_EMAIL");
		}
	}

	@Override
	public void onDestroy() {
		// Removes the callback that onClickAddContacts registers, so the friend-operator singleton
		// stops calling into this fragment.
		PoFriendOperator.getInstance().removePoFriendOperatorCallback(this);
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mView =  inflater.inflate(R.layout.fmt_message_group_info_attendee, null);
		
		mRlTop = (RelativeLayout) mView.findViewById(R.id.rlTop);
		mLlAddPeople = (LinearLayout) mView.findViewById(R.id.llAddPeople);
		mSrlAttendee = (SwipeRefreshLayout) mView.findViewById(R.id.srlAttendee);
		mPtrLvAttendee = (ListView) mView.findViewById(R.id.lvAttendee);
		mSrlAttendee.setColorSchemeColors(getActivity().getResources().getColor(R.color.actionbar_bg_blue_m),
											   getActivity().getResources().getColor(R.color.actionbar_bg_green_m),
											   getActivity().getResources().getColor(R.color.actionbar_bg_orange_m),
											   getActivity().getResources().getColor(R.color.actionbar_bg_red_m));
		mSrlAttendee.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// No request is sent for the local group, so the spinner must be stopped here or
				// it would keep spinning.
				if (mGroupId != -1) {
					requestGroupAttendeeList((int)mGroupId);
				} else {
					mSrlAttendee.setRefreshing(false);
				}
			}
		}); 
		
		if (mGroupId == -2) {
			mRlTop.setVisibility(View.GONE);
		}
		
		mLlAddPeople.setOnClickListener(this);
		
		mTvAttendeeCount = (TextView) mView.findViewById(R.id.tvAttendeeCount);
		
		mTvAttendeeCount.setVisibility(View.VISIBLE);
		
		return mView;
	}	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The cached data fills the list while the refresh is in flight. The reply is applied in
		// onGroupAPIRequestSuccess.
		if (mGroupId == -1) {
			updateTempGroupInfoAttendee();
		} else {
			updateGroupInfoAttendeeUpdate(PoLinkMessageManager.getInstance().getData().getGroupAttendeeList((int)mGroupId));
			requestGroupAttendeeList((int)mGroupId);
		}
	}
	
	
	
	/**
	 * Builds the local list with the signed-in user first, then one entry per creator index.
	 * Example: emails [a, b] and ids ["12", ""] give [me, a with id 12, b with no id set].
	 */
	private void updateTempGroupInfoAttendee() {
		ArrayList<UIAttendeeData> list = new ArrayList<UIAttendeeData>();
		UIAttendeeData ownerData = new UIAttendeeData();
		ownerData.setAttendeeName(PoLinkUserInfo.getInstance().getUserData().fullName);
		ownerData.setEmail(PoLinkUserInfo.getInstance().getUserData().getEmail());
		ownerData.setId(Long.valueOf(PoLinkUserInfo.getInstance().getUserData().userId));
		list.add(ownerData);
		// The email list's size drives the loop, so the name and id lists must be at least as
		// long.
		for (int i = 0; i < mCreateUserEmailList.size(); i++) {
			UIAttendeeData adddata = new UIAttendeeData();
			adddata.setAttendeeName(mCreateUserNameList.get(i));
			adddata.setEmail(mCreateUserEmailList.get(i));
			if (mCreateUserIdList.get(i) != null && !mCreateUserIdList.get(i).isEmpty()) {
				adddata.setId(Long.valueOf(mCreateUserIdList.get(i)));
			}
			list.add(adddata);
		}
		updateGroupInfoAttendeeUpdate(list);
	}
	
	/**
	 * Sorts list in place and shows it, then rebuilds the adapter and the count label. Null or
	 * empty input only resets the label to the plain title and leaves the previous rows on screen.
	 */
	public void updateGroupInfoAttendeeUpdate(ArrayList<UIAttendeeData> list) {
		if(list == null || list.size() == 0) {
			updateTabButtonText(0);
			return;
		}
		
		if (mAttendeeList == null) {
			mAttendeeList = new ArrayList<UIAttendeeData>();
		}
		mAttendeeList.clear();
		// The signed-in user comes first, then ids of 0 or below, then positive ids. Example: with
		// user id "3", ids [5, 0, 3, 7] sort to [3, 0, 5, 7].
		Collections.sort(list, new Comparator<UIAttendeeData>() {

			@Override
			public int compare(UIAttendeeData lhs, UIAttendeeData rhs) {
				String userId = PoLinkUserInfo.getInstance().getUserData().userId;
				if (userId.equals(Long.toString(lhs.getId()))) {
					return -1;
				}
				
				if (userId.equals(Long.toString(rhs.getId()))) {
					return 1;
				}
				
				if (lhs.getId() <= 0) {
					return rhs.getId() <= 0 ? 0 : -1;
				}
				
				if (rhs.getId() <= 0) {
					return 1;
				}
				
				// Ties return 0, and Collections.sort is stable, so ties keep their incoming
				// order.
				return 0;
			}
		});
		
		mAttendeeList.addAll(list);
		
		// A new adapter is created on each update, with the friend list loaded at that moment.
		mAttendeeListAdapter = new AttendeeListViewAdapter(getActivity(), mAttendeeList, PoFriendOperator.getInstance().loadFriendList());
		mAttendeeListAdapter.setOnAttendeeListClickListener(this);
		mAttendeeListAdapter.setOwnerId(PoLinkUserInfo.getInstance().getUserData().userId);
		mPtrLvAttendee.setAdapter(mAttendeeListAdapter);
		mAttendeeListAdapter.notifyDataSetChanged();
		updateTabButtonText(mAttendeeList.size());
	}
	
	/**
	 * Example: length 4 yields the attendee title followed by " 4", with the span colouring from
	 * the first "4" to the end of the text. Zero shows the title alone.
	 */
	private void updateTabButtonText(int length) {
		if (length > 0) {
			String strAttendee = getActivity().getString(R.string.group_info_attendee) + " " + length;
			Spannable spanText = new SpannableString(strAttendee);

			spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#1d7ff9")),
			        strAttendee.indexOf(length+""), strAttendee.length(),
			        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			mTvAttendeeCount.setText(spanText);
		} else {
			String strAttendee = getActivity().getString(R.string.group_info_attendee);
			mTvAttendeeCount.setText(strAttendee);	
		}
	}
	
	@Override
	public void OnFragmentResult(int nRequestCode, int resultCode, Bundle aData) {
		// 104 is the request code that onClick pushes. Results are used only for the local group
		// and only on RESULT_OK.
		if (nRequestCode == 104) {
			if (resultCode == Activity.RESULT_OK) {
				if (mGroupId == -1) {

					// Each returned item must be a PoResultTaskListData.TaskListDataUser, because
					// the loop casts every item to that type.
					ArrayList<Parcelable> createAttendeeList = aData.getParcelableArrayList("KEY_ADDRESS_RESULT_DATA");
						
					for (Parcelable item : createAttendeeList) {
						PoResultTaskListData.TaskListDataUser createAttendee = (PoResultTaskListData.TaskListDataUser) item;
						mCreateUserEmailList.add(createAttendee.email);
						mCreateUserIdList.add(createAttendee.userId);
						mCreateUserNameList.add(createAttendee.name);
					}
						
					// The grown creator lists are handed to the parent before the list is redrawn
					// from them.
					if (mListener != null) {
						mListener.onCreateUserListUpdated(mCreateUserIdList, mCreateUserNameList, mCreateUserEmailList);
					}
					updateTempGroupInfoAttendee();
				}
			}
		}
	}

	@Override
	public int getStatus() {
		return 102;
	}
	
	@Override
	public void onClick(View v) {
		// For the local group, the current creator entries are sent as KEY_GROUP_ATTENDEE. The
		// group id is sent in every case.
		if (v.equals(mLlAddPeople)) {
			Bundle b = new Bundle();
			if (mGroupId == -1) {
				ArrayList<UIAttendeeData> createAttendeeList = new ArrayList<UIAttendeeData>();
				for(int i = 0; i < mCreateUserEmailList.size(); i++) {
					UIAttendeeData adddata = new UIAttendeeData();
					adddata.setAttendeeName(mCreateUserNameList.get(i));
					adddata.setEmail(mCreateUserEmailList.get(i));
					if (mCreateUserIdList.get(i) != null && !mCreateUserIdList.get(i).isEmpty()) {
						adddata.setId(Long.valueOf(mCreateUserIdList.get(i)));
					}
					createAttendeeList.add(adddata);
				}
				b.putParcelableArrayList("KEY_GROUP_ATTENDEE", createAttendeeList);
			}
			b.putLong("KEY_GROUP_ID", mGroupId);
			// Opens the screen for request 104; its result returns through OnFragmentResult.
			getMessageContainerFragment().pushBackStack(104, b);
		}
	}
	
	@Override
	public void onClickResendEmail(UIAttendeeData item) {
		// Only groups with a positive id can resend; for the local group or an unset id, the tap
		// does nothing.
		if (mGroupId > 0) {
			PoMessagingAttendeeData data = new PoMessagingAttendeeData();
			data.attendeeName = item.getAttendeeName();
			data.email = item.getEmail();
			requestGroupAttendeeReinvite(mGroupId, data);
		}
	}
	
	@Override
	public void onClickAddContacts(UIAttendeeData item) {
		// Registered before the request so that onFriendAdd and onFriendEventFinish reach this
		// fragment. onDestroy removes it.
		PoFriendOperator.getInstance().addPoFriendOperatorCallback(this);
		String email = item.getEmail();
		PoFriendOperator.getInstance().requestAddFriendByEmail(email);
	}

	@Override
	public void onGroupAPIRequestSuccess(PoLinkMessageReqData Reqdata, PoLinkMessageResData data) {
		// A result code of 0 is handled per API category and sub-category pair. Any other code
		// goes to the error branch below.
		if(data.getResult().resultCode == 0) {
			if (Reqdata.getAPICategory() == 18 && 
					Reqdata.getSubAPICategory() == 6) {
				if (mSrlAttendee != null)
					mSrlAttendee.setRefreshing(false);
				// Replies for other groups are ignored. The list is re-read from the manager's
				// cache, not from the reply.
				if (data.getGroupAttendeeListData().groupId == mGroupId) {
					updateGroupInfoAttendeeUpdate(PoLinkMessageManager.getInstance().getData().getGroupAttendeeList((int)mGroupId));	
				}
			} else if (Reqdata.getAPICategory() == 18 && 
					Reqdata.getSubAPICategory() == 4) {
				long gId = data.getGroupRenameData().groupId;
				if (gId == mGroupId) {
					PoLinkMessageManager.getInstance().getData().getGroupData(gId);
					mGroupId = gId;
				}
			} else if (Reqdata.getAPICategory() == 18 && 
					Reqdata.getSubAPICategory() == 13) {
				// The toast is shown for any group. The id param must be a Long, because it is
				// unboxed here.
				Toast.makeText(getActivity(), getActivity().getString(R.string.invite_email_success), Toast.LENGTH_SHORT).show();
				long gId = (Long)Reqdata.getParam("id");
				if (gId == mGroupId) {
					updateGroupInfoAttendeeUpdate(PoLinkMessageManager.getInstance().getData().getGroupAttendeeList((int)mGroupId));
				}
			} else if (Reqdata.getAPICategory() == 18 && 
					Reqdata.getSubAPICategory() == 7) {
				PoResultGroupAttendeeAddData addAttendeeData = data.getGroupAttendeeAddData();
				if (addAttendeeData != null) {
					// The toast is shown when either list in the add reply is non-empty.
					if (addAttendeeData.otherServiceUserList.size() > 0 || addAttendeeData.kt_otherteamMemberList.size() > 0) {
						Toast.makeText(getContext(), getString(R.string.talk_group_add_attendee_denied_desc_kt_only), Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else {
			if (Reqdata.getAPICategory() == 18 && 
					Reqdata.getSubAPICategory() == 13) {
				// Result code 902 means the member was already invited. A toast says so, and the
				// list is redrawn for this group.
				if (data.getGroupAttendeeInviteData().resultCode == 902) {
					// 이미 초대 된 멤버
					Toast.makeText(getActivity(), getActivity().getString(R.string.invite_email_fail_already_invited), Toast.LENGTH_SHORT).show();
					long gId = (Long)Reqdata.getParam("id");
					if (gId == mGroupId) {
						updateGroupInfoAttendeeUpdate(PoLinkMessageManager.getInstance().getData().getGroupAttendeeList((int)mGroupId));
					}
				}
			} else {
				// Code 161 shows the share warning. Code 10000 shows the denial toast only when
				// isKTServiceUser() is true.
				if(data.getResult().resultCode == 161) {
					String failTitle = getActivity().getString(R.string.string_team_share_warning);
					Toast.makeText(getActivity(), failTitle, Toast.LENGTH_SHORT).show();
				} else if(data.getResult().resultCode == 10000 && PoLinkUserInfo.getInstance().isKTServiceUser()) {
					Toast.makeText(getContext(), getString(R.string.talk_group_add_attendee_denied_desc_kt_only), Toast.LENGTH_SHORT).show();	// 초대 권한 없음
				}
			}
			// Every non-zero reply stops the spinner, whatever its category.
			if (mSrlAttendee != null)
				mSrlAttendee.setRefreshing(false);
		}
	}

	@Override
	public void onGroupAPIRequestFail(PoLinkMessageReqData Reqdata, PoLinkMessageResData data) {
		if (mSrlAttendee != null)
			mSrlAttendee.setRefreshing(false);
	}

	/*****************************************************
	 * Interface
	 ******************************************************/
	/**
	 * FmtMessageGroupInfo에서 AttendeeList가 업데이트 되었을 때 Callback 되는 interface(ex 참석자명)
	 */
	public interface FmtMessageGroupInfoAttendeeListener {
		public void onAttendeeListUpdated(int count);
		public void onCreateUserListUpdated(ArrayList<String> idlist, ArrayList<String> namelist, ArrayList<String> emaillist);
	}

	/*****************************************************
	 * PoFriendOperatorCallback
	 *****************************************************/
	@Override
	public void onFriendEventFinish() {
		// The local group is rebuilt only while visible. Other groups are re-requested, so the
		// list picks up the new friend state.
		if (mGroupId == -1) {
			if (mSrlAttendee != null)
				mSrlAttendee.setRefreshing(false);
			if (isVisible()) {
				updateTempGroupInfoAttendee();
			}
		} else {
			requestGroupAttendeeList((int)mGroupId);
		}
	}
	
	@Override
	public void onFriendEventStart(int type) {
	}
	
	@Override
	public void onFriendAdd() {
		if (isVisible()) {
			Toast.makeText(getActivity(), R.string.string_contextmenu_object_addcontact, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onPageSelected(int index) {
		super.onPageSelected(index);

		// Selecting this page clears the stored search-add-friend entry.
		PoFriendPref.removeSearchAddFriend(CommonContext.getApplicationContext());
	}

	/****************************************************************
	 * overriding : PoResultCallback
	 ****************************************************************/
	@Override
	public void OnAccountResultLandingType(PoAccountResultLandingType result) {
		
	}

	/**
	 * This screen does not use the account callbacks; they do nothing.
	 */
	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList result) {
		
	}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist result) {
		
	}
}
