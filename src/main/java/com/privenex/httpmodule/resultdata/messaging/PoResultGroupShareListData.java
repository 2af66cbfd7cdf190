/*
 * List of PoShareData, the same element type as PoResultSharesListData.shareList.
 */
package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.requestdata.messaging.PoShareData;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultGroupShareListData extends IPoResultData {
	public ArrayList<PoShareData> shareList;
}
