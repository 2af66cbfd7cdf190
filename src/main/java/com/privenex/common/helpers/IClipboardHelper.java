package com.privenex.common.helpers;

/**
 * The editors' clipboard: text and document objects copied in the app (kept for the engine) and
 * text copied elsewhere (the system clipboard). The helper created last is the one in use.
 */
public abstract class IClipboardHelper {

    public interface OnClipboardPasteListener {
        void OnClipboardPasted(String clipboardString);
    }

    protected static IClipboardHelper m_oInstance;

    public static IClipboardHelper getInstance() {
        return m_oInstance;
    }

    public abstract void setIsOnlyText(boolean flag);

    public abstract void ClipBoardfinalize();

    public abstract boolean hasText();

    public abstract boolean hasClipboardData();

    public abstract String getText();

    public abstract String getImagepathText();

    public abstract String getCaller();

    public abstract int getObjectType();

    public abstract String getClipboardText();

    public abstract void setText(String text, boolean isDuplicate);

    public abstract boolean supportObjectPaste();

    public abstract void doPaste(int flag);

    public abstract void OnEditCopyCut(int appType, int clipboardType, int documentType, String text, String xml,
                                       String htmlText, int copyMode, String imagePath, int objType);

    protected abstract void createClipboardDirectoty();

    public abstract PhClipboardHelper.LastCopyType getLastCopyType();

    public abstract int getLastEngineCopyType();

    public abstract void setClipboardPasteListenr(OnClipboardPasteListener listener);

    public abstract boolean doImagePaste(String imagePath);
}
