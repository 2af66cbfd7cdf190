package com.privenex.filemanager.polink.message;

/**
 * Marks the classes that work on the message database tables (GROUP_LIST, ATTENDEE, MESSAGE,
 * SHARE_LIST, LOCAL_CACHE; PoLinkMessageDBHelper creates them).
 */
public interface IMessageTable {
}
