/*
 * Exercises the engine interface through its listener callbacks. setUp takes the interface,
 * registers one object as both viewer and editor listener, and initializes it to the 80 by 60
 * bitmap size. Each helper open writes the content to a temp file and passes that path in the
 * engine's open structure. The tests load five document kinds and check that page 1 is drawn, save
 * a held document to a new path, reject an unknown extension, and run a one-shot runnable on timer
 * stop.
 */
package com.privenex.office.evengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.privenex.office.OpenFromFileList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EvInterfaceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private EvInterface ev;
	private int loaded;
	private int saved;
	private int drawnPage;
	/**
	 * GetBitmap returns this one bitmap whatever size is asked, matching the size given to
	 * IInitialize.
	 */
	private final Bitmap screen = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);

	private class Listener implements EvListener.ViewerListener, EvListener.EditorListener {
		@Override public void OnLoadComplete(int result) { loaded = result; }
		@Override public Bitmap GetBitmap(int width, int height) { return screen; }
		@Override public void OnDrawBitmap(int callId, int bShowAutomap, int curPage, int totalPage, int[] rect) { drawnPage = curPage; }
		@Override public void OnSaveDoc(int result) { saved = result; }
	}

	@Before
	public void setUp() {
		ev = EvInterface.getInterface(RuntimeEnvironment.getApplication());
		Listener listener = new Listener();
		ev.setListener(listener, listener, null, null, null, null);
		ev.IInitialize(80, 60, 0, 0, 0, 32, 0, 160);
		// Reset after IInitialize, so callbacks it fires are not counted; -99 then shows a
		// callback that never came.
		loaded = saved = drawnPage = -99;
	}

	private File open(String name, byte[] content) throws Exception {
		File file = tmp.newFile(name);
		Files.write(file.toPath(), content);
		// Reuses the engine's own open structure and sets only the path.
		EV.OPEN open = ev.EV().getOpen();
		open.szFilePath = file.getPath();
		ev.IOpen(open);
		return file;
	}

	@Test
	public void opensEachKindOfDocumentAndDrawsItsFirstPage() throws Exception {
		String[] names = {"a.docx", "b.xlsx", "c.pptx", "d.pdf", "e.hwp"};
		byte[] pkg = Files.readAllBytes(OpenFromFileList.zip(tmp.newFile("package.zip"), "part.xml", "<part/>").toPath());
		for (int i = 0; i < names.length; i++) {
			// The first three get the zip package, the PDF a bare header and trailer, and the hwp
			// 5000 zero bytes. The doc type must then equal position plus one: docx 1, xlsx 2,
			// pptx 3, pdf 4, hwp 5.
			open(names[i], i < 3 ? pkg : i == 3 ? "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII") : new byte[5000]);
			assertEquals(names[i], 1, loaded);
			assertEquals(names[i], i + 1, ev.IGetDocType());
			assertTrue(names[i], ev.IGetConfig().nTotalPages >= 1);
			assertEquals(names[i], 1, drawnPage);
			// Closes each document before the next open.
			ev.IClose();
		}
	}

	@Test
	public void savesTheDocumentItHoldsToTheAskedPath() throws Exception {
		byte[] content = "some document".getBytes("UTF-8");
		open("letter.doc", content);
		File copy = new File(tmp.getRoot(), "copy.doc");
		ev.ISaveDocument(copy.getPath(), 0);
		assertEquals(1, saved); // the success code that the editors' OnSaveDoc takes (kPoProcessSucess)
		assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void aFileOfUnknownTypeDoesNotLoad() throws Exception {
		open("picture.xyz", new byte[10]);
		// Any negative load result counts as failure.
		assertTrue(loaded < 0);
	}

	@Test
	public void theRunnableSetForTimerStopRunsOnceOnTheNextStop() {
		int[] runs = {0};
		ev.setNextRunOnTimerStop(() -> runs[0]++);
		ev.OnTimerStop();
		// The second stop checks that the runnable was cleared after it ran once.
		ev.OnTimerStop();
		assertEquals(1, runs[0]);
	}
}
