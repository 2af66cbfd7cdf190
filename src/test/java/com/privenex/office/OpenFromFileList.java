package com.privenex.office;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Opens a file as the home screen's local drive does (its operator picks the editor and builds the intent), and starts that editor. */
public final class OpenFromFileList {

	public static <T extends Activity> T open(File file, Class<T> editor) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertEquals(0, FmFileDomain.instance().createOperator(app, FmOperationMode.LocalStorage).onSelect(FmFileUtil.makeFileItem(file)));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(editor.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(editor, intent).setup().get();
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}
}
