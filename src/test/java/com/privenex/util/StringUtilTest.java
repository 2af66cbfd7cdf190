/*
 * Checks StringUtil's middle ellipsizing and its sign-up input checks under Robolectric with a
 * plain Application, so the app's own Application class is not started.
 */
package com.privenex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilTest {

    @Test
    public void longNamesAreShortenedToTheLimitKeepingBothEndsInTheMiddleMode() {
        String cut = StringUtil.getEllipsizedString("Quarterly-report-final", 13, TextUtils.TruncateAt.MIDDLE);
        // The 22 characters are cut to 13: six from the start, the ellipsis character, then the
        // last six (-final).
        assertEquals("Quarte\u2026-final", cut);
        // A string within the limit comes back unchanged.
        assertEquals("short", StringUtil.getEllipsizedString("short", 13, TextUtils.TruncateAt.MIDDLE));
    }

    @Test
    public void signUpChecksRejectBadEmailsEmojiAndOverlongNames() {
        assertTrue(StringUtil.isValidEmail("ann@example.com"));
        assertFalse(StringUtil.isValidEmail("ann@"));
        assertTrue(StringUtil.hasEmoji("Ann \uD83D\uDE00"));
        assertFalse(StringUtil.hasEmoji("Ann-Marie O'Neil"));
        // 48 characters against a limit of 47 is over by one.
        assertTrue(StringUtil.isStringLengthOver("x".repeat(48), 47));
        assertFalse(StringUtil.isValidName("Ann<script>"));
    }
}
