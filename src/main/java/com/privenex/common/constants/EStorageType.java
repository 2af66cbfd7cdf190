/*
 * Lists the places the file manager can show: drive views, local and removable storage, cloud
 * services, folder choosers, zip and search. Each place has a display type string, a title string
 * resource, a mask of supported sort flags and a default sort flag. The sort choice for each
 * storage and the last visited storage are kept in the POLink_pref preferences through
 * PreferencesUtil. They are read and written only when CommonContext has an application context.
 * Enum constants are single shared instances, so a cloud account attached with setCloudAccount
 * stays on that constant for every caller until it is replaced.
 */
package com.privenex.common.constants;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.office.link.R;
import com.privenex.util.PreferencesUtil;

public enum EStorageType
{
	Unknown("Unknown", R.string.unknown, 
					ESortType.OPTION_NONE, ESortType.OPTION_NONE),
	
	/***************************** Internal Storage ****************************************/
	Home("Home", 				R.string.home_title, 
									ESortType.OPTION_NONE, ESortType.OPTION_NONE),
	
	Recent("Recent", 			R.string.recent, 
									ESortType.OPTION_DATE, ESortType.OPTION_DATE),
	
	// PO 내부 파일 시스템
	FileBrowser("FileBrowser", 	R.string.polarisdrive,
									ESortType.OPTION_ALL, ESortType.OPTION_NAME),
	
	/**
	 * Supports date and group sorting (mask 8|32 = 40) but starts on date.
	 */
	NewShare("NewShare", 			R.string.shareList,
									ESortType.OPTION_DATE | ESortType.OPTION_GROUP, ESortType.OPTION_DATE),
	
	/**
	 * OPTION_NONE adds nothing here, so the mask is just the date flag, 8.
	 */
	CoworkShare("CoworkShare",	R.string.shareList, 
									ESortType.OPTION_NONE | ESortType.OPTION_DATE, ESortType.OPTION_DATE),
	
	/**
	 * Mask 79 allows name, type, size, date and favorite date, and favorite date is the default.
	 */
	Favorite("Favorite", 		R.string.starredlist, 
									ESortType.OPTION_FAVORITE_ALL, ESortType.OPTION_FAVORITE_DATE),
	
	/***************************** Local Storage *******************************************/
	SDCard("SD Card", 			R.string.sdcard,
									ESortType.OPTION_ALL, ESortType.OPTION_NAME),

	ExtSdcard("Ext SD Card", 		R.string.extsdcard,
									ESortType.OPTION_ALL, ESortType.OPTION_NAME),

	USB("USB", 			        R.string.usb,
			                        ESortType.OPTION_ALL, ESortType.OPTION_NAME),

	/****************************** Cloud Storage *********************************************/
	GoogleDrive("Google Drive", 	R.string.googleDrive,
									ESortType.OPTION_ALL, ESortType.OPTION_NAME),
	
	DropBox("Dropbox", 				R.string.dropBox, 
									ESortType.OPTION_ALL, ESortType.OPTION_NAME),
	
	Box("Box", 						R.string.boxNet, 
									ESortType.OPTION_ALL, ESortType.OPTION_NAME),

	ucloud("ucloud", 				R.string.uCloud, 
									ESortType.OPTION_ALL, ESortType.OPTION_NAME),
	
	WebDAV("WebDAV", 				R.string.webDav, 
									ESortType.OPTION_ALL, ESortType.OPTION_NAME),
	
	OneDrive("OneDrive", 			R.string.oneDrive, 
									ESortType.OPTION_ALL, ESortType.OPTION_NAME),

	SugarSync("SugarSync",          R.string.sugarSync,
	                                ESortType.OPTION_ALL, ESortType.OPTION_NAME),

	Frontia("百度云盘",          R.string.frontia,
	                                ESortType.OPTION_ALL, ESortType.OPTION_NAME),

    Vdisk("微盘",         R.string.vdisk,
                                    ESortType.OPTION_ALL, ESortType.OPTION_NAME),

	AmazonCloud("Amazon Drive", 		R.string.amazon_cloud, 
									ESortType.OPTION_ALL, ESortType.OPTION_NAME),
	
	/************************ FileBrowser -> ~ FolderChoser ********************************/
	LinkFolderChooser("LinkFolderChooser", R.string.linkfolderchooser,
									ESortType.OPTION_NONE, ESortType.OPTION_NAME),
	
	/**
	 * Folder choosers have an empty supported mask but still default to name, so
	 * getCurrentSortType yields Name unless a stored value overrides it.
	 */
	SdcardFolderChooser("SdcardFolderChooser", R.string.sdcardfolderchooser, 
									ESortType.OPTION_NONE, ESortType.OPTION_NAME),

    ExtSdcardFolderChooser("ExtSdcardFolderChooser", R.string.sdcardfolderchooser,
                                    ESortType.OPTION_NONE, ESortType.OPTION_NAME),

    USBFolderChooser("USBFolderChooser", R.string.sdcardfolderchooser,
                                    ESortType.OPTION_NONE, ESortType.OPTION_NAME),
	
	WebFolderChooser("WebFolderChooser", R.string.webfolderchooser, 
									ESortType.OPTION_NONE, ESortType.OPTION_NAME),
	/***************************** Special Storage *********************************************/
	Zip("Zip", 						R.string.fm_property_type_zip, 
									ESortType.OPTION_NONE, ESortType.OPTION_NAME),
	
	Search("Search", 				R.string.string_contextmenu_object_search, 
									ESortType.OPTION_NONE, ESortType.OPTION_NAME),
	;
	
	private static final String PREFERENCE_NAME = "POLink_pref";
	private static final String KEY_LAST_ACCESS_STORAGE = "LAST_ACCESS_STORAGE";
	
	private String mType;
	private int mResId;
	private int mSupportSortOp;
	private int mDefaultSortOp;
	/**
	 * Written only by setCloudAccount and by getLastAccessStorage, and shared by everyone who uses
	 * this constant.
	 */
	private Account mCloudAccount;

	private EStorageType(String type, int resId, int sortOpSupport, int defaultSortOp) {
		
		this.mType = type;
		this.mResId = resId;
		this.mSupportSortOp = sortOpSupport;
		this.mDefaultSortOp = defaultSortOp;
	}
	
	public void setCloudAccount(Account cloudAccount) {
		this.mCloudAccount = cloudAccount;
	}
	
	public Account getCloudAccount() {
		return this.mCloudAccount;
	}
	
	/**
	 * FileBrowser swaps its title for R.string.myDocument when PoLinkUserInfo reports
	 * isOrangeUser; every other constant returns the resource given in its declaration.
	 */
	public int getResId() {
		if(this == FileBrowser)
		{
			if(PoLinkUserInfo.getInstance().isOrangeUser())
				return R.string.myDocument;
		}
		return mResId;
	}
	
	public int getSupportSortOption() {
		return mSupportSortOp;
	}
	
	@Override
	public String toString() {
		return this.mType;
	}
	
	/**
	 * The key is built from the type string, so SDCard stores under "SD Card_STORAGE_SORT_TYPE".
	 * Renaming a type string means a previously saved choice is no longer read.
	 */
	public String getSortTypePrefKey() {
		return this.toString() + "_STORAGE_SORT_TYPE";
	}
	
	/**
	 * Uses the default flag when no context exists, and also passes it as the fallback to
	 * PreferencesUtil. A stored value that is not a single flag becomes Unknown through
	 * ESortType.getESortType.
	 */
	public ESortType getCurrentSortType() {
		String prefKey = this.getSortTypePrefKey();
		int defaultOp = mDefaultSortOp;
		int pref = defaultOp;
		
		// 기본 정렬 타입 읽기..
		Context context = CommonContext.getApplicationContext();
		if(context != null)
			pref = PreferencesUtil.getAppPreferencesInt(context, PREFERENCE_NAME, prefKey, defaultOp);
		
		return ESortType.getESortType(pref);
	}
	
	/**
	 * Unknown maps to 0 and is never stored, so the previous choice stays and 0 is returned. The
	 * flag is written even when this storage's supported mask lacks it.
	 */
	public int setCurrentSortType(ESortType type) {
		int sortType = ESortType.getSortType(type);
		
		if(sortType != 0x00) {
			String prefKey = this.getSortTypePrefKey();
			
			Context context = CommonContext.getApplicationContext();
			if(context != null)
				PreferencesUtil.setAppPreferencesInt(context, PREFERENCE_NAME, prefKey, sortType);
		}

		return sortType;
	}
	
	/***********************************************************
	 * 	Checking Type
	 ***********************************************************/
	
	public boolean isCloudDriveType() {
		// Compares the distinct type strings, so this acts as an identity check. WebFolderChooser
		// counts as cloud here as well as being a folder chooser, which makes setLastAccessStorage
		// expect an account for it.
		return mType.equals(GoogleDrive.toString()) || mType.equals(DropBox.toString())
				|| mType.equals(Box.toString()) || mType.equals(ucloud.toString())
				|| mType.equals(WebDAV.toString()) || mType.equals(OneDrive.toString())
				|| mType.equals(SugarSync.toString()) || mType.equals(Frontia.toString())
				|| mType.equals(Vdisk.toString()) || mType.equals(AmazonCloud.toString())
				|| mType.equals(WebFolderChooser.toString());
	}
	
	public boolean isFolderChooserType() {
		return mType.equals(LinkFolderChooser.toString()) || mType.equals(SdcardFolderChooser.toString())
				|| mType.equals(WebFolderChooser.toString())
				|| mType.equals(ExtSdcardFolderChooser.toString())
				|| mType.equals(USBFolderChooser.toString());
	}

	public boolean isLocalStorageType(){
		return mType.equals(SDCard.mType) || mType.equals(ExtSdcard.mType)
				|| mType.equals(USB.mType);
	}

	/**
	 * ExtSdcard and USB are also local storage types; SDCard is local but not external.
	 */
	public boolean isExtStorageType() {
		return mType.equals(ExtSdcard.mType) || mType.equals(USB.mType);
	}
	
	/**
	 * Search is grouped with the drive views here, although it has no sort options.
	 */
	public boolean isPoDriveType() {
		return mType.equals(Home.mType) || mType.equals(Recent.mType)
				|| mType.equals(CoworkShare.mType) || mType.equals(FileBrowser.mType)
				|| mType.equals(NewShare.mType) || mType.equals(Favorite.mType)
				|| mType.equals(Search.mType);
	}
	
	/***********************************************************
	 * 	Last Access Storage Manage
	 ***********************************************************/
	
	public static EStorageType getLastAccessStorage() {
		String lastStorageString = "";
		String [] seperatedString = null;
		EStorageType lastStorage = null;
		
		// 이전 접근 스토리지 타입 읽기..
		Context context = CommonContext.getApplicationContext();

		if(context != null)
			lastStorageString = PreferencesUtil.getAppPreferencesString(context, PREFERENCE_NAME, KEY_LAST_ACCESS_STORAGE);
		
		// A missing or empty stored string, or no context, yields Home.
		if(TextUtils.isEmpty(lastStorageString)) return EStorageType.Home;
		
		// Stored as "type" or, for cloud drives, "type><accountType><accountId"
		seperatedString = lastStorageString.split("><");
		
		// Returns null when the first part names no constant, since lastStorage stays null through
		// this loop.
		for(EStorageType storageType : EStorageType.values()) {
			if(seperatedString[0].equals(storageType.toString())) {
				lastStorage = storageType;
				break;
			}
		}

		// A cloud entry must split into exactly three parts. For example, "OneDrive><1><abc" gives
		// account type 1 and id abc. An id containing "><" yields more parts and falls back to
		// Home. A non-numeric second part makes Integer.valueOf throw NumberFormatException.
		if(lastStorage != null && lastStorage.isCloudDriveType()) {
			if(seperatedString.length != 3)
				return EStorageType.Home;
			
			Account cloudAccount = new Account(Integer.valueOf(seperatedString[1]), seperatedString[2], null);
			// Attaches the restored account to the shared constant, replacing any account set
			// earlier.
			lastStorage.setCloudAccount(cloudAccount);
		}
		
		return lastStorage;
	}
	
	/**
	 * A null storage throws NullPointerException at the first call.
	 */
	public static void setLastAccessStorage(EStorageType storage) {
		String storageString = "";
		
		// A cloud type with no account writes null as the value rather than a bare type string,
		// which getLastAccessStorage would reject for a cloud type anyway, since it requires three
		// parts.
		if(storage.isCloudDriveType()) {
			Account account = storage.getCloudAccount();
			if(account == null)
				storageString = null;
			else
				storageString = storage.toString() + "><" + account.getType() + "><" + account.getId();
		} else {
			storageString = storage.toString();
		}
		
		// 최종 접근 스토리지 타입 기록..
		Context context = CommonContext.getApplicationContext();
		
		if(context != null)
			PreferencesUtil.setAppPreferencesString(context, PREFERENCE_NAME, KEY_LAST_ACCESS_STORAGE, storageString);
	}
}
