package com.privenex.service.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of the link-type spinner (who may open a shared link). Rows and drop-down rows are those
 * of AttendeeSpinnerAdapter; the closed spinner shows the selected type.
 */
public class ShareTypeSpinnerAdapter extends AttendeeSpinnerAdapter {

    public ShareTypeSpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = buildView(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.mTvMode.setText(getItem(position));

        view.setTag(viewHolder);
        return view;
    }
}
