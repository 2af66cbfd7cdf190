/*
 * Carries one queued recorder request: its action code, its target stream and its log payload.
 */
package com.privenex.link.kinesis.data;

import org.json.JSONObject;

/**
 * Kinesis Request Data Value Class
 *
 */
public class PoKinesisReqData {

    public int requestCode;
    public String streamName;
    /**
     * Read only for log-record requests; change-mode and send-save requests pass null.
     */
    public JSONObject logJson;

    public PoKinesisReqData(int reqCode, String stream, JSONObject json){
        requestCode = reqCode;
        streamName = stream;
        logJson = json;
    }
}
