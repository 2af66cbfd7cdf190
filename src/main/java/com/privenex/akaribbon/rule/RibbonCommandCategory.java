package com.privenex.akaribbon.rule;

/** The kind of work a ribbon command does; the editor's commands are functions. */
public enum RibbonCommandCategory {
	FUNCTION
}
