/*
 * Binds one version entry to four text views that are looked up once in the constructor. The time
 * uses the device's date and time formats. The writer line joins whichever name and device parts
 * are present. The state text gives the newest-version mark priority over the downloaded mark.
 */
package com.privenex.material.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.polink.fileversion.PoFileHistoryData;
import com.privenex.office.link.R;

/**
 * A version row of the file versions list: when it was saved (lastModifiedTime, seconds), by whom
 * and on which device, its size, and marks for the newest version and a version already in the
 * local cache.
 */
public class HistoryItemHolder extends RecyclerView.ViewHolder {
	private final TextView mTime;
	private final TextView mWriter;
	private final TextView mSize;
	private final TextView mState;

	public HistoryItemHolder(View itemView) {
		super(itemView);
		mTime = (TextView) itemView.findViewById(R.id.tvHistoryTime);
		mWriter = (TextView) itemView.findViewById(R.id.tvHistoryWriter);
		mSize = (TextView) itemView.findViewById(R.id.tvHistorySize);
		mState = (TextView) itemView.findViewById(R.id.tvHistoryState);
	}

	public void onBindViewHolder(PoFileHistoryData.HistoryData data) {
		// 1000L makes the product a long, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms
		// without int overflow.
		mTime.setText(DateFormat.getDateFormat(itemView.getContext()).format(data.lastModifiedTime * 1000L) + " "
				+ DateFormat.getTimeFormat(itemView.getContext()).format(data.lastModifiedTime * 1000L));

		// A separator goes in only between present parts. First name "X", empty last name and
		// device "D" give "X · D"; all three empty give an empty line.
		StringBuilder writer = new StringBuilder();
		if (!TextUtils.isEmpty(data.firstName))
			writer.append(data.firstName);
		if (!TextUtils.isEmpty(data.lastName))
			writer.append(writer.length() > 0 ? " " : "").append(data.lastName);
		if (!TextUtils.isEmpty(data.deviceName))
			writer.append(writer.length() > 0 ? " · " : "").append(data.deviceName);
		mWriter.setText(writer);

		mSize.setText(FmFileUtil.getSizeString(data.size));

		// A row that is both newest and downloaded shows only the newest mark. setText(null)
		// clears a mark left behind when the row was recycled.
		if (data.isLastestRevision)
			mState.setText(R.string.file_version_latest);
		else if (data.isDownload)
			mState.setText(R.string.file_version_downloaded);
		else
			mState.setText(null);
	}
}
