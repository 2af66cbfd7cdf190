package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.polink.autosync.AutoSyncPreferenceUtil;
import com.privenex.office.link.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks the local folder whose documents are uploaded automatically. It starts at the folder set
 * before (or the storage root), lists the subfolders (with ".." above them below the root); a tap
 * opens a folder, "Done" stores the folder shown as the auto-sync path and closes the screen. The
 * host adds new folders here through getNewFolderName and makeNewFolder.
 */
public class FmtSettingFolderChooser extends Fragment {
	public static final String TAG = FmtSettingFolderChooser.class.getSimpleName();
	private static final String PARENT = "..";

	private File mCurrent;
	private final ArrayList<String> mNames = new ArrayList<>();
	private ArrayAdapter<String> mAdapter;
	private TextView mPath;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fmt_home_folder_chooser, container, false);
		view.findViewById(R.id.tvFolderChooserTitle).setVisibility(View.GONE);
		view.findViewById(R.id.btnFolderChooserAddFolder).setVisibility(View.GONE);
		mPath = (TextView) view.findViewById(R.id.tvFolderChooserPath);

		ListView list = (ListView) view.findViewById(R.id.lvFolderChooser);
		mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, mNames);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String name = mNames.get(position);
				showFolder(PARENT.equals(name) ? mCurrent.getParentFile() : new File(mCurrent, name));
			}
		});
		view.findViewById(R.id.btnFolderChooserDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AutoSyncPreferenceUtil.setAppPreferencesString(getActivity(), AutoSyncPreferenceUtil.AUTOSYNC_KEY.AUTO_SYNC_SET_SYNC_PATH, mCurrent.getAbsolutePath());
				getActivity().finish();
			}
		});

		String saved = AutoSyncPreferenceUtil.getAppPreferencesString(inflater.getContext(), AutoSyncPreferenceUtil.AUTOSYNC_KEY.AUTO_SYNC_SET_SYNC_PATH);
		File start = TextUtils.isEmpty(saved) ? null : new File(saved);
		showFolder(start != null && start.isDirectory() ? start : new File(FmFileDefine.ROOT_FILE_MANAGER_PATH));
		return view;
	}

	private void showFolder(File folder) {
		mCurrent = folder;
		mNames.clear();
		if (!folder.getAbsolutePath().equals(new File(FmFileDefine.ROOT_FILE_MANAGER_PATH).getAbsolutePath()) && folder.getParentFile() != null)
			mNames.add(PARENT);
		ArrayList<String> folders = new ArrayList<>();
		File[] children = folder.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory() && !child.isHidden())
					folders.add(child.getName());
			}
		}
		String[] sorted = folders.toArray(new String[0]);
		Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
		mNames.addAll(Arrays.asList(sorted));
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
		if (mPath != null)
			mPath.setText(folder.getAbsolutePath());
	}

	/** A name that no folder here has: "New folder", "New folder (2)" ... */
	public String getNewFolderName() {
		String base = getString(R.string.folder_chooser_new_folder_name);
		String name = base;
		for (int i = 2; new File(mCurrent, name).exists(); i++)
			name = base + " (" + i + ")";
		return name;
	}

	/** Makes the folder in the folder shown and shows it in the list. */
	public void makeNewFolder(String name) {
		if (new File(mCurrent, name).mkdir())
			showFolder(mCurrent);
	}
}
