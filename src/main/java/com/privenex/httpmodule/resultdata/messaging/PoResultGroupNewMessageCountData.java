/*
 * Two int counters, nmc and unc, each 0 until assigned.
 */
package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultGroupNewMessageCountData extends IPoResultData {
	public int nmc;
	public int unc;
}
