/*
 * Adapts UIHomeController for this home screen. It starts in Recent storage and syncs drive,
 * recent and cowork data plus usage upload only when a network is available. SHARE commands go
 * straight to mail-attachment sharing, and delete confirmations truncate long names and check the
 * network for received shared files. Items with m_nExtType 23 are dropped before the base class
 * sends a file list.
 */
package com.privenex.service.controller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.utils.PoLinkDriveUtil;
import com.privenex.filemanager.polink.share.DialogShareSelectListener;
import com.privenex.office.link.R;
import com.privenex.service.drive.PODrive;
import com.privenex.usage.IPoUsageManager;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class UIOrangeHomeController extends UIHomeController
{
	public UIOrangeHomeController(AppCompatActivity activity, Bundle savedInstanceState)
	{
		super(activity, savedInstanceState);
	}
	
	public UIOrangeHomeController(AppCompatActivity activity, Bundle savedInstanceState, UIOuterAppData outerAppData)
	{
		super(activity, savedInstanceState, outerAppData);
	}

    @Override
    protected void initialize(Bundle savedInstanceState, UIOuterAppData outerAppData)
    {
        super.initialize(savedInstanceState, outerAppData);
    }

    @Override
    protected void requestPoDriveData()
    {
        // Without a network, neither the sync calls nor the usage upload run.
        if( !DeviceUtil.isNetworkEnable(mActivity) ) {
            return;
        }
        PoLinkDriveUtil.synchronizePoDrive(mActivity);
        PoLinkDriveUtil.syncronizeRecent(mActivity);
        PoLinkDriveUtil.syncronizeCowork(mActivity);

        IPoUsageManager.getInstance().requestUploadUsageData();
    }

    @Override
    protected void initDefaultStorageType(UIOuterAppData outerAppData)
    {
        // Always starts in Recent storage and ignores outerAppData.
        mStatus.setStorageType(EStorageType.Recent);
    }

    @Override
    public void onClickCmd(ArrayList<FmFileItem> listFile, EFileCommand cmdType)
    {
        // Callers must pass a non-empty list: null throws NullPointerException and an empty list
        // throws IllegalStateException.
        if(listFile == null)
            throw new NullPointerException("file list is NULL");
        if(listFile.size() == 0)
            throw new IllegalStateException("file list size 0 ");

        // The status is reset to NONE and cleared before the new command and files are recorded,
        // so it holds only this call's selection.
        getUIStatus().setCmdType(EFileCommand.NONE);
        getUIStatus().clearSelectedFileList();
        getUIStatus().setCmdType(cmdType);
        getUIStatus().addSelectedFileList(listFile);

        switch(cmdType) {
            case SHARE:
                // Any other command, including DELETE and DOWNLOAD, is left to the base class.
                onClickShareItem(DialogShareSelectListener.SHARETYPE.MAILATTACH, listFile);
                break;
            case DELETE:
            case DOWNLOAD:
            default:
                super.onClickCmd(listFile, cmdType);
                break;
        }
    }
    
    @Override
	protected String getDeleteMessage(ArrayList<FmFileItem> listFile) 
    {
    	String strMessage;
        int nCount = 0;
        boolean bPoLinkFileCheck = false;

    	if(listFile.size() == 1)
    	{
    		String strTempName = listFile.get(0).getFullFileName();
    		// Names longer than 15 characters keep their first 15 plus "...", e.g. a 20-character
    		// name becomes 18 characters.
    		if(strTempName.length() > 15) {
    			strTempName = strTempName.substring(0, 15) + "...";
    		}
    		strMessage = mActivity.getResources().getString(R.string.message_delete_one, strTempName) + "\n";
    	}
    	else
    	{
        	// nCount ends equal to listFile.size(); the loop also detects received shared files.
        	for (FmFileItem item : listFile)
            {
    			nCount++;

                if (item.isShareReceivedFile()) {
                    bPoLinkFileCheck = true;
                }
    		}

            // 공유문서가 있는경우 네트워크 유무 체크
            if (bPoLinkFileCheck == true && DeviceUtil.isNetworkEnable(mActivity) == false) {
                // This message is returned alone, without the line break or the drive suffix added
                // below.
                strMessage = mActivity.getResources().getString(R.string.message_delete_network_available);
                return strMessage;
            }

    		strMessage = mActivity.getResources().getString(R.string.message_delete_one_more, nCount) + "\n";
    	}
    	
    	// When in drive storage, an extra confirmation line is appended to either message.
    	if( mStatus.getStorageType().isPoDriveType() )
    		strMessage += mActivity.getResources().getString(R.string.orange_pro_delete_file_confirm);
    	
    	return strMessage;
	}

    @Override
    public void sendFileList(PODrive poDrive, ArrayList<FmFileItem> listFile) {
        // Iterates over a copy so removing from listFile does not disturb the loop. The caller's
        // list is changed in place.
        ArrayList<FmFileItem> listFileTemp = new ArrayList<FmFileItem>(listFile);
        for(FmFileItem item : listFileTemp) {
            if(item.m_nExtType == 23) {
                listFile.remove(item);
            }
        }
        super.sendFileList(poDrive, listFile);
    }

}
