/*
 * Result type that declares no members of its own and carries only what IPoResultData provides.
 */
package com.privenex.httpmodule.resultdata.cowork;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultCoworkRefusePush extends IPoResultData {
}
