/*
 * A numeric keypad built entirely in code: four rows of three Buttons, where digit keys type their
 * label, the bottom-right key deletes and the bottom-left key types whatever mType currently
 * selects. Every key edits the EditText given to setEditText; until one is set, presses do
 * nothing. The constructor fills the grid first and only then calls setUniversialButtonType,
 * because that method writes to mUniversalButton, which the loop assigns.
 */
package com.privenex.common;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;

/**
 * A number pad for the editor's number fields: the digits, a delete key and one extra key (a
 * decimal point, a minus sign, or none). It types into the field given by setEditText.
 */
public class UiKeyPadView extends LinearLayout {
    private EditText mEditText;
    private Button mUniversalButton;
    /**
     * Read when the key is clicked, not when it is built, so a later setUniversialButtonType
     * changes what the existing listener types.
     */
    private UiHorizontalNumberPicker.UniversialButtonType mType = UiHorizontalNumberPicker.UniversialButtonType.None;

    public UiKeyPadView(Context context) {
        this(context, null);
    }

    public UiKeyPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The empty label at row 3, column 0 marks the universal key's cell; its text is set later
        // from the type, and the U+232B erase glyph labels the delete key.
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "\u232B"}};
        for (int r = 0; r < rows.length; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < 3; c++) {
                Button key = new Button(context);
                key.setGravity(Gravity.CENTER);
                // Final so the anonymous listener below can capture each key's own label.
                final String label = rows[r][c];
                key.setText(label);
                if (r == 3 && c == 0) {
                    mUniversalButton = key;
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mType == UiHorizontalNumberPicker.UniversialButtonType.Point)
                                type(".");
                            else if (mType == UiHorizontalNumberPicker.UniversialButtonType.Minus)
                                type("-");
                        }
                    });
                } else if (r == 3 && c == 2) {
                    key.setContentDescription("Delete");
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete();
                        }
                    });
                } else {
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            type(label);
                        }
                    });
                }
                // Width 0 with weight 1 splits each row into three equal columns.
                row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public void setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType type) {
        mType = type;
        if (type == UiHorizontalNumberPicker.UniversialButtonType.Point) {
            mUniversalButton.setText(".");
            mUniversalButton.setVisibility(VISIBLE);
        } else if (type == UiHorizontalNumberPicker.UniversialButtonType.Minus) {
            mUniversalButton.setText("-");
            mUniversalButton.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the cell's space, so 0 stays in the middle column.
            mUniversalButton.setVisibility(INVISIBLE);
        }
    }

    /** Replaces the selection (or inserts at the cursor) with the key's text. */
    private void type(String text) {
        if (mEditText == null)
            return;
        Editable e = mEditText.getText();
        // getSelectionStart/End can be -1 when the field has no cursor, hence the clamp to 0, and
        // min/max put a backwards selection in order. Example: a selection from 5 back to 2 gives
        // start 2, end 5, so the key's text replaces those three characters.
        int start = Math.max(0, Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        int end = Math.max(0, Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        e.replace(start, end, text);
    }

    /** Deletes the selection, or the character before the cursor. */
    private void delete() {
        if (mEditText == null)
            return;
        Editable e = mEditText.getText();
        int start = Math.max(0, Math.min(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        int end = Math.max(0, Math.max(mEditText.getSelectionStart(), mEditText.getSelectionEnd()));
        // With the cursor at 3 and nothing selected, the character at index 2 is removed; at
        // position 0 nothing happens.
        if (start != end)
            e.delete(start, end);
        else if (start > 0)
            e.delete(start - 1, start);
    }
}
