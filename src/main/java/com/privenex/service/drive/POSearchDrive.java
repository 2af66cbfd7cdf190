/*
 * Search drive that spans two operators: mFmFileOperator in PoLink mode and mLocalOperator in
 * LocalStorage mode, both reporting back to this drive. onEvent routes each event by whether its
 * operation mode is a PoDrive mode, and each branch has its own table mapping event codes to
 * messages. Single-item requests pick the operator from the item's mStorageType via isPoDriveType.
 * List requests decide from the first item alone and return 1 for an empty list before touching
 * it, so a list mixing both kinds goes entirely to one operator.
 */
package com.privenex.service.drive;

import android.app.Activity;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmFileOperator;

import java.util.ArrayList;

public class POSearchDrive extends PODrive
{
    
    /**
     * Handles items whose storage type is not a PoDrive type; it is created in the constructor
     * together with the PoLink operator.
     */
    protected FmFileOperator mLocalOperator;

	public POSearchDrive()
    {
        mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.PoLink);
        mFmFileOperator.setEventListener(this);
        mFmFileOperator.setNotifyUpdateListener(this);
        mFmFileOperator.setPropertyListener(this);
        mFmFileOperator.setPoFormatResultListener(this);
        
        mLocalOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorage);
        mLocalOperator.setEventListener(this);
        mLocalOperator.setNotifyUpdateListener(this);
        mLocalOperator.setPropertyListener(this);
        mLocalOperator.setPoFormatResultListener(this);
    }
    
    @Override
    public EStorageType getStorageType()
    {
        return EStorageType.Search;
    }

    @Override
    public void onEvent(FmOperationMode nOperationMode, int nEvent, int nArgv, Object strParm)
    {
        // Routing follows the mode of the operator that raised the event, not the storage type of
        // any item.
        if( nOperationMode.isPoDriveMode() )
        {
        	onPoDriveOperationEvent( nEvent, nArgv, strParm );
        }
        else
        {
        	onLocalOperationEvent( nEvent, nArgv, strParm );
        }
        
    }

    private void onPoDriveOperationEvent(int nEvent, int nArgv, Object strParm)
    {
    	switch( nEvent )
        {
            case 256:
                {
                	mListener.sendFileList( this, mFmFileOperator.getFileList() );
                }
                break;  
            
            case 5633:
                {       
                    // Only nArgv values 1 and 0 produce a message, 1000 or 1001; any other value
                    // is dropped.
                    if( nArgv == 1 )
                    {
                        mListener.sendDriveMsg(this, 1000, null);
                    }
                    else if( nArgv == 0 )
                    {
                        mListener.sendDriveMsg(this, 1001, null);
                    }
                }
                break;  
                
            case 2097153:
                {
                    // Sends the same 1001 message as case 5633 with nArgv 0.
                    mListener.sendDriveMsg(this, 1001, null);
                }
                break;
            
            case 5:
                {
                    if( strParm != null )
                    {
                        mListener.sendDriveMsg( this, 1004, strParm );
                    }
                }
                break;

            case 2:
                {
                    if( strParm != null )
                    {
                        mListener.sendDriveMsg( this, 1008, strParm );
                    }
                }
                break;
                
            case 2097171:
                {
                	// Message -1 carries the integer nArgv as data, as case 2228224 does for nArgv
                	// -25.
                	mListener.sendDriveMsg( this, -1, nArgv );
                }
                break;

            case 2228224:
                {
                    // nArgv -25 maps to -1 and -32 maps to 100, both carrying nArgv; every other
                    // value sends 1012 with strParm instead.
                    if( nArgv == -25 )
                    {
                    	mListener.sendDriveMsg( this, -1, nArgv );
                    }
                    else if( nArgv == -32 )
                    {
                    	mListener.sendDriveMsg( this, 100, nArgv );
                    }
                    else
                    {
                    	mListener.sendDriveMsg( this, 1012, strParm );
                    }
                }
                break;
                
            case 2097172:
                {
                    // Only nArgv 3 produces message 1013, whose data is the boxed integer 0; other
                    // values are ignored.
                    if( nArgv == 3 )
                    {                            
                    	mListener.sendDriveMsg( this, 1013, 0 );
                    }
                }
                break;
                
            case 2097174:
                {
                	mListener.sendDriveMsg( this, 1015, 0 );
                }
                break;

            case -32:
            {
                // No message is sent for this event; both static progress displays are stopped
                // instead.
                FmFileProgress.stopTransferProgress();
                FmFileProgress.stopProgress();
            }
            break;
            case 2097186:
                {
                	mListener.sendProgress( this, (String) strParm, nArgv );
                }
                break;
            case 2097193:
            {
                	mListener.sendDriveMsg( this, 1030, strParm );
            }
            break;
          
            default:
                break;
        }	
    }
    
    /**
     * Uses the same code-to-message table as the SDCard drive, but it is applied only to events
     * from the LocalStorage operator.
     */
    private void onLocalOperationEvent(int nEvent, int nArgv, Object strParm)
    {
    	switch( nEvent )
        {
            case 256:
            case 1:
                {    
                	mListener.sendFileList( this, mFmFileOperator.getFileList() );
                }
                break;

            case 2:
                {
                    if( strParm != null )
                    {
                        mListener.sendDriveMsg( this, 1008, strParm );
                    }
                }
                break;

            case 2097187:
                {
                	mListener.sendDriveMsg( this, 1023, strParm );
                }
                break;

            case 2097188:
                {
                	mListener.sendDriveMsg( this, 1025, strParm );
                }
                break;

            case 2097189:
                {
                	mListener.sendDriveMsg( this, 1024, strParm );
                }
                break;
                
            case 2097186:
                {
                	mListener.sendProgress( this, (String) strParm, nArgv );
                }
                break;

            case 2097191:
                {
                	mListener.sendDriveMsg( this, 1026, nArgv );
                }
                break;

            case 2097192:
                {
                	mListener.sendDriveMsg( this, 1028, strParm );
                }
                break;

            case 2097190:
                {
                	mListener.sendDriveMsg( this, 1027, nArgv );
                }
                break;
                
            default:
                break;
        }	
    }
    
    @Override
    public int requestCopyFile(EStorageType type, ArrayList<FmFileItem> copyItem, String targetPath)
    {
    	// Returning 1 here keeps the get(0) calls below from failing on an empty list.
    	if( copyItem.size() == 0 )
    	{
    		return 1;
    	}
    	
        int nResult;        
        switch (type)
        {
        
            case LinkFolderChooser :
            {
            	//하나의 아이템만 먼저 체크함.
            	if( copyItem.get(0).mStorageType.isPoDriveType() )
            	{
            		nResult = mFmFileOperator.copy(copyItem, targetPath);
            	}
            	else
                {
            		nResult = mFmFileOperator.upload( copyItem, targetPath );
                }
                break;
            }    
            case SdcardFolderChooser :
            case ExtSdcardFolderChooser :
            case USBFolderChooser :
            {
            	// PoDrive items are downloaded to the local target, and local items are copied by
            	// the local operator.
            	if( copyItem.get(0).mStorageType.isPoDriveType() )
            	{
            		nResult = mFmFileOperator.download( copyItem, targetPath );
            	}
            	else
                {
            		nResult = mLocalOperator.copy( copyItem, targetPath );
                }
                break;
            }
            case WebFolderChooser :
                {
            		// Web targets always download through the PoLink operator, whatever the items'
            		// type.
            		nResult = mFmFileOperator.download( copyItem, targetPath );
                    break;
                }
            default :
            {
                // Unknown target types return 1, the same value as an empty list.
                nResult = 1; 
            }    
        }
        
        return nResult;
    }

    @Override
    public int requestMoveFile(ArrayList<FmFileItem> items, String targetPath)
    {
    	// An empty list returns 1; otherwise the first item picks the operator for the whole move.
    	if( items.size() == 0 )
    	{
    		return 1;
    	}
    	
        if (items.get(0).mStorageType.isPoDriveType())
        {
            return mFmFileOperator.move(items, targetPath);
        }
        else
        {
            return mLocalOperator.move(items, targetPath);
        }        
    }
    
    @Override
    public int requestSetFavorite(FmFileItem item)
    {
        // item must be non-null; its own storage type picks the operator, since there is only one
        // item.
        if( item.mStorageType.isPoDriveType() )
        {
            return mFmFileOperator.setFavoriteUpdateTime(item);
        }
        else
        {
            return mLocalOperator.setFavoriteUpdateTime(item);
        }
    }
    
    @Override
    public int requestExcute(Activity oActivity, FmFileItem item)
    {
        if( item.mStorageType.isPoDriveType() )
        {
            // The PoLink operator is re-pointed at this drive before onSelect so the events it
            // raises come here; the local branch relies on onResumed for that.
            mFmFileOperator.setEventListener( this );
            return mFmFileOperator.onSelect(item);
        }
        else
        {
            return mLocalOperator.onSelect(item);
        }
    }
    
    @Override
    public int requestDownload(ArrayList<FmFileItem> fileList, String selectedPath)
    {
        // Always runs on the PoLink operator, re-registering this drive first, and does not look
        // at the items' storage types.
        mFmFileOperator.setEventListener( this );
        return mFmFileOperator.download(fileList, selectedPath);
    }
    
    @Override
    public int requestFileRemove(ArrayList<FmFileItem> selectedItems)
    {
    	// An empty selection returns 1; otherwise the first item's type picks the operator that
    	// deletes them all.
    	if( selectedItems.size() == 0 )
    	{
    		return 1;
    	}
    	
        if( selectedItems.get(0).mStorageType.isPoDriveType() )
        {
            return mFmFileOperator.deleteFile(selectedItems);
        }
        else
        {
            return mLocalOperator.deleteFile(selectedItems);
        }
    }
    
    @Override
    public int requestFileRename(FmFileItem selectedItem, String newName)
    {
        // A rename concerns one item, so that item's own type picks the operator.
        if( selectedItem.mStorageType.isPoDriveType() )
        {
            return mFmFileOperator.rename( selectedItem, newName );
        }
        else
        {
            return mLocalOperator.rename( selectedItem, newName );
        }
    }
    
    @Override
    public void onResumed()
    {
        super.onResumed();
        
        // Beyond the base resume, points the local operator's events back at this drive so they
        // keep reaching onLocalOperationEvent.
        mLocalOperator.setEventListener( this );
    }

    @Override
    public void setData(int rowIndex, int columnIndex, long keyValue, boolean isExecute)
    {
        // Unlike the zip drive, property rows are forwarded to the listener.
        mListener.sendFileProperty( rowIndex, columnIndex, keyValue, isExecute);
    }
    
}
