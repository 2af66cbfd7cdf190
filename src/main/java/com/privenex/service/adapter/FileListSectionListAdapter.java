/*
 * Numbers rows in two spaces: positions in the wrapped adapter, and sectioned positions that also
 * count the header rows. setSections works out each header's sectioned position. Every other
 * method first asks isSectionHeaderPosition, then maps a file row back with
 * sectionedPositionToPosition before delegating. Change notices from the wrapped adapter are
 * passed on, but headers are recomputed only when setSections is called again.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privenex.office.link.R;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps the file list adapter and puts a header row (folder, file type, date or size group, as
 * FileUtil.getHeaderSections makes them) before the first file of each section.
 */
public class FileListSectionListAdapter extends BaseAdapter {

	public static class HeaderSection {
		final String titleString;
		final int groupCount;
		final int firstPosition;
		/**
		 * Set by setSections and used as this section's key in mSections.
		 */
		int sectionedPosition;

		/**
		 * pos is the position of the section's first file in the wrapped adapter.
		 */
		public HeaderSection(int pos, String title, int count) {
			firstPosition = pos;
			titleString = title;
			groupCount = count;
		}

		public String getTitle() {
			return titleString;
		}
	}

	private final BaseAdapter mBaseAdapter;
	private final LayoutInflater mLayoutInflater;
	/**
	 * Keyed by sectioned position; SparseArray keeps its keys sorted, which the early break in
	 * sectionedPositionToPosition depends on.
	 */
	private final SparseArray<HeaderSection> mSections = new SparseArray<HeaderSection>();

	public FileListSectionListAdapter(Context context, BaseAdapter baseAdapter) {
		mLayoutInflater = LayoutInflater.from(context);
		mBaseAdapter = baseAdapter;
		mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * Each header moves the rows after it down by one: first positions 0 and 3 give header rows 0
	 * and 4.
	 */
	public void setSections(HeaderSection[] sections) {
		mSections.clear();
		// Sorts the caller's array in place.
		Arrays.sort(sections, new Comparator<HeaderSection>() {
			@Override
			public int compare(HeaderSection o, HeaderSection o1) {
				return Integer.compare(o.firstPosition, o1.firstPosition);
			}
		});
		int offset = 0;
		for (HeaderSection section : sections) {
			// offset is the number of headers already placed above this one.
			section.sectionedPosition = section.firstPosition + offset;
			mSections.append(section.sectionedPosition, section);
			++offset;
		}
		notifyDataSetChanged();
	}

	public boolean isSectionHeaderPosition(int position) {
		return mSections.get(position) != null;
	}

	/**
	 * The wrapped adapter's position of a row, or -1 for a header row.
	 */
	public int sectionedPositionToPosition(int sectionedPosition) {
		if (isSectionHeaderPosition(sectionedPosition))
			return -1;
		int offset = 0;
		// Subtracts one for each header at or before the row. With headers at 0 and 4, row 5 maps
		// to 5 - 2 = 3 and row 1 maps to 0.
		for (int i = 0; i < mSections.size(); i++) {
			if (mSections.valueAt(i).sectionedPosition > sectionedPosition)
				break;
			--offset;
		}
		return sectionedPosition + offset;
	}

	@Override
	public int getCount() {
		return mBaseAdapter.getCount() + mSections.size();
	}

	@Override
	public Object getItem(int position) {
		return isSectionHeaderPosition(position) ? mSections.get(position) : mBaseAdapter.getItem(sectionedPositionToPosition(position));
	}

	@Override
	public long getItemId(int position) {
		// Header ids count down from Integer.MAX_VALUE by header index (MAX_VALUE, MAX_VALUE - 1,
		// and so on), which keeps them at the top of the int range.
		return isSectionHeaderPosition(position) ? Integer.MAX_VALUE - mSections.indexOfKey(position)
				: mBaseAdapter.getItemId(sectionedPositionToPosition(position));
	}

	@Override
	public int getViewTypeCount() {
		// One extra view type for headers, numbered last.
		return mBaseAdapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeaderPosition(position) ? getViewTypeCount() - 1 : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position));
	}

	@Override
	public boolean isEnabled(int position) {
		return !isSectionHeaderPosition(position) && mBaseAdapter.isEnabled(sectionedPositionToPosition(position));
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Header rows are disabled, so not every item is enabled.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isSectionHeaderPosition(position)) {
			// A recycled view can be reused here because headers have a view type of their own.
			View view = convertView != null ? convertView : mLayoutInflater.inflate(R.layout.list_item_file_section_header, parent, false);
			((TextView) view.findViewById(R.id.tvHeader)).setText(mSections.get(position).getTitle());
			return view;
		}
		return mBaseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
	}
}
