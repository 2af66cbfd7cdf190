/*
 * Holds a deniedList of PoCoworkAttendee, bound only through parseJsonByJackson because there is
 * no override.
 */
package com.privenex.httpmodule.resultdata.cowork;

import com.privenex.httpmodule.requestdata.cowork.PoCoworkAttendee;

import java.util.ArrayList;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultCoworkReShare extends IPoResultData {
	public ArrayList<PoCoworkAttendee> deniedList;
}
