/*
 * Carries only the inherited result fields, with no fields of its own.
 */
package com.privenex.httpmodule.resultdata.cowork;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultCoworkRecentInviteDelete extends IPoResultData {
}
