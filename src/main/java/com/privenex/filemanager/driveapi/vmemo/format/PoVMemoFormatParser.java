/*
 * Reads a voice memo JSON file with json-simple and returns its voiceId in a PoVMemoFormatObject,
 * rejecting an id that could step out of its cache folder.
 */
package com.privenex.filemanager.driveapi.vmemo.format;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class PoVMemoFormatParser {
    /**
     * Returns null only when the file does not exist. The voice id names a cache folder, so it must
     * be a single path segment.
     */
    public static PoVMemoFormatObject convertPoFormatObject(String filePath) throws IOException, ParseException {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        JSONParser parser = new JSONParser();
        PoVMemoFormatObject object = new PoVMemoFormatObject();

        // FileReader decodes with the platform default charset, and the finally block closes it
        // even when parsing throws.
        FileReader reader = new FileReader(filePath);
        JSONObject obj;
        try {
            // A top-level JSON value that is not an object, such as an array, fails this cast with
            // a ClassCastException.
            obj = (JSONObject) parser.parse(reader);
        } finally {
            reader.close();
        }
        // A missing key leaves the id null, which passes the check below; a non-string value
        // becomes its text, so 42 becomes "42".
        Object voiceId = obj.get("voiceId");
        object.setVoiceId(voiceId == null ? null : voiceId.toString());

        String id = object.getVoiceId();
        // "a/b", "a\\b", "." and ".." throw, while "a.b" passes.
        if (id != null && (id.indexOf('/') >= 0 || id.indexOf('\\') >= 0 || id.equals(".") || id.equals(".."))) {
            throw new IOException("Invalid voice memo data: " + filePath);
        }
        return object;
    }
}
