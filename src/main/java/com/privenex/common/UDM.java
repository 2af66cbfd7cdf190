package com.privenex.common;

import android.graphics.Bitmap;

/**
 * User-defined message holders of the document editors: the marker interfaces that the editor
 * activities, gesture detectors and status helpers implement, the colour-palette kinds, the bitmap
 * format shared with the engine, and the document data handed to the save-and-close screen.
 */
public class UDM {
    /** The engine draws into bitmaps of this format (CoCoreFunctionInterface picks 32-bit colour for it). */
    public static final Bitmap.Config PO_ENGINE_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public interface USER_DEFINE_MESSAGE {}
    public interface UDM_CONTEXT_ID {}
    public interface UDM_EDITOR_TOOLBAR_ID {}
    public interface UDM_WORD_TOOLBAR_ID {}
    public interface UDM_SHEET_TOOLBAR_ID {}
    public interface UDM_HWP_TOOLBAR_ID {}

    /** Which remembered colour list a palette shows. */
    public enum preferenceColor {
        FONT_COLORS, FONT_HIGHLIGHT_COLORS, FILL_COLORS, SHAPE_LINE_COLORS, TABLE_LINE_COLORS,
        TABLE_FILL_COLORS, INK_COLORS, SLIDE_ANIMATION_COLORS
    }

    /** What the viewer hands to UxSaveAndCloseActivity (UxDocViewerBase.getSaveDocInfo). */
    public static class SaveDocInfo {
        public int nFileOption;
        public String szOpenPath;
        public int nDocType;
        public boolean isEnableDirectSaving;
    }
}
