/*
 * Two team-level flags, for external file permission and external sharing.
 */
package com.privenex.httpmodule.resultdata.team;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultTeamProperties extends IPoResultData {
	public boolean externalFilePermission;
	public boolean externalShared;
}
