/*
 * Drives a compact navigator made of a home view and two HeaderLinearLayout rows of storage icons,
 * all found inside a given container. Setting either data list resizes its row to one icon view
 * per UIStorageInfo and pairs each view's StorageIconHolder with an entry by position. Icon images
 * and selection are only drawn by updateStorageList, which the listener setters and
 * updateSelectState call. updateSelectState clears the selected flag on every entry, marks the
 * entry matching the chosen storage type and then redraws, so both data lists must be set before
 * it runs. Clicks and long clicks are passed back to the caller along with the tapped entry.
 */
package com.privenex.service.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.office.link.R;

import java.util.ArrayList;

public class NavigatorMiniListViewController {
	private final Activity mActivity;
	private final ViewGroup mContainer;

	private View mHome;

	private HeaderLinearLayout mPrimaryStorage;
	private HeaderLinearLayout mSecondaryStorage;

	/**
	 * Kept by reference: updateSelectState writes selected flags straight into these lists, and
	 * each holder points at the same UIStorageInfo objects.
	 */
	private ArrayList<UIStorageInfo> mPrimaryStorageData;
	private ArrayList<UIStorageInfo> mSecondaryStorageData;

	private OnStorageIconClickListener mStorageClickListener;
	private OnStorageIconLongClickListener mStorageLongClickListener;

	public interface OnStorageIconClickListener {
		void onStorageIconClick(UIStorageInfo storageInfo);
	}

	public interface OnStorageIconLongClickListener {
		boolean onStorageIconLongClick(UIStorageInfo storageInfo);
	}

	/**
	 * Shared by whole row views (set in setupStorageLayout) and their inner ImageButtons (set in
	 * bindStorageIcon). Both carry the same StorageIconHolder as tag, so either view resolves to
	 * the same entry. Does nothing until a click listener is set.
	 */
	public View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mStorageClickListener == null) {
				return;
			}
			StorageIconHolder holder = (StorageIconHolder) v.getTag();
			UIStorageInfo mStorageInfo = holder.mStorageInfo;
			mStorageClickListener.onStorageIconClick(mStorageInfo);
		}
	};
	
	/**
	 * Only attached to the ImageButtons. Returns false when no listener is set, so the long click
	 * is not reported as consumed.
	 */
	private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if(mStorageLongClickListener == null) {
				return false;
			}
			StorageIconHolder holder = (StorageIconHolder) v.getTag();
			UIStorageInfo mStorageInfo = holder.mStorageInfo;
			return mStorageLongClickListener.onStorageIconLongClick(mStorageInfo);
		}
	};

	/**
	 * Looks up the home view and both icon rows once. updateStorageList tolerates a missing row,
	 * but the data setters require their row to exist.
	 */
	public NavigatorMiniListViewController(final Activity activity, final ViewGroup container) {
		mActivity = activity;
		mContainer = container;

		mHome = mContainer.findViewById(android.support.design.R.id.home);
		mPrimaryStorage = (HeaderLinearLayout) mContainer.findViewById(R.id.llPrimaryStorage);
		mSecondaryStorage = (HeaderLinearLayout) mContainer.findViewById(R.id.llSecondaryStorage);
	}

	/**
	 * Redraws at once so icons already on screen pick up the new listener; a null listener makes
	 * clicks do nothing.
	 */
	public void setStorageIconClickListener(OnStorageIconClickListener listener) {
		mStorageClickListener = listener;
		updateStorageList();
	}

	public void setStorageIconLongClickListener(OnStorageIconLongClickListener listener) {
		mStorageLongClickListener = listener;
		updateStorageList();
	}

	/**
	 * Only creates, removes and pairs views; icon images and selection appear after the next
	 * updateStorageList call.
	 */
	public void setPrimaryStorageData(ArrayList<UIStorageInfo> primaryStorage) {
		mPrimaryStorageData = primaryStorage;
		setupStorageLayout(mPrimaryStorageData, mPrimaryStorage);
	}

	public void setSecondaryStorageData(ArrayList<UIStorageInfo> secondatyStorage) {
		mSecondaryStorageData = secondatyStorage;
		setupStorageLayout(mSecondaryStorageData, mSecondaryStorage);
	}

	/**
	 * Rows whose data was never set are skipped. The header view is passed over because only views
	 * made by setupStorageLayout carry a StorageIconHolder tag.
	 */
	public void updateStorageList() {
		int iChildCount;
		View child;

		if(mPrimaryStorage != null && mPrimaryStorageData != null) {
			iChildCount = mPrimaryStorage.getChildCount();
			for(int index = 0; index < iChildCount; ++index) {
				child = mPrimaryStorage.getChildAt(index);
				if(child.equals(mPrimaryStorage.getHeaderView())) {
					continue;
				}
				bindStorageIcon((StorageIconHolder) child.getTag());
			}
		}

		if(mSecondaryStorage != null && mSecondaryStorageData != null) {
			iChildCount = mSecondaryStorage.getChildCount();
			for(int index = 0; index < iChildCount; ++index) {
				child = mSecondaryStorage.getChildAt(index);
				if(child.equals(mSecondaryStorage.getHeaderView())) {
					continue;
				}
				bindStorageIcon((StorageIconHolder) child.getTag());
			}
		}
	}

	/**
	 * Expects the holder's entry to be filled in already by setupStorageLayout. Tagging the
	 * ImageButton with the holder lets the shared listeners find the entry from the button itself.
	 */
	private void bindStorageIcon(StorageIconHolder holder) {
		UIStorageInfo mStorageInfo = holder.mStorageInfo;
		holder.mIbIcon.setImageResource(getStorageIcon(mStorageInfo.getType()));
		holder.mIbIcon.setSelected(mStorageInfo.isSelected());

		holder.mIbIcon.setTag(holder);
		holder.mIbIcon.setOnClickListener(mClickListener);
		holder.mIbIcon.setOnLongClickListener(mLongClickListener);
	}

	/**
	 * Requires a non-null type and both data lists set, since all of them are dereferenced
	 * directly.
	 */
	public void updateSelectState(final EStorageType storageType) {
		for(UIStorageInfo info: mPrimaryStorageData) {
			info.setSelected(false);
		}

		for(UIStorageInfo info: mSecondaryStorageData) {
			info.setSelected(false);
		}

		// Home
		if(!storageType.equals(EStorageType.Home)) {
			((ImageButton)mHome.findViewById(R.id.ibIcon)).setImageResource(getStorageIcon(EStorageType.Home));
			mHome.setSelected(false);

			// Cloud drives are matched only in the secondary list, by account id and account type
			// together. Entries without an account or id are skipped, and the first match wins, so
			// at most one entry is selected.
			if(storageType.isCloudDriveType()) {
				Account selectAccount = storageType.getCloudAccount();
				for(UIStorageInfo info: mSecondaryStorageData) {
					Account tempAccount = info.getAccount();

					if(tempAccount == null || selectAccount == null || TextUtils.isEmpty(tempAccount.getId())) {
						continue;
					}

					if(!tempAccount.getId().equals(selectAccount.getId()) || tempAccount.getType() != selectAccount.getType()) {
						continue;
					}

					info.setSelected(true);
					break;
				}
			} else if(storageType.isLocalStorageType()) {
				// Local and other types follow the same rule: the first entry of matching type in
				// each list is selected, so one entry per list can end up marked.
				for(UIStorageInfo info: mPrimaryStorageData) {
					if(info.getType().equals(storageType)) {
						info.setSelected(true);
						break;
					}
				}

				for(UIStorageInfo info: mSecondaryStorageData) {
					if(info.getType().equals(storageType)) {
						info.setSelected(true);
						break;
					}
				}
			} else {
				for(UIStorageInfo info: mPrimaryStorageData) {
					if(info.getType().equals(storageType)) {
						info.setSelected(true);
						break;
					}
				}

				for(UIStorageInfo info: mSecondaryStorageData) {
					if(info.getType().equals(storageType)) {
						info.setSelected(true);
						break;
					}
				}
			}
		} else {
			((ImageButton)mHome.findViewById(R.id.ibIcon)).setImageResource(getStorageIcon(EStorageType.Home));
			// With Home chosen, every storage entry stays cleared and only the home view is shown
			// as selected.
			mHome.setSelected(true);
		}

		// Pushes the new flags and icons to the views.
		updateStorageList();
	}

	/**
	 * Example: a row holding 3 icon views and a 5-entry list gets 2 new views appended; with 5
	 * views and 3 entries, the layout removes 2. The list must be non-null.
	 */
	private void setupStorageLayout(ArrayList<UIStorageInfo> storageInfoList, HeaderLinearLayout storageLayout) {
		int iChildCount = storageLayout.getChildCountWithoutHeader();
		int iItemCount = storageInfoList.size();

		if(iChildCount != iItemCount) {
			StorageIconHolder holder;
			if(iChildCount < iItemCount) {
				for(int index = 0; index < (iItemCount - iChildCount); ++index) {
					// Created with no entry; the pairing loop below fills it in. Each row view
					// gets the holder as tag, the shared click listener and a focus background.
					holder = makeStorage(null);
					holder.mView.setTag(holder);
					storageLayout.addView(holder.mView);
					holder.mView.setFocusable(true);
					holder.mView.setBackgroundResource(R.drawable.navi_focus_background);
					holder.mView.setOnClickListener(mClickListener);
				}
			} else {
				storageLayout.removeViewsWithoutHeader(iChildCount - iItemCount);
			}
		}

		// Walks every child, header included, but counts only icon views with iChildIndex, so the
		// n-th icon view gets the n-th list entry wherever the header sits.
		iChildCount = storageLayout.getChildCount();
		UIStorageInfo storageInfo;
		for(int index = 0, iChildIndex = 0; index < iChildCount; ++index) {
			View iconView = storageLayout.getChildAt(index);

			if(iconView.equals(storageLayout.getHeaderView())) {
				continue;
			}
			storageInfo = storageInfoList.get(iChildIndex);
			((StorageIconHolder) iconView.getTag()).mStorageInfo = storageInfo;
			++iChildIndex;
		}
	}

	/**
	 * Inflates one icon view without attaching it to a parent; the caller adds it to the row.
	 */
	private StorageIconHolder makeStorage(UIStorageInfo storageInfo) {
		StorageIconHolder newIcon = new StorageIconHolder();
		newIcon.mView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_navigator_icon, null);
		newIcon.mStorageInfo = storageInfo;

		newIcon.mIbIcon = (ImageButton)newIcon.mView.findViewById(R.id.ibIcon);

		return newIcon;
	}

	/**
	 * Any type not listed falls back to the OneDrive icon.
	 */
	private int getStorageIcon(EStorageType storageType) {
		switch(storageType) {
			case Home:
				return R.drawable.navi_ico_home;
			case Recent:
				return R.drawable.navi_ico_recent;
			case FileBrowser: {
				// The file browser icon depends on a flag of the shared PoLinkUserInfo instance,
				// read on each call.
				if(PoLinkUserInfo.getInstance().isOrangeUser()) {
					return R.drawable.navi_ico_document;
				} else {
					return R.drawable.navi_ico_polaris;
				}
			}
			case NewShare:
			case CoworkShare:
				return R.drawable.navi_ico_shared;
			case Favorite:
				return R.drawable.navi_ico_starred;
			case SDCard:
				return R.drawable.navi_ico_local;
			case ExtSdcard:
				return R.drawable.navi_ico_sdcard;
			case USB:
				return R.drawable.navi_ico_usb;
			case DropBox:
				return R.drawable.navi_ico_dropbox;
			case Box:
				return R.drawable.navi_ico_boxnet;
			case GoogleDrive:
				return R.drawable.navi_ico_google;
			case ucloud:
				return R.drawable.navi_ico_ucloud;
			case WebDAV:
				return R.drawable.navi_ico_webdav;
			case OneDrive:
				return R.drawable.navi_ico_onedrive;
			case SugarSync:
				return R.drawable.navi_ico_sugarsync;
			case Frontia:
				return R.drawable.sidnavi_ico_frontia;
			case Vdisk:
				return R.drawable.sidnavi_ico_vdisk;
			case AmazonCloud:
				return R.drawable.navi_ico_amazon;
			default:
				return R.drawable.navi_ico_onedrive;
		}
	}

	/**
	 * Per-view record holding the row view, the entry it shows and its ImageButton; stored as the
	 * tag of both views.
	 */
	public class StorageIconHolder
	{
		public View mView;
		public UIStorageInfo mStorageInfo;
		public ImageButton mIbIcon;
	}
}
