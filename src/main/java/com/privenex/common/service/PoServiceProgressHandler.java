package com.privenex.common.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives, on the main thread, the messages that the drive and cloud operations send about the
 * open document (progress, upload finished or failed, file id changed ...) and hands each on as
 * onServiceResult(what, obj, arg1, arg2, data): for a progress message objs[0] is the file path
 * and objs[1] the percentage.
 */
public class PoServiceProgressHandler extends Handler {

    public interface OnServiceResultListener {
        void onServiceResult(int msg, Object... objs);
    }

    private final PoDocInfoInterface mDocInfo;
    private final boolean mIsPoFormatFile;
    private OnServiceResultListener mListener;

    public PoServiceProgressHandler(Context context, PoDocInfoInterface docInfo, boolean isPoFormatFile) {
        super(Looper.getMainLooper());
        mDocInfo = docInfo;
        mIsPoFormatFile = isPoFormatFile;
    }

    public void setOnServiceResultListener(OnServiceResultListener listener) {
        mListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mListener == null)
            return;
        // A message about another file (its path as obj) is not this document's. A drive-format
        // document is stored under another name, so its messages all pass.
        if (!mIsPoFormatFile && msg.obj instanceof String && mDocInfo != null && mDocInfo.getFilePath() != null
                && !mDocInfo.getFilePath().equals(msg.obj))
            return;
        mListener.onServiceResult(msg.what, msg.obj, msg.arg1, msg.arg2, msg.getData());
    }
}
