/*
 * Result holding a list of entries, each pairing an integer result code with a file id string.
 */
package com.privenex.httpmodule.resultdata.cowork;

import java.util.ArrayList;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultCoworkWebLink extends IPoResultData {
	public static class CoworkMultiWeblinkServiceResult {
		public int resultCode;
		public String fileId;
	}
	/**
	 * Has no initializer, so it stays null until something assigns it.
	 */
	public ArrayList<CoworkMultiWeblinkServiceResult> multiResultList;
}
