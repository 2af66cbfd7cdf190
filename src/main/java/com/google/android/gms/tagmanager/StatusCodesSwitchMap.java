/*
 * Static table mapping each StatusCodes mode to a case number, filled once when the class
 * initializes.
 */
package com.google.android.gms.tagmanager;

final class StatusCodesSwitchMap {
    // Case index for each mode, looked up by (mode - 1)
    static final int[] CASES = new int[StatusCodes.getModes().length];

    static {
        try {
            // For example, MODE_SECOND stores case 1 at index 1 and MODE_FIRST stores case 3 at
            // index 0, so the case numbers do not follow mode order.
            CASES[StatusCodes.MODE_SECOND - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[StatusCodes.MODE_THIRD - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[StatusCodes.MODE_FIRST - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
