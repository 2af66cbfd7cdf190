/*
 * Lists document files from a MediaStore-style content URI and turns each matching row into an
 * FmFileItem for the file manager. getMTPFileList builds a LIKE-based SQL selection, either from
 * caller keywords combined with AND or from the fixed extension patterns combined with OR, and
 * queries only path, title, size and modification time. Each row goes through
 * getFmFileItemFromCursor and then a chain of filters on file type, path, name length and name
 * validity, with keyword searches also re-checked against the title. The class is a lazily created
 * singleton, so the Context passed on the first getInstance call is the one every later query
 * uses.
 */
package com.privenex.filemanager.polink.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Files;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileTypeMap;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;

import java.util.ArrayList;

public class PoMTPContentResolver {

    /**
     * LIKE patterns, one per document extension, used as selection arguments when no keywords are
     * given; the leading % matches any path ending in that extension.
     */
    private String[] mSelectionExtArray = new String[]{
            "%.ppt",
            "%.hwp",
            "%.doc",
            "%.docx",
            "%.pptx",
            "%.xls",
            "%.xlsx",
            "%.pdf",
            "%.pps",
            "%.ppsx",
            "%.odt",
            "%.csv"
    };

    /**
     * Only these four columns are read back, and getFmFileItemFromCursor looks each one up by
     * name.
     */
    private String[] mProjection = new String[]{
            Files.FileColumns.DATA,
            Files.FileColumns.TITLE,
            Files.FileColumns.SIZE,
            Files.FileColumns.DATE_MODIFIED
    };

    private Context mContext;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile PoMTPContentResolver mPoMTPContentResolver;

    private PoMTPContentResolver(Context context) {
        mContext = context;
    }

    /**
     * The context given on the first call is kept for good; later calls return the same instance
     * and ignore their argument.
     */
    public static PoMTPContentResolver getInstance(Context context) {
        if (mPoMTPContentResolver == null) {
            synchronized (PoMTPContentResolver.class) {
                if (mPoMTPContentResolver == null) {
                    mPoMTPContentResolver = new PoMTPContentResolver(context);
                }
            }
        }

        return mPoMTPContentResolver;
    }

    /**
     * Returns an empty list, never null, when the query yields no cursor or no rows.
     */
    public ArrayList<FmFileItem> getMTPFileList(Uri uri, String[] searchKeywords) {
        ContentResolver contentResolver = mContext.getContentResolver();
        String[] selectionArgs;
        String selection;

        // Keywords are ANDed so the path must contain every one: {"plan","draft"} gives "DATA LIKE
        // ? AND DATA LIKE ?" with args "%plan%" and "%draft%".
        if (searchKeywords != null && searchKeywords.length > 0) {
            int cnt = 0;
            ArrayList<String> selectionKeywords = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            for(String str : searchKeywords) {
                selectionKeywords.add("%" + str + "%");
                stringBuilder.append(Files.FileColumns.DATA).append(" LIKE ?");
                cnt++;
                if (cnt < searchKeywords.length) {
                    stringBuilder.append(" AND ");
                }
            }

            selectionArgs = new String[searchKeywords.length];
            selectionKeywords.toArray(selectionArgs);
            selection = stringBuilder.toString();
        } else {
            // one placeholder per entry of mSelectionExtArray
            selectionArgs = mSelectionExtArray;
            // The twelve placeholders must stay equal in number to mSelectionExtArray, since each
            // ? binds one extension pattern in order.
            selection = Files.FileColumns.DATA + " LIKE ? OR "
                    + Files.FileColumns.DATA + " LIKE ? OR "
                    + Files.FileColumns.DATA + " LIKE ? OR "
                    + Files.FileColumns.DATA + " LIKE ? OR "
                    + Files.FileColumns.DATA + " LIKE ? OR "
                    + Files.FileColumns.DATA + " LIKE ? OR "
                    + Files.FileColumns.DATA + " LIKE ? OR "
                    + Files.FileColumns.DATA + " LIKE ? OR "
                    + Files.FileColumns.DATA + " LIKE ? OR "
                    + Files.FileColumns.DATA + " LIKE ? OR "
                    + Files.FileColumns.DATA + " LIKE ? OR "
                    + Files.FileColumns.DATA + " LIKE ? ";
        }
        Cursor cursor = contentResolver.query(uri, mProjection, selection, selectionArgs, null);

        ArrayList<FmFileItem> fileList = new ArrayList<>();
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return fileList;
        }

        // The outer loop runs once; continue inside the inner loop jumps to the moveToNext test,
        // so a rejected row is skipped and the scan goes on.
        do {
            if (cursor.moveToFirst()) {
                do {
                    boolean isDirectUploadFile = false;
                    // Rows are marked as direct-upload only in the plain extension listing, not in
                    // keyword searches.
                    if (searchKeywords == null || searchKeywords.length <= 0) {
                        isDirectUploadFile = true;
                    }

                    FmFileItem fileItem = getFmFileItemFromCursor(cursor, isDirectUploadFile );

                    if (fileItem == null) {
                        continue;
                    }

                    if (fileItem.m_strExt == null || !FmFileUtil.isShownFileType(FmFileTypeMap.getFileType(fileItem.m_strExt))) {
                        continue;
                    }

                    // Files under the app's temporary folder or the Android external cache are
                    // left out even when their extension matches.
                    if (fileItem.m_strPath.contains(FmFileDefine.POLINK_TEMP_PATH) || fileItem.m_strPath.contains(FmFileDefine.ANDROID_EXTERNAL_CACHE_PATH)) {
                        continue;
                    }

                    // Titles longer than 80 characters are dropped.
                    if (fileItem.m_strName == null || fileItem.m_strName.length() > 80 ) {
                        continue;
                    }

                    if (!FmFileUtil.isAvailableFilename(fileItem.m_strName) ||  !FmFileUtil.isAvailablePathName(fileItem.m_strPath)) {
                        continue;
                    }

                    // The SQL matched keywords against the full path; this second pass keeps only
                    // items whose title contains every keyword, using case-sensitive
                    // String.contains.
                    if (searchKeywords != null && searchKeywords.length > 0) {
                        int keyword_matched_cnt = 0;
                        for (String keyword: searchKeywords) {
                            if (fileItem.m_strName.contains(keyword)) {
                                keyword_matched_cnt++;
                            }
                        }

                        if (keyword_matched_cnt != searchKeywords.length){
                            continue;
                        }
                    }

                    fileList.add(fileItem);
                } while (cursor.moveToNext());
            }
        } while (false);

        cursor.close();

        return fileList;
    }

    /**
     * The path and the extension are both derived from the DATA column; the name comes from TITLE
     * instead.
     */
    private FmFileItem getFmFileItemFromCursor(Cursor cursor, boolean isDirectUploadFile) {
        FmFileItem fileItem = new FmFileItem();
        fileItem.mStorageType = FmStorageType.LOCAL;
        fileItem.m_strPath = FmFileUtil.getFilePath(cursor.getString(cursor.getColumnIndex(Files.FileColumns.DATA)));
        fileItem.m_strName = cursor.getString(cursor.getColumnIndex(Files.FileColumns.TITLE));
        fileItem.m_strExt = FmFileUtil.getFileExtString(cursor.getString(cursor.getColumnIndex(Files.FileColumns.DATA)));
        fileItem.m_nSize = cursor.getLong(cursor.getColumnIndex(Files.FileColumns.SIZE));
        // MediaStore stores DATE_MODIFIED in seconds, so it is scaled to milliseconds, e.g. 5
        // becomes 5000.
        fileItem.m_nUpdateTime = cursor.getLong(cursor.getColumnIndex(Files.FileColumns.DATE_MODIFIED)) * 1000;
        fileItem.m_bIsFolder = false;
        fileItem.serviceType = -1;
        fileItem.m_strAccountId = "";
        fileItem.isDirectUploadFile = isDirectUploadFile;
        fileItem.setExtType(fileItem.m_strExt);
        return fileItem;
    }
}
