/*
 * Drives the UI for opening a file through PoFormatExecutor. executePoFormat verifies the file at
 * once, and the result either launches a seed file, shows a popup or toast, or opens a validation
 * progress dialog; after that, the executor reports later stages through OnPoFormatResult. When
 * validation completes, a cached seed file is launched, or else a seed download starts; its
 * progress is tracked through the static FmFileOperatorStatus and FmFileProgress state, and
 * ProgressHandler pushes it into the transfer dialog. Launch paths hand a seed path to the
 * OnPoFormatListener, so it must be set before executePoFormat for anything to launch.
 */
package com.privenex.filemanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.privenex.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.driveapi.poforamt.PoFormatExecutor;
import com.privenex.filemanager.driveapi.poforamt.PoFormatResult;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

import java.io.File;
import java.util.ArrayList;

public class PoFormatUiController implements PoFormatExecutor.PoFormatEventListener , UiUnitView.OnCommandListener {

	private Context mContext = null;
	private String mPoFormatPath;
	private PoFormatExecutor mPoFormatExecutor;
	private OnPoFormatListener mOnPoFormatListener;
	private AppCompatProgressDialog mProgressDialog;
	private UiListProgressDialog mTransferProgressDialog;
	public interface OnPoFormatListener
	{
		public void doLaunchPoFormat(String fileName);
		public void onPoFormatFailResult(PoFormatResult poFormatResult);
	}
	/**
	 * Registers this object as the executor's event listener, so the executor's later results come
	 * back to OnPoFormatResult, and then installs the progress dialogs into FmFileProgress.
	 */
	public PoFormatUiController(Context context)
	{
		mContext = context;
		mPoFormatExecutor = new PoFormatExecutor(mContext);
		mPoFormatExecutor.setPoFormatEventListner(this);
		
		createProgressDialog();
	}
	public void setOnPoFormatListener( OnPoFormatListener listener)
	{
		mOnPoFormatListener = listener;
	}
	/**
	 * Stores the path, builds an FmFileItem and has the executor verify it; the returned code
	 * picks the immediate action. VALIDATING means the work continues asynchronously through
	 * OnPoFormatResult, SUCCESS launches the seed file path, and SEEDFILE_CACHED launches the last
	 * cached seed path. Codes not listed here, such as VALIDATION_FAIL, cause no action in this
	 * method.
	 */
	public void executePoFormat(String filePath)
	{
			mPoFormatPath = filePath;
			File file = new File(filePath);
			FmFileItem item = FmFileUtil.makeFileItem(file);
			
			PoFormatResult poFormatResult =  mPoFormatExecutor.verify(item, filePath);
			if(poFormatResult == PoFormatResult.PO_FORMAT_VALIDATING)
			{
				showValidationProgress(item);
			}
			else if(poFormatResult == PoFormatResult.PO_FORMAT_SUCCESS)
			{
				if(mOnPoFormatListener != null)
					mOnPoFormatListener.doLaunchPoFormat( mPoFormatExecutor.getSeedFilePath());
			}
			else if(poFormatResult == PoFormatResult.PO_FORMAT_WRONG_PO_FORMAT_TYPE)
			{
				DlgFactory.createCustomDialog(mContext, null, R.drawable.popup_ico_warning, mContext.getString(R.string.po_fromat_invalidation_file), mContext.getString(R.string.cm_btn_ok), null, null, true, null).show();
			}
			else if(poFormatResult == PoFormatResult.PO_FORMAT_NOT_AUTHORITY)
			{
				showNotAuthorityPopup();
			}
			else if(poFormatResult == PoFormatResult.PO_FORMAT_SEEDFILE_CACHED)
			{
				if(mOnPoFormatListener != null)
					mOnPoFormatListener.doLaunchPoFormat( mPoFormatExecutor.getLastSeedCachedFilePath());
			}
			else if( poFormatResult == PoFormatResult.PO_FORMAT_NETWORK_NOT_AVAILABLE )
			{
				Toast.makeText(mContext, mContext.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
			}
	}

	/**
	 * Each dialog is created only on the first call, but the loading title and message are applied
	 * on every call. Both dialogs and this controller, as command listener, are then handed to the
	 * static FmFileProgress.
	 */
	protected void createProgressDialog() 
	{
		if (mProgressDialog == null)
			mProgressDialog = new AppCompatProgressDialog(mContext, DlgFactory.getDefaultAlertDialogStyle(mContext));
		
		mProgressDialog.setTitle(mContext.getText(R.string.string_progress_app_name_version));
		mProgressDialog.setMessage(mContext.getText(R.string.string_progress_loading));
		
		if(mTransferProgressDialog == null)
		{
			mTransferProgressDialog = new UiListProgressDialog(mContext);
			// createView inflates the widgets that the dialog's setMax and setProgress write to,
			// so it must run before any progress call reaches this dialog.
			mTransferProgressDialog.createView("");
			mTransferProgressDialog.setCanceledOnTouchOutside(true);
		}
		
		FmFileProgress.setProgress(mProgressDialog);
		FmFileProgress.setTransferProgress(mTransferProgressDialog);
		FmFileProgress.registerCommandListener(this);
	}
	private void showValidationProgress(FmFileItem item)
	{
		FmFileProgress.showTransferProgress(R.string.po_format_validation);
		FmFileProgress.addTransfer(item);
		FmFileProgress.setCanceledOnTouchOutside(false);
		// Validation has no measurable size, so the spinner is requested instead of the horizontal
		// bar.
		FmFileProgress.setIndeterminateProgress(true);
		
	}
	/**
	 * Stops both the transfer dialog and the loading dialog; every result case below that ends the
	 * flow calls this before launching or showing a failure.
	 */
	private void HideProgress()
	{
		FmFileProgress.stopTransferProgress();
		FmFileProgress.stopProgress();
	}
	
	private void showDownloadProgress()
	{
		// Acts only when the shared async operation is a file download, as recorded in the
		// DOWNLOAD_START case. It restores the stored success and total counts and the last
		// progress size, then routes later progress messages to a new ProgressHandler.
		if(FmFileOperatorStatus.getAsyncOperationCommand() == UiEnum.EUnitCommand.eUC_FileDownload)
		{
			FmFileProgress.showTransferProgress(R.string.string_filemanager_web_downloading_files);
			FmFileProgress.addTransfer(FmFileOperatorStatus.getAsyncOperationFileItem());
			FmFileProgress.setCurrentProgressCount(FmFileOperatorStatus.getSuccessCount(), FmFileOperatorStatus.getTotalCount());
			FmFileProgress.setTransferProgress((int)FmFileOperatorStatus.getProgressSize());
			FmFileProgress.registerCommandListener(this);
			FmFileOperatorStatus.setHandler(new ProgressHandler());
		}
	}
	
	private void showNotAuthorityPopup()
	{
		String strFaild = mContext.getString(R.string.failCancelShareOrDeletedDoc);
		String strRequestAuthority = mContext.getString(R.string.requestAuthorityToOwner);
		String strMessage = strFaild + " " + strRequestAuthority;
		
		DlgFactory.createDefaultDialog(mContext, mContext.getString(R.string.noAuthority), 0, strMessage, mContext.getString(R.string.confirm), "", "", false, new DialogListener() {
			
			@Override
			public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bCancel, int nButtonID) {
				// Only the positive button reports NOT_AUTHORITY to the listener; other buttons
				// just close the dialog.
				if(bPositive)
				{
					if(mOnPoFormatListener != null)
						mOnPoFormatListener.onPoFormatFailResult(PoFormatResult.PO_FORMAT_NOT_AUTHORITY);
				}
			}
		}).show();
	}
	private void showWrongForamtPopup()
	{
		String strMessage = mContext.getString(R.string.po_format_not_validate_file);
		
		DlgFactory.createDefaultDialog(mContext, mContext.getString(R.string.fm_property_type_unknown), 0, strMessage, mContext.getString(R.string.confirm), "", "", false, new DialogListener() {
			
			@Override
			public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bCancel, int nButtonID) {
				// Confirming reports VALIDATION_FAIL to the listener, which mirrors the
				// not-authority popup.
				if(bPositive)
				{
					if(mOnPoFormatListener != null)
						mOnPoFormatListener.onPoFormatFailResult(PoFormatResult.PO_FORMAT_VALIDATION_FAIL);
				}
			}
		}).show();
	}
	
	/**
	 * Commands registered through FmFileProgress, such as cancel requests from the progress
	 * dialogs, arrive here and take no action.
	 */
	@Override
	public void onCommand(UiUnitView oView, UiEnum.EUnitCommand evt, Object... params) {
	}
	@Override
	public void OnPoFormatResult(PoFormatResult poFormatResult, FmFileItem item,
			Object... params) {
		// Handles the asynchronous stages that follow a VALIDATING result. VALIDATION_COMPLETE
		// leads either to a launch or to a download, and DOWNLOAD_START and DOWNLOAD_COMPLETE
		// frame the seed file transfer.
		switch(poFormatResult)
		{
			case PO_FORMAT_VALIDATING:
				break;
			case PO_FORMAT_VALIDATION_COMPLETE:
				// A cached seed file skips the download and launches right away; otherwise a seed
				// download starts, and the DOWNLOAD cases below handle it.
				if(mPoFormatExecutor.isCachedPoFormatSeedFile())
				{
					HideProgress();
					if(mOnPoFormatListener != null)
						mOnPoFormatListener.doLaunchPoFormat( mPoFormatExecutor.getSeedFilePath());
				}
				else
				{
					mPoFormatExecutor.downloadSeedFile(item);
				}
				break;
			case PO_FORMAT_DOWNLOAD_START:
				FmFileItem source = item;
				ArrayList<FmFileItem> srcFileList = new ArrayList<FmFileItem>();
				srcFileList.add(source);
				// Records the download as a one-item async operation in the shared status, so that
				// showDownloadProgress passes its eUC_FileDownload check and can read the item
				// back.
				FmFileOperatorStatus.setAsyncOperation(null, null, UiEnum.EUnitCommand.eUC_FileDownload, null, srcFileList);
				FmFileOperatorStatus.setTargetPathName("/");

				FmFileOperatorStatus.setAsyncOperationFileItem(source);
				showDownloadProgress();
				break;
			case PO_FORMAT_DOWNLOAD_COMPLETE:
				// Clears the shared operation state set up in DOWNLOAD_START before the progress
				// is hidden and the seed file is launched.
				FmFileOperatorStatus.clearAsyncOperation();
		    	FmFileOperatorStatus.DestroyListIterator();
				HideProgress();
				if(mOnPoFormatListener != null)
					mOnPoFormatListener.doLaunchPoFormat( mPoFormatExecutor.getSeedFilePath());
				break;
			case PO_FORMAT_SUCCESS:
				if(mOnPoFormatListener != null)
					mOnPoFormatListener.doLaunchPoFormat((String)params[0]);
				break;
			case PO_FORMAT_WRONG_PO_FORMAT_TYPE:
				break;
			case PO_FORMAT_NOT_AUTHORITY:
				HideProgress();
				showNotAuthorityPopup();
				break;
			case PO_FORMAT_NETWORK_FAIL:
				HideProgress();
				Toast.makeText(mContext, mContext.getResources().getString(R.string.cm_err_network_fail), Toast.LENGTH_SHORT).show();
				break;
			case PO_FORMAT_VALIDATION_FAIL:
				HideProgress();
				showWrongForamtPopup();
				break;
			
		}
		
	}
	/**
	 * A Handler built with no arguments runs its messages on the looper of the thread that created
	 * it. Message type 18, the download progress update, carries a percentage in arg1 and a source
	 * name in obj.
	 */
	private class ProgressHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			int nMessageType = msg.what;
			int nPercentage = msg.arg1;
			switch( nMessageType )
			{
				// download progress update
				case 18:
				{
					String szSourceName = (String)msg.obj;

					// Progress is applied only while an async operation is active, and the value
					// is also stored so that showDownloadProgress can restore it when it reopens.
					if(FmFileOperatorStatus.getAsyncOperation() == true )
					{
						FmFileProgress.setTransferProgress(nPercentage);
						FmFileOperatorStatus.setProgressSize(nPercentage);
					}
				}
					break;
				default:
					break;
			}
		}
	}

	
}
