/*
 * Result that adds a single boolean access flag to IPoResultData.
 */
package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoDriveFileAuthorityResultData extends IPoResultData {
	public boolean isAccessableFile;
}
