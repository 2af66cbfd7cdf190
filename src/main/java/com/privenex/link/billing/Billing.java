/*
 * Billing is a process-wide singleton that turns each request method into a billing operation,
 * queues it on a dedicated handler thread, and delivers the outcome to one BillingListener.
 * Callers must call initialize, then startService or startBackgroundService, before any request,
 * and call stopService to tear down. Each request posts a Message whose replyTo wraps a result
 * Handler. BillingOperationHandler runs the operations one at a time and sends a BillingResponse
 * back, where the result code picks the listener callback. Progress callbacks reach the listener
 * on the UI thread, and only when an Activity was supplied.
 */
package com.privenex.link.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.util.Log;

import com.privenex.link.billing.market.MarketBillingInterface;
import com.privenex.link.billing.operation.BillingOperation;
import com.privenex.link.billing.operation.ConnectOperation;
import com.privenex.link.billing.operation.ForcedPreorderOperation;
import com.privenex.link.billing.operation.ForcedPurchaseOperation;
import com.privenex.link.billing.operation.ForcedRestoreMissingPurchaseOperation;
import com.privenex.link.billing.operation.HistoryListOperation;
import com.privenex.link.billing.operation.MissingPurchaseListOperation;
import com.privenex.link.billing.operation.PreorderOperation;
import com.privenex.link.billing.operation.PurchaseOperation;
import com.privenex.link.billing.operation.RestoreMissingPurchaseOperation;
import com.privenex.link.billing.operation.StockListOperation;
import com.privenex.link.billing.operation.WebPayOperation;
import com.privenex.link.billing.service.ServiceBillingInterface;

import java.util.ArrayList;

public class Billing implements BillingInterface, BillingOperationHandler.BillingOperationProgressListener {
    private static final String TAG = "Billing";
    /**
     * Gate for log(); while it is false, log() writes nothing.
     */
    private static boolean isLogEnabled = false;
    /**
     * Set only by startService. It stays null in background mode, which turns showProgress and
     * hideProgress into no-ops.
     */
    private Activity mActivity;
    @Nullable
    private Context mContext;
    /**
     * Thread whose Looper runs mBillingOperationHandler. Each start method creates a new one, and
     * stopService quits it.
     */
    private HandlerThread mBillingOperationHandlerThread;
    private BillingOperationHandler mBillingOperationHandler;
    private ServiceBillingInterface mServiceBillingInterface;
    private MarketBillingInterface mMarketBillingInterface;
    /**
     * SKU prefixes given to initialize and passed on to the stock and history list operations; the
     * history list takes only the smart and pro prefixes.
     */
    private String mSkuPrefixSmart;
    private String mSkuPrefixPro;
    private String mSkuPrefixRemoveAds;
    /**
     * Public and assigned from outside. requestPurchase calls writeLog on it directly, so it must
     * be set before a purchase is requested. It is also passed to the missing-payment, purchase,
     * preorder and restore operations.
     */
    public BillingLogInterface mBillingLogInterface;
    @Nullable
    private BillingListener mBillingListener;

    /**
     * Holder idiom: INSTANCE is built once, when getInstance first touches this class.
     */
    private static class SingletonHolder {
        public static final Billing INSTANCE = new Billing();
    }

    public static Billing getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Stores the collaborators only. It must run before a start method, because the start methods
     * call open on both interfaces.
     */
    public void initialize(ServiceBillingInterface serviceBillingInterface, MarketBillingInterface marketBillingInterface, String skuPrefixSmart, String skuPrefixPro, String skuPrefixRemoveAds) {
        mServiceBillingInterface = serviceBillingInterface;
        mMarketBillingInterface = marketBillingInterface;
        mSkuPrefixSmart = skuPrefixSmart;
        mSkuPrefixPro = skuPrefixPro;
        mSkuPrefixRemoveAds = skuPrefixRemoveAds;
    }

    /**
     * Opens the service and market interfaces with the Activity before creating the operation
     * thread, so queued operations find both already open. The handler is bound to the new
     * thread's Looper, and that is where operations are dispatched.
     */
    public void startService(Activity activity, BillingListener billingListener, int marketId, String serviceKey) {
        mActivity = activity;
        mBillingListener = billingListener;

        mServiceBillingInterface.open(activity, serviceKey);
        mMarketBillingInterface.open(activity, marketId);

        mBillingOperationHandlerThread = new HandlerThread("BillingOperationHandlerThread");
        mBillingOperationHandlerThread.start();
        mBillingOperationHandler = new BillingOperationHandler(mBillingOperationHandlerThread.getLooper(), this);
    }

    /**
     * Headless variant: no Activity is stored, the service is opened with null and an empty key,
     * and the market uses its Context overload. Progress callbacks are skipped because mActivity
     * stays null unless an earlier startService set it.
     */
    public void startBackgroundService(Context context, BillingListener billingListener) {
        mContext = context;
        mBillingListener = billingListener;

        mServiceBillingInterface.open(null, "");
        mMarketBillingInterface.open(mContext);

        mBillingOperationHandlerThread = new HandlerThread("BillingOperationHandlerThread");
        mBillingOperationHandlerThread.start();
        mBillingOperationHandler = new BillingOperationHandler(mBillingOperationHandlerThread.getLooper(), this);
    }

    /**
     * The order matters. cancel wakes any operation wait and hides progress, removing messages
     * drops queued requests before they run, and quitting ends the Looper; the interfaces close
     * last.
     */
    public void stopService() {
        mBillingOperationHandler.cancel();
        mBillingOperationHandler.removeCallbacksAndMessages(null);
        mBillingOperationHandlerThread.quit();

        mServiceBillingInterface.close();
        mMarketBillingInterface.close();
    }

    /**
     * Forwards the host Activity's lifecycle and result calls to the market interface unchanged.
     */
    public void onResume() {
        mMarketBillingInterface.onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mMarketBillingInterface.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Payment method names, icon ids and descriptions all come from the market interface.
     */
    public ArrayList<String> getPaymentMethodNameList() {
        return mMarketBillingInterface.getPaymentgMethodNameList();
    }

    public ArrayList<Integer> getPaymentMethodIconResourceIdList() {
        return mMarketBillingInterface.getPaymentMethodIconResourceIdList();
    }

    public ArrayList<String> getPaymentMethodDescriptList() {
        return mMarketBillingInterface.getPaymentMethodDescriptionList();
    }

    public void setPaymentMethod(int index) {
        mMarketBillingInterface.setPaymentMethod(index);
    }

    @Override
    public boolean isSubscriptionExtensionSupported() {
        return mMarketBillingInterface.isSubscriptionExtensionSupported();
    }

    public boolean isFreeTrialSupported() {
        return mMarketBillingInterface.isFreeTrialSupported();
    }

    public boolean isPaymentServiceReady() {
        return mMarketBillingInterface.isPaymentServiceReady();
    }

    /**
     * Result 0 calls onConnectService, 17 calls onAccountNotExist, and any other code goes to
     * onError with the full BillingResult.
     */
    public void requestConnectService() {
        Billing.log(TAG, "[x1210x] requestConnectService()");
        // The no-argument Handler binds to the calling thread's Looper. The reply therefore runs
        // on that thread, so request methods must be called from a thread that has a Looper, such
        // as the main thread.
        requestBillingOperation(new ConnectOperation(mServiceBillingInterface, mMarketBillingInterface), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BillingResponse billingResponse = (BillingResponse) msg.obj;
                int response = billingResponse.getResult().getResponse();
                switch (response) {
                    case 0 :
                        if (mBillingListener != null) {
                            mBillingListener.onConnectService();
                        }
                        break;
                    case 17 :
                        if (mBillingListener != null) {
                            mBillingListener.onAccountNotExist();
                        }
                        break;
                    default :
                        if (mBillingListener != null) {
                            mBillingListener.onError(billingResponse.getResult());
                        }
                        break;
                }
            }
        });
    }

    /**
     * All three prefixes go to the stock list operation. On result 0 the list is read back from
     * the operation object carried in the response.
     */
    public void requestStockList() {
        Billing.log(TAG, "[x1210x] requestStockList()");
        requestBillingOperation(new StockListOperation(mServiceBillingInterface, mMarketBillingInterface, mSkuPrefixSmart, mSkuPrefixPro, mSkuPrefixRemoveAds), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BillingResponse billingResponse = (BillingResponse) msg.obj;
                int response = billingResponse.getResult().getResponse();
                if (response == 0) {
                    StockListOperation stockListOperation = (StockListOperation)billingResponse.getOperation();
                    if (mBillingListener != null) {
                        mBillingListener.onStockList(stockListOperation.getStockList());
                    }
                } else {
                    if (mBillingListener != null) {
                        mBillingListener.onError(billingResponse.getResult());
                    }
                }
            }
        });
    }

    /**
     * Only the smart and pro prefixes are passed here; non-zero results go to onError.
     */
    public void requestHistoryList() {
        Billing.log(TAG, "[x1210x] requestHistoryList()");
        requestBillingOperation(new HistoryListOperation(mServiceBillingInterface, mMarketBillingInterface, mSkuPrefixSmart, mSkuPrefixPro), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BillingResponse billingResponse = (BillingResponse) msg.obj;
                int response = billingResponse.getResult().getResponse();
                if (response == 0) {
                    HistoryListOperation historyListOperation = (HistoryListOperation) billingResponse.getOperation();
                    if (mBillingListener != null) {
                        mBillingListener.onHistoryList(historyListOperation.getHistoryList());
                    }
                } else {
                    if (mBillingListener != null) {
                        mBillingListener.onError(billingResponse.getResult());
                    }
                }
            }
        });
    }

    /**
     * Unlike the other requests, a failure here goes to onMissingPaymentListFailed. Success also
     * reports the market's count of valid payments alongside the list.
     */
    public void requestMissingPaymentList() {
        Billing.log(TAG, "[x1210x] requestMissingPaymentList()");
        requestBillingOperation(new MissingPurchaseListOperation(mServiceBillingInterface, mMarketBillingInterface, mBillingLogInterface), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BillingResponse billingResponse = (BillingResponse) msg.obj;
                int response = billingResponse.getResult().getResponse();
                if (response == 0) {
                    MissingPurchaseListOperation missingPurchaseListOperation = (MissingPurchaseListOperation) billingResponse.getOperation();
                    if (mBillingListener != null) {
                        mBillingListener.onMissingPaymentList(missingPurchaseListOperation.getMissingPaymentList(), missingPurchaseListOperation.getMarketValidPaymentCount());
                    }
                } else {
                    if (mBillingListener != null) {
                        mBillingListener.onMissingPaymentListFailed(billingResponse.getResult());
                    }
                }
            }
        });
    }

    /**
     * The operation depends on market state. With subscription extension and a web payment method
     * it is WebPayOperation, with extension but a non-web method it is PreorderOperation, and
     * without extension it is PurchaseOperation. For example, when extension is false,
     * PurchaseOperation is chosen whatever the payment method.
     */
    public void requestPurchase(final Product product) {
        Billing.log(TAG, "[x1210x] requestPurchase()");
        // Goes to the log interface whether or not isLogEnabled is set.
        mBillingLogInterface.writeLog(Log.INFO, "requestPurchase()", TAG);
        BillingOperation operation;
        if (mMarketBillingInterface.isSubscriptionExtensionSupported()) {
            if(mMarketBillingInterface.getSelectedPaymentMethod().isWebPayment()){
                operation = new WebPayOperation(mServiceBillingInterface, mMarketBillingInterface, product);
            }
            else{
                operation = new PreorderOperation(mServiceBillingInterface, mMarketBillingInterface, product, mBillingLogInterface);
            }
        } else {
            operation = new PurchaseOperation(mServiceBillingInterface, mMarketBillingInterface, product, mBillingLogInterface);
        }

        requestBillingOperation(operation, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BillingResponse billingResponse = (BillingResponse) msg.obj;
                // A reply without a response or result is dropped with no listener call.
                if (billingResponse == null || billingResponse.getResult() == null ) {
                    return;
                }
                int response = billingResponse.getResult().getResponse();
                switch (response) {
                    case 0 :
                        // The branch is recomputed from the market at reply time, and the cast
                        // relies on it matching the choice made when the operation was built.
                        if (mMarketBillingInterface.isSubscriptionExtensionSupported()) {
                            if(mMarketBillingInterface.getSelectedPaymentMethod().isWebPayment()){
                                // A successful web payment produces no listener callback here.
                                return;
                            }
                            Payment payment = ((PreorderOperation) billingResponse.getOperation()).getPayment();
                            if (mBillingListener != null) {
                                mBillingListener.onPurchase(payment);
                            }
                        } else {
                            Payment payment = ((PurchaseOperation) billingResponse.getOperation()).getPayment();
                            if (mBillingListener != null) {
                                mBillingListener.onPurchase(payment);
                            }
                        }
                        break;
                    // Code 13 reports a blocked purchase with the pending product, the locking
                    // device name and the lock time, all read from the operation.
                    case 13 :
                        Product pendingProduct;
                        String lockDeviceName;
                        long timeLock;
                        if (mMarketBillingInterface.isSubscriptionExtensionSupported()) {
                            pendingProduct = ((PreorderOperation) billingResponse.getOperation()).getProduct();
                            lockDeviceName = ((PreorderOperation) billingResponse.getOperation()).getLockDeviceName();
                            timeLock = ((PreorderOperation) billingResponse.getOperation()).getTimeLock();
                        } else {
                            pendingProduct = ((PurchaseOperation) billingResponse.getOperation()).getProduct();
                            lockDeviceName = ((PurchaseOperation) billingResponse.getOperation()).getLockDeviceName();
                            timeLock = ((PurchaseOperation) billingResponse.getOperation()).getTimeLock();
                        }
                        if (mBillingListener != null) {
                            mBillingListener.onBlockPurchase(pendingProduct, lockDeviceName, timeLock);
                        }
                        break;
                    default:
                        if (mBillingListener != null) {
                            mBillingListener.onError(billingResponse.getResult());
                        }
                }
            }
        });
    }

    /**
     * Result 0 reports the payment read back from the operation, and 13 reports it blocked
     * together with the lock device and time. Any other code goes to onError.
     */
    public void requestRestoreMissingPayment(final Payment payment) {
        Billing.log(TAG, "[x1210x] requestRestoreMissingPayment()");
        requestBillingOperation(new RestoreMissingPurchaseOperation(mServiceBillingInterface, payment, mBillingLogInterface), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BillingResponse billingResponse = (BillingResponse) msg.obj;
                int response = billingResponse.getResult().getResponse();
                switch (response) {
                    case 0 :
                        Payment responsePayment = ((RestoreMissingPurchaseOperation) billingResponse.getOperation()).getPayment();
                        if (mBillingListener != null) {
                            mBillingListener.onRestoreMissingPayment(responsePayment);
                        }
                        break;
                    case 13 :
                        RestoreMissingPurchaseOperation restoreMissingPurchaseOperation = (RestoreMissingPurchaseOperation) billingResponse.getOperation();
                        String lockDeviceName = restoreMissingPurchaseOperation.getLockDeviceName();
                        long timeLock = restoreMissingPurchaseOperation.getTimeLock();
                        if (mBillingListener != null) {
                            mBillingListener.onBlockRestore(restoreMissingPurchaseOperation.getPayment(), lockDeviceName, timeLock);
                        }
                        break;
                    default:
                        if (mBillingListener != null) {
                            mBillingListener.onError(billingResponse.getResult());
                        }
                }
            }
        });
    }

    /**
     * Picks the forced preorder or forced purchase operation by the same extension check. Success
     * calls onInterceptPurchase instead of onPurchase.
     */
    public void requestForcedPurchase(Product product) {
        Billing.log(TAG, "[x1210x] requestForcedPurchase()");
        BillingOperation operation;
        if (mMarketBillingInterface.isSubscriptionExtensionSupported()) {
            operation = new ForcedPreorderOperation(mServiceBillingInterface, mMarketBillingInterface, product);
        } else {
            operation = new ForcedPurchaseOperation(mServiceBillingInterface, mMarketBillingInterface, product);
        }

        requestBillingOperation(operation, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BillingResponse billingResponse = (BillingResponse) msg.obj;
                int response = billingResponse.getResult().getResponse();
                if (response == 0) {
                    Payment payment;
                    // Repeats the extension check at reply time to choose which operation type to
                    // cast.
                    if (mMarketBillingInterface.isSubscriptionExtensionSupported()) {
                        payment = ((ForcedPreorderOperation) billingResponse.getOperation()).getPayment();
                    } else {
                        payment = ((ForcedPurchaseOperation) billingResponse.getOperation()).getPayment();
                    }

                    if (mBillingListener != null) {
                        mBillingListener.onInterceptPurchase(payment);
                    }
                } else {
                    if (mBillingListener != null) {
                        mBillingListener.onError(billingResponse.getResult());
                    }
                }
            }
        });
    }

    /**
     * Success calls onInterceptRestoreMissingPayment with the payment read from the operation; any
     * other code goes to onError.
     */
    public void requestForcedRestoreMissingPayment(Payment payment) {
        Billing.log(TAG, "[x1210x] requestForcedRestoreMissingPayment()");
        requestBillingOperation(new ForcedRestoreMissingPurchaseOperation(mServiceBillingInterface, payment), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BillingResponse billingResponse = (BillingResponse) msg.obj;
                int response = billingResponse.getResult().getResponse();
                if (response == 0) {
                    Payment payment = ((ForcedRestoreMissingPurchaseOperation) billingResponse.getOperation()).getPayment();
                    if (mBillingListener != null) {
                        mBillingListener.onInterceptRestoreMissingPayment(payment);
                    }
                } else {

                    if (mBillingListener != null) {
                        mBillingListener.onError(billingResponse.getResult());
                    }
                }
            }
        });
    }

    /**
     * Wraps the operation in a BillingRequest and attaches a Messenger around resultHandler as
     * replyTo, which BillingOperationHandler uses to send the BillingResponse back. A start method
     * must have run first, since mBillingOperationHandler is created there.
     */
    private void requestBillingOperation(BillingOperation operation, Handler resultHandler) {
        operation.setListener(mBillingOperationHandler);
        Message request = mBillingOperationHandler.obtainMessage();
        request.obj = new BillingRequest(operation);
        request.replyTo = new Messenger(resultHandler);

        mBillingOperationHandler.sendMessage(request);
    }

    /**
     * Runs on the operation thread through onOperationStart, so the listener call is posted to the
     * UI thread. Without an Activity, nothing is shown.
     */
    private void showProgress() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBillingListener != null) {
                    mBillingListener.onShowProgress();
                }
            }
        });
    }

    private void hideProgress() {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBillingListener != null) {
                    mBillingListener.onHideProgress();
                }
            }
        });
    }

    /**
     * BillingOperationHandler calls these at the start and end of each operation, and it also
     * calls onOperationStop on cancel.
     */
    @Override
    public void onOperationStart() {
        showProgress();
    }

    @Override
    public void onOperationStop() {
        hideProgress();
    }

    /**
     * Static so any billing class can call it; writes at info level only while isLogEnabled is
     * true.
     */
    public static void log(String tag, String msg) {
        if (isLogEnabled) {
            Log.i(tag, msg);
        }
    }
}
