/*
 * Acts as the single process-wide entry point for auto-sync data. It owns one parser for the local
 * JSON and preference conversion and one API object for server calls, and forwards each method to
 * one of them. Server replies go from the API object to this object and then to the listener set
 * through setLocalUploadListener. That listener must therefore be set before any reply arrives.
 */
package com.privenex.filemanager.polink.autosync;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.autosync.PoResultAutoSyncData;

public class AutoUploadDataSyncOperator implements PoLinkHttpInterface.OnHttpLocalUploadResultListener {

    private static AutoUploadDataSyncOperator mAutoUploadDataSyncOperator;

    /**
     * Volatile, so a listener set on one thread is seen by the thread that delivers replies.
     */
    private volatile PoLinkHttpInterface.OnHttpLocalUploadResultListener mListener;
    private final AutoUploadDataSyncAPI mApi;
    private final AutoUploadDataConvertParser mDataParser;

    private AutoUploadDataSyncOperator() {
        // Passing this makes the API report to the operator rather than to a caller's listener.
        // The outside listener can then be swapped later without rebuilding the API.
        this.mApi =  new AutoUploadDataSyncAPI(this);
        this.mDataParser =  new AutoUploadDataConvertParser();
    }

    public static AutoUploadDataSyncOperator getInstance() {

        // The lock is taken only while no instance exists. The second check stops two threads that
        // both saw null from each creating an instance.
        if (mAutoUploadDataSyncOperator == null) {
            synchronized (AutoUploadDataSyncOperator.class) {
                if (mAutoUploadDataSyncOperator == null) {
                    mAutoUploadDataSyncOperator = new AutoUploadDataSyncOperator();
                }
            }
        }
        return mAutoUploadDataSyncOperator;
    }

    public void setLocalUploadListener(PoLinkHttpInterface.OnHttpLocalUploadResultListener mListener) {
        this.mListener = mListener;
    }

    public void makeConvertList() {
        mDataParser.makeConvertList();
    }

    public int makeConvertJson() {
        return mDataParser.makeConvertJson();
    }

    public void makeUploadCompletePathDirectory() {
        mDataParser.makeUploadCompletePathDirectory();
    }

    public boolean isUploadCompletePathDirectory() {
        return mDataParser.isUploadCompletePathDirectory();
    }

    public boolean isUploadFilePath() {
        return mDataParser.isUploadFilePath();
    }

    public void requestAutoSyncFileRegist() {
        mApi.requestAutoSyncFileRegist();
    }

    public void requestAutoSyncFileDelete() {
        mApi.requestAutoSyncFileDelete();
    }

    public void requestAutoSyncFileReceive() {
        mApi.requestAutoSyncFileReceive();
    }

    @Override
    public void OnLocalUploadResult(PoHttpRequestData httpData, PoResultAutoSyncData result) {
        // Throws NullPointerException if setLocalUploadListener was never called or was given
        // null.
        mListener.OnLocalUploadResult(httpData, result);
    }

    @Override
    public void OnHttpFail(PoHttpRequestData httpData, int error) {
        mListener.OnHttpFail(httpData, error);
    }
}
