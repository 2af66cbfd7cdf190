/*
 * Adds no fields; only the inherited result fields are read.
 */
package com.privenex.httpmodule.resultdata.account;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoAccountResultDeviceEmailList extends IPoResultData {
}
