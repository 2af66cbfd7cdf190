/*
 * Carries one HTTP outcome and its originating request to the result handler: the body and status
 * on success, or a status or internal error code and exception text on failure.
 */
package com.privenex.httpmodule.resulthandler;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;

import java.util.ArrayList;

public class PoResultData{
	public String result_json;
	public String exceptionData;
	public int httpStatusCode;
	public String path;
	public String fileId;
	public String md5;
	public long fileSize;
	public int elapsedTime;
	
	public PoHttpRequestData	requestData;

	// PoAccount
	ArrayList<PoAccountResultData.Device> devices;
		
}
