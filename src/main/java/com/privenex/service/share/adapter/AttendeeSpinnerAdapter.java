/*
 * Fills a spinner with attendee mode strings and uses two separate item layouts: one for the
 * drop-down rows and one for the closed spinner. Each inflated view stores a ViewHolder as its
 * tag, so a recycled view gets its text view back without another lookup. Drop-down rows show the
 * item at their own position. The closed spinner shows a fixed item chosen by the stored authority
 * value.
 */
package com.privenex.service.share.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privenex.office.link.R;

import java.util.List;

/**
 * 클래스 역할 : 참석자 추가시 스피너에 바인딩 될 어댑터
 */
public class AttendeeSpinnerAdapter extends ArrayAdapter<String> {

    public class ViewHolder {
        public TextView mTvMode;
    }

    /**
     * These hold the holder of the row bound most recently, not one holder for each row.
     */
    protected ViewHolder viewHolder;
    protected ViewHolder dropDownHolder;
    /**
     * Left at 0 by the array constructor, which means getView never sets the closed spinner's
     * text.
     */
    protected int attendeeAuthority = 0; //참석자 권한

    /**
     * ------------------------------------------------------------------
     * 1.Constructor & Initializing<br>
     * ------------------------------------------------------------------
     */
    public AttendeeSpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
    }

    /**
     * The authority value decides which entry the closed spinner displays.
     */
    public AttendeeSpinnerAdapter(Context context, int textViewResourceId, List<String> objects, int autho) {
        super(context, textViewResourceId, objects);
        this.attendeeAuthority = autho;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view;

        if(convertView == null){ // if it's not recycled, initialize some attributes
            dropDownHolder = new ViewHolder();
            view = buildDropDownView(dropDownHolder);
        }else{
            view = convertView;
            // A recycled view already carries its holder, set by an earlier call to this method.
            dropDownHolder = (ViewHolder)view.getTag();
        }

        dropDownHolder.mTvMode.setText(getItem(position));
        // Drop-down rows are always drawn in black, whatever color the layout sets.
        dropDownHolder.mTvMode.setTextColor(Color.BLACK);

        view.setTag(dropDownHolder);
        return view;
    }

    private View buildDropDownView(AttendeeSpinnerAdapter.ViewHolder aViewHolder){
        View view;

        LayoutInflater viewInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = viewInflater.inflate(R.layout.list_item_file_share_spinner_mode_dropdown, null);

        aViewHolder.mTvMode = (TextView) view.findViewById(R.id.tvShareSpinnerMode);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if(convertView == null){ // if it's not recycled, initialize some attributes
            viewHolder = new ViewHolder();
            view = buildView(viewHolder);
        }else{
            view = convertView;
            viewHolder = (ViewHolder)view.getTag();
        }

        // An authority of 1 shows the first item and 2 shows the second, whatever position is
        // selected; any other value leaves the text as it was inflated or recycled.
        if ( attendeeAuthority == 1 ){
            viewHolder.mTvMode.setText(getItem(0));
        } else if (attendeeAuthority == 2){
            viewHolder.mTvMode.setText(getItem(1));
        }

        view.setTag(viewHolder);
        return view;
    }

    /**
     * Protected so that subclasses can supply a different layout for the closed spinner.
     */
    protected View buildView(AttendeeSpinnerAdapter.ViewHolder aViewHolder){
        View view;

        LayoutInflater viewInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = viewInflater.inflate(R.layout.list_item_file_share_spinner_mode, null);

        aViewHolder.mTvMode = (TextView) view.findViewById(R.id.tvShareSpinnerMode);
        return view;
    }

}
