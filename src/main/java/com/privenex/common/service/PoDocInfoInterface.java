package com.privenex.common.service;

/**
 * The open document as the drive services see it: its file, where it was opened from, and its
 * state.
 */
public interface PoDocInfoInterface {
    int getDocExtensionType();

    String getFilePath();

    void setFilePath(String path);

    String getCurrentPath();

    void setCurrentPath(String path);

    String getFileId();

    void setFileId(String fileId);

    void setStarredTime(long starredTime);

    boolean isExcuteByOtherApp();

    void setExcuteByOtherApp(boolean byOtherApp);

    boolean isExternalDownlaodDoc();

    void setExternalDownloadDoc(boolean externalDownload);

    boolean isNewFile();

    boolean isNewTemplateFile();

    boolean isDocModified();

    long getDocSize();

    String getEditorId();

    /** The team plan's rules for this document: may it be edited, shared, and the command asked. */
    void OnTeamPropertiesResult(boolean isFileEditable, boolean isFileShareable, int commandType);
}
