package com.privenex.common.constants;

import android.content.Context;

import com.privenex.CommonContext;

/**
 * The guides (tutorials) the app shows once over a screen. Whether each was shown is kept in the
 * "PO_LINK_TUTORIAL" preferences.
 */
public enum ETutorialType {
    Unknown,
    CREATE_NEW_DOC,
    CHROME_CAST,
    EDITOR_FAVORITE_GUIDE,
    EDITOR_DOCUMENT_FUNCTION,
    EDITOR_EDIT_MODE_CHANGE;

    public boolean isTutorialShown() {
        return CommonContext.getApplicationContext().getSharedPreferences("PO_LINK_TUTORIAL", Context.MODE_PRIVATE).getBoolean(name(), false);
    }

    public void setTutorialIsShown(boolean shown) {
        CommonContext.getApplicationContext().getSharedPreferences("PO_LINK_TUTORIAL", Context.MODE_PRIVATE).edit().putBoolean(name(), shown).apply();
    }
}
