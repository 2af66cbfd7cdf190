/*
 * Lets the user pick people for a messaging group, either starting a new chat or adding to an
 * existing group. onCreate restores the group id, the existing attendees and any earlier selection
 * into a UIAddressDataController. onActivityCreated fills the list with friends who are not yet
 * attendees. Taps on list rows, typed e-mail addresses and removable chips all change the
 * controller's selection, and the visible list, chips and title bar are then redrawn from it.
 * Friend-list refreshes from PoFriendOperator come back through the callback methods and rebuild
 * the list. Confirming writes the selected users into the fragment result and pops back.
 */
package com.privenex.service.fragment;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.balysv.materialmenu.MaterialMenuDrawable.Stroke;
import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.polink.friend.PoFriendOperator;
import com.privenex.filemanager.polink.friend.PoFriendPref;
import com.privenex.filemanager.polink.friend.UiPoLinkContactItem;
import com.privenex.filemanager.polink.message.PoLinkMessageData;
import com.privenex.filemanager.polink.message.PoLinkMessageManager;
import com.privenex.filemanager.polink.message.UIAttendeeData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.friend.PoFriendData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.task.PoResultTaskListData.TaskListDataUser;
import com.privenex.office.link.R;
import com.privenex.service.adapter.FmtAddressListAdapter;
import com.privenex.service.base.FmtMessageBase;
import com.privenex.service.data.UIAddressDataController;
import com.privenex.service.messaging.FragmentSpec;
import com.privenex.service.messaging.MessageStatus;
import com.privenex.util.ImageDownloader;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class FmtMessageAddress extends FmtMessageBase implements PoFriendOperator.PoFriendOperatorCallback {
	public static final String TAG = "FmtMessageAddress";
	/**
	 * Passed with DEFAULT_PRESSED_DURATION and DEFAULT_SCALE to both MaterialMenuDrawable back
	 * icons in onCreateView.
	 */
	public static final int DEFAULT_TRANSFORM_DURATION = 800;
	public static final int DEFAULT_PRESSED_DURATION = 400;
	public static final int DEFAULT_SCALE = 1;

	View mView;
	EditText mEtSearch;
	RelativeLayout mRlSelectedPeopleContainer;
	ListView mLvPeopleList;
	LinearLayout mLlSearchAdd;
	RelativeLayout mTvSearchResultTitle;
	TextView mTvNoSearchResult;
	ImageButton mIbSearchClear;
	ImageButton mIbBack;
	ImageButton mIbBackSelected;
	ImageButton mIbSelect;
	ImageView mIvSearchNormal;
	ImageView mIvSearchFocused;
	/**
	 * Rows currently shown in the people list; refilled in place by updateContactList and handed
	 * to the adapter when the adapter is first created.
	 */
	ArrayList<UiPoLinkContactItem> mData;
	FmtAddressListAdapter mAdapter;
	RelativeLayout mRlEmpty;
	RelativeLayout mRlLoading;
	RelativeLayout mRlList;

	HorizontalScrollView mHsvSelectedPeopleContainer;
	LinearLayout mLlSelectedPeopleList;
	TextView mTvSelect;
	FrameLayout mFlTitle;
	View mTitleAddGroup;
	View mTitleSelected;
	/**
	 * Selection count from the previous updateSelectList call, kept so the title bar switches only
	 * when the count crosses zero.
	 */
	private int mSelectCount = 0;

	UIAddressDataController mDataController;
	/**
	 * Members already in the group; friends and typed e-mails that match one of them are refused
	 * or filtered out.
	 */
	ArrayList<UIAttendeeData> mAttendeeList;
	TextView mTvTitle;

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	/**
	 * Restores state from the FragmentSpec found under getStatus(), which updateFragmentStatus
	 * writes before a save. A group id of -1 means no existing group, so attendees come from the
	 * KEY_GROUP_ATTENDEE parcelables. Any other id loads the attendees from the message manager's
	 * group data and hands both the id and the list to the controller.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDataController = new UIAddressDataController();
		MessageStatus status = MessageStatus.getInstance();
		FragmentSpec fragmentSpec = status.findMessageStatus(getStatus());
		Bundle bundle = null;

		if(fragmentSpec != null){
			bundle = fragmentSpec.getArgument();
		}
		if(bundle != null){
			long groupId = bundle.getLong("KEY_GROUP_ID", -1);
			ArrayList<String> selectEmailList = bundle.getStringArrayList("KEY_ADDRESS_SELECT_USER_DATA");

			if(groupId == -1) {
				mAttendeeList = bundle.getParcelableArrayList("KEY_GROUP_ATTENDEE");
			} else {
				PoLinkMessageData data = PoLinkMessageManager.getInstance().getData();
				mDataController.setGroupId(groupId);
				mAttendeeList = data.getGroupAttendeeList(groupId);
				mDataController.setGroupAttendeeList(mAttendeeList);
			}
			// Restores the e-mails chosen before the fragment was recreated, as saved by
			// updateFragmentStatus.
			if(selectEmailList != null){
				mDataController.setSelectedList(selectEmailList);
			}
		}
	}

	/**
	 * Binds every view, installs the listeners and styles the title. Both back buttons and the
	 * confirm button lead out through popBackStack, and only the confirm path sets a result.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.message_fragment_address_layout, null);
		mFlTitle = (FrameLayout) mView.findViewById(R.id.title);
		mTitleAddGroup = mView.findViewById(R.id.title_unselected);
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mTitleSelected = mView.findViewById(R.id.title_selected);
		mIbBack = (ImageButton) mView.findViewById(R.id.btn_add_group_back);
		mIbBackSelected = (ImageButton) mView.findViewById(R.id.btn_selected_back);
		mIbSelect = (ImageButton) mView.findViewById(R.id.btn_selected);
		mTvSelect = (TextView) mView.findViewById(R.id.tv_selected);

		mRlSelectedPeopleContainer = (RelativeLayout)mView.findViewById(R.id.rlSelectedPeopleContainer);
		mHsvSelectedPeopleContainer = (HorizontalScrollView)mView.findViewById(R.id.hsvSelectedPeopleList);
		mLlSelectedPeopleList = (LinearLayout)mView.findViewById(R.id.llSelectedPeopleList);

		mRlList = (RelativeLayout)mView.findViewById(R.id.rlPeopleList);
		mLlSearchAdd = (LinearLayout)mView.findViewById(R.id.llSearchAdd);
		mTvSearchResultTitle = (RelativeLayout)mView.findViewById(R.id.tvSearchResultSubTitle);
		mTvNoSearchResult = (TextView)mView.findViewById(R.id.tvNoSearchResult);
		mRlEmpty = (RelativeLayout)mView.findViewById(R.id.rlPeopleEmpty);
		mRlLoading = (RelativeLayout)mView.findViewById(R.id.rlPeopleLoading);
		mLvPeopleList = (ListView)mView.findViewById(R.id.lvPeoplelist);
		mEtSearch = (EditText)mView.findViewById(R.id.etSearch);
		mIbSearchClear = (ImageButton)mView.findViewById(R.id.ibSearchClear);
		mIvSearchNormal = (ImageView)mView.findViewById(R.id.ivSearchNormal);
		mIvSearchFocused = (ImageView)mView.findViewById(R.id.ivSearchFocused);
		MaterialMenuDrawable backDrawable = new MaterialMenuDrawable(getActivity(), Color.WHITE, Stroke.THIN,DEFAULT_SCALE,DEFAULT_TRANSFORM_DURATION,DEFAULT_PRESSED_DURATION);
		backDrawable.setIconState(IconState.ARROW);
		MaterialMenuDrawable backSelectedDrawable = new MaterialMenuDrawable(getActivity(), Color.WHITE, Stroke.THIN,DEFAULT_SCALE,DEFAULT_TRANSFORM_DURATION,DEFAULT_PRESSED_DURATION);
		backSelectedDrawable.setIconState(IconState.ARROW);
		mIbBack.setImageDrawable(backDrawable);
		mIbBackSelected.setImageDrawable(backSelectedDrawable);
		// With existing attendees the screen adds people rather than creating a group, so both
		// title variants are switched to the add-people text.
		if(mAttendeeList != null) {
			mTvTitle.setText(R.string.add_people);
			mTvSelect.setText(R.string.add_people);
		}

		((ViewGroup)mView).setLayoutTransition(new LayoutTransition());
		// Animates chips as they are added to or removed from the selected-people strip.
		mLlSelectedPeopleList.setLayoutTransition(new LayoutTransition());

		mIbBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getMessageContainerFragment().popBackStack();
			}
		});
		mIbBackSelected.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getMessageContainerFragment().popBackStack();
			}
		});

		mIbSelect.setOnClickListener(mGroupAddClickListener);
		mLvPeopleList.setOnItemClickListener(mItemClickListener);
		mLvPeopleList.setOnItemLongClickListener(mItemLongClickListener);
		mLlSearchAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickSearchAdd(v);
			}
		});
		mIbSearchClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEtSearch.getText().clear();
				hideKeypad();
			}
		});

		// Each edit toggles the clear button and the two search icons between the empty and
		// non-empty states, then re-runs search, so the list follows every keystroke.
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = mEtSearch.getText().toString();
				mIbSearchClear.setVisibility( str.equals("")? View.GONE : View.VISIBLE );
				mIvSearchNormal.setVisibility(str.equals("")? View.VISIBLE : View.INVISIBLE);
				mIvSearchFocused.setVisibility(str.equals("")? View.INVISIBLE : View.VISIBLE);
				search(str);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action hides the keyboard; returning false leaves default handling
				// of the action in place.
				if(actionId == EditorInfo.IME_ACTION_DONE){
					hideKeypad();
				}
				return false;
			}
		});

		mIbSearchClear.setVisibility(View.GONE);

		// 200ms 후
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mEtSearch.clearFocus();
			}
		}, 200);

		resizeTitle(mFlTitle);
		ViewUtils.setBackgroundColor(mFlTitle, getBackgroundColor(getActivity()));
		return mView;
	}

	/**
	 * The friend callback registered here is removed again in onDestroy. The first list is the
	 * controller's typed-e-mail entries followed by the invitable friends. Chips are then created
	 * for every user already selected, such as those restored in onCreate.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		PoFriendOperator.getInstance().addPoFriendOperatorCallback(this);
		ArrayList<UiPoLinkContactItem> invitableList = getInvitableList();
		mDataController.updateContactDataList(invitableList);
		ArrayList<UiPoLinkContactItem> inputUserList = mDataController.getInputEmailList();
		inputUserList.addAll(invitableList);
		updateContactList(inputUserList);

		ArrayList<TaskListDataUser> selectedList = mDataController.getSelectList();
		for (TaskListDataUser user : selectedList) {
			mLlSelectedPeopleList.addView(createAddressLayout(user));
		}

		// A fresh friend fetch is started only when auto-import is enabled; its progress comes
		// back through onFriendEventStart and onFriendEventFinish.
		if(PoFriendPref.isAutoImport(getActivity())){
			PoFriendOperator.getInstance().updateFriendList();
		}

		// The page-creation log is recorded only on a first creation, not after recreation.
		if(!mRecreate) {
			updatePageCreateLog("Cowork", "GroupAddContact");
			recordPageEvent();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		resizeTitle(mFlTitle);
	}

	/**
	 * Confirms the selection. It stops without a result when the service check fails or nothing is
	 * selected.
	 */
	private OnClickListener mGroupAddClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!PoLinkServiceUtil.checkServiceConnection(getActivity(), true, true)) {
				return;
			}

			final ArrayList<TaskListDataUser> selectUser = mDataController.getSelectList();
			if(selectUser == null || selectUser.size() == 0) {
				return;
			}

			// Special case for a new one-to-one chat: no group id, no attendees and exactly one
			// selected user. If a group with that user's e-mail already exists, a dialog asks
			// first, and the result is sent only on the positive button. The name is shown, or the
			// e-mail when the name is empty.
			if(mDataController.getGroupId() == -1 && (mAttendeeList == null || mAttendeeList.size() == 0) && selectUser.size() == 1) {
				TaskListDataUser user = selectUser.get(0);
				boolean exist =  PoLinkMessageManager.getInstance().getData().findGroupDataWithAttendee(user.email) != null;
				if(exist) {
					DlgFactory.createDefaultDialog(getActivity(), null, 0, String.format(getActivity().getString(R.string.chat_create_exist), TextUtils.isEmpty(user.name) ? user.email : user.name),
							getActivity().getString(R.string.cm_btn_ok), getActivity().getString(R.string.cm_btn_cancel),
							null, true, new DialogListener() {
								@Override
								public void onClickDialogItem(boolean positive, boolean aNotShowThisMsgChecked, boolean buttonTitle, int viewId) {
									if(positive) {
										Bundle resultBundle = new Bundle();
										resultBundle.putParcelableArrayList("KEY_ADDRESS_RESULT_DATA", selectUser);
										setResult(Activity.RESULT_OK, resultBundle);
										getMessageContainerFragment().popBackStack();
									}
								}
							}).show();
					return;
				}
			}

			// Hands the selected users back under KEY_ADDRESS_RESULT_DATA and leaves the screen.
			Bundle resultBundle = new Bundle();
			resultBundle.putParcelableArrayList("KEY_ADDRESS_RESULT_DATA", selectUser);
			setResult(Activity.RESULT_OK, resultBundle);
			getMessageContainerFragment().popBackStack();
		}
	};


	@Override
	public void onDestroy() {
		PoFriendOperator.getInstance().removePoFriendOperatorCallback(this);
		hideKeypad();
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Runs before super so the selection is already stored in the FragmentSpec when the state
		// is saved.
		updateFragmentStatus();
		super.onSaveInstanceState(outState);
	}

	/**
	 * Writes the selected users' e-mails and the current group id into the FragmentSpec argument,
	 * under the keys onCreate reads back. It does nothing when no spec exists or the controller is
	 * not yet created. If the spec has no argument, a new Bundle is created and stored.
	 */
	private void updateFragmentStatus(){
		MessageStatus status = MessageStatus.getInstance();
		FragmentSpec fragmentSpec = status.findMessageStatus(getStatus());
		Bundle bundle = null;

		if(fragmentSpec != null) {
			bundle = fragmentSpec.getArgument();
			if(bundle == null) {
				bundle = new Bundle();
			}

			if(mDataController == null) {
				return;
			}

			ArrayList<TaskListDataUser> selectedList = mDataController.getSelectList();
			ArrayList<String> selectedEmailList = new ArrayList<String>();
			for(TaskListDataUser user : selectedList) {
				selectedEmailList.add(user.email);
			}
			bundle.putStringArrayList("KEY_ADDRESS_SELECT_USER_DATA", selectedEmailList);
			bundle.putLong("KEY_GROUP_ID",  mDataController.getGroupId());
			fragmentSpec.setArgument(bundle);
		}

	}

	private void search(String str) {
		if(str == null || str.trim().equals("")){
			resetSearch();
		} else {
			ArrayList<UiPoLinkContactItem> items = mDataController.getSearchContactList(str);
			updateContactList(items, str);
			String myEmail = PoLinkUserInfo.getInstance().getUserData().getEmail();
			// Typing one's own address exactly shows a warning toast, and for an address with no
			// matches the add row is hidden as well.
			if(myEmail.equals(str)) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.people_list_my_email), Toast.LENGTH_SHORT).show();
			}
			boolean correctEmail = Patterns.EMAIL_ADDRESS.matcher(str).matches();

			if(items.size() > 0){
				mLlSearchAdd.setVisibility(correctEmail && !hasFriend(items, str)?View.VISIBLE:View.GONE);
				mTvSearchResultTitle.setVisibility(View.VISIBLE);
				mTvNoSearchResult.setVisibility(View.GONE);
			} else if(correctEmail) {
				mLlSearchAdd.setVisibility(myEmail.equals(str)?View.GONE:View.VISIBLE);
				mTvNoSearchResult.setVisibility(View.GONE);
				mTvSearchResultTitle.setVisibility(View.GONE);
			} else {
				mTvNoSearchResult.setVisibility(View.VISIBLE);
				mLlSearchAdd.setVisibility(View.GONE);
				mTvSearchResultTitle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * True when a result's e-mail exactly equals the trimmed query (case matters), so a known
	 * friend is not offered again as a typed address.
	 */
	private boolean hasFriend(ArrayList<UiPoLinkContactItem> items, String searchKey) {
		boolean contain = false;
		for(UiPoLinkContactItem item : items) {
			if(item.getEmail().equals(searchKey.trim())) {
				contain = true;
				break;
			}
		}
		return contain;
	}

	/**
	 * Case-insensitive filter matching the key against each friend's name first, then e-mail; an
	 * item is added at most once. It returns an empty list when nothing matches.
	 */
	public ArrayList<UiPoLinkContactItem> getSearchContactList(ArrayList<UiPoLinkContactItem> items, String searchKey) {
		ArrayList<UiPoLinkContactItem> result = new ArrayList<UiPoLinkContactItem>();
		for(UiPoLinkContactItem item : items) {
			PoFriendData friend = item.mFriendData;
			if(friend.name != null && friend.name.toLowerCase().contains(searchKey.toLowerCase())){
				result.add(item);
			} else if(friend.email != null && friend.email.toLowerCase().contains(searchKey.toLowerCase())) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Rebuilds the unfiltered list as typed-e-mail entries followed by the controller's contact
	 * list, and hides all search panels.
	 */
	private void resetSearch(){
		ArrayList<UiPoLinkContactItem> list = new ArrayList<UiPoLinkContactItem>();
		ArrayList<UiPoLinkContactItem> inputList = mDataController.getInputEmailList();
		ArrayList<UiPoLinkContactItem> contactList = mDataController.getContactList();
		list.addAll(inputList);
		list.addAll(contactList);
		updateContactList(list);
		mLlSearchAdd.setVisibility(View.GONE);
		mTvSearchResultTitle.setVisibility(View.GONE);
		mTvNoSearchResult.setVisibility(View.GONE);
	}

	/**
	 * Unlike the two-argument form, this also refreshes the empty-list placeholder, so search
	 * results alone never show the empty view.
	 */
	private void updateContactList(ArrayList<UiPoLinkContactItem> items) {
		updateContactList(items, "");
		updatePeopleListEmpty();
	}

	/**
	 * Does nothing for a null list or once detached from the activity. The adapter is created the
	 * first time the list is non-empty and reused after that. For an empty list it is only
	 * notified, and only if it already exists. updateSelectList runs at the end so the title
	 * matches the selection after any refill.
	 */
	private void updateContactList(ArrayList<UiPoLinkContactItem> items, String searchKey) {
		if(items == null || getActivity() == null) {
			return;
		}
		if(mData == null){
			mData = new ArrayList<UiPoLinkContactItem>();
		}
		mData.clear();
		mData.addAll(items);

		if (mData.size() > 0) {
			if(mAdapter == null){
				mAdapter = new FmtAddressListAdapter(getActivity(), 0, mData);
				mLvPeopleList.setAdapter(mAdapter);
			}
			mAdapter.setSearchKey(searchKey);
			mAdapter.notifyDataSetChanged();
		} else if(mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		updateSelectList();
	}

	/**
	 * Shown while a friend fetch runs; hideLoading brings the list back and decides whether the
	 * empty placeholder is needed.
	 */
	public void showLoading() {
		mRlEmpty.setVisibility(View.GONE);
		mLlSearchAdd.setVisibility(View.GONE);
		mLvPeopleList.setVisibility(View.GONE);
		mRlLoading.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		mRlLoading.setVisibility(View.GONE);
		updatePeopleListEmpty();
	}

	private void updatePeopleListEmpty() {
		mLvPeopleList.setVisibility(View.VISIBLE);
		if( mData != null && mData.size() > 0 ) {
			mRlEmpty.setVisibility(View.GONE);
		} else {
			mRlEmpty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * setContactItemSelect returns a code that decides what happens next. Any code above -1 is
	 * stored as the row's status. 1 adds a chip for the selected user with the same friendId. 0
	 * removes that user's chip and selection. 4 matches by e-mail and also removes the row from
	 * the adapter. Any other code changes nothing further; it only warns when attendees plus
	 * selections have reached 50.
	 */
	private OnItemClickListener mItemClickListener = new OnItemClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			UiPoLinkContactItem item = mAdapter.getItem(position);
			int selectResult = mDataController.setContactItemSelect(item);
			if(selectResult > -1) {
				item.mStatus = selectResult;
			}
			mAdapter.notifyDataSetChanged();
			if(selectResult == 1) {
				ArrayList<TaskListDataUser> selectList = mDataController.getSelectList();
				for (TaskListDataUser user : selectList) {
					if(user.friendId == item.mFriendData.friendId) {
						mLlSelectedPeopleList.addView(createAddressLayout(user));
						break;
					}
				}
			} else if(selectResult == 0) {
				// Chips carry their TaskListDataUser as the view tag, so the chip to remove is
				// found by comparing friendIds.
				for (int i = 0; i < mLlSelectedPeopleList.getChildCount(); i++) {
					TaskListDataUser user = (TaskListDataUser)mLlSelectedPeopleList.getChildAt(i).getTag();
					if (user != null) {
						if(user.friendId == item.mFriendData.friendId) {
							mLlSelectedPeopleList.removeViewAt(i);

							// The user may have been chosen from contacts or typed in, so the
							// contact selection is tried first and the typed-e-mail selection
							// second. A successful removal re-runs the current query to redraw the
							// list.
							boolean remove = mDataController.removeContactSelection(user);
							if(!remove) {
								remove = mDataController.removeInputContactSelection(user.email);
							}

							if(remove) {
								search(mEtSearch.getText().toString());
							}

							break;
						}
					}
				}
			} else if(selectResult == 4) {
				for (int i = 0; i < mLlSelectedPeopleList.getChildCount(); i++) {
					TaskListDataUser user = (TaskListDataUser)mLlSelectedPeopleList.getChildAt(i).getTag();

					if (!TextUtils.equals(user.email, item.getEmail())) {
						continue;
					}

					boolean remove = mDataController.removeContactSelection(user);
					if(!remove) {
						remove = mDataController.removeInputContactSelection(user.email);
					}

					if(remove) {
						search(mEtSearch.getText().toString());
					}

					mLlSelectedPeopleList.removeView(mLlSelectedPeopleList.getChildAt(i));
					mAdapter.remove(item);
					mAdapter.notifyDataSetChanged();
					break;
				}
			} else {
				if(mDataController.getGroupAttendeeCount() + mDataController.getSelectCount() >= 50) {
					Toast.makeText(getActivity(), getActivity().getString(R.string.add_group_attend_count_message), Toast.LENGTH_SHORT).show();
				}
				return;
			}

			updateSelectList();
		}
	};

	private OnItemLongClickListener mItemLongClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			UiPoLinkContactItem item = mAdapter.getItem(position);
			return false;
		}
	};

	/**
	 * Switches the title bar and the chip strip only on a change between zero and non-zero.
	 * Example: counts 0 → 2 show the selected title, 2 → 1 change nothing, 1 → 0 restore the
	 * add-group title.
	 */
	private void updateSelectList() {
		int count = mDataController.getSelectCount();
		if(mSelectCount == 0 && count > 0) {
			mTitleAddGroup.setVisibility(View.GONE);
			mTitleSelected.setVisibility(View.VISIBLE);
			mRlSelectedPeopleContainer.setVisibility(View.VISIBLE);
		} else if(mSelectCount > 0 && count == 0){
			mTitleAddGroup.setVisibility(View.VISIBLE);
			mTitleSelected.setVisibility(View.GONE);
			mRlSelectedPeopleContainer.setVisibility(View.GONE);
		}
		mSelectCount = count;
	}

	/**
	 * Hides the soft keyboard for whichever view has focus; it does nothing when detached or when
	 * nothing focused has a window token, and any exception is swallowed.
	 */
	public void hideKeypad() {
		if( getActivity() == null )
			return;

		try {
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if( imm != null ) {
				if( getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null ) {
					imm.hideSoftInputFromWindow( getActivity().getCurrentFocus().getWindowToken() , 2);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Builds one removable chip for a selected user. The label is the name, or the e-mail if the
	 * name is empty. Users without a userId get the default photo and no frame; others download a
	 * thumbnail into a per-user temp path, with the same photo as the fallback bitmap.
	 */
	private View createAddressLayout(final TaskListDataUser user) {
		RelativeLayout layout = (RelativeLayout) (LayoutInflater.from(getActivity()).inflate(R.layout.popup_address_list_item, null));
		ImageView thumb = (ImageView)layout.findViewById(R.id.ivThumb);
		ImageView frame = (ImageView)layout.findViewById(R.id.ivFrame);
		TextView text = (TextView)layout.findViewById(R.id.tvText);
		if (TextUtils.isEmpty(user.name)) {
			text.setText(user.email);
		} else {
			text.setText(user.name);
		}

		if (TextUtils.isEmpty(user.userId)) {
			thumb.setImageResource(R.drawable.photo_friends_none);
			frame.setVisibility(View.GONE);
		} else {
			ImageDownloader imageDownloader = new ImageDownloader();
			Bitmap defaultBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.photo_friends_none);
			String userId = user.userId;
			String url = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(userId);
			String path = PoLinkFileUtil.makePoLinkTempPath(userId, "userThumbnailcache.png");
			imageDownloader.download(userId, url, path, thumb, defaultBitmap);
			frame.setVisibility(View.VISIBLE);
		}

		// The tag is how list clicks and the chip's own click listener find the user behind this
		// view.
		layout.setTag(user);
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a chip deselects its user (contact selection first, then typed e-mail),
				// refreshes the list through the current query, removes the chip and updates the
				// title bar.
				TaskListDataUser user = (TaskListDataUser)v.getTag();

				boolean remove = mDataController.removeContactSelection(user);
				if(!remove) {
					remove = mDataController.removeInputContactSelection(user.email);
				}

				if(remove) {
					search(mEtSearch.getText().toString());
				}

				mLlSelectedPeopleList.removeView(v);
				updateSelectList();
			}
		});

		return layout;
	}

	/**
	 * Adds the typed text as a new recipient. At the 50-member limit it only warns and leaves the
	 * field as it is. An invalid e-mail, an existing attendee or a rejected add shows a toast. On
	 * every other path the field is cleared and the keyboard hidden.
	 */
	private void onClickSearchAdd(View v) {
		if(mDataController.getGroupAttendeeCount() + mDataController.getSelectCount() >= 50) {
			Toast.makeText(getActivity(), getActivity().getString(R.string.add_group_attend_count_message), Toast.LENGTH_SHORT).show();
			return;
		}

		String email = mEtSearch.getText().toString().trim();
		if(Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

			if(mAttendeeList != null){
				boolean isExist = false;
				Iterator<UIAttendeeData> iterator = mAttendeeList.iterator();
				while (iterator.hasNext()) {
					UIAttendeeData attendeeData = iterator.next();
					if(email.equals(attendeeData.getEmail())) {
						isExist = true;
						break;
					}
				}
				if(isExist){
					Toast.makeText(getActivity(), getActivity().getString(R.string.input_email_already_exist), Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// Result 2 shows the selection-full message, 1 the already-exists message, and 0 means
			// the address was added.
			int result = mDataController.addInputContactSelection(email);
			if(result == 2) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.input_email_selection_full), Toast.LENGTH_SHORT).show();
			} else if(result == 1) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.input_email_already_exist), Toast.LENGTH_SHORT).show();
			} else if(result == 0) {
				ArrayList<TaskListDataUser> list= mDataController.getSelectList();
				// Matching is case-insensitive, so the chip is found even if the controller stored
				// the address with different case. The list is then rebuilt from the typed entries
				// plus a fresh friend load.
				for(TaskListDataUser user : list) {
					if(email.equalsIgnoreCase(user.email)) {
						mLlSelectedPeopleList.addView(createAddressLayout(user));

						ArrayList<UiPoLinkContactItem> inviteList = PoFriendOperator.getInstance().loadFriendList();
						ArrayList<UiPoLinkContactItem> inputList = mDataController.getInputEmailList();
						if(inputList == null) {
							inputList = new ArrayList<UiPoLinkContactItem>();
						}

						if(inviteList != null) {
							inputList.addAll(inviteList);
						}

						updateContactList(inputList);
						break;
					}
				}
			}
			updateSelectList();
		} else {
			Toast.makeText(getActivity(), getActivity().getString(R.string.invalid_email_format), Toast.LENGTH_SHORT).show();
		}
		mEtSearch.getText().clear();
		hideKeypad();
	}

	/**
	 * Returns the loaded friends that are shown (isShow) and whose e-mail matches no current
	 * attendee. The result is empty when the friend list is null.
	 */
	private ArrayList<UiPoLinkContactItem> getInvitableList() {
		ArrayList<UiPoLinkContactItem> invitationlist = new ArrayList<UiPoLinkContactItem>();
		ArrayList<UiPoLinkContactItem> contactList = new ArrayList<UiPoLinkContactItem>();

		ArrayList<UiPoLinkContactItem> accountList = null;
		accountList = PoFriendOperator.getInstance().loadFriendList();

		if (accountList != null) {
			contactList.addAll(accountList);
		}

		Iterator<UiPoLinkContactItem> accountIterator = contactList.iterator();
		while (accountIterator.hasNext()) {
			boolean isExist = false;
			UiPoLinkContactItem accountItem = accountIterator.next();
			if(mAttendeeList != null){
				Iterator<UIAttendeeData> iterator = mAttendeeList.iterator();
				while (iterator.hasNext()) {
					UIAttendeeData attendeeData = iterator.next();
					if(accountItem.getEmail().equals(attendeeData.getEmail())) {
						isExist = true;
						break;
					}
				}
			}

			if(isExist){
				continue;
			}

			if (accountItem.isShow()) {
				invitationlist.add(accountItem);
			}
		}
		return invitationlist;
	}

	@Override
	public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList result) {
	}

	@Override
	public void OnAccountResultDeviceExist(PoAccountResultDeviceExist result) {
	}

	/**
	 * A friend fetch has started, so the list is hidden behind the loading panel.
	 */
	@Override
	public void onFriendEventStart(int ticket) {
		showLoading();
	}

	/**
	 * After a fetch, the controller gets the new invitable list and the view is rebuilt. The
	 * current query is then re-applied so an active search stays filtered.
	 */
	@Override
	public void onFriendEventFinish() {
		hideLoading();
		ArrayList<UiPoLinkContactItem> invitableList = getInvitableList();
		mDataController.updateContactDataList(invitableList);
		ArrayList<UiPoLinkContactItem> inputUserList = mDataController.getInputEmailList();
		inputUserList.addAll(invitableList);
		updateContactList(inputUserList);
		search(mEtSearch.getText().toString());
	}

	@Override
	public void onFriendAdd() {
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Each time this page is selected, the search-add-friend preference is removed.
		PoFriendPref.removeSearchAddFriend(CommonContext.getApplicationContext());
	}

	@Override
	public void OnAccountResultLandingType(
			PoAccountResultLandingType aPoResultLandingType) {

	}

	/**
	 * Key under which this fragment's FragmentSpec is looked up in onCreate and
	 * updateFragmentStatus.
	 */
	@Override
	public int getStatus() {
		return 104;
	}
}
