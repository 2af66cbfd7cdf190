package com.privenex.common.constants;

/**
 * The guides (tutorials) the app shows once over a screen.
 */
public enum ETutorialType {
    Unknown,
    CREATE_NEW_DOC,
    CHROME_CAST,
    EDITOR_FAVORITE_GUIDE,
    EDITOR_DOCUMENT_FUNCTION,
    EDITOR_EDIT_MODE_CHANGE
}
