/*
 * Drives an expandable list of the people a file is shared with, split into a viewer group and an
 * editor group by each attendee's authority value (1 or 2). updateAttendeeList sorts incoming
 * attendees into two lists. updateGroupList then adds a group header only once that group's list
 * is non-empty, keeping the viewer header first. Each child row gets a spinner whose entries come
 * from makeModeItem, so it has to run before rows are bound for the spinner to have choices.
 * Picking a spinner entry, or confirming the dialog on a limited attendee, is reported through
 * IAuthChangeListener.
 */
package com.privenex.service.share.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.service.share.fragment.FmtPOShareInfo.UICoworkAttendee;
import com.privenex.util.ImageDownloader;

import java.util.ArrayList;

public class ExAttendeeListAdapter extends BaseExpandableListAdapter {
	/*****************************************************
	 * 
	 * Attribute
	 * 
	 ******************************************************/
	protected ShareAttendeeHeaderHolder mHeaderHolder;
	protected ShareAttendeeChildHolder mChildHolder;

	/**
	 * Group labels; a group position is mapped to a child list by comparing its label with
	 * GROUP_VIEW or GROUP_EDIT, not by index.
	 */
	public ArrayList<String> mGroupList = new ArrayList<String>();
	public ArrayList<UICoworkAttendee> mViewList = new ArrayList<UICoworkAttendee>();
	public ArrayList<UICoworkAttendee> mEditList = new ArrayList<UICoworkAttendee>();

	/**
	 * Static, so every adapter instance shares them, and each constructor overwrites them with the
	 * resource strings; group lookups only work while these equal the labels already stored in
	 * mGroupList.
	 */
	public static String GROUP_EDIT; // 편집자
	public static String GROUP_VIEW; // 뷰어(읽기)

	/**
	 * Spinner choices for every row, in the order view, optional edit, remove; the position handed
	 * to the listener is an index into this list.
	 */
	protected ArrayList<String> mModeItems = new ArrayList<String>();

	public Activity mActivity;
	public FmFileItem mFileItem;
	protected ImageDownloader mDownLoader = new ImageDownloader();
	/**
	 * When false, non-limited rows hide the spinner, which in turn disables the row click below.
	 */
	public boolean showSpinner = true; // 소유자냐 편집자냐를 판단하여 show/hide를 체크

	/*****************************************************
	 * 
	 * Constructor
	 * 
	 ******************************************************/
	public ExAttendeeListAdapter(Activity activity, IAuthChangeListener listener, FmFileItem item) {
		mActivity = activity;
		mListener = listener;
		mFileItem = item;

		GROUP_VIEW = mActivity.getString(R.string.enableView);
		GROUP_EDIT = mActivity.getString(R.string.enableEdit);
	}

	/**
	 * Rebuilds the choices each call: a PO-format file that is the user's own, or authority 2,
	 * gives [view, edit, remove]; any other case gives [view, remove], so "remove" moves from
	 * position 2 to position 1.
	 */
	public void makeModeItem(int authority) {
		mModeItems.clear();

		mModeItems.add(mActivity.getString(R.string.enableView));
		if (mFileItem.isPOFormatFileType()) {
			// 문서 편집

			// 로그인 유저의 파일일경우 또는 편집 권한(2)일경우 편집모드 선택이 가능함
			if (mFileItem.isMyFile || authority == 2) {
				// 스피너에 추가함
				mModeItems.add(mActivity.getString(R.string.enableEdit));
			}
		}
		mModeItems.add(mActivity.getString(R.string.share_remove));
	}
	
	// * 실제 사용 리스트 //////////////////////////////////////////////////////////////
		public void updateAttendeeList(ArrayList<UICoworkAttendee> fileList) {
			// Appends to the existing lists and clears nothing; clearList empties them. Attendees
			// whose authority is neither 1 nor 2 go into no list and so get no row.
			for(UICoworkAttendee item : fileList) {
				// 1: 뷰어, 2: 편집자
				if(item.attendee.authority == 1) {
					mViewList.add(item);
				} else if(item.attendee.authority == 2) {
					mEditList.add(item);
				}
			}
			
			updateGroupList();
		}

		/**
		 * The viewer header is inserted at index 0 so it sits above the editor header whichever
		 * list filled first. The contains checks stop repeated calls adding a header twice.
		 * Headers are never removed here.
		 */
		public void updateGroupList() {
			if (mViewList.size() > 0 && mGroupList.contains(GROUP_VIEW) == false)
				mGroupList.add(0, GROUP_VIEW);
			if (mEditList.size() > 0 && mGroupList.contains(GROUP_EDIT) == false)
				mGroupList.add(GROUP_EDIT);
		}

		/*****************************************************
		 * 
		 * Method
		 * 
		 ******************************************************/
		// * Override //////////////////////////////////////////////////////////////

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public int getGroupCount() {
			return mGroupList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Resolved by label because group order varies: with only editors, the editor group is
			// at position 0.
			if(mGroupList.get(groupPosition).equals(GROUP_VIEW)) // 뷰어 그룹일경우
				return mViewList.size();
			else if(mGroupList.get(groupPosition).equals(GROUP_EDIT)) // 편집자 그룹일 경우
				return mEditList.size();
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mGroupList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			if(mGroupList.get(groupPosition).equals(GROUP_VIEW)) // 뷰어 그룹일경우
				return mViewList.get(childPosition);
			else if(mGroupList.get(groupPosition).equals(GROUP_EDIT)) // 편집자 그룹일 경우
				return mEditList.get(childPosition);
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Every id is 0; hasStableIds returns false so the list does not rely on ids.
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Rows are not selectable; interaction goes through the row click listener and the
			// spinner instead.
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates a new header on every call, ignoring convertView, and sets no text on it.
			convertView = layoutInflater.inflate(R.layout.fmt_po_share_attendee_group, null);

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

			// A recycled view brings back its tagged holder, whose groupPosition still holds the
			// group it was first built for.
			if(convertView == null) {
				mChildHolder = new ShareAttendeeChildHolder();
				convertView = buildCoworkItem(mChildHolder, groupPosition);
			} else {
				mChildHolder = (ShareAttendeeChildHolder)convertView.getTag();
			}

			// mChildHolder only ever points at the most recently bound row.
			convertView.setTag(mChildHolder);

			bindChildHolder(mChildHolder, groupPosition, childPosition);

			return convertView;
		}

		private View buildCoworkItem(ShareAttendeeChildHolder holder, int groupPosition) {
			View itemView = LayoutInflater.from(mActivity).inflate(R.layout.fmt_po_share_attendee_child, null);
			holder.mView = itemView;
			holder.mRlAttendee = (RelativeLayout)itemView.findViewById(R.id.rlAttendee);
			holder.mIvThumb = (ImageView)itemView.findViewById(R.id.ivAttendeeThumb);
			holder.mIvLinkUser = (ImageView)itemView.findViewById(R.id.ivAttendeeLinkUser);
			holder.mSpMode = (Spinner)itemView.findViewById(R.id.spAttendeeMode);
			holder.mTvEmail = (TextView)itemView.findViewById(R.id.tvAttendeeCoworkEmail);
			holder.mTvName = (TextView)itemView.findViewById(R.id.tvAttendeeCoworkName);
			holder.mTvLimit = (TextView)itemView.findViewById(R.id.tvNoMember);
			holder.groupPosition = groupPosition;
			
			return itemView;
		}

		/**
		 * Finds the row's attendee by group label, installs a fresh spinner adapter, then decides
		 * in order: spinner or limit label, row clickability, the owner override and initial
		 * selection, the name and email text, and the thumbnail.
		 */
		private void bindChildHolder(final ShareAttendeeChildHolder childHolder, int groupPosition, int childPosition) {

			/*
			 * to check attendee object
			 */
			UICoworkAttendee mAttendeeInfo = new UICoworkAttendee(); // 일딴 비어있는 그룹화를 해두자
			if(mGroupList.get(groupPosition).equals(GROUP_VIEW)) {// 뷰어 그룹일경우
				 // attendeeInfo is stored on the holder so listeners can tell which attendee a
				 // callback concerns.
				 mAttendeeInfo = mViewList.get(childPosition);
				childHolder.attendeeInfo = mViewList.get(childPosition);
			} else if(mGroupList.get(groupPosition).equals(GROUP_EDIT)) {// 편집자 그룹일 경우
				mAttendeeInfo = mEditList.get(childPosition);
				childHolder.attendeeInfo = mEditList.get(childPosition);
			}

			/*
			 * Spinner related - initialize mode text 
			 */
			AttendeeSpinnerAdapter SpinnerAdapter = new AttendeeSpinnerAdapter(
					mActivity, R.layout.list_item_file_share_spinner_mode, mModeItems, mAttendeeInfo.attendee.authority);
			// A new adapter per bind. Resetting count to 0 lets mModeChangeListener skip the
			// selection event that setting up the spinner produces.
			childHolder.mSpMode.setAdapter(SpinnerAdapter);
			childHolder.count = 0;

			/*
			 * to check if member
			 */
			if(mAttendeeInfo.isLimited) {
				childHolder.mSpMode.setVisibility(View.GONE);
				childHolder.mTvLimit.setVisibility(View.VISIBLE);
				
				// Limited attendees get no spinner; tapping the label opens a confirm dialog, and
				// OK reports position 2 to the listener.
				childHolder.mTvLimit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String name = mActivity.getString(R.string.shareFileInfoPopupDesc,childHolder.mTvName.getText());
						DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.shareFileInfoNotTeamMemberDesc), 0, name,
								mActivity.getString(R.string.chat_resend_delete), mActivity.getString(R.string.cancel), "", false,
								new DialogListener() {
									@Override
									public void onClickDialogItem(boolean ok, boolean cancel, boolean check, int count) {
										if(ok)
											mListener.onAuthChanged(2, childHolder);
									}
								}).show();
					}
				});
			} else {
				childHolder.mTvLimit.setVisibility(View.GONE);
				
				childHolder.mSpMode.setTag(childHolder);
				childHolder.mSpMode.setOnItemSelectedListener(mModeChangeListener);
				
				if(showSpinner)
					childHolder.mSpMode.setVisibility(View.VISIBLE);
				else
					childHolder.mSpMode.setVisibility(View.GONE);
			}

			// Row taps open the spinner only when it ended up visible in the branches above.
			if(childHolder.mSpMode.getVisibility() == View.VISIBLE) {
				childHolder.mRlAttendee.setEnabled(true);
				childHolder.mRlAttendee.setOnClickListener(mModeChangeClickListener);
			} else {
				childHolder.mRlAttendee.setEnabled(false);
			}
			
			// The tag lets mModeChangeClickListener find this holder from the clicked view.
			childHolder.mRlAttendee.setTag(childHolder);
			
			// 0: 소유자, 1: 뷰어, 2: 편집자
			switch(mAttendeeInfo.attendee.authority) {
			// Owner (0): the spinner is hidden and the row disabled, overriding the visibility
			// chosen earlier.
			case 0:
				childHolder.mSpMode.setVisibility(View.GONE);
				childHolder.mRlAttendee.setEnabled(false);
				break;

			case 1:
				childHolder.mSpMode.setSelection(0);
				break;

			case 2:
				// Index 1 is the edit entry when makeModeItem included it; with only [view,
				// remove] it selects remove.
				childHolder.mSpMode.setSelection(1);
				break;
			}

			if(TextUtils.isEmpty(mAttendeeInfo.attendee.name)) {
				childHolder.mTvEmail.setText(mAttendeeInfo.attendee.email);
				// With no name, the text before the first '@' of the email is shown as the name.
				childHolder.mTvName.setText(mAttendeeInfo.attendee.email.split("@")[0]);
			} else {
				childHolder.mTvEmail.setText(mAttendeeInfo.attendee.email);
				childHolder.mTvName.setText(mAttendeeInfo.attendee.name);
			}

			childHolder.mIvLinkUser.setImageResource(R.drawable.ico_polaris);
			// Case-insensitive match against the signed-in user's email swaps in the "me" icon;
			// either icon shows only for members.
			if(mAttendeeInfo.attendee.email.equalsIgnoreCase(PoLinkUserInfo.getInstance().getUserEmail())) {
				childHolder.mIvLinkUser.setImageResource(R.drawable.ico_me);
			}
			childHolder.mIvLinkUser.setVisibility(mAttendeeInfo.attendee.member ? View.VISIBLE : View.GONE);

			if(mAttendeeInfo.attendee.member == false)
				childHolder.mIvThumb.setImageResource(R.drawable.photo_friends_none);
			else {
				// Non-members get the placeholder directly; members' thumbnails are downloaded by
				// userId to a per-user temp file, with the placeholder bitmap handed to the
				// downloader.
				Bitmap nobackgroud = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.photo_friends_none);
				String userId = mAttendeeInfo.attendee.userId;
				String imgUrl = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(userId);
				String imgSaveUrl = PoLinkFileUtil.makePoLinkTempPath(userId, "userThumbnailcache.png");
				mDownLoader.download(userId, imgUrl, imgSaveUrl, childHolder.mIvThumb, nobackgroud);
			}
		}

		public class ShareAttendeeHeaderHolder {
			public TextView mTitle;
		}

		public interface IAuthChangeListener {
			void onAuthChanged(int pos, ShareAttendeeChildHolder childHolder);
		}
		public IAuthChangeListener mListener;

		public class ShareAttendeeChildHolder {
			public ImageView mIvThumb;
			public ImageView mIvLinkUser;
			
			public Spinner mSpMode;
			public TextView mTvEmail;
			public TextView mTvName;
			public TextView mTvLimit;
			private RelativeLayout mRlAttendee;
			public View mView;
			/**
			 * Counts spinner selection events since the last bind.
			 */
			public int count = 0;
			public int groupPosition = 0;
			public UICoworkAttendee attendeeInfo;
		}

		/**
		 * Reads the holder from the spinner's tag. After a bind count is 0: the setup selection
		 * makes it 1 and is ignored; a user pick makes it 2 and is reported with the index into
		 * mModeItems.
		 */
		private AdapterView.OnItemSelectedListener mModeChangeListener = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				ShareAttendeeChildHolder childHolder = (ShareAttendeeChildHolder)parent.getTag();
				
				// 스피너 초기 선택 이벤트는 무시
				childHolder.count++;
				
				if (childHolder.count > 1)
					mListener.onAuthChanged(position, childHolder);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		
		/**
		 * Tapping anywhere on the row opens the spinner's dropdown.
		 */
		private View.OnClickListener mModeChangeClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareAttendeeChildHolder childHolder = (ShareAttendeeChildHolder)v.getTag();
				childHolder.mSpMode.performClick();
			}
		};

		public int getChildCount() {
			// Total attendees in both groups; owners and other authorities are not counted since
			// they are never added.
			return mViewList.size()+mEditList.size();
		}

		/**
		 * Empties all three lists so the next updateAttendeeList starts from nothing.
		 */
		public void clearList() {
			mViewList.clear();
			mEditList.clear();
			mGroupList.clear();
		}
}
