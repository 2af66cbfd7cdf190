package com.privenex.util.text;

/**
 * The charset that CharsetDetector found for a text.
 */
public class CharsetMatch {
    private final String mName;

    CharsetMatch(String name) {
        mName = name;
    }

    /** The charset's Java name, e.g. "UTF-8" or "EUC-KR". */
    public String getName() {
        return mName;
    }
}
