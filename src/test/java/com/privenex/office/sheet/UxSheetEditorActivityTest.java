package com.privenex.office.sheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.customwidget.StyleableDialog;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.common.UiChartOtherAxisOptionDialogFragment;
import com.privenex.office.uxcontrol.fragment.common.UiLineDashFragment;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiCellInfo;
import com.privenex.office.uxcontrol.uicontrol.common.UiRowHeightView;
import com.privenex.office.uxcontrol.fragment.sheet.UiSheetFunctionActivityForPhone;
import com.privenex.office.uxcontrol.fragment.sheet.UiSheetFunctionContentActivityForPhone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UxSheetEditorActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aWorkbookChosenInTheListShowsATabForEachSheetAndClosesWithBack() throws Exception {
		// no ad groups: those of an earlier test's signed-in user are left in the process-wide user info
		POAdvertisementGroupUtil.resetAdGroupInfoList();
		File file = OpenFromFileList.zip(tmp.newFile("budget.xlsx"), "xl/workbook.xml",
				"<workbook><sheets><sheet name=\"Sales\" sheetId=\"1\"/><sheet name=\"Costs\" sheetId=\"2\"/></sheets></workbook>",
				"xl/worksheets/sheet1.xml", "<worksheet><sheetData/></worksheet>", "xl/worksheets/sheet2.xml", "<worksheet><sheetData/></worksheet>");
		UxSheetEditorActivity editor = openLoaded(file);

		assertTrue(editor.findViewById(R.id.sheetbar_holder).isShown());
		assertEquals(2, editor.getSheetBar().getSheetItemCount());
		assertEquals("Sales", editor.getSheetBar().getSheetItemString(0));
		assertEquals("Costs", editor.getSheetBar().getSheetItemString(1));

		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void backOnAChangedWorkbookAsksToSaveIt() throws Exception {
		UxSheetEditorActivity editor = openLoaded(sheet("sales.xlsx", "<worksheet><sheetData/></worksheet>"));
		tapCell(editor, 0, 0);
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("12", 1);
		editor.getCellInlineEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);

		editor.onBackPressed();

		assertFalse(editor.isFinishing());
		assertEquals(editor.getString(R.string.string_doc_close_save_confirm_message), OpenFromFileList.dialogMessage());
	}

	@Test
	public void aNumberTypedIntoATappedCellIsInTheSavedXlsx() throws Exception {
		File file = sheet("sales.xlsx", "<worksheet><sheetData><row r=\"2\"><c r=\"A2\"><v>7</v></c></row></sheetData></worksheet>");
		UxSheetEditorActivity editor = openLoaded(file);

		tapCell(editor, 1, 0);
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("1200", 1);
		editor.getCellInlineEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
		editor.requestSave();
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "xl/worksheets/sheet1.xml").contains("1200"));

		assertEquals("<worksheet><sheetData><row r=\"1\"><c r=\"B1\" t=\"inlineStr\"><is><t>1200</t></is></c></row><row r=\"2\"><c r=\"A2\"><v>7</v></c></row></sheetData></worksheet>",
				OpenFromFileList.part(file, "xl/worksheets/sheet1.xml"));
	}

	/** A tapped tab shows its sheet and is the selected one, a tap on the first goes back, and a cell entered on the second sheet is saved in that sheet. */
	@Test
	public void aCellEnteredOnTheTappedSheetIsSavedInThatSheet() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("months.xlsx"), "xl/workbook.xml",
				"<workbook><sheets><sheet name=\"January\" sheetId=\"1\"/><sheet name=\"February\" sheetId=\"2\"/></sheets></workbook>",
				"xl/worksheets/sheet1.xml", "<worksheet><sheetData/></worksheet>", "xl/worksheets/sheet2.xml", "<worksheet><sheetData/></worksheet>");
		UxSheetEditorActivity editor = openLoaded(file);

		tapTab(editor, 1);
		assertEquals(1, editor.getSheetBar().getSelectedIndex());
		tapCell(editor, 1, 1);
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("31", 1);
		editor.getCellInlineEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
		tapTab(editor, 0);
		assertEquals(0, editor.getSheetBar().getSelectedIndex());
		editor.requestSave();
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "xl/worksheets/sheet2.xml").contains("B2"));

		assertEquals("<worksheet><sheetData><row r=\"2\"><c r=\"B2\" t=\"inlineStr\"><is><t>31</t></is></c></row></sheetData></worksheet>",
				OpenFromFileList.part(file, "xl/worksheets/sheet2.xml"));
		assertEquals("<worksheet><sheetData/></worksheet>", OpenFromFileList.part(file, "xl/worksheets/sheet1.xml"));
	}

	/** A tap on a cell next to the one that Done moved to selects the tapped cell (the moved cell's handles took the tap). */
	@Test
	public void aCellTappedAfterDoneTakesTheNextEntry() throws Exception {
		File file = sheet("sales.xlsx", "<worksheet><sheetData/></worksheet>");
		UxSheetEditorActivity editor = openLoaded(file);

		tapCell(editor, 1, 1);
		enter(editor, "1200");
		tapCell(editor, 1, 0);
		enter(editor, "640");

		assertEquals("<worksheet><sheetData><row r=\"1\"><c r=\"B1\" t=\"inlineStr\"><is><t>640</t></is></c></row>"
				+ "<row r=\"2\"><c r=\"B2\" t=\"inlineStr\"><is><t>1200</t></is></c></row></sheetData></worksheet>", saved(editor, file, "640"));
	}

	/** Right after the workbook opens, A1 is selected: what is typed goes into it. */
	@Test
	public void textTypedRightAfterOpeningGoesIntoA1() throws Exception {
		File file = sheet("sales.xlsx", "<worksheet><sheetData/></worksheet>");
		UxSheetEditorActivity editor = openLoaded(file);

		enter(editor, "77");

		assertEquals("<worksheet><sheetData><row r=\"1\"><c r=\"A1\" t=\"inlineStr\"><is><t>77</t></is></c></row></sheetData></worksheet>", saved(editor, file, "77"));
	}

	/** Back on the first sheet, the formula bar shows its selected cell's text (as the workbook holds it), not the other sheet's last entry. */
	@Test
	public void theFormulaBarShowsTheSelectedCellOfTheSheetShown() throws Exception {
		File file = OpenFromFileList.zip(tmp.newFile("regions.xlsx"), "xl/workbook.xml",
				"<workbook><sheets><sheet name=\"North\" sheetId=\"1\"/><sheet name=\"South\" sheetId=\"2\"/></sheets></workbook>",
				"xl/worksheets/sheet1.xml", "<worksheet><sheetData><row r=\"3\"><c r=\"B3\"><v>1300</v></c></row></sheetData></worksheet>",
				"xl/worksheets/sheet2.xml", "<worksheet><sheetData/></worksheet>");
		UxSheetEditorActivity editor = openLoaded(file);

		tapCell(editor, 1, 1);
		enter(editor, "1200");
		tapTab(editor, 1);
		tapCell(editor, 1, 1);
		enter(editor, "640");
		tapTab(editor, 0);

		assertEquals("1300", editor.getFormulaEditText().getText().toString());
	}

	/** F2 opens the tapped cell's editor again after an earlier F2 edit ended with Done. */
	@Test
	public void f2EditsTheCellTappedAfterAnEarlierF2Edit() throws Exception {
		UxSheetEditorActivity editor = openLoaded(sheet("sales.xlsx", "<worksheet><sheetData/></worksheet>"));
		tapCell(editor, 0, 0);
		editor.getSurfaceView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F2));
		editor.getCellInlineEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
		tapCell(editor, 1, 0);
		editor.getSurfaceView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F2));

		assertTrue(editor.getCellInlineEditText().isShown());
	}

	/** A finger's tap on the sheet's tab (the sheet bar's tabs in order), confirmed once the double-tap time has passed. */
	private static void tapTab(UxSheetEditorActivity editor, int sheet) {
		View tab = ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.holder_layout_sheetbar)).getChildAt(0)).getChildAt(sheet);
		long now = android.os.SystemClock.uptimeMillis();
		tab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
	}

	/**
	 * A phone's sheet inserts functions through its formula panel (the first commit starts the fx
	 * function list, UiSheetFunctionActivityForPhone, from no line): auto sum under two numbers.
	 */
	@Test
	public void autoSumFromThePhonesFormulaPanelPutsASumOfTheCellsAboveInTheCell() throws Exception {
		File file = sheet("costs.xlsx", "<worksheet><sheetData><row r=\"1\"><c r=\"B1\"><v>5</v></c></row><row r=\"2\"><c r=\"B2\"><v>7</v></c></row></sheetData></worksheet>");
		UxSheetEditorActivity editor = openLoaded(file);
		tapCell(editor, 1, 2);

		View screen = editor.getWindow().getDecorView();
		Spinner tabs = OpenFromFileList.viewIn(screen, Spinner.class, null);
		for (int i = 0; i < tabs.getCount(); i++)
			if (editor.getString(R.string.string_ribbon_tab_name_formula).equals(tabs.getItemAtPosition(i)))
				tabs.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(OpenFromFileList.viewIn(screen, View.class, "Formula auto sum").performClick());
		editor.requestSave();
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "xl/worksheets/sheet1.xml").contains("B3"));

		assertTrue(OpenFromFileList.part(file, "xl/worksheets/sheet1.xml").contains("<row r=\"3\"><c r=\"B3\"><f>SUM(B1:B2)</f></c></row>"));
	}

	@Test
	public void aFunctionPickedFromTheFxListGoesIntoTheTappedCell() throws Exception {
		File file = sheet("rates.xlsx", "<worksheet><sheetData/></worksheet>");
		UxSheetEditorActivity editor = openLoaded(file);
		tapCell(editor, 0, 0);

		// fx -> the categories -> the first category's functions -> its first function
		assertTrue(editor.m_oFormulaBar.getChildAt(0).performClick());
		UiSheetFunctionActivityForPhone categories = Robolectric.buildActivity(UiSheetFunctionActivityForPhone.class,
				shadowOf(editor).getNextStartedActivity()).setup().get();
		ListView list = OpenFromFileList.viewIn(categories.getWindow().getDecorView(), ListView.class, null);
		list.performItemClick(null, 0, 0);
		Intent pick = shadowOf(categories).getNextStartedActivityForResult().intent;
		UiSheetFunctionContentActivityForPhone functions = Robolectric.buildActivity(UiSheetFunctionContentActivityForPhone.class, pick).setup().get();
		list = OpenFromFileList.viewIn(functions.getWindow().getDecorView(), ListView.class, null);
		String function = (String) list.getItemAtPosition(0);
		list.performItemClick(null, 0, 0);
		assertTrue(functions.isFinishing());
		shadowOf(categories).receiveResult(pick, Activity.RESULT_OK, null);
		assertTrue(categories.isFinishing());

		editor.requestSave();
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "xl/worksheets/sheet1.xml").contains("A1"));
		assertTrue(OpenFromFileList.part(file, "xl/worksheets/sheet1.xml").contains("<c r=\"A1\"><f>" + function + "(</f></c>"));
	}

	/** The row height field opens with its value selected: a point from the keypad replaces it and starts a new decimal. */
	@Test
	public void aPointTypedOverTheSelectedRowHeightStartsANewDecimal() throws Exception {
		UxSheetEditorActivity editor = openLoaded(sheet("rows.xlsx", "<worksheet><sheetData/></worksheet>"));
		EditText height = new UiRowHeightView(editor, 12.5f).getEditText();
		height.getText().replace(height.getSelectionStart(), height.getSelectionEnd(), ".");
		assertEquals("0.", height.getText().toString());
	}

	/** The dash panel over the selected cell sets the cells' border style, not a shape's line. */
	@Test
	public void aDashPickedOverTheSelectedCellIsItsBorderStyle() throws Exception {
		openLoaded(sheet("borders.xlsx", "<worksheet><sheetData/></worksheet>"));
		UiCellInfo.getInstance().setSheetBorderStyle(0);
		UiLineDashFragment dash = UiLineDashFragment.newInstance();
		UiNavigationController.getInstance().show(dash, true);

		((GridView) dash.getView().findViewById(R.id.fragment_gridview)).performItemClick(null, 2, 0);

		assertEquals(2, UiCellInfo.getInstance().getSheetBorderStyleIndex());
	}

	/** OK on the chart's axis options, opened with labels off, keeps the labels' slope (45 degrees on both axes). */
	@Test
	public void axisOptionsOkWithLabelsOffKeepsTheLabelSlope() throws Exception {
		openLoaded(sheet("chart.xlsx", "<worksheet><sheetData/></worksheet>"));
		EV.CHART_AXES axes = CoCoreFunctionInterface.getInstance().getEV().getChartAxes();
		axes.bAxesInfo = new int[2];
		axes.bScaleInfo = new int[2];
		axes.nAlignment = new int[] {3, 3};
		UiChartOtherAxisOptionDialogFragment options = UiChartOtherAxisOptionDialogFragment.newInstance();
		options.show();
		shadowOf(Looper.getMainLooper()).idle();

		((StyleableDialog) options.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertArrayEquals(new int[] {3, 3}, axes.nAlignment);
	}

	/** An xlsx of one sheet, Q1, with the sheet's xml. */
	private File sheet(String name, String sheetXml) throws Exception {
		return OpenFromFileList.zip(tmp.newFile(name), "xl/workbook.xml",
				"<workbook><sheets><sheet name=\"Q1\" sheetId=\"1\"/></sheets></workbook>", "xl/worksheets/sheet1.xml", sheetXml);
	}

	/** Opens the file from the file list and waits for it to load. */
	private static UxSheetEditorActivity openLoaded(File file) throws Exception {
		UxSheetEditorActivity editor = OpenFromFileList.open(file, UxSheetEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		return editor;
	}

	/** Types the text on the keyboard into the selected cell and ends its edit with the keypad's Done (which goes to the cell below). */
	private static void enter(UxSheetEditorActivity editor, String text) {
		editor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText(text, 1);
		editor.getCellInlineEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** Saves the workbook: its first worksheet part once the save has written the text into it. */
	private static String saved(UxSheetEditorActivity editor, File file, String text) throws InterruptedException {
		editor.requestSave();
		OpenFromFileList.waitFor(() -> OpenFromFileList.part(file, "xl/worksheets/sheet1.xml").contains(text));
		return OpenFromFileList.part(file, "xl/worksheets/sheet1.xml");
	}

	/** Taps the cell in the stand-in's grid: cells of 64 x 20 from the page's margin. */
	private static void tapCell(UxSheetEditorActivity editor, int column, int row) {
		OpenFromFileList.press(editor, column * 64 + 5, row * 20 + 5);
	}
}
