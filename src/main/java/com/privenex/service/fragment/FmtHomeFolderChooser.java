package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.common.base.FmtPoCloudLogBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.office.link.R;
import com.privenex.service.inf.UIHomeControllerChannel;

import java.util.ArrayList;

/**
 * The right panel that picks the destination folder of a move or copy (the command named by the
 * argument KEY_FOLDER_CHOOSER_MODE). It lists the folders of the target storage as the host sends
 * them (updateFileList); a tap on a folder opens it, "New folder" asks the host for a new folder
 * there and "Done" runs the command into the folder shown. Local files are moved within their own
 * storage, everything else into the cloud drive.
 */
public class FmtHomeFolderChooser extends FmtPoCloudLogBase {
	public static final String TAG = FmtHomeFolderChooser.class.getSimpleName();

	public interface FmtHomeFolderChooserListener {
		void onClickFolderChooserItem(FmFileItem item);
		void onClickFolderChooserDone();
		void onClickFolderChooserAddFolder();
	}

	private FmtHomeFolderChooserListener mListener;
	private final ArrayList<FmFileItem> mFolders = new ArrayList<>();
	private ArrayAdapter<String> mAdapter;
	private TextView mPath;

	public void setFmtHomeFolderChooserListener(FmtHomeFolderChooserListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fmt_home_folder_chooser, container, false);
		mPath = (TextView) view.findViewById(R.id.tvFolderChooserPath);
		TextView title = (TextView) view.findViewById(R.id.tvFolderChooserTitle);
		title.setText(getCommand() == EFileCommand.COPY ? R.string.folder_chooser_copy_title : R.string.folder_chooser_move_title);

		ListView list = (ListView) view.findViewById(R.id.lvFolderChooser);
		mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (mListener != null)
					mListener.onClickFolderChooserItem(mFolders.get(position));
			}
		});
		view.findViewById(R.id.btnFolderChooserAddFolder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onClickFolderChooserAddFolder();
			}
		});
		view.findViewById(R.id.btnFolderChooserDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onClickFolderChooserDone();
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mUIController = onFragmentBinded(TAG, this);
		if (mUIController instanceof UIHomeControllerChannel) {
			UIHomeControllerChannel channel = (UIHomeControllerChannel) mUIController;
			channel.makeFolderChooserList(getTargetStorage(channel.getUIStatus().getStorageType(), channel.getUIStatus().getTargetStorageType()));
		}
	}

	@Override
	public void onDestroy() {
		onFragmentUnbinded(TAG, this);
		super.onDestroy();
	}

	/** The chooser storage for files of the given storage: local files stay local. */
	private static EStorageType getTargetStorage(EStorageType source, EStorageType currentTarget) {
		switch (source) {
			case SDCard:
				return EStorageType.SdcardFolderChooser;
			case ExtSdcard:
				return EStorageType.ExtSdcardFolderChooser;
			case USB:
				return EStorageType.USBFolderChooser;
			default:
				return currentTarget;
		}
	}

	private EFileCommand getCommand() {
		String mode = getArguments() == null ? null : getArguments().getString("KEY_FOLDER_CHOOSER_MODE");
		try {
			return mode == null ? EFileCommand.NONE : EFileCommand.valueOf(mode);
		} catch (IllegalArgumentException e) {
			return EFileCommand.NONE;
		}
	}

	/** Shows the folders of the list (files and section rows are left out) and the path, as the app names it. */
	public void updateFileList(ArrayList<FmFileItem> fileList, String currentPath) {
		mFolders.clear();
		for (FmFileItem item : fileList) {
			if (item != null && item.m_bIsFolder)
				mFolders.add(item);
		}
		if (mAdapter == null)
			return;
		mAdapter.clear();
		for (FmFileItem item : mFolders)
			mAdapter.add(item.getFileName());
		mAdapter.notifyDataSetChanged();
		if (mPath != null)
			mPath.setText(PoLinkConvertUtils.convertToPoLinkPath(getContext(), currentPath));
	}

	/** A name for a new folder that no folder shown has: "New folder", "New folder (2)" ... */
	public String getNewFolderName() {
		String base = getString(R.string.folder_chooser_new_folder_name);
		String name = base;
		for (int i = 2; containsFolder(name); i++)
			name = base + " (" + i + ")";
		return name;
	}

	private boolean containsFolder(String name) {
		for (FmFileItem item : mFolders) {
			if (name.equalsIgnoreCase(item.getFileName()))
				return true;
		}
		return false;
	}
}
