/*
 * Holds string keys for ribbon tab groups and contextual tab sets, gathered in one place so
 * classes in the ribbon package refer to the same literals.
 */
package com.privenex.office.ribbon;

/**
 * Package-private and made only of static constants, so these keys are visible only inside the
 * ribbon package.
 */
class RibbonGroupSetDefine
{
	/**
	 * Most values are the constant's name in lower case, but not all of them. Code that uses a key
	 * depends on the literal text, so the value and not the constant name is what counts.
	 */
	public static final String HOME = "home";
	public static final String INSERT = "insert";
	public static final String REVIEW = "review";
	public static final String VIEW = "view";

	public static final String FORMULA = "formula";
	/**
	 * The value is spelled "refrence" exactly as written, and any string compared against this key
	 * must use that same spelling.
	 */
	public static final String REFRENCE = "refrence";
	public static final String CHART = "chart";
	public static final String MULTI_TEXTFRAME = "multi_textframe";

	public static final String MULTI_LINE = "multi_line";
	public static final String MULTI_SHAPE = "multi_shape";

	public static final String VIEWER_HOME = "viewer_home";
	public static final String VIEWER_PEN = "viewer_pen";
	public static final String VIEWER_REVIEW = "viewer_review";

	// 타블릿 모드 define
	public static final String PEN = "pen";
	public static final String MEMO = "memo";
	public static final String ANNOTATION = "annotation";
	public static final String GRAY = "gray";

	public static final String GROUP = "group";

	public static final String TABLE = "table";
	public static final String PAGETOOL = "pagetool";

	public static final String LINE = "line";

	public static final String OUTLINE = "outline";
	/**
	 * Unlike its name, MULTI's value is "multi_selection".
	 */
	public static final String MULTI = "multi_selection";

	public static final String PRINTED_MASTER = "printed_master";
	public static final String CONTEXTUAL_HEADER = "contextual_header";
	public static final String CONTEXTUAL_FOOTER = "contextual_footer";
	public static final String BLACK_WHITE = "black_white";
	public static final String TRANSITION = "transition";
	public static final String ANIMATION = "animation";

	/**
	 * The value is "addtion" exactly as written.
	 */
	public static final String ADDTION = "addtion";
	public static final String SPARKLINE = "sparkline";

	public static final String LAYOUT = "layout";		// Slide master.
	public static final String VIDEO = "video";
	public static final String IMAGE = "image";
	public static final String AUDIO = "audio";

	//for UXThumbnailGallery Contextual Tab Sheet UI
	public static final String SHAPE = "shape";

	//for UXSlideEditor Contextual Tab Sheet UI
	public static final String CONTEXTUAL_SLIDE_MASTER = "contextual_slide_master";
	public static final String EFFECT = "effect";
}
