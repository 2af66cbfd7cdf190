package com.privenex.httpmodule.requestdata.docerror;

public class PoRequestDocErrorData {
	public boolean documentUpload;

	public boolean isDocumentUpload() {
		return documentUpload;
	}
}
