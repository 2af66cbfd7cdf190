/*
 * Runs a text search over drive files and reports the outcome through the listener set in the
 * constructor. run() splits the request keyword into tokens, keeps the last token as the search
 * keyword and joins the rest as AND terms, all by rewriting the shared request object. It then
 * takes one of three paths: it rebuilds a refresh list from the local database, returns an empty
 * result for non-premium users, or sends a server search and waits for the HTTP callback. Server
 * replies are turned into file items by matching each hit against cowork or local drive records,
 * and unusable hits are counted in invalidItemCount.
 */
package com.privenex.service.search.worker;

import android.content.Context;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.polink.cowork.PoLinkCoworkManager;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface.OnHttpDriveSearchResultListener;
import com.privenex.httpmodule.requestdata.drive.PoRequestDriveSearchData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSearchListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSearchListData.FileServerSearchDataObject;
import com.privenex.service.search.FileSearchMgr;
import com.privenex.service.search.FileSearchMgr.SearchRequestData;
import com.privenex.service.search.FileSearchMgr.SearchResultData;

import java.util.ArrayList;

public class SearchTextAsyncRunnable extends SearchAsyncRunnable implements OnHttpDriveSearchResultListener {
    
    /**
     * Tokens from the last run(); they are copied into each result as mKeywords.
     */
    public String[] keywords;
    
    /**
     * Number of content characters asked of the server for each hit.
     */
    public final int CONTENT_LENGTH = 128;
    
    /**
     * Request being served; run() overwrites its mKeyword and mPrevKeywords before any search path
     * runs.
     */
    public FileSearchMgr.SearchRequestData mRequest;
    
    /**
     * Running count of own-drive hits with no visible local record; it is only ever incremented,
     * never reset here.
     */
    public int invalidItemCount = 0;
    
    public SearchTextAsyncRunnable(Context context, ISearchResultListener listener, FileSearchMgr.SearchRequestData request) {
        super();
        m_oContext = context;
        mResultListener = listener;
        mRequest = request;
    }
    
    @Override
    public void run() {
        // The last-index read below needs makeKeywordToken to return at least one token.
        keywords = makeKeywordToken(mRequest.mKeyword);
        mRequest.mKeyword = keywords[keywords.length - 1];
        
        StringBuilder sb = new StringBuilder();
        // Joins every token except the last, each followed by a space. For example, tokens
        // {"a","b","c"} give mKeyword "c" and mPrevKeywords "a b ".
        for (int i = 0; i < keywords.length -1; i++)
        {
            sb.append(keywords[i]);
            sb.append(" ");
        }
        mRequest.mPrevKeywords = sb.toString();
        
        if(mRequest.mRefresh) {
            refresh(mRequest);
        } else {
            if(PoLinkUserInfo.getInstance().isPremiumServiceUser() == true) {
                search(mRequest);
            } else {
                search();
            }
        }
    }
    
    /**
     * Non-premium path: reports an empty list with total 0 at once and makes no server call.
     */
    private void search() {
        ArrayList<FmFileItem> searchResultList = new ArrayList<FmFileItem>();
        
        SearchResultData result = new SearchResultData();
        result.mCategory = 1;
        result.mFileList = searchResultList;
        result.mTotalResultCount = 0;
        result.mRequest = mRequest;
        
        mResultListener.onSearchCompleted(result);
    }
    
    /**
     * Sends a content search for one page of 20 hits, with the earlier tokens as AND terms.
     */
    private void search(SearchRequestData request) {
        PoRequestDriveSearchData searchData = new PoRequestDriveSearchData();
        searchData.keyword = request.mKeyword ;
        searchData.typeKeyword = "contents" ;
        searchData.contentsLength = CONTENT_LENGTH;
        searchData.operatorAND = request.mPrevKeywords;
        searchData.resultCount = 20;
        searchData.startPage = request.mStartPage;
        
        // The listener is registered before the request goes out, so the reply reaches
        // OnDriveServerSearchResult or OnHttpFail on this instance.
        PoLinkHttpInterface.getInstance().setOnDriveSearchResultListener(this);
        PoLinkHttpInterface.getInstance().IHttpDriveServerSearch(searchData);
    }
    
    /**
     * Refresh path: no server call; it rebuilds the caller's existing list from current local
     * records.
     */
    private void refresh(SearchRequestData mRequest) {
        ArrayList<FmFileItem> refreshList = refreshFmFileItems(mRequest.mRefreshList);
        
        SearchResultData result = new SearchResultData();
        result.mCategory = 1;
        result.mFileList = refreshList;
        result.mKeywords = keywords;
        result.mRequest = mRequest;
        
        mResultListener.onSearchCompleted(result);
    }
    
    @Override
    public void OnHttpFail(PoHttpRequestData requestData, int errorCode) {
        // The error code is not passed on; every failure gives the same callback.
        mResultListener.onSearchTextFail();
    }
    
    @Override
    public void OnDriveSearchResult(PoDriveResultSearchListData result) {
    }
    
    @Override
    public void OnDriveServerSearchResult(PoDriveResultSearchListData result) {
        // makeFmFileItems must run before invalidItemCount is read below, because it adds this
        // reply's invalid hits to the counter.
        ArrayList<FmFileItem> searchResultList = makeFmFileItems(result);
        
        SearchResultData searchResult = new SearchResultData();
        searchResult.mCategory = 1;
        searchResult.mFileList = searchResultList;
        searchResult.mKeywords = keywords;
        searchResult.mTotalResultCount = result.totalSearchCount;
        searchResult.mInvalidItemCount = invalidItemCount;
        searchResult.mRequest = mRequest;
        
        mResultListener.onSearchCompleted(searchResult);
    }
    
    /**
     * Builds items in server order. Shared hits from outside the drive and team paths use the
     * cowork record if one exists; a hidden cowork record drops the hit without counting it, and a
     * missing one is built from the hit data. Every other hit needs a visible local drive record,
     * or else it is counted in invalidItemCount.
     */
    private ArrayList<FmFileItem> makeFmFileItems(PoDriveResultSearchListData result) {
        ArrayList<FmFileItem> searchResultList = new ArrayList<FmFileItem>();
        
        for( FileServerSearchDataObject item : result.serverSearchResultList ) {
            
            if( item.isShared && isShareItem(item) ) {
                FmFileItem fileItem = PoLinkCoworkManager.getInstance().getCoworkFileInfo(m_oContext, item.fileId);
                
                if( fileItem != null ) {
                    if( fileItem.hide == false ) {
                        fileItem.setContents(item.contents);
                        setFileItemCached(fileItem);
                        searchResultList.add(fileItem);
                    }
                    
                } else {
                    searchResultList.add(makeSharedFileItem(item));
                }
                
            } else {
                FmFileItem fileItem = PoLinkDBManager.getInstance(m_oContext).getPoDriveFile(item.fileId);
                
                if( fileItem != null && fileItem.hide == false ) {
                    fileItem.setContents(item.contents);
                    // Local drive records get the current user's full name as owner.
                    fileItem.ownerName = PoLinkUserInfo.getInstance().getUserData().fullName;
                    setFileItemCached(fileItem);
                    searchResultList.add(fileItem);
                    
                } else {
                    invalidItemCount++;
                }
            }
        }
        
        return searchResultList;
    }
    
    /**
     * Rebuilds each item from its current local record and carries over the old item's contents
     * text. Items received by share are skipped, and items whose record is gone or hidden are
     * dropped without counting.
     */
    private ArrayList<FmFileItem> refreshFmFileItems(ArrayList<FmFileItem> fmFileItemList) {
        ArrayList<FmFileItem> refreshList = new ArrayList<FmFileItem>();
        
        for(FmFileItem item : fmFileItemList) {
            if(item.isShareReceivedFile() == true) {
                continue;
            }
            FmFileItem fileInfo = PoLinkDBManager.getInstance(m_oContext).getPoDriveFile(item.m_strFileId);
            if(fileInfo != null && fileInfo.hide == false) {
                fileInfo.setContents(item.contents);
                fileInfo.ownerName = PoLinkUserInfo.getInstance().getUserData().fullName;
                setFileItemCached(fileInfo);
                refreshList.add(fileInfo);
            }
        }
        
        return refreshList;
    }
    
    // Items outside the user's drive and team paths were shared with the user.
    private boolean isShareItem(FileServerSearchDataObject item) {
        if( !item.path.contains("PATH://drive/") && !item.path.contains("PATH://team/") ) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Sets isDownload from whether the file cache holds a copy of this item.
     */
    private void setFileItemCached(FmFileItem fileInfo) {
        fileInfo.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(fileInfo).isFileCached();
    }
    
    /**
     * Builds an item only from search data for a shared file with no cowork record. It is marked
     * as a non-folder NEW_SHARE item that is shared and not the user's own.
     */
    private FmFileItem makeSharedFileItem(FileServerSearchDataObject schObject) {
        FmFileItem fileItem = new FmFileItem();
        
        fileItem.mStorageType = FmStorageType.NEW_SHARE;
        fileItem.m_strFileId = schObject.fileId;
        // lastRevision arrives as text; a non-numeric value throws NumberFormatException out of
        // the result callback.
        fileItem.lastRevision = Integer.parseInt(schObject.lastRevision);
        fileItem.m_strName = FmFileUtil.getFilenameWithoutExt(schObject.fileName);
        fileItem.m_strExt = FmFileUtil.getFileExtString(schObject.fileName);
        fileItem.m_bIsFolder = false;
        fileItem.setExtType(fileItem.m_strExt);
        fileItem.ownerName = schObject.ownerName;
        fileItem.contents = schObject.contents;
        fileItem.shared = true;
        fileItem.isMyFile = false;
        // The seconds are a long, so the multiply is done in long and large values don't overflow int.
        // For example, 1,500,000,000 s becomes 1,500,000,000,000 ms, which is above the int
        // maximum.
        fileItem.m_nUpdateTime = schObject.lastModified * 1000l;
        fileItem.m_nSize = schObject.size;
        fileItem.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(fileItem).isFileCached();
        
        return fileItem;
    }
}
