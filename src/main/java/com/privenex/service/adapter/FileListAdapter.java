package com.privenex.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.office.link.R;

import java.util.List;

/**
 * One row per file of a storage: icon, name, date and size, the owner of a shared file, a share
 * mark and a menu button that reports to the listener (none on the ".." row). The row layout is the one given to the
 * constructor; subclasses add their own views in buildHolder and bindHolder.
 */
public class FileListAdapter extends ArrayAdapter<FmFileItem> {

	public interface FmtFileAdapterListener {
		void onClickFileMenu(View v, FmFileItem item);
	}

	public class FileListItemHolder {
		public ImageView mIvIcon;
		public TextView mTvFileName;
		public TextView mTvFileInfo;
		public TextView mTvOwnerName;
		public ImageView mIvShareDoc;
		public ImageButton mIbFileMenu;
		public View mDivider;
		public TextView mTvExFileInfo;
		public TextView mTvTextContentInfo;
	}

	private final int mResource;
	protected final EStorageType mStorageType;
	private final FmtFileAdapterListener mListener;

	/**
	 * The menu button carries its file as the view tag.
	 */
	protected final View.OnClickListener mMenuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mListener != null)
				mListener.onClickFileMenu(v, (FmFileItem) v.getTag());
		}
	};

	public FileListAdapter(Context context, int resource, List<FmFileItem> objects, FmtFileAdapterListener listener, EStorageType storageType) {
		super(context, resource, objects);
		mResource = resource;
		mListener = listener;
		mStorageType = storageType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileListItemHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new FileListItemHolder();
			view = buildHolder(holder);
			view.setTag(holder);
		} else {
			holder = (FileListItemHolder) view.getTag();
		}
		bindHolder(holder, position, false);
		return view;
	}

	protected View buildHolder(FileListItemHolder holder) {
		View view = LayoutInflater.from(getContext()).inflate(mResource, null);
		holder.mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
		holder.mTvFileName = (TextView) view.findViewById(R.id.tvFileName);
		holder.mTvFileInfo = (TextView) view.findViewById(R.id.tvFileInfo);
		holder.mTvOwnerName = (TextView) view.findViewById(R.id.tvOwnerName);
		holder.mIvShareDoc = (ImageView) view.findViewById(R.id.ivShareDoc);
		holder.mIbFileMenu = (ImageButton) view.findViewById(R.id.ibFileMenu);
		holder.mDivider = view.findViewById(R.id.divider);
		return view;
	}

	protected void bindHolder(FileListItemHolder holder, int position, boolean isDropDown) {
		FmFileItem item = getItem(position);

		holder.mIvIcon.setImageResource(item.getFileResID());
		holder.mTvFileName.setText(item.getFullFileName());
		holder.mTvFileInfo.setText(item.isFolder() ? item.getDateString(getContext())
				: item.getDateString(getContext()) + ", " + item.getSizeString());
		holder.mTvOwnerName.setText(item.ownerName);
		holder.mTvOwnerName.setVisibility(item.shared && !item.isMyFile ? View.VISIBLE : View.GONE);
		holder.mIvShareDoc.setVisibility(item.shared ? View.VISIBLE : View.GONE);
		holder.mDivider.setVisibility(View.VISIBLE);
		// the ".." row (up to the parent folder) is no file: it has no menu
		holder.mIbFileMenu.setVisibility(item.isUpFolder() ? View.GONE : View.VISIBLE);
		holder.mIbFileMenu.setFocusable(false);
		holder.mIbFileMenu.setTag(item);
		holder.mIbFileMenu.setOnClickListener(mMenuClickListener);
	}
}
