/*
 * Declares no members; only the base result fields are read.
 */
package com.privenex.httpmodule.resultdata.cowork;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultCoworkRecentAttendee extends IPoResultData {
}
