/*
 * Binds invites through parseJsonByJackson. resultList starts empty and stays empty when the key
 * is absent, but a JSON null sets it to null.
 */
package com.privenex.httpmodule.resultdata.cowork;

import com.privenex.httpmodule.requestdata.cowork.PoCoworkInvite;
import com.privenex.httpmodule.resultdata.IPoResultData;
import java.util.ArrayList;

public class PoResultCoworkRecentInvite extends IPoResultData {
	public ArrayList<PoCoworkInvite> resultList = new ArrayList<PoCoworkInvite>();
}
