/*
 * Feeds a list of UIHistory notices to an Android list. Each row is inflated from the given
 * layout, and its views are captured in a NoticeListItemHolder. The inner binder fills in the
 * notice sentence and a locale-formatted timestamp. The outer bindHolder then picks the row
 * background from the read flag and the avatar from the history type and user, downloading user
 * thumbnails through one shared ImageDownloader. The binder turns each history type into a
 * localized sentence from string resources, picking single or "and N others" forms by attendee
 * count and by whether the signed-in user owns the file. Sentences over 60 characters are
 * shortened by cutting the middle out of the file name and then out of user names.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.polink.cowork.UIHistory;
import com.privenex.filemanager.polink.cowork.UIUser;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.office.link.R;
import com.privenex.util.ImageDownloader;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class FmtNoticeListAdapter extends ArrayAdapter<UIHistory> {

	/**
	 * Layout resource inflated for every row; it must contain llItem, ivThumb, ivFrame,
	 * tvLastUpdateTime, tvWorkDesc and tvInDetail of the cast types, since buildHolder casts each
	 * lookup.
	 */
	private int mLayoutId;
	/**
	 * Character budget for a built notice sentence; each shortening step runs only while the
	 * sentence is longer than this.
	 */
	private static final int MAX_COMMENT_LENGTH = 60;
	private static final int MIN_COMMENT_LENGTH = 8;
	/**
	 * Together with MIN_FILE_NAME_LENGTH, a floor for shortening: a name is cut only when longer
	 * than 8, and never to a target below 8, so the shortest cut result is 2 + 3 + 2 = 7
	 * characters.
	 */
	private static final int MIN_USER_NAME_LENGTH = 8;
	private static final int MIN_FILE_NAME_LENGTH = 8;
	/**
	 * Marks the cut in the middle of a shortened name; its length is subtracted before the rest is
	 * split into two halves.
	 */
	private static final String ELLIPSIS = "...";

	// Thumbnail.png ImageDownLoader
	private ImageDownloader mDownLoader = new ImageDownloader();

	/**
	 * Bundles one row's views so the binder and the thumbnail code write to them without repeated
	 * lookups; it is also stored as the row's tag.
	 */
	public class NoticeListItemHolder {
		public LinearLayout mLlItem;
		public ImageView mIvThumb;
		public TextView mTvWorkDesc;
		public TextView mTvLastUpdateTime;
		public TextView mTvInDetail;
		public View mView;
		
		/**
		 * Frame shown only over downloaded user thumbnails and hidden over the static placeholder
		 * images.
		 */
		public ImageView mIvFrame;
	}

	public FmtNoticeListAdapter( @NonNull Context context, @SuppressWarnings("SameParameterValue") @LayoutRes int layoutId, @NonNull List<UIHistory> objects) {
		super(context, layoutId, objects);

		mLayoutId = layoutId;
		// The binder is an inner class, so its getContext() calls reach this adapter's context.
		mBinder = new NoticeListItemHolderBinder(context);
	}

	@Override
	public UIHistory getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row and holder are built on every call and convertView is not consulted, so each
		// bind starts from freshly inflated views.
		NoticeListItemHolder holder = new NoticeListItemHolder();
		View view = buildHolder(holder);
		view.setTag(holder);

		// Text is bound before the background and thumbnail; all three read the same UIHistory at
		// this position.
		bindHolder(holder, position);
		return view;
	}

	@NonNull
	private View buildHolder(@NonNull NoticeListItemHolder holder) {
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the inflated view is not attached here and gets no parent layout params
		// from the XML root.
		final View view = inflater.inflate(mLayoutId, null);

		holder.mLlItem = (LinearLayout) view.findViewById(R.id.llItem);
		holder.mIvThumb = (ImageView) view.findViewById(R.id.ivThumb);
		holder.mIvFrame = (ImageView) view.findViewById(R.id.ivFrame);
		holder.mTvLastUpdateTime = (TextView) view.findViewById(R.id.tvLastUpdateTime);
		holder.mTvWorkDesc = (TextView) view.findViewById(R.id.tvWorkDesc);
		holder.mTvInDetail = (TextView) view.findViewById(R.id.tvInDetail);
		holder.mView = view;

		return view;
	}

	private void bindHolder(NoticeListItemHolder holder, int position) {
		UIHistory history = getItem(position);

		mBinder.bindHolder(holder, history);

		// Read notices get the selected drawable and unread ones the default drawable.
		if(history.getReadNotice()) {
			holder.mLlItem.setBackgroundResource(R.drawable.message_notice_list_item_selected);
		}
		else {
			holder.mLlItem.setBackgroundResource(R.drawable.message_notice_list_item_default);
		}

        // 썸네일 처리
		if( history.getType().equals("REQUESTRESHARE") ){
            // Reshare requests are checked first, so they always get a downloaded thumbnail, even
            // for users the next branch would give a static image. The placeholder is the
            // single-person picture only when exactly one attendee is listed; otherwise, zero
            // included, it is the group picture.
            Bitmap defaultBitmap;
            if( history.getAttendanceCount() == 1 ) {
                defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.photo_friends_none);
            }else{
                defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.photo_friends_group_none);
            }
            // The thumbnail URL and a per-user cache path ending in userThumbnailcache.png are
            // both derived from the user id, which is also passed as the download key.
            String id = history.getUser().getId();
            String url = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(id);
            String path = PoLinkFileUtil.makePoLinkTempPath(id, "userThumbnailcache.png");
            mDownLoader.download(id,  url, path, holder.mIvThumb, defaultBitmap);

            holder.mIvFrame.setVisibility(View.VISIBLE);
        }
		else if(!history.getUser().isPolarisUser()){
			holder.mIvThumb.setImageResource(R.drawable.photo_friends_none);
			holder.mIvFrame.setVisibility(View.GONE);
		}
		else if( history.getType().equals("ENDVMEMOCONVERT") ){
			holder.mIvThumb.setImageResource(R.drawable.photo_vm);
			holder.mIvFrame.setVisibility(View.GONE);
		}
		else {
			// 폴라리스유저
			Bitmap defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.photo_friends_none);

			// Same download as the reshare branch, but always with the single-person placeholder.
			String id = history.getUser().getId();
			String url = PoLinkHttpInterface.getInstance().IHttpUserThumbnailDownloadUrl(id);
			String path = PoLinkFileUtil.makePoLinkTempPath(id, "userThumbnailcache.png");
			mDownLoader.download(id,  url, path, holder.mIvThumb, defaultBitmap);

			holder.mIvFrame.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Built in the constructor and used by bindHolder to fill the three text views.
	 */
	private NoticeListItemHolderBinder mBinder;
	/**
	 * Turns a UIHistory into the row texts; as an inner class it reads resources through the
	 * adapter's getContext().
	 */
	public class NoticeListItemHolderBinder {

		protected Context mContext;

		public NoticeListItemHolderBinder(@NonNull Context context) {
			mContext = context;
		}

		@NonNull
		private String getShortString(String origin, int length) {
			// Keeps halfLen characters from each end around the ellipsis, so the result is length
			// characters, or length - 1 when length - 3 is odd. Example: a 20-character name with
			// length 12 gives halfLen 4 and "abcd...qrst", 11 characters. Callers pass a length
			// below origin.length(), which keeps both substrings in range.
			int halfLen = (length - ELLIPSIS.length()) / 2;

			String front = origin.substring(0, halfLen);
			String back = origin.substring(origin.length() - halfLen);
			String shortStr = front.concat(ELLIPSIS).concat(back);

			return shortStr;
		}

		public void bindHolder(@NonNull NoticeListItemHolder holder, @NonNull UIHistory history) {
			holder.mTvWorkDesc.setText(getNoticeString(history));
			// getTime() is in seconds; multiplying by the long literal 1000L yields milliseconds
			// for Date as a long product that cannot overflow int.
			holder.mTvLastUpdateTime.setText(convertLastUpdateTime(history.getTime() * 1000L));
			// getInDetailString returns null for every history, so the detail view always receives
			// null here.
			holder.mTvInDetail.setText(getInDetailString(history));
		}

		@NonNull
		private String convertLastUpdateTime( long time ) {
			// 시간 하나로 만들기
			DateFormat df = android.text.format.DateFormat.getDateFormat(getContext());
			// Both formats follow the device locale, and the time format also follows its
			// 12/24-hour setting; the result is date, a space, then time from the same Date.
			DateFormat tf = android.text.format.DateFormat.getTimeFormat(getContext());
			Date date = new Date(time);

			return df.format(date) + " " + tf.format(date);
		}

		@Nullable
		private String getNoticeString(@NonNull UIHistory history) {
			String res = null;

			// Types not listed below leave res null, so the description text gets null; a null
			// type would throw NullPointerException at the switch.
			String type = history.getType();
			switch ( type ){
				// CREATE falls through to the same attendee-added sentence.
				case "ADDATTENDEE":
				case "CREATE":
					res = getAddAttendeeString(history);
					break;

				case "MODIFYAUTHORITY":
					res = getModifyAuthorityString(history);
					break;

				case "DELETEATTENDEE":
					res = getDeleteAttendeeString(history);
					break;

				case "REQUESTRESHARE":
					res = getRequestReshareString(history);
					break;

				case "ADDCOMMENT":
					res = getAddCommentString(history);
					break;

				case "ACHIEVEVIEWCOUNT":
					res = getAchieveViewCountString(history);
					break;

				case "CREATETEAMFOLDER":
					res = getCreateTeamFolderString(history);
					break;

				case "ENDPDFCONVERT":
					res = getEndPdfConvertString(history);
					break;

				case "ENDVMEMOCONVERT":
					res = getCompleteConvertVoiceMemo(history);
					break;

				// Payment notices use getMessage() as given, with no shortening.
				case "PAYMENT_INGRACEPERIOD":
				case "PAYMENT_SUCCESS_INGRACEPERIOD":
				case "PAYMENT_FAIL_INGRACEPERIOD":
				case "PAYMENT_SUBSCRIPTION_EXPIRE":
					res = history.getMessage();
					break;
			}	// end switch

			return res;
		}

		@Nullable
		private String getInDetailString(@NonNull UIHistory history) {
			return null;
		}

		// 변환 완료 후 메시지
		private String getEndPdfConvertString(UIHistory history) {
			String noticeString = "";

			// Any result other than exactly "SUCCESS" picks the failure sentence; the extension is
			// first mapped to a display format name by pdfExtToFormat.
			String result = history.getPdfConvertInfo().getResult();
			String fileName = history.getFileInfo().getName();
			String ext = history.getPdfConvertInfo().getExt();
			ext = PoLinkConvertUtils.pdfExtToFormat(getContext(), ext);

			if(result.equals("SUCCESS")) {
				noticeString = getContext().getResources().getString(R.string.noticeCompletePDFtoOffice, fileName,ext);
			}else {
				noticeString = getContext().getResources().getString(R.string.noticeCompletePDFtoOfficeFailed, fileName,ext);
			}

			return noticeString;
		}

		// 활동룸 생성
		private String getCreateTeamFolderString(UIHistory history) {
			// The file info name serves as the room name, followed by a space and the fixed
			// resource text.
			String roomName = history.getFileInfo().getName();
			String msg = " " + getContext().getString(R.string.noticeCreateTeamFolder);

			return roomName + msg;
		}

		// 보이스 메모
		private String getCompleteConvertVoiceMemo(UIHistory history) {
			// Formats with String.format in the default locale, filling in the file name without
			// its extension.
			return String.format(getContext().getString(R.string.voice_memo_alram_msg), FmFileUtil.getFilenameWithoutExt(history.getFileInfo().getName()));
		}

		// 파일명
		private String getFileName(@NonNull UIHistory history) {
			String fileName = history.getFileInfo().getName();
			fileName = PoLinkConvertUtils.removePoFormatExtension(fileName);		// remove .po extension

			return fileName;
		}

		// 사용자 이름
		private String getDisplayName(@NonNull UIHistory history) {
			// Falls back to the email when the name is null, empty or whitespace only; the email
			// itself is not checked.
			String displayName = history.getUser().getName();
			if (displayName == null || displayName.trim().isEmpty()) {
				displayName = history.getUser().getEmail();
			}

			return displayName;
		}

		// 첨석자 명
		private String getFirstAttendeeName(@NonNull UIHistory history) {
			// Returns an empty string when there are no attendees; otherwise the first attendee's
			// name, with the same email fallback as getDisplayName.
			String firstAttendee = "";

			if (history.getAttendanceCount() > 0) {
				firstAttendee = history.getAttendance(0).getName();
				if (firstAttendee == null || firstAttendee.trim().isEmpty()) {
					firstAttendee = history.getAttendance(0).getEmail();
				}
			}

			return firstAttendee;
		}

		/**
		 * address stays null when the signed-in user owns the file but no attendees are listed.
		 */
		private String getAddAttendeeString(@NonNull UIHistory history) {
			String address = null;

			final String displayName = getDisplayName(history);
			String fileName = getFileName(history);

			// Ownership is decided by comparing the file's owner id with the signed-in user id;
			// equals is called on the owner id, so that value must not be null.
			if (history.getFileInfo().getOwnerId().equals(PoLinkUserInfo.getInstance().getUserData().userId)) {
				String firstAttendee = getFirstAttendeeName(history);

				// Owner일 때
				if (history.getAttendanceCount() == 1) {
					//  XXX님에 초대되었습니다.
					address = getContext().getString(R.string.noticeAddAttendeeToOwner, fileName, firstAttendee);
				}
				else if (history.getAttendanceCount() > 1) {
					//  XXX님 외 N명에게 초대되었습니다.
					address = getContext().getString(R.string.noticeAddAttendeeToOwnerN, fileName, firstAttendee, history.getAttendanceCount() - 1);
				}
			}
			else {
				// Attendee일 때
				//  "*님이 자신을 XXX에 초대하였습니다.
				address = getContext().getString(R.string.noticeAddAttendeeToAttendee, displayName, fileName);

				// Shortening first cuts the file name by the overflow, but not below 8. Example: a
				// 75-character sentence with a 30-character file name overflows by 15, so length
				// is 15, halfLen 6, and the name becomes 15 characters, bringing the sentence to
				// 60. With a 12-character name the target of -3 is raised to 8, so the name drops
				// to 7 characters and the sentence to 70, and the next step cuts the user name.
				if (address.length() > MAX_COMMENT_LENGTH) {

					if (fileName.length() > MIN_FILE_NAME_LENGTH) {
						// 파일명 짧게
						int length = fileName.length() - (address.length() - MAX_COMMENT_LENGTH);
						length = Math.max(length, MIN_FILE_NAME_LENGTH);

						fileName = getShortString(fileName, length);
						address = getContext().getString(R.string.noticeAddAttendeeToAttendee, displayName, fileName);
					}

					// 파일명 단축으로 부족하면 이름 짧게 
					if (address.length() > MAX_COMMENT_LENGTH) {
						if (displayName.length() > MIN_USER_NAME_LENGTH) {
							// The overflow is measured again after the file-name cut. The sentence
							// can still exceed 60 when both names are already at most 8
							// characters.
							int length = displayName.length() - (address.length() - MAX_COMMENT_LENGTH);
							length = Math.max(length, MIN_USER_NAME_LENGTH);

							String shortUserName = getShortString(displayName, length);
							address = getContext().getString(R.string.noticeAddAttendeeToAttendee, shortUserName, fileName);
						}
					}
				}
			}

			return address;
		}

		/**
		 * Same count rules as the owner branch of getAddAttendeeString, but with no owner check;
		 * zero attendees returns null.
		 */
		private String getDeleteAttendeeString(@NonNull UIHistory history) {
			String fileName = getFileName(history);
			String firstAttendee = getFirstAttendeeName(history);

			String address = null;

			if (history.getAttendanceCount() == 1) {
				// "XXX님이 파일원에서 해제되었습니다."
				address = getContext().getString(R.string.noticeDeleteAttendeeToOwner, fileName, firstAttendee);
			}
			else if (history.getAttendanceCount() > 1) {
				// "XXX님 외 N명이 멤버에서 해제되었습니다."
				address = getContext().getString(R.string.noticeDeleteAttendeeToOwnerN, fileName, firstAttendee, history.getAttendanceCount() - 1);
			}

			return address;
		}

		private String getModifyAuthorityString(@NonNull UIHistory history) {

			String fileName = getFileName(history);
			String fileOwner = getFirstAttendeeName(history);

			String address = null;

			if (history.getFileInfo().getOwnerId().equals(PoLinkUserInfo.getInstance().getUserData().userId)) {

				// Authority value 1 selects the view label; any other value selects the edit
				// label.
				if (history.getAttendanceCount() == 1) {
					// 권한 1 = 읽기, 그 외 = 편집
					String authority = (history.getAttendance(0).getAuthority() == 1) ?
										getContext().getString(R.string.enableView) : getContext().getString(R.string.enableEdit);

					//  "XXX님이 *님의 파일 "%1$s"에 대한 권한을 변경하였습니다. (파일 읽기, 쓰기 가능).
					address = getContext().getString(R.string.noticeModifyAuthorityToOwner, fileOwner, fileName, authority);
				}
				else if (history.getAttendanceCount() > 1) {

					// -1 is a sentinel meaning no authority seen yet, and the loop stops at the
					// first attendee whose authority differs. Example: authorities 1, 1, 2 set
					// isSameAuthority false at index 2, so the sentence without an authority label
					// is used.
					int authority = -1;
					boolean isSameAuthority = true;

					for (int i = 0; i < history.getAttendanceCount(); i++) {
						UIUser attendee = history.getAttendance(i);

						if (authority < 0 || authority == attendee.getAuthority()) {
							authority = attendee.getAuthority();
						}
						else {
							isSameAuthority = false;
							break;
						}
					}

					if (isSameAuthority) {
						String auth = (authority == 1) ?
								getContext().getString(R.string.enableView) : getContext().getString(R.string.enableEdit);

						//   "XXX님 외 N2명의 모든 파일에 대한 권한을 변경하였습니다. (파일 읽기 가능)"
						address = getContext().getString(R.string.noticeModifyAuthorityToOwnerN, fileOwner, history.getAttendanceCount() - 1, fileName, auth);
					}
					else {
						// Mixed authorities: the sentence gives the first attendee and the count
						// of the others, but no authority label.
						address = getContext().getString(R.string.noticeModifyAuthorityToOwnerNTemp, fileOwner, history.getAttendanceCount() - 1, fileName);
					}
				}
			}
			else {
				// "파일 "%1$s"이 읽기 전용 문서로 변경되었습니다."
				String authority = (history.getAttendance(0).getAuthority() == 1) ?
						getContext().getString(R.string.enableView) : getContext().getString(R.string.enableEdit);

				// Non-owners get a label taken from the first attendee's authority.
				address = getContext().getString(R.string.noticeModifyAuthorityToAttendee, fileName, authority);
			}

			return address;
		}

		private String getRequestReshareString(@NonNull UIHistory history) {
			String userName = getDisplayName(history);
			String fileName = getFileName(history);

			String address = null;

			// Counts as already shared when any attendee's email matches the requesting user's
			// email, ignoring case; the loop stops at the first match.
			boolean isExistRequestAuthorityUserBeenShared = false;
			String firstAttendance = "";
			if (history.getAttendanceCount() > 0) {
				for (int i = 0; i < history.getAttendanceCount(); ++i) {
					if (history.getAttendance(i).getEmail().equalsIgnoreCase(history.getUser().getEmail())) {
						isExistRequestAuthorityUserBeenShared = true;
						break;
					}
				}

				// Filled only when attendees exist. With no attendees, neither branch below sets
				// address, so null is returned.
				firstAttendance = getFirstAttendeeName(history);
			}

			if (isExistRequestAuthorityUserBeenShared) {
				// 해당 요청(권한) 유저 or 해당 요청(권한) 유저의 팀원이 공유회원인 경우 (리공유 대상)
				if (history.getAttendanceCount() == 1) {

					//  "XXX님이 파일 "YYY"에 대한 리셰어 요청을 보냈습니다."
					address = getContext().getString(R.string.noticeRequestAuthorityToOwner, userName, fileName);

					// Same two-step shortening as getAddAttendeeString, file name first and then
					// user name; the shortened user name goes only into the rebuilt sentence and
					// is not stored back into userName.
					if (address.length() > MAX_COMMENT_LENGTH) {
						if (fileName.length() > MIN_FILE_NAME_LENGTH) {
							int length = fileName.length() - (address.length() - MAX_COMMENT_LENGTH);
							length = Math.max(length, MIN_FILE_NAME_LENGTH);

							fileName = getShortString(fileName, length);
							address = getContext().getString(R.string.noticeRequestAuthorityToOwner, userName, fileName);
						}

						if (address.length() > MAX_COMMENT_LENGTH) {
							if (userName.length() > MIN_USER_NAME_LENGTH) {
								int length = userName.length() - (address.length() - MAX_COMMENT_LENGTH);
								length = Math.max(length, MIN_USER_NAME_LENGTH);

								String shortUserName = getShortString(userName, length);
								address = getContext().getString(R.string.noticeRequestAuthorityToOwner, shortUserName, fileName);
							}
						}
					}
				}
				else if (history.getAttendanceCount() > 1) {
					// "XXX님 및 N명의 파일원이 파일 "YYY"에 대한 리셰어 요청을 보냈습니다."
					address = getContext().getString(R.string.noticeRequestAuthorityToOwnerN, userName, history.getAttendanceCount() - 1, fileName);

					if (address.length() > MAX_COMMENT_LENGTH) {
						if (fileName.length() > MIN_FILE_NAME_LENGTH) {
							int length = fileName.length() - (address.length() - MAX_COMMENT_LENGTH);
							length = Math.max(length, MIN_FILE_NAME_LENGTH);

							fileName = getShortString(fileName, length);
							address = getContext().getString(R.string.noticeRequestAuthorityToOwnerN, userName, history.getAttendanceCount() - 1, fileName);
						}

						if (address.length() > MAX_COMMENT_LENGTH) {
							if (userName.length() > MIN_USER_NAME_LENGTH) {
								int length = userName.length() - (address.length() - MAX_COMMENT_LENGTH);
								length = Math.max(length, MIN_USER_NAME_LENGTH);

								String shortUserName = getShortString(userName, length);
								address = getContext().getString(R.string.noticeRequestAuthorityToOwnerN, shortUserName, history.getAttendanceCount() - 1, fileName);
							}
						}
					}
				}
			}
			else {
				// 해당 요청(권한) 유저 or 해당 요청(권한) 유저의 팀원이 공유회원이 아닌 경우 (재공유 요청 대상)
				if (history.getAttendanceCount() == 1) {

					//   "XXX님이 파일 %1$s에 대한 권한 등록을 YYY님에게 요청하였습니다."
					address = getContext().getString(R.string.noticeRequestAuthorityToOwner2, userName, fileName, firstAttendance);

					// Three steps here: file name, then userName, then the first attendee's name.
					// userName is reassigned, so the third rebuild keeps the shortened requester
					// name.
					if (address.length() > MAX_COMMENT_LENGTH) {
						if (fileName.length() > MIN_FILE_NAME_LENGTH) {
							int length = fileName.length() - (address.length() - MAX_COMMENT_LENGTH);
							length = Math.max(length, MIN_FILE_NAME_LENGTH);

							fileName = getShortString(fileName, length);
							address = getContext().getString(R.string.noticeRequestAuthorityToOwner2, userName, fileName, firstAttendance);
						}

						// 파일명 단축으로 부족하면 첫번째 userName length 단축 시도 
						if (address.length() > MAX_COMMENT_LENGTH) {
							if (userName.length() > MIN_USER_NAME_LENGTH) {
								int length = userName.length() - (address.length() - MAX_COMMENT_LENGTH);
								length = Math.max(length, MIN_USER_NAME_LENGTH);

								userName = getShortString(userName, length);
								address = getContext().getString(R.string.noticeRequestAuthorityToOwner2, userName, fileName, firstAttendance);
							}
						}

						// userName 단축으로 부족하면 attendance userName length 단축 시도 
						if (address.length() > MAX_COMMENT_LENGTH) {
							if (firstAttendance.length() > MIN_USER_NAME_LENGTH) {
								int length = firstAttendance.length() - (address.length() - MAX_COMMENT_LENGTH);
								length = Math.max(length, MIN_USER_NAME_LENGTH);

								String shortFirstAttendance = getShortString(firstAttendance, length);
								address = getContext().getString(R.string.noticeRequestAuthorityToOwner2, userName, fileName, shortFirstAttendance);
							}
						}
					}
				}
				else if (history.getAttendanceCount() > 1) {
					// "XXX님이 파일 "ZZZ"에 대한 리셰어 권한을 YYY님 및 N명에게 요청하였습니다."
					address = getContext().getString(R.string.noticeRequestAuthorityToOwner2N, userName, fileName, firstAttendance,
							history.getAttendanceCount() - 1);

					// Same three-step shortening as the single-attendee case; in this resource the
					// other-attendee count is the last argument.
					if (address.length() > MAX_COMMENT_LENGTH) {
						if (fileName.length() > MIN_FILE_NAME_LENGTH) {
							int length = fileName.length() - (address.length() - MAX_COMMENT_LENGTH);
							length = Math.max(length, MIN_FILE_NAME_LENGTH);

							fileName = getShortString(fileName, length);
							address = getContext().getString(R.string.noticeRequestAuthorityToOwner2N, userName, fileName, firstAttendance,
									history.getAttendanceCount() - 1);
						}

						if (address.length() > MAX_COMMENT_LENGTH) {
							if (userName.length() > MIN_USER_NAME_LENGTH) {
								int length = userName.length() - (address.length() - MAX_COMMENT_LENGTH);
								length = Math.max(length, MIN_USER_NAME_LENGTH);

								userName = getShortString(userName, length);
								address = getContext().getString(R.string.noticeRequestAuthorityToOwner2N,  userName, fileName, firstAttendance,
										history.getAttendanceCount() - 1);
							}
						}

						if (address.length() > MAX_COMMENT_LENGTH) {
							if (firstAttendance.length() > MIN_USER_NAME_LENGTH) {
								int length = firstAttendance.length() - (address.length() - MAX_COMMENT_LENGTH);
								length = Math.max(length, MIN_USER_NAME_LENGTH);

								String shortFirstAttendance = getShortString(firstAttendance, length);
								address = getContext().getString(R.string.noticeRequestAuthorityToOwner2N, userName, fileName, shortFirstAttendance,
										history.getAttendanceCount() - 1);
							}
						}
					}
				}
			}

			return address;
		}

		private String getAddCommentString(@NonNull UIHistory history) {
			String fileName = getFileName(history);
			String userName = getDisplayName(history);
			// Each run of line breaks becomes one space, so "a", two line breaks, "b" reads "a b"
			// on one line. The comment itself is never cut, so a long comment can leave the
			// sentence over 60 even after both names are shortened.
			String comment = history.getComment().replaceAll("[\n]+", " ");

			String address = getContext().getString(R.string.noticeAddCommentToOwner, userName, fileName, comment);

			if (address.length() > MAX_COMMENT_LENGTH) {
				int length;

				if (fileName.length() > MIN_FILE_NAME_LENGTH) {
					length = fileName.length() - (address.length() - MAX_COMMENT_LENGTH);
					length = Math.max(length, MIN_FILE_NAME_LENGTH);

					fileName = getShortString(fileName, length);
					address = getContext().getString(R.string.noticeAddCommentToOwner, userName, fileName, comment);
				}

				if (address.length() > MAX_COMMENT_LENGTH) {
					if (userName.length() > MIN_USER_NAME_LENGTH) {
						length = userName.length() - (address.length() - MAX_COMMENT_LENGTH);
						length = Math.max(length, MIN_USER_NAME_LENGTH);

						String shortUserName = getShortString(userName, length);
						address = getContext().getString(R.string.noticeAddCommentToOwner, shortUserName, fileName, comment);
					}
				}
			}

			return address;
		}

		private String getAchieveViewCountString(@NonNull UIHistory history) {
			// The view count from getCountWebview() fills the resource after the file name, with
			// no shortening.
			String fileName = getFileName(history);

			//   XXX님이 파일 %1$s를 N명이 열어보았습니다.
			return getContext().getString(R.string.noticeAchieveViewCount, fileName, history.getCountWebview());
		}
	}	// end class NoticeListItemHolderBinder

}
