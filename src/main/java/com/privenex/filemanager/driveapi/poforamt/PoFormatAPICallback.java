package com.privenex.filemanager.driveapi.poforamt;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODLastSeedIdResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODRevisionHistoryResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODocumentDownloadResult;

/**
 * What PoFormatHttpAPI hands on to the one who registered: the server's answers about a
 * PO-format document and the progress of its seed download.
 */
public interface PoFormatAPICallback {
    void OnPODocumentRevisionResult(PoPODRevisionHistoryResult result);

    void OnPODocumentLastSeedId(PoPODLastSeedIdResult result);

    void OnPODocumentDownloadResult(PoPODocumentDownloadResult result);

    void OnPoDocumentDownloadProgress(String id, long receivedByte);

    void OnHttpFail(PoHttpRequestData requestData, int resultCode);
}
