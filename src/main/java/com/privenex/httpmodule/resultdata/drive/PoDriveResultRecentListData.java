/*
 * Recent files result, held as a list of the FileDataObject type.
 */
package com.privenex.httpmodule.resultdata.drive;

import java.util.ArrayList;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoDriveResultRecentListData extends IPoResultData {
		public ArrayList<PoDriveResultFileListData.FileDataObject> list;
}
