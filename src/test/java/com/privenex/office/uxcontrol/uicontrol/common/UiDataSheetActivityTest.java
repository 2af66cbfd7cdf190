/*
 * Builds a .docx holding one inline chart with two series over three items and opens it in the
 * Word editor through OpenFromFileList. The test presses on the drawing and waits until the object
 * handler reports a selection, then fires the edit-chart-data ribbon command. It checks that the
 * editor asks for UiDataSheetActivity, launches that activity from the same intent and reads cells
 * back through DataSheetLayoutInflater's id mapping. The checks show series laid across the
 * columns and items down the rows.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.OpenFromFileList;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** On a phone, the Word editor's "edit chart data" opens the data sheet of the pressed chart. */
@RunWith(RobolectricTestRunner.class)
public class UiDataSheetActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds one chart series: the name goes in the title cache and each value is paired with a
	 * category at the same idx. Only three category names exist, so callers must pass at most
	 * three values. For example, series("2025", "1", "2", "3") gives North 1, South 2, East 3.
	 */
	private static String series(String name, String... values) {
		StringBuilder cat = new StringBuilder(), val = new StringBuilder();
		String[] items = {"North", "South", "East"};
		for (int i = 0; i < values.length; i++) {
			cat.append("<c:pt idx=\"").append(i).append("\"><c:v>").append(items[i]).append("</c:v></c:pt>");
			val.append("<c:pt idx=\"").append(i).append("\"><c:v>").append(values[i]).append("</c:v></c:pt>");
		}
		return "<c:ser><c:tx><c:strRef><c:strCache><c:pt idx=\"0\"><c:v>" + name + "</c:v></c:pt></c:strCache></c:strRef></c:tx>"
				+ "<c:cat><c:strRef><c:strCache>" + cat + "</c:strCache></c:strRef></c:cat><c:val><c:numRef><c:numCache>" + val + "</c:numCache></c:numRef></c:val></c:ser>";
	}

	@Test
	public void editChartDataShowsThePressedChartsSeriesAcrossAndItemsDown() throws Exception {
		// The zip helper takes the target file, then alternating part paths and part contents; the
		// document's chart reference points at the chart part added after it.
		File file = OpenFromFileList.zip(tmp.newFile("sales.docx"),
				"word/document.xml", "<w:document><w:body><w:p><w:r><w:drawing><wp:inline><wp:extent cx=\"952500\" cy=\"476250\"/>"
						+ "<a:graphic><a:graphicData><c:chart r:id=\"rId4\"/></a:graphicData></a:graphic></wp:inline></w:drawing></w:r></w:p></w:body></w:document>",
				"word/charts/chart1.xml", "<c:chartSpace><c:chart><c:plotArea><c:barChart>" + series("2025", "1", "2", "3") + series("2026", "4", "5", "6")
						+ "</c:barChart></c:plotArea></c:chart></c:chartSpace>");
		UxWordEditorActivity editor = OpenFromFileList.open(file, UxWordEditorActivity.class);
		OpenFromFileList.waitFor(editor::isTotalLoadCompleted);
		// the stand-in places the drawing at the page's top left
		OpenFromFileList.press(editor, 10, 10);
		// Selection lands asynchronously, so the handler's object type is polled before the ribbon
		// command is sent.
		OpenFromFileList.waitFor(() -> editor.getObjectHandler().getObjectType() == 8);

		OpenFromFileList.ribbon(editor, RibbonCommandEvent.CHART_EDIT_DATA);
		// Under Robolectric the started activity is only recorded, so the test builds the data
		// sheet from the captured intent itself.
		Intent asked = shadowOf(editor).getNextStartedActivity();
		assertEquals(UiDataSheetActivity.class.getName(), asked.getComponent().getClassName());
		UiDataSheetActivity sheet = Robolectric.buildActivity(UiDataSheetActivity.class, asked).setup().get();

		UiDataSheetActivity.DataSheetLayoutInflater grid = new UiDataSheetActivity.DataSheetLayoutInflater();
		// Cell ids are looked up by row then column. Row 1 holds the series names and column 1 the
		// item names, so item i sits in row i + 2 and series j in column j + 2. South (i = 1) and
		// 2025 (j = 0) give row 3, column 2, value 2. East with 2026 gives row 4, column 3, value
		// 6.
		assertEquals("2026", text(sheet, grid.getCellViewId(1, 3)));
		assertEquals("East", text(sheet, grid.getCellViewId(4, 1)));
		// series 2025 (column 2) of item South (row 3), series 2026 of item East (row 4)
		assertEquals("2", text(sheet, grid.getCellViewId(3, 2)));
		assertEquals("6", text(sheet, grid.getCellViewId(4, 3)));
	}

	private static String text(UiDataSheetActivity sheet, int id) {
		return ((TextView) sheet.findViewById(id)).getText().toString();
	}
}
