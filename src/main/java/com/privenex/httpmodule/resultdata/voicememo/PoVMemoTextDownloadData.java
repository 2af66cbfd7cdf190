/*
 * Plain holder for a voice id, MD5 and download path, with no parsing of its own.
 */
package com.privenex.httpmodule.resultdata.voicememo;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoVMemoTextDownloadData extends IPoResultData {
	public String voiceId;
	public String md5;
	public String downloadPath;
}
