package com.privenex.filemanager.driveapi.utils;

import android.content.Context;

import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.sync.manager.PoChunkData;
import com.privenex.filemanager.driveapi.sync.manager.PoLinkReservedSyncItem;
import com.privenex.filemanager.polink.fileversion.PoFileHistoryData;
import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.httpmodule.requestdata.drive.PoDriveSyncEvent;
import com.privenex.httpmodule.requestdata.drive.PoRequestDrivePartialUploadData;
import com.privenex.httpmodule.requestdata.drive.PoRequestFinalizePartialUploadData;
import com.privenex.httpmodule.requestdata.messaging.PoMessagingAttendeeData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileHistoryData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultFileListData;
import com.privenex.httpmodule.resultdata.drive.PoDriveResultSyncData;
import com.privenex.httpmodule.resultdata.task.PoResultTaskListData;
import com.privenex.office.link.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PoLinkConvertUtils {
	
	/**
	 * 포링크 파일 탐색 경로 변환 작업
	 * @brief 팀 폴더 경로는 오리지널 경로로, 드라이브 경로는 표시용 이름으로 변환
	 * @return String 변환된 경로 (마지막 경로 구분자 제거)
	 */
	public static String convertToPoLinkPath(Context context, String extPath)
	{	
		extPath = FmFileUtil.addPathDelemeter(extPath);
		
		String filepath = extPath;
		if( extPath.contains("PATH://team/") )
		{
			// The converted path is checked again below, so a team folder whose original lives
			// under the drive prefix also gets the drive display name.
			extPath = convertTeamFolderPathToOrignalPath(context, extPath);
			filepath = extPath;
		}
		
		if( extPath.contains("PATH://drive/") )
		{
			String strSolution = context.getString(R.string.polarisdrive);
			PoLinkUserInfo userInfo = PoLinkUserInfo.getInstance();
			// Orange users see a different label for the same drive root.
			if(userInfo.isOrangeUser()) {
				strSolution = context.getString(R.string.myDocument);
			}

			filepath = extPath.replace("PATH://drive/", strSolution + "/");
		}

		filepath = FmFileUtil.getRidOfLastPathSeperator(filepath);
		return filepath;
	}
	
	/**
	 * 팀 폴더 경로를 오리지널로 변환 작업
	 * @brief 팀 폴더 경로를 DB에 저장된 오리지널 폴더 경로로 변환
	 * @return String 변환된 경로 (DB에 없으면 입력 경로 그대로)
	 */
	public static String convertTeamFolderPathToOrignalPath(Context context, String extPath) {
		
		if( !extPath.contains("PATH://team/") ) {			// 팀 폴더 경로가 아니면 리턴
			return extPath;
		}
		
		PoLinkDBManager dbMgr = PoLinkDBManager.getInstance(context);
		
		// 1. 팀 폴더 Parent, Child 아이디 구하기
		String [] teamFolderIdentity = extPath.replace("PATH://team/", "").split("/");
		if( teamFolderIdentity.length < 2 ) {		// Child 폴더가 없으면 변환하지 않고 리턴
			return extPath;
		}
        
        // 2. 팀 폴더 Child 오리지널 아이디 구하기
        FmFileItem poDriveFileList = dbMgr.getPoDriveFile("PATH://team/" + teamFolderIdentity[0], teamFolderIdentity[1]);
        
        if(poDriveFileList == null) {		// DB에 팀 폴더가 없으면 변환하지 않고 리턴
        	return extPath;
        }
        String childFolderOriginalIdentity = poDriveFileList.originalId;
        
        // 3. 팀 폴더 경로
        String teamFolderPath = "PATH://team/" + teamFolderIdentity[0] + "/" + teamFolderIdentity[1];
        teamFolderPath = FmFileUtil.addPathDelemeter(teamFolderPath);
        
        // 4. 팀 폴더 경로를 오리지널로 변환
        FmFileItem entry = dbMgr.getPoDriveFile( childFolderOriginalIdentity);
        // If the original folder is not in the DB, the path is returned unconverted.
        if(entry != null)
        {
        	extPath = entry.getAbsolutePath() + "/" + extPath.replace(teamFolderPath, "");
        }
        
        return extPath;
	}
	
	/**
	 * PO LINK 전용 파일 확장자 제거 (.word, .sheet, .slide, .note, .spx, .vmemo)
	 */
	public static String removePoFormatExtension( String strFileName )
	{
		// Only the last extension is checked. "memo.note" becomes "memo", but "memo.note.txt" is
		// unchanged.
		int index = strFileName.lastIndexOf('.');
		if( index == -1 ) {
			return strFileName;
		}
		
		String strExt = strFileName.substring( index + 1 );
		
		if( strExt.equals("word") ||
			strExt.equals("sheet") ||
			strExt.equals("slide") ||
			strExt.equals("note")  ||
			strExt.equals("spx")   ||
			strExt.equals("vmemo")   )
		{
			return strFileName.substring( 0, index );
		}
		else {
			return strFileName;
		}
	}
	
	/**
	 * Only word, sheet, slide and note are mapped to an original extension. spx and vmemo names
	 * pass through unchanged, unlike removePoFormatExtension.
	 */
	public static String convertPoFormatToOriginFormat(String strFileName)
	{
		int index = strFileName.lastIndexOf('.');
		if( index == -1 ) {
			return strFileName;
		}
		
		String strExt = strFileName.substring( index + 1 );
		
		if( strExt.equals("word") ||
			strExt.equals("sheet") ||
			strExt.equals("slide") ||
			strExt.equals("note") )
		{
			// The original extension comes from PO_FORMAT_ORIGINAL_EXT_MAP, keyed by the PO
			// extension without the dot.
			return strFileName.substring( 0, index ) + "." + FmFileDefine.PO_FORMAT_ORIGINAL_EXT_MAP.get(strExt);
		}
		else {
			return strFileName;
		}
	}
	
	public static PoMessagingAttendeeData convertTaskUserDatatoMessageAttendeeData( PoResultTaskListData.TaskListDataUser data )
	{
		PoMessagingAttendeeData messageAttendeeData = new PoMessagingAttendeeData();
		messageAttendeeData.id = data.userId;
		messageAttendeeData.email = data.email;
		messageAttendeeData.attendeeName = data.name;
		
		return messageAttendeeData;
	}
	
	
	/**
	 * 서버에서 파일 목록 정보를 가져왔을 때 사용하는 변환 메소드
	 */
	public static FmFileItem convertFileDataObjectToFmFileItem( PoDriveResultFileListData.FileDataObject fileObject )
	{
		FmFileItem fmFileitem = new FmFileItem();

		fmFileitem.m_strFileId = fileObject.fileId;
		fmFileitem.m_bIsFolder = fileObject.fileType == PoHttpEnum.FileType.DIR ? true : false;
		
		// Folder names keep any dots, while file names are split into name and extension.
		if( fmFileitem.m_bIsFolder == true ) {
			fmFileitem.m_strName = fileObject.fileName;
		} else {
			fmFileitem.m_strName = FmFileUtil.getFilenameWithoutExt(fileObject.fileName);
		}
		
		if( fmFileitem.m_bIsFolder == false ) {
			fmFileitem.m_strExt = FmFileUtil.getFileExtString(fileObject.fileName);
		} else {
			fmFileitem.m_strExt = "";
		}
		
		fmFileitem.lastRevision = fileObject.lastRevision;
		// Server times are in seconds and FmFileItem holds milliseconds. For example, 1700000000
		// becomes 1700000000000.
		fmFileitem.m_nUpdateTime = fileObject.lastModified * 1000L;
		fmFileitem.m_strParentFileId = fileObject.parentId;
		fmFileitem.m_nSize = fileObject.size;
		fmFileitem.lastAccessTime = fileObject.lastAccessTime * 1000L;
		fmFileitem.pinUp = fileObject.pinUp;
		fmFileitem.hide = fileObject.hide;
		fmFileitem.m_strPath = fileObject.path;
		fmFileitem.weblinkCreated = fileObject.weblinkCreated;
		fmFileitem.shared = fileObject.shared;
		fmFileitem.ownerName = fileObject.ownerName;
		fmFileitem.isMyFile = fileObject.isMyFile;

		fmFileitem.deletedTime = fileObject.deletedTime;
		fmFileitem.lastModifiedRevision = fileObject.lastModifiedRevision;
		fmFileitem.taskId = fileObject.taskId;
		fmFileitem.starredTime = fileObject.starredTime * 1000L;
		// The text "null" is treated as absent, and referenceId then keeps FmFileItem's default.
		if(fileObject.referenceId != null && !fileObject.referenceId.equals("null"))
			fmFileitem.referenceId = fileObject.referenceId;
		fmFileitem.lastFileRevision = fileObject.lastFileRevision;
		fmFileitem.md5 = fileObject.md5;
		return fmFileitem;
		
	}
	
	/** 
	 * 서버 sync 결과의 EventHandleResultResponse를 File item 으로 변환하는 메소드
	 */
	public static FmFileItem convertSyncDataObjectToFmFileItem( PoDriveResultSyncData.EventHandleResultResponse fileObject )
	{
		FmFileItem fmFileitem = new FmFileItem();
		
		
		// 1. fileid 설정
		if( fileObject.copiedFileId != null &&
				fileObject.copiedFileId.length() > 0 && 
				!fileObject.copiedFileId.equals("null")  )
		{
			// copiedFileId 값이 있으면 복사된 파일의 아이디를 fileid로 사용한다.
			fmFileitem.m_strFileId = 	fileObject.copiedFileId;
		}
		else
		{
			fmFileitem.m_strFileId = 	   fileObject.fileId; 					// fileobject의 fileid
		}
		
		
		// 2. name 설정
		fmFileitem.m_strName = FmFileUtil.getFilenameWithoutExt(fileObject.targetName);				// fileObject의  fileName 으로부터 이름만 추출
		
		// 3. 폴더여부 설정
		fmFileitem.m_bIsFolder = fileObject.fileType == PoHttpEnum.FileType.DIR ? true : false;	// fileObject의 filetype 으로부터 폴더여부 파악
		
		
		
		// 4. 확장자 설정
		if( fmFileitem.m_bIsFolder == false ) 
		{	
			fmFileitem.m_strExt = FmFileUtil.getFileExtString(fileObject.targetName);								// 파일일 경우 fileName 으로 부터 확장자 추출
			fmFileitem.m_strName = FmFileUtil.getFilenameWithoutExt(fileObject.targetName);		// 파일일 경우 name 은 확장자가 빠진부분만 추출해옴.
		}
		else
		{
			fmFileitem.m_strExt = ""; 	// 폴더일 경우 확장자는 없다
			fmFileitem.m_strName = fileObject.targetName; 			// 폴더일 경우 name 은 그대로 filename 을 사용한다.
		}
		
		// 5. revision 설정
		fmFileitem.lastRevision = fileObject.revision;
		
		// 6. Date 설정
		fmFileitem.m_nUpdateTime = fileObject.lastModified * 1000L;
		
		// 7. ParentId 설정
		fmFileitem.m_strParentFileId = fileObject.parentId;
		
		// 8. m_nSize 설정
		fmFileitem.m_nSize = fileObject.size;
		
		// 9. pinUp 설정
		fmFileitem.pinUp = false;
		
		// 10. hide 설정
		fmFileitem.hide  = false;
		
		// 11. weblinkCreated 설정
		fmFileitem.weblinkCreated = false;
		
		// 12. shared 설정
		fmFileitem.shared = false;
		
		// 13. deletedTime 설정
		fmFileitem.deletedTime = 0;
		
		// 14. lastModifiedRevision 설정
		fmFileitem.lastModifiedRevision = fileObject.revisionLastModified;
		
		// 15. taskId 설정
		fmFileitem.taskId = "";

		// 17. md5 설정
		fmFileitem.md5 = fileObject.md5;

		// Copied as-is here, without the "null" text filter used for file list results.
		fmFileitem.referenceId = fileObject.referenceId;

		// A copy is tracked under its own id, so its file revision starts at 1 instead of taking
		// the source's fileRevision.
		if( fileObject.copiedFileId != null &&
				fileObject.copiedFileId.length() > 0 &&
				!fileObject.copiedFileId.equals("null")  )
		{
			fmFileitem.lastFileRevision = 1;
		}
		else {

			fmFileitem.lastFileRevision = fileObject.fileRevision;
		}
		
		return fmFileitem;
	}
	
	
	
	//	 서버에서 받은 sync 이벤트를 File item 으로 변환하는 메소드
	public static FmFileItem convertPoDriveSyncEventToFmFileItem(PoDriveSyncEvent object)
	{	
		FmFileItem item = new FmFileItem();
		
		// 1. fileid 설정
		if( object.eventType == PoHttpEnum.FileEventType.FILECOPY ) {
			item.m_strFileId = object.copiedFileId;
		} else {
			item.m_strFileId = object.fileId;
		}
	
		
		// 2. 폴더여부 설정
		item.m_bIsFolder = (object.fileType == PoHttpEnum.FileType.DIR ? true : false);             // filetype 이 Directory라면 폴더이다
		
		// 3. 확장자 설정
		if( item.m_bIsFolder == false )  
		{
			item.m_strExt = FmFileUtil.getFileExtString(object.name);								// 폴더가 아니라면 filename 으로 부터 확장자를 추출한다
			item.m_strName = FmFileUtil.getFilenameWithoutExt(object.name);		// name는 확장자가 빠진부분만 추출해옴
		}
		else 
		{
			item.m_strExt = "";															// 폴더라면 확장자는 없다
			item.m_strName = object.name;									// name은 그대로 filename을 사용한다
		}
		
		// 4. revision 설정
		item.lastRevision  = object.revision;
		
		// 5. Date 설정
		item.m_nUpdateTime =  object.lastModified * 1000L;
		
		// 6. ParentID 설정
		if( object.eventType == PoHttpEnum.FileEventType.FILEMOVEDTO || 
		   object.eventType == PoHttpEnum.FileEventType.DIRMOVEDTO ) {
			item.m_strParentFileId = object.sourceId;								// move의 EventType 일 경우 sourceid로 부터 parent를 구해온다
		}
		else {
			item.m_strParentFileId = object.parentId;								// move가 아니면 이벤트의 parentid를 그대로 사용한다
		}
		
		// 7. m_nSize 설정
		item.m_nSize = object.size;
		
		// 8. pinUp 설정
		item.pinUp = object.pinup.equals(PoHttpEnum.Pinup.SET) ? true : false;
		
		// 9. hide 설정
		item.hide  = object.hide.equals(PoHttpEnum.Hide.SET) ? true : false;
		
		// 10. weblinkCreated 설정
		item.weblinkCreated = object.webLink.equals(PoHttpEnum.WebLink.SET) ? true : false;
		
		// 11. shared 설정
		item.shared = object.share.equals(PoHttpEnum.Share.SET) ? true : false;
		
		// 12. deletedTime 설정
		item.deletedTime = 0;
		
		// 13. lastModifiedRevision 설정
		item.lastModifiedRevision = object.revision;
		
		// 14. taskId 설정
		item.taskId = object.taskId;
		item.referenceId = object.referenceId;
		
		// 15. lastFileRevision 설정
		if( object.eventType == PoHttpEnum.FileEventType.FILECOPY )
			item.lastFileRevision = 1;				// COPY일경우 1로 설정
		else
			item.lastFileRevision = object.fileRevision;
		
		item.m_strPath = object.path;
		
		// 17. md5 설정
		item.md5 = object.md5;
		
		// 18. lastAccessTime 설정
		item.lastAccessTime = object.lastAccessTime * 1000L;
	
		return item;
	}
	
	
	public static PoRequestDrivePartialUploadData convertChunkDataToPartialUploadData(PoChunkData chunkData) {
		
		PoRequestDrivePartialUploadData data = new PoRequestDrivePartialUploadData();
		
		data.chunkFilePath = chunkData.chunkPath;
		data.fileId = chunkData.fileId;
		data.revision = chunkData.revision;
		data.uploadId = chunkData.uploadId;
		data.chunkIndex = chunkData.chunkIndex;
		
		return data;
	}
	
	/**
	 * chunkDatas must not be empty. fileId, revision and uploadId are read from the first chunk,
	 * so every chunk is expected to share them. Chunk infos are sent in list order.
	 */
	public static PoRequestFinalizePartialUploadData convertTOPoRequestFinalizePartialUploadData(PoLinkReservedSyncItem item, List<PoChunkData> chunkDatas) {
		PoRequestFinalizePartialUploadData data = new PoRequestFinalizePartialUploadData();
		
		data.fileId = chunkDatas.get(0).fileId;
		data.revision = chunkDatas.get(0).revision;
		data.needUpdatePush = item.oSyncEvent.needUpdatePush;
		data.inflowRoute = item.oSyncEvent.inflowRoute;
		data.uploadId = chunkDatas.get(0).uploadId;
		
		// Locale.US keeps the digits ASCII whatever the device locale is. The day is taken in the
		// device's default time zone.
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String dateTime = sdfNow.format(new Date(System.currentTimeMillis()));
		data.date = dateTime;
		
		// The MD5 covers the whole local file, not the individual chunks, and is sent Base64
		// encoded.
		data.md5 = PoEncoder.getBase64encode(PoEncoder.fileToMD5Byte(item.eventTargetFile.getAbsolutePath()));
		
		for(PoChunkData chunkData : chunkDatas) {
			PoRequestFinalizePartialUploadData.UploadChunkInfo chunkInfo = new PoRequestFinalizePartialUploadData.UploadChunkInfo();
			chunkInfo.chunkIndex = chunkData.chunkIndex;
			chunkInfo.eTag = chunkData.eTag;
			
			data.chunkInfos.add(chunkInfo);
		}
		
		return data;
	}
	
	public static PoFileHistoryData convertResultFileHistoryToPoFileHistoryData(PoDriveResultFileHistoryData object) {
		PoFileHistoryData data = new PoFileHistoryData();
		
		data.name = object.name;
		data.fileId = object.fileId;
		
		// History entries keep the server's order.
		for(PoDriveResultFileHistoryData.fileModificationHistory historyData : object.history) {
			data.historyList.add(convertFileModificationHistoryToHistoryData(historyData));
		}
		
		return data;
	}
	
	public static PoFileHistoryData.HistoryData convertFileModificationHistoryToHistoryData(PoDriveResultFileHistoryData.fileModificationHistory object) {
		PoFileHistoryData.HistoryData data = new PoFileHistoryData.HistoryData();
		
		// fullName keeps the extension, and name and ext hold the split parts.
		data.fullName = object.name;
		data.name =  FmFileUtil.getFilenameWithoutExt(object.name);
		data.ext = FmFileUtil.getFileExtString(object.name);
		data.eventType = object.eventType;
		data.revision = object.revision;
		data.fileRevision = object.fileRevision;
		data.size = object.size;
		data.lastModifiedTime = object.lastModifiedTime;
		data.hide = object.hide;
		data.isRestored = object.isRestored;
		data.isModified = object.isModified;
		data.firstName = object.firstName;
		data.lastName = object.lastName;
		data.deviceName = object.deviceName;
		
		return data;
	}
	
	/**
	 * @brief 출력해야 될 날짜를 지역의 format에 맞게 출력!!!
	 * @param context activity context
	 * @param lSecound 출력할 date 값 입니다. (밀리세컨)
	 * @return 출력될 format
	 */
	public static String getDateString(Context context, long lSecound)
	{
		// 0 means no time is known and yields a placeholder instead of the epoch.
		if( lSecound == 0 )
		{
			return "----/--/--";
		}
		
		String strDataTime;
		
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat( context );
		DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat( context );
		
		Date date = new Date( lSecound );
		// Date and time go on separate lines here. getHistoryDateString joins them with a space.
		strDataTime = dateFormat.format(date) + "\n" + timeFormat.format(date);
		
		return strDataTime;
	}
	
	/**
	 * @brief 출력해야 될 날짜를 지역의 format에 맞게 출력!!!
	 * @param context activity context
	 * @param lSecound 출력할 date 값 입니다. (밀리세컨)
	 * @return 출력될 format
	 */
	public static String getHistoryDateString(Context context, long lSecound)
	{
		if( lSecound == 0 )
		{
			return "----/--/--";
		}
		
		String strDataTime;
		
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat( context );
		DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat( context );
		
		Date date = new Date( lSecound );
		strDataTime = dateFormat.format(date) + " " + timeFormat.format(date);
		
		return strDataTime;
	}
	
	/**
	 * Any text that is not a plain decimal long, including null, empty or overflowing input,
	 * returns 0. Negative values are returned as parsed.
	 */
	public static long convertStringToLong( String strFileSize )
	{
		long lFileSize = 0;
		
		try {
			lFileSize = Long.parseLong( strFileSize );
		}
		catch ( java.lang.NumberFormatException e ) 
		{
			return 0;
		}
		
		return lFileSize;
	}
	
	/**
	 * The extension is matched case-sensitively and without the dot. Any other extension returns
	 * null.
	 */
	public static String pdfExtToFormat( Context context, String strExt ) 
	{
		if( strExt.equals("docx") ) {
			return context.getResources().getString(R.string.fileTypeDocument);
		}
		else if( strExt.equals("xlsx") ) {
			return context.getResources().getString(R.string.fileTypeSpreadSheet);
		}
		else if( strExt.equals("pptx") ) {
			return context.getResources().getString(R.string.fileTypePresentation);
		}
		else if( strExt.equals("hwp") ) {
			return context.getResources().getString(R.string.fileTypeHWP);
		}
		return null;
	}
}
