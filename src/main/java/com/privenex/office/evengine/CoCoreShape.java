package com.privenex.office.evengine;

/**
 * The selected shape as the line-arrow panel sees it: its graphic attributes and the arrow heads
 * at the start and end of its line.
 */
public class CoCoreShape {

	/** Arrow heads with the engine's arrow code. */
	public enum ArrowStyle {
		NORMAL(0), TRIANGLE(1), ARROW(2), DIAMOND(4), CIRCLE(5);

		private final int mCode;

		ArrowStyle(int code) {
			mCode = code;
		}

		static ArrowStyle of(int code) {
			for (ArrowStyle style : values())
				if (style.mCode == code)
					return style;
			return NORMAL;
		}
	}

	/** The graphic attributes of the shape when it was selected. */
	private final EV.BWP_GRAP_ATTR_INFO mAttr;

	public CoCoreShape(EV.BWP_GRAP_ATTR_INFO attr) {
		mAttr = attr;
	}

	public ArrowStyle getArrowStartStyle() {
		return ArrowStyle.of(CoCoreFunctionInterface.getInstance().getShapeLineStyle().stArrow.nBeginType);
	}

	public ArrowStyle getArrowEndStyle() {
		return ArrowStyle.of(CoCoreFunctionInterface.getInstance().getShapeLineStyle().stArrow.nEndType);
	}

	/** Sets both arrow heads of the selected line (43 begin, 44 end of the line style). */
	public void setArrowStyle(ArrowStyle start, ArrowStyle end) {
		CoCoreFunctionInterface.getInstance().setShapeLineStyle(43, start.mCode, true);
		CoCoreFunctionInterface.getInstance().setShapeLineStyle(44, end.mCode, false);
	}
}
