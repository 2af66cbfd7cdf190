/*
 * Favorites result, held as a list of the FileDataObject type defined in the file list result.
 */
package com.privenex.httpmodule.resultdata.drive;

import java.util.ArrayList;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoDriveResultFavoriteListData extends IPoResultData {
		public ArrayList<PoDriveResultFileListData.FileDataObject> list;
}
