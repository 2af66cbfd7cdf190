/*
 * Reads a JSON file from disk into a POFormatObject. It returns null when the file is absent and
 * lets ParseException through for malformed JSON. A non-object root, a field of the wrong JSON
 * type, or an id or ext that is not a single path segment all become IOException. Missing keys
 * leave the matching string fields null.
 */
package com.privenex.filemanager.driveapi.poforamt;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class PoFormatDataParser {
    public static POFormatObject convertPoFormatObject(String filePath) throws IOException, ParseException {
        File file = new File(filePath);
        if(!file.exists()) {
            return null;
        }
        
        JSONParser parser = new JSONParser();
        POFormatObject poFormatObject =  new POFormatObject();
        
        // The reader is closed in the finally block, so the file handle is released even when
        // parse throws or the root is rejected.
        FileReader reader = new FileReader(filePath);
        JSONObject obj;
        try {
            Object parsed = parser.parse(reader);
            if(!(parsed instanceof JSONObject)) {
                throw new IOException("Invalid po format data: " + filePath);
            }
            obj = (JSONObject) parsed;
        }
        finally {
            reader.close();
        }
        try {
            poFormatObject.setId((String) obj.get("id"));
            poFormatObject.setFileId((String) obj.get("fileId"));
            poFormatObject.setOriginId((String) obj.get("originId"));
            poFormatObject.setHash((String) obj.get("hash"));
            // json-simple yields Long for integral numbers such as 1, so the cast succeeds; a
            // fractional value such as 1.5 arrives as Double, and the ClassCastException is turned
            // into IOException below.
            poFormatObject.setStatus((Long) obj.get("status"));
            poFormatObject.setServer((String) obj.get("server"));
            poFormatObject.setExt((String) obj.get("ext"));
        }
        catch(ClassCastException e) {
            throw new IOException("Invalid po format data: " + filePath);
        }

        // id and ext are later passed to the seed cache path helpers, so a value such as ".." or
        // "a/b" is rejected here.
        if(!isSinglePathSegment(poFormatObject.getId()) || !isSinglePathSegment(poFormatObject.getExt())) {
            throw new IOException("Invalid po format data: " + filePath);
        }

        return poFormatObject;
    }

    /**
     * Null counts as valid, so an absent id or ext passes. Otherwise the value must hold no '/',
     * '\\' or NUL and must not be "." or "..": "doc1" passes, ".." fails.
     */
    private static boolean isSinglePathSegment(String value) {
        if(value == null) {
            return true;
        }
        return value.indexOf('/') < 0 && value.indexOf('\\') < 0 && value.indexOf('\0') < 0
                && !value.equals(".") && !value.equals("..");
    }
}
