/*
 * Maps service storage descriptors and folder-chooser storage types onto EStorageType values, and
 * answers which storage types stay usable without a network. The folder-chooser conversion and
 * convertFolderStorageTypeToEstorageType work as a pair: local choosers map back to their matching
 * storage types, while everything else falls back to FileBrowser.
 */
package com.privenex.service.util;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;

public class DriveUtil {
	
	/**
	 * Returns true for every storage type.
	 */
	public static boolean IsAccessableOnServiceManagement(EStorageType storageType)
	{
		// 현재는 다 허용.
		return true;
	}
	 
	public static boolean IsAccessableOnNetworkNotAvailable(EStorageType storageType)
	{
		// The file browser, recent, favorite and share lists, zip archives and local storage stay
		// available offline; any other type, such as cloud storage, does not.
		if(storageType == EStorageType.FileBrowser || storageType == EStorageType.Recent || storageType == EStorageType.NewShare || storageType == EStorageType.CoworkShare || storageType == EStorageType.Favorite)
		{
			return true;
		}
		else if(storageType == EStorageType.Zip)
		{
			return true;
		}
		else if(storageType.isLocalStorageType())
		{
			return true;
		}
		return false;
	}
	
	public static EStorageType convertStorageDataToFolderEstorageType(PoServiceInterface.PoServiceStorageData serviceStorageData) {
		
		switch(serviceStorageData.getServiceStorageType()){
		case PoLink:
			return EStorageType.LinkFolderChooser;
		

		case Google:
		case DropBox:
		case SugarSync:
		case WebDav:
		case UCloud:
		case OneDrive:
		case BoxNet:
		case Frontia:
		case Vdisk:
		case Amazon_Cloud:
			// webstorage 
			EStorageType webStorageType = EStorageType.WebFolderChooser;
			// The account is stored on the single WebFolderChooser enum constant, so each call
			// replaces the account that every holder of that constant sees.
			final int webCloudStorageType 	= CloudFileUtil.convertWSStorageType(serviceStorageData.getServiceStorageType());
			final String webAccountId 			= serviceStorageData.getStorageAccountId();
			webStorageType.setCloudAccount( new Account(webCloudStorageType, webAccountId, "") );
			return webStorageType;

		case SDCard:
			return EStorageType.SdcardFolderChooser;
		case ExtSDCard:
			return EStorageType.ExtSdcardFolderChooser;
		case USB:
			return EStorageType.USBFolderChooser;
			
		// Any service type not listed maps to the internal SD card chooser.
		default:
			return EStorageType.SdcardFolderChooser;
		}
	}
	
	public static EStorageType convertStorageDataToEstorageType(PoServiceInterface.PoServiceStorageData serviceStorageData) {
		// Cloud services and any other unlisted types keep this FileBrowser value.
		EStorageType storageType = EStorageType.FileBrowser;
		
		switch(serviceStorageData.getServiceStorageType()) {
		
		case PoLink:
			return EStorageType.FileBrowser;
			
		case SDCard :	// AOS
			storageType = EStorageType.SDCard;
			break;
			
		case USB:
			storageType = EStorageType.USB;
			break;
			
		case ExtSDCard:
			storageType = EStorageType.ExtSdcard;
			break;
			
		default:
			break;
		}
		
		
		return storageType;
	}
	
	/**
	 * WebFolderChooser and any other non-local chooser become FileBrowser, so a cloud folder
	 * choice does not map back to a cloud storage type.
	 */
	public static EStorageType convertFolderStorageTypeToEstorageType(EStorageType storageType) {
		switch(storageType){
		case LinkFolderChooser:
			return EStorageType.FileBrowser;
		case SdcardFolderChooser:
			return EStorageType.SDCard;
		case ExtSdcardFolderChooser:
			return EStorageType.ExtSdcard;
		case USBFolderChooser:
			return EStorageType.USB;
		default:
			break;
		}
		return EStorageType.FileBrowser;
	}
}
