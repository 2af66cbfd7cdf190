package com.privenex.office.uxcontrol.uiunit;

/**
 * The names that the editor's UI units share: the commands a unit sends to its listener, the
 * events a unit reacts to, the dialog layouts, and the intent extras between editor screens.
 */
public class UiEnum {

	/** What a unit asks its listener (UiUnitView.OnCommandListener) to do. */
	public enum EUnitCommand {
		eUC_None,
		eUC_ItemSelect,
		eUC_UserValueInput,
		eUC_DialogPositiveDismiss,
		eUC_DialogNegativeDismiss,
		eUC_ProgressCancel,
		eUC_BottomPanelOpen,
		eUC_BottomPanelClose,
		eUC_LeftPanelOpen,
		eUC_LeftPanelClose,
		eUC_Multiple_Cancel,
		eUC_Multiple_Close,
		eUC_Custom_Margin,
		eUC_Doc_Close_Save_Confirm,
		eUC_Doc_Close_Save_No,
		eUC_Doc_Close_Save_Cancel,
		eUC_Doc_Edit_Print_Save_Confirm,
		eUC_Doc_Edit_Send_Save_Confirm,
		eUC_Save_to_2003_format_Confirm,
		eUC_FileCopy,
		eUC_FileDownload,
		eUC_File_NewFolder,
		eUC_File_PptTypeIndex,
		eUC_File_SaveAsOverwite,
		eUC_SheetAddSheet,
		eUC_SheetContext,
		eUC_SheetMoveSheet,
		eUC_SheetRemoveSheet,
		eUC_SheetRenameSheet,
		eUC_SheetSelectSheet,
		eUC_SlideAdd,
		eUC_SlideAddTypeSelect,
		eUC_SlideDelete,
		eUC_SlideDuplicate,
		eUC_SlideInsertDismiss,
		eUC_SlideTypeSelect,
		eUc_SlideShow,
		eUC_TTS_Select_Play_Complete,
		eUC_TTS_Show_Play_Button,
		eUC_TTS_Show_Stop_Button
	}

	/** The user events a unit turns into a command. */
	public enum EUnitEvent {
		eUE_Click,
		eUE_DoubleClick,
		eUE_SingleTap,
		eUE_ItemSelected,
		eUE_ItemLongClicked
	}

	/** The button layouts of a unit dialog. */
	public enum EUnitStyle {
		eUS_Dialog1Button,
		eUS_Dialog2Button,
		eUS_Dialog3Button
	}

	/** The drawing modes an editor can start. */
	public enum EDrawingMode {
		PANNING
	}

	/** Intent extra keys between the editor screens. */
	public static class ACTIVITY_EXTRATYPE {
		public static final String EXTRATYPE_SLIDESHOW = "EXTRATYPE_SLIDESHOW";
		public static final String PAGE_LAYOUT_INFO = "PAGE_LAYOUT_INFO";
		public static final String PAGE_LAYOUT_INFO_COLUMNS = "PAGE_LAYOUT_INFO_COLUMNS";
	}

	/** Values of the slide-show extra: start at the current slide or at the first. */
	public static class ACTIVITY_EXTRAVALUE {
		public static final int EXTRAVALUE_SLIDESHOW_CURRENT = 0;
		public static final int EXTRAVALUE_SLIDESHOW_FIRST = 1;
	}
}
