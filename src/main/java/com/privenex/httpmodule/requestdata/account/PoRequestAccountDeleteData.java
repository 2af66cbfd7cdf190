/*
 * Holds a list of reason strings, null until assigned.
 */
package com.privenex.httpmodule.requestdata.account;

import java.util.ArrayList;

public class PoRequestAccountDeleteData {
	public ArrayList<String> reasons;
}
