/*
 * Passes friend-list requests to the shared PoLinkHttpInterface and hands its responses to one
 * registered callback. Each request method first registers this object as the HTTP layer's friend
 * listener and then issues the call, so the result comes back through the On* methods below. Those
 * methods hand the data to mCallback when one is set and otherwise drop it. A caller sets the
 * callback with setPoFriendOperatorAPICallback before making requests so that their results reach
 * it.
 */
package com.privenex.filemanager.polink.friend;

import android.util.Log;

import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.requestdata.friend.PoFriendData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAddByNumberData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAddData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendAttributeData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendChangedListData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendDeleteLastSendTimeData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendHideData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendListData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendRevisionData;
import com.privenex.httpmodule.resultdata.friend.PoResultFriendShowData;

import java.util.ArrayList;

/**
 * Acts as the friend-result listener on the HTTP layer and as a relay to the client-side callback.
 */
public class PoFriendOperatorAPI implements PoLinkHttpInterface.OnHttpFriendResultListener {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PoFriendOperatorAPI mInstance;

    /**
     * Reuses every method of the HTTP layer's friend listener, so a client gets the same
     * notifications this class receives, with the same data.
     */
    public interface PoFriendOperatorAPICallback extends PoLinkHttpInterface.OnHttpFriendResultListener {};

    /**
     * The only receiver of forwarded results. While it is null, responses are at most logged and
     * then discarded.
     */
    private PoFriendOperatorAPICallback mCallback = null;

    public PoFriendOperatorAPI() {
        super();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PoFriendOperatorAPI getInstance() {
        if(mInstance == null) {
            mInstance = new PoFriendOperatorAPI();
        }
        return mInstance;
    }

    /**
     * Replaces any earlier callback. Passing null stops forwarding without cancelling requests
     * already sent.
     */
    public void setPoFriendOperatorAPICallback( PoFriendOperatorAPICallback _callback ) {
        mCallback = _callback;
    }

    public void requestFriendAttribute() {
        Log.d("KJS", "[->][Friend] requestFriendAttribute()");
        // Re-registering before each request points the shared interface's friend listener back at
        // this object, so the matching On* method here receives the reply.
        PoLinkHttpInterface.getInstance().setOnFriendResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpFriendGetAttributes();
    }

    public void requestGetLastRevision() {
        Log.d("KJS", "[->][Friend] requestGetLastRevision()");
        PoLinkHttpInterface.getInstance().setOnFriendResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpFriendGetLastRevision();
    }

    /**
     * The target revision, page size and page index are passed to the HTTP call unchanged and in
     * that order.
     */
    public void requestGetFriendList( int iTargetRivision, int iPageSize, int iPage ) {
        Log.d("KJS", "[->][Friend] requestGetFriendList" + " - targetRevision : " + iTargetRivision + ", page : " + iPageSize + ", count : " + iPage);
        PoLinkHttpInterface.getInstance().setOnFriendResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpFriendGetList( iTargetRivision, iPageSize, iPage);
    }

    public void requestChangeList( int iLocalRivision ) {
        Log.d("KJS", "[->][Friend] requestChangeList" + " - localRevision : " + iLocalRivision);
        PoLinkHttpInterface.getInstance().setOnFriendResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpFriendGetChangedList( iLocalRivision );
    }

    /**
     * The caller's list is passed on as is, together with the local revision.
     */
    public void requestAddFriendList( int iLocalRivision, ArrayList<PoFriendData> mArrFriendList ) {
        Log.d("KJS", "[->][Friend] requestAddFriendList" + " - localRevision : " + iLocalRivision);
        PoLinkHttpInterface.getInstance().setOnFriendResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpFriendAdd( iLocalRivision, mArrFriendList);
    }

    /**
     * Converts the UI items into a list of friend ids, so every item must have a non-null
     * mFriendData. An empty input sends an empty id list.
     */
    public void requestHideFriendList( int iLocalRivision, ArrayList<UiPoLinkContactItem> mArrFriendList ) {
        Log.d("KJS", "[->][Friend] requestHideFriendList" + " - localRevision : " + iLocalRivision);

        ArrayList<Long> mArrIdList = new ArrayList<Long>();
        for( UiPoLinkContactItem data : mArrFriendList ) {
            mArrIdList.add( data.mFriendData.friendId );
        }
        PoLinkHttpInterface.getInstance().setOnFriendResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpFriendHide( iLocalRivision, mArrIdList );
    }

    /**
     * Works like requestHideFriendList: it collects the friend ids from the UI items and sends
     * them with the local revision, but to the show endpoint.
     */
    public void requestShowFriendList( int iLocalRivision, ArrayList<UiPoLinkContactItem> mArrFriendList ) {
        Log.d("KJS", "[->][Friend] requestShowFriendList" + " - localRevision : " + iLocalRivision);

        ArrayList<Long> mArrIdList = new ArrayList<Long>();
        for( UiPoLinkContactItem data : mArrFriendList ) {
            mArrIdList.add( data.mFriendData.friendId );
        }
        PoLinkHttpInterface.getInstance().setOnFriendResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpFriendShow( iLocalRivision, mArrIdList);
    }

    /////////////////////////////////////////////////////////////////////////
    // Listener method
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void OnFriendGetAttributes(PoResultFriendAttributeData _data) {
        Log.d("KJS", "[<-][Friend] responseGetAttribute");
        if(mCallback != null) mCallback.OnFriendGetAttributes( _data );
    }

    @Override
    public void OnFriendAddResult(PoResultFriendAddData _data) {
        Log.d("KJS", "[<-][Friend] responseAddFriendList");
        if(mCallback != null) mCallback.OnFriendAddResult( _data );
    }

    /**
     * Forwarded without a log line, unlike most other results.
     */
    @Override
    public void OnFriendAddPhoneResult(PoResultFriendAddByNumberData _data) {
        if(mCallback != null) mCallback.OnFriendAddPhoneResult( _data );
    }

    @Override
    public void OnFriendHideResult(PoResultFriendHideData _data) {
        Log.d("KJS", "[<-][Friend] responseHideResult");
        if(mCallback != null) mCallback.OnFriendHideResult( _data );
    }

    @Override
    public void OnFriendShowResult(PoResultFriendShowData _data) {
        Log.d("KJS", "[<-][Friend] responseShowResult");
        if(mCallback != null) mCallback.OnFriendShowResult( _data );
    }

    @Override
    public void OnFriendResult(PoResultFriendData _data) {
    }

    @Override
    public void OnFriendDeleteLastSendTimeResult(PoResultFriendDeleteLastSendTimeData _data) {
        // Forwarded without a log line. No request method in this class leads to this result.
        if(mCallback != null) mCallback.OnFriendDeleteLastSendTimeResult( _data );
    }

    @Override
    public void OnFriendRevisionResult(PoResultFriendRevisionData _data) {
        Log.d("KJS", "[<-][Friend] responseRevision");
        if(mCallback != null) mCallback.OnFriendRevisionResult( _data );
    }

    @Override
    public void OnFriendListResult(PoResultFriendListData _data) {
        Log.d("KJS", "[<-][Friend] responseFriendListResult");
        if(mCallback != null) mCallback.OnFriendListResult( _data );
    }

    @Override
    public void OnFriendChangedListResult(PoResultFriendChangedListData _data) {
        Log.d("KJS", "[<-][Friend] responseChangeList");
        if(mCallback != null) mCallback.OnFriendChangedListResult( _data );
    }

    /**
     * Passes the failed request and its failure index through unchanged, so the callback can tell
     * which call failed.
     */
    @Override
    public void OnHttpFail(PoHttpRequestData _requestData, int _failIdx) {
        if(mCallback != null) mCallback.OnHttpFail( _requestData, _failIdx );
    }
}
