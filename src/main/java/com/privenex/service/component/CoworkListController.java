package com.privenex.service.component;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.office.link.R;
import com.privenex.service.data.UICoWorkAttendeeInfo;
import com.privenex.service.share.POShareMgr;
import com.privenex.service.share.fragment.FmtPOShare;

/**
 * Fills the file info screen's list of the people a file is shared with: one row per person
 * (name, email and right: owner, can edit, can view), and a row that opens the share info screen
 * with everyone. The add button's click is handed to the listener.
 */
public class CoworkListController
{
	private final Activity mActivity;
	private final LinearLayout mListLayout;
	private final FmFileItem mFileItem;
	private final Fragment mFragment;

	private CoworkListListener mListener;
	private PoResultCoworkGet mAuthorityInfo;

	/** When true the rows show no right (the viewer of a shared file sees only the people). */
	public boolean hideAuthority = false;

	public interface CoworkListListener
	{
		void onClickAddCowork();
	}

	public final View.OnClickListener mAddClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (mListener != null)
				mListener.onClickAddCowork();
		}
	};

	public CoworkListController(Activity activity, LinearLayout listLayout, FmFileItem fileItem, Fragment fragment)
	{
		mActivity = activity;
		mListLayout = listLayout;
		mFileItem = fileItem;
		mFragment = fragment;
	}

	public void setCoworkListListener(CoworkListListener listener)
	{
		mListener = listener;
	}

	public void setUserAuthorityInfo(PoResultCoworkGet info)
	{
		mAuthorityInfo = info;
	}

	public void clearCoworkItem()
	{
		mListLayout.removeAllViews();
		hideAuthority = false;
	}

	public void addCoworkItem(UICoWorkAttendeeInfo info)
	{
		View row = LayoutInflater.from(mActivity).inflate(R.layout.list_item_cowork_attendee, mListLayout, false);
		TextView tvName = (TextView) row.findViewById(R.id.tvName);
		TextView tvEmail = (TextView) row.findViewById(R.id.tvEmail);
		TextView tvAuthority = (TextView) row.findViewById(R.id.tvAuthority);

		tvName.setText(TextUtils.isEmpty(info.getName()) ? info.getEmail() : info.getName());
		tvEmail.setText(info.getEmail());

		if (hideAuthority)
		{
			tvAuthority.setVisibility(View.GONE);
		}
		else
		{
			tvAuthority.setVisibility(View.VISIBLE);
			if (info.isOwner() || info.getAuthority() == 0)
				tvAuthority.setText(R.string.cowork_owner);
			else if (info.getAuthority() == 2 && !info.isLimited)
				tvAuthority.setText(R.string.enableEdit);
			else
				tvAuthority.setText(R.string.enableView);
		}
		row.setTag(info);
		mListLayout.addView(row);
	}

	/** Adds the row "everyone (N)" that opens the share info screen of the file. */
	public void addAttendeeInfoButton(PoResultCoworkGet result)
	{
		View row = LayoutInflater.from(mActivity).inflate(R.layout.list_item_cowork_more, mListLayout, false);
		TextView tvMore = (TextView) row.findViewById(R.id.tvMore);
		tvMore.setText(mActivity.getString(R.string.cowork_show_all_attendee, POShareMgr.getInstance().getAttendeeCount(result)));
		row.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				POShareMgr.getInstance().requestShowShareDlg(mActivity, mFragment, FmtPOShare.ShareFragmentType.SHARE_INFO, mFileItem, null, true, 5000);
			}
		});
		mListLayout.addView(row);
	}

	public void setListEnable(boolean enable)
	{
		mListLayout.setEnabled(enable);
		for (int i = 0; i < mListLayout.getChildCount(); i++)
			mListLayout.getChildAt(i).setEnabled(enable);
	}
}
