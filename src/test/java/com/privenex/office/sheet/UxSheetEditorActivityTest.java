package com.privenex.office.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;

import com.privenex.office.OpenFromFileList;
import com.privenex.office.link.R;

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

	/**
	 * A phone's sheet inserts functions through its formula panel (the first commit starts the fx
	 * function list, UiSheetFunctionActivityForPhone, from no line): auto sum under two numbers.
	 */
	@Test
	public void autoSumFromThePhonesFormulaPanelPutsASumOfTheCellsAboveInTheCell() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("costs.xlsx"),
				"xl/workbook.xml", "<workbook><sheets><sheet name=\"Q1\" sheetId=\"1\"/></sheets></workbook>",
				"xl/worksheets/sheet1.xml", "<worksheet><sheetData><row r=\"1\"><c r=\"B1\"><v>5</v></c></row><row r=\"2\"><c r=\"B2\"><v>7</v></c></row></sheetData></worksheet>");
		UxSheetEditorActivity editor = OpenFromFileList.open(file, UxSheetEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		int margin = Math.min(editor.getSurfaceView().getWidth(), editor.getSurfaceView().getHeight()) / 20;
		editor.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, margin + 64 + 5, margin + 40 + 5, 0));
		editor.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, margin + 64 + 5, margin + 40 + 5, 0));

		View screen = editor.getWindow().getDecorView();
		Spinner tabs = find(screen, Spinner.class, null);
		for (int i = 0; i < tabs.getCount(); i++)
			if (editor.getString(R.string.string_ribbon_tab_name_formula).equals(tabs.getItemAtPosition(i)))
				tabs.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(find(screen, View.class, "Formula auto sum").performClick());
		editor.requestSave();
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "xl/worksheets/sheet1.xml").contains("B3"));

		assertTrue(OpenFromFileList.part(file, "xl/worksheets/sheet1.xml").contains("<row r=\"3\"><c r=\"B3\"><f>SUM(B1:B2)</f></c></row>"));
	}

	/** The first view of the type (with the description, if given) in the tree. */
	private static <T extends View> T find(View view, Class<T> type, String description) {
		if (type.isInstance(view) && (description == null || description.contentEquals(String.valueOf(view.getContentDescription()))))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type, description);
			if (found != null)
				return found;
		}
		return null;
	}
}
