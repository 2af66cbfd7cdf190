package com.privenex.office.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.privenex.office.OpenFromFileList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UxSheetEditorActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aFileChosenInTheListLoadsAndClosesWithBack() throws Exception {
		File file = tmp.newFile("budget.xlsx");
		Files.write(file.toPath(), "content".getBytes("UTF-8"));

		UxSheetEditorActivity editor = OpenFromFileList.open(file, UxSheetEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		assertTrue(editor.isTotalLoadCompleted());

		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void aNumberTypedIntoATappedCellIsInTheSavedXlsx() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("sales.xlsx"),
				"xl/workbook.xml", "<workbook><sheets><sheet name=\"Q1\" sheetId=\"1\"/></sheets></workbook>",
				"xl/worksheets/sheet1.xml", "<worksheet><sheetData><row r=\"2\"><c r=\"A2\"><v>7</v></c></row></sheetData></worksheet>");
		UxSheetEditorActivity editor = OpenFromFileList.open(file, UxSheetEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);

		// the stand-in's grid: cells of 64 x 20 from a margin of a 20th of the surface's shorter side
		int margin = Math.min(editor.getSurfaceView().getWidth(), editor.getSurfaceView().getHeight()) / 20;
		editor.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, margin + 64 + 5, margin + 5, 0));
		editor.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, margin + 64 + 5, margin + 5, 0));
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("1200", 1);
		editor.getCellInlineEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
		editor.requestSave();
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "xl/worksheets/sheet1.xml").contains("1200"));

		assertEquals("<worksheet><sheetData><row r=\"1\"><c r=\"B1\" t=\"inlineStr\"><is><t>1200</t></is></c></row><row r=\"2\"><c r=\"A2\"><v>7</v></c></row></sheetData></worksheet>",
				OpenFromFileList.part(file, "xl/worksheets/sheet1.xml"));
	}
}
