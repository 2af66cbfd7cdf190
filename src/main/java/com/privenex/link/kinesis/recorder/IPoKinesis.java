package com.privenex.link.kinesis.recorder;

import org.json.JSONObject;

/**
 * Kinesis Recorder 동작을 위한 Recorder 와 실제 동작 하는 PoKinesisService 의 통신 인터페이스
 *
 */
public interface IPoKinesis {

    /**
     * onChangeMode and onLogDataOver are called from AsyncTask.onPostExecute, so they run on the
     * main thread. onRefresh comes from the credentials provider's refresh. After
     * onChangeMode(true) the recorder is back in MODE_NONE with empty queues, so a mode must be
     * initialised again. onLogDataOver receives the disk limit in bytes as a decimal string: 5 *
     * 1024 * 1024 gives "5242880".
     */
    public interface OnKinesisRecorderListener{
        /**
         * @param isSuccess  Change Mode 결과값을 TRUE, FALSE
         */
        void onChangeMode(boolean isSuccess);

        /**
         * Developer Mode 시 Token 값 만료.
         * Developer Mode 시 IdentityId, Token 값을 갱신 해야 함
         */
        void onRefresh();

        /**
         * Log Data 용량 초과.
         * 대부분의 경우 Kinesis Server 와의 연결이 되지 않은 상태로 방치 되었을 시 발생
         */
        void onLogDataOver(String dataSize);

    }


    /**
     * 테스트 용
     */
    public void testRecord(String json);

    /**
     * Kinesis Recorder 를 Null 초기화 하여 복구
     */
    public void resetKinesis();

    /**
     * Kinesis 의 현재 MOde
     * @return
     */
    public int getCurrentMode();

    /**
     * Listener 설정
     * @param listener
     */
    public void setOnKinesisRecorderListener(OnKinesisRecorderListener listener);

    /**
     * Guest Mode 사용 을 위해 필요한 Cognito, Kinesis Information 설정
     * @param guestRegion
     * @param guestStreamName
     * @param developerAuthRegion
     * @param developerAuthStreamName
     * @param cognitoRegion
     * @param cognitoPoolId
     */
    public void updateConfigData(String guestRegion, String guestStreamName
            , String developerAuthRegion, String developerAuthStreamName, String cognitoRegion, String cognitoPoolId);

    /**
     * Developer Mode 필요한 IdentityID, Token 설정
     * @param identityId
     * @param tok
     */
    public void updateCognitoData(String identityId, String tok);

    /**
     * Guest Mode 로 시작 하고자할 때
     */
    public boolean initGuestMode();

    /**
     * Developer Mode 로 시작 하고자 할 떄
     */
    public boolean initDeveloperMode();

    /**
     * Service Run 중 Mode 변경을 하고 싶을 때
     * Kinesis 의 Record 를 모두 Submit 후 mode 변경
     * @param isDeveloperAuth   true = Developer Mode , false Guest Mode
     */
    public void changeMode(boolean isDeveloperAuth);

    /**
     * 로그 Record 하고자 할 때 기록 데이터로 만들어진 JSON값 설정
     * @param logJson
     */
    public void recordLog(JSONObject logJson);

    /**
     * 기록 된 Data 를 Submit 하고자 할 때
     */
    public void sendSaveLog();
}
