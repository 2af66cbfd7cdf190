/*
 * Holds one int landingType, filled only through parseJsonByJackson.
 */
package com.privenex.httpmodule.resultdata.account;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoAccountResultLandingType extends IPoResultData {
	public int landingType;
}
