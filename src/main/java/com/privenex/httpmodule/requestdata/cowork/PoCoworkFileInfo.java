/*
 * Public file fields; size is a long, countWebview a string, the other numbers ints.
 */
package com.privenex.httpmodule.requestdata.cowork;

public class PoCoworkFileInfo {
	public int countComments;
	public String countWebview;
	public String id;
	public String name;
	public int revisionFile;
	public int revision;
	public int lastModified;
	public long size;
	public String originalId;
	public String ownerId;
}
