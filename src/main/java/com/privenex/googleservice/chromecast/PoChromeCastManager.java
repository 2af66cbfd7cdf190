/*
 * Singleton front end to the cast companion library's data cast manager. getDataCastManager builds
 * and configures one shared PoDataCastManager, and the request methods turn viewer actions into
 * text commands sent on the app namespace. Document open and close requests also tell the manager
 * that casting started or finished. Cast availability is tracked through a consumer registered at
 * setup. Most methods use the shared manager directly, so getDataCastManager must have run first;
 * only isConnected, reconnectSessionIfPossible and canConsiderSessionRecovery check for null.
 */
package com.privenex.googleservice.chromecast;

import android.content.Context;

import com.google.sample.castcompanionlibrary.cast.DataCastManager;
import com.google.sample.castcompanionlibrary.cast.callbacks.IDataCastConsumer;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.privenex.globaldefine.http.HttpDefine;
import com.privenex.httpmodule.common.HttpCommonContext;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;

import java.io.IOException;

public class PoChromeCastManager{

    private static PoChromeCastManager m_oPoChromeCastManager = null;
    /**
     * Written only by the availability consumer added in getDataCastManager, and false until that
     * consumer's first callback.
     */
    private boolean mIsCastPresent;

    /**
     * Static and shared by all callers; it stays null until getDataCastManager runs.
     */
    static PoDataCastManager mDataCastMgr = null;

    /**
     * Double-checked creation: the inner check stops two threads that both saw null from each
     * creating an instance. The lock object is PoLinkHttpInterface.class.
     */
    public static PoChromeCastManager getInstance(){

        if(m_oPoChromeCastManager == null){

            synchronized (PoLinkHttpInterface.class){

                if(m_oPoChromeCastManager == null) {
                    m_oPoChromeCastManager = new PoChromeCastManager();

                }
            }

        }
        return m_oPoChromeCastManager;
    }

    public DataCastManager getDataCastManager(Context context) {
        if (mDataCastMgr == null) {
            // The verify and new-verify servers both get NEW_VERIFY_APP_ID, and every other server
            // type gets APP_ID.
            String APPID = "";

            if ((HttpCommonContext.getServerType() == HttpDefine.PoHttpServerType.VERIFY_SERVER) || (HttpCommonContext.getServerType() == HttpDefine.PoHttpServerType.NEW_VERIFY_SERVER) ) {
                APPID = PoChromeCastDefine.NEW_VERIFY_APP_ID;
            } else {
                APPID = PoChromeCastDefine.APP_ID;
            }

            mDataCastMgr = PoDataCastManager.initialize(context, APPID, PoChromeCastDefine.NAMESPACE);

            mDataCastMgr.enableFeatures(7);
            // Like the feature flags and the consumer below, this is applied only at first
            // creation; later calls skip the whole block.
            mDataCastMgr.setStopOnDisconnect(PoChromeCastDefine.STOP_ON_DISCONNECT);

            // Anonymous consumer that keeps mIsCastPresent current for isCastPresent.
            mDataCastMgr.addDataCastConsumer(new PoDataCastConsumer() {
                @Override
                public void onCastAvailabilityChanged(boolean castPresent) {
                    mIsCastPresent = castPresent;
                }
            });
        }
        // Runs on every call, so the manager holds the most recent caller's context even when it
        // already existed.
        mDataCastMgr.setContext(context);
        return mDataCastMgr;

    }
    public boolean isConnected(){
        if(mDataCastMgr==null){
            return false;
        }
        return mDataCastMgr.isConnected();
    }
    public boolean isCastPresent() {
        return mIsCastPresent;
    }
    /**
     * Does nothing before the manager is built.
     */
    public void reconnectSessionIfPossible(Context context, boolean showDialog, int timeoutInSeconds) {
        if(mDataCastMgr==null){
            return;
        }
        mDataCastMgr.reconnectSessionIfPossible(context, showDialog, timeoutInSeconds);
    }

    public final String getDeviceName(){
        return mDataCastMgr.getDeviceName();
    }
    public void disconnect(){
        mDataCastMgr.disconnect();
    }
    public final boolean canConsiderSessionRecovery(Context context){
        if(mDataCastMgr==null){
            return false;
        }
        return mDataCastMgr.canConsiderSessionRecovery(context);
    }
    public boolean startNotificationService(){
        return mDataCastMgr.startNotificationService();
    }
    public void stopNotificationService(){
        mDataCastMgr.stopNotificationService();
    }
    public int getDocCastStatus(){
        return mDataCastMgr.getDocCastStatus();
    }
    /**
     * Synchronized on this singleton, so increments and decrements from different threads run one
     * at a time.
     */
    public synchronized void incrementUiCounter(){
        mDataCastMgr.incrementUiCounter();
    }
    public synchronized void decrementUiCounter(){
        mDataCastMgr.decrementUiCounter();
    }
    /**
     * Builds prefix + docId + '?' + requestParam: docId 42 with param a=b gives
     * iframesetting_doc_42?a=b. It then marks casting as started. A failed send is swallowed, so
     * onDocCastStart still runs.
     */
    public void requestDocOpen(String docId, String requestParam){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_DOC_OPEN_PREFIX_MSG+docId+"?"+requestParam);
        mDataCastMgr.onDocCastStart();
    }
    public void requestSheetOpen(String docId, String requestParam){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_SHEET_OPEN_PREFIX_MSG+docId+"?"+requestParam);
        mDataCastMgr.onDocCastStart();
    }
    public void requestSlideOpen(String docId, String requestParam){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_SLIDE_OPEN_PREFIX_MSG+docId+"?"+requestParam);
        mDataCastMgr.onDocCastStart();
    }
    /**
     * Only the four single-direction values have a case. Any other value, including the diagonals
     * and the zoom types, leaves msg null and passes null to sendMessageToReceiver.
     */
    public void requestScroll(int scrollType){
        String msg = null;

        switch(scrollType){
            case PoChromeCastDefine.ChromeScrollType.LEFT :
                msg = PoChromeCastDefine.ChromeMessageType.CC_SCROLL_LEFT_MSG;
                break;

            case PoChromeCastDefine.ChromeScrollType.UP :
                msg = PoChromeCastDefine.ChromeMessageType.CC_SCROLL_UP_MSG;
                break;

            case PoChromeCastDefine.ChromeScrollType.RIGHT :
                msg = PoChromeCastDefine.ChromeMessageType.CC_SCROLL_RIGHT_MSG;
                break;

            case PoChromeCastDefine.ChromeScrollType.DOWN :
                msg = PoChromeCastDefine.ChromeMessageType.CC_SCROLL_DOWN_MSG;
                break;
        }

        sendMessageToReceiver(msg);
    }
    /**
     * Sends the offsets as given: (0, 120) becomes scroll_dynamic:0:120.
     */
    public void requestDynamicScroll(int scrollX, int scrollY){
        String msg;
        msg = PoChromeCastDefine.ChromeMessageType.CC_SCROLL_DYNAMIC+scrollX+":"+scrollY;
        sendMessageToReceiver(msg);
    }
    public void requestZoomIn(){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_ZOOM_IN_MSG);
    }

    public void requestZoomOut(){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_ZOOM_OUT_MSG);
    }

    public void requestZoomRate(int ratePercentage) {
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_ZOOM_RATE+ratePercentage);
    }

    @Deprecated
    public void requestMovePage(int slideNum){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_MOVE_PAGE+slideNum);
    }

    @Deprecated
    public void requestPrevSheet(){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_PREV_SHEET);
    }

    @Deprecated
    public void requestNextSheet(){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_NEXT_SHEET);
    }

    @Deprecated
    public void requestPrevSlide(){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_PREV_SLIDE);
    }

    @Deprecated
    public void requestNextSlide(){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_NEXT_SLIDE);
    }

    public void requestPrevPage(){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_PREV_PAGE);
    }

    public void requestNextPage(){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_NEXT_PAGE);
    }

    /**
     * Sends closedoc and then marks casting as finished, whether or not the send succeeded.
     */
    public void requestCloseDoc(){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_CLOSE_DOC);
        mDataCastMgr.onDocCastFinish();
    }

    /**
     * The answer arrives asynchronously as a message, handled by
     * OfficeDataCastConsumer.onMessageReceived.
     */
    public void requestCurrentDocInfo(){
        sendMessageToReceiver(PoChromeCastDefine.ChromeMessageType.CC_CURRENT_DOC_INFO);
    }

    public void addDataCastConsumer(IDataCastConsumer l) {
        mDataCastMgr.addDataCastConsumer(l);
    }

    public void removeDataCastConsumer(IDataCastConsumer l) {
        mDataCastMgr.removeDataCastConsumer(l);
    }

    /**
     * Each send failure is caught and its stack trace printed. Nothing is rethrown or returned, so
     * callers can't tell whether a message was sent.
     */
    private void sendMessageToReceiver(String msg) {
        try {
            mDataCastMgr.sendDataMessage(msg, PoChromeCastDefine.NAMESPACE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TransientNetworkDisconnectionException e) {
            e.printStackTrace();
        } catch (NoConnectionException e) {
            e.printStackTrace();
        }
    }
    }
