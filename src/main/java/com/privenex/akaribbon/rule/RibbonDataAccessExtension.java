package com.privenex.akaribbon.rule;

/** A command or panel that takes a value from its ribbon unit (a font name, a size ...). */
public interface RibbonDataAccessExtension {
	void sendData(RibbonCommandEvent event, Object data);
}
