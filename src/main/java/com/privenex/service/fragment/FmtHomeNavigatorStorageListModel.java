/*
 * Fills two lists that the presenter reads back through the getters once each load callback
 * arrives. Each load clears its list, rebuilds it in a fixed order and only then calls the
 * presenter, so the list is complete when the callback runs. The secondary list maps each
 * account's service type to a storage type and leaves out accounts whose type has no mapping.
 */
package com.privenex.service.fragment;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the navigator's storage lists. Primary: home, recent, the cloud drive, favourites (marked
 * new until they were opened once) and shared documents. Secondary: the device storage, then one
 * entry per connected cloud account. Each load tells the presenter when its list is ready.
 */
public class FmtHomeNavigatorStorageListModel {
	/**
	 * Serves two roles: it supplies the accounts and the favourite state, and it receives the
	 * ready callbacks.
	 */
	private final FmtHomeNavigatorStorageListPresenter mPresenter;
	private final ArrayList<UIStorageInfo> mPrimary = new ArrayList<>();
	private final ArrayList<UIStorageInfo> mSecondary = new ArrayList<>();

	public FmtHomeNavigatorStorageListModel(FmtHomeNavigatorStorageListPresenter presenter) {
		mPresenter = presenter;
	}

	public void loadPrimaryStorageData() {
		mPrimary.clear();
		mPrimary.add(new UIStorageInfo(EStorageType.Home));
		mPrimary.add(new UIStorageInfo(EStorageType.Recent));
		mPrimary.add(new UIStorageInfo(EStorageType.FileBrowser));
		UIStorageInfo favorite = new UIStorageInfo(EStorageType.Favorite);
		// While isFirstFavorite returns false the entry carries the new mark; once it returns true
		// the mark goes.
		favorite.setHasNew(!mPresenter.isFirstFavorite());
		mPrimary.add(favorite);
		mPrimary.add(new UIStorageInfo(EStorageType.NewShare));
		mPresenter.onLoadPrimaryStorageList();
	}

	public void loadSecondaryStorageData() {
		mSecondary.clear();
		mSecondary.add(new UIStorageInfo(EStorageType.SDCard));
		// A null account list leaves the device storage as the only entry.
		List<Account> accounts = mPresenter.loadAccount();
		if (accounts != null) {
			for (Account account : accounts) {
				EStorageType type = toStorageType(account);
				if (type != null)
					mSecondary.add(new UIStorageInfo(type, account));
			}
		}
		mPresenter.onLoadSecondaryStorageList();
	}

	private static EStorageType toStorageType(Account account) {
		// Converts the account type through CloudFileUtil; any service type not listed here gives
		// null, and that account is left out of the list.
		switch (CloudFileUtil.convertPoServiceStorageType(account.getType())) {
			case Google: return EStorageType.GoogleDrive;
			case DropBox: return EStorageType.DropBox;
			case BoxNet: return EStorageType.Box;
			case WebDav: return EStorageType.WebDAV;
			case OneDrive: return EStorageType.OneDrive;
			case SugarSync: return EStorageType.SugarSync;
			case Frontia: return EStorageType.Frontia;
			case Vdisk: return EStorageType.Vdisk;
			case Amazon_Cloud: return EStorageType.AmazonCloud;
			default: return null;
		}
	}

	/**
	 * Returns the list object itself, so a list a caller holds is cleared and refilled by the next
	 * load.
	 */
	public ArrayList<UIStorageInfo> getPrimaryStorageList() {
		return mPrimary;
	}

	public ArrayList<UIStorageInfo> getSecondaryStorageList() {
		return mSecondary;
	}
}
