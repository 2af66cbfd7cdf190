/*
 * Shows the file list the host sends, in a ListView whose section adapter wraps the row adapter,
 * and both read the one mFileList that updateFileList refills. Row taps, pull-to-refresh, taps on
 * the offline notice and new-document picks go to FmtHomeFileBrowserListener, and each call checks
 * that a listener is set. The host drives loading through two flags that share one progress bar,
 * so the bar hides only when both loads have ended. Snack bars attach to the activity's
 * snackbar_layout, and a native ad loader fills the ad container through the ad result callbacks.
 */
package com.privenex.service.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoADViewLoader;
import com.privenex.advertisement.loader.PoHomeNativeADViewLoader;
import com.privenex.common.base.FmtPoCloudLogBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.httpmodule.resultdata.cowork.PoResultCoworkGet;
import com.privenex.office.link.R;
import com.privenex.service.adapter.FileListAdapter;
import com.privenex.service.adapter.FileListSectionListAdapter;
import com.privenex.service.data.RewardedAdData;
import com.privenex.service.inf.UIHomeControllerChannel;

import java.util.ArrayList;

/**
 * The file list of the current storage (local folders, the cloud drive, recent, starred, shared, a
 * zip being previewed). The host sends the list (updateFileList) with its section headers; a tap on
 * a row is handed to the host, which opens the folder or the file. Pulling down refreshes, the
 * floating button makes a new document, and a cloud storage shows a notice while offline.
 */
public class FmtHomeFileBrowser extends FmtPoCloudLogBase implements FileListAdapter.FmtFileAdapterListener,
		POAdvertisementInterface.NativeAdViewLoadResultListener {
	/**
	 * Key under which the fragment binds to and unbinds from its controller.
	 */
	public static final String TAG = FmtHomeFileBrowser.class.getSimpleName();

	/**
	 * Callbacks to the host; every call site in this fragment checks mListener for null first, so
	 * events are dropped while no listener is set.
	 */
	public interface FmtHomeFileBrowserListener {
		void onClickFileItem(FmFileItem file);
		/**
		 * action is the index 0 to 4 into the titles and icons arrays of initNewDocButtons.
		 */
		void onClickNewDocument(int action);
		void onSwipeRefresh();
		void onClickNetworkOffline();
		void onClickMoveToStarred();
		void onClickMoveToInbox();
		void onShareFileItemEvent(PoResultCoworkGet coworkGet);
		void showProgress();
		void onClickverifyMail();
		void onClickSetEmail();
	}

	public interface FmtHomeZipFileListener {
		void onZipModeFinished();
	}

	private FmtHomeFileBrowserListener mListener;

	/**
	 * Final and handed by reference to mAdapter, so updateFileList clears and refills it instead
	 * of replacing it; a new list object would leave the adapter showing the old rows.
	 */
	private final ArrayList<FmFileItem> mFileList = new ArrayList<>();
	private FileListAdapter mAdapter;
	/**
	 * Wraps mAdapter and adds header rows, so a ListView position must go through
	 * sectionedPositionToPosition before it can index mFileList.
	 */
	private FileListSectionListAdapter mSectionAdapter;

	private SwipeRefreshLayout mRefresh;
	private ListView mListView;
	private ProgressBar mLoading;
	private TextView mEmpty;
	private TextView mNetworkOffline;
	private FrameLayout mAdContainer;
	private FloatingActionsMenu mNewDoc;
	private Snackbar mSnackBar;
	private PoADViewLoader mAdLoader;

	private boolean mIsZipMode;
	/**
	 * Both flags own mLoading: showLoading or onShareLoadMore shows it, and it hides only once
	 * hideLoading and onShareLoadComplete have both cleared their flags.
	 */
	private boolean mIsLoading;
	private boolean mIsShareLoadingMore;

	public void setFmtHomeFileBrowserListener(FmtHomeFileBrowserListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fmt_home_file_browser, container, false);
		mRefresh = (SwipeRefreshLayout) view.findViewById(R.id.srlFileBrowser);
		mListView = (ListView) view.findViewById(R.id.lvFileBrowser);
		mLoading = (ProgressBar) view.findViewById(R.id.pbFileBrowserLoading);
		mEmpty = (TextView) view.findViewById(R.id.tvFileBrowserEmpty);
		mNetworkOffline = (TextView) view.findViewById(R.id.tvFileBrowserOffline);
		mAdContainer = (FrameLayout) view.findViewById(R.id.flFileBrowserAd);
		mNewDoc = (FloatingActionsMenu) view.findViewById(R.id.famFileBrowserNewDoc);

		// The storage type is fixed for the adapter's life; if mUIController is not set yet,
		// getStorageType returns FileBrowser.
		mAdapter = new FileListAdapter(inflater.getContext(), R.layout.list_item_file, mFileList, this, getStorageType());
		mSectionAdapter = new FileListSectionListAdapter(inflater.getContext(), mAdapter);
		mListView.setAdapter(mSectionAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Header rows map to no file, so a tap on one is ignored instead of being
				// converted into a wrong index.
				if (mSectionAdapter.isSectionHeaderPosition(position) || mListener == null)
					return;
				mListener.onClickFileItem(mFileList.get(mSectionAdapter.sectionedPositionToPosition(position)));
			}
		});
		mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The pull spinner stops at once; the refresh itself is left to the host.
				mRefresh.setRefreshing(false);
				if (mListener != null)
					mListener.onSwipeRefresh();
			}
		});
		mNetworkOffline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onClickNetworkOffline();
			}
		});
		initNewDocButtons();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only a home channel controller is asked to load the current storage, which later arrives
		// through updateFileList.
		mUIController = onFragmentBinded(TAG, this);
		if (mUIController instanceof UIHomeControllerChannel)
			((UIHomeControllerChannel) mUIController).refreshCurrentStorage(false);
	}

	@Override
	public void onDestroy() {
		// The ad loader exists only after requestAd has passed its ad group check.
		if (mAdLoader != null)
			mAdLoader.onDestroy();
		onFragmentUnbinded(TAG, this);
		super.onDestroy();
	}

	@Override
	public boolean onBackPressed() {
		// Back is consumed only to collapse an open new-document menu; false lets the host handle
		// it.
		if (mNewDoc != null && mNewDoc.isExpanded()) {
			mNewDoc.collapse();
			return true;
		}
		return false;
	}

	/**
	 * Falls back to FileBrowser while no controller is bound or it is not the home channel.
	 */
	private EStorageType getStorageType() {
		if (mUIController instanceof UIHomeControllerChannel)
			return ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
		return EStorageType.FileBrowser;
	}

	/** The five kinds of new document, in the order of onClickNewDocument's index. */
	private void initNewDocButtons() {
		// titles and icons are parallel arrays: the same index names one document type.
		final int[] titles = { R.string.newFileTypeDocument, R.string.newFileTypeSpreadSheet, R.string.newFileTypePresentation,
				R.string.newFileTypeHWP, R.string.newFileTypeTXT };
		final int[] icons = { R.drawable.newdoc_float_ico_word, R.drawable.newdoc_float_ico_sheet, R.drawable.newdoc_float_ico_slide,
				R.drawable.newdoc_float_ico_hwp, R.drawable.newdoc_float_ico_txt };
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNewDoc.collapse();
				if (mListener != null)
					mListener.onClickNewDocument((Integer) v.getTag());
			}
		};
		// Buttons are added from index 4 down to 0; since each tag keeps its own index, the adding
		// order changes only where a button appears.
		for (int i = titles.length - 1; i >= 0; i--) {
			FloatingActionButton button = new FloatingActionButton(mNewDoc.getContext());
			button.setSize(FloatingActionButton.SIZE_MINI);
			button.setTitle(getString(titles[i]));
			button.setIcon(icons[i]);
			button.setTag(i);
			button.setOnClickListener(listener);
			mNewDoc.addButton(button);
		}
	}

	/**
	 * Does nothing before onCreateView has created the menu.
	 */
	public void toggleNewDoc() {
		if (mNewDoc == null)
			return;
		if (mNewDoc.isExpanded())
			mNewDoc.collapse();
		else
			mNewDoc.expand();
	}

	// ---------------------------------------------------------------- list

	/** Shows the list with its section headers; loading ends. */
	public void updateFileList(ArrayList<FmFileItem> fileList, FileListSectionListAdapter.HeaderSection[] sections) {
		// The list is stored even before the view exists; onCreateView builds the adapter on this
		// same list, but the sections are not kept.
		mFileList.clear();
		if (fileList != null)
			mFileList.addAll(fileList);
		// A full list ends any pending page of the shared list.
		mIsShareLoadingMore = false;
		if (mAdapter == null)
			return;
		// A null sections argument becomes an empty array, so the rows show with no headers.
		mSectionAdapter.setSections(sections == null ? new FileListSectionListAdapter.HeaderSection[0] : sections);
		mAdapter.notifyDataSetChanged();
		hideLoading();
		// the loading progress that the home showed for this list (a zip opened or read again) ends with it
		FmFileProgress.stopProgress();
		// The empty text depends on the stored list, so a null fileList also shows it.
		mEmpty.setVisibility(mFileList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** The shared list asks its next page: the bottom shows progress until the page comes. */
	public void onShareLoadMore() {
		// Set before the bar is shown, so a hideLoading that comes before this page arrives keeps
		// the bar visible.
		mIsShareLoadingMore = true;
		if (mLoading != null)
			mLoading.setVisibility(View.VISIBLE);
	}

	public void onShareLoadComplete() {
		mIsShareLoadingMore = false;
		// The bar stays while a full list load still runs.
		if (mLoading != null && !mIsLoading)
			mLoading.setVisibility(View.GONE);
	}

	public void showLoading() {
		mIsLoading = true;
		if (mLoading != null)
			mLoading.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		mIsLoading = false;
		if (mLoading != null && !mIsShareLoadingMore)
			mLoading.setVisibility(View.GONE);
		if (mRefresh != null)
			mRefresh.setRefreshing(false);
	}

	public boolean isLoading() {
		return mIsLoading;
	}

	/** A cloud storage shows the offline notice while no network is connected. */
	public void checkNetworkConnect(boolean isEnableNetwork) {
		if (mNetworkOffline == null)
			return;
		// Local storages never show the notice; a cloud storage shows it only while
		// isEnableNetwork is false.
		mNetworkOffline.setVisibility(!isEnableNetwork && getStorageType().isCloudDriveType() ? View.VISIBLE : View.GONE);
	}

	/** A name for a new folder that no folder shown has: "New folder", "New folder (2)" ... */
	public String getNewFolderName() {
		// Example: with folders "New folder" and "New folder (2)" shown, the loop tests the base
		// name, then "(2)", then returns "New folder (3)". The match ignores case, and files with
		// the same name do not count.
		String base = getString(R.string.folder_chooser_new_folder_name);
		String name = base;
		for (int i = 2; containsFolder(name); i++)
			name = base + " (" + i + ")";
		return name;
	}

	private boolean containsFolder(String name) {
		for (FmFileItem item : mFileList) {
			if (item != null && item.m_bIsFolder && name.equalsIgnoreCase(item.getFileName()))
				return true;
		}
		return false;
	}

	@Override
	public void onClickFileMenu(View v, FmFileItem item) {
		// Only the home channel handles this; the tapped item goes alone in a one-item list with
		// the INFO command.
		if (mUIController instanceof UIHomeControllerChannel) {
			ArrayList<FmFileItem> items = new ArrayList<>();
			items.add(item);
			// the info panel, as the home's own file menu opens it (a local file has no property request)
			((com.privenex.common.base.IUIController) mUIController).onClickCmd(items, com.privenex.common.constants.EFileCommand.INFO);
		}
	}

	// ---------------------------------------------------------------- zip

	public boolean isZipMode() {
		return mIsZipMode;
	}

	/**
	 * Only stored here, for isZipMode to report.
	 */
	public void setZipMode(boolean isZipMode) {
		mIsZipMode = isZipMode;
	}

	// ---------------------------------------------------------------- state asked by the host

	/** The browser starts no selection mode of its own. */
	public boolean isActionMode() {
		// Constant false: the host always learns that no selection mode is active here.
		return false;
	}

	/**
	 * Constant false, as is willTutorialShow: this browser shows no tutorial.
	 */
	public boolean isTutorialShow() {
		return false;
	}

	public boolean willTutorialShow() {
		return false;
	}

	// ---------------------------------------------------------------- snack bars

	public void showSnackBar() {
		final ViewGroup snackbarLayout = (ViewGroup) mActivity.findViewById(R.id.snackbar_layout);
		final Snackbar snackbar = Snackbar.make(snackbarLayout, getString(R.string.open_document_possible_offline), Snackbar.LENGTH_LONG);
		// Stored before the delay so that the check below can tell whether it was replaced.
		mSnackBar = snackbar;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// After 500 ms the bar shows only if mSnackBar still holds it; a hideSnackBar or a
				// newer permission snack bar within the delay cancels it.
				if (mSnackBar == snackbar)
					snackbar.show();
			}
		}, 500);
	}

	public void showPermissionSnackBar(int messageID, View.OnClickListener clickListener) {
		final ViewGroup snackbarLayout = (ViewGroup) mActivity.findViewById(R.id.snackbar_layout);
		// Indefinite: it stays until hideSnackBar dismisses it or an action dismisses it.
		mSnackBar = Snackbar.make(snackbarLayout, mActivity.getString(messageID), Snackbar.LENGTH_INDEFINITE);
		mSnackBar.setAction(getString(R.string.permission_aceess_approval_snackbar), clickListener);
		TextView tv = (TextView) mSnackBar.getView().findViewById(R.id.snackbar_text);
		// Lets a long permission message run to three lines.
		if (tv != null)
			tv.setMaxLines(3);
		mSnackBar.show();
	}

	public void hideSnackBar() {
		if (mSnackBar != null) {
			mSnackBar.dismiss();
			mSnackBar = null;
		}
	}

	public void showMoveToStarredSnackBar() {
		final ViewGroup snackbarLayout = (ViewGroup) mActivity.findViewById(R.id.snackbar_layout);
		// Not kept in mSnackBar, so hideSnackBar cannot dismiss it; the same holds for the other
		// snack bars below.
		final Snackbar snackbar = Snackbar.make(snackbarLayout, getString(R.string.done_starred_move_starred_tab), Snackbar.LENGTH_LONG);
		snackbar.setAction(getString(R.string.move_starred_tab), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null)
					mListener.onClickMoveToStarred();
			}
		});
		snackbar.setActionTextColor(Color.RED);
		snackbar.show();
	}

	public void showMoveToInboxSnackBar() {
		final ViewGroup snackbarLayout = (ViewGroup) mActivity.findViewById(R.id.snackbar_layout);
		final Snackbar snackbar = Snackbar.make(snackbarLayout, getString(R.string.save_done), Snackbar.LENGTH_LONG);
		snackbar.setAction(getString(R.string.move_to_saved_folder), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null)
					mListener.onClickMoveToInbox();
			}
		});
		snackbar.setActionTextColor(Color.RED);
		snackbar.show();
	}

	public void showSuccessRewardAdFree() {
		// Integer division by 60, so a stored 3600 gives 60 and 90 gives 1.
		int removeAdTime = RewardedAdData.getRemoveAdTime(getContext()) / 60;
		String text = getContext().getString(R.string.success_reward_adfree, removeAdTime);
		final ViewGroup snackbarLayout = (ViewGroup) mActivity.findViewById(R.id.snackbar_layout);
		final Snackbar snackbar = Snackbar.make(snackbarLayout, text, Snackbar.LENGTH_INDEFINITE);
		// The empty listener only gives the bar a close action; the Snackbar dismisses itself when
		// its action is tapped.
		snackbar.setAction(getString(R.string.close), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		snackbar.setActionTextColor(Color.RED);
		snackbar.show();
	}

	/** Tells that a document can be shown on a cast device from here. */
	public void showChromeCastGuide() {
		final ViewGroup snackbarLayout = (ViewGroup) mActivity.findViewById(R.id.snackbar_layout);
		Snackbar.make(snackbarLayout, getString(R.string.chromecast_guide_file_browser), Snackbar.LENGTH_LONG).show();
	}

	// ---------------------------------------------------------------- advertisement

	/** Loads the list's ad where the user's ad group has one for the drive. */
	public void requestAd() {
		// No loader is created for a user whose ad group has no ad at this location.
		if (!POAdvertisementGroupUtil.hasADGroupByLocation(PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE))
			return;
		// The loader is built once and reused; setAdViewLoadListener and initScheduler run only on
		// the first request.
		if (mAdLoader == null) {
			mAdLoader = new PoHomeNativeADViewLoader(mActivity);
			mAdLoader.setAdViewLoadListener(this);
			mAdLoader.initScheduler();
		}
		mAdLoader.requestAd();
	}

	@Override
	public void onSuccessLoadAd(@NonNull POAdvertisementInterface ad, @Nullable View adView) {
		if (mAdContainer == null || adView == null)
			return;
		// A View can have only one parent, so an ad view still attached elsewhere is detached
		// first, or addView would throw.
		if (adView.getParent() instanceof ViewGroup)
			((ViewGroup) adView.getParent()).removeView(adView);
		// Replaces any earlier ad instead of stacking a second one.
		mAdContainer.removeAllViews();
		mAdContainer.addView(adView);
		mAdContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailLoadNativeAd(@NonNull POAdvertisementInterface ad, @Nullable POAdvertisementDefine.AdErrorResult error) {
		// Failure only hides the container and leaves any earlier ad view inside it.
		if (mAdContainer != null)
			mAdContainer.setVisibility(View.GONE);
	}

	@Override
	public void onAdClicked() {
	}

	/** The user closed the ad: its place goes away. */
	@Override
	public void onAdClosed() {
		// Unlike a failure, closing also removes the ad view itself.
		if (mAdContainer != null) {
			mAdContainer.removeAllViews();
			mAdContainer.setVisibility(View.GONE);
		}
	}
}
