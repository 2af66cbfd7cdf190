/*
 * A LinearLayout that shows a login prompt for guests. It inflates one layout holding an icon, a
 * title, content text and a login button. Callers then pick the icon and content by storage type
 * or by message state, and attach a click listener to the button. Every constructor runs init, so
 * the child views are found before any setter can be called.
 */
package com.privenex.service.guest;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.constants.EStorageType;
import com.privenex.office.link.R;

public class PoLinkGuestInduce extends LinearLayout {
	/***********************************************************************
	 * [1] View 선언
	 ***********************************************************************/
	private Button mBtnLogin = null;
	/**
	 * Root of the inflated layout, added as the single child of this view.
	 */
	private View mView = null;
	private ImageView mIvIcon = null;
	private TextView mTvTitle = null;
	private TextView mTvContent = null;

	/***********************************************************************
	 * [2] 생성자
	 ***********************************************************************/
	public PoLinkGuestInduce(Context context) {
		super(context);
		init(context);
	}

	public PoLinkGuestInduce(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PoLinkGuestInduce(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PoLinkGuestInduce(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/***********************************************************************
	 * [3] init
	 ***********************************************************************/
	private void init(Context context) {

		// Inflated with this as parent so its layout params are resolved, but not attached;
		// addView below attaches it.
		mView = LayoutInflater.from(context).inflate(R.layout.custom_guest_login_induce, this, false);

		mIvIcon = (ImageView) mView.findViewById(R.id.ivIcon);
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mTvContent = (TextView) mView.findViewById(R.id.tvContent);

		mBtnLogin = ((Button) mView.findViewById(R.id.btnLogin));


		addView(mView);
	}

	/**
	 * Replaces any earlier listener on the button.
	 */
	public void setLoginButtonListener(View.OnClickListener onClickListener) {
		mBtnLogin.setOnClickListener(onClickListener);
	}

	/**
	 * The title is always set. For types not listed, the icon and content keep whatever they
	 * showed before. A null type throws NullPointerException at the switch.
	 */
	public void setStorageType(EStorageType storageType) {
		mTvTitle.setText(R.string.guest_after_login_use);

		switch (storageType) {
			case FileBrowser:
				mIvIcon.setImageResource(R.drawable.cmd_list_ico_cloud);
				mTvContent.setText(R.string.guest_after_login_use_po_drive);
				break;
			// Both share types get the same icon and text.
			case CoworkShare:
			case NewShare:
				mIvIcon.setImageResource(R.drawable.cmd_list_ico_share);
				mTvContent.setText(R.string.guest_after_login_use_share);
				break;
			case Favorite:
				mIvIcon.setImageResource(R.drawable.cmd_list_ico_favorites);
				mTvContent.setText(R.string.guest_after_login_use_starred_doc);
				break;
			default:
				break;
		}

	}

	/**
	 * Sets the same title as setStorageType; any number not listed leaves the icon and content
	 * unchanged.
	 */
	public void setMessageState(int messageState) {
		mTvTitle.setText(R.string.guest_after_login_use);

		// 100: 알림, 102: 대화, 104: 주소록
		switch (messageState) {
			case 100:
				mIvIcon.setImageResource(R.drawable.share_ico_notification);
				mTvContent.setText(R.string.guest_after_login_use_alarm);
				break;
			case 102:
				mIvIcon.setImageResource(R.drawable.group_list_img);
				mTvContent.setText(R.string.guest_after_login_use_talk);
				break;
			case 104:
				mIvIcon.setImageResource(R.drawable.people_list_img);
				mTvContent.setText(R.string.guest_after_login_use_address);
				break;
			default:
				break;
		}
	}
}
