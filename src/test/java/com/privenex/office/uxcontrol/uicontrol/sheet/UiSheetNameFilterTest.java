/*
 * Checks, on an EditText under Robolectric, that the input filters of UiSheetNameFilter drop some
 * characters, cut the text at a line break and cap its length at 31.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiSheetNameFilterTest {

    /**
     * Builds a new field for each test, so both setText and append pass through the filters.
     */
    private EditText nameField() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setFilters(new UiSheetNameFilter(RuntimeEnvironment.getApplication()).getFilters());
        return input;
    }

    @Test
    public void forbiddenCharactersAreDroppedAndALineBreakEndsTheName() {
        EditText input = nameField();
        // The slash, star, question mark, colon and backslash vanish while the brackets stay; the
        // newline and everything after it are dropped.
        input.setText("Q1/Q2*Sales?:\\[x]\nrest");
        assertEquals("Q1Q2Sales[x]", input.getText().toString());
    }

    @Test
    public void theNameStopsAtThirtyOneCharacters() {
        EditText input = nameField();
        input.setText("abcdefghijklmnopqrstuvwxyz0123456789");
        assertEquals(31, input.getText().length());
        // Appending to a name that already has 31 characters is filtered too, so the z is refused
        // and the text is unchanged.
        input.getText().append("z");
        assertEquals("abcdefghijklmnopqrstuvwxyz01234", input.getText().toString());
    }
}
