/*
 * Pins down which FunctionType lists UiInlineFunction.getFunctions returns, and the FunctionType
 * ordinals. getFunctions takes an InlineType ordinal and a second int: with 4 a text block yields
 * exactly the five text functions, with 1 it also includes FORMAT_COPY.
 */
package com.privenex.office.uxcontrol.inlinepopup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction.FunctionType;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction.InlineType;

import java.util.Arrays;

import org.junit.Test;

public class UiInlineFunctionTest {

    @Test
    public void plainTextEditorOffersOnlyTheTextFunctions() {
        // UxTextEditorActivity.onInlineMenuClick handles select all, cut, copy, paste and translate only.
        assertArrayEquals(new FunctionType[] { FunctionType.SELECT_ALL, FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.TRANSLATE },
                UiInlineFunction.getFunctions(InlineType.TEXT_BLOCK.ordinal(), 4));
        // a word processor's selection also offers format copy
        assertTrue(Arrays.asList(UiInlineFunction.getFunctions(InlineType.TEXT_BLOCK.ordinal(), 1)).contains(FunctionType.FORMAT_COPY));
        // values().length is one past the last valid InlineType ordinal, so an out-of-range type
        // must yield an empty array rather than throw.
        assertEquals(0, UiInlineFunction.getFunctions(InlineType.values().length, 1).length);
    }

    @Test
    public void viewerAndProtectedSheetOrdinalsMatchTheirCallers() {
        // PopupController.viewerExcute and UiSheetInlineButton switch on these ordinals.
        assertEquals(1, FunctionType.COPY.ordinal());
        // Inserting or reordering FunctionType constants ahead of any of these shifts its ordinal
        // and fails here, before it can silently change what those callers run.
        assertEquals(4, FunctionType.FORMAT_COPY.ordinal());
        assertEquals(7, FunctionType.RUN_HYPERLINK.ordinal());
        assertEquals(14, FunctionType.ANNOTATION_ATTRIBUTES.ordinal());
        assertEquals(15, FunctionType.ANNOTATION_DELETE.ordinal());
        assertEquals(17, FunctionType.ANNOTATION_NOTE.ordinal());
    }
}
