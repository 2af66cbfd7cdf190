/*
 * Moves the list of auto-sync completed uploads between app preferences and a per-user JSON file.
 * Preferences hold two colon-joined strings, one for paths and one for dates. makeConvertJson
 * splits them and writes both as JSON arrays to userId.json under the dataset path.
 * makeConvertList reads that file back, joins each array into a preference string, and then
 * rewrites the file from the refreshed preferences. The file name is rebuilt from the current
 * PoLink user ID on every call, so that user data must be available whenever these methods run.
 */
package com.privenex.filemanager.polink.autosync;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDefine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class AutoUploadDataConvertParser {

    public static final String KEY_AUTO_SYNC_COMPLETED_LIST_PATH = "CompleteListPath";
    public static final String KEY_AUTO_SYNC_COMPLETED_LIST_DATE = "CompleteListDate";
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;

    /**
     * These keys are read by index alongside keyList: preference keyPrefList[i] becomes JSON key
     * keyList[i]. Both arrays must keep the same length and order.
     */
    final String[] keyPrefList = new String[]{
            "KeySyncCompletePath",
            "KeySyncCompleteDate"
    };

    final String[] keyList = new String[]{
            KEY_AUTO_SYNC_COMPLETED_LIST_PATH,
            KEY_AUTO_SYNC_COMPLETED_LIST_DATE
    };

    final File mDirectoryPath = new File(FmFileDefine.AUTO_UPLOAD_TEMP_PATH);
    File mFilePath;

    @SuppressWarnings("unchecked")
    public int makeConvertJson() {
        int result = SUCCESS;
        JSONObject obj = new JSONObject();

        // AutoSync 업로드 완료된 파일 목록 구조 만들기
        makeUploadCompletePathDirectory();

        for(int i = 0, j=keyPrefList.length; i < j; i++) {
            JSONArray record = new JSONArray();
            // Example: a stored value "a.jpg:b.jpg:" splits into [a.jpg, b.jpg], because
            // String.split drops the trailing empty piece left by the last colon.
            String[] arrCompleted = getAutoSyncData(keyPrefList[i]);
            for(String loopStr : arrCompleted) {
                record.add(loopStr);
            }
            obj.put(keyList[i], record);
        }

        try {
            // The file goes to AUTO_UPLOAD_DATASET_FILE_PATH plus the user's file name. The
            // directory created above is AUTO_UPLOAD_TEMP_PATH, a separate constant.
            FileWriter file = new FileWriter(FmFileDefine.AUTO_UPLOAD_DATASET_FILE_PATH + getJsonFileName());
            file.write(obj.toJSONString());
            file.flush();
            file.close();
        } catch (IOException e) {
            // A write failure is reported only through the FAIL return value and the printed
            // trace.
            result = FAIL;
            e.printStackTrace();
        }

        return result;
    }

    /*
     * 1. AUTO_UPLOAD_DATASET_FILE_PATH 경로에 userID.json 파일이 존재할 경우만 수행한다.
     * 2. json 파일을 파싱해 completeUploadPath, completeUploadDate 각각의 데이터를 셋팅한다.
    */
    public void makeConvertList() {
        JSONParser parser = new JSONParser();

        try {
            // Only the directory's existence is checked here. A missing file surfaces as
            // FileNotFoundException, which is printed and leaves preferences unchanged.
            if(isUploadCompletePathDirectory()) {
                String fileName = PoLinkUserInfo.getInstance().getUserData().userId + ".json";
                FileReader reader = new FileReader(FmFileDefine.AUTO_UPLOAD_DATASET_FILE_PATH + fileName);
                Object obj;
                try {
                    obj = parser.parse(reader);
                } finally {
                    reader.close();
                }
                JSONObject jsonObj = (JSONObject) obj;

                if(jsonObj != null) {
                    // Both keys are required. If either is absent, nothing is stored and the file
                    // is not rewritten.
                    if( jsonObj.containsKey(KEY_AUTO_SYNC_COMPLETED_LIST_PATH)
                            && jsonObj.containsKey(KEY_AUTO_SYNC_COMPLETED_LIST_DATE)
                            ) {
                        setDataPreference((JSONArray) jsonObj.get(KEY_AUTO_SYNC_COMPLETED_LIST_PATH), "KeySyncCompletePath");
                        setDataPreference((JSONArray) jsonObj.get(KEY_AUTO_SYNC_COMPLETED_LIST_DATE), "KeySyncCompleteDate");

                        // 셋팅된 값으로 json 파일을 다시 작성
                        makeConvertJson();
                    }
                }
            }
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } catch(ParseException e) {
            e.printStackTrace();
        }

    }

    public void makeUploadCompletePathDirectory() {
        if(!isUploadCompletePathDirectory()) {
            mDirectoryPath.mkdirs();
        }
    }

    public boolean isUploadCompletePathDirectory() {
        return mDirectoryPath.exists();
    }

    /**
     * Also caches the file object in mFilePath. Returns true only when both the user's JSON file
     * and the directory exist.
     */
    public boolean isUploadFilePath() {
        mFilePath = new File(FmFileDefine.AUTO_UPLOAD_DATASET_FILE_PATH + getJsonFileName());

        return (mFilePath.exists() && mDirectoryPath.exists());
    }

    private String getJsonFileName() {
        return PoLinkUserInfo.getInstance().getUserData().userId + ".json";
    }

    /**
     * Appends a colon after every element, so [a.jpg, b.jpg] becomes "a.jpg:b.jpg:", the form
     * getAutoSyncData splits. A null array leaves the stored preference untouched.
     */
    private void setDataPreference(JSONArray jsonArray, String key) {
        String id = "";
        if(jsonArray != null) {
            int jsonLength = jsonArray.size();
            for( int i = 0; i < jsonLength; i++ ) {
                id += jsonArray.get(i).toString() + ":";
            }

            AutoSyncPreferenceUtil.setAppPreferencesString(CommonContext.getApplicationContext(),
                    key,
                    id);
        }
    }

    /**
     * The argument is a preference key such as an entry of keyPrefList, not a file ID.
     */
    public String[] getAutoSyncData(String id) {
        return AutoSyncPreferenceUtil.getAppPreferencesString(CommonContext.getApplicationContext(), id).split(":");
    }
}
