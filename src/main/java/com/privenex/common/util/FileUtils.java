package com.privenex.common.util;

import com.privenex.CommonContext;

/**
 * Paths the document engine works in.
 */
public class FileUtils {
    /** Folder where the engine keeps copied content (inside the app's private files). */
    public static final String ENGINE_CLIPBOARD_PATH =
            CommonContext.getApplicationContext().getFilesDir().getAbsolutePath() + "/clipboard/";
}
