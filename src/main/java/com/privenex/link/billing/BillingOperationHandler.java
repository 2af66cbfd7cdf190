/*
 * Runs billing operations strictly one at a time. handleMessage, on its Looper thread, starts each
 * operation on a fresh worker thread and blocks on a condition until the operation reports through
 * onOperationResult or cancel signals. The shared lock guards mResponse and mIsCanceled. Because
 * handleMessage holds that lock while starting the worker, the worker's result cannot be signalled
 * before await releases it. The stored response then goes to the request's replyTo Messenger, and
 * the progress listener hears when work starts and stops.
 */
package com.privenex.link.billing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.privenex.link.billing.operation.BillingOperation;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BillingOperationHandler extends Handler implements BillingOperation.BillingOperationListener {
    private BillingOperationProgressListener mListener;

    private boolean mIsCanceled;
    private final Lock mOperationLock;
    private final Condition mIsOperating;
    private BillingResponse mResponse;

    public BillingOperationHandler(Looper looper, BillingOperationProgressListener listener) {
        super(looper);
        mIsCanceled = false;
        mOperationLock = new ReentrantLock();
        mIsOperating = mOperationLock.newCondition();
        mListener = listener;
    }

    /**
     * Wakes a waiting handleMessage with mIsCanceled set, so that run sends no reply, and hides
     * progress at once.
     */
    public void cancel() {
        mOperationLock.lock();
        mIsCanceled = true;
        mIsOperating.signal();
        mListener.onOperationStop();
        mOperationLock.unlock();
    }

    @Override
    public void handleMessage(Message msg) {
        mOperationLock.lock();
        mListener.onOperationStart();

        BillingOperation billingOperation = ((BillingRequest) msg.obj).getOperation();
        billingOperation.setListener(this);
        new OperationWorkingThread(billingOperation).start();
        try {
            // Releases the lock while waiting; an interrupt replaces the response with result code
            // 19.
            mIsOperating.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            mResponse = new BillingResponse(billingOperation, new BillingResult(19, null));
        }

        // When canceled, no reply is sent and progress was already hidden by cancel.
        if (!mIsCanceled) {
            replyMessage(msg);
            mListener.onOperationStop();
        }
        mOperationLock.unlock();
    }

    private void replyMessage(Message msg) {
        Messenger returnMessenger = msg.replyTo;
        Message reply = Message.obtain();
        reply.obj = mResponse;
        try {
            returnMessenger.send(reply);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onOperationResult(BillingOperation operation, BillingResult result) {
        mOperationLock.lock();
        mResponse =  new BillingResponse(operation, result);
        mIsOperating.signal();
        mOperationLock.unlock();
    }

    class OperationWorkingThread extends Thread {
        private BillingOperation mOperation;

        OperationWorkingThread(BillingOperation operation) {
            mOperation = operation;
        }

        @Override
        public void run() {
            mOperation.operate();
        }
    }

    public interface BillingOperationProgressListener {
        void onOperationStart();

        void onOperationStop();
    }
}
