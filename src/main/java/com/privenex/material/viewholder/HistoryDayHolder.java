package com.privenex.material.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privenex.office.link.R;

/** A day header row of the file versions list ("Today", "Yesterday" ...). */
public class HistoryDayHolder extends RecyclerView.ViewHolder {
	private final TextView mDay;

	public HistoryDayHolder(View itemView) {
		super(itemView);
		mDay = (TextView) itemView.findViewById(R.id.tvHistoryDay);
	}

	public void onBindViewHolder(String timeString) {
		mDay.setText(timeString);
	}
}
