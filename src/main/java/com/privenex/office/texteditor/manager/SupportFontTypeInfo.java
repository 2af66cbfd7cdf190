package com.privenex.office.texteditor.manager;

/**
 * The font types the text editor can show: the platform's built-in families.
 */
class SupportFontTypeInfo {
	private static final String[] FONT_TYPES = { "Default", "Sans Serif", "Serif", "Monospace" };

	String[] getFontTypeArray() {
		return FONT_TYPES.clone();
	}
}
