/*
 * Maps the kind of selection an inline popup is opened on to the ordered list of functions it may
 * offer, and gives each function its label string resource. getFunctions picks one of the shared
 * static arrays by the InlineType ordinal and a document kind. Kind 4 uses a narrower set of plain
 * text lists, and any other kind uses the general table. The arrays are returned as they are, so
 * each call with the same type gets the same array, and writing into one would change every later
 * popup of that type.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineFunction;

import com.privenex.office.link.R;

/**
 * The kinds of inline popup (what is selected) and the functions the popup can offer,
 * with the functions each kind shows.
 */
public class UiInlineFunction
{
	/** What the popup is opened on; callers pass the ordinal. */
	public enum InlineType
	{
		/**
		 * Callers pass ordinals, so inserting or reordering entries changes which popup a given
		 * number selects; in the general table only NONE falls to the empty default.
		 */
		NONE, TEXT_CURSOR, TEXT_BLOCK, TEXT_READONLY, TEXT_FRAME, TABLE, TABLE_CELL,
		SHEET_CELL, SHEET_ROW, SHEET_COLUMN, IMAGE, SHAPE, CHART, LINE, GROUP, GROUP_WITH_CHART,
		VIDEO, PEN_DRAW, MULTI, SMARTART, SMARTART_CHILD,
		VIEWER_TAP_FUNCTION, VIEWER_TEXTMARK, VIEWER_OBJECT, VIEWER_TABLE_VIDEO
	}

	/**
	 * The functions. Callers switch on some ordinals (COPY is 1; the annotation entries are 14 to 17;
	 * on a protected sheet FORMAT_COPY (4) and RUN_HYPERLINK (7) stay), so the order is fixed.
	 */
	public enum FunctionType
	{
		/**
		 * Several entries share one label (DELETE, ANNOTATION_DELETE, SHEET_DELETE and
		 * SHEET_DELETE_POPUP all use the object delete string), so code must tell them apart by
		 * the constant, never by the button text.
		 */
		CUT(R.string.string_contextmenu_object_cut),
		COPY(R.string.string_contextmenu_object_copy),
		PASTE(R.string.string_contextmenu_object_paste),
		SELECT_ALL(R.string.string_inline_select_all),
		FORMAT_COPY(R.string.string_inline_format_copy),
		FORMAT_PASTE(R.string.string_inline_format_paste),
		DELETE(R.string.string_contextmenu_object_delete),
		RUN_HYPERLINK(R.string.string_inline_run_hyperlink),
		EDIT_HYPERLINK(R.string.string_contextmenu_object_edit_hyperlink),
		REMOVE_HYPERLINK(R.string.string_inline_remove_hyperlink),
		MORE(R.string.string_contextmenu_object_more),
		TRANSLATE(R.string.string_inline_translate),
		SHOW_MEMO(R.string.string_inline_show_memo),
		REPLACE_IMAGE(R.string.string_contextmenu_object_replace),
		ANNOTATION_ATTRIBUTES(R.string.string_inline_annotation_attributes),
		ANNOTATION_DELETE(R.string.string_contextmenu_object_delete),
		ANNOTATION_COLOR(R.string.string_inline_annotation_color),
		ANNOTATION_NOTE(R.string.string_inline_annotation_note),
		PASTE_VALUE(R.string.string_inline_paste_value),
		PASTE_FORMULA(R.string.string_inline_paste_formula),
		TABLE_CELL_MERGE(R.string.string_inline_cell_merge),
		TABLE_CELL_SPLIT(R.string.string_inline_cell_split),
		TABLE_CELL_INSERT(R.string.string_contextmenu_object_insert),
		TABLE_CELL_DELETE(R.string.string_contextmenu_object_delete_cell),
		TABLE_CELL_CHAR_DELETE(R.string.string_contextmenu_object_clear),
		SHEET_INSERT(R.string.string_contextmenu_object_insert),
		SHEET_DELETE(R.string.string_contextmenu_object_delete),
		SHEET_INSERT_POPUP(R.string.string_contextmenu_object_insert),
		SHEET_DELETE_POPUP(R.string.string_contextmenu_object_delete),
		SHEET_CELL_HIDE(R.string.string_inline_hide),
		SHEET_CELL_UNHIDE(R.string.string_inline_unhide);

		private final int mTextId;

		FunctionType(int textId)
		{
			mTextId = textId;
		}

		public int getTextId()
		{
			return mTextId;
		}
	}

	/**
	 * Each array lists functions in the order the popup shows them; a caret or a text frame popup
	 * offers only select all, paste and more.
	 */
	private static final FunctionType[] TEXT_FUNCTIONS = { FunctionType.SELECT_ALL, FunctionType.PASTE, FunctionType.MORE };
	/**
	 * Hyperlink and memo entries are listed here, but whether their buttons are made is decided
	 * later from the object state array that the button maker receives.
	 */
	private static final FunctionType[] BLOCK_FUNCTIONS = { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.FORMAT_COPY, FunctionType.FORMAT_PASTE, FunctionType.RUN_HYPERLINK, FunctionType.EDIT_HYPERLINK, FunctionType.REMOVE_HYPERLINK, FunctionType.SHOW_MEMO, FunctionType.TRANSLATE, FunctionType.MORE };
	private static final FunctionType[] OBJECT_FUNCTIONS = { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.DELETE, FunctionType.RUN_HYPERLINK, FunctionType.MORE };
	private static final FunctionType[] IMAGE_FUNCTIONS = { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.DELETE, FunctionType.REPLACE_IMAGE, FunctionType.RUN_HYPERLINK, FunctionType.MORE };
	private static final FunctionType[] TABLE_FUNCTIONS = { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.DELETE, FunctionType.MORE };
	private static final FunctionType[] TABLE_CELL_FUNCTIONS = { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.TABLE_CELL_MERGE, FunctionType.TABLE_CELL_SPLIT, FunctionType.TABLE_CELL_INSERT, FunctionType.TABLE_CELL_DELETE, FunctionType.TABLE_CELL_CHAR_DELETE, FunctionType.MORE };
	/**
	 * Sheet cells use the popup insert and delete entries while rows and columns use SHEET_INSERT
	 * and SHEET_DELETE; all of them are visible only in sheet documents.
	 */
	private static final FunctionType[] SHEET_CELL_FUNCTIONS = { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.PASTE_VALUE, FunctionType.PASTE_FORMULA, FunctionType.FORMAT_COPY, FunctionType.FORMAT_PASTE, FunctionType.RUN_HYPERLINK, FunctionType.EDIT_HYPERLINK, FunctionType.REMOVE_HYPERLINK, FunctionType.SHOW_MEMO, FunctionType.SHEET_INSERT_POPUP, FunctionType.SHEET_DELETE_POPUP, FunctionType.MORE };
	private static final FunctionType[] SHEET_LINE_FUNCTIONS = { FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.SHEET_INSERT, FunctionType.SHEET_DELETE, FunctionType.SHEET_CELL_HIDE, FunctionType.SHEET_CELL_UNHIDE, FunctionType.MORE };
	/**
	 * Video has no PASTE and no MORE entry, and a viewer table with video shares this list.
	 */
	private static final FunctionType[] VIDEO_FUNCTIONS = { FunctionType.CUT, FunctionType.COPY, FunctionType.DELETE };
	private static final FunctionType[] VIEWER_TEXT_FUNCTIONS = { FunctionType.COPY, FunctionType.RUN_HYPERLINK, FunctionType.SHOW_MEMO, FunctionType.TRANSLATE };
	private static final FunctionType[] VIEWER_MARK_FUNCTIONS = { FunctionType.ANNOTATION_ATTRIBUTES, FunctionType.ANNOTATION_DELETE, FunctionType.ANNOTATION_COLOR, FunctionType.ANNOTATION_NOTE };
	private static final FunctionType[] VIEWER_OBJECT_FUNCTIONS = { FunctionType.COPY };
	/**
	 * Shared empty result, so a miss allocates nothing and callers can loop over it without a null
	 * check.
	 */
	private static final FunctionType[] NO_FUNCTIONS = {};
	/**
	 * The plain text lists carry no MORE entry and no format, hyperlink or memo functions.
	 */
	private static final FunctionType[] PLAIN_TEXT_CURSOR_FUNCTIONS = { FunctionType.SELECT_ALL, FunctionType.PASTE };
	private static final FunctionType[] PLAIN_TEXT_BLOCK_FUNCTIONS = { FunctionType.SELECT_ALL, FunctionType.CUT, FunctionType.COPY, FunctionType.PASTE, FunctionType.TRANSLATE };
	private static final FunctionType[] PLAIN_TEXT_READONLY_FUNCTIONS = { FunctionType.SELECT_ALL, FunctionType.COPY, FunctionType.TRANSLATE };

	/**
	 * The functions that an inline popup of the given type offers, in their order on the popup;
	 * nDocType 4 (the plain text editor) has only the text functions.
	 */
	public static FunctionType[] getFunctions(int nInlineType, int nDocType)
	{
		// Checked first because indexing values() would throw on a bad ordinal; there are 25
		// types, so -1 or 25 returns the empty list.
		if(nInlineType < 0 || nInlineType >= InlineType.values().length)
			return NO_FUNCTIONS;
		InlineType type = InlineType.values()[nInlineType];
		// The plain text kind is handled before the general table, so for kind 4 an image or table
		// ordinal gives no functions rather than the object lists.
		if(nDocType == 4)
		{
			switch(type)
			{
			case TEXT_CURSOR:
				return PLAIN_TEXT_CURSOR_FUNCTIONS;
			case TEXT_BLOCK:
				return PLAIN_TEXT_BLOCK_FUNCTIONS;
			case TEXT_READONLY:
				return PLAIN_TEXT_READONLY_FUNCTIONS;
			default:
				return NO_FUNCTIONS;
			}
		}
		switch(type)
		{
		case TEXT_CURSOR:
		case TEXT_FRAME:
			return TEXT_FUNCTIONS;
		case TEXT_BLOCK:
			return BLOCK_FUNCTIONS;
		// A read-only text selection gets the same list as a tap in the viewer: copy, link, memo
		// and translate.
		case TEXT_READONLY:
		case VIEWER_TAP_FUNCTION:
			return VIEWER_TEXT_FUNCTIONS;
		case TABLE:
			return TABLE_FUNCTIONS;
		case TABLE_CELL:
			return TABLE_CELL_FUNCTIONS;
		case SHEET_CELL:
			return SHEET_CELL_FUNCTIONS;
		case SHEET_ROW:
		case SHEET_COLUMN:
			return SHEET_LINE_FUNCTIONS;
		case IMAGE:
			return IMAGE_FUNCTIONS;
		case SHAPE:
		case CHART:
		case LINE:
		case GROUP:
		case GROUP_WITH_CHART:
		// Drawn, grouped and SmartArt objects all share the object list; only images add a replace
		// entry.
		case PEN_DRAW:
		case MULTI:
		case SMARTART:
		case SMARTART_CHILD:
			return OBJECT_FUNCTIONS;
		case VIDEO:
		case VIEWER_TABLE_VIDEO:
			return VIDEO_FUNCTIONS;
		case VIEWER_TEXTMARK:
			return VIEWER_MARK_FUNCTIONS;
		case VIEWER_OBJECT:
			return VIEWER_OBJECT_FUNCTIONS;
		default:
			return NO_FUNCTIONS;
		}
	}
}
