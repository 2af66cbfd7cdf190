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
 * (which rarely decodes by chance), then the legacy charset of the user's language, then the
 * other legacy charsets, and Latin-1 (which decodes anything) last.
 */
public class CharsetDetector {
    private static final int SAMPLE_SIZE = 8000;

    /** Every charset detect() may answer, also offered to the user to pick by hand. */
    private static final String[] DETECTABLE = {
            "UTF-8", "UTF-16LE", "UTF-16BE", "UTF-32LE", "UTF-32BE",
            "EUC-KR", "Shift_JIS", "EUC-JP", "ISO-2022-JP", "GB18030", "Big5",
            "windows-1252", "windows-1251", "windows-1250", "KOI8-R", "ISO-8859-1"
    };

    private byte[] mText = new byte[0];
    private String mLanguage = "";

    public static String[] getAllDetectableCharsets() {
        return DETECTABLE.clone();
    }

    public CharsetDetector setText(byte[] bytes) {
        mText = bytes == null ? new byte[0] : bytes;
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
        if (b.length >= 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xFE && b[2] == 0 && b[3] == 0)
            return "UTF-32LE";
        if (b.length >= 4 && b[0] == 0 && b[1] == 0 && (b[2] & 0xff) == 0xFE && (b[3] & 0xff) == 0xFF)
            return "UTF-32BE";
        if (b.length >= 2 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xFE)
            return "UTF-16LE";
        if (b.length >= 2 && (b[0] & 0xff) == 0xFE && (b[1] & 0xff) == 0xFF)
            return "UTF-16BE";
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
        String[] others = {"EUC-KR", "Shift_JIS", "GB18030", "Big5", "windows-1251", "windows-1252"};
        String[] order = new String[others.length + 1];
        order[0] = first;
        System.arraycopy(others, 0, order, 1, others.length);
        return order;
    }

    /**
     * The sample decodes without an error. A sample cut from a longer file may end inside a
     * multi-byte character, so up to three trailing bytes may then be left out.
     */
    private boolean decodes(String name) {
        int maxCut = mText.length >= SAMPLE_SIZE ? 3 : 0;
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
