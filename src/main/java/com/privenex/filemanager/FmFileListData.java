package com.privenex.filemanager;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Holds the current directory listing and a stack of the folders opened to reach it.
 */
public class FmFileListData {
	
	public FmOperatorFileList m_oFileAdapter = null;
	
	public FmOperationMode	mOperationMode = FmOperationMode.LocalStorage;
	
	private String m_strCurPath = FmFileDefine.ROOT_FILE_MANAGER_PATH;	// working directory path
	public String m_strParentID = "";
	public String m_strFildID = "";
	
	private ArrayList<FmFileItem> mFolderStack;
	
	public FmFileListData() {
		mFolderStack = new ArrayList<FmFileItem>();
		
		
		m_oFileAdapter = new FmOperatorFileList();
	}
	
	public int getCount()
	{
		return m_oFileAdapter.getCount();
	}
	
	public void setCurrentPath(String strNewPath) {
		m_strCurPath = strNewPath;
	}
	
	public String getCurrentPath() {
		return m_strCurPath;
	}
	
	/**
	 * Returns null for an empty list or a position outside 0..count-1, so callers can pass any
	 * index.
	 */
	public FmFileItem getFileItem(int _position){
		if(m_oFileAdapter == null || m_oFileAdapter.getCount() == 0)
			return null;
		
		if(_position < 0 || _position >= m_oFileAdapter.getCount())
			return null;
		
		FmFileItem oFI = (FmFileItem)m_oFileAdapter.getItem(_position);
		
		return oFI;
	}
	
	/**
	 * get a FmFileItem object with the given name.
	 * 
	 * parameter item file name for searching
	 * return    searched result FmFileItem object
	 */
	public FmFileItem getFileItem(String item)
	{
		int i = 0;
		FmFileItem oFI = null;
		
		// The name match ignores case. The scan stops at the first null entry, so items after it
		// are never found.
		int nSize = m_oFileAdapter.getCount();
		for(i=0; i<nSize; i++)
		{
			oFI = (FmFileItem)m_oFileAdapter.getItem(i);
			
			if(oFI == null)
				return null;
			
			if(oFI.m_strName.compareToIgnoreCase(item) == 0)
				return oFI;
		}
		return null;
	}
	
	/** 
	* get a FmFileItem object at full file path.
	* 
	* parameter fullPath file name for searching
	* return    searched result FmFileItem object
	  */
	public FmFileItem getFileItemWithFullName(String fullPath)
	{
		int i = 0;
		FmFileItem oFI = null;
		
		int nSize = m_oFileAdapter.getCount();
		for(i=0; i<nSize; i++)
		{
			oFI = (FmFileItem)m_oFileAdapter.getItem(i);
			
			if(oFI == null)
				return null;
			
			if(oFI.getAbsolutePath().compareToIgnoreCase(fullPath) == 0)
				return oFI;
		}
		return null;
	}
	
	
	/** 
	 * check to exist folder in current path.
	 * 
	 * parameter pszFolder folder name for checking
	 * return    true : exist, false : not exist
	 */
	public boolean existFolderName(String pszFolder)
	{
		int i = 0;
		FmFileItem oFI = null;
		
		int nSize = m_oFileAdapter.getCount();
		for(i=0; i<nSize; i++)
		{
			oFI = (FmFileItem)m_oFileAdapter.getItem(i);
			
			// A null entry ends the search with false even if a later folder matches. Only folders
			// are compared, and their full file name is used.
			if(oFI == null)
				return false;
			
			if(!oFI.m_bIsFolder)
				continue;
			
			if(oFI.getFullFileName().compareToIgnoreCase(pszFolder) == 0)
				return true;
		}
		return false;
	}

	/** 
	 * get a full sub-folder path. (with '/' delemeter)
	 * 
	 * parameter item sub-path for adding current path
	 * return    compose current and sub-path
	 **/
	public String getSubFolderPath(FmFileItem item)
	{
		String strPath = null;
		
		if(!item.m_bIsFolder)
			return null;
		
		if(item.m_strName == null)
			return null;

		// For "..", the last path segment is cut off. For example, "/a/b" gives "/a", and "/abc"
		// gives "/" because a slash at index 0 is kept.
		if(item.m_strName.compareToIgnoreCase("..") == 0)
		{
			if(item.m_strPath.equals("PATH://drive/") == true)
				return "PATH://drive/";
			
			// An empty item path falls back to the current working path.
			String rawPath =  TextUtils.isEmpty(item.m_strPath)?m_strCurPath:item.m_strPath;
			int idx = rawPath.lastIndexOf("/");
			if(idx == 0){
				strPath = rawPath.substring(0,idx+1);
			}
			else{
				strPath = rawPath.substring(0,idx+0);
			}
		}
		else if(item.isSharedFolder() == true || item.isSharedFolderChildItem() == true)
		{
			// Shared folders and their children are resolved through their reference path and
			// name, not their own path.
			strPath = FmFileUtil.addPathDelemeter(item.referencePath) + item.referenceName;
		}
		else
		{
			strPath = FmFileUtil.addPathDelemeter(item.m_strPath)+item.m_strName;//add the file separator
		}
		return strPath;
	}
	
	public void modifyStorageStack( FmFileItem item ){
		
		// Revisiting a folder already on the stack removes it and everything above it before
		// pushing it again. For example, [A,B,C] with B gives [A,B]. An item not on the stack is
		// simply pushed.
		final int last = mFolderStack.lastIndexOf( item );
		int size = mFolderStack.size();
		
		// 이동할 대상의 스택이 있다면,
		if( last != -1 ){
			for( int i = size - 1; i >= last; --i ) // 해당 대상부터 이후의 폴더는 삭제
				mFolderStack.remove( i );
		}
		
		// 새로운 스택은 무조건 추가
		mFolderStack.add( item );
	}

	public void clearFolderStack() {
		mFolderStack.clear();
	}
	
	public void removeLastFolder(){
		int size = mFolderStack.size();
		
		if( size > 0 )
			mFolderStack.remove(size-1);
	}
	
	public FmFileItem getUpperFolder()
	{
		// Requires at least two entries on the stack. Otherwise the index is out of range.
		return mFolderStack.get( mFolderStack.size() - 2 );
	}
	
	public FmFileItem getCurrentFolder()
	{
		if (mFolderStack.size() > 0) {
			return mFolderStack.get( mFolderStack.size() - 1 );
		}
		else {
			return null;
		}
	}
	
	public ArrayList<FmFileItem> getFolderStack() {
		// Returns the live stack, so changes made by callers affect this object.
		return mFolderStack;
	}
}
