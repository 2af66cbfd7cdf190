/*
 * Holds a page number and a historyList, with each PoCoworkHistory built and filled by readInto.
 */
package com.privenex.httpmodule.resultdata.cowork;

import com.privenex.httpmodule.requestdata.cowork.PoCoworkHistory;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultCoworkNoticeList extends IPoResultData {
	public int page;
	public ArrayList<PoCoworkHistory> historyList;
}
