/*
 * Carries the long id of the renamed group.
 */
package com.privenex.httpmodule.resultdata.messaging;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultGroupRenameData extends IPoResultData {
	public long groupId;
}
