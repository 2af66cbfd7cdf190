package com.privenex.akaribbon.rule;

/**
 * How a unit shows in its ribbon group as the group shrinks: with text (high, middle or low
 * priority to keep the text), as an icon only, or hidden.
 */
public enum RibbonUnitPriority {
	WITH_TEXT_HIGH,
	WITH_TEXT_MIDDLE,
	WITH_TEXT_LOW,
	ICON_ONLY,
	HIDDEN,
	NO_CHANGE
}
