/*
 * Holds one work and its attendanceList. parseJsonByJackson builds the nested PoCoworkWork,
 * including its owner, with no-arg constructors.
 */
package com.privenex.httpmodule.resultdata.cowork;

import com.privenex.httpmodule.requestdata.cowork.PoCoworkWork;

import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;
import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultCoworkGet extends IPoResultData {
	public PoCoworkWork work;
	public ArrayList<PoCoworkAttendee> attendanceList;
}
