/*
 * Result with three strings: a file id, an md5 value and a download path.
 */
package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoDriveResultDownloadData extends IPoResultData {
	public String fileId;
	public String md5;
	public String downloadPath;
}
