package com.privenex.filemanager.polink.message;

/**
 * One LOCAL_CACHE row: the text left unsent in a group's input box.
 */
public class TGroupCacheInfo {
	public long groupId;
	public String lastInputMessage;
}
