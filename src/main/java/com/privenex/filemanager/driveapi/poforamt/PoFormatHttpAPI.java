/*
 * Adapter between one PoFormatAPICallback and the PoLinkHttpInterface singleton. Each request
 * method registers this object as the singleton's PO document listener, then issues the call.
 * Results and failures are forwarded to the registered callback and dropped when none is set. The
 * download methods create a Handler on first use that turns progress messages into progress
 * callbacks.
 */
package com.privenex.filemanager.driveapi.poforamt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODLastSeedIdResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODRevisionHistoryResult;
import com.privenex.httpmodule.resultdata.polarisdocument.PoPODocumentDownloadResult;

public class PoFormatHttpAPI implements PoLinkHttpInterface.OnHttpPODocumentResultListener{
    
    Context mContext;
    Handler mProgressHandler;
    /**
     * Holds one callback; registering again replaces the previous one.
     */
    PoFormatAPICallback mCallBack;
    
    public PoFormatHttpAPI(Context applicationContext) {
        mContext = applicationContext;
    }
    
    public void registPoFormatAPICallback(PoFormatAPICallback callback) {
        mCallBack = callback;
    }
    
    /**
     * Downloads by file id instead of seed id; like the seed download, it returns true whatever
     * the request outcome.
     */
    public boolean reqeustDownloadPOFormatLastSeed(String poFormatId, String fileId) {
        
        // The handler is created on the first download and reused by later ones.
        if(mProgressHandler == null) {
            createProgressHandler();
        }
        
        // The listener is set before each request so that this request's result reaches this
        // object.
        PoLinkHttpInterface.getInstance().setOnPolarisDocumentResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpPODocumentDownload(poFormatId, fileId, mProgressHandler);
        
        return true;
    }
    
    public boolean reqeustDownloadPOFormatSeed(String poFormatId, int seedId, String filePath) {
        if(mProgressHandler == null) {
            createProgressHandler();
        }
        
        PoLinkHttpInterface.getInstance().setOnPolarisDocumentResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpPODocumentDownload(poFormatId, Integer.toString(seedId), filePath, mProgressHandler);
        
        return true;
    }
    
    public void requestPOFormatRevisionHistory(String poFormatId) {
        PoLinkHttpInterface.getInstance().setOnPolarisDocumentResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpPODocumentRevisionHistory(poFormatId);
    }
    
    public void requestPOFormatLastSeedId(String poFormatId) {
        PoLinkHttpInterface.getInstance().setOnPolarisDocumentResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpPODocumentLastSeedId(poFormatId);
    }

    @Override
    public void OnPODocumentRevisionResult(PoPODRevisionHistoryResult result) {
        if(mCallBack != null) {
            mCallBack.OnPODocumentRevisionResult(result);
        }
        
    }

    @Override
    public void OnPODocumentLastSeedId(PoPODLastSeedIdResult result) {
        if(mCallBack != null) {
            mCallBack.OnPODocumentLastSeedId(result);
        }
    }

    @Override
    public void OnPODocumentDownloadResult(PoPODocumentDownloadResult result) {
        if(mCallBack != null) {
            mCallBack.OnPODocumentDownloadResult(result);
        }
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int resultCode) {
        if(mCallBack != null) {
            mCallBack.OnHttpFail(requestData, resultCode);
        }
    }
    
    private void createProgressHandler() {
        // The no-argument Handler binds to the Looper of the thread making the first download
        // call, so that thread needs a Looper, and progress is delivered on it.
        mProgressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 18: download progress update
                if(msg.what == 18) {
                    // Message 18 carries the byte count in arg1 and the document id in obj; the
                    // int count is widened to long for the callback.
                    int receviedByte = msg.arg1;
                    String id = (String) msg.obj;
                    
                    if(mCallBack != null) {
                        mCallBack.OnPoDocumentDownloadProgress(id, receviedByte);
                    }
                }
            }
        };
    }
}
