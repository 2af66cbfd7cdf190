/*
 * Describes a file to upload through public fields, set directly or by the nested builder, whose
 * constructor takes the path.
 */
package com.privenex.httpmodule.requestdata.common;

public class PoCommonMultiPartUploadData {
	public String filePath;
	public String fileName;
	public int lastModified;
	public String parentPath;

	public static class Builder {
		private final PoCommonMultiPartUploadData mData = new PoCommonMultiPartUploadData();

		public Builder(String filePath) {
			mData.filePath = filePath;
		}

		public Builder setFileName(String fileName) {
			mData.fileName = fileName;
			return this;
		}

		public Builder setLastModified(int lastModified) {
			mData.lastModified = lastModified;
			return this;
		}

		public Builder setParentPath(String parentPath) {
			mData.parentPath = parentPath;
			return this;
		}

		/**
		 * Returns the same held object on every call, so later setter calls still change it.
		 */
		public PoCommonMultiPartUploadData create() {
			return mData;
		}
	}
}
