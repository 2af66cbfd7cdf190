/*
 * Builds each row in getView from its UIShareData. mOwnerId decides which rows get a delete
 * button, and a tap on that button passes the row's item to the listener. The owner id and the
 * listener can be set after construction; they take effect the next time rows are drawn.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privenex.filemanager.polink.message.UIShareData;
import com.privenex.office.link.R;

import java.util.List;

/**
 * The documents shared into a chat group: file name, who shared it and when. The signed-in owner
 * of a share gets a delete button on its row.
 */
public class FmtShareListAdapter extends ArrayAdapter<UIShareData> {

	public interface OnShareClickListener {
		void onClickShareDelete(UIShareData item);
	}

	private final int mResource;
	private String mOwnerId;
	private OnShareClickListener mListener;

	public FmtShareListAdapter(Context context, int resource, List<UIShareData> objects) {
		super(context, resource, objects);
		mResource = resource;
	}

	public void setOwnerId(String ownerId) {
		mOwnerId = ownerId;
	}

	public void setOnShareClickListener(OnShareClickListener listener) {
		mListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(mResource, parent, false);
		final UIShareData item = getItem(position);

		((TextView) view.findViewById(R.id.tvFileName)).setText(item.getFileName());
		((TextView) view.findViewById(R.id.tvOwnerName)).setText(item.getOwnerName());
		((TextView) view.findViewById(R.id.tvTime)).setText(DateFormat.getDateFormat(getContext()).format(item.getShareCreateTime() * 1000L));

		ImageButton delete = (ImageButton) view.findViewById(R.id.ibDelete);
		// While no owner id is set, every delete button is hidden.
		boolean isOwner = mOwnerId != null && mOwnerId.equals(item.getOwnerId());
		delete.setVisibility(isOwner ? View.VISIBLE : View.GONE);
		// A new listener is made on each bind so that it holds this row's item even when the view
		// is recycled.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onClickShareDelete(item);
			}
		});
		return view;
	}
}
