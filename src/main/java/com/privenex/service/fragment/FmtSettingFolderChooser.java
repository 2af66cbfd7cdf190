package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.polink.autosync.AutoSyncPreferenceUtil;
import com.privenex.office.link.R;

import java.util.ArrayList;

/**
 * Picks the cloud drive folder that automatically uploaded documents go to. It lists the drive's
 * folders as the app knows them (the drive's folder operator, as the home's copy/move chooser),
 * starting at the folder set before (or the drive root); a tap opens a folder, ".." goes up, "Done"
 * stores the PATH:// path of the folder shown as the auto-sync path and closes the screen. The host
 * adds new drive folders here through getNewFolderName and makeNewFolder.
 */
public class FmtSettingFolderChooser extends Fragment {
	public static final String TAG = FmtSettingFolderChooser.class.getSimpleName();
	private static final String ROOT = "PATH://drive/";

	private FmFileOperator mOperator;
	private String mCurrent;
	private final ArrayList<FmFileItem> mFolders = new ArrayList<>();
	private ArrayAdapter<String> mAdapter;
	private TextView mPath;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fmt_home_folder_chooser, container, false);
		view.findViewById(R.id.tvFolderChooserTitle).setVisibility(View.GONE);
		view.findViewById(R.id.btnFolderChooserAddFolder).setVisibility(View.GONE);
		mPath = (TextView) view.findViewById(R.id.tvFolderChooserPath);
		mOperator = FmFileDomain.instance().createOperator(inflater.getContext().getApplicationContext(), FmOperationMode.PoLinkFolder);

		ListView list = (ListView) view.findViewById(R.id.lvFolderChooser);
		mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				FmFileItem item = mFolders.get(position);
				showFolder("..".equals(item.m_strName) ? FmFileUtil.getPathWithSlash(mCurrent) : item.getAbsolutePath());
			}
		});
		view.findViewById(R.id.btnFolderChooserDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AutoSyncPreferenceUtil.setAppPreferencesString(getActivity(), AutoSyncPreferenceUtil.AUTOSYNC_KEY.AUTO_SYNC_SET_SYNC_PATH, mCurrent);
				getActivity().finish();
			}
		});

		String saved = AutoSyncPreferenceUtil.getAppPreferencesString(inflater.getContext(), AutoSyncPreferenceUtil.AUTOSYNC_KEY.AUTO_SYNC_SET_SYNC_PATH);
		showFolder(saved.startsWith(ROOT) && mOperator.getFolderItem(FmFileUtil.addPathDelemeter(saved)) != null ? saved : ROOT);
		return view;
	}

	/** Lists the drive folders of a folder, kept as the folder's own path (the form a rename of it keeps). */
	private void showFolder(String path) {
		mCurrent = path.equals(ROOT) ? ROOT : FmFileUtil.getRidOfLastPathSeperator(path);
		mOperator.makeFileList(mCurrent);
		mFolders.clear();
		mAdapter.clear();
		for (FmFileItem item : mOperator.getFileList()) {
			mFolders.add(item);
			mAdapter.add(item.m_strName);
		}
		mAdapter.notifyDataSetChanged();
		mPath.setText(mCurrent);
	}

	/** A name that no folder here has: "New folder", "New folder (2)" ... */
	public String getNewFolderName() {
		String base = getString(R.string.folder_chooser_new_folder_name);
		String name = base;
		for (int i = 2; mOperator.isExist(FmFileUtil.addPathDelemeter(mCurrent) + name, true); i++)
			name = base + " (" + i + ")";
		return name;
	}

	/** Makes the drive folder in the folder shown (synced to the drive) and shows it in the list. */
	public void makeNewFolder(String name) {
		if (mOperator.makeNewFolder(mCurrent, name) == 0)
			showFolder(mCurrent);
	}
}
