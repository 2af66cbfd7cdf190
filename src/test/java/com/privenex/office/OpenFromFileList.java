package com.privenex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.office.link.appcompat.AppCompatAlertDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Opens a file as the home screen's local drive does (its operator picks the editor and builds the intent), and starts that editor. */
public final class OpenFromFileList {

	public static <T extends Activity> T open(File file, Class<T> editor) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the domain keeps one operator per mode: a fresh one on the application, as after the launcher's start
		FmFileDomain.instance().initializeAllOperator();
		assertEquals(0, FmFileDomain.instance().createOperator(app, FmOperationMode.LocalStorage).onSelect(FmFileUtil.makeFileItem(file)));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(editor.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(editor, intent).setup().get();
	}

	/** Up to 10 s of the device's clock, and on a slow machine up to 10 s of real time for the app's threads. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		for (int i = 0; (i < 100 || System.currentTimeMillis() < end) && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 100 ? 100 : 0));
			Thread.sleep(20);
		}
	}

	/** Writes a zip package of the given parts (name, text, name, text ...) to file. */
	public static File zip(File file, String... parts) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (int i = 0; i < parts.length; i += 2) {
				zip.putNextEntry(new ZipEntry(parts[i]));
				zip.write(parts[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return file;
	}

	/** The text of a part of a zip package, "" when it can't be read. */
	public static String part(File file, String name) {
		try (ZipFile zip = new ZipFile(file)) {
			return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	/** The save screen that the editor started for its result, shown with its dialog. */
	public static UiFileSaveActivity saveScreen(Activity editor) {
		ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(UiFileSaveActivity.class.getName(), asked.intent.getComponent().getClassName());
		UiFileSaveActivity screen = Robolectric.buildActivity(UiFileSaveActivity.class, asked.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	public static AppCompatAlertDialog saveDialog(UiFileSaveActivity screen) {
		return (AppCompatAlertDialog) ((UiFileSaveDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(UiFileSaveDialogFragment.TAG)).getDialog();
	}

	/** Picks the device storage in the save screen, saves under the name in its dialog into the storage's top folder and hands the result to the editor: the path chosen. */
	public static File saveOnTheDevice(Activity editor, UiFileSaveActivity screen) {
		File chosen = new File(saveTo(editor, screen, R.string.storage_name_device).getStringExtra("localPath"));
		assertEquals(new File(FmFileDefine.ROOT_FILE_MANAGER_PATH), chosen.getParentFile());
		return chosen;
	}

	/** Picks the storage of that name in the save screen, saves under the name in its dialog into the storage's top folder and hands the result to the editor: the result. */
	public static Intent saveTo(Activity editor, UiFileSaveActivity screen, int storageName) {
		AppCompatAlertDialog dialog = saveDialog(screen);
		Spinner storage = dialog.findViewById(R.id.select_storage);
		for (int i = 0; i < storage.getCount(); i++)
			if (screen.getString(storageName).equals(storage.getItemAtPosition(i)))
				storage.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(storageName), storage.getSelectedItem());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		shadowOf(editor).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return shadowOf(screen).getResultIntent();
	}

	/** The first view of the type with the description in the tree; with none, the first shown. */
	public static <T extends View> T viewIn(View view, Class<T> type, String description) {
		if (type.isInstance(view) && (description == null ? view.isShown() : description.contentEquals(String.valueOf(view.getContentDescription()))))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = viewIn(((ViewGroup) view).getChildAt(i), type, description);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Presses the editor's page at (x, y) from the stand-in's page margin, a 20th of the surface's shorter side. */
	public static void press(UxDocViewerBase editor, int x, int y) {
		int margin = Math.min(editor.getSurfaceView().getWidth(), editor.getSurfaceView().getHeight()) / 20;
		editor.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, margin + x, margin + y, 0));
		editor.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, margin + x, margin + y, 0));
	}

	/** The message of the dialog shown last, "" while none shows. */
	public static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View message = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
		return message instanceof TextView ? ((TextView) message).getText().toString() : "";
	}

	/** Runs the ribbon event through the editor's command table, as its ribbon unit does. */
	public static RibbonCommand ribbon(Activity editor, RibbonCommandEvent event) {
		RibbonCommand command = CommandTableManager.getInstance(editor).getCommand(event);
		command.execute(command.getCommandCategory(event), event);
		return command;
	}
}
