/*
 * Runs FmLocalFileOperator in local-storage mode on the file-manager root and checks the integer
 * codes it returns. Success returns 0, and refused names, name clashes and files it will not open
 * return fixed non-zero codes. When a file is written straight to disk, refresh is called before
 * the operator is asked to act on it.
 */
package com.privenex.filemanager.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FmLocalFileOperatorTest {
	private File root;
	private FmLocalFileOperator op;

	@Before
	public void setUp() {
		// The root is created here because every path the operator works on is under it, and it
		// may not exist yet on a fresh run.
		root = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
		root.mkdirs();
		op = new FmLocalFileOperator(RuntimeEnvironment.getApplication(), FmOperationMode.LocalStorage);
		op.initializePath();
	}

	@Test
	public void newFolderRenameCopyMoveAndDeleteWorkOnLocalFiles() throws Exception {
		assertEquals(0, op.makeNewFolder(root.getPath(), "Work"));
		File file = new File(root, "plan.docx");
		Files.write(file.toPath(), "x".getBytes());
		op.refresh();

		FmFileItem item = FmFileUtil.makeFileItem(file);
		// The new name is given without its extension, and the operator keeps .docx, as the check
		// for draft.docx shows.
		assertEquals(0, op.rename(item, "draft"));
		assertTrue(new File(root, "draft.docx").exists());

		ArrayList<FmFileItem> sel = new ArrayList<FmFileItem>();
		sel.add(FmFileUtil.makeFileItem(new File(root, "draft.docx")));
		assertEquals(0, op.copy(sel, new File(root, "Work").getPath()));
		// Copying the same selection again is expected to return 9, the same code that the
		// clashing names in the next test get, and the first copy stays.
		assertEquals(9, op.copy(sel, new File(root, "Work").getPath()));
		assertTrue(new File(root, "Work/draft.docx").exists());

		// Deletes the original in root and leaves the copy in Work alone.
		assertEquals(0, op.deleteFile(sel.get(0)));
		assertFalse(new File(root, "draft.docx").exists());
	}

	@Test
	public void emptyInvalidOrClashingNamesAreRefused() throws Exception {
		new File(root, "Taken").mkdirs();
		assertEquals(9, op.makeNewFolder(root.getPath(), "Taken"));
		// A blank name, a name with a leading dot and a name with a colon all get 26, while a name
		// with a slash gets a different code, 1.
		assertEquals(26, op.makeNewFolder(root.getPath(), " "));
		assertEquals(26, op.makeNewFolder(root.getPath(), ".hidden"));
		assertEquals(26, op.makeNewFolder(root.getPath(), "a:b"));
		assertEquals(1, op.makeNewFolder(root.getPath(), "a/b"));
		File f = new File(root, "one.txt");
		Files.write(f.toPath(), "1".getBytes());
		Files.write(new File(root, "two.txt").toPath(), "2".getBytes());
		assertEquals(9, op.rename(FmFileUtil.makeFileItem(f), "two"));
	}

	@Test
	public void unsupportedFilesAreNotOpenedAndZipsAreHandedOn() throws Exception {
		File zip = new File(root, "pack.zip");
		Files.write(zip.toPath(), new byte[4]);
		// A one-slot array lets the lambda hand back the event's param, and only an event with
		// code 2 is kept.
		final Object[] event = new Object[1];
		op.setEventListener((mode, code, n, param) -> { if (code == 2) event[0] = param; });
		assertEquals(0, op.onSelect(FmFileUtil.makeFileItem(zip)));
		assertEquals("pack.zip", ((FmFileItem) event[0]).getFullFileName());

		File bin = new File(root, "data.bin");
		Files.write(bin.toPath(), new byte[4]);
		// The .bin file is turned down with 8 and is not handed on.
		assertEquals(8, op.onSelect(FmFileUtil.makeFileItem(bin)));
	}
}
