/*
 * Fragment for the collapsed navigator strip: primary and secondary storage icons plus home,
 * settings and add-cloud buttons. In onCreate it creates a storage-list presenter that supplies
 * the lists. The presenter then calls back into this fragment's view methods, which push the lists
 * into NavigatorMiniListViewController and re-highlight the selected storage. Clicks go to the
 * listener registered through setFmtHomeNavigatorMiniListener. The UI controller bound in
 * onActivityCreated gates list reloads and provides the current storage type. The presenter must
 * exist before onCreateView and the controller before updateSelectState, because both are
 * dereferenced without checks.
 */
package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.service.component.NavigatorMiniListViewController;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.List;

public class FmtHomeNavigatorMini extends FmtPoCloudLogBase implements FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView
{
	public static final String TAG = FmtHomeNavigatorMini.class.getSimpleName();
	
	private RelativeLayout mrlNaviMini;
	
	private LinearLayout mllNaviList;
	
	private View home;
	private ImageButton mIbSetting;
	private ImageButton mIbAddCloud;
	
	private FmtHomeNavigatorMiniListener mListener;
	
	private FmtHomeNavigatorStorageListPresenter mPresenter;
	private NavigatorMiniListViewController mNaviList;
	
	/**
	 * Reset to false on every icon click and passed as the newService flag; only the add-cloud
	 * dialog passes true, and it does so directly.
	 */
	private boolean isCloudReg = false;
	
	public interface FmtHomeNavigatorMiniListener
	{
		public void onClickSetting();
		public void onClickHomeScreen();
		public void onClickStorage( EStorageType storageType, Account account, boolean newService );
	}

	public void setFmtHomeNavigatorMiniListener( FmtHomeNavigatorMiniListener listener )
	{
		mListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// mRecreate is inherited; it is false whenever the fragment has no arguments.
		mRecreate = ( getArguments() != null && getArguments().getBoolean( "KEY_RECREATE" ) );
		// Created here, before onCreateView, which reads both storage lists from it.
		mPresenter = new FmtHomeNavigatorStorageListPresenterImpl( this );
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without a parent, and the root is cast to RelativeLayout, so the layout's root
		// element must be a RelativeLayout.
		View	view	= inflater.inflate( R.layout.fmt_home_navigator_mini, null );
		mrlNaviMini	= (RelativeLayout)view;
		
		home			= view.findViewById( android.support.design.R.id.home );
		mIbSetting		= (ImageButton)view.findViewById( R.id.ibSetting );
		mIbAddCloud		= (ImageButton)view.findViewById( R.id.ibAddCloud );
		mllNaviList		= (LinearLayout)view.findViewById( R.id.llStorage );
		
		// create list
		mNaviList = new NavigatorMiniListViewController( mActivity, mllNaviList );
		mNaviList.setStorageIconClickListener( mStorageClickListener );
		mNaviList.setStorageIconLongClickListener( mStorageLongClickListener );
		mNaviList.setPrimaryStorageData( mPresenter.getPrimaryStorageList() );
		mNaviList.setSecondaryStorageData( mPresenter.getSecondaryStorageList() );
		
		// home
		home.findViewById( R.id.ibIcon ).setOnClickListener( (v) -> onClickHome(v) ); 
		home.setOnClickListener( (v) -> onClickHome(v) );
		
		// other menus
		mIbSetting.setOnClickListener( (v) -> onClickSetting(v) );
		mIbAddCloud.setOnClickListener( (v) -> onClickAddCloud(v) );
		return view;
	}

	public void onClickSetting( View v )
	{
		if( mListener != null )
			mListener.onClickSetting();
	}

	public void onClickHome( View v )
	{
		// The navigation click is logged only when a listener exists to act on it.
		if( mListener != null ) {
			PoHomeLogMgr.getInstance().recordNaviStorageClick( EStorageType.Home );
			mListener.onClickHomeScreen();
		}
	}
	
	/**
	 * Guard order: if DeviceUtil reports that app as installed, a toast is shown and nothing else
	 * happens; then a missing network connection shows a toast; only after both checks pass does
	 * the dialog open.
	 */
	public void onClickAddCloud( View v )
	{
		if( DeviceUtil.isExistMegaStudyApp( getContext() ) )
		{
			Toast.makeText( mActivity, mActivity.getString( R.string.mega_study_add_cloud_toast ), Toast.LENGTH_SHORT).show();
			return;
		}
		
		if( !DeviceUtil.isNetworkEnable( CommonContext.getApplicationContext() ) )
		{
			Toast.makeText( mActivity, mActivity.getString( R.string.string_network_not_connect ), Toast.LENGTH_SHORT).show();
			return;
		}
		
		showCloudDialog();
	}
	@Override
	public void onActivityCreated( @Nullable Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );
		// Binding assigns mUIController before updateSelectState casts and dereferences it.
		mUIController = onFragmentBinded( TAG, this );

		updateSelectState();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState( outState );
	}
	
	@Override
	public void onActivitySavedInstanceState(Bundle outState)
	{
		super.onActivitySavedInstanceState( outState );
	}
	
	@Override
	public void onDestroy()
	{
		onFragmentUnbinded( TAG, this );
		super.onDestroy();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		mPresenter.updateUI();

		// If a web-storage connection is flagged, the current account id must still appear among
		// the secondary storages. When no entry carries that id, the view falls back to
		// FileBrowser and the flag is cleared so the check does not repeat.
		if( FmWebStorageAccount.m_bConnected )
		{
			boolean bAccountExist	= false;

			List<UIStorageInfo> list	= mPresenter.getSecondaryStorageList();
			// No break, so the loop checks every entry; any single match keeps the connection.
			for( UIStorageInfo store : list )
			{
				Account accNew	= store.getAccount();
				if( accNew != null && accNew.getId().equals( FmWebStorageAccount.m_strCurrentID ) )
					bAccountExist	= true;
			}
			if( !bAccountExist )
			{
				mListener.onClickStorage( EStorageType.FileBrowser, null, false );
				FmWebStorageAccount.m_bConnected	= false;
			}
		}

	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onNavigatorOpened()
	{
		super.onNavigatorOpened();
		mPresenter.updateUI();
	}

	@Override
	public void onNavigatorSlide(float slideOffset)
	{
		super.onNavigatorSlide( slideOffset );
		
		// Any positive offset hides the strip; it reappears only at offset 0, when the full
		// navigator is closed.
		if( slideOffset > 0 )
			mrlNaviMini.setVisibility( View.GONE );
		else
			mrlNaviMini.setVisibility( View.VISIBLE );
	}
	
	@Override
	public void onNavigatorClosed()
	{
		super.onNavigatorClosed();
		mPresenter.updateUI();
	}
	
	@Override 
	public List<Account> loadAccount()
	{
		// Accounts are regenerated before being read; showCloudDialog checks this list for
		// duplicates.
		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance( mActivity ).regenerateAccounts();
		return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance( mActivity ).getAccounts();
	}

    @Override
    public boolean isFirstFavorite()
    {
        // Reads the same preference that a Favorite icon click sets to true.
        return PreferencesUtil.getAppPreferencesBool( mActivity.getApplicationContext(), "PoLink_COMMON_pref",	"KEY_FAVORITE_GUIDE_SHOW" );
    }

    @Override
	public void onLoadPrimaryStorageList()
	{
		// Skipped until the controller is bound; onCreateView already loads the initial lists.
		if( mUIController != null )
		{
			mNaviList.setPrimaryStorageData( mPresenter.getPrimaryStorageList() );
			updateSelectState();
		}
	}
	
	@Override
	public void onLoadSecondaryStorageList()
	{
		if( mUIController != null )
		{
			mNaviList.setSecondaryStorageData( mPresenter.getSecondaryStorageList() );
			updateSelectState();
		}
	}
	
	public void updateSelectState()
	{
		// Assumes the bound controller implements UIHomeControllerChannel; any other type throws
		// ClassCastException.
		UIHomeControllerChannel controller = (UIHomeControllerChannel)mUIController;
		EStorageType type = controller.getUIStatus().getStorageType();

		mNaviList.updateSelectState( type );
	}
	
	public void updateUI()
	{
		mPresenter.updateUI();
	}

	private final NavigatorMiniListViewController.OnStorageIconClickListener mStorageClickListener	= new NavigatorMiniListViewController.OnStorageIconClickListener()
	{
		@Override
		public void onStorageIconClick(UIStorageInfo info)
		{
			isCloudReg = false;

			UIHomeControllerChannel ctrl = (UIHomeControllerChannel)mUIController;
			// Mini-strip clicks are ignored while the full navigation is showing.
			if( ctrl.isNavigationShow() )
				return;

			EStorageType storageType = info.getType();

			if( mListener != null )
			{
				// Home opens the home screen and refreshes the toolbar. FileBrowser, Recent,
				// NewShare, CoworkShare and Favorite are sent without an account. Any other type
				// sends its account unless it is local storage.
				if( storageType.equals( EStorageType.Home ) )
				{
					mListener.onClickHomeScreen();
	
					if( mUIController != null )
						((UIHomeControllerChannel)mUIController).updateToolbar();
				}
				else if( storageType.equals( EStorageType.FileBrowser ) ||
						 storageType.equals( EStorageType.Recent ) ||
						 storageType.equals( EStorageType.NewShare ) ||
						 storageType.equals( EStorageType.CoworkShare ) ||
						 storageType.equals( EStorageType.Favorite ) )
				{
					mListener.onClickStorage( storageType, null, isCloudReg );
					// For the share and favorite entries, the "new" badge is cleared and the
					// selection redrawn; Favorite also records that its guide has been seen.
					if( info.getType().equals( EStorageType.NewShare ) || info.getType().equals( EStorageType.CoworkShare ) || info.getType().equals( EStorageType.Favorite ) )
					{
						if( (info.getType().equals( EStorageType.Favorite )) )
						{
							PreferencesUtil.setAppPreferencesBool( mActivity.getApplicationContext(), "PoLink_COMMON_pref",	"KEY_FAVORITE_GUIDE_SHOW", true );
						}

						info.setHasNew( false );
						updateSelectState();
					}
				}
				else
				{
					if( (info.getType().isLocalStorageType()) )
						mListener.onClickStorage( storageType, null, isCloudReg );
					else
						mListener.onClickStorage( storageType, info.getAccount(), isCloudReg );
				}
			}
		}
	};
	
	private final NavigatorMiniListViewController.OnStorageIconLongClickListener mStorageLongClickListener = new NavigatorMiniListViewController.OnStorageIconLongClickListener()
	{
		@Override
		public boolean onStorageIconLongClick(UIStorageInfo info)
		{
			// Returning false for local types leaves the long click unconsumed. Cloud entries
			// consume it and toast the account id when an account is attached.
			if( (info.getType().isLocalStorageType()) )
				return false;
			else
			{
				Account account	= info.getAccount();
				if( account != null )
					Toast.makeText( getActivity(),  account.getId(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}
	};
	
	private void showCloudDialog()
	{
		DlgFactory.createAddCloudDialog( mActivity, new DialogListener() {
			@Override
			public void onClickDialogItem(boolean bOk, boolean bRadioOn, boolean bCheckBoxOn, int nValue) {
				// The network is checked again at the moment of choice, because it may have
				// dropped while the dialog was open.
				if( !DeviceUtil.isNetworkEnable( mActivity ) ) {
					Toast.makeText( mActivity, mActivity.getResources().getString( R.string.err_network_connect ), Toast.LENGTH_SHORT ).show();
					return;
				}

				// nValue is the chosen dialog position. WSCloudType maps it to a service number,
				// which is then used as an ordinal into EStorageType.values(). For example, if the
				// mapping yields 5, the sixth enum constant is chosen.
				int storageServiceType = WebStorageAPI.getInstance().WSCloudType.get( nValue );
				EStorageType storageType	= EStorageType.values()[storageServiceType];
				if( storageType == EStorageType.Unknown ) {
					Log.w("", "Unknown StorageType, see position : "+nValue );
					return;
				}

				// Set to true when any existing account has the service type that matches the
				// chosen storage type. A match shows an overlap toast instead of adding a second
				// account of that service.
				boolean bOverlay	= false;
				List<Account> cloudList = loadAccount();
				for( Account account : cloudList ) {
					if( ((account.getType() == WSDefine.ServiceType.WS_DROPBOX) && (storageType == EStorageType.DropBox)) ||
							((account.getType() == WSDefine.ServiceType.WS_BOXNET) && (storageType == EStorageType.Box)) ||
							((account.getType() == WSDefine.ServiceType.WS_UCLOUD) && (storageType == EStorageType.ucloud)) ||
							((account.getType() == WSDefine.ServiceType.WS_ONEDRIVE) && (storageType == EStorageType.OneDrive)) ||
							((account.getType() == WSDefine.ServiceType.WS_SUGARSYNC) && (storageType == EStorageType.SugarSync)) ||
							((account.getType() == WSDefine.ServiceType.WS_FRONTIA) && (storageType == EStorageType.Frontia)) ||
							((account.getType() == WSDefine.ServiceType.WS_VDISK) && (storageType == EStorageType.Vdisk)) ||
							(account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD) && (storageType == EStorageType.AmazonCloud) ) {
						bOverlay	= true;
					}
				}

				if( !bOverlay )
				{
					// Passes true as newService, so the listener treats this as registering a new
					// cloud rather than opening an existing one.
					mListener.onClickStorage( storageType, null, true );
				}
				else
					Toast.makeText( mActivity, mActivity.getString( R.string.err_overlap_cloud_connect ), Toast.LENGTH_SHORT).show();
			}
		} ).show();
	}
}
