/*
 * Builds the home navigator's storage list. The presenter created in onCreate supplies primary and
 * secondary UIStorageInfo lists, and onCreateView hands them to a NavigatorListViewController.
 * Header, footer, click and long-click handlers turn taps into calls on the registered
 * FmtHomeNavigatorStorageListListener. Reloads arrive through onLoadPrimaryStorageList and
 * onLoadSecondaryStorageList, which refresh the controller only after onActivityCreated has bound
 * mUIController. Long-pressing a removable cloud entry opens a confirmation dialog that logs out
 * and deletes matching accounts, clears the shared FmWebStorageAccount.m_bConnected flag and sends
 * the user back to the file browser.
 */
package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.base.FmtPoCloudLogBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.kinesis.log.PoHomeLogMgr;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.login.FmLoginManager;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.service.component.NavigatorListViewController;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeNavigatorStorageList extends FmtPoCloudLogBase implements FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView {

	public static final String TAG = "FmtHomeNavigatorStorageList";

	/**
	 * Reset to false at the start of every storage click and never set true in this class, so the
	 * homeOpen argument it feeds to onClickStorage is false on each call shown here.
	 */
	private boolean isCloudReg = false;

	//UI
	private NavigatorListViewController mNaviList;

	//PRESENTER
	private FmtHomeNavigatorStorageListPresenter mPresenter;

	//LISTENER
	private FmtHomeNavigatorStorageListListener mListener;
	/**
	 * The click handlers check this for null, but checkConnect and the delete confirmation call it
	 * directly, so a listener must be set before either of those runs.
	 */
	public void setListener(FmtHomeNavigatorStorageListListener listener){
		mListener = listener;
	}

	//#######################################
	//## FRAGMENT LIFECYCLE
	//#######################################
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created here because onCreateView reads both storage lists from the presenter, and the
		// framework runs onCreate before onCreateView.
		mPresenter = new FmtHomeNavigatorStorageListPresenterImpl(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Binding sets mUIController, which gates updateSelectState and both onLoad callbacks, so
		// the first selection sync can only happen after this call.
		mUIController = super.onFragmentBinded(TAG, this);

		updateSelectState();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fmt_home_navigator_storage_list, null);

		//STORAGE LIST
		LinearLayout llStorageList = (LinearLayout) rootView.findViewById(R.id.llStorage);

		mNaviList = new NavigatorListViewController(mActivity, llStorageList);
		// The header opens the home screen and the footer starts adding a cloud account.
		mNaviList.getHeaderView().setOnClickListener(mHomeScreenListener);
		mNaviList.getFooterView().setOnClickListener(mAddStorageListener);
		// Initial rows come straight from the presenter; later reloads replace them through the
		// onLoad callbacks.
		mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
		mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
		mNaviList.setStorageClickListener(mStorageClickListener);
		mNaviList.setStorageLongClickListener(mStorageLongClickListener);

		return rootView;
	}

	public void updateUI(){
		mPresenter.updateUI();
	}

	public void checkConnect()
	{
		// When a web storage session is flagged connected, the loop looks for a secondary entry
		// whose account id equals the current session id. If none matches, for example after that
		// account was removed, the user is sent to the file browser and the flag is cleared so
		// later calls skip the scan.
		if(FmWebStorageAccount.m_bConnected == true)
		{
			boolean bConnected = false;

			for( UIStorageInfo storage : mPresenter.getSecondaryStorageList())
			{
				Account account = storage.getAccount();
				if(account != null && account.getId().equals(FmWebStorageAccount.m_strCurrentID)) {
					bConnected = true;
					break;
				}
			}
			if(bConnected == false)
			{
				mListener.onClickStorage(EStorageType.FileBrowser, null,false);
				FmWebStorageAccount.m_bConnected = false;
			}
		}
	}

	//#######################################
	//## PUBLIC METHOD
	//#######################################
	public void updateSelectState() {
		if(mUIController != null) {
			// The cast requires the bound controller to be a UIHomeControllerChannel; its UI
			// status holds the storage type currently shown, and the list highlights that type.
			EStorageType type = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
			mNaviList.updateSelectState(type);
		}
	}

	//#######################################
	//## FRAGMENT INTERFACE
	//#######################################
	public interface FmtHomeNavigatorStorageListListener{
		void onClickHomeScreen();
		void onClickAddCloud();
		void onClickStorage(EStorageType type, Account account, boolean homeOpen);
	}

	//#######################################
	//## LISTENER
	//#######################################
	//------------ HEADER LISTENER --------------------- //
	private final View.OnClickListener  mHomeScreenListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(mListener != null){
				// The Home click is logged only when a listener exists to act on it.
				PoHomeLogMgr.getInstance().recordNaviStorageClick(EStorageType.Home);
				mListener.onClickHomeScreen();
			}
		}
	};

	//------------ FOOTER LISTENER --------------------- //
	private final View.OnClickListener mAddStorageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Adding a cloud needs a network, so with none a short toast is shown and the listener
			// is not called.
			if(!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
				Toast.makeText(mActivity, mActivity.getString(R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
				return;
			}

			if(mListener != null){
				mListener.onClickAddCloud();
			}
		}
	};

	//------------ STORAGE LIST LISTENER --------------------- //
	private final NavigatorListViewController.OnStorageClickListener mStorageClickListener = new NavigatorListViewController.OnStorageClickListener() {
		@Override
		public void onStorageClick(UIStorageInfo storageInfo) {
			isCloudReg = false;
			EStorageType type = storageInfo.getType();
			if(mListener != null){

				boolean isLocalStorage = storageInfo.getType().isLocalStorageType();
				PoHomeLogMgr.getInstance().recordNaviStorageClick(type);

				//1. built-in lists
				if(type.equals(EStorageType.FileBrowser) ||
						type.equals(EStorageType.Recent) ||
						type.equals(EStorageType.NewShare)||
						type.equals(EStorageType.CoworkShare)||
						type.equals(EStorageType.Favorite))
				{
					// Built-in lists are opened without an account.
					mListener.onClickStorage(type, null, isCloudReg);
					// new Guide
					if(storageInfo.getType().equals(EStorageType.NewShare) ||
							storageInfo.getType().equals(EStorageType.CoworkShare) ||
							storageInfo.getType().equals(EStorageType.Favorite))
					{

						if(storageInfo.getType().equals(EStorageType.Favorite)){
							// Opening Favorite stores KEY_FAVORITE_GUIDE_SHOW as true, the same
							// flag isFirstFavorite reads back.
							PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW",
									true);
						}

						// Clicking a share or favorite list clears that item's new badge, then
						// re-syncs the selection.
						storageInfo.setHasNew(false);
						updateSelectState();
					}
				}
				//2. local
				else if(isLocalStorage){
					// Local storage types are opened without an account as well.
					mListener.onClickStorage(type, null, isCloudReg);
				}
				//3. cloud
				else{
					// Cloud entries pass along the account the listener should open.
					mListener.onClickStorage(type, storageInfo.getAccount(), isCloudReg);
				}
			}
		}
	};

	private final NavigatorListViewController.OnStorageLongClickListener mStorageLongClickListener = new NavigatorListViewController.OnStorageLongClickListener() {
		@Override
		public boolean onStorageLongClick(UIStorageInfo storageInfo) {
			// Returning false leaves local entries and Google Drive without a delete dialog; for
			// Google Drive a toast with the po_err_delete_device_config_account message is shown
			// instead.
			if(storageInfo.getType().isLocalStorageType()) {
				return false;
			}else if(storageInfo.getType() == EStorageType.GoogleDrive) {

				Toast.makeText(mActivity, getString(R.string.po_err_delete_device_config_account), Toast.LENGTH_SHORT).show();
				return false;
			}

			// Every other type consumes the long press by returning true, even when no account is
			// attached and no dialog opens.
			final Account deleteAccount = storageInfo.getAccount();
			if(deleteAccount != null) {
				showDeleteCloud(storageInfo,deleteAccount);
			}

			return true;
		}
	};

	@Override
	public void onLoadPrimaryStorageList() {
		// Ignored until onActivityCreated has bound mUIController; before that, the rows set in
		// onCreateView stay in place.
		if(mUIController != null) {
			mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
			updateSelectState();
		}
	}

	@Override
	public void onLoadSecondaryStorageList() {
		if(mUIController != null) {
			mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
			updateSelectState();
		}

	}

	//#######################################
	//## PRIVATE METHOD
	//#######################################
	private void showDeleteCloud( final UIStorageInfo storageInfo, final Account deleteAccount){

		// Shows a yes/no warning dialog, and only the yes branch acts.
		DlgFactory.createCustomDialog(mActivity,
				mActivity.getResources().getString(R.string.delete)  ,
				R.drawable.popup_ico_warning,
				mActivity.getResources().getString(R.string.deletemessage) ,
				mActivity.getResources().getString(R.string.cm_btn_yes) ,
				mActivity.getResources().getString(R.string.cm_btn_no) ,
				null,
				true, new DialogListener() {

					@Override
					public void onClickDialogItem(boolean OK, boolean isCheckBox, boolean isChecked, int iActionId) {

						if (OK) {
							// Accounts are reloaded from the account database first. Each stored
							// account whose service type corresponds to the entry's storage type
							// triggers a logout with the long-pressed account's id and password,
							// deletion of that account and clearing of the connected flag. Google
							// Drive and types outside this list match nothing.
							List<Account> accounts = loadAccount();
							int nSize = accounts.size();
							for ( int i = 0 ; i < nSize ; i++  ) {
								Account account = accounts.get(i);
								if ( (account.getType() == WSDefine.ServiceType.WS_DROPBOX && storageInfo.getType() == EStorageType.DropBox)||
										(account.getType() == WSDefine.ServiceType.WS_BOXNET && storageInfo.getType() == EStorageType.Box)||
										(account.getType() == WSDefine.ServiceType.WS_WEBDAV && storageInfo.getType() == EStorageType.WebDAV) ||
										(account.getType() == WSDefine.ServiceType.WS_UCLOUD && storageInfo.getType() == EStorageType.ucloud)||
										(account.getType() == WSDefine.ServiceType.WS_ONEDRIVE && storageInfo.getType() == EStorageType.OneDrive)||
										(account.getType() == WSDefine.ServiceType.WS_SUGARSYNC && storageInfo.getType() == EStorageType.SugarSync)||
										(account.getType() == WSDefine.ServiceType.WS_FRONTIA && storageInfo.getType() == EStorageType.Frontia) ||
										(account.getType() == WSDefine.ServiceType.WS_VDISK && storageInfo.getType() == EStorageType.Vdisk ) ||
										(account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && storageInfo.getType() == EStorageType.AmazonCloud )){
									FmLoginManager.getInstance().logOut(account.getType(), deleteAccount.getId(), deleteAccount.getPassword() );
									UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).deleteAccount(deleteAccount);
									FmWebStorageAccount.m_bConnected = false;
								}
							}
							// Reloads both lists through the presenter so the removed entry drops
							// out, then logs the disconnect, returns to the file browser and
							// confirms with a toast.
							mPresenter.updateUI();

							PoHomeLogMgr.getInstance().recordClickEvent("DisconnectExternalStroage","", getCloudStorageLogName(storageInfo.getType()));
							mListener.onClickStorage(EStorageType.FileBrowser, null, isCloudReg);
							Toast.makeText(mActivity, getString(R.string.deletecomplete), Toast.LENGTH_SHORT).show();
						}
					}
				}).show();
	}

	/**
	 * Maps a cloud type to the label used in the disconnect log; any type without a case, such as
	 * AmazonCloud or Vdisk, returns null.
	 */
	private String getCloudStorageLogName( EStorageType eCloudType){
		switch (eCloudType) {
			case GoogleDrive:
				return "GoogleDrive";
			case DropBox:
				return "DropBox";
			case Box:
				return "BoxNet";
			case ucloud:
				return "uCloud";
			case WebDAV:
				return "WebDAV";
			case OneDrive:
				return "OneDrive";
			case SugarSync:
				return "SugarSync";
		}
		return null;
	}
	@Override
	public List<Account> loadAccount() {

		// Called through the presenter as well as by the delete dialog; the adapter regenerates
		// its accounts before they are read back.
		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
		return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
	}

	@Override
	public boolean isFirstFavorite(){
		// Reads the flag stored when Favorite is opened. The call passes no default, so the value
		// for an unset key depends on PreferencesUtil.
		return PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW");

	}

	@Nullable
	public ArrayList<UIStorageInfo> getStorageInfo()
	{
		// This is the list checkConnect scans for the current session's account.
		return mPresenter.getSecondaryStorageList();
	}
}
