/*
 * Lists link-sharing choices, pairing each title in the string array with the icon at the same
 * index in the icon array.
 */
package com.privenex.service.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.office.link.R;

import java.util.Arrays;
import java.util.List;

public class ShareMenuLinkAdapter extends ArrayAdapter<String> {
    private ShareMenuLinkHolder holder;

    private List<Integer> iconRes;

    public static final int SHARE_VIEW = 0;
    public static final int SHARE_EDIT = 1;

    public ShareMenuLinkAdapter(Context context, String[] objects, Integer[] icon) {
        super(context, R.layout.m_dialog_listitem_share_icon, objects);

        // Icons are matched by position, so the icon array needs at least as many entries as the
        // titles or getView fails on the extra rows.
        iconRes = Arrays.asList(icon);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder field is set before use here, either by buildHolder or from the recycled
        // view's tag.
        if (convertView == null) {
            convertView = buildHolder();
        } else {
            holder = (ShareMenuLinkHolder) convertView.getTag();
        }

        holder.icon.setImageResource(iconRes.get(position));
        holder.strShareTitle.setText(getItem(position));

        convertView.setTag(holder);
        return convertView;
    }

    private View buildHolder() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.m_dialog_listitem_share_icon, null);
        // The shared row layout includes a loading bar that this menu hides.
        view.findViewById(R.id.pbLoading).setVisibility(View.GONE);

        holder = new ShareMenuLinkHolder();

        holder.icon = (ImageView) view.findViewById(R.id.ivIcon);
        holder.strShareTitle = (TextView) view.findViewById(R.id.tvTitle);

        return view;
    }

    private class ShareMenuLinkHolder {
        private ImageView icon;
        private TextView strShareTitle;
    }

}
