/*
 * Holds a deviceList of PoAccountResultData.Device, filled only through parseJsonByJackson.
 */
package com.privenex.httpmodule.resultdata.account;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoAccountResultDeviceListData extends IPoResultData {
	public ArrayList<PoAccountResultData.Device> deviceList;
}
