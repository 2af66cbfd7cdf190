package com.privenex.office.viewer;

import android.content.Intent;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.privenex.common.objects.Annotation;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.common.DocCopyThread;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.gesture.UxPdfViewerGestureDetector;
import com.privenex.office.link.R;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.uicontrol.UiEditorFindCallback;
import com.privenex.office.uxcontrol.uicontrol.UiFindCallback;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;

/**
 * The viewer of PDF documents: it pages through the document, finds text, reads it aloud, and
 * shows the document's annotations (their notes and the inline popup of a selected one).
 */
public class UxPdfViewerActivity extends UxDocViewerBase {
	private UiFindCallback mFindActionCB;
	private PopupWindow mAnnotationNotePopup;
	private Annotation mSelectedAnnotation;
	private boolean mCalledAnnotationCallback;
	private boolean mSingleTapPopupInvisible;
	private int mTempX;
	private int mTempY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setDocType(5);
		super.onCreate(savedInstanceState);
		m_oSurfaceView.setOpenDocumentListener(new com.privenex.office.common.UxSurfaceView.OpenDocumentListener() {
			@Override
			public void onReadyToOpenDocument() {
				openDocument(false);
			}
		});
		mFindActionCB = new UiEditorFindCallback(this);
		// the viewer has one mode: its gestures take the page's touches from the start
		setGestureDetector(GestureStatus.Viewer);
	}

	@Override
	protected void setGestureDetector(GestureStatus status) {
		m_oGestureDetector = new UxPdfViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	@Override
	public void setEvListener() {
		m_oCoreInterface.setListener(m_oViewerCB, null, null, null, null, new EvListener.PdfViewerListener() {
			/** The engine selected the annotation under a tap: it is the selected one for this tap. */
			@Override
			public void OnPDFAnnotSelected(EV.PDF_ANNOT_ITEM item) {
				mCalledAnnotationCallback = true;
				mSelectedAnnotation = new Annotation(item.nType, item.nPageNum, item.nIndex, new RectF(item.rect[0], item.rect[1], item.rect[2], item.rect[3]));
			}
		});
	}

	@Override
	public void startFindMode(boolean isFindAll) {
		if (mFindActionCB == null)
			return;
		startActionMode(mFindActionCB);
		if (isFindAll)
			mFindActionCB.onFindModeChanged(isFindAll);
	}

	public UiFindCallback getFindActionCB() {
		return mFindActionCB;
	}

	/** The navigation bar: find. */
	@Override
	protected void initRibbonTabNavigationBarEvent() {
		mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_find, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFindMode(false);
			}
		}, (RibbonProvider.OnUpdateNavigationBarStatusListener) null, false);
	}

	/** A PDF is only viewed: there is no save dialog to restore. */
	@Override
	public void notifyRestoreSaveDialog(UiFileSaveDialogFragment dlgFileSave) {
	}

	/** The save screen for a copy of the PDF; the place picked comes back to onActivityResult (71). */
	@Override
	protected void showSaveDialog(UiFileSaveDialogFragment.SaveMode eSaveType) {
		startActivityForResult(new Intent(this, UiFileSaveActivity.class).putExtra("SaveMode", eSaveType.ordinal()).putExtra("Filepath", m_strFilePath)
				.putExtra("FileId", getServiceData().getFileId()).putExtra("PoServiceStorageData", getServiceData().getTargetStorageData())
				.putExtra("docextensionType", m_nDocExtensionType).putExtra("openStorage", getServiceInterface().getOpenServiceStorageType().ordinal()), 71);
	}

	/** Save as: the PDF, as it is saved, is copied to the place picked (its result comes as -269). */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 71 || resultCode != RESULT_OK || m_strSavePath != null)
			return;
		m_strSavePath = data.getStringExtra("localPath");
		getServiceData().setTargetStorageData(data.getParcelableExtra("storageData"));
		getServiceInterface().setUploadPath(data.getStringExtra("uploadPath"));
		new DocCopyThread(m_strFilePath, m_strSavePath, m_oHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** The copy of Save as: saved (and uploaded to a drive picked) or failed, as a toast. */
	@Override
	protected void handleMessage(Message msg) {
		if (msg.what != -269) {
			super.handleMessage(msg);
			return;
		}
		if (msg.arg1 == 0 && getServiceData().getTargetStorageData().getServiceStorageType() != PoServiceStorageType.LocalStorage)
			getServiceInterface().startPoLinkUpload(m_strSavePath, getServiceData().getUploadPath(), 2);
		// the place saved to as the editors name it: the folder picked (a drive's), else the copy's folder
		if (msg.arg1 == 0)
			showSavePathToast(getServiceData().getUploadPath() != null ? getServiceData().getUploadPath() : FmFileUtil.getFilePath(m_strSavePath));
		else
			showToast(getString(R.string.string_text_filesave_error), Toast.LENGTH_SHORT);
		m_strSavePath = null;
	}

	@Override
	protected void requestSaveToPoDriveInbox() {
	}

	/**
	 * The document menu's rows, as the editors take them for a document that is only viewed: Save
	 * writes the changed annotations into the PDF (or tells that nothing changed), Save as saves a
	 * copy, Share and Send as in the editors, Print prints the PDF itself, Document info, Remove ads.
	 */
	@Override
	public boolean onNavigationItemSelected(View itemView, int menuType) {
		switch (mCurrentItemArray.get(menuType).getType()) {
			case SAVE:
				if (m_oCoreInterface.isUpdatedAnnot()) {
					m_oCoreInterface.saveAnnot();
					showToast(getString(R.string.string_save_path, FmFileUtil.getFilePath(m_strFilePath)), Toast.LENGTH_SHORT);
				} else
					showToast(getString(R.string.save_failed_not_modified), Toast.LENGTH_SHORT);
				break;
			case SAVE_AS:
				showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
				break;
			case SHARE:
				if (isConstraintTeamFile())
					requestTeamFileProperties(2);
				else
					showShareDialog();
				break;
			case SEND_DOC:
				if (isConstraintTeamFile())
					requestTeamFileProperties(4);
				else
					sendFile();
				break;
			case PRINT:
				showCloudPrintDialog(m_strFilePath);
				break;
			case DOC_INFO:
				showDocInfo();
				break;
			case REMOVE_ADVER:
				showRewardAdFreeDialog(false);
				break;
		}
		return true;
	}

	/** The viewer's panels and dialogs: a close confirmation closes the document (a PDF is not edited). */
	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... args) {
		if (command == UiEnum.EUnitCommand.eUC_Doc_Close_Save_Confirm)
			finish();
	}

	/** A viewed PDF holds no edits, so nothing is saved before the guest account is swapped. */
	@Override
	public void onSwapGuestLogin() {
	}

	/** Reads the document aloud from its first page. */
	public void startTTS() {
		m_oCoreInterface.setDisplayPage(0);
		m_oCoreInterface.getTextToSpeachString(0);
	}

	// ---- taps ----

	/** The position of the last touch-down; popups open there. */
	public void setTempPos(int x, int y) {
		mTempX = x;
		mTempY = y;
	}

	/** A tap: the engine selects what lies there; a tap outside an annotation drops its selection. */
	public void OnSingleTap(int x, int y, boolean bFromMouse) {
		m_oCoreInterface.sendCommonHIDEvent(0, x, y, 0, 0, 0);
		m_oCoreInterface.sendCommonHIDEvent(2, x, y, 0, 0, 0);
		if (!mCalledAnnotationCallback) {
			mSelectedAnnotation = null;
			hideAnnotationNote();
		}
	}

	public void onDoubleTapConfirmed(int x, int y, boolean bFromMouse) {
		hideInlinePopup();
		m_oCoreInterface.sendCommonHIDEvent(0, x, y, 0, 0, 0);
		m_oCoreInterface.sendCommonHIDEvent(2, x, y, 0, 0, 0);
	}

	/** A right click opens the inline popup of what lies under the mouse. */
	public void OnMouseRightClick(int x, int y) {
		setTempPos(x, y);
		showInlinePopup(true, mEvViewerObjectProc.getObjectBaseType());
	}

	/** Shows the inline popup for the selected object (type); a mouse popup does not take focus. */
	public void showInlinePopup(boolean bFromMouse, int nObjectType) {
		if (mSingleTapPopupInvisible)
			return;
		if (mInlinePopup == null)
			mInlinePopup = new UiInlinePopup(this, m_oSurfaceView);
		if (mInlinePopup.create(nObjectType))
			mInlinePopup.show(!bFromMouse);
	}

	public void setStateSingleTapPopupInvisible(boolean bInvisible) {
		mSingleTapPopupInvisible = bInvisible;
	}

	// ---- annotations ----

	/** True while the pen draws annotations (taps and drags then go to the pen). */
	public boolean checkUsageForAnnotation() {
		return m_oCoreInterface.getPenMode() != 0;
	}

	public boolean isCalledAnnotationCallback() {
		return mCalledAnnotationCallback;
	}

	public void setCalledAnnotationCallback(boolean bCalled) {
		mCalledAnnotationCallback = bCalled;
	}

	public Annotation getSelectedAnnotation() {
		return mSelectedAnnotation;
	}

	public boolean isSelectAnnotation() {
		return mSelectedAnnotation != null;
	}

	public boolean isShowAnnnotationNote() {
		return mAnnotationNotePopup != null && mAnnotationNotePopup.isShowing();
	}

	/** The object handler of the PDF (where the last touch was). */
	public EvViewerObjectProc getPDFObjectProc() {
		return mEvViewerObjectProc;
	}

	/** An inline popup item (its FunctionType ordinal): 15 deletes the selected annotation. */
	public void onInlineMenuClick(int nFunction) {
		hideInlinePopup();
		if (nFunction == 15 && mSelectedAnnotation != null) {
			m_oCoreInterface.removePDFAnnotation(mSelectedAnnotation.getIndex());
			mSelectedAnnotation = null;
			hideAnnotationNote();
		}
	}

	/** Hides what shows the document's annotations while other panels (the dictionary) open. */
	public void setAnnotationListVisible(boolean bVisible) {
		if (!bVisible)
			hideAnnotationNote();
	}

	/** Moves to the annotation and opens its note next to it; bEdit lets the note be edited. */
	public void showAnnotation(Annotation annotation, boolean bEdit) {
		if (annotation == null)
			return;
		hideAnnotationNote();
		m_oCoreInterface.gotoAnnnotation(annotation.getType(), annotation);
		final EditText note = new EditText(this);
		note.setEnabled(bEdit);
		note.setMinLines(2);
		mAnnotationNotePopup = new PopupWindow(note, m_oSurfaceView.getWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT, bEdit);
		mAnnotationNotePopup.setOutsideTouchable(true);
		mAnnotationNotePopup.showAtLocation(m_oSurfaceView, Gravity.NO_GRAVITY, mTempX, mTempY);
	}

	/** The attributes of the selected annotation: its note, editable. */
	public void showAnnotationAttribues() {
		showAnnotation(mSelectedAnnotation, true);
	}

	public void hideAnnotationNote() {
		if (isShowAnnnotationNote())
			mAnnotationNotePopup.dismiss();
		mAnnotationNotePopup = null;
	}
}
