/*
 * Tests PermissionHelper on plain activities. Without storage permission, checkPermission returns
 * false and requests WRITE_EXTERNAL_STORAGE with request code 9. With it granted, it returns true
 * and requests nothing. In the denied dialog, the positive button starts the app-details settings
 * screen for a result, and the negative button finishes the activity.
 */
package com.privenex.office.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
	/**
	 * The only permission the helper is expected to request.
	 */
	private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	@Test
	public void withoutStorageTheDocumentAsksForItWithRequest9() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		assertFalse(PermissionHelper.checkPermission(activity));

		// Robolectric records the request instead of showing the system prompt.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(9, request.requestCode);
		assertArrayEquals(new String[] { STORAGE }, request.requestedPermissions);
	}

	@Test
	public void grantedStorageAsksNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity).grantPermissions(STORAGE);

		assertTrue(PermissionHelper.checkPermission(activity));
		// Null means no permission request was made at all.
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void theDeniedDialogOpensTheSettingsOrClosesTheDocument() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		PermissionHelper.showPermissionDialog(activity);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only starts made for a result are returned here, so this also pins that the settings
		// screen is started for a result.
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

		// A second dialog on the same activity; getLatestDialog returns this new one.
		PermissionHelper.showPermissionDialog(activity);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button calls finish, so the activity reports finishing.
		assertTrue(activity.isFinishing());
	}
}
