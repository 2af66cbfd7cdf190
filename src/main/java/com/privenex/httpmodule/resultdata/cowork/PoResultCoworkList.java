/*
 * Holds a page number and a workList of PoCoworkWork, each filled field by field through readInto.
 */
package com.privenex.httpmodule.resultdata.cowork;

import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;

import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultCoworkList extends IPoResultData {
	public ArrayList<PoCoworkWork> workList;
	public int page;
}
