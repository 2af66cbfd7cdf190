/*
 * Requests drive web links through the shared PoLinkHttpInterface singleton. A web link needs the
 * file's id, so the path is first looked up in the local drive database. This object then
 * registers as the weblink listener and sends the create request, and OnWeblinkResult hands the
 * returned URLs to the listener. A one-time link registers this object as the account listener
 * instead. Failures of either request reach OnHttpFail and are routed by the request's category
 * code. Every listener call is skipped while no listener is set.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultCurrentDeviceData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceEmailList;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceExist;
import com.privenex.httpmodule.resultdata.account.PoAccountResultDeviceListData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultLandingType;
import com.privenex.httpmodule.resultdata.account.PoAccountResultPremiumExpiryData;
import com.privenex.httpmodule.resultdata.account.PoAccountResultUserInfoData;
import com.privenex.httpmodule.resultdata.weblink.PoResultWeblinkData;

import java.util.ArrayList;
import java.util.List;

/**
 * Web links of drive files: a link that opens a drive file on the web, and a one-time sign-in
 * link (the cast receiver opens a file through it). Results go to one listener; a result code of
 * 0 means success.
 */
public class FmWebLinkFileAPI implements PoLinkHttpInterface.OnHttpWeblinkResultListener, PoLinkHttpInterface.OnHttpAccountResultListener {

    /**
     * The link list is never null: failures pass an empty list. On failure the one-time link is
     * null.
     */
    public interface OnWebLinkResultListner {
        void OnWebLinkResult(int nResultCode, List<String> listLink);

        void OnOneTimeLinkResult(int resultCode, String link);
    }

    /** The file has no copy in the drive database, so it has no file id to link. */
    public static final int RESULT_NOT_DRIVE_FILE = -1;

    private Context mContext;
    private OnWebLinkResultListner mListener;

    public FmWebLinkFileAPI(Context context) {
        mContext = context;
    }

    public void setOnWebLinkResultListner(OnWebLinkResultListner listener) {
        mListener = listener;
    }

    /** Asks for the web link of the drive file at the given drive path. */
    public void requestCreateWebLink(String path) {
        // The path is split into folder, name and extension to match the database row.
        FmFileItem item = PoLinkDBManager.getInstance(mContext).getPoDriveFile(FmFileUtil.getFilePath(path),
                FmFileUtil.getFileNameFromPath(path), FmFileUtil.getFileExtFromPath(path));
        if (item == null) {
            if (mListener != null)
                mListener.OnWebLinkResult(RESULT_NOT_DRIVE_FILE, new ArrayList<String>());
            return;
        }
        ArrayList<String> fileIds = new ArrayList<String>();
        fileIds.add(item.m_strFileId);
        // This object is registered on the shared interface just before the request, so the answer
        // comes back here.
        PoLinkHttpInterface.getInstance().setOnWeblinkResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpWeblinkCreate(fileIds);
    }

    public void requestOneTimeLink() {
        PoLinkHttpInterface.getInstance().setOnAccountResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpAccountCreateOneTimeLogin();
    }

    @Override
    public void OnWeblinkResult(PoResultWeblinkData resultData) {
        ArrayList<String> links = new ArrayList<String>();
        // URLs are passed on in the order the server returned them.
        for (PoResultWeblinkData.WebLinkObject link : resultData.list)
            links.add(link.url);
        if (mListener != null)
            mListener.OnWebLinkResult(resultData.resultCode, links);
    }

    @Override
    public void OnWebLinkDownLoadComplete(String value) {
    }

    @Override
    public void OnAccountCreateOneTimeLogin(String value) {
        // The one-time link has no result code of its own, so success is always reported as 0.
        if (mListener != null)
            mListener.OnOneTimeLinkResult(0, value);
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
        // Forwards with no exception data, so both failure overloads take the same route.
        OnHttpFail(requestData, errorCode, null);
    }

    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int errorCode, String exceptionData) {
        if (mListener == null)
            return;
        // A failure of a request with category code 2 is reported as a one-time-link failure. Any
        // other failure is reported as a web-link failure with an empty list.
        if (requestData.categoryCode == 2)
            mListener.OnOneTimeLinkResult(errorCode, null);
        else
            mListener.OnWebLinkResult(errorCode, new ArrayList<String>());
    }

    /**
     * Of the account callbacks, only the one-time login result is used here; the others do
     * nothing.
     */
    @Override
    public void OnAccountResult(PoAccountResultData resultData) {
    }

    @Override
    public void OnAccountResultCurrentDeviceInfo(PoAccountResultCurrentDeviceData resultData) {
    }

    @Override
    public void OnAccountResultDeviceList(PoAccountResultDeviceListData resultData) {
    }

    @Override
    public void OnAccountResultDownLoadComplete() {
    }

    @Override
    public void OnAccountResultLandingType(PoAccountResultLandingType resultData) {
    }

    @Override
    public void OnAccountResultPasswordCheck(boolean result) {
    }

    @Override
    public void OnAccountResultRecentPremiumExpiryInfo(PoAccountResultPremiumExpiryData resultData) {
    }

    @Override
    public void OnAccountResultUserInfo(PoAccountResultUserInfoData resultData) {
    }

    @Override
    public void OnAccountResultDeviceEmailList(PoAccountResultDeviceEmailList resultData) {
    }

    @Override
    public void OnAccountResultDeviceExist(PoAccountResultDeviceExist resultData) {
    }

    @Override
    public void OnAccountResultDisconnectDeviceInfo(IPoResultData resultData) {
    }
}
