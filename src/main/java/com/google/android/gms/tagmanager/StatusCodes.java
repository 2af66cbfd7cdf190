/*
 * Holds two groups of integer constants, three modes and four levels, each numbered from 1.
 */
package com.google.android.gms.tagmanager;

public final class StatusCodes {
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    private static final int[] modes = {MODE_FIRST, MODE_SECOND, MODE_THIRD};

    public static int[] getModes() {
        // Returns a copy, so callers cannot change the shared modes array; the length of this
        // array also sizes StatusCodesSwitchMap.CASES.
        return modes.clone();
    }

    public static final int LEVEL_FIRST = 1;
    public static final int LEVEL_SECOND = 2;
    public static final int LEVEL_THIRD = 3;
    public static final int LEVEL_FOURTH = 4;
    private static final int[] levels = {LEVEL_FIRST, LEVEL_SECOND, LEVEL_THIRD,
            LEVEL_FOURTH};
}
