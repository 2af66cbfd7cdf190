package com.privenex.httpmodule.requestdata.cowork;

public class PoCoworkFileInfo {
	public String countComments;
	public String countWebview;
	public String id;
	public String name;
	public long revisionFile;
	public long revision;
	public String lastModified;
	public long size;
	public String originalId;
	public String ownerId;
}
