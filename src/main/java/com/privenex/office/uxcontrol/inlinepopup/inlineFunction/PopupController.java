/*
 * Carries out the command a user picks from an inline popup menu over a document, for either a
 * document editor or a PDF viewer screen. The constructor stores the activity in exactly one of
 * two fields, and excute checks those fields to choose the editor or the viewer dispatcher. Most
 * commands call the core engine singleton or the activity's clipboard manager, or they show a
 * fragment. After every dispatch, a click event is logged for actions that have a log name. The
 * class is an Observable, and the editor path ends with notifyObservers, which reaches observers
 * only if a handler called setChanged first.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineFunction;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UserClasses;
import com.privenex.common.UxPopupPositionHelper;
import com.privenex.googleservice.translation.GoogleTranslationHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.link.R;
import com.privenex.office.log.DocumentLogManager;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.common.UiResizeRotateFragment;
import com.privenex.office.uxcontrol.fragment.common.UiRotateOptionFragment;
import com.privenex.office.uxcontrol.fragment.common.UiTableCellSplitFragment;
import com.privenex.office.uxcontrol.fragment.word.UiInsertHyperLinkDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiResizeRotateActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiRotateActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiSplitActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiSplitDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiWikiDictionary;
import com.privenex.office.uxcontrol.uicontrol.word.UiSheetCellPopupFragment;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditorActivity;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Observable;

/**
 * Observers hear only about the MORE action and a delete on a SHEET_CELL selection, because only
 * those two handlers call setChanged.
 */
public class PopupController extends Observable {
	/**
	 * Holds the last action passed to excute. It is read by both dispatchers, the logger and
	 * getAction, and stays null until the first call.
	 */
	private UiInlineFunction.FunctionType m_nCurrentAction;
	static final String BAIDU_SEARCH_QUERY = "http://baidu.mobi/s?vit=union&from=124l&word=";

	private UxPdfViewerActivity mViewerActivity;
	private UxDocEditorBase mActivity;
	/**
	 * The engine singleton is captured once at construction and used by most handlers.
	 */
	private final CoCoreFunctionInterface mCoreInterface;
	/**
	 * Holds the ordinal of UiInlineFunction.InlineType for the current selection. delete indexes
	 * InlineType.values() with it, so it must lie within that enum's range.
	 */
	private int m_nSelectedType;
	/**
	 * Builds the text-processing intent that translate starts. It is created with whichever
	 * activity the constructor received.
	 */
	GoogleTranslationHelper mTranslationHelper;
	UiSplitDialog m_oCellSplitDialog;
	UiResizeRotateFragment m_oResizeRotateFragment;

	/**
	 * Only the PDF viewer subclass goes to mViewerActivity. Any other UxDocViewerBase is cast to
	 * UxDocEditorBase, so an activity that is neither throws ClassCastException here.
	 */
	public PopupController(UxDocViewerBase uxDocViewerBase) {
		if( uxDocViewerBase instanceof UxPdfViewerActivity ) {
			mViewerActivity = (UxPdfViewerActivity)uxDocViewerBase;
		} else {
			mActivity = (UxDocEditorBase)uxDocViewerBase;
		}
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		mTranslationHelper = new GoogleTranslationHelper( uxDocViewerBase );
	}

	public UiInlineFunction.FunctionType getAction() {
		return m_nCurrentAction;
	}

	/**
	 * The action and selection type are stored before dispatching because the handlers read them
	 * from fields, not parameters. The editor path wins when mActivity is set, and logging runs
	 * after the handler on either path.
	 */
	public void excute(UiInlineFunction.FunctionType nActionID, int nSelectType) {
		m_nCurrentAction = nActionID;
		m_nSelectedType = nSelectType;

		if( mActivity != null ) {
			editorExcute();
		} else if( mViewerActivity != null ) {
			viewerExcute();
		}

		recordInlinePopupEvent(); //log
	}

	/**
	 * Maps an action to a fixed screen name for the click log. Actions without an entry, such as
	 * MORE or the table and sheet commands, leave the name null, so nothing is recorded.
	 */
	private void recordInlinePopupEvent(){
		String logScreenName = null;

		switch (m_nCurrentAction) {
		case SELECT_ALL:
			logScreenName = "SelectAll";
			break;
		case CUT:
			logScreenName = "Cut";
			break;
		case COPY:
			logScreenName = "Copy";
			break;
		case PASTE:
			logScreenName = "Paste";
			break;
		case FORMAT_COPY:
			logScreenName = "FormatCopy";
			break;
		case FORMAT_PASTE:
			logScreenName = "FormatPaste";
			break;
		case RUN_HYPERLINK:
			logScreenName = "HyperlinkOpen";
			break;
		case EDIT_HYPERLINK:
			logScreenName = "HyperlinkEdit";
			break;
		case REMOVE_HYPERLINK:
			logScreenName = "HyperlinkRemove";
			break;
		case TRANSLATE:
			logScreenName = "Translate";
			break;
		case ANNOTATION_DELETE:
			logScreenName = "InlineMenu.PDFMenuDelete";
			break;
		case ANNOTATION_ATTRIBUTES:
			logScreenName = "InlineMenu.PDFMenuSetting";
			break;
		case ANNOTATION_NOTE:
			logScreenName = "InlineMenu.PDFMenuNote";
			break;
		default:
			break;
		}

		if (logScreenName != null) {
			DocumentLogManager.getInstance().recordClickEvent(logScreenName);
		}
	}



	// Dispatches by the ordinal of the current action
	private void viewerExcute() {
		// The cases are raw FunctionType ordinals, so reordering or inserting enum constants
		// changes which viewer handler runs. Ordinals 14 and 16 both open annotation attributes,
		// and ordinal 15 is passed unchanged to the viewer activity's own menu handler.
		int ordinal = m_nCurrentAction.ordinal();
		switch (ordinal) {
		case 1 :
			mCoreInterface.copy();
			break;
		case 15:
			mViewerActivity.onInlineMenuClick(m_nCurrentAction.ordinal());
			break;
		case 14:
			showAnnotationAttributes();
			break;
		case 17:
			showAnnotationNote();
			break;
		case 16:
			showAnnotationAttributes();
			break;
		default :
			break;
		}
	}

	/**
	 * Each editor action maps to one handler. DELETE and TABLE_CELL_CHAR_DELETE share delete,
	 * which then branches on the selection type.
	 */
	private void editorExcute() {
		switch (m_nCurrentAction) {
		case SELECT_ALL:
			selectAll();
			break;
		case CUT:
			cut();
			break;
		case COPY:
			copy();
			break;
		case PASTE:
			paste();
			break;
		case FORMAT_COPY:
			formatCopy();
			break;
		case FORMAT_PASTE:
			formatPaste();
			break;
		case RUN_HYPERLINK:
			runHyperlink();
			break;
		case EDIT_HYPERLINK:
			editHyperlink();
			break;
		case REMOVE_HYPERLINK:
			removeHyperlink();
			break;
		case MORE:
			showMorePopup(true);
			break;
		case TRANSLATE:
			translate();
			break;
		case ANNOTATION_NOTE:
			showAnnotationNote();
			break;
		case REPLACE_IMAGE:
			replaceImage();
			break;
		case TABLE_CELL_MERGE:
			tableCellMerge();
			break;
		case TABLE_CELL_SPLIT:
			tableCellSplit();
			break;
		case TABLE_CELL_INSERT:
			showTableCellPopup(true);
			break;
		case TABLE_CELL_DELETE:
			showTableCellPopup(false);
			break;
		case PASTE_VALUE:
			pasteValue();
			break;
		case DELETE:
		case TABLE_CELL_CHAR_DELETE:
			delete();
			break;
		case PASTE_FORMULA:
			pasteFormula();
			break;
		case SHOW_MEMO:
			showMemo();
			break;
		case SHEET_INSERT:
			sheetCellInsert();
			break;
		case SHEET_DELETE:
			sheetCellDelete();
			break;
		case SHEET_INSERT_POPUP:
			showSheetCellPopup(true);
			break;
		case SHEET_DELETE_POPUP:
			showSheetCellPopup(false);
			break;
		case SHEET_CELL_HIDE:
			sheetCellVsiable(false);
			break;
		case SHEET_CELL_UNHIDE:
			sheetCellVsiable(true);
			break;
		default :
			break;
		}
		// This runs after every editor action, but Observable only notifies observers, and then
		// clears its changed flag, when setChanged was called during this dispatch.
		notifyObservers();
	}

	/**
	 * isInsert chooses the insert or delete menu in the sheet cell fragment. The fragment is shown
	 * through the activity's framework fragment manager.
	 */
	private void showSheetCellPopup(boolean isInsert){
		UiSheetCellPopupFragment fragment = UiSheetCellPopupFragment.newInstance();
		fragment.setMenuType(isInsert);
		fragment.show(mActivity.getFragmentManager(), "UiSheetCellPopupFragment");
	}

	/**
	 * When whole columns are selected, a column is inserted. Any other selection falls into the
	 * row branch.
	 */
	private void sheetCellInsert() {
		if(CoCoreFunctionInterface.getInstance().isWholeCols())
			CoCoreFunctionInterface.getInstance().insertColumn(false);
		else
			CoCoreFunctionInterface.getInstance().insertRow(false);
	}

	/**
	 * Uses the same column-versus-row test as sheetCellInsert to choose DELETE_COL or DELETE_ROW
	 * mode.
	 */
	private void sheetCellDelete() {
		if(CoCoreFunctionInterface.getInstance().isWholeCols())
			CoCoreFunctionInterface.getInstance().deleteCell(UserClasses.DELETE_MODE.DELETE_COL);
		else
			CoCoreFunctionInterface.getInstance().deleteCell(UserClasses.DELETE_MODE.DELETE_ROW);
	}

	/**
	 * true unhides and false hides. Only unhiding columns is followed by a recalculate; rows are
	 * shown or hidden without one.
	 */
	private void sheetCellVsiable(boolean isVisible) {
		if(CoCoreFunctionInterface.getInstance().isWholeCols()) {
			CoCoreFunctionInterface.getInstance().setColumnVisiable(isVisible,false);
			if(isVisible)
				CoCoreFunctionInterface.getInstance().recalculate();
		} else
			CoCoreFunctionInterface.getInstance().setRowVisiable(isVisible,false);
	}

	/**
	 * Only marks the observable as changed. Observers get the call from the notifyObservers at the
	 * end of editorExcute.
	 */
	private void showMorePopup(boolean isShow) {
		setChanged();
	}

	private void splitForPhone() {
		Intent splitIntent = new Intent(mActivity, UiSplitActivity.class);
		mActivity.startActivity(splitIntent);
	}

	private void splitForTablet() {
		m_oCellSplitDialog = new UiSplitDialog(mActivity);
		UxPopupPositionHelper.getInstance().setSelectedObjectArea(mActivity.getObjectHandler().getActuallObjectRect());
		m_oCellSplitDialog.show();
	}

	private void delete() {
		// An out-of-range stored selection type throws ArrayIndexOutOfBoundsException here, before
		// anything is deleted.
		UiInlineFunction.InlineType type = UiInlineFunction.InlineType.values()[m_nSelectedType];

		switch (type) {
		case SHEET_CELL:
			// A cell selection is not deleted here. Marking the observable as changed leaves it to
			// observers, which editorExcute notifies next.
			setChanged();
			break;
		case SHEET_ROW:
			mCoreInterface.deleteSheetCell(2);
			break;
		case SHEET_COLUMN:
			mCoreInterface.deleteSheetCell(3);
			break;
		case TABLE:
			CoCoreFunctionInterface.getInstance().cellEdit(1, 2);
			break;
		case TABLE_CELL:
			mCoreInterface.charInsert(2,46,1);
			break;
		case VIDEO:
			// The video view is removed from the activity before the engine deletes the object.
			mActivity.removeVideoView();
			mCoreInterface.setObjectDelete();
			break;
		default:
			// Other selections are deleted as objects by the engine. When the document type is 1
			// and a caret task exists, the caret is updated afterwards.
			mCoreInterface.setObjectDelete();
			if( mActivity != null && mActivity.getDocType() == 1 && mActivity.getCaretTask() != null) {
				mActivity.getCaretTask().updateCaret();
			}
			break;
		}
	}

	private void rotateForPhone() {
		Intent rotaionIntent = new Intent(mActivity, UiRotateActivity.class);		
		rotaionIntent.putExtra("DOCTYPE", mActivity.getDocType());
		rotaionIntent.putExtra("ROTATE_ANGLE", mActivity.getObjectHandler().getRotateAngle());
		mActivity.startActivity(rotaionIntent);
	}

	private void rotateForTablet() {
		new UiRotateOptionFragment().show(mActivity.getSupportFragmentManager(), "UiRotateOptionFragment");
	}

	private boolean isHideKeepRatioControl() {
		UiInlineFunction.InlineType type = UiInlineFunction.InlineType.values()[m_nSelectedType];
		switch (type) {
		case SHEET_CELL:
		case SHEET_ROW:
		case SHEET_COLUMN:
		case TABLE_CELL:
		case TABLE:
			return true;
		default:
			return false;
		}
	}

	private void resize_rotateForPhone() {
		int nWidth  = mActivity.getObjectHandler().getEditingObjectSize().x;
		int nHeight = mActivity.getObjectHandler().getEditingObjectSize().y;

		Intent resize_rotationIntent = new Intent(mActivity, UiResizeRotateActivity.class);
		resize_rotationIntent.putExtra("WIDTH", nWidth);
		resize_rotationIntent.putExtra("HEIGHT", nHeight);
		resize_rotationIntent.putExtra("KEEPRATIO", false);
		resize_rotationIntent.putExtra("DOCTYPE", mActivity.getDocType());
		resize_rotationIntent.putExtra("HIDEKEEPRATIOCONTROL", isHideKeepRatioControl());
		resize_rotationIntent.putExtra("ROTATE_ANGLE", mActivity.getObjectHandler().getRotateAngle());
		mActivity.startActivity(resize_rotationIntent);
	}
	private void resize_rotateForTablet() {
		new UiResizeRotateFragment().show(mActivity.getSupportFragmentManager(), "UiResizeRotateFragment");
	}

	public void onConfigurationChanged() {
	}

	private void translate() {
		UxDocViewerBase activity;
		if( mActivity != null )
			activity = mActivity;
		else
			activity = mViewerActivity;
		String str = "";
		// With document type 2 the activity is cast to UxSheetEditorActivity and the formula box
		// text is used. Otherwise the engine's selected string is used.
		if( activity.getDocType() == 2 )
			str = ((UxSheetEditorActivity)activity).getFormulaEditText().getText().toString();
		else
			str = mCoreInterface.getSelectedString();

		// The helper's intent also carries the viewer-mode flag. It is started for a result with
		// request code 111.
		mActivity.startActivityForResult( mTranslationHelper.createProcessTextIntentForResolveInfo( str , mActivity.isViewerMode() ) , 111 );
	}

	/**
	 * For document types other than 2, the engine first activates the memo named by the activity's
	 * memo id, and then the activity shows it. Nothing happens without an editor activity.
	 */
	private void showMemo() {
		if( mActivity != null ) {
			if( mActivity.getDocType() != 2 ) {
				mCoreInterface.setMemoActivated(this.mActivity.getHasMemoId());
			}
			mActivity.showMemo();
		}
	}

	private void wikipedia() {
		UxDocViewerBase activity;
		if( mActivity != null )
			activity = mActivity;
		else
			activity = mViewerActivity;
		String str = "";
		if( activity.getDocType() == 2 )
			str = ((UxSheetEditorActivity)activity).getFormulaEditText().getText().toString();
		else if(activity instanceof UxPdfViewerActivity) {
			str = mCoreInterface.getSelectedString();
		} else
			str = mCoreInterface.getSelectedSeparateString();

		UiWikiDictionary oWikiDictionary = activity.getWikiDictionary();
		if( activity instanceof UxDocEditorBase ) {
			UxDocEditorBase documentEditorActivity = (UxDocEditorBase)activity;
			oWikiDictionary.operateDictionary( str , null , documentEditorActivity.getObjectHandler().getTouchPosition().x ,  documentEditorActivity.getObjectHandler().getTouchPosition().y+63 );
		} else if( activity instanceof UxPdfViewerActivity ) {
			UxPdfViewerActivity viewerActivity = (UxPdfViewerActivity)activity;
			oWikiDictionary.operateDictionary( str , null , viewerActivity.getPDFObjectProc().getTouchPosition().x ,  viewerActivity.getPDFObjectProc().getTouchPosition().y+63 );
		} else {
			oWikiDictionary.operateDictionary( str , null , activity.getObjectHandler().getTouchPosition().x ,  activity.getObjectHandler().getTouchPosition().y+63 );
		}
	}

	private void dictionary() {
		UxDocViewerBase activity;
		if( mActivity != null )
			activity = mActivity;
		else
			activity = mViewerActivity;
		if( activity.getDocType() == 5 && activity instanceof UxPdfViewerActivity ) {
			((UxPdfViewerActivity)activity).setAnnotationListVisible( false );
		}
		if( activity.getDocType() == 1 ) {
			if( activity instanceof UxWordEditorActivity ) {
				UxWordEditorActivity wordEditorActivity = ((UxWordEditorActivity)activity);
				wordEditorActivity.showBookmark(false);
				wordEditorActivity.hideMemo();
			}
		}
		String str = "";
		if( activity.getDocType() == 2 && activity instanceof UxSheetEditorActivity )
			str = ((UxSheetEditorActivity)activity).getFormulaEditText().getText().toString();
		else
			str = mCoreInterface.getSelectedString();
	}

	private void google() {
		UxDocViewerBase activity;
		if( mActivity != null )
			activity = mActivity;
		else
			activity = mViewerActivity;
		String str = "";
		if( activity.getDocType() == 2 )
			str = ((UxSheetEditorActivity)activity).getFormulaEditText().getText().toString();
		else 
			str = mCoreInterface.getSelectedString();

		if( str.length() > 0 ) {
			Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
			intent.putExtra(SearchManager.QUERY, str);
			intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

			if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, R.string.po_msg_disable_app_message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void baidu() {
		String str =mCoreInterface.getSelectedString();
		if(str == null || str.length() < 1) 
			return;
		String strurl = BAIDU_SEARCH_QUERY + str;

		Charset charset = Charset.defaultCharset();
		if(!charset.displayName().equals("UTF-8")){
			try {
				String temp = new String(strurl.getBytes(charset), "UTF-8");
				strurl = temp;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				strurl = null;
			}
		}
		Intent sintent = new Intent(Intent.ACTION_VIEW,Uri.parse(strurl));
		mActivity.startActivity(sintent);
	}
	private void removeHyperlink() {
		// Type-2 documents use the sheet-specific engine call. Other types fetch the current
		// hyperlink info and hand that same structure back to removeHyperlink.
		if( mActivity.getDocType() == 2 ) {
			mCoreInterface.sheetRemoveHyperlink();
		} else {
			final EV.HYPER_LINK_EDITOR stHyperLinkEdit = mCoreInterface.getHyperLinkInfo();
			mCoreInterface.removeHyperlink(stHyperLinkEdit);
		}
	}

	private void editHyperlink() {
		// A new dialog fragment is created on each call, and no link data is passed to it here.
		UiInsertHyperLinkDialogFragment f = new UiInsertHyperLinkDialogFragment();
		f.show();
		return;
	}

	private void runHyperlink() {
		// Delegates to the editor activity.
		mActivity.runHyperlink();
	}

	private void formatPaste() {
		// For type-2 documents, format paste goes through the clipboard manager with mode 4. This
		// pairs with formatCopy, which for that type copies normally and raises the format-cell
		// paste flag.
		if(mActivity.getDocType() == 2)
			mActivity.getClipboardManager().doPaste(4);
		else					
			mCoreInterface.setFormatPaste();
	}

	private void formatCopy() {
		// Other document types keep format copy inside the engine and set no flag on the activity.
		if(mActivity.getDocType() == 2)
		{
			mCoreInterface.copy();
			mActivity.setbCanPasteFormatCell(true);
		}else{
			mCoreInterface.setFormatCopy();
		}
	}

	private void paste() {
		// paste, pasteFormula and pasteValue differ only in the mode number handed to the
		// clipboard manager: 2, 6 and 3.
		mActivity.getClipboardManager().doPaste(2);
	}

	private void pasteFormula() {
		mActivity.getClipboardManager().doPaste(6);
	}

	private void pasteValue() {
		mActivity.getClipboardManager().doPaste(3);
	}

	private void cut() {
		// The engine cuts first. The cell-paste flag is then set true only when the handler's
		// object type is 1, 12 or 11.
		mCoreInterface.cut();

		if (mActivity.getObjectHandler().getObjectType() == 1 ||
				mActivity.getObjectHandler().getObjectType() == 12 ||
				mActivity.getObjectHandler().getObjectType() == 11 )
			mActivity.setbCanPasteCell(true);
		else
			mActivity.setbCanPasteCell(false);
		// Clearing this flag means the format-cell flag stays set only when nothing has been cut
		// or copied since a type-2 format copy.
		mActivity.setbCanPasteFormatCell(false);
	}

	private void copy() {
		// Follows the same flag rules as cut, after an engine copy instead.
		mCoreInterface.copy();
		if (mActivity.getObjectHandler().getObjectType() == 1 ||
				mActivity.getObjectHandler().getObjectType() == 12 ||
				mActivity.getObjectHandler().getObjectType() == 11 )
			mActivity.setbCanPasteCell(true);
		else
			mActivity.setbCanPasteCell(false);
		mActivity.setbCanPasteFormatCell(false);
	}

	private void selectAll() {
		mCoreInterface.selectAll();
		// The caret position is refreshed after the engine selects everything. Then a long click
		// is performed on the surface view, so its long-click handling sees the new selection.
		mActivity.getSurfaceView().updateCaretPos();
		mActivity.getSurfaceView().performLongClick();
	}
	
	private void showAnnotationNote() {
		// With an editor activity, mViewerActivity is null and the call is skipped.
		if( mViewerActivity != null )
			mViewerActivity.showAnnotation( mViewerActivity.getSelectedAnnotation() , false );
	}

	private void replaceImage() {
		// Builds the REPLACE_PICTURE ribbon unit and casts its command to a fragment. The
		// navigation controller shows it only when it is non-null.
		UiCommonBaseFragment fragment = (UiCommonBaseFragment)UiMakeUnitFactory.getInstance(mActivity).createUnit(RibbonCommandEvent.REPLACE_PICTURE).getRibbonCommand();
		if( fragment != null )
			UiNavigationController.getInstance().show( fragment, true);
	}

	private void showAnnotationAttributes() {
		// Reached only from the viewer dispatcher, where mViewerActivity is set.
		mViewerActivity.showAnnotationAttribues();
	}

	private void showTableCellPopup( boolean bCheck ) {
		// true builds the TABLE_INSERT unit and false the TABLE_DELETE unit. Either fragment is
		// shown only when the factory returns one.
		if( bCheck ) {
			UiCommonBaseFragment fragment = (UiCommonBaseFragment)UiMakeUnitFactory.getInstance(mActivity).createUnit(RibbonCommandEvent.TABLE_INSERT).getRibbonCommand();
			if( fragment != null)
				UiNavigationController.getInstance().show( fragment, true );
			
		} else {
			UiCommonBaseFragment fragment = (UiCommonBaseFragment)UiMakeUnitFactory.getInstance(mActivity).createUnit(RibbonCommandEvent.TABLE_DELETE).getRibbonCommand();
			if( fragment != null )
				UiNavigationController.getInstance().show( fragment, true );
		}
	}

	private void tableCellMerge() {
		// Merging runs directly in the engine, whereas tableCellSplit opens a fragment instead.
		mCoreInterface.mergeCells();
	}

	private void tableCellSplit() {
		new UiTableCellSplitFragment().show();
	}
}
