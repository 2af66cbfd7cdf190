/*
 * Holds process-wide static state for one asynchronous file operation at a time: setAsyncOperation
 * claims it, CreateListIterator, hasListIteratorNext, advanceIterator and increaseSuccessCount
 * walk its item list, and DestroyListIterator with clearAsyncOperation release it. The same class
 * keeps a list of registered operators, pending upload info, a handler, progress size, error code
 * and a new file name, each shared by every caller.
 */
package com.privenex.filemanager.operator;

import android.os.Handler;

import com.privenex.filemanager.FmFileItem;
import com.privenex.office.uxcontrol.uiunit.UiEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FmFileOperatorStatus
{
	// 1. Async Operation 진행 데이터 ===============
    private static FmFileOperator m_oTargetOperator;
    private static FmFileItem m_oAsyncOperationFileItem = null;
    private static UiEnum.EUnitCommand m_nAsyncOperationCommand;
    private static boolean m_bAsyncOperation = false;
    private static List<FmFileItem> m_listAsyncOperationName;
    private static String m_strTargetPathName ;         // 작업 대상의 Target Path
    // 현재 다중 선택된 화일의 아이템중 처리 작업을 진행할 화일item
    private static Iterator<FmFileItem> m_oListIterator;
    private static int m_nSuccessItemCount;
    private static int m_nTotalItemCount = 0;       // 전체 아이템 갯수
    private static FmFileItem m_strCurrentIteratorNode;
	@SuppressWarnings("rawtypes")
	private static Iterator m_oSubListIterator;
    
    private static Handler m_oHandler;

    // 진행률 표시용
    private static long m_nProgressSize = 0;
    
    // 에러코드
    private static int m_nErrorCode;
   
    private static String m_strNewFileName;

    // 다중 화일 업로드 처리를 위한 정보 유지
    private static ArrayList<FmFileItem> m_oUploadList = new ArrayList<FmFileItem>();
    private static String m_strUploadDestPath;
    
    // 현재 Operator Local Ref 저장소
    private static List<FmFileOperator> sFileOperatorList = new ArrayList<FmFileOperator>();

    /**
     * @brief : 비동기 작업 여부
     */
    public static boolean getAsyncOperation()
    {
    	return m_bAsyncOperation;
    }
 
    /**
     * @brief : 비동기 작업 종류
     */
    public static UiEnum.EUnitCommand getAsyncOperationCommand()
    {
    	return m_nAsyncOperationCommand;
    }
    
	/**
	 * Returns null whenever no operation is active, even if setAsyncOperationFileItem stored an
	 * item, since that setter does not check the flag.
	 */
	public static FmFileItem getAsyncOperationFileItem()
	{
		if( !m_bAsyncOperation )
			return null;
		
		return m_oAsyncOperationFileItem;
	}
    
	public static FmFileOperator getAsyncTargetOperator()
	{
		return m_oTargetOperator;
	}

	public static void setAsyncTargetOperator(FmFileOperator oTargetOperator)
	{
		m_oTargetOperator	=	oTargetOperator;	
	}

	public static void setAsyncOperationFileItem( FmFileItem oAsyncOperationFileItem )
	{
		m_oAsyncOperationFileItem = oAsyncOperationFileItem;
	}

	public static void setTargetPathName(String strTargetPathName)
	{
		m_strTargetPathName	=	strTargetPathName;	
	}

	public static String getTargetPathName()
	{
		return m_strTargetPathName;	
	}

	public static Iterator<FmFileItem> getListIterator()
	{
		return m_oListIterator;
	}
    
    /**
     * @brief : 비동기 작업 설정
     */
    public static boolean setAsyncOperation( FmFileOperator oOperator, FmFileOperator oTargetOperator, UiEnum.EUnitCommand nCommand, FmFileItem fileItem, List<FmFileItem> list )
    {
    	// Only one operation at a time: while one is active this returns false and changes
    	// nothing, so clearAsyncOperation must run before the next one can start.
    	if( m_bAsyncOperation )
    		return false;
    	
    	m_bAsyncOperation 				= true;
    	m_oTargetOperator 				= oTargetOperator;
        m_nAsyncOperationCommand 		= nCommand;
        m_oAsyncOperationFileItem  		= fileItem;
        m_listAsyncOperationName		= list;

        // Async Operation시 에러코드를 absorb할 것이다
        m_nErrorCode = 1;
        m_nProgressSize = 0;
        return true;
    }

    public static Iterator<FmFileItem> CreateListIterator()
    {
    	// A null or empty list returns null and leaves the previous iterators and counts as they
    	// were.
    	if( m_listAsyncOperationName == null || m_listAsyncOperationName.size() <= 0 ) 
			return null;
    	
    	m_oListIterator = m_listAsyncOperationName.iterator();
    	// Both iterators start at the head of the same list and advance independently.
    	m_oSubListIterator          = m_listAsyncOperationName.iterator();
    	
    	m_nSuccessItemCount = 0;
    	// Total comes from the list size at creation, e.g. 3 selected items give 3;
    	// DestroyListIterator keeps it and only clearAsyncOperation resets it to 0.
    	m_nTotalItemCount	= m_listAsyncOperationName.size();
    	
    	return m_oListIterator;
    }
    
    
    public static void addRefFileOperator(FmFileOperator oFileOperator)
    {
    	sFileOperatorList.add(oFileOperator);
    }

    public static void removeRefFileOperator(FmFileOperator oFileOperator)
    {
    	// Removes a single occurrence; addRefFileOperator accepts duplicates, so an operator added
    	// twice is still listed after one removal.
    	if( sFileOperatorList.contains(oFileOperator) )
    		sFileOperatorList.remove(oFileOperator);
    }
    
    public static Iterator<FmFileOperator> getRefFileOperatorIterator()
    {
    	return sFileOperatorList.iterator();
    }
    
    /**
     * Returns false once DestroyListIterator has run, which ends any loop driven by it.
     */
    public static boolean hasListIteratorNext()
    {
    	if(m_oListIterator != null)
    	{
                return m_oListIterator.hasNext();
    	}
    	return false;
    }
    
    public static void advanceIterator()
    {
    	if(m_oListIterator != null)
    	{
                // Iterator.next throws NoSuchElementException past the end of the list, so callers
                // check hasListIteratorNext first.
                m_strCurrentIteratorNode = m_oListIterator.next();
    	}    
    }
    
    /**
     * Returns the item last reached by advanceIterator; neither DestroyListIterator nor
     * clearAsyncOperation clears it, so it can outlast the operation.
     */
    public static FmFileItem getCurrentIteratorNode()
    {
    	if( m_strCurrentIteratorNode != null )
    	{
    		return m_strCurrentIteratorNode;
    	}
    	return null;
    }
    
    public static void DestroyListIterator()
    {
    	if(m_oListIterator != null)
    	{
                m_oListIterator = null;
    	}
    	
    	if(m_oSubListIterator != null)
    	{
                m_oSubListIterator = null;
    	}
    	
    	m_nSuccessItemCount = 0;
    }
    
    /**
     * Counts only while an iterator exists; e.g. 2 successes out of 3 followed by
     * DestroyListIterator give getSuccessCount 0 while getTotalCount still reports 3.
     */
    public static void increaseSuccessCount()
    {
    	if(m_oListIterator != null)
    	{
                m_nSuccessItemCount++;
    	}
    }
    
    public static int getSuccessCount()
    {
    	if(m_oListIterator != null)
    	{
                return m_nSuccessItemCount;
    	}    
    	return 0;
    }
    
    public static int getTotalCount()
    {
        return m_nTotalItemCount;
    }
    
    
    /**
     * @brief : 비동기 작업 해제
     */
    public static void clearAsyncOperation()
    {
    	// Leaves the target operator, target path, iterators, handler and upload info in place;
    	// FmFileOperator pairs this call with DestroyListIterator.
    	m_nAsyncOperationCommand 		= UiEnum.EUnitCommand.eUC_None;
    	m_bAsyncOperation  				= false;
    	m_oAsyncOperationFileItem  		= null; 
    	m_listAsyncOperationName  		= null;
    	m_nErrorCode 					= 1;
    	m_nProgressSize 				= 0;
    	m_nTotalItemCount				= 0;
    }
    
    public static void setErrorCode( int nErrorCode )
    {
    	m_nErrorCode = nErrorCode ;
    }

    public static int getErrorCode()
    {
    	return m_nErrorCode ;
    }

    public static void setNewFileName( String strNewFileName )
    {
    	m_strNewFileName = strNewFileName ;
    }
    
    public static String getNewFileName()
    {
    	return m_strNewFileName ;
    }

    public static void setUploadInfo(List<FmFileItem> oUploadLiist, String strDestPath)
    {
    	// Replaces any previous upload list by clearing it and copying the given element
    	// references, so later changes to the caller's list do not alter it.
    	m_oUploadList.clear();
    	m_oUploadList.addAll(oUploadLiist);
    	m_strUploadDestPath = strDestPath;    	
    }
    
    /**
     * Returns the internal list itself, which clearUploadInfo and setUploadInfo empty in place.
     */
    public static ArrayList<FmFileItem> getUploadFileList()
    {
    	return m_oUploadList ;
    }

    public static void clearUploadInfo()
    {
    	m_oUploadList.clear();
    	m_strUploadDestPath = null;    	
    }

    public static String getUploadDestPath()
    {
    	return m_strUploadDestPath ;
    }
    
    public static void setHandler( Handler oHandler)
    {
    	m_oHandler = oHandler;
    	
    }
    
    public static Handler getHandler()
    {
    	return m_oHandler;
    }
    
    public static void setProgressSize( long nSize)
    {
    	m_nProgressSize = nSize;
    }
    
    public static long getProgressSize()
    {
    	return m_nProgressSize;
    }
}
