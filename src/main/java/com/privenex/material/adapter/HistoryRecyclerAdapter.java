/*
 * Feeds a RecyclerView a flat list of version-history entries, in which entries with a non-empty
 * timeString are shown as day headers and all others as version rows. getItemViewType picks the
 * row kind from timeString, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * passes either the version data or the time string to its holder. updateHistoryData replaces all
 * rows at once, and taps on any row go to an optional listener.
 */
package com.privenex.material.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.filemanager.polink.fileversion.PoHistoryRecyclerItem;
import com.privenex.material.viewholder.HistoryDayHolder;
import com.privenex.material.viewholder.HistoryItemHolder;
import com.privenex.office.link.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface OnVersionHistoryClickListener {
	    void onVersionHistoryClick(PoHistoryRecyclerItem data);
    }

    private static final int VIEW_TYPE_DAY = 0;

    private static final int VIEW_TYPE_HISTORY = 1;

    private Context mContext;

    private OnVersionHistoryClickListener mOnVersionHistoryClickListener;

    /**
     * The adapter owns this list, and updateHistoryData copies the caller's entries into it, so
     * later edits to the caller's list do not show until the next update.
     */
    private ArrayList<PoHistoryRecyclerItem> mHistoryData;

    public HistoryRecyclerAdapter(Context context) {
        mContext = context;
        mHistoryData = new ArrayList<>();
    }

    public void setOnVersionHistoryClickListener(OnVersionHistoryClickListener listener) {
        mOnVersionHistoryClickListener = listener;
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Any view type other than VIEW_TYPE_DAY gets a version-row holder.
        if ( viewType == VIEW_TYPE_DAY ) {
            View view = inflater.inflate(R.layout.list_item_history_header, viewGroup, false);
            return new HistoryDayHolder(view);
        }
        View view = inflater.inflate(R.layout.list_item_file_history, viewGroup, false);
        return new HistoryItemHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final PoHistoryRecyclerItem data = mHistoryData.get(position);

		if ( holder instanceof HistoryItemHolder ) {
            ((HistoryItemHolder)holder).onBindViewHolder(data.poFileHistoryData);

        } else if ( holder instanceof HistoryDayHolder ) {
            ((HistoryDayHolder)holder).onBindViewHolder(data.timeString);
        }

        // This is set on headers as well as version rows, so a tap on a day header also reports
        // its item. The listener field is read at tap time, so a listener set after binding still
        // gets clicks.
        holder.itemView.setOnClickListener(v -> {
            if ( mOnVersionHistoryClickListener != null ) {
                mOnVersionHistoryClickListener.onVersionHistoryClick(data);
            }
        });
	}

	@Override
	public int getItemCount() {
		return mHistoryData.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A null or zero-length timeString marks a version row, and any other value marks a day
		// header.
		if( TextUtils.isEmpty(mHistoryData.get(position).timeString) )
			return VIEW_TYPE_HISTORY;
		else
			return VIEW_TYPE_DAY;
	}


    public void updateHistoryData(List<PoHistoryRecyclerItem> data) {
        mHistoryData.clear();
        mHistoryData.addAll(data);
        // The list is replaced rather than patched, so this is a full refresh, and an empty list
        // clears every row.
        notifyDataSetChanged();
    }
}
