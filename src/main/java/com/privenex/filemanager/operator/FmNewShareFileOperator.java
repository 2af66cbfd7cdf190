/*
 * Lists the files shared with the current user, builds their list items, and opens or downloads
 * them on selection. A list is built from either a time-ordered share list or a per-group share
 * list, both held by the share API. Opening or downloading first stores a clone of the item in
 * m_oShareInfoForDownloadFileItem and asks the server for share properties. The reply reaches
 * onResult as request 7, which routes it to download handling while that field is set, or to the
 * share property listener otherwise. A started download is tracked in m_oDownloadFileItem until
 * onDownload reports it with events 256 and 2228224.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.util.Log;

import com.privenex.CommonContext;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.PoCacheFileInfo;
import com.privenex.filemanager.driveapi.poforamt.PoFormatExecutor;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkFileCacheUtil;
import com.privenex.filemanager.webstorage.thread.PropertyThread;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingGroupData;
import com.privenex.httpmodule.requestdata.messaging.PoShareData;
import com.privenex.httpmodule.resultdata.IPoResultData;
import com.privenex.httpmodule.resultdata.shares.PoResultSharesInfoData;
import com.privenex.office.link.R;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.service.search.db.PoLinkSearchManager;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class FmNewShareFileOperator extends FmPOCloudFileOperator implements PropertyThread.OnPropertyDataListener
{
	private static final int		SORT_BY_TIME							= 0;
	private static final int		SORT_BY_GROUP							= 1;

	/**
	 * Read by makeShareFileList to choose the time list or the group list, and pushed to the API
	 * in refresh; sort only stores it, so a new order shows on the next refresh or list build.
	 */
	private int						m_nOrder								= SORT_BY_GROUP;
																			
	/**
	 * Created once in the constructor and reused; creatFileOperatorAPI hands back this instance
	 * when it is already set.
	 */
	private FmNewShareFileOperatorAPI	m_oCoworkFileAPI						= null;

	/**
	 * Pending item for a share property request; while non-null, the next property reply opens or
	 * downloads this item instead of reaching the property listener.
	 */
	private FmFileItem				m_oShareInfoForDownloadFileItem			= null;
	/**
	 * Item whose download is in progress; onDownload does nothing while this is null.
	 */
	private FmFileItem				m_oDownloadFileItem						= null;

	public FmNewShareFileOperator(Context context)
	{
		super(context);

		mFileListData = new FmFileListData();
		mFileListData.mOperationMode = FmOperationMode.NewShare;

		// m_oCoworkFileAPI is still null here, so the factory path runs, registers this operator
		// as listener and creates mPoFormatExecutor.
		m_oCoworkFileAPI = creatFileOperatorAPI(this);
	}

	public FmNewShareFileOperatorAPI creatFileOperatorAPI(FmOperationAPIFactory.IOperationEventListener listener)
	{
		// On an existing API the listener is not added again and the format executor is not
		// recreated.
		if (m_oCoworkFileAPI != null)
			return m_oCoworkFileAPI;

		FmNewShareFileOperatorAPI oAPI = (FmNewShareFileOperatorAPI)FmOperationAPIFactory.getOperationAPI(m_oContext, FmOperationApiType.Share);
		oAPI.addEventListener(listener);

		mPoFormatExecutor = new PoFormatExecutor(m_oContext);
		mPoFormatExecutor.setPoFormatEventListner(this);

		// Seeds the new API with the current order so the first refresh uses it.
		oAPI.setOrderType(m_nOrder);

		return oAPI;
	}

	@Override
	public void release()
	{
		super.release();
	}

	@Override
	protected FmStorageType getStorageFileType()
	{
		return FmStorageType.NEW_SHARE;
	}

	@Override
	public int makeFileList(String strPath)
	{
		return makeShareFileList();
	}

	@Override
	public int updateFileList()
	{
		updateList();
		return 0;
	}

	@Override
	public int refresh()
	{
		m_oCoworkFileAPI.setOrderType(m_nOrder);
		m_oCoworkFileAPI.refresh();
		// Returns 3 because the list arrives later through onInitState or onResult;
		// makeShareFileList also returns 3 until the list is loaded.
		return 3;
	}

	@Override
	public boolean cancelAction()
	{
		m_oCoworkFileAPI.cancel();
		FmFileOperatorStatus.clearAsyncOperation();

		// Resetting the validated flag makes the next selection of this item ask the server again
		// instead of opening the cache directly.
		if (m_oShareInfoForDownloadFileItem != null)
			m_oShareInfoForDownloadFileItem.isValidatedShareFile = false;

		m_oShareInfoForDownloadFileItem = null;
		m_oDownloadFileItem = null;
		return true;
	}

	@Override
	public int onSelect(FmFileItem item)
	{
		// Unsupported types return 8 before any cache, network or database check.
		if (FmFileUtil.isSupportFileType(item.m_nExtType) == false)
			return 8;

		if (item.isMyFile == true)
			return onSelectMyFile(item);

		return onSelectSharedFile(item);
	}

	private int onSelectMyFile(FmFileItem item)
	{
		// Prefers the drive database record of the file and falls back to the list item when none
		// exists.
		FmFileItem fileItem = PoLinkDBManager.getInstance(m_oContext).getPoDriveFile(item.m_strFileId);

		if (fileItem == null)
			fileItem = item;

		// Copies the list item's validated flag, since the decision below reads it from the
		// database record.
		fileItem.isValidatedShareFile = item.isValidatedShareFile;

		fileItem.getAbsolutePath();
		item.setName(fileItem.getFullFileName());


		PoCacheFileInfo oCacheInfo = PoLinkFileCacheUtil.getCacheFileInfo(item);

		// Offline or already validated: open straight from cache, or return 12 when nothing is
		// cached. Online and not validated: if cached, request share properties and return 18;
		// otherwise return 20 without a request. Example: online, unvalidated, cached gives 18,
		// and the reply continues in onShareProertyForDownload.
		if (DeviceUtil.isNetworkEnable(m_oContext) == false || fileItem.isValidatedShareFile == true) {
			item.setName(item.getFullFileName(), FmFileUtil.getExtString(item.getFileExtType()));

			if (oCacheInfo.isFileCached()) {
				if (item.isPOFormatFileType()) {
					return executePoFormatShortCutFile(item, PoLinkFileCacheUtil.getCacheFilePath(item));
				} else {
					return executeFile(item, oCacheInfo.getAbsoluteCachePath());
				}
			} else {
				return 12;
			}
		} else {
			if (oCacheInfo.isFileCached() == true) {
				// The clone is what onShareProertyForDownload later marks validated and gives the
				// server's size.
				m_oShareInfoForDownloadFileItem = item.clone();

				getShareProperty(item);
				return 18;
			} else {
				return 20;
			}
		}
	}

	private int onSelectSharedFile(FmFileItem item)
	{
		item.getAbsolutePath();

		// Same decision as for own files, but made on the item itself with no database lookup.
		if (DeviceUtil.isNetworkEnable(m_oContext) == false || item.isValidatedShareFile == true) {
			item.setName(item.getFullFileName(), FmFileUtil.getExtString(item.getFileExtType()));

			PoCacheFileInfo oCacheInfo = PoLinkFileCacheUtil.getCacheFileInfo(item);

			if (oCacheInfo.isFileCached()) {
				if (mOperationEventListener != null)
					sendOperationEvent(256, 0, null);

				FmFileOperatorStatus.clearAsyncOperation();

				if (item.isPOFormatFileType()) {
					return executePoFormatShortCutFile(item, PoLinkFileCacheUtil.getCacheFilePath(item));
				} else {
					int nReturnValue = executeFile(item, PoLinkFileCacheUtil.getCacheFilePath(item));

					// Only after a successful open (0) is the shared document set visible again on
					// the server.
					if (nReturnValue == 0)
						setSharedDocumentHide(item, false);

					return nReturnValue;
				}
			} else {
				return 12;
			}
		} else {
			if (PoLinkFileCacheUtil.getCacheFileInfo(item).isFileCached() == true) {
				m_oShareInfoForDownloadFileItem = item.clone();

				getShareProperty(item);
				return 18;
			} else {
				return 20;
			}
		}
	}

	@Override
	public int executePoFormatShortCutFile(FmFileItem item)
	{
		return executePoFormatShortCutFile(item, PoLinkFileCacheUtil.getCacheFilePath(item));
	}

	@Override
	public int download(ArrayList<FmFileItem> fileList, String strDstPath)
	{
		// Fails with 12 offline, 8 unless exactly one file is given, and -18 when the name from
		// FmFileUtil.getFileName is longer than 80 characters.
		if (DeviceUtil.isNetworkEnable(m_oContext) == false)
			return 12;

		if (fileList.size() != 1)
			return 8;

		FmFileItem file = fileList.get(0);

		if (FmFileUtil.getFileName(file.getFileName()).toString().length() > 80)
			return -18;

		FmFileOperatorStatus.setAsyncOperation(this, null, UiEnum.EUnitCommand.eUC_FileDownload, file, null);

		// Returns 13 now; the actual transfer starts only when the share property reply reaches
		// onShareProertyForDownload.
		m_oShareInfoForDownloadFileItem = file.clone();

		getShareProperty(file);
		return 13;
	}

	private int downloadMyFilebyThread(Context context, FmFileItem item, String strDstPath)
	{
		m_oContext = context;

		// A null item is reported as onResult status 2, request 12, result 0: result 0 maps to no
		// error event, so the call only clears the async state and list iterator.
		if (item == null) {
			onResult(FmOperationApiType.NewShare, 2, 12, 0);
			return 1;
		}

		FmFileOperatorStatus.setAsyncOperation(this, null, UiEnum.EUnitCommand.eUC_FileDownload, item, null);

		// Cache path is built from the file id, last revision and the given destination.
		String strFilePath = PoLinkFileCacheUtil.getCacheFilePath(item.m_strFileId, item.lastRevision, strDstPath);
		m_oDownloadFileItem = item;

		// Returns 1 when the drive sync download cannot be started, 13 when it is running.
		if (mDriveSyncApi.download(item, strFilePath) == false) {
			return 1;
		}

		return 13;
	}

	private int downloadSharedFilebyThread(Context context, FmFileItem item, String strDstPath)
	{
		m_oContext = context;

		if (item == null) {
			onResult(FmOperationApiType.NewShare, 2, 12, 0);
			return 1;
		}

		FmFileOperatorStatus.setAsyncOperation(this, null, UiEnum.EUnitCommand.eUC_FileDownload, item, null);

		// For shared files the cache path comes from the item alone, not from strDstPath.
		String strDstFilePath = PoLinkFileCacheUtil.getCacheFilePath(item);
		m_oDownloadFileItem = item;

		if (m_oCoworkFileAPI.downloadShareFile(item, strDstFilePath) == false) {
			return 1;
		}

		return 13;
	}

	@Override
	public int executePoFormatSeedFile(FmFileItem file)
	{
		// Opens the seed file of the format executor with the given item; returns 1 whatever
		// executeFile reports.
		String strFilePath = mPoFormatExecutor.getSeedFilePath();

		executeFile(file, strFilePath);

		return 1;
	}

	private int makeShareFileList()
	{
		// Returns 3 until the share list is loaded; callers treat 0 as a built list.
		if (m_oCoworkFileAPI.isShareListLoaded() == false)
			return 3;

		// Time order gives one flat list; group order appends each group's items in group order
		// and skips groups with no shares.
		if (m_nOrder == SORT_BY_TIME) {
			ArrayList<PoShareData> poShareList = m_oCoworkFileAPI.getTimeShareList();

			if (poShareList == null || poShareList.size() == 0) {
				// Clearing on an empty reply keeps stale items from a previous build off the
				// screen.
				mFileListData.m_oFileAdapter.getFileList().clear();
				return 0;
			}

			ArrayList<FmFileItem> itemlist = makeShareFileList(poShareList, null);

			mFileListData.m_oFileAdapter.getFileList().clear();
			mFileListData.m_oFileAdapter.getFileList().addAll(itemlist);

			return 0;
		}

		// Cleared first because the group loop below only appends.
		mFileListData.m_oFileAdapter.getFileList().clear();
		ArrayList<PoMessagingGroupData> poGroupList = m_oCoworkFileAPI.getGroupShareList();
		if (poGroupList == null || poGroupList.size() == 0) {
			return 0;
		}

		for (PoMessagingGroupData poGroup : poGroupList) {
			ArrayList<PoShareData> poShareList = poGroup.shareList;
			if (poShareList == null || poShareList.size() == 0) {
				continue;
			}

			ArrayList<FmFileItem> itemlist = makeShareFileList(poShareList, poGroup);

			mFileListData.m_oFileAdapter.getFileList().addAll(itemlist);
		}

		return 0;
	}

	private ArrayList<FmFileItem> makeShareFileList(ArrayList<PoShareData> shareList, PoMessagingGroupData groupData)
	{

		// Returns null on empty input; both callers check for emptiness first, so addAll never
		// receives null.
		if (shareList == null || shareList.size() == 0) {
			return null;
		}

		PoShareData shareData = null;
		FmFileItem item = null;

		// The current user id marks which shares are the user's own files.
		String myUserId = PoLinkUserInfo.getInstance().getUserData().userId;
		ArrayList<FmFileItem> itemlist = new ArrayList<FmFileItem>();

		for (int i = 0; i < shareList.size(); i++) {
			shareData = shareList.get(i);

			item = null;
			PoLinkDBManager oDBManager = PoLinkDBManager.getInstance(m_oContext);
			FmFileItem oDBFileItem = null;

			// files owned by the current user are taken from the drive database
			if (shareData.owner != null && shareData.owner.id.equals(myUserId)) {
				oDBFileItem = oDBManager.getPoDriveFile(shareData.fileData.fileId);
			}

			// A database record is reused with its own name, size and revision; only storage type
			// and share flags are overwritten. Otherwise the item is built from the share
			// metadata.
			if (oDBFileItem != null) {
				item = oDBFileItem;

				item.mStorageType = getStorageFileType();
				item.shared = true;
				item.isMyFile = true;

			} else {
				item = new FmFileItem();
				item.m_bIsFolder = false;
				item.shared = true;
				item.isMyFile = false;
				item.mStorageType = getStorageFileType();
				item.m_strFileId = shareData.fileData.fileId;
				item.m_strName = FmFileUtil.getFilenameWithoutExt(shareData.fileData.fileName);
				item.m_strExt = FmFileUtil.getFileExtString(shareData.fileData.fileName);
				item.m_nSize = shareData.fileData.fileSize;
				item.lastRevision = shareData.fileData.lastRevision;
				// Server time is in seconds; multiplying by 1000L gives milliseconds, e.g.
				// 1700000000 becomes 1700000000000 without int overflow.
				item.m_nUpdateTime = shareData.fileData.lastModifiedTime * 1000L;
				item.m_strAccountId = shareData.owner != null ? shareData.owner.id : null;
			}

			// Set in both branches because the isShownFileType filter below and onSelect read
			// m_nExtType.
			item.setExtType(item.m_strExt);
			item.shareId = shareData.shareId;
			item.ownerName = shareData.owner != null ? shareData.owner.attendeeName : null;
			item.shareCreateItem = shareData.shareTime * 1000L;
			// Cache state is sampled when the list is built, so isDownload can go stale until the
			// next build.
			item.isDownload = PoLinkFileCacheUtil.getCacheFileInfo(item).isFileCached();

			// Filtered-out types are left out of both the list and the search index.
			if (FmFileUtil.isShownFileType(item.m_nExtType) == true) {
				itemlist.add(item);
			}
		}

		// Runs once per call, so group order indexes each group's items separately.
		PoLinkSearchManager.getInstance().insertSearchSharedItem(itemlist);

		return itemlist;
	}

	@Override
	protected void updateList()
	{
		mFileListData.m_oFileAdapter.clearList();
		int nStatus = makeShareFileList();

		// A built list (0) is reported as event 256; status 3 (not loaded) is sent unchanged.
		if (nStatus == 0)
			nStatus = 256;

		sendOperationEvent(nStatus, 0, null);
	}

	public String makeShareGroupNameFromAttendeeList(ArrayList<PoMessagingAttendeeData> attendeeList)
	{
		// Null or empty lists give "". One attendee gives a resource string; two give the other
		// attendee's name, or email when the name is empty; more join the others with ", ".
		// Example: [B, C, me] builds "B, C, " which is trimmed to "B, C". The result is cut to 50
		// characters.
		if (attendeeList == null)
			return "";

		String groupName = "";
		String myUserId = PoLinkUserInfo.getInstance().getUserData().userId;

		int nAttendeeCount = attendeeList.size();

		if (nAttendeeCount == 1) {
			groupName = CommonContext.getApplicationContext().getString(R.string.group_attendee_empty_group_name);
		} else if (nAttendeeCount == 2) {
			PoMessagingAttendeeData attendee = null;
			String itemName = "";

			for (int i = 0; i < nAttendeeCount; i++) {
				attendee = attendeeList.get(i);
				if (!attendee.id.equals(myUserId)) {
					if (attendee.attendeeName != null && attendee.attendeeName.length() > 0) {
						itemName = attendee.attendeeName;
					} else {
						itemName = attendee.email;
					}
					groupName = itemName;
				}
			}
		} else {
			PoMessagingAttendeeData attendee = null;
			String itemName = "";

			for (int i = 0; i < nAttendeeCount; i++) {
				attendee = attendeeList.get(i);
				if (!attendee.id.equals(myUserId)) {
					if (attendee.attendeeName != null && attendee.attendeeName.length() > 0) {
						itemName = attendee.attendeeName;
					} else {
						itemName = attendee.email;
					}
					groupName += itemName;
					if (i < (nAttendeeCount - 1))
						groupName += ", ";
				}
			}
		}

		if (groupName.endsWith(", ")) {
			groupName = groupName.substring(0, groupName.length() - 2);
		}

		if (groupName.length() > 50) {
			groupName = groupName.substring(0, 50);
		}

		return groupName;
	}

	/**
	 * The pending item alone decides how onResult routes a property reply.
	 */
	private boolean isSharePropertyForDownload()
	{
		if (m_oShareInfoForDownloadFileItem != null)
			return true;

		return false;
	}

	@Override
	public int setShareInfoUpdate(FmFileItem item, boolean bEnable)
	{
		// Only shared files owned by the user can change share settings; others return 1.
		if (item == null || item.shared == false || !item.isMyFile)
			return 1;

		m_oCoworkFileAPI.setSharePropertyUpdate(item, bEnable);

		return 0;
	}

	@Override
	public void onInitState(FmOperationApiType eOperationMode)
	{
		FmFileOperatorStatus.clearAsyncOperation();
		FmFileOperatorStatus.DestroyListIterator();
		// Async state and iterator are cleared before the rebuild so the new list starts fresh.
		updateList();

		return;
	}

	@Override
	public int getShareProperty(FmFileItem item)
	{
		// Null returns 1; otherwise 3, and the reply arrives in onResult as request 7.
		if (item == null)
			return 1;

		m_oCoworkFileAPI.getShareProperty(item);
		return 3;
	}

	@Override
	public int onSelectFolder(String strFolderPath)
	{
		return super.onSelectFolder(strFolderPath);
	}

	@Override
	public void onResult(FmOperationApiType eOperationMode, int nStatus, int nRequest, int nResult)
	{
		// Results for other operation modes are ignored.
		if (eOperationMode != FmOperationApiType.NewShare)
			return;

		// failed request: map the result to an error code for the listener
		if (nStatus == 2) {
			int err = -1;

			// Mapping: 1280 to -26, 1281 to -27, 768 to -25, 1024 to 12, each sent as event
			// 2097171 with the code; 203 sends 5633 instead, and other results send no error
			// event.
			switch (nResult) {
				case 1280:
					err = -26;
					break;
				case 1281:
					err = -27;
					break;
				case 768:
					err = -25;
					break;
				case 1024:
					err = 12;
					break;
				case 203:
					sendOperationEvent(5633, 0, null);
					break;
			}

			if (err != -1) {
				if (mOperationEventListener != null)
					sendOperationEvent(2097171, err, null);
			}

			FmFileOperatorStatus.clearAsyncOperation();
			FmFileOperatorStatus.DestroyListIterator();
		}

		// A failed status 2 also reaches this block after the clean-up above.
		if (nRequest == 7) {
			if (nStatus == 1) {
				PoResultSharesInfoData linkSharePropertyData = m_oCoworkFileAPI.getSharesFileInfo();

				// Server codes 500 and 200 are handled first and stop the request. The pending
				// download item is cleared in this case.
				if (linkSharePropertyData.resultCode == 500) {
					m_oShareInfoForDownloadFileItem = null;
					FmFileOperatorStatus.clearAsyncOperation();
					if (mOperationEventListener != null)
						sendOperationEvent(17, 0, null);

					return;
				}

				if (linkSharePropertyData.resultCode == 200) {
					m_oShareInfoForDownloadFileItem = null;
					FmFileOperatorStatus.clearAsyncOperation();
					if (mOperationEventListener != null)
						sendOperationEvent(10, 0, null);
					return;
				}

				// A pending item means the reply came from select or download; otherwise it
				// answers a plain property request.
				if (isSharePropertyForDownload()) {
					onShareProertyForDownload(linkSharePropertyData);
				} else {
					onShareProperty(linkSharePropertyData);
				}
			} else if (nStatus == 2) {
				// On failure the pending item is dropped and the listener gets the raw result with
				// no property data.
				m_oShareInfoForDownloadFileItem = null;
				if (m_oSharePropertyListener == null)
					return;

				m_oSharePropertyListener.onSharePropertyUpdated(nResult, null);
			}
		}
	}

	private void onShareProertyForDownload(PoResultSharesInfoData linkSharePropertyData)
	{
		if (m_oShareInfoForDownloadFileItem == null)
			return;

		// Marking the clone validated lets the later open skip the server check.
		m_oShareInfoForDownloadFileItem.isValidatedShareFile = true;
		m_oShareInfoForDownloadFileItem.m_nSize = linkSharePropertyData.shareData.fileData.fileSize;

		// Own files: a cached copy is opened at once through events 256 and 2228224 with the
		// database item; otherwise a drive sync download is started.
		if (m_oShareInfoForDownloadFileItem.isMyFile) {

			PoLinkDBManager oDBManager = PoLinkDBManager.getInstance(m_oContext);
			FmFileItem oDbFileItem = oDBManager.getPoDriveFile(m_oShareInfoForDownloadFileItem.m_strFileId);

			if (oDbFileItem == null)
				oDbFileItem = m_oShareInfoForDownloadFileItem;

			String filePath = oDbFileItem.getAbsolutePath();
			PoCacheFileInfo oInfo = PoLinkFileCacheUtil.getCacheFileInfo(oDbFileItem);

			if (oInfo.isFileCached() == true) {
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
				oDbFileItem.isValidatedShareFile = true;

				sendOperationEvent(256, 0, null);
				sendOperationEvent(2228224, 0, oDbFileItem);
			} else {
				downloadMyFilebyThread(m_oContext, m_oShareInfoForDownloadFileItem, filePath);
			}
		} else {

			int serverLastRevision = linkSharePropertyData.shareData.fileData.lastRevision;
			String filePath = m_oShareInfoForDownloadFileItem.getAbsolutePath();
			PoCacheFileInfo oInfo = PoLinkFileCacheUtil.getCacheFileInfo(m_oShareInfoForDownloadFileItem);

			// Shared files reuse the cache only when its revision equals the server's; e.g. a
			// cached revision of 3 against a server revision of 4 starts a new download.
			if (oInfo.isFileCached() == true && m_oShareInfoForDownloadFileItem.lastRevision == serverLastRevision) {
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
				sendOperationEvent(256, 0, null);
				sendOperationEvent(2228224, 0, m_oShareInfoForDownloadFileItem);
			} else {
				downloadSharedFilebyThread(m_oContext, m_oShareInfoForDownloadFileItem, filePath);
			}
		}

		// Cleared on every path so the next property reply goes to the listener.
		m_oShareInfoForDownloadFileItem = null;
	}

	private void onShareProperty(PoResultSharesInfoData linkShareProperty)
	{
		// Replies with a non-zero result code reach no listener.
		if (linkShareProperty.resultCode != 0)
			return;

		if (m_oSharePropertyListener == null)
			return;

		ShareProperty property = new ShareProperty();
		property.operatorAdapterMode = getOperationMode();
		property.linkShareProperty = linkShareProperty;
		m_oSharePropertyListener.onSharePropertyUpdated(0, property);
	}

	@Override
	public void onDownload(FmOperationApiType eOperationMode, String strPath, IPoResultData poResultData)
	{
		if (m_oDownloadFileItem == null) {
			return;
		}

		FmFileOperatorStatus.clearAsyncOperation();
		FmFileOperatorStatus.DestroyListIterator();

		if (poResultData != null) {
			Log.i("DEV", "FmNewShareFileOperator, onDownload() , resultCode : " + poResultData.resultCode);
			// Server results 500 and 200 map to events 17 and 10, as for property replies in
			// onResult.
			if (poResultData.resultCode == 500) {
				sendOperationEvent(17, 0, null);
				return;
			} else if (poResultData.resultCode == 200) {
				sendOperationEvent(10, 0, null);
				return;
			}
		}

		// A null path ends the download with no events.
		if (strPath == null)
			return;

		sendOperationEvent(256, 0, null);
		sendOperationEvent(2228224, 0, m_oDownloadFileItem);

		// Cleared only after a successful report.
		m_oDownloadFileItem = null;
	}

	@Override
	public int sort(int nSortBy, boolean bAsc)
	{
		// Only stores the order; it takes effect on the next refresh or list build.
		m_nOrder = nSortBy;

		return 0;
	}

	public void setSharedDocumentHide(FmFileItem item, boolean bHide)
	{
		// Only files shared by others are hidden or shown through the share API.
		if (item.isMyFile == false) {
			ArrayList<String> shareIdList = new ArrayList<String>();
			shareIdList.add(item.m_strFileId);

			m_oCoworkFileAPI.setSharedDocumentHide(item, bHide);
		}
	}

	@Override
	public FmFileItem getFileItemWithFileId(String fileId)
	{
		FmFileItem item = m_oCoworkFileAPI.getFileItemWithFileId(fileId);
		return item;
	}

	@Override
	public void setData(int type, int nCode, long lParam)
	{
	}

}
