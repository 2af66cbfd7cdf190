/*
 * Has no parse override, so exist is filled only through parseJsonByJackson.
 */
package com.privenex.httpmodule.resultdata.account;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoAccountResultDeviceExist extends IPoResultData {
	public boolean exist;
}
