/*
 * Runs CharsetDetector on the same Korean text in two encodings, and on a buffer with a byte order
 * mark, each time with a default-language hint, and checks the charset name it chooses.
 */
package com.privenex.util.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.Charset;

public class CharsetDetectorTest {

    private static String detect(byte[] bytes, String language) {
        CharsetDetector detector = new CharsetDetector();
        detector.setText(bytes);
        detector.setDefaultLanguage(language);
        return detector.detect().getName();
    }

    @Test
    public void utf8WinsOverTheLanguagesLegacyCharsetAndAByteOrderMarkWinsOverAll() {
        String korean = "\uD55C\uAE00 \uBB38\uC11C";
        assertEquals("UTF-8", detect(korean.getBytes(Charset.forName("UTF-8")), "ko"));
        assertEquals("EUC-KR", detect(korean.getBytes(Charset.forName("EUC-KR")), "ko"));
        // FF FE is the UTF-16 little-endian byte order mark, followed by "A".
        assertEquals("UTF-16", detect(new byte[]{(byte) 0xFF, (byte) 0xFE, 0x41, 0x00}, "en"));
    }
}
