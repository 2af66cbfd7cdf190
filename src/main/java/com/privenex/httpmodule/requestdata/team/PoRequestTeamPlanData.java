/*
 * Holds the file ids of a team plan request; mFileIds starts as null.
 */
package com.privenex.httpmodule.requestdata.team;

import java.util.ArrayList;

public class PoRequestTeamPlanData {
	public ArrayList<String> mFileIds;
}
