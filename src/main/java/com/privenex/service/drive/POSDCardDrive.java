/*
 * Local-storage drive that reports itself as EStorageType.SDCard. It builds a LocalStorage file
 * operator and registers itself for that operator's events, updates, properties and format
 * results. It then translates the operator's numeric event codes into file-list pushes, drive
 * messages and progress calls on the inherited listener. Copy requests pick an operator by target
 * chooser type: they upload through the shared PoLink or web-storage operator, or copy locally.
 * Moves always go through the local operator.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;

import java.util.ArrayList;

public class POSDCardDrive extends PODrive
{
    
    /**
     * Registering with the operator at construction means events raised by the first request
     * already reach onEvent.
     */
    public POSDCardDrive()
    {
        mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorage);
        mFmFileOperator.setEventListener(this);
        mFmFileOperator.setNotifyUpdateListener(this);
        mFmFileOperator.setPropertyListener(this);
        mFmFileOperator.setPoFormatResultListener(this);
    }

    @Override
    public EStorageType getStorageType()
    {
        return EStorageType.SDCard;
    }
    
    @Override
    public void updateOperatorStatus()
    {
        // Writes into a static field of the save dialog, so the value set by whichever drive last
        // calls this method is the one the dialog sees.
        UiFileSaveDialogFragment.INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalStorage;
    }

    @Override
    public void onComplete()
    {
    }

    /**
     * nOperationMode is ignored because this drive owns a single operator; codes that are not
     * listed fall to default and are dropped.
     */
    @Override
    public void onEvent(FmOperationMode nOperationMode, int nEvent, int nArgv, Object strParm)
    {
        // 파일 오퍼레이터의 이벤트 코드를 드라이브 메시지로 전달
        switch( nEvent )
        {
            case 256:
            case 1:
                {
                    // Both 256 and 1 re-read the whole list from the operator instead of using
                    // strParm.
                    ArrayList<FmFileItem> fileList = mFmFileOperator.getFileList();
                    mListener.sendFileList(this, fileList);
                }
                break;
            case 2:
                {
                    
                    // A null payload is dropped rather than sent as message 1008.
                    if(  strParm != null){
                        mListener.sendDriveMsg( this, 1008, strParm);
                    }
                    
                }
                break;
            case 2097187:
            	{
            		mListener.sendDriveMsg( this, 1023, strParm);
            	}
                break;
            case 2097188:
            	{
            		mListener.sendDriveMsg( this, 1025, strParm);
            	}
                break;
            case 2097189:
            	{
            		mListener.sendDriveMsg( this, 1024, strParm);
            	}
                break;
            case 2097186:
                {
                    // strParm must be a String or null for this cast, and nArgv is widened to the
                    // long offset.
                    mListener.sendProgress( this, (String) strParm, nArgv );
                }
                break;
            case 2097191:
            	{
            		// This case and 2097190 send the integer nArgv as data, not strParm.
            		mListener.sendDriveMsg( this, 1026, nArgv );
            	}
                break;
            case 2097192:
            	{
            		mListener.sendDriveMsg( this, 1028, strParm);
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
    public boolean onNotifyCurrentFolder(FmFileItem folderInfo)
    {
        mListener.sendCurrentFolder(this, folderInfo);
        // Always returns true after forwarding; whether the folder is shown is decided in the
        // helper.
        return true;
    }

    @Override
    public int requestCopyFile(EStorageType type, ArrayList<FmFileItem> copyItem, String targetPath)
    {
        int nResult;
        switch (type)
        {
        
            // PoLink and web targets use shared operators fetched from FmFileDomain by mode, while
            // every local chooser type copies with this drive's own operator.
            case LinkFolderChooser :
            {
                nResult = FmFileDomain.instance().getOperator(FmOperationMode.PoLink).upload(copyItem, targetPath);
                break;
            }    
            case SdcardFolderChooser :
            {
                nResult = mFmFileOperator.copy(copyItem, targetPath);
                break;
            }    
            case ExtSdcardFolderChooser :
            {
                nResult = mFmFileOperator.copy(copyItem, targetPath);
                break;
            }    
            case USBFolderChooser :
            {
                nResult = mFmFileOperator.copy(copyItem, targetPath);
                break;
            }    
            case WebFolderChooser :
            {
                nResult = FmFileDomain.instance().getOperator(FmOperationMode.WebStorageFolder).upload(copyItem, targetPath);
                break;
            }
            default :
            {
                // Any other target type performs nothing and returns 8.
                nResult = 8; 
            }    
        }
        return nResult;
    }

    @Override
    public int requestMoveFile(ArrayList<FmFileItem> items, String targetPath)
    {
        // The target type is not consulted, so every move runs on the local operator.
        return mFmFileOperator.move(items, targetPath);
    }

    @Override
    public void setData(int rowIndex, int columnIndex, long keyValue, boolean isExecute)
    {
        // Forwarded to the listener's sendFileProperty, which the helper passes to its callback
        // unchanged.
        mListener.sendFileProperty( rowIndex, columnIndex, keyValue, isExecute);
    }
    
}
