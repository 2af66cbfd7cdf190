/*
 * getView fills each row from its contact. An empty name falls back to the e-mail address, and
 * highlight bolds the first case-insensitive match of mSearchKey. setSearchKey does not notify the
 * list, so a new key shows only when rows are drawn again.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privenex.filemanager.polink.friend.UiPoLinkContactItem;
import com.privenex.office.link.R;

import java.util.List;
import java.util.Locale;

/**
 * The people of the address picker: name and e-mail, the part that matches the search key in
 * bold, and a check mark on selected people (mStatus 1) and typed addresses (mStatus 3).
 */
public class FmtAddressListAdapter extends ArrayAdapter<UiPoLinkContactItem> {

	private String mSearchKey;

	public FmtAddressListAdapter(Context context, int resource, List<UiPoLinkContactItem> objects) {
		super(context, resource, objects);
	}

	public void setSearchKey(String searchKey) {
		mSearchKey = searchKey;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.message_address_list_item, parent, false);
		UiPoLinkContactItem item = getItem(position);

		String name = item.getUserName();
		((TextView) view.findViewById(R.id.tvName)).setText(highlight(TextUtils.isEmpty(name) ? item.getEmail() : name));
		((TextView) view.findViewById(R.id.tvEmail)).setText(highlight(item.getEmail()));
		((CheckBox) view.findViewById(R.id.cbSelect)).setChecked(item.getStatus() == 1 || item.getStatus() == 3);
		return view;
	}

	private CharSequence highlight(String text) {
		if (text == null || TextUtils.isEmpty(mSearchKey))
			return text;
		// Both strings are lower-cased with Locale.ROOT, so matching does not depend on the device
		// locale. For example, the key "kim" in "Kim Lee" bolds characters 0 to 3. Only the first
		// match is bold, and its length is taken from the key.
		int start = text.toLowerCase(Locale.ROOT).indexOf(mSearchKey.toLowerCase(Locale.ROOT));
		if (start < 0)
			return text;
		SpannableString span = new SpannableString(text);
		span.setSpan(new StyleSpan(Typeface.BOLD), start, start + mSearchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}
}
