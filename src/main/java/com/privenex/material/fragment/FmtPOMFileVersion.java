/*
 * Shows a drive file's version history in a full-screen dialog and lets the user open or restore
 * an older revision. onActivityCreated registers this fragment with the PoDriveFileVersionMgr
 * singleton and requests the history, and the manager answers through the FileVersionCallBack
 * methods below. The list is kept to add and update events, sorted newest revision first, and
 * split into day-group header rows before it goes to the adapter. Opening a revision that is not
 * yet local downloads it under a shared transfer progress dialog and runs it from OnDownload. A
 * restore re-requests the history so the list refreshes.
 */
package com.privenex.material.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.privenex.common.base.DialogFragmentBase;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.UiListProgressDialog;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.polink.fileversion.PoDriveFileVersionMgr;
import com.privenex.filemanager.polink.fileversion.PoFileHistoryData;
import com.privenex.filemanager.polink.fileversion.PoHistoryRecyclerItem;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.material.adapter.HistoryRecyclerAdapter;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.service.component.HistoryMenuPopupWindow;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class FmtPOMFileVersion extends DialogFragmentBase implements PoDriveFileVersionMgr.FileVersionCallBack, HistoryRecyclerAdapter.OnVersionHistoryClickListener, UiUnitView.OnCommandListener
{
	public static final String TAG = "FmtPOMFileVersion";
	/**
	 * Argument key for the parcelable FmFileItem; onCreate and setupToolbar both read it from the
	 * fragment arguments.
	 */
	public static final String KEY_FILE_ITEM = "KEY_FILE_ITEM";

	private Toolbar mToolbar;
	private ViewGroup mUpgradeLayout;
	private ViewGroup mUpgradeContainer;
	private TextView mUpgradeDescription;
	private ImageButton mUpgradeCloseBtn;

	private View mView;
	private RelativeLayout mProgress;
	private RecyclerView mLvList;

	private HistoryRecyclerAdapter mHistoryAdapter;
	private PoDriveFileVersionMgr mFileVersionMgr;
	/**
	 * Last history received, with historyList replaced by the trimmed list; it stays null until
	 * the first OnFileVersionListUpdate.
	 */
	private PoFileHistoryData mHistoryData;
	/**
	 * Revision whose download is in flight; OnDownload reads it and then clears it.
	 */
	private PoFileHistoryData.HistoryData mRequestDownloadData;
	/**
	 * Target file; onActivityCreated and executeRestore read its m_strFileId, so the arguments
	 * must carry it, and a successful restore replaces it.
	 */
	private FmFileItem mFileItem;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		Bundle bundle = getArguments();
		if( bundle != null )
		{
			mFileItem = bundle.getParcelable( KEY_FILE_ITEM );
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		mView = inflater.inflate( R.layout.fmt_po_file_version, null );
		mProgress = (RelativeLayout) mView.findViewById( R.id.rlFileVersionProgressContainer );
		mToolbar = (Toolbar) mView.findViewById( R.id.tbFileVersionMain );
		mLvList = (RecyclerView) mView.findViewById( R.id.lvList );

		mUpgradeContainer = (ViewGroup) mView.findViewById( R.id.upgrade_layout_container);
		// inflate with a non-null root attaches the layout to that root and returns the root, so
		// mUpgradeLayout refers to mUpgradeContainer itself, and hiding it hides the whole
		// container.
		mUpgradeLayout = (ViewGroup) inflater.inflate(R.layout.include_upgrade_version_history, mUpgradeContainer );
		mUpgradeDescription = (TextView) mView.findViewById(R.id.upgrade_description);
		// Html.fromHtml renders the markup in the formatted resource string; the second argument
		// fills its format placeholder.
		mUpgradeDescription.setText(Html.fromHtml(getContext().getString(R.string.upgrade_version_history_description, "1c6eff")));
		mUpgradeCloseBtn = (ImageButton) mView.findViewById(R.id.version_close_btn);
		// The close button only hides the banner; onConfigurationChanged rebuilds the banner only
		// while it is still visible.
		mUpgradeCloseBtn.setOnClickListener(v -> mUpgradeLayout.setVisibility(View.GONE));

		setupToolbar();

		return mView;
	}

	@Override
	public @NonNull Dialog onCreateDialog( Bundle savedInstanceState )
	{
		Dialog dialog = super.onCreateDialog( savedInstanceState );
		// A window feature must be requested before content is attached, and DialogFragment
		// attaches the view after this method returns.
		dialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE );
		dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		dialog.setCanceledOnTouchOutside( false );
		// The dialog ignores outside touches and default cancel, so the key listener below is the
		// only route for the back key.
		dialog.setCancelable( false );
		dialog.setOnKeyListener((dialog1, keyCode, event) -> {
			// Acting only on ACTION_UP handles one press once; returning true stops the dialog
			// from processing the key further.
			if( event.getAction() == KeyEvent.ACTION_UP && keyCode  == KeyEvent.KEYCODE_BACK )
			{
				onBackPressed();
				return true;
			}
			return false;
		});
		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mFileVersionMgr = PoDriveFileVersionMgr.getInstance( getActivity() );
		mFileVersionMgr.registerFileVersionCallBack( this );
		// The reply arrives through OnFileVersionListUpdate or onFileVersionHistoryFail, and both
		// hide the mProgress shown below.
		mFileVersionMgr.requestFileHistory( mFileItem.m_strFileId );

		LinearLayoutManager llmRecentFile = new LinearLayoutManager(getActivity());
		mLvList.setLayoutManager(llmRecentFile);
		// Builds the transfer dialog up front so showProgress can reuse it for any later download.
		createProgressDialog();
		mProgress.setVisibility( View.VISIBLE );
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-null adapter means a history update has already arrived and set mHistoryData, so
		// the list can be rebuilt from it after the manager checks it against its cache.
		if ( mHistoryAdapter != null )
		{
			mFileVersionMgr.checkCachedHistoryData(mHistoryData);
			updateHistoryList(mHistoryData.historyList);
		}
	}

	@Override
	public boolean onBackPressed()
	{
		// On a tablet this closes the dialog and its host activity; on a phone it does nothing,
		// and it returns false in every case.
		if(DeviceUtil.isTablet(getActivity())) {
			dismiss();
			getActivity().finish();
		}

		return false;
	}

	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		outState.putBoolean( "KEY_RECREATE", true );
		super.onSaveInstanceState( outState );
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Re-inflates the banner so it picks up resources for the new configuration; the container
		// is emptied first so the layout is not added twice.
		if( mUpgradeLayout.getVisibility() == View.VISIBLE )
		{
			mUpgradeContainer.removeAllViews();
			mUpgradeLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.include_upgrade_version_history, mUpgradeContainer);
			mUpgradeDescription = (TextView) mUpgradeLayout.findViewById(R.id.upgrade_description);
			mUpgradeDescription.setText(Html.fromHtml(getContext().getString(R.string.upgrade_version_history_description, "1c6eff")));
			mUpgradeCloseBtn = (ImageButton) mView.findViewById(R.id.version_close_btn);
			mUpgradeCloseBtn.setOnClickListener(v -> mUpgradeLayout.setVisibility(View.GONE));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters so the singleton manager stops calling back into this destroyed fragment.
		mFileVersionMgr.unregisterFileVersionCallBack();
	}

	private void setupToolbar()
	{
		MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);

		// The tablet close icon matches onBackPressed, which finishes the activity on tablets.
		if ( DeviceUtil.isTablet( getActivity() ) )
		{
			materialMenu.setIconState( MaterialMenuDrawable.IconState.X );
		}
		else
		{
			materialMenu.setIconState( MaterialMenuDrawable.IconState.ARROW );
		}

		mToolbar.setNavigationIcon( materialMenu );
		mToolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				if ( getActivity() != null )
				{
					getActivity().onBackPressed();
				}
			}
		} );

		// With no file item the title falls back to a generic string.
		FmFileItem fileItem = ( (FmFileItem) getArguments().getParcelable( KEY_FILE_ITEM ) );
		mToolbar.setTitleTextColor( Color.WHITE );
		mToolbar.setTitle( fileItem == null ? getString( R.string.file_version_show_version ) : fileItem.getFullFileName() );
	}

	protected void createProgressDialog()
	{
		// Installs this dialog as FmFileProgress's shared transfer progress and registers this
		// fragment, so a cancel there reaches onCommand.
		UiListProgressDialog createLibraryDlg = new UiListProgressDialog( getActivity() );
		createLibraryDlg.createView( "" );
		createLibraryDlg.setCanceledOnTouchOutside( true );
		FmFileProgress.setTransferProgress( createLibraryDlg );
		FmFileProgress.registerCommandListener( this );
	}

	private void showProgress(FmFileItem fileItem) {
		FmFileProgress.showTransferProgress( com.privenex.office.link.R.string.string_filemanager_web_downloading_files );

		FmFileProgress.addTransfer( fileItem );
		// Seeds the dialog with the current counts and size from FmFileOperatorStatus.
		FmFileProgress.setCurrentProgressCount( FmFileOperatorStatus.getSuccessCount(), FmFileOperatorStatus.getTotalCount() );
		FmFileProgress.setTransferProgress( (int) FmFileOperatorStatus.getProgressSize() );
		FmFileProgress.registerCommandListener( this );
	}

	private void updateHistoryList( ArrayList<PoFileHistoryData.HistoryData> historyList )
	{
		// The adapter is created lazily on the first update; later calls only replace its data.
		if ( mHistoryAdapter == null )
		{
			mHistoryAdapter = new HistoryRecyclerAdapter(getActivity());
			mHistoryAdapter.setOnVersionHistoryClickListener(this);
			mLvList.setAdapter(mHistoryAdapter);
		}
		mHistoryAdapter.updateHistoryData(addDayTitleData(historyList));
	}

	/*
	 *  파일 추가/수정 이벤트만 남기고 revision 내림차순으로 정렬한 뒤, 첫 항목을 최신 revision으로 표시한다.
	 * */
	private ArrayList<PoFileHistoryData.HistoryData> trimHistoryList(ArrayList<PoFileHistoryData.HistoryData> historyList)
	{
		ArrayList<PoFileHistoryData.HistoryData> result = new ArrayList<>();
		Observable.from( historyList ).filter( history -> history.eventType == PoHttpEnum.FileEventType.FILEADD ||  history.eventType == PoHttpEnum.FileEventType.UPDATE ).subscribe( history -> result.add( history ) );
		// Higher revision first: revisions 3, 7, 5 become 7, 5, 3, and 7 is flagged as latest
		// below.
		Collections.sort( result, (lhs, rhs) -> lhs.revision > rhs.revision ? -1 : 1 );
		// The list is empty when there are no add or update events, so nothing is flagged.
		if( result.size() > 0 )
		{
			result.get( 0 ).isLastestRevision = true;
		}

		return result;
	}

	/**
	 * Emits a header item (title, null) before each entry whose bucket title differs from the
	 * previous entry's. For example, today, today, yesterday becomes [Today, a, b, Yesterday, c].
	 * Because input is ordered by revision, a title can repeat if the buckets alternate.
	 */
	private List<PoHistoryRecyclerItem> addDayTitleData(ArrayList<PoFileHistoryData.HistoryData> historyList)
	{
		List<PoHistoryRecyclerItem> recyclerItems = new ArrayList<>();
		String dayTitle = "";

		for (int i = 0; i < historyList.size(); i++) {
			PoFileHistoryData.HistoryData historyData = historyList.get(i);
			String strTitle = getTimeTitle(historyData.lastModifiedTime);

			if (!dayTitle.equals(strTitle)) {
				recyclerItems.add(new PoHistoryRecyclerItem(strTitle, null));
				dayTitle = strTitle;
			}
			recyclerItems.add(new PoHistoryRecyclerItem(null, historyData));
		}
		return recyclerItems;
	}

	protected String getTimeTitle( int lastModifiedTime )
	{
		long currentTimeMillis = System.currentTimeMillis();
		Calendar lastModifiedCal = Calendar.getInstance();
		// The time is in seconds; 1000L keeps the product long, since a value such as
		// 1,700,000,000 times 1000 would overflow int.
		lastModifiedCal.setTimeInMillis( lastModifiedTime * 1000L );

		Calendar currentCal = Calendar.getInstance();
		currentCal.setTimeInMillis( currentTimeMillis );
		// Subtracting a day from a clone crosses year boundaries: on Jan 1, yesterday is Dec 31 of
		// the prior year, which is why its year is compared separately.
		Calendar yesterdayCal = (Calendar) currentCal.clone();
		yesterdayCal.add( Calendar.DAY_OF_YEAR, -1 );
		boolean sameYear = currentCal.get( Calendar.YEAR ) == lastModifiedCal.get( Calendar.YEAR );

		String strTitle;
		if( sameYear && currentCal.get( Calendar.DAY_OF_YEAR ) - lastModifiedCal.get( Calendar.DAY_OF_YEAR ) == 0 ) // 오늘
		{
			strTitle = getContext().getString( R.string.today );
		}
		else if( yesterdayCal.get( Calendar.YEAR ) == lastModifiedCal.get( Calendar.YEAR ) && yesterdayCal.get( Calendar.DAY_OF_YEAR ) == lastModifiedCal.get( Calendar.DAY_OF_YEAR ) ) // 어제
		{
			strTitle = getContext().getString( com.privenex.office.link.R.string.yesterday );
		}
		else if( currentTimeMillis - lastModifiedCal.getTimeInMillis() < 7L * 24 * 60 * 60 * 1000 && currentCal.get( Calendar.WEEK_OF_YEAR ) - lastModifiedCal.get( Calendar.WEEK_OF_YEAR ) == 0 ) // 같은 주
		{
			strTitle = getContext().getString( com.privenex.office.link.R.string.weekAgo );
		}
		else if( sameYear && currentCal.get( Calendar.MONTH ) - lastModifiedCal.get( Calendar.MONTH ) == 0 ) // 같은 달
		{
			strTitle = getContext().getString( com.privenex.office.link.R.string.monthAgo );
		}
		else // 그 외
		{
			strTitle = getContext().getString( com.privenex.office.link.R.string.longTimeAgo );
		}
		return strTitle;
	}

	@Override
	public void OnFileVersionListUpdate( PoFileHistoryData historyData )
	{
		mProgress.setVisibility( View.GONE );

		// Trims before storing, so onResume can rebuild the list from mHistoryData without
		// trimming again.
		ArrayList<PoFileHistoryData.HistoryData> trimmedData = trimHistoryList( historyData.historyList );
		updateHistoryList( trimmedData );

		mHistoryData = historyData;
		mHistoryData.historyList = trimmedData;
	}

	@Override
	public void onFileVersionHistoryFail()
	{
		mProgress.setVisibility( View.GONE );
	}

	@Override
	public void OnDownload( boolean bSuccess, String filePath )
	{
		// filePath is not used; on success the stored revision is opened, and the pending revision
		// is cleared on both outcomes.
		if( bSuccess )
		{
			mFileVersionMgr.requestFileExcute( mFileItem, mRequestDownloadData );
		}
		mRequestDownloadData = null;

		FmFileProgress.stopTransferProgress();
	}

	@Override
	public void onFileRevisionRestoreSuccess( FmFileItem fileItem )
	{
		// Resets the extension type from the item's own m_strExt before the item is kept.
		fileItem.setExtType( fileItem.m_strExt );

		mProgress.setVisibility( View.GONE );

		mFileItem = fileItem;
		// Re-fetches the history so the restored revision appears; the reply goes through
		// OnFileVersionListUpdate again.
		mFileVersionMgr.requestFileHistory( mFileItem.m_strFileId );

		PoLinkDriveUtil.synchronizePoDrive( getContext() );
	}

	@Override
	public void onFileRevisionRestoreFail()
	{
		mProgress.setVisibility( View.GONE );
	}

	public void executeHistory( PoFileHistoryData.HistoryData historyData )
	{
		// A revision that is not local is looked up in the local drive DB by fileId and downloaded
		// under the progress dialog, and OnDownload then opens it using mRequestDownloadData.
		if( !historyData.isDownload )
		{
			FmFileItem fileItem = PoLinkDBManager.getInstance( getActivity() ).getPoDriveFile( mHistoryData.fileId );

			showProgress( fileItem );
			mFileVersionMgr.requestFileDownload( mHistoryData.fileId, historyData );
			mRequestDownloadData = historyData;
		}
		else
		{
			mFileVersionMgr.requestFileExcute( mFileItem, historyData );
		}
	}

	private void executeRestore(PoFileHistoryData.HistoryData historyData)
	{
		mProgress.setVisibility( View.VISIBLE );
		// Sends the target revision together with the file's current lastRevision.
		mFileVersionMgr.requestFileRestoreRevision( mFileItem.m_strFileId, historyData.revision, mFileItem.lastRevision );
	}

	@Override
	public void onCommand( UiUnitView unit, UiEnum.EUnitCommand command, Object... param )
	{
		switch(command)
		{
			// Cancel in the shared transfer dialog cancels the pending download.
			case eUC_ProgressCancel:
				mFileVersionMgr.requestFileDownloadCancel();
				break;

			default:
				break;
		}
	}

	public void OnMoreBtnClicked(View view, PoFileHistoryData.HistoryData historyData)
	{
		HistoryMenuPopupWindow popupWindow = new HistoryMenuPopupWindow(getContext(), view, historyData);
		popupWindow.initialize();
		popupWindow.show();
		// The menu action uses the row's historyData captured here, not clickedData.
		popupWindow.setOnPopupMenuClickListener(( eType, clickedData ) ->
		{
            switch ( eType )
            {
                case RESTORE:
                    executeRestore( historyData );
                    break;

                case VIEW_DOC:
                    executeHistory( historyData );
                    break;

                default:
                    break;
            }
        } );
	}

	@Override
	public void onVersionHistoryClick( PoHistoryRecyclerItem recyclerItem )
	{
		// Header rows carry null history data, so clicks on them are ignored.
		if( recyclerItem.poFileHistoryData != null )
		{
			executeHistory( recyclerItem.poFileHistoryData );
		}
	}

}
