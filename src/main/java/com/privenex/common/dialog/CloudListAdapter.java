/*
 * Binds a list of cloud storage names to rows that each show an icon and a title. Each inflated
 * row is reused through a view holder kept in its tag. A row's icon comes from the web storage
 * singleton's icon list at the same position, so that list must stay in the same order as the name
 * list and be at least as long. Count, item and id are read straight from the name list given to
 * the constructor.
 */
package com.privenex.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.office.link.R;

import java.util.ArrayList;

public class CloudListAdapter extends ArrayAdapter<String> {

	/**
	 * The same list object handed to the superclass, so getCount and getItem read the entries the
	 * base adapter was built with.
	 */
	private ArrayList<String> mCloudNameList;
	private Context context;

	private final String TAG = CloudListAdapter.class.getSimpleName();

	private int resId;

	public CloudListAdapter(Context context, int layoutResourceId, int textViewResourceId, ArrayList<String> objects) {
		super(context, layoutResourceId, textViewResourceId, objects);
		this.context = context;
		this.mCloudNameList = objects;
		this.resId = layoutResourceId;
	}

	public CloudListAdapter(Context context, int resId, ArrayList<String> values) {
		super(context, resId, values);
		this.context = context;
		this.mCloudNameList = values;
		this.resId = resId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String cloudType;

		CloudViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resId, null);

			holder = new CloudViewHolder();
			holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvTitle);

			convertView.setTag(holder);
		} else {
			holder = (CloudViewHolder) convertView.getTag();
		}

		// cloud name display
		cloudType = mCloudNameList.get(position);
		// A null name skips both the icon and the title, leaving the row's views as they were. Two
		// enum names are swapped for localized labels, and any other name is shown as given.
		if (cloudType != null) {
			holder.ivPhoto.setImageResource(WebStorageAPI.getInstance().WSIcon1List.get(position));

			if(cloudType.equals(EStorageType.AmazonCloud.toString())) {
				cloudType = context.getString(R.string.amazon_cloud);
			} else if (cloudType.equals(EStorageType.GoogleDrive.toString())) {
				cloudType = context.getString(R.string.googleDrive);
			}
			holder.tvName.setText(cloudType);
		}

		return convertView;
	}

	public String getItem(int position) {
		return mCloudNameList.get(position);
	}

	public int getCount() {
		return mCloudNameList.size();
	}

	public long getItemId(int position) {
		return position;
	}

}
