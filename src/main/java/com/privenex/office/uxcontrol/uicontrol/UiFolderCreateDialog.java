/*
 * Builds a dialog that asks for a folder name and passes the trimmed name to the registered
 * command listener as eUC_File_NewFolder.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.privenex.filemanager.FmOperationMode;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

/** Asks for the name of a new folder and hands it on as the eUC_File_NewFolder command. */
public class UiFolderCreateDialog
{
	private final Activity mActivity;
	private final FmOperationMode mOperationMode;
	private UiUnitView.OnCommandListener mListener;
	private AlertDialog mDialog;
	private EditText mNameEdit;

	public UiFolderCreateDialog(Activity activity, FmOperationMode operationMode)
	{
		mActivity = activity;
		mOperationMode = operationMode;
	}

	public void createView()
	{
		mNameEdit = new EditText(mActivity);
		mNameEdit.setSingleLine(true);
		mDialog = new AlertDialog.Builder(mActivity)
				.setTitle(R.string.string_folder_create_title)
				.setView(mNameEdit)
				.setNegativeButton(R.string.cm_btn_cancel, null)
				.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Spaces at both ends are trimmed, so a name made only of spaces sends
						// nothing.
						String name = mNameEdit.getText().toString().trim();
						// The listener is read at click time, so it may be registered after
						// createView.
						if(name.length() > 0 && mListener != null)
							mListener.onCommand(null, UiEnum.EUnitCommand.eUC_File_NewFolder, name);
					}
				})
				.create();
	}

	public void registerCommandListener(UiUnitView.OnCommandListener listener)
	{
		mListener = listener;
	}

	public void show(boolean bShow)
	{
		// Calling show before createView does nothing.
		if(mDialog == null)
			return;
		if(bShow)
			mDialog.show();
		else
			mDialog.dismiss();
	}
}
