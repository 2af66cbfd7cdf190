package com.privenex.util.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * Guesses the charset of a text file from a sample of its bytes: a byte-order mark, then UTF-8
 * (which rarely decodes by chance), then the legacy charset of the user's language (a single-byte
 * one after the multi-byte charsets where the high bytes stand in runs), then the other legacy
 * charsets, and Latin-1 (which decodes anything) last.
 */
public class CharsetDetector {
    private static final int SAMPLE_SIZE = 8000;

    /** The charsets offered to the user to pick by hand; detect() answers one of them, or UTF-16 or UTF-32 for a byte-order mark. */
    private static final String[] DETECTABLE = {
            "UTF-8", "UTF-16LE", "UTF-16BE", "UTF-32LE", "UTF-32BE",
            "EUC-KR", "Shift_JIS", "EUC-JP", "ISO-2022-JP", "GB18030", "Big5",
            "windows-1252", "windows-1251", "windows-1250", "KOI8-R", "ISO-8859-1"
    };

    private byte[] mText = new byte[0];
    /** Whether the text is whole (a stream read to its end), not a sample cut from a longer one. */
    private boolean mWhole;
    private String mLanguage = "";

    public static String[] getAllDetectableCharsets() {
        return DETECTABLE.clone();
    }

    /** A sample of the text, which may be cut from a longer one. */
    public CharsetDetector setText(byte[] bytes) {
        mText = bytes == null ? new byte[0] : bytes;
        mWhole = false;
        return this;
    }

    /** Reads up to a sample's worth of the stream (the stream is not reset). */
    public CharsetDetector setText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while (out.size() < SAMPLE_SIZE && (n = in.read(buffer, 0, Math.min(buffer.length, SAMPLE_SIZE - out.size()))) > 0)
            out.write(buffer, 0, n);
        mText = out.toByteArray();
        mWhole = mText.length < SAMPLE_SIZE;
        return this;
    }

    /** The user's language ("ko", "ja", "zh" ...): its legacy charset is tried first. */
    public void setDefaultLanguage(String language) {
        mLanguage = language == null ? "" : language;
    }

    public CharsetMatch detect() {
        if (mText.length == 0)
            return null;
        String bom = fromByteOrderMark();
        if (bom != null)
            return new CharsetMatch(bom);
        if (decodes("UTF-8"))
            return new CharsetMatch("UTF-8");
        for (String name : legacyOrder()) {
            if (Charset.isSupported(name) && decodes(name))
                return new CharsetMatch(name);
        }
        return new CharsetMatch("ISO-8859-1");
    }

    private String fromByteOrderMark() {
        byte[] b = mText;
        if (b.length >= 3 && (b[0] & 0xff) == 0xEF && (b[1] & 0xff) == 0xBB && (b[2] & 0xff) == 0xBF)
            return "UTF-8";
        // UTF-16 and UTF-32 read their byte order from the mark and leave it out of the text
        if (b.length >= 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xFE && b[2] == 0 && b[3] == 0)
            return "UTF-32";
        if (b.length >= 4 && b[0] == 0 && b[1] == 0 && (b[2] & 0xff) == 0xFE && (b[3] & 0xff) == 0xFF)
            return "UTF-32";
        if (b.length >= 2 && ((b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xFE || (b[0] & 0xff) == 0xFE && (b[1] & 0xff) == 0xFF))
            return "UTF-16";
        return null;
    }

    private String[] legacyOrder() {
        String first;
        switch (mLanguage) {
            case "ko": first = "EUC-KR"; break;
            case "ja": first = "Shift_JIS"; break;
            case "zh": first = "GB18030"; break;
            case "ru": first = "windows-1251"; break;
            default: first = "windows-1252"; break;
        }
        java.util.List<String> order = new java.util.ArrayList<>(java.util.Arrays.asList("EUC-KR", "Shift_JIS", "GB18030", "Big5", "windows-1251", "windows-1252"));
        order.remove(first);
        // a single-byte charset decodes nearly any bytes: it goes after the multi-byte ones where
        // the high bytes stand in runs, as those charsets' characters do
        order.add(first.startsWith("windows-") && highBytesInRuns() ? 4 : 0, first);
        return order.toArray(new String[0]);
    }

    /**
     * Whether most bytes above 0x7F stand in runs of three or more, as the two-byte characters of a
     * word do, or in pairs apart from ASCII letters, as a one-syllable word does (a Western text's
     * accented letters stand alone or in pairs among letters, as the ü and ß of "Grüße").
     */
    private boolean highBytesInRuns() {
        int high = 0, inRuns = 0, run = 0;
        for (int i = 0; i <= mText.length; i++) {
            if (i < mText.length && mText[i] < 0) {
                run++;
                continue;
            }
            high += run;
            if (run >= 3 || run == 2 && !(i >= 3 && Character.isLetter(mText[i - 3])) && !(i < mText.length && Character.isLetter(mText[i])))
                inRuns += run;
            run = 0;
        }
        return inRuns * 2 > high;
    }

    /**
     * The sample decodes without an error. A sample cut from a longer text (of any size the caller
     * reads) may end inside a multi-byte character, so up to three trailing bytes may then be left out.
     */
    private boolean decodes(String name) {
        int maxCut = mWhole ? 0 : Math.min(3, mText.length - 1);
        for (int cut = 0; cut <= maxCut; cut++) {
            try {
                Charset.forName(name).newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(mText, 0, mText.length - cut));
                return true;
            } catch (CharacterCodingException e) {
                // try with a shorter tail
            }
        }
        return false;
    }
}
