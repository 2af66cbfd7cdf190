package com.privenex.googleservice.print;

/** What is printed: the folder of the print files, the document's name, its page count and its PDF. */
public class PoPrintInfo
{
	public final String printDir;
	public final String fileName;
	public final int pageCount;
	public String pdfPath;

	public PoPrintInfo(String printDir, String fileName, int pageCount)
	{
		this.printDir = printDir;
		this.fileName = fileName;
		this.pageCount = pageCount;
	}
}
