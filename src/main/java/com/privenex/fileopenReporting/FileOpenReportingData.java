/*
 * Holds one file-open record as it passes between the manager, the SQLite table and the upload
 * requests.
 */
package com.privenex.fileopenReporting;

import com.privenex.httpmodule.define.PoHttpEnum;

public class FileOpenReportingData {

    public String fileId = "";
    public String ext = "";
    public long size = 0L;
    public PoHttpEnum.FileOpenLevel level = PoHttpEnum.FileOpenLevel.UNSIGNED;
    public PoHttpEnum.FileOpenPosition position = PoHttpEnum.FileOpenPosition.UNKNOWN;
}
