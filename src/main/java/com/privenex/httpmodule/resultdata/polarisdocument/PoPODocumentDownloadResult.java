/*
 * Download path, document id and seedId, all Strings; the seedId here is a String, unlike the int
 * in PoPODLastSeedIdResult.
 */
package com.privenex.httpmodule.resultdata.polarisdocument;

import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoPODocumentDownloadResult extends IPoResultData {
	public String downloadPath;
	public String polarisDocumentId;
	public String seedId;
}
