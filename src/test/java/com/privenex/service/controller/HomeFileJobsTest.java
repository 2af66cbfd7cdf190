package com.privenex.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.login.PoLinkGuestLoginOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The file jobs of the home screen, from an offline guest's ActNHome. */
@RunWith(RobolectricTestRunner.class)
public class HomeFileJobsTest {
	private File mRoot;

	@Before
	public void setUp() throws Exception {
		PoLinkGuestLoginOperator.getInstance().saveOfflineRegistGuest(RuntimeEnvironment.getApplication(), true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		mRoot = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
		mRoot.mkdirs();
		Files.write(new File(mRoot, "report.docx").toPath(), new byte[100]);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(mRoot, "pack.zip")))) {
			out.putNextEntry(new ZipEntry("Docs/a.txt"));
			out.write("hi".getBytes());
		}
	}

	private static ActNHome openHome() {
		ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** Clicks the navigator's row whose title is the given text. */
	private static void clickStorage(ActNHome home, String title) {
		View row = findText(home.findViewById(R.id.navigator), title);
		assertNotNull("the navigator lists " + title, row);
		while (!row.hasOnClickListeners())
			row = (View) row.getParent();
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View findText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof FmFileItem && name.equals(((FmFileItem) o).getFullFileName()))
				return i;
		}
		return -1;
	}

	private static ListView browserList(ActNHome home) {
		FmtHomeFileBrowser browser = (FmtHomeFileBrowser) home.getSupportFragmentManager().findFragmentByTag(FmtHomeFileBrowser.TAG);
		assertNotNull("the file browser opens", browser);
		return (ListView) browser.getView().findViewById(R.id.lvFileBrowser);
	}

	@Test
	public void theNavigatorOpensLocalStorageAndADocumentStartsItsEditor() {
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.sdcard));

		ListView list = browserList(home);
		int doc = position(list, "report.docx");
		assertTrue("local storage lists its files", doc >= 0);

		System.out.println("DBG click=" + list.performItemClick(list.getChildAt(doc), doc, doc) + " doc=" + doc + " n=" + list.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(home).getNextStartedActivity();
		try { java.lang.reflect.Field f = ActNHome.class.getDeclaredField("mController"); f.setAccessible(true); UIHomeController c = (UIHomeController) f.get(home);
		FmFileItem it = (FmFileItem) list.getAdapter().getItem(doc);
		System.out.println("DBG type=" + c.getUIStatus().getStorageType() + " path=" + it.getAbsolutePath() + " ret=" + c.getDrive(c.getUIStatus().getStorageType()).requestExcute(home, it)); } catch (Exception e) { e.printStackTrace(System.out); }
		System.out.println("DBG app=" + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() + " sup=" + com.privenex.filemanager.FmFileUtil.isSupportFileType(24) + " ext=" + com.privenex.external.External.getActivityClassByExtensionType(24));
		System.out.println("DBG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText() + " shown=" + org.robolectric.shadows.ShadowDialog.getShownDialogs().size() + " item=" + list.getAdapter().getItem(doc) + " ext=" + ((FmFileItem) list.getAdapter().getItem(doc)).m_nExtType+ " st=" + ((FmFileItem) list.getAdapter().getItem(doc)).mStorageType);
		assertNotNull("opening a document starts its editor", started);
		assertEquals("com.privenex.office.word.UxWordEditorActivity", started.getComponent().getClassName());
		assertEquals(new File(mRoot, "report.docx").getAbsolutePath(), started.getStringExtra("key_filename"));
	}

	@Test
	public void aZipInLocalStorageBrowsesLikeAFolder() {
		ActNHome home = openHome();
		clickStorage(home, home.getString(R.string.sdcard));
		ListView list = browserList(home);
		int zip = position(list, "pack.zip");
		list.performItemClick(list.getChildAt(zip), zip, zip);
		shadowOf(Looper.getMainLooper()).idle();

		list = browserList(home);
		assertTrue("the zip's folder is listed", position(list, "Docs") >= 0);
	}
}
