/*
 * Result class that adds no fields to IPoResultData.
 */
package com.privenex.httpmodule.resultdata.drive;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoDriveResultSetLastAccessData extends IPoResultData {
}
