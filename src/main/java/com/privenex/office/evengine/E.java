/*
 * Groups the engine's constant kinds as nested interfaces named after the engine's enumerations,
 * from borders, bullets and charts through sheets and slides to views and zoom. Every kind in this
 * file is declared with no members, so a class that implements one compiles but gains no names
 * from it.
 */
package com.privenex.office.evengine;

/**
 * The engine's constants, one nested interface per kind; a class that implements a kind uses its
 * names without a prefix.
 */
public interface E {
	interface EV_BORDER_STYLE {
	}
	interface EV_BORDER_TYPE {
	}
	interface EV_BULLET_NUMBERING {
	}
	interface EV_CARET_MARK {
	}
	interface EV_CELL_DELETE_MODE {
	}
	interface EV_CELL_INSERT_DELETE {
	}
	interface EV_CELL_INSERT_MODE {
	}
	interface EV_CHART_EFFECT {
	}
	interface EV_CHART_SERIES {
	}
	interface EV_CHART_TYPE {
	}
	interface EV_CHAR_INPUT {
	}
	interface EV_CLIPBOARD_MODE {
	}
	interface EV_DOCEXTENSION_TYPE {
	}
	interface EV_EDITOR_TYPE {
	}
	interface EV_EDIT_CURSOR_MODE {
	}
	interface EV_EDIT_OBJECT_TYPE {
	}
	interface EV_ERROR_CODE {
	}
	interface EV_HEADER_FOOTER_TYPE_MASK {
	}
	interface EV_HID_ACTION {
	}
	interface EV_INDENTATION {
	}
	interface EV_KEY_TYPE {
	}
	interface EV_LINETYPE_UI {
	}
	interface EV_LINE_THICK {
	}
	interface EV_MASK_ATT {
	}
	interface EV_MOVE_TYPE {
	}
	interface EV_PAGELAYOUT_SCOPE {
	}
	interface EV_PARAGRAPH_ALIGN {
	}
	interface EV_PEN_MODE {
	}
	interface EV_REDO_UNDO {
	}
	interface EV_REPLACE_TYPE {
	}
	interface EV_SCROLL_COMMAND_TYPE {
	}
	interface EV_SCROLL_FACTOR_TYPE {
	}
	/**
	 * The EV_SHAPE_ kinds (3D bevel and rotation presets, format selector, line arrow type, shadow
	 * preset) carry names that parallel the SHAPE_ blocks of EV.
	 */
	interface EV_SHAPE_3DFORMAT_BEVELTYPE_PRESET {
	}
	interface EV_SHAPE_3DROTATION_PRESET {
	}
	interface EV_SHAPE_FORMAT_SELECTOR {
	}
	interface EV_SHAPE_LINE_ARROW_TYPE {
	}
	interface EV_SHAPE_SHADOW_PRESET {
	}
	/**
	 * The EV_SHEET_ kinds run from cell type and currency through editing, formats, functions and
	 * selection to sorting and table row and column changes.
	 */
	interface EV_SHEET_CELL_TYPE {
	}
	interface EV_SHEET_CURRENCY {
	}
	interface EV_SHEET_EDIT {
	}
	interface EV_SHEET_EDITOR_STATUS {
	}
	interface EV_SHEET_FIND_REPLACE {
	}
	interface EV_SHEET_FORMAT {
	}
	interface EV_SHEET_FORMAT_CALENDAR {
	}
	interface EV_SHEET_FUNCTION {
	}
	interface EV_SHEET_INSERT_CELL {
	}
	interface EV_SHEET_SELECTION_RANGE_MODE {
	}
	interface EV_SHEET_SHOW_ROWCOL {
	}
	interface EV_SHEET_SORT_TARGET_TYPE {
	}
	interface EV_SHEET_TABLE_DELETE_ROWCOL_TYPE {
	}
	interface EV_SHEET_TABLE_INSERT_ROWCOL_TYPE {
	}
	interface EV_SLIDESHOW_ANIMATION_TYPE {
	}
	interface EV_SLIDE_TEMPLATE_TYPE {
	}
	interface EV_STATUS {
	}
	interface EV_TABLE_STYLE_OPTION {
	}
	interface EV_TABLE_STYLE_TYPE {
	}
	interface EV_UNREDO_ACTION {
	}
	interface EV_VIEW_MODE {
	}
	interface EV_VKEYS {
	}
	interface EV_WORD_CELL_MERGE_SEP {
	}
	interface EV_ZOOM_TYPE {
	}
}
