package com.privenex.akaribbon.rule;

/** Told about the runs of a ribbon command (registered on RibbonCommand). */
public interface RibbonExecuteStatusListener {
}
