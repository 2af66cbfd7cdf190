/*
 * Pairs a file id with its last access time as public fields.
 */
package com.privenex.httpmodule.requestdata.cowork;

public class PoCoworkRecent {
	public String fileId;
	public long lastAccessTime;
}
