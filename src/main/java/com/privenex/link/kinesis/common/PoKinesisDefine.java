package com.privenex.link.kinesis.common;

/**
 * 공통 상수 Class
 *
 */

public class PoKinesisDefine {
    // kinesis 폴더의 경로
    public static final String KINESIS_FOLDER_PATH = KinesisCommconContext.getApplicationContext().getFilesDir().getAbsolutePath()+"/kinesis";

    //KinesisTask 의 Reqeust Code
    public class KinesisTaskRequest{
        /**
         * Request codes that PoKinesisLogRecordTask branches on; the three values must stay
         * distinct.
         */
        public static final int REQUEST_LOG_RECORDER =   1;     // Log Record 요청
        public static final int REQUEST_CHANGE_MODE =   2;     // 모드 변경 요청
        public static final int REQUEST_SEND_SAVE_LOG = 3;
    }
}
