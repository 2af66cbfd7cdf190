/*
 * Backs a chat list with one row per message, in five row layouts. getItemViewType picks a layout
 * for each item: system messages versus chat messages, share-creation system messages versus
 * others, and whether the editor or actor id equals the owner id given to setOwnerId. getView then
 * sends the row to a matching get/build/bind trio. Each get method reuses a recycled row through
 * the holder stored in its tag, or inflates a new one. Rows tag their tappable views with the
 * item, and three shared listeners read that tag and forward it to the OnMessageClickListener.
 * setOwnerId must be called before rows are drawn, because it decides which rows use the owner
 * layouts.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.filemanager.FmFileIcon;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.polink.message.TMessageInfo;
import com.privenex.filemanager.polink.message.UIMessageData;
import com.privenex.filemanager.polink.message.UISystemMessageData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.util.ImageDownloader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FmtMessageAdapter extends ArrayAdapter<UIMessageData> {

	/**
	 * ListView needs view type ids from 0 to getViewTypeCount() - 1. These ids cover 0 to 4 and
	 * VIEW_TYPE_COUNT is 5, so a new type also needs a larger count.
	 */
	private static final int VIEW_TYPE_SYSTEM_MESSSAGE = 0;
	private static final int VIEW_TYPE_DEFAULT_MESSAGE = 1;
	private static final int VIEW_TYPE_DEFAULT_SHARE_MESSAGE = 3;
	private static final int VIEW_TYPE_OWNER_SHARE_MESSAGE = 4;
	private static final int VIEW_TYPE_OWNER_MESSAGE = 2;
	private static final int VIEW_TYPE_COUNT = 5;

	/**
	 * Each getView call overwrites these fields with the holder just built or reused. They are
	 * scratch slots, not state for any one row.
	 */
	private DefaultMessageViewHolder mMessageViewHolder;
	private SystemMessageViewHolder mSystemMessageViewHolder;
	private OwnerMessageViewHolder mOwnerMessageViewHolder;

	private DefaultMessageShareViewHolder mMessageShareViewHolder;
	private OwnerShareMessageViewHolder mOwnerShareMessageViewHolder;

	private ImageDownloader mDownloader;
	/**
	 * While this is null, no id equals it, so every chat row and every share row uses the
	 * non-owner layout.
	 */
	private String mOwnerId;
	private OnMessageClickListener mListener;

	public FmtMessageAdapter(Context context, int resource, ArrayList<UIMessageData> objects) {
		super(context, resource, objects);
		// A single downloader loads the avatar for every row that shows one.
		mDownloader = new ImageDownloader();
	}

	public void setOwnerId(String ownerId) {
		mOwnerId = ownerId;
	}

	public void setOnMessageClickListener(OnMessageClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public int getItemViewType(int position) {
		// Rule for choosing a layout. Take owner "u1". A share-creation system message whose actor
		// is "u1" gets 4, and one with any other actor gets 3. Any other system message gets 0. A
		// chat message edited by "u1" gets 2, and one with a null or different editor gets 1.
		UIMessageData item = getItem(position);
		String editorId = item.getEditorId();

		// type 2: system message, system message type 3: file sharing
		if(item.getType() == UIMessageData.TYPE_SYSTEM_MESSAGE) {
			// Share-creation items are cast to UISystemMessageData, so items of that system type
			// must be instances of that class.
			if(item.getSystemMessageType() == UIMessageData.SYSTEM_MESSAGE_TYPE_CREATE_SHARE) {
				String actorId = ((UISystemMessageData)item).getActorId();
				if(actorId != null && actorId.equals(mOwnerId))
					return VIEW_TYPE_OWNER_SHARE_MESSAGE;
				else
					return VIEW_TYPE_DEFAULT_SHARE_MESSAGE;
			} else
				return VIEW_TYPE_SYSTEM_MESSSAGE;
		}
		if(editorId != null && editorId.equals(mOwnerId))
			return VIEW_TYPE_OWNER_MESSAGE;
		else
			return VIEW_TYPE_DEFAULT_MESSAGE;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * Returning false means the list itself never selects or clicks a row. Taps reach the listener
	 * only through the inner views that each bind method wires up.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * ListView hands back a convertView only from the same view type, so each get method can cast
	 * its tag to the holder class it created.
	 */
	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		int viewTypeId = getItemViewType(position);
		if (viewTypeId == VIEW_TYPE_SYSTEM_MESSSAGE) {
			return getSystemMessageView(position, convertView, parent);
		} else if (viewTypeId == VIEW_TYPE_OWNER_MESSAGE) {
			return getOwnerMessageView(position, convertView, parent);
		} else if (viewTypeId == VIEW_TYPE_OWNER_SHARE_MESSAGE) {
			return getOwnerShareMessageView(position, convertView, parent);
		} else if (viewTypeId == VIEW_TYPE_DEFAULT_SHARE_MESSAGE) {
			return getShareMessageView(position, convertView, parent);
		} else {
			return getMessageView(position, convertView, parent);
		}
	}

	/**
	 * A null convertView is inflated and its holder filled; otherwise the holder is taken from the
	 * tag. Binding then overwrites every field the row shows.
	 */
	private View getSystemMessageView (int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			mSystemMessageViewHolder = new SystemMessageViewHolder();
			convertView = buildSystemMessageHolder(mSystemMessageViewHolder);
		} else {
			mSystemMessageViewHolder = (SystemMessageViewHolder)convertView.getTag();
		}
		convertView.setTag(mSystemMessageViewHolder);

		bindSystemMessageHolder(mSystemMessageViewHolder, position);
		return convertView;
	}

	public class SystemMessageViewHolder {

		View mView;
		TextView mTvMessage;

	}

	private View buildSystemMessageHolder (SystemMessageViewHolder holder) {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, which drops the layout params of its root. The
		// AbsListView params set below make the row fill the list width and wrap its height.
		View view = inflater.inflate(R.layout.chat_system_message, null);

		holder.mView = view;

		holder.mTvMessage = (TextView)view.findViewById(R.id.tv_chat_system);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * System rows show only their text and get no click handling.
	 */
	private void bindSystemMessageHolder (SystemMessageViewHolder holder, int position) {
		UIMessageData item = getItem(position);
		holder.mTvMessage.setText(item.getMessage());
	}

	private View getMessageView (int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			mMessageViewHolder = new DefaultMessageViewHolder();
			convertView = buildMessageHolder(mMessageViewHolder);
		} else {
			mMessageViewHolder = (DefaultMessageViewHolder)convertView.getTag();
		}
		convertView.setTag(mMessageViewHolder);

		bindMessageHolder(mMessageViewHolder, position);
		return convertView;
	}

	public class DefaultMessageViewHolder {

		View mView;
		RelativeLayout mRlMessageContainer;
		TextView mTvMessage;
		TextView mTvTime;
		TextView mTvUserName;
		ImageView mIvThumb;

	}

	private View buildMessageHolder (DefaultMessageViewHolder holder) {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.chat_talk_message, null);

		holder.mView = view;

		holder.mRlMessageContainer = (RelativeLayout)view.findViewById(R.id.rlMessageContainer);
		holder.mIvThumb = (ImageView)view.findViewById(R.id.ivThumb);
		holder.mTvUserName = (TextView)view.findViewById(R.id.tvUserName);
		holder.mTvMessage = (TextView)view.findViewById(R.id.tvMessage);
		holder.mTvTime = (TextView)view.findViewById(R.id.tvTime);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * All three listeners take the item from the clicked view's tag. Any view they are attached to
	 * must therefore carry the UIMessageData as its tag.
	 */
	private View.OnClickListener mMessageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mListener != null) {
				UIMessageData data = (UIMessageData)v.getTag();
				mListener.onMessageClick(data);
			}
		}
	};

	/**
	 * The long press is consumed (true) only when a listener is set. Otherwise false lets normal
	 * click handling go on.
	 */
	private View.OnLongClickListener mMessageLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if(mListener != null) {
				UIMessageData data = (UIMessageData)v.getTag();
				mListener.onMessageLongClick(data);
				return true;
			}
			return false;
		}
	};

	private View.OnClickListener mMessageResendClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mListener != null) {
				UIMessageData data = (UIMessageData)v.getTag();
				mListener.onMessageResendClick(data);
			}
		}
	};

	/**
	 * In rows from other users, the whole container takes taps and long presses.
	 */
	private void bindMessageHolder (DefaultMessageViewHolder holder, int position) {
		UIMessageData item = getItem(position);

		holder.mRlMessageContainer.setTag(item);
		holder.mRlMessageContainer.setOnClickListener(mMessageClickListener);
		holder.mRlMessageContainer.setOnLongClickListener(mMessageLongClickListener);

		holder.mTvUserName.setText(item.getEditorName());

		String editorId = item.getEditorId();
		// With an editor id, the downloader gets the user's thumbnail URL, a cache path under that
		// id with a fixed file name, and a placeholder bitmap to use. The placeholder is decoded
		// again on every bind.
		if(!TextUtils.isEmpty(editorId)) {
			Bitmap defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.photo_friends_none);
			String url = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(editorId);
			String localPath = PoLinkFileUtil.makePoLinkTempPath(editorId, "userThumbnailcache.png");
			mDownloader.download(editorId, url, localPath, holder.mIvThumb, defaultBitmap);
		} else {
			// With no editor id, the placeholder is set directly. This also clears an avatar left
			// over from a recycled row.
			holder.mIvThumb.setImageResource(R.drawable.photo_friends_none);
		}

		holder.mTvMessage.setText(item.getMessage());
		// The item time is treated as seconds and turned into milliseconds for Date. The long
		// literal keeps the multiplication in long arithmetic, so 1,500,000,000 times 1000 does
		// not overflow as it would in int.
		holder.mTvTime.setText(convertLastUpdateTime(item.getTime() * 1000L));

	}

	private View getOwnerMessageView (int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			mOwnerMessageViewHolder = new OwnerMessageViewHolder();
			convertView = buildOwnerMessageHolder(mOwnerMessageViewHolder);
		} else {
			mOwnerMessageViewHolder = (OwnerMessageViewHolder)convertView.getTag();
		}
		convertView.setTag(mOwnerMessageViewHolder);

		bindOwnerMessageHolder(mOwnerMessageViewHolder, position);
		return convertView;
	}

	public class OwnerMessageViewHolder {

		View mView;
		RelativeLayout mRlMessageContainer;
		TextView mTvMessage;
		TextView mTvTime;
		ImageView mIvStatus;
		ImageButton mIbResend;

	}

	private View buildOwnerMessageHolder (OwnerMessageViewHolder holder) {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.chat_owner_talk_message, null);

		holder.mView = view;

		holder.mRlMessageContainer = (RelativeLayout)view.findViewById(R.id.rlMessageContainer);
		holder.mIbResend = (ImageButton)view.findViewById(R.id.ibResend);
		holder.mTvMessage = (TextView)view.findViewById(R.id.tvMessage);
		holder.mTvTime = (TextView)view.findViewById(R.id.tvTime);
		holder.mIvStatus = (ImageView)view.findViewById(R.id.IvMessageStatus);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		return view;
	}

	private void bindOwnerMessageHolder (OwnerMessageViewHolder holder, int position) {
		UIMessageData item = getItem(position);

		// In owner rows, only the message text gets the listeners, so taps elsewhere in the bubble
		// do nothing. The container is tagged but has no listener.
		holder.mRlMessageContainer.setTag(item);
		holder.mTvMessage.setTag(item);
		holder.mTvMessage.setOnClickListener(mMessageClickListener);
		holder.mTvMessage.setOnLongClickListener(mMessageLongClickListener);

		holder.mTvMessage.setText(item.getMessage());
		holder.mTvTime.setText(convertLastUpdateTime(item.getTime() * 1000L));

		// The resend button is made non-focusable and re-tagged on every bind, so a tap resends
		// the item now shown.
		holder.mIbResend.setFocusable(false);
		holder.mIbResend.setTag(item);
		// REQUEST shows the send icon and hides resend, FAIL hides the icon and shows resend, and
		// any other status hides both. Every branch sets both visibilities, so a recycled row
		// keeps no state from its previous item.
		if(item.getMessageStatus() == TMessageInfo.MESSAGE_STATUS.REQUEST) {
			holder.mIvStatus.setVisibility(View.VISIBLE);
			holder.mIvStatus.setImageResource(R.drawable.ico_send);
			holder.mIbResend.setVisibility(View.GONE);
		} else if(item.getMessageStatus() == TMessageInfo.MESSAGE_STATUS.FAIL) {
			holder.mIvStatus.setVisibility(View.GONE);
			holder.mIbResend.setVisibility(View.VISIBLE);
			// The resend listener is attached only in the FAIL branch. On other statuses the
			// button is GONE, so a listener left from a recycled row cannot be tapped.
			holder.mIbResend.setOnClickListener(mMessageResendClickListener);
		} else {
			holder.mIvStatus.setVisibility(View.GONE);
			holder.mIbResend.setVisibility(View.GONE);
		}

	}

	private View getOwnerShareMessageView (int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			mOwnerShareMessageViewHolder = new OwnerShareMessageViewHolder();
			convertView = buildOwnerShareMessageHolder(mOwnerShareMessageViewHolder);
		} else {
			mOwnerShareMessageViewHolder = (OwnerShareMessageViewHolder)convertView.getTag();
		}
		convertView.setTag(mOwnerShareMessageViewHolder);

		bindOwnerShareMessageHolder(mOwnerShareMessageViewHolder, position);
		return convertView;
	}

	public class OwnerShareMessageViewHolder {

		View mView;
		RelativeLayout mRlMessageContainer;
		TextView mTvFileName;
		TextView mTvTime;
		ImageView mIvShareIcon;
		ImageView mIvShareStatus;

	}

	private View buildOwnerShareMessageHolder (OwnerShareMessageViewHolder holder) {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.chat_owner_share_message, null);

		holder.mView = view;

		holder.mRlMessageContainer = (RelativeLayout)view.findViewById(R.id.rlMessageContainer);
		holder.mIvShareIcon = (ImageView)view.findViewById(R.id.ivShareIcon);
		holder.mIvShareStatus = (ImageView)view.findViewById(R.id.ivShareStatus);
		holder.mTvFileName = (TextView)view.findViewById(R.id.tvMessage);
		holder.mTvTime = (TextView)view.findViewById(R.id.tvTime);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		return view;
	}

	private void bindOwnerShareMessageHolder (OwnerShareMessageViewHolder holder, int position) {
		// A canceled share dims the whole bubble to 0.3 alpha and sets null listeners, so it
		// ignores taps. A live share restores full alpha and the listeners. Both states are set
		// every time because rows are recycled.
		UISystemMessageData item = (UISystemMessageData)getItem(position);

		holder.mRlMessageContainer.setAlpha(item.getShareCanceled() == true ? 0.3f : 1.0f);
		holder.mRlMessageContainer.setTag(item);
		holder.mRlMessageContainer.setOnClickListener(item.getShareCanceled() == true ? null : mMessageClickListener);
		holder.mRlMessageContainer.setOnLongClickListener(item.getShareCanceled() == true ? null : mMessageLongClickListener);

		// The displayed name has its format extension removed by removePoFormatExtension. The icon
		// is still chosen from the extension of the raw file name.
		holder.mTvFileName.setText(PoLinkConvertUtils.removePoFormatExtension(item.getFileName()));
		holder.mTvTime.setText(convertLastUpdateTime(item.getTime() * 1000L));

		// The share status icon is hidden in every case.
		holder.mIvShareStatus.setVisibility(View.GONE);

		String extension = FmFileUtil.getFileExtString(item.getFileName());
		// If no extension is found, the type icon is hidden and no placeholder is shown.
		if(extension != null) {
			holder.mIvShareIcon.setImageResource(FmFileIcon.getFileResID(extension));
			holder.mIvShareIcon.setVisibility(View.VISIBLE);
		} else {
			holder.mIvShareIcon.setVisibility(View.GONE);
		}

	}

	private View getShareMessageView (int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			mMessageShareViewHolder = new DefaultMessageShareViewHolder();
			convertView = buildShareMessageHolder(mMessageShareViewHolder);
		} else {
			mMessageShareViewHolder = (DefaultMessageShareViewHolder)convertView.getTag();
		}
		convertView.setTag(mMessageShareViewHolder);

		bindShareMessageHolder(mMessageShareViewHolder, position);
		return convertView;
	}

	public class DefaultMessageShareViewHolder {

		View mView;
		RelativeLayout mRlMessageContainer;
		RelativeLayout mRlShareMessage;
		TextView mTvUserName;
		TextView mTvFileName;
		TextView mTvTime;
		ImageView mIvThumb;
		ImageView mIvShareIcon;
		ImageView mIvShareStatus;

	}

	private View buildShareMessageHolder (DefaultMessageShareViewHolder holder) {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.chat_share_message, null);

		holder.mView = view;

		holder.mRlMessageContainer = (RelativeLayout)view.findViewById(R.id.rlMessageContainer);
		holder.mRlShareMessage = (RelativeLayout)view.findViewById(R.id.rlShareMessage);
		holder.mIvThumb = (ImageView)view.findViewById(R.id.ivThumb);
		holder.mIvShareIcon = (ImageView)view.findViewById(R.id.ivShareIcon);
		holder.mIvShareStatus = (ImageView)view.findViewById(R.id.ivShareStatus);
		holder.mTvUserName = (TextView)view.findViewById(R.id.tvUserName);
		holder.mTvFileName = (TextView)view.findViewById(R.id.tvMessage);
		holder.mTvTime = (TextView)view.findViewById(R.id.tvTime);

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		return view;
	}

	private void bindShareMessageHolder (DefaultMessageShareViewHolder holder, int position) {
		// Only the inner share block is dimmed when canceled, so the sender's name and avatar stay
		// fully opaque. Taps are still enabled or blocked on the outer container.
		UISystemMessageData item = (UISystemMessageData)getItem(position);

		holder.mRlShareMessage.setAlpha(item.getShareCanceled() == true ? 0.3f : 1.0f);
		holder.mRlMessageContainer.setTag(item);
		holder.mRlMessageContainer.setOnClickListener(item.getShareCanceled() == true ? null : mMessageClickListener);
		holder.mRlMessageContainer.setOnLongClickListener(item.getShareCanceled() == true ? null : mMessageLongClickListener);

		holder.mTvUserName.setText(item.getActorName());
		holder.mTvTime.setText(convertLastUpdateTime(item.getTime() * 1000L));
		holder.mTvFileName.setText(PoLinkConvertUtils.removePoFormatExtension(item.getFileName()));

		// The actor's avatar is loaded the same way as in default message rows, with the actor id
		// as key and cache folder.
		String actorId = item.getActorId();
		if(!TextUtils.isEmpty(actorId)) {
			Bitmap defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.photo_friends_none);
			String url = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(actorId);
			String localPath = PoLinkFileUtil.makePoLinkTempPath(actorId, "userThumbnailcache.png");
			mDownloader.download(actorId, url, localPath, holder.mIvThumb, defaultBitmap);
		} else {
			holder.mIvThumb.setImageResource(R.drawable.photo_friends_none);
		}

		holder.mIvShareStatus.setVisibility(View.GONE);
		String extension = FmFileUtil.getFileExtString(item.getFileName());
		if(extension != null) {
			holder.mIvShareIcon.setImageResource(FmFileIcon.getFileResID(extension));
			holder.mIvShareIcon.setVisibility(View.VISIBLE);
		} else {
			holder.mIvShareIcon.setVisibility(View.GONE);
		}

	}

	/**
	 * Each callback gets the UIMessageData that was set as the tapped view's tag during binding.
	 */
	public interface OnMessageClickListener {
		void onMessageClick(UIMessageData messageData);
		void onMessageLongClick(UIMessageData messageData);
		void onMessageResendClick(UIMessageData messageData);
	}

	/**
	 * The time is formatted as the device's locale date and time, joined by one space. Both
	 * formatters are fetched from the context on every call, so they follow changes to the system
	 * settings.
	 */
	private String convertLastUpdateTime(long time) {
		java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
		java.text.DateFormat timeFormat =  android.text.format.DateFormat.getTimeFormat(getContext());
		Date date = new Date(time);
		String result = dateFormat.format(date)+ " " + timeFormat.format(date);
		return result;
	}

}
