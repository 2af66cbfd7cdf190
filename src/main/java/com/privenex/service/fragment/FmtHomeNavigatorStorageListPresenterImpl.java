/*
 * Passes data between the storage list view and its model. List reads and refresh requests go to
 * the model created in the constructor, while load notifications and account or favorite-guide
 * queries are forwarded to the view.
 */
package com.privenex.service.fragment;

import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeNavigatorStorageListPresenterImpl implements FmtHomeNavigatorStorageListPresenter {

	private FmtHomeNavigatorStorageListView 	mView;
	private FmtHomeNavigatorStorageListModel  	mModel;

	public FmtHomeNavigatorStorageListPresenterImpl(FmtHomeNavigatorStorageListView view) {
		mView = view;
		mModel = new FmtHomeNavigatorStorageListModel(this);
	}

	@Override
	public void updateUI() {

		// Reloads primary data and then secondary data; the view is refreshed through the onLoad
		// callbacks below.
		mModel.loadPrimaryStorageData();
		mModel.loadSecondaryStorageData();
	}

	@Override
	public ArrayList<UIStorageInfo> getPrimaryStorageList() {
		return mModel.getPrimaryStorageList();
	}

	@Override
	public ArrayList<UIStorageInfo> getSecondaryStorageList() {
		return mModel.getSecondaryStorageList();
	}

	@Override
	public List<Account> loadAccount()
	{
		return mView.loadAccount();
	}
	@Override
	public boolean isFirstFavorite()
	{
		return mView.isFirstFavorite();
	}

	@Override
	public void onLoadPrimaryStorageList() {
		mView.onLoadPrimaryStorageList();
	}

	@Override
	public void onLoadSecondaryStorageList() {
		mView.onLoadSecondaryStorageList();
	}
}
