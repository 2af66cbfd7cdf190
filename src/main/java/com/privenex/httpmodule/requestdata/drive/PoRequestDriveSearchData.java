/*
 * Holds a drive search's keyword fields, content length, result count and start page.
 */
package com.privenex.httpmodule.requestdata.drive;

public class PoRequestDriveSearchData {
	public String keyword;
	public String typeKeyword;
	public long contentsLength;
	public String operatorAND;
	public int resultCount;
	public int startPage;
}
