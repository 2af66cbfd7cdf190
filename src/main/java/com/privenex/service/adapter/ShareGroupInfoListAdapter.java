/*
 * Drives an expandable list in which each group is a key of the supplied TreeMap and its children
 * are that key's attendee list. Group positions follow the map's key order: every position lookup
 * converts the key set to a fresh array and indexes it, so counts and rows always reflect the map
 * as it is at that moment. Group rows show the title, a fold arrow, an attendee count and a cancel
 * button, and a click on that button hands the row's group object to the registered
 * OnShareCancelListener. Child rows are either a fixed placeholder layout, for an attendee whose
 * id is -1000, or a recycled holder filled with name, email and thumbnail. Divider visibility in
 * both row kinds depends on whether the row is the last child or belongs to the last group.
 */
package com.privenex.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.polink.message.UIAttendeeData;
import com.privenex.filemanager.polink.message.UIGroupData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.util.ImageDownloader;

import java.util.ArrayList;
import java.util.TreeMap;

public class ShareGroupInfoListAdapter extends BaseExpandableListAdapter {

	/**
	 * View types for child rows; getChildTypeCount returns 2 so the list recycles these two kinds
	 * separately.
	 */
	private static final int CHILD_TYPE_NORMAL = 0;
	private static final int CHILD_TYPE_EMPTY = 1;
	
	private final Activity mActivity;
	
	public interface OnShareCancelListener {
		public void onClickShareCancel(UIGroupData object);
	}
	
	private OnShareCancelListener mShareCancelListener;
	
	public void setOnShareCancelClickListener(OnShareCancelListener listener) {
		mShareCancelListener = listener;
	}
	
	/**
	 * One listener is shared by all group rows; it reads the group from the button's tag, set in
	 * bindGroupHolder, and does nothing until a listener has been registered.
	 */
	private OnClickListener mShareCancelClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mShareCancelListener != null) {
				UIGroupData data = (UIGroupData) v.getTag();
				mShareCancelListener.onClickShareCancel(data);
			}
		}};
	
	/**
	 * Held by reference from the constructor; its key order fixes group positions.
	 */
	private TreeMap<UIGroupData, ArrayList<UIAttendeeData>> mGroupInfoData;
	private ImageDownloader mDownloader;
	/**
	 * These hold only the holder used by the latest getGroupView or getChildView call and are
	 * overwritten on every call.
	 */
	private ShareGroupViewHolder mGroupHolder;
	private ShareChildViewHolder mChildHolder;
	
	public class ShareGroupViewHolder {
		View mContainer;
		View mGroupInfoBG;
		TextView mTvGroupName;
		ImageView mIvOpenArrowIcon;
		TextView mTvAttendeeCount;
		ImageButton mIbShareCancel;
		View mTopDivider;
		View mBottomDivider;
	}
	
	public class ShareChildViewHolder {
		View mContainer;
		RelativeLayout mRlThumb;
		ImageView mIvThumb;
		ImageView mIvLinkUser;
		TextView mTvName;
		TextView mTvEmail;
		View mDivider;
		View mLastDivider;
	}
	
	public ShareGroupInfoListAdapter(Activity activity, TreeMap<UIGroupData, ArrayList<UIAttendeeData>> data) {
		mActivity = activity;
		mGroupInfoData = data;
		
		mDownloader = new ImageDownloader();
	}

	/**
	 * Returns null for a group position past the end; a child position past the end of the
	 * attendee list throws from ArrayList.get.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		UIGroupData groupInfo = getGroupInfo(groupPosition);
		if(groupInfo == null) {
			return null;
		}
		
		ArrayList<UIAttendeeData> attendees = mGroupInfoData.get(groupInfo);
		return attendees.get(childPosition);
	}

	/**
	 * Ids are just positions, which is why hasStableIds returns false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		UIGroupData groupInfo = getGroupInfo(groupPosition);
		if(groupInfo == null) {
			return 0;
		}
		
		ArrayList<UIAttendeeData> attendees = mGroupInfoData.get(groupInfo);
		return attendees.size();
	}
	
	@Override	
	public int getChildTypeCount() {
		return 2;
	}
	
	/**
	 * An attendee id of -1000 marks a placeholder child, which getChildView renders with the empty
	 * layout instead of a holder.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		final UIAttendeeData data = (UIAttendeeData) getChild(groupPosition, childPosition);
		if(data.getId() == -1000) {
			return CHILD_TYPE_EMPTY;
		}
		
		return CHILD_TYPE_NORMAL;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupInfo(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return getKeySet().length;
	}
	
	/**
	 * Only the upper bound is checked; for a map with 3 keys, position 3 gives null. Each call
	 * copies the whole key set into an array.
	 */
	private UIGroupData getGroupInfo(int groupPosition) {
		Object[] keySet = getKeySet();
		if (groupPosition >= keySet.length) {
			return null;
		}

		return (UIGroupData) keySet[groupPosition];
	}
	
	private Object[] getKeySet() {
		return mGroupInfoData.keySet().toArray();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new row gets a fresh holder kept as the view's tag, so a recycled row returns its
		// holder without repeating findViewById.
		if(convertView == null) {	
			mGroupHolder = new ShareGroupViewHolder();
			
			convertView = buildGroupHolder(mGroupHolder);
		} else {							
			mGroupHolder = (ShareGroupViewHolder) convertView.getTag();
		}
						
		convertView.setTag(mGroupHolder);
		
		bindGroupHolder(mGroupHolder, groupPosition, isExpanded);
		
		return convertView;
	}
	
	private View buildGroupHolder(ShareGroupViewHolder holder) {					
		// Inflated with no parent, so the row layout is not attached here; the list adds the
		// returned view itself.
		LayoutInflater infalInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View containerView = infalInflater.inflate(R.layout.list_item_share_info_group, null);
		
		holder.mContainer = (RelativeLayout) containerView.findViewById(R.id.rlContainer);
		holder.mGroupInfoBG = containerView.findViewById(R.id.groupInfoBG);
		holder.mTvGroupName = (TextView) containerView.findViewById(R.id.tvGroupName);		
		holder.mIvOpenArrowIcon = (ImageView) containerView.findViewById(R.id.ivOpenArrow);
		holder.mIbShareCancel = (ImageButton) containerView.findViewById(R.id.ibShareCancel);
		holder.mTvAttendeeCount = (TextView) containerView.findViewById(R.id.tvAttendeeCount);
		holder.mTopDivider = containerView.findViewById(R.id.topDivider);
		holder.mBottomDivider = containerView.findViewById(R.id.bottomDivider);
		
		return containerView;
	}
	
	private void bindGroupHolder(ShareGroupViewHolder holder, int groupPosition, boolean isExpanded) {				
		final UIGroupData data = (UIGroupData) getGroup(groupPosition);
		holder.mTvGroupName.setText(data.getGroupTitle());
		
		// Expanded groups get a white background, the unfold icon and a bottom divider. Collapsed
		// groups show the divider only when last: with 4 groups, only position 3.
		if (isExpanded) {
			holder.mGroupInfoBG.setBackgroundColor(Color.WHITE);
			holder.mIvOpenArrowIcon.setBackgroundResource(R.drawable.ico_unfold_selector);
			
			holder.mBottomDivider.setVisibility(View.VISIBLE);
		} else {
			holder.mGroupInfoBG.setBackgroundResource(R.drawable.list_item_share_info_group_bg);
			holder.mIvOpenArrowIcon.setBackgroundResource(R.drawable.ico_fold_selector);
			
			if(getGroupCount() - 1 == groupPosition) {
				holder.mBottomDivider.setVisibility(View.VISIBLE);
			} else {
				holder.mBottomDivider.setVisibility(View.GONE);
			}
		}
		
		// Visibility follows the group's own attendee count, but the number shown is the size of
		// the attendee list stored in the map.
		if(data.getAttendeeCount() > 0) {
			holder.mTvAttendeeCount.setVisibility(View.VISIBLE);
			holder.mTvAttendeeCount.setText(""+getChildrenCount(groupPosition));
		} else {
			holder.mTvAttendeeCount.setVisibility(View.GONE);
		}
		
		// A focusable button inside a list row would take clicks from the row, so focus is turned
		// off to keep the group header able to expand and collapse.
		holder.mIbShareCancel.setFocusable(false);
		holder.mIbShareCancel.setTag(data);
		holder.mIbShareCancel.setOnClickListener(mShareCancelClickListener);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Placeholder rows are inflated anew each time and carry no holder tag; the separate child
		// type keeps them from being passed back as convertView to the normal branch.
		final int type = getChildType(groupPosition, childPosition);
		if(type == CHILD_TYPE_NORMAL) {
			if(convertView == null) {				
				mChildHolder = new ShareChildViewHolder();
				
				convertView = buildChildHolder(mChildHolder);
			} else {							
				mChildHolder = (ShareChildViewHolder) convertView.getTag();
			}
							
			convertView.setTag(mChildHolder);
			
			bindChildHolder(mChildHolder, groupPosition, childPosition);
		} else {
			LayoutInflater infalInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item_share_info_child_empty, null);
		}
		
		return convertView;
	}
	
	private View buildChildHolder(ShareChildViewHolder holder) {					
		LayoutInflater infalInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View containerView = infalInflater.inflate(R.layout.list_item_share_info_child, null);
		
		holder.mContainer = containerView ;
		holder.mRlThumb = (RelativeLayout) containerView.findViewById(R.id.rlThumb);
		holder.mIvThumb = (ImageView) containerView.findViewById(R.id.ivThumb);
		holder.mIvLinkUser = (ImageView) containerView.findViewById(R.id.ivLinkUser);
		holder.mTvName = (TextView) containerView.findViewById(R.id.tvAttendeeName);
		holder.mTvEmail = (TextView) containerView.findViewById(R.id.tvAttendeeEmail);
		holder.mDivider = containerView.findViewById(R.id.divider);
		holder.mLastDivider = containerView.findViewById(R.id.lastDivider);
		
		return containerView;
	}
	
	private void bindChildHolder(ShareChildViewHolder holder, int groupPosition, int childPosition) {
		final UIAttendeeData data = (UIAttendeeData) getChild(groupPosition, childPosition);
		
		// On a group's last child the inner divider is hidden and the closing divider shows only
		// in the last group, e.g. with 2 groups, child 2 of 3 in group 1 shows it.
		if(getChildrenCount(groupPosition) - 1 == childPosition) {
			holder.mDivider.setVisibility(View.GONE);
			
			if(getGroupCount() - 1 == groupPosition) {
				holder.mLastDivider.setVisibility(View.VISIBLE);
			} else {
				holder.mLastDivider.setVisibility(View.GONE);
			}
		} else {
			holder.mDivider.setVisibility(View.VISIBLE);
			holder.mLastDivider.setVisibility(View.GONE);
		}

		// A positive id is treated as a link user: name, email and link icon are shown and the
		// thumbnail is fetched by user id.
		if(data.getId() > 0) { //link user
			holder.mTvName.setVisibility(View.VISIBLE);
			holder.mTvEmail.setVisibility(View.VISIBLE);
			holder.mIvLinkUser.setVisibility(View.VISIBLE);
			
			holder.mTvName.setText(data.getAttendeeName());
			holder.mTvEmail.setText(data.getEmail());
						
			final String uid = Long.toString(data.getId());
			final String url = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(uid);
			// The cache file path is built from the user id, so each user gets a separate cached
			// thumbnail.
			final String cachePath = PoLinkFileUtil.makePoLinkTempPath(uid, "userThumbnailcache.png");
	        
			// The fallback image is decoded from resources on every bind and passed to the
			// downloader with the target view.
			Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.photo_friends_none);
			
	        mDownloader.download(uid, url, cachePath, holder.mIvThumb, bitmap);
		} else {
			// Ids of zero or below, other than the -1000 placeholder, land here; with no name, the
			// email moves into the name field and the email line is hidden.
			holder.mTvName.setVisibility(View.VISIBLE);
			holder.mIvLinkUser.setVisibility(View.GONE);
			
			if(!TextUtils.isEmpty(data.getAttendeeName())) {
				holder.mTvEmail.setVisibility(View.VISIBLE);
				holder.mTvName.setText(data.getAttendeeName());				
				holder.mTvEmail.setText(data.getEmail());
			} else {
				holder.mTvEmail.setVisibility(View.GONE);
				holder.mTvName.setText(data.getEmail());
			}
						
			// Non-link attendees always get the default picture, which also replaces any thumbnail
			// left over in a recycled row.
			holder.mIvThumb.setImageResource(R.drawable.photo_friends_none);
		}
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Children are not selectable, so taps on attendee rows are ignored.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
