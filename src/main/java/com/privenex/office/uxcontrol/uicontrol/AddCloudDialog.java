/*
 * Builds an alert dialog listing every cloud drive storage type by its label, in EStorageType
 * declaration order. Picking an entry hands that type to the save dialog's onClickStorage with a
 * null second argument and true. Cancel only closes the list.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.privenex.common.constants.EStorageType;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;

import java.util.ArrayList;

/** The list of cloud drives that can be added from the save dialog; a pick starts its sign-in. */
public class AddCloudDialog
{
	public static Dialog createAddCloudListDialog(Activity activity, final UiFileSaveDialogFragment saveDialog)
	{
		// types and names are filled in step, so the clicked index `which` picks the same type
		// whose label was shown at that position.
		final ArrayList<EStorageType> types = new ArrayList<EStorageType>();
		ArrayList<String> names = new ArrayList<String>();
		for(EStorageType type : EStorageType.values())
		{
			if(type.isCloudDriveType())
			{
				types.add(type);
				names.add(activity.getString(type.getResId()));
			}
		}
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.string_add_cloud_title)
				.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveDialog.onClickStorage(types.get(which), null, true);
					}
				})
				.setNegativeButton(R.string.cm_btn_cancel, null)
				.create();
	}
}
