package com.privenex.filemanager.driveapi;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.operator.FmOperationApiType;

import java.util.List;

/**
 * The operations that every server file list (drive, recent, favorite, share, cowork) offers;
 * FmOperationAPIFactory hands them out.
 */
public interface IFmFileOperationAPI {
    FmOperationApiType getOperationAPIType();

    void addEventListener(FmOperationAPIFactory.IOperationEventListener listener);

    void removeEventListener(FmOperationAPIFactory.IOperationEventListener listener);

    boolean getFileList(String path, boolean update);

    boolean refresh();

    int delete(List<FmFileItem> listItem);

    void cancel();
}
