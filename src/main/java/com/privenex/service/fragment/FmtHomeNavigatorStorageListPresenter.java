package com.privenex.service.fragment;

import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigator's storage list in three parts: the view (the fragment) shows the two lists, the
 * model builds them, the presenter passes requests and results between the two. The primary list
 * holds the app's own places (home, recent, the cloud drive, favourites, shared), the secondary
 * list the device storage and the connected cloud accounts.
 */
public interface FmtHomeNavigatorStorageListPresenter {

	interface FmtHomeNavigatorStorageListView {
		/** The connected cloud accounts. */
		List<Account> loadAccount();
		/** Favourites were opened once through the navigator. */
		boolean isFirstFavorite();
		void onLoadPrimaryStorageList();
		void onLoadSecondaryStorageList();
	}

	void updateUI();
	ArrayList<UIStorageInfo> getPrimaryStorageList();
	ArrayList<UIStorageInfo> getSecondaryStorageList();
	List<Account> loadAccount();
	boolean isFirstFavorite();
	void onLoadPrimaryStorageList();
	void onLoadSecondaryStorageList();
}
