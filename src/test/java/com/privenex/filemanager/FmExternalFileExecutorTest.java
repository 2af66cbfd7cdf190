/*
 * Runs FmExternalFileExecutor on a link whose last segment, "report", has no extension. The
 * executor needs a started Activity. The test checks that start leaves mIsDownloading false, so no
 * download begins.
 */
package com.privenex.filemanager;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FmExternalFileExecutorTest {

	@Test
	public void aDocumentLinkWhoseNameHasNoExtensionIsNotDownloaded() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FmExternalFileExecutor executor = new FmExternalFileExecutor(activity, "http://127.0.0.1/files/report");
		executor.start();
		assertFalse(executor.mIsDownloading);
	}
}
