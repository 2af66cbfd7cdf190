/*
 * Shows progress for one file at a time: an item name, an optional (n/total) counter, and either a
 * horizontal bar or an indeterminate spinner. createView inflates the widgets and must be called
 * before any setter that touches them. show(true) builds a new Dialog around a freshly inflated
 * inner view and reapplies the stored item state; show(false) resets the counters and dismisses
 * the dialog. Item state lives in mProgressItem so that it survives each rebuild, and the cancel
 * button reaches the registered command listener as eUC_ProgressCancel.
 */
package com.privenex.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.driveapi.utils.PoLinkConvertUtils;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

public class UiListProgressDialog implements UiUnitView.OnCommandListener {
	
	public enum ProgressStatus
	{
		PROGRESS_WAITING,
		PROGRESS_CANCELLED,
		PROGRESSING,
		PROGRESS_COMPLETED,
	}

	/**
	 * Holds the current item's state between rebuilds. max comes from the file size, or is -1 when
	 * the size does not fit an int; nProgress is in the same units, and -1 in any int field means
	 * unset.
	 */
	class ProgressItem
	{
		ProgressStatus progressStatus;
		String szFilename = null;
		int nType = -1;
		int nProgress = -1;
		String szFilePath = null;
		int nFileSize = -1;
		int max;
	}
	ProgressItem mProgressItem = null;

	/* Dialog */
	protected Context mContext;
	private Dialog mNativeDialog;
	private String mTitleText;

	/* Dialog Layout Control */
	private ProgressBar mHorizontalProgress;
	private TextView m_oCountText;
	private TextView m_oItemNameText;
	private ProgressBar mItemIndeterminateProgress;

	/* Cancel Button Event*/
	protected UiUnitView.OnCommandListener m_oCommandListener;

	/* Current File Count */
	int			m_nCurrentProcessing = -1;
	/**
	 * m_nCurrentProcessing is a zero-based index, while the counter text is one-based; show(false)
	 * resets the two to -1 and 0.
	 */
	int			m_nTotalProccessCount = 0;
	private String mNegativeButtonText;
	/**
	 * Picks the download title (true) or the upload title (false) in updateWebTitle.
	 */
	boolean 	m_bDownloadTitle = true;
	private boolean mSetCanceledOnTouchOutside = false;
	private View mInnerView = null;
	
	/* Construct */
	public UiListProgressDialog(Context context)
	{
		mContext = context;
	}

	/* View */
	public void createView(CharSequence sTitle)
	{
		mTitleText = String.valueOf(sTitle);
		rebuildInnerView();
	}
	
	/**
	 * Inflates a new layout with no parent and rebinds every widget field, so views from an
	 * earlier inflation are no longer updated.
	 */
	private void rebuildInnerView()
	{
		LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInnerView = vi.inflate(R.layout.dialog_copymove, null);
		mHorizontalProgress = ( ProgressBar )mInnerView.findViewById(R.id.item_progress);
		m_oCountText = (TextView)mInnerView.findViewById(R.id.progress_count);
		m_oItemNameText = (TextView)mInnerView.findViewById(R.id.progress_name);
		mItemIndeterminateProgress = (ProgressBar) mInnerView.findViewById(R.id.item_indeterminated_progress);
		mNegativeButtonText = mContext.getString(R.string.string_common_button_cancel);
	}
	
	/**
	 * The inner view is rebuilt here; the current item's name, count, max and progress are applied
	 * to the new widgets again.
	 */
	private Dialog build()
	{
		/* Create inner view */
		rebuildInnerView();
		updateProgressText();
		if( mProgressItem != null )
		{
			setMax(mProgressItem.max);
			setProgress(mProgressItem.progressStatus, mProgressItem.nProgress);
		}
		
		/* Create dialog */
		Dialog dlg = DlgFactory.createDefaultDialogWithView(
				mContext
				, mTitleText
				, 0					// resID
				, null			// pazPositive
				, null
				, mNegativeButtonText 
				, null
				, mInnerView
				, mSetCanceledOnTouchOutside
				, new DialogListener() {
					@Override
					public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isCancel, int nID) {
						if( isNegative )
						{
							/* Negative button event directly pass */
							onCommand( null, UiEnum.EUnitCommand.eUC_DialogNegativeDismiss );
						}
					}
				});
		// With cancelable set to false, the back key cannot close the dialog, which leaves the
		// negative button, routed to onCommand, as the cancel path.
		dlg.setCancelable(false);

		return dlg;
	}
	
	public void show(boolean bShow)
	{
		if( bShow )
		{
			// A dialog that is already showing is left as it is, so a second show(true) does not
			// rebuild it.
			if( !isShow() )
			{
				mNativeDialog = build();
			
				// A BadTokenException, thrown when the context's window token is no longer valid,
				// is swallowed; mNativeDialog stays assigned but is not showing.
				if( mNativeDialog != null )
					try	{	mNativeDialog.show();	}
					catch ( WindowManager.BadTokenException e ) {}
			}
		}
		else
		{
			if( mNativeDialog != null )
			{
				// The counters and the title mode are reset only when a dialog exists.
				m_nCurrentProcessing = -1;
				m_bDownloadTitle = true;
				m_nTotalProccessCount = 0;
				((ViewGroup)mInnerView.getParent()).removeView(mInnerView);
				mNativeDialog.dismiss();
				mNativeDialog = null;
			}
		}		
	}
	
	public void setTitle(int nResID)
	{
		mTitleText = mContext.getString(nResID);
		if( mNativeDialog != null )
		{
			mNativeDialog.setTitle(mTitleText);
		}
	}
	
	public boolean isShow()
	{
		return (mNativeDialog != null && mNativeDialog.isShowing());		
	}
	
	/* Cancel Event */
	public void registerCommandListener(UiUnitView.OnCommandListener oListener )
	{
		m_oCommandListener = oListener;
	}

	/* Progress */
	public void addFileItem(FmFileItem item) {

		if( item == null )
		{
			return;
		}
		ProgressItem progressItem = new ProgressItem();

		progressItem.nType = FmFileUtil.getResID(item.getFileExtType());
		progressItem.nFileSize = (int)item.getSize();
		// The name shown in the dialog has the PO format extension removed.
		progressItem.szFilename = PoLinkConvertUtils.removePoFormatExtension(item.getFullFileName());
		progressItem.szFilePath = item.getAbsolutePath();
		// A max below 1, including a size above Integer.MAX_VALUE, makes PROGRESSING show the
		// indeterminate spinner.
		progressItem.max = item.m_nSize > Integer.MAX_VALUE ? -1 : (int)item.m_nSize;
		mProgressItem = progressItem;
		updateProgressText();
		setMax(progressItem.max);
		// Each new item starts in WAITING with the bar at zero.
		setProgress(ProgressStatus.PROGRESS_WAITING, 0);
	}
	
	public void setCurrentProgressCount(int nProcessingCount, int nTotalCount)
	{
		this.m_nCurrentProcessing = nProcessingCount;
		this.m_nTotalProccessCount = nTotalCount;
	}
	
	public void setCanceledOnTouchOutside(boolean bCancel)
	{
		mSetCanceledOnTouchOutside = bCancel;
	}
	
	public void setModeAsDownload(boolean bDownload)
	{
		m_bDownloadTitle = bDownload;
		updateWebTitle();
	}

	public void setProgress(int progress)
	{
		// Any positive value counts as PROGRESSING, while zero or a negative value falls back to
		// WAITING; for example, setProgress(0) shows an empty bar.
		setProgress( progress > 0 ? ProgressStatus.PROGRESSING : ProgressStatus.PROGRESS_WAITING , progress);
	}
	
	public void setMax(int max)
	{
		// mHorizontalProgress stays null until createView has inflated the layout.
		this.mHorizontalProgress.setMax(max);
	}
	
	public void setProgress(ProgressStatus progressStatus, int nProgress) {

		// Until addFileItem has stored an item, progress calls are ignored.
		if(mProgressItem == null){
			return;
		}

		mProgressItem.progressStatus = progressStatus;
		mProgressItem.nProgress = nProgress;

		switch( mProgressItem.progressStatus)
		{
			case PROGRESS_CANCELLED:
				showHorizontalProgress();
				break;
			case PROGRESS_COMPLETED:
				showHorizontalProgress();
				mHorizontalProgress.setProgress(mHorizontalProgress.getMax());
				break;
			case PROGRESS_WAITING:
				showHorizontalProgress();
				mHorizontalProgress.setProgress(0);
				break;
			case PROGRESSING:
				// For example, a file larger than Integer.MAX_VALUE has max -1 and shows the
				// spinner, while a 500-byte file with nProgress 200 shows the bar at 200 of 500.
				if(mProgressItem.max<1)
				{
					showIndeterminateProgress();
				}
				else
				{
					// When the file size is unknown (-1), the visible widget is left unchanged.
					if (mProgressItem.nFileSize > -1) {
						showHorizontalProgress();

						// Skips the update when the bar already shows this value.
						if (mHorizontalProgress.getProgress() != mProgressItem.nProgress) {
							mHorizontalProgress.setProgress(mProgressItem.nProgress);
						}
					}
				}
				break;
			default:
				break;
		}
	}

	public void setIndeterminateProgress(boolean bIndeterminate)
	{
		if( bIndeterminate )
			showIndeterminateProgress();
		else
			showHorizontalProgress();
	}
	 /**
	  * Only mTitleText changes; an open dialog keeps its current title until the next build.
	  */
	 private void updateWebTitle()
	 {
		 String szTitle;
		 String szDownloadTitle = mContext.getString(R.string.string_filemanager_web_downloading_files);
		 String szUploadTitle = mContext.getString(R.string.string_filemanager_web_uploading_files);
		 
		 if(m_bDownloadTitle)
			 szTitle = szDownloadTitle;
		 else
			 szTitle = szUploadTitle;
		 
		 updateProgressCount();
		 mTitleText = szTitle;
		 
	 }
	private void updateProgressText()
	{
		updateProgressCount();
		updateProgressItemName();
	}

	private void updateProgressCount()
	{
		// Converts the zero-based index to one-based: with m_nCurrentProcessing 1 and a total of
		// 3, the text reads " (2/3)", and a total of 0 or 1 hides the counter.
		int nStartPosition = m_nCurrentProcessing + 1;
		//2개 이상의 파일을 처리할때에만 카운트 표시
		if(m_nTotalProccessCount <= 1){
			m_oCountText.setVisibility(View.GONE);
		}
		else{
			m_oCountText.setVisibility(View.VISIBLE);
			String strProgressCount = " (" + nStartPosition + "/" + m_nTotalProccessCount + ")";
			m_oCountText.setText(strProgressCount);
		}
	}

	private void updateProgressItemName()
	{
		if(mProgressItem != null && mProgressItem.szFilename != null)
			m_oItemNameText.setText(mProgressItem.szFilename);

	}
	
	private void showIndeterminateProgress()
	{
		mHorizontalProgress.setVisibility(View.GONE);
		mItemIndeterminateProgress.setVisibility(View.VISIBLE);		
	}
	
	private void showHorizontalProgress()
	{
		mHorizontalProgress.setVisibility(View.VISIBLE);
		mItemIndeterminateProgress.setVisibility(View.GONE);		
	}
	

	/**
	 * Only the negative-button dismissal is forwarded, passed on as eUC_ProgressCancel with the
	 * same view and params.
	 */
	@Override
    public void onCommand(UiUnitView oView, UiEnum.EUnitCommand eEvent, Object... params)
    {
    	switch( eEvent  )
    	{
	    	case eUC_DialogNegativeDismiss:
	    		if( m_oCommandListener != null )
	    			m_oCommandListener.onCommand(oView, UiEnum.EUnitCommand.eUC_ProgressCancel, params );	    	
	    		break;
	    	default:
	    		break;
    	}
    }

}
