/*
 * Receives editor-engine callbacks for a document editor activity and turns them into actions on
 * that activity, its handler, the object handler and the clipboard helper. Most callbacks only
 * log, or post a numeric message to the editor's m_oHandler so the work runs on that handler's
 * thread. OnSaveDoc classifies a save result, records user-pattern and sync-status reports, and
 * then sends one result message. Selection events update the shared EvObjectProc, and thumbnail
 * callbacks allocate bitmaps and hand them to the StyleThumbnailManager singleton.
 */
package com.privenex.office.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.UxUserPatternHelper;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.util.CMLog;
import com.privenex.errorreporting.SyncErrorReportingManager;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.utils.ErrorReportingUtil;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmSettingData;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.util.EditorUtil;

import java.io.File;

/**
 * <pre>
 * DocumentEditor CallBack Class
 * </pre>
 */
public class ICoDocEditorCB implements UDM.USER_DEFINE_MESSAGE, E, E.EV_ERROR_CODE, E.EV_UNREDO_ACTION, EvListener.EditorListener
{
	private static final String	LOG_CAT_TAG	= "ICoDocEditorCB";
	protected UxDocEditorBase m_oEditor = null;
	protected EvObjectProc m_oObjectHandler = null;
	protected IClipboardHelper m_oClipBoard = null;

	public ICoDocEditorCB(Context context, EvObjectProc oObjectHandler, IClipboardHelper oClipBoard)
	{
		// The context must be a UxDocEditorBase, otherwise this cast throws ClassCastException;
		// the editor, object handler and clipboard are kept for every later callback.
		m_oEditor = (UxDocEditorBase)context;
		m_oObjectHandler = oObjectHandler;		
		m_oClipBoard = oClipBoard;
	}

	@Override
	public void OnSaveDoc(int nResult)
	{
		CoLog.d(LOG_CAT_TAG, "OnSaveDoc " + nResult);

		// isError stays true unless a branch below reaches a success assignment; arg1 starts at 1
		// and arg2 at nResult, and the branches may overwrite them before the single send at the
		// end.
		boolean isError = true;
		Message message = new Message();
		message.what = -269;
		message.arg1 = 1;
		message.arg2 = nResult;

		// A break inside this switch only leaves the switch, so every result still reaches the
		// user-pattern, sync-report and send steps below.
		switch( nResult )
		{
			// For -19, only a SavingThenEmail save changes the message: arg1 becomes 0 and it is
			// not counted as an error; any other save type keeps arg1 1 and isError true.
			case -19 :
				CoLog.d(LOG_CAT_TAG, "kPoErrFileNotModified = ");
				if ( m_oEditor.getSaveType() != UxOfficeBaseActivity.SAVETYPE.SavingThenEmail ) {
					break ;
				}
				message.arg1 = 0;
				isError = false;
				break;
			case 1 :
				CoLog.d(LOG_CAT_TAG, "kPoProcessSucess | kPoErrFileNotModified = ");				

				// 저장 파일이 실제로 존재하는지 확인
				if ( m_oEditor.m_strSavePath != null )
				{
					File file = new File(m_oEditor.m_strSavePath);						
					
					// A missing or zero-length file at the save path, or a path that needs SAF
					// access on SD or USB, ends the case with arg1 0 and arg2 2 while isError
					// stays true.
					if ( !file.exists() || file.length() == 0)
					{
						message.arg1 = 0;
						message.arg2 = 2;
						CoLog.d(LOG_CAT_TAG, "kPoProcessSucess | File is not exist = ");
						break;
					}
					if( SafHelper.isNeedSafOnSd(m_oEditor.m_strSavePath) ) 
					{
						message.arg1 = 0;
						message.arg2 = 2;
						break;
					}
					
					if(SafHelper.isNeedSafOnUsb(m_oEditor.m_strSavePath))
					{
						message.arg1 = 0;
						message.arg2 = 2;
						break;
					}
				}
				else
				{
					// With no save path, save modes 1 and 2 send arg1 1 and arg2 -18 and count as
					// an error; other modes fall through to the success steps.
					if ( m_oEditor.getSaveMode() == 1 || m_oEditor.getSaveMode() == 2 )
					{
						message.arg1 = 1;
						message.arg2 = -18;
						CoLog.d(LOG_CAT_TAG, "kPoProcessSucess | File is not exist = ");
						break;
					}					
				}
			
				// Reached only when none of the checks above broke out, so the message becomes
				// arg1 0 with arg2 still 1.
				message.arg1 = 0;
			
				//Backup 파일 생성
				boolean isBackup = Boolean.valueOf(FmSettingData.getFmSetting_BackupFile(m_oEditor));
				// The backup setting is parsed from a string; a backup is made only in save mode 1
				// and only if the saved file exists.
				if(isBackup ) 
				{
					if ( m_oEditor.getSaveMode() == 1 )
					{
						File file = new File(m_oEditor.m_strSavePath);						
						if( file.exists())
							CoCoreFunctionInterface.getInstance().createBackupFile(m_oEditor, m_oEditor.m_strSavePath);
					}

				}

				isError = false;
				break;
			default :
				break;
		}

		//save error상태에 대한 user pattern 등록
		if ( m_oEditor.m_oUserPatternHelper != null)
		{
			// Save_All is recorded for every result, and Save_Failed additionally while isError is
			// true, so -19 outside SavingThenEmail counts as a failure.
			m_oEditor.m_oUserPatternHelper.setUserPattern(UxUserPatternHelper.UserPatternMode.Save_All, m_oEditor.getDocExtensionType());
			if(isError)
			{
				m_oEditor.m_oUserPatternHelper.setUserPattern(UxUserPatternHelper.UserPatternMode.Save_Failed, m_oEditor.getDocExtensionType());
			}
		}

		// Sync status is reported only for save modes 1 and 2 with a known save path, using the
		// raw nResult rather than the rewritten arg2.
		if (m_oEditor.getSavePath() != null) {
			if (m_oEditor.getSaveMode() == 1 || m_oEditor.getSaveMode() == 2) {
				FmFileItem item = FmFileUtil.makeFileItem(new File(m_oEditor.getSavePath()), m_oEditor.getFileId(), null);
				SyncStatusData data = ErrorReportingUtil.makeSyncStatusDataInEditor(m_oEditor.getEditorId(), nResult, item);
				SyncErrorReportingManager.getInstance().onDocSaveEnded(data);
			}
		}

		m_oEditor.m_oHandler.sendMessage(message);
	}

	@Override
	public void OnBookMarkEditorMode()
	{
		CoLog.d(LOG_CAT_TAG, "OnBookMarkEditorMode");
	}

	@Override
	@Deprecated
	public void OnEditOrViewMode(int nMode, int nFrameType)
	{
		CoLog.d(LOG_CAT_TAG, "OnEditOrViewMode");
		// Engine mode 1 maps to view mode 0 and any other value to 1; the editor is switched and
		// its menu rebuilt only when that differs from the current mode.
		int nViewMode = (nMode == 1)? 0:1;		
		if (nViewMode != m_oEditor.getViewMode())
		{
			m_oEditor.changeEditViewMode(nViewMode, nFrameType);
			m_oEditor.invalidateOptionsMenu();
		}
	}

	@Override
	public void OnNewDoc(final int ok)
	{
		CoLog.d(LOG_CAT_TAG, "OnNewDoc");
		// The load flag is set right away on the callback thread, while onNewDoc is posted so it
		// runs later on the handler's thread.
		m_oEditor.m_bLoadComplete = true;

		m_oEditor.m_oHandler.post( new Runnable() {
			@Override
			public void run() {
				m_oEditor.onNewDoc(ok);
			}
		});
	}
	
	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pPoints)
	{
		CoLog.d(LOG_CAT_TAG, "OnObjectPoints");
		m_oObjectHandler.setObjectInfo(pPoints);
	}
	
	@Override
	public void OnHidAction(int nType)
	{
		CoLog.d(LOG_CAT_TAG, "OnHidAction");
	}

	@Override
	public void OnInsertTableMode()
	{
		CoLog.d(LOG_CAT_TAG, "OnInsertTableMode");
	}

	@Override
	public void OnIMEInsertMode()
	{
		CoLog.d(LOG_CAT_TAG, "OnIMEInsertMode");
	}

	public void OnPaperLayoutMode()
	{
		CoLog.d(LOG_CAT_TAG, "OnPaperLayoutMode");
	}

	@Override
	public void OnUndoOrRedo(boolean bUndo, int nUndoRedoActionType, int[] nActionID)
	{
		CoLog.d(LOG_CAT_TAG, "OnUndoOrRedo");
				
		// Type 0 sends its own messages and then falls through into the shared group for types 5
		// to 13; other types skip to the final -2048. For example, type 6 in doc type 1 sends
		// -258, -268, -287, -1304, -775 and -2048.
		switch( nUndoRedoActionType )
		{
			case 0:
			{
				if( m_oEditor.getDocType() == 3)
					m_oEditor.m_oHandler.sendEmptyMessage(-769);
				
				m_oEditor.m_oHandler.sendEmptyMessage( -2304 );
			}
			// no break
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			{				
				m_oEditor.m_oHandler.sendEmptyMessage(-258);
				
				if( m_oEditor.getDocType() == 1 || m_oEditor.getDocType() == 3 )
					m_oEditor.m_oHandler.sendEmptyMessage(-268);
				
				if(m_oEditor.getDocType() == 1)
					m_oEditor.m_oHandler.sendEmptyMessage(-287);
				
				if(nUndoRedoActionType == 6)
				{
					m_oEditor.m_oHandler.sendEmptyMessage(-1304);
					
					// The index sent with -775 is the first action ID, or 0 when the engine passes
					// a null array.
					int nIndex = 0;
					if(nActionID != null )
						nIndex = nActionID[0];
					
					EditorUtil.sendUserMessage(m_oEditor.m_oHandler, -775, "nIndex", nIndex);
				}
				break;
			}
			default:
				break;
		}

		m_oEditor.m_oHandler.sendEmptyMessage(-2048);
	}

	public String getClipBoardData()
	{
		CoLog.d(LOG_CAT_TAG, "getClipBoardData");
		
		String strText = m_oClipBoard.getClipboardText();
		// Both a null and an empty clipboard text yield null, so callers need only a null check.
		if (strText != null && !strText.isEmpty())
			return strText;

		return null;
	}
	
	@Override
	public void OnEditCopyCut(int nCutOp, int nLen, int nPageCount, String strPath, String strText, String strXHTML, int nType, String strRTF)
	{
		CoLog.d(LOG_CAT_TAG, "OnEditCopyCut");

		// The shared IClipboardHelper instance is used here, not the m_oClipBoard field; with no
		// instance the event is dropped.
		IClipboardHelper oClipboard = IClipboardHelper.getInstance();
		if(oClipboard == null)
			return;
		
		if ((m_oEditor != null) && (m_oEditor.getDocType() == 3) && (nType == 2))		
			return;

		// A page count of -1 goes to onCopyFailed and nothing reaches the clipboard; otherwise the
		// data is stored with the current object type and -2048 is sent.
		if(nPageCount == -1) 	// COPY FAIL 일 경우
			m_oEditor.onCopyFailed(nPageCount);
		else
		{

			int nObjectType = m_oObjectHandler.getObjectType();
			oClipboard.OnEditCopyCut(nCutOp, nLen, nPageCount, strPath, strText, strXHTML, nType, strRTF, nObjectType);
			m_oEditor.m_oHandler.sendEmptyMessage(-2048);
		}
	}

	@Override
	public void OnCoreNotify(int nType)
	{
		CoLog.d(LOG_CAT_TAG, "OnCoreNotify");

		switch (nType)
		{
			case 5:
			{
				m_oObjectHandler.setMultiSelectionMode(false);
				m_oEditor.onMultiSelectionModeFinished();
				break;
			}
			case 6:
			{
				m_oObjectHandler.setMultiSelectionMode(true);
				m_oEditor.onMultiSelectionModeStarted();
				break;
			}
			case 1:
			{
				m_oEditor.onMultiSelectionModeLimitNumber();
				break;
			}
			case 7:
			{
				// Type 7 sends -1319 only when the core is not in crop mode.
				if(CoCoreFunctionInterface .getInstance().getIsCropMode() == false) 
					 m_oEditor.m_oHandler.sendEmptyMessage(-1319);
			
				break;				
			}
			// Types 10 and 9 require the editor to be a UxWordEditorActivity, since the cast
			// throws ClassCastException for other editors.
			case 10 :
			{
				((UxWordEditorActivity)m_oEditor).onHeaderFooterMode(true);
				break;
			}
			case 9 :
			{
				((UxWordEditorActivity)m_oEditor).onHeaderFooterMode(false);
				break;
			}
			case 11 :
			{
				m_oEditor.OnCoreNotifyToast(2);
				break;
			}
			case 12 :
			{
				m_oEditor.OnCoreNotifyToast(1);
				break;
			}
			case 13:
			{
				EditorUtil.showToast(m_oEditor, R.string.string_word_headerfooter_textover_message, false);
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public void OnCoreNotify2(int nType, int value)
	{
		CoLog.d(LOG_CAT_TAG, "OnCoreNotify2");
	}

	public void OnTrackReviewModeInfo(int nOn)
	{
	}

	@Override
	public void OnInsertFreeformShapes()
	{
		m_oEditor.setInsertShapeMode(0);
	}	
	
	@Override
	public void OnChangeScreenEnd()
	{
		m_oEditor.m_oHandler.sendEmptyMessage(-297);
	}
	
	
	@Override
	public void OnGetThumbnailPreview() 
	{
		CMLog.e("StyleThumbnailManager", "OnGetThumbnailPreview");
		
		StyleThumbnailManager.getInstance().OnBitmapCreateCompleted();
	}
	
	@Override
	public void OnFlickingEnd()
	{
	}
	
	@Override
	public Bitmap OnGetThumbnailPreviewBitmap(int nEventType ,int nThumbnailIdx, int nBitmapWidth, int nBitmapHeight,Bitmap.Config enBitmapConig, int nStyleType) 
	{
		Bitmap bmp = null;
		
		// A zero width or height skips allocation, so null is passed to updateThumbnail and
		// returned; an OutOfMemoryError returns null without updating the manager.
		if ( nBitmapWidth != 0 && nBitmapHeight != 0 )
		{
			try
			{
				bmp = Bitmap.createBitmap(nBitmapWidth, nBitmapHeight, enBitmapConig);
			} 
			catch( OutOfMemoryError e )
			{
				return null;
			}
		}
		

		CMLog.e("StyleThumbnailManager", "nThumbnailIdx "+ nThumbnailIdx + "  nEventType "+ nEventType);
		StyleThumbnailManager.getInstance().updateThumbnail(nEventType,nThumbnailIdx, bmp);
		
		return bmp;
		
	}

	@Override
	public void OnModifiedDoc()
	{
		// The sync record is built from the open file path, not the save path, and flagged as
		// modified before reporting; the start-edit log is recorded afterwards.
		FmFileItem item = FmFileUtil.makeFileItem(new File(m_oEditor.getFilePath()), m_oEditor.getFileId(), null);
		SyncStatusData data = ErrorReportingUtil.makeSyncStatusDataInEditor(m_oEditor.getEditorId(), item);
		data.isModified = true;
		SyncErrorReportingManager.getInstance().onDocModified(data);

		DocumentLogManager.getInstance().recordStartEditLog();
	}

}
