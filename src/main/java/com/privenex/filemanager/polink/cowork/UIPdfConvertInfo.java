/*
 * Holds one PDF conversion reported by a history entry, with the same fields as the pdf part of
 * TGetHistory. No value is checked, so fields that are never set read back as null or 0.
 */
package com.privenex.filemanager.polink.cowork;

/**
 * The PDF conversion that a history entry reports. Unset fields keep Java defaults.
 */
public class UIPdfConvertInfo
{
	private String convertId;
	private String fileId;
	private String pdfName;
	private String ext;
	private String result;
	/**
	 * An int like the other time fields of the co-work classes, not a long.
	 */
	private int convertedTime;

	public void setConvertId(String convertId)
	{
		this.convertId = convertId;
	}

	public String getConvertId()
	{
		return convertId;
	}

	public void setFileId(String fileId)
	{
		this.fileId = fileId;
	}

	public String getFileId()
	{
		return fileId;
	}

	public void setPdfName(String pdfName)
	{
		this.pdfName = pdfName;
	}

	public String getPdfName()
	{
		return pdfName;
	}

	public void setExt(String ext)
	{
		this.ext = ext;
	}

	public String getExt()
	{
		return ext;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public String getResult()
	{
		return result;
	}

	public void setConvertedTime(int convertedTime)
	{
		this.convertedTime = convertedTime;
	}

	public int getConvertedTime()
	{
		return convertedTime;
	}
}
