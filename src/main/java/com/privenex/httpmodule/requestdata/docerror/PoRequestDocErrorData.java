package com.privenex.httpmodule.requestdata.docerror;

public class PoRequestDocErrorData {
	public boolean documentUpload;
	public int errorType;
	public String fileName;
	/** The document sent along when documentUpload is set (the body, not a field of the request). */
	private String filePath;

	public boolean isDocumentUpload() {
		return documentUpload;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
