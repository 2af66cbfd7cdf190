/*
 * Holds one error report as public fields: an ErrorReportPosition, a time, file identity and
 * revisions, reason, response and detail texts, network info and flags.
 */
package com.privenex.httpmodule.requestdata.errorreport;

import com.privenex.httpmodule.define.PoHttpEnum;

public class PoRequestErrorReportData {
	public PoHttpEnum.ErrorReportPosition position;
	public long time;
	public long revision;
	public String fileId;
	public long fileRevision;
	public String ext;
	public long size;
	public String reason;
	public String response;
	public boolean crashed;
	public String networkInfo;
	public String detail;
	public boolean userConfirmed;
	public boolean modified;
}
