/*
 * Zip-archive drive over a Zip-mode file operator; it registers for the operator's events, updates
 * and properties, but not format results. It maps zip events into drive messages, and its preview,
 * password, encoding-change and extract requests each delegate to one operator call. Extraction
 * runs only when the target is the PoLink folder chooser. In that case the target path is first
 * placed in the static FmFileOperatorStatus, because excuteZipExtract is then called with null.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmFileOperatorStatus;

public class POZipDrive extends PODrive
{
    
    public POZipDrive()
    {
        mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.Zip);
        mFmFileOperator.setEventListener(this);
        mFmFileOperator.setNotifyUpdateListener(this);
        mFmFileOperator.setPropertyListener(this);
    }


    @Override
    public void onEvent(FmOperationMode nOperationMode, int nEvent, int nArgv, Object strParm)
    {
        // With no default branch, unlisted codes, including 256, are ignored; only code 1 pushes
        // the file list.
        switch( nEvent )
        {
            case 1:
            {
                mListener.sendFileList( this, mFmFileOperator.getFileList() );
                break;
            }
            case 2097170:
            {
            	mListener.sendDriveMsg( this, 1007, null );
                break;
            }
            case 1048576:
            {
            	mListener.sendDriveMsg( this, 1009, null );
                break;
            }
            case 2:
            {
                if( strParm != null )
                {
                	// strParm must be an FmFileItem for this cast; case 2097169 casts without a
                	// null check, and a null payload is sent as null.
                	mListener.sendDriveMsg( this, 1008, (FmFileItem) strParm );
                }
                break;
            }
            case 2097169:
            {
            	mListener.sendDriveMsg( this, 1010, (FmFileItem) strParm );
                break;
            }
            case 2097175:
            {
            	mListener.sendDriveMsg( this, 1011, strParm );
                break;
            }
            case 2097184:
            {
            	mListener.sendDriveMsg( this, 1021, strParm );
                break;
            }
            case 2097185:
            {
            	mListener.sendDriveMsg( this, 1022, strParm );
                break;
            }
        }    
    }


    @Override
    public EStorageType getStorageType()
    {
        return EStorageType.Zip;
    }

    @Override
    public int requestZipPreviewMode(String zipPath)
    {
        return mFmFileOperator.excuteZipPreview( zipPath );
    }
    
    @Override
    public int requestZipFileByPassword(String password)
    {
        return mFmFileOperator.excuteZipFilePassword( password );
    }
    
    @Override
    public boolean changeZipEncodingType(int type)
    {
        return mFmFileOperator.excuteZipEncodingChange( type );
    }
    
    @Override
    public int requestZipExtract(EStorageType type, String targetPath)
    {
        int nResult;
        if( type == EStorageType.LinkFolderChooser ) //Link에만 Extract가 가능함
        {
            // Must be set before the extract call, because excuteZipExtract receives null and the
            // path reaches it only through this static status.
            FmFileOperatorStatus.setTargetPathName( targetPath );
            nResult = mFmFileOperator.excuteZipExtract( null );
        }
        else //Local로는 Extract안되게.
        {
            // Any other target returns 8 without touching the operator.
            nResult = 8; 
        }
        
        return nResult;
    }

    @Override
    public void onComplete()
    {
    }

    /**
     * Empty, so property requests on a zip drive never reach sendFileProperty.
     */
    @Override
    public void setData(int rowIndex, int columnIndex, long keyValue, boolean isExecute)
    {
    }

}
