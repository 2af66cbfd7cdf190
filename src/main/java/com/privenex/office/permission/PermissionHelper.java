package com.privenex.office.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.privenex.office.link.R;

/**
 * The storage permission of the document activities: asked for when a document opens (request 9;
 * the activity opens the document once it is granted), and explained again when it was denied.
 */
public class PermissionHelper {
	/** The request code that the activity's permission and activity results wait for. */
	public static final int REQUEST_STORAGE = 9;
	private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	public static boolean checkPermission(Activity activity) {
		if (ActivityCompat.checkSelfPermission(activity, STORAGE) == PackageManager.PERMISSION_GRANTED)
			return true;
		ActivityCompat.requestPermissions(activity, new String[] { STORAGE }, REQUEST_STORAGE);
		return false;
	}

	/**
	 * Tells why storage is needed: the settings button opens the app's settings (the activity checks
	 * again when it comes back), cancel closes the document.
	 */
	public static void showPermissionDialog(final Activity activity) {
		if (activity.isFinishing())
			return;
		new AlertDialog.Builder(activity)
				.setMessage(R.string.permission_request_storage_action_redemand)
				.setCancelable(false)
				.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", activity.getPackageName(), null));
						activity.startActivityForResult(intent, REQUEST_STORAGE);
					}
				})
				.setNegativeButton(R.string.cm_btn_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.show();
	}
}
